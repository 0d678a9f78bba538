package com.ibm.mm.sdk.internal.ql;

/** 
 * Simple struct to indicate the inside or outside status.
 */
 
class InOutStatus extends OptObj
{
    /**
     * A new status starts outside.
     */
    private boolean m_isInside = false;

    /**
     * Constructor
     */
    public InOutStatus()
    {
    }

    /**
     * Marks this object as an InOutStatus.
     */
    public boolean isInOutStatus()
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
        // Only the type is compared; the inside flag is ignored.
        if (null == obj)
            return false;
        else
            return obj.isInOutStatus();
    }

    public boolean isInside()
    {
        return m_isInside;	
    }

    public void setInside()
    {
        m_isInside = true;
    }

    public void setOutside()
    {
        m_isInside = false;
    }
}
