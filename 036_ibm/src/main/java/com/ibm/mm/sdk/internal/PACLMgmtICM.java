/*
 * Declares the operations an implementer of this dkExtension provides for privileges, privilege
 * sets, privilege groups and ACLs. These are passed as DKPrivilegeICM, DKPrivilegeSetICM,
 * DKPrivilegeGroupICM and DKAccessControlListICM objects. Each kind can be listed, added, deleted,
 * updated and retrieved by String name or long ID. Set and ACL listings also have overloads taking
 * retrieval options nested in DKAuthorizationMgmtICM. Every method except callByClient and
 * callByCS declares DKException and Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkPrivilegeSet;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <B><H1>com.ibm.mm.sdk.internal.PACLMgmtICM</H1></B>
 * The PACLMgmtICM is the interface for the Access Control List Management
 * extension to be implemented by a ICM connector.
 *
 * @see dkExtension
 *
 */

public interface PACLMgmtICM extends dkExtension
{

// Operations on Privileges
  public dkCollection listPrivileges() throws DKException, Exception;

   /**
    * Names-only counterpart of listPrivileges.
    */
   public String [] listPrivilegeNames() throws DKException,Exception;

  public long addPrivilege(DKPrivilegeICM prvlg)
    throws DKAlreadyExistException, DKException, Exception;

  public void delPrivilege(DKPrivilegeICM prvlg)
    throws DKNotExistException, DKException, Exception;

  /**
   * This privilege update is void and declares DKAlreadyExistException, while the set, group and
   * ACL updates return a long.
   */
  public void updatePrivilege(DKPrivilegeICM prvlg)
    throws DKAlreadyExistException, DKException, Exception;

  public DKPrivilegeICM retrievePrivilege(String prvlgName)
    throws DKNotExistException, DKException, Exception;

  /**
   * Overload keyed by the long ID.
   */
  public DKPrivilegeICM retrievePrivilege(long prvlgID)
    throws DKNotExistException, DKException, Exception;


// Operations on Privilege sets
  public dkCollection listPrivilegeSets(String domain)
    throws DKException, Exception;

  /**
   * Adds a DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION to the domain-scoped listing, so callers need
   * DKAuthorizationMgmtICM to use it.
   */
  public dkCollection listPrivilegeSets(String domain, DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option)
    throws DKException, Exception;

  public String[] listPrivilegeSetNames(String domain)
    throws DKException, Exception;

   /**
    * Listing with no domain argument; the next overload takes the same retrieval option.
    */
   public dkCollection listPrivilegeSets() throws DKException, Exception;

