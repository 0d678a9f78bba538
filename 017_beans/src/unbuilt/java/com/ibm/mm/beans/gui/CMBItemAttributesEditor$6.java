package com.ibm.mm.beans.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;

//Inner class to provide a modified celRenderer to draw the column headers
class SubEntityField_4 extends CMBItemAttributesEditor.AttributeEditorCellRenderer {
    private final CMBItemAttributesEditor.SubEntityField field;

    SubEntityField_4(CMBItemAttributesEditor.SubEntityField subEntityField)
    {
        // AttributeEditorCellRenderer is an inner class of the editor, so its constructor needs
        // the editor as the enclosing instance.
        subEntityField.editor.super();
        field=subEntityField;
    }

    // Take colors and font from the table header
    public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j) {
        setValue(obj);

        // With no table or no header, the colors and font from the previous call stay in place.
        if (jtable!=null) {
           Component comp = jtable.getTableHeader();
           if (comp != null) {
              super.setForeground(comp.getForeground());
              super.setBackground(comp.getBackground());
              super.setFont(comp.getFont());
           }
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }

}
