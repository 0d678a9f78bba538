/*
 * Builds the read-side data source for navigation REST requests. The constructor resolves the
 * navigation model and controller providers once and throws a RuntimeException when either is
 * missing. Each newSource call creates a NavigationXmlDataSource and resets it from the URI,
 * parameters and context. Every exception raised during that setup, including malformed URIs and
 * invalid input, is rethrown as LocalizedIOException, so callers only ever see an IOException.
 */
package com.ibm.mm.framework.rest.next.navigation;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class NavigationDataSourceFactory implements DataSourceFactoryEx 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 "
            + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
	protected final AtomXMLReaderFactory iAtomFactory;
	
	public NavigationDataSourceFactory()
	{
		final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation"); //$NON-NLS-1$
		if (modelProvider == null)
		{
			throw new RuntimeException("No Navigation Model implementation provided"); //$NON-NLS-1$
		}
		
		// This assert is active only with assertions enabled; without them, a provider of the
		// wrong type fails at the cast as a ClassCastException.
		assert (modelProvider instanceof NavigationModelProvider);
		this.iNavigationModelProvider = (NavigationModelProvider)modelProvider;
        
		final ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation"); //$NON-NLS-1$
		if (modelControllerProvider == null)
		{
			throw new RuntimeException("No Navigation Model Controller implementation provided"); //$NON-NLS-1$
		}
		assert (modelControllerProvider instanceof NavigationModelControllerProvider);
		this.iNavigationModelControllerProvider = (NavigationModelControllerProvider)modelControllerProvider;
		
        // The same shared reader factory instance the sink factory uses.
        iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}
	
	
	
	@Override
	public DataSource newSource(URI uri, String objectID, Map<String, String[]> params, Context context) throws IOException 
	{
        try
        {
        	// Called, as the sink factory does, to make sure the context carries a request and a
        	// response; the returned objects are discarded.
        	ContextUtil.getRequest(context);
        	ContextUtil.getResponse(context);
        	// A new source per request, since it keeps that request's node list, paging values and
        	// target node in its input source.
        	NavigationXmlDataSource ds = new NavigationXmlDataSource(iNavigationModelProvider, iAtomFactory);
        	// The base URI is passed as null. Reset resolves the target node from the URI, fills
        	// the node list by the levels parameter, and throws for unknown or disallowed nodes
        	// and for non-numeric levels.
        	ds.reset(uri, null, params, context);
        	return ds;
        }
        catch (SAXException e)
        {
            throw new LocalizedIOException(e);
        }
        catch (NavigationRESTMalformedUriException ne)
        {
        	throw new LocalizedIOException(ne);
        }
        catch (Exception ex)
        {
        	// This catch-all takes the rest, such as ObjectNotFoundException,
        	// NavigationRESTInputException or a NumberFormatException from the start or num
        	// parameters, so only IOException leaves the method.
        	throw new LocalizedIOException(ex);
        }
	}



}
