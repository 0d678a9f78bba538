/*
 * Describes one stored document through public fields: an id, integer counts and codes, two flags,
 * and name, date and description strings. There are no methods to fill or check them.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PDocumentInfoIP
    implements DKConstantIP
{
    public String docid;

    /**
     * The int and boolean fields default to 0 and false rather than null, so an unset count reads
     * as zero pages or versions.
     */
    public int usNumPages;
    public int usVersion;
    public int usVersions;
    public int usTabCode;
    public int usFormCode;
    public int usCodePage;
    public int usDocClass;
    public boolean fOrigKept;
    public boolean fDocStatus;
    public String szDocName;
    public String FormNumber;
    public String szStoreSite;
    public String szCollName;
    public String ReceiveDate;
    public String FileDate;
    public String UserDate;
    public String szDocDesc;
    public String UserStatus;
    public String tsTimeChanged;
    public String szUserData;
    public String szSecClass;

    /**
     * Assigns nothing; the string fields stay null until set, so callers must check them before
     * use.
     */
    public PDocumentInfoIP()
    {
    }

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
