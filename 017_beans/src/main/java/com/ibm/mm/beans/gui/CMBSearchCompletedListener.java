package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
* Search completed listener interface.
*/
public interface CMBSearchCompletedListener extends EventListener {

  /**
   * This interface defines the method called when a search has completed. The event's 'success' property
   * tells whether the search was successful.
   */
  void onSearchCompleted(CMBSearchCompletedEvent evt);
}
