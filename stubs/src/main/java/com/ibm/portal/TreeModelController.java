// Stand-in for the portal resolver framework's com.ibm.portal.TreeModelController (vendor code, not on Maven Central).
package com.ibm.portal;

import com.ibm.portal.model.controller.exceptions.CannotDeleteNodeException;
import com.ibm.portal.model.controller.exceptions.CannotInsertNodeException;
import com.ibm.portal.model.controller.exceptions.CannotInstantiateModifiableNodeException;

/**
 * Changes a tree model: creates, inserts and deletes its nodes (N), through their modifiable forms (M).
 */
public interface TreeModelController<N, M> extends TreeModel<N> {

	public M create(Class type, CreationContext context) throws CannotInstantiateModifiableNodeException;

	public M getModifiableNode(N node) throws CannotInstantiateModifiableNodeException;

	public void insert(N item, N newParent, N oldParent) throws ObjectNotFoundException, CannotInsertNodeException;

	public void delete(N item) throws ObjectNotFoundException, CannotDeleteNodeException;

	public boolean confirmInsert(N item, N newParent, N oldParent) throws ObjectNotFoundException;

	public boolean confirmDelete(N item) throws ObjectNotFoundException;
}
