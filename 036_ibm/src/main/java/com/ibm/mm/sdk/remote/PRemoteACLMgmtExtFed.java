/*
 * Declares the remote contract for an ACL management extension covering privileges, privilege
 * sets, privilege groups and access control lists. For each kind it has list, name-list, add,
 * delete, update and retrieve calls, plus domain assignment, name and id lookups, compiled ACL
 * views and commit and rollback. Retrieval is offered both by String name and by long id. Every
 * method declares java.rmi.RemoteException and Exception, so callers must handle transport and
 * general failures. Each add, update, delete and by-name or by-id retrieve declares
 * DKAlreadyExistException or DKNotExistException separately from DKException, so callers can catch
 * those first.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkCollection;

/**
 * Extends dkRemoteDSExtension, so an implementer must supply that interface's members alongside
 * these.
 */
public interface PRemoteACLMgmtExtFed
		extends dkRemoteDSExtension {
	public String getName()
			throws java.rmi.RemoteException, java.lang.Exception;
	public void setName(java.lang.String name)
			throws java.rmi.RemoteException, java.lang.Exception;
	/**
	 * Takes the remote type dkRemoteDatastore rather than a local dkDatastore, and getDatastore
	 * returns the same remote type.
	 */
	public void setDatastore(dkRemoteDatastore datastore)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public dkRemoteDatastore getDatastore()
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	/**
	 * Most kinds come as a pair: a list call returning a dkCollection of objects and a matching
	 * Names call returning a String array.
	 */
	public dkCollection listPrivileges()
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public String[] listPrivilegeNames()
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;
	/**
	 * Returns a long, the same type that retrievePrivilege(long) accepts.
	 */
	public long addPrivilege(
			com.ibm.mm.sdk.common.DKPrivilegeFed privilege)
			throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public void delPrivilege(
			com.ibm.mm.sdk.common.DKPrivilegeFed privilege)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	/**
	 * Unlike updatePrivilegeSet, updatePrivilegeGroup and updateACL, this update returns void, so
	 * no id comes back from it.
	 */
	public void updatePrivilege(
			com.ibm.mm.sdk.common.DKPrivilegeFed privilege)
			throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public com.ibm.mm.sdk.common.DKPrivilegeFed retrievePrivilege(java.lang.String privilegeName)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	/**
	 * Overload by long id alongside the String name form; both forms declare DKNotExistException.
	 */
	public com.ibm.mm.sdk.common.DKPrivilegeFed retrievePrivilege(long id)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public dkCollection listPrivilegeSets(java.lang.String name)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public String[] listPrivilegeSetNames(java.lang.String name)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public dkCollection listPrivilegeSets()
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public String[] listPrivilegeSetNames()
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;
	public long addPrivilegeSet(
			com.ibm.mm.sdk.common.DKPrivilegeSetFed privilegeSet)
			throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	/**
	 * Takes a domain name and an array of set names and returns void, so a failure can reach the
	 * caller only as an exception.
	 */
	public void addDomainPrivilegeSet(java.lang.String domainName,java.lang.String[] privilegeSetNames)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.rmi.RemoteException, java.lang.Exception;
	public void delPrivilegeSet(
			com.ibm.mm.sdk.common.DKPrivilegeSetFed privilegeSet)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public void removeDomainPrivilegeSet(java.lang.String domainName,java.lang.String[] privilegeSetNames)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.rmi.RemoteException, java.lang.Exception;
	public long updatePrivilegeSet(
			com.ibm.mm.sdk.common.DKPrivilegeSetFed privilegeSet)
			throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public com.ibm.mm.sdk.common.DKPrivilegeSetFed retrievePrivilegeSet(java.lang.String privilegeSetName)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public com.ibm.mm.sdk.common.DKPrivilegeSetFed retrievePrivilegeSet(long id)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	/**
	 * Overloaded by String name and by long id, and both forms return a dkCollection.
	 */
	public dkCollection listPrivInSet(java.lang.String name)
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;
	public dkCollection listPrivInSet(long id)
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;
	/**
	 * Differs from retrievePrivilegeSet: its parameter is a String even though it is named id, and
	 * it returns dkPrivilegeSet rather than DKPrivilegeSetFed.
	 */
	public com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String id)
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;
	public dkCollection listPrivilegeGroups()
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public String[] listPrivilegeGroupNames()
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;
	public long addPrivilegeGroup(
			com.ibm.mm.sdk.common.DKPrivilegeGroupFed privilegeGroup)
			throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public void delPrivilegeGroup(
			com.ibm.mm.sdk.common.DKPrivilegeGroupFed privilegeGroup)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public long updatePrivilegeGroup(
			com.ibm.mm.sdk.common.DKPrivilegeGroupFed privilegeGroup)
			throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public com.ibm.mm.sdk.common.DKPrivilegeGroupFed retrievePrivilegeGroup(java.lang.String name)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public com.ibm.mm.sdk.common.DKPrivilegeGroupFed retrievePrivilegeGroup(long id)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public dkCollection listPrivInGroup(java.lang.String name)
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;
	public dkCollection listPrivInGroup(long id)
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;
	public dkCollection listACLs(java.lang.String name)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public String[] listACLNames(java.lang.String name)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public dkCollection listACLs()
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public String[] listACLNames()
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;


	/**
	 * Takes a short type before the user name. This interface does not define which type values
	 * are valid.
	 */
	public dkCollection listUserACLs(short type, java.lang.String user)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public String[] listUserACLNames(short type, java.lang.String user)
			throws java.rmi.RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;


	public long addACL(
			com.ibm.mm.sdk.common.DKAccessControlListFed acl)
			throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	/**
	 * Returns void like the other domain calls, so a failure for any of the names can only be
	 * reported as an exception.
	 */
	public void addDomainACL(java.lang.String domainName,java.lang.String[] aclNames)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception,
			java.rmi.RemoteException, java.lang.Exception;
	public void delACL(
			com.ibm.mm.sdk.common.DKAccessControlListFed acl)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public void removeDomainACL(java.lang.String domainName,java.lang.String[] aclNames)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public long updateACL(
			com.ibm.mm.sdk.common.DKAccessControlListFed acl)
			throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public com.ibm.mm.sdk.common.DKAccessControlListFed retrieveACL(java.lang.String aclName)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public com.ibm.mm.sdk.common.DKAccessControlListFed retrieveACL(long id)
			throws com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
			java.lang.Exception;
	public dkCollection listACLData(java.lang.String aclName)
            throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKNotExistException,
            com.ibm.mm.sdk.common.DKException,java.lang.Exception;
   public dkCollection listACLData(long id)
            throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKNotExistException,
            com.ibm.mm.sdk.common.DKException,java.lang.Exception;

   /**
    * Takes five scalar arguments: a long, a String, a short, a long and a short. Swapping aclId
    * with nodeId, or userType with privId, still compiles, so callers must keep positions right
    * themselves.
    */
   public void setACL(long aclId, java.lang.String userName, short userType, long nodeId, short privId)
           throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKException,java.lang.Exception;

   /**
    * retrieveName and retrieveID have mirrored signatures. Both take the same short type first;
    * one maps a long id to a String and the other a String to a long.
    */
   public java.lang.String retrieveName(short type, long id)
           throws java.rmi.RemoteException,
									  com.ibm.mm.sdk.common.DKException,
									  java.lang.Exception;

   public long retrieveID(short type, java.lang.String name)
           throws java.rmi.RemoteException,
									  com.ibm.mm.sdk.common.DKException,
									  java.lang.Exception;

   /**
    * Returns a raw Hashtable, and listSuperUsersInACL returns a raw Vector. Neither declares its
    * element types, so callers must cast the entries themselves.
    */
   public java.util.Hashtable listCompiledACL(java.lang.String aclName)
           throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKException,java.lang.Exception;


   public java.util.Vector listSuperUsersInACL(java.lang.String aclName)
           throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKException,java.lang.Exception;


   public void updateUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListFed acl)
           throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKException,java.lang.Exception;


   /**
    * groupType is an int here, while the other type parameters in this interface are short.
    */
   public java.lang.String[] searchUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListFed acl,int groupType)
           throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKException,java.lang.Exception;

    public void callByClient()
            throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKException,java.lang.Exception;

     /**
      * remoteCommit and remoteRollback take no arguments, so whatever they apply to must be state
      * kept by the implementation, not something passed in.
      */
     public void remoteCommit()
            throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKException,java.lang.Exception;

    public void remoteRollback()
            throws java.rmi.RemoteException,com.ibm.mm.sdk.common.DKException,java.lang.Exception;

}
