package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBSTCriterion;

import java.util.EventObject;

/**
 * This event indicates that a popup menu was requested for a field
 * in the search template.
 */
public class CMBTemplateFieldPopupEvent extends EventObject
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

  /** reference to the criterion object in the template cell */
  private CMBSTCriterion criterion = null;
  /** indicate which field of the template changed */
  private int field;
  /** screen coordinate */
  private int x = 0;
  /** screen coordinate */
  private int y = 0;
  
  /**
   * @param theCriterion reference to the criterion object in the template cell
   * @param whichField indicate which field of the template changed
   * @param aX screen coordinate
   * @param aY screen coordinate
   */
  public CMBTemplateFieldPopupEvent(Object source, CMBSTCriterion theCriterion,
      int whichField, int aX, int aY)
  {
    // A null source makes EventObject throw IllegalArgumentException.
    super( source );
    criterion = theCriterion;
    // The field identifier is stored without a range check.
    field = whichField;
    // Coordinates are stored as given, with no bounds check, so negative or off-screen values pass
    // through.
    x = aX;
    y = aY;
  }

  /**
   * Accessor method for the search template-criterion object
   * 
   * @return CMBSTCriterion
   */
  public CMBSTCriterion getCriterion()
  {
    // The reference is returned as stored and may be null.
    return criterion;
  }
  
  /**
   * Accessor method for the field who's value has changed
   * This identifier tells which of the three fields inside
   * a criterion row has changed:
   * <UL>
   * <LI>CMBSearchTemplate.FIELD (default)</LI>
   * <LI>CMBSearchTemplate.CONDITION (drop down box)</LI>
   * <LI>CMBSearchTemplate.VALUE (text box)</LI>
   * <LI>CMBSearchTemplate.STATEMENT (complete line)</LI>
   * </UL>
   * 
   * @return int field identifier
   */
  public int getField()
  {
    return field;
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
