/*
 * Plain data holder with three public fields, a boolean flag and two strings for a host process
 * and input data, and no methods; it implements DKConstantIP.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

/**
 * internal holder for ODM completion data.
 */
public class PODMCompleteIP implements DKConstantIP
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
	 * Until assigned, the fields hold Java defaults: false for the flag and null for both strings,
	 * so readers of szHostProcess and szInputData have to allow for null.
	 */
	public boolean fInterest;
    public String szHostProcess;
    public String szInputData;

} // PODMCompleteIP
