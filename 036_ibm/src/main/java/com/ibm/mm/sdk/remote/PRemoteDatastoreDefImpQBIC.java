package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.server.DKDatastoreQBIC;
import com.ibm.mm.sdk.server.PDatastoreDefImpQBIC;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class provides the QBIC definitions for the datastore object
 * by delegating to the server-side QBIC definition extension.
 */
public class PRemoteDatastoreDefImpQBIC extends UnicastRemoteObject
                                         implements PRemoteDatastoreDefQBIC {

  /**
   * Constructor
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public PRemoteDatastoreDefImpQBIC() throws DKException, RemoteException, Exception {
    // Exporting through UnicastRemoteObject makes this object callable over RMI once construction
    // ends; a RemoteException here means the export itself failed.
    super();
    // Field initializers have already run, so this always prints the default extension name; a
    // later setName is not reflected here.
    System.out.println("------- remote " + _extName + " is created -----------");
    // Nothing is bound yet. _dsqbic and _ext stay null until setDatastore runs, so every
    // delegating method needs that call first.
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
    // Changes only the name reported by getName; setDatastore still finds the server extension by
    // its fixed key.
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
    // Throws ClassCastException unless a QBIC remote datastore is passed. _ds is assigned first,
    // so if a later step fails, _ds is already replaced while _dsqbic and _ext keep their previous
    // values.
    _ds = (DKRemoteDatastoreImpQBIC)remoteDatastore;
    _dsqbic = (DKDatastoreQBIC)_ds.get_Datastore();
    // The key must equal the name the server datastore holds this extension under. The result is
    // cached, and every call below reaches this one instance until setDatastore runs again.
    _ext = (PDatastoreDefImpQBIC)_dsqbic.getExtension("PDatastoreDefImpQBIC");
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
    // Null until setDatastore has run.
    return (dkRemoteDatastore)_ds;
  }

  /**
   * Return a collection with all QBIC databases defined.
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection The collection of database vectors.
   */
  public dkCollection listDatabases() throws DKException, RemoteException, Exception {
    dkCollection collRet = null;
    // Pure delegation to the server extension; its exceptions pass to the caller with no wrapping
    // or retry here.
    collRet = _ext.listDatabases();
    return(collRet);
  }

  /**
   * Return a collection with all QBIC catalogs defined for
   * a particular database.
   *
   * @param databaseName the database name.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection The collection of catalog vectors.
   */
  public dkCollection listCatalogs(String databaseName) throws DKException, RemoteException, Exception {
    dkCollection collCatalogs = null;
    collCatalogs = _ext.listCatalogs(databaseName);
    return collCatalogs;
  }

  /**
   * Return a collection with all QBIC features.
   *
   * @param connectRec the connection record for the matching catalog.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection The collection of QBIC features.
   */
  public dkCollection listFeatures(PConnectRecordQBIC connectRec) throws DKException, RemoteException, Exception {
    dkCollection collRet = null;
    collRet = _ext.listFeatures(connectRec);
    return collRet;
  }

  /**
   * Add a QBIC database.
   *
   * @param databaseName the database name.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void addDatabase(String databaseName) throws DKException, RemoteException, Exception {
    _ext.addDatabase(databaseName);
    return;
  }

  /**
   * Remove a QBIC database.
   *
   * @param databaseName the database name.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void delDatabase(String databaseName) throws DKException, RemoteException, Exception {
    _ext.delDatabase(databaseName);
    return;
  }

  /**
   * Add a QBIC catalog.
   *
   * @param connectRec the connection record for the matching
   * database.
   * @param catalogName the catalog name.
   * @param catalogPath the path of the catalog.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return PConnectRecordQBIC
   */
  public PConnectRecordQBIC addCatalog(PConnectRecordQBIC connectRec,
                                       String catalogName, String catalogPath) throws DKException, RemoteException, Exception {
    PConnectRecordQBIC connectRecRet = null;
    // Returns whatever record the server extension gives back; no copy or check is made here.
    connectRecRet = _ext.addCatalog(connectRec, catalogName, catalogPath);
    return(connectRecRet);
  }

  /**
   * Delete a QBIC catalog.
   *
   * @param connectRec the connection record for the matching
   * database.
   * @param catalogName the catalog name.
   * @param catalogPath the path of the catalog.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return PConnectRecordQBIC
   */
  public PConnectRecordQBIC delCatalog(PConnectRecordQBIC connectRec,
                                       String catalogName, String catalogPath) throws DKException, RemoteException, Exception {
     PConnectRecordQBIC connectRecRet = null;
     connectRecRet = _ext.delCatalog(connectRec, catalogName, catalogPath);
     return(connectRecRet);
   }

  /**
   * Open a QBIC catalog, establish a valid connection record.
   *
   * @param connectRec the connection record for the matching
   * database.
   * @param catalogName the catalog name.
   * @param password the catalog password.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return PConnectRecordQBIC
   */
  public PConnectRecordQBIC openCatalog(PConnectRecordQBIC connectRec,
                                        String catalogName, String password) throws DKException, RemoteException, Exception {
     PConnectRecordQBIC connectRecRet;
     // The password goes straight to the server extension; this class neither checks nor stores
     // it.
     connectRecRet = _ext.openCatalog(connectRec, catalogName, password);
     return(connectRecRet);
  }

  /**
   * Close a QBIC catalog connection.
   *
   * @param connectRec the connection record for the matching catalog.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return PConnectRecordQBIC
   */
  public PConnectRecordQBIC closeCatalog(PConnectRecordQBIC connectRec) throws DKException, RemoteException, Exception {
    PConnectRecordQBIC connectRecRet;
    connectRecRet = _ext.closeCatalog(connectRec);
    return(connectRecRet);
  }

  /**
   * Activate a QBIC feature to a particular catalog.
   *
   * @param connectRec the connection record for the matching catalog.
   * @param featureName the name of the feature.
   * @param editMode a boolean value of true or false indicating the
   * feature should be edited or created.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void addFeature(PConnectRecordQBIC connectRec,
                         String featureName, boolean editMode) throws DKException, RemoteException, Exception {
      // editMode is forwarded unchanged; the choice between editing and creating is left to the
      // server extension.
      _ext.addFeature(connectRec, featureName, editMode);
      return;
  }

  /**
   * Delete a QBIC feature from a particular catalog.
   *
   * @param connectRec the connection record for the matching catalog.
   * @param featureName the name of the feature.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void delFeature(PConnectRecordQBIC connectRec,
                         String featureName) throws DKException, RemoteException, Exception {
      _ext.delFeature(connectRec, featureName);
      return;
  }

  /**
   * Release the references to the datastore objects.
   *
   * @exception Throwable
   */
  protected void finalize() throws Throwable {
    // Clearing the cached references lets the server datastore and extension be reclaimed
    // independently of this object; super.finalize runs last.
    _ds = null;
    _dsqbic = null;
    _ext = null;

    super.finalize();
  }


  /**
   * _dsqbic and _ext are set together by setDatastore and cleared together by finalize.
   */
  private DKDatastoreQBIC _dsqbic = null;
  private PDatastoreDefImpQBIC _ext = null;
  private String _extName = "PRemoteDatastoreDefImpQBIC";
  private DKRemoteDatastoreImpQBIC _ds;

  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
