/*
 * Gathers the shared values of the REST resolver code: XML namespace prefixes with their URIs,
 * local element and attribute names joined to a prefix to form qualified names, Atom and extension
 * link relations, URL query parameter names, representation and update modes, content types, HTTP
 * method names and status codes, and JSON keys. Most fields are compile-time constants, which
 * javac copies into each class that reads them, so editing one requires recompiling those classes.
 * The exceptions are DEFAULT_LOCALE and the two content handler strings, which are set when the
 * interface is first initialized and then stay fixed.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.mm.framework.Platform;

import java.util.Locale;

/**
 * Constant Values used across Resolver Implementation
 */
public interface Constants extends com.ibm.mashups.atom.Constants {
    
    /** Standard Licence Notices for all files. **/
    String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /** Name of the ResourceBundle for Logging **/
    String LOGGING_RESOURCE_BUNDLE = "com.ibm.mm.framework.rest.resources.Messages";
    
    // Namespace URLs
    String XMLNS_ROOT_URL_V1 = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/";
    /**
     * Used only by XMLNS_RESOURCE_URL in this interface; every other URL here that is built from a
     * root constant uses the v1.0 root, either directly or through XMLNS_ROOT_URL_V2.
     */
    String XMLNS_ROOT_URL_V11 = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/";
    /**
     * Aliases the v1.0 root, so each *_V2 URL built on it below has the same text as its *_V1
     * counterpart; for example, XMLNS_MODEL_URL_V2 and XMLNS_MODEL_URL_V1 are both the v1.0 root
     * followed by 'model-elements'.
     */
    String XMLNS_ROOT_URL_V2 = XMLNS_ROOT_URL_V1;
    
    // XSD related
    String XMLNS_XS = "xs";
    /**
     * Two prefixes are defined for schema types, but only XMLNS_XSD feeds a derived value here:
     * METADATA_TYPE_STRING, which becomes 'xsd:string'.
     */
    String XMLNS_XSD = "xsd";
    String XMLNS_XS_URL = "http://www.w3.org/2001/XMLSchema-datatypes";

    // APP related
    String XMLNS_APP = "app";
    String XMLNS_APP_URL = "http://www.w3.org/2007/app";

    // ATOM related
    String XMLNS_ATOM = "atom";
    String XMLNS_ATOM_URL = "http://www.w3.org/2005/Atom";

    // connection manager related 
    // V1
    String XMLNS_BASE = "base";
    /**
     * The root already ends in a slash, so plain concatenation yields the v1.0 root followed by
     * 'base' with a single separator. XMLNS_BASE_URL_V2 below is built from the same root and
     * suffix, so both fields hold identical text.
     */
    String XMLNS_BASE_URL_V1 = XMLNS_ROOT_URL_V1+"base";
    
    // V2
    String XMLNS_BASE_URL_V2 = XMLNS_ROOT_URL_V1+"base";
    
    // XHTML
    String XMLNS_XHTML = "xhtml";
    String XMLNS_XHTML_URL = "http://www.w3.org/1999/xhtml";

    // XSI
    String XMLNS_XSI = "xsi";
    String XMLNS_XSI_URL = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * The XML Namespaces standard itself binds the 'xml' prefix to this URI, so
     * XML_ATTR_LANG_QNAME ('xml:lang') needs no declaration in a document.
     */
    String XMLNS_XML = "xml";
    String XMLNS_XML_URL = "http://www.w3.org/XML/1998/namespace";

    // Common UM
    String XMLNS_UM = "um";
    String XMLNS_UM_URL = "http://www.ibm.com/xmlns/prod/websphere/um.xsd";

    // Model
    // V1
    String XMLNS_MODEL = "model";
    /**
     * Joining a local name to the model prefix gives the model QNAMEs used in the sections below;
     * for example, ELEMENT_TITLE_QNAME becomes 'model:title'.
     */
    String XMLNS_MODEL_URL_V1 = XMLNS_ROOT_URL_V1+"model-elements";
    
    // V2
    String XMLNS_MODEL_URL_V2 = XMLNS_ROOT_URL_V2+"model-elements";
    
    // other extensions
    // V1
    String XMLNS_EXT = "ext";
    String XMLNS_EXT_URL_V1 = XMLNS_ROOT_URL_V1+"extensions";
    
    // V2
    String XMLNS_EXT_URL_V2 = XMLNS_ROOT_URL_V2+"extensions";
    
