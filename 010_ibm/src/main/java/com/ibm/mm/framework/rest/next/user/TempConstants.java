package com.ibm.mm.framework.rest.next.user;

import com.ibm.mashups.atom.Constants;

import java.util.Locale;

/**
 * Every field here is implicitly public static final because this is an interface, so fields with
 * and without those modifiers behave the same. Implementers also inherit every name from
 * Constants.
 */
public interface TempConstants extends Constants {
	
	String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights " //$NON-NLS-1$
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// HTTP operations
	
	public static final String HTTP_OP_GET = "GET";
	/**
	 * HTTP method names are case-sensitive, so these must stay upper case to match what a request
	 * carries.
	 */
	public static final String HTTP_OP_POST = "POST";
	public static final String HTTP_OP_DELETE = "DELETE";
	public static final String HTTP_OP_PUT = "PUT";
	
	/**
	 * Status 200 means the response has a body.
	 */
	public static final int HTTP_RESPONSE_STATUS_OK = 200;
	/**
	 * Status 204 means the response has no body, so nothing may be written after choosing it.
	 */
	public static final int HTTP_RESPONSE_STATUS_NO_CONTENT = 204;
	
	// XML constants
	
	public static final String XMLNS_ROOT_URL_V2 = "http://www.ibm.com/xmlns/prod/lotus/mashups/v2.0/"; //$NON-NLS-1$
    /**
     * Namespace prefix for XMLNS_CONFIG_URL below.
     */
    public static final String XMLNS_CONFIG = "config"; //$NON-NLS-1$
    public static final String XMLNS_CONFIG_URL = XMLNS_ROOT_URL_V2 + "config-model"; //$NON-NLS-1$
    
    /**
     * Namespace prefix for XMLNS_PREFERENCE_URL below. It is the same string as
     * LINK_NAME_PREFERENCE, but the two play separate roles.
     */
    public static final String XMLNS_PREFERENCE = "preference"; //$NON-NLS-1$
    /**
     * Resolves to ".../mashups/v2.0/preference-model", which sits under the same v2 root as the
     * config namespace.
     */
    public static final String XMLNS_PREFERENCE_URL = XMLNS_ROOT_URL_V2 + "preference-model"; //$NON-NLS-1$

    
	/**
	 * "add" and "create" are distinct values, so code comparing an action string must name the one
	 * it means.
	 */
	String ACTION_ADD = "add";
	String ACTION_CREATE = "create";
	/**
	 * "delete" and "remove" are likewise distinct values and are not aliases of each other.
	 */
	String ACTION_DELETE = "delete";
	String ACTION_REMOVE = "remove";
	
	/**
	 * All levels
	 */
	int ALL_LEVEL = Integer.MAX_VALUE;

	/**
	 * Content type Atom
	 */
	public static final String ATOM = "application/atom+xml"; //$NON-NLS-1$

	/**
	 * Content Type XML
	 */
	public static final String ATOM_CONTENT_TYPE_XML = "application/xml"; //$NON-NLS-1$

	/**
	 * Atom element in-reply-to
	 */
	String ATOM_ELEMENT_INREPLYTO = "in-reply-to"; //$NON-NLS-1$

	/**
	 * Atom prefence entry element "preference-entry"
	 */
	public static final String ATOM_ELEMENT_PREFENTRY = "preference-entry"; //$NON-NLS-1$

	/**
	 * Atom prefence set element "preference-set"
	 */
	public static final String ATOM_ELEMENT_PREFSET = "preference-set"; //$NON-NLS-1$

	/**
	 * Atom prefence value element "preference-value"
	 */
	public static final String ATOM_ELEMENT_PREFVALUE =	"preference-value"; //$NON-NLS-1$

	/**
	 * Atom entry title
	 */
	public static final String ATOM_ENTRY_TITLE = "Preference Entry"; //$NON-NLS-1$

	/**
	 * Atom preference feed title
	 */
	public static final String ATOM_FEED_TITLE_PREF = "Preference Model Feed"; //$NON-NLS-1$

	/**
	 * Atom theme feed title
	 */
	public static final String ATOM_FEED_TITLE_THEME = "Theme Model Feed"; //$NON-NLS-1$

	/**
	 * Atom link descriptor next
	 */
	String ATOM_NEXT = "next"; //$NON-NLS-1$

	/**
	 * Atom Name for first
	 */
	public static final String ATOM_REL_FIRST = "first"; //$NON-NLS-1$
	
	/**
	 * Atom Name for last
	 */
	public static final String ATOM_REL_LAST = "last"; //$NON-NLS-1$

	/**
	 * Atom Name for next
	 */
	public static final String ATOM_REL_NEXT = "next"; //$NON-NLS-1$

	/**
	 * Atom Name for prev
	 */
	public static final String ATOM_REL_PREV = "prev"; //$NON-NLS-1$

	/**
	 * Atom Name for related
	 */
	String ATOM_REL_RELATED = "related"; //$NON-NLS-1$

