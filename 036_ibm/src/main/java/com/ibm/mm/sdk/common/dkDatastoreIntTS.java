/*
 * Declares an index-managing datastore contract on top of dkDatastore, where most operations
 * address an index by a string handle. Through that handle an index can be cleared, deleted, have
 * its update started, and have its function status read or set as an int. It can also be created
 * from a DKIndexInfoTS. connect takes a data source, a user name and a single delimiter char.
 * getMatches reads items from a dkResultSetCursor and returns a DKMatchesInfoTS.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntTS extends dkDatastore
{
    public abstract void clearIndex(String indexHandle)
        throws DKException, Exception;

    public abstract void connect(String dataSource, String userName, char delim)
        throws DKException, Exception;

    public abstract void createIndex(DKIndexInfoTS indexInfoTS)
        throws DKException, Exception;

    public abstract void deleteIndex(String indexHandle)
        throws DKException, Exception;

    public abstract DKIndexFuncStatusTS getIndexFunctionStatus(String indexHandle)
        throws DKException, Exception;

    public abstract DKIndexInfoTS getIndexInformation(String indexHandle)
        throws DKException, Exception;

    public abstract DKMatchesInfoTS getMatches(dkResultSetCursor itemList, String property, String propertyID, boolean maxEntry)
        throws DKException, Exception;

    public abstract void setIndexFunctionStatus(String indexHandle, int funcStatus)
        throws DKException, Exception;

    public abstract void startUpdateIndex(String indexHandle)
        throws DKException, Exception;
}
