/*
 * Tracks a single database transaction for a datastore, in implicit or explicit mode, over one
 * JDBC connection. startTx gets the connection from the datastore's pool, or a dedicated new
 * connection, and nests implicit starts by counting them. commitTx or rollbackTx ends the work on
 * that connection and returns the connection. It then starts a DKRMThread for each resource
 * manager recorded by updateObject, passing the transaction id and token. reset clears the state,
 * the id, the resource manager list and the token, so the next startTx begins fresh.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.Vector;

public class PTxManagerICM implements PTxManagerExtICM, DKConstantICM {
	/**
	 * Transaction states held in _txState; startTx stores the requested type directly as the new
	 * state.
	 */
	public static final int TX_NONE = 0;
	public static final int TX_IMPLICIT = 1;
	public static final int TX_EXPLICIT = 2;
	private static dkLog logger = DKLogAccessor
			.getInstance(PTxManagerICM.class.getName());
	private static final String _extName = "PTxManagerICM";
	/**
	 * Sentinel id set by reset; commitTx treats any other value on a dedicated connection as an id
	 * assigned during the transaction.
	 */
	private static final String ZEROTXID = "0000-00-00-00.00.00.000000";
	private DKDatastoreICM _ds = null;
	private Connection _con = null;
	/**
	 * When true the manager uses a connection from _ds.getNewConnection instead of the pool, and
	 * returnCon hands it back through returnNewConnection.
	 */
	private boolean _getNewConnection = false;
	/**
	 * _implicitTxLevel counts nested implicit starts so only the outermost commitImplicitTx really
	 * commits.
	 */
	private int _implicitTxLevel = 0, _txState = 0;
	private String _txId;
	/**
	 * _rmInfo lists resource managers touched in this transaction, one per RM code; it is replaced
	 * by reset after each commit or rollback.
	 */
	private Vector _rmInfo, _objInfo;
	private String _txToken = null;

	public PTxManagerICM(DKDatastoreICM ds) throws IllegalArgumentException {
		_ds = ds;
		reset();
	}

	PTxManagerICM(DKDatastoreICM ds, boolean getNewConnection)
			throws IllegalArgumentException {
		_getNewConnection = getNewConnection;
		_ds = ds;
		reset();
	}

	public synchronized Connection startTx(int txType) throws DKException {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+ TxMgr::startTx -> type = " + txType
					+ ", state = " + _txState);

		}
		// A callback thread that disallows datastore actions may still proceed if this manager
		// owns a dedicated connection; otherwise message 5262 is thrown before any state changes.
		if (Thread.currentThread() instanceof PCallbackThreadICM
				&& (!((PCallbackThreadICM) Thread.currentThread())
						.allowDatastoreActions() && !_getNewConnection)) {
			throw new DKException(DKMessageICM.getMessage(5262), 5262);

		}

		// Inside an explicit transaction every start, implicit or explicit, reuses the open
		// connection without touching the level or state.
		if (_txState == TX_EXPLICIT) {
			if (txType == TX_IMPLICIT && logger.isEnabled_debug()) {
				logger
						.debug("  TxMgr: Explicit Tx state overriding Implicit Tx start");

			}
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace("- TxMgr::startTx -> type = " + txType
						+ ", state = " + _txState);

			}
			return _con;

		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("- TxMgr::startTx -> type = " + txType
					+ ", state = " + _txState);

		}
		// The connection is acquired only once per transaction; later starts reuse it until
		// returnCon sets it back to null.
		if (_con == null) {
			try {
				if (!_getNewConnection) {
					_ds.getConnectionFromPool();

					// After taking a pooled connection, the JDBC connection is read from the
					// datastore's "ICM" handle rather than returned by the pool call.
					_con = (Connection) ((_ds.handle("ICM")).handle());

				} else {
					_con = _ds.getNewConnection();

				}
			} catch (DKException e) {
				throw e;

			} catch (Exception e) {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());

			}
		}

		if (txType == TX_IMPLICIT) {
			if (_implicitTxLevel == 0 && logger.isEnabled_trace()) {
				logger.trace("  TxMgr: Starting Implicit Tx");

			}
			// Example: two nested implicit starts give level 2, so the first commitImplicitTx
			// drops it to 1 and only the second one commits.
			_implicitTxLevel++;
			if (logger.isEnabled_debug()) {
				logger.debug("  TxMgr: Implicit Tx -> Level++ = "
						+ _implicitTxLevel);

			}
		} else if (logger.isEnabled_trace()) {
			logger.trace("  TxMgr: Starting Explicit Tx");

		}
		// An explicit start during an implicit transaction switches the state to explicit and
		// keeps the implicit level unchanged.
		_txState = txType;
		return _con;

	}

	public Connection startImplicitTx() throws DKException {
		return startTx(TX_IMPLICIT);

	}

	public Connection startExplicitTx() throws DKException {
		return startTx(TX_EXPLICIT);

	}

	public synchronized void commitTx(int txType) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+ TxMgr::commitTx -> type = " + txType
					+ ", state = " + _txState);

		}
		// On a dedicated connection, a transaction whose id was changed from the sentinel is
		// rolled back and the commit fails with message 5262.
		if (_getNewConnection && !ZEROTXID.equals(_txId)) {
			rollbackTx(txType);
			throw new DKException(DKMessage.getMessage(5262), 5262);

		}
		try {
			_con.commit();

		} catch (Exception e) {
			// A failed JDBC commit is rolled back first, which also returns the connection and
			// resets state, before the error is rethrown.
			rollbackTx(txType);

			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());

		}
		// The connection goes back before resource managers are told to end the transaction, and
		// reset runs only after all of them finish.
		returnCon();
		if (_rmInfo.size() > 0) {
			String LSName = ((PConnectHandleICM) _ds.handle("DSICM").handle())
					.getLSDBName();
			if (logger.isEnabled_trace()) {
				logger.trace("LSName passed to RMThread " + LSName);

			}
			for (int j = 0; j < _rmInfo.size(); j++) {
				DKRMInfoICM rmInfo = (DKRMInfoICM) _rmInfo.elementAt(j);
				// 0 = end (commit) the transaction on the resource manager
				Thread thrd = new DKRMThread(LSName, rmInfo, _txId, 0, _txToken);
				thrd.start();
				// Joining each thread makes the resource managers end the transaction one after
				// another, in list order, before commitTx returns.
				thrd.join();
			}
		}
		reset();
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("- TxMgr::commitTx -> type = " + txType
					+ ", state = " + _txState);

		}
	}

	public synchronized void commitImplicitTx() throws Exception {
		if (_txState == TX_IMPLICIT) {
			_implicitTxLevel--;
			if (logger.isEnabled_debug()) {
				logger.debug("  TxMgr: Implicit Tx -> Level-- = "
						+ _implicitTxLevel);

			}
			if (_implicitTxLevel == 0) {
				commitTx(TX_IMPLICIT);

			}
		} else if (_txState == TX_EXPLICIT) {
			if (logger.isEnabled_debug()) {
				logger
						.debug("  TxMgr: Implicit Tx commit suspended by Explicit Tx");

			}
		} else if (logger.isEnabled_debug()) {
			logger.debug("  TxMgr: Not in a Tx; Implicit commit ignored");

		}
	}

	public synchronized void commitExplicitTx() throws Exception {
		if (_txState == TX_EXPLICIT) {
			commitTx(TX_EXPLICIT);

		} else if (logger.isEnabled_debug()) {
			logger.debug("  TxMgr: Implicit Tx commit suspended by Explicit Tx");

		}
	}

	public synchronized void rollbackTx(int txType) throws Exception {
		boolean exceptionOccurred = false;
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+ TxMgr::rollbackTx -> type = " + txType
					+ ", state = " + _txState);

		}
		if (_getNewConnection && logger.isEnabled_trace_entry_exit()) {
			logger.trace("Rolling back Tx - on addional db connection");
		}
		if (logger.isEnabled_trace()) {
			if (_txState == TX_NONE) {
				logger.trace("  TxMgr: Rolling back Tx; although not in a Tx");

			} else if (_txState == TX_EXPLICIT) {
				if (txType == TX_EXPLICIT) {
					logger
							.trace("  TxMgr: Explicit Tx rolling back thru Explicit Tx scope");

				} else {
					logger
							.trace("  TxMgr: Implicit Tx rolling back thru Explicit Tx scope");

				}
			} else {
				if (txType == TX_EXPLICIT) {
					logger
							.trace("  TxMgr: Explicit Tx rolling back thru Implicit Tx scope");

				} else {
					logger
							.trace("  TxMgr: Implicit Tx rolling back thru Implicit Tx scope");

				}
			}
		}
		try {
			if (_con != null) {
				_con.rollback();

			}
		} catch (Exception e) {
			exceptionOccurred = true;
			logger.error(PDKLogUtil.format_msg_exception(e));
			// An explicit rollback failure resets and rethrows; an implicit one is logged and
			// swallowed. The finally block returns the connection in both cases.
			if (txType == TX_EXPLICIT) {
				reset();
				throw e;

			} else {
				reset();

			}
		} finally {
			returnCon();

		}
		// Resource manager rollbacks are skipped after a JDBC failure; reset has already emptied
		// _rmInfo in that case anyway.
		if (_rmInfo.size() > 0 && exceptionOccurred == false) {
			String LSName = ((PConnectHandleICM) _ds.handle("DSICM").handle())
					.getLSDBName();
			if (logger.isEnabled_trace()) {
				logger.trace("LSName passed to RMThread " + LSName);

			}
			for (int j = 0; j < _rmInfo.size(); j++) {
				DKRMInfoICM rmInfo = (DKRMInfoICM) _rmInfo.elementAt(j);
				// 1 = roll back the transaction on the resource manager
				Thread thrd = new DKRMThread(LSName, rmInfo, _txId, 1, _txToken);
				// Rollback threads are started but not joined, so rollbackTx can return before the
				// resource managers finish.
				thrd.start();
			}
		}
		if (!exceptionOccurred) {
			reset();

		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("- TxMgr::rollbackTx -> type = " + txType
					+ ", state = " + _txState);

		}
	}

	public synchronized void rollbackImplicitTx() throws Exception {
		// Any active transaction, implicit or explicit, is rolled back in full; implicit nesting
		// levels are not unwound one by one.
		if (_txState != TX_NONE) {
			rollbackTx(TX_IMPLICIT);

		} else {
			logger
					.trace("  TxMgr: Implicit Rollback Ignored; not in a transaction");

		}
	}

	public synchronized void rollbackExplicitTx() throws Exception {
		if (_txState == TX_EXPLICIT) {
			rollbackTx(TX_EXPLICIT);

		} else {
			logger
					.trace("  TxMgr: Explicit Rollback Ignored; not in an explicit tx");

		}
	}

	public int getTxState() {
		return _txState;

	}

	public String getTxId() {
		return _txId;

	}

	public Connection connection() {
		return _con;

	}

	public synchronized void updateObjectData(DKLobICM lobICM)
			throws DKException, Exception {
		// The resource manager is looked up from the object's replica info by its RM and
		// collection codes.
		updateObject(lobICM.getReplicaInfo().getRMInfo(
				lobICM.getRMCode(), lobICM.getCollCode()), lobICM);

	}

	public synchronized void updateObjectData(DKRMInfoICM rmInfo,
			DKLobICM lobICM) throws DKException, Exception {
		updateObject(rmInfo, lobICM);

	}

	public synchronized void updateObject(DKRMInfoICM rmInfo, DKLobICM lobICM)
			throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug("+ TxMgr::updateObject() -> state = " + _txState);

		}
		if (rmInfo == null || lobICM == null) {
			if (logger.isEnabled_debug()) {
				logger.debug("- TxMgr::updateObject() -> state = " + _txState
						+ ",rmInfo = " + rmInfo + ", lobICM = " + lobICM);

			}
			return;

		}

		// The current transaction id is stamped on rmInfo even when an entry with the same RM code
		// is already listed.
		rmInfo.setTxId(_txId);

		// Add the RM to the list only if its RM code isn't already there
		boolean found = false;
		if (_rmInfo.size() > 0) {
			// Example: updates on RM codes 1, 2, 1 leave two entries, codes 1 and 2, so each
			// resource manager is told once at commit or rollback.
			for (int i = 0; i < _rmInfo.size() && !found; i++) {
				if (((DKRMInfoICM) _rmInfo.elementAt(i)).getRMCode() == rmInfo
						.getRMCode()) {
					found = true;

				}
			}
		}
		if (!found) {
			if (logger.isEnabled_debug()) {
				logger.debug("Adding to endtrans list txid="
						+ rmInfo.getTxId() + " rmcode=" + rmInfo.getRMCode());
				
			}
			_rmInfo.addElement(rmInfo);
		} else if (logger.isEnabled_debug()) {
			logger.debug("Not added. Already exists in endtrans list txid="
					+ rmInfo.getTxId() + " rmcode=" + rmInfo.getRMCode());

		}

		if (logger.isEnabled_debug()) {
			logger.debug("- TxMgr::updateObject() -> state = " + _txState);

		}
	}

	public short getTxFlag() {
		return ((short) getTxState());

	}

	public short getTxFlag(int param) {
		return ((short) getTxState());

	}

	public synchronized void setTxInfo(String transId) {
		// The id is accepted only inside a transaction and when non-null; reset restores the
		// sentinel afterwards.
		if (_txState != TX_NONE && transId != null) {
			_txId = transId;

		}
	}

	public synchronized void setTxToken(String transTk) {
		// Only the first token in a transaction is kept; later calls are ignored until reset
		// clears it.
		if (_txToken == null) {
			_txToken = transTk;

		}
	}

	public String getTxToken() {
		return _txToken;

	}

	private String getUserName(Connection con) throws DKException {
		try {
			DatabaseMetaData dbmd = con.getMetaData();
			return (dbmd.getUserName());

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());

		}
	}

	public String getName() throws Exception {
		return (_extName);

	}

	public void setName(String name) throws Exception {

	}

	/**
	 * Setting _con to null makes the next startTx acquire a connection again, and makes repeat
	 * calls harmless.
	 */
	private void returnCon() throws Exception {
		if (_con != null) {
			if (!_getNewConnection) {
				_ds.returnConnectionToPool();

			} else {
				_ds.returnNewConnection(_con);

			}
			_con = null;

		}
	}

	/**
	 * A new Vector is created instead of clearing the old one, so a list read earlier by callers
	 * keeps its contents.
	 */
	private void reset() {
		_txState = TX_NONE;
		_txId = ZEROTXID;
		_implicitTxLevel = 0;
		_rmInfo = new Vector();
		_objInfo = new Vector();
		_txToken = null;

	}
}
