/*
 * Event that answers a connection request, carrying either a string id, the CMBConnection that was
 * produced, or the exception that stopped it. The event ids 1201 to 1203 pair with request ids
 * 1101 to 1103 by their last digit: connect, disconnect and cancel.
 */
package com.ibm.mm.beans;

public class CMBConnectionReplyEvent
	extends CMBEventBase
{
	public static final int CMB_REPLY_CONNECT = 1201;
	public static final int CMB_REPLY_DISCONNECT = 1202;
	public static final int CMB_REPLY_CANCEL_CONNECT = 1203;

	/**
	 * Passes no carried-object type, only the event id and a message string id.
	 */
	public CMBConnectionReplyEvent(Object source, int eventID, int stringID)
	{
		super(source, eventID, stringID);
	}

	// Event type 1 carries an object.
	public CMBConnectionReplyEvent(Object source, int eventID, CMBConnection con)
	{
		super(source, eventID, 1, con);
	}

	// Event type 2 carries an exception.
	public CMBConnectionReplyEvent(Object source, int eventID, 
								   Exception exception)
	{
		super(source, eventID, 2, exception);
	}
	
	private static final String copyright =
		"IBM Confidential\nOCO Source Materials\n\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(c ) Copyright IBM Corp. 1998,2004.\n\n" +
		"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
		"irrespective of what has been deposited with the U.S. Copyright Office.\n";

}
