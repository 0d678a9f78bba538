/*
 * Builds the sink that handles a navigation write request. The constructor looks up the navigation
 * model provider, its controller provider and the theme model provider once, and keeps them with
 * the shared Atom reader factory. Each newSink call hands all four to a fresh
 * NavigationXmlDataSink and resets it with that request's URI, parameters, content type and
 * context. If any provider lookup returns null, construction fails with a RuntimeException, so a
 * built factory holds all three providers. SAX errors raised while building the sink reach the
 * caller as LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.navigation;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class NavigationDataSinkFactory implements DataSinkFactoryEx 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 "
            + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	/**
	 * These provider fields are fixed at construction and passed to every sink this factory
	 * creates.
	 */
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
	protected final ThemeModelProvider themeModelProvider;
	
	protected final AtomXMLReaderFactory iAtomFactory;
	
	public NavigationDataSinkFactory()
	{
		// The navigation key is also used for the controller lookup below; the theme provider is
		// looked up under its own key.
		final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation"); //$NON-NLS-1$
		if (modelProvider == null)
		{
			throw new RuntimeException("No Navigation Model implementation provided"); //$NON-NLS-1$
		}
		
		// The assert only runs when assertions are enabled; otherwise a provider of the wrong type
		// fails at the cast below with a ClassCastException.
		assert (modelProvider instanceof NavigationModelProvider);
		this.iNavigationModelProvider = (NavigationModelProvider)modelProvider;
        
		final ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation"); //$NON-NLS-1$
		if (modelControllerProvider == null)
		{
			throw new RuntimeException("No Navigation Model Controller implementation provided"); //$NON-NLS-1$
		}
		assert (modelControllerProvider instanceof NavigationModelControllerProvider);
		this.iNavigationModelControllerProvider = (NavigationModelControllerProvider)modelControllerProvider;
		
		// The theme provider is needed only by the sink's content handler, so the source factory
		// does not look it up.
		final ModelProvider themeProvider = Activator.getModelProvider("com.ibm.mashups.model.theme"); //$NON-NLS-1$
		if (themeProvider == null)
		{
			throw new RuntimeException("No Theme Model implementation provided"); //$NON-NLS-1$
		}
		assert (themeProvider instanceof ThemeModelProvider);
		this.themeModelProvider = (ThemeModelProvider)themeProvider;
		
        // One reader factory instance serves every sink built here.
        iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}

	
	
	@Override
	public DataSink newSink(URI uri, String objectID, Map<String, String[]> params, String contentType, Context context) throws IOException 
	{
		if(iNavigationModelControllerProvider == null)
		{
			return null;
		}
		
		//do this to ensure that HTTP Request exists in Context
    	ContextUtil.getRequest(context);

		try 
		{
			// A new sink is made for each request because it holds per-request state: a
			// skip-parsing flag and a content handler reset for this request.
			NavigationXmlDataSink sink = new NavigationXmlDataSink(iNavigationModelProvider, iNavigationModelControllerProvider, themeModelProvider, iAtomFactory);
			sink.reset(uri, objectID, params, contentType, context);
			return sink;
		} 
		catch (SAXException e) 
		{
			// The SAX failure, which can come from the sink creating its Atom reader, is wrapped
			// in an IOException subtype so it fits this method's throws clause.
			throw new LocalizedIOException(e);
		}
	}


}
