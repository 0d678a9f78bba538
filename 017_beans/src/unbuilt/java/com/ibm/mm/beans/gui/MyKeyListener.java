/*
 * Key listener for a search field. On Enter, it launches a search if the panel's values are valid
 * and launch-on-Enter is set, then reports the key press; each key release refreshes the panel's
 * button states.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAttribute;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MyKeyListener extends KeyAdapter
{
  private final CMBSearchPanel.attrFields fields;
  CMBSearchPanel panel;
  CMBAttribute myAtt;
  int componentID;

    MyKeyListener(CMBSearchPanel.attrFields fields, CMBAttribute attr, int id)
    {
      this.fields = fields;
      panel = fields.panel;
      myAtt = null;
      componentID = 0;

      myAtt = attr;
      componentID = id;
    }

    public void keyPressed( KeyEvent evt )
    {
      if (evt.getKeyCode() == KeyEvent.VK_ENTER)
      {
        if (panel.hasValidValues() && panel.isLaunchSearchOnEnter())
          if ( panel.searchButton.isShowing() && panel.searchButton.isEnabled() )
          {
            panel.searchButton.requestFocus();
            panel.searchButton.doClick();
          } else
          {
            panel.startSearch();
            panel.setButtonStates();
          }
        // This event fires on every Enter press, even when no search was started.
        panel.fireSearchFieldEnterPressedEvent( myAtt, componentID );
      }
    }

    public void keyReleased( KeyEvent evt )
    {
      panel.setButtonStates();
    }
}
