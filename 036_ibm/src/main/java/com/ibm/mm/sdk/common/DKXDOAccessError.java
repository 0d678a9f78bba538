package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
 * Represents an access (data access object (DAO)) exception that
 * occurs during access to external object (XDO).
 * Use methods in the corresponding class to handle this exception.
 */
public class DKXDOAccessError extends DKDatastoreAccessError implements Serializable {
private static final String copyright =
	"\n" +
	"\n" +
	"Licensed Materials - Property of Acme\n" +
	"Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
	"(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" +
	"\n";

	/**
	 * Constructs a DKXDOAccessError object with no
	 * information.
	 */
	public DKXDOAccessError() {
		// Every constructor passes its arguments to DKDatastoreAccessError unchanged. This class
		// adds no state of its own.
		super();
	}

	/**
	 * Constructs a DKXDOAccessError object with a message.
	 *
	 * @sdk.parm message a general text message that describes the
	 * error.
	 */
	public DKXDOAccessError(String message) {
		super(message);
	}
	/**
	 * Constructs a DKXDOAccessError object with a message
	 * and return code.
	 *
	 * @sdk.parm message A general text message that describes the
	 * <em>returnCode</em> error.
	 * 
	 * @sdk.parm returnCode The Db2 Content Manager error code that is associated with this 
	 * exception and the task that was being performed when exception occurred.
	 */
	public DKXDOAccessError(String message, int returnCode) {
		// The message comes with the Db2 Content Manager return code, which the superclass
		// records.
		super(message, returnCode);
	}
	/**
	 * Constructs a DKXDOAccessError object with a message,
	 * error code and subcode.
	 *
	 * @sdk.parm message the general text message that describes the
	 * <em>errorCode</em> error.
	 * 
	 * @sdk.parm errorCode The Db2 Content Manager error code that is associated with this 
	 * exception and the task that was being performed when exception occurred.
	 *
	 * @sdk.parm subcode The exception detail.
	 */
	public DKXDOAccessError(String message, int errorCode, int subcode) {
		// The subcode gives detail under errorCode and is passed on unchanged.
		super(message, errorCode, subcode);
	}
	/**
	 * Constructs a DKXDOAccessError object with a message,
	 * return code, a text description of the exception, and an error code 
	 * that further classifies the exception.
	 *
	 * @sdk.parm message a general text message that describes the
	 * error.
	 *
	 * @sdk.parm errorCode The Db2 Content Manager error code that is associated with this 
	 * exception (and the task that was being performed at time exception occurred).
	 *
	 * @sdk.parm firstMessage A described text description of the exception (first in a sequence of information messages).
	 *
	 * @sdk.parm moreInfo Further information about the exception (such as a subcode).
	 */
	public DKXDOAccessError(String message, int errorCode, String firstMessage, 
		int moreInfo) {
		// The first message and moreInfo are passed to the superclass in the same order they are
		// received.
		super(message, errorCode, firstMessage, moreInfo);
	}
	/**
	 * Returns the name of this exception. 
	 *
	 * @sdk.return The name of this exception.
	 */
	public String name() {
	// A fixed name that identifies this exception type whatever constructor created it.
	return "DKXDOAccessError";
	}
	/**
	 * Returns the ID of this exception.  Note: This 
	 * currently returns 7 as the value.
	 *
	 * @sdk.return The ID of this exception.
	 */
	public short exceptionId() {
		// Always 7, whatever constructor was used.
		return 7;
	}
	/**
	 * These overloads match the constructors above but also pass the message inserts on to the
	 * superclass.
	 */
	public DKXDOAccessError(String message, DKLogMessageInserts inserts) {
		super(message, inserts);
	}
	public DKXDOAccessError(String message, int returnCode, DKLogMessageInserts inserts) {
		super(message, returnCode, inserts);
	}
	public DKXDOAccessError(String message, int errorCode, int subcode, DKLogMessageInserts inserts) {
		super(message, errorCode, subcode, inserts);
	}
	public DKXDOAccessError(String message, int errorCode, String firstMessage, int moreInfo, DKLogMessageInserts inserts) {
		super(message, errorCode, firstMessage, moreInfo, inserts);
	}
}
