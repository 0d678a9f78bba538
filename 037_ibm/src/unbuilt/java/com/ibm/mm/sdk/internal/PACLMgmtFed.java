/*
 * Declares a management contract over four kinds of access-control records: privileges, privilege
 * sets, privilege groups and ACLs. Each kind gets list, add, delete, update and retrieve members,
 * and retrieval is overloaded by name and by long ID. Sets and ACLs also get domain-scoped
 * listing, plus domain add and remove that take arrays of names. Further members map names to IDs,
 * return compiled item ACLs, and commit or roll back remote work. Every member except callByClient
 * and callByCS declares plain Exception besides DKException, so callers must catch Exception.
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

/**
 * Extending dkExtension lets an implementation be passed wherever a dkExtension is expected.
 */
public interface PACLMgmtFed extends dkExtension
{
	//===================================================
	// List Privileges
	//===================================================
	public dkCollection listPrivileges()
		throws DKException, Exception;

	/**
	 * Name-only companion to listPrivileges that gives a String array instead of a dkCollection;
	 * like the other list members, it declares no not-exist or already-exist exception.
	 */
	public String [] listPrivilegeNames()
		throws DKException, Exception;

	//===================================================
	// Add Privileges
	//===================================================
	public long addPrivilege(DKPrivilegeFed privilege)
		throws DKAlreadyExistException, DKException, Exception;

	//===================================================
	// Delete Privileges
	//===================================================
	public void delPrivilege(DKPrivilegeFed privilege)
		throws DKNotExistException, DKException, Exception;

	//===================================================
	// Update Privileges
	//===================================================
	public void updatePrivilege(DKPrivilegeFed privilege)
		throws DKAlreadyExistException, DKException, Exception;

	//===================================================
	// Retrieve Privileges
	//===================================================
	public DKPrivilegeFed retrievePrivilege(String privilegeName)
		throws DKNotExistException, DKException, Exception;

	/**
	 * ID-keyed overload of the name lookup above that declares the same three exceptions, so one
	 * handler covers both forms.
	 */
	public DKPrivilegeFed retrievePrivilege(long privilegeID)
		throws DKNotExistException, DKException, Exception;

	//===================================================
	// List Privilege Sets
	//===================================================
	public dkCollection listPrivilegeSets(String domain)
		throws DKException, Exception;

	/**
	 * Names of the privilege sets in one domain, paired with listPrivilegeSets(String).
	 */
	public String [] listPrivilegeSetNames(String domain)
		throws DKException, Exception;

	/**
	 * No-argument overload without the domain filter; privileges have only this unscoped form,
	 * while sets and ACLs have both forms.
	 */
	public dkCollection listPrivilegeSets()
		throws DKException, Exception;

	/**
	 * Unscoped name array, paired with listPrivilegeSets() in the same way the domain form is
	 * paired with its collection.
	 */
	public String [] listPrivilegeSetNames()
		throws DKException, Exception;

	//===================================================
	// Add Privilege Sets
	//===================================================
	public long addPrivilegeSet(DKPrivilegeSetFed privilegeSet)
		throws DKAlreadyExistException, DKException, Exception;

	/**
	 * Links existing sets to a domain by name rather than by object; unlike addPrivilegeSet, it
	 * returns nothing and declares no DKAlreadyExistException.
	 */
	public void addDomainPrivilegeSet(String domainName, String [] privilegeSetNames)
		throws DKException, Exception;

	//===================================================
	// Delete Privilege Sets
	//===================================================
	public void delPrivilegeSet(DKPrivilegeSetFed privilegeSet)
		throws DKNotExistException, DKException, Exception;

	/**
	 * Reverse of addDomainPrivilegeSet with the same arguments; unlike delPrivilegeSet, it
	 * declares no DKNotExistException.
	 */
	public void removeDomainPrivilegeSet(String domainName, String [] privilegeSetNames)
		throws DKException, Exception;

	//===================================================
	// Update Privilege Sets
	//===================================================
	public long updatePrivilegeSet(DKPrivilegeSetFed privilegeSet)
		throws DKAlreadyExistException, DKException, Exception;

	//===================================================
	// Retrieve Privilege Sets
	//===================================================
	public DKPrivilegeSetFed retrievePrivilegeSet(String privilegeSetName)
		throws DKNotExistException, DKException, Exception;

	/**
	 * ID-keyed form of retrievePrivilegeSet(String), with the same exceptions.
	 */
	public DKPrivilegeSetFed retrievePrivilegeSet(long privilegeSetID)
		throws DKNotExistException, DKException, Exception;

	//===================================================
	// List/Retrieve Privileges in Privilege Set
	//===================================================
	public dkCollection listPrivInSet(String privilegeSetName)
		throws DKNotExistException, DKException, Exception;
	/**
	 * Same listing as the name form, keyed by the long set ID.
	 */
	public dkCollection listPrivInSet(long privilegeSetID)
		throws DKNotExistException, DKException, Exception;
	/**
	 * Returns the common dkPrivilegeSet type rather than DKPrivilegeSetFed, and unlike the other
	 * name lookups on sets it declares no DKNotExistException.
	 */
	public dkPrivilegeSet retrievePrivSet(String privilegeSetName)
		throws DKException, Exception;

	//===================================================
	// List Privilege Groups
	//===================================================
	public dkCollection listPrivilegeGroups()
		throws DKException, Exception;

