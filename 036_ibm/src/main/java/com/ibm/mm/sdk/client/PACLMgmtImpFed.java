package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAccessControlListFed;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeGroupFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteACLMgmtExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**

The dkACLMgmt interface defined in the SDK allows an external application 
to perform retrieving, adding, updating, and deleting privileges, 
privilege sets, and privilege groups through your client connection. These
can be accessed using the <code>getMgmtInfo</code> method of the 
<code>dkDatastore</code> interface.
<p>
The Content Manager administrator is able to assign users specific 
access right's, such as view or update items or folders, to a group 
of specific items or folders, or even to an entire entity type. 
Each of these access rights is represented by a privilege.
<p>
Access control lists are used to determine which users belong to 
which ACLs and which privilege sets are assigned to the ACLs. 
The Content Manager administrator can assign users to ACLs by either 
adding an individual user to an ACL, removing an individual user 
from an ACL, or setting an ACL as a default for a group or for 
all users.
<p>
@see         com.ibm.mm.sdk.common.dkDatastore#getMgmtInfo()
@see         com.ibm.mm.sdk.common.dkDatastoreDef
@see         com.ibm.mm.sdk.common.dkCollectionField
@see         com.ibm.mm.sdk.common.dkFolder
@see 		 com.ibm.mm.sdk.common.dkPrivilege
@see 		 com.ibm.mm.sdk.common.dkPrivilegeSet
@see 		 com.ibm.mm.sdk.common.dkPrivilegeGroup
@see         com.ibm.mm.sdk.common.DKAccessControlList
*/
public class PACLMgmtImpFed 
 implements PACLMgmtFed, DKConstantFed, DKMessageIdFed
{

	private dkDatastore _ds = null;
	
	/**
	 * Every public operation delegates to this remote extension, which is assigned only in the
	 * constructor.
	 */
	private PRemoteACLMgmtExtFed _remoteACLMgmt = null;
	/**
	 * Holds the remote main object that creates the extension; it is used only in the constructor.
	 */
	private dkRemoteMain _main = null;
	/**
	 * Set to true by callByCS; callByClient does not reset it.
	 */
	private boolean fCallByCS = false; 

	
	/** <b>For internal use only</b>
	 */		
	public PACLMgmtImpFed(dkDatastore ds)
	 throws RemoteException, Exception
	{
		// ds must be a DKDatastoreFed. The cast sits outside the try, so a ClassCastException here
		// reaches the caller instead of being logged.
		int datastoreId = ((DKDatastoreFed)ds).get_datastoreId();
		// The client utility must be a PClientUtil for the same reason. Its host and port address
		// the remote registry.
		PClientUtil client = (PClientUtil) ((DKDatastoreFed)ds).get_clientUtil();
		try {
			// Looks up the remote main object by URL. With host "srv" and port 1099 the name is
			// "//srv:1099/DKPortalMain". The extension is then created by class name for datastore
			// type "Fed" and this datastore's id.
			_main = (dkRemoteMain)Naming.lookup( "//" 
												 + client.getRemoteHostName() + ":"
												 + client.getRemotePort()
												 + "/DKPortalMain");
			//setup the name for ExtFed
			this._remoteACLMgmt  = (PRemoteACLMgmtExtFed)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteACLMgmtImpFed", "Fed", datastoreId);	
		
		}
		catch (Exception e) {
			// A failed lookup or creation is logged and passed on.
			DKLogAccessor.getInstance().error("PRemoteACLMgmtImpFed creation error: " + e.getMessage());
			DKLogAccessor.getInstance().error(
				PDKLogUtil.format_msg_exception(e));
			throw e;
		}
		
		this._ds = ds;		
	}


	/**
	 * Returns the name of the datastore.
	 *
	 * @return The name of the datastore.
	 */
	public String getName()
	  throws RemoteException, Exception
	{
		return _remoteACLMgmt.getName();
	}


	/**
	 * Updates the name of the datastore.
	 *
	 * @param name		The datastore's name.
	 */
	public void setName(String name)
	  throws RemoteException, Exception
	{
		_remoteACLMgmt.setName(name);
	}


	/**
	 *
	 * Lists all privileges assigned to the datastore.
	 *
	 * @return A collection of dkPrivilege objects belonging to
	 *         the datastore.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privileges processing.
	 * <br>
	 *
	 */
	public dkCollection listPrivileges()
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listPrivileges();

		// Each returned privilege is bound to this client's _ds before the collection is handed
		// back. An empty collection is returned as is. An element that is not a DKPrivilegeFed
		// fails with ClassCastException.
		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			DKPrivilegeFed p = (DKPrivilegeFed)iter.next();
			p.setDatastore(_ds);
		}
		return coll;
	}


	
	/**
	 *
	 * Lists the names of all privileges assigned to the datastore.
	 *
	 * @return A string array containing list of privilege names.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege names processing.
	 *
	 */
	public String [] listPrivilegeNames()
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listPrivilegeNames();
	}


	/**
	 * Adds a new privilege.
	 *
	 * @param privilege Privilege definition.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException The exception thrown when the specified privilege already exists.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during add privilege processing.
	 *
	 * @see com.ibm.mm.sdk.common.DKPrivilegeFed#isSystemPriv
	 */
	public long addPrivilege(DKPrivilegeFed privilege)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		// Returns the long produced by the remote add. The argument itself is not bound to _ds.
		return _remoteACLMgmt.addPrivilege(privilege);
	}

	/**
	 *
	 * Deletes a privilege.
	 *
	 * @param privilege Privilege definition.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during delete privilege processing.
	 */
	public void delPrivilege(DKPrivilegeFed privilege)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		_remoteACLMgmt.delPrivilege(privilege);
	}

	/**
	 *
	 * Updates a privilege.
	 *
	 * @param privilege Privilege definition.
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException The exception thrown when the specified privilege already exists.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during privilege update processing.
	 *
	 */
	public void updatePrivilege(DKPrivilegeFed privilege)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		_remoteACLMgmt.updatePrivilege(privilege);
	}


	/**
	 *
	 * Retrieves a privilege by privilege name.
	 *
	 * @param privilegeName The privilege name for which the privilege is being requested.
	 * @return The dkPrivilege object associated with the name.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during retrieve privilege processing.
	 *
	 */
	public DKPrivilegeFed retrievePrivilege(String privilegeName)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeFed priv = _remoteACLMgmt.retrievePrivilege(privilegeName);
		// A null result is returned without binding; a non-null privilege is bound to _ds first.
		if (priv != null) {
			priv.setDatastore(_ds);
		}
		return priv;
	}

	/**
	 *
	 * Retrieves the privilege by privilege ID.
	 *
	 * @param privilegeID The privilege ID for which the privilege is being requested.
	 * @return The dkPrivilege object related to the privilege ID.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during retrieve privilege processing.
	 *
	 */
	public DKPrivilegeFed retrievePrivilege(long privilegeID)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeFed priv = _remoteACLMgmt.retrievePrivilege(privilegeID);
		if (priv != null) {
			priv.setDatastore(_ds);
		}
		return priv;
	}


	/**
	 *
	 * Lists all privilege sets assigned to the datastore.
	 *
	 * @param privSetDomain Domain name to be used for listing. Null value lists all domain.
	 * @return A collection of dkPrivilegeSet objects.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege sets processing.
	 *
	 */
	public dkCollection listPrivilegeSets(String privSetDomain)
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listPrivilegeSets(privSetDomain);

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			DKPrivilegeSetFed p = (DKPrivilegeSetFed)iter.next();
			// Elements must be DKPrivilegeSetFed; each is bound to _ds as in listPrivileges.
			p.setDatastore(_ds);
		}
		return coll;
	}


	/**
	 *
	 * Lists the names of all privilege sets assigned to the datastore.
	 *
	 * @param privSetDomain Domain name to be used for listing. Null value lists all domain.
	 * @return A string array contains list of privilege set names.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege set names processing.
	 *
	 */
	public String [] listPrivilegeSetNames(String privSetDomain)
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listPrivilegeSetNames(privSetDomain);
	}


	/**
	 *
	 * Lists all privilege sets assigned to the datastore.
	 *
	 * @return A collection of dkPrivilegeSet objects.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege sets processing.
	 *
	 */
	public dkCollection listPrivilegeSets()
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listPrivilegeSets();

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			DKPrivilegeSetFed p = (DKPrivilegeSetFed)iter.next();
			// Same binding as the domain overload, with no domain filter.
			p.setDatastore(_ds);
		}
		return coll;
	}


	/**
	 *
	 * Lists the names of all privilege sets assigned to the datastore.
	 *
	 * @return A string array contains list of privilege set names.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege set names processing.
	 *
	 */
	public String [] listPrivilegeSetNames()
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listPrivilegeSetNames();
	}

	/**
	 *
	 * Adds a new privilege set.
	 *
	 * @param privilegeSet Privilege set definition.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege set does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException The exception thrown when the specified privilege set already exists.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during add privilege set processing.
	 * @see com.ibm.mm.sdk.common.DKPrivilegeFed#isSystemPriv
	 */
	public long addPrivilegeSet(DKPrivilegeSetFed privilegeSet)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		return _remoteACLMgmt.addPrivilegeSet(privilegeSet);
	}


	/**
	 *
	 * Adds a new privilege set to a specific domain.
	 *
	 * @param privSetDomain Domain name to be used for listing. Null value lists all domain.
	 * @param privSetName Privilege set name.
	 * @see com.ibm.mm.sdk.common.DKPrivilegeSetFed#isSystemPrivilegeSet
	 */
	public void addDomainPrivilegeSet(String privSetDomain, String [] privSetName)
		throws RemoteException, DKException, Exception
	{
		_remoteACLMgmt.addDomainPrivilegeSet(privSetDomain, privSetName);
	}

	/**
	 *
	 * Deletes a privilege set.
	 *
	 * @param privilegeSet Privilege set definition.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege set does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during delete privilege set processing.
	 */
	public void delPrivilegeSet(DKPrivilegeSetFed privilegeSet)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		_remoteACLMgmt.delPrivilegeSet(privilegeSet);
	}


	/**
	 *
	 * Deletes a privilege set from a specific domain.
	 *
	 * @param privSetDomain Domain name to be used for listing. Null value lists all domain.
	 * @param privSetName Privilege set name.
	 */
	public void removeDomainPrivilegeSet(String privSetDomain, String [] privSetName)
		throws RemoteException, DKException, Exception
	{
		_remoteACLMgmt.removeDomainPrivilegeSet(privSetDomain, privSetName);
	}


	/**
	 * Updates a privilege set.
	 *
	 * @param privilegeSet Privilege set definition.
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException The exception thrown when the specified privilege set already exists.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege set does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during update privilege set processing.
	 *
	 */
	public long updatePrivilegeSet(DKPrivilegeSetFed privilegeSet)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		// The user-management extension must be a PUserMgmtImpFed. Any other implementation fails
		// the cast with ClassCastException before anything is changed.
		PUserMgmtImpFed userMgmt = (PUserMgmtImpFed)_ds.getExtension("PUserMgmtFed");
		// The control flag is read once, and both the user snapshot and the workflow update below
		// test this same value.
		int controlFlag=userMgmt.getControlFlag();
		int bOriginalWFAdmin 	= 0;
		int bUpdatedWFAdmin 	= 0;

		dkCollection oldPrivSet	= null;
		// Declared outside the first block so the second pass can reuse the same iterator.
		dkIterator userDefIter = null;
		
		// bit 2 of the control flag marks workflow in use
		if( (controlFlag & 2) > 0 )
		{
			//check for old priv set
			oldPrivSet = _remoteACLMgmt.listPrivInSet(privilegeSet.getName());
			//does the updated priv set contains WFSuper?
			Vector vNewPrivs = privilegeSet.getPrivileges();
			// The new membership comes from the caller's object. The old membership is read from
			// the server by the set's name, so that name must match the stored set.
			for(int i=0; i<vNewPrivs.size(); i++)
			{
				DKPrivilegeFed privilege = (DKPrivilegeFed)vNewPrivs.elementAt(i);
				// Names are trimmed and compared ignoring case, so " wfsuperworkflowpriv " counts
				// as the workflow super privilege.
				if(privilege.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv"))
				{
					bUpdatedWFAdmin = 1;
					// One match is enough, because the flag records only presence.
					break;
				}
			}
			//iterate over old priv 
			dkIterator oldPrivSetIter = oldPrivSet.createIterator();
			while(oldPrivSetIter.more())
			{
				// oldPrivSet holds what the server stored before this update. Only names are read
				// from it, so no datastore binding is applied.
				DKPrivilegeFed privilege = (DKPrivilegeFed)oldPrivSetIter.next();
				if (privilege.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv"))
				{
					bOriginalWFAdmin = 1;
					break;
				}
			}

			//if the user prev superWF and now no super wf or
			//if the user could not superWF and now we add superWF, we will need to update
			//CM workflow server

			if(((bOriginalWFAdmin!= 0)&&(bUpdatedWFAdmin== 0)) ||
			   ((bOriginalWFAdmin== 0)&&(bUpdatedWFAdmin!= 0)) )
			{
				// Users are listed only when holding WFSuperWorkFlowPriv changes in either
				// direction. Example: old {A, WFSuperWorkFlowPriv} and new {A} triggers this. Old
				// {A} and new {B} does not.
				userDefIter = userMgmt.listUserDefs().createIterator();
	    	}
		}

		//update our priv set in CM
		long returnVal = _remoteACLMgmt.updatePrivilegeSet(privilegeSet);
		//results below 1000 are returned without touching the workflow server
		if (returnVal < 1000) {
			// On this early return neither remoteCommit nor remoteRollback is called, even when
			// the workflow bit is set, and no workflow user is updated.
			return returnVal;
		}
		//now update CM workflow server
		if( (controlFlag & 2) > 0 )
		{	
			try{
				// userDefIter is non-null here only because this is the same condition that
				// assigned it in the first pass. A change to either condition must be mirrored in
				// the other.
				if(((bOriginalWFAdmin!= 0)&&(bUpdatedWFAdmin== 0)) ||
				   ((bOriginalWFAdmin== 0)&&(bUpdatedWFAdmin!= 0)) ) {
    				// The users listed before the update are gone through again.
    				userDefIter.reset();
					while(userDefIter.more()) {
						DKUserDataFed currentUserData = (DKUserDataFed)userDefIter.next();

						// The users of this set get the workflow admin status of the updated set.
						if (currentUserData.getPrivSetCode() == privilegeSet.getID()){

							userMgmt.updateWFUser(currentUserData, bUpdatedWFAdmin != 0);
						}
					}
	    		}
	    	}catch(Exception e){
	    		// A failure while updating workflow users rolls back the remote work and rethrows
	    		// the original exception. If remoteRollback itself throws, that exception
	    		// propagates instead.
	    		remoteRollback();
	    		throw e;
	    	}
			// Reached whenever the workflow bit is set and no exception occurred, including when
			// no user needed a workflow update.
			remoteCommit();
		}
		return returnVal;
	}


	/**
	 * Retrieves a privilege set by privilege set name.
	 *
	 * @param privilegeSetName The privilege set name for which the privilege set is being requested.
	 * @return The dkPrivilegeSet object associated with the name.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege set does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during retrieve privilege set processing.
	 * 	 
	 */
	public DKPrivilegeSetFed retrievePrivilegeSet(String privilegeSetName)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeSetFed pset = _remoteACLMgmt.retrievePrivilegeSet(privilegeSetName);
		if (pset != null) {
			pset.setDatastore(_ds);
		}
		return pset;
	}


	/**
	 * Retrieves a privilege set by privilege set ID.
	 *
	 * @param privilegeSetID The privilege set ID for which the privilege set is being requested.
	 * @return The dkPrivilegeSet object associated with the ID.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege set does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during retrieve privilege set processing.
	 */
	public DKPrivilegeSetFed retrievePrivilegeSet(long privilegeSetID)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeSetFed pset = _remoteACLMgmt.retrievePrivilegeSet(privilegeSetID);
		if (pset != null) {
			pset.setDatastore(_ds);
		}
		return pset;
	}


	/**
	 * Lists the privileges associated with a specified privilege set.
	 *
	 * @param privilegeSetName Name of privilege set to use for listing.
	 * @return A collection contains privileges in the privilege set.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege in set processing.
	 *
	 * @see com.ibm.mm.sdk.common.dkPrivilegeSet
	 */
	public dkCollection listPrivInSet(String privilegeSetName)
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listPrivInSet(privilegeSetName);

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			DKPrivilegeFed p = (DKPrivilegeFed)iter.next();
			p.setDatastore(_ds);
		}
		return coll;
	}


	/**
	 * Lists the privileges associated with a specified privilege set.
	 *
	 * @param privilegeSetID ID of privilege set to use for listing.
	 * @return A collection contains privileges in the privilege set.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege in set processing.
	 */
	public dkCollection listPrivInSet(long privilegeSetID)
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listPrivInSet(privilegeSetID);

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			DKPrivilegeFed p = (DKPrivilegeFed)iter.next();
			p.setDatastore(_ds);
		}
		return coll;
	}


	/**
	 * Retrieves a dkPrivilegeSet object from the server.
	 *
	 * @param domain The domain for this privilege set
	 *
	 * @return dkPrivilegeSet object retrieved from the server
	 *
	 * @exception com.ibm.mm.sdk.common.DKException
	 *
	 * @see com.ibm.mm.sdk.common.dkPrivilegeSet
	 */
	public dkPrivilegeSet retrievePrivSet(String domain)
		throws RemoteException, DKException, Exception
	{
		dkPrivilegeSet priv = _remoteACLMgmt.retrievePrivSet(domain);
		// Same null rule as the other retrieve methods. The result here is typed only as
		// dkPrivilegeSet.
		if (priv != null) {
			priv.setDatastore(_ds);
		}
		return priv;
	}


	/**
	 * Lists all privilege groups assigned to the datastore.
	 *
	 * @return A collection of dkPrivilegeGroup objects.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege groups processing.
	 *
	 */
	public dkCollection listPrivilegeGroups()
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listPrivilegeGroups();

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			// Elements must be DKPrivilegeGroupFed; each is bound to _ds before return.
			DKPrivilegeGroupFed p = (DKPrivilegeGroupFed)iter.next();
			p.setDatastore(_ds);
		}
		return coll;


	}


	/**
	 * Lists the names of all privilege groups assigned to the datastore.
	 *
	 * @return A string array of privilege group names.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege group names processing.
	 *
	 */
	public String [] listPrivilegeGroupNames()
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listPrivilegeGroupNames();

	}

	/**
	 * Adds a new privilege group.
	 *
	 * @param privilegeGroup Privilege group definition.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege group does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException The exception thrown when the specified privilege group already exists.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during add privilege group processing.
	 *
	 */
	public long addPrivilegeGroup(DKPrivilegeGroupFed privilegeGroup)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		return _remoteACLMgmt.addPrivilegeGroup(privilegeGroup);

	}

	/**
	 * Deletes a privilege group.
	 *
	 * @param privilegeGroup Privilege group definition.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege group does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during delete privilege group processing.
	 */
	public void delPrivilegeGroup(DKPrivilegeGroupFed privilegeGroup)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		_remoteACLMgmt.delPrivilegeGroup(privilegeGroup);
	}

	/**
	 *
	 * Updates a privilege group.
	 *
	 * @param privilegeGroup Privilege group definition.
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException The exception thrown when the specified privilege group already exists.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege group does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during update privilege group processing.
	 */
	public long updatePrivilegeGroup(DKPrivilegeGroupFed privilegeGroup)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		return _remoteACLMgmt.updatePrivilegeGroup(privilegeGroup);
	}


	/**
	 *
	 * Lists a privilege group by privilege group name .
	 *
	 * @param privilegeGroupName The privilege group name for which the privilege group is being requested.
	 * @return dkPrivilegeGroup object associated with the name.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege group does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during retrieve privilege group processing.
	 * @see com.ibm.mm.sdk.common.dkPrivilegeSet
	 */
	public DKPrivilegeGroupFed retrievePrivilegeGroup(String privilegeGroupName)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeGroupFed pg = _remoteACLMgmt.retrievePrivilegeGroup(privilegeGroupName);
		if (pg != null)
		{
			pg.setDatastore(_ds);
		}		
		return pg;

	}


	/**
	 * Lists a privilege group by privilege group ID.
	 *
	 * @param privilegeGroupID The privilege group ID for which the privilege group is being requested.
	 * @return dkPrivilegeGroup object associated with the ID.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified privilege group does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during retrieve privilege group processing.
	 */
	public DKPrivilegeGroupFed retrievePrivilegeGroup(long privilegeGroupID)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeGroupFed pg = _remoteACLMgmt.retrievePrivilegeGroup(privilegeGroupID);
		if (pg != null) {
			pg.setDatastore(_ds);
		}		
		return pg;
	}


	/**
	 * Lists the privileges associated with a specified privilege group.
	 *
	 * @param privilegeGroupName Privilege group name to use for listing.
	 * @return collection contains privileges in the privilege group.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege in group processing.
	 *
	 */
	public dkCollection listPrivInGroup(String privilegeGroupName)
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listPrivInGroup(privilegeGroupName);

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			DKPrivilegeFed p = (DKPrivilegeFed)iter.next();
			p.setDatastore(_ds);
		}
		return coll;

	}


	/**
	 *
	 * Lists the privileges associated with a given privilege group.
	 *
	 * @param privilegeGroupID Privilege group's ID to use for listing.
	 * @return collection contains privileges associated with the privilege group ID.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list privilege in group processing.
	 */
	public dkCollection listPrivInGroup(long privilegeGroupID)
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listPrivInGroup(privilegeGroupID);

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			DKPrivilegeFed p = (DKPrivilegeFed)iter.next();
			p.setDatastore(_ds);
		}
		return coll;
	}


	/**
	 *
	 * Lists all ACLs assigned to the datastore.
	 *
	 * @param aclDomain Domain name to be used for listing. Null value lists all domain.
	 * @return collection contains list of ACLs.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list ACLs processing.
	 */
	public dkCollection listACLs(String aclDomain)
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listACLs(aclDomain);

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			// Elements here must be DKAccessControlListICM. The no-argument listACLs and
			// listUserACLs cast to DKAccessControlListFed instead.
			DKAccessControlListICM p = (DKAccessControlListICM)iter.next();
			p.setDatastore(_ds);
		}
		return coll;
	}


	/**
	 *
	 * Lists the names of all ACLs assigned to the datastore.
	 *
	 * @param aclDomain Domain name to be used for listing. Null value lists all domain.
	 * @return string array containing all ACL names.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list ACL names processing.
	 *
	 */
	public String [] listACLNames(String aclDomain)
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listACLNames(aclDomain);

	}


	/**
	 * Lists all ACLs assigned to the datastore.
	 *
	 * @return collection contains list of ACLs.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list ACLs processing.
	 *
	 */
	public dkCollection listACLs()
		throws RemoteException, DKException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listACLs();

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			DKAccessControlListFed p = (DKAccessControlListFed)iter.next();
			p.setDatastore(_ds);
		}
		return coll;

	}


	/**
	 * Lists the names of all ACLs assigned to the datastore.
	 *
	 * @return string array containing all ACL names.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list ACL names processing.
	 *
	 */
	public String [] listACLNames()
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listACLNames();
	}



	/**
	 *
	 * Lists all ACLs assigned to the user or the group.
	 *
	 * @param userType Type of resource to list.
	 * @param name The user or group name
	 * @return collection contains list of ACLs.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list user ACLs processing.
	 *
	 */
	public dkCollection listUserACLs(short userType, String name)
		throws DKException,RemoteException, Exception
	{
		dkCollection coll = _remoteACLMgmt.listUserACLs(userType, name);

		dkIterator iter = coll.createIterator();
		while (iter.more())
		{
			DKAccessControlListFed p = (DKAccessControlListFed)iter.next();
			p.setDatastore(_ds);
		}
		return coll;

	}


	/**
	 * Lists the names of all ACLs assigned to the user or the group.
	 *
	 * @param userType Type of resource to list.
	 * @param name The user or group name
	 * @return string array containing all ACL names.
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list user ACL names processing.
	 *
	 */
	public String [] listUserACLNames(short userType, String name)
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listUserACLNames(userType, name);
	}


	/**
	 *
	 * Adds a new ACL.
	 *
	 * @param dkACL Access control list definition.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified ACL does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException The exception thrown when the specified ACL already exists.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during add ACL processing.
	 */
	public long addACL(DKAccessControlListFed dkACL)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		return _remoteACLMgmt.addACL(dkACL);
	}

	/**
	 *
	 * Adds one ACL to one domain.
	 *
	 * @param aclDomain Domain name to be used for listing. Null value lists all domain.
	 * @param aclName ACL name.
	 */
	public void addDomainACL(String aclDomain, String [] aclName)
		throws RemoteException, DKException, Exception
	{
		_remoteACLMgmt.addDomainACL(aclDomain, aclName);
	}


	/**
	 *
	 * Deletes an ACL.
	 *
	 * @param dkACL Access control list definition.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified ACL does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during delete ACL processing.
	 */
	public void delACL(DKAccessControlListFed dkACL)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		_remoteACLMgmt.delACL(dkACL);
	}

	/**
	 *
	 * Deletes one ACL from one domain.
	 *
	 * @param aclDomain Domain name to be used for listing. Null value lists all domain.
	 * @param aclName ACL name.
	 */
	public void removeDomainACL(String aclDomain, String [] aclName)
		throws RemoteException, DKException, Exception
	{
		_remoteACLMgmt.removeDomainACL(aclDomain, aclName);

	}

	/**
	 *
	 * Updates an ACL.
	 *
	 * @param dkACL Access control list definition.
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException The exception thrown when the specified ACL already exists.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified ACL does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during update ACL processing.
	 */
	public long updateACL(DKAccessControlListFed dkACL)
		throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		return _remoteACLMgmt.updateACL(dkACL);
	}

	/**
	 *
	 * Retrieves an ACL by ACL name.
	 *
	 * @param aclName The ACL name for which the ACL is being requested.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified ACL does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during retrieve ACL processing.
	 *
	 */
	public DKAccessControlListFed retrieveACL(String aclName)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKAccessControlListFed acl = _remoteACLMgmt.retrieveACL(aclName);
		if (acl != null) {
		     acl.setDatastore(_ds); 
		}
		return acl;

	}


	/**
	 * Retrieves an ACL by ACL ID.
	 *
	 * @param aclID The ACL ID for which the ACL is being requested.
	 * @return dkACL object associated with the ID.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified ACL does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during retrieve ACL processing.
	 */
	public DKAccessControlListFed retrieveACL(long aclID)
		throws DKNotExistException, DKException, Exception
	{
		// Declares no RemoteException by name, but it is still covered by throws Exception.
		DKAccessControlListFed acl = _remoteACLMgmt.retrieveACL(aclID);
		if (acl != null) {
		    acl.setDatastore(_ds);
		}
		return acl;
	}

	/**
	 * Lists the access control list data by ACL name.
	 *
	 * @param aclName ACL name.
	 * @return collection contains list of ACL data.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified ACL does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during list ACL data processing.
	 */
	public dkCollection listACLData(String aclName)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		// Returned as received. Unlike the list methods for ACL objects, no element is bound to
		// _ds.
		return _remoteACLMgmt.listACLData(aclName);

	}


	/**
	 * Lists the access control list data by ACL ID.
	 *
	 * @param aclID The ACL ID.
	 * @return collection contains list of ACL data.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException The exception thrown when the specified ACL does not exist.<br>
	 * <br>
	 * @exception com.ibm.mm.sdk.common.DKException The exception thrown when an error occurs during retrieve ACL data processing.
	 */
	public dkCollection listACLData(long aclID)
		throws RemoteException, DKNotExistException, DKException, Exception
	{
		return _remoteACLMgmt.listACLData(aclID);

	}

	/**
	 *
	 * Adds a user or group access control definition. 
	 *
	 * @param aclID ACL ID.
	 * @param userName User name.
	 * @param userType Resource type.
	 * @param userID User ID.
	 * @param privilegeSetID Privilege set ID.<br>
	 */
	public void setACL(long aclID, String userName, short userType, long userID, short privilegeSetID)
		throws RemoteException, DKException, Exception
	{
		_remoteACLMgmt.setACL(aclID, userName, userType, userID, privilegeSetID);
	}


	/**
	 *
	 * Retrieves the name of a user or group by ID.
	 *
	 * @param userType Resource type.
	 * @param userID User ID.
	 * @return Name for the user ID or group ID.
	 */
	public String retrieveName(short userType, long userID)
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.retrieveName(userType, userID);

	}


	/**
	 *
	 * Retrieves an user or group by name.
	 *
	 * @param userType Resource type.
	 * @param userName User Name.
	 * @return ID of the of the user or group
	 */
	public long retrieveID(short userType, String userName)
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.retrieveID(userType, userName);

	}


	/**
	 *
	 * Lists the compiled ACL for an ACL name.
	 *
	 * @param aclName The ACL name for which the compiled ACL is being requested.
	 * @return A Hashtable with the compiled ACL data.
	 */
	public Hashtable listCompiledACL(String aclName)
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listCompiledACL(aclName);

	}


	/**
	 *
	 * Lists superusers in an ACL name.
	 *
	 * @param aclName The ACL name.
	 * @return A Vector of superuser names in the ACL.
	 */
	public Vector listSuperUsersInACL(String aclName)
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listSuperUsersInACL(aclName);

	}


	/**
	 *
	 * Updates the user ACL hash associated with the access control list.
	 *
	 * @param aclDef DKACL object.
	 */
	public void updateUserACLHash(DKAccessControlListFed aclDef)
		throws RemoteException, DKException, Exception
	{
		_remoteACLMgmt.updateUserACLHash(aclDef);

	}


	/**
	 *
	 * Searches the user ACL hash associated with the access control list.
	 *
	 * @param aclDef DKACL object.
	 * @param searchScope Search scope.
	 * @return A string array of search results.
	 */
	public String [] searchUserACLHash(DKAccessControlListFed aclDef, int searchScope)
		throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.searchUserACLHash(aclDef, searchScope);

	}
	
	public void callByCS() {
		fCallByCS = true;
	}


	/**
	 * Does nothing, so calling it after callByCS leaves fCallByCS true.
	 */
	public void callByClient() {
	}
	
	/**
	 * Commits pending work on the remote extension. updatePrivilegeSet calls it after the workflow
	 * users are updated.
	 */
	public void remoteCommit() throws RemoteException, DKException, Exception {
			_remoteACLMgmt.remoteCommit();
	}


	/**
	 * Discards pending remote work. updatePrivilegeSet calls it when a workflow user update
	 * throws.
	 */
	public void remoteRollback() throws RemoteException, DKException, Exception {
			_remoteACLMgmt.remoteRollback();
	}

	private static final String copyright =
	"\n\nLicensed Materials - Property of Example Corp\n" +
	"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Example Corp 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
