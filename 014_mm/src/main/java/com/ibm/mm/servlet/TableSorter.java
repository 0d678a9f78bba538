/*
 * Shows a TableModel's rows in sorted order without copying them: an int array maps each shown row
 * to a model row, and every read or write through the sorter goes through that array. sortByColumn
 * records the sort columns and direction, runs a merge sort over the array using compare and
 * compareRowsByColumn, and then fires a table-changed event. The sorter registers itself as a
 * listener on its model, and any model change rebuilds the array in model order. That drops the
 * previous sort until a sort method or dataChanged runs again.
 */
package com.ibm.mm.servlet;

import java.io.Serializable;
import java.text.Collator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**A sorter for TableModels. The sorter has a model (conforming to TableModel) and itself
implements TableModel. TableSorter does not store or copy the data in the TableModel,
instead it maintains an array of
integers which it keeps the same size as the number of rows in its model. When the model
changes it notifies the sorter which rearranges its array of integers accordingly.*/
public class TableSorter extends AbstractTableModel implements TableModelListener, Serializable
{
    private JTable table;
private TableModel model;
/**
 * indexes[k] is the model row shown at position k. Its length is set to the model's row count on
 * each reallocation.
 */
private int indexes[];
/**
 * Column numbers held as Integer, in priority order: a later column only breaks ties left by the
 * earlier ones.
 */
private Vector sortingColumns;
/**
 * Applies to every sort column at once; false negates each comparison result.
 */
private boolean ascending;
/**
 * Counts compare calls since the last sort began.
 */
private int compares;
private Collator nlsCollator;

public TableSorter()
{
    sortingColumns = new Vector();
    ascending = true;
    nlsCollator = Collator.getInstance();
    // An empty array makes getUnsortedRow and getValueAt pass rows through unchanged until a model
    // is set.
    indexes = new int[0];
    // Strength 1 is Collator.SECONDARY, so for most locales accents count in string comparisons
    // while case does not.
    nlsCollator.setStrength(1);
}

public TableSorter(TableModel model)
{
    sortingColumns = new Vector();
    ascending = true;
    nlsCollator = Collator.getInstance();
    setModel(model);
    nlsCollator.setStrength(1);
}

public TableModel getModel()
{
    return model;
}

public int getRowCount()
{
    return model != null ? model.getRowCount() : 0;
}

public int getColumnCount()
{
    return model != null ? model.getColumnCount() : 0;
}

public String getColumnName(int column)
{
    return model.getColumnName(column);
}

public Class getColumnClass(int column)
{
    return model.getColumnClass(column);
}

public boolean isCellEditable(int row, int column)
{
    return model.isCellEditable(row, column);
}

public void setModel(TableModel model)
{
    this.model = model;
    // Registering as a listener makes tableChanged run on each model change, which keeps indexes
    // the same size as the model.
    model.addTableModelListener(this);
    reallocateIndexes();
    fireTableChanged(null);
}

public int getUnsortedRow(int row)
{
    // Rows past the end of the array map to themselves.
    if(indexes.length <= row)
        return row;
    else
        return indexes[row];
}

public int getSortedRow(int row)
{
    // Linear search for the position showing this model row; returns -1 when no position shows it.
    for(int k = 0; k < indexes.length; k++)
        if(indexes[k] == row)
            return k;

    return -1;
}

public int compareRowsByColumn(int row1, int row2, int column)
{
    Class columnClass = model.getColumnClass(column);
    TableModel model = this.model;
    Object value1 = model.getValueAt(row1, column);
    Object value2 = model.getValueAt(row2, column);
    // Nulls rank below any value, so in ascending order they come first.
    if(value1 == null && value2 == null)
        return 0;
    if(value1 == null)
        return -1;
    if(value2 == null)
        return 1;
    // The column's declared class is tested, not the values: a class whose direct superclass is
    // Number, such as Integer or Double, compares by doubleValue, so 3 against 7.5 gives -1.
    if(columnClass.getSuperclass() == (numberClass != null ? numberClass : (numberClass = classForName("java.lang.Number"))))
    {
        double double1 = ((Number)model.getValueAt(row1, column)).doubleValue();
        double double2 = ((Number)model.getValueAt(row2, column)).doubleValue();
        if(double1 < double2)
            return -1;
        return double1 > double2 ? 1 : 0;
    }
    if(columnClass == (dateClass != null ? dateClass : (dateClass = classForName("java.util.Date"))))
    {
        long long1 = ((Date)model.getValueAt(row1, column)).getTime();
        long long2 = ((Date)model.getValueAt(row2, column)).getTime();
        if(long1 < long2)
            return -1;
        return long1 <= long2 ? 0 : 1;
    }
    if(columnClass == (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))))
    {
        // String columns compare by the collator, so its strength decides which differences
        // count.
        int i = nlsCollator.compare(value1.toString(), value2.toString());
        if(i < 0)
            return -1;
        return i <= 0 ? 0 : 1;
    }
    if(columnClass == (booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))))
    {
        boolean flag = ((Boolean)model.getValueAt(row1, column)).booleanValue();
        boolean flag1 = ((Boolean)model.getValueAt(row2, column)).booleanValue();
        if(flag == flag1)
            return 0;
        // false ranks below true.
        return flag ? 1 : -1;
    }
    // Any other class falls back to the collator, on the values' strings.
    int j = nlsCollator.compare(value1.toString(), value2.toString());
    if(j < 0)
        return -1;
    return j <= 0 ? 0 : 1;
}

