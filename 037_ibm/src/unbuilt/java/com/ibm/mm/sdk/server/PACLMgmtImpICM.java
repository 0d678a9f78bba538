/*
 * Administers privileges, privilege sets, privilege groups, access control lists and their links
 * to admin domains by calling ICM stored procedures over a JDBC connection taken from the
 * datastore. Public methods turn names into numeric IDs through retrieveID, then pass an action
 * code (add, update, delete) to a private define method, or a mode code to a private
 * list-or-retrieve method. Each of those builds a Call statement, binds its inputs from parameter
 * position 10 on, runs it through the datastore's callSP and turns a nonzero return code into a
 * DKException. Every procedure call sits between startImplicitTx and commitImplicitTx of the
 * shared transaction manager and calls rollbackImplicitTx on any exception. The composite add and
 * update methods open one more implicit transaction around several such calls, and any non-DK
 * exception is logged and rethrown as a DKException carrying only its message.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.dkAbstractAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One instance serves one datastore. Every method that calls a procedure overwrites the shared con
 * field with the connection from the datastore's "ICM" handle before preparing its statement, so
 * the field only ever holds the connection of the most recent call. The two caller flags, once
 * set, stay set for the life of the instance.
 */
public class PACLMgmtImpICM implements PACLMgmtICM, DKConstantICM, DKMessageIdICM {
    /**
     * Set once by the constructor. It supplies the "ICM" connection, runs every procedure through
     * callSP, hands out the transaction manager and the user and admin-domain extensions, and
     * reports whether admin domains and workflow are enabled.
     */
    private DKDatastoreICM _ds = null;
    /**
     * Returned by getName and replaced by setName; nothing else in this class reads it.
     */
    private String _extName = "PACLMgmtImpICM";
    /**
     * Passed to every PSpParmICM this class creates. Each define and list call also reads its
     * language code and binds it as an IN parameter.
     */
    private PConnectHandleICM _icmHandle;
    /**
     * Every procedure call and every composite operation runs between startImplicitTx and either
     * commitImplicitTx or rollbackImplicitTx on this manager. remoteCommit and remoteRollback
     * expose those two calls directly.
     */
    private PTxManagerICM _txMan = null;
    static Class PACLMgmtImpICMClass;
    /**
     * The first time the class initialises, the Class object is looked up through loadClass and
     * cached in the static field above. Its fully qualified name then selects the logger that
     * traces entry and exit and records wrapped exceptions.
     */
    private static dkLog logger = DKLogAccessor.getInstance((PACLMgmtImpICMClass == null ? (PACLMgmtImpICMClass = loadClass("com.ibm.mm.sdk.server.PACLMgmtImpICM")) : PACLMgmtImpICMClass).getName());
    /**
     * Overwritten with the "ICM" connection at the start of each procedure call. Nothing reads it
     * outside the call that has just set it.
     */
    private Connection con = null;
    /**
     * Mode codes for the private list-or-retrieve helpers. Each helper handles only some of them.
     * A mode a helper does not handle, or a procedure call that returns no result set, commits the
     * implicit transaction and makes the helper return null.
     */
    private static final short LIST_ALL = 1, LIST_NAMES = 2, LIST_IDS = 3,
                         LIST_ACLDATA_BY_ID = 4,
                         RETRIEVE_EMPTY_ACL_BY_ID = 5, RETRIEVE_BY_NAME = 6,
                         RETRIEVE_BY_ID = 7,
                         RETRIEVE_NLS = 8, RETRIEVE_ID_BY_NAME = 9,
                         RETRIEVE_NAME_BY_ID = 10, LIST_ACL_DOMAIN = 11;
    /**
     * Action codes passed as the first IN parameter, at position 10, of the define and set
     * procedures. They also pick which DK message number is reported when the procedure fails.
     */
    private static final short ACTION_ADD = 1, ACTION_UPDATE = 2, ACTION_DELETE = 3;
    /**
     * Set only by callByCS. Together with fCallByClient, it stops updatePrivilegeSet from
     * refreshing the workflow users of a set whose workflow privilege changed.
     */
    private boolean fCallByCS = false;
    private boolean fCallByClient = false;
    /**
     * Class codes that retrieveID and retrieveName dispatch on to pick the privilege, privilege
     * set, group, ACL or admin-domain lookup. Any other value gets -1 from retrieveID(short,
     * String) and null from the other two lookups.
     */
    public static final short ICM_NLS_PRIV_CLASS = 10;
    public static final short ICM_NLS_PRIVSET_CLASS = 11;
    public static final short ICM_NLS_PRIVGRP_CLASS = 12;
    public static final short ICM_NLS_ACL_CLASS = 13;
    public static final short ICM_NLS_ADMINDOMAIN_CLASS = 17;

    /**
     * The cast of ds happens before the try block, so passing a datastore that is not a
     * DKDatastoreICM raises ClassCastException directly. Inside the try, DKExceptions from
     * fetching the handle or the transaction extension pass through unchanged. Any other exception
     * is logged and replaced by a DKException carrying its message.
     */
    public PACLMgmtImpICM(dkDatastore ds) throws Exception {
        _ds = (DKDatastoreICM) ds;
        try {
            _icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
            _txMan = (PTxManagerICM) _ds.getExtension("PTxManagerICM");
        }
        catch (DKException dke) {
            throw dke;
        }
        catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        _extName = "PACLMgmtImpICM";
    }

    public String getName() throws Exception {
        return _extName;
    }

    public void setName(String extName) throws Exception {
        _extName = extName;
    }

    /**
     * Retrieves all privileges.<p>
     * @return dkCollection - a list with name, code and description
     *                        of each DKPrivilegeICM in the datastore
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listPrivileges() throws DKException, Exception {
        // Lists with ID -1 and privilege-set ID 0. The LIST_ALL branch skips rows whose code is 0.
        // If the procedure returns no result set, the helper returns null and so does this method.
        return ((DKSequentialCollection) listOrRetrievePrivileges("", LIST_ALL, -1, 0));
    }

    /**
     * Retrieves a string array of privilege names.<p>
     * @return String - array of privilege names
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public String[] listPrivilegeNames() throws DKException, Exception {
        // Strings come back in result-set order with code-0 rows already dropped by the helper.
        dkCollection coll = (DKSequentialCollection) listOrRetrievePrivileges("", LIST_NAMES, -1, 0);
        // An empty list gives null rather than a zero-length array, so callers must check for null
        // before reading a length.
        if (coll.cardinality() == 0) return null;
        String[] names = new String[coll.cardinality()];
        int i = 0;
        dkIterator iter = coll.createIterator();
        while (iter.more()) {
            names[i] = (String) iter.next();
            i++;
        }
        return names;
    }

    /**
     * Adds a privilege to the system.<p>
     * @param priv - DKPrivilegeICM to add
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKAlreadyExistException
     */
    public long addPrivilege(DKPrivilegeICM priv)
        throws DKAlreadyExistException, DKException, Exception {
        // The action-add path binds ID 0 and returns the ID the procedure writes back to its INOUT
        // parameter. That is the new privilege's ID, not the one stored in priv.
        return definePrivilege(priv, ACTION_ADD);
    }

    /**
     * Removes a privilege from the system.<p>
     * @param priv - DKPrivilegeICM to delete
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     */
    public void delPrivilege(DKPrivilegeICM priv)
        throws DKNotExistException, DKException, Exception {
        // definePrivilege resolves a missing ID from the name. It refuses any ID below 1000 before
        // calling the procedure.
        definePrivilege(priv, ACTION_DELETE);
    }

    /**
     * Updates a privilege that already exists in the system.<p>
     * @param priv - DKPrivilegeICM to update
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKAlreadyExistException
     */
    public void updatePrivilege(DKPrivilegeICM priv)
        throws DKAlreadyExistException, DKException, Exception {
        // A privilege without an ID is looked up by its exact trimmed name. The ID found is
        // written back into priv, so the caller's object keeps it after the update.
        if (priv.getID() == -1) {
            long id = retrieveID(ICM_NLS_PRIV_CLASS, priv.getName());
            if (id == -1) {
                String errMsg = PUtilICM.makeErrorMsg(3786, priv.getName());
                throw new DKNotExistException(errMsg, 3786);
            }
            priv.setID(id);
        }
        definePrivilege(priv, ACTION_UPDATE);
    }

    /**
     * Retrieves a DKPrivilegeICM from the database.<p>
     * @param name - privilege name to retrieve
     * @return DKPrivilegeICM - populated
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     */
    public DKPrivilegeICM retrievePrivilege(String name)
        throws DKNotExistException, DKException, Exception {
        // Matches the trimmed name from each row against name exactly and case-sensitively. It
        // returns null when no row matches or when the procedure returns no result set.
        return (DKPrivilegeICM) listOrRetrievePrivileges(name, RETRIEVE_BY_NAME, -1, 0);
    }

    /**
     * Retrieves a DKPrivilegeICM from the database.<p>
     * @param privID - privilege ID to be retrieved
     * @return DKPrivilegeICM - populated
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     */
    public DKPrivilegeICM retrievePrivilege(long privID)
        throws DKNotExistException, DKException, Exception {
        // The procedure is called with privID at position 11. The helper keeps the values of the
        // last row it reads, so a single matching row gives that privilege and none gives null.
        return (DKPrivilegeICM) listOrRetrievePrivileges("", RETRIEVE_BY_ID, privID, 0);
    }

    /**
     * Adds, updates or deletes one privilege through ICMDEFINEPRIVILEGE. For update and delete it
     * resolves a missing ID by name first, and it rejects deleting IDs below 1000 before touching
     * the database. It returns the ID the procedure writes back, which for an add is the newly
     * assigned ID.
     */
    private long definePrivilege(DKPrivilegeICM priv, short action)
        throws DKException, Exception {
        long         id =         priv.getID();
        _icmHandle.languageCode();
        String        name =        priv.getName();
        String        description = priv.getDescription();

        String procName = "ICMDEFINEPRIVILEGE";
        String sql;
        CallableStatement cs = null;
        int rc;
        PSpParmICM parmList;
        String state;

        logger.trace("+ definePrivilege");

        // An add always sends ID 0, whatever the object holds, so the procedure assigns the ID. A
        // priv that already carries an ID still creates a new privilege.
        if ( action == ACTION_ADD )
            id = 0L;
        else if ( (action == ACTION_DELETE) || (action == ACTION_UPDATE)) {
            //If id not set, get it
            if ( id < 0 ) {
                // A negative ID on update or delete means "unknown". retrieveID looks the name up
                // exactly and returns -1 when no privilege has that name.
                id = retrieveID(ICM_NLS_PRIV_CLASS, name);
                if ( id == -1 ) {
                    String errMsg = PUtilICM.makeErrorMsg(3786, priv.getName());
                    throw new DKNotExistException(errMsg, 3786);
                }
            }
            // system privileges cannot be deleted
            if ((id < 1000L)&&(action == ACTION_DELETE)){
                String errMsg = PUtilICM.makeErrorMsg(3776, priv.getName());
                throw new DKException(errMsg, 3776);
            }
        }

        try {
            _txMan.startImplicitTx();
            // Fourteen placeholders. This method binds positions 10 to 14; position 14 is both the
            // ID sent in and the ID returned.
            sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            // The false flag is used by every call in this class that passes no LOB data; the
            // define methods that send lists of IDs pass true.
            parmList = new PSpParmICM(cs, _icmHandle, false);

            //OUT parameters
            cs.registerOutParameter(14, Types.INTEGER);

            //IN parameters
            cs.setShort(10, action);
            // The language code is read from the handle again at binding time and sent with the
            // name and description.
            cs.setString(11, _icmHandle.languageCode());
            cs.setString(12, name);
            cs.setString(13, description);
            cs.setInt(14, (int) id);

            _ds.callSP(parmList);
            rc = parmList.returnCode();

            // Return codes 7010 and 7027 become DKAlreadyExistException 3790, and 7023, 7051 and
            // 7052 map to fixed messages. Any other nonzero code gets a message chosen by the
            // action: 3744 for add, 3746 for update, 3745 for delete.
            if (rc != 0) {
                state = parmList.getState();
                if (rc == 7010 || rc == 7027) {
                    throw new DKAlreadyExistException( DKMessageICM.getMessage(3790, rc), 3790, state, rc);
                }
                else if (rc == 7023) {
                    throw new DKException(DKMessageICM.getMessage(3795, rc), 3795, state, rc);
                }
                else if (rc == 7051) {
                    throw new DKException(DKMessageICM.getMessage(3776, rc), 3776, state, rc);
                }
                else if (rc == 7052) {
                    throw new DKException(DKMessageICM.getMessage(3777, rc), 3777, state, rc);
                }
                else if (action == ACTION_ADD) {
                    throw new DKException(DKMessageICM.getMessage(3744, rc), 3744, state, rc);
                }
                else if (action == ACTION_UPDATE) {
                    throw new DKException(DKMessageICM.getMessage(3746, rc), 3746, state, rc);
                }
                else if (action == ACTION_DELETE) {
                    throw new DKException(DKMessageICM.getMessage(3745, rc), 3745, state, rc);
                }
            }
            // Read only after a zero return code. For example, adding a privilege sends 0 and
            // receives the new ID here, and that ID is what addPrivilege returns.
            id = (long)cs.getInt(14);

            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            // The implicit transaction is rolled back before the exception leaves, whether it was
            // a DKException raised above or a JDBC failure. JDBC failures are logged and
            // rewrapped.
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                // Closing happens whether the call succeeded or not. Any failure while closing is
                // ignored so that it cannot hide the exception already being thrown.
                cs.close();
            } catch (Exception e2) { }
        }

