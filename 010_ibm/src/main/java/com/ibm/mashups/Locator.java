package com.ibm.mashups;

/**
 * Finds the nodes of a model.
 */
public interface Locator<E> {

    /**
     * @return the node of the id, or <code>null</code>
     */
    public E findByID(ObjectID id);

    /**
     * @return the node of the unique name, or <code>null</code>
     */
    public E findByUniqueName(String uniqueName);
}
