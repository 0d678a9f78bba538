// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.DataSinkFactoryEx (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import com.ibm.content.operations.registry.api.Context;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Creates the data sink that content sent to a URI goes to, in a mode, with the request's parameters and content type.
 */
public interface DataSinkFactoryEx {

	public DataSink newSink(URI uri, String mode, Map<String, String[]> parameters, String contentType, Context context) throws IOException;
}
