// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavLockHandler (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

/**
 * Visits the locks of an item.
 */
public interface WebdavLockHandler {
}
