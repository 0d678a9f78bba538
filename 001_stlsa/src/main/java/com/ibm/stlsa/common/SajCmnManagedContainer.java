/*
 * Keeps an ordered list of container items as a chain headed by the root item, and offers
 * index-based add, replace, remove and selection operations over it. Each changing method edits
 * the chain through item-level calls and reassigns the root whenever the head changes. It then
 * calls refresh() only while autoRefreshEnabled is true. Methods that index through the root first
 * call checkForEmptyList, and views 4 and 12 are rejected both at construction and in setView.
 */
package com.ibm.stlsa.common;

import java.io.Serializable;

class SajCmnManagedContainer extends SajCmnDataContainer implements Serializable
{
	private static final String copyright = "Example Portal for Multiplatforms V6.1  (program number 0000-X01)\n(c ) Copyright Example Vendor Corp. 1998, 1999.\nExample Content Store for Multiplatforms V6.1  (program number 0000-X02)\n(c ) Copyright Example Vendor Corp. 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor Corporation";

	/**
	 * When false, edits and selection changes skip refresh(), so a caller can batch several
	 * changes; setAutoRefresh(true) then refreshes once to show them.
	 */
	private boolean autoRefreshEnabled;

	public static String IBM_Copyright()
	{
		return copyright;
	}

	SajCmnManagedContainer()
	{
		this(1);
	}

	SajCmnManagedContainer(int newView)
	{
		// The superclass constructor runs with the view before it is checked, because super must
		// come first; a rejected view still throws right after.
		super(newView);

		if (newView == 4 || newView == 12)
		{
			throw new IllegalArgumentException("Invalid view selection");
		}

		this.autoRefreshEnabled = true;
	}

	public void setView(int view)
	{
		if (view == 4 || view == 12)
		{
			throw new IllegalArgumentException("Invalid view selection");
		}

		super.setView(view);
	}

	public int getItemCount()
	{
		if (getRoot() == null)
		{
			return 0;
		}

		return getRoot().getItemCount();
	}

	public SajCmnContainerItem getItem(int index)
	{
		checkForEmptyList();

		return (SajCmnContainerItem) getRoot().getItem(index);
	}

	public SajCmnContainerItem[] getItems()
	{
		// Stays null for an empty list, so callers get null rather than a zero-length array.
		SajCmnContainerItem items[] = null;
		SajCmnItem root = getRoot();

		if (root != null)
		{
			items = new SajCmnContainerItem[root.getItemCount()];
			SajCmnContainerItem item = (SajCmnContainerItem) root.getFirst();
			//walk through items and copy them into array
			for (int i = 0; i < items.length; i++)
			{
				items[i] = item;
				item = (SajCmnContainerItem) item.getNext();
			}
		}

		return items;
	}

	public void add(SajCmnContainerItem item)
	{
		//empty list
		if (getRoot() == null)
		{
			setRoot(item);
		}
		else
		{
			item.addLast(getRoot());
		}
		if (autoRefreshEnabled)
		{
			refresh();
		}
	}

	public void add(SajCmnContainerItem item, int index)
	{
		//empty list
		if (getRoot() == null)
		{
			setRoot(item);
		}
		else
		{
			//if not in bounds add it at the end
			if (index >= 0 && index < getRoot().getItemCount())
			{
				// For example, with three items, index 1 inserts before the current second item,
				// while index 3 or -1 falls to the append below.
				item.addBefore(getRoot().getItem(index));
			}
			else
			{
				item.addLast(getRoot());
			}
		}
		if (autoRefreshEnabled)
		{
			refresh();
		}
	}

	public void replaceItem(SajCmnContainerItem item, int index)
	{
		checkForEmptyList();
		SajCmnContainerItem replaceItem = (SajCmnContainerItem) getRoot().getItem(index);

		if (replaceItem.getItemCount() == 1)
		{
			//only item so replace root
			setRoot(item);
		}
		else
		{
			item.replace(replaceItem);
			// The new item takes over the old item's selected state, so replacing does not change
			// which positions are selected.
			item.setSelected(replaceItem.isSelected());

			// Index 0 is the head of the chain, so the root must now point at the new item.
			if (index == 0)
			{
				//set root to new item
				setRoot(item);
			}
		}
		if (autoRefreshEnabled)
		{
			refresh();
		}
	}

