/*
 * Gathers the shared string, character and number constants for REST resource code: media types,
 * pieces of URI queries, action and parameter names, Atom link relations, XML element and
 * attribute names, prefixed element names, and XML namespace prefixes with their URIs. Every
 * member is an interface field, so each is implicitly public, static and final. A class reaches
 * them by implementing the interface or by a qualified reference, and it also gets every field of
 * the Constants interface extended here. Many values are built at compile time from others, mostly
 * as prefix, COL and local name, so changing a base constant changes each value derived from it.
 * Every field except DEFAULT_LOCALE is a compile-time constant, so its value is copied into the
 * classes that use it, and those classes must be recompiled after any change here.
 */
package com.ibm.mm.framework.rest.next.resource;

import com.ibm.mashups.atom.Constants;

import java.util.Locale;

/**
 * A field declared here hides any field of the same name inherited from Constants, so a simple
 * name used inside this interface resolves to the declaration here first.
 */
public interface TempConstants extends Constants
{
	/**
	 * The four literals are joined at compile time into one string with no line breaks between the
	 * parts.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
	        + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All " + "Rights reserved. US Government Users "
	        + "Restricted Rights - Use, duplication or disclosure "
	        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String APPLICATION_ZIP = "application/zip";
	/**
	 * Generic binary media type, beside the zip-specific type above.
	 */
	public static final String APPLICATION_OCTET_STREAM = "application/octet-stream";

	public static final String PARAM_MIME_TYPE = "mime-type";

	/**
	 * COL is a char, so the concatenations below that use it work only because a String operand
	 * comes before it. For example "model" + COL gives "model:", while two char operands added
	 * together would give an int sum.
	 */
	public static final char COL = ':';
	/**
	 * The same colon as a String, for APIs that take a String and not a char.
	 */
	public static final String SCHEME_SEPARATOR = ":";
	public static final char COMMA = ',';
	public static final char QUESTION_MARK = '?';
	public static final char EQUALS = '=';
	public static final char PARAM_SEPARATOR = '&';
	/**
	 * These three are the percent-encoded forms of QUESTION_MARK, EQUALS and PARAM_SEPARATOR. They
	 * let a whole query string be nested as one parameter value without splitting the outer query.
	 */
	public static final String ESCAPED_QUERY_SEPARATOR = "%3F";
	public static final String ESCAPED_PARAM_EQUALS = "%3D";
	public static final String ESCAPED_PARAM_SEPARATOR = "%26";
	/**
	 * Text placed between CDATA_TAG_START and CDATA_TAG_END must not itself contain CDATA_TAG_END,
	 * or the section closes early.
	 */
	public static final String CDATA_TAG_START = "<![CDATA[";
	public static final String CDATA_TAG_END = "]]>";

	/**
	 * The four action names form two pairs with close meanings, add and create, delete and remove.
	 * Each is a distinct string, so code comparing against one does not match the other.
	 */
	public static final String ACTION_ADD = "add";
	public static final String ACTION_CREATE = "create";	
	public static final String ACTION_DELETE = "delete";	
	public static final String ACTION_REMOVE = "remove";

	/**
	 * A fully qualified base name in the form that ResourceBundle lookup expects, with no locale
	 * suffix and no file extension.
	 */
	public static final String LOGGING_RESOURCE_BUNDLE = "com.ibm.mm.framework.rest.resources.Messages";

	/**
	 * Any arithmetic that adds to this value overflows to a negative int. It works in comparisons
	 * such as level <= ALL_LEVEL, which hold for every int.
	 */
	public static final int ALL_LEVEL = Integer.MAX_VALUE;

	/**
	 * Holds the same string as LINK_TYPE_ATOM, so a value comparison cannot tell the two apart.
	 */
	public static final String ATOM = "application/atom+xml";

	/**
	 * Equal in value to CONTENT_TYPE_APPLICATION_XML.
	 */
	public static final String ATOM_CONTENT_TYPE_XML = "application/xml";

