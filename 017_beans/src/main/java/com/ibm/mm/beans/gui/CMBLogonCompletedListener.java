package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
* Logon completed listener interface.
*    Notified after a successful logon.
*/
public interface CMBLogonCompletedListener extends EventListener {

  /**
   * Receives the completion event, which carries no data beyond its source.
   */
  void onLogonCompleted(CMBLogonCompletedEvent evt);
}
