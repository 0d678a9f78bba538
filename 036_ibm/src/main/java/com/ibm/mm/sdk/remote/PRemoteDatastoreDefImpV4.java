package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreV4;
import com.ibm.mm.sdk.server.PDatastoreDefImpV4;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class provides the V4 definitions for the datastore object
 * by delegating to the server-side V4 definition extension.
 */
public class PRemoteDatastoreDefImpV4 extends UnicastRemoteObject implements PRemoteDatastoreDefV4 {

  /**
   * Constructor
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public PRemoteDatastoreDefImpV4() throws DKException, RemoteException, Exception {
    super();
    // Field initializers have already run, so the default name is printed even if setName is
    // called later.
    System.out.println("------- remote " + _extName + " is created -----------");
    _ds = null;
  }

  /**
   * Retrieve the name of remote datastore extension.
   *
   * @return The name string provided by the extension.
   * @exception RemoteException
   * @exception Exception
   */
  public String getName() throws RemoteException, Exception {
    return _extName;
  }

  /**
   * Set the name of remote datastore extension.
   *
   * @param n The name string for the extension.
   * @exception RemoteException
   * @exception Exception
   */
  public void setName(String n) throws RemoteException, Exception {
    // Changes only the reported name; the server extension is still found by its fixed key.
    _extName = n;
  }

  /**
   * Set the remote datastore to the extension.
   *
   * @param remoteDatastore The dkRemoteDatastore object.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void setDatastore(dkRemoteDatastore remoteDatastore) throws DKException, RemoteException, Exception {
    // Throws ClassCastException unless a V4 remote datastore is passed. _ds is set before the
    // lookups, so a failure below leaves _ds replaced but _dsV4 and _ext unchanged.
    _ds = (DKRemoteDatastoreImpV4)remoteDatastore;
    _dsV4 = (DKDatastoreV4)_ds.get_Datastore();
    // The lookup key is fixed and independent of _extName. The extension is cached until the next
    // setDatastore.
    _ext = (PDatastoreDefImpV4)_dsV4.getExtension("PDatastoreDefImpV4");
  }

  /**
   * Get the remote datastore for the extension.
   *
   * @return The dkRemoteDatastore object.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    return (dkRemoteDatastore)_ds;
  }

  /**
   * Not supported; always returns null.
   *
   * @param entityName Entity definition name.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkEntityDef Always null.
   */
  public dkEntityDef getEntity(String entityName) throws DKException, RemoteException, Exception {
    // Returns null without consulting _ext, so it works even before setDatastore; callers must
    // handle null.
    dkEntityDef ent = null;
    return(ent);
  }

  /**
   * List entity definitions (Collection).
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection The entity definitions collection.
   */
  public dkCollection listEntities() throws DKException, RemoteException, Exception {
    dkCollection coll = null;
    // Requires setDatastore first, unlike the unsupported methods in this class.
    coll = _ext.listEntities();
    return coll;
  }

  /**
   * List entities definition names (String [ ])
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return String [ ] The entity definition string constants.
   */
  public String [ ] listEntityNames() throws DKException, RemoteException, Exception {
    String [ ] entNames;
    entNames = _ext.listEntityNames();
    return(entNames);
  }

  /**
   * List entity attributes definitions (Collection).
   *
   * @param entityName Name of the entity.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection The attribute definitions collection.
   */
  public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception {
    dkCollection coll = null;
    // entityName is passed on unchecked; how an unknown or null name is handled is up to the
    // server extension.
    coll = _ext.listEntityAttrs(entityName);
    return coll;
  }

  /**
   * List entity attributes definition names (String [ ])
   *
   * @param entityName Name of the entity.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return String [ ] The attribute definition string constants.
   */
  public String [ ] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception {
    String [ ] attrNames;
    attrNames = _ext.listEntityAttrNames(entityName);
    return(attrNames);
  }

  /**
   * Not supported; does nothing.
   */
  public void add(dkEntityDef def) throws DKException, RemoteException, Exception {
    // Silently ignores def, including null; no error tells the caller that nothing was added.
    return;
  }

  /**
   * Not supported; does nothing.
   */
  public void del(dkEntityDef def) throws DKException, RemoteException, Exception {
    // Likewise, nothing is deleted and no error is raised.
    return;
  }

  /**
   * Not supported; always returns null.
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection Always null.
   */
  public dkCollection listAttrs() throws DKException, RemoteException, Exception {
    // Callers get null rather than an empty collection.
    return(null);
  }

  /**
   * Not supported; always returns null.
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return String [ ] Always null.
   */
  public String [ ] listAttrNames() throws DKException, RemoteException, Exception {
    return(null);
  }

  /**
   * Not supported; does nothing.
   *
   * @param def The attribute definition.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void addAttr(dkAttrDef def) throws DKException, RemoteException, Exception {
    // The attribute definition is ignored; no exception signals that it was not added.
    return;
  }

  /**
   * Not supported; does nothing.
   *
   * @param def The attribute definition.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void delAttr(dkAttrDef def) throws DKException, RemoteException, Exception {
    return;
  }

  /**
   * Release the references to the datastore objects.
   *
   * @exception Throwable
   */
  protected void finalize() throws Throwable {
    // Clears the cached references before super.finalize runs.
    _ds = null;
    _dsV4 = null;
    _ext = null;
    super.finalize();
  }

  private DKDatastoreV4 _dsV4 = null;
  private PDatastoreDefImpV4 _ext = null;
  private String _extName = "PRemoteDatastoreDefImpV4";
  private DKRemoteDatastoreImpV4 _ds;

  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
