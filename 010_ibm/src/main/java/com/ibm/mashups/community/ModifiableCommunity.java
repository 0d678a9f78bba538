package com.ibm.mashups.community;

import com.ibm.mashups.Modifiable;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.user.Entity;

/**
 * A community that can be changed.
 */
public interface ModifiableCommunity extends Community, Modifiable {

    public void setOwner(Entity owner) throws CannotModifyPropertyException;

    /**
     * Adds the user or group with the access, or gives a participant that access.
     */
    public void addParticipiant(Entity entity, AccessLevel accessLevel) throws CannotModifyPropertyException;

    public void removeParticipant(Participant participant) throws CannotModifyPropertyException;
}
