package com.ibm.mashups.xml;

import org.xml.sax.ContentHandler;

/**
 * Adds extra functionality to a content handler that is required when the
 * handler needs to get a delegate.
 * <p/>
 */
public interface ResettableContentHandler extends ContentHandler {

    /**
     * Copyright block
     */
    static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " //$NON-NLS-1$
            + "(C) 5724-U69 " //$NON-NLS-1$
            + "Copyright IBM Corp. 2008 - All Rights reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Provides a content handler that will be used for processing the content.
     * 
     * @param handler
     *            The inner handler.
     */
    void setContentHandler(org.xml.sax.ContentHandler handler);

    /**
     * @return the inner content handler or <code>null</code> if there is no
     *         inner content handler set.
     */
    org.xml.sax.ContentHandler getContentHandler();

}
