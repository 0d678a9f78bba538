/*
 * With the default-operator combo's popup open, Enter and Space are consumed and nothing else is
 * done. With it closed, Enter is consumed and handed to the wizard dialog's enterKeyPressed. Space
 * with the popup closed and all other keys pass through.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnWzDialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DefaultOpsKeyAdapter extends KeyAdapter {
    private final FeSTWizardDefineCriteriaTab tab;

    DefaultOpsKeyAdapter(FeSTWizardDefineCriteriaTab tab) {
        this.tab = tab;
    }

    public void keyPressed(KeyEvent e)
    {
      if((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE ) && tab.defaultOpsComboBox.isPopupVisible() == true)
      {
        e.consume();
      }
      else if(e.getKeyCode() == KeyEvent.VK_ENTER && tab.defaultOpsComboBox.isPopupVisible() == false)
      {
        ((SajCmnWzDialog) tab.wizardDialog).enterKeyPressed();
        e.consume();
      }
    }
  }
