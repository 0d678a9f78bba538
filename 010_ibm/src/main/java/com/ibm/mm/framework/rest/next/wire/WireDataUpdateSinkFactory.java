package com.ibm.mm.framework.rest.next.wire;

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
 * Factory for wire data sinks handling update (PUT) requests
 */
public class WireDataUpdateSinkFactory implements UpdateDataSinkFactoryEx {

	private static final String		COPYRIGHT 			= "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Default Constructor
	 * 
	 */
	public WireDataUpdateSinkFactory() {
		// intialise sink factory
		WireDataSinkFactory.getInstance();
	}

	/**
	 * Implementation from interface {@link UpdateDataSinkFactoryEx}.
	 * 
	 * @throws IOException
	 */
	public DataSink newSink(URI uri, String mode, Map<String, String[]> params, String mimeType, Context ctx) throws IOException {
		// catch the servlet request
		HttpServletRequest request = ContextUtil.getRequest(ctx);

		// wrap to set the method
		MethodHttpServletRequestWrapperImpl reqWrap = new MethodHttpServletRequestWrapperImpl(request, TempConstants.HTTP_OP_PUT);

		// wrap again as servlet context
		ServletContextWrapperImpl context = new ServletContextWrapperImpl(reqWrap, (ServletContext) ctx);

		// The shared instance already exists from the constructor, which throws if the navigation
		// model or controller is missing. Only the PUT method given to the wrapper differs from
		// the create and delete factories. ctx must also be a ServletContext, or the cast above
		// throws ClassCastException.
		DataSink sink = WireDataSinkFactory.getInstance().newSink(uri, mode, params, mimeType, context);
		return sink;
	}
}
