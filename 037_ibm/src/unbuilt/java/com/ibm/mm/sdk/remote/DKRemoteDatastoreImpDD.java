/*
 * Exposes a DKDatastoreDD as an RMI remote object. Most calls are forwarded to one wrapped
 * instance held in _dsDD, which is also registered with the base class through
 * setInternalDatastore. Query execution returns one lazily created remote cursor shared by all
 * execute calls, into which each local cursor is passed under the caller's cursorId; callback
 * execution is forwarded unchanged. Write operations are refused: add, delete, update, commit,
 * rollback, password change and data-source listing throw DKUsageError with id 341. retrieveObject
 * first binds the DDO and all nested DDOs and XDOs to the wrapped datastore. destroy releases the
 * cursor and then the datastore, and each step is guarded.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreDD;

import java.rmi.RemoteException;

/**
 * Implements the general dkRemoteDatastore interface on top of dkRemoteAbstractDatastore;
 * DKMessageId and DKConstantDD are implemented for their constants.
 */
public class DKRemoteDatastoreImpDD extends dkRemoteAbstractDatastore
	implements dkRemoteDatastore, DKMessageId, DKConstantDD
{
	private static final boolean _DEBUG = false;

	public DKRemoteDatastoreImpDD() throws DKException, RemoteException, Exception
	{		
		// The wrapped datastore is created and registered before the message is printed, so the
		// message appears only when the DKDatastoreDD constructor and the registration succeed.
		_dsDD = new DKDatastoreDD();
        setInternalDatastore(_dsDD);
        System.out.println("------- remote DS DD is created -----------");
	}
 
	public DKRemoteDatastoreImpDD(String dsName) throws DKException, RemoteException, Exception
	{
		_dsDD = new DKDatastoreDD(dsName);
        setInternalDatastore(_dsDD);
        System.out.println("------- remote DS DD is created -----------");
	}
	
	
    // datastore connectivity
	public synchronized void connect(
						   String name,
						   String loginName,
						   String password,
						   String authenticateType) throws DKException, RemoteException, Exception
    {
		System.out.println("------- remote DS DD connect -----------");
    	_dsDD.connect(name, loginName, password, authenticateType);
    }
    
    public synchronized void disconnect() throws DKException, RemoteException, Exception
    {
    	System.out.println("------- remote DS DD disconnect -----------");
        _dsDD.disconnect();
    }
    
    public Object getOption(int option) throws DKException, RemoteException, Exception
    {
    	return _dsDD.getOption(option);
    }
    
    public void setOption(int key, Object value) throws DKException, RemoteException, Exception
    {
    	_dsDD.setOption(key, value);
    }
    
    // searching
    // search functions 
    public Object evaluate(
			java.lang.String queryStr,
			short queryLanguage,
			DKNVPair[] options) throws DKException, RemoteException, Exception
    {
        return _dsDD.evaluate(queryStr, queryLanguage, options);
    }	

	public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception
    {
        return _dsDD.evaluate(query);
    }	
    
    public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception
    {
        return _dsDD.evaluate(expr);
    }
    
    /**
     * Hands whatever the wrapped datastore returns, null included, to the shared remote cursor via
     * addRemoveCursor under cursorId. It then returns that shared object, which is the same for
     * every call.
     */
    public dkRemoteRSCursor execute(java.lang.String queryStr, short queryLanguage, DKNVPair[] options, int cursorId) throws DKException, RemoteException, Exception
    {
        dkResultSetCursor rsc = _dsDD.execute(queryStr, queryLanguage, options);
        // Only the lazy creation is locked, so concurrent first calls still end up with a single
        // shared cursor object; addRemoveCursor runs outside the lock.
        synchronized (this) {
        if (_rrsc == null)
      		_rrsc = new DKRemoteResultSetCursorImpDD();
        }
        _rrsc.addRemoveCursor(cursorId, rsc, 0);        
        return _rrsc;
    }

    /**
     * Same flow as the string form; the query is executed as received, without being bound to the
     * wrapped datastore first.
     */
    public dkRemoteRSCursor execute(dkQuery query, int cursorId) throws DKException, RemoteException, Exception
    {
		dkResultSetCursor rsc = _dsDD.execute(query);
		synchronized (this) {
		if (_rrsc == null)
	  		_rrsc = new DKRemoteResultSetCursorImpDD();
		}
		_rrsc.addRemoveCursor(cursorId, rsc, 0);
		return _rrsc;
    }


    public dkRemoteRSCursor execute(DKCQExpr expr, int cursorId) throws DKException, RemoteException, Exception
    {        
        dkResultSetCursor rsc = _dsDD.execute(expr);
		synchronized (this) {
		if (_rrsc == null)
	  		_rrsc = new DKRemoteResultSetCursorImpDD();
		}
		_rrsc.addRemoveCursor(cursorId, rsc, 0);   
        return _rrsc;
    }
    
    /**
     * Callback execution goes straight to the wrapped datastore, and nothing is passed to the
     * shared remote cursor.
     */
    public void executeWithCallback(
              dkQuery query,
              dkCallback callback)
                throws DKException, RemoteException, Exception
    {
        _dsDD.executeWithCallback(query,callback);
    }

    public void executeWithCallback(
				    java.lang.String queryStr,
				    short queryLanguage,
				    DKNVPair[] options,
				    dkCallback callback)
          throws DKException, RemoteException, Exception
    {
        _dsDD.executeWithCallback(queryStr, queryLanguage, options, callback);
    }

    public void executeWithCallback(DKCQExpr expr, dkCallback callback)
        throws DKException, RemoteException, Exception
    {
        _dsDD.executeWithCallback(expr, callback);
    }
    
    public dkQuery createQuery(String queryStr, short queryLanguage, DKNVPair[] options)
        throws DKException, RemoteException, Exception
    {
        return _dsDD.createQuery(queryStr, queryLanguage, options);
    }

    public dkQuery createQuery(DKCQExpr expr) throws DKException, RemoteException, Exception
    {
        return _dsDD.createQuery(expr);
    }
      
    // add/delete/retrieve/update    
    public dkDataObject addObject(dkDataObject ddo)
        throws DKException, RemoteException, Exception
    {
 		// Always refused. The message is the text for id 341 followed by this class name and the
 		// operation name, and it is thrown as DKUsageError with the same id. deleteObject,
 		// updateObject, commit, rollback and changePassword follow the same pattern.
 		throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+".addObject ", 341);
    }

    public void deleteObject(dkDataObject ddo)
        throws DKException, RemoteException, Exception
    {
		throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+".deleteObject ", 341);
    }

    /**
     * The only object operation this wrapper supports. The cast to DKDDO rejects other data
     * objects with ClassCastException. setDDO binds the DDO and all its nested parts to the
     * wrapped datastore, and the object is then filled in place and returned.
     */
    public dkDataObject retrieveObject(dkDataObject ddo)
          throws DKException, RemoteException, Exception
    {
        setDDO((DKDDO) ddo);
        _dsDD.retrieveObject(ddo);
        return ddo;    	
    }

    public void updateObject(dkDataObject ddo)
        throws DKException, RemoteException, Exception
    {
		throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+".updateObject ", 341);
    }

    public void commit()
                    throws DKException, RemoteException, Exception
    {
		throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+".commit() ", 341);
    }

    public void rollback()
                    throws DKException, RemoteException, Exception
    {
		throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+".rollback() ", 341);
	}

    /**
     * Declared without RemoteException, yet it is refused with the same 341 DKUsageError as the
     * write operations.
     */
    public void changePassword(String userId, String oldPassword, String newPassword)
                    throws DKException, Exception
    {
		throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+".changePassword ", 341);
    }

    public boolean isConnected() throws RemoteException, Exception
    {
        return _dsDD.isConnected();
    }
    
      
    // datastore information
    public String datastoreName() throws RemoteException, Exception
    {
        return _dsDD.datastoreName();
    }
    
    public String datastoreType() throws RemoteException, Exception
    {
        return _dsDD.datastoreType();
    }
    
    public DKHandle connection() throws RemoteException, Exception
    {
        return _dsDD.connection();
    }

    public DKHandle handle(String propName) throws RemoteException, Exception
    {
        return _dsDD.handle(propName);
    }

    public String userName() throws RemoteException, Exception
    {
        return _dsDD.userName();
    }
   
    /**
     * Data-source listing is refused with the 341 error, while listServers and the two schema
     * listings below return null without reaching the wrapped datastore.
     */
    public dkCollection listDataSources() throws DKException, RemoteException, Exception
    {
 		throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+".listDataSources ", 341);
    }
    
    public String[] listDataSourceNames() throws DKException, RemoteException, Exception
    {
		throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+".listDataSourceNames ", 341);
    }
    
    public Object listServers() throws DKException, RemoteException, Exception
    {
		return null;
    }
    
    public Object listSchema() throws DKException, RemoteException, Exception
	{
		return null;
	}

	public Object listSchemaAttributes(String aParm1) throws DKException, RemoteException, Exception
	{
		return null;
	}
    
    // entities
    public dkCollection listEntities() throws DKException, RemoteException, Exception
    {
        return _dsDD.listEntities();
    }
    
    public String[] listEntityNames() throws DKException, RemoteException, Exception
    {
        return _dsDD.listEntityNames();
    }
    /**
     * Forwarded directly; unlike the surrounding listing methods, it is declared without
     * RemoteException.
     */
    public dkCollection listSearchableEntities() throws DKException, Exception
    {
        return _dsDD.listSearchableEntities();
    }

    public String[] listSearchableEntityNames() throws DKException, Exception
    {
        return _dsDD.listSearchableEntityNames();
    }
   
	// get entity attributes information
	public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
    {
        return _dsDD.listEntityAttrs(entityName);
    }
    
    public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
    {
        return _dsDD.listEntityAttrNames(entityName);
    }
    
    public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
    {
        return _dsDD.datastoreDef();
    }

    // Schema to logical table mapping methods
    public String registerMapping(DKNVPair mappingInfo) throws DKException,  RemoteException, Exception
    {
        return _dsDD.registerMapping(mappingInfo);
    }
    
    public void unRegisterMapping(String keyword) throws DKException,  RemoteException, Exception
    {
        _dsDD.unRegisterMapping(keyword);
    }
    
    public String[] listMappingNames() throws DKException,  RemoteException, Exception
    {
        return _dsDD.listMappingNames();
    }
    
    public dkSchemaMapping getMapping(String mappingName) throws DKException,  RemoteException, Exception
    {
        return _dsDD.getMapping(mappingName);
    }
    
    /**
     * The extension methods are forwarded to the wrapped datastore unchanged.
     */
    public dkExtension getExtension(String key) throws DKException,  RemoteException, Exception
    {
    	return _dsDD.getExtension(key);
    }

    public void addExtension(String key, dkExtension extension) throws DKException,  RemoteException, Exception
    {
    	_dsDD.addExtension(key, extension);
    }

    public void removeExtension(String key) throws DKException,  RemoteException, Exception
    {
    	_dsDD.removeExtension(key);
    }
    
    public String[] listExtensionNames() throws DKException,  RemoteException, Exception
    {
    	return _dsDD.listExtensionNames();
    }

    public DKDDO createDDO(String objectType, int flags) throws DKException,  RemoteException, Exception
    {
      return _dsDD.createDDO(objectType, flags);
    }
   
	// constructor inbound conversion
	DKRemoteDatastoreImpDD(dkDatastore aDatastore) throws RemoteException, Exception
	{
	  _dsDD = (DKDatastoreDD) aDatastore;
	  setInternalDatastore(_dsDD);
	}

	// outbound conversion
	dkDatastore get_Datastore() 
	{
	  return (dkDatastore) _dsDD;
	}
	
	/**
	 * Binds the DDO to the wrapped datastore, then walks each data item from 1 to dataCount that
	 * is a dkCollection. In each collection, members with protocol 5 are bound and recursed into,
	 * and members with protocol 12 are bound as XDOs. Members with other protocols are skipped,
	 * and data items that are not collections are left unchanged, including XDOs held directly.
	 * Example: item 2 is a collection holding one child DDO, and the child holds a collection of
	 * two XDOs; the parent, the child and both XDOs end up bound, with one recursion level per
	 * nesting level.
	 */
	void setDDO(DKDDO ddo) throws DKException, Exception, RemoteException
	{
		Object obj = null;
		int i = 0;
		int j = 0;
	    DKNVPair member1 = null;
		DKNVPair member2 = null;
		DKDDO recurDdo = null;
		DKDDO child = null;
		DKDDO pDDO = null;
		
	    ddo.setDatastore(_dsDD);
		 
		// search all of children
		short count = ddo.dataCount();
		for (short k = 1; k <= count; k++) {
		   dkCollection coll;
		   obj = ddo.getData(k);
		   if(obj instanceof dkCollection) {
		   	coll = (dkCollection) obj;
			// loop through each member, find out DDO and set the datastore
			// for nested DDO, recursive call this function to get all nested
			// levels
			dkIterator iter = coll.createIterator();
			while (iter.more()) {
				// a member is either a DDO (protocol 5) or an XDO (protocol 12)
				dkDataObjectBase dob = (dkDataObjectBase) iter.next();
				if (dob.protocol() == 5) {			    
				 	child = (DKDDO) dob;
				 	child.setDatastore(_dsDD);
				 	// The DDO graph must be acyclic, because recursion follows every nested DDO
				 	// and keeps no record of DDOs already visited.
				 	setDDO((DKDDO) child);
				}
				else {
				 	if (dob.protocol() == 12) {
						((dkXDO)dob).setDatastore(_dsDD);
					}
				}
			}
		   }
		}
	}

	/**
	 * Each release is null-guarded, so a second call skips both the cursor and the datastore. Any
	 * NullPointerException inside the try is swallowed, and the closing message is printed unless
	 * some other exception escapes.
	 */
	public void destroy() throws DKException,
									RemoteException,
									Exception {
		try {
			if (null != _rrsc) {
				_rrsc.destroy();
				_rrsc = null;
			}
			if (null != _dsDD) {
				_dsDD.destroy();
			} 
			// Cleared even when it was already null, so the field and the base class reference
			// agree on having no datastore.
			_dsDD = null;

			setInternalDatastore((dkDatastore) null);
		} catch (NullPointerException e) {}	
        System.out.println("------- remote DS DD destroyed -----------");  
	}
 	/**
 	 * Wrapped local datastore that all forwarding methods use; it is null after destroy or when
 	 * the instance was built from a null datastore.
 	 */
 	private DKDatastoreDD _dsDD = null;
 	/**
 	 * Shared remote cursor returned by every execute call; created on first use and released in
 	 * destroy.
 	 */
 	private dkRemoteRSCursor _rrsc = null;
    static final String copyright = "Acme Enterprise Information Portal for Multiplatforms V7.1 (V8.1 (program number 5724-B43)\n" + "(c) Copyright Acme Corp. 1998,2002.\n\n" + "Licensed Materials - Property of Acme\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Acme Corporation";
}