	/**
	 * Atom Name for self
	 */
	public static final String ATOM_REL_SELF = "self"; //$NON-NLS-1$

	/**
	 * Model mapped attribute elements
	 */
	public static final String ATTRIBUTE = "attribute"; //$NON-NLS-1$

	/**
	 * Model attribute access-level
	 */
	String ATTRIBUTE_ACCESS_LEVEL = "access-level"; //$NON-NLS-1$

	/**
	 * Skin attribute baseUrl
	 */
	public static final String ATTRIBUTE_BASEURL = "baseUrl"; //$NON-NLS-1$

	/**
	 * Count attribute
	 */
	String ATTRIBUTE_COUNT = "count"; //$NON-NLS-1$

	/**
	 * Attribute entity-type
	 */
	public static final String ATTRIBUTE_ENTITY_TYPE = "entity-type"; //$NON-NLS-1$

	/**
	 * Atom element Link href attribute
	 */
	String ATTRIBUTE_HREF = "href"; //$NON-NLS-1$
	
	/**
	 * Attribute for ID
	 */
	public static final String ATTRIBUTE_ID = "id"; //$NON-NLS-1$

	/**
	 * Cursor level attribute
	 */
	String ATTRIBUTE_LEVEL = "level"; //$NON-NLS-1$

	/**
	 * Metadata attribute multi-valued flag
	 */
	public static final String ATTRIBUTE_MULTI_VALUE = "multiValued"; //$NON-NLS-1$

	/**
	 * Attribute for NAME
	 */
	public static final String ATTRIBUTE_NAME = "name"; //$NON-NLS-1$

	/**
	 * Skin attribute previewUrl
	 */
	public static final String ATTRIBUTE_PREVIEWURL = "previewUrl"; //$NON-NLS-1$

	/**
	 * Model attribute read-only
	 */
	String ATTRIBUTE_READONLY = "read-only"; //$NON-NLS-1$

	/**
	 * Model attribute Reference to another entry type
	 */
	public static final String ATTRIBUTE_REF = "ref"; //$NON-NLS-1$

	/**
	 * rel attribute
	 */
	String ATTRIBUTE_REL = "rel"; //$NON-NLS-1$

	/**
	 * Base attribute for model Type
	 */
	public static final String ATTRIBUTE_TYPE = "type"; //$NON-NLS-1$

	/**
	 * Model attribute value
	 */
	public static final String ATTRIBUTE_VALUE = "value"; //$NON-NLS-1$

	/**
	 * <b>alias: </b>attributeValue <BR>
	 * Model attribute value
	 */
	public static final String ATTRIBUTE_VALUE_USER = "attributeValue"; //$NON-NLS-1$

	/**
	 * AtomPub REST References prefix for attributes
	 */
	public static final String ATTRIBUTES = "attributes"; //$NON-NLS-1$

	/**
	 * Catalog collection title
	 */
	String CATALOG_COLLECTION_TITLE = "Collection of Catalog Entries"; //$NON-NLS-1$

	/**
	 * Base entity entry for category
	 */
	String CATEGORY = "catalog-category"; //$NON-NLS-1$

	/**
	 * Category filter parameter
	 */
	public static final String CATEGORY_PARAM = "category"; //$NON-NLS-1$

	/**
	 * End section for Mashup CDATA tag
	 */
	public static final String CDATA_TAG_END = "]]>"; //$NON-NLS-1$

	/**
	 * Prefix section for Mashup CDATA tag
	 */
	public static final String CDATA_TAG_START = "<![CDATA["; //$NON-NLS-1$

	/**
	 * COL
	 */
	public static final char COL = ':';
	
	/**
	 * Base atompub attribute for collection
	 */
	String COLLECTION = "collection"; //$NON-NLS-1$

	/**
	 * COMMA
	 */
	public static final char COMMA = ',';

	/**
	 * Model entry for community
	 */
	String COMMUNITY = "community"; //$NON-NLS-1$

	/**
	 * Community collection title
	 */
	String COMMUNITY_COLLECTION_TITLE = "Collection of Communities"; //$NON-NLS-1$

	/**
	 * P-Prefix for community entry
	 */
	String COMMUNITY_ENTRY = "model:community"; //$NON-NLS-1$

	/** Community id prefix */
	public static final String COMMUNITY_ID_PREFIX = "community:id:"; //$NON-NLS-1$

	/**
	 * Content-Type application/xml constant
	 */
	String CONTENT_TYPE_APPLICATION_XML = "application/xml"; //$NON-NLS-1$

	/**
	 * Base entity entry for current-user
	 */
	public static final String CURRENT_USER = "currentuser"; //$NON-NLS-1$

	/**
	 * Default catalog name
	 */
	String DEFAULT_CATALOG = "default"; //$NON-NLS-1$

	/**
	 * Default encoding for resolver data reader/writer characters
	 */
	String DEFAULT_ENCODING = "US-ASCII"; //$NON-NLS-1$

