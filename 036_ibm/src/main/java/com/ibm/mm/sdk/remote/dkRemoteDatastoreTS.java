/*
 * Declares the remote text-search operations on a datastore, keyed by collection name: creating,
 * deleting, clearing and starting updates of indexes, reading index information and function
 * status, and fetching matches. Every method declares DKException, java.rmi.RemoteException and
 * Exception.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexInfoTS;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;

public interface dkRemoteDatastoreTS extends dkRemoteDatastore {

  /**
   * Creation takes a full DKIndexInfoTS description, while the later index methods name their
   * index by collection string alone.
   */
  void createIndex(DKIndexInfoTS indexInfo) throws DKException, java.rmi.RemoteException, Exception;

  void deleteIndex(String collection) throws DKException, java.rmi.RemoteException, Exception;  
  
  void startUpdateIndex(String collection) throws DKException, java.rmi.RemoteException, Exception; 

  void clearIndex(String collection) throws DKException, java.rmi.RemoteException, Exception;

  void connect(String name, String password, char who) throws DKException, java.rmi.RemoteException, Exception;  

  DKIndexInfoTS getIndexInformation(String collection) throws DKException, java.rmi.RemoteException, Exception; 
  
  DKIndexFuncStatusTS getIndexFunctionStatus(String collection) throws DKException, java.rmi.RemoteException, Exception;

  void setIndexFunctionStatus(String collection, int func) throws DKException, java.rmi.RemoteException, Exception; 
  
  /**
   * Matches are looked up against the given remote result-set cursor using the query and criteria
   * strings.
   */
  DKMatchesInfoTS getMatches(dkRemoteRSCursor searchCursor, String query, String criteria, boolean flag, int which) throws DKException, java.rmi.RemoteException, Exception;
 
}
