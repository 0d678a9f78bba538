package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/**
 * A federated attribute is an attribute that can be used to
 * query an entity from multiple servers. An attribute is
 * identified by its server name, entity name and attribute name.
 */
public class DKAttrInventoryDefFed extends dkAbstractAttrDef implements DKConstantFed, java.io.Serializable
{
  // Copyright marker
  private static final String copyright =  "Example Enterprise Information Portal for Multiplatforms V8.1 \n" +
    "(program number 5724-B43)\n" +
    "(C) Copyright Example Corp. 1998, 2002\n" +
    "Licensed Materials - Property of Example Corp.\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation";

  private int   _invID;
  private int   _serverID;
  private short _control = 0;
  private short _status;
  private String _serverName = "";
  /**
   * These fields are transient, so after deserialization they are null. add and del rebuild them
   * from _ds when _dsInv is null.
   */
  private transient DKDatastoreAdminFed   _dsAdmin = null;
  private transient DKServerInventoryMgmtFed _dsInv = null;
  
  /**
   * Creates a federated attribute definition.
   */
  public DKAttrInventoryDefFed()
  {
  }



  /**
   * Creates a federated attribute definition for a datastore.
   * 
   * @param   dataStore  A dkDatastore object.
   */
   public DKAttrInventoryDefFed(dkDatastore dataStore) throws Exception, DKException
   {
     super(dataStore);
     _dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed)dataStore.datastoreDef()).datastoreAdmin();
     _dsInv = _dsAdmin.inventoryManagement();
   }
  /**
   * Sets the datastore associated with the federated attribute definition.
   * 
   * @param ds  A dkDatastore object.
   */
  public void setDatastore(dkDatastore ds)
  {
	  // If the admin lookup fails, the error is only logged, and _ds is still replaced below.
	  try {
		  _dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed)ds.datastoreDef()).datastoreAdmin();
		  _dsInv = _dsAdmin.inventoryManagement();
	  }
	  catch (Exception e) {
	  	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	  	_dsAdmin = null;
	  	_dsInv = null;
	  }
	  _ds=ds;
  }

  /**
   * Gets the datastore associated with the federated attribute definition.
   */
  public dkDatastore getDatastore()
  {
	  return _ds;
  }

   /**
    * Adds the federated attribute definition to the datastore.
    * 
    * @exception Exception Internal exception thrown in InventoryDef add.
    * @exception DKException Datastore exception thrown in InventoryDef add.
   */
  public void add() throws DKException, Exception
    {
		if (_ds == null)
	    {
			// A datastore is required. Error 458 is thrown before any inventory call is made.
			throw new DKException(DKMessage.getMessage(458), 458);
	    }
		if (_dsInv == null)
		{
			_dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
			_dsInv=_dsAdmin.inventoryManagement();
		}
		_dsInv.addInventory(this);
    }

  /**
   * Deletes the federated attribute definition from the datastore.
   * 
   * @exception Exception Internal exception thrown in InventoryDef del.
   * @exception DKException Datastore exception thrown in InventoryDef del.
   */
  public void del() throws DKException, Exception
    {
		if (_ds == null)
		{
			throw new DKException(DKMessage.getMessage(458), 458);
		}
		if (_dsInv == null)
		{
			_dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
			_dsInv=_dsAdmin.inventoryManagement();
		}
		// The inventory entry is removed by server, entity and attribute name, so all three must
		// be set as they were when it was added.
		_dsInv.removeInventory(getServerName(),getEntityName(), getName());

    }

  /**
   * Gets the entity definition associated with this attribute definition.
   * 
   * @return dkEntityDef The base entity definition or <strong>null
   *         </strong> if not set.
   */
  public dkEntityDef getEntity()
  {
    try
    {
		if (_ds == null)
		{
		  return null;
		}
		// A new entity object is built on each call from the server and entity names. It is null
		// when there is no datastore or when building fails.
		DKEntityInventoryDefFed ent = new DKEntityInventoryDefFed(_ds);
		ent.setServerName(getServerName());
		ent.setName(getEntityName());
		return ent;
    }
    catch (Exception exc)
    {
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc));
    }
    return null;
  }

  /**
   * Sets the entity definition for the attribute definition.
   * 
   * @param entityDef An entity definition.
   */
  public void setEntity(dkEntityDef entityDef)
  {
	  setEntityName(entityDef.getName());
  }
  
  /**
   * Get the name of the server from which the attribute is obtained.
   * 
   * @return <strong>String</strong> The name of the server from
   *         which the attribute is obtained.
   */
  public String datastoreName() throws Exception
  {
    return getServerName();
  }


  /**
   * Gets an integer that contains all of the control bits
   * that are set.
   * The bits are:
   * <dl>
   *   <dt><strong>1</strong> </dt>
   *   <dd> <p>The attribute accepts nulls.</p></dd>
   *   <dt><strong>2</strong> </dt>
   *   <dd> <p>The attribute can be updated.</p></dd>
   *   <dt><strong>4</strong> </dt>
   *   <dd> <p>The attribute can be queried.</p></dd>
   *   <dt><strong>8</strong> </dt>
   *   <dd> <p>The attribute is text searchable.</p></dd>
   *   <dt><strong>0x10</strong> </dt>
   *   <dd> <p>The entity is text searchable.</p></dd>
   * </dl>
   * 
   * @return An integer that contains all of the control bits
   *         that are set.
   */
  public short getControl()
  {
    return _control;
  }
  

  /**
   * Sets the attribute definition.  Specifies an integer
   * that contains the control bits to be set.
   * The bits are:
   * <dl>
   *   <dt><strong>1</strong> </dt>
   *   <dd> <p>The attribute accepts nulls.</p></dd>
   *   <dt><strong>2</strong> </dt>
   *   <dd> <p>The attribute can be updated.</p></dd>
   *   <dt><strong>4</strong> </dt>
   *   <dd> <p>The attribute can be queried.</p></dd>
   *   <dt><strong>8</strong> </dt>
   *   <dd> <p>The attribute is text searchable.</p></dd>
   *   <dt><strong>0x10</strong> </dt>
   *   <dd> <p>The entity is text searchable.</p></dd>
   * </dl>
   * 
   * @param control An integer indicating which control bits to set. 
   */
  public void setControl(short control)
  {
    // The full value is stored first and each setter below sets or clears only its bit, so _control ends
    // up exactly equal to the argument. For example, 5 makes the attribute queryable and nullable
    // but not updatable, and _control stays 5.
    _control = control;

    if ((_control & 4) > 0)
      setQueryable(true);
    else
      setQueryable(false);

    if ((_control & 2) > 0)
      setUpdatable(true);
    else
      setUpdatable(false);

    if ((_control & 1) > 0)
      setNullable(true);
    else
      setNullable(false);

	if ((_control & 8) > 0)
	  setTextSearchable(true);
	else
	  setTextSearchable(false);

	if ((_control & 0x10) > 0)
	  setEntityTextSearchable(true);
	else
	  setEntityTextSearchable(false);

  } // setControl
  
  
  /**
   * Sets the attribute definition to support querying of the attribute.
   * 
   * @param queryable  The boolean indicating whether the attribute is
   *                   queryable. Valid values are <strong>true</strong>
   *                   and <strong>false</strong>.
   */
  public void setQueryable(boolean queryable)
  {
    _queryable = queryable;
    // A true value sets bit 4 and a false value clears it.
    if (_queryable)
      _control |= 4;
    else
      _control &= ~4;
  }
  

  /**
   * Sets the attribute definition to indicate that the attribute can
   * be updated.
   * 
   * @param updatable  The boolean indicating whether the attribute can
   *                   be updated. Valid values are <strong>true</strong>
   *                   and <strong>false</strong>.
   */
  public void setUpdatable(boolean updatable)
  {
    _updatable = updatable;
    // A true value sets bit 2. A false value clears it.
    if (_updatable)
      _control |= 2;
    else
      _control &= ~2;
  }
  
  /**
   * Sets the attribute definition to support null values.
   * 
   * @param nullable  The boolean indicating whether the attribute can
   *                  have nulls. Valid values are <strong>true</strong>
   *                  and <strong>false</strong>.
   */
  public void setNullable(boolean nullable)
  {
    _nullable = nullable;
    // A true value sets bit 1. A false value clears it.
    if (_nullable)
      _control |= 1;
    else
      _control &= ~1;
  }
  
  /**
   * Sets the attribute definition to enable text searching.
   * 
   * @param textSearchable  The boolean indicating whether the 
   *                        attribute can be used in a text search. 
   *                        Valid values are <strong>true</strong>
   *                        and <strong>false</strong>.
   */
  public void setTextSearchable(boolean textSearchable)
  {
    _textSearchable = textSearchable;
    // A true value sets bit 8. A false value clears it.
    if (_textSearchable)
      _control |= 8;
    else
      _control &= ~8;
  }
  
  /**
   * Sets the attribute definition to indicate whether the entity containing the 
   * attribute is text searchable.
   * 
   * @param entityTextSearchable  The boolean indicating whether the
   *                              entity containing the attribute can
   *                              be used in a text search.  Valid values
   *                              are <strong>true</strong> and <strong>
   *                              false</strong>.
   */
  public void setEntityTextSearchable(boolean entityTextSearchable)
  {
    _entityTextSearchable = entityTextSearchable;
    // A true value sets bit 0x10. A false value clears it.
    if (_entityTextSearchable)
      _control |= 0x10;
    else
      _control &= ~0x10;
  }


  /**
   * Gets the status of the attribute.
   * 
   * @return short The status of the attribute.
   */
  public short getStatus()
  {
    return _status;
  }
  
  /**
   * Sets the status of the attribute.
   * 
   * @param status The short that specifies the status of the attribute.
   */
  public void setStatus(short status)
  {
    _status = status;
  }
  
  /**
   * Gets the name for server to which the attribute is mapped.
   * 
   * @return String The server to which the attribute belongs.
   */
  public String getServerName()
  {
    return _serverName;
  }
  
  /**
   * Sets the name for server to which the attribute is mapped.
   * 
   * @param serverName The server to which the attribute belongs.
   */
  public void setServerName(String serverName)
  {
    _serverName = serverName;
  }

  /**
   * Gets the inventory ID of the inventory associated with the attribute
   * 
   * @return int The inventory ID of the inventory associated with the 
   *         attribute.
   */
  public int getInventoryID()
  {
    return _invID;
  }
  
  /**
   * Sets the inventory ID of the inventory associated with the attribute
   * 
   * @param invID The inventory ID of the inventory associated with 
   *              the attribute.
   */
  public void setInventoryID(int invID)
  {
    _invID = invID;
  }
  
  /**
   * Gets the unique ID that is assigned to the server to which 
   * the attribute is mapped.
   * 
   * @return  int The unique ID assigned to the server.
   */
  public int getServerID()
  {
    return _serverID;
  }
  
  /**
   * Sets the unique ID that is assigned to the server to which 
   * the attribute is mapped.
   * 
   * @param serverID The unique ID assigned to the server.
   */
  public void setServerID(int serverID)
  {
    _serverID = serverID;
  }
  
  // Prepares the entity, attribute and server names for use in SQL statements
  public void convertSQL() {
    // The names are replaced in place, so each call works on the result of the previous one.
    _entityName =   PSysAdminUtilFed.mq(_entityName);
    _name = PSysAdminUtilFed.mq(_name);
    _serverName = PSysAdminUtilFed.mq(_serverName);
  }
  
  public boolean checkRequiredFields() {
    // Server, entity and attribute names must all be non-null and non-empty. Any missing name
    // returns false.
    if( _serverName == null || _serverName.length() == 0 ) {
      return false;
    }
    if( _entityName == null || _entityName.length() == 0 ) {
      return false;
    }	
    if( _name == null || _name.length() == 0 ) {
      return false;
    }
    
    return true;
  }
  

}
