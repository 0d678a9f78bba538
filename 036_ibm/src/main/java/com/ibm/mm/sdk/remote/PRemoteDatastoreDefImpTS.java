package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreTS;
import com.ibm.mm.sdk.server.PDatastoreDefImpTS;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class provides the text search definitions for the datastore object
 * by delegating to the server-side text search definition extension.
 */
public class PRemoteDatastoreDefImpTS extends UnicastRemoteObject implements PRemoteDatastoreDefTS {

  /**
   * Constructor
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public PRemoteDatastoreDefImpTS() throws DKException, RemoteException, Exception {
    // Exports this object for RMI; a failure to export surfaces as RemoteException.
    super();
    // Field initializers run before this line, so the default name is printed, never one set
    // later.
    System.out.println("------- remote " + _extName + " is created -----------");
    _ds = null;
  }

  /**
   * Retrieve the name of remote datastore extension.
   *
   * @return The name string provided by the extension.
   * @exception RemoteException
   * @exception Exception
   */
  public String getName() throws RemoteException, Exception {
    return _extName;
  }

  /**
   * Set the name of remote datastore extension.
   *
   * @param n The name string for the extension.
   * @exception RemoteException
   * @exception Exception
   */
  public void setName(String n) throws RemoteException, Exception {
    // Changes only the reported name, not which server extension is used.
    _extName = n;
  }

  /**
   * Set the remote datastore to the extension.
   *
   * @param remoteDatastore The dkRemoteDatastore object.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void setDatastore(dkRemoteDatastore remoteDatastore) throws DKException, RemoteException, Exception {
    // Only the text search remote datastore is accepted; any other kind fails this cast with
    // ClassCastException.
    _ds = (DKRemoteDatastoreImpTS)remoteDatastore;
    _dsts = (DKDatastoreTS)_ds.get_Datastore();
    // The lookup key is fixed and independent of _extName. The extension found here serves every
    // delegating method until setDatastore runs again.
    _ext = (PDatastoreDefImpTS)_dsts.getExtension("PDatastoreDefImpTS");
  }

  /**
   * Get the remote datastore for the extension.
   *
   * @return The dkRemoteDatastore object.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    return (dkRemoteDatastore)_ds;
  }

  /**
   * Get an index class definition.
   *
   * @param name Index class name.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkEntityDef The index class definition object.
   */
  public dkEntityDef getEntity(String name) throws DKException, RemoteException, Exception {
    dkEntityDef ee;
    // Needs setDatastore first, because _ext is null before that.
    ee = _ext.getEntity(name);
    return ee;
  }

  /**
   * List index class definitions.
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection The collection of index class definitions.
   */
  public dkCollection listEntities() throws DKException, RemoteException, Exception {
    dkCollection coll;
    coll = _ext.listEntities();
    return coll;
  }

  /**
   * Create an index class.
   *
   * @param def Index class definition object.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void add(dkEntityDef def) throws DKException, RemoteException, Exception {
    // Creation and deletion are done entirely by the server extension. Nothing is cached here, so
    // there is no local state to refresh afterwards.
    _ext.add(def);
    return;
  }

  /**
   * Delete an existing index class.
   *
   * @param def Index class definition object.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void del(dkEntityDef def) throws DKException, RemoteException, Exception {
    _ext.del(def);
    return;
  }

  /**
   * Release the references to the datastore objects.
   *
   * @exception Throwable
   */
  protected void finalize() throws Throwable {
    // Drops the cached references before super.finalize runs.
    _ds = null;
    _dsts = null;
    _ext = null;

    super.finalize();
  }


  private DKDatastoreTS _dsts = null;
  private PDatastoreDefImpTS _ext = null;
  private String _extName = "PRemoteDatastoreDefImpTS";
  private DKRemoteDatastoreImpTS _ds;

  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
