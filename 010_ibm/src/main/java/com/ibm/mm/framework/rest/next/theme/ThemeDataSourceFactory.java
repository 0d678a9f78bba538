/*
 * Builds theme Atom feed data sources for the resolver framework. The constructor looks up the
 * theme and navigation model providers once through the activator. Each newSource call then
 * creates a fresh ThemeXmlDataSource bound to those providers and the shared Atom reader factory,
 * and resets it from the request URI, parameters and context. Missing providers fail construction
 * with unchecked exceptions, while per-request SAX or URI errors are wrapped as
 * LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.theme;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.theme.exception.ThemeRESTMalformedUriException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Data source factory used by the Resolver framework to create theme feed data sources.
 */
public class ThemeDataSourceFactory implements DataSourceFactoryEx
	{
	/**
	 * The factory for the Atom XML readers.
	 */
	protected final AtomXMLReaderFactory iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;

	/**
	 * Resolved once in the constructor and shared by every source this factory creates.
	 */
	private final ThemeModelProvider themeModelProvider;

	private NavigationModelProvider navigationModelProvider;

	/**
	 * Create a new theme feed data source factory.
	 */
	public ThemeDataSourceFactory()
		{
		// Make sure theme and navigation model implementations are provided
		ModelProvider thisModelProvider = Activator.getModelProvider("com.ibm.mashups.model.theme");
		// A missing theme provider fails construction, so no factory exists without one.
		if (thisModelProvider != null)
			{
			// The assert only runs with assertions enabled; otherwise a provider of another type
			// fails at the cast below with ClassCastException.
			assert(thisModelProvider instanceof ThemeModelProvider);
			this.themeModelProvider = (ThemeModelProvider) thisModelProvider;
			}
		else
			{
			throw new RuntimeException("No Theme Model implementation provided");
			}

		thisModelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
		if (thisModelProvider!=null)
			{
			assert(thisModelProvider instanceof NavigationModelProvider);
			this.navigationModelProvider = (NavigationModelProvider) thisModelProvider; 
			}
		else
			{
			// The navigation lookup mirrors the theme lookup but reports absence through its own
			// exception type.
			throw new NoNavigationModelImplException();
			}
		}

	/**
	 * {@inheritDoc}
	 */
	public DataSource newSource(URI uri, String mediaType, Map<String, String[]> parameters, Context context)
	throws IOException
		{
		try {
			// A new source per call, because each source keeps request-specific state in its input
			// source and reader.
			final ThemeXmlDataSource src = new ThemeXmlDataSource(themeModelProvider, navigationModelProvider, iAtomFactory);
	
			// The base URI is passed as null; reset does not read it.
			src.reset(uri, null, parameters, context);
				
			return src;
			}
		catch (SAXException e)
			{
			// Raised when the source's reader is built; rewrapped so the method only throws
			// IOException.
			throw new LocalizedIOException(e);
			}
		catch (ThemeRESTMalformedUriException e)
			{
			// Raised by reset, for example when the rep parameter is not an accepted mode.
			throw new LocalizedIOException(e);
			}
		}
	}
