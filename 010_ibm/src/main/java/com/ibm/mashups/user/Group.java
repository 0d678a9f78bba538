/*
 * A group of users, with its creation and change dates and its editable meta data.
 */
package com.ibm.mashups.user;

import com.ibm.mashups.ModifiableMetaData;

import java.util.Date;

/**
 * A group of users.
 */
public interface Group extends Entity {

    public Date getCreated();

    public Date getLastModified();

    public ModifiableMetaData getModifiableMetaData();
}
