package com.ibm.mashups.community;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;
import com.ibm.mashups.SearchableListModel;
import com.ibm.mashups.TimeStamped;
import com.ibm.mashups.user.Entity;

/**
 * A group of users that share a resource, such as a space: its owner and its participants.
 */
public interface Community extends Identifiable, Localized, TimeStamped {

    public Entity getOwner();

    public SearchableListModel<Participant> getParticipants();
}
