package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class provides the datastore definition methods for QBIC
 * @see com.ibm.mm.sdk.common.dkDatastoreDef
 */

public class PDatastoreDefImpQBIC extends PClientDatastoreDefImpQBIC
	implements DKConstantDL, DKMessageIdDL, Remote {
	
	/**
	* Constructor to create datastore definition implementation for QBIC datastore
	* 
	* @param ds the datastore which is linked to the datastore definition 
	*/
	public PDatastoreDefImpQBIC(dkDatastore ds) throws DKException,RemoteException, Exception {

		// ds must be a DKDatastoreQBIC. The casts run outside the try, so any other datastore type
		// reaches the caller as a ClassCastException instead of being printed.
		_ds = ds;
		int dsId = ((DKDatastoreQBIC)_ds).get_datastoreId();
		PClientUtil util = (PClientUtil)((DKDatastoreQBIC) _ds).get_clientUtil();

		try
		{
			// The RMI URL is built from the client utility. For example, host "srv" and port 1099
			// give "//srv:1099/DKPortalMain". The extension is created for dsId, which ties it to
			// this datastore.
			_main = (dkRemoteMain)Naming.lookup("//"+util.getRemoteHostName()+":"+util.getRemotePort()+"/DKPortalMain");
			_dsDef = (PRemoteDatastoreDefQBIC)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpQBIC","QBIC",dsId);
		}
		catch(Exception e)
		{
			// A lookup or creation failure is printed and then passed on to the caller, so no
			// object is returned without its remote delegate.
			System.out.println("PDatastoreDefImpQBIC creation error: "+e.getMessage());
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
	* Retrieves QBIC databases in this datastore
	* 
	* @return a collection of QBIC database definitions
	*/	
	public dkCollection listDatabases() throws DKException,RemoteException, Exception {

		dkEntityDef ed = null;

		// Each returned definition is pointed at the local datastore before the same collection is
		// handed back. An empty collection passes through unchanged.
		dkCollection dbs = _dsDef.listDatabases();
		dkIterator iter = dbs.createIterator();
		while ( iter.more() )
		{
			ed = (dkEntityDef)iter.next();
			ed.setDatastore(_ds);
		}

		return dbs;
	}

	/**
	* Retrieves catalogs in this QBIC database
	* 
	* @param dbName the QBIC database name
	* @return a collection of catalog definitions
	*/	
	public dkCollection listCatalogs( String dbName ) throws DKException,RemoteException, Exception {

		dkEntityDef ed = null;

		// Catalogs are reattached to _ds in the same way as databases. dbName is forwarded without
		// local checks.
		dkCollection catalogs = _dsDef.listCatalogs(dbName);
		dkIterator iter = catalogs.createIterator();
		while ( iter.more() )
		{
			ed = (dkEntityDef)iter.next();
			ed.setDatastore(_ds);
		}

		return catalogs;
	}

	/**
	* Retrieves features in this catalog
	* 
	* @param connectRec the QBIC connect record to get features from
	* @return a collection of feature definitions
	*/	
	public dkCollection listFeatures( PConnectRecordQBIC connectRec ) throws DKException,RemoteException, Exception {

		dkAttrDef ad = null;

		// Features come back as attribute definitions, so elements are cast to dkAttrDef. An
		// element of another type throws ClassCastException.
		dkCollection fdee = _dsDef.listFeatures(connectRec);
		dkIterator iter = fdee.createIterator();
		while ( iter.more() )
		{
			ad = (dkAttrDef)iter.next();
			ad.setDatastore(_ds);
		}

		return fdee;
	}

	/**
	* Add a QBIC database
	* 
	* @param dbName the QBIC database name
	*/	
	public void addDatabase( String dbName ) throws DKException,RemoteException, Exception {

		_dsDef.addDatabase(dbName);
	}
	
	/**
	* Deletes a QBIC database
	* 
	* @param dbName the QBIC database name
	*/	
	public void delDatabase( String dbName ) throws DKException,RemoteException, Exception {

		_dsDef.delDatabase(dbName);
	}

	/**
	* Add a catalog to the QBIC database pointed by pConnRec
	* 
	* @param pConnRec connect record points to QBIC database
	* @param catName the QBIC catalog name
	* @param catMap the QBIC catalog schema
	* @return the resulting connect record
	*/	
	public PConnectRecordQBIC addCatalog( PConnectRecordQBIC pConnRec, String catName, String catMap ) throws DKException,RemoteException, Exception {

		PConnectRecordQBIC er = null;

		// Unlike the list methods, the returned connect record is passed back without any local
		// change.
		er = _dsDef.addCatalog(pConnRec, catName, catMap);

		return er;
	}

	/**
	* Deletes a catalog from the QBIC database pointed by pConnRec
	* 
	* @param pConnRec connect record points to QBIC database
	* @param catName the QBIC catalog name
	* @param catMap the QBIC catalog schema
	* @return the resulting connect record
	*/	
	public PConnectRecordQBIC delCatalog( PConnectRecordQBIC pConnRec, String catName, String catMap ) throws DKException,RemoteException, Exception {

		PConnectRecordQBIC er = null;

		er = _dsDef.delCatalog(pConnRec, catName, catMap);

		return er;
	}

	/**
	* Opens the QBIC catalog 
	* 
	* @param pConnRec connect record points to QBIC catalog
	* @param catName the QBIC catalog name
	* @param catMap the QBIC catalog schema
	* @return the resulting connect record
	*/	
	public PConnectRecordQBIC openCatalog( PConnectRecordQBIC pConnRec, String catName, String catMap ) throws DKException,RemoteException, Exception {

		PConnectRecordQBIC er = null;

		er = _dsDef.openCatalog(pConnRec, catName, catMap);

		return er;
	}

	/**
	* Closes the open QBIC catalog 
	* 
	* @param pConnRec connect record points to QBIC catalog
	* @return the resulting connect record
	*/	
	public PConnectRecordQBIC closeCatalog( PConnectRecordQBIC pConnRec ) throws DKException,RemoteException, Exception {

		PConnectRecordQBIC er = null;

		er = _dsDef.closeCatalog(pConnRec);

		return er;
	}

	/**
	* Add feature to a catalog
	* 
	* @param pConnRec connect record points to QBIC catalog
	* @param featureName the QBIC feature name
	* @param enable indicates if enable the feature
	*/	
	public void addFeature( PConnectRecordQBIC pConnRec, String featureName, boolean enable ) throws DKException,RemoteException, Exception {

		// featureName and enable are forwarded unchanged. No local validation is done.
		_dsDef.addFeature(pConnRec,featureName,enable);
	}

	/**
	* drops the feature from the QBIC catalog 
	* 
	* @param pConnRec connect record points to QBIC catalog
	* @param featureName the QBIC feature name
	*/	
	public void delFeature( PConnectRecordQBIC pConnRec, String featureName ) throws DKException,RemoteException, Exception {

		_dsDef.delFeature(pConnRec,featureName);
	}

	/**
	 * finalize method is called when this object is about to be garbage collected.
	 * we make sure that all references held by this object are released
	 */

	protected void finalize() throws Throwable
	{
		// release all your sources here

		_ds = null;
		// Clearing the fields only drops this object's references. No remote call is made to
		// release the server-side extension.
		_dsDef = null;
		_main = null;

		super.finalize();
	}

	private dkDatastore _ds;
	private dkRemoteMain _main;
	private PRemoteDatastoreDefQBIC _dsDef;
}
