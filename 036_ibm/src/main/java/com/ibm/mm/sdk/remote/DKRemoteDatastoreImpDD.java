/*
 * Exposes a server-side DKDatastoreDD to remote callers, with queries, callbacks, entity listing,
 * mappings and extensions forwarded to the instance in _dsDD. Of the object operations, only
 * retrieveObject is forwarded. addObject, deleteObject, updateObject, commit, rollback,
 * changePassword, listDataSources and listDataSourceNames each throw DKUsageError with code 341.
 * listServers, listSchema and listSchemaAttributes return null. The execute overloads register
 * each cursor in one remote cursor, _rrsc, which is created lazily and shared. Before a retrieve,
 * setDDO walks the object's collection items recursively so that nested DDOs and XDOs point at
 * _dsDD. destroy releases the cursor and the datastore and clears the base class reference.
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

public class DKRemoteDatastoreImpDD
    extends dkRemoteAbstractDatastore
    implements dkRemoteDatastore, DKMessageId, DKConstantDD
{
  /**
   * One remote cursor shared by all three execute overloads; it is created on first use and the
   * same reference is returned from then on.
   */
  private dkRemoteRSCursor _rrsc = null;
	/**
	 * The datastore that the supported methods forward to; it is null after destroy.
	 */
	private DKDatastoreDD _dsDD = null;
  /**
   * Debug trace flag
   */
  private static final boolean		_DEBUG = false;

  public DKRemoteDatastoreImpDD() throws DKException, RemoteException,Exception {
     super();
    _dsDD=new DKDatastoreDD();
    // Registers the same instance with the base class, so inherited behaviour and these methods
    // share one datastore.
    super.setInternalDatastore(_dsDD);
    System.out.println( "------- remote DS DD is created -----------" );
  }
  public DKRemoteDatastoreImpDD(String name) throws DKException, RemoteException,Exception {
    super();
    // Like the no-argument constructor, except that name is passed to the DKDatastoreDD
    // constructor.
    _dsDD=new DKDatastoreDD(name);
    super.setInternalDatastore(_dsDD);
    System.out.println( "------- remote DS DD is created -----------" );
  }

	/**
	 * connect and disconnect lock this object, the same monitor used when _rrsc is created in
	 * execute, so they cannot interleave with that creation.
	 */
	public synchronized void connect(String dsource, String userName, String authString, String options)
	  throws DKException, RemoteException, Exception {
		System.out.println( "------- remote DS DD connect -----------" );
		_dsDD.connect(dsource, userName, authString, options);
	  }
	  public synchronized void disconnect()
	  throws DKException, RemoteException,Exception {
		System.out.println( "------- remote DS DD disconnect -----------" );
		_dsDD.disconnect();
	  }
	  public Object getOption( int option )
	     throws DKException, RemoteException, Exception {
		return _dsDD.getOption(option);
	  }
	  public void setOption( int option, Object value )
	  throws DKException, RemoteException,Exception {
		_dsDD.setOption(option,value);
	  }
	public Object evaluate(String stmt, short rtype, DKNVPair parms[])
	  throws DKException, RemoteException, Exception {
		return _dsDD.evaluate(stmt, rtype, parms);
	  }
	  public Object evaluate(dkQuery pQry)
	  throws DKException, RemoteException,Exception {
		// The query is evaluated as given; setDatastore is not called on it first.
		return _dsDD.evaluate(pQry);
	  }
	  public Object evaluate(DKCQExpr expr)
	  throws DKException, RemoteException,Exception {
		return _dsDD.evaluate(expr);
	  }
	public dkRemoteRSCursor execute(String stmt, short rtype, DKNVPair parms[], int prev)
	  throws DKException, RemoteException, Exception {
		  dkResultSetCursor cursor = _dsDD.execute(stmt, rtype,parms);
	  	  // The lock covers only the null check and the creation of _rrsc, so concurrent first
	  	  // calls share one cursor object; registration happens outside it.
	  	  synchronized (this) {
	  	  if ( _rrsc == null)
		  	_rrsc = new DKRemoteResultSetCursorImpDD();
	  	  }
		  // Registers the cursor under the client's previous key prev and returns the shared
		  // object, the same reference on every call.
		  _rrsc.addRemoveCursor(prev, cursor, 0);
		return _rrsc;
 	  }
	  public dkRemoteRSCursor execute(dkQuery pQry, int prev)
	  throws DKException, RemoteException, Exception {
		  dkResultSetCursor cursor = _dsDD.execute(pQry);
	  	  synchronized (this) {
	  	  if ( _rrsc == null)
		  	_rrsc = new DKRemoteResultSetCursorImpDD();
	  	  }
		  _rrsc.addRemoveCursor(prev, cursor, 0);
		  return _rrsc;
	  }
	  public dkRemoteRSCursor execute(DKCQExpr expr, int prev)
	  throws DKException, RemoteException, Exception {
		  dkResultSetCursor cursor = _dsDD.execute(expr);
	  	  synchronized (this) {
	  	  if ( _rrsc == null)
		  	_rrsc = new DKRemoteResultSetCursorImpDD();
	  	  }
		  _rrsc.addRemoveCursor(prev, cursor, 0);
		  return _rrsc;
	  }
	  public void executeWithCallback( dkQuery pQry, dkCallback callback )
	  throws DKException, RemoteException, Exception {
		  // Callback execution is forwarded here, so results go through whatever callback the
		  // client supplied.
		  _dsDD.executeWithCallback(pQry, callback);
	  }
	public void executeWithCallback(String stmt, short rtype, DKNVPair parms[], dkCallback callback)
	throws DKException, RemoteException, Exception {
		_dsDD.executeWithCallback(stmt,rtype,parms,callback);
	}
	  public void executeWithCallback( DKCQExpr expr, dkCallback callback)
	  throws DKException, RemoteException, Exception {
		  _dsDD.executeWithCallback(expr, callback);
	  }
	  public dkQuery createQuery( String stmt, short rtype, DKNVPair parms[])
	  throws DKException, RemoteException,Exception {
		return _dsDD.createQuery(stmt,rtype,parms);
	  }
	  public dkQuery createQuery(DKCQExpr	expr)
	  throws DKException, RemoteException,Exception {
		return _dsDD.createQuery(expr);

	  }
	  public dkDataObject addObject( dkDataObject pObj )
	  throws DKException, RemoteException,Exception {
	    // Always throws. The message is message 341 followed by the runtime class name and the
	    // method name; for this class it ends in "DKRemoteDatastoreImpDD.addObject ", while a
	    // subclass would show its own name.
	    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addObject "
	        , 341);
	  }
	  public dkDataObject retrieveObject( dkDataObject pObj )
	  throws DKException, RemoteException,Exception {
		    // setDDO rebinds pObj and the objects nested in its collections before the retrieve; a
		    // pObj that is not a DKDDO throws ClassCastException.
		    setDDO((DKDDO)pObj);
	    _dsDD.retrieveObject(pObj);
	    // The argument itself is returned, not a value from the internal call.
	    return pObj;
	  }
	  public void deleteObject( dkDataObject pObj )
	  throws DKException, RemoteException,Exception {
	    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".deleteObject "
	                         , 341);
	  }
	  public void updateObject( dkDataObject pObj )
	  throws DKException, RemoteException,Exception {
	    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".updateObject "
	                         , 341);
	  }
	  public void commit()
	  throws DKException, RemoteException,Exception {
	    // commit and rollback are rejected with the same code 341, so a client cannot run a
	    // transaction through this object.
	    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".commit() "
	                         , 341);
	  }
	  public void rollback()
	  throws DKException, RemoteException,Exception {
	    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".rollback() "
	                         , 341);
	  }
	  public void changePassword(String userName, String oldPassword
	    , String newPassword)throws DKException,Exception {
	    // changePassword is rejected in the same way and, unlike the other methods, does not
	    // declare RemoteException.
	    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".changePassword "
	                         , 341);
	  }

	  // Methods inherited from dkDatastore
	  public boolean isConnected()
	  throws RemoteException,Exception
	  {
		return _dsDD.isConnected();
	  }
	  public String datastoreName()
	  throws RemoteException,Exception
	  {
		return _dsDD.datastoreName();
	  }
	  public String datastoreType()
	  throws RemoteException,Exception    {
		return _dsDD.datastoreType();
	  }
	  public DKHandle connection()
	  throws RemoteException,Exception    {
		return _dsDD.connection();
	  }
	  public DKHandle handle (String pClass)
	  throws RemoteException,Exception {
		return _dsDD.handle(pClass);
	  }
	  public String userName()
	  throws RemoteException,Exception
	  {
		return _dsDD.userName();
	  }

	//===============================================================
	//  dkDatastoreAdmin Admin interface implemented by datastore
	//===============================================================
	  // DD does not support admin: these either throw a usage error
	  // or return null
	  public dkCollection listDataSources()
	  throws DKException, RemoteException,Exception {
	    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listDataSources "
	                         , 341);
	  }
	  public String[] listDataSourceNames()
	  throws DKException, RemoteException,Exception {
	    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listDataSourceNames "
	                         , 341);
	  }
	  public Object  listServers() throws DKException, RemoteException,Exception
	  {
		// These three admin listings return null rather than throwing, so callers must check for
		// null, whereas listDataSources and listDataSourceNames throw.
		return null;
	  }
	  public Object listSchema()
	    throws DKException, RemoteException, Exception
	 {
	   return null;
	 }
	 public Object listSchemaAttributes(String schemaName)
	   throws DKException, RemoteException, Exception
	 {
	   return null;
	 }
	//===============================================================
	//  dkDatastoreDef Admin interface implemented by datastore
	//===============================================================

  public dkCollection listEntities()
    throws DKException, RemoteException,Exception
  {
    return _dsDD.listEntities();
  }

  public String[] listEntityNames()
    throws DKException, RemoteException,Exception
  {
		return _dsDD.listEntityNames();
  }

	public dkCollection listSearchableEntities()
    throws DKException, Exception
  {
   // The searchable-entity listings are forwarded as they are and, like changePassword, do not
   // declare RemoteException.
   return _dsDD.listSearchableEntities();

   }
	public String[] listSearchableEntityNames()
    throws DKException, Exception
  {
   return _dsDD.listSearchableEntityNames();

   }
	public dkCollection listEntityAttrs(String entityName)
    throws DKException, RemoteException,Exception
  {
 		 return _dsDD.listEntityAttrs(entityName);

   }

	public String[] listEntityAttrNames(String entityName)
    throws DKException, RemoteException,Exception
  {
			return _dsDD.listEntityAttrNames(entityName);

  }
  public dkDatastoreDef datastoreDef()
    throws DKException, RemoteException,Exception
  {
	    return _dsDD.datastoreDef();
  }
  public String registerMapping(DKNVPair mapInfo) throws DKException,RemoteException,Exception
  {
		  return _dsDD.registerMapping(mapInfo);
  }
  public void unRegisterMapping(String mappingName) throws DKException,RemoteException,Exception
  {
			 _dsDD.unRegisterMapping(mappingName);
  }
  public String[] listMappingNames() throws DKException,RemoteException,Exception
  {
			 return _dsDD.listMappingNames();

  }
  public dkSchemaMapping getMapping(String mappingName) throws DKException,RemoteException,Exception
  {
			return _dsDD.getMapping(mappingName);
  }


	  public dkExtension getExtension(String extensionName)throws DKException, java.rmi.RemoteException, java.lang.Exception
	  {
		// Extension calls are forwarded to _dsDD, whereas DKRemoteDatastoreImpDB2 answers them
		// itself with null or no action.
		return _dsDD.getExtension(extensionName);
	 }
     public void addExtension(String extensionName,dkExtension extension)throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
		_dsDD.addExtension(extensionName, extension);
	}
     public void removeExtension( String extensionName)throws DKException, java.rmi.RemoteException, java.lang.Exception
      {
		_dsDD.removeExtension(extensionName);
  	  }
     public String[] listExtensionNames() throws DKException, java.rmi.RemoteException, java.lang.Exception
      {
		return _dsDD.listExtensionNames();
	 }
    public DKDDO createDDO( String  mimeType, int dataType)throws DKException,RemoteException,Exception
    {
    		return _dsDD.createDDO(mimeType, dataType);
    }


