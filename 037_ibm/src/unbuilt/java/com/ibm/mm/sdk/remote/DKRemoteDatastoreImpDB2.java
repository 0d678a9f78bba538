/*
 * Exposes a DKDatastoreDB2 as an RMI remote object. Nearly every call is forwarded to one wrapped
 * instance held in _dsdb2, which is also handed to the base class through setInternalDatastore.
 * Query execution does not return the local cursor. It returns one remote cursor object, created
 * lazily and shared by all execute calls, into which each new local cursor is passed under the
 * caller's cursorId. Data objects passed to add, delete, retrieve or update are first bound to the
 * wrapped datastore, along with the XDOs they hold directly. destroy releases the shared cursor
 * and then the wrapped datastore, and the instance is unusable afterwards.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreDB2;

import java.rmi.RemoteException;

/**
 * Implements dkRemoteDatastoreDB2 on top of dkRemoteAbstractDatastore; DKConstantDB2 is
 * implemented so its constants are in scope unqualified.
 */
public class DKRemoteDatastoreImpDB2 extends dkRemoteAbstractDatastore
implements dkRemoteDatastoreDB2, DKConstantDB2
{

	public DKRemoteDatastoreImpDB2() throws DKException, RemoteException, Exception
	{		
        System.out.println("------- remote DS DB2 is created -----------");
		// _dsdb2 is assigned before setInternalDatastore, so the base class receives the same
		// instance that every forwarding method below uses.
		_dsdb2 = new DKDatastoreDB2();
        setInternalDatastore(_dsdb2);
	}
 
	public DKRemoteDatastoreImpDB2(String s) throws DKException, RemoteException, Exception
	{
        System.out.println("------- remote DS DB2 is created -----------");
		// Same as the no-argument constructor, except that the string is passed straight to the
		// DKDatastoreDB2 constructor.
		_dsdb2 = new DKDatastoreDB2(s);
        setInternalDatastore(_dsdb2);
	}
	
    /**
     * Synchronized on this instance, which is the same monitor the execute methods lock for lazy
     * cursor creation, so connecting, disconnecting and cursor creation never overlap.
     */
    public synchronized void connect(String datastoreName, String userId, String password,
                        String authenticateType) throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DB2 connect ---------------");
		_dsdb2.connect(datastoreName, userId, password, authenticateType);
    }
    
    public synchronized void disconnect() throws DKException, RemoteException, Exception
    {
        System.out.println("------- remote DS DB2 disconnect ---------------");
       _dsdb2.disconnect();
    }

    /*
     * getOption
     */
    public Object getOption(int key) throws DKException, RemoteException, Exception
    {
        return _dsdb2.getOption(key);
    }
    
    /*
     * setOption
     */
    public void setOption(int key, Object value) throws DKException, RemoteException, Exception
    {
        _dsdb2.setOption(key, value);
    }   

    public Object evaluate(String queryString,
    			short queryLanguage, DKNVPair[] options) throws DKException, RemoteException, Exception
    {
    	return _dsdb2.evaluate(queryString, queryLanguage, options);
    }

    public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception
    {
    	// The query is bound to the wrapped datastore before evaluation, so it runs against this
    	// object's connection whatever datastore it carried before.
    	query.setDatastore(_dsdb2);
    	return _dsdb2.evaluate(query);
    }
 
    public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception
    {
    	return _dsdb2.evaluate(expr);
    }

/**
 * Runs the query on the wrapped datastore. When a local cursor comes back, it is passed to the
 * shared remote cursor through addRemoveCursor under cursorId, and that shared object is returned.
 * A null local cursor yields a null return and nothing is passed on. Every call returns the same
 * remote cursor object, so callers tell their result sets apart only by cursorId.
 */
public dkRemoteRSCursor execute(java.lang.String queryString, short queryLanguage, DKNVPair[] options, int cursorId) throws DKException, RemoteException, Exception {
  
     dkResultSetCursor cursor = _dsdb2.execute(queryString, queryLanguage, options);
     if (cursor == null) return null;
     // Only the lazy creation is locked, so two first calls racing here still share one cursor
     // object; addRemoveCursor itself runs outside the lock.
     synchronized (this) {
     if(_rrsc == null)
    	_rrsc = new DKRemoteResultSetCursorImpDB2();
     }
     _rrsc.addRemoveCursor(cursorId, cursor, 0);
     return _rrsc;
}    


