/*
 * Decorates another resolver ServletContext so that only the HTTP request is swapped. getRequest
 * returns the request passed in here, while the registries, locales, response and digest all come
 * from the wrapped context. A caller can therefore change the request that downstream code sees
 * and keep everything else from the original context.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.content.operations.registry.api.ContentIntrospector;
import com.ibm.content.operations.registry.api.ContentLocationRegistry;
import com.ibm.content.operations.registry.api.ContentTypeRegistry;
import com.ibm.portal.resolver.ServletContext;

import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletContextWrapperImpl implements ServletContext 
{
	private final ServletContext ctx;
	private final HttpServletRequest		request;
	
	public ServletContextWrapperImpl(HttpServletRequest request, ServletContext ctx)
	{
		this.ctx = ctx;
		this.request = request;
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
		// Unlike the request, the response is not replaced, so it stays the wrapped context's
		// response.
		return ctx.getResponse();
	}

	public String getDigest() 
	{
		return ctx.getDigest();
	}

}
