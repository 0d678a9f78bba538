/*
 * Groups two network endpoints, each made of a protocol code, an address string and a port, in
 * public fields that callers fill and read directly with no checks or defaults beyond Java's.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PConnectParmsIP
	implements DKConstantIP
{
    public PConnectParmsIP()
    {
    }

    public int FafProtocol;
    public String szFafIP;
    /**
     * A Java short holds -32768 to 32767, so a port of 50000 cast into it reads back as -15536;
     * usIodmIpPort has the same range.
     */
    public short usFafIpPort;
    public int IodmProtocol;
    public String szIodmIP;
    public short usIodmIpPort;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
