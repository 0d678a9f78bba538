package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.PUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Client-side proxy for ACL management. Every call is forwarded over RMI to a remote extension.
 * Objects that come back are bound to the local datastore with setDatastore before they are
 * returned. Names, IDs, plain collections and hashtables are passed through unchanged.
 */
public class PACLMgmtImpICM implements PACLMgmtICM, DKConstantICM, DKMessageIdICM
{
	/**
	 * The datastore must be a DKDatastoreICM whose client util is a PClientUtil, or the casts
	 * throw before any remote work. A failed lookup or extension creation is logged and passed
	 * on.
	 */
	public PACLMgmtImpICM(dkDatastore ds) throws RemoteException, Exception
	{
		int dsId = ((DKDatastoreICM)ds).get_datastoreId();
		PClientUtil ccu = (PClientUtil)((DKDatastoreICM)ds).get_clientUtil();

		try
		{
			// This is an RMI URL of the form //host:port/DKPortalMain. Host "srv" and port 1099
			// give "//srv:1099/DKPortalMain".
			_main = (dkRemoteMain)Naming.lookup
				("//" + ccu.getRemoteHostName() + ":" + ccu.getRemotePort() + "/DKPortalMain");
			// The extension is created by class name for the "ICM" datastore type. dsId is passed
			// so the server side can pair the extension with this datastore.
			_remoteACLMgmt = (PRemoteACLMgmtExtICM)_main.createDSExtension(
				"com.ibm.mm.sdk.remote.PRemoteACLMgmtImpICM", "ICM", dsId);
		}
		catch(Exception ex)
		{
			PUtil.logErrorMessage("PRemoteACLMgmtImpICM creation error: " + ex.getMessage());
			PUtil.logErrorMessageAndStackTrace(ex);
			throw ex;
                }

		_ds = ds;
	}

	 /**
   	* Retrieve the name of the remote ACLMgmt extension.
   	*
   	* @return The name of the remote ACLMgmt extension
   	*
   	*/
	public String getName() throws RemoteException, Exception
	{
		return _remoteACLMgmt.getName();
	}

	/**
   	* Set the name of the remote ACLMgmt extension.
   	*
	* @param name The name of the remote ACLMgmt extension
   	*
   */
	public void setName(String name) throws RemoteException, Exception
	{
		_remoteACLMgmt.setName(name);
	}

	/**
	 * List all privileges.
	 *
	 * @return A collection of privileges. Each element in the collection is
	 *         an instance of the DKPrivilegeICM class.
	 */
	public dkCollection listPrivileges() throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listPrivileges();
			// Every element must be a DKPrivilegeICM or the cast throws. Each is bound to _ds
			// before the collection is returned.
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKPrivilegeICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	/**
	 * List all names of privileges.
	 *
	 * @return A string array of names of privileges.
	 */
	public String[] listPrivilegeNames() throws RemoteException, DKException, Exception
	{
			String[] names;

			names = _remoteACLMgmt.listPrivilegeNames();
			return names;
	}

	/**
	 * Add a privilege.<p>
	 *
	 * @param privilege An instance of the DKPrivilegeICM class.
	 *
	 * @return the value returned by the remote extension.
	 */

	public long addPrivilege(DKPrivilegeICM privilege) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
			long privilegeID;

			privilegeID = _remoteACLMgmt.addPrivilege(privilege);
			return privilegeID;
	}

