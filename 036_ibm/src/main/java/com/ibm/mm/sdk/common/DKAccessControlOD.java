/*
 * Only the datastore reference, the name and the ACL lookup do any work here. The add, update,
 * delete and setItemACL methods are empty no-ops. The privilege, user and group listing methods
 * return null, and isAuthorized returns false, so callers get no error from any of them.
 * listAccessControlList scans whatever collection listAccessControlLists returns for a name match,
 * and isAccessControlList reports whether that scan found one. listAccessControlLists, which
 * returns null in this class, is the only source the lookup reads.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * DKAccessControlOD implements ACL related methods for backend OnDemand
 * system.
 * This class provides implementations to the following methods:<br>
 * - type()<br>
 * - getName()<br>
 * - setName()<br>
 * - listAccessControlList()<br>
 * - isAccessControlList()
 * <p>
 * The other methods do nothing and return null or false.
 * <p>
 */

public class DKAccessControlOD implements dkAccessControl, DKConstantOD, DKMessageIdOD, Serializable
{

  /**
   * Transient, so it is not serialized and is null after deserialization until setDatastore is
   * called.
   */
  private transient dkDatastore _ds;

  private String _name;
  private String _type;

  /**
   * Name and type start as empty strings rather than null. No method here changes the type, so
   * type() returns an empty string for instances of this class.
   */
  public DKAccessControlOD(dkDatastore datastore)
  {
    _ds   = datastore;
    _name = "";
    _type = "";
  }

  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }

  public dkDatastore getDatastore()
  {
    return _ds;
  }
  
  public String type()
  {
    return _type;
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  /**
   * Accepts its arguments and does nothing. updateAccessControlList and deleteAccessControlList
   * below are also empty, so none of them reports failure.
   */
  public void addAccessControlList(String name, String desc, dkCollection datal)
    throws DKException, Exception
  {
  }
  
  public void updateAccessControlList(String name, String desc, dkCollection datal)
    throws DKException, Exception
  {
  }
  
  public void deleteAccessControlList(String name)
    throws DKException, Exception
  {
  }
  
  public dkCollection listAccessControlLists()
    throws DKException, Exception 
  {
    return null;
  }

  /**
   * Walks the collection from listAccessControlLists and returns the first DKAccessControlListOD
   * whose name equals par exactly, with case counting. Returns null when that collection is null
   * or holds no match. The cast means an override of listAccessControlLists must return a
   * DKSequentialCollection, or a ClassCastException follows.
   */
  public DKAccessControlListOD listAccessControlList(String par)
        throws DKException, Exception
  {

    DKSequentialCollection list = null;
    DKAccessControlListOD result = null;

     list = (DKSequentialCollection)listAccessControlLists();
     dkIterator iter = null;
     if (list!=null)
    {
        iter = list.createIterator();
        while (iter.more() )
        {
            DKAccessControlListOD obj = (DKAccessControlListOD)iter.next();

            // Calling equals on par means a null par throws NullPointerException as soon as any
            // element is examined. An element with a null name simply does not match.
            if(par.equals(obj.getName()))
            {
                result = obj;
                // Stops at the first match, so with duplicate names the element earlier in
                // iteration order wins.
                break;
            }
        }
   }

   return result;
  }

  public String getItemACL(String name)
    throws DKException, Exception
  {
    return null;
  }
  
  public void setItemACL(String name, String value)
    throws DKException, Exception
  {
  }
  
  public dkCollection listPrivileges()
    throws DKException, Exception
  {
    return null;
  }
  
  public String listPrivilege(String privname)
    throws DKException, Exception
  {
    return null;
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
   * Returns false for every privilege name and type, so every authorization check made through
   * this class fails.
   */
  public boolean isAuthorized(String pname, int type)
    throws DKException, Exception
  {
    return false;
  }
  
  /**
   * Delegates to listAccessControlList and gives true only when that lookup returns a non-null
   * list. It shares that lookup's exact-case matching and its handling of null names.
   */
  public boolean isAccessControlList(String allname)
    throws DKException, Exception
  {
        boolean falg=false;
        DKAccessControlListOD result = null;
        result = listAccessControlList(allname);
        if (result!=null) falg = true;
        return falg;
  }

  public boolean isPrivilege(String privname)
    throws DKException, Exception
  {
    boolean flag = false;

    dkCollection list = null;
    dkIterator iter = null;
    if (list!=null)
    {
        iter = list.createIterator();
        while (iter.more())
        {
            String obj = (String)iter.next();
            if(privname.equals(obj))
            {
               flag = true;
               break;
            }
        }
    }
    return flag;
  }

  public boolean isUser(String username)
    throws DKException, Exception
  {
    boolean flag = false;
    dkCollection list = null;
    dkIterator iter = null;
    if (list!=null)
    {
        iter = list.createIterator();
        while (iter.more())
        {
            String obj = (String)iter.next();
            if(username.equalsIgnoreCase(obj))
            {
                flag = true;
                break;
            }
        }
    }
    return flag;
  }

  public boolean isGroup(String grpname)
    throws DKException, Exception
  {
    boolean flag = false;

    dkCollection list = null;
    dkIterator iter = null;
    if (list!=null)
    {
        iter = list.createIterator();
        while (iter.more())
        {
          String obj = (String)iter.next();
          if(grpname.equalsIgnoreCase(obj))
          {
           flag = true;
           break;
          }
        }
    }
   return flag;
  }

  public String listPrivilegeString(String s)
    throws DKException, Exception
    {
    return null;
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
