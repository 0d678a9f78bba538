package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
* Logon completed event is fired when the logon has completed. Registered listeners
*  get this event and do some work in response.
* <p>
* See also CMBLogonCompletedListener.onLogonCompleted()
*/
public class CMBLogonCompletedEvent extends EventObject 
{
  public CMBLogonCompletedEvent(Object source)
  {
    // EventObject throws IllegalArgumentException if source is null.
    super(source);
  }

}
