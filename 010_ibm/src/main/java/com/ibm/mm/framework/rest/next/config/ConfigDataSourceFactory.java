/*
 * Builds configuration feed data sources. Each call creates a new ConfigXmlDataSource around a
 * shared Atom reader factory, resets it with the request's feed URI, media type, parameters and
 * context, and returns it ready for use.
 */
package com.ibm.mm.framework.rest.next.config;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Data source factory that creates data sources for the configuration feed.
 */
public class ConfigDataSourceFactory implements DataSourceFactoryEx {

  protected final AtomXMLReaderFactory iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;

	public DataSource newSource(URI feedId, String mediaType, Map<String, String[]> parameterMap, Context ctx) throws IOException {
	  try {
	    ConfigXmlDataSource source = new ConfigXmlDataSource(iAtomFactory);
	    // No entry id is passed, so the feed URI alone describes the request.
	    source.reset(feedId, mediaType, null, parameterMap, ctx);
	    return source;
    } catch (SAXException se) {
      throw new LocalizedIOException(se);
    } catch (Exception e){
      throw new LocalizedIOException(e);
    }
  }

}