    // Resources are not part of version 1.0
    String XMLNS_RESOURCE = "resource";
    /**
     * Built on the v1.1 root, unlike the model and extension URLs, so its text differs from every
     * value derived from XMLNS_ROOT_URL_V1.
     */
    String XMLNS_RESOURCE_URL = XMLNS_ROOT_URL_V11+"resource-model";
    /**
     * Matches resource-model namespace URIs of any numeric version. The dots are escaped so that
     * they match only literal dots, and groups 1 and 2 capture the major and minor digits. For
     * XMLNS_RESOURCE_URL they capture '1' and '1'; the same path under the v1.0 root gives '1' and
     * '0'. The pattern has no anchors, so String.matches needs the whole input to match, while
     * Matcher.find also accepts it inside a longer string.
     */
    String XMLNS_RESOURCE_URL_REGEX = "http://www\\.ibm\\.com/xmlns/prod/lotus/mashups/v(\\d+)\\.(\\d+)/resource-model";
    
    // Threading related URLs
    String XMLNS_THR = "thr";
    String XMLNS_THR_URL = "http://purl.org/syndication/thread/1.0";

    // opensearch
    String XMLNS_OPENSEARCH = "opensearch";
    String XMLNS_OPENSEARCH_URL = "http://a9.com/-/spec/opensearch/1.1/";

    // Composite Apps
    String XMLNS_COMPOSITE_APPS = "cm";
    String XMLNS_COMPOSITE_APPS_URL = "http://www.ibm.com/xmlns/prod/composite-applications/v1.0";

    // Access Control
    String XMLNS_ACESS_CONTROL = "ac";
    String XMLNS_ACESS_CONTROL_URL = "http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0";

    // creation context
    String XMLNS_CREATION_CONTEXT = "creation-context";
    /**
     * A literal v2.0 URI that is not derived from any root constant. Its prefix feeds
     * WIDGET_DEFINITION and WIDGET_DEFINITION_URL near the end of this interface.
     */
    String XMLNS_CREATION_CONTEXT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v2.0/creation-context";

    // service document
    String XMLNS_SERVICEDOC = "service";
    String XMLNS_SERVICEDOC_URL = "http://www.ibm.com/xmlns/prod/sw/model/service/1.0";

    // context aware
    String XMLNS_CA = "ca";
    /**
     * Evaluates to 'ca:rel': the prefix, a colon and 'rel', the same form the *_QNAME constants
     * use.
     */
    String XMLNS_CA_REL = XMLNS_CA + ":rel";

    // Widget Container
    String XMLNS_WI = "wi";
        
    // Mime Types
    String ATOM = "application/atom+xml";
    
    ////////////////////////////////////////////////////////////////////////
    // ATOM
    ////////////////////////////////////////////////////////////////////////
    
    // Link Relations    
    String ATOM_LINK_REL_FIRST = "first";
    String ATOM_LINK_REL_LAST = "last";
    String ATOM_LINK_REL_NEXT = "next";
    String ATOM_LINK_REL_PREV = "prev";
    String ATOM_LINK_REL_SELF = "self";
    String ATOM_LINK_REL_EDIT = "edit";
    String ATOM_LINK_REL_EDIT_MEDIA = "edit-media";
    String ATOM_LINK_REL_REPLIES = "replies";
    String ATOM_LINK_REL_RELATED = "related";
    String ATOM_LINK_REL_ALTERNATE = "alternate";
    String ATOM_LINK_REL_PORTLET = "portlet";
    String ATOM_LINK_REL_WIRE = "wire";

	
    String ATOM_ELEMENT_LINK_LOCAL = "link";
    /**
     * Every *_QNAME constant in this interface is built the same way, as prefix plus ':' plus
     * local name, so this one reads 'atom:link'. Changing a prefix constant changes every
     * qualified name built from it.
     */
    String ATOM_ELEMENT_LINK_QNAME = XMLNS_ATOM + ":" + ATOM_ELEMENT_LINK_LOCAL;
    String ATOM_LINK_ATTR_ENTRIES = "entries";
    String ATOM_LINK_ATTR_REL = "rel";
    String ATOM_LINK_ATTR_HREF = "href";
    String ATOM_LINK_ATTR_TYPE = "type";

    
    ////////////////////////////////////////////////////////////////////////
    // APP
    ////////////////////////////////////////////////////////////////////////
    
