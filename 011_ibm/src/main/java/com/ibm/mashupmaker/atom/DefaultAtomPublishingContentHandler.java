/*
 * Adds attribute-free start methods and atomXxx value methods to the Publishing Protocol
 * callbacks. Several are overloaded on String versus URL or Boolean, and edited is offered as Date
 * or long. End events come unchanged from the inherited interface.
 */
package com.ibm.mashupmaker.atom;

import com.ibm.mashupmaker.xml.DefaultContentHandler;

import java.net.URL;
import java.util.Date;

import org.xml.sax.SAXException;

/** 
 * Convenience interface for an {@link AtomPublishingContentHandler} that also
 * follows the contract of {@link DefaultContentHandler}. It offers
 * attribute-free start events and typed value events for the Atom Publishing
 * Protocol elements.
 */
public interface DefaultAtomPublishingContentHandler extends ResettableAtomPublishingContentHandler,
                                                             DefaultContentHandler 
{
    public void startService()
        throws SAXException;

    public void startWorkspace()
        throws SAXException;

    /**
     * startCollection(null) does not compile without a cast, because both the String and URL
     * overloads apply.
     */
    public void startCollection(String href)
        throws SAXException;

    public void startCollection(URL href)
        throws SAXException;

    public void startAccept()
        throws SAXException;

    /**
     * A null literal first argument is ambiguous among the four startCategories overloads (String,
     * URL and Boolean), so callers pass a typed variable or a cast.
     */
    public void startCategories(String href)
        throws SAXException;

    public void startCategories(URL href)
        throws SAXException;

    /**
     * fixed is a boxed Boolean, so null is legal beside true and false; the inherited form passes
     * fixed as a String.
     */
    public void startCategories(Boolean fixed,
                                String scheme)
        throws SAXException;

    public void startCategories(String href,
                                String scheme)
        throws SAXException;

    public void startControl()
        throws SAXException;

    public void startDraft()
        throws SAXException;

    public void startEdited()
        throws SAXException;

    public void atomCollection(String href)
        throws SAXException;

    public void atomCollection(URL href)
        throws SAXException;

    public void atomCategories(String href)
        throws SAXException;

    public void atomCategories(URL href)
        throws SAXException;

    public void atomCategories(Boolean fixed,
                               String scheme)
        throws SAXException;

    public void atomCategories(String href,
                               String scheme)
        throws SAXException;

    /**
     * atomDraft and atomControl accept the value either as a Boolean, null included, or as a
     * String.
     */
    public void atomDraft(Boolean draft)
        throws SAXException;

    public void atomDraft(String draft)
        throws SAXException;

    public void atomControl(Boolean control)
        throws SAXException;

    public void atomControl(String control)
        throws SAXException;

    public void atomEdited(Date edited)
        throws SAXException;

    public void atomEdited(long edited)
        throws SAXException;

    public void atomAccept(String accept)
        throws SAXException;

}
