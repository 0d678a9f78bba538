/*
 * Declares the operations an implementer of this dkExtension provides for privileges, privilege
 * sets, privilege groups and access control lists. These are passed as DKPrivilegeFed,
 * DKPrivilegeSetFed, DKPrivilegeGroupFed and DKAccessControlListFed objects. Each kind can be
 * listed, added, deleted, updated and retrieved by String name or long ID. Sets and ACLs can be
 * listed for one domain or with no domain argument. Every method except callByClient and callByCS
 * declares DKException and Exception, so callers must handle the general checked Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAccessControlListFed;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeGroupFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkPrivilegeSet;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <B><H1>com.ibm.mm.sdk.internal.PACLMgmtFed</H1></B>
 * The PACLMgmtFed is the interface for the Access Control List Management
 * extension to be implemented by a Data Source Federated connector.
 *
 * @see dkExtension
 *
 */

public interface PACLMgmtFed extends dkExtension
{

// Operations on Privileges
  public dkCollection listPrivileges() throws DKException, Exception;

  /**
   * Returns the privileges as a String array of names rather than as a dkCollection.
   */
  public String[] listPrivilegeNames() throws DKException, Exception;

  /**
   * Declares DKAlreadyExistException and returns a long.
   */
  public long addPrivilege(DKPrivilegeFed prvlg)
    throws DKAlreadyExistException, DKException, Exception;

  /**
   * Declares DKNotExistException, unlike add and update.
   */
  public void delPrivilege(DKPrivilegeFed prvlg)
    throws DKNotExistException, DKException, Exception;

  /**
   * Unlike the set, group and ACL updates, this update is void. It declares
   * DKAlreadyExistException rather than DKNotExistException.
   */
  public void updatePrivilege(DKPrivilegeFed prvlg)
    throws DKAlreadyExistException, DKException, Exception;

  public DKPrivilegeFed retrievePrivilege(String prvlgName)
    throws DKNotExistException, DKException, Exception;

  /**
   * Overload keyed by the long ID; implementers must provide both the name and ID forms.
   */
  public DKPrivilegeFed retrievePrivilege(long prvlgID)
    throws DKNotExistException, DKException, Exception;


// Operations on Privilege sets
  public dkCollection listPrivilegeSets(String domain)
    throws DKException, Exception;

  public String[] listPrivilegeSetNames(String domain)
    throws DKException, Exception;

   /**
    * There is no access modifier, but interface members are always public, so this and the next
    * method are as visible as their domain-scoped overloads.
    */
   String[] listPrivilegeSetNames() throws DKException, Exception;

   dkCollection listPrivilegeSets() throws DKException, Exception;

  public long addPrivilegeSet(DKPrivilegeSetFed prvlgSet)
    throws DKAlreadyExistException, DKException, Exception;

  /**
   * Takes an array of set names, not DKPrivilegeSetFed objects; removeDomainPrivilegeSet takes the
   * same domain and names shape.
   */
  public void addDomainPrivilegeSet(String domain, String [] prvlgSetNames )
    	throws DKException, Exception;

  public void delPrivilegeSet(DKPrivilegeSetFed prvlgSet)
    throws DKNotExistException, DKException, Exception;

  public void removeDomainPrivilegeSet(String domain, String [] prvlgSetNames)
    throws DKException, Exception;

  /**
   * Returns a long, unlike the void updatePrivilege.
   */
  public long updatePrivilegeSet(DKPrivilegeSetFed prvlgSet)
    throws DKAlreadyExistException, DKException, Exception;

  public DKPrivilegeSetFed retrievePrivilegeSet(String prvlgSetName)
    throws DKNotExistException, DKException, Exception;

  public DKPrivilegeSetFed retrievePrivilegeSet(long prvlgSetID)
    throws DKNotExistException, DKException, Exception;

  /**
   * Lists the members of a set by name, or by ID in the overload below; both declare
   * DKNotExistException.
   */
  public dkCollection listPrivInSet(String prvlgSetName)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listPrivInSet(long prvlgSetID)
    throws DKNotExistException, DKException, Exception;

