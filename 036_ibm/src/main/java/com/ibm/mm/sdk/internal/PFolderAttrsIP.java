/*
 * Carries a set of folder attributes as public fields, with no constructor or behaviour of its
 * own, so callers assign and read them directly.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PFolderAttrsIP implements DKConstantIP {

	/**
	 * Unset strings stay null and fEmptyFolder stays false until assigned.
	 */
	public String CodePage;
	public String FolderType;
	public String dCreateDate;
	public String szFolderDesc;
	public String szUserData;
	public String szFolderSec;
	public boolean fEmptyFolder;

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Example Vendor\n"
			+ "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
