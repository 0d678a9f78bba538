package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.server.infomining.DKIKFConfig;

/**
 * This class represents an IKF evaluation result that is a
 * child item in an evaluation result child collection (<code>IkfEvalResChildCollection</code>)
 */
class IkfEvaluationResult extends IkfChildItem {
    private static DKIKFLog log = DKIKFLog.create(IkfEvaluationResult.class);

    final static String ATTR_RESULT = "IKFEVARESULT";
    /**
     * This is parsed once, when the class is initialised. A non-numeric configuration value makes
     * class initialisation fail, so the class cannot be used at all.
     */
    final static int ATTR_RESULT_SIZE = Integer.parseInt(DKIKFConfig.getString("EvaluationResultSize"));

    private final static int RETRIEVE_OPS = 2;

    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfEvaluationResult.java, ikf_base, ikf3, IkfR3Fp1-7 1.7 02/01/29 16:48:48 @(#)";

    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
                                            "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Vendor\n";

    /**
     * This constructor creates a new <code>IkfEvaluationResult</code> instance and sets the IKFEVARESULT attribute
     * to the given buffer.
     *
     * @param parent The parentcollection in wich the IkfEvaluationResult lives.
     * @param buffer The byte buffer that contains the result body.
     * @exception com.ibm.mm.sdk.common.DKUsageError
     * @exception com.ibm.mm.sdk.server.infomining.model.IkfInvalidAttributeNameException
     */
    IkfEvaluationResult(IkfEvalResChildCollection parent, byte[] buffer) throws DKUsageError, IkfInvalidAttributeNameException {
        // The session comes from the parent collection, so the new result always shares its
        // parent's session.
        super(parent.session, parent);

        final String methodName = "IkfEvaluationResult(IkfEvalResChildCollection,byte[])";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(methodName);

        // The buffer is stored unchanged as the value of the result attribute.
        setAttribute(IkfEvaluationResult.ATTR_RESULT, buffer);

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(methodName);
    }

    /**
     * This constructor wraps a result that already exists in a DDO, as
     * IkfEvalResChildCollection.constructItem does. No attribute is set here.
     */
    IkfEvaluationResult(IkfSession session, DKDDO ddo) throws DKDataObjectNotFound {
        super(session, ddo);

        final String methodName = "IkfEvaluationResult(IkfSession,DKDDO)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(methodName);

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(methodName);
    }

    /**
     * This method retrieves the byte value of the result attribute.
     *
     * @return The byte value of the result attribute.
     */
    byte[] getBytes() throws Exception {
        // The cast assumes the result attribute holds a byte array. Any other stored type throws
        // ClassCastException.
        return (byte[])getAttribute(IkfEvaluationResult.ATTR_RESULT);
    }

    /**
     * This method sets the byte value of the result attribute.
     *
     * @param buffer The value to be set.
     */
    void setBytes(byte[] buffer) throws Exception {
        setAttribute(IkfEvaluationResult.ATTR_RESULT, buffer);
    }
}
