/*
 * Writes an Atom feed as SAX events describing a fragment's index.html media. parse drives
 * atomHandler in three fixed steps: a feed preamble with namespace prefixes, title, id, result
 * count and collection; a single entry; and the feed close. generateResourceAtomEntries runs only
 * the entry step against a caller's handler, so the same entry can be placed inside another feed.
 * Every link is the request's base URL plus "?uri=" and a fragment-media URI, passed through
 * ContextUtil.addDigestParameter with the request parameters.
 */
package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.resource.ResourceAtomEntryGenerator;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

@SuppressWarnings("nls")
public class FragmentMediaXmlReader extends XMLReaderBase implements ResourceAtomEntryGenerator {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Used for the feed id and the entry's id and edit link; the edit-media link uses
     * "fragment-media:/" instead.
     */
    private static final String FRAGMENT_MEDIA_ID_PREFIX = "fragment-media:id:";

    /**
     * Not final, so generateResourceAtomEntries can swap in a caller's handler and put this one
     * back afterwards.
     */
    protected DefaultAtomContentHandler atomHandler;
    /**
     * One attribute buffer is reused for every element, so it is cleared before each use.
     */
    private final AttributesImpl attributes = new AttributesImpl();

    public FragmentMediaXmlReader(final AtomXMLReaderFactory atomXmlReaderFactory) throws SAXException, IOException {
        this.atomHandler = atomXmlReaderFactory.createAtomContentHandler();
    }

    /**
     * The context is ignored; links are built from the request held by the input source.
     */
    public void setContext(final Context context) {
    }

    @Override
    public void parse(final InputSource input) throws SAXException, IOException {
        // The assert only runs when assertions are enabled; otherwise any other input source fails
        // with a ClassCastException on the cast.
        assert (input instanceof FragmentInputSource);
        final FragmentInputSource fragmentInput = (FragmentInputSource) input;

        // Points the Atom handler's output at this reader; this must happen before startFeed emits
        // its first event.
        this.atomHandler.setContentHandler(this);

        // generate the preamble of the feed document
        this.startFeed(fragmentInput);

        // generate all the entries in the feed
        this.generateAtomEntries(fragmentInput);

        // generate the postamble of the feed document
        this.endFeed(fragmentInput);
    }

    private void startFeed(final FragmentInputSource input) throws SAXException {

        final String baseUrl = ContextUtil.computeLinkBaseUrl(input.getHttpRequest());

        // With identifier "abc", uri is "fragment-media:id:abc" and href is the base URL plus
        // "?uri=fragment-media:id:abc", with the digest parameter added.
        final String uri = FRAGMENT_MEDIA_ID_PREFIX
                + input.getFragment().getObjectID().getIdentifier();

        final String href = ContextUtil.addDigestParameter(
                input.getParameters(), baseUrl + "?uri=" + uri);

        this.atomHandler.startDocument();
        // The prefixes are mapped before startFeed so they are in scope when the feed element
        // opens.
        this.atomHandler.startPrefixMapping("xhtml",
                "http://www.w3.org/1999/xhtml");
        this.atomHandler.startPrefixMapping("xsi",
                "http://www.w3.org/2001/XMLSchema-instance");
        this.atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
        this.atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
        this.atomHandler.startPrefixMapping("thr",
                "http://purl.org/syndication/thread/1.0");
        this.atomHandler.startPrefixMapping("base",
                "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base");
        this.atomHandler.startPrefixMapping("model",
                "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
        this.atomHandler.startPrefixMapping("ext",
                "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
        this.atomHandler.startPrefixMapping("opensearch",
                "http://a9.com/-/spec/opensearch/1.1/");
        this.atomHandler.startPrefixMapping("xsd",
                "http://www.w3.org/2001/XMLSchema-datatypes");
        this.atomHandler.startFeed();
        this.atomHandler.atomTitle("IBM Lotus Mashups Fragment Media Feed");
        this.atomHandler.atomUpdated(System.currentTimeMillis());
        this.atomHandler.atomId(uri);

        this.attributes.clear();
        this.atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/",
                "totalResults", "opensearch:totalResults", this.attributes);
        // Fixed at "1" because generateAtomEntries writes exactly one entry.
        this.atomHandler.text("1");
        this.atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/",
                "totalResults", "opensearch:totalResults");

        // app:collection
        this.attributes.clear();
        // The collection href uses the same fragment-media id URI as the feed id.
        this.attributes.addAttribute("", "href", "href", "CDATA", href);
        this.atomHandler.startElement("http://www.w3.org/2007/app", "collection",
                "app:collection", this.attributes);
        this.atomHandler.atomTitle("Collection of Fragment Media Resources");
        this.atomHandler.endElement("http://www.w3.org/2007/app", "collection",
                "app:collection");

    } // end of method startFeed

