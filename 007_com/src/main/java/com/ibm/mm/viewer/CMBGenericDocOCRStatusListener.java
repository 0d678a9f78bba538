package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * Receives OCR progress; each call passes the event for one page change.
 */
public interface CMBGenericDocOCRStatusListener extends EventListener {

  String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

  /**
   * Called when OCR status of a page has changed.
   * The Event is CMBGenericDocOCRStatusEvent.
   */
  void ocrStatusChanged(CMBGenericDocOCRStatusEvent e);

}