	/**
	 * Name array paired with listPrivilegeGroups; groups, like privileges, have no domain-scoped
	 * listing.
	 */
	public String [] listPrivilegeGroupNames()
		throws DKException, Exception;

	//===================================================
	// Add Privilege Group
	//===================================================
	public long addPrivilegeGroup(DKPrivilegeGroupFed privilegeGroup)
		throws DKAlreadyExistException, DKException, Exception;

	//===================================================
	// Delete Privilege Group
	//===================================================
	public void delPrivilegeGroup(DKPrivilegeGroupFed privilegeGroup)
		throws DKNotExistException, DKException, Exception;

	//===================================================
	// Update Privilege Group
	//===================================================
	public long updatePrivilegeGroup(DKPrivilegeGroupFed privilegeGroup)
		throws DKAlreadyExistException, DKException, Exception;

	//===================================================
	// Retrieve Privilege Group
	//===================================================
	public DKPrivilegeGroupFed retrievePrivilegeGroup(String privilegeGroupName)
		throws DKNotExistException, DKException, Exception;

	/**
	 * ID-keyed form of retrievePrivilegeGroup(String), with the same exceptions.
	 */
	public DKPrivilegeGroupFed retrievePrivilegeGroup(long privilegeGroupID)
		throws DKNotExistException, DKException, Exception;

	//===================================================
	// List/Retrieve Privileges in Privilege Group
	//===================================================
	public dkCollection listPrivInGroup(String privilegeGroupName)
		throws DKNotExistException, DKException, Exception;
	/**
	 * Lists the privileges of a group by its long ID, mirroring the name form.
	 */
	public dkCollection listPrivInGroup(long privilegeGroupID)
		throws DKNotExistException, DKException, Exception;

	//===================================================
	// List ACL
	//===================================================
	public dkCollection listACLs(String domainName)
		throws DKException, Exception;

	/**
	 * Names of the ACLs in one domain, paired with listACLs(String).
	 */
	public String [] listACLNames(String domainName)
		throws DKException, Exception;

	/**
	 * Unscoped ACL listing with no domain argument.
	 */
	public dkCollection listACLs()
		throws DKException, Exception;

	/**
	 * Unscoped name array paired with listACLs().
	 */
	public String [] listACLNames()
		throws DKException, Exception;

	//===================================================
	// Add ACL
	//===================================================
	public long addACL(DKAccessControlListFed acl)
		throws DKAlreadyExistException, DKException, Exception;

	/**
	 * Attaches ACLs to a domain by name; it returns void and declares no DKAlreadyExistException,
	 * unlike addACL, which returns a long.
	 */
	public void addDomainACL(String domainName, String [] aclNames)
		throws DKException, Exception;

	//===================================================
	// Delete ACL
	//===================================================
	public void delACL(DKAccessControlListFed acl)
		throws DKNotExistException, DKException, Exception;

	/**
	 * Reverse of addDomainACL with the same arguments; it declares no DKNotExistException.
	 */
	public void removeDomainACL(String domainName, String [] aclNames)
		throws DKException, Exception;

	//===================================================
	// Update ACL
	//===================================================
	public long updateACL(DKAccessControlListFed acl)
		throws DKAlreadyExistException, DKException, Exception;

	//===================================================
	// Retrieve ACL
	//===================================================
	public DKAccessControlListFed retrieveACL(String aclName)
		throws DKNotExistException, DKException, Exception;

	/**
	 * ID-keyed form of retrieveACL(String), with the same exceptions.
	 */
	public DKAccessControlListFed retrieveACL(long aclID)
		throws DKNotExistException, DKException, Exception;

	//===================================================
	// List/Retrieve ACL Data
	//===================================================
	public dkCollection listACLData(String aclName)
		throws DKNotExistException, DKException, Exception;
	/**
	 * Lists an ACL's data by its long ID, mirroring the name form.
	 */
	public dkCollection listACLData(long aclID)
		throws DKNotExistException, DKException, Exception;

	//===================================================
	// Non CRUD operations
	//===================================================
	public void setACL(long aclID, String groupName, short type, 
								long privID, short goodness)
		throws DKException, Exception;

	/**
	 * Maps a long sid to a String name under a short relType selector; retrieveID takes the same
	 * selector and maps the other way.
	 */
	public String retrieveName(short relType, long sid)
		throws DKException, Exception;
	/**
	 * Converse signature of retrieveName: a String name goes in and a long ID comes out.
	 */
	public long retrieveID(short relType, String name)
		throws DKException, Exception;
	/**
	 * Returns a raw Hashtable, so its key and value types are not declared and callers must cast
	 * what they read.
	 */
	public Hashtable listCompiledACL(String itemId)
		throws DKException, Exception;
    
  /**
   * Declares no exceptions, so an implementation cannot throw checked exceptions from it; callByCS
   * has the same shape.
   */
  public void callByClient();
  /**
   * Takes no arguments and returns nothing, so any effect lives only in the implementing object's
   * state.
   */
  public void callByCS();

	/**
	 * Takes no arguments, so the work it commits must be tracked by the implementing object
	 * itself.
	 */
	public void remoteCommit()
		throws DKException, Exception;
	/**
	 * Counterpart of remoteCommit, with the same shape and the same exceptions.
	 */
	public void remoteRollback()
		throws DKException, Exception;
}
