/*
 * Base for an administrative domain definition. It stores a name, description, numeric id, NLS
 * language code and datastore behind plain getters and setters. Every accessor for the domain's
 * member lists (users, user groups, privilege sets, ACLs, resource managers and SMS collections)
 * throws DKUsageError until a subclass overrides it. The setters store what they are given with no
 * checks, so null strings and any id are accepted.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkAbstractAdminDomainDef implements dkAdminDomainDef, DKMessageId, Serializable
 {
  public dkAbstractAdminDomainDef()
  {
    _ds = null;
  }

  public dkAbstractAdminDomainDef(dkDatastore ds)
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

  public void setName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public void setDescription(String desc)
  {
    _desc = desc;
  }

  public String getDescription()
  {
    return _desc;
  }

  /**
   * The id starts at -1 and keeps that value until setID is called; nothing here checks uniqueness
   * or range.
   */
  public void setID(int id)
  {
    _ID = id ;
  }

  public int getID()
  {
    return _ID;
  }

  public void setNLSLanguage(String langCode)
  {
    _langCode = langCode;
  }

  public String getNLSLanguage()
  {
    return _langCode;
  }

  /**
   * Each list accessor builds message 341 followed by the runtime class name and a method label,
   * so the text identifies which subclass left it unimplemented.
   */
  public String[] getUserNames() throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".getUserNames ", 341);
  }

  public void setUserNames(String usrNames[]) throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".setUserNames ", 341);
  }

  public String[] getUserGroupNames() throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".getUserGroupNames ", 341);
  }

  public void setUserGroupNames(String usrGrps[]) throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".setUserGroupNames ", 341);
  }

  /**
   * The label in this message reads getPrivilegeSetNames rather than the Java method name, and the
   * matching setter likewise uses setPrivilegeSetNames.
   */
  public String[] getPrivSetNames() throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".getPrivilegeSetNames ", 341);
  }

  public void setPrivSetNames(String privNames[]) throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".setPrivilegeSetNames ", 341);
  }

  public String[] getACLNames() throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".getACLNames ", 341);
  }

  public void setACLNames(String aclNames[])throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".setACLNames ", 341);
  }

  public String[] getResourceMgrNames()throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".getResourceMgrNames ", 341);
  }

  public void setResourceMgrNames(String resMgrNames[]) throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".setResourceMgrNames ", 341);
  }

  public String[] getSMSCollectionNames()throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".getSMSCollectionNames ", 341);
  }

  public void setSMSCollectionNames(String SMSCollNames[])throws DKException,Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".setSMSCollectionNames ", 341);
  }

  //member variables
  static final private String copyright =
     "\n\n" +
     "Licensed Materials - Property of IBM\n" +
     "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
     "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  protected String _name = "";
  protected String _desc = "";
  protected int _ID = -1;
  /**
   * The string fields start as empty strings, so getName, getDescription and getNLSLanguage return
   * non-null values until a setter stores null.
   */
  protected String _langCode = "";
  /**
   * Transient, so it is not written during serialization, and a deserialized definition has a null
   * datastore until setDatastore is called.
   */
  protected transient dkDatastore _ds;
}
