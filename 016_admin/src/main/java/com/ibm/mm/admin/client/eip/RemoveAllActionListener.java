/*
 * Empties the panel's value vector, redisplays the now empty list, returns focus to the value
 * field and lets the panel recompute its button states through checkButtons and
 * enableButtons(true).
 */
package com.ibm.mm.admin.client.eip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

class RemoveAllActionListener implements ActionListener {

    private final FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel;

    RemoveAllActionListener(FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae) {
      panel.vList.removeAllElements();
      panel.lsVals.setListData(panel.vList);
      ((JComponent)panel.vtfValue).requestFocus();
      panel.checkButtons();
      panel.checkButtons();
      panel.enableButtons(true);
    }
}
