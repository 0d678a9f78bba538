package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
* Event passed to the CMBLogonCancelledListeners. 
*/
public class CMBLogonCancelledEvent extends EventObject 
{
  public CMBLogonCancelledEvent(Object source)
  {
    // EventObject throws IllegalArgumentException if source is null.
    super(source);
  }

}
