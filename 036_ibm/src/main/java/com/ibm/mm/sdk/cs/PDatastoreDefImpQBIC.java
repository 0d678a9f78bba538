package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;

/**
 * Class PDatastoreDefImpQBIC delegates the work either to the server side
 * extension or to the client implementation, depending on which topology the
 * interior data store is running in.
 * 
 * @see com.ibm.mm.sdk.client.PDatastoreDefImpQBIC
 * @see com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC
 */
public class PDatastoreDefImpQBIC implements PDatastoreDefExtQBIC, DKConstantDL, DKMessageIdDL
    {

    /**
     * Constructor
     */
    public PDatastoreDefImpQBIC(dkDatastore dsRef)
        throws DKException, java.rmi.RemoteException, Exception
    {
        // These fields are reset before the lookup, so exactly one of them ends up non-null when
        // construction succeeds.
        _server = null;
        _client = null;
        // The cast requires dsRef to be a DKDatastoreQBIC. Any other datastore type fails here
        // with a ClassCastException.
        DKDatastoreQBIC DSPtr =
            (DKDatastoreQBIC) dsRef;
        // The topology lookup and the extension both come from the interior datastore, while _ds
        // keeps the outer one.
        dkDatastore interiorDatastore =
            DSPtr.get_interiorDatastore();
        // For this class the topology choice depends only on this key and the interior
        // datastore's name.
        String DataDefTypes =
            "DL";
        // topology 0 selects the server side extension
        if (dkUtil.topologyHost(DataDefTypes, interiorDatastore.datastoreName()) == 0)
        {
            // Every method tests _server for null to pick its delegate, so _server must be
            // non-null after this branch for calls to reach the server side.
            _server =
                (PDatastoreDefExtQBIC) interiorDatastore.getExtension(
                    "PDatastoreDefImpQBIC");
        }
        else
        {
            // The cast fails with a ClassCastException if the extension registered under this name
            // is not the client implementation class.
            _client =
                (com
                    .ibm
                    .mm
                    .sdk
                    .client
                    .PDatastoreDefImpQBIC) interiorDatastore
                    .getExtension(
                "PDatastoreDefImpQBIC");
        }
        // The outer datastore is kept so that definitions returned by the delegate can be pointed
        // back at the datastore the caller holds.
        _ds = dsRef;
    }

    /**
     * Name of this data store definition.
     * 
     * @return java.lang.String
     * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
     */
    public String getName() throws java.rmi.RemoteException, Exception
    {
        // Every method in this class dispatches the same way: to _server when it is set, otherwise
        // to _client.
        if (_server != null)
            return _server.getName();
        
        return _client.getName();
        
    }
    
    /**
     * Name of this data store.
     * 
     * @param name
     *            java.lang.String
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void setName(String name) throws java.rmi.RemoteException, Exception
    {
        if (_server != null)
            _server.setName(name);
        else
            _client.setName(name);
    }
    
    /**
     * List the QBIC databases of the QBIC server.
     * 
     * @return dkCollection
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public dkCollection listDatabases()
    throws DKException, java.rmi.RemoteException, Exception
    {
        dkCollection value = null;
        if (_server != null)
            value = _server.listDatabases();
        else
            value = _client.listDatabases();
        
        // Databases come back as entity definitions. Each item must be a dkEntityDef, and each is
        // rebound to _ds in place before the same collection is returned. A null collection from
        // the delegate fails here.
        dkIterator iter = value.createIterator();
        dkEntityDef entDef = null;
        while (iter.more())
        {
            entDef = (dkEntityDef) iter.next();
            entDef.setDatastore(_ds);
        }
        
        return value;
    }
    
    /**
     * List the QBIC catalogs for the given database.
     * 
     * @param database
     *            String
     * @return dkCollection
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public dkCollection listCatalogs(String database)
    throws DKException, java.rmi.RemoteException, Exception
    {
        dkCollection value = null;
        if (_server != null)
            value = _server.listCatalogs(database);
        else
            value = _client.listCatalogs(database);
        
        // Catalogs are also entity definitions and are rebound in place the same way.
        dkIterator iter = value.createIterator();
        dkEntityDef entDef = null;
        while (iter.more())
        {
            entDef = (dkEntityDef) iter.next();
            entDef.setDatastore(_ds);
        }
        
        return value;
    }
    
    /**
     * List the QBIC features for the open catalog.
     * 
     * @param connectRecordQBIC
     *            PConnectRecordQBIC
     * @return dkCollection
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public dkCollection listFeatures(PConnectRecordQBIC connectRecordQBIC)
    throws DKException, java.rmi.RemoteException, Exception
    {
        dkCollection value = null;
        if (_server != null)
            value = _server.listFeatures(connectRecordQBIC);
        else
            value = _client.listFeatures(connectRecordQBIC);
        
        // Features, unlike databases and catalogs, are attribute definitions, so each item must be
        // a dkAttrDef.
        dkIterator iter = value.createIterator();
        dkAttrDef attrDef = null;
        while (iter.more())
        {
            attrDef = (dkAttrDef) iter.next();
            attrDef.setDatastore(_ds);
        }
        
        return value;
    }
    
    /**
     * Add a database to the QBIC server.
     * 
     * @param database
     *            String
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public void addDatabase(String database)
    throws DKException, java.rmi.RemoteException, Exception
    {
        // The database name is passed through unchecked; null or duplicate names are left to the
        // delegate.
        if (_server != null)
            _server.addDatabase(database);
        else
            _client.addDatabase(database);
    }
    
    /**
     * Delete a database from the QBIC server.
     * 
     * @param database
     *            String
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public void delDatabase(String database)
    throws DKException, java.rmi.RemoteException, Exception
    {
        if (_server != null)
            _server.delDatabase(database);
        else
            _client.delDatabase(database);
    }
    
    /**
     * Add a catalog to the QBIC database.
     * 
     * @param connectRecordQBIC
     *            PConnectRecordQBIC
     * @param database
     *            String
     * @param catalog
     *            String
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public PConnectRecordQBIC addCatalog(PConnectRecordQBIC connectRecordQBIC, String database, String catalog)
    throws DKException, java.rmi.RemoteException, Exception
    {
        // This class keeps no connect record of its own. Whatever record the delegate returns is
        // handed back unchanged, and callers supply a record to the later catalog and feature
        // calls.
        PConnectRecordQBIC value = null;
        if (_server != null)
            value = _server.addCatalog(connectRecordQBIC, database, catalog);
        else
            value = _client.addCatalog(connectRecordQBIC, database, catalog);
        
        return value;
    }
    
    
    /**
     * Delete a database catalog from the QBIC server.
     * 
     * @param connectRecordQBIC
     *            PConnectRecordQBIC
     * @param database
     *            String
     * @param catalog
     *            String
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public PConnectRecordQBIC delCatalog(PConnectRecordQBIC connectRecordQBIC, String database, String catalog)
    throws DKException, java.rmi.RemoteException, Exception
    {
        // The record returned by the delegate is passed back as is, including null.
        PConnectRecordQBIC value = null;
        if (_server != null)
            value = _server.delCatalog(connectRecordQBIC, database, catalog);
        else
            value = _client.delCatalog(connectRecordQBIC, database, catalog);
        
        return value;
    }
    
    /**
     * Open a catalog for the database.
     * 
     * @param connectRecordQBIC
     *            PConnectRecordQBIC
     * @param database
     *            String
     * @param catalog
     *            String
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public PConnectRecordQBIC openCatalog(PConnectRecordQBIC connectRecordQBIC, String database, String catalog)
    throws DKException, java.rmi.RemoteException, Exception
    {
        // The returned record is the one the delegate produced. listFeatures, addFeature and
        // delFeature take a connect record as their first argument.
        PConnectRecordQBIC value = null;
        if (_server != null)
            value = _server.openCatalog(connectRecordQBIC, database, catalog);
        else
            value = _client.openCatalog(connectRecordQBIC, database, catalog);
        
        return value;
    }
    
    
    /**
     * Close the current open catalog.
     * 
     * @param connectRecordQBIC
     *            PConnectRecordQBIC
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public PConnectRecordQBIC closeCatalog(PConnectRecordQBIC connectRecordQBIC)
    throws DKException, java.rmi.RemoteException, Exception
    {
        // The delegate's result is returned without change; nothing here tracks which catalog is
        // open.
        PConnectRecordQBIC value = null;
        if (_server != null)
            value = _server.closeCatalog(connectRecordQBIC);
        else
            value = _client.closeCatalog(connectRecordQBIC);
        
        return value;
    }
    
    /**
     * Add a feature to the current open catalog.
     * 
     * @param connectRecordQBIC
     *            PConnectRecordQBIC
     * @param feature
     *            String
     * @param enabled
     *            boolean
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public void addFeature(PConnectRecordQBIC connectRecordQBIC, String feature, boolean enabled)
    throws DKException, java.rmi.RemoteException, Exception
    {
        // The feature name and flag are passed through unchanged; nothing is rebound or validated
        // here.
        if (_server != null)
            _server.addFeature(connectRecordQBIC, feature, enabled);
        else
            _client.addFeature(connectRecordQBIC, feature, enabled);
    }
    
    
    /**
     * Delete a feature from the current open catalog.
     * 
     * @param connectRecordQBIC
     *            PConnectRecordQBIC
     * @param feature
     *            String
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public void delFeature(PConnectRecordQBIC connectRecordQBIC, String feature)
    throws DKException, java.rmi.RemoteException, Exception
    {
        if (_server != null)
            _server.delFeature(connectRecordQBIC, feature);
        else
            _client.delFeature(connectRecordQBIC, feature);
    }
    
    
    /**
     * Reference to the server side implementation provider
     */
    private com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC _server = null;
    
    /**
     * Reference to the client side implementation provider
     * 
     * @see com.ibm.mm.sdk.client.PDatastoreDefImpQBIC
     */
    private com.ibm.mm.sdk.client.PDatastoreDefImpQBIC _client = null;
    
    /**
     * Reference back to the data store.
     */
    private dkDatastore _ds;
    
	private static final String copyright         =
	"\n\nLicensed Materials - Property of Example\n"
	+ "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
	+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
}
