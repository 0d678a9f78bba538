/*
 * Swing table model for a summary grid with fourteen columns, one line per FeWizFedSummaryTableRow
 * held in a Vector. Header text is looked up in FeResourceManager by key, and each cell value
 * comes from the row's getByColumn. Every method that changes rows calls fireTableDataChanged, so
 * an attached JTable redraws the whole grid rather than single rows. insertRows and getRows hand
 * the same Vector object back and forth, so the caller and the model share one list.
 */
package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FeWizFedSummaryTableModel extends AbstractTableModel
{
  /**
   * Rows in display order; the row index used by getValueAt, getRow, replaceRow and removeRowAt is
   * the position in this Vector.
   */
  Vector fldRows = new Vector();

  public void insertRows(Vector rows)
  {
    // Keeps the caller's Vector itself, so later edits the caller makes to it change the table
    // without firing an event; passing null makes getRowCount throw NullPointerException.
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
    // Any column outside 0 to 13 matches no case and gets an empty header.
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
      case 5:
        str = (String) FeResourceManager.getString("FALENGTH");
        break;
      case 6:
        str = (String) FeResourceManager.getString("FAPRECISION");
        break;
      case 7:
        str = (String) FeResourceManager.getString("FASCALE");
        break;
      case 8:
        str = (String) FeResourceManager.getString("FAMAX");
        break;
      case 9:
        str = (String) FeResourceManager.getString("FAMIN");
        break;
      case 10:
        str = (String) FeResourceManager.getString("AUPDATE");
        break;
      case 11:
        str = (String) FeResourceManager.getString("ANULL");
        break;
      case 12:
        str = (String) FeResourceManager.getString("AQUERY");
        break;
      case 13:
        str = (String) FeResourceManager.getString("ATSEARCH");
        break;
    }

    return str;
  }

  public int getColumnCount()
  {
    // Must equal the number of header cases above and of field cases in
    // FeWizFedSummaryTableRow.getByColumn.
    return 14;
  }

  public Object getValueAt(int rowIndex, int column)
  {
    // Vector.elementAt throws ArrayIndexOutOfBoundsException for a row index out of range, and the
    // cast fails if the Vector holds another type.
    FeWizFedSummaryTableRow tableRow = (FeWizFedSummaryTableRow) this.fldRows.elementAt(rowIndex);

    return tableRow.getByColumn(column);
  }

  public Vector getRows()
  {
    // Returns the live Vector; changing it directly fires no table event.
    return this.fldRows;
  }

  public FeWizFedSummaryTableRow getRow(int index)
  {
    return (FeWizFedSummaryTableRow)this.fldRows.elementAt(index);
  }

  public void addRow(FeWizFedSummaryTableRow row)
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
  public void replaceRow(FeWizFedSummaryTableRow row, int index)
  {
    int found = -1;

    // A negative index means look up by federated attribute: the first row whose getFedAttr equals
    // the new row's is overwritten, and if none matches the table is left as it was.
    if (index < 0)
    {
      for (int k = 0; k < this.fldRows.size(); k++)
      {
        FeWizFedSummaryTableRow existing = (FeWizFedSummaryTableRow)this.fldRows.elementAt(k);

        // A row whose federated attribute is null makes this equals call throw
        // NullPointerException.
        if (existing.getFedAttr().equals(row.getFedAttr()))
        {
          found = k;
          break;
        }

      }

      if (found >= 0)
      {
        this.fldRows.setElementAt(row, found);
      }

    }
    else
    {
      // A non-negative index overwrites that position without checking the attribute; an index at
      // or past the size throws.
      this.fldRows.setElementAt(row, index);
    }

    // Fires even when the lookup found no match and nothing changed.
    fireTableDataChanged();
  }

  public void removeRowAt(int index)
  {
    // Later rows shift down by one, so indexes held by callers past this point become stale.
    this.fldRows.removeElementAt(index);
    fireTableDataChanged();
  }
}
