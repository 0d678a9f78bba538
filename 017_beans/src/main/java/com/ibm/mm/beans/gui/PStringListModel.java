package com.ibm.mm.beans.gui;

import javax.swing.DefaultComboBoxModel;

/**
 * This class extends the DefaultComboBoxModel class and provides
 * a collection of helper methods for managing a list of strings.
 * This model class does not provide an editable interface.
 */
class PStringListModel extends DefaultComboBoxModel
{
    private static final String copyright =
    "Licensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
    "(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation\n";
  /**
   * Returns the items in the list as an array.
   */
  public String[] getItems()
  {
    // Every element must be a String, or the cast throws ClassCastException; an empty model gives
    // an empty array.
    int itemCount = getSize();

    String[] items = new String[itemCount];

    for (int i = 0; i < itemCount; i++)
      items[i] = (String) getElementAt(i);

    return items;
  }

  /**
   * Sets the items in the list to the contents of the specified array.
   * This method will maintain the selected item if it is still
   * present in the list.
   */
  public void setItems(String[] items)
  {
    // Keep the currently selected item
    String selected = (String) getSelectedItem();

    // Remove all elements from the list
    removeAllElements();

    // Add all the elements specified in the array
    for (int i = 0; i < items.length; i++)
      addElement(items[i]);

    // If the selected item is still an item in the list,
    // reset that selected item
    if (selected != null && isItemInList(selected))
      setSelectedItem(selected);
  }

  /**
   * Determines whether or not an <code>item</code> is in the list.
   *
   * @return <code>true</code> if the <code>item</code> is in the list.
   */
  public boolean isItemInList(String item)
  {
    // item must be non-null because equals is called on it. Matching is by equals, so an equal
    // String that is a different object is found.
    int count = getSize();

    for (int i = 0; i < count; i++)
      if (item.equals(getElementAt(i)))
        return true;

    return false;
  }
  /**
   * Returns the index of the specified item, same as getIndexOf(Object).
   */
  public int getItemIndex(String item)
  {
    return getIndexOf(item);
  }

  /**
   * Returns the index of the selected item, same as
   * getIndexOf(getSelectedItem()).
   */
  public int getSelectedIndex()
  {
    // With nothing selected this looks up null, which gives -1 unless the list holds a null
    // element.
    return getIndexOf(getSelectedItem());
  }
}
