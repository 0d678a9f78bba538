package com.ibm.stlsa.swing;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A JTable whose column widths can be set in one call.
 */
public class SajCmnJTable extends JTable
{
	public SajCmnJTable()
	{
		super();
	}

	public SajCmnJTable(TableModel model)
	{
		super(model);
	}

	/**
	 * Sets the preferred width of the first widths.length columns, in order.
	 */
	public void setColumnWidths(int[] widths)
	{
		TableColumnModel cm = getColumnModel();
		for (int i = 0; i < widths.length && i < cm.getColumnCount(); i++)
			cm.getColumn(i).setPreferredWidth(widths[i]);
	}
}