	/**
	 * Default level of to get resources
	 */
	public static final int DEFAULT_LEVEL = 1;

	/**
	 * Default locale for resolver
	 */
	Locale DEFAULT_LOCALE = Locale.ENGLISH;

	/**
	 * Model attribute Description
	 */
	String DESC = "description"; //$NON-NLS-1$
    
	/**
	 * Same string as COLLECTION and ID_COLLECTION. Each name marks a separate role, so changing
	 * one value does not change the others.
	 */
	String ELEMENT_COLLECTION = "collection"; //$NON-NLS-1$

	/**
	 * Element: Description
	 */
	public static final String ELEMENT_DESCRIPTION = "description"; //$NON-NLS-1$

	/**
	 * Atom element in-reply-to
	 */
	String ELEMENT_INREPLYTO = "in-reply-to"; //$NON-NLS-1$

	/**
	 * Atom element Link
	 */
	String ELEMENT_LINK = "link"; //$NON-NLS-1$

	/**
	 * NLS string element
	 */
	public static final String ELEMENT_NLS_STRING = "nls-string"; //$NON-NLS-1$

	/**
	 * Element: Title
	 */
	public static final String ELEMENT_TITLE = "title"; //$NON-NLS-1$

	/**
	 * An entity-type attribute value (see ATTRIBUTE_ENTITY_TYPE). It equals GROUP, so a change
	 * here must be mirrored there if the two are to keep matching.
	 */
	String ENTITY_TYPE_GROUP = "group"; //$NON-NLS-1$
	
	/**
	 * An entity-type attribute value. It equals USER, which is used as a model entry name.
	 */
	String ENTITY_TYPE_USER = "user"; //$NON-NLS-1$
	
	/**
	 * Base entity entry for catalog-entry
	 */
	public static final String ENTRY = "catalog-entry"; //$NON-NLS-1$

	/**
	 * Atom link entry for alternate
	 */
	public static final String ENTRY_LINK_ALTERATE = "alternate"; //$NON-NLS-1$

	/**
	 * Atom link entry for edit entities
	 */
	public static final String ENTRY_LINK_EDIT = "edit"; //$NON-NLS-1$

	/**
	 * Atom link entry for edit-media
	 */
	String ENTRY_LINK_EDIT_MEDIA = "edit-media"; //$NON-NLS-1$

	/**
	 * Atom link entry for related
	 */
	String ENTRY_LINK_RELATED = "related"; //$NON-NLS-1$

	/**
	 * Atom link entry reference to self
	 */
	public static final String ENTRY_LINK_SELF = "self"; //$NON-NLS-1$

	/**
	 * EQUALS
	 */
	public static final char EQUALS = '=';

	/**
	 * Escaped param equals
	 */
	public static final String ESCAPED_PARAM_EQUALS = "%3D"; //$NON-NLS-1$

	/**
	 * Escaped param separator
	 */
	public static final String ESCAPED_PARAM_SEPARATOR = "%26"; //$NON-NLS-1$

	/**
	 * Escaped query separator
	 */
	public static final String ESCAPED_QUERY_SEPARATOR = "%3F"; //$NON-NLS-1$ 

	/**
	 * Fragment id prefix
	 */
	public static final String FRAGMENT_ID_PREFIX = "fragment:id:"; //$NON-NLS-1$

	/**
	 * Fragment id prefix
	 */
	public static final String FRAGMENT_ID_PREFIX_PREFIX = "fragment"; //$NON-NLS-1$

	/**
	 * Fragment media zip id prefix
	 */
	public static final String FRAGMENT_MEDIA_ZIP_ID_PREFIX = "fragment-media-zip:id:"; //$NON-NLS-1$

	/**
	 * Fragment media zip id prefix
	 */
	public static final String FRAGMENT_MEDIA_ZIP_ID_PREFIX_PREFIX = "fragment-media-zip"; //$NON-NLS-1$

	/**
	 * Fragment media id prefix
	 */
	public static final String FRAGMENT_MEDIA_ID_PREFIX = "fragment-media:id:"; //$NON-NLS-1$

	/**
	 * Fragment media id prefix
	 */
	public static final String FRAGMENT_MEDIA_ID_PREFIX_PREFIX = "fragment-media"; //$NON-NLS-1$

	/**
	 * Fragment media uri prefix
	 */
	public static final String FRAGMENT_MEDIA_URI_PREFIX = "?uri=fragment-media:id:"; //$NON-NLS-1$

	/**
	 * Fragment tag name
	 */
	public static final String FRAGMENT_TAG_NAME = "fragment"; //$NON-NLS-1$

	/**
	 * Fragment uri prefix
	 */
	public static final String FRAGMENT_URI_PREFIX = "?uri=fragment:id:"; //$NON-NLS-1$

	/**
	 * Model-entry: Group
	 */
	String GROUP = "group";
	
