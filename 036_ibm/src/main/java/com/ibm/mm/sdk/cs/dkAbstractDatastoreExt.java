package com.ibm.mm.sdk.cs;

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
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

/**
 * <p>This class implements all of the methods in <b>dkDatastoreExt</b></p>
 * <p><font color="red"><b>None of the functions in this class are supported.</b></font></p>
 */

public class dkAbstractDatastoreExt implements dkDatastoreExt, DKConstant, DKMessageId {

    /**
     * Default constructor for the class.
     *
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public dkAbstractDatastoreExt() throws DKException, Exception {
    }

    /**
     * Returns the user defined name assigned to the dkDatastoreExt class instance
     *
     * @return The name of the dkDatastoreExt class instance
     * @exception java.lang.Exception
     */
    public String getName() throws Exception {
        // Always an empty string, never null. setName keeps nothing, so this stays empty for every
        // instance.
        return "";
    }

    /**
     * Assigns the user defined name to this dkDatastoreExt class instance
     *
     * @param p_name The name of the dkDatastoreExt class instance
     * @exception java.lang.Exception
     */
    public void setName(String p_name) throws Exception {
        // The name is ignored and not stored, so a later getName still returns an empty string.
        return;
    }

    /**
     * Returns the dkDatastore object to which this dkDatastoreExt object is related
     *
     * @return The dkDatastore
     * @exception java.lang.Exception
     */
    public dkDatastore getDatastore() throws Exception {
        // Always null, because setDatastore keeps no reference. Callers must handle having no
        // related datastore.
        return null;
    }

    /**
     * Associates this dkDatastoreExt object to a dkDatastore object.
     *
     * @param p_cmDatastore The DKDatastore class instance
     * @exception DKUsageError
     * @exception java.lang.Exception
     */
    public void setDatastore(dkDatastore p_cmDatastore) throws DKUsageError, Exception {
        // Accepts any value, including null, and keeps nothing. No DKUsageError is raised here
        // despite the declaration.
        return;
    }

    /**
     * Checks whether a specified function is supported
     *
     * @param p_functionName The name of the function to be checked.
     * @return <b>true</b> if the function is supported, <b>false</b> otherwise.
     * @exception java.lang.Exception
     */
    public boolean isSupported(String p_functionName) throws Exception {
        // Every function name, including null, is reported as unsupported. This matches the
        // operations below, which all throw.
        return false;
    }

    /**
     * Returns the list of supported functions.
     *
     * @return An array of function names, or <b>null</b>.
     * @exception java.lang.Exception
     */
    public String[] listFunctions() throws Exception {
	// Returns null rather than an empty array, so callers must test for null before iterating.
	return null;
    }

    /**
     * Stores a DDO in one or more folders, and establishes a parent component relationship between the folder and the DDO. If the DDO is already stored in the datastore, the object is just linked to one or more folders.
     *
     * @param p_ddo A DDO to be added to folder(s).
     * @param p_ddoFolder Specifies a folder or list of folders. If a list of folders is specified, it is submitted as a sequential collection or links collection.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public void addToFolder(dkDataObject p_ddo, dkDataObject p_ddoFolder) throws DKException, Exception {
        // Every unsupported operation builds the same DKUsageError. Message id 341 is used both
        // for the text and as the error code. The text then gets the runtime class name and the
        // method name appended, so a subclass that does not override reports under its own class
        // name. A subclass that supports an operation must override it without calling super,
        // which would throw.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addToFolder ", 341);
        throw err;
    }


    /**
     * Removes the DDO from the specified folder. It does not delete the DDO from the datastore.
     *
     * @param p_ddo The DDO that is to be removed from the folder(s).
     * @param p_ddoFolder Specifies the folders to be removed from.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public void removeFromFolder(dkDataObject p_ddo, dkDataObject p_ddoFolder) throws DKException, Exception {
        // Throws before looking at either argument, so nulls are not rejected separately.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".removeFromFolder ", 341);
        throw err;
    }

    /**
     * Returns a list of folders in which this DDO is found.
     *
     * @param p_ddo DDO for the item that is stored in zero or more folders.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public DKSequentialCollection getFoldersContainingDDO(dkDataObject p_ddo) throws DKException, Exception {
        // Always throws, so no collection is ever returned from this class.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".removeFromFolder ", 341);
        throw err;
    }

    /**
     * Checks out an object from the datastore.
     *
     * @param p_ddo The object to be checked out.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public void checkOut(dkDataObject p_ddo) throws DKException, Exception {
        // Throws before any lock is taken, so this class never holds checkout state for
        // isCheckedOut or checkedOutUserid to report.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".checkOut ", 341);
        throw err;
    }


    /**
     * Checks in an object and places it in the view scope if available (library server only).
     *
     * @param p_ddo The object to be checked in.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public void checkIn(dkDataObject p_ddo) throws DKException, Exception {
        // Throws whether or not the object was checked out through this class.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".checkIn ", 341);
        throw err;
    }

    /**
     * Returns the dkCommonPrivillege object that applies to the current user.
     *
     * @return The dkCommonPrivillege object that applies to the current user.
     * @exception DKException
     * @exception DKUsageError
     * @exception DKDatastoreAccessError
     * @exception java.lang.Exception
     */
    public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError {
        // Unlike the overload that takes a DDO, this one returns null instead of throwing. Callers
        // must check for null.
        return null;
    }

