package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
* Interface that defines the method required to handle the CMBSearchFieldChanged event.
*/
public interface CMBSearchFieldChangedListener extends EventListener {

  /**
   * This interface defines the method to handle the changing of the value in the screen component associated with 
   * the CMBSearchFieldChangedEvent.  When this event is received, the listener should check the new value, deny the
   * change if necessary.
   */ 
  void onSearchFieldChanged(CMBSearchFieldChangedEvent evt);
}
