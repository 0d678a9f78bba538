/*
 * Exposes only a request's URI and query string, so callers can read them without depending on a
 * servlet request type.
 */
package com.ibm.mm.proxy;

public interface HttpGenericRequest {
	final String COPYRIGHT =
		"Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft Inc. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	public String getRequestURI();

	public String getQueryString();
}
