package com.ibm.mm.beans.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

//Inner class to provide a modified textField which handles the size supplied in the column value
class AttributeField_2 extends JTextField {
    private final CMBItemAttributesEditor.AttributeField field;

    AttributeField_2(CMBItemAttributesEditor.AttributeField attributeField) {
        field=attributeField;
    }

    /**
     * Width is column count times the width of one column, never below 50; height comes from the
     * minimum size. For example, 10 columns of 7 pixels give 70, and 0 columns give 50.
     */
    public Dimension getPreferredSize() {
        Dimension dimension=super.getMinimumSize();
        dimension.width=Math.max(50, getColumns()*getColumnWidth());
        return dimension;
    }

}
