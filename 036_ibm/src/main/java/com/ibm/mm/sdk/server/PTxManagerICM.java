/*
 * Tracks one datastore's transaction state: none, implicit (nested, with a depth counter),
 * explicit, or a doomed explicit transaction that must be rolled back before more work. startTx
 * takes a connection from the datastore's pool, or a dedicated new connection, and records the
 * state. commitTx and rollbackTx end the database work, give the connection back, start one
 * DKRMThread per recorded DKRMInfoICM and then reset all per-transaction fields. Explicit
 * transactions get an expiry time from the connect handle's maximum duration, which is checked
 * before commit. The log id is pushed into the connect handle, callback threads are held to
 * callback-marked managers, and static flags shared by every instance drive a one-time warning
 * after an autorollback.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PGenLogId;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * The start, commit and rollback entry points are synchronized on this instance, so they never
 * interleave on one manager; the plain getters read fields without that lock.
 */
public class PTxManagerICM implements PTxManagerExtICM, DKConstantICM
{
	// Transaction states
	public static final int			TX_NONE = 0;
	/**
	 * startTx stores its type argument directly as the new state, so TX_IMPLICIT and TX_EXPLICIT
	 * also serve as the type argument of startTx, commitTx and rollbackTx.
	 */
	public static final int			TX_IMPLICIT = 1;
	public static final int			TX_EXPLICIT = 2;
	public static final int			TX_EXPLICIT_DOOMED = 3; // explicit tx which has previously been doomed (with rollback)
	
	/**
	 * Both flags are static, so they are shared by every manager in the JVM; nothing in this class
	 * clears onceWarnSentFlag once checkTXMsg sets it.
	 */
	static boolean onceWarnSentFlag = false;
	static boolean autorollbackJustPerformed = false;

	/**
	 * Ids passed by the public entry points to checkTXMsg, which uses them to decide whether the
	 * autorollback warning is logged for that call.
	 */
	static final int METHOD_startExplicitTx = 101;
	static final int METHOD_startImplicitTx = 102;
	static final int METHOD_rollbackImplicitTx = 103;
	static final int METHOD_rollbackExplicitTx = 104;
	static final int METHOD_commitExplicitTx = 105;
	static final int METHOD_commitImplicitTx = 106;
	
	/**
	 * Fallback value used when isTransDoomedFlagEnabled cannot read the setting from the connect
	 * handle.
	 */
	boolean defaultTransDoomedFlag = false;
	
	static final String MESSAGE_WARN_NEW_TRANS = "The application continued on to a new transaction after an explicit transaction ended via a failure and autorollback.";
	/**
	 * Cached copy of the doom setting; isTransDoomedFlagEnabled overwrites it on every call, so it
	 * is only as current as the last such call.
	 */
	boolean transDoomedFlag = defaultTransDoomedFlag; // by default the transDoomedFlag is false
	// Instance data
	private DKDatastoreICM			_ds = null;
	private Connection				_con = null;
	/**
	 * Chooses both how startTx gets _con (pool handle or getNewConnection) and how returnCon
	 * releases it, so the two stay paired for the life of the manager.
	 */
	private boolean					_getNewConnection = false;
	private static final String     _extName = "PTxManagerICM";
	/**
	 * "?" marks that no transaction is active; reset puts it back and pushes it into the connect
	 * handle.
	 */
	private String                  logID = "?";

	/**
	 * Counts nested implicit starts; only the call to commitImplicitTx that brings it back to zero
	 * commits. It is not changed while the state is explicit.
	 */
	private int						_implicitTxLevel = 0;	// the nested implicit transaction level
	private int						_txState = TX_NONE;		// the transaction state (TX_NONE, TX_EXPLICIT, TX_IMPLICIT or TX_EXPLICIT_DOOMED)
	private String					_txId;		            // the currently active transaction id
	/**
	 * Filled by updateObject with at most one entry per RM code; commit and rollback start one
	 * DKRMThread per entry, then reset replaces it with an empty Vector.
	 */
	private Vector					_rmInfo;		        // the resource manager information touched by the transaction
	private Vector					_objInfo;
	/**
	 * Set only by the first setTxToken call after a reset and passed to every DKRMThread.
	 */
	private String                  _txToken = null;        // the transaction token used to get the persistent token info.
	
	/**
	 * This initializer runs before a constructor assigns _ds, so the logger is built with a null
	 * datastore here and each constructor rebuilds it.
	 */
	private dkLog                   logger = new PLogAccessorICM(_ds, PTxManagerICM.class.getName()).getLogger();

	//--- Support for explicit transaction expiration
	private long _timeExplicitStartMS = 0;
	private long _timeExplicitExpireMS = 0;
	
	//--- Whether this manager serves a transaction of a query callback thread.
	private boolean                _isCallbackTransaction;                
	
	//--- Constants
	private static final String ZEROTXID = "0000-00-00-00.00.00.000000";	// transaction id for transactions not started

	/**
	 * Managers built this way share the datastore's pooled connection.
	 */
	public PTxManagerICM(DKDatastoreICM ds) throws IllegalArgumentException {
		// Instance data
		_ds = ds;
		// Rebuilt now that _ds is set, replacing the logger made by the field initializer.
		logger = new PLogAccessorICM(_ds, PTxManagerICM.class.getName()).getLogger();

		// reset creates the _rmInfo and _objInfo vectors and the initial state; commitTx and
		// rollbackTx call _rmInfo.size() and would fail without it.
		reset();
	}

	/**
	 * With getNewConnection true the manager works on its own dedicated connection instead of the
	 * pooled one, keeping its work apart from the datastore's pooled transaction.
	 */
	PTxManagerICM(DKDatastoreICM ds, boolean getNewConnection) throws IllegalArgumentException
	{
		// Instance Data
		_getNewConnection = getNewConnection;
		
		_ds = ds;
		logger = new PLogAccessorICM(_ds, PTxManagerICM.class.getName()).getLogger();

		reset();
	}
	
