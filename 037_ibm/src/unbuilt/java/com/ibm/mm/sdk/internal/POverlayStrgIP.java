/*
 * Plain data holder for an overlay byte buffer with its own int length, plus strings for a host
 * return code and two reason values. All fields are public, there are no methods, and it
 * implements DKConstantIP.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

/**
 * internal holder for overlay data and the host return and reason codes.
 */
public class POverlayStrgIP implements DKConstantIP
{
    private static final String copyright=  "Example Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" + 
                                            "(C) Copyright Example Corp. 1998, 2002.\n" + 
                                            "\n" + 
                                            "Licensed Materials - Property of Example Corp.\n" + 
                                            "All Rights Reserved\n" + 
                                            "US Government Users Restricted Rights -\n" + 
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
                                            "Contract with Example Corporation";

	/**
	 * ulOverLen is held apart from pOverBuf.length with nothing here keeping them equal, and the
	 * three strings stay null until set.
	 */
	public int	ulOverLen;
    public byte[]	pOverBuf;
	public String       HostRC;
	public String 	HostReas1;
	public String 	HostReas2;
} // POverlayStrgIP
