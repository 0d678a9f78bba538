/*
 * Forwards each request to the parent AjaxProxyServlet, first stripping one
 * HttpServletRequestWrapper layer so the parent sees the inner request's paths. When FINER logging
 * is enabled, it traces entry and exit and logs the wrapper's and inner request's path values side
 * by side.
 */
package com.ibm.mm.proxy.servlet.equinox;

import com.ibm.mm.proxy.servlet.AjaxProxyServlet;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

public class EquinoxAjaxProxyServlet extends AjaxProxyServlet
{

	protected static final String COPYRIGHT =  "Licensed Materials - Property of Northwind, , (C) 5724-U69 Copyright Northwind Labs 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

	private static final String LOG_CLASS = EquinoxAjaxProxyServlet.class.getName();
	/**
	 * FINER gates every trace message in service.
	 */
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/*
	(non-Javadoc)
	@see com.ibm.mm.proxy.servlet.AjaxProxyServlet#service(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	*/
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// The level check runs once per call, and all later logging reuses this flag.
		boolean debug = LOGGER.isLoggable(LOG_LEVEL);
		if (debug)
			LOGGER.entering(LOG_CLASS, "service(request, response)", new Object[] { request, response });
		
		HttpServletRequest requestToProcess = request;
		
		if (request instanceof HttpServletRequestWrapper) {
			// Only one wrapper layer is removed, so a nested wrapper stays wrapped. The cast
			// throws ClassCastException if the inner request is not an HttpServletRequest.
			requestToProcess = (HttpServletRequest) ((HttpServletRequestWrapper)request).getRequest();

			if (debug) {
				LOGGER.log(LOG_LEVEL, "The specified request is wrapped.");
				// Each line shows the wrapper's value, then the inner request's value, separated
				// by ";;".
				LOGGER.log(LOG_LEVEL, "ContextPath: {0};;{1}", new Object[]{request.getContextPath(),    requestToProcess.getContextPath()});
				LOGGER.log(LOG_LEVEL, "ServletPath: {0};;{1}", new Object[]{request.getServletPath(),    requestToProcess.getServletPath()});
				LOGGER.log(LOG_LEVEL, "PathInfo:    {0};;{1}", new Object[]{request.getPathInfo(),       requestToProcess.getPathInfo()});
			}
		}
		
		super.service(requestToProcess, response);
		
		// If super.service throws, this exit trace is skipped.
		if (debug)
			LOGGER.exiting(LOG_CLASS, "service(request, response)");
	}
}
