package com.ibm.mashups.catalog;

import com.ibm.mashups.exceptions.CannotModifyPropertyException;

/**
 * A category of the widget catalog that a catalog controller changes.
 */
public interface ModifiableCatalogCategoryNode extends CatalogCategoryNode {

    /**
     * Takes the titles, descriptions and settings of another category.
     */
    public void copyFrom(CatalogCategoryNode node) throws CannotModifyPropertyException;

    public void removeTitles() throws CannotModifyPropertyException;

    public void removeDescriptions() throws CannotModifyPropertyException;
}
