/*
 * Client-side proxy for mime type definitions on an ICM datastore. The constructor looks up the
 * remote main object in the RMI registry at the datastore's host and port and has it create an
 * "ICM" extension bound to the datastore id. Every other method forwards its arguments unchanged
 * to that extension and returns its result, and no mime type data is kept on this side.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PMimeTypeMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;

public class PMimeTypeMgmtImpICM implements PMimeTypeMgmtICM, DKConstantICM, DKMessageIdICM
{
  private dkDatastore _ds= null;

  private PRemoteMimeTypeMgmtExtICM _remoteMimeTypeMgmt= null;
  private dkRemoteMain _main=null;

  public PMimeTypeMgmtImpICM( dkDatastore datastore )
         throws java.rmi.RemoteException, Exception
  {
    // These casts happen before the try, so another datastore type fails with a ClassCastException
    // that is neither logged nor handled here.
    int dsid=((DKDatastoreICM)datastore).get_datastoreId();
    PClientUtil clu=  (PClientUtil)((DKDatastoreICM)datastore).get_clientUtil();

    // Lookup and creation failures are logged and passed on.
    try {
      _main= (dkRemoteMain)Naming.lookup("//" +clu.getRemoteHostName()+ ":" +clu.getRemotePort()+ "/DKPortalMain");
      _remoteMimeTypeMgmt= (PRemoteMimeTypeMgmtExtICM)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtImpICM", "ICM", dsid); 
    }
    catch( Exception e )
    {
      //Error occurred - log error
      DKLogAccessor.getInstance().error("PRemoteMimeTypeMgmtImpICM creation error: " + e.getMessage());
      //print out more info to help determine what's wrong
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      // Rethrowing e itself rather than a wrapper keeps its original type, so callers can still
      // catch a RemoteException or NotBoundException from the lookup specifically.
      throw e;
    }

    // Assigned only once both remote steps succeed.
    _ds = datastore;
  }

  public String getName()
          throws java.rmi.RemoteException, Exception
  {
      return _remoteMimeTypeMgmt.getName();
  }

  public void setName(String name)
              throws java.rmi.RemoteException, Exception
  {
      _remoteMimeTypeMgmt.setName(name);
  }

  public dkCollection listMimeTypes() throws
         DKException,java.rmi.RemoteException, Exception
  {
    return _remoteMimeTypeMgmt.listMimeTypes();
  }

  public String[] listMimeTypeNames() throws
         DKException,java.rmi.RemoteException, Exception
  {
    return _remoteMimeTypeMgmt.listMimeTypeNames();
  }

   public void add(DKMimeTypeDefICM mimeTypeDef) throws
          DKException,java.rmi.RemoteException, Exception
   {
    _remoteMimeTypeMgmt.add(mimeTypeDef);
   }

  public void del(DKMimeTypeDefICM mimeTypeDef) throws
   DKException,java.rmi.RemoteException, Exception
  {
    _remoteMimeTypeMgmt.del(mimeTypeDef);
  }

  public void update(DKMimeTypeDefICM mimeTypeDef) throws
   DKException,java.rmi.RemoteException, Exception
  {
    _remoteMimeTypeMgmt.update(mimeTypeDef);
  }

  public DKMimeTypeDefICM retrieveMimeType(int mimeTypeId ) throws
       DKException,java.rmi.RemoteException, Exception
  {
    return _remoteMimeTypeMgmt.retrieveMimeType(mimeTypeId);
  }

  /**
   * The overloads differ only in the lookup key, an int id or a primary type string; the nlv forms
   * below pass nlv through untouched.
   */
  public DKMimeTypeDefICM retrieveMimeType(String mimePrimaryTyp) throws
        DKException,java.rmi.RemoteException, Exception
  {
    return _remoteMimeTypeMgmt.retrieveMimeType(mimePrimaryTyp);
  }

  /**
   * These nlv overloads declare only DKException and Exception, so a RemoteException still reaches
   * the caller under the declared Exception.
   */
  public void update(DKMimeTypeDefICM mimeTypeDef, String nlv) throws
      DKException, Exception
  {
  	_remoteMimeTypeMgmt.update(mimeTypeDef, nlv);
  }
  
  public DKMimeTypeDefICM retrieveMimeType(int mimeTypeId, String nlv) throws
      DKException, Exception
  {
    return _remoteMimeTypeMgmt.retrieveMimeType(mimeTypeId, nlv);
  }
  
  public DKMimeTypeDefICM retrieveMimeType(String mimeTypeName, String nlv)
  	throws DKException, Exception
  {
  	return _remoteMimeTypeMgmt.retrieveMimeType(mimeTypeName, nlv);
  }
}
