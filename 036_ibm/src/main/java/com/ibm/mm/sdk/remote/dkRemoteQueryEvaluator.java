/*
 * RMI remote interface that runs a query statement and returns the result as an untyped Object;
 * the statement is text with a short language code and name-value options.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface dkRemoteQueryEvaluator
   extends Remote
{
   public Object evaluate(String statement, short queryLanguageType, DKNVPair[] options) throws DKException, RemoteException, Exception;
}
