package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkExtension;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class provide vendor specific functions to DKDatastoreExtDES
 *
 * @see com.ibm.mm.sdk.common.dkExtension
 * @see com.ibm.mm.sdk.common.dkDatastore
 * @see com.ibm.mm.sdk.common.dkDatastoreExt
 *
 */
public class DKDatastoreExtDES extends dkAbstractDatastoreExt implements DKConstantDES, DKMessageIdDES, Remote {

	/**
	 * Constructs the extension without a datastore.
	 */
	public DKDatastoreExtDES() throws DKException, RemoteException, Exception {

		_server = null;
		_client = null;

		if (dkUtil.topologyHost("DES") == 0) {
			// on server, direct call without RMI call
			_server = (dkDatastoreExt) Class.forName("com.ibm.mm.sdk.server.DKDatastoreExtDES").newInstance();
		} else {
			// on client, RMI call to server for actual implementation
			_client = new com.ibm.mm.sdk.client.DKDatastoreExtDES();
		}
		// With no datastore given, getDatastore returns null until setDatastore is called.
		_ds = null;
	}

	/**
	 * Constructs the extension for the given datastore.
	 */
	public DKDatastoreExtDES(dkDatastore ds) throws DKException, RemoteException, Exception {

		_server = null;
		_client = null;

		// get interior datastore
		dkDatastore topDstore = ((DKDatastoreDES) ds).get_interiorDatastore();

		if (dkUtil.topologyHost("DES", topDstore.datastoreName()) == 0) {
			// on server, direct call without RMI call
			_server = (dkDatastoreExt) topDstore.getExtension("DATASTORE_EXTENSION");
		} else {
			// on client, RMI call to server for actual implementation
			_client = (com.ibm.mm.sdk.client.DKDatastoreExtDES) topDstore.getExtension("DATASTORE_EXTENSION");
		}
		// Keeps the outer datastore, not the interior one that was used to find the delegate.
		_ds = ds;
	}

	/**
	 * Obtain the top level datastore.
     *
     * @return The top level datastore
	 */
	public dkDatastore getDatastore() throws RemoteException, Exception {
		return _ds;
	}

	/**
	 * Set the datastore where this extension belongs to.
     *
     * @param ds The top level datastore.
     *
	 */
	public void setDatastore(dkDatastore ds) throws DKUsageError, RemoteException, Exception {
		// Only a DKDatastoreDES is accepted. Any other value, null included, raises usage error
		// 303 and leaves the current datastore in place.
		if (ds instanceof DKDatastoreDES) {
			_ds = ds;
		} else {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
	}

	/**
	 * Retrieve the name of this instance of extension.
     *
     * @return Extension name
     *
     * @see com.ibm.mm.sdk.common.dkExtension#getName()
	 */
	public String getName() throws RemoteException, Exception {
		String name = null;
		// A non-null server delegate always takes precedence. Otherwise the call goes to the
		// client delegate.
		if (_server != null) {
			name = ((dkExtension) _server).getName();
		} else {
			name = _client.getName();
		}
		return name;
	}

	/**
	 * Set the name of this extension.
     *
     * @param name Extension name
     *
     * @see com.ibm.mm.sdk.common.dkExtension#setName(String)
	 */
	public void setName(String name) throws RemoteException, Exception {
		if (_server != null) {
			((dkExtension) _server).setName(name);
		} else {
			_client.setName(name);
		}
	}

	/**
	 * Check if an extension function is supported.
	 *
     * @param extFuncName a string that is the keyword of an extension function to
     *        extend the dkDatastoreDES functionality
     *
     * @return <strong>true</strong>:can be used; <b>false</b>:can not be used
     *
	 */
	public boolean isSupported(String extFuncName) throws RemoteException, Exception {
		if (_server != null) {
			return _server.isSupported(extFuncName);
		} else {
			return _client.isSupported(extFuncName);
		}
	}

	/**
	 * Return a list of supported extension functions.
	 *
	 * @return names an array of function names
	 */
	public String[] listFunctions() throws RemoteException, Exception {
		String[] names = null;
		if (_server != null) {
			names = _server.listFunctions();
		} else {
			names = _client.listFunctions();
		}
		return names;
	}

	private dkDatastoreExt _server = null;
	private com.ibm.mm.sdk.client.DKDatastoreExtDES _client = null;

	private dkDatastore _ds;
}
