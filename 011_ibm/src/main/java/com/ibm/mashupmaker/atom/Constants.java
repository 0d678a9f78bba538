/*
 * Holds string constants for media types, namespace URIs with their usual prefixes, element names,
 * attribute names and link relation words for core Atom, the Threading Extensions and the
 * Publishing Protocol. Element names come in pairs. The LOCAL form is the bare name that SAX
 * reports as localName. The QNAME form is the prefix, a colon and the local name, as in atom:feed.
 * A QNAME matches a document only when it uses that same prefix. The namespace URI plus the LOCAL
 * name identifies an element whatever prefix the document binds.
 */
package com.ibm.mashupmaker.atom;

/**
 * Constants for Atom vocabulary
 *
 */
public interface Constants 
{
    /**
     * Interface fields are implicitly public static final compile-time constants, so their values
     * are inlined into compiled callers, and changing one requires recompiling those callers.
     */
    public static final String ATOM_CONTENT_TYPE       = "application/atom+xml";
    public static final String ATOM_APP_CONTENT_TYPE       = "application/atomserv+xml";

    /**
     * XHTML_NS and ATOM_TYPE_XHTML share the value xhtml but differ in role: one is a namespace
     * prefix, the other a type attribute value.
     */
    public static final String XHTML_URI                     = "http://www.w3.org/1999/xhtml";
    public static final String XHTML_NS                      = "xhtml";

    /**
     * The prefix atom is only customary; a document may bind this URI to any prefix or to the
     * default namespace.
     */
    public static final String ATOM_URI                = "http://www.w3.org/2005/Atom";
    public static final String ATOM_NS                 = "atom";
    /**
     * Worked pair: ATOM_UPDATED_LOCAL is updated and ATOM_UPDATED_QNAME is atom:updated, that is
     * ATOM_NS, a colon, then the local name. Every element pair below follows this pattern.
     */
    public static final String ATOM_UPDATED_LOCAL      = "updated";
    public static final String ATOM_UPDATED_QNAME      = "atom:updated";
    public static final String ATOM_PUBLISHED_LOCAL    = "published";
    public static final String ATOM_PUBLISHED_QNAME    = "atom:published";
    public static final String ATOM_RIGHTS_LOCAL       = "rights";
    public static final String ATOM_RIGHTS_QNAME       = "atom:rights";
    public static final String ATOM_FEED_LOCAL         = "feed";
    public static final String ATOM_FEED_QNAME         = "atom:feed";
    public static final String ATOM_ENTRY_LOCAL        = "entry";
    public static final String ATOM_ENTRY_QNAME        = "atom:entry";
    public static final String ATOM_CONTENT_LOCAL      = "content";
    public static final String ATOM_CONTENT_QNAME      = "atom:content";
    public static final String ATOM_TITLE_LOCAL        = "title";
    public static final String ATOM_TITLE_QNAME        = "atom:title";
    public static final String ATOM_SUBTITLE_LOCAL     = "subtitle";
    public static final String ATOM_SUBTITLE_QNAME     = "atom:subtitle";
    public static final String ATOM_SUMMARY_LOCAL      = "summary";
    public static final String ATOM_SUMMARY_QNAME      = "atom:summary";
    public static final String ATOM_AUTHOR_LOCAL       = "author";
    public static final String ATOM_AUTHOR_QNAME       = "atom:author";
    public static final String ATOM_LOGO_LOCAL         = "logo";
    public static final String ATOM_LOGO_QNAME         = "atom:logo";
    public static final String ATOM_NAME_LOCAL         = "name";
    public static final String ATOM_NAME_QNAME         = "atom:name";
    /**
     * ATOM_URI_LOCAL names the uri element, not the namespace held in ATOM_URI; ATOM_ATTR_URI is
     * the same word used as an attribute name.
     */
    public static final String ATOM_URI_LOCAL          = "uri";
    public static final String ATOM_URI_QNAME          = "atom:uri";
    public static final String ATOM_EMAIL_LOCAL        = "email";
    public static final String ATOM_EMAIL_QNAME        = "atom:email";
    public static final String ATOM_CATEGORY_LOCAL     = "category";
    public static final String ATOM_CATEGORY_QNAME     = "atom:category";
    public static final String ATOM_GENERATOR_LOCAL    = "generator";
    public static final String ATOM_GENERATOR_QNAME    = "atom:generator";
    public static final String ATOM_ICON_LOCAL         = "icon";
    public static final String ATOM_ICON_QNAME         = "atom:icon";
    public static final String ATOM_CONTRIBUTOR_LOCAL  = "contributor";
    public static final String ATOM_CONTRIBUTOR_QNAME  = "atom:contributor";
    public static final String ATOM_ID_LOCAL           = "id";
    public static final String ATOM_ID_QNAME           = "atom:id";
    public static final String ATOM_LINK_LOCAL         = "link";
    public static final String ATOM_LINK_QNAME         = "atom:link";
    public static final String ATOM_SOURCE_LOCAL       = "source";
    public static final String ATOM_SOURCE_QNAME       = "atom:source";

    /**
     * ATOM_PLAIN_CONTENT and ATOM_TYPE_TEXT both hold text, so comparing against either gives the
     * same result.
     */
    public static final String ATOM_PLAIN_CONTENT    = "text";
    public static final String ATOM_TYPE_TEXT        = "text";
    public static final String ATOM_TYPE_HTML        = "html";
    public static final String ATOM_TYPE_XHTML       = "xhtml";

