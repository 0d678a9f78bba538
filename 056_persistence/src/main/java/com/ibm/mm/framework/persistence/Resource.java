package com.ibm.mm.framework.persistence;

import com.ibm.mashups.ObjectID;

import java.util.Date;

/**
 * A resource that a persistence provider stores.
 */
public interface Resource {

    public ObjectID getObjectID();

    public Date getCreated();

    public Date getLastModified();
}
