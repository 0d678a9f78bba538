package com.ibm.mm.sdk.common.infomining;

/**
 * The <code>DKIKFNoSuchCatalogException</code> class to be thrown when the
 * specified catalog does not exist.
 *
 * @see DKIKFLibrary#getCatalog
 */
public class DKIKFNoSuchCatalogException extends DKIKFException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFNoSuchCatalogException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/01/21 10:32:33 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * Constructs  a <code>DKIKFNoSuchCatalogException</code>.
	 */
	public DKIKFNoSuchCatalogException() {
		super();
	}

	/**
	 * Constructs  a <code>DKIKFNoSuchCatalogException</code> with the
	 * specified error code.
	 *
	 * @param errorCode the error code for which this exception is created.
	 */
	public DKIKFNoSuchCatalogException(int errorCode) {
		// The code reaches DKIKFException, which resolves the message and uses the code for both
		// DKException error codes.
		super(errorCode);
	}

	/**
	 * Constructs  a <code>DKIKFNoSuchCatalogException</code> with the
	 * specified error code.  The message has one substitutable parameter  
	 * represented by <code>insertion</code>.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertion substitutable parameter of the message.
	 */
	public DKIKFNoSuchCatalogException(int errorCode, Object insertion) {
		// Passing an array here selects the Object[] overload instead; cast to Object for a single
		// insertion.
		super(errorCode, insertion);
	}

	/**
	 * Constructs  a <code>DKIKFNoSuchCatalogException</code> with the
	 * specified error code.  The message has more than one substitutable
	 * parameters  represented by the insertions array.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertions substitutable parameters of the message.
	 */
	public DKIKFNoSuchCatalogException(int errorCode, Object[] insertions) {
		// A bare null second argument resolves here as well.
		super(errorCode, insertions);
	}

}
