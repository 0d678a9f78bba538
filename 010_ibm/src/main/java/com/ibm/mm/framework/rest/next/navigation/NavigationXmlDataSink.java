/*
 * Consumes an Atom request body for the navigation REST resource and turns it into a response data
 * source. The constructor builds one Atom reader and one NavigationSinkContentHandler and wires
 * the handler into the reader. Reset prepares the handler for a request and flags DELETE requests
 * so their body is skipped. Parse then either runs the body through the reader or returns an empty
 * response. Reset must come before parse, because parse depends on the flag and on the handler
 * state that reset sets.
 */
package com.ibm.mm.framework.rest.next.navigation;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.EmptyResponseDataSource;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSink;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@SuppressWarnings("restriction")
public class NavigationXmlDataSink extends AbstractDataSink implements XmlDataSink 
{
    protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 "
            + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	 
    protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
	protected final ThemeModelProvider themeModelProvider;
    
	protected final AtomXMLReaderFactory iAtomFactory;
	
    protected AtomXMLReader _xmlReader;
    protected NavigationSinkContentHandler _navigationSinkContentHandler;
    /**
     * True only after reset has seen a DELETE request.
     */
    protected boolean _skipParsing;
    
    public NavigationXmlDataSink(NavigationModelProvider iNavigationModelProvider, NavigationModelControllerProvider iNavigationModelControllerProvider, ThemeModelProvider themeModelProvider, AtomXMLReaderFactory iAtomFactory) throws SAXException 
    {
    	this.iNavigationModelProvider =	 iNavigationModelProvider;
    	this.iNavigationModelControllerProvider = iNavigationModelControllerProvider;
    	this.themeModelProvider = themeModelProvider;
    	this.iAtomFactory = iAtomFactory;
        // May throw SAXException, which the constructor passes on to the factory.
        _xmlReader = this.iAtomFactory.createAtomXMLReader();
        _navigationSinkContentHandler = new NavigationSinkContentHandler(this.iNavigationModelProvider, this.iNavigationModelControllerProvider, themeModelProvider, this.iAtomFactory);
        // The handler receives all parse events, so what parse returns is whatever the handler has
        // built.
        _xmlReader.setAtomContentHandler(_navigationSinkContentHandler);
        _skipParsing = false;
    }
    
    public DataSource parse(Source src, String objectID) 
		throws TransformerException, SAXException, IOException 
	{
		// Parse the XML input
    	if (_skipParsing)
    	{
    		// For DELETE the body is not read, and the handler's response data source is not used.
    		return new EmptyResponseDataSource();
    	}
    	// getInputSource comes from AbstractDataSink; when it returns null, nothing is parsed and
    	// the handler's response is returned in the state reset left it.
    	InputSource in = getInputSource(src);
    	if (in != null) 
    		_xmlReader.parse(in);

    	// Return resulting data source
    	return _navigationSinkContentHandler.getResponseDataSource();

	}

	public void reset(URI uri, String objectID, Map<String, String[]> params,
			String contentType, Context context) 
	{
		try 
		{
			// Cleared first so that a sink reused for a later request does not carry over a DELETE
			// flag from an earlier one.
			_skipParsing = false;
			// The handler is reset before the method check, so it is prepared even when the body
			// will be skipped.
			_navigationSinkContentHandler.reset(uri, objectID, params, contentType, context);
			// a DELETE request carries no body to parse
			if(ContextUtil.getRequest(context).getMethod().equalsIgnoreCase("DELETE")) //$NON-NLS-1$
			{
				_skipParsing = true;
			}
		} 
		catch (Exception e) 
		{
			// Any failure from the handler reset or the request lookup becomes unchecked, since
			// this method declares no checked exceptions.
			throw new RuntimeException(e);
		}
	}

	/**
	 * The sink holds nothing to release.
	 */
	@Override
	public void dispose()
	{}
}
