// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.DataSourceFactoryEx (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import com.ibm.content.operations.registry.api.Context;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Creates the data source that a URI resolves to, in a mode (such as "download"), with the request's parameters.
 */
public interface DataSourceFactoryEx {

	public DataSource newSource(URI uri, String mode, Map<String, String[]> parameters, Context context) throws IOException;
}
