/*
 * Declares the remote operations for text-search indexes. They connect, then create, clear, delete
 * and start updating an index named by a string, read and set its function status, read its
 * settings and run a query. getMatches ties this contract to the cursor contract by taking a
 * dkRemoteRSCursor.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexInfoTS;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;

import java.rmi.RemoteException;

/**
 * The <tt>dkRemoteDatastoreTS</tt> inteface contains methods
 * to access the Text Search engine collection specific functions.   
 *   
 * <p>Location: /com/ibm/mm/sdk/remote/dkRemoteDatastoreTS.java
 */
public interface dkRemoteDatastoreTS extends dkRemoteDatastore {

  /**
   * Besides the name and password, connect takes a single char mode; the characters it accepts are
   * not fixed here.
   */
  public void connect(String name, String password, char mode)
         throws DKException, RemoteException, Exception;
 
  public void startUpdateIndex(String indexName)
         throws DKException, RemoteException, Exception;

  public void clearIndex(String indexName)
         throws DKException, RemoteException, Exception;

  public void createIndex(DKIndexInfoTS indexInfo)
         throws DKException, RemoteException, Exception;
  
  public void deleteIndex(String SampleIndexName)
         throws DKException, RemoteException, Exception;

  public DKIndexInfoTS getIndexInformation(String toGetIndexName)
         throws DKException, RemoteException, Exception;

  public DKIndexFuncStatusTS getIndexFunctionStatus(String indexName)
         throws DKException, RemoteException, Exception;
  
  public void setIndexFunctionStatus(String indexName, int status)
         throws DKException, RemoteException, Exception;

  /**
   * The cursor is a Remote type, so an exported cursor travels as a remote reference rather than a
   * copy; the index name, query, sort flag and item limit go by value.
   */
  public DKMatchesInfoTS getMatches(dkRemoteRSCursor rsc, String indexName, String query, boolean asc, int maxItems)
         throws DKException, RemoteException, Exception;

}