    /**
     * Link relation words as they would appear in the attribute named by ATOM_ATTR_REL.
     */
    public static final String ATOM_REL_ALTERNATE    = "alternate";
    public static final String ATOM_REL_SELF         = "self";
    public static final String ATOM_REL_RELATED      = "related";
    public static final String ATOM_REL_ENCLOSURE    = "enclosure";
    public static final String ATOM_REL_VIA          = "via";

    /**
     * Attribute names carry no prefix, since unprefixed XML attributes belong to no namespace and
     * are matched by local name alone.
     */
    public static final String ATOM_ATTR_TYPE        = "type";
    public static final String ATOM_ATTR_SRC         = "src";
    public static final String ATOM_ATTR_HREF        = "href";
    public static final String ATOM_ATTR_REL         = "rel";
    public static final String ATOM_ATTR_HREFLANG    = "hreflang";
    public static final String ATOM_ATTR_TITLE       = "title";
    public static final String ATOM_ATTR_LENGTH      = "length";
    public static final String ATOM_ATTR_TERM        = "term";
    public static final String ATOM_ATTR_SCHEME      = "scheme";
    public static final String ATOM_ATTR_LABEL       = "label";
    public static final String ATOM_ATTR_URI         = "uri";
    public static final String ATOM_ATTR_VERSION     = "version";

    /**
     * Threading namespace with prefix thr; its pairs follow the same pattern, for example
     * in-reply-to and thr:in-reply-to.
     */
    public static final String ATOM_THR_URI            = "http://purl.org/syndication/thread/1.0";
    public static final String ATOM_THR_NS             = "thr";
    public static final String ATOM_THR_INREPLYTO_LOCAL= "in-reply-to";
    public static final String ATOM_THR_INREPLYTO_QNAME= "thr:in-reply-to";
    public static final String ATOM_THR_TOTAL_LOCAL    = "total";
    public static final String ATOM_THR_TOTAL_QNAME    = "thr:total";

    /**
     * ATOM_THR_ATTR_HREF and ATOM_THR_ATTR_TYPE hold the same values as ATOM_ATTR_HREF and
     * ATOM_ATTR_TYPE, so a string comparison against either constant behaves the same.
     */
    public static final String ATOM_THR_ATTR_REF     = "ref";
    public static final String ATOM_THR_ATTR_HREF    = "href";
    public static final String ATOM_THR_ATTR_SOURCE  = "source";
    public static final String ATOM_THR_ATTR_TYPE    = "type";

    /**
     * The Threading relation word replies, to sit alongside the core rel values above.
     */
    public static final String ATOM_THR_REL_REPLIES  = "replies";

    /**
     * An element belongs to this vocabulary only when its namespace URI equals this string
     * exactly, character for character.
     */
    public static final String ATOM_APP_URI            = "http://purl.org/atom/app#";
    public static final String ATOM_APP_NS             = "app";
    public static final String ATOM_APP_SERVICE_LOCAL  = "service";
    public static final String ATOM_APP_SERVICE_QNAME  = "app:service";
    public static final String ATOM_APP_WORKSPACE_LOCAL= "workspace";
    public static final String ATOM_APP_WORKSPACE_QNAME= "app:workspace";
    public static final String ATOM_APP_COLLECTION_LOCAL= "collection";
    public static final String ATOM_APP_COLLECTION_QNAME= "app:collection";
    public static final String ATOM_APP_ACCEPT_LOCAL   = "accept";
    public static final String ATOM_APP_ACCEPT_QNAME   = "app:accept";
    public static final String ATOM_APP_CATEGORIES_LOCAL = "categories";
    public static final String ATOM_APP_CATEGORIES_QNAME = "app:categories";
    public static final String ATOM_APP_CONTROL_LOCAL = "control";
    public static final String ATOM_APP_CONTROL_QNAME = "app:control";
    public static final String ATOM_APP_DRAFT_LOCAL = "draft";
    public static final String ATOM_APP_DRAFT_QNAME = "app:draft";
    public static final String ATOM_APP_EDITED_LOCAL = "edited";
    public static final String ATOM_APP_EDITED_QNAME = "app:edited";

    /**
     * These names line up with the separate href, fixed and scheme string parameters of
     * startCollection and startCategories.
     */
    public static final String ATOM_APP_ATTR_HREF = "href";
    public static final String ATOM_APP_ATTR_FIXED= "fixed";
    public static final String ATOM_APP_ATTR_SCHEME= "scheme";

    /**
     * Word forms for yes/no attribute values; AtomPublishingContentHandler.startCategories
     * receives fixed as a String.
     */
    public static final String ATOM_APP_YES = "yes";
    public static final String ATOM_APP_NO = "no";

    /**
     * edit and edit-media share a prefix, so compare whole strings; a startsWith("edit") test
     * would match both.
     */
    public static final String ATOM_APP_REL_EDIT = "edit";
    public static final String ATOM_APP_REL_EDIT_MEDIA = "edit-media";
    public static final String ATOM_APP_REL_NEXT = "next";
    public static final String ATOM_APP_REL_PREVIOUS = "previous";
    public static final String ATOM_APP_REL_FIRST = "first";
    public static final String ATOM_APP_REL_LAST = "last";
};
