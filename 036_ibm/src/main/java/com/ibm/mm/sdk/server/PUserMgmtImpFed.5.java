package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

public class PUserMgmtImpFed
   implements PUserMgmtFed, DKConstantFed, DKMessageIdFed
{
   private DKDatastoreFed _ds = null;          // datastore handle.
   private PConnectHandleICM _fedHandle;
   private boolean DEBUG1 = false;
   private boolean DEBUG2 = false;
   // User
   private CallableStatement userStmt = null;
   private ResultSet userResult = null;
   private String currentLSVersion = null;
   private boolean lsVer8209OrHigher = false;
   private boolean lsVer8301OrHigher = false;
   // Group
   private static boolean _umore = true;
   private static boolean _ugmore = true;
   private Connection userCon = null;
   private CallableStatement usrGrpStmt = null;
   private ResultSet usrGrpRS = null;
   private ResultSet usrGrpSaveRS = null;
   private Connection usrGrpCon = null;
   // Group cache
   private Hashtable _groupTable = new Hashtable();
   private boolean _domainRetrieved = false;

   private Vector domainNLSVec = null;

   
   /**
    * Returns a group with its member list, serving from _groupTable when the name is cached. A hit
    * never queries the database, so membership changes made elsewhere are not seen until
    * retrieveUserGroupFromDB refreshes the entry.
    */
   public DKUserGroupDataFed retrieveUserGroupDef(String aGroupName)
           throws DKNotExistException, DKException, Exception {
        // The name is upper-cased and trimmed before use, so the cache lookup and the database
        // query both see the same key regardless of the caller's case or padding.
        aGroupName = aGroupName.toUpperCase().trim();
        DKUserGroupDataFed grpDayfed  = null;
      
        if ( _groupTable != null && _groupTable.containsKey(aGroupName)) {
           // Get the object in the hash table
           grpDayfed = (DKUserGroupDataFed)_groupTable.get(aGroupName);
           // Copy value from the object retrieve from table to the new instance
           copyUserGroupObject(grpDayfed);
           if (DEBUG2) System.out.println(" retrieve User group def 2 " + aGroupName  );
        } else {
           if (DEBUG2) System.out.println(" retrieve User group def 3 " + aGroupName  );
          // Get the groupn object from Database
           grpDayfed  = (DKUserGroupDataFed)
                        listOrRetrieveUserGroups(null, aGroupName, -1, (short) 2);
           // Get user list 
           com.ibm.mm.sdk.common.dkCollection   userColl
                    = listUsersInGroup(aGroupName);
           // change to vector for simple reference
           dkIterator iter = userColl.createIterator();
           Vector usersVec = new Vector();
           while (iter.more()) {
              usersVec.addElement((DKUserDataFed) iter.next());
           }
           // The member list is attached before the group is cached, so cached entries always
           // carry their users and later hits need no membership query.
           grpDayfed.setUsers(usersVec);
           grpDayfed.setRetrieved(true);    // Just make sure is true
           copyUserGroupObject(grpDayfed);
           saveToGroupTable(aGroupName, grpDayfed);
        }

        if ( grpDayfed == null)
           return null;
        else
           return grpDayfed;
   }   // retrieveUserGroupDef

   
   /**
    * This retrieve user group definition directly from Database.
    *
    * @param aGroupName the name of UserGroup definition to retrieve
    * @return com.ibm.mm.sdk.common.DKUserGroupDataFed contains information of the specific UserGroup definition.
    * @exception Exception
    */
   public DKUserGroupDataFed retrieveUserGroupFromDB( String aGroupName)
           throws DKNotExistException, DKException, Exception {
        aGroupName = aGroupName.toUpperCase().trim();
        DKUserGroupDataFed grpDayfed  = null;
      
        if (DEBUG2) System.out.println(" retrieve User group def 3 " + aGroupName  );
        // Get the groupn object from Database
        grpDayfed  = (DKUserGroupDataFed)
                     listOrRetrieveUserGroups(null, aGroupName, -1, (short) 2);
        // Get user list 
        dkCollection   userColl = listUsersInGroup(aGroupName);
        // change to vector for simple reference
        dkIterator iter = userColl.createIterator();
        Vector usersVec = new Vector();
        while (iter.more()) {
           usersVec.addElement((DKUserDataFed) iter.next());
        }
        grpDayfed.setUsers(usersVec);
        grpDayfed.setRetrieved(true);    // Just make sure is true
        copyUserGroupObject(grpDayfed);
        saveToGroupTable(aGroupName, grpDayfed);

        if ( grpDayfed == null)
           return null;
        else
           return grpDayfed;
   }   // retrieveUserGroupFromDB


   /**
    * Lists group names in pages of maxRows on a connection held in usrGrpCon across calls.
    * newQuery starts a fresh listing, false resumes from the result set saved by the previous
    * page. A maxRows of -1 closes the open user and group statements and result sets, hands back
    * any held connections and returns null.
    */
   private com.ibm.mm.sdk.common.dkCollection listAllUserGroupIds(
      int maxRows, boolean newQuery) throws DKException, Exception    {

      int lReturnCodeVal = 0;
      int rc = 0;
      String expln = "";
      String diagnstc = "";
      String nameArg = null;
      String domainArg = null;
      int loptions = -1;

      String leMsg;
      String gName;                   // temp var for name of user or group
      boolean isClose = true;

      try {
         PSpParmICM parm = null;
         CallableStatement stmt = null;
         // The -1 path returns a connection once for each non-null connection field, but leaves
         // the fields set.
         if (maxRows == -1) {
            if (userResult !=null)
               userResult.close();
            if (userStmt !=null)
               userStmt.close();
            if (usrGrpRS !=null)
               usrGrpRS.close();
            if (usrGrpStmt !=null)
               usrGrpStmt.close();
            if (usrGrpCon !=null)
               _ds.returnConnection(false);
            if (userCon !=null)
               _ds.returnConnection(false);
            return null;
         }

         boolean status = false;
         if (newQuery)   {
            // An existing held connection is reused for a new listing rather than fetching a
            // second one.
            if (usrGrpCon == null) 
               usrGrpCon = _ds.getConnection();
            usrGrpStmt =
               ((PConnectionICM)usrGrpCon).prepareCallByName("ICMLISTGROUP",
                                                            PDBCallSpecICM.callSpec);
            parm = new PSpParmICM(usrGrpStmt, _fedHandle, false);
            // Name and domain are passed as null and the options as -1, so every group is asked
            // for.
            usrGrpStmt.setString(10, nameArg);
            usrGrpStmt.setString(11, domainArg);
            usrGrpStmt.setInt(12, loptions);
            status = usrGrpStmt.execute();

            parm.setReturnCodes();
            lReturnCodeVal = parm.returnCode();
            if (lReturnCodeVal != 0) {
               diagnstc = parm.getState();
               leMsg = PUtilFed.makeFedSPError(2604, lReturnCodeVal);
               throw new DKException(leMsg, 2604, diagnstc,
                                     lReturnCodeVal);
            }

            int longVarcharCount = 0;
            int retLgthLongVarcharVal = 0;

            if (status == true) {
               usrGrpRS = usrGrpStmt.getResultSet();
            }
         }else {
            // Resuming depends on usrGrpSaveRS still being open from the last page that stopped at
            // maxRows.
            usrGrpRS = usrGrpSaveRS;
         }
         int count = 0;
         dkCollection lColl = new DKSequentialCollection();
         // stays true unless maxRows rows were read before the result set ran out
         while( usrGrpRS.next()) {
            count++;
            gName = usrGrpRS.getString(1).trim();
            // Add group data to collection
            lColl.addElement(gName);
            // The check follows the add, so a full page holds exactly maxRows names. A maxRows of
            // 0, or a negative other than -1, never matches and drains the whole result set.
            if (count == maxRows){
               isClose = false;
               break;
            }
         }
         if (isClose) {
            setMoreUGData(false);
            usrGrpRS.close();
            usrGrpStmt.close();
            boolean ret = ((PDSImpExtFed)_ds.getExtension("PDSImpFed")).isMoreItem();
            // _umore and _ugmore are static, so this test also reflects listings run by other
            // instances. Connections are handed back only when neither list nor the datastore
            // extension has more to give.
            if ((_umore==false) && (_ugmore==false) && (ret==false)) {
               if (usrGrpCon !=null)
                  _ds.returnConnection(true);
               if (userCon !=null)
                  _ds.returnConnection(true);
            }
         }else {
           // Set member variable in this class 
           usrGrpSaveRS = usrGrpRS;
           setMoreUGData(true);
         }
         return lColl;

      } catch (Exception e) {
         // On any failure the held connections are returned with false. A DKException is rethrown
         // unchanged; anything else is logged and rewrapped with its message only.
         if (usrGrpCon !=null)
            _ds.returnConnection(false);
         if (userCon !=null)
            _ds.returnConnection(false);                  
         if (e instanceof DKException) {
            throw e;
         } else {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
         }
      }
   }


   /**
    * Calls ICMLISTGROUP and shapes the rows by command. Commands 2 and 4 return one
    * DKUserGroupDataFed or throw DKNotExistException 2612 when no row comes back. Command 1
    * returns a collection of groups with domain names. Command 5 returns a Vector of String[3]
    * holding name, domain name and description. Command 3 returns names only. Any other command,
    * or a call with no result set, returns null.
    */
   private Object listOrRetrieveUserGroups(
      String domainName, String groupName, int options,
      short command) throws DKException, Exception  {
      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;        // Error message to throw
      String lDiagMsg = null;     // Diagnostic message
      dkCollection lColl = null;
      String gName;               // tmp var for name of user or group

      String lDomain = domainName;
      String lGroupName = groupName;
      int loptions = options;
      // isClose is set only just before a successful return, so closeAll sees false whenever an
      // exception leaves the method.
      boolean isClose = false;    // passed to closeAll, true once the call succeeded

      PSpParmICM parm = null;
      java.sql.CallableStatement stmt = null;

      ResultSet rs = null;
      logger.trace("IN PUserMgmtImpFed.listOrRetrieveUseerGroups");
      java.sql.Connection con = _ds.getConnection();
      stmt =
         ((PConnectionICM)con).prepareCallByName("ICMLISTGROUP",
                                                 PDBCallSpecICM.callSpec);
      parm = new PSpParmICM(stmt, _fedHandle, false);
      stmt.setString(10, lGroupName);
      stmt.setString(11, lDomain);
      stmt.setInt(12, loptions);

      // obtain domain NLS keywords
      if (domainNLSVec == null || _domainRetrieved == false) {
         domainNLSVec = listDomainNLSKeywords();
      }

      try    {
         lStatus = stmt.execute();
         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            leMsg = PUtilFed.makeFedSPError(2604, lReturnCodeVal);
            throw new DKException(leMsg, 2604, lDiagMsg,
                                  lReturnCodeVal);
         }

         int lRowCount = 0;
         DKUserDataFed lUser = null;
         DKUserGroupDataFed group = null;
         int domainId = 0 ;        // temp to hold domainId

         if (lStatus == true) {
            rs = stmt.getResultSet();
            switch (command)  {
            case 2 :
               if (rs.next()) {
                  group = new DKUserGroupDataFed(_ds);
                  group.setName(rs.getString(1).trim());
                  domainId = rs.getInt(2);
                  group.setDomainId(domainId);
                  group.setDescription(rs.getString(3));
               }
               if (group == null) {
                  leMsg = PUtilFed.makeErrorMsg(2612, groupName);
                  throw new DKNotExistException(leMsg, 2612);
               }
               String domainName1 = "";
               domainName1 = getDomainName((int)domainId, domainNLSVec);
               group.setDomainName(domainName1);
               isClose = true;
               return group;
            case 4 :
               if (rs.next()) {
                  group = new DKUserGroupDataFed(_ds);
                  group.setName(rs.getString(1).trim());
                  domainId = rs.getInt(2);
                  group.setDescription(rs.getString(3));
                  group.setDomainId(domainId);
               }
               if (group == null) {
                  leMsg = PUtilFed.makeErrorMsg(2612, groupName);
                  throw new DKNotExistException(leMsg, 2612);
               }
               group.setDomainName(getDomainName((int)domainId, domainNLSVec));
               isClose = true;
               return group;
            case 1 :
               lColl = new DKSequentialCollection();
               while (rs.next()) {
                  group = new DKUserGroupDataFed(_ds);
                  group.setName(rs.getString(1).trim());
                  group.setDescription(rs.getString(3));
                  domainId = rs.getInt(2);
                  group.setDomainId(domainId);
                  lColl.addElement(group);
               }
               String gDomainName="";
               dkIterator i = lColl.createIterator();
               // Domain names are resolved in a second pass, after every row has been read from
               // the result set.
               while (i.more()) {
                  group = (DKUserGroupDataFed)i.next();
                  gDomainName = getDomainName((int)group.getDomainId(), domainNLSVec);
                  group.setDomainName(gDomainName);
               }
               isClose = true;
               return lColl;

            case 5 :
                  Vector gdataVec = new Vector();
                  while (rs.next()) {
                     String[] aGroupInfo = new String[3];
                     aGroupInfo[0] = rs.getString(1).trim();

                     domainId = rs.getInt(2);
                     // The domain id is kept as a decimal string in slot 1 and later parsed back
                     // and replaced by the domain name. For example, id 3 is stored as "3" and
                     // then swapped for the name getDomainName gives for 3.
                     aGroupInfo[1] = new java.lang.Integer((int)domainId).toString();
                     
                     aGroupInfo[2]  = rs.getString(3);
                     gdataVec.addElement(aGroupInfo);
                  }
                  // replace each domain id by its domain name
                  String aDomain = "";
                  String[] aGroupNew = null;
                  int loopCount = gdataVec.size();
                  for (int loop=0; loop<loopCount; loop++) {
                     aGroupNew  = (String[])gdataVec.elementAt(loop);
                     aDomain = aGroupNew[1];
                     aDomain = getDomainName((Integer.valueOf(aDomain)).intValue(), domainNLSVec);
                     aGroupNew[1] = aDomain;
                  }
                  isClose = true;
                  return gdataVec;

            case 3 :
               // List of group names
               lColl = new DKSequentialCollection();
               while (rs.next()) {
                  gName = rs.getString(1).trim();
                  lColl.addElement(gName);
               }
               isClose = true;
               return lColl;            
            }
         }
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, rs, stmt, isClose);
      }
      return null;
   }

   
   /**
    * Sends ICMDEFINEGROUP for the given group. The command value selects the error code on
    * failure: 1 gives 2600, 2 gives 2598 and 3 gives 2597. Members are sent only for commands 1
    * and 3; for command 2 the user count sent is 0.
    */
   private void defineUserGroup(DKUserGroupDataFed group, short command)
           throws DKException, Exception {


      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;         // Error message to throw
      String lDiagMsg = null;      // Diagnostic message
      dkCollection lColl = null;

      DKUserDataFed tmpUser = null;
      String gName;                  // temp var for name of user or group
      String gDescription;           // temp to hold group description
      String  gDomainId = null ;
      int userCount = 0;             // number of users for a group
      int returnCode = -1;

      
      boolean cononCreated = false;         // if have to create new connection
      logger.trace("In PUserMgmtImpFed + defineUserGroup()");
      java.sql.Connection con = null;
      con =  _ds.getConnection();
      java.sql.CallableStatement stmt = null;
      try {
         stmt = ((PConnectionICM)con).prepareCallByName("ICMDEFINEGROUP",
                                                         PDBCallSpecICM.callSpec);
         PSpParmICM parm = new PSpParmICM(stmt, _fedHandle, true);

         String desc = group.getDescription();
         String name = group.getName();

         String dName =  group.getDomainName();
         int domainId = 0;
         domainId = (int)group.getDomainId();
         // A domain name is resolved to an id only when no positive id is already set on the
         // group. An unknown name raises DKNotExistException 2655.
         if (dName != null && domainId <= 0) {
            // Retrieve domain Id
            domainId = retrieveID((short) 17, dName);
            if (domainId == -1) {
               leMsg = PUtilFed.makeErrorMsg(2655, dName);
               throw new DKNotExistException(leMsg, 2655);
            }
         }

         if ((command == 1) || (command == 3 )) {
            Vector lUserList = group.getUsers();
            if (lUserList != null) {
               userCount = lUserList.size();
               String userName = null;
               for (int loop=0; loop < userCount; loop++) {
                  tmpUser = (DKUserDataFed)lUserList.elementAt(loop);
                  userName = tmpUser.getName();
                  // Every member must have a non-empty name. The first null or empty name aborts
                  // the whole call with 2671 before anything is executed.
                  if (userName == null || userName.length() == 0)
                  {
                     //DKM_USER_NAME_CANNOT_BE_NULL = 2671
                     leMsg = DKMessageFed.getMessage(2671);
                     //DKM_USER_NAME_CANNOT_BE_NULL = 2671
                     throw new DKException(leMsg, 2671);                  }
                  // Each member name is queued on parm, and setLobParameters(15) below sends the
                  // queued list. This is why the count at 14 must match the number stored.
                  parm.store((short)105, tmpUser.getName());
               }
            }
         }
         stmt.setShort(10, command);
         stmt.setString(11, name);
         stmt.setString(12, desc);
         stmt.setInt(13, domainId);
         stmt.setInt(14, userCount);

         parm.setLobParameters(15);
         stmt.execute();

         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         stmt.close();
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            if (command == 1) {
               leMsg =
                  PUtilFed.makeFedSPError(2600, lReturnCodeVal);
               throw new DKException(leMsg, 2600, lDiagMsg,
                                     lReturnCodeVal);
            }
            if (command == 2){
               leMsg =
                  PUtilFed.makeFedSPError(2598, lReturnCodeVal);
               throw new DKException(leMsg, 2598, lDiagMsg,
                                     lReturnCodeVal);
            }
            if (command == 3 ){
               leMsg =
                  PUtilFed.makeFedSPError(2597, lReturnCodeVal);
               throw new DKException(leMsg, 2597, lDiagMsg,
                                     lReturnCodeVal);
            }
         } else {
            lStatus = true;
         }
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, null, stmt, lStatus);
      }
      logger.trace("- defineUserGroup()");
   }


   /**
    * This method retrieves a list of users for a given UserGroup.
    *
    * @param groupName User group name
    * @return The list of users for a given UserGroup. The method return a collection of 
    * <b>DKUserDataFed</b> objects.
    * @exception DKException
    */			
   public dkCollection listUsersInGroup( 	
      String groupName)
      throws DKException, Exception  {
      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;        // Error message to throw
      String lDiagMsg = null;     // Diagnostic message
      dkCollection lColl = null;
      DKUserDataFed lUserData = null;

      String lGroupName = groupName;

      java.sql.CallableStatement stmt = null;
      PSpParmICM parm = null;
      java.sql.ResultSet rs = null;

      if (DEBUG1) System.out.println("ListUsersInGroup -PUserMgmtImpFed before call store procedure" + lGroupName);
      java.sql.Connection con = _ds.getConnection();
      stmt = ((PConnectionICM)con).prepareCallByName("ICMLISTUSERSINGRP",
         PDBCallSpecICM.callSpec);
      parm = new PSpParmICM(stmt, _fedHandle, false);

      stmt.setString(10, lGroupName);
      lColl = new DKSequentialCollection();
      try    {
         boolean lExecute = stmt.execute();
         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            leMsg =
               PUtilFed.makeFedSPError(2603, lReturnCodeVal);
            throw new DKException(leMsg, 2603, lDiagMsg,
                                  lReturnCodeVal);
         }

         int lRetLgthLongVarcharVal = 0;
         Vector lRetLongVarcharVec = new Vector();


         if (lExecute == true) {
            rs = stmt.getResultSet();
            while (rs.next())  {
               lUserData = new DKUserDataFed(_ds);
               lUserData.setName(rs.getString(1).trim());
               // The description is trimmed without a null check, so a null description column
               // makes this throw.
               lUserData.setDescription(rs.getString(3).trim());
               lUserData.setDomainId(rs.getInt(2));

               // column 4 (user DN) is read only for these server levels
               if (currentLSVersion.substring(0, 3).equalsIgnoreCase("8.2") ) {
                  if (lsVer8209OrHigher ) {
                     lUserData.setUserDN(rs.getString(4));
                  }
               }

               if (currentLSVersion.substring(0, 3).equalsIgnoreCase("8.3") ) {
                  if (lsVer8301OrHigher ) {
                     lUserData.setUserDN(rs.getString(4));
                  }
               }

               lColl.addElement(lUserData);
            }
         }
         lStatus = true;
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, rs, stmt, lStatus);
      }
      if (DEBUG1) System.out.println("- listUsersInGroup()");
      return lColl;
   }

   
   /**
    * This method will list the UserGroup names to which a specific User belongs.
    *
    * @param name name of User to list groups for
    * @return The list of String objects, representing the names of all the groups the user is in
    * or a list of DKUserGroupDataFed objects, representing the actual user groups for the user.
    * @exception DKException
    */
   public dkCollection listGroupsForUser(String name, boolean getOnlyName)
           throws DKException, Exception {

      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;        // Error message to throw
      String lDiagMsg = null;     // Diagnostic message
      dkCollection lColl = null;

      String lUserName = name;
      java.sql.CallableStatement stmt = null;
      java.sql.ResultSet rs = null;

      if (DEBUG1) System.out.println( "In PUserMgmtImpFed + listGrpForUser");
      logger.trace("In PUserMgmtImpFed + listGroupsForUser()");
      java.sql.Connection con = _ds.getConnection();
      stmt = ((PConnectionICM)con).prepareCallByName("ICMLISTGRPFORUSER",
                                                     PDBCallSpecICM.callSpec);
      PSpParmICM parm = new PSpParmICM(stmt, _fedHandle, false);
      stmt.setString(10, lUserName);

      try {
         boolean lExecute = stmt.execute();
         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            leMsg =
               PUtilFed.makeFedSPError(2604, lReturnCodeVal);
            throw new DKException(leMsg, 2604, lDiagMsg,
                                  lReturnCodeVal);
         }
	     
         lColl = new DKSequentialCollection();
         
         DKUserGroupDataFed lUserGroupData = null;
         if (lExecute == true) {
            rs = stmt.getResultSet();
            while (rs.next())     {
               if (getOnlyName == true)
                  lColl.addElement(rs.getString(1).trim());
               else {
                  lUserGroupData = new DKUserGroupDataFed();
                  lUserGroupData.setName(rs.getString(1).trim());
                  lUserGroupData.setDescription(rs.getString(3).trim());
                  lUserGroupData.setDomainId(rs.getInt(2));
                  lColl.addElement(lUserGroupData);
               }
            }
            // lStatus becomes true only when the call produced a result set, and closeAll reads it
            // after the return value has been chosen.
            lStatus = true;
         }
         if (DEBUG1) System.out.println("- listGroupsForUser()");
         return lColl;
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, rs, stmt, lStatus);
         logger.trace("- listGroupsForUser()");
      }
   }

   
   /**
    * This method will list the UserGroup names to which a specific User belongs.
    *
    * @param name name of User to list groups for
    * @return The list of String objects, representing the UserGroup names. The method
    * returns an array.
    * @exception DKException
    */
   public java.lang.String[] listGroupNamesForUser(String name)
           throws DKException, Exception    {
      boolean lStatus = false;
      int lReturnCodeVal = 0;
      String leMsg = null;        // Error message to throw
      String lDiagMsg = null;     // Diagnostic message

      String lUserName = name;

      java.sql.CallableStatement stmt = null;
      java.sql.ResultSet rs = null;

      String lnames[] = null;
      int lLongVarcharSize = 0;


      if (DEBUG1) System.out.println( "In PUserMgmtImpFed + listGrpForUser");
      java.sql.Connection con = _ds.getConnection();
      stmt = ((PConnectionICM)con).prepareCallByName("ICMLISTGRPFORUSER",
         PDBCallSpecICM.callSpec);
      PSpParmICM parm = new PSpParmICM(stmt, _fedHandle, false);
      stmt.setString(10, lUserName);

      try {
         boolean lExecute = stmt.execute();
         parm.setReturnCodes();
         lReturnCodeVal = parm.returnCode();
         if (lReturnCodeVal != 0) {
            lDiagMsg = parm.getState();
            leMsg =
               PUtilFed.makeFedSPError(2604, lReturnCodeVal);
            throw new DKException(leMsg, 2604, lDiagMsg,
                                  lReturnCodeVal);
         }
         Vector temp1 = new Vector();

         if (lExecute == true) {
            rs = stmt.getResultSet();
            // Names are collected untrimmed first and trimmed while copying into the array.
            while (rs.next())
               temp1.addElement(rs.getString(1));
         }
         lStatus = true;
         lLongVarcharSize = temp1.size();


         lnames = new String[lLongVarcharSize];
         for (int loop = 0; loop < lLongVarcharSize; loop++)   {
            lnames[loop] = ((String)temp1.elementAt(loop)).trim();
         }
      } catch (Exception e) {
         if (e instanceof DKException)
            throw e;
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());
      } finally {
         PUtilFed.closeAll(_ds, con, rs, stmt, lStatus);
      }
      if (DEBUG1) {
        System.out.println("- listGroupNamesForUser()");
      }
      return lnames;
   } 
}