	/**
	 * Attribute mapped Group membership list
	 */
	String GROUP_MEMBERSHIP = "groupmembership";

	/**
	 * UM Model mapped Group membership list
	 */
	public static final String GROUP_MEMBERSHIP_LIST = "groupMembershipList"; //$NON-NLS-1$
	
	/**
	 * Plural form, distinct from GROUP ("group").
	 */
	String GROUPS = "groups";

	/**
	 * REL attribute id key
	 */
	String ID = "id"; //$NON-NLS-1$

	/**
	 * Link mapped REL attribute value
	 */
	String ID_COLLECTION = "collection"; //$NON-NLS-1$

	/**
	 * OLD the old prefix for id parameter
	 */
	String ID_PARAM_OLD = "oid"; //$NON-NLS-1$
	
	/** Identifier */
	public static final String IDENTIFIER = "identifier";

	/**
	 * Categories include attribute parameter
	 */
	String INCLUDE_ATTRIBUTES = "includeAttributes"; //$NON-NLS-1$

	/**
	 * General levels parameter for cursor
	 */
	String LEVELS_PARAM = "levels"; //$NON-NLS-1$

	/**
	 * Link Tag Name
	 */
	String LINK = "link"; //$NON-NLS-1$

	/**
	 * Link count attribute
	 */
	String LINK_ATTR_COUNT = "thr:count"; //$NON-NLS-1$

	/**
	 * Link entries attribute
	 */
	String LINK_ATTR_ENTRIES = "entries"; //$NON-NLS-1$

	/**
	 * Link rel attribute
	 */
	String LINK_ATTR_REL = "rel"; //$NON-NLS-1$

	/**
	 * Link name for an entry's content link. The following LINK_NAME_ constants name the
	 * definition, icon, preference and preview links.
	 */
	String LINK_NAME_CONTENT = "content"; //$NON-NLS-1$

	String LINK_NAME_DEFINITION = "definition"; //$NON-NLS-1$

	String LINK_NAME_ICON = "icon"; //$NON-NLS-1$

	/**
	 * Same string as XMLNS_PREFERENCE, but this one is a link name and not a namespace prefix.
	 */
	String LINK_NAME_PREFERENCE = "preference"; //$NON-NLS-1$

	String LINK_NAME_PREVIEW = "preview"; //$NON-NLS-1$

    /**
     * The Atom "edit" rel value, equal to ENTRY_LINK_EDIT.
     */
    String LINK_REL_EDIT = "edit"; //$NON-NLS-1$

    /**
     * The Atom "related" rel value, equal to ATOM_REL_RELATED and ENTRY_LINK_RELATED.
     */
    String LINK_REL_RELATED = "related"; //$NON-NLS-1$
    
    /**
     * The Atom "self" rel value, equal to ATOM_REL_SELF and ENTRY_LINK_SELF.
     */
    String LINK_REL_SELF = "self"; //$NON-NLS-1$

    /**
	 * Self represented link
	 */
	String LINK_SELF_HREF = "."; //$NON-NLS-1$

	/** Self link uri prefix */
	public static final String LINK_SELF_PREFIX = "?uri="; //$NON-NLS-1$

    /** Link type for Atom */
	public static final String LINK_TYPE_ATOM = "application/atom+xml"; //$NON-NLS-1$

    /** Link attribute for replies */
	String LINK_REL_REPLIES = "replies"; //$NON-NLS-1$

    /** Link type for HTML */
    public static final String LINK_TYPE_HTML = "text/html";

    /**
	 * Base shared linked resource in atompub protocol
	 */
	public static final String LINKED = "linked-resource"; //$NON-NLS-1$

	/**
	 * P-Prefix for linked-resource entry
	 */
	String LINKED_ENTRY = "model:linked-resource"; //$NON-NLS-1$

	/**
	 * Localization parameter for filtering
	 */
	String LOCALE_PARAM = "locale"; //$NON-NLS-1$

	/**
	 * Logging resource bundle
	 */
	String LOGGING_RESOURCE_BUNDLE = "com.ibm.mm.framework.rest.resources.Messages"; //$NON-NLS-1$

	/**
	 * Model Mapped Total for Cursor Paging
	 */
	public static final String MAXITEMS_PARAM = "maxItems"; //$NON-NLS-1$

	/**
	 * Namespaced model name parameter
	 */
	String MDNAME_PARAM = "mdname"; //$NON-NLS-1$

	/**
	 * Model entity relationship
	 */
	String MEMBER_OF = "memberOf"; //$NON-NLS-1$

	/**
	 * Atompub-type linked-resource metadata attribute name
	 */
	public static final String METADATA_ATT_NAME = "name"; //$NON-NLS-1$

	/**
	 * Atompub-type linked-resource metadata attribute type
	 */
	public static final String METADATA_ATT_TYPE = "xsi:type"; //$NON-NLS-1$

