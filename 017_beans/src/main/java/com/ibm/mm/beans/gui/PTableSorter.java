package com.ibm.mm.beans.gui;

import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The PTableSorter is a light-weight class that repackages the contents
 * of a specified TableModel by rearranging the indexes of the rows.
 * The application must route all interactions through the PTableSorter
 * class rather than using the original model class.  At any
 * point, the row-order of the indexed model may be rearranged by
 * sorting on one or more columns.
 *
 */
class PTableSorter extends AbstractTableModel implements TableModelListener, Serializable
{
  private static final String copyright =
"Licensed Materials - Property of IBM\n" +
"IBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
"(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation\n";

  /**
   * May be null; the selection is then left alone when sorting.
   */
  private JTable table;
  /**
   * The model to be sorted.
   */
  private TableModel model;
  /**
   * The mapping of indexes to be used when sorting the items.
   * The array is initialized with the identity array, in other words,
   * indexes[i] = i.  When rows are sorted, they are swapped in the
   * indexes array but not in the table model.  When a row of the
   * table is requested, the table model returns the value of the
   * indexes array rather than the row specified.
   */
  private int[] indexes;
  /**
   * The columns to sort by.
   */
  private Vector sortingColumns = new Vector();
  /**
   * One direction for all sorting columns; compare negates the whole result, not each column
   * separately.
   */
  private boolean ascending = true;
  /**
   * The number of rows compared during a sort.
   */
  private int compares;
  /**
   * National language support collation table.
   */
  private Collator nlsCollator = Collator.getInstance();
  /**
   * Collation keys of the first sorting column, indexed by model row.
   * They are built once per sort and used by the compareRowsByColumn
   * method, so this array must be accessible in class scope rather
   * than in method scope.
   */
  private CollationKey keys[];

  /**
   * Construct a TableSorter.
   */
  public PTableSorter(JTable table)
  {
    this.table = table;
    // With no model the mapping is empty, so getUnsortedRow returns every row unchanged.
    indexes = new int[0];

    // Case-insensitive collating
    nlsCollator.setStrength(Collator.SECONDARY);
  }

  /**
   * Construct a TableSorter to sort the specified model.
   */
  public PTableSorter(JTable table, TableModel model)
  {
    // model must be non-null, because setModel registers this sorter as its listener.
    this.table = table;
    // setup model
    setModel(model);

    // Case-insensitive collating
    nlsCollator.setStrength(Collator.SECONDARY);
  }

  /**
   * Returns the model used by the sorter.
   */
  public TableModel getModel()
  {
    return model;
  }

  // The methods between this line and the next line are delegates
  // for the table model.  They do not add functionality to the
  // class but they are necessary for using this class as a table model.
  //==========================================================================

  /**
   * Returns the number of rows in the model or 0 if model is null.
   */
  public int getRowCount()
  {
    return (model == null) ? 0 : model.getRowCount();
  }

  /**
   * Returns the number of columns in the model or 0 if model s null.
   */
  public int getColumnCount()
  {
    return (model == null) ? 0 : model.getColumnCount();
  }

  /**
   * Returns the name of the specified column.
   */
  public String getColumnName(int column)
  {
    // Requires a model; unlike the row and column counts there is no null fallback.
    return model.getColumnName(column);
  }

  /**
   * Returns the class definition for objects in the specified column.
   */
  public Class getColumnClass(int column)
  {
    return model.getColumnClass(column);
  }

  /**
   * Returns <code>true</code> if the item in the specified column/row can
   * be edited.
   */
  public boolean isCellEditable(int row, int column)
  {
    return model.isCellEditable(row, column);
  }

  //==========================================================================
  // End of delegation methods
  //==========================================================================

  /**
   * Sets the table model, registers this sorter as a listener on it
   * and resets the row indexes to the identity mapping.
   */
  public void setModel(TableModel model)
  {
    if (this.model != null)
    {
      this.model.removeTableModelListener(this);
    }
    this.model = model;
    // Once registered, every model change rebuilds the identity mapping through tableChanged,
    // which discards the current sort order.
    model.addTableModelListener(this);
    reallocateIndexes();
    fireTableChanged(null);
  }

