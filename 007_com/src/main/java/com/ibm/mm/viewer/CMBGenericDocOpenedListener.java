package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * Told when the viewer opens a document.
 */
public interface CMBGenericDocOpenedListener extends EventListener {

  void genericDocOpened(CMBGenericDocOpenedEvent e);

}
