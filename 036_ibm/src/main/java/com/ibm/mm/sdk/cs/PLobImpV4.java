package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PApiParmV4;
import com.ibm.mm.sdk.internal.PLobDataV4;
import com.ibm.mm.sdk.internal.PLobExtV4;

import java.rmi.RemoteException;

/**
 * This class provides methods to read, write, and delete objects
 */
public class PLobImpV4 implements PLobExtV4, DKConstantV4, DKMessageIdV4
{

  /**
   * Create an instance of the <CODE>PLobImpV4</CODE> interface with a
   * given datastore object.
   * 
   * @param ds
   *          A generic <code>dkDatastore</code> object
   * @exception DKException
   *              generic exception
   */
  public PLobImpV4(dkDatastore ds) throws DKException,
      java.rmi.RemoteException, Exception
  {
    // Both delegates start null so that exactly one is set below. Every method tests only _server
    // to choose between them.
    _server = null;
    _client = null;

    // ds must be a DKDatastoreV4, or this cast throws ClassCastException before either delegate is
    // assigned.
    dkDatastore dsInterior = ((DKDatastoreV4) ds).get_interiorDatastore();

    /* server or client? */
    if (dkUtil.topologyHost("V4", dsInterior.datastoreName()) == 0)
    {
      // Server and client both look up the same extension name, "PLobImpV4". Only the cast
      // differs, so the registered object must match the branch taken.
      _server = (PLobExtV4) dsInterior.getExtension("PLobImpV4");
    }
    else
    {
      // The client side is held as the concrete client class rather than the PLobExtV4 interface.
      _client = (com.ibm.mm.sdk.client.PLobImpV4) dsInterior
          .getExtension("PLobImpV4");
    }

    // The outer datastore passed in is kept, not the interior one.
    _ds = ds;

  }

  /**
   * @return the variable name
   * 
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public String getName() throws java.rmi.RemoteException, Exception
  {
    // Every method follows this same dispatch. A non-null _server takes the call; otherwise
    // _client does, with no null check of its own.
    if (_server != null)
      return _server.getName();
    else
      return _client.getName();
  }

  /**
   * @param pName
   *          The variable name to be set
   *   
   */
  public void setName(String pName) throws java.rmi.RemoteException, Exception
  {
    // The name is stored in the chosen delegate, not in this object.
    if (_server != null)
      _server.setName(pName);
    else
      _client.setName(pName);
  }

  //-----------------------------------------------------------------------------
  // This method is used to add LOB data.
  //-----------------------------------------------------------------------------

