/*
 * Manages privileges, privilege sets, privilege groups and access control lists for a federated
 * datastore by calling named database procedures over connections borrowed from _ds. Public
 * methods turn names into ids through retrieveID, then pass the work to private define helpers,
 * each of which runs one add, update or delete call. They also use listOrRetrieve helpers, each of
 * which runs one list call and shapes the rows by a caller code. Update methods first read the
 * stored state, work out which members, entries or domain links were removed and which were added,
 * and then issue separate delete and add calls for each difference. The procedure helpers are
 * synchronized on this instance. When callByCS or callByClient has been invoked and bit 0x2 of the
 * user-management control flag is set, updatePrivilegeSet parks its connection in _con, and
 * remoteCommit or remoteRollback must then release it.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListFed;
import com.ibm.mm.sdk.common.DKAdminDomainDefFed;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeGroupFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Each instance serves one DKDatastoreFed. The handle and the two version flags read in the
 * constructor are reused by every later call. Because the procedure helpers are synchronized,
 * calls to them on one instance run one at a time, and nested calls from the same thread re-enter
 * freely.
 */
public class PACLMgmtImpFed implements PACLMgmtFed, DKConstantFed, DKMessageIdFed
{

 /**
  * The cast to DKDatastoreFed comes before the try block, so passing any other dkDatastore type
  * fails with an unwrapped ClassCastException. Inside the try, any failure other than DKException
  * is rewrapped as a DKException that carries a formatted message.
  */
 public PACLMgmtImpFed(dkDatastore _ds)
   throws DKException, Exception
 {
   this._ds = ((DKDatastoreFed)_ds);
   PConnectionICM     con = null;
   try
   {
     // Every later procedure call takes its language code from this handle, and isOracleDB reads
     // its database type from it, so a failure here stops construction.
     this._fedHandle = ((PConnectHandleICM)this._ds.handle("DSFED").handle());

     // True when the level reported for _ds is at or above the four-part minimum given.
     // listOrRetrieveACLs uses it to choose what it sends as parameter 11 and how it reads rows,
     // and retrieveACL(long) uses it to choose its lookup path.
     this.lsVerQualifies = PUtilFed.isLSVersionEqualtoOrAbove(this._ds, 8, 2, 0, 306);

     // A second, higher minimum. When it is true, the ACL list paths also read an ACL type column
     // from each row.
     this.lsVer83OrHigher = PUtilFed.isLSVersionEqualtoOrAbove(this._ds, 8, 3, 0, 0);
   }
   catch (DKException dke)
   {
     throw dke;
   }
   catch (Exception e)
   {
     throw new DKException(PDKLogUtil.format_msg_exception(e));
   }

   // Resets the name that the field initializer already set. setName can change it later, and
   // getName returns whatever it currently holds.
   this._extName = "PACLMgmtFed";
 }

 public String getName() throws Exception
 {
   return this._extName;
 }

 public void setName(String name) throws Exception
 {
   this._extName = name;
 }

 public dkCollection listPrivileges()
   throws DKException, Exception
 {
   // Uses caller code LIST_ALL with privType 0 and no id filter (-1). Rows whose id is 0 are
   // dropped, so the collection holds one DKPrivilegeFed for each remaining row, in procedure
   // order.
   DKSequentialCollection privileges = (DKSequentialCollection)listOrRetrievePrivileges("", (short)1, -1L, 0);
   return privileges;
 }

 public String[] listPrivilegeNames()
   throws DKException, Exception
 {
   // LIST_NAMES skips id 0 rows in the same way as listPrivileges, but yields only the trimmed
   // names as Strings.
   DKSequentialCollection names = (DKSequentialCollection)listOrRetrievePrivileges(
     "", (short)2, -1L, 0);
   // An empty result gives null rather than a zero-length array, so callers must test for null
   // before reading the length.
   if (names.cardinality() == 0)
   {
     return (String[])null;
   }

   // The array is sized from cardinality and filled in iterator order. The String cast holds
   // because LIST_NAMES adds only trimmed Strings to the collection.
   String[] nameList = new String[names.cardinality()];
   dkIterator iter = names.createIterator();
   int i = 0;

   while (iter.more()) {
     nameList[i] = ((String)iter.next());
     i++;
   }
   return nameList;
 }

 public long addPrivilege(DKPrivilegeFed privilege)
   throws DKAlreadyExistException, DKException, Exception
 {
   // oracleDB is recomputed from the handle on every add or update and stored in the field. When
   // it is true, a null or empty description is replaced with the privilege name before anything
   // is sent.
   this.oracleDB = isOracleDB();
   if (this.oracleDB)
   {
     String desc = privilege.getDescription();
     if ((desc == null) || (desc.equals("")))
     {
       privilege.setDescription(privilege.getName());
     }
   }
   // With ACTION_ADD, definePrivilege sends id 0. The id the procedure writes back is returned to
   // the caller but is not stored on the privilege object here.
   return definePrivilege(privilege, (short)1);
 }

 public void delPrivilege(DKPrivilegeFed privilege)
   throws DKNotExistException, DKException, Exception
 {
   // For a delete, definePrivilege first resolves a negative id by name, then refuses any id below
   // 300 with 2576. The id it returns is discarded.
   definePrivilege(privilege, (short)3);
 }

 public void updatePrivilege(DKPrivilegeFed privilege)
   throws DKAlreadyExistException, DKException, Exception
 {
   this.oracleDB = isOracleDB();
   if (this.oracleDB)
   {
     String desc = privilege.getDescription();
     if ((desc == null) || (desc.equals("")))
     {
       privilege.setDescription(privilege.getName());
     }
   }
   // Only an id of exactly -1 is resolved here, and the result is written back to the object. The
   // lookup compares the trimmed stored name with an exact, case-sensitive match, so a name that
   // differs only in case fails with 2586.
   if (privilege.getID() == -1L)
   {
     long id = retrieveID((short)10, privilege.getName());
     if (id == -1L)
     {
       String errMsg = PUtilFed.makeErrorMsg(2586, privilege.getName());

       throw new DKNotExistException(errMsg, 2586);
     }

     privilege.setID(id);
   }
   // Any other negative id is still resolved inside definePrivilege, which repeats the same name
   // lookup.
   definePrivilege(privilege, (short)2);
 }

 public DKPrivilegeFed retrievePrivilege(String pName)
   throws DKNotExistException, DKException, Exception
 {
   // RETRIEVE_BY_NAME scans the rows and keeps the first one whose trimmed name equals pName. It
   // returns null when nothing matches; the description is kept untrimmed.
   return (DKPrivilegeFed)listOrRetrievePrivileges(pName, (short)6, -1L, 0);
 }

 public DKPrivilegeFed retrievePrivilege(long pID)
   throws DKNotExistException, DKException, Exception
 {
   // RETRIEVE_BY_ID sends pID to the procedure and builds an object from each returned row,
   // keeping the last one. It returns null when no rows come back.
   DKPrivilegeFed privilege = (DKPrivilegeFed)listOrRetrievePrivileges("", 
     (short)7, pID, 0);

   return privilege;
 }

