/*
 * Wraps one mutable int, l, in a public field, so a method that receives the object can assign l
 * and the caller can read the new value.
 */
package com.ibm.mm.sdk.internal;

class PENlongclass
{
    public int l;

    /**
     * Sets l to -1 rather than the default 0 when no value is given.
     */
    PENlongclass()
    {
        l = -1;
    }

    PENlongclass(int ll)
    {
        l = ll;
    }

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
