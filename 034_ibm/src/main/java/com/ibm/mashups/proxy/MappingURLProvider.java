package com.ibm.mashups.proxy;

/**
 * Implemented by an {@link AjaxProxyService} whose mapping names a fixed target URL.
 */
public interface MappingURLProvider {

    /**
     * @return the target URL of the mapping, or <code>null</code> if the target is taken from the
     *         request path
     */
    public String getMappingURL();
}
