/*
 * Plain data holder pairing an index action code with an index value and an index identifier, all
 * as public mutable fields with no behaviour of its own.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PIndexDefStructIP implements DKConstantIP {

	private static final String copyright = "Example Portal V8.1 (program number 0000-X00)\n(C) Copyright Example Corp. 1998, 2002.\n\nLicensed Materials - Property of Example Corp.\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

	public int    IndexAction;
	public String szIndexValue;
	public String IndexID;
}
