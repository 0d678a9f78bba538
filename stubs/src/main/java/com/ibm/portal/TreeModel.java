// Stand-in for the portal resolver framework's com.ibm.portal.TreeModel (vendor code, not on Maven Central).
package com.ibm.portal;

import java.util.Iterator;

/**
 * A model of nodes in a tree.
 */
public interface TreeModel<N> {

	public N getRoot() throws ModelException, ObjectNotFoundException;

	public N getParent(N child) throws ModelException, ObjectNotFoundException;

	public boolean hasChildren(N parent) throws ModelException, ObjectNotFoundException;

	public Iterator<N> getChildren(N parent) throws ModelException, ObjectNotFoundException;
}
