package com.ibm.mashups.widget.itemset;

/**
 * Something that has item sets.
 */
public interface ItemSetProvider {

    /**
     * @return the item set of the name, or <code>null</code>
     */
    public ItemSet getItemSet(String name);
}
