package com.ibm.mm.servlets.thinClient;

import java.io.Serializable;
import java.text.Collator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
** A sorter for TableModels. The sorter has a model (conforming to TableModel)
** and itself implements TableModel. TableSorter does not store or copy
** the data in the TableModel, instead it maintains an array of
** integers which it keeps the same size as the number of rows in its
** model. When the model changes it notifies the sorter that something
** has changed so that its internal array of integers
** can be reallocated.
** <br>
** As requests are made of the sorter (like getValueAt(row, col)) they
** are passed to the underlying model after the row numbers have been
** translated via the internal array of integers. This way, the TableSorter
** appears to hold another copy of the table with the rows in a different
** order.
** <br>
** The sorting algorithm used is a merge sort (shuttlesort). It is fast when
** the data is already nearly sorted.
**/
public class TableSorter extends AbstractTableModel
    implements TableModelListener, java.io.Serializable
{
    private static final String COPYRIGHT =
        "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
        "(c) Copyright Acme Inc. 1998, 1999.\n" +
        "Acme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
        "(c) Copyright Acme Inc. 1994, 1999.\n" +
        "\n" +
        "Licensed Materials - Property of Acme\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Acme Inc.";

    private JTable table;
    /** tableModel is used to get the structure */
    private TableModel tableModel;
    /** indexes is a list of row numbers */
    private int indexes[];
    /** sortingColumns is the list of columns that will be used to sort  */
    private Vector  sortingColumns = new Vector();
    /** ascending is the ordering (ascending or decending) */
    private boolean ascending = true;
    /** used for performance measurement */
    private int compares;
    /** <b>national language collate key</b> based on locale */
    private Collator nlsCollator = Collator.getInstance();

    /**
     * Starts with an empty index array, so getValueAt and getUnsortedRow pass rows through
     * unchanged until a model is set. getRowCount reports 0 while the model is null.
     */
    public TableSorter() {
        indexes = new int[0];

        // Instead of the default Collator strength of TERTIARY, use SECONDARY which
        //  will ignore case.
        nlsCollator.setStrength(Collator.SECONDARY); 
    }

    /**
     * setModel calls the model at once, so tableModel must not be null here.
     */
    public TableSorter(TableModel tableModel) {
        setModel(tableModel);
        nlsCollator.setStrength(Collator.SECONDARY);
    }

    public TableModel getModel() { 
        return tableModel; 
    }

    public int getRowCount() { 
        return (tableModel == null) ? 0 : tableModel.getRowCount(); 
    }

    public int getColumnCount() { 
        return (tableModel == null) ? 0 : tableModel.getColumnCount(); 
    }

    public String getColumnName(int columnIndex) { 
        return tableModel.getColumnName(columnIndex);   
    }

    public Class getColumnClass(int columnIndex) { 
        return tableModel.getColumnClass(columnIndex); 
    }

    public boolean isCellEditable(int row, int column) { 
        return tableModel.isCellEditable(row, column); 
    }

    /**
     * Each call registers this sorter as a listener again. The mapping is reset to model order, so
     * any earlier sort is lost until sort is called again.
     */
    public void setModel(TableModel tableModel) {
        this.tableModel = tableModel;
        tableModel.addTableModelListener(this);
        reallocateIndexes();
        fireTableChanged(null);
    }

    /**
     * Maps a view row to a model row. Rows past the index array come back unchanged; with 3
     * indexes, row 5 maps to 5.
     */
    public int getUnsortedRow(int row) {
        return ((indexes.length <= row) ? row : indexes[row]);
    }

    /**
     * Inverse of getUnsortedRow, found by linear search, so each call costs O(n). Returns -1 when
     * the model row is not in the mapping.
     */
    public int getSortedRow(int row) {
        for(int key =0; key < indexes.length; key++) {
            if (indexes[key] == row) return key;
        }
        return -1;
    }

    /**
    ** This is a comparator.
    */
    public int compareRowsByColumn( int row1, 
                                    int row2, 
                                    int column) {

        // Takes model rows, not view rows, and returns only -1, 0 or 1, with nulls ordered first.
        Class columnClass = tableModel.getColumnClass(column);
        TableModel data = tableModel;
        Object o1 = data.getValueAt(row1, column);
        Object o2 = data.getValueAt(row2, column);
        
        // If both values are null, return 0.
        if (o1 == null && o2 == null) {
            return 0; 
        }
        else if (o1 == null) { 
            // Define null less than everything. 
            return -1; 
        }
        else if (o2 == null)
            return 1;

        // Only direct subclasses of Number match, such as Integer or Double. A column declared as
        // Number itself falls to the collator branch. Values are compared as doubles, so
        // longs above 2^53 can compare equal.
        if (columnClass.getSuperclass() == Number.class) {
            double n1 = ((Number)tableModel.getValueAt(row1, column)).doubleValue();
            double n2 = ((Number)tableModel.getValueAt(row2, column)).doubleValue();

            if (n1 < n2)
                return -1;
            else if (n1 > n2)
                return 1;
            else return 0;
        } 
        else if (columnClass == Date.class) {
            long d1 = ((Date)tableModel.getValueAt(row1, column)).getTime();
            long d2 = ((Date)tableModel.getValueAt(row2, column)).getTime();
            
            if (d1 < d2)
                return -1;
            else if (d1 > d2)
                return 1;
            else
                return 0;
        } 
        // We are using the national language collator for the comparision.
        else if(columnClass == String.class) {
            int value = nlsCollator.compare(o1.toString(), o2.toString());
            if(value < 0)
                return -1;
            else if(value > 0)
                return 1;
            else return 0;
        }

        else if(columnClass == Boolean.class) {
            Boolean bool1 = (Boolean)tableModel.getValueAt(row1, column);
            Boolean bool2 = (Boolean)tableModel.getValueAt(row2, column);
            
            // false orders before true.
            if (bool1.booleanValue() == bool2.booleanValue())
                return 0;
            else if (bool1.booleanValue())
                return 1;
            else
                return -1;
        }

        // For any other type compare using the national language collator.
        else {
            int value = nlsCollator.compare(o1.toString(), o2.toString());
            if(value < 0) 
                return -1;
            else if(value > 0)
                return 1;
            else return 0;
        }
    }

    /**
    ** This is a comparator.
    */
    public int compare( int row1, 
                        int row2) {
        // compares counts the calls since sort last reset it. Columns are tried in list order and
        // the first nonzero result decides; descending order only negates that result.
        compares++;
        for (int level = 0; level < sortingColumns.size(); level++) {
            Integer column = (Integer)sortingColumns.elementAt(level);
            int result = compareRowsByColumn(row1, row2, column.intValue());
            if (result != 0)
                return ascending ? result : - result;
        }
        return 0;
    }

    /**
     * Requires a model. Resets to the identity mapping (3 rows give [0, 1, 2]), which discards any
     * sort order.
     */
    public void reallocateIndexes() {
        int rowCount = tableModel.getRowCount();

        // Set up a new array of indexes with the right number of elements
        // for the new data model.
        indexes = new int [rowCount];
    
        // Initialise with the identity mapping.
        for (int row = 0; row < rowCount; row++)
            indexes[row] = row;
    }

    /**
     * Any model change drops the sort order. The event is forwarded unchanged so views redraw in
     * model order.
     */
    public void tableChanged(TableModelEvent e) {
        reallocateIndexes();
    
        fireTableChanged(e);
    }
    
    public void checkModel() {
        // Fails if no model has been set.
        tableModel.getRowCount();
    }

    /**
    ** This is the fundamental algorithm used for sorting values within
    ** the observed column.
    */
    public void sort(Object sender) {
        // Throws NullPointerException when no model is set, before any state changes.
        checkModel();

        // Save a copy of the indexes array
        int oldIndexes[] = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++)
            oldIndexes[i] = indexes[i];

        compares = 0;

        // The clone is the source and indexes is the target. shuttlesort swaps the two at each
        // level, so the last merge writes into indexes.
        shuttlesort(indexes.clone(), 
                    indexes, 
                    0, 
                    indexes.length);
    }
        
    /**
    * Simple quadratic sort of the row indexes using the compare function.
    */
    public void n2sort() {
        // Swaps positions in indexes directly and makes about n²/2 compares.
        for (int i = 0; i < getRowCount(); i++) {
            for (int j = i+1; j < getRowCount();j++) {
                if (compare(indexes[i], indexes[j]) == -1)
                    swap(i,j);
            }
        }
    }

    /**
    * Merge sort of the row indexes. It requires
    * twice the space of an in-place algorithm and makes NlogN comparisons.
    * @see #sort
    */
    public void shuttlesort(
            int from[], 
            int to[], 
            int low, 
            int high) {
        // A range of one element needs no copy, because both arrays start with the same contents
        // (sort passes a clone).
        if (high - low < 2) 
            return;
        int middle = (low + high)/2;
        // Each half is sorted into from (the roles are swapped), so the merge below reads sorted
        // halves from from and writes to. For [0, 4) the halves are [0, 2) and [2, 4).
        shuttlesort(to, from, low, middle);
        shuttlesort(to, from, middle, high);

        int p = low;
        int q = middle;

        /*
        ** This is an optional short-cut; at each recursive call,
        ** check to see if the elements in this subset are already
        ** ordered.  If so, no further comparisons are needed; the
        ** sub-array can just be copied.  The array must be copied rather
        ** than assigned otherwise sister calls in the recursion might
        ** get out of sinc.  When the number of elements is three they
        ** are partitioned so that the first set, [low, mid), has one
        ** element and and the second, [mid, high), has two. We skip the
        ** optimisation when the number of elements is three or less as
        ** the first compare in the normal merge will produce the same
        ** sequence of steps.
        */
        if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0) {
            for (int i = low; i < high; i++)
                to[i] = from[i];
            return;
        }

        // A normal merge.
        for (int i = low; i < high; i++) {
            // Takes from the left half while it has elements and its head is not greater, so equal
            // rows keep their earlier order.
            if (q >= high || 
                    (p < middle && compare(from[p], from[q]) <= 0))
                to[i] = from[p++];
            else
                to[i] = from[q++];
        }
    }

    /**
     * Swaps positions in the view mapping; the model's rows do not move.
     */
    public void swap(int i,int j) {
        int tIndex = indexes[i];
        indexes[i] = indexes[j];
        indexes[j] = tIndex;
    }
    
    /**
     * Rows past the index array go straight to the model. This covers reads made before indexes is
     * reallocated for added rows.
     */
    public Object getValueAt(int row, int column) {
        checkModel();
        if (row>=indexes.length)
            return tableModel.getValueAt(row, column);
        return tableModel.getValueAt(indexes[row], column);
    }
    
    public void setValueAt( Object aValue, 
                            int row, 
                            int column) {
        checkModel();
        // row is a view row and must lie within indexes; unlike getValueAt, there is no
        // pass-through.
        tableModel.setValueAt(aValue, indexes [row], column);
    }
    
    public void sortByColumn(int column) {
        sortByColumn(column, true);
    }

    public void sortByColumn(int column, boolean ascending) {
        // Replaces any earlier sort columns. The event sent after sorting tells listeners that
        // every row may have moved.
        this.ascending = ascending;
        sortingColumns.removeAllElements();
        sortingColumns.addElement(new Integer(column));
        sort(this);
        fireTableChanged(new TableModelEvent(this));
    }

    public void sortByColumn(int columns[]) {
        sortByColumn(columns, true);
    }

    public void sortByColumn(int columns[], boolean ascending) {
        this.ascending = ascending;
        sortingColumns.removeAllElements();
        for (int c = 0; c < columns.length; c++) {
            sortingColumns.addElement(new Integer(columns[c]));
        }
        sort(this);
        fireTableChanged(new TableModelEvent(this));
    }
    
    /**
     * Rebuilds the mapping first, so the sort starts from model order. A sort column must already
     * have been chosen.
     */
    public void dataChanged() {
        reallocateIndexes();

        sort(this);
        
        // let the world know that the model
        // has changed, so that it updates its own
        // stuff.
        fireTableChanged(new TableModelEvent(this));
    }

    /**
    * @param intStrength must be between 0 and 3: PRIMARY (0), SECONDARY (1), TERTIARY (2), and IDENTICAL (3).
    */
    public void setCollationStrength(int intStrength) {
        // Check within bounds
        if(intStrength >= 0 && intStrength <= 3)
            nlsCollator.setStrength(intStrength);
    }

    public int getCollationStrength() {
        return nlsCollator.getStrength();
    }
}
