package com.ibm.mashups.xml;

/**
 * Defines the constants associated with XML processing.
 * <p/>
 *
 */
public interface Constants {

    /**
     * Copyright block
     */
    static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " //$NON-NLS-1$
            + "(C) 5724-U69 " //$NON-NLS-1$
            + "Copyright IBM Corp. 2008 - All Rights reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The attribute name of the <code>xml:base</code> attribute {@value}.
     */
    static final String ATTR_XML_BASE = "xml:base"; //$NON-NLS-1$

    /**
     * The content type used for XML documents {@value}.
     */
    static final String XML_CONTENT_TYPE = "application/xml"; //$NON-NLS-1$

    /**
     * The data type of general CDATA.
     */
    static final String ATTR_TYPE_CDATA = "CDATA"; //$NON-NLS-1$

    /**
     * The data type defining unique IDs.
     */
    static final String ATTR_TYPE_ID = "ID"; //$NON-NLS-1$

    /**
     * The data type defining a reference to a unique ID.
     */
    static final String ATTR_TYPE_IDREF = "IDREF"; //$NON-NLS-1$

    /**
     * The data type defining a list of references to unique IDs.
     */
    static final String ATTR_TYPE_IDREFS = "IDREFS"; //$NON-NLS-1$

    /**
     * The data type of a name token.
     */
    static final String ATTR_TYPE_NMTOKEN = "NMTOKEN"; //$NON-NLS-1$

    /**
     * The data type of a list of name tokens.
     */
    static final String ATTR_TYPE_NMTOKENS = "NMTOKENS"; //$NON-NLS-1$

    /**
     * The data type of an externally defined entity.
     */
    static final String ATTR_TYPE_ENTITY = "ENTITY"; //$NON-NLS-1$

    /**
     * The data type of a list of externally defined entities.
     */
    static final String ATTR_TYPE_ENTITIES = "ENTITIES"; //$NON-NLS-1$

    /**
     * The data type associated with a notation used in the XML document.
     */
    static final String ATTR_TYPE_NOTATION = "NOTATION"; //$NON-NLS-1$

}
