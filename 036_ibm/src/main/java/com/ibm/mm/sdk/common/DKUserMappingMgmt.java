package com.ibm.mm.sdk.common;

import java.lang.reflect.Constructor;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

/**
 * This class provides user mapping management functionalities.
 *
 */

public class DKUserMappingMgmt {

  private static final String copyright =
    "\n\n" +
    "Licensed Materials - Property of Examplesoft\n" +
    "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Examplesoft 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /**
   * This table is shared by all instances. It maps a datastore type to the name of its mapping
   * class and is filled by setMappedClass.
   */
  private static Hashtable mTable = new Hashtable();

  private dkUMapMgmt    _uMapMgmt = null;

  /**
   * This constructor creates an object of user mapping
   * management for a given datastore type. The server name for the datastore
   * must also be specified.
   * @param datastoreType - The datastore type, such as "Fed"
   * @param serverName - The datastore server name.
   * @exception DKException - When the datastore type is "LDAP".
   * @visibility external
   */

  public DKUserMappingMgmt(String datastoreType, String serverName)
			   throws DKException {
    // "Fed" uses a fixed class and "LDAP" is rejected with 5040. Any other type is looked up in
    // mTable; an unregistered type leaves classstr empty. The load then fails inside the silent
    // catch and _uMapMgmt stays null.
    String   classstr = "";

    if (datastoreType.equals("Fed")) {
        classstr = "com.ibm.mm.sdk.common.PUMapFed";
	  }
    else if (datastoreType.equals("LDAP")) {
	     throw new DKException(DKMessageICM.getMessage(5040),
	   	 5040);
	   } else {
         if (mTable.containsKey(datastoreType)) {
		     classstr = (String) mTable.get(datastoreType);
		   }
	  }

	  try {
		// The mapping class must have a public constructor taking a single String, the server
		// name.
		Class clazz = Class.forName(classstr);
		Class[] classT = new Class[1];
		classT[0] = Class.forName("java.lang.String");
	    Object[] arg = new Object[1];
		arg[0] = serverName;
	    Constructor cons = clazz.getConstructor(classT);
		_uMapMgmt = (dkUMapMgmt) cons.newInstance(arg);
	  } catch (Exception e) {
  	  }
  }

  /**
   * This method stores the automatic user mapping information that
   * is to be used to authenticate the caller's identity.
   *
   * @param userid - The user ID of the datastore.
   * @param password - The password for the user ID above.
   * @param data - The authentication information that needs to be mapped.
   * @exception DKAlreadyExistException - When the user mapping exists.
   * @exception DKExcpetion - When there is unexpected system error.
   * @visibility external
   */

  public void addMapping(String userid, String password,
   			 DKAuthenticationData data)
	  	throws DKAlreadyExistException, DKUsageError, DKException, Exception {

    String mgdUserid  	= null;
    String mgdPassword 	= null;

    // _getUserName returns null on any login failure, which is reported as DKUsageError 566.
    String name = _getUserName(data);
    if (name != null) {
    	mgdUserid		= data.getMappedUserid();
    	mgdPassword  	= data.getMappedPassword();
    	_uMapMgmt.addMapping(userid, password, name, mgdUserid, mgdPassword);
    } else {
    	throw new DKUsageError(DKMessage.getMessage(566));
    }
  }

  /**
   * This method updates the automatic user mapping information that
   * is to be used to authenticate the caller's identity.
   *
   * @param userid - The user ID of the datastore.
   * @param password - The password for the user ID above.
   * @param data - The authentication information that needs to be mapped.
   * @exception DKNotExistException - When the user mapping does not exist.
   * @exception DKExcpetion - When there is unexpected system error.
   * @visibility external
   */

  public void updateMapping(String userid, String password,
  			    DKAuthenticationData data)
      	throws DKNotExistException, DKUsageError, DKException, Exception {

    String mgdUserid	= null;
    String mgdPassword  = null;
    String name = _getUserName(data);

    if (name != null) {
    	mgdUserid = data.getMappedUserid();
    	mgdPassword  = data.getMappedPassword();
    	_uMapMgmt.updateMapping(userid, password, name, mgdUserid, mgdPassword);
    } else {
    	throw new DKUsageError(DKMessage.getMessage(566));
    }
  }

  /**
   * This method retrieves user mapping information for authentication
   * information specified in the input parameter, data.
   *
   * @param userid - The user ID of the datastore.
   * @param password - The password for the user ID above.
   * @param data - The authentication information that needs to be mapped.
   * @return boolean - True if there is mapping associated with this
   * user name.
   * @exception DKException - When there is unexpected system error.
   * @visibility external
   */

