package com.ibm.mm.framework.rest.next.widgetmodel;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.widgetmodel.exception.NoWidgetModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

//-------------------------------------------------------------------
// WidgetDataSourceFactory
// 
//-------------------------------------------------------------------
public class WidgetDataSourceFactory implements DataSourceFactoryEx
{

  /** The IBM copyright notice */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " //$NON-NLS-1$
                                          + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights " //$NON-NLS-1$
                                          + "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /** Logger */
  private static LogMgr logger = Log.get(WidgetDataSourceFactory.class);

  /**
   * Unlike the sink factory, this class is not a singleton; every instance looks up its own
   * providers.
   */
  private final WidgetModelProvider widgetModelProvider;
  private final NavigationModelProvider navigationModelProvider;
  private final AtomXMLReaderFactory iAtomFactory;

  /**
   * @throws NoWidgetModelImplException
   */
  public WidgetDataSourceFactory()
  {
    ModelProvider _modelProvider = Activator
        .getModelProvider("com.ibm.mashups.model.widget");
    // Fails when no provider is registered under "com.ibm.mashups.model.widget".
    if (_modelProvider == null) {
      throw new NoWidgetModelImplException();
    }
    // Checked only when assertions are enabled. Otherwise a wrong type surfaces as
    // ClassCastException on the next line.
    assert (_modelProvider instanceof WidgetModelProvider);
    widgetModelProvider = (WidgetModelProvider) _modelProvider;

    ModelProvider navigationModelProvider_ = Activator
        .getModelProvider("com.ibm.mashups.model.navigation");
    // The navigation model is required too, so reads fail early when it is absent.
    if (navigationModelProvider_ == null) {
      throw new NoNavigationModelImplException();
    }
    assert (navigationModelProvider_ instanceof NavigationModelProvider);
    navigationModelProvider = (NavigationModelProvider) navigationModelProvider_;
    iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;

  }

  /**
   * Create a new data source for the given URI. This method should always return a data source and
   * should not perform any I/O on that URI.
   * 
   * @param uri The resource URI to read the data from.
   * @param mimeType The mime type intended for reading.
   * @param params Custom parameters.
   * @param context The environment context, if available.
   * @return a new DataSource instance.
   * @exception IOException If an I/O error occurs.
   */
  @Override
  public DataSource newSource(URI uri, String mimeType, Map<String, String[]> params,
                              Context context) throws IOException
  {
    try {
      // A new source is built for every call and is never reused.
      WidgetXmlDataSource widgetXmlDataSource =
          new WidgetXmlDataSource(widgetModelProvider, navigationModelProvider, iAtomFactory);
      // The third argument is always passed as null here.
      widgetXmlDataSource.reset(uri, mimeType, null, params, context);
      return widgetXmlDataSource;
    } catch (SAXException e) {
      throw new LocalizedIOException(e);
    } catch (Exception e) {
      // Any other exception, unchecked ones included, is also wrapped, so callers only ever see
      // IOException.
      throw new LocalizedIOException(e);
    }

  }
}
