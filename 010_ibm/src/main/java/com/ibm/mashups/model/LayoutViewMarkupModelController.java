/*
 * View markup is changed by creating a node or taking the modifiable form of one, writing through
 * that form's writer, inserting new nodes, and calling commit.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.layout.LayoutViewMarkupNode;
import com.ibm.mashups.layout.ModifiableLayoutViewMarkupNode;

/**
 * Changes the view markup of a page; the changes are stored on the navigation's commit.
 */
public interface LayoutViewMarkupModelController extends LayoutViewMarkupModel {

    public Locator<LayoutViewMarkupNode> getLocator();

    /**
     * Returns only the read-only type. By the declared types, a new node reaches its writer
     * through getModifiableNode.
     */
    public LayoutViewMarkupNode create(Class<LayoutViewMarkupNode> type, Object context)
            throws CannotInstantiateModifiableNodeException;

    public void insert(LayoutViewMarkupNode node, Object context) throws CannotInsertNodeException;

    public ModifiableLayoutViewMarkupNode getModifiableNode(LayoutViewMarkupNode node)
            throws CannotInstantiateModifiableNodeException;

    public void commit() throws CannotCommitException;
}
