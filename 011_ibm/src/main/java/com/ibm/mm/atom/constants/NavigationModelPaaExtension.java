/*
 * Element and attribute names for navigation and layout model items, with a P_ form carrying a
 * namespace prefix where one is needed. The "model:" and "base:" forms use the prefixes that
 * Namespaces maps to the model-elements and composite-base namespaces. Interfaces for the content
 * and layout models extend this one to add more names. Scheme, feed and portlet constants arrive
 * through RemoteModelAtomFeed.
 */
package com.ibm.mm.atom.constants;

public interface NavigationModelPaaExtension extends RemoteModelAtomFeed
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5655-R17, "
            + "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** __ PAA Extension Strings _______________________________________ */
    public static final String NAV_NODE = "navigation-node";
    public static final String LAYOUT_CONTAINER = "layout-container";
    public static final String LAYOUT_CONTROL = "layout-control";
    public static final String LAYOUT = "layout";
    public static final String PORTLET = "portlet";
    public static final String META_DATA = "metadata";
    public static final String NAME = "name";
    public static final String DIRECTION = "direction";
    public static final String VALUE = "value";
    public static final String TITLE = "title";
    public static final String DESC = "description";
    /**
     * Carries the reserved "xml" prefix itself, so no P_ form is declared for it.
     */
    public static final String XML_LANG = "xml:lang";
    public static final String XSI = "xsi";
    public static final String TYPE = "type";
    /**
     * Resolves to "xsi:type". XSI here is this interface's own "xsi" field, and SCHEME_SEPARATOR
     * is ":" from SchemeConstants.
     */
    public static final String XSI_TYPE = XSI + SCHEME_SEPARATOR + TYPE;

    public static final String IS_DELETABLE = "deletable";
    public static final String P_IS_DELETABLE = "model:" + IS_DELETABLE;

    public static final String IS_MODIFIABLE = "modifiable";
    public static final String P_IS_MODIFIABLE = "model:" + IS_MODIFIABLE;

    public static final String HAS_CONTAINER_CHILD = "containerChild";
    public static final String P_HAS_CONTAINER_CHILD = "model:" + HAS_CONTAINER_CHILD;

    public static final String HAS_CONTROL_CHILD = "controlChild";
    public static final String P_HAS_CONTROL_CHILD = "model:" + HAS_CONTROL_CHILD;

    /**
     * Same name and value as in RemoteModelAtomFeed, so hiding that field leaves what callers read
     * unchanged.
     */
    public static final String IS_ALL_PORTLETS_ALLOWED = "allPortletsAllowed";
    public static final String P_IS_ALL_PORTLETS_ALLOWED = "model:"
            + IS_ALL_PORTLETS_ALLOWED;

    public static final String DELETABLE_FLAG = "deletableFlag";
    public static final String P_DELETABLE_FLAG = "model:" + DELETABLE_FLAG;

    public static final String MODIFIABLE_FLAG = "modifiableFlag";
    public static final String P_MODIFIABLE_FLAG = "model:" + MODIFIABLE_FLAG;

    public static final String ALL_ALLOWED_PORTLETS_FLAG = "allPortletsAllowedFlag";
    public static final String P_ALL_ALLOWED_PORTLETS_FLAG = "model:"
            + ALL_ALLOWED_PORTLETS_FLAG;

    /**
     * Hides RemoteModelAtomFeed.ALLOWED_PORTLET, whose value is "allAllowedPortlet". Through this
     * interface and its subinterfaces the name resolves to "allowedPortlet".
     */
    public static final String ALLOWED_PORTLET = "allowedPortlet";
    public static final String P_ALLOWED_PORTLET = "model:" + ALLOWED_PORTLET;

    public static final String STRING = "String";
    /**
     * Takes "base:" rather than "model:", tying the String type name to the composite-base
     * namespace.
     */
    public static final String P_STRING = "base:" + STRING;

    public static final String SUPPORTED_MARKUP = "supportedMarkup";
    public static final String P_SUPPORTED_MARKUP = "model:" + SUPPORTED_MARKUP;

    public static final String TEMPLATE_NAME = "templateName";
    public static final String P_TEMPLATE_NAME = "model:" + TEMPLATE_NAME;

    public static final String LAYOUT_METRIC = "layoutMetric";
    public static final String P_LAYOUT_METRIC = "model:" + LAYOUT_METRIC;

    public static final String ORIENTATION = "orientation";
    public static final String P_ORIENTATION = "model:" + ORIENTATION;

    public static final String NLS_STRING = "nls-string";

    /**
     * Local name of the rel attribute; RemoteModelAtomFeed.P_PORTAL_REL holds its "portal:" form.
     */
    public static final String PORTAL_REL = "rel";

    public static final String SKIN = "skin";

    public static final String ID = "id";

    /**
     * QNames with namespace prefixes.
     */
    public static final String P_NAV_NODE = "model:" + NAV_NODE;
    /**
     * These P_ names are plain literals, e.g. P_META_DATA is "model:metadata", so changing a
     * prefix in Namespaces does not update them.
     */
    public static final String P_META_DATA = "model:" + META_DATA;
    public static final String P_NAME = "model:" + NAME;
    /**
     * P_VALUE and P_NLS_STRING take "base:", while the other P_ names here take "model:".
     */
    public static final String P_VALUE = "base:" + VALUE;
    public static final String P_TITLE = "model:" + TITLE;
    public static final String P_DESC = "model:" + DESC;
    public static final String P_NLS_STRING = "base:" + NLS_STRING;

    public static final String P_LAYOUT_CONTAINER = "model:" + LAYOUT_CONTAINER;
    public static final String P_LAYOUT_CONTROL = "model:" + LAYOUT_CONTROL;
    public static final String REMOTE_NAVIGATION = "remote-navigation";
}
