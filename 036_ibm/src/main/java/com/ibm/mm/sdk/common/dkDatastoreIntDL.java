/*
 * Declares what a datastore of this kind offers on top of dkDatastore: folder-item add and remove
 * keyed by two strings, a check-out and check-in cycle on data objects, attribute listing, moving
 * objects, form-overlay retrieval, starting a transaction and getting its connection handle, and
 * service hooks. Every method's throws clause ends with the broad Exception, so callers must catch
 * or propagate Exception itself, not only the DK error types.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntDL extends dkDatastore
{
    /**
     * addFolderItem and removeFolderItem take the same two string arguments and declare the same
     * narrower errors as the check-out methods.
     */
    public abstract void addFolderItem(String s, String s1)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    /**
     * checkIn, checkOut, checkedOutUserid, isCheckedOut and unlockCheckedOut each take a
     * dkDataObject and declare DKUsageError and DKDatastoreAccessError besides Exception.
     */
    public abstract void checkIn(dkDataObject dataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract void checkOut(dkDataObject dataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract String checkedOutUserid(dkDataObject dataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract DKWorkFlowServiceDL createWorkFlowService()
        throws DKException, Exception;

    public abstract void invokeSearchEngine(String s, String s1)
        throws DKException, Exception;

    public abstract boolean isCheckedOut(dkDataObject dataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    /**
     * Attribute names come back as a String array here, while listAttrs returns a dkCollection.
     */
    public abstract String[] listAttrNames()
        throws DKException, Exception;

    public abstract dkCollection listAttrs()
        throws DKException, Exception;

    public abstract String[] listRefFolders(dkDataObject dataobject)
        throws DKException, Exception;

    public abstract void moveObject(dkDataObject dataobject, String s)
        throws DKException, Exception;

    public abstract void removeFolderItem(String s, String s1)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract dkXDO retrieveFormOverlay(String s)
        throws DKException, Exception;

    public abstract void startTransaction()
        throws DKException, Exception;

    public abstract DKHandle transactionConnection()
        throws DKException, Exception;

    public abstract void unlockCheckedOut(dkDataObject dataobject)
        throws DKUsageError, DKDatastoreAccessError, Exception;

    public abstract void wakeUpService(String s)
        throws DKException, Exception;
}
