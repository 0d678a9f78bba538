/*
 * Stores a training result as a child item whose single attribute holds a byte array. One
 * constructor attaches a new result to a parent collection and stores the given bytes, and the
 * other wraps a data object already retrieved from the store. getBytes and setBytes read and
 * replace that attribute, and both pass failures on as checked exceptions.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.server.infomining.DKIKFConfig;

class IkfTrainingResult extends IkfChildItem
{
    static Class trainingResultClass;

    private static DKIKFLog log = DKIKFLog.create(
                                          trainingResultClass == null ?
                                          (trainingResultClass = classForName("com.ibm.mm.sdk.server.infomining.model.IkfTrainingResult"))
                                          : trainingResultClass);
    static final String ATTR_TRRESULT = "IKFTRRESULT";
    /**
     * Read from the "TrainingResultSize" configuration key when the class initializes. A
     * non-numeric value makes Integer.parseInt throw and class initialization fail.
     */
    static final int ATTR_TRRESULT_SIZE = Integer.parseInt(DKIKFConfig.getString("TrainingResultSize"));

    private static final int RETRIEVE_OPS = 2;

    /**
     * Uses the parent collection's session and registers the collection as the parent, then stores
     * the bytes.
     */
    IkfTrainingResult(IkfTrainResChildCollection coll, byte[] _trainres)
        throws DKUsageError, IkfInvalidAttributeNameException
    {
        super(coll.session, coll);
        String mName = null;

        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "IkfTrainingResult(IkfTrainResChildCollection,byte[])";
            log.traceEntry(mName);
        }

        setAttribute(ATTR_TRRESULT, _trainres);
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    IkfTrainingResult(IkfSession session, DKDDO dkddo)
        throws DKDataObjectNotFound
    {
        super(session, dkddo);
        String mName = null;

        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            mName = "IkfTrainingResult(IkfSession,DKDDO)";
            log.traceEntry(mName);
        }
        if(DKIKFLog.isTraceEntryExitEnabled(log)) {
            log.traceExit(mName);
        }
    }

    /**
     * The cast assumes the attribute holds a byte array.
     */
    byte[] getBytes()
        throws Exception
    {
        return (byte[])getAttribute(ATTR_TRRESULT);
    }

    void setBytes(byte[] _inbytes)
        throws Exception
    {
        setAttribute(ATTR_TRRESULT, _inbytes);
    }
    private static Class classForName(String name) {
        try {
           return(Class.forName(name));
        }
        catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
