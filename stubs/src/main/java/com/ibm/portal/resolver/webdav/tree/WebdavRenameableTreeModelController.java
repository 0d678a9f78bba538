// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavRenameableTreeModelController (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

import com.ibm.portal.model.controller.exceptions.CannotModifyPropertyException;

/**
 * A WebDAV tree controller that renames items.
 */
public interface WebdavRenameableTreeModelController<N, M> extends WebdavTreeModelController<N, M> {

	public void rename(String name, M item) throws CannotModifyPropertyException;
}
