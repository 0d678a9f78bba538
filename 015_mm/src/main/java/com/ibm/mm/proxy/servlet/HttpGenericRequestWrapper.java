/*
 * Adapts a servlet request to HttpGenericRequest by forwarding both getters to the wrapped request
 * on every call.
 */
package com.ibm.mm.proxy.servlet;

import com.ibm.mm.proxy.HttpGenericRequest;

import javax.servlet.http.HttpServletRequest;

public class HttpGenericRequestWrapper implements HttpGenericRequest {
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft Inc. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	/**
	 * Set once by the constructor and read live on each getter call.
	 */
	HttpServletRequest parent;

	public HttpGenericRequestWrapper(HttpServletRequest parent) {
		this.parent = parent;
	}

	public String getRequestURI() {
		return parent.getRequestURI();
	}

	/**
	 * Follows the servlet contract, so this is null when the URL has no query part.
	 */
	public String getQueryString() {
		return parent.getQueryString();
	}
}
