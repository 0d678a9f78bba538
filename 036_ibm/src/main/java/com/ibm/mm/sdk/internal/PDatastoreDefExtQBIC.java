/*
 * Declares extension operations for databases, catalogs and catalog features. Adding, deleting,
 * opening and closing a catalog each take a PConnectRecordQBIC and return one. Feature operations
 * pick their catalog through that record rather than by name. Databases are added, deleted and
 * listed by name, and catalogs are listed per database name.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Extension methods for the QBIC datastore definition.
 */

public interface PDatastoreDefExtQBIC extends dkExtension 
{
  /**
   * The logon and logfile strings go to add, delete and open, but closeCatalog takes only the
   * record.
   */
  public PConnectRecordQBIC addCatalog(PConnectRecordQBIC connectRec,String logon,String logfile) throws DKException,Exception;
  public PConnectRecordQBIC delCatalog(PConnectRecordQBIC connectRec,String logon,String logfile) throws DKException,Exception;
  public PConnectRecordQBIC openCatalog(PConnectRecordQBIC connectRec,String logon,String logfile) throws DKException,Exception;
  public PConnectRecordQBIC closeCatalog(PConnectRecordQBIC connectRec) throws DKException,Exception;
  public dkCollection listCatalogs(String databaseName) throws DKException,Exception;
  public void addFeature(PConnectRecordQBIC connectRec,String featureName,boolean status) throws DKException,Exception;
  public void delFeature(PConnectRecordQBIC connectRec,String featureName) throws DKException,Exception;
  public dkCollection listFeatures(PConnectRecordQBIC connectRec) throws DKException,Exception; 
  public void addDatabase(String databaseName) throws DKException,Exception;
  public void delDatabase(String databaseName) throws DKException,Exception;
  public dkCollection listDatabases() throws DKException,Exception;

}
