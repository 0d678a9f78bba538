package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDB2;

import java.rmi.RemoteException;

/**
 * DB2 implementation of PDatastoreDef interface.
 * 
 */
public class PDatastoreDefImpDB2

implements PDatastoreDefExtDB2, DKConstantDB2, DKMessageIdDB2
{


  /**
   * PDatastoreDefImpDB2 constructor. Determines where this object needs to
   * run and creates a remote ( client ) or local ( server ) object to use for
   * the logic. All methods in this null object call the remote or local (
   * server ) method.
   * 
   * @param dkDatastore
   *          java.lang.Object reference to the datastore instance used,
   *          appropriate privileges needed to invoke the object
   * @exception DKException
   *              this is an IBM specific exception
   * @exception Exception
   *              any java exception (compile time exception)
   */
  public PDatastoreDefImpDB2(dkDatastore dkDatastore) throws DKException, RemoteException,
      java.lang.Exception
  {

    // Exactly one delegate is set below. Every method tests _server first and falls back to
    // _client.
    _server = null;
    _client = null;

    // The argument must be a DKDatastoreDB2, or this cast throws ClassCastException.
    dkDatastore dsInterior = ((DKDatastoreDB2) dkDatastore).get_interiorDatastore();
    // A result of 0 selects the local delegate, and any other value selects the client one.
    if (dkUtil.topologyHost("DB2", dsInterior.datastoreName()) == 0){
      _server = (PDatastoreDefExtDB2) dsInterior.getExtension("PDatastoreDefImpDB2");
    }
    else{
      _client = (com.ibm.mm.sdk.client.PDatastoreDefImpDB2) dsInterior.getExtension("PDatastoreDefImpDB2");
    }
    // getEntity, listEntities and listEntityAttrs attach this outer datastore, not dsInterior, to
    // the definitions they return.
    _ds = dkDatastore;

  } // end constructor

  /**
   * Gets the name of the Datastore.
   * 
   * @return String value.
   * @exception Exception
   *              any java exception (compile time exception)
   */
  public String getName() throws RemoteException, java.lang.Exception
  {
    if (_server != null){
      return _server.getName();
    }
    return _client.getName();
  }

  /**
   * Sets the name of the datastore
   * 
   * @param name
   *          The dkDatastore name used in the session
   */
  public void setName(String name) throws RemoteException, java.lang.Exception
  {
    if (_server != null){
      _server.setName(name);
    }
    else{
      _client.setName(name);
    }
  }

  /**
   * List specified entity object.
   * 
   * @param name
   *          String, Name of the entity for which to read entity from the
   *          datastore
   * @return the dkEntityDef found
   */
  public dkEntityDef getEntity(String name) throws DKException, RemoteException,
      java.lang.Exception
  {
    // The delegate's result is not null-checked. A null entity makes setDatastore below throw
    // NullPointerException.
    dkEntityDef entityDef = null;
    if (_server != null){
      entityDef = _server.getEntity(name);
    }
    else{
      entityDef = _client.getEntity(name);
    }

    // The definition is re-pointed at the datastore this object was built with before being handed
    // back.
    entityDef.setDatastore(_ds);
    return entityDef;
  }

  /**
   * List entity defs in current schema.
   * 
   * @return a collection of dkEntityDef objects found
   */
  public dkCollection listEntities() throws DKException, RemoteException, java.lang.Exception
  {
    // Uses the session's current schema, so the result changes after setSchemaName. Routing
    // through the overload keeps the datastore attachment in one place.
    return listEntities(getSchemaName());
  }

  /**
   * List entity defs in specified schema.
   * 
   * @param schema
   *          String, name of the schema to use when entities are found
   * @return a collection of dkEntityDef objects found in the specified schema
   */
  public dkCollection listEntities(String schema) throws DKException, RemoteException,
      java.lang.Exception
  {
    dkCollection coll = null;
    if (_server != null){
      coll = _server.listEntities(schema);
    }
    else{
      coll = _client.listEntities(schema);
    }

    // Every element must be a dkEntityDef, or ClassCastException is thrown. A null collection
    // fails on createIterator, and the same collection object is updated in place and returned.
    for ( dkIterator iter = coll.createIterator(); iter.more(); ){
      dkEntityDef e = (dkEntityDef) iter.next();
      e.setDatastore(_ds);
    }
    return coll;
  }

  /**
   * List entity names.
   * 
   * @return String array of entity names found
   */
  public String[] listEntityNames() throws DKException, RemoteException, java.lang.Exception
  {
    // Plain names need no datastore attached, so the array is returned as the delegate built it.
    String[] names = null;
    if (_server != null){
      names = _server.listEntityNames();
    }
    else{
      names = _client.listEntityNames();
    }
    return names;
  }

  /**
   * Lists attributes for the specified entity name.
   * 
   * @param name
   *          String, name of the entity to find attributes for
   * @return a collection of dkAttrDef objects found
   */
  public dkCollection listEntityAttrs(String name) throws DKException, RemoteException,
      java.lang.Exception
  {
    dkCollection coll = null;
    if (_server != null){
      coll = _server.listEntityAttrs(name);
    }
    else{
      coll = _client.listEntityAttrs(name);
    }

    // Every element must be a dkAttrDef. Each is re-pointed at the outer datastore in place, as
    // listEntities does for entities.
    for ( dkIterator iter = coll.createIterator(); iter.more(); ){
      dkAttrDef a = (dkAttrDef) iter.next();
      a.setDatastore(_ds);
    }
    return coll;
  }

  /**
   * List attribute names for specified entity.
   * 
   * @param name
   *          String, name of the entity to use for finding attribute names
   * @return String array of attribute names found for the specified entity 
   */
  public String[] listEntityAttrNames(String name) throws DKException, RemoteException,
      java.lang.Exception
  {
    String[] names = null;
    if (_server != null){
      names = _server.listEntityAttrNames(name);
    }
    else{
      names = _client.listEntityAttrNames(name);
    }
    return names;
  }

  /**
   * Add specified dkEntityDef to the datastore.
   * 
   * @param def
   *          dkEntityDef to use to add new entity def
   */
  public void add(dkEntityDef def) throws DKException, RemoteException, java.lang.Exception
  {
    
    if (_server != null){
      _server.add(def);
    }
    else{
      _client.add(def);
    }
  }

  /**
   * Delete specified dkEntityDef from the datastore.
   * 
   * @param def
   *          dkEntityDef to be deleted from the datastore
   */
  public void del(dkEntityDef def) throws DKException, RemoteException, java.lang.Exception
  {
    if (_server != null){
      _server.del(def);
    }
    else{
      _client.del(def);
    }
  }

  /**
   * Gets the schema name in use for the session.
   * 
   * @return String, the current schema name in use for a datastore session
   */
  public String getSchemaName() throws java.lang.Exception
  {
    // A null schema name from the delegate is returned as is, and listEntities() then passes that
    // null on as its schema.
    String name = null;
    if (_server != null){
      name = _server.getSchemaName();
    }
    else{
      name = _client.getSchemaName();
    }
    return name;
  }

  /**
   * Sets the default schema name for a datastore session.
   * 
   * @param name
   *          String, name of the schema to use for default schema with in the
   *          datastore session
   */
  public void setSchemaName(String name) throws java.lang.Exception
  {
    // This changes which schema the no-argument listEntities reads from.
    if (_server != null){
      _server.setSchemaName(name);
    }
    else{
      _client.setSchemaName(name);
    }
  }

  /**
   * Lists primary key names for specified table.
   * 
   * @param tableName
   *          String, name of table used for finding primary keys
   * @return String array of primary keys for specified table name
   */
  public String[] listPrimaryKeyNames(String tableName) throws DKException, java.lang.Exception
  {

    String[] names = null;
    if (_server != null){
      names = _server.listPrimaryKeyNames(tableName);
    }
    else{
      names = _client.listPrimaryKeyNames(tableName);
    }
    return names;
  }

  /**
   * Lists foreign key names for a specified table.
   * 
   * @param tableName
   *          String, name of table used for finding foreign key names
   * @return String array of foreign key names found
   */
  public String[] listForeignKeyNames(String tableName) throws DKException, java.lang.Exception
  {
    String[] names = null;
    if (_server != null){
      names = _server.listForeignKeyNames(tableName);
    }
    else{
      names = _client.listForeignKeyNames(tableName);
    }
    return names;
  }

  private PDatastoreDefExtDB2 _server = null;
  private com.ibm.mm.sdk.client.PDatastoreDefImpDB2 _client = null;
  private dkDatastore _ds;
  private static final String copyright = "\n\n" + "Licensed Materials - Property of IBM\n" + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

} // end PDatastoreDefImpDB2
