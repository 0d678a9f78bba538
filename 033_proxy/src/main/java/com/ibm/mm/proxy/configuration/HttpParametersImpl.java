/*
 * Holds five HTTP connection settings that start at fixed defaults. The constructor overrides them
 * from a meta data map, and the setters can change them again. The getters only report them.
 */
package com.ibm.mm.proxy.configuration;

import com.ibm.mashups.proxy.configuration.MetaConstants;
import com.ibm.mm.proxy.HttpParameters;

import java.util.Map;

/**
 * The HTTP connection parameters taken from the meta data of a mapping; a missing or non-numeric
 * value gives the default.
 */
public class HttpParametersImpl implements HttpParameters, MetaConstants {

    private int socketTimeout = 30000;

    private int connectionTimeout = 10000;

    private int retries = 0;

    private int connectionsPerHost = 2;

    private int maxConnections = 20;

    /**
     * A null map keeps every default. Each key is read on its own, so one bad value does not
     * affect the others.
     */
    public HttpParametersImpl(Map metaData) {
        if (metaData != null) {
            socketTimeout = intValue(metaData, META_SOCKET_TIMEOUT, socketTimeout);
            connectionTimeout = intValue(metaData, META_CONNECTION_TIMEOUT, connectionTimeout);
            retries = intValue(metaData, META_RETRIES, retries);
            connectionsPerHost = intValue(metaData, META_MAX_CONNECTIONS_PER_HOST, connectionsPerHost);
            maxConnections = intValue(metaData, META_MAX_TOTAL_CONNECTIONS, maxConnections);
        }
    }

    /**
     * Any value type works through toString: " 45000 " or the Integer 45000 give 45000, while
     * "abc" or "1.5" fall back to the default. No range is checked, so -1 is kept.
     */
    private static int intValue(Map metaData, String name, int defaultValue) {
        Object value = metaData.get(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Setters apply after construction and override both the default and the meta data value.
     */
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setNumberOfRetries(int retries) {
        this.retries = retries;
    }

    public void setConnectionsPerHost(int connectionsPerHost) {
        this.connectionsPerHost = connectionsPerHost;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public int getConnectionTimeOut() {
        return connectionTimeout;
    }

    public int getNumberOfRetries() {
        return retries;
    }

    public int getConnectionsPerHost() {
        return connectionsPerHost;
    }

    public int getMaxConnections() {
        return maxConnections;
    }
}
