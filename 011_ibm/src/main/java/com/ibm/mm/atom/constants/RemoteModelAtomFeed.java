/*
 * Feed-level constants for the remote model Atom feeds: keys and values, prefixed attribute names
 * and flags. It also takes in the URI scheme names from SchemeConstants and the members of
 * Constants and com.ibm.mashups.atom.Constants. As a result, the navigation, content and layout
 * extension interfaces get the whole set through one extends clause.
 */
package com.ibm.mm.atom.constants;

public interface RemoteModelAtomFeed extends SchemeConstants, Constants, com.ibm.mashups.atom.Constants
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5655-R17, "
            + "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Identfier separator.
     */
    public static final String NAMESPACE_SEPARATOR = ":";

    /**
     * Empty string.
     */
    public static final String EMPTY_STRING = "";
    public static final String DEFAULT_FEED_TITLE = "WebSphere Portal Model Feed";
    /**
     * Gives "portal:rel". "portal" is the prefix Namespaces maps to the portal-model namespace,
     * and P_URI and P_UNIQUE_NAME use it too.
     */
    public static final String P_PORTAL_REL = "portal" + NAMESPACE_SEPARATOR + "rel";
    public static final String NMTOKEN = "NMOKEN";

    public static final String LEVELS = "levels";

    /**
     * A relative reference: resolved against a base such as "/feed/x", it gives "/feed/".
     */
    public static final String LINK_SELF_HREF = ".";

    /**
     * Key paired with the two REP_MODE_VALUE_ values below, "full" and "compact".
     */
    public static final String REP_MODE_KEY = "rep";

    public static final String REP_MODE_VALUE_FULL = "full";

    public static final String REP_MODE_VALUE_COMPACT = "compact";
    /**
     * Allowed portlets
     */
    public static final String ALLOWED_PORTLET = "allAllowedPortlet";

    /**
     * Key whose one declared value is "fd".
     */
    public static final String EXTENSION_PARAMETER = "extension";

    public static final String EXTENSION_PARAMETER_VALUE_FEDERATION = "fd";

    public static final String PUMA_USER_ATTR = "com.ibm.portal.puma.request-user";

    /**
     * Represents type generated for themes.
     */
    public static final String THEME = "theme";

    /** __ PAA Attribute Strings __________________________________________________________ */
    public static final String ACTIVE_FLAG = "active";
    /**
     * Each flag has a "model:" form, e.g. P_ACTIVE_FLAG is "model:active".
     */
    public static final String P_ACTIVE_FLAG = "model:" + ACTIVE_FLAG;

    public static final String SHAREABLE_FLAG = "shareable";
    public static final String P_SHAREABLE_FLAG = "model:" + SHAREABLE_FLAG;

    public static final String BOOKMARKABLE_FLAG = "bookmarkable";
    public static final String P_BOOKMARKABLE_FLAG = "model:" + BOOKMARKABLE_FLAG;

    public static final String BASE = "base";
    /**
     * Uses the reserved "xml" prefix, giving "xml:base", not a prefix from
     * Namespaces.NAMESPACE_MAPPINGS.
     */
    public static final String P_BASE = "xml:" + BASE;

    public static final String URI = "uri";
    public static final String P_URI = "portal:" + URI;

    /**
     * Redeclared with the same value in NavigationModelPaaExtension, which hides this field for
     * its subinterfaces.
     */
    public static final String IS_ALL_PORTLETS_ALLOWED = "allPortletsAllowed";
    public static final String P_IS_ALL_PORTLETS_ALLOWED = "model:"
            + IS_ALL_PORTLETS_ALLOWED;

    /**
     * XMLNODEATOMURI <br>
     * Description: Name of the metadata entry.
     */
    public static final String ADD_METADATA = "mdname";

    /**
     * Name of the content type parameter.
     */
    public static final String PARAM_CONTENT_TYPE = "com.ibm.wps.web2.contenttype";

    /**
     * XMLNODEATOMURI <br>
     * Description: uniquename of a node.
     */
    public static final String UNIQUE_NAME = "uniquename";
    public static final String P_UNIQUE_NAME = "portal:" + UNIQUE_NAME;
}
