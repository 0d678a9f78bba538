/*
 * Extends AtomContentHandler with two more event families. The atomXxx methods hand over an
 * element's value as one typed argument, and the start methods here take no Attributes parameter.
 * End events are not redeclared, because the inherited end methods already take no arguments. An
 * implementer must supply every overload: the inherited attribute forms, the attribute-free forms
 * here, and the URI, URL, Date and long variants.
 */
package com.ibm.mashupmaker.atom;

import com.ibm.mashupmaker.xml.DefaultContentHandler;

import java.net.URI;
import java.net.URL;
import java.util.Date;

import org.xml.sax.SAXException;

/** 
 * Convenience interface for an {@link AtomContentHandler} that also
 * follows the contract of {@link DefaultContentHandler}. It offers
 * attribute-free start events and typed value events for the Atom elements.
 */
public interface DefaultAtomContentHandler extends ResettableAtomContentHandler, DefaultContentHandler {

    /**
     * A null literal argument is ambiguous among the String, URI and URL overloads and will not
     * compile, so callers must cast it.
     */
    public void atomURI(String uri)
        throws SAXException;

    public void atomURI(URI uri)
        throws SAXException;

    public void atomURI(URL url)
        throws SAXException;

    public void atomUpdated(Date date)
        throws SAXException;

    public void atomUpdated(long date)
        throws SAXException;

    public void atomTitle(String title)
        throws SAXException;

    public void atomRights(String rights)
        throws SAXException;

    public void atomId(String id)
        throws SAXException;

    public void atomId(URI id)
        throws SAXException;

    public void atomSubtitle(String subtitle)
        throws SAXException;

    public void atomLogo(String logo)
        throws SAXException;

    public void atomLogo(URI logo)
        throws SAXException;

    public void atomLogo(URL logo)
        throws SAXException;

    public void atomIcon(String icon)
        throws SAXException;

    public void atomIcon(URI icon)
        throws SAXException;

    public void atomIcon(URL icon)
        throws SAXException;

    public void atomSummary(String summary)
        throws SAXException;

    public void atomPublished(Date date)
        throws SAXException;

    public void atomPublished(long date)
        throws SAXException;

    public void atomContent(String content)
        throws SAXException;

    /**
     * The value form of startLink: the same six strings, without Attributes.
     */
    public void atomLink(String href,
                         String rel,
                         String type,
                         String hrefLang,
                         String title,
                         String length)
        throws SAXException;

    /**
     * Adds a content string to the uri and version that startGenerator receives.
     */
    public void atomGenerator(String uri,
                              String version,
                              String content)
        throws SAXException;

    public void atomCategory(String term,
                             String scheme,
                             String label)
        throws SAXException;

    public void atomName(String text)
        throws SAXException;

    public void atomEMail(String text)
        throws SAXException;

    public void atomAuthor(String text)
        throws SAXException;

    public void atomContributor(String text)
        throws SAXException;

    /* start */

    public void startFeed()
        throws SAXException;

    /**
     * These overload the inherited start methods of the same name, so startEntry() and
     * startEntry(attrs) reach different methods that an implementer must both provide.
     */
    public void startEntry()
        throws SAXException;

    public void startSource()
        throws SAXException;

    public void startAuthor()
        throws SAXException;

    public void startName()
        throws SAXException;

    public void startURI()
        throws SAXException;

    public void startEMail()
        throws SAXException;

    /**
     * Keeps the separate strings of the inherited start but drops Attributes. The same holds for
     * startContent, startGenerator, startLink and the type-taking starts below.
     */
    public void startCategory(String term,
                              String scheme,
                              String label)
        throws SAXException;

    public void startContent(String type,
                             String src)
        throws SAXException;

    public void startContributor()
        throws SAXException;

    public void startGenerator(String uri,
                               String version)
        throws SAXException;

    public void startIcon()
        throws SAXException;

    public void startId()
        throws SAXException;

    public void startLink(String href,
                          String rel,
                          String type,
                          String hrefLang,
                          String title,
                          String length)
        throws SAXException;

    public void startLogo()
        throws SAXException;

    public void startRights()
        throws SAXException;

    public void startSubtitle(String type)
        throws SAXException;

    public void startSummary(String type)
        throws SAXException;

    public void startTitle(String type)
        throws SAXException;

    public void startUpdated()
        throws SAXException;

    public void startPublished()
        throws SAXException;
}
