/*
 * Creates sinks that take an uploaded fragment media stream and answer with the updated fragment
 * as XML. The constructor resolves the navigation and fragment model providers and their
 * controller providers from the Activator and throws if any is missing. For each newSink call it
 * builds a FragmentXmlDataSink to parse the upload and a FragmentXmlDataSource to render the
 * result, joins them in a FragmentMediaByteDataSink and resets that wrapper with the request
 * values before returning it.
 */
package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.FragmentModelControllerProvider;
import com.ibm.mashups.model.provider.FragmentModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class FragmentMediaDataSinkFactory implements DataSinkFactoryEx {
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Examplesoft, " + //$NON-NLS-1$
			", " + //$NON-NLS-1$
			"(C) 5724-U69 Copyright Examplesoft Ltd." + //$NON-NLS-1$
			" 2008, 2010 - All Rights reserved. US Government Users Restricted Rights" + //$NON-NLS-1$
			" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" + //$NON-NLS-1$
			" with Examplesoft Ltd."; //$NON-NLS-1$

	protected final NavigationModelProvider iNavigationModelProvider;

	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;

	protected final FragmentModelProvider iLayoutModelProvider;

	protected final FragmentModelControllerProvider iLayoutModelControllerProvider;
	
	protected final AtomXMLReaderFactory iAtomFactory;

	public FragmentMediaDataSinkFactory()   {
		ModelProvider mp = Activator.getModelProvider("com.ibm.mashups.model.navigation");

		if (null == mp) {
			throw new NoNavigationModelImplException();
		}

		// The assert is checked only when assertions are enabled; without them a provider of the
		// wrong type fails at the cast with a ClassCastException.
		assert mp instanceof NavigationModelProvider;
		iNavigationModelProvider = (NavigationModelProvider) mp;

		ModelControllerProvider mcp = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");

		if (null == mcp) {
			throw new NoNavigationModelControllerImplException();
		}

		assert mcp instanceof NavigationModelControllerProvider;
		iNavigationModelControllerProvider = (NavigationModelControllerProvider) mcp;

		mp = Activator.getModelProvider("com.ibm.mashups.model.fragment");

		if (null == mp) {
			// A missing fragment provider is reported with the same exception type as a missing
			// navigation provider.
			throw new NoNavigationModelImplException();
		}

		assert mp instanceof FragmentModelProvider;
		iLayoutModelProvider = (FragmentModelProvider) mp;

		mcp = Activator.getModelControllerProvider("com.ibm.mashups.model.fragment");

		if (null == mcp) {
			throw new NoNavigationModelControllerImplException();
		}

		assert mcp instanceof FragmentModelControllerProvider;
		iLayoutModelControllerProvider = (FragmentModelControllerProvider) mcp;
		
		// A static instance, so every factory and every sink it builds share one reader factory.
		iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}

	public DataSink newSink(URI uri, String mimeType, Map<String, String[]> params, String encoding, Context ctx) throws IOException {
		
		if( iNavigationModelControllerProvider == null ) {
			return null; 
		}
		
		ContextUtil.getRequest(ctx);
		
				
		try {
			FragmentXmlDataSink sinkXml = new FragmentXmlDataSink(iNavigationModelProvider, iNavigationModelControllerProvider, iLayoutModelProvider, iLayoutModelControllerProvider, iAtomFactory);
			// After the byte sink's read has parsed the upload, it resets this source with the
			// stored URI, parameters and context and returns it as the response, so the source
			// must be built in the same call as the sink it is paired with.
			FragmentXmlDataSource sourceXml = new FragmentXmlDataSource(iNavigationModelProvider, iAtomFactory);
			FragmentMediaByteDataSink sinkMedia = new FragmentMediaByteDataSink(sinkXml, sourceXml);
			// Reset must come before read: it stores the URI, parameters and context that read
			// later hands to the XML source, and forwards the encoding to the XML sink as its
			// language argument.
			sinkMedia.reset(uri, mimeType, params, encoding, ctx);
			return sinkMedia;
		} catch (SAXException e) {
			// A SAXException from building the sinks or the source is rethrown as a
			// LocalizedIOException to keep the IOException contract.
			throw new LocalizedIOException(e);
		}
	}
}
