package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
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

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * PUserMgmtImpFed implements PUserMgmtFed. It handles access to user and
 * group information.
 */
public class PUserMgmtImpFed
   implements PUserMgmtFed, DKConstantFed, DKMessageIdFed
{
   /**
    * Both debug flags start false, and no method shown here sets them, so the console output they
    * guard stays off.
    */
   private PConnectHandleICM _fedHandle;
   private DKDatastoreFed _ds = null;
   private boolean DEBUG2 = false;
   private boolean DEBUG1 = false;
   // ==========================================================================
   // large result data management
   // ==========================================================================
   private CallableStatement userStmt = null;
   private ResultSet         userResult = null;
   private ResultSet         userSaveResult = null;
   /**
    * Static, so one "more user data" state is shared by every instance. listAllUserIds releases
    * connections only when both this and _ugmore are false.
    */
   private static   boolean  _umore = true;
   /**
    * Static and shared like _umore. It is read but not set by the methods shown here.
    */
   private static   boolean  _ugmore = true;
   private Connection        userCon = null;

   private CallableStatement usrGrpStmt = null;
   private ResultSet usrGrpRS = null;
   private Connection usrGrpCon = null;
   /**
    * retrieveUserDef looks up entries by the uppercased, trimmed user name. It stores them under
    * the name read back from the database, so an entry is found only when the two agree.
    */
   public  Hashtable  _userTable = new Hashtable();
   private boolean _domainRetrieved = false;
   private boolean _privSetRetrieved = false;
   private Vector      privSetNLSVec = null;
   private Vector      domainNLSVec  = null;
   /**
    * Static, so it is shared by every instance. defineUser puts it back into _userTable under its
    * own name whenever a change with flag 2 fails, so it must be set before such a call.
    */
   private static DKUserDataFed saveUser = null;

   /**
    * Retrieve a user's definition. The requested user information is returned
    * as a DKUserDataFed object.
    *
    * @param userName The name of the user.
    *
    * @return the user definition information as a DKUserDataFed
    *
    * @exception DKNotExistException
    * @exception DKException
    * @exception Exception
    *
    */
    public DKUserDataFed retrieveUserDef(String userName)
       throws DKNotExistException, DKException, Exception
    {
       Object obj = null;
       DKUserDataFed userDef = null;
       // A null userName throws NullPointerException here. Case and surrounding blanks are ignored
       // for both the cache key and the database filter.
       String lastName = userName.toUpperCase().trim();

       if((_userTable != null) && _userTable.containsKey(lastName))
       {
          userDef = (DKUserDataFed)_userTable.get(lastName);
          copyUserObject(userDef);
          if(DEBUG2)
            System.out.println(" the user name after get from hashtable " + userDef.getName());
       }
       else
       {
           // Flag 2 with count -1 fetches one user with its privilege set and domain names. It
           // throws DKNotExistException (2611) if no row matches, so a miss never yields null from
           // this branch.
           userDef = (DKUserDataFed)listOrRetrieveUsers(null, lastName, -1,
                                                        (short)2);
          if(userDef != null)
          {
             dkCollection groups = listGroupsForUser(lastName, false);
             // A null group list is treated as empty, so the user is cached with an empty group
             // vector rather than failing.
             if(groups == null) groups = new DKSequentialCollection();
             dkIterator iter1 = groups.createIterator();

             Vector theGroups = new Vector();
             DKUserGroupDataFed tGroup = null;

             while(iter1.more())
             {
                tGroup = (DKUserGroupDataFed)iter1.next();
                theGroups.addElement(tGroup);
             }
             if(DEBUG2)
                 System.out.println("PUserMgmtImpFed -- retrieveUserDef ,user in group size "+ theGroups.size());
             userDef.setGroups(theGroups);
             // Only users found in the database are cached, and the key is the name as the
             // database returns it.
             saveToUserTable(userDef.getName(),userDef);
             copyUserObject(userDef);
          }
       }
       return userDef;
    }
  /**
    * Retrieve a user's definition from Database. The requested user information is returned
    * as a DKUserDataFed object.
    *
    * @param userName The name of the user.
    *
    * @return the user definition information as a DKUserDataFed
    *
    * @exception DKNotExistException
    * @exception DKException
    * @exception Exception
    *
    */
    public DKUserDataFed retrieveUserFromDB(String userName)
       throws DKNotExistException, DKException, Exception
    {
       Object obj = null;
       DKUserDataFed userDef = null;
       // Unlike retrieveUserDef, this always reads from the database. It then overwrites any
       // cached entry for the same name.
       String lastName = userName.toUpperCase().trim();

        userDef = (DKUserDataFed)listOrRetrieveUsers(null, lastName, -1,
                                                     (short)2);
       if(userDef != null)
       {
          dkCollection groups = listGroupsForUser(lastName, false);
          if(groups == null) groups = new DKSequentialCollection();
          dkIterator iter1 = groups.createIterator();

          Vector theGroups = new Vector();
          DKUserGroupDataFed tGroup = null;

          while(iter1.more())
          {
             tGroup = (DKUserGroupDataFed)iter1.next();
             theGroups.addElement(tGroup);
          }
          if(DEBUG2)
              System.out.println("PUserMgmtImpFed -- retrieveUserDef ,user in group size "+ theGroups.size());
          userDef.setGroups(theGroups);
          saveToUserTable(userDef.getName(),userDef);
          copyUserObject(userDef);
       }
       return userDef;
    }
   /**
    * List all the user Ids.
    *
    * @param count The maximum number of user ids to return to the caller;
    *              -1 ends the listing and releases its resources.
    * @param countInd Treat as a new listing if set to true;
    *                 otherwise, continue to list the next 'count'.
    *
    * @return all user ids
    *
    * @exception DKException
    * @exception Exception
    */
    public dkCollection listAllUserIds(int count, boolean countInd)
       throws DKException, Exception
    {
       int collType        = 0;
       int sequenceType = 0;
       String sortField = "";
       String direction = "";
       int newCallFlag     = 0;
       int maxColl         = -1;
       String userFilter   = null;
       String domainFilter = null;

       try
       {
          Object obj = null;
          // -1 ends the listing: it closes any open user and user-group results and statements,
          // gives back both held connections and returns null.
          if(count == -1)
          {
             if(userResult != null) userResult.close();
             if(userStmt != null ) userStmt.close();
             if(usrGrpRS != null) usrGrpRS.close();
             if(usrGrpStmt != null) usrGrpStmt.close();
             if(usrGrpCon != null)
             {
                _ds.returnConnection(false);
                usrGrpCon = null;
             }
             if(userCon != null)
             {
                _ds.returnConnection(false);
                userCon = null;
             }
             return null;
          }

          boolean moreUserData = false;
          // A new listing reuses userCon if one is still held. It then runs ICMLISTUSER with no
          // row limit (-1) and no user or domain filter, and the rows are paged out below.
          if(countInd)
          {
             if(userCon == null)
                 userCon = _ds.getConnection();
             userStmt = ((PConnectionICM)userCon).prepareCallByName("ICMLISTUSER",
                                                                    PDBCallSpecICM.callSpec);
             PSpParmICM icm = new PSpParmICM(userStmt,
                                             this._fedHandle, false);
             userStmt.setInt(10, maxColl);
             userStmt.setShort(11, (short)newCallFlag);
             userStmt.setString(12, userFilter);
             userStmt.setString(13, domainFilter);

             boolean moreResult = userStmt.execute();
             icm.setReturnCodes();
             int returnCode = icm.returnCode();
            // Any non-zero procedure return code becomes a DKUsageError (2603) carrying the SQL
            // state and the code.
            if(returnCode != 0)
            {
               String state = icm.getState();
               throw new DKUsageError(PUtilFed.makeFedSPError(2603,
                                                              returnCode),
                                      2603,
                                      state,
                                      returnCode);
            }
            int updateCount = 0;
            int critical = 0;

            if(moreResult)
            {
               userResult = userStmt.getResultSet();
            }
          }
          else
          {
             // Continuing needs an earlier call that stopped at count. Only then does
             // userSaveResult hold the open result set to resume from.
             userResult = userSaveResult;
          }
          String userId;
          int i = 0;
          dkCollection userIds = new DKSequentialCollection();
          while(userResult.next())
          {
             i++;
             userId = userResult.getString(1);
             userId = userId.trim();
             userIds.addElement(userId);
             // Only a positive count can stop the loop early. A count of 0, or a negative other
             // than -1, reads every remaining id in one call. With count 50 and 120 ids, calls
             // return 50, 50 and then 20, and the third call closes the result.
             if(i == count)
             {
               // The position is kept so the next call with countInd false resumes after the last
               // returned id.
               userSaveResult = userResult;
               moreUserData = true;
               setMoreUData(moreUserData);
               break;
             }
          }
          // to make sure all the data off the connection
          if(!moreUserData)
          {
             setMoreUData(moreUserData);
             userResult.close();
             userStmt.close();
             // The connection may still be carrying item data for the PDSImpFed extension. It is
             // therefore handed back only when user ids, user-group data and items are all
             // finished.
             moreUserData = ((PDSImpExtFed)_ds.getExtension("PDSImpFed")).isMoreItem();
             if(_umore == false && _ugmore == false && moreUserData == false)
             {
                if(usrGrpCon !=  null)
                {
                   _ds.returnConnection(true);
                }
                if(userCon !=  null)
                {
                   _ds.returnConnection(true);
                   return userIds;
                }
             }
             return userIds;
          }
          return userIds;
       }
       catch(Exception e)
       {
          // On any failure, held connections are returned with false. DKExceptions pass through
          // unchanged; anything else is logged and rethrown as a DKException with the same
          // message.
          if(usrGrpCon !=  null)
          {
             _ds.returnConnection(false);
          }
          if(userCon !=  null)
          {
             _ds.returnConnection(false);
          }

          if(e instanceof DKException)
          {
             throw e;
          }
          else
          {
             logger.error(PDKLogUtil.format_msg_exception(e));
             throw new DKException(e.getMessage());
          }
       }
    }
    private void setMoreUData(boolean more)
    {
       _umore = more;
       return;
    }

   /**
    * This returns the indication of the user data.
    *
    * @return boolean
    */
    public boolean isMoreUData()
    {
       return _umore;
    }
    private void setMoreUGData(boolean more)
    {
       _ugmore = more;
       return;
    }

   /**
    * This returns the indication of the user group data.
    *
    * @return boolean
    */
    public boolean isMoreUGData()
    {
       return _ugmore;
    }

    private Object listOrRetrieveUsers(String domain, String user, int count,
                                       short flag)
      throws DKException, Exception
    {
       // Fails with error 310 before any statement is prepared if the datastore is not connected.
       if(! _ds.isConnected())
       {
          throw new DKDatastoreError(DKMessage.getMessage(310),
                                     310);
       }
       // Domain and privilege set keyword lists are reloaded whenever the vector is null or its
       // retrieved flag is false. The name lookups below need them.
       if(domainNLSVec == null || !_domainRetrieved)
       {
          domainNLSVec  = listDomainNLSKeywords();
       }
       int sequenceType      = 0;
       String sortField      = "";
       String direction      = "";
       int fedCollType       = 0;
       int newCallFlag       = 0;
       int maxColl           = count;
       String userFilter     = user;
       String domainFilter   = domain;
       Object obj = null;
       int returnCode = 0;
       PSpParmICM icm;
       ResultSet    rs = null;
       CallableStatement   userStmt;
       boolean success = false;

       if(DEBUG1)
          System.out.println("In server.PUserMgmtImpFed + " +
                          "listOrRetrieveUsers()");
       if(privSetNLSVec == null || !_privSetRetrieved)
          privSetNLSVec = listPrivSetNLSKeywords();

       Connection dscon = _ds.getConnection();
       userStmt = ((PConnectionICM)dscon).prepareCallByName("ICMLISTUSER",
                                                                PDBCallSpecICM.callSpec);

       icm = new PSpParmICM(userStmt, this._fedHandle, false);
       // Only procedure positions 10 to 13 are set here: row limit, new-call flag 0, user filter
       // and domain filter. A null filter is passed as SQL null.
       userStmt.setInt(10, maxColl);
       userStmt.setShort(11, (short)newCallFlag);
       userStmt.setString(12, userFilter);
       userStmt.setString(13, domainFilter);

       try
       {
          boolean moreResult = userStmt.execute();
          icm.setReturnCodes();
          returnCode = icm.returnCode();
          if(DEBUG1)
              System.out.println("after call ICMlistUsers "+
                                 "sp In PUserMgmtImpFed + " +
                                 "listRetrieveUsers()"+returnCode+flag);
          if(returnCode != 0)
          {
             String state = icm.getState();
             throw new DKUsageError(PUtilFed.makeFedSPError(2603,
                                                            returnCode),
                                    2603,
                                    state,
                                    returnCode);
          }
          int updateCount = 0;
          int critical = 0;
          DKUserDataFed userDef = null;
          int domainId = 0;
          int prId = 0;
          if(moreResult)
          {
             rs = userStmt.getResultSet();
             // Result columns used: 1 name, 2 description, 3 domain id, 4 privilege set code, 9
             // password expiry date, 10 password, 11 user DN. Name and description are trimmed, so
             // both must be non-null.
             switch(flag)
             {
                // a single user, with its privilege set and domain names
                case 2:
                   // If the filter matches several rows, each one replaces the last. Only the
                   // final row is returned, and its ids are used for the name lookups.
                   while (rs.next())
                   {
                      userDef = new DKUserDataFed(_ds);
                      userDef.setName(rs.getString(1).trim());
                      userDef.setDescription(rs.getString(2).trim());
                      domainId = rs.getInt(3);
                      prId     = rs.getInt(4);
                      userDef.setDomainId(domainId);
                      userDef.setPrivSetCode(prId);

                      // The expiry is set only when the row has a date. Otherwise the user keeps
                      // whatever default DKUserDataFed gives.
                      java.sql.Date day = rs.getDate(9);

                      if(day != null)
                      {
                         int pwdexp = pswdExpireDurationTime(day);
                         userDef.setPwdExpire(pwdexp);
                      }
                      userDef.setUserPWD(rs.getString(10));
                      userDef.setUserDN(rs.getString(11));
                   }
                   if(userDef != null)
                   {
                      String privName = getPrivSetName(prId, privSetNLSVec);
                      String domainName1 = getDomainName(domainId, domainNLSVec);
                      userDef.setPrivSetName(privName);
                      userDef.setDomainName(domainName1);
                   }
                   else
                   {
                      String errMsg = PUtilFed.makeErrorMsg(2611,
                                                            user);
                      throw new DKNotExistException(errMsg, 2611);
                   }
                   // success is set before returning so the finally block's closeAll sees a
                   // completed call.
                   success = true;
                   return userDef;
                // a collection of users, with their domain and privilege set names
                case 1:
                   dkCollection theUsers = new DKSequentialCollection();
                   while(rs.next())
                   {
                       userDef = new DKUserDataFed(_ds);
                       userDef.setName(rs.getString(1).trim());
                       userDef.setDescription(rs.getString(2).trim());
                       userDef.setDomainId(rs.getInt(3));
                       userDef.setPrivSetCode(rs.getInt(4));
                       java.sql.Date day = rs.getDate(9);

                       if(day != null)
                       {
                          int pwdexp = pswdExpireDurationTime(day);
                          userDef.setPwdExpire(pwdexp);
                       }
                       userDef.setUserPWD(rs.getString(10));
                       userDef.setUserDN(rs.getString(11));
                       theUsers.addElement(userDef);
                   }
                   // Names are resolved in a second pass, after the whole result set has been
                   // read.
                   dkIterator iter1 = theUsers.createIterator();
                   DKUserDataFed userDef1;
                   success = true;
                   while(iter1.more())
                   {
                      userDef1 = (DKUserDataFed) iter1.next();
                      int domainId1 = (int)userDef1.getDomainId();
                      long privSetCode = userDef1.getPrivSetCode();
                      String domainName1 = getDomainName(domainId1, domainNLSVec);
                      String privName = getPrivSetName((int)privSetCode, privSetNLSVec);
                      userDef1.setDomainName(domainName1);
                      userDef1.setPrivSetName(privName);
                   }
                   return theUsers;
                // a vector of String[5]: name, description, domain name,
                // privilege set code and user DN
                case 5:
                   if(DEBUG1)
                       System.out.println("PUserMgmtImpFed -- listOrRetrieveUsers ");
                   int int_domainID;
                   String stringDomainName;

                   Vector data = new Vector();
                   String[] emts;

                   while(rs.next())
                   {
                     emts = new String[5];
                     emts[0] = rs.getString(1).trim();
                     emts[1] = rs.getString(2).trim();
                     int_domainID = rs.getInt(3);
                     // The domain id is first held as a string, then replaced by its name in the
                     // loop below. For domain id 1000 the element goes from "1000" to the name
                     // getDomainName returns. Index 3 keeps the numeric privilege set code.
                     emts[2] = new Integer(int_domainID).toString();
                     emts[3] = String.valueOf(rs.getInt(4));
                     emts[4] = rs.getString(11);
                     data.addElement(emts);
                   }
                   int count1 = data.size();
                   for(int i = 0; i< count1; i++)
                   {
                        emts = (String[])data.elementAt(i);
                        int_domainID = (new Integer(emts[2])).intValue();
                        stringDomainName = getDomainName(int_domainID,domainNLSVec);
                        emts[2] = stringDomainName;
                   }
                   success = true;
                   return data;
                // the user ids only
                case 3:
                   dkCollection userIds1 = new DKSequentialCollection();
                   while(rs.next())
                   {
                     userIds1.addElement(rs.getString(1).trim());
                   }
                   success = true;
                   return userIds1;
                // Builds the same list of DKUserDataFed objects as flag 1.
                case 4:
                   dkCollection retData1 = new DKSequentialCollection();
                   while(rs.next())
                   {
                       userDef = new DKUserDataFed(_ds);
                       userDef.setName(rs.getString(1).trim());
                       userDef.setDescription(rs.getString(2).trim());
                       userDef.setDomainId(rs.getInt(3));
                       userDef.setPrivSetCode(rs.getInt(4));
                       java.sql.Date day = rs.getDate(9);

                       if(day != null)
                       {
                          int pwdexp = pswdExpireDurationTime(day);
                          userDef.setPwdExpire(pwdexp);
                       }
                       userDef.setUserPWD(rs.getString(10));
                       userDef.setUserDN(rs.getString(11));
                       retData1.addElement(userDef);
                   }
                   dkIterator iter2 = retData1.createIterator();
                   success = true;
                   DKUserDataFed duser1;
                   while(iter2.more())
                   {
                     duser1 = (DKUserDataFed)iter2.next();
                     int domainId1 = (int)duser1.getDomainId();
                     long privSetCode = duser1.getPrivSetCode();
                     String domainName1 = getDomainName(domainId1, domainNLSVec);
                     String privName = getPrivSetName((int)privSetCode, privSetNLSVec);
                     duser1.setDomainName(domainName1);
                     duser1.setPrivSetName(privName);
                   }
                   return retData1;
                // An unknown flag, or a call that returns no result set, falls through to return
                // null. success then stays false for closeAll.
                default:
             }
          }
       }
       catch(Exception e)
       {
          if(e instanceof DKException)
          {
             throw e;
          }
          else
          {
             logger.error(PDKLogUtil.format_msg_exception(e));
             throw new DKException(e.getMessage());
          }
       }
       finally
       {
          // Runs on every path, including the returns inside the switch. It receives the result
          // set, the statement and whether the call completed.
          PUtilFed.closeAll(_ds, dscon,
                         rs,
                         userStmt,
                         success );
       }
       if(DEBUG1)
          System.out.println("In server.PUserMgmtImpFed - " +
                          "listUsers().Done.");
       return null;
    }


   /**
    * Define a user in the database through the ICMDEFINEUSER procedure.
    *
    * @param userRec The user's definitional information as a DKUserDataFed.
    * @param flag The kind of change to make.
    *
    * @exception DKAlreadyExistException
    * @exception DKException
    * @exception Exception
    */
    private void defineUser(DKUserDataFed userRec, short flag)
      throws DKException, Exception
    {
       int             sequenceType      = 0;
       String          sortField = "";
       String          direction = "";
       short           fedCollType       = flag;
       String userId = null;
       String pswd = null;
       int privSetCode = 0;
       int privSetCodeCopy = 0;
       int domainId  = 0;
       int  status =    1;
       int                   rmCode            = 1;
       int                   option            = 1;
       String                errMsg;
       int pwdexpire = -1;
       String sUserExpPwd = null;
       boolean success = false;

       CallableStatement defineUserStmt = null;
       PSpParmICM icm ;
       if(DEBUG1)
          System.out.println("+ defineUser()");
       logger.trace("In PUserMgmtImpFed" +
                    " + defineUser()");

       // create the description
       String description  = userRec.getDescription();
       userId = userRec.getName();
       String userDN = userRec.getUserDN();
       privSetCode = (int)userRec.getPrivSetCode();
       // The same privilege set code is sent at positions 14 and 15.
       privSetCodeCopy = (int)userRec.getPrivSetCode();

       userRec.getDomainName();
       domainId = (int)userRec.getDomainId();
       pwdexpire  = userRec.getPwdExpire();
       boolean systemCreate = userRec.isSysPswd();
       // A domain id of -1 is sent to the procedure as 1000.
       if(domainId == -1) domainId = 1000;
       pswd = userRec.getPassword();
       // get the pwdexpire time based on the pwdexpire
       if(systemCreate)
          sUserExpPwd  = null;
       else
          sUserExpPwd = getPswdExpireTime(pwdexpire);
       if(DEBUG2) System.out.println("get password expire time 1 "+ sUserExpPwd);
       Connection dscon = _ds.getConnection();

       try
       {
           defineUserStmt = ((PConnectionICM)dscon).prepareCallByName("ICMDEFINEUSER",
                                                                       PDBCallSpecICM.callSpec);
           icm = new PSpParmICM(defineUserStmt,
                                this._fedHandle, false);
           defineUserStmt.setShort(10,flag);
           defineUserStmt.setString(11, userId);
           defineUserStmt.setString(12,description);
           defineUserStmt.setInt(13, domainId);
           defineUserStmt.setInt(14, privSetCodeCopy);
           defineUserStmt.setInt(15,privSetCode);
           defineUserStmt.setInt(16, status);
           defineUserStmt.setShort(17,(short)rmCode);
           defineUserStmt.setShort(18,(short)option);
           defineUserStmt.setString(20,sUserExpPwd);
           defineUserStmt.setString(21,userDN);
           if(DEBUG2)
           System.out.println("PUserMgmtImpFed --- priv set name and domain id" +
                              privSetCodeCopy + "domain id  "+domainId);
           // A null or all-blank password is sent as SQL null. Any other password is encrypted and
           // sent as ASCII bytes.
           if(pswd == null || pswd.trim().length() < 1)
           {
              defineUserStmt.setString(19, null);
           }
           else
           {
              try
              {
                 defineUserStmt.setBytes(19, getEncrypted(pswd).getBytes("ASCII"));
                 if(DEBUG2)
                    System.out.println("In PUserMgmtImpFed -- Define User after setBytes");
              }
              catch(UnsupportedEncodingException wex)
              {
                 // For flag 2 the cached entry is put back before rethrowing. The outer catch then
                 // does the same again and wraps this exception in a DKException.
                 if(flag == 2)
                 {
                    saveToUserTable(saveUser.getName(),saveUser);
                 }
                 throw wex;
              }
           }

           boolean moreResult = defineUserStmt.execute();
           icm.setReturnCodes();
           int returnCode1  = icm.returnCode();
           String state = icm.getState();

           if(DEBUG1)
           {
              System.out.println("*************** Define User ***************");
              System.out.println(" User ID          = " + userId);
              System.out.println(" RM Code          = " + rmCode);
              System.out.println(" Return Code      = " + returnCode1);
              System.out.println("================================================");
           }
           if(returnCode1 != 0)
           {
              // With flag 2 the saved user is put back into the cache before any error is raised.
              if(flag == 2)
              {
                 saveToUserTable(saveUser.getName(),saveUser);
              }
              // These procedure codes are checked before the flag-based ones, so they take
              // precedence for every flag. 7010, 7067 and 7023 become DKAlreadyExistException.
              if(returnCode1 == 7010 || returnCode1 == 7067)
              {
                 errMsg = PUtilFed.makeFedSPError(2613,
                                           returnCode1);
                 throw new DKAlreadyExistException(errMsg,
                                                  2613,
                                                  state,
                                                  returnCode1);
              }
              if(returnCode1 == 7023)
              {
                 errMsg = PUtilFed.makeFedSPError(2660,
                                           returnCode1);
                 throw new DKAlreadyExistException(errMsg,
                                                   2660,
                                                   state,
                                                   returnCode1);
              }
              if(returnCode1 == 7051)
              {
                  errMsg = PUtilFed.makeFedSPError(2664,
                                           returnCode1);
                  throw new DKException(errMsg,
                                        2664,
                                        state,
                                        returnCode1);

              }
              if(returnCode1 == 7052)
              {
                  errMsg = PUtilFed.makeFedSPError(2665,
                                           returnCode1);
                  throw new DKException(errMsg,
                                        2665,
                                        state,
                                        returnCode1);

              }
              if(flag == 1)
              {
                 errMsg = PUtilFed.makeFedSPError(2616,
                                                  returnCode1);
                 throw new DKException(errMsg,
                                       2616,
                                       state,
                                       returnCode1);
              }
              if(flag == 2)
              {
                 errMsg = PUtilFed.makeFedSPError(2619,
                                                  returnCode1);
                 throw new DKException(errMsg,
                                       2619,
                                       state,
                                       returnCode1);        }
              if(flag == 3)
              {
                 errMsg = PUtilFed.makeFedSPError(2617,
                                                  returnCode1);
                 throw new DKException(errMsg,
                                       2617,
                                       state,
                                       returnCode1);
              }
              if(flag == 4)
              {
                 errMsg = PUtilFed.makeFedSPError(2675,
                                                  returnCode1);
                 throw new DKException(errMsg,
                                       2675,
                                       state,
                                       returnCode1);
              }
           }
           else
           {
              success = true;
           }
       }
       catch(Exception e)
       {
          // Put back here too, so a flag-2 failure of any kind leaves saveUser in the user table.
          if(flag == 2)
          {
             saveToUserTable(saveUser.getName(),saveUser);
          }

          if(e instanceof DKException)
          {
             throw e;
          }
          else
          {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
          }
        }
        finally
        {
           // The statement is closed and the connection handled on every path. success is true
           // only when the procedure returned 0.
           PUtilFed.closeAll(_ds, dscon, null, defineUserStmt, success);
        }
        if(DEBUG1)
          System.out.println("- defineUser()");
        logger.trace("- defineUser()");
    }
}
