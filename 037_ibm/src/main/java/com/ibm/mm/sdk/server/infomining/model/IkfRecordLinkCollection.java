/*
 * Wraps the links of type "IkfRecordLink" held on an item's DDO, giving record-specific
 * construction on top of IkfLinkCollection. retrieve checks the target's DDO for an existing LINK
 * data item of that type and wraps it, or starts an empty collection when none exists. addAll and
 * replace pass straight to the superclass, and constructSource turns a link's source DDO into an
 * IkfRecord.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

class IkfRecordLinkCollection extends IkfLinkCollection {

    /**
     * Filled on first use by the log initializer, so the class is looked up by name only once.
     */
    static Class ikfRecordLinkCollectionClass;

    private static DKIKFLog log = DKIKFLog.create(ikfRecordLinkCollectionClass == null ?
        (ikfRecordLinkCollectionClass = loadClass("com.ibm.mm.sdk.server.infomining.model.IkfRecordLinkCollection")) :
        ikfRecordLinkCollectionClass);

    /**
     * Passed to every superclass constructor, and used by retrieve as the name of the LINK data
     * item to look up.
     */
    static final String LINKTYPE = "IkfRecordLink";    // Name of record link type
    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfRecordLinkCollection.java, ikf_base, ikf3, IkfR3Fp1-7 1.14 02/01/29 16:49:04 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";


    /**
     * Starts with no existing DKLinkCollection, for a target whose DDO holds no record links yet.
     */
    IkfRecordLinkCollection (IkfSession session, IkfCatalog catalog, IkfItem target) {
        super(session, catalog, target, LINKTYPE);
    }

    IkfRecordLinkCollection (IkfSession session, IkfCatalog catalog, IkfItem target, DKLinkCollection linkcol) {
        super(session, catalog, target, LINKTYPE, linkcol);
    }


    /**
     * Retrieve links
     *
     * @param   session
     * @param   catalog
     * @param   target
     *
     * @return  {@link IkfRecordLinkCollection}
     */
    static IkfRecordLinkCollection retrieve (IkfSession session, IkfCatalog catalog, IkfItem target) {
        final String methodName = DKIKFLog.isTraceEntryExitEnabled(log) ?
            "retrieve(IkfSession,IkfCatalog,IkfItem)" : null;
        if (methodName != null)
            log.traceEntry(methodName);

        IkfRecordLinkCollection linkCollection  = null;
        DKDDOBase ddo = target.ddo;
        try {
            // Only a positive id reads existing links; any other value means the DDO has no LINK
            // item of this type, so an empty collection is made.
            short ddoid = ddo.dataId("LINK",LINKTYPE);
            if(ddoid > 0) {
                // The cast assumes the data stored under that id is a DKLinkCollection.
                DKLinkCollection dkcol = (DKLinkCollection)ddo.getData(ddoid);
                linkCollection = new IkfRecordLinkCollection (session, catalog, target, dkcol);
            }
            else {
                linkCollection = new IkfRecordLinkCollection (session, catalog, target);
            }
        }
        catch (DKUsageError e) {
            // Rethrown unchecked because retrieve declares no exceptions.
            throw new DKIKFRuntimeException (e);
        }

        if (methodName != null)
            log.traceExit(methodName);
        return linkCollection;
    }


    /**
     * Add one or more category.
     *
     * @param   citem
     *
     * @exception DKUsageError
     * @exception DKException
     * @exception Exception
     */
    void addAll(IkfCategory[] citem) throws DKUsageError, DKException, Exception  {
        super.addAll(citem);
    }


    /**
     * Replace the linked categories.
     *
     * @param   ikflinkid
     */
    void replace(IkfCategory[] ikflinkid) {
        super.replace(ikflinkid);
    }


    /**
     * Construct the record that is the source of a link.
     *
     * @param   ddo
     *
     * @return  {@link IkfItem}
     */
    IkfItem constructSource(DKDDO ddo) throws DKDataObjectNotFound {
        // Uses the catalog schema's keys, since no search configuration is at hand; a
        // DKDataObjectNotFound from the record constructor reaches the caller.
        IkfRecord record = new IkfRecord(session, catalog, catalog.getSchema().listSchemaKeys(), ddo);
        return record;
    }

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, so a failed lookup stops class
     * initialization.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
