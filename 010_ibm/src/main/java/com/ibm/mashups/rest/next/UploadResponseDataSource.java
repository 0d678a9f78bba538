/*
 * A data source that hands out an XML reader and an input source, which a caller must first store
 * with the setters, and that reports its content as Atom XML. Both values are null after
 * construction and after reset, so the getters return null until they are set again.
 */
package com.ibm.mashups.rest.next;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class UploadResponseDataSource extends AbstractXmlDataSource {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
            ", (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Example Vendor.";

    // ===========================================================
    // Members
    // ===========================================================
    private XMLReader xmlReader;
    private InputSource inputSource;

    // ===========================================================
    // Inherited methods
    // ===========================================================

    public UploadResponseDataSource() {
      xmlReader = null;
      inputSource = null;
    }

    /**
     * Returns the stored reader as it is; nothing in this class throws the declared IOException.
     */
    public XMLReader getXmlReader() throws IOException {
        return xmlReader;
    }

    public InputSource getInputSource() throws IOException {
        return inputSource;
    }

    public void setXmlReader(XMLReader xr) {
      this.xmlReader = xr;
    }

    public void setInputSource(InputSource in) {
      this.inputSource = in;
    }

    /**
     * Puts the source back into its constructed state so it can be filled again.
     */
    public void reset() {
      this.xmlReader = null;
      this.inputSource = null;
    }

    public String getContentType() {
        return "application/atom+xml";
    }

    /**
     * This class holds no resources of its own, so there is nothing to release.
     */
    public void dispose() {
    }

}
