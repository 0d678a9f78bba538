package com.ibm.mashupmaker.atom;

import com.ibm.mashupmaker.xml.ResettableContentHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Factory interface for creating SAX XML Reader filters to handle
 * vocabulary extensions. This interface is pluggable via the Eclipse extension
 * points mechanism by extending the 
 * <code>com.ibm.portal.resolver.atom.AtomXMLReaderFactory</code> extension point.
 * A default implementation is available via the 
 * <code>com.ibm.wps.resolver.AtomXMLReaderFactory</code> extension.  
 * <p>
 * Apps can call the {@link #createContentHandler} methods to obtain a
 * {@link ResettableContentHandler} that can be supplied as event
 * handler to the XML Reader. 
 */
public interface AtomXMLReaderFactory 
{
    /**
     * This must match the extension point id named in the type comment. It is not the same string
     * as Eclipse.ATOM_XML_READER_FACTORY_EXTENSION_POINT_ID, which is built from this interface's
     * own class name, so check which of the two a lookup needs.
     */
    public static final String EXTENSION_POINT_ID = "com.ibm.portal.resolver.atom.AtomXMLReaderFactory";
    /**
     * This is the id of the extension that supplies the default implementation, as named in the
     * type comment. Like the id above, it is compared as an exact string.
     */
    public static final String DEFAULT_EXTENSION_ID = "com.ibm.wps.resolver.AtomXMLReaderFactory";
    /**
     * This is the name of the extension's configuration attribute that holds the implementing
     * class name.
     */
    public static final String ATTR_CLASS = "class";

    /**
     * The overload is chosen by the argument's static type. A handler that implements two of these
     * three interfaces makes the call ambiguous, and it needs a cast to pick one.
     */
    public ResettableContentHandler createContentHandler(AtomContentHandler contentHandler)
        throws SAXException;
    /**
     * The returned handler is what gets supplied to an XML reader as its event handler, per the
     * type comment.
     */
    public ResettableContentHandler createContentHandler(AtomPublishingContentHandler contentHandler)
        throws SAXException;
    /**
     * The decorating create* methods below are also resolved by static type. A
     * DefaultAtom*ContentHandler is itself a ResettableAtom*ContentHandler, so passing one selects
     * the most specific overload.
     */
    public ResettableContentHandler createContentHandler(AtomThreadingContentHandler contentHandler)
        throws SAXException;

    /**
     * Create an Atom Content Handler using the underlying implementation.
     */
    public DefaultAtomContentHandler createAtomContentHandler()
        throws SAXException;

    /**
     * Create an Atom Content Handler using the underlying implementation. Both the underlying implementation's
     * Content Handler and the <code>ContentHandler</code> it is decorating are used.
     */
    public DefaultAtomContentHandler createAtomContentHandler(ContentHandler next)
        throws SAXException;

    /**
     * Create an Atom Content Handler using the underlying implementation.
     */
    public DefaultAtomContentHandler createAtomContentHandler(ResettableContentHandler next)
        throws SAXException;

    /**
     * Create an Atom Content Handler using the underlying implementation. Both the underlying implementation's
     * Content Handler and the <code>ResettableAtomContentHandler</code> it is decorating are used.
     */
    public DefaultAtomContentHandler createAtomContentHandler(ResettableAtomContentHandler next)
        throws SAXException;

    /**
     * Create an Atom Threading Content Handler using the underlying implementation.
     */
    public DefaultAtomThreadingContentHandler createAtomThreadingContentHandler()
        throws SAXException;

    /**
     * Create an Atom Threading Content Handler using the underlying implementation. Both the underlying implementation's
     * Content Handler and the <code>ContentHandler</code> it is decorating are used.
     */
    public DefaultAtomThreadingContentHandler createAtomThreadingContentHandler(ContentHandler next)
        throws SAXException;

    /**
     * Create an Atom Threading Content Handler using the underlying implementation.
     */
    public DefaultAtomThreadingContentHandler createAtomThreadingContentHandler(ResettableContentHandler next)
        throws SAXException;

    /**
     * Create an Atom Threading Content Handler using the underlying implementation. Both the underlying implementation's
     * Content Handler and the <code>ResettableAtomThreadingContentHandler</code> it is decorating are used.
     */
    public DefaultAtomThreadingContentHandler createAtomThreadingContentHandler(ResettableAtomThreadingContentHandler next)
        throws SAXException;

    /**
     * Create an Atom Publishing Content Handler using the underlying implementation.
     */
    public DefaultAtomPublishingContentHandler createAtomPublishingContentHandler()
        throws SAXException;

    /**
     * Create an Atom Publishing Content Handler using the underlying implementation. Both the underlying implementation's
     * Content Handler and the <code>ContentHandler</code> it is decorating are used.
     */
    public DefaultAtomPublishingContentHandler createAtomPublishingContentHandler(ContentHandler next)
        throws SAXException;

    /**
     * Create an Atom Publishing Content Handler using the underlying implementation.
     */
    public DefaultAtomPublishingContentHandler createAtomPublishingContentHandler(ResettableContentHandler next)
        throws SAXException;

    /**
     * Create an Atom Publishing Content Handler using the underlying implementation. Both the underlying implementation's
     * Content Handler and the <code>ResettableAtomPublishingContentHandler</code> it is decorating are used.
     */
    public DefaultAtomPublishingContentHandler createAtomPublishingContentHandler(ResettableAtomPublishingContentHandler next)
        throws SAXException;

    /**
     * Create an Atom Publishing Protocol XML Reader.
     */
    public AtomPublishingXMLReader createAtomPublishingXMLReader()
        throws SAXException;

    /**
     * Create an Atom Publishing Protocol XML Reader filter using the underlying implementation to parse the 
     * Atom document.
     */
    public AtomPublishingXMLReader createAtomPublishingXMLReader(XMLReader xxreader)
        throws SAXException;

    /**
     * Create an Atom XML Reader.
     */
    public AtomXMLReader createAtomXMLReader()
        throws SAXException;

    /**
     * Create an Atom XML Reader filter using the underlying implementation to parse the 
     * Atom document.
     */
    public AtomXMLReader createAtomXMLReader(XMLReader xxreader)
        throws SAXException;

    /**
     * Create an Atom Threading XML Reader.
     */
    public AtomThreadingXMLReader createAtomThreadingXMLReader()
        throws SAXException;

    /**
     * Create an Atom Threading XML Reader filter using the underlying implementation to parse the 
     * Atom document.
     */
    public AtomThreadingXMLReader createAtomThreadingXMLReader(XMLReader xxreader)
        throws SAXException;
};
