package com.ibm.mashups.proxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ajax proxy service opens the connections to the remote sites that one mapping of the proxy
 * configuration allows.
 */
public interface AjaxProxyService {

    /**
     * Returns a connection to the specified URL; the connection is not yet connected.
     * 
     * @param url the URL of the remote resource
     * @return the connection, which passes all connection filters of the proxy
     * @throws IOException if the connection cannot be created
     */
    public HttpURLConnection createConnection(URL url) throws IOException;
}
