package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PAccessControlExtDL extends dkExtension
{

  void addAccessControlList( String ACLname,
                           String accessControlListData,
                           dkCollection userData
                         ) throws DKException, Exception;

  void updateAccessControlList( String ACLname,
                           String accessControlListData,
                           dkCollection userData
                              ) throws DKException, Exception;

  void deleteAccessControlList( String ACLname
                              ) throws DKException, Exception;

  dkCollection listAccessControlLists( 
                               ) throws DKException, Exception;

  String getItemACL( String itemId
                   ) throws DKException, Exception;

  /**
   * Assigns an ACL to an item by name, which is the String form that getItemACL returns.
   */
  void setItemACL( String itemId,
                   String ACLname
                 ) throws DKException, Exception;

  dkCollection listPrivileges(
                             )  throws DKException, Exception;

  String listPrivilege( String privName
                      )  throws DKException, Exception;

  dkCollection listUsers(
                        )  throws DKException, Exception;

  dkCollection listUsers( String filter
                        )  throws DKException, Exception;

  dkCollection listGroups(
                         )  throws DKException, Exception;

  dkCollection listGroups( String filter
                         )  throws DKException, Exception;

  String listPrivilegeString( String ACLName
                            )  throws DKException, Exception;

  /**
   * Checks a privilege by name together with an int value and returns only a boolean.
   */
  boolean isAuthorized( String privilegeName,
                        int privilegeValue
                      )  throws DKException, Exception;

  /**
   * The only member whose type differs from the DD and V4 versions.
   */
  PListACDL retrieveACL( String ACLname
                 ) throws DKException, Exception;

}
