package com.ibm.mashups;

/**
 * The id of a resource of the model: an identifier, unique in its model, and an optional unique
 * name given by an administrator or a program.
 */
public interface ObjectID {

    public String getIdentifier();

    /**
     * @return the unique name, or <code>null</code> if the resource has none
     */
    public String getUniqueName();
}
