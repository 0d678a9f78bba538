/*
 * Emits the thread elements in-reply-to and total as SAX events in the thr namespace. It passes
 * the namespace URI, the local name and the thr-prefixed qualified name to the inherited adapter
 * methods, and startDocument and endDocument wrap the output in the thr prefix mapping.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomThreadingContentHandler;
import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.ResettableContentHandlerAdapter;
import com.ibm.mm.xml.utils.AttributesImpl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AtomThreadingContentHandlerImpl extends ResettableContentHandlerAdapter implements AtomThreadingContentHandler, Constants {
  private final AttributesImpl attrBuffer = new AttributesImpl();

  public AtomThreadingContentHandlerImpl(final ResettableContentHandler contentHandler) {
    super(contentHandler);
  }

  @Override
  public void endDocument() throws SAXException {
    endPrefixMapping("thr");
    super.endDocument();
  }

  public void endInReplyTo() throws SAXException {
    endElement("http://purl.org/syndication/thread/1.0", "in-reply-to", "thr:in-reply-to");
  }

  public void endTotal() throws SAXException {
    endElement("http://purl.org/syndication/thread/1.0", "total", "thr:total");
  }


  @Override
  public void startDocument() throws SAXException {
    super.startDocument();
    this.startPrefixMapping("thr", "http://purl.org/syndication/thread/1.0");
  }

  public void startInReplyTo(final String ref, final String href, final String source, final String type, final Attributes atts) throws SAXException {
    attrBuffer.clear();

    if(atts.getLength() > 0) {
      attrBuffer.setAttributes(atts);
    }

    // ref is added whatever its value. href, source and type are added only when non-null, after
    // the caller's attributes, which must not be null. The Attributes passed on is the reused
    // buffer and is changed by the next call.
    attrBuffer.addAttribute("ref", ref);
    if(href != null) {
      attrBuffer.addAttribute("href", href);
    }

    if(source != null) {
      attrBuffer.addAttribute("source", source);
    }

    if(type != null) {
      attrBuffer.addAttribute("type", type);
    }

    startElement("http://purl.org/syndication/thread/1.0", "in-reply-to", "thr:in-reply-to", attrBuffer);
  }

  public void startTotal(final Attributes atts) throws SAXException {
    startElement("http://purl.org/syndication/thread/1.0", "total", "thr:total", atts);
  }
}