	/**
	 * Atompub-type linked-resource metadata attribute value
	 */
	public static final String METADATA_ATT_VALUE = "value"; //$NON-NLS-1$

	/**
	 * Atompub-type Metadata tag name
	 */
	public static final String METADATA_TAG_NAME = "metadata"; //$NON-NLS-1$

	/**
	 * Atompub-type metadata tag value
	 */
	public static final String METADATA_TAG_VALUE = "value"; //$NON-NLS-1$

	/**
	 * Atompub-type linked-resource metadata type string
	 */
	String METADATA_TYPE_STRING = "xsd:string"; //$NON-NLS-1$

	/**
	 * Mode compact parameter value
	 */
	String MODE_COMPACT = "compact"; //$NON-NLS-1$

	/**
	 * Mode full parameter value
	 */
	public static final String MODE_FULL = "full"; //$NON-NLS-1$

	/**
	 * Atompub mode parameter
	 */
	String MODE_PARAM = "mode"; //$NON-NLS-1$

	/**
	 * Model provider not found message prefix
	 */
	public static final String MODEL_PROVIDER_NOT_FOUND_MSG = "ModelProvider not available for REST service: "; //$NON-NLS-1$

	/**
	 * P-Prefix for Model relationship
	 */
	public static final String MODEL_REL = "model:rel"; //$NON-NLS-1$

	/** Navigation Node id prefix */
	String NAV_ID_PREFIX = "nm:id:"; //$NON-NLS-1$
	
	/** Navigation id prefix prefix */
	String NAV_ID_PREFIX_PREFIX = "nm"; //$NON-NLS-1$

	/**
	 * Navigation collection title
	 */
	String NAVIGATION_COLLECTION_TITLE = "Collection of Navigation Nodes"; //$NON-NLS-1$

	/**
	 * Base navigation entity entry in atompub definition
	 */
	String NAVIGATION_NODE = "navigation-node"; //$NON-NLS-1$

	/**
	 * Base attompub nls-string tag name
	 */
	String NLS_STRING = "nls-string"; //$NON-NLS-1$

	/**
	 * cursor-pagination num parameter
	 */
	String NUM_PARAM = "num"; //$NON-NLS-1$

	/**
	 * Model-entry: Owner
	 */
	public static final String OWNER = "owner"; //$NON-NLS-1$

	/**
	 * P-Entry for owner info
	 */
	public static final String OWNER_ENTRY = "model:owner"; //$NON-NLS-1$

	/** P-prefix for Model Attribute element */
	public static final String P_ATTRIBUTE = "um:attribute"; //$NON-NLS-1$

	/**
	 * <b>alias:</b> attributeValue <BR>
	 * P-prefix for Model Attribute value element New P-prefix element for User
	 * Model
	 */
	public static final String P_ATTRIBUTE_VALUE_USER = "um:attributeValue"; //$NON-NLS-1$

	/**
	 * Category P-prefix
	 */
	String P_CATEGORY = "model:catalog-category"; //$NON-NLS-1$

	/** P-prefix for Model-entry: Description */
	public static final String P_DESC = "model:description"; //$NON-NLS-1$

	/** P-prefix for Model-entry: Description */
	public static final String P_DESCRIPTION = "model:description"; //$NON-NLS-1$

	/**
	 * P-prefix for Model catalog entry entity
	 */
	public static final String P_ENTRY_CATAOLOG = "model:catalog-entry"; //$NON-NLS-1$

	/**
	 * P-prefix for Model-Entry: Community
	 */
	String P_ENTRY_COMMUNITY = "model:participant"; //$NON-NLS-1$

	/**
	 * Fragment tag name
	 */
	public static final String P_FRAGMENT_TAG_NAME = "model:fragment"; //$NON-NLS-1$

	/** UM prefix for Group Membership list */
	public static final String P_GROUP_MEMBERSHIP_LIST = "um:groupMembershipList"; //$NON-NLS-1$

	/**
	 * Metadata tag name
	 */
	public static final String P_METADATA_TAG_NAME = "model:metadata"; //$NON-NLS-1$

	/**
	 * Metadata tag value
	 */
	public static final String P_METADATA_TAG_VALUE = "model:value"; //$NON-NLS-1$

	/**
	 * P-prefix for Model-Entry: Navigation node
	 */
	String P_NAVIGATION_NODE = "model:navigation-node"; //$NON-NLS-1$

	/**
	 * Root prefix for NLS string entity
	 */
	public static final String P_NLS_STRING = "base:nls-string"; //$NON-NLS-1$

	/**
	 * Root prefix for NLS string entity
	 */
	public static final String P_NLS_STRING_CATAOLOG = "base:nls-string"; //$NON-NLS-1$

	/**
	 * Root prefix for NLS string entity
	 */
	public static final String P_NLS_STRING_THEME = "base:nls-string"; //$NON-NLS-1$

	/** P-prefix for User Model mapped profile element */
	public static final String P_PROFILE = "um:profile"; //$NON-NLS-1$

