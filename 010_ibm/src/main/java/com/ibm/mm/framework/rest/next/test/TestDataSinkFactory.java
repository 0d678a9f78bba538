/*
 * Returns a new AtomDataSink for each request and ignores the URI, mode, parameters, content type
 * and context.
 */
package com.ibm.mm.framework.rest.next.test;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

public class TestDataSinkFactory implements DataSinkFactoryEx {
	public DataSink newSink(URI uri, String mode,
			Map<String, String[]> params, String contentType,
			Context ctx) throws IOException {
        AtomDataSink sink = new AtomDataSink();
        return sink;
	}
}