	public static final String ATOM_ENTRY_TITLE = "Preference Entry";
	public static final String ATOM_FEED_TITLE_PREF = "Preference Model Feed";
	public static final String ATOM_FEED_TITLE_THEME = "Theme Model Feed";
	/**
	 * Equal in value to ATOM_REL_NEXT.
	 */
	public static final String ATOM_NEXT = "next";
	public static final String ATOM_REL_FIRST = "first";
	public static final String ATOM_REL_LAST = "last";
	public static final String ATOM_REL_NEXT = "next";
	public static final String ATOM_REL_PREV = "prev";
	public static final String ATOM_REL_RELATED = "related";
	public static final String ATOM_REL_SELF = "self";

	public static final String ATOM_ELEMENT_PREFSET = "preference-set";
	public static final String ATOM_ELEMENT_PREFENTRY = "preference-entry";
	public static final String ATOM_ELEMENT_PREFVALUE = "preference-value";

	public static final String ATOM_ELEMENT_INREPLYTO = "in-reply-to";

	public static final String ATTRIBUTE = "attribute";
	public static final String ATTRIBUTE_ACCESS_LEVEL = "access-level";

	public static final String ATTRIBUTE_BASEURL = "baseUrl";
	public static final String ATTRIBUTE_COUNT = "count";
	public static final String ATTRIBUTE_ENTITY_TYPE = "entity-type";
	public static final String ATTRIBUTE_HREF = "href";
	public static final String ATTRIBUTE_ID = "id";
	public static final String ATTRIBUTE_LEVEL = "level";
	public static final String ATTRIBUTE_MULTI_VALUE = "multiValued";
	public static final String ATTRIBUTE_NAME = "name";

	public static final String ATTRIBUTE_PREVIEWURL = "previewUrl";
	public static final String ATTRIBUTE_READONLY = "read-only";
	public static final String ATTRIBUTE_REF = "ref";
	public static final String ATTRIBUTE_REL = "rel";
	public static final String ATTRIBUTE_TYPE = "type";
	public static final String ATTRIBUTE_VALUE = "value";
	public static final String ATTRIBUTE_VALUE_USER = "attributeValue";
	public static final String ATTRIBUTES = "attributes";

	public static final String CATALOG_COLLECTION_TITLE = "Collection of Catalog Entries";
	public static final String CATEGORY = "catalog-category";
	public static final String CATEGORY_PARAM = "category";
	public static final String COLLECTION = "collection";
	public static final String COMMUNITY = "community";
	public static final String COMMUNITY_COLLECTION_TITLE = "Collection of Communities";
	/**
	 * Evaluates to "model:community".
	 */
	public static final String COMMUNITY_ENTRY = "model" + COL + "community";
	/**
	 * Evaluates to "community:id:", so appending an identifier such as 42 gives "community:id:42".
	 */
	public static final String COMMUNITY_ID_PREFIX = COMMUNITY + COL + "id" + COL;

	public static final String CONTENT_TYPE_APPLICATION_XML = "application/xml";
	public static final String CURRENT_USER = "currentuser";
	public static final String DEFAULT_CATALOG = "default";

	/**
	 * A charset name accepted by Charset.forName. Characters outside the seven-bit range cannot be
	 * encoded in it.
	 */
	public static final String DEFAULT_ENCODING = "US-ASCII";
	/**
	 * DEFAULT_LEVEL is 1, the smallest level above zero, against ALL_LEVEL as the largest.
	 */
	public static final int DEFAULT_LEVEL = 1;
	/**
	 * A Locale, not a String, so this is the one field that is not a compile-time constant. It is
	 * read at run time rather than copied into callers.
	 */
	public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
	public static final String DESC = "description";
	public static final String DUPLICATE = "duplicate";
	public static final String ELEMENT_COLLECTION = "collection";
	public static final String ELEMENT_DESCRIPTION = "description";

	public static final String ELEMENT_INREPLYTO = "in-reply-to";
	public static final String ELEMENT_LINK = "link";
	public static final String ELEMENT_NLS_STRING = "nls-string";
	public static final String ELEMENT_TITLE = "title";
	public static final String ENTITY_TYPE_GROUP = "group";
	public static final String ENTITY_TYPE_USER = "user";