	/**
	 * <b>alias:</b> profileRef <BR>
	 * P-prefix for User Model mapped profileRef element New P-prefix element
	 * for User Model
	 */
	public static final String P_PROFILE_REF = "um:profileRef"; //$NON-NLS-1$

	/** P-prefix for Model-entry: Title */
	String P_TITLE = "model:title"; //$NON-NLS-1$

	/**
	 * P-prefix for Model entry : title
	 */
	public static final String P_TITLE_CATALOG = "model:title"; //$NON-NLS-1$

	/**
	 * P-prefix for Model entry : title
	 */
	public static final String P_TITLE_THEME = "model:title"; //$NON-NLS-1$

	/** P-prefix for Model mapped username element */
	public static final String P_USERNAME = "account:username"; //$NON-NLS-1$

	/**
	 * Cursor paging page parameter
	 */
	String PAGE_PARAM = "page"; //$NON-NLS-1$

	/**
	 * PARAM_SEPARATOR
	 */
	public static final char PARAM_SEPARATOR = '&';

	/**
	 * Base entity entry for participant
	 */
	public static final String PARTICIPANT = "participant"; //$NON-NLS-1$

	/**
	 * Pref id prefix
	 */
	public static final String PREF_ID_PREFIX = "pref:id:"; //$NON-NLS-1$

	/**
	 * Entry level ADMIN
	 */
	public static final String PREF_LEVEL_ADMIN = "ADMIN"; //$NON-NLS-1$

	/**
	 * Entry level INSTANCE
	 */
	public static final String PREF_LEVEL_INSTANCE = "INSTANCE"; //$NON-NLS-1$

	/**
	 * Entry level USER
	 */
	String PREF_LEVEL_USER = "USER"; //$NON-NLS-1$

	/**
	 * Preference collection title
	 */
	String PREFERENCE_COLLECTION_TITLE = "Collection of Preferences"; //$NON-NLS-1$

	/** Attribute mapped profile element */
	String PROFILE = "profile"; //$NON-NLS-1$

	/**
	 * User Model Mapped attribute profileRef
	 */
	public static final String PROFILE_REF = "profileRef"; //$NON-NLS-1$

	/**
	 * Plural form, distinct from PROFILE ("profile").
	 */
	String PROFILES = "profiles";
	
	/**
	 * QUESTION_MARK
	 */
	public static final char QUESTION_MARK = '?';

	/**
	 * Representation Mode -- Compact
	 */
	public static final String REPRESENTATION_MODE_COMPACT = "compact"; //$NON-NLS-1$

	/**
	 * Representation Mode -- Full
	 */
	String REPRESENTATION_MODE_FULL = "full"; //$NON-NLS-1$

	/**
	 * Short query parameter name for the representation mode. Its values are
	 * REPRESENTATION_MODE_COMPACT or REPRESENTATION_MODE_FULL. REPRESENTATION_MODE_PARAM_USER
	 * ("expandRefs") is a separate name.
	 */
	String REPRESENTATION_MODE_PARAM = "rep";

	/**
	 * Representation Mode Parameter
	 */
	public static final String REPRESENTATION_MODE_PARAM_USER = "expandRefs";

	/**
	 * Resource ID prefix
	 */
	String RESOURCE_ID_PREFIX = "resource:id:"; //$NON-NLS-1$

	/**
	 * resource uri prefix
	 */
	String RESOURCE_URI_PREFIX = "?uri=resource:id:"; //$NON-NLS-1$

	/**
	 * XMLNS_RESOURCE_URL_REGEX
	 */
	String XMLNS_RESOURCE_URL_REGEX = "http://www\\.ibm\\.com/xmlns/prod/lotus/mashups/v(\\d+)\\.(\\d+)/resource-model"; //$NON-NLS-1$

    /**
	 * SCHEME_SEPARATOR value is ":"
	 */
	public static final String SCHEME_SEPARATOR = ":";
	
	/**
	 * SEARCH_ATTRIBUTES value is "searchAttributes"
	 */
	public static final String SEARCH_ATTRIBUTES = "searchAttributes";
	
	/**
	 * the delimiter used to separate between the attribute-name=attributeval  of the searchAttributes
	 */
	public static final String SEARCH_ATTRIBUTES_DELIMITER = "=";
	
	/**
	 * Shared navigation
	 */
	public static final String SHARED_NAV = "shared"; //$NON-NLS-1$

	/**
	 * This and SHARED_ROOT extend the SHARED_NAV value "shared" with a suffix, so the three stay
	 * distinct strings.
	 */
	String SHARED_NODE = "shared-node"; //$NON-NLS-1$

	public static final String SHARED_ROOT = "shared-root"; //$NON-NLS-1$

	/**
	 * Show nested parameter
	 */
	String SHOW_NESTED = "showNested"; //$NON-NLS-1$

	/** Skin entry */
	public static final String SKIN = "skin"; //$NON-NLS-1$

