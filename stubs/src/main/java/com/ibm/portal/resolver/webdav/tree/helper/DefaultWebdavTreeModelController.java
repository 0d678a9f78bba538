// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.helper.DefaultWebdavTreeModelController (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree.helper;

import com.ibm.portal.resolver.webdav.tree.WebdavTreeModelController;

/**
 * Base of the WebDAV tree controllers.
 */
public abstract class DefaultWebdavTreeModelController<N, M> implements WebdavTreeModelController<N, M> {

	/** The base holds nothing to release. */
	public void dispose() {
	}
}
