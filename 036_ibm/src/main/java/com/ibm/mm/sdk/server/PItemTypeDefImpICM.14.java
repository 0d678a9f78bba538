package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PAutoLinkKey;
import com.ibm.mm.sdk.common.PParseUpdatedAutoLinks;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Runs the item type stored procedure for listings and auto link changes inside the datastore's
 * implicit transaction. Auto link definitions are sent through defineAutoLink with 11 to add, 12
 * to replace and 13 to delete.
 */
public class PItemTypeDefImpICM {
    private DKDatastoreICM _ds = null;
    private DKItemTypeDefICM itUpdate = null;
    /**
     * Stays true until getLSVer has run, so reading it before isLSVersionRetrieved is set gives
     * the default, not the server's answer.
     */
    private boolean isLS_8_3 = true;
    private boolean isLSVersionRetrieved = false;

    public String[] listCompTypeNames(int property_enum)
        throws DKException, Exception, DKUsageError {
        short listProperty = 4;
        int count = 0;

        PSpParmICM pSpParm = null;
        CallableStatement stmt = null;
        ResultSet result = null;

        Vector lsCompTypesVec = new Vector();

        try {
            startImplicitTransaction();
            pSpParm = prepareGetItemTypeSP(null, listProperty, -1);

            stmt = pSpParm.statement();

            executeGetItemTypeSP(pSpParm);

            result = stmt.getResultSet();

            // Retrieve results from stored procedure.
            int attrId = 0;
            int isCompType = 0;
            String attrName = "";
            short ltserverType = 0;

            while (result.next()) {
                attrName = result.getString(1);
                isCompType = result.getInt(3);
                ltserverType = result.getShort(9);
                attrId = result.getInt(5);

                // 112 keeps every row. 113 drops rows whose column 3 is 1000 or more and whose
                // column 5 is 0 or whose column 9 is not 1 or 2. Any other value keeps only rows
                // with column 3 at 1000 or more and either column 9 of 0, or column 9 of 1 or 2
                // with column 5 of 0.
                switch (property_enum) {
                    case 112:

                        lsCompTypesVec.addElement(new String(attrName));
                        break;

                    case 113:

                        if (!((isCompType >= 1000)
                            && ((attrId == 0) || (ltserverType != 1 && ltserverType != 2)))) {
                            lsCompTypesVec.addElement(new String(attrName));
                        } // end if ()

                        break;
                    default:
                        if ((isCompType >= 1000)
                            && (((ltserverType == 1 || ltserverType == 2) && (attrId == 0))
                                || (ltserverType == 0))) {
                            lsCompTypesVec.addElement(new String(attrName));
                        } // end if ()

                } // end switch next record

            } // end while()

            try { // Have to clean up sp elements here since they will
                // be holding this connection objects record set the next
                // time they are called.
                if (result != null) {
                    result.close();
                    result = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } // end try
            catch (Exception ex) {
                // There was a error encountered in trying to C/P the record set
                // and connection object from this operation.
                result = null;
                stmt = null;
            } // end catch

            // Commit the implicit transaction that is always associated with
            // a call to a open datastore
            commitImplicitTransaction();

        } // end try getting lscomp
        catch (DKException dke) {
            try { // Have to clean up sp elements here since they will
                // be holding this connection objects record set the next
                // time they are called.
                if (result != null) {
                    result.close();
                    result = null;
                } // end if ()
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                } // end if ()

            } // end try
            catch (Exception e) {
                // There was a error encountered in trying to C/P the record set
                // and connection object from this operation.
                result = null;
                stmt = null;

            } // end catch

            // Rollback implicit transaction
            rollbackImplicitTransaction();

            if (dke instanceof DKException) {
                throw dke;
            }

            else {
                logger.error(PDKLogUtil.format_msg_exception(dke));

                throw new DKException(dke.getMessage());
            }
        } // end catch

        // Populate result in array
        String[] compTypes = new String[lsCompTypesVec.size()];

        // Counts down from size - 1 to 0, so the array keeps the row order of the result set. No
        // rows gives an empty array, never null.
        for (count = compTypes.length; --count >= 0;) {
            compTypes[count] = (String) lsCompTypesVec.elementAt(count);
        } // end for ()

        return compTypes;
    } // end listCompTypeNames(...)

    private DKItemTypeDefICM getItemTypeDS() {
        return itUpdate;
    }

    private void setItemTypeDS(DKItemTypeDefICM newUpdate) {
        itUpdate = newUpdate;

    } // end setItemTypeDS(...)

