/*
 * Holds, in public fields, a byte buffer with its length and three host result strings, and
 * carries the DKConstantIP interface.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class POverlayStrgIP implements DKConstantIP
{
	private static final String	copyright	= "\n"
												+ "\n"
												+ "Licensed Materials - Property of IBM\n"
												+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
												+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
												+ "US Government Users Restricted Rights - Use, duplication or\n"
												+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n";

	public int ulOverLen;
	public byte[] pOverBuf;
	public String HostRC;
	public String HostReas1;
	public String HostReas2;

	/**
	 * Each field starts as null or 0 until a caller assigns it.
	 */
	public POverlayStrgIP()
	{
	}

}
