/*
 * Derives Eclipse identifiers from this package's name and a class name.
 */
package com.ibm.mashupmaker.atom;

public interface Eclipse {
    /**
     * Evaluates to com.ibm.mashupmaker.atom; moving the package changes it.
     */
    public static final String PLUGIN_ID = Eclipse.class.getPackage().getName();
    /**
     * Evaluates to com.ibm.mashupmaker.atom.AtomXMLReaderFactory.
     */
    public static final String ATOM_XML_READER_FACTORY_EXTENSION_POINT_ID = AtomXMLReaderFactory.class.getName();
};