	public static final String ENTRY = "catalog-entry";
	public static final String ENTRY_LINK_ALTERATE = "alternate";
	public static final String ENTRY_LINK_EDIT = "edit";
	public static final String ENTRY_LINK_EDIT_MEDIA = "edit-media";
	public static final String ENTRY_LINK_RELATED = "related";
	public static final String ENTRY_LINK_SELF = "self";
	
	public static final String FRAGMENT_ID_PREFIX_PREFIX = "fragment";
	/**
	 * Evaluates to "fragment:id:". The URI prefix on the next line puts "?uri=" in front to give
	 * "?uri=fragment:id:".
	 */
	public static final String FRAGMENT_ID_PREFIX = FRAGMENT_ID_PREFIX_PREFIX + COL + "id" + COL;
	public static final String FRAGMENT_URI_PREFIX = "?uri=" + FRAGMENT_ID_PREFIX;
	public static final String FRAGMENT_MEDIA_ID_PREFIX_PREFIX = "fragment-media";
	/**
	 * Evaluates to "fragment-media:id:", and with the query form "?uri=fragment-media:id:".
	 */
	public static final String FRAGMENT_MEDIA_ID_PREFIX = FRAGMENT_MEDIA_ID_PREFIX_PREFIX + COL + "id" + COL;
	public static final String FRAGMENT_MEDIA_URI_PREFIX = "?uri=" + FRAGMENT_MEDIA_ID_PREFIX;
	public static final String FRAGMENT_MEDIA_ZIP_ID_PREFIX_PREFIX = "fragment-media-zip";
	/**
	 * Evaluates to "fragment-media-zip:id:". No query-form companion is declared for it.
	 */
	public static final String FRAGMENT_MEDIA_ZIP_ID_PREFIX = FRAGMENT_MEDIA_ZIP_ID_PREFIX_PREFIX + COL + "id" + COL;
	public static final String FRAGMENT_TAG_NAME = "fragment";
		
	public static final String GROUP = "group";
	public static final String GROUP_MEMBERSHIP = "groupmembership";
	public static final String GROUP_MEMBERSHIP_LIST = "groupMembershipList";
	public static final String GROUPS = "groups";
	public static final String HTTP_OP_DELETE = "DELETE";
	public static final String HTTP_OP_GET = "GET";
	public static final String HTTP_OP_POST = "POST";
	public static final String HTTP_OP_PUT = "PUT";
	/**
	 * The standard HTTP codes for success with a body (200) and success with no body (204).
	 */
	public static final int HTTP_RESPONSE_STATUS_NO_CONTENT = 204;
	public static final int HTTP_RESPONSE_STATUS_OK = 200;
	public static final String ID = "id";
	public static final String ID_COLLECTION = "collection";
	public static final String ID_PARAM_OLD = "oid";

	public static final String IDENTIFIER = "identifier";
	public static final String INCLUDE_ATTRIBUTES = "includeAttributes";
	public static final String LEVELS_PARAM = "levels";
	public static final String LINK = "link";

	/**
	 * Evaluates to "thr:count". Its prefix matches XMLNS_THR, so it resolves against XMLNS_THR_URL
	 * when that prefix is bound.
	 */
	public static final String LINK_ATTR_COUNT = "thr" + COL + ATTRIBUTE_COUNT;
	public static final String LINK_ATTR_ENTRIES = "entries";
	public static final String LINK_ATTR_REL = "rel";
	public static final String LINK_NAME_CONTENT = "content";
	public static final String LINK_NAME_DEFINITION = "definition";
	public static final String LINK_NAME_ICON = "icon";
	public static final String LINK_NAME_PREFERENCE = "preference";
	public static final String LINK_NAME_PREVIEW = "preview";
	public static final String LINK_REL_EDIT = "edit";
	public static final String LINK_REL_RELATED = "related";
	public static final String LINK_REL_REPLIES = "replies";
	public static final String LINK_REL_SELF = "self";
	/**
	 * A self link of "." points at the current resource itself. LINK_SELF_PREFIX instead starts a
	 * query that names the target through the uri parameter.
	 */
	public static final String LINK_SELF_HREF = ".";
	public static final String LINK_SELF_PREFIX = "?uri=";
	public static final String LINK_TYPE_ATOM = "application/atom+xml";

