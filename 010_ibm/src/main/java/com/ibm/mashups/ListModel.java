package com.ibm.mashups;

import com.ibm.mashups.exceptions.ModelException;

import java.util.Iterator;

/**
 * The nodes of a model as a list.
 */
public interface ListModel<E> {

    public Iterator<E> iterator() throws ModelException;
}
