/*
 * Turns the nodes held in a CatalogCategoryInputSource into SAX events for an Atom feed. parse
 * makes this reader the target of an Atom content handler, then writes the feed header, one entry
 * per node inside the paging window, and the footer, in that order. Each entry has a localized
 * title and summary with fallbacks, a category payload, an edit link and a related link to the
 * category's own entries. Link URLs start from a base computed from the request, and each gets a
 * digest parameter derived from the request parameters.
 */
package com.ibm.mm.framework.rest.next.catalog.category;

import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.SAXGenerator;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class is a straight-forward reader based on WPs DefaultAtomContentHandler.
 * It flows over the node structure contained in the input source and generates
 * corresponding SAX events.
 * 
 */
public class CatalogCategoryXmlReader 
	extends XMLReaderBase
{
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM, " +
		", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String LOG_CLASS = CatalogCategoryXmlReader.class.getCanonicalName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	private static final String ENTRY_LINK_PREFIX = "?uri=catalog:collection@id:";
	
    // constants
    private static final String atomCollection = "catalog:collection";
    /**
     * The collection link uses this infix. Edit links instead append a category identifier after
     * catalog:id:, which also prefixes each entry's atom id.
     */
    private static final String atomCollectionInfix = "?uri=" + atomCollection;
    private static final String atomIdPrefix = "catalog:id:";
    private static final String atomCategoryInfix = "?uri=" + atomIdPrefix;
	
	/**
	 * Shared attribute buffer, cleared before each use because the collection link and every entry
	 * reuse it.
	 */
	protected final AttributesImpl attributes = new AttributesImpl();
    protected final DefaultAtomContentHandler atomHandler;
    
    /**
     * Fallbacks for a node whose localized title or description is null or only whitespace.
     */
    private static final String WIDGET_DEFAULT_TITLE = "Default Title";
    private static final String WIDGET_DEFAULT_DESC = "Default Description.";    
    /**
     * Fixed paging values for each entry's related link: the first page of 30 items.
     */
    private static final String URL_START_PARAM_VALUE = "0";
    private static final String URL_NUM_PARAM_VALUE = "30";
    
	public CatalogCategoryXmlReader(AtomXMLReaderFactory atomFct) 
		throws SAXException
	{
		// One Atom handler per reader; both are reused across parses.
		atomHandler = atomFct.createAtomContentHandler();
	}
    
	
	@Override
	public void parse(InputSource source) throws SAXException, IOException
	{
		// These checks run only when assertions are enabled. Otherwise a wrong source type fails
		// at the cast below with a ClassCastException.
		assert atomHandler != null: "The AtomContentHandler is not yet initialized"; 
		assert source instanceof CatalogCategoryInputSource:
			"The input source is not of type CatalogCategoryInputSource";
		
        CatalogCategoryInputSource input = (CatalogCategoryInputSource)source;

		// Must come before any feed event: it routes the Atom handler's events back through this
		// reader to whatever handler consumes it.
		atomHandler.setContentHandler(this);
		
		// generate the head and foot elements
		startFeed(input);
		// generate the actual content
        generateAtomEntries(input);        
		// generate footer stuff
		endFeed(input);	
		
	}

	/**
	 * Generates the Atom feed header (including requires namespace
	 * declarations etc.).
	 */
	private void startFeed(CatalogCategoryInputSource inputSource) throws SAXException
	{
	   inputSource.getRequest().getRequestURL().toString();
		// The feed id is the scheme-plus-scheme-specific-part string stored by the data source's
		// reset.
		String uri = inputSource.getUri();
		atomHandler.startDocument();
		// Prefix mappings are declared before startFeed so that they are in scope on the feed
		// element.
		atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
		atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
		atomHandler.startPrefixMapping("thr", "http://purl.org/syndication/thread/1.0");
		atomHandler.startPrefixMapping("base", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base");
		atomHandler.startPrefixMapping("model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
		atomHandler.startPrefixMapping("ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
		atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
		atomHandler.startFeed();
		atomHandler.atomTitle("IBM Lotus Mashups Catalog Feed");
		atomHandler.atomId(uri);
		// The feed's updated time is when it was generated, not any node's modification time.
		atomHandler.atomUpdated(System.currentTimeMillis());
	}

	/**
	 * Ends the atom Feed
	 */
	private void endFeed(CatalogCategoryInputSource inputSource) throws SAXException
	{
		// Add footer stuff
		atomHandler.endFeed();
		atomHandler.endPrefixMapping("xml");
		atomHandler.endPrefixMapping("app");
		atomHandler.endPrefixMapping("atom");
		atomHandler.endPrefixMapping("thr");
		atomHandler.endPrefixMapping("model");
		atomHandler.endPrefixMapping("base");
		atomHandler.endPrefixMapping("ext");
		atomHandler.endPrefixMapping("opensearch");
		atomHandler.endDocument();
	}
	
	/**
	 * Creates the atom entries for the different categories
	 * @throws SAXException 
	 */
	private void generateAtomEntries(CatalogCategoryInputSource inputSource) throws SAXException
	{
		// Construct link URIs as needed
		final boolean tracing = LOGGER.isLoggable(LOG_LEVEL);
		if (tracing) LOGGER.entering(LOG_CLASS, "generateAtomEntries(inputSource)", new Object[] {inputSource});
		
        // Computed once from the request and shared by the collection, edit and related links.
        StringBuilder linkBase = new StringBuilder(ContextUtil.computeLinkBaseUrl(inputSource.getRequest()));
        String baseUrlWithEntryParam = new StringBuilder(linkBase.toString()).append(atomCategoryInfix).toString();
        Map<String, String[]> parameters = inputSource.getParameters();
        
        //Get the list of Catalog Nodes from the input source
        List<CatalogCategoryNode> nodes = inputSource.getNodes();
        //Get the total count of catalog nodes from the input source.
        int totalResultsCount = inputSource.getNodeCount();
        String TOTALRESULTS = "totalResults";
        //Set Total results count in the atom feed
		this.attributes.clear();
		// Writes opensearch:totalResults with the count stored in the input source, independent of
		// how many entries the paging window emits.
		atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", 
                TOTALRESULTS, "opensearch:" + TOTALRESULTS, this.attributes);
		atomHandler.text(String.valueOf(totalResultsCount));
		atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", TOTALRESULTS, "opensearch:" + TOTALRESULTS);
		
		//Set the Atom tags
		attributes.clear();
        // Collection link: the link base plus ?uri=catalog:collection, with the digest parameter
        // added from the request parameters.
        attributes.addAttribute("", "href", "href", "CDATA", 
        		ContextUtil.addDigestParameter(parameters, new StringBuilder(linkBase.toString()).append(atomCollectionInfix).toString()));
        atomHandler.startElement("http://www.w3.org/2007/app", "collection","app:" + "collection", attributes);
        atomHandler.atomTitle("Collection of Catalog Categories");
        atomHandler.endElement("http://www.w3.org/2007/app", "collection", "app:" + "collection");
        
        // Paging window from the input source: start is a node offset and num a page size, where
        // num 0 means no upper bound.
        int start = inputSource.getStart();
        int num = inputSource.getNum();
        
		int i = 0;
        // iterate over entries and create an atom entry
		for (CatalogCategoryNode node : nodes)
		{
			// Nodes before start, or at or past start+num, are skipped but still counted. With
			// start 20 and num 10, indexes 0-19 and 30 onward are skipped and 20-29 become
			// entries; the loop still walks every node.
			if(i < start || (num > 0 && i >= start + num)) {
				i++;
				continue;
			}
			atomHandler.startEntry();
			// title and id
			atomHandler.atomId(new StringBuilder(atomIdPrefix).append(node.getObjectID().getIdentifier()).toString());
			
			// Title and description use the locale that LocalHelper.fallback picks from the node's
			// locales and the request locale.
			String title = node.getTitle(LocalHelper.fallback(node.getLocales(), inputSource.getLocale()));
			String desc = node.getDescription(LocalHelper.fallback(node.getLocales(), inputSource.getLocale()));
			if (title != null && title.trim().length() != 0) 
				atomHandler.atomTitle(title);
			else 
				atomHandler.atomTitle(WIDGET_DEFAULT_TITLE);
			if (desc != null && desc.trim().length() != 0) 
				atomHandler.atomSummary(desc);
			else 
				atomHandler.atomSummary(WIDGET_DEFAULT_DESC);
			// An entry without a modification time gets the current time.
			if (node.getLastModified() != null){
				atomHandler.atomUpdated(node.getLastModified());
			}
			else{
				atomHandler.atomUpdated(System.currentTimeMillis());
			}
			// content
			atomHandler.startContent("application/xml", null);

			// add atom content for the category data
			atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "catalog-category", 
					"model:catalog-category", SAXGenerator.NULL_ATTRS);
			LocaleUtil.addTitleAndDescription(node, atomHandler);
			atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "catalog-category", 
					"model:catalog-category");
			
			atomHandler.endContent();
		    
		    // edit link
			atomHandler.atomLink(ContextUtil.addDigestParameter(parameters, 
			        new StringBuilder(baseUrlWithEntryParam).append(node.getObjectID().getIdentifier()).toString()), 
			        "edit", "application/atom+xml", null, null, null);

			// Cleared here because the buffer may still hold the href from the collection link or
			// the ext:rel from the previous entry.
			attributes.clear();
			
			StringBuilder relatedLink = new StringBuilder(linkBase);
			
			// For an identifier X this yields
			// linkBase?uri=catalog:collection@id:X&start=0&rep=full&aspect=ac&num=30, which then
			// gets the digest parameter.
			relatedLink.append(ENTRY_LINK_PREFIX).append(node.getObjectID().getIdentifier())
				.append('&').append("start").append('=').append(URL_START_PARAM_VALUE)
				.append('&').append("rep").append('=').append("full")
				.append('&').append("aspect").append('=').append("ac").append('&').append("num").append('=')
				.append(URL_NUM_PARAM_VALUE);
			// Marks the related link as leading to the category's entries.
			attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "entries");
			//Writing the related elements to allow it to display for next URL
			atomHandler.startLink(ContextUtil.addDigestParameter(parameters, relatedLink.toString()), "related", "application/atom+xml",
					null, null, null, attributes);
			atomHandler.endLink();
			
			//End the Atom tags
			
			atomHandler.endEntry();
			// Emitted nodes advance the index too, so the window check counts every node in list
			// order.
			i++;
			
			if (tracing) LOGGER.exiting(LOG_CLASS, "generateAtomEntries(inputSource)");
		}
    } // generateAtomEntries
}
