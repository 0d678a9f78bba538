/*
 * Administers the index objects and document models of a datastore through a remote service
 * object, acting as a client-side proxy. The constructor finds the remote main object by RMI
 * lookup and asks it to create a "TS" extension bound to the datastore's id. Every other method
 * forwards its arguments to that extension in _dsAdmin and hands back its result unchanged, with
 * no local checks. _dsAdmin is set only when the constructor completes, so every call depends on a
 * successful construction.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class PDatastoreAdminImpTS extends PClientDatastoreAdminImpTS   implements 
	                                DKConstantDL, DKMessageIdDL, Remote
{
	/**
	 * The datastore given to the constructor; it is set only after the remote extension has been
	 * created.
	 */
	private dkDatastore    _ds = null;
	private dkRemoteMain   _main = null;
	/**
	 * Remote extension that receives every forwarded call.
	 */
	private PRemoteDatastoreAdminTS _dsAdmin = null;

    public PDatastoreAdminImpTS (dkDatastore aDs)
	                    throws DKException, RemoteException, Exception 
	{
		// The casts to DKDatastoreTS sit outside the try block, so a datastore of another type
		// fails with a ClassCastException that is not logged here.
		int dsId = ((DKDatastoreTS)aDs).get_datastoreId();
        PClientUtil clientUtil = (PClientUtil)((DKDatastoreTS)aDs).get_clientUtil();
		String obj = "com.ibm.mm.sdk.remote.PRemoteDatastoreAdminImpTS";
		try { 
			// The RMI URL has the form //host:port/DKPortalMain, with host and port taken from the
			// datastore's client utility.
			_main = (dkRemoteMain)Naming.lookup("//"+clientUtil.getRemoteHostName()+":"+clientUtil.getRemotePort()+"/DKPortalMain");
			// The remote side is given the implementation class name, the "TS" type tag and the
			// datastore id, and its result is cast to the expected remote interface.
			_dsAdmin = (PRemoteDatastoreAdminTS) _main.createDSExtension(obj,"TS",dsId);
		} 
		catch (Exception e) {
			// Any lookup or creation failure is printed with its stack trace and then rethrown
			// unchanged, so no object is built when either remote step fails.
			System.out.println("PDatastoreAdminImpTS creation error: "+e.getMessage());
			e.printStackTrace();
			throw e;
		} 
		// Reached only when both remote steps succeeded.
		_ds = aDs;
	}
	
	/**
	 * retrieve the name of datastore administered by this object.
	 *
	 * @return the String name of this object:
	 */

	public String getName() throws RemoteException, Exception
	{
		return (_dsAdmin.getName()); 
	}

	/**
         * Sets the name of this object.
         */

	public void setName(String name) throws RemoteException, Exception
	{
		_dsAdmin.setName(name); 
	}

	public void startUpdateIndex(String indexObjectName) throws DKException, RemoteException, Exception
	{
		_dsAdmin.startUpdateIndex(indexObjectName); 
	}

	public void clearIndex(String indexObjectName) throws DKException, RemoteException, Exception
	{
		_dsAdmin.clearIndex(indexObjectName); 
	}

	/**
	 * functionId and status are forwarded as given; no range check is made here.
	 */
	public DKIndexFuncStatusTS getIndexFunctionStatus(String indexObjectName, int functionId) throws DKException, RemoteException, Exception
	{
		DKIndexFuncStatusTS fs = null; 
		fs = _dsAdmin.getIndexFunctionStatus(indexObjectName, functionId); 
		return (fs);
	}

	public void setIndexFunctionStatus(String indexObjectName, int functionId, int status) throws DKException, RemoteException, Exception
	{
		_dsAdmin.setIndexFunctionStatus(indexObjectName, functionId, status); 
	}

	public void reorgIndex(String indexObjectName) throws DKException, RemoteException, Exception
	{
		_dsAdmin.reorgIndex(indexObjectName); 
	}

	public void clearScheduledDocuments(String indexObjectName) throws DKException, RemoteException, Exception
	{
		_dsAdmin.clearScheduledDocuments(indexObjectName); 
	}

	public DKIndexingRulesTS getIndexingRules(String indexObjectName) throws DKException, RemoteException, Exception
	{
		DKIndexingRulesTS rules = null; 
		rules = _dsAdmin.getIndexingRules(indexObjectName); 
		return (rules);
	}

	public void setIndexingRules(DKIndexingRulesTS rules) throws DKException, RemoteException, Exception
	{
		_dsAdmin.setIndexingRules(rules); 
	}

	public dkCollection getIndexingDocMessages(String indexObjectName) throws DKException, RemoteException, Exception
	{
		dkCollection docMsgs = null; 
		docMsgs = _dsAdmin.getIndexingDocMessages(indexObjectName); 
		return (docMsgs);
	}

	public void deleteIndexingDocMessages(String indexObjectName) throws DKException, RemoteException, Exception
	{
		_dsAdmin.deleteIndexingDocMessages(indexObjectName); 
	}

	public void createDocModel(String indexObjectName, DKDocModelTS docModel) throws DKException, RemoteException, Exception
	{
		_dsAdmin.createDocModel(indexObjectName,docModel); 
	}

	/**
	 * A document model is named by three values, name, numeric id and description, all forwarded
	 * as given; getDocModel takes the same triple.
	 */
	public void deleteDocModel(String docModelName, int docModelId, String description) throws DKException, RemoteException, Exception
	{
		_dsAdmin.deleteDocModel(docModelName, docModelId, description); 
	}

	public DKDocModelTS getDocModel(String docModelName, int docModelId, String description) throws DKException, RemoteException, Exception
	{
		DKDocModelTS docModel = null; 
		docModel = _dsAdmin.getDocModel(docModelName, docModelId, description); 
		return (docModel);
	}

	public dkCollection listDocModels(String indexObjectName) throws DKException, RemoteException, Exception
	{
		dkCollection dmodels = null; 
		dmodels = _dsAdmin.listDocModels(indexObjectName); 
		return (dmodels);
	}

	/**
	 * Clearing the three references before the superclass finalizer drops this object's links to
	 * the datastore and the remote objects.
	 */
	protected void finalize()  throws Throwable {
		_ds = null;
		_dsAdmin = null;
		_main = null;
           super.finalize();
	}
}