public int compare(int row1, int row2)
{
    compares++;
    // Example: with sortingColumns [2, 0], rows equal in column 2 are ordered by column 0; when
    // every column ties the result is 0.
    for(int level = 0; level < sortingColumns.size(); level++)
    {
        int column = ((Integer)sortingColumns.elementAt(level)).intValue();
        int result = compareRowsByColumn(row1, row2, column);
        if(result != 0)
            return ascending ? result : -result;
    }

    return 0;
}

public void reallocateIndexes()
{
    int rowCount = model.getRowCount();
    // Identity mapping, so right after reallocation the view shows model order.
    indexes = new int[rowCount];
    for(int row = 0; row < rowCount; row++)
        indexes[row] = row;

}

public void tableChanged(TableModelEvent e)
{
    reallocateIndexes();
    fireTableChanged(e);
}

public void checkModel()
{
    // Only touches the model, so a null model fails here before any sort or read.
    model.getRowCount();
}

public void sort(Object sender)
{
    checkModel();
    int oldIndexes[] = new int[indexes.length];
    for(int i = 0; i < indexes.length; i++)
        oldIndexes[i] = indexes[i];

    compares = 0;

    // shuttlesort swaps the roles of its two arrays at each level of recursion. Starting with a
    // copy as source and indexes as target leaves the final merge in indexes.
    shuttlesort(indexes.clone(), indexes, 0, indexes.length);
}

public void n2sort()
{
    for(int i = 0; i < getRowCount(); i++)
    {
        for(int j = i + 1; j < getRowCount(); j++)
            if(compare(indexes[i], indexes[j]) == -1)
                swap(i, j);

    }

}

public void shuttlesort(int from[], int to[], int low, int high)
{
    // A range of fewer than two entries is already sorted.
    if(high - low < 2)
        return;
    int middle = (low + high) / 2;
    // The halves are sorted with the arrays swapped, so their sorted results land in from and the
    // merge below reads from and writes to.
    shuttlesort(to, from, low, middle);
    shuttlesort(to, from, middle, high);
    int p = low;
    int q = middle;
    // For ranges of four or more entries, if the last entry of the left half is not above the
    // first entry of the right half, the halves are already in order and are copied unchanged.
    // Example: left [1,2], right [3,4] gives the copy [1,2,3,4].
    if(high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0)
    {
        for(int j = low; j < high; j++)
            to[j] = from[j];

        return;
    }
    for(int k = low; k < high; k++)
        if(q >= high || p < middle && compare(from[p], from[q]) <= 0)
            to[k] = from[p++];
        else
            to[k] = from[q++];

}

public void swap(int i, int j)
{
    int tmp = indexes[i];
    indexes[i] = indexes[j];
    indexes[j] = tmp;
}

public Object getValueAt(int aRow, int aColumn)
{
    checkModel();
    // Rows beyond the array are read straight from the model.
    if(aRow >= indexes.length)
        return model.getValueAt(aRow, aColumn);
    else
        return model.getValueAt(indexes[aRow], aColumn);
}

public void setValueAt(Object aValue, int aRow, int aColumn)
{
    checkModel();
    // Writes go to the mapped model row. Unlike getValueAt, a row outside the array is not passed
    // through.
    model.setValueAt(aValue, indexes[aRow], aColumn);
}

public void sortByColumn(int column)
{
    sortByColumn(column, true);
}

public void sortByColumn(int column, boolean ascending)
{
    // Replaces any earlier sort columns rather than adding to them.
    this.ascending = ascending;
    sortingColumns.removeAllElements();
    sortingColumns.addElement(new Integer(column));
    sort(this);
    // An event with only this source reports that all data changed, so views redraw in the new
    // order.
    fireTableChanged(new TableModelEvent(this));
}

public void sortByColumn(int columns[])
{
    sortByColumn(columns, true);
}

public void sortByColumn(int column[], boolean ascending)
{
    this.ascending = ascending;
    sortingColumns.removeAllElements();
    for(int i = 0; i < column.length; i++)
        sortingColumns.addElement(new Integer(column[i]));

    sort(this);
    fireTableChanged(new TableModelEvent(this));
}

public void dataChanged()
{
    // Rebuilds the mapping, then reapplies the current sort columns and direction.
    reallocateIndexes();
    sort(this);
    fireTableChanged(new TableModelEvent(this));
}

public void setCollationStrength(int strength)
{
    // Values 0 to 3 are Collator.PRIMARY through Collator.IDENTICAL; any other value is ignored.
    if(strength >= 0 && strength <= 3)
        nlsCollator.setStrength(strength);
}

public int getCollationStrength()
{
    return nlsCollator.getStrength();
}

/**
 * Turns the checked ClassNotFoundException into an error so the lazy class lookups in
 * compareRowsByColumn need no try block.
 */
static Class classForName(String name)
{
    try
    {
        return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
}

private static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";
/**
 * Filled on first use by compareRowsByColumn and shared by all sorters.
 */
static Class numberClass;
static Class dateClass;
static Class stringClass;
static Class booleanClass;
}
