/*
 * Adds executeDB2, whose parameters match the inherited four-argument execute and which also
 * returns dkRemoteRSCursor.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreIC extends dkRemoteDatastore
{
  public dkRemoteRSCursor executeDB2( String command, short queryLanguage, DKNVPair[] params, int option) throws DKException , RemoteException, Exception;
}
