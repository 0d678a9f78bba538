/*
 * Holds the meta data names used as keys in the proxy configuration's mappings.
 * PassthruProxyParametersImpl reads the passthru names from a mapping's meta data first, then from
 * the global meta data.
 */
package com.ibm.mashups.proxy.configuration;

/**
 * Names of meta data of the proxy configuration.
 */
public interface MetaConstants {

    public static final String META_SOCKET_TIMEOUT = "socket-timeout";

    public static final String META_CONNECTION_TIMEOUT = "connection-timeout";

    public static final String META_RETRIES = "retries";

    public static final String META_MAX_CONNECTIONS_PER_HOST = "max-connections-per-host";

    public static final String META_MAX_TOTAL_CONNECTIONS = "max-total-connections";

    /**
     * Each passthru value is read as text. The port is trimmed and parsed as an int and defaults
     * to 80; a missing realm becomes ANY.
     */
    public static final String META_PASSTHRU_HOST = "passthru-proxy-host";

    public static final String META_PASSTHRU_PORT = "passthru-proxy-port";

    public static final String META_PASSTHRU_REALM = "passthru-proxy-realm";

    public static final String META_PASSTHRU_USERNAME = "passthru-proxy-username";

    public static final String META_PASSTHRU_PASSWORD = "passthru-proxy-password";

    public static final String META_PASSTHRU_NON_PROXY_HOSTS = "passthru-proxy-non-proxy-hosts";
}
