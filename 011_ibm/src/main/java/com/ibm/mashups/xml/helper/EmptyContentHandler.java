package com.ibm.mashups.xml.helper;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A content handler that does nothing.
 * <p/>
 */
public class EmptyContentHandler extends DefaultHandler {

    /**
     * Copyright block
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " //$NON-NLS-1$
            + "(C) 5724-U69 " //$NON-NLS-1$
            + "Copyright IBM Corp. 2008 - All Rights reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Every callback is inherited from DefaultHandler, whose methods do nothing, so an instance
     * can stand in wherever a handler is required.
     */
    public EmptyContentHandler() {
    }

}
