package com.ibm.mm.beans.gui;

import java.awt.Font;

import javax.swing.JLabel;

//Inner class to provide a modified label which prints itself bold.
class AttributeField_1 extends JLabel {
    private final CMBItemAttributesEditor.AttributeField field;

    AttributeField_1(CMBItemAttributesEditor.AttributeField attributeField, String s) {
        super(s);
        field=attributeField;
    }

    /**
     * Every font set here, including one installed by the look and feel, gets bit 1 (Font.BOLD)
     * OR-ed in, so italic is kept and bold is added.
     */
    public void setFont(Font font) {
        super.setFont(new Font(font.getName(), font.getStyle()|1, font.getSize()));
    }

}
