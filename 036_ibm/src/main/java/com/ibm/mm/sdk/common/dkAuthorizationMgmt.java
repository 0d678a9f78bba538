/*
 * Declares administration of authorization data for a datastore: privilege sets, privileges,
 * privilege groups and access control lists. Each kind follows one pattern: list as a dkCollection
 * or as a String array of names, each with an int options overload, then create, add, del, update,
 * retrieve by name and delete by name. The datastore is attached through setDatastore and read
 * through getDatastore. Every other operation declares both DKException and Exception, so callers
 * must also handle the general Exception.
 */
package com.ibm.mm.sdk.common;

public interface dkAuthorizationMgmt
{
  public void setDatastore(dkDatastore ds);
  public dkDatastore getDatastore();


  // Privilege Set and Privilege
  public dkCollection listPrivilegeSets()
    throws DKException, Exception;
  public dkCollection listPrivilegeSets(int options)
    throws DKException, Exception;
  public String[] listPrivilegeSetNames()
    throws DKException, Exception;
  public String[] listPrivilegeSetNames(int options)
    throws DKException, Exception;
  public dkPrivilegeSet createPrivilegeSet()
    throws DKException, Exception;
  /**
   * add, del and update are overloaded by argument type across privilege sets, privileges,
   * privilege groups and access control lists, so the static type of the argument chooses which
   * one runs.
   */
  public void add(dkPrivilegeSet pSet)
    throws DKException, Exception;
  public void del(dkPrivilegeSet pSet)
    throws DKException, Exception;
  /**
   * deletePrivilegeSet takes only a name, while del takes the dkPrivilegeSet object itself; both
   * forms are declared for each kind.
   */
  public void deletePrivilegeSet(String name)
    throws DKException, Exception;
  public void update(dkPrivilegeSet pSet)
    throws DKException, Exception;
  public dkPrivilegeSet retrievePrivilegeSet(String name)
    throws DKException, Exception;
  /**
   * The user and user group variants also take a name and return a single dkPrivilegeSet, as
   * retrievePrivilegeSet does.
   */
  public dkPrivilegeSet retrieveUserPrivilegeSet(String name)
    throws DKException, Exception;
  public dkPrivilegeSet retrieveUserGroupPrivilegeSet(String name)
    throws DKException, Exception;
  public dkCollection listPrivileges()
    throws DKException, Exception;
  public dkCollection listPrivileges(int options)
    throws DKException, Exception;
  public String[] listPrivilegeNames()
    throws DKException, Exception;
  public String[] listPrivilegeNames(int options)
    throws DKException, Exception;
  public dkPrivilege createPrivilege()
    throws DKException, Exception;
  public void add(dkPrivilege p)
    throws DKException, Exception;
  public void del(dkPrivilege p)
    throws DKException, Exception;
  public void deletePrivilege(String name)
    throws DKException, Exception;
  public void update(dkPrivilege p)
    throws DKException, Exception;
  public dkPrivilege retrievePrivilege(String name)
    throws DKException, Exception;

  // Privilege Group
  public dkCollection listPrivilegeGroups()
    throws DKException, Exception;
  public dkCollection listPrivilegeGroups(int options)
    throws DKException, Exception;
  public String[] listPrivilegeGroupNames()
    throws DKException, Exception;
  public String[] listPrivilegeGroupNames(int options)
    throws DKException, Exception;
  public dkPrivilegeGroup createPrivilegeGroup()
    throws DKException, Exception;
  public void add(dkPrivilegeGroup  pGroup)
    throws DKException, Exception;
  public void del(dkPrivilegeGroup  pGroup)
    throws DKException, Exception;
  public void deletePrivilegeGroup(String name)
    throws DKException, Exception;
  public void update(dkPrivilegeGroup  pGroup)
    throws DKException, Exception;
  public dkPrivilegeGroup retrievePrivilegeGroup(String name)
    throws DKException, Exception;

  // Access Control List
  public dkCollection listAccessControlLists()
    throws DKException, Exception;
  public dkCollection listAccessControlLists(int options)
    throws DKException, Exception;
  public String[] listAccessControlListNames()
    throws DKException, Exception;
  public String[] listAccessControlListNames(int options)
    throws DKException, Exception;
  /**
   * The user-scoped listings take a short type and can be narrowed further by a name; both
   * collection and name-array forms are declared.
   */
  public dkCollection listUserAccessControlLists(short type)
    throws DKException, Exception;
  public dkCollection listUserAccessControlLists(short type, String name)
    throws DKException, Exception;
  public String[] listUserAccessControlListNames(short type)
    throws DKException, Exception;
  public String[] listUserAccessControlListNames(short type, String name)
    throws DKException, Exception;
  public dkAccessControlList createAccessControlList()
    throws DKException, Exception;
  public void add(dkAccessControlList a)
    throws DKException, Exception;
  public void del(dkAccessControlList a)
    throws DKException, Exception;
  public void deleteAccessControlList(String name)
    throws DKException, Exception;
  public void update(dkAccessControlList a)
    throws DKException, Exception;
  public dkAccessControlList retrieveAccessControlList(String name)
    throws DKException, Exception;

  public String[] search(dkAccessControlList a)
    throws DKException, Exception;

  /**
   * clearCache is also declared on the configuration, admin, datastore definition and datastore
   * interfaces in this package.
   */
  public void clearCache()
    throws DKException, Exception;

}
