/*
 * Base implementation of user and group management against a datastore. Apart from the datastore
 * getter and setter, each operation throws DKUsageError built from message 341, the runtime class
 * name and an operation label. A subclass therefore supports only the operations it overrides.
 * Because getClass() is used, the message names the concrete subclass rather than this class.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class dkAbstractUserMgmt
    implements dkUserManagement, DKMessageId, DKConstant, Serializable
{

    public dkAbstractUserMgmt()
    {
        _ds = null;
    }

    public dkAbstractUserMgmt(dkDatastore dataStore)
    {
        // Goes through setDatastore, so a subclass that overrides the setter also sees the
        // datastore passed at construction.
        setDatastore(dataStore);
    }

    public void setDatastore(dkDatastore dataStore)
    {
        _ds = dataStore;
    }

    public dkDatastore getDatastore()
    {
        return _ds;
    }

    /**
     * Factory and lookup hooks for user definitions. Both throw here, so a subclass must supply
     * them before any definition can be created or retrieved.
     */
    public dkUserDef createUserDef()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".createUserDef ", 341);
    }

    public dkUserDef retrieveUserDef(String userName)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".retrieveUserDef ", 341);
    }

    /**
     * Reports the addUser label, as both addUser overloads do, so these three calls produce the
     * same message text.
     */
    public void add(dkUserDef u)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addUser ", 341);
    }

    public void addUser(String userName, String password)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addUser ", 341);
    }

    public void addUser(String userName, String password, dkProfile userToken)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addUser ", 341);
    }

    /**
     * update is overloaded for users and groups. This user form reports updateUserDef and the
     * group form reports updateUserGroup.
     */
    public void update(dkUserDef userDef)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".updateUserDef ", 341);
    }

    public void changePassword(String userName, String oldPassword, String newPassword)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".changePassword ", 341);
    }

    /**
     * delUser takes an id string and del takes a definition object; both report the delUser label.
     */
    public void delUser(String id)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".delUser ", 341);
    }

    public void del(dkUserDef u)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".delUser ", 341);
    }

    public void deleteUserDef(String userName)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".deleteUserDef ", 341);
    }

    /**
     * listUsers returns names as a String array, while listUserDefs returns definitions in a
     * dkCollection. Both report the listUsers label.
     */
    public String[] listUsers()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listUsers ", 341);
    }

    public dkCollection listUserDefs()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listUsers ", 341);
    }

    /**
     * As with users, group names come back as a String array and group definitions as a
     * dkCollection, and both report listUserGroups.
     */
    public String[] listUserGroups()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listUserGroups ", 341);
    }

    public dkCollection listUserGroupDefs()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listUserGroups ", 341);
    }

    public dkUserGroupDef createUserGroupDef()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".createUserGroupDef ", 341);
    }

    public dkUserGroupDef retrieveUserGroupDef(String groupName)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".retrieveUserGroupDef ", 341);
    }

    public void addUserGroup(String groupName)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addUserGroup ", 341);
    }

    /**
     * Besides the group name, this overload takes a dkProfile; it shares the addUserGroup label
     * with the one-argument form and with add(dkUserGroupDef).
     */
    public void addUserGroup(String groupName, dkProfile ctx)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addUserGroup ", 341);
    }

    public void add(dkUserGroupDef g)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addUserGroup ", 341);
    }

    public void update(dkUserGroupDef g)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".updateUserGroup ", 341);
    }

    public void delUserGroup(String id)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".delUserGroup ", 341);
    }

    /**
     * The del and add overloads here are chosen at compile time by the argument's declared type,
     * dkUserDef or dkUserGroupDef.
     */
    public void del(dkUserGroupDef g)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".delUserGroup ", 341);
    }

    public void deleteUserGroupDef(String groupName)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".deleteUserGroupDef ", 341);
    }

    /**
     * Membership changes take a user name and a group name as strings, not definition objects.
     */
    public void addToGroup(String userName, String groupName)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addToGroup ", 341);
    }

    public void removeFromGroup(String userName, String groupName)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".removeFromGroup ", 341);
    }

    public void clearCache()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".clearCache ", 341);
    }

    /**
     * Declared to throw DKNotExistException, but this base class throws DKUsageError for any
     * argument.
     */
    public boolean isAdminUser(String userName)
        throws DKNotExistException, DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".isAdminUser ", 341);
    }

    /**
     * Because this field is transient, it is null after deserialization until setDatastore is
     * called.
     */
    protected transient dkDatastore _ds;
}
