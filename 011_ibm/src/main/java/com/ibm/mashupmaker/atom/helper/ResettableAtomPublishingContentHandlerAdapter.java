package com.ibm.mashupmaker.atom.helper;

import com.ibm.mashupmaker.atom.AtomPublishingContentHandler;
import com.ibm.mashupmaker.atom.ResettableAtomPublishingContentHandler;

/**
 * An adapter that wraps a single {@link ResettableAtomPublishingContentHandler}
 * instance as a {@link ResettableAtomPublishingContentHandler}.
 */
public class ResettableAtomPublishingContentHandlerAdapter extends
        LeafAtomPublishingContentHandler {

    private final ResettableAtomPublishingContentHandler delegate;

    /**
     * Create a new instance wrapping the specified
     * {@link ResettableAtomPublishingContentHandler}.
     * 
     * @param delegate
     *            An {@link ResettableAtomPublishingContentHandler} to which
     *            Atom events are delegated.
     */
    protected ResettableAtomPublishingContentHandlerAdapter(
            final ResettableAtomPublishingContentHandler delegate) {
        // The constructor does not check for null, so a null delegate fails only later, when an
        // event or setter dereferences it.
        this.delegate = delegate;
        // super's version points the inherited delegate at the wrapped handler. The override below
        // would make the wrapped handler delegate to itself.
        super.setAtomPublishingContentHandler(this.delegate);
    }

    /**
     * This replaces the wrapped handler's delegate, while events still pass through the wrapped
     * handler first.
     */
    @Override
    public void setAtomPublishingContentHandler(
            final AtomPublishingContentHandler handler) {
        this.delegate.setAtomPublishingContentHandler(handler);
    }

    @Override
    public AtomPublishingContentHandler getAtomPublishingContentHandler() {
        return this.delegate.getAtomPublishingContentHandler();
    }

}
