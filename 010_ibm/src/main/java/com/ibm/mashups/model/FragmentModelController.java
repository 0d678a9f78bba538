package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;

/**
 * Changes the fragments of pages; the changes are stored on {@link #commit()}.
 */
public interface FragmentModelController {

    public ModifiableFragmentNode getModifiableNode(FragmentNode node) throws CannotInstantiateModifiableNodeException;

    public void commit() throws CannotCommitException;
}