	//--- Support for preventing cyclic callback transactions.
	//     A callback thread may only use the transaction manager when
	//     datastore actions are allowed and the manager is marked for a
	//     callback transaction; a callback transaction may only be used
	//     from a callback thread.
	private void checkThreadConsistency() throws DKException
	{
		//-- If the current thread is a callback thread 
		//   and either the callback does not have datastore actions enabled
		//   or the transaction is not marked for a callback -- then fail.
		if( Thread.currentThread() instanceof PCallbackThreadICM 
		  		&& ( ! ((PCallbackThreadICM) Thread.currentThread()).allowDatastoreActions()
						|| ! isCallbackTransaction() ) )
		{
			// Reached only when the current thread is a PCallbackThreadICM, so the cast used while
			// building the message cannot fail.
			String unsupportedTXError = "PTxManagerICM.checkThreadConsistency(): " + "A transaction (startTx/commitTx/rollbackTx) call was requested from a query callback thread.  " +
											"Transactions are not allowed from callback threads.";
			unsupportedTXError += " Allow Datastore actions - " + ((PCallbackThreadICM) Thread.currentThread()).allowDatastoreActions();
			unsupportedTXError += " isCallbackTransaction - " + isCallbackTransaction();
			logger.error(unsupportedTXError);
			// Because startTx, commitTx and rollbackTx call this check first, a rejected call
			// throws before any connection or state is touched.
			throw new DKException(DKMessageICM.getMessage(5262),
									5262);
		}
		else if( ! ( Thread.currentThread() instanceof PCallbackThreadICM ) 
		  		&& isCallbackTransaction() )
		{
			// The opposite case: a manager marked for a callback transaction used from an ordinary
			// thread. Both violations raise the same message code.
			String unsupportedTXError = "PTxManagerICM.checkThreadConsistency(): " + "Callback transactions are not allowed from this thread.";
			unsupportedTXError += " isCallbackTransaction - " + isCallbackTransaction();
			logger.error(unsupportedTXError);
			throw new DKException(DKMessageICM.getMessage(5262),
									5262);
		}
	}
	
