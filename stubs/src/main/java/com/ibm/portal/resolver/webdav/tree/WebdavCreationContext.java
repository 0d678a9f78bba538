// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavCreationContext (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

import com.ibm.portal.CreationContext;

import java.io.InputStream;

/**
 * What a WebDAV request says about an item to create: its path, parent, kind and content.
 */
public interface WebdavCreationContext<N> {

	public CreationContext getCreationContext();

	public Class<? extends N> getNodeClass();

	public InputStream getInputStream();

	public boolean isCollection();

	public String getPath();

	public N getParent();
}
