package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import javax.swing.table.AbstractTableModel;

//Inner class which will be used as TableModel which connects the JTable to the
//underlying data representation to display and manipulate the attributes
//
//It provides the methods needed to set content and behaviour of the JTable.
class SubEntityField_7 extends AbstractTableModel {
    static Class stringClass;
    private final CMBItemAttributesEditor.SubEntityField field;


    SubEntityField_7(CMBItemAttributesEditor.SubEntityField subEntityField)
    {
        field=subEntityField;
    }

    /**
     * Every column, the button column included, reports String. The class is looked up once and
     * kept in a static field.
     */
    public Class getColumnClass(int i) {
        return stringClass==null?(stringClass=classForName("java.lang.String")):stringClass;
    }

    /**
     * Column 0 is the [+]/[-] column and has no title; column i shows attribute i-1.
     */
    public String getColumnName(int i) {
        String s="";

        if (i==0) {
            s="";
        } else {
            s=field.getAttrNames()[i-1];
        }

        return s;
    }

    public int getRowCount() {
        return field.items.length+field.EMPTY_ROWS;
    }

    public int getColumnCount() {
        return field.getAttrNames().length+1; // Allow for [+]/[-] column
    }

    /**
     * Pending empty rows have no item behind them and show empty text.
     */
    public Object getValueAt(int i, int j) {
        String s="";

        if(i>=field.items.length)
        {
            return s;
        }

        if (j==0) // Allow for [+]/[-] column
        {
            s="";
        } else {
            s=field.getAttrValue(field.items[i],field.getAttrNames()[j-1]);
        }

        return s;
    }

    public boolean isCellEditable(int i, int j) {
        boolean flag=false;

        // The last ([+]) row and column 0 are never editable. Pending rows are editable in every
        // attribute column, and existing items only where the attribute is updatable.
        if (i<field.items.length+field.EMPTY_ROWS-1 && j>0) {
            if (i<field.items.length) // Existing items depend on the attribute's updatability
            {
                flag=field.isUpdatable(field.getAttrNames()[j-1]);
            } else {
                flag=true;
            }
        }

        return flag;
    }

    public void setValueAt(Object obj, int i, int j) {
        // Allow for [+]/[-] column
        if (j==0)
        {
            //do nothing
        } else {
            // Editing a pending row first creates and adds backing items up to that row, which is
            // then read at row i.
            while (i>=field.items.length) { // Create items up to a pending empty row
                CMBItem item=field.createAttrItem();
                field.addAttrItem(item);
            }

            field.setAttrValue(field.items[i],field.getAttrNames()[j-1],(String)obj);
        }

        // Set Button states
        field.editor.setButtonStates();
    }

    /**
     * Turns the checked exception into an unchecked error, so callers need no try block.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
