package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkPrivilegeSet;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 Remote interface for managing privileges, privilege sets, privilege groups and access control lists.
 */
public interface PRemoteACLMgmtExtICM extends dkRemoteDSExtension {
	
	/**
	 * On the server class this starts as "PRemoteACLMgmtExtICM" until setName replaces it.
	 */
	String getName() throws RemoteException, Exception;
	
	/**
	 * Changes only the reported name, not which extension serves the calls.
	 */
	void setName(String s) throws RemoteException, Exception; 

	/**
	 * Must be called before any other operation. The server class resolves its ACL extension here,
	 * and every other method depends on that.
	 */
	void setDatastore(dkRemoteDatastore dsRemote) throws DKException, RemoteException, Exception;
    
	/**
	 * Returns whatever setDatastore stored. On the server class this is null before that call.
	 */
	dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;
	
    /**
	 @todo [List privileges]
	  
	 @return The privileges collection.
	 @exception RemoteException - RMI failure. 
	 @exception DKException - General error has occurred. 
	  
	 */
	 dkCollection listPrivileges() throws DKException, RemoteException, Exception;
	 
	 /**
	  * Names-only form of listPrivileges.
	  */
	 String[] listPrivilegeNames() throws RemoteException, DKException, Exception;

	/**
	  @todo [Add privilege]
	   
	  @param    privilege DKPrivilegeICM to add.
	  @return   The ID of the new privilege.
	  @exception DKAlreadyExistException - The privilege with id, objectId, already exists. 
	  @exception DKException - General error has occurred.
	  @exception RemoteException - RMI failure. 
	   
	  */
	 long addPrivilege(DKPrivilegeICM privilege) throws DKAlreadyExistException, DKException, RemoteException, Exception;
	 
	/**
	  @todo [Delete privilege]
	   
	  @param    privilege DKPrivilegeICM to delete.
	  @return   None
	  @exception DKNotExistException - Could not find privilege with id, id. 
	  @exception DKException - General error has occurred. 
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 void delPrivilege(DKPrivilegeICM privilege) throws DKNotExistException, DKException, RemoteException, Exception;
	 
	/**
	  @todo [Update privilege]
	   
	  @param    privilege DKPrivilegeICM to update.
	  @return   None
	  @exception DKAlreadyExistException - Privilege with name, privilegeName, already exists. 
	  @exception DKException - error has occurred during update of privilege.
	  @exception RemoteException - RMI failure. 
	   
	  */
	 void updatePrivilege(DKPrivilegeICM privilege) throws DKAlreadyExistException, DKException, RemoteException, Exception;

	/**
	  @todo [Retrieve the specified privilege by name]
	   
	  @param    name      The privilege name.
	  @return   DKPrivilegeICM The privilege with the given name.
	  @exception DKNotExistException - Privilege with name, privilegeName, does not exist. 
	  @exception DKException - error has occurred. 
	  @exception RemoteException - RMI failure. 
	   
	  */
	 DKPrivilegeICM retrievePrivilege(String name) throws DKNotExistException, DKException, RemoteException, Exception;
	 
	/**
	  @todo [Retrieve the specified privilege by id]
	   
	  @param    id The id of the privilege to retrieve.
	  @return   DKPrivilegeICM The privilege with the given ID.
	  @exception DKNotExistException - Privilege with id id does not exist. 
	  @exception DKException - error has occurred. 
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 DKPrivilegeICM retrievePrivilege(long id) throws DKNotExistException, DKException, RemoteException, Exception;
	 
	 /**
	  * name is a filter passed through to the server, which calls it criterion.
	  */
	 dkCollection listPrivilegeSets(String name) throws DKException, RemoteException, Exception;
	 
