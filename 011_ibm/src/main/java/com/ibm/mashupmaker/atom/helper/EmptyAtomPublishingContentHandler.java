/*
 * Supplies empty bodies for every AtomPublishingContentHandler callback so subclasses override
 * only the publishing elements they need. Each element has a start method that takes attributes,
 * some with extra string arguments, and an end method that takes none.
 * LeafAtomPublishingContentHandler derives its shared no-op delegate from this class.
 */
package com.ibm.mashupmaker.atom.helper;

import com.ibm.mashupmaker.atom.AtomPublishingContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A convenience class that contains empty implementations of all Atom
 * Publishing {@link AtomPublishingContentHandler} callbacks.
 */
public class EmptyAtomPublishingContentHandler extends LeafContentHandler
        implements AtomPublishingContentHandler {

    public void startAccept(final Attributes atts) throws SAXException {
        // empty
    }

    public void endAccept() throws SAXException {
        // empty
    }

    /**
     * The fixed, scheme and href values are ignored along with the attribute list, and none is
     * checked for null.
     */
    public void startCategories(final String fixed, final String scheme,
            final String href, final Attributes atts) throws SAXException {
        // empty
    }

    public void endCategories() throws SAXException {
        // empty
    }

    /**
     * The collection's href is dropped, and no state is kept between startCollection and
     * endCollection, so the calls need not pair.
     */
    public void startCollection(final String href, final Attributes atts)
            throws SAXException {
        // empty
    }

    public void endCollection() throws SAXException {
        // empty
    }

    public void startControl(final Attributes atts) throws SAXException {
        // empty
    }

    public void endControl() throws SAXException {
        // empty
    }

    public void startDraft(final Attributes atts) throws SAXException {
        // empty
    }

    public void endDraft() throws SAXException {
        // empty
    }

    public void startEdited(final Attributes atts) throws SAXException {
        // empty
    }

    public void endEdited() throws SAXException {
        // empty
    }

    public void startService(final Attributes atts) throws SAXException {
        // empty
    }

    public void endService() throws SAXException {
        // empty

    }

    public void startWorkspace(final Attributes atts) throws SAXException {
        // empty
    }

    public void endWorkspace() throws SAXException {
        // empty
    }

}
