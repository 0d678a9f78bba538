/*
 * Holds two identifiers computed at run time from class metadata, the package of this interface
 * and the full name of AtomXMLReaderFactory, so unlike literal constants they follow a rename and
 * are not inlined into callers.
 */
package com.ibm.mashups.atom;

/**
 * General Eclipse constants.
 */
public interface Eclipse
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";


    // Plug-In ID

    String PLUGIN_ID =
        Eclipse.class.getPackage().getName();

    // Eclipse Extension Point IDs

    String ATOM_XML_READER_FACTORY_EXTENSION_POINT_ID =
        AtomXMLReaderFactory.class.getName();
}
