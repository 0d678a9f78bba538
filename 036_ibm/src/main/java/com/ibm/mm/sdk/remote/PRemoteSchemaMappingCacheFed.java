/*
 * Forwards schema-mapping and entity lookups from remote clients to a PSchemaMappingCacheFed owned
 * by a federated server datastore. setDatastore must be called first, because it is the only place
 * that fills _imp; earlier calls throw NullPointerException. Every query returns exactly what _imp
 * returns, and both clear methods simply forward to _imp, so any caching or invalidation happens
 * in the server object.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;
import com.ibm.mm.sdk.server.PSchemaMappingCacheFed;

import java.rmi.RemoteException;
import java.util.Vector;

public class PRemoteSchemaMappingCacheFed  extends java.rmi.server.UnicastRemoteObject 
  implements java.rmi.Remote, PRemoteSchemaMappingCacheExtFed, DKConstantFed, DKMessageIdFed
{
  private DKRemoteDatastoreImpFed    _ds = null;
  private DKDatastoreFed          _dsFed = null;
  private PSchemaMappingCacheFed   _imp = null;
  /**
   * Field initializers run before the constructor body, so the creation message prints this
   * default name.
   */
  private String                  _extName = "PRemoteSchemaMappingCacheFed"; 


  public PRemoteSchemaMappingCacheFed() throws DKException, RemoteException, Exception
  {

    // Writes to standard output once per exported instance.
    System.out.println("------- remote " + _extName + " is created -----------");

    _ds = null;
  }


  //////////////////////////////////////////////////////
  // getName:
  //   returns the name of the object, implementor's name
  //
  // Parameters: 
  //   None
  //
  // Returns:
  //   String - the name of the object
  //
  //////////////////////////////////////////////////////

  public String getName()
  throws RemoteException, Exception
  {
    return _extName;
  }


  //////////////////////////////////////////////////////
  // setName:
  //   set the name of the object
  //
  // Parameters: 
  //   name - the name string
  //
  // Returns:
  //   none
  //
  //////////////////////////////////////////////////////

  public void setName(String name)
  throws RemoteException, Exception
  {
    // Only changes the reported name; the extension lookup in setDatastore uses its own fixed key.
    _extName = name;
  }


  //////////////////////////////////////////////////////
  // setDatastore:
  //   set the datastore implementor
  //
  // Parameters: 
  //   ds  - the dkRemoteDatastore object
  //
  // Returns:
  //   none
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public void setDatastore(dkRemoteDatastore ds)
  throws DKException, RemoteException, Exception
  {
    _ds = (DKRemoteDatastoreImpFed)ds;
    _dsFed = (DKDatastoreFed)_ds.get_Datastore();
    // Throws ClassCastException if the passed datastore is not a DKRemoteDatastoreImpFed or does
    // not wrap a DKDatastoreFed.
    _imp = (PSchemaMappingCacheFed)_dsFed.getExtension("PSchemaMappingCacheFed");
  }


  //////////////////////////////////////////////////////
  // getDatastore:
  //   get the datastore implementor
  //
  // Parameters: 
  //   None
  //
  // Returns:
  //   dkRemoteDatastore - the dkRemoteDatastore object
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public dkRemoteDatastore getDatastore()
  throws DKException, RemoteException, Exception
  {
    return (dkRemoteDatastore)_ds;
  }

  public Vector listTextSchemaMappingName(String serverName)
  throws RemoteException, DKException, Exception
  {
    // Passes the server name through unchanged and returns the server's Vector.
    return _imp.listTextSchemaMappingName(serverName);
  }

  public Vector listSchemaMappingName(String serverName)
  throws RemoteException, DKException, Exception
  {
    return _imp.listSchemaMappingName(serverName);
  }

  public Vector getSchemaMappingNameByServer(String serverName)
  throws RemoteException, DKException, Exception
  {
    return _imp.getSchemaMappingNameByServer(serverName);
  }

  /**
   * Hands the caller's Vector to the server object together with the server name.
   */
  public void setSchemaMappingNamesByServer(String serverName, Vector nameVector)
  throws DKException, Exception
  {
    _imp.setSchemaMappingNamesByServer(serverName, nameVector);
  }

  public DKSchemaMappingFed createSchemaMapping(
                             String serverName,
                             String name,
                             String entityName)
  throws RemoteException, DKException, Exception
  {
    // Passes the server name, mapping name and entity name in the same order as received.
    return _imp.createSchemaMapping(
						    serverName,
						    name,
						    entityName);
  }

  public Vector listEntityNames()
  throws RemoteException, DKException, Exception
  {
    return _imp.listEntityNames();
  }

  public DKEntityDefFed retrieveEntity(String name)
  throws RemoteException, DKException, Exception
  {
    return _imp.retrieveEntity(name);
  }

  public int retrieveEntityId(String entityname)
  throws RemoteException, DKException, Exception
  {
     // Returns the int from the server object unchanged; this class adds no not-found value of its
     // own.
     return _imp.retrieveEntityId(entityname);
  }

  public void clearCache()
  throws RemoteException, DKException, Exception
  {
    // Forwards to the server object, which decides what is cleared.
    _imp.clearCache();
  }

  public void clearEntityInfo()
  throws DKException, Exception
  {
    // A separate call from clearCache; each forwards only to its own method on _imp.
    _imp.clearEntityInfo();
  }

  private static final String copyright = 
    "\n\n" +      
    "Licensed Materials - Property of Acme Software\n" +
    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +      
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

}
