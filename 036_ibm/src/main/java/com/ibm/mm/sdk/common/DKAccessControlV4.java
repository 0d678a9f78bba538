/*
 * Authorization checks and index-class privilege retrieval are forwarded to an extension fetched
 * from the datastore; every other method either throws or answers with a fixed value. Those two
 * calls fetch the extension on each call and keep nothing between calls, so the datastore must be
 * set before either is used. type() reports the fixed string set in the constructor, and getName
 * ignores the stored name. The query methods return empty strings, null collections or false.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PAccessControlExtV4;

import java.io.Serializable;

/**
* DKAccessControlV4 implements ACL related methods for backend VisualInfo
* system.
* isAuthorized() and retrieveIndexClassPrivileges() are delegated to the
* datastore's access control extension.
* <p>
* DKAccessControlV4 throws DKUsageError for following methods:<br>
* - setName()<br>
* - addAccessControlList()<br>
* - updateAccessControlList()<br>
* - deleteAccessControlList()<br>
* - setItemACL()<br>
* <p>
* The other methods return empty values.
*/

public class DKAccessControlV4 implements dkAccessControl, DKConstantV4, DKMessageIdV4, Serializable
{

  /**
   * Transient, so after deserialization it is null. isAuthorized and retrieveIndexClassPrivileges
   * then throw NullPointerException until setDatastore is called.
   */
  private transient dkDatastore _ds;

  private String _name;
  private String _type;

  /**
   * Stores the datastore as given, sets the name to an empty string and fixes the type at ACV4.
   * type() returns that value, since no method reassigns it.
   */
  public DKAccessControlV4(dkDatastore datastore) throws DKException
  {
    _ds   = datastore;
    _name = "";
    _type = "ACV4";
  }

  public void setDatastore(dkDatastore ds) throws Exception
  {
    _ds = ds;
  }

  public dkDatastore getDatastore() throws Exception
  {
    return _ds;
  }
  
  public String type() throws Exception
  {
    return _type;
  }

  /**
   * Returns an empty string regardless of _name.
   */
  public String getName() throws Exception
  {
    return "";
  }

  /**
   * Throws DKUsageError with message 341 followed by the runtime class name and method name. The
   * mutators below build their messages the same way.
   */
  public void setName(String name) throws Exception 
  {
    String errmsg =  getClass().getName() + ".setName() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }

  public void addAccessControlList(String name, String desc, dkCollection datal)
    throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".addAccessControlLis() ";

     throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public void updateAccessControlList(String name, String desc, dkCollection datal)
    throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".updateAccessControlList() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public void deleteAccessControlList(String name)
    throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".deleteAccessControlList() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public dkCollection listAccessControlLists()
    throws DKException, Exception 
  {
    return null;
  }

  /**
   * Returns null for any name, and isAccessControlList returns false, so no list is found through
   * this class.
   */
  public DKAccessControlListV4 listAccessControlList(String par)
        throws DKException, Exception
  {
    return null;
  }

  /**
   * Answers with an empty string rather than null, as do listPrivilege and listPrivilegeString.
   * The methods that return collections give null instead.
   */
  public String getItemACL(String name)
    throws DKException, Exception
  {
    return "";
  }
  
  public void setItemACL(String name, String value)
    throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".setItemACL() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public dkCollection listPrivileges()
    throws DKException, Exception
  {
    return null;
  }
  
  public String listPrivilege(String privname)
    throws DKException, Exception
  {
    return "";
  }
  
  public dkCollection listUsers()
    throws DKException, Exception
  {
    return null;
  }
  
  public dkCollection listUsers(String privname)
    throws DKException, Exception
  {
    return null;
  }
  
  public dkCollection listGroups()
    throws DKException, Exception
  {
    return null;
  }
  
  public dkCollection listGroups(String privname)
    throws DKException, Exception
  {
    return null;
  }

  /**
   * Looks up the extension registered under PAccessControlImpV4 on each call and casts it to
   * PAccessControlExtV4. The answer is whatever that extension returns for the given name and
   * type. Exceptions from the lookup or from the check reach the caller.
   */
  public boolean isAuthorized(String pname, int type)
    throws DKException, Exception
  {
     PAccessControlExtV4 auth = (PAccessControlExtV4)_ds.getExtension(
                   "PAccessControlImpV4");
     return auth.isAuthorized(pname, type);

  }
  
  /**
   * Uses the same extension lookup as isAuthorized and returns the extension's privilege string
   * for the named index class unchanged. The initial empty string is replaced by that result
   * before it is returned.
   */
  public String retrieveIndexClassPrivileges(String indexName) 
  	 throws DKException, Exception
  {
	String UserPrivString = "";
	PAccessControlExtV4 auth = (PAccessControlExtV4)_ds.getExtension("PAccessControlImpV4");
    UserPrivString = auth.retrieveIndexClassPrivileges(indexName);
	return (UserPrivString);
  }

  public boolean isAccessControlList(String allname)
    throws DKException, Exception
  {
    return false;
  }

  public boolean isPrivilege(String privname)
    throws DKException, Exception
  {
    return false;
  }

  public boolean isUser(String username)
    throws DKException, Exception
  {
    return false;
  }

  public boolean isGroup(String grpname)
    throws DKException, Exception
  {
    return false;
  }

  public String listPrivilegeString(String s)
    throws DKException, Exception
    {
    return "";
    }


  /**
   * Drops the datastore reference when the object is finalized.
   */
  protected void finalize()
  {
     _ds      = null;
  }


  private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}
