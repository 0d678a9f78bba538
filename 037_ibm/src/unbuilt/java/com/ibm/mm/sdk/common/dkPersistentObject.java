package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class is responsible for persisting the object to the database. It
 * handles the storage and retrieval of the object.
 */
public class dkPersistentObject extends dkDataObject implements DKConstant, DKMessageId, Serializable
{

	 /**
	  * Default constructor.
	  */
	 public dkPersistentObject()
	 {
	 	super();
	 }

	 /**
	  * Constructor.
	  * @param pid Persistent identifier
	  */
	 public dkPersistentObject(DKPid pid)
	 {
	 	super(pid);
	 }

	 /**
	  * Constructor.
	  * @param srcDs dkDatastore object
	  */
	 public dkPersistentObject(dkDatastore srcDs)
	 {		
		  // Only the datastore is stored. The implicit super() runs, so no pid is handed up as in
		  // the DKPid constructor.
		  this._ds = srcDs;  
	 }

	 /**
	  * Gets the dkDatastore that is associated with the dkPersistentObject.
	  * @return ds
	  */
	 public dkDatastore getDatastore()
	 {
	 	 return _ds;
	 }

	 /**
	  * Sets the dkDatastore that is associated with the dkPersistentObject.
	  * @param ds dkDatastore
	  */
	 public void setDatastore(dkDatastore ds)
	 {
	 	 _ds = ds;
	 }
	 
	 /**
	  * Adds this dkPersistentObject into the library server.
	  * @exception DKAlreadyExistException
	  * @exception DKException
	  * @exception Exception
	  */
	 public void add() throws DKAlreadyExistException, DKException , Exception { }
	 /**
	  * Removes this object from the library server.
	  * @exception DKNotExistException
	  * @exception DKException
	  * @exception Exception
	  */
	 public void del() throws DKNotExistException, DKException , Exception { }
	 /**
	  * Updates this object in the library server.
	  * @exception DKNotExistException
	  * @exception DKException
	  * @exception Exception
	  */
	 public void update() throws DKNotExistException, DKException , Exception { }
	 /**
	  * Retrieves this object from the library server.
	  * @exception DKNotExistException
	  * @exception DKException
	  * @exception Exception
	  */
	 public void retrieve() throws DKNotExistException, DKException , Exception { }

	 /**
	  * Gets the protocol for this dkPersistentObject.
	  * @return the protocol
	  */
	 public short protocol()
	 {
		  return 4;
	 }

	  /**
   * Gets the object type value for this persistent data object.
   * @return this object's type
   */
  public String getObjectType()
  {
  	// Reads _pid without a null check, so a null _pid ends in a NullPointerException.
  	// setObjectType behaves the same way.
  	return _pid.getObjectType();
  }

  /**
   * Sets the object type field (item_type) in the persistent identifier to objectType.
   * @param objectType
   */
  public void setObjectType( String objectType )
  {
  	_pid.setObjectType( objectType );
  }

	 /**
	  * Stays null unless the dkDatastore constructor or setDatastore assigns it.
	  */
	 protected dkDatastore _ds = null;
}