// ============================================================
// internal methods not exposed in the interface
// ============================================================

DKRemoteDatastoreImpDD(dkDatastore ds)
	throws RemoteException, Exception
{
	// Wraps an existing datastore and registers it with the base class. ds must be a
	// DKDatastoreDD, otherwise the cast throws ClassCastException.
	_dsDD = (DKDatastoreDD)ds;
	// From here on, the base class and this object share the wrapped instance.
	super.setInternalDatastore(_dsDD);
}

dkDatastore get_Datastore()
{
	// Returns the wrapped datastore, or null once destroy has run.
	return (dkDatastore) _dsDD;
}
/**
 * map server for DKDDO and nested collections of DKDDO
 */
 void setDDO( DKDDO ddo)
 throws DKException,Exception, RemoteException{
  		dkIterator		iter0 = null;
    		dkDataObjectBase o0 = null;
		Object		object1;
		DKDDO	datad;

		ddo.setDatastore( _dsDD);
		// Items are numbered from 1 to dataCount() inclusive. Only items that are dkCollection
		// instances are examined, so an XDO stored directly as a top-level item is not rebound
		// here, unlike in DKRemoteDatastoreImpDB2.setDDO.
		short count = ddo.dataCount();
		for (short i=1; i <= count; i++) {
			object1 = ddo.getData(i);
			if (object1 instanceof dkCollection)
			{
				// Each collection is walked element by element; an element that is not a
				// dkDataObjectBase throws ClassCastException at the cast below.
				iter0 = ((dkCollection)object1).createIterator();
				while (iter0.more()){
					o0 = (dkDataObjectBase)iter0.next();
					// protocol 5 is a DDO, 12 an XDO
					if ( o0.protocol() == 5){
						datad = (DKDDO)o0;
						datad.setDatastore( _dsDD);
				// The recursion handles DDOs nested to any depth. For example, a DDO whose item 2
				// is a collection holding a DDO and an XDO gets both rebound, and the inner DDO's
				// own collections are walked next; elements with other protocol values are left
				// unchanged.
				setDDO(datad);
					}
					else if ( o0.protocol() == 12){
						((dkXDO)o0).setDatastore(_dsDD);

					}
				}
			}
		}
  }

/**
 * Destroy the object
 */
public void destroy()
	  throws DKException, RemoteException, Exception
{
    // Releases the cursor first, then the datastore, then the base class reference. The null
    // checks let destroy run again after a first call without calling destroy on anything twice.
    try
  	{
		if ( _rrsc != null)
		{
			_rrsc.destroy(); _rrsc=null;
		}
		if (_dsDD != null)
			_dsDD.destroy();
		_dsDD = null;
		super.setInternalDatastore((dkDatastore)null);
	}catch (NullPointerException e){}
	// Printed whether or not the try block completed normally.
	System.out.println( "------- remote DS DD destroyed -----------" );
}



}
