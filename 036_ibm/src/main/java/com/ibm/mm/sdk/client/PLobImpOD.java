package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataOD;
import com.ibm.mm.sdk.internal.PUtilOD;
import com.ibm.mm.sdk.remote.PRemoteLobExtOD;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * DKLob extension class for OnDemand.
 * <p>
 * This Java class is a extension of the DKLob class, with the added
 * functionality to support to access stored LOB/BLOB objects within an
 * OnDemand database.
 */

public class PLobImpOD extends PClientLobImpOD implements DKConstantOD,
		DKMessageIdOD, Remote {

	private dkDatastore _ds;
	private dkRemoteMain _main;
	private PRemoteLobExtOD _lobImp;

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
	public PLobImpOD(dkDatastore ds) throws DKException, RemoteException,
			Exception {

		// Each trace call is guarded by traceOn, so no trace strings are built while tracing is
		// off.
		if (PUtilOD.traceOn) {
			PUtilOD
					.traceEntry("**default constructor client.PLobImpOD(ds)**"
							+ "ds=" + ds);
		}

		// The casts sit outside the try block, so a datastore that is not a DKDatastoreOD throws
		// ClassCastException to the caller.
		int _dataStoreId = ((DKDatastoreOD) ds).get_datastoreId();
		PClientUtil _clientUtil = (PClientUtil) ((DKDatastoreOD) ds)
				.get_clientUtil();

		try {
			// RMI URL of the form //host:port/DKPortalMain, for example "//srv:1099/DKPortalMain"
			// for host "srv" and port 1099.
			String url = new StringBuffer().append("//").append(
					_clientUtil.getRemoteHostName()).append(":").append(
					_clientUtil.getRemotePort()).append("/DKPortalMain")
					.toString();
			_main = (dkRemoteMain) Naming.lookup(url);

			// create the server-side extension and keep its remote reference
			_lobImp = (PRemoteLobExtOD) _main.createDSExtension(
					"com.ibm.mm.sdk.remote.PRemoteLobImpOD", "OD",
					_dataStoreId);
		} catch (Exception e) {
			// Failures in the lookup or in extension creation go to standard error and are passed
			// on.
			System.err.println("PLobImpOD creation error: " + e.getMessage());
			e.printStackTrace();
			throw e;
		}

		_ds = ds;

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("**default constructor client.PLobImpOD(ds)**");
		}
	}

	/**
	 * Retrieves either the name of the directory containing the object to be
	 * accessed or vertical view name of the server-side database.
	 * 
	 * @return A <code>String</code> containing the path name of the directory
	 *         containing the object to be accessed or the vertical view name of
	 *         the server-side database.
	 */
	public String getName() throws RemoteException, Exception {
		return _lobImp.getName();
	}

	/**
	 * Sets the name of the object to be accessed with this
	 * <code>PLobImpOD</code> object.
	 * 
	 * @param name
	 *            A <code>String</code> identifying the name directory
	 *            containing the object to be accessed or the vertical view name
	 *            of the server-side database.
	 */
	public void setName(String name) throws RemoteException, Exception {
		_lobImp.setName(name);
	}

	/**
	 * Sets the entity ID of the object to be accessed with this
	 * <code>PLobImpOD</code> object.
	 * 
	 * @param entityId
	 *            A <code>long</code> value containing the entity ID of the
	 *            object.
	 */
	public void setEntityId(long entityId) throws RemoteException, Exception {
		_lobImp.setEntityId(entityId);
	}

	/**
	 * Identifies the datastore to be used by this <code>PLobImpOD</code> object
	 * for JDBC database table access. This is currently not used by
	 * <code>PLobImpOD</code> objects.
	 * 
	 * @param ds
	 *            The datastore associated with this <code>PLobImpOD</code>
	 *            object.
	 */
	public void setDatastore(dkDatastore ds) throws RemoteException, Exception {
	}

	/**
	 * Loads the primary keys with values and the content with an object.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object to be added.
	 * @param lpData
	 *            A <code>PLobDataOD</code> object containing the LOB/BLOB
	 *            object.
	 */

	public void add(DKPidXDOOD lpPid, PLobDataOD lpData)
			throws RemoteException, Exception {
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client.PLobImpOD.add(pidPV,lobDataV)");
			PUtilOD.traceln("  pidPV=" + lpPid + ", lobDataV=" + lpData);
			// getType() dereferences lpPid, so with tracing on, a null pid fails here before any
			// remote call is made.
			PUtilOD.traceln("  pidPV.getType()=" + lpPid.getType());
		}

		// The server answers with a Hashtable, and the pid stored under "DKPidXDOOD" carries the
		// part id, which is written back into the caller's lpPid. A missing entry makes the
		// getPartId call throw NullPointerException.
		DKPidXDOOD rtnPidXDO = (DKPidXDOOD) _lobImp.add(lpPid, lpData).get("DKPidXDOOD");
		lpPid.setPartId(rtnPidXDO.getPartId());
		// No size or size-from-DB flag is set after an add or update here; only the
		// content-changed flag is cleared.
		lpData.setContentChanged(false);
		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("client.PLobImpOD.add(pidPV,lobDataV)");
		}
	}

	/**
	 * Loads the LOB/BLOB to an OnDemand server for an OnDemand V8 system. The
	 * object to be added has already been prepared. It could be in a file or
	 * supplied as data in memory.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying to extension to
	 *            be added.
	 * @param lpData
	 *            An uninterpreted Object with an embedded OnDemand PID.
	 */

	public void add(DKPidXDOOD lpPid, Object lpData) throws RemoteException,
			Exception {

		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client.PLobImpOD.add(pidPV,extension)");
			PUtilOD.traceln("  pidPV=" + lpPid + ", extension=" + lpData);
		}

		// This overload takes an uninterpreted object, so only the part id is copied back and no
		// content flag is touched.
		DKPidXDOOD rtnPidXDO = (DKPidXDOOD) _lobImp.add(lpPid, lpData).get("DKPidXDOOD");
		lpPid.setPartId(rtnPidXDO.getPartId());

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("client.PLobImpOD.add(pidPV,extension)");
		}
	}

	/**
	 * Loads the primary keys with values and the content with the contents of a
	 * file.
	 * 
	 * @param fileNameV
	 *            A <code>String</code> object containing the name of the file
	 *            holding the contents to be added.
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object to be added.
	 * @param lpData
	 *            A <code>PLobDataOD</code> object.
	 */
	public void add(String fileNameV, DKPidXDOOD lpPid, PLobDataOD lpData)
			throws RemoteException, Exception {
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client.PLobImpOD.add(aFullFileName,pidPV,lobDataV)");
			PUtilOD.traceln("  aFullFileName=" + fileNameV + ", pidPV=" + lpPid
					+ ", lobDataV=" + lpData);
			PUtilOD.traceln("  pidPV.getType()=" + lpPid.getType());
		}

		// Content is loaded from the client file before the remote add; if loading throws, nothing
		// reaches the server.
		lpData.setContentFromClientFileV(fileNameV);
		DKPidXDOOD rtnPidXDO = (DKPidXDOOD) _lobImp.add(lpPid, lpData).get("DKPidXDOOD");
		lpPid.setPartId(rtnPidXDO.getPartId());
		lpData.setContentChanged(false);

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("client.PLobImpOD.add(aFullFileName,pidPV,lobDataV)");
		}
	}

	/**
	 * Returns the content of the LOB/BLOB object to an object.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object to be retrieved.
	 * @param lpData
	 *            A <code>PLobDataOD</code> object.
	 * @param blobFile
	 *            A <code>DKBlobOD</code> object defining the location for
	 *            the output of the retrieved object.
	 */

	public void retrieve(DKPidXDOOD lpPid, PLobDataOD lpData, DKBlobOD blobFile)
			throws RemoteException, Exception {
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client:PLobImpOD.retrieve(pidPV,lobDataV,blobOD)");
			PUtilOD.traceln("  pidPV=" + lpPid + ", lobDataV=" + lpData
					+ ", blobOD=" + blobFile);
			PUtilOD.traceln("  pidPV.getType()=" + lpPid.getType());
		}
		// The entry under "PLobDataOD" in the returned Hashtable is copied into the caller's
		// lpData.
		lpData.copyDataAll((PLobDataOD) _lobImp.retrieve(lpPid, lpData, blobFile).get("PLobDataOD"));
		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("client:PLobImpOD.retrieve(pidPV,lobDataV,blobOD)");
		}
	}

	/**
	 * Returns the content of the LOB/BLOB object to a file.
	 * 
	 * @param fileNameV
	 *            A <code>String</code> object identifying the file name for the
	 *            retrieved object.
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object to be retrieved.
	 * @param lpData
	 *            A <code>PLobDataOD</code> object.
	 * @param blobFile
	 *            A <code>DKBlobOD</code> object defining the location for
	 *            the output of the retrieved object.
	 */
	public void retrieve(String fileNameV, DKPidXDOOD lpPid, PLobDataOD lpData,
			DKBlobOD blobFile) throws RemoteException, Exception {
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client:PLobImpOD.retrieve(aFileName,pidPV,lobDataV,blobOD)");
			PUtilOD.traceln("  aFileName=" + fileNameV + ", pidPV=" + lpPid);
			PUtilOD.traceln("  lobDataV=" + lpData + ", blobOD=" + blobFile);
			PUtilOD.traceln("  pidPV.getType()=" + lpPid.getType());
		}

		lpData.copyDataAll((PLobDataOD) _lobImp.retrieve(lpPid, lpData, blobFile).get("PLobDataOD"));
		// The file is written only after the retrieved content has been copied into lpData.
		lpData.strToFile(fileNameV, 1);

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("client:PLobImpOD.retrieve(aFullFileName,pidPV,lobDataV,blobOD)");
		}
	}

	/**
	 * Deletes a LOB/BLOB object.
	 * 
	 * @param delBlobContent
	 *            A <code>boolean</code> setting this to true will delete the
	 *            actual object from OnDemand server.
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object to be deleted.
	 * @param lpData
	 *            A <code>PLobDataOD</code> object.
	 * @param blobFile
	 *            A <code>DKBlobOD</code> object, transparent.
	 */
	public void del(boolean delBlobContent, DKPidXDOOD lpPid,
			PLobDataOD lpData, DKBlobOD blobFile) throws RemoteException,
			Exception {
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client.PLobImpOD.del(flush,pidPV,lobDataV,blobOD)..");
			PUtilOD.traceln("  flush=" + delBlobContent + ", pidPV=" + lpPid
					+ ", lobDataV=" + lpData + ", blobOD=" + blobFile);
			PUtilOD.traceln("  pidPV.getType()=" + lpPid.getType());
		}

		_lobImp.del(delBlobContent, lpPid, lpData, blobFile);
		// The content-changed flag is cleared whatever delBlobContent was, and the size is left
		// unchanged.
		lpData.setContentChanged(false);

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("client.PLobImpOD.del(flush,pidPV,lobDataV,blobOD)..");
		}
	}

	/**
	 * Deletes a LOB/BLOB object from a OnDemand V8 system.
	 * 
	 * @param flush
	 *            A <code>boolean</code> setting this to true will delete the
	 *            actual object from OnDemand server.
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object to be deleted.
	 * @param lpData
	 *            For future use, this will be an uninterpreted Object that
	 *            embeds an OnDemand PID.
	 * @param blobOD
	 *            For future use, transparent.
	 */

	public void del(boolean flush, DKPidXDOOD lpPid, Object lpData,
			DKBlobOD blobOD) throws RemoteException, Exception {
		// Forwards to the server without touching lpData, which here is an uninterpreted object.
		_lobImp.del(flush, lpPid, lpData, blobOD);
	}

	/**
	 * Updates a LOB/BLOB object.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object to be updated.
	 * @param lpData
	 *            A <code>PLobDataOD</code> object.
	 */

	public void update(DKPidXDOOD lpPid, PLobDataOD lpData)
			throws RemoteException, Exception {
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client.PLobImpOD.update(pidPV,lobDataV)..");
			PUtilOD.traceln("  pidPV=" + lpPid + ", lobDataV=" + lpData);
			PUtilOD.traceln("  pidPV.getType()=" + lpPid.getType());
		}

		_lobImp.update(lpPid, lpData);
		// Cleared only after the remote update returns; if it throws, lpData keeps its flag.
		lpData.setContentChanged(false);

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("client.PLobImpOD.update(pidPV,lobDataV)..");
		}
	}

	/**
	 * Updates a LOB/BLOB object of an OnDemand V8 system.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object to be updated.
	 * @param lpData
	 *            For future use, as an Object that embeds an OnDemand PID.
	 */

	public void update(DKPidXDOOD lpPid, Object lpData)
			throws RemoteException, Exception {
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client.PLobImpOD.update(pidPV,extension)..");
			PUtilOD.traceln("  pidPV=" + lpPid + ", extension=" + lpData);
			PUtilOD.traceln("  pidPV.getType()=" + lpPid.getType());
		}

		// No client-side state is changed for the object form.
		_lobImp.update(lpPid, lpData);

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("client.PLobImpOD.update(pidPV,extension)..");
		}
	}

	/**
	 * Updates a LOB/BLOB object.
	 * 
	 * @param fileNameV
	 *            A <code>String</code> identifying the name of a file
	 *            containing the new content of the object.
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object to be updated.
	 * @param lpData
	 *            A <code>PLobDataOD</code> object.
	 */
	public void update(String fileNameV, DKPidXDOOD lpPid, PLobDataOD lpData)
			throws RemoteException, Exception {
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client.PLobImpOD.update(aFullFileName,pidPV,lobDataV)..");
			PUtilOD.traceln("  aFullFileName=" + fileNameV + ", pidPV=" + lpPid
					+ ", lobDataV=" + lpData);
			PUtilOD.traceln("  pidPV.getType()=" + lpPid.getType());
		}

		// The file is read before the remote update, so lpData holds the file content even if the
		// update then throws.
		lpData.setContentFromClientFileV(fileNameV);
		_lobImp.update(lpPid, lpData);
		lpData.setContentChanged(false);

		if (PUtilOD.traceOn) {
			PUtilOD.traceExit("client.PLobImpOD.update(aFullFileName,pidPV,lobDataV)..");
		}
	}

	/**
	 * Retrieves the mime type of the object defined by the primary keys.
	 * 
	 * @return The mime type of the object.
	 */

	public String mimeType() throws RemoteException, Exception {
		if (PUtilOD.traceOn) {
			PUtilOD.traceEntry("client.PLobImpOD.mimeType()..");
		}

		// Takes no pid; the result depends only on state held by the server-side extension.
		String mType = _lobImp.mimeType();
		
		if (PUtilOD.traceOn) {
			// The value is wrapped in > and < markers so that an empty or padded mime type stays
			// visible in the trace.
			PUtilOD.traceExit("client.PLobImpOD.mimeType()..mType=>" + mType
					+ "<=");
		}

		return mType;
	}

	/**
	 * Returns the size of a LOB/BLOB object.
	 * 
	 * @param lpPid
	 *            A <code>DKPidXDOOD</code> object identifying the LOB/BLOB
	 *            object whose size is to be returned.
	 * @param lpData
	 *            A <code>PLobDataOD</code> object.
	 * @return An <code>int</code> specifying the size the LOB/BLOB object.
	 */

	public int getSize(DKPidXDOOD lpPid, PLobDataOD lpData)
			throws RemoteException, Exception {
		Hashtable _hash = _lobImp.getSize(lpPid, lpData);
		// copyData, not copyDataAll as in retrieve, is applied to the "PLobDataOD" entry. The
		// "size" entry is then unboxed, so a missing entry throws NullPointerException.
		lpData.copyData((PLobDataOD) _hash.get("PLobDataOD"));
		return ((Integer) _hash.get("size")).intValue();
	}

	/**
	 * Drops the references to the datastore and remote objects, then runs the superclass
	 * finalizer.
	 */
	protected void finalize() throws Throwable {
		_ds = null;
		_lobImp = null;
		_main = null;
		super.finalize();
	}

}
