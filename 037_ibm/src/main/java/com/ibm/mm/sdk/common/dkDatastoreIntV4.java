/*
 * Extends dkDatastore with the same form-overlay and check-out methods as dkDatastoreIntIP, plus
 * moving a dkDataObject to a named entity, folder membership by string ids, and a
 * transaction-specific DKHandle.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntV4
    extends dkDatastore
{
    /**
     * The target is given as an entity name, not as another dkDataObject.
     */
    public abstract void moveObject(dkDataObject dkdataobject, String entityName)
        throws DKException, Exception;

    public abstract dkXDO retrieveFormOverlay(String overlayId)
        throws DKException, Exception;

    /**
     * Redeclares the inherited startTransaction with an identical signature, so it adds no new
     * obligation for implementers.
     */
    public abstract void startTransaction()
        throws DKException, Exception;

    /**
     * Declared alongside the inherited connection(), which returns the same DKHandle type.
     */
    public abstract DKHandle transactionConnection()
        throws DKException, Exception;

    /**
     * Both folder and item are identified by string ids, so no dkDataObject is needed to change
     * membership.
     */
    public abstract void addFolderItem(String folderId, String itemId)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract void removeFolderItem(String folderId, String itemId)
        throws DKUsageError, DKDatastoreAccessError, Exception;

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
