package com.ibm.mm.icmrm.tivoli;

/**
 *   Java representation of msgStruct_t
 *   <p>To be used as parameter class to the DMAeJAdsm.writeMsg().
 * </p> 
 */

public final class DMAeJAdsm_logInfo
{

   static final String copyright =
      "Licensed Materials-Property of IBM \n" + 
      "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + 
      "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" + 
      "US Government Users Restricted Rights - \n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule \n" + 
      "Contract with IBM Corporation\n"; 

   /**
    * msgStruct_t
    * typedef struct {
    *   PSZ               msg;
    *   DsAppMsgType_t    logType;  
    * } msgStruct_t;
    */

   /**
   * The text message to be logged.
    */


    private String message;

   /**
    * Where the message should be sent to.
    * <p>DSM_MSG_BOTH - log to the file pointed at by SE_ENV.pLogName and to the console.
    * <p>DSM_MSG_LOG - log to the file only
    * <p>DSM_MSG_CONSOLE - print to the console only
    **/

    private byte logType;
    

    /**
     * setter method to <i>message</i>.
     * @param message the text to be logged
     */
    public void set_message( String message ){ this.message = message ; }

    /**
     * getter method to <i>message</i>.
     * @return String  the message text
     */
    public String get_message(){ return message ; }

    /**
     * setter method to <i>logType</i>.
     * @param logType where to log.
     */
    public void set_logType( byte logType ){ this.logType = logType ; }

    /**
     * getter method to <i>logType</i>.
     * @return byte  where to log: 
      * DSM_MSG_LOG - to log file only, DSM_MSG_CONSOLE - To console only, DSM_MSG_BOTH - To both the log file and the console.
    */
    public byte get_logType(){ return logType ; }

    /**
     * Sets object's data fields to supplied parameters 
     * @param message log text message
     * @param logType where to log:
     * DSM_APP_MSG_LOG = 1,
     * DSM_APP_MSG_CONSOLE = 2,
     * DSM_APP_MSG_BOTH = 3
    */

    public void set(String message,byte logType ){
        // Neither value is checked. message may be null, and toString then prints "null". logType
        // is stored as any byte, though only 1, 2 and 3 are described.
        set_message(message);
        set_logType(logType);
     }

    /**
     * Returns the object's data fields. Display field names but not 'copyright'
     * @return String  formatted string of all object's fields
     **/
    public String toString(){
      // The default separator puts each field on its own tab-indented line.
      return toString("\n\t");
    }

    /**
     * Returns the object's data fields. Display field names but not 'copyright'
     * @param separator Used for formatting output between fields
     * @return String  formatted string of all object's fields
     **/
    public String toString( String separator ){
        return new StringBuffer()
               .append(separator)
               .append("Java: LogInfo(")
               .append(this.hashCode())
               .append(")")             
               .append(separator)
               .append("message:\t")
               .append(message)
               .append(separator)
               .append("logType:\t")
               .append(logType)
               .toString()
               ;
     }

 /**
  * Contructor specifying only message. logType is defaulted to 1 (log file only).
  * @param message text message to be logged
  **/
public DMAeJAdsm_logInfo(String message){
	set(message, (byte) 1 );
}
 /**
   * Contructor specifying message and logType
   * @param message text message to be logged
   * @param logType where to log:
   * 1 - log file only,
   * 2 - console only,
   * 3 - log file and console
 */
public DMAeJAdsm_logInfo(String message, byte logType){
	set(message, logType );
}


 /**
  * This constructor is private, so code outside the class must use a constructor that goes through
  * set and supplies a message and, given or by default, a logType.
  */
 private DMAeJAdsm_logInfo(){
   
}

}
