package com.ibm.mm.beans;

/**
 * This event class signals the completion of a connection
 * action. Supported datatypes are CMBConnection and Exception.
 * There are three types: 
 * CMB_REPLY_CONNECT = Connection. Getting the connection.
 * CMB_REPLY_DISCONNECT = Connection disconnection.
 * CMB_REPLY_CANCEL_CONNECT = Connection cancelled.
 */
public class CMBConnectionReplyEvent extends CMBEventBase {
   // IDs for event
   public final static int CMB_REPLY_CONNECT = 1201;
   /**
    * Reply ids run 1201 to 1203; the matching request ids in CMBConnectionRequestEvent are 1101 to
    * 1103.
    */
   public final static int CMB_REPLY_DISCONNECT = 1202;
   public final static int CMB_REPLY_CANCEL_CONNECT = 1203;
   
/**
 * Composes an instance of CMBConnectionReplyEvent with
 * an event id without data.
 *
 * @param id The event id indicating the type of connection reply action.
 */
public CMBConnectionReplyEvent(Object source, int id, int eventSubType)
{
    // Carries no data. The caller supplies the subtype, unlike the other two constructors, which
    // fix it.
    super(source, id, eventSubType);
}
/**
 * Composes an instance of CMBConnectionReplyEvent with
 * an event id and a CMBConnection connection object
 * which represents the connection to the server.
 *
 * @param id The event id indicating the type of connection reply action.
 * @param connection The CMBConnection object representing the connection.
 */
public CMBConnectionReplyEvent(Object source, int id, CMBConnection connection)
{
    // Subtype 1 is used when the data is a CMBConnection.
    super(source, id, 1, connection);
}
/**
 * Composes an instance of CMBConnectionReplyEvent with
 * an event id and a class derived from Exception 
 * which represents some abnormal condition.
 *
 * @param id The event id indicating the type of Connection reply action.
 * @param ex The exception representing the run time condition.
 */
public CMBConnectionReplyEvent(Object source, int id, Exception ex)
{
    // Subtype 2 is used when the data is an Exception, so the subtype tells which of the two kinds
    // the event carries.
    super(source, id, 2, ex);
}
    private static final String copyright = 
      "IBM Confidential\n" +
      "OCO Source Materials\n\n" +
      "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
      "(c ) Copyright IBM Corp. 1998,2002.\n\n" +
      "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
      "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
