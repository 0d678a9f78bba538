package com.ibm.mm.beans;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * CMBException are thrown by cmb classes and are used to indicate that an error has occurred.
 */

public class CMBException extends Exception implements java.io.Serializable {

	/**
	 * unknown error
	 */
	public static final int CMB_ERR_UNKNOWN = 0;

	/**
	 * item is not set error
	 */
	public static final int CMB_ERR_ITEM_NOT_SET = 1;

	/**
	 * cursor is not valid error
	 */
	public static final int CMB_ERR_CURSOR_NOT_VALID = 2;

	/**
	 * connect failed
	 */
	public static final int CMB_ERR_CONNECT_FAILED = 3;

	/**
	 * connection is not set
	 */
	public static final int CMB_ERR_CONNECTION_NOT_SET = 4;

	/**
	 * search in progress
	 */
	public static final int CMB_ERR_SEARCH_IN_PROGRESS = 5;

	/**
	 * entity is not set error
	 */
	public static final int CMB_ERR_ENTITY_NOT_SET = 6;

	/**
	 * invalid method
	 */
	public static final int CMB_ERR_INVALID_METHOD = 7;

	/**
	 * item is not retrived error
	 */
	public static final int CMB_ERR_ITEM_NOT_RETRIEVED = 8;

	/**
	 * the attribute already exists
	 */
	public static final int CMB_ERR_ATTR_ALREADY_EXIST = 9;

	/**
	 * the entity or field does not exists
	 */
	public static final int CMB_ERR_ATTR_NOT_EXIST = 10;

	/**
	 * the item is not exists
	 */
	public static final int CMB_ERR_ITEM_NOT_EXIST = 11;

	/**
	 * server-side exception
	 */
	public static final int CMB_ERR_SERVER_EXCEPTION = 12;

	/**
	 * search result is invalid
	 */
	public static final int CMB_ERR_RESULTS_INVALID = 13;

	/**
	 * template does not exist
	 */
	public static final int CMB_ERR_TEMPLATE_NOT_EXIST = 14;

	/**
	 * server-side workflow exception
	 */
	public static final int CMB_ERR_WF_SERVER_EXCEPTION = 15;

	/**
	 * invalid query to datastore
	 */
	public static final int CMB_ERR_INVALID_QUERY = 16;

	/**
	 * invalid attribute value
	 */
	public static final int CMB_ERR_ATTR_INVALID_VALUE = 17;
	/**
	 * invalid version control
	 */
	public static final int CMB_ERR_INVALID_VERSION = 17;

	/**
	 * ICM document routing exception
	 */
	public static final int CMB_ERR_ICM_DOC_ROUTING_EXCEPTION = 18;

	/**
	 * IKF server exception
	 */
	public static final int CMB_ERR_IKF_SERVER_EXCEPTION = 19;

	// error id associated with this exception object
	private int	_errorId;
	// error data associated with this exception object
	// data is usually a Throwable
	private Object _errorData;
	// additional error data associated with this exception object
	private Object _errorExtraData;

	/**
	 * Constructs a new CMBException with the specified detail message.
	 * A detail message is a String that describes this particular exception.
	 * @param message - the detail message
	 */
	public CMBException(String message) {
		// Throwable's own detail message stays unset; the text lives in _message and is reached
		// only through toString and getMessage.
		_message = message;
		_errorId = CMB_ERR_UNKNOWN;
		_errorData = null;
		_errorExtraData = null;
	}

	/**
	 * Constructs a new CMBException with the specified detail message
	 * and the specified id of the error.
	 * A detail message is a String that describes this particular exception.
	 * @param message - the detail message
	 * @param id      - the id of the error
	 */
	public CMBException(String message, int id) {
		_message = message;
		_errorId = id;
		_errorData = null;
		_errorExtraData = null;
	}

	/**
	 * Constructs a new CMBException with the specified detail message,
	 * the specified id of the error  and the specified error data.
	 * A detail message is a String that describes this particular exception.
	 * @param message   - the detail message
	 * @param id        - the id of the error
	 * @param errData   - the data of the error
	 */
	public CMBException(String message, int id, Object errData) {
		_message = message;
		_errorId = id;
		_errorData = errData;
		_errorExtraData = null;
	}
	
