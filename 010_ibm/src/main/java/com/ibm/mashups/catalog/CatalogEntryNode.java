/*
 * A read-only view of a catalog widget: where its resources are found by URL, its localized texts
 * and meta data, and when it was made and last changed. The modifiable subtype adds the setters.
 */
package com.ibm.mashups.catalog;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;
import com.ibm.mashups.MetaData;

import java.util.Date;
import java.util.Locale;

/**
 * A widget of the widget catalog.
 */
public interface CatalogEntryNode extends Identifiable, Localized {

    public String getContentURL();

    public String getDefinitionURL();

    public String getIconURL();

    public String getPreviewURL();

    public String getPreviewTnURL();

    public String getHelpURL();

    public String getShortDescription(Locale locale);

    public MetaData getMetaData();

    public boolean getReadOnly();

    public Date getCreated();

    public Date getLastModified();
}
