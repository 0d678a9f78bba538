/*
 * Defines a contract for checking a user's credential string against authentication data and a
 * datastore.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKException;

public abstract interface PDSSingleSignOn
{
  /**
   * Implementations may throw DKException or any other checked Exception.
   */
  public abstract boolean validateCredential(String userName, DKAuthenticationData authData, String credential, dkAbstractDatastore datastore)
    throws DKException, Exception;
}
