package com.ibm.mashups;

/**
 * A list of elements of one type, read at once.
 */
public interface TypedListModel<E> extends Iterable<E> {

    public int size();
}
