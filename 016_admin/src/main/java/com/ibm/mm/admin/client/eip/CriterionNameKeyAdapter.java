/*
 * While the criterion-name combo's popup is open, Enter or Space commits the item highlighted in
 * the popup list and is consumed. The index is read from the list first, then the popup is closed
 * and the index applied to the combo. Other keys, and any key with the popup closed, pass through.
 */
package com.ibm.mm.admin.client.eip;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CriterionNameKeyAdapter extends KeyAdapter {
    private final FeSTWizardDefineCriteriaTab tab;

    CriterionNameKeyAdapter(FeSTWizardDefineCriteriaTab tab) {
        this.tab = tab;
    }

    public void keyPressed(KeyEvent e)
    {
      if((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE )  && tab.criterionNameComboBox.isPopupVisible() == true)
      {
        int selectedIndex = tab.criterionNameList.getSelectedIndex();
        tab.criterionNameComboBox.setPopupVisible(false);
        tab.criterionNameComboBox.setSelectedIndex(selectedIndex);
        // consume the key so it is not handled any further
        e.consume();
      }
    }
  }
