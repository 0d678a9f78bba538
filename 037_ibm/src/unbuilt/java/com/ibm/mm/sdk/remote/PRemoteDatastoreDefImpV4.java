/*
 * Server-side remote object that answers datastore-definition requests by delegating to a
 * server-side extension reached through the datastore. Because it extends UnicastRemoteObject, it
 * is exported when constructed. setDatastore must run before listEntities, listEntityNames,
 * listEntityAttrs or listEntityAttrNames, since only setDatastore assigns _ext, which those
 * methods dereference; called earlier, they throw NullPointerException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreV4;
import com.ibm.mm.sdk.server.PDatastoreDefImpV4;

public class PRemoteDatastoreDefImpV4
        extends java.rmi.server.UnicastRemoteObject
        implements PRemoteDatastoreDefV4 {

  /**
   * Field initializers run before this body, so the message shows the default name, never one set
   * later by setName. The super constructor throws RemoteException if export fails.
   */
  public PRemoteDatastoreDefImpV4()
          throws DKException, java.rmi.RemoteException, java.lang.Exception{
     System.out.println("------- remote "+_extName+" is created -----------");
     _ds = null;
  }

  public String getName() throws java.rmi.RemoteException, java.lang.Exception {
     return _extName;
  }

  public void setName(String name) throws java.rmi.RemoteException, java.lang.Exception {
     _extName = name;
  }

  /**
   * Accepts only a DKRemoteDatastoreImpV4 whose wrapped datastore is a DKDatastoreV4. Any other
   * type fails with ClassCastException, possibly after _ds has already been replaced but before
   * _ext is set. A later call replaces all three references.
   */
  public void setDatastore(dkRemoteDatastore datastore)
          throws DKException, java.rmi.RemoteException, java.lang.Exception
  {
    _ds = (DKRemoteDatastoreImpV4)datastore;

    // the server-side datastore wrapped by the remote datastore
    _dsV4 = (DKDatastoreV4)_ds.get_Datastore();

    // call getExtension method on the Datastore
    // to get the Datastore server-side extension objects
    _ext = (PDatastoreDefImpV4) _dsV4.getExtension("PDatastoreDefImpV4");
  }

  public dkRemoteDatastore getDatastore()
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
     return _ds;
  }

  public dkEntityDef getEntity(String name)
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return null;
  }

  public void add(dkEntityDef def)
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
  }

  public void del(dkEntityDef def)
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
  }

  public dkCollection listEntities()
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
	 Object obj = null;

     // delegates to the server-side datastore extension
     return _ext.listEntities();
  }

  public String[] listEntityNames()
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
	 Object obj = null;
     return _ext.listEntityNames();
  }

  /**
   * The name is passed through unchecked, so handling of a null or unknown name is left to the
   * extension.
   */
  public dkCollection listEntityAttrs(String name)
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
	 Object obj = null;
     return _ext.listEntityAttrs(name);
  }

  public String[] listEntityAttrNames(String name)
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
	 Object obj = null;
     return _ext.listEntityAttrNames(name);
  }

  public dkCollection listAttrs()
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return null;
  }

  public String[] listAttrNames()
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return null;
  }

  public void addAttr(dkAttrDef def)
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
  }

  public void delAttr(dkAttrDef def)
         throws DKException, java.rmi.RemoteException, java.lang.Exception {
  }

  /**
   * Drops the references to the datastore and extension before the superclass finalizer runs.
   */
  protected void finalize() throws Throwable {
    _ds = null;
    _dsV4 = null;
    _ext = null;

    super.finalize();
  }

  /**
   * Set by setDatastore and returned as is by getDatastore; it is null until then.
   */
  private DKRemoteDatastoreImpV4 _ds;

  private DKDatastoreV4 _dsV4=null;

  private PDatastoreDefImpV4 _ext=null;

  /**
   * Default name reported by getName and printed by the constructor until setName replaces it.
   */
  private String _extName = "PRemoteDatastoreDefImpV4";

  private static final String copyright =
    "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n"+
	"(c) Copyright IBM Corp. 1998,2002.\n\n"+
    "Licensed Materials - Property of IBM\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation";
}
