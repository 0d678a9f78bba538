package com.ibm.mm.framework.rest.next.utils;

import com.ibm.mashups.Localized;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.Constants;

import java.util.Collection;
import java.util.Locale;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Helper class used to get localized model elements XML serialized.
 */
public class LocalizedHelper {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final AttributesImpl attributes = new AttributesImpl();

    /**
     * Add localized titles and descriptions.
     * 
     * @param localized
     *      The instance of a localized model element.
     * @param contentHandler
     *      The instance of <code>DefaultAtomContentHandler</code>.
     * @throws SAXException
     *      If something goes wrong.
     */
    public static void addLocalized(final Localized localized, final DefaultAtomContentHandler contentHandler) throws SAXException {
        // A fresh attribute list per call keeps callers from sharing mutable attribute state.
        addLocalized(localized, contentHandler, new AttributesImpl());
    }

    /**
     * Add localized titles and descriptions.
     * 
     * @param localized
     *      The instance of a localized model element.
     * @param contentHandler
     *      The instance of <code>DefaultAtomContentHandler</code>      
     * @param attrs
     *      The attribute implementation.
     * @throws SAXException
     *      If something goes wrong.
     */
    @SuppressWarnings("unchecked")
    public static void addLocalized(final Localized localized, final DefaultAtomContentHandler contentHandler, final AttributesImpl attrs) throws SAXException {
        // A null locale collection writes nothing at all, not even empty title or description
        // elements.
        if (localized.getLocales() != null) {
            // The wrapping element is opened only on the first non-null value, so a model without
            // titles gets no empty model:title element.
            boolean hit = false;
            // The detour through the raw Collection type lets the untyped locale collection be
            // read as Locale. An element of another type fails with ClassCastException when the
            // loop reads it.
            for (final Locale locale : (Collection<Locale>) (Collection) localized.getLocales()) {
                final String title = localized.getTitle(locale);
                if (title != null) {
                    if (!hit) {
                        contentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                                    "title",
                                                    "model:title",
                                                    com.ibm.mm.xml.utils.Constants.NULL_ATTRS);
                        hit = true;
                    }
                    // addNlsString appends xml:lang to this list rather than replacing it.
                    // Clearing first keeps each nls-string to one xml:lang and drops anything the
                    // caller put in attrs.
                    attrs.clear();
                    addNlsString(locale, title, contentHandler, attrs);
                }
            }
            if (hit) {
                contentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                          "title",
                                          "model:title");
                // Resetting the flag lets the description pass open its own element on its first
                // hit.
                hit = false;
            }

            // This is a second pass over the same locales. All titles are written before any
            // description, so the output is one model:title followed by one model:description.
            for (final Locale locale : (Collection<Locale>) (Collection) localized.getLocales()) {
                final String description = localized.getDescription(locale);
                if (description != null) {
                    if (!hit) {
                        contentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                                    "description",
                                                    "model:description",
                                                    com.ibm.mm.xml.utils.Constants.NULL_ATTRS);
                        hit = true;
                    }
                    attrs.clear();
                    addNlsString(locale, description, contentHandler, attrs);
                }
            }
            if (hit) {
                contentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                          "description",
                                          "model:description");
            }
        }
    }

    /**
     * Add atom model:title element
     * 
     * @param locale
     *      The locale of the title.
     * @param title
     *      The title value
     * @param contentHandler
     *      The atom content handler.
     * @throws SAXException
     *      If something goes wrong.
     */
    public static void addModelTitle(final Locale locale,
                                     final String title,
                                     final DefaultAtomContentHandler contentHandler) throws SAXException {
        // The element is written in every case. With a null title it comes out empty, because
        // addNlsString skips null values.
        contentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                    "title",
                                    "model:title",
                                    com.ibm.mm.xml.utils.Constants.NULL_ATTRS);
        addNlsString(locale, title, contentHandler);
        contentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                  "title",
                                  "model:title");
    }

    /**
     * Add atom model:description element.
     * 
     * @param locale
     *      The locale of the description.
     * @param description
     *      The description value.
     * @param contentHandler
     *      The atom content handler.
     * @throws SAXException
     *      If something goes wrong.
     */
    public static void addModelDescription(final Locale locale,
                                           final String description,
                                           final DefaultAtomContentHandler contentHandler) throws SAXException {
        contentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                    "description",
                                    "model:description",
                                    com.ibm.mm.xml.utils.Constants.NULL_ATTRS);
        addNlsString(locale, description, contentHandler);
        contentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                  "description",
                                  "model:description");
    }

    /**
     * Add a base:nls-string to the model element.
     * 
     * @param locale
     *      The locale of the value.
     * @param value
     *      The value of the model element.
     * @param contentHandler
     *      The atom content handler.
     * @param attributes
     *      The attribute implementation.
     * @throws SAXException
     *      If something goes wrong.
     */
    public static void addNlsString(final Locale locale, final String value, final DefaultAtomContentHandler contentHandler, final AttributesImpl attributes) throws SAXException {
        // Null values emit nothing. The attribute is added to whatever the list already holds, so
        // callers that reuse a list must clear it between calls.
        if (value != null) {
            attributes.addAttribute("",  //uri
                                    "xml:lang",  //localName
                                    "xml:lang", //qualifiedName
                                    "NMTOKEN", //type
                                    LocalHelper.getXMLLangLocale(locale));
            contentHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base",
                                        "nls-string",
                                        "base:nls-string",
                                        attributes);
            contentHandler.text(value);
            contentHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base",
                                      "nls-string",
                                      "base:nls-string");
        }
    }

    /**
     * Add a base:nls-string to the model element.
     * 
     * @param locale
     *      The locale of the value.
     * @param value
     *      The value of the model element.
     * @param contentHandler
     *      The atom content handler.
     * @throws SAXException
     *      If something goes wrong.
     */
    public static void addNlsString(final Locale locale, final String value, final DefaultAtomContentHandler contentHandler) throws SAXException {
        if (value != null) {
            // A fresh list, so the element carries only its xml:lang attribute.
            addNlsString(locale, value, contentHandler, new AttributesImpl());
        }
    }

}
