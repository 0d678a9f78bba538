package com.ibm.mm.framework.rest.next.widgetmodel;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.widgetmodel.exception.NoWidgetModelControllerImplException;
import com.ibm.mm.framework.rest.next.widgetmodel.exception.NoWidgetModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Shared back end for the create, update and delete sink factories, which reach it through
 * getInstance().
 */
public class WidgetDataSinkFactory implements DataSinkFactoryEx
{

  /** The IBM copyright notice */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " //$NON-NLS-1$
                                          + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights " //$NON-NLS-1$
                                          + "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Each provider is looked up once, when the object is built, and reused for every sink.
   */
  private final WidgetModelProvider widgetModelProvider;
  private final WidgetModelControllerProvider widgetModelControllerProvider;
  private final AtomXMLReaderFactory iAtomFactory;

  /**
   * Retrieves the instance of the WidgetDataSinkFactory
   * 
   * @return an instance of a WidgetDataSinkFactory
   */
  static final WidgetDataSinkFactory getInstance() {
    // Built on the first call. If the constructor throws, _instance stays null and the next call
    // tries again.
    if (_instance == null) {
      _instance = new WidgetDataSinkFactory();
    }

    return _instance;
  }

  /**
   * Default Constructor
   * 
   * @throws NoWidgetModelImplException
   */
  public WidgetDataSinkFactory() {
    // get an instance of the WidgetModelProvider
    ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.widget");

    if (modelProvider == null) {
      // Fails when no provider is registered under "com.ibm.mashups.model.widget".
      throw new NoWidgetModelImplException();
    }

    // Checked only when assertions are enabled. Otherwise a wrong type surfaces as
    // ClassCastException on the next line.
    assert (modelProvider instanceof WidgetModelProvider);
    widgetModelProvider = (WidgetModelProvider) modelProvider;

    // Get an instance of the WidgetModelControllerProvider
    ModelControllerProvider controllerProvider = Activator
        .getModelControllerProvider("com.ibm.mashups.model.widget");

    if (controllerProvider == null) {
      // A widget model on its own is not enough; the controller provider must also be registered.
      throw new NoWidgetModelControllerImplException();
    }

    assert (controllerProvider instanceof WidgetModelControllerProvider);
    widgetModelControllerProvider = (WidgetModelControllerProvider) controllerProvider;

    iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
  }

  /**
   * Create a new data sink for the POST, PUT and DELETE conversation
   * 
   * @param uri The resource URI to write the data to.
   * @param mimeType the content type of the data.
   * @param params Custom parameters.
   * @param encoding the character encoding that may be used by the data sink.
   * @param context The environment context, if available.
   * @return A newly created data sink if the factory is responsible for the resource URI, null
   *         otherwise.
   * @throws IOException if creating the data sink failed.
   */
  @Override
  public DataSink newSink(URI uri, String mimeType, Map<String, String[]> params, String encoding,
                          Context context) throws IOException
  {
    try {
      // Each call builds a new sink, so no request state is shared between sinks.
      WidgetXmlDataSink widgetXmlDataSink = new WidgetXmlDataSink(widgetModelProvider,
          widgetModelControllerProvider, iAtomFactory);

      // Binds this request's URI, type, parameters, encoding and context to the sink before it is
      // returned.
      widgetXmlDataSink.reset(uri, mimeType, params, encoding, context);
      return widgetXmlDataSink;
    } catch (SAXException e) {
      // Parser setup errors reach callers as IOException, the only checked type newSink declares.
      throw new LocalizedIOException(e);
    }
  }

  /** Single instance of the widget data sink factory */
  private static WidgetDataSinkFactory _instance = null;
}
