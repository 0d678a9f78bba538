/*
 * Builds a copy of a content definition: duplicate() creates a new DKContentDefDL and copies the
 * id, type, description, MIME type and file extension into it.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKContentDefDL extends dkAbstractContentDef implements DKConstantDL, DKMessageIdDL, Serializable {
	private static final String copyright = "\n\nLicensed " + "Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/** Returns a new object with the contents of this object copied into it. */
	public dkContentDef duplicate() {
		DKContentDefDL target = new DKContentDefDL();
		// Fields are read directly, but the copy is written through its setters, so whatever those
		// setters do also runs for the copy.
		target.setId(_id);
		target.setType(_type);
		target.setDescription(_description);
		target.setMimeType(_mimeType);
		target.setFileExtension(_fileExt);
		return target;
	}
}
