/*
 * Wraps a JDBC result set as a forward-only cursor that turns each row into a DKDDO, optionally
 * renaming columns through the datastore's schema mappings and building a primary-id string from
 * the primary-key columns. Both constructors take the result set from the given PreparedStatement,
 * derive a count query and a table list from the SQL text, and apply options for a row limit,
 * content on or off and prepared mode. Unless prepared mode is chosen they open the cursor, and
 * then they register it with the datastore. Fetch methods move forward through setToNext, which
 * calls getDDO to read the next row into the shared _ddo field, and hand out copies made by
 * copyDDO. Updates and deletes are positioned statements on the JDBC cursor name, while close,
 * destroy or the datastore reset the state; open must have succeeded before any fetch.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobJDBC;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKClobJDBC;
import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefJDBC;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKMessageJDBC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PParseSQLString;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Cursor state is carried by a few flags: _opened and _valid are set together by open, _end is set
 * by getDDO when the result set has no more rows, and _position counts setToNext calls, so 0 means
 * no row has been read yet. Nearly every public method first refreshes the connection flag through
 * isConnected and then demands _valid, so a cursor that was never opened, was closed, or was moved
 * past its end throws a usage error.
 */
public class DKResultSetCursorJDBC extends dkAbstractResultSetCursor implements DKConstantJDBC, DKMessageIdJDBC
{
	private DKDatastoreJDBC _ds;
	private String _srchStr;
	/**
	 * SELECT that counts the rows of _srchStr, derived by PParseSQLString; cardinality runs it on
	 * its own statement, so counting never moves the cursor.
	 */
	private String _srchCntStr;
	/**
	 * Set only by open and cleared by close; open refuses to run while it is true and close
	 * refuses to run while it is false.
	 */
	private boolean _opened;
	private Connection _con;
	/**
	 * True once getDDO found no further row or setToNext passed _maxResults; a setToNext call made
	 * while it is true invalidates the cursor.
	 */
	private boolean _end;
	/**
	 * Gate for almost every public method; becomes true in open and false in close or on the move
	 * after the end.
	 */
	private boolean _valid;
	/**
	 * Row count cached by cardinality; 1 when the count query failed, and reset to 0 by close.
	 */
	private int _nItems;
	/**
	 * Number of setToNext calls since open or close; the row held in _ddo is row _position, and 0
	 * means before the first row.
	 */
	private int _position;
	private int _lastFetched;
	/**
	 * The row read last by getDDO, or null before the first row, after the end, after deleteObject
	 * or after close; fetch methods return copies of it.
	 */
	private DKDDO _ddo;
	/**
	 * When false (option CONTENT with value NO), getDDO adds no data items, so rows carry only
	 * properties and the pid with its primary id.
	 */
	private boolean _content;
	/**
	 * True only when datastore option 60 holds 62; guards deleteObject, updateObject and
	 * addObject.
	 */
	private boolean _updatable;
	/**
	 * Connection state cached by isConnected; close, destroy and setParms read this cached value
	 * instead of asking the datastore again.
	 */
	private boolean _connected;
	/**
	 * Name handed out by the datastore when this cursor was registered; cursorName returns it.
	 */
	private String _cursorName;
	/**
	 * Name of the JDBC cursor used in WHERE CURRENT OF by updateObject and deleteObject; empty
	 * when the driver could not report it, in which case _dbCursorNameError holds the reason.
	 */
	private String _dbCursorName;
	/**
	 * Set at the start of destroy so finalize does not destroy a second time.
	 */
	private boolean _destroy;
	/**
	 * Statement owning _rCursor; supplied by the constructor, closed and nulled by close, and
	 * recreated from _srchStr by a later open.
	 */
	private PreparedStatement _pstmt;
	private ResultSet _rCursor;
	private ResultSetMetaData _rMetaData;
	/**
	 * Column count from _rMetaData; getDDO walks columns 1 through this value.
	 */
	private int _iColumnCnt;

	// constructor
	DKResultSetCursorJDBC(DKDatastoreJDBC ds, DKNVPair[] options, String srchStr, PreparedStatement pstmt) throws DKException, Exception
	{
		// Builds a cursor over the result set of pstmt for the SQL text srchStr. Options are read
		// in order until an entry named End, so a non-null array must contain that entry or the
		// loop runs past the array's end. Without the Prepare Query option the cursor is opened
		// here; with it only the connection is checked, the cursor stays unopened and invalid, and
		// open must be called before fetching. Registration with the datastore comes last, so a
		// failing open leaves nothing registered.
		int entryIndex = 0, endFound = 0, prepFound = 0;
		PParseSQLString parser = null;

		int action = 0; // add resultset cursor
		
		_srchStr = srchStr;
		_ds = ds;
		_opened = false;
		// The JDBC connection behind the datastore; updateObject, deleteObject, cardinality and a
		// reopening open prepare their statements on it.
		_con = (Connection) _ds.connection().handle();
		_end = false;
		_valid = false;
		_position = 0;
		_lastFetched = 0;
		_ddo = null;
		_nItems = 0;
		_updatable = false;
		_destroy = false;
		_connected = _ds.isConnected();
		_pstmt = pstmt;
		_content = true;
		_rCursor = null;

		// The SQL text is parsed once here: the count query feeds cardinality, and the table list
		// decides in getDDO and newObject which table a row belongs to.
		parser = new PParseSQLString(_srchStr);
		_srchCntStr = parser.countSelectString();
		_tableList = parser.listTables();
		
		try {
			// The statement must already have been executed; a null pstmt or a driver error
			// surfaces here as a datastore access error with code 394.
			_rCursor = _pstmt.getResultSet();
		} catch (Exception se) {
			String message = DKMessage.getMessage(394) + ":PreparedStatement.getResultSet() " + se.getMessage();
			throw new DKDatastoreAccessError(message, 394);
		}
		try {
			// A driver that cannot name its cursor does not stop construction; rows can still be
			// read, but positioned updates and deletes later throw with the saved message.
			_dbCursorName = _rCursor.getCursorName();
		} catch (Exception se) {
			_dbCursorNameError = DKMessage.getMessage(394) + ":ResultSet.getCursorName() " + se.getMessage();
			_dbCursorName = "";
		}

		// Datastore option 60 chooses read-only (61) or updatable (62); any other value leaves
		// _updatable false.
		int tempCode = ((Integer) _ds.getOption(60)).intValue();

		switch (tempCode) {
			case 61 : { // read-only
				_updatable = false;
				break;
			}
			case 62 : { // updatable
				_updatable = true;
				break;
			}
		}

		if (options != null) {
			// Keys are compared exactly, so a differently cased key is ignored, and unknown keys
			// are skipped.
			do {
				String key = options[entryIndex].getName();
				if (key.equals("End"))
					endFound = 1;
				// prepared statement: parameters are set instead of opening the cursor
				else if (key.equals("Prepare Query"))   
					prepFound = 1;
				else if (key.equals("MAX_RESULTS")) {
					String maxResults = (String) options[entryIndex].getValue();

					// The MAX_RESULTS value must be a String holding a decimal integer, otherwise
					// the parse throws NumberFormatException; for example 50 caps the cursor at 50
					// rows in setToNext and cardinality.
					_maxResults = new Integer(maxResults).intValue();
				}
				else if (key.equals("CONTENT")) {
					String content = (String) options[entryIndex].getValue();
					// Only the exact value NO turns content off; any other value keeps the default
					// of true.
					if (content.equals("NO"))
						_content = false;
				}
				entryIndex++;
			}
			while (endFound == 0);
		}

		// On this path open reuses the given statement and only reads its column metadata; the
		// query is not run again.
		if (prepFound == 0) {
			open();
		} else {
			setParms(options);
		}

		// Registration comes after open, so a cursor whose open threw is never tracked by the
		// datastore.
		_cursorName = _ds.addRemoveCursor(this, action);
	}

