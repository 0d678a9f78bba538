/*
 * Adapts a ResettableContentHandler into a LeafContentHandler, forwarding reads and writes of the
 * inner handler to the wrapped delegate.
 */
package com.ibm.mashupmaker.xml.helper;

import com.ibm.mashupmaker.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.ContentHandler;

/**
 * General LeafContentHandler implementing ResettableContentHandler.
 */
public class ResettableContentHandlerAdapter extends LeafContentHandler {
  private final ResettableContentHandler delegate;
  public ResettableContentHandlerAdapter(ResettableContentHandler delegate) {
    this.delegate = delegate;
    // Uses the inherited setter, not the override below, so the superclass is given the delegate
    // itself instead of the delegate receiving itself.
    super.setContentHandler(this.delegate);
  }

  @Override
  public ContentHandler getContentHandler() {
    return this.delegate.getContentHandler();
  }

  @Override
  public void setContentHandler(ContentHandler contentHandler) {
    this.delegate.setContentHandler(contentHandler);
  }
}
