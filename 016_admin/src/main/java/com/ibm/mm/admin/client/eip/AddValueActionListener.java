/*
 * Appends the trimmed text of the panel's value field to its value vector, redisplays the list
 * with the new entry selected, then clears the field and returns focus to it.
 */
package com.ibm.mm.admin.client.eip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

class AddValueActionListener implements ActionListener {

    private final FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel;

    AddValueActionListener(FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae) {
      panel.vList.addElement(((JTextComponent)panel.vtfValue).getText().trim());

      panel.lsVals.setListData(panel.vList);
      panel.lsVals.setSelectedIndex(panel.vList.size()-1);
      ((JTextComponent)panel.vtfValue).setText("");
      // Add stays off until new text is typed, while both remove buttons come on because the list
      // now holds at least one entry.
      panel.btAdd.setEnabled(false);
      panel.btRemove.setEnabled(true);
      panel.btRemoveAll.setEnabled(true);
      ((JTextComponent)panel.vtfValue).requestFocus();
      panel.enableButtons(true);
    }
}
