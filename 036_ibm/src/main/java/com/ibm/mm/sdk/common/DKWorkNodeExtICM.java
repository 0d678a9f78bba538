package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * A holder for one user-defined attribute collection attached to a work node.
 */
public class DKWorkNodeExtICM implements Serializable {
	private static final String copyright =
		"\n" +
		"\n" +
		"Licensed Materials - Property of Acme\n" +
		"Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
		"(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" + 
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" +
		"\n";

	/**
	 * Gets the user defined complex type attribute of this Workflow Node Extension object.
	 * @return A dkCollection of DKNVPair objects.
	 */
	public dkCollection getUserDefinedAttrValue() {
		return _coll;
	}

	/**
	 * Sets the user defined complex type attribute of this Workflow Node Extension object.
	 * @param collVal - dkCollection of DKNVPair objects.
	 */

	public void setUserDefinedAttrValue(dkCollection collVal) {
		// The collection reference is stored without a copy. A null argument is accepted, and the
		// getter then returns null.
		_coll = collVal;
	}

	/**
	 * The field starts as an empty collection, so the getter returns non-null until a setter
	 * replaces it.
	 */
	private dkCollection _coll = new DKSequentialCollection();
}