    String APP_ELEMENT_COLLECTION_LOCAL = "collection";
    String APP_ELEMENT_COLLECTION_QNAME = XMLNS_APP + ":" + APP_ELEMENT_COLLECTION_LOCAL;
    String APP_ELEMENT_SERVICE_LOCAL = "service";
    String APP_ELEMENT_SERVICE_QNAME = XMLNS_APP+":" + APP_ELEMENT_SERVICE_LOCAL;
    String APP_ELEMENT_WORKSPACE_LOCAL = "workspace";
    String APP_ELEMENT_WORKSPACE_QNAME = XMLNS_APP + ":" + APP_ELEMENT_WORKSPACE_LOCAL;
    String APP_ELEMENT_CATEGORIES_LOCAL = "categories";
    String APP_ELEMENT_CATEGORIES_QNAME = XMLNS_APP + ":" + APP_ELEMENT_CATEGORIES_LOCAL;
    String APP_ATTR_TERM_LOCAL = "term";
	/**
	 * These are attribute local names only; unlike the element constants around them, no prefixed
	 * QNAME form is defined for term or scheme.
	 */
	String APP_ATTR_SCHEME_LOCAL = "scheme";
	
    String APP_ELEMENT_ACCEPT_LOCAL = "accept";
    String APP_ELEMENT_ACCEPT_QNAME = XMLNS_APP + ":" + APP_ELEMENT_ACCEPT_LOCAL;
    
	////////////////////////////////////////////////////////////////////////
    // Threading related
    ////////////////////////////////////////////////////////////////////////

    String THR_ELEMENT_INREPLYTO = "in-reply-to";

    ////////////////////////////////////////////////////////////////////////
    // Base Attribs / Elements
    ////////////////////////////////////////////////////////////////////////
    String XML_ATTR_LANG_LOCAL = "lang";
    String XML_ATTR_LANG_QNAME = XMLNS_XML + ":"+XML_ATTR_LANG_LOCAL;
    
    String ELEMENT_NLS_STRING_LOCAL = "nls-string";
    String ELEMENT_NLS_STRING_QNAME = XMLNS_BASE+":"+ELEMENT_NLS_STRING_LOCAL;
    
    String ELEMENT_OS_TOTALRESULTS_LOCAL = "totalResults";
    /**
     * Gives 'opensearch:totalResults'. The camel case in the local name must stay, because XML
     * names are case-sensitive.
     */
    String ELEMENT_OS_TOTALRESULTS_QNAME = XMLNS_OPENSEARCH + ":" + ELEMENT_OS_TOTALRESULTS_LOCAL;
    
    ////////////////////////////////////////////////////////////////////////
    // Model Attribs / Elements
    ////////////////////////////////////////////////////////////////////////
  
    String METADATA_ATTR_NAME = "name";
    /**
     * Written as a literal rather than built from XMLNS_XSI, yet it equals XMLNS_XSI + ':type'.
     * Renaming the xsi prefix constant would not update it.
     */
    String METADATA_ATTR_TYPE = "xsi:type";
    String METADATA_ATTR_VALUE = "value";
    String METADATA_ELEMENT_LOCAL = "metadata";
    String METADATA_ELEMENT_QNAME = XMLNS_MODEL + ":" + METADATA_ELEMENT_LOCAL;
    String METADATA_ELEMENT_VALUE_LOCAL = "value";
    /**
     * Shares the local name 'value' with METADATA_ATTR_VALUE, but uses the base prefix, giving
     * 'base:value' rather than a model-prefixed name.
     */
    String METADATA_ELEMENT_VALUE_QNAME = XMLNS_BASE + ":" + METADATA_ELEMENT_VALUE_LOCAL;
    /**
     * Yields 'xsd:string'; it depends on XMLNS_XSD, not XMLNS_XS.
     */
    String METADATA_TYPE_STRING = XMLNS_XSD + ":string";
    	
	String ELEMENT_TITLE_LOCAL = "title";
	String ELEMENT_TITLE_QNAME = XMLNS_MODEL + ":" + ELEMENT_TITLE_LOCAL;
	
    String ELEMENT_DESCRIPTION_LOCAL = "description";
	String ELEMENT_DESCRIPTION_QNAME = XMLNS_MODEL + ":" + ELEMENT_DESCRIPTION_LOCAL;
	
    String ELEMENT_SHORTDESCRIPTION_LOCAL = "shortDescription";
	String ELEMENT_SHORTDESCRIPTION_QNAME = XMLNS_MODEL + ":" + ELEMENT_SHORTDESCRIPTION_LOCAL;

    ////////////////////////////////////////////////////////////////////////
    // Catalog Model Attribs / Elements
    ////////////////////////////////////////////////////////////////////////
    
    // Titles
    String CAT_FEED_TITLE = "IBM Lotus Mashups Catalog Feed";  
    String CAT_COLLECTION_ENTRIES_TITLE = "Collection of Catalog Entries";  
    String CAT_COLLECTION_CATEGORIES_TITLE = "Collection of Catalog Categories";  

