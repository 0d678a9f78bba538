/*
 * Exposes a server-side DKDatastoreDB2 to remote callers, and almost every remote method forwards
 * straight to the instance held in _dsdb2. Each constructor either creates that datastore or takes
 * one that already exists, then registers it with the base class through setInternalDatastore. The
 * execute methods wrap each returned cursor in one remote cursor object, _rrsc, which is created
 * lazily and shared by every later execute call. The add, delete, retrieve and update methods
 * first point the data object and its XDO items at _dsdb2 through setDDO, then delegate. destroy
 * releases _rrsc and the datastore and sets _dsdb2 to null, so any later delegating call throws
 * NullPointerException.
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
 * The class implementing the remote <code>dkRemoteDatastoreDB2</code> interface
 * <p>
 *
 * @see         com.ibm.mm.sdk.remote.dkRemoteDatastoreDB2
 * @see	com.ibm.mm.sdk.common.DKConstantDB2
 *
  */
public class DKRemoteDatastoreImpDB2
    extends dkRemoteAbstractDatastore
    implements dkRemoteDatastoreDB2, DKConstantDB2
{
	/**
	 * The datastore that every interface method forwards to; it is null only after destroy.
	 */
	private DKDatastoreDB2	_dsdb2 = null;
	/**
	 * One remote cursor shared by all three execute overloads; each successful execute returns
	 * this same object, with the new cursor registered in it.
	 */
	private dkRemoteRSCursor _rrsc = null;

  public DKRemoteDatastoreImpDB2()
    throws DKException, RemoteException, Exception
  {
    super();
    System.out.println( "------- remote DS DB2 is created -----------" );
		_dsdb2 = new DKDatastoreDB2();
		// Hands the same instance to the base class, so inherited behaviour and these delegating
		// methods act on one datastore.
		super.setInternalDatastore(_dsdb2);
  }

  public DKRemoteDatastoreImpDB2(String name)
    throws DKException, RemoteException, Exception
  {
    super();
    System.out.println( "------- remote DS DB2 is created -----------" );
		// Same as the no-argument constructor, except that name is passed to the DKDatastoreDB2
		// constructor.
		_dsdb2 = new DKDatastoreDB2(name);
		super.setInternalDatastore(_dsdb2);
  }

  //  ===============================================================
  //    dkDatastoreDB2
  //  ===============================================================
  public synchronized void connect(String dsource, String userName,
				 	String authString, String mode)
    throws DKException, RemoteException, Exception
  {
    // connect and disconnect lock this object, the same monitor the execute methods use when
    // creating _rrsc, so none of them can overlap.
    System.out.println( "------- remote DS DB2 connect ---------------" );
	 _dsdb2.connect(dsource, userName, authString, mode);
  }

  public synchronized void disconnect()
    throws DKException, RemoteException, Exception
  {
    System.out.println( "------- remote DS DB2 disconnect ---------------" );
	  _dsdb2.disconnect();
  }

  public Object getOption( int option )
    throws DKException, RemoteException, Exception
  {
    return _dsdb2.getOption( option );
  }

  public void setOption( int option, Object value )
    throws DKException, RemoteException, Exception
  {
    _dsdb2.setOption( option, value );
  }


  public Object evaluate( String stmt, short sctype, DKNVPair parms[] )
    throws DKException, RemoteException, Exception
  {
		return _dsdb2.evaluate(stmt, sctype, parms);
  }

  public Object evaluate( dkQuery pQry )
    throws DKException, RemoteException, Exception
  {
		// Rebinds the query to _dsdb2 so it is evaluated against this server's datastore, not any
		// datastore it was bound to before.
		pQry.setDatastore(_dsdb2);
		return _dsdb2.evaluate(pQry);
  }
  public Object evaluate( DKCQExpr expr )
    throws DKException, RemoteException, Exception
  {
	  return _dsdb2.evaluate(expr);
  }
  public dkRemoteRSCursor execute(String stmt, short xtype, DKNVPair parms[], int prevclientkey)
    throws DKException, RemoteException, Exception
  {
		  dkResultSetCursor cursor = _dsdb2.execute(stmt, xtype,parms);
		  // A null cursor is passed back as null and does not create _rrsc.
		  if ( cursor == null)
			  return null;

		  // Only the null check and the creation are locked, so two concurrent first calls cannot
		  // build two cursor objects; addRemoveCursor itself runs outside the lock.
		  synchronized (this)
		  {
		  if ( _rrsc == null)
		  {
			_rrsc = new DKRemoteResultSetCursorImpDB2();
		  }
		  }
		  // Registers the new cursor with the shared remote cursor, passing the client's previous
		  // key; for example, two executes in a row return the same _rrsc reference both times.
		  _rrsc.addRemoveCursor(prevclientkey, cursor, 0);
		  return _rrsc;
  }
  public dkRemoteRSCursor execute( dkQuery pQry, int prev)
    throws DKException, RemoteException, Exception
  {
	    // As in evaluate, the query is bound to _dsdb2 before execution.
	    pQry.setDatastore(_dsdb2);
		dkResultSetCursor cursor = _dsdb2.execute(pQry);
		if ( cursor == null)
			return null;

		synchronized (this)
		{
		if ( _rrsc == null)
		{
		  _rrsc = new DKRemoteResultSetCursorImpDB2();
		}
		}
		_rrsc.addRemoveCursor(prev, cursor, 0);
		return _rrsc;

  }
  public dkRemoteRSCursor execute(DKCQExpr expr, int prev)
    throws DKException, RemoteException, Exception
  {
	  dkResultSetCursor cursor = _dsdb2.execute(expr);
	  if ( cursor == null)
		  return null;

	  synchronized (this) {
	  if ( _rrsc == null)
		  _rrsc = new DKRemoteResultSetCursorImpDB2();
	  }
	  _rrsc.addRemoveCursor(prev, cursor, 0);
	  return _rrsc;
  }
  public void executeWithCallback( dkQuery pQry, dkCallback callback)
    throws DKException, RemoteException, Exception
  {
	  return;
  }
  public void executeWithCallback(String stmt, short xtype, DKNVPair parms[], dkCallback callback)
    throws DKException, RemoteException, Exception
  {
	  return;
  }
  public void executeWithCallback( DKCQExpr expr, dkCallback callback)
    throws DKException, RemoteException, Exception
  {
	  return;
  }
  public dkQuery createQuery( String stmt, short rtype, DKNVPair parms[])
    throws DKException, RemoteException, Exception
  {
		return _dsdb2.createQuery(stmt, rtype, parms);
  }

  public dkQuery createQuery( DKCQExpr expr)
    throws DKException, RemoteException, Exception
  {
		return _dsdb2.createQuery(expr);
  }
  public dkDataObject addObject( dkDataObject pObj )
    throws DKException, RemoteException, Exception
  {

		((DKDDO) pObj).setDatastore(_dsdb2);
		// setDDO attaches the object and each of its top-level XDO items to _dsdb2 before the add;
		// a pObj that is not a DKDDO fails the cast with ClassCastException.
		setDDO( (DKDDO)pObj );
		_dsdb2.addObject(pObj);
     // Returns the argument reference itself, not a value from the internal call.
     return pObj;
  }
  public void deleteObject( dkDataObject pObj )
    throws DKException, RemoteException, Exception
  {
		((DKDDO) pObj).setDatastore(_dsdb2);
		setDDO( (DKDDO)pObj );
		_dsdb2.deleteObject(pObj);
  }
  public dkDataObject retrieveObject( dkDataObject pObj )
    throws DKException, RemoteException, Exception
  {

		((DKDDO) pObj).setDatastore(_dsdb2);
		// Rebinds the object and its XDO items, so the retrieve uses this server's datastore.
		setDDO( (DKDDO)pObj );
		_dsdb2.retrieveObject(pObj);
     // The caller receives pObj as passed in, after _dsdb2.retrieveObject has acted on it.
     return pObj;
  }
  public void updateObject( dkDataObject pObj )
    throws DKException, RemoteException, Exception
  {
		((DKDDO) pObj).setDatastore(_dsdb2);
		// The same rebinding happens before update and delete, as it does for add and retrieve.
		setDDO( (DKDDO) pObj );
		_dsdb2.updateObject(pObj);
  }

  public void commit()
    throws DKException, RemoteException, Exception
  {
		_dsdb2.commit();
  }

  public void rollback()
    throws DKException, RemoteException, Exception
  {
		_dsdb2.rollback();
  }


  // Methods inherited from dkDatastore
  public boolean isConnected()
    throws RemoteException, Exception
  {
    return _dsdb2.isConnected();
  }
  public String datastoreName()
    throws RemoteException, Exception
  {
    return _dsdb2.datastoreName();
  }
  public String datastoreType()
    throws RemoteException, Exception
  {
    return _dsdb2.datastoreType();
  }
  public DKHandle connection()
    throws RemoteException, Exception
  {
    return _dsdb2.connection();
  }
  public DKHandle handle(String hclass)
    throws RemoteException, Exception
  {
    return _dsdb2.handle(hclass);
  }
  public String userName()
    throws RemoteException, Exception
  {
    return _dsdb2.userName();
  }

//===============================================================
//  dkDatastoreAdmin Admin interface implemented by datastore
//===============================================================

  public dkCollection listDataSources()
    throws DKException, RemoteException, Exception
  {
		return _dsdb2.listDataSources();
  }
  public String[] listDataSourceNames()
    throws DKException, RemoteException, Exception
  {
		return _dsdb2.listDataSourceNames();
  }
  public Object listServers()
    throws DKException, RemoteException, Exception
  {
		return _dsdb2.listServers();
  }
  public Object listSchema()
    throws DKException, RemoteException, Exception
  {
	  return _dsdb2.listSchema();
  }
  public Object listSchemaAttributes(String schemaName)
    throws DKException, RemoteException, Exception
  {
	  return _dsdb2.listSchemaAttributes(schemaName);
  }
//===============================================================
//  dkDatastoreDef Admin interface implemented by datastore
//===============================================================

    public dkCollection listEntities()
      throws DKException, RemoteException, Exception
    {
		return _dsdb2.listEntities();
    }

    public String[] listEntityNames()
      throws DKException, RemoteException, Exception
    {
		return _dsdb2.listEntityNames();
    }

		public dkCollection listEntityAttrs(String entityName)
      throws DKException, RemoteException, Exception
    {
		 return _dsdb2.listEntityAttrs(entityName);

     }
		public String[] listEntityAttrNames(String entityName)
      throws DKException, RemoteException, Exception
    {
			return _dsdb2.listEntityAttrNames(entityName);
    }

    public dkDatastoreDef datastoreDef()
      throws DKException, RemoteException, Exception
    {
		return _dsdb2.datastoreDef();
    }
    public String registerMapping(DKNVPair mapInfo) throws DKException,RemoteException,Exception
    {
		  return _dsdb2.registerMapping(mapInfo);
    }
    public void unRegisterMapping(String mappingName) throws DKException,RemoteException,Exception
    {
		 _dsdb2.unRegisterMapping(mappingName);
    }
    public String[] listMappingNames() throws DKException,RemoteException,Exception
    {
		 return _dsdb2.listMappingNames();
    }
    public dkSchemaMapping getMapping(String mappingName) throws DKException,RemoteException,Exception
    {
		return _dsdb2.getMapping(mappingName);
    }

    // extensions are not supported here
    public dkExtension getExtension(String extensionName)throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
			return null;
    }

    public void addExtension(String extensionName,dkExtension extension)throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
    }

    public void removeExtension( String extensionName)throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
    }

    public String[] listExtensionNames() throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
			return null;
    }

    public DKDDO createDDO( String  mimeType, int dataType)throws DKException,RemoteException,Exception
    {
    		return _dsdb2.createDDO(mimeType, dataType);
    }
    public DKHandle environment()
    throws RemoteException, Exception
    {
		return _dsdb2.environment();
    }

