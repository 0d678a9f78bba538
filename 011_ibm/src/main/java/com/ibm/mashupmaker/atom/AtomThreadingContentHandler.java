/*
 * Declares callbacks for the Atom Threading elements in-reply-to and total. Each has a start with
 * Attributes and an end with no parameters, and each may throw SAXException to stop the parse.
 */
package com.ibm.mashupmaker.atom;

import com.ibm.mashupmaker.xml.ResettableContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Interface for observing an Atom Threading Extensions document.
 */
public interface AtomThreadingContentHandler extends ResettableContentHandler 
{
    /**
     * ref, href, source and type line up with the ATOM_THR_ATTR_* names in Constants.
     */
    public void startInReplyTo(String ref,
                               String href,
                               String source,
                               String type,
                               Attributes atts)
        throws SAXException;

    public void endInReplyTo()
        throws SAXException;

    public void startTotal(Attributes atts)
        throws SAXException;

    public void endTotal() 
        throws SAXException;

}; // interface AtomThreadingContentHandler
