package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;

import java.io.Serializable;

/**
*  DKFeatureDefQBIC is the class mapping to a QBIC feature parameter of a image collection in Content Manager.
*
*  @see dkAbstractAttrDef
*/

public class DKFeatureDefQBIC extends dkAbstractAttrDef
		implements DKConstantDL, DKMessageIdDL, Serializable
{
	/**
	  *  Constructs a new empty DKFeatureDefQBIC
	*/
	public DKFeatureDefQBIC()
	{
		super();
		_dbname = "";
		_reCatalog = false;
		_conStruct = null;
	}

	/**
    *  Constructs a DKFeatureDefQBIC given a dkDatastore interface
    *
    * @param ds The dkDatastore interface
    *
    * @exception DKException, Exception
    *
    */
    public DKFeatureDefQBIC(dkDatastore ds)
                    throws DKException, Exception
	{
		// The datastore must supply a PConnectRecordQBIC extension, or the cast fails.
		super(ds);
		_dbname = "";
		_reCatalog = false;
		_conStruct = null;

		// Get the extension
		PConnectRecordQBIC conRecTemp = (PConnectRecordQBIC)
		_ds.getExtension("PConnectRecordQBIC");

		// A new record is filled with the datastore record's API entry struct and session, so this
		// definition does not hold the datastore's record object.
		_conStruct = new PConnectRecordQBIC();

		// Get and set the API entry structure
		// to be used for the connection record
		int iDKQuerySearchContext = conRecTemp.
		getApiEntryStruct();
		_conStruct.setApiEntryStruct(
		iDKQuerySearchContext);

		// Get and set the session
		// to be used for the connection record
		int iSessionId = conRecTemp.getSession();
		_conStruct.setSession(iSessionId);
	}

	/**
	 * Sets datastore.
     *
     * @param ds The physical datastore
	*/
	public void setDatastore( dkDatastore ds )
	{
		_ds = ds;
	}

	/**
	 * Gets datastore
     *
     * @return physical datastore
	*/
	public dkDatastore getDatastore()
	{
		return _ds;
	}

  	/**
	  *  Adds the feature.
  	  *
  	  * @exception DKException, Exception
	*/
	public void add() throws DKException, Exception
    {
		String        catName = getCatalogName();

		// Obtain implementation instance from datastore
		PDatastoreDefExtQBIC datastoreDefQBIC =
		(PDatastoreDefExtQBIC)
		_ds.getExtension(
		"PDatastoreDefImpQBIC");

    	// Use the catalog's connection record if none is set.
    	if (_conStruct == null && _entityDef != null)
      	{
			// This is reached only when no record is set, as after the no-arg constructor.
			// _entityDef must be a DKCatalogDefQBIC, or the cast fails.
			_conStruct = ((DKCatalogDefQBIC) _entityDef).get_ConnectRecord();
      	}

		// The record returned by openCatalog replaces _conStruct and is the one used by the
		// feature call and by closeCatalog.
		_conStruct =
		datastoreDefQBIC.openCatalog(
		_conStruct,
		_dbname,
		catName);

		try {
		datastoreDefQBIC.addFeature(
		_conStruct,
		_name,
		_reCatalog);
		} finally {
		datastoreDefQBIC.closeCatalog(
		_conStruct);
		}

		return;
	}

	/**
	  * Deletes the feature.
       *
       *  @exception    DKException, Exception
	*/
	public void del() throws DKException, Exception
	{
		String        catName = getCatalogName();

		// Obtain implementation instance from datastore
		PDatastoreDefExtQBIC datastoreDefQBIC =
		(PDatastoreDefExtQBIC)
		_ds.getExtension(
		"PDatastoreDefImpQBIC");

    	// Use the catalog's connection record if none is set.
    	if (_conStruct == null && _entityDef != null)
      	{
			_conStruct = ((DKCatalogDefQBIC) _entityDef).get_ConnectRecord();
      	}

		_conStruct =
		datastoreDefQBIC.openCatalog(
		_conStruct,
		_dbname,
		catName);

		try {
		datastoreDefQBIC.delFeature(
		_conStruct,
		_name);
		} finally {
		datastoreDefQBIC.closeCatalog(
		_conStruct);
		}

		return;
	}

	/**
       *  Gets the Image Manager database (SS) that corresponds to the Document Manager (CS)
       * attribute definition.
	  *
	  *  @return The Image Manager database name
	*/
	public String getDatabaseName()
	{
		return _dbname;
	}

	/**
	  *  Sets the image Manager database (SS) associated with this  definition.
	  *  @param databaseName The Image Manager database name.
    */
	public void setDatabaseName(String databaseName)
	{
		_dbname = databaseName;
	}

	/**
	  *  Gets the Image Manager catalog (SS) that corresponds to the Document Manager (CS)
       * attribute definition.
	  *
	  *  @return The Image Manager catalog name
	*/
	public String getCatalogName()
	{
		// The catalog name is stored as the entity name, so setCatalogName and setEntityName
		// change the same value.
		return (getEntityName());
	}

	/**
	  *  Sets the Image Manager catalog (SS) that corresponds to the Document Manager (CS)
       *  @param catalogName The catalog name.
	*/
	public void setCatalogName(String catalogName)
	{
		setEntityName(catalogName);
	}

	/**
	  *  Gets the recatalog option (default false).
	  *
	  *  @return        The recatalog option.
	*/
	public boolean getReCatalog()
	{
		return _reCatalog;
	}

	/**
	  *  Sets the recatalog option.
	  *  @param reCatalog   The recatalog option.
	*/
	public void setReCatalog(boolean reCatalog)
	{
		_reCatalog = reCatalog;
	}

	/**
    * Frees internal resources during garbage collection.
    */
	protected void finalize()
	{
		_ds = null;
	}

	/* ----------------- private -----------------*/
	private String _dbname;
	private boolean _reCatalog;
	private PConnectRecordQBIC _conStruct;

}
