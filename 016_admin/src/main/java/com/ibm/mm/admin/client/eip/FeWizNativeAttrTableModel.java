/*
 * Swing table model for a four-column grid of FeWizNativeAttrTableRow objects held in a Vector.
 * Header text comes from FeResourceManager keys and cells from each row's getByColumn. Each change
 * fires fireTableDataChanged, insertRows and getRows share the Vector with the caller, and
 * replaceRow with a negative index finds its target by native attribute.
 */
package com.ibm.mm.admin.client.eip;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FeWizNativeAttrTableModel extends AbstractTableModel
{
  Vector fldRows = new Vector();

  public void insertRows(Vector rows)
  {
    // Keeps the given Vector rather than a copy, so edits made through the caller's reference skip
    // the event; null breaks getRowCount.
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

    // A column outside 0 to 3 gets an empty header.
    switch(column)
    {
      case 0 :
        str = (String) FeResourceManager.getString("NATIVE_ATTRIBUTE");
        break;
      case 1 :
        str = (String) FeResourceManager.getString("NAT_ENTITY");
        break;
      case 2:
        str = (String) FeResourceManager.getString("CONTENT_SERVER");
        break;
      case 3:
        str = (String) FeResourceManager.getString("DATA_TYPE");
        break;
    }

    return str;
  }

  public int getColumnCount()
  {
    // Must equal FeWizNativeAttrTableRow.getColumns and the four header cases.
    return 4;
  }

  public Object getValueAt(int rowIndex, int column)
  {
    FeWizNativeAttrTableRow tableRow = (FeWizNativeAttrTableRow) this.fldRows.elementAt(rowIndex);

    return tableRow.getByColumn(column);
  }

  public Vector getRows()
  {
    return this.fldRows;
  }

  public FeWizNativeAttrTableRow getRow(int index)
  {
    return (FeWizNativeAttrTableRow) this.fldRows.elementAt(index);
  }

  public void addRow(FeWizNativeAttrTableRow row)
  {
    this.fldRows.addElement(row);
    fireTableDataChanged();
  }

  public void clearTable()
  {
    this.fldRows.removeAllElements();
    fireTableDataChanged();
  }

  // A negative index replaces the row with the same native attribute, if any.
  public void replaceRow(FeWizNativeAttrTableRow row, int index)
  {
    int found = -1;

    // A negative index overwrites the first row whose native attribute equals the new row's; when
    // none matches the rows stay the same.
    if (index < 0)
    {
      for (int k = 0; k < this.fldRows.size(); k++)
      {
        FeWizNativeAttrTableRow existing = (FeWizNativeAttrTableRow)this.fldRows.elementAt(k);

        // A stored row with a null native attribute makes this comparison throw
        // NullPointerException.
        if (!existing.getNativeAttr().equals(row.getNativeAttr()))
          continue;
        found = k;
        break;
      }

      if (found >= 0) {
        this.fldRows.setElementAt(row, found);
      }
    }
    else {
      // A non-negative index overwrites that slot without any lookup and throws if it is at or
      // past the size.
      this.fldRows.setElementAt(row, index);
    }

    // The event fires even if no row was found to replace.
    fireTableDataChanged();
  }

  public void removeRowAt(int index)
  {
    // Later rows shift down by one place.
    this.fldRows.removeElementAt(index);
    fireTableDataChanged();
  }
}
