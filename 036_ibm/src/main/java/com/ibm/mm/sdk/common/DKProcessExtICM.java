package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Holds a process's user-defined attribute values. The collection starts empty, not null.
 */
public class DKProcessExtICM implements Serializable {
/**
 * Retrieve user defined attribute value
 * @return Collection of user defined attribute values
 */
public dkCollection getUserDefinedAttrValue() {
	return _coll;
}

/**
 * Set user defined attribute value
 *
 * @param coll Collection of user defined attribute values
 */
public void setUserDefinedAttrValue(dkCollection coll) {
	// The collection is stored as given, so the caller's later changes show through.
	_coll = coll;
}

private dkCollection _coll = new DKSequentialCollection();

	private static final String	copyright =  "\n\nLicensed Materials - Property of Example Vendor\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