	// constructor
	DKResultSetCursorJDBC(DKDatastoreJDBC ds, DKCQExpr expr, PreparedStatement pstmt) throws DKException, Exception
	{
		// Builds a cursor from a combined query expression: the options MAX_RESULTS, CONTENT and
		// Prepare Query are read from the query expression and its sub-queries rather than from an
		// array. Keeping _qe lets getDDO map column names through the schema mappings named by the
		// sub-queries.
		int prepFound = 0;
		PParseSQLString parser = null;
		
		int action = 0; // add resultset cursor
		
		_cqe = expr;
		_qe = expr.getQueryExpr();
		_ds = ds;
		_con = (Connection) _ds.connection().handle();

		// The SQL text is regenerated from the expression and only serves the count query, the
		// table list and a reopening open; the rows themselves come from pstmt.
		_srchStr = _cqe.toSQL();

		_content = true;	
		_opened = false;
		_end = false;
		_valid = false;
		_position = 0;
		_lastFetched = 0;
		_ddo = null;
		_nItems = 0;
		_updatable = false;
		_destroy = false;
		_connected = _ds.isConnected();
		_pstmt = pstmt;

		// get the database cursor name
		try {
			_rCursor = _pstmt.getResultSet();
		} catch (Exception se) {
			String message = DKMessage.getMessage(394) + ":PreparedStatement.getResultSet() " + se.getMessage();
			throw new DKDatastoreAccessError(message, 394);
		}
		try {
			_dbCursorName = _rCursor.getCursorName();
		} catch (Exception se) {
			_dbCursorNameError = DKMessage.getMessage(394) + ":ResultSet.getCursorName() " + se.getMessage();
			_dbCursorName = "";
		}
		
		DKNVPair tempOption = null;
		DKNVPair[] options = null;
		int tempCode = ((Integer) _ds.getOption(60)).intValue();

		parser = new PParseSQLString(_srchStr);
		_srchCntStr = parser.countSelectString();
		_tableList = parser.listTables();

		int numQryTables = _qe.subQueryCount();

		switch (tempCode) {
			case 61 : { // read-only
				_updatable = false;
				break;
			}

			case 62 : { // updatable
				_updatable = true;
				break;
			}
		}
		
		// Any non-null parameter named Prepare Query selects prepared mode; its value is not
		// inspected.
		Object prepared = _qe.getParameter("Prepare Query");
		int numCnt = 0;

		if (prepared != null)
			prepFound = 1;

		// When several sub-queries carry MAX_RESULTS, the last one wins: sub-queries with limits
		// 10 and 20, in that order, leave _maxResults at 20.
		for (int iTbl = 0; iTbl < numQryTables; iTbl++) {

			DKQSubExpr qQSubExpr = _qe.getSubQuery(iTbl);
			
			tempOption = qQSubExpr.getOption("MAX_RESULTS");
			if (tempOption != null) {
				String maxResults = (String) tempOption.getValue();

				numCnt = new Integer(maxResults).intValue();

				_maxResults = numCnt;
			}
		}

		// CONTENT is read from the top-level expression only, not from the sub-queries.
		tempOption = _qe.getOption("CONTENT");
		if (tempOption != null) {
			String content = (String) tempOption.getValue();
			
			if (content.equals("NO"))
				_content = false;
		}

		if (prepFound == 0) {
			open();
		} else {
			// In prepared mode the expression's parameter list is passed on, but setParms only
			// checks the connection, so open must still be called before fetching.
			options = _qe.getParameterList();
			setParms(options);
		} // end else

		_cursorName = _ds.addRemoveCursor(this, action);
	} // end constructor

	/**
	 * Always false for a connected, valid cursor: rows can only be visited forward through
	 * setToNext.
	 */
	public boolean isScrollable() throws DKException, Exception {

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if
		
		return false;
	} // end isScrollable

	/**
	 * Reports the mode chosen from datastore option 60 in the constructor.
	 */
	public boolean isUpdatable() throws DKException, Exception {

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		return _updatable;
	} // end isUpdatable

	/**
	 * Throws when the datastore is disconnected rather than returning false, so the methods that
	 * call it fail early.
	 */
	public boolean isValid() throws DKException, Exception {

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		return _valid;
	} // end isValid

	/**
	 * Unlike most queries here, it works on an unopened or closed cursor and needs only a live
	 * connection.
	 */
	public boolean isOpen() throws DKException, Exception {

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		return _opened;
	} // end isOpen

	public boolean isBegin() throws DKException, Exception {
		boolean is_begin = false;

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		// Only _position is consulted, so even a cursor over an empty result set counts as at the
		// beginning until its first move.
		if (_position == 0)
			is_begin = true;

		return is_begin;
	} // end isBegin

	public boolean isEnd() throws DKException, Exception {

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if
		
		// The flag is set by getDDO or by setToNext passing _maxResults, never by reading ahead,
		// so after the last row is fetched this stays false until one more move.
		return _end;
	} // end isEnd

	public boolean isInBetween() throws DKException, Exception {
		boolean in_between = false;

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if
		
		// True when no row is held although the cursor has moved and is not at its end, for
		// example right after deleteObject cleared _ddo.
		if ((_ddo == null) && (!isBegin()) && (!isEnd()))
			in_between = true;

		return in_between;
	} // end isInBetween

	public int getPosition() throws DKException, Exception {

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if
					
		// Equals the number of moves made since open, which is also the number of the row held.
		return _position;
	} // end getPosition()

