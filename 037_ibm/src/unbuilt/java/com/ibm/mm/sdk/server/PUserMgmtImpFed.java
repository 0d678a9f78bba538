/*
 * Maintains users and user groups through stored procedures (ICMLISTUSER, ICMDEFINEUSER,
 * ICMLISTGROUP, ICMDEFINEGROUP and the member and group list calls). When bit 2 of the FAOPTIONS
 * CONTROL value is set, it also mirrors each change into a workflow service as person and role
 * definitions: it exports that service's FDL text, parses it, and imports newly generated FDL.
 * Writes follow one order: validate the input, define the user or group, adjust group membership,
 * sync the workflow side, then commit, or roll back and return the connection on failure. Callers
 * flagged with callByCS or callByClient skip the workflow step and the commit. Paged id listing
 * keeps open statements and result sets in fields between calls, and the user and group pagers
 * share one decision about when to commit. Server mappings for users and groups and the control
 * flag bits are read and written with plain SQL through a second, JDBC datastore, using SQL text
 * built in pooled StringBuffers.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKACLMgmtFed;
import com.ibm.mm.sdk.common.DKAdminDomainDefFed;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.DKGroupMapDataFed;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkAbstractUserDef;
import com.ibm.mm.sdk.common.dkAdminDomainsMgmt;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class PUserMgmtImpFed
    implements PUserMgmtFed, DKConstantFed, DKMessageIdFed
{

    /**
     * Pool of reusable StringBuffers for building SQL text. getBuffer takes the last one and
     * releaseBuffer clears it and puts it back. A buffer must therefore be turned into a String
     * before it is released, because the next getBuffer may hand the same buffer out and it has
     * already been emptied.
     */
    private Vector _bufferTable;
    /**
     * The datastore passed to the constructor, cast to DKDatastoreFed. Its getConnection and
     * returnConnection pair serves every stored procedure call in this class, and its extensions
     * (PAdminDomainsMgmt, PACLMgmtFed, PDSImpFed) supply domain lookups, privilege set lookups and
     * the item paging state.
     */
    private DKDatastoreFed _ds;
    /**
     * Datastore obtained from handle "DSJDBC". execSQL, commit and rollback for the mapping
     * tables, FASERVERTYPES and FAOPTIONS all go through it, not through the stored procedure
     * connection.
     */
    private dkDatastore _dsJDBC;
    private String _extName;
    private String _defLang;
    /**
     * Connection handle given to every PSpParmICM, so each stored procedure call carries it. Its
     * languageCode also feeds ICMLISTCNTRLPARM when the system password duration is read.
     */
    private PConnectHandleICM _fedHandle;
    /**
     * Only DEBUG1 is read, and only to print trace lines to the console; both flags are false
     * after construction and nothing here sets them.
     */
    private boolean DEBUG1;
    private boolean DEBUG2;
    /**
     * Held upper-cased. addOwnMapUser and updateOwnMapUser key FAUSERMAP rows on it, and the
     * generated FDL DESCRIPTION lines name it.
     */
    private String _userName;
    /**
     * Set by callByCS and callByClient and never cleared in this class. Once either is true, every
     * later user or group write on this object skips the control flag read, the workflow sync and
     * the commit.
     */
    private boolean fCallByCS;
    private boolean fCallByClient;
    /**
     * Become true the first time a scan of exported FDL finds the container, the process category
     * or the program, and are never reset. Later scans on this object therefore never generate
     * those definitions again, even if the workflow side has since lost them.
     */
    private boolean eipContainerExists;
    private boolean eipCategoryExists;
    private boolean eipProgramExists;
    /**
     * execSQL turns this SQL code into usage error 2403; the comparison there uses the literal
     * 803.
     */
    private static final int SQL_DUPLICATE_ROW = 803;
    /**
     * Action codes understood by listOrRetrieveUsers and listOrRetrieveUserGroups. Callers pass
     * them as the literals (short)1 to (short)4, and the switch cases use the same literals.
     */
    private static final short LIST_ALL = 1;
    private static final short RETRIEVE_BY_ID = 2;
    private static final short LIST_IDS = 3;
    private static final short RETRIEVE_BY_DESC = 4;
    /**
     * Action codes sent at position 10 by defineUser. defineUserGroup uses 1 to 3 in the same way,
     * and changePassword picks 4 or 2.
     */
    private static final short ACTION_ADD = 1;
    private static final short ACTION_UPDATE = 2;
    private static final short ACTION_DELETE = 3;
    private static final short ACTION_CHANGE_PSWD = 4;
    /**
     * Parameter code under which defineUserGroup stores each member name in PSpParmICM; the call
     * uses the literal 105.
     */
    private static final short ID_USER_ID = 105;
    private boolean _isRetrieved;
    private static final long SYSTEM_ADMIN_PRIV_SET = 3L;
    private static final long ALL_PRIV_SET = 1L;
    private static final long NO_PRIV_SET = 2L;
    /**
     * NLS class that retrieveID and retrieveName route to the admin domain extension. Any other
     * class gives -1 from retrieveID or null from retrieveName.
     */
    private static final short ICM_NLS_ADMINDOMAIN_CLASS = 17;
    private static dkLog logger = DKLogAccessor.getInstance(PUserMgmtImpFed.class.getName());
    private dkAdminDomainsMgmt _admDomainsMgmt;
    private DKACLMgmtFed _aclMgmt;
    private DKDatastoreAdminFed _dsAdmin;
    /**
     * Domain and privilege names that validateDomains, validateGroupDomains and getDomainName
     * compare against; those methods write them as literals.
     */
    private static final String publicDomain = "PublicDomain";
    private static final String superDomain = "SuperDomain";
    private static final String defaultDomain = "DefaultDomain";
    private static final String superDomainPriv = "SystemSuperDomainAdmin";
    /**
     * Paging state for listAllUserIds: the open statement, the live result, the result saved at
     * the end of a full page, and the connection held between pages until paging ends.
     */
    private CallableStatement userStmt;
    private ResultSet userResult;
    private ResultSet userSaveResult;
    /**
     * Whether user paging and group paging still have rows left. Both start true. The held
     * connections are committed and returned only after a pager finds its end and neither this
     * pair nor the item extension reports more.
     */
    private boolean _umore = true;
    private boolean _ugmore = true;
    private Connection userCon;
    /**
     * Metadata captured from the first page's result. listAllUserIds reads its column count on
     * every page; listAllUserIds1 reads it only on the first.
     */
    ResultSetMetaData usrRsmd;
    ResultSetMetaData grpRsmd;
    /**
     * Group paging counterparts of the user paging fields, used by listAllUserGroupIds.
     */
    private CallableStatement usrGrpStmt;
    private ResultSet usrGrpRS;
    private ResultSet usrGrpSaveRS;
    private Connection usrGrpCon;

    public PUserMgmtImpFed(dkDatastore datastore)
        throws Exception
    {
        _bufferTable = new Vector(10);
        _ds = null;
        _dsJDBC = null;
        _extName = "PUserMgmtFed";
        _defLang = null;
        DEBUG1 = false;
        DEBUG2 = false;
        _userName = "";
        fCallByCS = false;
        fCallByClient = false;
        eipContainerExists = false;
        eipCategoryExists = false;
        eipProgramExists = false;
        _isRetrieved = false;
        _admDomainsMgmt = null;
        _aclMgmt = null;
        _dsAdmin = null;
        userStmt = null;
        userResult = null;
        userSaveResult = null;
        userCon = null;
        usrRsmd = null;
        grpRsmd = null;
        usrGrpStmt = null;
        usrGrpRS = null;
        usrGrpSaveRS = null;
        usrGrpCon = null;
        // The cast sits outside the try block, so a datastore that is not a DKDatastoreFed fails
        // here with ClassCastException instead of a wrapped DKException.
        _ds = (DKDatastoreFed)datastore;
        try
        {
            // Handle "DSFED" yields the connection handle for stored procedure parameters, and
            // "DSJDBC" yields the datastore used for plain SQL. A DKException from either lookup
            // is rethrown unchanged; any other failure is logged and wrapped with the same
            // message.
            _fedHandle = (PConnectHandleICM)_ds.handle("DSFED").handle();
            _dsJDBC = (dkDatastore)_ds.handle("DSJDBC").handle();
            // Upper-casing keeps FAUSERMAP keys and FDL descriptions in one case; setUserName
            // applies the same rule.
            _userName = datastore.userName().toUpperCase();
        }
        catch(DKException dkexception)
        {
            throw dkexception;
        }
        catch(Exception exception)
        {
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
        _extName = "PUserMgmtFed";
    }

    public String getName()
        throws Exception
    {
        return _extName;
    }

    public void setName(String name)
        throws Exception
    {
        _extName = name;
    }

    public void setUserName(String userName)
        throws Exception
    {
        _userName = userName.toUpperCase();
    }

    public String getUserName()
        throws Exception
    {
        return _userName;
    }

    public dkCollection listUserDefs()
        throws DKException, Exception
    {
        // Action 1 with no description, no user id and domain -1 returns every user as a full
        // DKUserDataFed, with domain names filled in from the keyword list.
        return (DKSequentialCollection)listOrRetrieveUsers(null, null, -1, (short)1);
    }

    public dkCollection listUserDefs(String domainName)
        throws DKException, Exception
    {
        // The domain name is turned into its id through the admin domain extension. A result of -1
        // means no such domain and gives DKNotExistException 2655 before any procedure call.
        int domainId = retrieveID((short)17, domainName);
        if(domainId == -1)
        {
            String msg = PUtilFed.makeErrorMsg(2655, domainName);
            throw new DKNotExistException(msg, 2655);
        } else
        {
            return (DKSequentialCollection)listOrRetrieveUsers(null, null, domainId, (short)1);
        }
    }

    public String[] listUserIds(int maxCount, boolean isFirst)
        throws DKException, Exception
    {
        // Fetches one page from listAllUserIds. A null collection comes back only for maxCount -1,
        // which ends paging, and is passed on as null.
        dkCollection dkcollection = (DKSequentialCollection)listAllUserIds(maxCount, isFirst);
        if(dkcollection != null)
        {
            // The array is sized from cardinality, so the iterator fills it exactly. The page that
            // finds the end of the result may hold zero ids and then gives an empty array.
            String ids[] = new String[dkcollection.cardinality()];
            dkIterator dkiterator = dkcollection.createIterator();
            for(int index = 0; dkiterator.more(); index++)
                ids[index] = (String)dkiterator.next();

            return ids;
        } else
        {
            return null;
        }
    }

    public String[] listUserIds()
        throws DKException, Exception
    {
        // Action 3 returns trimmed ids only. Unlike the domain overload, an empty result becomes
        // an empty array, not null.
        dkCollection dkcollection = (DKSequentialCollection)listOrRetrieveUsers(null, null, -1, (short)3);
        String ids[] = new String[dkcollection.cardinality()];
        dkIterator dkiterator = dkcollection.createIterator();
        for(int index = 0; dkiterator.more(); index++)
            ids[index] = (String)dkiterator.next();

        return ids;
    }

    public String[] listUserIds(String domainName)
        throws DKException, Exception
    {
        int domainId = retrieveID((short)17, domainName);
        if(domainId == -1)
        {
            String msg = PUtilFed.makeErrorMsg(2655, domainName);
            throw new DKNotExistException(msg, 2655);
        }
        dkCollection dkcollection = (DKSequentialCollection)listOrRetrieveUsers(null, null, domainId, (short)3);
        // A domain with no users gives null rather than an empty array.
        if(dkcollection.cardinality() == 0)
            return null;
        String ids[] = new String[dkcollection.cardinality()];
        dkIterator dkiterator = dkcollection.createIterator();
        for(int index = 0; dkiterator.more(); index++)
            ids[index] = (String)dkiterator.next();

        return ids;
    }

    public void addUserDef(DKUserDataFed dkuserdatafed)
        throws DKAlreadyExistException, DKException, Exception
    {
        // Groups the new user should join. Each group object is reused as a template for a
        // membership add and is left holding its old members plus this user.
        Vector groups = dkuserdatafed.getGroups();
        Vector thisUser = new Vector();
        thisUser.addElement(dkuserdatafed);
        // Validation runs before any connection is taken. validatePswd applies the password rules
        // for an add, and validateDomains fills in domain and privilege set fields on the object
        // or throws.
        validatePswd(dkuserdatafed, (short)1);
        validateDomains(dkuserdatafed);
        Connection connection = null;
        try
        {
            connection = _ds.getConnection();
            boolean isAdmin = false;
            int controlFlag = 0;
            // For callers flagged by callByCS or callByClient the control flag is never read and
            // stays 0, so both the workflow sync and the commit below are skipped for them.
            if(!fCallByCS && !fCallByClient)
            {
                controlFlag = getControlFlag();
                // bit 2 of the control flag turns on the workflow user/role synchronisation
                if(((long)controlFlag & 2L) > 0L)
                    isAdmin = isWFAdmin(dkuserdatafed);
            }
            // Action 1 creates the user. A name already in use comes back from defineUser as
            // DKAlreadyExistException 2613 or 2660, which the catch below rethrows after rolling
            // back.
            defineUser(dkuserdatafed, (short)1);
            for(int groupIndex = 0; groupIndex < groups.size(); groupIndex++)
            {
                DKUserGroupDataFed group = (DKUserGroupDataFed)groups.elementAt(groupIndex);
                Vector groupUsers = group.getUsers();
                // allUsers is the group's current list plus this user, so after the call the group
                // object describes its full membership for the workflow role.
                Vector allUsers = new Vector();
                int userCount = groupUsers.size();
                for(int userIndex = 0; userIndex < userCount; userIndex++)
                    allUsers.addElement(groupUsers.elementAt(userIndex));

                allUsers.addElement(dkuserdatafed);
                // For the procedure call the group lists only this user, so action 1 adds just
                // this one membership. Example: a group holding A and B sends only the new user,
                // then the object is set to A, B and the new user.
                group.setUsers(thisUser);
                defineUserGroup(group, (short)1);
                group.setUsers(allUsers);
            }

            if(!fCallByCS && !fCallByClient)
            {
                if(((long)controlFlag & 2L) > 0L)
                {
                    // Workflow side: the person is added first, then for each group the role is
                    // deleted and added again, so its related persons match the rebuilt member
                    // list.
                    addWFUser(dkuserdatafed, isAdmin);
                    for(int groupIndex = 0; groupIndex < groups.size(); groupIndex++)
                    {
                        DKUserGroupDataFed group = (DKUserGroupDataFed)groups.elementAt(groupIndex);
                        removeWFRole(group.getName());
                        addWFRole(group);
                    }

                }
                // Only this unflagged path commits and returns the connection. Flagged callers get
                // neither here; remoteCommit and remoteRollback commit or roll back the connection
                // the datastore hands out.
                if(connection != null)
                {
                    connection.commit();
                    _ds.returnConnection();
                    connection = null;
                }
            }
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                // Any failure, including the workflow steps, rolls back and returns the
                // connection. DKExceptions keep their type; anything else is logged and rethrown
                // as a DKException with its message.
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
    }

    public void updateUserDef(DKUserDataFed dkuserdatafed)
        throws DKNotExistException, DKException, Exception
    {
        // The update works by comparing the groups the user is in now with the groups on the
        // object, by name ignoring case, and sorting them into removed, kept and added sets.
        Vector newGroups = dkuserdatafed.getGroups();
        Vector oldGroups = new Vector();
        Vector removedGroups = new Vector();
        Vector keptGroups = new Vector();
        Vector addedGroups = new Vector();
        Vector thisUser = new Vector();
        thisUser.addElement(dkuserdatafed);
        // With action 2, validatePswd loads the stored user to compare passwords, so a missing
        // user fails here with DKNotExistException 2611 before any write.
        validatePswd(dkuserdatafed, (short)2);
        validateDomains(dkuserdatafed);
        // namesOnly false gives full group objects whose member lists were loaded from
        // ICMLISTUSERSINGRP. A null result is treated as no current groups.
        dkCollection dkcollection = listGroupsForUser(dkuserdatafed.getName(), false);
        if(dkcollection == null)
            dkcollection = new DKSequentialCollection();
        dkIterator dkiterator = dkcollection.createIterator();
        while(dkiterator.more()) 
            oldGroups.addElement((DKUserGroupDataFed)dkiterator.next());
        Hashtable removedGroupUsers = new Hashtable();
        for(int oldIndex = 0; oldIndex < oldGroups.size(); oldIndex++)
        {
            DKUserGroupDataFed oldGroup = (DKUserGroupDataFed)oldGroups.elementAt(oldIndex);
            boolean found = false;
            for(int newIndex = 0; newIndex < newGroups.size(); newIndex++)
            {
                DKUserGroupDataFed newGroup = (DKUserGroupDataFed)newGroups.elementAt(newIndex);
                if(!oldGroup.getName().equalsIgnoreCase(newGroup.getName()))
                    continue;
                found = true;
                keptGroups.addElement(oldGroup);
                break;
            }

            // Groups missing from the new list are dropped, except ICMPUBLC, which this method
            // never removes.
            if(!found && !oldGroup.getName().equalsIgnoreCase("ICMPUBLC"))
            {
                Vector groupUsers = oldGroup.getUsers();
                int userCount = groupUsers.size();
                // The user is taken out of the member list by exact name, while groups above match
                // ignoring case. The remaining members are saved to rebuild the workflow role
                // later.
                for(int userIndex = 0; userIndex < userCount; userIndex++)
                {
                    dkUserDef dkuserdef = (dkUserDef)groupUsers.elementAt(userIndex);
                    if(!dkuserdef.getName().equals(dkuserdatafed.getName()))
                        continue;
                    groupUsers.removeElement(dkuserdef);
                    break;
                }

                removedGroupUsers.put(oldGroup.getName(), groupUsers);
                // As in addUserDef, the group object now carries only this user, so the action 3
                // call drops only this membership.
                oldGroup.setUsers(thisUser);
                removedGroups.addElement(oldGroup);
            }
        }

        Hashtable addedGroupUsers = new Hashtable();
        for(int newIndex = 0; newIndex < newGroups.size(); newIndex++)
        {
            DKUserGroupDataFed newGroup = (DKUserGroupDataFed)newGroups.elementAt(newIndex);
            boolean found = false;
            for(int oldIndex = 0; oldIndex < oldGroups.size(); oldIndex++)
            {
                DKUserGroupDataFed oldGroup = (DKUserGroupDataFed)oldGroups.elementAt(oldIndex);
                if(!oldGroup.getName().equalsIgnoreCase(newGroup.getName()))
                    continue;
                found = true;
                break;
            }

            if(!found)
            {
                // The caller's member list for a newly joined group is saved before the object is
                // narrowed to this user for the action 1 call; the workflow role is later rebuilt
                // from the saved list.
                Vector groupUsers = newGroup.getUsers();
                addedGroupUsers.put(newGroup.getName(), groupUsers);
                newGroup.setUsers(thisUser);
                addedGroups.addElement(newGroup);
            }
        }

        Connection connection = null;
        try
        {
            boolean isAdmin = false;
            int controlFlag = 0;
            if(!fCallByCS && !fCallByClient)
            {
                // The control flag and the workflow admin status are read before any write, as in
                // addUserDef, so a failure here changes nothing.
                controlFlag = getControlFlag();
                if(((long)controlFlag & 2L) > 0L)
                    isAdmin = isWFAdmin(dkuserdatafed);
            }
            connection = _ds.getConnection();
            // Order of writes: user update, then membership removals, then membership adds. A
            // failure at any step goes to the outer catch, which rolls back.
            defineUser(dkuserdatafed, (short)2);
            for(int index = 0; index < removedGroups.size(); index++)
            {
                DKUserGroupDataFed group = (DKUserGroupDataFed)removedGroups.elementAt(index);
                defineUserGroup(group, (short)3);
            }

            for(int index = 0; index < addedGroups.size(); index++)
            {
                DKUserGroupDataFed group = (DKUserGroupDataFed)addedGroups.elementAt(index);
                defineUserGroup(group, (short)1);
            }

            // Flagged callers return here with no workflow sync and no commit, leaving the
            // transaction open.
            if(fCallByCS || fCallByClient)
                return;
            if(((long)controlFlag & 2L) > 0L)
            {
                try
                {
                    // Roles are rebuilt from full lists: removed groups with their remaining
                    // members, added groups with the caller's members, kept groups with their
                    // loaded members. Each rebuild deletes the role and adds it again.
                    updateWFUser(dkuserdatafed, isAdmin);
                    for(int index = 0; index < removedGroups.size(); index++)
                    {
                        DKUserGroupDataFed group = (DKUserGroupDataFed)removedGroups.elementAt(index);
                        removeWFRole(group.getName());
                        Vector groupUsers = (Vector)removedGroupUsers.get(group.getName());
                        group.setUsers(groupUsers);
                        addWFRole(group);
                    }

                    for(int index = 0; index < addedGroups.size(); index++)
                    {
                        DKUserGroupDataFed group = (DKUserGroupDataFed)addedGroups.elementAt(index);
                        removeWFRole(group.getName());
                        Vector groupUsers = (Vector)addedGroupUsers.get(group.getName());
                        group.setUsers(groupUsers);
                        addWFRole(group);
                    }

                    for(int index = 0; index < keptGroups.size(); index++)
                    {
                        DKUserGroupDataFed group = (DKUserGroupDataFed)keptGroups.elementAt(index);
                        removeWFRole(group.getName());
                        addWFRole(group);
                    }

                }
                catch(Exception exception1)
                {
                    // This inner catch rolls back and nulls the connection, so the outer catch
                    // finds it null and only rethrows or wraps.
                    if(connection != null)
                    {
                        connection.rollback();
                        _ds.returnConnection();
                        connection = null;
                    }
                    throw exception1;
                }
            }
            if(connection != null)
            {
                connection.commit();
                _ds.returnConnection();
                connection = null;
            }
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
    }

    public void delUserDef(String userName)
        throws DKNotExistException, DKException, Exception
    {
        // A new object with only the name set is enough for the action 3 call, which deletes by
        // name.
        DKUserDataFed dkuserdatafed = new DKUserDataFed(_ds);
        dkuserdatafed.setName(userName);
        Connection connection = null;
        try
        {
            connection = _ds.getConnection();
            defineUser(dkuserdatafed, (short)3);
            if(!fCallByCS && !fCallByClient)
            {
                int controlFlag = getControlFlag();
                // Removing the workflow person requires it to exist in the exported FDL, else
                // DKNotExistException 2484, which rolls back the user delete.
                if(((long)controlFlag & 2L) > 0L)
                    removeWFUser(userName);
                if(connection != null)
                {
                    connection.commit();
                    _ds.returnConnection();
                    connection = null;
                }
            }
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
    }

    public DKUserDataFed retrieveUserDef(String userName)
        throws DKNotExistException, DKException, Exception
    {
        // Action 2 throws DKNotExistException 2611 when no row matches; null comes back only if
        // the procedure returns no result set.
        return (DKUserDataFed)listOrRetrieveUsers(null, userName, -1, (short)2);
    }

    public dkCollection listAllUserIds(int maxCount, boolean isFirst)
        throws DKException, Exception
    {
        String procName = "ICMLISTUSER";
        try
        {
            // maxCount -1 ends paging early. Both the user and the group statements and results
            // are closed, both held connections are rolled back, the connection is returned and
            // null is returned.
            if(maxCount == -1)
            {
                if(userResult != null)
                    userResult.close();
                if(userStmt != null)
                    userStmt.close();
                if(usrGrpRS != null)
                    usrGrpRS.close();
                if(usrGrpStmt != null)
                    usrGrpStmt.close();
                if(usrGrpCon != null)
                    usrGrpCon.rollback();
                if(userCon != null)
                    userCon.rollback();
                _ds.returnConnection();
                userCon = null;
                usrGrpCon = null;
                return null;
            }
            // The first page opens a new statement on the held connection, taking one only if none
            // is held, with domain -1 and no id or description, so every user id is listed.
            if(isFirst)
            {
                String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?) ";
                if(userCon == null)
                    userCon = _ds.getConnection();
                userStmt = userCon.prepareCall(sql);
                PSpParmICM pspparmicm = new PSpParmICM(userStmt, _fedHandle, false);
                userStmt.setInt(10, -1);
                userStmt.setShort(11, (short)0);
                userStmt.setString(12, null);
                userStmt.setString(13, null);
                boolean hasResult = userStmt.execute();
                pspparmicm.setReturnCodes();
                int returnCode = pspparmicm.returnCode();
                if(returnCode != 0)
                {
                    String state = pspparmicm.getState();
                    String msg = PUtilFed.makeFedSPError(2603, returnCode);
                    throw new DKUsageError(msg, 2603, state, returnCode);
                }
                if(hasResult)
                {
                    userResult = userStmt.getResultSet();
                    usrRsmd = userResult.getMetaData();
                }
            } else
            {
                // Later pages resume the result saved by the previous full page.
                userResult = userSaveResult;
            }
            usrRsmd.getColumnCount();
            int count = 0;
            dkCollection dkcollection = new DKSequentialCollection();
            // Rows are read until count reaches maxCount. Example: 5 ids and maxCount 2 give pages
            // of 2, 2 and 1, and the third call finds the end. With maxCount 0, count is already 1
            // at the first check, so the whole remaining result comes back in one page.
            do
            {
                if(!userResult.next())
                {
                    setMoreUData(false);
                    userResult.close();
                    userStmt.close();
                    // Commit and return of the held connections wait until user paging, group
                    // paging and the PDSImpFed extension's item paging have all run out. Otherwise
                    // the connections stay open for the other pagers.
                    boolean moreItem = ((PDSImpExtFed)_ds.getExtension("PDSImpFed")).isMoreItem();
                    if(!isMoreUData() && !isMoreUGData() && !moreItem)
                    {
                        if(usrGrpCon != null)
                            usrGrpCon.commit();
                        if(userCon != null)
                            userCon.commit();
                        _ds.returnConnection();
                        userCon = null;
                        usrGrpCon = null;
                    }
                    return dkcollection;
                }
                count++;
                dkcollection.addElement(userResult.getString(1).trim());
            } while(count != maxCount);
            // The page is full: the live result is saved for the next call and more user data is
            // flagged, so the connections stay held.
            userSaveResult = userResult;
            setMoreUData(true);
            return dkcollection;
        }
        catch(Exception exception)
        {
            // On failure only the user connection is rolled back and dropped; the group paging
            // fields are left as they are.
            if(userCon != null)
                userCon.rollback();
            _ds.returnConnection();
            userCon = null;
            if(exception instanceof DKException)
                throw (DKException)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
    }

    private void setMoreUData(boolean more)
    {
        _umore = more;
    }

    public boolean isMoreUData()
    {
        return _umore;
    }

    private void setMoreUGData(boolean more)
    {
        _ugmore = more;
    }

    public boolean isMoreUGData()
    {
        return _ugmore;
    }

    /**
     * Same paging as listAllUserIds, with two differences: finishing ignores the item extension,
     * so the held connections are committed once user and group paging are both done, and metadata
     * is read only on the first page.
     */
    public dkCollection listAllUserIds1(int maxCount, boolean isFirst)
        throws DKException, Exception
    {
        String procName = "ICMLISTUSER";
        try
        {
            if(maxCount == -1)
            {
                if(userResult != null)
                    userResult.close();
                if(userStmt != null)
                    userStmt.close();
                if(usrGrpRS != null)
                    usrGrpRS.close();
                if(usrGrpStmt != null)
                    usrGrpStmt.close();
                if(usrGrpCon != null)
                    usrGrpCon.rollback();
                if(userCon != null)
                    userCon.rollback();
                _ds.returnConnection();
                userCon = null;
                usrGrpCon = null;
                return null;
            }
            if(isFirst)
            {
                String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?) ";
                if(userCon == null)
                    userCon = _ds.getConnection();
                userStmt = userCon.prepareCall(sql);
                PSpParmICM pspparmicm = new PSpParmICM(userStmt, _fedHandle, false);
                userStmt.setInt(10, -1);
                userStmt.setShort(11, (short)0);
                userStmt.setString(12, null);
                userStmt.setString(13, null);
                boolean hasResult = userStmt.execute();
                pspparmicm.setReturnCodes();
                int returnCode = pspparmicm.returnCode();
                if(returnCode != 0)
                {
                    String state = pspparmicm.getState();
                    String msg = PUtilFed.makeFedSPError(2603, returnCode);
                    throw new DKUsageError(msg, 2603, state, returnCode);
                }
                if(hasResult)
                {
                    userResult = userStmt.getResultSet();
                    usrRsmd = userResult.getMetaData();
                }
                usrRsmd.getColumnCount();
            } else
            {
                userResult = userSaveResult;
            }
            int count = 0;
            dkCollection dkcollection = new DKSequentialCollection();
            do
            {
                if(!userResult.next())
                {
                    setMoreUData(false);
                    userResult.close();
                    userStmt.close();
                    if(!isMoreUData() && !isMoreUGData())
                    {
                        if(usrGrpCon != null)
                            usrGrpCon.commit();
                        if(userCon != null)
                            userCon.commit();
                        _ds.returnConnection();
                        userCon = null;
                        usrGrpCon = null;
                    }
                    return dkcollection;
                }
                count++;
                dkcollection.addElement(userResult.getString(1).trim());
            } while(count != maxCount);
            userSaveResult = userResult;
            setMoreUData(true);
            return dkcollection;
        }
        catch(Exception exception)
        {
            if(userCon != null)
                userCon.rollback();
            _ds.returnConnection();
            userCon = null;
            if(exception instanceof DKException)
                throw (DKException)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
    }

    private Object listOrRetrieveUsers(String userDesc, String userId, int domainId, short action)
        throws DKException, Exception
    {
        // Fails with DKDatastoreError 310 when the datastore is not connected, before any keyword
        // lookup or connection use.
        if(!_ds.isConnected())
        {
            String msg = DKMessage.getMessage(310);
            throw new DKDatastoreError(msg, 310);
        }
        // Domain keywords are fetched before the procedure call so that the domain ids in the rows
        // can be turned into names afterwards without another lookup per row.
        Vector domainKeywords = listDomainNLSKeywords();
        ResultSet resultset = null;
        String procName = "ICMLISTUSER";
        if(DEBUG1)
            System.out.println("In server.PUserMgmtImpFed + listOrRetrieveUsers()");
        String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        Connection connection = _ds.getConnection();
        CallableStatement callablestatement = connection.prepareCall(sql);
        PSpParmICM pspparmicm = new PSpParmICM(callablestatement, _fedHandle, false);
        // Positions 10 to 13 carry domain id, a short flag of 0, user id and description. Callers
        // pass -1 and nulls for the values they do not filter on.
        callablestatement.setInt(10, domainId);
        callablestatement.setShort(11, (short)0);
        callablestatement.setString(12, userId);
        callablestatement.setString(13, userDesc);
        try
        {
            connection = _ds.getConnection();
            boolean hasResult = callablestatement.execute();
            pspparmicm.setReturnCodes();
            int returnCode = pspparmicm.returnCode();
            if(DEBUG1)
                System.out.println("after call ICMlistUsers sp In PUserMgmtImpFed + listRetrieveUsers()" + returnCode + action);
            if(returnCode != 0)
            {
                String state = pspparmicm.getState();
                String msg = PUtilFed.makeFedSPError(2603, returnCode);
                throw new DKUsageError(msg, 2603, state, returnCode);
            }
            if(hasResult)
            {
                resultset = callablestatement.getResultSet();
                resultset.getMetaData().getColumnCount();
                // action 1 gives full users, 2 one user by id, 3 ids only, and 4 full users by
                // description. Any other value falls through and the method returns null after the
                // finally block.
                switch(action)
                {
                case 1: // '\001'
                {
                    dkCollection dkcollection = new DKSequentialCollection();
                    while(resultset.next()) 
                    {
                        DKUserDataFed user = new DKUserDataFed(_ds);
                        // Columns read: 1 name, 2 description, 3 domain id, 4 privilege set code,
                        // 9 password expiry date, 10 stored password, 11 DN. Name and description
                        // are trimmed, so a null in either throws NullPointerException, which is
                        // wrapped.
                        user.setName(resultset.getString(1).trim());
                        user.setDescription(resultset.getString(2).trim());
                        int userDomainId = resultset.getInt(3);
                        user.setPrivSetCode(resultset.getInt(4));
                        user.setDomainId(userDomainId);
                        Date expireDate = resultset.getDate(9);
                        // A non-null expiry date becomes days left through pswdExpireDurationTime;
                        // a null date leaves the object's default value.
                        if(expireDate != null)
                            user.setPwdExpire(pswdExpireDurationTime(expireDate));
                        user.setUserPWD(resultset.getString(10));
                        user.setUserDN(resultset.getString(11));
                        dkcollection.addElement(user);
                    }
                    // The commit ends the read before domain names are filled in from the keyword
                    // list. An id not in the list gives a null domain name.
                    connection.commit();
                    for(dkIterator dkiterator = dkcollection.createIterator(); dkiterator.more();)
                    {
                        DKUserDataFed user = (DKUserDataFed)dkiterator.next();
                        user.setDomainName(findName((int)user.getDomainId(), domainKeywords));
                    }

                    return dkcollection;
                }

                case 2: // '\002'
                {
                    DKUserDataFed user = null;
                    int userDomainId = 0;
                    // Every row is read and the last one wins, so if the procedure returned
                    // several rows only the last becomes the result.
                    while(resultset.next()) 
                    {
                        user = new DKUserDataFed(_ds);
                        user.setName(resultset.getString(1).trim());
                        user.setDescription(resultset.getString(2).trim());
                        userDomainId = resultset.getInt(3);
                        user.setDomainId(userDomainId);
                        user.setPrivSetCode(resultset.getInt(4));
                        Date expireDate = resultset.getDate(9);
                        if(expireDate != null)
                            user.setPwdExpire(pswdExpireDurationTime(expireDate));
                        user.setUserPWD(resultset.getString(10));
                        user.setUserDN(resultset.getString(11));
                    }
                    connection.commit();
                    // No row means the user does not exist: DKNotExistException 2611 naming the
                    // requested id.
                    if(user == null)
                    {
                        String msg = PUtilFed.makeErrorMsg(2611, userId);
                        throw new DKNotExistException(msg, 2611);
                    }
                    user.setDomainName(findName(userDomainId, domainKeywords));
                    return user;
                }

                case 3: // '\003'
                {
                    dkCollection dkcollection = new DKSequentialCollection();
                    // Only column 1 is read, trimmed, for each row.
                    while(resultset.next()) 
                        dkcollection.addElement(resultset.getString(1).trim());
                    connection.commit();
                    return dkcollection;
                }

                case 4: // '\004'
                {
                    dkCollection dkcollection = new DKSequentialCollection();
                    while(resultset.next()) 
                    {
                        DKUserDataFed user = new DKUserDataFed(_ds);
                        user.setName(resultset.getString(1).trim());
                        user.setDescription(resultset.getString(2).trim());
                        user.setDomainId(resultset.getInt(3));
                        user.setPrivSetCode(resultset.getInt(4));
                        Date expireDate = resultset.getDate(9);
                        if(expireDate != null)
                            user.setPwdExpire(pswdExpireDurationTime(expireDate));
                        user.setUserPWD(resultset.getString(10));
                        user.setUserDN(resultset.getString(11));
                        dkcollection.addElement(user);
                    }
                    connection.commit();
                    for(dkIterator dkiterator = dkcollection.createIterator(); dkiterator.more();)
                    {
                        DKUserDataFed user = (DKUserDataFed)dkiterator.next();
                        user.setDomainName(findName((int)user.getDomainId(), domainKeywords));
                    }

                    return dkcollection;
                }

                default:
                    break;
                }
            }
        }
        catch(Exception exception)
        {
            // The finally block closes the statement and result and returns the connection whether
            // the call returned, threw or fell through; errors while closing are ignored.
            if(connection != null)
                connection.rollback();
            if(exception instanceof DKException)
                throw (DKException)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
        finally
        {
            try
            {
                if(callablestatement != null)
                    callablestatement.close();
                if(resultset != null)
                    resultset.close();
                if(connection != null)
                {
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch(Exception exception2) { }
        }
        if(DEBUG1)
            System.out.println("In server.PUserMgmtImpFed - listUsers().Done.");
        // Reached only when the procedure returned no result set or the action is not 1 to 4.
        return null;
    }

    private void defineUser(DKUserDataFed dkuserdatafed, short action)
        throws DKException, Exception
    {
        // Fixed values sent at positions 16, 17 and 18.
        int defaultFlag = 1;
        short rmCode = 1;
        short rmFlag = 1;
        String procName = "ICMDEFINEUSER";
        CallableStatement callablestatement = null;
        if(DEBUG1)
            System.out.println("+ defineUser()");
        String description = dkuserdatafed.getDescription();
        String name = dkuserdatafed.getName();
        String userDN = dkuserdatafed.getUserDN();
        // The same privilege set code is sent at positions 14 and 15.
        int privSetCode = (int)dkuserdatafed.getPrivSetCode();
        String domainName = dkuserdatafed.getDomainName();
        int pwdExpire = dkuserdatafed.getPwdExpire();
        boolean sysPswd = dkuserdatafed.isSysPswd();
        int domainId;
        // A domain name on the object wins over its stored id. A domain that cannot be found (-1
        // from the lookup, or an id of -1) is sent as 1000.
        if(domainName != null)
            domainId = retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
        else
            domainId = (int)dkuserdatafed.getDomainId();
        if(domainId == -1)
            domainId = 1000;
        String password = dkuserdatafed.getPassword();
        String expireTime;
        // Users with a system-managed password get no expiry. Otherwise getPswdExpireTime builds a
        // year-month-day string from the user's day count and the system duration, at the cost of
        // another procedure call.
        if(sysPswd)
            expireTime = null;
        else
            expireTime = getPswdExpireTime(pwdExpire);
        String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        Connection connection = null;
        try
        {
            connection = _ds.getConnection();
            callablestatement = connection.prepareCall(sql);
            PSpParmICM pspparmicm = new PSpParmICM(callablestatement, _fedHandle, false);
            callablestatement.setShort(10, action);
            callablestatement.setString(11, name);
            callablestatement.setString(12, description);
            callablestatement.setInt(13, domainId);
            callablestatement.setInt(14, privSetCode);
            callablestatement.setInt(15, privSetCode);
            callablestatement.setInt(16, defaultFlag);
            callablestatement.setShort(17, rmCode);
            callablestatement.setShort(18, rmFlag);
            callablestatement.setString(20, expireTime);
            callablestatement.setString(21, userDN);
            // A non-blank password is sent at position 19 as the bytes of the string from
            // getEncrypted. A null or blank one is sent as a null string.
            if(password != null && password.trim().length() >= 1)
                try
                {
                    callablestatement.setBytes(19, getEncrypted(password).getBytes("ASCII"));
                }
                catch(UnsupportedEncodingException unsupportedencodingexception)
                {
                    // On encoding failure the connection is returned and nulled before rethrowing,
                    // so the outer catch skips the rollback and wraps the exception in a
                    // DKException.
                    if(connection != null)
                    {
                        _ds.returnConnection();
                        connection = null;
                    }
                    throw unsupportedencodingexception;
                }
            else
                callablestatement.setString(19, null);
            callablestatement.execute();
            pspparmicm.setReturnCodes();
            int returnCode = pspparmicm.returnCode();
            String state = pspparmicm.getState();
            if(DEBUG1)
            {
                System.out.println("*************** Define User ***************");
                System.out.println(" User ID          = " + name);
                System.out.println(" RM Code          = " + rmCode);
                System.out.println(" Return Code      = " + returnCode);
                System.out.println("================================================");
            }
            // Return codes become exceptions: 7010 or 7067 gives DKAlreadyExistException 2613,
            // 7023 gives DKAlreadyExistException 2660, 7051 gives 2664 and 7052 gives 2665. Any
            // other code gives an action-specific DKException (add 2616, update 2619, delete 2617,
            // password change 2675). The connection is returned first, so the catch only rethrows.
            if(returnCode != 0)
            {
                if(connection != null)
                {
                    _ds.returnConnection();
                    connection = null;
                }
                if(returnCode == 7010 || returnCode == 7067)
                {
                    String msg = PUtilFed.makeFedSPError(2613, returnCode);
                    throw new DKAlreadyExistException(msg, 2613, state, returnCode);
                }
                if(returnCode == 7023)
                {
                    String msg = PUtilFed.makeFedSPError(2660, returnCode);
                    throw new DKAlreadyExistException(msg, 2660, state, returnCode);
                }
                if(returnCode == 7051)
                {
                    String msg = PUtilFed.makeFedSPError(2664, returnCode);
                    throw new DKException(msg, 2664, state, returnCode);
                }
                if(returnCode == 7052)
                {
                    String msg = PUtilFed.makeFedSPError(2665, returnCode);
                    throw new DKException(msg, 2665, state, returnCode);
                }
                if(action == 1)
                {
                    String msg = PUtilFed.makeFedSPError(2616, returnCode);
                    throw new DKException(msg, 2616, state, returnCode);
                }
                if(action == 2)
                {
                    String msg = PUtilFed.makeFedSPError(2619, returnCode);
                    throw new DKException(msg, 2619, state, returnCode);
                }
                if(action == 3)
                {
                    String msg = PUtilFed.makeFedSPError(2617, returnCode);
                    throw new DKException(msg, 2617, state, returnCode);
                }
                if(action == 4)
                {
                    String msg = PUtilFed.makeFedSPError(2675, returnCode);
                    throw new DKException(msg, 2675, state, returnCode);
                }
            }
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
        finally
        {
            try
            {
                if(callablestatement != null)
                    callablestatement.close();
                if(connection != null)
                {
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch(Exception exception1) { }
        }
        if(DEBUG1)
            System.out.println("- defineUser()");
    }

    private void validatePswd(DKUserDataFed dkuserdatafed, short action)
        throws DKException, Exception
    {
        // userPWD is read once. Clearing the password on the object below does not change this
        // local copy, so the checks after that still see the caller's value.
        String userPWD = dkuserdatafed.getUserPWD();
        boolean sysPswd = dkuserdatafed.isSysPswd();
        // On updates the stored password decides. A user without one cannot be given one, and a
        // user with one cannot switch to a system password; both throw 2675. Sending the same
        // password again clears it on the object to an empty string.
        if(action == 2)
        {
            String oldUserPWD = retrieveUserDef(dkuserdatafed.getName()).getUserPWD();
            if((oldUserPWD == null || oldUserPWD.length() == 0) && (userPWD != null && userPWD.length() != 0))
            {
                String msg = DKMessageFed.getMessage(2675) + ": " + dkuserdatafed.getName();
                throw new DKException(msg, 2675);
            }
            if(oldUserPWD != null && sysPswd)
            {
                String msg = DKMessageFed.getMessage(2675) + ": " + dkuserdatafed.getName();
                throw new DKException(msg, 2675);
            }
            if(!sysPswd && userPWD != null && userPWD.equals(oldUserPWD))
                dkuserdatafed.setUserPWD("");
        }
        // A non-system password must be present and non-empty, else 582. A system password may be
        // null.
        if(!sysPswd && userPWD == null || !sysPswd && userPWD.length() == 0)
        {
            String msg = DKMessage.getMessage(582) + ": " + dkuserdatafed.getName();
            throw new DKException(msg, 582);
        }
        // The length check applies to any password: 31 characters pass and 32 throw 583.
        if(userPWD != null && userPWD.length() >= 32)
        {
            String msg = DKMessage.getMessage(583) + ": " + dkuserdatafed.getName();
            throw new DKException(msg, 583);
        }
        int pwdExpire = dkuserdatafed.getPwdExpire();
        // For non-system passwords a day count of 65535 passes and 65536 throws 585; system
        // passwords skip this check.
        if(!sysPswd && pwdExpire > 65535)
        {
            String msg = DKMessage.getMessage(585) + ": " + dkuserdatafed.getName();
            throw new DKException(msg, 585);
        }
    }

    private void validateDomains(DKUserDataFed dkuserdatafed)
        throws DKException, Exception
    {
        String domainName = null;
        boolean found = false;
        long domainId = 0L;
        listDomainNLSKeywords();
        Vector privSetKeywords = listPrivSetNLSKeywords();
        DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed)_ds.datastoreDef().datastoreAdmin();
        // Service 16 decides where the domain comes from. Without it the domain follows from the
        // privilege set alone and domainId stays 0. With it the object's own domain name or id is
        // used, falling back to the privilege set.
        boolean serviceAvailable = dsAdmin.isServiceAvailable(16);
        _aclMgmt = (DKACLMgmtFed)dsAdmin.authorizationMgmt();
        String privSetName = dkuserdatafed.getPrivSetName();
        long privSetCode = dkuserdatafed.getPrivSetCode();
        // Without the service, a privilege set name gives SuperDomain when the set holds
        // SystemSuperDomainAdmin and DefaultDomain otherwise. A code of 1 or more is first turned
        // into a name from the keyword list. With neither, DefaultDomain is used.
        if(!serviceAvailable)
            if(privSetName != null)
                domainName = getDomainName(privSetName);
            else
            if(privSetCode >= 1L)
            {
                privSetName = getPrivSetName(privSetCode, privSetKeywords);
                domainName = getDomainName(privSetName);
            } else
            {
                domainName = "DefaultDomain";
            }
        else
        {
            domainName = dkuserdatafed.getDomainName();
            domainId = dkuserdatafed.getDomainId();
            // With the service, a domain name is looked up to its id, and an id of 1 or more is
            // looked up to its name. With neither, the domain is derived from the privilege set as
            // above and then looked up to its id.
            if(domainName == null)
                if(domainId < 1L)
                {
                    if(privSetName != null)
                        domainName = getDomainName(privSetName);
                    else
                    if(privSetCode >= 1L)
                    {
                        privSetName = getPrivSetName(privSetCode, privSetKeywords);
                        domainName = getDomainName(privSetName);
                    } else
                    {
                        domainName = "DefaultDomain";
                    }
                    domainId = retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
                } else
                {
                    domainName = retrieveName(ICM_NLS_ADMINDOMAIN_CLASS, (int)domainId);
                }
            else
                domainId = retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
        }
        dkuserdatafed.setDomainName(domainName);
        dkuserdatafed.setDomainId(domainId);
        // When no privilege set name is given, a code below 1 defaults to 1 in SuperDomain and 6
        // elsewhere, and the name comes from the keyword list. A given name always overrides the
        // code.
        if(privSetName == null)
        {
            if(privSetCode < 1L)
                if(domainName.equalsIgnoreCase("SuperDomain"))
                    privSetCode = 1L;
                else
                    privSetCode = 6L;
            privSetName = getPrivSetName(privSetCode, privSetKeywords);
        } else
        {
            privSetCode = getPrivSetCode(privSetName);
        }
        dkuserdatafed.setPrivSetName(privSetName);
        dkuserdatafed.setPrivSetCode(privSetCode);
        // A name with no matching privilege set yields code -1 and throws 582, after both fields
        // were already written to the object.
        if(privSetCode == -1L)
        {
            String msg = DKMessage.getMessage(582) + ": " + dkuserdatafed.getName();
            throw new DKException(msg, 582);
        }
        // The privilege set must list the chosen domain among its admin domains, compared ignoring
        // case, else DKException 2616. Example: a set whose only admin domain is DefaultDomain
        // fails for a user placed in SuperDomain.
        DKPrivilegeSetFed dkprivilegesetfed = (DKPrivilegeSetFed)_aclMgmt.retrievePrivilegeSet(privSetCode);
        dkIterator dkiterator = dkprivilegesetfed.getAdminDomains().createIterator();
        while(dkiterator.more() && !found) 
        {
            DKAdminDomainDefFed dkadmindomaindeffed = (DKAdminDomainDefFed)dkiterator.next();
            if(dkadmindomaindeffed.getName().equalsIgnoreCase(domainName))
                found = true;
        }
        if(!found)
        {
            logger.error("The privilege set for the user does not exist in the domain");
            String msg = DKMessageFed.getMessage(2616) + ": " + dkuserdatafed.getName();
            throw new DKException(msg, 2616);
        }
    }

    private void validateGroupDomains(DKUserGroupDataFed dkusergroupdatafed)
        throws DKException, Exception
    {
        String domainName = null;
        // Groups default to PublicDomain: always when service 16 is unavailable, and otherwise
        // when the object has neither a domain name nor an id of 1 or more.
        boolean serviceAvailable = ((DKDatastoreAdminFed)_ds.datastoreDef().datastoreAdmin()).isServiceAvailable(16);
        if(!serviceAvailable)
            domainName = "PublicDomain";
        else
        {
            domainName = dkusergroupdatafed.getDomainName();
            long domainId = dkusergroupdatafed.getDomainId();
            if(domainName == null)
                if(domainId < 1L)
                    domainName = "PublicDomain";
                else
                    domainName = retrieveName(ICM_NLS_ADMINDOMAIN_CLASS, (int)domainId);
        }
        // The id is looked up again from the final name even when the object already carried one,
        // and it replaces the stored id.
        long domainId = retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
        dkusergroupdatafed.setDomainName(domainName);
        dkusergroupdatafed.setDomainId(domainId);
    }

    private long getPrivSetCode(String privSetName)
        throws DKException, Exception
    {
        // Class 11 name-to-code lookups go through the ACL extension; validateDomains treats -1 as
        // an unknown name.
        PACLMgmtImpFed paclmgmtimpfed = (PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed");
        return paclmgmtimpfed.retrieveID((short)11, privSetName);
    }

    private String getPrivSetName(long privSetCode)
        throws DKException, Exception
    {
        PACLMgmtImpFed paclmgmtimpfed = (PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed");
        return paclmgmtimpfed.retrieveName((short)11, privSetCode);
    }

    private String getPrivSetName(long privSetCode, Vector keywords)
        throws DKException, Exception
    {
        // Linear search of the keyword list by code; null when no entry matches.
        int size = keywords.size();
        for(int index = 0; index < size; index++)
        {
            DKNLSKeywordDefICM dknlskeyworddeficm = (DKNLSKeywordDefICM)keywords.elementAt(index);
            if(dknlskeyworddeficm.getCode() == privSetCode)
                return dknlskeyworddeficm.getName();
        }

        return null;
    }

    private String getDomainName(String privSetName)
        throws DKException, Exception
    {
        // An unknown set name throws 582. The result is SuperDomain when any privilege in the set
        // is named SystemSuperDomainAdmin, ignoring case, and DefaultDomain otherwise.
        dkPrivilegeSet privilegeSet = _aclMgmt.retrievePrivilegeSet(privSetName);
        if(privilegeSet == null)
        {
            String msg = DKMessage.getMessage(582);
            throw new DKException(msg, 582);
        }
        Vector privileges = ((DKPrivilegeSetFed)privilegeSet).getPrivileges();
        int size = privileges.size();
        for(int index = 0; index < size; index++)
        {
            DKPrivilegeFed dkprivilegefed = (DKPrivilegeFed)privileges.elementAt(index);
            if(dkprivilegefed.getName().equalsIgnoreCase("SystemSuperDomainAdmin"))
                return "SuperDomain";
        }

        return "DefaultDomain";
    }

    public dkPrivilegeSet retrievePrivSet(String userName)
        throws DKException, Exception
    {
        DKUserDataFed dkuserdatafed = retrieveUserDef(userName);
        if(dkuserdatafed != null)
        {
            // The code comes from the stored user record; a missing user surfaces as
            // DKNotExistException 2611 from retrieveUserDef.
            int privSetCode = (int)dkuserdatafed.getPrivSetCode();
            PACLMgmtImpFed paclmgmtimpfed = (PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed");
            return paclmgmtimpfed.retrievePrivilegeSet(privSetCode);
        } else
        {
            return null;
        }
    }

    public void changePassword(String userName, String newPassword)
        throws DKException, Exception
    {
        // The stored user is loaded first so the full record is sent again with only the password
        // replaced. validatePswd is not applied on this path.
        DKUserDataFed dkuserdatafed = retrieveUserDef(userName);
        String currentUser = _ds.userName();
        Connection connection = _ds.getConnection();
        if(dkuserdatafed != null)
        {
            dkuserdatafed.setPassword(newPassword);
            try
            {
                // A user changing their own password (name compared ignoring case) sends action 4;
                // a change to anyone else's sends action 2, an update.
                if(currentUser.equalsIgnoreCase(userName))
                    defineUser(dkuserdatafed, (short)4);
                else
                    defineUser(dkuserdatafed, (short)2);
                if(connection != null)
                {
                    connection.commit();
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch(Exception exception)
            {
                if(connection != null)
                {
                    connection.rollback();
                    _ds.returnConnection();
                    connection = null;
                }
                if(exception instanceof DKException)
                    throw (DKException)exception;
                logger.error(PDKLogUtil.format_msg_exception(exception));
                throw new DKException(exception.getMessage());
            }
        } else
        {
            // A null user arises only when the procedure returned no result set. The connection is
            // returned and 2611 is thrown.
            if(connection != null)
            {
                _ds.returnConnection();
                connection = null;
            }
            String msg = PUtilFed.makeErrorMsg(2611, userName);
            throw new DKException(msg, 2611);
        }
    }

    public String getEncrypted(String password)
    {
        new PEnDeCrypt();
        new PBase64();
        String encoded = null;
        try
        {
            // Returns the Base64 text of the password's ASCII bytes, or null if the ASCII charset
            // is unavailable; the two objects created above are not kept.
            encoded = PBase64.encode(password.getBytes("ASCII"));
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            encoded = null;
        }
        return encoded;
    }

    private short getSysPswdDurationTime()
        throws DKException, Exception
    {
        String languageCode = _fedHandle.languageCode();
        String procName = "ICMLISTCNTRLPARM";
        ResultSet resultset = null;
        if(DEBUG1)
            System.out.println("+ getPswdDurationTime()");
        String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?) ";
        Connection connection = _ds.getConnection();
        CallableStatement callablestatement = connection.prepareCall(sql);
        PSpParmICM pspparmicm = new PSpParmICM(callablestatement, _fedHandle, false);
        // Position 10 is 1 and position 11 is the handle's language code. The duration is column
        // 17 of the last row, and 0 when there is no row or no result set.
        callablestatement.setInt(10, 1);
        callablestatement.setString(11, languageCode);
        try
        {
            boolean hasResult = callablestatement.execute();
            pspparmicm.setReturnCodes();
            int returnCode = pspparmicm.returnCode();
            String state = pspparmicm.getState();
            if(returnCode != 0)
            {
                String msg = PUtilFed.makeFedSPError(2603, returnCode);
                throw new DKUsageError(msg, 2603, state, returnCode);
            }
            short duration = 0;
            if(hasResult)
            {
                resultset = callablestatement.getResultSet();
                resultset.getMetaData().getColumnCount();
                while(resultset.next()) 
                    duration = resultset.getShort(17);
            }
            // Committed on success, and the finally block returns the connection. A result of 0
            // makes getPswdExpireTime send its fixed far-off date.
            connection.commit();
            if(DEBUG1)
                System.out.println("- getPswdDurationTime()" + duration);
            return duration;
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (DKException)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
        finally
        {
            try
            {
                if(callablestatement != null)
                    callablestatement.close();
                if(resultset != null)
                    resultset.close();
                if(connection != null)
                {
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch(Exception exception1) { }
        }
    }

    private int pswdExpireDurationTime(Date date)
        throws DKException, Exception
    {
        Calendar now = Calendar.getInstance();
        Calendar expire = Calendar.getInstance();
        Date expireDate = date;
        // Day, month and year come from the java.sql.Date getters: the month is 0-based and the
        // year is an offset from 1900, which matches what Calendar.set expects after adding 1900.
        int day = expireDate.getDate();
        int month = expireDate.getMonth();
        int year = expireDate.getYear() + 1900;
        int todayOfYear = now.get(6);
        int currentYear = now.get(1);
        expire.set(year, month, day);
        // dayDiff compares day-of-year only; whole years are added separately below.
        int dayDiff = expire.get(6) - todayOfYear;
        // For a later year, each whole year counts 365 days and each group of 4 years counts 1461
        // (one leap day). Example: 5 years ahead gives 1 group and (5-4)*365 + 1461 = 1826, plus
        // dayDiff. A negative total is returned as -1.
        if(year > currentYear)
        {
            int yearDiff = year - currentYear;
            int leapCycles = yearDiff / 4;
            int totalDays = (yearDiff - 4 * leapCycles) * 365 + 1461 * leapCycles + dayDiff;
            if(totalDays < 0)
                totalDays = -1;
            return totalDays;
        }
        // For the current year a past day gives -1, and an earlier year always gives -1.
        if(dayDiff < 0 || year < currentYear)
            dayDiff = -1;
        return dayDiff;
    }

    private String getPswdExpireTime(int pwdExpire)
        throws DKException, Exception
    {
        String expireTime = null;
        short sysDuration = getSysPswdDurationTime();
        // When the system has a duration, a user day count of 0 means the system duration is added
        // to today's day of year; any other count is added on its own.
        if(sysDuration != 0)
        {
            Calendar calendar = Calendar.getInstance();
            Calendar.getInstance();
            calendar.getTime();
            int dayOfYear = calendar.get(6);
            if(pwdExpire == 0)
                dayOfYear = dayOfYear + sysDuration + pwdExpire;
            else
                dayOfYear += pwdExpire;
            // A day of year past the year's end rolls into the next year because the default
            // calendar is lenient. Example: day 360 plus 10 in a 365-day year lands on day 5 of
            // the next year.
            calendar.set(6, dayOfYear);
            calendar.getTime();
            int month = calendar.get(2) + 1;
            int year = calendar.get(1);
            int day = calendar.get(5);
            Integer monthValue = new Integer(month);
            Integer yearValue = new Integer(year);
            Integer dayValue = new Integer(day);
            // Parts are joined without zero padding, so month 3 and day 7 are written as -3-7
            // after the year.
            expireTime = yearValue.toString().trim() + "-" + monthValue.toString().trim() + "-" + dayValue.toString().trim();
        } else
        {
            // A system duration of 0 sends a fixed far-off date instead of a computed one.
            expireTime = "2099-12-31";
        }
        return expireTime;
    }

    public dkCollection listUserGroupDefs()
        throws DKException, Exception
    {
        // Groups come from action 1. Each then has its cache cleared and its members loaded
        // through listUsersInGroup, which itself lists every user, so each group costs one full
        // user listing.
        dkCollection dkcollection = (DKSequentialCollection)listOrRetrieveUserGroups(null, null, -1, (short)1);
        for(dkIterator dkiterator = dkcollection.createIterator(); dkiterator.more();)
        {
            DKUserGroupDataFed dkusergroupdatafed = (DKUserGroupDataFed)dkiterator.next();
            dkusergroupdatafed.clearCache();
            dkCollection groupUsers = listUsersInGroup(dkusergroupdatafed.getName());
            for(dkIterator userIterator = groupUsers.createIterator(); userIterator.more(); dkusergroupdatafed.addUser((DKUserDataFed)userIterator.next()));
            // The group is flagged as retrieved only after its member list has been filled.
            dkusergroupdatafed.setRetrieved(true);
        }

        return dkcollection;
    }

    public dkCollection listUserGroupDefs(String domainName)
        throws DKException, Exception
    {
        int domainId = retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
        if(domainId == -1)
        {
            String msg = PUtilFed.makeErrorMsg(2655, domainName);
            throw new DKNotExistException(msg, 2655);
        }
        dkCollection dkcollection = (DKSequentialCollection)listOrRetrieveUserGroups(null, null, domainId, (short)1);
        for(dkIterator dkiterator = dkcollection.createIterator(); dkiterator.more();)
        {
            DKUserGroupDataFed dkusergroupdatafed = (DKUserGroupDataFed)dkiterator.next();
            dkusergroupdatafed.clearCache();
            dkCollection groupUsers = listUsersInGroup(dkusergroupdatafed.getName());
            for(dkIterator userIterator = groupUsers.createIterator(); userIterator.more(); dkusergroupdatafed.addUser((DKUserDataFed)userIterator.next()));
            dkusergroupdatafed.setRetrieved(true);
        }

        return dkcollection;
    }

    public String[] listUserGroupIds()
        throws DKException, Exception
    {
        dkCollection dkcollection = (DKSequentialCollection)listOrRetrieveUserGroups(null, null, -1, (short)3);
        // No groups gives null rather than an empty array.
        if(dkcollection.cardinality() == 0)
            return null;
        String ids[] = new String[dkcollection.cardinality()];
        dkIterator dkiterator = dkcollection.createIterator();
        for(int index = 0; dkiterator.more(); index++)
            ids[index] = (String)dkiterator.next();

        return ids;
    }

    public String[] listUserGroupIds(int maxCount, boolean isFirst)
        throws DKException, Exception
    {
        // Null comes back both when paging was ended with -1 and when a page is empty.
        dkCollection dkcollection = (DKSequentialCollection)listAllUserGroupIds(maxCount, isFirst);
        if(dkcollection != null)
        {
            if(dkcollection.cardinality() == 0)
                return null;
            String ids[] = new String[dkcollection.cardinality()];
            dkIterator dkiterator = dkcollection.createIterator();
            for(int index = 0; dkiterator.more(); index++)
                ids[index] = (String)dkiterator.next();

            return ids;
        } else
        {
            return null;
        }
    }

    public String[] listUserGroupIds(String domainName)
        throws DKException, Exception
    {
        int domainId = retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
        if(domainId == -1)
        {
            String msg = PUtilFed.makeErrorMsg(2655, domainName);
            throw new DKNotExistException(msg, 2655);
        }
        dkCollection dkcollection = (DKSequentialCollection)listOrRetrieveUserGroups(null, null, domainId, (short)3);
        if(dkcollection.cardinality() == 0)
            return null;
        String ids[] = new String[dkcollection.cardinality()];
        dkIterator dkiterator = dkcollection.createIterator();
        for(int index = 0; dkiterator.more(); index++)
            ids[index] = (String)dkiterator.next();

        return ids;
    }

    public void addUserGroupDef(DKUserGroupDataFed dkusergroupdatafed)
        throws DKAlreadyExistException, DKException, Exception
    {
        Connection connection = null;
        try
        {
            connection = _ds.getConnection();
            // Domain fields are filled in before the define; defineUserGroup runs the same
            // validation again.
            validateGroupDomains(dkusergroupdatafed);
            // Action 1 creates the group and sends each listed user name, as defineUserGroup does
            // for adds.
            defineUserGroup(dkusergroupdatafed, (short)1);
            if(!fCallByCS && !fCallByClient)
            {
                int controlFlag = getControlFlag();
                // The workflow role is added with the object's users. A role that already exists
                // throws 2487, which rolls back the group.
                if(((long)controlFlag & 2L) > 0L)
                    addWFRole(dkusergroupdatafed);
                if(connection != null)
                {
                    connection.commit();
                    _ds.returnConnection();
                    connection = null;
                }
            }
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
    }

    public void delUserGroupDef(String groupName)
        throws DKNotExistException, DKException, Exception
    {
        DKUserGroupDataFed dkusergroupdatafed = new DKUserGroupDataFed(_ds);
        dkusergroupdatafed.setName(groupName);
        Connection connection = null;
        try
        {
            connection = _ds.getConnection();
            defineUserGroup(dkusergroupdatafed, (short)3);
            if(!fCallByCS && !fCallByClient)
            {
                // The control flag is read only for unflagged callers. A missing workflow role
                // gives DKNotExistException 2486 from removeWFRole and rolls back the group
                // delete.
                int controlFlag = getControlFlag();
                if(((long)controlFlag & 2L) > 0L)
                    removeWFRole(groupName);
                if(connection != null)
                {
                    connection.commit();
                    _ds.returnConnection();
                    connection = null;
                }
            }
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
    }

    public void updateUserGroupDef(DKUserGroupDataFed dkusergroupdatafed)
        throws DKAlreadyExistException, DKException, Exception
    {
        // Current member names come from listUsersInGroup. The object's users are compared with
        // them by name, ignoring case.
        Vector currentUserNames = listGroupUsers(dkusergroupdatafed.getName());
        Vector newUsers = dkusergroupdatafed.getUsers();
        // allUsers keeps the caller's full list for the workflow role, because the object's own
        // list is replaced below.
        Vector allUsers = new Vector();
        int newUserCount = newUsers.size();
        for(int index = 0; index < newUserCount; index++)
            allUsers.addElement(newUsers.elementAt(index));

        Vector removedUsers = new Vector();
        for(int currentIndex = 0; currentIndex < currentUserNames.size(); currentIndex++)
        {
            String currentName = (String)currentUserNames.elementAt(currentIndex);
            int found = 0;
            for(int newIndex = 0; newIndex < newUsers.size(); newIndex++)
            {
                String newName = ((dkUserDef)newUsers.elementAt(newIndex)).getName();
                // Names are trimmed in this comparison only; the added-users loop below compares
                // names without trimming.
                if(!currentName.trim().equalsIgnoreCase(newName.trim()))
                    continue;
                found = 1;
                break;
            }

            if(found == 0)
            {
                // Removed members are loaded as full user records. retrieveUserDef throws 2611 for
                // a name with no user row, before anything is written.
                DKUserDataFed removedUser = retrieveUserDef(currentName);
                if(removedUser != null)
                    removedUsers.addElement(removedUser);
            }
        }

        // A separate group object carries only the removed users, so one action 3 call drops all
        // of them.
        DKUserGroupDataFed removeGroup = new DKUserGroupDataFed(_ds);
        removeGroup.setName(dkusergroupdatafed.getName());
        removeGroup.setDescription(dkusergroupdatafed.getDescription());
        removeGroup.setUsers(removedUsers);
        Vector addedUsers = new Vector();
        for(int newIndex = 0; newIndex < newUsers.size(); newIndex++)
        {
            dkUserDef dkuserdef = (dkUserDef)newUsers.elementAt(newIndex);
            String newName = dkuserdef.getName();
            int found = 0;
            for(int currentIndex = 0; currentIndex < currentUserNames.size(); currentIndex++)
            {
                String currentName = (String)currentUserNames.elementAt(currentIndex);
                if(!currentName.equalsIgnoreCase(newName))
                    continue;
                found = 1;
                break;
            }

            if(found == 0)
                addedUsers.addElement(dkuserdef);
        }

        // The caller's object now lists only the new members. It keeps that list on return unless
        // the workflow branch puts allUsers back.
        dkusergroupdatafed.setUsers(addedUsers);
        Connection connection = null;
        try
        {
            connection = _ds.getConnection();
            validateGroupDomains(dkusergroupdatafed);
            // Order of writes: group update (action 2 sends no members), then removals, then adds;
            // an empty set skips its call.
            defineUserGroup(dkusergroupdatafed, (short)2);
            if(removedUsers.size() > 0)
                defineUserGroup(removeGroup, (short)3);
            if(addedUsers.size() > 0)
                defineUserGroup(dkusergroupdatafed, (short)1);
            if(fCallByCS || fCallByClient)
                return;
            int controlFlag = getControlFlag();
            if(((long)controlFlag & 2L) > 0L)
            {
                removeWFRole(dkusergroupdatafed.getName());
                dkusergroupdatafed.setUsers(allUsers);
                addWFRole(dkusergroupdatafed);
            }
            if(connection != null)
            {
                connection.commit();
                _ds.returnConnection();
                connection = null;
            }
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
    }

    public DKUserGroupDataFed retrieveUserGroupDef(String groupName)
        throws DKNotExistException, DKException, Exception
    {
        // The name is trimmed before the lookup. An unknown group throws DKNotExistException 2612;
        // null comes back only when there is no result set.
        DKUserGroupDataFed dkusergroupdatafed = (DKUserGroupDataFed)listOrRetrieveUserGroups(null, groupName.trim(), -1, (short)2);
        if(dkusergroupdatafed == null)
            return null;
        dkusergroupdatafed.clearCache();
        dkCollection groupUsers = listUsersInGroup(dkusergroupdatafed.getName());
        for(dkIterator dkiterator = groupUsers.createIterator(); dkiterator.more(); dkusergroupdatafed.addUser((DKUserDataFed)dkiterator.next()));
        dkusergroupdatafed.setRetrieved(true);
        return dkusergroupdatafed;
    }

    private dkCollection listAllUserGroupIds(int maxCount, boolean isFirst)
        throws DKException, Exception
    {
        String procName = "ICMLISTGROUP";
        try
        {
            // Same paging as listAllUserIds, using the group statement, result and connection
            // fields, and ICMLISTGROUP with no name, no description and domain -1. The -1 path
            // closes and rolls back user paging as well.
            if(maxCount == -1)
            {
                if(userResult != null)
                    userResult.close();
                if(userStmt != null)
                    userStmt.close();
                if(usrGrpRS != null)
                    usrGrpRS.close();
                if(usrGrpStmt != null)
                    usrGrpStmt.close();
                if(usrGrpCon != null)
                    usrGrpCon.rollback();
                if(userCon != null)
                    userCon.rollback();
                _ds.returnConnection();
                userCon = null;
                usrGrpCon = null;
                return null;
            }
            if(isFirst)
            {
                String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?) ";
                if(usrGrpCon == null)
                    usrGrpCon = _ds.getConnection();
                usrGrpStmt = usrGrpCon.prepareCall(sql);
                PSpParmICM pspparmicm = new PSpParmICM(usrGrpStmt, _fedHandle, false);
                usrGrpStmt.setString(10, null);
                usrGrpStmt.setString(11, null);
                usrGrpStmt.setInt(12, -1);
                boolean hasResult = usrGrpStmt.execute();
                pspparmicm.setReturnCodes();
                int returnCode = pspparmicm.returnCode();
                if(returnCode != 0)
                {
                    String state = pspparmicm.getState();
                    String msg = PUtilFed.makeFedSPError(2604, returnCode);
                    throw new DKException(msg, 2604, state, returnCode);
                }
                if(hasResult)
                {
                    usrGrpRS = usrGrpStmt.getResultSet();
                    grpRsmd = usrGrpRS.getMetaData();
                }
            } else
            {
                usrGrpRS = usrGrpSaveRS;
            }
            grpRsmd.getColumnCount();
            int count = 0;
            dkCollection dkcollection = new DKSequentialCollection();
            do
            {
                if(!usrGrpRS.next())
                {
                    setMoreUGData(false);
                    usrGrpRS.close();
                    usrGrpStmt.close();
                    boolean moreItem = ((PDSImpExtFed)_ds.getExtension("PDSImpFed")).isMoreItem();
                    if(!isMoreUData() && !isMoreUGData() && !moreItem)
                    {
                        if(usrGrpCon != null)
                            usrGrpCon.commit();
                        if(userCon != null)
                            userCon.commit();
                        _ds.returnConnection();
                        userCon = null;
                        usrGrpCon = null;
                    }
                    return dkcollection;
                }
                count++;
                dkcollection.addElement(usrGrpRS.getString(1).trim());
            } while(count != maxCount);
            usrGrpSaveRS = usrGrpRS;
            setMoreUGData(true);
            return dkcollection;
        }
        catch(Exception exception)
        {
            // Failure rolls back the group connection and drops both held connection references.
            if(usrGrpCon != null)
                usrGrpCon.rollback();
            _ds.returnConnection();
            userCon = null;
            usrGrpCon = null;
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
    }

    private Object listOrRetrieveUserGroups(String groupDesc, String groupName, int domainId, short action)
        throws DKException, Exception
    {
        String procName = "ICMLISTGROUP";
        ResultSet resultset = null;
        logger.trace("IN PUserMgmtImpFed.listOrRetrieveUseerGroups");
        String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?) ";
        Connection connection = _ds.getConnection();
        CallableStatement callablestatement = connection.prepareCall(sql);
        PSpParmICM pspparmicm = new PSpParmICM(callablestatement, _fedHandle, false);
        // Positions 10 to 12 carry group name, description and domain id.
        callablestatement.setString(10, groupName);
        callablestatement.setString(11, groupDesc);
        callablestatement.setInt(12, domainId);
        Vector domainKeywords = listDomainNLSKeywords();
        try
        {
            boolean hasResult = callablestatement.execute();
            pspparmicm.setReturnCodes();
            int returnCode = pspparmicm.returnCode();
            if(returnCode != 0)
            {
                String state = pspparmicm.getState();
                String msg = PUtilFed.makeFedSPError(2604, returnCode);
                throw new DKException(msg, 2604, state, returnCode);
            }
            if(hasResult)
            {
                resultset = callablestatement.getResultSet();
                resultset.getMetaData().getColumnCount();
                switch(action)
                {
                case 1: // '\001'
                {
                    dkCollection dkcollection = new DKSequentialCollection();
                    while(resultset.next()) 
                    {
                        DKUserGroupDataFed group = new DKUserGroupDataFed(_ds);
                        // Group columns differ from user columns: 1 name, 2 domain id, 3
                        // description. The description is not trimmed.
                        group.setName(resultset.getString(1).trim());
                        group.setDescription(resultset.getString(3));
                        group.setDomainId(resultset.getInt(2));
                        dkcollection.addElement(group);
                    }
                    connection.commit();
                    for(dkIterator dkiterator = dkcollection.createIterator(); dkiterator.more();)
                    {
                        DKUserGroupDataFed group = (DKUserGroupDataFed)dkiterator.next();
                        group.setDomainName(findName((int)group.getDomainId(), domainKeywords));
                    }

                    return dkcollection;
                }

                case 2: // '\002'
                {
                    DKUserGroupDataFed group = null;
                    int groupDomainId = 0;
                    // Actions 2 and 4 read only the first row. No row throws 2612 naming the
                    // requested group.
                    if(resultset.next())
                    {
                        group = new DKUserGroupDataFed(_ds);
                        group.setName(resultset.getString(1).trim());
                        groupDomainId = resultset.getInt(2);
                        group.setDomainId(groupDomainId);
                        group.setDescription(resultset.getString(3));
                    }
                    connection.commit();
                    if(group == null)
                    {
                        String msg = PUtilFed.makeErrorMsg(2612, groupName);
                        throw new DKNotExistException(msg, 2612);
                    }
                    group.setDomainName(findName(groupDomainId, domainKeywords));
                    return group;
                }

                case 3: // '\003'
                {
                    dkCollection dkcollection = new DKSequentialCollection();
                    while(resultset.next()) 
                        dkcollection.addElement(resultset.getString(1).trim());
                    connection.commit();
                    return dkcollection;
                }

                case 4: // '\004'
                {
                    DKUserGroupDataFed group = null;
                    int groupDomainId = 0;
                    if(resultset.next())
                    {
                        group = new DKUserGroupDataFed(_ds);
                        group.setName(resultset.getString(1).trim());
                        groupDomainId = resultset.getInt(2);
                        group.setDescription(resultset.getString(3));
                        group.setDomainId(groupDomainId);
                    }
                    connection.commit();
                    if(group == null)
                    {
                        String msg = PUtilFed.makeErrorMsg(2612, groupName);
                        throw new DKNotExistException(msg, 2612);
                    }
                    group.setDomainName(findName(groupDomainId, domainKeywords));
                    return group;
                }

                default:
                    break;
                }
            }
        }
        catch(Exception exception)
        {
            if(connection != null)
                connection.rollback();
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
        finally
        {
            try
            {
                if(callablestatement != null)
                    callablestatement.close();
                if(resultset != null)
                    resultset.close();
                if(connection != null)
                {
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch(Exception exception1) { }
        }
        return null;
    }

    private void defineUserGroup(DKUserGroupDataFed dkusergroupdatafed, short action)
        throws DKException, Exception
    {
        int userCount = 0;
        String procName = "ICMDEFINEGROUP";
        CallableStatement callablestatement = null;
        logger.trace("In PUserMgmtImpFed + defineUserGroup()");
        String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        Connection connection = null;
        try
        {
            // Domain fields are resolved first. A name with no positive id is looked up, and an
            // unknown name throws 2655 after the connection is returned.
            validateGroupDomains(dkusergroupdatafed);
            connection = _ds.getConnection();
            callablestatement = connection.prepareCall(sql);
            // This call passes true to PSpParmICM, unlike the list calls. The member names stored
            // under code 105 are placed by setLobParameters(15) below.
            PSpParmICM pspparmicm = new PSpParmICM(callablestatement, _fedHandle, true);
            String description = dkusergroupdatafed.getDescription();
            String name = dkusergroupdatafed.getName();
            String domainName = dkusergroupdatafed.getDomainName();
            int domainId = (int)dkusergroupdatafed.getDomainId();
            if(domainName != null && domainId <= 0)
            {
                domainId = retrieveID(ICM_NLS_ADMINDOMAIN_CLASS, domainName);
                if(domainId == -1)
                {
                    if(connection != null)
                    {
                        _ds.returnConnection();
                        connection = null;
                    }
                    String msg = PUtilFed.makeErrorMsg(2655, domainName);
                    throw new DKNotExistException(msg, 2655);
                }
            }
            // Only adds and deletes send members; an update sends a count of 0. A null or empty
            // member name throws 2671 after the connection is returned. Example: users A and B
            // give two stored names and a count of 2.
            if(action == 1 || action == 3)
            {
                Vector users = dkusergroupdatafed.getUsers();
                if(users != null)
                {
                    userCount = users.size();
                    for(int index = 0; index < userCount; index++)
                    {
                        dkAbstractUserDef dkabstractuserdef = (DKUserDataFed)users.elementAt(index);
                        String userName = dkabstractuserdef.getName();
                        if(userName != null && userName.length() != 0)
                        {
                            pspparmicm.store((short)105, dkabstractuserdef.getName());
                            continue;
                        }
                        if(connection != null)
                        {
                            _ds.returnConnection();
                            connection = null;
                        }
                        String msg = DKMessageFed.getMessage(2671);
                        throw new DKException(msg, 2671);
                    }

                }
            }
            callablestatement.setShort(10, action);
            callablestatement.setString(11, name);
            callablestatement.setString(12, description);
            callablestatement.setInt(13, domainId);
            callablestatement.setInt(14, userCount);
            pspparmicm.setLobParameters(15);
            callablestatement.execute();
            pspparmicm.setReturnCodes();
            int returnCode = pspparmicm.returnCode();
            callablestatement.close();
            // Non-zero return codes map by action: add 2600, update 2598, delete 2597.
            if(returnCode != 0)
            {
                String state = pspparmicm.getState();
                if(action == 1)
                {
                    String msg = PUtilFed.makeFedSPError(2600, returnCode);
                    throw new DKException(msg, 2600, state, returnCode);
                }
                if(action == 2)
                {
                    String msg = PUtilFed.makeFedSPError(2598, returnCode);
                    throw new DKException(msg, 2598, state, returnCode);
                }
                if(action == 3)
                {
                    String msg = PUtilFed.makeFedSPError(2597, returnCode);
                    throw new DKException(msg, 2597, state, returnCode);
                }
            }
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
        finally
        {
            try
            {
                if(callablestatement != null)
                    callablestatement.close();
                if(connection != null)
                {
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch(Exception exception1) { }
        }
        logger.trace("- defineUserGroup()");
    }

    public dkCollection listUsersInGroup(String groupName)
        throws DKException, Exception
    {
        ResultSet resultset = null;
        String procName = "ICMLISTUSERSINGRP";
        if(DEBUG1)
            System.out.println("ListUsersInGroup -PUserMgmtImpICM before call store procedure" + groupName);
        String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?) ";
        // All users are loaded first and keyed by trimmed name, so each member name from
        // ICMLISTUSERSINGRP maps to a full record. A name with no user record adds null to the
        // collection.
        dkCollection allUsers = listUserDefs();
        Hashtable usersByName = new Hashtable();
        for(dkIterator dkiterator = allUsers.createIterator(); dkiterator.more();)
        {
            dkAbstractUserDef dkabstractuserdef = (DKUserDataFed)dkiterator.next();
            usersByName.put(dkabstractuserdef.getName().trim(), dkabstractuserdef);
        }

        Connection connection = _ds.getConnection();
        CallableStatement callablestatement = connection.prepareCall(sql);
        PSpParmICM pspparmicm = new PSpParmICM(callablestatement, _fedHandle, false);
        callablestatement.setString(10, groupName);
        dkCollection dkcollection;
        try
        {
            boolean hasResult = callablestatement.execute();
            pspparmicm.setReturnCodes();
            int returnCode = pspparmicm.returnCode();
            if(returnCode != 0)
            {
                String state = pspparmicm.getState();
                String msg = PUtilFed.makeFedSPError(2603, returnCode);
                throw new DKException(msg, 2603, state, returnCode);
            }
            Vector userNames = new Vector();
            if(hasResult)
            {
                resultset = callablestatement.getResultSet();
                resultset.getMetaData().getColumnCount();
                while(resultset.next()) 
                    userNames.addElement(resultset.getString(1));
            }
            connection.commit();
            resultset.close();
            callablestatement.close();
            int size = userNames.size();
            dkcollection = new DKSequentialCollection();
            for(int index = 0; index < size; index++)
                dkcollection.addElement((DKUserDataFed)usersByName.get(((String)userNames.elementAt(index)).trim()));

        }
        catch(Exception exception)
        {
            if(connection != null)
                connection.rollback();
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
        finally
        {
            try
            {
                if(callablestatement != null)
                    callablestatement.close();
                if(resultset != null)
                    resultset.close();
                if(connection != null)
                {
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch(Exception exception1) { }
        }
        if(DEBUG1)
            System.out.println("- listUsersInGroup()");
        return dkcollection;
    }

    public dkCollection listGroupsForUser(String userName, boolean namesOnly)
        throws DKException, Exception
    {
        ResultSet resultset = null;
        String procName = "ICMLISTGRPFORUSER";
        if(DEBUG1)
            System.out.println("In PUserMgmtImpFed + listGrpForUser");
        String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?) ";
        Hashtable groupsByName = null;
        // Full group records, with their members, are loaded only when namesOnly is false, keyed
        // by trimmed name.
        if(!namesOnly)
        {
            groupsByName = new Hashtable();
            dkIterator dkiterator = listUserGroupDefs().createIterator();
            while(dkiterator.more()) 
            {
                DKUserGroupDataFed dkusergroupdatafed = (DKUserGroupDataFed)dkiterator.next();
                groupsByName.put(dkusergroupdatafed.getName().trim(), dkusergroupdatafed);
            }
        }
        Connection connection = _ds.getConnection();
        CallableStatement callablestatement = connection.prepareCall(sql);
        PSpParmICM pspparmicm = new PSpParmICM(callablestatement, _fedHandle, false);
        callablestatement.setString(10, userName);
        try
        {
            boolean hasResult = callablestatement.execute();
            pspparmicm.setReturnCodes();
            int returnCode = pspparmicm.returnCode();
            if(returnCode != 0)
            {
                String state = pspparmicm.getState();
                String msg = PUtilFed.makeFedSPError(2604, returnCode);
                throw new DKException(msg, 2604, state, returnCode);
            }
            Vector groupNames = new Vector();
            if(hasResult)
            {
                resultset = callablestatement.getResultSet();
                resultset.getMetaData().getColumnCount();
                while(resultset.next()) 
                    groupNames.addElement(resultset.getString(1));
            }
            connection.commit();
            resultset.close();
            callablestatement.close();
            int size = groupNames.size();
            dkCollection dkcollection = new DKSequentialCollection();
            for(int index = 0; index < size; index++)
            {
                String groupName = (String)groupNames.elementAt(index);
                // With namesOnly the names are returned as the procedure gives them, untrimmed.
                // Otherwise the trimmed name picks the loaded group, or null if none matches.
                if(namesOnly)
                    dkcollection.addElement(groupName);
                else
                    dkcollection.addElement((DKUserGroupDataFed)groupsByName.get(groupName.trim()));
            }

            if(DEBUG1)
                System.out.println("- listGroupsForUser()");
            return dkcollection;
        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
        finally
        {
            try
            {
                if(callablestatement != null)
                    callablestatement.close();
                if(resultset != null)
                    resultset.close();
                if(connection != null)
                {
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch(Exception exception1) { }
        }
    }

    public String[] listGroupNamesForUser(String userName)
        throws DKException, Exception
    {
        ResultSet resultset = null;
        String procName = "ICMLISTGRPFORUSER";
        if(DEBUG1)
            System.out.println("In PUserMgmtImpFed + listGrpForUser");
        String sql = "Call " + procName + "(?,?,?,?,?,?,?,?,?,?) ";
        Connection connection = _ds.getConnection();
        CallableStatement callablestatement = connection.prepareCall(sql);
        PSpParmICM pspparmicm = new PSpParmICM(callablestatement, _fedHandle, false);
        callablestatement.setString(10, userName);
        String groupNames[];
        try
        {
            boolean hasResult = callablestatement.execute();
            pspparmicm.setReturnCodes();
            int returnCode = pspparmicm.returnCode();
            if(returnCode != 0)
            {
                String state = pspparmicm.getState();
                String msg = PUtilFed.makeFedSPError(2604, returnCode);
                throw new DKException(msg, 2604, state, returnCode);
            }
            Vector names = new Vector();
            if(hasResult)
            {
                resultset = callablestatement.getResultSet();
                resultset.getMetaData().getColumnCount();
                while(resultset.next()) 
                    names.addElement(resultset.getString(1));
            }
            connection.commit();
            resultset.close();
            callablestatement.close();
            int size = names.size();
            groupNames = new String[size];
            // Same procedure as listGroupsForUser, but returns trimmed names; a user in no groups
            // gives an empty array.
            for(int index = 0; index < size; index++)
                groupNames[index] = ((String)names.elementAt(index)).trim();

        }
        catch(Exception exception)
        {
            if(connection != null)
            {
                connection.rollback();
                _ds.returnConnection();
                connection = null;
            }
            if(exception instanceof DKException)
                throw (Exception)exception;
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKException(exception.getMessage());
        }
        finally
        {
            try
            {
                if(callablestatement != null)
                    callablestatement.close();
                if(resultset != null)
                    resultset.close();
                if(connection != null)
                {
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch(Exception exception1) { }
        }
        if(DEBUG1)
            System.out.println("- listGroupNamesForUser()");
        return groupNames;
    }

    public Vector listGroupUsers(String groupName)
        throws DKException, Exception
    {
        dkCollection dkcollection = listUsersInGroup(groupName);
        Vector userNames = new Vector();
        // Names are taken from the full user records returned by listUsersInGroup.
        for(dkIterator dkiterator = dkcollection.createIterator(); dkiterator.more(); userNames.addElement(((DKUserDataFed)dkiterator.next()).getName()));
        return userNames;
    }

    public String retrieveName(short nlsClass, int id)
        throws DKException, Exception
    {
        // Only NLS class 17 is handled, through the admin domain extension; any other class gives
        // null.
        if(nlsClass == 17)
        {
            PAdminDomainsMgmtImpFed padmindomainsmgmtimpfed = (PAdminDomainsMgmtImpFed)_ds.getExtension("PAdminDomainsMgmt");
            return padmindomainsmgmtimpfed.retrieveName(id);
        } else
        {
            return null;
        }
    }

    public int retrieveID(short nlsClass, String name)
        throws DKException, Exception
    {
        // Any class other than 17 gives -1, which callers treat as not found.
        if(nlsClass == 17)
        {
            PAdminDomainsMgmtImpFed padmindomainsmgmtimpfed = (PAdminDomainsMgmtImpFed)_ds.getExtension("PAdminDomainsMgmt");
            return padmindomainsmgmtimpfed.retrieveID(name);
        } else
        {
            return -1;
        }
    }

    private Vector listDomainNLSKeywords()
        throws DKException, Exception
    {
        PAdminDomainsMgmtImpFed padmindomainsmgmtimpfed = (PAdminDomainsMgmtImpFed)_ds.getExtension("PAdminDomainsMgmt");
        return padmindomainsmgmtimpfed.listDomainNLSKeywords();
    }

    private Vector listPrivSetNLSKeywords()
        throws DKException, Exception
    {
        PACLMgmtImpFed paclmgmtimpfed = (PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed");
        // The ACL extension's one-argument retrieveID with class 11 supplies the privilege set
        // keyword list that getPrivSetName searches.
        return paclmgmtimpfed.retrieveID((short)11);
    }

    private int findId(Vector keywords, String name)
    {
        int size = keywords.size();
        for(int index = 0; index < size; index++)
        {
            DKNLSKeywordDefICM dknlskeyworddeficm = (DKNLSKeywordDefICM)keywords.elementAt(index);
            // Exact, case-sensitive name match; -1 when no entry matches.
            if(name.equals(dknlskeyworddeficm.getName()))
                return dknlskeyworddeficm.getCode();
        }

        return -1;
    }

    private String findName(int code, Vector keywords)
    {
        int size = keywords.size();
        for(int index = 0; index < size; index++)
        {
            DKNLSKeywordDefICM dknlskeyworddeficm = (DKNLSKeywordDefICM)keywords.elementAt(index);
            if(code == dknlskeyworddeficm.getCode())
                return dknlskeyworddeficm.getName();
        }

        return null;
    }

    private void addWFUser(DKUserDataFed dkuserdatafed, boolean isAdmin)
        throws DKAlreadyExistException, DKException, Exception
    {
        // Every workflow call exports the full FDL again through a new DKFDLFed, so each person or
        // role change sees the result of the previous import.
        dkService wfService = getWFService();
        DKFDLFed dkfdlfed = new DKFDLFed((dkWorkFlowServiceFed)wfService);
        String fdlLines[] = getFDLDataFromMQ(dkfdlfed);
        // The person is keyed by the user's name upper-cased, which PWorkflowUtil then maps to a
        // workflow user id.
        String userName = dkuserdatafed.getUserName().toUpperCase();
        String userPWD = dkuserdatafed.getUserPWD();
        addUpdateOrDeletePersonData(fdlLines, userName, userPWD, isAdmin, dkfdlfed, 1);
    }

    public void updateWFUser(DKUserDataFed dkuserdatafed, boolean isAdmin)
        throws DKNotExistException, DKException, Exception
    {
        dkService wfService = getWFService();
        DKFDLFed dkfdlfed = new DKFDLFed((dkWorkFlowServiceFed)wfService);
        String fdlLines[] = getFDLDataFromMQ(dkfdlfed);
        String userName = dkuserdatafed.getUserName().toUpperCase();
        String userPWD = dkuserdatafed.getUserPWD();
        addUpdateOrDeletePersonData(fdlLines, userName, userPWD, isAdmin, dkfdlfed, 2);
    }

    private void removeWFUser(String userName)
        throws DKNotExistException, DKException, Exception
    {
        String upperName = userName.toUpperCase();
        dkService wfService = getWFService();
        DKFDLFed dkfdlfed = new DKFDLFed((dkWorkFlowServiceFed)wfService);
        String fdlLines[] = getFDLDataFromMQ(dkfdlfed);
        // A delete passes an empty password and no admin flag.
        addUpdateOrDeletePersonData(fdlLines, upperName, "", false, dkfdlfed, 3);
    }

    private void addWFRole(DKUserGroupDataFed dkusergroupdatafed)
        throws DKAlreadyExistException, DKException, Exception
    {
        // getGroupCoordinator returns null in this class, so upperCoordinator stays empty and no
        // COORDINATOR line is written.
        String coordinator = getGroupCoordinator(dkusergroupdatafed.getUserGroupName());
        String upperCoordinator = "";
        if(coordinator != null && coordinator.length() > 0)
            upperCoordinator = coordinator.toUpperCase();
        dkService wfService = getWFService();
        DKFDLFed dkfdlfed = new DKFDLFed((dkWorkFlowServiceFed)wfService);
        String fdlLines[] = getFDLDataFromMQ(dkfdlfed);
        addUpdateOrDeleteRoleData(fdlLines, dkusergroupdatafed, upperCoordinator, dkfdlfed, 1);
    }

    private void updateWFRole(DKUserGroupDataFed dkusergroupdatafed)
        throws DKNotExistException, DKException, Exception
    {
        String coordinator = getGroupCoordinator(dkusergroupdatafed.getUserGroupName());
        String upperCoordinator = "";
        if(coordinator != null && coordinator.length() > 0)
            upperCoordinator = coordinator.toUpperCase();
        dkService wfService = getWFService();
        DKFDLFed dkfdlfed = new DKFDLFed((dkWorkFlowServiceFed)wfService);
        String fdlLines[] = getFDLDataFromMQ(dkfdlfed);
        addUpdateOrDeleteRoleData(fdlLines, dkusergroupdatafed, upperCoordinator, dkfdlfed, 2);
    }

    private void removeWFRole(String groupName)
        throws DKNotExistException, DKException, Exception
    {
        dkService wfService = getWFService();
        DKFDLFed dkfdlfed = new DKFDLFed((dkWorkFlowServiceFed)wfService);
        String fdlLines[] = getFDLDataFromMQ(dkfdlfed);
        // Only the role name is needed to delete a role.
        DKUserGroupDataFed dkusergroupdatafed = new DKUserGroupDataFed();
        dkusergroupdatafed.setName(groupName);
        addUpdateOrDeleteRoleData(fdlLines, dkusergroupdatafed, "", dkfdlfed, 3);
    }

    public String getGroupCoordinator(String groupName)
        throws DKException, Exception
    {
        return null;
    }

    private dkService getWFService()
        throws DKException, Exception
    {
        dkServiceMgr dkservicemgr = _ds.serviceMgr();
        // Services of type "MQWF" are searched. None registered throws 2521, the first connected
        // one is used, and none connected throws 2522.
        String serviceIds[] = dkservicemgr.listServiceIdsByType("MQWF");
        if(serviceIds == null || serviceIds.length == 0)
        {
            String msg = DKMessageFed.getMessage(2521);
            throw new DKException(msg, 2521);
        }
        for(int index = 0; index < serviceIds.length; index++)
        {
            dkService service = dkservicemgr.getService(serviceIds[index]);
            if(service.isConnected())
                return service;
        }

        String msg = DKMessageFed.getMessage(2522);
        throw new DKException(msg, 2522);
    }

    private void addUpdateOrDeletePersonData(String fdlLines[], String userName, String userPWD, boolean isAdmin, DKFDLFed dkfdlfed, int action)
        throws DKNotExistException, DKAlreadyExistException, DKException, Exception
    {
        // The workflow user id and password are derived from the name through PWorkflowUtil; the
        // person lookup below uses that id, not the plain name.
        String wfUserid = PWorkflowUtil.getWorkflowUserid(userName);
        String wfEncryptedPW = PWorkflowUtil.getWorkflowEncryptedPW(userName);
        String codepage = "";
        String release = "";
        String system = "";
        String group = "";
        PParsedFDLPersonData pparsedfdlpersondata = new PParsedFDLPersonData();
        int lineCount = fdlLines.length;
        for(int index = 0; index < lineCount; index++)
        {
            String line = fdlLines[index];
            // indexOf(...) == 0 means the line starts with the keyword, with or without the UPDATE
            // prefix.
            if(!eipContainerExists && (line.indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || line.indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
                eipContainerExists = true;
            if(!eipCategoryExists && (line.indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || line.indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
                eipCategoryExists = true;
            if(!eipProgramExists && (line.indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || line.indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
                eipProgramExists = true;
            // CODEPAGE and FM_RELEASE lines are copied whole into every generated FDL header; when
            // several match, the last one wins.
            if(line.indexOf("CODEPAGE ") == 0)
                codepage = line;
            if(line.indexOf("FM_RELEASE ") == 0)
                release = line;
            // GROUP and SYSTEM values are the text between the first and last quote of the last
            // matching line. Example: GROUP 'G1' gives G1.
            if(line.indexOf("GROUP '") == 0 || line.indexOf("UPDATE GROUP '") == 0)
                group = line.substring(line.indexOf("'") + 1, line.lastIndexOf("'"));
            if(line.indexOf("SYSTEM '") == 0 || line.indexOf("UPDATE SYSTEM '") == 0)
                system = line.substring(line.indexOf("'") + 1, line.lastIndexOf("'"));
            // Each person found is recorded with admin flag N.
            if(line.indexOf("PERSON '") == 0 || line.indexOf("UPDATE PERSON '") == 0)
                pparsedfdlpersondata.addPerson(line.substring(line.indexOf("'") + 1, line.lastIndexOf("'")), "N");
        }

        // Person changes need the container definition, found now or in an earlier scan, else
        // DKNotExistException 2674. A missing category or program is generated instead.
        if(!eipContainerExists)
        {
            String msg = DKMessageFed.getMessage(2674);
            throw new DKNotExistException(msg, 2674);
        }
        if(!eipCategoryExists)
            generateAddEipCategoryFDL(codepage, release, dkfdlfed);
        if(!eipProgramExists)
            generateAddEipProgramFDL(codepage, release, dkfdlfed);
        // An add needs a new person, else 2485; an update or delete needs an existing one, else
        // 2484. Matching is exact on the workflow user id.
        if(!pparsedfdlpersondata.doesPersonExist(wfUserid))
        {
            if(action == 1)
                generateAddOrUpdatePersonFDL(wfUserid, wfEncryptedPW, isAdmin, codepage, release, system, group, 1, dkfdlfed);
            else
            if(action == 2 || action == 3)
            {
                String msg = DKMessageFed.getMessage(2484);
                throw new DKNotExistException(msg, 2484);
            }
        } else
        {
            if(action == 1)
            {
                String msg = DKMessageFed.getMessage(2485);
                throw new DKAlreadyExistException(msg, 2485);
            }
            if(action == 2)
                generateAddOrUpdatePersonFDL(wfUserid, wfEncryptedPW, isAdmin, codepage, release, system, group, 2, dkfdlfed);
            else
            if(action == 3)
                generateDeletePersonFDL(wfUserid, codepage, release, dkfdlfed);
        }
    }

    private void generateAddOrUpdatePersonFDL(String userid, String encryptedPW, boolean isAdmin, String codepage, String release, String system, String group, int action, 
            DKFDLFed dkfdlfed)
        throws DKException, Exception
    {
        Vector lines = new Vector();
        // Header lines: a marker comment, the exported CODEPAGE and FM_RELEASE lines, then a blank
        // line.
        lines.addElement("//Generated by EIP");
        lines.addElement(codepage);
        lines.addElement(release);
        lines.addElement("\n");
        // An update writes REPLACE PERSON and an add writes PERSON; any other action writes no
        // opening line.
        if(action == 2)
        {
            lines.addElement("REPLACE PERSON '" + userid.toUpperCase() + "'");
            lines.addElement("DESCRIPTION \" Updated by EIP user " + getUserName() + " \" ");
        } else
        if(action == 1)
        {
            lines.addElement("PERSON '" + userid.toUpperCase() + "'");
            lines.addElement("DESCRIPTION \" Generated by EIP user " + getUserName() + "\" ");
        }
        lines.addElement("PERSON_ID '" + userid.toUpperCase() + "'");
        lines.addElement("AUTHORIZED_FOR STAFF");
        // Admins get staff, authorization, operation, topology, process modeling and all-workitems
        // rights plus administrator rights on the category; everyone else gets staff and the
        // category only.
        if(isAdmin)
        {
            lines.addElement("AUTHORIZED_FOR AUTHORIZATION");
            lines.addElement("AUTHORIZED_FOR OPERATION");
            lines.addElement("AUTHORIZED_FOR TOPOLOGY");
            lines.addElement("AUTHORIZED_FOR PROCESS_MODELING");
            lines.addElement("AUTHORIZED_FOR WORKITEMS_OF ALL");
            lines.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF' AS_ADMINISTRATOR");
        } else
        {
            lines.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'");
        }
        lines.addElement("PASSWORD '" + encrypt(userid.toUpperCase()) + "'");
        lines.addElement("GROUP '" + group + "'");
        lines.addElement("SYSTEM '" + system + "'");
        lines.addElement("IS_NOT_ABSENT");
        lines.addElement("DO NOT RESET_ABSENT");
        // END repeats the same upper-cased id as the opening line.
        lines.addElement("END '" + userid.toUpperCase() + "'");
        writeUpdateFDL(lines, dkfdlfed);
    }

    private void generateDeletePersonFDL(String userid, String codepage, String release, DKFDLFed dkfdlfed)
        throws DKException, Exception
    {
        Vector lines = new Vector();
        lines.addElement("//Generated by EIP");
        lines.addElement(codepage);
        lines.addElement(release);
        lines.addElement("\n");
        // A delete needs only the header and one DELETE PERSON line.
        lines.addElement("DELETE PERSON '" + userid.toUpperCase() + "'");
        writeUpdateFDL(lines, dkfdlfed);
    }

    private void addUpdateOrDeleteRoleData(String fdlLines[], DKUserGroupDataFed dkusergroupdatafed, String coordinator, DKFDLFed dkfdlfed, int action)
        throws DKNotExistException, DKAlreadyExistException, DKException, Exception
    {
        String codepage = "";
        String release = "";
        PParsedFDLRoleData pparsedfdlroledata = new PParsedFDLRoleData();
        int lineCount = fdlLines.length;
        for(int index = 0; index < lineCount; index++)
        {
            String line = fdlLines[index];
            if(!eipContainerExists && (line.indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || line.indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
                eipContainerExists = true;
            if(!eipCategoryExists && (line.indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || line.indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
                eipCategoryExists = true;
            if(!eipProgramExists && (line.indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || line.indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
                eipProgramExists = true;
            if(line.indexOf("CODEPAGE ") == 0)
                codepage = line;
            if(line.indexOf("FM_RELEASE ") == 0)
                release = line;
            if(line.indexOf("GROUP '") == 0 || line.indexOf("UPDATE GROUP '") == 0)
                line.substring(line.indexOf("'") + 1, line.lastIndexOf("'"));
            if(line.indexOf("SYSTEM '") == 0 || line.indexOf("UPDATE SYSTEM '") == 0)
                line.substring(line.indexOf("'") + 1, line.lastIndexOf("'"));
            if(line.indexOf("ROLE '") == 0 || line.indexOf("UPDATE ROLE '") == 0)
                pparsedfdlroledata.addRole(line.substring(line.indexOf("'") + 1, line.lastIndexOf("'")));
        }

        // Unlike the person path, a missing container is generated here rather than raising an
        // error.
        if(!eipContainerExists)
            generateAddEipContainerFDL(codepage, release, dkfdlfed);
        if(!eipCategoryExists)
            generateAddEipCategoryFDL(codepage, release, dkfdlfed);
        if(!eipProgramExists)
            generateAddEipProgramFDL(codepage, release, dkfdlfed);
        // Role names are matched exactly. An add needs a new role, else 2487; an update or delete
        // needs an existing one, else 2486.
        if(!pparsedfdlroledata.doesRoleExist(dkusergroupdatafed.getName()))
        {
            if(action == 1)
                generateAddOrUpdateRoleFDL(dkusergroupdatafed, coordinator, codepage, release, 1, dkfdlfed);
            else
            if(action == 2 || action == 3)
            {
                String msg = DKMessageFed.getMessage(2486);
                throw new DKNotExistException(msg, 2486);
            }
        } else
        {
            if(action == 1)
            {
                String msg = DKMessageFed.getMessage(2487);
                throw new DKAlreadyExistException(msg, 2487);
            }
            if(action == 2)
                generateAddOrUpdateRoleFDL(dkusergroupdatafed, coordinator, codepage, release, 2, dkfdlfed);
            else
            if(action == 3)
                generateDeleteRoleFDL(dkusergroupdatafed, codepage, release, dkfdlfed);
        }
    }

    private void generateAddOrUpdateRoleFDL(DKUserGroupDataFed dkusergroupdatafed, String coordinator, String codepage, String release, int action, DKFDLFed dkfdlfed)
        throws DKException, Exception
    {
        String roleName = dkusergroupdatafed.getName();
        Vector lines = new Vector();
        lines.addElement("//Generated by EIP");
        lines.addElement(codepage);
        lines.addElement(release);
        lines.addElement("\n");
        if(action == 2)
        {
            lines.addElement("UPDATE ROLE '" + roleName + "'");
            lines.addElement("DESCRIPTION \" Updated by EIP user " + getUserName() + " \" ");
        } else
        if(action == 1)
        {
            lines.addElement("ROLE '" + roleName + "'");
            lines.addElement("DESCRIPTION \" Generated by EIP user " + getUserName() + " \" ");
        }
        if(coordinator != null && coordinator.length() != 0)
            lines.addElement("COORDINATOR '" + PWorkflowUtil.getWorkflowUserid(coordinator.toUpperCase()) + "'");
        Vector users = dkusergroupdatafed.getUsers();
        int userCount = users.size();
        String relatedPersons = "";
        // Each member becomes its workflow user id, upper-cased and quoted, with spaces around.
        // Example: two members give one RELATED_PERSON line that lists both.
        for(int index = 0; index < userCount; index++)
        {
            dkUserDef dkuserdef = (dkUserDef)users.elementAt(index);
            String userName = dkuserdef.getName();
            relatedPersons = relatedPersons + " '" + PWorkflowUtil.getWorkflowUserid(userName).toUpperCase() + "' ";
        }

        // With no members the variable still refers to the initial literal, so the reference
        // comparison skips the RELATED_PERSON line. Any member produces a new string and the line
        // is written.
        if(relatedPersons != "")
            lines.addElement("RELATED_PERSON " + relatedPersons);
        lines.addElement("END '" + roleName + "'");
        writeUpdateFDL(lines, dkfdlfed);
    }

    private void generateDeleteRoleFDL(DKUserGroupDataFed dkusergroupdatafed, String codepage, String release, DKFDLFed dkfdlfed)
        throws DKException, Exception
    {
        Vector lines = new Vector();
        String roleName = dkusergroupdatafed.getName();
        lines.addElement("//Generated by EIP");
        lines.addElement(codepage);
        lines.addElement(release);
        lines.addElement("\n");
        lines.addElement("DELETE ROLE '" + roleName + "'");
        writeUpdateFDL(lines, dkfdlfed);
    }

    private void generateAddEipContainerFDL(String codepage, String release, DKFDLFed dkfdlfed)
        throws DKException, Exception
    {
        Vector lines = new Vector();
        lines.addElement("//Generated by EIP");
        lines.addElement(codepage);
        lines.addElement(release);
        lines.addElement("\n");
        lines.addElement("// ---------------------------------------------------------------------------");
        lines.addElement("// EIP Workflow DataStructure                                                                                       ");
        lines.addElement("// ---------------------------------------------------------------------------");
        // Defines the container structure whose presence the person and role scans test for.
        lines.addElement("STRUCTURE 'EIP_CONTAINER'");
        lines.addElement(" DESCRIPTION \"EIP input and output container\"");
        lines.addElement(" 'ActivityNode'              : STRING       DESCRIPTION \"activity node\";");
        lines.addElement(" 'ActivityName'              : STRING       DESCRIPTION \"activity name\";");
        lines.addElement(" 'WorkPacketID'              : STRING       DESCRIPTION \"work packet id\";");
        lines.addElement(" 'PersistentID'              : STRING       DESCRIPTION \"Persistent item ID\";");
        lines.addElement(" 'SemanticClassification'        : LONG       DESCRIPTION \"SemanticClassification\";");
        lines.addElement(" 'ShowUserVariableDialog'        : STRING       DESCRIPTION \"Dialog display switch\";");
        lines.addElement(" 'EventFulfilled'        : STRING       DESCRIPTION \"Name of event fulfilled\";");
        lines.addElement(" 'EventSubScribed' : STRING       DESCRIPTION \"Name of event subscribed\";");
        lines.addElement(" 'EventType'           : STRING       DESCRIPTION \"Folder(F) or Search Template(S)\";");
        lines.addElement(" 'EventInterval'        : STRING       DESCRIPTION \"Interval to check event\";");
        lines.addElement(" 'CollectionTest'        : STRING       DESCRIPTION \"Collection point test\";");
        lines.addElement(" 'ActionList'              : STRING       DESCRIPTION \"action list\";");
        lines.addElement(" 'ActionPerformed'       : STRING       DESCRIPTION \"action performed by user\";");
        lines.addElement(" 'Priority'                     : LONG              DESCRIPTION \"Item Priority\";");
        lines.addElement(" 'UserVariablePrompt'       : STRING(5) DESCRIPTION \"user variable user prompt\";");
        lines.addElement(" 'UserVariableName'       : STRING(5) DESCRIPTION \"user variable name \";");
        lines.addElement(" 'UserVariableValue'       : STRING(5) DESCRIPTION \"user variable value\";");
        lines.addElement(" 'UserVariableShowUser'       : STRING(5) DESCRIPTION \"user variable show user flag\";");
        lines.addElement(" 'AdhocUserId'       : STRING DESCRIPTION \"Adhoc workflow userid\";");
        lines.addElement(" END 'EIP_CONTAINER'");
        lines.addElement("\n");
        writeUpdateFDL(lines, dkfdlfed);
    }

    private void generateAddEipCategoryFDL(String codepage, String release, DKFDLFed dkfdlfed)
        throws DKException, Exception
    {
        Vector lines = new Vector();
        lines.addElement("//Generated by EIP");
        lines.addElement(codepage);
        lines.addElement(release);
        lines.addElement("\n");
        lines.addElement("PROCESS_CATEGORY 'EIPMQSWF'");
        lines.addElement("END 'EIPMQSWF'");
        writeUpdateFDL(lines, dkfdlfed);
    }

    private void generateAddEipProgramFDL(String codepage, String release, DKFDLFed dkfdlfed)
        throws DKException, Exception
    {
        Vector lines = new Vector();
        lines.addElement("//Generated by EIP");
        lines.addElement(codepage);
        lines.addElement(release);
        lines.addElement("\n");
        // The program uses the container for both input and output.
        lines.addElement("PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )");
        lines.addElement("  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" ");
        lines.addElement("END 'EIP_PROGRAM'");
        writeUpdateFDL(lines, dkfdlfed);
    }

    private String[] getFDLDataFromMQ(DKFDLFed dkfdlfed)
        throws DKException, Exception
    {
        String fdlFile = "temp.fdl";
        String logFile = "temp.log";
        String exportOptions = "EXPORT STRUCTURE * EXPORT PROCESS_CATEGORY * EXPORT PROGRAM * EXPORT PERSON * EXPORT ROLE * EXPORT GROUP * EXPORT SYSTEM*";
        // Exports structures, categories, programs, persons, roles, groups and systems, then
        // splits the FDL text on newlines.
        dkfdlfed.exportFDL(fdlFile, logFile, exportOptions);
        String fdl = dkfdlfed.getFDL();
        PParseSeparatedString pparseseparatedstring = new PParseSeparatedString(fdl, '\n');
        int count = pparseseparatedstring.numberOfStrings();
        if(count == 0)
            return new String[0];
        String lines[] = new String[count];
        // PParseSeparatedString is indexed from 1, hence index + 1.
        for(int index = 0; index < count; index++)
            lines[index] = pparseseparatedstring.string(index + 1);

        return lines;
    }

    private void writeUpdateFDL(Vector lines, DKFDLFed dkfdlfed)
        throws DKException, Exception
    {
        try
        {
            String fdlFile = "temp.fdl";
            String logFile = "temp.log";
            // Lines are joined with a newline after each. The Vector passed in is emptied
            // afterwards, so callers cannot reuse its contents.
            StringBuffer stringbuffer = getBuffer();
            int size = lines.size();
            for(int index = 0; index < size; index++)
            {
                stringbuffer.append((String)lines.elementAt(index));
                stringbuffer.append("\n");
            }

            String fdl = stringbuffer.toString();
            releaseBuffer(stringbuffer);
            lines.removeAllElements();
            dkfdlfed.setFDL(fdl);
            // The import uses the options " -o -f" and the same temp file names as the export.
            dkfdlfed.importFDL(fdlFile, logFile, " -o -f");
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    public dkCollection listMapUsers(String userId)
        throws DKException, Exception
    {
        // Lists the given user's server mappings. The password column is fetched but not returned:
        // the map password is set to null.
        String quotedUserId = PSysAdminUtilFed.mq(userId);
        DKSequentialCollection dksequentialcollection = new DKSequentialCollection();
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        // Both SQL strings are built with toString before their buffers are released, because
        // releaseBuffer clears them.
        String subQuery = stringbuffer.append("(SELECT SERVERID from  FAUSERMAP where USERID = '").append(quotedUserId).append("')").toString();
        String sql = stringbuffer1.append("SELECT SERVERNAME, TYPE, SRVUSERNAME, SRVUSERPW from  FASERVERS A,  FAUSERMAP B").append(" where A.SERVERID in ").append(subQuery).append(" and USERID = '").append(quotedUserId).append("' and A.SERVERID = B.SERVERID").toString();
        releaseBuffer(stringbuffer1);
        releaseBuffer(stringbuffer);
        dkResultSetCursor dkresultsetcursor = execSQL(sql);
        if(dkresultsetcursor != null)
        {
            while(dkresultsetcursor.isValid()) 
            {
                DKDDOBase dkddobase = (DKDDOBase)dkresultsetcursor.fetchNext();
                if(dkddobase != null)
                {
                    DKUserMapDataFed dkusermapdatafed = new DKUserMapDataFed();
                    dkusermapdatafed.setMapServerName((String)dkddobase.getData((short)1));
                    // Column 2 holds a Short server type, which convertServerType turns into its
                    // name through FASERVERTYPES with one more query per row.
                    dkusermapdatafed.setMapServerType(convertServerType(((Short)dkddobase.getData((short)2)).shortValue()));
                    dkusermapdatafed.setMapUserName((String)dkddobase.getData((short)3));
                    dkusermapdatafed.setMapPassword(null);
                    dksequentialcollection.addElement(dkusermapdatafed);
                }
            }
            dkresultsetcursor.destroy();
            return dksequentialcollection;
        } else
        {
            return dksequentialcollection;
        }
    }

    public void addMapUser(DKUserMapDataFed dkusermapdatafed)
        throws DKException, Exception
    {
        // The password is encrypted before convertSQL and the insert; values are wrapped in quotes
        // by ms.
        dkusermapdatafed.setMapPassword(encrypt(dkusermapdatafed.getMapPassword()));
        dkusermapdatafed.convertSQL();
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("='").append(dkusermapdatafed.getMapServerName()).append("')").toString();
        // Insert values: the upper-cased federated user, the server id found by server name, the
        // mapped user name and the encrypted password. A duplicate row comes back from execSQL as
        // usage error 2403.
        String sql = stringbuffer1.append("INSERT INTO  ").append("FAUSERMAP").append(" values (").append(ms(dkusermapdatafed.getFedUserName().toUpperCase())).append(",").append(subQuery).append(",").append(ms(dkusermapdatafed.getMapUserName())).append(",").append(ms(dkusermapdatafed.getMapPassword())).append(")").toString();
        releaseBuffer(stringbuffer1);
        releaseBuffer(stringbuffer);
        execSQL(sql);
        commit();
    }

    public void updateMapUser(DKUserMapDataFed dkusermapdatafed)
        throws DKException, Exception
    {
        // Same shape as addMapUser, but updates the mapped user name and password for the user and
        // server pair.
        dkusermapdatafed.setMapPassword(encrypt(dkusermapdatafed.getMapPassword()));
        dkusermapdatafed.convertSQL();
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer1.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("=").append(ms(dkusermapdatafed.getMapServerName())).append(")").toString();
        String sql = stringbuffer.append("update  ").append("FAUSERMAP").append(" set ").append("SRVUSERNAME").append(" =").append(ms(dkusermapdatafed.getMapUserName())).append(",").append("SRVUSERPW").append(" =").append(ms(dkusermapdatafed.getMapPassword())).append(" where ").append("USERID").append(" = ").append(ms(dkusermapdatafed.getFedUserName().toUpperCase())).append(" and ").append("SERVERID").append(" = ").append(subQuery).toString();
        releaseBuffer(stringbuffer);
        releaseBuffer(stringbuffer1);
        execSQL(sql);
        commit();
    }

    public void removeMapUser(String userId, String serverName)
        throws DKException, Exception
    {
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer1.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("='").append(quotedServerName).append("')").toString();
        // The row is identified by user id and by the server id found from the server name.
        String sql = stringbuffer.append("DELETE FROM  ").append("FAUSERMAP").append(" where ").append("USERID").append("=").append(ms(PSysAdminUtilFed.mq(userId))).append(" and ").append("SERVERID").append("=").append(subQuery).toString();
        releaseBuffer(stringbuffer);
        releaseBuffer(stringbuffer1);
        execSQL(sql);
        commit();
    }

    public void changeMapPassword(String serverName, String newPassword)
        throws DKException, Exception
    {
        String encryptedPassword = encrypt(newPassword);
        // Updates the current datastore user's encrypted password for one server.
        String currentUser = PSysAdminUtilFed.mq(_ds.userName());
        String quotedPassword = PSysAdminUtilFed.mq(encryptedPassword);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer1.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("='").append(quotedServerName).append("')").toString();
        String sql = stringbuffer.append("update ").append("FAUSERMAP").append(" set ").append("SRVUSERPW").append(" =").append(ms(quotedPassword)).append(" where ").append("USERID").append(" = ").append(ms(currentUser)).append(" and ").append("SERVERID").append(" = ").append(subQuery).toString();
        releaseBuffer(stringbuffer);
        releaseBuffer(stringbuffer1);
        execSQL(sql);
        commit();
    }

    public dkCollection listMapUsers()
        throws DKException, Exception
    {
        String currentUser = PSysAdminUtilFed.mq(_ds.userName());
        DKSequentialCollection dksequentialcollection = new DKSequentialCollection();
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer1.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FAUSERMAP").append(" where ").append("USERID").append(" = ").append(ms(currentUser.toUpperCase())).append(")").toString();
        String sql = stringbuffer.append("SELECT ").append("SERVERNAME").append(",").append("TYPE").append(",").append("SRVUSERNAME").append(",").append("SRVUSERPW").append(" FROM  ").append("FASERVERS").append(" A,  ").append("FAUSERMAP").append(" B where ").append("A").append(".").append("SERVERID").append(" in ").append(subQuery).append(" and ").append("USERID").append(" = ").append(ms(currentUser.toUpperCase())).append(" and ").append("B").append(".").append("SERVERID").append("=").append("A").append(".").append("SERVERID").toString();
        releaseBuffer(stringbuffer);
        releaseBuffer(stringbuffer1);
        dkResultSetCursor dkresultsetcursor = execSQL(sql);
        if(dkresultsetcursor != null)
        {
            while(dkresultsetcursor.isValid()) 
            {
                DKDDOBase dkddobase = (DKDDOBase)dkresultsetcursor.fetchNext();
                if(dkddobase != null)
                {
                    DKUserMapDataFed dkusermapdatafed = new DKUserMapDataFed();
                    dkusermapdatafed.setMapServerName((String)dkddobase.getData((short)1));
                    dkusermapdatafed.setMapServerType(convertServerType(((Short)dkddobase.getData((short)2)).shortValue()));
                    dkusermapdatafed.setMapUserName((String)dkddobase.getData((short)3));
                    // Unlike the per-user listing, stored passwords are decrypted and returned.
                    dkusermapdatafed.setMapPassword(decrypt((String)dkddobase.getData((short)4)));
                    dksequentialcollection.addElement(dkusermapdatafed);
                }
            }
            dkresultsetcursor.destroy();
            return dksequentialcollection;
        } else
        {
            return dksequentialcollection;
        }
    }

    public dkCollection listGroupMapping(String groupName)
        throws DKException, Exception
    {
        String quotedGroupName = PSysAdminUtilFed.mq(groupName);
        DKSequentialCollection dksequentialcollection = new DKSequentialCollection();
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer.append("(SELECT SERVERID from FAGROUPMAP where UGROUPID = ").append(ms(quotedGroupName)).append(")").toString();
        String sql = stringbuffer1.append("SELECT SERVERNAME, TYPE, SRVUSERNAME, SRVUSERPW from FASERVERS, FAGROUPMAP ").append(" where FASERVERS.SERVERID in ").append(subQuery).append(" and FAGROUPMAP.UGROUPID = ").append(ms(quotedGroupName)).append(" and FAGROUPMAP.SERVERID = FASERVERS.SERVERID").toString();
        releaseBuffer(stringbuffer1);
        releaseBuffer(stringbuffer);
        dkResultSetCursor dkresultsetcursor = execSQL(sql);
        if(dkresultsetcursor != null)
        {
            while(dkresultsetcursor.isValid()) 
            {
                DKDDOBase dkddobase = (DKDDOBase)dkresultsetcursor.fetchNext();
                if(dkddobase != null)
                {
                    DKGroupMapDataFed dkgroupmapdatafed = new DKGroupMapDataFed();
                    // The group name is taken from the argument, not from the row.
                    dkgroupmapdatafed.setGroupName(groupName);
                    dkgroupmapdatafed.setMapServerName((String)dkddobase.getData((short)1));
                    dkgroupmapdatafed.setMapServerType(convertServerType(((Short)dkddobase.getData((short)2)).shortValue()));
                    dkgroupmapdatafed.setMapUserName((String)dkddobase.getData((short)3));
                    dkgroupmapdatafed.setMapPassword(null);
                    dksequentialcollection.addElement(dkgroupmapdatafed);
                }
            }
            dkresultsetcursor.destroy();
            return dksequentialcollection;
        } else
        {
            return dksequentialcollection;
        }
    }

    public void addGroupMapping(DKGroupMapDataFed dkgroupmapdatafed)
        throws DKException, Exception
    {
        dkgroupmapdatafed.setMapPassword(encrypt(dkgroupmapdatafed.getMapPassword()));
        dkgroupmapdatafed.convertSQL();
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("='").append(dkgroupmapdatafed.getMapServerName()).append("')").toString();
        // Insert values: group name, server id found by name, mapped user name, encrypted
        // password.
        String sql = stringbuffer1.append("INSERT INTO  ").append("FAGROUPMAP").append(" values (").append(ms(dkgroupmapdatafed.getGroupName())).append(",").append(subQuery).append(",").append(ms(dkgroupmapdatafed.getMapUserName())).append(",").append(ms(dkgroupmapdatafed.getMapPassword())).append(")").toString();
        releaseBuffer(stringbuffer1);
        releaseBuffer(stringbuffer);
        execSQL(sql);
        commit();
    }

    public void updateGroupMapping(DKGroupMapDataFed dkgroupmapdatafed)
        throws DKException, Exception
    {
        dkgroupmapdatafed.setMapPassword(encrypt(dkgroupmapdatafed.getMapPassword()));
        dkgroupmapdatafed.convertSQL();
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("='").append(dkgroupmapdatafed.getMapServerName()).append("')").toString();
        String sql = stringbuffer1.append("update ").append("FAGROUPMAP").append(" set ").append("SRVUSERNAME").append(" =").append(ms(dkgroupmapdatafed.getMapUserName())).append(",").append("SRVUSERPW").append(" =").append(ms(dkgroupmapdatafed.getMapPassword())).append(" where ").append("UGROUPID").append(" = ").append(ms(dkgroupmapdatafed.getGroupName())).append(" and ").append("SERVERID").append(" = ").append(subQuery).toString();
        releaseBuffer(stringbuffer1);
        releaseBuffer(stringbuffer);
        execSQL(sql);
        commit();
    }

    public void removeGroupMapping(String groupName, String serverName)
        throws DKException, Exception
    {
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer1.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("='").append(quotedServerName).append("')").toString();
        String sql = stringbuffer.append("DELETE FROM  ").append("FAGROUPMAP").append(" where ").append("UGROUPID").append("=").append(ms(PSysAdminUtilFed.mq(groupName))).append(" and ").append("SERVERID").append("=").append(subQuery).toString();
        releaseBuffer(stringbuffer);
        releaseBuffer(stringbuffer1);
        execSQL(sql);
        commit();
    }

    public void addOwnMapUser(DKUserMapDataFed dkusermapdatafed)
        throws DKException, Exception
    {
        // The datastore user name is read but not used; the row is keyed on _userName instead.
        _ds.userName();
        dkusermapdatafed.setMapPassword(encrypt(dkusermapdatafed.getMapPassword()));
        dkusermapdatafed.convertSQL();
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("=").append(ms(dkusermapdatafed.getMapServerName())).append(")").toString();
        String sql = stringbuffer1.append("INSERT INTO  ").append("FAUSERMAP").append(" values (").append(ms(PSysAdminUtilFed.mq(_userName))).append(",").append(subQuery).append(",").append(ms(dkusermapdatafed.getMapUserName())).append(",").append(ms(dkusermapdatafed.getMapPassword())).append(")").toString();
        releaseBuffer(stringbuffer1);
        releaseBuffer(stringbuffer);
        execSQL(sql);
        commit();
    }

    public void updateOwnMapUser(DKUserMapDataFed dkusermapdatafed)
        throws DKException, Exception
    {
        _ds.userName();
        dkusermapdatafed.setMapPassword(encrypt(dkusermapdatafed.getMapPassword()));
        dkusermapdatafed.convertSQL();
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer1.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("=").append(ms(dkusermapdatafed.getMapServerName())).append(")").toString();
        String sql = stringbuffer.append("update ").append("FAUSERMAP").append(" set ").append("SRVUSERNAME").append(" =").append(ms(dkusermapdatafed.getMapUserName())).append(",").append("SRVUSERPW").append(" =").append(ms(dkusermapdatafed.getMapPassword())).append(" where ").append("USERID").append(" = ").append(ms(PSysAdminUtilFed.mq(_userName))).append(" and ").append("SERVERID").append(" = ").append(subQuery).toString();
        releaseBuffer(stringbuffer);
        releaseBuffer(stringbuffer1);
        execSQL(sql);
        commit();
    }

    public void changeMapPassword(String serverName, String oldPassword, String newPassword)
        throws DKException, Exception
    {
        String encryptedOld = encrypt(oldPassword);
        String encryptedNew = encrypt(newPassword);
        String currentUser = PSysAdminUtilFed.mq(_ds.userName());
        String quotedNew = PSysAdminUtilFed.mq(encryptedNew);
        String quotedOld = PSysAdminUtilFed.mq(encryptedOld);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer1.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("=").append(ms(quotedServerName)).append(")").toString();
        // The update also requires the stored encrypted password to equal the encrypted old one,
        // so a wrong old password matches no rows.
        String sql = stringbuffer.append("update ").append("FAUSERMAP").append(" set ").append("SRVUSERPW").append(" =").append(ms(quotedNew)).append(" where ").append("USERID").append(" = ").append(ms(currentUser)).append(" and ").append("SRVUSERPW").append(" = ").append(ms(quotedOld)).append(" and ").append("SERVERID").append(" = ").append(subQuery).toString();
        releaseBuffer(stringbuffer);
        releaseBuffer(stringbuffer1);
        execSQL(sql);
        commit();
    }

    public void removeMapUser(String serverName)
        throws DKException, Exception
    {
        String currentUser = PSysAdminUtilFed.mq(_ds.userName());
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        StringBuffer stringbuffer = getBuffer();
        StringBuffer stringbuffer1 = getBuffer();
        String subQuery = stringbuffer1.append("(SELECT ").append("SERVERID").append(" FROM  ").append("FASERVERS").append(" where ").append("SERVERNAME").append("=").append(ms(quotedServerName)).append(")").toString();
        // Deletes the current datastore user's mapping for one server.
        String sql = stringbuffer.append("DELETE FROM  ").append("FAUSERMAP").append(" where ").append("USERID").append("=").append(ms(currentUser)).append(" and ").append("SERVERID").append("=").append(subQuery).toString();
        releaseBuffer(stringbuffer);
        releaseBuffer(stringbuffer1);
        execSQL(sql);
        commit();
    }

    public void callByCS()
    {
        // Sets a flag that is never cleared here; see the field comment for its effect on writes.
        fCallByCS = true;
    }

    public void callByClient()
    {
        fCallByClient = true;
    }

    public void remoteCommit()
        throws DKException, Exception
    {
        // Commits and returns the connection the datastore hands out, for callers whose writes
        // skipped the commit.
        _ds.getConnection().commit();
        _ds.returnConnection();
    }

    public void remoteRollback()
        throws DKException, Exception
    {
        _ds.getConnection().rollback();
        _ds.returnConnection();
    }

    public boolean isWFAdmin(DKUserDataFed dkuserdatafed)
        throws DKException, Exception
    {
        PACLMgmtImpFed paclmgmtimpfed = (PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed");
        dkCollection privileges = null;
        String privSetName = dkuserdatafed.getPrivSetName();
        // Privileges are listed by set name when one is given, else by code, and a code below 1
        // means not an admin. The result is true when any privilege is named WFSuperWorkFlowPriv,
        // ignoring case.
        if(privSetName != null && privSetName.length() > 0)
            privileges = paclmgmtimpfed.listPrivInSet(privSetName);
        else
        {
            int privSetCode = (int)dkuserdatafed.getPrivSetCode();
            if(privSetCode < 1)
                return false;
            privileges = paclmgmtimpfed.listPrivInSet(privSetCode);
        }
        for(dkIterator dkiterator = privileges.createIterator(); dkiterator.more();)
        {
            DKPrivilegeFed dkprivilegefed = (DKPrivilegeFed)dkiterator.next();
            if(dkprivilegefed.getName().equalsIgnoreCase("WFSuperWorkFlowPriv"))
                return true;
        }

        return false;
    }

    public int getControlFlag()
        throws DKException, Exception
    {
        int controlFlag = 0;
        StringBuffer stringbuffer = getBuffer();
        String sql = stringbuffer.append("SELECT ").append("CONTROL").append(" From ").append("FAOPTIONS").toString();
        releaseBuffer(stringbuffer);
        // Uses the CONTROL value of the last row; gives 0 when the table has no row.
        Object row[] = getOneRow(sql);
        if(row != null)
            controlFlag = ((Integer)row[0]).intValue();
        return controlFlag;
    }

    public void updateControlFlag(int controlFlag)
        throws DKException, Exception
    {
        // Writes the whole value, replacing every bit.
        execSQL("update  " + "faoptions" + " set " + "control" + " = " + controlFlag);
        commit();
    }

    public void setUserMappingEnabled(boolean enabled)
        throws DKException, Exception
    {
        StringBuffer stringbuffer = getBuffer();
        String sql = stringbuffer.append("SELECT ").append("CONTROL").append(" FROM  ").append("FAOPTIONS").toString();
        releaseBuffer(stringbuffer);
        Object row[] = getOneRow(sql);
        if(row == null)
        {
            String msg = DKMessageFed.getMessage(2404);
            throw new DKException(msg, 2404);
        }
        int currentFlag = ((Integer)row[0]).intValue();
        int newFlag;
        // Bit 1 is set with | 1 and cleared with & -2, keeping the other bits. Example: 11 enabled
        // stays 11, and disabled becomes 10.
        if(enabled)
            newFlag = currentFlag | 1;
        else
            newFlag = currentFlag & -2;
        execSQL("UPDATE  " + "FAOPTIONS" + " set " + "CONTROL" + "=" + newFlag);
        commit();
    }

    public boolean isUserMappingEnabled()
        throws DKException, Exception
    {
        StringBuffer stringbuffer = getBuffer();
        String sql = stringbuffer.append("SELECT ").append("CONTROL").append(" FROM  ").append("FAOPTIONS").toString();
        releaseBuffer(stringbuffer);
        Object row[] = getOneRow(sql);
        if(row == null)
        {
            String msg = DKMessageFed.getMessage(2404);
            throw new DKException(msg, 2404);
        }
        int controlFlag = ((Integer)row[0]).intValue();
        // Enabled when bit 1 of CONTROL is set; with no row, 2404 is thrown.
        if((controlFlag & 1) > 0)
            return true;
        else
            return false;
    }

    public void setGroupMappingEnabled(boolean enabled)
        throws DKException, Exception
    {
        StringBuffer stringbuffer = getBuffer();
        String sql = stringbuffer.append("SELECT ").append("CONTROL").append(" FROM  ").append("FAOPTIONS").toString();
        releaseBuffer(stringbuffer);
        Object row[] = getOneRow(sql);
        if(row == null)
        {
            String msg = DKMessageFed.getMessage(2404);
            throw new DKException(msg, 2404);
        }
        int currentFlag = ((Integer)row[0]).intValue();
        int newFlag;
        // Bit 8 is set with | 8 and cleared with & -9. Example: 11 disabled becomes 3, and 3
        // enabled becomes 11.
        if(enabled)
            newFlag = currentFlag | 8;
        else
            newFlag = currentFlag & -9;
        execSQL("UPDATE  " + "FAOPTIONS" + " set " + "CONTROL" + "=" + newFlag);
        commit();
    }

    public boolean isGroupMappingEnabled()
        throws DKException, Exception
    {
        StringBuffer stringbuffer = getBuffer();
        String sql = stringbuffer.append("SELECT ").append("CONTROL").append(" FROM  ").append("FAOPTIONS").toString();
        releaseBuffer(stringbuffer);
        Object row[] = getOneRow(sql);
        if(row == null)
        {
            String msg = DKMessageFed.getMessage(2404);
            throw new DKException(msg, 2404);
        }
        int controlFlag = ((Integer)row[0]).intValue();
        if((controlFlag & 8) > 0)
            return true;
        else
            return false;
    }

    private void releaseBuffer(StringBuffer stringbuffer)
    {
        // The buffer is cleared before it goes back into the pool, so every getBuffer starts
        // empty.
        int length = stringbuffer.length();
        if(length > 0)
            stringbuffer.delete(0, length);
        _bufferTable.addElement(stringbuffer);
    }

    private StringBuffer getBuffer()
    {
        StringBuffer stringbuffer = null;
        int size = _bufferTable.size();
        // Takes from the end of the pool; an empty pool makes a new buffer with capacity 1024.
        if(size > 0)
        {
            stringbuffer = (StringBuffer)_bufferTable.elementAt(size - 1);
            _bufferTable.removeElementAt(size - 1);
        }
        if(stringbuffer == null)
            stringbuffer = new StringBuffer(1024);
        return stringbuffer;
    }

    dkResultSetCursor execSQL(String sql)
        throws DKException, Exception
    {
        try
        {
            // Statement type 4 is used for all SQL here. On any failure the JDBC datastore is
            // rolled back before rethrowing, and SQL code 803 becomes DKUsageError 2403.
            return _dsJDBC.execute(sql, (short)4, null);
        }
        catch(DKException dkexception)
        {
            rollback();
            int sqlCode = getSQLCode(dkexception);
            if(sqlCode == 803)
                throw new DKUsageError(DKMessageFed.getMessage(2403), 2403, sqlCode);
            else
                throw (Exception)dkexception;
        }
        catch(Exception exception)
        {
            rollback();
            throw exception;
        }
    }

    Object[] getOneRow(String sql)
        throws DKException, Exception
    {
        Object row[] = null;
        dkResultSetCursor dkresultsetcursor = execSQL(sql);
        if(dkresultsetcursor != null)
        {
            // All rows are read and the last one is kept; columns are fetched starting at 1. No
            // row or no cursor gives null.
            while(dkresultsetcursor.isValid()) 
            {
                DKDDOBase dkddobase = (DKDDOBase)dkresultsetcursor.fetchNext();
                if(dkddobase != null)
                {
                    short dataCount = dkddobase.dataCount();
                    row = new Object[dataCount];
                    for(int index = 0; index < dataCount; index++)
                        row[index] = dkddobase.getData((short)(index + 1));

                }
            }
            dkresultsetcursor.destroy();
            return row;
        } else
        {
            return row;
        }
    }

    String ms(String value)
    {
        // Null stays null, and appending it to a StringBuffer writes the text null.
        if(value == null)
            return null;
        else
            return "'" + value + "'";
    }

    int getSQLCode(DKException dkexception)
    {
        int sqlCode = 0;
        String message = dkexception.getMessage();
        // Looks for SQL at or after index 30 and reads the four characters that follow. Example:
        // ...SQL0803N... gives 0803, parsed as 803. No match or text that does not parse gives 0.
        int position = message.indexOf("SQL", 30);
        if(position == -1)
            return sqlCode;
        String code = message.substring(position + 3, position + 7);
        try
        {
            sqlCode = new Integer(code).intValue();
        }
        catch(NumberFormatException numberformatexception) { }
        return sqlCode;
    }

    void commit()
        throws DKException, Exception
    {
        _dsJDBC.commit();
    }

    void rollback()
        throws DKException, Exception
    {
        _dsJDBC.rollback();
    }

    String convertServerType(int serverType)
        throws DKException, Exception
    {
        StringBuffer stringbuffer = getBuffer();
        String sql = stringbuffer.append("SELECT * FROM  ").append("FASERVERTYPES").append(" where ").append("SERVERTYPE").append("=").append(serverType).toString();
        releaseBuffer(stringbuffer);
        Object row[] = getOneRow(sql);
        if(row == null)
        {
            String msg = DKMessageFed.getMessage(2414);
            throw new DKException(msg, 2414);
        } else
        {
            // Column 3 of FASERVERTYPES is returned as the type name; no row throws 2414.
            return (String)row[2];
        }
    }

    int convertServerType(String datastoreType)
        throws DKException, Exception
    {
        String quotedType = PSysAdminUtilFed.mq(datastoreType);
        StringBuffer stringbuffer = getBuffer();
        String sql = stringbuffer.append("SELECT * FROM  ").append("FASERVERTYPES").append(" where ").append("DATASTTYPE").append("=").append(ms(quotedType)).toString();
        releaseBuffer(stringbuffer);
        Object row[] = getOneRow(sql);
        if(row == null)
        {
            String msg = DKMessageFed.getMessage(2414);
            throw new DKException(msg, 2414);
        } else
        {
            // Column 1 holds the numeric type as a Short; no row throws 2414.
            return ((Short)row[0]).intValue();
        }
    }

    public synchronized String encrypt(String value)
    {
        // A new PEnDeCrypt is created for each call, and the method is synchronized on this
        // object.
        return new PEnDeCrypt().encrypt(value);
    }

    private synchronized String decrypt(String value)
    {
        return new PEnDeCrypt().decrypt(value);
    }

    class PParsedFDLRoleData
    {

        /**
         * The Hashtable gives name lookup and the Vector keeps the names in the order they were
         * parsed.
         */
        private Hashtable roles;
        private Vector roleNames;
        private Hashtable personsRoles;

        PParsedFDLRoleData()
        {
            roles = null;
            roleNames = null;
            personsRoles = null;
            roles = new Hashtable();
            roleNames = new Vector();
        }

        void addRole(String roleName)
        {
            // A repeated role name keeps one map entry but appears twice in the list.
            roles.put(roleName, roleName);
            roleNames.addElement(roleName);
        }

        boolean doesRoleExist(String roleName)
        {
            if((String)roles.get(roleName) == null)
                return false;
            else
                return true;
        }

        Vector getRoles()
        {
            return roleNames;
        }
    }

    class PParsedFDLPersonData
    {

        private Hashtable persons;
        private Vector personNames;

        PParsedFDLPersonData()
        {
            persons = null;
            personNames = null;
            persons = new Hashtable();
            personNames = new Vector();
        }

        void addPerson(String personName, String adminFlag)
        {
            // The only caller in this class passes N, so isPersonAdministrator returns false for
            // every parsed person.
            persons.put(personName, adminFlag);
            personNames.addElement(personName);
        }

        boolean doesPersonExist(String personName)
        {
            if((String)persons.get(personName) == null)
                return false;
            else
                return true;
        }

        boolean isPersonAdministrator(String personName)
        {
            String adminFlag = (String)persons.get(personName);
            if(adminFlag == null)
                return false;
            if(adminFlag.equals("Y"))
                return true;
            else
                return false;
        }

        Vector getPersons()
        {
            return personNames;
        }
    }

}
