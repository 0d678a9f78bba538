/*
 * Holds two fixed-size public arrays, an int pair and a nine-char buffer, each allocated once in
 * the constructor.
 */
package com.ibm.mm.sdk.internal;

class PENbyteblock
{
    public int RL[];
    public char BSTR[];

    /**
     * The sizes are fixed here, so indexing RL past 1 or BSTR past 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    PENbyteblock()
    {
        RL = new int[2];
        BSTR = new char[9];
    }

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
