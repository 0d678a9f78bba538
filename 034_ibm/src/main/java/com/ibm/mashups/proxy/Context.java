package com.ibm.mashups.proxy;

/**
 * The runtime context of one proxied request.
 */
public interface Context {

    /**
     * @return the mapping path the request came in on
     */
    public String getMappingPath();

    /**
     * @param name the parameter name
     * @return the runtime parameter of that name, or <code>null</code>
     */
    public Object getParameter(String name);
}
