// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavTreeModelFactory (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.exceptions.ResolutionException;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Creates the WebDAV tree model and controller of a URI.
 */
public interface WebdavTreeModelFactory<N, M> {

	public WebdavTreeModel<N> getWebdavTreeModel(URI uri, Map options, Context context) throws IOException, ResolutionException;

	public WebdavTreeModelController<N, M> getWebdavTreeModelController(URI uri, Map options, Context context)
			throws IOException, ResolutionException;
}
