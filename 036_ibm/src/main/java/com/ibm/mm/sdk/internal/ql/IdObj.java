package com.ibm.mm.sdk.internal.ql;

/** 
 * Simple data struct used in optimizer to keep id of
 * Oid or Cid.
 * Extends from OptObj and implements method isSameType(.)
 */

class IdObj extends OptObj
{
    // Actual id
    private int m_id;

    /**
     * Constructor
     */
    public IdObj(int id)
    {
        m_id = id;
    }

    /**
     * Marks this object as an IdObj.
     */
    public boolean isIdObj()
    {
        return true;
    }

	/**
     * Check if the passed in object has the same type as 'this'.
     * This class does not compare the actual attribute values.
     * @param obj the object to be compared with
     * @return true if the type of the obj is equal to that of this object,
     * false otherwise or if obj is null
     */
    public boolean isSameType(OptObj obj)
    {
        // Only the type is compared, so IdObj instances with ids 3 and 7 count as the same type.
        if (null == obj)
            return false;
        else
            return obj.isIdObj();
    }


    // Get m_id
    public int getId()
    {
        // The id is fixed at construction and has no setter.
        return m_id;
    }	
}
