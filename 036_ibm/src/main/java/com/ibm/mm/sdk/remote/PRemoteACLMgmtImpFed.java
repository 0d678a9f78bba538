/*
 * Exposes the federated ACL and privilege extension over RMI by holding a reference to the
 * server-side extension and handing each call to it. setDatastore resolves that reference from the
 * given remote datastore, and every later operation reads it; until then each forwarding method
 * dereferences a null field and throws NullPointerException. Nothing here checks, converts or
 * caches a value, so argument rules, return values and exceptions all come from the extension.
 * Because the class extends UnicastRemoteObject, constructing an instance also exports it for
 * remote calls.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * RMI server object for access control lists and privileges of a federated datastore. Each remote method forwards its
 * arguments unchanged to the server-side PACLMgmtFed extension and returns its result as is.
 */
public class PRemoteACLMgmtImpFed extends UnicastRemoteObject implements Remote, PRemoteACLMgmtExtFed
{
	/**
	 * The remote datastore passed to setDatastore, kept so getDatastore can hand the same
	 * reference back.
	 */
	private DKRemoteDatastoreImpFed _ds = null;
	/**
	 * The server-side federated datastore unwrapped from _ds; in this class it is read only to
	 * look up the extension.
	 */
	private DKDatastoreFed _dsFed = null;
	/**
	 * Target of every forwarding method; null until setDatastore runs, and still null if the
	 * datastore returns null for the extension name.
	 */
	private PACLMgmtFed _server = null;
	/**
	 * Label reported by getName; it is separate from the "PACLMgmtFed" key used in setDatastore,
	 * so renaming never changes which extension is used.
	 */
	private String _extName = "PRemoteACLMgmtExtFed";

	/**
	 * The body is empty; the UnicastRemoteObject super constructor exports the object, and its
	 * RemoteException is why this constructor declares one.
	 */
	public PRemoteACLMgmtImpFed() throws RemoteException, Exception
	{
	}

	public String getName() throws RemoteException, Exception
	{
		// Returns "PRemoteACLMgmtExtFed" until setName replaces it.
		return _extName;
	}

	public void setName(String name) throws RemoteException, Exception
	{
		// Replaces only the stored label; no other field changes and no new lookup happens.
		_extName = name;
	}

	/** Must be called before any other remote method; the extension is found by the name "PACLMgmtFed". */
	public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException, Exception
	{
		// Any other dkRemoteDatastore implementation fails this cast with ClassCastException
		// before any field is assigned.
		_ds = (DKRemoteDatastoreImpFed) datastore;
		// If get_Datastore returns something other than a DKDatastoreFed, this cast throws after
		// _ds has been replaced, while _dsFed and _server keep their earlier values.
		_dsFed = (DKDatastoreFed) _ds.get_Datastore();
		// A null result from getExtension is stored as is, so the failure appears later as
		// NullPointerException in the first forwarded call.
		_server = (PACLMgmtFed) _dsFed.getExtension("PACLMgmtFed");
	}

	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
	{
		// Returns the object given to setDatastore, or null before it has been called.
		return _ds;
	}

	public long addACL(com.ibm.mm.sdk.common.DKAccessControlListFed p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		// The add methods return the extension's long result unchanged, and a
		// DKAlreadyExistException from the extension reaches the client as is, since nothing here
		// catches it.
		return _server.addACL(p0);
	}

	public void addDomainACL(java.lang.String p0, java.lang.String[] p1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		// The name and the String array go to the extension in the same order with no null or
		// empty check; addDomainPrivilegeSet and the two remove methods below follow the same
		// pattern.
		_server.addDomainACL(p0, p1);
	}

