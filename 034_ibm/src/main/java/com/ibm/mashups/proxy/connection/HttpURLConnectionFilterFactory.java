/*
 * Declares the factory that makes one connection filter for a target URL from the proxy
 * configuration and the request context.
 */
package com.ibm.mashups.proxy.connection;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;

import java.io.IOException;
import java.net.URL;

/**
 * Creates the connection filters of extension point
 * <code>com.ibm.mm.proxy.common.httpURLConnectionFilterFactory</code>.
 */
public interface HttpURLConnectionFilterFactory {

    public HttpURLConnectionFilter newConnectionFilter(URL url, AjaxProxyConfiguration config, Context context)
        throws IOException;
}
