package com.ibm.mashups;

import com.ibm.mashups.exceptions.ObjectNotFoundException;

/**
 * A tree of elements of one type, whose elements are found by keys of type K.
 */
public interface TypedSearchableTreeModel<K, E> {

    /**
     * @return the parent of the element, or <code>null</code> for the root
     */
    public E getParent(E element) throws ObjectNotFoundException;

    public TypedListModel<E> getChildren(E element) throws ObjectNotFoundException;
}
