package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.MethodHttpServletRequestWrapperImpl;
import com.ibm.mm.framework.rest.next.ServletContextWrapperImpl;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DeleteDataSinkFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Entry point for deletes. It forwards to the shared LayoutDataSinkFactory after wrapping the
 * request with the method "DELETE", whatever the incoming method was.
 */
public class LayoutDataDeleteSinkFactory implements DeleteDataSinkFactoryEx 
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Default constructor.
     */
    public LayoutDataDeleteSinkFactory() 
    {
    	//ensure LayoutDataSinkFactory constructor instantiates an instance, which 
    	//includes getting needed utility objects (i.e., NavigationModul) to
    	//perform the work.
    	LayoutDataSinkFactory.getInstance();
    }

	/**
	 * Creates a data sink based on a request.
	 * 
	 * @param id
	 *            The ID of the entity to which the data sink points to.
	 * @param contentType
	 *            The content type of the to be created data sink.
	 * @param params
	 *            Additional configuration parameters (will be safed with the
	 *            entity).
	 * @param subPath
	 *            Which part of the URI on the server is the actual document
	 *            name.
	 * @param ctx
	 *            Context thread local data, used to get user credentials.
	 * @return The new data sink of type DataSink. Returns null in case that no
	 *         implementation for the requested data sink does exist (e.g. no
	 *         data source for a folder).
	 * @exception IOException
	 *                if I/O errors occur.
	 */
	public DataSink newSink(URI id, String subPath, Map<String,String[]> params, String contentType, Context ctx)
			throws IOException 
	{
		// ctx must also be a resolver ServletContext, because the next line casts it.
		MethodHttpServletRequestWrapperImpl reqm = new MethodHttpServletRequestWrapperImpl(ContextUtil.getRequest(ctx),"DELETE");
		ServletContextWrapperImpl ctxm = new ServletContextWrapperImpl(reqm ,(ServletContext)ctx);
		// Each call gets a new sink from the shared factory; nothing is cached here.
		return LayoutDataSinkFactory.getInstance().newSink(id, subPath, params, contentType, ctxm);
	}

}
