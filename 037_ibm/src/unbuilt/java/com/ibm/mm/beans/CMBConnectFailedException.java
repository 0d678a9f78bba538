package com.ibm.mm.beans;

/**
 * This exception is thrown if the connect to the server was not possible.
 */
public class CMBConnectFailedException extends CMBException {

	/**
	 * Values for the errorCode argument of the constructors.
	 */
	public static final int CMB_CONNECT_INVALID_USERID_PASSWD = 1;
	public static final int CMB_CONNECT_SERVER_UNAVAILABLE    = 2;
	public static final int CMB_CONNECT_PASSWORD_EXPIRED	   = 3;
	
	//******************************************************************************************
	// Constructors
	//******************************************************************************************
	
	/**
	 * Constructs an instance of this class that contains a message and error data.
	 * The constructor requires one additional argument, the data object that is relevant
	 * for identifying the specific error. In no extra data is available null should be given.
	 *
	 * @param message The message String describing the problem.
	 * @param errorCode An error code.
	 * @param serverName The descriptor identifying the specific server.
	 */
	public CMBConnectFailedException(String message, int errorCode, Object serverName) {
		super(message, errorCode, serverName);
		// A server name that is not a String throws ClassCastException here; null passes and is
		// stored. _userid keeps its initial value with this constructor.
		_serverName = (String)serverName;
	}
	
	/**
 	 * Constructs an instance of this class that contains a message, serverName and userid.
	 *
	 * @param message The message String describing the problem.
	 * @param errorCode An error code.
	 * @param serverName The connecting server.
	 * @param userid The user id.
	 */
	public CMBConnectFailedException(String message, int errorCode, Object serverName, Object userid) {
		// Both values are passed to the superclass and also kept here. getErrorData and
		// getErrorExtraData answer from these copies.
		super(message, errorCode, serverName, userid);
		_serverName = (String)serverName;
		_userid = (String)userid;
	}
//******************************************************************************************
//                                                                                Properties
//******************************************************************************************
	/**
	 * Get the object specific problem info
	 *
	 * @return Object problem information.
	 */
	public Object getErrorData(){
		// Returns the server name kept by this class. With the three-argument constructor this is
		// the same object that was passed as error data.
		return _serverName;
	}
	
	/**
	 * Get additional object specific problem info
	 *
	 * @return Object problem information.
	 */
	public Object getErrorExtraData(){
		// The user id is reported as extra data. After the three-argument constructor it is still
		// the initial value of _userid.
		return _userid;
	}
	
	/**
	* The server identifier.
	* 
	* @return The server name.
	*/
   public String getServerName() {
      return _serverName;
   }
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
		// A fixed literal, so a subclass that does not override name() reports this name.
		return "CMBConnectFailedException";
	}
//******************************************************************************************
//                                                                Private Instance Variables
//******************************************************************************************
	private String _serverName = "";
	/**
	 * These initial values remain until a constructor assigns a value.
	 */
	private String _userid     = "";

	private static final String copyright = 
	  "IBM Confidential\n" +
	  "OCO Source Materials\n\n" +
	  "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
	  "(c ) Copyright IBM Corp. 1998,2002.\n\n" +
	  "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
	  "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
