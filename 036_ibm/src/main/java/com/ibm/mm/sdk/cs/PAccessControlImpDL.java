package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PAccessControlExtDL;
import com.ibm.mm.sdk.internal.PListACDL;

/**
 * PAccessControlExtDL implementation that forwards to the server or client extension
 * 
 * @see com.ibm.mm.sdk.common.dkDatastore#getExtension(String)
 * 
 * @see com.ibm.mm.sdk.client.PAccessControlImpDL
 */
public class PAccessControlImpDL
implements PAccessControlExtDL, DKConstantDL, DKMessageIdDL
{
  // constructor
  public PAccessControlImpDL(dkDatastore ds)
    throws DKException, java.rmi.RemoteException , Exception
  {
    // The cast requires a DKDatastoreDL. Any other dkDatastore type fails here with a
    // ClassCastException, before any extension is looked up.
    DKDatastoreDL ids = (DKDatastoreDL)ds;
    // Extensions are looked up on the interior datastore. The outer datastore passed in is the one
    // kept in _ds.
    dkDatastore ids1 = ids.get_interiorDatastore();

    // topology host 0 selects the server extension, anything else the client one
    int retCode = dkUtil.topologyHost("DL", ids1.datastoreName());
    // Exactly one of _server and _client is assigned here. Every method below tests _server first,
    // so this choice fixes the route for the object's whole lifetime.
    if (retCode == 0) {
      // Both branches ask for the same extension name. Only the cast tells the server interface
      // apart from the concrete client class, so an extension of the other kind fails with a
      // ClassCastException.
      _server = (PAccessControlExtDL)ids1.getExtension("PAccessControlImpDL");
    }
    else {
      _client = (com.ibm.mm.sdk.client.PAccessControlImpDL)ids1.getExtension("PAccessControlImpDL");
    }
    this._ds = ds;
  }

  /**
   * Every method below forwards its arguments unchanged to the extension chosen in the
   * constructor. Return values, nulls and exceptions come straight from that extension, and
   * nothing is cached here.
   */
  public String getName() throws java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.getName();
    } else {
      return _client.getName();
    }
  }

  /**
   * The name lives in the chosen extension, not in this object, so getName reads back whatever was
   * set through the same extension.
   */
  public void setName(String name)
    throws java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      _server.setName(name);
    } else {
      _client.setName(name);
    }
  }

  /**
   * add a named ACL to the system
   *
   * @param  aclName  Name of the access control list
   * @param  aclValue Access control list
   * @param  userCaps Collection the access control list applies to
   */
  public void addAccessControlList(String aclName,
                                   String aclValue,
                                   dkCollection userCaps)
    throws DKException, java.rmi.RemoteException, Exception
  {
    // No null, empty or duplicate-name check is made at this layer. Such input behaves as the
    // chosen extension defines.
    if (_server != null) {
      _server.addAccessControlList(aclName, aclValue, userCaps);
    } else {
      _client.addAccessControlList(aclName, aclValue, userCaps);
    }
  }

  /**
   * update the access control list for the named ACL
   *
   * @param  aclName  Name of the access control list
   * @param  aclValue Access control list
   * @param  userCaps Collection the access control list applies to
   */
  public void updateAccessControlList(String aclName,
                                      String aclValue,
                                      dkCollection userCaps)
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      _server.updateAccessControlList(aclName, aclValue, userCaps);
    } else {
      _client.updateAccessControlList(aclName, aclValue, userCaps);
    }
  }

  /**
   * delete the named ACL
   *
   * @param  aclName  Name of the access control list
   */
  public void deleteAccessControlList(String aclName)
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      _server.deleteAccessControlList(aclName);
    } else {
      _client.deleteAccessControlList(aclName);
    }
  }

  /**
   * list the ACL objects available in the system
   *
   * @return  A collection of the access control lists
   */
  public dkCollection listAccessControlLists()
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.listAccessControlLists();
    } else {
      return _client.listAccessControlLists();
    }
  }

  /**
   * getItemACL returns a ACL value of a data object
   *
   * @param  linkpath unique identifier of a data object
   * @return string that contains the object's ACL value
   *
   * @see  #setItemACL
   */
  public String getItemACL (String linkpath)
    throws DKException, java.rmi.RemoteException, Exception
  {
    // linkpath is passed through as is, so its format is whatever the chosen extension expects.
    if (_server != null) {
      return _server.getItemACL(linkpath);
    } else {
      return _client.getItemACL(linkpath);
    }
  }

  /**
   * setItemACL changes an ACL value of a data object
   *
   * @param  linkpath		unique identifier of a data object
   * @param  objectacl		object's new ACL value
   *
   * @see  #getItemACL
   */
  public void setItemACL (String linkpath, String objectacl)
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      _server.setItemACL(linkpath, objectacl);
    } else {
      _client.setItemACL(linkpath, objectacl);
    }
  }

  /**
   * listPrivileges lists all privileges.
   *
   * @return  a collection containing named privileges
   */
  public dkCollection listPrivileges()
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.listPrivileges();
    } else {
      return _client.listPrivileges();
    }
  }

  /**
   * listPrivilege returns the named privilege
   *
   * @param privilegeName name of privilege
   * @return the privilege as a string
   */
  public String listPrivilege(String privilegeName)
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.listPrivilege(privilegeName);
    } else {
      return _client.listPrivilege(privilegeName);
    }
  }

  /**
   * listUsers lists all users available
   *
   * @return  collection of users
   */
  public dkCollection listUsers()
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.listUsers();
    } else {
      return _client.listUsers();
    }
  }

  /**
   * listUsers lists the users specified in the filter.
   *
   * @param privFilter	privilege filter
   * @return  collection of users
   */
  public dkCollection listUsers(String privFilter)
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.listUsers(privFilter);
    } else {
      return _client.listUsers(privFilter);
    }
  }

  /**
   * listGroups lists all users groups available
   *
   * @return  collection of user groups 
   */
  public dkCollection listGroups()
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.listGroups();
    } else {
      return _client.listGroups();
    }
  }

  /**
   * listGroups lists the user groups specified in the filter.
   *
   * @param	privFilter	privilege filter
   * @return	collection of user groups
   */
  public dkCollection listGroups(String privFilter)
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.listGroups(privFilter);
    } else {
      return _client.listGroups(privFilter);
    }
  }

  /**
   * listPrivilegeString returns the named privilege as a string
   *
   * @param privilegeName name of privilege
   * @return the privilege string
   */
  public String listPrivilegeString(String privilegeName)
    throws DKException, java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.listPrivilegeString(privilegeName);
    } else {
      return _client.listPrivilegeString(privilegeName);
    }
  }

  /**
   * isAuthorized is used to determine if a user is privileged to perform
   * an operation based on a particular privilege.
   *
   * @param privilegeName the name of required privilege
   * @param accessType    the operation of required privilege
   * @return              the logical result of privilege check
   *
   * @see  com.ibm.mm.sdk.client.PAccessControlImpDL
   */
  public boolean isAuthorized(String privilegeName, int accessType)
    throws DKException, java.rmi.RemoteException, Exception
  {
    // accessType is forwarded as a raw int with no range check here.
    if (_server != null) {
      return _server.isAuthorized(privilegeName, accessType);
    } else {
      return _client.isAuthorized(privilegeName, accessType);
    }
  }

  /**
   * Retrieves an ACL and the associated list of user IDs for that ACL
   * 
   * @param aclName	The name of the ACL to return
   * @return PListACDL  Return ACL and user IDs
   */
  public PListACDL retrieveACL(String aclName)
    throws DKException,java.rmi.RemoteException, Exception
  {
    // The PListACDL returned is the extension's own result object.
    if (_server != null) {
      return _server.retrieveACL(aclName);
    } else {
      return _client.retrieveACL(aclName);
    }
  }

	// returns the privilege string of the given index class
	public String retrieveIndexClassPrivileges (String pidxclass)
	    throws DKException, Exception
    {
		// This method declares no RemoteException, but the broad Exception in its throws clause
		// still lets a remote failure from either extension through.
		String idxClassPrivs;

		if (_server != null)
    	{
	    	idxClassPrivs = _server.retrieveIndexClassPrivileges(pidxclass);
    	}
    	else
        {
			idxClassPrivs = _client.retrieveIndexClassPrivileges(pidxclass);
		}
	    return idxClassPrivs;
  	}

  // PRIVATE member variables
  private PAccessControlExtDL _server=null;
  private com.ibm.mm.sdk.client.PAccessControlImpDL _client=null;
  private dkDatastore _ds;

  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

} // end of PAccessControlImpDL