	public void addDomainPrivilegeSet(java.lang.String p0, java.lang.String[] p1) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		_server.addDomainPrivilegeSet(p0, p1);
	}

	public long addPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupFed p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.addPrivilegeGroup(p0);
	}

	public long addPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetFed p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.addPrivilegeSet(p0);
	}

	public long addPrivilege(com.ibm.mm.sdk.common.DKPrivilegeFed p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.addPrivilege(p0);
	}

	public void callByClient() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// Takes no arguments; whatever it changes lives in the extension, not in this object.
		_server.callByClient();
	}

	public void delACL(com.ibm.mm.sdk.common.DKAccessControlListFed p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		// The delete methods pass the object through and let DKNotExistException from the
		// extension propagate to the caller.
		_server.delACL(p0);
	}

	public void delPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupFed p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		_server.delPrivilegeGroup(p0);
	}

	public void delPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetFed p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		_server.delPrivilegeSet(p0);
	}

	public void delPrivilege(com.ibm.mm.sdk.common.DKPrivilegeFed p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		_server.delPrivilege(p0);
	}

	public com.ibm.mm.sdk.common.dkCollection listACLData(java.lang.String p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// The String and long overloads are chosen by the argument's static type and call the
		// overload of the same type on the extension; the same holds for the other paired list and
		// retrieve methods.
		return _server.listACLData(p0);
	}

	public com.ibm.mm.sdk.common.dkCollection listACLData(long p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.listACLData(p0);
	}

	public java.lang.String[] listACLNames() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// The array comes straight from the extension; an empty or null result is passed on
		// without substitution.
		return _server.listACLNames();
	}

	public java.lang.String[] listACLNames(java.lang.String p0) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listACLNames(p0);
	}

	public com.ibm.mm.sdk.common.dkCollection listACLs() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listACLs();
	}

	public com.ibm.mm.sdk.common.dkCollection listACLs(java.lang.String p0) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listACLs(p0);
	}

	public java.util.Hashtable listCompiledACL(java.lang.String p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// The Hashtable is returned as is, so its keys and values are whatever the extension puts
		// in it.
		return _server.listCompiledACL(p0);
	}

	public com.ibm.mm.sdk.common.dkCollection listPrivInGroup(java.lang.String p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.listPrivInGroup(p0);
	}

	public com.ibm.mm.sdk.common.dkCollection listPrivInGroup(long p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.listPrivInGroup(p0);
	}

	public com.ibm.mm.sdk.common.dkCollection listPrivInSet(java.lang.String p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.listPrivInSet(p0);
	}

	public com.ibm.mm.sdk.common.dkCollection listPrivInSet(long p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.listPrivInSet(p0);
	}

	public java.lang.String[] listPrivilegeGroupNames() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.listPrivilegeGroupNames();
	}

	public com.ibm.mm.sdk.common.dkCollection listPrivilegeGroups() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listPrivilegeGroups();
	}

	public java.lang.String[] listPrivilegeNames() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.listPrivilegeNames();
	}

	public java.lang.String[] listPrivilegeSetNames() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.listPrivilegeSetNames();
	}

	public java.lang.String[] listPrivilegeSetNames(java.lang.String p0) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listPrivilegeSetNames(p0);
	}

	public com.ibm.mm.sdk.common.dkCollection listPrivilegeSets() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listPrivilegeSets();
	}

	public com.ibm.mm.sdk.common.dkCollection listPrivilegeSets(java.lang.String p0) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listPrivilegeSets(p0);
	}

	public com.ibm.mm.sdk.common.dkCollection listPrivileges() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listPrivileges();
	}

	public java.util.Vector listSuperUsersInACL(java.lang.String p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// Returns the extension's Vector directly.
		return _server.listSuperUsersInACL(p0);
	}

	public java.lang.String[] listUserACLNames(short p0, java.lang.String p1) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// The short selector and the name are forwarded unchecked, so any range rule for the short
		// value is up to the extension.
		return _server.listUserACLNames(p0, p1);
	}

	public com.ibm.mm.sdk.common.dkCollection listUserACLs(short p0, java.lang.String p1) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.listUserACLs(p0, p1);
	}

	public void remoteCommit() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// Commit and rollback go straight through; this object keeps no transaction state, so
		// their effect depends only on earlier calls that reached the same extension.
		_server.remoteCommit();
	}

	public void remoteRollback() throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		_server.remoteRollback();
	}

	public void removeDomainACL(java.lang.String p0, java.lang.String[] p1) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		_server.removeDomainACL(p0, p1);
	}

	public void removeDomainPrivilegeSet(java.lang.String p0, java.lang.String[] p1) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		_server.removeDomainPrivilegeSet(p0, p1);
	}

	public com.ibm.mm.sdk.common.DKAccessControlListFed retrieveACL(java.lang.String p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		// The retrieve methods let DKNotExistException from the extension reach the client for a
		// name or number it does not hold.
		return _server.retrieveACL(p0);
	}

	public com.ibm.mm.sdk.common.DKAccessControlListFed retrieveACL(long p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.retrieveACL(p0);
	}

	public long retrieveID(short p0, java.lang.String p1) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// retrieveID turns a short selector and a String into a long, and retrieveName a short
		// selector and a long into a String; both results are computed by the extension.
		return _server.retrieveID(p0, p1);
	}

	public java.lang.String retrieveName(short p0, long p1) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.retrieveName(p0, p1);
	}

	public com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		return _server.retrievePrivSet(p0);
	}

	public com.ibm.mm.sdk.common.DKPrivilegeGroupFed retrievePrivilegeGroup(java.lang.String p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.retrievePrivilegeGroup(p0);
	}

	public com.ibm.mm.sdk.common.DKPrivilegeGroupFed retrievePrivilegeGroup(long p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.retrievePrivilegeGroup(p0);
	}

	public com.ibm.mm.sdk.common.DKPrivilegeSetFed retrievePrivilegeSet(java.lang.String p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.retrievePrivilegeSet(p0);
	}

	public com.ibm.mm.sdk.common.DKPrivilegeSetFed retrievePrivilegeSet(long p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.retrievePrivilegeSet(p0);
	}

	public com.ibm.mm.sdk.common.DKPrivilegeFed retrievePrivilege(java.lang.String p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.retrievePrivilege(p0);
	}

	public com.ibm.mm.sdk.common.DKPrivilegeFed retrievePrivilege(long p0) throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.retrievePrivilege(p0);
	}

	public java.lang.String[] searchUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListFed p0, int p1) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// The int argument is passed through without a range check.
		return _server.searchUserACLHash(p0, p1);
	}

	public void setACL(long p0, java.lang.String p1, short p2, long p3, short p4) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// All five arguments keep their positions and types: long, String, short, long, short.
		_server.setACL(p0, p1, p2, p3, p4);
	}

	public long updateACL(com.ibm.mm.sdk.common.DKAccessControlListFed p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		// Unlike updatePrivilege, the ACL, group and set update methods return the extension's
		// long result.
		return _server.updateACL(p0);
	}

	public long updatePrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupFed p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.updatePrivilegeGroup(p0);
	}

	public long updatePrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetFed p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		return _server.updatePrivilegeSet(p0);
	}

	public void updatePrivilege(com.ibm.mm.sdk.common.DKPrivilegeFed p0) throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
		// The only update method without a result; DKAlreadyExistException still propagates
		// unchanged.
		_server.updatePrivilege(p0);
	}

	public void updateUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListFed p0) throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
		// Hands the ACL object to the extension and returns nothing.
		_server.updateUserACLHash(p0);
	}

}
