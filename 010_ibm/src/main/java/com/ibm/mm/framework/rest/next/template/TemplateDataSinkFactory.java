/*
 * Creates the data sinks that receive template writes. The constructor fetches the space,
 * template, template controller and user model providers from Activator once and keeps them;
 * newSink hands all of them, plus the shared Atom reader factory, to a new sink on each call. An
 * operation named import gets a zip sink and every other operation gets an XML sink, each reset
 * with the request details before it is returned.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelControllerImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class TemplateDataSinkFactory implements DataSinkFactoryEx {

	public TemplateDataSinkFactory() {
		super();

		// A missing space, template or template controller provider aborts construction with the
		// matching runtime exception, checked in that order.
		ModelProvider spaceModelProviderLocal = Activator.getModelProvider("com.ibm.mashups.model.space");
		if (spaceModelProviderLocal == null) {
			throw new NoSpaceModelImplException();
		}
		// The assert runs only with assertions enabled; without them a provider of the wrong type
		// fails at the cast with a ClassCastException instead.
		assert (spaceModelProviderLocal instanceof SpaceModelProvider);
		spaceModelProvider = (SpaceModelProvider) spaceModelProviderLocal;
		
		ModelProvider templateModelProviderLocal = Activator.getModelProvider("com.ibm.mashups.model.template");
		if (templateModelProviderLocal == null) {
			throw new NoTemplateModelImplException();
		}
		assert (templateModelProviderLocal instanceof TemplateModelProvider);
		templateModelProvider = (TemplateModelProvider) templateModelProviderLocal;

		ModelControllerProvider modelControllerProviderLocal = Activator.getModelControllerProvider("com.ibm.mashups.model.template");
		if (modelControllerProviderLocal == null) {
			throw new NoTemplateModelControllerImplException();
		}
		assert (modelControllerProviderLocal instanceof TemplateModelControllerProvider);
		templateModelControllerProvider = (TemplateModelControllerProvider) modelControllerProviderLocal;

		// The user model provider is not checked for null, so a null result is stored and passed
		// to every sink.
		ModelProvider userModelProviderLocal = Activator.getModelProvider("com.ibm.mashups.model.user");
		assert (userModelProviderLocal instanceof UserModelProvider);
		iUserModelProvider = (UserModelProvider)userModelProviderLocal;

		// Create the SAX factory
		iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}

	public DataSink newSink(URI iri, String operation,
			Map<String, String[]> parameters, String type, Context context)
			throws IOException {

		try {
			DataSink dataSink;
			// The match ignores case, so IMPORT or Import also selects the zip sink; a null
			// operation selects the XML sink.
			if ("import".equalsIgnoreCase(operation)) {
				dataSink = new TemplateZipDataSink(templateModelProvider, templateModelControllerProvider, iUserModelProvider, iAtomFactory, spaceModelProvider);
				((TemplateZipDataSink)dataSink).reset(iri, operation, parameters, type, context);
			} else {
				dataSink = new TemplateXmlDataSink(templateModelProvider, templateModelControllerProvider, iUserModelProvider, iAtomFactory, spaceModelProvider);
				((TemplateXmlDataSink)dataSink).reset(iri, operation, parameters, type, context);				
			}
			return dataSink;
		} catch (SAXException exception) {
			throw new LocalizedIOException(exception);
		}
	}

    // Members
	private final SpaceModelProvider spaceModelProvider;//passed on to the sinks
	/**
	 * These fields are set once in the constructor and shared by every sink this factory creates.
	 */
	private final TemplateModelProvider templateModelProvider;
	private final TemplateModelControllerProvider templateModelControllerProvider;
	private final AtomXMLReaderFactory iAtomFactory;
	private final UserModelProvider iUserModelProvider;
}
