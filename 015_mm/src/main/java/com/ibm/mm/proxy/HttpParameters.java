package com.ibm.mm.proxy;

/**
 * The HTTP connection parameters of the proxy configuration (meta data of a mapping).
 */
public interface HttpParameters {

    public void setSocketTimeout(int socketTimeout);

    public void setConnectionTimeout(int connectionTimeout);

    public void setNumberOfRetries(int retries);

    public void setConnectionsPerHost(int connectionsPerHost);

    public void setMaxConnections(int maxConnections);

    public int getSocketTimeout();

    public int getConnectionTimeOut();

    public int getNumberOfRetries();

    public int getConnectionsPerHost();

    public int getMaxConnections();
}
