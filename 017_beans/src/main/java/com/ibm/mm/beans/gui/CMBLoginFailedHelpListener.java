package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
* Login failed help listener interface.
* Implement this interface to provide help for an error that occurred during logon.
*/
public interface CMBLoginFailedHelpListener extends EventListener {


  /**
  * This method must be implemented to display help information regarding logon errors.
  */
  void onLoginFailedHelp(CMBLoginFailedHelpEvent evt);
}
