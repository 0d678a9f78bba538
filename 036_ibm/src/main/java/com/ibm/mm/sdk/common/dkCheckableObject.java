/*
 * Declares checkin, checkout, unlock and a lookup of the user holding the checkout. checkout
 * declares DKAlreadyCheckedOutException, and the last two declare DKNotCheckedOutException.
 */
package com.ibm.mm.sdk.common;

public interface dkCheckableObject
{
  public void checkin()
    throws DKException;

  public void checkout()
    throws DKAlreadyCheckedOutException, DKException;

  public void unlockCheckedOut()
    throws DKNotCheckedOutException, DKException;

  public String getCheckedOutUserid()
    throws DKNotCheckedOutException, DKException;
}
