package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAttribute;

import java.util.EventObject;

/**
* The event that is passed when a field value changes in a field of one of the CMBSearchTemplates.
*/
public class CMBSearchFieldChangedEvent extends EventObject 
{
  /**
   * Constructor: The source of the event is the argument 'source'
   * @param source the component that fired the CMBSearchFieldChangedEvent
   * @param attribute The attribute that has been changed
   * @param field The field in which the value is being changed
   * @param oldValue The old value of the field
   */  
  public CMBSearchFieldChangedEvent(Object source, CMBAttribute attribute, int field, String oldValue)
  {
    // EventObject rejects a null source; the other arguments are stored as given, so oldValue may
    // be null despite the empty default.
    super(source);
    this.attribute = attribute;
    this.field = field;
    this.oldValue = oldValue;
  }

  private CMBAttribute attribute = null;
  private int field = 0;
  private String oldValue = "";
  /**
   * Starts true and only denyChange alters it; nothing resets it, so once any listener denies, the
   * event stays denied.
   */
  private boolean updateAllowed = true;

  /**
   * @return the attribute that has been changed
   */  
  public CMBAttribute getAttribute()
  {
    return attribute;
  }

  /**
   * @return which field of the attribute is being changed.
   */  
  public int getField()
  {
    return field;
  }

  /**
   * @return the field's oldValue.  Can be used to undo the change.
   */ 
  public String getOldValue()
  {
    // Kept unchanged so the component can restore it when isUpdateAllowed returns false.
    return oldValue;
  }

  /**
   * Method must be called by the CMBSearchFieldChangedListener if a change is disallowed.  It sets the property
   * 'updateAllowed' of the CMBSearchFieldChangedEvent to false.
   */ 
  public void denyChange()
  {
	    updateAllowed = false;
  }

  /**
   * Called by the GUI component on which the CMBSearchFieldChangedEvent has fired when the event has returned from
   * firing.  If the value returned is 'false', then the change is not allowed and the gui component should set the
   * value to the old value.
   */ 
  public boolean isUpdateAllowed()
  {
    return updateAllowed;
  }
}
