/*
 * Collects the constants shared by the community REST code: URI path words, query parameter names,
 * XML element and attribute names, prefixed element names, namespace prefixes with their URLs,
 * Atom link relations, content types and ID prefixes. As interface fields they are all implicitly
 * public, static and final, and any class that implements the interface can use them unqualified.
 * Many names hold the same value. Composite values such as prefixed names are written out as
 * literals rather than built from their parts, so editing one constant never updates another.
 */
package com.ibm.mm.framework.rest.next.community;

import com.ibm.mashups.atom.Constants;

import java.util.Locale;

/**
 * A field declared here hides any field of the same name in Constants, so a reference such as
 * TempConstants.ID gets this interface's value.
 */
public interface TempConstants extends Constants
{
    /**
     * Implicitly public like every field here, even without the keyword.
     */
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., "
            + ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure"
            + " restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Same value as ATOM, which CommunityXmlDataSource.getContentType() returns.
     */
    public static final String LINK_TYPE_ATOM = "application/atom+xml";
    /**
     * reset() compares this with the fifth part of member paths. ATTRIBUTE_ID holds the same
     * string.
     */
    public static final String ID = "id";
    public static final String GROUPS = "groups";
    /**
     * GROUP and ENTITY_TYPE_GROUP are both "group", so equals() cannot tell them apart.
     */
    public static final String GROUP = "group";
    public static final String HTTP_OP_PUT = "PUT";
    public static final String ENTITY_TYPE_USER = "user";
    public static final String SHOW_NESTED = "showNested";
    /**
     * First path part that selects the member branch in reset(). The comparison uses equals(), so
     * case matters.
     */
    public static final String MEMBER = "member";
    public static final String ASSIGNED = "assigned";
    public static final String DN = "DN";
    public static final String ACTION_ADD = "add";
    public static final String ENTITY_TYPE_GROUP = "group";
    public static final String USERNAME = "username";
    public static final String APPLICATION_MEMBERS = "application-members";
    public static final String COMMUNITY = "community";
    /**
     * Each P_ name is a prefix, a colon and a local name in one literal. For example,
     * P_DESCRIPTION equals XMLNS_CM + COL + DESC, and P_DESC has the same value.
     */
    public static final String P_DESCRIPTION = "cm:description";
    public static final String METADATA_TAG_NAME = "metadata";
    public static final String METADATA_TAG_VALUE = "value";
    public static final String USERS = "users";
    public static final String ACTION_CREATE = "create";
    public static final String P_DISPLAY_NAME = "cm:display-name";
    /**
     * Equals XMLNS_CM + COL + DN, which is "cm" + ':' + "DN".
     */
    public static final String P_DN = "cm:DN";
    /**
     * Uses the prefix in XMLNM_UM. ATTRIBUTE_VALUE_USER is the local part of
     * P_ATTRIBUTE_VALUE_USER.
     */
    public static final String P_ATTRIBUTE = "um:attribute";
    public static final String P_ATTRIBUTE_VALUE_USER = "um:attributeValue";
    public static final String P_ID = "cm:id";
    public static final String P_TITLE = "cm:title";
    /**
     * Equals XMLNS_ATOM + COL + LINK, but is not computed from them.
     */
    public static final String P_LINK = "atom:link";
    public static final String P_TYPE = "cm:type";
    public static final String P_ENTRY_COMMUNITY = "cm:participant";
    public static final String P_MEMBER = "cm:member";
    public static final String P_REL = "cm:rel";
    /**
     * XMLNS_COMM and COMMUNITY are both "community", while the community element names above use
     * the "cm" prefix instead.
     */
    public static final String XMLNS_COMM = "community";
    /**
     * Each prefix constant is paired with a namespace URL constant. XML ties element names to the
     * URL; the prefix is only a local label, so a document may use another prefix for the same
     * URL.
     */
    public static final String XMLNS_COMM_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/community-model";
    public static final String MEMBERS = "members";
    public static final String MEMBER_OF = "memberOf";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_REMOVE = "remove";
    public static final String ATTRIBUTES = "attributes";
    public static final String ATTRIBUTE = "attribute";
    public static final String LINK = "link";
    public static final String LINK_ATTR_REL = "rel";
    public static final String TYPE = "type";
    public static final String XMLNS_CM = "cm";
    public static final String ATTRIBUTE_MULTI_VALUE = "multiValued";
    public static final String ATTRIBUTE_COUNT = "count";
    public static final String ATTRIBUTE_READONLY = "read-only";
    public static final String ATTRIBUTE_VALUE_USER = "attributeValue";
    public static final String ATTRIBUTE_NAME = "name";
    public static final String ATTRIBUTE_VALUE = "value";
    public static final String ATTRIBUTE_ACCESS_LEVEL = "access-level";
    public static final String XMLNS_PREFERENCE = "preference";
    public static final String XMLNS_ROOT_URL_V2 = "http://www.ibm.com/xmlns/prod/lotus/mashups/v2.0/";
    /**
     * This is a compile-time constant: the root and the suffix are joined at compile time and
     * inlined into classes that use it. Those classes must be recompiled after a change to either
     * part.
     */
    public static final String XMLNS_PREFERENCE_URL = XMLNS_ROOT_URL_V2 + "preference-model";
    public static final String P_NAVIGATION_NODE = "cm:navigation-node";
    public static final String SHARED_NAV = "shared";
    /**
     * Spelled as NAV_ID_PREFIX_PREFIX + COL + ID + COL, so a node reference reads "nm:id:"
     * followed by the node ID.
     */
    public static final String NAV_ID_PREFIX = "nm:id:";

