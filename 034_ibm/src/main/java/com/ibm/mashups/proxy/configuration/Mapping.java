package com.ibm.mashups.proxy.configuration;

import java.util.Map;

/**
 * A mapping of a path of the proxy to a target URL.
 */
public interface Mapping {

    /**
     * @return the path (context path) of the mapping
     */
    public String getPath();

    /**
     * @return the target URL, or "*" if the target is taken from the request
     */
    public String getURL();

    /**
     * @return the meta data of the mapping, name to value
     */
    public Map<String, String> getMetaData();
}
