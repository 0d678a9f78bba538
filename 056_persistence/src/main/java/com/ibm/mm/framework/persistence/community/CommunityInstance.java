/*
 * A community with an owner id, participants given as ParticipantData, timestamps and an object
 * id. It can be linked to another object by id and removed by delete(), which declares the store's
 * two exceptions.
 */
package com.ibm.mm.framework.persistence.community;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Collection;
import java.util.Date;

public interface CommunityInstance {

    public void delete() throws DataBackendException, ConcurrentModificationException;

    public Date getCreated();

    public Date getLastModified();

    public ObjectID getObjectID();

    public String getOwnerID();

    public Collection<ParticipantData> getParticipants();

    public void setLinkedObjectID(ObjectID oid);
}