    // Elements
    String CAT_ELEMENT_CATEGORY_LOCAL = "catalog-category";
    String CAT_ELEMENT_CATEGORY_QNAME = XMLNS_MODEL + ":" + CAT_ELEMENT_CATEGORY_LOCAL;
    String CAT_ELEMENT_ENTRY_LOCAL = "catalog-entry";
    String CAT_ELEMENT_ENTRY_QNAME = XMLNS_MODEL + ":" + CAT_ELEMENT_ENTRY_LOCAL;

    // Categories
    // "Default" is for default category
    String CAT_DEFAULT = "default";    
    
    // Adition and Admin Atom link extender attributes    
	String CAT_PREVIEWTN_URL = "previewThumbnail";
	String CAT_HELP_URL = "help";
    
    ////////////////////////////////////////////////////////////////////////
    // Theme Model Attribs / Elements
    ////////////////////////////////////////////////////////////////////////
    
    // Titles
    String THEME_FEED_TITLE = "Theme Model Feed";  
    String THEME_COLLECTION_TITLE = "Collection of Themes";  
    
    // Elements
    String THEME_ELEMENT_THEME_LOCAL = "theme";
    String THEME_ELEMENT_THEME_QNAME = XMLNS_MODEL + ":" + THEME_ELEMENT_THEME_LOCAL;
    String THEME_ELEMENT_LINK_LOCAL = "link";
    /**
     * Shares the local name 'link' with ATOM_ELEMENT_LINK_LOCAL, but the model prefix makes the
     * qualified form 'model:link' instead of 'atom:link'.
     */
    String THEME_ELEMENT_LINK_QNAME = XMLNS_MODEL + ":" + THEME_ELEMENT_LINK_LOCAL;
    
    String THEME_SKIN_COLLECTION_TITLE = "Collection of Skins";  
    String THEME_ELEMENT_SKIN_LOCAL = "skin";
    String THEME_ELEMENT_SKIN_QNAME = XMLNS_MODEL + ":" + THEME_ELEMENT_SKIN_LOCAL;

    ////////////////////////////////////////////////////////////////////////
    // Fragment Model Attribs / Elements
    ////////////////////////////////////////////////////////////////////////
    
    // Titles
    String FRAGMENT_MEDIA_FEED_TITLE = "IBM Lotus Mashups Fragment Media Feed";  
    String FRAGMENT_MEDIA_COLLECTION_TITLE = "Collection of Fragment Media Resources";  
    String FRAGMENT_FEED_TITLE = "IBM Lotus Mashups Fragment Feed";  
    
    // Elements
    String FRAGMENT_ELEMENT_STATIC_CONTENT_PAGE_LOCAL = "static-content-page";
    String FRAGMENT_ELEMENT_STATIC_CONTENT_PAGE_QNAME = XMLNS_MODEL + ":" + FRAGMENT_ELEMENT_STATIC_CONTENT_PAGE_LOCAL;

    ////////////////////////////////////////////////////////////////////////
    // Navigation Model Attribs / Elements
    ////////////////////////////////////////////////////////////////////////
    
    // Titles
    String NAVIGATION_FEED_TITLE = "IBM Lotus Mashups Navigation Feed";  
    String NAVIGATION_COLLECTION_TITLE = "Collection of Navigation Nodes";  
    
    // Elements
    String NAVIGATION_ELEMENT_NODE_LOCAL = "navigation-node";
    String NAVIGATION_ELEMENT_NODE_QNAME = XMLNS_MODEL + ":" + NAVIGATION_ELEMENT_NODE_LOCAL;

    ////////////////////////////////////////////////////////////////////////
    // Shared Navigation Model Attribs / Elements
    ////////////////////////////////////////////////////////////////////////
    
    // Titles
    String SNAVIGATION_FEED_TITLE = "IBM Lotus Mashups Shared Navigation Feed";  
    String SNAVIGATION_COLLECTION_TITLE = "Collection of Shared Navigation Nodes";  
    
    ////////////////////////////////////////////////////////////////////////
    // Layout Model Attribs / Elements
    ////////////////////////////////////////////////////////////////////////
    
    // Titles
    String LAYOUT_FEED_TITLE = "IBM Lotus Mashups Layout Feed";  
    String LAYOUT_COLLECTION_TITLE = "Collection of Layout Nodes";  

