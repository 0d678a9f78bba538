/*
 * Holds the element and attribute names of the fragment XML format as string constants, shared by
 * whatever code reads or writes that format.
 */
package com.ibm.mm.server.persistence.layout.xml;

/**
 * Element and attribute names of the fragment XML format.
 * 
 */

public interface Constants {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. 2008 - All Rights reserved.";

    /**
     * Fields of an interface are always public, static and final, so leaving those modifiers off
     * changes nothing.
     */
    final String FRAGMENT = "fragment-model";

    public final static String METADATA = "metadata";
    public final static String A_PARAM = "name";

    final static String DEFAULT_NAMESPACE = "";

public final String E_CREATED = "created";

    final String E_LAST_MODIFIED = "last-modified";

   
}
