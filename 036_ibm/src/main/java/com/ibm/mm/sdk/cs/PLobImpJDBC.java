package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataJDBC;
import com.ibm.mm.sdk.internal.PLobExtJDBC;

import java.rmi.RemoteException;

/**
 * This class implements the PLobImpJDBC interface to read, write, and delete
 * objects.
 */
public class PLobImpJDBC implements PLobExtJDBC, DKConstantJDBC, DKMessageIdJDBC
{

  /**
   * Create an instance of the <CODE>PLobImpJDBC</CODE> interface
   * with the given datastore object.
   * 
   * @param datastore
   *          A <code>dkDatastore</code> object associated with a JDBC
   *          datastore.
   * 
   * @exception com.ibm.mm.sdk.common.DKException
   *              generic exception
   *  
   */
  public PLobImpJDBC(dkDatastore datastore) throws
      DKException, java.rmi.RemoteException, Exception
  {
    // The datastore must be a DKDatastoreJDBC, or the cast below throws ClassCastException before
    // either delegate is set. Both delegates start null, and the branch below assigns exactly one
    // of them.
    _server = null;
    _client = null;

    /* Get the datastore interior */
    dkDatastore dsInterior =
        ((DKDatastoreJDBC) datastore).get_interiorDatastore();

    /* server  or client?     */
    if (dkUtil.topologyHost("JDBC", dsInterior
            .datastoreName()) == 0)
    {
      /* server extension */
      _server = (PLobExtJDBC) dsInterior.getExtension("PLobImpJDBC");
    }
    else
    {
      /* client extension */
      _client = (com.ibm.mm.sdk.client.PLobImpJDBC) dsInterior
          .getExtension("PLobImpJDBC");
    }

    // The outer datastore passed in is kept here, not the interior one that supplied the
    // extension.
    _ds = datastore;

  }

