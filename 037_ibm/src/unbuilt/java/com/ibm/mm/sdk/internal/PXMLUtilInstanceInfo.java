/*
 * A plain holder of XML processing state in public fields: the DOM document, the doctype and the
 * DKNVPair start null, the numbers start at zero, the flags false and the strings empty rather
 * than null.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKNVPair;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

public class PXMLUtilInstanceInfo {
    public PXMLUtilInstanceInfo() {

    }

    public Document doc = null;

    public DocumentType dt = null;

    public DKNVPair pair = null;

    public int options = 0;

    public short dataID = 0;

    public String xmlString = "";

    public String path = "";

    public String xdoFileName = "";

    public boolean bEmbeded = false;

    public boolean bBase64 = false;

} // PXMLUtilInstanceInfo
