package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Concrete exit whose two hooks do nothing. Each ignores its input pairs and returns a new empty
 * array, never null and never the argument, so callers can iterate the result without checks.
 * Override only the hook you need.
 */
public class dkAbstractUserExit implements
	dkUserExit, DKMessageId, Serializable {

    /*******************************************************************************
     * preCondition - an exit called before a specific operation is performed.
     *
     *This method should be overriden to perform any extra actions required before
     *the operation. The default implementation returns an empty array.
     * @param value - DKNVPair[] parameters.
     * @return returned DKNVPair[] parameters.
     * @exception DKException from any application logic.
     * @exception Exception from any application logic.
     *
     *******************************************************************************/
    public DKNVPair[] preCondition(DKNVPair[] value)
            throws DKException, Exception {

        // A new zero-length array on every call, so one caller changing it cannot affect another.
        return (new DKNVPair[0]);
    }

    /*******************************************************************************
     * postCondition - an exit called after a specific operation is performed.
     *
     *This method should be overriden to perform any extra actions required after
     *the operation. The default implementation returns an empty array.
     * @param value - DKNVPair[] parameters.
     * @return returned DKNVPair[] parameters.
     * @exception DKException from any application logic.
     * @exception Exception from any application logic.
     *
     *******************************************************************************/
    public DKNVPair[] postCondition(DKNVPair[] value)
            throws DKException, Exception {

        return (new DKNVPair[0]);
    }

}
