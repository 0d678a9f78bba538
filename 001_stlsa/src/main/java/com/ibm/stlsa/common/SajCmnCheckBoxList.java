/*
 * Shows one check box per item in a single column and lets callers check, clear and read them by
 * position or label. setListData rebuilds the boxes from the items' toString texts, and each box
 * reports any change to every registered listener. Listeners receive only the list itself, so they
 * read the new state back through getCheckedIndices or getCheckedItemsVector.
 */
package com.ibm.stlsa.common;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A column of check boxes, one for each item (labelled with its text).
 */
public class SajCmnCheckBoxList extends JPanel
{
	/**
	 * Holds the current JCheckBox objects in item order, so a box's position here is its item
	 * index.
	 */
	private Vector boxes = new Vector();
	/**
	 * Not cleared by setListData, so listeners survive a rebuild of the boxes.
	 */
	private Vector listeners = new Vector();

	public SajCmnCheckBoxList(Vector items)
	{
		// Zero rows with one column lets the grid grow by one row for each box added.
		super(new GridLayout(0, 1));
		setListData(items);
	}

	public void setListData(Vector items)
	{
		removeAll();
		// Clearing here keeps boxes in step with the panel's children after removeAll.
		boxes.clear();
		for (int i = 0; i < items.size(); i++)
		{
			JCheckBox box = new JCheckBox(items.elementAt(i).toString());
			// New boxes copy the panel's enabled state, so a disabled list stays disabled after
			// its items are replaced.
			box.setEnabled(isEnabled());
			box.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					for (int j = 0; j < listeners.size(); j++)
						((SajCmnCheckBoxListSelectionListener)listeners.elementAt(j)).checkBoxValueChanged(SajCmnCheckBoxList.this);
				}
			});
			boxes.addElement(box);
			add(box);
		}
		revalidate();
	}

	public void addCheckBoxListSelectionListener(SajCmnCheckBoxListSelectionListener l)
	{
		listeners.addElement(l);
	}

	/**
	 * Compares labels with equals, so every box with that text changes and an unknown text changes
	 * nothing.
	 */
	public void setChecked(String item, boolean checked)
	{
		for (int i = 0; i < boxes.size(); i++)
			if (((JCheckBox)boxes.elementAt(i)).getText().equals(item))
				((JCheckBox)boxes.elementAt(i)).setSelected(checked);
	}

	/**
	 * setSelected fires an item event for each box whose state actually changes, so listeners may
	 * be called once for each box.
	 */
	public void setAllChecked(boolean checked)
	{
		for (int i = 0; i < boxes.size(); i++)
			((JCheckBox)boxes.elementAt(i)).setSelected(checked);
	}

	/**
	 * Returns indices in ascending order, or an empty array when nothing is checked.
	 */
	public int[] getCheckedIndices()
	{
		Vector checked = new Vector();
		for (int i = 0; i < boxes.size(); i++)
			if (((JCheckBox)boxes.elementAt(i)).isSelected())
				checked.addElement(new Integer(i));
		int[] indices = new int[checked.size()];
		for (int i = 0; i < indices.length; i++)
			indices[i] = ((Integer)checked.elementAt(i)).intValue();
		return indices;
	}

	/** The texts of the checked items, in list order. */
	public Vector getCheckedItemsVector()
	{
		Vector items = new Vector();
		int[] indices = getCheckedIndices();
		for (int i = 0; i < indices.length; i++)
			items.addElement(((JCheckBox)boxes.elementAt(indices[i])).getText());
		return items;
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		for (int i = 0; i < boxes.size(); i++)
			((JCheckBox)boxes.elementAt(i)).setEnabled(enabled);
	}
}
