// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavLockInfo (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

/**
 * What a WebDAV lock request asks for.
 */
public interface WebdavLockInfo {
}
