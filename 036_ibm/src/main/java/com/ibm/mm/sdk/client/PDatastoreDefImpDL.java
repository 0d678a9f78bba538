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

/**
 * This class extends the functionality of a <em>dkDatastore</em>
 * object in order to access a DL datastore.
 * <p>
 * 
 * This class extends PClientDatastoreDefImpDL under the
 * com.ibm.mm.sdk.client package and it corresponds with
 * the PRemoteDatastoreDefDL interface on the server, which implements 
 * the function calls on the server side.
 * 
 * @see com.ibm.mm.sdk.client.PClientDatastoreDefImpDL
 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDL
 */
public class PDatastoreDefImpDL extends PClientDatastoreDefImpDL implements DKConstantDL, DKMessageIdDL, Remote {
	
    private dkDatastore _ds;
    private dkRemoteMain _main;
    private PRemoteDatastoreDefDL _dsDef; 
    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nContent Manager Enterprise Edition V8  (program number 0000-A00)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Constructor
     * 
     * @param datastore
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */  
    public PDatastoreDefImpDL(dkDatastore datastore) throws DKException, RemoteException, Exception {
    	
		// The casts accept only a DKDatastoreDL, and a mismatch throws ClassCastException to the
		// caller before the try.
		int datastoreId = ((DKDatastoreDL)datastore).get_datastoreId();
		PClientUtil clientUtil = (PClientUtil)((DKDatastoreDL)datastore).get_clientUtil();
		String extensionId = "DL";

		// A failed lookup or extension creation is printed and then passed on to the caller.
		try {
		    _main = (dkRemoteMain)Naming.lookup("//"+clientUtil.getRemoteHostName()+":"+clientUtil.getRemotePort()+"/DKPortalMain");
		    _dsDef = (PRemoteDatastoreDefDL) (_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpDL", extensionId, datastoreId));
		}
		catch (Exception e) {
		    System.out.println("PDatastoreDefImpDL creation error: "+e.getMessage());
		    e.printStackTrace();
		    throw e;
		}
		
		_ds = datastore;	
    }

    /**
	 * Returns the datastore name.
	 * 
	 * @return a string value of the datastore name.
	 * @exception RemoteException
	 * @exception Exception
	 */
	public String getName() throws RemoteException, Exception { 
	    return _dsDef.getName(); 
	}

	/**
	 * Sets the datastore name.
	 * 
	 * @param name local (DKDatastore) name
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void setName(String name) throws RemoteException, Exception {
	    _dsDef.setName(name);
	}

    /**
	 * Retrieves the metadata of a specific entity.
	 * 
	 * @param entityName entity name
	 * @return a dkEntityDef object
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public dkEntityDef getEntity(String entityName) throws DKException, RemoteException, Exception {
        dkEntityDef def = null;
        // The entity from the server is pointed at the local datastore before it is returned. A
        // null result is not checked and would throw NullPointerException here.
        def = _dsDef.getEntity(entityName);
        def.setDatastore(_ds);
        return def;
    }
    
    /**
	 * Lists the entities of the datastore.
	 * 
	 * @return a dkCollection object that contains dkEntityDef objects.
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public dkCollection listEntities() throws DKException, RemoteException, Exception {
        dkCollection def = null;
        def = _dsDef.listEntities();
        // Each entity must be a dkEntityDef. It is updated in place, and the same collection is
        // returned, so an empty one comes back unchanged.
        dkIterator i = def.createIterator();
		while (i.more()) ((dkEntityDef)i.next()).setDatastore(_ds);
        return def;
    }
    
    /**
	 * Returns a list of the entity names of the datastore.
	 * 
	 * @return an array of entity names.
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public String [] listEntityNames() throws DKException, RemoteException, Exception {
        String [] def = null;
        def = _dsDef.listEntityNames();
        return def;
    }
    
    /**
	 * Lists attributes defined for the given entity.
	 * 
	 * @param entityName the entity name.
	 * @return dkCollection a collection of attributes defined for a given entity. 
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception {
        dkCollection def = null;
        def = _dsDef.listEntityAttrs(entityName);
        // Each attribute must be a dkAttrDef, or the cast throws ClassCastException. Each is given
        // the local datastore in place.
        dkIterator i = def.createIterator();
        dkAttrDef attr = null;
		while (i.more()) ((dkAttrDef)i.next()).setDatastore(_ds);
        return def;
    }
    
    /**
	 * Returns a list of the attribute names defined for the given entity.
	 * 
	 * @param entityName entity name
	 * @return an array of strings containing the attribute names.
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public String [] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception {
        String [] def = null;
        def = _dsDef.listEntityAttrNames(entityName);
        return def;
    }
    
    /**
     * Adds a dkEntityDef object.
     *
     * @param def new dkEntityDef
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */
	public void add(dkEntityDef def) 
	    throws DKException, RemoteException, Exception {
	    _dsDef.add(def); 	    
	}

	/**
	 * Deletes a dkEntityDef object.
	 * 
	 * @param def dkEntityDef object to delete
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void del(dkEntityDef def) throws DKException, RemoteException, Exception {
	    _dsDef.del(def); 
	}
	
	/**
	 * Retrieves a collection of all the attributes.
	 * 
	 * @return def a <em>dkCollection</em> object containing the attributes
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public dkCollection listAttrs() throws DKException, RemoteException, Exception {
	    dkCollection def = null;
	    def = _dsDef.listAttrs();
	    // All attributes of the datastore go through the same in-place datastore assignment as
	    // listEntityAttrs.
	    dkIterator i = def.createIterator();
		while (i.more()) ((dkAttrDef)i.next()).setDatastore(_ds);
	    return def;
	}

	/**
	 * Retrieves a list of the names of all attributes.
	 * 
	 * @return def a string array of attribute names
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public String[] listAttrNames() throws DKException, RemoteException, Exception {
	    String[] def = null;
	    def = _dsDef.listAttrNames();
        return def;
	}

	/**
	 * Adds a dkAttrDef object.
	 * 
	 * @param def attribute object to add
	 * @exception DKException
	 * @exception Exception
	 */
	public void addAttr(dkAttrDef def) throws DKException, Exception {
		// Only DKException and Exception are declared, but RemoteException is still covered
		// because it is an Exception.
		_dsDef.addAttr(def); 
	}
	
	/**
	 * Deletes a dkAttrDef object.
	 * 
	 * @param def attribute object to delete
	 * @exception DKException
	 * @exception Exception
	 */
	public void delAttr(dkAttrDef def) throws DKException, Exception {
	    _dsDef.delAttr(def); 
	}
	
    /**
     * Releases the references held by this object before it is reclaimed
     * by the garbage collector.
     */
    protected void finalize() 
        throws Throwable
    {   
        // This releases the datastore, the remote definition and the remote main object. The
        // collector calls finalize at most once per object.
        _ds = null;
        _dsDef = null;
        _main = null;
        super.finalize(); // always want this last!
    } 
}