    private void endFeed(final FragmentInputSource input) throws SAXException {
        // Closes the feed and then the document, the reverse of the order in which startFeed
        // opened them.
        this.atomHandler.endFeed();
        this.atomHandler.endDocument();
    }

    /**
     * Generate the atom entry for the fragment's index.html media, with its
     * edit and edit-media links.
     *
     * @throws IOException
     * @throws SAXException
     */
    private void generateAtomEntries(final FragmentInputSource input) throws SAXException,
            IOException {

        final String fileName = "index.html";
        // With identifier "abc", entryId is "abc/index.html", the edit link uses
        // "fragment-media:id:abc/index.html" and the edit-media link uses
        // "fragment-media:/abc/index.html".
        final String entryId = input.getFragment().getObjectID().getIdentifier() + "/" + fileName;
        final Map<String, String[]> parameters = input.getParameters();

        final String baseUrl = ContextUtil.computeLinkBaseUrl(input.getHttpRequest());
        final String editLinkURI = FRAGMENT_MEDIA_ID_PREFIX
                + entryId;
        final String editLink = ContextUtil.addDigestParameter(parameters,
                baseUrl + "?uri=" + editLinkURI);

        final String editMediaLinkURI = "fragment-media:/"
                + input.getFragment().getObjectID().getIdentifier() + "/index.html";
        final String editMediaLink = ContextUtil.addDigestParameter(parameters,
                baseUrl + "?uri=" + editMediaLinkURI);

        // start atom:entry
        this.atomHandler.startEntry();

        // atom:id
        this.atomHandler.atomId(FRAGMENT_MEDIA_ID_PREFIX + entryId);

        // atom:title
        this.atomHandler.atomTitle(fileName);

        // atom:updated
        this.atomHandler.atomUpdated(System.currentTimeMillis());

        // add the atom content with a src pointing to the corresponding media href
        this.attributes.clear();
        // The content element has no inline body; its src is the edit-media link, so readers fetch
        // the HTML from there.
        this.atomHandler.startContent("text/html", editMediaLink, this.attributes);
        this.atomHandler.endContent();

        // atom:link@rel="edit"
        this.atomHandler.atomLink(editLink, "edit", "application/atom+xml", null,
                null, null);

        // atom:link@rel="edit-media"
        this.atomHandler.atomLink(editMediaLink, "edit-media", "text/html", null,
                null, null);

        // end atom:entry
        this.atomHandler.endEntry();

    }

    @Override
    public void generateResourceAtomEntries(final InputSource inputSource,
            final DefaultAtomContentHandler atomContentHandler) throws SAXException, IOException {
        assert (inputSource instanceof FragmentInputSource);
        final FragmentInputSource input = (FragmentInputSource) inputSource;

        // The saved handler is restored in finally, so an exception during generation still leaves
        // this reader writing to its own handler and not the caller's.
        final DefaultAtomContentHandler previousAtomHandler = this.atomHandler;
        this.atomHandler = atomContentHandler;
        try {
            this.generateAtomEntries(input);
        } finally {
            // finally, restore members
            this.atomHandler = previousAtomHandler;
        }
    }

}