	public static final String LINK_TYPE_HTML = "text/html";
	public static final String LINKED = "linked-resource";
	/**
	 * Evaluates to "model:linked-resource".
	 */
	public static final String LINKED_ENTRY = "model" + COL + LINKED;
	public static final String LOCALE_PARAM = "locale";
	public static final String MAXITEMS_PARAM = "maxItems";

	public static final String MDNAME_PARAM = "mdname";
	public static final String MEMBER_OF = "memberOf";
	public static final String METADATA_ATT_NAME = "name";
	/**
	 * Evaluates to "xsi:type". Its prefix matches XMLNS_XSI.
	 */
	public static final String METADATA_ATT_TYPE = "xsi" + COL + "type";
	public static final String METADATA_ATT_VALUE = "value";
	public static final String METADATA_TAG_NAME = "metadata";
	public static final String METADATA_TAG_VALUE = "value";
	/**
	 * Evaluates to "xsd:string".
	 */
	public static final String METADATA_TYPE_STRING = "xsd" + COL + "string";
	public static final String MODE_COMPACT = "compact";
	public static final String MODE_FULL = "full";
	public static final String MODE_PARAM = "mode";
	public static final String MODEL_PROVIDER_NOT_FOUND_MSG = "ModelProvider not available for REST service: ";
	public static final String MODEL_REL = "model" + COL + "rel";
	public static final String NAV_ID_PREFIX_PREFIX = "nm";
	public static final String NAV_ID_PREFIX = NAV_ID_PREFIX_PREFIX + COL + "id" + COL;
	public static final String NAVIGATION_COLLECTION_TITLE = "Collection of Navigation Nodes";
	public static final String NAVIGATION_NODE = "navigation-node";
	public static final String NLS_STRING = "nls-string";
	public static final String NUM_PARAM = "num";
	public static final String OWNER = "owner";
	public static final String OWNER_ENTRY = "model" + COL + "owner";
	/**
	 * The um-prefixed names evaluate to "um:attribute" and "um:attributeValue". They share the
	 * prefix XMLNM_UM.
	 */
	public static final String P_ATTRIBUTE = "um" + COL + ATTRIBUTE;
	public static final String P_ATTRIBUTE_VALUE_USER = "um" + COL + ATTRIBUTE + "Value";
	public static final String P_CATEGORY = "model" + COL + CATEGORY;
	public static final String P_DESC = "model" + COL + DESC;
	public static final String P_DESCRIPTION = "model" + COL + ELEMENT_DESCRIPTION;
	public static final String P_ENTRY_CATAOLOG = "model" + COL + "catalog-entry";
	public static final String P_ENTRY_COMMUNITY = "model" + COL + "participant";
	public static final String P_FRAGMENT_TAG_NAME = "model" + COL + FRAGMENT_TAG_NAME;
	public static final String P_GROUP_MEMBERSHIP_LIST = "um" + COL + "groupMembershipList";
	public static final String P_METADATA_TAG_NAME = "model" + COL + METADATA_TAG_NAME;
	public static final String P_METADATA_TAG_VALUE = "model" + COL + METADATA_TAG_VALUE;
	public static final String P_NAVIGATION_NODE = "model" + COL + NAVIGATION_NODE;
	/**
	 * The three nls-string constants all evaluate to "base:nls-string". Code that compares by
	 * value treats them as one name.
	 */
	public static final String P_NLS_STRING = "base" + COL + "nls-string";
	public static final String P_NLS_STRING_CATAOLOG = "base" + COL + "nls-string";
	public static final String P_NLS_STRING_THEME = "base" + COL + "nls-string";
	public static final String P_PROFILE = "um" + COL + "profile";
	public static final String P_PROFILE_REF = "um" + COL + "profileRef";
	/**
	 * The three title constants all evaluate to "model:title".
	 */
	public static final String P_TITLE = "model" + COL + "title";
	public static final String P_TITLE_CATALOG = "model" + COL + "title";
	public static final String P_TITLE_THEME = "model" + COL + "title";
	/**
	 * Evaluates to "account:username". Its prefix matches XMLNS_VAULT.
	 */
	public static final String P_USERNAME = "account" + COL + "username";
	public static final String PAGE_PARAM = "page";
	public static final String PARTICIPANT = "participant";
	/**
	 * Written as a literal, but it follows the same "name:id:" pattern that the other ID prefixes
	 * build with COL.
	 */
	public static final String PREF_ID_PREFIX = "pref:id:";
	/**
	 * The three preference level names are upper case, so a case-sensitive comparison will not
	 * match "user" or "admin".
	 */
	public static final String PREF_LEVEL_ADMIN = "ADMIN";
	public static final String PREF_LEVEL_INSTANCE = "INSTANCE";
	public static final String PREF_LEVEL_USER = "USER";

