package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataJDBC;
import com.ibm.mm.sdk.remote.PRemoteLobExtJDBC;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * DKLob extension class for JDBC.
 * <p>
 * This Java class is a extension of the DKLob class, with the added
 * functionality to support to access stored LOB/BLOB objects within an
 * JDBC database.
 * <p>
 * 
 * USAGE:<br>
 * <code> PLobImpJDBC _lobExt = new PLobImpJDBC(_ds);</code>
 * <p>
 * <code> _lobExt.add(fileV, lobPidPV, lobDataV); // add from a file
 * </code><br>
 * <code> _lobExt.add( lobPidPV, lobDataV ); // add content from lobDataV </code> <br>
 * <code> _lobExt.retrieve(lobPidPV, lobDataV); // retrieve to lobDataV</code><br>
 * <code> _lobExt.retrieve(fileV, lobPidPV, lobDataV); // retrieve to file </code>
 * <br>
 * <code> _lobExt.update(lobPidPV, lobDataV); // update from lobDataV</code> <br>
 * <code> _lobExt.update( fileV, lobPidPV, lobDataV); // update from file</code>
 * <br>
 * <code> _lobExt.del(del_data, lobPidPV, lobDataV); // delete from db, as well
 * as storage </code><br>
 * <code> lobDataV.getSize(); // get size of object</code> <br>
 * 
 * <p>
 * CAVEATS:<br>
 * This class should not be called directly. 
 */