	// Starts a transaction of the given type and returns its connection.  The connection is
	//   taken from the pool (or a new one is requested) if none is held yet.  Implicit
	//   transactions increment the nested transaction level.
	public synchronized Connection startTx(int type) throws DKException {

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::startTx(type = "
									+ this.txType2Str(type) + " (" + type + ") )  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}

		// Don't allow doomed explicit transactions to continue until explicit rollback is called.
		checkThreadConsistency();
		// Every start, implicit or explicit, is refused while doomed; the state changes again only
		// through a rollback, which resets it.
		if (_txState == TX_EXPLICIT_DOOMED)
		{
			DKException de = new DKException(DKMessageICM.getMessage(5391),
										5391);
			throw de;
		}
		
		//------ Startup, Tx already explicit
		if (_txState == TX_EXPLICIT) {
			// Conflict
			// Transition	Result
			// implicit --> explicit		overridden, suspended to explicit
			// explicit --> explicit		no change
            // overridden cases 
            if (logger.isEnabled_debug()) {
    			// The branches below only log; whatever the type, an explicit transaction in
    			// progress makes startTx return the current connection with the state and the
    			// implicit level unchanged.
    			if (type == TX_IMPLICIT) {
    				// No change in state and the connection
    				logger.debug("   PTxManagerICM::startTx(int) Start implicit transaction requested, but since an explicit transaction had " +
    								"been requested and is in progress, there will be no change in transaction state. " +
    								this);
    				logger.debug("   PTxManagerICM::startTx(int) Explicit Tx therefore overrides Implicit Tx Start " +
    								this);
    			}
    			else if (type == TX_EXPLICIT) {
    				// No change in state and the connection
    				logger.debug("   PTxManagerICM::startTx(int) Another explicit transaction is already in progress. " +
    						this);
    				logger.debug("   PTxManagerICM::startTx(int) A new start explicit transaction has been requested, but since an explicit " +
    								"transaction had been previously requested and is still in progress, there will be no change in transaction state. " +
    								this);
    			}
    			else {
    				// Unknown transaction type.
    				// Not allowed, but don't refuse it
    				logger.debug("   PTxManagerICM::startTx(int) Non-critical ERROR:  " +
    								"Unknown Tx type '" + type + "' sent to PTxManagerICM.startTx(type).  " +
    								"Assuming explicit transaction. " +
    								this);
    			}
            }
			// Early return: starting anything inside an explicit transaction does not increment
			// _implicitTxLevel, which is why commitImplicitTx ignores commits in the explicit
			// state.
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit(" - PTxManagerICM::startTx(type = "
										+ this.txType2Str(type) + " (" + type + ") )  "
										+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
										+ this);
			}

			// No change in state, return connection
			return _con;

        //------ Startup, Tx not explicit
		} else if (type == TX_EXPLICIT) {
			// Runs before any state change, so a connect handle without a registered maximum
			// duration rejects the explicit start and leaves the current state as it was.
			validateExplicitTxEnabled();
			// A new log id is made for each explicit start, including one begun while an implicit
			// transaction is open; the implicit connection and level are then carried into the
			// explicit transaction.
			logID = new PGenLogId().getId();
			updateLogIdinHandle();
		}
		
		//-- Continue with new Tx if not "already found".
		//     Existance of the connection -> "already found".
		if (_con == null) {
            // A held connection means a transaction, implicit or explicit, is already open, so it
            // is reused; returnCon sets _con back to null when a transaction ends.
            try {
    			if (!_getNewConnection){
                    // The pooled case first asks the datastore for a pooled connection and then
                    // reads it from the datastore's "ICM" handle.
                    _ds.getConnectionFromPool();
                    _con = (Connection) (_ds.handle("ICM")).handle();                    
    			}
    			else {
    				//-- Ask for a new connection
    				_con = _ds.getNewConnection();
    			}
            } catch (DKException de) {
                // DKExceptions pass through unchanged; any other failure is logged and wrapped in
                // a DKException carrying only its message.
                throw de;
            } catch (Exception e) {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
		}

		if (type == TX_IMPLICIT) {

			// Only the outermost implicit start gets a new log id, so nested starts share the id
			// of the first one.
			if (_implicitTxLevel == 0) { // we're starting an implicit tx
				logID = new PGenLogId().getId();
				updateLogIdinHandle();
				if (logger.isEnabled_trace())
				{
					logger.trace("   PTxManagerICM::startTx(int) Starting Implicit Tx " + this);
				}
			}
			// Example: two nested startImplicitTx calls take the level 0 to 1 to 2; the first
			// commitImplicitTx lowers it to 1 and does nothing else, the second lowers it to 0 and
			// commits.
			_implicitTxLevel++;	// increment the nested implicit transction level
			if (logger.isEnabled_debug())
                logger.debug("   PTxManagerICM::startTx(int) Implicit Tx -> Level++ = " + _implicitTxLevel + 
                             " " + this);

		} else {
			
			// Reached for TX_EXPLICIT and for any unknown type; the expiry clock starts here,
			// after the connection has been obtained.
			setExplicitTxExpiration();
			if (logger.isEnabled_trace())
			{
				logger.trace("  PTxManagerICM::startTx(int) Starting Explicit Tx " + this);
			}
		}
		
		// Set the transaction type state
		_txState = type;		
		
		// return the connection
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PTxManagerICM::startTx(type = "
									+ this.txType2Str(type) + " (" + type + ") )  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		// The state is set just before this return, so callers see the new state once they hold
		// the connection.
		return _con;
	}
	
	// Starts an implicit transaction (nest).
	public Connection startImplicitTx() throws DKException {
		
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::startImplicitTx()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		// Runs before startTx so that a start following an autorollback logs the warning once.
		checkTXMsg(METHOD_startImplicitTx);
		// startTx does the synchronized work; this wrapper only adds the warning check and
		// tracing.
		Connection conn = startTx(TX_IMPLICIT);
		
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PTxManagerICM::startImplicitTx()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		return conn;
	}
	
	// Starts an explicit transaction
	public Connection startExplicitTx() throws DKException {

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::startExplicitTx()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		// Same warning check as the implicit start.
		checkTXMsg(METHOD_startExplicitTx);
		Connection conn = startTx(TX_EXPLICIT);
		
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PTxManagerICM::startExplicitTx()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		return conn;		
	}
	
	
	/**
	 * Explicit transactions need the maximum duration that logon registers in the connect handle;
	 * without it no expiry can be computed.
	 */
	private void validateExplicitTxEnabled()
	throws DKException
	{
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::validateExplicitTxEnabled()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		long maxTxDuration =
							_ds.getConnectHandle().getMaxTxDuration();
		// -1 is the value meaning the duration was never registered; any other value passes, and
		// with 0 the expiry equals the start time, so the later commit check always fails.
		if( maxTxDuration == -1 )
		{
			if (logger.isEnabled_error())
		    {
				// Log error
			    StringBuffer buffErrMsg = new StringBuffer();
			    
			    buffErrMsg.append("ERROR:  ");
			    
			    buffErrMsg.append("PTxManagerICM.validateExplicitTxEnabled(): A start explicit transaction call was made, but explicit transactions have not been enabled in datastore instance referenced by this instance of PTxManagerICM.  ");
			    buffErrMsg.append("The transaction manager requires knowledge of actual maximum transaction duration defined in the library server.  ");
			    buffErrMsg.append("The DKDatastoreICM.logon() method is aware of this value and is expected to register it in its instance of PConnectHandleICM using the using the  setMaxTxDuration() method.  ");
			    buffErrMsg.append("However, the instance of PConnectHandleICM in this PTxManagerICM's DKDatastoreICM reference has not had the maxTxDuration value registered and therefore cannot accept an explicit transaction.  ");
			    buffErrMsg.append("Make sure that the explicit transaction request is coming from the DKDatastoreICM.startTransaction() method.");
		
		    	logger.error( buffErrMsg.toString() );
		    }
			// Raised as a usage error combining message 562 with message 402 and carrying code
			// 402.
			throw new DKUsageError( DKMessage.getMessage(562) 
					   				+ " :: " + DKMessage.getMessage(402),
					   				402 );			
		}
		
		if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PTxManagerICM::validateExplicitTxEnabled()  "
			 						+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
			 						+ this);
	}

	
	private void setExplicitTxExpiration()
	throws DKException
	{
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::setExplicitTxExpiration()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		// maxTxDuration is in seconds and is converted to milliseconds below.
		long maxTxDuration =
							_ds.getConnectHandle().getMaxTxDuration();
		
		_timeExplicitStartMS = System.currentTimeMillis();;
		// Example: a 3600-second maximum with a start of 1,000,000 ms gives an expiry of 1,000,000
		// + 3,600,000 = 4,600,000 ms.
		_timeExplicitExpireMS = _timeExplicitStartMS + (maxTxDuration * 1000);
		
		if( logger.isEnabled_debug() )
		{
			if (logger.isEnabled_debug())
		    {
				StringBuffer                  buffErrMsg = new StringBuffer();
				String                        lineSep = System.getProperty("line.separator");
				
				buffErrMsg.append("   PTxManagerICM.setExplicitTxExpiration():  Explicit transaction started.");
			    buffErrMsg.append(lineSep);

				buffErrMsg.append("       ~Start Time:  "); buffErrMsg.append(_timeExplicitStartMS); buffErrMsg.append(" (ms)");
				buffErrMsg.append(lineSep);
				buffErrMsg.append("      Max Duration: +"); buffErrMsg.append(maxTxDuration * 1000); buffErrMsg.append(" (ms)");
				buffErrMsg.append(lineSep);
				buffErrMsg.append("                    ---------------------------");
				buffErrMsg.append(lineSep);
				buffErrMsg.append("      ~Expire Time:  "); buffErrMsg.append(_timeExplicitExpireMS); buffErrMsg.append(" (ms)");

				buffErrMsg.append(lineSep);
				buffErrMsg.append(lineSep);
				// Timestamps are made only for the debug text, to show the millisecond values as
				// readable times.
				Timestamp tsStart = new Timestamp(_timeExplicitStartMS);
				Timestamp tsExpire = new Timestamp(_timeExplicitExpireMS);
				buffErrMsg.append("     ~Start TStamp:  "); buffErrMsg.append(tsStart); buffErrMsg.append(lineSep);
				buffErrMsg.append("    ~Expire TStamp:  "); buffErrMsg.append(tsExpire); buffErrMsg.append(lineSep);
				tsStart = null;
				tsExpire = null;
		
		    	logger.debug( buffErrMsg.toString() +  " " + this );
				buffErrMsg = null;
				lineSep = null;
		    }
		}
		
		if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PTxManagerICM::setExplicitTxExpiration()  "
			 						+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
			 						+ this);
	}
	
