package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkTxManagerExt;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteTxManagerExt;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side stub that reaches a remote transaction manager extension through RMI. setName and
 * checkTxManagerState are forwarded to it, while the datastore and the capability name stay local.
 */
public class DKTxManagerExtICM implements dkTxManagerExt, DKConstantICM, DKMessageIdICM, Remote
{

  /**
   * Constructor for the IBM Content Manager implementation of dkTxManagerExt.
   *
   * @throws DKException      Base exception from which all SDK exceptions are derived.
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception        General Content Manager exception.
   */
  public DKTxManagerExtICM() throws DKException, RemoteException, Exception
  {
    super();
    // No remote lookup happens here. _main and _txExt stay unset until a forwarding method first
    // needs them, and are then created for the datastore set by that time.
    _ds = null;
    _txExt = null;
  }


  /**
   * Constructor for the IBM Content Manager implementation of dkTxManagerExt.
   * Looks up the remote main server and creates the remote transaction manager extension.
   *
   * @param  ds  A logical datastore object.
   *
   * @throws DKException      Base exception from which all SDK exceptions are derived.
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception        General Content Manager exception.
   */
  public DKTxManagerExtICM( dkDatastore ds ) throws DKException, RemoteException, Exception
  {
    super();
    String errorCode = "";
    // ds must be a DKDatastoreICM. A wrong type fails here with ClassCastException, before the try
    // block, so it is not turned into a usage error.
    int    type      = ((DKDatastoreICM) ds).get_datastoreId();
    PClientUtil cltUtil = (PClientUtil) ((DKDatastoreICM)ds).get_clientUtil();
    try {
      // The RMI URL comes from the client utility, e.g. host "cmhost" and port 1099 give
      // "//cmhost:1099/DKPortalMain".
      _main  = (dkRemoteMain) Naming.lookup("//"+ cltUtil.getRemoteHostName() + ":" + cltUtil.getRemotePort() + "/DKPortalMain");
      _txExt = (dkRemoteTxManagerExt) _main.createDSExtension("com.ibm.mm.sdk.remote.DKRemoteTxManagerExtImpICM","ICM",type);
    }
    catch (Exception exp) {
      // Any lookup or creation failure becomes DKUsageError 394. The message is the catalog text,
      // this class name and "() [cause message]". The original exception is not chained.
      errorCode = DKMessage.getMessage(394);
      errorCode += getClass().getName() + "() [";
      errorCode += exp.getMessage();
      errorCode += "]";
      throw new DKUsageError(errorCode, 394);
    }
    // _ds is assigned only after the remote extension exists, so a failed construction never
    // leaves a datastore attached.
    _ds = ds;
  }


  /**
   * Returns an instance of the datastore object.
   *
   * @return  An instance of the datastore that owns this extension.
   *
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception        General Content Manager exception.
   */
  public dkDatastore getDatastore() throws RemoteException, Exception
  {
    return _ds;
  }


  /**
   * Sets the datastore that owns this datastore extension object.
   *
   * @param ds  The Content Manager datastore to be associated with this
   *            extension.
   *
   * @throws DKUsageError   The datastore passed in is not a Content Manager datastore.
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception      General Content Manager exception.
   */
  public void setDatastore( dkDatastore ds ) throws DKUsageError, RemoteException, Exception
  {
    // Only Content Manager datastores are accepted. Anything else, null included, raises message
    // 303 and leaves _ds unchanged.
    if ( ds instanceof DKDatastoreICM ) {
      _ds = ds;
    }
    else {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
  }


  /**
   * Retrieves the capability name.
   *
   * @return  Capability name.  This value is always DKTxManagerExt.
   *
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception        General Content Manager exception.
   */
  public String getName() throws RemoteException, Exception
  {
    return "DKTxManagerExt";
  }


  /**
   * Sets the capability name on the remote extension.
   *
   * @param str  Capability name.
   *
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception        General Content Manager exception.
   */
  public void setName( String str ) throws RemoteException, Exception
  {
    // Only the remote side is renamed. getName here keeps returning the fixed capability name.
    connectRemote();
    _txExt.setName(str);
  }

  /**
   * Checks the state of the transaction manager on the remote extension.
   *
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception        General Content Manager exception.
   */
  public void checkTxManagerState() throws RemoteException, Exception
  {
    connectRemote();
    _txExt.checkTxManagerState();
  }

  private void connectRemote() throws Exception
  {
    if ( _txExt == null ) {
      DKTxManagerExtICM remote = new DKTxManagerExtICM(_ds);
      _main  = remote._main;
      _txExt = remote._txExt;
    }
  }



  //-------------------------------------------------------------------------
  // Instance variables
  private dkDatastore          _ds   = null;
  private dkRemoteMain         _main;
  private dkRemoteTxManagerExt _txExt;


  //-------------------------------------------------------------------------
  // Private Constants
  static private final String copyright =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
    "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
    "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +
    "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
    "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
    "\n";

} // end of class
