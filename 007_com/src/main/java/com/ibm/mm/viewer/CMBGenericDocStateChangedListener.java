package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * Told when the state of a document (pages, annotations, modified flag) changes.
 */
public interface CMBGenericDocStateChangedListener extends EventListener {

  void genericDocStateChanged(CMBGenericDocStateChangedEvent e);

}
