package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 *<pre>
 * Field definition for the OD datastore.
 *
 * Adding and deleting field definitions is not supported by this class.
 *
 *</pre>
 */
public class DKFieldDefOD extends dkAbstractAttrDef implements DKConstantOD, DKMessageIdOD, Serializable {

    public DKFieldDefOD(){
        /* empty */
    }

    public DKFieldDefOD(dkDatastore ds) {
        super(ds);
    }

    /**
     *<pre>
     * Adds this field definition object to the data model.
     *
     * Note: Not implemented.
     * throws DKException
     * throws Exception
     *</pre>
     */
    public void add() throws DKException, Exception {
        // Always throws DKDatastoreError 341. The data model cannot be changed through this class.
        DKDatastoreError e;
        e = new DKDatastoreError(DKMessage.getMessage(341),341);
        throw e;
    }

    /**
     *<pre>
     * Deletes this field definition object from the data model.
     *
     * Note: Not implemented.
     * throws DKException
     * throws Exception
     *</pre>
     */
    public void del() throws DKException, Exception {
        // Fails exactly like add(), with the same error and code.
        DKDatastoreError e;
        e = new DKDatastoreError(DKMessage.getMessage(341),341);
        throw e;
    }

    private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
            "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
