package com.ibm.mashups.catalog;

import com.ibm.mashups.Localized;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;

/**
 * A widget of the widget catalog that a catalog entry controller changes.
 */
public interface ModifiableCatalogEntryNode extends CatalogEntryNode {

    public void setContentURL(String url) throws CannotModifyPropertyException;

    public void setDefinitionURL(String url) throws CannotModifyPropertyException;

    public void setIconURL(String url) throws CannotModifyPropertyException;

    public void setPreviewURL(String url) throws CannotModifyPropertyException;

    public void setPreviewTnURL(String url) throws CannotModifyPropertyException;

    public void setHelpURL(String url) throws CannotModifyPropertyException;

    /**
     * Takes the titles of all locales of <code>source</code>.
     */
    public void setTitles(Localized source) throws CannotModifyPropertyException;

    /**
     * Takes the descriptions of all locales of <code>source</code>.
     */
    public void setDescriptions(Localized source) throws CannotModifyPropertyException;

    public void removeTitles() throws CannotModifyPropertyException;

    public void removeDescriptions() throws CannotModifyPropertyException;

    public ModifiableMetaData getModifiableMetaData();
}
