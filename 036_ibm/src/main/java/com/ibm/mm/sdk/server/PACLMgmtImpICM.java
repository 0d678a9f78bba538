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

public class PACLMgmtImpICM
    implements PACLMgmtICM, DKConstantICM, DKMessageIdICM
{

  // member data
  private DKDatastoreICM   _ds            = null;
  private String           _extName        = "PACLMgmtImpICM";
  private PConnectHandleICM      _icmHandle=null;
  /**
   * This initializer runs before the constructor body, while _ds is still null, so the constructor
   * builds the logger again once _ds is set.
   */
  private dkLog            logger         = new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();
  private Connection       con            = null;
  private boolean          oracleDB       = false;
  private PLSUtilICM             LSUtil;

  public Hashtable htPrivSet = null;
  public Hashtable htPrivilegeIds = null; // contains privilege definitions - PrivID as key and DKPrivilegeICM as data
  public Hashtable htPrivilegeNameToId = null; // contains privilege names - PrivName as key and PrivID as data

  private boolean lsVerQualifies = false;
  private boolean lsVer83OrHigher = false;

  /**
   * When false, every lookup goes to the server and the hashtables below are neither read nor
   * updated.
   */
  public boolean _privSetCached = true;

  // CTOR
  public PACLMgmtImpICM(dkDatastore ds)
    throws Exception
  {
    _ds = (DKDatastoreICM) ds;
    logger = new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();

    try {
      // The connect handle supplies the language code that every stored procedure call here sends.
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
    // True only when the library server version is at least 8.2.0.306.
    lsVerQualifies = LSUtil.isLSVersionEqualtoOrAbove(null, 8, 2, 0, 306);
    lsVer83OrHigher = LSUtil.isLSVersionEqualtoOrAbove(null, 8, 3, 0, 0);
    // The caching mode is checked again at the start of most public methods, so a later call can
    // switch between cached and server lookups.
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

  public dkCollection listPrivileges()
    throws DKException, Exception
  {
    dkCollection privileges = new DKSequentialCollection();

    checkCached();
    // With caching off, the privileges are listed straight from the server and nothing is cached.
    if( !_privSetCached ) {
        privileges = (DKSequentialCollection)listOrRetrievePrivileges("", 
                                                                 (short) 1,
                                                                 -1L, 0);
    }
    else {

        // An empty htPrivSet is taken to mean the cache has not been loaded yet.
        if (htPrivSet == null || htPrivSet.size() == 0)
            listPrivilegeSets();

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

  public String[] listPrivilegeNames()
    throws DKException, Exception
  {
    DKSequentialCollection privilegeNames = null;

    checkCached();
    if (!_privSetCached) {
        privilegeNames = (DKSequentialCollection)listOrRetrievePrivileges("", (short) 2, -1L, 0);
        // No names gives null, not an empty array.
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
            DKSequentialCollection privs = (DKSequentialCollection)listOrRetrievePrivileges("", (short) 1, -1L, 0);
            htPrivilegeIds = new Hashtable();
            htPrivilegeNameToId = new Hashtable();

            // The maps have already been replaced by empty ones, so a null listing leaves an empty
            // cache that the next call tries to fill again.
            if (privs == null)
                return null;

            dkIterator iter = privs.createIterator();
            while(iter.more()) {
                DKPrivilegeICM p = (DKPrivilegeICM)iter.next();
                // Both maps use a Long holding the privilege ID, so lookups must wrap the ID the
                // same way.
                Long privId = new Long(p.getID());
                htPrivilegeIds.put(privId, p);
                htPrivilegeNameToId.put(p.getName(), privId);
            }
        }

        int cnt = htPrivilegeIds.size();
        if (cnt == 0)
            return null;

        String[] retval = new String[cnt];
        // Hashtable enumeration order is unspecified, so the names come back in no fixed order.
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

  public long addPrivilege(DKPrivilegeICM priv)
    throws DKAlreadyExistException, DKException, Exception
  {
    // Only on Oracle is a null or empty description replaced by the name; this changes the
    // caller's object.
    oracleDB=isOracleDB(); 
    if (oracleDB){
      String newDesc;
      newDesc=priv.getDescription();
      if (newDesc==null || newDesc.equals(""))
         priv.setDescription(priv.getName());
    }
    long id = -1L;

    checkCached();
    // Option 1 lets the server assign the ID, which is then stored on the caller's object.
    id = definePrivilege(priv, (short) 1);
    priv.setID(id);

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


        // The new entry is added only to a cache that is already filled; an empty cache is left to
        // be rebuilt from the server, and that listing includes the new privilege.
        if (htPrivilegeIds != null && !htPrivilegeIds.containsKey(new Long(id)) && htPrivilegeIds.size() > 0) {
            htPrivilegeIds.put(new Long(id), priv);
            htPrivilegeNameToId.put(priv.getName(), new Long(id));
        }
    }

    return id;
  }

  public void delPrivilege(DKPrivilegeICM priv)
    throws DKNotExistException, DKException, Exception
  {
    long id = -1L;
    // The server delete happens before the cache is touched, so a failed delete throws and leaves
    // the cache as it was.
    id = definePrivilege(priv, (short) 3);

    checkCached();
    if (_privSetCached) {
        // remove privilege id from the cache
        if (htPrivilegeNameToId != null && htPrivilegeNameToId.size() != 0 && 
            htPrivilegeIds != null && htPrivilegeIds.containsKey(new Long(id)))
            htPrivilegeNameToId.remove(priv.getName());

        if (htPrivilegeIds != null && htPrivilegeIds.size() != 0 && htPrivilegeIds.containsKey(new Long(id)))
            htPrivilegeIds.remove(new Long(id));
    }
  }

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
    // An ID of -1 means the ID is not known, so it is looked up by name; an unknown name fails
    // with 3786.
    if (priv.getID() == -1L) {
        long id = retrieveID((short) 10,priv.getName());
        if (id == -1L) {
            String tmp = PUtilICM.makeErrorMsg(3786, priv.getName());
            throw new DKNotExistException(tmp, 3786);
        }
        priv.setID(id);
    }

    definePrivilege(priv, (short) 2);

    // update the privilege entry in the list for the id
    long id = priv.getID();
    if (_privSetCached) {
        // Only an existing cache entry is replaced; an uncached ID stays out of the cache.
        if (htPrivilegeIds != null && htPrivilegeIds.size() != 0 && htPrivilegeIds.containsKey(new Long(id)))
            htPrivilegeIds.put(new Long(id), priv);
    }
  }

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

        if (htPrivilegeIds != null && htPrivilegeNameToId != null && htPrivilegeNameToId.containsKey(privName)) {
            Long id = (Long)htPrivilegeNameToId.get(privName);
            // A cached ID of -1 marks a name with no known ID, so the privilege is fetched by name
            // and both maps are updated.
            if (id.longValue() == -1L) {
                privilege = (DKPrivilegeICM)listOrRetrievePrivileges(privName, (short) 6,
                                                                     -1L, 0);
                htPrivilegeNameToId.put(privName, new Long(privilege.getID()));
                htPrivilegeIds.put(new Long(privilege.getID()), privilege);
            }
            else {
                privilege = (DKPrivilegeICM)htPrivilegeIds.get(id);
                // If the ID is known but its object is not cached, the object is fetched by ID and
                // cached.
                if (privilege == null) {
                    privilege = (DKPrivilegeICM)listOrRetrievePrivileges("", (short) 7,
                                                                         id.longValue(),
                                                                         0);
                    htPrivilegeIds.put(new Long(privilege.getID()), privilege);
                }
            }
        }
        else {
            // A name missing from the cache is looked up on the server and the result is not
            // cached; if no row matches, null is returned.
            privilege = (DKPrivilegeICM)listOrRetrievePrivileges(privName, (short) 6,
                                                             -1L, 0);
        }
    }

    return privilege;

  }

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
    long id = priv.getID();
    String lc = _icmHandle.languageCode();
    String   privName   = priv.getName();
    String   privDesc   = priv.getDescription();

    CallableStatement callstmt = null;
    logger.trace("+ definePrivilege");

    if (option == 1) {
        // Sending 0 on add lets the stored procedure choose the ID.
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
        if (id < 300 && option == 3) {  // predefined privileges can't be deleted
            String tmp = PUtilICM.makeErrorMsg(3776, priv.getName());
            throw new DKException(tmp, 3776);
        }
    }

    int rc = 0;

    PTxManagerICM txManager = _ds.txManager();

    try {
        txManager.startImplicitTx();
        con = (Connection)_ds.handle("ICM").handle();

        callstmt = ((PConnectionICM) con).prepareCallByName ("ICMDEFINEPRIVILEGE", 
                                                        PDBCallSpecICM.callSpec);

        PSpParmICM parm = new PSpParmICM(callstmt, _icmHandle, false);

        // Parameter 14 is both input and output: it sends the ID and then returns the resulting
        // ID.
        callstmt.registerOutParameter(14, Types.INTEGER);
        callstmt.setShort(10, option);
        callstmt.setString(11, lc);
        callstmt.setString(12, privName);
        callstmt.setString(13, privDesc);
        // The cast keeps only the low 32 bits of the long ID.
        callstmt.setInt(14, (int)id);

        _ds.callSP(parm);
        rc = parm.returnCode();
        if(0 != rc)
        {
            String state = parm.getState();

            // Return codes with their own meaning are mapped before the general per-option
            // message, so they take precedence.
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
        // The ID is read back before the statement is closed, because closing invalidates the
        // output parameter.
        id = callstmt.getInt(14);
        closeStatement(callstmt);
        txManager.commitImplicitTx();
    } catch (Exception ex) {
        closeStatement(callstmt);
        txManager.rollbackImplicitTx();
        // DKExceptions are thrown again unchanged; any other exception is logged and wrapped,
        // keeping only its message.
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
   * The stored procedure always returns the same listing, and the option only decides how the rows
   * are read: 1 privileges, 2 names, 6 by name, 7 by ID, 8 NLS keyword definitions, 9 ID by name,
   * 10 first name. The result is null when there is no result set or the option is unknown.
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
        // userOrGroupID also carries the privilege ID for option 7, cast to int like the ID in
        // definePrivilege.
        callstmt.setInt(10, access);
        callstmt.setInt(11, (int)userOrGroupID);
        callstmt.setString(12, lc);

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
                case 9: // retrieve privilege ID by name
                    int privID = -1;
                    while (rs1.next()) {
                        // The stored name is trimmed before the exact, case-sensitive match, but
                        // privName is not, so a privName with spaces never matches; no match
                        // leaves -1.
                        if (rs1.getString(2).trim().equals(privName)) {
                            privID = rs1.getInt(1);
                            break;
                        }
                    }
                    retval = new Integer(privID);
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    return retval;
                case 6: // retrieve privilege by name
                    while (rs1.next()) {
                        // This uses the same trimmed exact match as option 9, but the stored name
                        // is kept untrimmed; no match returns null.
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
                case 7: // retrieve privilege by ID
                    // Every row overwrites the previous one, so the last row wins, and an empty
                    // set returns null.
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
                    // Unlike options 1 and 2, the row with ID 0 is kept here.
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
                case 10: // retrieve privilege name by ID
                    String priv = null;
                    // Only the first row is read.
                    if (rs1.next()) {
                        priv = rs1.getString(2);
                    } 
                    retval = priv;
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    return retval;
                default:
                    closeStatementAndResultSet(callstmt, rs1);
                    txManager.commitImplicitTx();
                    break;
            }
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
   * With no option given, privilege sets are retrieved using the ALL option.
   */
  public dkCollection listPrivilegeSets(String privDefName) throws DKException, Exception {
      return listPrivilegeSets(privDefName, DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_ALL);
  }

}
