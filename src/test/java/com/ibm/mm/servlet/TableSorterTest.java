package com.ibm.mm.servlet;

import static org.junit.Assert.*;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * The older thin client's sorter of search results.
 */
public class TableSorterTest {

	/** A column with an empty (null) cell sorts, the null first. */
	@Test
	public void columnWithANullCellSorts() {
		TableSorter sorter = new TableSorter(new DefaultTableModel(new Object[][] { { "pear" }, { null }, { "Apple" } }, new Object[] { "TITLE" }));
		sorter.sortByColumn(0, true);
		assertArrayEquals(new Object[] { null, "Apple", "pear" },
				new Object[] { sorter.getValueAt(0, 0), sorter.getValueAt(1, 0), sorter.getValueAt(2, 0) });
	}
}
