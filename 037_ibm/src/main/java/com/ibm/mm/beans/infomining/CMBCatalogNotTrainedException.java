/*
 * Declares an exception type that extends CMBException and carries only a message string, adding
 * no fields or behavior beyond two static text constants.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

public class CMBCatalogNotTrainedException extends CMBException {

	// SCCS and copyright info
	private static final String	sccsid =
		"com/ibm/mm/beans/infomining/CMBCatalogNotTrainedException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:05:15 @(#)";
	private static final String	copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n" +
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";

	/**
	 * The message goes unchanged to CMBException; this is the only constructor, so callers must
	 * supply text.
	 */
	public CMBCatalogNotTrainedException(String msg) {
		super(msg);
	}

}
