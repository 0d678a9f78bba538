package com.ibm.mm.sdk.common.infomining;

/**
 * The <code>DKIKFNoSuchKeyException</code> class is to be thrown
 * when a field of the specified name does not exist in the schema for
 * the record.
 */

public class DKIKFNoSuchKeyException extends DKIKFRuntimeException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFNoSuchKeyException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/03/11 13:33:54 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * Constructs a <code>DKIKFNoSuchKeyException</code>.
	 */
	public DKIKFNoSuchKeyException() {
		super();
	}

	/**
	 * Constructs a <code>DKIKFNoSuchKeyException</code> with the
	 * specified error code.
	 *
	 * @param errorCode the error code for which this exception is created.
	 */
	public DKIKFNoSuchKeyException(int errorCode) {
		// The raw code is passed to DKIKFRuntimeException, which handles the message. The NotSet
		// exceptions instead resolve the text themselves.
		super(errorCode);
	}

	/**
	 * Constructs  a <code>DKIKFNoSuchKeyException</code> with the
	 * specified error code.  The message has one substitutable parameter  
	 * represented by <code>insertion</code>.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertion substitutable parameter used to create the message.
	 */
	public DKIKFNoSuchKeyException(int errorCode, Object insertion) {
		// An array argument picks the Object[] overload below; cast it to Object to fill one
		// placeholder.
		super(errorCode, insertion);
	}

	/**
	 * Constructs  a <code>DKIKFNoSuchKeyException</code> with the
	 * specified error code.  The message has more than one substitutable
	 * parameters  represented by the insertions array.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertions substitutable parameters used to create the messages.
	 */
	public DKIKFNoSuchKeyException(int errorCode, Object[] insertions) {
		// A bare null second argument resolves here too.
		super(errorCode, insertions);
	}

}
