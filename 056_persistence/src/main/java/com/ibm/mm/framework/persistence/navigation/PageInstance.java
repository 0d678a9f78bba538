/*
 * A navigation page: its place in the tree (parent and ordinal), its owning user or group, theme,
 * localized titles and descriptions, visibility and dates. It can also report its allowed access.
 * It is persisted through store and delete, which can fail with a backend error or a concurrent
 * modification.
 */
package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public interface PageInstance {

    public void delete() throws DataBackendException, ConcurrentModificationException;

    /**
     * Returns AcPermission values and can reach the backend, as the checked DataBackendException
     * shows.
     */
    public Collection<AcPermission> getAllowedAccess() throws DataBackendException;

    public ObjectID getGroup();

    public ObjectID getObjectID();

    public ObjectID getParentObjectID();

    public ObjectID getThemeObjectID();

    public ObjectID getUser();

    public void setParentObjectID(ObjectID parentOID);

    /**
     * Titles and descriptions are kept per Locale. getLocales lists the locales in use and
     * removeLocales clears them.
     */
    public void setTitle(Locale locale, String name);

    public String getTitle(Locale locale);

    public void setDescription(Locale locale, String description);

    public String getDescription(Locale locale);

    public Iterable<Locale> getLocales();

    public void removeLocales();

    /**
     * @return the meta data of the page (kept with its fragment), or <code>null</code> if it has none
     */
    public Map<String, String> getMetaData() throws DataBackendException;

    /**
     * Tells whether a fragment exists without the backend exception that getMetaData declares.
     */
    public boolean fragmentExists();

    public ObjectID getCommunityId();

    public Date getCreated();

    public Date getLastModified();

    public int getOrdinal();

    /**
     * The ordinal sets the page's position, read back by getOrdinal.
     */
    public void setOrdinal(int ordinal);

    public void setVisible(boolean visible);

    public void store() throws DataBackendException, ConcurrentModificationException;

    public void setUser(ObjectID user);

    public void setGroup(ObjectID group);

    public void setObjectID(ObjectID oid);

    public void setThemeObjectID(ObjectID themeDescriptorObjectID);
}
