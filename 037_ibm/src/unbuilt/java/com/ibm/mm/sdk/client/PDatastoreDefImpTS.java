package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefTS;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class provides the datastore definition methods for TS
 * @see com.ibm.mm.sdk.common.dkDatastoreDef
 */

public class PDatastoreDefImpTS extends PClientDatastoreDefImpTS
	implements DKConstantDL, DKMessageIdDL, Remote {
	/**
	* Constructor to create datastore definition implementation for TS
	* 
	* @param ds the datastore which is linked to the datastore definition 
	*/
	public PDatastoreDefImpTS(dkDatastore ds) throws DKException,RemoteException, Exception {

		// ds must be a DKDatastoreTS. The cast happens before the try, so a wrong type propagates
		// as ClassCastException.
		_ds = ds;
		int dsId = ((DKDatastoreTS)_ds).get_datastoreId();
		PClientUtil util = (PClientUtil)((DKDatastoreTS) _ds).get_clientUtil();

		try
		{
			// This uses the same registry name as the other wrappers, e.g.
			// "//srv:1099/DKPortalMain". The "TS" tag and dsId select the server-side extension.
			_main = (dkRemoteMain)Naming.lookup("//"+util.getRemoteHostName()+":"+util.getRemotePort()+"/DKPortalMain");
			_dsDef = (PRemoteDatastoreDefTS)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpTS","TS",dsId);
		}
		catch(Exception e)
		{
			// A failure is printed and then passed on to the caller.
			System.out.println("PDatastoreDefImpTS creation error: "+e.getMessage());
			e.printStackTrace();
			throw e;
		}

	}

	/**
	* Retrieves the name of this datastore
	* 
	* @return the name of this datastore
	*/	
	public String getName() throws RemoteException, Exception {

		return _dsDef.getName();

	}

	/**
	* Sets the name of this datastore
	* 
	* @param name the name of this datastore
	*/	
	public void setName( String name ) throws RemoteException, Exception {

		_dsDef.setName(name);
	}

	/**
	* Retrieves a datastore entity, which user specifed
	* 
	* @param entityName name of a entity
	* @return a entity definition
	*/	
	public dkEntityDef getEntity( String entityName ) throws DKException,RemoteException, Exception {

		dkEntityDef ed = null;

		// The remote result is used without a null check, so it must be non-null here.
		// setDatastore is called on it unconditionally.
		ed = _dsDef.getEntity(entityName);
		ed.setDatastore(_ds);

		return ed;
	}

	/**
	* Retrieves all of datastore entities in this datastore
	* 
	* @return a collection of entity definitions
	*/	
	public dkCollection listEntities( ) throws DKException,RemoteException, Exception {

		dkEntityDef ed = null;

		// Every entity is pointed at the local datastore before the collection is returned.
		dkCollection dec = _dsDef.listEntities();
		dkIterator iter = dec.createIterator();
		while ( iter.more() )
		{
			ed = (dkEntityDef)iter.next();
			ed.setDatastore(_ds);
		}

		return dec;
	}

	/**
	* Add an entity to this datastore
	* 
	* @param entity the entity definition 
	*/	
	public void add( dkEntityDef entity ) throws DKException,RemoteException, Exception {

		_dsDef.add(entity);
	}

	/**
	* Deletes an entity from this datastore
	* 
	* @param entity the entity definition 
	*/	
	public void del( dkEntityDef entity ) throws DKException,RemoteException, Exception {

		_dsDef.del(entity);
	}

	/**
	 * finalize method is called when this object is about to be garbage collected.
	 * we make sure that all references held by this object are released
	 */

	protected void finalize() throws Throwable
	{
		// release all your sources here

		_ds = null;
		_dsDef = null;
		_main = null;

		super.finalize();
	}

	private dkDatastore _ds;
	private dkRemoteMain _main;
	private PRemoteDatastoreDefTS _dsDef;
}
