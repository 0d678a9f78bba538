package com.ibm.mm.proxy.config;

/**
 * Specifies some Constants, such as the name of the proxy configuration
 * resource.
 */
public interface Constants {

    /**
     * The proxy configuration resource.
     */
    public static final String PROXY_CONFIG_KEY = "proxy-config.xml";

    /**
     * The endpoint URL
     */
    public static final String ENDPOINT = "endpoint://";
    
    public final static String ALL_ENDPOINTS = "*";
    
    /**
     * Suffix of endpoint config names that hold a URL.
     */
    public final static String URL = ".url";
    
    public final static String SLASH = "/";
}
