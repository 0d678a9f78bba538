/*
 * Turns a TemplateInputSource into an Atom feed of templates by pushing SAX-style events through
 * an Atom content handler, so parse is what produces the output. parse reads the optional start
 * and num paging parameters into fields, then startFeed writes the namespaces and feed header,
 * generateTemplateEntries writes the paging link, the collection metadata and the entries, and
 * endFeed closes the feed. A DELETE request short-circuits to an empty document. The start and num
 * fields and the single AttributesImpl buffer are shared state between these steps, so the three
 * feed methods must run in that order after the parameters are read.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.mashups.template.TemplateNode;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.utils.LocaleNodeByTitleComparator;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Acts as the SAX reader whose parse call emits the feed; startFeed registers this reader as the
 * content handler of atomHandler, so the Atom events flow back through this object.
 */
public class TemplateXmlReader extends XMLReaderBase {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " + //$NON-NLS-1$
			", " + //$NON-NLS-1$
			"(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - " //$NON-NLS-1$
			+ "All Rights reserved. US Government Users " //$NON-NLS-1$
			+ "Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// this is the delegate for atom support
	protected final DefaultAtomContentHandler atomHandler;

	/**
	 * One attribute buffer reused for every element that carries attributes; it is cleared before
	 * each refill, otherwise attributes from the previous element would be written again.
	 */
	protected final AttributesImpl attributes = new AttributesImpl();

	private final static String TEMPLATE_ID_PREFIX = "template:id:";
	private final static String TEMPLATE_COLLECTION_URI_PREFIX = "?uri=template:";
	private final static String TEMPLATE_NODE_URI_PREFIX = "?uri=template:id:";
	private static final String TEMPLATE_FEED_TITLE = "IBM Mashup Center Application Infrastructure Feed";
	private static final String TEMPLATE = "template";
	private static final String TEMPLATE_COLLECTION_TITLE = "Collection of Templates";
	/**
	 * A value of -1 means no paging was requested; paging and the next link apply only when both
	 * start and num are zero or more.
	 */
	int start = -1;
	int num = -1;

	/**
	 * The Atom handler is created once per reader by the factory and kept for every parse call.
	 */
	public TemplateXmlReader(AtomXMLReaderFactory atomXMLReaderFactory) throws SAXException {
		this.atomHandler = atomXMLReaderFactory.createAtomContentHandler();
	}

	@Override
	public void parse(InputSource input) throws SAXException, IOException {
		// The assert only runs with assertions enabled; without them, any other InputSource type
		// fails on the cast below with a ClassCastException.
		assert (input instanceof TemplateInputSource);
		TemplateInputSource tis = (TemplateInputSource) input;
		// For DELETE, only the document start and end are emitted, so the result is an empty
		// document with no feed element.
		if (tis.getRequestMethod().equalsIgnoreCase("DELETE")) {
			this.atomHandler.startDocument();

			this.atomHandler.endDocument();
			return;
		}
		Map params = tis.getParameters();

		String[] emptyString = (String[]) null;

		// Parameter values are string arrays and only the first value is used; a non-numeric value
		// makes Integer.parseInt throw NumberFormatException before any output is written.
		String[] startAry = (String[]) params.get("start");
		if (startAry != null) {
			this.start = Integer.parseInt(startAry[0]);
		}

		String[] numAry = (String[]) params.get("num");
		if (numAry != null) {
			this.num = Integer.parseInt(numAry[0]);
		}

		startFeed(tis);

		generateTemplateEntries(tis);

		endFeed(tis);
	}

	private void startFeed(TemplateInputSource tis) throws SAXException {
		Map params = tis.getParameters();
		String baseUrl = ContextUtil.computeLinkBaseUrl(tis.getRequest());
		// For example, a base URL B gives the self URL B?uri=template:collection, which then gets
		// the digest parameter added by ContextUtil.
		String selfUrl = baseUrl + TEMPLATE_COLLECTION_URI_PREFIX + "collection";
		String url = ContextUtil.addDigestParameter(params, selfUrl);

		// The content handler must be set before startDocument so that the very first event
		// already reaches this reader.
		this.atomHandler.setContentHandler(this);
		this.atomHandler.startDocument();

		// write the namespaces
		this.atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
		this.atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
		this.atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
		this.atomHandler.startPrefixMapping("ca", "http://www.ibm.com/xmlns/prod/composite-applications/v1.0");
		// The base prefix is mapped to the same digested self URL that the self link below uses.
		this.atomHandler.startPrefixMapping("base", url);
		this.atomHandler.startFeed();
		this.atomHandler.atomTitle(TEMPLATE_FEED_TITLE);

		this.atomHandler.atomAuthor("Lotus Mashups/2.0");

		// the feed url is computed from the incoming request
		this.atomHandler.atomLink(url, "self", "application/atom+xml");

		// the id is the collection id or the id of the requested template
		TemplateNode tNode = tis.getTemplateNode();
		// With no single template on the input source, the feed id is the fixed collection id;
		// otherwise it is template:id: followed by the template's identifier.
		if (tNode == null) {
			this.atomHandler.atomId("template:collection");
		} else {
			this.atomHandler.atomId(TEMPLATE_ID_PREFIX + tNode.getObjectID().getIdentifier());
		}

		// set update time to the lastModified of template if it exists
		if ((tNode != null) && (tNode.getLastModified() != null)) {
			this.atomHandler.atomUpdated(tNode.getLastModified());
		} else {
			this.atomHandler.atomUpdated(System.currentTimeMillis());
		}
	}

