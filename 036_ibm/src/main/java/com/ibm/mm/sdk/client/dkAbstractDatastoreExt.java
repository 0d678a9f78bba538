package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class is used only for information purpose.
 *
 * @see	com.ibm.mm.sdk.common.DKConstant
 * @see	com.ibm.mm.sdk.common.DKMessageId
 */

public class dkAbstractDatastoreExt extends dkClientDatastoreExt implements DKConstant, DKMessageId, Remote
{

    /**
     * Default no-arg constructor.
     *
     */

    public dkAbstractDatastoreExt() throws DKException, RemoteException, Exception
    {

    }

    /**
     * Returns the name of the dkDatastoreExt object; always empty here.
     *
     * @return  The name of the dkDatastoreExt.
     * @exception   RemoteException
     * @exception   Exception other errors
     */

    public String getName() throws RemoteException, Exception
    {
        // Returns an empty string rather than null, so callers can compare or concatenate the name
        // without a null check.
        return "";
    }

    /**
     * Sets the name of the dkDatastoreExt; does nothing here.
     *
     * @param name	The name of the dkDatastoreExt.
     */

    public void setName( String name ) throws RemoteException, Exception
    {

    }

    /**
     * Retrieves the datastore associated with this dkDatastoreExt object; always null here.
     *
     * @return	The associated datastore.
     */

    public dkDatastore getDatastore() throws RemoteException, Exception
    {
        // No datastore is ever held, and setDatastore below stores nothing, so this stays null
        // even after a setDatastore call.
        return null;
    }

    /**
     * Sets the data store associated with this dkExtension; does nothing here.
     *
     * @param ds	The data store.
     * @exception	DKUsageError
     */

    public void setDatastore( dkDatastore ds ) throws DKUsageError, RemoteException, Exception
    {

    }

    /**
	 * Indicates if method is supported by this extension; always false here.
	 *
	 * @param methodName	name of the method to check support for
	 * @exception RemoteException
	 * @exception Exception
	 */

    public boolean isSupported( String methodName ) throws RemoteException, Exception
    {
        // Returns false for every name, null included. This matches the folder, check-out,
        // privilege, link and part methods below, which all throw.
        return false;
    }

    /**
     * Lists the public methods for the dkDatastoreExt extension object; always null here.
     *
     * @return	The list of public methods.
     */

    public String[] listFunctions() throws RemoteException, Exception
    {
        // Returns null rather than an empty array, so a caller that loops over the result without
        // a check gets NullPointerException.
        return null;
    }

    /**
     * Add a DKDDO to a DKDDO folder.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param member			The object to be added to the folder.
     * @param destinationFolder 	The object that will have the new member.
     * @exception	DKException
     * @exception	RemoteException
     * @exception	Exception other errors
     */

