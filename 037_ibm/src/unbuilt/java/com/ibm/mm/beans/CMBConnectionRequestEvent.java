package com.ibm.mm.beans;

/**
 * This event class requests a connection action.
 * There are three types: 
 * CMB_REQUEST_CONNECT = Connection. Making the connection.
 * CMB_REQUEST_DISCONNECT = Connection. Disconnection.
 * CMB_REQUEST_CANCEL_CONNECT = Connection cancelled.
 */
public class CMBConnectionRequestEvent extends CMBEventBase {
   // IDs for event
   public final static int CMB_REQUEST_CONNECT = 1101;
   /**
    * Request ids run 1101 to 1103, each 100 below the matching reply id in
    * CMBConnectionReplyEvent.
    */
   public final static int CMB_REQUEST_DISCONNECT = 1102;
   public final static int CMB_REQUEST_CANCEL_CONNECT = 1103;
   
/**
 * Constructs an instance of this event with an event id.
 *
 * @param eventId The event id.
 */
public CMBConnectionRequestEvent(Object source, int eventId)
{
    // Carries no data and no subtype, only the event id.
    super(source, eventId);
}
    private static final String copyright = 
      "IBM Confidential\n" +
      "OCO Source Materials\n\n" +
      "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
      "(c ) Copyright IBM Corp. 1998,2002.\n\n" +
      "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
      "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
