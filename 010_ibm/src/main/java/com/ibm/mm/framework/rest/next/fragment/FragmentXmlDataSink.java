/*
 * Takes the request body for a fragment and turns it into SAX events for a
 * FragmentSinkContentHandler, whose response data source is the result. A raw stream is wrapped in
 * a synthesized Atom entry, while an XML Source is parsed by an Atom reader bound to the same
 * handler. The constructor builds that reader and handler once and wires them together. reset has
 * to run before parse on each request: it takes the target node id from the URI, resets the
 * handler, and marks DELETE requests so that both parse methods return an EmptyResponseDataSource.
 */
package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.FragmentModelControllerProvider;
import com.ibm.mashups.model.provider.FragmentModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.EmptyResponseDataSource;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSink;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class FragmentXmlDataSink extends AbstractDataSink implements
	XmlDataSink
{
	protected final static String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private static final String LOG_CLASS = FragmentXmlDataSink.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger( LOG_CLASS );

    /**
     * The four model providers are passed to the content handler in the constructor, and the
     * factory supplies the Atom reader.
     */
    protected final NavigationModelProvider iNavigationModelProvider;
    protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
    protected final FragmentModelProvider iLayoutModelProvider;
    protected final FragmentModelControllerProvider iLayoutModelControllerProvider;
    protected final AtomXMLReaderFactory iAtomFactory;

    /**
     * Created once in the constructor with _fragmentSinkContentHandler as its Atom content
     * handler, so both parse paths deliver to the same handler.
     */
    protected AtomXMLReader _xmlReader;
    protected FragmentSinkContentHandler _fragmentSinkContentHandler;
    /**
     * Set to true by reset for DELETE requests and cleared at the start of every later reset.
     */
    protected boolean _skipParsing;

    // Target node ID taken from the request URI; it becomes part of the
    // id of the Atom entry built in parse(InputStream, String).
    protected String targetNodeID;

    /** Temporary attribute instance */
    private final AttributesImpl attributes = new AttributesImpl();
    
    public FragmentXmlDataSink(final NavigationModelProvider modelProvider,
	    final NavigationModelControllerProvider navigationModelControllerProvider,
	    final FragmentModelProvider layoutModelProvider,
	    final FragmentModelControllerProvider layoutModelControllerProvider,
	    final AtomXMLReaderFactory atomFactory) throws SAXException
    {
	    iNavigationModelProvider = modelProvider;
	    iNavigationModelControllerProvider = navigationModelControllerProvider;
	    iLayoutModelProvider = layoutModelProvider;
	    iLayoutModelControllerProvider = layoutModelControllerProvider;
	    iAtomFactory = atomFactory;

	    _xmlReader = iAtomFactory.createAtomXMLReader();
	    _fragmentSinkContentHandler = new FragmentSinkContentHandler( iNavigationModelProvider, iNavigationModelControllerProvider, iLayoutModelProvider, iLayoutModelControllerProvider, iAtomFactory );

	    _xmlReader.setAtomContentHandler( _fragmentSinkContentHandler );
	    _skipParsing = false;
    }

    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.data.DataSink#parse(java.io.InputStream, java.lang.String)
     */
    /**
     * Wraps the content of the stream in an Atom entry envelope and passes it
     * to the fragment sink content handler.
     */
    public DataSource parse(InputStream inputStream, String mimeType) throws TransformerException, SAXException, IOException
    {
    	// Entry and exit are logged only when FINER is enabled for this class's logger.
    	final boolean isLoggingEntryExit = LOGGER.isLoggable( LOG_LEVEL );
    	if ( isLoggingEntryExit )
    	    LOGGER.entering( LOG_CLASS, "parse(is, mimeType)", new Object[] {inputStream, mimeType} );
    	
	    // For DELETE requests the stream is neither read nor closed here.
	    if (_skipParsing) {
	        return new EmptyResponseDataSource();
	    }
	    
	    ContentHandler ch = this._fragmentSinkContentHandler;
	    
	    ch.startDocument();
	    
	    ch.startElement("http://www.w3.org/2005/Atom", "entry", "atom:entry", null);
	    
	    ch.startElement("http://www.w3.org/2005/Atom", "id", "atom:id", null);
	    // With a target node "abc" the entry id is "fragment:id:abc"; if reset found no target,
	    // the id becomes "fragment:id:null".
	    String selectionID = "fragment:id:" + targetNodeID;
	    ch.characters(selectionID.toCharArray(), 0, selectionID.length());
	    ch.endElement("http://www.w3.org/2005/Atom", "id", "atom:id");
	    
	    
	    attributes.clear();
	    attributes.addAttribute("", "type", "type", "NMTOKEN", "text/html");
	    
	    ch.startElement("http://www.w3.org/2005/Atom", "content", "atom:content", null);
	    
	    // The whole body is buffered in memory and decoded as UTF-8, whatever mimeType says.
	    CharArrayWriter caw = new CharArrayWriter();
	    try
	    {
		    // Put the stream content inside the content of the atom entry
	    	InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
	    	final char[] buf = new char[1024];
	    	int count = -1;
	    	// read returns -1 only at end of stream, so the loop copies every decoded char into
	    	// the writer.
	    	while( ( count = isr.read( buf ) ) > -1 ) {
	    		caw.write( buf, 0, count );
	    	}
	    } finally {
	    	// The stream is closed even when reading or decoding fails, and the exception then
	    	// propagates.
	    	inputStream.close();
	    }
	    
	    // The body reaches the handler as one characters event, so any markup in it arrives as
	    // text content of atom:content rather than as elements.
	    ch.characters(caw.toCharArray(), 0, caw.size());
	    
	    ch.endElement("http://www.w3.org/2005/Atom", "content", "atom:content");
	    ch.endElement("http://www.w3.org/2005/Atom", "entry", "atom:entry");
	    
	    ch.endDocument();
	    
	    // The handler builds the response while it processes the events above, so it is read only
	    // after endDocument.
	    DataSource dataSource = _fragmentSinkContentHandler.getResponseDataSource();
	    if ( isLoggingEntryExit )
	    	LOGGER.exiting( LOG_CLASS, "parse(is, mimeType)", dataSource );
	    return dataSource;
    }

    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.data.DataSink#parse(javax.xml.transform.Source, java.lang.String)
     */
    public DataSource parse(Source src, String mimeType) throws TransformerException,
	    SAXException, IOException 
    {
	    // Same DELETE short-circuit as the stream variant.
	    if (_skipParsing) {
	        return new EmptyResponseDataSource();
	    }
	    final InputSource isrc = getInputSource(src);
	    // If the source yields no InputSource, nothing is parsed and the handler's current
	    // response data source is returned as is.
	    if (isrc != null) {
	        _xmlReader.parse(isrc);
	    }
	
	    return _fragmentSinkContentHandler.getResponseDataSource();    
    }

    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.data.DataSink#reset(java.net.URI, java.lang.String, java.util.Map, java.lang.String, com.ibm.content.operations.registry.api.Context)
     */
    public void reset(URI uri, String method, Map<String, String[]> params,
	    String mimeType, Context ctx) 
    {
    	final boolean isLoggingEntryExit = LOGGER.isLoggable( LOG_LEVEL );
    	if ( isLoggingEntryExit )
    		LOGGER.entering( LOG_CLASS, "reset(uri, mode, params, mimeType, ctx)", new Object[] {uri, method, params, mimeType, ctx} );
    	
    	// Reset the Id.
    	this.targetNodeID = null;

    	String id = null;
    	try{
    		// A malformed URI is swallowed, which leaves id and targetNodeID null.
    		id = Utils.getTargetNode(uri);
    	}
    	catch (NavigationRESTMalformedUriException nrme){
    		// no target node in the URI; targetNodeID stays null
    	}

    	if ( id != null ) {
    		
     		// strip /index.html off end of id if present
    		int index = id.indexOf("/index.html");
    		// The check uses > 0, so "p1/index.html" becomes "p1", while an id that starts with
    		// "/index.html" is kept whole.
    		if ( index > 0 ) {
    			id = id.substring(0, index);
    		}
    		this.targetNodeID = id;
    	}

    	try {
    		// Cleared before the handler reset so that a previous DELETE does not suppress parsing
    		// for this request.
    		this._skipParsing = false;
    		
    	    _fragmentSinkContentHandler.reset( uri, method, params, mimeType, ctx );
    	    
    	    // The method is compared case-insensitively on the servlet request taken from ctx,
    	    // after the handler has already been reset.
    	    if ( ContextUtil.getRequest( ctx ).getMethod().equalsIgnoreCase("DELETE") ) {
    	    	this._skipParsing = true;
    	    }    	    
    	} catch (Exception e) {
    		// Any failure, whether from the handler reset or from reading the request, is rethrown
    		// unchecked; targetNodeID has already been updated by then.
    		throw new RuntimeException(e);
    	}
    	
    	if ( isLoggingEntryExit )
    		LOGGER.exiting( LOG_CLASS, "reset(uri, mode, params, mimeType, ctx)" );
    }

    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.data.DataSink#dispose()
     */
    @Override
    public void dispose() 
    {
	// do nothing

    }

}
