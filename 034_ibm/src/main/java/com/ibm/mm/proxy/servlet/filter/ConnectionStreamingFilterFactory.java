/*
 * Creates the streaming filter for each proxied connection by handing the target URL, the request
 * context and the proxy configuration to the filter's protected constructor, so code outside this
 * package gets instances through this factory.
 */
package com.ibm.mm.proxy.servlet.filter;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilter;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilterFactory;

import java.io.IOException;
import java.net.URL;

/**
 * 
 * The factory for @see <tt>ConnectionStreamingFilter</tt>. See
 * <tt>ConnectionStreamingFilter</tt> for details.
 *
 */
public class ConnectionStreamingFilterFactory implements
        HttpURLConnectionFilterFactory {

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mashups.proxy.connection.HttpURLConnectionFilterFactory#newConnectionFilter(java.net.URL,
     *      com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration,
     *      com.ibm.mashups.proxy.Context)
     */
    public HttpURLConnectionFilter newConnectionFilter(URL url, AjaxProxyConfiguration config,
            Context context) throws IOException {
        // The filter constructor takes the context before the configuration, so these two
        // arguments are swapped relative to this method's own parameter order.
        return new ConnectionStreamingFilter(url, context, config);
    }


}
