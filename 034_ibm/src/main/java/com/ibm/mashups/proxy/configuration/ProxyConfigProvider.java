package com.ibm.mashups.proxy.configuration;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.exceptions.AjaxProxyConfigurationException;

import java.util.List;

/**
 * Provides the proxy configuration.
 */
public interface ProxyConfigProvider {

    public AjaxProxyConfiguration getConfiguration(Context context) throws AjaxProxyConfigurationException;

    /**
     * @return the mapping path used when none is given
     */
    public String getDefaultMappingPath();

    /**
     * @param url a URL of the configuration
     * @return the URLs an <code>endpoint://</code> URL stands for, or <code>null</code> if the URL is
     *         no endpoint URL or names no endpoint
     */
    public List<String> resolveEndpointURL(String url) throws AjaxProxyConfigurationException;
}
