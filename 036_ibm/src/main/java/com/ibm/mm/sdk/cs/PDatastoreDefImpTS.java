package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtTS;

/**
 * Class PDatastoreDefImpTS delegates the work either to the server side
 * extension or to the client implementation, depending on which topology the
 * interior data store is running in.
 * 
 * @see com.ibm.mm.sdk.client.PDatastoreDefImpTS
 * @see com.ibm.mm.sdk.internal.PDatastoreDefExtTS
 */
public class PDatastoreDefImpTS implements PDatastoreDefExtTS, DKConstantDL, DKMessageIdDL
    {

    /**
     * Constructor
     */
    public PDatastoreDefImpTS(dkDatastore dsRef)
        throws DKException, java.rmi.RemoteException, Exception
    {
        // These fields are reset before the lookup, so exactly one of them ends up non-null when
        // construction succeeds.
        _server = null;
        _client = null;
        // The cast requires dsRef to be a DKDatastoreTS. Any other datastore type fails here with
        // a ClassCastException.
        DKDatastoreTS DSPtr =
            (DKDatastoreTS) dsRef;
        dkDatastore interiorDatastore =
            DSPtr.get_interiorDatastore();
        // For this class the topology choice depends only on this key and the interior
        // datastore's name.
        String DataDefTypes =
            "TS";
        // topology 0 selects the server side extension
        if (dkUtil.topologyHost(DataDefTypes, interiorDatastore.datastoreName()) == 0)
        {
            // Every method tests _server for null to pick its delegate, so _server must be
            // non-null after this branch for calls to reach the server side.
            _server =
                (PDatastoreDefExtTS) interiorDatastore.getExtension(
                    "PDatastoreDefImpTS");
        }
        else
        {
            _client =
                (com
                    .ibm
                    .mm
                    .sdk
                    .client
                    .PDatastoreDefImpTS) interiorDatastore
                    .getExtension(
                "PDatastoreDefImpTS");
        }
        // The outer datastore is kept so that returned definitions can be pointed back at the
        // datastore the caller holds rather than the interior one.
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
        // at setDatastore.
        dkEntityDef value = null;
        if (_server != null)
            value = _server.getEntity(entityName);
        else
            value = _client.getEntity(entityName);
        
        value.setDatastore(_ds);
        
        return value;
    }
    
    /**
     * List the entity definitions of the current datastore. Each item of the
     * returned collection is represented by a <code>dkEntityDef</code>
     * object.
     * 
     * @return com.ibm.mm.sdk.common.dkCollection
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
     */
    public dkCollection listEntities()
    throws DKException, java.rmi.RemoteException, Exception
    {
        // Unlike the JDBC form, there is no namespace argument; the delegate lists every entity of
        // the datastore.
        dkCollection value = null;
        if (_server != null)
            value = _server.listEntities();
        else
            value = _client.listEntities();
        
        // Each item must be a dkEntityDef. It is rebound to _ds in place, and the same collection
        // object is returned.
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
        // The definition is passed through as given; it is not rebound to _ds first.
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
     * Reference to the server side implementation provider
     */
    private com.ibm.mm.sdk.internal.PDatastoreDefExtTS _server = null;
    
    /**
     * Reference to the client side implementation provider
     * 
     * @see com.ibm.mm.sdk.client.PDatastoreDefImpTS
     */
    private com.ibm.mm.sdk.client.PDatastoreDefImpTS _client = null;
    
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
