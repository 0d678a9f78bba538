package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
* Item popup listener interface.
*/
public interface CMBItemPopupListener extends EventListener {

  /**
  * This interface defines the method to handle a popup request for an item.
  */
  void onItemPopup(CMBItemPopupEvent evt);
}
