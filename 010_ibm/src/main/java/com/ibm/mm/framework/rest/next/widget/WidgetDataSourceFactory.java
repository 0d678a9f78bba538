/*
 * Creates a new WidgetDataSource for each call and runs its reset with the URI, parameters and
 * context, passing no parameter URI. A MalformedUrlException from parsing is rethrown as
 * LocalizedIOException, so callers only see IOException.
 */
package com.ibm.mm.framework.rest.next.widget;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

public class WidgetDataSourceFactory implements DataSourceFactoryEx {
	private static final String SERVICE_ID = "com.ibm.mm.framework.rest.widget";
	private static final String NO_CATALOG_MODEL_PROVIDER_MSG = "CatalogModelProvider not available for rest Service: ";

	public DataSource newSource(URI id, String path,
			Map<String, String[]> parameters, Context context)
			throws IOException {
		try {
			WidgetDataSource ds = new WidgetDataSource();
			ds.reset(id, null, parameters, context);
			return ds;
		} catch (MalformedUrlException e) {
			throw new LocalizedIOException(e);
		}
	}
}