    // relationships for LINK
    public static final String LINK_NAME_ICON = "icon";
    public static final String LINK_NAME_PREFERENCE = "preference";
    public static final String LINK_NAME_PREVIEW = "preview";
    public static final String ATOM_FEED_TITLE_PREF = "Preference Model Feed";
    public static final String ATOM_ENTRY_TITLE = "Preference Entry";
    public static final String ELEMENT_COLLECTION = "collection";
    public static final String ATOM_ELEMENT_PREFSET = "preference-set";
    public static final String ELEMENT_DESCRIPTION = "description";
    public static final String ELEMENT_TITLE = "title";
    // attributes for LINK
    public static final String ATTRIBUTE_REF = "ref";
    public static final String ATTRIBUTE_BASEURL = "baseUrl";
    public static final String ATTRIBUTE_PREVIEWURL = "previewUrl";
    /**
     * Follows the same "name:id:" pattern as NAV_ID_PREFIX and COMMUNITY_ID_PREFIX.
     */
    public static final String PREF_ID_PREFIX = "pref:id:";
    /**
     * The three level names are upper case and must match exactly when compared with equals().
     */
    public static final String PREF_LEVEL_USER = "USER";
    public static final String PREF_LEVEL_INSTANCE = "INSTANCE";
    public static final String PREF_LEVEL_ADMIN = "ADMIN";
    /**
     * Namespace paired with the "um" prefix in XMLNM_UM.
     */
    public static final String XMLNM_UM_URL = "http://www.ibm.com/xmlns/prod/websphere/um.xsd";
    public static final String XMLNS_XSI = "xsi";
    public static final String XMLNM_XS = "xs";
    public static final String ATTRIBUTE_ENTITY_TYPE = "entity-type";
    public static final String XMLNM_UM = "um";
    public static final String ID_PARAM_OLD = "oid";

