/*
 * A ResourceHome for communities that is handed a PageInstanceHome through initPageInstanceHome.
 * It creates instances and ids, iterates over the communities of an owner with their groups, and
 * finds one by its own id or by the id of the object it is linked to. findByLinkedOID comes in two
 * forms: one takes a user and their groups, the other an owner given as an ObjectID.
 */
package com.ibm.mm.framework.persistence.community;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageInstanceHome;
import java.util.Iterator;
import java.util.List;

public interface CommunityInstanceHome extends ResourceHome {

    public void initPageInstanceHome(PageInstanceHome pageInstanceHome);

    public CommunityInstance create();

    public Iterator<CommunityInstance> getAllCommunityInstancesByOwner(User user, List<Group> aGroupList) throws DataBackendException;

    public ObjectID createObjectID(String id, String uniqueName);

    public CommunityInstance find(User anOwner, List<Group> aGroupList, ObjectID objectID) throws DataBackendException;

    public CommunityInstance findByLinkedOID(User anOwnerID, List<Group> aGroupList, ObjectID linkedOID) throws DataBackendException;

    public CommunityInstance findByLinkedOID(ObjectID anOwnerID, ObjectID linkedOID) throws DataBackendException;
}