    // Elements
    String LAYOUT_ELEMENT_CONTAINER_LOCAL = "layout-container";
    String LAYOUT_ELEMENT_CONTAINER_QNAME = XMLNS_MODEL + ":" + LAYOUT_ELEMENT_CONTAINER_LOCAL;
    String LAYOUT_ELEMENT_CONTROL_LOCAL = "layout-control";
    String LAYOUT_ELEMENT_CONTROL_QNAME = XMLNS_MODEL + ":" + LAYOUT_ELEMENT_CONTROL_LOCAL;
    String LAYOUT_ELEMENT_TEMPLATE_LOCAL = "templateName";
    String LAYOUT_ELEMENT_TEMPLATE_QNAME = XMLNS_MODEL + ":" + LAYOUT_ELEMENT_TEMPLATE_LOCAL;
    /**
     * 'deletable' and 'deletableFlag' are two separate local names, each with its own model QNAME;
     * modifiable and modifiableFlag below are split the same way.
     */
    String LAYOUT_ELEMENT_DELETABLE_LOCAL = "deletable";
    String LAYOUT_ELEMENT_DELETABLE_QNAME = XMLNS_MODEL + ":" + LAYOUT_ELEMENT_DELETABLE_LOCAL;    
    String LAYOUT_ELEMENT_DELETABLE_FLAG_LOCAL = "deletableFlag";
    String LAYOUT_ELEMENT_DELETABLE_FLAG_QNAME = XMLNS_MODEL + ":" + LAYOUT_ELEMENT_DELETABLE_FLAG_LOCAL;    
    String LAYOUT_ELEMENT_MODIFIABLE_LOCAL = "modifiable";
    String LAYOUT_ELEMENT_MODIFIABLE_QNAME = XMLNS_MODEL + ":" + LAYOUT_ELEMENT_MODIFIABLE_LOCAL;    
    String LAYOUT_ELEMENT_MODIFIABLE_FLAG_LOCAL = "modifiableFlag";
    String LAYOUT_ELEMENT_MODIFIABLE_FLAG_QNAME = XMLNS_MODEL + ":" + LAYOUT_ELEMENT_MODIFIABLE_FLAG_LOCAL;    
    
    ////////////////////////////////////////////////////////////////////////
    // Community Model Attribs / Elements
    ////////////////////////////////////////////////////////////////////////

    // Elements
	String COMMUNITY_ELEMENT_COMMUNITY = "community";

    ////////////////////////////////////////////////////////////////////////
    // Extended Links
    ////////////////////////////////////////////////////////////////////////
	String ATOM_LINK_ATTRNS_EXTREL = "ext:rel";
	/**
	 * Each ATOM_LINK_ATTR_EXT* local name below has an ATOM_LINK_ATTRNS_EXT* twin. The twin is
	 * written as a literal with the 'ext:' prefix, the same text XMLNS_EXT + ':' + local would
	 * give. ATOM_LINK_ATTRNS_EXTREL above pairs with the plain ATOM_LINK_ATTR_REL instead.
	 */
	String ATOM_LINK_ATTR_EXTURI = "uri";
	String ATOM_LINK_ATTRNS_EXTURI = "ext:uri";
	String ATOM_LINK_ATTR_EXTUNIQUENAME = "uniquename";
	String ATOM_LINK_ATTRNS_EXTUNIQUENAME = "ext:uniquename";
	String ATOM_LINK_ATTR_EXTCLASS = "class";
	String ATOM_LINK_ATTRNS_EXTCLASS = "ext:class";
	String ATOM_LINK_ATTR_EXTUSEROWN = "user-own";
	String ATOM_LINK_ATTRNS_EXTUSEROWN = "ext:user-own";
	/**
	 * 'theme', 'skin' and 'community' in this group repeat text that is used elsewhere in this
	 * interface as element local names.
	 */
	String ATOM_LINK_EXTREL_DEFINITION = "definition";
	String ATOM_LINK_EXTREL_ICON = "icon";
	String ATOM_LINK_EXTREL_BASEURL = "baseUrl";
	String ATOM_LINK_EXTREL_PREVIEWURL = "previewUrl";
	String ATOM_LINK_EXTREL_PREVIEW = "preview";
	String ATOM_LINK_EXTREL_THEME = "theme";
	String ATOM_LINK_EXTREL_SKIN = "skin";
	String ATOM_LINK_EXTREL_MEDIA = "media";
	String ATOM_LINK_EXTREL_MEDIA_LINK = "media-link";
	String ATOM_LINK_EXTREL_COMMUNITY = "community";
	String ATOM_LINK_EXTREL_PAGE = "page";
	String ATOM_LINK_EXTREL_LABEL = "label";
	String ATOM_LINK_EXTREL_RESOURCE = "resourcefeed";
	String ATOM_LINK_EXTREL_LINKED = "linked";
	String ATOM_LINK_EXTCLASS_CONTENT_NODE = "content-node";
	String ATOM_LINK_EXTREL_APPLICATION = "application";
	String ATOM_LINK_EXTREL_ROLES = "roles";
        String ATOM_LINK_EXTREL_RESOURCE_CONFIG = "ac-resource-config";
	String ATOM_LINK_EXTREL_CLIENT_ID_LOCAL = "cid";
	/**
	 * The only extension constant in this block built from XMLNS_EXT rather than written out,
	 * giving 'ext:cid'.
	 */
	String ATOM_LINK_EXTREL_CLIENT_ID_QNAME = XMLNS_EXT + ":" + ATOM_LINK_EXTREL_CLIENT_ID_LOCAL;
	
