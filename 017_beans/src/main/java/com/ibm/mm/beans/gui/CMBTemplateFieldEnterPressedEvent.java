package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBSTCriterion;

import java.util.EventObject;

/**
 * This event indicates that a field value in the search template has changed
 * due to the 'enter' key stroke.
 */
public class CMBTemplateFieldEnterPressedEvent extends EventObject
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
  
  /**
   * @param theCriterion reference to the criterion object in the template cell
   * @param whichField indicate which field of the template changed
   */
  public CMBTemplateFieldEnterPressedEvent(Object source, CMBSTCriterion theCriterion,
      int whichField)
  {
    // A null source makes EventObject throw IllegalArgumentException.
    super( source );
    // The criterion is kept by reference and is unchecked, so it may be null.
    criterion = theCriterion;
    // The identifier is not validated, so any int passed in is returned unchanged by getField.
    field = whichField;
  }
  
  /**
   * Accessor method for the criterion object (.i.e row in the search template)
   * which was changed.
   * 
   * @return CMBSTCriterion
   */
  public CMBSTCriterion getCriterion()
  {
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
}
