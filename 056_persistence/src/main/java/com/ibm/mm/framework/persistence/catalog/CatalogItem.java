/*
 * One catalog entry. It holds titles, descriptions and short descriptions keyed by Locale, a map
 * of string metadata, and content, definition, icon, preview, preview thumbnail and help URL
 * strings. It also has an ordinal and object ids for itself, its category and a user. Titles and
 * descriptions are set one locale at a time; there is no setter for short descriptions or the
 * ordinal. store() is the only member that declares DataBackendException or
 * ConcurrentModificationException.
 */
package com.ibm.mm.framework.persistence.catalog;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public interface CatalogItem {

    public String getContent();

    public Date getCreated();

    public String getDefinition();

    public Map<Locale, String> getDescriptions();

    public String getHelpUrl();

    public String getIcon();

    public Date getLastModified();

    public Map<String, String> getMetaData();

    public ObjectID getObjectID();

    public int getOrdinal();

    public String getPreview();

    public String getPreviewTnUrl();

    public Map<Locale, String> getShortDescriptions();

    public Map<Locale, String> getTitles();

    public void setCategoryOID(ObjectID categoryOID);

    public void setDescription(Locale locale, String description);

    public void setMetaData(String name, String value);

    public void setTitle(Locale locale, String title);

    public void store() throws DataBackendException, ConcurrentModificationException;

    public void setObjectID(ObjectID id);

    public void setUser(ObjectID user);

    public void setContent(String content);

    public void setDefinition(String definition);

    public void setIcon(String icon);

    public void setPreview(String prev);

    public void setPreviewTnUrl(String ptnurl);

    public void setHelpUrl(String hurl);
}
