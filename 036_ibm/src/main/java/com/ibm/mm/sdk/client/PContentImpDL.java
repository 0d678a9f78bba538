/*
 * Client-side proxy for managing content definitions in a DL datastore over Java RMI. The
 * constructor looks up the remote main object at the host and port the datastore's PClientUtil
 * resolves, and asks it to create the server-side content extension for this datastore's id; every
 * later method forwards straight to that extension. Only addContentDef changes its argument,
 * writing back the id the server assigned.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKContentDefDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.PRemoteContentExtDL;
import com.ibm.mm.sdk.remote.dkRemoteMain;

public class PContentImpDL extends PClientContentImpDL implements DKConstantDL,
    DKMessageIdDL, java.rmi.Remote {

  public PContentImpDL(dkDatastore ds) throws DKException,
      java.rmi.RemoteException, Exception {
    super();
    // ds must be a DKDatastoreDL; any other datastore fails here with ClassCastException before
    // any remote call.
    int dsid = ((DKDatastoreDL) ds).get_datastoreId();
    PClientUtil client = (PClientUtil) (((DKDatastoreDL) ds).get_clientUtil());
    try {
      // With host "srv1" and port "9000" the name looked up is "//srv1:9000/DKPortalMain";
      // resolving them may read cmbclient.ini through PClientUtil.
      _main = (dkRemoteMain) java.rmi.Naming.lookup("//"
          + client.getRemoteHostName() + ":" + client.getRemotePort()
          + "/DKPortalMain");
      _clsImp = (PRemoteContentExtDL) _main.createDSExtension(
          "com.ibm.mm.sdk.remote.PRemoteContentImpDL", "DL", dsid);
    }
    catch (Exception e) {
      // The failure is printed and rethrown unchanged, so no object is returned and _ds is never
      // set.
      System.out.println("PContentImpDL creation error: " + e.getMessage());
      e.printStackTrace();
      throw e;
    }
    _ds = ds;
  }

  /**
   * Drops the references to the remote objects and the datastore before the superclass finalizer
   * runs.
   */
  protected void finalize() throws Throwable {
    _ds = null;
    _clsImp = null;
    _main = null;
    super.finalize();
  }

  public String getName() throws java.rmi.RemoteException, Exception {
    return (_clsImp.getName());
  }

  public void setName(String contentImpName) throws java.rmi.RemoteException,
      Exception {
    _clsImp.setName(contentImpName);
  }

  /**
   * listContentDef
   * 
   * @return dkCollection
   */
  public dkCollection listContentDef() throws DKException,
      java.rmi.RemoteException, Exception {
    return (_clsImp.listContentDef());
  }

  public dkCollection listContentDef(String mimeType) throws DKException,
      java.rmi.RemoteException, Exception {
    return (_clsImp.listContentDef(mimeType));
  }

  /**
   * addContentDef
   * 
   * @param mimeDef
   *          the content definition
   */
  public void addContentDef(dkContentDef mimeDef) throws DKException,
      java.rmi.RemoteException, Exception {
    int id = 0;
    // The server returns the new definition's id, which is stored back on mimeDef; mimeDef must be
    // a DKContentDefDL for that cast to succeed.
    id = _clsImp.addContentDef(mimeDef);
    ((DKContentDefDL)mimeDef).setId(id);
  }

  /**
   * updateContentDef
   * 
   * @param mimeDef
   *          the content definition
   */
  public void updateContentDef(dkContentDef mimeDef) throws DKException,
      java.rmi.RemoteException, Exception {
    _clsImp.updateContentDef(mimeDef);
  }

  /**
   * deleteContentDef
   * 
   * @param mimeDef
   *          the content definition
   */
  public void deleteContentDef(dkContentDef mimeDef) throws DKException,
      java.rmi.RemoteException, Exception {
    _clsImp.deleteContentDef(mimeDef);
  }

  private dkDatastore _ds;

  private dkRemoteMain _main;

  private PRemoteContentExtDL _clsImp;
}
