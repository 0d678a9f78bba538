package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side implementation of PDatastoreDefExtDD that forwards its calls
 * to the remote PRemoteDatastoreDefDD on the server.
 */
public class PDatastoreDefImpDD implements PDatastoreDefExtDD, DKConstantDD, DKMessageIdDD, Remote {	
    /**
     * Unlike the DB2 and DL definitions, this class implements PDatastoreDefExtDD directly rather
     * than extending a client base class, so it supplies getDatastore itself.
     */
    private dkDatastore _ds;
    private dkRemoteMain _main;
    private PRemoteDatastoreDefDD _dsDef;
    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nContent Manager Enterprise Edition V8  (program number 0000-A00)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Constructor
     * 
     * @param datastore
     * @exception DKException
     * @exception RemoteException
     * @exception Exception
     */  
    public PDatastoreDefImpDD(dkDatastore datastore) throws DKException, RemoteException, Exception {
    	
		// The casts accept only a DKDatastoreDD, and a mismatch throws ClassCastException to the
		// caller before the try.
		int datastoreId = ((DKDatastoreDD)datastore).get_datastoreId();
		PClientUtil clientUtil = (PClientUtil)((DKDatastoreDD)datastore).get_clientUtil();
		String extensionId = "DD";
		
		// A failed lookup or extension creation is printed and then passed on to the caller.
		try {
		    _main = (dkRemoteMain)Naming.lookup("//"+clientUtil.getRemoteHostName()+":"+clientUtil.getRemotePort()+"/DKPortalMain");
		    _dsDef = (PRemoteDatastoreDefDD)(_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpDD",extensionId, datastoreId));
		}
		catch (Exception e) {
		    System.out.println("PDatastoreDefImpDD creation error: "+e.getMessage());
		    e.printStackTrace();
		    throw e;
		}
		
		_ds = datastore;	
    }

    /**
     * Returns a reference to the parent <em>dkDatastore</em> object.
     * 
     * @return the <em>dkDatastore</em> object.
     */
    public dkDatastore getDatastore() {
        // Returns the datastore passed to the constructor, even if no remote definition was
        // obtained.
        return _ds;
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
	 * Retrieves a collection of all the rooms.
	 * 
	 * @return def a <em>dkCollection</em> object containing the rooms
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public dkCollection listRooms() throws DKException, RemoteException, Exception {
	    dkCollection def = null;
	    def = _dsDef.listRooms();
	    // Every room must be a dkEntityDef, or the cast throws ClassCastException. Each is given
	    // the local datastore in place, and the same collection is returned.
	    dkIterator i = def.createIterator();
		while (i.more()) ((dkEntityDef)i.next()).setDatastore(_ds);
	    return def;
	}

	/**
	 * Retrieves a collection of all the cabinets in the specified room.
	 * 
	 * @param roomName the name of the room 
	 * @return def a <em>dkCollection</em> object containing the cabinets
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public dkCollection listCabinets(String roomName) throws DKException, RemoteException, Exception {
	    dkCollection def = null;
	    def = _dsDef.listCabinets(roomName);
	    // Same rule as listRooms: each cabinet is cast to dkEntityDef and pointed at the local
	    // datastore.
	    dkIterator i = def.createIterator();
	    while (i.more()) ((dkEntityDef)i.next()).setDatastore(_ds);
	    return def;
	}

	/**
	 * Retrieves a collection of all the binders in the specified cabinet.
	 * 
	 * @param cabinet the name of the cabinet 
	 * @return def a <em>dkCollection</em> object containing the binders
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public dkCollection listBinders(String cabinet) throws DKException, RemoteException, Exception {
	    dkCollection def = null;
	    def = _dsDef.listBinders(cabinet);
	    // Same rule as listRooms, applied to binders.
	    dkIterator i = def.createIterator();
	    while (i.more()) ((dkEntityDef)i.next()).setDatastore(_ds);
	    return def;
	}

    /**
	 * Retrieves a collection of all the documents in the specified cabinet and binder.
	 * 
	 * @param cabinet the name of the cabinet 
	 * @param binder the name of the binder
	 * @return def a <em>dkCollection</em> object containing the documents
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public dkCollection listDocuments(String cabinet, String binder) throws DKException, RemoteException, Exception {
	    dkCollection def = null;
	    def = _dsDef.listDocuments(cabinet, binder);
	    // Same rule as listRooms, applied to the documents of the given cabinet and binder.
	    dkIterator i = def.createIterator();
	    while (i.more()) ((dkEntityDef)i.next()).setDatastore(_ds);
	    return def;
	}
	
	/**
	 * Searches for documents in a cabinet.
	 * 
	 * @param cabinet the record root name of the cabinet 
	 * @param profile the record name of the profile
	 * @param pairs the array of DKNVPair objects
	 * @return def a <em>dkCollection</em> object containing the objects
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public dkCollection searchDocuments(String cabinet, String profile, DKNVPair[] pairs)
	   throws DKException, RemoteException, Exception {
	    dkCollection def = null;
	    def = _dsDef.searchDocuments(cabinet, profile, pairs);
	    // Search results are handled like the list methods: each must be a dkEntityDef and
	    // receives the local datastore.
	    dkIterator i = def.createIterator();
		while (i.more()) ((dkEntityDef)i.next()).setDatastore(_ds);
		return def;
	}

	/**
	 * Gets a collection of document profiles for the management cabinet
	 * specified.
	 * 
	 * @param cabinetRecordRoot the record root name of the management cabinet
	 * @return def the <em>dkCollection</em> object containing the document profiles
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */    
    public dkCollection listDocumentProfiles(String cabinetRecordRoot) throws DKException, RemoteException, Exception	{
        dkCollection def = null;
	    // The collection is returned as received. Unlike the list methods above, no element type
	    // is assumed and no datastore is attached.
	    def = _dsDef.listDocumentProfiles(cabinetRecordRoot);
	    return def;
	}

	/**
	 * Retrieves the document definition for the document Id provided. 
	 * 
	 * @param documentId records root name of the object
	 * @return def the <em>DKDocumentDefDD</em> object of the document
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
    public DKDocumentDefDD getDocumentById(String documentId) throws DKException, RemoteException, Exception {
        DKDocumentDefDD def = null;
        // The document definition is given the local datastore before it is returned. A null
        // result from the server is not checked, so setDatastore on it throws
        // NullPointerException.
        def = _dsDef.getDocumentById(documentId);
        def.setDatastore(_ds);
        return def;    
    }
      
    /**
	 * Retrieves the given contents of a document.
	 * 
	 * @param documentId the Id of the document 
	 * @param contentName the name of the contents
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void getDocumentContents(String documentId,String contentName)
	    throws DKException, RemoteException, Exception {
	    _dsDef.getDocumentContents(documentId,contentName);
	}

	/**
	 * Gets the property for a given mime type.
	 * 
	 * @param mimeType the mime type
	 * @return docType String value of the property
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	 public String getMimeProperty(String mimeType)
	   throws DKException, RemoteException, Exception {
	    String docType = null;
	    // The server's answer is passed through unchanged, null included.
	    docType = _dsDef.getMimeProperty(mimeType);
	    return docType;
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
