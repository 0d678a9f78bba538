package com.ibm.mm.proxy.hcfilter;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.configuration.MetaConstants;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilter;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilterFactory;
import com.ibm.mm.proxy.Constants;
import com.ibm.mm.proxy.configuration.HttpParametersImpl;
import com.ibm.mm.proxy.util.contrib.EasySSLProtocolSocketFactory;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.ConnectionPoolTimeoutException;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.protocol.Protocol;

public class HttpClientFilterFactory implements HttpURLConnectionFilterFactory, MetaConstants, Constants {
	
	private static final String LOG_CLASS = HttpClientFilterFactory.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER =
		Logger.getLogger(LOG_CLASS, "com.ibm.mm.proxy.resources.Messages");

	// the connection managers map has the mapping path as key
	private Map<String,HttpConnectionManager> connMgrs = 
		Collections.synchronizedMap(new HashMap<String,HttpConnectionManager>());
	private boolean initialized = false;
	// the https protocol accepting unsigned certificates, for this factory's connections only
	private Protocol easyHttps = null;

    public HttpClientFilterFactory() {
    }

	/*
	 * (non-Javadoc)
	 * @see com.ibm.mashups.proxy.connection.HttpURLConnectionFilterFactory#newConnectionFilter(java.net.URL, com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration, com.ibm.mashups.proxy.Context)
	 */
	public HttpURLConnectionFilter newConnectionFilter(URL backendUrl, AjaxProxyConfiguration proxyConfig, 
			Context runtimeCtx) throws IOException {
		String mappingPath = runtimeCtx.getMappingPath();
		
		// Initialize one-time global static settings
		this.initialize(proxyConfig);
		
		// Keep one HTTP connection manager instance per proxy mapping. 
		// It will help preserving HTTP connections between consecutive requests.
		if (!connMgrs.containsKey(mappingPath)) {
			// Create a connection manager based on meta data available for the current mapping
			initConnectionManager(proxyConfig, runtimeCtx);
		}
		
		HttpConnectionManager connMgr = connMgrs.get(runtimeCtx.getMappingPath());
		if (connMgr == null) {
			throw new IOException("An according connection manager couldn't be acquired!");
		}
		
		// Create a new HttpClient instance using the current connection manager
		HttpClient httpClient = new HttpClient(connMgr);
		if (httpClient == null) {
			throw new IOException("An HttpClient object couldn't be acquired!");
		}
		
		// Use the HttpClientFilter implementation
		return new HttpClientFilter( backendUrl, runtimeCtx, proxyConfig, httpClient );
	}
	
    private synchronized void initConnectionManager(AjaxProxyConfiguration proxyConfig, Context runtimeCtx) {
        if (connMgrs.containsKey(runtimeCtx.getMappingPath())) {
            return;
        }
        boolean logLevelEnabled = LOGGER.isLoggable(LOG_LEVEL);
		if( logLevelEnabled ) {
			LOGGER.entering( LOG_CLASS, "initConnectionManager(proxyConfig, runtimeCtx)", new Object[] { proxyConfig, runtimeCtx } );
		}
        
        //TODO: how to synchronize based on the mapping path?
        
        // Retrieve HTTP connection parameters from meta data
        Map metaData = proxyConfig.getRootMapping().getMetaData();
        HttpParametersImpl httpParams = new HttpParametersImpl(metaData);

        // Configure connection manager to use HttpClient parameters specified in meta data table
        HttpConnectionManagerParams params = new HttpConnectionManagerParams();
        // Set the socket timeout
        params.setSoTimeout(httpParams.getSocketTimeout());
        // Set the connection timeout
        params.setConnectionTimeout(httpParams.getConnectionTimeOut());
        // Set the default max connections per host
        params.setDefaultMaxConnectionsPerHost(httpParams.getConnectionsPerHost());
        // Set the maximum total number of connections
        params.setMaxTotalConnections(httpParams.getMaxConnections());
              
        if (logLevelEnabled) {
        	LOGGER.log(LOG_LEVEL, "Setting socket timeout to {0} milliseconds", httpParams.getSocketTimeout());
        	LOGGER.log(LOG_LEVEL, "Setting connection timeout to {0} milliseconds", httpParams.getConnectionTimeOut());
        	//TODO: how to retry?
        	LOGGER.log(LOG_LEVEL, "Setting number of retries to {0}", httpParams.getNumberOfRetries());
        	LOGGER.log(LOG_LEVEL, "Setting maximum number of connections per host to {0}", httpParams.getConnectionsPerHost());
        	LOGGER.log(LOG_LEVEL, "Setting maximum number of total connections to {0}", httpParams.getMaxConnections());
        }

        // Create multi-threaded connection manager
        MultiThreadedHttpConnectionManager connMgr = new MultiThreadedHttpConnectionManager() {
            public HttpConnection getConnectionWithTimeout(HostConfiguration hostConfig, long timeout)
                    throws ConnectionPoolTimeoutException {
                if (easyHttps != null && "https".equals(hostConfig.getProtocol().getScheme())) {
                    hostConfig = new HostConfiguration(hostConfig);
                    hostConfig.setHost(hostConfig.getHost(), hostConfig.getPort(), easyHttps);
                }
                return super.getConnectionWithTimeout(hostConfig, timeout);
            }
        };
        // Set connection manager parameters
        connMgr.setParams(params);
        if (logLevelEnabled) {
        	LOGGER.log(LOG_LEVEL, "Created new connection manager: {0}", connMgr);
        }
        // Store connection manager under mapping path key
        connMgrs.put( runtimeCtx.getMappingPath(), connMgr);
        if (logLevelEnabled) {
        	LOGGER.exiting(LOG_CLASS, "initConnectionManager(proxyConfig, runtimeCtx)");
        }
    }
    
    private synchronized void initialize(AjaxProxyConfiguration proxyConfig) {
    	if (!initialized) {
    		boolean logLevelEnabled = LOGGER.isLoggable(LOG_LEVEL);
        	if( logLevelEnabled ) {
        		LOGGER.entering( LOG_CLASS, "initialize()", new Object[] {} );
        	}
	    	// Avoid multiple SSL configuration
	    	initialized = true;
	    	
	    	// Retrieve 'unsigned_ssl_certificate_support' meta data value from proxy configuration
	    	Map metaData = proxyConfig.getRootMapping().getMetaData();
	    	String unsignedSslSupport = (String) metaData.get("unsigned_ssl_certificate_support");
	    	// if the 'Unsigned SSL Certificate Support' parameter is "true", then accept unsigned SSL certs
	    	if (unsignedSslSupport != null && unsignedSslSupport.toLowerCase(Locale.ENGLISH).equals("true")) {
	    		// the connection managers of this factory use the EasyHttps protocol socket factory to
	    		// support invalid certificates; other https clients of the JVM keep the standard checks
	    		easyHttps = new Protocol("https", 
	    				new EasySSLProtocolSocketFactory(), 443);
	    		// Logged at WARNING level regardless of the configured trace level
	    		LOGGER.log(Level.WARNING, "proxy_servlet_init_ssl_unsigned_support_0");
	    	}
	    	if (logLevelEnabled) {
	    		LOGGER.exiting(LOG_CLASS, "initialize()");
	    	}
    	}
    }
}
