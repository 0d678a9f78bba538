package com.ibm.mashups.widget.itemset;

/**
 * An item that can be changed.
 */
public interface ModifiableItem extends Item {

    public void setReadOnly(boolean readOnly);
}
