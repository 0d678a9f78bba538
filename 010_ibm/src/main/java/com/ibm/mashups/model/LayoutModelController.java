package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.layout.ModifiableLayoutNode;

/**
 * Changes the layout of a page; the changes are stored on {@link #commit()}.
 */
public interface LayoutModelController extends LayoutModel {

    /**
     * @param type {@link LayoutContainer} or {@link com.ibm.mashups.layout.LayoutControl}
     * @return the new modifiable node, not yet inserted
     */
    public ModifiableLayoutNode create(Class<? extends LayoutNode> type, Object context)
            throws CannotInstantiateModifiableNodeException;

    public ModifiableLayoutNode getModifiableNode(LayoutNode node) throws CannotInstantiateModifiableNodeException;

    /**
     * Inserts the node into the container before the next node (at the end for <code>null</code>).
     */
    public void insert(LayoutNode node, LayoutNode container, LayoutNode next) throws CannotInsertNodeException, ObjectNotFoundException;

    public void delete(LayoutNode node) throws CannotDeleteNodeException, ObjectNotFoundException;

    /**
     * @return the controller of the wires, committed with this controller
     */
    public WireModelController createWireModelController(WireModel model) throws CannotInstantiateControllerException;

    public void commit() throws CannotCommitException;
}
