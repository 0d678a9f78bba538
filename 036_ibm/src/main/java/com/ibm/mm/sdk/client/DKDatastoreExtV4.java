package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreExt;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client side datastore extension for a V4 datastore. All operations are
 * delegated to a remote datastore extension obtained over RMI.
 */

public class DKDatastoreExtV4 extends dkAbstractDatastoreExt implements DKConstantV4,
		DKMessageIdV4, Remote {
	private dkDatastore _ds;

	private dkRemoteMain _main;

	/**
	 * The remote extension is created once, for the datastore id given to the constructor. All
	 * operations except get/setDatastore go through it.
	 */
	private dkRemoteDatastoreExt _dsExt;

	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

	/**
	 * <pre>
	 * Default constructor.
	 * No datastore and no remote extension are set.
	 * </pre>
	 * <br>
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public DKDatastoreExtV4() throws DKException, RemoteException, Exception {
		super();

		// With this constructor _dsExt stays null, and this class has no setter for it. Every
		// method that delegates to _dsExt then throws NullPointerException.
		_ds = null;
		_dsExt = null;
	} // end of DKDatastoreExtV4()

	/**
	 * <pre>
	 * Constructor.
	 * Looks up the remote main object of the datastore's remote host and
	 * creates the remote datastore extension for the given datastore.
	 * </pre>
	 * <br>
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public DKDatastoreExtV4(dkDatastore datastore) throws DKException, RemoteException, Exception {
		// Both casts require a DKDatastoreV4. They run before the try, so a ClassCastException or
		// a null datastore is not wrapped as DKUsageError 394.
		int dsId = ((DKDatastoreV4) datastore).get_datastoreId();
		PClientUtil clientUtil = (PClientUtil) ((DKDatastoreV4) datastore).get_clientUtil();

		try {
			// The RMI name is built as //host:port/DKPortalMain. For example, host "srv" and port
			// 1099 give "//srv:1099/DKPortalMain".
			_main = (dkRemoteMain) Naming.lookup("//" + clientUtil.getRemoteHostName() + ":" //$NON-NLS-1$ //$NON-NLS-2$
					+ clientUtil.getRemotePort() + "/DKPortalMain"); //$NON-NLS-1$

			// Create extensions for APIs
			_dsExt = (dkRemoteDatastoreExt) _main.createDSExtension(
					"com.ibm.mm.sdk.remote.DKRemoteDatastoreExtImpV4", "V4", //$NON-NLS-1$ //$NON-NLS-2$
					dsId);
		} catch (Exception e) {
			// Every lookup or creation failure becomes DKUsageError 394. Only the cause's message
			// is carried, appended after this class name in brackets.
			String msg = DKMessage.getMessage(394);
			msg = msg + this.getClass().getName() + "() [" + e.getMessage() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
			throw new DKUsageError(msg, 394);
		}
		// The datastore is stored only after the remote extension exists, so a constructed object
		// always has both set.
		_ds = datastore;
	} // end of DKDatastoreExtV4(datastore)

	/**
	 * Returns the datastore object set for the extension.
	 *
	 * @return the datastore; otherwise, null is returned.
	 */
	public dkDatastore getDatastore() throws RemoteException, Exception {
		// This returns null after the default constructor until setDatastore is called.
		return _ds;
	}

	/**
	 * Sets the dkDatastore object for the extension.
	 *
	 * @param aDatastore
	 *            a datastore that must be a DKDatastoreV4.
	 * @exception DKUsageError
	 *            if the datastore is not a DKDatastoreV4.
	 */
	public void setDatastore(dkDatastore aDatastore) throws DKUsageError, RemoteException,
			Exception {
		// A null argument fails instanceof and is rejected with 303 like any other non-V4
		// datastore.
		if (aDatastore instanceof DKDatastoreV4) {

			// Only the local reference changes. _dsExt stays bound to the datastore id used at
			// construction.
			_ds = aDatastore;
		} else {
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}
	}

	/**
	 * Returns the name of the extension.
	 *
	 * @return the name of the extension.
	 */
	public String getName() throws RemoteException, Exception {
		return _dsExt.getName();
	}

	/**
	 * Sets the name of the extension.
	 *
	 * @param newName
	 *            the name of the extension.
	 */
	public void setName(String newName) throws RemoteException, Exception {
		_dsExt.setName(newName);
	}

	/**
	 * Checks whether the given functionality is supported by the extension.
	 *
	 * @param key
	 *            a string containing the name of the functionality to check for
	 *            support.
	 * @return true if the functionality is supported; otherwise, false.
	 */
	public boolean isSupported(String key) throws RemoteException, Exception {
		return _dsExt.isSupported(key);
	}

	/**
	 * Returns a list of all functions that this extension provides for the
	 * datastore.
	 *
	 * @return the functions provided by this module.
	 */
	public String[] listFunctions() throws RemoteException, Exception {
		String[] ret = null;
		ret = _dsExt.listFunctions();
		return ret;
	}

	/**
	 * Adds one item to a folder.
	 *
	 * @param containerObject
	 * @param itemObject
	 * @exception DKException
	 */
	public void addToFolder(dkDataObject containerObject, dkDataObject itemObject)
			throws DKException, RemoteException, Exception {
		_dsExt.addToFolder(containerObject, itemObject);
	} // end of addToFolder

	/**
	 * Removes one item from a folder.
	 *
	 * @param containerObject
	 * @param itemObject
	 * @exception DKException
	 */
	public void removeFromFolder(dkDataObject containerObject, dkDataObject itemObject)
			throws DKException, RemoteException, Exception {
		_dsExt.removeFromFolder(containerObject, itemObject);
	} // end of removeFromFolder(containerObject, itemObject)


	/**
	 * Checks out an object. To release it again, call
	 * DKDatastoreExtV4.checkIn().
	 *
	 * @param receivingObject
	 * @exception DKException
	 */
	public void checkOut(dkDataObject receivingObject) throws DKException, RemoteException,
			Exception {
		// The object stays checked out until checkIn or unlockCheckedOut is called on it.
		_dsExt.checkOut(receivingObject);
	}

	/**
	 * Checks in an object that was checked out.
	 *
	 * @param receivingObject
	 * @exception DKException
	 */
	public void checkIn(dkDataObject receivingObject) throws DKException, RemoteException,
			Exception {
		_dsExt.checkIn(receivingObject);
	}



	/**
	 * Obtains the common privileges for the current user.
	 *
	 * @return the privileges in form of a DKCommonPrivilege object.
	 */
	public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException,
			DKUsageError, DKDatastoreAccessError, RemoteException {
		DKCommonPrivilege ai = null;
		ai = _dsExt.getCommonPrivilege();
		return ai;
	} // end of getCommonPrivilege()

	/**
	 * Obtains the common privileges of the current user for a particular item.
	 *
	 * @param receivingObject
	 *            is the item whose privilege set you are querying.
	 * @return the privileges in form of a DKCommonPrivilege object.
	 * @exception DKException
	 */
	public DKCommonPrivilege getCommonItemPrivilege(dkDataObject receivingObject)
			throws DKException, Exception, RemoteException {
		DKCommonPrivilege ai = null;
		ai = _dsExt.getCommonItemPrivilege(receivingObject);
		return ai;
	}

	/**
	 * Identifies whether an item is checked out.
	 *
	 * @param receivingObject
	 * @exception DKException
	 */
	public boolean isCheckedOut(dkDataObject receivingObject) throws DKException, Exception,
			RemoteException {
		boolean retstatus = false;
		retstatus = _dsExt.isCheckedOut(receivingObject);
		return retstatus;
	}

	/**
	 * Obtains the userid of the user who has checked out an item.
	 *
	 * @param receivingObject
	 * @exception DKException
	 */
	public String checkedOutUserid(dkDataObject receivingObject) throws DKException, Exception,
			RemoteException {
		String userid = null;
		userid = _dsExt.checkedOutUserid(receivingObject);
		return userid;
	}

	/**
	 * Unlocks a checked out object and makes it available to the other users.
	 *
	 * @param receivingObject
	 * @exception DKException
	 */
	public void unlockCheckedOut(dkDataObject receivingObject) throws DKException, Exception,
			RemoteException {
		_dsExt.unlockCheckedOut(receivingObject);
	}

	/**
	 * Changes the password of a user on the datastore.
	 *
	 * @param userid
	 * @param oldPassword
	 * @param newPassword
	 * @exception DKException
	 */
	public void changePassword(String userid, String oldPassword, String newPassword)
			throws DKException, Exception, RemoteException {
		_dsExt.changePassword(userid, oldPassword, newPassword);
	}

	/**
	 * Moves an object to a new container.
	 *
	 * @param objToMove
	 * @param newContainerName
	 * @exception DKException
	 */
	public void moveObject(dkDataObject objToMove, String newContainerName) throws DKException,
			Exception, RemoteException {
		_dsExt.moveObject(objToMove, newContainerName);
	}

	/**
	 * Retrieves the form overlay with the given name. If a datastore is set,
	 * it is assigned to the returned blob.
	 *
	 * @param itemTypeName
	 * @exception DKException
	 */
	public dkXDO retrieveFormOverlay(String itemTypeName) throws DKException, Exception,
			RemoteException {
		dkXDO xdoObj = null;
		DKBlobV4 blob = null;
		// The remote result must be a DKBlobV4, or the cast on the next line fails.
		xdoObj = _dsExt.retrieveFormOverlay(itemTypeName);
		blob = (DKBlobV4) xdoObj;
		// When no datastore is set, the blob is returned as received from the remote extension.
		if (_ds != null) {
			blob.setDatastore( _ds );
		}
		return xdoObj;
	}

	/**
	 * Adds a part to an object.
	 *
	 * @param item
	 * @param xdoObject
	 * @exception DKException
	 */
	public void addPart(dkDataObject item, dkXDO xdoObject) throws DKException, Exception,
			RemoteException {
		_dsExt.addPart(item, xdoObject);
	}

	/**
	 * Deletes a part from an object.
	 *
	 * @param item
	 * @param xdoObject
	 * @exception DKException
	 */
	public void removePart(dkDataObject item, dkXDO xdoObject) throws DKException, Exception,
			RemoteException {
		_dsExt.removePart(item, xdoObject);
	}
}
