package com.ibm.mm.beans.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

//Inner class to provide a modified celRenderer which adds the buttons [+] and [-] to the cells
class SubEntityField_3 extends DefaultTableCellRenderer {
    private final CMBItemAttributesEditor.SubEntityField field;

    SubEntityField_3(CMBItemAttributesEditor.SubEntityField subEntityField) {
        field=subEntityField;
    }

    // Deliver DefaultTableCellRenderer and reset the font in parents component to be displayed in the parents font
    public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j) {
        // One component paints every cell, so icon, colors and border are set on each call.
        // Otherwise values from the previously painted cell would carry over.
        if (jtable.convertColumnIndexToModel(j)==0) {
            // Paint the buttons in the first column
            if (i==field.items.length+field.EMPTY_ROWS-1) { // Add button in new item row
                setIcon(field.editor.addIcon);
            } else { // Remove button in existing item rows
                setIcon(field.editor.removeIcon);
            }

            super.setBackground(UIManager.getColor("Table.CellBackground"));
        } else { // Clean all rows of additional columns except new item row
            if (i==field.items.length+field.EMPTY_ROWS-1) {
                setIcon(null);
                super.setBackground(UIManager.getColor("Table.CellBackground"));
            } else { // Set colors of cell
                setIcon(null);

                // flag is the selected state and flag1 below is the focus state. Selection colors
                // never apply to the [+] row.
                if (flag) {
                    super.setForeground(jtable.getSelectionForeground());
                    super.setBackground(jtable.getSelectionBackground());
                } else {
                    super.setForeground(jtable.getForeground());
                    super.setBackground(jtable.getBackground());
                }
            }
        }

        super.setFont(jtable.getFont());

        if (flag1) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));

            // Focus colors apply only to editable cells, so column 0 and the [+] row keep the
            // colors set above.
            if (jtable.isCellEditable(i, j)) {
                super.setForeground(UIManager.getColor("Table.focusCellForeground"));
                super.setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        } else {
            setBorder(DefaultTableCellRenderer.noFocusBorder);
        }

        setValue(obj);
        return this;
    }

}
