/*
 * Satisfies the PLobExtV4 contract, where each large-object call also takes a PApiParmV4; neither
 * the parameter block nor the document id or lobData is read or written, and no instance state
 * exists, so repeated or reordered calls all return the same fixed values.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.internal.PApiParmV4;
import com.ibm.mm.sdk.internal.PLobDataV4;
import com.ibm.mm.sdk.internal.PLobExtV4;

// No-op implementation: every method does nothing and returns an empty or zero value.
public class PClientLobImpV4 implements PLobExtV4, DKConstantV4, DKMessageIdV4 {

    public String getName() throws Exception {
        return "";
    }

    /**
     * The argument is dropped, so getName keeps returning "".
     */
    public void setName(String impClassName) throws Exception {
    }

    public void add(DKPidXDOV4 docId, PApiParmV4 parm, PLobDataV4 lobData)
    throws DKException, Exception {
    }

    public void add(String objType, DKPidXDOV4 docId, PApiParmV4 parm, PLobDataV4 lobData)
    throws DKException, Exception {
    }

    /**
     * lobData is left as passed; no content or metadata is loaded into it.
     */
    public void retrieve(DKPidXDOV4 docId, PApiParmV4 parm, PLobDataV4 lobData)
    throws DKException, Exception {
    }

    /**
     * The flag is ignored; true and false behave the same.
     */
    public void del(boolean flag, DKPidXDOV4 docId, PApiParmV4 parm, PLobDataV4 lobData)
    throws DKException, Exception {
    }

    public void update(DKPidXDOV4 docId, PApiParmV4 parm, PLobDataV4 lobData)
    throws DKException, Exception {
    }

    /**
     * Returns "" for any parm, including null.
     */
    public String mimeType(PApiParmV4 parm)
    throws DKException, Exception {
        return "";
    }

    public String getCreatedTimestamp(DKPidXDOV4 docId, PApiParmV4 parm, PLobDataV4 lobData)
    throws DKException, Exception {
        return "";
    }

    public String getUpdatedTimestamp(DKPidXDOV4 docId, PApiParmV4 parm, PLobDataV4 lobData)
    throws DKException, Exception {
        return "";
    }

    /**
     * Returns 0 whatever the arguments; nothing is thrown for null inputs.
     */
    public int getSize(DKPidXDOV4 docId, PApiParmV4 parm, PLobDataV4 lobData)
    throws DKException, Exception {
        return 0;
    }

    public void getItemAffiliatedTOC(DKPidXDOV4 docId, PApiParmV4 parm, PLobDataV4 lobData)
    throws DKException, Exception {
    }

    /**
     * No storage change happens; the call returns normally for any docId and parm.
     */
    public void changeStorage(DKPidXDOV4 docId, PApiParmV4 parm)
    throws DKException, Exception {
    }

    static private final String copyright = 
        "\n\nLicensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
