package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomPublishingXMLReader;
import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mm.helper.xml.LoggingContentHandler;

import java.io.IOException;
import java.util.logging.Logger;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * SAX2-conform AtomPublishing XML reader.
 *
 */
public class AtomPublishingXMLReaderImpl extends AtomPublishingXmlParserImpl implements AtomPublishingXMLReader, Constants
{
  private static final String CLASS_NAME = AtomPublishingXMLReaderImpl.class.getName();
  protected static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

  public AtomPublishingXMLReaderImpl(XMLReader parent)
  {
    super();
    setParent(parent);
  }

  /**
   * Each parse installs this reader as the parent's content handler, so the parent must already be
   * set. The SAX events it produces are then translated by this class.
   */
  public void parse(InputSource source) throws SAXException, IOException
  {
    XMLReader parent = getParent();
    ContentHandler loggingProxy = getLoggingProxy(this);
    parent.setContentHandler(loggingProxy);
    parent.parse(source);
  }

  /*
   * helper to detect if we are running in debug mode or not.
   * if true, it will return a wrapper that logs all calls to the real handler interface
   * if false, it will return the handler itself.
   */
  protected ContentHandler getLoggingProxy(ContentHandler handler)
  {
    // The calls are wrapped in a logging handler only when LOG_LEVEL (FINE) is loggable; otherwise
    // the handler is returned as it is and there is no extra cost.
    if (LOGGER.isLoggable(LOG_LEVEL)) {
      ResettableContentHandler logWrapper = new LoggingContentHandler(this.getClass().getName(),LOG_LEVEL, LOGGER);
      logWrapper.setContentHandler(handler);
      return logWrapper;
    } else
      return handler;
  }

}