	private void endFeed(TemplateInputSource tis) throws SAXException {
		this.atomHandler.endFeed();
		this.atomHandler.endDocument();
	}

	private void generateTemplateEntries(TemplateInputSource tis) throws SAXException, IOException {

		String[] uriParts = tis.getUriParts();
		Map params = tis.getParameters();
		String baseUrl = ContextUtil.computeLinkBaseUrl(tis.getRequest());
		// The second URI part decides between the collection view and a single-template view; the
		// array must hold at least two parts.
		boolean isCollection = uriParts[1].equals("collection");
		List tplNodes = tis.getTemplateNodes();
		// Example: start 0 and num 10 give nextstart 10, and the next link is written only when 10
		// <= size - 1, that is, when there are at least 11 template nodes.
		int nextstart = this.start + this.num;

		if ((tplNodes != null) && (this.start >= 0) && (this.num >= 0) && (nextstart <= tplNodes.size() - 1)) {
			if (isCollection) {
				String nextLink = baseUrl + TEMPLATE_COLLECTION_URI_PREFIX + "collection" + '&' + "start" + '=' + nextstart + '&' + "num" + '='
						+ this.num;

				nextLink = ContextUtil.addDigestParameter(params, nextLink);
				this.atomHandler.atomLink(nextLink, "next", "application/atom+xml", null, null, null);
			} else {
				// The single-template next link puts the template identifier after ?uri=template:
				// in place of collection, so getTemplateNode must not be null on this path.
				String nextLink = baseUrl + TEMPLATE_COLLECTION_URI_PREFIX + tis.getTemplateNode().getObjectID().getIdentifier() + '&' + "start" + '=' + nextstart + '&'
						+ "num" + '=' + this.num;
				nextLink = ContextUtil.addDigestParameter(params, nextLink);
				this.atomHandler.atomLink(nextLink, "next", "application/atom+xml", null, null, null);
			}
		}

		// totalResults counts every template node, not just the current page, and is 0 when the
		// node list is null.
		if (isCollection) {
			int totalResults = 0;
			// if there are no template nodes, report 0 results
			if (tplNodes != null) {
				totalResults = tplNodes.size();
			}
			this.attributes.clear();
			this.atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults", this.attributes);
			this.atomHandler.text(String.valueOf(totalResults));
			this.atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults");
			this.attributes.clear();
			// The app:collection href is relative, with no base URL and no digest parameter.
			this.attributes.addAttribute("", "href", "href", "CDATA", TEMPLATE_COLLECTION_URI_PREFIX + "collection");
			this.atomHandler.startElement("http://www.w3.org/2007/app", "collection", "app:collection", this.attributes);
			this.atomHandler.atomTitle(TEMPLATE_COLLECTION_TITLE);
			this.atomHandler.endElement("http://www.w3.org/2007/app", "collection", "app:collection");
		}

		// retrieve the locale request by the client
		Locale l = tis.getLocale();

		// If it's a request for a specific template, then render that template.
		if (!isCollection) {
			// A single-template request writes exactly one entry, built from getTemplateNode,
			// whatever the paging parameters say.
			generateTemplateEntry(tis.getTemplateNode(), params, baseUrl, l);
		}

		// If it's a request for the template collection, render it according to
		// the pagination request.
		else {
			// sorting the template nodes and choosing the nodes needed for
			// rendering
			if (tplNodes != null) {
				try {
					// The list is sorted in place by title in the requested locale; any exception
					// from the sort is dropped, and rendering goes on with the list in whatever
					// order it then has.
					Collections.sort(tplNodes, new LocaleNodeByTitleComparator(l));
				} catch (Exception exception) {
				}

				// if there is any pagination request then render the pageNodes
				// only
				if ((this.start >= 0) && (this.num >= 0)) {
					// Example: start 5, num 10 and 12 nodes give endIndex 15, capped to 12, so
					// indices 5 through 11 are rendered; a start at or past the size renders no
					// entries.
					int startIndex = this.start;
					int endIndex = this.start + this.num;
					if (tplNodes.size() < endIndex) {
						endIndex = tplNodes.size();
					}
					for (int i = startIndex; i < endIndex; i++) {
						TemplateNode lcNode = (TemplateNode) tplNodes.get(i);
						generateTemplateEntry(lcNode, params, baseUrl, l);
					}
				} else {
					// Without paging parameters, every sorted node is rendered.
					for (Iterator node_iterator = tplNodes.iterator(); node_iterator.hasNext();) {
						TemplateNode lcNode = (TemplateNode) node_iterator.next();
						generateTemplateEntry(lcNode, params, baseUrl, l);
					}
				}
			}
		}
	}

