package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDL;

import java.rmi.RemoteException;

/**
 * DL implementation of PDatastoreDef interface.
 * 
 */
public class PDatastoreDefImpDL

implements PDatastoreDefExtDL, DKConstantDL, DKMessageIdDL

{


  /**
   * PDatastoreDefImpDL constructor. Determines where this object needs to run and
   * creates a remote ( client ) or local ( server ) object to use for the logic. All
   * methods in this null object call the remote or local ( server ) method.
   * 
   * @param dkDatastore
   *          java.lang.Object reference to the datastore instance used, appropriate
   *          privileges needed to invoke the object
   * @exception DKException
   *              this is an IBM specific exception
   * @exception Exception
   *              any java exception (compile time exception)
   */
  public PDatastoreDefImpDL(dkDatastore dkDatastore) throws DKException, RemoteException,
      java.lang.Exception
  {
    // Exactly one delegate is set below. Every method tests _server first and falls back to
    // _client.
    _server = null;
    _client = null;

    // The argument must be a DKDatastoreDL, or this cast throws ClassCastException.
    dkDatastore dsInterior = ((DKDatastoreDL) dkDatastore).get_interiorDatastore();
    // A result of 0 selects the local delegate, and any other value selects the client one.
    if (dkUtil.topologyHost("DL", dsInterior.datastoreName()) == 0)
         _server = (PDatastoreDefExtDL) dsInterior.getExtension("PDatastoreDefImpDL");
      else
         _client = (com.ibm.mm.sdk.client.PDatastoreDefImpDL) dsInterior.getExtension("PDatastoreDefImpDL");

    // getEntity and the list methods for entities, entity attributes and attributes attach this
    // outer datastore, not dsInterior, to what they return.
    _ds = dkDatastore;

  } // end constructor

  /**
   * Gets the name of the Datastore.
   * 
   * @return String value.
   * 
   * @exception java.lang.Exception
   *              java.lang.Exception
   */
  public String getName() throws RemoteException, java.lang.Exception
  {
    if (_server != null)
        return _server.getName();
      else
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
    if (_server != null)
      _server.setName(name);
    else
      _client.setName(name);
  }

  /**
   * getEntity
   * 
   * @param name
   *          name of the entity
   * @return the dkEntityDef found
   * 
   * @exception DKException
   *              com.ibm.mm.sdk.common.DKException
   * @exception RemoteException
   *              any rmi error
   * @exception Exception
   *              Exception
   */
  public dkEntityDef getEntity(String name) throws DKException, RemoteException,
      java.lang.Exception
  {
    // The delegate's result is not null-checked. A null entity makes setDatastore below throw
    // NullPointerException.
    dkEntityDef entityDef = null;
    if (_server != null)
        entityDef = _server.getEntity(name);
      else
        entityDef = _client.getEntity(name);

    // The definition is re-pointed at the datastore this object was built with, so callers get a
    // definition tied to that datastore.
    entityDef.setDatastore(_ds);
    return entityDef;
  }

  /**
   * listEntities
   * 
   * @return dkCollection
   * 
   * @exception DKException
   *              com.ibm.mm.sdk.common.DKException
   * @exception Exception
   *              java.lang.Exception
   */
  public dkCollection listEntities() throws DKException, RemoteException, java.lang.Exception
  {
    // Unlike the DB2 variant, no schema is involved, so the delegate returns all entities.
    dkCollection coll = null;
    if (_server != null)
        coll = _server.listEntities();
      else
        coll = _client.listEntities();

    // Every element must be a dkEntityDef. A null collection fails on createIterator, and the
    // collection is updated in place and returned as the same object.
    for (dkIterator iter = coll.createIterator(); iter.more();)
    {
      dkEntityDef e = (dkEntityDef) iter.next();
      e.setDatastore(_ds);
    }
    return coll;
  }

  /**
   * listEntityNames - returns the names of all entities in the datastore
   * 
   * @return String names of all entities in the datastore
   * 
   * @exception DKException
   *              com.ibm.mm.sdk.common.DKException
   * @exception RemoteException
   *              RemoteException
   * @exception Exception
   *              java.lang.Exception
   */

  public String[] listEntityNames() throws DKException, RemoteException, java.lang.Exception
  {
    String[] names = null;
    if (_server != null)
        names = _server.listEntityNames();
      else
        names = _client.listEntityNames();
    return names;
  }

  /**
   * Lists attributes for the specified entity name.
   * 
   * @param name
   *          name of the entity
   * @return dkCollection
   * 
   * @exception DKException
   *              com.ibm.mm.sdk.common.DKException
   * @exception RemoteException
   *              RemoteException
   * @exception Exception
   *              java.lang.Exception
   */
  public dkCollection listEntityAttrs(String name) throws DKException, RemoteException,
      java.lang.Exception
  {
    dkCollection coll = null;
    if (_server != null)
        coll = _server.listEntityAttrs(name);
      else
        coll = _client.listEntityAttrs(name);

    // Every element must be a dkAttrDef, and each is re-pointed at the outer datastore in place.
    for (dkIterator iter = coll.createIterator(); iter.more();)
    {
      dkAttrDef a = (dkAttrDef) iter.next();
      a.setDatastore(_ds);
    }
    return coll;
  }

  /**
   * List entity attribute names
   * 
   * @param name
   *          of the entity for which to read attr names.
   * @return String[] names array of attr names for the entity.
   * 
   * @exception DKException
   *              this is an IBM specific exception
   * @exception RemoteException
   *              any rmi error
   * @exception Exception
   *              any java exception
   */
  public String[] listEntityAttrNames(String name) throws DKException, RemoteException,
      java.lang.Exception
  {
    String[] names = null;
    if (_server != null)
        names = _server.listEntityAttrNames(name);
      else
        names = _client.listEntityAttrNames(name);
    return names;
  }

  /**
   * add
   * 
   * @param ed
   *          the entity definition to add
   * 
   * @exception DKException
   *              com.ibm.mm.sdk.common.DKException
   * @exception RemoteException
   *              RemoteException
   * @exception Exception
   *              java.lang.Exception
   */
  public void add(dkEntityDef ed) throws DKException, RemoteException, java.lang.Exception
  {
    if (_server != null)
        _server.add(ed);
      else
        _client.add(ed);
  }

  /**
   * del - Delete an entityDef from the datastore.
   * 
   * @param ed
   *          the entity definition to delete
   * 
   * @exception DKException
   *              com.ibm.mm.sdk.common.DKException
   * @exception RemoteException
   *              RemoteException
   * @exception Exception
   *              java.lang.Exception
   */
  public void del(dkEntityDef ed) throws DKException, RemoteException, java.lang.Exception
  {
    if (_server != null)
        _server.del(ed);
      else
        _client.del(ed);
  }

  /**
   * Lists attributes defined in this datastore.
   * 
   * 
   * @return dkCollection
   * 
   * @exception DKException
   *              datastore exception
   * @exception Exception
   *              Java-related exception
   */
  public dkCollection listAttrs() throws DKException, RemoteException, Exception
  {
    // These are datastore-wide attributes, not tied to one entity.
    dkCollection coll = null;
    if (_server != null)
        coll = _server.listAttrs();
      else
        coll = _client.listAttrs();

    // The loop has the same element rule as listEntityAttrs: every item must be a dkAttrDef, or
    // ClassCastException is thrown.
    for (dkIterator iter = coll.createIterator(); iter.more();)
    {
      dkAttrDef ad = (dkAttrDef) iter.next();
      ad.setDatastore(_ds);
    }

    return coll;
  }

  /**
   * List attribute names defined in this datastore.
   * 
   * 
   * @return String[]
   * 
   * @exception DKException
   *              datastore exception
   * @exception Exception
   *              Java-related exception
   */
  public String[] listAttrNames() throws DKException, RemoteException, Exception
  {
    // Plain names need no datastore attached, so the array is returned as received.
    String[] retList = null;
    if (_server != null)
        retList = _server.listAttrNames();
      else
        retList = _client.listAttrNames();

    return retList;
  }

  /**
   * Add the attribute definition to the datastore.
   * 
   * @param attrdef
   *          dkAttrDef the definition of the attribute to add
   * 
   * 
   * @exception DKException
   *              datastore exception
   * @exception Exception
   *              Java-related exception
   */
  public void addAttr(dkAttrDef attrdef) throws DKException, Exception
  {
    // addAttr and delAttr do not list RemoteException, but a remote failure still propagates
    // because RemoteException is a subclass of the declared Exception.
    if (_server != null)
        _server.addAttr(attrdef);
      else
        _client.addAttr(attrdef);
  }

  /**
   * delAttr
   * 
   * @param attrdef
   *          the attribute definition to delete
   * 
   * @exception DKException
   *              com.ibm.mm.sdk.common.DKException
   * @exception Exception
   *              java.lang.Exception
   */
  public void delAttr(dkAttrDef attrdef) throws DKException, Exception
  {
    if (_server != null)
        _server.delAttr(attrdef);
      else
        _client.delAttr(attrdef);
  }

  private PDatastoreDefExtDL _server = null;
  private com.ibm.mm.sdk.client.PDatastoreDefImpDL _client = null;
  private dkDatastore _ds;
  private static final String copyright = "\n\n" + "Licensed Materials - Property of IBM\n"
      + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

} // end PDatastoreDefImpDL