public void delPrivilege(DKPrivilegeICM privilege) throws RemoteException, DKNotExistException, DKException, Exception
{
	_remoteACLMgmt.delPrivilege(privilege);
}

	public void updatePrivilege(DKPrivilegeICM privilege) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		_remoteACLMgmt.updatePrivilege(privilege);
	}

	public DKPrivilegeICM retrievePrivilege(String privilegeName) throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeICM dkObj = _remoteACLMgmt.retrievePrivilege(privilegeName);
		// The remote side may return null. Null is passed back as is and nothing is bound.
		if (dkObj != null)
			dkObj.setDatastore(_ds);
		return dkObj;
	}

	public DKPrivilegeICM retrievePrivilege(long privilegeID) throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeICM dkObj = _remoteACLMgmt.retrievePrivilege(privilegeID);
		if (dkObj != null)
		  dkObj.setDatastore(_ds);
		return dkObj;
	}

	public dkCollection listPrivilegeSets(String ddlName) throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listPrivilegeSets(ddlName);
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKPrivilegeSetICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	public dkCollection listPrivilegeSets(String ddlName, DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listPrivilegeSets(ddlName, option);
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKPrivilegeSetICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	/**
	 * List all names of privilege sets in the datastore for a specified
	 * data definition.
	 *
	 * @return A string array of names of privilege sets.
	 */
	public String[] listPrivilegeSetNames(String ddl) throws RemoteException, DKException, Exception
	{
			String[] names;

			names = _remoteACLMgmt.listPrivilegeSetNames(ddl);
			return names;
	}

	public dkCollection listPrivilegeSets() throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listPrivilegeSets();
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKPrivilegeSetICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	public dkCollection listPrivilegeSets(DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listPrivilegeSets(option);
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKPrivilegeSetICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	/**
	 * List all names of privilege sets in the datastore.
	 *
	 * @return A string array of names of privilege sets.
	 */
	public String[] listPrivilegeSetNames() throws RemoteException, DKException, Exception
	{
			String[] names;

			names = _remoteACLMgmt.listPrivilegeSetNames();
			return names;
	}

	/**
	 * Add a privilege set.<p>
	 *
	 * @param psObject An instance of the DKPrivilegeSetICM class.
	 *
	 * @return the value returned by the remote extension.
	 */
	public long addPrivilegeSet(DKPrivilegeSetICM psObject) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
			long psId;

			psId = _remoteACLMgmt.addPrivilegeSet(psObject);
			return psId;
	}

  public void addDomainPrivilegeSet(String ddl, String[] privilegeName) 
   	 throws RemoteException, DKException, Exception
    {
      _remoteACLMgmt.addDomainPrivilegeSet(ddl, privilegeName);
    }

	public void delPrivilegeSet(DKPrivilegeSetICM psObject) throws RemoteException, DKNotExistException, DKException, Exception
	{
		_remoteACLMgmt.delPrivilegeSet(psObject);
	}

  public void removeDomainPrivilegeSet(String ddl, String[] name) 
   	  throws RemoteException, DKException, Exception
    {
       _remoteACLMgmt.removeDomainPrivilegeSet(ddl, name);
    }

	/**
	 * Updates a privilege set remotely. When workflow is enabled and the result is 1000 or more,
	 * it also re-syncs workflow users if the set gained or lost WFSuperWorkFlowPriv. It then
	 * commits or rolls back the remote work itself.
	 */
	public long updatePrivilegeSet(DKPrivilegeSetICM psObject) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		int j;
		long retVal = 0;
		dkCollection dkCol2 = null;

		// The old contents must be read before the update. Read afterwards, they would already
		// show the new set and no change could be detected.
		if(((DKDatastoreICM)_ds).workflowEnabled())
		{
			dkCol2 = _remoteACLMgmt.listPrivInSet(psObject.getName());
		}
		retVal = _remoteACLMgmt.updatePrivilegeSet(psObject);
		// Results below 1000 return at once, skipping both the workflow sync and remoteCommit.
		if (retVal < 1000L)
			return retVal;
		if (((DKDatastoreICM)_ds).workflowEnabled() )
		{
			try
			{
				boolean priv1 = false;
				boolean priv2 = false;
				// Every element must be a DKPrivilegeICM. Names are trimmed and compared ignoring
				// case, so " wfsuperworkflowpriv " also counts. A null name throws inside the try
				// and leads to rollback.
				Vector tmpPV = psObject.getPrivileges();
				String tempVal;
				for ( j =0 ; j < tmpPV.size(); j++ )
				{
					tempVal = ((DKPrivilegeICM)tmpPV.elementAt(j)).getName();
					if( (tempVal.trim()).equalsIgnoreCase("WFSuperWorkFlowPriv"))
					{
						priv1 = true;
						break;
					}
				}
				// dkCol2 is filled only when workflowEnabled() was true before the update, and
				// this relies on it still being true here.
				dkIterator iter2 = dkCol2.createIterator();
				while (iter2.more())
				{
					tempVal = ((DKPrivilegeICM)iter2.next()).getName();
					if( (tempVal.trim()).equalsIgnoreCase("WFSuperWorkFlowPriv"))
					{
						priv2 = true;
						break;
					}
				}
				// workflow users need updating when the super workflow privilege was added or removed
				if ( (priv1 == true && priv2 != true) || (priv1 != true && priv2 == true) )
				{
					// The extension registered as "PUserMgmtICM" must be a PUserMgmtImpICM. A
					// failed cast is caught below and rolls back.
					PUserMgmtImpICM UMI =
						(PUserMgmtImpICM)_ds.getExtension("PUserMgmtICM");
					DKUserDefICM userDef = null;
					dkCollection listUserDefs = UMI.listUserDefs();
					dkIterator iterator = listUserDefs.createIterator();
					while ( iterator.more() == true )
					{
						userDef = (DKUserDefICM)iterator.next();
						// Only users whose privilege set code equals this set's ID are updated. If
						// there are no such users, the commit still happens.
						if ( userDef.getPrivSetCode() == psObject.getID() )
							UMI.updateWFUser( userDef );
					}
				}
			}
			catch( Exception ex )
			{
				// Rollback runs before the original exception is rethrown. If remoteRollback
				// itself throws, that exception is the one the caller sees instead.
				remoteRollback();
				throw ex;
			}
			// Commit is reached only with workflow enabled, a result of 1000 or more and no
			// exception. On every other path this method does not call remoteCommit.
			remoteCommit();
		}
		return retVal;
	}

	public DKPrivilegeSetICM retrievePrivilegeSet(String psName) throws RemoteException, DKNotExistException, DKException, Exception
	{
			DKPrivilegeSetICM dkObj;
			dkObj = _remoteACLMgmt.retrievePrivilegeSet(psName);
			if (dkObj != null)
				dkObj.setDatastore(_ds);
			return dkObj;
	}

	public DKPrivilegeSetICM retrievePrivilegeSet(long psId) throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeSetICM dkObj;
		dkObj = _remoteACLMgmt.retrievePrivilegeSet(psId);
		if (dkObj != null)
			dkObj.setDatastore(_ds);
		return dkObj;
	}

	public dkCollection listPrivInSet(String name) throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listPrivInSet(name);
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKPrivilegeICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	public dkCollection listPrivInSet(long psId) throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listPrivInSet(psId);
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKPrivilegeICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	/**
	 * Retrieve a privilege set by name.
	 *
	 * @param name  PrivilegeSet name
	 *
	 * @return A dkPrivilegeSet object
	 */
	public dkPrivilegeSet retrievePrivSet(String name) throws RemoteException, DKException, Exception
	{
			dkPrivilegeSet psObject;

			psObject = _remoteACLMgmt.retrievePrivSet(name);
			if (psObject != null)
				psObject.setDatastore(_ds);
			return psObject;
	}


	public dkCollection listPrivilegeGroups() throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listPrivilegeGroups();
			dkIterator iter = coll.createIterator();
			while (iter.more())
		 	((DKPrivilegeGroupICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	public String[] listPrivilegeGroupNames() throws RemoteException, DKException, Exception
	{
			String[] names;
			names = _remoteACLMgmt.listPrivilegeGroupNames();
			return names;
	}

	public long addPrivilegeGroup(DKPrivilegeGroupICM pgObject) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
			long pgId;

			pgId = _remoteACLMgmt.addPrivilegeGroup(pgObject);
			return pgId;
	}

	public void delPrivilegeGroup(DKPrivilegeGroupICM pgObject) throws RemoteException, DKNotExistException, DKException, Exception
	{
			_remoteACLMgmt.delPrivilegeGroup(pgObject);
	}

	public long updatePrivilegeGroup(DKPrivilegeGroupICM pgObject) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
			long pgId;
			pgId = _remoteACLMgmt.updatePrivilegeGroup(pgObject);
			return pgId;
		}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(String name) throws RemoteException, DKNotExistException, DKException, Exception
	{
			DKPrivilegeGroupICM dkObj;
			dkObj = _remoteACLMgmt.retrievePrivilegeGroup(name);
			if (dkObj != null) dkObj.setDatastore(_ds);
			return dkObj;
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(long pgId) throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKPrivilegeGroupICM dkObj;
		dkObj = _remoteACLMgmt.retrievePrivilegeGroup(pgId);
		if (dkObj != null) dkObj.setDatastore(_ds);
		return dkObj;
	}


	public dkCollection listPrivInGroup(String name) throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listPrivInGroup(name);
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKPrivilegeICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	public dkCollection listPrivInGroup(long pgId) throws RemoteException, DKException, Exception
	{
		dkCollection coll;

		coll = _remoteACLMgmt.listPrivInGroup(pgId);
		dkIterator iter = coll.createIterator();
		while (iter.more())
			((DKPrivilegeICM)iter.next()).setDatastore(_ds);
		return coll;
	}

	/**
	 * List the ACLs for the specified user.
	 *
	 * @param uName The user name.
	 *
	 * @return A collection of ACLs. Each element in the collection is
	 *         an instance of the DKAccessControlListICM class.
	 */
	public dkCollection listACLs(String uName) throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listACLs(uName);
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKAccessControlListICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	public dkCollection listACLs(String uName, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option) throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listACLs(uName, option);
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKAccessControlListICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	/**
	 * List the names of ACLs for the specified user.
	 *
	 * @param uName The user name.
	 *
	 * @return A string array of names of ACLs.
	 */
	public String[] listACLNames(String uName) throws RemoteException, DKException, Exception
	{
			String[] names;

			names = _remoteACLMgmt.listACLNames(uName);
			return names;
	}

	/**
	 * List all ACLs.
	 *
	 * @return A collection of ACLs. Each element in the collection is
	 *         an instance of the DKAccessControlListICM class.
	 */
	public dkCollection listACLs() throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listACLs();
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKAccessControlListICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	public dkCollection listACLs(DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option) throws RemoteException, DKException, Exception
	{
			dkCollection coll;

			coll = _remoteACLMgmt.listACLs(option);
			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKAccessControlListICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	/**
	 * List all names of ACLs.
	 *
	 * @return A string array of names of ACLs.
	 */
	public String[] listACLNames() throws RemoteException, DKException, Exception
	{
			String[] names;

			names = _remoteACLMgmt.listACLNames();
			return names;
	}

	/**
	 * List the ACLs for the specified user or group.
	 *
	 * @param type The user type
	 * @param uName The user or group name.
	 *
	 * @return A collection of ACLs. Each element in the collection is
	 *         an instance of the DKAccessControlListICM class.
	 */
	public dkCollection listUserACLs(short type, String uName) throws RemoteException, DKException, Exception
	{
			dkCollection coll;
			coll = _remoteACLMgmt.listUserACLs(type, uName);

			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKAccessControlListICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	public dkCollection listUserACLs(short type, String uName, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION option) throws RemoteException, DKException, Exception
	{
			dkCollection coll;
			coll = _remoteACLMgmt.listUserACLs(type, uName, option);

			dkIterator iter = coll.createIterator();
			while (iter.more())
				((DKAccessControlListICM)iter.next()).setDatastore(_ds);
			return coll;
	}

	/**
	 * List the names of ACLs for the specified user or group.
	 *
	 * @param type The user type
	 * @param userName The user or group name.
	 *
	 * @return A string array of names of ACLs.
	 */
	public String[] listUserACLNames(short type, String userName) throws RemoteException, DKException, Exception
	{
			String[] names;
			names = _remoteACLMgmt.listUserACLNames(type, userName);
			return names;
	}

	/**
	 * Add an ACL.<p>
	 *
	 * @param accessCtrlList An instance of the DKAccessControlListICM class.
	 *
	 * @return the value returned by the remote extension.
	 */
	public long addACL(DKAccessControlListICM accessCtrlList) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
			long id;

			id = _remoteACLMgmt.addACL(accessCtrlList);
			return id;
	}

  public void addDomainACL(String ddl, String[] name) 
  	  throws RemoteException, DKException, Exception
    {
       _remoteACLMgmt.addDomainACL(ddl, name);
    }

  public void delACL(DKAccessControlListICM accessCtrlEntry) throws RemoteException, DKNotExistException, DKException, Exception
  {
  	_remoteACLMgmt.delACL(accessCtrlEntry);
  }

  public void removeDomainACL(String ddl, String[] name) 
  	throws RemoteException, DKException, Exception
  {
      _remoteACLMgmt.removeDomainACL(ddl, name);
  }

	public long updateACL(DKAccessControlListICM accessCtrlList) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
			long id;
			id = _remoteACLMgmt.updateACL(accessCtrlList);
			return id;
	}

	public DKAccessControlListICM retrieveACL(String aclName) throws RemoteException, DKNotExistException, DKException, Exception
	{
			DKAccessControlListICM dkObj;
			dkObj = _remoteACLMgmt.retrieveACL(aclName);
			if (dkObj != null) dkObj.setDatastore(_ds);
			return dkObj;
	}

	public DKAccessControlListICM retrieveACL(long aclId) throws DKNotExistException, DKException, Exception
	{
			DKAccessControlListICM dkObj;
			dkObj = _remoteACLMgmt.retrieveACL(aclId);
			if (dkObj != null) dkObj.setDatastore(_ds);
			return dkObj;
	}

	public dkCollection listACLData(String aclName) throws RemoteException, DKNotExistException, DKException, Exception
	{
			// Returned as received; unlike the list methods above, no datastore is bound to the
			// elements.
			return _remoteACLMgmt.listACLData(aclName);
	}

	public dkCollection listACLData(long aclId) throws RemoteException, DKNotExistException, DKException, Exception
	{
		return _remoteACLMgmt.listACLData(aclId);
	}

	public void setACL(long aclId, String uName, short uType, long objId, short objType) throws RemoteException, DKException, Exception
	{
		_remoteACLMgmt.setACL(aclId, uName, uType, objId, objType);
	}

	/**
	 * Retrieve the name of an object by its ID.
	 *
	 * @param objType The object type
	 * @param id The ID of the object.
	 *
	 * @return String
	 */
	public String retrieveName(short objType, long id) throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.retrieveName(objType, id);
	}

	/**
	 * Retrieve the ID of an object by its name.
	 *
	 * @param objType The object type
	 * @param name The name
	 *
	 * @return id The ID of the object.
	 */
	public long retrieveID(short objType, String name) throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.retrieveID(objType, name);
	}

	public Hashtable listCompiledACL(String aclName, Vector usersGroups) throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listCompiledACL(aclName, usersGroups);
	}

	public Hashtable listCompiledACL(String userName) throws RemoteException, DKException, Exception
	{
		return _remoteACLMgmt.listCompiledACL(userName);
	}

	public void updateUserACLHash(DKAccessControlListICM acl2) throws RemoteException, DKException, Exception
	{
				_remoteACLMgmt.updateUserACLHash(acl2);
	}

	public String[] searchUserACLHash(DKAccessControlListICM acl2, int type) throws RemoteException, DKException, Exception
	{
				return _remoteACLMgmt.searchUserACLHash(acl2, type);
	}

	public void callByCS()
	{
		fCallByCS = true;
	}

	public void callByClient() {}

	/**
	 * Forwarded as is. updatePrivilegeSet calls this and remoteRollback to close its workflow
	 * sync.
	 */
	public void remoteCommit() throws RemoteException, DKException, Exception
	{
	 	_remoteACLMgmt.remoteCommit();
	}

	public void remoteRollback() throws RemoteException, DKException, Exception
	{
	 	_remoteACLMgmt.remoteRollback();
	}

	public void checkCached() throws RemoteException, DKException, Exception
	{
		_remoteACLMgmt.checkCached();
	}

	/**
	 * Clear the remote cache selected by type.
	 * @param type the cache type to clear.
	 */
	public void clearCache(int type) throws RemoteException, DKException, Exception
	{
			_remoteACLMgmt.clearCache(type);
	}


	private dkDatastore         	_ds = null;
	private PRemoteACLMgmtExtICM _remoteACLMgmt = null;
	private dkRemoteMain 		_main = null;

	private boolean fCallByCS = false;

	private static final String copyright =
			"\n\nLicensed Materials - Property of Example Corp\n" +
			"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
			"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
