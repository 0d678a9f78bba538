/*
 * Groups five storage-related strings for a document as public fields. The class has no behaviour
 * and validates nothing.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PDocStorageIP
    implements DKConstantIP
{
    public String szCollName;
    public String szStoreSite;
    public String szMgmtCl;
    public String RetPer;
    public String szStgClass;

    /**
     * All five fields start null, so a reader cannot tell an unset value from one the caller set
     * to null.
     */
    public PDocStorageIP()
    {
    }

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
