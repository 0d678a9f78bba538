package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class extends the functionality of a <em>dkDatastore</em>
 * object in order to access a DB2 datastore.
 * <p>
 * 
 * This class extends PClientDatastoreDefImpDB2 under the
 * com.ibm.mm.sdk.client package and it corresponds with
 * the PRemoteDatastoreDefDB2 interface on the server, which implements 
 * the function calls on the server side.
 * 
 * @see com.ibm.mm.sdk.client.PClientDatastoreDefImpDB2
 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2
 */
public class PDatastoreDefImpDB2 extends PClientDatastoreDefImpDB2 implements DKConstantDB2, DKMessageIdDB2, Remote {
	
    private dkDatastore _ds;
    private dkRemoteMain _main;    
    private PRemoteDatastoreDefDB2 _dsDef;
    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nContent Manager Enterprise Edition V8  (program number 0000-A00)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Constructor
     * 
     * @param datastore
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */  
    public PDatastoreDefImpDB2(dkDatastore datastore) throws DKException, RemoteException, Exception {
    	
		// The casts accept only a DKDatastoreDB2. Any other datastore fails here with a
		// ClassCastException before the try, so that error reaches the caller rather than being
		// printed.
		int datastoreId = ((DKDatastoreDB2)datastore).get_datastoreId();
		PClientUtil clientUtil = (PClientUtil)((DKDatastoreDB2)datastore).get_clientUtil();
		String extensionId = "DB2";
		
		// A failed lookup or extension creation is printed and passed on. Every method below
		// calls through _dsDef.
		try {
		    _main = (dkRemoteMain)Naming.lookup("//"+clientUtil.getRemoteHostName()+":"+clientUtil.getRemotePort()+"/DKPortalMain");
		    // The "DB2" extension is created from a class name given as a string, so a rename of
		    // that server class is not caught at compile time.
		    _dsDef = (PRemoteDatastoreDefDB2) (_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpDB2", extensionId, datastoreId));	
		}
		catch (Exception e) {
		    System.out.println("PDatastoreDefImpDB2 creation error: "+e.getMessage());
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
	 * Retrieves the metadata of a specific table.
	 * 
	 * @param entityName relational table name
	 * @return a dkEntityDef object
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public dkEntityDef getEntity(String entityName) throws DKException, RemoteException, Exception {
        // The definition from the server is pointed at this client's datastore before it is
        // returned. Code that follows it back to its datastore therefore reaches the local object.
        // A null result is not checked, so setDatastore on it throws NullPointerException.
        dkEntityDef def = null;
        def = _dsDef.getEntity(entityName);
        def.setDatastore(_ds);
        return def;
    }
    
    /**
	 * Lists the tables of the current schema.
	 * 
	 * @return a dkCollection object that contains dkEntityDef objects.
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public dkCollection listEntities() throws DKException, RemoteException, Exception {
        // This takes two remote calls: one reads the current schema name and one lists that
        // schema's tables.
        return listEntities(getSchemaName());
    }
    
    /**
	 * Lists the tables accessible to the given schema.
	 * 
	 * @param schema schema name
	 * @return a dkCollection object that contains dkEntityDef objects.
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public dkCollection listEntities(String schema) throws DKException, RemoteException, Exception {
        dkCollection coll = null;
        coll = _dsDef.listEntities(schema);
        // The collection is updated in place and the same object is returned. Every element must
        // be a dkEntityDef, or the cast throws ClassCastException. An empty collection comes back
        // unchanged.
        dkIterator i = coll.createIterator();
        while (i.more()) {
			dkEntityDef e = (dkEntityDef)i.next();
			e.setDatastore(_ds);
	    }
        return coll;
    }
    
    /**
	 * Returns a list of table names accessible to the current user.
	 * 
	 * @return an array of names of the tables accessible to the current user.
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public String [] listEntityNames() throws DKException, RemoteException, Exception {
        // Names are plain strings with nothing to attach to the datastore, so the array is
        // returned as received.
        String [] def = null;
        def = _dsDef.listEntityNames();
        return def;
    }
    
    /**
	 * Lists attributes defined for the given table.
	 * 
	 * @param entityName the table name.
	 * @return dkCollection a collection of attributes defined for a given table. 
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception {
        dkCollection def = null;
        def = _dsDef.listEntityAttrs(entityName);
        // As with entities, each element must be a dkAttrDef and is given the local datastore in
        // place before the collection is returned.
        dkIterator i = def.createIterator();
		dkAttrDef attr = null;
		while (i.more()) {
		    attr = (dkAttrDef)i.next();
		    attr.setDatastore(_ds);
		}
        return def;
    }
    
    /**
	 * Returns a list of the attribute names defined for the given table.
	 * 
	 * @param entityName table name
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
	    // The definition is forwarded without being given this client's datastore.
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
	 * Returns the database schema name.
	 * 
	 * @return a string value of the schema name.
	 * @exception RemoteException
	 * @exception Exception
	 */
	public String getSchemaName() throws RemoteException, Exception {
		return _dsDef.getSchemaName();
	}

	/**
	 * Sets the database schema name.
	 * 
	 * @param name schema name
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void setSchemaName(String name) throws RemoteException, Exception {
		_dsDef.setSchemaName(name);
	}

    /**
	 * Returns the names of the primary key columns for the given table.
	 * 
	 * @param tabNam name of the table
	 * @return an array of primary key column names
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public String[] listPrimaryKeyNames(String tabNam) throws RemoteException, DKException, Exception {
	    return _dsDef.listPrimaryKeyNames(tabNam);
	}

	/**
	 * Returns the names of the foreign key columns for the given table.
	 * 
	 * @param tabNam name of the table
	 * @return an array of foreign key column names
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public String[] listForeignKeyNames(String tabNam) throws RemoteException, DKException, Exception {
	    return _dsDef.listForeignKeyNames(tabNam);
	}

    /**
     * Releases the references held by this object before it is reclaimed
     * by the garbage collector.
     */
    protected void finalize() 
        throws Throwable
    {   
        // This releases the datastore, the remote definition and the remote main object. The
        // collector runs finalize at most once per object.
        _ds = null;
        _dsDef = null;
        _main = null;
        super.finalize(); // always want this last!
    }
}
