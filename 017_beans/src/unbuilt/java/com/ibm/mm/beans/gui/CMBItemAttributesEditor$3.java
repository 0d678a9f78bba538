package com.ibm.mm.beans.gui;

import javax.swing.JTable;
import javax.swing.table.TableModel;

//Inner class to override JTable.updateUI() so the table header is updated as well
class SubEntityField_1 extends JTable {
    private final CMBItemAttributesEditor.SubEntityField field;

    SubEntityField_1(CMBItemAttributesEditor.SubEntityField subEntityField, TableModel tablemodel) {
        super(tablemodel);
        field=subEntityField;
    }

    /**
     * The header is refreshed as well, because it may sit outside the table's component tree and
     * would miss a look-and-feel change. It can be null.
     */
    public void updateUI() {
        super.updateUI();

        if (getTableHeader()!=null) {
            getTableHeader().updateUI();
        }
    }

}
