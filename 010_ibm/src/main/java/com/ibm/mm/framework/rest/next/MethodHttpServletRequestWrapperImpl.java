package com.ibm.mm.framework.rest.next;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request that reports the given HTTP method instead of its own, so that a shared sink treats it as a create
 * (POST), an update (PUT) or a delete (DELETE).
 */
public class MethodHttpServletRequestWrapperImpl extends HttpServletRequestWrapper {

	private final String method;

	public MethodHttpServletRequestWrapperImpl(HttpServletRequest request, String method) {
		super(request);
		this.method = method;
	}

	@Override
	public String getMethod() {
		return method;
	}
}
