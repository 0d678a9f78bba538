/*
 * Base class for extended data objects. It holds a pid, a transient datastore link, parent and
 * root objects, a class name and a rank, and leaves content handling to subclasses as abstract
 * methods: reading and writing bytes, moving content to and from client files, copying data and
 * cloning a skeleton. Most other operations throw DKUsageError built from message 341, the
 * concrete class name and a method label, so a subclass enables each one by overriding it. Some
 * return fixed defaults instead: length 0, affiliated type 0, empty MIME and content types, an
 * empty open handler, and synchronous open. The instance initializer runs before either
 * constructor body and sets parent and root to null, the class name to empty and the rank to -1.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkAbstractXDO
    implements dkXDO, Serializable
{

    protected dkAbstractXDO()
    {
        pidP = null;
        datastore = null;
    }

    /**
     * The argument is not read. The new object starts with the same state as one built by the
     * no-argument constructor.
     */
    protected dkAbstractXDO(dkAbstractXDO x)
    {
        pidP = null;
        datastore = null;
    }

    public abstract String getObjectType();

    public abstract void setNull();

    public abstract boolean isNull();

    /**
     * Takes a dkXDOBase, so it overloads rather than overrides Object.equals; hash-based
     * collections and other callers of equals(Object) do not reach it.
     */
    public boolean equals(dkXDOBase xdo)
        throws DKException
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".equals() ", 341);
    }

    public boolean notEqual(dkXDOBase xdo)
        throws DKException
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".notEqual() ", 341);
    }

    /**
     * This setter always throws here, while getPid returns pidP. pidP stays null unless a subclass
     * assigns it.
     */
    public void setPid(DKPid pid)
        throws DKUsageError
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".setPid() ", 341);
    }

    public DKPid getPid()
    {
        return pidP;
    }

    public abstract DKPid getPidObject();

    public abstract void setPidObject(DKPid pid)
        throws DKException;

    public void add()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341);
    }

    public void add(String dbsFilename)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add(fn) ", 341);
    }

    public void retrieve()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341);
    }

    public void retrieve(String dbsFilename)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".retrieve(fn) ", 341);
    }

    public void update()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".update() ", 341);
    }

    public void update(String dbsFilename)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".update(fn) ", 341);
    }

    public void del()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".del() ", 341);
    }

    public void del(boolean andPost)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".del() ", 341);
    }

    public abstract void getContentToClientFile(String fileName, int option)
        throws DKException, Exception;

    public abstract void setContentFromClientFile(String fileName)
        throws DKException;

    public abstract boolean isContentChanged();

    public abstract boolean isSet();

    public abstract void copyData(dkXDO xdo)
        throws DKException, Exception;

    public boolean compareData(dkXDO xdo)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".compareData() ", 341);
    }

    public short protocol()
    {
        return 12;
    }

    public int size()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".size() ", 341);
    }

    /**
     * Unlike size(), which throws, length() reports 0 for a base instance.
     */
    public int length()
        throws DKException, Exception
    {
        return 0;
    }

    public dkDatastore datastore()
    {
        return datastore;
    }

    public dkDatastore getDatastore()
    {
        return datastore;
    }

    /**
     * Assigning the same reference returns early; in either branch datastore ends up equal to the
     * argument, and null is accepted.
     */
    public void setDatastore(dkDatastore dataStore)
    {
        if(datastore == dataStore)
        {
            return;
        } else
        {
            datastore = dataStore;
            return;
        }
    }

    public abstract dkXDO cloneSkeleton()
        throws DKUsageError, Exception;

    /**
     * The get/set pairs for affiliated type, MIME type and content type are asymmetric: the
     * getters return 0 or an empty string, and the setters throw. A base instance can be read but
     * not changed.
     */
    public int getAffiliatedType()
        throws DKException, Exception
    {
        return 0;
    }

    public void setAffiliatedType(int oid)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".setAffiliatedType() ", 341);
    }

    public String getMimeType()
        throws DKException, Exception
    {
        return "";
    }

    public void setMimeType(String value)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".setMimeType() ", 341);
    }

    public String getContentType()
        throws DKException, Exception
    {
        return "";
    }

    public void setContentType(String value)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".setContentType() ", 341);
    }

    public void addExtension(String kwd, dkExtension ext)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addExtension() ", 341);
    }

    public void removeExtension(String kwd)
        throws DKException
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".removeExtension() ", 341);
    }

    public dkExtension getExtension(String kwd)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".getExtension() ", 341);
    }

    public abstract byte[] getContent()
        throws DKException, Exception;

    public abstract void setContent(byte content[])
        throws DKException;

    public Object getOption(int optId)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".getOption() ", 341);
    }

    public void setOption(int optId, Object value)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".setOption() ", 341);
    }

    /**
     * Rank is stored without range checks; until this is called, getRank returns the initial -1.
     */
    public void setRank(int xRank)
    {
        _xRank = xRank;
    }

    public int getRank()
    {
        return _xRank;
    }

    public void setKeyValues(DKNVPair keys[])
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".setKeyValues() ", 341);
    }

    public DKNVPair[] getKeyValues()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".getKeyValues() ", 341);
    }

    public void toXMLTree(Object ddo, Object xml, int option)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".toXMLTree() ", 341);
    }

    public void setValue(Object attValue)
        throws DKUsageError
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".setValue() ", 341);
    }

    public Object getValue()
        throws DKUsageError
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".getValue() ", 341);
    }

    /**
     * No-op hook; a subclass can override it to react before its value is removed.
     */
    public void deletingValue()
    {
    }

    public void open()
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".open() ", 341);
    }

    public void open(String options)
        throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".open(fn) ", 341);
    }

    /**
     * Both open-handler setters do nothing here, and getOpenHandler always returns an empty
     * string, so handlers set on a base instance are not kept.
     */
    public void setInstanceOpenHandler(String handler, boolean overWritable)
    {
    }

    public void setClassOpenHandler(String handler, boolean overWritable)
    {
    }

    public String getOpenHandler()
    {
        return "";
    }

    /**
     * Reports synchronous open even though open() itself throws in this class.
     */
    public boolean isOpenSynchronous()
    {
        return true;
    }

    public dkDataObjectBase getParent()
    {
        return _parentObject;
    }

    public void setParent(dkDataObjectBase parent)
    {
        _parentObject = parent;
    }

    public dkDataObjectBase getRootObject()
    {
        return _rootObject;
    }

    public void setRootObject(dkDataObjectBase root)
    {
        _rootObject = root;
    }

    /**
     * Falls back to getObjectType() while _className is empty. For example, after setClassName("")
     * the subclass's object type is returned, and after setClassName("X") the value "X" is
     * returned.
     */
    public String getClassName()
        throws DKException, Exception
    {
        String val = "";
        if(_className.equals(""))
            val = getObjectType();
        else
            val = _className;
        return val;
    }

    public void setClassName(String classType)
        throws DKException, Exception
    {
        _className = classType;
    }

    protected dkDataObjectBase _parentObject;
    protected dkDataObjectBase _rootObject;
    /**
     * Because this field is transient, it is null after deserialization until setDatastore is
     * called.
     */
    protected transient dkDatastore datastore;
    protected String _className;
    protected DKPidXDO pidP;
    /**
     * -1 is the starting rank, kept until setRank replaces it.
     */
    private int _xRank;

    {
        // Instance initializer: it runs before each constructor body, so both constructors start
        // from these defaults. getClassName depends on _className being non-null here.
        _parentObject = null;
        _rootObject = null;
        _className = "";
        _xRank = -1;
    }
}
