/*
 * Routes privilege, privilege set, privilege group and ACL management calls to one of two backends
 * chosen once at construction. Both backends are fetched from the interior datastore under the
 * same extension name: a server extension or a client extension. Every public method tests _server
 * first and falls back to _client, so the constructor leaves exactly one of them non-null for the
 * object's life. Methods that return privileges, sets, groups or ACLs tag each returned object
 * with the outer datastore passed to the constructor before handing it back. Beyond forwarding and
 * tagging, only updatePrivilegeSet does more: under workflow it compares the set's super-workflow
 * privilege before and after the update, refreshes the affected users, then commits or rolls back.
 */
package com.ibm.mm.sdk.cs;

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
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PACLMgmtICM;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class PACLMgmtImpICM implements PACLMgmtICM, DKConstantICM, DKMessageIdICM
{

	private static final String copyright = "\n\nLicensed Materials - Property of Acme\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nAcme DB2 Content Manager Express Edition V8 (program number 5724-F73)\nAcme DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright Acme Ltd. 1994, 2007.  All Rights Reserved.\nAcme DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright Acme Ltd. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/**
	 * Outer datastore given to the constructor. Every listed or retrieved entity receives this one
	 * through setDatastore, not the interior datastore the backends come from; updatePrivilegeSet
	 * also reads workflow status and the user extension from it.
	 */
	private dkDatastore _ds = null;
	/**
	 * Server-side backend. It is non-null only when the constructor's topology check returned 0,
	 * and in that case _client stays null.
	 */
	private PACLMgmtICM _server = null;
	/**
	 * Client-side backend with the same operations, typed as the client package's PACLMgmtImpICM;
	 * every method uses it whenever _server is null.
	 */
	private com.ibm.mm.sdk.client.PACLMgmtImpICM _client = null;
 
	/**
	 * ds must be a DKDatastoreICM, otherwise the cast below throws ClassCastException and no
	 * instance is built.
	 */
	public PACLMgmtImpICM(dkDatastore ds) throws RemoteException, Exception
	{
		/* Check Topology information to establish this instance's
		   operation - CS or CLIENT */

		_server = null;
		// Both backends are cleared first, so the if/else below is the only place that decides
		// which one is set.
		_client = null;

		// The interior datastore serves both the topology query and the extension lookup, while
		// _ds keeps the outer one.
		dkDatastore _iDs = ((DKDatastoreICM)ds).get_interiorDatastore();
		// A result of 0 from topologyHost for "ICM" and this datastore's name selects the server
		// extension; any other value selects the client extension.
		if (dkUtil.topologyHost("ICM", _iDs.datastoreName()) == 0){
			/* CS operation - get the server object */
			_server = (PACLMgmtICM)_iDs.getExtension("PACLMgmtICM");
			// callByCS is invoked on whichever backend was chosen, so a null extension would fail
			// here with NullPointerException before _ds is assigned.
			_server.callByCS();
		}
		else {
			/* Client operation - get the client object */
			_client = (com.ibm.mm.sdk.client.PACLMgmtImpICM)
				   _iDs.getExtension("PACLMgmtICM");
			// The extension is cast to the client implementation class; an object of another type
			// throws ClassCastException here.
			_client.callByCS();
		}
		// _ds is assigned last, after a backend has been obtained and called successfully.
		_ds = ds;
	}

	public String getName() throws RemoteException, Exception
	{
	   String srvrName = null;
	   // Same dispatch as every method below: the server backend wins when set, otherwise the
	   // client backend answers.
	   if (_server != null)
	      srvrName = _server.getName();
	   else
	      srvrName = _client.getName();
	   return srvrName;
	}

	public void setName(String group) throws RemoteException, Exception
	{
	   if (_server != null)
	      _server.setName(group);
	   else
	      _client.setName(group);
	}

    /*
     * Privileges related
     */
	public dkCollection listPrivileges()throws RemoteException, DKException, Exception
	{
	   dkCollection coll=null;
	   // The backend's collection is tagged in place and returned itself, not a copy.
	   if (_server != null) {
	      coll = _server.listPrivileges();
	      // Each element is cast to DKPrivilegeICM and given _ds. A null collection from the
	      // backend fails at createIterator, and an element of another type throws
	      // ClassCastException.
	      dkIterator iter = coll.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	      return coll;
	   }
	   else {
	      coll = _client.listPrivileges();
	      dkIterator iter = coll.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	      return coll;
	   }
	}

	/**
	 * Names come back as a plain array and are returned untouched, since strings carry no
	 * datastore.
	 */
	public String[] listPrivilegeNames()throws RemoteException, DKException, Exception
	{
	   if (_server != null)
	      return _server.listPrivilegeNames();
	   else
	      return _client.listPrivilegeNames();
	}

	/**
	 * The backend's long result is returned unchanged.
	 */
	public long addPrivilege(DKPrivilegeICM p)throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
	   if (_server != null)
	      return _server.addPrivilege(p);
	   else
	      return _client.addPrivilege(p);
	}

	/**
	 * ps, group and ACL deletes follow this pattern: the argument goes to the backend as is, and
	 * its exceptions propagate.
	 */
	public void delPrivilege(DKPrivilegeICM p)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null)
	      _server.delPrivilege(p);
	   else
	      _client.delPrivilege(p);
	}

	public void updatePrivilege(DKPrivilegeICM p)throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
	   if (_server != null)
	      _server.updatePrivilege(p);
	   else
	      _client.updatePrivilege(p);
	}

	public DKPrivilegeICM retrievePrivilege(String name)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null) {
	      // A null result is passed back without tagging; any non-null result is bound to _ds
	      // first.
	      DKPrivilegeICM ret = _server.retrievePrivilege(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	   else {
	      DKPrivilegeICM ret = _client.retrievePrivilege(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	}

	public DKPrivilegeICM retrievePrivilege(long id)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null) {
	      // Same as the name lookup, keyed by id instead.
	      DKPrivilegeICM ret = _server.retrievePrivilege(id);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	   else {
	      DKPrivilegeICM ret = _client.retrievePrivilege(id);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	}

    /*
     * PrivilegeSet related
     */

        private void setDatastoreForPrivilegeSetCollection(dkCollection collection) throws DKException, Exception {
            // Tags every element of a privilege set collection with _ds. It is shared by all four
            // listPrivilegeSets overloads, and each element must be a DKPrivilegeSetICM.
            dkIterator iter = collection.createIterator();
            while (iter.more()) {
                DKPrivilegeSetICM dps = (DKPrivilegeSetICM) iter.next();
                dps.setDatastore(_ds);
            }
        }

	public dkCollection listPrivilegeSets(String name)throws DKException, RemoteException, Exception
	{
	   dkCollection coll = null;
	   if (_server != null) {
	      coll = _server.listPrivilegeSets(name);
	      setDatastoreForPrivilegeSetCollection(coll);
	      return coll;
	   }
	   else {
	      coll = _client.listPrivilegeSets(name);
	      setDatastoreForPrivilegeSetCollection(coll);
	      return coll;
	   }
	}

	public dkCollection listPrivilegeSets(String name, DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION o)throws DKException, RemoteException, Exception
	{
           dkCollection coll = null;
           if (_server != null) {
              // The option o goes to the backend, but tagging ignores it: every returned element
              // is cast and tagged whatever o is.
              coll = _server.listPrivilegeSets(name,o);
              setDatastoreForPrivilegeSetCollection(coll);
              return coll;
           }
           else {
              coll = _client.listPrivilegeSets(name,o);
              setDatastoreForPrivilegeSetCollection(coll);
              return coll;
           }
	}

	public String[] listPrivilegeSetNames(String name)throws DKException, RemoteException, Exception
	{
	   if (_server != null) {
	      // Set names are returned as the backend gives them, without tagging.
	      return _server.listPrivilegeSetNames(name);
           }
	   else {
	      return _client.listPrivilegeSetNames(name);
           }
	}

	public dkCollection listPrivilegeSets()throws RemoteException, DKException, Exception
	{
	   dkCollection coll = null;
	   if (_server != null) {
	      coll = _server.listPrivilegeSets();
	      setDatastoreForPrivilegeSetCollection(coll);
	      return coll;
	   }
	   else {
	      coll = _client.listPrivilegeSets();
	      setDatastoreForPrivilegeSetCollection(coll);
	      return coll;
           }
	}

	public dkCollection listPrivilegeSets(DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION o)throws RemoteException, DKException, Exception
	{ 
	   dkCollection coll = null;
	   if (_server != null) {
	      coll = _server.listPrivilegeSets(o);
	      setDatastoreForPrivilegeSetCollection(coll);
	      return coll;
	   }
	   else {
	      coll = _client.listPrivilegeSets(o);
	      setDatastoreForPrivilegeSetCollection(coll);
	      return coll;
	   }
	}

	public String[] listPrivilegeSetNames()throws RemoteException, DKException, Exception
	{
	   if (_server != null)
	      return _server.listPrivilegeSetNames();
	   else
	      return _client.listPrivilegeSetNames();
	}

	/**
	 * Adding a set is a plain pass-through. Unlike updatePrivilegeSet, it does no workflow
	 * handling and no commit.
	 */
	public long addPrivilegeSet(DKPrivilegeSetICM ps)throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
	   if (_server != null)
	      return _server.addPrivilegeSet(ps);
	   else
	      return _client.addPrivilegeSet(ps);
	}

	/**
	 * The domain and the name array are passed through unchanged.
	 */
	public void addDomainPrivilegeSet(String domain, String[] name)throws RemoteException, DKException, Exception
	{
	   if (_server != null)
	      _server.addDomainPrivilegeSet(domain, name);
	   else
	      _client.addDomainPrivilegeSet(domain, name);
	}

	public void delPrivilegeSet(DKPrivilegeSetICM ps)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null)
	        _server.delPrivilegeSet(ps);
	   else
	       _client.delPrivilegeSet(ps);
	}

	/**
	 * Mirror of addDomainPrivilegeSet: the same two arguments go to the backend's remove call.
	 */
	public void removeDomainPrivilegeSet(String domain, String[] name)throws RemoteException, DKException, Exception
	{
	   if (_server != null)
	      _server.removeDomainPrivilegeSet(domain, name);
	   else
	      _client.removeDomainPrivilegeSet(domain, name);
	}

	/**
	 * Forwards the update. When workflow is enabled and the backend result is at least 1000, it
	 * then brings workflow users in line with the set's super-workflow privilege and commits. The
	 * backend result is returned in every case that does not throw.
	 */
	public long updatePrivilegeSet(DKPrivilegeSetICM ps)throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		dkCollection col = null;
                // The privileges stored for this set are read by name before the update, so they
                // can be compared afterwards. The backend is called directly, so these entries are
                // not tagged; only their names are read below. When workflow is off, col stays
                // null, and the same workflowEnabled test at the later block keeps it unused.
                if(((DKDatastoreICM)_ds).workflowEnabled())
	        {
	            if (_server != null)
	                col = _server.listPrivInSet(ps.getName());
	            else
	                col = _client.listPrivInSet(ps.getName());
	        }
	        
		// Starts at -1, but every path overwrites it with the backend's result before it is read.
		long retCode = -1;
	
                if (_server != null)
                    retCode = _server.updatePrivilegeSet(ps);
		else
		    retCode = _client.updatePrivilegeSet(ps);
	
               // Only results of 1000 or more reach the user refresh and commit. Smaller results
               // return at once with no commit or rollback from this method.
               if(retCode >= 1000)
	        {
	            if(((DKDatastoreICM)_ds).workflowEnabled())
	            {
	             
	                try
	                {
	                    // If there is a change in WFSuperWF privilege status, then the users
                            // mapped to this privilege set should be updated.
                            
                                boolean changeInSuperWFPrivStatus = false, newPrivSetStatus = false, oldPrivSetStatus = false;
                                // New status is true if any privilege in ps has the name
                                // WFSuperWorkFlowPriv, compared after trim and ignoring case. For
                                // example " wfsuperworkflowpriv " matches. Each element must be a
                                // DKPrivilegeICM with a non-null name.
                                Vector v = ps.getPrivileges();
                                for(int loop = 0; loop < v.size(); loop++)
                                {
                                    DKPrivilegeICM tmp = (DKPrivilegeICM) v.elementAt(loop);
                                    if(tmp.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv"))
                                    {
                                        newPrivSetStatus = true;
                                        break;
                                    }
                                }
                                // Old status uses the same name test on the privileges read before
                                // the update.
                                dkIterator  iter = col.createIterator();
                                while(iter.more())
                                {
                                    DKPrivilegeICM tmp = (DKPrivilegeICM) iter.next();
                                    if(tmp.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv"))
                                    {
                                        oldPrivSetStatus = true;
                                        break;
                                    }
                                }
                                // True exactly when the two statuses differ. Old true and new
                                // false (privilege removed) gives true, and so does old false and
                                // new true; both true or both false gives false, and then no user
                                // is touched.
                                changeInSuperWFPrivStatus = (newPrivSetStatus && !oldPrivSetStatus) || (!newPrivSetStatus && oldPrivSetStatus);
                                
                                if(changeInSuperWFPrivStatus)
                                {
                                    // The user extension is taken from the outer datastore and
                                    // cast to PUserMgmtImpICM. Every user definition is then
                                    // scanned, so the cost grows with the total number of users,
                                    // not with the members of this set.
                                    PUserMgmtImpICM pumic = (PUserMgmtImpICM) _ds.getExtension("PUserMgmtICM");
                                    dkCollection coll = pumic.listUserDefs();
                                    dkIterator iter1 = coll.createIterator();
                                    while(iter1.more())
                                    {
                                        DKUserDefICM temp = (DKUserDefICM) iter1.next();
                                        // Only users whose privilege set code equals this set's id
                                        // are refreshed. For example, with ps.getID() equal to 12,
                                        // a user with code 12 goes to updateWFUser and a user with
                                        // code 7 is skipped.
                                        if(temp.getPrivSetCode() == ps.getID())
                                        {
                                            pumic.updateWFUser(temp);
                                        }
                                    }
                                }
	                }
	            
	            catch(Exception e)
	            {
	                // Any failure during the comparison or the user refresh rolls back through the
	                // chosen backend, then rethrows the original exception unchanged.
	                remoteRollback();
	                throw e;
	            }
	            // The commit is reached whenever workflow is on and the result was at least 1000,
	            // even if no user needed updating.
	            remoteCommit();
	        }
         }
	    return retCode;
	}

	public DKPrivilegeSetICM retrievePrivilegeSet(String name)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null) {
	      // A null lookup result is returned as is; a found set is bound to _ds first.
	      DKPrivilegeSetICM ret = _server.retrievePrivilegeSet(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	   else {
	      DKPrivilegeSetICM ret = _client.retrievePrivilegeSet(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	}


	public DKPrivilegeSetICM retrievePrivilegeSet(long id)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null) {
	      // Same as the name lookup, keyed by id.
	      DKPrivilegeSetICM ret = _server.retrievePrivilegeSet(id);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	   else {
	      DKPrivilegeSetICM ret = _client.retrievePrivilegeSet(id);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	}

	public dkCollection listPrivInSet(String name)throws RemoteException, DKException, Exception
	{
	   dkCollection ret = null;
	   // Unlike the read inside updatePrivilegeSet, this public form tags each member privilege
	   // with _ds. Each element must be a DKPrivilegeICM.
	   if (_server != null) {
	      ret = _server.listPrivInSet(name);
	      dkIterator iter = ret.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   else {
	      ret = _client.listPrivInSet(name);
	      dkIterator iter = ret.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   return ret;
	}

	public dkCollection listPrivInSet(long id)throws RemoteException, DKException, Exception
	{
	   dkCollection ret = null;
	   if (_server != null) {
	      // Id-keyed twin of the name form, with the same tagging and the same cast requirement.
	      ret = _server.listPrivInSet(id);
	      dkIterator iter = ret.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   else {
	      ret = _client.listPrivInSet(id);
	      dkIterator iter = ret.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   return ret;
	}

	public dkPrivilegeSet retrievePrivSet(String name)throws RemoteException, DKException, Exception
	{
	   if (_server != null)  {
	      // The result is typed as the base dkPrivilegeSet, and only a non-null result is tagged.
	      dkPrivilegeSet ret = _server.retrievePrivSet(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	   else {
	      dkPrivilegeSet ret = _client.retrievePrivSet(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	}

	public dkCollection listPrivilegeGroups()throws RemoteException, DKException, Exception
	{
	   dkCollection coll=null;
	   if (_server != null) {
	      // Elements are cast to DKPrivilegeGroupICM rather than DKPrivilegeICM, then tagged with
	      // _ds in place.
	      coll = _server.listPrivilegeGroups();
	      dkIterator iter = coll.createIterator();
	      while (iter.more()) {
		 DKPrivilegeGroupICM icp = (DKPrivilegeGroupICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   else {
	      coll = _client.listPrivilegeGroups();
	      dkIterator iter = coll.createIterator();
	      while (iter.more()) {
		 DKPrivilegeGroupICM icp = (DKPrivilegeGroupICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   return coll;
	}

	/**
	 * Group names are returned untagged, exactly as the backend produced them.
	 */
	public String[] listPrivilegeGroupNames()throws RemoteException, DKException, Exception
	{
	   if (_server != null)
	      return _server.listPrivilegeGroupNames();
	   else
	      return _client.listPrivilegeGroupNames();
	}

	public long addPrivilegeGroup(DKPrivilegeGroupICM p)throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
	   if (_server != null)
	      return _server.addPrivilegeGroup(p);
	   else
	      return _client.addPrivilegeGroup(p);
	}

	public void delPrivilegeGroup(DKPrivilegeGroupICM p)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null)
	      _server.delPrivilegeGroup(p);
	   else
	      _client.delPrivilegeGroup(p);
	}

	/**
	 * The group update only forwards and returns the backend's result. It does no workflow check,
	 * user refresh or commit, unlike the privilege set update.
	 */
	public long updatePrivilegeGroup(DKPrivilegeGroupICM p)throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
	   if (_server != null)
	      return _server.updatePrivilegeGroup(p);
	   else
	      return _client.updatePrivilegeGroup(p);
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(String name)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null) {
	      // A null result passes through; a found group is bound to _ds.
	      DKPrivilegeGroupICM ret = _server.retrievePrivilegeGroup(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	   else {
	      DKPrivilegeGroupICM ret = _client.retrievePrivilegeGroup(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	}

	public DKPrivilegeGroupICM retrievePrivilegeGroup(long id)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null) {
	      DKPrivilegeGroupICM ret = _server.retrievePrivilegeGroup(id);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	   else {
	      DKPrivilegeGroupICM ret = _client.retrievePrivilegeGroup(id);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	}

	public dkCollection listPrivInGroup(String name)throws RemoteException, DKException, Exception
	{
	   dkCollection ret = null;
	   if (_server != null) {
	      // The members of a group are privileges, so each element is cast to DKPrivilegeICM and
	      // tagged.
	      ret = _server.listPrivInGroup(name);
	      dkIterator iter = ret.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   else {
	      ret = _client.listPrivInGroup(name);
	      dkIterator iter = ret.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   return ret;
	}

	public dkCollection listPrivInGroup(long id)throws RemoteException, DKException, Exception
	{
	   dkCollection ret = null;
	   if (_server != null) {
	      ret = _server.listPrivInGroup(id);
	      dkIterator iter = ret.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   else {
	      ret = _client.listPrivInGroup(id);
	      dkIterator iter = ret.createIterator();
	      while (iter.more()) {
		 DKPrivilegeICM icp = (DKPrivilegeICM) iter.next();
		 icp.setDatastore(_ds);
	      }
	   }
	   return ret;
	}

    /*
     * ACL related
     */
        private void setDatastoreForACLCollection(dkCollection collection, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION o) throws DKException, Exception {
            // When o is NAME_ONLY, no element is cast or tagged. Any other option casts each
            // element to DKAccessControlListICM and gives it _ds.
            if(o != DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_NAME_ONLY)
            {
                dkIterator iter = collection.createIterator();
                while (iter.more()) {
                    DKAccessControlListICM aclic = (DKAccessControlListICM) iter.next();
                    aclic.setDatastore(_ds);
                }
            }
        }

        /**
         * Unconditional variant, used by the ACL listings that have no option and by
         * listACLs(name, o).
         */
        private void setDatastoreForACLCollection(dkCollection collection) throws DKException, Exception {
            dkIterator iter = collection.createIterator();
            while (iter.more()) {
                DKAccessControlListICM aclic = (DKAccessControlListICM) iter.next();
                aclic.setDatastore(_ds);
            }
        }

	public dkCollection listACLs(String name)throws DKException, RemoteException, Exception
	{
	   dkCollection coll;
	   
	   if (_server != null) {
	      // Listing by name tags every returned ACL; a null collection would fail inside the
	      // helper.
	      coll = _server.listACLs(name);
	      setDatastoreForACLCollection(coll);
	      return coll;
	   }
	   else {
	      coll = _client.listACLs(name);
	      setDatastoreForACLCollection(coll);
	      return coll;
	   }
	}

	public dkCollection listACLs(String name, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION o)throws DKException, RemoteException, Exception
	{
	   dkCollection coll; 
	   if (_server != null) {
	      coll = _server.listACLs(name, o);
	      // Although o is sent to the backend, this overload uses the unconditional helper, so
	      // every element is cast and tagged whatever o is.
	      setDatastoreForACLCollection(coll);
	      return coll;
	   }
	   else {
	      coll = _client.listACLs(name, o);
	      setDatastoreForACLCollection(coll);
	      return coll;
	   }
	}

	public String[] listACLNames(String name)throws DKException, RemoteException, Exception
	{
	   // ACL names come back as a plain array with no tagging.
	   if (_server != null)
	      return _server.listACLNames(name);
	   else
	      return _client.listACLNames(name);
	}

	public dkCollection listACLs()throws RemoteException, DKException, Exception
	{
	   dkCollection coll;
	   if (_server != null) {
	      coll = _server.listACLs();
	      setDatastoreForACLCollection(coll);
	      return coll;
	   }
	   else {
	      coll = _client.listACLs();
	      setDatastoreForACLCollection(coll);
	      return coll;
	   }
	}

	public dkCollection listACLs(DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION o)throws RemoteException, DKException, Exception
	{
	   dkCollection coll;
	   if (_server != null) {
	      coll = _server.listACLs(o);
              // The option-aware helper is used here, so a NAME_ONLY listing is returned without
              // touching its elements.
              setDatastoreForACLCollection(coll,o);
	      return coll;
	   }
	   else {
	      coll = _client.listACLs(o);
              setDatastoreForACLCollection(coll,o);
	      return coll;
	   }
	}

	public String[] listACLNames()throws RemoteException, DKException, Exception
	{
	   if (_server != null)
	      return _server.listACLNames();
	   else
	      return _client.listACLNames();
	}

	public dkCollection listUserACLs(short j, String name)throws DKException, Exception
	{
	   dkCollection coll;
	   if (_server != null) {
	      // j and name reach the backend unchanged; every returned element is tagged as an ACL.
	      coll = _server.listUserACLs(j, name);
	      setDatastoreForACLCollection(coll);
	      return coll;
	   }
	   else {
	      coll = _client.listUserACLs(j, name);
	      setDatastoreForACLCollection(coll);
	      return coll;
	   }
	}

	public dkCollection listUserACLs(short j, String name, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION o)throws DKException, Exception
	{
	   dkCollection coll;
	   if (_server != null) {
	      coll = _server.listUserACLs(j, name, o);
              // This overload honours o in tagging: NAME_ONLY leaves the elements untouched.
              setDatastoreForACLCollection(coll,o);
	      return coll;
	   }
	   else {
	      coll = _client.listUserACLs(j, name, o);
              setDatastoreForACLCollection(coll,o);
	      return coll;
	   }
	}

	public String [] listUserACLNames(short j, String name)throws DKException, Exception
	{
	   // j and name are passed through, and the resulting name array is returned as is.
	   if (_server != null) {
	      return _server.listUserACLNames(j, name);
           }
	   else {
	      return _client.listUserACLNames(j, name);
           }
	}

	/**
	 * The backend's long result for the new ACL is returned unchanged.
	 */
	public long addACL(DKAccessControlListICM acl)throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
	   if (_server != null)
	      return _server.addACL(acl);
	   else
	      return _client.addACL(acl);
	}

	/**
	 * The domain and the ACL name array go to the backend unchanged.
	 */
	public void addDomainACL(String domain, String[] name)throws RemoteException, DKException, Exception
	{
	   if (_server != null)
	      _server.addDomainACL(domain, name);
	   else
	      _client.addDomainACL(domain, name);
	}

	public void delACL(DKAccessControlListICM acl)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   // The delete is forwarded; DKNotExistException and other backend errors propagate.
	   if (_server != null)
	      _server.delACL(acl);
	   else
	      _client.delACL(acl);
	}

	public void removeDomainACL(String domain, String[] name)throws RemoteException, DKException, Exception
	{
	   if (_server != null)
	      _server.removeDomainACL(domain, name);
	   else
	      _client.removeDomainACL(domain, name);
	}

	/**
	 * Plain pass-through of the ACL update. Its result is returned without the threshold check
	 * that updatePrivilegeSet applies.
	 */
	public long updateACL(DKAccessControlListICM acl)throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
	   if (_server != null)
	      return _server.updateACL(acl);
	   else
	      return _client.updateACL(acl);
	}

	public DKAccessControlListICM retrieveACL(String name)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null) {
	      // A null result passes through; a found ACL is bound to _ds.
	      DKAccessControlListICM ret = _server.retrieveACL(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	   else {
	      DKAccessControlListICM ret = _client.retrieveACL(name);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	}

	public DKAccessControlListICM retrieveACL(long id)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null) {
	      // Same as the name lookup, keyed by id.
	      DKAccessControlListICM ret = _server.retrieveACL(id);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	   else {
	      DKAccessControlListICM ret = _client.retrieveACL(id);
	      if (ret != null)
		 ret.setDatastore(_ds);
	      return ret;
	   }
	}

	public dkCollection listACLData(String name)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   // The ACL data collection is returned as the backend built it, with no element cast or
	   // tagged.
	   if (_server != null)
	      return _server.listACLData(name);
	   else
	      return _client.listACLData(name);
	}

	public dkCollection listACLData(long aclid)throws RemoteException, DKNotExistException, DKException, Exception
	{
	   if (_server != null)
	      return _server.listACLData(aclid);
	   else
	      return _client.listACLData(aclid);
	}

	/**
	 * All five arguments go to the backend in the same order and are not checked here.
	 */
	public void setACL(long id, String grant, short code, long aclid, short pcode)throws RemoteException, DKException, Exception
	{
	   if (_server != null)
	      _server.setACL(id, grant, code, aclid, pcode);
	   else
	      _client.setACL(id, grant, code, aclid, pcode);
	}

	public String retrieveName(short i, long l)throws RemoteException, DKException, Exception
	{
	   // Both arguments reach the backend unchanged, and its string is returned as is.
	   if (_server != null)
	      return _server.retrieveName(i, l);
	   else
	      return _client.retrieveName(i, l);
	}

	public long retrieveID(short name, String comp)throws RemoteException, DKException, Exception
	{
	   // The short and string arguments are forwarded in order, and the backend's long is
	   // returned.
	   if (_server != null)
	      return _server.retrieveID(name, comp);
	   else
	      return _client.retrieveID(name, comp);
	}

	public Hashtable listCompiledACL(String u, Vector g)throws RemoteException, DKException, Exception
	{
	   // The Hashtable from the backend is returned without inspection or tagging.
	   if (_server != null)
	      return _server.listCompiledACL(u, g);
	   else
	      return _client.listCompiledACL(u, g);
	}

	public Hashtable listCompiledACL(String name)throws RemoteException, DKException, Exception
	{
	   // Single-argument form of the compiled ACL lookup; same pass-through.
	   if (_server != null)
	      return _server.listCompiledACL(name);
	   else
	      return _client.listCompiledACL(name);
	}

	public void updateUserACLHash(DKAccessControlListICM acl)throws RemoteException, DKException, Exception
	{
	   // The ACL goes to the backend as is; this class keeps no hash of its own.
	   if (_server != null)
	      _server.updateUserACLHash(acl);
	   else
	      _client.updateUserACLHash(acl);
	}

	public String[] searchUserACLHash(DKAccessControlListICM acl, int retcode) throws RemoteException, DKException, Exception
	{
	   // retcode reaches the backend unchanged, and the resulting array is returned directly.
	   if (_server != null)
	      return _server.searchUserACLHash(acl, retcode);
	   else
	      return _client.searchUserACLHash(acl, retcode);
	}

	/**
	 * Both are empty here. This class only calls callByCS on its backend from the constructor and
	 * does nothing when either method reaches it.
	 */
	public void callByCS() { }
	public void callByClient() { }

        /**
         * updatePrivilegeSet calls this after its workflow user refresh; no other method in this
         * class commits on its own.
         */
        public void remoteCommit() throws RemoteException, DKException, Exception {
          if (_server != null)
	      _server.remoteCommit();
	   else
	      _client.remoteCommit();
        }

        /**
         * updatePrivilegeSet calls this when its workflow user refresh throws, before rethrowing.
         */
        public void remoteRollback() throws RemoteException, DKException, Exception {
          if (_server != null)
	      _server.remoteRollback();
	   else
	      _client.remoteRollback();
        }

	public void checkCached()throws RemoteException, DKException, Exception {
	   // Delegates to the chosen backend with no local caching state.
	   if (_server != null)
		  _server.checkCached();
	   else
		  _client.checkCached();
	}

	public void clearCache(int type)throws RemoteException, DKException, Exception {
	   // type is passed through unchanged to the backend's cache clearing.
	   if (_server != null)
		  _server.clearCache(type);
	   else
		  _client.clearCache(type);
	}

}
