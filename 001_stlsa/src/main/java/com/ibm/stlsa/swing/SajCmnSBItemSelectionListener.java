package com.ibm.stlsa.swing;

/**
 * Told when an item of a slosh bucket's list is selected: the list (0 available, 1 selected)
 * and the item's index.
 */
public interface SajCmnSBItemSelectionListener
{
	void sbItemSelected(int list, int index);
}
