package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Catalog members work on PConnectRecordQBIC records, and addCatalog, delCatalog, openCatalog and
 * closeCatalog each return a record. Callers should use the returned record rather than assume the
 * argument was changed in place.
 */
public interface PDatastoreDefExtQBIC extends dkExtension {

  /**
   * List the QBIC databases in the current datastore.
   * @return A collection of databases.
   * @throws DKException If an error occurs.
   */
  dkCollection listDatabases() throws DKException, Exception;

  /**
   * List the QBIC catalogs in the specified database.
   * @param databaseName The name of the database.
   * @return A collection of catalogs.
   * @throws DKException If an error occurs.
   */
  dkCollection listCatalogs(String databaseName)
    throws DKException, Exception;

  /**
   * List the QBIC features for the active catalog definition.
   * @param catDef The catalog record.
   * @return A collection of DKFeatureDefs.
   * @throws DKException If an error occurs.
   */
  dkCollection listFeatures(PConnectRecordQBIC catDef)
    throws DKException, Exception;

  /**
   * Add a database in the current datastore.
   * @param databaseName The database to add.
   * @throws DKException If an error occurs.
   */
  void addDatabase(String databaseName)
    throws DKException, Exception;

  /**
   * Delete a database from the current datastore.
   * @param databaseName The database to delete.
   * @throws DKException If an error occurs.
   */
  void delDatabase(String databaseName)
    throws DKException, Exception;

  /**
   * Create a catalog in the specified database.
   * @param catDef The catalog to add.
   * @param password The password.
   * @param databaseName The name of the database.
   * @return A PConnectRecordQBIC of the catalog definition added.
   * @throws DKException If an error occurs.
   */
  PConnectRecordQBIC addCatalog(PConnectRecordQBIC catDef,
    String password,
    String databaseName) throws DKException, Exception;

  /**
   * Delete a catalog from the specified database.
   * @param catDef The catalog to delete.
   * @param password The password.
   * @param databaseName The name of the database.
   * @return A PConnectRecordQBIC of the catalog definition deleted.
   * @throws DKException If an error occurs.
   */
  PConnectRecordQBIC delCatalog(PConnectRecordQBIC catDef,
    String password,
    String databaseName) throws DKException, Exception;

  /**
   * Open a catalog in the specified database.
   * @param catDef The catalog to open
   * @param password The password.
   * @param databaseName The name of the database.
   * @return A PConnectRecordQBIC of the catalog definition opened.
   * @throws DKException If an error occurs.
   */
  PConnectRecordQBIC openCatalog(PConnectRecordQBIC catDef,
    String password,
    String databaseName) throws DKException, Exception;

  /**
   * Close a catalog.
   * @param catDef The catalog to close.
   * @return A PConnectRecordQBIC of the catalog definition closed.
   * @throws DKException If an error occurs.
   */
  PConnectRecordQBIC closeCatalog(PConnectRecordQBIC catDef)
    throws DKException, Exception;

  /**
   * Add a feature to the current catalog.
   * @param catDef The catalog definition to use.
   * @param feature A dkFeatureDef feature string.
   * @throws DKException If an error occurs.
   */
  void addFeature(PConnectRecordQBIC catDef,
    String feature, boolean debug)
    throws DKException, Exception;

  /**
   * Delete a feature from the current catalog.
   * @param catDef The catalog definition to use.
   * @param feature A dkFeatureDef feature string.
   * @throws DKException If an error occurs.
   */
  void delFeature(PConnectRecordQBIC catDef, String feature)
    throws DKException, Exception;
}