    /**
     * A null vector gives null. An empty one gives an empty collection, and element order is kept.
     */
    private dkCollection convertVectorToCollection(Vector vec)
        throws DKException, Exception, DKUsageError {
        dkCollection coll = null;
        int numElm = 0;

        if (vec == null) {
            return null;
        }

        numElm = vec.size();

        // create a sequential collection
        coll = new DKSequentialCollection();

        // add each vector element to the new collection
        for (int x = 0; x < numElm; x++) {

            coll.addElement(vec.elementAt(x));

        } // end for ()

        return coll;

    } // end convertVectorToCollection(...)

    /**
     * A null collection gives null. Otherwise the elements are copied in iterator order.
     */
    private Vector convertCollectionToVector(dkCollection coll)
        throws DKException, Exception, DKUsageError {
        Vector vec = null;
        dkIterator iter = null;

        if (coll == null) {
            return null;
        }

        // create a vector
        vec = new Vector();
        iter = coll.createIterator();

        // add each collection element to the vector
        while (iter.more()) {

            vec.addElement(iter.next());

        } // end while ()

        return vec;

    } // end convertCollectionToVector(...)

    public short getAccessModuleStatus(int sourceId, int targetId)
        throws DKException, Exception {
        short listProperty = 16;

        PSpParmICM pSpParm = null;
        CallableStatement stmt = null;
        ResultSet result = null;

        // Stays -1 unless a matching row sets it. An id pair that fits none of the three branches
        // below, such as a 0 id, returns -1 without reading rows.
        short status = -1; //change the value after loop

        int targetItemTypeId = 0;
        int sourceItemTypeId = 0;
        short ltserverType = 0;

        try {
            startImplicitTransaction();
            pSpParm = prepareGetItemTypeSP(null, listProperty, sourceId);

            stmt = pSpParm.statement();

            executeGetItemTypeSP(pSpParm);

            if (stmt != null) {
                result = stmt.getResultSet();

                //Retrieve info depending if source or target or both id is passed in
                if (result != null) {
                    // With both ids, the column 9 value of the first row whose column 3 equals
                    // targetId is returned as is.
                    if (sourceId > 0 && targetId > 0) {
                        while (result.next()) {
                            targetItemTypeId = result.getInt(3);
                            sourceItemTypeId = result.getInt(6);
                            ltserverType = result.getShort(9);

                            if (targetItemTypeId == targetId) {
                                status = ltserverType;
                                break;
                            }
                        }
                    } else if (sourceId > 0 && targetId == -1) {
                        while (result.next()) {
                            targetItemTypeId = result.getInt(3);
                            sourceItemTypeId = result.getInt(6);
                            ltserverType = result.getShort(9);

                            if (sourceId == sourceItemTypeId) {
                                if (ltserverType == 0) {
                                    status = 0;
                                } else {
                                    status = -1;
                                    break;
                                }
                            }
                        }
                    } else if (sourceId == -1 && targetId > 0) {
                        while (result.next()) {
                            targetItemTypeId = result.getInt(3);
                            ltserverType = result.getShort(9);

                            if (targetId == targetItemTypeId) {
                                if (ltserverType == 0) {
                                    status = 0;
                                }
                                break;
                            }
                        }
                    }
                }
            }
            try { // Have to clean up sp elements here since they will
                // be holding this connection objects record set the next
                // time they are called.
                if (result != null) {
                    result.close();
                    result = null;
                } // end if ()
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                } // end if ()

            } // end try
            catch (Exception e) {
                // There was a error encountered in trying to C/P the record set
                // and connection object from this operation.
                result = null;
                stmt = null;

            } // end catch

            commitImplicitTransaction();

            // On a DKException below, the transaction is committed rather than rolled back and the
            // method still returns. The status is then -1 or whatever the scan had set before the
            // failure.
            return status;

        } // end try getting lscomp
        catch (DKException dke) {
            try { // Have to clean up sp elements here since they will
                // be holding this connection objects record set the next
                // time they are called.
                if (result != null) {
                    result.close();
                    result = null;
                } // end if ()
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                } // end if ()

            } // end try
            catch (Exception e) {
                // There was a error encountered in trying to C/P the record set
                // and connection object from this operation.
                result = null;
                stmt = null;

            } // end catch

