package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;
import com.ibm.mm.sdk.internal.PDynLoad;

/**
 * Specifies the QBIC implementation of the metadata manager methods
 * in {@link PDatastoreDefExtQBIC}.
 */
public class PDatastoreDefImpQBIC implements
		PDatastoreDefExtQBIC, DKConstantDL, DKMessageIdDL {

	private dkDatastore _ds = null; 	

	/**
	 * The dynamic-load handle of the datastore.
	 */
	private PDynLoad _dynLoad;
	
	/**
	 * The name of this extension.
	 */
	private String _extName=null;
    private PConnectRecordQBIC _conStruct=null;
    
	/**
	 * Loads the native library that backs the native methods.
	 */
	static {
		// The library is loaded when the class is initialized. If it cannot be found, an
		// UnsatisfiedLinkError is thrown before any instance exists, and the native methods below
		// cannot be bound without it.
		System.loadLibrary("cmbdsdl81");
	}

	/**
	 * Constructor. Creates an instance of <b>PDatastoreDefImpQBIC.</b> 
	 * @param ds A data source implemented by the dkDatastore class.
	 */
    public PDatastoreDefImpQBIC( dkDatastore ds ) {
		_ds = ds;
		// The constructor requires a DKDatastoreQBIC; any other dkDatastore fails this cast with
		// ClassCastException. The dynamic-load handle and connect record are fetched once, here.
		_dynLoad = ((DKDatastoreQBIC)_ds).getDynLoad();
		_conStruct = ((DKDatastoreQBIC)_ds).getConnectRecord();
		_extName = "PDatastoreDefImpQBIC";
    }

	/**
	 * Retrieves the name of the extension.
	 * @return The name of the extension.
	 */
    public String getName() throws Exception{
		return _extName;
    }

	/**
	 * Sets the name of the extension.
	 * @param name The name to give the extension.
	 */
    public void setName( String name ) throws Exception{
		_extName=name;

    }
	/**
	 * Retrieves an enumeration of databases available through this connection.
	 * @return An enumeration of databases.
	 * @exception DKException
	 * @exception Exception
	 */
	public dkCollection listDatabases() throws DKException, Exception {
		DKSequentialCollection entries = null;
		entries = new DKSequentialCollection();
		PIndexListQBIC listObj = new PIndexListQBIC( entries, 1, _ds );			
		// Native calls report failure through the connect record's return code, not by throwing.
		// The code must be read right after each call, before another native call replaces it.
		listDatabasesNative(listObj, _conStruct);
		int rc=_conStruct.getRC();
		// A nonzero code becomes error 307 with the code appended. For example, code 12 gives the
		// message text followed by " [QBIC=12]".
		if ( rc != 0)
		{
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
		// The native call fills entries through listObj. The collection is returned only after the
		// return code has been checked.
		return entries;
	}

	/**
	 * Retrieves an enumeration of catalogs available through a connection.
	 * @param databaseName The database from which to retrieve the catalogs.
	 * @return An enumeration of catalogs.
	 * @exception DKException
	 * @exception Exception
	 */
	public dkCollection listCatalogs(String databaseName) throws DKException,
			Exception {
		DKSequentialCollection entries = null;
		entries = new DKSequentialCollection();
		PIndexListQBIC listObj = new PIndexListQBIC( entries, 2, _ds );			
		// Databases and catalogs are listed through the datastore's own connect record. Features,
		// catalogs and their open/close operations use the record the caller passes in.
		listCatalogsNative(databaseName, listObj, _conStruct);
		int rc=_conStruct.getRC();
		if ( rc != 0){
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
		return entries;
	}

	/**
	 * Retrieves an enumeration of features available to a specific catalog.
	 * @param connStruct A connection structure.
	 * @return An enumeration of features.
	 * @exception DKException
	 * @exception Exception
	 */
	public dkCollection listFeatures(PConnectRecordQBIC connStruct)
			throws DKException, Exception {
		DKSequentialCollection entries = null;
		entries = new DKSequentialCollection();
		PIndexListQBIC listObj = new PIndexListQBIC( entries, 3, _ds );			
		listFeaturesNative(listObj, connStruct);
		int rc=connStruct.getRC();
		if ( rc != 0)
		{
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
		return entries;
	}

	/**
	 * Creates a database.
	 * @param databaseName The name of the database you want to add.
	 * @exception DKException
	 * @exception Exception
	 */
    public void addDatabase(String databaseName) throws DKException ,Exception {
		createDatabaseNative( databaseName, _conStruct );
		int rc=_conStruct.getRC();
		if ( rc != 0)
		{
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
    }

	/**
	 * Deletes a database from a server.
	 * @param databaseName The name of the database you want to delete.
	 * @exception DKException
	 * @exception Exception
	 */
	public void delDatabase(String databaseName) throws DKException,
			Exception {

		deleteDatabaseNative( databaseName, _conStruct );
		int rc=_conStruct.getRC();
		if ( rc != 0)
		{
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
	}

	/**
	 * Creates a catalog in a database.
	 * @param connStruct A connection structure that specifies the database in which you want to add a catalog.
	 * @param catalogName The name of the catalog you want to add.
	 * @param password The password of the administrator.
	 * @return The connection structure.
	 * @exception DKException
	 * @exception Exception
	 */
	public PConnectRecordQBIC addCatalog(PConnectRecordQBIC connStruct,
			String catalogName, String password) throws DKException,
			Exception {

		// The native call works on the caller's record, and the same object is returned so that
		// calls can be chained.
		createCatalogNative(catalogName, password, connStruct);
		int rc=connStruct.getRC();
		if ( rc != 0)
		{
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
		return connStruct;
	}

	/**
	 * Deletes a catalog from a database.
	 * @param connStruct A connection structure that specifies the database from which you want to delete the catalog.
	 * @param catalogName The name of the catalog you want to delete.
	 * @param password The password of the administrator.
	 * @return The connection structure.
	 * @exception DKException
	 * @exception Exception
	 */
	public PConnectRecordQBIC delCatalog(PConnectRecordQBIC connStruct,
			String catalogName, String password) throws DKException,
			Exception {

		deleteCatalogNative(catalogName, password, connStruct);
		int rc=connStruct.getRC();
		if ( rc != 0)
		{
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
		return connStruct;

	}

	/**
	 * Connects to a catalog.
	 * @param connStruct A connection structure that specifies the database and catalog to which you want to connect.
	 * @param catalogName The name of the catalog to which you want to connect.
	 * @param password The password of the administrator.
	 * @return The connection structure.
	 * @exception DKException
	 * @exception Exception
	 */
	public PConnectRecordQBIC openCatalog(PConnectRecordQBIC connStruct,
			String catalogName, String password) throws DKException,
			Exception {

		openCatalogNative(catalogName, password, connStruct);
		int rc=connStruct.getRC();
		if ( rc != 0)
		{
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
		return connStruct;

	}

	/**
	 * Disconnects from a catalog.
	 * @param connStruct A connection structure that specifies the catalog from  which you want to disconnect.
	 * @return A connection structure.
	 * @exception DKException
	 * @exception Exception
	 */
	public PConnectRecordQBIC closeCatalog(PConnectRecordQBIC connStruct)
            throws DKException, Exception {

		// This is the only operation whose return code is not checked. The caller must call
		// getRC() on the returned record to detect a failure.
		closeCatalogNative(connStruct);
		return connStruct;
   }
	
	/**
	 * Adds a feature.
	 * @param connStruct A connection structure that specifies the database from which you want to add the feature.
	 * @param featureName The name of the feature you want to add.
	 * @param featureValue The new value of the feature.
	 * @exception DKException
	 * @exception Exception
	 */
	public void addFeature(PConnectRecordQBIC connStruct,
			String featureName, boolean featureValue) throws DKException,
			Exception {

		addFeatureNative(featureName, featureValue, connStruct);
		int rc=connStruct.getRC();
		if ( rc != 0)
		{
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
	}

	/**
	 * Deletes a feature.
	 * @param connStruct A connection structure that specifies the catalog from which you want to delete the feature.
	 * @param featureName The name of the feature you want to delete.
	 * @exception DKException
	 * @exception Exception
	 */
	public void delFeature(PConnectRecordQBIC connStruct,
			String featureName) throws DKException, Exception {

		removeFeatureNative( featureName, connStruct );
		int rc=connStruct.getRC();
		if ( rc != 0)
		{
			String message = DKMessage.getMessage(307);
			message = message + " [QBIC=" + rc + "]";
			throw new DKDatastoreAccessError( message, 307, rc );
		}
	}


	
	protected void finalize() throws Throwable {
		_ds = null;
		_dynLoad = null;
		_conStruct = null;
		super.finalize();
	}

	private native void createDatabaseNative(String databaseName, PConnectRecordQBIC connStruct);
	private native void deleteDatabaseNative(String databaseName, PConnectRecordQBIC connStruct);
	private native void createCatalogNative(String catalogName, String password, PConnectRecordQBIC connStruct);
	private native void deleteCatalogNative(String catalogName, String password, PConnectRecordQBIC connStruct);
	private native void openCatalogNative(String catalogName, String password, PConnectRecordQBIC connStruct);
	private native void closeCatalogNative(PConnectRecordQBIC connStruct);
	private native void addFeatureNative(String featureName, boolean featureValue,PConnectRecordQBIC connStruct);
	private native void removeFeatureNative(String featureName, PConnectRecordQBIC connStruct);
	private native void listFeaturesNative(PIndexListQBIC listObj, PConnectRecordQBIC connStruct);
	private native void listDatabasesNative(PIndexListQBIC listObj, PConnectRecordQBIC connStruct);
	private native void listCatalogsNative(String databaseName, PIndexListQBIC listObj, PConnectRecordQBIC connStruct);

}
