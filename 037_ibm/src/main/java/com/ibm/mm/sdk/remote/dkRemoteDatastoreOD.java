/*
 * Extends the remote datastore contract for search templates with name-value parameters, in both
 * evaluate and execute. It adds an option-driven executeWithCallback family alongside calls to
 * fetch callback data and check completion. It also covers transactions, folder membership by
 * string identifiers, and check-out and check-in.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreOD extends dkRemoteDatastore
{
  /**
   * Adds a DKNVPair[] parameter array to the inherited evaluate(dkSearchTemplate); a call without
   * params still resolves to the inherited form.
   */
  public Object evaluate( dkSearchTemplate searchTemplate, DKNVPair[] params) throws DKException , RemoteException, Exception;
  /**
   * Takes parameters and options as two separate DKNVPair arrays plus an int option, and returns
   * the same dkRemoteRSCursor type as the inherited option-taking execute.
   */
  public dkRemoteRSCursor execute( dkSearchTemplate searchTemplate, DKNVPair[] params, DKNVPair[] options, int option) throws DKException , RemoteException, Exception;
  /**
   * These overloads put an int option where the inherited ones take a dkCallback, so no callback
   * object is passed. The interface declares getCallbackData, callbackIsReady and isCallbackDone
   * beside them.
   */
  public void executeWithCallback( dkQuery query, int option) throws DKException , RemoteException, Exception;
  public void executeWithCallback( String command, short queryLanguage, DKNVPair[] params, int option) throws DKException , RemoteException, Exception;
  public void executeWithCallback( dkSearchTemplate searchTemplate, DKNVPair[] params, int option) throws DKException , RemoteException, Exception;
  /**
   * Passing null as the second argument selects the inherited dkCallback overload, since null
   * cannot convert to int.
   */
  public void executeWithCallback( DKCQExpr queryExpr, int option) throws DKException , RemoteException, Exception;
  public dkCollection getCallbackData( boolean block) throws DKException , RemoteException, Exception;
  public void callbackIsReady( boolean ready) throws DKException , RemoteException, Exception;
  public boolean isCallbackDone() throws DKException , RemoteException, Exception;
  public void startTransaction() throws DKException , RemoteException, Exception;
  public DKHandle transactionConnection() throws DKException , RemoteException, Exception;
  public void wakeUpService( String serviceName) throws DKException , RemoteException, Exception;
  public void invokeSearchEngine( String searchEngine, String searchIndex) throws DKException , RemoteException, Exception;
  public void addFolderItem( String folderId, String itemId) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void removeFolderItem( String folderId, String itemId) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void checkOut( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void checkIn( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
}
