/*
 * Implements the PAccessControlExtDL interface without doing anything: each method ignores its
 * arguments and either returns nothing or a fixed value ("", null or false). No access-control
 * data is stored or looked up.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PAccessControlExtDL;
import com.ibm.mm.sdk.internal.PListACDL;

public class PClientAccessControlImpDL implements PAccessControlExtDL,DKConstantDL,DKMessageIdDL
{
  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
  * Interface methods
  */

  public String getName() throws Exception
  {
    // Always the empty string, whatever setName received, since setName keeps nothing.
    return "";
  }

  public void setName(String name) throws Exception
  {
  }

  /**
   * Adding, updating and deleting lists have no effect, and none of them throws.
   */
  public void addAccessControlList(String aclName, String description, dkCollection acEntries)
    throws DKException, Exception
  {
  }

  public void updateAccessControlList(String aclName,String description,dkCollection acEntries)
    throws DKException, Exception
  {
  }

  public void deleteAccessControlList(String aclName) throws DKException , Exception {
  }

  /**
   * Null rather than an empty collection, so callers must check for null before iterating; the
   * other list methods below behave the same.
   */
  public dkCollection listAccessControlLists() throws DKException,Exception
  {
  	return null;
  }

  /**
   * Null for any item ID, and setItemACL stores nothing, so the two never agree.
   */
  public String getItemACL(String itemID) throws DKException,Exception
  {
  	return null;
  }

  public void setItemACL(String itemID, String aclName) throws DKException,Exception
  {
  }

  public dkCollection listPrivileges() throws DKException,Exception
  {
  	return null;
  }

  public String listPrivilege(String itemType) throws DKException,Exception
  {
  	return null;
  }

  public dkCollection listUsers() throws DKException,Exception
  {
  	return null;
  }

  public dkCollection listUsers(String groupName) throws DKException,Exception
  {
  	return null;
  }

  public dkCollection listGroups() throws DKException,Exception
  {
  	return null;
  }

  public dkCollection listGroups(String userName) throws DKException,Exception
  {
  	return null;
  }

  public String listPrivilegeString(String userName) throws DKException,Exception
  {
  	return null;
  }

  /**
   * False for every privilege string and check type, so any check against this implementation
   * fails.
   */
  public boolean isAuthorized(String privilegeString, int checkType) throws DKException,Exception
  {
  	return false;
  }

  /**
   * Null for any name, as is the index class privilege lookup below.
   */
  public PListACDL retrieveACL(String aclName) throws DKException, Exception 
  {
    return null;
  }

  public String retrieveIndexClassPrivileges(String itemID) throws DKException,Exception 
  {
    return null;
  }

}