public dkRemoteRSCursor execute(dkQuery query, int cursorId) throws DKException, RemoteException, Exception {
 	  // Binds the query to the wrapped datastore before executing, as evaluate(dkQuery) does.
 	  query.setDatastore(_dsdb2);
      dkResultSetCursor cursor = _dsdb2.execute(query);
      if (cursor == null) return null;       
      synchronized (this) {
      if(_rrsc == null )
      	_rrsc = new DKRemoteResultSetCursorImpDB2();
      }
	  _rrsc.addRemoveCursor(cursorId, cursor, 0);
	  return _rrsc;
}

 /**
  * Same flow as the string form, but for a combined query expression, which is executed as
  * received without being bound to a datastore.
  */
 public dkRemoteRSCursor execute(DKCQExpr expr, int cursorId) throws DKException, RemoteException, Exception {
  
      dkResultSetCursor cursor = _dsdb2.execute(expr);
	  
      if (cursor == null) return null;
      synchronized (this) {
      if(_rrsc == null )
      	_rrsc = new DKRemoteResultSetCursorImpDB2();
      }
	  _rrsc.addRemoveCursor(cursorId, cursor, 0);
	  return _rrsc;
}  
 
    public void executeWithCallback(
                  dkQuery query,
                  dkCallback callback)
                    throws DKException, RemoteException, Exception
    {
    }
    
    public void executeWithCallback(
                  String queryString,
                  short queryLanguage,
                  DKNVPair[] options,
                  dkCallback callback)
                    throws DKException, RemoteException, Exception
    {
    }
    
    public void executeWithCallback(
                  DKCQExpr expr,
                  dkCallback callback)
                    throws DKException, RemoteException, Exception
    {
    }

    public dkQuery createQuery(String queryStr,
    			short queryLanguage, DKNVPair[] options) throws DKException, RemoteException, Exception
    {
    	return _dsdb2.createQuery(queryStr, queryLanguage, options);
    }
 
    
    public dkQuery createQuery(DKCQExpr expr) throws DKException, RemoteException, Exception
    {
    	return _dsdb2.createQuery(expr);
    } 
    
    /**
     * The cast to DKDDO means any other dkDataObject fails with ClassCastException before anything
     * is sent. setDDO then binds the object and its directly held XDOs to the wrapped datastore.
     * The same instance is returned, carrying whatever the add set on it.
     */
    public dkDataObject addObject(dkDataObject ddo) throws DKException,
     RemoteException, Exception
    {
      ((DKDDO)ddo).setDatastore(_dsdb2);
      setDDO((DKDDO) ddo);
      _dsdb2.addObject(ddo);
      return ddo;
    }

    public void deleteObject(dkDataObject ddo) throws DKException,
    														RemoteException, Exception
    {
      ((DKDDO)ddo).setDatastore(_dsdb2);
      setDDO((DKDDO) ddo);
      _dsdb2.deleteObject(ddo);
    }


    /**
     * Retrieval fills the given object in place; returning it lets the remote caller receive the
     * populated object.
     */
    public dkDataObject retrieveObject(dkDataObject ddo) throws DKException,
    													RemoteException, Exception
    {
      ((DKDDO)ddo).setDatastore(_dsdb2);
      setDDO((DKDDO) ddo);
      _dsdb2.retrieveObject(ddo);
      return ddo;
    }


    public void updateObject(dkDataObject ddo) throws DKException,
    													RemoteException, Exception
    {
      ((DKDDO)ddo).setDatastore(_dsdb2);
      setDDO((DKDDO) ddo);
      _dsdb2.updateObject(ddo);
    }    

    public void commit() throws DKException, RemoteException, Exception
    {
      _dsdb2.commit();
    }

    public void rollback() throws DKException, RemoteException, Exception
    {
      _dsdb2.rollback();   
    }

    /*
     * isConnected
     */
    public boolean isConnected() throws RemoteException, Exception
    {
       return _dsdb2.isConnected();
    }

    /*
     * datastoreName
     */
    public String datastoreName() throws RemoteException, Exception
    {
        return _dsdb2.datastoreName();
    }

    /*
     * datastoreType
     */
    public String datastoreType() throws RemoteException, Exception
    {
        return _dsdb2.datastoreType();
    }

    /*
     * connection
     */
    public DKHandle connection() throws RemoteException, Exception
    {
        return _dsdb2.connection();
    }

    /*
     * handle
     */
    public DKHandle handle(String propertyName) throws RemoteException, Exception
    {
        return _dsdb2.handle(propertyName);
    }

    /*
     * userName
     */
    public String userName() throws RemoteException, Exception
    {
        return _dsdb2.userName();
    }

    /*
     * listDataSources
     */
    public dkCollection listDataSources() throws DKException, RemoteException, Exception
    {
        return _dsdb2.listDataSources();
    }

    /*
     * listDataSourceNames
     */
    public String[] listDataSourceNames() throws DKException, RemoteException, Exception
    {
        return _dsdb2.listDataSourceNames();
    }

    /*
     * listServers
     */
    public Object listServers() throws DKException, RemoteException, Exception
    {
        return _dsdb2.listServers();
    }

    /*
     * listSchema
     */
    public Object listSchema() throws DKException, RemoteException, Exception
    {
        return _dsdb2.listSchema();
    }

    /*
     * listSchemaAttributes
     */
    public Object listSchemaAttributes(String aParm1) throws DKException, RemoteException, Exception
    {
        return _dsdb2.listSchemaAttributes(aParm1);
    }

    /*
     * listEntities
     */
    public dkCollection listEntities() throws DKException, RemoteException, Exception
    {
        return _dsdb2.listEntities();
    }

    /*
     * listEntityNames
     */
    public String[] listEntityNames() throws DKException, RemoteException, Exception
    {
        return _dsdb2.listEntityNames();
    }
    /*
     * listEntityAttrs
     */
    public dkCollection listEntityAttrs(String aParm1) throws DKException, RemoteException, Exception
    {
        return _dsdb2.listEntityAttrs(aParm1);
    }
    /*
     * listEntityAttrNames
     */
    public String[] listEntityAttrNames(String aParm1) throws DKException, RemoteException, Exception
    {
        return _dsdb2.listEntityAttrNames(aParm1);
    }
    /*
     * datastoreDef
     */
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
	{
		return _dsdb2.datastoreDef();
	}

    /*
     * registerMapping
     */
	public String registerMapping(DKNVPair mappingInfo) throws DKException,  RemoteException, Exception
	{
		return _dsdb2.registerMapping(mappingInfo);
	}
	
    /*
     * unRegisterMapping
     */
	public void unRegisterMapping(String aParm1) throws DKException,  RemoteException, Exception
	{
		_dsdb2.unRegisterMapping(aParm1);
	}
	
    /*
     * listMappingNames
     */
	public String[] listMappingNames() throws DKException,  RemoteException, Exception
	{
		return _dsdb2.listMappingNames();
	}
	
	/*
     * getMapping
     */
	public dkSchemaMapping getMapping(String aParm1) throws DKException,  RemoteException, Exception
	{
		return _dsdb2.getMapping(aParm1);
	}

	public dkExtension getExtension(String aParm1) throws DKException,  RemoteException, Exception
	{
		return null;
	}

	public void addExtension(String aParm1, dkExtension aParm2) throws DKException,  RemoteException, Exception
	{
	}

	public void removeExtension(String aParm1) throws DKException,  RemoteException, Exception
	{
	}
	
	public String[] listExtensionNames() throws DKException,  RemoteException, Exception
	{
		return null;
	}

    /*
     * createDDO
     */
    public DKDDO createDDO(String objectType, int flags) throws DKException,  RemoteException, Exception
    {
      return _dsdb2.createDDO(objectType, flags);
    }
   	
    /*
     * environment
     */
	public DKHandle environment() throws RemoteException, Exception
	{
		return _dsdb2.environment();
	}

	// constructor inbound conversion
	DKRemoteDatastoreImpDB2(dkDatastore aDatastore) throws RemoteException, Exception
	{
	      _dsdb2 = (DKDatastoreDB2) aDatastore;
	      setInternalDatastore(_dsdb2);
	}

	// outbound conversion
	dkDatastore get_Datastore() {
	      return (dkDatastore) _dsdb2;
	}  
	
	/**
	 * Binds the DDO, and every dkXDO held directly among its data items, to the wrapped datastore.
	 * Data items are numbered from 1 to dataCount, so the loop is 1-based and inclusive; with a
	 * count of 0 only the DDO itself is bound. Items that are not dkXDO, such as collections of
	 * child DDOs, are not descended into. For example, a DDO whose item 1 is an XDO and whose item
	 * 2 is a collection ends with the DDO and item 1 bound.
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
		
	    ddo.setDatastore(_dsdb2);
		 
		// search all of children
		short count = ddo.dataCount();
		for (short k = 1; k <= count; k++) {
		   obj = ddo.getData(k);
		   if(obj instanceof dkXDO) {
		   		((dkXDO)obj).setDatastore(_dsdb2);
		   }
		}	
	}
    
    /**
     * Releases in dependency order: the shared remote cursor, then the wrapped datastore, then the
     * base class reference. _dsdb2 is not null-checked, so destroy must run only once, and no
     * other method may be called afterwards.
     */
    public void destroy() throws DKException,
									RemoteException,
									Exception {
       System.out.println("------- remote DS DB2 destroy ---------------");
       if (_rrsc != null) {
         _rrsc.destroy();
         _rrsc = null;
       }
       _dsdb2.destroy();
       _dsdb2 = null;
       
       setInternalDatastore((dkDatastore) null);
	}
    
    
    /**
     * Wrapped local datastore that every forwarding method uses; it is null only after destroy or
     * when the instance was built from a null datastore.
     */
    private DKDatastoreDB2 _dsdb2 = null;
    /**
     * Shared remote cursor returned by every execute call; created on the first execute that
     * yields a cursor, and released in destroy.
     */
    private dkRemoteRSCursor _rrsc = null;
}
