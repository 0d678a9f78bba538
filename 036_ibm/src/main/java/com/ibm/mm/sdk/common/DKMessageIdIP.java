package com.ibm.mm.sdk.common;

/** 
 * Internet Pusher Return Codes
 *
 */
public interface DKMessageIdIP extends DKMessageId {


    static final String copyright = 
        "IBM DB2 Information Integrator for Content V8.3 (program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998,2004. All Rights Reserved.\n" + 
        "\n" + 
        "Licensed Materials - Property of IBM\n" + 
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with IBM Corporation";


    /************************************************
     *                                              *  
     * No acceptable set of public transport 
     * methods matched the resource identifier (MsgId)
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_MSGID_NOT_FOUND             = 1601;

    /************************************************
     *                                              *  
     * An unknown or invalidly supplied connection 
     * parameter was supplied on a connect().
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_INVALID_CONN_OPTION         = 1602;

    /***********************************************
     *                                              *  
     * A required connect parameter was not supplied
     * on a connect().
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_MISSING_CONN_OPTION         = 1603;

    /***********************************************
     *                                              *  
     * Invalid document type                        
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_INVALID_DOCTYPE             = 1604;

    /************************************************
     *                                              *  
     * Content Manager pusher FAF warning             
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_FAF_WARNING                 = 1605;

    /************************************************
     *                                              *  
     * Content Manager pusher FAF error             
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_FAF_ERROR                 = 1606;

    /************************************************
     *                                              *  
     * Content Manager pusher FAF internal error    
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_FAF_INTERNAL_ERROR  = 1607;

    /************************************************
     *                                              *  
     * Content Manager pusher IODM failure          
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_IODM_FAILURE                = 1608;

    /************************************************
     *                                              *  
     * Content Manager pusher invalid parameter     
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_INVALID_PARM                = 1609;

    /************************************************
     *                                              *  
     * Content Manager pusher host timed out        
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_HOST_TIMEOUT                = 1610;

    /************************************************
     *                                              *  
     * Content Manager pusher protocol error        
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_PROTOCOL_ERROR              = 1611;

    /************************************************
     *                                              *  
     * Content Manager pusher API protocol error      
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_API_PROTOCOL_ERROR            = 1612;

    /************************************************
     *                                              *  
     * Content Manager pusher invalid IODM return code   
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_INVALID_IODM_RC                = 1613;

    /************************************************
     *                                              *  
     * Content Manager pusher unable to connect to IODM   
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_IODM_NOT_AVAILABLE                = 1614;

    /************************************************
     *                                              *  
     * Content Manager pusher unknown FAF return code   
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_FAF_NOT_OK                = 1615;

    /************************************************
     *                                              *  
     * Folder is not empty
     *                                              *
     ***********************************************/
    public static final int DK_IP_MSG_FOLDER_NOT_EMPTY               = 1616;
    
    /************************************************
    *                                              *  
    * Item is locked by another user
    *
    ***********************************************/
   public static final int DK_IP_MSG_LOCKEDBYANOTHER          = 1617;
   
   /************************************************
   *                                              *  
   * Content Manager client return code   
   *
   ***********************************************/
  public static final int DK_IP_MSG_CLIENT_API_NOT_OK           = 1618;
  
  /************************************************
  *                                              *  
  * The data store does not support write operations  
  *
  ***********************************************/
 public static final int DK_IP_MSG_DATASTORE_READONLY         = 1619;
 
  
 /************************************************
 *                                              *  
 * The document ID is not set  
 *
 ***********************************************/
public static final int DK_IP_MSG_DOCIDNOTSET                = 1620;
 
}
