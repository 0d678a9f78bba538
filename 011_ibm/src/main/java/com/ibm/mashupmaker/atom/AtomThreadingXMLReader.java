/*
 * A SAX XMLFilter that can send Atom Threading events to a typed handler alongside a plain
 * ContentHandler.
 */
package com.ibm.mashupmaker.atom;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLFilter;

public interface AtomThreadingXMLReader extends XMLFilter
{
    public void setAtomThreadingContentHandler(AtomThreadingContentHandler contentHandler);

    public void setContentHandler(ContentHandler contentHandler);
}; // interface AtomThreadingXMLReader
