/*
 * Client-side proxy for a QBIC datastore definition. The constructor looks up the server's
 * DKPortalMain object over RMI and asks it to create a matching server-side definition extension.
 * Every other method forwards its call to that remote object. The remote id used for creation
 * comes from the passed datastore, which must be a DKDatastoreQBIC. That same datastore is kept so
 * that each entity or attribute in a returned list can be pointed back at it before the list
 * reaches the caller. Catalog and feature operations take a PConnectRecordQBIC connection record,
 * and the catalog calls return one.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class PDatastoreDefImpQBIC
extends PClientDatastoreDefImpQBIC
implements DKConstantDL, DKMessageIdDL, Remote
{
  /**
   * Local datastore from the constructor, set on each entry that listDatabases, listCatalogs and
   * listFeatures return. It is assigned only after the remote extension has been created.
   */
  private dkDatastore _ds = null;
  /**
   * RMI handle to the server's DKPortalMain object that created the definition extension.
   */
  private dkRemoteMain _main = null;
  /**
   * Remote definition object that every public operation delegates to.
   */
  private PRemoteDatastoreDefQBIC _dsDef = null;
  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp"
    + "\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)"
    + "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved."
    + "\nUS Government Users Restricted Rights - Use, duplication or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
    + "\n\n";

  /**
   * The cast to DKDatastoreQBIC means any other datastore type fails with ClassCastException
   * before any lookup. The lookup URL is built from the client util's host and port, so host h1
   * and port 1099 give //h1:1099/DKPortalMain.
   */
  public PDatastoreDefImpQBIC(dkDatastore aDatastore) throws DKException, RemoteException, Exception
  {
    int aRemoteId = ((DKDatastoreQBIC)aDatastore).get_datastoreId();
    PClientUtil u = (PClientUtil)((DKDatastoreQBIC)aDatastore).get_clientUtil();

    // Look up the remote server and create the remote definition extension
    try
    {
      _main = (dkRemoteMain)Naming.lookup("//" +
          u.getRemoteHostName() + ":" + u.getRemotePort() + "/DKPortalMain");
      // The server receives the implementation class name, the type tag QBIC and the local
      // datastore id. The object it returns is cast to the QBIC remote interface.
      _dsDef = (PRemoteDatastoreDefQBIC)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpQBIC", "QBIC", aRemoteId);
    }
    catch (Exception e)
    {
      // A failed lookup or creation is printed and then passed on to the caller.
      System.out.println("PDatastoreDefImpQBIC creation error: " + e.getMessage());
      e.printStackTrace();
      // Rethrowing the caught exception itself keeps its original type for the caller, whether the
      // lookup, the creation or the cast failed.
      throw e;
    }
    // Reached only when the remote extension exists, so a failed construction never stores the
    // datastore.
    _ds = aDatastore;
  }

  public String getName() throws RemoteException, Exception
  {
    return(_dsDef.getName());
  }

  public void setName(String aName) throws RemoteException, Exception
  {
    _dsDef.setName(aName);
  }

  /**
   * Fetches the database list remotely, then points each dkEntityDef entry at the local datastore.
   * The returned collection is the very object received, changed in place. An empty collection
   * passes through untouched, while a null result would throw NullPointerException at
   * createIterator.
   */
  public dkCollection listDatabases() throws DKException, RemoteException, Exception
  {
    dkCollection collection = null;
    dkCollection returnCollection = null;
    Object o = null;

    collection = _dsDef.listDatabases();
    dkIterator iter = collection.createIterator();
    dkEntityDef e = null;

    while (iter.more())
    {
      // Every entry is treated as a dkEntityDef; any other type throws ClassCastException partway
      // through the loop.
      e = (dkEntityDef)iter.next();
      e.setDatastore(_ds);
    }
    returnCollection = collection;

    return returnCollection;
  } // listDatabases() end

  /**
   * Works like listDatabases, but for the catalogs of the one database named by aDatabase.
   */
  public dkCollection listCatalogs(String aDatabase) throws DKException, RemoteException, Exception
  {
    dkCollection collection = null;
    Object o = null;
    dkCollection returnCollection = null;

    collection = _dsDef.listCatalogs(aDatabase);
    dkIterator iter = collection.createIterator();
    dkEntityDef e = null;
    while (iter.more())
    {
      e = (dkEntityDef)iter.next();
      e.setDatastore(_ds);
    }
    returnCollection = collection;

    return returnCollection;
  } // listCatalogs() end

  /**
   * Features come back as dkAttrDef entries rather than entity definitions, and each one is
   * attached to the local datastore in the same in-place way.
   */
  public dkCollection listFeatures(PConnectRecordQBIC aRecord) throws DKException, RemoteException, Exception
  {
    dkCollection collection = null;
    Object o = null;
    dkCollection returnCollection = null;

    collection = _dsDef.listFeatures(aRecord);
    dkIterator iter = collection.createIterator();
    dkAttrDef a = null;

    while (iter.more())
    {
      a = (dkAttrDef)iter.next();
      a.setDatastore(_ds);
    }
    returnCollection = collection;

    return returnCollection;
  } // listFeatures() end

  /**
   * Adding and deleting databases change nothing locally; the name goes straight to the server.
   */
  public void addDatabase(String aName) throws DKException, RemoteException, Exception
  {
    _dsDef.addDatabase(aName);
  } // addDatabase() end

  public void delDatabase(String aName) throws DKException, RemoteException, Exception
  {
    _dsDef.delDatabase(aName);
  } // delDatabase() end

  /**
   * Returns the connection record the server sends back after adding the catalog named by the
   * logical and physical names. No local datastore is attached to it.
   */
  public PConnectRecordQBIC addCatalog(PConnectRecordQBIC aRecord, String aLogicalName, String aPhysicalName)
  throws DKException, RemoteException, Exception
  {
    PConnectRecordQBIC  tmprecord = null;
    Object              o = null;
    PConnectRecordQBIC  returnRecord = null;

    tmprecord = _dsDef.addCatalog(aRecord, aLogicalName, aPhysicalName);
    returnRecord = tmprecord;

    return returnRecord;
  } // addCatalog() end

  public PConnectRecordQBIC delCatalog(PConnectRecordQBIC aRecord, String aLogicalName, String aPhysicalName)
  throws DKException, RemoteException, Exception
  {
    PConnectRecordQBIC  tmprecord = null;
    Object              o = null;
    PConnectRecordQBIC  returnRecord = null;

    tmprecord = _dsDef.delCatalog(aRecord, aLogicalName, aPhysicalName);
    returnRecord = tmprecord;

    return returnRecord;
  } // delCatalog() end

  public PConnectRecordQBIC openCatalog(PConnectRecordQBIC aRecord, String aLogicalName, String aPhysicalName)
  throws DKException, RemoteException, Exception
  {
    PConnectRecordQBIC  tmprecord = null;
    Object              o = null;
    PConnectRecordQBIC  returnRecord = null;

    tmprecord = _dsDef.openCatalog(aRecord, aLogicalName, aPhysicalName);
    returnRecord = tmprecord;

    return returnRecord;
  } // openCatalog() end

  /**
   * Only the connection record identifies the catalog to close; the record returned is the
   * server's.
   */
  public PConnectRecordQBIC closeCatalog(PConnectRecordQBIC aRecord)
  throws DKException, RemoteException, Exception
  {
    PConnectRecordQBIC  tmprecord = null;
    Object              o = null;
    PConnectRecordQBIC  returnRecord = null;

    tmprecord = _dsDef.closeCatalog(aRecord);
    returnRecord = tmprecord;

    return returnRecord;
  } // closeCatalog() end

  /**
   * aForcePath is passed to the server unchanged along with the record and feature name.
   */
  public void addFeature(PConnectRecordQBIC aRecord, String aFeature, boolean aForcePath)
  throws DKException, RemoteException, Exception
  {
    _dsDef.addFeature(aRecord, aFeature, aForcePath);
  } // addFeature() end

  public void delFeature(PConnectRecordQBIC aRecord, String aFeature)
  throws DKException, RemoteException, Exception
  {
    _dsDef.delFeature(aRecord, aFeature);
  } // delFeature() end


/**
 * Drops the references to the datastore, the remote main and the remote definition before the
 * superclass finalizer runs. No remote method is called.
 */
protected void finalize() throws Throwable
{
  _ds = null;
  _dsDef = null;
  _main = null;

  super.finalize();
} // finalize() end
} // PDatastoreDefImpQBIC class end
