package com.ibm.mm.sdk.common;

/**
 * This interface is similar to the dkQuery, except that it is persistent.
 */
public abstract interface dkPersistentQuery extends dkQuery
{

	/**
	 * Return the name of the dkPersistentQuery object.
	 * @return name
	 */
	public String getName();

	/**
	 * Set the name of the dkPersistentQuery object.
	 * @param name The name of the dkPersistentQuery object.
	 */
	public void setName(String name);	

	 /**
	  * Adds this dkPersistentQuery object into the library server.
	  * @exception DKException
	  */
	 public void add() throws DKException;

	 /**
	  * Removes this object from the library server.
	  * @exception DKException
	  */
	 public void del() throws DKException;

	 /**
	  * Updates this object in the library server.
	  * @exception DKException
	  */
	 public void update() throws DKException;

	 /**
	  * Retrieves this object from the library server.
	  * @exception DKException
	  */
	 public void retrieve() throws DKException;
	
}
