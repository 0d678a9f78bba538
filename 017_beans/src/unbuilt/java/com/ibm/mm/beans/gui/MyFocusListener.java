package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAttribute;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Handles focus events on the search fields. For each component, a focus
 * listener is added so that the search panel can fire a SearchFieldChanged
 * event when focus is lost if the contents of the component has changed.
 */
class MyFocusListener extends FocusAdapter
{
  private final CMBSearchPanel.attrFields fields;
  CMBSearchPanel panel;
  CMBAttribute attribute;
  JComponent component;
  int componentID;

  String oldValue;

  MyFocusListener(CMBSearchPanel.attrFields fields, CMBAttribute attr, JComponent comp, int id)
  {
    this.fields = fields;
    panel = fields.panel;
    component = null;
    componentID = 0;
    oldValue = "";

    attribute = attr;
    component = comp;
    componentID = id;
  }

  public void focusGained( FocusEvent evt )
  {
    FocusGained( evt );
  }

  public void focusLost( FocusEvent evt )
  {
    FocusLost( evt );
  }

  public void FocusGained( FocusEvent evt )
  {
    // Records the contents at focus gain so that the change can be detected when focus is lost.
    oldValue = getValueFromComponent();
  }

  public void FocusLost( FocusEvent evt )
  {
    // oldValue starts as "", so a focus loss without an earlier gain compares against the empty
    // string.
    String newValue = getValueFromComponent();
    // fire only when both values are known and differ
    if (oldValue != null && newValue != null && !oldValue.equals(newValue))
      panel.fireSearchFieldChangedEvent( attribute, componentID, oldValue );
  }

  String getValueFromComponent()
  {
    // Components that are not text components always give "", so they never fire a change event.
    String newValue = "";
    if ( component instanceof JTextComponent )
      newValue = ((JTextComponent)component).getText();
    return newValue;
  }

}
