package com.ibm.mm.framework.model;

import com.ibm.mashups.TypedListModel;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The nodes of a model as a list.
 */
public class TypedList<E> extends ArrayList<E> implements TypedListModel<E> {

    private static final long serialVersionUID = 1L;

    public TypedList() {
    }

    public TypedList(Collection<? extends E> elements) {
        super(elements);
    }
}
