/*
 * Declares the lookups of space instances, each made for a requester and that requester's groups.
 * They create a space, list the spaces a user owns, page through the system spaces and find one
 * space by id. Every method except create declares DataBackendException.
 */
package com.ibm.mm.framework.persistence.space;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Iterator;
import java.util.List;

public interface SpaceInstanceHome extends ResourceHome {

    public SpaceInstance create(User requester, List<Group> requesterGroups);

    public Iterator<SpaceInstance> getAllSpaceInstancesByOwner(User user, List<Group> groups) throws DataBackendException;

    /**
     * start and num select a window of the system spaces, as the two int parameters of this one
     * paged call.
     */
    public Iterator<SpaceInstance> getAllSystemSpaces(User requester, List<Group> requesterGroups, int start, int num) throws DataBackendException;

    public SpaceInstance find(User user, List<Group> groups, ObjectID objectID) throws DataBackendException;
}
