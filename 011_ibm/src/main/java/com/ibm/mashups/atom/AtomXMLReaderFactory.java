/*
 * Declares a factory for the core Atom, threading and publishing sides of the model. For each side
 * it builds a Default handler with emitting methods, through overloads that start from nothing,
 * wrap a plain ContentHandler, or wrap a resettable delegate, and an XML reader that can sit on a
 * given XMLReader. The createContentHandler overloads wrap a handler of one of the three callback
 * interfaces and return it as a ResettableContentHandler. Every method can throw SAXException, so
 * callers must be ready for creation to fail.
 */
package com.ibm.mashups.atom;

import com.ibm.mashups.xml.ResettableContentHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Atom XMLReader and ContentHandler factory.
 */
public interface AtomXMLReaderFactory
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Defined constants

    String EXTENSION_POINT_ID =
        "com.ibm.portal.resolver.atom.AtomXMLReaderFactory";

    /**
     * As interface constants these strings are compile-time constants copied into calling classes,
     * so a changed value reaches callers only once they are recompiled.
     */
    String DEFAULT_EXTENSION_ID =
        "com.ibm.wps.resolver.AtomXMLReaderFactory";

    String ATTR_CLASS =
        "class";

    // Default factory

    DefaultAtomContentHandler createAtomContentHandler()
        throws SAXException;

    DefaultAtomContentHandler createAtomContentHandler(ContentHandler contentHandler)
        throws SAXException;

    /**
     * Overload resolution picks this over the ResettableContentHandler overload for any argument
     * declared as a ResettableAtomContentHandler, since that type extends ResettableContentHandler
     * through AtomContentHandler; a DefaultAtomContentHandler argument therefore lands here.
     */
    DefaultAtomContentHandler createAtomContentHandler(ResettableAtomContentHandler delegate)
        throws SAXException;

    DefaultAtomContentHandler createAtomContentHandler(ResettableContentHandler delegate)
        throws SAXException;

    DefaultAtomThreadingContentHandler createAtomThreadingContentHandler()
        throws SAXException;

    DefaultAtomThreadingContentHandler createAtomThreadingContentHandler(ContentHandler contentHandler)
        throws SAXException;

    DefaultAtomThreadingContentHandler createAtomThreadingContentHandler(ResettableAtomThreadingContentHandler delegate)
        throws SAXException;

    DefaultAtomThreadingContentHandler createAtomThreadingContentHandler(ResettableContentHandler delegate)
        throws SAXException;

    // Advanced factory

    AtomThreadingXMLReader createAtomThreadingXMLReader()
        throws SAXException;

    AtomThreadingXMLReader createAtomThreadingXMLReader(XMLReader delegate)
        throws SAXException;

    AtomXMLReader createAtomXMLReader()
        throws SAXException;

    AtomXMLReader createAtomXMLReader(XMLReader delegate)
        throws SAXException;

    /**
     * The three createContentHandler overloads differ only in parameter type, and those interfaces
     * are unrelated, so a bare null argument does not compile without a cast.
     */
    ResettableContentHandler createContentHandler(AtomContentHandler delegate)
        throws SAXException;

    ResettableContentHandler createContentHandler(AtomThreadingContentHandler delegate)
        throws SAXException;

    ResettableContentHandler createContentHandler(AtomPublishingContentHandler delegate)
        throws SAXException;

    DefaultAtomPublishingContentHandler createAtomPublishingContentHandler()
        throws SAXException;

    DefaultAtomPublishingContentHandler createAtomPublishingContentHandler(ContentHandler contentHandler)
        throws SAXException;

    DefaultAtomPublishingContentHandler createAtomPublishingContentHandler(ResettableAtomPublishingContentHandler delegate)
        throws SAXException;

    DefaultAtomPublishingContentHandler createAtomPublishingContentHandler(ResettableContentHandler delegate)
        throws SAXException;

    AtomPublishingXMLReader createAtomPublishingXMLReader()
        throws SAXException;

    AtomPublishingXMLReader createAtomPublishingXMLReader(XMLReader delegate)
        throws SAXException;
}
