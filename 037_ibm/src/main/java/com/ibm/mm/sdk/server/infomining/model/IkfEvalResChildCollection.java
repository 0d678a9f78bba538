package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

/**
 * This child collection holds only evaluation results. The component type name given to the
 * superclass is always IKF_COMTYPE_NAME.
 */
class IkfEvalResChildCollection extends IkfChildCollection {
    private static DKIKFLog log = DKIKFLog.create(IkfEvalResChildCollection.class);

    private static final String IKF_COMTYPE_NAME = "IkfEvalResult";

    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfEvalResChildCollection.java, ikf_base, ikf3, IkfR3Fp1-7 1.7 02/01/29 16:48:47 @(#)";

    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
                                            "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Vendor\n";

    IkfEvalResChildCollection(IkfSession session, IkfItem parent) throws Exception {
        super(session, parent, IkfEvalResChildCollection.IKF_COMTYPE_NAME);
    }
    IkfEvalResChildCollection(IkfSession session, IkfItem parent, DKChildCollection childCollection) {
        super(session, parent, IkfEvalResChildCollection.IKF_COMTYPE_NAME, childCollection);
    }

    /**
     * This method creates an instance of the evaluation result child collection
     * of a given parent by looking it up in the parent's DDO.
     *
     * @param session IkfSession to be used.
     * @param parent The parent item whose child collection is to be retrieved.
     * @return The evaluation result child collection
     */
    static IkfEvalResChildCollection retrieve(IkfSession session,
                                              IkfItem parent) {
        final String methodName = "retrieve(IkfSession,IkfItem)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(methodName);

        IkfEvalResChildCollection c = null;
        DKDDOBase ddo = parent.ddo;

        try {
            // If the collection does not exist yet in the ddo, an empty one is created.
            short dataId = ddo.dataId("CHILD", IkfEvalResChildCollection.IKF_COMTYPE_NAME);
            // A positive id means the parent's DDO already holds a CHILD entry for this component
            // type. That collection is wrapped as-is, so children already loaded with the parent
            // are kept.
            if (dataId > 0) {
                c = new IkfEvalResChildCollection(session,
                                               parent,
                                               (DKChildCollection)ddo.getData(dataId)
                                              );
            } else {
                c = new IkfEvalResChildCollection(session, parent);
            }
        } catch (Exception e) {
            // Any checked exception from the lookup or the constructors is rethrown unchecked, so
            // callers need no throws clause. The trace exit is not logged on this path.
            throw new DKIKFRuntimeException(e);
        }

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(methodName);
        return c;
    }

    /**
     * This method adds an <code>IkfEvaluationResult</code> to the child collection.
     */
    void add(IkfEvaluationResult item) throws Exception {
        // The narrower parameter type keeps other item kinds out at compile time. Storage itself
        // stays in the superclass.
        super.add(item);
    }

    /**
     * This method creates an array of <code>IkfEvaluationResult</code>s.
     */
    IkfItem[] createItemList(int listSize) {
        // The array's runtime element type is IkfEvaluationResult, so storing any other IkfItem
        // kind in it throws ArrayStoreException.
        return new IkfEvaluationResult[listSize];
    }

    /**
     * This method constructs an <code>IkfEvaluationResult</code> instance using the given <code>DKDDO</code>.
     */
    IkfItem constructItem(DKDDO ddo) {
        try {
            // DKDataObjectNotFound is wrapped unchecked because this override declares no checked
            // exceptions.
            return new IkfEvaluationResult(session, ddo);
        } catch (DKDataObjectNotFound e) {
            throw new DKIKFRuntimeException(e);
        }
    }
}
