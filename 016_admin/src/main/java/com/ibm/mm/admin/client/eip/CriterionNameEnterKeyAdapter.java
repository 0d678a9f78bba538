package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnWzDialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Same popup handling as CriterionNameKeyAdapter, plus Enter with the popup closed goes to the
 * wizard dialog, which must be a SajCmnWzDialog.
 */
class CriterionNameEnterKeyAdapter extends KeyAdapter {
    private final FeSTWizardDefineCriteriaTab tab;

    CriterionNameEnterKeyAdapter(FeSTWizardDefineCriteriaTab tab) {
        this.tab = tab;
    }

    public void keyPressed(KeyEvent e)
    {
      // test to see if the popup is visible, if not then treat the event
      // as if the enter key has been pressed on the page and not a popup selection
      if((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE ) && tab.criterionNameComboBox.isPopupVisible() == true)
      {
        // The row highlighted in the popup list becomes the combo's selection once the popup is
        // closed.
        int selectedIndex = tab.criterionNameList.getSelectedIndex();
        tab.criterionNameComboBox.setPopupVisible(false);
        tab.criterionNameComboBox.setSelectedIndex(selectedIndex);
        e.consume();
      }
      else if(e.getKeyCode() == KeyEvent.VK_ENTER && tab.criterionNameComboBox.isPopupVisible() == false)
      {
        ((SajCmnWzDialog) tab.wizardDialog).enterKeyPressed();
        e.consume();
      }
    }
  }
