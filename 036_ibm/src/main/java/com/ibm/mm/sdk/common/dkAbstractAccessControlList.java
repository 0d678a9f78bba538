/*
 * Holds the name, description, ACL type and datastore of an access control list and provides the
 * shared accessors for them. Every listing or editing operation throws DKUsageError with message
 * 341 plus the runtime class and method name, so a subclass must override each operation it
 * supports.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkAbstractAccessControlList implements dkAccessControlList, DKMessageId, Serializable
 {
  /**
   * Leaves the datastore null, so setDatastore must be called before any subclass work that needs
   * it.
   */
  public dkAbstractAccessControlList()
  {
    _ds = null;
  }

  public dkAbstractAccessControlList(dkDatastore ds)
  {
    _ds = ds;
  }

  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }
  public dkDatastore getDatastore()
  {
    return _ds;
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getDescription()
  {
    return _desc;
  }

  public void setDescription(String desc)
  {
    _desc = desc;
  }

  public short getACLType()
  {
    return _aclType;
  }

  public void setACLType(short type)
  {
    _aclType = type;
  }

  /**
   * getClass() reports the concrete subclass, so the message names the class that lacks the
   * override.
   */
  public dkCollection listACLData() throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listACLData ", 341);
  }

  public String[] listUsrGrps() throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listUsrGrps ", 341);
  }

  public String[] listUsers() throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listUsers ", 341);
  }

  public String[] listGroups() throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listGroups ", 341);
  }

  public void addACLData(DKACLData data) throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addACLData ", 341);
  }

  public void removeACLData(DKACLData data) throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".removeACLData ", 341);
  }

  public void clearCache() throws DKException, Exception
  {
     throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".clearCache ", 341);
  }
  static final private String copyright =
     "\n\n" +
     "Licensed Materials - Property of IBM\n" +
     "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
     "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  //member variables

  protected String _name = "";
  /**
   * Name and description start as empty strings, not null, and the ACL type starts at 0.
   */
  protected String _desc = "";
  protected short _aclType = 0;
  /**
   * Transient, so it is not serialized and reads back as null after deserialization until
   * setDatastore is called again.
   */
  protected transient dkDatastore _ds;
}
