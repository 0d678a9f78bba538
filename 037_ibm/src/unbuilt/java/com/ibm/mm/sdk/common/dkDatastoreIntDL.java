/*
 * Extends dkDatastore with the form-overlay, check-out, object-move, folder and transaction-handle
 * methods also found on dkDatastoreIntV4, and adds service wake-up by name, search-engine
 * invocation against an index, creation of a DKWorkFlowServiceDL, the folders referring to a
 * dkDataObject, and store-wide attribute listings.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntDL
    extends dkDatastore
{
    public abstract void moveObject(dkDataObject dkdataobject, String entityName)
        throws DKException, Exception;

    public abstract dkXDO retrieveFormOverlay(String overlayId)
        throws DKException, Exception;

    /**
     * Redeclares the inherited startTransaction unchanged.
     */
    public abstract void startTransaction()
        throws DKException, Exception;

    public abstract DKHandle transactionConnection()
        throws DKException, Exception;

    public abstract void wakeUpService(String serviceName)
        throws DKException, Exception;

    public abstract void addFolderItem(String folderId, String itemId)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract void invokeSearchEngine(String searchEngine, String searchIndex)
        throws DKException, Exception;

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

    public abstract DKWorkFlowServiceDL createWorkFlowService()
        throws DKException, Exception;

    /**
     * Given a dkDataObject, returns a String array rather than folder objects.
     */
    public abstract String[] listRefFolders(dkDataObject dkdataobject)
        throws DKException, Exception;

    /**
     * Unlike the inherited listEntityAttrs, these take no entity name, so they are not scoped to
     * one entity.
     */
    public abstract dkCollection listAttrs()
        throws DKException, Exception;

    public abstract String[] listAttrNames()
        throws DKException, Exception;
}
