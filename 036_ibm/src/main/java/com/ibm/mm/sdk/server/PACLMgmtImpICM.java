/*
 * Manages privileges, privilege sets, privilege groups and access control lists by calling named
 * stored procedures through the datastore's JDBC connection, each call inside an implicit
 * transaction. Public methods resolve names to IDs, diff requested lists against database
 * contents, and delegate to private define and listOrRetrieve helpers whose short mode codes
 * choose both the procedure mode and the shape of the result. Privilege data can be held in shared
 * Hashtables and a name/code vector, and ACLs in htACL. checkCached loads the caching flags from
 * datastore options before many lookups, and the mutating methods that touch a cache patch it
 * after their database write.
 */
package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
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

import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDefICM;
import java.util.HashMap;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import java.util.Collection;
import java.util.Iterator;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
public class PACLMgmtImpICM
    implements PACLMgmtICM, DKConstantICM, DKMessageIdICM
{

  // member data
  private DKDatastoreICM   _ds            = null;
  /**
   * Name returned by getName and replaceable through setName; the constructor assigns the same
   * value again.
   */
  private String           _extName        = "PACLMgmtImpICM";
  /**
   * Connection handle taken from the datastore's DSICM handle; it supplies the language code sent
   * to the stored procedures and is passed to every PSpParmICM built here.
   */
  private PConnectHandleICM      _icmHandle=null;
  /**
   * Built while _ds is still null, because field initializers run before the constructor body; the
   * constructor replaces it once _ds has been set.
   */
  private dkLog            logger         = new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();
  /**
   * Last JDBC connection fetched from the datastore; each stored-procedure helper overwrites it
   * just before preparing its call, so no value is carried between calls.
   */
  private Connection       con            = null;
  /**
   * Set from isOracleDB() in each add and update method; when it is true, an empty or null
   * description is replaced by the object's name before it is written.
   */
  private boolean          oracleDB       = false;
  /**
   * Helper the constructor uses to test the version reported by isLSVersionEqualtoOrAbove.
   */
  private PLSUtilICM             LSUtil;

  /**
   * Cache of privilege sets keyed by trimmed set name. listOrRetrievePrivilegeSets action 1 fills
   * it, and the privilege-set methods patch it when _privSetCached is true. Callers that test
   * size() == 0 treat an empty table as not loaded.
   */
  public Hashtable htPrivSet = null;
  public Hashtable htPrivilegeIds = null; // contains privilege definitions - PrivID as key and DKPrivilegeICM as data
  public Hashtable htPrivilegeNameToId = null; // contains privilege names - PrivName as key and PrivID as data

  /**
   * True when isLSVersionEqualtoOrAbove reports at least 8.2.0.306. It selects result-set handling
   * in the list helpers, for example whether rows with set ID 0 are skipped and whether an ACL
   * code is sent for listType 5.
   */
  private boolean lsVerQualifies = false;
  private boolean lsVer83OrHigher = false;

  /**
   * Whether privilege data is served from the Hashtables; it starts true and each checkCached call
   * reassigns it.
   */
  public boolean _privSetCached = true;

  // CTOR
  public PACLMgmtImpICM(dkDatastore ds)
    throws Exception
  {
    // The cast requires an ICM datastore; any other dkDatastore fails here with a
    // ClassCastException that this constructor does not catch.
    _ds = (DKDatastoreICM) ds;
    logger = new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();

    // A DKException from handle() passes through unchanged; anything else is logged and rethrown
    // as a DKException carrying its message.
    try {
      _icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
    }
    catch(DKException ex) {
      throw ex;
    }
    catch(Exception ex) {
      logger.error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException(ex.getMessage());
    }

    _extName = "PACLMgmtImpICM";

    LSUtil = new PLSUtilICM(_ds);

    // checking LS version
    new DKDDO();
    // Both version flags are assigned only here, so they describe the server as it was when this
    // manager was built.
    lsVerQualifies = LSUtil.isLSVersionEqualtoOrAbove(null, 8, 2, 0, 306);
    lsVer83OrHigher = LSUtil.isLSVersionEqualtoOrAbove(null, 8, 3, 0, 0);
    // Loads the caching flags now, so a bad caching option makes construction fail with
    // DKUsageError.
    checkCached();

  }

  public String getName()
    throws Exception
  {
    return _extName;
  }

  public void setName(String newName)
    throws Exception
  {
    _extName = newName;
  }

  /**
   * Returns every privilege except the entry with ID 0. Without the cache this is a direct
   * action-1 query. With it, the set cache is loaded first, which can build htPrivilegeIds as a
   * side effect, and the privileges then come either from a fresh setPrivilegeHashtable call or
   * from the htPrivilegeIds values in Hashtable order.
   */
  public dkCollection listPrivileges()
    throws DKException, Exception
  {
    dkCollection privileges = new DKSequentialCollection();

    checkCached();
    if( !_privSetCached ) {
        privileges = (DKSequentialCollection)listOrRetrievePrivileges("", 
                                                                 (short) 1,
                                                                 -1L, 0);
    }
    else {

        // Loading the privilege sets first lets setPrivSetHashtable fill htPrivilegeIds when that
        // map is empty, so the test below normally finds it filled.
        if (htPrivSet == null || htPrivSet.size() == 0)
            listPrivilegeSets();

        // Reached with an empty privilege map only if loading the sets did not fill it;
        // setPrivilegeHashtable then queries the database, rebuilds both privilege maps and
        // returns the collection it stored.
        if (htPrivSet != null && (htPrivilegeIds == null || htPrivilegeIds.size() == 0))
            privileges = setPrivilegeHashtable();
        else {
            Enumeration privKeys = htPrivilegeIds.elements();
            while (privKeys.hasMoreElements()) {
                privileges.addElement((DKPrivilegeICM)privKeys.nextElement());
            }
        }
    }

    return privileges;
  }

  /**
   * Returns privilege names, or null when there are none. The uncached branch asks the stored
   * procedure for names only (action 2). The cached branch builds the two privilege maps if needed
   * and reads the names from htPrivilegeIds, so their order follows the Hashtable and not the
   * database.
   */
  public String[] listPrivilegeNames()
    throws DKException, Exception
  {
    DKSequentialCollection privilegeNames = null;

    checkCached();
    if (!_privSetCached) {
        // Action 2 already leaves out the ID 0 entry, so the array length equals the number of
        // real privileges.
        privilegeNames = (DKSequentialCollection)listOrRetrievePrivileges("", (short) 2, -1L, 0);
        if (privilegeNames.cardinality() == 0)
            return null;

        String[] retval = new String[privilegeNames.cardinality()];

        dkIterator iter = privilegeNames.createIterator();
        int i = 0;
        while (iter.more()) {
            retval[i] = (String)iter.next();
            i = i + 1;
        }
        return retval;
    }
    else {

        if (htPrivSet == null || htPrivSet.size() == 0)
            listPrivilegeSets();

        // this will set up the cache if it hasn't already been set up for the priv ids
        if (htPrivSet != null && (htPrivilegeIds == null || htPrivilegeIds.size() == 0)) {
            // Builds both maps from one action-1 query, ID to privilege and name to ID. A null
            // result returns null before any entry is added, which leaves both maps empty.
            DKSequentialCollection privs = (DKSequentialCollection)listOrRetrievePrivileges("", (short) 1, -1L, 0);
            htPrivilegeIds = new Hashtable();
            htPrivilegeNameToId = new Hashtable();

            if (privs == null)
                return null;

            dkIterator iter = privs.createIterator();
            while(iter.more()) {
                DKPrivilegeICM p = (DKPrivilegeICM)iter.next();
                Long privId = new Long(p.getID());
                htPrivilegeIds.put(privId, p);
                htPrivilegeNameToId.put(p.getName(), privId);
            }
        }

        int cnt = htPrivilegeIds.size();
        if (cnt == 0)
            return null;

        String[] retval = new String[cnt];
        Enumeration privKeys = htPrivilegeIds.elements();
        int i = 0;
        while (privKeys.hasMoreElements()) {
            DKPrivilegeICM curPrivID = (DKPrivilegeICM)privKeys.nextElement();
            retval[i] = curPrivID.getName();
            i = i + 1;
        }
        return retval;
    }
  }

  /**
   * Creates the privilege in the database and returns the new ID, which is also stored into priv.
   * If the cache is empty it is rebuilt from the database, which already includes the new row;
   * otherwise the new privilege object itself is added under its ID and name.
   */
  public long addPrivilege(DKPrivilegeICM priv)
    throws DKAlreadyExistException, DKException, Exception
  {
    // isOracleDB() is queried on every call; when it is true, a null or empty description is
    // replaced by the name before the insert.
    oracleDB=isOracleDB(); 
    if (oracleDB){
      String newDesc;
      newDesc=priv.getDescription();
      if (newDesc==null || newDesc.equals(""))
         priv.setDescription(priv.getName());
    }
    long id = -1L;

    checkCached();
    // Option 1 ignores any ID already set on priv and sends 0, so the ID returned here is the one
    // the stored procedure assigned.
    id = definePrivilege(priv, (short) 1);
    priv.setID(id);

    // The caches are touched only after the insert succeeded; a DKException from definePrivilege
    // leaves every map as it was.
    if (_privSetCached) {
        if (htPrivSet == null || htPrivSet.size() == 0)
            listPrivilegeSets();

        // this will set up the cache if it hasn't already been set up for the priv ids
        if (htPrivSet != null && (htPrivilegeIds == null || htPrivilegeIds.size() == 0)) {
            DKSequentialCollection privs = (DKSequentialCollection)listOrRetrievePrivileges("", (short) 1, -1L, 0);
            htPrivilegeIds = new Hashtable();
            htPrivilegeNameToId = new Hashtable();
            if (privs == null)
                return id;

            dkIterator iter = privs.createIterator();
            while(iter.more()) {
                DKPrivilegeICM p = (DKPrivilegeICM)iter.next();
                Long privId = new Long(p.getID());
                htPrivilegeIds.put(privId, p);
                htPrivilegeNameToId.put(p.getName(), privId);
            }
        }


        // The size() > 0 test keeps an empty map empty, so callers that treat an empty map as not
        // loaded still reload everything. When the map was just rebuilt it already holds the new
        // ID if the query returned it, and nothing is put.
        if (htPrivilegeIds != null && !htPrivilegeIds.containsKey(new Long(id)) && htPrivilegeIds.size() > 0) {
            htPrivilegeIds.put(new Long(id), priv);
            htPrivilegeNameToId.put(priv.getName(), new Long(id));
        }
    }

    return id;
  }

  /**
   * Deletes a privilege by ID, or by name when its ID is negative, then drops it from both
   * privilege maps. definePrivilege refuses IDs below 300 before any database call.
   */
  public void delPrivilege(DKPrivilegeICM priv)
    throws DKNotExistException, DKException, Exception
  {
    long id = -1L;
    // The ID used for the cache is the one the stored procedure returns in its in/out parameter,
    // so a privilege passed with ID -1 is still found in the ID map.
    id = definePrivilege(priv, (short) 3);

    checkCached();
    if (_privSetCached) {
        // remove privilege id from the cache
        if (htPrivilegeNameToId != null && htPrivilegeNameToId.size() != 0 && 
            htPrivilegeIds != null && htPrivilegeIds.containsKey(new Long(id)))
            htPrivilegeNameToId.remove(priv.getName());

        // The ID entry is removed after the name entry because the name removal above only happens
        // while the ID is still in htPrivilegeIds; reversing the two steps would leave the name
        // mapping behind.
        if (htPrivilegeIds != null && htPrivilegeIds.size() != 0 && htPrivilegeIds.containsKey(new Long(id)))
            htPrivilegeIds.remove(new Long(id));
    }
  }

  /**
   * Writes a privilege's name and description under its ID, resolving the ID from the name first
   * when it is -1, then replaces the cached object only when its ID was already cached.
   */
  public void updatePrivilege(DKPrivilegeICM priv)
    throws DKAlreadyExistException, DKException, Exception
  {
    oracleDB=isOracleDB(); 
    if (oracleDB){
      String newDesc;
      newDesc=priv.getDescription();
      if (newDesc==null || newDesc.equals(""))
         priv.setDescription(priv.getName());
    }
    // An ID of -1 is resolved through retrieveID with class 10, which runs
    // listOrRetrievePrivileges action 9 and compares trimmed names; no match throws
    // DKNotExistException 3786.
    if (priv.getID() == -1L) {
        long id = retrieveID((short) 10,priv.getName());
        if (id == -1L) {
            String tmp = PUtilICM.makeErrorMsg(3786, priv.getName());
            throw new DKNotExistException(tmp, 3786);
        }
        priv.setID(id);
    }

    // Option 2 sends the resolved ID, name and description; the returned ID is not used because
    // priv already carries it.
    definePrivilege(priv, (short) 2);

    // update the privilege entry in the list for the id
    long id = priv.getID();
    // Reads _privSetCached as the last checkCached call left it, since this method does not call
    // checkCached itself.
    if (_privSetCached) {
        if (htPrivilegeIds != null && htPrivilegeIds.size() != 0 && htPrivilegeIds.containsKey(new Long(id)))
            htPrivilegeIds.put(new Long(id), priv);
    }
  }

  /**
   * Returns the privilege with the given name, or null when the database has none. With caching, a
   * known name is served from htPrivilegeIds and fetched by ID when the object is missing there. A
   * name that is not in the map is queried directly and the result is not cached.
   */
  public DKPrivilegeICM retrievePrivilege(String privName)
    throws DKNotExistException, DKException, Exception
  {
    DKPrivilegeICM privilege = null;

    checkCached();
    if (!_privSetCached) {
        privilege = (DKPrivilegeICM)listOrRetrievePrivileges(privName, (short) 6,
                                                         -1L, 0);
    }
    else {
        if (htPrivSet == null || htPrivSet.size() == 0)
            listPrivilegeSets();

        // A mapped ID of -1 is treated as a placeholder: the privilege is fetched by name (action
        // 6) and both maps are updated with its real ID.
        if (htPrivilegeIds != null && htPrivilegeNameToId != null && htPrivilegeNameToId.containsKey(privName)) {
            Long id = (Long)htPrivilegeNameToId.get(privName);
            if (id.longValue() == -1L) {
                privilege = (DKPrivilegeICM)listOrRetrievePrivileges(privName, (short) 6,
                                                                     -1L, 0);
                htPrivilegeNameToId.put(privName, new Long(privilege.getID()));
                htPrivilegeIds.put(new Long(privilege.getID()), privilege);
            }
            else {
                privilege = (DKPrivilegeICM)htPrivilegeIds.get(id);
                // The name is known but its ID has no object, so action 7 fetches it by ID and the
                // result is cached under the ID it reports.
                if (privilege == null) {
                    privilege = (DKPrivilegeICM)listOrRetrievePrivileges("", (short) 7,
                                                                         id.longValue(),
                                                                         0);
                    htPrivilegeIds.put(new Long(privilege.getID()), privilege);
                }
            }
        }
        else {
            privilege = (DKPrivilegeICM)listOrRetrievePrivileges(privName, (short) 6,
                                                             -1L, 0);
        }
    }

    return privilege;

  }

  /**
   * Returns the privilege with the given ID. With caching, an ID present in htPrivilegeIds is
   * served from the map and its name mapping is restored if missing; an ID that is not there is
   * fetched with action 7 and not cached.
   */
  public DKPrivilegeICM retrievePrivilege(long privID)
    throws DKNotExistException, DKException, Exception
  {
    DKPrivilegeICM privilege = null;

    checkCached();
    if (!_privSetCached) {
        privilege = (DKPrivilegeICM)listOrRetrievePrivileges("", (short) 7,
                                                         privID, 0);
    }
    else {
        if (htPrivSet == null || htPrivSet.size() == 0)
            listPrivilegeSets();

        // The size() != 0 test sends every lookup to the database while the map is empty instead
        // of seeding it with single entries.
        if (htPrivilegeIds != null && htPrivilegeIds.size() != 0 && htPrivilegeIds.containsKey(new Long(privID))) {
            privilege = (DKPrivilegeICM)htPrivilegeIds.get(new Long(privID));
            if (privilege == null) {
                privilege = (DKPrivilegeICM)listOrRetrievePrivileges("", (short) 7,
                                                                     privID, 0);
                htPrivilegeIds.put(new Long(privID), privilege);
            }

            // update the name to id mapping in the event something is out of synch
            if (htPrivilegeNameToId != null && !htPrivilegeNameToId.containsKey(privilege.getName()))
                htPrivilegeNameToId.put(privilege.getName(), new Long(privilege.getID()));
        }
        else {
            privilege = (DKPrivilegeICM)listOrRetrievePrivileges("", (short) 7,
                                                             privID, 0);
        }
    }

    return privilege;

  }

  // option: 1 = add, 2 = update, 3 = delete
  private long definePrivilege(DKPrivilegeICM priv,
                                short      option)
    throws DKException, Exception
  {
    // Runs ICMDEFINEPRIVILEGE and returns the ID from the in/out parameter. Codes 7010 and 7027
    // become DKAlreadyExistException 3790; 7023, 7051 and 7052 become 3795, 3776 and 3777. Any
    // other failure gets a message chosen by option: 3744 add, 3746 update, 3745 delete.
    long id = priv.getID();
    String lc = _icmHandle.languageCode();
    String   privName   = priv.getName();
    String   privDesc   = priv.getDescription();

    CallableStatement callstmt = null;
    logger.trace("+ definePrivilege");

    // Example: adding a privilege whose object still carries ID 1234 sends 0, and the ID the
    // stored procedure assigns is returned instead.
    if (option == 1) {
        id = 0;
    }
    else if (option == 3 || option == 2) {
        if (id < 0) {
            id = retrieveID((short) 10, priv.getName());
            if (id == -1L) {
                String tmp = PUtilICM.makeErrorMsg(3786, priv.getName());
                throw new DKNotExistException(tmp, 3786);
            }
        }
        // Example: deleting a privilege with ID 150 throws 3776 here without reaching the
        // database, while ID 300 goes on to the stored procedure.
        if (id < 300 && option == 3) {  // predefined privileges can't be deleted
            String tmp = PUtilICM.makeErrorMsg(3776, priv.getName());
            throw new DKException(tmp, 3776);
        }
    }

    int rc = 0;

    PTxManagerICM txManager = _ds.txManager();

    try {
        // The commit comes only after the return code has been checked and the out parameter read.
        // Any exception closes the statement and rolls back; a DKException is rethrown as it is,
        // anything else is logged and wrapped.
        txManager.startImplicitTx();
        con = (Connection)_ds.handle("ICM").handle();

        callstmt = ((PConnectionICM) con).prepareCallByName ("ICMDEFINEPRIVILEGE", 
                                                        PDBCallSpecICM.callSpec);

        // Passed to _ds.callSP, then asked for returnCode() and getState() to decide whether the
        // call succeeded.
        PSpParmICM parm = new PSpParmICM(callstmt, _icmHandle, false);

        // Parameter 14 is both input and output: the ID goes in, and the stored procedure's ID is
        // read back from it after the call. The (int) cast keeps only the low 32 bits of a long
        // ID.
        callstmt.registerOutParameter(14, Types.INTEGER);
        callstmt.setShort(10, option);
        callstmt.setString(11, lc);
        callstmt.setString(12, privName);
        callstmt.setString(13, privDesc);
        callstmt.setInt(14, (int)id);

        _ds.callSP(parm);
        // With the options 1 to 3 that the callers use, every non-zero return code ends in an
        // exception before the out parameter is read.
        rc = parm.returnCode();
        if(0 != rc)
        {
            String state = parm.getState();

            if ( (rc == 7010) || (rc == 7027)) {
                String tempStr = DKMessageICM.getMessage(3790,rc);
                throw new DKAlreadyExistException(tempStr, 3790,state,rc);
            }
            else if (rc == 7023) {
                String tempStr = DKMessageICM.getMessage(3795,rc);
                throw new DKException(tempStr, 3795,state,rc);
            }
            else if (rc == 7051) {
                String tempStr = DKMessageICM.getMessage(3776,rc);
                throw new DKException(tempStr, 3776,state,rc);
            }
            else if (rc == 7052) {
                String tempStr = DKMessageICM.getMessage(3777,rc);
                throw new DKException(tempStr, 3777,state,rc);
            }
            else if (option == 1) {
                String tempStr = DKMessageICM.getMessage(3744, rc);
                throw new DKException(tempStr, 3744,state,rc);
            }
            else if (option == 2) {
                String tempStr = DKMessageICM.getMessage(3746,rc);
                throw new DKException(tempStr, 3746,state,rc);
            }
            else if (option == 3) {
                String tempStr = DKMessageICM.getMessage(3745,rc);
                throw new DKException(tempStr, 3745,state,rc);
            }
        }
        id = callstmt.getInt(14);
        // On success the statement is closed before the commit; on failure the catch block closes
        // it.
        closeStatement(callstmt);
        txManager.commitImplicitTx();
    } catch (Exception ex) {
        closeStatement(callstmt);
        txManager.rollbackImplicitTx();
        if (ex instanceof DKException) {
            throw ex;
        }
        logger.error(PDKLogUtil.format_msg_exception(ex));
        throw new DKException(ex.getMessage());
    }

    logger.trace("- definePrivilege");
    return id;
  }

  /**
   * Calls ICMLISTPRIVILEGE with access, the ID (sent as the user-or-group parameter) and the
   * language code, then shapes the rows by option: 1 privilege objects, 2 names, 9 ID by name, 6
   * object by name, 7 object by ID, 8 NLS keyword entries, 10 name. Rows carry ID, name and
   * description in columns 1 to 3.
   */
  private Object listOrRetrievePrivileges(String privName,
                                          short  option,
                                          long   userOrGroupID,
                                          int    access)
    throws DKException, Exception
  {
    String lc = _icmHandle.languageCode();

    CallableStatement callstmt = null;
    ResultSet rs1 = null;
    logger.trace("+ listOrRetrievePrivileges");
    Object retval = null;

    PTxManagerICM txManager = _ds.txManager();

    try {
        txManager.startImplicitTx();
        con = (Connection)_ds.handle("ICM").handle();

        callstmt = ((PConnectionICM) con).prepareCallByName ("ICMLISTPRIVILEGE", 
                                                          PDBCallSpecICM.callSpec);

        PSpParmICM parm = new PSpParmICM(callstmt, _icmHandle, false);
        callstmt.setInt(10, access);
        // The long is narrowed with (int); callers pass -1 to list everything and a privilege ID
        // for options 7 and 10.
        callstmt.setInt(11, (int)userOrGroupID);
        callstmt.setString(12, lc);

        // callSP reports whether a result set is available; without one, every option returns
        // null.
        boolean rs = _ds.callSP(parm);
        int rc = parm.returnCode();
        if(0 != rc)
        {
            String state = parm.getState();

            String tempStr = DKMessageICM.getMessage( 3768,rc);
            throw new DKException( tempStr, 3768,state,rc);
        }

        rs1 = null;
        dkCollection dkColl = null;
        DKPrivilegeICM privilege = null;
        DKNLSKeywordDefICM tempNlsObject = null;
        if (rs) {
            rs1 = callstmt.getResultSet();
            switch (option) {
                // Rows with ID 0 are left out of the option 1 and option 2 listings, but not out
                // of options 6, 8 and 9.
                case 1: // list privileges
                    dkColl = new DKSequentialCollection();
                    while (rs1.next()) {
                        int tempInt = rs1.getInt(1);
                        if (tempInt == 0) {
                            // skip the entry with ID 0
                            continue;
                        }
                        privilege = new DKPrivilegeICM(_ds);
                        privilege.setName(rs1.getString(2));
                        privilege.setDescription(rs1.getString(3));
                        privilege.setID(rs1.getInt(1));
                        dkColl.addElement(privilege);
                    }
                    retval = dkColl;
                    closeStatementAndResultSet(callstmt, rs1); 
                    txManager.commitImplicitTx();
                    return retval;
                case 2: // list privilege names
                    dkCollection dkCollNames = new DKSequentialCollection();
                    while (rs1.next()) {
                        int tempInt = rs1.getInt(1);
                        if (tempInt == 0) {
                            // skip the entry with ID 0
                            continue;
                        }
                        dkCollNames.addElement(rs1.getString(2));
                    }
                    retval = dkCollNames;
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    return retval;
                // Names are trimmed before being compared with privName, which is not trimmed.
                // Example: rows (5, Read) and (6, Write) with privName Write give Integer 6; no
                // match gives Integer -1.
                case 9: // retrieve privilege ID by name
                    int privID = -1;
                    while (rs1.next()) {
                        if (rs1.getString(2).trim().equals(privName)) {
                            privID = rs1.getInt(1);
                            break;
                        }
                    }
                    retval = new Integer(privID);
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    return retval;
                // Only the first row whose trimmed name matches is kept, and the object's name is
                // taken untrimmed from the row; no match returns null.
                case 6: // retrieve privilege by name
                    while (rs1.next()) {
                        if (rs1.getString(2).trim().equals(privName)) {
                            privilege = new DKPrivilegeICM(_ds);
                            privilege.setName(rs1.getString(2));
                            privilege.setDescription(rs1.getString(3));
                            privilege.setID(rs1.getInt(1));
                            break;
                        }
                    }
                    retval = privilege;
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    return retval;
                // Every row overwrites the previous object, so if several rows come back the last
                // one is returned; no rows give null.
                case 7: // retrieve privilege by ID
                    while (rs1.next()) {
                        privilege = new DKPrivilegeICM(_ds);
                        privilege.setName(rs1.getString(2));
                        privilege.setDescription(rs1.getString(3));
                        privilege.setID(rs1.getInt(1));
                    }
                    retval = privilege;
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    return retval;
                case 8: // list all privileges as NLS keyword definitions
                    Vector tmpV = new Vector();
                    while (rs1.next()) {
                        // fetch from rs1
                        tempNlsObject = new DKNLSKeywordDefICM(_ds);

                        tempNlsObject.setName(rs1.getString(2));
                        tempNlsObject.setDescription(rs1.getString(3));
                        tempNlsObject.setCode(rs1.getInt(1));
                        tmpV.addElement(tempNlsObject);
                    }
                    retval = tmpV;
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    return retval;
                // Only the first row is read; its name is returned untrimmed, or null for an empty
                // result.
                case 10: // retrieve privilege name by ID
                    String priv = null;
                    if (rs1.next()) {
                        priv = rs1.getString(2);
                    } 
                    retval = priv;
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    return retval;
                // Unhandled options leave the switch after committing, and the method returns
                // null.
                default:
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    break;
            }
        }
        else {
            closeStatementAndResultSet(callstmt, rs1);
            txManager.commitImplicitTx();
        }
    }
    catch (Exception ex) {
        closeStatementAndResultSet(callstmt, rs1);
        txManager.commitImplicitTx();
        if (ex instanceof DKException) {
            throw ex;
        }
        logger.error(PDKLogUtil.format_msg_exception(ex));
        throw new DKException(ex.getMessage());
    }
    logger.trace("- listOrRetrievePrivileges");

    return retval;
  }

  /**
   * The argument is passed on as the admin domain name; ALL retrieval returns each set with its
   * privileges.
   */
  public dkCollection listPrivilegeSets(String privDefName) throws DKException, Exception {
      return listPrivilegeSets(privDefName, DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_ALL);
  }

  /**
   * Name and code of each privilege set as DKNLSKeywordDefICM entries, searched by getPrivSetName
   * and getPrivSetCode through findName and findId. listOrRetrievePrivilegeSets action 1 and
   * listPrivSetNLSKeywords rebuild it; addPrivilegeSet appends to it and delPrivilegeSet removes
   * from it.
   */
  private Vector privSetNLSVec=null;
  /**
   * Cache from privilege-set ID (Long) to a dkCollection of its DKPrivilegeICM objects; filled for
   * all sets at once by listPrivInSet with code -1, and entry by entry by single-set lookups.
   */
  public Hashtable htPrivInSet=null;


  /**
   * Returns the privilege sets attached to the named admin domain; an unknown domain throws
   * DKNotExistException 4169. Without caching the stored procedure filters by the domain ID. With
   * caching, all cached sets are scanned and kept when one of their domains has exactly this name.
   */
  public dkCollection listPrivilegeSets(String adminDomainName, DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws DKException, Exception
  {
    checkCached();
    int adminDomainID = (int)retrieveID((short)17, adminDomainName);
    if(adminDomainID == -1) {
      String errMsg = PUtilICM.makeErrorMsg(4169, adminDomainName);
      throw new DKNotExistException(errMsg, 4169);
    }
    dkCollection privSetColl;
    if(!_privSetCached) {
      if(option == DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_NAME_ONLY) {
        // Action 16 returns only sets whose trimmed names are not yet in htPrivSet. Action 1
        // clears and refills htPrivSet and privSetNLSVec as a side effect, even in this uncached
        // branch.
        privSetColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)16, -1L, adminDomainID);
      } else {
        privSetColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)1, -1L, adminDomainID);
      }
      if(privSetColl == null) {
        return null;
      }
      // For ALL, each set gets the privileges from listPrivInSet that it does not already hold by
      // name, so running this twice over the same objects adds nothing new.
      if(option == DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_ALL) {
        dkIterator iter = privSetColl.createIterator();
        while(iter.more()) {
          DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)iter.next();
          dkCollection privColl = listPrivInSet(privSet.getID());
          // A null privilege list ends the whole listing with null, not just this set.
          if(privColl == null) {
            return null;
          }
          dkIterator privIter = privColl.createIterator();
          Vector privSetVec = privSet.getPrivileges();
          while(privIter.more()) {
            DKPrivilegeICM priv = (DKPrivilegeICM)privIter.next();
            // add only the privileges the set does not hold yet
            boolean found = false;
            for(int i=0; i<privSetVec.size(); i++) {
              if(((DKPrivilegeICM)privSetVec.elementAt(i)).getName().equals(priv.getName())) {
                found = true;
                break;
              }
            }
            if(!found) {
              privSet.addPrivilege(priv);
            }
          }
          privSet.setRetrieved(true);
        }
      }
    } else {
      privSetColl = new DKSequentialCollection();
      dkCollection allPrivSets;
      // Cached sets are gathered from htPrivSet; an empty or null cache is loaded instead through
      // listPrivilegeSets().
      if(htPrivSet != null && htPrivSet.size() != 0) {
        Enumeration en = htPrivSet.elements();
        allPrivSets = new DKSequentialCollection();
        while(en.hasMoreElements()) {
          allPrivSets.addElement((DKPrivilegeSetICM)en.nextElement());
        }
      } else {
        allPrivSets = listPrivilegeSets();
      }
      if(allPrivSets == null) {
        return null;
      }
      dkIterator iter = allPrivSets.createIterator();
      while(iter.more()) {
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)iter.next();
        dkCollection adminDomainColl = privSet.getAdminDomains();
        if(adminDomainColl == null) {
          return null;
        }
        dkIterator domIter = adminDomainColl.createIterator();
        while(domIter.more()) {
          DKAdminDomainDefICM adminDomainDef = (DKAdminDomainDefICM)domIter.next();
          adminDomainDef.getID();
          // Matching is by exact domain name, and the break adds a set once even if several of its
          // domain entries carry that name.
          if(adminDomainDef.getName().equals(adminDomainName)) {
            privSetColl.addElement(privSet);
            break;
          }
        }
      }
    }
    return privSetColl;
  }

  /**
   * Returns the names of the privilege sets attached to the named admin domain; an unknown domain
   * throws DKNotExistException 4169. The uncached branch returns null when nothing is found, while
   * the cached branch returns an empty array when no cached set matches.
   */
  public String[] listPrivilegeSetNames(String adminDomainName) throws DKException, Exception
  {
    checkCached();
    int adminDomainID = (int)retrieveID((short)17, adminDomainName);
    if(adminDomainID == -1) {
      String errMsg = PUtilICM.makeErrorMsg(4169, adminDomainName);
      throw new DKNotExistException(errMsg, 4169);
    }
    dkCollection nameColl;
    if(!_privSetCached) {
      // Action 2 returns each distinct trimmed set name once, as the untrimmed column value, and
      // skips rows with set ID 0.
      nameColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)2, -1L, adminDomainID);
      if(nameColl.cardinality() == 0) {
        return null;
      }
    } else {
      nameColl = new DKSequentialCollection();
      dkCollection allPrivSets;
      if(htPrivSet != null && htPrivSet.size() != 0) {
        Enumeration en = htPrivSet.elements();
        allPrivSets = new DKSequentialCollection();
        while(en.hasMoreElements()) {
          allPrivSets.addElement((DKPrivilegeSetICM)en.nextElement());
        }
      } else {
        allPrivSets = listPrivilegeSets();
        if(allPrivSets == null) {
          return null;
        }
      }
      dkIterator iter = allPrivSets.createIterator();
      while(iter.more()) {
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)iter.next();
        // Each set contributes its name once, on its first domain whose name equals
        // adminDomainName.
        dkIterator domIter = privSet.getAdminDomains().createIterator();
        while(domIter.more()) {
          DKAdminDomainDefICM adminDomainDef = (DKAdminDomainDefICM)domIter.next();
          adminDomainDef.getID();
          if(adminDomainDef.getName().equals(adminDomainName)) {
            nameColl.addElement(privSet.getName());
            break;
          }
        }
      }
    }
    String[] names = new String[nameColl.cardinality()];
    dkIterator iter = nameColl.createIterator();
    int i = 0;
    while(iter.more()) {
      names[i] = (String)iter.next();
      i++;
    }
    return names;
  }

  /**
   * Rebuilds htPrivilegeIds and htPrivilegeNameToId from one action-1 query and returns the
   * queried collection. The query runs before the maps are cleared, so a failing query leaves the
   * old contents in place; a null result leaves both maps empty and returns null.
   */
  private dkCollection setPrivilegeHashtable() throws DKException, Exception
  {
    dkCollection privColl = (DKSequentialCollection)listOrRetrievePrivileges("", (short)1, -1L, 0);
    if(htPrivilegeIds == null) {
      htPrivilegeIds = new Hashtable<>();
    } else {
      htPrivilegeIds.clear();
    }
    if(htPrivilegeNameToId == null) {
      htPrivilegeNameToId = new Hashtable<>();
    } else {
      htPrivilegeNameToId.clear();
    }
    if(privColl == null) {
      return null;
    }
    dkIterator iter = privColl.createIterator();
    while(iter.more()) {
      DKPrivilegeICM priv = (DKPrivilegeICM)iter.next();
      Long privId = new Long(priv.getID());
      htPrivilegeIds.put(privId, priv);
      htPrivilegeNameToId.put(priv.getName(), privId);
    }
    return privColl;
  }

  /**
   * Makes sure the privilege-set caches are loaded and links each set object to its privileges:
   * htPrivSet (reused when non-empty, else loaded with action 1), htPrivInSet, and the two
   * privilege maps. Each cached set not yet marked retrieved then receives the privileges cached
   * under its ID. Returns the collection of set objects.
   */
  private dkCollection setPrivSetHashtable() throws DKException, Exception
  {
    dkCollection privSetColl;
    if(htPrivSet != null && htPrivSet.size() > 0) {
      Enumeration en = htPrivSet.elements();
      privSetColl = new DKSequentialCollection();
      while(en.hasMoreElements()) {
        privSetColl.addElement((DKPrivilegeSetICM)en.nextElement());
      }
    } else {
      privSetColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)1, -1L, -1);
    }
    if(htPrivInSet == null || htPrivInSet.size() == 0) {
      // With lsVerQualifies the privileges of every set come from one call with set code -1;
      // otherwise each cached set is listed separately.
      if(lsVerQualifies) {
        listPrivInSet(-1L);
      } else {
        Enumeration en = htPrivSet.elements();
        while(en.hasMoreElements()) {
          DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)en.nextElement();
          listPrivInSet(new Long(privSet.getID()).longValue());
        }
      }
    }
    if(htPrivilegeIds == null || htPrivilegeIds.size() == 0) {
      setPrivilegeHashtable();
    }
    // fill each cached privilege set with its privileges
    Enumeration en = htPrivSet.elements();
    while(en.hasMoreElements()) {
      DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)en.nextElement();
      new Long(privSet.getID());
      dkCollection privColl = (dkCollection)htPrivInSet.get(new Long(privSet.getID()));
      // The isRetrieved test keeps privileges from being appended twice when this runs again over
      // the same cached objects.
      if(privColl != null && !privSet.isRetrieved()) {
        dkIterator iter = privColl.createIterator();
        while(iter.more()) {
          privSet.addPrivilege((DKPrivilegeICM)iter.next());
        }
        privSet.setRetrieved(true);
      }
    }
    return privSetColl;
  }

  /**
   * Shorthand for listPrivilegeSets with the ALL retrieval option.
   */
  public dkCollection listPrivilegeSets() throws DKException, Exception
  {
    return listPrivilegeSets(DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_ALL);
  }

  /**
   * Without caching, lists every set (domain filter -1) and fills each one with the privileges
   * from listPrivInSet; with caching, returns the result of setPrivSetHashtable.
   */
  public dkCollection listPrivilegeSets(DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws DKException, Exception
  {
    checkCached();
    dkCollection privSetColl;
    if(!_privSetCached) {
      // Action 1 rebuilds htPrivSet and privSetNLSVec here too, so those follow the database even
      // when caching is off.
      privSetColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)1, -1L, -1);
      if(privSetColl == null) {
        return null;
      }
      dkIterator iter = privSetColl.createIterator();
      while(iter.more()) {
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)iter.next();
        // Each set's privileges are fetched with a separate stored-procedure call.
        dkIterator privIter = listPrivInSet(privSet.getID()).createIterator();
        while(privIter.more()) {
          DKPrivilegeICM priv = (DKPrivilegeICM)privIter.next();
          priv.getID();
          privSet.addPrivilege(priv);
        }
        privSet.setRetrieved(true);
      }
    } else {
      privSetColl = setPrivSetHashtable();
    }
    return privSetColl;
  }

  /**
   * Returns the names of all privilege sets, or null if there are none. The cached branch loads
   * htPrivSet when it is empty and reads the names from it in Hashtable order.
   */
  public String[] listPrivilegeSetNames() throws DKException, Exception
  {
    checkCached();
    String[] names;
    if(!_privSetCached) {
      dkCollection nameColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)2, -1L, -1);
      if(nameColl == null) {
        return null;
      }
      if(nameColl.cardinality() == 0) {
        return null;
      }
      names = new String[nameColl.cardinality()];
      dkIterator iter = nameColl.createIterator();
      int i = 0;
      while(iter.more()) {
        names[i] = (String)iter.next();
        i++;
      }
    } else {
      // Because of the short-circuit, listPrivilegeSets() runs only for an empty cache; a null
      // result from it returns null.
      if((htPrivSet == null || htPrivSet.size() == 0) && listPrivilegeSets() == null) {
        return null;
      }
      int size = htPrivSet.size();
      if(size == 0) {
        return null;
      }
      names = new String[size];
      Enumeration en = htPrivSet.elements();
      int i = 0;
      while(en.hasMoreElements()) {
        names[i] = ((DKPrivilegeSetICM)en.nextElement()).getName();
        i++;
      }
    }
    return names;
  }

  /**
   * Creates a privilege set, attaches it to admin domains and, with caching, registers it in
   * htPrivSet, privSetNLSVec and htPrivInSet. Returns the new set ID, which is also stored into
   * privSet. The work runs between startImplicitTx and commitImplicitTx here, and any exception
   * rolls back.
   */
  public long addPrivilegeSet(DKPrivilegeSetICM privSet) throws DKAlreadyExistException, DKException, Exception
  {
    PTxManagerICM txMgr = _ds.txManager();
    checkCached();
    int privSetId;
    try{

      oracleDB = isOracleDB();
      if(oracleDB) {
         String privSetDesc = privSet.getDescription();
         if(privSetDesc==null || privSetDesc.equals( "" )){
            privSet.setDescription(privSet.getName());
         }
      }

      // Fetched before the transaction starts; used later to retrieve the SuperDomain,
      // PublicDomain and DefaultDomain definitions.
      PAdminDomainsMgmtImpICM adminDomMgmt = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
      txMgr.startImplicitTx();


      // Action 1 sends the set's privileges as IDs; privileges with ID -1 are resolved by name and
      // get their IDs written back as a side effect.
      privSetId = (int)definePrivilegeSet(privSet, (short)1);
      privSet.setID(privSetId);


      // With admin domains enabled the caller must supply at least one domain; a null or empty
      // collection throws DKUsageError 303 after the set row has been created, and that exception
      // reaches the rollback below.
      if(_ds.adminDomainEnabled()) {
        dkCollection adminDomainColl = privSet.getAdminDomains();
        if(adminDomainColl==null || adminDomainColl.cardinality()==0){
          logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
          throw new DKUsageError(DKMessage.getMessage(303),303);
        }
        if(logger.isEnabled_debug()){
          logger.debug("PACLMgmtImpICM::addPrivilegeSet(), is adminDomainEnabled, after called privSet.getAdminDomains(), domain collection has " + adminDomainColl.cardinality() + " domains.");
        }
        dkIterator iter = adminDomainColl.createIterator();
        while(iter.more()) {
          DKAdminDomainDefICM adminDomainDef = (DKAdminDomainDefICM)iter.next();
          int adminDomainID = adminDomainDef.getID();
          String adminDomainName = null;

          // Only a domain without a positive ID is looked up by name; a positive ID is passed as
          // knownDomainId and the name stays null.
          if(adminDomainID <= 0) {
            adminDomainName = adminDomainDef.getName();
          }

          // skip domains that have neither an id nor a name
          if(adminDomainID<=0 && (adminDomainName==null || adminDomainName.length()<=0)) {
            continue;
          }

          // Each domain is linked with its own stored-procedure call that carries just this one
          // set ID.
          int[] privSetIDs = new int[1];
          privSetIDs[0] = privSetId;
          defineDomainPrivilegeSet(adminDomainName, null, adminDomainID, privSetIDs, (short)1);
        }
      }else{

        // Without admin domains, domain IDs 1, 2 and 1000 (the superAdminDomainCode,
        // publicDomainCode and defaultDomainCode fields) are linked directly. A set holding
        // SystemSuperDomainAdmin is linked to ID 1 only, any other set to all three.
        int[] privSetIDs = new int[1];
        privSetIDs[0] = privSetId;
        Vector privColl = privSet.getPrivileges();
        DKAdminDomainDefICM adminDomainDef = null;
        if(logger.isEnabled_debug()){
          logger.debug("PACLMgmtImpICM::addPrivilegeSet(), is NOT adminDomainEnabled, after called definePrivilegeSet(), returned privilege set id = " + privSetId + ", privilege set name = " + privSet.getName() + ", this priv set has " + privColl.size() + " privileges.");
        }
        // contains compares exact privilege names, so a differently cased name takes the other
        // branch.
        if (contains("SystemSuperDomainAdmin", privColl)){

          if(logger.isEnabled_debug()){
            logger.debug("PACLMgmtImpICM::addPrivilegeSet(), is NOT adminDomainEnabled, privilege set name = " + privSet.getName() + ", this priv set has " + privColl.size() + " privileges, and contains 'SystemSuperDomainAdmin'.  Will call defineDomainPrivilegeSet() next for superAdminDomainCode if the privilege set does not contain 'SuperDomain'.");
          }
          dkCollection adminDomainColl = privSet.getAdminDomains();
          // Only null is rejected here; an empty collection is accepted and then receives the
          // SuperDomain entry.
          if(adminDomainColl==null) {
            logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
            throw new DKUsageError(DKMessage.getMessage(303),303);
          }
          displayPrivSetDomainNames(privSet,adminDomainColl);
          // The link row is always written; the domain definition is added to the set's collection
          // only when no entry already has the name SuperDomain, so the set object lists the
          // domain it was linked to.
          defineDomainPrivilegeSet("", null, 1, privSetIDs, (short)1);
          if(!privSetContainsADomainName(privSet,adminDomainColl,"SuperDomain")) {
            adminDomainDef = (DKAdminDomainDefICM)adminDomMgmt.retrieve("SuperDomain");
            adminDomainColl.addElement(adminDomainDef);
            if(logger.isEnabled_debug()){
              logger.debug("PACLMgmtImpICM::addPrivilegeSet(), after called defineDomainPrivilegeSet() for superAdminDomainCode, added domain with name = " + adminDomainDef.getName() + " to privilege set name = " + privSet.getName() + " domain collection.");
            }
          }
        }else{
          dkCollection adminDomainColl = privSet.getAdminDomains();
          if(logger.isEnabled_debug()){
            logger.debug("PACLMgmtImpICM::addPrivilegeSet(), is NOT adminDomainEnabled, privilege set name = " + privSet.getName() + ", this priv set has " + privColl.size() + " privileges, and does not contain 'SystemSuperDomainAdmin'.  Will call defineDomainPrivilegeSet() next for superAdminDomainCode if the privilege set does not contain 'SuperDomain'.  tempColl = " + adminDomainColl);
          }
          if(adminDomainColl==null) {
            logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
            throw new DKUsageError(DKMessage.getMessage(303),303);
          }
          displayPrivSetDomainNames(privSet,adminDomainColl);
          defineDomainPrivilegeSet("", null, 1, privSetIDs, (short)1);
          if(!privSetContainsADomainName(privSet,adminDomainColl,"SuperDomain")) {
            adminDomainDef = (DKAdminDomainDefICM)adminDomMgmt.retrieve("SuperDomain");
            adminDomainColl.addElement(adminDomainDef);
            if(logger.isEnabled_debug()){
              logger.debug("PACLMgmtImpICM::addPrivilegeSet(), after called defineDomainPrivilegeSet() for superAdminDomainCode, added domain with name = " + adminDomainDef.getName() + " to privilege set name = " + privSet.getName() + " domain collection.");
            }
          }
          if(logger.isEnabled_debug()){
            logger.debug("PACLMgmtImpICM::addPrivilegeSet(), privilege set name = " + privSet.getName() + ".  Will call defineDomainPrivilegeSet() next for publicDomainCode if the privilege set does not contain 'PublicDomain'.");
          }
          // Each further domain repeats the same steps: null check, debug listing, link by ID,
          // then add the definition when its name is absent.
          dkCollection adminDomainColl2 = privSet.getAdminDomains();
          if(adminDomainColl2==null) {
            logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
            throw new DKUsageError(DKMessage.getMessage(303),303);
          }
          displayPrivSetDomainNames(privSet,adminDomainColl2);
          defineDomainPrivilegeSet("", null, 2, privSetIDs, (short)1);
          if(!privSetContainsADomainName(privSet,adminDomainColl2,"PublicDomain")) {
            adminDomainDef = (DKAdminDomainDefICM)adminDomMgmt.retrieve("PublicDomain");
            adminDomainColl2.addElement(adminDomainDef);
            if(logger.isEnabled_debug()){
              logger.debug("PACLMgmtImpICM::addPrivilegeSet(), after called defineDomainPrivilegeSet() for publicDomainCode, added domain with name = " + adminDomainDef.getName() + " to privilege set name = " + privSet.getName() + " domain collection.");
            }
          }
          if(logger.isEnabled_debug()){
            logger.debug("PACLMgmtImpICM::addPrivilegeSet(), privilege set name = " + privSet.getName() + ".  Will call defineDomainPrivilegeSet() next for defaultDomainCode" + "if the privilege set does not contain 'DefaultDomain'.");
          }
          dkCollection adminDomainColl3 = privSet.getAdminDomains();
          if(adminDomainColl3==null) {
            logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
            throw new DKUsageError(DKMessage.getMessage(303),303);
          }
          displayPrivSetDomainNames(privSet,adminDomainColl3);
          defineDomainPrivilegeSet("", null, 1000, privSetIDs, (short)1);
          if(!privSetContainsADomainName(privSet,adminDomainColl3,"DefaultDomain")) {
            adminDomainDef = (DKAdminDomainDefICM)adminDomMgmt.retrieve("DefaultDomain");
            adminDomainColl3.addElement(adminDomainDef);
            if(logger.isEnabled_debug()){
              logger.debug("PACLMgmtImpICM::addPrivilegeSet(), after called defineDomainPrivilegeSet() for defaultDomainCode, added domain with name = " + adminDomainDef.getName() + " to privilege set name = " + privSet.getName() + " domain collection.");
            }
          }
        }
      }

      txMgr.commitImplicitTx();

      // Cache patching happens after the commit; a null htPrivSet is reloaded from the database
      // through listPrivilegeSets, and that reload may already include the new set.
      if(_privSetCached) {
         if(htPrivSet==null) {
           listPrivilegeSets();
         }
         if(htPrivSet != null && !htPrivSet.containsKey( privSet.getName() )) {
            htPrivSet.put(privSet.getName(),privSet);
         }

         DKNLSKeywordDefICM nlsDef = new DKNLSKeywordDefICM(_ds);
         nlsDef.setName(privSet.getName());
         nlsDef.setDescription(privSet.getDescription());
         nlsDef.setCode((int)privSet.getID());
         // privSetNLSVec must be non-null here; listOrRetrievePrivilegeSets action 1 and
         // listPrivSetNLSKeywords create it.
         privSetNLSVec.addElement(nlsDef);

         DKPrivilegeICM privTemp = null;
         // The cached privilege list is a new collection holding the same privilege objects as the
         // set's vector.
         dkCollection collTemp = new DKSequentialCollection();
         Vector privSetVec = privSet.getPrivileges();
         for(int i=0; i<privSetVec.size(); i++){
            privTemp = (DKPrivilegeICM)privSetVec.elementAt(i);
            collTemp.addElement(privTemp);
         }
         privSet.setRetrieved(true);

         // A key that is already present is left as it is, so an existing cached list for this ID
         // wins over the new one.
         if(htPrivInSet != null && !htPrivInSet.containsKey(new Long(privSet.getID()))) {
            htPrivInSet.put(new Long(privSet.getID()), collTemp);
         }

      }

    } catch (Exception e){
      // -- Rollback
      txMgr.rollbackImplicitTx();
      if(e instanceof DKException){
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
    return privSetId;
  }
    /**
     * Set by callByCS and not reset in this class; while true, updatePrivilegeSet skips the
     * workflow user refresh.
     */
    private boolean fCallByCS = false;
    /**
     * Set by callByClient and not reset in this class; it has the same effect on
     * updatePrivilegeSet as fCallByCS.
     */
    private boolean fCallByClient = false;

    // Functions for debug
    private void displayPrivSetDomainNames(DKPrivilegeSetICM psi, dkCollection domainList) throws DKException, Exception
    {
        // Debug aid: logs the set name and then each domain name with a counter starting at 0;
        // nothing is changed.
        if (logger.isEnabled_debug()) // DEBUG
        {
            logger.debug("PACLMgmtImpICM::displayPrivSetDomainNames(), privilege set name = " + psi.getName() + ", this priv set has " + domainList.cardinality() + " domains.");
        }

        if (domainList.cardinality() > 0)
        {
            dkIterator iter = domainList.createIterator();
            int i = 0;

            while(iter.more())
            {
                DKAdminDomainDefICM adi = (DKAdminDomainDefICM) iter.next();

                if (logger.isEnabled_debug()) // DEBUG
                {
                    logger.debug("PACLMgmtImpICM::displayPrivSetDomainNames(), domain #: " + i + ", domain name = " + adi.getName());
                }
                i++;
            }
        }
    }

    /**
     * Returns true when any domain in domainList has exactly checkDomainName as its name; psi
     * appears only in the trace and debug messages. An empty list returns false.
     */
    private boolean privSetContainsADomainName(DKPrivilegeSetICM psi, dkCollection domainList, String checkDomainName) throws DKException, Exception
    {
        boolean rc = false;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PACLMgmtImpICM::privSetContainsADomainName(), privilege set name = " + psi.getName() + ", this priv set has " + domainList.cardinality() + " domains.  Domain name to check = " + checkDomainName);
        }

        if (domainList.cardinality() > 0)
        {
            dkIterator iter = domainList.createIterator();
            int i = 0;

            while(iter.more())
            {
                DKAdminDomainDefICM adi = (DKAdminDomainDefICM) iter.next();

                if (adi.getName().equals(checkDomainName))
                {
                    rc = true;

                    if (logger.isEnabled_debug()) // DEBUG
                    {
                        logger.debug("PACLMgmtImpICM::privSetContainsADomainName(), domain #: " + i + ", domain name = " + adi.getName() + " matches input damain name, will return true.");
                    }

                    break;
                }
                i++;
            }
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PACLMgmtImpICM::privSetContainsADomainName(), privilege set name = " + psi.getName() + ", this priv set has " + domainList.cardinality() + " domains.  Domain name to check = " + checkDomainName + ", will return " + rc);
        }

        return rc;
    }

    // search a vector of DKPrivilegeICM to check if a DKPrivilegeICM
    // with "name" exists in the vector
    private boolean contains(String name, Vector vect)
    {
        // name must be non-null because equals is called on it, and every element must be a
        // DKPrivilegeICM or the cast fails.
        int N = vect.size();

        for (int i = 0; i < N; ++i)
        {
            if (name.equals(((DKPrivilegeICM) vect.elementAt(i)).getName()))
                return true;
        }
        return false;
    }

    /**
     * Links the named privilege sets to admin domain adName in the database, then, with caching,
     * adds the domain definition to each named set found in htPrivSet. Every name is resolved
     * before the link call, so one unknown set name (3787) prevents the whole call.
     */
    public void addDomainPrivilegeSet(String adName, String[] psName) throws DKException, Exception
    {
        defineDomainPrivilegeSet(adName, psName, -1, null, (short) 1);

        // cache privilege set by domain locally
        PAdminDomainsMgmtImpICM adminDomMgmt = null;
        DKAdminDomainDefICM domDef = null;

        checkCached();

        for (int j=0; j<psName.length; j++)
        {
            String psGetName = psName[j];

            if (_privSetCached)
            {
                if (htPrivSet != null && htPrivSet.containsKey(psGetName))
                {
                    DKPrivilegeSetICM psDef = (DKPrivilegeSetICM) htPrivSet.get(psGetName);

                    // The admin domain extension and the domain definition are fetched once, on
                    // the first cached set that needs them, and reused for the rest of the loop.
                    if (adminDomMgmt == null)
                    {
                        adminDomMgmt = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
                    }

                    if (domDef == null)
                    {
                        domDef = (DKAdminDomainDefICM) adminDomMgmt.retrieve( adName );
                    }

                    dkCollection c = psDef.getAdminDomains();
                    // A cached set must already list at least one domain, otherwise DKUsageError
                    // 303 is thrown although the database link has already been written.
                    if (c != null && c.cardinality() != 0)
                    {
                        dkIterator iter = c.createIterator();
                        boolean exist = false;

                        while(iter.more())
                        {
                            DKAdminDomainDefICM domain = (DKAdminDomainDefICM) iter.next();
                            if (domain.getName().equals(adName))
                            {
                                exist = true;
                                break;
                            }
                        }
                        // The domain is added only when no entry has the same name, so repeating
                        // the call does not duplicate it.
                        if (!exist)
                            psDef.getAdminDomains().addElement(domDef);
                    }
                    else
                    {
                        logger.error("PACLMgmtImpICM.addDomainPrivilegeSet: there" +
                                     " is no domains associated with it");
                        throw new DKUsageError(DKMessage.getMessage(303),303);
                    }

                    // The object was changed in place, so putting it back under the same name
                    // keeps the mapping as it was.
                    htPrivSet.put(psGetName, psDef);
                }
            }
        }
    }

    /**
     * Deletes a privilege set with definePrivilegeSet action 3 after emptying its privilege list,
     * then, with caching, removes the set from htPrivSet, htPrivInSet and privSetNLSVec.
     */
    public void delPrivilegeSet(DKPrivilegeSetICM privilegeSet)
    throws DKNotExistException, DKException, Exception
    {
        PTxManagerICM txMgr = _ds.txManager();

        try
        {
            txMgr.startImplicitTx();

            // The passed object's privilege vector is replaced by an empty one, so action 3 sends
            // no privilege IDs; the caller's object keeps this empty list afterwards.
            privilegeSet.setPrivileges(new Vector());
            // definePrivilegeSet refuses sets 7 and 8 with 3778 and resolves a negative ID by
            // name, throwing 3787 when it is unknown.
            definePrivilegeSet(privilegeSet, (short) 3);

            txMgr.commitImplicitTx();

            checkCached();

            // if cache to be used, must update the hashtables
            if (_privSetCached)
            {
                if (htPrivSet != null && htPrivSet.size() > 0)
                {
                    if (htPrivSet.containsKey(privilegeSet.getName()))
                    {
                        htPrivSet.remove(privilegeSet.getName());
                    }
                }

                if (htPrivInSet != null && htPrivInSet.size() > 0)
                {
                    if (htPrivInSet.containsKey(new Long(privilegeSet.getID())))
                    {
                        htPrivInSet.remove(new Long(privilegeSet.getID()));
                    }
                }

                if (privSetNLSVec != null && privSetNLSVec.size() > 0)
                {
                    // Only the first NLS entry with the set's name is removed.
                    for (int i=0; i<privSetNLSVec.size(); i++)
                    {
                        if ( ((DKNLSKeywordDefICM)privSetNLSVec.elementAt(i)).getName().equals(privilegeSet.getName()) )
                        {
                            privSetNLSVec.removeElementAt(i);
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            txMgr.rollbackImplicitTx();
            if ( e instanceof DKException )
            {
                throw e;
            }
            else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException( e.getMessage() );
            }
        }
    }

    /**
     * Unlinks the named privilege sets from admin domain adName in the database, then removes
     * every domain entry of that name from each named set found in htPrivSet.
     */
    public void removeDomainPrivilegeSet(String adName, String[] psName) throws DKException, Exception
    {
        defineDomainPrivilegeSet(adName, psName, -1, null, (short) 3);

        // cache privilege set by domain
        PAdminDomainsMgmtImpICM adminDomMgmt = null;
        DKAdminDomainDefICM domDef = null;

        checkCached();

        for (int j=0; j<psName.length; j++)
        {
            String psInputName = psName[j];

            // if cache to be used
            if (_privSetCached)
            {
                if (htPrivSet != null && htPrivSet.containsKey(psInputName))
                {
                    DKPrivilegeSetICM psDef = (DKPrivilegeSetICM) htPrivSet.get(psInputName);

                    if (adminDomMgmt == null)
                    {
                        adminDomMgmt = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
                    }

                    if (domDef == null)
                    {
                        domDef = (DKAdminDomainDefICM) adminDomMgmt.retrieve( adName );
                    }

                    dkCollection c = psDef.getAdminDomains();
                    // As in addDomainPrivilegeSet, a cached set with no domains throws
                    // DKUsageError 303 after the database change has been made.
                    if (c != null && c.cardinality() != 0)
                    {
                        dkIterator iter = c.createIterator();

                        while(iter.more())
                        {
                            DKAdminDomainDefICM domain = (DKAdminDomainDefICM) iter.next();
                            if (domain.getName().equals(adName))
                            {
                                c.removeElementAt(iter);
                            }
                        }

                        psDef.setAdminDomains(c);
                    }
                    else
                    {
                        logger.error("PACLMgmtImpICM.addDomainPrivilegeSet: there" +
                                     " is no domains associated with it");
                        throw new DKUsageError(DKMessage.getMessage(303),303);
                    }

                    htPrivSet.put(psInputName, psDef);
                }
            }
        }
    }

    /**
     * Update the privileges assigned to a privilege set.
     *
     * @param privilegeSet The new privilege set to be updated.
     * @see DKPrivilegeSetICM
     */
    public long updatePrivilegeSet(DKPrivilegeSetICM privilegeSet)
    throws
    DKAlreadyExistException,
    DKException, Exception
    {
        // Brings the database set in line with privilegeSet by diffing privilege names: removals
        // go out in one action-3 call, additions in one action-1 call, and the name and
        // description in action 2. Domain links and, with workflow enabled, workflow users are
        // adjusted next; with caching, existing htPrivSet and htPrivInSet entries are replaced
        // after the commit.
        PTxManagerICM txMgr = _ds.txManager();
        int isSuperAddition = 0;
        int isSuperDeletion = 0;
        // Read once here; the domain-sync block further down calls adminDomainEnabled() again.
        boolean isSupportAD = _ds.adminDomainEnabled();
        PAdminDomainsMgmtImpICM adminDomainsmgmt = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");

        try
        {
            oracleDB = isOracleDB();

            if (oracleDB)
            {
                String description = privilegeSet.getDescription();

                if ( (description == null) || (description.equals("")) )
                {
                    privilegeSet.setDescription( privilegeSet.getName() );
                }
            }

            txMgr.startImplicitTx();

            // resolve the ID from the name if it is not set
            long privilegeSetID = privilegeSet.getID();
            // An ID of -1 is resolved through getPrivSetCode (privSetNLSVec first, then the
            // database); no match throws DKNotExistException 3787 inside the transaction.
            if (privilegeSetID == -1)
            {
                privilegeSetID = getPrivSetCode(privilegeSet.getName());
                if (privilegeSetID == -1)
                {
                    throw new DKNotExistException(
                        PUtilICM.makeErrorMsg(3787,
                                              privilegeSet.getName()),
                        3787);
                }

                privilegeSet.setID(privilegeSetID);
            }

            // Sets 7 and 8 skip the diffing. definePrivilegeSet rejects action 2 for these IDs
            // with 3778, so this path ends in that exception and a rollback.
            if (privilegeSetID == 7L ||
                    privilegeSetID == 8L)
            {
                definePrivilegeSet(privilegeSet, (short) 2);
                txMgr.commitImplicitTx();
                return privilegeSetID;
            }

            // get out what will be deleted
            dkCollection list =
                listPrivInSet(privilegeSetID, 1);
            // Mode 1 returns privilege objects: the current database contents against which the
            // input is compared.
            dkIterator iter = list.createIterator();

            // keep a copy of the input privileges
            Vector allPrivs = privilegeSet.getPrivileges();
            int allPrivsSize = allPrivs.size();
            // The input vector is copied element by element because privilegeSet's list is
            // replaced with the additions below and restored from this copy afterwards.
            Vector allPrivsBK = new Vector();

            for (int i = 0; i < allPrivsSize; ++i)
            {
                allPrivsBK.addElement(allPrivs.elementAt(i));
            }

            Vector delPi = new Vector();
            iter.reset();
            // Names are compared trimmed and case-sensitively. Example: database {Read, Write,
            // SystemSuperDomainAdmin} and input {Read, Delete} give delPi {Write,
            // SystemSuperDomainAdmin} with isSuperDeletion 1, and addPi {Delete}.
            while (iter.more())
            {
                DKPrivilegeICM privDef = (DKPrivilegeICM) iter.next();
                String privName = privDef.getName().trim();
                boolean found = false;
                for (int z = 0; z < allPrivs.size(); ++z)
                {
                    String str = ((DKPrivilegeICM) allPrivs.elementAt(z)).getName().trim();
                    if (privName.equals(str))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    // The SystemSuperDomainAdmin test ignores case, unlike the name matching
                    // above.
                    if (privDef.getName().equalsIgnoreCase("SystemSuperDomainAdmin"))
                        isSuperDeletion = 1;
                    delPi.addElement(privDef);
                }
            }

            // must remove all things that are to be deleted
            DKPrivilegeSetICM delSet = new DKPrivilegeSetICM(_ds);
            // delSet is a separate object that carries only the privileges to drop, so action 3
            // can remove them without touching privilegeSet.
            delSet.setName(privilegeSet.getName());
            delSet.setDescription(privilegeSet.getDescription());
            delSet.setID(privilegeSetID);
            delSet.setPrivileges(delPi);

            // Remove the dup record
            Vector addPi = new Vector();
            for (int i = 0; i < allPrivs.size(); ++i)
            {
                DKPrivilegeICM defAdd = (DKPrivilegeICM)allPrivs.elementAt(i);
                String privName = defAdd.getName().trim();
                iter.reset();

                boolean found = false;
                while (iter.more())
                {
                    DKPrivilegeICM defExisting = (DKPrivilegeICM)iter.next();
                    if (defExisting.getName().trim().equals(privName))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    addPi.addElement(defAdd);
                    if (defAdd.getName().equalsIgnoreCase("SystemSuperDomainAdmin"))
                        isSuperAddition = 1;
                }
            }

            // replace all privs defined in accordance with what will be added
            privilegeSet.setPrivileges(addPi);

            // if you update a non-administrative domain privilege set to contain SysSuperDomainAdmin
            // then you should remove the security policies for all objects on which this privset defines
            // privs - PublicDomain and DefaultDomain
            if ((isSupportAD == false) && (isSuperAddition == 1))
            {
                // Domain IDs 2 and 1000 are unlinked, and the PublicDomain and DefaultDomain
                // entries are removed from the object, before the new privileges are written.
                int ids[] = new int[1];
                ids[0] = (int)privilegeSetID;
                defineDomainPrivilegeSet("", null, 2, ids, (short) 3);
                defineDomainPrivilegeSet("", null, 1000, ids, (short) 3);
                privilegeSet.removeAdminDomain("PublicDomain");
                privilegeSet.removeAdminDomain("DefaultDomain");
            }

            // Action 2 sends no privilege IDs, only the name and description; the privilege
            // changes follow in the two calls below, removals before additions.
            definePrivilegeSet(privilegeSet, (short) 2);

            privilegeSet.setRetrieved(true);

            if (delPi.size() > 0)
            {
                // Skipped when nothing was removed, so an unchanged set costs only the action-2
                // call.
                definePrivilegeSet(delSet, (short) 3);
            }

            if (addPi.size() > 0)
            {
                definePrivilegeSet(privilegeSet, (short) 1);
            }

            DKAdminDomainDefICM publicAD = null;
            DKAdminDomainDefICM defaultAD = null;

            // if you update a non-administrative domain privilege set to remove SysSuperDomainAdmin
            // then you should give the privileges to the objects that the removed privs were given to
            // this privilegec set PublicDomain and DefaultDomain
            if ((isSupportAD == false) && (isSuperDeletion == 1))
            {
                int ids[] = new int[1];
                ids[0] = (int)privilegeSetID;

                // The domain definitions are appended to delSet's collection, not to
                // privilegeSet's.
                defineDomainPrivilegeSet("", null, 2, ids, (short) 1);
                publicAD = (DKAdminDomainDefICM)adminDomainsmgmt.retrieve("PublicDomain");
                dkCollection adList = delSet.getAdminDomains();
                adList.addElement(publicAD);

                defineDomainPrivilegeSet("", null, 1000, ids, (short) 1);
                defaultAD = (DKAdminDomainDefICM)adminDomainsmgmt.retrieve("DefaultDomain");
                adList = delSet.getAdminDomains();
                adList.addElement(defaultAD);
            }

            // Restores the caller's full privilege list from the copy, so the object and the cache
            // below hold all privileges and not only the additions.
            privilegeSet.setPrivileges(allPrivsBK);

            // need to synchronize priv set/domain combinations the appropriate items
            if (_ds.adminDomainEnabled())
            {
                // Re-reads the set with action 7 to get its current domain links, then compares
                // them by name with the input: links found only in the database are removed by ID,
                // and links found only in the input are added.
                DKPrivilegeSetICM psi = (DKPrivilegeSetICM) listOrRetrievePrivilegeSets("", (short) 7, privilegeSetID, -1);

                int ids[] = new int[1];
                ids[0] = (int)privilegeSet.getID();

                dkIterator adIterDB = psi.getAdminDomains().createIterator();
                dkIterator adIter = null;

                Hashtable htDomainsDB = new Hashtable();
                Hashtable htDomains = new Hashtable();

                // copy admin domains in the priv set from db to hashtable
                while( adIterDB.more() )
                {
                    DKAdminDomainDefICM ad = (DKAdminDomainDefICM) adIterDB.next();
                    htDomainsDB.put(ad.getName(), ad);
                }

                // copy admin domains in the input priv set to hashtable
                adIter = privilegeSet.getAdminDomains().createIterator();

                while( adIter.more() )
                {
                    DKAdminDomainDefICM ad = (DKAdminDomainDefICM) adIter.next();
                    htDomains.put(ad.getName(), ad);
                }

                // remove any db priv set/domain combination which is not in input priv set
                adIterDB.reset();
                while( adIterDB.more() )
                {
                    DKAdminDomainDefICM ad = (DKAdminDomainDefICM) adIterDB.next();
                    DKAdminDomainDefICM adInput = (DKAdminDomainDefICM) htDomains.get(ad.getName());

                    if (adInput == null)
                    {
                        defineDomainPrivilegeSet("",null,ad.getID(), ids, (short) 3);
                    }
                }

                // add any additional input priv set/domain combination which is not in db priv set
                adIter.reset();
                while( adIter.more() )
                {
                    DKAdminDomainDefICM ad = (DKAdminDomainDefICM) adIter.next();
                    DKAdminDomainDefICM adDB = (DKAdminDomainDefICM) htDomainsDB.get(ad.getName());

                    if (adDB == null)
                    {
                        // A domain object without a positive ID is resolved from its name inside
                        // defineDomainPrivilegeSet; an unknown name throws 4169.
                        if (ad.getID() > 0)
                        {
                            defineDomainPrivilegeSet("",null,ad.getID(), ids, (short) 1);
                        }
                        else
                        {
                            defineDomainPrivilegeSet(ad.getName(),null,-1, ids, (short) 1);
                        }
                    }
                }
            }

            // if the privilegeSet contains the WF Super Privilege, then the workflow user Default Def
            // needs to be updated
            if (fCallByCS || fCallByClient || !_ds.workflowEnabled())
            {
                // Do nothing
            }
            else
            {
                // The two flags test for the workflow privilege name, ignoring case and
                // surrounding blanks, in the input list and in the list read from the database
                // before the update. Users are refreshed only when exactly one list contains it;
                // for example, adding WFSuperWorkFlowPriv to a set without it updates every user
                // whose privilege-set code equals this set's ID.
                boolean oldPSHasWFSUPERPRIVILEGE = false;
                boolean newPSHasWFSUPERPRIVILEGE = false;

                for (int i = 0; i < allPrivs.size(); ++i)
                {
                    DKPrivilegeICM temp = (DKPrivilegeICM) allPrivs.elementAt(i);
                    if (temp.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv"))
                    {
                        oldPSHasWFSUPERPRIVILEGE = true;
                        break;
                    }
                }

                iter.reset();
                while(iter.more())
                {
                    DKPrivilegeICM temp = (DKPrivilegeICM) iter.next();
                    if (temp.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv"))
                    {
                        newPSHasWFSUPERPRIVILEGE = true;
                        break;
                    }
                }

                if ((oldPSHasWFSUPERPRIVILEGE == true && newPSHasWFSUPERPRIVILEGE == false) || (oldPSHasWFSUPERPRIVILEGE == false && newPSHasWFSUPERPRIVILEGE == true))
                {
                    PUserMgmtImpICM userMgmt = (PUserMgmtImpICM) _ds.getExtension("PUserMgmtICM");

                    // All user definitions are scanned, and each user assigned to this set is
                    // passed to updateWFUser before this method commits.
                    dkCollection listUsers = userMgmt.listUserDefs();
                    iter = listUsers.createIterator();

                    while (iter.more())
                    {
                        DKUserDefICM user = (DKUserDefICM) iter.next();
                        if (user.getPrivSetCode() == privilegeSet.getID())
                        {
                            userMgmt.updateWFUser(user);
                        }
                    }
                }
            }

            txMgr.commitImplicitTx();

            // if cache to be used, must update the hashtables
            if (_privSetCached)
            {
                // Cache entries are replaced only when they already exist and the tables hold
                // something, so an unloaded cache stays empty.
                if (htPrivSet != null && htPrivSet.size() > 0)
                {
                    String key = privilegeSet.getName();

                    if (htPrivSet.get(key) != null)
                    {
                        htPrivSet.put(privilegeSet.getName(), privilegeSet);
                    }
                }

                if (htPrivInSet != null && htPrivInSet.size() > 0)
                {
                    // The cached list is rebuilt from the restored full privilege vector, not from
                    // the additions.
                    Vector privInSetCurrent = privilegeSet.getPrivileges();
                    dkCollection privInSetColl = new DKSequentialCollection();

                    for (int i=0; i<privInSetCurrent.size(); i++)
                    {
                        privInSetColl.addElement((DKPrivilegeICM) privInSetCurrent.elementAt(i) );
                    }

                    Long key = new Long(privilegeSet.getID());

                    if (htPrivInSet.containsKey(key))
                    {
                        htPrivInSet.put(key, privInSetColl);
                    }
                }
            }

            return privilegeSetID;
        }
        catch (Exception e)
        {
            txMgr.rollbackImplicitTx();
            if ( e instanceof DKException )
            {
                throw e;
            }
            else
            {
                // Non-DK exceptions are also printed to standard error before they are logged and
                // wrapped.
                e.printStackTrace();
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException( e.getMessage() );
            }
        }
    }

    /**
     * Retrieve the privileges assigned to a privilege set
     * identified by a string name.
     *
     *  @param privilegeSetName  The unique privilege set name.
     *
     *  @return The privilege set object associated with the
     *          specified name.
     *  @see DKPrivilegeSetICM
     */
    public DKPrivilegeSetICM retrievePrivilegeSet(String privilegeSetName)
    throws  DKNotExistException, DKException, Exception
    {
        DKPrivilegeSetICM psi = new DKPrivilegeSetICM(_ds);

        // getPrivSetCode checks privSetNLSVec and then the database, so -1 means neither knows the
        // name; the name is then tried once more with action 6, which returns null when no row
        // matches.
        int ps_id = (int) getPrivSetCode(privilegeSetName);
        checkCached();

        if (ps_id == -1)
        {
            psi = (DKPrivilegeSetICM) listOrRetrievePrivilegeSets(privilegeSetName,
                    (short) 6,
                    -1L,
                    -1);
            if (psi == null)
            {
                return null;
            }

            // A null privilege list returns the set without privileges, without caching it and
            // without saving a copy.
            dkCollection list = listPrivInSet(psi.getID());
            if (list == null)
            {
                return psi;
            }

            // append all the priv def to set
            dkIterator iter = list.createIterator();

            Vector v = new Vector();
            while (iter.more())
            {
                v.addElement((DKPrivilegeICM) iter.next());
            }

            // set retrieved flag and priv list
            psi.setPrivileges(v);
            psi.setRetrieved(true);

            // if privSets cached to be used
            if (this._privSetCached)
            {
                // The set is cached only into a non-empty htPrivSet, keyed by the name as given
                // rather than the trimmed stored name.
                if (psi != null && htPrivSet != null && htPrivSet.size() > 0)
                {
                    htPrivSet.put(privilegeSetName, psi);
                }
            }

            // copyPrivSetObject keeps a separate copy in savePrivSet; the object returned is psi
            // itself.
            copyPrivSetObject(psi);

            return psi;
        }
        else
        {
            // A known code is delegated to the ID version, which handles caching and the privilege
            // list.
            return retrievePrivilegeSet(ps_id);
        }
    }

    /**
     * Retrieve the privileges assigned to a privilege set
     * identified by a long ID.
     *
     *  @param privilegeSetID The unique privilege set ID.
     *
     *  @return The privilege set object associated with the
     *          specified ID.
     *  @see DKPrivilegeSetICM
     */
    public DKPrivilegeSetICM retrievePrivilegeSet(long privilegeSetID)
    throws DKNotExistException, DKException, Exception
    {
        // Returns the privilege set with the given ID, with its domains and privileges, or null
        // when the ID is unknown. With caching, the set is looked up by name in htPrivSet (name
        // from getPrivSetName) and its privileges in htPrivInSet; a miss is filled from the
        // database and stored only when the table is non-empty.
        DKPrivilegeSetICM psi = null;

        checkCached();

        if (_privSetCached)
        {
            // if privSet cache is empty then load it
            if (htPrivSet == null || htPrivSet.size() == 0)
            {
                listPrivilegeSets();
            }

            // need to get the privilege set name for desired ID
            String tempPrivSetName = getPrivSetName( (int) privilegeSetID );

            // if psi is already in cache
            if ( (tempPrivSetName != null) && (htPrivSet != null) && (htPrivSet.containsKey(tempPrivSetName)) )
            {
                psi = (DKPrivilegeSetICM) htPrivSet.get(tempPrivSetName);
            }
            else
            {
                // look up the privilege set by its code
                psi = (DKPrivilegeSetICM) listOrRetrievePrivilegeSets("",
                        (short) 7,
                        privilegeSetID,
                        -1);
                // Adding to an empty table is avoided because other methods take an empty table as
                // the signal to load everything.
                if (psi != null && htPrivSet != null && htPrivSet.size() > 0)
                {
                    // auto cache the psi object
                    htPrivSet.put(tempPrivSetName, psi);
                }
            }

            if (psi == null)
            {
                // doesnt exist
                return null;
            }

            // psi exists so need to get privs list from cache or db
            dkCollection privileges = null;

            // A cached privilege list is used as stored; a miss goes through listPrivInSet, which
            // may itself consult the cache.
            if ( (htPrivInSet != null) && (htPrivInSet.containsKey(new Long(psi.getID()))) )
            {
                privileges = (dkCollection) htPrivInSet.get(new Long(psi.getID()));
            }
            else
            {
                privileges = listPrivInSet(psi.getID());
                if (privileges != null && htPrivInSet != null && htPrivInSet.size() > 0)
                {
                    // auto cache the privs list
                    htPrivInSet.put(new Long(psi.getID()), privileges);
                }
            }

            if (privileges == null)
            {
                // no privs exist?
                return psi;
            }

            dkIterator iter = privileges.createIterator();
            Vector v = new Vector();
            while (iter.more())
            {
                v.addElement((DKPrivilegeICM) iter.next());
            }
            // only update privs list if it hasn't already been set
            if (!psi.isRetrieved())
            {
                psi.setPrivileges(v);
                psi.setRetrieved(true);
            }   // else can leave privs list entries as is
        }
        else
        {
            // look up the privilege set by its code
            psi = (DKPrivilegeSetICM) listOrRetrievePrivilegeSets("",
                    (short) 7,
                    privilegeSetID,
                    -1);

            if (psi == null)
            {
                // doesnt exist
                return null;
            }

            dkCollection privileges = listPrivInSet(psi.getID());
            if (privileges == null)
            {
                // no privs exist?
                return psi;
            }

            dkIterator iter = privileges.createIterator();

            Vector v = new Vector();
            while (iter.more())
            {
                v.addElement((DKPrivilegeICM) iter.next());
            }

            // set real privs list info into psi object
            psi.setPrivileges(v);
            psi.setRetrieved(true);
        }

        // Both branches end by saving a copy of the result in savePrivSet.
        copyPrivSetObject(psi);

        return psi;
    }

    /**
     * Lists (by string name) all the privileges assigned to a given
     * privilege set.
     *
     *  @param privilegeSetName The unique privilege set name.
     *
     *  @return The list of privilege objects assigned to the
     *          specified privilege set name.
     *  @see DKPrivilegeICM
     */
    public dkCollection listPrivInSet(String privilegeSetName)
    throws DKException, Exception
    {
        // An unknown name gives code -1 from getPrivSetCode, and that value is passed on to the ID
        // version unchanged instead of raising an error.
        dkCollection privileges = null;

        checkCached();

        privileges = listPrivInSet( getPrivSetCode( privilegeSetName ) );

        return privileges;
    }

    /**
     * Lists (by Long ID) all the privileges assigned to a given
     * privilege set.
     *
     *  @param privilegeSetID The unique privilege set ID.
     *
     *  @return The list of privilege objects assigned to the
     *          specified privilege set ID.
     *  @see DKPrivilegeICM
     */
    public dkCollection listPrivInSet(long privilegeSetID)
    throws DKException, Exception
    {
        // With caching, answers from htPrivInSet when it holds the ID; otherwise, and always
        // without caching, the database is asked in mode 1, which returns privilege objects.
        dkCollection privileges = null;

        checkCached();

        if (_privSetCached)
        {
            if (htPrivInSet != null && htPrivInSet.containsKey(new Long(privilegeSetID)))
            {
                privileges = (dkCollection) htPrivInSet.get(new Long(privilegeSetID));
            }
            else
            {
                // set 2 is not looked up and lists as empty
                privileges = new  DKSequentialCollection();
                if (privilegeSetID != 2L)
                {
                    privileges = listPrivInSet(privilegeSetID, 1);
                }
            }
        }
        else
        {
            privileges = listPrivInSet(privilegeSetID, 1);
        }

        return privileges;
    }

  /**
   * Calls ICMLISTPRIVINSET for one set code, or for all sets with -1. For a single set, column 1
   * of each row is collected as a privilege ID string; mode 1 then maps those IDs to
   * DKPrivilegeICM objects, and any other mode returns the ID strings. Code -1 instead fills
   * htPrivInSet for every set and returns early.
   */
  public dkCollection listPrivInSet(long privSetCode, int listMode) throws DKException, Exception {
    java.sql.CallableStatement stmt = null;
    java.sql.ResultSet rset = null;
    dkCollection dscol1 = null;
    String iso_code = null;
    dkCollection col21 = null;
    logger.trace("+ listPrivInSet()");
    iso_code = _icmHandle.languageCode();
    checkCached();
    // The cache flag is read once after checkCached, so the query and the mapping below use the
    // same value.
    boolean checkPrivSetCache = _privSetCached;
    PTxManagerICM txm = _ds.txManager();
    try {
      txm.startImplicitTx();
      con = (Connection) _ds.handle("ICM").handle();
      stmt = ((com.ibm.mm.sdk.internal.sql.PConnectionICM) con).prepareCallByName("ICMLISTPRIVINSET", PDBCallSpecICM.callSpec);
      PSpParmICM spParmICM = new PSpParmICM(stmt, _icmHandle, false);
      stmt.setInt(10, (int) privSetCode);
      boolean exist = _ds.callSP(spParmICM);
      int rc = spParmICM.returnCode();
      if (rc != 0) {
        String dk_msgcode = spParmICM.getState();
        throw new DKException(DKMessageICM.getMessage(3768, rc), 3768, dk_msgcode, rc);
      }
      dscol1 = new com.ibm.mm.sdk.common.DKSequentialCollection();
      if (exist) {
        rset = stmt.getResultSet();
        switch ((int) privSetCode) {
          // -1: privileges of all sets, grouped by set into the cache
          case -1: {
            // With caching, htPrivInSet is emptied before the rows are grouped, so afterwards it
            // reflects exactly this result.
            if (checkPrivSetCache) {
              if (htPrivInSet == null) {
                htPrivInSet = new Hashtable();
              }
              else {
                htPrivInSet.clear();
              }
            }
            // Columns: 1 set ID, 2 privilege ID, 3 name, 4 description, 5 language. Rows with set
            // ID 0 are skipped. A set gets an entry even when all its rows are in another
            // language, because its collection is created before the language test.
            while (rset.next()) {
              if (rset.getInt(1) == 0) {
                continue;
              }
              DKPrivilegeICM privICM = new DKPrivilegeICM(_ds);
              Long privSetKey = new Long(rset.getInt(1));
              privICM.setName(rset.getString(3));
              privICM.setDescription(rset.getString(4));
              String NLSlang = rset.getString(5);
              privICM.setID(rset.getInt(2));
              col21 = (dkCollection) htPrivInSet.get(privSetKey);
              if (col21 == null) {
                col21 = new DKSequentialCollection();
                htPrivInSet.put(privSetKey, col21);
              }
              if ((checkPrivSetCache && htPrivInSet != null) && (!htPrivInSet.containsKey(privSetKey))) {
                ;
              }
              // Only rows whose language equals the handle's language code are kept; equals is
              // called on the row value, so that column must not be null.
              if (NLSlang.equals(iso_code)) {
                col21.addElement(privICM);
              }
            }
            closeStatementAndResultSet(stmt, rset);
            txm.commitImplicitTx();
            // Returns the collection of the last row's set, not the whole map; the complete result
            // is read from htPrivInSet.
            return col21;
          }
          default: {
            while (rset.next()) {
              // The numeric ID is kept as a String and parsed back with Integer.parseInt in the
              // mapping below.
              dscol1.addElement(String.valueOf(rset.getInt(1)));
            }
            break;
          }
        }
      }
      closeStatementAndResultSet(stmt, rset);
      txm.commitImplicitTx();
    }
    catch (Exception se) {
      closeStatementAndResultSet(stmt, rset);
      txm.rollbackImplicitTx();
      if (se instanceof DKException)
        throw se;
      else {
        logger.error(PDKLogUtil.format_msg_exception(se));
        throw new DKException(se.getMessage());
      }
    }
    // Example, uncached: the procedure returns IDs 3 and 7 and listPrivileges() holds 3 Read, 5
    // Copy and 7 Write; the result is Read then Write, in procedure order. IDs with no matching
    // privilege are dropped.
    if (listMode == 1) {
      if (!checkPrivSetCache) {
        col21 = this.listPrivileges();
        if (col21 != null) {
          dkIterator dscolIter = col21.createIterator();
          dkIterator dscol1Iter = dscol1.createIterator();
          col21 = new DKSequentialCollection();
          while (dscol1Iter.more()) {
            int iPrivId = Integer.parseInt((String) dscol1Iter.next());
            dscolIter.reset();
            while (dscolIter.more())
            {
              DKPrivilegeICM privICM = (DKPrivilegeICM) dscolIter.next();
              if (iPrivId == privICM.getID()) {
                col21.addElement(privICM);
                break;
              }
            } // while
          }
        }
        else {
          return null;
        }
      }
      else { // if (checkPrivSetCache)
        // With caching, the set and privilege caches are loaded when empty, then each ID is looked
        // up in htPrivilegeIds; an empty privilege map at that point returns null.
        if (htPrivInSet == null)
          htPrivInSet = new Hashtable();
        col21 = new DKSequentialCollection();

        if (htPrivInSet.size() == 0) {
          col21 = setPrivSetHashtable();
        }
        if ((htPrivilegeIds == null) ||
            ((htPrivilegeIds != null) && (htPrivilegeIds.size() == 0))) {
          col21 = setPrivilegeHashtable();
        }
        Long privSetKey = new Long(privSetCode);
        dkIterator dip = dscol1.createIterator();

        // The collection returned by the loaders is reused after removeAllElements, so only the
        // looked-up privileges remain in it.
        if (col21 == null)
          col21 = new com.ibm.mm.sdk.common.DKSequentialCollection();
        else
          col21.removeAllElements();
        while (dip.more()) {
          int iPrivId = Integer.parseInt((String) dip.next());
          privSetKey = new Long(iPrivId);
          if ((htPrivilegeIds == null) || (htPrivilegeIds.size() == 0)) {
            return null;
          }
          col21.addElement((DKPrivilegeICM) htPrivilegeIds.get(privSetKey));
        }
      } // if (checkPrivSetCache)
      logger.trace("- listPrivInSet()");
      return col21;
    }
    else {
      return dscol1;
    }
  }

  // action: 1 = create, 2 = delete, 3 = update
  private long definePrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetICM dkPrivilegeSet, short action) throws DKException, Exception {
    // Runs ICMDEFINEPRIVSET and returns the set ID from in/out parameter 12. In this class action
    // 1 creates a set or adds listed privileges to it, 2 updates the name and description, and 3
    // deletes a set (sent with no privileges) or removes the listed privileges. Actions 1 and 3
    // send privilege IDs as a parameter list bound at index 16.
    String iso_code = _icmHandle.languageCode();
    java.sql.CallableStatement stmt = null;
    long dk_ret = -1;
    long PrivSetId = dkPrivilegeSet.getID();
    String PrivSetName = dkPrivilegeSet.getName();
    String PrivSetDesc = dkPrivilegeSet.getDescription();
    short n_priv = 0;
    String dk_msg = null;
    String dk_msgcode = null;
    int rc = 0;
    logger.trace("+ definePrivilegeSet");
    //Error check
    if (action == 1) {
      // Only -1 is mapped to 0 for a create; any other ID on the object is sent as given.
      if (PrivSetId == -1) {
        PrivSetId = 0;
      }
    }
    else if ((action == 2) || (action == 3)) {
      if (PrivSetId < 0) {
        PrivSetId = getPrivSetCode(PrivSetName);
        if (PrivSetId == -1) {
          dk_msg = PUtilICM.makeErrorMsg(3787, dkPrivilegeSet.getName());
          throw new DKNotExistException(dk_msg, 3787);
        }
      }
      // IDs 7 and 8 are refused for actions 2 and 3 with message 3778 before the database is
      // called.
      if ((PrivSetId == 7) || (PrivSetId == 8)) {
        dk_msg = PUtilICM.makeErrorMsg(3778, dkPrivilegeSet.getName());
        throw new DKException(dk_msg, 3778);
      }
    }

    PTxManagerICM txm = _ds.txManager();
    try {
      txm.startImplicitTx();
      con = (Connection) _ds.handle("ICM").handle();
      stmt = ((com.ibm.mm.sdk.internal.sql.PConnectionICM) con).prepareCallByName("ICMDEFINEPRIVSET", PDBCallSpecICM.callSpec);
      // Every call here that binds a parameter list with setLobParameters builds its PSpParmICM
      // with true; the calls without such a list pass false.
      PSpParmICM spParmICM = new PSpParmICM(stmt, _icmHandle, true);
      if ((action == 1) || (action == 3)) {
        Vector dv_p = (dkPrivilegeSet).getPrivileges();
        if (dv_p != null) {
          // The count is cast to short, so a list longer than 32767 entries would wrap.
          n_priv = (short) dv_p.size();
          for (int i = 0; i < n_priv; i++) {
            DKPrivilegeICM dkPrivilege = (DKPrivilegeICM) dv_p.elementAt(i);
            // A privilege without an ID needs a non-empty name (else 5244). It is resolved from
            // htPrivilegeNameToId when that map holds it, otherwise from the full NLS list fetched
            // anew with retrieveID class 10, and the found ID is written back into the privilege
            // object.
            if (dkPrivilege.getID() == -1) {
              String pName = dkPrivilege.getName();
              if ((pName == null) || (pName.length() == 0)) {
                throw new DKException(DKMessageICM.getMessage(5244), 5244);
              }
              int iPrivId = -1;
              if (((htPrivilegeNameToId != null) && (htPrivilegeNameToId.containsKey(pName) == true))) {
                iPrivId = (int) ((Long) htPrivilegeNameToId.get(pName)).longValue();
              }
              else {
                iPrivId = findId(retrieveID((short) 10), pName);
              }
              if (iPrivId == -1) {
                dk_msg = PUtilICM.makeErrorMsg(3786, dkPrivilegeSet.getName());
                throw new DKNotExistException(dk_msg, 3786);
              }
              dkPrivilege.setID(iPrivId);
            }
            // Each privilege ID is stored under parameter code 85 in the list that
            // setLobParameters(16) binds.
            spParmICM.store((short) 85, (int) dkPrivilege.getID());
          }
        }
      }
      stmt.registerOutParameter(12, java.sql.Types.INTEGER);
      // Parameters from 10: action, language code, set ID (also returned), name, description,
      // privilege count.
      stmt.setShort(10, action);
      stmt.setString(11, _icmHandle.languageCode());
      stmt.setInt(12, (int) PrivSetId);
      stmt.setString(13, PrivSetName);
      stmt.setString(14, PrivSetDesc);
      stmt.setShort(15, n_priv);
      spParmICM.setLobParameters(16);
      _ds.callSP(spParmICM);
      rc = spParmICM.returnCode();
      // Codes 7010 (DKAlreadyExistException 3791), 7051, 7052 and 7023 (3778, 3779, 3795) are
      // mapped first; any other non-zero code gets a message by action: 3748 for 1, 3750 for 2,
      // 3749 for 3.
      if (rc != 0) {
        dk_msgcode = spParmICM.getState();
        if (rc == 7010) {
          throw new DKAlreadyExistException(DKMessageICM.getMessage(3791, rc),
              3791, dk_msgcode, rc);
        }
        else if (rc == 7051) {
          throw new DKException(DKMessageICM.getMessage(3778, rc), 3778, dk_msgcode, rc);
        }
        else if (rc == 7052) {
          throw new DKException(DKMessageICM.getMessage(3779, rc), 3779, dk_msgcode, rc);
        }
        else if (rc == 7023) {
          throw new DKException(DKMessageICM.getMessage(3795, rc), 3795, dk_msgcode, rc);
        }
        else if (action == 1) {
          throw new DKException(DKMessageICM.getMessage(3748, rc),
              3748, dk_msgcode, rc);
        }
        else if (action == 3) {
          throw new DKException(DKMessageICM.getMessage(3749, rc),
              3749, dk_msgcode, rc);
        }
        else if (action == 2) {
          throw new DKException(DKMessageICM.getMessage(3750, rc),
              3750, dk_msgcode, rc);
        }
      }
      dk_ret = stmt.getInt(12);
      closeStatement(stmt);
      txm.commitImplicitTx();
    }
    catch (Exception se) {
      closeStatement(stmt);
      txm.rollbackImplicitTx();
      if (se instanceof DKException)
        throw se;
      else {
        logger.error(PDKLogUtil.format_msg_exception(se));
        throw new DKException(se.getMessage());
      }
    }
    logger.trace("- definePrivilegeSet");
    return dk_ret;
  }

  /**
   * Calls ICMLISTPRIVSET with n_groups, the set ID and the language code, and shapes the rows by
   * actioncode. Set rows carry a domain in columns 1 to 3 and the set's ID, name and description
   * in columns 4 to 6, one row per set and domain; actions 8, 9 and 10 read ID, name and
   * description from columns 1 to 3 instead. Returns null when no result set comes back or the
   * action is not handled.
   */
  private Object listOrRetrievePrivilegeSets(String PrivSetName,
      short actioncode, long PrivSetId, int n_groups) throws DKException, Exception {
    String iso_code = _icmHandle.languageCode();
    java.sql.CallableStatement stmt = null;
    java.sql.ResultSet rset = null;
    String name;
    logger.trace("+ PACLMgmtImpICM::listPrivSet");
    PSpParmICM spParmICM = null;
    PTxManagerICM txm = _ds.txManager();
    try {
      txm.startImplicitTx();
      con = (Connection) _ds.handle("ICM").handle();
      stmt = ((com.ibm.mm.sdk.internal.sql.PConnectionICM) con).prepareCallByName("ICMLISTPRIVSET", PDBCallSpecICM.callSpec);

      spParmICM = new PSpParmICM(stmt, _icmHandle, false);

      stmt.setInt(10, n_groups);
      // n_groups receives the admin domain ID from the domain-filtered listings and -1 or 0 from
      // the others.
      stmt.setInt(11, (int) PrivSetId);
      stmt.setString(12, _icmHandle.languageCode());
      boolean exist = _ds.callSP(spParmICM);

      int rc = spParmICM.returnCode();
      if (rc != 0) {
        String dk_msgcode = spParmICM.getState();
        throw new DKException(DKMessageICM.getMessage(3769, rc), 3769, dk_msgcode, rc);
      }

      if (exist) {
        rset = stmt.getResultSet();
        switch (actioncode) {
          // Action 6: the first row whose trimmed set name equals PrivSetName creates the object,
          // and every matching row adds one domain, so a set linked to three domains comes back
          // with three domain entries.
          case 6: {
            DKPrivilegeSetICM dkPrivilegeSet = null;
            while (rset.next()) {
              name = rset.getString(5);
              // A null name stays null and never matches, since PrivSetName is the receiver of
              // equals.
              if (name != null) {
                name = name.trim();
              }
              if (PrivSetName.equals(name)) {
                if (dkPrivilegeSet == null) {
                  dkPrivilegeSet = new DKPrivilegeSetICM(_ds);
                  dkPrivilegeSet.setName(name);
                  dkPrivilegeSet.setDescription(rset.getString(6));
                  dkPrivilegeSet.setID(rset.getInt(4));
                }
                getDomainInfo(dkPrivilegeSet, rset);
              }
            }
            closeStatementAndResultSet(stmt, rset);
            txm.commitImplicitTx();
            return dkPrivilegeSet;
          }
          // Returns Integer -1 when no trimmed name matches.
          case 9: {
            int privSetId = -1;
            while (rset.next()) {
              name = rset.getString(2).trim();
              if (name.equals(PrivSetName)) {
                privSetId = rset.getInt(1);
                break;
              }
            }
            closeStatementAndResultSet(stmt, rset);
            txm.commitImplicitTx();
            return new Integer(privSetId);
          }
          case 10: {
            name = null;
            // Only the first row's trimmed name is returned, or null when there are no rows.
            if (rset.next()) {
              name = rset.getString(2);
              name = name.trim();
            }
            closeStatementAndResultSet(stmt, rset);
            txm.commitImplicitTx();
            return name;
          }
          // One NLS keyword entry per row, with trimmed names; listPrivSetNLSKeywords stores this
          // vector as privSetNLSVec.
          case 8: {
            Vector nlsVec = new Vector();
            while (rset.next()) {
              DKNLSKeywordDefICM nlsPrivSetDef = new DKNLSKeywordDefICM(_ds);
              nlsPrivSetDef.setName(rset.getString(2).trim());
              nlsPrivSetDef.setDescription(rset.getString(3));
              nlsPrivSetDef.setCode(rset.getInt(1));
              nlsVec.addElement(nlsPrivSetDef);
            }
            closeStatementAndResultSet(stmt, rset);
            txm.commitImplicitTx();
            return nlsVec;
          }
          // Action 1 clears htPrivSet and privSetNLSVec and refills them from this result: one set
          // object and one NLS entry per trimmed name, each row adding its domain to the set.
          // Example: rows (1 SuperDomain, set 100 Admin) and (2 PublicDomain, set 100 Admin) give
          // one Admin set with two domains and one NLS entry with code 100.
          case 1: {
            if (htPrivSet == null) {
              htPrivSet = new Hashtable();
            }
            else {
              htPrivSet.clear();
            }
            if (privSetNLSVec == null) {
              privSetNLSVec = new Vector();
            }
            else {
              privSetNLSVec.clear();
            }
            // Without lsVerQualifies every row is kept; with it, rows whose set ID is 0 are
            // skipped.
            if (!lsVerQualifies) {
              DKPrivilegeSetICM dkPrivilegeSet = null;
              while (rset.next()) {
                name = rset.getString(5).trim();
                dkPrivilegeSet = (DKPrivilegeSetICM) htPrivSet.get(name);
                if (dkPrivilegeSet == null) {
                  dkPrivilegeSet = new DKPrivilegeSetICM(_ds);
                  dkPrivilegeSet.setName(name);
                  dkPrivilegeSet.setDescription(rset.getString(6));
                  dkPrivilegeSet.setID(rset.getInt(4));
                  htPrivSet.put(name, dkPrivilegeSet);
                  DKNLSKeywordDefICM nlsDef = new DKNLSKeywordDefICM(_ds);
                  nlsDef.setName(name.trim());
                  nlsDef.setDescription(rset.getString(6));
                  nlsDef.setCode(rset.getInt(4));
                  privSetNLSVec.addElement(nlsDef);
                }
                getDomainInfo(dkPrivilegeSet, rset);
              }
              // The returned collection is built from htPrivSet after the commit, so it holds the
              // same objects that are cached.
              closeStatementAndResultSet(stmt, rset);
              txm.commitImplicitTx();
              dkCollection dscol = new DKSequentialCollection();
              Enumeration enu1 = htPrivSet.elements();
              while (enu1.hasMoreElements()) {
                dkPrivilegeSet = (DKPrivilegeSetICM) enu1.nextElement();
                dscol.addElement(dkPrivilegeSet);
              }
              return dscol;
            }
            else {
              DKPrivilegeSetICM dkPrivilegeSet = null;
              while (rset.next()) {
                if (rset.getInt(4) == 0)
                  continue;
                name = rset.getString(5).trim();
                dkPrivilegeSet = (DKPrivilegeSetICM) htPrivSet.get(name);
                dkPrivilegeSet = (DKPrivilegeSetICM) htPrivSet.get(name);
                if (dkPrivilegeSet == null) {
                  dkPrivilegeSet = new DKPrivilegeSetICM(_ds);
                  dkPrivilegeSet.setName(name);
                  dkPrivilegeSet.setDescription(rset.getString(6));
                  dkPrivilegeSet.setID(rset.getInt(4));
                  htPrivSet.put(name, dkPrivilegeSet);
                  DKNLSKeywordDefICM nlsDef = new DKNLSKeywordDefICM(_ds);
                  nlsDef.setName(name.trim());
                  nlsDef.setDescription(rset.getString(6));
                  nlsDef.setCode(rset.getInt(4));
                  privSetNLSVec.addElement(nlsDef);
                }
                getDomainInfo(dkPrivilegeSet, rset);
              }
              closeStatementAndResultSet(stmt, rset);
              txm.commitImplicitTx();
              dkCollection dscol = new DKSequentialCollection();
              Enumeration enu1 = htPrivSet.elements();
              while (enu1.hasMoreElements()) {
                dkPrivilegeSet = (DKPrivilegeSetICM) enu1.nextElement();
                dscol.addElement(dkPrivilegeSet);
              }
              return dscol;
            }
          }
          // Names are deduplicated by their trimmed form, but the value added is the untrimmed
          // column.
          case 2: {
            HashMap ht = new HashMap();
            dkCollection dscol = new DKSequentialCollection();
            while (rset.next()) {
              if (rset.getInt(4) == 0)
                continue;
              name = rset.getString(5).trim();
              if (ht.containsKey(name) == false) {
                dscol.addElement(rset.getString(5));
                ht.put(name, name);
              }
            }
            closeStatementAndResultSet(stmt, rset);
            txm.commitImplicitTx();
            return dscol;
          }
          // Action 7 builds the object from the first row and adds one domain per row; no rows
          // give null.
          case 7: {
            DKPrivilegeSetICM dkPrivilegeSet = null;
            while (rset.next()) {
              if (dkPrivilegeSet == null) {
                dkPrivilegeSet = new DKPrivilegeSetICM(_ds);
                dkPrivilegeSet.setName(rset.getString(5).trim());
                dkPrivilegeSet.setDescription(rset.getString(6));
                dkPrivilegeSet.setID(rset.getInt(4));
              }
              getDomainInfo(dkPrivilegeSet, rset);
            }
            closeStatementAndResultSet(stmt, rset);
            txm.commitImplicitTx();
            return dkPrivilegeSet;
          }
          // sets not yet in the cache
          case 16: {
            // Sets already in htPrivSet are left out. Only the lsVerQualifies branch puts the new
            // sets into htPrivSet and skips set ID 0; neither branch adds domains.
            if (!lsVerQualifies) {
              dkCollection dscol = new DKSequentialCollection();
              DKPrivilegeSetICM dkPrivilegeSet = null;
              while (rset.next()) {
                name = rset.getString(5).trim();
                dkPrivilegeSet = (DKPrivilegeSetICM) htPrivSet.get(name);
                if (dkPrivilegeSet == null) {
                  dkPrivilegeSet = new DKPrivilegeSetICM(_ds);
                  dkPrivilegeSet.setName(name);
                  dkPrivilegeSet.setDescription(rset.getString(6));
                  dkPrivilegeSet.setID(rset.getInt(4));
                  dscol.addElement(dkPrivilegeSet);
                }
              }
              closeStatementAndResultSet(stmt, rset);
              txm.commitImplicitTx();
              return dscol;
            }
            else {
              dkCollection dscol = new DKSequentialCollection();
              DKPrivilegeSetICM dkPrivilegeSet = null;
              while (rset.next()) {
                if (rset.getInt(4) == 0)
                  continue;
                name = rset.getString(5).trim();
                dkPrivilegeSet = (DKPrivilegeSetICM) htPrivSet.get(name);
                dkPrivilegeSet = (DKPrivilegeSetICM) htPrivSet.get(name);
                if (dkPrivilegeSet == null) {
                  dkPrivilegeSet = new DKPrivilegeSetICM(_ds);
                  dkPrivilegeSet.setName(name);
                  dkPrivilegeSet.setDescription(rset.getString(6));
                  dkPrivilegeSet.setID(rset.getInt(4));
                  htPrivSet.put(name, dkPrivilegeSet);
                  dscol.addElement(dkPrivilegeSet);
                }
              }
              closeStatementAndResultSet(stmt, rset);
              txm.commitImplicitTx();
              return dscol;
            }
          }
        }
      }
      // Reached when no result set came back; the method then returns null.
      closeStatementAndResultSet(stmt, rset);
      txm.commitImplicitTx();
    }
    catch (Exception se) {
      closeStatementAndResultSet(stmt, rset);
      txm.commitImplicitTx();
      if (se instanceof DKException)
        throw se;
      else {
        logger.error(PDKLogUtil.format_msg_exception(se));
        throw new DKException(se.getMessage());
      }
    }
    logger.trace("- PACLMgmtImpICM::listPrivSet");
    return null;
  }

  /**
   * Adds a domain built from columns 1 to 3 of the current row to the set; no check for an
   * existing entry is made, so each row adds one.
   */
  private void getDomainInfo(DKPrivilegeSetICM dkPrivilegeSet, java.sql.ResultSet rset) throws Exception {
    DKAdminDomainDefICM sec_dom = new DKAdminDomainDefICM(_ds);
    sec_dom.setName(rset.getString(2));
    sec_dom.setDescription(rset.getString(3));
    sec_dom.setID(rset.getInt(1));
    dkPrivilegeSet.getAdminDomains().addElement(sec_dom);
  }

	/**
	 * Links (flag 1) or unlinks (flag 3) privilege sets and one admin domain through
	 * ICMDEFDOMPRIVSET. The first parameter is the domain name, used only when knownDomainId is
	 * not positive. The sets come from idOfPrivileges when it is non-null, else from
	 * nameOfPrivileges resolved through getPrivSetCode.
	 */
	private void defineDomainPrivilegeSet(
		String id,
		String nameOfPrivileges[],
		int knownDomainId,
		int idOfPrivileges[],
		short flag)
		throws DKException, Exception {
		int privilegesCount = 0;
		int domainId;
		CallableStatement stmt = null;

		// a positive domain id is used as given, otherwise it is looked up by name
		if (knownDomainId > 0)
			domainId = knownDomainId;
		else {
			// An unknown domain name throws DKNotExistException 4169 before any transaction is
			// started.
			domainId = (int) retrieveID((short) 17, id);
			if (domainId == -1) {
				String msg = PUtilICM.makeErrorMsg(4169, id);
				throw new DKNotExistException(msg, 4169);
			}
		}
		stmt = null;
		PTxManagerICM txManager = _ds.txManager();
		try {
			txManager.startImplicitTx();

			con = (Connection) _ds.handle("ICM").handle();
			stmt = ((PConnectionICM) con).prepareCallByName(
				"ICMDEFDOMPRIVSET", PDBCallSpecICM.callSpec);
			PSpParmICM parm = new PSpParmICM(stmt, _icmHandle, true);

			// idOfPrivileges takes precedence; nameOfPrivileges is read only when the ID array is
			// null, and it must then be non-null itself.
			if (idOfPrivileges != null) {
				privilegesCount = idOfPrivileges.length;
				for (int i = 0; i < privilegesCount; i++)
					parm.store((short) 156, idOfPrivileges[i]);
			} else {
				privilegesCount = nameOfPrivileges.length;
				for (int i = 0; i < privilegesCount; i++) {
					// find id of name
					int foundId = (int) getPrivSetCode(nameOfPrivileges[i]);
					// Every name is resolved before the stored procedure runs, so one unknown name
					// (3787) stops the whole call.
					if (foundId == -1) {
						String msg = PUtilICM.makeErrorMsg(3787, nameOfPrivileges[i]);
						throw new DKNotExistException(msg, 3787);
					} else
						parm.store((short) 156, foundId);
				}
			}

			// Parameters from 10: flag, domain ID, set count; the IDs, stored under code 156, are
			// bound from index 13.
			stmt.setShort(10, flag);
			stmt.setInt(11, domainId);
			stmt.setShort(12, (short) privilegesCount);
			parm.setLobParameters(13);

			_ds.callSP(parm);

			int retCode = parm.returnCode();
			// A failure is reported as 4170 for flag 1 and 4171 for flag 3.
			if (retCode != 0) {
				String last = parm.getState();
				if (flag == 1)
					throw new DKException(
						DKMessageICM.getMessage(4170, retCode),
						4170, last, retCode);
				else if (flag == 3)
					throw new DKException(
						DKMessageICM.getMessage(4171, retCode),
						4171, last, retCode);
			}
			closeStatement(stmt);
			txManager.commitImplicitTx();
		} catch (Exception e) {
			closeStatement(stmt);
			txManager.rollbackImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		logger.trace("- defineDomainPrivilegeSet()");
	}

	/**
	 * Looks up the user definition through the user management extension and returns that user's
	 * privilege set, or null when the user is unknown.
	 */
	public dkPrivilegeSet retrievePrivSet(String userOrDomainId)
		throws DKException, Exception {
		PUserMgmtImpICM mgmt =
			(PUserMgmtImpICM) _ds.getExtension("PUserMgmtICM");
		DKUserDefICM user = mgmt.retrieveUserDef(userOrDomainId);

		if (user == null)
			return null;

		return retrievePrivilegeSet(user.getPrivSetCode());
	}

	/**
	 * Lists all privilege groups except ID 0 and fills each with its privileges; a group whose
	 * privilege list is null is left unfilled and not marked retrieved.
	 */
	public dkCollection listPrivilegeGroups() throws DKException, Exception {
		dkCollection collection =
			(DKSequentialCollection) listOrRetrievePrivilegeGroups(
				"",
				(short) 1,
				-1L);
		if (collection == null)
			return null;

		dkIterator iterator = collection.createIterator();
		while (iterator.more()) {
			DKPrivilegeGroupICM privGroup = (DKPrivilegeGroupICM) iterator.next();

			dkCollection privColl = listPrivInGroup(privGroup.getID());
			if (privColl == null)
				continue;

			dkIterator innerIterator = privColl.createIterator();
			while (innerIterator.more())
				privGroup.addPrivilege((DKPrivilegeICM) innerIterator.next());
			privGroup.setRetrieved(true);
		}

		return collection;
	}

	/**
	 * Returns group names, or null when the list is empty or missing.
	 */
	public String[] listPrivilegeGroupNames() throws DKException, Exception {
		dkCollection retVal =
			(DKSequentialCollection) listOrRetrievePrivilegeGroups(
				"",
				(short) 2,
				-1L);

		if (retVal == null)
			return null;
		else if (retVal.cardinality() == 0)
			return null;

		String nameList[] = new String[retVal.cardinality()];
		dkIterator iterator = retVal.createIterator();
		int i = 0;
		while (iterator.more()) {
			nameList[i++] = (String) iterator.next();
		}
		return nameList;
	}

	/**
	 * Creates a privilege group with definePrivilegeGroup operation 1 and returns its new ID;
	 * groups are not cached.
	 */
	public long addPrivilegeGroup(DKPrivilegeGroupICM privGroup)
		throws DKAlreadyExistException, DKException, Exception {
		oracleDB = isOracleDB();
		if (oracleDB) {
			String tempDescription = privGroup.getDescription();
			if (tempDescription == null || tempDescription.equals(""))
				privGroup.setDescription(privGroup.getName());
		}
		return definePrivilegeGroup(privGroup, (short) 1);
	}

	/**
	 * Deletes a group; the caller's object is left with an empty privilege list so operation 3
	 * sends none.
	 */
	public void delPrivilegeGroup(DKPrivilegeGroupICM privGroup)
		throws DKNotExistException, DKException, Exception {
		privGroup.setPrivileges(new Vector());
		definePrivilegeGroup(privGroup, (short) 3);
	}

	/**
	 * Same diffing as updatePrivilegeSet without domains, caches or workflow: current privileges
	 * come from listPrivInGroup, names are compared trimmed, removals go in an operation-3 call on
	 * a separate group object, additions in an operation-1 call, and the name and description in
	 * operation 2. The caller's full list is restored before the commit, and any exception rolls
	 * back.
	 */
	public long updatePrivilegeGroup(DKPrivilegeGroupICM group)
		throws DKAlreadyExistException, DKException, Exception {
		PTxManagerICM txManager = _ds.txManager();
		try {
			oracleDB = isOracleDB();
			if (oracleDB) {
				String tempDescription = group.getDescription();
				if (tempDescription == null || tempDescription.equals(""))
					group.setDescription(group.getName());
			}
			txManager.startImplicitTx();
		long groupID = group.getID();
		if (groupID == -1) {
			// A group ID of -1 is resolved by exact name through retrieveID class 12; no match
			// throws 3788.
			groupID = retrieveID((short) 12, group.getName());
			if (groupID == -1) {
				String msg = PUtilICM.makeErrorMsg(3788, group.getName());
				throw new DKNotExistException(msg, 3788);
			} else
				group.setID(groupID);
		}

		// Iterator over the current database privileges; it is reset before each pass because it
		// is walked once for removals and once per new privilege.
		dkIterator oldPrivilegeIterator =
			listPrivInGroup(groupID).createIterator();
		Vector newPrivileges = group.getPrivileges();
		int nCount = newPrivileges.size();
		int outerIndex;
		// Copy of the input list, put back into group after the additions have been written.
		Vector origVec = new Vector();
		for (outerIndex = 0; outerIndex < nCount; outerIndex++)
			origVec.addElement(newPrivileges.elementAt(outerIndex));

		// privileges currently in the group but no longer wanted
		Vector deletedVec = new Vector();
		// Example: database {Read, Write} and input {Write, Copy} give deletedVec {Read} and
		// addedVec {Copy}.
		oldPrivilegeIterator.reset();
		while (oldPrivilegeIterator.more()) {
			DKPrivilegeICM privilege =
				(DKPrivilegeICM) oldPrivilegeIterator.next();
			String privSetName = privilege.getName().trim();

			boolean found = false;
			for (outerIndex = 0; outerIndex < newPrivileges.size();
				outerIndex++) {
				DKPrivilegeICM toBeChecked =
					(DKPrivilegeICM) newPrivileges.elementAt(outerIndex);
				if (privSetName.equals(toBeChecked.getName().trim())) {
					found = true;
					break;
				}
			}
			if (!found)
				deletedVec.addElement(privilege);
		}

		DKPrivilegeGroupICM groupToDelete =
			new DKPrivilegeGroupICM(_ds);
		groupToDelete.setName(group.getName());
		groupToDelete.setDescription(group.getDescription());
		groupToDelete.setID(groupID);
		groupToDelete.setPrivileges(deletedVec);

		// privileges wanted but not yet in the group
		Vector addedVec = new Vector();
		for (outerIndex = 0; outerIndex < newPrivileges.size();
			outerIndex++) {
			DKPrivilegeICM privilege =
				(DKPrivilegeICM) newPrivileges.elementAt(outerIndex);
			String privSetName = privilege.getName().trim();
			boolean found = false;
			oldPrivilegeIterator.reset();
			while (oldPrivilegeIterator.more()) {
				DKPrivilegeICM toBeChecked =
					(DKPrivilegeICM) oldPrivilegeIterator.next();
				if (toBeChecked.getName().trim().equals(privSetName)) {
					found = true;
					break;
				}
			}
			if (!found)
				addedVec.addElement(privilege);
		}

		group.setPrivileges(addedVec);
		// Runs with group holding only the additions, but definePrivilegeGroup sends privilege IDs
		// for operations 1 and 3 only, so this call updates the name and description.
		definePrivilegeGroup(group, (short) 2);

		if (deletedVec.size() > 0)
			definePrivilegeGroup(groupToDelete, (short) 3);

		if (addedVec.size() > 0)
			definePrivilegeGroup(group, (short) 1);
		group.setPrivileges(origVec);
		txManager.commitImplicitTx();

		return groupID;
		} catch (Exception e) {
			txManager.rollbackImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
	}

	/**
	 * Returns the group whose name equals name exactly, without trimming, together with its
	 * privileges, or null if none matches.
	 */
	public DKPrivilegeGroupICM retrievePrivilegeGroup(String name)
		throws DKNotExistException, DKException, Exception {
		DKPrivilegeGroupICM group =
			(DKPrivilegeGroupICM) listOrRetrievePrivilegeGroups(
				name,
				(short) 6,
				-1L);

		if (group == null)
			return null;

		dkCollection collection = listPrivInGroup(group.getID());
		dkIterator iterator = collection.createIterator();

		Vector vector = new Vector();
		while (iterator.more())
			vector.addElement((DKPrivilegeICM) iterator.next());
		group.setPrivileges(vector);
		group.setRetrieved(true);
		return group;
	}

	/**
	 * Returns the group with the given ID and its privileges, or null when no row comes back.
	 */
	public DKPrivilegeGroupICM retrievePrivilegeGroup(long id)
		throws DKNotExistException, DKException, Exception {
		DKPrivilegeGroupICM group =
			(DKPrivilegeGroupICM) listOrRetrievePrivilegeGroups(
				"",
				(short) 7,
				id);

		if (group == null)
			return null;

		dkCollection collection = listPrivInGroup(group.getID());
		dkIterator iterator = collection.createIterator();

		Vector vector = new Vector();
		while (iterator.more())
			vector.addElement((DKPrivilegeICM) iterator.next());
		group.setPrivileges(vector);
		group.setRetrieved(true);
		return group;
	}

	/**
	 * An unknown group name yields an empty collection instead of an exception.
	 */
	public dkCollection listPrivInGroup(String name)
		throws DKException, Exception {
		long gID = retrieveID((short) 12, name);
		dkCollection collection = null;
		if (gID == -1) {
			collection = new DKSequentialCollection();
			return collection;
		}
		return listPrivInGroup(gID);
	}

	/**
	 * Reads the privilege IDs of one group through ICMLISTPRIVINGROUP in a committed transaction,
	 * then maps them to privilege objects from listPrivileges(), which runs after that commit. IDs
	 * with no matching privilege are left out, and a null privilege list returns null.
	 */
	public dkCollection listPrivInGroup(long gID)
		throws DKException, Exception {
		CallableStatement stmt = null;
		ResultSet resultSet = null;
		boolean retVal = false;

		Vector ids = new Vector();
		logger.trace("+ listPrivInGroup");
		PTxManagerICM txManager = _ds.txManager();
		try {
			txManager.startImplicitTx();
			con = (Connection) _ds.handle("ICM").handle();
			stmt = ((PConnectionICM) con).prepareCallByName(
				"ICMLISTPRIVINGROUP", PDBCallSpecICM.callSpec);
			PSpParmICM parm = new PSpParmICM(stmt, _icmHandle, false);

			stmt.setInt(10, (int) gID);
			retVal = _ds.callSP(parm);

			int retCode = parm.returnCode();
			if (retCode != 0) {
				String last = parm.getState();
				throw new DKException(
					DKMessageICM.getMessage(3770, retCode),
					3770,
					last,
					retCode);
			}

			if (retVal) {
				resultSet = stmt.getResultSet();
				// IDs are kept as strings and parsed back for the comparison below.
				while (resultSet.next())
					ids.addElement(String.valueOf(resultSet.getInt(1)));
			}
			closeStatementAndResultSet(stmt, resultSet);
			txManager.commitImplicitTx();
		} catch (Exception e) {
			closeStatementAndResultSet(stmt, resultSet);
			txManager.rollbackImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

		// map the privilege codes of the group to the full privilege definitions
		dkCollection all = listPrivileges();
		if (all == null)
			return null;
		dkIterator allIterator = all.createIterator();

		int cardinality = ids.size();
		dkCollection retColl = new DKSequentialCollection();
		int i = 0;
		while (i < cardinality) {
			allIterator.reset();
			int foundId =
				Integer.parseInt((String) ids.elementAt(i));
			while (allIterator.more()) {
				DKPrivilegeICM privSetDef =
					(DKPrivilegeICM) allIterator.next();
				if (foundId == privSetDef.getID()) {
					retColl.addElement(privSetDef);
					break;
				}
			}
			i++;
		}
		logger.trace("- listPrivInGroup");
		return retColl;
	}

	// operType: 1 = add, 2 = update, 3 = delete
	private long definePrivilegeGroup(DKPrivilegeGroupICM group, short operType)
		throws DKException, Exception {
		// Runs ICMDEFINEPRIVGROUP and returns the group ID from in/out parameter 12. For
		// operations 2 and 3 a negative ID is resolved by name (3788 if unknown); operations 1 and
		// 3 send privilege IDs, resolving missing ones by name.
		int retCode;
		_icmHandle.languageCode();
		long groupId = group.getID();
		String groupName = group.getName();
		String groupDescription = group.getDescription();
		short numOfPrivs = 0;
		CallableStatement stmt = null;
		logger.trace("+ definePrivilegeGroup");

		if (operType == 1) {
			if (groupId == -1)
				groupId = 0;
		} else if (operType == 3 || operType == 2) {
			if (groupId < 0) {
				groupId = retrieveID((short) 12, groupName);
				if (groupId == -1) {
					String msg =
						PUtilICM.makeErrorMsg(3788, groupName);
					throw new DKNotExistException(msg, 3788);
				}
			}
		}

		PTxManagerICM txManager = _ds.txManager();
		try {
		txManager.startImplicitTx();
		con = (Connection) _ds.handle("ICM").handle();
		stmt = ((PConnectionICM) con).prepareCallByName(
			"ICMDEFINEPRIVGROUP", PDBCallSpecICM.callSpec);
		PSpParmICM parm = new PSpParmICM(stmt, _icmHandle, true);

		if (operType == 1 || operType == 3) {
			Vector vector = group.getPrivileges();

			if (vector != null) {
				// The full privilege NLS list is fetched once per call whenever a privilege vector
				// is present, even if every privilege already has an ID.
				Vector vecOfIDs = retrieveID((short) 10);
				numOfPrivs = (short) vector.size();
				for (int i = 0; i < numOfPrivs; i++) {
					DKPrivilegeICM privilege =
						(DKPrivilegeICM) vector.elementAt(i);
					if (privilege.getID() != -1) {
						parm.store(
							(short) 85,
							(int) privilege.getID());
					} else {
						// resolve the privilege id from its name
						String privilegeName = privilege.getName();
						if (privilegeName == null
							|| privilegeName.length() == 0) {
							stmt.close();
							throw new DKException(DKMessageICM.getMessage(5244),5244);
						}
						int foundId = findId(vecOfIDs, privilegeName);
						if (foundId == -1) {
							stmt.close();
							String msg = PUtilICM.makeErrorMsg(3786, privilegeName);
							throw new DKNotExistException(msg, 3786);
						}
						privilege.setID(foundId);
						parm.store(
							(short) 85,
								foundId);
					}
				}
			}
		}
		stmt.registerOutParameter(12, Types.INTEGER);
		stmt.setShort(10, operType);
		stmt.setString(11, _icmHandle.languageCode());
		stmt.setInt(12, (int) groupId);
		stmt.setString(13, groupName);
		stmt.setString(14, groupDescription);
		stmt.setShort(15, numOfPrivs);
		parm.setLobParameters(16);

		_ds.callSP(parm);

		retCode = parm.returnCode();
		if (retCode != 0) {
			String last = parm.getState();
			// Codes are tested in order: 7010 (3792) and 7027 (3766) become
			// DKAlreadyExistException, 7051 and 7052 give 3780 and 3781, and any other code gets
			// 3752, 3754 or 3753 for operation 1, 2 or 3.
			if (retCode == 7010)
				throw new DKAlreadyExistException(
					DKMessageICM.getMessage(3792, retCode),
					3792,
					last,
					retCode);
			if (retCode == 7027)
				throw new DKAlreadyExistException(
					DKMessageICM.getMessage(3766, retCode),
					3766,
					last,
					retCode);
			if (retCode == 7051)
				throw new DKException(
					DKMessageICM.getMessage(3780, retCode),
					3780,
					last,
					retCode);
			if (retCode == 7052)
				throw new DKException(
					DKMessageICM.getMessage(3781, retCode),
					3781,
					last,
					retCode);
			if (operType == 1)
				throw new DKException(
					DKMessageICM.getMessage(3752, retCode),
					3752,
					last,
					retCode);
			if (operType == 2)
				throw new DKException(
					DKMessageICM.getMessage(3754, retCode),
					3754,
					last,
					retCode);
			if (operType == 3)
				throw new DKException(
					DKMessageICM.getMessage(3753, retCode),
					3753,
					last,
					retCode);
		}
		groupId = stmt.getInt(12);

		closeStatement(stmt);
		txManager.commitImplicitTx();
		} catch (Exception e) {
			closeStatement(stmt);
			txManager.rollbackImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

		logger.trace("- definePrivilegeGroup");
		return groupId;
	}

	/**
	 * Calls ICMLISTPRIVGROUP with the group ID and the language code and shapes the rows by level:
	 * 1 group objects, 2 names, 6 group by name, 7 group by ID, 9 ID by name, 10 name, 8 NLS
	 * entries. Columns 1 to 3 hold ID, name and description, and levels 1 and 2 skip ID 0.
	 * Unhandled levels and a missing result set return null.
	 */
	private Object listOrRetrievePrivilegeGroups(
		String groupName,
		short level,
		long groupId)
		throws DKException, Exception {
		DKNLSKeywordDefICM keyword;
		_icmHandle.languageCode();
		CallableStatement stmt = null;
		ResultSet resultSet = null;
		logger.trace("+ listPrivilegeGroup");

		PTxManagerICM txManager = _ds.txManager();
		try {
			txManager.startImplicitTx();

		con = (Connection) _ds.handle("ICM").handle();
		stmt = ((PConnectionICM) con).prepareCallByName(
			"ICMLISTPRIVGROUP", PDBCallSpecICM.callSpec);
		PSpParmICM parm = new PSpParmICM(stmt, _icmHandle, false);

		stmt.setInt(10, (int) groupId);
		stmt.setString(11, _icmHandle.languageCode());
		boolean retVal = _ds.callSP(parm);

		int retCode = parm.returnCode();
		if (retCode != 0) {
			String last = parm.getState();
			throw new DKException(
				DKMessageICM.getMessage(3770, retCode),
				3770,
				last,
				retCode);
		}

		DKPrivilegeGroupICM privilegeGroup = null;
		if (retVal) {
			resultSet = stmt.getResultSet();
			switch (level) {
				case 1 :
					dkCollection grpColl = new DKSequentialCollection();
					while (resultSet.next()) {
						if (resultSet.getInt(1) == 0)
							continue;
						privilegeGroup =
							new DKPrivilegeGroupICM(_ds);
						privilegeGroup.setName(resultSet.getString(2));
						privilegeGroup.setDescription(
							resultSet.getString(3));
						privilegeGroup.setID(resultSet.getInt(1));
						grpColl.addElement(privilegeGroup);
					}

					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return grpColl;
				case 2 :
					dkCollection nameColl = new DKSequentialCollection();
					while (resultSet.next()) {
						if (resultSet.getInt(1) == 0)
							continue;
						nameColl.addElement(resultSet.getString(2));
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return nameColl;
				// Names are compared exactly, without trimming, unlike the privilege and
				// privilege-set lookups.
				case 6 :
					while (resultSet.next()) {
						if (!(resultSet.getString(2).equals(groupName)))
							continue;
						privilegeGroup =
							new DKPrivilegeGroupICM(_ds);
						privilegeGroup.setName(resultSet.getString(2));
						privilegeGroup.setDescription(
							resultSet.getString(3));
						privilegeGroup.setID(resultSet.getInt(1));
						break;
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return privilegeGroup;
				// Each row replaces the previous object, so the last row is returned.
				case 7 :
					while (resultSet.next()) {
						privilegeGroup =
							new DKPrivilegeGroupICM(_ds);
						privilegeGroup.setName(resultSet.getString(2));
						privilegeGroup.setDescription(
							resultSet.getString(3));
						privilegeGroup.setID(resultSet.getInt(1));
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return privilegeGroup;
				case 9 :
					int grpId = -1;
					while (resultSet.next()) {
						if (resultSet.getString(2).equals(groupName)) {
							grpId = resultSet.getInt(1);
							break;
						}
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return new Integer(grpId);
				// Every row is read and the last name wins; no rows give null.
				case 10 :
					String newName = null;
					while (resultSet.next())
						newName = resultSet.getString(2);
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return newName;
				case 8 :
					Vector vector = new Vector();
					while (resultSet.next()) {
						keyword = new DKNLSKeywordDefICM(_ds);
						keyword.setName(resultSet.getString(2));
						keyword.setDescription(resultSet.getString(3));
						keyword.setCode(resultSet.getInt(1));
						vector.addElement(keyword);
					}
					closeStatementAndResultSet(stmt, resultSet);
					txManager.commitImplicitTx();
					return vector;
			}
		}
		closeStatementAndResultSet(stmt, resultSet);
		txManager.commitImplicitTx();
		} catch (Exception e) {
			closeStatementAndResultSet(stmt, resultSet);
			txManager.commitImplicitTx();
			if (e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

		logger.trace("- listPrivilegeGroup");
		return null;
	}
  /**
   * Cache of ACLs keyed by ACL name. listACLs(), listUserACLs with an empty identifier,
   * retrieveACL and addACL fill it, and delACL and updateACL patch it.
   */
  public Hashtable htACL = null;
  /**
   * Whether htACL is used; checkCached sets it from option 75 when option 71 is 1.
   */
  public boolean _aclCached = false;

  /**
   * Set once listACLs() or a full listUserACLs run has attached ACL data to the ACLs in htACL;
   * later listings then reuse the table without reading the data again. clearCache resets it.
   */
  private boolean _allACLRetrieved = false;
  /**
   * Set after a full user-ACL listing with an empty identifier; it lets listUserACLs and
   * listUserACLNames reuse htACL.
   */
  private boolean _allUserACLRetrieved = false;
  
  /**
   * Lists the ACLs of the admin domain named by pattern with full retrieval.
   */
  public dkCollection listACLs(String pattern)
    throws DKException, Exception
  {
    return listACLs(pattern, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_ALL);
  }

  /**
   * pattern is resolved as an admin domain name (4169 if unknown). The list-IDs mode runs with
   * that domain ID, and each ID is then fetched through retrieveACL, so ACLs already in htACL are
   * reused.
   */
  public dkCollection listACLs(String pattern, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION retrievalOption)
    throws DKException, Exception
  {
    int userGroupID;
    Vector acls=null;
    DKAccessControlListICM acl = null;
    dkCollection c = new DKSequentialCollection();
    userGroupID = (int) retrieveID((short) 17, pattern);
    if (userGroupID == -1) 
    {
      String m = PUtilICM.makeErrorMsg(4169, pattern);
      throw new DKNotExistException(m, 4169);
    }
    // The domain ID goes into the position listOrRetrieveACLs calls langId.
    acls  = (Vector) listOrRetrieveACLs("", (short) 3, -1, userGroupID );
    int aclSize = acls.size();
    for( int i = 0; i < aclSize; i++)
    {
      int aclID = ((Integer)acls.elementAt(i)).intValue();
      acl =  retrieveACL(aclID);
      c.addElement(acl);
    }
    return c;
  }

  /**
   * Returns the names of the ACLs in the named admin domain, or null when there are none; an
   * unknown domain throws 4169.
   */
  public String[] listACLNames(String pattern)
    throws DKException, Exception
  {
    Vector acls = new Vector();
    int userGroupID;
    userGroupID = (int) retrieveID((short) 17, pattern);
    if (userGroupID == -1) 
    {  
      String m = PUtilICM.makeErrorMsg(4169, pattern);
      throw new DKNotExistException(m, 4169);
    }

    // The list-names mode keeps one name per run of rows with the same ACL ID.
    acls  = (Vector) listOrRetrieveACLs("", (short) 2, -1, userGroupID );
    
    // convert vector to array and return
    int size = acls.size();
    if (size == 0)
    {
      return null;
    }

    String[] names = new String[size];
    for( int i = 0; i < size; i++)
    {
      names[i] =(String) acls.elementAt(i);
    }
    
    return names;
  }


  public dkCollection listACLs()
    throws DKException, Exception
  {
    return listACLs(DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_ALL);
  }


  /**
   * Returns all ACLs except those of ACL type 1, with their domains and ACL data. With caching and
   * a completed full listing, the ACLs in htACL are returned as they are; otherwise htACL is
   * replaced by a fresh mode-11 listing and the data is read for each ACL.
   */
  public dkCollection listACLs(DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION retrievalOption)
    throws DKException, Exception
  {
    DKAccessControlListICM acl = null;
    int user = -1;
    dkCollection c = new DKSequentialCollection();
    checkCached();
    boolean userACLsListedBefore = false;
    if (_aclCached && _allACLRetrieved)
    {
      if (htACL == null)
      {
        htACL = new Hashtable();
        // htACL becomes the mode-11 table: one ACL per name, with one domain per result row.
        htACL = (Hashtable) listOrRetrieveACLs("", (short) 11, -1, user);
      }
      else
      {
        userACLsListedBefore = true;
      }
    }
    else
    {
      htACL = new Hashtable();
      htACL = (Hashtable) listOrRetrieveACLs("", (short) 11, -1, user);
    }
    // convert hashtable to dkCollection (user access control lists are left out)
    for ( Enumeration eum = htACL.elements() ; eum.hasMoreElements() ;) 
    {
      acl = (DKAccessControlListICM) eum.nextElement();
      // ACL type 1 entries are left out of this listing; listUserACLs returns them.
      if (acl.getACLType()==1) continue;
      int aclID = (int) acl.getID();
      // Data is attached only on a fresh listing; reused cached ACLs already carry it from the
      // listing that filled the table.
      if (!userACLsListedBefore)
      {
        dkCollection acldata = listACLData(aclID);
        dkIterator eum2 = acldata.createIterator();
        DKACLData data= null;
        while (eum2.more()) 
        {
          data = (DKACLData) eum2.next();
          acl.addACLData(data);
        }
      }
      c.addElement(acl);
    }
    // Set whether or not caching is on; the reuse path above also requires _aclCached.
    _allACLRetrieved = true;
    return c;
  }

  /**
   * Returns the names of the ACLs other than ACL type 1, or null when none. With caching and a
   * completed full listing the names come from htACL; otherwise they come from the list-names mode
   * with langId -1, whose rows are not filtered by type here.
   */
  public String[] listACLNames() throws DKException, Exception
  {
    DKAccessControlListICM acl = null;
    int user = -1;
    Vector aclNames = new Vector();
    checkCached();

    if (_aclCached && _allACLRetrieved)
    {
      if (htACL == null || htACL.size() <= 0) { }
      else
      {
        for ( Enumeration eum = htACL.elements() ; eum.hasMoreElements() ;) 
        {
          acl = (DKAccessControlListICM) eum.nextElement();
          if (acl.getACLType()==1) continue;
          aclNames.add(acl.getName());
        }
      }
    }
    else
    {
      aclNames = (Vector) listOrRetrieveACLs("", (short) 2, -1, user);
    }
    // convert vector to array and return
    int size = aclNames.size();
    if (size == 0)
    {
      return null;
    }

    String[] aclNamesArray = new String[size];
    for( int i = 0; i < size; i++)
    {
      aclNamesArray[i] =(String) aclNames.elementAt(i);
    }
    return aclNamesArray;
  }

  /**
   * Shorthand for listUserACLs with full retrieval.
   */
  public dkCollection listUserACLs(short type, String idn)
    throws DKException, Exception
  {
    return listUserACLs(type, idn, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_ALL);
  }

  /**
   * type must be 1 or -1, and a non-empty idn is allowed only with type 1; other combinations
   * return null. An empty idn lists all ACLs, reloading htACL unless a full user listing is
   * cached; a non-empty one lists the ACLs for that user or group. With type 1 only ACLs of ACL
   * type 1 are returned, and ACL data is attached only for full retrieval.
   */
  public dkCollection listUserACLs(short type, String idn, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION retrievalOption)
    throws DKException, Exception
  {
    //check for invalid arguments
    if (type != 1 && type != -1)
    {
      return null;
    }
    // A null idn is treated as empty, which asks for every ACL.
    if (idn == null) idn = "";
    if (type != 1 && !(idn.equals("")))
    {
      return null;
    }
    boolean userACLsListedBefore = false;
    Hashtable hidn = null;
    dkCollection c = new DKSequentialCollection();
    checkCached();
    if (_aclCached && _allACLRetrieved)
    {
      if (htACL != null && _allUserACLRetrieved)
      {
        userACLsListedBefore = true;
      }
      else
      {
        if (idn.equals("") ) 
        { 
          // htACL is replaced by the user-ACL mode-11 table for patron type -1, so the cache then
          // holds ACLs of every type keyed by name.
          htACL = null;
          htACL = (Hashtable) listUserACLs((short) -1, idn, (short) 11);
        }
      }
    }
    else
    {
      if (idn.equals("") ) 
      { 
        htACL = null;
        htACL = (Hashtable) listUserACLs((short) -1, idn, (short) 11);
      }
    }
    if (idn.equals(""))
    {
    }
    else
    {
      // Name-only retrieval uses mode 15, which builds ACLs without domains; full retrieval uses
      // mode 11 with domains.
      if (retrievalOption == DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_NAME_ONLY)
      {
        hidn = (Hashtable) listUserACLs(type, idn, (short) 15);
      }
      else
      {
        hidn = (Hashtable) listUserACLs(type, idn, (short) 11);
      }
    }
    // convert hashtable to dkCollection 
    Collection aclCollection = null;
    if (idn.equals(""))
    {
      // For an empty idn, htACL was either reused while non-null or reloaded just above.
      aclCollection = htACL.values();
    }
    else
    {
      aclCollection = hidn.values();
    }
    DKAccessControlListICM acl = null;
    for ( Iterator iterator = aclCollection.iterator() ; iterator.hasNext() ;) 
    {
      acl = (DKAccessControlListICM) iterator.next();
      if (type==1 && acl.getACLType()!=1) continue;
      int aclID = (int) acl.getID();
      // ACL data is read per ACL with a separate stored-procedure call; skipped when cached ACLs
      // already carry it or only names were requested.
      if (!userACLsListedBefore && retrievalOption == DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_ALL)
      {
        dkIterator eum2 = listACLData(aclID).createIterator();
        DKACLData data = null;
        while (eum2.more()) 
        {
          data = (DKACLData) eum2.next();
          acl.addACLData(data);
        }
      }
      c.addElement(acl);
    }

    // Both flags are set after an all-ACL request, so a following listACLs() can also reuse htACL.
    if (idn.equals(""))
    {
      _allUserACLRetrieved = true;
      _allACLRetrieved = true;
    }
    return c;
  }

  /**
   * Same argument rules as listUserACLs. With caching, a completed full user listing and an empty
   * idn, names come from htACL; otherwise from user-ACL mode 2, which keeps each name once in
   * first-seen order. Returns null when no names are found.
   */
  public String[] listUserACLNames(short type, String idn)
    throws DKException, Exception
  {
    // check for invalid arguments
    if (type != 1 && type != -1)
    {
      return null;
    }
    if (idn == null) idn = "";
    if (type != 1 && !(idn.equals("")))
    {
      return null;
    }

    Vector aclNames = new Vector();
    DKAccessControlListICM acl = null;
    checkCached();
    if (_aclCached && _allUserACLRetrieved && idn.equals(""))
    {
      if (htACL == null || htACL.size() <= 0) { }
      else 
      {
        for ( Enumeration eum = htACL.elements() ; eum.hasMoreElements() ;) 
        {
          acl = (DKAccessControlListICM) eum.nextElement();
          if (type==1 && acl.getACLType()!=1) continue;
          aclNames.add(acl.getName());
        }
      }
    }
    else
    {
      aclNames = (Vector) listUserACLs(type, idn, (short) 2);
    }
    // convert vector to array and return
    int size = aclNames.size();
    if (size == 0)
    {
      return null;
    }

    String[] aclNamesArray = new String[size];
    for( int i = 0; i < size; i++)
    {
      aclNamesArray[i] =(String) aclNames.elementAt(i);
    }
    return aclNamesArray;
  }

  /**
   * Creates an ACL, links it to admin domains, writes each ACL data entry and, for ACL type 1,
   * refreshes the user ACL hash; with caching the ACL is then added to htACL. Returns the new ID,
   * also stored into acl. Any exception rolls back the transaction started here.
   */
  public long addACL(DKAccessControlListICM acl)
    throws DKAlreadyExistException, DKException, Exception
  {

    PTxManagerICM txManager = _ds.txManager();
    int aclID = -1;
    try
    {
      oracleDB = isOracleDB();
      if (oracleDB)
      {
        String d = acl.getDescription();
        if (d == null || d.equals(""))
        {
          acl.setDescription(acl.getName());
        }
      }

      txManager.startImplicitTx();
      checkCached();

      // define the ACL 
      aclID = (int) defineACL(acl, (short) 1);
      // defineACL turns operation 1 into object type 11 for ACL type 1, so the same call creates
      // either kind.
      acl.setID(aclID);
      // With domains enabled at least one domain is required (DKUsageError 303); each domain with
      // a positive ID or a non-empty name is linked, and the others are skipped.
      if (_ds.adminDomainEnabled())
      {
        dkCollection  c = acl.getAdminDomains(); 
        if (c == null || c.cardinality() == 0) 
        {
          logger.error("PACLMgmtImpICM.addACL: domain is enabled but this access " +
            "control list does not  have domains associated with it.");
          int errorMsgNumber = 303;
          String errorMessage = DKMessage.getMessage(errorMsgNumber);
          throw new DKUsageError(errorMessage, errorMsgNumber);
        }
        dkIterator iterator = c.createIterator();
        while (iterator.more()) 
        {
          DKAdminDomainDefICM elem = (DKAdminDomainDefICM)iterator.next();
          int id = elem.getID();
          String domainName = null;
          if (id <= 0)
          {
            domainName = elem.getName();
          }
          if ( id <= 0 && ((domainName == null) || (domainName.length() <= 0) )) 
          {
            continue;
          }
          int [] adids = new int [1]; 
          adids[0] = aclID;
          defineDomainACL(domainName, null, id, adids, (short) 1);
        }
      }
      else
      {
        // Without domains, the ACL is linked to IDs 1, 2 and 1000, and the SuperDomain,
        // PublicDomain and DefaultDomain definitions are appended to its domain list.
        int [] adids = new int [1]; 
        adids[0] = aclID;
        defineDomainACL("", null, 1, adids, (short) 1);
        defineDomainACL("", null, 2, adids, (short) 1);
        defineDomainACL("", null, 1000, adids, (short) 1);
        PAdminDomainsMgmtImpICM s = (PAdminDomainsMgmtImpICM)_ds.getExtension("PAdminDomainsMgmt");
        DKAdminDomainDefICM sd = (DKAdminDomainDefICM) s.retrieve("SuperDomain");
        acl.getAdminDomains().addElement(sd);
        DKAdminDomainDefICM pd = (DKAdminDomainDefICM) s.retrieve("PublicDomain");
        acl.getAdminDomains().addElement(pd);
        DKAdminDomainDefICM dd = (DKAdminDomainDefICM) s.retrieve("DefaultDomain");
        acl.getAdminDomains().addElement(dd);
      }
      // define the ACLData
      short type = 1;
      // ACL data is written with object type 1, or 11 for ACL type 1; setACL may also link the
      // entry's privilege set to the patron's domain first.
      if (acl.getACLType() == 1 )
        type = 11;
      Enumeration e = null;
      e = acl.getACLData().elements();
      DKACLData data = null;
      while (e.hasMoreElements()) 
      {
        data = (DKACLData) e.nextElement();
        setACL(aclID, data, type);
      }
      if (acl.getACLType() == 1 ) 
      {
        // updateUserACLHash calls ICMDEFINEUSERACL with method 6 and domain 0, sending all of the
        // ACL's data entries.
        updateUserACLHash(acl);
      }
      txManager.commitImplicitTx();
      // An ACL already cached under the same name is kept rather than replaced.
      if (_aclCached)
      {
        if (htACL == null) 
        {
          htACL = new Hashtable();
        }
        if (!(htACL.containsKey(acl.getName())))
        {
          htACL.put(acl.getName(), acl); // add the new ACL to hashtable
        }
      }
    }// end of try 
    catch (Exception e)
    {
      txManager.rollbackImplicitTx();
      if (e instanceof DKException)
      {
      throw (e);
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
    return aclID;
  }

  /**
   * Links the named ACLs to the admin domain; names are resolved through the ACL NLS list, and an
   * unknown one throws 3789.
   */
  public void addDomainACL(String domainName, String[] ACLs)
    throws DKException, Exception
  {
     defineDomainACL(domainName, ACLs, -1, null, (short) 1);
  }

  /**
   * Deletes an ACL by ID, or by name when the ID is negative, removes it from htACL and clears the
   * cache of the datastore definition extension.
   */
  public void delACL(DKAccessControlListICM acl)
    throws DKNotExistException, DKException, Exception
  {
    PTxManagerICM txManager = _ds.txManager();
    checkCached();
    try
    {
      txManager.startImplicitTx();
      defineACL(acl, (short) 3);
      txManager.commitImplicitTx();
      if (_aclCached && htACL != null && htACL.size() > 0 && htACL.containsKey(acl.getName()))
      {
        htACL.remove(acl.getName()); // remove the ACL from hashtable
      }
      PDatastoreDefExtICM dd = (PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM");
      // getACLID and getACLName are answered by this extension, and its cache is cleared after
      // each deletion.
      dd.clearCache();

    }// end of try 
    catch (Exception e)
    {
      txManager.rollbackImplicitTx();
      if (e instanceof DKException)
      {
      throw (e);
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
  }

  /**
   * Unlinks the named ACLs from the admin domain; the counterpart of addDomainACL, using method 3.
   */
  public void removeDomainACL(String domainName, String[] ACLs)
    throws DKException, Exception
  {
     defineDomainACL(domainName, ACLs, -1, null, (short) 3);
  }


  /**
   * Updates an ACL's name and description, then reconciles its ACL data and, with domains enabled,
   * its domain links against the database. Changed data entries are removed and written again.
   * With caching, an ACL already in htACL is replaced after the commit. Returns the ACL ID.
   */
  public long updateACL(DKAccessControlListICM acl) 
    throws DKAlreadyExistException, DKException, Exception
  {
    PTxManagerICM txManager = _ds.txManager();
    int aclID = 1;
    checkCached();
    try 
    {
      oracleDB = isOracleDB();
      if (oracleDB)
      {
        String d = acl.getDescription();
        if (d == null || d.equals(""))
        {
          acl.setDescription(acl.getName());
        }
      }
      txManager.startImplicitTx();
      aclID = (int) acl.getID();
      // An ID of -1 is resolved by name through getACLID; no match throws 3789.
      if (aclID == -1)
      {
        aclID = (int) getACLID(acl.getName());
        if (aclID == -1)
        {
          String m = PUtilICM.makeErrorMsg(3789, acl.getName());
          throw new DKNotExistException(m, 3789);
        }
        acl.setID(aclID);
      }
      defineACL(acl, (short) 2);
      Enumeration e = null;
      dkIterator i = null;
      DKACLData data = null;
      Hashtable newACLHash = acl.getACLData();
      Hashtable oldACLHash = new Hashtable();
      { 
        // Old data comes from the database and is keyed by user group name in oldACLHash for the
        // second pass.
        i = listACLData(aclID).createIterator();
        // Removals use object type 3, or 13 for ACL type 1; the additions below use 1 or 11.
        short type2 = 3;
        if (acl.getACLType() == 1 )
        { 
          type2 = 13;
        }
        DKPrivilegeSetICM privSet = null;
        while (i.more())
        {
          data = (DKACLData) i.next();
          String userOrAclName = data.getUserGroupName();
          oldACLHash.put(userOrAclName, data);
          short oldPatronType = data.getPatronType();
          privSet = (DKPrivilegeSetICM) data.getPrivilegeSet();
          // The new ACL's entry under the same user group name; null means the group was dropped
          // from the ACL.
          DKACLData oldACLData = (DKACLData) newACLHash.get(userOrAclName);
          if (oldACLData == null)
          {
            // the acl data is removed from the new acl,
            // remove the oldaclData from the acl
            setACL(aclID, data, type2);
          }
          else 
          {
            // An entry that differs is removed here and the new one is written in the second pass.
            // Example: USER1 moving from set 5 to set 9 with the same patron type is removed with
            // type 3, then written with type 1.
            boolean equals = equals(oldACLData, data);
            if (!equals) 
            {
              // replace the oldaclData by the newaclData
              setACL(aclID, data, type2);
            }
          }
        }
      }
      if (_ds.adminDomainEnabled())
      {
        // Current domain links are read with mode 5 and compared by name with the input: names
        // only in the database are unlinked by ID, names only in the input are linked by ID when
        // it is positive, otherwise by name.
        DKAccessControlListICM fullACL = retrieveACLDomainsInternal(aclID);
        int [] adids = new int [1];
        adids[0] = aclID;
        DKAccessControlListICM oldACL = fullACL;
        dkIterator iter = oldACL.getAdminDomains().createIterator();
        String name = null;
        Hashtable oldHash = new Hashtable();
        while (iter.more())
        {
          DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM) iter.next();
          name = adminDomain.getName();
          oldHash.put(name, adminDomain);
        }
        DKAccessControlListICM newACL = acl; 
        dkIterator newIter = newACL.getAdminDomains().createIterator();
        Hashtable newHash = new Hashtable();
        while (newIter.more())
        {
          DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM) newIter.next();
          name = adminDomain.getName();
          newHash.put(name, adminDomain);
        }
        iter.reset();
        // for each domain in old hashtable, if not found in the
        // newHashtable, delete from domain
        while (iter.more())
        {
          DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM) iter.next();
          name = adminDomain.getName();
          Object d = newHash.get(name);
          if (d == null)
          { 
            // is in oldhash but not in newHash
            defineDomainACL("", null, adminDomain.getID(), adids, (short) 3);
          }
          else
          {
            // is in both hashes. IGNORE
          }
        }
        newIter.reset();
        // for each domain in new hashtable, if not found in the
        // old Hashtable, insert to domain
        while (newIter.more())
        {
          DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM) newIter.next();
          name = adminDomain.getName();
          Object d = oldHash.get(name);
          if (d == null)
          { 
            // is in newHash but not in oldHash
            if (adminDomain.getID() > 0)
            {
              defineDomainACL("", null, adminDomain.getID(), adids, (short) 1);
            }
            else
            {
              defineDomainACL(adminDomain.getName(), null, -1, adids, (short) 1);
            }
          }
          else
          {
            // is in both hashes. IGNORE
          }
        }
      }
      // define the new acl data that are not in the old ACL data
      e = newACLHash.elements();
      // Second pass: entries that are absent from the old data, or not equal to their old entry,
      // are written with type 1 or 11.
      while (e.hasMoreElements()) 
      {
        data = (DKACLData) e.nextElement();
        String userOrAclName = data.getUserGroupName();
        short oldPatronType = data.getPatronType();
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM) data.getPrivilegeSet();
        DKACLData oldACLData = (DKACLData) oldACLHash.get(userOrAclName);
        if (oldACLData == null)
        {
          // if the new ACL data user/group does not exist in old
          // ACL, should insert new data
          short type = 1;
          if (acl.getACLType() == 1 )
          { 
            type = 11;
          }
          setACL(aclID, data, type);
        }
        else 
        {
           boolean equals = equals(data, oldACLData);
           if (!equals) 
           {
             // replace the oldaclData by the newaclData
             short type = 1;
             if (acl.getACLType() == 1 )
             { 
               type = 11;
             }
             setACL(aclID, data, type);
           }
        }
      }
      if (acl.getACLType() == 1 ) 
        updateUserACLHash(acl);
      txManager.commitImplicitTx();
      // The cache entry is replaced only when one already exists; the name is removed and put
      // again with the caller's object.
      if (_aclCached && htACL != null && htACL.size() > 0 && htACL.containsKey(acl.getName()))
      {
        htACL.remove(acl.getName()); // remove the ACL from hashtable
        htACL.put(acl.getName(), acl); // add the ACL to hashtable
      }
      
    }// end of try 

    catch (Exception e)
    {
      txManager.rollbackImplicitTx();
      if (e instanceof DKException)
      {
      throw (e);
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
    return aclID;
  }

  /**
   * Two ACL data entries match when their patron types are equal and their privilege sets share
   * either the ID or the name. Example: patron 0 with set (-1, Read) matches patron 0 with set
   * (12, Read), but never patron 1. Both sets must be non-null, and the second argument's set
   * needs a non-null name.
   */
  private boolean equals(DKACLData oldACLData, DKACLData newACLData)
  {
    boolean equals = false;
    // check patron type
    short patronType2 = newACLData.getPatronType();           
    DKPrivilegeSetICM privSet2 = (DKPrivilegeSetICM) newACLData.getPrivilegeSet();
    String privSetName2 = privSet2.getName();             
    int privSetId2 = (int) privSet2.getID();             
    short patronType1 = oldACLData.getPatronType();           
    DKPrivilegeSetICM privSet1 = (DKPrivilegeSetICM) oldACLData.getPrivilegeSet();
    String privSetName1 = privSet1.getName();             
    int privSetId1 = (int) privSet1.getID();             
    // two cases, if the ULC has a privilege id, then match works
    // otherwise the two name match works
    if (patronType2 == patronType1 && (privSetId2 == privSetId1 || privSetName2.equals(privSetName1) ) ) 
    {
      equals = true;
    }
    return equals;
  }

  /**
   * Returns the ACL with this name, or null when getACLID does not know it. With caching it is
   * taken from htACL, or retrieved by ID and stored under the given name.
   */
  public DKAccessControlListICM retrieveACL(String acl )
        throws DKNotExistException, DKException, Exception
  {
    DKAccessControlListICM data = null;
    checkCached();
    long aclID = getACLID(acl);
    if (aclID == -1) 
    {
      return null;
    }
    if (_aclCached)
    {
     if (htACL == null) htACL= new Hashtable();
     if (htACL != null && htACL.size() > 0 && htACL.containsKey(acl))
      {
        data = (DKAccessControlListICM) htACL.get(acl);
      }
      else
      {
        data = retrieveACL(aclID);
        if (data != null)
        {
          htACL.put(acl, data);
        }
      }
    }
    else
    {
      data = retrieveACL(aclID);
    }
    return data;
  }

  /**
   * Returns the ACL with its domains only, using mode 5 with langId 0; no ACL data is included.
   */
  public DKAccessControlListICM retrieveACLDomainsInternal(long ID)
        throws DKNotExistException, DKException, Exception
  {
    return (DKAccessControlListICM) listOrRetrieveACLs("", (short) 5, ID, 0 );
  }

  /**
   * Returns the ACL with the given ID, from htACL when cached under its name. Otherwise the full
   * ACL (mode 7) is fetched, falling back to the domains-only form (mode 5); the result is cached
   * under the name from getACLName. Returns null when neither query finds it.
   */
  public DKAccessControlListICM retrieveACL(long ID)
        throws DKNotExistException, DKException, Exception
  {
    DKAccessControlListICM acl = null;

    checkCached();
    String aclName = getACLName(ID);
    if (_aclCached && htACL != null && htACL.containsKey(aclName)) 
    {
      acl = (DKAccessControlListICM) htACL.get(aclName);
      return acl;
    }
    else 
    {
      if (_aclCached && htACL == null)
      {
        htACL = new Hashtable();
      }
    } 

    DKAccessControlListICM retrievedData = null;
    DKAccessControlListICM retrievedDomainsData = null;
    if (lsVerQualifies)
    {
      // With lsVerQualifies, mode 7 runs with langId -2, and mode 5 runs only when mode 7 returned
      // null.
      retrievedData = (DKAccessControlListICM) listOrRetrieveACLs("", (short) 7, 
                                                                        ID, -2 );
      _ds.adminDomainEnabled();
      if (retrievedData == null)
      {
        retrievedDomainsData = (DKAccessControlListICM) listOrRetrieveACLs("", (short) 5, 
                                                                        ID, 0 );
      }
      if (retrievedData == null)
      {
      }
      else
      {
        if (_aclCached)
        {
          htACL.put(aclName, retrievedData);
        }
        return retrievedData;
      }
      if ( retrievedDomainsData == null)
      { 
      }
      else
      {
        if (_aclCached)
        {
          htACL.put(aclName, retrievedDomainsData);
        }
        return retrievedDomainsData;
      }
    }
    else
    {
        // Without lsVerQualifies both modes run: the domains from mode 5 replace those on the
        // mode-7 result, and mode 5 alone is returned when mode 7 found nothing.
        retrievedData = (DKAccessControlListICM) listOrRetrieveACLs("", (short) 7, 
                                                                        ID, -1);
        retrievedDomainsData = (DKAccessControlListICM) listOrRetrieveACLs("", (short) 5, 
                                                                        ID, -1 );
      if ( retrievedData == null || retrievedDomainsData == null)
      { 
      }
      else
      {
        retrievedData.setAdminDomains(retrievedDomainsData.getAdminDomains());
        if (retrievedData != null)
        {
          if (_aclCached)
          {
            htACL.put(aclName, retrievedData);
          }
          return retrievedData;
        }
      }
      if ( retrievedDomainsData != null)
      { 
        if (_aclCached)
        {
          htACL.put(aclName, retrievedDomainsData);
        }
        return retrievedDomainsData;
      }
    }
    return null;
  }
	
	/**
	 * Lists an ACL's data entries by name; an unknown name throws DKNotExistException 3789.
	 */
	public dkCollection listACLData(String aclName) throws RemoteException, DKNotExistException, DKException, Exception {
		long aclID = getACLID(aclName);
		if (aclID == -1) {
		    String errorMsg = PUtilICM.makeErrorMsg(3789, aclName);
			throw new DKNotExistException(errorMsg, 3789);
		}
		
		
		return listACLData(aclID);
	}

	/**
	 * Returns one DKACLData per user group name (mode 4 with langId -1); later rows for the same
	 * group are ignored.
	 */
	public dkCollection listACLData(long aclID) throws RemoteException, DKNotExistException, DKException, Exception {
	    Vector aclData = null;
		
		return (dkCollection) listOrRetrieveACLs("", (short) 4, aclID, -1);
	}
	
	/**
	 * Writes one ACL data entry with the user or group name in upper case. For additions (object
	 * types 1 and 11) while admin domains are not enabled, it first makes sure the entry's
	 * privilege set is linked to the domain of the user (patron type 0) or group (patron type 1).
	 */
	private void setACL(int objectID, DKACLData data, short objectType) throws DKException, Exception {
	   
		String userGroupName = data.getUserGroupName();
		short patronType = data.getPatronType();	
		
		DKPrivilegeSetICM privilegeSet = (DKPrivilegeSetICM) data.getPrivilegeSet();	
		// With domains enabled, or for any object type other than an addition, the entry is
		// written directly without domain checks.
		if (_ds.adminDomainEnabled() == true || 
		    (objectType != 1 &&
		    objectType != 11))
		{
			setACL(objectID, userGroupName.toUpperCase(), patronType, privilegeSet.getID(), objectType);
			return;
		}
		
		// check if privilege set is defined in the same domain as the object
		if (privilegeSet.getID() == -1) {
			// retrieve priv set by name to get all the information
			privilegeSet = retrievePrivilegeSet(privilegeSet.getName()); 
		}
			
		// The ID is taken after any lookup by name, so a set given only by name is sent with its
		// real ID.
		int[] privilegeSetIDs = new int[1];
		privilegeSetIDs[0] = (int) privilegeSet.getID();
			
		int domainID = -1;
		PUserMgmtImpICM userMgmtImpl = (PUserMgmtImpICM) _ds.getExtension("PUserMgmtICM");	
		if (patronType == 0) {
			// retrieve the domain ID of the user
			domainID = (int) userMgmtImpl.retrieveUserDef(userGroupName).getDomainId();
			// Example: a user in domain 1000 given a set linked only to domain 2 causes the set to
			// be linked to 1000, unless it holds SystemSuperDomainAdmin, which throws 4174.
			if (domainID == 1) {
				// make sure priv set is in the super domain, otherwise quietly update it							
				if (inDomain(privilegeSet, domainID) == false) {
					defineDomainPrivilegeSet("", null, domainID, privilegeSetIDs, (short) 1);
				}
			}
			else {				
				if (inDomain(privilegeSet, domainID) == false) {
					// check to see if the privSet contains Super Domain Admin or not.
					// If yes, throw an exception otherwise quietly update it.
					if (contains("SystemSuperDomainAdmin",privilegeSet.getPrivileges()) == true)
					{
						String errorMsg = DKMessageICM.getMessage(4174);
						throw new DKException(errorMsg, 4174);						
					}
					else
						defineDomainPrivilegeSet("", null, domainID, privilegeSetIDs, 
						    (short) 1);
				}
			}	
		}
		else if (patronType == 1) {
			// retrieve the domain ID of the user group
			domainID = (int) userMgmtImpl.retrieveUserGroupDef(userGroupName).getDomainId();
			if (domainID == 1) {
				// make sure priv set is in the super domain, otherwise quietly update it							
				if (inDomain(privilegeSet, domainID) == false) {
					defineDomainPrivilegeSet("", null, domainID, privilegeSetIDs, (short) 1);
				}
			}
			else {				
				if (inDomain(privilegeSet, domainID) == false) {
					// check to see if the privSet contains Super Domain Admin or not.
					// If yes, throw an exception otherwise quietly update it.
					if (contains("SystemSuperDomainAdmin",privilegeSet.getPrivileges()) == true)
					{
						String errorMsg = DKMessageICM.getMessage(4174);
						throw new DKException(errorMsg, 4174);	}
					else
						defineDomainPrivilegeSet("", null, domainID, privilegeSetIDs, (short) 1);
				}
			}	
		}
			
		// Other patron types skip the domain check and go straight to the write.
		setACL(objectID, userGroupName.toUpperCase(), patronType, privilegeSet.getID(), objectType);
	}
	
	/**
	 * Re-reads the privilege set (by ID when positive, else by name) to get its domain links and
	 * returns true when one of them has domainID; a link with ID -1 is resolved by its name first.
	 */
	private boolean inDomain(DKPrivilegeSetICM privilegeSet, int domainID) throws DKException, Exception {
        DKPrivilegeSetICM privSetWithDomain = null;
        if (privilegeSet.getID() > 0) {
        	 privSetWithDomain = retrievePrivilegeSet(privilegeSet.getID());
        }
        else {
        	privSetWithDomain = retrievePrivilegeSet(privilegeSet.getName());
        }
        
        
        dkIterator iter = privSetWithDomain.getAdminDomains().createIterator();
        DKAdminDomainDefICM domainDef = null;
        int definedDomainID = -1;
        while (iter.more()){
            domainDef = (DKAdminDomainDefICM) iter.next();
	    definedDomainID = domainDef.getID();
	    if (definedDomainID == -1)
	        definedDomainID = (int) retrieveID((short) 17, domainDef.getName());
            // check if the privilege set is defined in the given admin domain
            if (definedDomainID == domainID) {
		return true;
	    }    
        }
        return false;
	}
	
    /**
     * Runs ICMSETACL for one entry in its own implicit transaction. Parameters from 10: object
     * type, object ID, user or group name, patron type, privilege-set ID; both long IDs are
     * narrowed to int.
     */
    public void setACL(long objectIDValue, String userGroupName, short patronType, long privilegeSetID, short objectType) throws DKException, Exception {
        int returnCode = 0;
        String errorMsg = "";
        String sqlCallString = "";
        int objectID = (int) objectIDValue;
        CallableStatement stmt = null;

        logger.trace("+ setACL()");
        PTxManagerICM txManager = null;
        txManager = _ds.txManager();
        
        try {  
            // start the transaction
            txManager.startImplicitTx();
            
            con = (Connection)_ds.handle("ICM").handle();
            PSpParmICM parameterList = null;
            sqlCallString = "ICMSETACL";
            stmt = ((PConnectionICM) con).prepareCallByName(sqlCallString, PDBCallSpecICM.callSpec);
            parameterList = new PSpParmICM(stmt, _icmHandle, false);
            int paramPos = 10;
            stmt.setShort(paramPos++ , objectType);   
            stmt.setInt(paramPos++, objectID);
            stmt.setString(paramPos++, userGroupName);
            stmt.setShort(paramPos++, patronType);
            stmt.setInt(paramPos++, (int) privilegeSetID);
            
            _ds.callSP(parameterList);
            returnCode = parameterList.returnCode();
            if (returnCode != 0) {
                String sqlState = parameterList.getState();
                int localErrorCode = parameterList.extReturnCode();
                // Return code 7015 with extended code -803 becomes DKAlreadyExistException 3794;
                // other failures get 3760, 3762 or 3761 depending on whether the object type is 1
                // or 11, 2 or 12, 3 or 13.
                if (returnCode == 7015 && localErrorCode == -803) {
                    errorMsg = DKMessageICM.getMessage(3794, returnCode);
                    throw new DKAlreadyExistException(errorMsg, 3794, sqlState, returnCode);    
                }
                else if (objectType == 1 || objectType == 11) {
                    errorMsg = DKMessageICM.getMessage(3760, returnCode);
                    throw new DKException(errorMsg, 3760, sqlState, returnCode);                    
                }
                else if (objectType == 2 || objectType == 12) {
                    errorMsg = DKMessageICM.getMessage(3762, returnCode);
                    throw new DKException(errorMsg, 3762, sqlState, returnCode);
                }
                else if (objectType == 3 || objectType == 13) {
                    errorMsg = DKMessageICM.getMessage(3761, returnCode);
                    throw new DKException(errorMsg, 3761, sqlState, returnCode);
                }
                
            }
            
            // close stmt
            closeStatement(stmt);
            
            // commit the transaction
            txManager.commitImplicitTx();
        }
        catch (Exception e) {
           
            closeStatement(stmt);
  
            txManager.rollbackImplicitTx();        
            
            if (e instanceof DKException) {
                throw e; 
            }
            else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }
            
        logger.trace("- setACL()");
        return;
    }   
		
	/**
	 * Runs ICMDEFINEACL and returns the ACL ID from in/out parameter 12. The callers pass method 1
	 * to add, 2 to update and 3 to delete; for ACL type 1 it is sent as 11, 12 or 13. Error
	 * messages get the ACL name appended.
	 */
	private long defineACL(DKAccessControlListICM acl, short method) throws DKException, Exception {
	    long objectID = acl.getID();
	    short objectType = method;
	    String name = acl.getName();
	    String description = acl.getDescription();
	    String language = _icmHandle.languageCode();
	    logger.trace("+ defineACL");
	    CallableStatement stmt = null;
	    int returnValue = 0;
	    	    
        // adjust method for current acl type
        if (acl.getACLType() == 1) {
            switch(method) {
                case 1:
                    objectType = 11;
                    break;
                case 2:
                    objectType = 12;
                    break;
                case 3:
                    objectType = 13;
                    break;
            }
	    }
	    
	    // on create the ID is assigned by the stored procedure
	    if (method == 1) {
	        objectID = 0;
	    }
	    else if (method == 3 || method == 2) {
	        if (objectID < 0) {
	            retrieveID((short) 13, name);
	            // For update and delete a negative ID is resolved by name through getACLID; -1
	            // throws 3789.
	            objectID = getACLID(name);
	            if (objectID == -1) {
	                String errorMsg = PUtilICM.makeErrorMsg(3789, acl.getName());
	                throw new DKNotExistException(errorMsg, 3789);
	            }
	        }
	    }
        PTxManagerICM txManager = null;
        txManager = _ds.txManager();
	
	    try {
	        // start the transaction
	        txManager.startImplicitTx();
	        
	        con = (Connection)_ds.handle("ICM").handle();
	   		PSpParmICM parameterList = null;
			String sqlCallString = "ICMDEFINEACL";
			stmt = ((PConnectionICM) con).prepareCallByName(sqlCallString, PDBCallSpecICM.callSpec);
			parameterList = new PSpParmICM(stmt, _icmHandle, false);
			
			stmt.registerOutParameter(12, Types.INTEGER);
			
			int paramPos = 10;
			// Parameters from 10: object type, language code, ACL ID (read back afterwards), name,
			// description.
			stmt.setShort(paramPos++ , objectType);
			stmt.setString(paramPos++, language);
			stmt.setInt(paramPos++, (int) objectID);
			stmt.setString(paramPos++, name);
			stmt.setString(paramPos++, description);

			_ds.callSP(parameterList);	
			
			returnValue = parameterList.returnCode();
	        if(returnValue != 0) {
	            String errorMsg = "";
	            String sqlState = parameterList.getState();
	            // 7010 becomes DKAlreadyExistException 3793, and 7051 and 7052 give 3774 and 3775;
	            // otherwise the message is chosen by the untranslated method: 3756 add, 3758
	            // update, 3757 delete.
	            if(returnValue == 7010) {
	    		    errorMsg = DKMessageICM.getMessage(3793, returnValue) + "ACL NAME = "+name;
	    		    throw new DKAlreadyExistException(errorMsg, 3793, sqlState, returnValue);
	    		
	    	    }
	            else if (returnValue == 7051) {
	                errorMsg = DKMessageICM.getMessage(3774, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3774, sqlState, returnValue);
	            }
	            else if (returnValue == 7052) {
	                errorMsg = DKMessageICM.getMessage(3775, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3775, sqlState, returnValue);
	            }
	            else if (method == 1)
	            {
	                errorMsg = DKMessageICM.getMessage(3756, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3756, sqlState, returnValue);
	            }
	            else if (method == 2)
	            {
	                errorMsg = DKMessageICM.getMessage(3758, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3758, sqlState, returnValue);
	            }
	            else if (method == 3)
	            {
	                errorMsg = DKMessageICM.getMessage(3757, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3757, sqlState, returnValue);
	            }
        	    
	        }

			objectID = (long) stmt.getInt(12);
			
			closeStatement(stmt);

			txManager.commitImplicitTx();
		}
		catch (Exception e) {
		    
		    closeStatement(stmt);

			txManager.rollbackImplicitTx();		
	    
			
			if (e instanceof DKException) {
				throw e;  
			}
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	    
		logger.trace("- defineACL");

        return objectID;
    }
		
	/**
	 * Links (method 1) or unlinks (method 3) ACLs and one admin domain through ICMDEFINEDOMAINACL.
	 * ACL IDs come from semanticOpIDs when it is non-null, else from semanticOperatorNames
	 * resolved against the full ACL NLS list, where an unknown name throws 3789. Failures give
	 * 4172 for method 1 and 4173 for method 3.
	 */
	private void defineDomainACL(String domainName, String[] semanticOperatorNames, int domainID,  int[] semanticOpIDs, short method) throws DKException, Exception {
	    String errorMsg = "";
	    logger.trace("+ defineDomainACL");

        short countSo = 0;
        int paramPos = 0;
        int returnValue = 0;

	    // A positive domain ID is used as given; 0 or -1 means resolve it from domainName, throwing
	    // 4169 if that fails.
	    if (domainID > 0) {
	        // use domainID
	    }
	    else {
	        domainID = (int) retrieveID((short) 17, domainName); 
	        
	        if (domainID == -1) {
	            errorMsg = PUtilICM.makeErrorMsg(4169, domainName);
	            throw new DKNotExistException(errorMsg, 4169);
	        }
	    }
			
	    CallableStatement stmt = null;
        PTxManagerICM txManager = null;
        txManager = _ds.txManager();

	    try {
	        // start the transaction
	        txManager.startImplicitTx();
			
	        con = (Connection)_ds.handle("ICM").handle();
	        PSpParmICM parameterList = null;
		    String sqlCallString = "ICMDEFINEDOMAINACL";
		    stmt = ((PConnectionICM) con).prepareCallByName(sqlCallString, PDBCallSpecICM.callSpec);
		    parameterList = new PSpParmICM(stmt, _icmHandle, true);
		
		    if (semanticOpIDs != null) {
		        // iterate through the list and store the IDs
		        for (int i=0; i < semanticOpIDs.length; i++) {
	                parameterList.store((short) 136, semanticOpIDs[i]);
	                ++countSo;
		        }
		    }
		    else {
                int so_id;
                Vector all_ids;

                // One NLS list of all ACLs is fetched and then searched by exact name for each
                // requested ACL.
                all_ids = retrieveID((short) 13);
			
                // iterate through the list and store the IDs
                for (int i=0; i < semanticOperatorNames.length; i++) {
			    
                    so_id = findId(all_ids, semanticOperatorNames[i]);
			
                    if (so_id == -1) {
                        errorMsg = PUtilICM.makeErrorMsg(3789, semanticOperatorNames[i]);
                        throw new DKNotExistException(errorMsg, 3789);
                    }
                    parameterList.store((short) 136, so_id);
				    ++countSo;
		        }
            }
			
		    // Parameters from 10: method, domain ID, ACL count; the IDs, stored under code 136,
		    // are bound from index 13.
		    paramPos = 10;
		    stmt.setShort(paramPos++ , method);
		    stmt.setInt(paramPos++, domainID);
		    stmt.setShort(paramPos++, countSo);
		    parameterList.setLobParameters(paramPos++);

		    _ds.callSP(parameterList);	
			
		    returnValue = parameterList.returnCode();
			// Validate the response
	        if (returnValue != 0) {
		        if (method == 1) {
	                errorMsg = DKMessageICM.getMessage(4172, returnValue);
	                throw new DKException(errorMsg, 4172, parameterList.getState(), returnValue);
	            }					
	            else if (method == 3) {
	                errorMsg = DKMessageICM.getMessage(4173, returnValue);
	                throw new DKException(errorMsg, 4173, parameterList.getState(), returnValue);
	            }
	        }
            
	        // close stmt
	        closeStatement(stmt);
            
	        // commit the transaction
            txManager.commitImplicitTx();	
            
        }
        catch (Exception e) {
			
            closeStatement(stmt);

            txManager.rollbackImplicitTx();		
            
			if (e instanceof DKException) {
				throw e;  
			}
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	    
		logger.trace("- defineDomainACL");
	}
	
	// returns true if the string is not yet contained in the vector
	private boolean isNew(String name, Vector v) throws Exception {
	    // Elements must be Strings, and name must be non-null because equals is called on it.
	    boolean ret = true;
	    int max = v.size();
	    
	    for (int i=0; i<max; i++) {
	        String elem = (String) v.elementAt(i);
	        if (name.equals(elem)) { ret = false; break; }
	    }
	    return ret;
	}
	
	/**
	 * Runs ICMDEFINEUSERACL with the ACL header and all its data entries. Method 6 only writes and
	 * returns null; other methods, such as 4 used by searchUserACLHash, also read the result set
	 * and return the distinct user names from column 2 in HashMap order. A failure gives 3759 for
	 * method 4 and 3758 otherwise.
	 */
	private String[] defineUserACL(DKAccessControlListICM acl, short method, int domainID) throws DKException, Exception {
	    int returnCode = 0;
	    String errorMsg = "";
	    long objectID = acl.getID();
	    String name = acl.getName();
	    String description = acl.getDescription();
	    String[] users = null;
	    short objectType = acl.getACLType();
	    Hashtable properties = acl.getACLData();
	    short dataElements = (short) properties.size();
	    CallableStatement stmt = null;
	    
	    logger.trace("+ defineUserACL");
	    
        PTxManagerICM txManager = null;
        txManager = _ds.txManager();
        
  	    try {
  	        // start the transaction
    	    txManager.startImplicitTx();
		
            con = (Connection)_ds.handle("ICM").handle();
            PSpParmICM parameterList = null;
		    String sqlCallString = "ICMDEFINEUSERACL";
			stmt = ((PConnectionICM) con).prepareCallByName(sqlCallString, PDBCallSpecICM.callSpec);
			parameterList = new PSpParmICM(stmt, _icmHandle, true);
			
			stmt.registerOutParameter(14, Types.INTEGER);
			
		    // Parameters from 10: method, domainID, ACL type, language code, ACL ID, name,
		    // description, entry count; the entries are bound from index 18.
		    int paramPos = 10;
 		    stmt.setShort(paramPos++ , method);
			stmt.setInt(paramPos++, domainID);
 		    stmt.setShort(paramPos++ , objectType);
 		    stmt.setString(paramPos++, _icmHandle.languageCode()); 
 		    stmt.setInt(paramPos++, (int) objectID); 
 		    stmt.setString(paramPos++, name); 
 		    stmt.setString(paramPos++, description);
 		    stmt.setShort(paramPos++, dataElements); 

 		    Enumeration keys = properties.keys();
 		    String key = "";
 		    
            //Sorting the keys using collections utility
            List keysList = new ArrayList(properties.size());
            while (keys.hasMoreElements())
            {
                key = (String) keys.nextElement();
                keysList.add(key.toUpperCase());
            }
            // Sorting sends the entries in ascending upper-case name order instead of the
            // Hashtable's unspecified order. Example: keys bob and Alice are sent as ALICE, then
            // BOB.
            Collections.sort(keysList);
            
            //iterating with the sorted keys
            keys = Collections.enumeration(keysList);
            
 		    // set as input
 		    DKACLData userData = null;

 		    while (keys.hasMoreElements()) {
 		        key = (String) keys.nextElement();
 		        // The lookup uses the upper-cased key, so the data Hashtable must be keyed by
 		        // upper-case names for every entry to be found.
 		        userData = (DKACLData) properties.get(key);
 		        // Each entry becomes a pair: the upper-cased name under code 105 and its
 		        // privilege-set ID under code 156.
 		        parameterList.store((short) 105, key.toUpperCase());
 		        parameterList.store((short) 156, (int) ((DKPrivilegeSetICM) userData.getPrivilegeSet()).getID());
 		    }        
            
 		    parameterList.setLobParameters(18);
 		    _ds.callSP(parameterList);	
 		    
 		    returnCode = parameterList.returnCode();
 		    if (returnCode != 0) {
 		        String sqlState = parameterList.getState();
 		        int messageId;
 		        if (method == 4) {
 		            messageId = 3759;
 		        }
 		        else {
 		            messageId = 3758;
 		        }
                errorMsg = DKMessageICM.getMessage(messageId, returnCode);
                throw new DKException(errorMsg, messageId, sqlState, returnCode); 
 		    }
 		    
 		    if (method == 6) {
   	            closeStatement(stmt);
 		    	txManager.commitImplicitTx();	
 		    	return null;
 		    }  
 		    else {
  		        // return the list of added users
			    ResultSet rs = null;
			    // Repeated names in the result are collapsed through the map keys; with no result
			    // set, users stays null.
			    if ((rs = stmt.getResultSet()) != null) {
				    HashMap map = new HashMap();
				    String userName = "";
			    
				    while (rs.next()) {
					    userName = rs.getString(2);

					    if ( !map.containsKey(userName))
						    map.put(userName, userName);
				    }

				    users = new String[ map.size() ];
				    int count2 = 0;

				    Iterator iter = map.values().iterator();
					
				    while (iter.hasNext()) {
					    users[count2] = (String)iter.next();
					    count2++;
				    }
			    }

	            closeStatementAndResultSet(stmt,rs);
 		    	
 		    	txManager.commitImplicitTx();	
 		    }
        }
	    catch (Exception e) {

  	        closeStatement(stmt);
  	        
  	        txManager.rollbackImplicitTx();		

  	        if (e instanceof DKException) {
				throw e;  
			}
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	    
	    logger.trace("- defineUserACL");
	    return users;
    }
	
	/* ---------  Start SP method definitions.  -------  */
	/**
	 * Helper that calls the ICMLISTACL stored procedure and turns its
	 * result set into the form asked for by listType.
	 * 
	 * @param aclName		acl name looked up for listType 9
	 * @param listType		the kind of result, one of:
	 *    2  acl names (Vector of String)
	 *    3  acl ids (Vector of Integer)
	 *    4  acl data, one per user group (dkCollection of DKACLData)
	 *    5  acl with the given code and its domains
	 *    7  acl with the given code, its acl data and its domains
	 *    8  nls keywords (Vector of DKNLSKeywordDefICM)
	 *    9  acl id for aclName (Integer, -1 if not found)
	 *    10 acl name for aclCode (String)
	 *    11 acls with their domains (Hashtable keyed by acl name)
	 * @param aclCode		acl code passed to the stored procedure
	 * @param langId		value passed as the tenth stored procedure parameter;
	 *                      0 or -1 also select the acl type column for listType 5
	 *
	 * @return result of the kind given above, or null for other list types
	 */
	private Object listOrRetrieveACLs(String aclName, short listType,long aclCode,int langId) throws DKException,Exception {
		_icmHandle.languageCode();
		CallableStatement stmt = null;
		ResultSet acllistRS = null;
		int curID = 0;

		if (logger.isEnabled_debug()) logger.debug(new StringBuffer(80).append("+ listACLs: -> aclName = ").
			append(aclName).append(", aclCode = ").append(aclCode).toString());
            PTxManagerICM tx = _ds.txManager();
            try {
    			tx.startImplicitTx(); 

				con = (Connection)(_ds).handle("ICM").handle();
				stmt = ((PConnectionICM)con).prepareCallByName("ICMLISTACL",PDBCallSpecICM.callSpec);
							
				PSpParmICM values = new PSpParmICM(stmt, _icmHandle, false);

				stmt.setInt(10, langId);
				int aclCodeSet = 0;
                // With lsVerQualifies the ACL code is always sent. Otherwise mode 5 sends -1 and
                // filters the rows by aclCode itself, while other modes send the code. aclCodeSet
                // records that a positive code was sent and gates reading the ACL type column.
                if (lsVerQualifies)
                {
                        // qualified version
                    	stmt.setInt(11,(int)aclCode);
                    	if (aclCode > 0)
                    		aclCodeSet = 1;

                }
                else
                {
                	if (listType == 5)
                	{
                			// unqualified version 
                    	stmt.setInt(11, -1);
                	}
                	else
                	{
                			// unqualified version 
                    	stmt.setInt(11, (int)aclCode);
                    	if (aclCode > 0)
                    		aclCodeSet = 1;             		
                	}
                }
                stmt.setString(12, _icmHandle.languageCode());
            	boolean usedSP = _ds.callSP(values);
				int rc = values.returnCode();

				if (rc != 0) {
					String sqlstate = values.getState();
					throw new DKException(DKMessageICM.getMessage(3771,rc),
                                          3771,
                                          sqlstate, rc);
				}
				
				acllistRS = null;
				dkCollection aclColl = null;

        // a massive switch on the type of list to retrieve.
        if (usedSP) {
          acllistRS = stmt.getResultSet();
      	  switch (listType) {
      	
      		case 2:  {
				java.util.Vector missed = new java.util.Vector();
				while( acllistRS.next() ) {
					int tmpID = acllistRS.getInt(1);
					String tmpName = acllistRS.getString(2);
							
					// Consecutive rows with the same ACL ID produce one name; curID starts at 0,
					// so the first row is taken unless its ID is 0. Example: IDs 4, 4, 9 give the
					// names of the first and third rows.
					if ( tmpID != curID ) {
							missed.addElement( tmpName );
							curID = tmpID;
							if (logger.isEnabled_debug()) logger.debug(new StringBuffer(100).
							append("  PACLMgmtImpICM::listOrRetrieveACLs").append(",LIST_NAMES, ").
							append("added aclName to vector, aclName = ")
							.append(tmpName).toString());
					}					
				}	
						

				closeStatementAndResultSet(stmt, acllistRS);
  				tx.commitImplicitTx ();
				return missed;
				}
			case 3: {
				curID = 0;
				java.util.Vector missed = new java.util.Vector();
				while( acllistRS.next() ) {
					int tmpID = acllistRS.getInt(1);								
					
					// The same run-based deduplication, collecting IDs as Integers.
					if ( tmpID != curID ) {
							missed.addElement( new Integer(tmpID) );
							curID = tmpID;
							if (logger.isEnabled_debug()) logger.debug(new StringBuffer(100).
									append("  PACLMgmtImpICM::listOrRetrieveACLs").
									append(",LIST_IDS, added ").append("id to vector, id = ").
									append(tmpID).toString());
					}													
				}	
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return missed;
				}
			case 8: {
				java.util.Vector retV = new java.util.Vector();
				while ( acllistRS.next() ) {					
					DKNLSKeywordDefICM nlsInst = new DKNLSKeywordDefICM(_ds);
					nlsInst.setName(acllistRS.getString(2));
					nlsInst.setDescription(acllistRS.getString(3));
					nlsInst.setCode(acllistRS.getInt(1));
					retV.addElement(nlsInst);
					if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).
								append("  PACLMgmtImpICM::listOrRetrieveACLs").
								append(",RETRIEVE_NLS, added nls to the vector , ").
								append("nlsName = ").append(acllistRS.getString(2)).toString());																		
				}
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return retV;
				}
			case 4:
				{
				/* 
				 * Collects the acl data of the result set, one entry per
				 * user group name; later rows for the same group are skipped.
				 */
				java.util.Hashtable  aclHash= new java.util.Hashtable();
				if ( aclColl == null )
					aclColl = new DKSequentialCollection();
				
				while ( acllistRS.next() ) {
					DKACLData daclObj = new DKACLData();
					// The group name is trimmed and used as the key; patron type is column 7, and
					// the privilege set's ID, name and description are columns 4 to 6.
					String gName = acllistRS.getString(8);
					gName = gName.trim(); 
					daclObj.setUserGroupName(gName);
					short pCode = acllistRS.getShort(7);
					daclObj.setPatronType(pCode);						
					DKPrivilegeSetICM privObj = 
						new DKPrivilegeSetICM(_ds);
					privObj.setID(acllistRS.getInt(4));
					privObj.setName(acllistRS.getString(5));
					privObj.setDescription(acllistRS.getString(6));
					daclObj.setPrivilegeSet(privObj);						
					if (aclHash.get(gName)==null) {
						aclColl.addElement(daclObj);
						aclHash.put(gName,daclObj);
						if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
							",LIST_ACLDATA_BY_ID"+", added acl data to both collection and acl data hashtable, " + 
							"ugName " + gName+", priv set "+
							"name " +
							acllistRS.getString(5) + 
							", priv set Id " +acllistRS.getInt(4) );
					}	
				}
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return aclColl;
			}
      		case 7:  {
					
				/*
				 * Builds one ACL from all rows: its admin domains (one per
				 * domain name) and its acl data.
				 */
				DKAccessControlListICM acl = null;
				java.util.Hashtable dc = new java.util.Hashtable();
				java.util.Vector aclvec = new java.util.Vector();
                java.util.Hashtable  aclHash2= new java.util.Hashtable();
                int aclStartCnt = 0;
				// Columns read here: 1 to 3 ACL ID, name, description; 4 to 8 privilege set,
				// patron type and user group; 10 to 12 domain ID, name, description; 14 ACL type
				// when a positive code was sent and lsVer83OrHigher holds. One domain is kept per
				// trimmed domain name.
				while (acllistRS.next()) {
					if (acl == null) 
					{
						acl = new DKAccessControlListICM(_ds);
						acl.setID(acllistRS.getInt(1));
						acl.setName(acllistRS.getString(2));
						acl.setDescription(acllistRS.getString(3));
						if (aclCodeSet == 1 && lsVer83OrHigher)
						{
							acl.setACLType(acllistRS.getShort(14));
						}
						if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
							",RETRIEVE_BY_ID"+", create a new ACL object, id = "+acllistRS.getInt(1)+
							", name = "+acllistRS.getString(2));
					}
					String name = acllistRS.getString(11);
					name = name.trim();
					if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
														  ",RETRIEVE_BY_ID,domain name " + name);
					if ( dc.get(name) == null ) {
						DKAdminDomainDefICM udObj = new DKAdminDomainDefICM(_ds);
						udObj.setID(acllistRS.getInt(10));
						udObj.setName(name);
						udObj.setDescription(acllistRS.getString(12));
						dc.put(name,udObj);
						if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
							",RETRIEVE_BY_ID"+",added to domain hashtable, domain name " + name
							+ ", domain id "+"= "+acllistRS.getInt(10));
					}	
					// The qualified branch keeps the first entry per untrimmed group name; the
					// other branch keeps every row, repeats included.
					if (lsVerQualifies)
					{
						// qualified version: one acl data entry per user group name
                        String gName = acllistRS.getString(8);
                        String psName = acllistRS.getString(5);
                        if (aclHash2.get(gName)==null)
                        {
                            DKACLData daclObj = new DKACLData();
                            daclObj.setUserGroupName(gName);
                            daclObj.setPatronType(acllistRS.getShort(7));						
                            DKPrivilegeSetICM privObj = 
                                new DKPrivilegeSetICM(_ds);
                            privObj.setID(acllistRS.getInt(4));
                            privObj.setName(psName);
                            privObj.setDescription(acllistRS.getString(6));						
                            daclObj.setPrivilegeSet(privObj);						
                            aclvec.addElement(daclObj);
                            aclStartCnt++;	
                            aclHash2.put(gName, psName);

                            if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
                                    ",RETRIEVE_BY_ID"+",version qualified, added to acl hashtable, user group name "
                                    + gName+", priv set name = " + psName+
                                    ", priv set id = "+acllistRS.getInt(4));
                        }
                            
					}
					else
					{
						// not really qualified version
						/* just keep adding acl data as is, some items in the 
						 * vector may be duplicates however.
						 */
						DKACLData daclObj = new DKACLData();
						daclObj.setUserGroupName(acllistRS.getString(8));
						daclObj.setPatronType(acllistRS.getShort(7));						
						DKPrivilegeSetICM privObj = 
							new DKPrivilegeSetICM(_ds);
						privObj.setID(acllistRS.getInt(4));
						privObj.setName(acllistRS.getString(5));
						privObj.setDescription(acllistRS.getString(6));						
						daclObj.setPrivilegeSet(privObj);
						aclvec.addElement(daclObj);
						daclObj = null;
						privObj = null;
							if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
								",RETRIEVE_BY_ID"+", old version "+", added to acl vector, "+
								"user group "+acllistRS.getString(8)
								+", priv set name = " + acllistRS.getString(5)+", priv set id = "+
								acllistRS.getInt(4));
					}
				}
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				// ACL data is attached after the commit; with no rows acl is null, and aclvec is
				// empty, so the loop adds nothing.
				for (int i = 0; i<aclvec.size(); i++) {
						acl.addACLData((DKACLData)aclvec.elementAt(i));
				}
				DKSequentialCollection dkc = 
					new DKSequentialCollection();
				// Domains come out of a Hashtable, so their order in the collection is
				// unspecified.
				java.util.Enumeration denum = dc.elements();
				while ( denum.hasMoreElements() ) {
					DKAdminDomainDefICM dobj = (DKAdminDomainDefICM)denum.nextElement();
					dkc.addElement(dobj);
						if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
								",RETRIEVE_BY_ID"+", added domain to collection " + dobj.getName());
				}	
				/* add collection of admin domains for this ACL.
				*/
				if (acl != null) {
					acl.setAdminDomains(dkc);

				if (logger.isEnabled_debug()) {
					logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
								",RETRIEVE_BY_ID"+", returned acl " +
								acl.getName()+
								 ",Has number of associated domains "+dkc.cardinality());
					return acl;
				}
				}
				return acl;
			}
			
			case 9: {
				/* 
				* Gets the ID value when given an ACL name
				*/
				int tmpCode = -1;

				// Names are compared exactly; no match gives Integer -1.
				while ( acllistRS.next() ) {
					String tmpName = acllistRS.getString(2);
					
					if ( tmpName.equals(aclName) ) {
						tmpCode = acllistRS.getInt(1);
						break;
					} 
				}		
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append(
							"  PACLMgmtImpICM::").append("listOrRetrieveACLs,RETRIEVE_ID_BY_NAME" +
						", Name = ").append(aclName).append(", id = ").append(tmpCode).toString());
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx();				
				return new Integer(tmpCode);
				}
				
			case 10: {
				
				/* 
				* Gets the ACL name when given an ACL id
				*/
				
				String tmpCode = null;
						
				while( acllistRS.next() ) {
					int id = acllistRS.getInt(1);
												
					// The long aclCode is compared with each int ID; the first match wins and no
					// match gives null.
					if ( aclCode == id ) {
						tmpCode = acllistRS.getString(2);
						break;
					}				
				}	
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append(
						"  PACLMgmtImpICM::").append("listOrRetrieveACLs,RETRIEVE_NAME_BY_ID" +
					", id = ").append(aclCode).append(", name = ").append(tmpCode).toString());
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx();				
				return tmpCode;
				}
				
			case 5: {
				/* 
				* Builds the ACL with the given code from its rows, adding one
				* admin domain per row. Column 8 holds the acl type, column 14
				* the acl type for langId -1.
				*/
				DKAccessControlListICM acl = null;
				// Rows for other ACL codes are skipped, which matters for the unqualified form
				// that requests all rows with -1. Each matching row adds one domain without a
				// repeat check; only the unqualified form trims the domain name and sets its
				// description.
				while (acllistRS.next()) {
					if (acllistRS.getInt(1) == aclCode)
						{
							if (acl == null)
							{
								acl = new DKAccessControlListICM(_ds);
								acl.setID(acllistRS.getInt(1));
								acl.setName(acllistRS.getString(2));
								acl.setDescription(acllistRS.getString(3));
								
								if ( aclCodeSet == 1)
								{
			            			if ((langId == 0) && lsVer83OrHigher)
			            			{
			            				acl.setACLType(acllistRS.getShort(8));
			            				
			            			}
			            			else
			            				if ((langId == -1) &&lsVer83OrHigher)
			            				{
			            					acl.setACLType(acllistRS.getShort(14));
			            				}
								}
							}
							
							DKAdminDomainDefICM udObj = new DKAdminDomainDefICM(_ds);
							if (lsVerQualifies)
							{
			    				int domainCodeTmp = acllistRS.getInt(5);
				                String domainNameTemp = acllistRS.getString(6);
				                udObj.setID(domainCodeTmp);
				                udObj.setName(domainNameTemp);
							}
							else
							{
								String domName = acllistRS.getString(6);
								domName = domName.trim();
								udObj.setID(acllistRS.getInt(5));
								udObj.setName(domName);
								// may be nonempty
								udObj.setDescription(acllistRS.getString(7));
							}
							acl.getAdminDomains().addElement(udObj);
							if (logger.isEnabled_debug()) logger.debug(new StringBuffer(150).append("  PACLMgmtImpICM::listOrRetrieveACLs").append(",RETRIEVE_EMPTY_ACL_BY_ID" + ", returned acl ").append(acl.getName()).append(",added domain ").append(udObj.getName()).toString());
						}
				}
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return acl;
			}
		
			case 11: {
				DKAccessControlListICM acl = null;
				DKAdminDomainDefICM ad = null;
				/* One ACL per acl name, with one admin domain added per row.
				 */
				java.util.Hashtable aclvec = new java.util.Hashtable();
				// Each new name creates an ACL from columns 1 to 3 (type from column 8 with
				// lsVer83OrHigher), and every row, the first included, appends its domain from
				// columns 5 to 7 with the name trimmed.
				while( acllistRS.next() ) {
					String name = acllistRS.getString(2);
					acl = (DKAccessControlListICM)aclvec.get(name);					
					
					if ( acl == null ) {
						acl = new DKAccessControlListICM(_ds);									
						acl.setID(acllistRS.getInt(1));
						acl.setName(name);
						acl.setDescription(acllistRS.getString(3));
						if (lsVer83OrHigher)
    					{
    						acl.setACLType(acllistRS.getShort(8));
    					}
							
						aclvec.put(name,acl);
					}									
					{
						String domainName = acllistRS.getString(6);
						domainName = domainName.trim();
						
						ad = new DKAdminDomainDefICM(_ds);
						ad.setID(acllistRS.getInt(5));
						ad.setName(domainName);
						// we do have a desc field.
						ad.setDescription(acllistRS.getString(7));
                        if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).
                        		append("  PACLMgmtImpICM::").append("listOrRetrieveACLs,LIST_ACL_DOMAIN, acl Name = ").
                        		append(name).append(", domainName").append(domainName).toString());
						acl.getAdminDomains().addElement(ad);						
					}
				}	
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return aclvec;
			}

	    default:
	    	break;
	    }
        }

        closeStatementAndResultSet(stmt, acllistRS);
        tx.commitImplicitTx ();
            }
            
          catch (Exception e) 
        {
        	closeStatementAndResultSet(stmt, acllistRS);
        	tx.commitImplicitTx ();  // may throw exception
            if ( e instanceof DKException ) {
           	    throw e;
            } else {
           	    logger.error(PDKLogUtil.format_msg_exception(e));
           	    throw new DKException(e.getMessage());
            }
        }
        logger.trace("- listACLs");
	return null;
	}
	
	
	/**
	 * Calls the ICMLISTUSERACL stored procedure for the given patron type
	 * and user group and returns, by ltype, a Vector of acl names (2) or a
	 * Hashtable of ACLs keyed by name, with (11) or without (15) their
	 * admin domains. Other list types give null.
	 */
	private Object listUserACLs(
		short ptype,
		String userGroup,
		short ltype)
		throws DKException, Exception {

		_icmHandle.languageCode();
		CallableStatement stmt = null;
		ResultSet acllistRS = null;

		if (logger.isEnabled_trace()) logger.trace(new StringBuffer().
						append("+ listUserACLs:").toString());
		if (userGroup == null) 
		{
			userGroup = "";
		}
		PTxManagerICM tx = _ds.txManager();
		try {
            tx.startImplicitTx ();		

			con = (Connection)(_ds).handle("ICM").handle();
			stmt =((PConnectionICM)con).prepareCallByName("ICMLISTUSERACL",PDBCallSpecICM.callSpec);

			PSpParmICM values = new PSpParmICM(stmt, _icmHandle, false);
			
			// Parameters from 10: 0, patron type, language code, user or group name (empty for
			// all).
			stmt.setInt(10, 0);
			stmt.setShort(11, ptype);
			stmt.setString(12, _icmHandle.languageCode());
			stmt.setString(13, userGroup);			
			boolean usedSP = _ds.callSP(values);
			int rc = values.returnCode();
			if (rc != 0) {
				String sqlstate = values.getState();
				throw new DKException(DKMessageICM.getMessage(3771,rc),
                                      3771,
                                      sqlstate, rc);
			}
			
		 	acllistRS = null;
			if (usedSP) {
				acllistRS = stmt.getResultSet();
			switch(ltype) {
			
				case 2: {
									
			
					java.util.Vector missed = new java.util.Vector();
					// A set records the names already added while the Vector keeps first-seen
					// order.
					java.util.Set uniqueAclHash = java.util.Collections.synchronizedSet(
							new java.util.HashSet());
					while (acllistRS.next()) {

						String tmpName = acllistRS.getString(2);
						if (!uniqueAclHash.contains(tmpName)) {
							missed.addElement( tmpName );
							uniqueAclHash.add(tmpName);
						}						
					}
		            
					closeStatementAndResultSet(stmt, acllistRS);
		            tx.commitImplicitTx ();
		            
					return missed;
					
					}

				case 11: {
					DKAccessControlListICM acl = null;					
					java.util.Hashtable missed = new java.util.Hashtable();
					while (acllistRS.next() ) {
							String name = acllistRS.getString(2);
							
							// One ACL per name; each row adds its domain, so an ACL in three
							// domains gets three domain entries.
							acl = (DKAccessControlListICM)missed.get(name);
														
							if ( acl == null ) {
								acl = new DKAccessControlListICM(_ds);
								acl.setID(acllistRS.getInt(1));
								acl.setName(name);
								acl.setDescription(acllistRS.getString(3));
        			    		if (lsVer83OrHigher)
    			    			{
    			    				acl.setACLType(acllistRS.getShort(8));
    			    			}
								
								missed.put(name,acl);
							} 					
							String domName = acllistRS.getString(6);
							domName = domName.trim();
							DKAdminDomainDefICM udObj = new DKAdminDomainDefICM(_ds);
							udObj.setID(acllistRS.getInt(5));
							udObj.setName(domName);
							udObj.setDescription(acllistRS.getString(7));		
							acl.getAdminDomains().addElement(udObj);
							udObj = null;
					}
					closeStatementAndResultSet(stmt, acllistRS);
		            tx.commitImplicitTx ();   
					return missed;
				}
				
				case 15: {
					java.util.Hashtable missed = new java.util.Hashtable();		
					while( acllistRS.next() ) {
						String name = acllistRS.getString(2);														
						// Only the first row per name creates an ACL; this mode adds no domains.
						if ( (DKAccessControlListICM)missed.get(name) == null ) {
							DKAccessControlListICM acl = new DKAccessControlListICM(_ds);
							acl.setID(acllistRS.getInt(1));
							acl.setName(name);
							acl.setDescription(acllistRS.getString(3));
    			    		if (lsVer83OrHigher)
			    			{
			    				acl.setACLType(acllistRS.getShort(8));
			    			}

							missed.put(name,acl);
						}
					}
			
					closeStatementAndResultSet(stmt, acllistRS);
		            tx.commitImplicitTx ();  
					return missed;
				}

				default:
					break;
			}
			} // if (usedSP)
	    		closeStatementAndResultSet(stmt, acllistRS);
	            tx.commitImplicitTx ();    
		}
        catch (Exception e) 
		{
       		closeStatementAndResultSet(stmt, acllistRS);
       		tx.rollbackImplicitTx ();  // may throw exception
            if ( e instanceof DKException ) {
           		throw e;
            } else {
		           logger.error(PDKLogUtil.format_msg_exception(e));
		           throw new DKException(e.getMessage());
            }
		}
        logger.trace("- listUserACLs");
		return null;
	}

    /**
     * Sends the ACL and all its data entries to the user ACL procedure with method 6 and domain 0;
     * nothing is returned.
     */
    public void updateUserACLHash(DKAccessControlListICM dkAcl) 
             throws DKException, Exception{
    	 
    	defineUserACL(dkAcl,(short) 6,0) ;
    };
    
    /**
     * Runs the user ACL procedure with method 4, passing userCode where defineUserACL takes
     * domainID, and returns the distinct user names it reports, or null when no result set came
     * back.
     */
    public String[] searchUserACLHash(DKAccessControlListICM dkAcl, int userCode)
             throws DKException, Exception{
    	   return defineUserACL(dkAcl, (short) 4,userCode) ;
    };
   
  /**
	  * retrieves the priviage set, group or ACL name given its id
	  *
	  * @param nlsClass is the identifier of the object type.  
	  * @param id is the id of object
	  * @return the name of the retrieved objects.
	  * @exception com.ibm.mm.sdk.common.DKException is thrown when the database has problems. 
	  * @exception java.lang.Exception is the root class for exceptions.
	  */
public String retrieveName( short nlsClass, long id) throws DKException, Exception
{
    // The class constant picks the lister, which runs in its name-by-ID mode (10); admin domains
    // go to the admin domain extension instead. An unknown class returns null.
    String answer = null;
    switch( nlsClass )
	{
	case ICM_NLS_PRIV_CLASS:
	    // For privileges the ID travels in the user-or-group parameter, and the first row's name
	    // is returned.
	    answer = (String)listOrRetrievePrivileges( "",RETRIEVE_NAME_BY_ID,id,0 );
	    break;
	case ICM_NLS_PRIVSET_CLASS:
	    answer = (String)listOrRetrievePrivilegeSets( "",RETRIEVE_NAME_BY_ID,id,0 );
	    break;
	case ICM_NLS_PRIVGRP_CLASS:
	    answer = (String)listOrRetrievePrivilegeGroups( "",RETRIEVE_NAME_BY_ID,id );
	    break;
	case ICM_NLS_ACL_CLASS:
	    answer = (String)listOrRetrieveACLs( "",RETRIEVE_NAME_BY_ID,id,0 );
	    break;
	case ICM_NLS_ADMINDOMAIN_CLASS:
	    answer = ((PAdminDomainsMgmtImpICM)_ds.getExtension( "PAdminDomainsMgmt" )).retrieveName( (int)id );
	    break;
	default:
	    break;
	}
    return answer;
}
    
	  /**
	  * retrieves the id of the object given its name
	  *
	  * @param nlsClass is the identifier of the object type.  
	  * @param name is the name of object
	  * @return the id of the retrieved objects.
	  * @exception com.ibm.mm.sdk.common.DKException is thrown when the database has problems. 
	  * @exception java.lang.Exception is the root class for exceptions.
	  */
public long retrieveID( short nlsClass,String name	) throws DKException, Exception
{
  // Each lister runs in its ID-by-name mode (9) and its Integer is unboxed; -1 means not found.
  // Example: retrieveID(ICM_NLS_PRIVSET_CLASS, Admin) runs listOrRetrievePrivilegeSets action 9.
  // Unknown classes return -1.
  long answer = -1;
    switch( nlsClass )
	{
	case ICM_NLS_PRIV_CLASS:
	    answer = ( (Integer)listOrRetrievePrivileges( name,RETRIEVE_ID_BY_NAME,-1,0 ) ).intValue();
	    break;
	case ICM_NLS_PRIVSET_CLASS:
	    answer = ( (Integer)listOrRetrievePrivilegeSets( name,RETRIEVE_ID_BY_NAME,-1,0 ) ).intValue();
	    break;
	case ICM_NLS_PRIVGRP_CLASS:
	    answer = ( (Integer)listOrRetrievePrivilegeGroups( name,RETRIEVE_ID_BY_NAME,-1 ) ).intValue();
	    break;
	case ICM_NLS_ACL_CLASS:
	    answer = ( (Integer)listOrRetrieveACLs( name,RETRIEVE_ID_BY_NAME,-1,0 ) ).intValue();
	    break;
	case ICM_NLS_ADMINDOMAIN_CLASS:
	    answer = ((PAdminDomainsMgmtImpICM)_ds.getExtension( "PAdminDomainsMgmt" )).retrieveID( name );
	    break;
	default:
	    break;
	}
    return answer;
}

	  /**
	  * this method can be used to retrieve all objects
	  *
	  * @param nlsClass is the identifier of the object type, which could be 
	  *	ICM_NLS_PRIV_CLASS, ICM_NLS_PRIVSET_CLASS, ICM_NLS_PRIVGRP_CLASS or ICM_NLS_ACL_CLASS.
	  * @return the ids of the retrieved objects.
	  * @exception com.ibm.mm.sdk.common.DKException is thrown when the database has problems. 
	  * @exception java.lang.Exception is the root class for exceptions.
	  * @see com.ibm.mm.sdk.common.DKPrivilegeICM
	  * @see com.ibm.mm.sdk.common.DKPrivilegeGroupICM
	  * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
	  * @see com.ibm.mm.sdk.common.DKAccessControlListICM
	  */
public Vector retrieveID( short nlsClass ) throws DKException, Exception
{

  // Each lister runs in NLS mode (8) and returns a Vector of DKNLSKeywordDefICM entries with name
  // and code; unknown classes return null.
  Vector answer = null;
  switch( nlsClass )
	{
	case ICM_NLS_PRIV_CLASS:
	    answer = (Vector)listOrRetrievePrivileges("",RETRIEVE_NLS,-1,0 );
	    
	    break;
	case ICM_NLS_PRIVSET_CLASS:
	    answer = (Vector)listOrRetrievePrivilegeSets( "",RETRIEVE_NLS,-1,0 );
	    
	    break;
	case ICM_NLS_PRIVGRP_CLASS:
	    answer = (Vector)listOrRetrievePrivilegeGroups( "",RETRIEVE_NLS,-1 );
	    
	    break;
	case ICM_NLS_ACL_CLASS:
	    answer = (Vector)listOrRetrieveACLs( "",RETRIEVE_NLS,-1,0 );
	    
	    break;
	default:
	    break;
	}
    return answer;
}
    
/**
 * Linear search for the first entry whose name equals name exactly; returns its code, or -1. name
 * must be non-null.
 */
private int findId(Vector vect, String name){
       int answer = -1;
       // walk through vector, find the name (key)
       int listSize = vect.size();
       for(int i=0; i<listSize; i++){
	   DKNLSKeywordDefICM defKeyword = (DKNLSKeywordDefICM)vect.elementAt( i );
	   if( name.equals( defKeyword.getName() ) ){
	       return defKeyword.getCode();
	   }
       }
       return answer;
    }
    
/**
 * Linear search for the first entry with this code; returns its name, or null.
 */
private String findName(Vector v, int id){
       String answer = null;
       // walk through vector, find the id
       int listSize = v.size();
       for(int i=0; i<listSize; i++){
	   DKNLSKeywordDefICM defKeyword = (DKNLSKeywordDefICM)v.elementAt( i );
	   if( id  == defKeyword.getCode() ){
	       return defKeyword.getName();
	   }
       }
       return answer;
    }

/**
 * Reloads privSetNLSVec from the database in NLS mode and marks it retrieved; the flag is set
 * before the query, so it stays set even if the query fails.
 */
private Vector listPrivSetNLSKeywords() throws DKException, Exception
{
    // once the priv set nls vector is retrieved, set this flag to true
    _privSetRetrieved = true;
     
    privSetNLSVec = retrieveID(ICM_NLS_PRIVSET_CLASS);
    
    return privSetNLSVec;	   
}

/**
 * Loads the NLS vector when it is null or not yet retrieved; any exception is printed and
 * swallowed, leaving the vector as it was.
 */
private void initPrivSetNLSVector(){
    try{
	if ( privSetNLSVec == null || !_privSetRetrieved ) {
	     privSetNLSVec = listPrivSetNLSKeywords();
	}
	
    }
    catch(Exception ex){
	ex.printStackTrace();
    }
    
}

	  /**
   * look up the name of a privilege set using the privilege set's ID number.
   * 
   * @param id the ID of a privilege set
   * @return the name of the privilege set
   * @exception com.ibm.mm.sdk.common.DKException, java.lang.Exception
   */
public String getPrivSetName(int id) throws DKException, Exception
{
    // An empty vector is refilled first: directly in NLS mode without caching, or through
    // listPrivilegeSets() with caching, which refills it only when htPrivSet itself has to be
    // reloaded.
    if( privSetNLSVec == null || privSetNLSVec.size() == 0){		
      if (!_privSetCached) listPrivSetNLSKeywords();		 
       else {
	   // privilege sets are cached, so list them all
	listPrivilegeSets();
       }
    }
    
    return getPrivSetName(id, privSetNLSVec );
}

	  /**
   * look up the ID of a privilege set using the privilege set's name.
   * 
   * @param privSetName the name of a privilege set
   * @return the ID of the privilege set
   * @exception com.ibm.mm.sdk.common.DKException, java.lang.Exception
   */
public long getPrivSetCode(String privSetName) throws DKException, Exception
{
    if( privSetNLSVec == null || privSetNLSVec.size() == 0){		
      if (!_privSetCached) listPrivSetNLSKeywords();		 
       else
	listPrivilegeSets();
    }
    
   return  getPrivSetCode(privSetName, privSetNLSVec );
}

/**
 * Searches v, the vector passed by the caller, and falls back to a database lookup when the ID is
 * not there. Action 1 refills privSetNLSVec in place when it already exists, so a refill here is
 * seen through v; if the field was null, v stays null and the database lookup is used.
 */
private String getPrivSetName(int id, Vector v)throws DKException, Exception{
String privSetName = null;
    
    if( privSetNLSVec == null || privSetNLSVec.size() == 0)  
	listPrivilegeSets();
    
    if( v != null){
	privSetName = findName(v,id);
    }
    if( privSetName == null){  
	privSetName = retrieveName(ICM_NLS_PRIVSET_CLASS, id);
    	com.ibm.mm.sdk.common.DKNLSKeywordDefICM def =  
	    new com.ibm.mm.sdk.common.DKNLSKeywordDefICM(_ds);
	def.setName( privSetName );
	def.setCode( id );
   }
    return privSetName;

 }


/**
 * The reverse of getPrivSetName: exact name match in v, else retrieveID by name, which yields -1
 * when the database does not know it either. Example: an empty vector and a set Admin stored with
 * code 100 give 100 from the database.
 */
private long getPrivSetCode(String privSetName, Vector v)throws DKException, Exception{
   
    int id = -1;
    
    if( privSetNLSVec == null || privSetNLSVec.size() == 0)  
	listPrivilegeSets();

    if( v != null){
	id = findId(v,privSetName);
    }
    if( id == -1){  
        id = (int)retrieveID(ICM_NLS_PRIVSET_CLASS, privSetName);
        com.ibm.mm.sdk.common.DKNLSKeywordDefICM def =  
	    new com.ibm.mm.sdk.common.DKNLSKeywordDefICM(_ds);
	def.setName( privSetName );
	def.setCode( id );     
    }
    return id;
}


///////list ACL's entries (compiled ACL)/////////

public java.util.Hashtable listCompiledACL(String userName) throws DKException, Exception
{
    // An empty ID list makes the overload ask about every ACL.
    Vector empty = new Vector();
    
    return listCompiledACL(userName, empty);
}
    
/**
 * Calls ICMLISTCOMPILEDACL for a user and returns a Hashtable from ACL ID (Integer) to a Vector of
 * privilege IDs as Strings, read from columns 2 and 3. Without ACLs, the count is sent as 1 with a
 * single -1 entry; otherwise the IDs of the given ACL objects are sent.
 */
public java.util.Hashtable listCompiledACL(String userName, Vector ids) throws DKException, Exception
{

    Hashtable answer = new Hashtable();
  
    _icmHandle.languageCode();
    CallableStatement callStmt = null;
    ResultSet result = null;

    if (logger.isEnabled_trace()) logger.trace("  listCompiledACL: -> userName = " + userName);

     PTxManagerICM tmn = _ds.txManager();
  
     try {      

  	 tmn.startImplicitTx();

         con = (java.sql.Connection)_ds.handle("ICM").handle();
         
	callStmt = ((PConnectionICM)con).prepareCallByName(
                "ICMLISTCOMPILEDACL",
                PDBCallSpecICM.callSpec);

        PSpParmICM spParms = new PSpParmICM(callStmt,_icmHandle,true);
        
        // The elements of ids must be DKAccessControlListICM objects, and their IDs are narrowed
        // to int.
        if (ids == null || ids.size() == 0)
	{

             callStmt.setString( 10, userName );
             callStmt.setShort( 11, (short)1 );
	     spParms.store( (short)136,-1);
	     spParms.setLobParameters(12);
	}
	else
	{
	    int totalIds = ids.size();
	    
	    
	    for(int i = 0; i<totalIds; i++){

		 DKAccessControlListICM aclId = (DKAccessControlListICM)ids.elementAt(i);
		 
		 long id = aclId.getID();
		 spParms.store((short)136, (int) id);
		 

	     }
	 
	  callStmt.setString( 10, userName );
          callStmt.setShort( 11, (short)totalIds );
	  spParms.setLobParameters(12);
	   
	}
		boolean hasResults = _ds.callSP( spParms );

		    int rc = spParms.returnCode();
		    if( rc != 0 )
		    {
			String msg = spParms.getState();

			throw new DKException( DKMessageICM.getMessage( 5022, rc ), 5022, msg, rc );
		    }
		       
		      result = null;
		      
                      if (hasResults) {
                      int ACLID = -1;
		      result = callStmt.getResultSet();

		   Vector tempVec = null;
		   int privId = -1;
                   
		   // map each ACL id to the list of its privilege ids
		   while(result.next())
			{

		       // Example: rows (x, 4, 10), (x, 4, 12), (x, 9, 10) give {4: [10, 12], 9: [10]},
		       // with the privilege IDs held as Strings.
		       ACLID = result.getInt(2);

		       privId = result.getInt(3);   

 		       tempVec = (Vector)answer.get(new Integer(ACLID));

                       if (tempVec == null){

			   tempVec = new Vector();
			   answer.put (new Integer(ACLID), tempVec);

		       }
		      
		       tempVec.addElement(String.valueOf(privId));
		       
            		   
		   }


               		    // The result set is closed and set to null here, so the shared cleanup
               		    // below closes only the statement.
               		    result.close();
			    result = null;

		    }

	closeStatementAndResultSet(callStmt, result);
	tmn.commitImplicitTx();
    return answer;

    }
   catch (Exception e)
    {
	closeStatementAndResultSet(callStmt, result);
        tmn.rollbackImplicitTx();
		
       if (e instanceof DKException) {
            throw e;
        } else {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    }

    /**
     * True when the datastore's getDBType() returns 1; each add and update method calls it afresh.
     */
    private boolean isOracleDB()  throws DKException, Exception{
	
	boolean answer = false;
	
	int DB = 0;
	
	DB = _ds.getDBType();
	
	
	if( DB == 1 ) answer = true;
	else answer = false;
	
	return answer;
    }
    
    /**
     * Sets fCallByCS; from then on updatePrivilegeSet skips the workflow user updates.
     */
    public void callByCS(){
	fCallByCS = true;
    }

   /**
    * Sets fCallByClient, with the same effect on updatePrivilegeSet as callByCS.
    */
   public void callByClient(){
	fCallByClient = true;
    }

   /**
    * Commits the datastore's current implicit transaction.
    */
   public void remoteCommit() throws DKException, Exception {
     
     _ds.txManager().commitImplicitTx();
   }

   /**
    * Rolls back the datastore's current implicit transaction.
    */
   public void remoteRollback() throws DKException, Exception {
     _ds.txManager().rollbackImplicitTx();
    }
   
    
  /**
   * Domain and ACL name and ID lookups here are answered by the datastore definition extension
   * rather than by this class's own stored-procedure helpers.
   */
  public long getDomainID(String name) throws DKException, Exception {
      
      return ((com.ibm.mm.sdk.internal.PDatastoreDefExtICM)_ds.getExtension( "PDatastoreDefImpICM" ) ).retrieveID( ICM_NLS_ADMINDOMAIN_CLASS, name );
      
  }
  
  public String getDomainName(int id) throws DKException, Exception {
      
      return ((com.ibm.mm.sdk.internal.PDatastoreDefExtICM)_ds.getExtension( "PDatastoreDefImpICM" ) ).retrieveName( ICM_NLS_ADMINDOMAIN_CLASS, id );
      
  }

  /**
   * Callers treat a result of -1 as an unknown ACL.
   */
  public long getACLID(String name) throws DKException, Exception {
      
	 return ((com.ibm.mm.sdk.internal.PDatastoreDefExtICM)_ds.getExtension( "PDatastoreDefImpICM" ) ).retrieveID( ICM_NLS_ACL_CLASS, name );
      
  }
  
   public String getACLName(long id) throws DKException, Exception {
      
      return ((com.ibm.mm.sdk.internal.PDatastoreDefExtICM)_ds.getExtension( "PDatastoreDefImpICM" ) ).retrieveName( ICM_NLS_ACL_CLASS, (int)id );
      
  }
   
   /**
    * checkCached method checks if privilege sets and access control list are cached or not. 
    */
   public void checkCached() throws DKException, Exception
  {
     // Reads option 71 and, when it is 1, options 75 and 76 into _aclCached and _privSetCached;
     // option 71 set to 0 turns both off. Each value must be the Integer 0 or 1: other numbers
     // throw DKUsageError 314, and for options 75 and 76 a non-Integer value throws 313.
     // Exceptions are printed and rethrown.
     try
	{
	   Object propValue = null;
	   int valuei = -1;
           
	   // caching option for privilege sets and ACLs
	   propValue = _ds.getOption( 71 );
	   valuei = ((Integer)propValue).intValue();
	   if (valuei != 1 && valuei != 0)
	    {
              throw new DKUsageError( DKMessage.getMessage(314), 314);
	    }

	   
	   if(valuei == 0){
	      _aclCached = false;
              _privSetCached = false;
	   }
	   else {
	       
	       // check for ACLs
	       propValue = _ds.getOption( 75 );
	       if (!(propValue instanceof Integer)) {
              throw new DKUsageError( DKMessage.getMessage(313), 313);
	       }
	       
	       valuei = ((Integer)propValue).intValue();
	       
	       if (valuei != 1 && valuei != 0)
	       {
              throw new DKUsageError( DKMessage.getMessage(314), 314);   
	       }
	       if( valuei == 1) _aclCached = true;
	       else _aclCached = false;
	       
	       // check for Privilege sets
	       
	       propValue = _ds.getOption( 76 );
	       if (!(propValue instanceof Integer)) {
              throw new DKUsageError( DKMessage.getMessage(313), 313);
	    }
	   valuei = ((Integer)propValue).intValue();
	   if (valuei != 1 && valuei != 0)
	    {
              throw new DKUsageError( DKMessage.getMessage(314), 314);
	    }
	    
	   if( valuei == 1) _privSetCached = true;
	   else _privSetCached = false;
           _privSetCached=true;
	   }
	
		   
        }	 
        
       
        catch( DKException e )
	{ 
	    e.printStackTrace();
	    throw e;
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	    throw e;
	}
  } 
    
    /**
     * Empties caches in place without dropping the tables: 76 the privilege-set and privilege maps
     * and the NLS vector, 75 htACL with its full-listing flags, 77 both; other values do nothing.
     */
    public void clearCache( int option){

	switch (option)
	{
	case 76:
	    // privilege sets
	    if( htPrivSet != null)htPrivSet.clear();
	    if( htPrivInSet != null)htPrivInSet.clear();
	    if( htPrivilegeIds != null)htPrivilegeIds.clear();
	    if( htPrivilegeNameToId != null)htPrivilegeNameToId.clear();
	    if( privSetNLSVec != null)privSetNLSVec.clear();
	    break; 
	case 75:
	    // ACLs
	    if( htACL != null){
		htACL.clear();
		// The full-listing flags are reset only when htACL exists, so a null table leaves them as
		// they were.
		_allACLRetrieved = false;
		_allUserACLRetrieved = false;
	    }
	    
	    break;
	case 77:
	    // ACLs and privilege sets
	    if( htACL != null){
		htACL.clear();
		_allACLRetrieved = false;
		_allUserACLRetrieved = false;
	    }
	    if( htPrivSet != null)htPrivSet.clear();
	    if( htPrivInSet != null)htPrivInSet.clear();
	    if( htPrivilegeIds != null)htPrivilegeIds.clear();
	    if( htPrivilegeNameToId != null)htPrivilegeNameToId.clear();
	    // clear the vector of PrivSet NLS Vector
	    if( privSetNLSVec != null)privSetNLSVec.clear();
	    break;
	default:
	    break;
	    	   
	}
     }
     
    /**
     * Stores a copy of privset in savePrivSet: name, description, retrieved flag, a new privilege
     * vector and the domain entries, while the privilege and domain objects themselves are shared.
     * The ID is not copied. Exceptions are printed and swallowed.
     */
    private void copyPrivSetObject(DKPrivilegeSetICM privset){
	
	try{
    savePrivSet = new DKPrivilegeSetICM(_ds);
    savePrivSet.setName(privset.getName());
    savePrivSet.setDescription(privset.getDescription());
    savePrivSet.setRetrieved(privset.isRetrieved());
    
     // copy privileges vector
    Vector priv = privset.getPrivileges();
    Vector tempVec = new Vector();
    
    for(int i=0; i<priv.size(); i++){
	tempVec.addElement(priv.elementAt(i));
	
    }
    
     savePrivSet.setPrivileges(tempVec);
  
     // copy administrative domains
     
    dkCollection dkCol = privset.getAdminDomains();
	
    if( dkCol != null){
	 
	 dkIterator iter = dkCol.createIterator();
	  
	 while(iter.more()){
	     
	    DKAdminDomainDefICM admdomain = (DKAdminDomainDefICM)iter.next();
	    savePrivSet.getAdminDomains().addElement(admdomain);
	}
	
	}
	}
    
	catch(DKException e){
	    e.printStackTrace();
	}
	catch(Exception e){
	    e.printStackTrace();
	}
     }
    
    
   /**
    * Closes the statement, then the result set; any failure is swallowed, so cleanup does not
    * replace an exception already being handled.
    */
   private void closeStatementAndResultSet(java.sql.CallableStatement callStmt,
                                           java.sql.ResultSet result)throws Exception
    {
       
	try {
	    if (callStmt != null) callStmt.close();
	    if (result != null) result.close();
	} catch (Exception e1) {;}
    }

    private void closeStatement(java.sql.CallableStatement callStmt)
										   throws Exception
    {
        try { if (callStmt != null) callStmt.close(); } catch (Exception e) {;}
    }

    /**
     * Mode codes for the list and retrieve helpers, which are called with the matching literals,
     * for example (short) 9 for RETRIEVE_ID_BY_NAME. Not every helper handles every mode.
     */
    private static final short LIST_ALL  = 1;
    private static final short LIST_NAMES  = 2;
    private static final short LIST_IDS  = 3;
    private static final short LIST_ACLDATA_BY_ID  = 4;
    private static final short RETRIEVE_EMPTY_ACL_BY_ID  = 5;
    private static final short RETRIEVE_BY_NAME  = 6;
    private static final short RETRIEVE_BY_ID  = 7;
    private static final short RETRIEVE_NLS  = 8;
    private static final short RETRIEVE_ID_BY_NAME  = 9;
    private static final short RETRIEVE_NAME_BY_ID  = 10;
    private static final short LIST_ACL_DOMAIN  = 11;
    private static final short LIST_ACL_NAME_DESC = 15;
    private static final short LIST_PRIV_SETS_NAME_ONLY = 16;
   
    /**
     * Object types sent for ACL type 1, and the method values that defineUserACL receives.
     */
    private static final short ACTION_ADD_USERACL = (short)11;
    private static final short ACTION_UPDATE_USERACL = (short)12;
    private static final short ACTION_DELETE_USERACL = (short)13;
    private static final short ACTION_SEARCH_USERACL = (short)4;
    private static final short ACTION_UPDATE_HASH_USERACL = (short)6;

    /**
     * Add, update and delete codes as passed to the define helpers.
     */
    private static final short ACTION_ADD = (short)1;
    private static final short ACTION_UPDATE = (short)2;
    private static final short ACTION_DELETE = (short)3;
   
    /**
     * Object classes for retrieveName and retrieveID; they are the same values passed elsewhere
     * here as (short) 10, 11, 12, 13 and 17.
     */
    public static final short ICM_NLS_PRIV_CLASS      = 10;
    public static final short ICM_NLS_PRIVSET_CLASS   = 11;
    public static final short ICM_NLS_PRIVGRP_CLASS   = 12;
    public static final short ICM_NLS_ACL_CLASS       = 13;
    public static final short ICM_NLS_ADMINDOMAIN_CLASS = 17;
    
    //this flag will be set when the privilege set keywords are listed
    
	private boolean _privSetRetrieved = false;
      
    /**
     * Privilege name that limits which domains a set may be linked to; the checks spell the
     * literal out.
     */
    private final String superDomainAdminPriv = "SystemSuperDomainAdmin";
    
    /**
     * IDs of the two privilege sets that definePrivilegeSet refuses to update or delete.
     */
    private final int UserDB2ConnectPrivSetCode = 7;
    private final int UserDB2TrustedConnectPrivSetCode = 8;
    
    /**
     * Domain names and IDs used when admin domains are not enabled; the literals 1, 2 and 1000 in
     * the link calls equal these codes.
     */
    private final String superAdminDomain = "SuperDomain";
    private final String publicDomain = "PublicDomain";
    private final String defaultDomain = "DefaultDomain";
    private final int superAdminDomainCode = 1;
    private final int publicDomainCode = 2;
    private final int defaultDomainCode = 1000; 
    private boolean _aclRetrieved = false;
    
    private static final String copyright =
    
        ("\n\nLicensed Materials - Property of Example Corp\n" +
         "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	 "Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" + 
	 "Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
         "Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" +
	 "Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
         "Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
	 "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n");
    
    /**
     * Last privilege set copied by copyPrivSetObject.
     */
    private DKPrivilegeSetICM savePrivSet = null;
}
