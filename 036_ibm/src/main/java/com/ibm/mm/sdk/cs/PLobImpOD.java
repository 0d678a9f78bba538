package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataOD;
import com.ibm.mm.sdk.internal.PLobExtOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.rmi.RemoteException;

/**
 * This class implements the dkPlobOD interface to read, write, and delete
 * objects.
 */
public class PLobImpOD implements PLobExtOD, DKConstantOD, DKMessageIdOD
{

  /**
   * Create an instance of the <CODE>dkPlobOD</CODE> interface with a given
   * datastore object.
   * 
   * @param ds
   *          A <code>dkDatastore</code> object for an OnDemand datastore.
   * @exception DKException
   *              generic exception
   */
  public PLobImpOD(dkDatastore ds) throws DKException,
      java.rmi.RemoteException, Exception
  {
    // The traceOn test comes first so the entry string, which concatenates ds, is only built when
    // tracing is on.
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("**constructor cs.PLobImpOD(ds)**ds=" + ds);

    // Both delegates start null, and exactly one is assigned below. Before that, ds must be a
    // DKDatastoreOD, or the cast throws ClassCastException.
    _server = null;
    _client = null;

    /* Get the datastore interior */
    dkDatastore dsInterior = ((DKDatastoreOD) ds).get_interiorDatastore();

    // Unlike the other datastore types, this topology check passes only the type name "OD", not
    // the interior datastore's name.
    if (dkUtil.topologyHost("OD") == 0)
    {
      /* server extension */
      _server = (PLobExtOD) dsInterior.getExtension("PLobImpOD");
    }
    else
    {
      /* Client extension */
      _client = (com.ibm.mm.sdk.client.PLobImpOD) dsInterior
          .getExtension("PLobImpOD");
    }

    // The outer datastore is kept, not dsInterior. setDatastore below forwards to the delegate and
    // does not touch this field.
    _ds = ds;

    // One of the two logged values is always null here, which shows in the trace which side was
    // chosen.
    if (PUtilOD.traceOn)
      PUtilOD.traceln("_server=" + _server + ", _client=" + _client);
    // Exit is traced only on the normal path. An exception from the cast or from getExtension
    // skips this line.
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("**constructor cs.PLobImpOD(ds)**");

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
  public String getName() throws java.rmi.RemoteException, Exception
  {
    // Every method follows this same dispatch. A non-null _server wins; otherwise the call goes to
    // _client without a further check.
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
  public void setName(String pName) throws java.rmi.RemoteException, Exception
  {
    // The name is held by the delegate, not by this object.
    if (_server != null)
      _server.setName(pName);
    else
      _client.setName(pName);
  }

  /**
   * Set the entityId variable.
   * 
   * @param entityId
   *          The entityId variable to be set.
   * 
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void setEntityId(long entityId) throws java.rmi.RemoteException,
      Exception
  {
    // entityId is a long, passed through unchanged. No range or sign check is made here.
    if (_server != null)
      _server.setEntityId(entityId);
    else
      _client.setEntityId(entityId);
  }

  /**
   * Set the "datastore" variable.
   * 
   * @param ds
   *          The datastore variable to be set.
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void setDatastore(dkDatastore ds) throws java.rmi.RemoteException,
      Exception
  {
    // This changes the datastore inside the delegate only. The _ds field of this object keeps the
    // value given to the constructor.
    if (_server != null)
      _server.setDatastore(ds);
    else
      _client.setDatastore(ds);
  }

  // -----------------------------------------------------------------------------
  // Add LOB data.
  // -----------------------------------------------------------------------------

  /**
   * Add a binary large object to a collection.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobdata
   *          A <code>com.ibm.mm.sdk.internal.PLobDataOD</code> object to hold
   *           the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void add(com.ibm.mm.sdk.common.DKPidXDOOD pPidXD, PLobDataOD lobdata)
      throws RemoteException, Exception
  {
    // No argument is checked here. Null values and exceptions pass between caller and delegate
    // unchanged.
    if (_server != null)
      _server.add(pPidXD, lobdata);
    else
      _client.add(pPidXD, lobdata);
  }

  /**
   * Add the input buffer to the pPidXD.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param buffer
   *          Input to the buffer.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void add(com.ibm.mm.sdk.common.DKPidXDOOD pPidXD, Object buffer)
      throws RemoteException, Exception
  {
    // The buffer is typed as Object, so any value compiles. Whether its actual type is accepted is
    // decided by the delegate.
    if (_server != null)
      _server.add(pPidXD, buffer);
    else
      _client.add(pPidXD, buffer);
  }

  /**
   * Add the input string to the pPidXD.
   * 
   * @param str
   *          The input string data.
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobdata
   *          A <code>com.ibm.mm.sdk.internal.PLobDataOD</code> object to hold
   *           the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void add(String str, com.ibm.mm.sdk.common.DKPidXDOOD pPidXD,
      PLobDataOD lobdata) throws RemoteException,
      Exception
  {
    // str is forwarded first, matching the delegate's parameter order. This overload is separate
    // from the buffer form above.
    if (_server != null)
      _server.add(str, pPidXD, lobdata);
    else
      _client.add(str, pPidXD, lobdata);
  }

  // -----------------------------------------------------------------------------
  // Retrieve LOB data.
  // -----------------------------------------------------------------------------

  /**
   * Retrieve a binary large object from a given collection.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobdata
   *          A <code>com.ibm.mm.sdk.internal.PLobDataOD</code> object to hold
   *           the results.
   * @param blobInput
   *          A <code>DKBlobOD</code> object.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void retrieve(com.ibm.mm.sdk.common.DKPidXDOOD pPidXD,
      PLobDataOD lobdata, DKBlobOD blobInput) throws
      RemoteException, Exception
  {
    // blobInput is passed through with pPidXD and lobdata. This method neither reads nor fills it.
    if (_server != null)
      _server.retrieve(pPidXD, lobdata, blobInput);
    else
      _client.retrieve(pPidXD, lobdata, blobInput);
  }

  /**
   * Retrieve a binary large object from a given collection and open file
   * pipeLine automatically. PipeLine related functions work after calling
   * this function. Obtain a BLOB input stream on the client after executing
   * this function and the input str can send the data to any buffer. For
   * example, the buffer can be byte[4096], and fill in the data into blob
   * object, and it can transmit like a pipe.
   * 
   * @param buffer
   *          A string output for data.
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobdata
   *          A <code>com.ibm.mm.sdk.internal.PLobDataOD</code> object to hold
   *           the results.
   * @param blobInput
   *          A <code>DKBlobOD</code> object.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void retrieve(String buffer, com.ibm.mm.sdk.common.DKPidXDOOD pPidXD,
      PLobDataOD lobdata, DKBlobOD blobInput) throws
      RemoteException, Exception
  {
    // The string parameter is named buffer but is a String, which distinguishes this overload from
    // the three-argument retrieve.
    if (_server != null)
      _server.retrieve(buffer, pPidXD, lobdata, blobInput);
    else
      _client.retrieve(buffer, pPidXD, lobdata, blobInput);
  }

  // -----------------------------------------------------------------------------
  // Delete LOB data.
  // -----------------------------------------------------------------------------

  /**
   * Delete a binary large object to an existing collection.
   * 
   * @param existFlag
   *          The boolean data.
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobdata
   *          A <code>com.ibm.mm.sdk.internal.PLobDataOD</code> object to hold
   *           the results.
   * @param blobOutput
   *          A <code>DKBlobOD</code> object.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void del(boolean existFlag, com.ibm.mm.sdk.common.DKPidXDOOD pPidXD,
      PLobDataOD lobdata, DKBlobOD blobOutput) throws
      RemoteException, Exception
  {
    // existFlag is not read here. Its effect is up to the delegate.
    if (_server != null)
      _server.del(existFlag, pPidXD, lobdata, blobOutput);
    else
      _client.del(existFlag, pPidXD, lobdata, blobOutput);
  }

  /**
   * Delete a binary large object to an existing collection.
   * 
   * @param existFlag
   *          The boolean data.
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param buffer
   *          Output to the buffer.
   * @param blobOutput
   *          A <code>DKBlobOD</code> object.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void del(boolean existFlag, com.ibm.mm.sdk.common.DKPidXDOOD pPidXD,
      Object buffer, DKBlobOD blobOutput) throws
      RemoteException, Exception
  {
    // This overload takes an Object buffer in place of PLobDataOD, so a null third argument is
    // ambiguous at the call site without a cast.
    if (_server != null)
      _server.del(existFlag, pPidXD, buffer, blobOutput);
    else
      _client.del(existFlag, pPidXD, buffer, blobOutput);
  }

  // -----------------------------------------------------------------------------
  // Update LOB data.
  // -----------------------------------------------------------------------------

  /**
   * Update a binary large object to an existing collection.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobdata
   *          A <code>com.ibm.mm.sdk.internal.PLobDataOD</code> object to hold
   *           the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void update(com.ibm.mm.sdk.common.DKPidXDOOD pPidXD, PLobDataOD lobdata)
      throws RemoteException, Exception
  {
    // Like all the other operations, this goes to the server only when _server is non-null.
    if (_server != null)
      _server.update(pPidXD, lobdata);
    else
      _client.update(pPidXD, lobdata);
  }

  /**
   * Update a binary large object to an existing collection.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param buffer
   *          An input for data.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void update(com.ibm.mm.sdk.common.DKPidXDOOD pPidXD, Object buffer)
      throws RemoteException, Exception
  {
    // The Object-buffer form of update. The delegate decides which buffer types it accepts.
    if (_server != null)
      _server.update(pPidXD, buffer);
    else
      _client.update(pPidXD, buffer);
  }

  /**
   * Update a binary large object to an existing collection.
   * 
   * @param str
   *          A string input for data.
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobdata
   *          A <code>com.ibm.mm.sdk.internal.PLobDataOD</code> object to hold
   *           the results.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void update(String str, com.ibm.mm.sdk.common.DKPidXDOOD pPidXD,
      PLobDataOD lobdata) throws RemoteException,
      Exception
  {
    // The string form of update, routed the same way as the string forms of add and retrieve.
    if (_server != null)
      _server.update(str, pPidXD, lobdata);
    else
      _client.update(str, pPidXD, lobdata);
  }

  /**
   * Get the mime type information associated with the object.
   * 
   * @return A string containing the mime type information.
   * 
   * @exception com.ibm.mm.sdk.common.DKException
   *              generic exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public String mimeType() throws RemoteException,
      Exception
  {
    // This takes no arguments, unlike getSize. The mime type comes from whatever state the
    // delegate already holds.
    if (_server != null)
      return _server.mimeType();
    else
      return _client.mimeType();
  }

  /**
   * Get the size of the BLOB.
   * 
   * @param pPidXD
   *          A <code>DK_PID_XDO</code> object.
   * @param lobData
   *          A <code>com.ibm.mm.sdk.internal.PLobDataOD</code> object.
   * @return The length of the BLOB in bytes.
   * @exception com.ibm.mm.sdk.common.DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public int getSize(com.ibm.mm.sdk.common.DKPidXDOOD pPidXD, PLobDataOD lobData)
      throws RemoteException, Exception
  {
    // The delegate returns an int, so sizes above Integer.MAX_VALUE cannot come back through this
    // method.
    if (_server != null)
      return _server.getSize(pPidXD, lobData);
    else
      return _client.getSize(pPidXD, lobData);
  }

  /**
   * This is set only when topologyHost("OD") returns 0.
   */
  private PLobExtOD _server = null;

  /**
   * This is set only when topologyHost returns nonzero. The extension must be the concrete client
   * class, or the constructor's cast fails.
   */
  private com.ibm.mm.sdk.client.PLobImpOD _client = null;

  private dkDatastore _ds;

  private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
