/*
 * Receives query data as dkCollection objects with an end flag, and has threshold, cancel and
 * error hooks.
 */
package com.ibm.mm.sdk.common;

public interface dkCallback
{
  public void setThreshold(int threshold);
  public int getThreshold();
  public void cancelQuery();
  public boolean dataCallback(dkCollection dataCollection, boolean endOfData);
  public void reportException(DKException traceback);
}