  /**
   * Translates the row of the selected item on the currently
   * in use model to the row of the item on the original model.
   * If no translation was required, the same index is returned.
   */
  public int getUnsortedRow(int row)
  {
    // Rows beyond the mapping, such as rows added since the last reallocation, map to themselves.
    if(indexes.length <= row)
    {
      return row;
    }
    return indexes[row];
  }

  /**
   * Translates the row of the selected item on the original
   * model to the row of that item on the currently in use model.
   * The conversion is found using a linear search; if no
   * item is found matching the original model's row, then
   * -1 is returned.
   */
  public int getSortedRow(int row)
  {
    // Linear in the row count; -1 means the model row is not in the mapping.
    for(int i = 0; i < indexes.length; i++)
    {
      if(indexes[i] == row)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Compares two rows from the model along a single column.
   * Returning a negative number indicates that row 1 is "less" than
   * row 2.  Returning a 0 indicates that the two rows are equal.
   * Returning a positive number indicates that row 1 is "greater"
   * than row 2.
   */
  public int compareRowsByColumn(int row1, int row2, int column)
  {
    // row1 and row2 are model rows, not view rows; keys is indexed by model row as well.
    TableModel data = model;

    // Check for nulls
    Object o1 = data.getValueAt(row1, column);
    Object o2 = data.getValueAt(row2, column);

    if (o1 == null && o2 == null)
      return 0;
    // Nulls sort first when ascending and last when descending, because compare negates the
    // result.
    if (o1 == null) // Define null less than everything.
      return -1;
    if (o2 == null)
      return 1;

    // Any two Numbers compare by double value, so Integer 3 and Double 3.0 are equal.
    if (o1 instanceof Number & o2 instanceof Number)
    {
      double d1 = ((Number) o1).doubleValue();
      double d2 = ((Number) o2).doubleValue();

      if (d1 < d2)
      {
        return -1;
      }
      else if (d1 > d2)
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
    else if (o1 instanceof Date & o2 instanceof Date)
    {
      long n1 = ((Date) o1).getTime();
      long n2 = ((Date) o2).getTime();
      if (n1 < n2)
      {
        return -1;
      }
      else if (n1 > n2)
        return 1;
      else
        return 0;
    }
    else if (o1 instanceof String & o2 instanceof String)
    {
      // Strings compare by collation keys, so the result follows the collator strength.
      int r = compareKeys(row1, row2, column, o1, o2);
      if(r<0)
      {
        return -1;
      }
      else if(r > 0)
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
    else if (o1 instanceof Boolean & o2 instanceof Boolean)
    {
      boolean bool1 = ((Boolean) data.getValueAt(row1, column)).booleanValue();
      boolean bool2 = ((Boolean) data.getValueAt(row2, column)).booleanValue();
      // False sorts before true.
      return bool1 == bool2 ? 0 : bool1 ? 1 : -1;
    }
    else
    {
      // Mixed or other types fall back to the collation keys of their toString text.
      int r = compareKeys(row1, row2, column, o1, o2);
      if(r<0)
      {
        return -1;
      }
      else if(r > 0)
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
  }

  /**
   * Uses the prebuilt keys for the first sorting column, else collates the text directly.
   */
  private int compareKeys(int row1, int row2, int column, Object o1, Object o2)
  {
    if (keys != null && column == ((Integer) sortingColumns.firstElement()).intValue())
    {
      return keys[row1].compareTo(keys[row2]);
    }
    return nlsCollator.compare(o1.toString(), o2.toString());
  }

  /**
   * Compares two rows along each sorting column in turn, honouring
   * the ascending flag.  The number of rows compared is available
   * via the compares property.
   */
  public int compare(int row1, int row2)
  {
    // Counts calls to this method; sort resets it to zero before each run.
    compares++;
    // Columns are tried in the order given; a later column only breaks ties in the earlier ones.
    for (int level = 0; level < sortingColumns.size(); level++)
    {
      int column = ((Integer) sortingColumns.elementAt(level)).intValue();
      int result = compareRowsByColumn(row1, row2, column);
      if (result != 0)
      {
        return ascending ? result : -result;
      }
    }
    return 0;
  }

  /**
   * Allocates a new <code>indexes</code> array sized to the model's
   * row count.  Each value of <code>indexes[i]</code> is initialized
   * to <code>i</code>.
   */
  public void reallocateIndexes()
  {
    int rowCount = model.getRowCount();

    // Set up a new array of indexes with the right number of elements
    // for the new data model.
    indexes = new int[rowCount];

    // Initialise with the identity mapping.
    for (int row = 0; row < rowCount; row++)
      indexes[row] = row;
  }

  /**
   * TableModelListener interface method.  The indexes array
   * must be reallocated when the model gets bigger or gets smaller.
   */
  public void tableChanged(TableModelEvent e)
  {
    // Delete existing indexes and allocate new ones
    // to reflect the new data.
    reallocateIndexes();

    // Forwarding the event lets the table repaint. The rows are back in model order until sort is
    // called again.
    fireTableChanged(e);
  }

  public void checkModel()
  {
    if (indexes.length != model.getRowCount())
      ;
  }

  /**
   * This method is the common calling point to initiate sorting by
   * our algorithms.  Any pre- or post-sort operations such as
   * collecting statistics must happen in this method.
   */
  public void sort(Object sender)
  {
    checkModel();

    // Remember the current row order
    int[] oldIndexes = new int[indexes.length];
    // The pre-sort mapping is kept so that selected view rows can be translated to model rows
    // after sorting.
    for(int i=0; i<indexes.length; i++)
    {
      oldIndexes[i] = indexes[i];
    }

    compares = 0;

    // Throws NoSuchElementException if no sorting column was set; the sortByColumn methods set one
    // before calling this.
    int sortColumn = ((Integer)(sortingColumns.firstElement())).intValue();
    //Initialise the keys array with CollationKey's for the first sort column
    keys = new CollationKey[indexes.length];
    for(int i=0; i<indexes.length; i++)
    {
      Object value = model.getValueAt(i,sortColumn);
      // Each string is collated once here instead of on every comparison. The default SECONDARY
      // strength makes the order case-insensitive.
      keys[i] = value == null ? null : nlsCollator.getCollationKey(value.toString());
    }

    // The clone is the scratch source, and the merged result ends up in indexes itself.
    shuttlesort(indexes.clone(), indexes, 0, indexes.length);

    // Restore the selections
    updateSelectedRows(oldIndexes);
  }

  public void n2sort()
  {
    for (int i = 0; i < getRowCount(); i++)
      for (int j = i + 1; j < getRowCount(); j++) {
        if (compare(indexes[i], indexes[j]) == -1) {
          swap(i, j);
        }
      }
  }

  /**
   * Stable merge sort that shuttles the values between the two arrays.
   * It requires twice the space of an in-place algorithm and makes
   * NlogN assignments.
   */
  public void shuttlesort(int from[], int to[], int low, int high)
  {
    // A range of zero or one element is already sorted.
    if (high - low < 2) {
      return;
    }
    // The halves are sorted with the arrays swapped, so they end up in from and merge into to.
    // Example: low 0 and high 5 give halves [0,2) and [2,5).
    int middle = (low + high) / 2;
    shuttlesort(to, from, low, middle);
    shuttlesort(to, from, middle, high);

    int p = low;
    int q = middle;

    /*
     * This is an optional short-cut; at each recursive call,
     * check to see if the elements in this subset are already
     * ordered.  If so, no further comparisons are needed; the
     * sub-array can just be copied.  The array must be copied rather
     * than assigned otherwise sister calls in the recursion might
     * get out of sinc.  When the number of elements is three they
     * are partitioned so that the first set, [low, mid), has one
     * element and and the second, [mid, high), has two. We skip the
     * optimisation when the number of elements is three or less as
     * the first compare in the normal merge will produce the same
     * sequence of steps.
     */
    if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0)
    {
      for (int i = low; i < high; i++)
      {
        to[i] = from[i];
      }
      return;
    }

    /*
     * A normal merge.
     */
    for (int i = low; i < high; i++)
    {
      // On a tie (<= 0) the element is taken from the left half, which keeps the sort stable.
      if (q>=high || (p<middle && compare(from[p], from[q]) <= 0))
      {
        to[i] = from[p++];
      }
      else
      {
        to[i] = from[q++];
      }
    }

  }

  public void swap(int i, int j)
  {
    int tmp = indexes[i];
    indexes[i] = indexes[j];
    indexes[j] = tmp;
  }

  // The mapping only affects the contents of the data rows.
  // Pass all requests to these rows through the mapping array: "indexes".

  public Object getValueAt(int aRow, int aColumn)
  {
    checkModel();
    // Rows past the mapping are read from the model directly.
    if(aRow >= indexes.length)
    {
      return model.getValueAt(aRow, aColumn);     
    }
    else
    {
      return model.getValueAt(indexes[aRow], aColumn);
    }
  }

  public void setValueAt(Object aValue, int aRow, int aColumn)
  {
    checkModel();
    // aRow must lie inside the mapping; unlike getValueAt, there is no pass-through for rows past
    // it.
    model.setValueAt(aValue, indexes[aRow], aColumn);
  }

  public void sortByColumn(int column)
  {
    sortByColumn(column, true);
  }

  public void sortByColumn(int column, boolean ascending)
  {
    // Replaces any earlier sorting columns rather than adding to them.
    this.ascending = ascending;
    sortingColumns.removeAllElements();
    sortingColumns.addElement(new Integer(column));
    sort(this);
    // A full data-change event makes the table redraw every row in the new order.
    fireTableChanged(new TableModelEvent(this));
  }

  public void sortByColumn(int columns[])
  {
    sortByColumn(columns, true);
  }

  public void sortByColumn(int columns[], boolean ascending)
  {
    this.ascending = ascending;
    sortingColumns.removeAllElements();
    for (int i = 0; i < columns.length; i++)
    {
      sortingColumns.addElement(new Integer(columns[i]));
    }
    sort(this);
    fireTableChanged(new TableModelEvent(this));
  }

  /**
   * This method tells the table the data has changed and it is necessary to cache all the values and resort it.
   */
  public void dataChanged()
  {
    // Resets to model order first, so the sort covers the model's current rows.
    reallocateIndexes();
    sort(this);
    fireTableChanged(new TableModelEvent(this));
  }


  /**
   * Update the row selection to keep the selected rows selected.
   */
  private void updateSelectedRows(int[] oldIndexes)
  {
    // Selected rows are view rows from before the sort. oldIndexes maps each one to its model row,
    // which is then located in the new mapping. Example: view row 0 held model row 4, which now
    // sits at row 2, so row 2 is selected.
    if (table != null)
    {
      int[] selected = table.getSelectedRows();

      // set all to un-selected
      table.getSelectionModel().clearSelection();

      for (int i = 0; i < selected.length; i++)
      {
        // Get the selected item's old index
        // Find the new row associated with that old index
        // Select the new index
        int newIndex = -1;
        // A linear search for each selected row, so the cost is the number of selected rows times
        // the number of rows.
        for (int j=0; newIndex == -1 && j<indexes.length; j++)
        {
          if(indexes[j] == oldIndexes[selected[i]])
          {
            newIndex = j;
          }
        }
        if(newIndex >= 0)
        {
          table.getSelectionModel().addSelectionInterval(newIndex, newIndex);
        }
      }
    }
  }
  /**
   * Method to set the strength or collation criteria
   * for the collator used to sort the table.  Defaults
   * to case-insensitive sort.
   * @param newStrength this should be Collator.PRIMARY,
   * Collator.SECONDARY, Collator.TERTIARY, or Collator.IDENTICAL.
   * If not, the method will ignore the request.
   */
  public void setCollationStrength(int newStrength)
  {
    // 0 to 3 are PRIMARY, SECONDARY, TERTIARY and IDENTICAL; the new strength takes effect at the
    // next sort, when the keys are rebuilt.
    if (newStrength >=0 && newStrength <=3)
    {
      nlsCollator.setStrength(newStrength);
    }
  }
  /**
   * Method to get the strength or collation criteria
   * for the collator used to sort the table.
   * @return int the strength selected for the table
   */
  public int getCollationStrength()
  {
    return nlsCollator.getStrength();
  }
}