  /**
   * Takes a user name and returns the common dkPrivilegeSet type rather than DKPrivilegeSetFed.
   */
  public dkPrivilegeSet retrievePrivSet(String userName)
    throws DKException, Exception;

// Operations on Privilege Group
  public dkCollection listPrivilegeGroups()
    throws DKException, Exception;

  /**
   * Returns group names only, as a String array.
   */
  public String[] listPrivilegeGroupNames()
    throws DKException, Exception;

  public long addPrivilegeGroup(DKPrivilegeGroupFed prvlgGrp)
    throws DKAlreadyExistException, DKException, Exception;

  public void delPrivilegeGroup(DKPrivilegeGroupFed prvlgGrp)
    throws DKNotExistException, DKException, Exception;

  public long updatePrivilegeGroup(DKPrivilegeGroupFed prvlgGrp)
    throws DKAlreadyExistException, DKException, Exception;

  public DKPrivilegeGroupFed retrievePrivilegeGroup(String prvlgGrpName)
    throws DKNotExistException, DKException, Exception;

  public DKPrivilegeGroupFed retrievePrivilegeGroup(long prvlgGrpID)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listPrivInGroup(String prvlgGrpName)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listPrivInGroup(long prvlgGrpID)
    throws DKNotExistException, DKException, Exception;

// Operations on Access Control List
  public dkCollection listACLs(String domain)
    throws DKException, Exception;

  public String[] listACLNames(String domain)
    throws DKException, Exception;

  public dkCollection listACLs() 
    throws DKException, Exception;

   String[] listACLNames()
    throws DKException, Exception;

  /**
   * Takes a short type code together with a user name; listUserACLNames takes the same pair and
   * returns names only.
   */
  public dkCollection listUserACLs(short type, String userName)
    throws DKException, Exception;

  public String[] listUserACLNames(short type, String userName)
    throws DKException, Exception;

  public long addACL(DKAccessControlListFed acl)
    throws DKAlreadyExistException, DKException, Exception;

  public void addDomainACL(String domain, String [] aclNames )
    	throws DKException, Exception;

  public void delACL(DKAccessControlListFed acl)
    throws DKNotExistException, DKException, Exception;

  public void removeDomainACL(String domain, String [] aclNames)
    throws DKException, Exception;

  public long updateACL(DKAccessControlListFed acl)
    throws DKAlreadyExistException, DKException, Exception;

  public DKAccessControlListFed retrieveACL(String aclName)
    throws DKNotExistException, DKException, Exception;

  public DKAccessControlListFed retrieveACL(long aclID)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listACLData(String aclName)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listACLData(long aclID)
    throws DKNotExistException, DKException, Exception;

  /**
   * Every argument is a primitive value or a name: a long resource ID, a user or group name with
   * its short type, a long privilege ID and a short allow value. No ACL object is passed.
   */
  public void setACL(long    resourceID,
                     String  usergrpName,
                     short   usergrpType,
                     long    prvlgID,
                     short   allow)
    throws DKException, Exception;


  /**
   * retrieveName maps a short type and long ID to a name, and retrieveID maps a type and name back
   * to a long.
   */
  public String retrieveName(short type, long ID)
    throws DKException, Exception;

  public long retrieveID(short type, String name)
    throws DKException, Exception;

  /**
   * Returns a raw Hashtable for a user name; its key and value types are not declared.
   */
  public Hashtable listCompiledACL(String userName)
   throws DKException, Exception;

  /**
   * Returns a raw Vector for an ACL name.
   */
  public Vector listSuperUsersInACL(String aclName)
    throws DKException, Exception;

  /**
   * Takes an ACL object; it is public as an interface member despite having no modifier.
   */
  void updateUserACLHash(DKAccessControlListFed acl)
	  throws DKException, Exception;

  /**
   * The type argument here is an int, while the type codes elsewhere are short.
   */
  String[] searchUserACLHash(DKAccessControlListFed acl, int type)
	  throws DKException, Exception;

    /**
     * callByClient and callByCS take no arguments and declare no checked exceptions, so they
     * cannot report failure through one.
     */
    public void callByClient();
    public void callByCS();

  /**
   * remoteCommit and remoteRollback take no arguments, so whatever they act on must come from the
   * implementation's own state.
   */
  public void remoteCommit()
    throws DKException, Exception;

  public void remoteRollback()
    throws DKException, Exception;
}
