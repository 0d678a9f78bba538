/*
 * Forwards mouse presses and releases on one component to the field group's doPopup.
 */
package com.ibm.mm.beans.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class MyMouseAdapter extends MouseAdapter
{
  private final CMBSearchPanel.attrFields fields;
  JComponent component;

    MyMouseAdapter(CMBSearchPanel.attrFields fields, JComponent comp)
    {
      this.fields = fields;
      component = null;
      component = comp;
    }

    /**
     * Both press and release are passed on, leaving doPopup to decide which event opens a popup.
     */
    public void mousePressed( MouseEvent evt )
    {
      fields.doPopup( evt, component );
    }

    public void mouseReleased( MouseEvent evt )
    {
      fields.doPopup( evt, component );
    }

}
