package com.ibm.mm.framework.rest.next.service;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

/**
 * The InputSource used for xml-based data sources providing several convenience methods.
 *
 */
public class ServiceInputSource extends InputSource {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " +
    "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Stays null until setHttpRequest is called. getHttpRequest returns null until then and again
	 * after reset.
	 */
	private HttpServletRequest _request = null;

	private String uri = null;

	/**
	 * Creates a new instance of ServiceInputSource.
	 */
	public ServiceInputSource() {
	}

	/**
	 * Reset this input source.
	 */
	public void reset() {
		// Only the request is cleared. The uri and the inherited InputSource fields keep their
		// values until they are overwritten.
		_request = null;
	}

	/**
	 * Returns the url of this input source.
	 *
	 * @return The url of this input source.
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * Sets the url of this input source.
	 *
	 * @param uri The url.
	 */
	public void setUri(String uri) {
		// This field is separate from the inherited system id, so setting it does not change what
		// a parser resolves through InputSource.
		this.uri = uri;
	}
	
	/**
	 * Set the wrapped http servlet request.
	 * 
	 * @param request The wrapped http servlet request. 
	 */
	public void setHttpRequest(HttpServletRequest request) {
		_request = request;
	}
	
	/**
	 * Returns the wrapped http servlet request or null if no http servlet request is set.
	 * 
	 * @return The wrapped http servlet request or null.
	 */
	public HttpServletRequest getHttpRequest() {
		return _request;
	}
}
