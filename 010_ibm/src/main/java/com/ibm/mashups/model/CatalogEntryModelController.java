/*
 * The entries of one catalog category are edited here: create entries or take modifiable ones,
 * then insert or delete them. This controller declares no commit of its own.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.catalog.ModifiableCatalogEntryNode;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;

/**
 * Changes the entries of one catalog category; they are stored by the commit of its category controller.
 */
public interface CatalogEntryModelController extends CatalogEntryModel {

    public Object create(Class<?> type, Object context) throws CannotInstantiateModifiableNodeException;

    public ModifiableCatalogEntryNode getModifiableNode(CatalogEntryNode node)
            throws CannotInstantiateModifiableNodeException;

    /**
     * Unlike the category controller's insert, there is no parent argument, since the list of one
     * category is the only place an entry can go.
     */
    public void insert(Object node, Object nextSibling) throws CannotInsertNodeException;

    public void delete(CatalogEntryNode node) throws CannotDeleteNodeException;
}
