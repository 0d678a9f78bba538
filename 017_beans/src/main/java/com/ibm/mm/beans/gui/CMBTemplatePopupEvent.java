package com.ibm.mm.beans.gui;

import java.util.EventObject;

/**
 * This event indicates that a request for a popup menu was issued from the
 * search template list.
 */
public class CMBTemplatePopupEvent extends EventObject
{
  /** Copyright notice. */
  private static final String copyright =
      "Licensed Materials - Property of Northwind\n" 
      + "Northwind DB2 Content Manager Enterprise Edition V8 " 
      + "(program number 5724-B19)\n"
      + "(c ) Copyright Northwind.  1998, 2004.  All Rights Reserved.\n" 
      + "US Government Users Restricted Rights -\n" 
      + "Use, duplication or disclosure restricted by GSA " 
      + "ADP Schedule\n" 
      + "Contract with Northwind\n";

  /** the search template/masterTemplate name */
  private String templateName = "";
  /** screen coordinate */
  private int x = 0;
  /** screen coordinate */
  private int y = 0;
  
  /**
   * @param maybeTemplateName String the name can also be empty
   * @param aX screen coordinate
   * @param aY screen coordinate
   */
  public CMBTemplatePopupEvent(Object source, String maybeTemplateName,
      int aX, int aY)
  {
    // A null source makes EventObject throw IllegalArgumentException.
    super( source );
    // This overwrites the "" default, so a null argument makes getTemplateName return null.
    templateName = maybeTemplateName;
    // Coordinates are kept unchanged, with no bounds or sign checking.
    x = aX;
    y = aY;
  }

  /**
   * Accessor method for the name of the search template/masterTemplate
   * 
   * @return String
   */
  public String getTemplateName()
  {
    return templateName;
  }
  
  /**
   * Accessor method for the x-coordinate of the window
   * on the screen
   * 
   * @return int
   */
  public  int getX()
  {
    return x;
  }
  
  /**
   * Accessor method for the y-coordinate of the window
   * on the screen
   * 
   * @return int
   */
  public int getY()
  {
    return y;
  }
}
