/*
 * Client proxy for a V4 datastore definition, built like the other definition proxies. The
 * constructor resolves DKPortalMain over RMI, creates a V4 definition extension for the
 * datastore's id, and then each method forwards to it. Unlike the QBIC and TS proxies, a creation
 * failure is wrapped in a DKUsageError instead of being rethrown. Methods that return entity or
 * attribute collections set the local datastore on each entry. The name-list methods return string
 * arrays straight from the server.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefV4;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class PDatastoreDefImpV4
extends PClientDatastoreDefImpV4
implements DKConstantV4, DKMessageIdV4, Remote
{
  /**
   * Local datastore attached to entries returned by getEntity, listEntities, listEntityAttrs and
   * listAttrs.
   */
  private dkDatastore _ds = null;
  private dkRemoteMain _main = null;
  private PRemoteDatastoreDefV4 _dsDef = null;
  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp"
    + "\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)"
    + "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved."
    + "\nUS Government Users Restricted Rights - Use, duplication or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
    + "\n\n";


  /**
   * The datastore must be a DKDatastoreV4, or the cast throws before the try block, so that case
   * is not wrapped.
   */
  public PDatastoreDefImpV4(dkDatastore aDatastore) throws DKException, RemoteException, Exception
  {
    int aRemoteId = ((DKDatastoreV4)aDatastore).get_datastoreId();
    PClientUtil u = (PClientUtil)((DKDatastoreV4)aDatastore).get_clientUtil();

    // Look up the remote server and create the remote definition extension
    try
    {
      _main = (dkRemoteMain)Naming.lookup("//" +
          u.getRemoteHostName() + ":" + u.getRemotePort() + "/DKPortalMain");
      _dsDef = (PRemoteDatastoreDefV4)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpV4", "V4", aRemoteId);
    }
    catch (Exception e)
    {
      // The message is the text looked up for code 394, then the class name, then the cause in
      // brackets. For example, a cause message of refused yields that text followed by the full
      // class name and then () [refused].
      String s = DKMessage.getMessage(394);
      s += getClass().getName();
      s += "() [";
      s += (e.getMessage());
      s += "]";
      // Only the cause's message survives in the new error; the original exception object and its
      // stack are not attached.
      throw new DKUsageError(s, 394);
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
   * A null entity from the server would throw NullPointerException at setDatastore instead of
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

  public dkCollection listEntities() throws DKException, RemoteException, Exception
  {
    dkCollection collection = null;
    Object o = null;

    // The same collection object is changed in place and returned.
    collection = _dsDef.listEntities();
    dkIterator iter = collection.createIterator();
    dkEntityDef e = null;
    while(iter.more())
    {
      e = (dkEntityDef) iter.next();
      e.setDatastore(_ds);
    }

    return collection;
  } // listEntities end


  /**
   * Plain names from the server need no datastore attached.
   */
  public String[] listEntityNames()
  throws DKException, RemoteException, Exception
  {
    return(_dsDef.listEntityNames());
  } // listEntityNames end

  public dkCollection listEntityAttrs(String anEntityName)
  throws DKException, RemoteException, Exception
  {
    dkCollection aRemCollection = null;
    dkCollection aLocCollection = null;
    Object o = null;

    // aLocCollection is the same object as aRemCollection, so the attributes are updated in place.
    aRemCollection = _dsDef.listEntityAttrs(anEntityName);

    aLocCollection = aRemCollection;

    dkIterator iter = aLocCollection.createIterator();
    dkAttrDef a = null;

    while(iter.more())
    {
      a = (dkAttrDef) iter.next();
      a.setDatastore(_ds);
    }

    return(aLocCollection);
  } // listEntityAttrs end


  /**
   * Returns attribute names for the entity as the server gives them.
   */
  public String[] listEntityAttrNames(String anEntityName)
  throws DKException, RemoteException, Exception
  {
    return(_dsDef.listEntityAttrNames(anEntityName));
  } // listEntityAttrNames end


  public void add(dkEntityDef anEntity) throws DKException, RemoteException, Exception
  {
    _dsDef.add(anEntity);
  }

  public void del(dkEntityDef anEntity) throws DKException, RemoteException, Exception
  {
    _dsDef.del(anEntity);
  }

  /**
   * Lists attributes for the whole datastore rather than for one entity, attached in the same way
   * as listEntityAttrs.
   */
  public dkCollection listAttrs() throws DKException, RemoteException, Exception
  {
    dkCollection aRemCollection = null;
    dkCollection aLocCollection = null;
    Object o = null;

    aRemCollection = _dsDef.listAttrs();

    aLocCollection = aRemCollection;

    dkIterator iter = aLocCollection.createIterator();
    dkAttrDef a = null;

    while (iter.more())
    {
      a = (dkAttrDef)iter.next();
      a.setDatastore(_ds);
    }

    return(aLocCollection);
  } // listAttrs() end


  public String[] listAttrNames() throws DKException, RemoteException, Exception
  {
    return(_dsDef.listAttrNames());
  } // listAttrNames() end

  /**
   * The attribute definition is sent to the server unchanged; addAttr and delAttr alter no local
   * state.
   */
  public void addAttr(dkAttrDef anAttribute) throws DKException, Exception
  {
    _dsDef.addAttr(anAttribute);
  } // addAttr() end

  public void delAttr(dkAttrDef anAttribute) throws DKException, Exception
  {
    _dsDef.delAttr(anAttribute);
  } // delAttr() end


  /**
   * Clears all three references before the superclass finalizer runs.
   */
  protected void finalize() throws Throwable
  {
    _ds = null;
    _dsDef = null;
    _main = null;

    super.finalize();
  } // finalize() end
} // PDatastoreDefImpV4 class end
