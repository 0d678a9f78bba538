// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavCopyableTreeModelController (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

/**
 * A WebDAV tree controller that copies items.
 */
public interface WebdavCopyableTreeModelController<N, M> extends WebdavTreeModelController<N, M> {

	public WebdavCopyContext<N> createCopyContext(String name, N source, N parent);
}