  public boolean retrieveMapping(String userid, String password,
  				 DKAuthenticationData data)
		throws DKException, Exception {
    String tempId = null;
    String tempPwd = null;
    String name = null;
    Object credential = null;

    try{
    	// On login failure the helper returns null, so indexing it throws. The mapped id and
    	// password are cleared before that exception propagates.
    	Object[] userNameAndCred  = _getUserNameAndCred(data);
    	name = ((Principal) userNameAndCred[0]).getName();
    	credential = userNameAndCred[1];
    } catch(Exception e){
    	data.setMappedUserid(null);
    	data.setMappedPassword(null);
    	throw e;
    }
    try {
    	// A String private credential is used directly as the mapped password with the principal
    	// name, and no stored mapping is consulted.
    	if(credential instanceof String){
    		data.setMappedUserid(name);
    		data.setMappedPassword((String)credential);
    		return(true);
    	}else{
    	String[] userNamePwd = _uMapMgmt.retrieveMapping(userid, password, name);
		tempId  = userNamePwd[0];
		tempPwd = userNamePwd[1];
    	data.setMappedUserid(tempId);
    	data.setMappedPassword(tempPwd);

    	return(true);
    	}
    } catch (DKNotExistException e) {
    	data.setMappedUserid(null);
    	data.setMappedPassword(null);
    } catch (Exception e) {
    	data.setMappedUserid(null);
    	data.setMappedPassword(null);
    	throw e;
    }
    return(false);
  }

  /**
   * This method deletes the automatic user mapping information that
   * is to be used to authenticate the caller's identity.
   *
   * @param userid - The user ID of the datastore.
   * @param password - The password for the user ID above.
   * @param data - The authentication information that needs to be mapped.
   * @exception DKException - When there is unexpected system error.
   * @visibility external
   */

  public void deleteMapping(String userid, String password,
  			    DKAuthenticationData data)
			throws DKUsageError, DKException, Exception {
  String name = _getUserName(data);

  if (name != null) {
      _uMapMgmt.deleteMapping(userid, password, name);
  } else {

      throw new DKUsageError(DKMessage.getMessage(566));
  }
  }


  /**
   * @exclude.
   * Set the mapping class for user mapping.
   * @param TypeName - datastore type
   * @param className - class implementation that handles mapping.
   * @visibility internal
   */

  public static synchronized void setMappedClass(String TypeName, String className) {
	// A later registration replaces an earlier one for the same type. Only instances constructed
	// afterwards see it.
	mTable.put(TypeName, className);
  }



  /**
   * Logs in through the "EIPServer" login configuration and returns the first element of the
   * principal set. Any failure marks the mapping implementation unauthenticated and yields null.
   */
  private String _getUserName(DKAuthenticationData data) {

	String userName=null;
	try {

		Object credential = data.getCredential();
		WPSCallbackHandler cHandler = new WPSCallbackHandler(credential);
		LoginContext lc = new LoginContext("EIPServer", cHandler);
		lc.login();
		Subject subject = lc.getSubject();
		Set principals = subject.getPrincipals();
		Object[] princ = principals.toArray();
		_uMapMgmt.setAuthenticated(true);
		userName = ((Principal) princ[0]).getName();
	} catch(Exception e) {
		_uMapMgmt.setAuthenticated(false);
		userName = null;
	}
	 return userName;
  }

  /**
   * Returns {first principal, first private credential} after a successful login. On any failure
   * it marks the mapping implementation unauthenticated and returns null.
   */
  private Object[] _getUserNameAndCred(DKAuthenticationData data) {

	  try {

		  Object credential = data.getCredential();
		  WPSCallbackHandler cHandler = new WPSCallbackHandler(credential);
		  LoginContext lc = new LoginContext("EIPServer", cHandler);
		  lc.login();
		  Subject subject = lc.getSubject();
		  Set principals = subject.getPrincipals();
		  Set privateCreds = subject.getPrivateCredentials();
		  Object[] princ = principals.toArray();
		  Object[] privCred = privateCreds.toArray();
		  Object[] retObj = new Object[2];
		  retObj[0] = princ[0];
		  retObj[1] = privCred[0];
		  _uMapMgmt.setAuthenticated(true);
		  return retObj;
	  } catch(Exception e) {
		  _uMapMgmt.setAuthenticated(false);
		  return null;
	  }
  }
}
