package com.ibm.mm.sdk.common.infomining;

/**
 * The <code>DKIKFEmptyCategoryArrayException</code> class is to be thrown
 * when a zero-length category array is specified for a record and categories
 * without a record cannot be specified.
 */

public class DKIKFEmptyCategoryArrayException extends DKIKFRuntimeException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFEmptyCategoryArrayException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/03/11 13:33:52 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * Constructs a <code>DKIKFEmptyCategoryArrayException</code>.
	 */
	public DKIKFEmptyCategoryArrayException() {
		super();
	}

	/**
	 * Constructs a <code>DKIKFEmptyCategoryArrayException</code> with the
	 * specified error code.
	 *
	 * @param errorCode the error code for which this exception is created.
	 */
	public DKIKFEmptyCategoryArrayException(int errorCode) {
		// This hands the raw code to DKIKFRuntimeException and leaves message handling there.
		// DKIKFDocumentNameNotSetException instead resolves the text itself.
		super(errorCode);
	}

	/**
	 * Constructs  a <code>DKIKFEmptyCategoryArrayException</code> with the
	 * specified error code.  The message has one substitutable parameter  
	 * represented by <code>insertion</code>.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertion substitutable parameter used to create the message.
	 */
	public DKIKFEmptyCategoryArrayException(int errorCode, Object insertion) {
		// An array passed here would pick the Object[] overload instead; cast it to Object to use
		// it as one insertion.
		super(errorCode, insertion);
	}

	/**
	 * Constructs  a <code>DKIKFEmptyCategoryArrayException</code> with the
	 * specified error code.  The message has more than one substitutable
	 * parameters  represented by the insertions array.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertions array of objects, each of which corresponds 
     *                   to a substitutable parameter in the message.
	 */
	public DKIKFEmptyCategoryArrayException(int errorCode, Object[] insertions) {
		// A bare null second argument also resolves to this constructor.
		super(errorCode, insertions);
	}

}
