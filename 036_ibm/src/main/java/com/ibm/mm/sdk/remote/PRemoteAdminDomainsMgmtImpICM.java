/*
 * Server-side remote object for admin-domain management: setDatastore binds a remote datastore,
 * unwraps the server datastore from it and looks up that datastore's "PAdminDomainsMgmt"
 * extension. Every management method then delegates directly to that extension. Until setDatastore
 * has run, the extension field is null, so those calls throw NullPointerException. getName and
 * setName only read and replace a local string.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class PRemoteAdminDomainsMgmtImpICM 
   extends UnicastRemoteObject
         implements Remote, PRemoteAdminDomainsMgmtExt
{			   
   ////////////////////////////////////////////////
   // the constructor
   ////////////////////////////////////////////////
   public  PRemoteAdminDomainsMgmtImpICM() throws RemoteException, Exception
   {
	   _extName = "PRemoteAdminDomainsMgmtExt";
	   // The implicit UnicastRemoteObject constructor exports this object before this line runs,
	   // so it can already receive calls.
	   System.out.println("------- remote " + _extName + " is created -----------");
	   _dsRemote = null;
   }
   
   ///////////////////////////////////////////////////////////////////////////
   // name services (get/set)
   ///////////////////////////////////////////////////////////////////////////
   public String   getName() throws RemoteException, Exception 
   {
	   return _extName ;
   }

   public void setName(String extName) throws RemoteException, Exception
   {
	   _extName = extName;
   }

   ///////////////////////////////////////////////////////////////////////////
   // for the get/set of the datastore
   ///////////////////////////////////////////////////////////////////////////
   //  the parameter dsRemote should be checked for type castability in remote mode
   public void  setDatastore(dkRemoteDatastore dsRemote)
      throws DKException, RemoteException, Exception
   {
	   // This requires the ICM remote datastore implementation; any other type throws
	   // ClassCastException before any field changes.
	   _dsRemote = (DKRemoteDatastoreImpICM)dsRemote;
	   _ds =  (DKDatastoreICM)((DKRemoteDatastoreImpICM)_dsRemote).get_Datastore();
	   // If this lookup throws, _dsRemote and _ds already point to the new datastore while the
	   // extension still belongs to the previous one.
	   _serverAdminDomainMgmt = (PAdminDomainsMgmt)_ds.getExtension("PAdminDomainsMgmt");
   }

   public dkRemoteDatastore  getDatastore()
             throws DKException, RemoteException, Exception
   {
	   // Returns null until setDatastore has been called.
	   return _dsRemote ;
   }

   //////////////////////////////////////////////////////////////////////
   //  implementations of the methods defined in PAdminDomainsMgmt
   //////////////////////////////////////////////////////////////////////
   public dkCollection listAdminDomains() throws DKException, RemoteException, Exception
   {
	   // These delegating methods add no checks of their own; results and exceptions come straight
	   // from the server extension.
	   return _serverAdminDomainMgmt.listAdminDomains();
   }

   public String[] listAdminDomainNames()
       throws RemoteException, DKException, Exception
   {
	   return _serverAdminDomainMgmt.listAdminDomainNames();
   }
  
   public void add(dkAdminDomainDef addDef)
   	 throws DKAlreadyExistException, DKException, RemoteException, Exception
   {
	   _serverAdminDomainMgmt.add(addDef);
   }

   public void del(String addDefName)
		 throws DKNotExistException, DKException, RemoteException, Exception
   {
	   _serverAdminDomainMgmt.del(addDefName);
   }

   public void update(dkAdminDomainDef updateDef)
		 throws DKAlreadyExistException, DKException, RemoteException, Exception
   {
	   _serverAdminDomainMgmt.update(updateDef);
   }

   public dkAdminDomainDef retrieve(String addDefName)
		throws DKNotExistException, DKException, RemoteException, Exception
   {
	   return _serverAdminDomainMgmt.retrieve(addDefName);
   }
   
   public String  retrieveName(int addDefID)
	   	 throws DKException, Exception
   {
	   return _serverAdminDomainMgmt.retrieveName(addDefID);
   }
   
   public int  getIDfromName(String addDefName)
	      throws DKNotExistException, DKException, RemoteException, Exception
   {
	   return _serverAdminDomainMgmt.getIDfromName(addDefName);
   }

	////////////////////////////////////////////////////////////////
	// Data Members
	////////////////////////////////////////////////////////////////
	private  dkRemoteDatastore _dsRemote  = null;
	/**
	 * This field is read only inside setDatastore, to fetch the extension.
	 */
	private  dkDatastore       _ds        = null;
	
	private  PAdminDomainsMgmt  _serverAdminDomainMgmt = null;
	
	/**
	 * The constructor assigns the same default again, and setName may later replace it.
	 */
	private  String             _extName = "PRemoteAdminDomainsMgmtExt";

	private static final String copyright =
       "\n\nLicensed Materials - Property of IBM\n"+
       "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
       "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
       "US Government Users Restricted Rights - Use, duplication or\n"+
       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
