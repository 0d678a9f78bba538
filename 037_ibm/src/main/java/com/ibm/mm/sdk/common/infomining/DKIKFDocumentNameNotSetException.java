package com.ibm.mm.sdk.common.infomining;

import com.ibm.mm.sdk.nls.infomining.DKIKFMessageService;

/**
 * The <code>DKIKFDocumentNameNotSetException</code> class is to be thrown
 * when the name of the document has not been set yet.
 */

public class DKIKFDocumentNameNotSetException extends DKIKFRuntimeException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFDocumentNameNotSetException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/03/07 13:13:21 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * Constructs a <code>DKIKFDocumentNameNotSetException</code>.
	 */
	public DKIKFDocumentNameNotSetException() {
		super();
	}

	/**
	 * Constructs a <code>DKIKFDocumentNameNotSetException</code> with the
	 * specified error code.
	 *
	 * @param errorCode the error code for which this exception is created.
	 */
	public DKIKFDocumentNameNotSetException(int errorCode) {
		// Only the looked-up message string goes to the superclass. This class uses the error code
		// for the lookup and keeps no copy of it.
		super(DKIKFMessageService.getMessage(errorCode));
	}

	/**
	 * Constructs  a <code>DKIKFDocumentNameNotSetException</code> with the
	 * specified error code.  The message has one substitutable parameter
	 * represented by <code>insertion</code>.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertion substitutable parameter used to create the message.
	 */
	public DKIKFDocumentNameNotSetException(int errorCode, Object insertion) {
		// The insertion is merged into the text here, before the superclass sees it.
		super(DKIKFMessageService.getMessage(errorCode, insertion));
	}

	/**
	 * Constructs  a <code>DKIKFDocumentNameNotSetException</code> with the
	 * specified error code.  The message has more than one substitutable
	 * parameters  represented by the insertions array.
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param insertions array of objects, each of which corresponds 
     *                   to a substitutable parameter in the message.
	 */
	public DKIKFDocumentNameNotSetException(int errorCode, Object[] insertions) {
		// Chosen for any array argument and for a bare null, because Object[] is more specific
		// than Object.
		super(DKIKFMessageService.getMessage(errorCode, insertions));
	}

}
