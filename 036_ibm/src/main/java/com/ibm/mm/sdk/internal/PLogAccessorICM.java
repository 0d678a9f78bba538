/*
 * Builds log objects for a named component, choosing between two PLogManagerICM constructors
 * depending on whether a DKDatastoreICM is attached. The datastore and name are plain fields that
 * can be changed at any time and are read each time getLogger runs.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

public class PLogAccessorICM {

    dkDatastore ds;
    String name;

    private static final String copyright =
            "\n\nLicensed Materials - Property of Acme\n" +
            "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "Acme DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
            "Acme DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
            "Copyright Acme Ltd. 1994, 2007.  All Rights Reserved.\n" +
            "Acme DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
            "Copyright Acme Ltd. 1998, 2007.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

    public PLogAccessorICM(String name) {
        this.setName(name);
    }

    public PLogAccessorICM(dkDatastore datastore, String name) {
        this.setDatastoreICM(datastore);
        this.setName(name);
    }

    public dkDatastore getDatastoreICM() {
        return ds;
    }

    public String getName() {
        return name;
    }

    public void setDatastoreICM(dkDatastore datastore) {
        ds = datastore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public dkLog getLogger() {
        dkLog logger = null;

        // A null datastore, or one of another type, falls back to the name-only logger; otherwise
        // the datastore is cast and passed in. A new logger is created on every call.
        if (ds == null || !(ds instanceof DKDatastoreICM)) {
            logger = new PLogManagerICM(name);
        } else {
            logger = new PLogManagerICM((DKDatastoreICM) ds, name);
        }
        return logger;
    }
}
