package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
* Item selected listener interface.
*/
public interface CMBItemSelectedListener extends EventListener {

  /**
  * This interface defines the method to handle the selecting of an item.
  */
  void onItemSelected(CMBItemSelectedEvent evt);
}
