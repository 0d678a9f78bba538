/*
 * Adapts a content-registry Context, together with the current request and response, to the
 * resolver's ServletContext interface. The three registry getters and both locale methods forward
 * to the wrapped Context. The request and response come back exactly as they were given to the
 * constructor, and getDigest always yields null.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.content.operations.registry.api.ContentIntrospector;
import com.ibm.content.operations.registry.api.ContentLocationRegistry;
import com.ibm.content.operations.registry.api.ContentTypeRegistry;
import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.ServletContext;

import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletContextImpl implements ServletContext 
{
	private final Context					ctx;
	private final HttpServletRequest		request;
	private final HttpServletResponse		response;
	
	/**
	 * Stores the arguments without checking them, so a null ctx only fails later, with a
	 * NullPointerException on the first forwarded call.
	 */
	public ServletContextImpl(HttpServletRequest request, HttpServletResponse response, Context ctx)
	{
		this.ctx = ctx;
		this.request = request;
		this.response = response;
	}
	
	public ContentIntrospector getContentIntrospector()
	{
		return ctx.getContentIntrospector();
	}

	public ContentLocationRegistry getContentLocationRegistry() 
	{
		return ctx.getContentLocationRegistry();
	}

	public ContentTypeRegistry getContentTypeRegistry() 
	{
		return ctx.getContentTypeRegistry();
	}

	public Locale getLocale() 
	{
		return ctx.getLocale();
	}

	public Locale getPreferredLocale(Iterator locales) 
	{
		return ctx.getPreferredLocale(locales);
	}

	public HttpServletRequest getRequest() 
	{
		return request;
	}

	public HttpServletResponse getResponse() 
	{
		return response;
	}

	public String getDigest() 
	{
		return null;
	}

}
