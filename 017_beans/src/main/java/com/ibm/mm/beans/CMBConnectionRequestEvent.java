/*
 * Event that asks for a connect, disconnect or cancel of a connection attempt, identified by
 * eventID alone. The reply event reuses the last digit of these ids, so 1101 is answered by 1201.
 */
package com.ibm.mm.beans;

public class CMBConnectionRequestEvent
	extends CMBEventBase
{
	public static final int CMB_REQUEST_CONNECT = 1101;
	public static final int CMB_REQUEST_DISCONNECT = 1102;
	public static final int CMB_REQUEST_CANCEL_CONNECT = 1103;

	public CMBConnectionRequestEvent(Object source, int eventID)
	{
		super(source, eventID);
	}
	
	private static final String copyright =
		"IBM Confidential\nOCO Source Materials\n\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(c ) Copyright IBM Corp. 1998,2004.\n\n" +
		"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
		"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
