/*
 * Answers every access-control request on the client side at once, without calling a server. Void
 * methods such as add, update, delete and setItemACL return without reading their arguments, and
 * value methods return null, an empty string or false. The class has no instance fields, so calls
 * need no order and one call never changes what another returns.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PAccessControlExtV4;
import com.ibm.mm.sdk.internal.PListACV4;

public class PClientAccessControlImpV4 implements PAccessControlExtV4, DKConstantV4, DKMessageIdV4
{

  private static final String copyright =

"\n\nLicensed Materials - Property of Exemplar\n"+
"Exemplar DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
"(C) Copyright Exemplar Ltd. 1998, 2004. All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";


  /**
   * Takes the ACL name, description and privilege collection and returns without reading them or
   * throwing, so a later listAccessControlLists or retrieveACL still returns null.
   */
  public void addAccessControlList(String aclName, String aclDescription, dkCollection userGroupPrivs)
	    throws DKException, Exception
	    {
  }


  public void updateAccessControlList(String aclName, String aclDescription, dkCollection userGroupPrivs)
      throws DKException, Exception
      {
  }


  public void deleteAccessControlList(String aclName)
      throws DKException, Exception
      {
  }


  /**
   * Yields null rather than an empty collection, so a caller that iterates the result must test
   * for null first.
   */
  public dkCollection listAccessControlLists()
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Returns null for any pid, including null, because the argument is never read.
   */
  public String getItemACL(String itemPid)
      throws DKException, Exception
  {
    return null;
  }


  public void setItemACL(String itemPid, String aclName)
      throws DKException, Exception
      {
  }


  /**
   * Returns the empty string no matter what was passed to setName, since setName keeps nothing.
   */
  public String getName()
  throws Exception
  {
    return "";
  }


  public void setName(String name)
  throws Exception
  {
  }


  public dkCollection listPrivileges()
      throws DKException, Exception
      {
    return null;
  }


  public String listPrivilege(String itemType)
      throws DKException, Exception
      {
    return null;
  }


  public dkCollection listUsers()
      throws DKException, Exception
      {
    return null;
  }


  public dkCollection listUsers(String aclName)
      throws DKException, Exception
      {
    return null;
  }


  public dkCollection listGroups()
      throws DKException, Exception
      {
    return null;
  }


  public dkCollection listGroups(String aclName)
      throws DKException, Exception
      {
    return null;
  }


  public String listPrivilegeString(String itemType)
      throws DKException, Exception
      {
    return null;
  }

  /**
   * Returns false for every pid and privilege value, so a caller that allows an action only when
   * this check passes will refuse it.
   */
  public boolean isAuthorized(String itemPid, int userPrivilege)
  throws DKException, Exception
  {
    return false;
  }

  /**
   * Gives back null for any ACL name, so callers must check before reading a PListACV4 from it.
   */
  public PListACV4 retrieveACL(String aclName)
  	throws DKException, Exception
  {
    return null;
  }

  public String retrieveIndexClassPrivileges(String itemType)
  	throws DKException, Exception
  {
    return null;
  }
}
