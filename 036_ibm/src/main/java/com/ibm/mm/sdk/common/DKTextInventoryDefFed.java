package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;

import java.io.Serializable;

/**
* A class <b>DKTextInventoryDefFed </b> defines 
* an entry of text index repository associated with a library server.
* <p>
* A DKTextInventoryDefFed is added or removed through the 
* add() and del() methods of this class.
*/

public class DKTextInventoryDefFed implements Serializable
{
    /**
     * Gets the grouped text index name. 
     * @return String.  The string value of text index name.
     */
    public String getIndexName()
    {
        return _indexName;
    }

    /**
     * Sets the grouped text index name. 
     * 
     * @param str String. The string value of text index name.
     */
    public void setIndexName(String str)
    {
        _indexName = str;
    }

    /**
     * Gets the name of the library server that this object is affiliated with.
     * @return String  The string value of the library server name.
     */
    public String getServerName()
    {
        return _serverName;
    }

    /**
     * Sets the name of the library server that this object is affiliated with.
     * 
     * @param str String. The string value of the library server name.
     */
    public void setServerName(String str)
    {
        _serverName = str;
    }

    /**
     * Gets the inventory ID of the grouped text inventory.
     * <p>
     * @return int  The integer value of the inventory ID.
     */
    public int getInventoryID()
    {
        return _invID;
    }

    /**
     * Sets the inventory ID of the grouped text inventory. 
     * <p>
     * @param invID int. The inventory ID.
     */
    public void setInventoryID(int invID)
    {
        _invID = invID;
    }    

    /**
     * Gets the server ID of the grouped text inventory.
     * <p>
     * @return int  The integer value of the server ID.
     */
    public int getServerID()
    {
        return _serverID;
    }

    /**
     * Sets the server ID of the grouped text inventory model. 
     * <p>
     * @param servNum int. The server ID.
     */
    public void setServerID(int servNum)
    {
         _serverID = servNum;
    }

    /**
     * Returns the status flag of the grouped text inventory model.
     * 
     * @return short.  The status of the grouped text model
     */
    public short getStatus()
    {
        return _status;
    }

    /**
     * Sets the status flag of the grouped text inventory model.
     * 
     * @param status short.  The status of the grouped text model
     */
    public void setStatus(short status)
    {
         _status = status;
    }

    /**
     * Constructs a grouped text inventory model.
     */
    public DKTextInventoryDefFed()
    {
    }

    /**
     * Constructs a grouped text inventory model associated with the given datastore.
     *
     * @param  ds dkDatastore defined for this model.
     * @exception Exception  An error occurred.
     * @exception DKException  Datastore specific error.<br>
     */
    public DKTextInventoryDefFed(dkDatastore ds) throws Exception, DKException
    {
        // This constructor resolves the admin and inventory manager right away. The no-argument
        // constructor leaves them null, and add() or del() resolve them on first use.
        setDatastore(ds);
        // Fails with ClassCastException unless the datastore definition is a DKDatastoreDefFed
        // whose admin is a DKDatastoreAdminFed.
        _dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed)ds.datastoreDef()).datastoreAdmin();
        _dsInv   = _dsAdmin.inventoryManagement();
    }

    /**
     * Set the datastore associated with this <I>DKTextInventoryDefFed</I> object.
	 * 
     * @param  ds dkDatastore to be associated with the grouped text model.
     */
    public void setDatastore(dkDatastore ds)
    {
        _ds = ds;
    }

    /**
     * Gets the datastore associated with this <I>DKTextInventoryDefFed</I> object.
     * @return  dkDatastore  dkDatastore associated with the grouped text inventory model.
     */
    public dkDatastore getDatastore()
    {
        return _ds;
    }

    /**
     * Adds the grouped text inventory definition to the back end server.
     * 
     * @exception Exception  An error occurred.
     * @exception DKException  Datastore specific error.
     * @see com.ibm.mm.sdk.common.DKTextInventoryDefFed#del()
     * @see com.ibm.mm.sdk.common.DKServerInventoryMgmtFed 
     */
    public void add() throws DKException, Exception
    {
        // Without a datastore, error 458 is thrown before any lookup is attempted.
        if (_ds == null)
        {
            throw new DKException(DKMessage.getMessage(458),
                                  458);
        }
        // Resolved once only; later calls reuse the cached manager even if setDatastore has since
        // changed _ds.
        if (_dsInv == null)
        {
            _dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
            _dsInv   = _dsAdmin.inventoryManagement();
        }    
        // The whole object is handed over, so the manager reads the index name, server name and
        // IDs from this instance.
        _dsInv.addTextInventory(this);
        return;
    }

    /**
     * Removes the grouped text inventory definition of this server name. 
     * <p>
     * @exception DKException Datastore specific error.
     * @see com.ibm.mm.sdk.common.DKTextInventoryDefFed#add()
     * @see com.ibm.mm.sdk.common.DKServerInventoryMgmtFed 
     */
    public void del() throws DKException, Exception
    {
        if (_ds == null)
        {
            throw new DKException(DKMessage.getMessage(458),
                                  458);
        }
        if (_dsInv == null)
        {
            _dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
            _dsInv   = _dsAdmin.inventoryManagement();
        }    
        // Removal is keyed by the server name alone; the index name and the IDs play no part.
        _dsInv.removeTextInventory(getServerName());
        return;
    }

    /**
     * Converts the index name and server name to their SQL quoted form.
     */
    public void convertSQL()
    {
        // The fields are replaced in place. Calling this again converts the already converted
        // values a second time.
        _indexName      = PSysAdminUtilFed.mq(_indexName);
        _serverName     = PSysAdminUtilFed.mq(_serverName);
    }

      private DKDatastoreAdminFed  _dsAdmin     = null;
      private DKServerInventoryMgmtFed  _dsInv  = null;
      private int                  _invID;
      private int                  _serverID;
      private short                _status;
      private String               _indexName;
      private String               _serverName;
      /**
       * Transient, so a deserialized copy has no datastore. add() and del() then throw 458 until
       * setDatastore is called.
       */
      protected transient dkDatastore _ds       = null;

    private static final String copyright =
    "\n" +
    "\nLicensed Materials - Property of Example Vendor" +
    "\nExample Content Server V8  (program number 0000-000)" +
    "\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved." +
    "\nUS Government Users Restricted Rights - Use, duplication or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
    "\n" +
    "\n";

    
}
