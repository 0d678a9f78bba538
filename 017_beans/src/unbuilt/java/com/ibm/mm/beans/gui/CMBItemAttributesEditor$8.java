/*
 * Supplies the table's text-field cell editor, keeping a reference to its sub-entity field while
 * leaving editing behaviour to DefaultCellEditor.
 */
package com.ibm.mm.beans.gui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Inner class to overload the cellEditor component method.
 */
class SubEntityField_6 extends DefaultCellEditor {
    private final CMBItemAttributesEditor.SubEntityField field;

    SubEntityField_6(CMBItemAttributesEditor.SubEntityField subEntityField, JTextField jtextfield) {
        super(jtextfield);
        field=subEntityField;
    }

    /**
     * Returns the superclass result unchanged, which for this constructor is the text field passed
     * in.
     */
    public Component getTableCellEditorComponent(JTable jtable, Object obj, boolean flag, int i, int j) {
        Component component=super.getTableCellEditorComponent(jtable,obj,flag,i,j);
        return component;
    }

}
