package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PAccessControlExtV4;
import com.ibm.mm.sdk.internal.PListACV4;

/**
 * PAccessControlImpV4 is an implementation class to provide the access control
 * functionality for V4.x servers. When running on the same host as the
 * datastore it delegates to the server-side extension, otherwise
 * it delegates to the implementation in the
 * com.ibm.mm.sdk.client package.
 */

public class PAccessControlImpV4 implements
                                   PAccessControlExtV4,
			           DKConstantV4, 
                                   DKMessageIdV4
{
  /**
   * Creates the appropriate server side or client side
   * implementation, depending on where the interior datastore runs.
   */ 
  public PAccessControlImpV4(dkDatastore ds)
    throws  com.ibm.mm.sdk.common.DKException,
            java.rmi.RemoteException,
            java.lang.Exception
  {
    // SET the datastore handle
    dkDatastore tds = ((DKDatastoreV4) ds).
      get_interiorDatastore();

    // WHERE are we running?
    int ihost = dkUtil.
      topologyHost("V4",
                   tds.datastoreName());

    // WHICH host? (0 means the same host)
    if (ihost == 0)
      _server = (PAccessControlExtV4) tds.
        getExtension("PAccessControlImpV4");  
    else
      _client = (com.ibm.mm.sdk.client.PAccessControlImpV4) tds.
        getExtension("PAccessControlImpV4");

    // Keeps the datastore as passed in, the outer DKDatastoreV4, not the interior one used for the
    // topology lookup and the extension. The constructor assigns only one of _server and _client,
    // both fetched under the name "PAccessControlImpV4", and which one depends only on whether
    // topologyHost returned 0.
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
    // Every method chooses its delegate by testing _server alone. When _server is null the call
    // goes to _client, so one of the two must hold a non-null extension after construction.
    if (_server != null)
      return _server.getName();
    else  
      return _client.getName();
  }

  /**
   * No name is stored in this object. getName and setName both reach the same delegate.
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
  // dkAccessControlListV4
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
    // Exceptions thrown by the delegate propagate unchanged, RemoteException included on the
    // client path. Nothing is caught, wrapped or retried here.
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
    // The newAclPrivs collection reaches the delegate as the same reference, with no validation
    // here. Any checks on the ACL name or privileges belong to the delegate.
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
    // aclName goes to the delegate as given; null or empty names are not screened at this level.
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
    // The delegate's collection is returned as is, with nothing added to its elements.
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
    // Both names are forwarded unchanged. Whether the named ACL must already exist is decided by
    // the delegate.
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
   * Returns a string containing the description for a defined privilege.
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
   * Filter overload of listUsers. The filter text is not parsed here; its meaning and syntax are
   * those of the delegate.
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
   * Filter overload of listGroups. The filter is forwarded untouched, as in listUsers.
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
    // Each call goes to the delegate. No authorization result is remembered here, so repeated
    // checks reflect the delegate's current state.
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
  PListACV4 retrieveACL( String objectID )
    throws   DKException,
             java.rmi.RemoteException,
             java.lang.Exception                
  {
    // Returns the internal PListACV4 form for an object, passed through from the delegate
    // unchanged.
    if (_server != null)
      return _server.retrieveACL(objectID);
    else
      return _client.retrieveACL(objectID);
  }

///////////////////////////////////////////////////////////////////////
// Private instance variables  
///////////////////////////////////////////////////////////////////////
    
  private PAccessControlExtV4 _server = null;
  /**
   * Assigned only when topologyHost returns a non-zero host. Its concrete client type means the
   * constructor's cast fails if the extension registered under that name is of another type.
   */
  private com.ibm.mm.sdk.client.PAccessControlImpV4 _client = null;  
  /**
   * The outer datastore handed to the constructor; it is assigned once and never changed.
   */
  private dkDatastore _ds;

  private static final String copyright =
    "Contoso Enterprise Information Portal for Multiplatforms V8.1"
    + " (program number 5724-B43)\n"
    + "(c) Copyright Contoso Ltd. 1998,2002.\n\n"
    + "Licensed Materials - Property of Contoso\n"
    + "All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with Contoso Ltd.";

}
