/*
 * Adds writes to an item set: an item's plain or per-locale value can be set, and a whole item or
 * one locale's value removed.
 */
package com.ibm.mashups.widget.itemset;

import java.util.Locale;

/**
 * An item set that can be changed.
 */
public interface ModifiableItemSet extends ItemSet {

    public void setItemValue(String name, String value);

    public void setItemValue(String name, String value, Locale locale);

    public void removeItem(String name);

    public void removeItemValue(String name, Locale locale);
}
