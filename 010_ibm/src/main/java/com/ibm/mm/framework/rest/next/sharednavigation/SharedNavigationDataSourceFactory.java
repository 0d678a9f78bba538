/*
 * Creates a new shared navigation data source for each request. The constructor looks up the
 * navigation model provider and the model controller provider registered under
 * "com.ibm.mashups.model.navigation" and keeps the Atom reader factory singleton. newSource then
 * builds a SharedNavigationXmlDataSource from the model provider and the Atom factory, resets it
 * with the request URI, parameters and context, and returns it ready to be read.
 */
package com.ibm.mm.framework.rest.next.sharednavigation;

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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

public class SharedNavigationDataSourceFactory implements DataSourceFactoryEx {

    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Examplesoft, " + //$NON-NLS-1$
        ", " + //$NON-NLS-1$
        "(C) 5724-U69 Copyright Examplesoft Inc. 2008, 2010 - " + //$NON-NLS-1$
        "All Rights reserved. US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
        "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc."; //$NON-NLS-1$

    private static final String LOG_CLASS = SharedNavigationDataSourceFactory.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    protected final NavigationModelProvider iNavigationModelProvider;

    protected final NavigationModelControllerProvider iNavigationModelControllerProvider;

    protected final AtomXMLReaderFactory iAtomFactory;

    /**
     * Fails with a RuntimeException when either provider is missing, so a factory never exists
     * without both.
     */
    public SharedNavigationDataSourceFactory() {

        ModelProvider navigationModelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if (navigationModelProvider == null) {
            throw new RuntimeException("No Navigation Model implementation provided");
        }
        // The assert runs only when assertions are enabled; otherwise a provider of the wrong type
        // fails with a ClassCastException on the cast below.
        assert navigationModelProvider instanceof NavigationModelProvider;
        iNavigationModelProvider = (NavigationModelProvider) navigationModelProvider;

        ModelControllerProvider navigationModelControllerProvider = Activator
                .getModelControllerProvider("com.ibm.mashups.model.navigation");
        if (navigationModelControllerProvider == null) {
            throw new RuntimeException("No Navigation Model Controller implementation provided");
        }
        assert navigationModelControllerProvider instanceof NavigationModelControllerProvider;
        iNavigationModelControllerProvider = (NavigationModelControllerProvider) navigationModelControllerProvider;

        iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
        }

     @Override
     public DataSource newSource(URI uri, String method, Map<String, String[]> parameterMap, final Context context) throws IOException {
     
         // Checked once, so the entry and exit traces are either both written or both skipped.
         boolean isFinerLevel = LOGGER.isLoggable(LOG_LEVEL);

         if (isFinerLevel) {
            LOGGER.entering(LOG_CLASS, "newSource(context)", new Object[] { context });
          }
      try {
          ContextUtil.getRequest(context);
          // A fresh data source is built per call, so no reader or input-source state is shared
          // between requests.
          SharedNavigationXmlDataSource sharedNavXmlDataSource = new SharedNavigationXmlDataSource(
                  iNavigationModelProvider, iAtomFactory);
          // No base URI is passed; reset resolves the target node from uri alone and reads levels,
          // rep, start and num from parameterMap.
          sharedNavXmlDataSource.reset(uri, null, parameterMap, context);

          if (isFinerLevel) {
              LOGGER.exiting(LOG_CLASS, "newSource(context)", sharedNavXmlDataSource);
            }
          return sharedNavXmlDataSource;
      } catch (SAXException e) {
          throw new LocalizedIOException(e);
      } catch (NavigationRESTMalformedUriException e) {
          throw new LocalizedIOException(e);
      } catch (Exception e) {
          throw new LocalizedIOException(e);
      }
}



}
