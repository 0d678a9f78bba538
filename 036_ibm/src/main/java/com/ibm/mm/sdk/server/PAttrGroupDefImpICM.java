/*
 * Reads and changes attribute group definitions in the library server through two stored
 * procedures. Every lookup funnels into listAttrGroupByCaller, which calls ICMGETATTRTYPE and
 * reads its result sets according to a caller code: 1 lists all groups, 2 and 3 fetch one group by
 * name or ID, and 7 lists one group's members. getAttrInfo copies member attribute definitions
 * from the definition cache, or from a temporary cache when caching is off. Add, update and delete
 * go through defineAttrGroup, which calls ICMDEFATTRGROUP and turns its return codes into
 * exceptions. Each stored procedure call runs in an implicit transaction that is committed on
 * success and rolled back on any exception.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PAttrGroupDefImpICM
{
	// constant for unique index violation
    private static final int DK_ICM_RC_UNIQUE_INDEX_VIOLATION = -803;

    /**
     * Set only by the constructor; it supplies the transaction manager, the connections and the
     * stored procedure call used by every database method.
     */
    private DKDatastoreICM _ds = null;
    /**
     * Supplies the language code and is passed into every PSpParmICM built here.
     */
    private PConnectHandleICM _icmHandle = null;

    /**
     * Reassigned from the datastore's "ICM" handle inside each transaction, so it only holds the
     * connection of the most recent call.
     */
    private Connection _con = null;

    // datastore definition cache for this connection
    private PDatastoreDefCacheICM _defCache = null;

    /**
     * This initializer runs before the constructor body, while _ds is still null, so the
     * constructor builds the logger again once _ds is set.
     */
    private dkLog logger = new PLogAccessorICM(_ds, PAttrGroupDefImpICM.class.getName()).getLogger();

    private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp\n"
    + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * The cast to DKDatastoreICM sits outside the try block, so a datastore of another type fails
     * with a ClassCastException. A failure to get the "DSICM" handle is passed on if it is already
     * a DKException; otherwise it is logged and wrapped in one.
     */
    PAttrGroupDefImpICM(dkDatastore datastore, PDatastoreDefCacheICM defCache) throws DKException, Exception
    {
        _ds = (DKDatastoreICM)datastore;
        logger = new PLogAccessorICM(_ds, PAttrGroupDefImpICM.class.getName()).getLogger();
        _defCache = defCache;

        try {
            _icmHandle = (PConnectHandleICM)_ds.handle("DSICM").handle();
        } catch (DKException e) {
            throw e;
        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    /**
     *  Return a collection of DKAttrGroupDefICM with attributes
     */
    dkCollection listAttrGroups() throws DKException, Exception
    {
        // Fails early through the definition cache if the datastore is not connected.
        _defCache.checkConnected();

        // Caller code 1 ignores the empty name. The -1 ID is still sent as the group ID parameter.
        // The result includes groups that have no member attributes.
        return (DKSequentialCollection)listAttrGroupByCaller("", (short) 1, -1);
    }

    //query DB without cache
    String[] listAttrGroupNames() throws DKException, Exception
    {
        _defCache.checkConnected();

        // Starts as a zero-length array so that a null collection gives an empty result instead of
        // null.
        String[] sGroupNames = new String[0];
        dkCollection coll = listAttrGroups();
        if (coll == null) {
            return sGroupNames;
        }

        // The array is sized from the collection's cardinality and filled in iterator order, one
        // group name per element.
        sGroupNames = new String[coll.cardinality()];
        int idx = 0;
        dkIterator iter = coll.createIterator();
        while (iter.more()) {
            sGroupNames[idx++] = ((DKAttrGroupDefICM)iter.next()).getName();
        }
        return sGroupNames;
    }

    dkCollection listAttrsInGroup(/*required*/ int groupID) throws DKException, Exception
    {
        _defCache.checkConnected();

        // Caller code 7 returns DKAttrDefICM objects rather than a group object. The null name
        // makes getAttrInfo look the group name up from the ID.
        return (dkCollection)listAttrGroupByCaller(null, (short) 7, groupID);
    }

    // Queries the ICMGETATTRTYPE stored procedure; sCaller selects what is read from the result sets
    private Object listAttrGroupByCaller(/*optional*/String strGroupName, /*required*/short sCaller, /*optional*/int lGroupID) throws DKException, Exception {
        // Returns a single DKAttrGroupDefICM for caller codes 2 and 3, or null if the group is
        // missing or the input is invalid. For codes 1, 4 and 7 it returns a collection, which is
        // empty when the procedure returns no result sets; any other code raises error 303.
        logger.trace("+ PAttrGroupDefImpICM::listAttrGroupByCaller");
        logger.debug("+ PAttrGroupDefImpICM::listAttrGroupByCaller, action =" + sCaller + ", GroupID = " + lGroupID + ", Group Name = " + strGroupName);

        // temp cache
        PTempAttrDefCacheICM cacheTempAttr = null;
        // With caching on, listAttrs fills the definition cache so that later getAttr calls can
        // find member definitions. Otherwise the temporary cache is used, and a null cacheTempAttr
        // later means "use _defCache".
        if(_defCache.cacheIsOn()) {
            _defCache.listAttrs();  //make attr cached or just check
        } else {
            cacheTempAttr = _defCache.getTempAttrCache();
        }

        CallableStatement cstmt = null;

        // Always sent as 0 for the affiliation table parameter.
        int lAffilTableID = 0;

        DKAttrGroupDefICM attrGroup = null;
        DKAttrDefICM getAttrGroup = null;

        DKSequentialCollection listAttrGroup = null;

        // start from the given group ID and name
        int id = lGroupID;
        String strName = strGroupName;

        //if the lGroupID is illegal. return null
        if ((sCaller == 3) && (id == -1)){
            return null;
        }

        //if the group name is illegal. return null
        if ((sCaller == 2) && (strName == null)){
            return null;
        }

        // A lookup by name first resolves the ID through the cache; -1 means no such group, so
        // null is returned before any stored procedure call.
        if ((sCaller == 2) && (strName != null)) {
            //Get lGroupID
            id = _defCache.retrieveID((short) 6, strGroupName);
            if (id == -1 ) {
                //the group doesn't exist in the database
                return null;
            }
        }

        ResultSet rs = null;
        String spName = "ICMGETATTRTYPE";

        // Created before the call so that codes 1 and 7 return an empty collection, not null, when
        // no result set comes back.
        listAttrGroup = new DKSequentialCollection();

        PTxManagerICM txManager = _ds.txManager();
        try {
            // The connection is taken only after the implicit transaction starts, so the procedure
            // runs inside it.
            txManager.startImplicitTx();
            _con = (Connection)_ds.handle("ICM").handle();

            cstmt = ((PConnectionICM)_con).prepareCallByName(spName, PDBCallSpecICM.callSpec);
            boolean moreData;
            PSpParmICM spParm = new PSpParmICM(cstmt, _icmHandle, false);
            // Parameters 10 to 12 carry the language code, the affiliation table ID and the group
            // ID (-1 when listing all groups).
            cstmt.setString(10, _icmHandle.languageCode());
            cstmt.setInt(11, lAffilTableID);
            cstmt.setInt(12, id);
            // callSP reports whether result sets follow. A nonzero return code raises error 3801
            // with the SQLSTATE inside the try block, so the transaction is rolled back.
            moreData = _ds.callSP(spParm);
            int lReturnCode = spParm.returnCode();
            String strSQLSTATE = null;
            if (lReturnCode != 0)
            {
                strSQLSTATE = spParm.getState();
                throw new DKUsageError(DKMessageICM.getMessage(3801)
                                            , 3801 ,strSQLSTATE ,lReturnCode);
            }
            if (moreData) {
                rs = cstmt.getResultSet();
                // first result set: group ID, name, description;
                // following result sets: attributes in the groups
                switch(sCaller) {
                    case 1 :
                        // group ID -> {name, description}
                        Hashtable grpCache = new Hashtable();
                        while(rs.next())
                        {
                            id = rs.getInt(1);
                            // skip invalid group entries
                            if(id == 0)
                                continue;
                            String strDesc[] = new String[2];
                            strDesc[0] = rs.getString(2);
                            strDesc[1] = rs.getString(3);
                            Integer val = new Integer(id);
                            grpCache.put(val,strDesc);
                        }

                        // Each further result set holds member rows. attrGroup carries across rows
                        // and is added to the list when a new group starts or the set ends.
                        while(cstmt.getMoreResults()) {
                            rs = cstmt.getResultSet();
                            String strCurGroupName = null;
                            String strDesc[] = null;

                            int lCompAttrID = 0;
                            int lAttrID = 0;
                            while(rs.next())
                            {
                                lCompAttrID = rs.getInt(1);
                                lAttrID = rs.getInt(2);
                                // skip invalid group entries
                                if(lCompAttrID == 0)
                                    continue;

                                // Removing the entry marks the group as having members, so it is
                                // not rebuilt as an empty group later. Its name and description
                                // are read only when a row starts a new group.
                                strDesc = (String[])grpCache.remove(new Integer(lCompAttrID));

                                // first member of a group starts a new group object
                                if(rs.getInt(3) == 1)
                                {
                                    if(attrGroup != null)
                                        listAttrGroup.addElement(attrGroup);
                                    strCurGroupName = strDesc[0];
                                    attrGroup = new DKAttrGroupDefICM(_ds);
                                    attrGroup.setID(lCompAttrID);
                                    attrGroup.setName(strCurGroupName);
                                    attrGroup.setDescription(strDesc[1]);
                                    attrGroup.setRetrieved(true);
                                }

                                // A row with member ID 0 still creates its group but adds no
                                // attribute.
                                if(lAttrID == 0)
                                    continue;

                                getAttrGroup = null;
                                // Cache
                                DKAttrDefICM cachedAttr = null;
                                if (cacheTempAttr == null) {
                                    cachedAttr = _defCache.getAttr(lAttrID);
                                } else {
                                    cachedAttr = cacheTempAttr.getAttr(lAttrID);
                                }

                                // An unknown member ID raises a plain Exception. The catch block
                                // rolls back, logs it and rethrows it as a DKException.
                                if (cachedAttr == null) {
                                    logger.debug("lAttrID: " + lAttrID);
                                    logger.debug("lGroupID: " + lCompAttrID);
                                    throw new Exception ("Invalid attribute id " + lAttrID);
                                } else {
                                    getAttrGroup = new DKAttrDefICM(cachedAttr);
                                }
                                // setAttr's group id
                                getAttrGroup.setGroupId(lCompAttrID);
                                getAttrGroup.setGroupMemberId(lAttrID);
                                getAttrGroup.setGroupSequenceNo(rs.getShort(3));

                                // reference attribute IDs mark the group as a reference attribute group
                                if (    lAttrID == 100
                                        || lAttrID == 101
                                        || lAttrID == 105
                                        || lAttrID == 110
                                        || lAttrID == 115
                                        || lAttrID == 120) {
                                    // The ref flag makes sure the reference attribute group marker
                                    // is set once per group, on the first qualifying member.
                                    if(!attrGroup.isRefFlagSet()) {
                                        attrGroup.setReferenceAttributeGroup(true);
                                        attrGroup.setRefFlag(true);
                                    }
                                }

                                // Member names are qualified with the group name. For example,
                                // group "Addr" with attribute "City" gives "Addr.City".
                                String attrName = getAttrGroup.getName();
                                if(strCurGroupName != null)
                                    getAttrGroup.setName(strCurGroupName+"."+attrName);
                                else
                                    getAttrGroup.setName(attrName);
                                attrGroup.addAttr(getAttrGroup);
                            }
                            // Adding and resetting after each result set means the next set starts
                            // with no current group.
                            if(attrGroup != null)
                                listAttrGroup.addElement(attrGroup);
                            attrGroup = null;
                        }
                        // groups without members
                        if(grpCache.size() != 0) {
                            Enumeration attrIds = grpCache.keys();
                            int id1;
                            while(attrIds.hasMoreElements()) {
                                Integer objid = (Integer)attrIds.nextElement();
                                id1 = objid.intValue();
                                String[] strDesc = (String[])grpCache.get(objid);
                                attrGroup = new DKAttrGroupDefICM(_ds);
                                attrGroup.setID(id1);
                                attrGroup.setName(strDesc[0]);
                                attrGroup.setDescription(strDesc[1]);
                                attrGroup.setRetrieved(true);
                                listAttrGroup.addElement(attrGroup);
                            }
                        }
                        break;

                    case 2:
                    case 3:
                        // Only the first row of the first result set is read. If its ID is 0 or
                        // there is no row, attrGroup stays null and the method returns null.
                        if(rs.next()) {
                            id = rs.getInt(1);
                            strName = rs.getString(2);
                            if (id != 0) {
                                attrGroup = new DKAttrGroupDefICM(_ds);
                                attrGroup.setID(id);
                                attrGroup.setName(strName);
                                attrGroup.setDescription(rs.getString(3));
                            }
                        }

                        if (attrGroup == null) {
                            break;
                        }

                        // A non-null attrGroup implies id is nonzero here. getAttrInfo keeps only
                        // the rows whose composite ID matches id.
                        while(cstmt.getMoreResults()) {
                            if (id == 0) //ignore since its a bad group
                                continue;

                            rs = cstmt.getResultSet();
                            // add attributes to the record
                            getAttrInfo(id, strName, attrGroup, null, rs, cacheTempAttr);
                        }
                        attrGroup.setRetrieved(true);

                        break;

                    case 4:
                        {
                            // A fresh collection holds only the names from column 2, as Strings,
                            // skipping rows whose ID is 0.
                            listAttrGroup = new DKSequentialCollection();

                            while(rs.next()) {
                                if (rs.getInt(1) == 0) //ignore since its a bad groupelem.
                                    continue;

                                listAttrGroup.addElement(rs.getString(2));
                            }
                        }
                        break;

                    case 7:
                        // group descriptions are not needed here
                        while(rs.next()) {
                        }
                        while(cstmt.getMoreResults()) {
                            if (id == 0)
                                continue;
                            rs = cstmt.getResultSet();
                            // add attributes to the collection
                            getAttrInfo(id, strGroupName, null, listAttrGroup, rs, cacheTempAttr);
                        }
                        break;

                    default:
                        throw new DKUsageError(DKMessage.getMessage(303) + ": caller = " + sCaller,
                                303);
                } // switch
            }
            // Statement and result set are closed before the commit; errors on close are ignored
            // so that they cannot block the commit.
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (cstmt != null) {
                    cstmt.close();
                    cstmt = null;
                }
            }
            catch (Exception e) {
                // ignore; closing cleanup
            }

            txManager.commitImplicitTx();
        } catch (Exception e) {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (cstmt != null) {
                    cstmt.close();
                    cstmt = null;
                }
            }
            catch (Exception ec) {
                // ignore cleanup error
            }

            // Rollback happens after the close attempts. DKExceptions pass through unchanged, and
            // anything else is logged and wrapped.
            txManager.rollbackImplicitTx();
            if(e instanceof DKException)
                throw e;
            else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

        logger.trace("- PAttrGroupDefImpICM::listAttrGroupByCaller");
        if ((sCaller == 3) ||
            (sCaller == 2)) {
            return (Object)attrGroup;
        } else {
            return (Object)listAttrGroup;
        }
    } // listAttrGroupByCaller

   /*
    * Reads the members of the group compositeId from rs and adds them to attrGroup,
    * or to attrCollection when attrGroup is null.
    */
    void getAttrInfo(/*required*/int compositeId, /*optional*/String attrGroupName,
                            /*optional*/DKAttrGroupDefICM attrGroup, /*optional*/dkCollection attrCollection,
                            /*required*/ResultSet rs, PTempAttrDefCacheICM cacheTempAttr) throws DKException, Exception
    {
        // Rows whose composite ID differs from compositeId are skipped, so one result set may hold
        // members of several groups. Exactly one of attrGroup and attrCollection is expected to be
        // non-null.
        logger.trace("+ PAttrGroupDefImpICM::getAttrInfo, lCompositAttrID= " + compositeId + ", attrGroupName= " + attrGroupName);
        String attrName = null;

        String tmpAttrGroupName = attrGroupName;

        if (tmpAttrGroupName == null) {
            // When no name is given it is looked up from the ID; if that lookup gives null, the
            // members keep their plain names.
            tmpAttrGroupName = _defCache.retrieveName((short) 6, compositeId);
        }

        DKAttrDefICM attrDef = null;
        int lAttrID = 0;
        int lCompAttrID = 0;
        while(rs.next())
        {
            lCompAttrID = rs.getInt(1);

            if (lCompAttrID != compositeId)
                continue;

            lAttrID = rs.getInt(2);

            if(lAttrID == 0) //ignore since its a bad group
                continue;

            if (cacheTempAttr == null) {
                attrDef = _defCache.getAttr(lAttrID);
            } else {
                attrDef = cacheTempAttr.getAttr(lAttrID);
            }


            // A new definition is built from the cached one and then given the group fields and a
            // group-qualified name.
            DKAttrDefICM tAttrDef = new DKAttrDefICM(attrDef);

            // setAttr's group id
            tAttrDef.setGroupId(lCompAttrID);
            tAttrDef.setGroupMemberId(lAttrID);
            tAttrDef.setGroupSequenceNo(rs.getShort(3));

            // The reference group marker is only set when filling a group object, not when filling
            // a plain collection.
            if (attrGroup != null) {
                // reference attribute IDs mark the group as a reference attribute group
                if ((lAttrID == 100
                        || lAttrID == 101
                        || lAttrID == 105
                        || lAttrID == 110
                        || lAttrID == 115
                        || lAttrID == 120)
                        && (!attrGroup.isRefFlagSet()))  {
                    attrGroup.setReferenceAttributeGroup(true);
                    attrGroup.setRefFlag(true);
                }
            }
            attrName = tAttrDef.getName();
            if(tmpAttrGroupName != null)
                tAttrDef.setName(tmpAttrGroupName+"."+attrName);
            else
                tAttrDef.setName(attrName);
            if (attrGroup != null)
                attrGroup.addAttr(tAttrDef);
            else
                attrCollection.addElement(tAttrDef);
        } // while
        logger.trace("- PAttrGroupDefImpICM::getAttrInfo");

    } // getAttrInfo

    int addAttrGroup(/*required*/dkAttrGroupDef attrgroupdef) throws DKAlreadyExistException, DKException, Exception
    {
        // Returns the group ID assigned by the stored procedure, which defineAttrGroup also stores
        // on the definition.
        return (defineAttrGroup((DKAttrGroupDefICM)attrgroupdef, (short) 1));
    }

    void delAttrGroup(/*required*/dkAttrGroupDef attrgroupdef) throws DKNotExistException, DKException, Exception
    {
        defineAttrGroup((DKAttrGroupDefICM)attrgroupdef, (short) 3);
    }

    void updateAttrGroup(/*required*/dkAttrGroupDef attrgroupdef) throws DKException, Exception
    {
        // The returned ID is dropped, including the -1 that signals a skipped system group update.
        defineAttrGroup((DKAttrGroupDefICM)attrgroupdef, (short) 2);
    }

    /*
     * Adds (1), updates (2) or deletes (3) an attribute group through the ICMDEFATTRGROUP stored procedure.
     */
    private /*optional*/int defineAttrGroup( DKAttrGroupDefICM tAttrGroupDef,
                    /*required*/short   sAction) throws DKException, Exception {

        // Returns the group ID read from output parameter 14 after the call, or -1 when an
        // English-language update of a system group is skipped.
        logger.trace("+ PAttrGroupDefImpICM::defineAttrGroup");

        String strName = tAttrGroupDef.getName(); // required
        String strLang = _icmHandle.languageCode();  // required
        // selects the error message when the group already exists
        boolean isRefAttr = tAttrGroupDef.isReferenceAttributeGroup();
        String strDesc = tAttrGroupDef.getDescription(); // optional
        // An empty or null description is replaced by the name and written back to the caller's
        // object. For example, group "Addr" with description "" ends up described as "Addr".
        if( (strDesc == null) || (strDesc.length() == 0) )
        {
            strDesc = strName;
            tAttrGroupDef.setDescription(strDesc);
        }
        int lGroupID = tAttrGroupDef.getID(); // may not need for add
        if (logger.isEnabled_trace()) {
            logger.trace("  PAttrGroupDefImpICM::defineAttrGroup -> AttrGroup Name = "
                    + strName + ", Desc = " + strDesc + ", ID = " + lGroupID);
        }

        int rc = -1;
        short sMember = 0;

        CallableStatement cstmt = null;

        if (sAction == 1) {
            // Adding always sends ID 0, and the stored procedure assigns the real ID.
            lGroupID = 0;
        } else if ((sAction == 3) || (sAction == 2)) {
            // For update or delete, a negative ID is resolved by name; an unknown name raises
            // error 3798 before any transaction starts.
            if(lGroupID < 0) {
                //Get lGrpID
                lGroupID = _defCache.retrieveID((short) 6, strName);
                if (lGroupID == -1 ) {
                    throw new DKNotExistException( DKMessageICM.getMessage(3798)
                        ,3798);
                }
            }
            // IDs below 1000 are treated as system groups. Deleting one always fails with 3800.
            // Updating one is skipped, returning -1, only when the language code is ENU in any
            // letter case; other languages go ahead with the call.
            if( (lGroupID < 1000) && ( (sAction == 3)
                || ((sAction == 2) && strLang.equalsIgnoreCase("ENU")) ) ){//in English
                if(sAction == 3)
                {
                    //create error message "Cannot delete a system attribute"
                    throw new DKException(DKMessageICM.getMessage(3800)
                        ,3800);
                }
                else if (sAction == 2)
                {
                    // system attribute groups are not updated in English
                    return -1;
                }
            }
        }

        String spName = "ICMDEFATTRGROUP";

        PTxManagerICM txManager = _ds.txManager();
        try {
            txManager.startImplicitTx();
            _con = (Connection)_ds.handle("ICM").handle();

            cstmt = ((PConnectionICM)_con).prepareCallByName(spName, PDBCallSpecICM.callSpec);
            PSpParmICM spParm = new PSpParmICM(cstmt, _icmHandle, true);

            if ((sAction == 1) || (sAction == 2)) {
                // A null attribute vector leaves the member count at 0 and sends no members. An
                // empty, non-null vector fails with 3797.
                Vector attrs = tAttrGroupDef.getAttrs(90);
                if(attrs != null) {
                    sMember = (short)attrs.size();
                    if( sMember == 0 ) {
                        // Closed before throwing, so the catch block finds cstmt null and does not
                        // close it again.
                        cstmt.close();
                        cstmt = null;
                        throw new DKNotExistException( DKMessageICM.getMessage(3797)
                            ,3797);
                    }
                    for(int i=0; i<sMember; i++) {
                        DKAttrDefICM tmpAttr = (DKAttrDefICM)attrs.elementAt(i);
                        if (logger.isEnabled_debug()) {
                            logger.debug("  PAttrGroupDefImpICM: attr ID = " + tmpAttr.getIntId());
                        }
                        // An ID of -1 means the member must be resolved by its name. An empty name
                        // fails with 5246 and an unknown one with 3729. The resolved IDs are
                        // written back onto the caller's attribute object.
                        if (tmpAttr.getIntId() == -1) {
                            // No attr def passed in, get from element information
                            String attrGroupMemberName = tmpAttr.getAttrGroupMemberName();
                            if (logger.isEnabled_debug()) {
                                logger.debug("  PAttrGroupDefImpICM: attr name = " + attrGroupMemberName);
                            }
                            if (attrGroupMemberName == null || attrGroupMemberName.length() == 0) {
                                throw new DKException(DKMessageICM.getMessage(5246)
                                        , 5246);
                            }
                            // Need to find attr ID
                            int attrGroupMemberId = _defCache.retrieveID((short) 1, attrGroupMemberName);
                            if (logger.isEnabled_debug()) {
                                logger.debug("  PAttrGroupDefImpICM: ICM_NLS_ATTR_CLASS id = " + attrGroupMemberId);
                            }
                            if (attrGroupMemberId == -1) {
                                throw new DKNotExistException( DKMessageICM.getMessage(3729)
                                    ,3729);
                            }
                            tmpAttr.setGroupMemberId(attrGroupMemberId);
                            tmpAttr.setGroupId(lGroupID);
                        }

                        // Member IDs are collected in spParm for parameter 16 and written by
                        // setLobParameters just before the call.
                        spParm.store((short) 16, tmpAttr.getGroupMemberId());
                    }
                }
            }
            // Parameter 14 is both input, the group ID, and output, the resulting group ID read
            // after the call.
            cstmt.registerOutParameter(14, Types.INTEGER); // group ID

            cstmt.setShort(10, sAction);
            cstmt.setString(11, strLang);
            cstmt.setString(12, strName);
            cstmt.setString(13, strDesc);
            cstmt.setInt(14, lGroupID);
            cstmt.setShort(15, sMember);
            spParm.setLobParameters(16);
            _ds.callSP(spParm);
            int lReturnCode = spParm.returnCode();
            final int lReturnCodeExt_LevelSogod = spParm.extReturnCode();
            String strSQLSTATE = null;
            // The output ID is read before the return code is checked, so the trace shows it even
            // for failed calls.
            rc = cstmt.getInt(14);
            if (logger.isEnabled_trace()) {
                logger.trace("  PAttrGroupDefImpICM::defineAttrGroup -> attrGroup name = " + strName
                        + ", attrGroup desc = " + strDesc + ", attrGroup code = " + rc);
            }
            if (lReturnCode != 0)
            {
                strSQLSTATE = spParm.getState();

                // Return codes 7010 and 7027, or 7015 with a unique-index violation, mean the
                // group already exists. The message names either a reference attribute or an
                // attribute group, depending on isRefAttr.
                if ( lReturnCode == 7010
                    || lReturnCode == 7027
                    || (    (lReturnCode == 7015)
                        && (lReturnCodeExt_LevelSogod == DK_ICM_RC_UNIQUE_INDEX_VIOLATION)
                    )
                ) {
                    if(isRefAttr)
                        throw new DKAlreadyExistException( DKMessageICM.getMessage(3799)
                                               + ": Reference Attribute = " + tAttrGroupDef.getName() + ", Reference Attribute ID = "
                                + tAttrGroupDef.getID()+
                                "; " + DKMessageLS.getMessage(lReturnCode)
                                        ,3799, strSQLSTATE, lReturnCode);
                    else
                        throw new DKAlreadyExistException( DKMessageICM.getMessage(3799)
                                               + ": attrGroup = " + tAttrGroupDef.getName() + ", attrGroup ID = "
                                + tAttrGroupDef.getID()+
                                "; " + DKMessageLS.getMessage(lReturnCode)
                                        ,3799, strSQLSTATE, lReturnCode);

                }

                // Any other failure is mapped by action: 3877 for add, 3878 or 5191 for delete,
                // 3879 or 5190 for update. Return code 7001 picks the DKAlreadyExistException
                // variants.
                if (sAction == 1) {
                    throw new DKException(DKMessageICM.getMessage(3877, lReturnCode)
                                        ,3877, strSQLSTATE, lReturnCode);
                }
                else if (sAction == 3) {
                    if(lReturnCode == 7001) {
                        throw new DKAlreadyExistException(DKMessageICM.getMessage(5191)
                                               + ": attrGroup = " + tAttrGroupDef.getName() + ", attrGroup ID = "
                                + tAttrGroupDef.getID()+
                                "; " + DKMessageLS.getMessage(lReturnCode)
                                        ,5191, strSQLSTATE, lReturnCode);
                    } else
                        throw new DKException(DKMessageICM.getMessage(3878, lReturnCode)
                                        ,3878, strSQLSTATE, lReturnCode);
                }
                else if (sAction == 2) {
                    if(lReturnCode == 7001) {
                        throw new DKAlreadyExistException( DKMessageICM.getMessage(5190)
                                               + ": attrGroup = " + tAttrGroupDef.getName() + ", attrGroup ID = "
                                + tAttrGroupDef.getID()+
                                "; " + DKMessageLS.getMessage(lReturnCode)
                                        ,5190, strSQLSTATE, lReturnCode);
                    } else
                        throw new DKException(DKMessageICM.getMessage(3879, lReturnCode)
                                        ,3879, strSQLSTATE, lReturnCode);
                }

                // Reached only for an action code other than 1, 2 or 3.
                throw new DKUsageError(DKMessageLS.getMessage(lReturnCode) + "; " + strSQLSTATE);
            }
            if (cstmt != null) {
                try {
                    cstmt.close();
                    cstmt = null;
                }
                catch (Exception e) {
                }
            }
            txManager.commitImplicitTx();
        } catch (Exception e) {
            if (cstmt != null) {
                try {
                    cstmt.close();
                    cstmt = null;
                }
                catch (Exception ec) {
                }
            }
            // The statement is closed and the transaction rolled back. DKExceptions are rethrown
            // as they are, and other exceptions are logged and wrapped.
            txManager.rollbackImplicitTx();
            if(e instanceof DKException)
                throw e;
            else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

        if( sAction == 1 ) {
            // Only an add stores the new ID on the definition object.
            tAttrGroupDef.setID(rc);
        }

        if( sAction == 1 || sAction == 2) {

            // Deliver NLS value
            PUtilICM.persistNLSKeyWords(_ds, rc, tAttrGroupDef.descriptionsMapForAddUpdate());
        }

        logger.trace("- PAttrGroupDefImpICM::defineAttrGroup");

        return rc; // For Add Attr Group only
    } // defineAttrGroup

    DKAttrGroupDefICM retrieveAttrGroup(/*required*/String strAttrGroupName) throws DKException, Exception {

        // Returns null if the name is null, unknown, or its group row has ID 0.
        return (DKAttrGroupDefICM)listAttrGroupByCaller(strAttrGroupName, (short) 2, -1);
    }

    DKAttrGroupDefICM retrieveAttrGroup(/*required*/int lAttrGroupID) throws DKException, Exception
    {
        // Returns null for ID -1, or when the first row's ID is 0.
        return (DKAttrGroupDefICM)listAttrGroupByCaller(null, (short) 3, lAttrGroupID);
    }

} // end PAttrGroupDefImpICM