        logger.trace("- definePrivilege");
        return id;
    }


     /*
      *Helper function that retrieves either a single DKPrivilegeICM, or
      *an entire list of DKPrivilegeICM. If one object is found, that object
      *is returned Otherwise, a DKCollection is returned.  No error condition
      *should arise from the retrieval of a list, since the size of the list
      *may be zero.
      *@param privName:  The name of a privilege to be found, or retrieved.
      *@param mode: RETRIEVE_BY_NAME == retrieve by name (of privilege), RETRIEVE_BY_ID == retrieve by ID, RETRIEVE_NLS == retrieve each privilege's language keyword, RETRIEVE_ID_BY_NAME == retrieve the ID for a name, RETRIEVE_NAME_BY_ID == retrieve the name for an ID, LIST_ALL == Return a list, LIST_NAMES == Return a list of names
      */
    private Object listOrRetrievePrivileges( String privName, short mode, long id, int privSetId )
                                            throws DKException, Exception {
        _icmHandle.languageCode();
        PSpParmICM parmList = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        String procName = "ICMLISTPRIVILEGE";
        String sql;
        int rc;

        logger.trace("+ listOrRetrievePrivileges");
        // Twelve placeholders; this helper binds positions 10 (privilege-set ID), 11 (privilege
        // ID) and 12 (language code). Every caller in this class passes 0 for the set ID, and
        // passes -1 for the privilege ID unless a particular privilege is wanted.
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?) ";
        try {
            _txMan.startImplicitTx();

            //IN parameters
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, false);

            cs.setInt(10, privSetId);
            cs.setInt(11, (int) id);
            cs.setString( 12, _icmHandle.languageCode() );

            boolean fHasRS = _ds.callSP(parmList);
            rc = parmList.returnCode();
            // Any nonzero return code, whatever the mode, becomes DKException 3768 with the
            // procedure's state and code attached.
            if (rc != 0) {
                String state = parmList.getState();
                throw new DKException(DKMessageICM.getMessage(3768, rc), 3768, state, rc);
            }

            ResultSetMetaData rsmd = null;
            String aPName = null;
            String resultPName = null;
            Integer aPriv_code = null;
            DKPrivilegeICM priv = null;
            dkCollection privList = null;

            // without a result set the implicit transaction is committed after this block
            if (fHasRS) {
                rs = cs.getResultSet();
                rsmd = rs.getMetaData();
                rsmd.getColumnCount();

                //Retrieve a list of privileges
                if (mode == LIST_ALL) {
                    privList = new DKSequentialCollection();
                    while (rs.next()) {
                        aPriv_code = new Integer(rs.getInt(1));
                        if (aPriv_code.intValue() == 0)
                            continue;
                        priv = new DKPrivilegeICM(_ds);
                        priv.setName(rs.getString(2));
                        priv.setDescription(rs.getString(3));
                        priv.setID(rs.getInt(1));
                        privList.addElement(priv);
                    }
                    _txMan.commitImplicitTx();
                    return (DKSequentialCollection) privList;
                }

                //Retrieve a list of privilege names
                else if (mode == LIST_NAMES) {
                    // Same filter as LIST_ALL, but only the untrimmed name from column 2 is kept.
                    privList = new DKSequentialCollection();
                    while (rs.next()) {
                        aPriv_code = new Integer(rs.getInt(1));
                        if (aPriv_code.intValue() == 0)
                            continue;
                        privList.addElement(rs.getString(2));
                    }
                    _txMan.commitImplicitTx();
                    return (DKSequentialCollection) privList;
                }

                //Retrieve a list of privilege language keywords
                else if (mode == RETRIEVE_NLS) {
                    // Unlike the list modes, this keeps rows with code 0. findId searches the
                    // resulting code/name pairs to resolve privilege names to IDs.
                    Vector NLSList = new Vector();
                    while (rs.next()) {
                        DKNLSKeywordDefICM NLS = new DKNLSKeywordDefICM(_ds);
                        NLS.setName(rs.getString(2));
                        NLS.setDescription(rs.getString(3));
                        NLS.setCode(rs.getInt(1));
                        NLSList.addElement(NLS);
                    }
                    _txMan.commitImplicitTx();
                    return NLSList;
                }

                //Retrieve the ID of a privilege by name
                else if (mode == RETRIEVE_ID_BY_NAME) {
                    // Compares the trimmed name in column 2 with privName exactly and stops at the
                    // first match. With no match the result is -1 boxed as an Integer, which
                    // retrieveID unboxes into its -1 "not found" value.
                    int privID = -1;
                    while (rs.next()) {
                        resultPName = rs.getString(2).trim();
                        if (resultPName.equals(privName)) {
                            privID = rs.getInt(1);
                            break;
                        }
                    }
                    _txMan.commitImplicitTx();
                    return new Integer(privID);
                }

                //Retrieve the name of a privilege by ID
                else if (mode == RETRIEVE_NAME_BY_ID) {
                    // Only the first row is read. With no rows the result is null.
                    if (rs.next()) {
                        resultPName = rs.getString(2);
                    }
                    _txMan.commitImplicitTx();
                    return resultPName;
                }

                //Retrieve a single DKPrivilegeICM
                else if (mode == RETRIEVE_BY_NAME) {
                    // Rows are skipped until the trimmed name equals privName exactly. The object
                    // built keeps the untrimmed name from the row. If nothing matches, null is
                    // returned.
                    while (rs.next()) {
                        aPName = rs.getString(2).trim();
                        if (!aPName.equals(privName))
                            continue;
                        else {
                            priv = new DKPrivilegeICM(_ds);
                            priv.setName(rs.getString(2));
                            priv.setDescription(rs.getString(3));
                            priv.setID(rs.getInt(1));
                            break;
                        }
                    }
                    _txMan.commitImplicitTx();
                    return (DKPrivilegeICM) priv;
                }

                //Retrieve a DKPrivilegeICM by ID
                else if (mode == RETRIEVE_BY_ID) {
                    // Each row replaces priv, so if the procedure returns several rows the last
                    // one is returned. With no rows the result is null.
                    while (rs.next()) {
                        priv = new DKPrivilegeICM(_ds);
                        priv.setName(rs.getString(2));
                        priv.setDescription(rs.getString(3));
                        priv.setID(rs.getInt(1));
                    }
                    _txMan.commitImplicitTx();
                    return (DKPrivilegeICM) priv;
                }
                else    {
                    // Modes not handled above, such as the ACL-only ones, just commit. The method
                    // then falls through to return null.
                    _txMan.commitImplicitTx();
                }
            }
            else {
                _txMan.commitImplicitTx();
            }
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                // The statement is closed before its result set, and any error from either close
                // is ignored.
                if (cs != null) {
                    cs.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) { }
        }

        logger.trace("- listOrRetrievePrivileges");
        // Reached when the procedure returned no result set or the mode has no branch. Callers
        // that cast and dereference the result depend on neither happening.
        return null;
    }

    /**
     * Retrieves the DKPrivilegeSetICM objects of an admin domain.<p>
     *
     * @param domainName name of the admin domain
     * @return dkCollection - a list of DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listPrivilegeSets(String domainName) throws DKException, Exception {
        // The domain name is resolved through the admin-domain extension. An unknown name fails
        // with DKNotExistException 4169 before any privilege-set query runs.
        int domainID = (int) retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
        if ( domainID == -1 ) {
            String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
            throw new DKNotExistException(errMsg, 4169);
        }

        // Passing the domain ID at position 10 restricts the procedure to that domain's sets. The
        // helper merges multiple rows for the same set into one object.
        dkCollection list = ((DKSequentialCollection) listOrRetrievePrivilegeSets("", LIST_ALL, -1, domainID));

        // Fills each set with its privileges. Each pass calls listPrivInSet, which runs
        // ICMLISTPRIVINSET and then ICMLISTPRIVILEGE. Three sets therefore cost 1 + 3 × 2 = 7
        // procedure calls in this class, plus the domain lookup.
        dkIterator iter = list.createIterator();
        while (iter.more()) {
            DKPrivilegeSetICM ps = (DKPrivilegeSetICM) iter.next();
            dkCollection privC = listPrivInSet(ps.getID());
            dkIterator privIter = privC.createIterator();
            while (privIter.more()) {
                DKPrivilegeICM priv = (DKPrivilegeICM) privIter.next();
                ps.addPrivilege(priv);
            }
            // Marks the set as loaded together with its privilege list.
            ps.setRetrieved(true);
        }

        return list;
    }

    /**
     * Retrieves a string array of DKPrivilegeSetICM names of an admin domain.<p>
     *
     * @param domainName name of the admin domain
     * @return String - array of DKPrivilegeSetICM names
     * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public String[] listPrivilegeSetNames(String domainName) throws DKException, Exception {
        // Same domain check as listPrivilegeSets(String). An unknown domain fails with 4169.
        int domainID = (int) retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
        if ( domainID == -1 ) {
            String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
            throw new DKNotExistException(errMsg, 4169);
        }

        // The helper drops rows whose set ID is 0 and keeps each name only once.
        dkCollection coll = (DKSequentialCollection) listOrRetrievePrivilegeSets("", LIST_NAMES, -1, domainID);
        if (coll.cardinality() == 0) {
            return null;
        }
        String[] names = new String[coll.cardinality()];
        int i = 0;
        dkIterator iter = coll.createIterator();
        while (iter.more()) {
            names[i] = (String) iter.next();
            i++;
        }
        return names;
    }

    /**
     * Retrieves all DKPrivilegeSetICM objects from the database.<p>
     *
     * @return dkCollection - a list of DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listPrivilegeSets() throws DKException, Exception {
        // Domain ID -1 asks the procedure for sets across all domains. Each set is then filled
        // with its privileges as in the domain variant.
        dkCollection list = null;

        list = ((DKSequentialCollection) listOrRetrievePrivilegeSets("", LIST_ALL, -1, -1));
        dkIterator iter = list.createIterator();
        while (iter.more()) {
            DKPrivilegeSetICM ps = (DKPrivilegeSetICM) iter.next();
            dkCollection privC = listPrivInSet(ps.getID());
            dkIterator privIter = privC.createIterator();
            while (privIter.more()) {
                DKPrivilegeICM priv = (DKPrivilegeICM) privIter.next();
                ps.addPrivilege(priv);
            }
            ps.setRetrieved(true);
        }
        return list;
    }

    /**
     * Retrieves a string array of DKPrivilegeSetICM names.<p>
     * @return String - array of DKPrivilegeSetICM names
     * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public String[] listPrivilegeSetNames() throws DKException, Exception {
        // Lists across all domains. The helper removes duplicate names and sets with ID 0, and an
        // empty result gives null instead of an array.
        dkCollection coll = (DKSequentialCollection) listOrRetrievePrivilegeSets("", LIST_NAMES, -1, -1);
        if (coll.cardinality() == 0) return null;
        String[] names = new String[coll.cardinality()];
        int i = 0;
        dkIterator iter = coll.createIterator();
        while (iter.more()) {
            names[i] = (String) iter.next();
            i++;
        }
        return names;
    }

    /**
     * Adds a DKPrivilegeSetICM to the system.<p>
     *
     * @param ps - DKPrivilegeSetICM to add
     * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKAlreadyExistException
     */
    public long addPrivilegeSet(DKPrivilegeSetICM ps)
            throws DKAlreadyExistException, DKException, Exception {
        // The outer implicit transaction spans creating the set and every domain link made below.
        // Any failure, including the usage error for missing domains, rolls back through the catch
        // block.
        int id = -1;
        try {
            _txMan.startImplicitTx();

            // definePrivilegeSet maps ID -1 to 0 for an add and sends the set's privilege IDs. It
            // returns the ID the procedure assigned, which every domain link below uses.
            id = (int) definePrivilegeSet(ps, ACTION_ADD);

            // With admin domains enabled the caller must name at least one domain. An empty or
            // null collection raises DKUsageError 303 after the set has already been defined, so
            // the rollback in the catch block is what undoes it.
            if ( _ds.adminDomainEnabled()) {
                dkCollection adminDomainsColl = ps.getAdminDomains();
                if ( adminDomainsColl == null || adminDomainsColl.cardinality() == 0) {
                    logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
                    DKUsageError ue = new DKUsageError(DKMessage.getMessage(303), 303);
                    throw ue;
                }

                dkIterator domainIter = adminDomainsColl.createIterator();
                while (domainIter.more())  {
                    dkAbstractAdminDomainDef domainDef = (DKAdminDomainDefICM) domainIter.next();
                    int domainID = domainDef.getID();
                    String domainName = null;

                    // The name is consulted only when the domain carries no positive ID. A
                    // positive ID is passed straight to defineDomainPrivilegeSet with a null name.
                    if ( domainID <= 0)
                        domainName = domainDef.getName();

                    // A domain with neither a positive ID nor a non-empty name is skipped without
                    // error. Each remaining domain gets its own procedure call linking this one
                    // set.
                    if ( domainID > 0 || (domainName != null && domainName.length() > 0)) {
                        int[] privSets = new int[1];
                        privSets[0] = id;

                        defineDomainPrivilegeSet(domainName, null, domainID, privSets, ACTION_ADD);
                    }
                }
            }
            else {// domain is not enabled
                // Without admin domains the set is linked to fixed domain IDs, chosen by whether
                // it holds the SystemSuperDomainAdmin privilege.
                int[] privSets = new int[1];
                privSets[0] = id;
                // a set holding SystemSuperDomainAdmin only goes to domain 1
                if (!contains("SystemSuperDomainAdmin", ps.getPrivileges()))
                {
                    // A set without SystemSuperDomainAdmin is linked to domains 1, 2 and 1000, one
                    // procedure call each.
                    defineDomainPrivilegeSet("", null, 1, privSets, ACTION_ADD);
                    defineDomainPrivilegeSet("", null, 2, privSets, ACTION_ADD);
                    defineDomainPrivilegeSet("", null, 1000, privSets, ACTION_ADD);
                }
                else
                    defineDomainPrivilegeSet("", null, 1, privSets, ACTION_ADD);
            }

            // Commits the outer implicit transaction only after the set and all of its domain
            // links succeeded.
            _txMan.commitImplicitTx();
        }
        catch (Exception exp) {
            _txMan.rollbackImplicitTx();
            if (exp instanceof DKException) {
                throw exp;
            }
            logger.error(PDKLogUtil.format_msg_exception(exp));
            throw new DKException(exp.getMessage());
        }

        return id;
    }

    /**
     * Compares name exactly and case-sensitively with each privilege's name and stops at the first
     * match. Every element must be a DKPrivilegeICM, or the cast fails.
     */
    private boolean contains(String name, Vector privs)
    {
        int size = privs.size();
        for ( int i = 0; i < size; i++)
        {
            if ( name.equals(((DKPrivilegeICM) privs.elementAt(i)).getName()))
                return true;
        }
        return false;
    }

    /**
     * Adds a privilege set to a domain <p>
     *
     *@param domainName name of a domain
     *@param privSetNames name of privilege set names
     */
    public void addDomainPrivilegeSet(String domainName, String[] privSetNames) throws DKException, Exception {
        // Domain ID -1 makes defineDomainPrivilegeSet look the domain up by name. A null ID array
        // makes it resolve each set name, failing with 3787 on the first unknown one.
        defineDomainPrivilegeSet(domainName, privSetNames, -1, null, ACTION_ADD);
    }

    /**
     * Removes a DKPrivilegeSetICM from the system.<p>
     *
     * @param ps - DKPrivilegeSetICM to delete
     * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     */
    public void delPrivilegeSet(DKPrivilegeSetICM ps)
        throws DKNotExistException, DKException, Exception {
        // Runs inside its own implicit transaction so that a failure in the nested define call
        // rolls back.
        try {
            _txMan.startImplicitTx();
            // Empties the caller's privilege list before the delete, so the procedure receives a
            // privilege count of 0 and no privilege IDs. The caller's object is left with an empty
            // list afterwards.
            ps.setPrivileges(new Vector());
            definePrivilegeSet(ps, ACTION_DELETE);
            _txMan.commitImplicitTx();
        }
        catch (Exception exp) {
            _txMan.rollbackImplicitTx();
            if (exp instanceof DKException) {
                throw exp;
            }
            logger.error(PDKLogUtil.format_msg_exception(exp));
            throw new DKException(exp.getMessage());
        }

    }

    /**
     * Removes a privilege set from a domain <p>
     *
     *@param domainName name of a domain
     *@param privSetNames name of privilege set names
     */
    public void removeDomainPrivilegeSet(String domainName, String[] privSetNames) throws DKException, Exception {
        // Resolves names like addDomainPrivilegeSet but sends the delete action. A nonzero return
        // code then becomes DKException 4171.
        defineDomainPrivilegeSet(domainName, privSetNames, -1, null, ACTION_DELETE);
    }

    /**
     * Updates a DKPrivilegeSetICM that already exists in the system.
     *
     * Updates for DKPrivilegeSetICM are not a simple 1 for 1 change.
     *
     * Changes to the privileges and to the domains are made individually.
     * If the new set has removed any privileges, those are removed.
     * If the new set has added any privileges, those are added.
     * If admin domains are enabled, the existing domain info is compared
     * with the new one and added or removed as needed.
     *
     * @param ps - DKPrivilegeSetICM to update
     * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKAlreadyExistException
     */
    public long updatePrivilegeSet(DKPrivilegeSetICM ps)
        throws DKAlreadyExistException, DKException, Exception {

        // Holds the set's ID once known. It is returned at the end and, after a successful commit,
        // is the same value written into ps.
        long id;

        try {
            _txMan.startImplicitTx();
            // An ID of -1 is resolved from the exact trimmed set name and written back into ps. A
            // name that matches nothing fails with 3787.
            id = ps.getID();
            if (id == -1) {
                id = retrieveID(ICM_NLS_PRIVSET_CLASS, ps.getName());
                if (id == -1) {
                    String errMsg = PUtilICM.makeErrorMsg(3787, ps.getName());
                    throw new DKNotExistException(errMsg, 3787);
                }
                ps.setID(id);
            }

            // Sets below 1000 are built in. Only the name and description are sent with
            // ACTION_UPDATE; their privileges, domains and workflow users are left untouched.
            if (id < 1000L) {   //Builtin privilege set
                definePrivilegeSet(ps, ACTION_UPDATE);      //to modify description
                _txMan.commitImplicitTx();
                return id;
            }

            int index;
            // get list of existing PrivSet
            dkIterator iter = listPrivInSet(id).createIterator();

            // get new list of PrivSet
            Vector privsInPS = ps.getPrivileges();

            // keep a copy of the new privileges
            int privsInPSSize = privsInPS.size();
            // A shallow copy of the caller's list. ps temporarily holds only the additions and
            // gets this copy back once the define calls are done.
            Vector privsInPS_copy = new Vector();
            for (index=0; index< privsInPSSize; index++)
                privsInPS_copy.addElement(privsInPS.elementAt(index));

            // get list of privilege to be deleted
            Vector delPrivsInPS = new Vector();
            boolean fContained = false;

            // find out list of privileges being deleted
            iter.reset();
            // Collects stored privileges whose trimmed name is not in the new list. For example,
            // stored {A, B, C} and new {B, C, D} leave {A} to be removed.
            while (iter.more()) {
                // get privilege types from dbase
                DKPrivilegeICM dbPriv = (DKPrivilegeICM) iter.next();
                String dbPrivName = dbPriv.getName().trim();
                int inPSIndex = 0;
                fContained = false;

                // compare new privs to old
                for (inPSIndex=0; inPSIndex<privsInPS.size(); inPSIndex++)
                {
                    String newPrivName = ((DKPrivilegeICM) privsInPS.elementAt(inPSIndex)).getName().trim();
                    if (dbPrivName.equals(newPrivName))
                    {
                        fContained = true;
                        break;
                    }
                }
                if (!fContained)
                    delPrivsInPS.addElement(dbPriv);
            }

            // define new privilege set to be deleted
            DKPrivilegeSetICM delPS = new DKPrivilegeSetICM(_ds);
            delPS.setName(ps.getName());
            delPS.setDescription(ps.getDescription());
            delPS.setID(id);
            delPS.setPrivileges(delPrivsInPS);

            // find out list of privileges being added
            Vector incPrivsInPS = new Vector();
            // The reverse check: new privileges whose trimmed name is not stored. With stored {A,
            // B, C} and new {B, C, D}, only D is added.
            for (index=0; index<privsInPS.size(); index++) {
                // get new privilege types
                DKPrivilegeICM newPriv = (DKPrivilegeICM) privsInPS.elementAt(index);
                String newPrivName = newPriv.getName().trim();
                fContained = false;

                // check against db priv types
                iter.reset();
                while (iter.more()) {
                    DKPrivilegeICM dbPriv = (DKPrivilegeICM) iter.next();
                    String dbPrivName = new String(dbPriv.getName().trim());

                    if (dbPrivName.equals(newPrivName)) {
                        fContained = true;
                        break;
                    }
                }

                if (!fContained)
                    incPrivsInPS.addElement(newPriv);
            }

            // For the update call the privilege list does not matter, because definePrivilegeSet
            // sends privileges only for add and delete. It is replaced here so that the later add
            // call sends only the new privileges.
            ps.setPrivileges(incPrivsInPS);
            // Sends only the name and description; the privilege count bound is 0.
            definePrivilegeSet(ps, ACTION_UPDATE);

            // deletion and addition of priv set with new privilege set.
            if (delPrivsInPS.size() > 0)
                definePrivilegeSet(delPS, ACTION_DELETE);

            // ps still carries its ID, and definePrivilegeSet keeps any ID other than -1 on an
            // add, so this call refers to the existing set rather than creating a new one.
            if (incPrivsInPS.size() > 0)
                definePrivilegeSet(ps, ACTION_ADD);

            // Gives the caller's object back its full new privilege list, as copied before the
            // edits.
            ps.setPrivileges(privsInPS_copy);

            // Compares domains by name. Domains that are stored but not requested are unlinked by
            // their stored ID. Requested domains that are not stored are linked by ID when
            // positive, otherwise by name. With stored {D1, D2} and requested {D2, D3}, D1 is
            // unlinked and D3 is linked.
            if ( _ds.adminDomainEnabled()) {
                // Compare the stored definition with the incoming one and
                // only add or remove the domains that differ.
                DKPrivilegeSetICM dbps =
                    (DKPrivilegeSetICM)listOrRetrievePrivilegeSets
                                       ("",RETRIEVE_BY_ID,id,-1);

                int [] privSets = new int[1];
                // The single set ID sent with each link or unlink call below.
                privSets[0] = (int)ps.getID();

                dkIterator domainIter =
                    dbps.getAdminDomains().createIterator();
                Hashtable hash = new Hashtable();

                while (domainIter.more())  {
                    dkAbstractAdminDomainDef domain =
                        (DKAdminDomainDefICM)domainIter.next();
                    // Keyed by domain name. Two stored domains with the same name would keep only
                    // the later one.
                    hash.put(domain.getName(),domain);
                }

                dkIterator newDomainIter =
                    ps.getAdminDomains().createIterator();
                Hashtable hash2 = new Hashtable();

                while (newDomainIter.more())  {
                    dkAbstractAdminDomainDef domain =
                    (DKAdminDomainDefICM)newDomainIter.next();
                    hash2.put(domain.getName(),domain);
                }
                domainIter.reset();

                // Check for deleted domains
                while (domainIter.more()) {
                    DKAdminDomainDefICM aDomain =
                        (DKAdminDomainDefICM)domainIter.next();
                    if (hash2.get(aDomain.getName()) == null)
                      defineDomainPrivilegeSet("", null,
                                                aDomain.getID(),
                                                privSets, ACTION_DELETE);
                }
                newDomainIter.reset();

                // Check for added domains
                while (newDomainIter.more())    {
                    DKAdminDomainDefICM aDomain =
                        (DKAdminDomainDefICM)newDomainIter.next();
                    if (hash.get(aDomain.getName()) == null)    {
                        if (aDomain.getID() > 0)
                            defineDomainPrivilegeSet("", null, aDomain.getID(), privSets, ACTION_ADD);
                        else
                            defineDomainPrivilegeSet(aDomain.getName(), null, -1, privSets, ACTION_ADD);
                    }
                }
            }
        // The workflow refresh runs only when neither callByCS nor callByClient has been called on
        // this instance and the datastore has workflow enabled.
        boolean fWorkflowNew = false;
        boolean fWorkflowOld = false;
        if ( !fCallByCS && !fCallByClient && _ds.workflowEnabled()) {
            // find out if privilege set still contains
            // workflow privilege
            for (index=0; index < privsInPS.size(); index++) {
                DKPrivilegeICM newPriv = (DKPrivilegeICM) privsInPS.elementAt(index);
                String newPrivName = newPriv.getName().trim();
                if (newPrivName.equalsIgnoreCase("WFSuperWorkFlowPriv"))
                {
                    fWorkflowNew = true;
                    break;
                }
            }

            // Looks through the privileges that were stored before this update, using the iterator
            // created before any changes.
            iter.reset(); // old privileges
            while (iter.more()) {
                DKPrivilegeICM dbPriv = (DKPrivilegeICM) iter.next();
                String dbPrivName = dbPriv.getName().trim();
                if (dbPrivName.equalsIgnoreCase("WFSuperWorkFlowPriv"))
                {
                    fWorkflowOld = true;
                    break;
                }
            }
            // True only when WFSuperWorkFlowPriv was added or removed. Every user whose
            // privilege-set code equals this set's ID is then passed to updateWFUser. A set that
            // keeps, or never had, the privilege touches no users.
            if ((fWorkflowNew && !fWorkflowOld) || (!fWorkflowNew && fWorkflowOld)) {
                // the workflow privilege has been added or deleted,
                // update the users of this privilege set
                PUserMgmtImpICM um = (PUserMgmtImpICM)_ds.getExtension("PUserMgmtICM");
                dkCollection coll = um.listUserDefs();
                dkIterator iterUser = coll.createIterator();
                while (iterUser.more()) {
                    DKUserDefICM u = (DKUserDefICM)iterUser.next();
                    if (u.getPrivSetCode() == ps.getID())
                        um.updateWFUser(u);
                }
            }
        }
		// A single commit covers the set update, the privilege edits, the domain edits and any
		// workflow user updates.
		_txMan.commitImplicitTx();
        }
        catch (Exception exp) {
            _txMan.rollbackImplicitTx();
            if (exp instanceof DKException) {
                throw exp;
            }
            logger.error(PDKLogUtil.format_msg_exception(exp));
            throw new DKException(exp.getMessage());
        }

        return id;
    }


    /**
     * Retrieves a DKPrivilegeSetICM from the database.<p>
     *
     * @param name - privilege set name to retrieve
     * @return DKPrivilegeSetICM - fully populated
     * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     */
    public DKPrivilegeSetICM retrievePrivilegeSet(String name)
        throws DKNotExistException, DKException, Exception {
        // The helper returns null when no row's trimmed name equals name exactly. Only a found set
        // is filled with its privileges.
        Object ps = listOrRetrievePrivilegeSets(name, RETRIEVE_BY_NAME, -1, -1);
        if ((DKPrivilegeSetICM) ps == null)
            return null;

        // A second and third procedure call: the set's privilege IDs, then the full privilege list
        // to turn those IDs into objects.
        dkCollection coll = listPrivInSet((long) ((DKPrivilegeSetICM) ps).getID());
        dkIterator iter = coll.createIterator();
        Vector pVector = new Vector();
        while (iter.more()) {
            DKPrivilegeICM priv = (DKPrivilegeICM) iter.next();
            pVector.addElement(priv);
        }
        ((DKPrivilegeSetICM) ps).setPrivileges(pVector);
        ((DKPrivilegeSetICM) ps).setRetrieved(true);
        return (DKPrivilegeSetICM) ps;
    }

    /**
     * Retrieves a DKPrivilegeSetICM from the database.<p>
     *
     * @param id - privilege set id to retrieve
     * @return DKPrivilegeSetICM - fully populated
     * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     */
    public DKPrivilegeSetICM retrievePrivilegeSet(long id)
        throws DKNotExistException, DKException, Exception {

        // With the ID at position 11 every returned row belongs to one set. The helper merges
        // those rows, one per domain, into a single object.
        Object ps = listOrRetrievePrivilegeSets("", RETRIEVE_BY_ID, id, -1);
        if ((DKPrivilegeSetICM) ps == null)
            return null;

        dkCollection coll = listPrivInSet((long) ((DKPrivilegeSetICM) ps).getID());
        dkIterator iter = coll.createIterator();
        Vector pVector = new Vector();
        while (iter.more()) {
            DKPrivilegeICM priv = (DKPrivilegeICM) iter.next();
            pVector.addElement(priv);
        }
        ((DKPrivilegeSetICM) ps).setPrivileges(pVector);
        ((DKPrivilegeSetICM) ps).setRetrieved(true);
        return (DKPrivilegeSetICM) ps;
    }

    /**
     * Retrieves a list of DKPrivilegeICM objects in a privilege set.<p>
     *
     * @param psetName - privilege set name to retrieve privileges for
     * @return dkCollection - list of DKPrivilegeICM in set
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listPrivInSet(String psetName)
        throws DKException, Exception {
        // An unknown name gives -1, which is passed on as the set ID rather than rejected, unlike
        // listPrivInGroup(String).
        long psetID = retrieveID(ICM_NLS_PRIVSET_CLASS, psetName);
        return listPrivInSet(psetID);
    }

    /**
     * Retrieves a list of DKPrivilegeICM objects in a privilege set.<p>
     *
     * @param psetID - privilege set id to retrieve privileges for
     * @return dkCollection - list of DKPrivilegeICM in set
     * @see com.ibm.mm.sdk.common.DKPrivilegeICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listPrivInSet(long psetID)
        throws DKException, Exception {

        PSpParmICM parmList = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        String procName = "ICMLISTPRIVINSET";
        String sql;
        int rc;
        Vector privIDList;

        logger.trace("+ listPrivInSet()");

        // Ten placeholders; only the set ID at position 10 is bound here.
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?) ";
        try {
            _txMan.startImplicitTx();

            //IN parameters
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, false);

            cs.setInt(10, (int) psetID);

            boolean fHasRS = _ds.callSP(parmList);
            rc = parmList.returnCode();
            // Any nonzero return code becomes DKException 3768, the same number used for privilege
            // listing.
            if (rc != 0) {
                String state = parmList.getState();
                throw new DKException(DKMessageICM.getMessage(3768, rc), 3768, state, rc);
            }

            ResultSetMetaData rsmd = null;
            String aPrivId = null;
            privIDList = new Vector();

            if (fHasRS) {
                rs = cs.getResultSet();
                rsmd = rs.getMetaData();
                rsmd.getColumnCount();
                while (rs.next()) {
                    // Column 1 holds the privilege ID. It is stored as a string and parsed back
                    // below.
                    aPrivId = new String(String.valueOf(rs.getInt(1)));
                    privIDList.addElement(aPrivId);
                }
            }
            // The first implicit transaction ends here. listPrivileges below runs in a transaction
            // of its own.
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                if ( cs != null )
		    cs.close();
                if ( rs != null )
		    rs.close();
            } catch (Exception e) { }
        }

        // Turns each ID into the matching object from the full privilege list, in the order the
        // procedure returned the IDs. An ID with no match, such as code 0, which LIST_ALL skips,
        // is dropped. For n IDs and m privileges the search takes up to n × m comparisons.
        dkIterator iter = listPrivileges().createIterator();

        int size = privIDList.size();
        dkCollection coll = new DKSequentialCollection();
        for (int i=0; i<size; i++) {
            iter.reset();
            String idStr = (String) privIDList.elementAt(i);
            int id = Integer.parseInt(idStr);
            while (iter.more()) {
                DKPrivilegeICM priv = (DKPrivilegeICM) iter.next();
                if (id == priv.getID()) {
                    coll.addElement(priv);
                    break;
                }
            }
        }

        logger.trace("- listPrivInSet()");
        return coll;
    }

    /**
     * Adds, updates or deletes a privilege set through ICMDEFINEPRIVSET. For add and delete it
     * also sends the set's privilege IDs as LOB data. It returns the ID the procedure writes back.
     */
    private long definePrivilegeSet(DKPrivilegeSetICM ps, short action)
        throws DKException, Exception {

        String procName = "ICMDEFINEPRIVSET";

        String sql;
        CallableStatement cs = null;
        _icmHandle.languageCode();
        int rc;
        PSpParmICM parmList;


        logger.trace("+ definePrivilegeSet");

        short numPrivs = 0;
        long psetID = ps.getID();
        String name = ps.getName();
        String description = ps.getDescription();

        // Only -1 becomes 0 on an add, so a set that already has an ID keeps it.
        // updatePrivilegeSet relies on this to add privileges to an existing set.
        if ( action == ACTION_ADD ) {
            if (psetID == -1) {
                psetID = 0;
            }
        }
        else if ( action == ACTION_DELETE || action == ACTION_UPDATE) {
            //if priv set id not get, get it.
            if ( psetID < 0 ) {
                // A negative ID on update or delete is resolved from the exact trimmed set name.
                // No match fails with 3787.
                psetID = retrieveID(ICM_NLS_PRIVSET_CLASS, name);
                if ( psetID == -1 ) {
                    String errMsg = PUtilICM.makeErrorMsg(3787, ps.getName());
                    throw new DKNotExistException(errMsg, 3787);
                }
            }

            // system privilege sets cannot be deleted
            if (( psetID < 1000L)&&(action == ACTION_DELETE)) {
                String errMsg = PUtilICM.makeErrorMsg(3778, ps.getName());
                throw new DKException(errMsg, 3778);
            }
        }

        // Seventeen placeholders. This method binds positions 10 to 17, with 16 and 17 carrying
        // the CLOB and BLOB built from the stored privilege IDs.
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

        try {
            _txMan.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            // The true flag is what later lets clob() and blob() return the IDs stored below.
            parmList = new PSpParmICM(cs, _icmHandle, true);

	    // Update never sends privileges, so the count bound at position 15 stays 0 for it.
	    if (action == ACTION_ADD || action == ACTION_DELETE) {
                Vector privList = ps.getPrivileges();
                if ( privList != null ) {
                    // the privilege IDs are passed in the LOB parameters
                    numPrivs = (short) privList.size();
                    for (int i = 0; i < numPrivs; i++) {
                        DKPrivilegeICM priv = (DKPrivilegeICM) privList.elementAt(i);
                        long id = priv.getID();
                        // A privilege with ID -1 must have a non-empty name, otherwise the call
                        // fails with 5244. The name is matched exactly against the full code/name
                        // list, which is fetched again for each such privilege, and the ID found
                        // is written back into the caller's privilege object.
                        if (id == -1) {
                            String privName = priv.getName();
                            if (privName==null || privName.length() == 0) {
				throw new DKException(DKMessageICM.getMessage(5244), 5244);
                            }
                            int newID = findId(retrieveID(ICM_NLS_PRIV_CLASS), privName);
                            if (newID == -1) {
                                String errMsg = PUtilICM.makeErrorMsg(3786, ps.getName());
                                throw new DKNotExistException(errMsg, 3786);
                            }
                            priv.setID(newID);
                        }
                        // Each ID is stored under tag 85, in list order. The count sent at
                        // position 15 matches the number stored.
                        parmList.store((short) 85, (int) priv.getID());
                    }
                }
	    }

	    //OUT parameters
            cs.registerOutParameter(12, Types.INTEGER);
            //IN parameters
            cs.setShort(10, action);
            cs.setString(11, _icmHandle.languageCode());
            cs.setInt(12, (int) psetID);
            cs.setString(13, name);
            cs.setString(14, description);
            // Short count: the list size is cast to short before the loop, so the loop bound and
            // the count sent agree.
            cs.setShort(15, numPrivs);
            cs.setString(16, parmList.clob());
            cs.setBytes(17, parmList.blob());

            _ds.callSP(parmList);
            rc = parmList.returnCode();

            if (rc != 0) {
                String state = parmList.getState();
                // Return codes 7010, 7051, 7052 and 7023 map to fixed messages, with 7010 raised
                // as DKAlreadyExistException 3791. Any other nonzero code gets 3748 for add, 3750
                // for update or 3749 for delete.
                if (rc == 7010) {
                    throw new DKAlreadyExistException(DKMessageICM.getMessage(3791, rc), 3791, state, rc);
                }
                else if (rc == 7051) {
                    throw new DKException(DKMessageICM.getMessage(3778, rc), 3778, state, rc);
                }
                else if (rc == 7052) {
                    throw new DKException(DKMessageICM.getMessage(3779, rc), 3779, state, rc);
                }
                else if (rc == 7023) {
                    throw new DKException(DKMessageICM.getMessage(3795, rc), 3795, state, rc);
                }
                else if (action == ACTION_ADD) {
                    throw new DKException(DKMessageICM.getMessage(3748, rc), 3748, state, rc);
                }
                else if (action == ACTION_UPDATE) {
                    throw new DKException(DKMessageICM.getMessage(3750, rc), 3750, state, rc);
                }
                else if (action == ACTION_DELETE) {
                    throw new DKException(DKMessageICM.getMessage(3749, rc), 3749, state, rc);
                }
            }
            // Read only after a zero return code; for an add with ID 0 this is the ID the
            // procedure assigned.
            psetID = (long)cs.getInt(12);

            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                cs.close();
            } catch (Exception e) { }
        }
        logger.trace("- definePrivilegeSet");
        return psetID;
    }

    /**
     * Lists or retrieves privilege sets through ICMLISTPRIVSET. For the object modes, each row
     * carries one domain in columns 1 to 3 and the set in columns 4 to 6, so one set appears once
     * per domain it belongs to. The NLS, ID-by-name and name-by-ID modes read the code and name
     * from columns 1 and 2.
     */
    private Object listOrRetrievePrivilegeSets(String name, short queryType, long id, int domainID) throws DKException, Exception {

        _icmHandle.languageCode();
        PSpParmICM parmList = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        String procName = "ICMLISTPRIVSET";
        String sql;
        int rc;

        logger.trace("+ PACLMgmtImpICM::listPrivSet");
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?)";

        try {
            _txMan.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();

            // IN parameters
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, false);
            // -1 lists across all domains, a positive ID lists one domain, and retrieveID and
            // retrieveName pass 0.
            cs.setInt(10,domainID);
            cs.setInt(11, (int)id);
            cs.setString(12, _icmHandle.languageCode());

            boolean fHasRS = _ds.callSP(parmList);
            rc = parmList.returnCode();
            // Any nonzero return code becomes DKException 3769.
            if (rc != 0) {
                String state = parmList.getState();
                throw new DKException(DKMessageICM.getMessage(3769, rc), 3769, state, rc);
            }

            ResultSetMetaData rsmd = null;
            String aPSetName = null;
            String retrievedPSName = null;

            if (fHasRS) {
                rs = cs.getResultSet();
                rsmd = rs.getMetaData();
                rsmd.getColumnCount();

                switch (queryType) {
                // Merges rows by the trimmed set name. The first row for a name creates the set
                // and every row adds its domain. Rows (D1, S) and (D2, S) give one S with domains
                // D1 and D2. The result follows Hashtable enumeration order, not result-set order.
                case LIST_ALL:
                    {
                        Hashtable psetTable = new Hashtable();
                        while (rs.next()) {
                            aPSetName = rs.getString(5).trim();
                            DKPrivilegeSetICM dkps =
                            (DKPrivilegeSetICM)psetTable.get(aPSetName);
                            if (dkps == null)
                            {
                                dkps = new DKPrivilegeSetICM(_ds);
                                dkps.setName(aPSetName);
                                dkps.setDescription(rs.getString(6));
                                dkps.setID(rs.getInt(4));
                                psetTable.put(aPSetName,dkps);
                            }
                            getDomainInfo(dkps, rs);
                        }
                        _txMan.commitImplicitTx();
                        dkCollection rPSetList = new DKSequentialCollection();
                        Enumeration e = psetTable.elements();
                        while (e.hasMoreElements())
                        {
                            rPSetList.addElement((DKPrivilegeSetICM)e.nextElement());
                        }
                        return (DKSequentialCollection) rPSetList;
                    }

                // Skips rows whose set ID is 0 and adds a name only if isNew finds no equal name
                // already collected. The added string is the untrimmed column value.
                case LIST_NAMES:
                    {
                        dkCollection psetList = new DKSequentialCollection();
                        dkIterator nameIter = psetList.createIterator();
                        while (rs.next()) {
                            if (rs.getInt(4) != 0 && isNew(rs.getString(5).trim(), nameIter))
                                psetList.addElement(rs.getString(5));
                        }
                        _txMan.commitImplicitTx();
                        return (DKSequentialCollection) psetList;
                    }

                // Collects every row whose trimmed name equals name exactly. Fields come from the
                // first such row and each row contributes one domain. No match gives null.
                case RETRIEVE_BY_NAME:
                    {
                        DKPrivilegeSetICM retPS = null;
                        while (rs.next()) {
                            aPSetName = rs.getString(5).trim();
                            if (!name.equals(aPSetName))
                                continue;
                            if (retPS ==null) {
                                retPS = new DKPrivilegeSetICM(_ds);
                                retPS.setName(aPSetName);
                                retPS.setDescription(rs.getString(6));
                                retPS.setID(rs.getInt(4));
                            }
                            getDomainInfo(retPS, rs);
                        }
                        _txMan.commitImplicitTx();
                        return (DKPrivilegeSetICM) retPS;
                    }

                // The procedure was asked for one ID, so every row belongs to that set. The first
                // row sets the fields and each row adds a domain.
                case RETRIEVE_BY_ID:
                    {
                        DKPrivilegeSetICM retPSET = null;
                        while (rs.next()) {
                            if (retPSET ==null)
                            {
                                retPSET = new DKPrivilegeSetICM(_ds);
                                retPSET.setName(rs.getString(5).trim());
                                retPSET.setDescription(rs.getString(6));
                                retPSET.setID(rs.getInt(4));
                            }
                            getDomainInfo(retPSET, rs);
                        }
                        _txMan.commitImplicitTx();
                        return (DKPrivilegeSetICM) retPSET;
                    }

                // Code/name pairs with trimmed names, used by findId when privilege-set names are
                // resolved to IDs.
                case RETRIEVE_NLS:
                    {
                        Vector NLSList = new Vector();
                        while (rs.next()) {
                            DKNLSKeywordDefICM nls = new DKNLSKeywordDefICM(_ds);
                            nls.setName(rs.getString(2).trim());
                            nls.setDescription(rs.getString(3));
                            nls.setCode(rs.getInt(1));
                            NLSList.addElement(nls);
                        }
                        _txMan.commitImplicitTx();
                        return NLSList;
                    }

                // The first row whose trimmed name equals name wins. No match gives -1 boxed as an
                // Integer.
                case RETRIEVE_ID_BY_NAME:
                    {
                        int psetID = -1;
                        while (rs.next()) {
                            retrievedPSName = rs.getString(2).trim();
                            if (retrievedPSName.equals(name)) {
                                psetID = rs.getInt(1);
                                break;
                            }
                        }
                        _txMan.commitImplicitTx();
                        return new Integer(psetID);
                    }

                // Reads only the first row's trimmed name; with no rows the result is null.
                case RETRIEVE_NAME_BY_ID:
                    if (rs.next()) {
                        retrievedPSName = rs.getString(2).trim();
                    }
                    _txMan.commitImplicitTx();
                    return retrievedPSName;

                default:
                    break;
                }
            }
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                if (cs != null)
		    cs.close();
                if (rs != null)
		    rs.close();
            } catch (Exception e) { }
        }
        logger.trace("- PACLMgmtImpICM::listPrivSet");
        return null;
    }

    /**
     * Builds one admin domain from columns 1 (ID), 2 (name) and 3 (description) of the current row
     * and appends it to the set's domain collection. The name is stored untrimmed, and
     * updatePrivilegeSet later uses it as a hash key.
     */
    private void getDomainInfo(DKPrivilegeSetICM retPS, ResultSet rs) throws Exception {
        dkAbstractAdminDomainDef domain = new DKAdminDomainDefICM( _ds);
        domain.setName(rs.getString(2));
        domain.setDescription(rs.getString(3));
        domain.setID(rs.getInt(1));
        dkCollection dColl = retPS.getAdminDomains();
        dColl.addElement(domain);
    }

    /**
     * Resets the iterator and scans from the start on every call, so each check costs one full
     * pass over the elements. Elements may be privilege sets, compared by name, or strings,
     * compared directly. Anything else fails the String cast.
     */
    private boolean isNew(String aPSName, dkIterator iter)
                          throws Exception {
        boolean fNew = true;

        iter.reset();
        while (iter.more()) {
            Object obj = iter.next();
            if (obj instanceof DKPrivilegeSetICM) {
                if ( ((DKPrivilegeSetICM) obj).getName().equals(aPSName) ) {
                    fNew = false; //The name has been added
                    break;
                }
            }
            else if ( ((String) obj).equals(aPSName) ) {
                fNew = false;
                break;
            }
        }

        return fNew;
    }

    /**
     * Links or unlinks privilege sets and one admin domain through ICMDEFDOMPRIVSET. Sets are
     * given either as IDs, which are used as is, or, when the ID array is null, as names resolved
     * against the full privilege-set code/name list.
     */
    private void defineDomainPrivilegeSet(String domainName,
                                          String[] privSetNames,
                                          int domainID,
                                          int[] privSetIDs,
                                          short action) throws DKException, Exception {

        String procName = "ICMDEFDOMPRIVSET";
        String sql;
        CallableStatement cs = null;

        int privSetNumIDs = -1;
        // Only a positive ID is taken as given. 0 or a negative ID makes the domain name the
        // source, and an unknown name fails with 4169.
        if (domainID > 0)
            ;//do nothing
        else {
            domainID = (int)retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
            if ( domainID == -1 ) {
                String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
                throw new DKNotExistException(errMsg, 4169);
            }
        }

        // Fourteen placeholders: action, domain ID and set count at 10 to 12, then the LOB data
        // bound from 13 on.
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        try {
            _txMan.startImplicitTx();
        con = (Connection) _ds.handle("ICM").handle();
        cs = con.prepareCall(sql);
        PSpParmICM parmList = new PSpParmICM(cs, _icmHandle, true);

        // Each given ID is stored under tag 156 without checking it exists.
        if ( privSetIDs != null) {
            privSetNumIDs = privSetIDs.length;
            for (int i = 0; i < privSetNumIDs; i++) {
                int priID = privSetIDs[i];
                parmList.store((short) 156, priID);
            }
        }
        else {
            privSetNumIDs = privSetNames.length;
            // The full code/name list is fetched once. Each name is matched exactly and
            // case-sensitively; the first unknown name aborts with 3787 before the procedure runs.
            Vector privSets = retrieveID(ICM_NLS_PRIVSET_CLASS);
            for ( int i = 0; i < privSetNumIDs; i++ ) {
                int index = findId(privSets, privSetNames[i]);
                if ( index == -1 ) {
                    String errMsg = PUtilICM.makeErrorMsg(3787, privSetNames[i]);
                    throw new DKNotExistException(errMsg, 3787);
                }

                // findId returns the set's code, not a position, so the ID is what gets stored.
                parmList.store((short) 156, index);
            }
            privSetNumIDs = privSetNames.length;
        }

        //IN parameters
        cs.setShort(10, action);
        cs.setInt(11, domainID);
        // The count must equal the number of IDs stored above, so both branches take it from the
        // array length.
        cs.setShort(12, (short) privSetNumIDs);
        // Binds the stored IDs as LOB parameters starting at position 13.
        parmList.setLobParameters(13);

        _ds.callSP(parmList);
        int rc = parmList.returnCode();
        // A nonzero return code becomes 4170 when linking and 4171 when unlinking.
        if (rc != 0) {
            String state = parmList.getState();
            if (action == ACTION_ADD)
                throw new DKException(DKMessageICM.getMessage(4170, rc), 4170, state, rc);
            else if (action == ACTION_DELETE)
                throw new DKException(DKMessageICM.getMessage(4171, rc), 4171, state, rc);
        }
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                if (cs != null)
		    cs.close();
            } catch (Exception e) { }
        }

        logger.trace("- defineDomainPrivilegeSet()");

    }

    /**
     * retrieves the privilege set for a user.
     *
     * @param name name of a user.
     *
     * @return dkPrivilegeSet
     */
    public dkPrivilegeSet  retrievePrivSet(String name) throws DKException, Exception {
    // Looks the user up through the "PUserMgmtICM" extension and returns null if there is no such
    // user. Otherwise it loads the set named by the user's privilege-set code, together with its
    // privileges.
    PUserMgmtImpICM um = (PUserMgmtImpICM)_ds.getExtension("PUserMgmtICM");
    DKUserDefICM user = um.retrieveUserDef(name);
    if ( user == null)
        return null;
    return retrievePrivilegeSet(user.getPrivSetCode());
    }

    /**
     * Retrieves all privilege groups.<p>
     * @return dkCollection - a list with name, code and description
     *                        of each DKPrivilegeGroupICM in the datastore
     * @see com.ibm.mm.sdk.common.DKPrivilegeGroupICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listPrivilegeGroups() throws DKException, Exception {

        // Same pattern as listPrivilegeSets. After the group list comes back, each group gets two
        // more procedure calls through listPrivInGroup to load its privileges.
        dkCollection list = ((DKSequentialCollection) listOrRetrievePrivilegeGroups("", LIST_ALL, -1));

        dkIterator iter = list.createIterator();
        while (iter.more()) {
            DKPrivilegeGroupICM ps = (DKPrivilegeGroupICM) iter.next();
            dkCollection privC = listPrivInGroup(ps.getID());
            dkIterator privIter = privC.createIterator();
            while (privIter.more()) {
                DKPrivilegeICM priv = (DKPrivilegeICM) privIter.next();
                ps.addPrivilege(priv);
            }
            ps.setRetrieved(true);
        }
        return list;
    }

    /**
     * Retrieves a string array of privilege groups names.<p>
     * @return String - array of privilege group names
     * @see com.ibm.mm.sdk.common.DKPrivilegeGroupICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public String[] listPrivilegeGroupNames() throws DKException, Exception {
        // Group names come back untrimmed, with code-0 rows skipped. An empty list gives null.
        dkCollection coll = (DKSequentialCollection) listOrRetrievePrivilegeGroups("", LIST_NAMES, -1);
        if (coll.cardinality() == 0) return null;
        String[] names = new String[coll.cardinality()];
        int i=0;
        dkIterator iter = coll.createIterator();
        while (iter.more()) {
            names[i] = (String) iter.next();
            i++;
        }
        return names;
    }

    /**
     * Adds a privilege group to the system.<p>
     * @param priv - DKPrivilegeGroupICM to add
     * @see DKPrivilegeGroupICM
     * @see DKException
     * @see DKAlreadyExistException
     */
    public long addPrivilegeGroup(DKPrivilegeGroupICM priv)
        throws DKAlreadyExistException, DKException, Exception {
        // Unlike addPrivilegeSet, this links no admin domains and opens no outer transaction. It
        // returns the ID the procedure assigned.
        return definePrivilegeGroup(priv, ACTION_ADD);
    }

    /**
     * Removes a privilege group from the system.<p>
     * @param priv - DKPrivilegeGroupICM to delete
     * @see DKPrivilegeGroupICM
     * @see DKException
     * @see DKNotExistException
     */
    public void delPrivilegeGroup(DKPrivilegeGroupICM priv)
        throws DKNotExistException, DKException, Exception {
        // Empties the caller's privilege list so that the delete sends a privilege count of 0.
        // definePrivilegeGroup then refuses groups below 1000.
        priv.setPrivileges(new Vector());
        definePrivilegeGroup(priv, ACTION_DELETE);
    }

    /**
     * Updates a privilege group that already exists in the system.<p>
     * @param grp - DKPrivilegeGroupICM to update
     * @see DKPrivilegeGroupICM
     * @see DKException
     * @see DKAlreadyExistException
     */
    public long updatePrivilegeGroup(DKPrivilegeGroupICM grp)
        throws DKAlreadyExistException, DKException, Exception {
        // Works like updatePrivilegeSet: name and description first, then only the removed and
        // only the added privileges, all inside one implicit transaction. It has no admin-domain
        // or workflow step.
        int index;
        try {
            _txMan.startImplicitTx();

            long id = grp.getID();
            // A group with ID -1 is looked up by name. No match fails with 3788, and the ID found
            // is written back into grp.
            if (id == -1) {
                id = retrieveID(ICM_NLS_PRIVGRP_CLASS, grp.getName());
                if (id == -1) {
                    String errMsg = PUtilICM.makeErrorMsg(3788, grp.getName());
                    throw new DKNotExistException(errMsg, 3788);
                }
                grp.setID(id);
            }

            // Groups below 1000 are built in, so only the description and name are sent.
            if (id < 1000L) {   //Builtin privilege group
                definePrivilegeGroup(grp, ACTION_UPDATE);      //to modify description
                _txMan.commitImplicitTx();
                return id;
            }

            // get list of existing PrivGrp
            dkIterator iter = listPrivInGroup(id).createIterator();

            // get new list of PrivGrp
            Vector privsInGrp = grp.getPrivileges();

            // keep a copy of the new privileges
            int privsInGrpSize = privsInGrp.size();
            Vector privsInGrp_copy = new Vector();
            for (index=0; index< privsInGrpSize; index++) {
                privsInGrp_copy.addElement(privsInGrp.elementAt(index));
            }

            // get list of privilege to be deleted
            Vector delPrivsInGrp = new Vector();
            boolean fContained = false;
            String dbPrivName;
            String newPrivName;

            // find out list of privileges being deleted
            iter.reset();
            // Stored privileges whose trimmed name is missing from the new list are collected for
            // removal. With stored {A, B} and new {B, C}, A is removed.
            while (iter.more())
            {
                // get privilege types from dbase
                DKPrivilegeICM dbPriv = (DKPrivilegeICM) iter.next();
                dbPrivName = dbPriv.getName().trim();
                fContained = false;

                // get privilege name
                for (index=0; index<privsInGrp.size(); index++) {
                    newPrivName = ((DKPrivilegeICM) privsInGrp.elementAt(index)).getName().trim();
                    if (dbPrivName.equals(newPrivName)) {
                        fContained = true;
                        break;
                    }
                }
                if (!fContained) {
                    delPrivsInGrp.addElement(dbPriv);
                }
            }

            // define new privilege group to be deleted
            DKPrivilegeGroupICM delGrp = new DKPrivilegeGroupICM(_ds);
            delGrp.setName(grp.getName());
            delGrp.setDescription(grp.getDescription());
            delGrp.setID(id);
            delGrp.setPrivileges(delPrivsInGrp);

            // find out list of privileges being added
            Vector incPrivsInGrp = new Vector();
            // New privileges whose trimmed name is not stored are collected for addition. With
            // stored {A, B} and new {B, C}, C is added.
            for (index=0; index<privsInGrp.size(); index++) {
                // get new privilege types
                DKPrivilegeICM newPriv = (DKPrivilegeICM) privsInGrp.elementAt(index);
                newPrivName = newPriv.getName().trim();
                fContained = false;

                // check against db priv types
                iter.reset();
                while (iter.more()) {
                    DKPrivilegeICM dbPriv = (DKPrivilegeICM) iter.next();
                    dbPrivName = new String(dbPriv.getName().trim());
                    if (dbPrivName.equals(newPrivName)) {
                        fContained = true;
                        break;
                    }
                }

                if (!fContained) {
                    incPrivsInGrp.addElement(newPriv);
                }
            }

            // The update call ignores privileges, but the add call below sends whatever grp holds,
            // so grp must carry only the additions at this point.
            grp.setPrivileges(incPrivsInGrp);

            // update privilege group
            definePrivilegeGroup(grp, ACTION_UPDATE);

            // deletion and addition of privileges in the group
            if (delPrivsInGrp.size()>0)
                definePrivilegeGroup(delGrp, ACTION_DELETE);

            // ACTION_ADD keeps grp's existing ID, since definePrivilegeGroup maps only -1 to 0, so
            // the additions go to this group.
            if (incPrivsInGrp.size()>0)
                definePrivilegeGroup(grp, ACTION_ADD);

            // Gives the caller back the full new list copied before the edits.
            grp.setPrivileges(privsInGrp_copy);

            _txMan.commitImplicitTx();

            return id;
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }


    /**
     * Retrieves a DKPrivilegeGroupICM from the database.<p>
     * @param name - privilege group name to retrieve
     * @return DKPrivilegeGroupICM
     * @see DKPrivilegeGroupICM
     * @see DKPrivilegeICM
     * @see DKException
     * @see DKNotExistException
     */
    public DKPrivilegeGroupICM retrievePrivilegeGroup(String name)
        throws DKNotExistException, DKException, Exception {

        // The helper compares the untrimmed name in column 2 with name exactly, so a stored name
        // padded with spaces does not match.
        DKPrivilegeGroupICM grp =
            (DKPrivilegeGroupICM) listOrRetrievePrivilegeGroups(name, RETRIEVE_BY_NAME, -1);
        if (grp == null) return null;

        // Two more procedure calls load the group's privilege IDs and then the full privilege list
        // that turns them into objects.
        dkCollection coll = listPrivInGroup(grp.getID());
        dkIterator iter = coll.createIterator();
        Vector pVector = new Vector();
        while (iter.more()) {
            DKPrivilegeICM priv = (DKPrivilegeICM) iter.next();
            pVector.addElement(priv);
        }
        grp.setPrivileges(pVector);
        grp.setRetrieved(true);
        return grp;
    }

    /**
     * Retrieves a DKPrivilegeGroupICM from the database.<p>
     * @param id - privilege group id to retrieve
     * @return DKPrivilegeGroupICM
     * @see DKPrivilegeGroupICM
     * @see DKPrivilegeICM
     * @see DKException
     * @see DKNotExistException
     */
    public DKPrivilegeGroupICM retrievePrivilegeGroup(long id)
        throws DKNotExistException, DKException, Exception {

        // Each row replaces the group object, so the last row returned for the ID is used; none
        // gives null.
        DKPrivilegeGroupICM grp =
            (DKPrivilegeGroupICM) listOrRetrievePrivilegeGroups("", RETRIEVE_BY_ID, id);
        if (grp == null)
            return null;

        dkCollection coll = listPrivInGroup(grp.getID());
        dkIterator iter = coll.createIterator();
        Vector pVector = new Vector();
        while (iter.more()) {
            DKPrivilegeICM priv = (DKPrivilegeICM) iter.next();
            pVector.addElement(priv);
        }
        grp.setPrivileges(pVector);
        grp.setRetrieved(true);
        return grp;
    }

    /**
     * Retrieves a list of DKPrivilegeICM objects in a privilege group.<p>
     * @param groupName - privilege group name to retrieve privileges for
     * @return dkCollection - list of DKPrivilegeICM in group
     * @see DKPrivilegeICM
     * @see DKException
     */
    public dkCollection listPrivInGroup(String groupName)
            throws DKException, Exception {
        // An unknown group name gives an empty collection rather than an error or a lookup with
        // -1.
        long groupID = retrieveID(ICM_NLS_PRIVGRP_CLASS, groupName);
        if (groupID == -1)
            return new DKSequentialCollection();

        return listPrivInGroup(groupID);
    }

    /**
     * Retrieves a list of DKPrivilegeICM objects in a privilege group.<p>
     * @param groupID - privilege group id to retrieve privileges for
     * @return dkCollection - list of DKPrivilegeICM in group
     * @see DKPrivilegeICM
     * @see DKException
     */
    public dkCollection listPrivInGroup(long groupID) throws DKException, Exception {

        PSpParmICM parmList = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        String procName = "ICMLISTPRIVINGROUP";
        String sql;
        int rc;
        Vector privIDList;

        logger.trace("+ listPrivInGroup");

        // Ten placeholders; only the group ID at position 10 is bound.
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?) ";
        try {
            _txMan.startImplicitTx();
            //IN parameters
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, false);

            cs.setInt(10, (int) groupID);

            boolean fHasRS = _ds.callSP(parmList);

            rc = parmList.returnCode();
            // Any nonzero return code becomes DKException 3770, the number also used by the group
            // listing helper.
            if (rc != 0) {
                String state = parmList.getState();
                throw new DKException(DKMessageICM.getMessage(3770, rc), 3770, state, rc);
            }

            ResultSetMetaData rsmd = null;
            String aPrivId = null;
            privIDList = new Vector();

            if (fHasRS) {
                rs = cs.getResultSet();
                rsmd = rs.getMetaData();
                rsmd.getColumnCount();
                while (rs.next()) {
                    aPrivId = new String(String.valueOf(rs.getInt(1)));
                    privIDList.addElement(aPrivId);
                }
            }
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                if ( cs != null )
		    cs.close();
                if ( rs != null )
		    rs.close();
            } catch (Exception e) { }
        }

        // Same mapping as listPrivInSet: each ID is matched against the full privilege list in
        // returned order, and IDs without a match, such as code 0, are dropped.
        dkIterator iter = listPrivileges().createIterator();

        int size = privIDList.size();
        dkCollection coll = new DKSequentialCollection();
        for (int i=0; i<size; i++) {
            iter.reset();
            String idStr = (String) privIDList.elementAt(i);
            int id = Integer.parseInt(idStr);
            while (iter.more()) {
                DKPrivilegeICM priv = (DKPrivilegeICM) iter.next();
                if (id == priv.getID()) {
                    coll.addElement(priv);
                    break;
                }
            }
        }

        logger.trace("- listPrivInGroup");
        return coll;
    }

    /**
     * Adds, updates or deletes a privilege group through ICMDEFINEPRIVGROUP. It follows the same
     * steps and parameter layout as definePrivilegeSet. It returns the ID written back at position
     * 12.
     */
    private long definePrivilegeGroup(DKPrivilegeGroupICM grp, short action)
        throws DKException, Exception {

        _icmHandle.languageCode();
        long groupID =         grp.getID();
        String name =        grp.getName();
        String description = grp.getDescription();
        short numPrivs = 0;

        String procName = "ICMDEFINEPRIVGROUP";
        String sql;
        CallableStatement cs = null;
        int rc;
        PSpParmICM parmList;

        logger.trace("+ definePrivilegeGroup");

        // Only -1 becomes 0, so an add with a known ID refers to that group, which
        // updatePrivilegeGroup relies on.
        if ( action == ACTION_ADD ) {
            if (groupID == -1) {
                groupID = 0L;
            }
        }
        else if ( (action == ACTION_DELETE) || (action == ACTION_UPDATE)) {
            //If group id not set, get it
            if ( groupID < 0 ) {
                groupID = retrieveID(ICM_NLS_PRIVGRP_CLASS, name);
                if ( groupID == -1 ) {
                    String errMsg = PUtilICM.makeErrorMsg(3788, name);
                    throw new DKNotExistException(errMsg, 3788);
                }
            }
            // system privilege groups cannot be deleted
            if ((groupID < 1000L)&&(action == ACTION_DELETE))
            {
                String errMsg = PUtilICM.makeErrorMsg(3780, name);
                throw new DKException(errMsg, 3780);
            }
        }

        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        try {
            _txMan.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, true);

            if ( action == ACTION_ADD || action == ACTION_DELETE ) {
                Vector privList = (Vector) grp.getPrivileges();
                if ( privList != null ) {
                    // The privilege code/name list is fetched once, before the loop, and is used
                    // only for privileges that lack an ID.
                    Vector pList = retrieveID(ICM_NLS_PRIV_CLASS);
                    // the privilege IDs are passed in the LOB parameters
                    numPrivs = (short) privList.size();
                    for (int i = 0; i < numPrivs; i++) {
                        DKPrivilegeICM priv = (DKPrivilegeICM) privList.elementAt(i);
                        long id = priv.getID();
                        if ( id == -1 ) {
                            String privName = priv.getName();
                            if (privName==null || privName.length() == 0) {
                                // The statement is closed before throwing. The finally block
                                // closes it again and ignores any error.
                                cs.close();
				throw new DKException(DKMessageICM.getMessage(5244), 5244);
                            }

                            // findId returns the privilege's code for an exact name match, or -1,
                            // which fails with 3786. The ID found is written back into the
                            // caller's privilege object.
                            int newID = findId(pList, privName);
                            if (newID == -1) {
                                cs.close();
                                String errMsg = PUtilICM.makeErrorMsg(3786, privName);
                                throw new DKNotExistException(errMsg, 3786);
                            }
                            priv.setID(newID);
                        }
                        parmList.store((short) 85, (int) priv.getID());
                    }
                }
            }

            //OUT parameters
            cs.registerOutParameter(12, Types.INTEGER);

            //IN parameters
            cs.setShort(10, action);
            cs.setString(11, _icmHandle.languageCode());
            cs.setInt(12, (int) groupID);
            cs.setString(13, name);
            cs.setString(14, description);
            cs.setShort(15, numPrivs);
            cs.setString(16, parmList.clob());
            cs.setBytes(17, parmList.blob());

            _ds.callSP(parmList);
            rc = parmList.returnCode();

            if (rc != 0) {
                String state = parmList.getState();
                // Return codes 7010 and 7027 both become DKAlreadyExistException, with message
                // 3792 and 3766 respectively. Codes 7051 and 7052 map to 3780 and 3781. Other
                // codes get 3752 for add, 3754 for update or 3753 for delete.
                if (rc == 7010) {
                    throw new DKAlreadyExistException(DKMessageICM.getMessage(3792, rc), 3792, state, rc);
                }
                else if (rc == 7027) {
                    throw new DKAlreadyExistException(DKMessageICM.getMessage(3766, rc), 3766, state, rc);
                }
                else if (rc == 7051) {
                    throw new DKException(DKMessageICM.getMessage(3780, rc), 3780, state, rc);
                }
                else if (rc == 7052) {
                    throw new DKException(DKMessageICM.getMessage(3781, rc), 3781, state, rc);
                }
                else if (action == ACTION_ADD) {
                    throw new DKException(DKMessageICM.getMessage(3752, rc), 3752, state, rc);
                }
                else if (action == ACTION_UPDATE) {
                    throw new DKException(DKMessageICM.getMessage(3754, rc), 3754, state, rc);
                }
                else if (action == ACTION_DELETE) {
                    throw new DKException(DKMessageICM.getMessage(3753, rc), 3753, state, rc);
                }
            }
            groupID = (long)cs.getInt(12);
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                if (cs != null)
                    cs.close();
            } catch (Exception e) { }
        }
        logger.trace("- definePrivilegeGroup");
        return groupID;
    }


    /*
     *Helper function that retrieves either a single DKPrivilegeGroupICM, or
     *an entire list of DKPrivilegeGroupICM. If one object is found, that object
     *is returned Otherwise, a DKCollection is returned.  No error condition
     *should arise from the retrieval of a list, since the size of the list
     *may be zero.
     *@param groupName:  The name of a privilege group to be found, or retrieved.
     *@param mode: RETRIEVE_BY_NAME == retrieve by name (of group), RETRIEVE_BY_ID == retrieve by ID, RETRIEVE_NLS == retrieve each group's language keyword, RETRIEVE_ID_BY_NAME == retrieve the ID for a name, RETRIEVE_NAME_BY_ID == retrieve the name for an ID, LIST_ALL == Return a list, LIST_NAMES == Return a list of names
     */
    private Object listOrRetrievePrivilegeGroups( String groupName, short mode, long id )
                                                        throws DKException, Exception {

        _icmHandle.languageCode();
        PSpParmICM parmList = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        String procName = "ICMLISTPRIVGROUP";
        String sql;
        int rc;

        logger.trace("+ listPrivilegeGroup");
        // Eleven placeholders: group ID at 10, language code at 11. Unlike the privilege and set
        // helpers, there is no domain or set parameter.
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?) ";
        try {
            _txMan.startImplicitTx();
            //IN parameters
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, false);

            cs.setInt(10, (int) id);
            cs.setString( 11, _icmHandle.languageCode() );

            boolean fHasRS = _ds.callSP(parmList);
            rc = parmList.returnCode();
            // Any nonzero return code becomes DKException 3770.
            if (rc != 0) {
                String state = parmList.getState();
                throw new DKException(DKMessageICM.getMessage(3770, rc), 3770, state, rc);
            }

            ResultSetMetaData rsmd = null;
            String aPName = null;
            String resultGroupName = null;
            Integer aPriv_code = null;
            DKPrivilegeGroupICM grp = null;
            dkCollection grpList = null;

            if (fHasRS) {
                rs = cs.getResultSet();
                rsmd = rs.getMetaData();
                rsmd.getColumnCount();

                //Retrieve a list of groups
                if (mode == LIST_ALL) {
                    grpList = new DKSequentialCollection();
                    while (rs.next()) {
                        aPriv_code = new Integer(rs.getInt(1));
                        if (aPriv_code.intValue() == 0)
                            continue;
                        grp = new DKPrivilegeGroupICM(_ds);
                        grp.setName(rs.getString(2));
                        grp.setDescription(rs.getString(3));
                        grp.setID(rs.getInt(1));
                        grpList.addElement(grp);
                    }
                    _txMan.commitImplicitTx();
                    return (DKSequentialCollection) grpList;
                }

                //Retrieve a list of group names
                else if (mode == LIST_NAMES) {
                    grpList = new DKSequentialCollection();
                    while (rs.next()) {
                        aPriv_code = new Integer(rs.getInt(1));
                        if (aPriv_code.intValue() == 0)
                            continue;
                        grpList.addElement(rs.getString(2));
                    }
                    _txMan.commitImplicitTx();
                    return (DKSequentialCollection) grpList;
                }

                //Retrieve a list of group language keywords
                else if (mode == RETRIEVE_NLS) {
                    // Code/name pairs including code 0, for resolving group names.
                    Vector NLSList = new Vector();
                    while (rs.next()) {
                        DKNLSKeywordDefICM NLS = new DKNLSKeywordDefICM(_ds);
                        NLS.setName(rs.getString(2));
                        NLS.setDescription(rs.getString(3));
                        NLS.setCode(rs.getInt(1));
                        NLSList.addElement(NLS);
                    }
                    _txMan.commitImplicitTx();
                    return NLSList;
                }

                //Retrieve the ID of a group by name
                else if (mode == RETRIEVE_ID_BY_NAME) {
                    // Compares the untrimmed column value with groupName exactly. Padding in the
                    // stored name therefore prevents a match, unlike the privilege and set
                    // lookups, which trim.
                    int groupID = -1;
                    while (rs.next()) {
                        resultGroupName = rs.getString(2);
                        if (resultGroupName.equals(groupName)) {
                            groupID = rs.getInt(1);
                            break;
                        }
                    }
                    _txMan.commitImplicitTx();
                    return new Integer(groupID);
                }

                //Retrieve the name of a group by ID
                else if (mode == RETRIEVE_NAME_BY_ID) {
                    // Reads every row and keeps the last name, or null when there are none.
                    while (rs.next()) {
                        resultGroupName = rs.getString(2);
                    }
                    _txMan.commitImplicitTx();
                    return resultGroupName;
                }

                //Retrieve a single DKPrivilegeGroupICM
                else if (mode == RETRIEVE_BY_NAME) {
                    // Stops at the first row whose untrimmed name equals groupName. No match gives
                    // null.
                    while (rs.next()) {
                        aPName = rs.getString(2);
                        if (!aPName.equals(groupName))
                            continue;
                        else {
                            grp = new DKPrivilegeGroupICM(_ds);
                            grp.setName(aPName);
                            grp.setDescription(rs.getString(3));
                            grp.setID(rs.getInt(1));
                            break;
                        }
                    }
                    _txMan.commitImplicitTx();
                    return (DKPrivilegeGroupICM) grp;
                }

                //Retrieve a DKPrivilegeGroupICM by ID
                else if (mode == RETRIEVE_BY_ID) {
                    while (rs.next()) {
                        aPName = rs.getString(2);
                        grp = new DKPrivilegeGroupICM(_ds);
                        grp.setName(aPName);
                        grp.setDescription(rs.getString(3));
                        grp.setID(rs.getInt(1));
                    }
                    _txMan.commitImplicitTx();
                    return (DKPrivilegeGroupICM) grp;
                }
            }  //If(fHasRS)
            // Reached when there is no result set or the mode has no branch here, such as ACL
            // modes. The helper then returns null.
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                if ( cs != null )
		    cs.close();
                if ( rs != null )
		    rs.close();
            } catch (Exception e) { }
        }
        logger.trace("- listPrivilegeGroup");
        return null;
    }

    /**
     * Retrieves all access control lists of an admin domain.<p>
     *
     * @param domainName name of the admin domain
     *
     * @return dkCollection     Each member of the collection will contain the
     *                         following strings: name, code, description
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listACLs(String domainName) throws DKException, Exception {
        // An unknown domain name fails with 4169 before any ACL query runs.
        int domainID = (int) retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
        if ( domainID == -1 ) {
            String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
            throw new DKNotExistException(errMsg, 4169);
        }

        // Collects distinct ACL IDs for the domain, then loads each ACL in full with retrieveACL,
        // which makes two procedure calls per ACL. Four ACLs cost 1 + 4 × 2 = 9 calls in this
        // class, plus the domain lookup.
        Vector aclIDList = (Vector) listOrRetrieveACLs("", LIST_IDS, -1, domainID);
        dkCollection aclList = new DKSequentialCollection();
        int size = aclIDList.size();
        for(int i = 0; i < size; i++) {
            int id = ((Integer) aclIDList.elementAt(i)).intValue();
            aclList.addElement(retrieveACL(id));
        }
        return aclList;
    }

    /**
     * Retrieves all access control list names of an admin domain.<p>
     *
     * @param domainName name of the admin domain
     * @return String[] array of names
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public String[] listACLNames(String domainName) throws DKException, Exception {
        int domainID = (int) retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
        if ( domainID == -1 ) {
            String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
            throw new DKNotExistException(errMsg, 4169);
        }

        // Names are kept once each, untrimmed, in result-set order.
        Vector aclList =
            (Vector) listOrRetrieveACLs("", LIST_NAMES, -1, domainID);

        int size = aclList.size();
        // An empty list gives null instead of an empty array.
        if (size == 0) return null;

        String[] names = new String[size];
        for(int i = 0; i < size; i++) {
            names[i] = (String) aclList.elementAt(i);
        }
        return names;
    }

    /**
     * Retrieves all access control lists.<p>
     *
     * @return dkCollection     Each member of the collection will contain the
     *                         following strings: name, code, description
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listACLs() throws DKException, Exception {
        Hashtable aclTable;
        // Domain -1 lists across all domains. The LIST_ACL_DOMAIN branch returns a Hashtable from
        // ACL name to an ACL object that already carries all its domains.
        aclTable = (Hashtable) listOrRetrieveACLs("", LIST_ACL_DOMAIN, -1, -1);
        dkCollection aclList = new DKSequentialCollection();

        Enumeration e = aclTable.elements();

        // Each ACL costs one more procedure call to load its entries. The result follows the
        // Hashtable's enumeration order.
        while (e.hasMoreElements())
        {
            DKAccessControlListICM dkACL = (DKAccessControlListICM)e.nextElement();
            dkCollection aclData = listACLData((int)dkACL.getID());
            dkIterator  dataIter = aclData.createIterator();
            while (dataIter.more())
            {
                DKACLData data = (DKACLData)dataIter.next();
                dkACL.addACLData(data);
            }
            aclList.addElement(dkACL);
        }

        return aclList;
    }

    /**
     * Retrieves all access control list names.<p>
     *
     * @return String[] array of names
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKException
     */
    public String[] listACLNames() throws DKException, Exception {
        // Lists across all domains, keeping each name once. An empty list gives null.
        Vector aclList =
            (Vector) listOrRetrieveACLs("", LIST_NAMES, -1, -1);

        int size = aclList.size();
        if (size == 0) return null;

        String[] names = new String[size];
        for(int i = 0; i < size; i++) {
            names[i] = (String) aclList.elementAt(i);
        }
        return names;
    }

    /**
     * Adds an access control list to the system.<p>
     * @param acl DKAccessControlListICM to add
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKAlreadyExistException
     */
    public long addACL(DKAccessControlListICM acl)
        throws DKAlreadyExistException, DKException, Exception {

        // One implicit transaction covers defining the ACL, linking its domains and adding every
        // entry. A failure at any step rolls all of it back.
        try {
            _txMan.startImplicitTx();

            // ACTION_ADD always sends ID 0. The assigned ID is written into acl so the domain
            // links and entries below use it.
            int aclID = (int) defineACL(acl, ACTION_ADD);
            acl.setID(aclID);

            if ( _ds.adminDomainEnabled()) {
                dkCollection adminDomainsColl = acl.getAdminDomains();
                // With admin domains enabled at least one domain is required, otherwise
                // DKUsageError 303 is raised and the catch rolls back the new ACL.
                if ( adminDomainsColl == null || adminDomainsColl.cardinality() == 0) {
                    logger.error("PACLMgmtImpICM.addACL: domain is enabled but this access control list does not  have domains associated with it.");

                    DKUsageError ue = new DKUsageError(DKMessage.getMessage(303), 303);
                    throw ue;
                }

                dkIterator domainIter = adminDomainsColl.createIterator();
                while (domainIter.more())  {
                    dkAbstractAdminDomainDef domainDef = (DKAdminDomainDefICM) domainIter.next();
                    int domainID = domainDef.getID();
                    String domainName = null;

                    // As in addPrivilegeSet, the name is used only when the ID is not positive.
                    // Domains with neither a positive ID nor a name are skipped.
                    if ( domainID <= 0)
                        domainName = domainDef.getName();

                    if ( domainID > 0 || (domainName != null && domainName.length() > 0)) {
                        int[] aclIDs = new int[1];
                        aclIDs[0] = aclID;

                        defineDomainACL(domainName, null, domainID, aclIDs, ACTION_ADD);
                    }
                }
            }
            else    {// domain is not enabled
                // Without admin domains every new ACL is linked to domains 1, 2 and 1000. There is
                // no SystemSuperDomainAdmin check here, unlike for privilege sets.
                int[] aclIDs = new int[1];
                aclIDs[0] = aclID;

                defineDomainACL("", null, 1, aclIDs, ACTION_ADD);
                defineDomainACL("", null, 2, aclIDs, ACTION_ADD);
                defineDomainACL("", null, 1000, aclIDs, ACTION_ADD);
            }

            // Each entry is sent through the private setACL. When domains are disabled, that
            // method may first link the entry's privilege set to the user's domain.
            Enumeration e = acl.getACLData().elements();
            while (e.hasMoreElements()) {
                DKACLData data = (DKACLData) e.nextElement();
                setACL(aclID, data, ACTION_ADD);
            }

            _txMan.commitImplicitTx();
            return aclID;
        }
        catch (Exception exp) {
            _txMan.rollbackImplicitTx();
            if (exp instanceof DKException) {
                throw exp;
            }
            logger.error(PDKLogUtil.format_msg_exception(exp));
            throw new DKException(exp.getMessage());
        }
    }

    /**
     * Adds an acl to a domain <p>
     *
     *@param domainName name of a domain
     *@param aclNames name of acl names
     */
    public void addDomainACL(String domainName, String[] aclNames) throws DKException, Exception {
        // Domain ID -1 and a null ID array make defineDomainACL resolve both the domain and each
        // ACL name. The first unknown ACL name fails with 3789.
        defineDomainACL(domainName, aclNames, -1, null, ACTION_ADD);
    }

    /**
     * Removes an access control list from the system.<p>
     * @param acl DKAccessControlListICM to delete
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     */
    public void delACL(DKAccessControlListICM acl)
        throws DKNotExistException, DKException, Exception {

        // defineACL resolves a missing ID by name and refuses IDs below 1000 with 3774 before any
        // procedure call.
        try {
            _txMan.startImplicitTx();
            defineACL(acl, ACTION_DELETE);
            _txMan.commitImplicitTx();
        }
        catch (Exception exp) {
            _txMan.rollbackImplicitTx();
            if (exp instanceof DKException) {
                throw exp;
            }
            logger.error(PDKLogUtil.format_msg_exception(exp));
            throw new DKException(exp.getMessage());
        }
    }

    /**
     * Removes a acl from a domain <p>
     *
     *@param domainName name of a domain
     *@param aclNames name of acl names
     */
    public void removeDomainACL(String domainName, String[] aclNames) throws DKException, Exception {
        // Resolves like addDomainACL but sends the delete action; a nonzero return code becomes
        // 4173.
        defineDomainACL(domainName, aclNames, -1, null, ACTION_DELETE);
    }

    /**
     * Updates an access control list that already exists in the system.
     *
     * @param icm DKAccessControlListICM to update
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKAlreadyExistException
     */
    public long updateACL(DKAccessControlListICM icm)
        throws DKAlreadyExistException, DKException, Exception {

        // Three passes in one implicit transaction. First the ACL's name and description are
        // updated and stored entries that are gone or changed are deleted. Then domains are
        // brought in line when admin domains are enabled. Last, entries that are new or changed
        // are added.
        try {
            int id = 0;
            _txMan.startImplicitTx();
            id = (int) icm.getID();

            // An ACL with ID -1 is resolved by exact name and the ID is written back into icm. No
            // match fails with 3789.
            if (id == -1) {
                id =
                (int)retrieveID(ICM_NLS_ACL_CLASS, icm.getName());
                if (id == -1) {
                    String errMsg = PUtilICM.makeErrorMsg(3789, icm.getName());
                    throw new DKNotExistException(errMsg, 3789);
                }
                icm.setID(id);
            }

            defineACL(icm, ACTION_UPDATE);
            // The caller's entries, looked up below by user or group name.
            Hashtable icmACLTable = icm.getACLData();

            // find out which acldata existed in database
            Hashtable aclDataHashTable = new Hashtable();

            byte patronType;
            DKPrivilegeSetICM privSet;

            // get list of existing acl data
            dkIterator iter = listACLData(id).createIterator();

            // Stored {U1: PS1, U2: PS2} against new {U2: PS3, U3: PS1} deletes U1 because it is
            // gone and U2 because it changed. The add pass later adds U2 with PS3 and U3.
            while (iter.more()) {
                DKACLData data = (DKACLData)iter.next();
                String userGroupName = data.getUserGroupName();
                aclDataHashTable.put(userGroupName,data);
                patronType = (byte)data.getPatronType();
                privSet = (DKPrivilegeSetICM) data.getPrivilegeSet();

                // find out whether data is not in db list
                DKACLData newData = (DKACLData)icmACLTable.get(userGroupName);
                if (newData == null)    {
                    // Deleting the stored entry goes through the private setACL. With
                    // ACTION_DELETE it skips any domain work and sends the uppercased user or
                    // group name.
                    setACL(id, data, ACTION_DELETE);
                    continue;
                }

                // examine if new acl data matches old database data
                if (!equals(newData, data)) {
                    setACL(id, data, ACTION_DELETE);
                }
            }

            if ( _ds.adminDomainEnabled()) {
                // Update the DKCollection of admin domains
                DKAccessControlListICM dbicm =
                    (DKAccessControlListICM) retrieveACL(id);

                int[] aclID = new int[1];
                aclID[0] = id;

                dkIterator domainIter =
                    dbicm.getAdminDomains().createIterator();
                Hashtable hash = new Hashtable();

                while (domainIter.more())  {
                    dkAbstractAdminDomainDef domain =
                        (DKAdminDomainDefICM)domainIter.next();
                    hash.put(domain.getName(),domain);
                }

                dkIterator newDomainIter =
                    icm.getAdminDomains().createIterator();
                Hashtable hash2 = new Hashtable();

                while (newDomainIter.more())  {
                    dkAbstractAdminDomainDef domain =
                    (DKAdminDomainDefICM)newDomainIter.next();
                    hash2.put(domain.getName(),domain);
                }
                domainIter.reset();

                // Check for deleted domains
                while (domainIter.more()) {
                    DKAdminDomainDefICM aDomain =
                        (DKAdminDomainDefICM)domainIter.next();
                    if (hash2.get(aDomain.getName()) == null)
                        defineDomainACL("", null,
                                        aDomain.getID(),
                                        aclID, ACTION_DELETE);
                }
                newDomainIter.reset();

                // Check for added domains
                while (newDomainIter.more())    {
                    DKAdminDomainDefICM aDomain =
                        (DKAdminDomainDefICM)newDomainIter.next();
                    if (hash.get(aDomain.getName()) == null)    {
                        if (aDomain.getID() > 0)
                            defineDomainACL("", null, aDomain.getID(), aclID, ACTION_ADD);
                        else
                            defineDomainACL(aDomain.getName(), null, -1, aclID, ACTION_ADD);
                    }
                }
                // End update the DKCollection of admin domains
            }

            // Now add acl data that is new or changed
            Enumeration ee = icmACLTable.elements();
            while (ee.hasMoreElements()) {
                DKACLData data = (DKACLData)ee.nextElement();
                String userGroupName = data.getUserGroupName();
                patronType = (byte)data.getPatronType();
                privSet = (DKPrivilegeSetICM) data.getPrivilegeSet();

                // find out whether data is not in db list
                DKACLData oldData = (DKACLData)aclDataHashTable.get(userGroupName);
                // Entries with no stored counterpart, such as U3 in the example above, are added.
                if (oldData == null)    {
                    setACL(id, data, ACTION_ADD);
                    continue;
                }

                // examine if new acl data matches old database data
                if (!equals(data, oldData)) {
                    setACL(id, data, ACTION_ADD);
                    continue;
                }
            }
            _txMan.commitImplicitTx();
            return id;
        }
        catch (Exception exp) {
            _txMan.rollbackImplicitTx();
            if (exp instanceof DKException) {
                throw exp;
            }
            logger.error(PDKLogUtil.format_msg_exception(exp));
            throw new DKException(exp.getMessage());
        }
    }

    /* same patron type and the same privilege set (by ID or by name) */
    private boolean equals(DKACLData newData, DKACLData data) {
        // Compares patron type and privilege set. Two sets count as the same when their IDs match
        // or their names match, so a new entry with set ID -1 and name X equals a stored entry
        // with ID 1005 and name X.
        short patronType = data.getPatronType();
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM) data.getPrivilegeSet();
        String privSetName = privSet.getName();
        int privSetID = (int)privSet.getID();

        short dbPatronType = newData.getPatronType();
        DKPrivilegeSetICM dbPrivSet = (DKPrivilegeSetICM) newData.getPrivilegeSet();
        String dbPrivName = dbPrivSet.getName();
        int dbPrivID = (int) dbPrivSet.getID();

        if ((patronType != dbPatronType) || ((privSetID != dbPrivID) && !privSetName.equals(dbPrivName)) ) {
            return false;
        }

        return true;
    }

    /**
     * Retrieves an access control list from the database by name.<p>
     * @param name access control list name
     * @return DKAccessControlListICM - fully populated ACL object
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     */
    public DKAccessControlListICM retrieveACL(String name)
        throws DKNotExistException, DKException, Exception {
        // An unknown name gives null rather than an exception.
        long id =
            retrieveID(ICM_NLS_ACL_CLASS, name);
        if (id == -1)
            return null;

        DKAccessControlListICM alist = retrieveACL(id);
        if (alist==null) return null;
        return alist;
    }

    /**
     * Retrieves an access control list from the database by ID.<p>
     * @param id access control list ID
     * @return DKAccessControlListICM - fully populated ACL object
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     */
    public DKAccessControlListICM retrieveACL(long id)
        throws DKNotExistException, DKException, Exception {
        // Runs two queries: RETRIEVE_BY_ID gives the ACL with its entries, and
        // RETRIEVE_EMPTY_ACL_BY_ID gives it with its domains. When both find it, the second
        // query's domains replace the first's. When only the second finds it, that copy is
        // returned without entries. A result is returned only when the second query finds the ACL.
        DKAccessControlListICM acl1 =
            (DKAccessControlListICM) listOrRetrieveACLs("", RETRIEVE_BY_ID, id, -1);

        DKAccessControlListICM acl2 =
            (DKAccessControlListICM) listOrRetrieveACLs("", RETRIEVE_EMPTY_ACL_BY_ID, id, -1);

        if ( acl1 != null && acl2 != null) {
            acl1.setAdminDomains(acl2.getAdminDomains());
            return acl1;
        }

        if ( acl2 != null)
            return acl2;

        return null;
    }

    /**
     * Retrieves an ACL's dkACLData collection.<p>
     * @param aclName access control list name
     * @return dkCollection - list of dkACLData
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKACLData
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     * @see java.rmi.RemoteException
     */
    public dkCollection listACLData(String aclName)
        throws RemoteException, DKNotExistException, DKException, Exception {
        // Unlike retrieveACL(String), an unknown name raises DKNotExistException 3789 instead of
        // returning null.
        long aclID =
            (long) retrieveID(ICM_NLS_ACL_CLASS, aclName);
        if (aclID == -1) {
            String errMsg = PUtilICM.makeErrorMsg(3789, aclName);
            throw new DKNotExistException(errMsg, 3789);
        }

        return listACLData(aclID);
    }

    /**
     * Retrieves an ACL's dkACLData collection.<p>
     * @param id access control list ID
     * @return dkCollection - list of dkACLData
     * @see com.ibm.mm.sdk.common.DKAccessControlListICM
     * @see com.ibm.mm.sdk.common.DKACLData
     * @see com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.DKNotExistException
     * @see java.rmi.RemoteException
     */
    public dkCollection listACLData(long id)
        throws RemoteException, DKNotExistException, DKException, Exception {
        // Each row of the LIST_ACLDATA_BY_ID branch becomes one entry holding the user or group
        // name, the patron type and a privilege set with ID, name and description.
        return (dkCollection)
            listOrRetrieveACLs("", LIST_ACLDATA_BY_ID, id, -1);
    }

    /**
     * Gathers the data for the ICMSETACL stored procedure.
     * When admin domains are disabled and data is added, the privilege set
     * is first added to the domain of the user or user group.
     */
    private void setACL(int aclID, DKACLData data, short action)
        throws DKException, Exception {
        // For patron type 0 the domain comes from the user definition, and for type 1 from the
        // user group definition. Other patron types skip the domain step.
        String userGroupName = data.getUserGroupName();
        short  patronType = data.getPatronType();
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM) data.getPrivilegeSet();

        if ( !_ds.adminDomainEnabled() && action == ACTION_ADD) {
            // A set given only by name is reloaded, together with its privileges, so that its ID
            // and privilege list are known for the checks below.
            if ( privSet.getID() == -1)
                privSet = retrievePrivilegeSet(privSet.getName());

            int[] privSetID = new int[1];
            privSetID[0] = (int) privSet.getID();
            PUserMgmtImpICM umi = (PUserMgmtImpICM)_ds.getExtension("PUserMgmtICM");
            if ( patronType == 0) {
                int domainID = (int) umi.retrieveUserDef(userGroupName).getDomainId();
                // Domain 1 accepts any privilege set; the set is linked only if it is not already
                // linked there.
                if ( domainID == 1) {
                    if ( !inDomain(privSet, domainID))
                        defineDomainPrivilegeSet("", null, domainID, privSetID, ACTION_ADD);
                }
                else if ( !inDomain(privSet, domainID)){
                    // Outside domain 1, a set that is not yet linked and holds
                    // SystemSuperDomainAdmin is refused with 4174 before any entry is written.
                    // Otherwise it is linked to the user's domain. A user in domain 5 with a set
                    // lacking that privilege gets the set linked to domain 5 before the entry is
                    // added.
                    if (contains("SystemSuperDomainAdmin",privSet.getPrivileges()))
                    {
                        String errMsg = DKMessageICM.getMessage(4174);
                        throw new DKException(errMsg, 4174);
                    }
                    else
                        defineDomainPrivilegeSet("", null, domainID, privSetID, ACTION_ADD);
                }
            }
            else if ( patronType == 1)   {
                int domainID = (int) umi.retrieveUserGroupDef(userGroupName).getDomainId();
                if ( domainID == 1) {
                    if ( !inDomain(privSet, domainID))
                        defineDomainPrivilegeSet("", null, domainID, privSetID, ACTION_ADD);
                }
                else if ( !inDomain(privSet, domainID)){
                    if (contains("SystemSuperDomainAdmin",privSet.getPrivileges()))
                    {
                        String errMsg = DKMessageICM.getMessage(4174);
                        throw new DKException(errMsg, 4174);
                    }
                    else
                        defineDomainPrivilegeSet("", null, domainID, privSetID, ACTION_ADD);
                }
            }
            // The user or group name is always uppercased before it reaches the procedure, on both
            // branches.
            setACL(aclID, userGroupName.toUpperCase(), patronType, privSet.getID(), action);
        }
        else
            setACL(aclID, userGroupName.toUpperCase(), patronType, privSet.getID(), action);
    }

    /**
     * Reloads the set by its ID, which takes several procedure calls, and checks its domains. A
     * domain with ID -1 is resolved by name before comparing, and the first match returns true.
     */
    private boolean inDomain(DKPrivilegeSetICM privSet, int domainID)  throws DKException, Exception {
        privSet = retrievePrivilegeSet(privSet.getID());
        dkCollection adminDomains = privSet.getAdminDomains();
        dkIterator domainIter = adminDomains.createIterator();
        while (domainIter.more())  {
            dkAbstractAdminDomainDef domainDef = (DKAdminDomainDefICM)domainIter.next();
            int temp = domainDef.getID();
            if ( temp == -1)
                temp = (int) retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainDef.getName());
            if ( temp == domainID)
                return true;
        }
        return false;
    }

    /**
     * Adds, updates or deletes one ACL entry through ICMSETACL. It binds action, ACL ID, user or
     * group name, patron type and privilege-set ID at positions 10 to 14, with no LOB data.
     * Callers in this class pass the name already uppercased.
     */
    public void setACL(long aclID, String userGroupName, short patronType, long privSetID, short action)
                        throws DKException, Exception {

        String procName = "ICMSETACL";
        String sql;
        PSpParmICM parmList = null;
        CallableStatement cs = null;
        logger.trace("+ setACL()");
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        try {
            _txMan.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, false);

            //IN parameters
            cs.setShort(10, action);
            cs.setInt(11, (int) aclID);
            cs.setString(12, userGroupName);
            cs.setShort(13, patronType);
            cs.setInt(14, (int) privSetID);
            _ds.callSP(parmList);
            int rc = parmList.returnCode();
            if (rc != 0) {
                String state = parmList.getState();
                // Return code 7015 together with extended code -803 becomes
                // DKAlreadyExistException 3794. Any other nonzero code gets 3760 for add, 3762 for
                // update or 3761 for delete.
                int extReturn = parmList.extReturnCode();
                if (rc == 7015 && extReturn == -803) {
                    throw new DKAlreadyExistException(DKMessageICM.getMessage(3794, rc), 3794, state, rc);
                }
                else if (action == ACTION_ADD) {
                    throw new DKException(DKMessageICM.getMessage(3760, rc), 3760, state, rc);
                }
                else if (action == ACTION_UPDATE) {
                    throw new DKException(DKMessageICM.getMessage(3762, rc), 3762, state, rc);
                }
                else if (action == ACTION_DELETE) {
                    throw new DKException(DKMessageICM.getMessage(3761, rc), 3761, state, rc);
                }
            }
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                cs.close();
            } catch (Exception e) { }
        }
        logger.trace("- setACL()");
    }


    /**
     * Adds, updates or deletes an ACL's own record through ICMDEFINEACL; entries and domain links
     * are handled elsewhere. It returns the ID written back at position 12, which for an add is
     * the new ID.
     */
    private long defineACL(DKAccessControlListICM acl, short action)
        throws DKException, Exception {

        long id = acl.getID();
        String name = acl.getName();
        String description = acl.getDescription();
        _icmHandle.languageCode();

        String sql;
        String procName = "ICMDEFINEACL";
        CallableStatement cs = null;
        int rc;
        PSpParmICM parmList;

        logger.trace("+ defineACL");

        // An add always sends ID 0. Update and delete resolve a negative ID by name and fail with
        // 3789 when none matches.
        if ( action == ACTION_ADD )
            id = 0L;
        else if ( (action == ACTION_DELETE) || (action == ACTION_UPDATE)) {
            if ( id < 0 ) {
                id = (long) retrieveID(ICM_NLS_ACL_CLASS, name);
                if ( id == -1 ) {
                    String errMsg = PUtilICM.makeErrorMsg(3789, acl.getName());
                    throw new DKNotExistException(errMsg, 3789);
                }
            }

            // system access control lists cannot be deleted
            if ((id < 1000L)&&(action == ACTION_DELETE))
            {
                String errMsg = PUtilICM.makeErrorMsg(3774, acl.getName());
                throw new DKException(errMsg, 3774);
            }
        }
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

        try {
            _txMan.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, false);

            //OUT parameters
            cs.registerOutParameter(12, Types.INTEGER);
            //IN parameters
            cs.setShort(10, action);
            cs.setString(11, _icmHandle.languageCode());
            cs.setInt(12, (int) id);
            cs.setString(13, name);
            cs.setString(14, description);
            _ds.callSP(parmList);
            rc = parmList.returnCode();

            if (rc != 0) {
                String state = parmList.getState();
                // Return code 7010 becomes DKAlreadyExistException 3793, and 7051 and 7052 map to
                // 3774 and 3775. Other codes get 3756 for add, 3758 for update or 3757 for delete.
                if (rc == 7010) {
                    throw new DKAlreadyExistException(DKMessageICM.getMessage(3793, rc), 3793, state, rc);
                }
                else if (rc == 7051) {
                    throw new DKException(DKMessageICM.getMessage(3774, rc), 3774, state, rc);
                }
                else if (rc == 7052) {
                    throw new DKException(DKMessageICM.getMessage(3775, rc), 3775, state, rc);
                }
                else if (action == ACTION_ADD) {
                    throw new DKException(DKMessageICM.getMessage(3756, rc), 3756, state, rc);
                }
                else if (action == ACTION_UPDATE) {
                    throw new DKException(DKMessageICM.getMessage(3758, rc), 3758, state, rc);
                }
                else if (action == ACTION_DELETE) {
                    throw new DKException(DKMessageICM.getMessage(3757, rc), 3757, state, rc);
                }
            }
            id = (long)cs.getInt(12);
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                cs.close();
            } catch (Exception e) { }
        }
        logger.trace("- defineACL");

        return id;
    }

    private void defineDomainACL(String domainName,
                                 String[] aclNames,
                                 int domainID,
                                 int[] aclIDs,
                                 short action) throws DKException, Exception {
        // Links or unlinks ACLs and one admin domain through ICMDEFINEDOMAINACL. It has the same
        // shape as defineDomainPrivilegeSet, but stores IDs under tag 136 and reports failures as
        // 4172 or 4173.
        String procName = "ICMDEFINEDOMAINACL";
        String sql;
        CallableStatement cs = null;

        logger.trace("+ defineDomainACL");

        int aclNumIDs = -1;

        // Only a positive ID is used as given; 0 or a negative ID triggers the name lookup, as in
        // defineDomainPrivilegeSet.
        if (domainID > 0)
            ;//do nothing
        else {
            domainID = (int)retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
            if ( domainID == -1 ) {
                String errMsg = PUtilICM.makeErrorMsg(4169, domainName);
                throw new DKNotExistException(errMsg, 4169);
            }
        }

        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

        try {
            _txMan.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            PSpParmICM parmList = new PSpParmICM(cs, _icmHandle, true);

            // Given IDs are stored as is. Otherwise each name is matched exactly against the full
            // ACL code/name list, and the first unknown name fails with 3789.
            if ( aclIDs != null) {
                aclNumIDs = aclIDs.length;
                for (int i = 0; i < aclNumIDs; i++) {
                    int aclID = aclIDs[i];
                    parmList.store((short) 136, aclID);
                }
            }
            else {
                Vector acls = retrieveID(ICM_NLS_ACL_CLASS);
                aclNumIDs = aclNames.length;
                for ( int i = 0; i < aclNumIDs; i++ ) {
                    int index = findId(acls, aclNames[i]);
                    if ( index == -1 ) {
                        String errMsg = PUtilICM.makeErrorMsg(3789, aclNames[i]);
                        throw new DKNotExistException(errMsg, 3789);
                    }
                    parmList.store((short) 136, index);
                }
            }

            //IN parameters
            cs.setShort(10, action);
            cs.setInt(11, domainID);
            // Sent as a short; it equals the number of IDs stored, and setLobParameters binds them
            // from position 13.
            cs.setShort(12, (short) aclNumIDs);
            parmList.setLobParameters(13);

            _ds.callSP(parmList);
            int rc = parmList.returnCode();
            if (rc != 0) {
                String state = parmList.getState();
                if (action == ACTION_ADD)
                    throw new DKException(DKMessageICM.getMessage(4172, rc), 4172, state, rc);
                else if (action == ACTION_DELETE)
                    throw new DKException(DKMessageICM.getMessage(4173, rc), 4173, state, rc);
            }
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                cs.close();
            } catch (Exception e) { }
        }

        logger.trace("- defineDomainACL");
    }


   /**
     *Helper function that retrieves either a single DKAccessControlListICM, or
     *a list of ACL related data, depending on the mode.
     *@param aclName:  The name of an ACL to be found.
     *@param mode: LIST_NAMES, LIST_IDS, LIST_ACLDATA_BY_ID, RETRIEVE_EMPTY_ACL_BY_ID, RETRIEVE_BY_ID, RETRIEVE_NLS, RETRIEVE_ID_BY_NAME, RETRIEVE_NAME_BY_ID or LIST_ACL_DOMAIN.
     *@param id:  The unique ID associated with an ACL in the system.
     *@param domainID:  The admin domain to list for, or -1.
     *@return: A collection, vector or table of ACL data, a single ACL object, an ID or a name
     */
    private Object listOrRetrieveACLs( String aclName, short mode, long id, int domainID )
                                            throws DKException, Exception {
        // Lists or retrieves ACL data through ICMLISTACL. The code reads column 1 as ACL ID, 2 as
        // name and 3 as description. Entries sit in columns 4 to 8 and domains in 10 to 12 for
        // RETRIEVE_BY_ID; domains sit in 5 to 7 for the empty-ACL and domain-listing modes.
        _icmHandle.languageCode();
        PSpParmICM parmList = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        String procName = "ICMLISTACL";
        String sql;
        int rc;

        if (logger.isEnabled_trace())
            logger.trace("+ listACLs" + ": -> aclName = " + aclName + ", aclCode = " +
                id );
        sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?) ";

        try {
            _txMan.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, false);

            //IN parameters
            cs.setInt(10, domainID);

            // The empty-ACL mode sends -1 instead of the ID and filters rows by ID in Java below,
            // so the procedure's list-all result supplies the ACL's domains.
            if ( mode == RETRIEVE_EMPTY_ACL_BY_ID)
                cs.setInt(11, -1);

            else
                cs.setInt(11, (int)id);

            cs.setString( 12, _icmHandle.languageCode() );

            boolean fHasRS = _ds.callSP(parmList);
            rc = parmList.returnCode();
            // Any nonzero return code becomes DKException 3771.
            if (rc != 0) {
                String state = parmList.getState();
                throw new DKException(DKMessageICM.getMessage(3771, rc), 3771, state, rc);
            }

            ResultSetMetaData rsmd = null;
            String retrievedACLName = null;
            DKAccessControlListICM retACL = null;

            if (fHasRS) {
                rs = cs.getResultSet();
                rsmd = rs.getMetaData();
                rsmd.getColumnCount();

                switch (mode) {
                // Keeps each untrimmed name once, in first-seen order, using a linear scan per
                // row.
                case LIST_NAMES:
                    {
                        Vector aclNameList = new Vector();
                        while (rs.next()) {
                            String acl_name = rs.getString(2);
                            if (isNew(acl_name, aclNameList))
                                aclNameList.addElement(acl_name);
                        }
                        _txMan.commitImplicitTx();
                        return aclNameList;
                    }

                case LIST_IDS:
                    {
                        // Keeps each ID once; rows with IDs 1001, 1001, 1002 give [1001, 1002].
                        Vector aclIDList = new Vector();
                        while (rs.next()) {
                            int acl_id = rs.getInt(1);
                            if (isNew(acl_id, aclIDList)) {
                                aclIDList.addElement(new Integer(acl_id));
                            }
                        }
                        _txMan.commitImplicitTx();
                        return aclIDList;
                    }

                case LIST_ACLDATA_BY_ID:
                    {
                        // One entry per row. The privilege-set objects carry only ID, name and
                        // description, not privileges or domains.
                        dkCollection aclList = new DKSequentialCollection();
                        while (rs.next()) {
                            DKACLData aclData = new DKACLData();
                            aclData.setUserGroupName(rs.getString(8));
                            aclData.setPatronType(rs.getShort(7));
                            DKPrivilegeSetICM privilegeSet = new DKPrivilegeSetICM(_ds);
                            privilegeSet.setID(rs.getInt(4));
                            privilegeSet.setName(rs.getString(5));
                            privilegeSet.setDescription(rs.getString(6));
                            aclData.setPrivilegeSet(privilegeSet);
                            aclList.addElement(aclData);
                        }
                        _txMan.commitImplicitTx();
                        return (DKSequentialCollection) aclList;
                    }

                case RETRIEVE_EMPTY_ACL_BY_ID:
                    while (rs.next())
                    {
                        // Only rows whose column 1 equals the requested ID are used. Each adds one
                        // domain from columns 5 to 7, and no entries are read.
                        if (rs.getInt(1) == id)
                        {
                            if (retACL == null)
                            {
                                retACL = new DKAccessControlListICM(_ds);
                                retACL.setID(rs.getInt(1));
                                retACL.setName(rs.getString(2));
                                retACL.setDescription(rs.getString(3));
                            }
                            String domainName = rs.getString(6).trim();
                            dkAbstractAdminDomainDef domain = new DKAdminDomainDefICM(_ds);
                            domain.setID(rs.getInt(5));
                            domain.setName(domainName);
                            domain.setDescription(rs.getString(7));
                            retACL.getAdminDomains().addElement(domain);
                        }
                    }

                    _txMan.commitImplicitTx();
                    return retACL;

                case RETRIEVE_BY_ID:
                    {
                        Hashtable domainTable = new Hashtable();
                        while (rs.next())
                        {
                            // The first row sets the ACL's fields. Every row adds one entry, and
                            // domains are kept once per trimmed name before being set on the ACL
                            // as a new collection.
                            if (retACL == null)
                            {
                                retACL = new DKAccessControlListICM(_ds);
                                retACL.setID(rs.getInt(1));
                                retACL.setName(rs.getString(2));
                                retACL.setDescription(rs.getString(3));
                            }
                            String domainName = rs.getString(11).trim();
                            if (domainTable.get(domainName) == null)
                            {
                                dkAbstractAdminDomainDef domain = new DKAdminDomainDefICM(_ds);
                                domain.setID(rs.getInt(10));
                                domain.setName(domainName);
                                domain.setDescription(rs.getString(12));
                                domainTable.put(domainName, domain);
                            }
                            DKACLData aclData = new DKACLData();
                            aclData.setUserGroupName(rs.getString(8));
                            aclData.setPatronType(rs.getShort(7));
                            DKPrivilegeSetICM privilegeSet = new DKPrivilegeSetICM(_ds);
                            privilegeSet.setID(rs.getInt(4));
                            privilegeSet.setName(rs.getString(5));
                            privilegeSet.setDescription(rs.getString(6));
                            aclData.setPrivilegeSet(privilegeSet);
                            retACL.addACLData(aclData);
                        }
                        DKSequentialCollection domainList = new DKSequentialCollection();
                        Enumeration e = domainTable.elements();
                        while (e.hasMoreElements())
                            domainList.addElement((DKAdminDomainDefICM) e.nextElement());
                        // Without rows retACL stays null, so the domain list is dropped and null
                        // is returned.
                        if (retACL != null)
                            retACL.setAdminDomains(domainList);

                        _txMan.commitImplicitTx();
                        return retACL;
                    }

                case RETRIEVE_NLS:
                    {
                        Vector aclNLSList = new Vector();
                        while (rs.next()) {
                            DKNLSKeywordDefICM nls = new DKNLSKeywordDefICM(_ds);
                            nls.setName(rs.getString(2));
                            nls.setDescription(rs.getString(3));
                            nls.setCode(rs.getInt(1));
                            aclNLSList.addElement(nls);
                        }
                        _txMan.commitImplicitTx();
                        return aclNLSList;
                    }

                case RETRIEVE_ID_BY_NAME:
                    {
                        // Compares the untrimmed name exactly and stops at the first match. No
                        // match gives -1 boxed as an Integer.
                        int aclID = -1;
                        while (rs.next()) {
                            retrievedACLName = rs.getString(2);
                            if (retrievedACLName.equals(aclName)) {
                                aclID = rs.getInt(1);
                                break;
                            }
                        }
                        _txMan.commitImplicitTx();
                        return new Integer(aclID);
                    }

                case RETRIEVE_NAME_BY_ID:
                    // Reads only the first row's untrimmed name, or null when there are none.
                    if (rs.next())
                        retrievedACLName = rs.getString(2);
                    _txMan.commitImplicitTx();
                    return retrievedACLName;

                case LIST_ACL_DOMAIN:
                    {
                        // Rows are grouped by untrimmed ACL name. The first row for a name creates
                        // the ACL and each row appends one domain. The Hashtable is returned as is
                        // for listACLs to walk.
                        Hashtable aclTable = new Hashtable();
                        while (rs.next())
                        {
                            String aName = rs.getString(2);
                            DKAccessControlListICM dkAcl = (DKAccessControlListICM)aclTable.get(aName);
                            if ( dkAcl == null)
                            {
                                dkAcl = new DKAccessControlListICM(_ds);
                                dkAcl.setID(rs.getInt(1));
                                dkAcl.setName(aName);
                                dkAcl.setDescription(rs.getString(3));
                                aclTable.put(aName,dkAcl);
                            }
                            String domainName = rs.getString(6).trim();
                            dkAbstractAdminDomainDef domain = new DKAdminDomainDefICM(_ds);
                            domain.setID(rs.getInt(5));
                            domain.setName(domainName);
                            domain.setDescription(rs.getString(7));
                            dkAcl.getAdminDomains().addElement(domain);
                        }

                        _txMan.commitImplicitTx();
                        return aclTable;
                    }

                default:
                    break;
                }
            }
            _txMan.commitImplicitTx();
        }
        catch (Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            try {
                if (cs != null)
		    cs.close();
                if (rs != null)
		    rs.close();
            } catch (Exception e) { }
        }
        logger.trace("- listACLs");
        return null;
    }

    /**
     * Linear search, so building a list of n distinct IDs takes up to n × (n − 1) / 2 comparisons.
     */
    private boolean isNew(int aclCode, Vector aclIDList) {
        boolean fNew = true;
        int size = aclIDList.size();
        for (int i = 0; i < size; i++) {
            if (aclCode == ((Integer) aclIDList.elementAt(i)).intValue()) {
                fNew = false; //The id has been added
                break;
            }
        }
        return fNew;
    }

    /**
     * Same linear search for names, with an exact, case-sensitive match.
     */
    private boolean isNew(String aclName, Vector aclNameList) {
        boolean fNew = true;
        int size = aclNameList.size();
        for (int i = 0; i < size; i++) {
            if (aclName.equals((String) aclNameList.elementAt(i))) {
                fNew = false; //The name has been added
                break;
            }
        }
        return fNew;
    }

    /**
     * Dispatches on the class code. The privilege, set, group and ACL lookups pass 0 for their
     * extra domain or set parameter. Admin-domain names come from the "PAdminDomainsMgmt"
     * extension, and an unknown class code gives null.
     */
    public String retrieveName(short classType, long id)
        throws DKException, Exception {
        if (classType == ICM_NLS_PRIV_CLASS) {
            return (String) listOrRetrievePrivileges("", RETRIEVE_NAME_BY_ID, id, 0);
        }
        else if (classType == ICM_NLS_PRIVSET_CLASS) {
            return (String) listOrRetrievePrivilegeSets("", RETRIEVE_NAME_BY_ID, id, 0);
        }
        else if (classType == ICM_NLS_PRIVGRP_CLASS) {
            return (String) listOrRetrievePrivilegeGroups("", RETRIEVE_NAME_BY_ID, id);
        }
        else if (classType == ICM_NLS_ACL_CLASS) {
            return (String) listOrRetrieveACLs("", RETRIEVE_NAME_BY_ID, id, 0);
        }
        else if (classType == ICM_NLS_ADMINDOMAIN_CLASS) {
            PAdminDomainsMgmtImpICM admin = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
            return admin.retrieveName((int)id);
        }
        return null;
    }

    /**
     * Returns -1 for an unknown class code. Each list helper also returns -1, boxed, when no row
     * matches, so callers test for -1 alone.
     */
    public long retrieveID(short classType, String name)
        throws DKException, Exception {
        if (classType == ICM_NLS_PRIV_CLASS) {
            return ((Integer) listOrRetrievePrivileges(name, RETRIEVE_ID_BY_NAME, -1, 0)).intValue();
        }
        else if (classType == ICM_NLS_PRIVSET_CLASS) {
            return ((Integer) listOrRetrievePrivilegeSets(name, RETRIEVE_ID_BY_NAME, -1, 0)).intValue();
        }
        else if (classType == ICM_NLS_PRIVGRP_CLASS) {
            return ((Integer) listOrRetrievePrivilegeGroups(name, RETRIEVE_ID_BY_NAME, -1)).intValue();
        }
        else if (classType == ICM_NLS_ACL_CLASS) {
            return ((Integer) listOrRetrieveACLs(name, RETRIEVE_ID_BY_NAME, -1, 0)).intValue();
        }
        else if (classType == ICM_NLS_ADMINDOMAIN_CLASS) {
            PAdminDomainsMgmtImpICM admin = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
            return admin.retrieveID(name);
        }
        return -1;
    }

    /**
     * Returns the code/name keyword lists that findId searches. There is no admin-domain branch,
     * so class 17 gives null.
     */
    public Vector retrieveID(short classType) throws DKException, Exception {
        if (classType == ICM_NLS_PRIV_CLASS) {
            return (Vector) listOrRetrievePrivileges("", RETRIEVE_NLS, -1, 0);
        }
        else if (classType == ICM_NLS_PRIVSET_CLASS) {
            return (Vector) listOrRetrievePrivilegeSets("", RETRIEVE_NLS, -1, 0);
        }
        else if (classType == ICM_NLS_PRIVGRP_CLASS) {
            return (Vector) listOrRetrievePrivilegeGroups("", RETRIEVE_NLS, -1);
        }
        else if (classType == ICM_NLS_ACL_CLASS) {
            return (Vector) listOrRetrieveACLs("", RETRIEVE_NLS, -1, 0);
        }
        return null;
    }

    /**
     * Returns the code of the first entry whose name equals privName exactly, or -1. With entries
     * (1001, "Read") and (1002, "Write"), "Write" gives 1002. Every element must be a
     * DKNLSKeywordDefICM.
     */
    private int findId(Vector privs, String privName) {
        int size = privs.size();
        int id = -1;
        for (int i = 0; i < size; i++) {
            DKNLSKeywordDefICM priv = (DKNLSKeywordDefICM) privs.elementAt(i);
            if (privName.equals(priv.getName())) {
                id = priv.getCode();
                break;
            }
        }
        return id;
    }

    /** This method is used to obtained the ACLs in compiled form for the
        given user ID
        @param  userName name of the user to be compiled.
        @return Hashtable The compiled permissions
    */
    public Hashtable listCompiledACL(String userName)
        throws DKException, Exception {
		// Maps each distinct integer in column 2 of the result to a Vector of the privilege IDs
		// from column 3, as strings, in row order. Rows (1001, 121), (1001, 122), (1002, 121) give
		// {1001: ["121", "122"], 1002: ["121"]}.
		Hashtable ht = new Hashtable();
		Integer id;
        Vector previd = null;

        _icmHandle.languageCode();
        PSpParmICM parmList = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        String procName = "ICMLISTCOMPILEDACL";
        String sql;
        int rc;

        if (logger.isEnabled_trace())
            logger.trace("  listCompiledACL" + ": -> userName = " + userName);
        	// Thirteen placeholders: user name at 10, a count of 1 at 11, and the LOB data bound
        	// from 12.
        	sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?) ";

        try {
            _txMan.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();
            cs = con.prepareCall(sql);
            parmList = new PSpParmICM(cs, _icmHandle, true);

            //IN parameters
            cs.setString(10, userName);
            cs.setShort(11, (short) 1);
            // The single value stored under tag 136 is -1. The count of 1 sent at position 11
            // matches it.
            parmList.store((short) 136, -1);
            parmList.setLobParameters(12);
            boolean fHasRS = _ds.callSP(parmList);

            rc = parmList.returnCode();
            // Any nonzero return code becomes DKException 5022.
            if (rc != 0) {
                String state = parmList.getState();
                throw new DKException(DKMessageICM.getMessage(5022, rc), 5022, state, rc);
            }

            ResultSetMetaData rsmd = null;
            int privID;

            if (fHasRS) {
                rs = cs.getResultSet();
                rsmd = rs.getMetaData();
                rsmd.getColumnCount();

                while (rs.next())
                    {
					id = new Integer(rs.getInt(2));
					privID = rs.getInt(3);
					previd = (Vector)ht.get(id);

					// The first row for a key creates its Vector; later rows with the same key
					// append to it.
					if (previd == null) {
						previd = new Vector();
						ht.put(id, previd);
						}
					previd.addElement(String.valueOf(privID));
                	} //while
                rs.close();
            } //if rs
            // Without a result set the empty Hashtable is returned after the commit.
            _txMan.commitImplicitTx();
     } //try
     catch (Exception e) {
         _txMan.rollbackImplicitTx();
         if (e instanceof DKException) {
             throw e;
         }
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
     }
     finally {
         try {
             if (cs != null)
		 cs.close();
             if (rs != null)
		 rs.close();
         } catch (Exception e) { }
     }

     return ht;
    } //listCompiledACL

    /**
     * There is no way to clear the flag. Once called, workflow user refreshes are skipped for
     * every later privilege-set update on this instance.
     */
    public void callByCS() { fCallByCS = true; }

    /**
     * Same lifetime as callByCS, and likewise only read by updatePrivilegeSet.
     */
    public void callByClient() { fCallByClient = true; }


    /**
     * Delegates straight to the transaction manager's implicit commit. No procedure is called
     * here.
     */
    public void remoteCommit() throws DKException, Exception {
        _txMan.commitImplicitTx();
    }

     /**
      * Delegates straight to the transaction manager's implicit rollback.
      */
     public void remoteRollback() throws DKException, Exception {
        _txMan.rollbackImplicitTx();
    }

    /**
     * Used while the logger field is first set up. A missing class surfaces as
     * NoClassDefFoundError carrying the original message instead of a checked exception.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
