// Stand-in for the portal resolver framework's com.ibm.portal.resolver.helper.CORDataSourceFactoryEx (vendor code, not on Maven Central).
package com.ibm.portal.resolver.helper;

import com.ibm.content.operations.registry.api.ContentLocationRegistry;
import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.wps.resolver.webdav.tree.exceptions.WebdavItemNotFoundException;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Resolves a URI to a data source through the content operations registry of the context: the data source
 * factory registered for the URI's scheme creates it.
 */
public class CORDataSourceFactoryEx implements DataSourceFactoryEx {

	public static final CORDataSourceFactoryEx SINGLETON = new CORDataSourceFactoryEx();

	public DataSource newSource(URI uri, String mode, Map<String, String[]> parameters, Context context) throws IOException {
		ContentLocationRegistry registry = context.getContentLocationRegistry();
		DataSourceFactoryEx factory = registry == null ? null : registry.getLocationServiceHandler(uri, DataSourceFactoryEx.class);
		if (factory == null) {
			throw new WebdavItemNotFoundException("No data source is registered for the URI " + uri);
		}
		return factory.newSource(uri, mode, parameters, context);
	}
}
