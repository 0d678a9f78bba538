package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.ModifiableRole;
import com.ibm.mashups.user.Entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * A role of the file store's access control: its name, members and permissions.
 */
public class ModifiableRoleImpl implements ModifiableRole {

    private final String name;

    private final List<Entity> members = new ArrayList<Entity>();

    private final EnumSet<AcPermission> permissions = EnumSet.noneOf(AcPermission.class);

    private ObjectID resourceID;

    /**
     * @param name the name of the role
     * @param permission the name of the permission that the role holds (see {@link AcPermission})
     */
    public ModifiableRoleImpl(String name, String permission) {
        this.name = name;
        AcPermission acPermission = AcPermission.getByName(permission);
        if (acPermission != null) {
            permissions.add(acPermission);
        }
    }

    public String getName() {
        return name;
    }

    public ObjectID getObjectID() {
        return resourceID;
    }

    public ObjectID getAcResourceID() {
        return resourceID;
    }

    /**
     * @param resourceID the id of the file store entry that the role is defined on
     */
    public void setAcResourceID(ObjectID resourceID) {
        this.resourceID = resourceID;
    }

    public Collection<Entity> getMembers() {
        return Collections.unmodifiableList(members);
    }

    public void addMember(Entity member) {
        members.add(member);
    }

    public void addPermission(AcPermission permission) {
        permissions.add(permission);
    }

    /**
     * @return the permissions that the role holds, with those they imply
     */
    public Collection<AcPermission> getPermissions() {
        return AcPermission.getImplicitPermissions(permissions);
    }
}
