/*
 * Carries one document's content bytes with its overlays and annotations in public fields. The
 * class has no methods, so callers must keep the counts and arrays consistent.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PDocOverStrgIP
    implements DKConstantIP
{
    public String szAttrValue;
    public int AttrID;
    /**
     * This length is held apart from pDocument, and nothing here checks it against the array's
     * real length.
     */
    public int ulDocLength;
    public byte[] pDocument;
    public int ulNumOverlays;
    public POverlayStrgIP[] aOverlays;
    public PAnnotationsIP Annotations;

    /**
     * Leaves the references null and the ints zero until a caller assigns them.
     */
    public PDocOverStrgIP()
    {
    }

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
