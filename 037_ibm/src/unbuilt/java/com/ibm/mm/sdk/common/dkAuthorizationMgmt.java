/*
 * Declares administration, through one dkDatastore, of four kinds of authorization objects:
 * privilege sets, privileges, privilege groups and access control lists. Each kind has the same
 * set of calls: list them as a dkCollection or as names, create an instance, add, update or del an
 * instance, delete one by name, and retrieve one by name. Privilege sets can also be retrieved by
 * user id or by group name, and clearCache is declared once for the whole manager.
 */
package com.ibm.mm.sdk.common;

public interface dkAuthorizationMgmt
{
    /**
     * The datastore accessors declare no exceptions, unlike every other method here.
     */
    public abstract void setDatastore(dkDatastore dkdatastore);

    public abstract dkDatastore getDatastore();

    /**
     * listPrivilegeSets returns the objects as a dkCollection, listPrivilegeSetNames only their
     * names.
     */
    public abstract dkCollection listPrivilegeSets()
        throws DKException, Exception;

    public abstract String[] listPrivilegeSetNames()
        throws DKException, Exception;

    /**
     * Returns a dkPrivilegeSet, the same type that add, del and update accept.
     */
    public abstract dkPrivilegeSet createPrivilegeSet()
        throws DKException, Exception;

    /**
     * add, del and update are overloaded for all four object kinds; Java picks the overload from
     * the argument's compile-time type, so a variable typed more generally must be cast first.
     */
    public abstract void add(dkPrivilegeSet dkprivilegeset)
        throws DKException, Exception;

    public abstract void del(dkPrivilegeSet dkprivilegeset)
        throws DKException, Exception;

    /**
     * Removes by name instead of by object, so no retrieved instance is needed.
     */
    public abstract void deletePrivilegeSet(String name)
        throws DKException, Exception;

    public abstract void update(dkPrivilegeSet dkprivilegeset)
        throws DKException, Exception;

    public abstract dkPrivilegeSet retrievePrivilegeSet(String name)
        throws DKException, Exception;

    /**
     * Looks up a privilege set by a user id rather than by the set's own name.
     */
    public abstract dkPrivilegeSet retrieveUserPrivilegeSet(String userId)
        throws DKException, Exception;

    /**
     * Same lookup keyed by a user group name.
     */
    public abstract dkPrivilegeSet retrieveUserGroupPrivilegeSet(String groupName)
        throws DKException, Exception;

    /**
     * Privileges follow the same list, create, add, del, delete-by-name, update and retrieve
     * pattern as privilege sets.
     */
    public abstract dkCollection listPrivileges()
        throws DKException, Exception;

    public abstract String[] listPrivilegeNames()
        throws DKException, Exception;

    public abstract dkPrivilege createPrivilege()
        throws DKException, Exception;

    public abstract void add(dkPrivilege dkprivilege)
        throws DKException, Exception;

    public abstract void del(dkPrivilege dkprivilege)
        throws DKException, Exception;

    public abstract void deletePrivilege(String name)
        throws DKException, Exception;

    public abstract void update(dkPrivilege dkprivilege)
        throws DKException, Exception;

    public abstract dkPrivilege retrievePrivilege(String name)
        throws DKException, Exception;

    /**
     * Privilege groups follow that pattern as well.
     */
    public abstract dkCollection listPrivilegeGroups()
        throws DKException, Exception;

    public abstract String[] listPrivilegeGroupNames()
        throws DKException, Exception;

    public abstract dkPrivilegeGroup createPrivilegeGroup()
        throws DKException, Exception;

    public abstract void add(dkPrivilegeGroup dkprivilegegroup)
        throws DKException, Exception;

    public abstract void del(dkPrivilegeGroup dkprivilegegroup)
        throws DKException, Exception;

    public abstract void deletePrivilegeGroup(String name)
        throws DKException, Exception;

    public abstract void update(dkPrivilegeGroup dkprivilegegroup)
        throws DKException, Exception;

    public abstract dkPrivilegeGroup retrievePrivilegeGroup(String name)
        throws DKException, Exception;

    /**
     * Access control lists complete the four kinds and come back as dkAccessControlList instances.
     */
    public abstract dkCollection listAccessControlLists()
        throws DKException, Exception;

    public abstract String[] listAccessControlListNames()
        throws DKException, Exception;

    public abstract dkAccessControlList createAccessControlList()
        throws DKException, Exception;

    public abstract void add(dkAccessControlList dkaccesscontrollist)
        throws DKException, Exception;

    public abstract void del(dkAccessControlList dkaccesscontrollist)
        throws DKException, Exception;

    public abstract void deleteAccessControlList(String name)
        throws DKException, Exception;

    public abstract void update(dkAccessControlList dkaccesscontrollist)
        throws DKException, Exception;

    public abstract dkAccessControlList retrieveAccessControlList(String name)
        throws DKException, Exception;

    /**
     * Declared with the same signature as clearCache on dkAccessControlList.
     */
    public abstract void clearCache()
        throws DKException, Exception;
}
