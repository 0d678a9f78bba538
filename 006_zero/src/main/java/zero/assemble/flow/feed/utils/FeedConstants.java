/*
 * Holds the namespace URIs and qualified names that feed code matches and builds elements with,
 * plus a few attribute names and string values for entry operations. QName equality compares
 * namespace URI and local part but not prefix, so each name matches an element under any prefix or
 * a default namespace.
 */
package zero.assemble.flow.feed.utils;

import javax.xml.namespace.QName;

public interface FeedConstants
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";  //$NON-NLS-1$

	public static final String RSS_10_NS = "http://purl.org/rss/1.0/";  //$NON-NLS-1$

	public static final String ATOM10_NS = "http://www.w3.org/2005/Atom";  //$NON-NLS-1$
	public static final String ATOM03_NS = "http://purl.org/atom/ns#";  //$NON-NLS-1$
	public static final String RDF_NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";  //$NON-NLS-1$
	public static final String XML_NS = "http://www.w3.org/XML/1998/namespace";  //$NON-NLS-1$

	/**
	 * Built without a namespace URI, so it matches only an rss element that is in no namespace at
	 * all.
	 */
	public static final QName RSS_QN = new QName("rss");

	/**
	 * An RSS 1.0 document is named by its RDF root element, not by RSS_10_NS.
	 */
	public static final QName RSS_10_QN = new QName(RDF_NS, "RDF");

	/**
	 * The aggregate reader copies only category and entry elements whose names equal these, and
	 * builds its generated feed header from the title, subtitle, link, id, updated and generator
	 * names, so editing any of them changes both what is copied and what is written.
	 */
	public final static QName ATOM10_FEED_QN = new QName(ATOM10_NS, "feed");
	public final static QName ATOM10_SUBTITLE_QN = new QName(ATOM10_NS, "subtitle");
	public final static QName ATOM10_TITLE_QN = new QName(ATOM10_NS, "title");
	public final static QName ATOM10_ENTRY_QN = new QName(ATOM10_NS, "entry");
	public final static QName ATOM10_LINK_QN = new QName(ATOM10_NS, "link");
	public final static QName ATOM10_GENERATOR_QN = new QName(ATOM10_NS, "generator");
	public final static QName ATOM10_AUTHOR_QN = new QName(ATOM10_NS, "author");
	public final static QName ATOM10_CONTENT_QN = new QName(ATOM10_NS, "content");
	public final static QName ATOM10_SUMMARY_QN = new QName(ATOM10_NS, "summary");
	public final static QName ATOM10_CATEGORY_QN = new QName(ATOM10_NS, "category");
	public final static QName ATOM10_PUBLISHED_QN = new QName(ATOM10_NS, "published");
	public final static QName ATOM10_UPDATED_QN = new QName(ATOM10_NS, "updated");
	public final static QName ATOM10_RIGHTS_QN = new QName(ATOM10_NS, "rights");
	public final static QName ATOM10_URI_QN = new QName(ATOM10_NS, "uri");

	public final static QName ATOM03_FEED_QN = new QName(ATOM03_NS, "feed");
	public final static QName ATOM03_CREATED_QN = new QName(ATOM03_NS, "created");
	public final static QName ATOM03_MODIFIED_QN = new QName(ATOM03_NS, "modified");

	/**
	 * Declared among the Atom 0.3 names but lies in the Atom 1.0 namespace.
	 */
	public final static QName ATOM10_ID_QN = new QName(ATOM10_NS, "id");
	public final static QName ATOM03_ISSUED_QN = new QName(ATOM03_NS, "issued");
	public final static QName ATOM03_COPYRIGHT_QN = new QName(ATOM03_NS, "copyright");
	public final static QName ATOM03_TAGLINE_QN = new QName(ATOM03_NS, "tagline");
	public final static QName ATOM03_URL_QN = new QName(ATOM03_NS, "url");

	// atom attribute names
	public final static QName ATTR_HREF_QN = new QName("href");
	/**
	 * The one-argument QName constructor leaves the namespace URI empty, which matches unprefixed
	 * attributes as Atom uses them.
	 */
	public final static QName ATTR_REL_QN = new QName("rel");
	public final static QName ATTR_TERM_QN = new QName("term");
	public final static QName ATTR_SCHEME_QN = new QName("scheme");
	public final static QName ATTR_URL_QN = new QName("url");
	public final static QName ATTR_URI_QN = new QName("uri");
	public final static QName ATTR_VERSION_QN = new QName("version");
	public final static QName ATTR_ORIGINAL_VERSION_QN = new QName("original_version");
	public final static QName ATTR_TYPE_QN = new QName("type");
	public final static QName ATTR_LENGTH_QN = new QName("length");
	public final static QName ATTR_DOMAIN_QN = new QName("domain");

	//create entry
	public static final String ATTR_CREATE_ENTRY_TYPE = "type"; //$NON-NLS-1$

	//update entry
	public static final String ATTR_UPDATE_ENTRY_SET = "set";//$NON-NLS-1$
	public static final String ATTR_UPDATE_ENTRY_APPEND = "append";//$NON-NLS-1$

	/**
	 * A plain string rather than a QName, for comparing or setting a content type.
	 */
	public static final String ATOM_CONTENT_TYPE = "application/atom+xml";//$NON-NLS-1$

}
