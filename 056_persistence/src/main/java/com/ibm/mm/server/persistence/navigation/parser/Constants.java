/*
 * Holds the XML names of a navigation document as string constants, so code can refer to each name
 * by field instead of repeating the literal.
 */
package com.ibm.mm.server.persistence.navigation.parser;

/**
 * <p>Constants for an xml parser.</p>
 */
public interface Constants
{
    /**
     * Every field in an interface is implicitly public, static and final, so a class implementing
     * this interface can use all these names unqualified.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM, " +
        ", " +
        "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - " +
        "All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

    public static final String NS_DEFAULT = "";

    public static final String A_TYPE = "type";
    public static final String A_ID = "id";
    public static final String A_USER = "user";
    public static final String A_GROUP = "group";

    public static final String E_PAGE = "page";
    public static final String E_SUBPAGES = "sub-pages";
    public static final String E_PARENTID = "parent-id";
    public static final String E_NEXTID = "next-id";
    /**
     * Unlike the hyphenated names around them, these two are camel case, and XML names must match
     * exactly.
     */
    public static final String E_THEMEID = "themeId";
    public static final String E_SPACEID = "spaceId";
    public static final String E_SHAREDPAGES = "shared-pages";
    public static final String E_NAVIGATION = "navigation";

    public static final String A_LOCATION = "location";
    public static final String E_SHARED_ROOT = "shared-root";

    public static final String E_CREATED = "created";
    public static final String E_LAST_MODIFIED = "last-modified";
    public static final String E_VISIBLE = "visible";
}
