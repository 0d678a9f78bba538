/*
 * Declares remote operations that manage databases, the catalogs within a database, and the
 * features of a catalog. addCatalog, delCatalog, openCatalog and closeCatalog each return a
 * PConnectRecordQBIC, and listFeatures, addFeature and delFeature each take one, so a record
 * returned by one call can be passed to a later call. Every method declares java.lang.Exception
 * together with java.rmi.RemoteException.
 */
package com.ibm.mm.sdk.remote;

public interface PRemoteDatastoreDefQBIC
        extends dkRemoteDSExtension
{
    public java.lang.String getName()
      throws java.rmi.RemoteException, java.lang.Exception;

    public void setName(java.lang.String name)
      throws java.rmi.RemoteException, java.lang.Exception;

    public void setDatastore(dkRemoteDatastore ds)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public dkRemoteDatastore getDatastore()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public com.ibm.mm.sdk.common.dkCollection listDatabases()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Catalogs are listed for a single database, which is named by string.
     */
    public com.ibm.mm.sdk.common.dkCollection listCatalogs(java.lang.String databaseName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Takes a connect record rather than database and catalog names.
     */
    public com.ibm.mm.sdk.common.dkCollection listFeatures(com.ibm.mm.sdk.internal.PConnectRecordQBIC crQBIC)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public void addDatabase(java.lang.String databaseName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public void delDatabase(java.lang.String databaseName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * addCatalog, delCatalog and openCatalog take the current record together with database and
     * catalog names, and each returns a record.
     */
    public com.ibm.mm.sdk.internal.PConnectRecordQBIC addCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC crQBIC, java.lang.String databaseName, java.lang.String catalogName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public com.ibm.mm.sdk.internal.PConnectRecordQBIC delCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC crQBIC, java.lang.String databaseName, java.lang.String catalogName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public com.ibm.mm.sdk.internal.PConnectRecordQBIC openCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC crQBIC, java.lang.String databaseName, java.lang.String catalogName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Needs only the record and returns a record.
     */
    public com.ibm.mm.sdk.internal.PConnectRecordQBIC closeCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC crQBIC)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Adds a named feature through a record, together with a boolean flag.
     */
    public void addFeature(com.ibm.mm.sdk.internal.PConnectRecordQBIC crQBIC, java.lang.String featureName, boolean flag)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public void delFeature(com.ibm.mm.sdk.internal.PConnectRecordQBIC crQBIC, java.lang.String featureName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
}
