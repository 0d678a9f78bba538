/*
 * Base for administering domains through a datastore, holding only the datastore reference. Every
 * management operation throws DKUsageError until a concrete subclass overrides it. These cover
 * listing, adding, deleting, updating and retrieving domain definitions, as well as listing,
 * adding and removing their user, group, privilege set, ACL, resource manager and SMS collection
 * names. The error text is message 341 joined with the runtime class name and the method name, so
 * an unimplemented call fails at run time rather than at compile time. No state other than the
 * datastore is shared between the operations.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkAbstractAdminDomainsMgmt implements dkAdminDomainsMgmt, DKMessageId, Serializable
 {

  /**
   * Assigns the field directly, leaving the datastore null.
   */
  public dkAbstractAdminDomainsMgmt()
  {
    _ds = null;
  }

   /**
    * Routes through setDatastore, so a subclass that overrides it runs its own version during
    * construction, before the subclass's own field initializers have run.
    */
   public dkAbstractAdminDomainsMgmt(dkDatastore ds)
   {
      setDatastore(ds);
   }

   public void setDatastore(dkDatastore ds)
   {
      _ds = ds;
   }

   public dkDatastore getDatastore()
   {
      return _ds;
   }

   /**
    * Both listing forms throw here; a subclass that supports one of them need not support the
    * other.
    */
   public dkCollection listAdminDomains() throws DKException,Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listAdminDomains ", 341);
   }

   public String[] listAdminDomainNames() throws DKException,Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listAdminDomainNames ", 341);
   }

   /**
    * Declares DKAlreadyExistException for subclasses that reject a duplicate domain, but this base
    * version throws DKUsageError for every argument, null included.
    */
   public void add(dkAdminDomainDef adminDomainDef) throws DKAlreadyExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".add ", 341);
   }

   /**
    * The two del overloads, one taking a definition and one taking a name, report the same label,
    * so the message does not tell which overload was called. The same holds for the retrieve pair
    * below.
    */
   public void del( dkAdminDomainDef adminDomainDef ) throws DKException,Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".del ", 341);
   }

   public void del( String adminDomainName ) throws DKException,Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".del ", 341);
   }

   public void update(dkAdminDomainDef adminDomainDef)  throws DKException,Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".update ", 341);
   }

   public dkAdminDomainDef retrieve(dkAdminDomainDef adminDomainDef) throws DKException,Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".retrieve ", 341);
   }

   public dkAdminDomainDef retrieve(String adminDomainName) throws DKException,Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".retrieve ", 341);
   }

   /**
    * The membership methods declare DKNotExistException for an unknown domain name, but here they
    * throw DKUsageError before looking at any argument.
    */
   public String[] listUserNames(String adminDomainName) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listUserNames ", 341);
   }

   public void addUserNames (String adminDomainName, String[] names) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addUserNames ", 341);
   }

   /**
    * Unlike the add method above, removing user names takes no domain name. The group, resource
    * manager and SMS collection removals have the same shape, while the privilege set and ACL
    * removals take one.
    */
   public void removeUserNames(String[] names) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".removeUserNames ", 341);
   }

   public String[] listGroupNames(String adminDomainName) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listGroupNames ", 341);
   }

   public void addGroupNames(String adminDomainName,String[] names) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addGroupNames ", 341);
   }

   public void removeGroupNames(String[] names) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".removeGroupNames ", 341);
   }

   public String[] listPrivSetNames(String adminDomainName) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listPrivSetNames ", 341);
   }

   public void addPrivSetNames(String adminDomainName, String[] names) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addPrivSetNames ", 341);
   }

   public void removePrivSetNames(String adminDomainName, String[] names) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".removePrivSetNames ", 341);
   }

   public String[] listACLNames(String adminDomainName) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listACLNames ", 341);
   }

   public void addACLNames(String adminDomainName, String[] names)throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addACLNames ", 341);
   }

   public void removeACLNames(String adminDomainName, String[] names) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".removeACLNames ", 341);
   }

   public String[] listResourceMgrNames(String adminDomainName) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listResourceMgrNames ", 341);
   }

   public void addResourceMgrNames (String adminDomainName,String[] names)throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addResourceMgrNames ", 341);
   }

   public void removeResourceMgrNames(String[] names)throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".removeResourceMgrNames ", 341);
   }

   public String[] listSMSCollectionNames(String adminDomainName)throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".listSMSCollectionNames ", 341);
   }

   public void addSMSCollectionNames(String adminDomainName, String[] names) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".addSMSCollectionNames ", 341);
   }

   public void removeSMSCollectionNames(String[] names) throws DKNotExistException, DKException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".removeSMSCollectionNames ", 341);
   }

   /**
    * Meant to map a domain name to its numeric id in subclasses; the base version never returns a
    * value.
    */
   public int getIDfromName(String name) throws DKException,Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".getIDfromName ", 341);
   }

   /**
    * Factory for a new definition object. Here it throws, so callers cannot obtain a definition
    * from the base class.
    */
   public dkAdminDomainDef createAdminDomain() throws DKException,Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName()+".createAdminDomain ", 341);
   }

   static final private String copyright =
        "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Transient, so it is lost on serialization and must be set again through setDatastore before a
    * subclass uses it.
    */
   protected transient dkDatastore _ds;
}
