/*
 * Gives default answers for the V4 access control interface: ACL add, update and delete, item ACL
 * assignment, privilege lookups, user and group listings, and authorization checks. All mutators
 * return without effect and all lookups return null. No fields record anything, so an ACL added
 * here never shows up in listAccessControlLists or retrieveACL.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PAccessControlExtV4;
import com.ibm.mm.sdk.internal.PListACV4;

public class PClientAccessControlImpV4 implements
   PAccessControlExtV4,DKConstantV4, DKMessageIdV4 {


  private static final String copyright =
   "Sample Information Portal V8.1 (program number 5724-B43)\n"
   + "(c) Copyright Example Vendor 1998,2002.\n\n"
   + "Licensed Materials - Property of Example Vendor\n"
   + "All Rights Reserved.\n"
   + "US Government Users Restricted Rights -\n"
   + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
   + "Contract with Example Vendor";

  public String getName() throws Exception {  return "";  }

  public void setName(String newName) throws Exception {  }

  /**
   * The name, description and privilege collection are ignored; no list is created.
   */
  public void addAccessControlList(String authName, String description,
         dkCollection privileges) throws DKException, Exception {   }

  public void updateAccessControlList(String authName, String description,
         dkCollection privileges) throws DKException, Exception {   }

  public void deleteAccessControlList(String authName)
         throws DKException, Exception {   }

  public dkCollection listAccessControlLists()
         throws DKException, Exception
   { return null; }

  /**
   * Returns null for every item id, even after setItemACL was called for that item.
   */
  public String getItemACL(String itemId)
         throws DKException, Exception
   { return null; }

  /**
   * Neither the ACL name nor the item id is stored, so getItemACL is unaffected.
   */
  public void setItemACL(String autName, String itemId)
         throws DKException, Exception {   }

  public dkCollection listPrivileges()
         throws DKException, Exception
   { return null; }

  public String listPrivilege(String privilgeId)
         throws DKException, Exception
   { return null; }

  public dkCollection  listUsers()
           throws DKException, Exception
   { return null; }

  /**
   * The query expression is not evaluated; the result is null just as with the no-argument form.
   */
  public dkCollection  listUsers(String queryExpr)
           throws DKException, Exception
   { return null; }
  
  public dkCollection  listGroups()
           throws DKException, Exception
   { return null; }

  public dkCollection  listGroups(String queryExpr)
           throws DKException, Exception
   { return null; }

  public String listPrivilegeString(String privilgeId)
         throws DKException, Exception
   { return null; }
  
  /**
   * Always answers false for any user and privilege value, so any check that relies on this method
   * denies access.
   */
  public boolean isAuthorized(String user, int priv)
         throws DKException, Exception
   { return false; }
  
  /**
   * Returns null for any id, including ids that were passed to addAccessControlList.
   */
  public PListACV4 retrieveACL(String aclId)
         throws DKException, Exception
   { return null; }
}
