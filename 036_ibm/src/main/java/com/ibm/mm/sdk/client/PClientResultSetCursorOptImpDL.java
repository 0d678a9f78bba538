/*
 * Satisfies the PResultSetCursorOptExtDL contract for building result-set cursors, yet neither
 * factory method constructs one, and setName keeps nothing, so getName returns "" even after a
 * name is set.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PResultSetCursorOptExtDL;

// No-op implementation: every method does nothing and returns null or an empty value.
public class PClientResultSetCursorOptImpDL implements PResultSetCursorOptExtDL, 
                                                       DKConstantDL, DKMessageIdDL {

    public String getName() throws Exception {
        return "";
    }

    public void setName(String impClassName) throws Exception {
    }

    /**
     * None of the twelve parameters is read, so null arrays or a valueListLen that disagrees with
     * the array lengths raise no error.
     */
    public dkResultSetCursor createResultSetCursor(
    String collName, String queryName,
    boolean generalQueryString,
    int fetchMode,
    int maxRows,
    int startPos, String keyList[], int valueList[],
    short cxn, int valueListLen, String startCodePage[], String endCodePage[])
    throws DKException, Exception {
        // A caller that calls a method on this result gets a NullPointerException.
        return null;
    }

    public dkResultSetCursor createResultSetCursorEmpty()
    throws DKException, Exception {
        // Returns null like the other factory, not an empty cursor object.
        return null;
    }

    static private final String copyright =
        "\n\nLicensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

} //PClientResultSetCursorOptImpDL