            // Commit implicit transaction
            commitImplicitTransaction();
        }

        return status;

    } // end getAccessModuleStatus(...)

    /**
     * Caches the check in isLS_8_3 and marks it fetched, so the version query runs once per
     * instance.
     */
    private void getLSVer() throws DKException, Exception {
        PLSUtilICM lsUtil = new PLSUtilICM(_ds);
        isLS_8_3 = lsUtil.isLSVersionEqualtoOrAbove(null, 8, 3, 0, 0);
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::LS version > 8.3.0.0 : " + isLS_8_3);
        }
        isLSVersionRetrieved = true;
    }

    /**
     * This method processes the Auto Link list from the Item Type.
     *
     * @param updateProc The parsed auto link updates (added, deleted and unchanged auto links)
     * @param _itDefDS The item type definition that owns the auto links
     * @param memColl The collection of auto links of the item type
     */
    private void processAutoLinksCRUD(
            PParseUpdatedAutoLinks updateProc,
            DKItemTypeDefICM _itDefDS,
            dkCollection memColl)
            throws DKException, Exception {
        if (logger.isEnabled_trace()) {
            logger.debug("  PItemTypeDefImpICM: +processAutoLinksCRUD()");
        }

        // A null collection returns before the transaction starts, so nothing is sent or
        // committed.
        if (memColl == null) {
            if (logger.isEnabled_debug()) {
                logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD memColl is null - returning");
            }
            return;
        }

        DKSequentialCollection coll = new DKSequentialCollection();
        DKAutoLinkDefICM defAutoLink = null;

        Vector deletedAutoLinks = updateProc.getDeletedAutoLinks();
        Vector addedAutoLinks = updateProc.getAddedAutoLinks();

        // If there aren't any items in the specified collection and
        // no deletedAutoLinks, there is nothing to synchronize.
        if (memColl == null || (memColl.cardinality() < 1 && deletedAutoLinks.size() == 0)) {
            if (logger.isEnabled_debug()) {
                logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD memColl < 1 and deletedAutoLinks = 0 - returning");
            }
            return;
        }

        try {
            startImplicitTransaction();

            Vector unchangedAutoLinks;
            Vector deleteAutoLinkSent;
            Vector finalDeletedAutoLinks = new Vector();

            // process deleted auto links first
            if (deletedAutoLinks.size() > 0) {
                Vector finalAddAutoLinks = new Vector();

                if (logger.isEnabled_debug()) {
                    logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Processing deleted Auto Links");
                }

                boolean isMatch = false;

                // collect the auto links of the item type that are not among the added auto links
                dkIterator iterCompAdded = memColl.createIterator();

                while (iterCompAdded.more()) {
                    isMatch = false;
                    DKAutoLinkDefICM attrUpdate = (DKAutoLinkDefICM) iterCompAdded.next();
                    PAutoLinkKey memCollKey = new PAutoLinkKey(attrUpdate);

                    // iterate the addedAutoLinks list to determine if the auto link was added or not
                    for (int z = 0; z < addedAutoLinks.size(); z++) {
                        DKAutoLinkDefICM deletedAutoLink = (DKAutoLinkDefICM) addedAutoLinks.elementAt(z);
                        PAutoLinkKey deletedKey = new PAutoLinkKey(deletedAutoLink);

                        if (memCollKey.equals(deletedKey)) {
                            isMatch = true;

                            break;
                        }
                    } // end for z

                    if (!isMatch) {
                        finalAddAutoLinks.addElement(attrUpdate);
                    }
                } // end while

                Vector deletedSourceEntities = new Vector();

                // Sends at most one delete per source entity, and only when no remaining link has
                // that source. While another link of the source remains, the deleted link is left
                // to the replace step further down.
                for (int x = 0; x < deletedAutoLinks.size(); x++) {
                    boolean foundInAdd = false;
                    DKAutoLinkDefICM dAutoLink = (DKAutoLinkDefICM) deletedAutoLinks.elementAt(x);
                    int sourceEntId = dAutoLink.getSourceEntityId();
                    int targetEntId = dAutoLink.getTargetEntityId();
                    Integer src_id = new Integer(sourceEntId);

                    if (deletedSourceEntities.contains(src_id)) {
                        // We've already sent it
                        continue;
                    }

                    for (int y = 0; y < finalAddAutoLinks.size(); y++) {
                        DKAutoLinkDefICM memALink = (DKAutoLinkDefICM) finalAddAutoLinks.elementAt(y);

                        if (sourceEntId == memALink.getSourceEntityId()) {
                            foundInAdd = true;

                            break;
                        }
                    }
                    if (!foundInAdd) {
                        if (logger.isEnabled_debug()) {
                            logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Sending DEL Auto Link for srcId: " + sourceEntId);
                        }
                        deletedSourceEntities.addElement(src_id);
                        coll.addElement(dAutoLink);
                        // 13: delete auto link
                        defineAutoLink(13, coll);
                        coll.removeAllElements();
                    }
                }

                // Holds the remaining links minus those of the deleted sources. For each deleted
                // source the other-source links are appended again, so with two deleted sources a
                // link can appear twice. If no delete was sent, all remaining links are kept.
                if (deletedSourceEntities.size() > 0) {
                    for (int i = 0; i < deletedSourceEntities.size(); i++) {
                        int delSource = ((Integer) deletedSourceEntities.elementAt(i)).intValue();

                        for (int j = 0; j < finalAddAutoLinks.size(); j++) {
                            DKAutoLinkDefICM toAdd = (DKAutoLinkDefICM) finalAddAutoLinks.elementAt(j);
                            if (toAdd.getSourceEntityId() != delSource) {
                                finalDeletedAutoLinks.addElement(toAdd);
                            }
                        }
                    }
                } else {
                    finalDeletedAutoLinks = finalAddAutoLinks;
                }
            }

            boolean sendAll = false;

            // ADD Logic
            try {
                if (logger.isEnabled_debug()) {
                    logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Processing Added Auto Links");
                }
                unchangedAutoLinks = updateProc.getUnchangedAutoLinks();
                deleteAutoLinkSent = new Vector();

                // Sends one add call per new source entity, holding only the first added link of
                // that source. Sources that already have an unchanged link are skipped and left to
                // the replace step.
                for (int x = 0; x < addedAutoLinks.size(); x++) {
                    DKAutoLinkDefICM dAutoLink = (DKAutoLinkDefICM) addedAutoLinks.elementAt(x);
                    int sourceEntId = dAutoLink.getSourceEntityId();
                    boolean found = false;
                    Integer src_ent_id = new Integer(sourceEntId);

                    if (deleteAutoLinkSent.contains(src_ent_id)) {
                        // We've already sent it
                        continue;
                    }

                    for (int y = 0; y < unchangedAutoLinks.size(); y++) {
                        DKAutoLinkDefICM uAutoLink = (DKAutoLinkDefICM) unchangedAutoLinks.elementAt(y);
                        int uEntId = uAutoLink.getSourceEntityId();

                        if (sourceEntId == uEntId) {
                            found = true;

                            break;
                        }
                    }
                    if (found) {
                        continue;
                    }

                    // only the first remaining auto link is compared
                    if (finalDeletedAutoLinks.size() > 0
                            && sourceEntId
                                    == ((DKAutoLinkDefICM) finalDeletedAutoLinks.elementAt(0)).getSourceEntityId()) {
                        continue;
                    }

                    if (logger.isEnabled_debug()) {
                        logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Sending ADD Auto Link for srcId: " + sourceEntId);
                    }
                    deleteAutoLinkSent.addElement(src_ent_id);
                    coll.addElement(dAutoLink);
                    // 11: add auto link
                    defineAutoLink(11, coll);
                    coll.removeAllElements();
                }
            } catch (DKException dke) {
                // 'Attributes on source comp type must have default value.'
                if (1 == _ds.getDBType()) {
                    if (dke.errorCode() == 7029 && dke.getErrorId() == 3935) {
                        sendAll = true;
                    }
                } else {
                    if (dke.errorCode() == 7320 && dke.getErrorId() == 3935) {
                        sendAll = true;
                    }
                }

                if (!sendAll) {
                    logger.debug("Attributes on source item type must have default value");

                    throw dke;
                }
            }

            // resend all the added auto links at once, grouped by source
            if (sendAll && _itDefDS.getAutoLinkRule().cardinality() == addedAutoLinks.size()) {
                logger.debug("PItemTypeDefImpICM::processAutoLinksCRUD: Processing Added Auto Links all at once");
                ArrayList src_ent_ids = new ArrayList();

                coll = new DKSequentialCollection();

                defAutoLink = null;

                for (int x = 0; x < addedAutoLinks.size(); x++) {
                    defAutoLink = (DKAutoLinkDefICM) addedAutoLinks.elementAt(x);

                    Integer src_ent_id = new Integer(defAutoLink.getSourceEntityId());
                    if (!src_ent_ids.contains(src_ent_id)) {
                        src_ent_ids.add(src_ent_id);
                    }
                    coll.addElement(defAutoLink);
                }
                // Each source's links go in one call, in the order the sources first appear among
                // the added links.
                processAutoLinksForAdd(coll, src_ent_ids);
                defAutoLink = null;

                // Commit the implicit transaction that is always associated with
                // a call to a open datastore
                commitImplicitTransaction();
                // Returns here with the replace step skipped, since all links were just added.
                return;
            }

            // This point is reached with an empty collection only when there were deleted links,
            // which were handled above.
            if (memColl.cardinality() < 1) {
                if (logger.isEnabled_debug()) {
                    logger.debug(
                            "+ PItemTypeDefImpICM::processAutoLinksCRUD: MemColl < 1 - returning");
                }

                // Commit the implicit transaction that is always associated with
                // a call to a open datastore
                commitImplicitTransaction();

                return;
            }

            DKAutoLinkDefICM memCollAutoLinkDef = null;

            /*****************************************************************
             * UPDATE Logic
             *****************************************************************
             */
            if (logger.isEnabled_debug()) {
                logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Processing UPDATED Auto Links");
            }

            // Two iterators over the same collection. iter picks each source once, and iterCF
            // collects every link of that source.
            dkIterator iter = memColl.createIterator();
            dkIterator iterCF = memColl.createIterator();
            coll.removeAllElements();

            Vector sourceIds = new Vector();

            while (iter.more()) {
                DKAutoLinkDefICM updateAutoLink = (DKAutoLinkDefICM) iter.next();

                int sourceEntId = updateAutoLink.getSourceEntityId();
                Integer src_ent_id = new Integer(sourceEntId);

                // A source is replaced once with all its links. Later links of the same source are
                // skipped.
                if (sourceIds.contains(src_ent_id)) {
                    // We've already sent it
                    continue;
                }

                // gather all auto links with the same source
                while (iterCF.more()) {
                    memCollAutoLinkDef = (DKAutoLinkDefICM) iterCF.next();
                    if (sourceEntId == memCollAutoLinkDef.getSourceEntityId()) {
                        coll.addElement(memCollAutoLinkDef);
                    }

                }

                // The group includes the current link itself, so each source is recorded the first
                // time it is seen.
                if (coll.cardinality() > 0) {
                    sourceIds.addElement(src_ent_id);
                }

                // Without the reset, iterCF would stay at its end and the next source would gather
                // nothing.
                iterCF.reset();

                if (logger.isEnabled_debug()) {
                    logger.debug("+ PItemTypeDefImpICM::processAutoLinksCRUD: Sending UPDATE Auto Link");
                }

                // 12: replace auto link
                defineAutoLink(12, coll);
                // coll is reused across calls, so it has to be emptied before the next source is
                // gathered.
                coll.removeAllElements();

            }
            // Commit the implicit transaction that is always associated with
            // a call to a open datastore
            commitImplicitTransaction();

        }
        catch (Exception e) {
            // Any failure, including from defineAutoLink or the commit, rolls back the whole
            // transaction and is rethrown unchanged.
            rollbackImplicitTransaction();

            throw e;
        }

        if (logger.isEnabled_trace()) {
            logger.debug("  PItemTypeDefImpICM: -processAutoLinksCRUD()");
        }
    } // end processAutoLinksCRUD(...)

    /**
     * This method adds the given auto links, one call per source entity.
     *
     * @param memColl The collection of auto links to add
     * @param src_ent_ids The source entity ids of the auto links
     */
    private void processAutoLinksForAdd(dkCollection memColl, ArrayList src_ent_ids)
            throws DKException, Exception {
        if (logger.isEnabled_trace()) {
            logger.debug("  PItemTypeDefImpICM: +processAutoLinksForAdd()");
        }

        DKAutoLinkDefICM attrDef = null;

        dkIterator iter = null;
        DKSequentialCollection coll = null;
        int src_ent_id;

        iter = memColl.createIterator();
        coll = new DKSequentialCollection();

        /*****************************************************************
         * ADD Logic
         *****************************************************************
         */
        try {
            startImplicitTransaction();

            for (int x = 0; x < src_ent_ids.size(); x++) {
                src_ent_id = ((Integer) src_ent_ids.get(x)).intValue();

                while (iter.more()) {
                    attrDef = (DKAutoLinkDefICM) iter.next();

                    if (attrDef.getSourceEntityId() == src_ent_id) {
                        coll.addElement(attrDef);
                    }
                }
                // Rewinds so the next source id scans the whole collection again.
                iter.reset();

                // Add all the auto links of this source at the same time
                defineAutoLink(11, coll);
                coll.removeAllElements();
            }

            // Commit the implicit transaction that is always associated with
            // a call to a open datastore
            commitImplicitTransaction();

        }
        catch (Exception e) {
            rollbackImplicitTransaction();

            throw e;
        }

        if (logger.isEnabled_trace()) {
            logger.debug("  PItemTypeDefImpICM: -processAutoLinksForAdd()");
        }
    } // end processAutoLinksForAdd(...)


    private String changeToISOFormat(String strDate, short period) {
        return PUtilICM.changeToISOFormat(strDate, period);
    }
} // end PItemTypeDefImpICM
