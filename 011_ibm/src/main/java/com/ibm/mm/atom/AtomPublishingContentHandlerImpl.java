/*
 * Emits Atom Publishing elements as SAX events in the app namespace. Each start and end method
 * passes the namespace URI, the local name and the app-prefixed qualified name to the inherited
 * startElement or endElement of the adapter around the given handler. startCollection and
 * startCategories merge their typed values with the caller's attributes in one reused buffer,
 * while the other start methods pass the attributes straight through. startDocument and
 * endDocument wrap the output in the app prefix mapping, so element calls belong between them.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomPublishingContentHandler;
import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.ResettableContentHandlerAdapter;
import com.ibm.mm.xml.utils.AttributesImpl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AtomPublishingContentHandlerImpl extends ResettableContentHandlerAdapter implements AtomPublishingContentHandler, Constants {

  /**
   * Reused by startCollection and startCategories and cleared on each call. The Attributes passed
   * downstream is this object, so it changes at the next such call.
   */
  private final AttributesImpl attrBuffer = new AttributesImpl();

  public AtomPublishingContentHandlerImpl(final ResettableContentHandler contentHandler) {
    super(contentHandler);
  }

  @Override
  public void endDocument() throws SAXException {
    // The prefix mapping ends before the document does, mirroring the order used in startDocument.
    endPrefixMapping("app");
    super.endDocument();
  }

  @Override
  public void startDocument() throws SAXException {
    super.startDocument();
    this.startPrefixMapping("app", "http://purl.org/atom/app#");
  }


  public void startService(final Attributes atts) throws SAXException {
    startElement("http://purl.org/atom/app#", "service", "app:service", atts);
  }

  public void endService() throws SAXException {
    endElement("http://purl.org/atom/app#", "service", "app:service");
  }


  public void startWorkspace(final Attributes atts) throws SAXException {
    startElement("http://purl.org/atom/app#", "workspace", "app:workspace", atts);
  }

  public void endWorkspace() throws SAXException {
    endElement("http://purl.org/atom/app#", "workspace", "app:workspace");
  }


  public void startCollection(final String href, final Attributes atts) throws SAXException {
    // The caller's attributes must not be null. They are copied first, and href is then always
    // added after them.
    attrBuffer.clear();

    if(atts.getLength() > 0) {
      attrBuffer.setAttributes(atts);
    }

    attrBuffer.addAttribute("href", href);

    startElement("http://purl.org/atom/app#", "collection", "app:collection", attrBuffer);
  }

  public void endCollection() throws SAXException {
    endElement("http://purl.org/atom/app#", "collection", "app:collection");
  }


  public void startAccept(final Attributes atts) throws SAXException {
    startElement("http://purl.org/atom/app#", "accept", "app:accept", atts);
  }

  public void endAccept() throws SAXException {
    endElement("http://purl.org/atom/app#", "accept", "app:accept");
  }


  public void startCategories(final String fixed, final String scheme, final String href, final Attributes atts) throws SAXException {
    attrBuffer.clear();

    if(atts.getLength() > 0) {
      attrBuffer.setAttributes(atts);
    }
    // fixed is written only when it is exactly "yes". A value of "no", null or anything else is
    // dropped, so fixed="no" produces no attribute. scheme and href are added only when non-null.
    if("yes".equals(fixed)) {
      attrBuffer.addAttribute("fixed", fixed);
    }
    if(scheme != null) {
      attrBuffer.addAttribute("scheme", scheme);
    }
    if(href != null) {
      attrBuffer.addAttribute("href", href);
    }

    startElement("http://purl.org/atom/app#", "categories", "app:categories", attrBuffer);
  }

  public void endCategories() throws SAXException {
    endElement("http://purl.org/atom/app#", "categories", "app:categories");
  }


  public void startControl(final Attributes atts) throws SAXException {
    startElement("http://purl.org/atom/app#", "control", "app:control", atts);
  }

  public void endControl() throws SAXException {
    endElement("http://purl.org/atom/app#", "control", "app:control");
  }


  public void startDraft(final Attributes atts) throws SAXException {
    startElement("http://purl.org/atom/app#", "draft", "app:draft", atts);
  }

  public void endDraft() throws SAXException {
    endElement("http://purl.org/atom/app#", "draft", "app:draft");
  }


  public void startEdited(final Attributes atts) throws SAXException {
    startElement("http://purl.org/atom/app#", "edited", "app:edited", atts);
  }

  public void endEdited() throws SAXException {
    endElement("http://purl.org/atom/app#", "edited", "app:edited");
  }
}
