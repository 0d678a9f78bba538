package com.ibm.mashups.catalog;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * A category of the widget catalog.
 */
public interface CatalogCategoryNode extends Identifiable, Localized {

    /**
     * @return the categories of other catalogs that this one includes: catalog name to category
     *         name
     */
    public Map<String, String> getIncludeList();

    public String getShortDescription(Locale locale);

    public boolean getReadOnly();

    public Date getCreated();

    public Date getLastModified();
}
