/*
 * Gives byte and character stream access to a stored fragment's markup, along with name-value meta
 * data. It is persisted through store and delete, which can fail with a backend error or a
 * concurrent modification.
 */
package com.ibm.mm.framework.persistence.layout;

import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

/**
 * The stored markup of a page fragment, with its meta data.
 */
public interface FragmentInstance extends Resource {

    public InputStream getInputStream() throws IOException;

    public OutputStream getOutputStream() throws IOException;

    public Reader getReader() throws IOException;

    public Writer getWriter() throws IOException;

    /**
     * Meta data is a map of string names to string values. setMetaData changes one entry at a
     * time.
     */
    public Map<String, String> getMetaData();

    public void setMetaData(String name, String value);

    public void store() throws DataBackendException, ConcurrentModificationException;

    public void delete() throws DataBackendException, ConcurrentModificationException;
}
