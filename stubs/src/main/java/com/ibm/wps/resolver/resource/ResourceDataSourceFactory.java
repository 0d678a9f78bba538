// Stand-in for the portal resolver framework's own scheme res: (vendor code, not on Maven Central).
package com.ibm.wps.resolver.resource;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

import java.net.URI;
import java.util.Map;

/**
 * The data sources of the scheme <code>res:</code>: the resources of the web applications, included through the
 * request of the context.
 */
public class ResourceDataSourceFactory implements DataSourceFactoryEx {

	public DataSource newSource(URI uri, String mode, Map<String, String[]> parameters, Context context) {
		return new RequestDispatcherDataSource(uri, ((ServletContext) context).getRequest(), ((ServletContext) context).getResponse());
	}
}
