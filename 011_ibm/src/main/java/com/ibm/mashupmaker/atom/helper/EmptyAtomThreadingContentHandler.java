/*
 * Gives the four AtomThreadingContentHandler callbacks empty bodies so subclasses override only
 * what they need; LeafAtomThreadingContentHandler bases its no-op delegate on it.
 */
package com.ibm.mashupmaker.atom.helper;

import com.ibm.mashupmaker.atom.AtomThreadingContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A convenience class that contains empty implementations of all Atom Threading
 * {@link AtomThreadingContentHandler} callbacks.
 */
public class EmptyAtomThreadingContentHandler extends LeafContentHandler
        implements AtomThreadingContentHandler {

    /**
     * Four strings plus the attributes arrive and are all discarded; no state links this call to
     * endInReplyTo.
     */
    public void startInReplyTo(final String ref, final String href, final String type, final String source,
            final Attributes atts) throws SAXException {

    }

    public void endInReplyTo() throws SAXException {

    }

    public void startTotal(final Attributes atts) throws SAXException {

    }

    public void endTotal() throws SAXException {

    }

}
