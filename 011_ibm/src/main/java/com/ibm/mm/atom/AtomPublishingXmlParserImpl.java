package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomPublishingContentHandler;
import com.ibm.mashups.atom.AtomPublishingXMLReader;
import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;
import com.ibm.mm.xml.ParserConfig;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Implementation for the XML2JAVA pattern for Atom. This class expects SAX
 * events and translates them into interface method calls to slave
 * content handlers which also serve as listeners for parsing events.
 *
 */
public class AtomPublishingXmlParserImpl extends XMLReaderBase implements ResettableContentHandler, AtomPublishingXMLReader, Constants
{
  private AtomPublishingContentHandler atomHandler;
  protected static final Level LOG_LEVEL = Level.FINE;

  /**
   * Each reader takes its own Instance from the shared singleton configuration.
   */
  protected final ParserConfig.Instance instance = AtomPublishingParserConfig.SINGLETON.newInstance();

  /**
   * Creates a new ATOM parser impl that must be filled with a
   * {@link #setContentHandler(ContentHandler)} call.
   */
  public AtomPublishingXmlParserImpl()
  {
    // The default chain rebuilds the typed calls as SAX events into a LeafContentHandler until
    // setContentHandler supplies a real target.
    this(new AtomPublishingContentHandlerImpl(new LeafContentHandler()));
  }

  /**
   * Creates a new ATOM parser impl which will forward all calls to the
   * given ContentHandler.
   * @param ch the ATOM Content Handler to forward parsing events to.
   */
  public AtomPublishingXmlParserImpl(AtomPublishingContentHandler ch)
  {
    super();
    internalSetContentHandler(ch);
  }


  @Override
  public void endElement(final String uri, final String localName,
      final String qName) throws SAXException
  {
    // Only elements in the app namespace are dispatched through the configuration; all other
    // elements go to the superclass unchanged.
    if ("http://purl.org/atom/app#".equals(uri)) {
      instance.endElement(localName, atomHandler);
    } else {
      super.endElement(uri, localName,qName);
    }
  }

  @Override
  public ContentHandler getContentHandler() {
    // Returns the handler downstream of atomHandler, not atomHandler itself, which is the same one
    // setContentHandler sets.
    return atomHandler.getContentHandler();
  }

  private void internalSetContentHandler(
      final AtomPublishingContentHandler newHandler)
  {
    atomHandler = newHandler;
    // The superclass also receives atomHandler, so events that are not translated reach the same
    // handler, in order with the translated ones.
    super.setContentHandler(atomHandler);
  }

  /**
   * Set the AtomPublishingContentHandler to be forwarded events.
   */
  public void setAtomPublishingContentHandler(
      final AtomPublishingContentHandler newHandler)
  {
    internalSetContentHandler(newHandler);
  }

  @Override
  public void setContentHandler(ContentHandler newHandler) {
    // This sets the target of atomHandler and does not replace it; use
    // setAtomPublishingContentHandler to swap atomHandler itself.
    atomHandler.setContentHandler(newHandler);
  }


  /**
   * Elements in the AtomPublishing namespace are translated into calls on the
   * AtomPublishingContentHandler; all others are passed on unchanged.
   */
  @Override
  public void startElement(final String uri, final String localName,
      final String qName, Attributes attributes) throws SAXException
  {
    if ("http://purl.org/atom/app#".equals(uri)) {
      instance.startElement(localName, attributes, atomHandler);
    } else {
      super.startElement(uri, localName, qName, attributes);
    }
  }


}