	 /**
	  * Same as the one-argument form, with a retrieval option that the server passes on unchanged.
	  */
	 dkCollection listPrivilegeSets(String name, DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws DKException, RemoteException, Exception;
	 
	 /**
	  * Names-only form of listPrivilegeSets(String).
	  */
	 String[] listPrivilegeSetNames(String name) throws DKException, RemoteException, Exception;

	/**
	  @todo [List privilege sets]
	   
	  @return dkCollection with DKPrivilegeSetICM objects.
	  @exception DKException - General error has occured.
	  @exception RemoteException - RMI failure. 
	   
	  */
	 dkCollection listPrivilegeSets() throws DKException, RemoteException, Exception;
	 
	 /**
	  * Unfiltered listing, with a retrieval option.
	  */
	 dkCollection listPrivilegeSets(DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws DKException, RemoteException, Exception;
	 
	 /**
	  * Names-only form of the unfiltered privilege set listing.
	  */
	 String[] listPrivilegeSetNames() throws RemoteException, DKException, Exception;

	/**
	  @todo [Adds a new privilege set]
	   
	  @param    privilegeSet DKPrivilegeSetICM to add.
	  @return   The ID of the new privilege set.
	  @exception DKAlreadyExistException - PrivilegeSet with name, DKPrivilegeSetICM.name, already exists. 
	  @exception DKException - error has occurred during creation of privilegeSet.
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 long addPrivilegeSet(DKPrivilegeSetICM privilegeSet) throws DKAlreadyExistException, DKException, RemoteException, Exception;
	
	 /**
	  * The domain name array goes to the server unchanged.
	  */
	 void addDomainPrivilegeSet(String privilegeName, String[] domainNames) throws DKException, RemoteException, RemoteException, Exception; 
	 
	/**
	  @todo [Deletes a privilege set.]
	   
	  @param    privilegeSet to delete.
	  @return   None
	  @exception DKException - General error has occurred. 
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 void delPrivilegeSet(DKPrivilegeSetICM privilegeSet) throws DKNotExistException, DKException, RemoteException, Exception;
	
	 /**
	  * right names the privilege set. Its domain array is handled as in addDomainPrivilegeSet.
	  */
	 void removeDomainPrivilegeSet(String right, String[] domainNames) throws DKException, RemoteException, RemoteException, Exception;
	 
	 /**
	    @todo [Updates a privilege set]
	     
	    @param    privilegeSet The privilege set to update.
	    @return   The ID of the updated privilege set.
	    @exception DKAlreadyExistException - PrivilegeSet with name, privilegeSetName, already exists. 
	    @exception DKException - error has occurred during updating of privilegeSet.
	    @exception RemoteException - RMI failure. 
	     
	    */
	 long updatePrivilegeSet(DKPrivilegeSetICM privilegeSet) throws DKAlreadyExistException, DKException, RemoteException, Exception;
	
	 /**
	    @todo [Retrieve a privilege set by name.]
	     
	    @param    name to retrieve DKPrivilegeSetICM object for.
	    @return   DKPrivilegeSetICM object for the given name.
	    @exception DKNotExistException - PrivilegeSet with name, privilegeSetName, does not exist. 
	    @exception DKException - error has occurred. 
	    @exception RemoteException - RMI failure.
	     
	    */
	 DKPrivilegeSetICM retrievePrivilegeSet(String name) throws DKNotExistException, DKException, RemoteException, Exception;
	 /**
	  * ID overload. IDs are long throughout this interface.
	  */
	 DKPrivilegeSetICM retrievePrivilegeSet(long id) throws DKNotExistException, DKException, RemoteException, Exception; 

	  /**
	    @todo [List privileges in a privilege set]
	     
	    @param    name The name of the privilege set.
	    @return   A collection of DKAccessControlListPrivilegeICM objects.
	    @exception RemoteException - RMI failure. 
	    @exception DKException - error has occurred during retrieval of privileges in a privilege set.
	    @exception Exception - General error has occurred. 
	     
	    */
	 dkCollection listPrivInSet(String name) throws RemoteException, DKException, Exception;
	
	 /**
	  * ID overload of listPrivInSet.
	  */
	 dkCollection listPrivInSet(long id) throws RemoteException, DKException, Exception;
	 
	 /**
	    @todo [Retrieve a reference to a dkPrivilegeSet extension object for re-use.]
	     
	    @param    name to retrieve dkPrivilegeSet object for.
	    @return   a dkPrivilegeSet object for the given name.
	    @exception DKException - error has occurred. 
	    @exception RemoteException - RMI error has occurred. 
	     
	    */
	 dkPrivilegeSet retrievePrivSet(String name) throws RemoteException, DKException, Exception;
	
	/**
	  @todo [List privilege groups]
	   
	  @return dkCollection with DKPrivilegeGroupICM objects.
	  @exception DKException - General error has occured.
	  @exception RemoteException - RMI failure. 
	   
	  */
	 dkCollection listPrivilegeGroups() throws DKException, RemoteException, Exception;
	
	 /**
	  * Names-only form of listPrivilegeGroups.
	  */
	 String[]  listPrivilegeGroupNames() throws RemoteException, DKException, Exception;
	 
	/**
	  @todo [Add privilege group]
	   
	  @param    privilegeGroup DKPrivilegeGroupICM to add.
	  @return   The ID of the new privilegeGroup.
	  @exception DKAlreadyExistException - The PrivilegeGroup with name, DKPrivilegeGroupICM.name, already exists. 
	  @exception DKException - General Error has occurred.
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 long addPrivilegeGroup(DKPrivilegeGroupICM privilegeGroup) throws DKAlreadyExistException, DKException, RemoteException, Exception;
	
	/**
	  @todo [Delete privilege group]
	   
	  @param    privilegeGroup DKPrivilegeGroupICM to delete.
	  @return   None
	  @exception DKNotExistException - Could not find PrivilegeGroup with name, privilegeGroupName. 
	  @exception DKException - General error has occurred. 
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 void delPrivilegeGroup(DKPrivilegeGroupICM privilegeGroup) throws DKNotExistException, DKException, RemoteException, Exception;
	
	/**
	  @todo [Update privilege group]
	   
	  @param    privilegeGroup DKPrivilegeGroupICM to update.
	  @return   The ID of the updated privilege group.
	  @exception DKAlreadyExistException - PrivilegeGroup with name, privilegeGroup.name, already exists. 
	  @exception DKException - error has occurred during updating of privilegeGroup.
	  @exception RemoteException - RMI failure. 
	   
	  */
	 long updatePrivilegeGroup(DKPrivilegeGroupICM privilegeGroup) throws DKAlreadyExistException, DKException, RemoteException, Exception;

	/**
	  @todo [Retrieve privilege group]
	   
	  @param    name The privilegeGroupName of the PrivilegeGroup.
	  @return   The DKPrivilegeGroupICM with the given name.
	  @exception DKNotExistException - PrivilegeGroup with name, privilegeGroupName, does not exist. 
	  @exception DKException - General error has occurred. 
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 DKPrivilegeGroupICM retrievePrivilegeGroup(String name) throws DKNotExistException, DKException, RemoteException, Exception;
	 
	/**
	  @todo [Retrieve privilege group]
	   
	  @param    id The id of the PrivilegeGroup.
	  @return   The DKPrivilegeGroupICM with the given id.
	  @exception DKNotExistException - PrivilegeGroup with id, id, does not exist. 
	  @exception DKException - General error has occurred. 
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 DKPrivilegeGroupICM retrievePrivilegeGroup(long id) throws DKNotExistException, DKException, RemoteException, Exception;

	  /**
	  @todo [List privileges in group]
	   
	  @param    name The name of the privilege group.
	  @return   A collection of DKAccessControlListPrivilegeICM objects.
	  @exception RemoteException - RMI failure. 
	  @exception DKException - General error has occurred. 
	  @exception Exception - General error has occurred. 
	   
	  */
	 dkCollection listPrivInGroup(String name) throws RemoteException, DKException, Exception;

	 /**
	  * ID overload of listPrivInGroup.
	  */
	 dkCollection listPrivInGroup(long id) throws RemoteException, DKException, Exception; 	 
	 
	 /**
	  * name is a filter criterion passed through to the server.
	  */
	 dkCollection listACLs(String name) throws DKException, RemoteException, Exception;
	 
	 /**
	  * Adds a retrieval option to the filtered listing.
	  */
	 dkCollection listACLs(String name, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option) throws DKException, RemoteException, Exception;
	 
	 /**
	  * Names-only form of the filtered ACL listing.
	  */
	 String[] listACLNames(String criterion) throws DKException, RemoteException, Exception;
	 
	/**
	  @todo [List Access Control Lists]
	   
	  @return dkCollection with DKAccessControlListICM objects.
	  @exception DKException - General error has occured.
	  @exception RemoteException - RMI failure. 
	   
	  */
	 dkCollection listACLs() throws DKException, RemoteException, Exception;

	 /**
	  * Unfiltered listing, with a retrieval option.
	  */
	 dkCollection listACLs(DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option) throws DKException, RemoteException, Exception;
	
	 /**
	  * Names-only form of listACLs.
	  */
	 String[] listACLNames() throws RemoteException, DKException, Exception;

	 /**
	  * Filters ACLs by a short and a string, passed to the server in this order.
	  */
	 dkCollection listUserACLs(short domain, String property) throws DKException, RemoteException, Exception;
	 
	 /**
	  * Same filter as listUserACLs, plus a retrieval option.
	  */
	 dkCollection listUserACLs(short domain, String property, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option) throws DKException, RemoteException, Exception;
	 
	 /**
	  * Names-only form of listUserACLs.
	  */
	 String[] listUserACLNames(short domain, String property) throws RemoteException, DKException, Exception;
	 
	/**
	  @todo [Add access control list]
	   
	  @param    acl DKAccessControlListICM to add.
	  @return   The ID of the new acl.
	  @exception DKAlreadyExistException - The acl with name, DKAccessControlListICM.name, already exists. 
	  @exception DKException - General Error has occurred.
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 long addACL(DKAccessControlListICM acl) throws DKAlreadyExistException, DKException, RemoteException, Exception;
	 
	 /**
	  * domainList goes through unchanged, as in addDomainPrivilegeSet.
	  */
	 void addDomainACL(String aclName, String[] domainList) throws DKException, Exception, RemoteException, Exception;
	
	/**
	  @todo [Delete access control list]
	   
	  @param    acl DKAccessControlListICM to delete.
	  @return   None
	  @exception DKNotExistException - Could not find acl with name, DKAccessControlListICM.name. 
	  @exception DKException - General error has occurred. 
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 void delACL(DKAccessControlListICM acl) throws DKNotExistException, DKException, RemoteException, Exception;
	 
	 /**
	  * Counterpart of addDomainACL, taking the same name and array.
	  */
	 void removeDomainACL(String aclName, String[] domainList) throws DKException, RemoteException, Exception;
	
	/**
	  @todo [Update access control list]
	   
	  @param    acl DKAccessControlListICM to update.
	  @return   The ID of the updated access control list.
	  @exception DKAlreadyExistException - ACL with name, DKAccessControlListICM.name, already exists. 
	  @exception DKException - error has occurred during update of acl.
	  @exception RemoteException - RMI failure. 
	   
	  */

	 long updateACL(DKAccessControlListICM acl) throws DKAlreadyExistException, DKException, RemoteException, Exception;
	
	/**
	  @todo [Retrieve access control list]
	   
	  @param    name The name of the access control list.
	  @return   A DKAccessControlList.
	  @exception DKNotExistException - ACL with name, acl, does not exist. 
	  @exception DKException - General error has occurred. 
	  @exception RemoteException - RMI error has occurred. 
	   
	  */
	 DKAccessControlListICM retrieveACL(String name) throws DKNotExistException, DKException, RemoteException, Exception;

	 /**
	  * ID overload of retrieveACL.
	  */
	 DKAccessControlListICM retrieveACL(long id) throws DKNotExistException, DKException, RemoteException, Exception;
	 
	 /**
	  * Lists data objects tied to the named ACL. DKNotExistException is declared for an unknown
	  * ACL.
	  */
	 dkCollection listACLData(String name) throws RemoteException, DKNotExistException, DKException, Exception;
	 
	 /**
	  * Same as the by-name form, but keyed by the ACL's long ID.
	  */
	 dkCollection listACLData(long id) throws RemoteException, DKNotExistException, DKException, Exception; 	 
	 
	 /**
	  * Arguments are positional. The two shorts share a type, and so do the two longs, so a
	  * swapped pair compiles silently.
	  */
	 void setACL(long id, String propertyName1, short len1, long propertyID, short len2) throws RemoteException, DKException, Exception;

	 /**
	  * Returns the name for a long ID within the given short type. retrieveID does the reverse.
	  */
	 String retrieveName(short type, long id) throws RemoteException, DKException, Exception;
	 /**
	  * Returns the long ID for a name within the given short type.
	  */
	 long retrieveID(short type, String name) throws RemoteException, DKException, Exception;
	 
	 /**
	  * Raw Hashtable and Vector. Element types are not fixed by this signature.
	  */
	 Hashtable listCompiledACL(String type, Vector property) throws RemoteException, DKException, Exception;
	 /**
	  * Single-string form of listCompiledACL.
	  */
	 Hashtable listCompiledACL(String propertyHash) throws RemoteException, DKException, Exception;
	 
	 /**
	  * Takes a whole ACL object, not a name or an ID.
	  */
	 void updateUserACLHash(DKAccessControlListICM acl) throws RemoteException, DKException, Exception;
	
	 /**
	  * type is an int here, while retrieveName and retrieveID take a short.
	  */
	 String[] searchUserACLHash(DKAccessControlListICM acl, int type) throws RemoteException, DKException, Exception;
	 
	 /**
	  * No arguments. The server class forwards it directly.
	  */
	 void callByClient() throws RemoteException, DKException, Exception;
	 
	 /**
	  * Commit and rollback are separate remote calls. The server class forwards both without state
	  * of its own.
	  */
	 void remoteCommit() throws RemoteException, DKException, Exception;
	 
	 /**
	  * Counterpart of remoteCommit.
	  */
	 void remoteRollback() throws RemoteException, DKException, Exception;
	 
	 /**
	  * No arguments and no result. Any outcome is reported only through exceptions.
	  */
	 void checkCached() throws RemoteException, DKException, Exception;
	 
	 /**
	  * The int is passed through to the server unchanged.
	  */
	 void clearCache(int type) throws RemoteException, DKException, Exception;
}
