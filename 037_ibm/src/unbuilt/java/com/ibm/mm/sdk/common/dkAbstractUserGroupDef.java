/*
 * Holds the common fields of a user-group definition: name, description, a datastore link and a
 * cached datastore type. Every membership operation (listing users or their names, adding or
 * removing a user, clearing the cache) throws DKUsageError built from message 341, the runtime
 * class name and the method label. A subclass therefore supports only the operations it overrides.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkAbstractUserGroupDef
    implements dkUserGroupDef, DKMessageId, Serializable
{

    public dkAbstractUserGroupDef()
    {
        _ds = null;
    }

    public dkAbstractUserGroupDef(dkDatastore dataStore)
    {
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
     * Refreshes _dsType from the attached datastore when there is one. Otherwise it returns the
     * last cached value, which is initially empty.
     */
    public String datastoreType()
        throws Exception
    {
        if(_ds != null)
            _dsType = _ds.datastoreType();
        return _dsType;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getDescription()
    {
        return _desc;
    }

    public void setDescription(String desc)
    {
        _desc = desc;
    }

    /**
     * listUsers returns whole definitions as a dkCollection, while listUserNames returns only
     * names; in this base class both throw.
     */
    public dkCollection listUsers()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listUsers ", 341);
    }

    public String[] listUserNames()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".listUserNames ", 341);
    }

    public void addUser(dkUserDef userDef)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addUser ", 341);
    }

    public void removeUser(String userName)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".removeUser ", 341);
    }

    public void clearCache()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".clearCache ", 341);
    }

    protected String _name = "";
    protected String _dsType = "";
    protected String _desc = "";
    protected short _id = 0;
    /**
     * Because this field is transient, it is null after deserialization until setDatastore is
     * called again.
     */
    protected transient dkDatastore _ds;
}
