/*
 * Satisfies the PLobExtJDBC contract for large-object add, retrieve, delete, update, size, locator
 * and MIME-type calls without holding any per-instance state, so a result never depends on the
 * arguments or on earlier calls.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.internal.PLobDataJDBC;
import com.ibm.mm.sdk.internal.PLobExtJDBC;

// No-op implementation: every method does nothing and returns an empty or zero value.
public class PClientLobImpJDBC implements PLobExtJDBC, DKConstantJDBC, DKMessageIdJDBC {

    public String getName() throws Exception {
        return "";
    }

    /**
     * The name is not stored, so after setName("X") getName still returns "".
     */
    public void setName(String impClassName) throws Exception {
    }

    public void add(DKPidXDOJDBC docId, PLobDataJDBC lobData)
    throws DKException, Exception {
    }

    public void add(String objType, DKPidXDOJDBC docId, PLobDataJDBC lobData)
    throws DKException, Exception {
    }

    /**
     * Leaves lobData as the caller passed it; nothing is copied into it.
     */
    public void retrieve(DKPidXDOJDBC docId, PLobDataJDBC lobData)
    throws DKException, Exception {
    }

    public void retrieve(String objType, DKPidXDOJDBC docId, PLobDataJDBC lobData)
    throws DKException, Exception {
    }

    /**
     * The flag is not read; true and false both do nothing.
     */
    public void del(boolean flag, DKPidXDOJDBC docId, PLobDataJDBC lobData)
    throws DKException, Exception {
    }

    public void update(DKPidXDOJDBC docId, PLobDataJDBC lobData)
    throws DKException, Exception {
    }

    public void update(String objType, DKPidXDOJDBC docId, PLobDataJDBC lobData)
    throws DKException, Exception {
    }

    /**
     * Returns 0 for any docId or lobData, including null, so a caller cannot tell an empty object
     * from one never looked up.
     */
    public int getSize(DKPidXDOJDBC docId, PLobDataJDBC lobData)
    throws DKException, Exception {
        return 0;
    }

    public void freeLocator(PLobDataJDBC lobData)
    throws DKException, Exception {
    }

    /**
     * The empty string comes back even when docId is null; no DKException is raised.
     */
    public String getMimeType(DKPidXDOJDBC docId, PLobDataJDBC lobData)
    throws DKException, Exception {
        return "";
    }

    static private final String copyright = 
        "\n\nLicensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
