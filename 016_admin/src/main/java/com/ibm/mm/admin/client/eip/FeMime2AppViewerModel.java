/*
 * Wraps the federated mimetype manager used by the Mime2App viewer. The constructor obtains that
 * manager through the connection manager's datastore admin. Listing and removing entries are
 * passed on to it, and each listing first clears its cache and then collects the items into a new
 * Vector.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.DKMimetypeMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Vector;

public class FeMime2AppViewerModel extends CsaModelBase {

  private static final String copyright = "Northwind Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Northwind Ltd. 1998, 1999, 2000.\nLicensed Materials - Property of Northwind\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind Ltd.";
  
  /**
   * Stays null until serverAction succeeds. If serverAction fails, the error goes to the exception
   * handler and this field remains null.
   */
  DKMimetypeMgmtFed mimeMgmt = null;
  private Vector mime2AppObjList = null;
 
  public FeMime2AppViewerModel (){
    serverAction();
  }
      
  public Vector getMime2AppList() throws DKException, Exception{
    
    // A new Vector is built on each call, so a vector returned by an earlier call is left
    // unchanged.
    mime2AppObjList = new Vector();
    
    // The cache is cleared before listing, so the list is read after any earlier changes such as a
    // removal.
    mimeMgmt.clearCache();    

    // Get an iterator over the Mime2App collection.
    dkIterator iter = mimeMgmt.listMime2Apps().createIterator();

    // Iterate through the collection, collecting the Mime2App objects.
    while(iter.more()){
      mime2AppObjList.addElement(iter.next());
    }
    return mime2AppObjList;
  }

  public void removeMime2App(DKMime2AppFed mime2AppObj) throws DKException, Exception{

    mimeMgmt.removeMime2App(mime2AppObj);

  }

 
  /**
   * Catches both DKException and other exceptions and reports them, so constructing the model
   * never throws.
   */
  public void serverAction(){
    try{
      DKDatastoreAdminFed factory = (DKDatastoreAdminFed) CsaConnectionManager.getDatastoreAdmin();
      mimeMgmt = factory.mimetypeManagement();
    }catch (DKException e){

      CsaDKExceptionHandler.handle (e);
            
    }catch (Exception e){
      CsaDKExceptionHandler.handle(e);
      
    }
  }

  public void refreshList() throws DKException, Exception{

    getMime2AppList();

  }
  
}
