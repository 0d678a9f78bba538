package com.ibm.mashups.proxy.configuration;

import com.ibm.mashups.proxy.util.SimpleMap;

/**
 * The proxy configuration: mappings and policies.
 */
public interface AjaxProxyConfiguration {

    /**
     * @return the mappings by their path, the root mapping included
     */
    public SimpleMap getMappings();

    /**
     * @return the root mapping, which holds the global meta data
     */
    public Mapping getRootMapping();

    /**
     * @param url a target URL
     * @return the first policy whose URL pattern matches the URL, or <code>null</code> if no
     *         policy allows it
     */
    public Policy getPolicy(String url);
}
