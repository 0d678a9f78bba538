package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * The interface provides methods for manipulating the
 * resource item belonging to the digital object.
 */

public interface PResItemICM extends dkExtension
{

  /**
   *  Prepare for creating a digital object bound to the
   *  resource-item entity. The number of resources to store is indicated
   *  by <i>nRsrcs</i>.  If the storage of these resources requires an SMS
   *  transition (e.g. to automigrate the resource to tape), then the flag
   *  <i>sms</i> is set.
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *
   *  @param DKLobICM lob the LOB entity associated with this resource-item.
   *  @param int nrsrcs total number of resources
   *  @param boolean sms indicate whether resource item needs to get staged immediately.
   *
   */
  public void prepareCreateResItem(DKLobICM lob, int nRsrcs, boolean sms  )
      throws DKException, Exception;

  /**
   *  Create digital object.
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *
   *  @param DKLobICM lob the LOB entity associated with this resource-item.
   *  @param int dataLen total length (in bytes) of object data about to be created.
   *
   */
  public void createResItem(DKLobICM lob, int dataLen)
      throws DKException, Exception;

  /**
   *  Compute if part of attributes in digital object have changed.
   *
   *  @param DKLobICM lob the LOB entity associated with this resource-item.
   *
   */
  public boolean isAttrsChanged( DKLobICM lob )
      throws Exception;

  /**
   *  Update the links of the digital object to the content
   *  in the resource-item entity.
   *
   *  @param DKLobICM lob the LOB entity associated with this resource-item.
   *
   */
  public void updateLinks(DKLobICM lob) 
      throws Exception;

  /**
   *  Prepare for update of a digital object bound to the
   *  resource-item entity. The number of resources to store is indicated
   *  by <i>nRsrcs</i>.
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *
   *  @param DKLobICM lob the LOB entity associated with this resource-item.
   *  @param int nRsrcs total number of resources
   *  @param boolean cache indicate whether resource item needs to get cached immediately.
   *
   */
  public int prepareUpdateResItem(DKLobICM lob, int nRsrcs,  
      boolean cache, boolean updateFlag, boolean allResourcesCurrent  )
      throws DKException, Exception;

  /**
   *  Update object in system backend servers by replacing the content
   *  located in the parts of the resource-item entity with the
   *  new content of the prepared local buffer.
   *  In this command, <i>dataLen</i> represents the total size in bytes
   *  of the object to be updated.
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *
   *  @param DKLobICM lob the LOB entity associated with this resource-item.
   *  @param int dataLen total length (in bytes) of object data about to be updated.
   *  @param boolean force indicate whether the update of the resource item is forced.
   *
   */
  public void updateResItem(DKLobICM lob, int dataLen, boolean force)
      throws DKException, Exception;

  /**
   *  Get value as to whether updating object in system backend servers will 
   *	result in creating a new copy on the object on the backend servers, while
   *	leaving the previous copy (with a retention period, if specified).
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *  @exception DKException This exception is caused by a database server error.
   *
   */
  public boolean getUpdateOnLSToCreateNewVersion()
      throws DKException, Exception;
  
  
  /**
   *  Get value as to whether updating object in resource manager will result in
   * 	defining an object in a new IBM DB2 Content Manager storage collection, and
   *  optionally defining a distribution of the new object on the backend
   *  servers that that collection is defined with, based upon the value of the 
   *  StoreOrder parameter.
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *  @exception DKException This exception is caused by a database server error.
   *
   */
  public boolean getUpdateOnRMWithReplaceOrder()
      throws DKException, Exception;
  
  
  /**
   *  Get value as to whether updating object in resource manager will result in 
   * 	defining a distribution of the new object on the backend servers of
   *	the collection.
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *  @exception DKException This exception is caused by a database server error.
   *
   */
  public boolean getUpdateOnRMWithStoreOrder()
      throws DKException, Exception;
  

  /**
   *  Set value as to whether updating object in system backend servers will 
   *	result in creating a new copy on the object on the backend servers, while
   *	leaving the previous copy (with a retention period, if specified).
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *  @exception DKException This exception is caused by a database server error.
   *
   */
  public void setUpdateOnLSToCreateNewVersion(boolean newVersion)
      throws DKException, Exception;
  
  
  /**
   *  Set value as to whether updating object in resource manager will result in
   * 	defining an object in a new IBM DB2 Content Manager storage collection, and
   *  optionally defining a distribution of the new object on the backend
   *  servers that that collection is defined with, based upon the value of the 
   *  StoreOrder parameter.
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *  @exception DKException This exception is caused by a database server error.
   *
   */
  public void setUpdateOnRMWithReplaceOrder(boolean useReplace)
      throws DKException, Exception;
  
  
  /**
   *  Set value as to whether updating object in resource manager will result in 
   * 	defining a distribution of the new object on the backend servers of
   *	the collection.
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *  @exception DKException This exception is caused by a database server error.
   *
   */
  public void setUpdateOnRMWithStoreOrder(boolean useStore)
      throws DKException, Exception;
 
  /**
   *  Clear state that was added in prepareUpdateResItem() for behaviour settings in updateResItem().
   *	This needs to be called after updateResItem is called.
   *
   */
  public void clearStateAfterUpdate();

  /**
   *  Update of object bound to
   *  the resource-item entity.
   *  In this command, <i>dataLen</i> represents the total size in bytes
   *  of the object to be updated.
   *  To force copy back of the object to the server before catalog, use the
   *  'force' flag.
   *
   *  @exception DKException This exception is caused by invalid parameters value.
   *
   *  @param DKLobICM lob the LOB entity associated with this resource-item.
   *  @param int dataLen total length (in bytes) of object data about to be updated.
   *  @param boolean force indicate whether resource item needs to get updated in SMS.
   *
   */
  public void updateObjectData(DKLobICM lob, int dataLen, boolean force)
      throws DKException, Exception;

  /**
   *  Compute if a change SMS has been requested for a digital
   *  object.
   *
   *  If the flag is true, then both attribute changes
   *  and change requests for the SMS are valid.  If the flag is
   *  false, then only change SMS requests will be considered.
   *
   *  @param DKLobICM lob the LOB entity associated with this resource-item.
   *  @param boolean bAttrChanged indicate whether the attributes are changed or not.
   *
   */
  public int prepareForChangeSMS(DKLobICM lob, boolean bAttrChanged )
      throws DKException, Exception;


}
