/*
 * Builds an Atom feed for a catalog request by emitting SAX events directly rather than parsing
 * any text, so the "input" to parse is a CatalogInputSource holding the nodes and request
 * settings. parse points the Atom content handler's output back at this reader, then calls
 * startFeed, generateAtomEntries and endFeed in that order, which opens the document and feed,
 * writes paging data and one entry per catalog node, and closes both. The single attributes field
 * is shared by all these steps and is cleared before each element that uses it.
 */
package com.ibm.mm.framework.rest.next.catalog;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.MetaDataProvider;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.SAXGenerator;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * XMLReader whose parse call produces events instead of consuming markup; each instance owns one
 * Atom content handler and one attributes buffer, so an instance should serve one parse at a time.
 */
public class CatalogXmlReader extends XMLReaderBase
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /*
     * Internal URLs
     */
    private static final String FEED_ID_PREFIX = "catalog:id:";
    /**
     * Relative query prefix; prepended to the catalog id for the collection href and to
     * "collection@" plus the id for the sub-feed link.
     */
    private static final String CAT_SERVICE_URL_INFIX = "?uri=catalog:id:";

    /**
     * With atomIdInfix it forms entry ids and edit URIs: identifier "abc" in catalog "main" gives
     * "catalog:id:abc@id:main".
     */
    private final static String atomIdPrefix = "catalog:id:"; //$NON-NLS-1$
    private final static String atomIdInfix = "@id:"; //$NON-NLS-1$

    /**
     * Reused for every element that carries attributes; each use must clear it first, or earlier
     * attributes would leak into the next element.
     */
    protected final AttributesImpl attributes = new AttributesImpl();

    protected final DefaultAtomContentHandler atomHandler;

    /**
     * The handler is created once here and reused for every parse on this instance.
     */
    public CatalogXmlReader (AtomXMLReaderFactory factory)
        throws SAXException {
        atomHandler = factory.createAtomContentHandler();
    }

    /**
     * The assertions only run when assertions are enabled; otherwise a source of another type
     * fails with ClassCastException at the cast.
     */
    @Override
    public void parse (InputSource inputSource)
        throws SAXException, IOException
    {
        assert atomHandler != null;
        assert inputSource instanceof CatalogInputSource;

        CatalogInputSource catalogInputSource = (CatalogInputSource) inputSource;

        // Events the handler generates are delivered to this reader, which passes them on to
        // whatever content handler the caller registered.
        atomHandler.setContentHandler (this);

        startFeed (catalogInputSource);
        generateAtomEntries (catalogInputSource);
        endFeed (catalogInputSource);
    }

    private void startFeed (CatalogInputSource catalogInputSource)
        throws SAXException
    {
        catalogInputSource.getRequest().getRequestURL().toString();
        String catalogId = catalogInputSource.getCatalogId();

        atomHandler.startDocument();

        // Prefixes are mapped before the feed element starts so they are in scope for the feed and
        // for every element written beneath it.
        atomHandler.startPrefixMapping("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
        atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
        atomHandler.startPrefixMapping("thr", "http://purl.org/syndication/thread/1.0");
        atomHandler.startPrefixMapping("base", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base");
        atomHandler.startPrefixMapping("model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
        atomHandler.startPrefixMapping("ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
        atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
        atomHandler.startPrefixMapping("xsd", "http://www.w3.org/2001/XMLSchema-datatypes");

        atomHandler.startFeed();

        atomHandler.atomTitle("IBM Lotus Mashups Catalog Feed");
        // Feed id is the fixed prefix plus the catalog id, so feeds for different catalogs get
        // distinct ids.
        atomHandler.atomId(FEED_ID_PREFIX + catalogId);
        // The feed's updated time is the moment of generation, not any node's modification time.
        atomHandler.atomUpdated(System.currentTimeMillis());
    }

    /**
     * Closes the feed before the document, mirroring the order startFeed opened them.
     */
    private void endFeed (CatalogInputSource catalogInputSource)
        throws SAXException
    {
        atomHandler.endFeed();
        atomHandler.endDocument();
    }

    /**
     * Writes the optional next link, the total count, the collection element and then one Atom
     * entry per node, with detail set by the rep value.
     */
    private void generateAtomEntries (CatalogInputSource catalogInputSource)
        throws SAXException
    {
        List<CatalogEntryNode> catalogNodes = catalogInputSource.getCatalogNodes();
        // A null list still leaves a well-formed feed, but with no next link, total count or
        // collection element.
        if (catalogNodes == null) {
            // this is an empty catalog, just return, the calling method wants to generate an empty
            // catalog service response.
            return;
        }
        String linkBaseURL = ContextUtil.computeLinkBaseUrl(catalogInputSource.getRequest());

        final Map<String, String[]> parameters = catalogInputSource.getParameters();

        // Example: start 0, num 10 and 25 nodes give nextStart 10, and 10 <= 24, so a next link is
        // written; start 20 gives 30 > 24, so none is.
        int nextStart = catalogInputSource.getStart() + catalogInputSource.getNum();
        if (catalogNodes!= null && nextStart <= catalogNodes.size() - 1) {
            atomHandler.atomLink(
                linkBaseURL + "?" +
                "uri" + "=" + catalogInputSource.getUri() + '&' +
                "start" + '=' + nextStart + '&' +
                "num" + '=' + catalogInputSource.getNum(),
                "next",
                "application/atom+xml",
                null, null, null);
        }
        // The total comes from getNodeCount, not from the size of the list being rendered.
        int nodeCount = catalogInputSource.getNodeCount();
        attributes.clear();
        atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults", attributes);
        atomHandler.text(String.valueOf(nodeCount));
        atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults");

        attributes.clear();
        attributes.addAttribute("", "href", "href", "NMTOKEN",
                CAT_SERVICE_URL_INFIX + catalogInputSource.getCatalogId());
        atomHandler.startElement("http://www.w3.org/2007/app", "collection", "app:collection", attributes);
        atomHandler.atomTitle("Collection of Catalog Entries");
        atomHandler.endElement("http://www.w3.org/2007/app", "collection", "app:collection");

        // rep "full" (any case) enables author, summaries, all-locale text and the replies link;
        // "medium" or "full" enables metadata; a null or other rep enables neither.
        final boolean generateFullEntries =
            catalogInputSource.getRep() != null && catalogInputSource.getRep().equalsIgnoreCase("full");

        final boolean generateMetaData =
            catalogInputSource.getRep() != null &&
            (catalogInputSource.getRep().equalsIgnoreCase("full") ||
             catalogInputSource.getRep().equalsIgnoreCase("medium"));

        // the following is to check if the current entry is the last one
        Iterator<CatalogEntryNode> nodesIterator = catalogNodes.iterator();
        // One node of lookahead is kept; the loop runs while currentNode is non-null, so an empty
        // list writes no entries and a null element in the list ends the loop there.
        CatalogEntryNode currentNode = null;
        CatalogEntryNode nextNode = null;
        if (nodesIterator.hasNext()) {
            currentNode = nodesIterator.next();
        }
        if (nodesIterator.hasNext()) {
            nextNode = nodesIterator.next();
        }

        while (currentNode!= null) {
            final CatalogEntryNode node = currentNode;
            atomHandler.startEntry();
            atomHandler.atomId(atomIdPrefix + node.getObjectID().getIdentifier() + atomIdInfix + catalogInputSource.getCatalogId());

            // Picks a locale from the node's locales using the request locale; with no title in
            // that locale the entry has no title element.
            Locale fallback = LocalHelper.fallback(node.getLocales(), catalogInputSource.getLocale());
            String title = node.getTitle(fallback);
            if (title!= null) {
                atomHandler.atomTitle(title, fallback);
            }

            // In full mode both summaries fall back to a fixed text when the node has none for the
            // chosen locale.
            if (generateFullEntries) {
                atomHandler.atomAuthor("Lotus Mashups/2.0");

                final String longDescription = node.getDescription(
                        LocalHelper.fallback(node.getLocales(), catalogInputSource.getLocale()));
                final String shortDescription = node.getShortDescription(
                        LocalHelper.fallback(node.getLocales(), catalogInputSource.getLocale()));

                atomHandler.atomSummary(longDescription != null ?
                    longDescription : "There is no description available");
                atomHandler.atomSummary(shortDescription != null ?
                    shortDescription : "There is no description available");
            }
            // A node without a modification time is stamped with the current time.
            if (node.getLastModified() != null) {
                atomHandler.atomUpdated(node.getLastModified());
            } else { // use current date/time
                atomHandler.atomUpdated(System.currentTimeMillis());
            }
            // Add the entry content element.
            atomHandler.startContent("application/xml", null);
            atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "catalog-entry", "model:catalog-entry", SAXGenerator.NULL_ATTRS);
            // Full mode writes title and descriptions through the non-context LocaleUtil calls;
            // other modes choose preferred text using the request context.
            if (generateFullEntries) {
                LocaleUtil.addTitleAndDescription(node, atomHandler);
                LocaleUtil.addShortDescription(node, atomHandler);
            } else {
                LocaleUtil.addPreferredTitleAndDescription(node, catalogInputSource.getContext(), atomHandler);
                LocaleUtil.addPreferredShortDescription(node, catalogInputSource.getContext(), atomHandler);
            }
            // Each of the five optional URLs becomes a link tagged by ext:rel; a null URL writes
            // no link.
            if (node.getDefinitionURL() != null) {
                attributes.clear();
                attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "definition");
                atomHandler.startLink(node.getDefinitionURL().toString(), null, null, null, null, null, attributes);
                atomHandler.endLink();
            }
            if (node.getIconURL() != null) {
                attributes.clear();
                attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "icon");
                atomHandler.startLink(node.getIconURL().toString(), null, null, null, null, null, attributes);
                atomHandler.endLink();
            }
            if (node.getPreviewTnURL() != null) {
                attributes.clear();
                attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "previewThumbnail");
                atomHandler.startLink(node.getPreviewTnURL().toString(), null, null, null, null, null, attributes);
                atomHandler.endLink();
            }
            if (node.getHelpURL() != null) {
                attributes.clear();
                attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "help");
                atomHandler.startLink(node.getHelpURL().toString(), null, null, null, null, null, attributes);
                atomHandler.endLink();
            }
            if (node.getPreviewURL() != null) {
                attributes.clear();
                attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "preview");
                atomHandler.startLink(node.getPreviewURL().toString(), null, null, null, null, null, attributes);
                atomHandler.endLink();
            }

            // here we can generate metadata
            if (generateMetaData &&
                node instanceof MetaDataProvider) {
                    MetaData metaData = ((MetaDataProvider)node).getMetaData();
                    addMetaData(metaData);
            }
            // Closed in reverse of opening: catalog-entry first, then the content element.
            atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "catalog-entry", "model:catalog-entry");
            atomHandler.endContent();
            // Read-only nodes get no edit link; the link requests the full representation of this
            // entry and carries the digest parameter added by ContextUtil.
            if (!node.getReadOnly()) {
                atomHandler.atomLink(
                        ContextUtil.addDigestParameter(parameters,
                            linkBaseURL + "?" + "uri" + "=" + atomIdPrefix + node.getObjectID().getIdentifier() + atomIdInfix + catalogInputSource.getCatalogId() +
                                '&' + "rep" + '=' + "full"),
                            "edit", "application/atom+xml", null, null, null);
            }

            if (generateFullEntries) {
                // only if it has children
                if (catalogInputSource.getAllNodesCount() != 0) {
                    final String subFeed=ContextUtil.addDigestParameter(parameters,
                            linkBaseURL + CAT_SERVICE_URL_INFIX + "collection" + '@' + catalogInputSource.getCatalogId());
                    attributes.clear();
                    attributes.addAttribute("", "rel", "rel", "NMTOKEN", "replies");
                    attributes.addAttribute("", "href", "href", "CDATA", subFeed);
                    attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
                    atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
                    atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
                }
            }

            atomHandler.endEntry();

            // Shift the lookahead: the prepared next node becomes current, and a new one is
            // fetched or null marks the end.
            currentNode = nextNode;
            if (nodesIterator.hasNext()) {
                nextNode = nodesIterator.next();
            } else {
                nextNode = null;
            }
        }
    }

    /**
     * Writes one model:metadata element per name, each holding a base:value typed xsd:string; null
     * metadata or a null name collection writes nothing.
     */
    private void addMetaData(final MetaData metaData)
        throws SAXException {
        if (metaData == null)
            return;

        final Collection<String> metaDataNames = metaData.getNames();
        if (metaDataNames == null)
            return;

        for (final String name : metaDataNames)
        {
            // A buffer local to each name, separate from the shared field; it is cleared between
            // the metadata element and the value element.
            final AttributesImpl mdAttributes = new AttributesImpl();
            mdAttributes.addAttribute("", "name", "name", "NMTOKEN", name);
            atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "metadata", "model:metadata", mdAttributes);
            mdAttributes.clear();
            mdAttributes.addAttribute("", "xsi:type", "xsi:type", "NMTOKEN", "xsd:string");
            String val = metaData.getValue(name);
            // A missing value is written as an empty value attribute rather than being left out.
            if (val == null)
                val = "";
            mdAttributes.addAttribute("", "value", "value", "CDATA", val);

            atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "value", "base:value", mdAttributes);
            atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "value", "base:value");
            atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "metadata", "model:metadata");
        }
    }

}
