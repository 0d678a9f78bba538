/*
 * Shared string constants for an XML layout vocabulary: a namespace URI with its prefix, element
 * local names, and attribute names; any class implementing this interface can use them
 * unqualified.
 */
package com.ibm.mm.server.persistence.layout.file;

public interface Constants
{
    public static final String LAYOUT_URI = "http://www.ibm.com/ns/mashups/layout";

    /**
     * Prefix and element local name share the value "layout" but fill different roles, so they can
     * change independently.
     */
    public static final String LAYOUT_NS = "layout";
    public static final String LAYOUT_LOCAL = "layout";
    public static final String HORIZONTAL_LOCAL = "horizontal";
    public static final String VERTICAL_LOCAL = "vertical";
    public static final String CONTROL_LOCAL = "control";
    public static final String MD_LOCAL = "meta-data";

    /**
     * E_ marks element names and A_ marks attribute names.
     */
    public static final String E_DESCRIPTION= "description";
    public static final String E_TITLE = "title";
    public static final String E_NLS_STRING = "nls-string";
    public static final String A_LANG = "language";

    public static final String ATTR_URL = "url";
    public static final String ATTR_ID = "id";
    /**
     * Same value as E_TITLE; this one names an attribute rather than an element.
     */
    public static final String ATTR_TITLE = "title";
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_SUBTITLE = "subtitle";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_VALUE = "value";
}
