package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtJDBC;

/**
 * Class PDatastoreDefImpJDBC delegates the work either to the server side
 * extension or to the client implementation, depending on which topology the
 * interior data store is running in.
 * 
 * @see com.ibm.mm.sdk.client.PDatastoreDefImpJDBC
 * @see com.ibm.mm.sdk.internal.PDatastoreDefExtJDBC
 */
public class PDatastoreDefImpJDBC implements PDatastoreDefExtJDBC, DKConstantJDBC, DKMessageIdJDBC
    {

    /**
     * Constructor
     */
    public PDatastoreDefImpJDBC(dkDatastore dsRef)
        throws DKException, java.rmi.RemoteException, Exception
    {
        _server = null;
        _client = null;
        // The cast requires dsRef to be a DKDatastoreJDBC. Any other datastore type fails here
        // with a ClassCastException, before _ds is set.
        DKDatastoreJDBC DSPtr =
            (DKDatastoreJDBC) dsRef;
        // The topology lookup and the extension both come from the interior datastore, while _ds
        // keeps the outer one passed in.
        dkDatastore interiorDatastore =
            DSPtr.get_interiorDatastore();
        // This is the type key passed to topologyHost together with the interior datastore's name.
        // The pair alone decides which delegate is used.
        String DataDefTypes =
            "JDBC";
        // topology 0 selects the server side extension
        if (dkUtil.topologyHost(DataDefTypes, interiorDatastore.datastoreName()) == 0)
        {
            // Only one of _server and _client is assigned. Every method below picks its delegate
            // by testing _server for null, so _server must be non-null after this branch for calls
            // to reach the server side.
            _server =
                (PDatastoreDefExtJDBC) interiorDatastore.getExtension(
                    "PDatastoreDefImpJDBC");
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
                    .PDatastoreDefImpJDBC) interiorDatastore
                    .getExtension(
                "PDatastoreDefImpJDBC");
        }
        // The outer datastore is kept so that definitions returned by either delegate can be
        // pointed back at the datastore the caller holds.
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
     * Get the entity definition with the given name.
     * 
     * @return com.ibm.mm.sdk.common.dkEntityDef
     * @param entityName
     *            String
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public dkEntityDef getEntity(String entityName)
    throws DKException, java.rmi.RemoteException, Exception
    {
        
        // The delegate must return a definition. A null result fails with a NullPointerException
        // at setDatastore below.
        dkEntityDef value = null;
        if (_server != null)
            value = _server.getEntity(entityName);
        else
            value = _client.getEntity(entityName);
        
        // This rebinds the definition to _ds, the datastore passed to the constructor, before it
        // is handed back.
        value.setDatastore(_ds);
        
        return value;
    }
    
    /**
     * List the entity definitions of the current namespace (schema). Each item
     * of the returned collection is represented by a
     * <code>dkEntityDef</code> object.
     * 
     * @return dkCollection
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public dkCollection listEntities()
    throws DKException, java.rmi.RemoteException, Exception
    {
        // The no-argument form filters by the schema name currently held by the delegate, read at
        // call time. A prior setSchemaName call therefore changes what this returns.
        return listEntities(this.getSchemaName());
    }
    
    /**
     * List the entity defintions of the given namespace. Each item of the
     * returned collection is represented by a <code>dkEntityDef</code>
     * object.
     * 
     * @param namespace
     *            java.lang.String the namespace
     * @return com.ibm.mm.sdk.common.dkCollection
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
     */
    public dkCollection listEntities(String namespace)
    throws DKException, java.rmi.RemoteException, Exception
    {
        dkCollection value = null;
        if (_server != null)
            value = _server.listEntities(namespace);
        else
            value = _client.listEntities(namespace);
        
        // Each item is rebound in place and the same collection object is returned. Every item
        // must be a dkEntityDef or the cast throws, and a null collection from the delegate fails
        // here. An empty collection is returned untouched.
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
     * List the entity names. Each item of the returned array is an entity
     * name string.
     * 
     * @return java.lang.String[]
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public String[] listEntityNames()
    throws DKException, java.rmi.RemoteException, Exception
    {
        // Names are plain strings, so unlike the definition listings nothing is rebound.
        String[] value = null;
        if (_server != null)
            value = _server.listEntityNames();
        else
            value = _client.listEntityNames();
        
        return value;
    }
    
    /**
     * List the attributes of the entity.
     * 
     * @param entityName
     *            java.lang.String
     * @return com.ibm.mm.sdk.common.dkCollection
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
     */
    public dkCollection listEntityAttrs(String entityName)
    throws DKException, java.rmi.RemoteException, Exception
    {
        dkCollection value = null;
        if (_server != null)
            value = _server.listEntityAttrs(entityName);
        else
            value = _client.listEntityAttrs(entityName);
        
        // Items are rebound in place as in listEntities, but here each must be a dkAttrDef.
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
     * List the attribute names of the entity.
     * 
     * @param entityName
     *            java.lang.String
     * @return java.lang.String[]
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
    public String[] listEntityAttrNames(String entityName)
    throws DKException, java.rmi.RemoteException, Exception
    {
        String[] value = null;
        if (_server != null)
            value = _server.listEntityAttrNames(entityName);
        else
            value = _client.listEntityAttrNames(entityName);
        
        return value;
    }
    
    /**
     * Add a new entity definition.
     * 
     * @param entityDef
     *            dkEntityDef the entity definition to add.
     * @exception DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void add(dkEntityDef entityDef)
    throws DKException, java.rmi.RemoteException, Exception
    {
        // The definition is passed through as given; it is not rebound to _ds before the delegate
        // sees it.
        if (_server != null)
            _server.add(entityDef);
        else
            _client.add(entityDef);
    }
    
    /**
     * Delete an entity definition.
     * 
     * @param entityDef
     *            dkEntityDef the entity definition to delete.
     * @exception DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void del(dkEntityDef entityDef)
    throws DKException, java.rmi.RemoteException, Exception
    {
        if (_server != null)
            _server.del(entityDef);
        else
            _client.del(entityDef);
    }
    
    /**
     * Retrieves the namespace identifier being used for the filtering of the
     * entity and attributes of the datastore.
     * 
     * @return string - the namespace identifier
     */
    public String getSchemaName() throws Exception
    {
        // This class stores no schema name of its own; the value always comes from the active
        // delegate.
        String value = null;
        if (_server != null)
            value = _server.getSchemaName();
        else
            value = _client.getSchemaName();
        
        return value;
    }
    
    /**
     * Sets the namespace identifier to be used for the filtering of the entity
     * and attributes of the datastore.
     * 
     * @param namespace
     *            string - the namespace identifier
     */
    public void setSchemaName(String namespace) throws Exception
    {
        if (_server != null)
            _server.setSchemaName(namespace);
        else
            _client.setSchemaName(namespace);
    }
    
    
    /**
     * Returns an array of strings with the names of the primary key attributes
     * that belong to the entity passed in the request parameter.
     * 
     * @param entityname -
     *            entity whose primary key elements will be listed
     * @return String[] array with the primary key attribute names
     */
    public String[] listPrimaryKeyNames(String entityname)
    throws DKException, Exception
    {
        // The array is returned as the delegate produced it, including a null or empty result.
        String value[] = null;
        if (_server != null)
            value = _server.listPrimaryKeyNames(entityname);
        else
            value = _client.listPrimaryKeyNames(entityname);
        
        return value;
    }
    
    /**
     * Returns an array of strings with the names of the foreign key attributes
     * that belong to the entity passed in the request parameter.
     * 
     * @param entityname -
     *            entity whose foreign key elements will be listed
     * @return String[] array with the foreign key attribute names
     */
    public String[] listForeignKeyNames(String entityname)
    throws DKException, Exception
    {
        String value[] = null;
        if (_server != null)
            value = _server.listForeignKeyNames(entityname);
        else
            value = _client.listForeignKeyNames(entityname);
        
        return value;
    }
    
    /**
     * Reference to the server side implementation provider
     */
    private com.ibm.mm.sdk.internal.PDatastoreDefExtJDBC _server = null;
    
    /**
     * Reference to the client side implementation provider
     * 
     * @see com.ibm.mm.sdk.client.PDatastoreDefImpJDBC
     */
    private com.ibm.mm.sdk.client.PDatastoreDefImpJDBC _client = null;
    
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
