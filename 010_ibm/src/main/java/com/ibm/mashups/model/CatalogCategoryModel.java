package com.ibm.mashups.model;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.exceptions.ObjectNotFoundException;

import java.util.Date;

/**
 * The widget catalog: a root whose children are the categories; each category has the model of its
 * entries.
 */
public interface CatalogCategoryModel {

    public Locator<CatalogCategoryNode> getLocator();

    public Object getRoot() throws ObjectNotFoundException;

    public Object getParent(Object node) throws ObjectNotFoundException;

    public boolean hasChildren(Object node) throws ObjectNotFoundException;

    /**
     * @return the categories under the root
     */
    public ListModel<CatalogCategoryNode> getChildren(Object parent) throws ObjectNotFoundException;

    public int getChildrenCount(Object parent) throws ObjectNotFoundException;

    /**
     * @return the entries of the category, or <code>null</code> where this model does not hold it
     */
    public CatalogEntryModel getCatalogEntryModel(CatalogCategoryNode category);

    public Date getCreated();

    public Date getLastModified();
}
