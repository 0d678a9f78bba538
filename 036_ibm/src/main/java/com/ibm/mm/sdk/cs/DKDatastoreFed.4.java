package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedQuery;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.internal.PParseSeparatedExpr;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;

/**
 * A federated datastore represents a connection to the federated server.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation {
	/* logger instance for tracing */
	private static dkLog _logger = DKLogAccessor.getInstance();
	/**
	 * Both flags start false, and the trace and debug calls run only when they are true.
	 */
	private boolean _loggerDebug		= false;
	private boolean _loggerEntryExit	= false;

	private boolean _isConnected = false;

	/**
	 * Executes the supplied federated query with a callback. If the query
	 * carries a compound query expression, that expression is executed;
	 * otherwise its query string is parsed and executed.
	 * 
	 * @param query
	 *                        The query to execute.
	 * @param callback
	 *                        A call back object for the asynchronous call.
	 * @throws	DKUsageError
	 *                        The <i>query</i> is null or is not a federated
	 *                        query (query language type 6).
	 */
	public void executeWithCallback(dkQuery query, dkCallback callback) throws DKException, RemoteException, Exception {
        if (_loggerEntryExit) 
		    _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);

        // A null query or any query language type other than federated (6) is rejected before the
        // cast below.
        if ( (query == null) || (query.qlType() != 6)) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ getClass().getName() + ".execute" + " ()", 303);
        } else {
			DKFederatedQuery sql = (DKFederatedQuery) query;

			DKCQExpr cqexpr = sql.queryExpression();
			DKNVPair[] options = null;
			String searchTemplate = "";

			if (cqexpr != null)
				executeWithCallback(cqexpr, callback);
			else
				executeWithCallback(sql.queryString(), (short) 6, options, callback);
   		}
        if (_loggerEntryExit) 
		    _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);
	}        

	/**
	 * Executes the supplied query.
	 * 
	 * @param queryString
	 *            The text string of the query to execute, made of at most one
	 *            PARAMETRIC_SEARCH and one TEXT_SEARCH part joined by AND or OR.
	 * @param qlType
	 *            The query language type. Must be the federated type (6).
	 * @param nvpairs
	 *            Options; not used here.
	 * @param callback
	 *            A call back object for the asynchronous call.
	 */
	public void executeWithCallback(String queryString, short qlType, DKNVPair[] nvpairs, dkCallback callback)
			throws DKException, RemoteException, Exception {
		if (_loggerEntryExit) 
			_logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) " + this);
		
		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) "
					+ "command: " + queryString + " " + qlType + " " + this);
		
		// Declared outside the loop so the error messages below can report the name of the last
		// part examined.
		PParseTokenString _parserTokenString = new PParseTokenString();

        // An unconnected datastore fails with message 310 before the query language type or the
        // query text is checked.
        if ( _isConnected ) {
			if ( qlType != 6) {
				throw new DKUsageError(DKMessage.getMessage(303)
					+ getClass().getName() + ".execute" + " ()", 303);
			}
   
			String seperatorStrings[] = {"AND", "OR"};
			PParseSeparatedExpr parser3 = new PParseSeparatedExpr(queryString, seperatorStrings, true);
   
			// allow at most two parts, each of PARAMETRIC_SEARCH and TEXT_SEARCH at most once
			boolean synError = !true;
			boolean peFound = false;
			boolean teFound = false;
   
			// More than two parts cannot be a PARAMETRIC_SEARCH plus a TEXT_SEARCH, so the query
			// is rejected before any part is parsed.
			if (parser3.numberOfStrings() > 2) {
				synError = true;
			}
   
			// Parts are numbered from 1. The loop stops at the first duplicate or unknown part
			// name.
			for (int i = 1; !synError && i <= parser3.numberOfStrings(); i++) {
				_parserTokenString.setString(parser3.string(i));
   
				if (_parserTokenString.name().equals("PARAMETRIC_SEARCH")) {
					if (!peFound)
						peFound = true;
					else 
						synError = true;
				} else if (_parserTokenString.name().equals("TEXT_SEARCH")) {
					if (!teFound)
						teFound = true;
					else
						synError = true;
				} else {
					synError = true;
				}
			}
   
			if (synError) {
				throw new DKUsageError(DKMessage.getMessage(303) + " ["
						+ _parserTokenString.name() + "]" + getClass().getName() + ".execute" + " ()",
						303);
			}
   
			DKQExpr pqexpr = null;
			DKQExpr tqexpr = null;
			DKQExpr lqexpr = null;
   
			// handle PARAMETRIC_SEARCH query string
			int strIndex = parser3.tokenStringNumber("PARAMETRIC_SEARCH");
			// The part numbers are 1-based, so a value above zero means the part exists.
			if (strIndex > 0) {
				pqexpr = _createPQExpr(parser3.string(strIndex));
			}
   
			// handle TEXT_SEARCH query string
			strIndex = parser3.tokenStringNumber("TEXT_SEARCH");
			if (strIndex > 0) {
				tqexpr = _createTQExpr(parser3.string(strIndex));
			}
   
			// combine both parts with AND (6) or OR (7)
			if (pqexpr != null && tqexpr != null) {
				// With two parts there is exactly one separator, found at position 1. Any
				// separator other than AND is combined as OR (7).
				if (parser3.seperator(1).equals("AND"))
					lqexpr = new DKQExpr(pqexpr, (short) 6, tqexpr);
				else
					lqexpr = new DKQExpr(pqexpr, (short) 7, tqexpr);
			} else if (pqexpr != null)
				lqexpr = pqexpr;
			else if (tqexpr != null)
				lqexpr = tqexpr;
			else {
				// Reached when the query string yields no parts at all: the check loop then runs
				// zero times and leaves synError false.
				throw new DKUsageError(DKMessage.getMessage(303) + " ["
						+ _parserTokenString.name() + "]" + getClass().getName() + ".execute" + " ()",
						303);
			}
   
			// The parsed expression is wrapped as a federated compound expression naming this
			// datastore, so it runs through the same path as a query that already carries one.
			DKCQExpr cqexpr = new DKCQExpr(lqexpr);
			cqexpr.setQLType((short) 6);
			cqexpr.setDatastoreType(datastoreType());
			cqexpr.setDatastoreName(datastoreName());
   
			executeWithCallback(cqexpr, callback);
		} else {
			throw new DKUsageError(DKMessage.getMessage(310)
					+ getClass().getName() + ".execute" + " ()", 310);
		}
		if (_loggerEntryExit) 
			_logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) " + this);
	}

}
