/*
 * Creates result set cursors on a server DL datastore for remote clients and hands them out
 * through a single shared DKRemoteResultSetCursorImpDL per instance. setDatastore must run first,
 * because it fills _ext from the datastore extension named "PResultSetCursorOptImpDL". A client
 * first takes an id from getClientId, then passes it to createResultSetCursor or
 * createResultSetCursorEmpty. Each new server cursor is handed to the shared remote cursor
 * together with that id, and every client gets back the same shared object. finalize destroys that
 * shared object.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.PResultSetCursorOptImpDL;

import java.rmi.RemoteException;

public class PRemoteResultSetCursorOptImpDL extends java.rmi.server.UnicastRemoteObject
  implements PRemoteResultSetCursorOptDL
{
  private DKRemoteDatastoreImpDL   _ds = null;
  private DKDatastoreDL          _dsdl = null;
  private PResultSetCursorOptImpDL _ext = null;
  private String                   _extName;
  /**
   * Created lazily on the first cursor request and then reused for all clients; the client id is
   * the only thing that tells their cursors apart.
   */
  private dkRemoteRSCursor          _rrsc = null;

  /**
   * Last id handed out by getClientId; it is guarded by this object's monitor.
   */
  private int                   _clientCnt = 0;

  public PRemoteResultSetCursorOptImpDL() throws DKException, RemoteException, Exception
  {
    _extName = "PRemoteResultSetCursorOptImpDL";

    System.out.println("------- remote " + _extName + " is created -----------");

    _ds = null;
  }

  public String getName() 
	throws java.rmi.RemoteException, java.lang.Exception
  {
    return _extName;
  }

  public void setName(String name)
    throws java.rmi.RemoteException,
    java.lang.Exception
  {
    _extName = name;
  } 

  public void setDatastore(dkRemoteDatastore ds) 
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {


    _ds = (DKRemoteDatastoreImpDL)ds;
    _dsdl = (DKDatastoreDL)_ds.get_Datastore();
    _ext = (PResultSetCursorOptImpDL)_dsdl.getExtension("PResultSetCursorOptImpDL");
  }


  public dkRemoteDatastore getDatastore() 
    throws com.ibm.mm.sdk.common.DKException,
    java.rmi.RemoteException,
    java.lang.Exception
  {


    return (dkRemoteDatastore)_ds;
  }

  public dkRemoteRSCursor createResultSetCursor( String   searchTemplName, 
                                       	   String   resultTemplName,
                                       	   boolean  wantAttributeDef,
                                       	   int      cursorType,
                                       	   int      maxRows, 
                                       	   int      queryTimeLimit,
                                       	   String[] textSearchParts,
                                       	   int[]    itemTypes,
                                       	   short    querySCTypes,
                                       	   int      totalWeight,
                                       	   String[] compNames,
                                       	   String[] collectionNames
					   ,int clientId )
	throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
  {

    // The server cursor is built outside any lock, so slow queries from different clients can run
    // at the same time.
    dkResultSetCursor rsc = _ext.createResultSetCursor(
				   searchTemplName, 
				   resultTemplName,
				   wantAttributeDef,
				   cursorType,
				   maxRows, 
				   queryTimeLimit,
				   textSearchParts,
				   itemTypes,
				   querySCTypes,
				   totalWeight,
				   compNames,
				   collectionNames );

 // Only the null check and the creation are synchronized, so two concurrent first calls cannot
 // create two shared objects and lose a registration.
 synchronized (this) { if (_rrsc == null) _rrsc = new DKRemoteResultSetCursorImpDL(); }
    // Hands the new server cursor and the caller's id to the shared object, then returns that same
    // shared object to the caller.
    _rrsc.addRemoveCursor(clientId,rsc,0);
    return _rrsc;
  }

  public dkRemoteRSCursor createResultSetCursorEmpty(int clientID) 
   throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
    java.lang.Exception
  {
    // Builds a cursor with no query and registers it the same way as createResultSetCursor.
    dkResultSetCursor rsc = _ext.createResultSetCursorEmpty();
    synchronized (this) { if (_rrsc == null) _rrsc = new DKRemoteResultSetCursorImpDL(); }
    _rrsc.addRemoveCursor(clientID,rsc,0);
    return _rrsc;
  }
  /**
   * Synchronized so two concurrent callers never read the same counter value.
   */
  public synchronized int getClientId()
    throws java.rmi.RemoteException,
    java.lang.Exception
  {
    _clientCnt++;
    // Keeps ids in the range 1 to 90000000. For example, when the counter is 90000000 the
    // increment gives 90000001, which is reset to 1, so 0 is never returned.
    if (_clientCnt>90000000)
	_clientCnt=1;
    return (_clientCnt);
  }

  /**
   * Runs only when the garbage collector reclaims this object. It destroys the shared remote
   * cursor, and with it the cursors of every client, before calling the superclass finalizer.
   */
  protected void finalize() throws Throwable
  {
    _ds = null;
    _dsdl = null; 
    _ext = null;
    if (_rrsc != null){
      _rrsc.destroy(); //delete cursor
      _rrsc = null;
    }
    super.finalize();
  }

  private static final String copyright = 
   "\n\n" +      
   "Licensed Materials - Property of Acme Software\n" +
   "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +      
   "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
}
