// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavTreeModelController (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

import com.ibm.portal.TreeModelController;

import java.io.IOException;
import java.io.InputStream;

/**
 * Changes a WebDAV tree: creates items from request bodies and updates their content.
 */
public interface WebdavTreeModelController<N, M> extends WebdavTreeModel<N>, TreeModelController<N, M> {

	public WebdavCreationContext<N> createCreationContext(String name, boolean collection, InputStream inputStream, N parent);

	public boolean update(M item, InputStream inputStream) throws IOException;
}
