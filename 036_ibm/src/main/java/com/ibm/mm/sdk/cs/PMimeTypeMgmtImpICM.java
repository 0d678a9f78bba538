/*
 * Routes mime-type management calls for an ICM datastore to one of two extension implementations
 * obtained from that datastore's interior datastore. The constructor picks the delegate once,
 * using the topology host registered for the interior datastore's name. It stores the delegate in
 * either _server or _client and leaves the other field null. Each public method then checks
 * _server first and forwards the same arguments to it, otherwise to _client, and returns the
 * delegate's result unchanged. No caching, conversion or validation happens here, so behaviour and
 * exceptions come from the chosen delegate.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PMimeTypeMgmtICM;

import java.rmi.RemoteException;

/** 
 * PMimeTypeMgmtImpICM is a concrete implementation of PMimeTypeMgmtICM interface.
 */

public class PMimeTypeMgmtImpICM
        implements PMimeTypeMgmtICM, DKConstantICM, DKMessageIdICM
{
  /**
   * Requires ds to be a DKDatastoreICM; any other dkDatastore fails the cast with
   * ClassCastException before a delegate is chosen. For example, a topology host of 3 stores the
   * extension in _client and leaves _server null, so every later call goes to _client.
   */
  public PMimeTypeMgmtImpICM(dkDatastore ds) throws RemoteException, Exception
  {
    // The host check uses the interior datastore's name, not the wrapper's, and getExtension is
    // also called on the interior datastore.
    dkDatastore _intds = ((DKDatastoreICM)ds).get_interiorDatastore();     
    // a topology host of 0 means the extension runs locally
    if (((dkUtil.topologyHost("ICM", _intds.datastoreName()))!= 0))
      _client = (com.ibm.mm.sdk.client.PMimeTypeMgmtImpICM)
          _intds.getExtension("PMimeTypeMgmtICM");           
    else 
      _server = (com.ibm.mm.sdk.internal.PMimeTypeMgmtICM)
          _intds.getExtension("PMimeTypeMgmtICM");
    _ds = ds;
  }

  public String getName() throws RemoteException, Exception 
  {         
    if (_server != null)
       return _server.getName();
    else
       return _client.getName();
  }

  public void setName(String name) throws RemoteException, Exception 
  {         
    if (_server != null)
       _server.setName(name);
    else
       _client.setName(name);
  }

  /**
   * The null initialiser is always replaced, because one of the two branches always runs; a null
   * result can only come from the delegate itself.
   */
  public dkCollection listMimeTypes() throws DKException, RemoteException, Exception
  {
    dkCollection list = null;
    if (_server != null)
      list = _server.listMimeTypes();
    else
      list = _client.listMimeTypes();
    return list;
  }
  
  public String[] listMimeTypeNames() throws DKException, RemoteException, Exception
  {
    String[] list = null;
    if (_server != null)
      list = _server.listMimeTypeNames();
    else
      list = _client.listMimeTypeNames();
    return list;
  }
  
  public void add(DKMimeTypeDefICM mimeType) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.add(mimeType);
    else
      _client.add(mimeType);
  }
  
  public void del(DKMimeTypeDefICM mimeType) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.del(mimeType);
    else
      _client.del(mimeType);
  }
  
  public void update(DKMimeTypeDefICM mimeType) throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.update(mimeType);
    else
      _client.update(mimeType);
  }
  
  /**
   * Overloaded with the String version below, and Java picks the overload by argument type, so an
   * int identifier and a name always reach different delegate methods.
   */
  public DKMimeTypeDefICM retrieveMimeType(int id) throws DKException, RemoteException, Exception
  {
    DKMimeTypeDefICM mimedef = null;
    if (_server != null)
      mimedef = _server.retrieveMimeType(id);
    else
      mimedef = _client.retrieveMimeType(id);
    return mimedef;
  }
  
  public DKMimeTypeDefICM retrieveMimeType(String name) throws DKException, RemoteException, Exception
  {
    DKMimeTypeDefICM mimedef = null;
    if (_server != null)
      mimedef = _server.retrieveMimeType(name);
    else
      mimedef = _client.retrieveMimeType(name);
    return mimedef;
  }
  
  /**
   * Declares no RemoteException, but because it declares Exception, a remote failure from either
   * delegate still propagates to the caller.
   */
  public void update(DKMimeTypeDefICM mimeType, String oldMimeTypeName) throws DKException, Exception
  {
    if (_server != null)
      _server.update(mimeType, oldMimeTypeName);
    else
      _client.update(mimeType, oldMimeTypeName);
  }
  
  /**
   * The resource manager name is passed through untouched; combining it with the id is left
   * entirely to the delegate.
   */
  public DKMimeTypeDefICM retrieveMimeType(int id, String resMgrName) throws DKException, Exception
  {
    DKMimeTypeDefICM mimedef = null;
    if (_server != null)
      mimedef = _server.retrieveMimeType(id, resMgrName);
    else
      mimedef = _client.retrieveMimeType(id, resMgrName);
    return mimedef;
  }
  
  public DKMimeTypeDefICM retrieveMimeType(String mimeType, String resMgrName) throws DKException, Exception
  {
    DKMimeTypeDefICM mimedef = null;
    if (_server != null)
      mimedef = _server.retrieveMimeType(mimeType, resMgrName);
    else
      mimedef = _client.retrieveMimeType(mimeType, resMgrName);
    return mimedef;
  }
  
  private dkDatastore _ds = null;
  /**
   * Set when the topology host is 0; tested first by every method, so it is used whenever it is
   * non-null.
   */
  private com.ibm.mm.sdk.internal.PMimeTypeMgmtICM _server = null;
  /**
   * Set when the topology host is nonzero; reached only when _server is null.
   */
  private com.ibm.mm.sdk.client.PMimeTypeMgmtImpICM _client = null;
  
  private static final String copyright =
        "\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  
}
