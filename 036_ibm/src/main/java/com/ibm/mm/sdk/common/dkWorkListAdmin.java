package com.ibm.mm.sdk.common;

/**
 Class description:
 The dkWorkListAdmin is an interface for workflow work list administration.
*/

public interface dkWorkListAdmin
{
	/** Returns the Datastore object.
	 *
	 * @return dkDatastore  A Datastore object.
	 */
	dkDatastore getDatastore();

	/** Set the Datastore object.
	 *
	 * @param objDS The Datastore object.
	 */
	void setDatastore(dkDatastore objDS);

	/** Returns the work list name.
	 *
	 * @return String the work list name.
	 */
	String getName();

	/** Set the work list name.
	 *
	 * @param objName the work list name.
	 */
	void setName(String objName);


	/** Set the work list id.
	 *
	 * @param objID the work list id.
	 */
	void setID(long objID);


	/** Get the work list id.
	 *
	 * @return  long the work list id.
	 */
	long getID();

	/** Get the ACL name.
	 *
	 * @return String the ACL name.
	 */
	String getACLName();

	/** Set the ACL name.
	 *
	 * @param objName the ACL name.
	 */
	void setACLName(String objName);

	/** Returns the item id of this object.
	 *
	 * @return String   The item ID.
	 */
	String getItemId();

	/** Sets the item id of this object.
	 *
	 * @param itemIdString   The item ID.
	 */
	void    setItemId(String itemIdString);

	/** Returns the component id of this object.
	 *
	 * @return String the component id
	 */
	String getCompId();

	/** Sets the component id of this object.
	 *
	 * @param compIdString   The component id
	 */
	void   setCompId(String compIdString);

	/** Get the ACL code.
	 *
	 * @return long  The ACL code.
	 */
	long getACLCode();

	/** Set the ACL code.
	 *
	 * @param objCode the ACL code.
	 */
	void setACLCode(long objCode);

	/**
     *  Adds a Work list based upon the currently set parameters.
	 * <p>The operation fails with an exception if the work list already exists.
	 * @return void     Nothing.
	 */
	void add()
		throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			       com.ibm.mm.sdk.common.DKException;

	/** Deletes this work list from the content server.
	 * The Work list must be checked out prior to issuing this method. If the Work list is not
	 * checked out, an exception occurs, and the delete is unsuccessful.
	 * <p>The operation fails with an exception if the Work list is unable to be located.
	 * @return void Nothing.
	 */
	void del()
		throws  com.ibm.mm.sdk.common.DKNotExistException,
			    com.ibm.mm.sdk.common.DKNotCheckedOutException,
			    com.ibm.mm.sdk.common.DKException;

	/** Updates this work list on the content server with its current information and status.
	 * Samples of some properties are:
	 * <ul><li>Work list id.</li>
	 * <li>Work list name.</li>
	 * <li>Access control code (ACL).</li></ul>
	 * <p>The Work list must be checked out prior to issuing this method. If the work list is not
	 * checked out, an exception occurs, and the update is unsuccessful.
	 * <p>This operation fails with an exception if the work list cannot be found.
	 * @return void  Nothing.
	 */
	void update()
		throws  com.ibm.mm.sdk.common.DKNotExistException,
			    com.ibm.mm.sdk.common.DKNotCheckedOutException,
			    com.ibm.mm.sdk.common.DKException;

	/** Retrieves a copy of the Work list into memory.
	 * The operation fails with an exception if the work list cannot be found.
	 * @return void  Nothing.
	 */
	void retrieve()
		throws com.ibm.mm.sdk.common.DKNotExistException,
			       com.ibm.mm.sdk.common.DKException;

	/** Checks in the Work list.
	 * The work list must be checked out before it can be checked in.
	 * An exception occurs, and the check-in procedure  fails, if the
	 * work list is not already checked out.
	 * @return void  Nothing.
	 */
	void checkin() throws com.ibm.mm.sdk.common.DKNotCheckedOutException,
			       com.ibm.mm.sdk.common.DKException;

	/** Checks out the work list on the content server.
	 * A work list cannot already be checked out. Otherwise, the check out fails.
	 * @return void Nothing.
	 */
	void checkout() throws com.ibm.mm.sdk.common.DKNotExistException,
		                       com.ibm.mm.sdk.common.DKAlreadyCheckedOutException,
		                       com.ibm.mm.sdk.common.DKException;

	/** Unlocks a work list that was checked out.
	 * The work list to be unlocked must have been checked out. An exception
	 * occurs, and the unlock procedure fails, if the work list has not been checked out.
	 * @return void Nothing.
	 */
	void  unlockCheckedOut()  throws com.ibm.mm.sdk.common.DKNotCheckedOutException,
		                                 com.ibm.mm.sdk.common.DKException;


	/** Returns the user id of the user who has checked out this work list.
	 * The work list must have been checked out. Otherwise, an exception occurs.
	 * @return String The user id who checked out the work list.
	 */
	String getCheckedOutUserid()      throws com.ibm.mm.sdk.common.DKNotCheckedOutException,
		                                 com.ibm.mm.sdk.common.DKException;

}