   public dkCollection listPrivilegeSets(DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws DKException, Exception;

   public String[] listPrivilegeSetNames() throws DKException, Exception;

  public long addPrivilegeSet(DKPrivilegeSetICM prvlgSet)
    throws DKAlreadyExistException, DKException, Exception;

  /**
   * Takes set names, not DKPrivilegeSetICM objects; removeDomainPrivilegeSet takes the same shape.
   */
  public void addDomainPrivilegeSet(String domain, String [] prvlgSetNames )
    	throws DKException, Exception;

  public void delPrivilegeSet(DKPrivilegeSetICM prvlgSet)
    throws DKNotExistException, DKException, Exception;

  public void removeDomainPrivilegeSet(String domain, String [] prvlgSetNames)
    throws DKException, Exception;

  /**
   * Returns a long, unlike updatePrivilege.
   */
  public long updatePrivilegeSet(DKPrivilegeSetICM prvlgSet)
    throws DKAlreadyExistException, DKException, Exception;

  public DKPrivilegeSetICM retrievePrivilegeSet(String prvlgSetName)
    throws DKNotExistException, DKException, Exception;

  public DKPrivilegeSetICM retrievePrivilegeSet(long prvlgSetID)
    throws DKNotExistException, DKException, Exception;

  /**
   * Member listing by set name, with an ID overload below; both declare DKNotExistException.
   */
  public dkCollection listPrivInSet(String prvlgSetName)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listPrivInSet(long prvlgSetID)
    throws DKNotExistException, DKException, Exception;

  /**
   * Takes a user name and returns the common dkPrivilegeSet type.
   */
  public dkPrivilegeSet retrievePrivSet(String userName)
    throws DKException, Exception;

// Operations on Privilege Group
  public dkCollection listPrivilegeGroups()
    throws DKException, Exception;

   /**
    * Returns group names only.
    */
   public String[] listPrivilegeGroupNames() throws DKException, Exception;

  public long addPrivilegeGroup(DKPrivilegeGroupICM prvlgGrp)
    throws DKAlreadyExistException, DKException, Exception;

  public void delPrivilegeGroup(DKPrivilegeGroupICM prvlgGrp)
    throws DKNotExistException, DKException, Exception;

  public long updatePrivilegeGroup(DKPrivilegeGroupICM prvlgGrp)
    throws DKAlreadyExistException, DKException, Exception;

  public DKPrivilegeGroupICM retrievePrivilegeGroup(String prvlgGrpName)
    throws DKNotExistException, DKException, Exception;

  public DKPrivilegeGroupICM retrievePrivilegeGroup(long prvlgGrpID)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listPrivInGroup(String prvlgGrpName)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listPrivInGroup(long prvlgGrpID)
    throws DKNotExistException, DKException, Exception;

// Operations on Access Control List
  public dkCollection listACLs(String domain)
    throws DKException, Exception;

  /**
   * ACL listings take DK_ICM_ACL_RETRIEVAL_OPTION, a different nested type from the privilege-set
   * option.
   */
  public dkCollection listACLs(String domain, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option)
    throws DKException, Exception;

   public String[] listACLNames(String domain) throws DKException,Exception;

   public dkCollection listACLs() throws DKException, Exception;

   public dkCollection listACLs(DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option) throws DKException, Exception;

   public String [] listACLNames() throws DKException, Exception;

  public dkCollection listUserACLs(short type, String userName)
    throws DKException, Exception;

  /**
   * The user ACL listing can take the same ACL retrieval option.
   */
  public dkCollection listUserACLs(short type, String userName, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option)
    throws DKException, Exception;

   /**
    * Takes the same short-and-String pair as listUserACLs and returns names only.
    */
   public String [] listUserACLNames(short usergrpType, String usergrpName)
       throws DKException, Exception;

  public long addACL(DKAccessControlListICM acl)
    throws DKAlreadyExistException, DKException, Exception;

  public void addDomainACL(String domain, String [] aclNames )
    	throws DKException, Exception;

  public void delACL(DKAccessControlListICM acl)
    throws DKNotExistException, DKException, Exception;

  public void removeDomainACL(String domain, String [] aclNames)
    throws DKException, Exception;

  public long updateACL(DKAccessControlListICM acl)
    throws DKAlreadyExistException, DKException, Exception;

  public DKAccessControlListICM retrieveACL(String aclName)
    throws DKNotExistException, DKException, Exception;

  public DKAccessControlListICM retrieveACL(long aclID)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listACLData(String aclName)
    throws DKNotExistException, DKException, Exception;

  public dkCollection listACLData(long aclID)
    throws DKNotExistException, DKException, Exception;

  /**
   * Identifies everything by primitive values or a name: a resource ID, a user or group name and
   * its short type, a privilege ID and a short allow value.
   */
  public void setACL(long   resourceID,
		     String usergrpName,
		     short  usergrpType,
		     long   prvlgID,
		     short  allow)
    throws DKException, Exception;

  /**
   * Takes an ACL object and returns nothing.
   */
  public void updateUserACLHash(DKAccessControlListICM acl)
    throws DKException, Exception;

  /**
   * The int hashType here differs from the short type codes used by retrieveName and retrieveID.
   */
  public String[] searchUserACLHash( DKAccessControlListICM acl , int hashType )
    throws DKException, Exception;

  /**
   * Maps a short type and long ID to a name; retrieveID goes from a type and name to a long.
   */
  public String retrieveName(short type, long ID)
    throws DKException, Exception;

  public long retrieveID(short type, String name)
    throws DKException, Exception;

  /**
   * Takes a user name and a raw Vector and returns a raw Hashtable.
   */
  public Hashtable listCompiledACL(String userName, Vector v)
    throws DKException, Exception;

  /**
   * Only one overload can take a single String, because Java tells overloads apart by parameter
   * types; here that String is named domain.
   */
  public Hashtable listCompiledACL(String domain)
    throws DKException, Exception;

   /**
    * Takes no arguments and declares no checked exceptions, like callByCS.
    */
   public void callByClient();
   public void callByCS();

  /**
   * remoteCommit and remoteRollback take no arguments, so their target must come from the
   * implementation's own state.
   */
  public void remoteCommit()
    throws DKException, Exception;

  public void remoteRollback()
    throws DKException, Exception;

    /**
     * Has no modifier but is public as an interface member, like clearCache.
     */
    void checkCached() throws DKException, Exception;

    /**
     * The interface places no range on the int argument.
     */
    void clearCache(int trans) throws DKException, Exception;

}