// ====================================================
// internal methods not exposed in the interface
// ====================================================
DKRemoteDatastoreImpDB2(dkDatastore ds)
	throws RemoteException, Exception
{
	super();
	// Wraps a datastore that already exists; a ds that is not a DKDatastoreDB2 throws
	// ClassCastException here, and nothing is printed, unlike the public constructors.
	_dsdb2 = (DKDatastoreDB2)ds;
	super.setInternalDatastore(_dsdb2);

}
dkDatastore get_Datastore()
{
	// Returns the wrapped datastore, or null once destroy has run.
	return (dkDatastore) _dsdb2;
}
/**
 * Attach the DDO and its XDO data items to the internal datastore
 */
void setDDO(DKDDO ddo)
throws DKException, Exception, RemoteException
{
		ddo.setDatastore( _dsdb2);

		// Items are numbered from 1 to dataCount() inclusive, so with a count of 3 the loop reads
		// items 1, 2 and 3. Only top-level dkXDO items are rebound here; collections are not
		// walked, whereas DKRemoteDatastoreImpDD.setDDO does walk them.
		short count = ddo.dataCount();
		for (short i=1; i <= count; i++) {
			Object object1 = ddo.getData(i);
			if (object1 instanceof dkXDO)
			{
				((dkXDO)object1).setDatastore(_dsdb2);
			}
		}
}

/**
 * Destroy the object
 */
public void destroy()
	  throws DKException, RemoteException, Exception
{
		System.out.println( "------- remote DS DB2 destroy ---------------" );
		// The shared cursor is destroyed before the datastore it came from.
		if ( _rrsc != null)
		{
			_rrsc.destroy(); _rrsc=null;
		}
		// Clearing _dsdb2 and the base class reference leaves nothing that points at the destroyed
		// datastore.
		_dsdb2.destroy(); _dsdb2 = null;
		super.setInternalDatastore((dkDatastore)null);
}



}
