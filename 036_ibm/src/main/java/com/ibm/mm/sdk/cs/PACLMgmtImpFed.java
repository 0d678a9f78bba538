package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAccessControlListFed;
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

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Federated privilege and access control management. Every call is forwarded to either a
 * server-side PACLMgmtFed extension or the client-side PACLMgmtImpFed, chosen once in the
 * constructor. Privileges, sets, groups and ACLs coming back from the delegate are rebound to the
 * federated datastore given to the constructor.
 */
public class PACLMgmtImpFed implements PACLMgmtFed, DKConstantFed,
    DKMessageIdFed {

  /**
   * Constructor 
   */
  public PACLMgmtImpFed(dkDatastore rmDs) throws RemoteException,Exception {
	_server	= null;
	_client = null;
	// rmDs must be a DKDatastoreFed, or the cast throws. The extension is looked up on its
	// interior datastore, while _ds keeps the federated one.
	dkDatastore db  = ( ( DKDatastoreFed ) rmDs ).get_interiorDatastore();
    // A topologyHost result of 0 selects the server delegate, and any other value selects the
    // client one. The unused field stays null.
    if (dkUtil.topologyHost("FED",db.datastoreName())==0) {  
		//on the server side
		_server = (PACLMgmtFed)db.getExtension("PACLMgmtFed");
	  	_server.callByCS();
	} else {
		//on the client side
		_client = 
			(com.ibm.mm.sdk.client.PACLMgmtImpFed)db.getExtension("PACLMgmtFed");
		_client.callByCS();
	}
	_ds = rmDs;
  }

  // PACLMgmtFed
 /**
  * getName 
  *
  * @return String name of this access control in the database.
  * @throw DKException
  * @throw Exception
  */
  public String getName() throws RemoteException,Exception
  {
  	// Every method tests _server first. After construction _client is non-null whenever _server is
  	// null, so the fallback call always has a target.
  	if (_server != null) {
  		return _server.getName();
  	}
  	return _client.getName();
  }

  /**
   * setName 
   *
   * @param String newName Sets/resets the name of this access control.
   * @return void
   * @throw DKException
   * @throw Exception
   */
  public void setName(String newName) throws RemoteException,Exception
  {
  	if (_server != null) {
  		_server.setName(newName);
  	} else {
  		_client.setName(newName);
  	}
  }

 /**
  * listPrivileges 
  *
  * @return Collection of all system privilege records.
  * @throw  DKException
  * @throw  Exception
  */
  public dkCollection listPrivileges() throws  RemoteException,DKException, Exception
  {
  	dkCollection collection = null;
  	
  	if (_server != null) {
  		collection = _server.listPrivileges();
  		// Each element is rebound in place to the federated datastore _ds, and the same collection
  		// object is returned. An empty collection comes back unchanged, but the delegate must
  		// return a non-null collection.
  		dkIterator itor = collection.createIterator();
  		while (itor.more()) {
			DKPrivilegeFed privilege = (DKPrivilegeFed)itor.next();
			privilege.setDatastore(_ds);
		}
		return collection;
		
     }
  	collection = _client.listPrivileges();
	dkIterator itor = collection.createIterator();
	while (itor.more()) {
		DKPrivilegeFed privilege = (DKPrivilegeFed)itor.next();
		privilege.setDatastore(_ds);
	}
	return collection;
  }

 /**
  * listPrivilegeNames 
  *
  * @return String[]
  * @throw  DKException
  * @throw  Exception
  */ 
  public String[] listPrivilegeNames() throws  RemoteException,DKException, Exception
  {
  	// Names are plain strings, so they are passed through without rebinding.
  	if (_server != null) {
  		return _server.listPrivilegeNames();
  	}
  	return _client.listPrivilegeNames();
  }
    
 /**
  * addPrivilege 
  *
  * @param  privilege privilege available to a user
  * @return long privilege unique identification
  * @throw  DKAlreadyExistException priviledge with same name is already added
  * @throw  DKException
  * @throw  Exception
  */
  public long addPrivilege(DKPrivilegeFed privilege) throws  RemoteException,DKAlreadyExistException,
          DKException, Exception 
  {
  	if (_server != null) {
  		return _server.addPrivilege(privilege);
  	}
  	return _client.addPrivilege(privilege);
  }  

 /**
  * delPrivilege 
  *
  * @param  privilege privilege to be deleted removed from 
  * the datastorePrivilege record
  * @return void
  * @throw  DKNotExistException privilege does not exist
  * @throw  DKException if any other error occurred.
  * @throw  Exception
  */
  public void delPrivilege(DKPrivilegeFed privilege) throws RemoteException,DKNotExistException, 
    DKException, Exception 
  {
  	if (_server != null) {
  		_server.delPrivilege(privilege);
  	} else {
  		_client.delPrivilege(privilege);
  		}
  }  

 /**
  * updatePrivilege 
  *
  * @param  privilege privilege to be updated
  * @return void
  * @throw  DKAlreadyExistException cannot replace this privilege with 
  * the new privilage
  * @throw  DKException if any other error occurred.
  * @throw  Exception
  */ 
  public void updatePrivilege(DKPrivilegeFed privilege) throws RemoteException,
               DKAlreadyExistException, DKException, Exception
  {
  	if (_server != null) {
  		_server.updatePrivilege(privilege);
  	}else {
  		_client.updatePrivilege(privilege);
  		}
  }
   
 /**
  * retrievePrivilege privilegeName 
  *
  * @param  privilageName name of privilege to be retrieved
  * @return privilege
  * @throw  DKNotExistException privilege does not exist
  * @throw  DKException if any other error occurred.
  * @throw  Exception
  */
  public DKPrivilegeFed retrievePrivilege(String privName) 
      throws RemoteException,DKNotExistException,DKException, Exception
  {
  	if (_server != null) {
  		DKPrivilegeFed privilege = 
  			_server.retrievePrivilege(privName);
  		// A null lookup result is returned as null without rebinding.
  		if (privilege != null) {
  			privilege.setDatastore(_ds);
  		}
  		return privilege;
  	}
  	DKPrivilegeFed privilege = 
  		_client.retrievePrivilege(privName);
  		if (privilege != null) {
  			privilege.setDatastore(_ds);
  	}
  	return privilege;
  }
  
  /**
   * retrievePrivilege privilege ID
   *
   * @param  privID unique ID of the privilege to be retrieved
   * @return DKPrivilege privilege
   * @throw  DKNotExistException privilege with this ID does not exist
   * @throw  DKException if any other error occurred.
   * @throw  Exception
   */
   public DKPrivilegeFed retrievePrivilege(long privID) 
       throws RemoteException,DKNotExistException, DKException, Exception
   {
   	if (_server != null) {
   		DKPrivilegeFed privilege = 
   			_server.retrievePrivilege(privID);
   		if (privilege != null) {
   			privilege.setDatastore(_ds);	
   		}
   		return privilege;
   	}
   	DKPrivilegeFed privilege = 
   		_client.retrievePrivilege(privID);
	if (privilege != null) {
		privilege.setDatastore(_ds);
	}
	return privilege;
   }

  /**
   * listPrivilegeSets 
   *
   * @return dkCollection list of all system PrivilegeSets
   * @throw  DKException
   * @throw  Exception
   */
  public dkCollection listPrivilegeSets( String orderBy ) 
                      throws   DKException, RemoteException, Exception
   {
   	dkCollection collection = null;
   	if (_server != null) {
   		collection = _server.listPrivilegeSets(orderBy);
   		// Same rebinding as listPrivileges, with orderBy passed through to the delegate untouched.
   		dkIterator itor = collection.createIterator();
   		while (itor.more()) {
   			DKPrivilegeSetFed privSet = (DKPrivilegeSetFed)itor.next();
   			privSet.setDatastore(_ds);
   		}
   		return collection;
   	}
   	collection = _client.listPrivilegeSets(orderBy);
	dkIterator itor = collection.createIterator();
	while (itor.more()) {
		DKPrivilegeSetFed privSet = (DKPrivilegeSetFed)itor.next();
		privSet.setDatastore(_ds);
	}
	return collection;
   }
   /**
    * listPrivilegeSetNames 
    *
    * @return String[] names of all system PrivilegeSets
    * @throw  DKException
    * @throw  Exception
    */
   public String[] listPrivilegeSetNames( String orderBy ) 
                       throws  DKException, RemoteException, Exception
    {
    	if (_server != null)	{
			return _server.listPrivilegeSetNames(orderBy);
    	}	
		return _client.listPrivilegeSetNames(orderBy);	
   }
  /**
   * listPrivilegeSets 
   *
   * @return Collection Object array containing all system PrivilegeSets
   * @throw Exception
   */
  public dkCollection listPrivilegeSets() 
    throws  RemoteException,DKException, Exception
  {
  	dkCollection collection = null;
  	
  	if (_server != null) {
  		collection = _server.listPrivilegeSets();
  		dkIterator itor = collection.createIterator();
		while (itor.more()) {
			DKPrivilegeSetFed privSet = (DKPrivilegeSetFed)itor.next();
			privSet.setDatastore(_ds);
		}
		return collection;
  	}	
    collection = _client.listPrivilegeSets();
	dkIterator itor = collection.createIterator();
	while (itor.more()) {
		DKPrivilegeSetFed privSet = (DKPrivilegeSetFed)itor.next();
		privSet.setDatastore(_ds);
	}
	return collection;
  }

  /**
     * listPrivilegeSetNames 
     *
     * @return String[]
     * @throw  DKException
     * @throw  Exception
   */ 
   public String[] listPrivilegeSetNames() 
           throws RemoteException,DKException, Exception
  {
  	if (_server != null) {
  		return _server.listPrivilegeSetNames();	
  	}
  	return _client.listPrivilegeSetNames();
  }


  /**
   * addPrivilegeSet 
   *
   * @param  privilegeSet privilege set to be added
   * @return long privilege set unique identification
   * @throw  DKAlreadyExistException the privilege set already exists
   * @throw  DKException
   * @throw  Exception
   */
  public long addPrivilegeSet(DKPrivilegeSetFed privilegeSet) throws  RemoteException,
              DKAlreadyExistException, DKException, Exception
  {
    if (_server != null) {
    	return _server.addPrivilegeSet(privilegeSet);
    }
   	return _client.addPrivilegeSet(privilegeSet);
  }   

  /**
   * addDomainPrivilegeSet 
   *
   * @param  privSetName name of the privilege set
   * @param  privilegeNames names to be added
   * @return void
   * @throw  DKException
   * @throw  Exception
   */
   public void addDomainPrivilegeSet(String privSetName,String privilegeNames[]) 
                          throws  RemoteException,DKException, Exception
   {
   	if (_server != null)	{
		_server.addDomainPrivilegeSet(privSetName,privilegeNames);
		return;
    }	
	_client.addDomainPrivilegeSet(privSetName,privilegeNames);
	return;
   }

  /**
   * delPrivilegeSet 
   *
   * @param  privilegeSet privilege set to be deleted
   * @return void
   * @throw  DKNotExistException the privilege set does not exist
   * @throw  DKException
   * @throw  Exception
   */
  public void delPrivilegeSet(DKPrivilegeSetFed privilegeSet) throws  RemoteException,
          DKNotExistException, DKException, Exception
  {
    	  if (_server != null)	{
    	  	_server.delPrivilegeSet(privilegeSet);
    	  } else {
    	  	_client.delPrivilegeSet(privilegeSet);
    	  }
  }

  /**
   * removeDomainPrivilegeSet 
   *
   * @param  privSetName name of the privilege set
   * @param  privilegeNames names to be removed
   * @return void
   * @throw  DKException
   * @throw  Exception
   */
  public void removeDomainPrivilegeSet(String privSetName,String privilegeNames[]) 
                      throws  RemoteException,DKException, Exception
  {
  	if (_server != null) {
    		_server.removeDomainPrivilegeSet(privSetName,privilegeNames);
    	} else {
    		_client.removeDomainPrivilegeSet(privSetName,privilegeNames);
    	}
  }

  /**
   * updatePrivilegeSet 
   *
   * @param  privilegeSet privilege set to be updated
   * @return long result code of the update
   * @throw  DKAlreadyExistException cannot replace this privilege set
   * @throw  DKException
   * @throw  Exception
   */ 
  public long updatePrivilegeSet(DKPrivilegeSetFed privilegeSet) throws  RemoteException,
          DKAlreadyExistException, DKException, Exception
  {  	
    // Workflow upkeep needs the user extension of the federated datastore. The extension must be a
    // PUserMgmtImpFed, or the cast fails before the privilege set is updated.
    PUserMgmtImpFed userMgr = 
		(PUserMgmtImpFed)_ds.getExtension("PUserMgmtFed");
	int controlFlag = userMgr.getControlFlag();
    	
   	//WF security
  	int oldWFAdmin = 0;
  	int newWFAdmin = 0;
  	dkIterator itor=null;
  	DKUserDataFed datastoreUser = null;
  	
    //start add wf
  	if ((controlFlag & 2) > 0){
  	    
  		dkCollection OldPrivs = listPrivInSet (privilegeSet.getName());
  		
  		//new priv names
    	Vector curPrivVec= privilegeSet.getPrivileges();
    	for (int i=0;i<curPrivVec.size();i++) {
    		DKPrivilegeFed aPriv = (DKPrivilegeFed)curPrivVec.elementAt(i);
    		// A set counts as a workflow admin set when any privilege name, trimmed and compared
    		// ignoring case, is WFSuperWorkFlowPriv. An empty privilege vector leaves newWFAdmin
    		// at 0.
    		if (aPriv.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv")) {	
    			newWFAdmin = 1;
    			break;	
    		}
    	}	

    	itor = OldPrivs.createIterator();
    	while (itor.more()) {
    		DKPrivilegeFed aPriv = (DKPrivilegeFed)itor.next();
	    	// Same rule as above, applied to the privileges the set held before this update.
	    	if (aPriv.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv")) {		
	    		oldWFAdmin = 1;
	    		break;	
	    	}
    	}
    	
    	//check if privset is being change from or to a subajdmin
    	if ( ( newWFAdmin  !=0 && oldWFAdmin ==0 )  || 
    	     ( newWFAdmin  ==0 && oldWFAdmin !=0 ) ) { 
    		// listUserDefs returns every user; the workflow update below takes those of this set.
    		dkCollection userIDs = userMgr.listUserDefs();
    		itor = userIDs.createIterator();
   		}
    } // end add WF
   	
    // The starting value is always replaced, since the constructor leaves exactly one of _server
    // and _client set.
    long updatePrivSetRet = -1;
    if (_server != null) {
    	updatePrivSetRet = _server.updatePrivilegeSet(privilegeSet);
    } else {
    	updatePrivSetRet = _client.updatePrivilegeSet(privilegeSet);
    }
  	// Results below 1000 are returned as they are, skipping both workflow upkeep and remoteCommit;
  	// only a result of 1000 or more goes on to the code below.
  	if (updatePrivSetRet < 1000L) {
  		return updatePrivSetRet;
  	} 
  	
  	if ((controlFlag & 2) > 0){
  		try {
    		// This is the same test as before the update, so itor here is still the user iterator
    		// made then, not the one over the old privileges; reset rewinds it.
    		if (  ( newWFAdmin  !=0 && oldWFAdmin ==0 )  || 
    			  ( newWFAdmin  ==0 && oldWFAdmin !=0 ) ) { 
    			itor.reset();
    			while (itor.more()) {
    				datastoreUser = (DKUserDataFed) itor.next();
    				if(datastoreUser.getPrivSetCode()==privilegeSet.getID()) {
    					// Each user gets the workflow admin status of the updated set.
    					userMgr.updateWFUser(datastoreUser, newWFAdmin != 0);
    				}
		  		}//end while
		  	}//end workflow security maintenance
    	} //end try
        catch(Exception e) {
			// Any failure while updating workflow users is rolled back through the chosen delegate
			// and then rethrown unchanged.
			remoteRollback();
			throw e;
		}
    	
    	// The commit runs whenever bit 2 is set and the update result is at least 1000, even when
    	// no user needed upkeep.
    	remoteCommit();
    	
  	}
  	
   	return updatePrivSetRet;
  	
   }
   
  /**
   * retrievePrivilegeSet 
   *
   * @param  privSetName name of privilege set to be retrieved
   * @return DKPrivilegeSet privilege set
   * @throw  DKNotExistException privilege set does not exist
   * @throw  DKException
   * @throw  Exception
   */
  public DKPrivilegeSetFed retrievePrivilegeSet(String privSetName)
         throws RemoteException,DKNotExistException,DKException, Exception
  {
  	if (_server != null) {
  		DKPrivilegeSetFed privSet = 
  			_server.retrievePrivilegeSet(privSetName);
  		if (privSet != null) {
  			privSet.setDatastore(_ds);
  		}
  		return privSet;
  	}	
  	DKPrivilegeSetFed privSet = 
  		_client.retrievePrivilegeSet(privSetName);
	if (privSet != null) {
		privSet.setDatastore(_ds);
	}
	return privSet;
  }

  /**
   * retrievePrivilegeSet 
   *
   * @param  privSetID  id of privilege set to be retrieved
   * @return DKPrivilegeSet privilege set
   * @throw  DKNotExistException privilege set does not exist
   * @throw  DKException
   * @throw  Exception
   */
  public DKPrivilegeSetFed retrievePrivilegeSet (long privSetID)
   throws RemoteException,DKNotExistException,DKException, Exception
  {
   	if (_server != null) {
    		DKPrivilegeSetFed privSet = 
    			_server.retrievePrivilegeSet(privSetID);
    		if (privSet != null) {
    			privSet.setDatastore(_ds);	
    		}
    		return privSet;
   	}
   
   	DKPrivilegeSetFed privSet = 
   		_client.retrievePrivilegeSet(privSetID);
	if (privSet != null) {
		privSet.setDatastore(_ds);	
	}
	return privSet;
   	
  }

  /**
   * listPrivInSet 
   *
   * @param  privSetName  name of privilege set 
   * @return Collection Collection of all privileges in a privilege set
   * @throw  DKNotExistException privilege set does not exist
   * @throw  DKException
   * @throw  Exception
   */
  public dkCollection listPrivInSet(String privSetName)
   throws RemoteException,DKException, Exception
  {
  	dkCollection coll = null;
  	if (_server != null) {
    		coll = _server.listPrivInSet(privSetName);
    		// Every privilege in the set is rebound to _ds, so the caller, including
    		// updatePrivilegeSet, gets objects tied to the federated datastore.
    		dkIterator itor = coll.createIterator();
    		while (itor.more()) {
    			DKPrivilegeFed priv = (DKPrivilegeFed)itor.next();
    			priv.setDatastore(_ds);
    		}
    		return coll;
   	}
   	coll = _client.listPrivInSet(privSetName);
    dkIterator itor = coll.createIterator();
	while (itor.more()) {
		DKPrivilegeFed priv = (DKPrivilegeFed)itor.next();
    	priv.setDatastore(_ds);
    }
	 
	return coll;
   }
   
  
  /**
   * listPrivInSet 
   *
   * @param  privSetID  unique ID of privilege set
   * @return Collection Collection of all privileges in a privilege set
   * @throw  DKNotExistException privilege set does not exist
   * @throw  DKException
   * @throw  Exception
   */
  public dkCollection listPrivInSet(long privSetID) 
     throws   RemoteException,DKException, Exception
  {
  	dkCollection coll = null;
  	if (_server != null) {
	    	// The long overload is also reached with an int argument, as updatePrivilegeSet does
	    	// with a user's privilege set code.
	    	coll = _server.listPrivInSet(privSetID);
	    	dkIterator itor = coll.createIterator();
	    	while (itor.more()) {
    			DKPrivilegeFed priv = (DKPrivilegeFed)itor.next();
    			priv.setDatastore(_ds);
    		}
    		return coll;  		
   	}
   	coll = _client.listPrivInSet(privSetID);
	dkIterator itor = coll.createIterator();
	while (itor.more()) {
		DKPrivilegeFed priv = (DKPrivilegeFed)itor.next();
    	priv.setDatastore(_ds);
    }
	return coll;
   }  
   


 /**
  * retrievePrivSet 
  *
  * @param  privSetName privilege set name
  * @return dkPrivilegeSet rivilege set
  * @throw  DKException
  * @throw  Exception
  */
  public dkPrivilegeSet retrievePrivSet ( String privSetName ) 
         throws RemoteException,DKException, Exception
  {
  	if (_server!= null) {
    	dkPrivilegeSet retPrivSet = 
    		_server.retrievePrivSet(privSetName);
    	// The result is handled as the general dkPrivilegeSet type, and it is rebound only when
    	// non-null.
    	if (retPrivSet != null) {
    		retPrivSet.setDatastore(_ds);
    	}
		return retPrivSet;
   	}
   	dkPrivilegeSet retPrivSet = 
   		_client.retrievePrivSet(privSetName);
	if (retPrivSet != null) {
			retPrivSet.setDatastore(_ds);
	}
    return retPrivSet;
  }
   
   
 
  /**
   * listPrivilegeGroups 
   *
   * @return dkCollection  list of all system privilege groups
   * @throw  DKException
   * @throw  Exception
   */
  public dkCollection  listPrivilegeGroups()
    throws RemoteException,DKException, Exception
   {
  	dkCollection coll = null;
   	if (_server != null)	{
    		coll = _server.listPrivilegeGroups();
    		// Each group is rebound to _ds before the collection is returned, the same way as the
    		// privilege lists.
    		dkIterator itor = coll.createIterator();
    		while (itor.more()) {
    			DKPrivilegeGroupFed pg = (DKPrivilegeGroupFed)itor.next();
    			pg.setDatastore(_ds);
    		}
    		return coll; 	
    }	
    coll = _client.listPrivilegeGroups();
	dkIterator itor = coll.createIterator();
	while (itor.more()) {
		DKPrivilegeGroupFed pg = (DKPrivilegeGroupFed)itor.next();
    	pg.setDatastore(_ds);
    }
	return coll; 	
  }

  /**
   * listPrivilegeGroupNames 
   *
   * @return String[] list of all system privilege group names
   * @throw  DKException
   * @throw  Exception
   */
  public String[] listPrivilegeGroupNames() 
                  throws RemoteException,DKException, Exception
  {
   	if (_server!= null) {	
    	return _server.listPrivilegeGroupNames();	
    }
    return _client.listPrivilegeGroupNames();
  }

  /**
   * addPrivilegeGroup 
   *
   * @param  privgroup privilege group
   * @return long unique identification of new group
   * @throw  DKAlreadyExistException the privilege group already exists
   * @throw  DKException
   * @throw  Exception
   */
 public long addPrivilegeGroup(DKPrivilegeGroupFed privgroup) 
                     throws RemoteException,DKAlreadyExistException,
                     DKException, Exception
 {
 
  if (_server != null) {
   		return _server.addPrivilegeGroup(privgroup);
   }	
   return _client.addPrivilegeGroup(privgroup);
 }
   
 /**
  * delPrivilegeGroup 
  *
  * @param  privgroup privilege group to be deleted
  * @return void
  * @throw  DKNotExistException the privilege group does not exist
  * @throw  DKException
  * @throw  Exception
  */
  public void delPrivilegeGroup(DKPrivilegeGroupFed privgroup) 
    throws RemoteException,DKNotExistException, DKException, Exception
  {
  
   	if (_server!= null) {
   		_server.delPrivilegeGroup(privgroup);
   	} else {
   		_client.delPrivilegeGroup(privgroup);
   	}
  }
  
  /**
   * updatePrivilegeGroup 
   *
   * @param  privgroup privilege group to be updated
   * @return long result of the update
   * @throw  DKAlreadyExistException  cannot replace privilege group with this one
   * @throw  DKException
   * @throw  Exception
   */
   public long updatePrivilegeGroup(DKPrivilegeGroupFed privgroup) 
                throws RemoteException,DKAlreadyExistException,
                DKException, Exception 
   {
 
  		if (_server != null) {
  			return _server.updatePrivilegeGroup(privgroup);
  		}
  		return _client.updatePrivilegeGroup(privgroup);
   }
  
   
 /**
  * retrievePrivilegeGroup 
  *
  * @param  privGroupName privilege group name
  * @return DKPrivilegeGroup system privilege group
  * @throw  DKNotExistException  the privilege group does not exist
  * @throw  DKException
  * @throw  Exception
  */
   public DKPrivilegeGroupFed retrievePrivilegeGroup(String privGroupName) 
               throws RemoteException,DKNotExistException,
               DKException, Exception
  {
  	if (_server != null) {
  		DKPrivilegeGroupFed pgroup = 
  			_server.retrievePrivilegeGroup(privGroupName);	
  		if (pgroup != null) {
  			pgroup.setDatastore(_ds);
  		}
  		return pgroup;
  	}
  	DKPrivilegeGroupFed pgroup = 
  		_client.retrievePrivilegeGroup(privGroupName);	
		if (pgroup != null) {
			pgroup.setDatastore(_ds);
		}
		return pgroup;
  }  

 /**
  * retrievePrivilegeGroup 
  *
  * @param  privGroupNameId unique id of privilege group 
  * @return DKPrivilegeGroup system privilege group
  * @throw  DKNotExistException  the privilege group does not exist
  * @throw  DKException
  * @throw  Exception
  */
  public DKPrivilegeGroupFed retrievePrivilegeGroup(long privGroupNameId)
         throws  RemoteException,DKNotExistException,
                 DKException, Exception  
   {
   	if (_server != null) {
   		DKPrivilegeGroupFed pgroup = 
   			_server.retrievePrivilegeGroup(privGroupNameId);	
   		if (pgroup != null) {
   			pgroup.setDatastore(_ds);
   		}
   		return pgroup;
   	}
   	DKPrivilegeGroupFed pgroup = 
   		_client.retrievePrivilegeGroup(privGroupNameId);	
		if (pgroup != null) {
			pgroup.setDatastore(_ds);
		}
		return pgroup;
   }

  /**
   * listPrivInGroup 
   *
   * @param  privGroupName privilege group name
   * @return Collection System privileges within a group 
   * @throw  DKException
   * @throw  Exception
   */ 
   public dkCollection listPrivInGroup(String privGroupName)
                    throws RemoteException,DKException, Exception
   {
   	dkCollection coll = null;
   	if (_server != null) {
   		coll = _server.listPrivInGroup(privGroupName);
   		dkIterator itor = coll.createIterator();
    	while (itor.more()) {
    		DKPrivilegeFed priv = (DKPrivilegeFed)itor.next();
    		priv.setDatastore(_ds);
    	}
		return coll;
   	}
   	coll = _client.listPrivInGroup(privGroupName);
	dkIterator itor = coll.createIterator();
	while (itor.more()) {
		DKPrivilegeFed priv = (DKPrivilegeFed)itor.next();
		priv.setDatastore(_ds);
	}
	return coll;   	
   }
  
   /**
    * listPrivInGroup 
    *
    * @param  privGroupID privilege group id
    * @return Collection System privileges within a group 
    * @throw  DKException
    * @throw  Exception
    */ 
    public dkCollection listPrivInGroup(long privGroupID)
                 throws  RemoteException,DKException, Exception
	{
		dkCollection coll = null;
    		if (_server!= null)	{
    		coll = _server.listPrivInGroup(privGroupID);
    		dkIterator itor = coll.createIterator();
    		while (itor.more()) {
    			DKPrivilegeFed priv = (DKPrivilegeFed)itor.next();
    			priv.setDatastore(_ds);
    		}
		return coll;
    	}
    	coll = _client.listPrivInGroup(privGroupID);
		dkIterator itor = coll.createIterator();
		while (itor.more()) {
			DKPrivilegeFed priv = (DKPrivilegeFed)itor.next();
			priv.setDatastore(_ds);
		}
		return coll;   	
   }

 // Access Management functions
  public dkCollection listACLs(String orderBy)
      throws  DKException, RemoteException, Exception {
  	dkCollection coll = null;
  	if (_server != null) {
       	coll = _server.listACLs(orderBy);
    	// ACLs are rebound to _ds the same way as privileges before the collection is returned.
    	dkIterator itor = coll.createIterator();
    	while (itor.more()) {
        	DKAccessControlListFed acl = (DKAccessControlListFed) itor.next();
        	acl.setDatastore(_ds);
        }
        return coll;
    }
    coll = _client.listACLs(orderBy);
	dkIterator itor = coll.createIterator();
	while (itor.more()) {
		DKAccessControlListFed acl = (DKAccessControlListFed) itor.next();
		acl.setDatastore(_ds);
	}
	return coll;
  }

  public String[] listACLNames(String orderBy)
      throws  DKException, RemoteException, Exception {
  	if (_server!= null) {
    		return _server.listACLNames(orderBy);	
  	}
  	return _client.listACLNames(orderBy);
  }

  public dkCollection listACLs() throws  RemoteException,DKException, Exception
  {
	dkCollection coll = null;
	if (_server != null) {
    	coll = _server.listACLs();
        dkIterator itor = coll.createIterator();
    	while (itor.more()) {
        	DKAccessControlListFed acl = (DKAccessControlListFed) itor.next();
        	acl.setDatastore(_ds);
        }
        return coll;
     }
   	coll = _client.listACLs();
	dkIterator itor = coll.createIterator();
	while (itor.more()) {
		DKAccessControlListFed acl = (DKAccessControlListFed) itor.next();
		acl.setDatastore(_ds);
	}
	return coll;
  }

  public String[] listACLNames() throws  RemoteException,DKException, Exception
  {
   	if (_server!= null) {
   		return _server.listACLNames();
   	}
   	return _client.listACLNames();
  }

  public dkCollection listUserACLs (short userType, String userName)
      throws  DKException, Exception {
	  dkCollection coll = null;
	if (_server!= null) {
     	// The delegate result is cast to dkCollection, and every element must be a
     	// DKAccessControlListFed.
     	coll = _server.listUserACLs(userType,userName);
        dkIterator itor = coll.createIterator();
    	while (itor.more()) {
        	DKAccessControlListFed acl = (DKAccessControlListFed) itor.next();
        	acl.setDatastore(_ds);
        }
        return coll;
    }
  	coll = _client.listUserACLs(userType,userName); 
	dkIterator itor = coll.createIterator();
    while (itor.more()) {
      	DKAccessControlListFed acl = (DKAccessControlListFed) itor.next();
      	acl.setDatastore(_ds);
    }
    return coll;  	
  }

  public String[] listUserACLNames(short userType, String userName)
      throws  DKException, Exception {
  	if (_server!= null) {	
    	return _server.listUserACLNames(userType,userName);	
  	}	
  	return _client.listUserACLNames(userType,userName);
  }

  public long addACL(DKAccessControlListFed acl) 
            throws  RemoteException,DKAlreadyExistException, DKException, Exception
   {
   	if (_server != null) {
    		return _server.addACL(acl);
   	}	
   	return _client.addACL(acl);
   }

  public void addDomainACL(String aclName, String [] userNames)
                 throws  RemoteException,DKException, Exception  
   {
    	if (_server!= null) {
    		_server.addDomainACL(aclName,userNames); 	
    	} else {
    		_client.addDomainACL(aclName,userNames);
    	}
   }
  public void delACL(DKAccessControlListFed acl)
          throws RemoteException,DKNotExistException, DKException, Exception {
    if (_server !=  null) {
    		_server.delACL(acl);
    }	else {
    		_client.delACL(acl);
    }
  }
    
  public void removeDomainACL(String aclName, String [] userNames)
          throws  RemoteException,DKException, Exception  
   {
   	if (_server != null) {
   		_server.removeDomainACL(aclName,userNames);
   	} else {
   		_client.removeDomainACL(aclName,userNames);
   	}
   }

  public long updateACL(DKAccessControlListFed acl) 
                 throws  RemoteException,DKAlreadyExistException, DKException, Exception
   {
   	if (_server != null) {
   		return _server.updateACL(acl);
   	}
   	return _client.updateACL(acl);
   }

  public DKAccessControlListFed retrieveACL(String aclName)
      throws RemoteException,DKNotExistException, DKException, Exception {
	  if (_server!= null) {
	    	DKAccessControlListFed acl = 
	    		_server.retrieveACL(aclName);
	    	if (acl != null) {
	    		acl.setDatastore(_ds);
	    	}
	    	return acl;
	  }
	  DKAccessControlListFed acl = 
	  	_client.retrieveACL(aclName);
	  	if (acl != null) {
	  		acl.setDatastore(_ds);
	  	}
	  	return acl;
  }

  public DKAccessControlListFed retrieveACL(long aclID)
        throws  RemoteException,DKNotExistException, DKException, Exception  {
	if (_server != null) {	
		DKAccessControlListFed acl = 
			_server.retrieveACL(aclID);	
		if (acl != null) {
			acl.setDatastore(_ds);
		}
    	return acl;
	}
	DKAccessControlListFed acl = 
		_client.retrieveACL(aclID);	
		if (acl != null) {
			acl.setDatastore(_ds);
		}
		return acl;
  }

  /**
   * ACL data is returned as the delegate gives it; no element is rebound here.
   */
  public dkCollection listACLData(String aclName)
      throws RemoteException,DKNotExistException, DKException, Exception {
  	if (_server != null) {
  		return _server.listACLData(aclName);	
  	}
  	return  _client.listACLData(aclName);
  }

  public dkCollection listACLData(long aclID) 
         throws RemoteException,DKNotExistException, DKException, Exception  {
  	if (_server != null) {
  		return _server.listACLData(aclID);
  	}
  	return _client.listACLData(aclID);
  }


  public void setACL(long ObjID, String userName, short userCode,
      long valueCode, short subjectCode)
          throws RemoteException,DKException, Exception {
    if (_server != null) {
    	_server.setACL(ObjID,userName,userCode,valueCode,subjectCode);
    } else {
    	_client.setACL(ObjID,userName,userCode,valueCode,subjectCode);
    }
  }

  public String retrieveName(short formType,long id)
          throws RemoteException,DKException, Exception {
    	if (_server != null) {
    		return _server.retrieveName(formType,id);
    	}
    	return _client.retrieveName(formType,id);
  }

  public long retrieveID(short formType,String name)
          throws  RemoteException,DKException, Exception {
   	if (_server != null) {
   		return _server.retrieveID(formType,name);
   	}
   	return _client.retrieveID(formType,name);
  }

/**
 * The compiled ACL table is returned as the delegate builds it.
 */
public Hashtable listCompiledACL(String acl_Name)
      throws RemoteException,DKException, Exception {
      if (_server !=  null) {
      	return _server.listCompiledACL(acl_Name);
      }
      return  _client.listCompiledACL(acl_Name);
  }


  public Vector listSuperUsersInACL (String aclName)
          throws  RemoteException,DKException, Exception  {
  	if (_server!= null) {
    	return _server.listSuperUsersInACL(aclName);
   	}
   	return _client.listSuperUsersInACL(aclName);
  }

  public void updateUserACLHash(DKAccessControlListFed acl) 
          throws RemoteException,DKException, Exception  {
  	if (_server != null) {
  		_server.updateUserACLHash(acl);
  	}else {
  		_client.updateUserACLHash(acl);
  		}
  }


  public String[] searchUserACLHash(DKAccessControlListFed acl, int position)
        throws RemoteException,DKException, Exception  {
   	if (_server!= null) {
   		return _server.searchUserACLHash(acl,position);	
   	}
   	return _client.searchUserACLHash(acl,position);
  }
  /**
   * These are required by PACLMgmtFed and do nothing on this class. The constructor calls callByCS
   * on the chosen delegate instead.
   */
  public void callByCS(){}
  public void callByClient(){}

/**
 * Commit and rollback go to whichever delegate the constructor chose. updatePrivilegeSet uses them
 * to finish or undo its workflow user upkeep.
 */
public void remoteCommit() throws  RemoteException,DKException, Exception{
	if (_server!= null) {
		_server.remoteCommit();
   	} else {
   		_client.remoteCommit();
   		}
}

public void remoteRollback() throws  RemoteException,DKException,Exception{
	if (_server != null) {
		_server.remoteRollback();
	} else {
		_client.remoteRollback();
		}
}

  /**
   * The federated datastore given to the constructor. It is set on every returned privilege,
   * privilege set, group and ACL.
   */
  private dkDatastore _ds = null;
  /**
   * Exactly one of these two fields is non-null after construction.
   */
  private PACLMgmtFed _server;
  private com.ibm.mm.sdk.client.PACLMgmtImpFed _client;
  private final static String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


}
