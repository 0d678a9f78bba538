/*
 * Provides user and user-group administration for a datastore. Most single-user and single-group
 * methods uppercase the given name, forward to the implementation object fetched from the
 * datastore as extension "PUserMgmtICM", rethrow DKException unchanged, and log any other
 * exception before wrapping it in a DKException with a message-catalog code. The constructor or
 * setDatastore must run before any other call, because that is where the implementation,
 * datastore-admin and authorization objects are fetched. Admin checks combine a user's
 * privilege-set code with privilege lists from the authorization manager. The two nested option
 * classes act as fixed sets of constants that callers pass through to the list calls.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * The class is Serializable, but _userMgmtImp is transient, so a deserialized instance has no
 * implementation reference until setDatastore fetches it again.
 */
public class DKUserMgmtICM
    extends dkAbstractUserMgmt
    implements DKConstant, DKMessageId, DKMessageIdICM, DKConstantICM, Serializable
{

    //============================================================================
    // Private data
    //============================================================================

    private transient PUserMgmtICM _userMgmtImp = null;
    private dkAdminDomainsMgmt _admDomainsMgmt = null;
    /**
     * Set together with _dsAdmin when the datastore is of type ICM; isAdminUser uses it to list
     * the privileges in a privilege set.
     */
    private DKAuthorizationMgmtICM  _aclMgmt = null;
    private DKDatastoreAdminICM     _dsAdmin = null;
    private dkConfigurationMgmt cfgMgmt = null;
    private dkAccessControlList _aclObj = null;
    /**
     * Starts true and gates both _traceMsg overloads, so by default every traced failure is also
     * written to the error log.
     */
    private boolean _traceEnabled = true;

    private final static short LIST_ALL             = 1;
    private final static short RETRIEVE_BY_NAME     = 2;
    private final static short RETRIEVE_BY_DESC     = 3;
    private final static short LIST_NAMES           = 4;
    private final static short LIST_ACTIVE_NAMES     = 5;
    private final static short LIST_DOMAIN_USERS = 6;

    /**
     * Public action codes for group updates; the four-argument update forwards its action value
     * untouched, and the three-argument overload passes 0, which matches none of these codes.
     */
    public final static short ACTION_ADD = 1;
    public final static short ACTION_UPDATE = 2;
    public final static short ACTION_DELETE = 3;
    public final static short ACTION_CHANGE_PSWD = 4;

    /**
     * isAdminUser treats set codes 3 and 1 as admin outright, and uses set 3 as the reference list
     * of admin privileges for any other code.
     */
    private final static long SYSTEM_ADMIN_PRIV_SET = 3;
    private final static long ALL_PRIV_SET = 1;
    private final static long NO_PRIV_SET = 2;

    /**
     * Checked one character at a time by validateUserNameOK; space is included, so "USER ONE"
     * passes.
     */
    public final static String VALID_USERNAME_CHARS =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 _-$#%.@";

    /**
     * When DEBUG1 is true, several methods print progress lines to standard output; both flags
     * start false.
     */
    private boolean DEBUG1 = false;
    private boolean DEBUG2 = false;
    private boolean _isRetrieved = false;	

    private String sysAdmin= "ICMADMIN";
    /**
     * Group name that both group update methods refuse to change; the comparison ignores case, so
     * "icmpublc" is refused too.
     */
    private String sysUserGrp= "ICMPUBLC";
    private static final String copyright =
                "\n\nLicensed Materials - Property of IBM\n"
                + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
                + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
                + "US Government Users Restricted Rights - Use, duplication or\n"
                + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    //============================================================================
    // Constructor and initters
    //============================================================================
    public DKUserMgmtICM(dkDatastore ds)
    {
	      // The base class receives the datastore first; the fields below are filled in only after
	      // it returns.
	      super(ds);
	      try
          {
	        // Only a datastore whose type equals "ICM", ignoring case, supplies the admin,
	        // authorization and implementation objects; for any other type the three fields stay
	        // null.
	        if (ds.datastoreType().equalsIgnoreCase("ICM"))
	        {
	          // The casts assume the admin and authorization objects are the ICM classes; a
	          // ClassCastException lands in the generic catch below.
	          _dsAdmin = (DKDatastoreAdminICM) ds.datastoreDef().datastoreAdmin();
	          _aclMgmt = (DKAuthorizationMgmtICM) _dsAdmin.authorizationMgmt();
	          _userMgmtImp = (PUserMgmtICM) ds.getExtension("PUserMgmtICM");
	        }
	        // clearCache forwards to _userMgmtImp, so it has to come after the implementation is
	        // fetched.
	        clearCache();
	      }
	      catch (DKException e)
	      {
	        // Setup failures are only traced, never thrown, so callers learn about a failed setup
	        // only when a later call fails.
	        _traceMsg("_init", e);
	      }
	      catch (Exception e)
	      {
	        _traceMsg("_init", e);
	      }
	}

    //-------------------------------------------------------------------------------
    // setDatastore( dkDatastore ds )
    //-------------------------------------------------------------------------------
    // sets the datastore to the specified datastore
    //-------------------------------------------------------------------------------
    public void setDatastore( dkDatastore ds)
    {
	      // _ds is replaced before the type check, so getDatastore returns the new store even if
	      // the rest of the setup fails.
	      _ds = ds;
	      try
          {
	        // For a datastore that is not ICM, the admin, authorization and implementation fields
	        // keep the objects from the previous datastore.
	        if (ds.datastoreType().equalsIgnoreCase("ICM"))
	        {
	          _dsAdmin = (DKDatastoreAdminICM) ds.datastoreDef().datastoreAdmin();
	          _aclMgmt = (DKAuthorizationMgmtICM) _dsAdmin.authorizationMgmt();
	          _userMgmtImp = (PUserMgmtICM) ds.getExtension("PUserMgmtICM");
        	}
	            // Drops whatever the implementation cached, so results built from the earlier
	            // datastore are not served for the new one.
	            clearCache();
	        }
	        catch (DKException e)
	        {
	          // Both catches trace under the label "_init", the same label the constructor uses.
	          _traceMsg("_init", e);
	        }
	        catch (Exception e)
	        {
	          _traceMsg("_init", e);
	        }
    }

    //-------------------------------------------------------------------------------
    // getDatastore()
    //-------------------------------------------------------------------------------
    // returns datastore
    //-------------------------------------------------------------------------------
    public dkDatastore getDatastore()
    {
	       return _ds;
    }
   
    //============================================================================
    // PUBLIC METHODS Derived from DK
    //============================================================================

    //-------------------------------------------------------------------------------
    // setDefLanguage(  String lang) -- not supported
    //-------------------------------------------------------------------------------
    static void setDefLanguage(String lang)
    throws Exception
    {
        // Always throws: the DKUsageError carries code 482 and a message that ends with
        // "DKUserMgmtICM.setLanguage".
        throw new DKUsageError((DKMessage.getMessage(482) +
                                "DKUserMgmtICM.setLanguage"), 482);
    }


    public void adminOnly() throws DKException, Exception
    {
        // Checks the user logged in to the current datastore, not a user passed in by the caller.
        String userName =  getDatastore().userName();
        // isAdminUser may itself throw while fetching the user; those exceptions pass through
        // unchanged, and only a plain false result becomes error 3936.
        if (false == isAdminUser(userName))
        {
            throw new DKException(DKMessageICM.getMessage(3936),  3936);
        }
    }


    //-------------------------------------------------------------------------------
    // listUserDefs()
    //-------------------------------------------------------------------------------
    public dkCollection listUserDefs()
    throws DKException, Exception
    {
        dkCollection result = null;

        // The list methods are pure pass-throughs: they neither uppercase arguments nor wrap
        // exceptions, so anything the implementation throws reaches the caller as is.
        result =  _userMgmtImp.listUserDefs();

        return result;
    }

    //-------------------------------------------------------------------------------
    // listActiveUserNames()
    //-------------------------------------------------------------------------------
    public String[] listActiveUserNames()
    throws DKException, Exception
    {
        String[] result = null;

        result =   _userMgmtImp.listActiveUserNames();

        return result;
    }

    //-------------------------------------------------------------------------------
    // listActiveUserNames(String domain)
    //-------------------------------------------------------------------------------
    public String[] listActiveUserNames(String domain)
    throws DKException, Exception
    {
        String[] result = null;

        // The domain string is passed as given, with no change of case, unlike user names in the
        // lookup methods below.
        result =   _userMgmtImp.listActiveUserNames(domain);

        return result;
    }


    //-------------------------------------------------------------------------------
    // listUserNames()
    //-------------------------------------------------------------------------------
    public String[] listUserNames()
    throws DKException, Exception
    {
        String[] result = null;

        result =   _userMgmtImp.listUserNames();

        return result;
    }

    //-------------------------------------------------------------------------------
    // listUserNames(String domain)
    //-------------------------------------------------------------------------------
    public String[] listUserNames(String domain)
    throws DKException, Exception
    {
        String[] result = null;

        result =   _userMgmtImp.listUserNames(domain);

        return result;
    }


    //-------------------------------------------------------------------------------
    // listUserNameDomainDesc()
    //-------------------------------------------------------------------------------
    public Vector listUserNameDomainDesc()
    throws DKException, Exception
    {
        Vector result = null;

        result =  _userMgmtImp.listUserNameDomainDesc();

        return result;
    }

    //-------------------------------------------------------------------------------
    // listUserNameDomainDesc(String domain)
    //-------------------------------------------------------------------------------
    public Vector listUserNameDomainDesc(String domain)
    throws DKException, Exception
    {
        Vector result = null;

        result =  _userMgmtImp.listUserNameDomainDesc(domain);

        return result;
    }


    //-------------------------------------------------------------------------------
    // listUsers()
    //-------------------------------------------------------------------------------
    public String[] listUsers()
    throws DKException, Exception
    {
        String[] result = null;

        // Alias that returns the same array as listUserNames.
        result =  listUserNames();

        return result;
    }

    //-------------------------------------------------------------------------------
    // listUsers(String domain)
    //-------------------------------------------------------------------------------
    public String[] listUsers(String domain)
    throws DKException, Exception
    {
        String[] result = null;

        result =  listUserNames(domain);

        return result;
    }



    //-------------------------------------------------------------------------------
    // add( dkUserDef attr )
    //-------------------------------------------------------------------------------
    public void add( dkUserDef attr )
    throws DKAlreadyExistException, DKException, Exception
    {
        String userName;
      
        //If the User name length is greater then 32, throw the exception
        DKUserDefICM newUsr = (DKUserDefICM) attr;

        if (DEBUG1)
        {
            System.out.println("****   the add userDef  "+attr+newUsr);
        }
        // The uppercased name is written back into the caller's object before the length check, so
        // the object stays changed even when the add is rejected.
        userName = newUsr.getName().toUpperCase();

	     newUsr.setName(userName);	
        // A 33-character name fails with code 590 and the uppercased name in the message; a
        // 32-character name goes on to the implementation.
        if ((userName != null )  && (userName.length() > 32))
        {
            String errMsg =
            DKMessage.getMessage(590) + ": " +  newUsr.getName();
            throw new DKException(errMsg, 590);
        }

        // This method has no catch, so any exception from the implementation reaches the caller
        // unwrapped, unlike update, which wraps non-DK exceptions.
        _userMgmtImp.addUserDef(newUsr);
    }


    //-------------------------------------------------------------------------------
    // update( dkUserDef attr )
    //-------------------------------------------------------------------------------
    public void update( dkUserDef attr )
    throws DKNotExistException, DKException, Exception
    {
        String name = null;
        DKUserDefICM newUsr = (DKUserDefICM) attr;

        try
        {
            // The name is uppercased and stored back into the caller's object before the emptiness
            // check.
            name = newUsr.getName().toUpperCase();
            newUsr.setName(name );
            //the user name must not be empty
            if (null == name || 0 == name.length())
            {
	            throw new DKUsageError(DKMessage.getMessage(
				     303), 303);
            }
            _userMgmtImp.updateUserDef(newUsr);
        }
        catch (DKException ex)
        {
            // A DKException is rethrown as is so that its own message code survives.
            throw ex;
        }
        catch (Exception e)
        {
            // With tracing on, the formatted exception reaches the log twice: once here and once
            // on the next logging call.
            _traceMsg("updateUser", e);
            // The wrapped message has the form "<text 3735>: USER1 - <original message>", using
            // the uppercased name.
            String errMsg = DKMessageICM.getMessage(
                                3735) + ": " + newUsr.getName() + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(errMsg, 3735);
        }
    }


    //-------------------------------------------------------------------------------
    // retrieveUserDef( String attributes )
    //-------------------------------------------------------------------------------
    public dkUserDef retrieveUserDef( String att)
    throws DKException, Exception
    {
        dkUserDef attributes = null;

	    // Lookups ignore the caller's case: "user1" and "USER1" both ask the implementation for
	    // USER1.
	    String name = att.toUpperCase();

        try
        {
            // A null result is returned to the caller as null; validateUser relies on this to
            // report a missing user.
            attributes =  _userMgmtImp.retrieveUserDef(name);
        }
        catch (DKException ex)
        {
            throw ex;
        }
        catch (Exception e)
        {
            _traceMsg("retrieveUser", e);
            String errMsg = DKMessageICM.getMessage(
                                3742) + ": " + name + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            // Non-DK failures become code 3742, the same code the group retrieval methods use.
            throw new DKException(errMsg, 3742);
        }

        return attributes;
    }

    //-------------------------------------------------------------------------------
    // retrieveUserFromDB( String attributes )
    //-------------------------------------------------------------------------------
    public dkUserDef retrieveUserFromDB( String att)
    throws DKException, Exception
    {
        dkUserDef attributes = null;

	    // Same pattern as retrieveUserDef, but the implementation's retrieveUserFromDB does the
	    // lookup.
	    String name = att.toUpperCase();

        try
        {
            attributes =  _userMgmtImp.retrieveUserFromDB(name);
        }
        catch (DKException ex)
        {
            throw ex;
        }
        catch (Exception e)
        {
            _traceMsg("retrieveUser", e);
            String errMsg = DKMessageICM.getMessage(
                                3742) + ": " + name + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(errMsg, 3742);
        }

        return attributes;
    }


    //-------------------------------------------------------------------------------
    // getUserDef( String name )
    //-------------------------------------------------------------------------------
    public dkUserDef getUserDef( String name)
    throws DKException, Exception
    {
        dkUserDef urDef = null;

        // Alias for retrieveUserDef, so the name is uppercased there.
        urDef = retrieveUserDef(name);

        return urDef;
    }


    //-------------------------------------------------------------------------------
    // del( dkUserDef attr )
    //-------------------------------------------------------------------------------
    public void del( dkUserDef attr )
		    throws DKNotExistException, DKException, Exception
    {
        DKUserDefICM dkUser = (DKUserDefICM)attr;
        // The name is uppercased in the caller's object itself, and that object is then handed to
        // the implementation.
        dkUser.setName(dkUser.getName().toUpperCase());

        try
        {
            //delete the specified user
            _userMgmtImp.delUserDef( (DKUserDefICM)attr );
        }
        catch (DKException ex)
        {
            throw ex;
        }
        catch (Exception e)
        {
            _traceMsg("deleteUserDef", e);
            String errMsg = DKMessageICM.getMessage(
                                3736) + ": " + dkUser.getName() + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            // Non-DK failures are reported as code 3736 with the uppercased name.
            throw new DKException(errMsg, 3736);
        }
    }


    public void delUser( String name)
		    throws DKNotExistException, DKException, Exception
    {
        if (DEBUG1)
            System.out.println("This is delete user def by name");

        try
        {
            // The name is uppercased inside the try, so a null name raises a NullPointerException
            // that comes out as DKException 3736 with "null" as the name.
            name = name.toUpperCase();
            _userMgmtImp.delUserDef(name);
        }
        catch (DKException ex)
        {
            throw ex;
        }
        catch (Exception e)
        {
            _traceMsg("deleteUserDef", e);
            String errMsg = DKMessageICM.getMessage(
                                3736) + ": " + name + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(errMsg, 3736);
        }
    }


    //-------------------------------------------------------------------------------
    // removeUserDef( String name )
    //-------------------------------------------------------------------------------
    public void removeUserDef( String name )
		    throws DKNotExistException, DKException, Exception
    {
        int delFlag=0;
	     DKUserDefICM userObj = null;

	    try
	    {
	    	// Delegates to delUser; both catches rethrow the same exception, so callers see
	    	// exactly what delUser throws.
	    	delUser(name);
	    }
	    catch (DKException ex)
	    {
	        throw ex;
	    }
	    catch (Exception e)
	    {
	        throw e;
	    }
    }


    //-------------------------------------------------------------------------------
    // getUserPrivilege( String name )
    //-------------------------------------------------------------------------------
    public long getUserPrivilege( String userName ) throws DKException, Exception
    {
        long privSetId =  -1;
        dkCollection privs = null;
	     DKUserDefICM usrDef = null;

        // The method returns the privilege-set code stored on the retrieved user; the initial -1
        // is always replaced once the retrieval succeeds.
        usrDef = (DKUserDefICM)retrieveUserDef(userName);
        privSetId = usrDef.getPrivSetCode();
        return  privSetId ;
    }


    //-------------------------------------------------------------------------------
    // getUserDomain( String name )
    //-------------------------------------------------------------------------------
    public String getUserDomain( String userName )
    throws DKException, Exception
    {

        String domainDesc = null;
        dkCollection privs = null;
	     DKUserDefICM usrDef = null;

        usrDef = (DKUserDefICM)retrieveUserDef(userName);

        // Returns the domain name recorded on the retrieved user.
        domainDesc = usrDef.getDomainName();
        return domainDesc;
    }


	//---------------------------------------------------------------------------------
	// ListUserGoupDefs()
	//---------------------------------------------------------------------------------
	public dkCollection listUserGroupDefs() 	throws DKException, Exception
	{
		dkCollection userGpcol=null;

        userGpcol =  _userMgmtImp.listUserGroupDefs();

        return userGpcol;
    }


/*****  List Domain user Groups *******************/
	public dkCollection listUserGroupDefs(String domain) 	throws DKException, Exception
	{
		dkCollection userGpcol=null;

        userGpcol =  _userMgmtImp.listUserGroupDefs( domain);

        return userGpcol;
    }


	//---------------------------------------------------------------------------------
	// ListUserGoups()
	//---------------------------------------------------------------------------------
	public String[] listUserGroupNames() 	throws DKException, Exception
	{
		String[] gpnamelist=null;

		gpnamelist =  _userMgmtImp.listUserGroupNames();

        return gpnamelist;
    }

    //---------------------------------------------------------------------------------
	// ListUserGoups name | domain
	//---------------------------------------------------------------------------------
	public Vector listUserGroupNameDomain() 	throws DKException, Exception
	{
		Vector grpNameDomaincol = null;
		
        // Both overloads reach the implementation's listUsrGrpNameDomain, the second one filtered
        // by domain.
        grpNameDomaincol = _userMgmtImp.listUsrGrpNameDomain();

		return grpNameDomaincol ;
    }

    //---------------------------------------------------------------------------------
	// ListUserGoups name | domain for particular domain
	//---------------------------------------------------------------------------------
	 public Vector listUserGroupNameDomain(String domain)
     throws DKException, Exception
     {
        Vector grpNameDomaincol = null;
		
        grpNameDomaincol = _userMgmtImp.listUsrGrpNameDomain( domain);

		return grpNameDomaincol ;
    }

	/*****  List Domain user Groups *******************/
	public String[] listUserGroupNames(String domain) 	throws DKException, Exception
	{
		if(DEBUG1)
			System.out.println("DkUserMgmt - listUserGroupNmaes");
		String[] gpnamelist=null;

		gpnamelist =  _userMgmtImp.listUserGroupNames( domain);

        return gpnamelist;
    }


	//---------------------------------------------------------------------------------
	// listUserGroups()
	//---------------------------------------------------------------------------------
	public String[] listUserGroups() 	throws DKException, Exception
	{
		if(DEBUG1)
			System.out.println("DKUserMgmt- listUserGroups");
	    // Alias for listUserGroupNames; the domain overload below follows the same pattern.
	    return  listUserGroupNames();
	}



	/*****  List Domain user Groups *******************/
	public String[] listUserGroups(String domain) 	throws DKException, Exception
	{
		if(DEBUG1)
			System.out.println("DKUserMgmt- listUserGroups");
	    return  listUserGroupNames( domain);
	}

    //***************************************************
	// function add
	//**************************************************
	public void add( dkUserGroupDef grp )
		throws DKAlreadyExistException, DKException, Exception
	{
        String gpname;
        DKUserGroupDefICM usrGrp = (DKUserGroupDefICM)grp;
        //convert the usr group name to uppdercase
        gpname = usrGrp.getName().toUpperCase();
        // As with users, the uppercased name is stored back into the caller's object before
        // validation.
        usrGrp.setName(gpname);

	     try
	     {
	          // Groups share the 32-character limit but report code 591; the check sits inside the
	          // try, so its DKException passes through the first catch unchanged.
	          if(( null != gpname) && ( gpname.length() > 32) )
            {
              String errMsg = DKMessage.getMessage(591) + ": " + usrGrp.getName();
              throw new DKException(errMsg, 591);
            }
          
	   	    _userMgmtImp.addUserGroupDef( usrGrp);
	    }
	    catch (DKException ex)
	    {
	    	if(DEBUG1)
                System.out.println("DKUserMgmt DKEexception" + ex.getMessage());
            	throw ex;
	    }
	    catch (Exception e)
	    {
	    	// Non-DK exceptions are logged and rethrown as they are, neither wrapped in a
	    	// DKException nor given a code.
	    	DKLogAccessor.getInstance().error("DKUserMgmt exception" + e.getMessage());
	    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	    	throw e;
	    }
	}



    //--------------------------------------------------------------------------
    // public void del( DKUserGroupDef grp )
    //--------------------------------------------------------------------------
    public void del( dkUserGroupDef grp ) throws
            DKNotExistException, DKException, Exception
    {
        boolean grpFound = false;
        String grpName = null;

        try
        {
            if(DEBUG1)
                System.out.println( "DKUserMgmtICM -- del user group "+( (DKUserGroupDefICM)grp).getUsers().size());
		        grpName = grp.getName().trim();
            //Call the delete user group def function in the PUserMgmtImpl
		        _userMgmtImp.delUserGroupDef( (DKUserGroupDefICM)grp);
        }
        catch (DKException ex)
        {
            throw ex;
        }
        catch (Exception e)
        {
            _traceMsg("delUserGroup", e);
            String errMsg = DKMessageICM.getMessage(
                                3806) + ": " + grp.getName() + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            // Non-DK failures become code 3806, which delUserGroup uses as well.
            throw new DKException(errMsg, 3806);
        }

    }

	 //UserGroup retrieve
	public dkUserGroupDef retrieveUserGroupDef( String gpname, int option)
	throws DKException, Exception
	{
        dkUserGroupDef retrievedGrp = null; 
        dkUserGroupDef usrGrp = null; 

        // The name is uppercased outside the try, so a null name throws a NullPointerException
        // that bypasses the wrapping below.
        gpname = gpname.toUpperCase();

        try
        {
	           if(DEBUG1)
		            System.out.println("UserGroup retrieve"+gpname);
		
	           retrievedGrp = _userMgmtImp.retrieveUserGroupDef( gpname, option);

            // A null result returns null, and any non-null result passes the instanceof test, so
            // the implementation's value comes back unchanged in either case.
            if ( null == retrievedGrp)
            {
		          return retrievedGrp;
            }

            else if ( retrievedGrp instanceof dkUserGroupDef)
            {
		          return retrievedGrp;
            }
        }
        catch (DKException ex)
        {
            throw ex;
        }
        catch (Exception e)
        {
            _traceMsg("retrieveUser", e);
            String errMsg = DKMessageICM.getMessage(
                                3742) + ": " + gpname + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            // Code 3742 is also used for user retrievals, so the code alone does not tell whether
            // a user or a group was sought.
            throw new DKException(errMsg, 3742);
        }

        return null;
    }



	public dkUserGroupDef retrieveUserGroupDef( String gpname)
	throws DKException, Exception
	{
		dkUserGroupDef retrievedGrp = null; 
		
		// Same flow as the overload with an option, without passing one to the implementation.
		gpname = gpname.toUpperCase();
		
		try
		{
			if(DEBUG1)
				System.out.println("UserGroup retrieve" +gpname);
				
			retrievedGrp = _userMgmtImp.retrieveUserGroupDef( gpname );
			
			if ( null == retrievedGrp)
			{
				return retrievedGrp;
			}
		    
		    else if ( retrievedGrp instanceof dkUserGroupDef)
		    {
		        return retrievedGrp;
		    }
		}
		catch (DKException ex)
		{
            throw ex;
        }
		catch (Exception e)
		{
		    _traceMsg("retrieveUser", e);
		    String errMsg = DKMessageICM.getMessage(
                                3742) + ": " + gpname + " - " + e.getMessage();
		    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(errMsg, 3742);
        }
	        
        return null;
    }
    


	public dkUserGroupDef retrieveUserGroupFromDB(String gpname, int option)
	throws DKException, Exception
	{
        dkUserGroupDef retrievedGrp = null; 
        dkUserGroupDef usrGrp = null; 

        gpname = gpname.toUpperCase();

        try
        {
	           if(DEBUG1)
		            System.out.println("UserGroup retrieve"+gpname);
		
	           // Same flow as retrieveUserGroupDef, with the implementation's
	           // retrieveUserGroupFromDB doing the lookup.
	           retrievedGrp = _userMgmtImp.retrieveUserGroupFromDB( gpname, option);

            if ( null == retrievedGrp)
            {
		          return retrievedGrp;
            }

            else if ( retrievedGrp instanceof dkUserGroupDef)
            {
		          return retrievedGrp;
            }
        }
        catch (DKException ex)
        {
            throw ex;
        }
        catch (Exception e)
        {
            _traceMsg("retrieveUser", e);
            String errMsg = DKMessageICM.getMessage(
                                3742) + ": " + gpname + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(errMsg, 3742);
        }

        return null;
    }


	public dkUserGroupDef retrieveUserGroupFromDB( String gpname )
	throws DKException, Exception
	{
		dkUserGroupDef retrievedGrp = null; 
		gpname = gpname.toUpperCase();

		try
		{
			if(DEBUG1)
				System.out.println("UserGroup retrieve" +gpname);
			
			// Same flow as the overload with an option, without passing one.
			retrievedGrp = _userMgmtImp.retrieveUserGroupFromDB( gpname );
			
			if ( null == retrievedGrp)
			{                                       
				return retrievedGrp;
			}
		    
		    else if ( retrievedGrp instanceof dkUserGroupDef)
		    {
		        return retrievedGrp;
		    }
		}
		catch (DKException ex)
		{
            throw ex;
        }
		catch (Exception e)
		{
		    _traceMsg("retrieveUser", e);
		    String errMsg = DKMessageICM.getMessage(
                                3742) + ": " + gpname + " - " + e.getMessage();
		    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(errMsg, 3742);
        }
	        
        return null;
    }

    public void update  ( dkUserGroupDef grp, Vector vec, int oper)
		throws DKNotExistException, DKException, Exception
	{
		// Fills in action 0 and goes through every check in the four-argument update.
		update( grp, vec, oper,0);
	}

    public void update  ( dkUserGroupDef grp, Vector vec, int oper, int action)
		throws DKNotExistException, DKException, Exception
	{
        Exception ex1= null;

        String gpname = null;

	     try
	     {
	         //user group name must not be empty
		      gpname = grp.getName().toUpperCase();
            if ( null == gpname || 0 == gpname.length())
            {
              	throw new DKUsageError(DKMessage.getMessage(
				     303), 303);
            }

           //the system user group cannot be updated
           if ( gpname.equalsIgnoreCase(sysUserGrp))
           {
              	throw new DKException(DKMessageICM.getMessage(3816) + ": " + gpname, 3816 );
             	
           }
           else
           {
              //check if the vector is empty, then throw exception
             if(0 == vec.size())
             {
	      	throw new DKException(DKMessageICM.getMessage(303) + " - If action is DELETE, the vector of userDefs to be deleted can not be empty" , 303);
                             	
             }

	           if(DEBUG1)
		            System.out.println("DKUserMgmtImpICM -- update group"+grp);

	      //need to change the gpname to cap form
	      grp.setName(gpname );
              // The group must be a DKUserGroupDefICM; any other type fails the cast, and that
              // failure is wrapped as code 3738 below.
              _userMgmtImp.updateUserGroupDef((DKUserGroupDefICM)grp, vec, oper, action);
           }
        }
	      catch (Exception ex)
	      {
		      // The exception is kept and rethrown in a second try, so one pair of handlers sorts
		      // it: DKException passes through and anything else is wrapped.
		      ex1 = ex;
	      }

          try
          {
            if(null != ex1)
            {
                throw ex1;
            }
          }
          catch (DKException ex)
          {
	      throw ex;
	  }
	  
          catch (Exception e)
	  {
	      // Prints the stack trace to standard error whether or not tracing is enabled.
	      e.printStackTrace();
	      _traceMsg("updateUserGroupDef", e);
	      // grp.getName() is already uppercased if the failure came after setName, and still in
	      // its original case if it came before.
	      String errMsg = DKMessageICM.getMessage(3738) + ": " + grp.getName() + " - " + e.getMessage();
	      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	      throw new DKException(errMsg, 3738);
	  }
    }



    /**
     * Same name and protected-group checks as the vector form, but without a vector and without
     * action codes.
     */
    public void update  ( dkUserGroupDef grp)
		throws DKNotExistException, DKException, Exception
	{
        String gpname = null;

	     try
	     {
	         //user group name must not be empty
		      gpname = grp.getName().toUpperCase();
            if ( null == gpname || 0 == gpname.length())
            {
              	throw new DKUsageError(DKMessage.getMessage(
				     303), 303);
            }

           //the system user group cannot be updated
           if ( gpname.equalsIgnoreCase(sysUserGrp))
           {
              	throw new DKException(DKMessageICM.getMessage(3816) + ": " + gpname, 3816 );

           }
           else
           {
	           if(DEBUG1)
		            System.out.println("DKUserMgmtImpICM -- update group"+grp);

	      //need to change the gpname to cap form
	      grp.setName(gpname );
              // Only this call, and the cast it needs, can throw the generic exceptions that the
              // catch below wraps as code 3738.
              _userMgmtImp.updateUserGroupDef((DKUserGroupDefICM)grp);
           }
        }
	      catch (DKException ex)
	      {
              throw ex;
	      }
	      catch (Exception e)
	      {
                  e.printStackTrace();
		  _traceMsg("updateUserGroupDef", e);
		  String errMsg = DKMessageICM.getMessage(3738) + ": " + grp.getName() + " - " + e.getMessage();
		  DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		  throw new DKException(errMsg, 3738);
	      }
	}


	public void delUserGroup(String name)
	throws DKNotExistException, DKException, Exception
	{
            try
            {
		if(DEBUG1)	
                	System.out.println("*** DKUserMgmtICM -- This is delete user group def by name");
                // Uppercased inside the try, so a null name ends up as DKException 3806.
                name = name.toUpperCase();
                _userMgmtImp.delUserGroupDef(name);
	    }

            catch (DKException ex)
            {
		throw ex;
            }

            catch (Exception e)
             {
              _traceMsg("delUserGroup", e);
              String errMsg = DKMessageICM.getMessage(3806) + ": " + name + " - " + e.getMessage();
              DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
              throw new DKException(errMsg, 3806);
            }
	}

	 //UserGroup retrieve
	public dkUserGroupDef getUserGroupDef( String gpname)
	throws DKException, Exception
	{
		dkUserGroupDef retrievedGrp = null; 
		
		// Goes through retrieveUserGroupDef, so the name is uppercased; a null result fails the
		// instanceof test and null is returned.
		retrievedGrp = retrieveUserGroupDef( gpname);
		
		if(retrievedGrp  instanceof  dkUserGroupDef)
		{
		    return retrievedGrp;
		}
        
		return null;
    }



    public dkCollection listUsersInGroup(String name)
    throws DKException, Exception
    {
        dkCollection list = null;
        String errMsg = null;

        // The uppercase step sits outside the try, so a null name throws before the 5122 wrapping
        // can apply.
        name = name.toUpperCase();

        try
        {
            list = _userMgmtImp.listUsersInGroup(name);
        }
        catch (DKException ex)
        {
            throw ex;
        }
        catch (Exception e)
        {
            _traceMsg("listUsersInGroup", e);
            errMsg = DKMessageICM.getMessage(5122)   + ": " + name + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(errMsg, 5122);
        }

        return list;
    }

    public dkCollection listGroupsForUser(String name )
    throws DKException, Exception
    {
        // The two public methods differ only in the nameOnly flag passed to the shared private
        // version.
        return listGroupsForUser(name, false);
    }

    public dkCollection listGroupNamesForUser(String name )
    throws DKException, Exception
    {
        return listGroupsForUser(name, true);
    }

    private dkCollection listGroupsForUser(String name, boolean nameOnly)
    throws DKException, Exception
    {
        String errMsg = null;
        dkCollection result = null;

        // Uppercased before the try; non-DK failures below become code 5123 and also print a stack
        // trace.
        name = name.toUpperCase();
        try
        {
            result = _userMgmtImp.listGroupsForUser(name, nameOnly);
            if (DEBUG1)
            {
                System.out.println("*** DKUserMgmtICM -- after call listGrouFor User" );
            }
        }
        catch (DKException ex)
        {
            throw ex;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            _traceMsg("listGroupsForUser", e);
            errMsg = DKMessageICM.getMessage(5123)   + ": " + name + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(errMsg, 5123);
        }
        return result ;
    }




    //-------------------------------------------------------------------------------
    // changePassword( String userName, String oldPswd, String newPswd )
    //-------------------------------------------------------------------------------
    public void changePassword(String userName, String oldPassword, String newPassword)
    throws DKException, Exception
    {
        //the old password is not checked here
        changePassword(userName, newPassword);
    }



    //-------------------------------------------------------------------------------
    // changePassword( String userName, String newPswd )
    //-------------------------------------------------------------------------------
    public void changePassword(String userName, String newPassword)
    throws DKException, Exception
    {
        String curUserName = _ds .userName();
        // Fetches the target user so that its stored password and its isSysPswd flag decide
        // whether a change is allowed.
        DKUserDefICM userDef = (DKUserDefICM)retrieveUserDef(userName);
        String oldPswd=  userDef.getUserPWD();
        String newPswd = newPassword;
	  boolean isSysPswd = userDef.isSysPswd();
        // The change goes ahead only when the stored password is non-empty and isSysPswd is false;
        // for example, a stored "" or a true flag ends at code 7175.
        if(( null != oldPswd && 0 != oldPswd.length() ) && !isSysPswd)
        {
            //a new password is required
            if (null != oldPswd && newPswd == null)
            {
                String errMsg =  DKMessageICM.getMessage(
                                 7175) + ": " + userName;

                throw new  DKException(errMsg, 7175);
            }

            // The caller's userName goes to the implementation in its original case; the
            // uppercasing happened only inside retrieveUserDef.
            _userMgmtImp.changePassword(userName, newPassword);
            return;
        }

        String errMsg =  DKMessageICM.getMessage(
                         7175) + ": " + userName;

        throw new  DKException(errMsg, 7175);
    }



    //-------------------------------------------------------------------------------
    // changePassword( String newPswd )
    //-------------------------------------------------------------------------------
    public void changePassword( String newPswd)
    throws DKException, Exception
    {
        // Changes the password of the user logged in to the datastore, with the same 7175 rules.
        changePassword( _ds .userName(), newPswd);
    }

    //-------------------------------------------------------------------------------
    // validateUser( String userName, String password )
    //-------------------------------------------------------------------------------
    public void validateUser( String usrName, String password )
    throws DKNotExistException, DKException, Exception
    {
        DKUserDefICM retrieved = null;

        // A null from retrieveUserDef means no such user and becomes DKNotExistException 3723.
        if (null == (retrieved = (DKUserDefICM)retrieveUserDef(usrName)))
        {
	         //usr not found in the database
	         throw new DKNotExistException(DKMessageICM.getMessage(3723), 3723);
        }
        // The comparison is exact and case-sensitive with equals; a null password is always
        // rejected with code 466.
        if (null == password || !password.equals(retrieved.getUserPWD()))
        {
            throw new DKInvalidPasswordException(DKMessage.getMessage(466), 466);
        }
    }

    //-------------------------------------------------------------------------------
    // getAccessLevel()
    //-------------------------------------------------------------------------------
    public int  getAccessLevel()
    throws   Exception
    {
        String userName =  getDatastore().userName();

        // Admin users get level 1 and everyone else 0; exceptions from isAdminUser propagate.
        if(isAdminUser(userName)==true)
        {
            return 1;
        }
        else
        {
            return     0;
        }
    }


    //-------------------------------------------------------------------------------
    // isAdminUser( String name )
    //-------------------------------------------------------------------------------
    public boolean isAdminUser( String userName )
    throws DKNotExistException, DKException, Exception
    {
        long privSetId = -1;
        dkCollection currentUserPrivs = null;
        dkCollection privs = null;

	     DKUserDefICM retrieved = null;

	     retrieved = (DKUserDefICM) retrieveUserDef( userName);
        // The retrieved definition is used directly, so a null from retrieveUserDef would fail
        // here rather than return false.
        privSetId = retrieved.getPrivSetCode();

        // Codes 3 and 1 count as admin without any list lookup, and no authorization call is made
        // for them.
        if (    (privSetId == SYSTEM_ADMIN_PRIV_SET)
                || (privSetId == ALL_PRIV_SET)
          )
        {
            return true;
        }


        //check the remaining privs to see if they contain admin privileges.
        privs = _aclMgmt.listPrivInSet(SYSTEM_ADMIN_PRIV_SET);
        // For any other code, the user's set must hold every privilege in set 3; for example, if
        // set 3 is {P1,P2}, a user set {P1,P2,P3} passes and {P1} fails.
        currentUserPrivs = _aclMgmt.listPrivInSet(privSetId);
        return contains(currentUserPrivs, privs);
    }

    //tests if the test collection has all of the members of the main collection,
    //matching privileges by id or by name
    private boolean contains(dkCollection testSubSet, dkCollection mainCollection)
    throws  DKException, Exception
    {
        dkIterator mainIter = null;
        dkIterator testIter = null;
        // found starts true, so an empty mainCollection yields true without entering the loop.
        boolean found = true;
        mainIter = mainCollection.createIterator();
        testIter = testSubSet.createIterator();
        while (mainIter.more())
        {
            DKPrivilegeICM privItem = (DKPrivilegeICM)mainIter.next();
            int mainId = (int)privItem.getID();
            String mainName = privItem.getName();
            // The test iterator is rewound for each main item, so every item scans the whole test
            // collection; the cost is main size times test size.
            testIter.reset();
            found = false;
            while (testIter.more())
            {
                DKPrivilegeICM privItem1 = (DKPrivilegeICM)testIter.next();
                //check if this test name or id matches the main's name or id
                if ((mainId == privItem1.getID())
                        || (mainName.equalsIgnoreCase(privItem1.getName())))
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                // Stops at the first main privilege with no match and returns false.
                break;
            }
        }
        return found;
    }


    //-------------------------------------------------------------------------------
    // clearCache()
    //-------------------------------------------------------------------------------
    public void clearCache()
    throws DKException, Exception
    {
        // Called by the constructor and setDatastore, and only works once _userMgmtImp is set.
        _userMgmtImp.clearCache();
    }

    //-------------------------------------------------------------------------------
    // setTraceEnabled(boolean bool)
    //-------------------------------------------------------------------------------
    public void setTraceEnabled(boolean bool)
    {
        _traceEnabled = bool;
    }

    //-------------------------------------------------------------------------------
    // isTraceEnabled()
    //-------------------------------------------------------------------------------
    public boolean isTraceEnabled()
    {
        return _traceEnabled;
    }

    //-------------------------------------------------------------------------------
    // _traceMsg(String method, String msg)
    //-------------------------------------------------------------------------------
    private void _traceMsg(String method, String msg)
    {
        if (_traceEnabled)
        {
            // String messages go to PUtil.logTraceMessage, whereas exceptions go to the error log
            // below.
            PUtil.logTraceMessage(method + ": " + msg);
        }
    }

    //-------------------------------------------------------------------------------
    // _traceMsg(String method, Exception e)
    //-------------------------------------------------------------------------------
    private void _traceMsg(String method, Exception e)
    {
        if (_traceEnabled)
        {
            // Writes two entries, the exception message and then the formatted exception, and only
            // while tracing is enabled.
            DKLogAccessor.getInstance().error(method + ": " +e.getMessage());
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    //-------------------------------------------------------------------------------
    // isCached()
    //-------------------------------------------------------------------------------
    private void isCached( )
    throws DKException, Exception
    {
        // Returns nothing, so a caller learns only whether checkCached throws.
        _userMgmtImp.checkCached();
    }

    public dkUserDef createUserDef()
    {
	      // The new definition is bound to the current datastore but only reaches the store once
	      // passed to add.
	      return new DKUserDefICM(_ds);      
    }
    
    
    public dkUserGroupDef createUserGroupDef()
    {
	      return new DKUserGroupDefICM(_ds);      
    }
    
    public dkCollection listFilteredUserGroupDefs(String attr, DK_ICM_USER_GROUP_RETRIEVAL_OPTION option) 
    throws DKException, Exception
    {
	      dkCollection result = null;
	      // The filtered list and option-based list methods below forward the attribute string and
	      // option object untouched.
	      result = _userMgmtImp.listFilteredUserGroupDefs(attr, option);
	      return result;
    }

    public dkCollection listUserGroupDefs(DK_ICM_USER_GROUP_RETRIEVAL_OPTION option) 
    throws DKException, Exception
    {
	      dkCollection result = null;
	      result = _userMgmtImp.listUserGroupDefs(option);
	      return result;
    }
    public dkCollection listUserGroupDefs(String attr, DK_ICM_USER_GROUP_RETRIEVAL_OPTION option) 
    throws DKException, Exception
    {
	dkCollection result = null;

	result =  _userMgmtImp.listUserGroupDefs(attr, option);

	return result;
    }
    
    public dkCollection listFilteredUserDefs(String attr, DK_ICM_USER_RETRIEVAL_OPTION option) 
    throws DKException, Exception
    {
	      dkCollection result = null;
	
	      result = _userMgmtImp.listFilteredUserDefs( attr, option);
	      return result;
    }

    public dkCollection listUserDefs(DK_ICM_USER_RETRIEVAL_OPTION option) throws DKException, Exception
    {
	        dkCollection result = null;
	
           result =  _userMgmtImp.listUserDefs( option);
	
	         return result;
      }
    
    
    /**
     * Has no access modifier, so only classes in this package can call this overload.
     */
    dkCollection listUserDefs(String attr, DK_ICM_USER_RETRIEVAL_OPTION option)
    throws DKException, Exception
    {
       dkCollection result = null;

       result =  _userMgmtImp.listUserDefs( attr, option);

       return result;
    }    
    
    public dkCollection listUserDefs(String server_grp)
    throws DKException, Exception
    {
        dkCollection result = null;

        result =  _userMgmtImp.listUserDefs( server_grp);

        return result;
    }


    //A..Z,a..z,0..9,SPACE,_,-,$,#,%,.,@
    private boolean validateUserNameOK(String userName)
    {
        // An empty name returns true because the loop never runs; "USER_1" passes, and "A/B" fails
        // at '/'.
        for (int i = 0; i < userName.length(); i++)
        {
            if (VALID_USERNAME_CHARS.indexOf(userName.charAt(i)) < 0)
            {
                return false;
            }
        }
        return true;
    }

	/**
	 * The constructor is private, so these three constants are the only instances and can be
	 * compared with ==.
	 */
	public static class DK_ICM_USER_RETRIEVAL_OPTION
	{
		private DK_ICM_USER_RETRIEVAL_OPTION(){}

		public static final DK_ICM_USER_RETRIEVAL_OPTION 
            DK_ICM_USER_RETRIEVAL_OPTION_NAME_ONLY = new DK_ICM_USER_RETRIEVAL_OPTION();

		public static final DK_ICM_USER_RETRIEVAL_OPTION 
			DK_ICM_USER_RETRIEVAL_OPTION_BASIC_ATTRIBUTES_ONLY = new DK_ICM_USER_RETRIEVAL_OPTION();

		public static final DK_ICM_USER_RETRIEVAL_OPTION 
			DK_ICM_USER_RETRIEVAL_OPTION_ALL_ATTRIBUTES_ONLY = new DK_ICM_USER_RETRIEVAL_OPTION();
	}
    
    	/**
    	 * Same pattern: three fixed group-retrieval options, the only instances because the
    	 * constructor is private.
    	 */
    	public static class DK_ICM_USER_GROUP_RETRIEVAL_OPTION
	{
        
		private DK_ICM_USER_GROUP_RETRIEVAL_OPTION(){}

		public static final DK_ICM_USER_GROUP_RETRIEVAL_OPTION 
            DK_ICM_USER_GROUP_RETRIEVAL_OPTION_NAME_ONLY = new DK_ICM_USER_GROUP_RETRIEVAL_OPTION();

		public static final DK_ICM_USER_GROUP_RETRIEVAL_OPTION 
			DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ATTRIBUTES_ONLY = new DK_ICM_USER_GROUP_RETRIEVAL_OPTION();

		public static final DK_ICM_USER_GROUP_RETRIEVAL_OPTION 
			DK_ICM_USER_GROUP_RETRIEVAL_OPTION_ALL = new DK_ICM_USER_GROUP_RETRIEVAL_OPTION();
	}
}
