/*
 * A SAX XMLFilter that can send core Atom events to an AtomContentHandler next to a plain
 * ContentHandler.
 */
package com.ibm.mashupmaker.atom;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLFilter;

public interface AtomXMLReader extends XMLFilter
{
    public void setAtomContentHandler(AtomContentHandler contentHandler);

    public void setContentHandler(ContentHandler contentHandler);
}; // interface AtomXMLReader
