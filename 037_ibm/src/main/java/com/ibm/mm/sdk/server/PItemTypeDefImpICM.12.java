package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads item type, item type view, component type and relation definitions through stored
 * procedures. Each public lookup runs inside its own implicit transaction: it commits on success
 * and rolls back on exception.
 */
public class PItemTypeDefImpICM {

    private DKDatastoreICM _ds = null; // The datastore
    private PDatastoreDefCacheICM _defCache = null; // Datastore definition cache
    private PTxManagerICM _txMan = null; // manages implicit transactions
    // for APIs that run internal transactions on behalf of the client
    /**
     * The DKItemTypeDefICM that is being updated.
     * @see #setItemTypeDS
     * @see #getItemTypeDS
     */
    private DKItemTypeDefICM itUpdate = null;
    /**
     * The Hashtable that stores DKComponentTypeDefICM. Allows quick search. Key =
     * component type id
     * @see #getCompTypeFromItemType
     * @see #getCompTypeHashTable
     */
    private Hashtable _hCompUpdate = null;
    private PConnectHandleICM _icmHandle = null;
    /**
     * This field is reassigned from the datastore handle on each call that needs it.
     */
    private Connection _con = null;

    public Object listItemTypeRelationByCaller(int sourceId, int caller,
            int targetId) throws DKException, Exception {
        if (logger.isEnabled_trace()) {
            StringBuffer sbMessage = new StringBuffer()
                    .append("  PItemTypeDefImpICM::listItemTypeRelationByCaller -> ")
                    .append("srcItemTypeID = ").append(sourceId).append(", ")
                    .append("tgtItemTypeID = ").append(targetId).append(", ")
                    .append("caller = ").append(caller);
            logger.trace(sbMessage.toString());
        }

        dkCollection irCollection = null;
        DKItemTypeRelationDefICM irULDS = null;
        String spName = "ICMLISTITEMTYPEREL";
        String statement = new StringBuffer().append("Call ")
                .append(spName).append("(?,?,?,?,?,?,?,?,?,?,?) ").toString();

        CallableStatement stmt = null;
        PSpParmICM spParm = null;
        boolean callSP = false;
        boolean prepStmt = true;
        // Start the implicit transaction
        try {
            _txMan.startImplicitTx();

            _con = (Connection) _ds.handle("ICM")
                    .handle();
            stmt = _con.prepareCall(statement);
            spParm = new PSpParmICM(stmt, _icmHandle, !prepStmt);
            // Source and target item type ids are bound to positions 10 and 11 of the
            // eleven-placeholder call.
            stmt.setInt(10, sourceId);
            stmt.setInt(11, targetId);

            // Execute the stored procedure
            callSP = _ds.callSP(spParm);

            int intCode = spParm.returnCode();
            spParm.extReturnCode();

            // A nonzero SP return code becomes an exception thrown inside the try, so the catch
            // below rolls back the implicit transaction and rethrows it unchanged. 3657 becomes a
            // usage error; every other code becomes a DKException with message 4005. Both carry
            // the SP state and the return code.
            if (intCode != 0) {
                // The finally block closes the statement again; in JDBC, closing an already closed
                // statement has no effect.
                stmt.close();
                String extMsgCode = spParm.getState();

                switch (intCode) {
                // Handle specific known (expected) error codes here
                case 3657: {
                    String err3 = DKMessageICM
                            .getMessage(3657, intCode);
                    DKUsageError ue = new DKUsageError(err3,
                            3657, extMsgCode,
                            intCode);
                    throw ue;
                }
                default:
                    // Handle all unexpected error return codes from the SP here
                    String err4 = DKMessageICM.getMessage(4005, intCode);
                    DKException de = new DKException(err4, 4005,
                            extMsgCode, intCode);
                    throw de;
                }
            } // End OF control after calling SP with rc = failure

            ResultSet rs = null;
            if (callSP) {
                rs = stmt.getResultSet();
                rs.getMetaData().getColumnCount();
                // Any caller value other than 1, 19 or 20 falls out of this switch; the
                // transaction is then committed below and the method returns null, as it also does
                // when callSP is false.
                switch (caller) {
                case 1: {
                    irCollection = new DKSequentialCollection();
                    // Columns 1 to 7 are source id, target id, RM code, collection code, ACL code,
                    // prefetch collection code and version control. Cases 19 and 20 read the same
                    // layout.
                    while (rs.next()) {
                        irULDS = new DKItemTypeRelationDefICM(_ds);
                        irULDS.setSourceItemTypeID(rs.getInt(1));
                        irULDS.setTargetItemTypeID(rs.getInt(2));
                        irULDS.setDefaultRMCode(rs.getShort(3));
                        irULDS.setDefaultCollCode(rs.getShort(4));
                        irULDS.setDefaultACLCode(rs.getInt(5));
                        irULDS.setDefaultPrefetchCollCode(rs.getShort(6));
                        irULDS.setVersionControl(rs.getShort(7));
                        irCollection.addElement(irULDS);

                    }
                    _txMan.commitImplicitTx();
                    return (dkCollection) irCollection;

                }
                case 19: {
                    // only relations whose source is the given item type
                    irCollection = new DKSequentialCollection();
                    while (rs.next()) {
                        if (sourceId == rs.getInt(1)) {
                            irULDS = new DKItemTypeRelationDefICM(_ds);
                            irULDS.setSourceItemTypeID(rs.getInt(1));
                            irULDS.setTargetItemTypeID(rs.getInt(2));
                            irULDS.setDefaultRMCode(rs.getShort(3));
                            irULDS.setDefaultCollCode(rs.getShort(4));
                            irULDS.setDefaultACLCode(rs.getInt(5));
                            irULDS.setDefaultPrefetchCollCode(rs.getShort(6));
                            irULDS.setVersionControl(rs.getShort(7));
                            irCollection.addElement(irULDS);
                        }
                    }
                    _txMan.commitImplicitTx();
                    return (dkCollection) irCollection;
                }
                // Case 20 returns a single relation, not a collection. If several rows match both
                // ids, the last one read wins; if none match, the result is null.
                case 20: {
                    irULDS = null;
                    while (rs.next()) {
                        if (rs.getInt(1) == sourceId
                                && rs.getInt(2) == targetId) {
                            irULDS = new DKItemTypeRelationDefICM(_ds);
                            irULDS.setSourceItemTypeID(rs.getInt(1));
                            irULDS.setTargetItemTypeID(rs.getInt(2));
                            irULDS.setDefaultRMCode(rs.getShort(3));
                            irULDS.setDefaultCollCode(rs.getShort(4));
                            irULDS.setDefaultACLCode(rs.getInt(5));
                            irULDS.setDefaultPrefetchCollCode(rs.getShort(6));
                            irULDS.setVersionControl(rs.getShort(7));

                        }

                    }
                    _txMan.commitImplicitTx();
                    return irULDS;
                }

                }

            } // End of execute stored procedure
            _txMan.commitImplicitTx();

        }

        catch (Exception e) {
            rollbackImplicitTransaction();
            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception se1) {
            }
        }
        return null;
    }

    private void rollbackImplicitTransaction() throws Exception {
        _txMan.rollbackImplicitTx();
    }

    /**
     * Turning autocommit off means work on the connection ends only through an explicit commit or
     * rollback.
     */
    private void prepareConnection() throws Exception {
        _con = (Connection) _ds.handle("ICM").handle();
        boolean autoCommit = false;
        _con.setAutoCommit(autoCommit);
    }

    private void startImplicitTransaction() throws Exception {
        _txMan.startImplicitTx();
    }

    private void commitImplicitTransaction() throws Exception {
        _txMan.commitImplicitTx();
    }

    /**
     * The table is built only on the first call, from compType. Later calls ignore compType and
     * look the id up among the component type ids already cached. Returns null for an id not in
     * the tree.
     */
    private DKComponentTypeDefICM getCompTypeFromItemType(
            DKComponentTypeDefICM compType, int itemTypeId) throws DKException,
            Exception, DKUsageError {
        if (_hCompUpdate == null) {
            getCompTypeHashTable(compType);
        }
        DKComponentTypeDefICM result = (DKComponentTypeDefICM) _hCompUpdate
                .get(new Integer(itemTypeId));
        return result;
    }

    /**
     * This fills _hCompUpdate depth-first with compTypeDef and all of its sub-entities, keyed by
     * component type id. A repeated id overwrites the earlier entry. It returns null whenever
     * compTypeDef has no sub-entities, even though the table has been filled, so only the side
     * effect can be relied on.
     */
    private Hashtable getCompTypeHashTable(DKComponentTypeDefICM compTypeDef)
            throws DKException, Exception, DKUsageError {
        if (_hCompUpdate == null) {
            _hCompUpdate = new Hashtable();
            // Add self to cache
            _hCompUpdate.put(
                    new Integer(compTypeDef.getComponentTypeId()),
                    compTypeDef);
        }

        if (!compTypeDef.hasSubEntities()) {
            return null;
        }

        Vector subEntities = compTypeDef.getSubEntitiesFromMemory();
        if ((subEntities == null) || (subEntities.size() == 0)) {
            return null;
        }

        for (int i = 0; i < subEntities.size(); i++) {
            DKComponentTypeDefICM element = (DKComponentTypeDefICM) subEntities
                    .elementAt(i);
            // put the sub-component type into the cache
            _hCompUpdate.put(new Integer(element.getComponentTypeId()), element);
            // recurse into the lower-level component types
            getCompTypeHashTable(element);
        }
        return _hCompUpdate;
    }

    public String[] listItemTypeNames(int dkFilter) throws DKException,
            Exception, DKUsageError {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::listItemTypeNames");
        }

        // List cache
        Vector names = new Vector();

        Statement statement = null;
        ResultSet resultSet = null;

        String itemName = "";
        int itemID = -1;
        short dkObjectType = 0;
        int spType = 2;
        try {
            startImplicitTransaction();

            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) spType, -1);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);
            // Stored procedure has already been executed, get results
            resultSet = statement.getResultSet();

            while (resultSet.next()) {

                itemID = resultSet.getInt(3);
                dkObjectType = resultSet.getShort(4);

                // Filter 2 keeps every row, 3 keeps ids below 1000, and 4 keeps object type 3. Any
                // other value keeps ids of 1000 and above.
                switch (dkFilter) {
                case 2:
                    // every item type
                    itemName = resultSet.getString(1);
                    names.addElement(new String(itemName));
                    break;

                case 3:

                    if (itemID < 1000) {
                        itemName = resultSet.getString(1);
                        names.addElement(new String(itemName));
                    }
                    break;

                case 4:

                    if (dkObjectType == 3) {
                        itemName = resultSet.getString(1);
                        names.addElement(new String(itemName));
                    }
                    break;
                default:

                    if (itemID >= 1000) {
                        itemName = resultSet.getString(1);
                        names.addElement(new String(itemName));
                    }
                }
            }
            commitImplicitTransaction();
        }

        catch (DKException e) {
            rollbackImplicitTransaction();
            if (e instanceof DKException) {
                throw e;

            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());

            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }
        int size = names.size();
        String[] itemTypes = new String[size];

        // Copies back to front but keeps the original order: for 3 names, indexes 2, 1 and 0 are
        // filled from the same indexes.
        while (--size >= 0) {
            itemTypes[size] = (String) names.elementAt(size);
        }
        names.clear();

        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::listItemTypeNames");
        }

        return itemTypes;
    }

    public String[] listItemTypeViewNames(int itemTypeViewFilter)
            throws DKException, Exception, DKUsageError {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::listItemTypeViewNames");
        }

        // Collect list info into a Vector temporarily
        Vector viewNames = new Vector();
        Statement statement = null;
        ResultSet resultSet = null;

        int spType = 66;

        try {
            startImplicitTransaction();

            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) spType, -1);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);
            // Stored procedure has already been executed, get results
            resultSet = statement.getResultSet();

            String itemViewName = "";
            short dkObjectType = 0;
            int itemTypeId = 0;

            // Remember annotation item type ids in the cursor, so we don't
            // have to fetch them again later
            int annoItemTypeId = 0;
            Vector annoItemTypeIdVector = new Vector();
            // Cycle through, passing along and remembering annotation IT ids
            while (resultSet.next()) {
                annoItemTypeId = resultSet.getInt(3);

                // keep the ids of item types with object type 3
                dkObjectType = resultSet.getShort(4);
                if (dkObjectType == 3) {
                    annoItemTypeIdVector.addElement(new Integer(annoItemTypeId));
                }

            }
            // Move on to get itemtype view names

            statement.getMoreResults(); // advance to the next result set
            resultSet = statement.getResultSet();

            int itviewID = 0;
            boolean itviewAnno = false;
            while (resultSet.next()) {

                itviewID = resultSet.getInt(1);
                itemTypeId = resultSet.getInt(2);
                // The name is looked up in the definition cache by the item type id in column 2,
                // so views of one item type share a name. The case-insensitive check below keeps
                // only the first spelling seen.
                itemViewName = _defCache.retrieveName(
                        (short) 18, itemTypeId);

                switch (itemTypeViewFilter) {

                case 1:
                    if (itemTypeId >= 1000) {
                        if (nameIsUnique(itemViewName, viewNames)) {
                            viewNames.addElement(itemViewName);
                        }
                    }
                    break;

                case 3:
                    if (itemTypeId < 1000) {

                        if (nameIsUnique(itemViewName, viewNames)) {
                            viewNames.addElement(itemViewName);
                        }
                    }
                    break;
                case 4:

                    // This compares the view id in column 1 against the item type ids collected
                    // from the first result set.
                    itviewAnno = findIdInVector(itviewID, annoItemTypeIdVector);

                    if (itviewAnno == true) {

                        if (nameIsUnique(itemViewName, viewNames)) {
                            viewNames.addElement(itemViewName);
                        }
                    }

                    break;

                case 2:

                    if (nameIsUnique(itemViewName, viewNames)) {

                        viewNames.addElement(itemViewName);
                    }

                    break;
                // Any filter other than 1 to 4 throws usage error 303. A filter that matches no
                // rows still returns an empty array.
                default:
                    StringBuffer sb = new StringBuffer();
                    // Set up the exception string
                    sb.append(DKMessage.getMessage(303));
                    sb.append(" PItemTypeDefImpICM::listItmeTypeViewNames ");
                    throw new DKUsageError(
                            sb.toString(),
                            303);
                }

            }
            commitImplicitTransaction();
        }

        catch (DKException e) {
            rollbackImplicitTransaction();
            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }
        int size = viewNames.size();
        String[] itemTypesViews = new String[size];

        while (--size >= 0) {
            itemTypesViews[size] = (String) viewNames.elementAt(size);
        }

        if (viewNames != null) {
            viewNames.clear();
        }
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::listItemTypeViewNames");
        }

        return itemTypesViews;
    }

    // Find int in vector
    private boolean findIdInVector(int searchInt, Vector searchVector) {
        int count = searchVector.size();

        for (int i = 0; i < count; i++) {
            int compVal = ((Integer) searchVector.elementAt(i)).intValue();
            if (compVal == searchInt) {
                return true;
            }
        }
        return false;
    }

    // Check that the name is not yet in the vector (case-insensitive)
    private boolean nameIsUnique(String name, Vector vector) {
        int count = vector.size();
        String tmpName = null;
        for (int i = 0; i < count; i++) {
            tmpName = (String) vector.elementAt(i);
            if (name.equalsIgnoreCase(tmpName)) {
                return false;
            }
        }
        // Name not found
        return true;
    }

    int getItemTypeIdFromItemTypeViewId(int iviewId) throws DKException,
            Exception {
        // Obtain item type ids arrays from item type view id
        int iTypeId = -1;
        int iTypeIds[] = getItemTypeIdFromITViewCursor(-1, iviewId);

        // An array comes back whenever the SP yields a result set. A view id that is not found
        // therefore gives 0, not -1. -1 is returned only when there is no result set.
        if (iTypeIds != null) {
            iTypeId = iTypeIds[0];
        }
        return iTypeId;
    }

    /**
     * With iviewId > 0, returns {column 1} from the first row whose column 2 equals iviewId, or
     * {0} if no row matches. Otherwise returns {column 1, column 2} from the first row whose
     * column 3 equals itypeId, or {0, 0}. Returns null when no statement or result set came back.
     */
    int[] getItemTypeIdFromITViewCursor(int itypeId, int iviewId)
            throws DKException, Exception {

        int itemTypeIdArray[] = null;
        int procId = 0;

        // allocate a result set
        ResultSet resultSet = null;
        Statement statement = null;

        boolean gotResult = false;

        try {
            startImplicitTransaction();

            procId = 64;

            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) procId, -1);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);

            if (statement != null) {
                resultSet = statement.getResultSet();
                if (resultSet != null) {
                    if (iviewId > 0) {
                        // Have Item Type View ID -- need to look it up
                        itemTypeIdArray = new int[1];
                        while (!gotResult && resultSet.next()) {
                            int testTypeId = resultSet.getInt(1);
                            if (resultSet.getInt(2) == iviewId) {
                                // Get Item Type ID
                                itemTypeIdArray[0] = testTypeId;
                                gotResult = true;
                            }
                        }
                    } else {
                        // Don't have Item Type View ID -- look up by Item Type ID
                        boolean foundItemTypeId = false;

                        itemTypeIdArray = new int[2];
                        while ((!foundItemTypeId) && (resultSet.next())) {
                            int firstId = resultSet.getInt(1);
                            int secondId = resultSet.getInt(2);
                            if (resultSet.getInt(3) == itypeId) {
                                // Keep the first two columns of the matching row
                                foundItemTypeId = true;
                                itemTypeIdArray[0] = firstId;
                                itemTypeIdArray[1] = secondId;
                            }
                        }
                    }
                }

            }
            commitImplicitTransaction();
        } catch (DKException e) {
            rollbackImplicitTransaction();

            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }
        return itemTypeIdArray;
    }

    /**
     * The name takes precedence: icompTypeId is used only when iitemTypeName is null. Returns -1
     * when no row matches.
     */
    int getItemTypeIdFromCompIdOrName(int icompTypeId, String iitemTypeName)
            throws DKException, Exception {
        int procId = 0;
        int itemTypeId = -1;

        // allocate a result set and statement

        ResultSet resultSet = null;
        Statement statement = null;

        try {
            startImplicitTransaction();

            procId = 4;

            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) procId,
                    itemTypeId);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);

            if (statement != null) {
                resultSet = statement.getResultSet();
                if (resultSet != null) {
                    if (iitemTypeName != null) {
                        // Have item type name -- look up Item Type ID
                        while (resultSet.next()) {
                            // Column 1 is trimmed so trailing blanks in it do not block a match;
                            // the comparison itself is case-sensitive.
                            String testName = resultSet.getString(1).trim();
                            int testId = resultSet.getInt(4);
                            if (iitemTypeName.equals(testName)) {
                                // Found matching item type name
                                itemTypeId = testId;
                                break;
                            }
                        }
                    } else {
                        // Don't have item type name -- look up from Component
                        // Type ID
                        while (resultSet.next()) {
                            int lastCompId = resultSet.getInt(3);
                            int testId = resultSet.getInt(4);
                            if (lastCompId == icompTypeId) {
                                // Found matching component type ID -- need to
                                // return item type ID
                                itemTypeId = testId;
                                break;
                            }
                        }
                    }
                }
            }

            commitImplicitTransaction();

        } catch (DKException e) {
            rollbackImplicitTransaction();

            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }

        return itemTypeId;
    }

    public String[] listCompTypeNames(int dkFilter) throws DKException,
            Exception, DKUsageError {

        // Collect list info into a Vector temporarily
        Vector compNames = new Vector();

        Statement statement = null;
        ResultSet resultSet = null;

        String compName = "";
        int compID = 0;
        short keyComp = 0;
        int attrType = 0;

        int spType = 4;
        try {
            startImplicitTransaction();
            PSpParmICM spParm = prepareGetItemTypeSP(null, (short) spType, -1);
            statement = spParm.statement();

            executeGetItemTypeSP(spParm);
            // Stored procedure has already been executed, get results
            resultSet = statement.getResultSet();

            while (resultSet.next()) {

                compName = resultSet.getString(1);
                compID = resultSet.getInt(3);
                keyComp = resultSet.getShort(9);
                attrType = resultSet.getInt(5);

                // Columns are 1 name, 3 component id, 5 attribute type and 9 key component.
                // Because && binds tighter than ||, an id of 1005 with keyComp 1 and attrType 7 is
                // kept by 113 but not by the default. An id of 1005 with keyComp 0 and attrType 0
                // is kept by the default but not by 113. Ids below 1000 are kept by 113 and never
                // by the default.
                switch (dkFilter) {
                case 112:
                    compNames.addElement(new String(compName));
                    break;
                case 113:
                    if (!(compID >= 1000
                            && (attrType == 0 || keyComp != 1 && keyComp != 2))) {
                        compNames.addElement(new String(compName));
                    }
                    break;
                default:
                    if (compID >= 1000
                            && ((keyComp == 1 || keyComp == 2) && attrType == 0
                                    || keyComp == 0)) {
                        compNames.addElement(new String(compName));
                    }

                    break;

                } // end of switch

            }
            commitImplicitTransaction();
        }

        catch (DKException e) {
            rollbackImplicitTransaction();
            if (e instanceof DKException) {
                throw e;
            } else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }

                if (statement != null) {
                    statement.close();
                }
            } catch (Exception se1) {
            }
        }

        int size = compNames.size();
        String[] retNames = new String[size];

        while (--size >= 0) {
            retNames[size] = (String) compNames.elementAt(size);

        }

        return retNames;
    }

    private DKItemTypeDefICM getItemTypeDS() {
        return itUpdate;
    }

    private void setItemTypeDS(DKItemTypeDefICM ds) {
        itUpdate = ds;
    }

    /**
     * Null input gives null, and an empty vector gives an empty collection. Element order is
     * preserved.
     */
    private dkCollection convertVectorToCollection(Vector v)
            throws DKException, Exception, DKUsageError {
        if (v == null) {
            return null;
        }
        int size = v.size();
        dkCollection c = new DKSequentialCollection();
        for (int x = 0; x < size; x++) {
            c.addElement(v.elementAt(x));
        }
        return (dkCollection) c;
    }

    /**
     * Null input gives null. Elements are added in iterator order.
     */
    private Vector convertCollectionToVector(dkCollection c)
            throws DKException, Exception, DKUsageError {
        if (c == null) {
            return null;
        }
        Vector v = new Vector();

        dkIterator i = c.createIterator();

        while (i.more()) {
            Object obj = i.next();
            v.addElement(obj);
        }

        return v;
    }
}
