package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKStorageManageInfoICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * Abstract base class that holds the elements common to the CRUD
 * operations on DDOs.
 * This includes utility interfaces and database access methods that are
 * invoked by the operations on the different DDO types.
 */
public abstract class dkAbstractItemCRUDICM implements DKConstantICM,
        DKMessageIdICM {

    protected DKDatastoreICM dsICM = null;

    protected DKDatastoreDefICM dsDefICM = null;

    protected PDatastoreDefExtICM dsExtICM = null;

    private boolean fdebug = true;

    protected java.sql.Connection conn = null;

    protected PConnectHandleICM icmHandle = null;

    protected PTxManagerICM txMgr = null;

    protected PLinkCRUDICM linkCRUD = null; // reference to linkCRUD class

    protected java.util.Vector vChildCollection = null; // child collections whose
                                                        // tracking is reset

    private java.util.Hashtable aclNames = new java.util.Hashtable(); // hashtable with

    // aclcode/aclname pair

    protected dkLog logger = new PLogAccessorICM(dsICM, dkAbstractItemCRUDICM.class.getName()).getLogger();

    private String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

    /**
     * Shared by trace calls. Whoever appends must call setLength(0) after logging so the next
     * trace starts empty.
     */
    protected StringBuffer trcBuf = new StringBuffer();

    private static final String copyright = "\n\n"
            + "Licensed Materials - Property of IBM\n"
            + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private static final String SYSTEMROOTATTRIBUTES = "SysRootAttrs";

    private static final String SYSTEMCHILDATTRIBUTES = "SysChildAttrs";

    private static final int ICM_ORA_NO_DATA_FOUND = 1403;

    private static final int ICM_DB2_NO_DATA_FOUND = 100;

    /**
     * Static, so each constructor call sets it for every instance and for the static
     * throwException. It stays 0 until an instance is built. The branches treat 0 as DB2 and 1 as
     * Oracle.
     */
    private static int ICMDBType = 0;

    private static final String DKSTORAGEMANAGEINFOICM = "DKStorageManageInfoICM";

    protected static final int ICM_STRUCT_COMPTYPEINFO = 1018;

    protected static final int ICM_STRUCT_COMPONENT = 1014;

    protected static final int ICM_STRUCT_ATTRIBUTE = 1003;

    protected static final int ICM_STRUCT_CHILDTYPE = 1013;

    // Stored procedure return codes for record item errors
    protected static final int DK_ICM_RC_RECORD_ITEM_CRUD_ERROR = -438;

    /**
     * These three are matched against DB2ReturnCode in throwException on Oracle. The DB2 codes
     * below are matched against DB2ReasonCode when the return code is -438.
     */
    protected static final int DK_ICM_RC_RECORD_ITEM_UPDATE_ERROR_ORACLE = 20801;

    protected static final int DK_ICM_RC_RECORD_ITEM_IMPORT_ERROR_ORACLE = 20802;

    protected static final int DK_ICM_RC_RECORD_ITEM_DELETE_ERROR_ORACLE = 20803;

    protected static final int DK_ICM_DB2_UPDATE_RECORD_ERROR = 88001;

    protected static final int DK_ICM_DB2_IMPORT_RECORD_ERROR = 88002;

    protected static final int DK_ICM_DB2_DELETE_RECORD_ERROR = 88003;

    protected static final int DK_ICM_ORACLE_CUD_RECORD_ERROR = 72000;

    /**
     * Creates the CRUD helper for the given datastore and transaction manager.
     */
    public dkAbstractItemCRUDICM(dkDatastore dsOIS, PTxManagerICM txManager)
            throws com.ibm.mm.sdk.common.DKUsageError,
            com.ibm.mm.sdk.common.DKException,
            java.lang.Exception {
        // Both arguments are required, and either being null gives message 385. dsOIS must be a
        // DKDatastoreICM, since it is cast without a check.
        if (txManager == null || dsOIS == null)
            throw new com.ibm.mm.sdk.common.DKUsageError(
                    DKMessage.getMessage(385), 385);
        dsICM = (DKDatastoreICM) dsOIS;
        dsDefICM = (DKDatastoreDefICM) dsOIS.datastoreDef();
        dsExtICM = (PDatastoreDefExtICM) dsOIS
                .getExtension("PDatastoreDefImpICM");
        icmHandle = (PConnectHandleICM) dsICM.handle("DSICM").handle();
        // Overwrites the static ICMDBType shared by all instances.
        ICMDBType = icmHandle.getDBType();
        this.txMgr = txManager;
        linkCRUD = new PLinkCRUDICM(dsICM, false, txMgr);
        vChildCollection = new java.util.Vector();
        // Replaces the logger built during field initialisation, when dsICM was still null, with
        // one bound to this datastore.
        logger = new PLogAccessorICM(dsOIS, dkAbstractItemCRUDICM.class.getName()).getLogger();
    }

    // ##################################
    // Methods for dkDDO Management ##
    // ##################################

    /*
     * Clears every child collection and sets its tracking value.
     */
    protected void clearAndSetChildCollectionTracking(boolean trackValue)
            throws DKUsageError {
        com.ibm.mm.sdk.common.DKChildCollection myCollection = null;

        // Collections stay registered in vChildCollection; only their item lists are cleared.
        for (int i = 0; i < vChildCollection.size(); i++) {

            myCollection = (com.ibm.mm.sdk.common.DKChildCollection) vChildCollection
                    .get(i);

            // Clear the child collection
            myCollection.deleteItemList();

            // Set the right tracking value
            myCollection.setTracking(trackValue);
        } // end of for loop for ddo child

    } // end of clearAndSetChildCollectionTracking(boolean trackValue)

    /*
     * For each DDO on the Vector, resets the data changed and property
     * changed fields.
     */
    protected void resetDataChangedFieldInDDOs(java.util.Vector vDDO)
            throws DKUsageError {
    	
    	if (logger.isEnabled_trace_entry_exit()) {
    		logger.trace_entry_exit(dsICM + " + "+ "dkAbstractItemCRUD::resetDataChangedFieldInDDOs");
    	}

        com.ibm.mm.sdk.common.DKDDO currentDDO;

        for (int i = 0; i < vDDO.size(); i++) {
            // Every element must be a DKDDO. Both the data and the property change flags are
            // reset.
            currentDDO = (com.ibm.mm.sdk.common.DKDDO) vDDO.get(i);
            currentDDO.resetDataChanged();
            currentDDO.resetPropertyChanged();
        } // end of for loop for ddo part

        if (logger.isEnabled_trace_entry_exit()) {
    		logger.trace_entry_exit(dsICM + " - "+ "dkAbstractItemCRUD::resetDataChangedFieldInDDOs");
    	}

    }

    /*
     * This routine clears the part reference list in the current DDO and sets
     * part tracking to true
     */
    public void clearPartList(DKDDO ddo)
            throws DKUsageError,
            Exception {
    	
    	if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM + " + "+ "PPartStructICM::clearPartList");
        }

        if (logger.isEnabled_trace()) {
        	trcBuf.append(" DDO : ").append(ddo);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        DKParts parts = null;
        DKLobICM partDDO = null;

        // dataId is 0 when the DDO has no DKParts attribute, and only a positive id is processed.
        short id = ddo.dataId("DKParts");

        // If ddo does not have parts, return
        if (id > 0) {
            // Initialize the part attribute
            parts = (DKParts) ddo.getData(id);
            if (parts != null) {
                // The list is emptied before tracking is switched on, so tracking starts from an
                // empty list.
                parts.deleteItemList();

                parts.setTracking(true);

                // Turn reference changed flag off in every part ddo
                com.ibm.mm.sdk.common.dkIterator iter = parts.createIterator();
                while (iter.more()) {
                    // Every part must be a DKLobICM carrying a DKStorageManageInfoICM extension,
                    // or the cast or the setChangeFlag call fails.
                    partDDO = (DKLobICM) iter.next();
                    partDDO.resetDataChanged();

                    partDDO.setContentChanged(false);

                    // Parts without content have nothing to merge
                    if (partDDO.getContent() != null) {
                        mergeHeaderAndTrailerToContent(partDDO);
                    }

                    DKStorageManageInfoICM storageManageInfo = (DKStorageManageInfoICM) partDDO
                            .getExtension(DKSTORAGEMANAGEINFOICM);
                    storageManageInfo.setChangeFlag(false);
                } // end of while (iter.more())

            }
        } // end of if(id > 0)
        
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM + " - "+ "PPartStructICM::clearPartList");
        }

    } // end of clearPartList(DKDDO ddo)

    /**
     * Folds the resource's header and trailer bytes into its data, so the data holds header,
     * content and trailer in that order. Example: a 10-byte header, 100 bytes of content and a
     * 5-byte trailer give a 115-byte buffer, with content at offset 10 and trailer at offset 110.
     * Does nothing when both header and trailer are null or empty.
     */
    private void mergeHeaderAndTrailerToContent(DKLobICM partDDO)
            throws DKException,
            Exception {

        PLobResourceICM lob = partDDO.getResourceObject();
        int headerLen = lob.getHeader() == null ? 0 : lob.getHeader().length;
        int trailerLen = lob.getTrailer() == null ? 0 : lob.getTrailer().length;

        if (headerLen > 0 || trailerLen > 0) {
            // The buffer is sized from lengthInMemory, while the trailer offset uses
            // getData().length. The two must agree for the copies to fit.
            long totalLength = headerLen + trailerLen + partDDO.lengthInMemory();

            byte[] headerBuf = lob.getHeader();
            byte[] contentBuf = lob.getData();
            byte[] trailerBuf = lob.getTrailer();

            byte[] mergeBuf = new byte[(int) totalLength];

            if (headerBuf != null) {
                System.arraycopy(headerBuf, 0, mergeBuf, 0, headerLen);
            }

            if (contentBuf != null) {
                System.arraycopy(contentBuf, 0, mergeBuf, headerLen, contentBuf.length);
            }

            if (trailerBuf != null) {
                System.arraycopy(trailerBuf, 0, mergeBuf, headerLen + contentBuf.length,
                        trailerLen);
            }

            lob.setData(mergeBuf);
            // The data is marked unchanged and header and trailer are cleared, so the merge does
            // not count as an edit and a second call finds nothing to merge.
            lob.clearDataChanged();
            lob.setHeader(null);
            lob.setTrailer(null);
        }

    }

    /*
     * This routine returns a Parts object from a current DDO object
     */
    private DKParts getParts(DKDDO ddo)
            throws Exception {
    	if (logger.isEnabled_trace_entry_exit()) {
    		logger.trace_entry_exit(dsICM + " + "+ "PPartStructICM::getParts");
    	}

        if (logger.isEnabled_trace()) {
        	logger.trace("DDO : " + ddo.toString());
        }

        DKParts parts = null;

        // Returns null both when the attribute is absent and when the collection is empty. A
        // present attribute holding null is an error (message 303).
        short id = ddo.dataId("DKParts");

        // If ddo does not have parts, return
        if (id == 0) {
            return null;
        } else {
            parts = (DKParts) ddo.getData(id);
            if (parts == null) {
                logger.error("dkAbstractItemCRUDICM::getParts()--> the value of DK_CM_DKPARTS cannot be NULL.The part collection cannot be set to NULL");
                throw new DKException(DKMessage.getMessage(303));
            }

            if (parts.cardinality() == 0) {
                return null;
            }
        }

        if (logger.isEnabled_trace_entry_exit()) {
    		logger.trace_entry_exit(dsICM + " - "+ "PPartStructICM::getParts");
    	}

        return parts;
    } // end of getParts(DKDDO ddo)

    /**
     * @param ddo
     *            item DDO
     * @return true if it has outgoing link references, false otherwise
     */
    protected boolean ddoHasLinks(DKDDO ddo) {
        Boolean linksExist = new Boolean(false);
        int propId = 0;
        try {
            // A missing islinked property, or any exception while reading it, counts as no links.
            propId = ddo.propertyId("islinked");
            if (propId != 0)
                // getProperty always returns a Boolean object
                linksExist = (Boolean) ddo.getProperty((short) propId);
        } catch (Exception toBeHandled) {
            return false;
        }
        return linksExist.booleanValue();
    }

    /**
     * Runs the given stored procedure through the datastore.
     * 
     * @param sp
     *            stored procedure parameter
     */
    protected void executeCallableStatement(PSpParmICM sp)
            throws Exception {
        dsICM.callSP(sp);
    }

    /**
     * Returns the message text for a stored procedure return code.
     * 
     * @param data
     *            stored procedure return code
     * @return String object that holds the error message string
     */
    protected static String getErrorMessageICM(int data) {

        int rc = getErrorMessageIdICM(data);
        // 3601 is the fallback id, so an unmapped code gets its text from DKMessageLS keyed by the
        // raw code instead of an ICM message.
        if (rc == 3601)
            return DKMessageLS.getMessage(data);
        else
            return DKMessageICM.getMessage(rc, data);
    }

    /**
     * Converts a stored procedure return code to the matching ICM message id.
     * 
     * @param data
     *            stored procedure return code
     * @return ICM message id
     */
    protected static int getErrorMessageIdICM(int data) {
        int messageID = 0;
        // Several codes share an id: 7008 and 7023 give 3609, 7013 and 7025 give 3614, 7020 and
        // 7978 give 3621. Within a range the id follows the code, e.g. 7001 gives 3602 and 7022
        // gives 3623, and 7100 gives 3634 and 7124 gives 3658. Each range has its own offset,
        // though, and codes such as 7000, 7024 or 7162 do not follow it. New codes must be added
        // as explicit cases.
        switch (data) {
            case 7000:
                messageID = 3743;
                break;
            case 7001:
                messageID = 3602;
                break;
            case 7002:
                messageID = 3603;
                break;
            case 7003:
                messageID = 3604;
                break;
            case 7004:
                messageID = 3605;
                break;
            case 7005:
                messageID = 3606;
                break;
            case 7006:
                messageID = 3607;
                break;
            case 7007:
                messageID = 3608;
                break;
            case 7008:
                messageID = 3609;
                break;
            case 7009:
                messageID = 3610;
                break;
            case 7010:
                messageID = 3611;
                break;
            case 7011:
                messageID = 3612;
                break;
            case 7012:
                messageID = 3613;
                break;
            case 7013:
                messageID = 3614;
                break;
            case 7014:
                messageID = 3615;
                break;
            case 7015:
                messageID = 3616;
                break;
            case 7016:
                messageID = 3617;
                break;
            case 7017:
                messageID = 3618;
                break;
            case 7018:
                messageID = 3619;
                break;
            case 7019:
                messageID = 3620;
                break;
            case 7020:
                messageID = 3621;
                break;
            case 7021:
                messageID = 3622;
                break;
            case 7022:
                messageID = 3623;
                break;
            case 7023:
                messageID = 3609;
                break;
            case 7024:
                messageID = 3631;
                break;
            case 7025:
                messageID = 3614;
                break;
            case 7100:
                messageID = 3634;
                break;
            case 7101:
                messageID = 3635;
                break;
            case 7102:
                messageID = 3636;
                break;
            case 7103:
                messageID = 3637;
                break;
            case 7104:
                messageID = 3638;
                break;
            case 7108:
                messageID = 3642;
                break;
            case 7109:
                messageID = 3643;
                break;
            case 7112:
                messageID = 3646;
                break;
            case 7117:
                messageID = 3651;
                break;
            case 7120:
                messageID = 3654;
                break;
            case 7121:
                messageID = 3655;
                break;
            case 7123:
                messageID = 3657;
                break;
            case 7124:
                messageID = 3658;
                break;
            case 7162:
                messageID = 5260;
                break;
            case 7200:
                messageID = 3673;
                break;
            case 7205:
                messageID = 3678;
                break;
            case 7207:
                messageID = 3680;
                break;
            case 7208:
                messageID = 3681;
                break;
            case 7209:
                messageID = 3682;
                break;
            case 7215:
                messageID = 3688;
                break;
            case 7250:
                messageID = 3696;
                break;
            case 7251:
                messageID = 3697;
                break;
            case 7252:
                messageID = 3698;
                break;
            case 7253:
                messageID = 3699;
                break;
            case 7400:
                messageID = 3624;
                break;
            case 7402:
                messageID = 3626;
                break;
            case 7403:
                messageID = 3627;
                break;

            // Retrieve destination list error code
            case 7419:
                messageID = 5060;
                break;

            case 7978:
                messageID = 3621;
                break;
            // any other code maps to the generic message
            default:
                messageID = 3601;
                break;
        }

        return messageID;
    }

    /**
     * creates a string that has the status from the Life Sciences component
     * and the SQL return code and state
     * 
     * @return formatted String object
     */
    protected static String packageErrorStateICM(int lsReturnCode,
            int lsReasonCode, int dbReturnCode,
            int dbReasonCode) {
        // Returns an empty string when both return codes are 0, even if a reason code is set.
        // Reason and SQL fields appear only when non-zero, e.g. (7001, 0, -803, 0) gives "[LS RC =
        // 7001, SQL RC = -803]".
        if (lsReturnCode == 0 && dbReturnCode == 0)
            return "";
        else {
            StringBuffer sb = new StringBuffer();

            sb.append('[');
            sb.append("LS RC = ").append(lsReturnCode);
            sb.append(lsReasonCode != 0 ? ", LS reasonCode = " + lsReasonCode : "");
            sb.append(dbReturnCode != 0 ? ", SQL RC = " + dbReturnCode : "");
            sb.append(dbReasonCode != 0 ? ", SQL state = " + dbReasonCode : "");
            sb.append(']');

            return sb.toString();
        }
    }

    /**
     * creates a string that has all the stored procedure error state
     * information
     * 
     * @param args
     *            stored procedure object
     * @return formatted String object
     */
    protected static String packageErrorStateICM(PSpParmICM args) {

        return args.getState();

    }

    /**
     * creates a string that has all the stored procedure error state
     * information and throws the appropriate exception
     */
    protected static void throwException(int data,
            int lifeSciencesReasonCode,
            int DB2ReturnCode,
            int DB2ReasonCode)
            throws com.ibm.mm.sdk.common.DKDataObjectNotFound,
            com.ibm.mm.sdk.common.DKDataObjectAlreadyExists,
            com.ibm.mm.sdk.common.DKSizeOutOfBoundsException,
            com.ibm.mm.sdk.common.DKUsageError {

        String primeKeyMessage = getErrorMessageICM(data);
        int errorID = getErrorMessageIdICM(data);
        // data also serves as the Life Sciences return code in the state string.
        String errorState = packageErrorStateICM(data, lifeSciencesReasonCode,
                DB2ReturnCode,
                DB2ReasonCode);

        // Return code 7981 is checked before any SQL code, so it always yields message 5247
        // whatever the database reported.
        if (data == 7981)
            throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM
                    .getMessage(5247, data), 
            		5247, errorState, data);

        // duplicate errors
        if (ICMDBType == 1 && DB2ReturnCode == 1) {
            // On Oracle error number 1 is a unique-constraint violation, and on DB2 SQL code -803
            // is a duplicate key. Both become DKDataObjectAlreadyExists.
            throw new com.ibm.mm.sdk.common.DKDataObjectAlreadyExists(primeKeyMessage,
                    errorID, errorState, data);
        } else if (ICMDBType == 0 && DB2ReturnCode == -803) {
            throw new com.ibm.mm.sdk.common.DKDataObjectAlreadyExists(primeKeyMessage,
                    errorID, errorState, data);
        } else {
            switch (DB2ReturnCode) {

                //
                // Value exceeds the size range ----- -433
                //
                case -433:
                    throw new com.ibm.mm.sdk.common.DKSizeOutOfBoundsException(
                            primeKeyMessage, errorID, errorState, data);

                    //
                    // SQL Return Code ----- -180
                    //
                case -180:
                    throw new com.ibm.mm.sdk.common.DKUsageError(
                            DKMessageICM.getMessage(5176),
                            5176, errorState, data);

                    //
                    // Item No Data Found ----- 1403/100
                    //
                case ICM_DB2_NO_DATA_FOUND:
                // 100 and 1403 both mean no data found, whichever database type is set.
                case ICM_ORA_NO_DATA_FOUND:

                    throw new com.ibm.mm.sdk.common.DKDataObjectNotFound(primeKeyMessage,
                            errorID, errorState, data);

                    //
                    // Three DB2 Error Code that is related to ICM SP ----
                    //
                case DK_ICM_RC_RECORD_ITEM_CRUD_ERROR:
                    // The cases from here have no break. A reason code not listed falls through to
                    // the next case label and its database-type check, and otherwise ends at
                    // default.
                    if (ICMDBType == 0) {
                        switch (DB2ReasonCode) {
                            case DK_ICM_DB2_UPDATE_RECORD_ERROR:
                                throw new DKUsageError(DKMessageICM
                                        .getMessage(7242, data), 
                                		7242, errorState, data);

                            case DK_ICM_DB2_IMPORT_RECORD_ERROR:
                                throw new DKUsageError(DKMessageICM
                                        .getMessage(7243, data), 
                                		7243, errorState, data);

                            case DK_ICM_DB2_DELETE_RECORD_ERROR:
                                throw new DKUsageError(DKMessageICM
                                        .getMessage(7244, data), 
                                		7244, errorState, data);
                        }
                    }

                    //
                    // Three Oracle Error Code that is related to ICM SP ---
                    //
                case DK_ICM_RC_RECORD_ITEM_UPDATE_ERROR_ORACLE:
                    // Throws only on Oracle (type 1). On DB2, control continues into the next
                    // case.
                    if (ICMDBType == 1) {
                        throw new DKUsageError(DKMessageICM
                                .getMessage(7242, data),
                                7242,
                                errorState,
                                data);
                    }
                case DK_ICM_RC_RECORD_ITEM_IMPORT_ERROR_ORACLE:
                    if (ICMDBType == 1) {
                        throw new DKUsageError(DKMessageICM
                                .getMessage(7243, data),
                                7243,
                                errorState,
                                data);
                    }
                case DK_ICM_RC_RECORD_ITEM_DELETE_ERROR_ORACLE:
                    if (ICMDBType == 1) {
                        throw new DKUsageError(DKMessageICM
                                .getMessage(7244, data),
                                7244,
                                errorState,
                                data);
                    }

                // Message text and id come from the return-code table. The SQL codes only go into
                // errorState.
                default:
                    throw new DKUsageError(primeKeyMessage, errorID, errorState,
                            data);
            }
        }
    }

    // Utility methods
    protected DKItemTypeViewDefICM getRootEntity(String entityName)
            throws DKUsageError,
            Exception {
        // Only an item type view is ever returned. A name that is only a component type, root or
        // not, ends in a DKUsageError.
        DKItemTypeViewDefICM rootItemView = null;
        try {
            rootItemView = dsDefICM
                    .retrieveItemTypeView(entityName);
        } catch (com.ibm.mm.sdk.common.DKNotExistException toBeHandled) {
            // it is not an item type, ignore this exception
        } catch (com.ibm.mm.sdk.common.DKException toBeHandled) {
            // it is not an item type, check for component type
            try {
                DKComponentTypeViewDefICM compView = 
                		(DKComponentTypeViewDefICM) dsDefICM
                        .retrieveComponentTypeView(entityName);
                DKLogMessageInserts msgInserts = new DKLogMessageInserts();
                if (!compView.isRoot()) {
                    // it is a non-root component
                    msgInserts.insert(entityName);
                    throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM
                            .getMessage(5233),
                            msgInserts);
                }
            } catch (com.ibm.mm.sdk.common.DKException toBeHandled1) {
                DKLogMessageInserts msgInserts = new DKLogMessageInserts();
                msgInserts.insert(entityName);
                throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM
                        .getMessage(5234),
                        msgInserts);
            }
        }

        // Reached with null when the item type does not exist or the name is a root component
        // type.
        if (rootItemView == null) {
            DKLogMessageInserts msgInserts = new DKLogMessageInserts();
            msgInserts.insert(entityName);
            throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM
                    .getMessage(5234),
                    msgInserts);
        }
        return rootItemView;
    }

    /**
     * Sets PID data within a DDO. If PID object within DDO is null, new DKPID
     * object is created. Otherwise, individual PID fields are updated.
     */
    protected void setPidInDDO(String id, String collectionID,
            int version, String objType, int compID,
            DKDDO ddo)
            throws com.ibm.mm.sdk.common.DKException,
            Exception {
        // An existing PID is reused and every field overwritten. Numbers are stored as decimal
        // strings, e.g. version 3 becomes "3".
        DKPidICM pid = (DKPidICM) ddo.getPidObject();
        if (pid == null) {
            pid = new DKPidICM();
            ddo.setPidObject(pid);
        }
        pid.setItemId(id);
        pid.setComponentId(collectionID);
        pid.setVersionNumber(new Integer(version).toString());
        pid.setObjectType(objType);
        pid.setComponentTypeId(new Integer(compID).toString());
        pid.setDatastoreName(dsICM.datastoreName());
    } // end of setPidInDDO()

    /**
     * Checks whether item type is a resource type. If so, it returns true.
     * Otherwise, returns false.
     */
    protected boolean isResource(DKItemTypeDefICM itemType) {
        boolean isResource = false;
        if (itemType.getClassification() == 1) {
            isResource = true;
        }
        return isResource;
    }

    /**
     * Check if item type view is resource type. If so, it returns true.
     * Otherwise, returns false.
     */
    protected boolean isResource(DKItemTypeViewDefICM itemTypeView) {
        boolean isResource = false;
        if (itemTypeView.getClassification() == 1) {
            isResource = true;
        }
        return isResource;
    }

    /**
     * Checks whether DDO is resource. If so, it returns true. Otherwise, it
     * returns false.
     */
    protected boolean isResourceDDO(DKDDO ddo) {
        boolean isResourceDDO = false;
        // A null ddo is not an instance of DKLobICM, so it gives false.
        if (ddo instanceof com.ibm.mm.sdk.common.DKLobICM) {
            isResourceDDO = true;
        }
        return isResourceDDO;
    }

    /**
     * 
     * @return Connection object of the implicit transaction
     */
    protected java.sql.Connection startImplicitTransaction()
            throws java.lang.Exception {
        return txMgr.startImplicitTx();
    }

    protected void rollbackImplicitTransaction()
            throws java.lang.Exception {
        txMgr.rollbackImplicitTx();
    }

    protected void commitImplicitTransaction()
            throws java.lang.Exception {
        txMgr.commitImplicitTx();
    }

    /**
     * Gets item type for a given DDO. If the object type in its PID is null
     * or empty, exception is thrown.
     * 
     * @param ddo
     *            Item DDO object
     * @return item type in String
     */
    protected String getEntityNameFromDDO(DKDDO ddo) throws DKUsageError {
        String entityName = null;
        // The DDO must carry a DKPidICM. An empty object type is rejected the same as null, with
        // message 389.
        entityName = ((DKPidICM)ddo.getPidObject()).getObjectType();
        
        if ((null == entityName) || (entityName.equals(""))) {
            throw new com.ibm.mm.sdk.common.DKUsageError(
                DKMessage.getMessage(
                389), 
                389);
        }
        return entityName;
    }    
    
    /**
     * Checks whether attribute name belongs to system attributes. If so, it
     * returns true. Otherwise, it returns false.
     */
    protected boolean isSystemAttribute(String attrName) {
        boolean isSysAttr = false;

        // The prefix match is case-sensitive, and attrName must be non-null.
        if (attrName.startsWith(SYSTEMROOTATTRIBUTES)
                || attrName.startsWith(SYSTEMCHILDATTRIBUTES)) {
            isSysAttr = true;
        }

        return isSysAttr;
    }

    /**
     * Checks whether item ID is null. If so, it throws a DKUsageError.
     */
    private void checkItemId(DKPidICM pidObj) throws DKUsageError {
        Object id = pidObj.getItemId();
        checkObject(id);
    }

    /**
     * Checks whether component ID is null. If so, it throws a DKUsageError.
     */
    private void checkComponentId(DKPidICM pidObj) throws DKUsageError {
        Object id = pidObj.getComponentId();
        checkObject(id);
    }

    /**
     * Checks whether version ID is null. If so, it throws a DKUsageError.
     */
    private void checkVersionId(DKPidICM pidObj) throws DKUsageError {
        Object id = pidObj.getVersionNumber();
        checkObject(id);
    }

    /**
     * Checks whether entity name is null. If so, it throws a DKUsageError.
     */
    private void checkEntityName(DKPidICM pidObj) throws DKUsageError {
        Object id = pidObj.getObjectType();
        checkObject(id);
    }

    /**
     * Validates a given PID. If PID contains null value, it throws a DKUsageError.
     */
    private void validatePid(DKPidICM pidObj) throws DKUsageError {
        // Checks run in this order and stop at the first null, each with message 385.
        checkItemId(pidObj);
        checkComponentId(pidObj);
        checkVersionId(pidObj);
        checkEntityName(pidObj);
    }    

    /**
     * Gets item type view ID for a given item type view.
     */
    protected Integer getItemTypeViewID(DKItemTypeViewDefICM itemTypeView)
            throws DKUsageError {
        return new Integer(itemTypeView.getIntId());
    }

    /**
     * Gets component type ID for a given DDO. If it cannot be found, it throws a DKException.
     */
    protected int getComponentTypeId(DKDDO ddo) throws DKUsageError, DKException, Exception {
		// -1 marks "not found" until the end.
		int componentTypeId = -1;

        /*
		 * Check whether PID object is available within DDO. If so, get component type ID.
		 */
		String strCompTypeId = null;
        DKPidICM pid = (DKPidICM) ddo.getPidObject();
        if (pid != null) {
			// The PID value is parsed as a decimal int, and a non-numeric string throws
			// NumberFormatException. A PID that carries the id skips the datastore lookup.
			strCompTypeId = pid.getComponentTypeId();
			if (strCompTypeId != null) {	
				componentTypeId = (new Integer(strCompTypeId)).intValue();
			}
		}

        /*
		 * If component type ID is not found from pid object, it is necessary to get it from data store by
		 * using entity name (original object type).
		 */
		if (componentTypeId == -1) {
			// The fallback uses the DDO's own object type, not the PID's.
			String entityName = ddo.getObjectType();
			if (null == entityName || entityName.equals("")) {
				throw new DKUsageError(DKMessage.getMessage(389),
						389);
			}
			
			DKItemTypeViewDefICM itemTypeView = dsDefICM.retrieveItemTypeView(entityName);
			if (itemTypeView != null)
				componentTypeId = itemTypeView.getComponentTypeId();
		}
	
		// Still -1 means neither the PID nor the item type view supplied an id.
		if (componentTypeId == -1) {
			throw new DKException(DKMessageICM.getMessage(3854),
								  3854);
		}

		return componentTypeId;
	}

    /**
     * Returns semantic type for a given DDO.
     * If the semantic type cannot be read from the DDO, the default value
     * is returned.
     */
	protected int getSemanticType(DKDDO ddo) {
		int semanticTypeId;

		try {
			// 4 is used when the property is absent or unreadable. A present property must hold an
			// Integer.
			short propId = ddo.propertyId("semantic-type");
			if (propId == 0) {
				semanticTypeId = 4;
			} else {
				semanticTypeId = ((java.lang.Integer) ddo.getProperty(propId)).intValue();
			}
		} catch (DKUsageError e) {
			semanticTypeId = 4;
		}

		return semanticTypeId;
	}


    /**
     * Records the name and result of the last operation as a name/value
     * property of the DDO.
     */
    protected void setLastOperationPropertyInDDO(DKDDO ddo, boolean success, String operation)
            throws DKUsageError {
    	com.ibm.mm.sdk.common.DKNVPair dkNVPair = new com.ibm.mm.sdk.common.DKNVPair(null, null);
    	// When the property is new, dkNVPairSet is the same object passed to addProperty, so the
    	// else branch below fills it in.
    	com.ibm.mm.sdk.common.DKNVPair dkNVPairSet = dkNVPair;

    	short propId = ddo.propertyId("last_operation");
    	
    	if (propId == 0) {
    		ddo.addProperty("last_operation", dkNVPair);
    	} else {
    		dkNVPairSet = (DKNVPair) ddo.getProperty(propId);
    	}
    	
    	// Reached only when the property exists but holds null. A fresh pair then replaces it.
    	if (dkNVPairSet == null) {
    		dkNVPairSet = new com.ibm.mm.sdk.common.DKNVPair(null, null);
    		dkNVPairSet.setName(operation);
    		
        	if (success) {
        		dkNVPairSet.setValue("SUCCESS");
        	} else {
        		dkNVPairSet.setValue("FAIL");
        	}
        	
    		ddo.setProperty(propId, dkNVPairSet);
    	} else {
    		dkNVPairSet.setName(operation);
        	
    		if (success) {
        		dkNVPairSet.setValue("SUCCESS");
        	} else {
        		dkNVPairSet.setValue("FAIL");
        	}
    	}
    	
    }

    /**
     * Gets ACL code for a given DDO. It looks up ACL name from DDO and translates it to
     * ACL code using datastore definition object.
     */
    protected Integer getACLCode(DKDDO ddo) throws DKException, Exception {
    	// Returns 0 when the property is missing, names defaultACL in any letter case, is not
    	// found (-1), or reading it raises DKUsageError.
    	int aclcode = 0;

        try {
            short propId = ddo.propertyId("SYSROOTATTRS.ACLCODE");
            if (propId == 0) {
            	aclcode = 0;
            } else {
                // Despite its key, the property holds an ACL name, and it must be non-null here.
                String aclNameTmp = (String) ddo.getProperty(propId);

                if (aclNameTmp.equalsIgnoreCase("defaultACL")) {
                    aclcode = 0;
                } else {
                    aclcode = dsExtICM.retrieveID((short) 13, aclNameTmp);
                }

                if (aclcode == -1) {
                    aclcode = 0;
                }
            }
        } catch (DKUsageError toBeHandled) {
            aclcode = 0;
        }

        return new Integer(aclcode);
    }
    
    
    /**
     * Returns ACL name for an input ACL code.
     */
	protected String getACLName(int aclCode) throws DKException, Exception {
		String aclName = null;

		try {
			// Codes already resolved are served from the aclNames cache without a datastore
			// lookup.
			aclName = (String) aclNames.get(Integer.valueOf(aclCode));
			if (aclName != null) {
				return aclName;
			}

			aclName = dsExtICM.retrieveName((short) 13, aclCode);
			if (aclCode != -1) {
				aclNames.put(Integer.valueOf(aclCode), aclName);
			} else {
				return null;
			}
		} catch (DKUsageError toBeHandled) {
			// A DKUsageError from the lookup gives null rather than an exception.
			return null;
		}

		return aclName;
	}

    /**
     * Sets ACL name into a given DDO for a given ACL code. It looks up ACL name in datastore
     * definition object.
     */
    protected void setACLNameInDDO(DKDDO ddo, int aclCode)
            throws DKException, Exception {
        // The name, which may be null, is stored under the ACLCODE key, matching getACLCode, which
        // reads a name from that key.
        String aclName = getACLName(aclCode);
        
        short propId = ddo.propertyId("SYSROOTATTRS.ACLCODE");
        if (propId == 0) {
            ddo.addProperty("SYSROOTATTRS.ACLCODE", aclName);
        } else {
            ddo.setProperty(propId, aclName);
        }
    }


    /**
     * Sets last changed timestamp in DDO.
     *
     * @param ddo DDO object
     * @param ts last changed timestamp
     * @throws DKException, Exception
     */
	protected void setLastChangedTSPropertyInDDO(DKDDO ddo, java.sql.Timestamp ts) throws DKException, Exception {
    	short propId = ddo.propertyId("SYSROOTATTRS.LASTCHANGEDTS");
        if (propId == 0) {
            ddo.addProperty("SYSROOTATTRS.LASTCHANGEDTS", ts);
        } else {
            ddo.setProperty(propId, ts);
        }
    }

    /**
     * Sets creation timestamp in DDO.
     * 
     * @param ddo DDO object
     * @param ts creation time stamp
     * @throws DKException, Exception
     */
	protected void setCreateTSPropertyInDDO(DKDDO ddo, java.sql.Timestamp ts) throws DKException, Exception {
		short propId = ddo.propertyId("SYSROOTATTRS.CREATETS");
		if (propId == 0) {
			ddo.addProperty("SYSROOTATTRS.CREATETS", ts);
		} else {
			ddo.setProperty(propId, ts);
		}
	}
    
    /**
     * Sets create user ID in DDO.
     */
	protected void setUserIdPropertyInDDO(DKDDO ddo, String userId) throws DKException, Exception {
    	short propId = ddo.propertyId("SYSROOTATTRS.CREATEUSERID");
    	// Surrounding blanks are trimmed, e.g. "user1   " is stored as "user1". null is stored as
    	// is.
    	if (userId != null) {
        	userId = userId.trim();
        }
    	
        if (propId == 0) {        	
            ddo.addProperty("SYSROOTATTRS.CREATEUSERID", userId);
        } else {
            ddo.setProperty(propId, userId);
        }
    }
    
    /**
     * Sets last changed user ID in DDO.
     */
	protected void setLastChangedUserIdPropertyInDDO(DKDDO ddo, String userId) throws DKException, Exception {
    	short propId = ddo.propertyId("SYSROOTATTRS.LASTCHANGEDUSERID");
    	if (userId != null) {
        	userId = userId.trim();
        }
    	
        if (propId == 0) {        	
            ddo.addProperty("SYSROOTATTRS.LASTCHANGEDUSERID", userId);
        } else {
            ddo.setProperty(propId, userId);
        }
    }

    /**
	 * Sets checkout user ID in DDO.
	 */
	protected void setChkOutUserIdPropertyInDDO(DKDDO ddo, String userId) throws DKException, Exception {
		short propId = ddo.propertyId("Checked_Out_UserID");
		if (userId != null) {
			userId = userId.trim();
		}

		if (propId == 0) {
			ddo.addProperty("Checked_Out_UserID", userId);
		} else {
			ddo.setProperty(propId, userId);
		}
	}

    /**
	 * Sets checkout timestamp in DDO.
	 */
    protected void setChkOutTimestampPropertyInDDO(DKDDO ddo, java.sql.Timestamp ts) throws DKException, Exception {
		short propId = ddo.propertyId("Checked_Out_TS");
		if (propId == 0) {
			ddo.addProperty("Checked_Out_TS", ts);
		} else {
			ddo.setProperty(propId, ts);
		}
	}

    /**
     * Sets expiration date in DDO.
     * 
     * @param ddo DDO object
     * @param date expiration date
     */
    protected void setExpDatePropertyInDDO(DKDDO ddo, java.sql.Date date) throws DKException, Exception {
        short propId = ddo.propertyId("SYSROOTATTRS.EXPIRATIONDATE");
        // A null date leaves any existing value untouched. A non-null date is stored wrapped in a
        // DKDate.
        if (propId == 0 && date != null) {        	
            ddo.addProperty("SYSROOTATTRS.EXPIRATIONDATE", new DKDate(date));
        } else if (propId > 0 && date != null) {
            ddo.setProperty(propId, new DKDate(date));
        }
    }
    
    /**
     * Checks whether an object is null. If so, it throws a DKUsageError.
     *
     * @param obj object
     * @throws DKUsageError
     */
    private void checkObject(Object obj) throws DKUsageError {
        if (obj == null) {
            throw new DKUsageError(DKMessage.getMessage(385),
                    385);
        }
    }

    /**
     * @param typeDef
     * @param objType
     * @throws DKUsageError
     */
    protected void checkEntityTypeDef(DKComponentTypeDefICM typeDef, String objType)
            throws DKUsageError {
        // Checked in order: missing definition (400), id -1 (3654), component type id -1 (3642).
        // objType is appended directly after the message text.
        if (typeDef == null) {
            throw new DKUsageError(DKMessage.getMessage(400)
                    + objType, 400);
        } else if (typeDef.getIntId() == -1) {
            throw new DKUsageError(DKMessageICM.getMessage(3654)
                    + objType, 3654);
        } else if (typeDef.getComponentTypeId() == -1) {
            throw new DKUsageError(DKMessageICM
                    .getMessage(3642)
                    + objType, 3642);
        }
    }

} // end of abstract class dkAbstractItemCRUDICM
