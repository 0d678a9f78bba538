package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PHttpPut;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Content object whose bytes are stored on an RM over HTTP. Only a PUT store sets a return code of
 * 0; the store methods wrap any non-DKException failure as a DKException that keeps only the
 * message.
 */
public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable {
    /**
     * Transient, so Java serialization does not write these four helpers; a deserialized instance
     * needs them set again before any store method runs.
     */
    protected transient DKReplicaInfoICM replicas = null;
    protected transient PLobUtilICM lobUtil = null;
    protected transient PLobResourceICM resource = null;
    protected transient PResourceMetaICM resourceMeta = null;
    /**
     * One shared buffer for building log text; every use clears it with setLength(0) first, so
     * text from an earlier message never leaks into the next.
     */
    protected StringBuffer logBuf = new StringBuffer();
    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

    /**
     * Picks the RM to store on, prepares the order and runs the store. Returns true only when
     * storeOnObjectServer returns 0. If the primary RM has either unavailable bit set and a first
     * replica exists, the store moves to that replica when it is available. If the replica is also
     * unavailable, it throws 7188 only when the primary has the sys-admin bit; with only the API
     * bit it stays on the primary. With no replica, only the sys-admin bit throws (7186). This
     * overload passes no exit objects to the PUT request.
     */
    private boolean validatePrimaryRMForStoreOrReplace(final int cmMimeType, final int cmContentIndicator, final Object cmContentDataPtr, final long cmContentBuffSize, final int callingOrder) throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("+ DKLobICM::validatePrimaryRMForStoreOrReplace(option,call,file|stream,length): ").append(this).toString());
        }
        boolean operationSuccess = false;
        if (this.logger.isEnabled_debug()) {
            this.logger.debug(new StringBuffer().append("validatePrimaryRMForStoreOrReplace:operationSuccess=").append(operationSuccess).toString());
        }
        final DKRMInfoICM rm = this.replicas.getRMInfo();
        final int theRMCode = rm.getRMCode();
        final String newRMName = this.lobUtil.getRMNameById(theRMCode);
        final int theObjectReplicaID = 0;
        final int theObjectReplicaGen = 0;
        final short flag = rm.getRMFlag();
        final boolean bitSetAsSysAdmUnavailable = this.resourceMeta.isRMAvailableSysAdmBitSet(flag);
        final boolean bitSetAsUnavailable = this.resourceMeta.isRMAvailableAPIBitSet(flag);
        if (this.logger.isEnabled_debug()) {
            this.logger.debug(new StringBuffer().append("initial RM Availability bit : ").append(bitSetAsUnavailable).toString());
            this.logger.debug(new StringBuffer().append("initial RM Sys Admin bit : ").append(bitSetAsSysAdmUnavailable).toString());
        }
        final DKRMInfoICM replicaRM = this.replicas.getSpecificRMInfo(1);
        // The replica is looked up even when the primary is fine, but it is only used inside this
        // branch.
        if ((bitSetAsSysAdmUnavailable || bitSetAsUnavailable) && replicaRM != null) {
            final short repFlag = replicaRM.getRMFlag();
            final boolean repbitSetAsSysUnavailable = this.resourceMeta.isRMAvailableSysAdmBitSet(repFlag);
            final boolean repbitSetAsUnavailable = this.resourceMeta.isRMAvailableAPIBitSet(repFlag);
            if (this.logger.isEnabled_debug()) {
                this.logger.debug(new StringBuffer().append("first replica RM Availability bit : ").append(repbitSetAsUnavailable).toString());
                this.logger.debug(new StringBuffer().append("first replica RM Sys Admin bit : ").append(repbitSetAsSysUnavailable).toString());
            }
            final int repRMCode = replicaRM.getRMCode();
            final int repCollcode = replicaRM.getCollectionId();
            if (repbitSetAsUnavailable || repbitSetAsSysUnavailable) {
                // With only the API bit set on the primary, no exception is thrown and the store
                // goes on against the primary RM.
                if (bitSetAsSysAdmUnavailable) {
                    final String repRMName = this.lobUtil.getRMNameById(repRMCode);
                    this.logger.error(new StringBuffer().append("initial RM (").append(newRMName).append(")and first replica RM (").append(repRMName).append(")are not available and/or online").toString());
                    final DKLogMessageInserts lmis = new DKLogMessageInserts();
                    lmis.insert(newRMName);
                    // When both names match, the second insert is "-" so the message does not name
                    // the same RM twice.
                    if (newRMName.compareTo(repRMName) == 0) {
                        this.logBuf.setLength(0);
                        this.logBuf.append("DKLobICM::_setBaseParms()");
                        this.logBuf.append("Initial RM & best replica are the same RM ");
                        this.logBuf.append(this.lineSep);
                        this.logBuf.append(new StringBuffer().append("(initial RM = '").append(newRMName).append("', ").toString());
                        this.logBuf.append(this.lineSep);
                        this.logBuf.append(new StringBuffer().append("best replica = '").append(repRMName).append("'). ").toString());
                        this.logger.info(this.logBuf.toString());
                        lmis.insert("-");
                    }
                    else {
                        lmis.insert(repRMName);
                    }
                    final String msg = DKMessageICM.getMessage(7188);
                    throw new DKException(msg, 7188, lmis);
                }
            }
            else {
                // Switching the codes here, before initRMTuple below, is what sends the store to
                // the replica; the primary flags are replaced by the replica's, so later checks
                // see the replica's state.
                this.setRMCode(repRMCode);
                this.setCollCode(repCollcode);
                this.setUpdatedTimestamp(replicaRM.getUpdatedTimestamp());
                this.resourceMeta.setFlagForPrimary(replicaRM.getRMFlag());
                this.resourceMeta.setResourceFlag((short)replicaRM.getResourceFlag());
            }
        }
        else if (bitSetAsSysAdmUnavailable && replicaRM == null) {
            this.logger.error(new StringBuffer().append("initial RM (").append(newRMName).append(") is unavailable &/| offline").toString());
            final DKLogMessageInserts lmis2 = new DKLogMessageInserts();
            lmis2.insert(newRMName);
            throw new DKException(DKMessageICM.getMessage(7186), 7186, lmis2);
        }
        // -1 means the caller has already prepared the RM parameters; any other value must be an
        // order accepted by prepareParmsToBeSentToRM, or it throws 3854.
        if (callingOrder != -1) {
            this.prepareParmsToBeSentToRM(callingOrder);
        }
        final int oid = -1;
        // Uses getRMCode() and getCollCode() after any switch, so the tuple matches the RM
        // actually written to.
        this.initRMTuple(this.getORCreateRMInfo(this.getRMCode(), this.getCollCode()));
        int rcHTTP = -1;
        try {
            if (this.logger.isEnabled_trace()) {
                this.logBuf.setLength(0);
                this.logBuf.append("validatePrimaryRMForStoreOrReplace: ");
                this.logBuf.append("store the object on RM..");
                this.logger.trace(this.logBuf.toString());
                this.logBuf.setLength(0);
            }
            rcHTTP = this.storeOnObjectServer(cmMimeType, cmContentIndicator, cmContentDataPtr, cmContentBuffSize, null, null);
            if (this.logger.isEnabled_trace()) {
                this.logger.trace(new StringBuffer().append("validatePrimaryRMForStoreOrReplace:rc=").append(rcHTTP).toString());
            }
            if (rcHTTP == 0) {
                operationSuccess = true;
            }
        }
        catch (Exception e) {
            // A DKException passes through unchanged; anything else is logged and rewrapped with
            // only its message.
            if (e instanceof DKException) {
                throw (DKException)e;
            }
            this.logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        if (this.logger.isEnabled_debug()) {
            this.logBuf.setLength(0);
            this.logBuf.append("validatePrimaryRMForStoreOrReplace: ");
            this.logBuf.append("operationSuccess = ").append(operationSuccess);
            this.logger.trace(this.logBuf.toString());
            this.logBuf.setLength(0);
        }
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("- DKLobICM::validatePrimaryRMForStoreOrReplace(option,call,file|stream,length): ").append(this).toString());
        }
        return operationSuccess;
    }

    /**
     * Same selection and failover rules as the overload above, except that the exit objects are
     * handed on to the PUT request.
     */
    private boolean validatePrimaryRMForStoreOrReplace(final int cmMimeType, final int cmContentIndicator, final Object cmContentDataPtr, final long cmContentBuffSize, final int callingOrder, final DKResourceItemExitsICM itemExitParms, final DKExitPropertiesICM itemExitProps) throws DKException, Exception {
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("+ DKLobICM::validatePrimaryRMForStoreOrReplace(option,call,file|stream,length): ").append(this).toString());
        }
        boolean operationSuccess = false;
        if (this.logger.isEnabled_debug()) {
            this.logger.debug(new StringBuffer().append("validatePrimaryRMForStoreOrReplace:operationSuccess=").append(operationSuccess).toString());
        }
        final DKRMInfoICM rm = this.replicas.getRMInfo();
        final int theRMCode = rm.getRMCode();
        final String newRMName = this.lobUtil.getRMNameById(theRMCode);
        final int theObjectReplicaID = 0;
        final int theObjectReplicaGen = 0;
        final short flag = rm.getRMFlag();
        final boolean bitSetAsSysAdmUnavailable = this.resourceMeta.isRMAvailableSysAdmBitSet(flag);
        final boolean bitSetAsUnavailable = this.resourceMeta.isRMAvailableAPIBitSet(flag);
        if (this.logger.isEnabled_debug()) {
            this.logger.debug(new StringBuffer().append("initial RM Availability bit : ").append(bitSetAsUnavailable).toString());
            this.logger.debug(new StringBuffer().append("initial RM Sys Admin bit : ").append(bitSetAsSysAdmUnavailable).toString());
        }
        final DKRMInfoICM replicaRM = this.replicas.getSpecificRMInfo(1);
        if ((bitSetAsSysAdmUnavailable || bitSetAsUnavailable) && replicaRM != null) {
            final short repFlag = replicaRM.getRMFlag();
            final boolean repbitSetAsSysUnavailable = this.resourceMeta.isRMAvailableSysAdmBitSet(repFlag);
            final boolean repbitSetAsUnavailable = this.resourceMeta.isRMAvailableAPIBitSet(repFlag);
            if (this.logger.isEnabled_debug()) {
                this.logger.debug(new StringBuffer().append("first replica RM Availability bit : ").append(repbitSetAsUnavailable).toString());
                this.logger.debug(new StringBuffer().append("first replica RM Sys Admin bit : ").append(repbitSetAsSysUnavailable).toString());
            }
            final int repRMCode = replicaRM.getRMCode();
            final int repCollcode = replicaRM.getCollectionId();
            if (repbitSetAsUnavailable || repbitSetAsSysUnavailable) {
                if (bitSetAsSysAdmUnavailable) {
                    final String repRMName = this.lobUtil.getRMNameById(repRMCode);
                    this.logger.error(new StringBuffer().append("initial RM (").append(newRMName).append(")and first replica RM (").append(repRMName).append(")are not available and/or online").toString());
                    final DKLogMessageInserts lmis = new DKLogMessageInserts();
                    lmis.insert(newRMName);
                    if (newRMName.compareTo(repRMName) == 0) {
                        this.logBuf.setLength(0);
                        this.logBuf.append("DKLobICM::_setBaseParms()");
                        this.logBuf.append("Initial RM & best replica are the same RM ");
                        this.logBuf.append(this.lineSep);
                        this.logBuf.append(new StringBuffer().append("(initial RM = '").append(newRMName).append("', ").toString());
                        this.logBuf.append(this.lineSep);
                        this.logBuf.append(new StringBuffer().append("best replica = '").append(repRMName).append("'). ").toString());
                        this.logger.info(this.logBuf.toString());
                        lmis.insert("-");
                    }
                    else {
                        lmis.insert(repRMName);
                    }
                    final String msg = DKMessageICM.getMessage(7188);
                    throw new DKException(msg, 7188, lmis);
                }
            }
            else {
                this.setRMCode(repRMCode);
                this.setCollCode(repCollcode);
                this.setUpdatedTimestamp(replicaRM.getUpdatedTimestamp());
                this.resourceMeta.setFlagForPrimary(replicaRM.getRMFlag());
                this.resourceMeta.setResourceFlag((short)replicaRM.getResourceFlag());
            }
        }
        else if (bitSetAsSysAdmUnavailable && replicaRM == null) {
            this.logger.error(new StringBuffer().append("initial RM (").append(newRMName).append(") is unavailable &/| offline").toString());
            final DKLogMessageInserts lmis2 = new DKLogMessageInserts();
            lmis2.insert(newRMName);
            throw new DKException(DKMessageICM.getMessage(7186), 7186, lmis2);
        }
        if (callingOrder != -1) {
            this.prepareParmsToBeSentToRM(callingOrder);
        }
        final int oid = -1;
        this.initRMTuple(this.getORCreateRMInfo(this.getRMCode(), this.getCollCode()));
        int rcHTTP = -1;
        try {
            if (this.logger.isEnabled_trace()) {
                this.logBuf.setLength(0);
                this.logBuf.append("validatePrimaryRMForStoreOrReplace: ");
                this.logBuf.append("store the object on RM..");
                this.logger.trace(this.logBuf.toString());
                this.logBuf.setLength(0);
            }
            rcHTTP = this.storeOnObjectServer(cmMimeType, cmContentIndicator, cmContentDataPtr, cmContentBuffSize, itemExitParms, itemExitProps);
            if (this.logger.isEnabled_trace()) {
                this.logger.trace(new StringBuffer().append("validatePrimaryRMForStoreOrReplace:rc=").append(rcHTTP).toString());
            }
            if (rcHTTP == 0) {
                operationSuccess = true;
            }
        }
        catch (Exception e) {
            if (e instanceof DKException) {
                throw (DKException)e;
            }
            this.logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        if (this.logger.isEnabled_debug()) {
            this.logBuf.setLength(0);
            this.logBuf.append("validatePrimaryRMForStoreOrReplace: ");
            this.logBuf.append("operationSuccess = ").append(operationSuccess);
            this.logger.trace(this.logBuf.toString());
            this.logBuf.setLength(0);
        }
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("- DKLobICM::validatePrimaryRMForStoreOrReplace(option,call,file|stream,length): ").append(this).toString());
        }
        return operationSuccess;
    }

    /**
     * Runs _init before every order. Orders 1 and 4 both prepare a plain "store"; 7 and 10 both
     * prepare an update; 17 prepares a delete order. Any other value throws 3854.
     */
    private void prepareParmsToBeSentToRM(final int callingOrder) throws DKException, Exception {
        this._init();
        switch (callingOrder) {
            case 1: {
                this.prepareRMAddParameters("store");
                break;
            }
            case 2: {
                this.prepareRMAddParameters("store-from");
                break;
            }
            case 3: {
                this.prepareRMAddParameters("store-from-async");
                break;
            }
            case 4: {
                this.prepareRMAddParameters("store");
                break;
            }
            case 7: {
                this.prepareRMUpdateParameters();
                break;
            }
            case 8: {
                this.prepareRMAddParameters("replace-from");
                break;
            }
            case 9: {
                this.prepareRMAddParameters("replace-from-async");
                break;
            }
            case 10: {
                this.prepareRMUpdateParameters();
                break;
            }
            case 17: {
                this.prepareRMDeleteOrderParameters();
                break;
            }
            default: {
                this.logger.trace(new StringBuffer().append("DKLobICM::prepareParmsToBeSentToRM ").append(callingOrder).toString());
                this.logger.error("prepareParmsToBeSentToRM-->Invalid RM Order");
                throw new DKException(DKMessage.getMessage(3854));
            }
        }
    }

    private int storeOnObjectServer(final int cmMimeType, final int cmContentIndicator, final Object cmContentDataPtr, final long cmContentBuffSize, final DKResourceItemExitsICM itemExitParms, final DKExitPropertiesICM itemExitProps) throws DKException, Exception {
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("+ DKLobICM::storeOnObjectServer(): ").append(this).toString());
        }
        // Only a PUT exchange that completes with HTTP 200 or 201 and RM code 0 sets rc to 0. The
        // POST path reads its response but leaves rc at -1, so callers see failure.
        final int timeout = -1;
        int maxRetry = -1;
        int rc = -1;
        PHttpPut theRequestObj = null;
        Object theResponseObj = null;
        if (this.getHttpStoreMethod().equalsIgnoreCase("POST")) {
            this.buildHttpPOSTRequest().getHTTPResponse();
        }
        try {
            if (this.getHttpStoreMethod().equalsIgnoreCase("PUT")) {
                try {
                    if (this.logger.isEnabled_trace()) {
                        this.logBuf.setLength(0);
                        this.logBuf.append("DkLobICM::storeOnObjectServer()");
                        this.logBuf.append("->buildHttpPUTRequest(rmcode),values(");
                        this.logBuf.append(this.getRMCode()).append(")");
                        this.logger.trace(this.logBuf.toString());
                        this.logBuf.setLength(0);
                    }
                    // The PUT goes to the RM and collection current at call time, which may be the
                    // replica chosen by the caller.
                    theRequestObj = this.buildHttpPUTRequest(this.getRMCode(), this.getCollCode());
                    theRequestObj.setExitObjects(itemExitParms, itemExitProps);
                }
                catch (Exception e) {
                    int mbRC = -1;
                    if (e instanceof DKException) {
                        throw (DKException)e;
                    }
                    this.logger.error(PDKLogUtil.format_msg_exception(e));
                    throw new DKException(e.getMessage());
                }
                try {
                    // 4: content in memory, 5: from a file, 6: from a stream, 7: no content
                    if (cmContentIndicator == 4) {
                        if (this.logger.isEnabled_trace()) {
                            this.logBuf.setLength(0);
                            this.logBuf.append("DKLobICM::storeOnObjectServer()");
                            this.logBuf.append("-> mimeType=").append(this.getMimeType());
                            this.logger.trace(this.logBuf.toString());
                            this.logBuf.setLength(0);
                        }
                        // In-memory content comes from getContent(); cmContentDataPtr and
                        // cmContentBuffSize are not used here, which is why storeResource passes
                        // null and -1.
                        theRequestObj.sendHTTPRequest(this.getContent(), this.getMimeType(), this.resource.getHeader(), this.resource.getTrailer());
                    }
                    else if (cmContentIndicator == 5) {
                        if (this.logger.isEnabled_trace()) {
                            this.logBuf.setLength(0);
                            this.logBuf.append("DKLobICM::storeOnObjectServer()");
                            this.logBuf.append("-> sending CONTENT_FROM_FILE to RM");
                            this.logger.trace(this.logBuf.toString());
                        }
                        if (this.logger.isEnabled_debug()) {
                            this.logger.debug(new StringBuffer().append("  DKLobICM::storeOnObjectServer -> mimeType=").append(this.getMimeType()).append("fileName=").append((String)cmContentDataPtr).toString());
                        }
                        // For a file, cmContentDataPtr must be the file name as a String; any
                        // other type fails the cast and surfaces as a wrapped DKException from the
                        // outer catch.
                        theRequestObj.sendHTTPRequest((String)cmContentDataPtr, this.getMimeType(), this.resource.getHeader(), this.resource.getTrailer());
                    }
                    else if (cmContentIndicator == 6) {
                        if (this.logger.isEnabled_debug()) {
                            this.logger.debug("  DKLobICM::storeOnObjectServer -> sending CONTENT_FROM_STREAM to RM");
                        }
                        if (this.logger.isEnabled_debug()) {
                            this.logger.debug(new StringBuffer().append("  DKLobICM::storeOnObjectServer -> mimeType=").append(this.getMimeType()).append("length=").append(cmContentBuffSize).toString());
                        }
                        // For a stream, cmContentDataPtr must be an InputStream and
                        // cmContentBuffSize is sent as its length.
                        theRequestObj.sendHTTPRequest((InputStream)cmContentDataPtr, cmContentBuffSize, this.getMimeType(), this.resource.getHeader(), this.resource.getTrailer());
                    }
                    else if (cmContentIndicator == 7) {
                        if (this.logger.isEnabled_debug()) {
                            this.logger.debug("DKLobICM.storeOnObjectServer() : CONTENT_FROM_NOCONTENT");
                        }
                        theRequestObj.sendHTTPRequest();
                    }
                }
                catch (Exception e) {
                    // Once the header has gone out, the RM may already hold part of the object, so
                    // the transaction manager is told of this object before the error propagates.
                    if (theRequestObj.headerSent()) {
                        this.getTxManager().updateObjectData(this);
                    }
                    throw e;
                }
                theResponseObj = theRequestObj.getHTTPResponse();
                try {
                    // The body is parsed before any status check, so a body that cannot be parsed
                    // is reported as 5024 even when the HTTP status is an error.
                    this.parseHttpXMLResponse((byte[])theResponseObj);
                }
                catch (Exception e) {
                    int mbRC = -1;
                    this.logger.error("  DKLobICM::storeOnObjectServer -> Failed to parse XML Response");
                    if (e instanceof DKException) {
                        throw (DKException)e;
                    }
                    this.logger.error(PDKLogUtil.format_msg_exception(e));
                    this.logger.error(new StringBuffer().append("HTTP response : ").append(theResponseObj).toString());
                    throw new DKException(DKMessageICM.getMessage(5024), 5024);
                }
                final int responseCode = theRequestObj.getResponseCode();
                final int rmRC = this.resource.getRMReturnCode();
                // Both checks must pass. For example, HTTP 201 with an RM code of 4 still fails
                // with 5025, and the message shows both codes.
                if ((responseCode != 200 && responseCode != 201) || rmRC != 0) {
                    throw new DKDatastoreAccessError(new StringBuffer().append(DKMessageICM.getMessage(5025)).append("  ").append(this.resource.getRMReturnMsg()).append(" [RM RC = ").append(rmRC).append(", HTTP RC = ").append(responseCode).append(": ").append(theRequestObj.getResponseMessage()).append("]").toString(), 5025);
                }
                rc = 0;
                if (this.logger.isEnabled_debug()) {
                    this.logger.debug(new StringBuffer().append("DKLobICM.storeOnObjectServer() : rc=").append(rc).toString());
                }
            }
        }
        catch (Exception e) {
            if (e instanceof DKException) {
                throw (DKException)e;
            }
            this.logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            // The connection is closed on every path once the request object exists, including
            // after a send or parse failure.
            if (theRequestObj != null) {
                theRequestObj.closeConnection();
            }
        }
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("- DKLobICM::storeOnObjectServer(): ").append(this).toString());
        }
        return rc;
    }

    /**
     * Synchronized, so two threads cannot run a store on the same object at once; the shared log
     * buffer and RM fields change during a store.
     */
    public synchronized void storeResource() throws DKException, Exception {
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("+ DKLobICM.storeResource(): ").append(this).toString());
        }
        // With no content set, nothing is sent to any RM; the object is only marked as no-content.
        if (!this.isSet()) {
            this.resourceMeta.setNoContent(true);
            return;
        }
        try {
            // The size is set before the pre-store exit runs, so the exit sees the in-memory
            // length.
            this.setSize(this.lengthInMemory());
            DKResourceItemExitsICM itemExitParms = PUtilICM.getResourceItemExits((dkDatastoreIntICM)this.getDatastore());
            DKExitPropertiesICM itemExitProps = PUtilICM.getItemExitProperties((dkDatastoreIntICM)this.getDatastore());
            PCommonExitEngineICM.exitOpPreStoreContent(this, (short) -1, itemExitParms, itemExitProps, this.logger);
            // Indicator 4 and order 4 both mean in-memory content, so parameters are prepared as
            // "store" and the bytes come from getContent().
            boolean operationSuccess = this.validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L, 4, itemExitParms, itemExitProps);
            if (!operationSuccess) {
                // A failed store of a part reports 7162; any other object reports 5025.
                if (this.lobUtil.isPart(this)) {
                    throw new DKException(DKMessageICM.getMessage(7162), 7162);
                }
                throw new DKException(DKMessageICM.getMessage(5025), 5025);
            }
            else {
                // The post-store exit runs only after a successful store, and before the
                // no-content flag is cleared and the transaction manager is updated.
                PCommonExitEngineICM.exitOpPostStoreContent(this, (short) -1, itemExitParms, itemExitProps, this.logger);
                if (this.resourceMeta.isNoContent()) {
                    this.resourceMeta.setNoContent(false);
                }
                // The transaction manager is told of the object only after the RM has accepted it.
                this.getTxManager().updateObjectData(this);
            }
        }
        catch (Exception e) {
            if (e instanceof DKException) {
                throw (DKException)e;
            }
            this.logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("- DKLobICM.storeResource(): ").append(this).toString());
        }
    }
}
