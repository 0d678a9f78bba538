package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

/**
* The event passed to the CMBItemSelectedListeners. 
*/
public class CMBItemSelectedEvent extends EventObject 
{
  /**
   * EventObject rejects a null source; the item is stored unchecked.
   */
  public CMBItemSelectedEvent(Object source, CMBItem item)
  {
    super(source);
    this.item = item;
  }

  /**
   * the currently selected CMBItem
   */
  public CMBItem getItem()
  {
    return item;
  }

  private CMBItem item;
}
