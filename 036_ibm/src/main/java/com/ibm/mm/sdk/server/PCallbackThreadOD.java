package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

/**
 * Runs one of four search forms against the datastore, passing itself so results can arrive
 * through addDDO, which groups them into batches for the callback.
 */
class PCallbackThreadOD extends Thread implements DKConstantOD, DKMessageIdOD, Serializable {

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Sample Vendor\n" + "DB2 Content Manager Enterprise Edition V8 "
			+ " (program number 5724-B19)\n"
			+ "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	public Throwable exc = null;
	private DKDatastoreOD _ds;
	private dkCallback _callbackObj;
	private dkCollection _pCol = null;
	private String _name;
	private dkQuery _query;
	private String _command;
	private short _commandLangType;
	private DKNVPair _params[];
	private DKCQExpr _qe;
	private dkSearchTemplate _folder;
	private int _searchType;
	private int _threshold = 0;

	/**
	 * Constructor.  Creates a new PCallbackThreadOD thread.
	 * 
	 * @param ds is the DKDatastoreOD object.
	 * @param query is the query object.
	 * @param callbackObj is the dkCallback object.
	 * @exception DKException
	 * @exception Exception
	 */

	PCallbackThreadOD(DKDatastoreOD ds, dkQuery query, dkCallback callbackObj) throws DKException, Exception {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**constructor for server.PCallbackThreadOD(ds,query,callbackObj)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds=" + ds + ", query=" + query + ", callbackObj=" + callbackObj);

		// _searchType selects the execute overload in run: 1 query, 2 command, 3 expression, any
		// other value the search template. Each constructor sets exactly one.
		_searchType = 1;

		_ds = ds;
		_callbackObj = callbackObj;
		_query = query;

		// Registered before the thread starts, so getCallbackName works at once.
		_name = _ds.addRemoveCallbackThread(this, 0);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**constructor for server.PCallbackThreadOD(ds,query,callbackObj)..");
	}

	/**
	 * Constructor.  Creates a new PCallbackThreadOD thread.
	 * 
	 * @param ds is the DKDatastoreOD object.
	 * @param command is the executed command.
	 * @param commandLangType is the command language type.
	 * @param params[] is the array of name/value parameter pairs.
	 * @param callbackObj is the dkCallback object.
	 * @exception DKException
	 * @exception Exception
	 */
	PCallbackThreadOD(DKDatastoreOD ds, String command, short commandLangType, DKNVPair params[], dkCallback callbackObj)
			throws DKException, Exception {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**constructor #2 for server.PCallbackThreadOD(ds,command,commandLangType,params[],callbackObj)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds=" + ds + ", command=>" + command + "<=, commandLangType=" + commandLangType);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  params[]=" + params + ", callbackObj=" + callbackObj);

		_searchType = 2;

		_ds = ds;
		_callbackObj = callbackObj;
		_command = command;
		_commandLangType = commandLangType;
		_params = params;

		_name = _ds.addRemoveCallbackThread(this, 0);

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**constructor #2 for server.PCallbackThreadOD(ds,command,commandLangType,params[],callbackObj)..");
	}

	/**
	 * Constructor.  Creates a new PCallbackThreadOD thread.
	 * 
	 * @param ds is the DKDatastoreOD object.
	 * @param qe is the query expression.
	 * @param callbackObj is the dkCallback object.
	 * @exception DKException
	 * @exception Exception
	 */
	PCallbackThreadOD(DKDatastoreOD ds, DKCQExpr qe, dkCallback callbackObj) throws DKException, Exception {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**constructor #3 for server.PCallbackThreadOD(ds,qe,callbackObj)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds=" + ds + ", qe=" + qe + ", callbackObj=" + callbackObj);

		_searchType = 3;

		_ds = ds;
		_callbackObj = callbackObj;
		_qe = qe;

		_name = _ds.addRemoveCallbackThread(this, 0);

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**constructor #3 for server.PCallbackThreadOD(ds,qe,callbackObj)..");
	}

