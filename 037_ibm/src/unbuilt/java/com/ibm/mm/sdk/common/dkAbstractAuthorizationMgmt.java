package com.ibm.mm.sdk.common;

/**
 *  The abstract mechanism for authorization management.
 *  This class is the base authorization management class.
 *  It defines the methods that are used to maintain security
 *  privileges and users authorization.
 *
 *  @see dkAuthorizationMgmt
 *  @see dkPrivilege
 *  @see dkPrivilegeGroup
 *  @see dkPrivilegeSet
 */
public abstract class dkAbstractAuthorizationMgmt implements dkAuthorizationMgmt,
                                                             DKMessageId,
                                                             java.io.Serializable
{
    /**
     * Transient, so it is null after deserialization until setDatastore is called again. Every
     * operation below throws DKUsageError with id 341 unless a subclass overrides it.
     */
    protected transient dkDatastore _ds = null;

    /**
     * Creates a new instance of dkAbstractAuthorizationMgmt.
     */
    public dkAbstractAuthorizationMgmt()
    { }

    /**
     * Creates a new instance of dkAbstractAuthorizationMgmt.
     *
     * @param ds a datastore.
     */
    public dkAbstractAuthorizationMgmt( dkDatastore ds )
    {
        // This calls an overridable method from a constructor. A subclass override runs before the
        // subclass's own fields are initialized.
        setDatastore( ds );
    }

    /**
     * Sets the datastore.
     *
     * @param ds a datastore.
     */
    public void setDatastore( dkDatastore ds )
    {
        // No null check. Null detaches the datastore.
        _ds = ds;
    }

    /**
     * Retrieves the datastore.
     *
     * @return The datastore.
     */
    public dkDatastore getDatastore()
    {
        // Null when built with the no-argument constructor or after deserialization.
        return _ds;
    }

    /**
     * This method returns the list of the privilege sets for the current
     * administration domain.
     *
     * @return a dkCollection of <code>dkPrivilegeSet</code>s.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkCollection listPrivilegeSets()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message is the text for id 341, then the runtime class name, then
        // ".listPrivilegeSets ". getClass() reports the concrete subclass that lacks the override.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listPrivilegeSets ", 341 );
    }

    /**
     * This method returns the list of the privilege set names for the current
     * administration domain.
     *
     * @return a String array with the names of the privilege sets.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listPrivilegeSetNames()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listPrivilegeSetNames ", 341 );
    }

    /**
     * Creates an instance of <code>dkPrivilegeSet</code> and defines
     * a new privilege set.
     *
     * @return a <code>dkPrivilegeSet</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkPrivilegeSet createPrivilegeSet()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".createPrivilegeSet ", 341 );
    }

    /**
     * Adds a privilege set to the administration domain.
     *
     * @param privset a <code>dkPrivilegeSet</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void add( dkPrivilegeSet privset )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // add, del and update are overloaded by argument type. The message therefore names the
        // kind of object, ".addPrivilegeSet ", rather than the Java method name, which shows which
        // overload was reached.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".addPrivilegeSet ", 341 );
    }

    /**
     * Deletes a privilege set from the administration domain.
     *
     * @param privset a <code>dkPrivilegeSet</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void del( dkPrivilegeSet privset )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".delPrivilegeSet ", which differs from deletePrivilegeSet, the
        // by-name variant.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".delPrivilegeSet ", 341 );
    }

    /**
     * Deletes a privilege set from the administration domain given the privilege set name.
     *
     * @param privsetname the name of a <code>dkPrivilegeSet</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void deletePrivilegeSet( String privsetname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // This is the by-name counterpart of del(dkPrivilegeSet). Its message suffix matches its
        // own method name.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".deletePrivilegeSet ", 341 );
    }

    /**
     * Updates a privilege set to an existing privilege set.
     *
     * @param privset a <code>dkPrivilegeSet</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void update( dkPrivilegeSet privset )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".updatePrivilegeSet ", naming the object kind, as for add and
        // del.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".updatePrivilegeSet ", 341 );
    }

    /**
     * Retrieves a privilege set from the administration domain given the privilege set name.
     *
     * @param privsetname a string with a name of a <code>dkPrivilegeSet</code>.
     * @return a <code>dkPrivilegeSet</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkPrivilegeSet retrievePrivilegeSet( String privsetname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".retrievePrivilegeSet ", 341 );
    }

    /**
     * Retrieves a user privilege set from the administration domain given the privilege set name.
     *
     * @param privsetname a string with a name of a <code>dkPrivilegeSet</code>.
     * @return a <code>dkPrivilegeSet</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkPrivilegeSet retrieveUserPrivilegeSet( String privsetname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // Kept separate from retrievePrivilegeSet and from the user group variant. Each must be
        // overridden on its own.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".retrieveUserPrivilegeSet ", 341 );
    }

    /**
     * Retrieves a user group privilege set from the administration domain
     * given the user group privilege set name.
     *
     * @param privsetname a string with a name of a <code>dkPrivilegeSet</code>.
     * @return a <code>dkPrivilegeSet</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkPrivilegeSet retrieveUserGroupPrivilegeSet( String privsetname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".retrieveUserGroupPrivilegeSet ", 341 );
    }

    /**
     * This method returns the list of the privileges for the current datastore.
     *
     * @return a dkCollection of <code>dkPrivilege</code>s.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkCollection listPrivileges()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listPrivileges ", 341 );
    }

    /**
     * This method returns the list of the privilege names for the current datastore.
     *
     * @return a String array with the names of the privileges.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listPrivilegeNames()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listPrivilegeNames ", 341 );
    }

    /**
     * Creates an instance of dkPrivilege and defines
     * a new privilege.
     *
     * @return a <code>dkPrivilege</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkPrivilege createPrivilege()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".createPrivilege ", 341 );
    }

    /**
     * Adds a privilege to the datastore.
     *
     * @param privilege a <code>dkPrivilege</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     * @see #createPrivilege()
     */
    public void add( dkPrivilege privilege )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".addPrivilege ", which tells this overload apart from the
        // privilege set and privilege group ones.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".addPrivilege ", 341 );
    }

    /**
     * Deletes a privilege from the datastore.
     *
     * @param privilege a <code>dkPrivilege</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void del( dkPrivilege privilege )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".delPrivilege ", naming the object kind rather than the method.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".delPrivilege ", 341 );
    }

    /**
     * Deletes a privilege from the datastore given the privilege name.
     *
     * @param privilegename a string with a name of a <code>dkPrivilege</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void deletePrivilege( String privilegename )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".deletePrivilege ", 341 );
    }

    /**
     * Updates a privilege to an existing privilege.
     *
     * @param privilege a <code>dkPrivilege</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void update( dkPrivilege privilege )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".updatePrivilege ".
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".updatePrivilege ", 341 );
    }

    /**
     * Retrieves a privilege from the datastore.
     *
     * @param privilegename a string with a name of a <code>dkPrivilege</code>.
     * @return a <code>dkPrivilege</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkPrivilege retrievePrivilege( String privilegename )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".retrievePrivilege ", 341 );
    }

    /**
     * This method returns the list of the privilege groups for the current datastore.
     *
     * @return a dkCollection of <code>dkPrivilegeGroup</code>s.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkCollection listPrivilegeGroups()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".listPrivilegeGroup ", the same text listPrivilegeGroupNames
        // uses, so the message alone does not tell the two apart.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listPrivilegeGroup ", 341 );
    }

    /**
     * This method returns the list of the privilege group names for
     * the current datastore.
     *
     * @return a String array with the names of the privilege groups.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listPrivilegeGroupNames()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // This shares the ".listPrivilegeGroup " suffix with listPrivilegeGroups.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listPrivilegeGroup ", 341 );
    }

    /**
     * Creates an instance of dkPrivilegeGroup.
     *
     * @return a <code>dkPrivilegeGroup</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkPrivilegeGroup createPrivilegeGroup()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".createPrivilegeGroup ", 341 );
    }

    /**
     * Adds a privilege group to the datastore.
     *
     * @param privgroup a <code>dkPrivilegeGroup</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void add( dkPrivilegeGroup privgroup )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".addPrivilegeGroup ".
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".addPrivilegeGroup ", 341 );
    }

    /**
     * Deletes a privilege group from the datastore.
     *
     * @param privgroup a <code>dkPrivilegeGroup</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void del( dkPrivilegeGroup privgroup )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".delPrivilegeGroup ".
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".delPrivilegeGroup ", 341 );
    }

    /**
     * Deletes a privilege group from the datastore given the privilege group name.
     *
     * @param privgroupname a string with a name of a <code>dkPrivilegeGroup</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void deletePrivilegeGroup( String privgroupname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".deletePrivilegeGroup ", 341 );
    }

    /**
     * Updates a privilege group to an existing privilege group.
     *
     * @param privgroup a <code>dkPrivilegeGroup</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void update( dkPrivilegeGroup privgroup )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".updatePrivilegeGroup ".
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".updatePrivilegeGroup ", 341 );
    }

    /**
     * Retrieves a privilege group from the datastore.
     *
     * @param privgroupname a string with a name of a <code>dkPrivilegeGroup</code>.
     * @return a <code>dkPrivilegeGroup</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkPrivilegeGroup retrievePrivilegeGroup( String privgroupname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".retrievePrivilegeGroup ", 341 );
    }

    /**
     * Get the list of the access control lists for
     * the current datastore.
     *
     * @return a dkCollection of <code>dkAccessControlList</code>s.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkCollection listAccessControlLists()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listAccessControlLists ", 341 );
    }

    /**
     * This method returns the list of the access control list names for the current datastore.
     *
     * @return a String array with the names of the access control lists.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] listAccessControlListNames()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".listAccessControlListNames ", 341 );
    }

    /**
     * Creates an instance of <code>dkAccessControlList</code>.
     *
     * @return a <code>dkAccessControlList</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkAccessControlList createAccessControlList()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".createAccessControlList ", 341 );
    }

    /**
     * Adds a access control list to the datastore.
     *
     * @param acclist a <code>dkAccessControlList</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void add( dkAccessControlList acclist )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".addAccessControlList ", naming the object kind for this overload
        // of add.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".addAccessControlList ", 341 );
    }

    /**
     * Deletes a access control list from the datastore.
     *
     * @param acclist a <code>dkAccessControlList </code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void del( dkAccessControlList acclist )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".delAccessControlList ".
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".delAccessControlList ", 341 );
    }

    /**
     * Deletes a access control list from the datastore given the access control list name.
     *
     * @param acclistname a string with a name of an access control list.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void deleteAccessControlList( String acclistname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".deleteAccessControlList ", 341 );
    }

    /**
     * Updates a access control list to an existing access control list.
     *
     * @param acclist a <code>dkAccessControlList </code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void update( dkAccessControlList acclist )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".updateAccessControlList ".
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".updateAccessControlList ", 341 );
    }

    /**
     * Retrieves a access control list from the datastore.
     *
     * @param acclistname a string with the name of an access control list.
     * @return a <code>dkAccessControlList</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkAccessControlList retrieveAccessControlList( String acclistname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".retrieveAccessControlList ", 341 );
    }

    /**
     * This method removes all data in the authorization management cache.
     *
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void clearCache()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // There is no cache at this level. Generic cache clearing fails here unless the subclass
        // overrides this.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName() + ".clearCache ", 341 );
    }
}
