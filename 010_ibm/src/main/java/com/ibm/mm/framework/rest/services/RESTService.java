package com.ibm.mm.framework.rest.services;

import com.ibm.mashups.rest.DataSink;
import com.ibm.mm.framework.rest.Context;

import java.io.IOException;

/**
 * A REST service: takes the data that a request posts.
 */
public interface RESTService {

    public DataSink newSink(Context context) throws IOException;
}
