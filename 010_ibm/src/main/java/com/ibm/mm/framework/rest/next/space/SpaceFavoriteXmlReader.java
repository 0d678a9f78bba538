/*
 * Acts as a SAX XMLReader that writes an Atom feed of spaces rather than parsing text. parse reads
 * the URI parts, parameters and request from a SpaceFavoriteInputSource, then drives the factory's
 * Atom content handler, whose events are sent back to this reader. A DELETE yields an empty
 * document. Otherwise it writes the feed header, then either one entry for a single space or, in
 * collection mode, a result count, an app:collection element and the sorted, optionally paged list
 * of entries, then closes the feed. The fields hold per-parse state set in parse and read by the
 * helper methods.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.utils.LocaleNodeByTitleComparator;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class SpaceFavoriteXmlReader extends XMLReaderBase {
	final private static String COPYRIGHT = "Licensed Materials - Property of Acme, , "
			+ "(C) 5724-U69 Copyright Acme Inc. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Inc.";

	/**
	 * Produces the Atom SAX events; setContentHandler(this) is called before each document so the
	 * events are sent to this reader.
	 */
	final protected DefaultAtomContentHandler atomHandler;

	/** The prefix to use in producing <atom:id> elements for Space ids */
	private static final String SPACE_ID_PREFIX = "space-favorite:id:";

	/**
	 * Prefixes appended to urlPath to build links, e.g. urlPath + "?uri=space-favorite:id:" + id +
	 * "&update=replace" for an entry's self link.
	 */
	private static final String SpaceCollectionLinkPrefixAbbr = "?uri=space-favorite:";

	private static final String SpaceNodeLinkPrefixAbbr = "?uri=space-favorite:id:";

	/** Title of the feed */
	private static final String SPACE_FEED_TITLE = "Acme Mashup Center Application Infrastructure Feed";

	/**
	 * Reusable attributes for element creation
	 */
	protected final AttributesImpl attributes = new AttributesImpl();

	/**
	 * The InputSource to generate the feed from
	 */
	protected SpaceFavoriteInputSource inputSource = null;

	/**
	 * The parts of the URI which were used to create this input source
	 */
	protected String[] uriParts = null;

	/**
	 * The request parameters
	 */
	protected Map<String, String[]> params = null;

	/**
	 * The link base URL of the request, used to compute URLs for responses
	 */
	protected String urlPath = null;

	// Paging offset and size, -1 if not requested
	int start = -1;
	/**
	 * start is the first zero-based index in the node list and num the page size; paging applies
	 * only when both are nonnegative.
	 */
	int num = -1;

	/**
	 * Constructor. Grabs the DefaultAtomContentHandler supplied via the
	 * AtomXMLReaderFactory.
	 * 
	 * @param factory
	 * @throws SAXException
	 */
	public SpaceFavoriteXmlReader(AtomXMLReaderFactory factory)
			throws SAXException {
		atomHandler = factory.createAtomContentHandler();
	}

	@Override
	public void parse(InputSource ia) throws SAXException, IOException {
		// The assert only runs with assertions enabled; otherwise a different input source fails
		// at the cast below with ClassCastException.
		assert ia instanceof SpaceFavoriteInputSource;

		inputSource = (SpaceFavoriteInputSource) ia;
		uriParts = inputSource.getUriParts();

		params = inputSource.getParameters();

		// Base URL for every link this reader writes.
		urlPath = ContextUtil.computeLinkBaseUrl(inputSource.getRequest());

		// a delete only gets an empty document
		if (inputSource.getRequestMethod().equalsIgnoreCase("DELETE")) {
			// A DELETE gets a document with no feed element; getRequestMethod must not return null
			// here or the call throws NullPointerException.
			atomHandler.setContentHandler(this);
			atomHandler.startDocument();
			atomHandler.endDocument();
			return;
		}

		Map<String, String[]> parameters = inputSource.getParameters();
		String[] idArray = (String[]) null;
		String[] startArray = parameters
				.get("start");
		if (startArray != null) {
			// Only the first value of each paging parameter is used, and a non-numeric value
			// throws NumberFormatException out of parse.
			start = Integer.parseInt(startArray[0]);
		}
		String[] numArray = parameters
				.get("num");
		if (numArray != null) {
			num = Integer.parseInt(numArray[0]);
		}

		// Order matters: the header opens the feed and document, the entries go inside it, and
		// endFeed closes both.
		startFeed(inputSource);
		generateSpaceEntries();
		endFeed(inputSource);
	}

	/**
	 * Starts the atom feed.
	 * 
	 * @param inputSource
	 * @throws SAXException
	 */
	private void startFeed(SpaceFavoriteInputSource inputSource)
			throws SAXException {

		// Null in collection mode; it decides the feed id and the updated time below.
		SpaceNode spaceNode = inputSource.getSpaceNode();

		// The self link, and the value mapped to the "base" prefix, is the collection URL in both
		// modes.
		String digestedUrlPath = ContextUtil.addDigestParameter(params,
				urlPath + SpaceCollectionLinkPrefixAbbr
						+ "collection");

		atomHandler.setContentHandler(this);
		atomHandler.startDocument();

		atomHandler.startPrefixMapping("atom",
				"http://www.w3.org/2005/Atom");
		atomHandler.startPrefixMapping("app",
				"http://www.w3.org/2007/app");
		atomHandler.startPrefixMapping("opensearch",
				"http://a9.com/-/spec/opensearch/1.1/");
		atomHandler.startPrefixMapping("ca",
				"http://www.ibm.com/xmlns/prod/composite-applications/v1.0");
		atomHandler.startPrefixMapping("ext",
				"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");

		atomHandler.startPrefixMapping("base", digestedUrlPath);

		atomHandler.startFeed();

		atomHandler.atomTitle(SPACE_FEED_TITLE);

		atomHandler.atomAuthor("Lotus Mashups/2.0");

		// self link
		atomHandler.atomLink(digestedUrlPath,
				"self",
				"application/atom+xml");

		// A collection feed gets a fixed id; a single-space feed uses the same prefix as its entry
		// id.
		if (spaceNode == null) {
			atomHandler.atomId("space:collection");
		} else {
			atomHandler
					.atomId(SPACE_ID_PREFIX
							+ spaceNode.getObjectID().getIdentifier());
		}

		// The updated time falls back to the current time when there is no space or it has no
		// modification time.
		if (spaceNode != null) {
			if (spaceNode.getLastModified() != null) {
				atomHandler.atomUpdated(spaceNode.getLastModified());
			} else {
				atomHandler.atomUpdated(System.currentTimeMillis());
			}
		} else {
			atomHandler.atomUpdated(System.currentTimeMillis());
		}
	}

	/**
	 * Ends the atom feed.
	 * 
	 * @param inputSource
	 * @throws SAXException
	 */
	private void endFeed(SpaceFavoriteInputSource inputSource)
			throws SAXException {
		// Closes the feed and document opened in startFeed; the two must stay paired.
		atomHandler.endFeed();
		atomHandler.endDocument();
	}

	/**
	 * Generate the entries for the spaces
	 * 
	 * @throws IOException
	 * @throws SAXException
	 * 
	 */
	private void generateSpaceEntries() throws SAXException, IOException {
		// The data source rejects a null part 1 before parse can run, so equals is not called on
		// null here.
		boolean generateCollection = uriParts[1]
				.equals("collection");

		List<SpaceNode> spaceNodes = inputSource.getSpaceNodes();
		Map<String, String[]> parameters = inputSource.getParameters();

		String base = ContextUtil.computeLinkBaseUrl(inputSource.getRequest());
		// Offset of the following page, e.g. start 0 and num 10 give 10, and a next link is
		// written only if index 10 exists, that is, with at least 11 nodes.
		int newOffset = start + num;

		// link to the next page if there are more entries
		if ((spaceNodes != null) && (start >= 0) && (num >= 0)) {

			if (newOffset <= (spaceNodes.size() - 1)) {

				// In single-space mode the next link carries the space id instead of the
				// collection marker.
				if (generateCollection) {
					atomHandler.atomLink(ContextUtil.addDigestParameter(
							parameters, base + SpaceCollectionLinkPrefixAbbr
									+ "collection" + '&'
									+ "start" + '='
									+ newOffset + '&'
									+ "num" + '=' + num),
							"next",
							"application/atom+xml", null, null,
							null);
				} else {
					atomHandler.atomLink(ContextUtil.addDigestParameter(
							parameters, base + SpaceNodeLinkPrefixAbbr
									+ inputSource.getSpaceNode().getObjectID()
											.getIdentifier() + '&'
									+ "start" + '='
									+ newOffset + '&'
									+ "num" + '='
									+ num), "next",
							"application/atom+xml", null, null,
							null);
				}

			}
		}

		// totalResults reports the size of the whole list, not of the current page.
		if (generateCollection) {

			// Set the total amount of items
			int numOfItems = 0;
			// if there are spaces, set the size of the list with it
			if (spaceNodes != null) {
				numOfItems = spaceNodes.size();

			}
			attributes.clear();
			atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/",
					"totalResults",
					"opensearch:totalResults",
					attributes);
			atomHandler.text(String.valueOf(numOfItems));
			atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/",
					"totalResults",
					"opensearch:totalResults");
			// The app:collection href is the bare relative prefix, without urlPath.
			attributes.clear();
			attributes.addAttribute("",
					"href",
					"href",
					"CDATA",
					SpaceCollectionLinkPrefixAbbr
							+ "collection");

			atomHandler.startElement("http://www.w3.org/2007/app",
					"collection",
					"app:collection", attributes);
			atomHandler.atomTitle("Collection of Spaces");
			atomHandler.endElement("http://www.w3.org/2007/app",
					"collection",
					"app:collection");
		}
		// In single-space mode the input source's space node must be set, as the data source does.
		if (!generateCollection) {
			generateSpaceEntry(inputSource.getSpaceNode());
		} else if (spaceNodes != null) {
			try {
				// Sorts the input source's own list by title in the request locale; any exception
				// is swallowed and the entries are written in whatever order the list then has.
				Collections.sort(spaceNodes, new LocaleNodeByTitleComparator(
						inputSource.getLocale()));
			} catch (Exception e) {
				// do nothing, just take the list as is
			}
			// look to see if paged
			if ((start >= 0) && (num >= 0)) {
				// set endIndex
				int end = start + num;
				// check to make sure that we are not out of bounds
				if (spaceNodes.size() < end) {
					// Clamps the page end, e.g. 25 nodes with start 20 and num 10 give end 30, cut
					// to 25, so entries 20 to 24; a start past the end writes no entries.
					end = spaceNodes.size();
				}
				// loop through rest of entries

				for (int i = start; i < end; i++) {
					generateSpaceEntry(spaceNodes.get(i));
				}
			} else {
				// Without valid paging parameters every node is written.
				for (SpaceNode spaceNode : spaceNodes) {
					generateSpaceEntry(spaceNode);
				}
			}

		}
	}

	private void generateSpaceEntry(SpaceNode spaceNode) throws SAXException,
			IOException {

		// The entry id uses the same prefix as a single-space feed id.
		String spaceId = spaceNode.getObjectID().getIdentifier();
		atomHandler.startEntry();

		atomHandler.atomId(SPACE_ID_PREFIX + spaceId);

		// LocalHelper.fallback picks the locale for title and summary; when it gives null, both
		// are written without a language.
		Locale preferredLocale = LocalHelper.fallback(spaceNode.getLocales(),
				inputSource.getLocale());

		// <atom:title>:
		String value = spaceNode.getTitle(preferredLocale);
		// A missing title becomes an empty one, while a missing or empty description leaves out
		// the summary.
		if (value == null) {
			value = "";
		}
		if (preferredLocale == null) {
			atomHandler.atomTitle(value);
		} else {
			atomHandler.atomTitle(value, preferredLocale);
		}

		// summary/description:
		value = spaceNode.getDescription(preferredLocale);
		if (value != null && !value.isEmpty()) {
			if (preferredLocale == null) {
				atomHandler.atomSummary(value);
			} else {
				atomHandler.atomSummary(value, preferredLocale);
			}
		}

		// <atom:link> elements:
		atomHandler
				.atomLink(
						ContextUtil
								.addDigestParameter(
										params,
										urlPath + SpaceNodeLinkPrefixAbbr
												+ spaceId
												+ "&update=replace"),
						"self",
						"application/atom+xml", null, null, null);

		// The edit link uses the same URL as the self link.
		atomHandler
				.atomLink(
						ContextUtil
								.addDigestParameter(
										params,
										urlPath + SpaceNodeLinkPrefixAbbr
												+ spaceId
												+ "&update=replace"),
						"edit",
						"application/atom+xml", null, null, null);

		// <atom:updated> and <atom:published> elements:

		if (spaceNode.getLastModified() != null) {
			atomHandler.atomUpdated(spaceNode.getLastModified());
		} else {
			atomHandler.atomUpdated(System.currentTimeMillis());
		}

		// Like updated, published falls back to the current time when the node has no creation
		// time.
		if (spaceNode.getCreated() != null) {
			atomHandler.atomPublished(spaceNode.getCreated());
		} else {
			atomHandler.atomPublished(System.currentTimeMillis());
		}

		// The entry content is a ca:application element with the space id, its root navigation id
		// as folder id, and a fixed policy status.
		atomHandler.startContent("application/xml", null);

		// <ca:application> element:
		attributes.clear();
		// The shared attributes buffer was cleared just above because it still held the previous
		// element's attributes.
		attributes.addAttribute("",
				"ca:id", "ca:id", "NMTOKEN",
				spaceNode.getObjectID().getIdentifier());

		attributes.addAttribute("",
				"ca:folder-id", "ca:folder-id",
				"NMTOKEN", spaceNode
						.getRootNavigationID().getIdentifier());
		
		attributes.addAttribute("",
				"ca:policy-status", "ca:policy-status",
				"NMTOKEN", "none");

		atomHandler
				.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0",
						"application",
						"ca:application",
						attributes);

		// TITLE-Children element

		Collection<Locale> localeList = spaceNode.getLocales();
		// One ca:title per locale of the space that has a non-empty title, tagged with that locale
		// as xml:lang.
		for (Locale locale : localeList) {
			String title = spaceNode.getTitle(locale);
			if (title != null && !title.equals("")) {
				attributes.clear();

				attributes.addAttribute("",
						"xml:lang",
						"xml:lang",
						"NMTOKEN",
						LocalHelper.getXMLLangLocale(locale));
				atomHandler
						.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0",
								"title",
								"ca:title",
								attributes);
				atomHandler.text(title);
				atomHandler
						.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0",
								"title",
								"ca:title");
			}
		}
		// DESCRIPTION-Children Elements

		for (Locale locale : localeList) {
			// Same as the title loop, but for non-empty descriptions.
			String description = spaceNode.getDescription(locale);
			if (description != null && !description.equals("")) {
				attributes.clear();

				attributes.addAttribute("",
						"xml:lang",
						"xml:lang",
						"NMTOKEN",
						LocalHelper.getXMLLangLocale(locale));
				atomHandler
						.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0",
								"description",
								"ca:description",
								attributes);
				atomHandler.text(description);
				atomHandler
						.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0",
								"description",
								"ca:description");
			}
		}

		// METADATA-Children element
		MetaData metadata = spaceNode.getMetaData();
		// Each metadata name becomes one ca:meta-data element with the name as attribute and the
		// value as text.
		Collection<String> metaNames = metadata.getNames();
		for (String metaName : metaNames) {
			String metaValue = metadata.getValue(metaName);

			attributes.clear();

			attributes.addAttribute("",
					"ca:name",
					"ca:name",
					"NMTOKEN", metaName);
			atomHandler
					.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0",
							"meta-data",
							"ca:meta-data",
							attributes);
			atomHandler.text(metaValue);
			atomHandler
					.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0",
							"meta-data",
							"ca:meta-data");
		}
		// Closes ca:application, then the content and the entry, in reverse order of opening.
		atomHandler.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0",
				"application",
				"ca:application");
		atomHandler.endContent();
		atomHandler.endEntry();
	}

}
