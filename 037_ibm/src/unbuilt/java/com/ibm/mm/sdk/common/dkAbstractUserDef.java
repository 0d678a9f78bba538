/*
 * Holds the common fields of a user definition (name, full name, description, password and a
 * datastore link) with plain getters and setters. Changing the password is not supported here and
 * always throws DKUsageError. The datastore reference is transient, so it is not serialized with
 * the rest of the object.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkAbstractUserDef
    implements dkUserDef, DKMessageId, Serializable
{

    public dkAbstractUserDef()
    {
        _ds = null;
    }

    public dkAbstractUserDef(dkDatastore dataStore)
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
     * When a datastore is attached, this asks it for its type and caches the answer in _dsType.
     * Without a datastore it returns the last cached value, which starts out empty.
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

    public String getFullName()
    {
        return _fullName;
    }

    public void setFullName(String fname)
    {
        String oldName = _fullName;
        _fullName = fname;
    }

    public void setPassword(String password)
    {
        _auth = password;
    }

    public void changePassword(String curPasswd, String newPasswd)
        throws DKException, Exception
    {
        // The message is built from message 341, the runtime class name and the method label, so
        // it names the concrete subclass that was called.
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".changePassword ", 341);
    }

    protected String _name = "";
    protected String _fullName = "";
    protected String _dsType = "";
    protected String _desc = "";
    protected String _auth = "";
    /**
     * Because this field is transient, it is null after deserialization until setDatastore is
     * called, and datastoreType then falls back to the cached _dsType.
     */
    protected transient dkDatastore _ds;
}