    public void addToFolder( dkDataObject member, dkDataObject destinationFolder ) throws DKException, RemoteException, Exception
    {
        // Message 341 supplies both the text and the error code. The runtime class name and method
        // name are appended, so a subclass that does not override this shows its own name. For
        // example, a subclass "x.MyExt" gives the message text followed by "x.MyExt.addToFolder ",
        // trailing space included.
        throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".addToFolder ",341);
    }

    /**
     * Remove a DKDDO from a DKDDO Folder.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param member			The object to be removed from the folder.
     * @param destinationFolder 	The object that will be removed from the folder
     * @exception	DKException
     * @exception	RemoteException
     * @exception	Exception other errors
     */

    public void removeFromFolder( dkDataObject member, dkDataObject destinationFolder ) throws DKException, RemoteException, Exception
    {
        // Thrown for any arguments, null included. Neither object is inspected or changed.
        throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".removeFromFolder ",341);
    }

    /**
     * Gets a sequential collection of the folders containing the given dkDataObject.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param ddo	The dkDataObject whose folders are returned.
     * @exception	DKException
     * @exception	Exception other errors
     */

    public DKSequentialCollection getFoldersContainingDDO( dkDataObject ddo ) throws DKException, Exception
    {
        throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".removeFromFolder ",341);
    }

    /**
     * Check the dkDataObject out.
     * This function will be implmeneted by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param object	The object to be checked out.
     * @exception	DKException
     * @exception	RemoteException
     * @exception	Exception other errors
     */

    public void checkOut( dkDataObject object ) throws DKException, RemoteException, Exception
    {
        // Thrown before the object is touched, so nothing is checked out and no lock is taken.
        throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".checkOut ",341);
    }

    /**
     * Check a dkDataObject in.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param object	The object to be checked in.
     * @exception	DKException
     * @exception	RemoteException
     * @exception	Exception other errors
     */

    public void checkIn( dkDataObject object ) throws DKException, RemoteException, Exception
    {
        // Nothing is checked in, so an object checked out through a subclass stays as it was.
        throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".checkIn ",341);
    }

    /**
     * Get datastore common user privileges and permissions.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @return	A summary of privileges and permissions.
     * @exception	Exception
     * @exception	DKException
     * @exception	DKUsageError
     * @exception	DKDataStoreAccessError
     * @exception	RemoteException
     */

    public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
    {
        // Both getCommonPrivilege overloads report ".getCommonPrivilege ", so the message alone
        // does not show which one was called.
        throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".getCommonPrivilege ",341);
    }

    /**
     * Get the dkDataObject common privileges and permissions. The DDO must already exist
     * in the datastore.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param object	The dkDataObject to get privileges and permissions for.
     * @exception	DKException
     * @exception	Exception
     * @exception	RemoteException
     */

    public DKCommonPrivilege getCommonPrivilege( dkDataObject object ) throws DKException, Exception, RemoteException
    {
        // The object argument is not read, so the same error comes for an object that does not
        // exist in the datastore.
        throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".getCommonPrivilege ",341);
    }

    /**
     * Get the documents common item privilege for an object.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param object	The dkDataObject to get the privileges and permissions for.
     * @return	The common privileges and permissions.
     * @exception	DKException
     * @exception	Exception
     * @exception	RemoteException
     */

    public DKCommonPrivilege getCommonItemPrivilege (dkDataObject object) throws DKException, Exception, RemoteException
    {
          // Uses the same error code 341 as every other unsupported operation in this class, so
          // callers tell them apart only by the method name in the text.
          throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".getCommonItemPrivilege ",341);
    }

    /**
     * Determines if an object is checked out.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param object	The object to check.
     * @exception	DKException
     * @exception	Exception
     * @exception	RemoteException
     */

    public boolean isCheckedOut (dkDataObject object) throws DKException, Exception, RemoteException
    {
          // Throws rather than returning false, so a caller cannot mistake an unsupported
          // check-out state for "not checked out".
          throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".isCheckedOut ",341);
    }

    /**
     * Returns the user ID of the user who has checked out an object.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param object    The object to check.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public String checkedOutUserid(dkDataObject object) throws DKException, Exception, RemoteException
    {
          // No user ID is returned, not even an empty one; callers get DKUsageError.
          throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".checkedOutUserid ",341);
    }

    /**
     * Unlocks a checked out object.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param object    The object to unlock.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void unlockCheckedOut (dkDataObject object) throws DKException, Exception, RemoteException
    {
          // No lock is released here.
          throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".unlockCheckedOut ",341);
    }

    /**
     * Changes a user's password.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param userId    The user ID.
     * @param oldPassword       The user's old password.
     * @param newPassword	The user's new password.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void changePassword (String userId, String oldPassword, String newPassword)
      throws DKException, Exception, RemoteException
    {
          // The user ID and both passwords are not used, and none of them is put into the message
          // text.
          throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".changePassword ",341);
    }

    /**
     * Moves an object within a datastore.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param dataObject		The dkDataObject to move.
     * @param objectName	The name of the object into which this object will be inserted.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void moveObject (dkDataObject dataObject, String objectName)
      throws DKException, Exception, RemoteException
    {
        // Both moveObject overloads report ".moveObject ", so the message does not tell them
        // apart.
        throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".moveObject ",341);
    }

    /**
     * Moves an object within a datastore.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param src	The dkDataObject to move.
     * @param dest	The object into which this object will be inserted.
     * @param position     The position of the source object.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void moveObject (dkDataObject src, dkDataObject dest, int position)
      throws DKException, Exception, RemoteException
    {
        // The position value is not checked, so negative or out-of-range values give the same
        // error.
        throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".moveObject ",341);
    }

    /**
     * Retrieve the form overlay given the formname parameter.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param formname		The formname to retrieve.
     * @return	The form overlay that was retrieved.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public dkXDO retrieveFormOverlay (String formname)
      throws DKException, Exception, RemoteException
    {
         // Thrown for any form name, null or empty included, and no overlay is fetched.
         throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".retrieveFormOverlay ",341);
    }

    /**
     * Add the dkDataObject child to the parent dkDataObject.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param parent		The parent dkDataObject
     * @param child		The child dkDataObject to add to the parent.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void addChild (dkDataObject parent, dkDataObject child)
      throws DKException, Exception, RemoteException
    {
         // Neither the parent nor the child changes when this throws.
         throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".addChild ",341);
    }

    /**
     * Remove the dkDataObject child from the parent dkDataObject.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param parent		The parent dkDataObject
     * @param child		The child dkDataObject to remove.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void removeChild (dkDataObject parent, dkDataObject child)
      throws DKException, Exception, RemoteException
    {
         throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".removeChild ",341);
    }

    /**
     * Add the link to the dkDataObject.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param link		The link to add to the parent.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void addLink (DKLink link)
      throws DKException, Exception, RemoteException
    {
         // The link is not read, so a null link gives the same DKUsageError.
         throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".addLink ",341);
    }

    /**
     * Remove the link from the dkDataObject.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param link		The link to remove from the parent.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void removeLink (DKLink link)
      throws DKException, Exception, RemoteException
    {
         throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".removeLink ",341);
    }

    /**
     * Remove a set of links from the dkDataObject.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param links		The links to remove from the parent.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void removeLinks (dkCollection links)
      throws DKException, Exception, RemoteException
    {
         // Thrown even for an empty collection, so removing no links still fails on this class.
         throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".removeLinks ",341);
    }

    /**
     * Add the dkXDO part to the document.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param document		The dkDataObject document.
     * @param part		The dkXDO object to add to the parent document.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void addPart (dkDataObject document, dkXDO part)
      throws DKException, Exception, RemoteException
    {
         // The part is not added and the document is not changed.
         throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".addPart ",341);
    }

    /**
     * Remove the dkXDO part from the document.
     * This function will be implemented by the datastore-specific extension.
     * This function will not work on base dkDatastore.
     * Creates a dkUsageError if this function is used on base dkDatastore
     *
     * @param document		The dkDataObject document.
     * @param part		The dkXDO object to remove.
     * @exception       DKException
     * @exception       Exception
     * @exception       RemoteException
     */

    public void removePart (dkDataObject document, dkXDO part)
      throws DKException, Exception, RemoteException
    {
         // Thrown whether or not the part belongs to the document.
         throw new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() + ".removePart ",341);
    }

    private final static String copyright =
      "\n\n" +
      "Licensed Materials - Property of Northwind Systems\n" +
      "Northwind Content Server Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Northwind Systems 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
      "\n\n";

}