    /**
     * Returns the dkCommonPrivillege object that applies to the current user.  The
     * dkCommonPrivillege object returned applies to a particular DDO in the datastore.
     *
     * @param p_ddo The DDO in the datastore.
     * @return The dkCommonPrivillege object
     * @exception DKException
     * @exception java.lang.Exception
     */
    public DKCommonPrivilege getCommonPrivilege(dkDataObject p_ddo) throws DKException, Exception {
        // The DDO-specific and item-specific privilege lookups both throw rather than fall back to
        // the null result above.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".getCommonPrivilege ", 341);
        throw err;
    }

    /**
     * Returns the dkCommonPrivillege object that applies to the current user for the item.
     *
     * @param p_ddo The DDO for which the privileges are sought.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public DKCommonPrivilege getCommonItemPrivilege(dkDataObject p_ddo) throws DKException, Exception {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".getCommonItemPrivilege ", 341);
        throw err;
    }

    /**
     * Queries the checked out status of an object.
     *
     * @param p_ddo The object to be queried.
     * @return <b>true</b> if the object is checked out, <b>false</b> otherwise.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public boolean isCheckedOut(dkDataObject p_ddo) throws DKException, Exception {
        // Throws rather than returning false, so callers cannot mistake an unsupported call for
        // "not checked out".
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".isCheckedOut ", 341);
        throw err;
    }

    /**
     * Returns the user id of the checked out user of an object.
     *
     * @param p_ddo The object to be queried.
     * @return The user id or <b>null</b> if the object is not checked out.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public String checkedOutUserid(dkDataObject p_ddo) throws DKException, Exception {
        // Throws, so the documented null result for an object that is not checked out never occurs
        // here.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".checkedOutUserid ", 341);
        throw err;
    }

    /**
     * Removes the checked out lock on a checked out object. Unlike the checkin method, this method
     * reverts to the original text that keeps notes separated from an object (library server only).
     *
     * @param p_ddo The object to be unlocked.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public void unlockCheckedOut(dkDataObject p_ddo) throws DKException, Exception {
        // Throws without reverting anything.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".unlockCheckedOut ", 341);
        throw err;
    }

    /**
     * Changes the database user's password. If <b>userId</b> is <b>null</b>, the old
     * and new passwords apply to the connected user. If the <b>userId</b> parameter
     * is used, the password changes for <b>userId</b> (<b>oldPw</b> is ignored).
     *
     * @param p_oldPasswd The old password
     * @param p_newPasswd The new password
     * @param p_userId The user outside the current datastore for whom the new password is assigned.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public void changePassword(String p_oldPasswd, String p_newPasswd, String p_userId) throws DKException, Exception {
        // Throws for every combination of arguments, including a null userId. No password is sent
        // anywhere.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".changePassword ", 341);
        throw err;
    }


    /**
     * Moves a specified DDO to a specified destination.
     *
     * @param p_ddo The DDO that is being moved.
     * @param p_itemId The destination for the object specified in <b>p_ddo</b>.
     * @exception DKException
     * @exception java.lang.Exception
     * @exception java.rmi.RemoteException
     */
    public void moveObject(dkDataObject p_ddo, String p_itemId) throws DKException, Exception, RemoteException {
        // Both moveObject overloads throw, whatever the destination id or move type.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".moveObject ", 341);
        throw err;
    }

