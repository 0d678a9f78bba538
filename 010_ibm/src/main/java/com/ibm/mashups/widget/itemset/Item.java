package com.ibm.mashups.widget.itemset;

/**
 * An item of an item set.
 */
public interface Item {

    public String getName();

    public boolean isReadOnly();
}
