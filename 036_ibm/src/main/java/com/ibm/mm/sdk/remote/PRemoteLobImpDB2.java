/*
 * Exposes the DB2 large-object extension over RMI by forwarding each call to the PLobImpDB2
 * extension of the server-side DB2 datastore. setDatastore must run first, because it resolves
 * that extension through the remote datastore wrapper; until then every data method throws
 * NullPointerException on the null delegate. Results that callers read back are packed into
 * Hashtables.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODB2;
import com.ibm.mm.sdk.internal.PLobDataDB2;
import com.ibm.mm.sdk.server.DKDatastoreDB2;
import com.ibm.mm.sdk.server.PLobImpDB2;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public class PRemoteLobImpDB2 extends UnicastRemoteObject
  implements PRemoteLobExtDB2
{
  public PRemoteLobImpDB2()
    throws DKException, RemoteException, Exception
  {
    // Field initializers run before this body, so the message shows the default name
    // "PRemoteLobImpDB2", not a name set later by setName.
    System.out.println( "------- remote " + _extName + " is created -----------" );
    this._ds = null;
  }

  public String getName() throws RemoteException, Exception {
    return this._extName;
  }

  public void setName(String name) throws RemoteException, Exception {
    this._extName = name;
  }

  public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception
  {
    // Throws ClassCastException unless ds is a DKRemoteDatastoreImpDB2 wrapping a DKDatastoreDB2;
    // the delegate is then looked up by the extension name "PLobImpDB2".
    this._ds = ((DKRemoteDatastoreImpDB2)ds);
    this._dsDB2 = ((DKDatastoreDB2)this._ds.get_Datastore());
    this._imp = ((PLobImpDB2)this._dsDB2.getExtension("PLobImpDB2"));
  }

  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    return this._ds;
  }

  public void add(DKPidXDODB2 pid, PLobDataDB2 data) throws DKException, RemoteException, Exception {
    this._imp.add(pid, data);
  }

  public Hashtable retrieve(DKPidXDODB2 pid, PLobDataDB2 data) throws DKException, RemoteException, Exception {
    Hashtable retVal = new Hashtable(4);
    this._imp.retrieve(pid, data);
    // The data object, filled in by the delegate, is returned under the key "PLobDataDB2".
    retVal.put("PLobDataDB2", data);
    return retVal;
  }

  public void del(boolean override, DKPidXDODB2 pid, PLobDataDB2 data) throws DKException, RemoteException, Exception
  {
    this._imp.del(override, pid, data);
  }

  public void update(DKPidXDODB2 pid, PLobDataDB2 data) throws DKException, RemoteException, Exception {
    this._imp.update(pid, data);
  }

  public Hashtable getSize(DKPidXDODB2 pid, PLobDataDB2 data) throws DKException, RemoteException, Exception {
    int r = this._imp.getSize(pid, data);
    Hashtable retVal = new Hashtable(4);
    // The size is boxed under "size", beside the data object under "PLobDataDB2".
    retVal.put("size", new Integer(r));
    retVal.put("PLobDataDB2", data);
    return retVal;
  }

  public void freeLocator(PLobDataDB2 data) throws DKException, RemoteException, Exception {
    this._imp.freeLocator(data);
  }

  public String getMimeType(DKPidXDODB2 pid, PLobDataDB2 data) throws RemoteException, Exception {
    return this._imp.getMimeType(pid, data);
  }

  protected void finalize() throws Throwable
  {
    this._ds = null;
    this._dsDB2 = null;
    this._imp = null;
    super.finalize();
  }

  private DKRemoteDatastoreImpDB2 _ds = null;
  private DKDatastoreDB2 _dsDB2 = null;
  private PLobImpDB2 _imp = null;
  private String _extName = "PRemoteLobImpDB2";
}
