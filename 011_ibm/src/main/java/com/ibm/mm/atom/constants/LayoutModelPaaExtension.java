/*
 * Layout-model extension names and their "creation-context:"-qualified forms, added to the
 * inherited navigation-model extension strings.
 */
package com.ibm.mm.atom.constants;

public interface LayoutModelPaaExtension extends NavigationModelPaaExtension
{
    // Extension strings
    public static final String PORTLET_DEFINITION = "portlet-definition";
    public static final String WIDGET = "widget";
    public static final String CONTENTURL = "contentURL";
    /**
     * Hides the inherited TITLE, but with the same value "title".
     */
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String CREATIONCONTEXT_PREFIX = "creation-context";

    // Extension strings qualified with corresponding Namespace Prefixes
    public static final String P_PORTLET_DEFINITION = CREATIONCONTEXT_PREFIX + ":" + PORTLET_DEFINITION;
    /**
     * Each P_ form joins the prefix and the name with a colon, e.g. "creation-context:widget".
     */
    public static final String P_WIDGET = CREATIONCONTEXT_PREFIX + ":" + WIDGET;
    public static final String P_CONTENTURL = CREATIONCONTEXT_PREFIX + ":" + CONTENTURL;
    /**
     * Hides the inherited P_TITLE. Through this interface P_TITLE is "creation-context:title",
     * while NavigationModelPaaExtension.P_TITLE stays "model:title".
     */
    public static final String P_TITLE = CREATIONCONTEXT_PREFIX + ":" + TITLE;
    public static final String P_SUBTITLE = CREATIONCONTEXT_PREFIX + ":" + SUBTITLE;
}
