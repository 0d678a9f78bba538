package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBSTCriterion;

import java.util.EventObject;

/**
 * This event indicates that a field value in the search template has changed.
 */
public class CMBTemplateFieldChangedEvent extends EventObject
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
  private int field = 0;
  /** the old value of the field */
  private String oldValue = "";
  /** veto indicator (by default, the change is allowed) */
  private boolean updateAllowed = true;
  
  /**
   * @param theCriterion reference to the criterion object in the template cell
   * @param whichField indicate which field of the template changed
   * @param theOldValue the old value of the field
   */
  public CMBTemplateFieldChangedEvent(Object source, CMBSTCriterion theCriterion,
      int whichField, String theOldValue)
  {
    // A null source makes EventObject throw IllegalArgumentException.
    super( source );
    criterion = theCriterion;
    // The identifier is stored without range checking against the field constants.
    field = whichField;
    // The value passed here replaces the "" default, so getOldValue may return null.
    oldValue = theOldValue;
  }
  
  /**
   * Accessor method for the reference to the search template-criterion object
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
   * @return int
   */
  public int getField()
  {
    return field;
  }

  /**
   * Accessor method for the old value of the field
   * 
   * @return String
   */
  public String getOldValue()
  {
    return oldValue;
  }
  
  /**
   * Method denyChange to block the change to the field value.
   * 
   */
  public void denyChange()
  {
    // Nothing in this class sets the flag back to true. Once any listener vetoes, every later
    // listener sharing this event sees the veto.
    updateAllowed = false;
  }
  
  /**
   * Accessor method of the veto indicator
   * 
   * @return boolean
   */
  public boolean isUpdateAllowed()
  {
    // This stays true unless some listener called denyChange on this event instance.
    return updateAllowed;
  }
}
