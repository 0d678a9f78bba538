/*
 * Extends the remote query evaluator so the same statement, language code and options can also
 * produce a dkQuery object instead of an immediate result.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkQuery;

import java.rmi.RemoteException;

public interface dkRemoteQueryManager
   extends dkRemoteQueryEvaluator
{
   public dkQuery createQuery(String statement, short queryLanguageType, DKNVPair[] options) throws DKException, RemoteException, Exception;
}
