/*
 * Represents one named role of a resource: the permissions it grants and its members. Each member
 * is a MemberDataImpl holding an identifier and a group flag. The copy constructor gives
 * AcInstanceImpl snapshot roles whose lists are independent of the live ones.
 */
package com.ibm.mm.server.persistence.ac;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mm.framework.persistence.ac.MemberData;
import com.ibm.mm.framework.persistence.ac.RoleInstance;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.ObjectIDImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class RoleInstanceImpl implements RoleInstance
{
    private static final String COPYRIGHT = 
            "Licensed Materials - Property of Sample Software Ltd., , " +
            "(C) 5724-U69 Copyright Sample Software Ltd. 2008, 2010 - " + 
            "All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule " +
            "Contract with Sample Software Ltd.";
    
    /**
     * Separator used for the IDs.
     */
    public static final char ID_SEPARATOR = '-';


    private ObjectID resourceID;

    /**
     * The name of the role.
     */
    private String name;

    ArrayList<MemberData> members;

    ArrayList<AcPermission> permissions;

    public RoleInstanceImpl()
    {
        super();
        permissions = new ArrayList<AcPermission>();
        members = new ArrayList<MemberData>();
    }

    /**
     * Copies the role into new permission and member lists.
     * Used by AcInstanceImpl after load and/or store.
     *
     * @param role The role instance to copy
     */
    public RoleInstanceImpl(RoleInstance role)
    {
        // The ID and name are shared. Both lists are rebuilt, so adding or removing entries in
        // either role does not affect the other, though the element objects are the same.
        this.resourceID = role.getResourceID();
        this.name = role.getName();

        this.permissions = new ArrayList<AcPermission>();
        for (AcPermission permission : role.getPermissions())
        {
            permissions.add(permission);
        }

        this.members = new ArrayList<MemberData>();
        for (MemberData member : role.getMembers())
        {
            members.add(member);
        }
    }

    public void addMember(String memberID, boolean isGroup)
    {
        MemberDataImpl newMember = new MemberDataImpl(memberID, isGroup);
        members.add(newMember);
    }

    public void addPermission(AcPermission permission)
    {
        permissions.add(permission);
    }

    public Collection<MemberData> getMembers()
    {
        return members;
    }

    public String getName()
    {
        return name;
    }

    public Collection<AcPermission> getPermissions()
    {
        return permissions;
    }

    /**
     * Removes only the first member with a matching identifier, user or group, and reports whether
     * one was found. Returning right after the removal keeps the iterator from moving on over a
     * changed list.
     */
    public boolean removeMember(String memberID)
    {
        Iterator iterator = members.iterator();

        MemberData member;

        while (iterator.hasNext())
        {
            member = (MemberData) iterator.next();
            if (member.getId().equals(memberID))
            {
                // remove matches by MemberDataImpl.equals, identifier plus group flag. The first
                // equal element is therefore the one just found.
                members.remove(member);
                return true;
            }
        }
        return false;

    }

    public void removeMembers()
    {
        members.clear();
    }

    public void removePermission(AcPermission permissionIn)
    {
        for (AcPermission permission : permissions)
        {
            // Permissions are compared by reference. The loop stops at the first match, so the
            // for-each never continues after the list has changed.
            if (permission == permissionIn)
            {
                permissions.remove(permission);
                return;
            }
        }
    }

    public void removePermissions()
    {
        permissions.clear();
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @param permissions A Collection holding all the permissions that are to be granted
     */
    public void setPermissions(Collection<AcPermission> permissions)
    {
        // The given collection is copied, so later changes to it do not affect the role. A null
        // argument throws NullPointerException.
        this.permissions = new ArrayList<AcPermission>(permissions);
    }

    /**
     * Always returns true.
     */
    public boolean existsInDB()
    {
        return true;
    }

    public void setObjectID(ObjectID objectID)
    {
        throw new UnsupportedOperationException();
    }

    public ObjectID getObjectID()
    throws DataBackendException
    {
        // Example: resource identifier "abc" and name "editors" give the role ID "abc-editors". A
        // role missing either part throws DataBackendException.
        if (resourceID != null && name != null) {
            String roleID = resourceID.getIdentifier() + ID_SEPARATOR +name;
            return new ObjectIDImpl(roleID);
        } else {
            throw new DataBackendException("ROLE_INCOMPLETE");
        }
    }

    public ObjectID getResourceID()
    {
        return resourceID;
    }

    public void setResourceID(ObjectID resourceID)
    {
        this.resourceID = resourceID;
    }

    public static class MemberDataImpl implements MemberData
    {
        private String id;

        private boolean isGroup;

        public MemberDataImpl(String id, boolean isGroup)
        {
            this.id = id;
            this.isGroup = isGroup;
        }

        public String getId()
        {
            return id;
        }

        public boolean isGroup()
        {
            return isGroup;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object instanceof MemberData)
            {
                MemberData in = (MemberData) object;
                // Members are equal only when both the identifier and the group flag match, so a
                // user and a group with the same identifier stay distinct.
                if (this.id.equals(in.getId()) && (this.isGroup == in.isGroup()))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

    }
}
