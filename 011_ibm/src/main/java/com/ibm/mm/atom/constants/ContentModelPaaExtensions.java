/*
 * Adds content-model extension names, each with a "model:"-prefixed form, to the navigation-model
 * names it inherits.
 */
package com.ibm.mm.atom.constants;

public interface ContentModelPaaExtensions extends NavigationModelPaaExtension
{
    // Extension strings
    public static final String CONTENT_PAGE = "content-page";
    public static final String CONTENT_URL = "content-url";
    public static final String CONTENT_LABEL = "content-label";
    public static final String INTERNAL_URL = "internal-url";
    public static final String EXTERNAL_URL = "external-url";

    // Extension strings qualified with corresponding Namespace Prefixes
    public static final String P_CONTENT_PAGE = "model:" + CONTENT_PAGE;
    /**
     * The "model" prefix is the one Namespaces maps to the fixed model-elements namespace, so
     * P_CONTENT_URL is "model:content-url".
     */
    public static final String P_CONTENT_URL = "model:" + CONTENT_URL;
    public static final String P_CONTENT_LABEL = "model:" + CONTENT_LABEL;

}