	public static final String PREFERENCE_COLLECTION_TITLE = "Collection of Preferences";

	public static final String PROFILE = "profile";

	public static final String PROFILE_REF = "profileRef";

	public static final String PROFILES = "profiles";

	/**
	 * Defined through MODE_COMPACT and MODE_FULL, so the representation modes always stay equal to
	 * the plain mode values.
	 */
	public static final String REPRESENTATION_MODE_COMPACT = MODE_COMPACT;

	public static final String REPRESENTATION_MODE_FULL = MODE_FULL;

	public static final String REPRESENTATION_MODE_PARAM = "rep";

	public static final String REPRESENTATION_MODE_PARAM_USER = "expandRefs";

	public static final String RESOURCE_ID_PREFIX = "resource:id:";

	/**
	 * Evaluates to "?uri=resource:id:".
	 */
	public static final String RESOURCE_URI_PREFIX = "?uri=" + RESOURCE_ID_PREFIX;

	public static final String SEARCH_ATTRIBUTES = "searchAttributes";

	/**
	 * The same "=" as EQUALS, but as a String, for methods such as String.split that take one.
	 */
	public static final String SEARCH_ATTRIBUTES_DELIMITER = "=";

	public static final String SHARED_NAV = "shared";

	public static final String SHARED_NODE = "shared-node";

	public static final String SHARED_ROOT = "shared-root";

	public static final String SHOW_NESTED = "showNested";

	public static final String SKIN = "skin";

	/**
	 * Equals THEME_COLLECTION followed by "@", that is "?uri=theme:id:collection@". A skin
	 * collection name is appended after the "@".
	 */
	public static final String SKIN_COLLECTION_PREFIX = "?uri=theme:id:collection@";

