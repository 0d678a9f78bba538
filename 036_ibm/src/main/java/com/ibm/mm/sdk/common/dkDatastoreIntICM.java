package com.ibm.mm.sdk.common;

import java.rmi.RemoteException;

/**
 * Datastore interface for item creation, check-in and check-out, and server capability queries.
 * Each createDDO form without checkOut behaves like the matching form with checkOut set to false.
 * With checkOut true, the item comes back already checked out. createChildDDO needs both the
 * parent and the child item type. turnOffPool, getDBType and the item-exit checks declare
 * RemoteException, so callers must handle remote-call failures. Almost every method also declares
 * plain Exception, so catching only DKException is not enough.
 */
public interface dkDatastoreIntICM extends dkDatastore
{

  /** This method starts a new transaction. */
  void startTransaction()
    throws DKException, Exception;

  /** This method checks a dkDataObject in. */
   void checkIn(dkDataObject dataObject)
      throws DKException, Exception;

  /** This method checks a dkDataObject out. */
   void checkOut(dkDataObject dataObject)
      throws DKException, Exception;

 /**
  * This method creates a DKDDO of the given item type.
  *
  * @param itemType item type
  * @return created DKDDO object
  * @exception DKException general exception with explanation
 * @throws Exception
  */
  public DKDDO createDDO(String itemType)
    throws DKException, Exception;

 /**
  * This method behaves as <b>createDDO(String itemType)</b>, except that it
  * creates a checked-out item if the <i> checkOut </i> parameter is set to
  * true.
  *
  * @param itemType item type
  * @param checkOut flag indicating whether the created item is checked-out or not
  * @return Data Object DDO
  * @exception DKException general exception with explanation
 * @throws Exception
 */
  public DKDDO createDDO(String itemType, boolean checkOut)
    throws DKException, Exception;

 /**
  * This method creates a DKDDO for the given DKPidICM.
  *
  * @param pid the DKPidICM of the item
  * @return Data Object DDO
  * @exception DKException general exception with explanation
 * @throws Exception
 */
  public DKDDO createDDO(DKPidICM pid)
    throws DKException, Exception;

 /**
  * This method creates a DKDDO for the given DKPidICM, checked out if the
  * <i> checkOut </i> parameter is set to true.
  *
  * @param pid the DKPidICM of the item
  * @param checkOut flag indicating whether the created item is checked-out or not
  * @return Data Object DDO
  * @exception DKException general exception with explanation
 * @throws Exception
 */
  public DKDDO createDDO(DKPidICM pid, boolean checkOut)
    throws DKException, Exception;

 /**
  * This method creates a DKDDO of a child item type for the given parent
  * item type.
  *
  * @param parentItemType item type id of the parent
  * @param childItemType item type id of the new item to be created
  * @return Data Object DDO
  * @exception DKException general exception with explanation
 * @throws Exception
 */
  public DKDDO createChildDDO(String parentItemType, String childItemType)
    throws DKException, Exception;

  /** This method returns the name of the associated schema. */
  public String schemaName()
    throws DKException, Exception;

  /** This method returns the associated compound view name. */
  public String getCompViewName(String cidName)
    throws DKException, Exception;

  /**
   * This method returns true if Information Mining functions
   * are enabled, otherwise false.
   */
  public boolean informationMiningEnabled()
    throws Exception;

  /**
   * If this method returns true,
   * the LDAP administration domain is enabled, otherwise it is disabled.
   */
  public boolean LDAPEnabled()
    throws Exception;

  /**
   * If this method returns true,
   * the administration domain is enabled, otherwise it is disabled.
   */
  public boolean adminDomainEnabled()
    throws Exception;

  /** This method returns the platform. */
  public short platform()
    throws Exception;

  /**
   * If this method returns true,
   * text search is enabled, otherwise it is disabled.
   */
  public boolean textSearchEnabled()
    throws Exception;

  /**
   * If this method returns true,
   * workflow is enabled, otherwise it is disabled.
   */
  public boolean workflowEnabled()
    throws Exception;

  /** Move an item to another path */
  public void moveObject(dkDataObject object, String newPath)
    throws DKException, Exception;

  /** Move an item to another object with options */
  public void moveObject(dkDataObject object, dkDataObject newpath, int option)
      throws DKException, Exception;

  /** Turn off the connection pool */
  public void turnOffPool()
      throws DKException, RemoteException, Exception;

  /** This method returns the database type. */
  short getDBType()
      throws DKException, RemoteException, Exception;

  /** To check if item exits are registered */
  boolean isItemExitsRegistered()
      throws RemoteException;

  /** To check if resource item exits are registered */
  boolean isResourceItemExitsRegistered()
      throws RemoteException;

  /** This method returns the server language code */
  public String languageCode()
      throws Exception;

}
