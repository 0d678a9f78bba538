/*
 * Declares the ACL operations an implementer of this dkExtension provides. ACLs are identified by
 * String entries, with calls to list the privileges, users and groups involved and to check a user
 * against an int role. retrieveACL returns a PListACDD. Every method declares DKException and
 * Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * <B><H1>com.ibm.mm.sdk.internal.PAccessControlExtDD</H1></B>
 * The PAccessControlExtDD connector is the interface for the Access Control
 * extension to be implemented by a client connector to the DD data manager.
 *
 * @see dkExtension
 * 
 */
 
public interface PAccessControlExtDD extends dkExtension
{

  /**
   * add and update take the same arguments: a user ID, an ACL entry name and a dkCollection of key
   * definitions. deleteAccessControlList needs only the entry.
   */
  public void addAccessControlList( String  userId,
                                    String  aclEntry, 
                                    dkCollection aclKeyDefs )
     throws DKException, Exception ;


  public void updateAccessControlList( String  userId,
                                       String  aclEntry, 
                                       dkCollection aclKeyDefs )
     throws DKException, Exception ;


  public void deleteAccessControlList( String  aclEntry )
     throws DKException, Exception ;


  public dkCollection listAccessControlLists()  
     throws DKException, Exception ;


  /**
   * getItemACL and setItemACL read and assign an ACL entry by a String item ID.
   */
  public String getItemACL( String itemId )
     throws DKException, Exception ;


  public void setItemACL( String  aclEntry, 
                          String  itemId  )
     throws DKException, Exception ;


  public dkCollection listPrivileges()  
     throws DKException, Exception ;


  public String listPrivilege( String i_userId )  
     throws DKException, Exception ;


  public dkCollection listUsers()  
     throws DKException, Exception ;


  public dkCollection listUsers(String aclName )  
     throws DKException, Exception ;


  public dkCollection listGroups()  
     throws DKException, Exception ;


  public dkCollection listGroups(String aclName )  
     throws DKException, Exception ;


  /**
   * Like listPrivilege, this maps a user ID to a String.
   */
  public String listPrivilegeString( String i_userId )  
     throws DKException, Exception ;


  public boolean isAuthorized(String i_userId, int i_role )  
     throws DKException, Exception ;


  public PListACDD retrieveACL( String i_aclName )  
     throws DKException, Exception ;


}
