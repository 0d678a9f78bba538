/*
 * Utilities for the REST layer. writeServiceResponse resolves a URL through the content-operations
 * data source factory and copies the result to a Writer. initializeServletContext registers a
 * wrapped servlet context with the platform's instance manager, only if none is registered yet.
 * XML results are written by a Transformer that getTransformer caches per thread, while byte
 * results are buffered in memory and decoded as UTF-8.
 */
package com.ibm.mm.framework.rest.next.utils;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.resolverbridge.IContentOperationsRegistryHomeService;
import com.ibm.mm.framework.resolverbridge.MashupsServletContextWrapper;
import com.ibm.mm.framework.resolverbridge.services.InstanceManager;
import com.ibm.mm.framework.rest.next.ContextFactoryImpl;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.portal.resolver.data.XmlDataSource;
import com.ibm.portal.resolver.helper.CORDataSourceFactoryEx;
import com.ibm.wps.resolver.impl.cor.ContextFactory;
import com.ibm.wps.resolver.resource.RequestDispatcherDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;

public class Helper
{
	protected final static String COPYRIGHT =
		"Licensed Materials - Property of ExampleCo, , (C) 5724-U69 " +
		"Copyright ExampleCo Corp. 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

	private static final String LOG_CLASS = Helper.class.getName();
	private static final Level LOG_LEVEL = Level.FINER; 
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	// XSLT related objects
	private final static ThreadLocal<Transformer> transHolder = new ThreadLocal<Transformer>(){};
	
	/** 
	 * Retrieve a transformer object from the ThreadLocal object
	 * @return the transformer of the current thread
	 * @throws TransformerConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 */
	private static Transformer getTransformer() throws TransformerConfigurationException, TransformerFactoryConfigurationError {
		// The first call on a thread finds null and creates the Transformer; later calls on that
		// thread return the cached one.
		Transformer transformer = transHolder.get();
		
		if ( transformer != null ) {
			return transformer;
		}
		
		// newTransformer() with no stylesheet gives an identity transform, which copies the source
		// XML unchanged to the result.
		transHolder.set(TransformerFactory.newInstance().newTransformer());
				
		return transHolder.get();
	}
	
    /**
     * Resolves url in the context of the current request and writes its content as characters to
     * out, then always disposes the data source.
     */
    public static void writeServiceResponse(String url, Writer out, HttpServletRequest request, HttpServletResponse response) throws URISyntaxException, IOException, TransformerConfigurationException, TransformerException, TransformerFactoryConfigurationError, SAXException {
		DataSourceFactoryEx dsFactory = CORDataSourceFactoryEx.SINGLETON;
		
		/// Create contexts
		IContentOperationsRegistryHomeService cor = (IContentOperationsRegistryHomeService) Platform.getInstance().getPlatformService("com.ibm.mashups.service.contentoperations");
		
		// A servlet context is built from the registry context and the current request and
		// response, so the data source is resolved within this request.
		ContextFactory cf = (ContextFactory) new ContextFactoryImpl(cor.getContext());
		ServletContext contextSymphony = cf.newContext(request, response);
		
		// The URL is resolved in download mode with an empty parameter map; a malformed url throws
		// URISyntaxException before any data source exists.
		DataSource dataSource = dsFactory.newSource(new URI(url), "download", Collections.EMPTY_MAP, contextSymphony);		

		// The try starts only after newSource returns, so dispose runs only for a source that was
		// actually created.
		try {
		// The data source's type decides how it is written; a type that matches none of the three
		// branches writes nothing to out.
		if ( dataSource instanceof XmlDataSource ) {
			XmlDataSource  xmlDataSource = ((XmlDataSource) dataSource);
			Source source = xmlDataSource.getSource();
			
			Transformer transformer = getTransformer();

			Result result = new StreamResult(out);
			
			// Do the transform
			transformer.transform(source, result);
			
		} else if ( dataSource instanceof RequestDispatcherDataSource ) {
			RequestDispatcherDataSource xnrDataSource = (RequestDispatcherDataSource) dataSource;
			// The whole result is buffered in memory and decoded as UTF-8 before it reaches the
			// Writer, since out takes characters, not bytes.
			OutputStream byteOut = new ByteArrayOutputStream();
			xnrDataSource.write(byteOut);
			out.write(((ByteArrayOutputStream)byteOut).toString("UTF-8")); 

		} else if ( dataSource instanceof ByteDataSource ) {
			ByteDataSource ds = (ByteDataSource) dataSource;

			OutputStream byteOut = new ByteArrayOutputStream();
			ds.write(byteOut);
			out.write(((ByteArrayOutputStream)byteOut).toString("UTF-8")); 
		}
		
		} finally {
		dataSource.dispose();
		}
    }

	
	/**
	 * Registers a mashups servlet context at the instance manager unless one is already set.
	 * @param ctx the servlet context to wrap
	 */
	public static void initializeServletContext(javax.servlet.ServletContext ctx) {
		// The loggable check is done once so each later trace call costs only a boolean test.
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable) LOGGER.entering(LOG_CLASS, "initializeServletContext(ctx)", new Object[]{ctx}); //$NON-NLS-1$

		// Retrieve mashup servlet context from the instance manager
		InstanceManager instanceManager = (InstanceManager) (Object) Platform.getInstance().getPlatformService(InstanceManager.class.getName());
		javax.servlet.ServletContext servletContext = instanceManager.getDependency(javax.servlet.ServletContext.class);
		
		// Check whether a servlet context can be found at the instance manager
		if (servletContext != null) {
			return;
		}
		
		if (loggable) LOGGER.log(LOG_LEVEL, "Creating Mashups Servlet Context based on {0}",ctx);//$NON-NLS-1$
		servletContext = new MashupsServletContextWrapper(ctx);
		
			
		// Add the servlet context to the instance manager
		if (loggable) LOGGER.log(LOG_LEVEL, "Setting servlet context at the InstanceManager {0}",servletContext);//$NON-NLS-1$
		// Registers the wrapper under the ServletContext class, the same key that getDependency
		// reads above.
		instanceManager.addDependency(javax.servlet.ServletContext.class, servletContext);

		if (loggable) LOGGER.exiting(LOG_CLASS, "initializeServletContext(ctx)"); //$NON-NLS-1$
	}	
}