	/**
	 * Constructs a new CMBException with the specified detail message,
	 * the specified id of the error  and the specified error data.
	 * A detail message is a String that describes this particular exception.
	 * @param message       - the detail message
	 * @param id            - the id of the error
	 * @param errData       - the data of the error
	 * @param errExtraData  - the additional error data
	 */
	public CMBException(String message, int id, Object errData, Object errExtraData) {
		_message = message;
		_errorId = id;
		_errorData = errData;
		_errorExtraData = errExtraData;
	}

	/**
	 * Get error data associated with this exception object.
	 * Usually errorData is a Throwable.
	 *
	 * @return errorData - error data
	 *
	 */
	public Object  getErrorData() {
		return _errorData;
	}

	/**
	 * Get extra error data associated with this exception object.
	 *
	 * @return errExtraData - extra error data
	 *
	 */
	public Object  getErrorExtraData() {
		return _errorExtraData;
	}

	/**
	 * Set error data associated with this exception object.
	 *
	 * @param errData - error data
	 *
	 */
	public void  setErrorData(Object errData) {
		_errorData = errData;
	}
	
	/**
	 * Set extra error data associated with this exception object.
	 *
	 * @param errExtraData - extra error data
	 *
	 */
	public void  setErrorExtraData(Object errExtraData) {
		_errorExtraData = errExtraData;
	}

	/**
	 * Get the name of the exception.
	 *
	 * @return name of the exception
	 */
	public String name() {
		// This always returns the base name, even for subclasses, whereas toString uses the
		// runtime class name.
		return "CMBException";
	}

	/**
	 * Get the id of the exception.
	 *
	 * @return the id
	 */
	public int	getErrorId() {
		return _errorId;
	}
	/**
	 * Set the id of the exception.
	 *
	 * @param errId id of exception
	 */
	public void setErrorId(int errId) {
		_errorId = errId;
	}

	/**
	 * Print a stack trace of this Exception to System.err
	 *
	 */
	public void printStackTrace() {

		synchronized (System.err) {
			// When the error data is a Throwable, this exception's own frames are not printed: a
			// header line is followed by the cause's trace. The lock keeps both parts together on
			// the stream.
			if ((_errorData != null) && (_errorData instanceof Throwable)) {
				System.err.println(this.toString());
				((Throwable)_errorData).printStackTrace();
			} else {
				super.printStackTrace();
			}
		}
	}

	/**
	 * Print a stack trace of this Exception to the specified PrintStream.
	 *
	 * @param s PrintStream to use for output
	 */
	public void printStackTrace(PrintStream s) {

		synchronized (s) {
			if ((_errorData != null) && (_errorData instanceof Throwable)) {
				s.println(this.toString());
				((Throwable)_errorData).printStackTrace(s);
			} else {
				super.printStackTrace(s);
			}
		}
	}

	/**
	 * Print a stack trace of this Exception to the specified PrintWriter.
	 *
	 * @param s PrintWriter to use for output
	 */
	public void printStackTrace(PrintWriter s) {

		synchronized (s) {
			if ((_errorData != null) && (_errorData instanceof Throwable)) {
				s.println(this.toString());
				((Throwable)_errorData).printStackTrace(s);
			} else {
				super.printStackTrace(s);
			}
		}
	}

	/**
	 * Get a description of this Exception.
	 *
	 * @return message with a description of the exception
	 */
	public String toString() {

		String name = this.getClass().getName();
		String message = "";
		// The cause's localized message takes priority over _message, which is used only when the
		// cause gives null or empty text.
		if (_errorData instanceof Throwable) {
			Throwable errData = (Throwable)_errorData;
			message = errData.getLocalizedMessage();
		}
		if (message == null || message.length() <= 0) {
			message = _message;
		}
		// Wrapping CMBException("x") as error data yields "com.ibm.mm.beans.CMBException:
		// com.ibm.mm.beans.CMBException: x", because the cause's message is its own toString.
		return (message != null) ? (name + ": " + message) : name;
	}

	/**
	 * Get detail message about this exception.
	 *
	 * @return message with a description of the exception
	 */
	public String getMessage() {
		// getMessage returns the full toString text, class name included.
		return this.toString();
	}

	// message of this exception object
	private String _message = null;

	private static final String copyright =
		"Examplesoft Confidential\n"
			+ "OCO Source Materials\n\n"
			+ "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
			+ "(c ) Copyright Examplesoft Corp. 1998,2002.\n\n"
			+ "The source code for this program is not published or otherwise divested of its trade secrets, \n"
			+ "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
