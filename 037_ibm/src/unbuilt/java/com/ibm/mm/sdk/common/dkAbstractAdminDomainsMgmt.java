package com.ibm.mm.sdk.common;

/**
 *  The abstract admin domains management class.  This class
 *  is the base administration domains management class.  It
 *  defines the methods that are used to retrieve the
 *  <code>dkAdminDomainDef</code> data.  Every method here throws
 *  a usage error; subclasses override the ones they support.
 *
 *  <br><br><b>Sample</b>
 *  <br><font size="-2"><pre>
 * <br>    dkAdminDomainsMgmt admdmnsmgmt = . . . from a datastore;
 * <br>    dkCollection collectionADD = admdmnsmgmt.listAdminDomains();
 *  </pre></font>
 * @see dkAdminDomainsMgmt
 * @see dkCollection
 */
public abstract class dkAbstractAdminDomainsMgmt implements dkAdminDomainsMgmt,
                                                            DKMessageId,
                                                            java.io.Serializable
{
    /**
     * Not serialized, because the field is transient, so after deserialization this is null until
     * setDatastore is called again. Every operation in this class throws DKUsageError with message
     * id 341, whatever the datastore holds. The message text is the text for id 341, then the
     * runtime class name, then a dot, the method name and one trailing space. Both del overloads
     * report ".del " and both retrieve overloads report ".retrieve ", so the message does not show
     * which overload was called. getClass() gives the concrete subclass, so an operation a
     * subclass did not override is reported under the subclass name.
     */
    protected transient dkDatastore _ds = null;

    /**
     * Creates a new instance of dkAbstractAdminDomainsMgmt.
     */
    public dkAbstractAdminDomainsMgmt()
    { }

    /**
     * Creates a new instance of dkAbstractAdminDomainsMgmt.
     *
     * @param ds a datastore.
     */
    public dkAbstractAdminDomainsMgmt( dkDatastore ds )
    {
        // This calls an overridable method from a constructor. A subclass override of setDatastore
        // runs before the subclass's own field initializers, so it must not depend on them.
        setDatastore( ds );
    }

    /**
     * Sets the datastore.
     *
     * @param ds a datastore.
     */
    public void setDatastore( dkDatastore ds )
    {
        // No null check. Passing null detaches the datastore, and a later non-null call replaces
        // it.
        _ds = ds;
    }

    /**
     * Retrieves the datastore.
     *
     * @return The datastore.
     */
    public dkDatastore getDatastore()
    {
        // Null when the no-argument constructor was used and setDatastore was never called, and
        // also after deserialization.
        return _ds;
    }

    /**
     * Retrieves a collection of the set of <code>dkAdminDomainDef</code> data.
     *
     * @return A collection of <code>dkAdminDomainDef</code> data.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkCollection listAdminDomains()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".listAdminDomains ", 341 );
    }

    /**
     * Retrieves a list of the <code>dkAdminDomainDef</code> names.
     *
     * @return A list of <code>dkAdminDomainDef</code> names.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listAdminDomainNames()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".listAdminDomainNames ", 341 );
    }

    /**
     * Adds an <code>dkAdminDomainDef</code>.
     *
     * @param admdmndef an <code>dkAdminDomainDef</code>.
     * @exception com.ibm.mm.sdk.common.DKAlreadyExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void add( dkAdminDomainDef admdmndef )
           throws com.ibm.mm.sdk.common.DKAlreadyExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".add ", 341 );
    }

    /**
     * Deletes an <code>dkAdminDomainDef</code>.
     *
     * @param admdmndef an <code>dkAdminDomainDef</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void del( dkAdminDomainDef admdmndef )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".del ", 341 );
    }

    /**
     * Deletes an <code>dkAdminDomainDef</code>.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void del( String admdmnname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".del ", 341 );
    }

    /**
     * Updates an <code>dkAdminDomainDef</code>.
     *
     * @param admdmndef an <code>dkAdminDomainDef</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void update( dkAdminDomainDef admdmndef )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".update ", 341 );
    }

    /**
     * retrieve an <code>dkAdminDomainDef</code>.
     *
     * @param admdmndef an <code>dkAdminDomainDef</code>.
     * @return A <code>dkAdminDomainDef</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkAdminDomainDef retrieve( dkAdminDomainDef admdmndef )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".retrieve ", 341 );
    }

    /**
     * retrieve an <code>dkAdminDomainDef</code>.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @return A <code>dkAdminDomainDef</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkAdminDomainDef retrieve( String admdmnname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".retrieve ", 341 );
    }

    /**
     * Retrieves a list of the user names that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @return A list of the user names that are associated with the specified <code>dkAdminDomainDef</code> name.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listUserNames( String admdmnname )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".listUserNames ", 341 );
    }

    /**
     * Add a list of the user names that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @param usernames a list of the user names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void addUserNames( String admdmnname, String [] usernames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".addUserNames ", 341 );
    }

    /**
     * Remove a list of the user names that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param usernames a list of the user names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void removeUserNames( String [] usernames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".removeUserNames ", 341 );
    }

    /**
     * Retrieves a list of the user group names that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @return A list of the group names that are associated with the specified <code>dkAdminDomainDef</code> name.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listGroupNames( String admdmnname )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".listGroupNames ", 341 );
    }

    /**
     * Add a list of the user group names that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @param groupnames a list of the user group names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void addGroupNames( String admdmnname, String [] groupnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".addGroupNames ", 341 );
    }

    /**
     * Remove a list of the group names that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param groupnames a list of the user group names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void removeGroupNames( String [] groupnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".removeGroupNames ", 341 );
    }

    /**
     * Retrieves a list of the privilege sets (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @return A list of the privilege sets (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listPrivSetNames( String admdmnname )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".listPrivSetNames ", 341 );
    }

    /**
     * Add a list of the privilege sets (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @param privsetnames a list of privilege sets names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void addPrivSetNames( String admdmnname, String [] privsetnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".addPrivSetNames ", 341 );
    }

    /**
     * Remove a list of the privilege sets (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @param privsetnames a list of privilege sets names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void removePrivSetNames( String admdmnname, String [] privsetnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".removePrivSetNames ", 341 );
    }

    /**
     * Retrieves a list of the access control list (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @return A list of the access control lists (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listACLNames( String admdmnname )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".listACLNames ", 341 );
    }

    /**
     * Add a list of the access control list (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @param aclnames a list of access control list (names).
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void addACLNames( String admdmnname, String [] aclnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".addACLNames ", 341 );
    }

    /**
     * Remove a list of the access control list (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @param aclnames a list of access control list (names).
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void removeACLNames( String admdmnname, String [] aclnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".removeACLNames ", 341 );
    }

    /**
     * Retrieves a list of the resource managers (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @return A list of the name of resource managers that is associated with the name of an administration domain.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listResourceMgrNames( String admdmnname )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".listResourceMgrNames ", 341 );
    }

    /**
     * Add a list of the resource manager (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @param resmgrnames a list of resource manager names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void addResourceMgrNames( String admdmnname, String [] resmgrnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".addResourceMgrNames ", 341 );
    }

    /**
     * Remove a list of the resource managers (names) that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param resmgrnames a list of resource manager names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void removeResourceMgrNames( String [] resmgrnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".removeResourceMgrNames ", 341 );
    }

    /**
     * Retrieves a list of the SMS collection names that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @return A list of the SMS collection names that are associated with the specified <code>dkAdminDomainDef</code> name.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listSMSCollectionNames( String admdmnname )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".listSMSCollectionNames ", 341 );
    }

    /**
     * Add a list of the SMS collection names that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @param smscollectionnames a list of collection names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void addSMSCollectionNames( String admdmnname, String [] smscollectionnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".addSMSCollectionNames ", 341 );
    }

    /**
     * Remove a list of the SMS collection names that are associated with the specified <code>dkAdminDomainDef</code> name.
     *
     * @param smscollectionnames a list of collection names.
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void removeSMSCollectionNames( String [] smscollectionnames )
           throws com.ibm.mm.sdk.common.DKNotExistException,
                  com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".removeSMSCollectionNames ", 341 );
    }

    /**
     * Retrieve the administration domain ID for a particular named administration domain.
     *
     * @param admdmnname an <code>dkAdminDomainDef</code> name.
     * @return The administration domain ID.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public int getIDfromName( String admdmnname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".getIDfromName ", 341 );
    }

    /**
     * Create an <code>dkAdminDomainDef</code>.
     *
     * @return A <code>dkAdminDomainDef</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkAdminDomainDef createAdminDomain()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // throw usage error if we got to this method
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".createAdminDomain ", 341 );
    }
}
