/*
 * Gives federated-datastore callers access to a schema-mapping and entity cache held by one of two
 * extension objects. The constructor reads the topology host for the interior datastore's name. It
 * stores the extension in _server when that host is 0, or in _client otherwise. Every method
 * forwards to _server when it is set, and to _client otherwise, with the same arguments. The
 * delegate's Vector, mapping, entity or id comes back unchanged. Any cached state lives in the
 * delegate; this object keeps none of its own.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;

import java.rmi.RemoteException;
import java.util.Vector;

/** 
 * PSchemaMappingCacheFed is a concrete implementation of PSchemaMappingCacheExtFed interface.
 */
 
public class PSchemaMappingCacheFed 
       implements PSchemaMappingCacheExtFed, DKConstantFed, DKMessageIdFed
{
  /**
   * ds must be a DKDatastoreFed, or the cast throws ClassCastException; the topology host is
   * looked up under the FED type for the interior datastore's name.
   */
  public PSchemaMappingCacheFed(dkDatastore ds) throws DKException, RemoteException, Exception 
  {
    dkDatastore _intds = ((DKDatastoreFed)ds).get_interiorDatastore();
    // a topology host of 0 means the extension runs locally
    if (((dkUtil.topologyHost("FED", _intds.datastoreName()))!= 0)) 
      _client = (com.ibm.mm.sdk.client.PSchemaMappingCacheFed)
          _intds.getExtension("PSchemaMappingCacheFed"); 
    else 
      _server = (com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed)
          _intds.getExtension("PSchemaMappingCacheFed");
    _ds = ds;
  }
    
  /**
   * The text and general mapping-name lists differ only in which delegate method is called; each
   * Vector is returned exactly as the delegate built it.
   */
  public Vector listTextSchemaMappingName(String o1) throws DKException, Exception {
    Vector _dks = null;
    if (_server != null)
      _dks = _server.listTextSchemaMappingName(o1);  
    else   
      _dks = _client.listTextSchemaMappingName(o1);
    return _dks;   
  }

  public Vector listSchemaMappingName(String o1) throws DKException, Exception {
    Vector _dks = null;
    if (_server != null)
      _dks = _server.listSchemaMappingName(o1);   
    else
      _dks = _client.listSchemaMappingName(o1);   
    return _dks;   
  }
  
  /**
   * Paired with setSchemaMappingNamesByServer below: both take the server string o1 as their first
   * argument and hand it to the same delegate.
   */
  public Vector getSchemaMappingNameByServer(String o1) throws DKException, Exception {
    Vector _dks = null;
    if (_server != null)
      _dks = _server.getSchemaMappingNameByServer(o1);   
    else
      _dks = _client.getSchemaMappingNameByServer(o1);   
    return _dks;   
  }
  
  public void setSchemaMappingNamesByServer(String o1, Vector o2) throws DKException, Exception {
    if (_server != null)
      _server.setSchemaMappingNamesByServer(o1, o2);   
    else
      _client.setSchemaMappingNamesByServer(o1, o2);   
  }
  
  /**
   * The three strings are passed positionally to the delegate, which builds and returns the
   * DKSchemaMappingFed.
   */
  public DKSchemaMappingFed createSchemaMapping(String o1, String o2, String o3) throws DKException, Exception {
    DKSchemaMappingFed _dks = null;
    if (_server != null)
      _dks = _server.createSchemaMapping(o1,o2,o3);   
    else
      _dks = _client.createSchemaMapping(o1,o2,o3);   
    return _dks;   
  }
  
  public Vector listEntityNames() throws DKException, Exception {
    Vector _dks = null;
    if (_server != null)
      _dks = _server.listEntityNames();   
    else
      _dks = _client.listEntityNames();   
    return _dks;   
  }
  
  public DKEntityDefFed retrieveEntity(String o1) throws DKException, Exception {
    DKEntityDefFed _dks = null;
    if (_server != null)
      _dks = _server.retrieveEntity(o1);   
    else
      _dks = _client.retrieveEntity(o1);
    return _dks;   
  }
  
  /**
   * The 0 start value is always overwritten by the delegate's result, so 0 reaches the caller only
   * if the delegate returns it.
   */
  public int retrieveEntityId(String o1) throws DKException, Exception {
    int _dks = 0;
    if (_server != null)
      _dks = _server.retrieveEntityId(o1);   
    else
      _dks = _client.retrieveEntityId(o1);   
    return _dks;   
  }
    
  /**
   * Both clear calls act on the delegate's state; this object holds no cache of its own to reset.
   */
  public void clearEntityInfo() throws DKException, Exception {
    if (_server != null)
      _server.clearEntityInfo();   
    else  
      _client.clearEntityInfo();   
  }
  
  public void clearCache() throws DKException, Exception {
    if (_server != null)
      _server.clearCache();   
    else
      _client.clearCache();   
  }
 
  /**
   * Declares only Exception, where the other wrappers list RemoteException as well; callers see no
   * difference, because RemoteException is an Exception.
   */
  public String getName() throws Exception 
  {         
    if (_server != null)
       return _server.getName();   
    else
       return _client.getName(); 
  }

  public void setName(String name) throws Exception 
  {         
    if (_server != null)
       _server.setName(name);   
    else
       _client.setName(name); 
  }

  private dkDatastore _ds = null;
  /**
   * Set only when the topology host is 0, and checked first in every method.
   */
  private PSchemaMappingCacheExtFed _server = null; 
  /**
   * Client-side implementation, used whenever _server is null.
   */
  private com.ibm.mm.sdk.client.PSchemaMappingCacheFed _client = null; 
  
  private static final String copyright =
        "\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
