/*
 * Turns any action it receives into a programmatic click of the panel's add button, so that event
 * runs the same handling as pressing the button itself.
 */
package com.ibm.mm.admin.client.eip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddActionListener implements ActionListener {

    private final FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel;

    AddActionListener(FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae) {
      panel.btAdd.doClick();
    }
}
