package com.ibm.mashups.xml.helper;

import com.ibm.mashups.xml.ResettableContentHandler;

import org.xml.sax.ContentHandler;

/**
 * Adds extra functionality to a content handler that is required when the
 * handler needs to get a delegate.
 * <p/>
 */
public class ResettableContentHandlerAdapter extends LeafContentHandler {

    /**
     * Copyright block
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " //$NON-NLS-1$
            + "(C) 5724-U69 " //$NON-NLS-1$
            + "Copyright IBM Corp. 2008 - All Rights reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The inner handler.
     */
    private final ResettableContentHandler delegate;

    /**
     * The superclass forwards events to the wrapped handler. Setting or getting the content
     * handler acts on the wrapped handler's own delegate, so a new inner handler goes one level
     * down and the wrapped handler stays the event target.
     */
    public ResettableContentHandlerAdapter(ResettableContentHandler delegate) {
        // events are forwarded to the wrapped handler
        this.delegate = delegate;
        super.setContentHandler(this.delegate);
    }

    @Override
    public void setContentHandler(ContentHandler handler) {
        this.delegate.setContentHandler(handler);
    }

    @Override
    public ContentHandler getContentHandler() {
        return this.delegate.getContentHandler();
    }

}
