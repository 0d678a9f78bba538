package com.ibm.mm.sdk.server;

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

/**
 * <em>IBM Content Manager for Multiplatforms</em>
 * 
 * <p>
 * The <b><code>dkAbstractDatastoreExt</code></b> is a base class that
 * implements the <code>dkDatastoreExt</code> interface. Datastore extensions
 * subclass this class to do component-specific extensions to a
 * datastore. Datastore extensions can be inserted and removed from the
 * datastore. The <code>dkAbstractDatastoreExt</code> defines the generic
 * operations that the concrete datastore extension classes will override.
 * </p>
 */

public class dkAbstractDatastoreExt implements dkDatastoreExt, DKConstant,
		DKMessageId {
	/**
	 * The notice is private and static, so each subclass that wants it keeps its own copy; no
	 * method in this class reads it.
	 */
	private static final String copyright = 
"\n\nLicensed Materials - Property of IBM\n" +
"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Creates and initializes a datastore extension instance.
     * 
     * @exception DKException
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public dkAbstractDatastoreExt() throws DKException, Exception {
	}

    /**
     * Returns the name of this datastore extension.
     * 
     * <p>The name and the extension function mappings are specified in the metadata of the 
     * CM for Multiplatforms datastore</p>
     * 
     * @return The name of this datastore extension wrapper.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	
	public String getName() throws Exception {
		// Returns an empty string rather than null, so a caller can concatenate or compare the
		// name without a null check. A subclass with a real name must override this and setName,
		// because setName discards its argument.
		return "";
	}

    /**
     * Sets the name of this datastore extension.
     * 
     * @param name
     *            The name of this datastore extension wrapper.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */    
	public void setName(String name) throws Exception {
	}

    /**
     * Returns the datastore to which this extension wrapper object has been
     * attached. A datastore object is attached when
     * <code>addExtension</code> method of the datastore is called.
     *
     * @return The datastore to which this extension wrapper object has been
     *         attached.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	
	public dkDatastore getDatastore() throws Exception {
		// Always null here, even after setDatastore, because setDatastore keeps nothing. A
		// subclass must override both methods before the attach done by addExtension shows through
		// this getter.
		return null;
	}

    /**
     * Sets the datastore that this extension wrapper belongs to. The datastore
     * object is attached when <code>addExtension</code> method of
     * the datastore is called.
     *
     * @param datastore
     *            The datastore to which this extension wrapper object has been
     *            attached.
     * @exception DKUsageError
     *                Generated if the datastore or the datastore extension have not been
     *                connected.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */    
	public void setDatastore(dkDatastore datastore) throws DKUsageError,
			Exception {
	}

    /**
     * Determines if an extension function name is in the list of functions
     * supported. Returns true if the function is supported by the extension.
     * Function names are case-sensitive.
     * 
     * @param functionName
     *            The function name to check.
     * 
     * @return True if supported. False if not supported.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */    
	public boolean isSupported(String functionName) throws Exception {
		// Every name, null included, is reported as unsupported. This matches the operations
		// below, which all throw, so a caller that checks here first never reaches one of those
		// errors on this base class.
		return false;
	}

    /**
     * Returns a list of function names supported by this extension.
     * 
     * <p>The datastore and the entity name could be one of the following: </p>
     * <ul>
     * <li>A collection of all the objects in a datastore</li>
     * <li>A folder within a datastore</li>
     * <li>An entity within a datastore</li>
     * </ul>
     * 
     * @return A list of function names supported by this extension.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public String[] listFunctions() throws Exception {
		// Returns null rather than an empty array, so a caller must test for null before reading
		// the length or iterating.
		return null;
	}

    /**
     * Adds the given DDO to the specified folder.
     * 
     * @param ddo
     *            The DDO you want to add to the folder.
     * @param folder
     *            The folder to place the DDO in.
     * @exception DKException
     *                If child is either not connected to a Content Manager Datastore or the
     *                datastore it's connected to is different from the datastore the parent
     *                is connected to.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public void addToFolder(dkDataObject ddo, dkDataObject folder)
			throws DKException, Exception {
		// Every unimplemented operation throws the same kind of DKUsageError. Its text is message
		// 341 followed by the runtime class name and the method name with a trailing space, and
		// 341 is also passed as the error code. Because getClass is used, the text names the
		// concrete subclass that did not override the method: a subclass XExt gives its full
		// package-qualified name, then ".addToFolder ".
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".addToFolder ", 341);
	}

    /**
     * Removes the given DDO from the specified folder.
     * 
     * @param ddo
     *            The DDO to remove from the folder.
     * @param folder
     *            The folder to remove the DDO from.
     * @exception DKException
     *                If child is either not connected to a Content Manager Datastore or the
     *                datastore it's connected to is different from the datastore the parent
     *                is connected to.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public void removeFromFolder(dkDataObject ddo, dkDataObject folder)
			throws DKException, Exception {
		// This throws the same error as addToFolder. If only one of the two folder operations is
		// overridden, a caller can put a DDO into a folder but not take it out, or the reverse.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".removeFromFolder ", 341);
	}

    /**
     * Gets the collection of folders which directly contain the DDO.
     * 
     * @param ddo
     *            The DDO whose parent folders you want to get.
     * @return The collection of folders which directly contain the DDO.
     * @exception DKException
     *                If child is either not connected to a Content Manager Datastore or the
     *                datastore it's connected to is different from the datastore the parent
     *                is connected to.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public DKSequentialCollection getFoldersContainingDDO(dkDataObject ddo)
			throws DKException, Exception {
		// Throws instead of returning an empty collection. A caller can tell "contained in no
		// folder" from "not supported" only by catching DKUsageError.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".getFoldersContainingDDO ", 341);
	}

    /**
     * Checks-out the referenced to DDO from the datastore.
     * 
     * @param ddo
     *            The DDO to be checked out.
     * @exception DKException
     *                Indicates that this DDO is not checked in.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public void checkOut(dkDataObject ddo) throws DKException, Exception {
		// Throws without reading ddo, so a null argument gives the same error as a real one.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".checkOut ",341);
	}

    /**
     * Checks-in the referenced DDO.
     * 
     * @param ddo
     *            The DDO to be checked in.
     * @exception DKException
     *                Indicates that this DDO is not checked out or not connected.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public void checkIn(dkDataObject ddo) throws DKException, Exception {
		// checkIn throws on its own account. A subclass that overrides only checkOut leaves
		// objects it checked out unable to be checked in through this extension.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".checkIn ",341);
	}

    /**
     * For an objectless connection, gets the DKCommonPrivilege object for that
     * connection.
     * 
     * @return A DKCommonPrivlege object that defines the user's object
     *         independent privileges.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException,
			 DKUsageError, DKDatastoreAccessError {
	// The no-argument overload and the DDO overload build the same ".getCommonPrivilege " text, so
	// the message alone does not show which one was called.
	throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".getCommonPrivilege ",341);
	}

    /**
     * For an item specific DDO in a datastore, this method retrieves the
     * DKCommonPrivilege object associated with that item in the data store.
     * Each user has DKCommonPrivilege permissions related to each connected
     * datastore they are logged onto. Administrative users have the ability to
     * give or remove DKCommonPrivilege privileges for regular (non-admin)
     * users.
     * 
     * @param ddo
     *            An object in a datastore.
     * @return The DKCommonPrivilege object related to the specified DDO on the
     *         datastore.
     * @exception DKException
     *                Indicates that this DDO is not checked in.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public DKCommonPrivilege getCommonPrivilege(dkDataObject ddo)
			throws DKException, Exception {
		// Throws even for a null ddo, because no argument is read before the error is raised.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".getCommonPrivilege ",341);
	}

    /**
     * For an item specific DDO in a datastore, this retrieves the
     * DKCommonPrivilege object associated with that item in the data store.
     * Each user has DKCommonPrivilege permissions related to each connected
     * datastore they are logged onto. Administrative users have the ability to
     * give or remove DKCommonPrivilege privileges for regular (non-admin)
     * users.
     * 
     * @param ddo
     *            An object in a datastore.
     * @return The DKCommonPrivilege object related to the specified DDO on the
     *         datastore.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     * @exception DKException
     *                Indicates that this DDO is not checked in or connected.
     */
	public DKCommonPrivilege getCommonItemPrivilege(dkDataObject ddo)
			throws DKException, Exception {
		// This is separate from getCommonPrivilege(ddo), which also throws. Overriding one of them
		// leaves the other raising this error.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".getCommonItemPrivilege ", 341);
	}

    /**
     * Checks to see if a DDO is checked out.
     * 
     * @param ddo
     *            The DDO in question for check out.
     * @return True if the object is checked out, false otherwise.
     * @exception DKException
     *                If the DDO is not connected to an object on a datastore.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public boolean isCheckedOut(dkDataObject ddo) throws DKException,
			Exception {
		// Throws rather than returning false, so a caller cannot read "unsupported" as "not
		// checked out".
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".isCheckedOut ", 341);
	}

    /**
     * This returns the last user who checked out this DDO.
     * 
     * @param ddo
     *            The DDO in question for check out.
     * @return The userid of the last user who checked out this object.
     * @exception DKException
     *                If the DDO is not connected to an object on a datastore.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public String checkedOutUserid(dkDataObject ddo) throws DKException,
			Exception {
		// Throws rather than returning null or an empty user id, so "nobody has it checked out"
		// cannot be learned from this base class.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".checkedOutUserid ", 341);
	}

    /**
     * Sometimes, due to various problems on a system (bad hard drive, etc.),
     * the object associated with this DDO might not
     * be checked in but also appear locked and checked out. Usually when an
     * attempt is made to check out this object, it is reported that it is
     * already checked out. If it is certain that this record is actually not
     * checked out, this method can be called to unlock this record and allow
     * normal calls checkedOut and checkedIn to occur.
     * 
     * @param ddo
     *            the object that may be locked and checked out.
     * @exception DKException
     *                If the DDO is not connected to an object on a datastore.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public void unlockCheckedOut(dkDataObject ddo) throws DKException,
			Exception {
		// Throws before touching any lock state. A record reported as checked out stays that way
		// until a subclass supplies this method.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".unlockCheckedOut ",341);
	}

    /**
     * Allows a password to be changed.
     * 
     * @param oldPassword
     *            The original password.
     * @param newPassword
     *            The new password.
     * @param dataStoreName
     *            The name of the datastore to change this password on.
     * @exception DKException
     *                Could not perform the action.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public void changePassword(String oldPassword, String newPassword,
			String dataStoreName) throws DKException, Exception {
		// Neither password argument is read or kept; the error is raised straight away.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".changePassword ", 341);
	}

    /**
     * Moves an object to a different folder.
     * 
     * @param ddo
     *            The object to move.
     * @param destFolder
     *            The new destination of the object.
     * @exception DKException
     *                If this DDO is not connected to an object on a datastore.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public void moveObject(dkDataObject ddo, String destFolder)
			throws DKException, Exception {
		// This String-folder overload and the dkDataObject overload share the ".moveObject " text,
		// so the error does not show which overload was reached.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".moveObject ", 341);
	}

    /**
     * Moves an object to a different folder.
     * 
     * @param ddo
     *            The object to move.
     * @param destFolder
     *            The new destination of the object.
     * @param destPos
     *            The new position in the destination folder.
     * @exception DKException
     *                If this DDO is not connected to an object on a datastore,
     *                or the DDO you are moving and the destination DDO are in 2
     *                different datastores.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public void moveObject(dkDataObject ddo, dkDataObject destFolder,
			int destPos) throws DKException, Exception {
		// destPos is not range-checked here; any value, negative included, gives the same usage
		// error.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".moveObject ", 341);
	}

    /**
     * Retrieves the contents of an overlay.
     * 
     * @param overlayXmlData
     *            The xml data for the overlay.
     * @exception DKException
     *                If this DDO is not connected to an object on a datastore.
     * @return The XDO lob object containing the actual overlay.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public dkXDO retrieveFormOverlay(String overlayXmlData)
			throws DKException, Exception {
		// The overlay XML is not parsed, so any input, null or empty included, raises the usage
		// error.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".retrieveFormOverlay ", 341);
	}

    /**
     * Adds an existing child to an existing parent.
     * 
     * @param parent :
     *            The DDO of the parent in this parent, child relationship.
     * @param child :
     *            The DDO of the child in this parent, child relationship.
     * @exception DKException
     *                If child is not connected to a Content Manager Datastore or the
     *                datastore it's connected to is different from the datastore the parent
     *                is connected to.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */
	public void addChild(dkDataObject parent, dkDataObject child)
			throws DKException, Exception {
		// addChild and removeChild throw independently. Override both, so that a relationship
		// added through a subclass can also be removed through it.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".addChild ", 341);
	}

    /**
     * Removes an existing child to an existing parent.
     * 
     * @param parent :
     *            The DDO of the parent in this parent, child relationship.
     * @param child :
     *            The DDO of the child in this parent, child relationship.
     * @exception DKException
     *                If child is not connected to a Content Manager Datastore or the
     *                datastore it's connected to is different from the datastore the parent
     *                is connected to.
     * @exception Exception
     *                Any exception thrown from this method will be specific to
     *                the implementation of the extension.
     */	
	 public void removeChild(dkDataObject parent, dkDataObject child)
			throws DKException, Exception {
		// This is the same usage error as addChild, with ".removeChild " as the method text.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".removeChild ",  341);
	}

	/**
	 * Associates one object with another.
	 * 
	 * @see com.ibm.mm.sdk.common.DKLink
	 * @param link
	 *            A link between two items
	 * @exception DKException
	 *                if events occur in the CM for Multiplatforms Datastore.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void addLink(DKLink link) throws DKException, Exception {
		// The link is not inspected, so a null link gives the same error as a complete one.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".addLink ", 341);
	}

	/**
	 * Removes a link between two items.
	 * 
	 * @param link
	 *            to remove
	 * @exception DKException
	 *                if events occur in the CM for Multiplatforms Datastore.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void removeLink(DKLink link) throws DKException, Exception {
		// removeLink and removeLinks each throw on their own. Overriding removeLinks does not make
		// single removal work, and overriding removeLink does not make bulk removal work.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".removeLink ", 341);
	}

	/**
	 * Removes a collection of links from the datastore.
	 * 
	 * @param linkCollection
	 *            that contains a collection of links.
	 * @exception DKException
	 *                if events occur in the CM for Multiplatforms Datastore.
	 * @exception Exception
	 *                Any exception thrown from this method will be specific to
	 *                the implementation of the extension.
	 */
	public void removeLinks(dkCollection linkCollection)
			throws DKException, Exception {
		// Throws for any collection, empty or null, instead of treating an empty one as nothing to
		// do.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".removeLinks ", 341);
	}
	
/**
 * Adds an internal XDO part to the DDO.
 * 
 * @param ddo:
 *            The object to insert this XDO object to.
 * @param xdo:
 *            The part to insert.
 * @exception DKException
 *                If ddo or any other XDO part in ddo is not connected to a datastore.
 * @exception Exception
 *                Any exception thrown from this method will be specific to
 *                the implementation of the extension.
 */ public void addPart(dkDataObject ddo, dkXDO xdo)
			throws DKException, Exception {
		// Neither ddo nor xdo is checked for a datastore connection here; the usage error comes
		// before any such test.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".addPart ", 341);
	}
	
/**
 * Removes an XDO part from a DDO object.
 * 
 * @param ddo:
 *            The object from which to remove part from.
 * @param xdo:
 *            The part to remove.
 * @exception DKException
 *                If ddo or any other XDO part in ddo is not connected to a
 *                datastore.
 * @exception Exception
 *                Any exception thrown from this method will be specific to
 *                the implementation of the extension.
 */
 public void removePart(dkDataObject ddo, dkXDO xdo)
			throws DKException, Exception {
		// This is the same usage error as addPart, naming ".removePart ".
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".removePart ", 341);
	}
}