	////////////////////////////////////////////////////////////////////////
    // Service Container Model Attribs / Elements
    ////////////////////////////////////////////////////////////////////////

    String SERVICE_ELEMENT_COLLECTION_LOCAL = "collection";
	/**
	 * Reuses the local name 'collection' from APP_ELEMENT_COLLECTION_LOCAL under the service
	 * prefix, so the qualified name is 'service:collection' instead of 'app:collection'.
	 */
	String SERVICE_ELEMENT_COLLECTION_QNAME = XMLNS_SERVICEDOC+":"+SERVICE_ELEMENT_COLLECTION_LOCAL;
    String SERVICE_ATTR_TEMPLATE_LOCAL = "template";
	String SERVICE_ATTR_TEMPLATE_QNAME = XMLNS_SERVICEDOC+":"+SERVICE_ATTR_TEMPLATE_LOCAL;
    String SERVICE_ATTR_VERSION_LOCAL = "version";
	String SERVICE_ATTR_VERSION_QNAME = XMLNS_SERVICEDOC+":"+SERVICE_ATTR_VERSION_LOCAL;
    
    ////////////////////////////////////////////////////////////////////////
    // URL Parameter
    ////////////////////////////////////////////////////////////////////////
    String URL_PARAM_URI = "uri";
    String URL_PARAM_NUM = "num";
    String URL_PARAM_START = "start";
    String URL_PARAM_LOCALE = "locale";
    String URL_PARAM_LEVELS = "levels";
    String URL_PARAM_REP = "rep"; 			// Representation parameter
    String URL_PARAM_CATEGORY = "category";
    /**
     * Holds the same text as UPDATE_PARAM below, so both constants refer to the same query
     * parameter name.
     */
    String URL_PARAM_UPDATE = "update";
    String URL_PARAM_NOCACHE = "nocache";    

    ////////////////////////////////////////////////////////////////////////
    // REPRESENTATION_MODE
    ////////////////////////////////////////////////////////////////////////
    String REPRESENTATION_MODE_FULL = "full";
    String REPRESENTATION_MODE_COMPACT = "compact"; 
    String REPRESENTATION_MODE_MEDIUM = "medium";
    /**
     * Has the same text as REPRESENTATION_MODE_MEDIUM, so a string comparison cannot tell the
     * default apart from an explicit 'medium'. Changing the default means editing only this
     * literal.
     */
    String REPRESENTATION_MODE_DEFAULT = "medium";
    
    ////////////////////////////////////////////////////////////////////////
    // UPDATE MODE
    ////////////////////////////////////////////////////////////////////////    
    String UPDATE_MERGE = "merge";
    String UPDATE_PARAM = "update";
    String UPDATE_REPLACE = "replace";

    ////////////////////////////////////////////////////////////////////////
    // ASPECT and FILTER PARAMS
    ////////////////////////////////////////////////////////////////////////    
    String URL_PARAM_ASPECT = "aspect";
    String URL_PARAM_FILTER = "filter";
    /**
     * ASPECT_AC has the same text as the XMLNS_ACESS_CONTROL prefix, and ASPECT_CA has the same
     * text as XMLNS_CA.
     */
    String ASPECT_AC = "ac";
    String ASPECT_CA = "ca";
    String FILTER_IS_FAVORITE = "is-favorite";

	////////////////////////////////////////////////////////////////////////
    
    int ALL_LEVEL = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE is the largest int, so no level count held in an int can exceed it.
     */
    String ALL_LEVEL_STRING = "all";
    /**
     * Mirrors ALL_LEVEL with the smallest int. Its string form likewise adds a leading minus to
     * 'all', giving '-all'.
     */
    int ALL_PARENT = Integer.MIN_VALUE;
    String ALL_PARENT_STRING = "-all";
   
