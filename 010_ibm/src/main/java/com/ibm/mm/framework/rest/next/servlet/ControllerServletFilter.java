/*
 * Wraps each incoming request in a RESTRequestWrapper and, for HTTP clients whose User-Agent
 * contains "MSIE", wraps the outgoing response in an MSIEResponseWrapper. The request-side
 * doFilter removes at most one HttpServletRequestWrapper layer and keeps the resulting request in
 * a per-thread slot. The response-side doFilter reads that slot and clears it. It must therefore
 * run on the same thread after the request-side call, or the request it reads is null.
 */
package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.mm.framework.servlet.IServletFilter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

public class ControllerServletFilter implements IServletFilter
{
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - " + "All Rights reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with IBM Corp.";
	
	/** The logging category string */
	private static final String LOG_CLASS = ControllerServletFilter.class.getName();
	
	/**
	 * FINER gates the entering, exiting and unwrap trace messages.
	 */
	private static final Level LOG_LEVEL = Level.FINER;
	
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	
	/**
	 * One instance field, but each thread sees only the request it stored.
	 */
	private final ServletRequestThreadLocal servletRequestThreadLocal = new ServletRequestThreadLocal();
	
	/**
	 * @see com.ibm.mm.framework.servlet.IServletFilter#doFilter(javax.servlet.ServletRequest)
	 */
	public ServletRequest doFilter(ServletRequest request)
	{
		final boolean bIsLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (bIsLoggable) LOGGER.entering(LOG_CLASS, "doFilter(request)", new Object[] { request });
		
		HttpServletRequest httpServletRequest = null;
		// Only one layer is removed, so a request nested in two wrappers keeps an inner wrapper.
		if (request instanceof HttpServletRequestWrapper)
		{
			if (bIsLoggable) LOGGER.log(LOG_LEVEL, "The servlet request is wrapped (maybe through OSGI), unwrapping it for resolver.");
			
			HttpServletRequestWrapper wrappedRequest = (HttpServletRequestWrapper)request;
			httpServletRequest = (HttpServletRequest)wrappedRequest.getRequest();
		}
		else
		{
			httpServletRequest = (HttpServletRequest)request;
		}
		
		RESTRequestWrapper wrapper = new RESTRequestWrapper(httpServletRequest);
		// The unwrapped request is stored, not the returned RESTRequestWrapper.
		this.servletRequestThreadLocal.setRequest(httpServletRequest);
		
		if (bIsLoggable) LOGGER.exiting(LOG_CLASS, "doFilter(request)", wrapper);
		
		return wrapper;
	}
	
	/**
	 * @see com.ibm.mm.framework.servlet.IServletFilter#doFilter(javax.servlet.ServletResponse)
	 */
	public ServletResponse doFilter(ServletResponse response)
	{
		boolean useMicrosoftWorkaround = false;
		
		HttpServletRequest servletRequest = this.servletRequestThreadLocal.getRequest();
		// Clearing right after reading keeps the thread from holding the request past this
		// response.
		this.servletRequestThreadLocal.remove();
		String header = servletRequest.getHeader("User-Agent");
		// The match is case-sensitive, so "Mozilla/4.0 (compatible; MSIE 8.0)" matches and "msie"
		// does not; a missing header leaves the response unwrapped.
		if (header != null && header.indexOf("MSIE") != -1)
			useMicrosoftWorkaround = true;
		
		ServletResponse rsp = response;
		if (useMicrosoftWorkaround)
		{
			// The user agent was IE, so wrap the response.
			rsp = new MSIEResponseWrapper((HttpServletResponse)response);
		}
		
		return rsp;
	}
	
	/**
	 * The ServletRequestThreadLocal sets and retrieves the servlet request of the current thread.
	 */
	private static class ServletRequestThreadLocal extends ThreadLocal
	{
		/**
		 * Sets the request for the current thread
		 * 
		 * @param req
		 *            the request
		 */
		public void setRequest(HttpServletRequest req)
		{
			super.set(req);
		}
		
		/**
		 * Gets the request for the current thread
		 * 
		 * @return the request being used now
		 */
		public HttpServletRequest getRequest()
		{
			// The raw ThreadLocal stores Object, hence the cast; before setRequest this returns
			// null.
			return (HttpServletRequest)super.get();
		}
	}
}
