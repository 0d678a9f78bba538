package com.ibm.mm.sdk.common;

/**
 *  This class defines common functions for <code>dkAttrGroupDef</code> subclasses.  It is an abstract class.
 */
public abstract class dkAbstractAttrGroupDef implements dkAttrGroupDef,
                                                        DKMessageId,
                                                        java.io.Serializable
{
    /**
     * Transient, so it is null after deserialization. datastoreType then returns the last cached
     * _dsType.
     */
    protected transient dkDatastore _ds = null;

    /**
     * Creates a new instance of dkAbstractAttrGroupDef.
     */
    public dkAbstractAttrGroupDef()
    { }

    /**
     * Creates a new instance of dkAbstractAttrGroupDef.
     *
     * @param ds a datastore.
     */
    public dkAbstractAttrGroupDef( dkDatastore ds )
    {
        // This calls an overridable method from a constructor. A subclass override runs before the
        // subclass's fields are initialized.
        setDatastore( ds );
    }

    /**
     * Sets the datastore.
     *
     * @param ds a datastore.
     */
    public void setDatastore( dkDatastore ds )
    {
        // Clearing with null does not reset _dsType, so the previously cached type is still
        // reported.
        _ds = ds;
    }

    /**
     * Retrieves the datastore.
     *
     * @return The datastore.
     */
    public dkDatastore getDatastore()
    {
        return _ds;
    }

    /**
     * Retrieves the type of the datastore.
     *
     * @return The type of the datastore.
     * @exception java.lang.Exception
     */
    public String datastoreType()
           throws java.lang.Exception
    {
        // The type is refreshed only when a datastore is attached. Otherwise the last cached value
        // is returned, or "" if none was ever read.
        if ( _ds != null )
        {
            // Caching in a non-transient field keeps the type available after serialization drops
            // _ds.
            _dsType = _ds.datastoreType();
        }

        return _dsType;
    }

    /**
     * Gets the name of this attribute group definition.
     *
     * @return The name of this attribute group definition.
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Sets the name of this attribute group definition.
     *
     * @param name the name of this attribute group definition.
     */
    public void setName( String name )
    {
        _name = name;
    }

    /**
     * Gets the collection of attribute definitions associated with this
     * group definition.  Not supported here; always throws a usage error.
     *
     * @return a collection of <code>dkAttrDef</code> objects.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkCollection listAttrs()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // Subclasses that hold attribute definitions must override this. The message id is 341,
        // with the runtime class name and ".listAttrs " appended.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listAttrs ", 341 );
    }

    /**
     * Gets an array of the attribute names associated with this group definition.
     *
     * @return An array of attribute names.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listAttrNames()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // This throws like listAttrs, so a subclass overriding only one of the two still fails on
        // the other.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listAttrNames ", 341 );
    }

    /**
     * Adds an attribute definition to this group definition.  Not supported here;
     * always throws a usage error.
     *
     * @param attrdef an attribute definition.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void addAttr( dkAttrDef attrdef )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".addAttr ", 341 );
    }

    /**
     * Removes the named attribute from this group definition.  Not supported here;
     * always throws a usage error.
     *
     * @param attrname the name of the attribute.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void removeAttr( String attrname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".removeAttr ", 341 );
    }

    /**
     * This method removes all data in the attribute group definition cache.
     *
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void clearCache()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // There is no cache at this level. Callers that clear caches generically get a usage error
        // unless the subclass overrides this.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".clearCache ", 341 );
    }

    /**
     * Starts as "". setName stores null unchanged.
     */
    protected String _name = "";                    // fully qualified name of this attributegroup
    /**
     * Not transient, so the cached type survives serialization while _ds does not.
     */
    protected String _dsType = "";                  // datastore type
}
