/*
 * Declares the remote contract for an extension that manages storage-management collections and
 * resource managers through a dkRemoteDatastore. The extension receives its datastore via
 * setDatastore, and the other calls list, add, update, retrieve and delete collection and
 * resource-manager definitions keyed by name or by short id. Every method declares RemoteException
 * with Exception, so callers must handle transport failures as well as datastore errors.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

/**
 * Extends dkRemoteDSExtension, so an instance can be passed wherever that remote extension type is
 * expected.
 */
public interface PRemoteRMCfgMgmtExtICM extends
		dkRemoteDSExtension
{
	// extension basics
	public String getName() throws RemoteException, Exception;
	public void setName(String extName) throws RemoteException, Exception;
	public void setDatastore(dkRemoteDatastore dsRemote)
		throws DKException, RemoteException, Exception;;
	public dkRemoteDatastore getDatastore() throws
		DKException, RemoteException, Exception;


	/**
	 * These three overloads return definitions in a dkCollection, with collMemType and rmId as the
	 * only added inputs. The name variants below take the same inputs but return String arrays.
	 */
	public dkCollection listSMSCollections()
		throws DKException, RemoteException, Exception;
	public dkCollection listSMSCollections(int collMemType)
		throws DKException, RemoteException, Exception;
	public dkCollection listSMSCollections(int collMemType, short rmId)
		throws DKException, RemoteException, Exception;
	public String[] listSMSCollectionNames()
		throws DKException, RemoteException, Exception;
	public String[] listSMSCollectionNames(int collMemType)
		throws DKException, RemoteException, Exception;
	public String[] listSMSCollectionNames(int collMemType, short rmId)
		throws DKException, RemoteException, Exception;
	/**
	 * Returns a short, the type that retrieveSMSCollectionByID takes as a collection id. It can
	 * throw DKNotExistException, as the update and delete calls can.
	 */
	public short addSMSCollection(DKSMSCollectionDefICM smsCollDef)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public void updateSMSCollection(DKSMSCollectionDefICM smsCollDef)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public void delSMSCollection(String collName)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public void delSMSCollection(String collName, short rmId)
		throws DKNotExistException, DKException, RemoteException, Exception;
	/**
	 * A name plus rmId yields a single definition, while the name-only overload below yields a
	 * dkCollection that callers must handle.
	 */
	public DKSMSCollectionDefICM retrieveSMSCollection(String collName, short rmId)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public dkCollection retrieveSMSCollection(String collName)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public DKSMSCollectionDefICM retrieveSMSCollectionByID(short collId)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public DKSMSCollectionDefICM retrieveSMSCollectionByID(short collId, short repId)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public void updateReplicaRulesForSMSCollection(DKSMSCollectionDefICM smsCollDef)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public dkCollection listResourceMgrs()
		throws DKException, RemoteException, Exception;
	public dkCollection listResourceMgrs(int rmType)
		throws DKException, RemoteException, Exception;
	public String[] listResourceMgrNames()
		throws DKException, RemoteException, Exception;
	public String[] listResourceMgrNames(int rmType)
		throws DKException, RemoteException, Exception;
	/**
	 * Like addSMSCollection, returns a short, matching the rmId type that retrieveResourceMgrByID
	 * takes.
	 */
	public short addResourceMgr(DKResourceMgrDefICM rmDef)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public void delResourceMgr(String rmName)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public void updateResourceMgr(DKResourceMgrDefICM rmDef)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public DKResourceMgrDefICM retrieveResourceMgr(String rmName)
		throws DKNotExistException, DKException, RemoteException, Exception;
	public DKResourceMgrDefICM retrieveResourceMgrByID(short rmId)
		throws DKNotExistException, DKException, RemoteException, Exception;
}
