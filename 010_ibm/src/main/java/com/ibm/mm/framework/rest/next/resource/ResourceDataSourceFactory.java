/*
 * Serves resource reads as data sources. The constructor looks up the navigation, template and
 * user providers once through Activator and keeps the shared Atom reader factory. newSource checks
 * the request parameters and picks one of two sources. A page zip export built from the
 * navigation, template and user providers is chosen when the first mime-type is application/zip
 * and the first rep is template. Otherwise an XML source built from the navigation provider and
 * the Atom factory is returned. Every failure leaves the method as a LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.resource;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.page.PageZipDataSource;
import com.ibm.mm.framework.rest.next.resource.exception.GetCollectionNotSupportedException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelControllerImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class ResourceDataSourceFactory implements DataSourceFactoryEx {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The providers are set once in the constructor and reused for every source this factory
	 * creates.
	 */
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
	protected final AtomXMLReaderFactory iAtomFactory;
	private TemplateModelProvider iTemplateModelProvider;
	private TemplateModelControllerProvider iTemplateModelControllerProvider;
	private UserModelProvider iUserModelProvider;

	/**
	 * The lookups run in order and the first failing null check throws. A missing navigation
	 * controller, for example, stops construction before the template lookups.
	 */
	public ResourceDataSourceFactory() {
		// Get the "com.ibm.mashups.model.navigation" implementation...
		ModelProvider navImpl = Activator.getModelProvider("com.ibm.mashups.model.navigation");
		if (navImpl == null)
			throw new NoNavigationModelImplException();
		assert navImpl instanceof NavigationModelProvider;
		iNavigationModelProvider = (NavigationModelProvider)navImpl;

		ModelControllerProvider navControllerImpl = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
		if (navControllerImpl == null)
			throw new NoNavigationModelControllerImplException();
		assert navControllerImpl instanceof NavigationModelControllerProvider;
		iNavigationModelControllerProvider = (NavigationModelControllerProvider) navControllerImpl;

		// Get the "com.ibm.mashups.model.template" implementation...
		ModelProvider templateImpl = Activator.getModelProvider("com.ibm.mashups.model.template");
		if (templateImpl == null)
			throw new NoTemplateModelImplException();
		assert templateImpl instanceof TemplateModelProvider;
		iTemplateModelProvider = (TemplateModelProvider) templateImpl;

		ModelControllerProvider templateControllerImpl = Activator.getModelControllerProvider("com.ibm.mashups.model.template");
		if (templateControllerImpl == null)
			throw new NoTemplateModelControllerImplException();
		assert templateControllerImpl instanceof TemplateModelControllerProvider;
		iTemplateModelControllerProvider = (TemplateModelControllerProvider) templateControllerImpl;

		// Get the "com.ibm.mashups.model.user" implementation...
		ModelProvider userImpl = Activator.getModelProvider("com.ibm.mashups.model.user");
		// The user lookup has no null check, so a null provider is stored as null and later passed
		// to the page export source.
		assert userImpl instanceof UserModelProvider;
		iUserModelProvider = (UserModelProvider) userImpl;

		iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}

	/**
	 * {@inheritDoc}
	 * Generate exception (from complex exception types) and wrap
	 * to standard I/O error.
	 */
	@Override
	public DataSource newSource(URI resource, String uriScheme, Map<String, String[]> parameters, Context context)
	throws IOException {
		try {
			// Only the request parameters decide the branch; see isExportPageRequested for the
			// exact match rules.
			if (isExportPageRequested(resource, parameters))
			{
				// The export source gets the template and user providers but not the Atom factory.
				PageZipDataSource pageExportDataSource = new PageZipDataSource(iNavigationModelProvider,iTemplateModelProvider,iTemplateModelControllerProvider,iUserModelProvider);
				pageExportDataSource.reset(resource, uriScheme, null, parameters, context);
				return pageExportDataSource;
			}
			else
			{
				try {
					// The XML source only gets the navigation provider and the Atom factory.
					ResourceXmlDataSource xmlDataSource= new ResourceXmlDataSource(iNavigationModelProvider,iAtomFactory);
					xmlDataSource.reset(resource, null, parameters, context);

					return xmlDataSource;
				} catch (SAXException e) { // map complex (non-IOException) exceptions to standard I/O error.
					throw new LocalizedIOException(e);
				}
				catch(GetCollectionNotSupportedException s){
					throw new LocalizedIOException(s, s);
				}

				catch(NavigationRESTMalformedUriException m){
					throw new LocalizedIOException(m);

				}
			}
		}
		catch (LocalizedIOException e) {
			// LocalizedIOException is rethrown as is, because the generic catch below would
			// otherwise catch the already-wrapped exceptions from the inner catches and wrap them
			// a second time.
			throw e;
		}
		catch (Exception e) { // map complex (non-IOException) exceptions to standard I/O error.
			// This also catches plain IOExceptions and runtime exceptions, so a RuntimeException
			// from reset still reaches the caller as a LocalizedIOException.
			throw new LocalizedIOException(e);
		}
	}

	/**
	 * Only the first value of each parameter is checked. The mime-type match ignores case and the
	 * rep match does not. For example, mime-type=APPLICATION/ZIP with rep=template returns true,
	 * but rep=Template returns false. A missing key returns false, while an empty value array
	 * fails on index 0, and that failure is wrapped by newSource's generic catch.
	 */
	private boolean isExportPageRequested( URI resource , Map<String, String[]> parameters) {
		String[] mimeTypes = parameters.get("mime-type");
		String[] reps= parameters.get("rep");

		if((mimeTypes!=null) && (reps!=null) && "application/zip".equalsIgnoreCase(mimeTypes[0]) && ("template".equals(reps[0])) ){
			return true;
		}
		return false;
	}

	/**
	 * Returns true on the first value that equals the given value exactly, with case mattering.
	 * For example, key "rep" with values {"full","template"} and value "template" matches at the
	 * second element. A missing key or an empty array returns false, and a null value throws once
	 * at least one value exists.
	 */
	public static boolean containsKeyValue(Map<String,String[]> parameter,String key,String value){
		boolean result = false;
		String[] values = parameter.get(key);
		if(values!=null && values.length>0){
			for(String v : values){
				if(value.equals(v)){
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
