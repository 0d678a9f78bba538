// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.convert.DojoDataSourceConverter (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data.convert;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.data.DataSource;

import java.io.IOException;

/**
 * Wraps a data source so that a Dojo frame transport (an upload through a hidden iframe) can read it.
 */
public interface DojoDataSourceConverter {

	public DataSource convert(DataSource source, Context context) throws IOException;
}
