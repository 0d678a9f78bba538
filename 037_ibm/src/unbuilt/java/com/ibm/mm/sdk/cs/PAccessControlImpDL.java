package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PAccessControlExtDL;
import com.ibm.mm.sdk.internal.PListACDL;

/**
 * PAccessControlImpDL is an implementation class  
 * that provides the access control functionality
 * for the DL server. When running on the same host as the
 * datastore it delegates to the server-side extension, otherwise
 * it delegates to the implementation in the
 * com.ibm.mm.sdk.client package.
 */

public class PAccessControlImpDL implements
                                PAccessControlExtDL,
                                DKConstantDL, 
                                DKMessageIdDL
{
  /**
   * Creates the appropriate server side or client side
   * implementation, depending on where the interior datastore runs.
   */ 
  public PAccessControlImpDL(dkDatastore ds)
    throws  com.ibm.mm.sdk.common.DKException,
            java.rmi.RemoteException,
            java.lang.Exception
  {
    // SET the datastore handle
    dkDatastore tds = ((DKDatastoreDL) ds).
      get_interiorDatastore();

    // WHERE are we running?
    int ihost = dkUtil.
      topologyHost("DL",
                   tds.datastoreName());

    // WHICH host? (0 means the same host)
    if (ihost == 0)
      _server = (PAccessControlExtDL) tds.
        getExtension("PAccessControlImpDL");  
    else
      _client = (com.ibm.mm.sdk.client.PAccessControlImpDL) tds.
        getExtension("PAccessControlImpDL");

    // Keeps the datastore as passed in, the outer DKDatastoreDL, not the interior one used for the
    // topology lookup and the extension. The constructor assigns only one of _server and _client,
    // both fetched under the same extension name "PAccessControlImpDL", and which one depends only
    // on whether topologyHost returned 0.
    _ds = ds;
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Overload methods of PExtension class.  
  //
  ////////////////////////////////////////////////////////////////////////////

  public
  java.lang.String getName() throws java.rmi.RemoteException, java.lang.Exception
  {
    // Every method dispatches on _server alone. A null _server sends the call to _client, so the
    // constructor must have left a non-null extension in one of the two fields.
    if (_server != null)
      return _server.getName();
    else  
      return _client.getName();
  }

  /**
   * No local copy of the name is kept. getName and setName both go to the same delegate chosen in
   * the constructor.
   */
  public
  void setName(String dsName) throws java.rmi.RemoteException, java.lang.Exception
  {
    if (_server != null)
      _server.setName(dsName);
    else
      _client.setName(dsName);
  } 

  ////////////////////////////////////////////////////////////////////////////
  //
  // Overload methods of ACL client extension class.  
  //
  // dkAccessControlListDL
  //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Adds an access control list to the datastore.
   *
   * @param aclName        The name of the access control list.
   * @param aclDescription The description of the access control list.
   * @param privileges     A collection of privileges.
   *
   * @exception  DKException  Exception during the transaction with datastore.
   *
   */

  public
  void addAccessControlList (String aclName, String aclDescription,
                             dkCollection privileges)
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception   
  {
    // Checked exceptions from the delegate propagate unchanged, including RemoteException on the
    // client path. Nothing is caught or retried at this level.
    if (_server != null)
      _server.addAccessControlList(aclName, aclDescription, privileges);
    else
      _client.addAccessControlList(aclName, aclDescription, privileges);
  }

  /**
   * Updates the specified access control list.
   *
   * @param  aclName       The name of the access control list
   * @param  newAclDesc    A new description of the access control list
   * @param  newAclPrivs   A collection of changed privileges
   *
   * @exception  DKException  Exception during the transaction with datastore.
   *
   */
  public
  void updateAccessControlList (String aclName, String newAclDesc,
                                  dkCollection newAclPrivs)
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception      
  {
    // The privileges collection is handed to the delegate as the same reference, with no
    // validation at this level. Any checks on names or privileges happen in the delegate.
    if (_server != null)
      _server.updateAccessControlList(aclName, newAclDesc, newAclPrivs);
    else
      _client.updateAccessControlList(aclName, newAclDesc, newAclPrivs);
  }

  /**
   * Deletes the specified access control list.
   *
   * @param aclName The name of the access control list to delete.
   *
   * @exception  DKException  Exception during the transaction with datastore.
   *
   */
  public
  void deleteAccessControlList (String aclName)
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception       
  {
    // aclName is not checked for null or empty here; the delegate decides how such input is
    // treated.
    if (_server != null)
      _server.deleteAccessControlList(aclName);
    else
      _client.deleteAccessControlList(aclName);
  }

  /**
   * Returns a collection of access control list names in the datastore.
   *
   *
   * @exception  DKException  Exception such as invalid datastore.
   *
   */
  public
  dkCollection listAccessControlLists ()
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception        
  {  
    // The collection comes straight from the delegate and is returned without being touched.
    if (_server != null)
      return _server.listAccessControlLists();
    else
      return _client.listAccessControlLists();
  }

  /**
   * Returns the name of the access control list that is defined for the item.
   *
   *
   * @param  itemId The item to get the ACL for.
   *
   * @exception  DKException  Exception during the transaction with datastore.
   *
   */
  public 
  java.lang.String getItemACL (String itemId)
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception         
  {  
    if (_server != null)
      return _server.getItemACL(itemId);
    else
      return _client.getItemACL(itemId);
  }

  /**
   * Sets the name of the access control list that is defined for the item.
   *
   *
   * @param  itemId  The item to set the ACL for.
   * @param  aclName The access control list name.
   *
   * @exception  DKException  Exception during the transaction with datastore.
   *
   */
  public 
  void setItemACL (String itemId, String aclName)
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception        
  {
    // Item and ACL names are forwarded as given. Whether the ACL must already exist is left to the
    // delegate.
    if (_server != null)
      _server.setItemACL(itemId, aclName);
    else
      _client.setItemACL(itemId, aclName);
  } 

  /**
   * Returns a collection of the defined privileges.
   *
   */
  public
  dkCollection listPrivileges ()
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception         
  {
    if (_server != null)
      return _server.listPrivileges();
    else
      return _client.listPrivileges();
  }

  /**
   * Returns a string containing the description for a defined
   * privilege.
   *
   */
  public
  java.lang.String listPrivilege (String privId)
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception           
  {
    if (_server != null)
      return _server.listPrivilege(privId);
    else
      return _client.listPrivilege(privId);
  } 

  /**
   * Returns a dkCollection of the users defined in the datastore.
   *
   * @exception  DKException  Exception during the transaction with datastore.
   *
   */
  public 
  dkCollection listUsers()
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception         
  {
    if (_server != null)
      return _server.listUsers();
    else
      return _client.listUsers();
  } 

  /**
   * Filter overload of listUsers. The filter string is forwarded without interpretation, so its
   * accepted syntax is whatever the delegate accepts.
   */
  public
  dkCollection listUsers( String filter )
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception        
  {
    if (_server != null)
      return _server.listUsers(filter);
    else
      return _client.listUsers(filter);
  }

  /**
   * Returns a dkCollection of the groups defined in the datastore.
   *
   * @exception  DKException  Exception during the transaction with datastore.
   *
   */
  public
  dkCollection listGroups()
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception       
  {
    if (_server != null)
      return _server.listGroups();
    else
      return _client.listGroups();
  } 

  /**
   * Filter overload of listGroups. As with listUsers, the filter is passed through unchanged.
   */
  public
  dkCollection listGroups( String filter )
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception   
  {
    if (_server != null)
      return _server.listGroups(filter);
    else
      return _client.listGroups(filter);
  }

  /**
   * Returns the privilege string for an access control list.
   *
   * @param  aclName The name of the access control list.
   *
   * @exception  DKException  Exception during the transaction with datastore.
   *
   */
  public 
  java.lang.String listPrivilegeString (String aclName)
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception        
  {
    if (_server != null)
      return _server.listPrivilegeString(aclName);
    else
      return _client.listPrivilegeString(aclName);
  }

  /**
   * Checks if the requesting user has the specified privilege.
   *
   * @param privilege The privilege to check for.
   * @param  privilegeValue  Value of the privilege to check
   *
   * @exception  DKException  Exception during the transaction with datastore.
   *
   */

  public
  boolean isAuthorized (String privilege, int privilegeValue)
    throws  DKException,
            java.rmi.RemoteException,
            java.lang.Exception
  {
    // Each call reaches the delegate. No authorization result is cached here, so a repeated check
    // reflects the delegate's current answer.
    if (_server != null)
      return _server.isAuthorized(privilege, privilegeValue);
    else
      return _client.isAuthorized(privilege, privilegeValue);
  }

  /**
   * This method is internal. Do not use this method.
   * @exclude
   * 
   */
  public 
  PListACDL retrieveACL( String objectID )
    throws   DKException,
             java.rmi.RemoteException,
             java.lang.Exception                
  {
    // Returns the internal PListACDL form for an object rather than an ACL name. The result is
    // passed through unchanged.
    if (_server != null)
      return _server.retrieveACL(objectID);
    else
      return _client.retrieveACL(objectID);
  }

///////////////////////////////////////////////////////////////////////
// Private instance variables  
///////////////////////////////////////////////////////////////////////
    
  private PAccessControlExtDL _server = null;
  /**
   * Set only when topologyHost reports a host other than 0. It is typed as the concrete client
   * class, so the constructor's cast fails if the extension under that name is of another type.
   */
  private com.ibm.mm.sdk.client.PAccessControlImpDL _client = null;  
  /**
   * The outer datastore exactly as handed to the constructor; it is never reassigned.
   */
  private dkDatastore _ds;
}
