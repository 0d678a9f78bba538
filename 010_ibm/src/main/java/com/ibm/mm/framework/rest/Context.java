package com.ibm.mm.framework.rest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The request that a REST service serves, and its response.
 */
public interface Context {

    public HttpServletRequest getRequest();

    public HttpServletResponse getResponse();
}
