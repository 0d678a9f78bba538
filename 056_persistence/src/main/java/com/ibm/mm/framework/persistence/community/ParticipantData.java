/*
 * A community participant: an id, a group flag and an int access level.
 */
package com.ibm.mm.framework.persistence.community;

public interface ParticipantData {

    public int getAccessLevel();

    public String getId();

    public boolean isGroup();
}
