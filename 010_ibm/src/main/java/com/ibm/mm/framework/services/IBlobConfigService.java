package com.ibm.mm.framework.services;

import com.ibm.mm.framework.IPlatformService;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Configuration documents (blobs) by name.
 */
public interface IBlobConfigService extends IPlatformService {

    /**
     * @return the content of the named configuration document, or <code>null</code> if there is none
     */
    public InputStream getResourceAsStream(String name);

    public void addConfigChangeListener(IConfigChangeListener listener);

    /**
     * @return the text of the named document, or <code>null</code> if there is none
     */
    public String getString(String name);

    /**
     * @return the names of the documents
     */
    public Iterator<String> names();
}