    ////////////////////////////////////////////////////////////////////////

    char COL = ':';
    /**
     * Declared as char rather than String, so they can be passed where a char is expected, for
     * example String.indexOf(COL).
     */
    char COMMA = ',';

    /**
     * A CDATA section ends at the first end marker, so text that itself contains ']]>' cannot sit
     * unchanged inside a single section.
     */
    String CDATA_TAG_END = "]]>";
    String CDATA_TAG_START = "<![CDATA[";

    String TRUE = "true";
    String FALSE = "false";

    /**
     * The XML entity form of '&'. A raw ampersand in XML character data or attribute values must
     * be escaped.
     */
    String AMP_ENCODED = "&amp;";

    String ATTR_NMTOKEN = "NMTOKEN";
    String ATTR_CDATA = "CDATA";

    String RESOLVER_DIGEST = "digest";
    /**
     * RESOLVER_DIGEST plus '=', ready to be followed by a value in a query string.
     * RESOLVER_MODE_DOWNLOAD below holds a complete name=value pair instead.
     */
    String RESOLVER_DIGEST_PARAM = "digest=";
    String RESOLVER_MODE_DOWNLOAD = "mode=download";
    
    String KEEP_IDS_STABLE = "keepIdsStable";

    String CONTENT_TYPE_XML = "application/xml";
    /**
     * Same text as ATOM near the top of this interface.
     */
    String CONTENT_TYPE_ATOM_XML = "application/atom+xml";
    String CONTENT_TYPE_ZIP = "application/zip"; 
    String CONTENT_TYPE_ATOM_ZIP = "application/atom+zip";
    String CONTENT_TYPE_HTML = "text/html";
    
    int DEFAULT_LEVEL = 1;
    /**
     * Locale is an object, not a compile-time constant, so reading this field initializes the
     * interface. That also runs the configuration lookups of the two content handler fields below.
     * If those lookups throw, the JVM reports ExceptionInInitializerError, and later accesses fail
     * with NoClassDefFoundError.
     */
    Locale DEFAULT_LOCALE = Locale.ENGLISH;
    String DEFAULT_AUTHOR = "Lotus Mashups/2.0";
    String DEFAULT_AUTHORv3 = "Lotus Mashups/3.0";
    String DEFAULT_DESCRIPTION = "There is no description available";

    // HTTP Operations
    String HTTP_OPERATION_DELETE = "DELETE";
    String HTTP_OPERATION_GET = "GET";
    String HTTP_OPERATION_POST = "POST";
    String HTTP_OPERATION_PUT = "PUT";

    // HTTP Response Status Codes
    int HTTP_RESPONSE_STATUS_NO_CONTENT = 204;
    int HTTP_RESPONSE_STATUS_OK = 200;
    
    /**
     * UTF-8 is one of the charsets every Java platform must support, so looking it up by this name
     * does not fail.
     */
    String DEFAULT_ENCODING = "UTF-8";
    
    // Flags for CCT integration
    String WIDGET_DEFINITION = XMLNS_CREATION_CONTEXT+":portlet-definition" ;
    /**
     * Both flags join the 'creation-context' prefix and a local name with a colon.
     * WIDGET_DEFINITION gives 'creation-context:portlet-definition', and this one gives
     * 'creation-context:widget-definition-url'.
     */
    String WIDGET_DEFINITION_URL = XMLNS_CREATION_CONTEXT+":"+"widget-definition-url";
    
    // Content handlers read from the configuration service
    String PUBLIC_CONTENTHANDLER = Platform.getInstance().getConfigService().getString("com.ibm.mashups.contenthandler.public");
    
    /**
     * Like PUBLIC_CONTENTHANDLER above, this calls Platform.getInstance().getConfigService()
     * during interface initialization. The Platform and its configuration service must therefore
     * be ready before any non-constant field here is first read, and later configuration changes
     * are not picked up.
     */
    String PRIVATE_CONTENTHANDLER = Platform.getInstance().getConfigService().getString("com.ibm.mashups.contenthandler.private");
    
