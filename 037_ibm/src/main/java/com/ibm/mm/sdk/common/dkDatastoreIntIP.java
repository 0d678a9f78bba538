/*
 * Extends dkDatastore with retrieval of a form overlay by id as a dkXDO, and check-out control
 * over a dkDataObject: test whether it is checked out, get the user id holding it, check it out or
 * in, or unlock it.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntIP
    extends dkDatastore
{
    public abstract dkXDO retrieveFormOverlay(String overlayId)
        throws DKException, Exception;

    /**
     * The check-out methods list DKUsageError and DKDatastoreAccessError explicitly, so callers
     * can catch those apart from the general Exception.
     */
    public abstract boolean isCheckedOut(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract String checkedOutUserid(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract void unlockCheckedOut(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract void checkOut(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract void checkIn(dkDataObject dkdataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;
}
