package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;

/**
 * Changes the markup fragment of a page.
 */
public interface FragmentModelController extends FragmentModel {

    public Locator<FragmentNode> getLocator();

    public ModifiableFragmentNode create(Class<? extends FragmentNode> type, Object context)
            throws CannotInstantiateModifiableNodeException;

    public ModifiableFragmentNode getModifiableNode(Object node) throws CannotInstantiateModifiableNodeException;

    /**
     * Makes the node the root of the page's fragment model (parent and next are <code>null</code>).
     */
    public void insert(FragmentNode node, Object parent, Object next) throws CannotInsertNodeException, ObjectNotFoundException;

    public void commit() throws CannotCommitException;
}
