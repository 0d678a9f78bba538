/*
 * A catalog category stored as a Resource. It has titles, descriptions and short descriptions set
 * one locale at a time, an ordinal, and a map of includes filled by addInclude from an include and
 * a category string. Its own id and a user id are set as ObjectIDs, and store() saves it,
 * declaring DataBackendException and ConcurrentModificationException.
 */
package com.ibm.mm.framework.persistence.catalog;

import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public interface Category extends Resource {

    public void addInclude(String include, String category);

    public Map<Locale, String> getDescriptions();

    public Map<String, String> getIncludeList();

    public Date getLastModified();

    public ObjectID getObjectID();

    public int getOrdinal();

    public Map<Locale, String> getShortDescriptions();

    public Map<Locale, String> getTitles();

    public void setDescription(Locale locale, String description);

    public void setShortDescription(Locale locale, String shortDescription);

    public void setTitle(Locale locale, String title);

    public void store() throws DataBackendException, ConcurrentModificationException;

    public void setObjectID(ObjectID id);

    public void setUser(ObjectID user);

    public Date getCreated();
}
