package com.ibm.mm.beans.gui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Listener to intercept the click on the buttons integrated into the table
 */
class SubEntityField_2 extends MouseAdapter {
    private final CMBItemAttributesEditor.SubEntityField field;

    SubEntityField_2(CMBItemAttributesEditor.SubEntityField subEntityField, JTable jtable) {
        field=subEntityField;
        table=jtable;
    }

    public void mousePressed(MouseEvent event) {
        // If a mouse event occured of type "mousePressed" on a part occupied by one of the 2 buttons
        // start the corrasponding action
        int i=table.rowAtPoint(new Point(event.getX(), event.getY()));
        int j=table.columnAtPoint(new Point(event.getX(), event.getY()));

        // Only presses in model column 0 act, so moving columns does not move the buttons. A press
        // outside every column gives -1 here and is ignored.
        if (table.convertColumnIndexToModel(j)==0) {
            int k = -1;

            // Rows 0 to items.length-1 are items, then come EMPTY_ROWS pending rows, and the last
            // of these is the [+] row. For example, 3 items and 1 empty row make row 3 the [+]
            // row.
            if (i==field.items.length+field.EMPTY_ROWS-1) { // Clicked on [+] at last line of table
                // The counter is raised before the event so getRowCount already reports the new
                // row. With 3 items it becomes row 4.
                field.EMPTY_ROWS=field.EMPTY_ROWS+1; // Increment row counter as new empty row created
                k=field.items.length+field.EMPTY_ROWS-1;
                field.model.fireTableRowsInserted(k, k);
            } else if (i<field.items.length) { // Clicked on [-] at one of the existing lines of table
                // Remove items from underlying root collection and fire row deleted
                field.removeAttrItem(field.items[i]);
                // Fire event to show that row doesn't exist anymore
                k=i;
                field.model.fireTableRowsDeleted(k, k);
            } else { // [-] clicked on non-existing item (pending empty row)
                field.EMPTY_ROWS=field.EMPTY_ROWS-1; // Decrement row counter as pending empty row removed
                // Transmit deletion request to table
                k=i;
                field.model.fireTableRowsDeleted(k, k);
            }

            // Set button state
            field.editor.setButtonStates();
        }
    }

    private final JTable table;

}
