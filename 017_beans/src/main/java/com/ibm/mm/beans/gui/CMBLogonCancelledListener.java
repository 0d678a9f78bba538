package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
* Logon cancelled listener interface.
* Notified when the user cancels the logon operation.
*/
public interface CMBLogonCancelledListener extends EventListener {

  /**
   * Receives the cancel event, which carries no data beyond its source.
   */
  void onLogonCancelled(CMBLogonCancelledEvent evt);
}
