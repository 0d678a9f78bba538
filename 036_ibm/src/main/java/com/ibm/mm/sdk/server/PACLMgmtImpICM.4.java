package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manages privileges and privilege sets through stored procedure calls and keeps lookups in the
 * public hashtables, which later calls reuse when caching is on.
 */
public class PACLMgmtImpICM implements PACLMgmtICM, DKConstantICM, DKMessageIdICM {

  private DKDatastoreICM _ds = null;

  private PConnectHandleICM _icmHandle;

  private dkLog logger = new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();

  private java.sql.Connection con = null;

  private Vector privSetNLSVec = null;

  public Hashtable htPrivSet = null;

  public Hashtable htPrivInSet = null;

  public Hashtable htPrivilegeIds = null;

  public Hashtable htPrivilegeNameToId = null;

  private boolean lsVerQualifies = false;

  public boolean _privSetCached = true;

  public dkCollection listPrivInSet(long privSetCode, int listMode) throws DKException, Exception {
    java.sql.CallableStatement stmt = null;
    java.sql.ResultSet rset = null;
    dkCollection dscol1 = null;
    String iso_code = null;
    dkCollection col21 = null;
    logger.trace("+ listPrivInSet()");
    iso_code = _icmHandle.languageCode();
    checkCached();
    // This is read once, after checkCached(), so the query branch and the listMode branch use the
    // same caching mode.
    boolean checkPrivSetCache = _privSetCached;
    PTxManagerICM txm = _ds.txManager();
    try {
      // Every path out of the try closes the statement and ends the implicit transaction before
      // returning or rethrowing.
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
            if (checkPrivSetCache) {
              if (htPrivInSet == null) {
                htPrivInSet = new Hashtable();
              }
              else {
                htPrivInSet.clear();
              }
            }
            while (rset.next()) {
              // Rows with set code 0 are skipped.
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
              // Only rows in the connection's language are added. The entry in htPrivInSet is
              // still created for every nonzero set code, so a set with no row in this language
              // maps to an empty collection.
              if (NLSlang.equals(iso_code)) {
                col21.addElement(privICM);
              }
            }
            // This branch returns from inside the try, so it closes and commits itself. It returns
            // the collection of the set on the last row kept, or null if no row was kept.
            closeStatementAndResultSet(stmt, rset);
            txm.commitImplicitTx();
            return col21;
          }
          default: {
            while (rset.next()) {
              // IDs are kept as strings, and listMode 1 parses them back with Integer.parseInt.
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
    // listMode 1 turns the ID strings into DKPrivilegeICM objects. Any other mode returns the
    // strings.
    if (listMode == 1) {
      if (!checkPrivSetCache) {
        // Without the cache, each ID is matched by a linear scan over all privileges, and reset()
        // restarts that scan for each ID. An ID with no match is left out. A null from
        // listPrivileges makes the whole call return null.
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
        if (htPrivInSet == null)
          htPrivInSet = new Hashtable();
        col21 = new DKSequentialCollection();

        // The caches are filled only when empty. The collections these calls return are reused
        // only as a container and are emptied below.
        if (htPrivInSet.size() == 0) {
          col21 = setPrivSetHashtable();
        }
        if ((htPrivilegeIds == null) ||
            ((htPrivilegeIds != null) && (htPrivilegeIds.size() == 0))) {
          col21 = setPrivilegeHashtable();
        }
        Long privSetKey = new Long(privSetCode);
        dkIterator dip = dscol1.createIterator();

        if (col21 == null)
          col21 = new com.ibm.mm.sdk.common.DKSequentialCollection();
        else
          col21.removeAllElements();
        while (dip.more()) {
          int iPrivId = Integer.parseInt((String) dip.next());
          // The key here is a privilege ID looked up in htPrivilegeIds, not a set code.
          privSetKey = new Long(iPrivId);
          if ((htPrivilegeIds == null) || (htPrivilegeIds.size() == 0)) {
            // The result is null when the privilege cache is still empty after the fill above.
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
      // On create, an ID of -1 is sent as 0, and the ID returned is the one read back from
      // parameter 12.
      if (PrivSetId == -1) {
        PrivSetId = 0;
      }
    }
    else if ((action == 2) || (action == 3)) {
      // A negative ID on delete or update is looked up by name. A result of -1 raises 3787 before
      // any transaction starts.
      if (PrivSetId < 0) {
        PrivSetId = getPrivSetCode(PrivSetName);
        if (PrivSetId == -1) {
          dk_msg = PUtilICM.makeErrorMsg(3787, dkPrivilegeSet.getName());
          throw new DKNotExistException(dk_msg, 3787);
        }
      }
      // Sets 7 and 8 are rejected before any database call. They get code 3778, the same code that
      // return code 7051 maps to below.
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
      PSpParmICM spParmICM = new PSpParmICM(stmt, _icmHandle, true);
      if ((action == 1) || (action == 3)) {
        Vector dv_p = (dkPrivilegeSet).getPrivileges();
        if (dv_p != null) {
          n_priv = (short) dv_p.size();
          for (int i = 0; i < n_priv; i++) {
            DKPrivilegeICM dkPrivilege = (DKPrivilegeICM) dv_p.elementAt(i);
            // Privileges with ID -1 are resolved by name, first from htPrivilegeNameToId and
            // otherwise through findId. The found ID is written back into the caller's privilege
            // object, so a later call sends it directly.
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
            // Each resolved ID is stored under code 85. The count sent in parameter 15 must equal
            // the number of IDs stored here.
            spParmICM.store((short) 85, (int) dkPrivilege.getID());
          }
        }
      }
      // Parameter 12 carries the set ID in and the resulting ID out, so it is registered as an
      // output before it is set. Its value is read back after a successful call and returned.
      stmt.registerOutParameter(12, java.sql.Types.INTEGER);
      stmt.setShort(10, action);
      stmt.setString(11, _icmHandle.languageCode());
      stmt.setInt(12, (int) PrivSetId);
      stmt.setString(13, PrivSetName);
      stmt.setString(14, PrivSetDesc);
      stmt.setShort(15, n_priv);
      spParmICM.setLobParameters(16);
      _ds.callSP(spParmICM);
      rc = spParmICM.returnCode();
      if (rc != 0) {
        dk_msgcode = spParmICM.getState();
        // Known return codes get their own exception. Other nonzero codes are reported by action
        // as 3748, 3749 or 3750.
        if (rc == 7010) {
          throw new DKAlreadyExistException(DKMessageICM.getMessage(3791, rc),
              3791, dk_msgcode, rc);
        }
        else if (rc == 7051) {
          throw new DKException(DKMessageICM.getMessage(7051, rc), 3778, dk_msgcode, rc);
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
      // DKExceptions pass through unchanged. Anything else is logged and rethrown as a DKException
      // carrying only its message.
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
   * Reads ICMLISTPRIVSET output in the shape chosen by actioncode. Codes 6 and 7 return one set,
   * named PrivSetName for 6 and taken from the first row for 7, with one admin domain per row.
   * Code 9 returns an Integer ID, or -1 when no name matches. Code 10 returns the trimmed
   * first-row name, or null. Code 8 returns a Vector of DKNLSKeywordDefICM. Code 1 rebuilds
   * htPrivSet and privSetNLSVec and returns every set. Code 2 returns distinct set names. Code 16
   * returns sets not yet in htPrivSet. Any other code, or no result set, gives null.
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
        // In the set listings, columns 1 to 3 hold the domain ID, name and description and columns
        // 4 to 6 the set ID, name and description. A set in several domains spans several rows.
        switch (actioncode) {
          case 6: {
            DKPrivilegeSetICM dkPrivilegeSet = null;
            while (rset.next()) {
              name = rset.getString(5);
              if (name != null) {
                name = name.trim();
              }
              // PrivSetName must not be null. Names are compared after trimming.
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
          // Cases 9, 10 and 8 read the ID from column 1 and the name from column 2.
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
            if (rset.next()) {
              name = rset.getString(2);
              name = name.trim();
            }
            closeStatementAndResultSet(stmt, rset);
            txm.commitImplicitTx();
            return name;
          }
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
            // When lsVerQualifies is set, rows with set ID 0 are left out; otherwise they are
            // kept.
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
              closeStatementAndResultSet(stmt, rset);
              txm.commitImplicitTx();
              dkCollection dscol = new DKSequentialCollection();
              // Order follows the Hashtable enumeration, not the row order.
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
            // This relies on htPrivSet from an earlier case 1 call. Only the lsVerQualifies branch
            // adds the new sets to it.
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
   * Appends the domain in columns 1 to 3 of the current row without a duplicate check, so it must
   * run once per row.
   */
  private void getDomainInfo(DKPrivilegeSetICM dkPrivilegeSet, java.sql.ResultSet rset) throws Exception {
    DKAdminDomainDefICM sec_dom = new DKAdminDomainDefICM(_ds);
    sec_dom.setName(rset.getString(2));
    sec_dom.setDescription(rset.getString(3));
    sec_dom.setID(rset.getInt(1));
    dkPrivilegeSet.getAdminDomains().addElement(sec_dom);
  }

}
