package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKPidXDODB2;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDB2;
import com.ibm.mm.sdk.internal.PLobExtDB2;

import java.rmi.RemoteException;

/**
 * LOB extension of a DKDatastoreDB2.
 * Every call is passed on to the server-side or the client-side
 * implementation, depending on where the interior datastore is hosted.
 */
public class PLobImpDB2 implements PLobExtDB2, DKConstantDB2, DKMessageIdDB2{

  /**
   * Creates an instance of this class.
   *
   * @param ds The DKDatastoreDB2
   * @exception DKException If an internal error occurs.
   * @exception RemoteException If underlying communications error occurs.
   * @exception Exception If some internal error occurs.
   */
  public PLobImpDB2(dkDatastore ds) throws DKException, RemoteException, Exception {
    super();

    dkDatastore interior = null;
    // The cast requires a DKDatastoreDB2; any other datastore type throws ClassCastException
    // before a field is set.
    interior = ((DKDatastoreDB2)ds).get_interiorDatastore();

    // topologyHost returning 0 selects the server-side delegate and any other value the
    // client-side one, so exactly one of _server and _client is set.
    int where = dkUtil.topologyHost("DB2", interior.datastoreName());
    if(where == 0) { //server
      // The extension is looked up under the class name PLobImpDB2 on both sides rather than the
      // interface name, and the object found must match the cast of the chosen side.
      _server = (PLobExtDB2) interior.getExtension("PLobImpDB2");
    }
    else { //client
      _client = (com.ibm.mm.sdk.client.PLobImpDB2) interior.getExtension("PLobImpDB2");
    }
     _ds = ds;
  }

  /**
   * Retrieves the name of this object.
   *
   * @return The name.
   *
   * @exception RemoteException If the communication error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public String getName() throws java.rmi.RemoteException, Exception
  {
    // Every method sends the call to _server when it is set and otherwise to _client, with
    // arguments and results passed through unchanged.
    if(_server != null) {
                return (_server.getName());
    }
        else { // client
        return (_client.getName());
    }
        }

  /**
   * Sets the name of this object.
   *
   * @param  name (String) The name.
   *
   * @exception RemoteException If the communication error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public void setName(String name) throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
                _server.setName(name);
        }
        else { //client
                _client.setName(name);
        }
  }

  /**
   * Adds a LOB object.
   *
   * @param pidXdo The object to add.
   * @param lobData The LOB data.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public void add(DKPidXDODB2 pidXdo, PLobDataDB2 lobData)  throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
        // Each keyed and unkeyed overload goes to the matching delegate overload; this class never
        // supplies or derives a key.
        _server.add(pidXdo, lobData);
    }
    else { //client
        _client.add(pidXdo, lobData);
    }
  }

  /**
   * Adds a LOB object.
   *
   * @param key The LOB key.
   * @param pidXdo The object to add.
   * @param lobData The LOB data.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public void add(String key, DKPidXDODB2 pidXdo, PLobDataDB2 lobData)  throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
                _server.add(key, pidXdo, lobData);
        }
        else { //client
                _client.add(key, pidXdo, lobData);
        }
  }

  /**
   * Retrieves an existing LOB object.
   *
   * @param pidXdo The object to retrieve.
   * @param lobData The LOB data.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public void retrieve(DKPidXDODB2 pidXdo, PLobDataDB2 lobData)  throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
                _server.retrieve(pidXdo, lobData);
        }
        else { //client
                _client.retrieve(pidXdo, lobData);
        }
  }

  /**
   * Retrieves an existing LOB object.
   *
   * @param key The LOB key.
   * @param pidXdo The object to retrieve.
   * @param lobData The LOB data.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public void retrieve(String key, DKPidXDODB2 pidXdo, PLobDataDB2 lobData)  throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
                _server.retrieve(key, pidXdo, lobData);
        }
        else { //client
                _client.retrieve(key, pidXdo, lobData);
        }
  }

  /**
   * Deletes a LOB object.
   *
   * @param force The force flag passed to the implementation.
   * @param pidXdo The object to delete.
   * @param lobData The LOB data.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public void del(boolean force, DKPidXDODB2 pidXdo, PLobDataDB2 lobData) throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
                // The force flag is forwarded unchanged; this class adds no check before deletion.
                _server.del(force, pidXdo, lobData);
        }
        else { //client
                _client.del(force, pidXdo, lobData);
        }
  }

  /**
   * Updates a LOB object.
   *
   * @param pidXdo The object to update.
   * @param lobData The LOB data.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public void update(DKPidXDODB2 pidXdo, PLobDataDB2 lobData)  throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
                _server.update(pidXdo, lobData);
        }
        else { //client
                _client.update(pidXdo, lobData);
        }
  }

  /**
   * Updates a LOB object.
   *
   * @param key The LOB key.
   * @param pidXdo The object to update.
   * @param lobData The LOB data.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public void update(String key, DKPidXDODB2 pidXdo, PLobDataDB2 lobData)  throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
                _server.update(key, pidXdo, lobData);
        }
        else { //client
                _client.update(key, pidXdo, lobData);
        }
  }

  /**
   * Gets the size of the LOB content.
   *
   * @param pidXdo The object to query.
   * @param lobData The LOB data.
   * @return The size of the LOB object.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public int getSize(DKPidXDODB2 pidXdo, PLobDataDB2 lobData) throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
          // The size is returned as the delegate's int, with no conversion here.
          return (_server.getSize(pidXdo, lobData));
        }
        else { //client
          return (_client.getSize(pidXdo, lobData));
    }

  }

  /**
   * Frees the data locator.
   *
   * @param lobData The LOB data.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */

  public void freeLocator(PLobDataDB2 lobData) throws java.rmi.RemoteException, Exception
  {
    if (_server != null) {
                // Only lobData is passed; freeing the locator takes no PID.
                _server.freeLocator (lobData);
        }
        else { //client
                _client.freeLocator (lobData);
        }
  }

  /**
   * Returns the MIME type of the content described by the xdo.
   *
   * @param pidXdo The PidXdo.
   * @param lobData The LOB data.
   * @return The MIME type.
   *
   * @exception RemoteException If a communications error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public String getMimeType(DKPidXDODB2 pidXdo, PLobDataDB2 lobData) throws java.rmi.RemoteException, Exception
  {
    if(_server != null) {
          // The MIME type comes from the delegate; this class does not derive it from the PID.
          return (_server.getMimeType(pidXdo, lobData));
        }
        else { //client
          return (_client.getMimeType(pidXdo, lobData));
    }
  }

  /**
   * _server and _client are mutually exclusive; the constructor sets exactly one of them.
   */
  private PLobExtDB2 _server	= null;		// Pointer to the server implementation;
  private com.ibm.mm.sdk.client.PLobImpDB2 _client	= null;		// Pointer to the client implementation;
  private dkDatastore _ds = null;
  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nDB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
