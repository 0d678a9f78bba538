package com.ibm.mm.framework.rest.next.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * This class wraps an arbitrary http servlet request. The object returns null, when getPathInfo is called, so the
 * request appears to have an empty path info.
 */
public class EnablerHttpServletRequestWrapper extends HttpServletRequestWrapper
{
	public EnablerHttpServletRequestWrapper(HttpServletRequest request)
	{
		super(request);
	}
	
	/**
	 * Only path info is hidden; every other call still reaches the wrapped request.
	 */
	@Override
	public String getPathInfo()
	{
		// always return null here
		return null;
	}
}
