/*
 * Swing table model for a five-column grid of FeWizMapAttrTableRow objects kept in a Vector.
 * Headers come from FeResourceManager keys and cells from each row's getByColumn. Each change
 * fires fireTableDataChanged, and insertRows and getRows share the Vector with the caller.
 */
package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FeWizMapAttrTableModel extends AbstractTableModel
{
  Vector fldRows = new Vector();

  public void insertRows(Vector rows)
  {
    // Keeps the caller's Vector, not a copy; later outside edits reach the table without an event,
    // and null breaks getRowCount.
    this.fldRows = rows;
    fireTableDataChanged();
  }

  public int getRowCount()
  {
    return this.fldRows.size();
  }

  public String getColumnName(int column)
  {
    String str = "";
    // A column outside 0 to 4 gets an empty header.
    switch(column)
    {
      case 0 :
        str = (String) FeResourceManager.getString("FEDERATED_ATTRIBUTE");
        break;
      case 1 :
        str = (String) FeResourceManager.getString("NATIVE_ATTRIBUTE");
        break;
      case 2:
        str = (String) FeResourceManager.getString("NAT_ENTITY");
        break;
      case 3:
        str = (String) FeResourceManager.getString("CONTENT_SERVER");
        break;
      case 4:
        str = (String) FeResourceManager.getString("DATA_TYPE");
        break;
    }

    return str;
  }

  public int getColumnCount()
  {
    // Must match FeWizMapAttrTableRow.getColumns and the five header cases.
    return 5;
  }

  public Object getValueAt(int rowIndex, int column)
  {
    FeWizMapAttrTableRow tableRow = (FeWizMapAttrTableRow) this.fldRows.elementAt(rowIndex);

    return tableRow.getByColumn(column);
  }

  public Vector getRows()
  {
    return this.fldRows;
  }

  public FeWizMapAttrTableRow getRow(int index)
  {
    return (FeWizMapAttrTableRow)this.fldRows.elementAt(index);
  }

  public void addRow(FeWizMapAttrTableRow row)
  {
    this.fldRows.addElement(row);
    fireTableDataChanged();
  }

  public void clearTable()
  {
    this.fldRows.removeAllElements();
    fireTableDataChanged();
  }

  // A negative index replaces the row with the same federated attribute, if any.
  public void replaceRow(FeWizMapAttrTableRow row, int index)
  {
    int found = -1;

    // With a negative index the first row whose federated attribute equals the new row's is
    // overwritten; with no match the rows stay unchanged.
    if (index < 0)
    {
      for (int k = 0; k < this.fldRows.size(); k++)
      {
        FeWizMapAttrTableRow existing = (FeWizMapAttrTableRow)this.fldRows.elementAt(k);
        if (existing.getFedAttr().equals(row.getFedAttr()))
        {
          found = k;
          break;
        }

      }

      if (found >= 0)
        this.fldRows.setElementAt(row, found);
    }
    else
    {
      // A non-negative index overwrites that slot directly and throws if it is at or past the
      // size.
      this.fldRows.setElementAt(row, index);
    }

    // The event fires even when nothing was replaced.
    fireTableDataChanged();
  }

  public void removeRowAt(int index)
  {
    // Rows after the index move up one place.
    this.fldRows.removeElementAt(index);
    fireTableDataChanged();
  }
}
