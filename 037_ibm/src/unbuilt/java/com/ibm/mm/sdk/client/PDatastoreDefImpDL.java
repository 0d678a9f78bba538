/*
 * Client-side proxy for a datastore's entity and attribute definitions, whose data lives in a
 * remote service. The constructor looks up the remote main object over RMI and asks it to create a
 * "DL" definition extension for the datastore's id, stored in _dsDef. Entity and attribute lookups
 * forward to _dsDef and then set the local datastore _ds on each returned definition, so callers
 * get items linked to this client. Name lists and add or delete calls pass straight through.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefDL;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class PDatastoreDefImpDL extends PClientDatastoreDefImpDL   implements DKConstantDL, DKMessageIdDL, Remote
{
	private dkDatastore    _ds = null;
	private dkRemoteMain   _main = null;
	private PRemoteDatastoreDefDL _dsDef = null;


	public PDatastoreDefImpDL (dkDatastore aDs)
	                    throws DKException, RemoteException, Exception 
	{
		// The casts run before the try block, so a datastore of another type throws a
		// ClassCastException that is not logged.
		int dsId = ((DKDatastoreDL)aDs).get_datastoreId();
        PClientUtil clientUtil = (PClientUtil)((DKDatastoreDL)aDs).get_clientUtil();
		String obj = "com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpDL";
		try { 
			// The lookup URL //host:port/DKPortalMain uses the host and port held by the
			// datastore's client utility.
			_main = (dkRemoteMain) Naming.lookup("//"+clientUtil.getRemoteHostName()+":"+clientUtil.getRemotePort()+"/DKPortalMain");
			// Requests the remote implementation named in obj under the "DL" tag; the result is
			// cast to PRemoteDatastoreDefDL.
			_dsDef = (PRemoteDatastoreDefDL) _main.createDSExtension(obj,"DL",dsId);
		} 
		catch (Exception e) {
			// Lookup or creation errors are printed with a stack trace and rethrown unchanged, so
			// construction fails.
			System.out.println("PDatastoreDefImpDL creation error: "

				+e.getMessage());
			e.printStackTrace();
			throw e;
		} 
		_ds = aDs;
	}

	/**
         * Returns the name of this object.
         *
	 * @return - a String.  This is the name of this object.
         */
	public String getName() throws RemoteException, Exception
	{
		return (_dsDef.getName()); 
	}

	/**
         * Sets the name of this object.
         */

	public void setName(String name) throws RemoteException, Exception
	{
		_dsDef.setName(name); 
	}

	public dkEntityDef getEntity(String entityName) throws DKException, RemoteException, Exception
	{
        dkEntityDef colEntity = null;
                colEntity = _dsDef.getEntity(entityName);
                // Attaches the local datastore to the single entity; a null return from the remote
                // side would raise a NullPointerException here.
                colEntity.setDatastore(_ds);

                return (colEntity);
	}

	public dkCollection listEntities() throws DKException, RemoteException, Exception
	{
		dkCollection colEntities = null; 
		colEntities = _dsDef.listEntities();
		// Each entity in the returned collection is updated in place and the same collection is
		// returned; an empty collection skips the loop.
		dkIterator iter = colEntities.createIterator();
		dkEntityDef item = null;

		while (iter.more()) {
			item = (dkEntityDef) (iter.next());
			item.setDatastore(_ds);
		}
		return (colEntities);
	}

	public String[] listEntityNames() throws DKException, RemoteException, Exception
	{
		String[] entityNames = null; 
		entityNames = _dsDef.listEntityNames();
		return (entityNames);
	}

	public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
	{
        dkCollection entityAttrs = null;
                // Same in-place pattern as listEntities, but over dkAttrDef items of the named
                // entity; the collection returned is the one the remote call gave.
                entityAttrs = _dsDef.listEntityAttrs(entityName);
                // 1st construct the Iterator
                dkIterator iter = entityAttrs.createIterator();
                // 2nd define and initialize the local variable needed
                dkAttrDef item = null;
                // this set datastore for each attribute in the list return
                while (iter.more()) {
                        item = (dkAttrDef) (iter.next());
                        item.setDatastore(_ds);
                }

                return (entityAttrs);
	}

	public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
	{
		String[] entityAttrNames = null; 
		entityAttrNames = _dsDef.listEntityAttrNames(entityName);
		return (entityAttrNames);
	}

	public void add(dkEntityDef entity) throws DKException, RemoteException, Exception
	{
		// The entity is passed to the remote side as is; its datastore link is not changed here.
		_dsDef.add(entity); 
	}

	public void del(dkEntityDef entity) throws DKException, RemoteException, Exception
	{
                _dsDef.del(entity); 
	}

	public dkCollection listAttrs() throws DKException, RemoteException, Exception
	{
        dkCollection entityAttrs = null;
                // Covers the attributes of the whole datastore rather than of one entity; the
                // received collection is returned with its items updated in place.
                entityAttrs = _dsDef.listAttrs();
                dkIterator iter = entityAttrs.createIterator();
                dkAttrDef item = null;
                // this set datastore for each attribute in the list return
                while (iter.more()) {
                        item = (dkAttrDef) (iter.next());
                        item.setDatastore(_ds);
                }

                return (entityAttrs);
	}

	public String[] listAttrNames() throws DKException, RemoteException, Exception
	{
		String[] attrNames = null; 
		attrNames = _dsDef.listAttrNames();
		return (attrNames);
	}

	public void addAttr(dkAttrDef attrDef) throws DKException, Exception
	{
                _dsDef.addAttr(attrDef); 
	}

	public void delAttr(dkAttrDef attrDef) throws DKException, Exception
	{
		_dsDef.delAttr(attrDef); 
	}

	/**
	 * Clearing the references before the superclass finalizer drops the links to the datastore and
	 * remote objects.
	 */
	protected void finalize()  throws Throwable {
		_ds = null;
		_dsDef = null;
		_main = null;
           super.finalize();
	}
}
