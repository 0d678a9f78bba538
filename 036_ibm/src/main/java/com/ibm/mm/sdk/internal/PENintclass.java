/*
 * Wraps one mutable int in a public field, so a caller can pass it to a method that assigns i and
 * then read the new value.
 */
package com.ibm.mm.sdk.internal;

class PENintclass
{
    public int i;

    /**
     * Sets i to -1 rather than the default 0 when no value is given.
     */
    PENintclass()
    {
        i = -1;
    }

    PENintclass(int ii)
    {
        i = ii;
    }

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
