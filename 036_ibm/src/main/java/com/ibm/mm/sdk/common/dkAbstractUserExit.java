/*
 * Default user exit: both hooks ignore the parameter pairs they receive and report no result
 * pairs.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class dkAbstractUserExit implements dkUserExit, DKMessageId, Serializable
{
    public dkAbstractUserExit() {}
    
    /**
     * Returns a new empty array on each call instead of null, so callers can loop over the result
     * without a null check.
     */
    public DKNVPair[] preCondition(DKNVPair parms[]) throws DKException, Exception 
    {
       return new DKNVPair[0];
    }
    
    public DKNVPair[] postCondition(DKNVPair parms[]) throws DKException, Exception
    {
        return new DKNVPair[0];
    }
	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
