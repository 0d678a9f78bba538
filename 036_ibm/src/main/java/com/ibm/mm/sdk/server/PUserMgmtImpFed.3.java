package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKACLMgmtFed;
import com.ibm.mm.sdk.common.DKAdminDomainDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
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

public class PUserMgmtImpFed implements PUserMgmtFed, DKConstantFed, DKMessageIdFed {
    private DKDatastoreFed    _ds = null;
    private PConnectHandleICM _fedHandle;
    private boolean           DEBUG1=false;
    private boolean           DEBUG2=false;

    // Instance of Access Control Manager
    private DKACLMgmtFed	 _aclMgmt = null;

    private boolean _domainRetrieved = false;
    private boolean _privSetRetrieved = false;
    private Vector  privSetNLSVec = null;
    private Hashtable  htPrivSet = new Hashtable();
    private Hashtable  htPrivDomain = new Hashtable();
    private Vector  domainNLSVec = null;
    private static DKUserDataFed saveUser = null;

    private String  validatePswd(DKUserDataFed user, short synType )
    throws DKException, Exception {
       logger.trace("In PUserMgmtImpFed + validatePswd()");
       // Check fields of DKUserDataFed object for user
        String tempPswd_up = user.getUserPWD();
        String tempPswd_org = null;
        boolean sysPwd = user.isSysPswd();

        if (synType == 2 ) // update user
        {
            if (saveUser.getUserPWD()==null )
            {
               saveUser = retrieveUserDef(user.getName());
            }

            tempPswd_org = saveUser.getUserPWD();

            // A user without a stored password cannot be given one, and a user
            // with a stored password cannot be turned into a system user.
            if ( (tempPswd_org == null || tempPswd_org =="") && (tempPswd_up !=null && tempPswd_up!="") )
            {
                  saveToUserTable(saveUser.getName(), saveUser);
                  String msg = (DKMessageFed.getMessage(2675)+ ": " +
                  user.getName());
                  throw new DKException(msg, 2675);
            }
            else
            if ( (tempPswd_org != null && tempPswd_org !="") && (sysPwd) )
            {
                  saveToUserTable(saveUser.getName(), saveUser);
                  String msg = (DKMessageFed.getMessage(2675)+ ": " +user.getName());
                  throw new DKException(msg, 2675);
            }
            else
            if ( (!sysPwd) && tempPswd_up.equals(tempPswd_org) )
            {
                  user.setUserPWD(""); //clear password if update user with the same encrypted password
            }
        }
        if (!sysPwd && tempPswd_up==null || !sysPwd && tempPswd_up=="")
        {
            // throw an exception, missing password.
            if ( synType == 2 ) // update user
                saveToUserTable(saveUser.getName(), saveUser);
            String msg = DKMessage.getMessage(582)+ ": " + user.getName();
            throw new DKException( msg, 582);
        }
        if (tempPswd_up!=null && tempPswd_up.length() >=32)
        {
            // throw an exception, bad password length.
            if ( synType == 2 ) // update user
                saveToUserTable(saveUser.getName(), saveUser);
            String msg = DKMessage.getMessage(583)+ ": " + user.getName();
            throw new DKException( msg, 583);
        }

        int pswdExpireValue = user.getPwdExpire();
        if (!sysPwd && (pswdExpireValue > 65535))
        {
              // throw an exception, bad password expire value.
              if ( synType == 2 ) // update user
                  saveToUserTable(saveUser.getName(), saveUser);
              String msg = DKMessage.getMessage(585)+ ": " + user.getName();
              throw new DKException( msg, 585);
        }
        logger.trace("- validatePswd()");
        return tempPswd_up;
    }

