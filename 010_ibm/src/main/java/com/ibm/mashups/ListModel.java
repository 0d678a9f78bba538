package com.ibm.mashups;

import java.util.Iterator;

/**
 * The nodes of a model as a list.
 */
public interface ListModel<E> extends Iterable<E> {

    public Iterator<E> iterator();

    public int size();
}
