package com.ibm.mashupmaker.atom;

import com.ibm.mashupmaker.xml.DefaultContentHandler;

import java.net.URL;

import org.xml.sax.SAXException;

/** 
 * Convenience interface for an {@link AtomThreadingContentHandler} that also
 * follows the contract of {@link DefaultContentHandler}. It offers
 * attribute-free start events and typed value events for the Atom Threading
 * Extensions elements.
 */
public interface DefaultAtomThreadingContentHandler extends ResettableAtomThreadingContentHandler,
                                                            DefaultContentHandler 
{
    public void startInReplyTo(String ref,
                               String href,
                               String source,
                               String type)
        throws SAXException;

    /**
     * If ref, href and source are all null literals, both the String and the URL overloads apply
     * and the call needs a cast. The same holds for atomInReplyTo.
     */
    public void startInReplyTo(URL ref,
                               URL href,
                               URL source,
                               String type)
        throws SAXException;

    public void startTotal()
        throws SAXException;

    public void atomInReplyTo(String ref,
                              String href,
                              String source,
                              String type)
        throws SAXException;

    public void atomInReplyTo(URL ref,
                              URL href,
                              URL source,
                              String type)
        throws SAXException;

    /**
     * total is an int, so a value above Integer.MAX_VALUE cannot be passed here.
     */
    public void atomTotal(int total)
        throws SAXException;

}
