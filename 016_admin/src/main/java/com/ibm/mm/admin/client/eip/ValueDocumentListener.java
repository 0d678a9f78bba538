/*
 * Keeps the add button in step with the value field. Any insertion enables it, while after a
 * removal it stays on only if the trimmed text is non-empty: typing one space enables add, and
 * deleting a character from "a " disables it.
 */
package com.ibm.mm.admin.client.eip;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

class ValueDocumentListener implements DocumentListener {

    private final FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel;

    ValueDocumentListener(FeSTWizardDefineCriteriaTab.MultipleDefaultValuesPanel panel) {
        this.panel = panel;
    }

    public void changedUpdate(DocumentEvent e)
    {
    }

    public void insertUpdate(DocumentEvent e)
    {
      panel.btAdd.setEnabled(true);
    }

    public void removeUpdate(DocumentEvent e)
    {
      if(((JTextComponent)panel.vtfValue).getText().trim().length() > 0)
        panel.btAdd.setEnabled(true);
      else
        panel.btAdd.setEnabled(false);
    }
}
