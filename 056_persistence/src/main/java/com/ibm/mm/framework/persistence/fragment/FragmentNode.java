package com.ibm.mm.framework.persistence.fragment;

import com.ibm.mm.framework.persistence.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * The markup of a page fragment, read and written as a stream.
 */
public interface FragmentNode extends Resource {

    public InputStream getInputStream() throws IOException;

    public OutputStream getOutputStream() throws IOException;

    public Reader getReader() throws IOException;

    public Writer getWriter() throws IOException;
}