	public static final String SKIN_COLLECTION_TITLE = "Collection of Skins";
	public static final String START_PARAM = "start";
	public static final String THEME = "theme";
	public static final String THEME_COLLECTION = "?uri=theme:id:collection";
	public static final String THEME_COLLECTION_TITLE = "Collection of Themes";
	public static final String THEME_ID_INFIX = "@id:";
	public static final String THEME_ID_PREFIX = "theme:id:";
	public static final String TITLE = "title";
	/**
	 * The string "true". Comparing a parameter against it with equals is case-sensitive, unlike
	 * Boolean.parseBoolean.
	 */
	public static final String TRUE = "true";
	public static final String TYPE = "type";
	public static final String TYPE_ENTRY = "model:type";
	public static final String UPDATE_MERGE = "merge";
	public static final String UPDATE_PARAM = "update";
	public static final String UPDATE_REPLACE = "replace";
	public static final String IMPORT = "import";
	public static final String URI_PARAM = "uri";
	public static final String USER = "user";
	public static final String USER_SPECIFIC_CATALOG_FLAG = "palette";
	public static final String USERNAME = "username";
	public static final String USERS = "users";
	/**
	 * Evaluates to "account:id:". Its first part equals VAULT.
	 */
	public static final String VAULT_ID_PREFIX = "account" + COL + "id" + COL;
	public static final String VAULT = "account";
	public static final String VAULT_ENTRY = "model" + COL + "account";
	/**
	 * Evaluates to "xml:lang". The xml prefix is bound by XML itself to XMLNS_XML_URL and needs no
	 * declaration.
	 */
	public static final String XML_LANG = "xml" + COL + "lang";
	public static final String XMLNM_UM = "um";
	public static final String XMLNM_UM_URL = "http://www.ibm.com/xmlns/prod/websphere/um.xsd";
	public static final String XMLNM_XS = "xs";
	public static final String XMLNM_XS_URL = "http://www.w3.org/2001/XMLSchema-datatypes";
	public static final String XMLNS_APP = "app";
	public static final String XMLNS_APP_URL = "http://www.w3.org/2007/app";
	public static final String XMLNS_ATOM = "atom";
	public static final String XMLNS_ATOM_URL = "http://www.w3.org/2005/Atom";
	public static final String XMLNS_BASE = "base";
	public static final String XMLNS_BASE_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base";
	public static final String XMLNS_CAT = "catalog";
	public static final String XMLNS_CAT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/catalog-model";
	public static final String XMLNS_COMM = "community";
	public static final String XMLNS_COMM_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/community-model";
	/**
	 * XMLNS_FRAGMENT and XMLNS_NEW_FRAGMENT share the prefix "fragment" but map to different URIs.
	 * Within one XML scope a prefix binds to one URI only, so only one of the two can be in effect
	 * there.
	 */
	public static final String XMLNS_FRAGMENT = FRAGMENT_TAG_NAME;
	public static final String XMLNS_FRAGMENT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/fragment-model";
	public static final String XMLNS_MODEL = "model";
	public static final String XMLNS_MODEL_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements";
	public static final String XMLNS_NEW_FRAGMENT = FRAGMENT_TAG_NAME;
	public static final String XMLNS_NEW_FRAGMENT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/fragment-model";
	/**
	 * The v1.1 root; most other URIs here use the v1.0 root or the v2.0 root below.
	 */
	public static final String XMLNS_NEW_ROOT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/";
	public static final String XMLNS_ROOT_URL_V2 = "http://www.ibm.com/xmlns/prod/lotus/mashups/v2.0/";
	public static final String XMLNS_PREFERENCE = "preference";
	/**
	 * Built at compile time as XMLNS_ROOT_URL_V2 + "preference" + "-model", which evaluates to the
	 * v2.0 root followed by "preference-model".
	 */
	public static final String XMLNS_PREFERENCE_URL = XMLNS_ROOT_URL_V2 + XMLNS_PREFERENCE + "-model";
	public static final String XMLNS_NM = "nm";
	public static final String XMLNS_NM_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/navigation-model";
	public static final String XMLNS_RESOURCE = "resource";
	public static final String XMLNS_RESOURCE_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/resource-model";
	/**
	 * Java regex with the dots escaped, so they match only literal dots. The two groups capture
	 * the major and minor version digits. Applied to XMLNS_RESOURCE_URL, matches() succeeds with
	 * group(1) and group(2) both equal to "1".
	 */
	public static final String XMLNS_RESOURCE_URL_REGEX = "http://www\\.ibm\\.com/xmlns/prod/lotus/mashups/v(\\d+)\\.(\\d+)/resource-model";
	public static final String XMLNS_ROOT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/";
	public static final String XMLNS_THEME = "theme";
	public static final String XMLNS_THEME_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/theme-model";
	public static final String XMLNS_THR = "thr";
	public static final String XMLNS_THR_URL = "http://purl.org/syndication/thread/1.0";
	/**
	 * Defined as VAULT, so the namespace prefix is "account" and stays equal to the vault name.
	 */
	public static final String XMLNS_VAULT = VAULT;
	public static final String XMLNS_VAULT_URL = "http://www.ibm.com/xmlns/prod/sw/model/account/1.0";
	public static final String XMLNS_XHTML = "xhtml";
	public static final String XMLNS_XHTML_URL = "http://www.w3.org/1999/xhtml";
	public static final String XMLNS_XSI = "xsi";
	/**
	 * The xsi prefix bound here is the one used in METADATA_ATT_TYPE.
	 */
	public static final String XMLNS_XSI_URL = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XMLNS_XML = "xml";
	public static final String XMLNS_XML_URL = "http://www.w3.org/XML/1998/namespace";

	/**
	 * Plain parameter values, lowercase, distinct from the uppercase PREF_LEVEL names.
	 */
	public static final String PARAM_VALUE_INSTANCE = "instance";
	
	public static final String PARAM_VALUE_TEMPLATE = "template";

}