    /**
     * Moves a specified DDO to a specified destination.
     *
     * @param p_ddo The DDO that is being moved.
     * @param p_sourceDDOFolder The folder that the source DDO currently belongs to.
     * @param p_type The type of the move.
     * @exception DKException
     * @exception java.lang.Exception
     */
    public void moveObject(dkDataObject p_ddo, dkDataObject p_sourceDDOFolder, int p_type) throws DKException, Exception {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".moveObject ", 341);
        throw err;
    }

    /**
     * Returns the dkXDO or dkDataObject class instance from the Document Manager Server for a specified form. This method is only 
     * supported for Document Manager objects.
     *
     * @param p_name The name of the form.
     * @return The dkXDO or dkDataObject class instance
     * @exception DKException
     * @exception java.lang.Exception
     * @exception java.rmi.RemoteException
     */
    public dkXDO retrieveFormOverlay(String p_name) throws DKException, Exception, RemoteException {
        // Throws for every form name, so no dkXDO is ever returned.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".retrieveFormOverlay ", 341);
        throw err;
    }

    /**
     * Adds a child to the parent DDO. This function is only supported for pre-V8 Document Manager
     * datastore objects. This method establishes a parent / component relationship between the parent
     * object and the child object. If the child is already stored in the datastore, the child is just
     * linked to the parent.
     *
     * @param p_parent The parent DDO
     * @param p_ddoChild The child DDO to be added.
     * @exception DKException
     * @exception java.lang.Exception
     * @exception java.rmi.RemoteException
     */
    public void addChild(dkDataObject p_parent, dkDataObject p_ddoChild) throws DKException, Exception, RemoteException {
        // addChild and removeChild both throw, so no parent/child relationship is created or
        // removed.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addChild ", 341);
        throw err;
    }

    /**
     * Removes a child from a parent DDO. This function is only supported for pre-V8 Document Manager
     * datastore objects. This method does not delete the child DDO from the datastore.
     *
     * @param p_parent The parent DDO from which the child DDO is to be removed.
     * @param p_ddoChild The child DDO to be removed
     * @exception DKException
     * @exception java.lang.Exception
     * @exception java.rmi.RemoteException
     */
    public void removeChild(dkDataObject p_parent, dkDataObject p_ddoChild) throws DKException, Exception, RemoteException {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".removeChild ", 341);
        throw err;
    }

    /**
     * Adds two existing datastore objects (a source DDO item and a target DDO item) as a parent /
     * child relationship.
     *
     * @param p_cmLink A dkLink object that holds the source ID, source PID, sink ID, sink PID, and the type of link.
     * @exception DKException
     * @exception java.lang.Exception
     * @exception java.rmi.RemoteException
     */
    public void addLink(DKLink p_cmLink) throws DKException, Exception, RemoteException {
        // The three link operations throw without reading the DKLink or collection, so null or
        // empty input gives the same error.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addLink ", 341);
        throw err;
    }

    /**
     * Removes the specified relationship between two datastore items. This method does not delete the items from the datastore.
     *
     * @param p_cmLink The object that contains the IDs of the source and sink, and the type of relationship.
     * @exception DKException
     * @exception java.lang.Exception
     * @exception java.rmi.RemoteException
     */
    public void removeLink(DKLink p_cmLink) throws DKException, Exception, RemoteException {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".removeLink ", 341);
        throw err;
    }

    /**
     * Removes multiple links that are destined for a single target.
     *
     * @param p_cmLinks A collection of links that are destined for a single target.
     * @exception DKException
     * @exception java.lang.Exception
     * @exception java.rmi.RemoteException
     */
    public void removeLinks(dkCollection p_cmLinks) throws DKException, Exception, RemoteException {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".removeLinks ", 341);
        throw err;
    }

    /**
     * Adds the specified dkXDO as a part of this DDO.
     *
     * @param p_ddo The DDO that is to hold the part.
     * @param p_part The part.
     * @exception DKException
     * @exception java.lang.Exception
     * @exception java.rmi.RemoteException
     */
    public void addPart(dkDataObject p_ddo, dkXDO p_part) throws DKException, Exception, RemoteException {
        // addPart and removePart both throw, leaving the DDO unchanged.
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".addPart ", 341);
        throw err;
    }

    /**
     * Removes a part from a DDO.
     *
     * @param p_ddo The source DDO which contains the part.
     * @param p_part The part to be removed
     * @exception DKException
     * @exception java.lang.Exception
     * @exception java.rmi.RemoteException
     */
    public void removePart(dkDataObject p_ddo, dkXDO p_part) throws DKException, Exception, RemoteException {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".removePart ", 341);
        throw err;
    }

    /**
     * The copyright notice.
     */
    private static final String copyright = 
	"\n\n" +
	"Licensed Materials - Property of IBM\n" +
	"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	"\n";
}
