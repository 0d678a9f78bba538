/*
 * Satisfies the PLobExtOD contract for large-object add, retrieve, delete, update, timestamp, size
 * and index-state calls, but keeps no per-instance state: the setters for name, entity id and
 * datastore store nothing, so no call sequence changes what later calls return.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataOD;
import com.ibm.mm.sdk.internal.PLobExtOD;

// No-op implementation: every method does nothing and returns an empty, zero or false value.
public class PClientLobImpOD implements PLobExtOD, DKConstantOD, DKMessageIdOD {

    public String getName() throws Exception {
        return "";
    }

    /**
     * After setName("X"), getName still returns "" because the argument is dropped.
     */
    public void setName(String impClassName) throws Exception {
    }

    /**
     * Any entity id, including 0 or negative values, is accepted and discarded.
     */
    public void setEntityId(long entityId) throws Exception {
    }

    /**
     * The datastore reference is not kept, so a null ds raises nothing here.
     */
    public void setDatastore(dkDatastore ds) throws Exception {
    }

    public void add(DKPidXDOOD objDocId, PLobDataOD objLobData)
    throws DKException, Exception {
    }

    /**
     * This object-attribute overload behaves the same as the PLobDataOD one: neither argument is
     * read.
     */
    public void add(DKPidXDOOD objDocId, Object objAttr)
    throws DKException, Exception {
    }

    public void add(String objType, DKPidXDOOD objDocId, PLobDataOD objLobData)
    throws DKException, Exception {
    }

    /**
     * buffer is not filled, so it keeps whatever contents the caller gave it.
     */
    public void retrieve(DKPidXDOOD objDocId, PLobDataOD objLobData, DKBlobOD buffer)
    throws DKException, Exception {
    }

    public void retrieve(String classname, DKPidXDOOD objDocId, PLobDataOD objLobData, DKBlobOD buffer)
    throws DKException, Exception {
    }

    /**
     * The flag is not read; both values give the same empty outcome.
     */
    public void del(boolean flag, DKPidXDOOD objDocId, PLobDataOD objLobData, DKBlobOD buffer)
    throws DKException, Exception {
    }

    public void del(boolean flag, DKPidXDOOD objDocId, Object objAttr, DKBlobOD buffer)
    throws DKException, Exception {
    }

    public void update(DKPidXDOOD objDocId, PLobDataOD objLobData)
    throws DKException, Exception {
    }

    public void update(DKPidXDOOD objDocId, Object objAttr)
    throws DKException, Exception {
    }

    public void update(String objType, DKPidXDOOD objDocId, PLobDataOD objLobData)
    throws DKException, Exception {
    }

    /**
     * Takes no document argument and returns the same empty string on every call.
     */
    public String mimeType()
    throws DKException, Exception {
        return "";
    }

    public void setToBeIndexed(DKPidXDOOD objDocId)
    throws DKException, Exception {
    }

    /**
     * Both timestamp getters return "" rather than null, so string calls on the result do not
     * fail.
     */
    public String getCreatedTimestamp(DKPidXDOOD objDocId, PLobDataOD objLobData)
    throws DKException, Exception {
        return "";
    }

    public String getUpdatedTimestamp(DKPidXDOOD objDocId, PLobDataOD objLobData)
    throws DKException, Exception {
        return "";
    }

    public int getSize(DKPidXDOOD objDocId, PLobDataOD objLobData)
    throws DKException, Exception {
        return 0;
    }

    public short retrieveIndexedState(DKPidXDOOD objDocId, PLobDataOD objLobData)
    throws DKException, Exception {
        return 0;
    }

    /**
     * Always false, consistent with retrieveIndexedState returning 0 and setToBeIndexed recording
     * nothing.
     */
    public boolean isIndexedObject(DKPidXDOOD objDocId, PLobDataOD objLobData)
    throws DKException, Exception {
        return false;
    }

    static private final String copyright = 
        "\n\nLicensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
