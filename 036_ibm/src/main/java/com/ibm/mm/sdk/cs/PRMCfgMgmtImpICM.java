/*
 * Forwards resource-manager and storage-collection configuration calls for an ICM datastore to one
 * of two extension objects fetched from the interior datastore. The constructor chooses the
 * delegate once from the topology host of the interior datastore's name. It keeps the delegate in
 * _server when the host is 0 or in _client when it is nonzero, and leaves the other field null.
 * Every method then tests _server first and otherwise calls the same-named method on _client with
 * identical arguments. List, add, update, delete and retrieve results, including any DK
 * exceptions, are therefore exactly what the delegate produces. Overloads that take a partition or
 * object type only widen the arguments handed on.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PRMCfgMgmtICM;

import java.rmi.RemoteException;

/** 
 * PRMCfgMgmtImpICM is a concrete implementation of PRMCfgMgmtICM interface.
 */

public class PRMCfgMgmtImpICM
        implements PRMCfgMgmtICM, DKConstantICM, DKMessageIdICM
{
  /**
   * Casts ds to DKDatastoreICM, so any other datastore type throws ClassCastException. With a
   * topology host of 0 the extension lands in _server, and every call below takes the first
   * branch.
   */
  public PRMCfgMgmtImpICM(dkDatastore ds) throws RemoteException, Exception
  {
    // Both the host lookup and getExtension use the interior datastore rather than ds itself.
    dkDatastore _intds = ((DKDatastoreICM)ds).get_interiorDatastore();   
    // a topology host of 0 means the extension runs locally
    if (((dkUtil.topologyHost("ICM", _intds.datastoreName()))!= 0))
      _client = (com.ibm.mm.sdk.client.PRMCfgMgmtImpICM)
          _intds.getExtension("PRMCfgMgmtICM");           
    else
      _server = (com.ibm.mm.sdk.internal.PRMCfgMgmtICM)
          _intds.getExtension("PRMCfgMgmtICM");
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
   * The no-argument, partition and partition-plus-object-type overloads differ only in what they
   * pass on; any filtering by those values happens in the delegate.
   */
  public dkCollection listSMSCollections() throws DKException, RemoteException, Exception
  {
    dkCollection list = null;
    if (_server != null)
      list = _server.listSMSCollections();
    else
      list = _client.listSMSCollections();
    return list;
  }

  public dkCollection listSMSCollections(int partition) throws DKException, RemoteException, Exception
  {
    dkCollection list = null;
    if (_server != null)
      list = _server.listSMSCollections(partition);
    else
      list = _client.listSMSCollections(partition);
    return list;
  }

  public dkCollection listSMSCollections(int partition, short objtype) throws DKException, RemoteException, Exception
  {
    dkCollection list = null;
    if (_server != null)
      list = _server.listSMSCollections(partition, objtype);
    else
      list = _client.listSMSCollections(partition, objtype);
    return list;
  }

  /**
   * Follows the same three-overload pattern as listSMSCollections but yields only names as a
   * String array; the null start value is always overwritten by the delegate's answer.
   */
  public String[] listSMSCollectionNames() throws DKException, RemoteException, Exception
  {
    String[] list = null;
    if (_server != null)
      list = _server.listSMSCollectionNames();
    else
      list = _client.listSMSCollectionNames();
    return list;
  }
  
  public String[] listSMSCollectionNames(int partition) throws DKException, RemoteException, Exception
  {
    String[] list = null;
    if (_server != null)
      list = _server.listSMSCollectionNames(partition);
    else
      list = _client.listSMSCollectionNames(partition);
    return list;
  }
  
  public String[] listSMSCollectionNames(int partition, short objtype) throws DKException, RemoteException, Exception
  {
    String[] list = null;
    if (_server != null)
      list = _server.listSMSCollectionNames(partition, objtype);
    else
      list = _client.listSMSCollectionNames(partition, objtype);
    return list;
  }
    
  /**
   * Returns the short that the delegate's add produces; the initial 0 never reaches the caller
   * because one branch always assigns type. Nothing here checks for duplicates, so a
   * DKAlreadyExistException can only come from the delegate call.
   */
  public short addSMSCollection(DKSMSCollectionDefICM collection) 
                                throws DKAlreadyExistException, RemoteException, DKException, Exception
  {
    short type = 0;
    if (_server != null)
      type = _server.addSMSCollection(collection);
    else
      type = _client.addSMSCollection(collection);
    return type;
  }

  /**
   * This method adds no existence check; any DKNotExistException comes from the delegate.
   */
  public void updateSMSCollection(DKSMSCollectionDefICM collection) 
                                throws DKNotExistException, DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.updateSMSCollection(collection);
    else
      _client.updateSMSCollection(collection);
  }
  
  public void delSMSCollection(String name)
                                throws DKNotExistException, DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.delSMSCollection(name);
    else
      _client.delSMSCollection(name);
  }
  
  /**
   * Differs from the name-only overload just by passing objtype along to the delegate's
   * two-argument delete.
   */
  public void delSMSCollection(String collectname, short objtype)
                                throws DKNotExistException, DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.delSMSCollection(collectname, objtype);
    else
      _client.delSMSCollection(collectname, objtype);
  }
  
  /**
   * With an object type this returns a single DKSMSCollectionDefICM, while the name-only overload
   * below returns a dkCollection; callers must pick the overload that matches the result type they
   * expect.
   */
  public DKSMSCollectionDefICM retrieveSMSCollection(String name, short objtype)
                                throws DKNotExistException, DKException, RemoteException, Exception
  {
    DKSMSCollectionDefICM coldef = null;
    if (_server != null)
      coldef = _server.retrieveSMSCollection(name, objtype);
    else
      coldef = _client.retrieveSMSCollection(name, objtype);
    return coldef;
  }
  
  public dkCollection retrieveSMSCollection(String name)
                                throws DKNotExistException, DKException, RemoteException, Exception
  {
    dkCollection col = null;
    if (_server != null)
      col = _server.retrieveSMSCollection(name);
    else
      col = _client.retrieveSMSCollection(name);
    return col;
  }
  
  /**
   * Looks the collection up by numeric id rather than by name; the short id, and objtype in the
   * overload below, are forwarded without any range check.
   */
  public DKSMSCollectionDefICM retrieveSMSCollectionByID(short id)
                                throws DKNotExistException, DKException, RemoteException, Exception
  {
    DKSMSCollectionDefICM coldef = null;
    if (_server != null)
      coldef = _server.retrieveSMSCollectionByID(id);
    else
      coldef = _client.retrieveSMSCollectionByID(id);
    return coldef;
  }
  
  public DKSMSCollectionDefICM retrieveSMSCollectionByID(short id, short objtype)
                                throws DKNotExistException, DKException, RemoteException, Exception
  {
    DKSMSCollectionDefICM coldef = null;
    if (_server != null)
      coldef = _server.retrieveSMSCollectionByID(id, objtype);
    else
      coldef = _client.retrieveSMSCollectionByID(id, objtype);
    return coldef;
  }
  
  /**
   * Passes the complete coldef object to the delegate; nothing in it is read or changed here.
   */
  public void updateReplicaRulesForSMSCollection(DKSMSCollectionDefICM coldef)
                                throws DKNotExistException, DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.updateReplicaRulesForSMSCollection(coldef);
    else
      _client.updateReplicaRulesForSMSCollection(coldef);
  }
  
  /**
   * Lists resource managers by name only, with a partition overload below; the two
   * collection-returning forms that follow use the same pattern.
   */
  public String[] listResourceMgrNames() throws DKException, RemoteException, Exception
  {
    String[] rsrcmnames = null;
    if (_server != null)
      rsrcmnames = _server.listResourceMgrNames();
    else
      rsrcmnames = _client.listResourceMgrNames();
    
    return rsrcmnames;
  }
    
  public String[] listResourceMgrNames(int partition) throws DKException, RemoteException, Exception
  {
    String[] rsrcmnames = null;
    if (_server != null)
      rsrcmnames = _server.listResourceMgrNames(partition);
    else
      rsrcmnames = _client.listResourceMgrNames(partition);
     
    return rsrcmnames;
  }

  public dkCollection listResourceMgrs() throws DKException, RemoteException, Exception
  {
    dkCollection list = null;
    if (_server != null)
      list = _server.listResourceMgrs();
    else
      list = _client.listResourceMgrs();
    return list;
  }

  public dkCollection listResourceMgrs(int partition) throws DKException, RemoteException, Exception
  {
    dkCollection list = null;
    if (_server != null)
      list = _server.listResourceMgrs(partition);
    else
      list = _client.listResourceMgrs(partition);
    return list;
  }
  
  /**
   * As with addSMSCollection, the short comes straight from the delegate and the 0 default is
   * never returned.
   */
  public short addResourceMgr(DKResourceMgrDefICM rsrcm) throws DKAlreadyExistException, DKException, RemoteException, Exception
  {
    short type = 0;
    if (_server != null)
      type = _server.addResourceMgr(rsrcm);
    else
      type = _client.addResourceMgr(rsrcm);
    return type;
  }
  
  /**
   * Deletion is by name only; any DKNotExistException comes from the delegate call.
   */
  public void delResourceMgr(String name) throws DKNotExistException, DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.delResourceMgr(name);
    else
      _client.delResourceMgr(name);
  }
  
  public void updateResourceMgr(DKResourceMgrDefICM rsrcm) throws DKNotExistException, DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.updateResourceMgr(rsrcm);
    else
      _client.updateResourceMgr(rsrcm);
  }
  
  /**
   * The name and id lookups mirror retrieveSMSCollection and retrieveSMSCollectionByID, each
   * returning the delegate's DKResourceMgrDefICM as is.
   */
  public DKResourceMgrDefICM retrieveResourceMgr(String name) throws DKNotExistException, DKException, RemoteException, Exception
  {
    DKResourceMgrDefICM rsrcdef = null;
    if (_server != null)
      rsrcdef = _server.retrieveResourceMgr(name);
    else
      rsrcdef = _client.retrieveResourceMgr(name);
    return rsrcdef;
  }
  
  public DKResourceMgrDefICM retrieveResourceMgrByID(short id) throws DKNotExistException, DKException, RemoteException, Exception
  {
    DKResourceMgrDefICM rsrcdef = null;
    if (_server != null)
      rsrcdef = _server.retrieveResourceMgrByID(id);
    else
      rsrcdef = _client.retrieveResourceMgrByID(id);
    return rsrcdef;
  }
  
  private dkDatastore _ds = null;
  /**
   * Typed by the imported internal interface; assigned only on the topology-host-0 path and
   * preferred by every method when non-null.
   */
  private PRMCfgMgmtICM _server = null;
  /**
   * Client-side implementation, used whenever _server is null.
   */
  private com.ibm.mm.sdk.client.PRMCfgMgmtImpICM _client = null;
  
  private static final String copyright =
        "\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