  /**
   * Get the variable name.
   * 
   * @return A string representing the variable name.
   * 
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public String getName() throws RemoteException, Exception
  {
    // Every method follows this same dispatch. When _server is non-null the call goes to it;
    // otherwise it goes to _client, which is not checked again here.
    if (_server != null)
      return _server.getName();
    else
      return _client.getName();
  }

  /**
   * Set the variable name.
   * 
   * @param pName
   *          The variable name to be set.
   * 
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void setName(String pName) throws RemoteException, Exception
  {
    // The name is not stored in this object. It lives in whichever delegate the constructor chose,
    // so getName and setName always reach the same place.
    if (_server != null)
      _server.setName(pName);
    else
      _client.setName(pName);
  }

  // -----------------------------------------------------------------------------
  // Add LOB data.
  // -----------------------------------------------------------------------------

  /**
   * Add a binary large object to a collection.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object to
   *          hold the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void add(com.ibm.mm.sdk.common.DKPidXDOJDBC pPidXD, PLobDataJDBC lobData)
      throws RemoteException, Exception
  {
    // No argument is checked here. A null pPidXD or lobData reaches the delegate unchanged, and
    // any exception from the delegate propagates as is.
    if (_server != null)
      _server.add(pPidXD, lobData);
    else
      _client.add(pPidXD, lobData);
  }

  /**
   * Add the input string to the pPidXD.
   * 
   * @param str
   *          The input string data.
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object to
   *          hold the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void add(String str, com.ibm.mm.sdk.common.DKPidXDOJDBC pPidXD,
      PLobDataJDBC lobData) throws RemoteException, Exception
  {
    // This overload forwards str first, in the same order the delegate's overload takes it. It is
    // dispatched independently of the two-argument add.
    if (_server != null)
      _server.add(str, pPidXD, lobData);
    else
      _client.add(str, pPidXD, lobData);
  }

  // -----------------------------------------------------------------------------
  // Retrieve LOB data.
  // -----------------------------------------------------------------------------

  /**
   * Retrieve a binary large object from a given collection.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object to
   *          hold the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void retrieve(com.ibm.mm.sdk.common.DKPidXDOJDBC pPidXD,
      PLobDataJDBC lobData)
      throws RemoteException, Exception
  {
    // Nothing is cached in this object, so every retrieve is a fresh call to the delegate.
    if (_server != null)
      _server.retrieve(pPidXD, lobData);
    else
      _client.retrieve(pPidXD, lobData);
  }

  /**
   * Retrieve a binary large object from a given collection and open file
   * pipeLine automatically. PipeLine related functions work after calling
   * this function. Obtain a BLOB input stream after executing this function
   * and the input str can send the data to any buffer.
   * For example, the buffer can be byte[4096], and fill in the data into
   * blob object, and it can transmit like a pipe.
   * 
   * @param str
   *          A string output for data.
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object to
   *          hold the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void retrieve(String str, com.ibm.mm.sdk.common.DKPidXDOJDBC pPidXD,
      PLobDataJDBC lobData)
      throws RemoteException, Exception
  {
    // The pipeline behaviour described above belongs to the delegate. This method only selects
    // server or client and passes str, pPidXD and lobData through.
    if (_server != null)
      _server.retrieve(str, pPidXD, lobData);
    else
      _client.retrieve(str, pPidXD, lobData);
  }

  // -----------------------------------------------------------------------------
  // Delete LOB data.
  // -----------------------------------------------------------------------------

  /**
   * Delete a binary large object to an existing collection.
   * 
   * @param itemExistFlag
   *          The boolean data
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object to
   *          hold the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void del(boolean itemExistFlag,
      com.ibm.mm.sdk.common.DKPidXDOJDBC pPidXD, PLobDataJDBC lobData)
      throws RemoteException, Exception
  {
    // itemExistFlag is not read here. Its meaning is decided entirely by the delegate.
    if (_server != null)
      _server.del(itemExistFlag, pPidXD, lobData);
    else
      _client.del(itemExistFlag, pPidXD, lobData);
  }

  // -----------------------------------------------------------------------------
  // Update LOB data.
  // -----------------------------------------------------------------------------

  /**
   * Update a binary large object to an existing collection.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object to
   *          hold the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void update(com.ibm.mm.sdk.common.DKPidXDOJDBC pPidXD,
      PLobDataJDBC lobData)
      throws RemoteException, Exception
  {
    // This forwards the same argument shape as the two-argument retrieve and add.
    if (_server != null)
      _server.update(pPidXD, lobData);
    else
      _client.update(pPidXD, lobData);
  }

  /**
   * Update a binary large object to an existing collection.
   * 
   * @param str
   *          A string input for data.
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object to
   *          hold the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void update(String str, com.ibm.mm.sdk.common.DKPidXDOJDBC pPidXD,
      PLobDataJDBC lobData)
      throws RemoteException, Exception
  {
    // This is the string variant of update. It is routed the same way as the string variants of
    // add and retrieve.
    if (_server != null)
      _server.update(str, pPidXD, lobData);
    else
      _client.update(str, pPidXD, lobData);
  }

  /**
   * Get the size of the BLOB.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object to
   *          hold the results.
   * @return The length of the BLOB in bytes.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public int getSize(com.ibm.mm.sdk.common.DKPidXDOJDBC pPidXD,
      PLobDataJDBC lobData)
      throws RemoteException, Exception
  {
    // The delegate returns an int, so a size above Integer.MAX_VALUE cannot be reported through
    // this method.
    if (_server != null)
      return _server.getSize(pPidXD, lobData);
    else
      return _client.getSize(pPidXD, lobData);
  }

  /**
   * Free the locator associated with a given lob data.
   * 
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object to
   *          hold the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void freeLocator(PLobDataJDBC lobData)
      throws RemoteException, Exception
  {
    // Only lobData is passed. Freeing a locator takes no pid.
    if (_server != null)
      _server.freeLocator(lobData);
    else
      _client.freeLocator(lobData);
  }

  /**
   * Get the mime type of the BLOB.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param pLobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataJDBC</code> object.
   * @return A string containing the mime type.
   * @throws RemoteException
   *              exception
   * @throws Exception
   *              exception
   */
  public String getMimeType(com.ibm.mm.sdk.common.DKPidXDOJDBC pPidXD,
      PLobDataJDBC pLobData)
      throws RemoteException, Exception
  {
    // The returned string comes straight from the delegate. A null or empty value is not replaced
    // here.
    if (_server != null)
      return _server.getMimeType(pPidXD, pLobData);
    else
      return _client.getMimeType(pPidXD, pLobData);
  }

  /**
   * This is set only when topologyHost returns 0 for this datastore's name. Its non-null value is
   * what routes every call to the server side.
   */
  private PLobExtJDBC _server = null;

  /**
   * This is set only when topologyHost returns nonzero. It is typed as the concrete client class,
   * not the PLobExtJDBC interface, so the extension must be of that class or the constructor's
   * cast fails.
   */
  private com.ibm.mm.sdk.client.PLobImpJDBC _client = null;

  private dkDatastore _ds;

  private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
