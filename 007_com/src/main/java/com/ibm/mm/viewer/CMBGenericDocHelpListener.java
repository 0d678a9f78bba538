/*
 * Callback contract for help requests; an implementer receives a CMBGenericDocHelpEvent through
 * onHelp.
 */
package com.ibm.mm.viewer;

import java.util.EventListener;

public interface CMBGenericDocHelpListener extends EventListener {

  /**
   * Interface fields are implicitly public, static and final.
   */
  String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

  void onHelp(CMBGenericDocHelpEvent evt);
}
