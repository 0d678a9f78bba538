package com.ibm.mm.proxy.servlet.filter;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.configuration.MetaConstants;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilter;
import com.ibm.mashups.proxy.servlet.Constants;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This <tt>HttpURLConnectionFilter</tt> decorates the invoked
 * <code>HttpURLConnection</code> instance with streaming capabilities by
 * reacting to POST and PUT requests to turn on HttpURLConnection's streaming mode.
 * <p>
 * HttpURLConnection's chunked mode is activated in case the request's content
 * length cannot be determined by the content length header. Fixed length mode
 * is activated in case the request's content length is explicitly set by the
 * upstream caller in the request's content length header and the length exceeds
 * a certain threshold. The resource provider may change this behavior using a
 * resource metadata property named <code>no-stream-upper-limit</code> which
 * value is taken to be the byte count. In case currently expected request does
 * not expose its content length in the requests content-length header for any
 * reason, the connection will always be streamed in chunked mode.
 * </p>
 */
public class ConnectionStreamingFilter extends HttpURLConnectionFilter implements MetaConstants, Constants {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Default threshold of 100 * 1024 = 102400 bytes. A body of this size or smaller is sent
     * without streaming.
     */
    private static final int DEFAULT_UPPER_LIMIT = 100 * 1024;


    // strings useful to parameterizing behavior
    private static final String METHOD_POST = "POST";
    private static final String METHOD_PUT = "PUT";


    // the logger
    private static final String LOG_CLASS = ConnectionStreamingFilter.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * Set by either streaming setter, including the calls connect makes itself. When a caller has
     * already chosen a mode, connect leaves that choice alone.
     */
    private boolean streamingModeExplicitlyEnabled = false;
    private final AjaxProxyConfiguration proxyConfig;

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.mashups.proxy.connection.HttpURLConnectionFilter#connect()
     */
    @Override
    public void connect() throws IOException {
        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable)
            LOGGER.entering(LOG_CLASS, "connect()", new Object[0]);

        if (loggable)
            LOGGER.log(LOG_LEVEL ,"streaming mode explicitly enabled: " + streamingModeExplicitlyEnabled);
        final String method = this.getRequestMethod();
        // The method name is compared case-insensitively. Requests other than POST and PUT are
        // never switched to streaming here.
        if ((METHOD_POST.equalsIgnoreCase(method) || METHOD_PUT.equalsIgnoreCase(method) )
                && !streamingModeExplicitlyEnabled) {
            int contentLength = -1;
            try {
                // A missing or non-numeric header throws NumberFormatException and leaves -1,
                // which selects chunked mode below.
                contentLength = Integer.parseInt(getRequestProperty("content-length"));
            } catch (NumberFormatException e) {
                /* ignore */
            }

            if (loggable)
                LOGGER.log(LOG_LEVEL, "Content-Length is {0}", Integer.valueOf(contentLength));

            if (contentLength > -1) {
                // The comparison is strict. With the default limit, 102400 bytes are not streamed
                // and 102401 bytes use fixed-length mode.
                if (contentLength > getNoStreamUpperLimit()) {
                    if (loggable)
                        LOGGER
                                .log(
                                        LOG_LEVEL,
                                        "Request Content-Length is {0}, setting up fixed streaming mode since the content length is bigger than {1}",
                                        new Object[] { Integer.valueOf(contentLength),
                                                       Integer.valueOf(getNoStreamUpperLimit()) });

                    // This goes through the override below, so the flag is set and a later connect
                    // on this instance does not decide again.
                    setFixedLengthStreamingMode(contentLength);
                }
                else {
                    if (loggable)
                        LOGGER.log(LOG_LEVEL,
                                "Request is {0}, which is smaller than {1}.  Will not stream. . .",
                                new Object[] { Integer.valueOf(contentLength),
                                               Integer.valueOf(getNoStreamUpperLimit()) });

                }
            }
            else {
                // request size explicitly unknown
                if (loggable)
                    LOGGER.log(LOG_LEVEL, "Request Content-Length unknown, setting up chunked streaming mode");
                
                // The length -1 requests no particular chunk size.
                setChunkedStreamingMode(-1);
            }
        }

        if (loggable)
            LOGGER.log(LOG_LEVEL, "Delegating to next in chain");

        // The mode is chosen before delegating, so it is already in place when the next filter in
        // the chain connects.
        super.connect();

        if (loggable)
            LOGGER.exiting(LOG_CLASS, "connect()");
    }


    /*
     * (non-Javadoc)
     * @see
     * com.ibm.mashups.proxy.connection.HttpURLConnectionFilter#setChunkedStreamingMode
     * (int)
     */
    @Override
    public void setChunkedStreamingMode(int arg0) {
        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "setChunkedStreamingMode()", new Object[] { Integer.valueOf(arg0) });
            LOGGER.log(LOG_LEVEL, "streaming mode has been explicitly overridden");
        }
        
        super.setChunkedStreamingMode(arg0);
        // The flag is set only after super returns. If super throws, the flag stays false.
        streamingModeExplicitlyEnabled = true;

        if (loggable)
            LOGGER.exiting(LOG_CLASS, "setChunkedStreamingMode()");
    }

    /* (non-Javadoc)
     * @see com.ibm.mashups.proxy.connection.HttpURLConnectionFilter#setFixedLengthStreamingMode(int)
     */
    @Override
    public void setFixedLengthStreamingMode(int arg0) {
        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "setFixedLengthStreamingMode()", new Object[] { Integer.valueOf(arg0) });
            LOGGER.log(LOG_LEVEL, "streaming mode has been explicitly overridden");
        }
        
        super.setFixedLengthStreamingMode(arg0);
        streamingModeExplicitlyEnabled = true;

        if (loggable)
            LOGGER.exiting(LOG_CLASS, "setFixedLengthStreamingMode()");
    }

    /**
     * @see ConnectionStreamingFilter
     */ 
    private int getNoStreamUpperLimit() {
        // The metadata is read on every call. Missing metadata, a missing key or a non-numeric
        // value yields the default. A value of "0" makes every body of one byte or more use
        // fixed-length mode.
        int ret = DEFAULT_UPPER_LIMIT;
        Map meta = proxyConfig.getRootMapping().getMetaData();
          
        if(meta != null) {
            
            try {                                 
                String noStreamUpperLimit = (String)meta.get("no-stream-upper-limit");
                
                if (noStreamUpperLimit == null)
                    ret = DEFAULT_UPPER_LIMIT;
                else
                    ret = Integer.parseInt(noStreamUpperLimit);            
            
            } catch (NumberFormatException e) {
                ret = DEFAULT_UPPER_LIMIT;
            }       
        }

        return ret;
    }
    
    /**
     * ConnectionStreamingFilter constructor
     * 
     * @param url the URL the connection will try to connect to
     * @param context the request context
     * @param proxyConfig the proxy configuration
     */

    protected ConnectionStreamingFilter(URL url, Context context, AjaxProxyConfiguration proxyConfig) {
        super(url, context);
        this.proxyConfig = proxyConfig;
        streamingModeExplicitlyEnabled = false;
    }
}