	/**
	 * Used only to build log text; values outside the four states map to "unknown".
	 */
	private static String txType2Str(int type)
	{
		String strType = null;
		switch (type) {
			case TX_NONE:
				strType = "none";
				break;
			case TX_IMPLICIT:
				strType = "implicit";
				break;
			case TX_EXPLICIT_DOOMED:
				strType = "explicit failed";
				break;
			case TX_EXPLICIT:
				strType = "explicit";
				break;
			default:
				strType = "unknown";
		}
		return strType;
	}	
	
	// Commits the transaction and refreshes the transaction identifier
	// Special notes: This code is potentially executed within a callback thread
	//                with datastore actions; checkThreadConsistency() verifies
	//                that such a request is allowed.
	public synchronized void commitTx(int type) throws Exception {

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::commitTx(type = "
									+ this.txType2Str(type) + " (" + type + ") )  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		checkThreadConsistency();
		// Only explicit commits are checked for expiry; the check can itself roll back and throw,
		// in which case nothing below runs.
		if( type == TX_EXPLICIT )
		{
			validateExplicitTxNotExpired();
		}
		
		try {
			// On failure the catch rolls back with the same type, which returns the connection and
			// resets the state, then throws the commit error wrapped in a DKException; if that
			// rollback throws, its exception propagates instead.
			_con.commit();
		} catch (Exception e) {
			logger.error("ERROR:  PTxManagerICM.commitTx():  An error occurred while comitting the transaction.");
			rollbackTx(type);
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		// The connection is released before the resource manager threads run, while _rmInfo, _txId
		// and _txToken still hold this transaction's values for them.
		returnCon();
		
		// Process any retry thread if necessary
		if (_rmInfo.size() > 0)
		{
			// Get default parameters
			String lsdbName = ((PConnectHandleICM) (_ds.handle("DSICM")).handle()).getLSDBName();
			if (logger.isEnabled_trace())
			{
				logger.trace("LSName passed to RMThread " + lsdbName);
			}
			
			// Defaults that stay in force when the Boolean option read below is false: no timeout
			// info is passed to the threads.
			boolean rm_flag = false;
			long timeout = 0, interval = 0;
            if (_ds == null) {
                // use default values
                rm_flag = true;
                timeout = 5000;
                interval = 5;
                
            }
            else {
                // get the rm option to see if replica enabled.
                rm_flag = ((Boolean) _ds.getOption(102)).booleanValue();
                if (rm_flag) {
                    timeout = ((Long) _ds.getOption(100)).longValue();
                    interval = ((Long) _ds.getOption(101)).longValue();
                }
            }
            if (logger.isEnabled_trace()) {
                logger.trace("PTxManager::commitTx(int) rm_flag=" + rm_flag
                + " timeout=" + timeout + " interval =" + interval
                + " " + this);
            }
                    
            // Each thread is started and then joined before the next, so resource managers are
            // handled one at a time and commitTx returns only after all have finished.
            for (int i=0; i < _rmInfo.size(); i++) {
				DKRMInfoICM rmInfo = (DKRMInfoICM) _rmInfo.elementAt(i);
				// 0: commit
				DKRMThread rmThread = new DKRMThread(lsdbName, rmInfo, _txId, 0, _txToken,
													 _ds.userName(), getLogID());
				//use default mechanism if retry replica turned on
                if (rm_flag) {
                    rmThread.setRMtimeoutInfo(rm_flag, timeout, interval);
                }
                rmThread.start();
                rmThread.join();
			}
		}
		// Clears the state, id, nest level, RM list, token and log id for the next transaction;
		// the expiry fields were already cleared by validateExplicitTxNotExpired.
		reset();

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PTxManagerICM::commitTx(type = "
									+ this.txType2Str(type) + " (" + type + ") )  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
	}

	// Commits the transaction based on the implicit state and nest level.	
	public synchronized void commitImplicitTx() throws Exception {

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::commitImplicitTx()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		// Logs the autorollback warning if one is pending, even when the commit below is ignored.
		checkTXMsg(METHOD_commitImplicitTx);
		// Do not commit if this tx has been doomed
		if (_txState == TX_EXPLICIT_DOOMED)
		{
				// Do not commit if the current explicit tx has gone into a failed state. The caller needs to do a rollback.
				throw new DKException ( DKMessageICM.getMessage(5392),5392);
		}
		
		if(_txState == TX_IMPLICIT){
			// The level is decremented only in the implicit state, before the zero check, so the
			// outermost commit is the one that reaches commitTx.
			_implicitTxLevel--; // decrement the implicit nest level
			if (logger.isEnabled_debug())
            {
                logger.debug("   PTxManagerICM::commitImplicitTx() " +
                "Implicit Tx -> Level-- = " + _implicitTxLevel +
                " " + this);
            }

            // commitTx with TX_IMPLICIT skips the expiry check and then resets, so the level is
            // also zeroed there.
            if (_implicitTxLevel == 0)
            {
				commitTx(TX_IMPLICIT); //only commit if we're at the outermost Tx
			}
		}	
		else if (_txState == TX_EXPLICIT)
		{
            if (logger.isEnabled_debug())
            {
                logger.debug("   PTxManagerICM::commitImplicitTx() " +
                "Implicit Tx commit suspended by Explicit Tx " + this);
            }
		} 
        else {
			// do nothing if not in a tx
			if (logger.isEnabled_debug())
            {
                logger.debug("   PTxManagerICM::commitImplicitTx() " +
                "Not in a Tx; Implicit commit ignored " + this);
            }
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PTxManagerICM::commitImplicitTx()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
	}

	/**
	 * Commits only when the state is explicit; a doomed transaction is refused so the caller must
	 * roll it back first.
	 */
	public synchronized void commitExplicitTx() throws Exception
	{

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::commitExplicitTx()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		
		checkTXMsg(METHOD_commitExplicitTx);

		// Do not commit if this tx has been doomed
		if (_txState == TX_EXPLICIT_DOOMED)
		{
			// Same refusal and code as commitImplicitTx on a doomed transaction.
			throw new DKException ( DKMessageICM.getMessage(5392),5392);
		}
		
		// In the implicit or none state this is a no-op: the implicit nest and its connection are
		// left untouched.
		if(_txState == TX_EXPLICIT) {
			commitTx(TX_EXPLICIT);
		} else {
            if (logger.isEnabled_debug())
            {
                logger.debug("   PTxManagerICM::commitExplicitTx() " +
                "Implicit Tx commit suspended by Explicit Tx " + this);
                logger.debug("   PTxManagerICM::commitExplicitTx() " +
                "txState not explicit " + this);
            }
            if (logger.isEnabled_trace())
            {
                logger.trace("   PTxManagerICM::commitExplicitTx() " +
                "--> NOOP " + this);
            }
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PTxManagerICM::commitExplicitTx()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		
	}
	
	/**
	 * Checks that an explicit commit will finish before the expiry, rolling back and throwing if
	 * not, and clears the expiry fields once the check passes.
	 */
	private void validateExplicitTxNotExpired()
	throws Exception
	{
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::validateExplicitTxNotExpired()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		// The expiry is cleared after a successful check and by every rollback, so a second
		// explicit commit without a new explicit start lands here with code 403.
		if( _timeExplicitExpireMS == 0 )
		{
			if (logger.isEnabled_error())
		    {
				// Log error
			    StringBuffer buffErrMsg = new StringBuffer();
			    
			    buffErrMsg.append("ERROR:  ");
			    
			    buffErrMsg.append("PTxManagerICM.validateExplicitTxNotExpired(): A commit explicit transaction call was made, but the explicit transaction expiration time has not set in this instance of PTxManagerICM or has been cleared by the a successful explicit commit. ");
			    buffErrMsg.append("In order to commit an explicit transaction, transaction manager requires the expiration time calculated by PTxManagerICM's setExplicitTxExpiration() during the startTx(TX_EXPLICIT) method.  ");
			    buffErrMsg.append("These calls are made by the user of the API through DKDatastoreICM.startTransaction().  ");
			    buffErrMsg.append("A single call to explicit commit should pass this validation, commit the transaction, and, clear the expiration, and change back to implicit state. ");
			    buffErrMsg.append("If the state is left in explicit and commit explicit is called again, the expiration is no longer valid and cannot be validated. ");
			    buffErrMsg.append("Esnure that the explicit transaction request is coming from the same DKDatastoreICM object and make sure that two threads are not attempting to commit at the same time using this datastore and its transaction manager.");
		
		    	logger.error( buffErrMsg.toString() );
		    }
			throw new DKUsageError( DKMessage.getMessage(562) 
					   				+ " :: " + DKMessage.getMessage(403),
					   				403 );			
		}
		
		long timeCommitMS = System.currentTimeMillis();
		// Five seconds are added to now, so a commit counts as expired once it is within five
		// seconds of the expiry time.
		long bufferMS = 5000;	// allowance for the commit itself
		
		long timeRequestedCommitMS = timeCommitMS + bufferMS;
		
		// Example: with an expiry of 4,600,000 ms, a commit at 4,596,000 gives 4,601,000 >=
		// 4,600,000 and is rolled back; a commit at 4,594,000 gives 4,599,000 and proceeds.
		if( timeRequestedCommitMS >= _timeExplicitExpireMS)
		{
			Timestamp tStamp = new Timestamp(timeRequestedCommitMS);
			long maxTxDuration =
					_ds.getConnectHandle().getMaxTxDuration();
			
			if( logger.isEnabled_error() )
			{
				Timestamp tsStart = new Timestamp(_timeExplicitStartMS);
				Timestamp tsExpire = new Timestamp(_timeExplicitExpireMS);
				String                        lineSep = System.getProperty("line.separator");
				StringBuffer                  buffErrMsg = new StringBuffer();

				buffErrMsg.append(lineSep);
				buffErrMsg.append("ERROR:  PTxManagerICM.commitExplicitTx() has detected that the"); buffErrMsg.append(lineSep);
				buffErrMsg.append("        approximate commit time expected, '");

				buffErrMsg.append(tStamp);
				buffErrMsg.append("' / '"); buffErrMsg.append(timeRequestedCommitMS);
				buffErrMsg.append("' (ms),");

				buffErrMsg.append(lineSep);
				buffErrMsg.append("        violates the maximum allowed transaction length of '"); buffErrMsg.append(maxTxDuration); buffErrMsg.append("'");
				buffErrMsg.append(lineSep);
				buffErrMsg.append("        seconds.  Therefore the transaction will be rolled back and all"); buffErrMsg.append(lineSep);
				buffErrMsg.append("        persistent updates after the explicit start transaction call "); buffErrMsg.append(lineSep);
				buffErrMsg.append("        will be rolled back."); buffErrMsg.append(lineSep);
				buffErrMsg.append("        Approximate commit time includes a '");
				buffErrMsg.append(bufferMS/1000);
				buffErrMsg.append("' second buffer.");
				
				buffErrMsg.append(lineSep);
				buffErrMsg.append(lineSep);
				buffErrMsg.append("       ~Start Time:  "); buffErrMsg.append(_timeExplicitStartMS); buffErrMsg.append(" (ms)");
				buffErrMsg.append(lineSep);
				buffErrMsg.append("      Max Duration: +"); buffErrMsg.append(maxTxDuration * 1000); buffErrMsg.append(" (ms)");
				buffErrMsg.append(lineSep);
				buffErrMsg.append("                    ---------------------------");
				buffErrMsg.append(lineSep);
				buffErrMsg.append("      ~Expire Time:  "); buffErrMsg.append(_timeExplicitExpireMS); buffErrMsg.append(" (ms)");
				buffErrMsg.append(lineSep);
				buffErrMsg.append("     ~Current Time:  "); buffErrMsg.append(timeRequestedCommitMS); buffErrMsg.append(" (ms)");

				buffErrMsg.append(lineSep);
				buffErrMsg.append(lineSep);

				buffErrMsg.append("     ~Start TStamp:  "); buffErrMsg.append(tsStart); buffErrMsg.append(lineSep);
				buffErrMsg.append("    ~Expire TStamp:  "); buffErrMsg.append(tsExpire); buffErrMsg.append(lineSep);
				buffErrMsg.append("   ~Current TStamp:  "); buffErrMsg.append(tStamp); buffErrMsg.append(lineSep);

		    	logger.error( buffErrMsg.toString() );
		    	
		    	tsStart = null;
		    	tsExpire = null;
				lineSep = null;
				buffErrMsg = null;
			}
			
			// Rolls back and resets before throwing, so the caller gets code 519 with the
			// connection already returned and the state back at TX_NONE.
			rollbackExplicitTx();
			
			// The two inserts are the estimated commit time (as timestamp and milliseconds) and
			// the maximum duration in seconds.
			DKLogMessageInserts logInserts = new DKLogMessageInserts();
			logInserts.insert(tStamp + "' / " + timeRequestedCommitMS + " (ms)");
			logInserts.insert(Long.toString(maxTxDuration));
			
			throw new DKUsageError( DKMessage.getMessage(403) 
											+ " :: " + DKMessage.getMessage(519),
									519, logInserts);
		}
		else
		{
			if( logger.isEnabled_debug() )
			{
				Timestamp tStamp = new Timestamp(timeRequestedCommitMS);
				logger.debug( " PTxManagerICM.commitExplicitTx:  Approximate commit time expected: '" + tStamp + "' / '" + timeRequestedCommitMS + "' (ms) (includes '" + (bufferMS/1000) + "' second buffer.) " + this);
				tStamp = null;
			}
		}
		
		// Cleared before the commit itself runs; if the commit then fails, rollbackTx clears them
		// again anyway.
		_timeExplicitStartMS = 0;
		_timeExplicitExpireMS = 0;

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("-PTxManagerICM::validateExplicitTxNotExpired()  "
									+ "state = " + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
	}
	

	// Rolls the transaction back and updates the transaction id
	public synchronized void rollbackTx(int type) throws Exception {
		// Decides below whether resource manager threads are started and whether the final reset
		// runs.
		boolean rollbackErrorsOccurred = false;

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PTxManagerICM::rollbackTx(type = "
									+ this.txType2Str(type) + " (" + type + ") )  "
									+ "state = "  + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		// Like commitTx, a thread-consistency failure throws before the connection is rolled back
		// or returned.
		checkThreadConsistency();
		if (_getNewConnection && logger.isEnabled_trace()) {
			logger.trace(" PTxManagerICM::rollbackTx(int) Rolling back Tx - on addional db connection "
						 + this);
		}
		// The branches below only trace; the rollback itself is the same for every state and type.
		if (logger.isEnabled_trace())
		{
			if (_txState == TX_NONE) {
				logger.trace("  PTxManagerICM::rollbackTx(int) Rolling back Tx; although not in a Tx "
							 + this);
			} else if(_txState == TX_EXPLICIT) {
				if (type == TX_EXPLICIT) {
					logger.trace("  PTxManagerICM::rollbackTx(int) Explicit Tx rolling back thru Explicit Tx scope "
								 + this);
				} else {
					logger.trace("  PTxManagerICM::rollbackTx(int) Implicit Tx rolling back thru Explicit Tx scope "
								 + this);
				}
			} else if(_txState == TX_IMPLICIT) {
				if (type == TX_EXPLICIT) {
					logger.trace("  PTxManagerICM::rollbackTx(int) Explicit Tx rolling back thru Implicit Tx scope "
								 + this);
				} else {
					logger.trace("  PTxManagerICM::rollbackTx(int) Implicit Tx rolling back thru Implicit Tx scope "
								 + this);
				}
			} else if(_txState == TX_EXPLICIT_DOOMED) {
				if (type == TX_EXPLICIT) {
					logger.trace("  PTxManagerICM::rollbackTx(int) Explicit Tx rolling back of Failed Explicit Tx "
								 + this);
				} else {
					logger.trace("  PTxManagerICM::rollbackTx(int) Implicit Tx rolling back of Failed Explicit Tx "
								 + this);
				}
			}
		}
		try {
			// With no held connection, such as after a doomed rollback already returned it, the
			// database rollback is skipped but the state is still reset below.
			if (_con != null) {
				_con.rollback();
			}
		} catch (Exception e) {
			// For an explicit rollback the failure is rethrown after reset; for any other type it
			// is logged and swallowed, and the state is reset either way.
			rollbackErrorsOccurred = true;
			// The ROLLBACK failed.  Reset the internal state in preparation for the next
			// transaction; for an explicit transaction also inform the caller.

		    logger.error(PDKLogUtil.format_msg_exception(e));
			if (type == TX_EXPLICIT) {
				reset();
				throw e;
			} else
				reset();
		} finally {
			// Runs on success and on failure, including the explicit rethrow, so the connection is
			// always handed back.
			returnCon();
			// if error occurred while ROLLBACK, do not execute the retry thread.
			
		}
		// After a failed rollback reset has already emptied _rmInfo, so no threads start in that
		// case.
		if (_rmInfo.size() > 0 && !rollbackErrorsOccurred) {
			// Generate a new replication thread, if necessary
			String lsdbName = ((PConnectHandleICM) _ds.handle("DSICM").handle()).getLSDBName();
			if (logger.isEnabled_trace())
			{
				logger.trace("PTxManagerICM::rollbackTx(int) LSName passed to RMThread " + lsdbName
							 + " " + this);
			}
			// Unlike commitTx these threads are started but not joined, so rollbackTx returns
			// without waiting for them.
			for (int i=0; i < _rmInfo.size(); i++) {
				DKRMInfoICM rmInfo = (DKRMInfoICM) _rmInfo.elementAt(i);
				// 1: rollback
				DKRMThread rmThread = new DKRMThread(lsdbName, rmInfo, _txId, 1, _txToken,
										  _ds.userName(), getLogID());
				rmThread.start();
			}
		}

		// On the failure path reset already ran inside the catch.
		if (!rollbackErrorsOccurred)
			reset(); // the transaction has rolled back successfully
		// Cleanup expiration times
		_timeExplicitStartMS = 0;
		_timeExplicitExpireMS = 0;

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PTxManagerICM::rollbactTx(type = "
									+ this.txType2Str(type) + " (" + type + ") )  "
									+ "state = "  + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
		
	}
	
	// Rolls back the current transaction; inside an explicit transaction the state may become doomed.
	public synchronized void rollbackImplicitTx() throws Exception {

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+PTxManagerICM::rollbackImplicitTx()  "
									+ "state = "  + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}

		// Checks for a pending warning before possibly recording a new autorollback below.
		checkTXMsg(METHOD_rollbackImplicitTx);
		// If the implicit transactions inside the explicit transaction need to do a rollback
		// and doomed transactions are enabled, transition the state of the explicit tx to 'EXPLICIT FAILED'.
				
		if (isTransDoomedFlagEnabled() == false && _txState == TX_EXPLICIT  && !onceWarnSentFlag)
		{
			autorollbackJustPerformed = true; // rollback was done inside an explicit transaction. Signal this code.
		}

		// An implicit rollback outside any transaction is ignored.
		if(_txState == TX_NONE) {
			// do nothing if not in a tx
			logger.trace("  PTxManagerICM::rollbackImplicitTx() Implicit Rollback Ignored; not in a transaction " +
							this);
		} else {
			// rollbackTx rolls back all work on the connection and resets the state to TX_NONE;
			// the finally then turns it into TX_EXPLICIT_DOOMED when dooming is enabled, even if
			// the rollback threw.
			if (_txState == TX_EXPLICIT_DOOMED || _txState == TX_EXPLICIT)
			{
				try
				{
					// Example with dooming on: explicit, rollback resets to none, finally sets
					// doomed, the next startTx throws 5391 until rollbackExplicitTx resets it.
					// With dooming off the state stays none and later work starts new
					// transactions.
					rollbackTx(TX_IMPLICIT);

				} catch (Exception e)
				{
					// Rethrown unchanged; the finally above still runs first.
					throw e;
				} finally
				{
					if (isTransDoomedFlagEnabled())
					{
						if (logger.isEnabled_trace())
							logger.trace(" PTxManagerICM::rollbackImplicitTx() changing state to Explicit failed " +	this);
						_txState = TX_EXPLICIT_DOOMED; // transition the explicit tx to be in a state in which it cannot be continued until a rollback of explicit transaction is requested.
					}
				}
				
			}
			else 
			{
				// In the implicit state the whole nest is rolled back at once, whatever its level,
				// and reset zeroes the level.
				rollbackTx(TX_IMPLICIT);
			}
			
			
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("-PTxManagerICM::rollbackImplicitTx()  "
									+ "state = "  + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
	}

	// Rollback an explicit transaction; ignored if not in an explicit transaction.
	public synchronized void rollbackExplicitTx() throws Exception {

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+PTxManagerICM::rollbackExplicitTx()  "
									+ "state = "  + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}

		// A doomed transaction already returned its connection, so rollbackTx only resets it to
		// TX_NONE and restarts nothing.
		if(_txState == TX_EXPLICIT || _txState == TX_EXPLICIT_DOOMED) {
			rollbackTx(TX_EXPLICIT);
		}
		else 
		{
			// do nothing if not in an explicit tx
			logger.trace("  PTxManagerICM::rollbackExplicitTx() Explicit Rollback Ignored; not in an explicit tx " +
							this);
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("-PTxManagerICM::rollbackExplicitTx()  "
									+ "state = "  + this.txType2Str(_txState) + " (" + _txState + ") "
									+ this);
		}
	}
	
	// Getter methods
	public int getTxState() {
		return _txState;
	}

	/**
	 * Throws when the nested implicit transaction level is not the expected one.
	 */
	public void checkImplicitTxLevel(int level, String msg) throws DKException {
		// The thrown text is message 562 followed directly by msg, with code 562.
		if (_implicitTxLevel != level)
			throw new DKException(DKMessage.getMessage(562) + msg, 562);
	}
	
	public String getLogID() {
		// Returns "?" when no transaction is active.
		return logID;
	}
	
	public void setLogID(String rmLogId){
		// The new id is not pushed into the connect handle here; startTx and reset do that.
		logID = rmLogId;
	}
	
	public String getTxId() {
		return _txId;
	}
	
	public Connection connection() {
		// Null between transactions, because returnCon clears it when a transaction ends.
		return _con;
	}

	/**
	 * Looks up the RM info for the object's RM and collection codes, creating it through the
	 * object's LOB utility when missing, then records it.
	 */
	public synchronized void updateObjectData(DKLobICM object) throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug("+ PTxManagerICM::updateObjectData(DKLobICM) "
						 + this);
		}
		// Only the RM and collection codes are used for the lookup.
		DKRMInfoICM rmInfo = object.getReplicaInfo().getRMInfo(object.getRMCode(), object.getCollCode());
		// Note: If we don't have RMInfo, create new empty rmInfo (createRMInfo) and add it.
		if (rmInfo == null)
			rmInfo = object.getLobUtil().createRMInfo(object.getRMCode(), object.getCollCode());

		updateObject(rmInfo, object);

		if (logger.isEnabled_debug()) {
			logger.debug("- PTxManagerICM::updateObjectData(DKLobICM) "
						 + this);
		}
	}

	public synchronized void updateObjectData(DKRMInfoICM rmInfo, DKLobICM object) throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug("+ PTxManagerICM::updateObjectData(DKRMInfoICM,DKLobICM) "
						 + this);
		}
		// Records the caller-supplied RM info without any lookup.
		updateObject(rmInfo, object);
		if (logger.isEnabled_debug()) {
			logger.debug("- PTxManagerICM::updateObjectData(DKRMInfoICM,DKLobICM) "
						 + this);
		}
	}

	public synchronized void updateObject(DKRMInfoICM rmInfo, DKLobICM object) throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug("+ PTxManagerICM::updateObject(DKRMInfoICM,DKLobICM) -> state = "
						 + _txState + " " + this);
		}
		// A null argument is ignored and only logged, not treated as an error.
		if(rmInfo == null || object == null) { // sanity check
			if (logger.isEnabled_debug()) {
				logger.debug("- PTxManagerICM::updateObject(DKRMInfoICM,DKLobICM) -> state = "
							 + _txState + ",rmInfo = " + rmInfo + ", lobICM = " + object
							 + " " + this);
			}
			return;
		}

		// The current transaction id is written onto the passed info even when the info is a
		// duplicate and is not added below.
		rmInfo.setTxId(_txId);
		
		// first check if rmInfo already existed
		boolean found = false;
		if (_rmInfo.size() > 0) {
			// Duplicates are detected by RM code alone; the first entry for a code stays and later
			// ones with other collection codes are not added.
			for(int ii=0; ii<_rmInfo.size() && !found; ++ii) {
				if(((DKRMInfoICM) _rmInfo.elementAt(ii)).getRMCode() == rmInfo.getRMCode()) {
					found = true; // already in, do nothing
				}
			}
		}
		if(!found) {
			if (logger.isEnabled_debug()) {
				logger.debug("PTxManagerICM::updateObject(DKRMInfoICM,DKLobICM) Adding to endtrans list txid="+rmInfo.getTxId()+" rmcode="+rmInfo.getRMCode()
							 + " " + this);
			}
			_rmInfo.addElement(rmInfo);
		}
		else {
			if (logger.isEnabled_debug()) {
				logger.debug("PTxManagerICM::updateObject(DKRMInfoICM,DKLobICM) Not added. Already exists in endtrans list txid="+rmInfo.getTxId()+" rmcode="+rmInfo.getRMCode()
							 + " " + this);
			}
		}
		
		if (logger.isEnabled_debug()) {
			logger.debug("- PTxManagerICM::updateObject(DKRMInfoICM,DKLobICM) -> state = "
						 + _txState + " " + this);
		}
	}
	
	// The transaction state as a flag
	public short getTxFlag() {
		// Values are 0 to 3, the TX_* states, narrowed to short.
		return ((short)getTxState());
	}

	// The connection number is ignored; returns the transaction state as a flag
	public short getTxFlag(int connectionNum) {
		return ((short)getTxState());
	}

	public synchronized void setTxInfo(String txId) {
		// Ignored outside a transaction or for a null id, so the id stays at ZEROTXID until a
		// transaction starts.
		if(_txState != TX_NONE && txId != null)
			_txId = txId;
	}
	
	public synchronized void setTxToken(String ptok)
	{
		// First value wins; later calls have no effect until reset clears the token.
		if (_txToken == null)
			_txToken = ptok;
	}
	
	public String getTxToken()
	{
		return _txToken;
	}
	
	private String getUserName(Connection con) throws DKException {
		String userName = null;
		try {
			// Reads the database user name from the connection's JDBC metadata; any failure is
			// logged and wrapped in a DKException.
			DatabaseMetaData dbMetaInfo = con.getMetaData();
			userName = dbMetaInfo.getUserName();
		} catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

		return userName;
	}
	
	public String getName() throws Exception
	{
		// setName ignores its argument, so this always returns the class's fixed name.
		return _extName;
	}
	
	public void setName(String name) throws Exception 
	{
	}

	private void returnCon() throws Exception {
		if(_con != null){
			// The pooled connection goes back through the datastore without passing _con; a
			// dedicated connection is passed back explicitly.
			if (!_getNewConnection){
				_ds.returnConnectionToPool();
			}
			else{
				_ds.returnNewConnection(_con);
			}
			// Nulling it makes a second call a no-op and tells the next startTx to acquire a fresh
			// connection.
			_con = null;
		}
	}

	/**
	 * Does not touch _con or the expiry fields; callers release the connection and clear the
	 * expiry separately.
	 */
	private void reset() {
		_txState = TX_NONE; // reset the transaction state
		_txId = ZEROTXID;	// reset the transaction id
		_implicitTxLevel = 0; // reset the nested level
		_rmInfo = new Vector();
		_objInfo = new Vector();
		_txToken = null;
		// reset the logid for the transaction
		logID = "?";
		// Called from the constructor too, which is why updateLogIdinHandle catches every
		// exception rather than throwing.
		updateLogIdinHandle(); // reset the cm handle to the current state
	}
	
	public boolean isTransDoomedFlagEnabled()
	{
		logger.trace_entry_exit("+PTxManagerICM::isTransDoomedFlagEnabled() " + this);
		logger.trace("PTxManagerICM::isTransDoomedFlagEnabled(): Before setting Value of transDoomedFlag value = " + transDoomedFlag + " " + this);
		// The flag is read from the datastore's connect handle
		try {
				// The setting is read from the datastore's connect handle on each call; a null
				// handle keeps whatever value was cached before.
				DKHandle h = _ds.handle("DSICM");
				if (h != null)
				{
					transDoomedFlag = ((PConnectHandleICM) (h.handle())).isExpTransDoomEnabled();
				}
		}
		catch (Exception ex)
		{
			logger.info("Transaction Behavior configuration was not retrieved successfully. Using default " + this);
			// Any failure reading the setting falls back to the default rather than throwing.
			transDoomedFlag = defaultTransDoomedFlag;
		}
		logger.trace("PTxManagerICM::isTransDoomedFlagEnabled(): After setting Value of transDoomedFlag value = " + transDoomedFlag + " " + this);
		logger.trace_entry_exit("-PTxManagerICM::isTransDoomedFlagEnabled() " + this);
		return transDoomedFlag;
		
	}
	
	
	void checkTXMsg(int methodId)
	{
		// The warning fires only when dooming is off, an autorollback has been recorded and no
		// warning has been sent before; all three conditions involve static or shared state.
		if (isTransDoomedFlagEnabled() == false && autorollbackJustPerformed  && !onceWarnSentFlag)
		{
			switch(methodId)
			{
				case METHOD_startExplicitTx:
				case METHOD_startImplicitTx:
				case METHOD_rollbackImplicitTx:
				case METHOD_commitExplicitTx:
				case METHOD_commitImplicitTx:
					logger.info(MESSAGE_WARN_NEW_TRANS);
					onceWarnSentFlag = true;
						break;
				// These ids log nothing, but the pending autorollback is still cleared below.
				case METHOD_rollbackExplicitTx:
				default:
						// do nothing
			}
			// Cleared whenever the condition held, so a pending warning is consumed by the first
			// checked call whether or not it logged.
			autorollbackJustPerformed = false;
		}
	}
	
	private void updateLogIdinHandle()
	{
		
		try {
			DKHandle h = _ds.handle("DSICM");
			if (h != null)
			{
				((PConnectHandleICM) (h.handle())).UpdateLogID(logID);
			}
			
		} catch (Exception e)
		{
			// Failures are only logged at info through the shared log accessor, so updating the
			// log id never interrupts a transaction call.
			DKLogAccessor.getInstance().info(PDKLogUtil.format_msg_exception(e));
		}
	}
	
	//--- Support for preventing cyclic callback transactions
	public final boolean isCallbackTransaction()
	{
		// Read by checkThreadConsistency on every start, commit and rollback.
		return _isCallbackTransaction;
	}
	
	public void isCallbackTransaction(boolean is)
	{
		// Overloaded setter sharing the getter's name; it marks this manager for use only from
		// callback threads.
		_isCallbackTransaction = is;
	}
}