	/**
	 * Writes one atom:entry for a template: its id, a title and summary in a locale chosen from
	 * the node's own locales, self, edit and related links, timestamps, and ca:template content
	 * listing the titles and descriptions for all locales.
	 */
	private void generateTemplateEntry(TemplateNode tplNode, Map<String, String[]> params, String baseUrl, Locale l) throws SAXException, IOException {

		// store the tplNodeId
		String tplNodeId = tplNode.getObjectID().getIdentifier();
		// This attributes objects is recycled and must therefore have been
		// cleared.
		// 1. Start the entry element.
		this.atomHandler.startEntry();
		// 2. Give the entry an Id.
		this.atomHandler.atomId(TEMPLATE_ID_PREFIX + tplNodeId);
		// 3. Give the entry a title element.
		Locale effectiveLocale = LocalHelper.fallback(tplNode.getLocales(), l);
		// effectiveLocale comes from LocalHelper.fallback against the requested locale and may be
		// null, in which case the title and summary below are written without a locale.
		String title = tplNode.getTitle(effectiveLocale);
		// A missing title is written as the literal "undefined" so that the entry always has a
		// title.
		title = (title == null) ? "undefined" : title;

		if (effectiveLocale == null) {
			this.atomHandler.atomTitle(title);
		} else {
			this.atomHandler.atomTitle(title, effectiveLocale);
		}

		// 4. Populate atom:summary. If the templatenode description is empty
		// then do not write the summary element.
		String description = tplNode.getDescription(effectiveLocale);
		if ((description != null) && (!description.isEmpty())) {

			if (effectiveLocale == null) {
				this.atomHandler.atomSummary(description);
			} else {
				this.atomHandler.atomSummary(description, effectiveLocale);
			}
		}

		// 5. Populate atom:link
		// 5.a With rel=self, link to the template entry
		String uriNotEnc = TEMPLATE_NODE_URI_PREFIX + tplNodeId + "&update=replace";
		String link = baseUrl + uriNotEnc;
		link = ContextUtil.addDigestParameter(params, link);
		this.atomHandler.atomLink(link, "self", "application/atom+xml", null, null, null);

		// 5.b. With rel=edit, setup node collection entry
		String editLink = baseUrl + uriNotEnc;
		editLink = ContextUtil.addDigestParameter(params, editLink);
		this.atomHandler.atomLink(editLink, "edit", "application/atom+xml", null, null, null);

		// 5.c. With ca:rel=roles, setup link to the template's roles.
		String moduleFilesViewLink = TEMPLATE_NODE_URI_PREFIX + tplNodeId + ":" + "roles";
		moduleFilesViewLink = baseUrl + moduleFilesViewLink;
		moduleFilesViewLink = ContextUtil.addDigestParameter(params, moduleFilesViewLink);

		this.attributes.clear();
		this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "roles");
		this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
		this.attributes.addAttribute("", "href", "href", "CDATA", moduleFilesViewLink);
		this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
		this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
		this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");

		// 5.e. With ca:rel=members ca:roletype=view, setup link to the
		// view members.
		String moduleFilesEditLink = TEMPLATE_NODE_URI_PREFIX + tplNodeId + ":" + "members" + ":" + "view";
		moduleFilesEditLink = baseUrl + moduleFilesEditLink;
		moduleFilesEditLink = ContextUtil.addDigestParameter(params, moduleFilesEditLink);

