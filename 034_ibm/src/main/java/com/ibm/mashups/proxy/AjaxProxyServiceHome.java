package com.ibm.mashups.proxy;

import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

import java.util.Map;
import java.util.Set;

/**
 * The home of the ajax proxy services: one service per mapping path of the proxy configuration.
 */
public interface AjaxProxyServiceHome {

    /**
     * Returns the mapping paths of the current proxy configuration.
     * 
     * @return the mapping paths
     * @throws AjaxProxyServiceHomeException if the configuration cannot be read
     */
    public Set<String> getMappingPaths() throws AjaxProxyServiceHomeException;

    /**
     * Returns the ajax proxy service for the specified mapping path.
     * 
     * @param mappingPath the mapping path
     * @param parameters runtime parameters handed to the connection filters through their context
     * @return the service
     * @throws AjaxProxyServiceHomeException if no mapping exists for the path or the configuration
     *             cannot be read
     */
    public AjaxProxyService getAjaxProxyService(String mappingPath, Map<String, Object> parameters)
        throws AjaxProxyServiceHomeException;
}
