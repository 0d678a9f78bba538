// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavCopyContext (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

import com.ibm.portal.CreationContext;

/**
 * What a WebDAV copy says about the item to create.
 */
public interface WebdavCopyContext<N> {

	public CreationContext getCreationContext();

	public Class<? extends N> getNodeClass();
}
