/*
 * Collects QBIC image info entries into a caller-supplied collection and carries a return code set
 * by callers through setRC. Each addImageInfo call wraps its three strings in a DKImageInfoQBIC
 * and appends it.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKImageInfoQBIC;
import com.ibm.mm.sdk.common.DKSequentialCollection;

public class PImageInfoListQBIC
{
    public int _rc = 0;

    public DKSequentialCollection _col;

    public PImageInfoListQBIC(DKSequentialCollection c)
    {
	_col = c;
    }

    public int getRC()
    {
	return _rc;
    }

    public void setRC(int rc)
    {
	_rc = rc;
    }

    public void addImageInfo(String stImageInfoID,
			     String stModelName, String stRetrievalIncrement) throws
	DKException
    {
	DKImageInfoQBIC ii = new DKImageInfoQBIC(stImageInfoID, stModelName,
		stRetrievalIncrement);
	// Appends to the collection passed to the constructor, so the caller sees every entry added
	// here.
	_col.addElement(ii);
    }

    private static final String copyright = "\n\nLicensed Materials - " +
                                            "Property of Acme\n" +
      "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
