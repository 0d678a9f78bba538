/*
 * Records the scheme, host and port each request came in on, so that resolveUrl can turn
 * server-relative URLs into absolute ones. doInitRequest stores that prefix in a thread-local and,
 * on the first request seen, also in a static fallback. doTermRequest clears the thread-local,
 * after which resolveUrl uses the fallback.
 */
package com.ibm.mm.framework.lightweight.deploy.catalog;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.initializer.Initializer;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles the request initialization for lightweight widgets
 * module
 */
public class LightweightWidgetCatalogInitializer implements Initializer {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Prefix of the first request handled; it is shared by all threads and is not changed
	 * afterwards.
	 */
	private static String urlPrefix = null;

	/**
	 * Prefix of the request that the current thread is serving, if any.
	 */
	private static final ThreadLocal<String> requestUrlPrefix = new ThreadLocal<String>();

	private final static LogMgr logger = Log
			.get(LightweightWidgetCatalogInitializer.class);

	public void doInit() {
	}

	public void doInitRequest(HttpServletRequest request) {
		requestUrlPrefix.set(getProtocol(request) + "://"
				+ getFullQualifiedServerName(request));
		if (urlPrefix == null) {
			if (logger.isTraceEntryExitEnabled()) {
				logger.traceEntry("doInitRequest", request.getRequestURI());
			}

			urlPrefix = requestUrlPrefix.get();

			if (logger.isTraceEntryExitEnabled()) {
				logger.traceExit("doInitRequest", urlPrefix);
			}
		}
	}
	
	public static String getFullQualifiedServerName(HttpServletRequest request)
	{
	    String servername = request.getServerName();

		// The port is appended whenever it is positive, so a default port still appears, as in
		// "host:80".
		if (request.getServerPort() > 0) { 
		    servername += ":" + request.getServerPort(); 
		}
		
		return servername;
	}

	public static String getProtocol(HttpServletRequest request)
	{
			return request.getScheme();
	}

	public void doTerm() {
	}

	public void doTermRequest() {
		requestUrlPrefix.remove();
	}

	public static String resolveUrl(String url) {
		if (url == null) {
			return null;
		}
		if (url.contains("://")) {
			return url;
		}
		String prefix = requestUrlPrefix.get();
		return (prefix != null ? prefix : urlPrefix) + url;
	}
}
