package com.ibm.mashups.model;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.navigation.ModifiableNavigationNode;
import com.ibm.mashups.navigation.NavigationNode;

/**
 * Changes the navigation: makes, moves and deletes nodes and hands out the controllers of the pages'
 * layouts and fragments.
 */
public interface NavigationModelController extends NavigationModel {

    public LayoutModelController getLayoutModelController(ObjectID pageID) throws CannotInstantiateControllerException;

    public LayoutViewMarkupModelController getLayoutViewMarkupModelController(ObjectID pageID)
            throws CannotInstantiateControllerException;

    public FragmentModelController getFragmentModelController(ObjectID pageID)
            throws CannotInstantiateControllerException;

    /**
     * @param type the kind of node, such as {@link com.ibm.mashups.navigation.NavigationSpacePage}
     * @param context what the node is made from, such as a
     *        {@link com.ibm.mashups.navigation.LinkedSpaceCreateContext}, or <code>null</code>
     */
    public ModifiableNavigationNode create(Class<? extends NavigationNode> type, Object context)
            throws CannotInstantiateModifiableNodeException;

    public ModifiableNavigationNode getModifiableNode(NavigationNode node) throws CannotInstantiateModifiableNodeException;

    /**
     * Puts the node under the parent, before the next sibling (at the end if that is <code>null</code>).
     */
    public void insert(Object node, Object parent, Object next) throws CannotInsertNodeException, ObjectNotFoundException;

    public void delete(Object node) throws CannotDeleteNodeException, ObjectNotFoundException;

    public void commit() throws CannotCommitException;
}
