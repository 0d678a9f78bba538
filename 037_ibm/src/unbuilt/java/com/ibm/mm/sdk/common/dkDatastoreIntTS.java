/*
 * Extends dkDatastore with a server connect form and text-index management by index name: create
 * from DKIndexInfoTS, delete, clear, start updating, read info and function status, set that
 * status, and fetch DKMatchesInfoTS for a document within a result cursor.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntTS
    extends dkDatastore
{
    /**
     * Overloads the inherited four-String connect; here the port is a String and commType a single
     * char.
     */
    public abstract void connect(String serverName, String port, char commType)
        throws DKException, Exception;

    public abstract void startUpdateIndex(String indexName)
        throws DKException, Exception;

    public abstract void clearIndex(String indexName)
        throws DKException, Exception;

    public abstract void createIndex(DKIndexInfoTS dkindexinfots)
        throws DKException, Exception;

    public abstract void deleteIndex(String indexName)
        throws DKException, Exception;

    public abstract DKIndexInfoTS getIndexInformation(String indexName)
        throws DKException, Exception;

    public abstract DKIndexFuncStatusTS getIndexFunctionStatus(String indexName)
        throws DKException, Exception;

    public abstract void setIndexFunctionStatus(String indexName, int status)
        throws DKException, Exception;

    public abstract DKMatchesInfoTS getMatches(dkResultSetCursor dkresultsetcursor, String indexName, String documentId, boolean flag)
        throws DKException, Exception;
}
