/*
 * Declares the callbacks for observing an Atom Publishing Protocol service document. Service,
 * workspace, collection, accept, categories, control, draft and edited each get a start method
 * with Attributes and an end method with no parameters. Only collection and categories also
 * receive attribute values as separate strings. fixed reaches startCategories as an unconverted
 * String, unlike the Boolean overload in the Default variant.
 */
package com.ibm.mashupmaker.atom;

import com.ibm.mashupmaker.xml.ResettableContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Interface for observing an Atom Publishing Protocol document.
 */
public interface AtomPublishingContentHandler extends ResettableContentHandler 
{
    public void startService(Attributes atts)
        throws SAXException;

    public void endService()
        throws SAXException;

    public void startWorkspace(Attributes atts)
        throws SAXException;

    public void endWorkspace()
        throws SAXException;
    
    public void startCollection(String href, Attributes atts)
        throws SAXException;

    public void endCollection()
        throws SAXException;

    public void startAccept(Attributes atts)
        throws SAXException;

    public void endAccept()
        throws SAXException;

    public void startCategories(String href, String fixed, String scheme, Attributes atts)
        throws SAXException;

    public void endCategories()
        throws SAXException;

    public void startControl(Attributes atts)
        throws SAXException;

    public void endControl()
        throws SAXException;

    public void startDraft(Attributes atts)
        throws SAXException;

    public void endDraft()
        throws SAXException;

    public void startEdited(Attributes atts)
        throws SAXException;

    public void endEdited()
        throws SAXException;

}; // interface AtomPublishingContentHandler