    String JSON_COLLECTION = "collection";
    String JSON_PAGES = "pages";
    /**
     * 'select' is the value of both JSON_PAGES_SELECT and JSON_SPACES_SELECT; 'data', 'id' and
     * 'locale' likewise repeat across the page, space and widget keys.
     */
    String JSON_PAGES_SELECT = "select";
    String JSON_PAGES_SELECT_ID = "id";
    String JSON_PAGES_SELECT_TRAIL = "trail";
    String JSON_PAGES_SELECT_TOPLEVEL = "topLevel";
    String JSON_PAGES_DATA = "data";
    String JSON_INPUT_PARAMETER = "json";
    String JSON_SPACES = "spaces";
    String JSON_SPACES_SELECT = "select";
    String JSON_SPACES_SELECT_ID = "id";
    String JSON_SPACES_SELECT_CURRENT = "current";
    String JSON_SPACES_SELECT_FAVORITES = "favorites";
    String JSON_SPACES_DATA = "data";
    String JSON_SPACES_DATA_ROLES = "roles";
    String JSON_WIDGETS = "widgets";
    String JSON_WIDGETS_DATA = "data";
    String JSON_METADATA = "metadata";
    String JSON_ROOT = "root";
	String JSON_SROOT = "sroot";
    String JSON_PAGE_TYPE_PAGE = "NavigationPage";
    String JSON_PAGE_TYPE_LABEL = "NavigationLabel";
    String JSON_PAGE_TYPE_URL = "NavigationURL";
    String JSON_PAGE_USER_ROLE_USER = "USER";
    String JSON_PAGE_USER_ROLE_PRIVILEGED_USER = "PRIVILEGED_USER";
    String JSON_PAGE_USER_ROLE_EDITOR = "EDITOR";
    String JSON_PAGE_USER_ROLE_MANAGER = "MANAGER";
    String JSON_PAGE_USER_ROLE_SECURITY_ADMINISTRATOR = "SECURITY_ADMINISTRATOR";
    /**
     * The field name ends in ADMIN, but the value is 'ADMINISTRATOR'; comparisons must use the
     * value.
     */
    String JSON_PAGE_USER_ROLE_ADMIN = "ADMINISTRATOR";
    String JSON_PAGE_DATA_ID = "id";
    String JSON_PAGE_DATA_LOCALE = "locale";
    String JSON_PAGE_DATA_DESCRIPTION = "description";
    String JSON_PAGE_DATA_TITLE = "title";
    String JSON_PAGE_DATA_ICON_URL = "iconURL";
    String JSON_PAGE_DATA_THEME = "theme";
    String JSON_PAGE_DATA_SPACE = "space";
    String JSON_PAGE_DATA_TYPE = "type";
    String JSON_PAGE_DATA_ROLES = "roles";
    String JSON_PAGE_DATA_CHILDREN = "children";
    String JSON_PAGE_DATA_SELF_URL = "selfURL";
    String JSON_PAGE_DATA_PARENT_URL = "parentURL";
    String JSON_PAGE_DATA_NEXT_URL = "nextURL";
    String JSON_PAGE_DATA_CHILDREN_URL = "childrenURL";
    String JSON_SPACE_DATA_NAVROOT = "navroot";
    String JSON_SPACE_DATA_ISFAVORITE = "isFavorite";
    String JSON_WIDGET_DATA_ID = "id";
    String JSON_WIDGET_DATA_DIV_ID = "divId";
    String JSON_WIDGET_DATA_DEFINITION = "definition";
    String JSON_WIDGET_DATA_WINDOW = "window";
    String JSON_WIDGET_DATA_ENTITY = "entity";
    String JSON_WIDGET_DATA_LOCALE = "locale";
    String JSON_WIDGET_DATA_TITLE = "title";
    String JSON_WIDGET_DATA_SELF_URL = "selfURL";
    String JSON_SELECTION_RENDER_PAGE = "renderPage";
    String JSON_SELECTION_SWITCH_PAGE = "switchPage";
    String JSON_SELECTION_CHILD_PAGEs = "childPages";
    String MULTIPART_MASHUPS_MULTIPLEX_URI = "mmultipart:multiplex";
    String MULTIPART_MULTIPLEX_URI = "mashup:multiplex";
    /**
     * The '{code}' segment is literal text in this constant; nothing here substitutes a value for
     * it.
     */
    String MULTIPART_SITEMAP_HUFFMAN_URI = "/mm/mashup/mashup:huffman/{code}";
    String NO_GEN_MARKUP = "com.ibm.mashups.nogenmarkup";
    String GEN_MARKUP_PAGEID = "com.ibm.mashups.genmarkup.pid";
    /**
     * FAKE_SPACE is upper case with an underscore, while FAKE_PARENT is 'FakeParent'. String
     * comparisons are case-sensitive, so each must be matched exactly.
     */
    String FAKE_SPACE = "FAKE_SPACE";
	String FAKE_PARENT = "FakeParent";
    
}
