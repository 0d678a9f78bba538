/*
 * Declares database, catalog and feature operations for a remote datastore extension. Databases
 * are addressed by name alone. Catalogs are addressed by a PConnectRecordQBIC together with a
 * database and catalog name, and features by that record alone. openCatalog, addCatalog,
 * delCatalog and closeCatalog each return a PConnectRecordQBIC, so a caller can pass the returned
 * record on to the feature methods and to later catalog calls.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;

import java.rmi.RemoteException;

public abstract interface PRemoteDatastoreDefQBIC
  extends dkRemoteDSExtension
{
  /**
   * Takes and returns a PConnectRecordQBIC, with the same argument list as openCatalog and
   * delCatalog.
   */
  public abstract PConnectRecordQBIC addCatalog(PConnectRecordQBIC connectRecord, String databaseName, String catalogName)
    throws DKException, RemoteException, Exception;

  public abstract void addDatabase(String databaseName)
    throws DKException, RemoteException, Exception;

  /**
   * Takes a connect record, as delFeature and listFeatures do, plus a feature name and a boolean
   * flag that delFeature lacks.
   */
  public abstract void addFeature(PConnectRecordQBIC connectRecord, String featureName, boolean enable)
    throws DKException, RemoteException, Exception;

  /**
   * Takes only the connect record, with no database or catalog name, yet still returns a record
   * like the other catalog calls.
   */
  public abstract PConnectRecordQBIC closeCatalog(PConnectRecordQBIC connectRecord)
    throws DKException, RemoteException, Exception;

  public abstract PConnectRecordQBIC delCatalog(PConnectRecordQBIC connectRecord, String databaseName, String catalogName)
    throws DKException, RemoteException, Exception;

  public abstract void delDatabase(String databaseName)
    throws DKException, RemoteException, Exception;

  public abstract void delFeature(PConnectRecordQBIC connectRecord, String featureName)
    throws DKException, RemoteException, Exception;

  public abstract dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception;

  public abstract String getName()
    throws RemoteException, Exception;

  public abstract dkCollection listCatalogs(String databaseName)
    throws DKException, RemoteException, Exception;

  public abstract dkCollection listDatabases()
    throws DKException, RemoteException, Exception;

  public abstract dkCollection listFeatures(PConnectRecordQBIC connectRecord)
    throws DKException, RemoteException, Exception;

  public abstract PConnectRecordQBIC openCatalog(PConnectRecordQBIC connectRecord, String databaseName, String catalogName)
    throws DKException, RemoteException, Exception;

  public abstract void setDatastore(dkRemoteDatastore datastore)
    throws DKException, RemoteException, Exception;

  public abstract void setName(String name)
    throws RemoteException, Exception;
}
