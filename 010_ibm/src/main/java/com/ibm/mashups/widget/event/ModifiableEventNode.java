/*
 * Declares setters for an event's object id, name, alias, payload type, handled and published
 * flags, handler names and localized titles and descriptions.
 */
package com.ibm.mashups.widget.event;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;

import java.util.Locale;

/**
 * An event that can be changed.
 */
public interface ModifiableEventNode extends EventNode {

    public void setObjectID(ObjectID id);

    public void setName(String name);

    /**
     * Changing the alias, a title or a description is declared to throw the checked
     * CannotModifyPropertyException, so callers must handle a refused change.
     */
    public void setAlias(String alias) throws CannotModifyPropertyException;

    public void setPayloadType(String payloadType);

    public void setHandled(boolean handled);

    public void setPublished(boolean published);

    public void setTitle(Locale locale, String title) throws CannotModifyPropertyException;

    public void setDescription(Locale locale, String description) throws CannotModifyPropertyException;

    public void removeDescriptions();

    public void setOnEventHandler(String handler);

    public void setOnNewWireHandler(String handler);

    public void setOnRemoveWireHandler(String handler);
}
