/*
 * Supplies a new user authentication filter for each proxied connection, passing the target URL,
 * request context and proxy configuration to the filter's protected constructor.
 */
package com.ibm.mm.proxy.servlet.filter;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilter;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilterFactory;

import java.io.IOException;
import java.net.URL;

/**
 * A factory for instances of UserAuthenticationFilter
 *
 */
public class UserAuthenticationFilterFactory implements HttpURLConnectionFilterFactory {

    /* (non-Javadoc)
     * @see com.ibm.mashups.proxy.connection.HttpURLConnectionFilterFactory#newConnectionFilter(java.net.URL, com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration, com.ibm.mashups.proxy.Context)
     */
    public HttpURLConnectionFilter newConnectionFilter(URL url,
                                                       AjaxProxyConfiguration config,
                                                       Context context) throws IOException {
        // Context and configuration are passed in the opposite order to this method's parameters,
        // matching the filter constructor's signature; each call builds a new filter, so no state
        // is shared between connections.
        return new UserAuthenticationFilter(url, context, config);
    }

}
