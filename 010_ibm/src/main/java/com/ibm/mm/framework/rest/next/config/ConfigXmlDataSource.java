/*
 * Serves the configuration feed as Atom XML through a SAX source. reset builds feed options from
 * the request URI and parameters, then stores them with the servlet request in a new input source.
 * getSource pairs that input source with the reader created in the constructor. Cache lifetime is
 * looked up under a dedicated max-age key supplied to the cache control base class.
 */
package com.ibm.mm.framework.rest.next.config;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;

/**
 * XML data source for the configuration feed, delivered as application/atom+xml.
 */
public class ConfigXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource {
  
  /**
   * Returned by getMaxAgeConfigKey so the cache control base class reads this feed's max-age
   * setting.
   */
  private static final String CONFIG_MAX_AGE_CONFIG_KEY = "http.config.max-age";
	
  /** The logger for this class. */
  private static LogMgr logger = Log.get(ConfigXmlDataSource.class);
  
  /** The xml reader. **/
  private final ConfigXmlReader iConfigXmlReader;
  
  /** The input source.**/
  private ConfigInputSource iConfigInputSource;

  /**
   * Constructor for the class.
   * @param iAtomFactory the AtomXMLReaderFactory
   * @throws SAXException SAXException if any SAX errors occur during configuration.
   */
  public ConfigXmlDataSource(AtomXMLReaderFactory iAtomFactory) throws SAXException {
    // The reader is built once per data source and reused by every getSource call.
    iConfigXmlReader = new ConfigXmlReader(iConfigInputSource, iAtomFactory);
  }

  /* (non-Javadoc)
   * @see com.ibm.portal.resolver.data.DataSource#getContentType()
   */
  public String getContentType() {
    return "application/atom+xml";
  }

  /* (non-Javadoc)
   * @see com.ibm.portal.resolver.data.DataSourceEx#reset(java.net.URI, java.lang.String, java.net.URI, java.util.Map, com.ibm.content.operations.registry.api.Context)
   */
  public void reset(URI feedId, String mediaType, URI entryId,
      Map<String, String[]> parameterMap, Context theContext)
      throws MalformedUrlException, ObjectIDNotFoundException {
	HttpServletRequest request = ContextUtil.getRequest(theContext);
    // A malformed feed URI is rejected here by the options constructor, before any XML is
    // produced.
    ConfigFeedOptions configFeedOptions = new ConfigFeedOptions(feedId, mediaType, entryId, parameterMap, theContext);

    // Each reset replaces the input source, so options from an earlier request are not kept.
    iConfigInputSource = new ConfigInputSource();
    iConfigInputSource.reset();

    iConfigInputSource.setConfigFeedOptions(configFeedOptions);
    iConfigInputSource.setRequest(request);
  }

  /* (non-Javadoc)
   * @see com.ibm.portal.resolver.data.DataSource#getSource()
   */
  public Source getSource() throws TransformerException, SAXException, IOException {
    // Entry and exit are traced back to back; no work happens between them.
    if (logger.isTraceEntryExitEnabled()) {
      logger.traceEntry("getSource()");
    }

    if (logger.isTraceEntryExitEnabled()) {
      logger.traceExit("getSource()");
    }

    // The SAX source couples the reader with the current input source, so reset must be called
    // first to set the options and request.
    return new SAXSource(iConfigXmlReader, iConfigInputSource);
  }

  @Override
  public String getMaxAgeConfigKey() {
    return CONFIG_MAX_AGE_CONFIG_KEY;
  }
}
