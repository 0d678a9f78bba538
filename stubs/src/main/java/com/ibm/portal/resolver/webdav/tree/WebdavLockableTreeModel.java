// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavLockableTreeModel (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * A WebDAV tree whose items may be locked.
 */
public interface WebdavLockableTreeModel<N> extends WebdavTreeModel<N> {

	/** The lock types an item supports. */
	public enum SupportedLockType { NONE, SHARED, EXCLUSIVE }

	public SupportedLockType getSupportedLock(N item);

	public void visitLocks(WebdavLockHandler handler, N item) throws SAXException, IOException;
}
