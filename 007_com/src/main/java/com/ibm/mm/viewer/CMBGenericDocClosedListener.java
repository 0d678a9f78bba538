package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * Told when the viewer closes a document.
 */
public interface CMBGenericDocClosedListener extends EventListener {

  void genericDocClosed(CMBGenericDocClosedEvent e);

}