    private void validateDomains(DKUserDataFed user, int synType)
    	throws DKException, Exception {
        String domainName = null;
        long domainId =0;
        long domainIdOrg = -1;
        String domainNameOrg = null;
        String privSetNameOrg = null;
        long privSetCodeOrg = -1;
        String privSetName = null; // privilege set name
        long privSetCode = -1; // privilege set id
        String tempName;

        DKDatastoreAdminFed dsAdmin =
            (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();
        // Check if EEAC is enabled
        boolean eeACEnabled = dsAdmin.isServiceAvailable(16);
        // Access control manager
        _aclMgmt = (DKACLMgmtFed) dsAdmin.authorizationMgmt();
        //domainNLSVec contains ALL domains
        if(domainNLSVec ==null || _domainRetrieved == false){
           domainNLSVec = listDomainNLSKeywords();
        }

        //privSetNLSVec contains ALL privilege sets
        if(privSetNLSVec ==null || _privSetRetrieved == false){
            privSetNLSVec = listPrivSetNLSKeywords();
        }

        privSetName = (String)user.getPrivSetName();
        privSetCode = user.getPrivSetCode();
        domainName = user.getDomainName();
        domainId = user.getDomainId();

        if ( synType == 2 ) // update user
             {
              privSetNameOrg = saveUser.getPrivSetName();
              privSetCodeOrg = saveUser.getPrivSetCode();
              if(privSetNameOrg.equalsIgnoreCase(privSetName)){
                 if(privSetCodeOrg != privSetCode){
                    privSetName = getPrivSetName((int)privSetCode, privSetNLSVec);
                 }
              } else if(privSetCodeOrg == privSetCode){
                 privSetCode= getPrivSetCode(privSetName, privSetNLSVec );
              }
              domainNameOrg = saveUser.getDomainName();
              domainIdOrg = saveUser.getDomainId();
              if(domainNameOrg.equalsIgnoreCase(domainName)){
                 if(domainIdOrg != domainId) {
                    domainName = getDomainName((int)domainId, domainNLSVec );
                 }
              }else if(domainIdOrg == domainId){
                 domainId = findId(domainNLSVec, domainName );
              }
            if(domainId == -1 )
               domainId = retrieveID((short) 17, domainName);
             }
        if( 1 == synType)  //create user
         {
           // ALL permutations:
           // 1: PrivName  xxxxx : domName xxxx
           // 2: PrivName  xxxxx : domName none
           // 3: PrivName  none : domName xxxx
           // 4: PrivName  none : domName none
           //
           if(!eeACEnabled)  //EEAC not enabled
           {
            if(privSetName != null)
            {
              domainName = getDomainName(privSetName);
              if(DEBUG2) System.out.println(" domain not enabled, domain name=   " + domainName);
            }
            else if(privSetCode >= 1)
            {
              privSetName = getPrivSetName((int)privSetCode, privSetNLSVec);
              domainName = getDomainName(privSetName);
            }
            else
              {domainName = "DefaultDomain";
              }

            domainId = findId(domainNLSVec, domainName);
            if(DEBUG2) System.out.println(" the domain id for this domain "+domainId);
           }// !eeACEnabled

           else  //EEAC enabled
           {
            if(DEBUG2) System.out.println(" the domain enabled is " + user.getDomainName());
	            if(domainName == null)
	            {
	                if(domainId < 1){
	                    if(privSetName != null)
	                    {
	                      domainName = getDomainName(privSetName);
	                    }
	                    else if(privSetCode >= 1)
	                    {
	                      privSetName = getPrivSetName((int)privSetCode, privSetNLSVec);
	                      domainName = getDomainName(privSetName);
	                    }
	                    else
	                      {domainName = "DefaultDomain";
	                      }

	                    domainId = findId(domainNLSVec, domainName);
	                 }
	                 else domainName = getDomainName((int)domainId, domainNLSVec);
	            }
	            else  if(domainId < 1){
	                 domainId = findId(domainNLSVec, domainName);
	             }
	         }
	         if(domainId == -1 )
	            domainId = retrieveID((short) 17, domainName);
	         // validate the privilege Set
	         if(privSetName == null)  // provide a default priv set name
	         {
	          if(privSetCode < 1){
	           if((domainName.equalsIgnoreCase("SuperDomain")))
	            privSetCode = 1;
	           else
	            privSetCode = 6;
	          }
	          privSetName = getPrivSetName((int)privSetCode, privSetNLSVec);
	        }
	        else //validate the privilege Set name
	        {
	            if(privSetCode < 1)
	            {
	                privSetCode = findId(privSetNLSVec, privSetName);
	            }
	        }

        }
        user.setDomainName(domainName);
        user.setDomainId(domainId);
        user.setPrivSetName(privSetName);
        user.setPrivSetCode(privSetCode);

        if (privSetCode == -1)
        {
          // throw an exception, unknown privilege set.
          if ( synType == 2 ) // update user
                saveToUserTable(saveUser.getName(), saveUser);
          String msg = DKMessage.getMessage(582)+ ": " + user.getName();
          throw new DKException( msg, 582);
        }

        dkPrivilegeSet privSet = null; // privilege set
        if ( htPrivSet.containsKey((Object) privSetName) ) {
          privSet = (dkPrivilegeSet)(htPrivSet.get((Object)privSetName) );
        } else {
          privSet = (dkPrivilegeSet)(_aclMgmt.retrievePrivilegeSet(privSetName));
          htPrivSet.put((Object) privSetName, (Object)privSet);
        }
        DKAdminDomainDefFed dom;
        boolean valid = false;
        dkIterator iter;
        dkCollection pSCol;
        if ( htPrivDomain.containsKey((Object) privSetName) ) {
          pSCol = (dkCollection)(htPrivDomain.get((Object)privSetName) );
        } else {
          pSCol = ((DKPrivilegeSetFed) privSet).getAdminDomains();
          htPrivDomain.put((Object) privSetName, (Object)pSCol);
        }
        iter = pSCol.createIterator();
        while (true == iter.more() && false == valid)
        {
          dom = (DKAdminDomainDefFed) iter.next();
          if (dom.getName().equalsIgnoreCase(domainName))
            valid = true;
          else if (dom.getName().equals("PublicDomain"))
            valid = true;
        }
        if (false == valid)
        {
            if ( synType == 2 ) // update user
               saveToUserTable(saveUser.getName(), saveUser);
            String emsg = "The privilege set for the user does not exist in the same domain as user";
            logger.error(emsg);
            tempName = new StringBuffer().append(DKMessageFed.getMessage(2616)).append(": ").append(user.getName()).append(" - ").append(emsg).toString();
            throw new DKException(tempName, 2616);
        }

   }


    private void validateGroupDomains(DKUserGroupDataFed group)
    	throws DKException, Exception {
        long domainId_up =0;
        String domainName_up = null;
        String thisUser;
        String thisPrivSet;
        String thisDomain;
        DKDatastoreAdminFed dsAdmin =
            (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();

        // Check if EEAC is enabled
        boolean eeACEnabled = dsAdmin.isServiceAvailable(16);

        thisUser = getUserName();
        DKUserDataFed userdef =
            (DKUserDataFed)this.retrieveUserDef(thisUser);
        thisPrivSet = userdef.getPrivSetName();
        thisDomain = getDomainName(thisPrivSet);

//procedure for the autopopulated domain:

        if(!eeACEnabled){
           if(thisDomain == "SuperDomain")
            domainName_up = "PublicDomain";
           else if(thisDomain == "DefaultDomain")
            domainName_up = thisDomain;
        }
        else{
           domainName_up = group.getDomainName();
           domainId_up = group.getDomainId();
           if(domainName_up == null){
             if(domainId_up < 1){
                if(thisDomain == "SuperDomain")
                  domainName_up = "PublicDomain";
                else if(thisDomain == "DefaultDomain")
                  domainName_up = thisDomain;
             }
             else domainName_up = getDomainName((int)domainId_up, domainNLSVec);
          }
        }
        domainId_up = findId(domainNLSVec, domainName_up );

        group.setDomainName(domainName_up);
        group.setDomainId(domainId_up);

    }

    private void validateGroupDomains(DKUserGroupDataFed group, short synType)
    	throws DKException, Exception {
        long domainId_up =0;
        String domainName_up = null;
        String thisUser;
        String thisPrivSet;
        String thisDomain;
        DKDatastoreAdminFed dsAdmin =
            (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();

        // Check if EEAC is enabled
        boolean eeACEnabled = dsAdmin.isServiceAvailable(16);
//creation procedure for the autopopulated domain:
        if( 1 == synType) {
        	thisUser = getUserName();
        	DKUserDataFed userdef =
            (DKUserDataFed)this.retrieveUserDef(thisUser);
       		 thisPrivSet = userdef.getPrivSetName();
        	thisDomain = getDomainName(thisPrivSet);
        	if(!eeACEnabled){
           if(thisDomain == "SuperDomain")
            domainName_up = "PublicDomain";
           else if(thisDomain == "DefaultDomain")
            domainName_up = thisDomain;
        	}
        	else{
           	domainName_up = group.getDomainName();
           	domainId_up = group.getDomainId();
           if(domainName_up == null){
             if(domainId_up < 1){
                if(thisDomain == "SuperDomain")
                  domainName_up = "PublicDomain";
                else if(thisDomain == "DefaultDomain")
                  domainName_up = thisDomain;
             }
             else domainName_up = getDomainName((int)domainId_up, domainNLSVec);
           }
        	}
        }
//update procedure for keeping original autopopulated domain:
        if(synType == 2)
        {
        	if(!eeACEnabled){
            domainName_up = "PublicDomain";
        	}
        	else
        	{
            domainName_up = group.getDomainName();
            domainId_up = group.getDomainId();
            if(domainName_up == null){
               if(domainId_up < 1){
                  domainName_up = "PublicDomain";
                  }
               else domainName_up = retrieveName((short) 17, (int)domainId_up);
            }
        	}
        }

        domainId_up = findId(domainNLSVec, domainName_up );
        group.setDomainName(domainName_up);
        group.setDomainId(domainId_up);
    }


    // privilege set name--> id

    private long getPrivSetCode(String privSetName) throws DKException, Exception
    {
      return((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrieveID((short) 11,
                             privSetName);
    }

     // privilege set id--> name

    private String  getPrivSetName(long privSetCode)throws DKException, Exception
    {
       return((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrieveName((short) 11,
                                       privSetCode);
    }

    private String  getPrivSetName(long privSetCode, Vector  nlsVec)
               throws DKException, Exception
    {
       DKNLSKeywordDefICM temp;
       String argPrivSetName = null;
       for (int i=0; i<nlsVec.size(); i++)
       {
         temp = (DKNLSKeywordDefICM)nlsVec.elementAt(i);
         if (temp.getCode()==privSetCode)
         {
           argPrivSetName= temp.getName();
           break;
         }
       }
       return argPrivSetName;
    }

    // admin domain id--> name

    private String getDomainName(int domainId, Vector Vec) throws DKException, Exception
    {
      String argDomain = null;
      argDomain = findName(domainId, Vec);
      if (argDomain== null)
      { argDomain =
       ((PAdminDomainsMgmtImpFed)_ds.getExtension("PAdminDomainsMgmt")).retrieveName(domainId);
        DKNLSKeywordDefICM temp = new DKNLSKeywordDefICM(_ds);
       temp.setName(argDomain);
       temp.setCode(domainId);
       domainNLSVec.addElement(temp);

      }
      return argDomain;
    }

    // admin domain name--> id

    private int getDomainCode(String domainName, Vector Vec) throws DKException, Exception
    {
      int argId = -1;
      int id = findId(Vec, domainName);
      if(id != -1) argId = id;
      else {
        argId = ((PAdminDomainsMgmtImpFed)_ds.getExtension("PAdminDomainsMgmt")).retrieveID(domainName);
        DKNLSKeywordDefICM temp = new DKNLSKeywordDefICM(_ds);
       temp.setName(domainName);
       temp.setCode(argId);
       domainNLSVec.addElement(temp);
      }
      return argId;
   }

    // privilege set id --> name

    private String getPrivSetName(int privSetId, Vector  Vec) throws DKException, Exception
    {
       String argPrivSetName = null;
       argPrivSetName = findName(privSetId, Vec);
       if (argPrivSetName==null)
       {
         argPrivSetName= ((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrieveName((short) 11, privSetId);
        DKNLSKeywordDefICM temp = new DKNLSKeywordDefICM(_ds);
       temp.setName(argPrivSetName);
       temp.setCode(privSetId);
       privSetNLSVec.addElement(temp);
      }
      return argPrivSetName;
    }

    // privilege set name--> id

    private int getPrivSetCode(String privSetName, Vector  Vec)throws DKException, Exception
    {
       int argCode = -1;
       int id = findId(Vec, privSetName);
       if(id != -1) argCode = id;
       else {
          argCode = (int)((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrieveID((short) 11,
                                       privSetName);
         DKNLSKeywordDefICM temp = new DKNLSKeywordDefICM(_ds);
         temp.setName(privSetName);
         temp.setCode(argCode);
         privSetNLSVec.addElement(temp);
        }
        return argCode;
    }


    // given a privilege set name, return the domain it implies:
    // SuperDomain if it holds SystemSuperDomainAdmin, DefaultDomain otherwise.

    private String  getDomainName(String privSetName)throws DKException, Exception
    {
      dkPrivilegeSet privSet = null;
      if (null != htPrivSet && htPrivSet.containsKey((Object) privSetName)) {
        privSet = (DKPrivilegeSetFed)(htPrivSet.get((Object) privSetName) );
      } else {
        DKDatastoreAdminFed dsAdmin =
            (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();
        _aclMgmt = (DKACLMgmtFed) dsAdmin.authorizationMgmt();
        privSet = (dkPrivilegeSet)(_aclMgmt.retrievePrivilegeSet(privSetName));
      }

      if (privSet == null)
      {
          String msg = DKMessage.getMessage(582);
          throw new DKException(msg, 582);
      }

      Vector privileges = ((DKPrivilegeSetFed) privSet).getPrivileges();
      int nsize = privileges.size();

      DKPrivilegeFed temp;
      for (int i = 0; i < nsize; i++)
      {
          temp = (DKPrivilegeFed)privileges.elementAt(i);
          if ((temp.getName()).equalsIgnoreCase("SystemSuperDomainAdmin"))
          {
              return "SuperDomain";
          }
      }
      return "DefaultDomain";

   }

    public dkPrivilegeSet retrievePrivSet(String userName)
    throws DKException, Exception
    {
        DKUserDataFed user = (DKUserDataFed)retrieveUserDef(userName);
        dkPrivilegeSet aPriSet= null;

        if (user != null) {
            int privilegeId = (int)user.getPrivSetCode();

            aPriSet = ((PACLMgmtImpFed)_ds.getExtension("PACLMgmtFed")).retrievePrivilegeSet(privilegeId);

        } //end if

    return aPriSet;

    }

  public void changePassword(String userName, String newPswd )
    throws DKException, Exception
  {
        DKUserDataFed user = (DKUserDataFed)retrieveUserDef(userName);
        String userName_up = _ds.userName();
            if (user != null) {
            // Set the new password
                user.setPassword(newPswd);
            try
            {
              if(userName_up.equalsIgnoreCase(userName) )
                 defineUser((DKUserDataFed)user, (short) 4); // self
              else defineUser((DKUserDataFed)user, (short) 2);
            }

            catch (Exception ex)
            {

                saveToUserTable(saveUser.getName(), saveUser);

              if (ex instanceof DKException)
              { // DKException
                 throw ((Exception) ex);
              }
              // Exception
              else
                {
                      logger.error(PDKLogUtil.format_msg_exception(ex));
                      throw new DKException(ex.getMessage());
                } // Exception
            } //end catch
       } // end if, (User Name  not found in user profile)
       else
        {
               //throw an exception bad user name
               saveToUserTable(saveUser.getName(), saveUser);
               String emsg =  PUtilFed.makeErrorMsg(2611, userName);

               throw new DKException(emsg, 2611);
        }
        return;
  }





/**
 * Returns the Base64 encoding of the ASCII bytes of the given string,
 * or null if the ASCII encoding is not supported.
 */

  public String getEncrypted(String pswd)
  {
    new PEnDeCrypt();
    new PBase64();
    String temp = null;
    try
    {
        temp = PBase64.encode(pswd.getBytes("ASCII"));
    }
    catch(UnsupportedEncodingException ex)
    {
    }
   return temp;

  }

    // days until the given password expiration date; 0 means no expiration, -1 already expired
    private int pswdExpireDurationTime(Date Xdate )
    throws DKException, Exception {

    Calendar Xpresent = Calendar.getInstance();
    Calendar Xdt = Calendar.getInstance();

    Date date = Xdate;
      if(date.equals(new Date(199,11,31)))  // 11: Month is from 0 to 11 (Jan is 0)
    {
      return 0;   // no expire date
    }

     int dateDay = date.getDate();
    int dateMonth = date.getMonth();
    int dateYear = (int)date.getYear()+1900;
    int presentDay = Xpresent.get(Calendar.DAY_OF_YEAR);
    int presentYear = Xpresent.get(Calendar.YEAR);
    Xdt.set(dateYear, dateMonth ,dateDay);
    int dayOfExpireDay = Xdt.get(Calendar.DAY_OF_YEAR);
    int yearDuration = dateYear -presentYear;
    int exprireDay = 0;
    int year = presentYear;

    // whole years between the present year and the expiration year
    for(int i =1; i< yearDuration; i++)
    {
      year++;
      if(year%4 == 0)
		exprireDay += 366;
      else
		exprireDay += 365;
    }

    if(dateYear > 2100)
        exprireDay = exprireDay - 1;

    exprireDay += dayOfExpireDay;
    int presentDayCount = 0;

    if(presentYear%4 == 0) // a leap year.
	  presentDayCount = 366 - presentDay;
    else
          presentDayCount = 365 - presentDay;

    if(yearDuration >0)
          exprireDay += presentDayCount;
    else
          exprireDay =  exprireDay - presentDay;

        if (exprireDay < 1)
          exprireDay = -1;
        return exprireDay;
    }


    // Reads the system password duration from the control parameters
  private short getSysPswdDurationTime()
    throws DKException, Exception {

     int spiIntVariableId =   	-1;  //integer id

     String language = _fedHandle.languageCode();

     ResultSet rs = null;
     Connection cm2db = null;

     CallableStatement callstmt = null;
     PSpParmICM spParms = null;
     boolean success=false;

     if (DEBUG1)
          System.out.println("+ getPswdDurationTime()");
    logger.trace("in PUserMgmtImpFed + getPswdDurationTime");

     cm2db = _ds.getConnection();
     int rc1=0;
     callstmt = ((PConnectionICM)cm2db).prepareCallByName("ICMLISTCNTRLPARM", PDBCallSpecICM.callSpec);
     spParms = new PSpParmICM(callstmt, _fedHandle, false);

     callstmt.setInt(10, spiIntVariableId);
     callstmt.setString(11, language);

     try
     {
       boolean stmtStatus = callstmt.execute();
       spParms.setReturnCodes();
       rc1 = spParms.returnCode();
       String state1 = spParms.getState();
       if (rc1 !=0)
       {
          throw new DKUsageError(PUtilFed.makeFedSPError(2603, rc1),
                                        2603, state1, rc1);
       }

       rs = null;
       short atdtype=0;

       if (stmtStatus) {
          rs = callstmt.getResultSet();
          while(rs.next())
          {
            atdtype = rs.getShort(17);
          }
       }
       success=true;

       if (DEBUG1)
           System.out.println("- getPswdDurationTime()" + atdtype);
       return atdtype;
     }
     catch (Exception ex)
     {

       if (ex instanceof DKException)
       { // DKException
         throw ((Exception) ex);
       }
       // Exception
       else
       {
       logger.error(PDKLogUtil.format_msg_exception(ex));
       throw new DKException(ex.getMessage());
       }
     } //end catch
     finally {
        PUtilFed.closeAll(_ds, cm2db,rs,callstmt,success);
       logger.trace("- getPswdDurationTime");
     }
  }
}
