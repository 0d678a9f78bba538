package com.ibm.mm.beans.workflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * CMBWorkNodeExtICM holds the user defined attribute values of a work node.
 * 
 */
public class CMBWorkNodeExtICM implements Serializable
{

    // ====================================================================
    // public methods
    // ====================================================================

    /**
     * @return a Collection of the user defined attribute values
     */
    public Collection getUserDefinedAttrValue()
    {
        // This returns the live collection, not a copy, so changes made by the caller modify this
        // node's attribute values.
        return _coll;
    }


    /**
     * set the user defined attributes values
     * 
     * @param collection
     *            the user defined attribute values
     */
    public void setUserDefinedAttrValue(Collection collection)
    {
        // The collection is stored by reference, and null is accepted as given. Its elements must
        // be serializable for this object to serialize.
        _coll = collection;
    }


    // ********************************************************************
    // Private members
    // ********************************************************************
    private Collection _coll = new ArrayList();
}
