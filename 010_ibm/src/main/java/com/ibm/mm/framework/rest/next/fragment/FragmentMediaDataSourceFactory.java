/*
 * Creates data sources for fragment media requests. The constructor looks up the navigation model
 * provider and its controller provider from the Activator and throws if either is missing.
 * newSource builds and resets a FragmentMediaXmlDataSource, then either returns it directly or,
 * when it reports fragment media, wraps it in a FragmentMediaCharDataSource that streams the media
 * content as UTF-8 text.
 */
package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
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

public class FragmentMediaDataSourceFactory implements DataSourceFactoryEx {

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

	public FragmentMediaDataSourceFactory() {

		ModelProvider mp = Activator.getModelProvider("com.ibm.mashups.model.navigation");

		if (null == mp) {
			throw new NoNavigationModelImplException();
		}

		// Only checked with assertions enabled; otherwise a provider of the wrong type fails at
		// the cast with a ClassCastException.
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
		// Typed as the common cache-control base so both the XML source and the char wrapper fit;
		// every path below either assigns a newly built object or throws, so a completed call
		// never returns null.
		AbstractCacheControlDataSource dataSource = null;
		try {
			FragmentMediaXmlDataSource xmlSource = new FragmentMediaXmlDataSource(iNavigationModelProvider, iAtomFactory);
			xmlSource.reset(uri, null, params, ctx);
			// The check comes after reset, on the source prepared for this request's URI. For
			// media the wrapper copies the raw content to a Writer and reports text/html;
			// otherwise the XML source serves the response itself.
			if( xmlSource.isFragmentMedia() ) {						
				dataSource = new FragmentMediaCharDataSource(xmlSource);
			} else {
				dataSource = xmlSource;
			}

		} catch (SAXException e) {
			// Each of the four checked exceptions from building or resetting the source is wrapped
			// in a LocalizedIOException, so newSource only throws IOException.
			throw new LocalizedIOException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedIOException(e);
		} catch (EntityNotFoundException e) {
			throw new LocalizedIOException(e);
		} catch (NavigationRESTMalformedUriException e) {
			throw new LocalizedIOException(e);
		}
		return dataSource;
	}

}
