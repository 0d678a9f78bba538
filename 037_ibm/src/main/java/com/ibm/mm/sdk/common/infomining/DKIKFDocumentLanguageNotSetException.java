package com.ibm.mm.sdk.common.infomining;

import com.ibm.mm.sdk.nls.infomining.DKIKFMessageService;

/**
 * The <code>DKIKFDocumentLanguageNotSetException</code> class is to be thrown
 * when the language of the document has not been set yet.
 */

public class DKIKFDocumentLanguageNotSetException extends DKIKFRuntimeException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFDocumentLanguageNotSetException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/03/07 13:13:20 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * Constructs a <code>DKIKFDocumentLanguageNotSetException</code>.
	 */
	public DKIKFDocumentLanguageNotSetException() {
		super();
	}

	/**
	 * Constructs a <code>DKIKFDocumentLanguageNotSetException</code> with the
	 * specified error code.
	 *
	 * @param errorCode the error code for which this exception is created.
	 */
	public DKIKFDocumentLanguageNotSetException(int errorCode) {
		// The text is resolved here, and only that string reaches DKIKFRuntimeException. The
		// numeric code is not passed on, unlike DKIKFEmptyCategoryArrayException, which hands the
		// code up.
		super(DKIKFMessageService.getMessage(errorCode));
	}

	/**
	 * Constructs  a <code>DKIKFDocumentLanguageNotSetException</code> with the
	 * specified error code.  The message has one substitutable parameter  
	 * represented by <code>insertion</code>.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertion substitutable parameter used to create the message.
	 */
	public DKIKFDocumentLanguageNotSetException(int errorCode, Object insertion) {
		// The insertion is merged at construction, so the message is fixed when the exception is
		// created.
		super(DKIKFMessageService.getMessage(errorCode, insertion));
	}

	/**
	 * Constructs  a <code>DKIKFDocumentLanguageNotSetException</code> with the
	 * specified error code.  The message has more than one substitutable
	 * parameters  represented by the insertions array.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertions array of objects, each of which corresponds 
     *                   to a substitutable parameter in the message.
	 */
	public DKIKFDocumentLanguageNotSetException(int errorCode, Object[] insertions) {
		// An array argument selects this overload over the single-insertion one, and so does a
		// bare null.
		super(DKIKFMessageService.getMessage(errorCode, insertions));
	}

}
