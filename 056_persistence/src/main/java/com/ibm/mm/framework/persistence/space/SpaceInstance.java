/*
 * A space with an owner id, root navigation and template ids, localized titles and descriptions,
 * meta data, dates and allowed access. It is persisted through store and delete, which can fail
 * with a backend error or a concurrent modification.
 */
package com.ibm.mm.framework.persistence.space;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public interface SpaceInstance {

    /**
     * Sets the title and description for one locale in a single call. setTitle and setDescription
     * each set one of them.
     */
    public void addLocale(Locale locale, String title, String description);

    public void delete() throws DataBackendException, ConcurrentModificationException;

    public java.util.Collection<AcPermission> getAllowedAccess() throws DataBackendException;

    public Date getCreated();

    public Map<Locale, String> getDescriptions();

    public Date getLastModified();

    public Map<String, String> getMetaData();

    /**
     * Returns a TypedObjectID, although setObjectID accepts a plain ObjectID.
     */
    public TypedObjectID getObjectID();

    public String getOwnerID();

    public ObjectID getRootNavigationID();

    public ObjectID getTemplateID();

    public Map<Locale, String> getTitles();

    /**
     * The created and modified dates can be set by the caller here, whereas PageInstance only
     * exposes getters for them.
     */
    public void setCreated(Date created);

    public void setDescription(Locale locale, String description);

    public void setLastModified(Date lastModified);

    public void setMetaData(String name, String value);

    public void setObjectID(ObjectID id);

    public void setOwnerID(String ownerId);

    public void setRootNavigationID(ObjectID oid);

    public void setTemplateID(ObjectID oid);

    public void setTitle(Locale locale, String title);

    public String getTitle(Locale locale);

    /**
     * The removeAll methods each clear all titles, all descriptions or all meta data at once.
     */
    public void removeAllTitles();

    public void removeAllDescriptions();

    public void removeAllMetaDatas();

    public void store() throws DataBackendException, ConcurrentModificationException;
}
