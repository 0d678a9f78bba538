/*
 * Client proxy for a TS datastore definition. Its constructor looks up the server's DKPortalMain
 * over RMI and has it create a TS definition extension for the local datastore's id. Every other
 * call is then forwarded to that remote object. getEntity and listEntities attach the local
 * datastore to each dkEntityDef they return, while add and del send entities to the server as
 * given.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefTS;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class PDatastoreDefImpTS
extends PClientDatastoreDefImpTS
implements DKConstantDL, DKMessageIdDL, Remote
{
  /**
   * Local datastore that is set on the entities getEntity and listEntities return. It is assigned
   * only after remote creation succeeds.
   */
  private dkDatastore _ds = null;
  private dkRemoteMain _main = null;
  private PRemoteDatastoreDefTS _dsDef = null;
  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp"
    + "\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)"
    + "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved."
    + "\nUS Government Users Restricted Rights - Use, duplication or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
    + "\n\n";

  /**
   * The datastore must be a DKDatastoreTS. Its client util supplies the host and port for the
   * //host:port/DKPortalMain lookup.
   */
  public PDatastoreDefImpTS(dkDatastore aDatastore) throws DKException, RemoteException, Exception
  {
    int aRemoteId = ((DKDatastoreTS)aDatastore).get_datastoreId();
    PClientUtil u = (PClientUtil)((DKDatastoreTS)aDatastore).get_clientUtil();

    // Look up the remote server and create the remote definition extension
    try
    {
      _main = (dkRemoteMain)Naming.lookup("//" +
          u.getRemoteHostName() + ":" + u.getRemotePort() + "/DKPortalMain");
      // Creation passes the TS type tag and the local datastore id to the server.
      _dsDef = (PRemoteDatastoreDefTS)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpTS", "TS", aRemoteId);
    }
    catch (Exception e)
    {
      // A failure is printed and then passed on to the caller.
      System.out.println("PDatastoreDefImpTS creation error: " + e.getMessage());
      e.printStackTrace();
      // Rethrown unchanged, so the caller sees the original exception type.
      throw e;
    }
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
   * A null entity from the server would throw NullPointerException at setDatastore rather than
   * being returned.
   */
  public dkEntityDef getEntity(String aName) throws DKException, RemoteException, Exception
  {
    dkEntityDef entity  = null;
    Object      o = null;

    entity = _dsDef.getEntity(aName);
    entity.setDatastore(_ds);

    return(entity);
  }

  /**
   * Entries are changed in place and the same collection is returned; an entry that is not a
   * dkEntityDef throws ClassCastException.
   */
  public dkCollection listEntities() throws DKException, RemoteException, Exception
  {
    dkCollection collection = null;
    Object o = null;

    collection = _dsDef.listEntities();
    dkIterator iter = collection.createIterator();
    dkEntityDef e = null;
    while(iter.more())
    {
      e = (dkEntityDef) iter.next();
      e.setDatastore(_ds);
    }

    return collection;
  }

  public void add(dkEntityDef anEntity) throws DKException, RemoteException, Exception
  {
    _dsDef.add(anEntity);
  }

  public void del(dkEntityDef anEntity) throws DKException, RemoteException, Exception
  {
    _dsDef.del(anEntity);
  }
/**
 * Clears all three references, then defers to the superclass finalizer.
 */
protected void finalize() throws Throwable
{
  _ds = null;
  _dsDef = null;
  _main = null;

  super.finalize();
}
} // PDatastoreDefImpTS class end