	/**
	 * Moves forward only; both supported modes are built from setToNext, so there is no way back.
	 */
	public void setPosition(int position, Object offset) throws DKException, Exception {
		int i = 0;
		int offsetValue = 0;
			
		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		switch (position) {

			// Absolute counts from the current row, not from the start: at position 2, an offset
			// of 3 calls setToNext three times and ends at position 5. An offset of 0 does
			// nothing.
			case 2 : { // absolute
				offsetValue = 0;
				// Anything other than an Integer offset, including null, is rejected before any
				// move.
				if (!(offset instanceof Integer))
					throw new DKUsageError(DKMessage.getMessage(303), 303);
				offsetValue = (Integer) offset;

				if (offsetValue < 0)
					throw new DKUsageError(DKMessage.getMessage(337), 337);

				// If the end is reached during the loop, the next step invalidates the cursor and
				// the one after it throws a usage error.
				for (i = 1; i <= offsetValue; i++)
					setToNext();

				break;
			}

			case 7 : { // next
				
				setToNext();
				break;
			}

			// Other position codes are rejected without moving.
			default :
				throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
	} // end setPosition

	/**
	 * Advances one row: bumps _position, then either reads the next row into _ddo through getDDO
	 * or marks the end. The position is bumped even when the end was already reached.
	 */
	public void setToNext() throws DKException, Exception {

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		_position++;

		// once the end was reached, the cursor becomes invalid
		if (isEnd()) { // end if
			_valid = false;
		} else {
			// With a limit, the row past it is never read from the result set: with _maxResults 3
			// the fourth call sees position 4 > 3, sets the end and clears _ddo. A limit of 0 or
			// below means no limit.
			if (_maxResults > 0) {
				if (_position > _maxResults) {
					_end = true;
					_ddo = null;
				}

				if (_end == false) {
					getDDO();
				}
			} else {
				getDDO();
			} // end if
		} // end if
	} // end setToNext

	/**
	 * Returns a copy of the row already held, without moving; null before the first move or once
	 * the end is set.
	 */
	public DKDDO fetchObject() throws DKException, Exception {
		DKDDO ddo = null, copy1 = null;
		Runtime r = Runtime.getRuntime();
		long freeMem = 0;

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if
		
		if ((!_end) && (_position > 0)) {
			freeMem = r.freeMemory();

			// When less than 75000 bytes of heap are free, a collection and a finalization pass
			// are requested before copying; the other fetch methods make the same check.
			if (freeMem < 75000) {
				System.gc();
				System.runFinalization();
			} // end if

			// copy1 is always null here, so copyDDO copies _ddo.
			ddo = copyDDO(copy1);
		} // end if

		return ddo;
	} // end fetchObject

	/**
	 * Moves one row forward and returns a copy of it. Past the last row it returns null; a second
	 * call at the end also returns null while invalidating the cursor, and a third throws a usage
	 * error.
	 */
	public DKDDO fetchNext() throws DKException, Exception {
		DKDDO ddo = null;
		DKDDO copy2 = null;
		Runtime r = Runtime.getRuntime();
		long freeMem = 0;

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		freeMem = r.freeMemory();

		if (freeMem < 75000) {
			System.gc();
			System.runFinalization();
		} // end if

		// setToNext will run getDDO which will create a ddo for the next item
		setToNext();

		// A null _ddo, as after the end or a MAX_RESULTS stop, makes copyDDO return null.
		ddo = copyDDO(copy2);

		return ddo;
	} // end fetchNext

	/**
	 * Appends up to n copied rows to ddoList, or all remaining rows when n is 0. Returns true only
	 * when the last fetch gave a row, so true means n rows were added with more possibly left,
	 * while false means the end was met, even if some rows were appended first.
	 */
	public boolean fetchNextN(int n, dkCollection ddoList) throws DKException, Exception {
		DKDDO ddo = null;
		boolean retCode = false;
		boolean error = false;
		int i = 0;
		
		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		// A null list is rejected before any row is read.
		if (ddoList == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		// n of 0 reads until fetchNext returns null; a negative n makes the loop below run zero
		// times and returns false.
		if (n == 0) {
			while (error == false) {
				ddo = fetchNext();

				if (ddo != null) {
					ddoList.addElement(ddo);
					retCode = true;
				} // end if
				else {
					error = true;
					retCode = false;
				} // end else
			} // end while
		} // end if
		
		else {
			// Example: with 2 rows left and n = 5, two rows are added, the third fetch returns
			// null, and the result is false.
			for (i = 0; ((i < n) && (error == false)); i++) {
				ddo = fetchNext();

				if (ddo != null) {
					ddoList.addElement(ddo);
					retCode = true;
				} // end if
				else {
					error = true;
					retCode = false;
				} // end else
			} // end for
		} // end else

		return retCode;
	} // end fetchNextN

	/**
	 * Reads one attribute of the current row without moving; null before the first move, at the
	 * end, or when no row is held. No copy of the row is made here.
	 */
	public Object fetchObjectByName(String name) throws DKException, Exception {
		Object nameObj = null;
		Runtime r = Runtime.getRuntime();
		long freeMem = 0;

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if
		
		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		if ((_end == false) && (_position > 0)) {
			freeMem = r.freeMemory();

			if (freeMem < 75000) {
				System.gc();
				System.runFinalization();
			} // end if

			// name is used to extract the column value from the DDO
			if (_ddo != null)
				nameObj = _ddo.getDataByName(name);
		} // end if

		return nameObj;
	} // end fetchObjectByName

	/**
	 * Moves one row forward, then reads the named attribute from the new row; null at the end.
	 */
	public Object fetchNextByName(String name) throws DKException, Exception {

		Object nameObj = null;
		Runtime r = Runtime.getRuntime();
		long freeMem = 0;

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if
		
		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		freeMem = r.freeMemory();

		if (freeMem < 75000) {
			System.gc();
			System.runFinalization();
		} // end if

		// setToNext will run getDDO which will create a ddo for the next item
		setToNext();

		// name is used to extract the column value from the DDO
		if (_ddo != null)
			nameObj = _ddo.getDataByName(name);

		return nameObj;
	} // end fetchNextByName

	/**
	 * Fills values, from index 0, with the named attribute of up to n following rows, or of all
	 * remaining rows when n is 0. values must be non-null, since its length is read before any
	 * other check.
	 */
	public boolean fetchNextNByName(String name, int n, Object[] values)
			throws DKException, Exception {
		boolean retCode = false, error = false;
		Object nameObj = null;
		int valsin = 0;
		int valslen = values.length;
		int inw = 0;
		
		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		// With n of 0 the array must hold every remaining value: once it is full, one more row is
		// read and, if that row exists, a usage error is thrown after that extra move. With length
		// 2 and 3 rows left the third move throws; with 2 rows left it hits the end and false is
		// returned, so this mode returns false whenever it completes.
		if (n == 0) { // return all remaining values
			while (!error) {
				if (valslen > valsin) {
					nameObj = fetchNextByName(name);
					// The end is checked after the move because fetchNextByName returns null both
					// for a missing row and for a NULL value, so the value alone cannot tell them
					// apart.
					if (!isEnd()) {
						values[valsin] = nameObj;
						valsin++;
						retCode = true;
					} // end if
					else {
						error = true;
						retCode = false;
					}
				} // end if
				else {
					fetchNextByName(name);
					if (!isEnd())
						throw new DKUsageError(DKMessage.getMessage(303), 303);
					error = true;
					retCode = false;
				} 
			} // end while
		} // end if
		else {
			// A value array shorter than n is rejected before any row is read.
			if (valslen >= n) { // if enough elements in array
				for (inw = 0; (error == false) && (inw < n); inw++) {
					nameObj = fetchNextByName(name);
					if (isEnd())
						retCode = false;
					else
						retCode = true;

					// at the end of the resultset set the error flag
					// so that no more are retrieved
					if (retCode) {
						values[inw] = nameObj;
					} // end if
					else
						error = true;
				} // end for
			} // end if
			else { // if not enough elements in array
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			} // end else
		} // end else

		// True only when all n values were stored; for example n = 3 with 2 rows left stores two
		// values and returns false.
		return retCode;
	} // end fetchNextNByName

	/**
	 * Searches forward from the current row for the first row whose attribute satisfies the
	 * condition in find, which PParseTokenString splits into a name, an operator and a value. Each
	 * tested row is fetched, so the cursor stays on the row found, or at the end when nothing
	 * matches and null is returned.
	 */
	public DKDDO findObject(int method, String find) throws DKException, Exception {
		DKDDO ddo = null;
		DKDDO foundDDO = null;
		PParseTokenString tokenizer = new PParseTokenString();
		boolean errorx = false, comp = false;
		String nameStr = "", opStr = "", valueStr = "";
		short index = 0;
		int compare_value_i = 0;
		int property_value_i = 0;
		short compare_value_s = 0;
		short property_value_s = 0;
		String compare_value_string = "";
		String property_value_string = "";

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if
		
		// The string is split once, and the same name, operator and value are used for every row
		// tested.
		tokenizer.setString(find);
		nameStr = tokenizer.name();
		opStr = tokenizer.op();
		valueStr = tokenizer.value();
		
		switch (method) {

			// Only method 7 is supported; any other value throws before a row is read.
			case 7 : { // next
				while (errorx == false) {
					ddo = fetchNext();

					if (ddo != null) {
						if (comp == false) {
							// The data id is looked up on the first fetched row only and reused
							// for later rows, which therefore must share one layout; an id of 0
							// means the attribute is absent and raises a usage error.
							index = ddo.dataId(nameStr);

							if (index == 0) {
								throw new DKUsageError(DKMessage.getMessage(338), 338);
							} // end if

							comp = true;
						} // end if
					} // end if
					else {
						// No more rows: the search ends with foundDDO still null.
						errorx = true;
						break;
					} // end else
					
					if (comp == true) {
						
						// getData returns an object so it needs to be converted
						// to the correct type to make the comparison
						if (!(ddo.isNull(index))) {
						
							Object obj = ddo.getData(index);
	
							// Strings compare lexicographically through compareTo with the row
							// value on the left: for operator > and value M, a row holding N
							// matches because N compareTo M is positive. == and = mean the same.
							if (obj instanceof String) {
								property_value_string = (String) obj;
								
								compare_value_string = valueStr;
								if (opStr.equals("==")) {
									if (compare_value_string.equals(property_value_string)) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals("=")) {
									if (compare_value_string.equals(property_value_string)) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals("<>")) {
									if (!compare_value_string.equals(property_value_string)) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals(">=")) {
									if (compare_value_string.equals(property_value_string)) {
										errorx = true;
										foundDDO = ddo;
									} // end if
									else if (property_value_string.compareTo(compare_value_string) > 0) {
										errorx = true;
										foundDDO = ddo;
									} // end else if
								} // end if
								else if (opStr.equals("<=")) {
									if (compare_value_string.equals(property_value_string)) {
										errorx = true;
										foundDDO = ddo;
									} // end if
									else if (property_value_string.compareTo(compare_value_string) < 0) {
										errorx = true;
										foundDDO = ddo;
									} // end else if
								} // end if
								else if (opStr.equals(">")) {
									if (property_value_string.compareTo(compare_value_string) > 0) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals("<")) {
									if (property_value_string.compareTo(compare_value_string) < 0) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
							} // end if
	
							else if (obj instanceof Integer) {
								property_value_i = (Integer) obj;
								// The value text is parsed as an int for every Integer row; text
								// that is not a number throws NumberFormatException out of the
								// search.
								compare_value_i = new Integer(valueStr);
								if (opStr.equals("==")) {
									if (property_value_i == compare_value_i) {	
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals("=")) {
									if (property_value_i == compare_value_i) {	
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals("<>")) {
									if (property_value_i != compare_value_i) {	
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals(">=")) {
									if (property_value_i == compare_value_i) {	
										errorx = true;
										foundDDO = ddo;
									} // end if
									else if (property_value_i > compare_value_i)  {
										errorx = true;
										foundDDO = ddo;
									} // end else if
								} // end if
								else if (opStr.equals("<=")) {
									if (property_value_i == compare_value_i) {	
										errorx = true;
										foundDDO = ddo;
									} // end if
									else if (property_value_i < compare_value_i)  {
										errorx = true;
										foundDDO = ddo;
									} // end else if
								} // end if
								else if (opStr.equals(">")) {
									if (property_value_i > compare_value_i) {	
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals("<")) {
									if (property_value_i < compare_value_i) {	
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
							} // end if
	
							else if (obj instanceof Short) {
								property_value_s = (Short) obj;
								// Short rows parse the value text as a short; text outside the
								// short range or not a number throws NumberFormatException.
								compare_value_s = new Short(valueStr).shortValue();
								if (opStr.equals("==")) {
									if (property_value_s == compare_value_s) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals("=")) {
									if (property_value_s == compare_value_s) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals("<>")) {
									if (property_value_s != compare_value_s) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals(">=")) {
									if (property_value_s == compare_value_s) {
										errorx = true;
										foundDDO = ddo;
									} // end if
									else if (property_value_s > compare_value_s)  {
										errorx = true;
										foundDDO = ddo;
									} // end else if
								} // end if
								else if (opStr.equals("<=")) {
									if (property_value_s == compare_value_s) {
										errorx = true;
										foundDDO = ddo;
									} // end if
									else if (property_value_s < compare_value_s)  {
										errorx = true;
										foundDDO = ddo;
									} // end else if
								} // end if
								else if (opStr.equals(">")) {
									if (property_value_s > compare_value_s) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
								else if (opStr.equals("<")) {
									if (property_value_s < compare_value_s) {
										errorx = true;
										foundDDO = ddo;
									} // end if
								} // end if
							} // end if
						} // end if not null
	
					} // end if comp
				} // end while
				break;
			} // end case NEXT	

			default :
				throw new DKUsageError(DKMessage.getMessage(303), 303);

		} // end switch

		return foundDDO;
	} // end findObject
				
	/**
	 * Deletes the row the JDBC cursor is on with DELETE ... WHERE CURRENT OF, using the table
	 * taken from the pid of the held row. Nothing happens when no row is held or the pid has an
	 * empty object type, which is the case for rows read from a query over more than one table.
	 */
	public void deleteObject() throws DKException, Exception {
		String objectType = "", deleteStr = "";
		PreparedStatement pstmt = null;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		if (!isUpdatable()) {
			throw new DKUsageError(DKMessage.getMessage(340), 340);
		} // end if
		
		// without a database cursor name no positioned delete is possible
		if (_dbCursorName.equals("")) {
			throw new DKDatastoreAccessError(_dbCursorNameError, 394);	
		} // end if

		if (_ddo != null) {
			objectType = _ddo.getPidObject().getObjectType();

			if (!objectType.equals("")) {
		
				// resolve a schema mapping name to its entity name
				if (objectType.indexOf(';') < 0) {
					
					// Types containing ';' are used as they stand; a name without one is looked up
					// as a schema mapping and, when found, replaced by the mapping's entity name,
					// since getDDO stores the mapping name in the pid of mapped rows.
					dkSchemaMapping mapping = this._ds.getMapping(objectType);
					
					if (mapping != null) {
						objectType = mapping.getEntityName();
					} // end if
				} // end if

				// For table STAFF and cursor name C1 the statement is DELETE FROM STAFF WHERE
				// CURRENT OF C1.
				deleteStr = "DELETE FROM " + objectType;
				deleteStr += " WHERE CURRENT OF ";
				deleteStr += _dbCursorName;

				try {
					pstmt = _con.prepareStatement(deleteStr);
				} catch (SQLException se) {
					String message = DKMessageJDBC.getMessage(2202)  + " " + se.getMessage();
					throw new DKDatastoreAccessError(message, 2202);
				} // end try - catch

				try {
					pstmt.execute();
				} catch (SQLException se) {
					String message = DKMessageJDBC.getMessage(2202) + " " + se.getMessage();
					throw new DKDatastoreAccessError(message, 2202);
				} finally {
					// The statement is closed whether or not execution failed.
					pstmt.close();
				} // end try - catch

				// Clearing the held row makes fetchObject return null and isInBetween true until
				// the next move.
				_ddo = null;

			}  // end if objectType
		}// end if (_ddo != null)
	} // end deleteObject

	/**
	 * Updates the row the JDBC cursor is on from the items of ddo, not from the held row, with a
	 * positioned UPDATE whose values are bound as parameters. Like deleteObject it needs an
	 * updatable cursor and a known JDBC cursor name, and it does nothing when the pid's object
	 * type is empty.
	 */
	public void updateObject(DKDDO ddo) throws DKException, Exception {
		String objectType = "", updateStr = "", sqlStr = "";
		String asisName = "";
		String dataName = "";
		Object value = null;
		short dataCount = 0;
		short counter = 0, i = 0;
		byte[] dataBuffer = null;
		PreparedStatement pstmt = null;
		dkAttrMapping dkItm = null;
		List<Object> parmValues = new ArrayList<Object>();

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		if (!isUpdatable()) {
			throw new DKUsageError(DKMessage.getMessage(340), 340);
		} // end if

		if (ddo == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		} // end if

		// without a database cursor name no positioned update is possible
		if (_dbCursorName.equals("")) {
			throw new DKDatastoreAccessError(_dbCursorNameError, 394);	
		} // end if

		objectType = ddo.getPidObject().getObjectType();
		dataCount = ddo.dataCount();
		if (!objectType.equals("")) {
			updateStr = "UPDATE " + objectType;
			updateStr += " SET ";

			// When the type names a schema mapping, the table becomes the mapping's entity name
			// and each item's mapped name is replaced in ddo itself by its column name, so the
			// caller's object keeps the column names after the call.
			if (objectType.indexOf(';') < 0) {
				dkSchemaMapping mapping = this._ds.getMapping(objectType);
				
				if (mapping != null) {
					updateStr = "UPDATE " + mapping.getEntityName() + " SET ";
						
					// replace the mapped names by the table column names
					for (i = 1; i <= dataCount; i++) {
						dataName = ddo.getDataName(i);
						dkItm = mapping.getAttrMappingByMappedName(dataName);
						if (dkItm != null) {
							asisName = dkItm.getMapToAttrName(); 
							ddo.setDataName(i, asisName);
						}
					}

				} // end if

			} // end if

			// Builds the SET list; counter is 0 until the first column is written and 1
			// afterwards, which decides whether a comma goes in front. For items NAME = A, AGE = 5
			// and a NULL NOTE the text becomes SET NAME = ?, AGE = ?, NOTE = NULL with parameters
			// A and 5.
			for (i = 1; i <= dataCount; i++) {
				dataName = ddo.getDataName(i);
				if (ddo.isNull(i)) { // data value is NULL
					if (counter == 1) {
						updateStr += ", ";
					} 
					counter = 1;	
					updateStr += dataName;
					updateStr += " = ";
					updateStr += "NULL";
				} else {
					
					value = ddo.getData(i);
					// Of the data objects only XDOs (protocol 12) whose content changed are
					// written, bound as a String made from the content bytes with the platform
					// default charset; unchanged XDOs and other data objects are left out of the
					// SET list.
					if (value instanceof dkDataObjectBase) {
						if (((dkDataObjectBase) value).protocol() == 12) {
							dkXDO xdo = (dkXDO) value;
							if (xdo.isContentChanged()) {
								if (counter == 1) {
									updateStr += ", ";
								} 
								counter = 1;
								dataBuffer = xdo.getContent();
								updateStr += dataName;
								updateStr += " = ?";
								parmValues.add(new String(dataBuffer));
							} // end if
						} // end if
					} // end if
					else if (value instanceof DKTime) {
						// Time, date and timestamp values are bound as the text of their toString.
						sqlStr = ((DKTime) value).toString();
						if (counter == 1) {
							updateStr += ", ";
						} 
						counter = 1;
						updateStr += dataName;
						updateStr += " = ?";
						parmValues.add(sqlStr);
					} // end else if
					else if (value instanceof DKDate) {
						sqlStr = ((DKDate) value).toString();
						if (counter == 1) {
							updateStr += ", ";
						} 
						counter = 1;
						updateStr += dataName;
						updateStr += " = ?";
						parmValues.add(sqlStr);
					} // end else if
					else if (value instanceof DKTimestamp) {
						sqlStr = ((DKTimestamp) value).toString();
						if (counter == 1) {
							updateStr += ", ";
						} 
						counter = 1;
						updateStr += dataName;
						updateStr += " = ?";
						parmValues.add(sqlStr);
					} // end else if
					else if (value instanceof String) {
						sqlStr = (String) value;
						if (counter == 1) {
							updateStr += ", ";
						} 
						counter = 1;
						updateStr += dataName;
						updateStr += " = ?";
						parmValues.add(sqlStr);
					} // end else if
					else if (value instanceof Integer) {
						// Integer, Short and Double values are bound as the wrapper objects
						// themselves through setObject.
						sqlStr = ((Integer) value).toString();
						if (counter == 1) {
							updateStr += ", ";
						} 
						counter = 1;
						updateStr += dataName;
						updateStr += " = ?";
						parmValues.add(value);
					} // end else if
					else if (value instanceof Short) {
						sqlStr = ((Short) value).toString();
						if (counter == 1) {
							updateStr += ", ";
						} 
						counter = 1;
						updateStr += dataName;
						updateStr += " = ?";
						parmValues.add(value);
					} // end else if
					else if (value instanceof Double) {
						sqlStr = ((Double) value).toString();
						if (counter == 1) {
							updateStr += ", ";
						} 
						counter = 1;
						updateStr += dataName;
						updateStr += " = ?";
						parmValues.add(value);
					} // end else if
					else if (value == null) {
						sqlStr = "NULL";
						if (counter == 1) {
							updateStr += ", ";
						} 
						counter = 1;
						updateStr += dataName;
						updateStr += " = ";
						updateStr += sqlStr;
					}
				} 				
			} // end for
			// The positioned clause ties the update to the row under _dbCursorName, the cursor of
			// this result set.
			updateStr += " WHERE CURRENT OF ";
			updateStr += _dbCursorName;

			try {
				pstmt = _con.prepareStatement(updateStr);
			} catch (SQLException se) {
				String message = DKMessageJDBC.getMessage(2202) + " " + se.getMessage();
				throw new DKDatastoreAccessError(message, 2202);
			}

			try {
				// Parameters are bound in the order they were added, which matches the order of
				// the ? markers, starting at index 1.
				for (int p = 0; p < parmValues.size(); p++) {
					pstmt.setObject(p + 1, parmValues.get(p));
				}
				pstmt.execute();
			} catch (SQLException se) {
				String message = DKMessageJDBC.getMessage(2202) + " " + se.getMessage();
				throw new DKDatastoreAccessError(message, 2202);
			} finally {
				// Closed in every case, including a failed execute.
				pstmt.close();
			}
		}
	} // end updateObject

	// returns a new DDO
	public DKDDO newObject() throws DKException, Exception {
		// Creates an empty DDO whose pid carries this datastore's type and name and, when the
		// query read a single table, that table's name in upper case; otherwise the object type is
		// empty. No data items are added and nothing is written to the database.
		DKPid pid = null;
		DKDDO ddo = null;
		String datasourceName = "";
		String datasourceType = "";
		String objectType = "";
		int numTables = 0;
		PParseSeparatedString parser = null;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		pid = new DKPid();
		datasourceType = this._ds.datastoreType();
		datasourceName = this._ds.datastoreName();
		pid.setDatastoreType(datasourceType);
		pid.setDatastoreName(datasourceName);

		// assign objectType to the parsed table
		numTables = this._tableList.cardinality();

		// With one table the table text may carry a correlation name: for STAFF S only the first
		// token, STAFF, is kept.
		if (numTables == 1) {
			dkIterator iterator = this._tableList.createIterator();

			for (int iTbl = 0; iTbl < numTables; iTbl++) {
				objectType = (String) iterator.next();

				parser = new PParseSeparatedString(objectType, ' ');

				int tokens = parser.numberOfStrings();

				if (tokens > 1)
					objectType = parser.string(1);
			}
		} // end if

		pid.setObjectType(objectType.toUpperCase());

		ddo = new DKDDO(this._ds, pid);

		return ddo;
	} // end newObject

	/**
	 * Checks that the cursor is connected, valid and updatable, then lets the DDO add itself
	 * through ddo.add(); the cursor's position and held row do not change.
	 */
	public void addObject(DKDDO ddo) throws DKException, Exception {

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (!(isValid())) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if

		if (!isUpdatable()) {
			throw new DKUsageError(DKMessage.getMessage(340), 340);
		} // end if
		
		if (ddo == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		} // end if

		ddo.add();
	} // end addObject

	/**
	 * Readies the cursor for fetching. With a statement supplied by the constructor only the
	 * column metadata is read; after close has dropped the statement, _srchStr is prepared and
	 * executed anew and the JDBC cursor name is fetched again. Either way any failure is reported
	 * as a datastore access error and the cursor stays closed.
	 */
	public void open() throws DKException, Exception {

		if (!(isConnected())) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		// Opening twice is a usage error; close must come first.
		if (_opened) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end if
		
		try {
			if (_pstmt != null) {
				if (_rCursor != null) {
					_rMetaData = _rCursor.getMetaData();
					_iColumnCnt = _rMetaData.getColumnCount();
				} // end if
			
			} else {
				_pstmt = _con.prepareStatement(_srchStr);
				try {
					_pstmt.execute();
					_rCursor = _pstmt.getResultSet();
					_rMetaData = _rCursor.getMetaData();
					_iColumnCnt = _rMetaData.getColumnCount();
				} catch (Exception se) {
					// A failed run closes and drops the new statement so the next open starts from
					// scratch; the error is rethrown and wrapped by the outer catch.
					try { _pstmt.close(); } catch (Exception se2) { }
					_pstmt = null;
					_rCursor = null;
					_rMetaData = null;
					throw se;
				}

				try {
					_dbCursorName = _rCursor.getCursorName();
				} catch (Exception se) {
					_dbCursorNameError = DKMessage.getMessage(394) + ":ResultSet.getCursorName() " + se.getMessage();
					_dbCursorName = "";
				}
			} // end else
		} catch (Exception se) {
			String message = DKMessage.getMessage(394) + ":PreparedStatement.executeQuery() " + se.getMessage();
			throw new DKDatastoreAccessError(message, 394);
		}
		
		// Only reached on success, so _valid and _opened stay false after any failure.
		_opened = true;
		_valid = true;
	} // end open

	/**
	 * Closes the result set and statement and resets every piece of row state, including
	 * _cntQryCalled so cardinality runs its count again. Closing an unopened cursor is a usage
	 * error; a later open prepares the query again from _srchStr.
	 */
	public void close() throws DKException, Exception {

		// Uses the cached connection flag rather than isConnected, so the datastore is not asked
		// again.
		if (!(this._connected)) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (_opened) { 
			try {
				// The result set is closed before its statement; if either close throws, the state
				// below is not reset.
				if (_rCursor != null) {
					_rCursor.close();
					_rCursor = null;
					_rMetaData = null;
				} // end if
				
				if (_pstmt != null) {
					_pstmt.close();
					_pstmt = null;
				} // end if
			} catch (Exception se) {
				String message = DKMessage.getMessage(394) + ":ResultSet.close() " + se.getMessage();
				throw new DKDatastoreAccessError(message, 394);
			}
		} else {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} // end else

		_opened = false;
		_position = 0;
		_end = false;
		_ddo = null;
		_nItems = 0;
		_valid = false;
		_lastFetched = 0;	
		_cntQryCalled = false;
	} // end close

	/**
	 * Closes an open cursor, unregisters it from the datastore with action 1, and drops all
	 * references, leaving the object unusable.
	 */
	public void destroy() throws DKException, Exception {
		int action = 1; // delete resultset cursor
		
		// Set before the connection check, so finalize will not call destroy again even if this
		// call throws.
		_destroy = true;

		if (!(this._connected)) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if

		if (_opened) {
			close();
		} // end if
		
		_ds.addRemoveCursor(this, action);
		
		_ds = null;
		_con = null;
		_ddo = null;
		_pstmt = null;
		_rCursor = null;
		_rMetaData = null;
		_connected = false;
	} // end destroy

	/**
	 * Package-private variant that closes and drops references like destroy, but neither checks
	 * the connection, nor unregisters from the datastore, nor sets _destroy.
	 */
	void destroyByDS() throws DKException, Exception {
		if (_opened) {
			close();
		} // end if

		_ds = null;
		_con = null;
		_ddo = null;
		_pstmt = null;
		_rCursor = null;
		_rMetaData = null;
		_connected = false;
	} // end destroyByDS

	/**
	 * The options are not read; this does the same as open().
	 */
	public void open(DKNVPair[] options) throws DKException, Exception {

		open();

	} // end open(DKNVPair[] options)

	/**
	 * Refreshes the cached _connected flag from the datastore on every call.
	 */
	boolean isConnected() throws DKException, Exception {
		boolean isConn = false;

		this._connected = this._ds.isConnected();
		isConn = _connected;

		return isConn;
	} // isConnected

	String cursorName() {
		return _cursorName;
	}

	public String datastoreName() throws Exception {
		String dataSourceName = this._ds.datastoreName();

		return dataSourceName;
	} // end datastoreName method

	public String datastoreType() throws Exception {
		String dsType = this._ds.datastoreType();

		return dsType;
	} // end datastoreType method

	/**
	 * Always returns null, whatever the type.
	 */
	public DKHandle handle(int type) throws Exception {
		DKHandle handle = null;
		
		return handle;
	} // end handle method

	/**
	 * Only the exact type HSTMT yields a handle, wrapping the current statement tagged with the
	 * datastore type; after close that statement is null.
	 */
	public DKHandle handle(String type) throws Exception {
		DKHandle handle = null;
		String dsType = this._ds.datastoreType();
		
		if (type == null) {
			handle = null;
		} // end if
		
		else {
			if (type.equals("HSTMT")) {
				handle = new DKHandle(this._pstmt, dsType);
			} // end if
		
			else {
				handle = null;
			} // end else
		} // end else
		
		return handle;
	} // end handle method

	/**
	 * Returns the cardinality of the result set the ResultSet cursor represents.
	 * 
	 * @return Returns the number of elements in the cursor (a <code>int</code>).
	 * 
	 */
	public int cardinality() throws Exception {
		// Counts once per open by running _srchCntStr on a separate statement and reading the
		// first column of its first row; the cursor position is untouched. Each step runs only
		// while _cntQryCalled is false, so the first failure sets the count to 1 and skips the
		// remaining steps.
		ResultSet temp = null;
		PreparedStatement pstmt = null;

		// on any failure of the count query the cardinality is reported as 1
		if (_cntQryCalled == false) {
			try {
				pstmt =	_con.prepareStatement(_srchCntStr);
			} catch (SQLException se) {
				_cntQryCalled = true;
				_nItems = 1;
			}
			
			try {
				if (_cntQryCalled == false)
					pstmt.execute();
			} catch (SQLException se) {
				_cntQryCalled = true;
				_nItems = 1;
			}

			try {
				if (_cntQryCalled == false)
					temp = pstmt.getResultSet();
			} catch (Exception se) {
				_cntQryCalled = true;
				_nItems = 1;
			}

			try {
				if (_cntQryCalled == false)
				temp.next();
			} catch (Exception se) {
				_cntQryCalled = true;
				_nItems = 1;
			}

			// Example: a count of 120 with MAX_RESULTS 50 reports 50; with no limit it reports
			// 120.
			if (_cntQryCalled == false) {
				_nItems = temp.getInt(1);
				_cntQryCalled = true;
				temp.close();
				temp = null;
				pstmt.close();
				pstmt = null;
			
				if (_maxResults > 0) {
					if (_nItems > _maxResults)
						_nItems = _maxResults;
				}
			} // end if
			else if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException se) {
				}
				pstmt = null;
			} // end else if
		} // end if

		// Later calls return the cached value until close clears _cntQryCalled.
		return _nItems;
	} // end cardinality method

	// DO NOT INTERNATIONALIZE
	public String objectType() throws Exception {
		// Returns a fixed class name string.
		String value = "DKResultSetCursorJDBC";

		return value;
	} // end objectType method

	// Destroys this Resultset Cursor and so frees up all dependent objects.
	protected void finalize() throws java.lang.Throwable {
		
		// Runs destroy unless it already ran, then closes any statement still held before handing
		// over to the superclass finalizer.
		if (!_destroy) {
			this.destroy();
		} // end if
		
		try {
			if (_pstmt != null) {
				_pstmt.close();
				_pstmt = null;
			} // end if
		} catch (Exception s) {
			String message = DKMessage.getMessage(394)  + ":PreparedStatement.close() " + s.getMessage();
			throw new DKDatastoreAccessError(message, 394);
		}

		super.finalize(); // needs to be explicitly called
	} // end finalize method

	/**
	 * Only checks the cached connection flag; the options are not read.
	 */
	private void setParms(DKNVPair[] options) throws DKException, Exception {
				
		if (!(this._connected)) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		} // end if
	} // end setParms

	/**
	 * Whether cardinality has already produced _nItems since the last open or close.
	 */
	private boolean _cntQryCalled = false; 
	/**
	 * Set only by the expression constructor; when null, getDDO keeps raw column names.
	 */
	private DKCQExpr _cqe = null;
	private DKQExpr _qe = null;
	/**
	 * Row limit from MAX_RESULTS; 0 or less means no limit.
	 */
	private int _maxResults = 0;
	/**
	 * Tables listed in the FROM clause as parsed from _srchStr; only a single-table list gives
	 * rows an object type.
	 */
	private dkCollection _tableList = null;

	/**
	 * Primary key column names of the single table, loaded by the first getDDO and compared
	 * exactly by isPrimaryKeyColumn.
	 */
	private String[] _primKeyList = null;

	/**
	 * Message saved when the driver failed to name the cursor, rethrown by positioned update and
	 * delete.
	 */
	private String _dbCursorNameError = "";

	private static final String copyright = 
			"\n\nLicensed Materials - Property of Example Corp"
			+ "\nExample Content Server V8  (program number 5724-B19)"
			+ "\n(C) Copyright Example Corp 1998, 2004. All Rights Reserved."
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	// builds _ddo from the next row of the result set
	private void getDDO() throws DKException, Exception {
		// Reads the next result-set row into a new DDO held in _ddo, or sets _end and clears _ddo
		// when there is none. For each column it decides whether and under which name the column
		// becomes a data item, tags it with nullable, type and primary key properties, converts
		// the value according to datastore option 58, and appends primary-key values to the
		// primary id that is finally stored in the pid.
		DKDDO ddo = null;
		int i = 0;
		boolean is_next = false, wasNull = false;
		boolean mapped = false;
		// Option 58 chooses the value form: 0 reads every handled column as a String, 1 reads
		// integer, small integer, floating, date, time and timestamp columns as typed objects, and
		// any value but 0 turns BLOB and CLOB columns into JDBC LOB objects.
		int tempCode = ((Integer) this._ds.getOption(58)).intValue();
		DKPidXDOJDBC bjPid = new DKPidXDOJDBC();
		Object data = null;
		int typeData = 0;
		int intData = 0;
		short shortData = 0;
		double dataDouble = 0;
		Date dateTemp = null;
		Time timeTemp = null;
		Timestamp timestampTemp = null;
		DKDate dkDate = null;
		DKTime dkTime = null;
		DKTimestamp dkTimestamp = null;
		String attribute = "";
		String attr = "";
		short dataId = 0;
		String columnName = "";
		String primaryId = "";
		PParseSeparatedString parser = null;
		int numTables = 0;
		int subExprs = 0;
		dkIterator iterator = null;
		String mappingName = "";

		try {
			// Moves the JDBC cursor; a driver error here is wrapped as a datastore access error
			// and leaves _ddo as it was.
			is_next = _rCursor.next(); // returns true if there are more records
		} catch (Exception s) {
			String message = DKMessage.getMessage(394) + ":ResultSet.next() " + s.getMessage();
			throw new DKDatastoreAccessError(message, 394);
		}

		if (is_next) {
			ddo = new DKDDO(_ds, "");
			// _ddo is set before the columns are filled, so if a column read throws, _ddo already
			// holds the partly built row.
			_ddo = ddo;
			DKPid pid = new DKPid();
			String objectType = "";

			// columns of an unhandled type are read with getObject
			wasNull = true;

			numTables = this._tableList.cardinality();

			// The object type is only known for a single-table query; with several tables it stays
			// empty, no primary keys are loaded, and updateObject and deleteObject do nothing for
			// the row.
			if (numTables == 1) {
				iterator = this._tableList.createIterator();

				for (int iTbl = 0; iTbl < numTables; iTbl++) {
					objectType = (String) iterator.next();

					// strip a correlation name and a schema name from the table name
					parser = new PParseSeparatedString(objectType, ' ');

					int tokens = parser.numberOfStrings();
					String schemaName = "";
					String tempName = "";	

					if (tokens > 1)
						objectType = parser.string(1);

					tempName = objectType;
					// For a table text SALES.ORDERS O, the correlation name O is dropped first,
					// then SALES becomes the schema and ORDERS the table.
					parser = new PParseSeparatedString(objectType, '.');
					tokens = parser.numberOfStrings();
					if (tokens > 1) {
						schemaName = parser.string(tokens - 1);
						tempName = parser.string(tokens);
					}

					// cache primary keys for first object type
					if (this._primKeyList == null) {
						// The definition's schema is switched to the table's schema only for the
						// key lookup and restored right after; without a schema prefix the current
						// schema is used.
						DKDatastoreDefJDBC dataDef = (DKDatastoreDefJDBC) this._ds.datastoreDef();
						String currSchemaName = dataDef.getSchemaName();
						if (!schemaName.equals(""))
							dataDef.setSchemaName(schemaName.toUpperCase());
						this._primKeyList = dataDef.listPrimaryKeyNames(tempName);
						dataDef.setSchemaName(currSchemaName);
					}
				} // end for iTbl
			} // end if

			objectType = objectType.toUpperCase(); 

			pid.setObjectType(objectType);
			ddo.addProperty("item-type", new Short((short) 4));

			// With a query expression, the first sub-query whose entity name matches the table,
			// ignoring case, supplies a mapping; its mapped attribute names are added to the DDO
			// up front, in display-list order or, without a display list, in the mapping's order,
			// and the pid's object type becomes the mapping name.
			if (this._qe != null) {
				boolean someFound = false;
				
				this._qe.getQLType();
				subExprs = this._qe.subQueryCount();

				for (int itr = 0; (itr < subExprs) && (someFound == false); itr++) {
					DKQSubExpr qQSubExpr = this._qe.getSubQuery(itr);

					if (qQSubExpr.getEntityName().toUpperCase().equals(objectType)) {
						someFound = true;

						mappingName = qQSubExpr.getMappingName();
						String queryTables[] = qQSubExpr.getDisplayList();

						if ((queryTables != null) && (!(mappingName.equals("")))) {
							int attrCount = queryTables.length;
							dkSchemaMapping mapping = this._ds.getMapping(mappingName);

							pid.setObjectType(mappingName);

							for (int iTbl = 0; iTbl < attrCount; iTbl++) {
								dkAttrMapping attributeMapping = mapping.getAttrMappingByMapToName(queryTables[iTbl]);
								
								String mapTo = "";
								// A display-list column without an attribute mapping is added with
								// an empty name.
								if (attributeMapping != null)
									mapTo = attributeMapping.getMappedAttrName();

								if (this._content) {
									ddo.addData(mapTo);
								} // end if content
							} // end for
						} // end if
						else if ((queryTables == null) && (!(mappingName.equals("")))) {
							dkSchemaMapping mapping = this._ds.getMapping(mappingName);
							pid.setObjectType(mappingName);

							// get all the resource attribute mappings for this mapping
							dkCollection mappingAttrExternalNames = mapping.listAttrMappings();

							if (mappingAttrExternalNames != null) {
								dkIterator more = mappingAttrExternalNames.createIterator();
								while (more.more()) {
									String mapTo = ((dkAttrMapping) more.next()).getMappedAttrName();
								
									if (this._content) {
										ddo.addData(mapTo); // add as external name
									} // end if content
								} // end while
							} // end if
						} // end else if
					} // end if
				} // end for
			} // end if
			
			// retrieve the data of each column and add it to the DDO
			for (i = 1; i <= this._iColumnCnt; i++) {
				
				try {
					// Column type and name come from the metadata read in open; the name is
					// matched against display lists and primary keys exactly as the driver reports
					// it.
					typeData = this._rMetaData.getColumnType(i);
				} catch (Exception s) {
					String message = DKMessage.getMessage(394) + ":ResultSetMetaData.getColumnType() " + s.getMessage();
					throw new DKDatastoreAccessError(message, 394);
				}

				try {
					columnName = this._rMetaData.getColumnName(i);
				} catch (Exception s) {
					String message = DKMessage.getMessage(394) + ":ResultSetMetaData.getColumnName() " + s.getMessage();
					throw new DKDatastoreAccessError(message, 394);
				}

				attr = columnName;
				dataId = 0;
				
				// Decides dataId: a mapped column reuses the item added up front, a listed column
				// under a sub-query without a mapping name is added under its own name, and a
				// column missing from the display list, or without an attribute mapping under a
				// mapped sub-query, gets 0 and is left out.
				if (this._qe != null) {
					boolean someFound = false;
					boolean listed = false;

					for (int itr = 0; (itr < subExprs) && (someFound == false) && (listed == false); itr++) {
						DKQSubExpr qQSubExpr = this._qe.getSubQuery(itr);

						if (qQSubExpr.getEntityName().toUpperCase().equals(objectType)) {
							someFound = true;

							String queryTables[] = qQSubExpr.getDisplayList();

							if (queryTables != null) {
								int attrCount = queryTables.length;
								
								for (int iTbl = 0; (iTbl < attrCount) && (listed == false); iTbl++) {
									if (queryTables[iTbl].equals(attr))
										listed = true;
								} // end for
							} // end if
							else {
								// A sub-query without a display list accepts every column.
								listed = true;
							} // end else

							if (listed) {
								mappingName = qQSubExpr.getMappingName();

								if (!(mappingName.equals(""))) {
									dkAttrMapping attributeMapping = this._ds.getMapping(mappingName).getAttrMappingByMapToName(attr);
									
									if (attributeMapping != null) {
										attr = attributeMapping.getMappedAttrName();
										mapped = true;
									} // end if
									else {
										// Under a mapped sub-query an unmapped column is excluded
										// even when listed.
										listed = false;
									} // end else
								} // end if
							} // end if
						} // end if
					} // end for all query tables

					// A column is kept only when a matching sub-query also listed it.
					if (!listed)
						someFound = false;

					dataId = 0;
					if (someFound) {
						if (mapped) {
							// mapped attributes were already added to the DDO
							if (this._content) {
								dataId = ddo.dataId(attr);
							} // end if
							mapped = false;
						} // end if
						else if (this._content) {
							dataId = ddo.addData(attr);
						} // end else if
					} // end if
				} // end if a query
				else if (this._content) {
					// Without a query expression every column is added under its column name,
					// unless content is off.
					dataId = ddo.addData(attr);
				} // end else if

				// dataId 0 means the column is not in the DDO because content is off or the
				// mapping excluded it; the branch below still reads its value so primary keys
				// reach the primary id.
				if (dataId != 0) {
					int nullable = 0;
					try {
						nullable = this._rMetaData.isNullable(i);
					} catch (Exception s) {
						String message = DKMessage.getMessage(394) + ":ResultSetMetaData.isNullable() " + s.getMessage();
						throw new DKDatastoreAccessError(message, 394);
					}

					// Anything but columnNullable, including columnNullableUnknown, is recorded as
					// columnNoNulls.
					if (nullable == ResultSetMetaData.columnNullable) {
						ddo.addDataProperty(dataId, "nullable", new Integer(ResultSetMetaData.columnNullable));
					} else {
						ddo.addDataProperty(dataId, "nullable", new Integer(ResultSetMetaData.columnNoNulls));
					} // end else
										
					// Each case sets the type property, reads the value, takes wasNull straight
					// after the read as JDBC requires, and for a non-null primary-key column
					// appends COLUMN = value to primaryId, joined by AND; character, LOB, date and
					// time values are quoted, numbers are not. Two keys ID 7 and CODE AB give ID =
					// 7 AND CODE = 'AB'.
					switch (typeData) {
						case Types.BIT :
						case Types.TINYINT :
						case Types.BIGINT :
						case Types.NUMERIC :
						case Types.DECIMAL :
						case Types.REAL :
							ddo.addDataProperty(dataId, "type", new Short((short) 1));
							try {
								data = this._rCursor.getString(i);
								attribute = (String) data;
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}

							try {
								wasNull = this._rCursor.wasNull();
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}

							if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
								ddo.addDataProperty(dataId, "primary key", new Integer(1));
								if (!primaryId.equals(""))
									primaryId = primaryId + " AND " + columnName + " = " + attribute;
								else
									primaryId = columnName + " = " + attribute;
							} // end if

							break;

						case Types.BINARY :
						case Types.VARBINARY :
						case Types.CHAR :
						case Types.VARCHAR :
						case Types.OTHER :
							ddo.addDataProperty(dataId, "type", new Short((short) 1));
							try {
								data = this._rCursor.getString(i);
								attribute = (String) data;
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}

							try {
								wasNull = this._rCursor.wasNull();
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}

							if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
								ddo.addDataProperty(dataId, "primary key", new Integer(1));
								if (!primaryId.equals(""))
									primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
								else
									primaryId = columnName + " = '" + attribute + "'"; 
							} // end if

							break;

						case Types.LONGVARBINARY :
						case Types.BLOB :
							// With option 58 at 0, LOB columns are read as plain strings like
							// character columns, and break leaves the switch before the LOB branch
							// below.
							if (tempCode == 0) {
								ddo.addDataProperty(dataId, "type", new Short((short) 1));
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'"; 
								} // end if
								break;
							} // end if

							ddo.addDataProperty(dataId, "type", new Short((short) 49));
							try {
								data = this._rCursor.getString(i);
								attribute = (String) data;
							} catch (Exception s) {
								// If the driver cannot return the LOB as a string the value
								// becomes empty instead of failing.
								attribute = "";	
							}

							try {
								wasNull = this._rCursor.wasNull();
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}
							
							if (!wasNull) {  
								bjPid.setDatastoreType(this._ds.datastoreType());
								bjPid.setDatastoreName(this._ds.datastoreName());
								bjPid.setObjectType("DKBlobJDBC");
								bjPid.setTable(objectType);
								bjPid.setColumn(columnName);
								// The LOB object is built from the string's bytes in the platform
								// default charset, and its pid records datastore, table and
								// column.
								DKBlobJDBC blob = new DKBlobJDBC(this._ds, attribute.getBytes());
								blob.setPidObject(bjPid);
								data = blob;

								if (isPrimaryKeyColumn(columnName)) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'"; 
								} // end if
							} // end if
							break;

						case Types.LONGVARCHAR :
						case Types.CLOB :
							if (tempCode == 0) {
								ddo.addDataProperty(dataId, "type", new Short((short) 1));
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'"; 
								} // end if
								break;
							} // end if

							ddo.addDataProperty(dataId, "type", new Short((short) 49));
							try {
								data = this._rCursor.getString(i);
								attribute = (String) data;
							} catch (Exception s) {
								attribute = "";	
							}

							try {
								wasNull = this._rCursor.wasNull();
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}
							
							if (!wasNull) {
								bjPid.setDatastoreType(this._ds.datastoreType());
								bjPid.setDatastoreName(this._ds.datastoreName());
								bjPid.setObjectType("DKClobJDBC");
								bjPid.setTable(objectType);
								bjPid.setColumn(columnName);
								DKClobJDBC clob = new DKClobJDBC(this._ds, attribute.getBytes());
								clob.setPidObject(bjPid);
								data = clob;

								if (isPrimaryKeyColumn(columnName)) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'";
								} // end if
							} // end if
							break;

						case Types.INTEGER :
							if (tempCode == 0) {
								ddo.addDataProperty(dataId, "type", new Short((short) 1));
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = " + attribute;
									else
										primaryId = columnName + " = " + attribute; 
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								// With option 1 the value is an Integer, and its decimal text goes
								// into the primary id.
								ddo.addDataProperty(dataId, "type", new Short((short) 4));
								try {
									intData = this._rCursor.getInt(i);
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getInt() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								if (!wasNull) {
									data = new Integer(intData);
									attribute = Integer.toString(intData);
									
									if (isPrimaryKeyColumn(columnName)) {
										ddo.addDataProperty(dataId, "primary key", new Integer(1));
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = " + attribute;
										else
											primaryId = columnName + " = " + attribute; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.SMALLINT :
							if (tempCode == 0) {
								ddo.addDataProperty(dataId, "type", new Short((short) 1));
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = " + attribute;
									else
										primaryId = columnName + " = " + attribute; 
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								ddo.addDataProperty(dataId, "type", new Short((short) 3));
								try {
									shortData = this._rCursor.getShort(i);
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getShort() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								if (!wasNull) {
									data = new Short(shortData);
									attribute = Short.toString(shortData);
									
									if (isPrimaryKeyColumn(columnName)) {
										ddo.addDataProperty(dataId, "primary key", new Integer(1));
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = " + attribute;
										else
											primaryId = columnName + " = " + attribute; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.FLOAT :
						case Types.DOUBLE :
							if (tempCode == 0) {
								ddo.addDataProperty(dataId, "type", new Short((short) 1));
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = " + attribute;
									else
										primaryId = columnName + " = " + attribute; 
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								ddo.addDataProperty(dataId, "type", new Short((short) 10));
								try {
									dataDouble = this._rCursor.getDouble(i);
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getDouble() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if (!wasNull) {
									data = new Double(dataDouble);
									attribute = Double.toString(dataDouble);
									
									if (isPrimaryKeyColumn(columnName)) {
										ddo.addDataProperty(dataId, "primary key", new Integer(1));
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = " + attribute;
										else
											primaryId = columnName + " = " + attribute; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.DATE :
							if (tempCode == 0) {
								ddo.addDataProperty(dataId, "type", new Short((short) 1));
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'"; 
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								ddo.addDataProperty(dataId, "type", new Short((short) 7));
								try {
									data = this._rCursor.getDate(i);
									dateTemp = (Date) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								if (!wasNull) {
									// java.sql.Date getYear counts from 1900 and getMonth from 0;
									// these are handed to DKDate unchanged, while the primary id
									// uses the date's own toString text.
									int year = dateTemp.getYear();
									int month = dateTemp.getMonth();
									int day = dateTemp.getDate();

									dkDate = new DKDate(year, month, day);

									attribute = dateTemp.toString(); 
									data = dkDate;
						
									if (isPrimaryKeyColumn(columnName)) {
										ddo.addDataProperty(dataId, "primary key", new Integer(1));
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
										else
											primaryId = columnName + " = '" + attribute + "'"; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.TIME :
							if (tempCode == 0) {
								ddo.addDataProperty(dataId, "type", new Short((short) 1));
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'";
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								ddo.addDataProperty(dataId, "type", new Short((short) 8));
								try {
									data = this._rCursor.getTime(i);
									timeTemp = (Time) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
							
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								if (!wasNull) {
									int hour = timeTemp.getHours();
									int minute = timeTemp.getMinutes();
									int second = timeTemp.getSeconds();

									dkTime = new DKTime(hour, minute, second);

									attribute = timeTemp.toString();
									data = dkTime;

									if (isPrimaryKeyColumn(columnName)) {
										ddo.addDataProperty(dataId, "primary key", new Integer(1));
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
										else
											primaryId = columnName + " = '" + attribute + "'"; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.TIMESTAMP :
							if (tempCode == 0) {
								ddo.addDataProperty(dataId, "type", new Short((short) 1));
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									ddo.addDataProperty(dataId, "primary key", new Integer(1));
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'"; 
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								ddo.addDataProperty(dataId, "type", new Short((short) 9));
								try {
									data = this._rCursor.getTimestamp(i);
									timestampTemp = (Timestamp) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394)  + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if (!wasNull) {
									int year = timestampTemp.getYear();
									int month = timestampTemp.getMonth();
									int day = timestampTemp.getDate();
									int hour = timestampTemp.getHours();
									int minute = timestampTemp.getMinutes();
									int second = timestampTemp.getSeconds();
									// Nanoseconds are carried over, so the timestamp keeps its
									// fraction; the primary id uses Timestamp.toString.
									int nano = timestampTemp.getNanos();
									dkTimestamp = new DKTimestamp(year, month, day, hour, minute, second, nano);

									attribute = timestampTemp.toString();
									data = dkTimestamp;

									if (isPrimaryKeyColumn(columnName)) {
										ddo.addDataProperty(dataId, "primary key", new Integer(1));
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
										else
											primaryId = columnName + " = '" + attribute + "'"; 
									} // end if
								} // end if
							} // end if
							break;

						default:
							// Unlisted types are read with getObject and count as NULL only when
							// that returns null.
							data = this._rCursor.getObject(i);
							wasNull = (data == null);
							break;
					} // end switch

					// NULL columns are stored as null whatever object the read produced.
					if (wasNull) {
						data = null;
					} // end if
					
					ddo.setData(dataId, data);
				} // end if
				
				else { // column is not part of the DDO, only the primary id is built
					// Same reads as above, without properties or stored data, only to append
					// primary-key values; here LONGVARBINARY and LONGVARCHAR are always read as
					// strings, and BLOB and CLOB columns are skipped.
					switch (typeData) {
						case Types.BIT :
						case Types.TINYINT :
						case Types.BIGINT :
						case Types.NUMERIC :
						case Types.DECIMAL :
						case Types.REAL :
							try {
								data = this._rCursor.getString(i);
								attribute = (String) data;
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}
							
							try {
								wasNull = this._rCursor.wasNull();
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}

							if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
								if (!primaryId.equals(""))
									primaryId = primaryId + " AND " + columnName + " = " + attribute;
								else
									primaryId = columnName + " = " + attribute;
							} // end if

							break;

						case Types.BINARY :
						case Types.VARBINARY :
						case Types.LONGVARBINARY :
						case Types.LONGVARCHAR :
						case Types.CHAR :
						case Types.VARCHAR :
						case Types.OTHER :
							try {
								data = this._rCursor.getString(i);
								attribute = (String) data;
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}
							
							try {
								wasNull = this._rCursor.wasNull();
							} catch (Exception s) {
								String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
								throw new DKDatastoreAccessError(message, 394);
							}

							if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
								if (!primaryId.equals(""))
									primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
								else
									primaryId = columnName + " = '" + attribute + "'"; 
							} // end if

							break;

						case Types.INTEGER :
							if (tempCode == 0) {
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
	
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = " + attribute;
									else
										primaryId = columnName + " = " + attribute;
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								try {
									intData = this._rCursor.getInt(i);
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getInt() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
							
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
						
								if (!wasNull) {
									data = new Integer(intData);
									attribute = Integer.toString(intData);
									
									if (isPrimaryKeyColumn(columnName)) {
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = " + attribute;
										else
											primaryId = columnName + " = " + attribute; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.SMALLINT :
							if (tempCode == 0) {
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
	
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = " + attribute;
									else
										primaryId = columnName + " = " + attribute;
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								try {
									shortData = this._rCursor.getShort(i);
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getShort() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
							
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
						
								if (!wasNull) {
									data = new Short(shortData);
									attribute = Short.toString(shortData);
									
									if (isPrimaryKeyColumn(columnName)) {
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = " + attribute;
										else
											primaryId = columnName + " = " + attribute; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.FLOAT :
						case Types.DOUBLE :
							if (tempCode == 0) {
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = " + attribute;
									else
										primaryId = columnName + " = " + attribute; 
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								try {
									dataDouble = this._rCursor.getDouble(i);
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getDouble() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394)  + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if (!wasNull) {
									data = new Double(dataDouble);
									attribute = Double.toString(dataDouble);
									
									if (isPrimaryKeyColumn(columnName)) {
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = " + attribute;
										else
											primaryId = columnName + " = " + attribute; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.DATE :
							if (tempCode == 0) {
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'"; 
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								try {
									data = this._rCursor.getDate(i);
									dateTemp = (Date) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
								
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if (!wasNull) {
									attribute = dateTemp.toString(); 
						
									if (isPrimaryKeyColumn(columnName)) {
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
										else
											primaryId = columnName + " = '" + attribute + "'"; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.TIME :
							if (tempCode == 0) {
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'";
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								try {
									data = this._rCursor.getTime(i);
									timeTemp = (Time) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
							
								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if (!wasNull) {
									attribute = timeTemp.toString();

									if (isPrimaryKeyColumn(columnName)) {
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
										else
											primaryId = columnName + " = '" + attribute + "'"; 
									} // end if
								} // end if
							} // end if
							break;

						case Types.TIMESTAMP :
							if (tempCode == 0) {
								try {
									data = this._rCursor.getString(i);
									attribute = (String) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								if ((!wasNull) && (isPrimaryKeyColumn(columnName))) {
									if (!primaryId.equals(""))
										primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
									else
										primaryId = columnName + " = '" + attribute + "'"; 
								} // end if
								break;
							} // end if
							if (tempCode == 1) {
								try {
									data = this._rCursor.getTimestamp(i);
									timestampTemp = (Timestamp) data;
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.getString() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}

								try {
									wasNull = this._rCursor.wasNull();
								} catch (Exception s) {
									String message = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + s.getMessage();
									throw new DKDatastoreAccessError(message, 394);
								}
										
								if (!wasNull) {
									attribute = timestampTemp.toString();

									if (isPrimaryKeyColumn(columnName)) {
										if (!primaryId.equals(""))
											primaryId = primaryId + " AND " + columnName + " = '" + attribute + "'";
										else
											primaryId = columnName + " = '" + attribute + "'"; 
									} // end if
								} // end if
							} // end if
							break;

						default:
							break;
					} // end switch
				} // end else
			} // end for
			
			// The pid gets its datastore and primary id only after all columns are read, since the
			// id is built across them.
			pid.setDatastoreType(this._ds.datastoreType());
			pid.setDatastoreName(this._ds.datastoreName());
			pid.setPrimaryId(primaryId); 
			_ddo.setPidObject(pid);
		} // end if
		else {
			// No more rows: the end flag stops setToNext and the fetch methods, and _ddo is
			// cleared.
			this._end = true;
			_ddo = null;
		}
	} // end method getDDO

	// copies the given DDO, or the current one when null is passed
	private DKDDO copyDDO(DKDDO copyDDO) throws DKException, Exception {
		// Makes a new DDO with the same pid, the same properties and the same data items with
		// their properties, copying values one level deeper: nested DDOs recursively, dates and
		// times through their text, JDBC BLOB and CLOB objects as new objects given the old pid,
		// other values as the same objects. Passing null copies _ddo, and a null source gives
		// null.
		DKDDO ddo = null;
		DKDDO source = null;
		Object obj = null;
		Object data = null;
		DKPidXDO pid = null;
		short dataCount = 0, dataCount2 = 0;
		short propCount = 0;
		String name2 = "";

		if (copyDDO == null)
			source = this._ddo;
		else
			source = copyDDO;

		if (source != null) {
			ddo = new DKDDO(this._ds, "");
			ddo.setPidObject(source.getPidObject());

			propCount = source.propertyCount();

			for (short i = 1; i <= propCount; i++) {
				obj = source.getProperty(i);
				ddo.addProperty(source.getPropertyName(i), obj);
			}

			dataCount = source.dataCount();

			for (short i = 1; i <= dataCount; i++) {

				dataCount2 = source.dataPropertyCount(i);
				// Items are added in source order, so item i of the copy matches item i of the
				// source and the index i is reused for properties and data.
				ddo.addData(source.getDataName(i));
				
				for (short j = 1; j <= dataCount2; j++) {
					name2 = source.getDataPropertyName(i, j);
					obj = source.getDataProperty(i, j);
					ddo.addDataProperty(i, name2, obj);
				} // end for j

				data = source.getData(i);
					
				if (data instanceof dkDataObjectBase) { // DDO or XDO
					dkDataObjectBase dataObjectBase = (dkDataObjectBase) data;

					// Protocol is DDO
					if (dataObjectBase.protocol() == 5) {
						// Recursion copies nested DDOs at any depth.
						obj = copyDDO((DKDDO) dataObjectBase);
					} // end if ddo

					// Protocol is XDO
					else if (dataObjectBase.protocol() == 12) {
						pid = (DKPidXDO) ((dkXDO) dataObjectBase).getPidObject();

						// only ClobJDBC and BlobJDBC are handled
						String objType = pid.getObjectType();
						if (objType.equals("DKBlobJDBC")) {
							// Only the pid is handed to the new object; the source LOB's content
							// bytes are not passed on.
							dkXDO blob = new DKBlobJDBC(this._ds);
							
							blob.setPidObject(pid);
							obj = blob;
						} // end if blob
						
						else if (objType.equals("DKClobJDBC")) {
							dkXDO clob = new DKClobJDBC(this._ds);
							
							clob.setPidObject(pid);
							obj = clob;
						} // end if clob
					} // end if xdo
				} // end if instanceof dataObjectBase

				else if (data instanceof DKTime) {
					// Rebuilt from its text, giving a separate object with the same value.
					obj = (DKTime) DKTime.valueOf(((DKTime) data).toString());
				} // end else if
			
				else if (data instanceof DKDate) {
					obj = (DKDate) DKDate.valueOf(((DKDate) data).toString());
				} // end else if
			
				else if (data instanceof DKTimestamp) {
					obj = (DKTimestamp) DKTimestamp.valueOf(((DKTimestamp) data).toString());
				} // end else if

				else {
					obj = data;
				} // end else

				ddo.setData(i, obj);
			} // end for i
		} // on not null DDO
		
		return ddo;
	}

	/**
	 * Exact, case-sensitive match against the cached key list; false when no list was loaded, as
	 * for multi-table queries.
	 */
	private boolean isPrimaryKeyColumn(String columnName) throws DKException {
		int i = 0;
		boolean isPK = false;

		if (this._primKeyList != null) {
			int listLen = this._primKeyList.length;

			for (i = 0; ((i < listLen) && (isPK == false)); i++)
				if (columnName.equals(this._primKeyList[i]))
					isPK = true;
		} // end if

		return isPK;
	} // end isPrimaryKeyColumn
} // end class DKResultSetCursorJDBC
