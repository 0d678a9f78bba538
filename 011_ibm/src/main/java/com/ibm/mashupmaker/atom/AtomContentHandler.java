/*
 * Declares the callbacks a receiver implements to observe an Atom feed or entry as element-level
 * events instead of raw SAX elements. Each of the 21 element kinds has a start method and a
 * matching end method with no parameters, so a receiver tracks nesting by pairing them. Start
 * methods pass the element's Attributes, and some also pass selected attribute values as separate
 * strings. Every method may throw SAXException, which lets a receiver stop the parse feeding it.
 */
package com.ibm.mashupmaker.atom;

import com.ibm.mashupmaker.xml.ResettableContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Interface for observing an Atom document. 
 */
public interface AtomContentHandler extends ResettableContentHandler 
{
    /**
     * SAX lets a parser reuse its Attributes object between events, so a receiver that keeps attrs
     * past the call should copy it, for example into an AttributesImpl.
     */
    public void startFeed(Attributes attrs) 
        throws SAXException;

    public void endFeed()
        throws SAXException;

    public void startEntry(Attributes attrs)
        throws SAXException;

    public void endEntry()
        throws SAXException;

    /**
     * type and src line up with the ATOM_ATTR_TYPE and ATOM_ATTR_SRC names in Constants; attrs
     * still carries the whole attribute set.
     */
    public void startContent(String type, String src, Attributes attrs) 
        throws SAXException;

    public void endContent()
        throws SAXException;

    public void startAuthor(Attributes attrs)
        throws SAXException;

    public void endAuthor()
        throws SAXException;

    public void startName(Attributes attrs)
        throws SAXException;

    public void endName()
        throws SAXException;

    public void startURI(Attributes attrs)
        throws SAXException;

    public void endURI()
        throws SAXException;

    public void startEMail(Attributes attrs)
        throws SAXException;

    public void endEMail()
        throws SAXException;

    /**
     * The three strings line up with the ATOM_ATTR_TERM, ATOM_ATTR_SCHEME and ATOM_ATTR_LABEL
     * names in Constants.
     */
    public void startCategory(String term,
                              String scheme,
                              String label,
                              Attributes attrs)
        throws SAXException;

    public void endCategory()
        throws SAXException;

    public void startContributor(Attributes attrs)
        throws SAXException;

    public void endContributor()
        throws SAXException;

    public void startGenerator(String uri,
                               String version,
                               Attributes attrs)
        throws SAXException;

    public void endGenerator()
        throws SAXException;

    public void startIcon(Attributes attrs)
        throws SAXException;

    public void endIcon()
        throws SAXException;

    public void startId(Attributes attrs)
        throws SAXException;

    public void endId()
        throws SAXException;

    /**
     * The six strings line up with ATOM_ATTR_HREF through ATOM_ATTR_LENGTH in Constants; length
     * arrives as a String, so any numeric use needs the receiver's own parsing.
     */
    public void startLink(String href,
                          String rel,
                          String type,
                          String hreflang,
                          String title,
                          String length,
                          Attributes attrs)
        throws SAXException;

    public void endLink()
        throws SAXException;

    public void startLogo(Attributes attrs)
        throws SAXException;

    public void endLogo()
        throws SAXException;

    public void startRights(Attributes attrs)
        throws SAXException;

    public void endRights()
        throws SAXException;

    public void startSource(Attributes attrs)
        throws SAXException;

    public void endSource()
        throws SAXException;

    /**
     * Apart from content, only subtitle, summary and title take a type in their start call;
     * Constants names its values text, html and xhtml.
     */
    public void startSubtitle(String type, Attributes attrs)
        throws SAXException;

    public void endSubtitle()
        throws SAXException;

    public void startSummary(String type, Attributes attrs)
        throws SAXException;

    public void endSummary()
        throws SAXException;

    public void startTitle(String type, Attributes attrs)
        throws SAXException;

    public void endTitle()
        throws SAXException;

    public void startUpdated(Attributes attrs)
        throws SAXException;

    public void endUpdated()
        throws SAXException;

    public void startPublished(Attributes attrs)
        throws SAXException;

    public void endPublished()
        throws SAXException;
}; // interface AtomContentHandler
