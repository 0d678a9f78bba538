/*
 * Holds a document's attribute values as eleven public string fields that callers fill and read
 * directly. The class has no logic beyond its empty constructor.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PDocAttrsIP
    implements DKConstantIP
{
    public String ReceiveDate;
    public String FileDate;
    public String UserDate;
    public String TabCode;
    public String FormCode;
    public String szFormNumber;
    public String szSecClass;
    public String szDocDesc;
    public String UserStatus;
    public String CodePage;
    public String szUserData;

    /**
     * Assigns nothing, so every field stays null until a caller sets it. Readers must allow for
     * null in any attribute that was not supplied.
     */
    public PDocAttrsIP()
    {
    }

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
