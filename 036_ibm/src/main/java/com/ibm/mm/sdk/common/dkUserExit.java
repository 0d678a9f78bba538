/*
 * Declares two hooks, preCondition and postCondition, each taking and returning a DKNVPair array.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkUserExit
{
  public abstract DKNVPair[] preCondition(DKNVPair[] parms)
    throws DKException, Exception;

  public abstract DKNVPair[] postCondition(DKNVPair[] parms)
    throws DKException, Exception;
}
