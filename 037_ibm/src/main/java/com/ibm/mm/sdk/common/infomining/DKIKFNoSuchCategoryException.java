package com.ibm.mm.sdk.common.infomining;

/**
 * The <code>DKIKFNoSuchCategoryException</code> class to be thrown when the
 * specified category does not exist in a given taxonomy.
 */
public class DKIKFNoSuchCategoryException extends DKIKFException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFNoSuchCategoryException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/01/21 10:32:35 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * Constructs  a <code>DKIKFNoSuchCategoryException</code>.
	 */
	public DKIKFNoSuchCategoryException() {
		super();
	}

	/**
	 * Constructs  a <code>DKIKFNoSuchCategoryException</code> with the
	 * specified error code.
	 *
	 * @param errorCode the error code for which this exception is created.
	 */
	public DKIKFNoSuchCategoryException(int errorCode) {
		// DKIKFException resolves the message from this code and stores the code twice in
		// DKException.
		super(errorCode);
	}

	/**
	 * Constructs  a <code>DKIKFNoSuchCategoryException</code> with the
	 * specified error code.  The message has one substitutable parameter  
	 * represented by <code>insertion</code>.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertion substitutable parameter of the message.
	 */
	public DKIKFNoSuchCategoryException(int errorCode, Object insertion) {
		// An array argument goes to the Object[] constructor unless cast to Object.
		super(errorCode, insertion);
	}

	/**
	 * Constructs  a <code>DKIKFNoSuchCategoryException</code> with the
	 * specified error code.  The message has more than one substitutable
	 * parameters  represented by the insertions array.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertions substitutable parameters of the message.
	 */
	public DKIKFNoSuchCategoryException(int errorCode, Object[] insertions) {
		// Also selected for a bare null, as Object[] is the more specific parameter type.
		super(errorCode, insertions);
	}

}
