package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * Receives print progress; each call passes the event for one document.
 */
public interface CMBGenericDocPrintStatusListener extends EventListener {

  String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

  /**
   * Called when print status of a document has changed.
   * The Event is CMBGenericDocPrintStatusEvent.
   */
  void printStatusChanged(CMBGenericDocPrintStatusEvent e);
}