	/**
	 * Constructor.  Creates a new PCallbackThreadOD thread.
	 * 
	 * @param ds is the DKDatastoreOD object.
	 * @param folder is the search template.
	 * @param params[] is the array of parameters.
	 * @param callbackObj is the dkCallback object.
	 * @exception DKException
	 * @exception Exception
	 */

	PCallbackThreadOD(DKDatastoreOD ds, dkSearchTemplate folder, DKNVPair params[],
			dkCallback callbackObj) throws DKException, Exception {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**constructor #4 for server.PCallbackThreadOD(ds,folder,,params[],callbackObj)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds=" + ds + ", folder=" + folder);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  params[]=" + params + ", callbackObj=" + callbackObj);

		_searchType = 4;

		_ds = ds;
		_callbackObj = callbackObj;

		_folder = folder;
		_params = params;
		_name = _ds.addRemoveCallbackThread(this, 0);

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**constructor #4 for server.PCallbackThreadOD(ds,folder,,params[],callbackObj)..");
	}

	/**
	 * Adds ddo to the current batch and sends the batch when it holds _threshold items or done is
	 * true. Returns false when the callback asks to stop or throws, true to continue. A null ddo
	 * adds nothing, so addDDO(null, true) flushes what is held, possibly an empty batch.
	 */
	public boolean addDDO(DKDDO ddo, boolean done) {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**server.PCallbackThreadOD.addDDO(ddo,done)...");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ddo=" + ddo + ", done=" + done);
		try {
			if (_pCol == null) {
				_pCol = new DKSequentialCollection();
			}
			if (ddo != null) {
				_pCol.addElement(ddo);
			}
			// With a threshold of 3, the first two items are held and the third sends all three
			// with done=false. A threshold below 1 never matches a non-empty batch, so items wait
			// for done.
			if (_pCol.cardinality() == _threshold || done) { // batch full or last call

				boolean isDone = _callbackObj.dataCallback(_pCol, done);
				// The sent collection is never reused; the next call starts a fresh one.
				_pCol = null; // reset 

				if (isDone) {
					if (PUtilOD.traceOn)
						PUtilOD.traceExit("**(A)server.PCallbackThreadOD.addDDO(ddo,done)...return false");
					return false;
				}
			}
		}

		catch (Exception e) {
			if (PUtilOD.traceOn)
				PUtilOD.traceln("Caught exception!--Exception message=>" + e.getMessage() + "<=");
			// Callback failures are printed and turned into false, not rethrown, so the caller
			// only sees a request to stop.
			e.printStackTrace();
			if (PUtilOD.traceOn)
				PUtilOD.traceExit("**(B)server.PCallbackThreadOD.addDDO(ddo,done)...return false");
			return false;
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**(C)server.PCallbackThreadOD.addDDO(ddo,done)...return true");
		return true;
	}

