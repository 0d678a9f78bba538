// Stand-in for the portal resolver framework's WebDAV scheme dav: (vendor code, not on Maven Central).
package com.ibm.wps.resolver.webdav;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.portal.resolver.exceptions.ResolutionException;
import com.ibm.portal.resolver.webdav.tree.WebdavTreeModel;
import com.ibm.portal.resolver.webdav.tree.WebdavTreeModelFactory;
import com.ibm.wps.resolver.webdav.tree.exceptions.WebdavItemNotFoundException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * The data sources of the scheme <code>dav:</code>, read only: <code>dav:&lt;tree&gt;/&lt;path&gt;</code> is the item
 * at the path of the WebDAV tree that a bundle contributes under that name (<code>&lt;factory name= class=/&gt;</code>
 * at {@link #TREE_MODEL_FACTORY}); the tree model gets the URI <code>&lt;tree&gt;:/&lt;path&gt;</code>. A collection or
 * a missing item is not found.
 */
public class WebdavDataSourceFactory implements DataSourceFactoryEx {

	public static final String TREE_MODEL_FACTORY = "com.ibm.wps.resolver.webdav.treeModelFactory";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public DataSource newSource(URI uri, String mode, Map<String, String[]> parameters, Context context) throws IOException {
		String part = uri.getSchemeSpecificPart();
		int slash = part.indexOf('/');
		String tree = slash < 0 ? part : part.substring(0, slash);
		WebdavTreeModelFactory factory = null;
		for (IConfigurationElement element : RegistryFactory.getRegistry().getConfigurationElementsFor(TREE_MODEL_FACTORY)) {
			if (tree.equals(element.getAttribute("name"))) {
				try {
					factory = (WebdavTreeModelFactory) element.createExecutableExtension("class");
				} catch (CoreException e) {
					throw new IOException(e);
				}
			}
		}
		if (factory == null) {
			throw new WebdavItemNotFoundException("No WebDAV tree is registered for the URI " + uri);
		}
		WebdavTreeModel model;
		Object item;
		try {
			URI path = new URI(tree, slash < 0 ? "/" : part.substring(slash), null);
			model = factory.getWebdavTreeModel(path, parameters, context);
			item = model.getItem(path);
		} catch (URISyntaxException e) {
			throw new IOException(e);
		} catch (ResolutionException e) {
			throw new IOException(e);
		}
		try {
			if (item == null || model.isCollection(item)) {
				throw new WebdavItemNotFoundException("The URI " + uri + " names no file");
			}
			return model.createDataSource(item);
		} finally {
			model.dispose();
		}
	}
}
