package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Holds the navigation and widget model providers and the Atom reader factory, and builds a new
 * LayoutXmlDataSink from them on every request.
 */
public class LayoutDataSinkFactory implements DataSinkFactoryEx {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The navigation model providers handed to the layout data sinks.
	 */
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;

	private final WidgetModelProvider iWidgetModelProvider;
	private final WidgetModelControllerProvider iWidgetModelControllerProvider;

	/**
	 * The Atom XML reader factory to use with the data sink.
	 */
	protected final AtomXMLReaderFactory iAtomFactory;

	/**
	 * The instance is created by the first getInstance call and reused after that. The constructor
	 * is public, so separate instances can also be made.
	 */
	private static LayoutDataSinkFactory _instance = null;
	
	
	/**
	 * @return the shared factory instance, created on first use.
	 */
	static final LayoutDataSinkFactory getInstance()
	{
		if (LayoutDataSinkFactory._instance == null)
			LayoutDataSinkFactory._instance = new LayoutDataSinkFactory();

		return LayoutDataSinkFactory._instance;
	}
	
	/**
	 * Default constructor.
	 */
	public LayoutDataSinkFactory() {
		// Get a model provider that provides the portal's view of all
		// Navigation Objects.
		String model = "com.ibm.mashups.model.navigation";
		// Each provider is looked up by model name. A missing provider throws RuntimeException, so
		// construction, and therefore getInstance, fails instead of producing a factory with null
		// providers.
		ModelProvider provider = Activator.getModelProvider(model);
		if (provider == null) {
			throw new RuntimeException("No Navigation Model implementation provided");
		}
		// Asserts only run with assertions enabled. Without them, a provider of the wrong type
		// shows up as a ClassCastException on the cast below.
		assert provider instanceof NavigationModelProvider;
		this.iNavigationModelProvider = (NavigationModelProvider) provider;

		// Get a model controller provider that provides the portal's view of
		// all Navigation Objects.
		model = "com.ibm.mashups.model.navigation";
		// The controller is looked up under the same model name as the provider above.
		ModelControllerProvider cProvider = Activator
				.getModelControllerProvider(model);
		if (cProvider == null) {
			throw new RuntimeException("No Navigation Model Controller implementation provided");
		}
		assert cProvider instanceof NavigationModelControllerProvider;
		this.iNavigationModelControllerProvider = (NavigationModelControllerProvider) cProvider;

		// Get a model provider that provides the portal's view of all Widget
		// Objects.
		model = "com.ibm.mashups.model.widget";
		// The widget provider and its controller share one model name, as the navigation pair
		// does.
		provider = Activator.getModelProvider(model);

		if (provider == null) {
			throw new RuntimeException("No Widget Model implementation provided");
		}
		assert provider instanceof WidgetModelProvider;
		this.iWidgetModelProvider = (WidgetModelProvider) provider;

		// Get a model controller provider that provides the portal's view of
		// all Widget Objects.
		model = "com.ibm.mashups.model.widget";
		cProvider = Activator.getModelControllerProvider(model);
		if (cProvider == null) {
			throw new RuntimeException("No Widget Model Controller implementation provided");
		}
		assert cProvider instanceof WidgetModelControllerProvider;
		this.iWidgetModelControllerProvider = (WidgetModelControllerProvider) cProvider;

		// Every factory instance uses the same Atom reader factory singleton.
		this.iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}

	/**
	 * Creates a data sink based on a request.
	 * 
	 * @param id
	 *            The ID of the entity to which the data sink points to.
	 * @param contentType
	 *            The content type of the to be created data sink.
	 * @param params
	 *            Additional configuration parameters (will be safed with the
	 *            entity).
	 * @param subPath
	 *            Which part of the URI on the server is the actual document
	 *            name.
	 * @param ctx
	 *            Context thread local data, used to get user credentials.
	 * @return The new data sink of type DataSink. Returns null in case that no
	 *         implementation for the requested data sink does exist (e.g. no
	 *         data source for a folder).
	 * @exception IOException
	 *                if I/O errors occur.
	 */
	@Override
	public DataSink newSink(URI id, String subPath, Map<String,String[]> params, String contentType, Context ctx)
			throws IOException {
		if (iNavigationModelControllerProvider == null) {
			return null;
		}

		try {
			// A new sink is built on every call, so requests share no sink state. reset binds the
			// sink to this request's id, sub path, parameters, content type and context.
			LayoutXmlDataSink result = new LayoutXmlDataSink(
					this.iNavigationModelProvider,
					this.iNavigationModelControllerProvider,
					this.iWidgetModelProvider,
					this.iWidgetModelControllerProvider, this.iAtomFactory);
			result.reset(id, subPath, params, contentType, ctx);
			return result;

		} catch (SAXException e) {

			// A SAXException from building or resetting the sink reaches callers as a
			// LocalizedIOException.
			throw new LocalizedIOException(e);
		}
	}

}