	/**
	 * Runs the thread.
	 */
	public void run() {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**server.PCallbackThreadOD.run()...");
		// get threshold
		_threshold = _callbackObj.getThreshold();
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  _threshold=" + _threshold);
		dkResultSetCursor pCur = null;
		try {
			if (_searchType == 1) { // execute(query)
				if (PUtilOD.traceOn)
					PUtilOD.traceln("..executing query _searchType #1..");
				// This object is passed so the datastore can deliver results through addDDO; the
				// returned cursor is only traced.
				pCur = _ds.execute(_query, this);
			} else if (_searchType == 2) { // execute(command)
				if (PUtilOD.traceOn)
					PUtilOD.traceln("..executing query _searchType #2..");
				pCur = _ds.execute(_command, _commandLangType, _params, this);
			} else if (_searchType == 3) { // execute(qe)
				if (PUtilOD.traceOn)
					PUtilOD.traceln("..executing query _searchType #3..");
				pCur = _ds.execute(_qe, this);
			} else { // search(template,params)

				if (PUtilOD.traceOn)
					PUtilOD.traceln("..executing query _searchType #4..");
				pCur = _ds.execute(_folder, _params, null, this);
			}
			// On success run sends no final batch itself; any done=true call has to come through
			// addDDO during execute.
			_ds.callbackIsDone();
			// remove self from ds map
			if (PUtilOD.traceOn)
				PUtilOD.traceln("(A1)removing self from ds...pCur=" + pCur);
			_ds.addRemoveCallbackThread(this, 1);
			if (PUtilOD.traceOn)
				PUtilOD.traceExit("**(A)server.PCallbackThreadOD.run()...");
		}

		catch (DKException dke) {
			if (PUtilOD.traceOn)
				PUtilOD.traceln("(B1)In server.PCallbackThreadOD.run(): caught DKException e=" + dke);
			dke.printStackTrace();

			// Only the message survives; the original type and stack trace are lost.
			exc = new DKException(dke.getMessage());
			// Held items go out as a final batch before the exception is reported, the reverse of
			// the cursor-based threads.
			addDDO(null, true);
			try {
				// tell callback obj what exception is
				_callbackObj.reportException((DKException) exc);
				_ds.callbackIsDone();

				// remove self from ds map
				if (PUtilOD.traceOn)
					PUtilOD.traceln("(B2)removing self from ds...");
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception ee) {
				if (PUtilOD.traceOn)
					PUtilOD.traceln("(B3)In server.PCallbackThreadOD.run(): caught Exception e2=" + ee);
			}
			if (PUtilOD.traceOn)
				PUtilOD.traceExit("**(B)server.PCallbackThreadOD.run()...");
		}
		catch (ThreadDeath td) {
			if (PUtilOD.traceOn)
				PUtilOD.traceln("(C1)In server.PCallbackThreadOD.run(): caught ThreadDeath e=" + td);

			// This path neither flushes held items nor reports an exception; it only unregisters.
			try {
				_ds.callbackIsDone();

				// remove self from ds map
				if (PUtilOD.traceOn)
					PUtilOD.traceln("(C2)removing self from ds...");
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception ee) {
				if (PUtilOD.traceOn)
					PUtilOD.traceln("(C3)In server.PCallbackThreadOD.run():  caught Exception e2=" + ee);
			}

			if (PUtilOD.traceOn)
				PUtilOD.traceln("(C4)In server.PCallbackThreadOD.run(): throw exception e=" + td);
			// Rethrown so the thread still terminates.
			throw td;
		}
		catch (Exception ee) {
			if (PUtilOD.traceOn)
				PUtilOD.traceln("(D1)In server.PCallbackThreadOD.run(): caught Exception e=" + ee);
			ee.printStackTrace();

			exc = new DKException(ee.getMessage());
			addDDO(null, true);
			try {
				// tell callback obj what exception is
				_callbackObj.reportException((DKException) exc);
				_ds.callbackIsDone();

				// remove self from ds map
				if (PUtilOD.traceOn)
					PUtilOD.traceln("(D2)removing self from ds...");
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception eee) {
				if (PUtilOD.traceOn)
					PUtilOD.traceln("(D3)In server.PCallbackThreadOD.run(): caught Exception e2=" + eee);
			}
			if (PUtilOD.traceOn)
				PUtilOD.traceExit("**(D)server.PCallbackThreadOD.run()...");
		}
		catch (Throwable th) {
			if (PUtilOD.traceOn)
				PUtilOD.traceln("(E1)In server.PCallbackThreadOD.run(): caught Throwable e=" + th);
			th.printStackTrace();
			exc = new DKException(th.getMessage());
			addDDO(null, true);
			try {
				// tell callback obj what exception is
				_callbackObj.reportException((DKException) exc);
				_ds.callbackIsDone();

				// remove self from ds map
				if (PUtilOD.traceOn)
					PUtilOD.traceln("(E2)removing self from ds...");
				_ds.addRemoveCallbackThread(this, 1);
			}
			catch (Exception eee) {
				if (PUtilOD.traceOn)
					PUtilOD.traceln("(E3)In server.PCallbackThreadOD.run(): caught Exception e2=" + eee);
			}
			if (PUtilOD.traceOn)
				PUtilOD.traceExit("**(E)server.PCallbackThreadOD.run()...");
		}
	}

	/**
	 * Returns the name this callback thread was registered under in the datastore.
	 */
	String getCallbackName() {
		return _name;
	}

}