	/**
	 * Skin collection prefix
	 */
	String SKIN_COLLECTION_PREFIX = "?uri=theme:id:collection@"; //$NON-NLS-1$

	/**
	 * Skin collection title
	 */
	String SKIN_COLLECTION_TITLE = "Collection of Skins"; //$NON-NLS-1$

	/**
	 * Cursor paging query parameter, alongside PAGE_PARAM, NUM_PARAM and MAXITEMS_PARAM.
	 */
	public static final String START_PARAM = "start"; //$NON-NLS-1$

	/** Model entry: theme */
	String THEME = "theme"; //$NON-NLS-1$

	/**
	 * Theme collection prefix
	 */
	String THEME_COLLECTION = "?uri=theme:id:collection"; //$NON-NLS-1$

	/**
	 * Theme collection title
	 */
	String THEME_COLLECTION_TITLE = "Collection of Themes"; //$NON-NLS-1$

	/**
	 * Theme prefix id infix
	 */
	String THEME_ID_INFIX = "@id:"; //$NON-NLS-1$

	/**
	 * Theme id prefix
	 */
	String THEME_ID_PREFIX = "theme:id:"; //$NON-NLS-1$

	/**
	 * REL attribute title key
	 */
	String TITLE = "title"; //$NON-NLS-1$

	/**
	 * Constant for true, XML-attribute value "true"
	 */
	String TRUE = "true"; //$NON-NLS-1$

	/**
	 * Atom link rel value for type
	 */
	public static final String TYPE = "type"; //$NON-NLS-1$

	/**
	 * P-prefix for Model-entry: Type
	 */
	String TYPE_ENTRY = "model:type"; //$NON-NLS-1$

	/**
	 * Value of UPDATE_PARAM. It is paired with UPDATE_REPLACE as the two update modes.
	 */
	String UPDATE_MERGE = "merge";

	/**
	 * Query parameter name whose values are UPDATE_MERGE ("merge") or UPDATE_REPLACE ("replace").
	 */
	String UPDATE_PARAM = "update";

	/**
	 * Value of UPDATE_PARAM, the alternative to UPDATE_MERGE.
	 */
	String UPDATE_REPLACE = "replace";

	/**
	 * Matches the prefixes built into other constants: QUESTION_MARK + URI_PARAM + EQUALS gives
	 * "?uri=", which is LINK_SELF_PREFIX and the start of FRAGMENT_URI_PREFIX, RESOURCE_URI_PREFIX
	 * and THEME_COLLECTION. Renaming it does not update those literals.
	 */
	public static final String URI_PARAM = "uri"; //$NON-NLS-1$

	/** Model entry: user */
	public static final String USER = "user"; //$NON-NLS-1$

	/** New Catalog  parameter */
	public static final String USER_SPECIFIC_CATALOG_FLAG = "palette"; //$NON-NLS-1$;

    /**
     * P_USERNAME is XMLNS_VAULT ("account") + ":" + USERNAME, giving "account:username". Changing
     * either part leaves that literal out of step.
     */
    public static final String USERNAME = "username";

	/**
	 * Plural form, distinct from USER ("user").
	 */
	public static final String USERS = "users";
	
	/** Model entry: Vault */
	public static final String VAULT = "account"; //$NON-NLS-1$

	/**
	 * P-Entry for vault info
	 */
	public static final String VAULT_ENTRY = "model:account"; //$NON-NLS-1$

	/**
	 * Follows the same "<name>:id:" pattern as PREF_ID_PREFIX and THEME_ID_PREFIX. For example,
	 * VAULT ("account") + ":id:" gives "account:id:".
	 */
	public static final String VAULT_ID_PREFIX = "account:id:"; //$NON-NLS-1$

	/** XML Element language attribute */
	public static final String XML_LANG = "xml:lang"; //$NON-NLS-1$
	
	/**
	 * XMLNS for user model entries
	 */
	public static final String XMLNM_UM = "um"; //$NON-NLS-1$

	/**
	 * XMLNM_UM_URL
	 */
	public static final String XMLNM_UM_URL = "http://www.ibm.com/xmlns/prod/websphere/um.xsd"; //$NON-NLS-1$

	/**
	 * XMLNM_XS
	 */
	public static final String XMLNM_XS = "xs";

	/**
	 * XMLNM_XS_URL
	 */
	public static final String XMLNM_XS_URL = "http://www.w3.org/2001/XMLSchema-datatypes";

	/**
	 * XMLNS_APP
	 */
	public static final String XMLNS_APP = "app"; //$NON-NLS-1$

	/**
	 * XMLNS_APP_URL
	 */
	public static final String XMLNS_APP_URL = "http://www.w3.org/2007/app"; //$NON-NLS-1$

	/**
	 * XMLNS_ATOM
	 */
	public static final String XMLNS_ATOM = "atom"; //$NON-NLS-1$

