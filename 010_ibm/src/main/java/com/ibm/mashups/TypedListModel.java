package com.ibm.mashups;

import java.util.Collection;

/**
 * A list of typed elements, read as a collection.
 */
public interface TypedListModel<E> extends Collection<E>, ListModel<E> {
}
