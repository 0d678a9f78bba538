/*
 * Declares ACL management over names and strings: add, update, delete and list ACLs, get and set
 * an item's ACL, list privileges, users and groups, check authorization, and fetch one ACL as a
 * PListACV4. Every member declares DKException and Exception. The member list matches the DD and
 * DL interfaces apart from the return type of retrieveACL.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PAccessControlExtV4 extends dkExtension
{

  /**
   * As an interface field it is implicitly public, static and final, so it is visible through any
   * implementing type.
   */
  static final String copyright =
    "Sample Vendor Enterprise Information Portal for Multiplatforms V8.1 "+
    "(program number 5724-B43)\n" +
    "(c) Copyright Sample Vendor 1998,2002.\n\n" +
    "Licensed Materials - Property of Sample Vendor\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Sample Vendor";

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

  void setItemACL( String itemId,
                   String ACLname
                 ) throws DKException, Exception;

  dkCollection listPrivileges(
                             )  throws DKException, Exception;

  /**
   * Looks up one privilege by name and returns a String, while listPrivileges returns a
   * dkCollection.
   */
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

  /**
   * Takes an ACL name and returns a String, unlike listAccessControlLists, which returns a
   * dkCollection.
   */
  String listPrivilegeString( String ACLName
                            )  throws DKException, Exception;

  boolean isAuthorized( String privilegeName,
                        int privilegeValue
                      )  throws DKException, Exception;

  /**
   * Returns PListACV4, the one type that sets this interface apart from the DD and DL versions.
   */
  PListACV4 retrieveACL( String ACLname
                 ) throws DKException, Exception;

}
