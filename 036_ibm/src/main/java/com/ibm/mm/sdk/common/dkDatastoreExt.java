/*
 * Declares an extension bound to a dkDatastore through getDatastore and setDatastore, offering
 * operations on dkDataObject items: folder membership, check-in and check-out with lock and user
 * queries, privilege lookup, moving, and child, link and part handling. isSupported answers a
 * boolean for a string, and listFunctions returns a string array. Every method here declares
 * Exception, so each call needs a handler or a throws clause.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreExt extends dkExtension
{
    public dkDatastore getDatastore() throws Exception;
    /**
     * Besides Exception this declares DKUsageError, which elsewhere in this interface appears only
     * on the no-argument getCommonPrivilege.
     */
    public void setDatastore(dkDatastore ds) throws DKUsageError,Exception;

    public boolean isSupported(String s) throws Exception;
    public String[] listFunctions() throws Exception;

	public void addToFolder(dkDataObject ddo,dkDataObject ddo_folder) throws DKException,Exception;
	public void removeFromFolder(dkDataObject ddo,dkDataObject ddo_folder) throws DKException,Exception;
	public DKSequentialCollection getFoldersContainingDDO(dkDataObject ddo) throws DKException,Exception;

	public void checkOut(dkDataObject ddo) throws DKException,Exception;
	public void checkIn(dkDataObject ddo) throws DKException,Exception;

	/**
	 * The no-argument overload also declares DKUsageError and DKDatastoreAccessError, unlike the
	 * overloads that take a dkDataObject.
	 */
	public DKCommonPrivilege getCommonPrivilege() throws Exception,DKException,DKUsageError,DKDatastoreAccessError;
	public DKCommonPrivilege getCommonPrivilege(dkDataObject ddo) throws DKException,Exception;
	/**
	 * This has the same signature as getCommonPrivilege(dkDataObject), so only the method name
	 * selects between the two per-item lookups.
	 */
	public DKCommonPrivilege getCommonItemPrivilege(dkDataObject ddo) throws DKException,Exception;
	public boolean isCheckedOut(dkDataObject ddo) throws DKException,Exception;
	public String checkedOutUserid(dkDataObject ddo) throws DKException,Exception;
	public void unlockCheckedOut(dkDataObject ddo) throws DKException,Exception;

	public void changePassword(String userid,String old_password,String new_password) throws DKException,Exception;
	public void moveObject(dkDataObject ddo,String destination) throws DKException,Exception;
	/**
	 * The overload is picked by its arguments: a folder object plus an int position selects this
	 * form, and a single String selects the one above.
	 */
	public void moveObject(dkDataObject ddo,dkDataObject ddo_folder,int position) throws DKException,Exception;
	public dkXDO retrieveFormOverlay(String form_name) throws DKException,Exception;

	// child, link and part handling
	public void addChild(dkDataObject parent,dkDataObject child) throws DKException,Exception;
    public void removeChild(dkDataObject parent,dkDataObject child) throws DKException,Exception;
	public void addLink(DKLink link) throws DKException,Exception;
	public void removeLink(DKLink link) throws DKException,Exception;
	public void removeLinks(dkCollection col) throws DKException,Exception;
	/**
	 * The part is a dkXDO rather than a dkDataObject, unlike the child passed to addChild.
	 */
	public void addPart(dkDataObject base,dkXDO child) throws DKException,Exception;
	public void removePart(dkDataObject base,dkXDO child) throws DKException,Exception;
}