	/**
	 * XMLNS_ATOM_URL
	 */
	public static final String XMLNS_ATOM_URL = "http://www.w3.org/2005/Atom"; //$NON-NLS-1$

	/**
	 * XMLNS_BASE
	 */
	public static final String XMLNS_BASE = "base"; //$NON-NLS-1$

	/**
	 * XMLNS_BASE_URL
	 */
	public static final String XMLNS_BASE_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base"; //$NON-NLS-1$

	/**
	 * XMLNS_CAT
	 */
	public static final String XMLNS_CAT = "catalog"; //$NON-NLS-1$

	/**
	 * XMLNS_CAT_URL
	 */
	public static final String XMLNS_CAT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/catalog-model"; //$NON-NLS-1$

	/**
	 * XMLNS_COMM
	 */
	public static final String XMLNS_COMM = "community"; //$NON-NLS-1$

	/**
	 * XMLNS_COMM_URL
	 */
	public static final String XMLNS_COMM_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/community-model"; //$NON-NLS-1$

	/**
	 * XMLNS_FRAGMENT
	 */
	public static final String XMLNS_FRAGMENT = "fragment"; //$NON-NLS-1$

	/**
	 * XMLNS_FRAGMENT_URL
	 */
	public static final String XMLNS_FRAGMENT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/fragment-model"; //$NON-NLS-1$

	/**
	 * XMLNS_NEW_FRAGMENT
	 */
	public static final String XMLNS_NEW_FRAGMENT = "fragment"; //$NON-NLS-1$

	/**
	 * XMLNS_NEW_FRAGMENT_URL
	 */
	public static final String XMLNS_NEW_FRAGMENT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/fragment-model"; //$NON-NLS-1$

	/**
	 * XMLNS_MODEL
	 */
	public static final String XMLNS_MODEL = "model"; //$NON-NLS-1$

	/**
	 * XMLNS_NEW_ROOT_URL
	 */
	public static final String XMLNS_NEW_ROOT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/"; //$NON-NLS-1$

	/**
	 * XMLNS_MODEL_URL
	 */
	public static final String XMLNS_MODEL_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements"; //$NON-NLS-1$

	/**
	 * Same string as NAV_ID_PREFIX_PREFIX. NAV_ID_PREFIX ("nm:id:") begins with it.
	 */
	public static final String XMLNS_NM = "nm"; //$NON-NLS-1$

	/**
	 * XMLNS_NM_URL
	 */
	public static final String XMLNS_NM_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/navigation-model"; //$NON-NLS-1$

	/**
	 * XMLNS_RESOURCE
	 */
	public static final String XMLNS_RESOURCE = "resource"; //$NON-NLS-1$

	/**
	 * XMLNS_RESOURCE_URL
	 */
	public static final String XMLNS_RESOURCE_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/resource-model"; //$NON-NLS-1$

	/**
	 * XMLNS_ROOT_URL
	 */
	public static final String XMLNS_ROOT_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/"; //$NON-NLS-1$

	/**
	 * XMLNS_THEME
	 */
	public static final String XMLNS_THEME = "theme"; //$NON-NLS-1$

	/**
	 * XMLNS_THEME_URL
	 */
	public static final String XMLNS_THEME_URL = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/theme-model"; //$NON-NLS-1$

	/**
	 * XMLNS_THR
	 */
	public static final String XMLNS_THR = "thr"; //$NON-NLS-1$

	/**
	 * XMLNS_THR_URL
	 */
	public static final String XMLNS_THR_URL = "http://purl.org/syndication/thread/1.0"; //$NON-NLS-1$

	/**
	 * XMLNS_VAULT
	 */
	public static final String XMLNS_VAULT = "account"; //$NON-NLS-1$

	/**
	 * XMLNS_VAULT_URL
	 */
	public static final String XMLNS_VAULT_URL = "http://www.ibm.com/xmlns/prod/sw/model/account/1.0"; //$NON-NLS-1$

	/**
	 * Prefix bound to XMLNS_XHTML_URL.
	 */
	public static final String XMLNS_XHTML = "xhtml";

	/**
	 * XMLNS_XHTML_URL
	 */
	public static final String XMLNS_XHTML_URL = "http://www.w3.org/1999/xhtml"; //$NON-NLS-1$

	/**
	 * METADATA_ATT_TYPE ("xsi:type") hard-codes this prefix, so renaming it means changing that
	 * literal too.
	 */
	public static final String XMLNS_XSI = "xsi";

	/**
	 * XMLNS_XSI_URL
	 */
	public static final String XMLNS_XSI_URL = "http://www.w3.org/2001/XMLSchema-instance"; //$NON-NLS-1$

	/**
	 * XMLNS_XML
	 */
	public static final String XMLNS_XML = "xml"; //$NON-NLS-1$

	/**
	 * XMLNS_XML_URL
	 */
	public static final String XMLNS_XML_URL = "http://www.w3.org/XML/1998/namespace"; //$NON-NLS-1$
	
}
