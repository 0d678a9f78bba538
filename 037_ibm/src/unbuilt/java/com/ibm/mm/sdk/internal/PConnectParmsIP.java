/*
 * Holds two groups of connection settings as plain public fields with no logic, each group a
 * protocol code, a port and an address string, and takes on the constants of DKConstantIP.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

/**
 * This class contains connection parameters
 */
    
public class PConnectParmsIP  implements DKConstantIP
{
    public int FafProtocol;
    /**
     * A Java short is signed, so ports above 32767 cannot be stored here as positive values.
     */
    public short usFafIpPort;
    public String szFafIP;
    public int IodmProtocol;
    public short usIodmIpPort;
    public String szIodmIP;
    
    private static final String copyright =
		"Acme Systems Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
		"(C) Copyright Acme Systems 1998, 2002.\n\n" +
		"Licensed Materials - Property of Acme Systems\n"  +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Systems";	
}