  /**
   * @param pPidXD
   *          pPidXD
   * @param apiParm
   *          apiParm
   * @param lobData
   *          lobData
   * @exception DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void add(com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD, PApiParmV4 apiParm,
      PLobDataV4 lobData) throws RemoteException,
      Exception
  {
    // apiParm travels with every LOB operation in this class. It is passed to the delegate
    // untouched, as are nulls and exceptions.
    if (_server != null)
      _server.add(pPidXD, apiParm, lobData);
    else
      _client.add(pPidXD, apiParm, lobData);
  }

  /**
   * @param str
   *          str
   * @param pPidXD
   *          pPidXD
   * @param apiParm
   *          apiParm
   * @param lobData
   *          lobData
   * @exception DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void add(String str, com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD,
      PApiParmV4 apiParm, PLobDataV4 lobData) throws
      RemoteException, Exception
  {
    // str comes first in this overload, matching the delegate's order.
    if (_server != null)
      _server.add(str, pPidXD, apiParm, lobData);
    else
      _client.add(str, pPidXD, apiParm, lobData);
  }

  //  -----------------------------------------------------------------------------
  // This method is used to retrieve LOB data.
  //  -----------------------------------------------------------------------------

  /**
   * @param pPidXD
   *          pPidXD
   * @param apiParm
   *          apiParm
   * @param lobData
   *          lobData
   * @exception DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void retrieve(com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD,
      PApiParmV4 apiParm, PLobDataV4 lobData) throws
      RemoteException, Exception
  {
    // Nothing is cached here, so each retrieve reaches the delegate.
    if (_server != null)
      _server.retrieve(pPidXD, apiParm, lobData);
    else
      _client.retrieve(pPidXD, apiParm, lobData);
  }

  //-----------------------------------------------------------------------------
  // This method is used to delete a LOB data.
  //-----------------------------------------------------------------------------

  /**
   * @param existFlag
   *          existFlag
   * @param pPidXD
   *          pPidXD
   * @param apiParm
   *          apiParm
   * @param lobData
   *          lobData
   * @exception DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void del(boolean existFlag, com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD,
      PApiParmV4 apiParm, PLobDataV4 lobData) throws
      RemoteException, Exception
  {
    // existFlag is not read in this class. Its effect is the delegate's.
    if (_server != null)
      _server.del(existFlag, pPidXD, apiParm, lobData);
    else
      _client.del(existFlag, pPidXD, apiParm, lobData);
  }

  //-----------------------------------------------------------------------------
  // This method is used to update a LOB data.
  //-----------------------------------------------------------------------------

  /**
   * @param pPidXD
   *          pPidXD
   * @param apiParm
   *          apiParm
   * @param lobData
   *          lobData
   * @exception DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void update(com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD,
      PApiParmV4 apiParm, PLobDataV4 lobData) throws
      RemoteException, Exception
  {
    // This forwards the same three arguments as add and retrieve.
    if (_server != null)
      _server.update(pPidXD, apiParm, lobData);
    else
      _client.update(pPidXD, apiParm, lobData);
  }

  //-----------------------------------------------------------------------------
  // This method is used to get mime type info of the blob.
  //-----------------------------------------------------------------------------

  /**
   * @param apiParm
   *          apiParm
   * @return the mime type
   * @exception DKException
   *              generic exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public String mimeType(PApiParmV4 apiParm) throws
      RemoteException, Exception
  {
    // This uses only apiParm, with no pid or lobData, so the result depends on what apiParm
    // carries.
    if (_server != null)
      return _server.mimeType(apiParm);
    else
      return _client.mimeType(apiParm);
  }

  //-----------------------------------------------------------------------------
  // This method is used to get created time of the content.
  //-----------------------------------------------------------------------------	

  /**
   * @param pPidXD
   *          pPidXD
   * @param apiParm
   *          apiParm
   * @param lobData
   *          lobData
   * @return the created timestamp
   * @exception DKException
   *              generic exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public String getCreatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD,
      PApiParmV4 apiParm, PLobDataV4 lobData) throws
      RemoteException, Exception
  {
    // The timestamp is returned as the delegate's String without parsing or reformatting.
    if (_server != null)
      return _server.getCreatedTimestamp(pPidXD, apiParm, lobData);
    else
      return _client.getCreatedTimestamp(pPidXD, apiParm, lobData);
  }

  //-----------------------------------------------------------------------------
  // This method is used to get last update time of the content.
  //-----------------------------------------------------------------------------	

  /**
   * @param pPidXD
   *          pPidXD
   * @param pApiParm
   *          pApiParm
   * @param lobData
   *          lobData
   * @return the last updated timestamp
   * @exception DKException
   *              generic exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public String getUpdatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD,
      PApiParmV4 pApiParm, PLobDataV4 lobData) throws
      RemoteException, Exception
  {
    // The parameter is named pApiParm here but serves the same role as apiParm in the other
    // methods.
    if (_server != null)
      return _server.getUpdatedTimestamp(pPidXD, pApiParm, lobData);
    else
      return _client.getUpdatedTimestamp(pPidXD, pApiParm, lobData);
  }

  //-----------------------------------------------------------------------------
  // This method is used to get size of the object.
  //-----------------------------------------------------------------------------

  /**
   * @param pPidXD
   *          pPidXD
   * @param apiParm
   *          apiParm
   * @param lobData
   *          lobData
   * @return the size of the object
   * @exception DKException
   *              generic exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public int getSize(com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD,
      PApiParmV4 apiParm, PLobDataV4 lobData) throws
      RemoteException, Exception
  {
    // The delegate returns an int, so sizes above Integer.MAX_VALUE cannot be reported.
    if (_server != null)
      return _server.getSize(pPidXD, apiParm, lobData);
    else
      return _client.getSize(pPidXD, apiParm, lobData);
  }

  // -------------------------------------------------------------------------------------
  // This method is used to get the TOC(Table of Contents) Item associated with a given Item
  // -------------------------------------------------------------------------------------

  /**
   * @param pPidXD
   *          pPidXD
   * @param apiParm
   *          apiParm
   * @param lobData
   *          lobData
   * @exception DKException
   *              exception
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void getItemAffiliatedTOC(com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD,
      PApiParmV4 apiParm, PLobDataV4 lobData) throws DKException,
      java.rmi.RemoteException, Exception
  {
    // This uses the same dispatch as the other methods, written with braces.
    if (_server != null)
    {
      // The result, if any, comes back through lobData. The method itself returns nothing.
      _server.getItemAffiliatedTOC(pPidXD, apiParm, lobData);
    }
    else
    {
      _client.getItemAffiliatedTOC(pPidXD, apiParm, lobData);
    }
  }

  //-------------------------------------------------------------------------------------
  // This method is used to change the storage of the content
  //-------------------------------------------------------------------------------------	
  public void changeStorage(com.ibm.mm.sdk.common.DKPidXDOV4 pPidXD,
      PApiParmV4 apiParm) throws java.rmi.RemoteException, Exception
  {
    // Only pPidXD and apiParm are passed. No lobData is involved in changing storage.
    if (_server != null)
    {
      _server.changeStorage(pPidXD, apiParm);
    }
    else
    {
      _client.changeStorage(pPidXD, apiParm);
    }
  }

  /**
   * This is set only when topologyHost returns 0 for this datastore's name.
   */
  private PLobExtV4 _server = null;

  /**
   * This is set only when topologyHost returns nonzero.
   */
  private com.ibm.mm.sdk.client.PLobImpV4 _client = null;

  /**
   * This holds the constructor's datastore argument.
   */
  private dkDatastore _ds;

  private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
