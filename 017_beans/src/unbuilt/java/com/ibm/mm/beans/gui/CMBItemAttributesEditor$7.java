package com.ibm.mm.beans.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

//Inner class which provides the Listener for the editField and passes the
//edited text to the model on every released key.
class SubEntityField_5 extends KeyAdapter {
    private final CMBItemAttributesEditor.SubEntityField field;

    SubEntityField_5(CMBItemAttributesEditor.SubEntityField subEntityField, JTable jtable, JTextField jtextfield) {
        field=subEntityField;
        table=jtable;
        textField=jtextfield;
    }

    /**
     * Text goes to the model on every key release, so the model and the button states follow
     * typing before the edit is committed.
     */
    public void keyReleased(KeyEvent keyevent) {
        int i=table.getEditingRow();
        int j=table.getEditingColumn();

        // -1 means no cell is being edited. Only the column is converted to model order.
        if(i>=0 && j>=0)
        {
          String val=textField.getText();
          j=table.convertColumnIndexToModel(j);
          field.model.setValueAt(val,i,j);
          // Set Button states
          field.editor.setButtonStates();
        }
    }

    private final JTextField textField;
    private final JTable table;

}
