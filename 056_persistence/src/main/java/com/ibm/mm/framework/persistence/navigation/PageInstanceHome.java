/*
 * Finds, creates and lists navigation pages, and manages root and shared navigation nodes for
 * users and groups. Most lookups take the requesting user together with that user's groups. The
 * ByID forms instead take a raw entity id plus an isGroup flag that says whether the id names a
 * group. Every method here except create declares DataBackendException.
 */
package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.List;

public interface PageInstanceHome extends ResourceHome {

    /**
     * initRoot and initSharedNavigationNode both set up nodes for an entity given by id; initRoot
     * also takes that entity's login name.
     */
    public void initRoot(String entityID, String entityLoginName, boolean isGroup) throws DataBackendException;

    public void initSharedNavigationNode(String entityID, boolean isGroup) throws DataBackendException;

    public List<PageInstance> findContentChildren(User requester, List<Group> requesterGroups, PageInstance page) throws DataBackendException;

    public PageInstance findParent(User requester, List<Group> requesterGroups, ObjectID objectID) throws DataBackendException;

    public PageInstance find(User requester, List<Group> requesterGroups, ObjectID objectID) throws DataBackendException;

    public PageInstance findByID(String entityID, boolean isGroup, ObjectID objectID) throws DataBackendException;

    public PageInstance findByLocation(User anOwner, String location) throws DataBackendException;

    /**
     * create is the only method here that declares no DataBackendException. It takes the
     * requester, the groups and an int type.
     */
    public PageInstance create(User requester, List<Group> requesterGroups, int type);

    public PageInstance getRootByOwner(User requester, List<Group> requesterGroups) throws DataBackendException;

    public PageInstance getRootByOwnerByID(String entityID, boolean isGroup) throws DataBackendException;

    public PageInstance getSharedRootByOwner(User requester, List<Group> requesterGroups) throws DataBackendException;

    public String getLoginNameForEntityID(String entityID) throws DataBackendException;

    /**
     * Returns page ids as strings. The overload below bounds one batch with skip and max.
     */
    public List<String> readAllPages() throws DataBackendException;

    public List<String> readAllPages(int skip, int max) throws DataBackendException;

    /**
     * Shared navigation is added and removed by the entity's id and isGroup flag, plus the linked
     * owner's id and the linked object id.
     */
    public void addSharedNavigation(String entityID, boolean isGroup, ObjectID linkedOwnerId, ObjectID linkedOID) throws DataBackendException;

    public void removeSharedNavigation(String entityID, boolean isGroup, ObjectID linkedOwnerId, ObjectID linkedOID) throws DataBackendException;

    /**
     * An overload with an extra moveToSharedRoot flag.
     */
    public void removeSharedNavigation(String entityID, boolean isGroup, ObjectID linkedOwnerId, ObjectID linkedOID, boolean moveToSharedRoot) throws DataBackendException;
}
