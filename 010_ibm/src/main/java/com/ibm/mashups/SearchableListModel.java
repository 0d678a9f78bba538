package com.ibm.mashups;

/**
 * A list that can also be searched.
 */
public interface SearchableListModel<E> extends ListModel<E> {

    public Locator<E> getLocator();
}
