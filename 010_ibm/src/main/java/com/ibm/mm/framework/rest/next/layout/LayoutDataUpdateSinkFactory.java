/*
 * Serves update requests by sending them through the layout sink factory as PUT requests. newSink
 * wraps the incoming request together with the method name PUT, builds a servlet context wrapper
 * around that request, and passes it to the shared LayoutDataSinkFactory instance.
 */
package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.MethodHttpServletRequestWrapperImpl;
import com.ibm.mm.framework.rest.next.ServletContextWrapperImpl;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.UpdateDataSinkFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A factory to combine PUT and POST onto the DataSinkFactory
 *
 */
public class LayoutDataUpdateSinkFactory implements UpdateDataSinkFactoryEx {
	
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
        + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
        + "by GSA ADP Schedule Contract with IBM Corp.";
	
	public LayoutDataUpdateSinkFactory() {
		// Fetches the shared sink factory when this factory is constructed. The returned instance
		// is not kept, and newSink fetches it again on each call.
		LayoutDataSinkFactory.getInstance();
	}

	public DataSink newSink(URI uri, String contentType, Map<String, String[]> parameters, String componentId, Context context) throws IOException {
		HttpServletRequest request = ContextUtil.getRequest(context);
        MethodHttpServletRequestWrapperImpl wrappedRequest = new MethodHttpServletRequestWrapperImpl(request, "PUT");
        // The cast requires the resolver to pass a ServletContext; any other Context fails here
        // with a ClassCastException.
        ServletContext ctx = (ServletContext) context;
        ServletContextWrapperImpl wrappedContext = new ServletContextWrapperImpl(wrappedRequest, ctx);
		return LayoutDataSinkFactory.getInstance().newSink(uri, contentType, parameters, componentId, wrappedContext);
	}
}
