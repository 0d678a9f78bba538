/*
 * Client-side transaction manager for an ICM datastore that hands every transaction call to a
 * remote transaction extension, obtained over RMI in the constructor. The TX_IMPLICIT and
 * TX_EXPLICIT codes select implicit or explicit transactions. The start shortcuts pass one of
 * these codes to startTx, while the commit and rollback shortcuts call matching remote methods
 * directly. The start methods are synchronized on this manager; commit, rollback and the state,
 * token and flag accessors are not.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteTxManagerExtICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.sql.Connection;

public class PTxManagerICM implements PTxManagerExtICM, DKConstantICM, DKMessageIdICM {

	/**
	 * Type code 1 is what startImplicitTx and the no-argument getTxFlag pass down.
	 */
	public static final int TX_IMPLICIT = 1;

	/**
	 * Type code 2 is what startExplicitTx passes down.
	 */
	public static final int TX_EXPLICIT = 2;

	private dkDatastore _ds;

	private dkRemoteMain _main;

	private PRemoteTxManagerExtICM _remoteTxManager;

	private static final String copyright = "\n\nLicensed Materials - Property of Acme\n"
			+ "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Acme Ltd. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	public PTxManagerICM(dkDatastore ds) throws DKException,
			java.rmi.RemoteException, java.lang.Exception {
		// ds must be a DKDatastoreICM; the casts come before the try, so a wrong type throws
		// without the logged creation error.
		int dsType = ((DKDatastoreICM) ds).get_datastoreId();
		PClientUtil util = (PClientUtil) ((DKDatastoreICM) ds)
				.get_clientUtil();

		try {
			// The lookup uses the host and port from the datastore's client utility; for example,
			// "srv" and 1099 give "//srv:1099/DKPortalMain".
			_main = (dkRemoteMain) Naming.lookup("//"
					+ util.getRemoteHostName() + ":"
					+ util.getRemotePort() + "/DKPortalMain");
			// Creation errors are logged and rethrown, so no manager is built when lookup or
			// creation fails.
			_remoteTxManager = (PRemoteTxManagerExtICM) _main
					.createDSExtension(
							"com.ibm.mm.sdk.remote.PRemoteTxManagerExtICM",
							"ICM", dsType);
		} catch (Exception ex) {
			DKLogAccessor.getInstance().error("PTxManagerICM creation error: " + ex.getMessage());
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}

		// The datastore is kept only after the remote extension exists.
		_ds = ds;
	}

	public synchronized Connection startTx(int type)
			throws java.rmi.RemoteException, java.lang.Exception {
		// Holding this object's lock serializes starts made through this manager; the connection
		// comes back from the remote extension.
		return _remoteTxManager.startTx(type);
	}

	public void startImplicitTx(int nHint) throws java.rmi.RemoteException,
			java.lang.Exception {
		// Goes through startTx so the start runs under the same lock; the returned connection is
		// dropped here.
		this.startTx(TX_IMPLICIT);
	}

	public synchronized Connection startImplicitTx()
			throws java.rmi.RemoteException, DKException, java.lang.Exception {
		return this.startTx(TX_IMPLICIT);
	}

	public synchronized Connection startExplicitTx()
			throws java.rmi.RemoteException, java.lang.Exception {
		return this.startTx(TX_EXPLICIT);
	}

	public void commitTx(int type) throws java.rmi.RemoteException,
			java.lang.Exception {
		_remoteTxManager.commitTx(type);
	}

	public void commitImplicitTx() throws java.rmi.RemoteException,
			java.lang.Exception {
		// Calls the remote implicit commit directly instead of passing TX_IMPLICIT to commitTx.
		_remoteTxManager.commitImplicitTx();
	}

	public void commitExplicitTx() throws java.rmi.RemoteException,
			java.lang.Exception {
		_remoteTxManager.commitExplicitTx();
	}

	public void rollbackTx(int type) throws java.rmi.RemoteException,
			java.lang.Exception {
		_remoteTxManager.rollbackTx(type);
	}

	public void rollbackImplicitTx() throws java.rmi.RemoteException,
			java.lang.Exception {
		_remoteTxManager.rollbackImplicitTx();
	}

	public void rollbackExplicitTx() throws java.rmi.RemoteException,
			java.lang.Exception {
		_remoteTxManager.rollbackExplicitTx();
	}

	public int getTxState() {
		return _remoteTxManager.getTxState();
	}

	public String getTxId() {
		return _remoteTxManager.getTxId();
	}

	public void updateObjectData(DKLobICM obj)
			throws java.rmi.RemoteException, java.lang.Exception {
		_remoteTxManager.updateObjectData(obj);
	}

	public void updateObjectData(com.ibm.mm.sdk.common.DKRMInfoICM rec,
			com.ibm.mm.sdk.common.DKLobICM obj) throws java.rmi.RemoteException,
			java.lang.Exception {
		// Delegates through updateObject, which makes the two-argument remote updateObjectData
		// call; the one-argument overload above goes straight to the remote side.
		this.updateObject(rec, obj);
	}

	public void updateObject(com.ibm.mm.sdk.common.DKRMInfoICM rec,
			com.ibm.mm.sdk.common.DKLobICM obj) throws java.rmi.RemoteException,
			java.lang.Exception {
		_remoteTxManager.updateObjectData(rec, obj);
	}

	public short getTxFlag() {
		// Defaults to the implicit type, so getTxFlag() returns the same as
		// getTxFlag(TX_IMPLICIT).
		return this.getTxFlag(TX_IMPLICIT);
	}

	public short getTxFlag(int type) {
		return _remoteTxManager.getTxFlag(type);
	}

	public void setTxInfo(String obj) {
		_remoteTxManager.setTxInfo(obj);
	}

	public String getName() throws java.rmi.RemoteException,
			java.lang.Exception {
		return _remoteTxManager.getName();
	}

	public void setName(String name) throws java.rmi.RemoteException,
			java.lang.Exception {
		_remoteTxManager.setName(name);
	}

	/**
	 * Getting and setting the token both act on the remote extension; this object holds no token
	 * itself.
	 */
	public String getTxToken() {
		return _remoteTxManager.getTxToken();
	}

	public void setTxToken(String token) {
		_remoteTxManager.setTxToken(token);
	}

}