		this.attributes.clear();
		this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "members");
		this.attributes.addAttribute("", "ca:roletype", "ca:roletype", "NMTOKEN", "view");
		this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
		this.attributes.addAttribute("", "href", "href", "CDATA", moduleFilesEditLink);
		this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
		this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
		this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");

		// 5.f. With ca:rel=members ca:roletype=edit, setup link to the
		// edit members.
		String moduleFilesEditLink2 = TEMPLATE_NODE_URI_PREFIX + tplNodeId + ":" + "members" + ":" + "edit";
		moduleFilesEditLink2 = baseUrl + moduleFilesEditLink2;
		moduleFilesEditLink2 = ContextUtil.addDigestParameter(params, moduleFilesEditLink2);

		this.attributes.clear();
		this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "members");
		this.attributes.addAttribute("", "ca:roletype", "ca:roletype", "NMTOKEN", "edit");
		this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
		this.attributes.addAttribute("", "href", "href", "CDATA", moduleFilesEditLink2);
		this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
		this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
		this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");

		// 5.g. With ca:rel=application-members, setup link to all members
		// of the template.
		String connectorEditLink = TEMPLATE_NODE_URI_PREFIX + tplNodeId + ":" + "members";
		connectorEditLink = baseUrl + connectorEditLink;
		connectorEditLink = ContextUtil.addDigestParameter(params, connectorEditLink);

		this.attributes.clear();
		this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "application-members");
		this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
		this.attributes.addAttribute("", "href", "href", "CDATA", connectorEditLink);
		this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
		this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
		this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");

		// With ca:rel=template-export, provide a link to the zip export of
		// the template
		String uri = TEMPLATE_NODE_URI_PREFIX + tplNodeId + "&mime-type=application/zip";
		String moduleExportLink = baseUrl + uri;
		moduleExportLink = ContextUtil.addDigestParameter(params, moduleExportLink);

		this.attributes.clear();
		this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "template-export");
		this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
		this.attributes.addAttribute("", "href", "href", "CDATA", moduleExportLink);
		this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+zip");
		this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
		this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");

		// 6. Set updated and published time
		if (tplNode.getLastModified() != null) {
			this.atomHandler.atomUpdated(tplNode.getLastModified());
		} else {
			this.atomHandler.atomUpdated(System.currentTimeMillis());
		}

		if (tplNode.getCreated() != null) {
			this.atomHandler.atomPublished(tplNode.getCreated());
		} else {
			this.atomHandler.atomPublished(System.currentTimeMillis());
		}

		// 7. Set summary meta data
		String description1 = tplNode.getDescription(LocalHelper.fallback(tplNode.getLocales(), l));

		if ((description1 != null) && (!description1.equals("")) && ((description == null) || description.isEmpty())) {
			// If description is not empty and step 4 wrote no summary, then write a
			// summary; otherwise, generate no summary element.
			this.atomHandler.atomSummary(description1);
		}

		// 8. Write the template content as ca:template XML.
		this.atomHandler.startContent("application/xml", null);
		this.attributes.clear();
		this.attributes.addAttribute("", "ca:id", "ca:id", "NMTOKEN", tplNodeId);
		this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", TEMPLATE, "ca:template", this.attributes);
		// 8.0 Titles for all locales
		Collection locales = tplNode.getLocales();
		Iterator it = locales.iterator();
		// First everything goes into the title and then the description
		while (it.hasNext()) {
			Locale loc = (Locale) it.next();
			String name = tplNode.getTitle(loc);

			if (name != null && !name.equals("")) {

				this.attributes.clear();
				this.attributes.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN", LocalHelper.getXMLLangLocale(loc));
				this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "title", "ca:title", this.attributes);
				this.atomHandler.text(name);
				this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "title", "ca:title");
			}
		}
		// A fresh iterator is needed because the title loop has used up the first one.
		it = locales.iterator();

		// 8.1 Descriptions for all locales
		while (it.hasNext()) {
			Locale loc = (Locale) it.next();
			String desc = tplNode.getDescription(loc);

			if (desc != null && !desc.equals("")) {
				this.attributes.clear();
				this.attributes.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN", LocalHelper.getXMLLangLocale(loc));
				this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "description", "ca:description", this.attributes);
				this.atomHandler.text(desc);
				this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "description", "ca:description");
			}
		}

		// Elements are closed in the reverse order they were opened: ca:template, then the
		// content, then the entry.
		this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", TEMPLATE, "ca:template");
		this.atomHandler.endContent();
		// write the entry end element.
		this.atomHandler.endEntry();
	}

}
