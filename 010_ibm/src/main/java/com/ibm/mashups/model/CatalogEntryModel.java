package com.ibm.mashups.model;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;
import com.ibm.mashups.catalog.CatalogEntryNode;

/**
 * The entries of one category of the widget catalog.
 */
public interface CatalogEntryModel extends ListModel<CatalogEntryNode> {

    public Locator<CatalogEntryNode> getLocator();
}
