package com.ibm.mm.beans.workflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds the user-defined attribute values for a process.
 */
public class CMBProcessExtICM implements Serializable 
{
    /**
     * Get the Collection of user defined attribute values
     * of this process.
     *
     * @return Collection
     */
    public Collection 
    getUserDefinedAttrValue()
    {
        // Returns the stored collection itself, so changes made through it show in this object.
        return _coll;
    }

    /**
     * Set the Collection of user defined attribute values
     * of this process.
     *
     * @param c the collection of user defined attribute values
     */
    public void 
    setUserDefinedAttrValue(Collection c)
    {
        // Replaces the default empty list with the caller's reference; null is accepted.
        _coll = c;
    }
    
    /**
     * Members
     */
    private Collection _coll = new ArrayList();
}
