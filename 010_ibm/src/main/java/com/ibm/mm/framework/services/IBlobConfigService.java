package com.ibm.mm.framework.services;

import com.ibm.mm.framework.IPlatformService;

import java.io.InputStream;

/**
 * Configuration documents (blobs) by name.
 */
public interface IBlobConfigService extends IPlatformService {

    /**
     * @return the content of the named configuration document, or <code>null</code> if there is none
     */
    public InputStream getResourceAsStream(String name);

    public void addConfigChangeListener(IConfigChangeListener listener);
}
