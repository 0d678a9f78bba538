/*
 * Wraps the federated user-management object taken from the connection manager's datastore admin.
 * It gives callers the user name list, the users mapped to a name, removal of a mapping and the
 * user-mapping on/off switch. The constructor runs serverAction, which fetches that object and
 * clears the name cache. getUserNameList then fills the cache lazily, and refreshUserNameList
 * reloads it on demand. The cache is static, so every instance reads and replaces the same array.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Vector;

public class FeUserMappingViewerModel extends CsaModelBase
{
  private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
                                + "(c) Copyright Examplesoft 1998, 1999, 2000.\n"
                                + "Licensed Materials - Property of Examplesoft\n"
                                + "All Rights Reserved.\n"
                                + "US Government Users Restricted Rights -\n"
                                + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                                + "Contract with Examplesoft";

  DKUserMgmtFed userMgmt = null;
    
  // User name list shared by all instances
  static String[] usernameList = null;

  public FeUserMappingViewerModel()
  {
      super();
      serverAction();
  }
  
  /**
   * Any exception from the lookup is swallowed and reported as false, so a caller cannot tell a
   * disabled mapping from a failed call.
   */
  public boolean isMappingEnabled()
  {
    try 
    {
      return userMgmt.isUserMappingEnabled();
    }
    catch (DKException NoDs) {;}
    catch (Exception ex) {;}
    
    return false;
  }

  /**
   * Exceptions are swallowed, so the caller gets no sign that the setting was not applied.
   */
  public void setMappingEnabled(boolean isEnabled)
  {
    try
    {
      userMgmt.setUserMappingEnabled(isEnabled);
    }
    catch (DKException NoDs) {;}
    catch (Exception ex) {;}
    
    return;
  }
  
  /**
   * Calls listUsers only while the shared cache is empty; later calls return the same array until
   * serverAction clears it or refreshUserNameList replaces it.
   */
  public String[] getUserNameList()
        throws DKException, Exception
  {
    if (usernameList == null)
    {
      usernameList = userMgmt.listUsers();
      return usernameList;
    }
    return usernameList;
  }
  
  /**
   * Copies each entry of the listMapUsers collection into a new Vector through its iterator; an
   * empty Vector means the name has no mappings.
   */
  public Vector getMappedUserList(String userName)
        throws DKException, Exception
  {
    Vector userMappedlst = new Vector();
    dkIterator mappedUsers = userMgmt.listMapUsers(userName).createIterator();
     
    while (mappedUsers.more() == true)
    {
      userMappedlst.addElement(mappedUsers.next());
    }
    return userMappedlst;
  }
  
  public void removeMappedUser(String userName, String MappedUserServerName)
      throws DKException, Exception
  {
    userMgmt.removeMapUser(userName, MappedUserServerName);
   
    return;
  }
  
  public void serverAction()
  {
    try 
    {
      userMgmt = (DKUserMgmtFed)((DKDatastoreAdminFed)(Object)CsaConnectionManager.getDatastoreAdmin()).userManagement();

      // Make sure that the list gets refreshed next time
      usernameList = null;
    }
    catch (DKException ce) 
    { 
      CsaDKExceptionHandler.handle( ce );
    }
    catch (Exception ae) 
    { 
      CsaDKExceptionHandler.handle( ae );
    }
  }
  
  public void refreshUserNameList()
      throws DKException, Exception
  {
      usernameList = userMgmt.listUsers();
      return;
  }
}
