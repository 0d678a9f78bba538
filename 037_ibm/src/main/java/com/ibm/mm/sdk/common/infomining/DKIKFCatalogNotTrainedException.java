package com.ibm.mm.sdk.common.infomining;

/**
 * The <code>DKIKFCatalogNotTrainedException</code> class to be thrown when a
 * record is to be assigned the categories of a trained catalog in which the
 * category signatures have not yet been set.
 */
public class DKIKFCatalogNotTrainedException extends DKIKFException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFCatalogNotTrainedException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/01/21 10:32:47 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * Constructs a <code>DKIKFCatalogNotTrainedException</code>.
	 */
	public DKIKFCatalogNotTrainedException() {
		super();
	}

	/**
	 * Constructs  a <code>DKIKFCatalogNotTrainedException</code> with the
	 * specified error code.
	 *
	 * @param errorCode the error code for which this exception is created.
	 */
	public DKIKFCatalogNotTrainedException(int errorCode) {
		// DKIKFException looks up the message text from the code at construction, so the text is
		// fixed when the exception is created.
		super(errorCode);
	}

	/**
	 * Constructs  a <code>DKIKFCatalogNotTrainedException</code> with the
	 * specified error code.  The message has one substitutable parameter  
	 * represented by <code>insertion</code>.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertion substitutable parameter of the message.
	 */
	public DKIKFCatalogNotTrainedException(int errorCode, Object insertion) {
		// An array argument picks the Object[] constructor below, because it is the more specific
		// overload. Cast an array to Object when it should fill a single placeholder.
		super(errorCode, insertion);
	}

	/**
	 * Constructs  a <code>DKIKFCatalogNotTrainedException</code> with the
	 * specified error code.  The message has more than one substitutable
	 * parameters  represented by the insertion array.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertions substitutable parameters of the message.
	 */
	public DKIKFCatalogNotTrainedException(int errorCode, Object[] insertions) {
		// A bare null second argument also lands here, since Object[] is more specific than
		// Object.
		super(errorCode, insertions);
	}

}
