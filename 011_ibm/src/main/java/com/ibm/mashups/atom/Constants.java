/*
 * Collects the string values of the Atom model in one place: media types, namespace URIs with
 * their usual prefixes, element local names, qualified names and attribute names and values,
 * grouped for core Atom, the threading extension and the publishing model. Every qualified name is
 * built by joining a prefix constant, a colon and a local-name constant. All fields are
 * compile-time constants, so code that uses them keeps the value it was compiled with until it is
 * rebuilt.
 */
package com.ibm.mashups.atom;

/**
 * Entity constants for the Atom document model.
 *
 * The Atom_Publishing extension to Atom is handled by the
 * AtomPublishingContentHandler interface. The Atom_Threading extension to Atom
 * is handled by the AtomThreadingContentHandler interface.
 */
public interface Constants
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Content Types

    String ATOM_CONTENT_TYPE =
        "application/atom+xml";

    String ATOM_APP_CONTENT_TYPE =
        "application/atomserv+xml";

    // Namespaces

    String XHTML_URI =
        "http://www.w3.org/1999/xhtml";

    /**
     * A prefix only means something once bound to XHTML_URI, and a document may bind that
     * namespace to another prefix, so matching by URI and local name does not depend on it.
     */
    String XHTML_NS =
        "xhtml";

    String ATOM_URI =
        "http://www.w3.org/2005/Atom";

    String ATOM_NS =
        "atom";

    // Platform Elements

    String ATOM_UPDATED_LOCAL =
        "updated";

    /**
     * Joins prefix and local name, so ATOM_NS "atom" and "updated" give "atom:updated"; each later
     * QNAME constant is built the same way and follows any change to its prefix constant.
     */
    String ATOM_UPDATED_QNAME =
        ATOM_NS + ":" + ATOM_UPDATED_LOCAL;

    String ATOM_PUBLISHED_LOCAL =
        "published";

    String ATOM_PUBLISHED_QNAME =
        ATOM_NS + ":" + ATOM_PUBLISHED_LOCAL;

    String ATOM_RIGHTS_LOCAL =
        "rights";

    String ATOM_RIGHTS_QNAME =
        ATOM_NS + ":" + ATOM_RIGHTS_LOCAL;

    // Atom Document and Content Model

    String ATOM_FEED_LOCAL =
        "feed";

    String ATOM_FEED_QNAME =
        ATOM_NS + ":" + ATOM_FEED_LOCAL;

    String ATOM_ENTRY_LOCAL =
        "entry";

    String ATOM_ENTRY_QNAME =
        ATOM_NS + ":" + ATOM_ENTRY_LOCAL;

    String ATOM_CONTENT_LOCAL =
        "content";

    String ATOM_CONTENT_QNAME =
        ATOM_NS + ":" + ATOM_CONTENT_LOCAL;

    String ATOM_TITLE_LOCAL =
        "title";

    String ATOM_TITLE_QNAME =
        ATOM_NS + ":" + ATOM_TITLE_LOCAL;

    String ATOM_SUBTITLE_LOCAL =
        "subtitle";

    String ATOM_SUBTITLE_QNAME =
        ATOM_NS + ":" + ATOM_SUBTITLE_LOCAL;

    String ATOM_SUMMARY_LOCAL =
        "summary";

    String ATOM_SUMMARY_QNAME =
        ATOM_NS + ":" + ATOM_SUMMARY_LOCAL;

    String ATOM_AUTHOR_LOCAL =
        "author";

    String ATOM_AUTHOR_QNAME =
        ATOM_NS + ":" + ATOM_AUTHOR_LOCAL;

    String ATOM_LOGO_LOCAL =
        "logo";

    String ATOM_LOGO_QNAME =
        ATOM_NS + ":" + ATOM_LOGO_LOCAL;

    String ATOM_NAME_LOCAL =
        "name";

    String ATOM_NAME_QNAME =
        ATOM_NS + ":" + ATOM_NAME_LOCAL;

    String ATOM_URI_LOCAL =
        "uri";

    String ATOM_URI_QNAME =
        ATOM_NS + ":" + ATOM_URI_LOCAL;

    String ATOM_EMAIL_LOCAL =
        "email";

    String ATOM_EMAIL_QNAME =
        ATOM_NS + ":" + ATOM_EMAIL_LOCAL;

    String ATOM_CATEGORY_LOCAL =
        "category";

    String ATOM_CATEGORY_QNAME =
        ATOM_NS + ":" + ATOM_CATEGORY_LOCAL;

    String ATOM_GENERATOR_LOCAL =
        "generator";

    String ATOM_GENERATOR_QNAME =
        ATOM_NS + ":" + ATOM_GENERATOR_LOCAL;

    String ATOM_ICON_LOCAL =
        "icon";

    String ATOM_ICON_QNAME =
        ATOM_NS + ":" + ATOM_ICON_LOCAL;

    String ATOM_CONTRIBUTOR_LOCAL =
        "contributor";

    String ATOM_CONTRIBUTOR_QNAME =
        ATOM_NS + ":" + ATOM_CONTRIBUTOR_LOCAL;

    String ATOM_ID_LOCAL =
        "id";

    String ATOM_ID_QNAME =
        ATOM_NS + ":" + ATOM_ID_LOCAL;

    String ATOM_LINK_LOCAL =
        "link";

    String ATOM_LINK_QNAME =
        ATOM_NS + ":" + ATOM_LINK_LOCAL;

    String ATOM_SOURCE_LOCAL =
        "source";

    String ATOM_SOURCE_QNAME =
        ATOM_NS + ":" + ATOM_SOURCE_LOCAL;

    // Atom Attributes

    String ATOM_PLAIN_CONTENT =
        "text";

    /**
     * Holds the same string as ATOM_PLAIN_CONTENT, so a comparison cannot tell which of the two
     * constants produced a value.
     */
    String ATOM_TYPE_TEXT =
        "text";

    String ATOM_TYPE_HTML =
        "html";

    String ATOM_TYPE_XHTML =
        "xhtml";

    /**
     * Link relation values for the rel attribute; ATOM_THR_REL_REPLIES and the ATOM_APP_REL values
     * below belong to the same attribute.
     */
    String ATOM_REL_ALTERNATE =
        "alternate";

    String ATOM_REL_SELF =
        "self";

    String ATOM_REL_RELATED =
        "related";

    String ATOM_REL_ENCLOSURE =
        "enclosure";

    String ATOM_REL_VIA =
        "via";

    /**
     * Unprefixed attribute names that match the separate string parameters of AtomContentHandler's
     * start methods, such as href, rel and length on startLink.
     */
    String ATOM_ATTR_TYPE =
        "type";

    String ATOM_ATTR_SRC =
        "src";

    String ATOM_ATTR_HREF =
        "href";

    String ATOM_ATTR_REL =
        "rel";

    String ATOM_ATTR_HREFLANG =
        "hreflang";

    String ATOM_ATTR_TITLE =
        "title";

    String ATOM_ATTR_LENGTH =
        "length";

    String ATOM_ATTR_TERM =
        "term";

    String ATOM_ATTR_SCHEME =
        "scheme";

    String ATOM_ATTR_LABEL =
        "label";

    String ATOM_ATTR_URI =
        "uri";

    String ATOM_ATTR_VERSION =
        "version";

    // Threading Extensions

    String ATOM_THR_URI =
        "http://purl.org/syndication/thread/1.0";

    /**
     * Prefix for the namespace in ATOM_THR_URI; with it ATOM_THR_INREPLYTO_QNAME comes out as
     * "thr:in-reply-to".
     */
    String ATOM_THR_NS =
        "thr";

    String ATOM_THR_INREPLYTO_LOCAL =
        "in-reply-to";

    String ATOM_THR_INREPLYTO_QNAME =
        ATOM_THR_NS + ":" + ATOM_THR_INREPLYTO_LOCAL;

    String ATOM_THR_TOTAL_LOCAL =
        "total";

    String ATOM_THR_TOTAL_QNAME =
        ATOM_THR_NS + ":" + ATOM_THR_TOTAL_LOCAL;

    String ATOM_THR_ATTR_REF =
        "ref";

    /**
     * Same string as ATOM_ATTR_HREF and ATOM_APP_ATTR_HREF; only the element it appears on tells
     * them apart.
     */
    String ATOM_THR_ATTR_HREF =
        "href";

    String ATOM_THR_ATTR_SOURCE =
        "source";

    String ATOM_THR_ATTR_TYPE =
        "type";

    /**
     * A rel value kept with the threading constants, though it goes in a link's rel attribute like
     * the core values.
     */
    String ATOM_THR_REL_REPLIES =
        "replies";

    // Atom Publishing Model

    String ATOM_APP_URI =
        "http://purl.org/atom/app#";

    /**
     * Prefix for the namespace in ATOM_APP_URI; ATOM_APP_SERVICE_QNAME, for instance, becomes
     * "app:service".
     */
    String ATOM_APP_NS =
        "app";

    String ATOM_APP_SERVICE_LOCAL =
        "service";

    String ATOM_APP_SERVICE_QNAME =
        ATOM_APP_NS + ":" + ATOM_APP_SERVICE_LOCAL;

    String ATOM_APP_WORKSPACE_LOCAL =
        "workspace";

    String ATOM_APP_WORKSPACE_QNAME =
        ATOM_APP_NS + ":" + ATOM_APP_WORKSPACE_LOCAL;

    String ATOM_APP_COLLECTION_LOCAL =
        "collection";

    String ATOM_APP_COLLECTION_QNAME =
        ATOM_APP_NS + ":" + ATOM_APP_COLLECTION_LOCAL;

    String ATOM_APP_ACCEPT_LOCAL =
        "accept";

    String ATOM_APP_ACCEPT_QNAME =
        ATOM_APP_NS + ":" + ATOM_APP_ACCEPT_LOCAL;

    String ATOM_APP_CATEGORIES_LOCAL =
        "categories";

    String ATOM_APP_CATEGORIES_QNAME =
        ATOM_APP_NS + ":" + ATOM_APP_CATEGORIES_LOCAL;

    String ATOM_APP_CONTROL_LOCAL =
        "control";

    String ATOM_APP_CONTROL_QNAME =
        ATOM_APP_NS + ":" + ATOM_APP_CONTROL_LOCAL;

    String ATOM_APP_DRAFT_LOCAL =
        "draft";

    String ATOM_APP_DRAFT_QNAME =
        ATOM_APP_NS + ":" + ATOM_APP_DRAFT_LOCAL;

    String ATOM_APP_EDITED_LOCAL =
        "edited";

    String ATOM_APP_EDITED_QNAME =
        ATOM_APP_NS + ":" + ATOM_APP_EDITED_LOCAL;

    String ATOM_APP_ATTR_HREF =
        "href";

    /**
     * The fixed attribute of categories, whose two expected values ATOM_APP_YES and ATOM_APP_NO
     * spell out.
     */
    String ATOM_APP_ATTR_FIXED =
        "fixed";

    String ATOM_APP_ATTR_SCHEME =
        "scheme";

    /**
     * Literal yes and no text, the form taken by the String overloads of atomDraft and atomControl
     * in DefaultAtomPublishingContentHandler.
     */
    String ATOM_APP_YES =
        "yes";

    String ATOM_APP_NO =
        "no";

    String ATOM_APP_REL_EDIT =
        "edit";

    String ATOM_APP_REL_EDIT_MEDIA =
        "edit-media";

    String ATOM_APP_REL_NEXT =
        "next";
}
