/*
 * Holds the element and attribute names of the wire XML format. The SAX handler that reads wires
 * and the reader that writes them both use these constants, so the names match on both sides. Both
 * classes get the names unqualified by implementing this package-private interface.
 */
package com.ibm.mm.server.persistence.wire.xml;

interface Constants
{
    /**
     * The copyright statement.
     */
    static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
            + ", " //$NON-NLS-1$ 
            + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights"
            + " reserved. US Government Users Restricted Rights - Use, " //$NON-NLS-1$
            + "duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
            + "Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The root element "wires" wraps any number of "wire" elements. Reading matches on these names
     * too, so renaming one here changes reading and writing together.
     */
    static final String WIRE                    = "wire";
    static final String WIRES                   = "wires";

    static final String ID                      = "id";
    static final String NAME                    = "name";
    static final String DEFAULT_NAMESPACE       = "";
    static final String SOURCE_EVENT            = "sourceEvent";
    static final String TARGET_EVENT            = "targetEvent";
    static final String SOURCE_PAGE             = "sourcePage";
    static final String TARGET_PAGE             = "targetPage";
    static final String SOURCE_WIDGET           = "sourceWidget";
    static final String TARGET_WIDGET           = "targetWidget";
    
    /**
     * Child elements of the root that hold formatted timestamps of the instance. The writer emits
     * each one only when its value is set.
     */
    static final String E_CREATED               = "created";
    static final String E_LAST_MODIFIED         = "last-modified";

}
