package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class PUserMgmtImpICM implements PUserMgmtICM, DKConstantICM, DKMessageIdICM
{
  private DKDatastoreICM _ds = null;
  private PConnectHandleICM _icmHandle;
  private boolean DEBUG1 = false;
  private boolean DEBUG2 = false;

  private Connection con = null;
  private boolean _domainRetrieved = false;
  private String currentLSVersion;
  private boolean lsVer8209OrHigher = false;
  private boolean lsVer8301OrHigher = false;

  public Hashtable _userTable = new Hashtable();
  public Hashtable _groupTable = new Hashtable();

  private Vector domainNLSVec = null;
  public boolean _userCached = true;

  private Object listRetrieveUserGroups(String parm1, String parm2, int parm3, short parm4)
    throws DKException, Exception {
    int rc = 0;
    int total_rc = 0;
    String tableName = "";
    String opParm2 = "";
    int prepareSuccessful = 0;

    String parm2P = parm2;
    String parm1P = parm1;
    int parm3P = parm3;
    CallableStatement pstmt = null;
    ResultSet rs = null;

    if (this.DEBUG1) {
      System.out.println(new StringBuffer().append("listRetrieveUserGroups ").append(parm2).toString());
    }
    this.logger.trace("+ PUserMgmtImpICM::listRetrieveUserGroups");

    if ((this.domainNLSVec == null) || (!this._domainRetrieved)) {
      this.domainNLSVec = listDomainNLSKeywords();
    }

    PTxManagerICM tm = this._ds.txManager();

    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      pstmt = ((PConnectionICM)this.con).prepareCallByName("ICMLISTGROUP", PDBCallSpecICM.callSpec);

      PSpParmICM lps = new PSpParmICM(pstmt, this._icmHandle, false);

      pstmt.setString(10, parm2P);
      pstmt.setString(11, parm1P);
      pstmt.setInt(12, parm3P);

      boolean exec = this._ds.callSP(lps);
      total_rc = lps.returnCode();
      if (total_rc != 0) {
        String sqlState = lps.getState();
        DKException dke = new DKException(DKMessageICM.getMessage(3812, total_rc), 3812, sqlState, total_rc);

        throw dke;
      }

      int i = 0;
      DKUserGroupDefICM uGroup = null;

      if (exec)
      {
        rs = pstmt.getResultSet();

        // parm4 selects the shape of the returned result
        switch (parm4) {
        case 2:
          if (rs.next()) {
            opParm2 = rs.getString(1);
            uGroup = new DKUserGroupDefICM(this._ds);
            uGroup.setName(rs.getString(1).trim());
            uGroup.setDescription(rs.getString(3).trim());
            i = rs.getInt(2);
            uGroup.setDomainId(i);
          }

          if (uGroup == null) {
            String errorMsg = PUtilICM.makeErrorMsg(3820, parm2);
            DKNotExistException dknee = new DKNotExistException(errorMsg, 3820);

            throw dknee;
          }

          uGroup.setDomainName(getDomainName(i, this.domainNLSVec));

          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return uGroup;
        case 3:
          if (rs.next()) {
            uGroup = new DKUserGroupDefICM(this._ds);
            uGroup.setName(rs.getString(1).trim());
            uGroup.setDescription(rs.getString(3).trim());
            i = rs.getInt(2);
            uGroup.setDomainId(i);
          }

          if (uGroup == null) {
            String errorMsg = PUtilICM.makeErrorMsg(3820, parm2);
            DKNotExistException dknee = new DKNotExistException(errorMsg, 3820);

            throw dknee;
          }

          uGroup.setDomainName(getDomainName(i, this.domainNLSVec));

          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return uGroup;
        case 1:
          DKSequentialCollection list = new DKSequentialCollection();
          while (rs.next()) {
            uGroup = new DKUserGroupDefICM(this._ds);
            uGroup.setName(rs.getString(1).trim());
            uGroup.setDescription(rs.getString(3).trim());
            uGroup.setDomainId(rs.getInt(2));

            list.addElement(uGroup);
          }

          dkIterator iter = list.createIterator();
          while (iter.more()) {
            uGroup = (DKUserGroupDefICM)iter.next();
            uGroup.setDomainName(getDomainName((int)uGroup.getDomainId(), this.domainNLSVec));
          }

          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return list;
        case 4:
          DKSequentialCollection strColl = new DKSequentialCollection();
          while (rs.next()) {
            strColl.addElement(rs.getString(1).trim());
          }

          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return strColl;
        case 5:
          break;
        case 6:
          break;
        case 7:
          break;
        case 8:
          break;
        case 9:
          break;
        case 10:
          break;
        case 11:
          Vector grpsVect = new Vector();
          while (rs.next()) {
            String[] grpDetails = new String[3];
            grpDetails[0] = rs.getString(1).trim();
            grpDetails[1] = new Integer(rs.getInt(2)).toString();
            grpDetails[2] = rs.getString(3);

            grpsVect.addElement(grpDetails);
          }
          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          int numOfelem = grpsVect.size();
          for (int j = 0; j < numOfelem; j++) {
            String[] arrayElm = (String[])grpsVect.elementAt(j);
            int dmn = Integer.valueOf(arrayElm[1]).intValue();
            arrayElm[1] = getDomainName(dmn, this.domainNLSVec);
          }

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return grpsVect;
        case 12:
          break;
        case 13:
          Vector grpNameVect = new Vector();
          while (rs.next()) {
            String[] grpNames = new String[3];

            grpNames[0] = rs.getString(1).trim();

            grpNames[2] = rs.getString(3);

            grpNameVect.addElement(grpNames);
          }
          closeStatementAndResultSet(pstmt, rs);
          tm.commitImplicitTx();

          this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
          return grpNameVect;
        case 14:
          break;
        }
      }

      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();
    }
    catch (Exception e)
    {
      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();
      if ((e instanceof DKException)) {
        throw e;
      }
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    this.logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");
    return null;
  }

  private void defineUserGroup(DKUserGroupDefICM parm1, short parm2)
    throws DKException, Exception {
    defineUserGroup(parm1, parm2, 0);
  }

  private void defineUserGroup(DKUserGroupDefICM parm5, short t, int deleteFlag)
    throws DKException, Exception
  {
    Vector userVect = new Vector();
    String sqlStatement = null;
    String op1 = null; String op2 = null; String op3 = null;
    int rc = -1;
    int user_cnt = 0;
    CallableStatement pstmt = null;

    this.logger.trace("+ PuserMgmtImpICM::defineUserGroup");
    Exception firstException = null;
    PTxManagerICM tm = this._ds.txManager();
    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      sqlStatement = "ICMDEFINEGROUP";

      pstmt = ((PConnectionICM)this.con).prepareCallByName(sqlStatement, PDBCallSpecICM.callSpec);

      PSpParmICM sps = new PSpParmICM(pstmt, this._icmHandle, true);

      op1 = parm5.getName();
      op2 = parm5.getDescription();
      op3 = parm5.getDomainName();

      int domain_id = (int)parm5.getDomainId();

      if ((t == 1) || (t == 3)) {
        userVect = parm5.getUsers();

        if (userVect != null) {
          user_cnt = userVect.size();

          for (int i = 0; i < user_cnt; i++)
          {
            DKUserDefICM user = 
              (DKUserDefICM)userVect.elementAt(i);

            String uname = user.getName();

            if (this.DEBUG1) {
              System.out.println(new StringBuffer().append("PUserMgmtImpICM -- the user name will in usergroup by delete or add is").append(uname).toString());
            }

            if ((uname != null) && (uname.length() != 0))
              sps.store((short)105, user.getName());
            else
            {
              if (pstmt != null) {
                pstmt.close();
              }
              DKException e = new DKException(
                DKMessageICM.getMessage(5255), 
                5255);
              throw e;
            }
          }
        }
      }
      pstmt.setShort(10, t);
      pstmt.setString(11, op1);
      pstmt.setString(12, op2);
      pstmt.setInt(13, domain_id);
      pstmt.setInt(14, user_cnt);
      sps.setLobParameters(15);
      if ((sps != null) && (this.DEBUG1)) {
        System.out.println(new StringBuffer().append("There has user in the group").append(user_cnt).append(sps).toString());
      }

      this._ds.callSP(sps);

      rc = sps.returnCode();

      if (rc != 0)
      {
        String sqlstate = sps.getState();

        if (t == 1) {
          DKException dke = new DKException(
            DKMessageICM.getMessage(3805, rc), 
            3805, sqlstate, rc);

          throw dke;
        }if (t == 2) {
          DKException dke = new DKException(
            DKMessageICM.getMessage(3807, rc), 
            3807, sqlstate, rc);

          throw dke;
        }if (t == 3)
          throw new DKException(
            DKMessageICM.getMessage(3806, rc), 
            3806, sqlstate, rc);
      }
      closeStatement(pstmt);
      tm.commitImplicitTx();
    }
    catch (Exception e)
    {
      closeStatement(pstmt);
      firstException = e;
      defineUserGroupExceptionHandle(t, 
        deleteFlag, e);
    }
    if (null != firstException) {
      throw firstException;
    }

    this.logger.trace("- PuserMgmtImpICM::defineUserGroup");
  }

  private void defineUserGroupExceptionHandle(short t, int deleteFlag, Exception e)
    throws DKException, Exception {
    PTxManagerICM tm = this._ds.txManager();

    if ((e instanceof DKException)) {
      boolean rollback = true;

      if ((t == 3) && 
        (((DKException)e).errorCode() == 7123) && 
        ((deleteFlag & 0x1) == 1)) {
        rollback = false;
      }
      if (rollback) {
        tm.rollbackImplicitTx();
        throw e;
      }
      tm.commitImplicitTx();
      return;
    }

    tm.rollbackImplicitTx();

    this.logger.error(PDKLogUtil.format_msg_exception(e));

    throw new DKException(e.getMessage());
  }

  public Vector listGroupUsers(String parm1)
    throws DKException, Exception
  {
    DKSequentialCollection tempVector = null;

    checkCached();

    if ((this._userCached) && (this._groupTable != null) && (this._groupTable.containsKey(parm1)))
    {
      DKUserGroupDefICM tempGroup = (DKUserGroupDefICM)this._groupTable.get(parm1);
      Vector tVect = tempGroup.getUsers();
      if ((tVect != null) && (tVect.size() > 0)) {
        return tVect;
      }
      tempVector = (DKSequentialCollection)listUsersInGroup(parm1);
    }
    else
    {
      if (this.DEBUG2) {
        System.out.println(" get user in group from db ");
      }
      tempVector = (DKSequentialCollection)listUsersInGroup(parm1);
    }

    Vector listGroupUsersRC = new Vector();
    dkIterator iter = tempVector.createIterator();

    while (iter.more()) {
      listGroupUsersRC.addElement((DKUserDefICM)iter.next());
    }

    if (this.DEBUG1) {
      System.out.println(new StringBuffer().append(" get user in group size =  ").append(listGroupUsersRC.size()).append("group name ").append(parm1).toString());
    }
    return listGroupUsersRC;
  }

  public dkCollection listGroupsForUser(String parm1, boolean parm2)
    throws DKException, Exception
  {
    checkCached();
    try {
      DKSequentialCollection tempGrpColl = new DKSequentialCollection();
      if ((this._userCached) && (this._userTable != null) && (this._userTable.containsKey(parm1)))
      {
        DKUserDefICM user = (DKUserDefICM)this._userTable.get(parm1);
        Vector tgVect = user.getGroups();

        if ((tgVect != null) && (tgVect.size() > 0))
        {
          for (int i = 0; i < tgVect.size(); i++) {
            DKUserGroupDefICM temp1 = (DKUserGroupDefICM)tgVect.elementAt(i);
            tempGrpColl.addElement(temp1);
          }
        }
        else {
          tempGrpColl = (DKSequentialCollection)listGroupsForTheUser(parm1, parm2);
        }
      }
      else
      {
        tempGrpColl = (DKSequentialCollection)listGroupsForTheUser(parm1, parm2);
      }

      return tempGrpColl;
    }
    catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  public dkCollection listUsersInGroup(String parm1)
    throws DKException, Exception
  {
    int rc = 0;
    int total_rc = 0;
    String sqlStatement = "";
    String opParm1 = "";
    int prepareSuccessful = 0;

    String parm1P = parm1;
    CallableStatement pstmt = null;
    ResultSet rs = null;
    String sqlState = null;

    this.logger.trace("+ PuserMgmtImpICM::listUsersInGroup");
    DKSequentialCollection list = new DKSequentialCollection();

    PTxManagerICM tm = this._ds.txManager();

    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      sqlStatement = "ICMLISTUSERSINGRP";

      pstmt = ((PConnectionICM)this.con).prepareCallByName(sqlStatement, PDBCallSpecICM.callSpec);

      PSpParmICM lps = new PSpParmICM(pstmt, this._icmHandle, false);

      pstmt.setString(10, parm1P);

      boolean exec = this._ds.callSP(lps);
      total_rc = lps.returnCode();
      if (total_rc != 0) {
        sqlState = lps.getState();
        DKException dke = new DKException(DKMessageICM.getMessage(3812, total_rc), 3812, sqlState, total_rc);

        throw dke;
      }

      rs = null;
      DKUserDefICM user = null;
      Vector usersVector = new Vector();

      if (exec)
      {
        rs = pstmt.getResultSet();
        while (rs.next())
        {
          if (this.DEBUG2) {
            System.out.println(new StringBuffer().append("setup name llist - ListUsersInGroup -return from store procedure").append(rs.getString(1)).toString());
          }
          user = new DKUserDefICM(this._ds);
          user.setName(rs.getString(1).trim());
          user.setDescription(rs.getString(3).trim());
          user.setDomainId(rs.getInt(2));
          if ((this.currentLSVersion.substring(0, 3).equalsIgnoreCase("8.2")) && 
            (this.lsVer8209OrHigher)) {
            user.setUserDN(rs.getString(4));
          }
          if ((this.currentLSVersion.substring(0, 3).equalsIgnoreCase("8.3")) && 
            (this.lsVer8301OrHigher)) {
            user.setUserDN(rs.getString(4));
          }
          list.addElement(user);
        }
      }
      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();
    }
    catch (Exception e) {
      closeStatementAndResultSet(pstmt, rs);
      tm.rollbackImplicitTx();

      if ((e instanceof DKException)) {
        throw e;
      }
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    this.logger.trace("- PuserMgmtImpICM::listUsersInGroup");
    return list;
  }

  private dkCollection listGroupsForTheUser(String parm1, boolean parm2)
    throws DKException, Exception
  {
    int rc = 0;
    int total_rc = 0;
    String sqlStatement = "";
    String opParm1 = "";
    int prepareSuccessful = 0;

    String parm1P = parm1;
    CallableStatement pstmt = null;
    ResultSet rs = null;

    this.logger.trace("+ PuserMgmtImpICM::listGrpForUser");

    PTxManagerICM tm = this._ds.txManager();

    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      sqlStatement = "ICMLISTGRPFORUSER";

      pstmt = ((PConnectionICM)this.con).prepareCallByName(sqlStatement, PDBCallSpecICM.callSpec);

      PSpParmICM lps = new PSpParmICM(pstmt, this._icmHandle, false);

      pstmt.setString(10, parm1P);

      boolean exec = this._ds.callSP(lps);
      total_rc = lps.returnCode();
      if (total_rc != 0)
      {
        String sqlState = lps.getState();

        DKException dke = new DKException(DKMessageICM.getMessage(3811, total_rc), 3811, sqlState, total_rc);

        throw dke;
      }

      DKUserGroupDefICM usr = null;
      DKSequentialCollection grouplist = new DKSequentialCollection();

      if (exec) {
        rs = pstmt.getResultSet();
        while (rs.next())
        {
          // parm2 requests group names only
          if (parm2)
            grouplist.addElement(rs.getString(1).trim());
          else {
            usr = new DKUserGroupDefICM(this._ds);
            usr.setName(rs.getString(1).trim());
            usr.setDescription(rs.getString(3).trim());
            usr.setDomainId(rs.getInt(2));

            grouplist.addElement(usr);

            if (this.DEBUG2)
              System.out.println(new StringBuffer().append("PUserMgmtImpICM _- listGroupsForTheUser, group name= ").append(usr.getName()).toString());
          }
        }
      }
      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();

      this.logger.trace("- PuserMgmtImpICM::listGrpForUser");

      return grouplist;
    } catch (Exception e) {
      closeStatementAndResultSet(pstmt, rs);
      tm.rollbackImplicitTx();

      if ((e instanceof DKException)) {
        throw e;
      }
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  public String getEncrypted(String password)
  {
    PEnDeCrypt pCrypt = new PEnDeCrypt();
    PBase64 pB64 = new PBase64();
    String epswd = "";
    String encoded = null;
    try
    {
      encoded = PBase64.encode(password.getBytes("ASCII"));
    }
    catch (UnsupportedEncodingException ue)
    {
    }

    return encoded;
  }

  private short getSysPswdDurationTime()
    throws DKException, Exception
  {
    int rc = 0; int total_rc = 0;
    String sqlStatement = "";
    String opParm1 = "";
    int controlParmId = -1; String localeParm = "ENU";

    CallableStatement pstmt = null;
    ResultSet rs = null;

    short pswdDurationTime = -999;

    if (this.DEBUG1) {
      System.out.println("+ getPswdDurationTime()");
    }

    PTxManagerICM tm = this._ds.txManager();
    try
    {
      tm.startImplicitTx();

      this.con = ((Connection)this._ds.handle("ICM").handle());

      sqlStatement = "ICMLISTCNTRLPARM";

      pstmt = ((PConnectionICM)this.con).prepareCallByName(sqlStatement, PDBCallSpecICM.callSpec);

      PSpParmICM lps = new PSpParmICM(pstmt, this._icmHandle, false);

      pstmt.setInt(10, controlParmId);
      pstmt.setString(11, localeParm);

      boolean exec = this._ds.callSP(lps);
      total_rc = lps.returnCode();
      if (total_rc != 0) {
        String sqlState = lps.getState();
        DKException dke = new DKException(DKMessageICM.getMessage(3919, total_rc), 3919, sqlState, total_rc);

        throw dke;
      }

      rs = null;

      if (exec)
      {
        rs = pstmt.getResultSet();
        while (rs.next())
        {
          pswdDurationTime = rs.getShort(17);
        }
      }

      closeStatementAndResultSet(pstmt, rs);
      tm.commitImplicitTx();
    }
    catch (Exception e)
    {
      closeStatementAndResultSet(pstmt, rs);
      tm.rollbackImplicitTx();

      tm.commitImplicitTx();

      if ((e instanceof DKException)) {
        throw e;
      }
      this.logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    if (this.DEBUG1) {
      System.out.println(new StringBuffer().append("- getPswdDurationTime()").append(pswdDurationTime).toString());
    }
    return pswdDurationTime;
  }

  private int pswdExpireDurationTime(Date pswdExpirationTime)
    throws DKException, Exception
  {
    Calendar today = Calendar.getInstance();
    Calendar expire = Calendar.getInstance();

    Date pswdExpTime = pswdExpirationTime;

    if (pswdExpTime.equals(new Date(199, 11, 31)))
    {
      return 0;
    }

    int dayOfMonth = pswdExpTime.getDate();
    int month = pswdExpTime.getMonth();
    int year = pswdExpTime.getYear() + 1900;

    int todayDayOfTheYear = today.get(6);
    int currentYear = today.get(1);
    expire.set(year, month, dayOfMonth);
    int expireDayOfTheYear = expire.get(6);

    int difOfDays = expireDayOfTheYear - todayDayOfTheYear;
    int difOfYears = year - currentYear;

    int addedDays = 0;
    int addYear = currentYear;

    // days of the whole years between the current year and the expiration year
    for (int k = 1; k < difOfYears; k++) {
      addYear++;
      int leftDivide = addYear - 4 * (addYear / 4);
      if (leftDivide == 0)
        addedDays += 366;
      else {
        addedDays += 365;
      }
    }

    if (year > 2100)
    {
      addedDays--;
    }
    int totalDays = addedDays + expireDayOfTheYear;

    int leftBeforeNextYear = 0;
    int leftDivide = currentYear - 4 * (currentYear / 4);
    if (leftDivide == 0)
      leftBeforeNextYear = 366 - todayDayOfTheYear;
    else {
      leftBeforeNextYear = 365 - todayDayOfTheYear;
    }
    int timeLeft = 0;

    if (difOfYears > 0)
      timeLeft = totalDays + leftBeforeNextYear;
    else {
      timeLeft = totalDays - todayDayOfTheYear;
    }
    if (timeLeft < 1) {
      return -1;
    }
    return timeLeft;
  }
}