 /**
  * Runs ICMDEFINEPRIVILEGE once for ACTION_ADD, ACTION_UPDATE or ACTION_DELETE and returns the id
  * found in output parameter 14. The id is narrowed to int first. Every name lookup and id check
  * happens before a connection is taken, so a missing or protected privilege fails without
  * touching the connection.
  */
 private synchronized long definePrivilege(DKPrivilegeFed privilege, short action)
   throws DKException, Exception
 {
   int id = (int)privilege.getID();
   String language = this._fedHandle.languageCode();
   String name = privilege.getName();
   String description = privilege.getDescription();

   PSpParmICM parm = null;

   boolean ok = false;
   CallableStatement call = null;
   Connection connect = null;

   logger.trace("+ PACLMgmtImpFed.definePrivilege(DKPrivilegeFed,short) " + 
     this);

   if (action == 1)
   {
     // An add always sends 0 in the in/out id slot, whatever id the object carries. The
     // procedure's value replaces it after execute.
     id = 0;
   }
   else if ((action == 3) || (action == 2))
   {
     if (id < 0)
     {
       // Only negative ids are looked up by name. A non-negative id is sent unchanged, with no
       // check that it exists.
       id = (int)retrieveID((short)10, name);

       if (id == -1)
       {
         String errMsg = PUtilFed.makeErrorMsg(2586, privilege.getName());

         throw new DKNotExistException(errMsg, 2586);
       }
     }

     // This check applies only to a delete. For example, id 299 throws 2576 while id 300 goes
     // ahead. An update is allowed for any id.
     if ((id < 300) && (action == 3))
     {
       String errMsg = PUtilFed.makeErrorMsg(2576, privilege.getName());

       throw new DKException(errMsg, 2576);
     }
   }

   connect = this._ds.getConnection();


   // The procedure is prepared by name through PConnectionICM, so the connection handed out by _ds
   // must be of that type or this cast fails.
   call = ((PConnectionICM)connect).prepareCallByName("ICMDEFINEPRIVILEGE", 
     PDBCallSpecICM.callSpec);

   parm = new PSpParmICM(call, this._fedHandle, false);

   // Type 4 is java.sql.Types.INTEGER. Index 14 serves as both the id input and the id output.
   call.registerOutParameter(14, 4);

   // Parameters 10 to 14 carry, in order, the action, the handle's language code, the name, the
   // description and the id. They must line up with the procedure's parameter order.
   call.setShort(10, action);
   call.setString(11, this._fedHandle.languageCode());
   call.setString(12, name);
   call.setString(13, description);
   call.setInt(14, id);

   int rc = 0;
   try
   {
     call.execute();
     parm.setReturnCodes();
     // The output id is read before the return code is checked. For actions 1 to 3, a nonzero code
     // then throws, so that id never reaches the caller.
     id = call.getInt(14);

     int sp_rc = parm.returnCode();

     if (sp_rc == 0)
     {
       ok = true;
     }
     else
     {
       // Each action maps a failed procedure code to its own message id: add gives 2544, update
       // 2546 and delete 2545. The procedure code and its state travel inside the DKException.
       String spState = parm.getState();
       if (action == 1)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2544, sp_rc), 2544, spState, sp_rc);
       }
       if (action == 2)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2546, sp_rc), 2546, spState, sp_rc);
       }
       if (action == 3)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2545, sp_rc), 2545, spState, sp_rc);
       }
     }
   } catch (Exception exp) {
     // A DKException from the branch above is rethrown unchanged. Any other exception, such as an
     // SQLException, is logged and rewrapped as a DKException built from its message alone.
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     // Runs on every exit. ok becomes true only after a zero return code, so closeAll learns
     // whether the call succeeded.
     PUtilFed.closeAll(this._ds, connect, null, call, ok);
   }
   logger.trace(
     "- PACLMgmtImpFed.definePrivilege(DKPrivilegeFed,short) " + 
     this);

   return id;
 }

 /**
  * Runs ICMLISTPRIVILEGE once with privType, id and language code, then shapes the rows according
  * to the caller code. This code reads column 1 as the id, column 2 as the name and column 3 as
  * the description. It returns null when the procedure yields no result set or when the caller
  * code has no case here.
  */
 private synchronized Object listOrRetrievePrivileges(String name, short caller, long id, int privType)
   throws DKException, Exception
 {
   String language = this._fedHandle.languageCode();
   boolean ok = false;
   ResultSet rsAll = null;

   logger.trace(
     "+ PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
     this);

   DKSequentialCollection names = null;
   Connection connect = null;
   connect = this._ds.getConnection();


   CallableStatement call = 
     ((PConnectionICM)connect).prepareCallByName("ICMLISTPRIVILEGE", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, false);

   // privType goes to index 10 and the id, narrowed to int, to index 11. Every caller in this
   // class passes -1 here except the lookups by id.
   call.setInt(10, privType);
   call.setInt(11, (int)id);
   call.setString(12, this._fedHandle.languageCode());
   try
   {
     boolean rs = call.execute();
     parm.setReturnCodes();

     int sp_rc = parm.returnCode();
     // A nonzero procedure code becomes message 2568, whatever the caller code.
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       throw new DKException(
         PUtilFed.makeFedSPError(2568, sp_rc), 2568, spState, sp_rc);
     }
     DKPrivilegeFed privFed = null;

     // Returning here leaves ok false, so closeAll in the finally block treats the call as
     // unsuccessful even though the procedure returned 0.
     if (!rs) {
       return null;
     }
     rsAll = call.getResultSet();

     logger.trace(
       " PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) caller: " + 
       caller + " " + this);

     switch (caller) {
     // Stops at the first row whose trimmed name exactly equals name. Later rows with the same
     // name are ignored.
     case 6:
       while (rsAll.next()) {
         if (!rsAll.getString(2).trim().equals(name)) {
           continue;
         }
         privFed = new DKPrivilegeFed(this._ds);
         privFed.setName(rsAll.getString(2).trim());
         privFed.setDescription(rsAll.getString(3));
         privFed.setID(rsAll.getInt(1));
         break;
       }

       ok = true;
       logger.trace(
         " - PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,init) " + 
         this);
       return privFed;
     case 7:
       // Each row overwrites privFed, so when several rows come back the last one is returned.
       while (rsAll.next()) {
         privFed = new DKPrivilegeFed(this._ds);
         privFed.setName(rsAll.getString(2).trim());
         privFed.setDescription(rsAll.getString(3));
         privFed.setID(rsAll.getInt(1));
       }

       ok = true;
       logger.trace(
         " - PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,init) " + 
         this);
       return privFed;
     case 2:
       names = new DKSequentialCollection();
       while (rsAll.next()) {
         // Both LIST_NAMES and LIST_ALL skip rows with id 0. RETRIEVE_NLS below keeps them, so
         // findId can still match an id-0 privilege by name.
         if (rsAll.getInt(1) == 0) {
           continue;
         }

         names.addElement(rsAll.getString(2).trim());
       }

       ok = true;
       logger.trace(
         " - PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,init) " + 
         this);
       return names;
     case 1:
       names = new DKSequentialCollection();
       while (rsAll.next()) {
         if (rsAll.getInt(1) == 0)
           continue;
         privFed = new DKPrivilegeFed(this._ds);
         privFed.setName(rsAll.getString(2).trim());
         privFed.setDescription(rsAll.getString(3));
         privFed.setID(rsAll.getInt(1));
         names.addElement(privFed);
       }

       ok = true;
       logger.trace(
         " - PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,init) " + 
         this);
       return names;
     case 8:
       // Builds one DKNLSKeywordDefICM per row, with its code set to the id and its name set to
       // the trimmed name. findId later searches this Vector by name, for example when
       // definePrivilegeSet resolves members that have no id.
       Vector vKwNls = new Vector();

       while (rsAll.next()) {
         DKNLSKeywordDefICM nlsKeyword = new DKNLSKeywordDefICM(this._ds);

         nlsKeyword.setName(rsAll.getString(2).trim());
         nlsKeyword.setDescription(rsAll.getString(3));
         nlsKeyword.setCode(rsAll.getInt(1));
         vKwNls.addElement(nlsKeyword);
       }

       ok = true;
       logger.trace(
         " - PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,init) " + 
         this);
       return vKwNls;
     case 9:
       // Returns -1 boxed when no trimmed name matches. retrieveID passes that value back
       // unchanged as the not-found marker.
       int rc = -1;

       while (rsAll.next()) {
         if (rsAll.getString(2).trim().equals(name)) {
           rc = rsAll.getInt(1);
           break;
         }
       }

       ok = true;
       logger.trace(
         " - PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,init) " + 
         this);
       return new Integer(rc);
     case 10:
       // Takes only the first row and returns null when the result set is empty. Callers pass the
       // wanted id in parameter 11.
       String privName = null;
       if (rsAll.next()) {
         privName = rsAll.getString(2).trim();
       }

       ok = true;
       logger.trace(
         " - PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,init) " + 
         this);
       return privName;
     }

     return null;
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     // The result set is closed along with the statement, because every case reads from it before
     // returning.
     PUtilFed.closeAll(this._ds, connect, rsAll, call, ok);
     logger.trace(
       " - PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
       this);
   }
 }

 /**
  * Resolves groupName with class id 17 and throws 2655 if it is not found. It then lists the sets
  * for that domain id and fills each set's privileges from listPrivInSet. Each set therefore costs
  * two more procedure calls: one listing all privileges and one listing the set's members.
  */
 public dkCollection listPrivilegeSets(String groupName)
   throws DKException, Exception
 {
   long pGroupID = retrieveID((short)17, groupName);
   if (pGroupID == -1L)
   {
     String errMsg = PUtilFed.makeErrorMsg(2655, groupName);
     throw new DKNotExistException(errMsg, 2655);
   }

   // The domain id is narrowed to int and sent as the groupId filter, parameter 10 of
   // ICMLISTPRIVSET.
   DKSequentialCollection col = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)1, -1L, 
     (int)pGroupID);

   dkIterator iter = col.createIterator();
   while (iter.more()) {
     DKPrivilegeSetFed privSet = (DKPrivilegeSetFed)iter.next();
     dkCollection c = listPrivInSet(privSet.getID());
     dkIterator city = c.createIterator();
     while (city.more()) {
       privSet.addPrivilege((DKPrivilegeFed)city.next());
     }
     // setRetrieved(true) is called only after every member found for the set has been added.
     privSet.setRetrieved(true);
   }
   return col;
 }

 public String[] listPrivilegeSetNames(String groupName)
   throws DKException, Exception
 {
   // Uses the same domain check as listPrivilegeSets(String), but asks for names only. Names
   // already collected are skipped, so a set linked to several domains appears once.
   long pGroupID = retrieveID((short)17, groupName);

   if (pGroupID == -1L)
   {
     String errMsg = PUtilFed.makeErrorMsg(2655, groupName);
     throw new DKNotExistException(errMsg, 2655);
   }

   DKSequentialCollection names = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)2, -1L, 
     (int)pGroupID);

   // An empty list gives null rather than a zero-length array.
   if (names.cardinality() == 0)
   {
     return (String[])null;
   }

   String[] nameList = new String[names.cardinality()];
   dkIterator iter = names.createIterator();
   int i = 0;

   while (iter.more()) {
     nameList[i] = ((String)iter.next());
     i++;
   }
   return nameList;
 }

 public dkCollection listPrivilegeSets() throws DKException, Exception
 {
   // Works like the domain variant, with -1 as groupId and no domain check. Member loading again
   // costs two procedure calls per set.
   DKSequentialCollection privilegeSets = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)1, -1L, 
     -1);

   dkIterator iter = privilegeSets.createIterator();
   while (iter.more()) {
     DKPrivilegeSetFed privSet = (DKPrivilegeSetFed)iter.next();
     dkCollection c = listPrivInSet(privSet.getID());
     dkIterator city = c.createIterator();

     while (city.more()) {
       privSet.addPrivilege((DKPrivilegeFed)city.next());
     }
     privSet.setRetrieved(true);
   }
   return privilegeSets;
 }

 public String[] listPrivilegeSetNames() throws DKException, Exception {
   // Uses LIST_NAMES with groupId -1. It drops id 0 and repeated names, and returns null when the
   // list is empty.
   DKSequentialCollection names = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)2, -1L, 
     -1);

   if (names.cardinality() == 0)
   {
     return (String[])null;
   }

   String[] nameList = new String[names.cardinality()];
   dkIterator iter = names.createIterator();
   int i = 0;

   while (iter.more()) {
     nameList[i] = ((String)iter.next());
     i++;
   }
   return nameList;
 }

 /**
  * Creates the set, then links it to domains. When service 16 is available, each domain listed on
  * the set is linked by id, or by name when its id is not positive. A set with no domains is
  * rejected with usage error 303. Otherwise the set is linked to the fixed domain ids 1, 2 and
  * 1000, or to 1 alone if one of its privileges is named SystemSuperDomainAdmin. Returns the new
  * set id.
  */
 public long addPrivilegeSet(DKPrivilegeSetFed privSet)
   throws DKAlreadyExistException, DKException, Exception
 {
   long privSetId = -1L;
   Connection connect = null;
   // Gives the same blank-description treatment as addPrivilege: when isOracleDB is true, a null
   // or empty description becomes the set name.
   this.oracleDB = isOracleDB();
   if (this.oracleDB)
   {
     String desc = privSet.getDescription();
     if ((desc == null) || (desc.equals("")))
     {
       privSet.setDescription(privSet.getName());
     }
   }
   // This connection is held for the whole sequence, while the nested helpers call getConnection
   // themselves. It is returned with true once every link call succeeds, or with false from the
   // catch block.
   connect = this._ds.getConnection();

   boolean ok = false;
   try
   {
     DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed)this._ds.datastoreDef().datastoreAdmin();
     boolean domainAdminEnabled = dsAdmin.isServiceAvailable(16);

     // The set is defined before the domain checks, so error 303 and any linking failure are
     // raised after the define call has already run.
     privSetId = definePrivilegeSet(privSet, (short)1);

     if (domainAdminEnabled) {
       dkCollection adminDomainDefs = privSet.getAdminDomains();

       if ((adminDomainDefs == null) || (adminDomainDefs.cardinality() == 0)) {
         logger.error(
           "PACLMgmtImpFed.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");

         DKUsageError error = new DKUsageError(
           DKMessage.getMessage(303), 303);

         throw error;
       }
       dkIterator it = adminDomainDefs.createIterator();

       while (it.more()) {
         DKAdminDomainDefFed domainDef = (DKAdminDomainDefFed)it.next();

         int domainId = domainDef.getID();
         String domainName = null;
         // A name is used only when the id is not positive. defineDomainPrivilegeSet then resolves
         // it with class id 17.
         if (domainId <= 0) domainName = domainDef.getName();

         // skip domains that have neither an id nor a name
         if ((domainId <= 0) && ((domainName == null) || (domainName.length() <= 0))) {
           continue;
         }

         // Each domain gets its own procedure call, with a one-element array holding the new set
         // id.
         int[] privIds = new int[1];
         privIds[0] = ((int)privSetId);
         defineDomainPrivilegeSet(domainName, (String[])null, domainId, 
           privIds, (short)1);
       }
     }
     else
     {
       int[] privIds = new int[1];
       privIds[0] = ((int)privSetId);

       // contains compares privilege names exactly against the set's privilege Vector. A match
       // limits the links to domain id 1 alone, instead of all three fixed ids.
       if (!contains("SystemSuperDomainAdmin", privSet.getPrivileges()))
       {
         defineDomainPrivilegeSet("", (String[])null, 1, privIds, 
           (short)1);

         defineDomainPrivilegeSet("", (String[])null, 2, privIds, 
           (short)1);

         defineDomainPrivilegeSet("", (String[])null, 1000, privIds, 
           (short)1);
       }
       else
       {
         defineDomainPrivilegeSet("", (String[])null, 1, privIds, 
           (short)1);
       }
     }
     if (connect != null)
     {
       this._ds.returnConnection(true);
       connect = null;
     }
   } catch (Exception exp) {
     // On any failure the connection is returned with false before the exception is rethrown. A
     // DKException passes through unchanged, and anything else is logged and rewrapped.
     if (connect != null)
     {
       this._ds.returnConnection(false);

       connect = null;
     }if ((exp instanceof DKException)) {
       throw exp;
     }

     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }

   return privSetId;
 }

 /**
  * A linear search by exact name. Every element must be a DKPrivilegeFed, and the Vector must not
  * be null.
  */
 private boolean contains(String name, Vector privileges)
 {
   int size = privileges.size();
   for (int i = 0; i < size; i++) {
     if (name.equals(((DKPrivilegeFed)privileges.elementAt(i)).getName())) {
       return true;
     }
   }
   return false;
 }

 public void addDomainPrivilegeSet(String pPrivilegeSetName, String[] pDomainName)
   throws DKException, Exception
 {
   try
   {
     // Passes id -1 and null set ids. defineDomainPrivilegeSet then resolves pPrivilegeSetName as
     // a domain with class id 17, and resolves each entry of pDomainName as a privilege set with
     // class id 11.
     defineDomainPrivilegeSet(pPrivilegeSetName, pDomainName, -1, (int[])null, 
       (short)1);
   }
   catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw ((DKException)exp);
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
 }

 public void delPrivilegeSet(DKPrivilegeSetFed privSet)
   throws DKNotExistException, DKException, Exception
 {
   try
   {
     // Clearing the privileges first makes definePrivilegeSet send zero members with the delete
     // action. The caller's object keeps this empty Vector afterwards.
     privSet.setPrivileges(new Vector());
     definePrivilegeSet(privSet, (short)3);
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw ((DKException)exp);
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
 }

 public void removeDomainPrivilegeSet(String privilegeSetName, String[] domainName)
   throws DKException, Exception
 {
   try
   {
     // Resolves names exactly as addDomainPrivilegeSet does, but sends ACTION_DELETE, so failures
     // map to 2657.
     defineDomainPrivilegeSet(privilegeSetName, domainName, -1, (int[])null, 
       (short)3);
   }
   catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw ((DKException)exp);
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
 }

 /**
  * Brings the stored set in line with privSet. It compares members by trimmed name, updates the
  * set, deletes the removed members, adds the new ones, and then adjusts domain links when service
  * 16 is available. If bit 0x2 of the user-management control flag is set and the set gains or
  * loses WFSuperWorkFlowPriv, each user whose privilege set code equals the set id is passed to
  * updateWFUser. Returns the set id.
  */
 public long updatePrivilegeSet(DKPrivilegeSetFed privSet)
   throws DKAlreadyExistException, DKException, Exception
 {
   Connection connect = null;
   this.oracleDB = isOracleDB();
   if (this.oracleDB)
   {
     String desc = privSet.getDescription();
     if ((desc == null) || (desc.equals("")))
     {
       privSet.setDescription(privSet.getName());
     }
   }

   connect = this._ds.getConnection();
   DKDatastoreAdminFed dsAdmin;
   try
   {
     long newId = privSet.getID();
     // Only -1 means no id, in which case the set is looked up by name with class id 11 and the
     // result is written back to privSet. Any other negative id is left for definePrivilegeSet to
     // resolve.
     if (newId == -1L)
     {
       newId = retrieveID((short)11, privSet.getName());

       if (newId == -1L)
       {
         String errMsg = PUtilFed.makeErrorMsg(2587, privSet.getName());

         throw new DKNotExistException(errMsg, 2587);
       }

       privSet.setID(newId);
     }

     if ((newId == 7L) || (newId == 8L))
     {
       definePrivilegeSet(privSet, (short)2);

       if (connect != null)
       {
         this._ds.returnConnection(true);

         connect = null;
       }

       return newId;
     }

     dsAdmin = (DKDatastoreAdminFed)this._ds.datastoreDef().datastoreAdmin();

     boolean domainAvailability = dsAdmin.isServiceAvailable(16);

     // The old set, read by id, supplies the domain links to compare against. listPrivInSet
     // supplies the old members, and both are read before anything is changed.
     DKPrivilegeSetFed oldPrivilegeSet = (DKPrivilegeSetFed)listOrRetrievePrivilegeSets("", 
       (short)7, newId, -1);
     dkCollection oldCol = listPrivInSet(newId);

     dkIterator iter = oldCol.createIterator();

     // nPrivileges copies the caller's full member list. It is restored onto privSet at the end,
     // because privSet's list is swapped for just the additions during the calls below.
     Vector newPrivileges = privSet.getPrivileges();
     int size = newPrivileges.size();
     Vector nPrivileges = new Vector();
     for (int i = 0; i < size; i++) {
       nPrivileges.addElement(newPrivileges.elementAt(i));
     }

     // privileges to be removed from the set
     Vector diffs = new Vector();
     // Removal pass: an old member whose trimmed name appears in the new list is kept, and every
     // other old member goes into diffs. For example, old members A, B, C and new members B, C, D
     // give diffs = A.
     iter.reset();
     while (iter.more()) {
       DKPrivilegeFed privilege = (DKPrivilegeFed)iter.next();

       String pName = privilege.getName().trim();

       boolean diff = false;
       for (int i = 0; i < newPrivileges.size(); i++) {
         if (pName.equals(
           ((DKPrivilegeFed)newPrivileges.elementAt(i)).getName().trim()))
         {
           diff = true;
           break;
         }
       }

       if (diff) continue;
       diffs.addElement(privilege);
     }

     // A separate object with the same id, name and description carries only the members to
     // remove. The delete action therefore sends just those members.
     DKPrivilegeSetFed delPrivilegeSet = new DKPrivilegeSetFed(this._ds);
     delPrivilegeSet.setName(privSet.getName());
     delPrivilegeSet.setDescription(privSet.getDescription());
     delPrivilegeSet.setID(newId);
     delPrivilegeSet.setPrivileges(diffs);

     // privileges to be added to the set
     Vector newDiffs = new Vector();

     // Addition pass, the mirror of the removal pass. With old A, B, C and new B, C, D, newDiffs
     // holds D. The old iterator is reset for each new member, so the cost is old members times
     // new members.
     for (int i = 0; i < newPrivileges.size(); i++) {
       DKPrivilegeFed privilege = (DKPrivilegeFed)newPrivileges.elementAt(i);

       String pName = privilege.getName().trim();

       boolean diff = false;
       iter.reset();
       while (iter.more()) {
         DKPrivilegeFed fPrivilege = (DKPrivilegeFed)iter.next();

         if (fPrivilege.getName().trim().equals(pName)) {
           diff = true;
           break;
         }
       }

       if (diff) continue;
       newDiffs.addElement(privilege);
     }

     // From here on, privSet carries only the additions. The update and add calls below send this
     // reduced list.
     privSet.setPrivileges(newDiffs);

     boolean isOldSuper = false;
     boolean isNewSuper = false;
     // Names are compared with this value case-insensitively, after trimming.
     String superPrivilege = "WFSuperWorkFlowPriv";
     dkIterator it = null;

     PUserMgmtImpFed userMgmt = (PUserMgmtImpFed)this._ds.getExtension("PUserMgmtFed");
     int controlFlag = userMgmt.getControlFlag();
     // The check runs only when neither callByCS nor callByClient has been invoked. The class
     // never clears those flags once they are set.
     if ((!fCallByCS) && (!fCallByClient))
     {
       if ((controlFlag & 0x2) > 0) {
         for (int i = 0; i < newPrivileges.size(); i++) {
           DKPrivilegeFed privilege = (DKPrivilegeFed)newPrivileges.elementAt(i);
           if (privilege.getName().trim().equalsIgnoreCase(
             superPrivilege))
           {
             isNewSuper = true;
             break;
           }
         }

         iter.reset();
         while (iter.more()) {
           DKPrivilegeFed privilege = (DKPrivilegeFed)iter.next();
           if (privilege.getName().trim().equalsIgnoreCase(
             superPrivilege))
           {
             isOldSuper = true;
             break;
           }
         }

         // The user list is read only on a change in either direction, when the privilege is
         // gained or lost. Keeping it in both versions, or lacking it in both, skips the lookup.
         if (((isNewSuper) && (!isOldSuper)) || (
           (!isNewSuper) && (isOldSuper)))
         {
           // The user list is read before the set changes, and its iterator is used again after
           // the procedure calls below.
           dkCollection userCol = userMgmt.listUserDefs();

           it = userCol.createIterator();
         }

       }

     }

     // The update sends zero members, because definePrivilegeSet packs members only for add and
     // delete. This call therefore sends only the id, name and description.
     definePrivilegeSet(privSet, (short)2);

     // The delete runs only when something was removed, so an unchanged member list costs no extra
     // call.
     if (diffs.size() > 0) {
       definePrivilegeSet(delPrivilegeSet, (short)3);
     }

     // An add on a set that already has an id keeps that id. The new members are therefore
     // attached to the existing set instead of creating a new one.
     if (newDiffs.size() > 0) {
       definePrivilegeSet(privSet, (short)1);
     }

     privSet.setPrivileges(nPrivileges);

     // Domain links are matched by domain name. Old names missing from the new set are unlinked by
     // their id. New names missing from the old set are linked by id when the id is positive, and
     // otherwise by name.
     if (domainAvailability) {
       int[] privSetIds = new int[1];
       privSetIds[0] = ((int)newId);

       dkCollection oldDomains = oldPrivilegeSet.getAdminDomains();
       dkIterator oldDomainsIter = oldDomains.createIterator();
       Hashtable oldDomainsHt = new Hashtable();

       while (oldDomainsIter.more()) {
         DKAdminDomainDefFed oldDomainDef = (DKAdminDomainDefFed)oldDomainsIter.next();

         oldDomainsHt.put(oldDomainDef.getName(), oldDomainDef);
       }

       dkCollection newDomainsCol = privSet.getAdminDomains();
       dkIterator newDomainsIter = newDomainsCol.createIterator();
       Hashtable newDomainsHt = new Hashtable();

       while (newDomainsIter.more()) {
         DKAdminDomainDefFed newDomainDef = (DKAdminDomainDefFed)newDomainsIter.next();

         newDomainsHt.put(newDomainDef.getName(), newDomainDef);
       }

       oldDomainsIter.reset();
       while (oldDomainsIter.more()) {
         DKAdminDomainDefFed oldDomainDef = (DKAdminDomainDefFed)oldDomainsIter.next();

         if (newDomainsHt.get(oldDomainDef.getName()) != null)
           continue;
         defineDomainPrivilegeSet("", (String[])null, oldDomainDef.getID(), 
           privSetIds, (short)3);
       }

       newDomainsIter.reset();
       while (newDomainsIter.more()) {
         DKAdminDomainDefFed newDomainDef = (DKAdminDomainDefFed)newDomainsIter.next();

         if (oldDomainsHt.get(newDomainDef.getName()) != null)
           continue;
         if (newDomainDef.getID() > 0)
         {
           defineDomainPrivilegeSet("", (String[])null, newDomainDef.getID(), 
             privSetIds, (short)1);
         }
         else
         {
           defineDomainPrivilegeSet(newDomainDef.getName(), (String[])null, -1, 
             privSetIds, (short)1);
         }
       }
     }

     // In remote mode with bit 0x2 set, the connection moves to _con instead of being returned, so
     // the work stays open until remoteCommit or remoteRollback.
     if (((fCallByCS) || (fCallByClient)) && 
       ((controlFlag & 0x2) > 0)) {
       _con = connect;

       connect = null;
     }
     else if (((controlFlag & 0x2) > 0) && (
       ((isNewSuper) && (!isOldSuper)) || (
       (!isNewSuper) && (isOldSuper))))
     {
       // it is non-null here. This branch needs bit 0x2 and a change in super state, and the
       // remote cases were taken by the branch above, which is exactly when the iterator was
       // built.
       for (it.reset(); it.more(); )
       {
         DKUserDataFed user = (DKUserDataFed)it.next();

         // Only users whose privilege set code equals this set's id are updated, and they are
         // given the new super state.
         if (user.getPrivSetCode() == privSet.getID()) {
           userMgmt.updateWFUser(user, isNewSuper);
         }
       }
       if (connect != null)
       {
         this._ds.returnConnection(true);

         connect = null;
       }
     }
     else if (connect != null)
     {
       this._ds.returnConnection(true);

       connect = null;
     }

     return newId;
   }
   catch (Exception exp)
   {
     // Any failure returns the connection with false, including the name-lookup miss above, before
     // rethrowing.
     if (connect != null)
     {
       this._ds.returnConnection(false);

       connect = null;
     }if ((exp instanceof DKException)) {
       throw exp;
     }

     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   finally
   {
   }
 }

 public DKPrivilegeSetFed retrievePrivilegeSet(String setName)
   throws DKNotExistException, DKException, Exception
 {
   // RETRIEVE_BY_NAME gathers every row for the named set, adding one domain per row. It returns
   // null when no set has that trimmed name.
   DKPrivilegeSetFed privilegeSet = 
     (DKPrivilegeSetFed)listOrRetrievePrivilegeSets(setName, 
     (short)6, -1L, -1);

   if (privilegeSet == null) return (DKPrivilegeSetFed)null;

   // Members come from a separate listPrivInSet call, which runs two more procedure calls, and
   // replace the set's list with a new Vector.
   dkCollection c = listPrivInSet(privilegeSet.getID());
   dkIterator city = c.createIterator();
   Vector privileges = new Vector();

   while (city.more()) {
     privileges.addElement((DKPrivilegeFed)city.next());
   }

   privilegeSet.setPrivileges(privileges);
   privilegeSet.setRetrieved(true);

   return privilegeSet;
 }

 public DKPrivilegeSetFed retrievePrivilegeSet(long setId)
   throws DKNotExistException, DKException, Exception
 {
   // RETRIEVE_BY_ID builds the set from the first row and adds a domain for each row. It returns
   // null when there are no rows.
   DKPrivilegeSetFed privilegeSet = 
     (DKPrivilegeSetFed)listOrRetrievePrivilegeSets("", (short)7, setId, 
     -1);

   if (privilegeSet == null)
   {
     return (DKPrivilegeSetFed)null;
   }
   dkCollection c = listPrivInSet(privilegeSet.getID());
   dkIterator city = c.createIterator();
   Vector privileges = new Vector();

   while (city.more()) {
     // In this variant members are added one by one with addPrivilege, unlike the by-name variant,
     // which replaces the whole Vector.
     privilegeSet.addPrivilege((DKPrivilegeFed)city.next());
   }

   privilegeSet.setRetrieved(true);

   return privilegeSet;
 }

 public dkCollection listPrivInSet(String setName)
   throws DKException, Exception
 {
   // The name is resolved with class id 11. An unknown name gives -1, which is passed on as the
   // set id rather than rejected.
   long index = retrieveID((short)11, setName);

   return listPrivInSet(index);
 }

 /**
  * Returns the privilege objects whose ids ICMLISTPRIVINSET reports for the set. It first lists
  * all privileges through LIST_ALL, which drops id 0, then runs the membership call and matches
  * each returned id against that list. Ids with no match are dropped, and the result keeps the
  * procedure's order. For example, member ids 305, 0, 310 with privileges 305 and 310 listed give
  * those two objects.
  */
 public synchronized dkCollection listPrivInSet(long index)
   throws DKException, Exception
 {
   short language = 0;
   boolean ok = false;
   ResultSet rsSet = null;
   CallableStatement call = null;
   Connection connect = null;
   logger.trace(
     "+ PACLMgmtImpFed.listPrivInSet(long) " + this);

   // The full privilege list is fetched by a separate procedure call before this method takes its
   // own connection.
   dkCollection fgCollection = 
     (DKSequentialCollection)listOrRetrievePrivileges("", (short)1, -1L, 0);

   connect = this._ds.getConnection();


   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMLISTPRIVINSET", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, false);

   call.setInt(10, (int)index);
   try
   {
     boolean rs = call.execute();
     parm.setReturnCodes();

     int sp_rc = parm.returnCode();
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       throw new DKException(
         PUtilFed.makeFedSPError(2568, sp_rc), 2568, spState, sp_rc);
     }
     Vector v = new Vector();
     if (rs) {
       rsSet = call.getResultSet();
       while (rsSet.next()) {
         // Ids are stored as decimal strings and parsed back to int during matching.
         v.addElement(String.valueOf(rsSet.getInt(1)));
       }
       ok = true;
     }

     dkIterator iter = fgCollection.createIterator();

     int k = v.size();

     dkCollection c = new DKSequentialCollection();

     // For each member id the privilege list is scanned again from the start, stopping at the
     // first id match.
     for (int i = 0; i < k; i++) {
       iter.reset();
       int result = Integer.parseInt((String)v.elementAt(i));

       while (iter.more()) {
         DKPrivilegeFed privilege = (DKPrivilegeFed)iter.next();
         if (result == privilege.getID())
         {
           c.addElement(privilege);
           break;
         }
       }
     }

     return c;
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     PUtilFed.closeAll(this._ds, connect, rsSet, call, ok);
     logger.trace(
       "- PACLMgmtImpFed.listPrivInSet(long) " + this);
   }
 }

 /**
  * Runs ICMDEFINEPRIVSET for add, update or delete. For add and delete, the member privileges are
  * packed into LOB parameters by id, and members with id -1 are resolved by name from the NLS
  * keyword list. An update sends a member count of 0. Sets 7 and 8 are refused for update and
  * delete with 2578. Returns the id from output parameter 12.
  */
 private synchronized long definePrivilegeSet(DKPrivilegeSetFed newSet, short action)
   throws DKException, Exception
 {
   int rc = 0;
   String language = this._fedHandle.languageCode();

   long id = newSet.getID();
   String name = newSet.getName();
   short numberPrivileges = 0;
   String description = newSet.getDescription();

   PSpParmICM parm = null;

   boolean ok = false;
   CallableStatement call = null;
   Connection connect = null;

   logger.trace(
     "+ PACLMgmtImpFed.definePrivSet(DKPrivilegeSetFed,short) " + 
     this);

   if (action == 1) {
     // An add keeps an explicit id, and only -1 becomes 0. updatePrivilegeSet relies on this to
     // attach members to an existing set.
     if (id == -1L) id = 0L;
   }
   else if ((action == 3) || (action == 2)) {
     if (id < 0L) {
       id = retrieveID((short)11, name);
       if (id == -1L)
       {
         String errMsg = PUtilFed.makeErrorMsg(2587, newSet.getName());

         throw new DKNotExistException(errMsg, 2587);
       }
     }

     if ((id == 7L) || (id == 8L))
     {
       String errMsg = PUtilFed.makeErrorMsg(2578, newSet.getName());

       throw new DKException(errMsg, 2578);
     }

   }

   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMDEFINEPRIVSET", 
     PDBCallSpecICM.callSpec);

   parm = new PSpParmICM(call, this._fedHandle, true);

   if ((action == 1) || (action == 3)) {
     Vector p = newSet.getPrivileges();

     if (p != null)
     {
       Vector lstPriv;
       try {
         // The keyword list is fetched once per call. If that fetch fails, the statement and
         // connection are released here, because the try block below has not started yet.
         lstPriv = retrieveID((short)10);
       } catch (Exception e) {
         PUtilFed.closeAll(this._ds, connect, null, call, false);
         throw e;
       }

       numberPrivileges = (short)p.size();

       for (int i = 0; i < numberPrivileges; i++) {
         DKPrivilegeFed fed = (DKPrivilegeFed)p.elementAt(i);

         if (fed.getID() == -1L)
         {
           String pName = fed.getName();

           // A member with neither an id nor a name fails with 2669, after the statement is closed
           // and the connection returned with false.
           if ((pName == null) || (pName.length() == 0))
           {
             call.close();
             if (connect != null)
             {
               this._ds.returnConnection(false);
               connect = null;
             }

             throw new DKException(
               DKMessageFed.getMessage(2669), 2669);
           }

           // findId matches the untrimmed member name exactly against the trimmed stored names.
           // Trailing blanks in the member name therefore give -1 and error 2586.
           long pID = findId(lstPriv, pName);

           if (pID == -1L) {
             String errMsg = PUtilFed.makeErrorMsg(2586, newSet.getName());

             call.close();
             if (connect != null)
             {
               this._ds.returnConnection(false);
               connect = null;
             }

             throw new DKNotExistException(errMsg, 2586);
           }

           fed.setID(pID);
         }

         // Each member id is appended with tag 85. numberPrivileges, sent at index 15, equals the
         // number appended, because the loop covers the whole Vector.
         parm.store((short)85, (int)fed.getID());
       }

     }

   }

   // Index 12 is both the id input and the id output. Type 4 is java.sql.Types.INTEGER.
   call.registerOutParameter(12, 4);

   call.setShort(10, action);
   call.setString(11, this._fedHandle.languageCode());
   call.setInt(12, (int)id);
   call.setString(13, name);
   call.setString(14, description);
   call.setShort(15, numberPrivileges);

   // LOB parameters start at index 16, right after the six values set at indexes 10 to 15.
   parm.setLobParameters(16);
   try
   {
     call.execute();
     parm.setReturnCodes();
     id = call.getInt(12);

     int sp_rc = parm.returnCode();
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       // A failed procedure code maps to 2548 for add, 2550 for update and 2549 for delete.
       if (action == 1)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2548, sp_rc), 2548, spState, sp_rc);
       }
       if (action == 2)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2550, sp_rc), 2550, spState, sp_rc);
       }
       if (action == 3)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2549, sp_rc), 2549, spState, sp_rc);
       }
     }
     ok = true;
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     PUtilFed.closeAll(this._ds, connect, null, call, ok);
   }
   logger.trace(
     "- PACLMgmtImpFed.definePrivilegeSet(DKPrivilegeSetFed,short) " + 
     this);

   return id;
 }

 /**
  * Runs ICMLISTPRIVSET with groupId, id and language. In the set cases, each row pairs a set
  * (column 4 id, column 5 name, column 6 description) with a domain (columns 1 to 3), so one set
  * can span several rows. The NLS, id-by-name and name-by-id cases read columns 1 to 3 instead.
  * Returns null when there is no result set or no case matches.
  */
 private synchronized Object listOrRetrievePrivilegeSets(String name, short caller, long id, int groupId)
   throws DKException, Exception
 {
   logger.trace(
     "+ PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
     this);

   String language = this._fedHandle.languageCode();
   boolean ok = false;
   ResultSet rsAll = null;

   DKPrivilegeSetFed prevPs = null;
   DKSequentialCollection names = null;
   Connection connect = null;
   CallableStatement call = null;
   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMLISTPRIVSET", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, false);

   call.setInt(10, groupId);
   call.setInt(11, (int)id);
   call.setString(12, this._fedHandle.languageCode());
   try
   {
     boolean rs = call.execute();
     parm.setReturnCodes();
     int sp_rc = parm.returnCode();

     if (sp_rc != 0) {
       String spState = parm.getState();
       throw new DKException(
         PUtilFed.makeFedSPError(2569, sp_rc), 2569, spState, sp_rc);
     }

     DKPrivilegeSetFed privFed = null;

     if (!rs) {
       return null;
     }
     rsAll = call.getResultSet();


     logger.trace(
       " PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) caller: " + 
       caller + " " + this);


     switch (caller) {
     case 6:
       // Every row for the named set adds one domain. The set object itself is created from the
       // first matching row.
       while (rsAll.next()) {
         String tempString = rsAll.getString(5).trim();
         if (!name.equals(tempString))
           continue;
         if (prevPs == null) {
           prevPs = new DKPrivilegeSetFed(this._ds);
           prevPs.setName(tempString);
           prevPs.setDescription(rsAll.getString(6));
           prevPs.setID(rsAll.getInt(4));
         }
         getDomainInfo(prevPs, rsAll);
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
         this);
       return prevPs;
     case 7:
       prevPs = null;
       // All rows are expected to belong to the requested id, so each row adds a domain to the one
       // set created from the first row.
       while (rsAll.next()) {
         if (prevPs == null) {
           prevPs = new DKPrivilegeSetFed(this._ds);
           prevPs.setName(rsAll.getString(5).trim());
           prevPs.setDescription(rsAll.getString(6));
           prevPs.setID(rsAll.getInt(4));
         }
         getDomainInfo(prevPs, rsAll);
       }
       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
         this);
       return prevPs;
     case 2:
       names = new DKSequentialCollection();
       dkIterator iter = names.createIterator();
       while (rsAll.next()) {
         // Drops id 0 and names already collected, so a set listed under several domains appears
         // once. isNew resets and scans the iterator on each call.
         if ((rsAll.getInt(4) == 0) || 
           (!isNew(rsAll.getString(5).trim(), iter))) continue;
         names.addElement(rsAll.getString(5).trim());
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
         this);
       return names;
     case 1:
       // Rows are grouped by trimmed set name. A Hashtable gives no ordering, so the returned
       // collection's order need not match the procedure's order.
       Hashtable store = new Hashtable();

       while (rsAll.next()) {
         String setName = rsAll.getString(5).trim();
         DKPrivilegeSetFed ps = (DKPrivilegeSetFed)store.get(setName);
         if (ps == null) {
           ps = new DKPrivilegeSetFed(this._ds);
           ps.setName(setName);
           ps.setDescription(rsAll.getString(6));
           ps.setID(rsAll.getInt(4));

           store.put(setName, ps);
         }
         getDomainInfo(ps, rsAll);
       }

       DKSequentialCollection returnCol = new DKSequentialCollection();

       Enumeration enum1 = store.elements();
       while (enum1.hasMoreElements()) {
         returnCol.addElement(
           (DKPrivilegeSetFed)enum1.nextElement());
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
         this);
       return returnCol;
     case 8:
       Vector vKwNls = new Vector();

       while (rsAll.next()) {
         DKNLSKeywordDefICM nlsKeyword = new DKNLSKeywordDefICM(this._ds);

         nlsKeyword.setName(rsAll.getString(2).trim());
         nlsKeyword.setDescription(rsAll.getString(3));
         nlsKeyword.setCode(rsAll.getInt(1));
         vKwNls.addElement(nlsKeyword);
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
         this);
       return vKwNls;
     case 9:
       // Returns -1 boxed when no trimmed column-2 value equals name. retrieveID(11, name) relies
       // on this as its not-found value.
       int rc = -1;

       while (rsAll.next()) {
         if (rsAll.getString(2).trim().equals(name)) {
           rc = rsAll.getInt(1);
           break;
         }
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
         this);
       return new Integer(rc);
     case 10:
       // Takes the first row's trimmed column 2, or null when there is no row.
       String privSetName = null;
       if (rsAll.next()) {
         privSetName = rsAll.getString(2).trim();
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
         this);
       return privSetName;
     }

     return null;
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     PUtilFed.closeAll(this._ds, connect, rsAll, call, ok);
     logger.trace(
       "- PACLMgmtImpFed.listOrRetrievePrivileges(String,short,long,int) " + 
       this);
   }
 }

 /**
  * Reads columns 1 to 3 of the current row as a domain and appends it to the set's admin domain
  * collection. Duplicates are not checked, so a domain repeated in the rows is added again.
  */
 private void getDomainInfo(DKPrivilegeSetFed ps, ResultSet rsAll)
   throws Exception
 {
   DKAdminDomainDefFed newDomain = new DKAdminDomainDefFed(this._ds);

   newDomain.setName(rsAll.getString(2).trim());
   newDomain.setDescription(rsAll.getString(3));
   newDomain.setID(rsAll.getInt(1));

   ps.getAdminDomains().addElement(newDomain);
 }

 /**
  * Resets the iterator and compares entry with each item: by name for DKPrivilegeSetFed items, and
  * directly as a String otherwise. Returns false on the first equal item.
  */
 private boolean isNew(String entry, dkIterator iter)
   throws Exception
 {
   iter.reset();
   while (iter.more()) {
     Object item = iter.next();

     if ((item instanceof DKPrivilegeSetFed)) {
       if (((DKPrivilegeSetFed)item).getName().equals(entry))
       {
         return false;
       }
     }
     else if (((String)item).equals(entry)) {
       return false;
     }
   }
   return true;
 }

 /**
  * Looks up the user through the user-management extension, then loads the set identified by that
  * user's privilege set code. Returns null when the user is not found.
  */
 public dkPrivilegeSet retrievePrivSet(String userName)
   throws DKException, Exception
 {
   DKUserDataFed userDef = ((PUserMgmtImpFed)this._ds.getExtension("PUserMgmtFed")).retrieveUserDef(userName);

   if (userDef == null) return null;
   return retrievePrivilegeSet(userDef.getPrivSetCode());
 }

 /**
  * Links or unlinks privilege sets and a domain through ICMDEFDOMPRIVSET. A positive id is used as
  * the domain id; otherwise the first argument is resolved as a domain with class id 17, failing
  * with 2655. Set ids come from privSetIds when given; otherwise each name in domainName is
  * resolved as a privilege set with class id 11, failing with 2587. A failed add maps to 2656 and
  * a failed delete to 2657.
  */
 private synchronized void defineDomainPrivilegeSet(String privilegeSet, String[] domainName, int id, int[] privSetIds, short action)
   throws DKException, Exception
 {
   int rc = 0;

   boolean ok = false;
   CallableStatement call = null;
   Connection connect = null;

   logger.trace(
     "+ PACLMgmtImpFed.defineDomainPrivilegeSet(String,String[],init,int[],short) " + 
     this);

   int domainId = -1;

   // For example, id 5 is used directly, while id 0 or -1 triggers the name lookup.
   if (id > 0) domainId = id; else {
     domainId = (int)retrieveID((short)17, privilegeSet);

     if (domainId == -1)
     {
       String errMsg = PUtilFed.makeErrorMsg(2655, privilegeSet);

       throw new DKNotExistException(errMsg, 2655);
     }
   }

   connect = null;

   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMDEFDOMPRIVSET", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, true);

   int numberPrivIds = 0;

   if (privSetIds != null) {
     numberPrivIds = privSetIds.length;

     for (int j = 0; j < numberPrivIds; j++) {
       parm.store((short)156, privSetIds[j]);
     }
   }
   else
   {
     // With privSetIds null, domainName supplies both the count and the names, so it must not be
     // null.
     numberPrivIds = domainName.length;
     Vector p = retrieveID((short)11);
     int lengthDomainName = domainName.length;
     int k;

     for (k = 0; k < lengthDomainName; k++) {
       int pID = findId(p, domainName[k]);

       if (pID == -1) {
         call.close();
         if (connect != null)
         {
           this._ds.returnConnection(false);
           connect = null;
         }
         String errMsg = PUtilFed.makeErrorMsg(2587, domainName[k]);

         throw new DKNotExistException(errMsg, 2587);
       }

       // Each set id is appended with tag 156. The count sent at index 12 equals the number
       // appended.
       parm.store((short)156, pID);
     }
   }

   call.setShort(10, action);
   call.setInt(11, domainId);
   call.setShort(12, (short)numberPrivIds);

   // LOB parameters follow the action, domain id and count, starting at index 13.
   parm.setLobParameters(13);
   try
   {
     call.execute();
     parm.setReturnCodes();
     int sp_rc = parm.returnCode();
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       if (action == 1)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2656, sp_rc), 2656, 
           spState, sp_rc);
       }

       if (action == 3)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2657, sp_rc), 2657, 
           spState, sp_rc);
       }
     }
     ok = true;
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     PUtilFed.closeAll(this._ds, connect, null, call, ok);
   }
   logger.trace(
     "- PACLMgmtImpFed.defineDomainPrivilegeSet(String,String[],init,int[],short) " + 
     this);
 }

 public dkCollection listPrivilegeGroups()
   throws DKException, Exception
 {
   // LIST_ALL skips id 0. Each group then gets its members from listPrivInGroup, costing two more
   // procedure calls per group.
   DKSequentialCollection privileges = (DKSequentialCollection)listOrRetrievePrivilegeGroups("", (short)1, -1L);

   dkIterator iter = privileges.createIterator();
   while (iter.more()) {
     DKPrivilegeGroupFed privGrp = (DKPrivilegeGroupFed)iter.next();
     dkCollection c = listPrivInGroup(privGrp.getID());
     dkIterator city = c.createIterator();
     Vector privs = new Vector();

     while (city.more()) {
       privGrp.addPrivilege((DKPrivilegeFed)city.next());
     }
     privGrp.setRetrieved(true);
   }
   return privileges;
 }

 public String[] listPrivilegeGroupNames()
   throws DKException, Exception
 {
   // Trimmed group names without id 0, or null when there are none.
   DKSequentialCollection names = (DKSequentialCollection)listOrRetrievePrivilegeGroups("", (short)2, -1L);

   if (names.cardinality() == 0)
   {
     return (String[])null;
   }

   String[] nameList = new String[names.cardinality()];
   dkIterator iter = names.createIterator();
   int i = 0;

   while (iter.more()) {
     nameList[i] = ((String)iter.next());
     i++;
   }
   return nameList;
 }

 /**
  * Applies the blank-description rule on isOracleDB, then adds with id -1 turned into 0 inside
  * definePrivilegeGroup. Returns the id from the procedure.
  */
 public long addPrivilegeGroup(DKPrivilegeGroupFed privGrp)
   throws DKAlreadyExistException, DKException, Exception
 {
   this.oracleDB = isOracleDB();
   if (this.oracleDB)
   {
     String desc = privGrp.getDescription();
     if ((desc == null) || (desc.equals("")))
     {
       privGrp.setDescription(privGrp.getName());
     }
   }
   long rc;
   try
   {
     rc = definePrivilegeGroup(privGrp, (short)1);
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw ((DKException)exp);
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   return rc;
 }

 public void delPrivilegeGroup(DKPrivilegeGroupFed privGrp)
   throws DKNotExistException, DKException, Exception
 {
   try
   {
     // Emptying the members makes the delete call send a count of 0.
     privGrp.setPrivileges(new Vector());
     definePrivilegeGroup(privGrp, (short)3);
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw ((DKException)exp);
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
 }

 /**
  * Uses the same name-based diff as updatePrivilegeSet, but with no domain or workflow handling.
  * The add call runs even when nothing was added; in that case definePrivilegeGroup sends zero
  * members. Returns the group id.
  */
 public long updatePrivilegeGroup(DKPrivilegeGroupFed privGrp)
   throws DKAlreadyExistException, DKException, Exception
 {
   this.oracleDB = isOracleDB();
   if (this.oracleDB)
   {
     String desc = privGrp.getDescription();
     if ((desc == null) || (desc.equals("")))
     {
       privGrp.setDescription(privGrp.getName());
     }
   }
   Connection connect = null;

   connect = this._ds.getConnection();
   try
   {
     long newId = privGrp.getID();

     if (newId == -1L) {
       // An id of -1 is resolved with class id 12, failing with 2588, and the result is written
       // back to the group.
       newId = retrieveID((short)12, privGrp.getName());

       if (newId == -1L)
       {
         String errMsg = PUtilFed.makeErrorMsg(2588, privGrp.getName());

         throw new DKNotExistException(errMsg, 2588);
       }

       privGrp.setID(newId);
     }

     dkCollection oldCol = listPrivInGroup(newId);

     dkIterator iter = oldCol.createIterator();

     Vector newPrivileges = privGrp.getPrivileges();
     int size = newPrivileges.size();
     Vector nPrivileges = new Vector();

     for (int i = 0; i < size; i++) {
       nPrivileges.addElement(newPrivileges.elementAt(i));
     }

     // privileges to be removed from the group
     Vector diffs = new Vector();
     // Old members not named in the new list go into diffs. For example, old A, B with new B, C
     // give diffs = A.
     iter.reset();
     while (iter.more()) {
       DKPrivilegeFed privilege = (DKPrivilegeFed)iter.next();

       String pName = privilege.getName().trim();

       boolean diff = false;
       for (int i = 0; i < newPrivileges.size(); i++) {
         if (pName.equals(((DKPrivilegeFed)newPrivileges.elementAt(i)).getName().trim()))
         {
           diff = true;
           break;
         }
       }

       if (diff) continue;
       diffs.addElement(privilege);
     }

     DKPrivilegeGroupFed delPrivilegeGroup = new DKPrivilegeGroupFed(this._ds);
     delPrivilegeGroup.setName(privGrp.getName());
     delPrivilegeGroup.setDescription(privGrp.getDescription());
     delPrivilegeGroup.setID(newId);
     delPrivilegeGroup.setPrivileges(diffs);

     // privileges to be added to the group
     Vector newDiffs = new Vector();

     // New members not named in the old list go into newDiffs. The same example gives newDiffs =
     // C.
     for (int i = 0; i < newPrivileges.size(); i++) {
       DKPrivilegeFed privilege = (DKPrivilegeFed)newPrivileges.elementAt(i);

       String pName = privilege.getName().trim();

       boolean diff = false;
       iter.reset();
       while (iter.more()) {
         DKPrivilegeFed fPrivilege = (DKPrivilegeFed)iter.next();

         if (fPrivilege.getName().trim().equals(pName)) {
           diff = true;
           break;
         }
       }

       if (diff) continue;
       newDiffs.addElement(privilege);
     }

     privGrp.setPrivileges(newDiffs);

     // The update sends zero members, so this call changes only the id, name and description.
     definePrivilegeGroup(privGrp, (short)2);

     if (diffs.size() > 0) {
       definePrivilegeGroup(delPrivilegeGroup, (short)3);
     }

     // Runs unconditionally. With an explicit id, the add attaches newDiffs to the existing group.
     definePrivilegeGroup(privGrp, (short)1);

     // Restores the caller's full member list after the calls that used only the additions.
     privGrp.setPrivileges(nPrivileges);

     if (connect != null)
     {
       this._ds.returnConnection(true);

       connect = null;
     }

     return newId;
   }
   catch (Exception exp)
   {
     if (connect != null)
     {
       this._ds.returnConnection(false);

       connect = null;
     }if ((exp instanceof DKException)) {
       throw exp;
     }

     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   finally
   {
   }
 }

 public DKPrivilegeGroupFed retrievePrivilegeGroup(String pName)
   throws DKNotExistException, DKException, Exception
 {
   // Keeps the first row whose trimmed name equals pName, then loads members through
   // listPrivInGroup. Returns null when the name is not found.
   DKPrivilegeGroupFed privilegeGroup = (DKPrivilegeGroupFed)listOrRetrievePrivilegeGroups(pName, 
     (short)6, -1L);

   if (privilegeGroup == null) return (DKPrivilegeGroupFed)null;

   dkCollection c = listPrivInGroup(privilegeGroup.getID());
   dkIterator city = c.createIterator();
   Vector privileges = new Vector();

   while (city.more()) {
     privileges.addElement((DKPrivilegeFed)city.next());
   }

   privilegeGroup.setPrivileges(privileges);
   privilegeGroup.setRetrieved(true);

   return privilegeGroup;
 }

 public DKPrivilegeGroupFed retrievePrivilegeGroup(long pID)
   throws DKNotExistException, DKException, Exception
 {
   // Builds the group from the last row returned for pID, then loads its members. Returns null
   // when there are no rows.
   DKPrivilegeGroupFed privilegeGroup = (DKPrivilegeGroupFed)listOrRetrievePrivilegeGroups("", 
     (short)7, pID);

   if (privilegeGroup == null) return (DKPrivilegeGroupFed)null;

   dkCollection c = listPrivInGroup(privilegeGroup.getID());
   dkIterator city = c.createIterator();
   Vector privileges = new Vector();

   while (city.more()) {
     privileges.addElement((DKPrivilegeFed)city.next());
   }

   privilegeGroup.setPrivileges(privileges);
   privilegeGroup.setRetrieved(true);

   return privilegeGroup;
 }

 public dkCollection listPrivInGroup(String groupName)
   throws DKException, Exception
 {
   // Unlike listPrivInSet(String), an unknown name returns an empty collection instead of querying
   // with -1.
   long index = retrieveID((short)12, groupName);
   if (index == -1L) {
     return new DKSequentialCollection();
   }
   return listPrivInGroup(index);
 }

 /**
  * Matches the member ids reported by ICMLISTPRIVINGROUP against the full privilege list from
  * LIST_ALL. Ids not in that list, such as 0, are dropped, and the procedure's order is kept.
  */
 public synchronized dkCollection listPrivInGroup(long index)
   throws DKException, Exception
 {
   short language = 0;
   boolean ok = false;
   ResultSet rsGroup = null;
   CallableStatement call = null;
   Connection connect = null;
   logger.trace(
     "+ PACLMgmtImpFed.listPrivInGroup(long) " + this);

   dkCollection fgCollection = 
     (DKSequentialCollection)listOrRetrievePrivileges("", (short)1, -1L, 0);

   connect = this._ds.getConnection();


   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMLISTPRIVINGROUP", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, false);

   call.setInt(10, (int)index);
   try
   {
     boolean rs = call.execute();
     parm.setReturnCodes();

     int sp_rc = parm.returnCode();
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       throw new DKException(
         PUtilFed.makeFedSPError(2568, sp_rc), 2568, spState, sp_rc);
     }
     Vector v = new Vector();
     if (rs) {
       rsGroup = call.getResultSet();
       while (rsGroup.next()) {
         v.addElement(String.valueOf(rsGroup.getInt(1)));
       }
       ok = true;
     }

     dkIterator iter = fgCollection.createIterator();

     int k = v.size();

     dkCollection c = new DKSequentialCollection();

     for (int i = 0; i < k; i++) {
       iter.reset();
       int result = Integer.parseInt((String)v.elementAt(i));

       while (iter.more()) {
         DKPrivilegeFed privilege = (DKPrivilegeFed)iter.next();
         if (result == privilege.getID())
         {
           c.addElement(privilege);
           break;
         }
       }
     }

     logger.trace(
       "- PACLMgmtImpFed.listPrivInGroup(long) " + this);

     return c;
   } catch (Exception exp) {
     // Cleared so that closeAll never treats a failed call as successful, even if the result set
     // had already been read.
     ok = false;
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   } finally {
     PUtilFed.closeAll(this._ds, connect, rsGroup, call, ok);
   }
 }

 /**
  * Mirrors definePrivilegeSet for ICMDEFINEPRIVGROUP, but with no protected-id check. Members with
  * id -1 are resolved by name from the NLS list. Failures map to 2552 for add, 2554 for update and
  * 2553 for delete. Returns the id from output parameter 12.
  */
 private synchronized long definePrivilegeGroup(DKPrivilegeGroupFed privilegeGroup, short action)
   throws DKException, Exception
 {
   int rc = 0;
   String language = this._fedHandle.languageCode();

   long id = privilegeGroup.getID();
   String name = privilegeGroup.getName();
   String description = privilegeGroup.getDescription();

   short numberPrivileges = 0;

   PSpParmICM parm = null;

   boolean ok = false;
   CallableStatement call = null;
   Connection connect = null;

   logger.trace(
     "+ PACLMgmtImpFed.definePrivilegeGroup(DKPrivilegeGroupFed,short " + 
     this);

   if (action == 1) {
     // An add keeps an explicit id; only -1 becomes 0. updatePrivilegeGroup depends on this.
     if (id == -1L) id = 0L;
   }
   else if ((action == 3) || (action == 2))
   {
     if (id < 0L) {
       id = retrieveID((short)12, name);
       if (id == -1L)
       {
         String errMsg = PUtilFed.makeErrorMsg(2588, name);

         throw new DKNotExistException(errMsg, 2588);
       }
     }
   }

   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMDEFINEPRIVGROUP", 
     PDBCallSpecICM.callSpec);

   parm = new PSpParmICM(call, this._fedHandle, true);

   if ((action == 1) || (action == 3)) {
     Vector p = privilegeGroup.getPrivileges();
     if (p != null)
     {
       numberPrivileges = (short)p.size();

       // The keyword list is fetched only when the member Vector is not null, even when it is
       // empty.
       Vector lstPriv = retrieveID((short)10);
       for (int i = 0; i < numberPrivileges; i++) {
         DKPrivilegeFed fed = (DKPrivilegeFed)p.elementAt(i);

         if (fed.getID() == -1L)
         {
           String pName = fed.getName();

           if ((pName == null) || (pName.length() == 0))
           {
             if (connect != null)
             {
               this._ds.returnConnection(false);
               connect = null;
             }

             throw new DKException(
               DKMessageFed.getMessage(2669), 2669);
           }

           long pID = findId(lstPriv, pName);

           if (pID == -1L) {
             if (connect != null)
             {
               this._ds.returnConnection(false);
               connect = null;
             }

             // Unlike the privilege-set helper, this message names the privilege that was not
             // found.
             String errMsg = PUtilFed.makeErrorMsg(2586, pName);

             throw new DKNotExistException(errMsg, 
               2586);
           }

           fed.setID(pID);
         }

         parm.store((short)85, (int)fed.getID());
       }

     }

   }

   call.registerOutParameter(12, 4);

   call.setShort(10, action);
   call.setString(11, this._fedHandle.languageCode());
   call.setInt(12, (int)id);
   call.setString(13, name);
   call.setString(14, description);
   call.setShort(15, numberPrivileges);

   parm.setLobParameters(16);
   try
   {
     call.execute();
     parm.setReturnCodes();
     id = call.getInt(12);

     int sp_rc = parm.returnCode();
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       if (action == 1)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2552, sp_rc), 2552, spState, sp_rc);
       }
       if (action == 2)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2554, sp_rc), 2554, spState, sp_rc);
       }
       if (action == 3)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2553, sp_rc), 2553, spState, sp_rc);
       }
     }
     ok = true;
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     PUtilFed.closeAll(this._ds, connect, null, call, ok);
   }

   logger.trace(
     "- PACLMgmtImpFed.definePrivilegeGroup(DKPrivilegeGroupFed,short " + 
     this);

   return id;
 }

 /**
  * Runs ICMLISTPRIVGROUP with id and language. This code reads column 1 as the id, column 2 as the
  * name and column 3 as the description. Without a result set, or for a caller code with no case,
  * it falls through to return null after the finally block.
  */
 private synchronized Object listOrRetrievePrivilegeGroups(String name, short caller, long id)
   throws DKException, Exception
 {
   String language = this._fedHandle.languageCode();
   boolean ok = false;
   ResultSet rsAll = null;
   logger.trace(
     "+ PACLMgmtImpFed.listPrivilegeGroup(String,short,long) " + 
     this);

   DKPrivilegeGroupFed pg = null;
   DKSequentialCollection names = null;
   Connection connect = null;
   CallableStatement call = null;
   connect = this._ds.getConnection();


   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMLISTPRIVGROUP", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, false);

   call.setInt(10, (int)id);
   call.setString(11, this._fedHandle.languageCode());
   try
   {
     boolean rs = call.execute();
     parm.setReturnCodes();
     int sp_rc = parm.returnCode();
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       throw new DKException(
         PUtilFed.makeFedSPError(2570, sp_rc), 2570, spState, sp_rc);
     }

     DKPrivilegeSetFed privFed = null;

     if (rs) {
       rsAll = call.getResultSet();

       logger.trace(
         "  PACLMgmtImpFed.listPrivilegeGroup(String,short,long) caller: " + 
         caller + " " + this);

       switch (caller) {
       case 6:
         // Keeps the first row whose trimmed name exactly equals name.
         while (rsAll.next()) {
           if (!rsAll.getString(2).trim().equals(name))
           {
             continue;
           }

           pg = new DKPrivilegeGroupFed(this._ds);
           pg.setName(rsAll.getString(2).trim());
           pg.setDescription(rsAll.getString(3));
           pg.setID(rsAll.getInt(1));

           break;
         }

         ok = true;
         logger.trace(
           "- PACLMgmtImpFed.listPrivilegeGroup(String,short,long) " + 
           this);
         return pg;
       case 7:
         pg = null;
         // Each row replaces pg, so the last row wins.
         while (rsAll.next()) {
           pg = new DKPrivilegeGroupFed(this._ds);
           pg.setName(rsAll.getString(2).trim());
           pg.setDescription(rsAll.getString(3));
           pg.setID(rsAll.getInt(1));
         }

         ok = true;
         logger.trace(
           "- PACLMgmtImpFed.listPrivilegeGroup(String,short,long) " + 
           this);
         return pg;
       case 2:
         names = new DKSequentialCollection();
         while (rsAll.next()) {
           if (rsAll.getInt(1) == 0) {
             continue;
           }
           names.addElement(rsAll.getString(2).trim());
         }

         ok = true;
         logger.trace(
           "- PACLMgmtImpFed.listPrivilegeGroup(String,short,long) " + 
           this);
         return names;
       case 1:
         names = new DKSequentialCollection();
         while (rsAll.next()) {
           if (rsAll.getInt(1) == 0) {
             continue;
           }
           pg = new DKPrivilegeGroupFed(this._ds);
           pg.setName(rsAll.getString(2).trim());
           pg.setDescription(rsAll.getString(3));
           pg.setID(rsAll.getInt(1));

           names.addElement(pg);
         }

         ok = true;
         logger.trace(
           "- PACLMgmtImpFed.listPrivilegeGroup(String,short,long) " + 
           this);
         return names;
       case 8:
         Vector vKwNls = new Vector();

         while (rsAll.next()) {
           DKNLSKeywordDefICM nlsKeyword = new DKNLSKeywordDefICM(this._ds);

           nlsKeyword.setName(rsAll.getString(2).trim());
           nlsKeyword.setDescription(rsAll.getString(3));
           nlsKeyword.setCode(rsAll.getInt(1));
           vKwNls.addElement(nlsKeyword);
         }

         ok = true;
         logger.trace(
           "- PACLMgmtImpFed.listPrivilegeGroup(String,short,long) " + 
           this);
         return vKwNls;
       case 9:
         int rc = -1;

         while (rsAll.next()) {
           if (rsAll.getString(2).trim().equals(name)) {
             rc = rsAll.getInt(1);
             break;
           }
         }

         ok = true;
         logger.trace(
           "- PACLMgmtImpFed.listPrivilegeGroup(String,short,long) " + 
           this);
         return new Integer(rc);
       case 10:
         String groupName = null;
         // Unlike the privilege and set variants, this loop reads every row, so the last row's
         // name is returned.
         while (rsAll.next()) {
           groupName = rsAll.getString(2).trim();
         }

         ok = true;
         logger.trace(
           "- PACLMgmtImpFed.listPrivilegeGroup(String,short,long) " + 
           this);
         return groupName;
       }
     }

     logger.trace(
       "- PACLMgmtImpFed.listPrivilegeGroup(String,short,long) " + 
       this);
   }
   catch (Exception exp)
   {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   finally {
     PUtilFed.closeAll(this._ds, connect, rsAll, call, ok);
   }
   return null;
 }


 /**
  * Resolves the domain by name, failing with 2655. It then gets the distinct ACL ids for that
  * domain through LIST_IDS and loads each one fully through retrieveACL, which costs one or two
  * procedure calls per id.
  */
 public dkCollection listACLs(String pPolicyName)
   throws DKException, Exception
 {
   int domainId = (int)retrieveID((short)17, pPolicyName);

   if (domainId == -1) {
     String errMsg = PUtilFed.makeErrorMsg(2655, pPolicyName);
     throw new DKNotExistException(errMsg, 2655);
   }

   Vector IDs = (Vector)listOrRetrieveACLs("", (short)3, -1L, domainId);

   DKSequentialCollection acls = new DKSequentialCollection();

   int size = IDs.size();
   for (int i = 0; i < size; i++) {
     // retrieveACL can return null, so the collection may contain null elements.
     acls.addElement(retrieveACL(((Integer)IDs.elementAt(i)).intValue()));
   }

   return acls;
 }

 public String[] listACLNames(String pPolicyName)
   throws DKException, Exception
 {
   int domainId = (int)retrieveID((short)17, pPolicyName);

   if (domainId == -1) {
     String errMsg = PUtilFed.makeErrorMsg(2655, pPolicyName);
     throw new DKNotExistException(errMsg, 2655);
   }

   // Distinct trimmed ACL names for the domain, in row order, or null when there are none.
   Vector vNames = (Vector)listOrRetrieveACLs("", (short)2, -1L, 
     domainId);

   int size = vNames.size();
   if (size == 0) {
     return (String[])null;
   }

   String[] names = new String[size];
   for (int i = 0; i < size; i++) {
     names[i] = ((String)vNames.elementAt(i));
   }

   return names;
 }

 public dkCollection listACLs()
   throws DKException, Exception
 {
   // LIST_ACL_DOMAIN groups rows by ACL name and attaches one domain per row. Each ACL then gets
   // its entries from listACLData. Hashtable values have no fixed order.
   Hashtable store = 
     (Hashtable)listOrRetrieveACLs("", (short)11, -1L, -1);

   DKSequentialCollection returnCol = new DKSequentialCollection();

   Iterator it = store.values().iterator();
   while (it.hasNext()) {
     DKAccessControlListFed dkAcl = (DKAccessControlListFed)it.next();
     dkCollection c = listACLData((int)dkAcl.getID());
     dkIterator iter = c.createIterator();

     while (iter.more()) {
       dkAcl.addACLData((DKACLData)iter.next());
     }
     returnCol.addElement(dkAcl);
   }

   return returnCol;
 }

 public String[] listACLNames()
   throws DKException, Exception
 {
   // Uses domain -1, so no domain filter is sent. Returns null on an empty list.
   Vector vNames = 
     (Vector)listOrRetrieveACLs("", (short)2, -1L, -1);

   int size = vNames.size();
   if (size == 0) {
     return (String[])null;
   }

   String[] names = new String[size];
   for (int i = 0; i < size; i++) {
     names[i] = ((String)vNames.elementAt(i));
   }

   return names;
 }

 public dkCollection listUserACLs(short patronType, String patronName)
   throws DKException, Exception
 {
   // A null name is treated as empty.
   if (patronName == null)
   {
     patronName = "";
   }

   // Only patron type 1 may be combined with a name. Any other type with a non-empty name returns
   // null without querying.
   if ((patronType != 1) && (!patronName.equals(""))) return null;

   // Each grouped ACL gets its entries from listACLData, one extra procedure call per ACL.
   Hashtable store = 
     (Hashtable)listUserACLs(patronType, patronName, (short)11);

   DKSequentialCollection returnCol = new DKSequentialCollection();

   Iterator it = store.values().iterator();
   while (it.hasNext()) {
     DKAccessControlListFed dkAcl = (DKAccessControlListFed)it.next();
     dkCollection c = listACLData((int)dkAcl.getID());
     dkIterator iter = c.createIterator();

     while (iter.more()) {
       dkAcl.addACLData((DKACLData)iter.next());
     }
     returnCol.addElement(dkAcl);
   }

   return returnCol;
 }

 public String[] listUserACLNames(short patronType, String patronName)
   throws DKException, Exception
 {
   if (patronName == null)
   {
     patronName = "";
   }

   // The same guard as listUserACLs, returning null before any procedure call.
   if ((patronType != 1) && (!patronName.equals(""))) return null;

   Vector vNames = 
     (Vector)listUserACLs(patronType, patronName, (short)2);

   int size = vNames.size();
   if (size == 0) {
     return (String[])null;
   }

   String[] names = new String[size];
   for (int i = 0; i < size; i++) {
     names[i] = ((String)vNames.elementAt(i));
   }

   return names;
 }

 /**
  * Creates an ACL with its domain links and entries. When service 16 is unavailable, it first
  * makes sure each entry's privilege set is linked to the entry user's or group's domain. Then it
  * defines the ACL and links the ACL to its domains, or to the fixed domain ids 1, 2 and 1000.
  * Next it writes each entry, and for type 1 refreshes the user ACL hash. Returns the new ACL id.
  */
 public long addACL(DKAccessControlListFed aacl)
   throws DKAlreadyExistException, DKException, Exception
 {
   long aclId = -1L;
   Connection connect = null;
   this.oracleDB = isOracleDB();
   if (this.oracleDB)
   {
     String desc = aacl.getDescription();
     if ((desc == null) || (desc.equals("")))
     {
       aacl.setDescription(aacl.getName());
     }
   }
   connect = this._ds.getConnection();

   boolean ok = false;
   try
   {
     Enumeration enum1 = aacl.getACLData().elements();

     DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed)this._ds.datastoreDef().datastoreAdmin();
     // For each entry, the user's or group's domain must hold the entry's privilege set. Domain 1
     // simply gains the link. Any other domain gains it unless the set has a privilege named
     // SystemSuperDomainAdmin, which raises 2673.
     if (!dsAdmin.isServiceAvailable(16)) {
       while (enum1.hasMoreElements()) {
         DKACLData data = (DKACLData)enum1.nextElement();

         String userGroupName = data.getUserGroupName();
         short patronType = data.getPatronType();
         DKPrivilegeSetFed pset = (DKPrivilegeSetFed)data.getPrivilegeSet();
         // A set without an id is replaced by the stored set of that name, so its id and members
         // come from the store rather than from the entry.
         if (pset.getID() == -1L) {
           pset = retrievePrivilegeSet(pset.getName());
         }

         int[] privSetIds = new int[1];
         privSetIds[0] = ((int)pset.getID());

         PUserMgmtImpFed userMgmt = (PUserMgmtImpFed)this._ds.getExtension("PUserMgmtFed");
         // Patron type 0 is looked up as a user and type 1 as a group. Any other type skips the
         // domain check.
         if (patronType == 0)
         {
           DKUserDataFed userDef = userMgmt.retrieveUserDef(userGroupName);

           // For example, a user in domain 1 gets the link whenever inDomain is false. A user in
           // domain 4 gets it only if the set lacks SystemSuperDomainAdmin; otherwise 2673 is
           // thrown.
           int domain = (int)userDef.getDomainId();
           if (domain == 1) {
             if (!inDomain(pset, domain)) {
               defineDomainPrivilegeSet("", (String[])null, domain, 
                 privSetIds, (short)1);
             }
             continue;
           }

           if (!inDomain(pset, domain)) {
             if (!contains("SystemSuperDomainAdmin", 
               pset.getPrivileges()))
             {
               defineDomainPrivilegeSet("", (String[])null, domain, 
                 privSetIds, (short)1);
             }
             else
             {
               String errorMsg = 
                 DKMessageFed.getMessage(2673);
               throw new DKException(errorMsg, 2673);
             }
           }

         }
         else if (patronType == 1)
         {
           int domain = (int)userMgmt.retrieveUserGroupDef(userGroupName).getDomainId();
           if (domain == 1) {
             if (!inDomain(pset, domain)) {
               defineDomainPrivilegeSet("", (String[])null, domain, 
                 privSetIds, (short)1);
             }
             continue;
           }

           if (!inDomain(pset, domain)) {
             if (!contains("SystemSuperDomainAdmin", 
               pset.getPrivileges()))
             {
               defineDomainPrivilegeSet("", (String[])null, domain, 
                 privSetIds, (short)1);
             }
             else
             {
               String errorMsg = 
                 DKMessageFed.getMessage(2673);
               throw new DKException(errorMsg, 2673);
             }
           }
         }
       }
     }

     // The ACL is created after its privilege sets have been linked, and its new id is stored on
     // aacl before the domain links and entries use it.
     aclId = defineACL(aacl, (short)1);
     aacl.setID(aclId);

     if (dsAdmin.isServiceAvailable(16)) {
       dkCollection adminDomainDefs = aacl.getAdminDomains();
       // Error 303 here is raised after the ACL has already been defined. The finally block then
       // returns the connection with false.
       if ((adminDomainDefs == null) || (adminDomainDefs.cardinality() == 0)) {
         logger.error(
           "PACLMgmtImpFed.addACL: domain is enabled but this access control list does not  have domains associated with it.");

         DKUsageError error = new DKUsageError(
           DKMessage.getMessage(303), 303);

         throw error;
       }
       dkIterator it = adminDomainDefs.createIterator();

       while (it.more()) {
         DKAdminDomainDefFed domainDef = (DKAdminDomainDefFed)it.next();

         int domainId = domainDef.getID();
         String domainName = null;
         if (domainId <= 0) domainName = domainDef.getName();

         // skip domains that have neither an id nor a name
         if ((domainId <= 0) && ((domainName == null) || (domainName.length() <= 0))) {
           continue;
         }

         int[] policyId = new int[1];
         policyId[0] = ((int)aclId);
         defineDomainACL(domainName, (String[])null, domainId, policyId, 
           (short)1);
       }
     }
     else
     {
       // Without service 16, the ACL is always linked to ids 1, 2 and 1000, with no
       // SystemSuperDomainAdmin exception as there is for privilege sets.
       int[] policyId = new int[1];
       policyId[0] = ((int)aclId);
       defineDomainACL("", (String[])null, 1, policyId, (short)1);
       defineDomainACL("", (String[])null, 2, policyId, (short)1);
       defineDomainACL("", (String[])null, 1000, policyId, (short)1);
     }

     // Type 1 ACLs write their entries with action 11 and afterwards refresh the user ACL hash.
     // Other types use action 1.
     short action = 1;
     if (aacl.getACLType() == 1)
     {
       action = 11;
     }

     enum1 = aacl.getACLData().elements();
     while (enum1.hasMoreElements()) {
       DKACLData data = (DKACLData)enum1.nextElement();
       // The private setACL upper-cases each user or group name before sending it.
       setACL((int)aclId, data, action);
     }

     if (aacl.getACLType() == 1)
     {
       updateUserACLHash(aacl);
     }

     ok = true;
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   } finally {
     // Returned once, here, with ok. Any failure leaves ok false.
     if (connect != null)
     {
       this._ds.returnConnection(ok);

       connect = null;
     }
   }

   return aclId;
 }

 public void addDomainACL(String pPolicyName, String[] pDomainName)
   throws DKException, Exception
 {
   try
   {
     // Resolves pPolicyName as a domain with class id 17, and resolves each entry of pDomainName
     // as an ACL with class id 13.
     defineDomainACL(pPolicyName, pDomainName, -1, (int[])null, 
       (short)1);
   }
   catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw ((DKException)exp);
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
 }

 public void delACL(DKAccessControlListFed acl)
   throws DKNotExistException, DKException, Exception
 {
   try
   {
     // defineACL resolves a negative id by name, failing with 2589, and maps type 1 ACLs to action
     // 13.
     defineACL(acl, (short)3);
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw ((DKException)exp);
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
 }

 public void removeDomainACL(String pPolicyName, String[] pDomainName)
   throws DKException, Exception
 {
   try
   {
     // Uses the same resolution as addDomainACL, with ACTION_DELETE.
     defineDomainACL(pPolicyName, pDomainName, -1, (int[])null, 
       (short)3);
   }
   catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw ((DKException)exp);
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
 }

 /**
  * Brings a stored ACL in line with acl. After the same domain precheck as addACL, it resolves the
  * id, reads the old ACL, and updates the ACL itself. It deletes old entries that are gone or
  * changed, adjusts domain links when service 16 is available, and adds new entries that are
  * absent or changed. For example, old U1→S1, G1→S2 and new U1→S1, G1→S3 delete G1→S2, add G1→S3
  * and leave U1 alone.
  */
 public long updateACL(DKAccessControlListFed acl)
   throws DKAlreadyExistException, DKException, Exception
 {
   this.oracleDB = isOracleDB();
   if (this.oracleDB)
   {
     String desc = acl.getDescription();
     if ((desc == null) || (desc.equals("")))
     {
       acl.setDescription(acl.getName());
     }
   }
   Connection connect = null;

   connect = this._ds.getConnection();

   boolean ok = false;
   try
   {
     Enumeration enum1 = acl.getACLData().elements();

     DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed)this._ds.datastoreDef().datastoreAdmin();
     if (!dsAdmin.isServiceAvailable(16)) {
       while (enum1.hasMoreElements()) {
         DKACLData data = (DKACLData)enum1.nextElement();

         String userGroupName = data.getUserGroupName();
         short patronType = data.getPatronType();
         DKPrivilegeSetFed pset = (DKPrivilegeSetFed)data.getPrivilegeSet();
         if (pset.getID() == -1L) {
           pset = retrievePrivilegeSet(pset.getName());
         }

         int[] privSetIds = new int[1];
         privSetIds[0] = ((int)pset.getID());

         PUserMgmtImpFed userMgmt = (PUserMgmtImpFed)this._ds.getExtension("PUserMgmtFed");
         if (patronType == 0)
         {
           DKUserDataFed userDef = userMgmt.retrieveUserDef(userGroupName);

           int domain = (int)userDef.getDomainId();
           if (domain == 1) {
             if (!inDomain(pset, domain)) {
               defineDomainPrivilegeSet("", (String[])null, domain, 
                 privSetIds, (short)1);
             }
             continue;
           }

           if (!inDomain(pset, domain)) {
             if (!contains("SystemSuperDomainAdmin", 
               pset.getPrivileges()))
             {
               defineDomainPrivilegeSet("", (String[])null, domain, 
                 privSetIds, (short)1);
             }
             else
             {
               String errorMsg = 
                 DKMessageFed.getMessage(2673);
               throw new DKException(errorMsg, 2673);
             }
           }

         }
         else if (patronType == 1)
         {
           int domain = (int)userMgmt.retrieveUserGroupDef(userGroupName).getDomainId();
           if (domain == 1) {
             if (!inDomain(pset, domain)) {
               defineDomainPrivilegeSet("", (String[])null, domain, 
                 privSetIds, (short)1);
             }
             continue;
           }

           if (!inDomain(pset, domain)) {
             if (!contains("SystemSuperDomainAdmin", 
               pset.getPrivileges()))
             {
               defineDomainPrivilegeSet("", (String[])null, domain, 
                 privSetIds, (short)1);
             }
             else
             {
               String errorMsg = 
                 DKMessageFed.getMessage(2673);
               throw new DKException(errorMsg, 2673);
             }
           }
         }
       }
     }

     int newId = (int)acl.getID();
     // Only -1 triggers the lookup, with class id 13, failing with 2589. The resolved id is
     // written back to acl.
     if (newId == -1)
     {
       newId = (int)retrieveID((short)13, acl.getName());

       if (newId == -1)
       {
         String errMsg = PUtilFed.makeErrorMsg(2589, acl.getName());

         throw new DKNotExistException(errMsg, 2589);
       }

       acl.setID(newId);
     }

     // The old ACL is read before the update, so its domain links reflect the state before this
     // call.
     DKAccessControlListFed oldDKAcl = retrieveACL(newId);

     defineACL(acl, (short)2);

     Hashtable newAclDataHT = acl.getACLData();
     Hashtable oldAclDataHT = new Hashtable();

     dkIterator iter = listACLData(newId).createIterator();

     short addType = 1;
     short delType = 3;
     // Type 1 ACLs use the _USERACL action codes 11 and 13 for entry changes.
     if (acl.getACLType() == 1) {
       addType = 11;
       delType = 13;
     }

     // remove entries that are gone or changed
     while (iter.more())
     {
       DKACLData data = (DKACLData)iter.next();

       // Old entries are keyed by their trimmed stored name. The lookup into the new table uses
       // that name as the key, so a match needs the same spelling and case.
       oldAclDataHT.put(data.getUserGroupName(), data);

       data.getPatronType();
       DKPrivilegeSetFed pset = (DKPrivilegeSetFed)data.getPrivilegeSet();
       DKACLData newData = (DKACLData)newAclDataHT.get(data.getUserGroupName());

       // An entry is deleted when it is missing from the new ACL, or when equals finds a different
       // patron type together with a different set id and name.
       if ((newData == null) || (!equals(newData, data))) {
         setACL(newId, data, delType);
       }

     }

     if (dsAdmin.isServiceAvailable(16)) {
       int[] policyId = new int[1];
       policyId[0] = newId;

       dkCollection oldDomains = oldDKAcl.getAdminDomains();
       dkIterator oldDomainsIter = oldDomains.createIterator();
       Hashtable oldDomainsHt = new Hashtable();

       while (oldDomainsIter.more()) {
         DKAdminDomainDefFed oldDomainDef = (DKAdminDomainDefFed)oldDomainsIter.next();

         oldDomainsHt.put(oldDomainDef.getName(), oldDomainDef);
       }

       dkCollection newDomainsCol = acl.getAdminDomains();
       dkIterator newDomainsIter = newDomainsCol.createIterator();
       Hashtable newDomainsHt = new Hashtable();

       while (newDomainsIter.more()) {
         DKAdminDomainDefFed newDomainDef = (DKAdminDomainDefFed)newDomainsIter.next();

         newDomainsHt.put(newDomainDef.getName(), newDomainDef);
       }

       oldDomainsIter.reset();
       while (oldDomainsIter.more()) {
         DKAdminDomainDefFed oldDomainDef = (DKAdminDomainDefFed)oldDomainsIter.next();

         if (newDomainsHt.get(oldDomainDef.getName()) != null)
           continue;
         defineDomainACL("", (String[])null, oldDomainDef.getID(), 
           policyId, (short)3);
       }

       newDomainsIter.reset();
       while (newDomainsIter.more()) {
         DKAdminDomainDefFed newDomainDef = (DKAdminDomainDefFed)newDomainsIter.next();

         if (oldDomainsHt.get(newDomainDef.getName()) != null)
           continue;
         if (newDomainDef.getID() > 0)
         {
           defineDomainACL("", (String[])null, newDomainDef.getID(), 
             policyId, (short)1);
         }
         else
         {
           defineDomainACL(newDomainDef.getName(), (String[])null, -1, 
             policyId, (short)1);
         }
       }

     }

     enum1 = newAclDataHT.elements();
     while (enum1.hasMoreElements()) {
       DKACLData data = (DKACLData)enum1.nextElement();

       String userGroup = data.getUserGroupName();
       data.getPatronType();
       DKPrivilegeSetFed pset = (DKPrivilegeSetFed)data.getPrivilegeSet();

       DKACLData oldData = (DKACLData)oldAclDataHT.get(userGroup);

       // Entries found unchanged in the old ACL are skipped. All others are added, including
       // changed entries just deleted above.
       if ((oldData != null) && (equals(data, oldData))) continue;
       setACL(newId, data, addType);
     }

     if (acl.getACLType() == 1)
     {
       updateUserACLHash(acl);
     }

     ok = true;
   }
   catch (Exception exp)
   {
     // Returns the connection with false and clears connect, so the finally block does nothing
     // more.
     if (connect != null)
     {
       this._ds.returnConnection(false);
       connect = null;
     }
     if ((exp instanceof DKException)) {
       throw exp;
     }

     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   finally
   {
     if (connect != null)
     {
       this._ds.returnConnection(ok);
       connect = null;
     }
   }

   // Returns the id stored on acl, which was resolved and stored above if it started as -1.
   return acl.getID();
 }

 /**
  * Two entries are equal when their patron types match and either their privilege set ids or their
  * set names match. For example, type 0 with set id 12 named X equals type 0 with set id -1 named
  * X.
  */
 private boolean equals(DKACLData data1, DKACLData data2)
 {
   short paType = data2.getPatronType();
   DKPrivilegeSetFed ps = (DKPrivilegeSetFed)data2.getPrivilegeSet();

   String psName = ps.getName();
   int psId = (int)ps.getID();

   short paType2 = data1.getPatronType();
   DKPrivilegeSetFed ps2 = (DKPrivilegeSetFed)data1.getPrivilegeSet();

   String ps2Name = ps2.getName();
   int ps2Id = (int)ps2.getID();

   if ((paType == paType2) && (
     (psId == ps2Id) || 
     (psName.equals(ps2Name))))
   {
     return true;
   }return false;
 }

 public DKAccessControlListFed retrieveACL(String pACLName)
   throws DKNotExistException, DKException, Exception
 {
   // Returns null when the name is unknown, and also when retrieveACL(long) finds nothing.
   long aclId = retrieveID((short)13, pACLName);
   if (aclId == -1L) {
     return (DKAccessControlListFed)null;
   }
   DKAccessControlListFed acl = retrieveACL(aclId);
   if (acl == null)
   {
     return (DKAccessControlListFed)null;
   }return acl;
 }

 public DKAccessControlListFed retrieveACL1(long pACLId)
   throws DKNotExistException, DKException, Exception
 {
   // Tries RETRIEVE_BY_ID with domain -1, and only when that gives null falls back to
   // RETRIEVE_EMPTY_ACL_BY_ID with domain 0.
   DKAccessControlListFed acl = (DKAccessControlListFed)listOrRetrieveACLs("", 
     (short)7, pACLId, -1);

   int domainId = 0;
   DKAccessControlListFed acl2 = null;

   if (acl == null) {
     acl2 = (DKAccessControlListFed)listOrRetrieveACLs("", (short)5, pACLId, 
       0);
   }

   if (acl != null) return acl;

   if (acl2 != null) return acl2;

   return (DKAccessControlListFed)null;
 }

 /**
  * With lsVerQualifies, it reads the ACL by id with domain -2 and falls back to
  * RETRIEVE_EMPTY_ACL_BY_ID with domain 0 only when that returns null. Without it, both queries
  * run with domain -1: if both give a result, the domains from the second replace those on the
  * first; if only the second does, that is returned.
  */
 public DKAccessControlListFed retrieveACL(long pACLId)
   throws DKNotExistException, DKException, Exception
 {
   DKAccessControlListFed acl = null;
   int domainId;
   if (this.lsVerQualifies) {
     acl = (DKAccessControlListFed)listOrRetrieveACLs("", (short)7, pACLId, 
       -2);

     boolean adminEnabled = ((DKDatastoreAdminFed)this._ds.datastoreDef().datastoreAdmin()).isServiceAvailable(16);

     domainId = 0;
     DKAccessControlListFed acl2 = null;

     if (acl == null) {
       acl2 = (DKAccessControlListFed)listOrRetrieveACLs("", (short)5, pACLId, 
         0);
     }

     if (acl != null) return acl;

     if (acl2 != null) return acl2;

     return (DKAccessControlListFed)null;
   }

   // Without the newer level, the second query always runs. Its id parameter is sent as -1, and
   // the rows are filtered by id in Java.
   acl = (DKAccessControlListFed)listOrRetrieveACLs("", (short)7, pACLId, -1);

   DKAccessControlListFed acl2 = (DKAccessControlListFed)listOrRetrieveACLs("", (short)5, pACLId, -1);

   if ((acl != null) && (acl2 != null)) {
     acl.setAdminDomains(acl2.getAdminDomains());

     return acl;
   }

   if (acl2 != null) return acl2;

   return (DKAccessControlListFed)null;
 }


 public dkCollection listACLData(String aclName)
   throws RemoteException, DKNotExistException, DKException, Exception
 {
   // An unknown name returns an empty collection instead of failing.
   long aclId = retrieveID((short)13, aclName);
   if (aclId == -1L) {
     return new DKSequentialCollection();
   }

   return listACLData(aclId);
 }

 public dkCollection listACLData(long aclId)
   throws RemoteException, DKNotExistException, DKException, Exception
 {
   // LIST_ACLDATA_BY_ID returns one entry per distinct trimmed user or group name, or null when
   // the procedure yields no result set.
   return (dkCollection)listOrRetrieveACLs("", (short)4, aclId, -1);
 }


 /**
  * Upper-cases the user or group name and takes the set id from the entry. The public setACL, by
  * contrast, sends the name as given.
  */
 private void setACL(int aclId, DKACLData data, short action)
   throws DKException, Exception
 {
   String userGroupName = data.getUserGroupName();
   short patronType = data.getPatronType();
   DKPrivilegeSetFed pset = (DKPrivilegeSetFed)data.getPrivilegeSet();

   long id = pset.getID();

   _setACL(aclId, userGroupName.toUpperCase(), patronType, id, action, false);
 }

 /**
  * Loads the set by id and checks whether any of its domains has the given id, resolving domains
  * that carry id -1 by name with class id 17. For example, domains 1 and 4 with domain 4 give
  * true. The connection taken here is returned in finally, with false on failure.
  */
 private boolean inDomain(DKPrivilegeSetFed pset, int domain)
   throws DKException, Exception
 {
   PConnectionICM connect = null;

   connect = (PConnectionICM)this._ds.getConnection();

   boolean ok = false;
   try {
     DKPrivilegeSetFed privSet = retrievePrivilegeSet(pset.getID());

     DKAdminDomainDefFed domainDef = null;

     int domainId = -1;

     dkCollection adminDomainDefs = privSet.getAdminDomains();

     dkIterator it = adminDomainDefs.createIterator();

     boolean found = false;

     while (it.more()) {
       domainDef = (DKAdminDomainDefFed)it.next();

       domainId = domainDef.getID();
       if (domainId == -1) {
         domainId = (int)retrieveID((short)17, 
           domainDef.getName());
       }

       if (domainId == domain) {
         found = true;
         break;
       }

     }

     ok = true;

     return found;
   }
   catch (DKException exp)
   {
     throw exp;
   } catch (Exception exp) {
     ok = false;

     throw exp;
   } finally {
     this._ds.returnConnection(ok);
   }
 }

 public void setACL(long id, String userGroupName, short patronType, long pset, short action)
   throws DKException, Exception
 {
   // Sends the name unchanged. Upper-casing is left to the caller.
   _setACL(id, userGroupName, patronType, pset, action, true);
 }

 /**
  * Runs ICMSETACL with the action, ACL id, user or group name, patron type and set id at indexes
  * 10 to 14. Failures map to 2560 for actions 1 and 11, 2562 for 2 and 12, and 2561 for 3 and 13.
  */
 private synchronized void _setACL(long id, String userGroupName, short patronType, long pset, short action, boolean autoCommit)
   throws DKException, Exception
 {
   int rc = 0;
   boolean ok = false;
   CallableStatement call = null;
   Connection connect = null;
   logger.trace(
     "+ PACLMgmtImpFed._setACL(long,String,short,long," + 
     "short,boolean) " + 
     this);

   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMSETACL", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, false);

   call.setShort(10, action);
   call.setInt(11, (int)id);
   call.setString(12, userGroupName);
   call.setShort(13, patronType);
   call.setInt(14, (int)pset);
   try
   {
     call.execute();
     parm.setReturnCodes();
     int sp_rc = parm.returnCode();

     if (sp_rc != 0)
     {
       String spState = parm.getState();
       if ((action == 1) || (action == 11))
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2560, sp_rc), 2560, spState, sp_rc);
       }
       if ((action == 2) || (action == 12))
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2562, sp_rc), 2562, spState, sp_rc);
       }
       if ((action == 3) || (action == 13))
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2561, sp_rc), 2561, spState, sp_rc);
       }
     }
     if (connect != null)
     {
       ok = true;
     }
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     PUtilFed.closeAll(this._ds, connect, null, call, ok);
   }
   logger.trace(
     "- PACLMgmtImpFed._setACL(long,String,short,long," + 
     "short,boolean) " + 
     this);
 }

 /**
  * Runs ICMDEFINEACL and returns the id from output parameter 12. For type 1 ACLs, actions 1, 2
  * and 3 are sent as 11, 12 and 13. Procedure codes 7010, 7051 and 7052 map to
  * DKAlreadyExistException 2593, 2574 and 2575. Any other failure maps by the original action to
  * 2556, 2558 or 2557.
  */
 private synchronized long defineACL(DKAccessControlListFed acl, short action)
   throws DKException, Exception
 {
   long id = acl.getID();

   String name = acl.getName();

   String description = acl.getDescription();

   String language = this._fedHandle.languageCode();

   boolean ok = false;
   CallableStatement call = null;
   Connection connect = null;
   logger.trace(
     "+ PACLMgmtImpFed.defineACL(DKAccessControlListFed,short) " + 
     this);

   connect = this._ds.getConnection();


   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMDEFINEACL", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, false);

   short newAction = action;

   if (acl.getACLType() == 1) {
     switch (action) {
     case 1:
       newAction = 11;
       break;
     case 2:
       newAction = 12;
       break;
     case 3:
       newAction = 13;
     }
   }

   // Id handling uses the original action, even when newAction was remapped.
   if (action == 1) {
     id = 0L;
   }
   else if ((action == 3) || (action == 2)) {
     if (id < 0L) {
       id = retrieveID((short)13, name);

       if (id == -1L) {
         // Unlike the privilege helpers, this lookup runs after the statement is prepared. On a
         // miss, the statement is closed and the connection returned with false before 2589 is
         // thrown.
         call.close();
         if (connect != null)
         {
           this._ds.returnConnection(false);
           connect = null;
         }
         String errMsg = PUtilFed.makeErrorMsg(2589, acl.getName());

         throw new DKNotExistException(errMsg, 2589);
       }

     }

   }

   call.registerOutParameter(12, 4);

   call.setShort(10, newAction);
   call.setString(11, this._fedHandle.languageCode());
   call.setInt(12, (int)id);
   call.setString(13, name);
   call.setString(14, description);
   try
   {
     call.execute();
     parm.setReturnCodes();
     id = call.getInt(12);

     int sp_rc = parm.returnCode();
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       if (sp_rc == 7010)
       {
         throw new DKAlreadyExistException(
           PUtilFed.makeFedSPError(2593, sp_rc), 2593, spState, sp_rc);
       }if (sp_rc == 7051)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2574, sp_rc), 2574, spState, sp_rc);
       }if (sp_rc == 7052)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2575, sp_rc), 2575, spState, sp_rc);
       }if (action == 1)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2556, sp_rc), 2556, spState, sp_rc);
       }
       if (action == 2)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2558, sp_rc), 2558, spState, sp_rc);
       }
       if (action == 3)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2557, sp_rc), 2557, spState, sp_rc);
       }
     }
     ok = true;
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     PUtilFed.closeAll(this._ds, connect, null, call, ok);
     logger.trace(
       "- PACLMgmtImpFed.defineACL(DKAccessControlListFed,short) " + 
       this);
   }

   return id;
 }

 /**
  * Links or unlinks ACLs and a domain through ICMDEFINEDOMAINACL. A positive id is the domain;
  * otherwise policyName is resolved with class id 17, failing with 2655. ACL ids come from
  * privSetIds, or from resolving each domainName entry with class id 13, failing with 2589. Ids
  * are packed with tag 136 into LOB parameters from index 13. A failed add maps to 2658 and a
  * failed delete to 2659.
  */
 private synchronized void defineDomainACL(String policyName, String[] domainName, int id, int[] privSetIds, short action)
   throws DKException, Exception
 {
   int rc = 0;

   boolean ok = false;
   CallableStatement call = null;
   Connection connect = null;

   logger.trace(
     "+ PACLMgmtImpFed.defineDomainACL(String,String[],int,int[],short) " + 
     this);

   int domainId = -1;

   if (id > 0) domainId = id; else {
     domainId = (int)retrieveID((short)17, policyName);

     if (domainId == -1)
     {
       String errMsg = PUtilFed.makeErrorMsg(2655, policyName);

       throw new DKNotExistException(errMsg, 2655);
     }

   }

   connect = null;

   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMDEFINEDOMAINACL", 
     PDBCallSpecICM.callSpec);

   int numberPrivIds = 0;

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, true);

   if (privSetIds != null) {
     numberPrivIds = privSetIds.length;

     for (int j = 0; j < numberPrivIds; j++) {
       parm.store((short)136, privSetIds[j]);
     }
   }
   else
   {
     // With privSetIds null, domainName gives both the count and the ACL names, so it must not be
     // null.
     numberPrivIds = domainName.length;
     Vector p = retrieveID((short)13);
     int lengthDomainName = domainName.length;
     int k;

     for (k = 0; k < lengthDomainName; k++) {
       int pID = findId(p, domainName[k]);

       if (pID == -1) {
         if (connect != null)
         {
           this._ds.returnConnection(false);
           connect = null;
         }
         String errMsg = PUtilFed.makeErrorMsg(2589, domainName[k]);

         throw new DKNotExistException(errMsg, 2589);
       }

       parm.store((short)136, pID);
     }

   }

   call.setShort(10, action);
   call.setInt(11, domainId);
   call.setShort(12, (short)numberPrivIds);

   parm.setLobParameters(13);
   try
   {
     call.execute();
     parm.setReturnCodes();
     int sp_rc = parm.returnCode();
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       if (action == 1)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2658, sp_rc), 2658, 
           spState, sp_rc);
       }

       if (action == 3)
       {
         throw new DKException(
           PUtilFed.makeFedSPError(2659, sp_rc), 2659, 
           spState, sp_rc);
       }
     }
     ok = true;
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage()); } finally {
     PUtilFed.closeAll(this._ds, connect, null, call, ok);
   }
   logger.trace(
     "- PACLMgmtImpFed.defineDomainACL(String,String[],int,int[],short) " + 
     this);
 }

 /**
  * Runs ICMLISTACL with domainId, an id and the language code, and shapes the rows by caller code.
  * How the rows are read depends on the caller code and on the two version flags. Returns null
  * when there is no result set or for LIST_ALL, RETRIEVE_BY_NAME and unknown codes.
  */
 private synchronized Object listOrRetrieveACLs(String name, short caller, long id, int domainId)
   throws DKException, Exception
 {
   String language = this._fedHandle.languageCode();
   boolean ok = false;
   ResultSet rsAll = null;

   logger.trace(
     "+ PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
     this);

   DKAccessControlListFed prevAcl = null;
   DKSequentialCollection names = null;
   Connection connect = null;
   CallableStatement call = null;
   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMLISTACL", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, false);

   call.setInt(10, domainId);

   boolean oldSP = false;

   // oldSP becomes true whenever a positive id is actually sent. For example, with lsVerQualifies
   // false, caller 5 and id 42, -1 is sent and oldSP stays false; case 5 then filters the rows for
   // 42 in Java.
   if (this.lsVerQualifies)
   {
     call.setInt(11, (int)id);

     if (id > 0L)
     {
       oldSP = true;
     }
   }
   else if (caller == 5)
   {
     call.setInt(11, -1);
   }
   else
   {
     call.setInt(11, (int)id);
     if (id > 0L)
     {
       oldSP = true;
     }
   }
   call.setString(12, this._fedHandle.languageCode());
   try
   {
     boolean rs = call.execute();
     parm.setReturnCodes();
     int sp_rc = parm.returnCode();

     if (sp_rc != 0)
     {
       String spState = parm.getState();
       throw new DKException(
         PUtilFed.makeFedSPError(2571, sp_rc), 2571, spState, sp_rc);
     }

     dkCollection col = null;
     DKAccessControlListFed privAcl = null;

     if (!rs) {
       return null;
     }
     rsAll = call.getResultSet();


     logger.trace(
       "  PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) caller: " + 
       caller + " " + this);


     switch (caller) {
     case 10:
       String aclName = null;
       // Takes the first row's trimmed name, or null.
       if (rsAll.next()) {
         aclName = rsAll.getString(2).trim();
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
         this);
       return aclName;
     case 9:
       int rc = -1;

       while (rsAll.next()) {
         // The name must equal the trimmed column 2 exactly. Returns -1 when nothing matches.
         if (rsAll.getString(2).trim().equals(name)) {
           rc = rsAll.getInt(1);
           break;
         }
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
         this);
       return new Integer(rc);
     case 8:
       Vector vKwNls = new Vector();

       while (rsAll.next()) {
         DKNLSKeywordDefICM nlsKeyword = new DKNLSKeywordDefICM(this._ds);

         nlsKeyword.setName(rsAll.getString(2).trim());
         nlsKeyword.setDescription(rsAll.getString(3));
         nlsKeyword.setCode(rsAll.getInt(1));
         vKwNls.addElement(nlsKeyword);
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
         this);
       return vKwNls;
     case 11:
       Hashtable store = new Hashtable();

       // Groups rows by trimmed ACL name (columns 1 to 3, with the ACL type in column 8 when
       // lsVer83OrHigher) and appends the domain in columns 5 to 7 from every row, without
       // deduplication.
       while (rsAll.next()) {
         String aclNm = rsAll.getString(2).trim();
         DKAccessControlListFed acl = (DKAccessControlListFed)store.get(aclNm);
         if (acl == null) {
           acl = new DKAccessControlListFed(this._ds);
           acl.setID(rsAll.getInt(1));
           acl.setName(aclNm);
           acl.setDescription(rsAll.getString(3));
           if (this.lsVer83OrHigher)
           {
             acl.setACLType(rsAll.getShort(8));
           }
           store.put(aclNm, acl);
         }

         String domName = rsAll.getString(6).trim();
         DKAdminDomainDefFed newDomain = new DKAdminDomainDefFed(this._ds);

         newDomain.setID(rsAll.getInt(5));
         newDomain.setName(domName);
         newDomain.setDescription(rsAll.getString(7));

         acl.getAdminDomains().addElement(newDomain);
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
         this);
       return store;
     case 7:
       prevAcl = null;
       Hashtable aclStore = new Hashtable();
       Vector aclData = new Vector();
       Hashtable ugStore = new Hashtable();
       int domCount = 0;

       // The first row supplies the ACL itself, which has id, name and description. Domains in
       // columns 10 to 12 are deduplicated by name. Entries use columns 4 to 8. With
       // lsVerQualifies they are deduplicated by user or group name, first row winning; otherwise
       // every row adds an entry.
       while (rsAll.next()) {
         if (prevAcl == null) {
           prevAcl = new DKAccessControlListFed(this._ds);
           prevAcl.setID(rsAll.getInt(1));
           prevAcl.setName(rsAll.getString(2).trim());
           prevAcl.setDescription(rsAll.getString(3));
           if ((oldSP) && (this.lsVer83OrHigher))
           {
             // The ACL type is read from column 14 only when a positive id was sent and
             // lsVer83OrHigher is true.
             prevAcl.setACLType(rsAll.getShort(14));
           }
         }

         String domainName = rsAll.getString(11).trim();
         if (aclStore.get(domainName) == null) {
           DKAdminDomainDefFed newDomain = new DKAdminDomainDefFed(this._ds);

           newDomain.setID(rsAll.getInt(10));
           newDomain.setName(domainName);
           newDomain.setDescription(rsAll.getString(12));

           aclStore.put(domainName, newDomain);
         }

         if (this.lsVerQualifies) {
           String ugName = rsAll.getString(8);
           String privSetName = rsAll.getString(5);
           if (ugStore.get(ugName) == null) {
             DKACLData newUserAcl = new DKACLData();
             newUserAcl.setUserGroupName(rsAll.getString(8));
             newUserAcl.setPatronType(rsAll.getShort(7));
             DKPrivilegeSetFed privSet = new DKPrivilegeSetFed(this._ds);
             privSet.setID(rsAll.getInt(4));
             privSet.setName(rsAll.getString(5));
             privSet.setDescription(rsAll.getString(6));
             newUserAcl.setPrivilegeSet(privSet);
             aclData.addElement(newUserAcl);
             domCount++;
             ugStore.put(ugName, privSetName);
           }
         }
         else {
           DKACLData newUserAcl = new DKACLData();
           newUserAcl.setUserGroupName(rsAll.getString(8));
           newUserAcl.setPatronType(rsAll.getShort(7));
           DKPrivilegeSetFed privSet = new DKPrivilegeSetFed(this._ds);
           privSet.setID(rsAll.getInt(4));
           privSet.setName(rsAll.getString(5));
           privSet.setDescription(rsAll.getString(6));
           newUserAcl.setPrivilegeSet(privSet);
           aclData.addElement(newUserAcl);
         }

       }

       ok = true;

       // With no rows, aclData is empty and prevAcl stays null. This loop then does nothing and
       // null is returned.
       for (int i = 0; i < aclData.size(); i++) {
         prevAcl.addACLData((DKACLData)aclData.elementAt(i));
       }

       DKSequentialCollection domains = new DKSequentialCollection();

       Enumeration enum1 = aclStore.elements();
       while (enum1.hasMoreElements()) {
         domains.addElement((DKAdminDomainDefFed)enum1.nextElement());
       }

       if (prevAcl != null) {
         prevAcl.setAdminDomains(domains);
       }
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
         this);
       return prevAcl;
     case 3:
       Vector v = new Vector();
       // Distinct ACL ids in row order. Each check scans the Vector linearly.
       while (rsAll.next()) {
         int _id = rsAll.getInt(1);
         if (isNew(_id, v)) {
           v.addElement(new Integer(_id));
         }

       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
         this);
       return v;
     case 2:
       v = new Vector();
       // Distinct trimmed names in row order.
       while (rsAll.next()) {
         String newName = rsAll.getString(2).trim();
         if (isNew(newName, v)) {
           v.addElement(newName);
         }

       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
         this);
       return v;
     case 4:
       if (col == null) {
         col = new DKSequentialCollection();
       }

       Hashtable ht = new Hashtable();
       // One entry per trimmed user or group name, taken from the first row carrying it. An empty
       // collection, not null, when the result set has no rows.
       while (rsAll.next()) {
         DKACLData newUserAcl = new DKACLData();
         String ugName = rsAll.getString(8).trim();
         newUserAcl.setUserGroupName(ugName);
         newUserAcl.setPatronType(rsAll.getShort(7));
         DKPrivilegeSetFed privSet = new DKPrivilegeSetFed(this._ds);
         privSet.setID(rsAll.getInt(4));
         privSet.setName(rsAll.getString(5).trim());
         privSet.setDescription(rsAll.getString(6));
         newUserAcl.setPrivilegeSet(privSet);
         if (ht.get(ugName) == null) {
           col.addElement(newUserAcl);
           ht.put(ugName, newUserAcl);
         }
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
         this);
       return col;
     case 5:
       while (rsAll.next()) {
         // Rows for other ids are skipped, which is what makes the -1 id parameter usable. Each
         // kept row adds a domain without deduplication.
         if (rsAll.getInt(1) != id) {
           continue;
         }
         if (prevAcl == null) {
           prevAcl = new DKAccessControlListFed(this._ds);
           prevAcl.setID(rsAll.getInt(1));
           prevAcl.setName(rsAll.getString(2));
           prevAcl.setDescription(rsAll.getString(3));

           // The ACL type comes from column 8 for domain 0 and from column 14 for domain -1, only
           // when oldSP and lsVer83OrHigher are both true.
           if (oldSP)
           {
             if ((domainId == 0) && (this.lsVer83OrHigher))
             {
               prevAcl.setACLType(rsAll.getShort(8));
             }
             else if ((domainId == -1) && (this.lsVer83OrHigher))
             {
               prevAcl.setACLType(rsAll.getShort(14));
             }
           }
         }

         DKAdminDomainDefFed newDomain = new DKAdminDomainDefFed(this._ds);

         if (this.lsVerQualifies)
         {
           // With the newer level, the domain name is kept untrimmed and no description is read.
           int adminDomainId = rsAll.getInt(5);
           String adminDomainName = rsAll.getString(6);

           newDomain.setID(adminDomainId);
           newDomain.setName(adminDomainName);
         }
         else
         {
           String adminDomainName = rsAll.getString(6).trim();

           newDomain.setID(rsAll.getInt(5));
           newDomain.setName(adminDomainName);
           newDomain.setDescription(rsAll.getString(7));
         }

         prevAcl.getAdminDomains().addElement(newDomain);
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
         this);
       return prevAcl;
     // These codes have no ACL handling. They return null with ok still false.
     case 1:
     case 6:
     default:
       return null;
     }
   }
   catch (Exception exp)
   {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   finally {
     PUtilFed.closeAll(this._ds, connect, rsAll, call, ok);
     logger.trace(
       "- PACLMgmtImpFed.listOrRetrieveACLs(String,short,long,int) " + 
       this);
   }
 }

 /**
  * Runs ICMLISTUSERACL with 0 at index 10, followed by the patron type, the language code and the
  * patron name. LIST_NAMES gives distinct trimmed ACL names. LIST_ACL_DOMAIN groups ACLs by name
  * with one domain per row, as listOrRetrieveACLs does. Other codes give null.
  */
 private synchronized Object listUserACLs(short patronType, String patronName, short caller)
   throws DKException, Exception
 {
   String language = this._fedHandle.languageCode();
   boolean ok = false;
   ResultSet rsAll = null;

   if (patronName == null) {
     patronName = "";
   }

   logger.trace(
     "+ PACLMgmtImpFed.listUserACL(short,String,short) : userName = " + 
     patronName + " " + this);

   Connection connect = null;
   CallableStatement call = null;
   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMLISTUSERACL", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, false);

   call.setInt(10, 0);
   call.setShort(11, patronType);
   call.setString(12, this._fedHandle.languageCode());
   call.setString(13, patronName);
   try
   {
     boolean rs = call.execute();
     parm.setReturnCodes();
     int sp_rc = parm.returnCode();

     if (sp_rc != 0)
     {
       String spState = parm.getState();
       throw new DKException(
         PUtilFed.makeFedSPError(2571, sp_rc), 2571, spState, sp_rc);
     }

     DKAccessControlListFed acl = null;

     if (!rs) {
       return null;
     }
     rsAll = call.getResultSet();

     logger.trace(
       "+ PACLMgmtImpFed.listUserACL(short,String,short) : caller = " + 
       caller + " " + this);

     switch (caller) {
     case 2:
       Vector v = new Vector();
       while (rsAll.next()) {
         String newName = rsAll.getString(2).trim();
         if (isNew(newName, v)) {
           v.addElement(newName);
         }

       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listUserACL(short,String,short) " + 
         this);
       return v;
     case 11:
       Hashtable store = new Hashtable();

       while (rsAll.next()) {
         String aclName = rsAll.getString(2).trim();
         DKAccessControlListFed acl2 = (DKAccessControlListFed)store.get(aclName);
         if (acl2 == null) {
           acl2 = new DKAccessControlListFed(this._ds);
           acl2.setID(rsAll.getInt(1));
           acl2.setName(aclName);
           acl2.setDescription(rsAll.getString(3));
           if (this.lsVer83OrHigher)
           {
             acl2.setACLType(rsAll.getShort(8));
           }
           store.put(aclName, acl2);
         }

         String domName = rsAll.getString(6).trim();
         DKAdminDomainDefFed newDomain = new DKAdminDomainDefFed(this._ds);

         newDomain.setID(rsAll.getInt(5));
         newDomain.setName(domName);
         newDomain.setDescription(rsAll.getString(7));

         acl2.getAdminDomains().addElement(newDomain);
       }

       ok = true;
       logger.trace(
         "- PACLMgmtImpFed.listUserACL(short,String,short) " + 
         this);
       return store;
     }

     return null;
   }
   catch (Exception exp)
   {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   finally {
     PUtilFed.closeAll(this._ds, connect, rsAll, call, ok);
     logger.trace(
       "- PACLMgmtImpFed.listUserACL(short,String,short) " + 
       this);
   }
 }

 /**
  * Sends an ACL's entries to ICMDEFINEUSERACL, together with the domain id, ACL type and the ACL's
  * own values. A failure maps to 2559 for action 4 and to 2558 otherwise. Action 6 returns null;
  * any other action returns the distinct column-2 values of the result rows, or null when there
  * are none.
  */
 private synchronized String[] defineUserACL(DKAccessControlListFed acl, short action, int domainId)
   throws DKException, Exception
 {
   long id = acl.getID();

   String name = acl.getName();

   String description = acl.getDescription();

   short aclType = acl.getACLType();

   String language = this._fedHandle.languageCode();

   Hashtable ht = acl.getACLData();
   short numberUserAcls = (short)ht.size();

   String[] foundEntries = (String[])null;
   Vector vfoundEntries = new Vector();

   CallableStatement call = null;
   ResultSet rsAll = null;
   boolean ok = false;
   Connection connect = null;

   logger.trace(
     "+ PACLmgmtImpFed.defineUserACL(DKAccessControlListFed,short,int) " + 
     this);

   PSpParmICM parm = null;
   try
   {
     connect = this._ds.getConnection();

     call = 
       ((PConnectionICM)connect).prepareCallByName("ICMDEFINEUSERACL", 
       PDBCallSpecICM.callSpec);

     parm = new PSpParmICM(call, this._fedHandle, true);

     call.registerOutParameter(14, 4);

     call.setShort(10, action);
     call.setInt(11, domainId);
     call.setShort(12, aclType);
     call.setString(13, this._fedHandle.languageCode());
     call.setInt(14, (int)id);
     call.setString(15, name);
     call.setString(16, description);
     call.setShort(17, numberUserAcls);

     // entries are passed to the procedure sorted by upper-cased user/group name
     Enumeration enum1 = ht.keys();
     List keys = new ArrayList(ht.size());
     Hashtable byUpper = new Hashtable(ht.size());
     while (enum1.hasMoreElements()) {
       String origKey = (String)enum1.nextElement();
       keys.add(origKey.toUpperCase());
       byUpper.put(origKey.toUpperCase(), origKey);
     }
     // Keys are sent in sorted upper-case order with their set ids. For example, keys "b2" and
     // "A1" go out as "A1" then "B2", and byUpper maps each back to its original key for the
     // lookup.
     Collections.sort(keys);
     for (int i = 0; i < numberUserAcls; i++) {
       String key = (String)keys.get(i);
       DKACLData data = (DKACLData)ht.get(byUpper.get(key));
       // Each entry adds two LOB values: the upper-cased name with tag 105 and the set id with tag
       // 156. The count at index 17 equals the number of entries.
       parm.store((short)105, key);
       DKPrivilegeSetFed ps = (DKPrivilegeSetFed)data.getPrivilegeSet();
       parm.store((short)156, (int)ps.getID());
     }

     parm.setLobParameters(18);
     call.execute();
     parm.setReturnCodes();

     int sp_rc = parm.returnCode();
     if (sp_rc != 0)
     {
       String spState = parm.getState();
       int returnValue = -1;
       if (action == 4) { returnValue = 2559;
       } else {
         returnValue = 2558;
       }

       throw new DKException(PUtilFed.makeFedSPError(returnValue, sp_rc), 
         returnValue, spState, sp_rc);
     }

     if (action == 6)
     {
       foundEntries = null;
       ok = true;
     }
     else {
       rsAll = call.getResultSet();

       if ((rsAll != null) && (rsAll.next())) {
         // The first row's value is added unchecked. Later rows are added only if they are not
         // already present, so the array keeps first-seen order.
         vfoundEntries.add(rsAll.getString(2));

         while (rsAll.next()) {
           String tempString = rsAll.getString(2);
           if (isNew(tempString, vfoundEntries)) {
             vfoundEntries.add(tempString);
           }
         }

         foundEntries = new String[vfoundEntries.size()];

         for (int i = 0; i < vfoundEntries.size(); i++) {
           foundEntries[i] = ((String)vfoundEntries.get(i));
         }
       }

       ok = true;
     }

   }
   catch (Exception exp)
   {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   finally {
     PUtilFed.closeAll(this._ds, connect, rsAll, call, ok);
     logger.trace(
       "- PACLmgmtImpFed.defineUserACL(DKAccessControlListFed,short,int) " + 
       this);
   }

   return foundEntries;
 }

 /**
  * A linear exact-match scan. The lists built with it therefore cost time proportional to the
  * square of their length.
  */
 private boolean isNew(String entry, Vector vector)
   throws Exception
 {
   int size = vector.size();
   for (int i = 0; i < size; i++) {
     if (entry.equals((String)vector.elementAt(i))) {
       return false;
     }
   }
   return true;
 }

 /**
  * Compares unboxed ints, so every element of the Vector must be an Integer.
  */
 private boolean isNew(int entry, Vector vector) throws Exception
 {
   int size = vector.size();
   for (int i = 0; i < size; i++) {
     if (entry == ((Integer)vector.elementAt(i)).intValue()) {
       return false;
     }
   }
   return true;
 }

 /**
  * Dispatches on class id: 10 to 13 use each list helper's RETRIEVE_NAME_BY_ID case, and 17 asks
  * the admin-domain extension. Any other class id returns null. Non-DKException failures are
  * logged and rewrapped.
  */
 public String retrieveName(short classId, long entryId)
   throws DKException, Exception
 {
   try {
     if (classId == 10)
     {
       return (String)listOrRetrievePrivileges("", (short)10, entryId, 0);
     }if (classId == 11)
     {
       return (String)listOrRetrievePrivilegeSets("", (short)10, entryId, 
         0);
     }if (classId == 12)
     {
       return (String)listOrRetrievePrivilegeGroups("", (short)10, entryId);
     }if (classId == 13)
     {
       return (String)listOrRetrieveACLs("", (short)10, entryId, 0);
     }if (classId == 17)
     {
       PAdminDomainsMgmtImpFed adminDomainsMgmt = (PAdminDomainsMgmtImpFed)this._ds.getExtension("PAdminDomainsMgmt");
       return adminDomainsMgmt.retrieveName((int)entryId);
     } } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   return null;
 }

 /**
  * Dispatches on class id to each helper's RETRIEVE_ID_BY_NAME case, which matches the trimmed
  * stored name exactly, or to the admin-domain extension for 17. Returns -1 for an unknown name or
  * class id.
  */
 public long retrieveID(short classId, String entryName)
   throws DKException, Exception
 {
   try
   {
     if (classId == 10)
     {
       return ((Integer)listOrRetrievePrivileges(entryName, (short)9, 
         -1L, 0)).intValue();
     }if (classId == 11)
     {
       return ((Integer)listOrRetrievePrivilegeSets(entryName, (short)9, -1L, 
         0)).intValue();
     }if (classId == 12)
     {
       return ((Integer)listOrRetrievePrivilegeGroups(entryName, (short)9, 
         -1L)).intValue();
     }if (classId == 13)
     {
       return ((Integer)listOrRetrieveACLs(entryName, (short)9, -1L, 
         0)).intValue();
     }if (classId == 17)
     {
       PAdminDomainsMgmtImpFed adminDomainsMgmt = (PAdminDomainsMgmtImpFed)this._ds.getExtension("PAdminDomainsMgmt");
       return adminDomainsMgmt.retrieveID(entryName);
     } } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   return -1L;
 }

 /**
  * Returns the NLS keyword list for class ids 10 to 13, which findId searches by name. Any other
  * class id, including 17, returns null.
  */
 public Vector retrieveID(short classId)
   throws DKException, Exception
 {
   logger.trace("+ PACLmgmtImpFed.retrieveID(short) " + this);
   try {
     if (classId == 10)
     {
       return (Vector)listOrRetrievePrivileges("", (short)8, -1L, 0);
     }if (classId == 11)
     {
       return (Vector)listOrRetrievePrivilegeSets("", (short)8, -1L, 
         0);
     }if (classId == 12)
     {
       return (Vector)listOrRetrievePrivilegeGroups("", (short)8, -1L);
     }if (classId == 13)
     {
       return (Vector)listOrRetrieveACLs("", (short)8, -1L, 0);
     }
   } catch (Exception exp) {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }

   logger.trace(
     "- PACLmgmtImpFed.retrieveID(short) " + this);

   return null;
 }

 /**
  * Returns the code of the first keyword whose name equals name exactly, or -1. For example, a
  * name that matches no keyword yields -1, which callers turn into a not-found error.
  */
 private int findId(Vector v, String name) {
   for (int i = 0; i < v.size(); i++) {
     DKNLSKeywordDefICM keyword = (DKNLSKeywordDefICM)v.elementAt(i);
     if (name.equals(keyword.getName())) {
       return keyword.getCode();
     }
   }
   return -1;
 }

 /**
  * Maps each privilege set id in column 2 to the privilege ids from column 3, stored as strings.
  * For example, rows (…,5,40), (…,5,41) and (…,6,40) give {5: ["40","41"], 6: ["40"]}. Returns an
  * empty table when the procedure yields no result set.
  */
 public synchronized Hashtable listCompiledACL(String userName)
   throws DKException, Exception
 {
   Hashtable returnTable = new Hashtable();

   String language = this._fedHandle.languageCode();
   boolean ok = false;
   ResultSet rsAll = null;

   logger.trace(
     "+ PACLMgmtImpFed.listCompiledACL(String) : userName = " + 
     userName + " " + this);

   Connection connect = null;
   CallableStatement call = null;
   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMLISTCOMPILEDACL", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, true);
   call.setString(10, userName);
   // Index 11 gets 1, and a single -1 is packed with tag 136. listSuperUsersInACL uses the same
   // layout, but with a null user name and the ACL id in place of -1.
   call.setShort(11, (short)1);
   parm.store((short)136, -1);
   parm.setLobParameters(12);
   try
   {
     boolean rs = call.execute();
     parm.setReturnCodes();
     int sp_rc = parm.returnCode();

     if (sp_rc != 0)
     {
       String spState = parm.getState();
       throw new DKException(
         PUtilFed.makeFedSPError(2654, sp_rc), 2654, spState, sp_rc);
     }

     DKAccessControlListFed acl = null;

     if (rs) {
       rsAll = call.getResultSet();
       while (rsAll.next())
       {
         int privSetID = rsAll.getInt(2);
         int privID = rsAll.getInt(3);

         Vector values = (Vector)returnTable.get(new Integer(privSetID));
         if (values == null) {
           values = new Vector();
           returnTable.put(new Integer(privSetID), values);
         }
         values.addElement(String.valueOf(privID));
       }
     }
     ok = true;
   }
   catch (Exception exp)
   {
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   finally {
     PUtilFed.closeAll(this._ds, connect, rsAll, call, ok);
   }
   logger.trace(
     "- PACLMgmtImpFed.listCompiledACL(String) " + this);

   return returnTable;
 }

 public Vector listSuperUsersInACL(String aclName)
   throws DKException, Exception
 {
   String language = this._fedHandle.languageCode();
   boolean ok = false;
   ResultSet rsAll = null;

   // An unknown ACL name throws a DKException with no message, before any connection is taken.
   int aclId = (int)retrieveID((short)13, aclName);
   if (aclId == -1) throw new DKException();
   logger.trace(
     "+ PACLmgmtImpFed.listSuperUsersInACL(String) : aclName = " + 
     aclName + " " + this);

   Connection connect = null;
   CallableStatement call = null;
   connect = this._ds.getConnection();

   call = 
     ((PConnectionICM)connect).prepareCallByName("ICMLISTCOMPILEDACL", 
     PDBCallSpecICM.callSpec);

   PSpParmICM parm = new PSpParmICM(call, this._fedHandle, true);
   call.setString(10, null);
   call.setShort(11, (short)1);
   parm.store((short)136, aclId);
   parm.setLobParameters(12);

   Vector superUsers = new Vector();
   try
   {
     boolean rs = call.execute();
     parm.setReturnCodes();
     int sp_rc = parm.returnCode();

     if (sp_rc != 0)
     {
       String spState = parm.getState();
       throw new DKException(
         PUtilFed.makeFedSPError(2654, sp_rc), 2654, spState, sp_rc);
     }

     DKAccessControlListFed acl = null;

     if (rs) {
       rsAll = call.getResultSet();
       // Column 2 of each row is collected as is, with duplicates kept. Without a result set the
       // Vector stays empty and ok stays false.
       while (rsAll.next())
       {
         String userName = rsAll.getString(2);
         superUsers.addElement(userName);
       }
       ok = true;
     }
   }
   catch (Exception exp)
   {
     ok = false;
     if ((exp instanceof DKException)) {
       throw exp;
     }
     logger.error(PDKLogUtil.format_msg_exception(exp));
     throw new DKException(exp.getMessage());
   }
   finally {
     PUtilFed.closeAll(this._ds, connect, rsAll, call, ok);
   }
   logger.trace(
     "- PACLmgmtImpFed.listSuperUsersInACL(String) " + this);

   return superUsers;
 }

 public void updateUserACLHash(DKAccessControlListFed acl)
   throws DKException, Exception
 {
   // Uses action 6 with domain 0. defineUserACL returns null for this action, so there is nothing
   // to pass back.
   defineUserACL(acl, (short)6, 0);
 }

 public String[] searchUserACLHash(DKAccessControlListFed acl, int domainId)
   throws DKException, Exception
 {
   // Action 4 returns the distinct column-2 values found for the ACL's entries in domainId, or
   // null.
   return defineUserACL(acl, (short)4, domainId);
 }

 /**
  * The flag stays set for the life of the instance and affects only updatePrivilegeSet.
  */
 public void callByCS() {
   this.fCallByCS = true;
 }

 public void callByClient() {
   this.fCallByClient = true;
 }

 public void remoteCommit()
   throws DKException, Exception
 {
   // Does nothing unless updatePrivilegeSet parked a connection. Otherwise it returns the
   // connection with true and clears _con.
   if (this._con != null) {
     this._ds.returnConnection(true);

     this._con = null;
   }
 }

 public void remoteRollback()
   throws DKException, Exception
 {
   // Returns a parked connection with false and clears _con. Does nothing when none is parked.
   if (this._con != null) {
     this._ds.returnConnection(false);

     this._con = null;
   }
 }

 /**
  * True only when the handle reports database type 1. It is read on each call rather than cached.
  */
 private boolean isOracleDB()
   throws DKException, Exception
 {
   int dbType = this._fedHandle.getDBType();
   boolean oracle = false;

   if (dbType == 1)
   {
     oracle = true;
   }

   return oracle;
 }

 /**
  * Set once in the constructor. Every connection, extension lookup and new DK object comes from
  * it.
  */
 private DKDatastoreFed _ds = null;


 private String _extName = "PACLMgmtFed";

 /**
  * Supplies the language code sent with every procedure call and the database type read by
  * isOracleDB.
  */
 private PConnectHandleICM _fedHandle = null;

 private static dkLog logger = DKLogAccessor.getInstance(PACLMgmtImpFed.class.getName());

 /**
  * Holds the connection parked by updatePrivilegeSet in remote mode, until remoteCommit or
  * remoteRollback returns and clears it.
  */
 private Connection _con = null;
 /**
  * Caller codes that tell each list helper how to shape its rows. The helpers use the matching
  * numeric literals, not every helper handles every code, and an unhandled code yields null.
  */
 private static final short LIST_ALL = 1;
 private static final short LIST_NAMES = 2;
 private static final short LIST_IDS = 3;
 private static final short LIST_ACLDATA_BY_ID = 4;
 private static final short RETRIEVE_EMPTY_ACL_BY_ID = 5;
 private static final short RETRIEVE_BY_NAME = 6;
 private static final short RETRIEVE_BY_ID = 7;
 private static final short RETRIEVE_NLS = 8;
 private static final short RETRIEVE_ID_BY_NAME = 9;
 private static final short RETRIEVE_NAME_BY_ID = 10;
 private static final short LIST_ACL_DOMAIN = 11;

 /**
  * Action codes sent to the define procedures. Type 1 ACLs use the _USERACL variants, and
  * defineUserACL uses the search and hash codes.
  */
 private static final short ACTION_ADD = 1;
 private static final short ACTION_UPDATE = 2;
 private static final short ACTION_DELETE = 3;

 private static final short ACTION_ADD_USERACL = 11;
 private static final short ACTION_UPDATE_USERACL = 12;
 private static final short ACTION_DELETE_USERACL = 13;
 private static final short ACTION_SEARCH_USERACL = 4;
 private static final short ACTION_UPDATE_HASH_USERACL = 6;

 /**
  * Class ids accepted by retrieveID and retrieveName to pick which kind of object a name or id
  * refers to.
  */
 private static final short ICM_NLS_PRIV_CLASS = 10;
 private static final short ICM_NLS_PRIVSET_CLASS = 11;
 private static final short ICM_NLS_PRIVGRP_CLASS = 12;
 private static final short ICM_NLS_ACL_CLASS = 13;
 private static final short ICM_NLS_ADMINDOMAIN_CLASS = 17;
 private static final int DK_FED_RC_OK = 0;
 private static final String DK_ICM_CONNECT_HANDLE = "DSICM";

 /**
  * Set by callByCS and callByClient, and read only by updatePrivilegeSet.
  */
 private boolean fCallByCS = false;
 private boolean fCallByClient = false;

 /**
  * Both flags are computed once in the constructor from the datastore's reported level.
  */
 private boolean lsVerQualifies = false;
 private boolean lsVer83OrHigher = false;
 /**
  * Holds the result of the latest isOracleDB call made by an add or update method.
  */
 private boolean oracleDB = false;

 private PLSUtilICM LSUtil = null;

 private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
