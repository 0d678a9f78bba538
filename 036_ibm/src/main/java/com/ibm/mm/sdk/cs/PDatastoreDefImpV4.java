package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtV4;

/**
 * Class PDatastoreDefImpV4 delegates the work either to the server side
 * extension or to the client implementation, depending on which topology the
 * interior data store is running in.
 * 
 * @see com.ibm.mm.sdk.client.PDatastoreDefImpV4
 * @see com.ibm.mm.sdk.internal.PDatastoreDefExtV4
 */
public class PDatastoreDefImpV4 implements PDatastoreDefExtV4, DKConstantV4, DKMessageIdV4
    {

    /**
     * Constructor
     */
    public PDatastoreDefImpV4(dkDatastore dsRef)
        throws DKException, java.rmi.RemoteException, Exception
    {
        // These fields are reset before the lookup, so exactly one of them ends up non-null when
        // construction succeeds.
        _server = null;
        _client = null;
        // The cast requires dsRef to be a DKDatastoreV4. Any other datastore type fails here with
        // a ClassCastException.
        DKDatastoreV4 DSPtr =
            (DKDatastoreV4) dsRef;
        dkDatastore interiorDatastore =
            DSPtr.get_interiorDatastore();
        // This is the type key passed to topologyHost together with the interior datastore's name.
        String DataDefTypes =
            "V4";
        // topology 0 selects the server side extension
        if (dkUtil.topologyHost(DataDefTypes, interiorDatastore.datastoreName()) == 0)
        {
            // Every method tests _server for null to pick its delegate, so _server must be
            // non-null after this branch for calls to reach the server side.
            _server =
                (PDatastoreDefExtV4) interiorDatastore.getExtension(
                    "PDatastoreDefImpV4");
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
                    .PDatastoreDefImpV4) interiorDatastore
                    .getExtension(
                "PDatastoreDefImpV4");
        }
        // The outer datastore is kept so that definitions from either delegate can be pointed back
        // at the datastore the caller holds.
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
        dkCollection value = null;
        if (_server != null)
            value = _server.listEntities();
        else
            value = _client.listEntities();
        
        // Each item must be a dkEntityDef. It is rebound to _ds in place, and the same collection
        // object is returned. A null collection from the delegate fails here.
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
     * List the entity definition names of the current datastore.
     * 
     * @return java.lang.String[] each item of the returned array is represented
     *         by an entity name string.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
     */
    public String[] listEntityNames()
    throws DKException, java.rmi.RemoteException, Exception
    {
        // Names are plain strings, so nothing is rebound. The array is returned as the delegate
        // produced it.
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
        
        // The attributes of one entity must each be a dkAttrDef and are rebound in place like the
        // entity listing.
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
     * @return java.lang.String[] each item of the returned array is represented
     *         by an attribute name string.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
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
     * List the attribute definitions. Each item of the returned collection is
     * represented by a dkAttrDef object.
     * 
     * @return com.ibm.mm.sdk.common.dkCollection
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
     */
    public dkCollection listAttrs()
    throws DKException, java.rmi.RemoteException, Exception
    {
        // This lists attributes for the whole datastore rather than for one entity. Each item must
        // be a dkAttrDef and is rebound to _ds in place.
        dkCollection value = null;
        if (_server != null)
            value = _server.listAttrs();
        else
            value = _client.listAttrs();
        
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
     * List the attribute names.
     * 
     * @return java.lang.String[] each item of the returned string array contains
     *         the name of one attribute.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
     */
    public String[] listAttrNames()
    throws DKException, java.rmi.RemoteException, Exception
    {
        // The array is returned as the delegate produced it, including a null or empty result.
        String[] value = null;
        if (_server != null)
            value = _server.listAttrNames();
        else
            value = _client.listAttrNames();
        
        return value;
    }
    
    /**
     * Add an attribute definition.
     * 
     * @param attrDef
     *            dkAttrDef the attribute definition to add.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void addAttr(dkAttrDef attrDef)
    throws DKException, Exception
    {
        // The attribute definition reaches the delegate as given, without being rebound to _ds.
        if (_server != null)
            _server.addAttr(attrDef);
        else
            _client.addAttr(attrDef);
    }
    
    /**
     * Delete an attribute definition.
     * 
     * @param attrDef
     *            dkAttrDef the attribute definition to delete.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void delAttr(dkAttrDef attrDef)
    throws DKException, Exception
    {
        if (_server != null)
            _server.delAttr(attrDef);
        else
            _client.delAttr(attrDef);
    }
    
    
    /**
     * Reference to the server side implementation provider
     */
    private com.ibm.mm.sdk.internal.PDatastoreDefExtV4 _server = null;
    
    /**
     * Reference to the client side implementation provider
     * 
     * @see com.ibm.mm.sdk.client.PDatastoreDefImpV4
     */
    private com.ibm.mm.sdk.client.PDatastoreDefImpV4 _client = null;
    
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
