package com.ibm.mashups.proxy.connection;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;

import java.io.IOException;
import java.net.URL;

/**
 * A connection filter that makes the connection to the target itself, on the proxy configuration.
 * It ends the chain of filters: no filter comes after it.
 */
public class HttpURLConnectionFilterOnConfig extends HttpURLConnectionFilter {

    protected HttpURLConnectionFilterOnConfig(URL url, Context context, AjaxProxyConfiguration proxyConfig) {
        super(url, context);
    }

    /**
     * Connects if not connected yet.
     */
    protected void checkConnection() throws IOException {
        if (!connected) {
            connect();
        }
    }
}
