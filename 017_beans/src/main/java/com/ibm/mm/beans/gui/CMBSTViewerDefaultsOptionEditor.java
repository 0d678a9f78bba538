package com.ibm.mm.beans.gui;

import java.beans.PropertyEditorSupport;

/**
 * Custom property editor for CMBSearchTemplate Viewers.
 * Allows only a drop down list for the listViewDefaultsOption property to be shown.
 * The values are 1 (SYSTEM), 2 (LAST_TIME) and 3 (PREVIOUS_VIEW).
 */
public class CMBSTViewerDefaultsOptionEditor extends PropertyEditorSupport{
  /**
   * Returns the java code for the use of the constants SYSTEM, LAST_TIME, PREVIOUS_VIEW.
   */
  public String getJavaInitializationString()
  {
    try
    {
      // Values outside 1 to 3, null and non-Integer values all map to SYSTEM, the same default
      // used by getAsText.
      if ( ((Integer)getValue()).intValue() == 1 )
        return "com.ibm.mm.beans.gui.CMBSearchTemplateViewer.SYSTEM";
      else if ( ((Integer)getValue()).intValue() == 2 )
        return "com.ibm.mm.beans.gui.CMBSearchTemplateList.LAST_TIME";
      else if ( ((Integer)getValue()).intValue() == 3 )
        return "com.ibm.mm.beans.gui.CMBSearchTemplateViewer.PREVIOUS_VIEW";
      else
        return "com.ibm.mm.beans.gui.CMBSearchTemplateViewer.SYSTEM";
    }
    catch (Exception e)
    {
        return "com.ibm.mm.beans.gui.CMBSearchTemplateViewer.SYSTEM";
    }
  }

  /**
   * Returns all available options for the listViewDefaultsOption property.
   */
  public String[] getTags()
  {
    // Spelling must match setAsText and getAsText; the nth tag stands for stored value n, e.g.
    // "LAST_TIME" is 2.
    return new String[] 
    {
      "SYSTEM",
      "LAST_TIME",
      "PREVIOUS_VIEW"
    };
  }

  /**
   * Returns the internal textual representation of the constant value.
   */
  public String getAsText()
  {
    try
    {
      if ( ((Integer)getValue()).intValue() == 1 )
        return "SYSTEM";
      else if ( ((Integer)getValue()).intValue() == 2 )
        return "LAST_TIME";
      else if ( ((Integer)getValue()).intValue() == 3 )
        return "PREVIOUS_VIEW";
      else
        return "SYSTEM";
    }
    catch (Exception e)
    {
        return "SYSTEM";
    }
  }

  /**
   * Sets the property value as one of the three selectable options. SYSTEM, LAST_TIME, PREVIOUS_VIEW.
   * @param value the string representation of the property value
   * @exception IllegalArgumentException if the String is invalid.
   */
  public void setAsText(String value)
  {
    // Exact, case-sensitive match; the stored numbers 1, 2 and 3 must stay in step with getAsText
    // and getJavaInitializationString.
    if ( value.equals("SYSTEM") )
      setValue(new Integer(1));
    else if ( value.equals("LAST_TIME") )
      setValue(new Integer(2));
    else if ( value.equals("PREVIOUS_VIEW") )
      setValue(new Integer(3));
    else
      throw new IllegalArgumentException();
  }
}
