package com.ibm.mashupmaker.atom.helper;

import com.ibm.mashupmaker.atom.AtomContentHandler;
import com.ibm.mashupmaker.atom.ResettableAtomContentHandler;

/**
 * An adapter that wraps a single {@link ResettableAtomContentHandler} instance
 * as a {@link ResettableAtomContentHandler}.
 */
public class ResettableAtomContentHandlerAdapter extends
        LeafAtomContentHandler {

    private final ResettableAtomContentHandler delegate;

    /**
     * Create a new instance wrapping the specified
     * {@link ResettableAtomContentHandler}.
     * 
     * @param delegate
     *            An {@link ResettableAtomContentHandler} to which Atom events
     *            are delegated.
     */
    protected ResettableAtomContentHandlerAdapter(
            final ResettableAtomContentHandler delegate) {
        this.delegate = delegate;
        // super's version points the inherited delegate at the wrapped handler. This class's
        // override would instead tell the wrapped handler to delegate to itself.
        super.setAtomContentHandler(this.delegate);
    }

    /**
     * This changes the wrapped handler's delegate, not this object's, so events keep flowing
     * through the wrapped handler.
     */
    @Override
    public void setAtomContentHandler(final AtomContentHandler handler) {
        this.delegate.setAtomContentHandler(handler);
    }

    @Override
    public AtomContentHandler getAtomContentHandler() {
        return this.delegate.getAtomContentHandler();
    }

}
