/*
 * Creates data sources that render a fragment as XML for a request. The constructor looks up the
 * navigation model provider and its controller provider from the Activator, throwing at once if
 * either is missing, and keeps them with the shared Atom reader factory. newSource builds a new
 * FragmentXmlDataSource from the navigation provider and the reader factory on every call and
 * resets it with the request's URI, parameters and context.
 */
package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class FragmentDataSourceFactory implements DataSourceFactoryEx {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Examplesoft, " + //$NON-NLS-1$
			", " + //$NON-NLS-1$
			"(C) 5724-U69 Copyright Examplesoft Ltd." + //$NON-NLS-1$
			" 2008, 2010 - All Rights reserved. US Government Users Restricted Rights" + //$NON-NLS-1$
			" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" + //$NON-NLS-1$
			" with Examplesoft Ltd."; //$NON-NLS-1$

	protected final NavigationModelProvider iNavigationModelProvider;

	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;

	protected final AtomXMLReaderFactory iAtomFactory;
	
	public FragmentDataSourceFactory() {

		ModelProvider mp = Activator.getModelProvider("com.ibm.mashups.model.navigation");

		if (null == mp) {
			throw new NoNavigationModelImplException();
		}

		// Only checked with assertions enabled; otherwise a provider of the wrong type fails at
		// the cast below with a ClassCastException.
		assert mp instanceof NavigationModelProvider;
		iNavigationModelProvider = (NavigationModelProvider) mp;

		ModelControllerProvider mcp = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");

		if (null == mcp) {
			throw new NoNavigationModelControllerImplException();
		}

		assert mcp instanceof NavigationModelControllerProvider;
		iNavigationModelControllerProvider = (NavigationModelControllerProvider) mcp;
		
		// A static instance, so all factories share the same reader factory.
		iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;

	}

	/**
	 * The mimeType argument is not passed on; reset receives null in its place.
	 */
	public DataSource newSource( URI uri, String mimeType, Map<String, String[]> params, Context ctx ) throws IOException {
		try {
			ContextUtil.getRequest(ctx);
			// A new source on every call keeps one request's state apart from another's.
			FragmentXmlDataSource sink = new FragmentXmlDataSource(iNavigationModelProvider, iAtomFactory);
			sink.reset(uri, null, params, ctx);
			return sink;
		} catch (SAXException e) {
			// Each of the four checked exceptions that building and resetting can raise, such as
			// an unknown entity or a malformed URI, is wrapped in a LocalizedIOException so
			// newSource only ever throws IOException.
			throw new LocalizedIOException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedIOException(e);
		} catch (EntityNotFoundException e) {
			throw new LocalizedIOException(e);
		} catch (NavigationRESTMalformedUriException e) {
			throw new LocalizedIOException(e);
		}
	}


}
