package com.ibm.mm.framework.servlet;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Wraps the request and the response of a servlet of the platform before it serves them.
 */
public interface IServletFilter {

    public ServletRequest doFilter(ServletRequest request);

    public ServletResponse doFilter(ServletResponse response);
}
