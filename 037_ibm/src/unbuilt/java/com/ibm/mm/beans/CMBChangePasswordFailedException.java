package com.ibm.mm.beans;

/**
 * This exception is thrown if the password change is not allowed.
 */
public class CMBChangePasswordFailedException extends CMBException {

	/**
	 * Values for the errorCode argument of the constructors.
	 */
	public static final int CMB_USAGE_ERROR             = 1;
	public static final int CMB_MANUAL_CHANGE_REQUIRED  = 2;
//******************************************************************************************
//                                                                              Constructors
//******************************************************************************************
	/**
 	 * Constructs an instance of this class that contains a message and error data.
 	 * The constructor requires one additional argument, the data object that is relevant
 	 * for identifying the specific error. In no extra data is available null should be given.
	 *
	 * @param message The message String describing the problem.
	 * @param errorCode An error code.
	 * @param errorData The object with information about this exception.  
	 */
	public CMBChangePasswordFailedException(String message, int errorCode, Object errorData) {
		// This constructor leaves _userid at its initial value, so getUserid returns that value
		// and not errorData.
		super(message, errorCode, errorData);
	}
	
	/**
 	 * Constructs an instance of this class that contains a message, serverName and userid.
	 *
	 * @param message The message String describing the problem.
	 * @param errorCode An error code.
	 * @param serverName The connecting server.
	 * @param userid The user id.
	 */
	public CMBChangePasswordFailedException(String message, int errorCode, Object serverName, Object userid) {
		// The server name and user id go to the superclass unchanged; the user id is also kept
		// here for getUserid.
		super(message, errorCode, serverName, userid);
		// A user id that is not a String throws ClassCastException here. A null passes the cast
		// and replaces the initial value, so getUserid can return null.
		_userid = (String)userid;
	}
//******************************************************************************************
//                                                                                Properties
//******************************************************************************************
	/**
	 * The user id for connection.
	 * 
	 * @return The user id.
	 */
	public String getUserid() {
		return _userid;
	}
//******************************************************************************************
//                                                                  Common Class Entensions
//******************************************************************************************
	/**
	 * Get the exception classname.
	 *
	 * @return The classname.
	 */
	public String name() {
		// A fixed literal rather than the runtime class name, so a subclass that does not override
		// name() reports this name.
		return "CMBChangePasswordFailedException";
	}
//******************************************************************************************
//                                                                Private Instance Variables
//******************************************************************************************
	private String _userid = "";

	private static final String copyright = 
	  "IBM Confidential\n" +
	  "OCO Source Materials\n\n" +
	  "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
	  "(c ) Copyright IBM Corp. 1998,2002.\n\n" +
	  "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
	  "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
