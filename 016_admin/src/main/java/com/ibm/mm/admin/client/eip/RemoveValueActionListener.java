/*
 * Removes the first entry equal to the selected list value and puts that text back in the value
 * field for editing. If entries remain, the last one becomes selected, and add is enabled because
 * the field now holds text.
 */
package com.ibm.mm.admin.client.eip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

class RemoveValueActionListener implements ActionListener {

    private final FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel;

    RemoveValueActionListener(FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae) {
    String tmpStr = (String)panel.lsVals.getSelectedValue();
    panel.vList.removeElement(tmpStr);
    panel.lsVals.setListData(panel.vList);
    if(panel.vList.size() > 0)
      panel.lsVals.setSelectedIndex(panel.vList.size()-1);
    ((JTextComponent)panel.vtfValue).setText(tmpStr);
    ((JComponent)panel.vtfValue).requestFocus();
    panel.btAdd.setEnabled(true);
    panel.checkButtons();

    panel.enableButtons(true);
    }
}
