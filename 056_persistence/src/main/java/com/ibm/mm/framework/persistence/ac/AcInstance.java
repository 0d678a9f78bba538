/*
 * Declares the access control of one resource: an owner id and login name next to an original
 * owner and original roles, the id of the linked resource, roles made by createRole and added by
 * addRole, role blocks made from a block type and a permission, and creation and change dates.
 * getMemberAccess and getMemberAccessSkipOwnership both take the requesting user and their
 * enclosing groups and return a collection of permissions. Only store() and delete() declare
 * DataBackendException or ConcurrentModificationException.
 */
package com.ibm.mm.framework.persistence.ac;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.ac.AcBlockType;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.RoleBlock;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface AcInstance {

    public void addRole(RoleInstance role);

    public RoleInstance createRole(String roleName);

    public RoleBlock createRoleBlock(AcBlockType blockType, AcPermission permission);

    public void delete() throws DataBackendException, ConcurrentModificationException;

    public Date getCreated();

    public Date getLastModified();

    public TypedObjectID getLinkedResourceID();

    public Collection<AcPermission> getMemberAccess(User userInRequest, List<Group> enclosingGroups);

    public Collection<AcPermission> getMemberAccessSkipOwnership(User userInRequest, List<Group> enclosingGroups);

    public ObjectID getObjectID();

    public String getOriginalOwner();

    public List<RoleInstance> getOriginalRoles();

    public String getOwner();

    public String getOwnerLoginName();

    public List<RoleBlock> getRoleBlocks();

    public List<RoleInstance> getRoles();

    public void setCreated(Date dateCreated);

    public void setLastModified(Date dateLastModified);

    public void setLinkedResourceID(TypedObjectID linkedid);

    public void setOwner(String owner);

    public void setOwnerLoginName(String login);

    public void store() throws DataBackendException, ConcurrentModificationException;
}
