package com.ibm.mm.framework.rest.next.widgetmodel;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.MethodHttpServletRequestWrapperImpl;
import com.ibm.mm.framework.rest.next.ServletContextWrapperImpl;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.data.CreateDataSinkFactoryEx;
import com.ibm.portal.resolver.data.DataSink;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Handles create requests by tagging the request as POST and passing the work to the shared
 * WidgetDataSinkFactory.
 */
public class WidgetDataCreateSinkFactory implements CreateDataSinkFactoryEx
{

  /** The IBM copyright notice */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " //$NON-NLS-1$
                                          + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights " //$NON-NLS-1$
                                          + "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Default constructor
   */
  public WidgetDataCreateSinkFactory() {
    // Ensure we have loaded and initialized the Widgets model and its configuration
    WidgetDataSinkFactory.getInstance();
  }

  /**
   * Create a new data sink for receiving data.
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
  public DataSink newSink(URI uri, String mimeType, Map<String, String[]> params, String encoding,
                          Context context) throws IOException
  {
    // The wrapper makes the request report POST whatever method the caller used, so the shared
    // sink can tell a create from an update or a delete.
    MethodHttpServletRequestWrapperImpl requestWrapper = new MethodHttpServletRequestWrapperImpl(
        ContextUtil.getRequest(context), "POST");
    // The context must be a ServletContext; any other Context type fails this cast with
    // ClassCastException.
    ServletContextWrapperImpl contextWrapper = new ServletContextWrapperImpl(requestWrapper,
        (ServletContext) context);

    // Returns the shared factory's sink as is.
    return WidgetDataSinkFactory.getInstance().newSink(uri, mimeType, params, encoding,
        contextWrapper);
  }
}
