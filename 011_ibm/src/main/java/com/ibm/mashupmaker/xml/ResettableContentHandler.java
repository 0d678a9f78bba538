/*
 * SAX ContentHandler that also lets another ContentHandler be set and read back.
 */
package com.ibm.mashupmaker.xml;

import org.xml.sax.ContentHandler;

public interface ResettableContentHandler extends ContentHandler {
    public void setContentHandler(ContentHandler contentHandler);
    public ContentHandler getContentHandler();
}
