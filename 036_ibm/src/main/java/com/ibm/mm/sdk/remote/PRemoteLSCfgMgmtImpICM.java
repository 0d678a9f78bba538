/*
 * Lets RMI clients read and define the configuration parameters of a DKDatastoreICM, and start its
 * two key flush operations. Each call is forwarded to the server's "PLSCfgMgmtICM" extension.
 * setDatastore must run first: it unwraps the DKRemoteDatastoreImpICM, keeps the ICM datastore and
 * caches the extension. The four operation methods then call the cached extension with no null
 * check, so a call made before binding fails with a NullPointerException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.internal.PLSCfgMgmtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

//-----------------------------------------------------------------------------

public class PRemoteLSCfgMgmtImpICM extends UnicastRemoteObject implements Remote, PRemoteLSCfgMgmtExtICM,
DKConstantICM, DKMessageIdICM
{

  //---------------------------------------------------------------------------
  public PRemoteLSCfgMgmtImpICM() throws RemoteException, Exception
//---------------------------------------------------------------------------
  {
    // The superclass constructor exports this object for RMI; the console line only announces the
    // creation.
    super();
    _extName = "PRemoteLSCfgMgmtExtICM";
    System.out.println("------- remote "+_extName+" is created -----------" );
    _ds = null;
  }
  //---------------------------------------------------------------------------
  @Override
  public String getName() throws RemoteException, Exception
  //---------------------------------------------------------------------------
  {
    return _extName;
  }
  //---------------------------------------------------------------------------
  @Override
  public void setName( String extName ) throws RemoteException, Exception
//---------------------------------------------------------------------------
  {
    // Only the reported name changes; the server extension is still looked up by its fixed key.
    _extName = extName;
  }
  //---------------------------------------------------------------------------
  @Override
  public void setDatastore( dkRemoteDatastore userds ) throws DKException, RemoteException, Exception
//---------------------------------------------------------------------------
  {
    // The argument must be a DKRemoteDatastoreImpICM wrapping a DKDatastoreICM, otherwise a cast
    // throws ClassCastException.
    _ds = (DKRemoteDatastoreImpICM) userds;
    _dsICM = (DKDatastoreICM) _ds.get_Datastore();
    // Looked up by the fixed key "PLSCfgMgmtICM", independent of _extName.
    _serverConfigurationMgmt = (PLSCfgMgmtICM) _dsICM.getExtension("PLSCfgMgmtICM");
  }
  //---------------------------------------------------------------------------
  @Override
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
//---------------------------------------------------------------------------
  {
    return _ds;
  }

   //-----------------------------------------------------------------------------
  @Override
  public DKLSCfgDefICM retrieveConfigParameters() throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
  {

    // Returns the server's DKLSCfgDefICM object unchanged; RMI carries it to the caller.
    return this._serverConfigurationMgmt.retrieveConfigParameters();
  }

  //-----------------------------------------------------------------------------
  @Override
  public void defineConfigParameters( DKLSCfgDefICM retData ) throws DKException, RemoteException, Exception
  //-----------------------------------------------------------------------------
  {

    // The definition is passed through as given; any checking of its values is left to the server
    // extension.
    this._serverConfigurationMgmt.defineConfigParameters(retData);

  }
  
  //-----------------------------------------------------------------------------
  @Override
  public void keyFlush() throws DKException, RemoteException, Exception
  //-----------------------------------------------------------------------------
  {

    // Neither flush returns a result; failures reach the client only as exceptions.
    this._serverConfigurationMgmt.keyFlush();

  }

  @Override
  public void hashKeyFlush() throws DKException, RemoteException, Exception
  {
    this._serverConfigurationMgmt.hashKeyFlush();
  }

  private DKRemoteDatastoreImpICM _ds = null;
  private DKDatastoreICM _dsICM = null;

  /**
   * The target of all four configuration calls; null until setDatastore has run.
   */
  private PLSCfgMgmtICM _serverConfigurationMgmt = null;
  private String _extName = "PRemoteLSCfgMgmtExtICM";
  private static final String copyright =
  "\n\nLicensed Materials - Property of IBM\n" +
  "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
