/*
 * A named role tied to a resource id. Members are added by id with a group flag and read back as
 * MemberData, and permissions are added one at a time.
 */
package com.ibm.mm.framework.persistence.ac;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import java.util.Collection;

public interface RoleInstance {

    public void addMember(String memberID, boolean isGroup);

    public void addPermission(AcPermission permission);

    public Collection<MemberData> getMembers();

    public String getName();

    public Collection<AcPermission> getPermissions();

    public ObjectID getResourceID();

    public void setName(String name);

    public void setResourceID(ObjectID resourceID);
}
