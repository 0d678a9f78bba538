package com.ibm.mm.sdk.common;

/**
 Class description:
 The dkWorkFlowService interface creates the workflow service object and
 handles the connection to the content server.
<br>Use methods in this interface to do the following:
 <ul><li> Connect to the content server.
     <li> Disconnect from the content server.
 </ul>
 <p>
*/
public interface dkWorkFlowService
{
   /** Connects to a content server. This method associates the work flow service
    *  with the specified content server instance.
    *  This method fails with an exception if the work flow service(s)
    *  connections is not successful.
    *
    */
    void connect(
      String connectString,   // name of the content server
      String UserName,        // user ID of the connection
      String Password,        // password for the connection
      String authString )     // reserved
   throws DKException, Exception;

   /** Disconnects from the content server instance this work flow service is associated with.
    */
   void disconnect() throws DKException, Exception;

   /**
    * Gets the class name of work flow service.
    * @return String - Work flow service name.
    */
   String workflowServiceType() throws Exception;

   /**
    * Returns the Work flow Service name.
    * @return String Returns the Work flow Service name;
    */
   String workflowServiceName() throws Exception;

   /** Gets the user's name.
    */
   String	userName() throws Exception;

   /** Determines if we are connected to the content server.
    *  @return true if Work flow Service is connected to the content server,
    *  or false if the Work flow Service is not connected.
    */
   boolean isConnected()
   throws DKException, Exception;

   /** Returns the content server connection handle on this work flow service object.
    *  This handle represents the associated content server connection.
    */
   DKHandle connection()
   throws DKException, Exception;

}
