package com.ibm.mm.beans.gui;

import java.beans.PropertyEditorSupport;

/**
 * Custom property editor for CMBSearchTemplateList.
 * Allows only a drop down list for the listStyle property to be shown.
 */
public class CMBSTListStyleEditor extends PropertyEditorSupport{
  /**
   * Returns the java code that uses the constant values for SIMPLE, DROP_DOWN, and IMAGE.
   */
  public String getJavaInitializationString()
  {
    try
    {
      // A null or non-Integer value throws inside the try and is reported as IMAGE, as is any int
      // other than SIMPLE or DROP_DOWN. Fully qualified names let generated code compile without
      // imports.
      if ( ((Integer)getValue()).intValue() == CMBSearchTemplateList.SIMPLE )
        return "com.ibm.mm.beans.gui.CMBSearchTemplateList.SIMPLE";
      else if ( ((Integer)getValue()).intValue() == CMBSearchTemplateList.DROP_DOWN )
        return "com.ibm.mm.beans.gui.CMBSearchTemplateList.DROP_DOWN";
      else
        return "com.ibm.mm.beans.gui.CMBSearchTemplateList.IMAGE";
    }
    catch (Exception e)
    {
        return "com.ibm.mm.beans.gui.CMBSearchTemplateList.IMAGE";
    }
  }

  /**
   * Returns all available options.
   */
  public String[] getTags()
  {
    // These strings must match those accepted by setAsText and returned by getAsText, or a
    // drop-down choice cannot round-trip.
    return new String[] 
    {
      "SIMPLE",
      "DROP_DOWN",
      "IMAGE"
    };
  }

  /**
   * Returns the internal textual representation of the constant value.
   */
  public String getAsText()
  {
    try
    {
      if ( ((Integer)getValue()).intValue() == CMBSearchTemplateList.SIMPLE )
        return "SIMPLE";
      else if ( ((Integer)getValue()).intValue() == CMBSearchTemplateList.DROP_DOWN )
        return "DROP_DOWN";
      else
        return "IMAGE";
    }
    catch (Exception e)
    {
        return "IMAGE";      
    }
  }

  /**
   * Sets the property value as one of the three selectable options. SIMPLE, DROP_DOWN, IMAGE.
   * @param value the string representation of the property value
   * @exception IllegalArgumentException if the String is invalid.
   */
  public void setAsText(String value)
  {
    // Matching is exact and case-sensitive; a null value throws NullPointerException.
    if ( value.equals("SIMPLE"))
      setValue(new Integer(CMBSearchTemplateList.SIMPLE));
    else if ( value.equals("DROP_DOWN"))
      setValue(new Integer(CMBSearchTemplateList.DROP_DOWN));
    else if ( value.equals("IMAGE"))
      setValue(new Integer(CMBSearchTemplateList.IMAGE));
    else
      throw new IllegalArgumentException();
  }
}