	public void removeAll()
	{
		setRoot(null);
		if (autoRefreshEnabled)
		{
			refresh();
		}
	}

	public void removeAtIndex(int index)
	{
		checkForEmptyList();
		SajCmnItem item = (SajCmnContainerItem) getRoot().getItem(index);

		//last remaining item
		if (getRoot().getItemCount() == 1)
		{
			setRoot(null);
		}
		else
		{
			if (index == 0)
			{
				// The root moves to the second item before the old head is unlinked, so it never
				// refers to a removed item.
				setRoot((SajCmnContainerItem) item.getNext());
			}

			item.remove();
		}
		if (autoRefreshEnabled)
		{
			refresh();
		}
	}

	public void remove(SajCmnContainerItem item)
	{
		checkForEmptyList();
		// indexOf gives -1 when the item is not in the chain, and that case is turned into an
		// exception below.
		int index = indexOf(item);

		if (index < 0)
		{
			throw new IllegalArgumentException("No such item");
		}

		remove(index);
	}

	public int getSelectedIndex()
	{
		SajCmnContainerItem[] selections = getSelectedItems();
		int index = -1;

		// Returns -1 both when nothing is selected and when more than one item is selected.
		if (selections != null && selections.length == 1)
		{
			index = indexOf(selections[0]);
		}

		return index;
	}

	public int[] getSelectedIndexes()
	{
		SajCmnContainerItem[] selections = getSelectedItems();
		int[] indexes = null;

		if (selections != null)
		{
			indexes = new int[selections.length];

			for (int i = 0; i < selections.length; i++)
			{
				indexes[i] = indexOf(selections[i]);
			}
		}

		return indexes;
	}

	private int indexOf(SajCmnContainerItem item)
	{
		SajCmnItem root = getRoot();
		int index = -1;

		if (root != null)
		{
			index = root.getItemPosition(item);
		}

		return index;
	}

	public SajCmnContainerItem getSelectedItem()
	{
		SajCmnContainerItem selections[] = getSelectedItems();
		SajCmnContainerItem item = null;

		if (selections != null && selections.length == 1)
		{
			item = selections[0];
		}

		return item;
	}

	public SajCmnContainerItem[] getSelectedItems()
	{
		return (SajCmnContainerItem[]) getSelectedObjects();
	}

	public void select(int index)
	{
		SajCmnContainerItem item = getItem(index);
		SajCmnContainerItem[] selections = getSelectedItems();

		// Selection type 1 or view 0 allows a single selected item, so every item that was
		// selected before is cleared before the requested one is set.
		if (getSelectionType() == 1 || getView() == 0)
		{
			//deselect all but requested item
			if (selections != null)
			{
				for (int i = 0; i < selections.length; i++)
				{
					//deselect selected items
					selections[i].setSelected(false);
				}
			}
		}

		item.setSelected(true);

		if (autoRefreshEnabled)
		{
			refresh();
		}
	}

	public void deselect(int index)
	{
		SajCmnContainerItem item = getItem(index);
		SajCmnContainerItem[] selections = getSelectedItems();

		//deselect the requested item
		item.setSelected(false);

		if (getSelectionType() == 1 && selections == null)
		{
			//single selection keeps the root selected
			getRoot().setSelected(true);
		}

		if (autoRefreshEnabled)
		{
			refresh();
		}
	}

	public boolean isIndexSelected(int index)
	{
		return getItem(index).isSelected();
	}

	public void setAutoRefresh(boolean autoRefresh)
	{
		this.autoRefreshEnabled = autoRefresh;

		if (this.autoRefreshEnabled == true)
		{
			refresh();
		}
	}

	public boolean isAutoRefreshEnabled()
	{
		return this.autoRefreshEnabled;
	}

	public boolean isMultipleMode()
	{
		// Only selection type 2 counts as multiple mode.
		if (getSelectionType() != 2)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	private void checkForEmptyList()
	{
		// Guards methods that dereference getRoot(), so an empty list raises
		// IllegalArgumentException instead of a NullPointerException.
		if (getRoot() == null)
		{
			throw new IllegalArgumentException("No such item.");
		}
	}
}
