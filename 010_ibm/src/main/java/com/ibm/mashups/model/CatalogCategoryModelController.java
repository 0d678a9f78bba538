package com.ibm.mashups.model;

import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.catalog.ModifiableCatalogCategoryNode;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;

/**
 * Changes the categories of the widget catalog; the changes are stored by {@link #commit()}.
 */
public interface CatalogCategoryModelController extends CatalogCategoryModel {

    /**
     * @param context an {@link com.ibm.mashups.IdentifiableCreationContext} for the id of the new node, or
     *            <code>null</code>
     * @return a new modifiable node of the type
     */
    public Object create(Class<?> type, Object context) throws CannotInstantiateModifiableNodeException;

    public ModifiableCatalogCategoryNode getModifiableNode(CatalogCategoryNode node)
            throws CannotInstantiateModifiableNodeException;

    public void insert(Object node, Object parent, Object nextSibling) throws CannotInsertNodeException;

    public CatalogEntryModelController getCatalogEntryController(CatalogCategoryNode category)
            throws CannotInstantiateControllerException;

    public void commit() throws CannotCommitException;
}
