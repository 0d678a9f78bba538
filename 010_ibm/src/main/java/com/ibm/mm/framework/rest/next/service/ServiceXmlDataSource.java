/*
 * Serves an Atom service document as a SAX source: a ServiceXmlReader built from the Atom reader
 * factory produces the XML events, and a ServiceInputSource carries the URI and servlet request.
 * reset must run before getSource, because it stores the context on the reader and the request and
 * URI on the input source. Both objects are created once in the constructor and reused across
 * resets. The output is labeled application/atomsvc+xml with public cache scope and the public
 * vary headers.
 */
package com.ibm.mm.framework.rest.next.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.CacheControlDataSource;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A XML-related data source. Supports resolution of service documents.
 *
 */
public class ServiceXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " +
    "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Reported by getMaxAgeConfigKey as the max-age setting for this data source.
     */
    private static final String SERVICE_MAX_AGE_CONFIG_KEY = "http.service.max-age";

	/**
     * The input source.
     */
    protected final ServiceInputSource iServiceInputSource;

    /**
     * The xml reader.
     */
    protected final XMLReader iServiceXmlReader;

    // logger
    private static final LogMgr logger = Log.get(ServiceXmlDataSource.class);
    
    /**
     * Creates a new ServiceXmlDataSource with the specified xml reader factory.
     *
     * @param iAtomFactory The Atom xml reader factory.
     * @throws SAXException Thrown if the xml reader could not be instantiated.
     */
    public ServiceXmlDataSource(AtomXMLReaderFactory iAtomFactory) throws SAXException {
        // Created once; reset refills it rather than replacing it.
        iServiceInputSource = new ServiceInputSource();

        // Typed as XMLReader but always a ServiceXmlReader, which reset relies on when it casts to
        // set the context.
        iServiceXmlReader = new ServiceXmlReader(iAtomFactory);
    }

    /**
     * {@inheritDoc}
     */
    public InputSource getInputSource() throws IOException {
        // Returns the same instance on each call.
        return this.iServiceInputSource;
    }

    /**
     * {@inheritDoc}
     */
    public XMLReader getXmlReader() throws IOException {
        return this.iServiceXmlReader;
    }

    /**
     * {@inheritDoc}
     */
    public String getContentType() {
        return "application/atomsvc+xml";
    }

    /**
     * {@inheritDoc}
     */
    public void reset(URI uri, URI uri2, Map<String,String[]> userInfo, Context context) {
        this.iServiceInputSource.reset();
        // The same context supplies the servlet request here and is handed to the reader on the
        // next line.
        HttpServletRequest request = ContextUtil.getRequest(context); 
        ((ServiceXmlReader) iServiceXmlReader).setContext(context);
        iServiceInputSource.setHttpRequest(request);
        // A null uri throws NullPointerException here; reset() on the input source does not clear
        // the URI, so only this line replaces it.
        iServiceInputSource.setUri(uri.toString());
    }

    @Override
    public CacheControlDataSource.CACHE_SCOPE getCacheScope() {
        // Public scope allows shared caches to keep the document; getVaryHeaders returns the
        // matching public vary headers.
        return CacheControlDataSource.CACHE_SCOPE.PUBLIC;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Source getSource() throws TransformerException, SAXException, IOException {
		if(logger.isTraceEntryExitEnabled()) {logger.traceEntry("getSource()");} 
    	if(logger.isTraceEntryExitEnabled()) {logger.traceExit("getSource()");} 
    	
    	// A new SAXSource per call, but it wraps the same reader and input source, so parsing
    	// reflects the latest reset.
    	return new SAXSource(this.iServiceXmlReader, this.iServiceInputSource);
    }

    @Override
    public String getMaxAgeConfigKey() {
        return SERVICE_MAX_AGE_CONFIG_KEY;
    }

    @Override
    public String[] getVaryHeaders() {
        return PUBLIC_VARY;
    }
}
