// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavLockableTreeModelController (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

import java.io.IOException;
import java.net.URI;

/**
 * A WebDAV tree controller that locks and unlocks items.
 */
public interface WebdavLockableTreeModelController<N, M> extends WebdavLockableTreeModel<N>, WebdavTreeModelController<N, M> {

	public URI lock(N item, WebdavLockInfo info) throws IOException;

	public boolean unlock(URI lockToken, N item) throws IOException;
}
