/*
 * Adapts the string-keyed lookup inherited from DefaultAjaxProxyServiceHome to servlet callers by
 * packing the request and response into a parameter map. The two-argument method takes its lookup
 * path from the request's servlet path. The three-argument method lets a caller supply the path,
 * then forwards path and map to the inherited getAjaxProxyService(path, parameters).
 */
package com.ibm.mm.proxy.servlet;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.mashups.proxy.servlet.Constants;
import com.ibm.mashups.proxy.servlet.ServletAjaxProxyServiceHome;
import com.ibm.mm.proxy.DefaultAjaxProxyServiceHome;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The default implementation of the <code>ServletAjaxProxyServiceHome</code>.
 * 
 */
public class DefaultServletAjaxProxyServiceHome extends
    DefaultAjaxProxyServiceHome implements ServletAjaxProxyServiceHome,
    Constants {
    
    /** unique copy right string */
    protected static final String COPYRIGHT =
         "Licensed Materials - Property of Acme Systems, , (C) 5724-U69 "
       + "Copyright Acme Systems 2008, 2010 - "
       + "All Rights reserved. "
       + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
       "GSA ADP Schedule Contract with Acme Systems.";

    // constructor
    /**
     * Creates a new instance of <code>DefaultServletAjaxProxyServiceHome</code>.
     */
    public DefaultServletAjaxProxyServiceHome() {
        super();
    }

    public AjaxProxyService getAjaxProxyService(HttpServletRequest http_servlet_request,
                                                HttpServletResponse http_servlet_response)
                                                                                          throws AjaxProxyServiceHomeException {
        // The servlet path excludes the context path and path info, so a request to
        // /ctx/proxy/http/host/x under a servlet mapped at /proxy is looked up as "/proxy".
        return getAjaxProxyService(http_servlet_request.getServletPath(), http_servlet_request, http_servlet_response);
    }

    /**
     * servlet_path is used only as the lookup key; it need not match the request's own servlet
     * path.
     */
    public AjaxProxyService getAjaxProxyService(String servlet_path,
                                                HttpServletRequest http_servlet_request,
                                                HttpServletResponse http_servlet_response)
                                                                                          throws AjaxProxyServiceHomeException {
        /*
         * putting servlet relevant objects into the parameters
         */
        
        Map<String,Object> servletAjaxProxyServiceHomeParameters = new HashMap<String, Object>();
        // A fresh map on each call keeps concurrent requests from sharing request or response
        // objects; keys come from the implemented Constants interface.
        servletAjaxProxyServiceHomeParameters.put(SERVLET_REQUEST_PARAMETER, http_servlet_request);
        servletAjaxProxyServiceHomeParameters.put(SERVLET_RESPONSE_PARAMETER, http_servlet_response);
        
        return getAjaxProxyService(servlet_path, servletAjaxProxyServiceHomeParameters);
    }
}
