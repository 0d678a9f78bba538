/*
 * Extends dkRemoteDSExtension with one state-check method whose callers must handle any Exception.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.RemoteException;

public interface dkRemoteTxManagerExt extends dkRemoteDSExtension {
  void checkTxManagerState() throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception;
}
