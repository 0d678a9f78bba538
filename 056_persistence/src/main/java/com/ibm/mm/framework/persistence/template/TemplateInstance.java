/*
 * Declares a template record: titles and descriptions per locale, byte content, owner id, template
 * type, ObjectID, and created and last-modified dates. Only store and delete declare
 * ConcurrentModificationException. getContent is the only getter that declares
 * DataBackendException.
 */
package com.ibm.mm.framework.persistence.template;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.template.TemplateType;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public interface TemplateInstance {

    /**
     * Sets a title and a description for one locale in a single call, beside the separate setTitle
     * and setDescription.
     */
    public void addLocale(Locale locale, String title, String description);

    public void delete() throws DataBackendException, ConcurrentModificationException;

    public byte[] getContent() throws DataBackendException;

    public Date getCreated();

    public Map<Locale, String> getDescriptions();

    public Date getLastModified();

    public ObjectID getObjectID();

    public String getOwnerID();

    public TemplateType getTemplateType();

    public void setTemplateType(TemplateType type);

    public Map<Locale, String> getTitles();

    public void setContent(byte[] content);

    public void setCreated(Date created);

    public void setDescription(Locale locale, String description);

    public void setLastModified(Date lastModified);

    public void setObjectID(ObjectID id);

    public void setOwnerID(String ownerId);

    public void setTitle(Locale locale, String title);

    public void store() throws DataBackendException, ConcurrentModificationException;
}
