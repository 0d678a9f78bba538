package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
* Event passed to the CMBLoginFailedHelpListeners. 
*/
public class CMBLoginFailedHelpEvent extends EventObject 
{

  /**
   * The constructor. If there is an error during logon you can fire a LoginFailedHelpEvent.
   *
   * @param source The source that fires the event. 
   */
  public CMBLoginFailedHelpEvent(Object source)
  {
    // EventObject throws IllegalArgumentException if source is null.
    super(source);
  }

}
