package com.ibm.mm.viewer;

import java.util.EventListener;

/**
 * Told, with the document only, when the state of a document changes.
 */
public interface CMBDocStateChangedListener extends EventListener {

  void handleDocStateChangedEvent(CMBDocument document);

}
