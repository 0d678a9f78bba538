package com.ibm.mashups.rest;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sink that reads bytes.
 */
public interface ByteDataSink extends DataSink {

    /**
     * @return the data to answer with
     */
    public DataSource read(InputStream in, String encoding) throws IOException;
}
