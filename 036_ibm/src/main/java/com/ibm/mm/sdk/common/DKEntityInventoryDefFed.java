/*
 * Describes one federated inventory entity, either attribute-based or a text index, identified by
 * a server name and an entity name, and writes it to or removes it from the server inventory. Each
 * method that touches the datastore first requires the inherited _ds. It then resolves the
 * datastore admin and its inventory manager itself if the constructor did not. setServerName
 * should run before add or del, because it asks the inventory manager for the entity type, and
 * that type decides which inventory calls they make. Attribute definitions can be queued with
 * addAttr and are written in one pass by add().
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;

import java.io.Serializable;
import java.util.Vector;

public class DKEntityInventoryDefFed
    extends dkAbstractEntityDef
    implements DKConstantFed, Serializable
{
  public DKEntityInventoryDefFed()
  {
  }

  /**
   * Resolves the admin and the inventory manager at once; the no-argument constructor leaves both
   * null, so the first datastore call resolves them from _ds instead.
   */
  public DKEntityInventoryDefFed(dkDatastore datastore) throws Exception, DKException
  {
    super( datastore );
    _dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed) datastore.datastoreDef() ).datastoreAdmin();
    _dsInv = _dsAdmin.inventoryManagement();
  }

  /**
   * Returns the server name, not a name read from the datastore.
   */
  public String datastoreName() throws Exception
  {
    return getServerName();
  }

  /**
   * def must be a DKAttrInventoryDefFed or the cast throws ClassCastException. It is stamped with
   * this entity's server and entity names in every case, but it is written to the inventory only
   * for type 1; for other types the call only changes def.
   */
  public void add(dkAttrDef def) throws DKException, Exception
  {
    if ( _ds == null )
    {
      throw new DKException(DKMessage.getMessage(458), 458);
    }
    if ( _dsInv == null )
    {
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef() ).datastoreAdmin();
      _dsInv = _dsAdmin.inventoryManagement();
    }
    com.ibm.mm.sdk.common.DKAttrInventoryDefFed attrInv
        = (com.ibm.mm.sdk.common.DKAttrInventoryDefFed)def;
    attrInv.setServerName( getServerName() );
    attrInv.setEntityName( getName() );
    // attribute-based entity
    if ( getType() == 1 )
    {
      _dsInv.addInventory(attrInv);
    }
  }

  /**
   * Type 2 writes one text inventory built from the server name and this entity's name. Type 1
   * writes each queued attribute from vAttr in order, so an empty queue writes nothing. Any other
   * type does nothing.
   */
  public void add() throws DKException, Exception
  {
    if ( _ds == null )
    {
      throw new DKException(DKMessage.getMessage(458), 458);
    }
    if ( _dsInv == null )
    {
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef() ).datastoreAdmin();
      _dsInv = _dsAdmin.inventoryManagement();
    }
    // text index entity
    if ( getType() == 2 )
    {
      DKTextInventoryDefFed textInv = new DKTextInventoryDefFed();
      textInv.setServerName( getServerName() );
      textInv.setIndexName( getName() );
      _dsInv.addTextInventory( textInv );
    }
    // attribute-based entity
    if ( getType() == 1 )
    {
      for ( int i=0; i<vAttr.size(); i++ )
      {
        com.ibm.mm.sdk.common.DKAttrInventoryDefFed attrInv
        = (com.ibm.mm.sdk.common.DKAttrInventoryDefFed) vAttr.elementAt(i);
        _dsInv.addInventory(attrInv);
      }
    }
  }

  /**
   * Only queues the attribute locally, after stamping it with the same names add(def) uses; no
   * datastore is needed, and nothing reaches the inventory until add() runs.
   */
  public void addAttr(dkAttrDef def) throws DKException, Exception
  {
    com.ibm.mm.sdk.common.DKAttrInventoryDefFed attrInv
    = (com.ibm.mm.sdk.common.DKAttrInventoryDefFed)def;
    attrInv.setServerName( getServerName() );
    attrInv.setEntityName( getName() );
    vAttr.addElement( attrInv );
  }

  public void del() throws DKException, Exception
  {
    if ( _ds == null )
    {
      throw new DKException(DKMessage.getMessage(458), 458);
    }
    if ( _dsInv == null )
    {
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef() ).datastoreAdmin();
      _dsInv = _dsAdmin.inventoryManagement();
    }
    // Only type 1 removes attribute inventory; every other type goes to text inventory removal.
    if ( getType() == 1 )
    {
      _dsInv.removeInventory( getServerName(), getName());
    }
    else
    {
      _dsInv.removeTextInventory( getServerName(), getName());
    }
  }

  public void del( dkAttrDef def ) throws DKException, Exception
  {
    if ( _ds == null )
    {
      throw new DKException(DKMessage.getMessage(458), 458);
    }
    if ( _dsInv == null )
    {
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef() ).datastoreAdmin();
      _dsInv = _dsAdmin.inventoryManagement();
    }
    // Removes the single attribute named by def; for types other than 1 the call does nothing.
    if ( getType() == 1 )
    {
      _dsInv.removeInventory( getServerName(), getName(), def.getName());
    }
  }

  public dkCollection listAttrs() throws DKException, Exception
  {
    if ( _ds == null )
    {
      throw new DKException(DKMessage.getMessage(458), 458);
    }
    if ( _dsInv == null )
    {
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef() ).datastoreAdmin();
      _dsInv = _dsAdmin.inventoryManagement();
    }
    // Reads the attributes stored on the server for this server and entity name, not the local
    // vAttr queue.
    return _dsInv.listServerEntityAttrs( getServerName(), getName());
  }

  public String[] listAttrNames() throws DKException, Exception
  {
    if ( _ds == null )
    {
      throw new DKException(DKMessage.getMessage(458), 458);
    }
    if ( _dsInv == null )
    {
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef() ).datastoreAdmin();
      _dsInv = _dsAdmin.inventoryManagement();
    }
    return _dsInv.listServerEntityAttrNames( getServerName(), getName());
  }

  public String getServerName() {
    return _serverName;
    }
  /**
   * The name is stored before the _ds check, so it is kept even when the method then throws. The
   * entity type is replaced by whatever the inventory manager reports for the new server.
   */
  public void setServerName(String serverName) throws DKException, Exception
  { _serverName = serverName;
    if ( _ds == null )
    {
      throw new DKException(DKMessage.getMessage(458), 458);
    }
    if ( _dsInv == null )
    {
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef() ).datastoreAdmin();
      _dsInv = _dsAdmin.inventoryManagement();
    }
    setType( _dsInv.getEntityType( serverName ));
  }

  public int getInventoryID() {
    return _invID;
    }
  public void setInventoryID(int inventoryID) {
    _invID = inventoryID;
  }

  public int getServerID() {
    return _serverID;
    }
  public void setServerID(int serverID) {
    _serverID = serverID;
    }

  public void convertSQL()
  {
    // Rewrites both names in place through PSysAdminUtilFed.mq; a second call applies it again to
    // the already converted values.
    _entityName = PSysAdminUtilFed.mq( _entityName );
    _serverName = PSysAdminUtilFed.mq( _serverName );
  }

  /**
   * Returns false when either name is null or empty; because _serverName starts empty, this holds
   * until setServerName runs.
   */
  public boolean checkRequiredFields()
  {
    if ( _serverName == null || _serverName.length() == 0 )
    {
      return false;
    }
    if ( _entityName == null || _entityName.length() == 0 )
    {
      return false;
    }
    return true;
  }

  private int _invID;
  private int _serverID;
  private String _serverName = "";
  private DKDatastoreAdminFed _dsAdmin = null;
  private DKServerInventoryMgmtFed _dsInv = null;
  /**
   * Package-private queue that addAttr fills and add() reads. add() does not clear it, so calling
   * add() twice submits the same entries again.
   */
  Vector vAttr = new Vector();

  private static final String copyright = "\n" +
                                          "\nLicensed Materials - Property of Acme" +
                                          "\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
                                          + "\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved."
                                          + "\nUS Government Users Restricted Rights - Use, duplication or"
                                          + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