    /**
     * Integer.MAX_VALUE, so no int compares greater than it. Adding 1 wraps to Integer.MIN_VALUE,
     * so it must not be incremented.
     */
    public static final int ALL_LEVEL = Integer.MAX_VALUE;
    public static final String AT_SIGN = "@";
    /**
     * Atom media type, the same value as LINK_TYPE_ATOM. ATOM_CONTENT_TYPE_XML and
     * CONTENT_TYPE_APPLICATION_XML are equal to each other.
     */
    public static final String ATOM = "application/atom+xml";
    public static final String ATOM_CONTENT_TYPE_XML = "application/xml";
    public static final String ATOM_ELEMENT_PREFENTRY = "preference-entry";
    public static final String ATOM_ELEMENT_PREFVALUE = "preference-value";
    public static final String ATOM_FEED_TITLE_THEME = "Theme Model Feed";
    /**
     * ATOM_NEXT and ATOM_REL_NEXT hold the same relation name.
     */
    public static final String ATOM_NEXT = "next";
    public static final String ATOM_REL_FIRST = "first";
    public static final String ATOM_REL_LAST = "last";
    public static final String ATOM_REL_NEXT = "next";
    public static final String ATOM_REL_PREV = "prev";
    public static final String ATOM_REL_RELATED = "related";
    public static final String ATOM_REL_SELF = "self";
    public static final String ATTRIBUTE_HREF = "href";
    public static final String ATTRIBUTE_ID = "id";
    public static final String ATTRIBUTE_LEVEL = "level";
    public static final String ATTRIBUTE_REL = "rel";
    public static final String ATTRIBUTE_TYPE = "type";
    public static final String CATALOG_COLLECTION_TITLE = "Collection of Catalog Entries";
    public static final String CATEGORY = "catalog-category";
    public static final String CATEGORY_PARAM = "category";
    /**
     * Text wrapped in these delimiters must not itself contain "]]>", because that sequence ends
     * the CDATA section early.
     */
    public static final String CDATA_TAG_END = "]]>";
    public static final String CDATA_TAG_START = "<![CDATA[";
    /**
     * COL, COMMA, EQUALS, PARAM_SEPARATOR and QUESTION_MARK are chars. Joined to a String they add
     * one character, but char + char is int arithmetic, so COL + COMMA gives 58 + 44 = 102, not
     * ":,".
     */
    public static final char COL = ':';
    /**
     * reset() compares the first path part with this to list every community. ELEMENT_COLLECTION
     * and ID_COLLECTION hold the same string.
     */
    public static final String COLLECTION = "collection";
    public static final char COMMA = ',';
    public static final String COMMUNITY_COLLECTION_TITLE = "Collection of Communities";
    public static final String COMMUNITY_ENTRY = "cm:community";
    /**
     * Written as COMMUNITY + COL + ID + COL, like the other ID prefixes.
     */
    public static final String COMMUNITY_ID_PREFIX = "community:id:";
    public static final String CONTENT_TYPE_APPLICATION_XML = "application/xml";
    public static final String CURRENT_USER = "currentuser";
    public static final String DEFAULT_CATALOG = "default";
    /**
     * A standard charset name; characters outside the 7-bit range cannot be encoded with it.
     */
    public static final String DEFAULT_ENCODING = "US-ASCII";
    public static final int DEFAULT_LEVEL = 1;
    /**
     * Locale.ENGLISH carries a language but no country.
     */
    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
    public static final String DESC = "description";
    public static final String DISPLAY_NAME = "display-name";
    public static final String EDIT = "edit";
    public static final String ELEMENT_LINK = "link";
    public static final String ELEMENT_NLS_STRING = "nls-string";
    public static final String ENTRY = "catalog-entry";
    public static final String ENTRY_LINK_ALTERATE = "alternate";
    public static final String ENTRY_LINK_EDIT = "edit";
    public static final String ENTRY_LINK_EDIT_MEDIA = "edit-media";
    public static final String ENTRY_LINK_RELATED = "related";
    public static final String ENTRY_LINK_SELF = "self";
    public static final char EQUALS = '=';
    /**
     * Percent-encoded forms of EQUALS, PARAM_SEPARATOR and QUESTION_MARK. Encoding "?uri=a&b" with
     * them gives "%3Furi%3Da%26b".
     */
    public static final String ESCAPED_PARAM_EQUALS = "%3D";
    public static final String ESCAPED_PARAM_SEPARATOR = "%26";
    public static final String ESCAPED_QUERY_SEPARATOR = "%3F";
    public static final String FRAGMENT_ID_PREFIX = "fragment:id:";
    public static final String FRAGMENT_ID_PREFIX_PREFIX = "fragment";
    /**
     * Each _PREFIX_PREFIX is the first word of its _PREFIX. A startsWith test against
     * FRAGMENT_ID_PREFIX_PREFIX ("fragment") is also true for "fragment-media:id:x" and
     * "fragment-media-zip:id:x", so the longer forms must be tested first.
     */
    public static final String FRAGMENT_MEDIA_ZIP_ID_PREFIX = "fragment-media-zip:id:";
    public static final String FRAGMENT_MEDIA_ZIP_ID_PREFIX_PREFIX = "fragment-media-zip";
    public static final String FRAGMENT_MEDIA_ID_PREFIX = "fragment-media:id:";
    public static final String FRAGMENT_MEDIA_ID_PREFIX_PREFIX = "fragment-media";
    /**
     * Equals LINK_SELF_PREFIX + FRAGMENT_MEDIA_ID_PREFIX. FRAGMENT_URI_PREFIX and
     * RESOURCE_URI_PREFIX follow the same pattern.
     */
    public static final String FRAGMENT_MEDIA_URI_PREFIX = "?uri=fragment-media:id:";
    public static final String FRAGMENT_TAG_NAME = "fragment";
    public static final String FRAGMENT_URI_PREFIX = "?uri=fragment:id:";
    public static final String GROUP_MEMBERSHIP = "groupmembership";
    public static final String GROUP_MEMBERSHIP_LIST = "groupMembershipList";
    public static final String HTTP_OP_DELETE = "DELETE";
    public static final String HTTP_OP_GET = "GET";
    public static final String HTTP_OP_POST = "POST";
    /**
     * Standard HTTP status codes: 204 means success with no body, and 200 means success with a
     * body.
     */
    public static final int HTTP_RESPONSE_STATUS_NO_CONTENT = 204;
    public static final int HTTP_RESPONSE_STATUS_OK = 200;
    public static final String ID_COLLECTION = "collection";
    public static final String IDENTIFIER = "identifier";
    public static final String INCLUDE_ATTRIBUTES = "includeAttributes";
    public static final String LEVELS_PARAM = "levels";
    /**
     * Equals XMLNS_THR + COL + ATTRIBUTE_COUNT, the count attribute from the Atom threading
     * namespace in XMLNS_THR_URL.
     */
    public static final String LINK_ATTR_COUNT = "thr:count";
    public static final String LINK_ATTR_ENTRIES = "entries";
    public static final String LINK_NAME_CONTENT = "content";
    public static final String LINK_NAME_DEFINITION = "definition";
    public static final String LINK_REL_EDIT = "edit";
    public static final String LINK_REL_RELATED = "related";
    public static final String LINK_REL_REPLIES = "replies";
    public static final String LINK_REL_SELF = "self";
    /**
     * "." is a relative reference to the current location.
     */
    public static final String LINK_SELF_HREF = ".";
    /**
     * Equals QUESTION_MARK + URI_PARAM + EQUALS. Appending an ID prefix and an ID gives a query
     * such as "?uri=theme:id:x".
     */
    public static final String LINK_SELF_PREFIX = "?uri=";
    public static final String LINK_TYPE_HTML = "text/html";
    public static final String LINKED = "linked-resource";
    public static final String LINKED_ENTRY = "cm:linked-resource";
    public static final String LOCALE_PARAM = "locale";
    public static final String LOGGING_RESOURCE_BUNDLE = "com.ibm.mm.framework.rest.resources.Messages";
    public static final String MAXITEMS_PARAM = "maxItems";
    public static final String MDNAME_PARAM = "mdname";
    public static final String METADATA_ATT_NAME = "name";
    /**
     * Equals XMLNS_XSI + COL + TYPE.
     */
    public static final String METADATA_ATT_TYPE = "xsi:type";
    public static final String METADATA_ATT_VALUE = "value";
    public static final String METADATA_TYPE_STRING = "xsd:string";
    public static final String MODE_COMPACT = "compact";
    public static final String MODE_FULL = "full";
    public static final String MODE_PARAM = "mode";
    /**
     * Ends in a colon and a space, so the service name can be appended directly.
     */
    public static final String MODEL_PROVIDER_NOT_FOUND_MSG = "ModelProvider not available for REST service: ";
    public static final String MODEL_REL = "cm:rel";
    public static final String NAV_ID_PREFIX_PREFIX = "nm";
    public static final String NAVIGATION_COLLECTION_TITLE = "Collection of Navigation Nodes";
    public static final String NAVIGATION_NODE = "navigation-node";
    public static final String NLS_STRING = "nls-string";
    public static final String NUM_PARAM = "num";
    public static final String OWNER = "owner";
    public static final String OWNER_ENTRY = "cm:owner";
    public static final String P_CATEGORY = "cm:catalog-category";
    public static final String P_DESC = "cm:description";
    public static final String P_ENTRY_CATAOLOG = "cm:catalog-entry";
    public static final String P_FRAGMENT_TAG_NAME = "cm:fragment";
    public static final String P_GROUP_MEMBERSHIP_LIST = "um:groupMembershipList";
    public static final String P_METADATA_TAG_NAME = "cm:metadata";
    public static final String P_METADATA_TAG_VALUE = "cm:value";
    /**
     * P_NLS_STRING, P_NLS_STRING_CATAOLOG and P_NLS_STRING_THEME are the same string, XMLNS_BASE +
     * COL + NLS_STRING.
     */
    public static final String P_NLS_STRING = "base:nls-string";
    public static final String P_NLS_STRING_CATAOLOG = "base:nls-string";
    public static final String P_NLS_STRING_THEME = "base:nls-string";
    public static final String P_ROLE = "cm:role";
    public static final String P_PROFILE = "um:profile";
    public static final String P_PROFILE_REF = "um:profileRef";
    public static final String P_ROLETYPE = "cm:roletype";
    /**
     * P_TITLE, P_TITLE_CATALOG and P_TITLE_THEME are all "cm:title".
     */
    public static final String P_TITLE_CATALOG = "cm:title";
    public static final String P_TITLE_THEME = "cm:title";
    public static final String P_USERNAME = "account:username";
    public static final String P_URI_PARAM = "cm:uri";
    public static final String PAGE_PARAM = "page";
    public static final char PARAM_SEPARATOR = '&';
    public static final String PARTICIPANT = "participant";
    public static final String PREFERENCE_COLLECTION_TITLE = "Collection of Preferences";
    public static final String PROFILE = "profile";
    public static final String PROFILE_REF = "profileRef";
    public static final String PROFILES = "profiles";
    public static final char QUESTION_MARK = '?';
    /**
     * Equal to MODE_COMPACT and MODE_FULL, but REPRESENTATION_MODE_PARAM names "rep" where
     * MODE_PARAM names "mode".
     */
    public static final String REPRESENTATION_MODE_COMPACT = "compact";
    public static final String REPRESENTATION_MODE_FULL = "full";
    public static final String REPRESENTATION_MODE_PARAM = "rep";
    public static final String REPRESENTATION_MODE_PARAM_USER = "expandRefs";
    public static final String RESOLVE_MEMBER_PARAM = "resolve-membership";
    public static final String RESOURCE_ID_PREFIX = "resource:id:";
    public static final String RESOURCE_URI_PREFIX = "?uri=resource:id:";
    public static final String ROLE = "role";
    public static final String ROLES = "roles";
    public static final String ROLETYPE = "roletype";
    /**
     * String form of the char COL, for APIs that take a String.
     */
    public static final String SCHEME_SEPARATOR = ":";
    public static final String SEARCH_ATTRIBUTES = "searchAttributes";
    public static final String SEARCH_ATTRIBUTES_DELIMITER = "=";
    public static final String SHARED_NODE = "shared-node";
    public static final String SHARED_ROOT = "shared-root";
    public static final String SKIN = "skin";
    /**
     * Equals THEME_COLLECTION + AT_SIGN, and THEME_COLLECTION equals LINK_SELF_PREFIX +
     * THEME_ID_PREFIX + COLLECTION.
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
    public static final String TRUE = "true";
    public static final String TYPE_ENTRY = "cm:type";
    public static final String UPDATE_MERGE = "merge";
    public static final String UPDATE_PARAM = "update";
    public static final String UPDATE_REPLACE = "replace";
    public static final String URI_PARAM = "uri";
    public static final String USER = "user";
    public static final String USER_PROFILE = "user-profile";
    public static final String USER_SPECIFIC_CATALOG_FLAG = "palette";
    public static final String VAULT = "account";
    public static final String VAULT_ENTRY = "cm:account";
    public static final String VIEW = "view";
    public static final String VAULT_ID_PREFIX = "account:id:";
    public static final String XML_LANG = "xml:lang";
    /**
     * Namespace paired with the "xs" prefix in XMLNM_XS.
     */
    public static final String XMLNM_XS_URL = "http://www.w3.org/2001/XMLSchema-datatypes";
    public static final String XMLNS_APP = "app";
    public static final String XMLNS_APP_URL = "http://www.w3.org/2007/app";
    public static final String XMLNS_ATOM = "atom";
    /**
     * The standard Atom namespace, used with the "atom" prefix found in P_LINK.
     */
    public static final String XMLNS_ATOM_URL = "http://www.w3.org/2005/Atom";
    public static final String XMLNS_BASE = "base";
    public static final String XMLNS_BASE_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base";
    public static final String XMLNS_CAT = "catalog";
    public static final String XMLNS_CAT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/catalog-model";
    public static final String XMLNS_FRAGMENT = "fragment";
    public static final String XMLNS_FRAGMENT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/fragment-model";
    public static final String XMLNS_MODEL = "cm";
    /**
     * XMLNS_MODEL and XMLNS_CM are both "cm", so the "cm:" element names bind to this URL.
     */
    public static final String XMLNS_MODEL_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements";
    public static final String XMLNS_NEW_FRAGMENT = "fragment";
    public static final String XMLNS_NEW_FRAGMENT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/fragment-model";
    public static final String XMLNS_NEW_ROOT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/";
    public static final String XMLNS_NM = "nm";
    public static final String XMLNS_NM_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/navigation-model";
    public static final String XMLNS_RESOURCE = "resource";
    public static final String XMLNS_RESOURCE_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/resource-model";
    /**
     * The doubled backslashes are Java string escapes: "\\." reaches the regex as \. and matches a
     * literal dot, while each (\\d+) captures one or more digits. Applied to XMLNS_RESOURCE_URL,
     * group 1 and group 2 return the two numbers after "v".
     */
    public static final String XMLNS_RESOURCE_URL_REGEX = "http://www\\.ibm\\.com/xmlns/prod/lotus/mashups/v(\\d+)\\.(\\d+)/resource-model";
    public static final String XMLNS_ROOT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/";
    public static final String XMLNS_THEME = "theme";
    public static final String XMLNS_THEME_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/theme-model";
    public static final String XMLNS_THR = "thr";
    /**
     * Atom threading namespace, paired with XMLNS_THR for LINK_ATTR_COUNT.
     */
    public static final String XMLNS_THR_URL = "http://purl.org/syndication/thread/1.0";
    public static final String XMLNS_VAULT = "account";
    public static final String XMLNS_VAULT_URL = "http://www.ibm.com/xmlns/prod/sw/model/account/1.0";
    public static final String XMLNS_XHTML = "xhtml";
    public static final String XMLNS_XHTML_URL = "http://www.w3.org/1999/xhtml";
    /**
     * XML Schema instance namespace, paired with XMLNS_XSI for attributes such as
     * METADATA_ATT_TYPE.
     */
    public static final String XMLNS_XSI_URL = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XMLNS_XML = "xml";
    /**
     * The "xml" prefix is always bound to this namespace, so XML_LANG needs no declaration of its
     * own.
     */
    public static final String XMLNS_XML_URL = "http://www.w3.org/XML/1998/namespace";


}
