package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;

import java.io.Serializable;

/**
 * The DKFeatureDefQBIC class represents a feature definition in a QBIC catalog.
 */
public class DKFeatureDefQBIC extends dkAbstractAttrDef
                            implements DKConstantDL, DKMessageIdDL, Serializable
{
  /**
   * Passed as is to openCatalog when no database name has been set.
   */
  private String _dbname = ""; //$NON-NLS-1$
  private boolean _reCatalog = false;
  // current structure to hold the DK connection data
  private PConnectRecordQBIC _conStruct = null;
  private static final String copyright = "\n\nLicensed Materials - Property of Northwind\nNorthwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Northwind 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind.\n\n"; //$NON-NLS-1$

  /**
   * Construct an empty feature definition object.
   */
    public DKFeatureDefQBIC()
    {
    }

  /**
   * Constructs a feature definition object with datastore connection.
   *@param ds the binding datastore for this instance.
   *@exception DKException Base level exception.
   *@exception Exception java base level exception.
   */
  public DKFeatureDefQBIC(dkDatastore ds)
                     throws  DKException, Exception
  {
    // let the super class bind the datastore
    super(ds);
    // query the connect struct from the connect object
    PConnectRecordQBIC conRec = (PConnectRecordQBIC)_ds.getExtension("PConnectRecordQBIC");
    // define a new connect record
    _conStruct = new PConnectRecordQBIC();
    // The session values are copied into a record owned by this instance, so opening a catalog
    // here never writes into the datastore's own record. This relies on super(ds) having set _ds.
    int apiStruct = conRec.getApiEntryStruct();
    // store
    _conStruct.setApiEntryStruct(apiStruct);
    int session = conRec.getSession();
    // store
    _conStruct.setSession(session);
  }

  /**
   * Establish the datastore reference for this instance.
   */
  public void setDatastore(dkDatastore obj)
  {
    _ds = obj;
  }

  /**
   * Return the datastore reference for this instance.
   *@return a dkDatastore
   */
  public dkDatastore getDatastore()
  {
    return _ds;
  }

  /**
   * Add this feature to its catalog.
   *@exception DKException Base level exception.
   *@exception Exception java base level exception.
   */
  public void add()
                       throws  DKException, Exception
  {
    // get the catalog name
    String catalogName = getCatalogName();
    // get a handle toward the dsType specific implementation of the PDatastoreDefExtQBIC
    PDatastoreDefExtQBIC defImp = (PDatastoreDefExtQBIC) _ds.getExtension("PDatastoreDefImpQBIC");
    // without a connect structure of its own, use the one of the owning catalog definition
    if (_conStruct == null && _entityDef != null) {
        // Only used when this instance has no record of its own, as after the no-arg constructor.
        // _entityDef must then be a DKCatalogDefQBIC. openCatalog's returned record replaces
        // _conStruct and is reused by later add or del calls.
        _conStruct = ((DKCatalogDefQBIC)_entityDef).get_ConnectRecord();
    }
    //open the catalog
    _conStruct = defImp.openCatalog(_conStruct, _dbname, catalogName);
    try {
      // add the feature
      defImp.addFeature(_conStruct, _name, _reCatalog);
    } finally {
      //close the catalog
      defImp.closeCatalog(_conStruct);
    }
  }

  /**
   * Delete this feature definition object from its catalog.
   *@exception DKException Base level exception.
   *@exception Exception java base level exception.
   */
  public void del()
                  throws DKException, Exception
  {
    // get the catalog name
    String catalogName = getCatalogName();
    // get a handle toward the dsType specific implementation of the PDatastoreDefExtQBIC
    PDatastoreDefExtQBIC defImp = (PDatastoreDefExtQBIC) _ds.getExtension("PDatastoreDefImpQBIC");
    // without a connect structure of its own, use the one of the owning catalog definition
    if (_conStruct == null && _entityDef != null) {
        // Same fallback as in add(); the catalog is opened and closed around each single feature
        // operation.
        _conStruct = ((DKCatalogDefQBIC)_entityDef).get_ConnectRecord();
    }
    //open the catalog
    _conStruct = defImp.openCatalog(_conStruct, _dbname, catalogName);
    try {
      // delete the feature
      defImp.delFeature(_conStruct, _name);
    } finally {
      //close catalog
      defImp.closeCatalog(_conStruct);
    }
  }

  /**
   * Get the database name associated with the feature definition.
   *@return the dbname
   */
  public String getDatabaseName()
  {
    return _dbname;
  }

  /**
   * Set the database name associated with the feature definition.
   *@param dbname the database name
   */
  public void setDatabaseName(String dbname)
  {
    _dbname = dbname;
  }

  /**
   * Get the catalog name associated with the feature definition.
   *@return The catalog name
   */
  public String getCatalogName()
  {
    // The catalog name is stored as the entity name, so setEntityName and setCatalogName change
    // the same value.
    return getEntityName();
  }

  /**
   * Set the catalog name associated with the feature definition.
   *@param catalogName the catalog name
   */
  public void setCatalogName(String catalogName)
  {
    setEntityName(catalogName);
  }

  /**
   * Return the recatalog flag.
   *@return The recatalog flag.
   */
  public boolean getReCatalog()
  {
      return _reCatalog;
  }

  /**
   * Set the recatalog flag. It is passed on when the feature is added.
   *@param reCatalog the recatalog flag
   */
  public void setReCatalog(boolean reCatalog)
  {
      _reCatalog = reCatalog;
  }

  /**
   * For java garbage collection. This finalize method nulls out the reference.
   */
  protected void finalize()
  {
    // Clears only the datastore reference; the connect record stays as it is.
    _ds = null;
  }
}
