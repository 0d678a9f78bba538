package com.ibm.mm.sdk.common.infomining;

/**
 * The <code>DKIKFInvalidTypeException</code> class is to be thrown
 * when the type of a field contained in one of the records to be imported
 * does not correspond to the type of the field for which it was imported.
 */

public class DKIKFInvalidTypeException extends DKIKFRuntimeException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFInvalidTypeException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/03/11 13:33:53 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * Constructs a <code>DKIKFInvalidTypeException</code>.
	 */
	public DKIKFInvalidTypeException() {
		super();
	}

	/**
	 * Constructs a <code>DKIKFInvalidTypeException</code> with the
	 * specified error code.
	 *
	 * @param errorCode the error code for which this exception is created.
	 */
	public DKIKFInvalidTypeException(int errorCode) {
		// The raw code goes to DKIKFRuntimeException, which handles the message.
		// DKIKFDocumentLanguageNotSetException instead looks the text up itself.
		super(errorCode);
	}

	/**
	 * Constructs  a <code>DKIKFInvalidTypeException</code> with the
	 * specified error code.  The message has one substitutable parameter  
	 * represented by <code>insertion</code>.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertion substitutable parameter used to create the message.
	 */
	public DKIKFInvalidTypeException(int errorCode, Object insertion) {
		// An array argument would select the Object[] overload; cast it to Object to treat it as
		// one insertion.
		super(errorCode, insertion);
	}

	/**
	 * Constructs  a <code>DKIKFInvalidTypeException</code> with the
	 * specified error code.  The message has more than one substitutable
	 * parameters  represented by the insertions array.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertions array of objects, each of which corresponds 
     *                   to a substitutable parameter in the message.
	 */
	public DKIKFInvalidTypeException(int errorCode, Object[] insertions) {
		// Also reached by a bare null second argument, the more specific overload winning.
		super(errorCode, insertions);
	}

}
