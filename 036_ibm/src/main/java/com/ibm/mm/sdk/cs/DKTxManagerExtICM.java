package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkTxManagerExt;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Facade that picks the server or client implementation when it is constructed. setName and
 * checkTxManagerState use _server when it is set and _client otherwise.
 */
public class DKTxManagerExtICM implements dkTxManagerExt, DKConstantICM, DKMessageIdICM, Remote
{

  /**
   * Constructor for the IBM Content Manager implementation of dkTxManagerExt.
   * Delegates to the server or client implementation depending on the topology.
   *
   * @throws DKException      Base exception from which all SDK exceptions are derived.
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception        General Content Manager exception.
   */
  public DKTxManagerExtICM() throws DKException, RemoteException, Exception
  {
    super();
    _server = null;
    _client = null;
    // A topology host of 0 selects the in-process server implementation. Any other value selects
    // the RMI client stub.
    int host = dkUtil.topologyHost("ICM");
    if ( host == 0 )
    {
      // The server class is loaded by name. Class.forName and newInstance failures propagate out
      // of this constructor unchanged.
      Class c = Class.forName("com.ibm.mm.sdk.server.DKTxManagerExtICM");
      _server = (dkTxManagerExt) c.newInstance();
    }
    else
      _client = new com.ibm.mm.sdk.client.DKTxManagerExtICM();

    _ds = null;
  }


  /**
   * Constructor for the IBM Content Manager implementation of dkTxManagerExt.
   * Obtains the extension from the interior datastore.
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
    _server = null;
    _client = null;
    // ds must be a DKDatastoreICM. The extension is taken from its interior datastore, and the
    // topology is decided per interior datastore name.
    dkDatastore db2Ds = ((DKDatastoreICM) ds).get_interiorDatastore();
    int topology = dkUtil.topologyHost("ICM",db2Ds.datastoreName());
    // When the topology is not 0, the interior datastore's extension must be the client class,
    // otherwise the cast throws ClassCastException.
    if ( topology == 0 )
      _server = (dkTxManagerExt) db2Ds.getExtension("DKTxManagerExt");
    else
      _client = (com.ibm.mm.sdk.client.DKTxManagerExtICM)db2Ds.getExtension("DKTxManagerExt");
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
    if ( ds instanceof DKDatastoreICM )
      _ds = ds;
    else
      throw new DKUsageError(DKMessage.getMessage(303), 303);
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
   * Sets the capability name on the underlying server or client extension.
   *
   * @param str  Capability name.
   *
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception        General Content Manager exception.
   */
  public void setName( String str ) throws RemoteException, Exception
  {
    // A non-null _server always wins, so _client is reached only when no server implementation was
    // chosen.
    if ( _server != null )
      _server.setName( str );
    else
      _client.setName( str );
  }



  /**
   * Checks the state of the transaction manager on the underlying server or client extension.
   *
   * @throws java.rmi.RemoteException Remote method cannot be completed successfully.
   * @throws Exception        General Content Manager exception.
   */
  public void checkTxManagerState() throws RemoteException, DKException, Exception
  {
    // Uses the same dispatch order as setName: server first, then client.
    if ( _server != null )
      _server.checkTxManagerState();
    else
      _client.checkTxManagerState();
  }



  //-------------------------------------------------------------------------
  // Instance variables
  private dkTxManagerExt _server = null;
  private com.ibm.mm.sdk.client.DKTxManagerExtICM _client = null;
  private dkDatastore          _ds;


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
