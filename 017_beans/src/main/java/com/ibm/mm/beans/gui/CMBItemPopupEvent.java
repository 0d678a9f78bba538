package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

/**
* Event passed to the CMBItemPopupListeners. 
*/
public class CMBItemPopupEvent extends EventObject 
{
  /**
   * EventObject rejects a null source; item and coordinates are stored as given, without any
   * check.
   */
  public CMBItemPopupEvent(Object source, CMBItem item, int xCoord, int yCoord)
  {
    super(source);
    this.item = item;
    x = xCoord;
    y = yCoord;
  }

  /**
   * the currently selected CMBItem
   */
  public CMBItem getItem()
  {
    return item;
  }

  /**
   * x coordinate of where the user clicked
   */
  public int getX()
  {
    return x;
  }

  /**
   * y coordinate of where the user clicked
   */
  public int getY()
  {
    return y;
  }

  private CMBItem item;
  private int x;
  private int y;

}
