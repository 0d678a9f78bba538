/*
 * Serves user and user-group administration to remote clients over Java RMI by forwarding each
 * user and group call to the server-side user management extension of a datastore. The object is
 * exported when it is constructed, but it holds no extension until setDatastore runs. That call
 * unwraps the remote datastore to its server DKDatastoreICM and looks up the extension registered
 * as PUserMgmtICM. Every later method shares that one extension reference, passes its arguments
 * unchanged, returns the extension's result and lets its exceptions reach the caller. So
 * setDatastore must come before any call other than the constructor, getName, setName and
 * getDatastore.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class PRemoteUserMgmtImpICM extends UnicastRemoteObject implements Remote, PRemoteUserMgmtExtICM, DKConstantICM, DKMessageIdICM{

    /**
     * Because the class extends UnicastRemoteObject, super() exports the object for remote calls
     * and throws RemoteException if export fails. The constructor then resets the name to the
     * default the field already holds and prints a creation line to standard output.
     */
    public PRemoteUserMgmtImpICM() throws RemoteException, Exception{
        super();
        _extName = "PRemoteUserMgmtExtICM";
        System.out.println("------- remote " + _extName + " is created -----------");
        // getDatastore returns null until setDatastore has been called.
        _ds = null;
    }

    public String getName() throws RemoteException, Exception{
    	return _extName;
    }
    
    /**
     * setName only changes what getName reports; nothing else in this class reads _extName after
     * construction.
     */
    public void setName(String name) throws RemoteException, Exception{
    	_extName=name;
    }
    
    // Binds to the server-side user management extension of the wrapped datastore
    public void setDatastore(dkRemoteDatastore dS) throws DKException, RemoteException, Exception{
    	// dS must be a DKRemoteDatastoreImpICM, or this cast throws ClassCastException before any
    	// field is changed.
    	_ds=(DKRemoteDatastoreImpICM) dS;
    	_dsICM = (DKDatastoreICM)_ds.get_Datastore();
    	// The extension found under this name must be a PUserMgmtICM. If getExtension returns
    	// null, _serverUserMgmt is null and the forwarding methods below throw
    	// NullPointerException. A second call rebinds all three references to the new datastore.
    	_serverUserMgmt = (PUserMgmtICM)(_dsICM.getExtension("PUserMgmtICM"));
    }
    
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception{
    	return _ds;
    }

	/**
	 * Each method from here on forwards to _serverUserMgmt with the same arguments and keeps no
	 * state of its own. Filtering, retrieval options and the handling of duplicate or missing
	 * names are decided by the extension, and its DKAlreadyExistException or DKNotExistException
	 * pass straight through.
	 */
	public void setUserName(String userName) throws RemoteException, Exception {
		_serverUserMgmt.setUserName(userName);
	}
	
	public String getUserName() throws RemoteException, Exception {
		return _serverUserMgmt.getUserName();
	}
	
	public dkCollection listUserDefs()
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserDefs();
	}
	
	/**
	 * The listUserDefs overloads map one-to-one onto the extension's overloads with the same
	 * parameters. Java picks the overload at compile time, so a direct call listUserDefs(null)
	 * does not compile: the String and retrieval-option forms are equally specific.
	 */
	public dkCollection listUserDefs(
		DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION fields)
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserDefs(fields);
	}
	
	public String[] listActiveUserNames()
	    throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listActiveUserNames();
	}
	
	public String[] listUserNames()
	    throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserNames();
	}
	
	public Vector listUserNameDomainDesc()
	    throws RemoteException, DKException, Exception
	{
		return _serverUserMgmt.listUserNameDomainDesc();
	}
	
	public Vector listUserNameDomainDesc(String filter)
	    throws RemoteException, DKException, Exception
	{
		return _serverUserMgmt.listUserNameDomainDesc(filter);
	}
	
	public dkCollection listUserDefs(String filter)
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserDefs(filter);
	}
	
	public dkCollection listUserDefs(
		String filter, DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION fields)
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserDefs(filter, fields);
	}
	
	/**
	 * Unlike listFilteredUserGroupDefs, which calls the extension's own filtered method, this
	 * forwards to the extension's listUserDefs(filter, fields). It therefore returns exactly what
	 * the two-argument listUserDefs above returns, and it leaves RemoteException off its throws
	 * clause, which Exception still covers.
	 */
	public dkCollection listFilteredUserDefs(
		String filter, DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION fields)
		throws DKException, Exception
	{
	    return _serverUserMgmt.listUserDefs(filter, fields);
	}
	
	public String[] listActiveUserNames(String filter)
	    throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listActiveUserNames(filter);
	}
	
	public String[] listUserNames(String filter)
	    throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserNames(filter);
	}
	
	public void addUserDef(DKUserDefICM dkUser)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
	    _serverUserMgmt.addUserDef(dkUser);
	}
	
	public void delUserDef(DKUserDefICM dkUser)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    _serverUserMgmt.delUserDef(dkUser);
	}
	
	public void delUserDef(String userCode)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    _serverUserMgmt.delUserDef(userCode);
	}
	
	public void updateUserDef(DKUserDefICM dkUser)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		_serverUserMgmt.updateUserDef(dkUser);
	}
	
	/**
	 * retrieveUserDef and retrieveUserFromDB reach different extension methods with the same code
	 * argument; this class does not choose between them.
	 */
	public DKUserDefICM retrieveUserDef(String userCode)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    return _serverUserMgmt.retrieveUserDef(userCode);
	}
	
	public DKUserDefICM retrieveUserFromDB(String userCode)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    return _serverUserMgmt.retrieveUserFromDB(userCode);
	}
	
	public void changePassword(String userName, String password)
	    throws RemoteException, DKException, Exception
	{
	    _serverUserMgmt.changePassword(userName, password);
	}
	
	public dkPrivilegeSet retrievePrivSet(String userName)
	    throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.retrievePrivSet(userName);
	}
	
	/**
	 * The group methods follow the same pattern as the user methods: every overload forwards to
	 * the extension method with the identical parameter list.
	 */
	public dkCollection listUserGroupDefs()
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserGroupDefs();
	}
	
	public dkCollection listUserGroupDefs(
		DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION fields)
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserGroupDefs(fields);
	}
	
	public dkCollection listFilteredUserGroupDefs(
		String filter,
		DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION fields)
		throws DKException, Exception
	{
	    return _serverUserMgmt.listFilteredUserGroupDefs(filter, fields);
	}
	
	public Vector listUsrGrpNameDomain()
	    throws RemoteException, DKException, Exception
	{
		return _serverUserMgmt.listUsrGrpNameDomain();
	}
	
	public Vector listUsrGrpNameDomain(String filter)
	    throws RemoteException, DKException, Exception
	{
		return _serverUserMgmt.listUsrGrpNameDomain(filter);
	}
	
	public String[] listUserGroupNames()
	    throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserGroupNames();
	}
	
	public dkCollection listUserGroupDefs(String filter)
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserGroupDefs(filter);
	}
	
	public dkCollection listUserGroupDefs(
		String filter,
		DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION fields)
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserGroupDefs(filter, fields);
	}
	
	public String[] listUserGroupNames(String filter)
	    throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUserGroupNames(filter);
	}
	
	public void addUserGroupDef(DKUserGroupDefICM dkUserGroup)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
	    _serverUserMgmt.addUserGroupDef(dkUserGroup);
	}
	
	public void delUserGroupDef(DKUserGroupDefICM dkUserGroup)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    _serverUserMgmt.delUserGroupDef(dkUserGroup);
	}
	
	public void delUserGroupDef(String groupName)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    _serverUserMgmt.delUserGroupDef(groupName);
	}
	
	public void updateUserGroupDef(DKUserGroupDefICM dkUserGroup)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		_serverUserMgmt.updateUserGroupDef(dkUserGroup);
	}
	
	/**
	 * newUsers and userIndexType are passed on as given; this class does not inspect the Vector's
	 * elements or check the index type.
	 */
	public void updateUserGroupDef(DKUserGroupDefICM dkUserGroup,
								   Vector newUsers, int userIndexType)
    	throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		_serverUserMgmt.updateUserGroupDef(dkUserGroup, newUsers, userIndexType);
	}
	
	/**
	 * The keytype overloads of retrieveUserGroupDef and retrieveUserGroupFromDB forward the int
	 * unchanged; the forms without it call the extension's one-argument methods rather than
	 * supplying a default here.
	 */
	public DKUserGroupDefICM retrieveUserGroupDef(String groupName, int keytype)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    return _serverUserMgmt.retrieveUserGroupDef(groupName, keytype);
	}
	
	public DKUserGroupDefICM retrieveUserGroupDef(String groupName)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    return _serverUserMgmt.retrieveUserGroupDef(groupName);
	}
	
	public DKUserGroupDefICM retrieveUserGroupFromDB(String groupName, int keytype)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    return _serverUserMgmt.retrieveUserGroupFromDB(groupName, keytype);
	}
	
	public DKUserGroupDefICM retrieveUserGroupFromDB(String groupName)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
	    return _serverUserMgmt.retrieveUserGroupFromDB(groupName);
	}
	
	public dkCollection listUsersInGroup(String groupName)
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listUsersInGroup(groupName);
	}
	
	public dkCollection listGroupsForUser(String userName, boolean deep)
		throws RemoteException, DKException, Exception
	{
	    return _serverUserMgmt.listGroupsForUser(userName, deep);
	}
	
	/**
	 * callByClient, the commit and rollback pair and the cache calls take no arguments. They act
	 * only through the extension's state, so they affect whichever datastore setDatastore last
	 * bound.
	 */
	public void callByClient() throws RemoteException, DKException, Exception{
	    _serverUserMgmt.callByClient();
	}
	public void remoteCommit() throws RemoteException, DKException, Exception {
		_serverUserMgmt.remoteCommit();
	}
	public void remoteRollback() throws RemoteException, DKException, Exception{
		_serverUserMgmt.remoteRollback();		
	}
	public boolean isWFAdmin(DKUserDefICM userDef) throws RemoteException, DKException, Exception{
		return _serverUserMgmt.isWFAdmin(userDef);
	}
	public void checkCached() throws RemoteException, DKException, Exception{
		_serverUserMgmt.checkCached();
	}
	public void clearCache() throws RemoteException, DKException, Exception {
		_serverUserMgmt.clearCache();
	}
    /**
     * After setDatastore, the forwarding methods read only _serverUserMgmt. _ds is kept for
     * getDatastore, and _dsICM is used only while the extension is looked up.
     */
    private DKRemoteDatastoreImpICM _ds=null;
    private DKDatastoreICM _dsICM=null;
    private PUserMgmtICM _serverUserMgmt=null;
    private String _extName="PRemoteUserMgmtExtICM";
}
