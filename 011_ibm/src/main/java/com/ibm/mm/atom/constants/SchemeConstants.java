package com.ibm.mm.atom.constants;

import java.util.Arrays;
import java.util.Collection;

/**
 * Represents URI scheme constants.
 */
public interface SchemeConstants
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5655-R17, "
            + "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";
    // URI Schemes
    /**
     * Represents URI schema generated for navigation model items.
     */
    public static final String SCHEME_NAVIGATION_MODEL = "nm";
    /**
     * Represents URI schema generated for content model items.
     */
    public static final String SCHEME_CONTENT_MODEL = "cm";
    /**
     * Represents URI schema generated for layout model items.
     */
    public static final String SCHEME_LAYOUT_MODEL = "lm";
    /**
     * Represents URI schema generated for portlet model items.
     */
    public static final String SCHEME_PORTLET_MODEL = "pm";
    /**
     * Represents URI schema generated for skin model items.
     */
    public static final String SCHEME_SKIN = "sl";
    /**
     * Represents URI schema generated for theme model items.
     */
    public static final String SCHEME_THEME = "tl";
    /**
     * Represents URI schema generated for model collections, ie. feeds.
     */
    public static final String SCHEME_COLLECTION = "col";
    /**
     * Represents basic model URI schemes.
     * <p/>
     * Basic models consist of navigation and content models.
     *
     * @see #BASIC_MODEL_SCHEME_COLLECTION
     */
    public static final String[] BASIC_MODEL_SCHEMES = { SCHEME_NAVIGATION_MODEL,

    SCHEME_CONTENT_MODEL };
    /**
     * Concatenated basic model uri schemes for those calts where operation must be applied for all.
     *
     * @see #BASIC_MODEL_SCHEMES
     */
    public static final String BASIC_CONCATENATED_MODEL_SCHEMES = SCHEME_NAVIGATION_MODEL + "|"
            + SCHEME_CONTENT_MODEL;
    /**
     * Represents basic model schemes in java colleciton.
     */
    public static final Collection BASIC_MODEL_SCHEME_COLLECTION = Arrays.asList(BASIC_MODEL_SCHEMES);
    /**
     * Represents extended model URI schemes.
     * <p/>
     * Extended models consist of layout and portlet models.
     *
     * @see #EXTENDED_MODEL_SCHEME_COLLECTION
     */
    public static final String[] EXTENDED_MODEL_SCHEMES = { SCHEME_LAYOUT_MODEL,

    SCHEME_PORTLET_MODEL };
    /**
     * Concatenated extended model uri schemes for those calls where operation must be applied for all.
     *
     * @see #EXTENDED_MODEL_SCHEMES
     */
    public static final String EXTENDED_CONCATENATED_MODEL_SCHEMES = SCHEME_LAYOUT_MODEL + "|"
            + SCHEME_PORTLET_MODEL;
    /**
     * Represents extended model schemes in java colleciton.
     */
    public static final Collection EXTENDED_MODEL_SCHEME_COLLECTION = Arrays.asList(EXTENDED_MODEL_SCHEMES);
    /**
     * Represents URI schema generated for oid (unified stable identity) model items.
     */
    public static final String SCHEME_OBJECTID = "oid";
    /**
     * Represents URI schema generated for icon items.
     */
    public static final String SCHEME_ICON = "icon";

    /**
     * Scheme separator, as in URI starting with "nm:"
     */
    public static final String SCHEME_SEPARATOR = ":";
    public static final String AT = "@";
}
