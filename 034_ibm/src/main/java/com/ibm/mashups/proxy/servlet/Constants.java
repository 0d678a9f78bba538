package com.ibm.mashups.proxy.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Constants for servlet specific creation of the <code>AjaxProxyService</code>
 * object using the extension registry.
 * 
 */
public interface Constants
{

    /**
     * Both keys are fully qualified class names; the servlet home stores the request and response
     * in its properties map under these names.
     */
    public static final String SERVLET_REQUEST_PARAMETER =
        HttpServletRequest.class.getName();

    public static final String SERVLET_RESPONSE_PARAMETER =
        HttpServletResponse.class.getName();

}
