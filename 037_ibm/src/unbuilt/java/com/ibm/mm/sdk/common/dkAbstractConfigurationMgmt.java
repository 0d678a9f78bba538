package com.ibm.mm.sdk.common;

/**
 *  The abstract configuration management class.
 *  This class is the base configuration management class.
 *
 *  @see dkConfigurationMgmt
 */
public abstract class dkAbstractConfigurationMgmt implements dkConfigurationMgmt,
                                                             DKMessageId,
                                                             java.io.Serializable
{
    /**
     * Transient, so it is null after deserialization until setDatastore is called again.
     */
    protected transient dkDatastore _ds = null;

    /**
     * Creates a new instance of dkAbstractConfigurationMgmt.
     */
    public dkAbstractConfigurationMgmt()
    { }

    /**
     * Creates a new instance of dkAbstractConfigurationMgmt.
     *
     * @param ds a datastore.
     */
    public dkAbstractConfigurationMgmt( dkDatastore ds )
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
     * This method removes all data in the configuration management cache.
     *
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void clearCache()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // This is the only operation at this level. It throws DKUsageError with id 341, the
        // runtime class name and ".clearCache " appended.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".clearCache ", 341 );
    }
}
