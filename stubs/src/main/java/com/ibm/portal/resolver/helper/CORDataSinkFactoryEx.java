// Stand-in for the portal resolver framework's com.ibm.portal.resolver.helper.CORDataSinkFactoryEx (vendor code, not on Maven Central).
package com.ibm.portal.resolver.helper;

import com.ibm.content.operations.registry.api.ContentLocationRegistry;
import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.data.CreateDataSinkFactoryEx;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.portal.resolver.data.DeleteDataSinkFactoryEx;
import com.ibm.portal.resolver.data.UpdateDataSinkFactoryEx;
import com.ibm.wps.resolver.webdav.tree.exceptions.WebdavItemNotFoundException;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Resolves a URI to a data sink through the content operations registry of the context. A POST goes to the
 * create sink factory of the URI's scheme, a PUT to the update one and a DELETE to the delete one, where the
 * scheme has one; everything else to its plain data sink factory.
 */
public class CORDataSinkFactoryEx implements DataSinkFactoryEx {

	public static final CORDataSinkFactoryEx SINGLETON = new CORDataSinkFactoryEx();

	public DataSink newSink(URI uri, String mode, Map<String, String[]> parameters, String contentType, Context context) throws IOException {
		ContentLocationRegistry registry = context.getContentLocationRegistry();
		if (registry == null) {
			throw new WebdavItemNotFoundException("No data sink is registered for the URI " + uri);
		}
		DataSinkFactoryEx factory = null;
		if (context instanceof ServletContext) {
			String method = ((ServletContext) context).getRequest().getMethod();
			Class<? extends DataSinkFactoryEx> type = "POST".equals(method) ? CreateDataSinkFactoryEx.class
					: "PUT".equals(method) ? UpdateDataSinkFactoryEx.class
					: "DELETE".equals(method) ? DeleteDataSinkFactoryEx.class : null;
			if (type != null) {
				factory = registry.getLocationServiceHandler(uri, type);
			}
		}
		if (factory == null) {
			factory = registry.getLocationServiceHandler(uri, DataSinkFactoryEx.class);
		}
		if (factory == null) {
			throw new WebdavItemNotFoundException("No data sink is registered for the URI " + uri);
		}
		return factory.newSink(uri, mode, parameters, contentType, context);
	}
}
