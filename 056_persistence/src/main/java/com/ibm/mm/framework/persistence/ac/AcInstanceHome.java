/*
 * A ResourceHome for access control instances that also creates new ones, finds one by typed id
 * for a user and their enclosing groups, and sets an instance's owner from a user and groups.
 */
package com.ibm.mm.framework.persistence.ac;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.List;

public interface AcInstanceHome extends ResourceHome {

    public AcInstance create();

    public AcInstance find(User user, List<Group> enclosingGroups, TypedObjectID objectID) throws DataBackendException;

    public void setAcOwner(AcInstance acInstance, User user, List<Group> enclosingGroups) throws DataBackendException;
}
