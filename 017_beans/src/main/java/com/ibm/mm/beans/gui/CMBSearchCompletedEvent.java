package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
* Event passed to the CMBSearchCompletedListeners when a search has completed.
*/
public class CMBSearchCompletedEvent extends EventObject 
{
  public CMBSearchCompletedEvent(Object source, boolean o)
  {
    super(source);
    success = o;
  }

  /**
   * The true default is always overwritten by the constructor; same-package code can still change
   * it directly.
   */
  boolean success = true;

  /**
   * 'True' when search has been successful and 'false' when it has not.
   */
  public boolean isSuccess( )
  {
    return success;
  }
}
