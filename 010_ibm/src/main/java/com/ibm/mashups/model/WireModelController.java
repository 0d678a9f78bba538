/*
 * The write side of a page's wires. create makes a modifiable wire node, insert and delete change
 * the list, and commit applies the changes. Each step reports failure through a checked exception.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.wire.ModifiableWireNode;
import com.ibm.mashups.wire.WireNode;

/**
 * Changes the wires of a page; the layout controller of the page commits them.
 */
public interface WireModelController extends WireModel {

    /**
     * The context is a plain Object, so its type is not fixed by this signature.
     */
    public ModifiableWireNode create(Class<? extends WireNode> type, Object context)
            throws CannotInstantiateModifiableNodeException;

    /**
     * The node goes in relative to next. It may fail with CannotInsertNodeException or
     * ObjectNotFoundException.
     */
    public void insert(WireNode node, WireNode next) throws CannotInsertNodeException, ObjectNotFoundException;

    /**
     * Throws instead of returning a status.
     */
    public void delete(WireNode node) throws CannotDeleteNodeException, ObjectNotFoundException;

    /**
     * Throws CannotCommitException when the commit fails.
     */
    public void commit() throws CannotCommitException;
}
