package com.ibm.mashupmaker.atom.helper;

import com.ibm.mashupmaker.atom.AtomThreadingContentHandler;
import com.ibm.mashupmaker.atom.ResettableAtomThreadingContentHandler;

/**
 * An adapter that wraps a single {@link ResettableAtomThreadingContentHandler}
 * instance as a {@link ResettableAtomThreadingContentHandler}.
 */
public class ResettableAtomThreadingContentHandlerAdapter extends
        LeafAtomThreadingContentHandler {

    private final ResettableAtomThreadingContentHandler delegate;

    /**
     * Create a new instance wrapping the specified
     * {@link ResettableAtomThreadingContentHandler}.
     * 
     * @param delegate
     *            An {@link ResettableAtomThreadingContentHandler} to which
     *            Atom events are delegated.
     */
    protected ResettableAtomThreadingContentHandlerAdapter(
            final ResettableAtomThreadingContentHandler delegate) {
        // The constructor does not check for null, so a null delegate fails only later, when an
        // event or setter dereferences it.
        this.delegate = delegate;
        // super's version points the inherited delegate at the wrapped handler. The override below
        // would make the wrapped handler delegate to itself.
        super.setAtomThreadingContentHandler(this.delegate);
    }

    /**
     * This replaces the wrapped handler's delegate, while events still pass through the wrapped
     * handler first.
     */
    @Override
    public void setAtomThreadingContentHandler(
            final AtomThreadingContentHandler handler) {
        this.delegate.setAtomThreadingContentHandler(handler);
    }

    @Override
    public AtomThreadingContentHandler getAtomThreadingContentHandler() {
        return this.delegate.getAtomThreadingContentHandler();
    }

}
