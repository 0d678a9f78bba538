/*
 * A SAX XMLFilter that also takes an AtomPublishingContentHandler for typed events, next to the
 * plain ContentHandler.
 */
package com.ibm.mashupmaker.atom;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLFilter;

public interface AtomPublishingXMLReader extends XMLFilter
{
    public void setAtomPublishingContentHandler(AtomPublishingContentHandler contentHandler);

    public void setContentHandler(ContentHandler contentHandler);
};
