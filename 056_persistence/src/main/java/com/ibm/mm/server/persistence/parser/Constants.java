package com.ibm.mm.server.persistence.parser;

/**
 * This is an interface that is used to store the Constants used in the parsing of the XML files as well as 
 * the default file name, this is just a repository file.
 */
public interface Constants {

    final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, , (C) 5724-U69 Copyright Sample Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * These are compared with SAX local names, so they carry no prefix. Only E_METADATA1 is
     * treated as the root here.
     */
    final static String E_METADATA1 = "metadata";
    final static String E_METADATA2 = "meta-data";
    final static String E_DESCRIPTION = "description";
    final static String E_ID = "id";
    final static String E_TITLE = "title";
    final static String E_NLS_STRING = "nls-string";
    
    /**
     * Attribute on nls-string that holds the locale of its text.
     */
    final static String A_LANG = "language";
    /**
     * Empty namespace URI used for every element and attribute that is written.
     */
    final static String NS_DEFAULT = "";
    final static String DEFAULT_FILE_NAME = "metadata.xml";

    final static String E_CREATED = "created";
    final static String E_LAST_MODIFIED = "last-modified";
    
}