public class PLobImpJDBC extends PClientLobImpJDBC implements DKConstantJDBC,
		DKMessageIdJDBC, Remote {

	private dkDatastore _ds;
	private dkRemoteMain _main;
	private PRemoteLobExtJDBC _lobImp;

	private final static String copyright = "\n\n"
			+ "Licensed Materials - Property of Examplesoft\n"
			+ "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

	/**
	 * Creates an object of this class on the server and one on the client.
	 * 
	 * @param ds
	 *            The <code>dkDatastore</code> defining the datastore where the
	 *            extension is to be created.
	 */
	public PLobImpJDBC(dkDatastore ds) throws DKException, RemoteException,
			Exception {

		// The casts run before the try block. A datastore that is not a DKDatastoreJDBC therefore
		// throws ClassCastException to the caller instead of being printed.
		int _dataStoreId = ((DKDatastoreJDBC) ds).get_datastoreId();
		PClientUtil _clientUtil = (PClientUtil) ((DKDatastoreJDBC) ds)
				.get_clientUtil();

		try {
			// Builds an RMI URL of the form //host:port/DKPortalMain. For host "srv" and port 1099
			// this gives "//srv:1099/DKPortalMain".
			String url = new StringBuffer().append("//").append(
					_clientUtil.getRemoteHostName()).append(":").append(
					_clientUtil.getRemotePort()).append("/DKPortalMain")
					.toString();
			_main = (dkRemoteMain) Naming.lookup(url);

			// create the server-side extension and keep its remote reference
			_lobImp = (PRemoteLobExtJDBC) _main.createDSExtension(
					"com.ibm.mm.sdk.remote.PRemoteLobImpJDBC", "JDBC",
					_dataStoreId);
		} catch (Exception e) {
			// Any failure in the lookup or in creating the extension is printed to standard output
			// and passed on.
			System.out.println("PLobImpJDBC creation error: " + e.getMessage());
			e.printStackTrace();
			throw e;
		}

		_ds = ds;
	}

	/**
	 * Retrieves the name of the current JDBC table.
	 * 
	 * @return A <code>String</code> containing the name of the current table,
	 *         whose attributes are to be used by this <code>PLobImpJDBC</code>
	 *         object to access LOB objects.
	 */
	public String getName() throws RemoteException, Exception {
		return _lobImp.getName();
	}

	/**
	 * Sets the name of the JDBC table.
	 * 
	 * @param name
	 *            A <code>String</code> object identifying the name of the table
	 *            whose attributes are to be used by this
	 *            <code>PLobImpJDBC</code> object.
	 */
	public void setName(String name) throws RemoteException, Exception {
		_lobImp.setName(name);
	}

	/**
	 * Loads the primary keys with values and the content with an object.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOJDBC</code> object identifying the LOB/BLOB
	 *            object to be added.
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object containing the LOB/BLOB
	 *            object.
	 */
	public void add(DKPidXDOJDBC lpPid, PLobDataJDBC lpData)
			throws RemoteException, Exception {
		// The remote add runs first. The local flags and size change only if it returns, so a
		// failed add leaves lpData's flags as they were.
		_lobImp.add(lpPid, lpData);
		lpData.setContentChanged(false);
		lpData.setSizeFromDBFlag(true);
		// The size is taken from the local content length, yet the size-from-DB flag is set as
		// though the database supplied it.
		lpData.setSize(lpData.lengthV());
	}

	/**
	 * Loads the primary keys with values and the content with the contents of a
	 * file.
	 * 
	 * @param fileNameV
	 *            A <code>String</code> object containing the name of the file
	 *            holding the contents to be added.
	 * @param lpPid
	 *            A <code>DKPidXDOJDBC</code> object identifying the LOB/BLOB
	 *            object to be added.
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object.
	 */
	public void add(String fileNameV, DKPidXDOJDBC lpPid, PLobDataJDBC lpData)
			throws RemoteException, Exception {
		// Content is read from the client file before the remote call, so if reading throws,
		// nothing is sent to the server.
		lpData.setContentFromClientFileV(fileNameV);
		_lobImp.add(lpPid, lpData);
		lpData.setContentChanged(false);
		lpData.setSizeFromDBFlag(true);
		lpData.setSize(lpData.lengthV());
	}

	/**
	 * Returns the content of the LOB/BLOB object to an object.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOJDBC</code> object identifying the LOB/BLOB
	 *            object to be retrieved.
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object.
	 */
	public void retrieve(DKPidXDOJDBC lpPid, PLobDataJDBC lpData)
			throws RemoteException, Exception {
		// The server returns a Hashtable, and the entry under "PLobDataJDBC" is copied into the
		// caller's lpData with copyDataAll.
		lpData.copyDataAll((PLobDataJDBC) _lobImp.retrieve(lpPid, lpData).get("PLobDataJDBC"));
	}

	/**
	 * Returns the content of the LOB/BLOB object to a file.
	 * 
	 * @param fileNameV
	 *            A <code>String</code> object containing the file name that
	 *            holds the content.
	 * @param lpPid
	 *            A <code>DKPidXDOJDBC</code> object identifying the LOB/BLOB
	 *            object to be retrieved.
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object.
	 */
	public void retrieve(String fileNameV, DKPidXDOJDBC lpPid,
			PLobDataJDBC lpData) throws RemoteException, Exception {
		lpData.copyDataAll((PLobDataJDBC) _lobImp.retrieve(lpPid, lpData).get("PLobDataJDBC"));
		// The file is written only after the retrieved content has been copied into lpData.
		lpData.strToFile(fileNameV, 1);
	}

	/**
	 * Deletes a LOB/BLOB object.
	 * 
	 * @param delBlobContent
	 *            A <code>boolean</code> value specifying if database row with
	 *            the matching primary keys should be deleted.
	 * @param lpPid
	 *            A <code>DKPidXDOJDBC</code> object identifying the LOB/BLOB
	 *            object to be deleted.
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object.
	 */
	public void del(boolean delBlobContent, DKPidXDOJDBC lpPid,
			PLobDataJDBC lpData) throws RemoteException, Exception {
		_lobImp.del(delBlobContent, lpPid, lpData);
		lpData.setContentChanged(false);
		// Size is reset to 0 and the flags are set whether or not delBlobContent asked for the row
		// to be deleted.
		lpData.setSize(0);
		lpData.setSizeFromDBFlag(true);
	}

	/**
	 * Updates a LOB/BLOB object.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOJDBC</code> object identifying the LOB/BLOB
	 *            object to be updated.
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object.
	 */
	public void update(DKPidXDOJDBC lpPid, PLobDataJDBC lpData)
			throws RemoteException, Exception {
		_lobImp.update(lpPid, lpData);
		lpData.setContentChanged(false);
		lpData.setSize(lpData.lengthV());
		lpData.setSizeFromDBFlag(true);
	}

	/**
	 * Updates a LOB/BLOB object.
	 * 
	 * @param fileNameV
	 *            A <code>String</code> object containing the file name holding
	 *            the contents for the update.
	 * @param lpPid
	 *            A <code>DKPidXDOJDBC</code> object identifying the LOB/BLOB
	 *            object to be updated.
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object.
	 */
	public void update(String fileNameV, DKPidXDOJDBC lpPid,
			PLobDataJDBC lpData) throws RemoteException, Exception {
		lpData.setContentFromClientFileV(fileNameV);
		_lobImp.update(lpPid, lpData);
		lpData.setContentChanged(false);
		lpData.setSize(lpData.lengthV());
		lpData.setSizeFromDBFlag(true);
	}

	/**
	 * Returns the size of a LOB/BLOB object.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOJDBC</code> object identifying the LOB/BLOB
	 *            object whose size is to be returned.
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object.
	 * @return An <code>int</code> specifying the size of the LOB/BLOB object.
	 */
	public int getSize(DKPidXDOJDBC lpPid, PLobDataJDBC lpData)
			throws RemoteException, Exception {

		Hashtable _hash = _lobImp.getSize(lpPid, lpData);

		// Only copyData is applied here, not copyDataAll as in retrieve. The size is then unboxed
		// from the "size" entry, so a missing entry throws NullPointerException.
		lpData.copyData((PLobDataJDBC) _hash.get("PLobDataJDBC"));

		return ((Integer) _hash.get("size")).intValue();
	}

	/**
	 * Indicates that the application has finished accessing the LOB or BLOB
	 * represented by a locator by frees the locator on the client.
	 * 
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object.
	 */
	public void freeLocator(PLobDataJDBC lpData) throws RemoteException,
			Exception {
		_lobImp.freeLocator(lpData);
		// The local locator is cleared only after the server has freed it. If the remote call
		// throws, lpData keeps its locator.
		lpData.setLocator((Object) null);
	}

	/**
	 * Retrieves the mime type of the object that is specified by the primary
	 * keys.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOJDBC</code> object identifying the LOB/BLOB
	 *            object whose mime type is to be returned.
	 * @param lpData
	 *            A <code>PLobDataJDBC</code> object.
	 * @return The mime type of the specified object.
	 */
	public String getMimeType(DKPidXDOJDBC lpPid, PLobDataJDBC lpData)
			throws RemoteException, Exception {
		String mimeType = _lobImp.getMimeType(lpPid,lpData);
		// The mime type is stored on lpData as well as returned.
		lpData.setMimeType(mimeType);
		return mimeType;
	}

	/**
	 * Drops the references to the datastore and the remote objects before the superclass finalizer
	 * runs.
	 */
	protected void finalize() throws Throwable {
		_ds = null;
		_lobImp = null;
		_main = null;
		super.finalize();
	}
}
