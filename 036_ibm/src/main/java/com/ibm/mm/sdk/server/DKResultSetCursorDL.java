/*
 * Runs a library search against a native datastore and walks the resulting items with a
 * forward-only cursor. Either constructor turns its query into a PCriteriaListDL, with one
 * criteria entry per index class. The criteria text comes from prepare() for a search string, or
 * from prepareQExp() for a DKQExpr. open() runs the native search and records the hit count. The
 * fetch methods then move _position and call getDDO, which fetches the item natively, caches it in
 * _ddo and regroups its stream parts. close(), destroy() and finalize release the native state and
 * unregister the cursor from its DKDatastoreDL.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PAttrInfoStructDL;
import com.ibm.mm.sdk.internal.PClassAttrStructDL;
import com.ibm.mm.sdk.internal.PClassInfoStructDL;
import com.ibm.mm.sdk.internal.PParseSeparatedParen;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

public class DKResultSetCursorDL extends dkAbstractResultSetCursor
		implements DKConstantDL, DKMessageIdDL  
{
	/**
	 * Owning datastore, used for the session handle, options, connection checks and cursor
	 * registration; destroy() and destroyByDS() set it to null.
	 */
	private DKDatastoreDL _ds;
	private String _srchStr;
	private int _numCriteria;
	private String _strTypeFilter;
	private String _strTypeQry;
	private boolean _opened;
	/**
	 * Native session id, taken as an int from the Integer handle of the datastore connection;
	 * PCriteriaListDL receives it.
	 */
	private int _session;
	private boolean _end;
	private boolean _valid;
	/**
	 * Number of hits reported by the native search in open(); 0 before open and after close.
	 */
	private int _nItems;
	/**
	 * One-based cursor position: 0 is before the first item, 1.._nItems are items, _nItems+1 is
	 * the end, and _nItems+2 marks the cursor invalid.
	 */
	private int _position;
	/**
	 * Position of the item held in _ddo, so getDDO can skip the native fetch when asked for the
	 * same position again; 0 means nothing cached.
	 */
	private int _lastFetched;
	/**
	 * DDO fetched last by getDDO; deleteObject and the fetch methods read it, and it is cleared on
	 * delete, close, destroy and when fetchNext passes the last item.
	 */
	private DKDDO _ddo;
	private boolean _content;
	private boolean _consent;
	private boolean _attrOnly;
	private boolean _idOnly;
	private PIndexClassSchemaDL _schema;
	/**
	 * Native criteria list built by prepare() or prepareQExp(); it carries the query in and the
	 * return codes, item count and fetched DDOs out of the native calls.
	 */
	private PCriteriaListDL _critList;
	/**
	 * Scratch buffer where the query text of one criteria entry is assembled before it is passed
	 * to addCriteria.
	 */
	private String _qry;
	private boolean _updatable;
	private boolean _connected;
	private String _cursorName;
	private boolean _combinedQry;
	/**
	 * Set as soon as destroy() starts, so finalize does not call destroy again, even if the
	 * earlier call threw.
	 */
	private boolean _destroy;
	private int _iWIPStatus;
	private int _iSuspend;
	/**
	 * Query expression for the second constructor; null when the cursor was built from a search
	 * string.
	 */
	private DKQExpr _qe;

	private static dkLog _logger = DKLogAccessor.getInstance(DKResultSetCursorDL.class.getName());
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;

	  static {
		// The native methods declared at the end of the class need this library; loading fails
		// with UnsatisfiedLinkError when the library cannot be found.
		System.loadLibrary("cmbdsdl81");
	  }

    private static final String copyright =
	  "\n\nLicensed Materials - Property of Example Corp\n" +
      "Example Corp DB2 Content Manager Enterprise Edition V8 " +
	  " (program number 5724-B19)\n" +
	  "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	// Constructor for search mechanism old way (Criteria)
	DKResultSetCursorDL(
		DKDatastoreDL ds,
		DKNVPair[] parms,
		String srchStr,
		String strTypeFilter,
		String strTypeQry,
		boolean content,
		boolean attrOnly,
		boolean idOnly,
		int wipStatus,
		int suspend,
		PIndexClassSchemaDL schema)
		throws DKException,  Exception  {
	//
	// initialize the cursor state, prepare the search criteria and
	// open the cursor unless "Prepare Query" is given
	//
		int pos;

		// The assignment inside the condition caches the logger flags in fields; the empty body is
		// intentional.
		if (_loggerDebug = _logger.isEnabled_debug()) {}
		if (_loggerEntryExit = _logger.isEnabled_trace_entry_exit()) {
			_logger.trace_entry_exit("+ DKResultSetCursorDL::DKResultSetCursorDL(ds,parms,srchStr...) constructor " + this);
		}
		boolean isEnd = false;
		boolean isPrepare = false;
		_qe = null;
		_schema = schema;
		_srchStr = srchStr;
		_ds = ds;
		int tempInt = 0;
		_strTypeFilter = strTypeFilter;
		_strTypeQry = strTypeQry;
		_opened = false;
		_combinedQry = false;
		// The connection handle is expected to be an Integer; any other type fails here with a
		// ClassCastException.
		_session = ((Integer) _ds.connection().handle()).intValue();
		_end = false;
		_valid = false;
		_position = 0;
		_lastFetched = 0;
		_ddo = null;
		_content = content;
		_attrOnly = attrOnly;
		_idOnly = idOnly;
		_iWIPStatus = wipStatus;
		_iSuspend = suspend;
		_nItems = 0;
		_critList = null;
		_updatable = false;
		_destroy = false;
		_connected = _ds.isConnected();
		// The access mode option decides _updatable in the switch below; a value other than
		// read-only or read-write leaves it false.
		int updateOption = ((Integer)_ds.getOption( DK_CM_OPT_ACCESS_MODE ))
		                   .intValue();
		if ( ((Integer)_ds.getOption( DK_CM_OPT_CONSENT ) ).intValue() == 1 )
			_consent = true;
		else
			_consent = false;
		// Scans the name/value pairs until an entry named "End"; only "Combined Query" and
		// "Prepare Query" are recognized, and their values are ignored.
		if( parms != null )
		for( pos = 0; !isEnd; pos++ )
		{
			String parmName = parms[pos].getName();
			if( parmName.equals("End") )	isEnd = true;
			else if( parmName.equals("Combined Query") ) _combinedQry = true;
			else if( parmName.equals("Prepare Query") )	isPrepare = true;
		}
		switch( updateOption )
		{
			case DK_CM_READONLY:
				_updatable = false;
				break;
			case DK_CM_READWRITE:
				_updatable = true;
				break;
		}
		// prepare() must run before open(), because open() passes the criteria list built here to
		// the native search; with "Prepare Query" the caller must call open() later.
		prepare();
		if( !isPrepare)
			open();
		// Registers the cursor with the datastore and gets its name back; a flag of 0 adds the
		// cursor, while destroy() passes 1 to remove it.
		_cursorName = _ds.addRemoveCursor( this, tempInt);
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("- DKResultSetCursorDL::DKResultSetCursorDL(ds,parms,srchStr...) constructor " + this);
		}
	}

	// Constructor for search mechanism new way (QueryExpression)
	DKResultSetCursorDL(
		DKDatastoreDL ds,
		DKQExpr qe, 
		PIndexClassSchemaDL schema)
		throws DKException,  Exception  {
	//
	// initialize the cursor state, prepare the search criteria and
	// open the cursor unless "Prepare Query" is given
	//
		if (_loggerDebug = _logger.isEnabled_debug()) {}
		if (_loggerEntryExit = _logger.isEnabled_trace_entry_exit()) {
			_logger.trace_entry_exit("+ DKResultSetCursorDL::DKResultSetCursorDL(ds,qe...) constructor " + this);
		}
		boolean isPrepare = false;
		// Constructor for a DKQExpr: same state as the criteria constructor, but the search
		// strings start empty and prepareQExp fills the type strings.
		_schema = schema;
		_qe = qe;
		_ds = ds;
		_srchStr = "";
		int tempInt = 0;
		_strTypeFilter = "";
		_strTypeQry = "";
		_opened = false;
		_combinedQry = false;
		_session = ((Integer) _ds.connection().handle()).intValue();
		_end = false;
		_valid = false;
		_position = 0;
		_lastFetched = 0;
		_ddo = null;
		// These defaults are placeholders; prepareQExp overwrites content, attribute-only,
		// id-only, WIP and suspend settings from the expression's options.
		_content = true;
		_attrOnly = false;
		_idOnly = false;
		_iWIPStatus = 0;
		_iSuspend = 0;
		_nItems = 0;
		_critList = null;
		_updatable = false;
		_destroy = false;
		_connected = _ds.isConnected();
		int updateOption = ((Integer)_ds.getOption( DK_CM_OPT_ACCESS_MODE ))
		                   .intValue();
		if ( ((Integer)_ds.getOption( DK_CM_OPT_CONSENT ) ).intValue() == 1 )
			_consent = true;
		else
			_consent = false;
		// Only the presence of these parameters counts; their values are not read.
		if ( _qe.getParameter("Combined Query") != null )
			_combinedQry = true;
		if ( _qe.getParameter("Prepare Query") != null )
			isPrepare = true;
		switch( updateOption )
		{
			case DK_CM_READONLY:
				_updatable = false;
				break;
			case DK_CM_READWRITE:
				_updatable = true;
				break;
		}
		// Builds the criteria list from the expression; as in the other constructor, this must
		// precede open().
		prepareQExp();
		if( !isPrepare)
			open();
		_cursorName = _ds.addRemoveCursor( this, tempInt);
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("- DKResultSetCursorDL::DKResultSetCursorDL(ds,qe...) constructor " + this);
		}
	}

	/**
	 * The cursor only moves forward, so this always answers false once the connection and validity
	 * checks pass.
	 */
	public boolean isScrollable()
		throws DKException,  Exception  {
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		return false;
	}

	public boolean isUpdatable()
		throws DKException,  Exception  {
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		return _updatable;
	}

	public boolean isValid()
		throws DKException,  Exception  {
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		return _valid;
	}

	public boolean isOpen()
		throws DKException,  Exception  {
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		return _opened;
	}

	/**
	 * True only while the cursor is before the first item, at position 0.
	 */
	public boolean isBegin()
		throws DKException,  Exception  {
		boolean status = false;
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		if( _position == 0 )
			status = true;
		return status;
	}

	public boolean isEnd()
		throws DKException,  Exception  {
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		return _end;
	}

	public boolean isInBetween()
		throws DKException,  Exception  {
		boolean status = false;
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		// True when no DDO is current but the cursor is neither at the start nor at the end, for
		// example after setToNext or deleteObject.
		if( _ddo == null && !isBegin() && !isEnd() )
			status = true;
		return status;
	}

	public int getPosition()
		throws DKException,  Exception  {
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		return _position;
	}

	/**
	 * Only op 2 and op 7 are handled: op 2 adds the Integer in oper to the position, op 7 steps by
	 * one; every other op throws usage error 303.
	 */
	public void setPosition(int op, Object oper)
		throws DKException,  Exception  {
		int iOper;
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		switch( op )
		{
			case 2:
				if( oper instanceof Integer) {
					iOper = ((Integer) oper).intValue();
				} else {
					throw( new DKUsageError( DKMessage.getMessage(303), 303));
				}
				// Example with _nItems 3: from position 1 an offset of 3 reaches 4, which marks
				// the end; an offset of 4 reaches 5 and invalidates the cursor; an offset of 5 or
				// of -2 throws 337.
				if( (_position + iOper < 0) || (_position + iOper > (_nItems+2)) )
					throw( new DKUsageError( DKMessage.getMessage(337), 337));
				_position = _position + iOper;
				if( _position == (_nItems+1) )
				{
					_end = true;
				}
				else if( _position == (_nItems+2) )
				{
					_valid = false;
				}
				else
				{
					_end = false;
				}
				break;
			case 7:
				// Stepping past _nItems+2 throws, but the position is incremented before the
				// check.
				_position++;
				if( _position > (_nItems+2) )
					throw( new DKUsageError( DKMessage.getMessage(337), 337));
				if( _position == (_nItems+1) )
				{
					_end = true;
				}
				else if( _position == (_nItems+2) )
				{
					_valid = false;
				}
				break;
			default:
				throw( new DKUsageError( DKMessage.getMessage(303), 303));
		}
	}

	/**
	 * Moves the position without fetching anything, so _ddo still holds the previous item until a
	 * fetch method is called.
	 */
	public void setToNext()
		throws DKException,  Exception  {
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("+ DKResultSetCursorDL::setToNext() " + this);
		}
		// set cursor to next object and return
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		_position++;
		// Same bounds as setPosition: with _nItems 3, reaching 4 sets _end, reaching 5 clears
		// _valid, and going beyond that throws 337.
		if( _position > (_nItems+2) )
			throw( new DKUsageError( DKMessage.getMessage(337), 337));
		if( _position == (_nItems+1) )
			_end = true;
		else if( _position == (_nItems+2) )
			_valid = false;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("- DKResultSetCursorDL::setToNext() " + this);
		}
	}

	public DKDDO fetchObject()
		throws DKException,  Exception  {
	//
	//   If you are not at the _end of the table and the cursor is
	//   positioned on an object, return a ddo containing values for the
	//   object at the current position.
	//
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("+ DKResultSetCursorDL::fetchObject() " + this);
		}
		DKDDO currDDO = null;
		Runtime r = Runtime.getRuntime();
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		if( !_end)
		{
			// Position 0 is before the first item, so no DDO is fetched there and null is
			// returned.
			if(_position > 0)
			{
				// freeMemory reports bytes; when less than 75000 bytes are free, the code forces a
				// collection and runs finalizers before loading another item.
				if( r.freeMemory() < 75000 ) {
					System.gc();
					System.runFinalization();
				}
				// Passing true asks the criteria list to build the DDO with retrieval; if the
				// position equals _lastFetched, the cached _ddo is returned instead.
				currDDO = getDDO( _position,true);
			}
		}
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("- DKResultSetCursorDL::fetchObject() " + this);
		}
		return( currDDO);
	}

	public DKDDO fetchNext()
		throws DKException,  Exception  {
	//
	//   If you are not at the _end of the table, move _position
	//   to the next object and return a ddo containing its values.
	//
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("+ DKResultSetCursorDL::fetchNext() " + this);
		}
		DKDDO currDDO = null;
		Runtime r = Runtime.getRuntime();
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		// Example with _nItems 2: from position 0 the calls return items 1 and 2; the third call
		// returns null and sets _end; the fourth clears _valid, so any later call throws usage
		// error 336.
		if( !_end)
		{
			if( r.freeMemory() < 75000 ) {
				System.gc();
				System.runFinalization();
			}
			if(_position < _nItems)
			{
				_position++;
				currDDO = getDDO( _position,true);
			}
			else
			{
				_ddo = null;
				_end = true;
			}
		}
		else
			_valid = false;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("- DKResultSetCursorDL::fetchNext() " + this);
		}
		return( currDDO);
	}

	/**
	 * Each step goes through fetchNext, so the end handling and cursor invalidation described
	 * there apply here as well.
	 */
	public boolean fetchNextN(int cnt, dkCollection ddoColl)
		throws DKException,  Exception  {
	// fetch the next cnt ddos into ddoColl, or all remaining
	// ones if cnt is 0
	// return true if the last fetch returned a ddo,
	// false once the end is reached
	//

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("+ DKResultSetCursorDL::fetchNextN() " + this);
		}
		boolean filledFlag = false;
		boolean _eof = false;
		DKDDO currDDO = null;
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		if( ddoColl == null )
			throw( new DKUsageError( DKMessage.getMessage(303), 303));
		// A count of 0 drains the cursor. The result is false whenever the end was hit: asking for
		// 5 with 3 left adds 3 DDOs and still returns false, so callers should check the
		// collection size.
		if(cnt == 0)
		{
			while(!_eof)
			{
				currDDO = fetchNext();
				if (currDDO != null)
				{
					ddoColl.addElement(currDDO);
					filledFlag= true;
				}
				else
				{
					_eof = true;
					filledFlag = false;
				}
			}
		}
		else
			for(int i=0; ((i<cnt) && !_eof); i++ )
			{
				currDDO = fetchNext();
				if (currDDO != null)
				{
					ddoColl.addElement(currDDO);
					filledFlag = true;
				}
				else
				{
					_eof = true;
					filledFlag = false;
				}
			}
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("- DKResultSetCursorDL::fetchNextN() " + this);
		}
		return( filledFlag);
	}

	public Object fetchObjectByName(String attrName)
		throws DKException,  Exception  {
	//
	//   If you are not at the _end of the table and the cursor is
	//   positioned on an object, return the value of attrName
	//   for the object at the current position.
	//
		Object currObj = null;
		Runtime r = Runtime.getRuntime();
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		if( !_end)
		{
			if(_position > 0)
			{
				if( r.freeMemory() < 75000 ) {
					System.gc();
					System.runFinalization();
				}
				// false builds the DDO without retrieval; the value is read from _ddo, which
				// getDDO has just set or kept from the cache.
				getDDO( _position,false);
				if( _ddo != null)
					currObj = _ddo.getDataByName(attrName);
			}
		}
		return( currObj);
	}

	public Object fetchNextByName(String attrName)
		throws DKException,  Exception  {
	//
	//   If you are not at the _end of the table, move _position
	//   to the next object and return its value of attrName.
	//
		Object currObj = null;
		Runtime r = Runtime.getRuntime();
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		if( !_end)
		{
			if( r.freeMemory() < 75000 ) {
				System.gc();
				System.runFinalization();
			}
			// setToNext sets _end on reaching _nItems+1; in that case no item is read and null is
			// returned.
			setToNext();
			if(_position <= _nItems)
			{
				getDDO( _position,false);
				currObj = _ddo.getDataByName(attrName);
			}
		}
		else
			_valid = false;
		return( currObj);
	}

	public boolean fetchNextNByName(String attrName,int cnt, Object[] objArray)
		throws DKException,  Exception  {
	// fetch the values of attrName of the next cnt objects into
	// objArray, or of all remaining ones if cnt is 0
	// return true if the last fetch returned a value,
	// false once the end is reached
	//
		boolean filledFlag = false;
		boolean _eof = false;
		Object currObj = null;
		int numObjsToFetch = 0;
		int numObjsSpecified = objArray.length;
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		if(cnt == 0)
		{
			while(!_eof)
			{
				currObj = fetchNextByName(attrName);
				// The end is detected with isEnd() rather than a null value, because an attribute
				// of an existing item can legitimately be null.
				if (!isEnd())
				{
					// In drain mode the array bound is checked before each store; with a 2-element
					// array and 3 remaining items, 303 is thrown after two values are stored.
					if( numObjsSpecified <= numObjsToFetch ) {
						throw( new DKUsageError( DKMessage.getMessage(303), 303));
					}
					objArray[numObjsToFetch] = currObj;
					numObjsToFetch++;
					filledFlag= true;
				}
				else
				{
					_eof = true;
					filledFlag = false;
				}
			}
		}
		else
		{
			// With an explicit count the array must hold at least cnt entries before anything is
			// fetched.
			if( numObjsSpecified < cnt ) {
				throw( new DKUsageError( DKMessage.getMessage(303), 303));
			}
			for(int i=0; ((i<cnt) && !_eof); i++ )
			{
				currObj = fetchNextByName(attrName);
				if( isEnd() )
				{
					_eof = true;
					filledFlag = false;
				} else
				{
					objArray[i] = currObj;
					filledFlag = true;
				}
			}
		}
		return( filledFlag);
	}

	/**
	 * Parses valueStr into attribute name, operator and value with PParseTokenString, then scans
	 * forward from the current position for the first item whose attribute satisfies the
	 * comparison.
	 */
	public DKDDO findObject(int op,String valueStr)
		throws DKException,  Exception  {
		DKDDO nextDDO = null;
		String tmpStr = null;
		Object obj = null;
		PParseTokenString pts = new PParseTokenString();
		boolean isFound = false;
		boolean gotAttrName = false;
		String szAttrValue;
		String szAttrName;
		String szAttrOp;
		int i = 0;
		int j = 0;
		Integer currInt = new Integer(i);
		Short shortValue = new Short((short)j);
		short attrId = 0;
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		pts.setString( valueStr);
		szAttrName = pts.name();
		szAttrOp = pts.op();
		szAttrValue = pts.value();
		switch(op)
		{
			// Only op 7 is supported. The loop ends with the matching DDO, or with null when
			// fetchNext runs past the last item, which leaves the cursor at the end.
			case 7:
				while(isFound == false)
				{
					nextDDO = fetchNext();
					if(nextDDO == null)
					{
						isFound = true;
						continue;
					}
					if(gotAttrName == false)
					{
						// The attribute id is looked up once, on the first fetched DDO, and reused
						// for the rest of the scan; an id of 0 means the name is unknown and
						// throws 338.
						attrId = nextDDO.dataId(szAttrName);
						if(attrId == 0)
							throw( new DKUsageError( DKMessage.getMessage(338), 338));
						gotAttrName = true;
					}
					if(gotAttrName == true)
					{
						// we now have attrId for the attrName we 
						// are looking for
						if (!nextDDO.isNull(attrId)) {
							obj = nextDDO.getData(attrId);
						} else
							obj = null;
					}
					// Items whose attribute is null never match and are skipped.
					if(obj == null)
						continue;
					// Strings compare with String.compareTo, so ordering is by Unicode value:
					// "apple" > "Zoo" is true because lowercase letters sort after uppercase.
					if(obj instanceof String)
					{
						tmpStr = (String)obj;
						if(szAttrOp.equals("=="))
							if(szAttrValue.equals(tmpStr))
							{
								isFound = true;
							}
						if(szAttrOp.equals("="))
							if(szAttrValue.equals(tmpStr))
							{
								isFound = true;
							}
						if(szAttrOp.equals("<>"))
							if(!szAttrValue.equals(tmpStr))
							{
								isFound = true;
							}
						if(szAttrOp.equals(">="))
							if(szAttrValue.equals(tmpStr))
							{
								isFound = true;
							}
							else
							if((tmpStr.compareTo(szAttrValue))> 0)
							{
								isFound = true;
							}
						if(szAttrOp.equals("<="))
							if(szAttrValue.equals(tmpStr))
							{
								isFound = true;
							}
							else
							if(tmpStr.compareTo(szAttrValue)<0)
							{
								isFound = true;
							}
						if(szAttrOp.equals(">"))
							if(tmpStr.compareTo(szAttrValue)>0)
							{
								isFound = true;
							}
						if(szAttrOp.equals("<"))
							if(tmpStr.compareTo(szAttrValue)<0)
							{
								isFound = true;
							}
					} // if instanceof String
					else if(obj instanceof Integer)
					{
						currInt = (Integer)obj;
						int ival = currInt.intValue();
						// The search value is parsed as an int for each item; a non-numeric value
						// throws NumberFormatException on the first Integer attribute met.
						// Example: "Age >= 30" matches an item with Age 35.
						int iValue = new Integer(szAttrValue).intValue();
						if(szAttrOp.equals("=="))
							if(iValue == ival)
							{
								isFound = true;
							}
						if(szAttrOp.equals("="))
							if(iValue == ival)
							{
								isFound = true;
							}
						if(szAttrOp.equals("<>"))
							if(iValue != ival)
							{
								isFound = true;
							}
						if(szAttrOp.equals(">="))
							if(iValue == ival)
							{
								isFound = true;
							}
							else
							if(ival>iValue)
							{
								isFound = true;
							}
						if(szAttrOp.equals("<="))
							if(iValue == ival)
							{
								isFound = true;
							}
							else
							if(ival<iValue)
							{
								isFound = true;
							}
						if(szAttrOp.equals(">"))
							if(ival>iValue)
							{
								isFound = true;
							}
						if(szAttrOp.equals("<"))
							if(ival<iValue)
							{
								isFound = true;
							}
					} // if instanceof Integer
					else if(obj instanceof Short)
					{
						shortValue = (Short)obj;
						short sval = shortValue.shortValue();
						// Short attributes work like Integer ones, but the search value must fit
						// in a short or parsing throws NumberFormatException; values of any other
						// type never match.
						short sValue = new Short(szAttrValue).shortValue();
						if(szAttrOp.equals("=="))
							if(sValue == sval)
							{
								isFound = true;
							}
						if(szAttrOp.equals("="))
							if(sValue == sval)
							{
								isFound = true;
							}
						if(szAttrOp.equals("<>"))
							if(sValue != sval)
							{
								isFound = true;
							}
						if(szAttrOp.equals(">="))
							if(sValue == sval)
							{
								isFound = true;
							}
							else
							if(sval>sValue)
							{
								isFound = true;
							}
						if(szAttrOp.equals("<="))
							if(sValue == sval)
							{
								isFound = true;
							}
							else
							if(sval<sValue)
							{
								isFound = true;
							}
						if(szAttrOp.equals(">"))
							if(sval>sValue)
							{
								isFound = true;
							}
						if(szAttrOp.equals("<"))
							if(sval<sValue)
							{
								isFound = true;
							}
					}
				} // while
				break;
			default:
				throw( new DKUsageError( DKMessage.getMessage(303), 303));
		}
		return( nextDDO);
	}

	/**
	 * Deletes the item currently held in _ddo, which is the last fetched one. Afterwards _ddo is
	 * null, so a second delete without a new fetch throws 441.
	 */
	public void deleteObject()
		throws DKException,  Exception  {
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		if( !isUpdatable() )
			throw( new DKUsageError( DKMessage.getMessage(340), 340));
		if( _ddo == null )
			throw( new DKUsageError( DKMessage.getMessage(441), 441));
		_ddo.del();
		_ddo = null;
	}

	public void updateObject(DKDDO ddo)
		throws DKException,  Exception  {
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		if( !isUpdatable() )
			throw( new DKUsageError( DKMessage.getMessage(340), 340));
		if( ddo == null)
			throw( new DKUsageError( DKMessage.getMessage(303), 303));
		ddo.update();
	}

	/**
	 * Builds an unsaved DDO bound to this datastore, with empty object type and id; it is not
	 * stored until addObject is called. Unlike the other methods, it reads the datastore type and
	 * name before the connection check.
	 */
	public DKDDO newObject()
		throws DKException,  Exception  {
		DKPid newPID = null;
		DKDDO newDDO = null;
		newPID = new DKPid();
		String dataStoreType = _ds.datastoreType();
		String dataStoreName = _ds.datastoreName();
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		newPID.setDatastoreType(dataStoreType);
		newPID.setDatastoreName(dataStoreName);
		newPID.setObjectType("");
		newPID.setId("");
		newDDO = new DKDDO(_ds,newPID);
		newDDO.setObjectType("");
		return( newDDO);
	}

	public void addObject(DKDDO newObj)
		throws DKException,  Exception  {
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !isValid() )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		if( !isUpdatable() )
			throw( new DKUsageError( DKMessage.getMessage(340), 340));
		if( newObj == null)
			throw( new DKUsageError( DKMessage.getMessage(303), 303));
		newObj.add();
	}

	public void open()
		throws DKException,  Exception  {
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("+ DKResultSetCursorDL::open()  " + this);
		}
		int rc = 0;
		int reason = 0;
		int func = 0;
		String funcName = "";
		String errMsg = "";
		String strExtRC = "";
		int extRC = 0;
		if( !isConnected() )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		// A cursor that is already open cannot be opened again; close() must be called first.
		if( _opened )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		// The native search reports through the criteria list; getFunc tells which native step
		// failed, and codes 1 and 2 are mapped to names for the error message.
		searchNativeDL( _critList );
		rc = _critList.getRC();
		func = _critList.getFunc();
		if (rc != 0) {
			switch (func) {
				case 1:
					funcName = ":SimLibSearch [FRN=";
					break;
				case 2:
					funcName = ":SimLibSetIndexClassView [FRN=";
					break;
				default:
					break;
			}
			errMsg = DKMessage.getMessage(394) + funcName;
			errMsg += rc;
			errMsg += ",ExtRC=";
			extRC = _critList.getExtRC();
			strExtRC = new Integer(extRC).toString();
			errMsg += strExtRC;
			errMsg += ",ReasonCode=";
			reason = _critList.getExtReason();
			errMsg += reason;
			errMsg += "]";
			// The error carries the native return code and, as text, the extended return code, so
			// callers can inspect both.
			throw(new DKDatastoreAccessError(errMsg, 394, strExtRC, rc));
		}
		// The hit count is only known after the search; it bounds every position check in the
		// navigation methods.
		_nItems = _critList.getNItems();
		_opened = true;
		_valid = true;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("- DKResultSetCursorDL::open()  " + this);
		}
	}

	/**
	 * Frees the native search state and resets position and fetch state, keeping the criteria
	 * list, so open() can run the same search again.
	 */
	public void close()
		throws DKException,  Exception  {
	// 
	// close the cursor
	// reset all state to the initial values
	//
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("+ DKResultSetCursorDL::close()  " + this);
		}
		// Uses the cached _connected flag rather than querying the datastore again, unlike most
		// other methods.
		if( !_connected )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( !_opened )
			throw( new DKUsageError( DKMessage.getMessage(336), 336));
		closeNativeDL( _critList );
		_opened = false;
		_position = 0;
		_end = false;
		_ddo = null;
		_nItems = 0;
		_valid = false;
		_combinedQry = false;
		_lastFetched = 0;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("- DKResultSetCursorDL::close()  " + this);
		}
	}

	public void destroy()
		throws DKException,  Exception  {
	// 
	// destroy the cursor
	// if opened, call close first
	// unregister the cursor from the datastore
	// free memory, and set flags
	//
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("+ DKResultSetCursorDL::destroy()  " + this);
		}
		int tempInt = 1;
		// The flag is set before the connection check, so a failed destroy is not retried by
		// finalize.
		_destroy= true;
		if( !_connected )
			throw( new DKDatastoreError( DKMessage.getMessage(310), 310));
		if( _opened )
			close();
		// Flag 1 unregisters the cursor, undoing the registration made in the constructor.
		_ds.addRemoveCursor( this, tempInt);
		// From here on the cursor must not be used: isConnected dereferences _ds, so any later
		// call fails.
		_ds = null;
		_critList.destroy();
		_critList = null;
		_schema = null;
		_ddo = null;
		_connected = false;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("- DKResultSetCursorDL::destroy()  " + this);
		}
	}

	/**
	 * Teardown used from the package: it closes if open and drops references like destroy(), but
	 * skips the connection check and the addRemoveCursor call, and leaves _destroy unset.
	 */
	void destroyByDS()
		throws DKException,  Exception  {
		if( _opened )
			close();
		_ds = null;
		_critList.destroy();
		_critList = null;
		_schema = null;
		_ddo = null;
		_connected = false;
	}

	/**
	 * Scans the pairs up to "End" for "Combined Query", sets the flag, then performs the normal
	 * open(); every other parameter name is ignored.
	 */
	public void open(DKNVPair parmBlock[])
		throws DKException,  Exception  {
		boolean isEnd = false;
		String parmName;
		if( parmBlock != null )
		for( int pos = 0; isEnd == false; pos++ )
		{
			parmName = (parmBlock[pos]).getName();
			if(parmName.equals("End"))
				isEnd = true;
			else if(parmName.equals("Combined Query"))
				_combinedQry = true;
		}
		open();
	}

	/**
	 * Queries the datastore each time and refreshes the cached _connected flag that close() and
	 * destroy() read.
	 */
	boolean isConnected()
		throws  Exception  {
		_connected = _ds.isConnected();
		return( _connected);
	}

	String cursorName()
		throws  Exception  {
		return( _cursorName);
	}
		
	public String datastoreName() throws  Exception  {
		return( _ds.datastoreName());
	}

	public String datastoreType() throws  Exception  {
		return( _ds.datastoreType());
	}

	/**
	 * No handles are exposed by this cursor; both overloads return null.
	 */
	public DKHandle handle(int i)
		throws  Exception  {
		return( null);
	}

	public DKHandle handle(String s)
		throws  Exception  {
		return( null);
	}

	/**
	 * Returns the hit count from the last open(), without a connection check; it is 0 before open
	 * and after close.
	 */
	public int cardinality()
		throws DKException,  Exception  {
		return( _nItems);
	}

	public String objectType()
		throws  Exception  {
		return( "DKResultSetCursorDL");
	}

	/**
	 * Calls destroy() when it has not run yet, so the native state and the registration are
	 * released when the cursor is collected.
	 */
	protected void finalize() throws  Throwable {
		if (!_destroy)
			destroy();
		super.finalize();
	}

	/**
	 * Splits _srchStr at ';' into one criteria string per index class, then splits each at ','
	 * into tokens named INDEX_CLASS, MAX_RESULTS and COND, and adds one criteria entry per string.
	 */
	private void prepare()
		throws DKException,  Exception  {
	// 
	// prepare search criteria from the search string
	// create a PCriteriaListDL and add one criteria per index class
	// 
		int i = 0;
		int numCriteriaStrs;
		short indexClassID;
		PIndexClassDefDL classDef = null;
		PParseSeparatedString pss;
		PParseSeparatedString wpss;
		int tempInt = 0;
		String tmpCond = new String("");
		int tmpMaxResults = 0;
		String subStr = null;
		String s1 = null;
		String indexClassName = "";
		String classNameSubstring = "";
		int nameLength = 0;
		int qLength = 0;
		char ch;
		String s = "";
		int qstringLength;
		pss = new PParseSeparatedString( _srchStr, ';');
		numCriteriaStrs = pss.numberOfStrings();
		boolean foundIndexClass=false;
		_critList = new PCriteriaListDL( _session, _strTypeQry, _strTypeFilter,
													_content, _consent, _attrOnly, _idOnly,
													_combinedQry, _iWIPStatus, _iSuspend, _qe,
													_ds, _schema);
		  //squatting with no index classes yet..
		  if (!_content && !_attrOnly)
		  	_critList.setMemListReq( (short) 1);

		  for (i=0; i<numCriteriaStrs; i++)
		  {
				s1 = pss.string( (short)(i+1));	// criteria for one index class
	
				wpss = new PParseSeparatedString( s1, ',');
				foundIndexClass=false;
				tempInt = wpss.tokenStringNumber( "INDEX_CLASS");
				// A missing INDEX_CLASS token is treated like "0", which searches all index
				// classes and also sets the member-list request.
				if (tempInt != 0)
				{
					s = wpss.tokenString( (short)tempInt).value();
					foundIndexClass = true;
				} else		// index class name not present 

					s = "0";

				indexClassName = s;
				if (s.equals("0"))
				{
					indexClassID = 0;
					_critList.setMemListReq( (short) 1);
				} else
				{
					foundIndexClass = true;
					indexClassID = _schema.classID(indexClassName);
	
					// class name not found: strip enclosing single quotes,
					// collapse doubled quotes and look it up again
	
					if( (indexClassID == 0) )
					{
						nameLength = indexClassName.length();
						if (nameLength > 0)
						{
						   if (indexClassName.charAt(0) == '\'' &&
						       indexClassName.charAt(nameLength - 1) == '\'')
							  indexClassName = indexClassName.substring(1, nameLength - 1);
	
						   qLength = indexClassName.length();
						   classNameSubstring = "";
	
						   for (int charIndex = 0; charIndex < qLength; charIndex++)
						   {
							ch = indexClassName.charAt(charIndex);
							subStr = String.valueOf(ch);
	
							classNameSubstring = classNameSubstring + subStr;
	
							if (ch == '\'')
							{
							   // A lone quote followed by another character keeps both characters;
							   // a trailing quote at the end of the name is kept as is.
							   if (charIndex + 1 < qLength)
							   {
								charIndex = charIndex + 1;
								ch = indexClassName.charAt(charIndex);
								subStr = String.valueOf(ch);
								if (ch == '\'')
								{
								} else
								{
								   classNameSubstring = classNameSubstring + subStr;
								}
							   }	// charIndex+1 < qLength
							}		// subStr = single-quote
						   } 	// endfor charIndex
	
						   indexClassName = classNameSubstring;
	
							// Now look for the index class number
	
							indexClassID = _schema.classID(indexClassName);
						}
					}
				}
	
				tempInt = wpss.tokenStringNumber( "MAX_RESULTS");
				if (tempInt != 0)
				{
					s1 = wpss.tokenString( (short)tempInt).value();
					// MAX_RESULTS must be an integer; any other text throws NumberFormatException.
					tmpMaxResults = (new Integer(s1)).intValue();
				}
	
				tempInt = wpss.tokenStringNumber( "COND");
				if (tempInt != 0)
				{
					s1= wpss.tokenString( (short)tempInt).value().trim();
					qstringLength = s1.length();
					
					
					// COND must be non-empty and wrapped in parentheses. The outer pair is
					// removed: "(A > 1)" becomes "A > 1". A missing opening or closing parenthesis
					// throws 405.
					if(qstringLength==0)
						 throw( new DKUsageError( DKMessage.getMessage(331), 331));
					if (s1.charAt(0) == '(')
						;
					else
						 throw( new DKUsageError( DKMessage.getMessage(405), 405));
					if (s1.charAt(qstringLength-1) == ')')
						;
					else
						 throw( new DKUsageError( DKMessage.getMessage(405), 405));
					tmpCond = s1.substring(1,qstringLength-1);
				}
				else		// COND is not present
				{
					// Without COND, a named class gets a condition matching every item: its first
					// attribute is either not NULL or NULL. processQry later turns the attribute
					// name into its identifier.
					if(indexClassID != 0)
					{					// make a short string for the query !!!
						classDef = _schema.classDef(indexClassName);
						if ( classDef == null)
							throw( new DKUsageError( DKMessage.getMessage(409) +
											" [" + indexClassName + "]", 409));	// IndexClass Name invalid
						PAttrInfoStructDL [] attrInfo = classDef.getAttrInfo();
						PClassInfoStructDL  classInfo = classDef.getClassInfo();
						int NoOfItems = classInfo.usNbrAttrIds;
						if (NoOfItems > 0)
						{
							String szAttrName = attrInfo[0].szAttributeName;
							tmpCond = "('" + szAttrName + "' <> NULL) OR ('" + szAttrName + "' == NULL)";
						}
					} else if(tmpCond.equals("") || tmpCond.length() == 0)
						{	// IndexClass Name invalid
							
								throw( new DKUsageError( DKMessage.getMessage(409) +
												" [" + indexClassName + "]", 409));
						}
				}
			_qry = new String("");
			// processQry writes the rewritten condition into _qry, with attribute names replaced
			// by identifiers; _qry must be reset first because the helpers only append to it.
			processQry( tmpCond, indexClassName);
			_qry = _qry.trim();
			_critList.addCriteria( indexClassID, tmpMaxResults, _qry);
		  } // endfor i
	}

	/**
	 * Reads each sub-query of _qe, maps its entity name to an index class id, and turns its query
	 * term into a native query string with attribute identifiers. Each sub-query becomes one
	 * criteria entry.
	 */
	private void prepareQExp()
		throws DKException,  Exception  {
	// 
	// prepare search criteria using query expression qe
	// create a PCriteriaListDL and add one criteria per sub-query
	// 
		int i = 0;
		int j = 0;
		int subqCount;
		short indexClassID;
		PIndexClassDefDL classDef = null;
		String tmpCond = new String("");
		int tmpMaxResults = 0;
		String s = null;
		String entityName = "";
		Short shortAttrId = new Short((short)0);
		String szAttrId = "";
		DKQSubExpr subq;
		DKQTerm term;
		DKNVPair parm;
		String parmValue;
		boolean foundAttr = false;
	
		subqCount = _qe.subQueryCount();
	
// the "CONTENT" option selects what is retrieved;
// without it, content and attributes are retrieved

		parm = _qe.getOption( "CONTENT");
		// CONTENT maps to flags as follows: absent or YES gives content and attributes; NO gives
		// neither; ATTRONLY gives attributes only; IDONLY also sets _idOnly. Any other value
		// throws 408.
		if( parm == null )
		{
			_content = true;
			_attrOnly = true;
		}
			else
			{
				parmValue = (String)parm.getValue();
				if( parmValue.equals( "YES") )
				{
					_content = true;
					_attrOnly = true;
				}
				else if( parmValue.equals( "NO") )
				{
					_content = false;
					_attrOnly = false;
				}
 				else if( parmValue.equals( "ATTRONLY") )
				{
					_content = false;
					_attrOnly = true;
				}
				else if( parmValue.equals( "IDONLY") )
				{
					_content = false;
					_attrOnly = false;
					_idOnly = true;
				}
				else	// invalid value
				{
					throw( new DKUsageError( DKMessage.getMessage(408) +
										" [" + parmValue + "]", 408));
 				}
			}
			// These search settings are fixed for expression queries and override whatever the
			// constructor set.
			_iWIPStatus = 1;
			_iSuspend = 3;
			_strTypeFilter = new String( "FOLDERDOC");
			_strTypeQry = new String( "STATIC");
	
		  _critList = new PCriteriaListDL( _session, _strTypeQry, _strTypeFilter,
													_content, _consent, _attrOnly, _idOnly,
													_combinedQry, _iWIPStatus, _iSuspend, _qe,
													_ds, _schema);
		  //squatting with no index classes yet..
		  if (!_content && !_attrOnly)
		  	_critList.setMemListReq( (short) 1);
		  for( i = 0; i < subqCount; i++ )
		  {
				subq = _qe.getSubQuery( i);
				entityName = subq.getEntityName();
				// An empty entity name is treated as "0": the sub-query spans all index classes
				// and requests the member list.
				if( entityName.equals("") )
					entityName = "0";
				if( entityName.equals("0") )
				{
					indexClassID = 0;
					_critList.setMemListReq( (short) 1);
				}
				else
					indexClassID = _schema.classID( entityName );
				parm = subq.getOption( "MAX_RESULTS");
				if ( parm != null )
				{
					parmValue = (String)parm.getValue();
					// MAX_RESULTS is read as a String and parsed as an int; the value persists
					// into later sub-queries that do not set their own.
					tmpMaxResults = (new Integer(parmValue)).intValue();
				}
				_qry = "";
				term = subq.getQueryTerm();
				// A sub-query without a term needs a real index class; its first attribute is used
				// to build a condition that every item satisfies.
				if( term == null )	// no existing query term
				{
			  	// match all items of the index class
					if( indexClassID == 0)
					{	// IndexClass Name invalid
						throw( new DKUsageError( DKMessage.getMessage(409) +
												" [" + entityName + "]", 409));
					} 
					classDef = _schema.classDef(entityName);
					if ( classDef == null)
						throw( new DKUsageError( DKMessage.getMessage(409) +
										" [" + entityName + "]", 409));	// IndexClass Name invalid
					PAttrInfoStructDL [] attrInfo = classDef.getAttrInfo();
					PClassInfoStructDL  classInfo = classDef.getClassInfo();
					int NoOfItems = classInfo.usNbrAttrIds;
						if (NoOfItems > 0)
						{
							String szAttrName = attrInfo[0].szAttributeName;
							attrInfo = classDef.getAttrInfo();
							classInfo = classDef.getClassInfo();
							PClassAttrStructDL [] pClassAttrStruct =
												classInfo.pClassAttrStruct;
							NoOfItems = classInfo.usNbrAttrIds;
							foundAttr = false;
							// The first attribute's name is looked up again to find its
							// identifier. Example: usAttrId 5 gives "A5", and the query becomes
							// ('A5' <> NULL) OR ('A5' == NULL).
							for( j = 0; ((j < NoOfItems)&&(foundAttr==false)); j++)
							{
								s = attrInfo[j].szAttributeName;
								if(s.equals(szAttrName))
								{
									shortAttrId = new Short(pClassAttrStruct[j].usAttrId);
									foundAttr = true;
									szAttrName = new String("");
									szAttrId = new String( szAttrName + 'A');
									szAttrName = shortAttrId.toString();
									szAttrId = szAttrId + szAttrName;
								}
							}
							if (foundAttr==false)	// attribute name invalid
								throw( new DKUsageError( DKMessage.getMessage(410) +
											" [" + szAttrName + "]", 410));
							_qry = "('" + szAttrId + "' <> NULL) OR ('" + szAttrId + "' == NULL)";
						}
					}
				else	// existing query term, format and set in Criteria
				{
					// With a named class, attribute names are resolved only within that class;
					// with class 0, each name is resolved in the first class that defines it.
					if(indexClassID != 0)
					{					// map attribute names of this index class to identifiers
						classDef = _schema.classDef(entityName);
						if ( classDef == null)
							throw( new DKUsageError( DKMessage.getMessage(409) +
											" [" + entityName + "]", 409));	// IndexClass Name invalid
						processQTerm( term, classDef);
						// The term tree is changed in place by the rename step before it is turned
						// into text, so the expression held in _qe keeps the identifiers
						// afterwards.
						_qry = _termToString( term);
					} else {	// fix all attributes in all index classes
						processQTermAcrossIC( term);
						_qry = _termToString( term);
					}
				}
				_qry = _qry.trim();
				_critList.addCriteria( indexClassID, tmpMaxResults, _qry);
			}
	}

	/**
	 * Walks the term tree depth first and renames each leaf from its attribute name to "A" plus
	 * the attribute id from the class definition. Example: Amount with id 12 becomes A12. An
	 * unknown or empty name throws 410.
	 */
	private void processQTerm(
		DKQTerm term,
		PIndexClassDefDL classDef) 
		throws DKException,  Exception  {
	//
	// process single DKQTerm to re-write attribute names with identifiers
	//	from the attribute info in the index class definition
	//
		String szAttrName = "";
		String s = "";
		Short shortAttrId = new Short((short)0);
		String szAttrId = "";
		boolean foundAttr = false;
		if( term.isLeaf() )		// there are no children
		{
			// the attribute name of this leaf term
			szAttrName = term.getName();
			if ( szAttrName.equals(""))
				throw( new DKUsageError( DKMessage.getMessage(410) +
											" [" + szAttrName + "]", 410));
			PAttrInfoStructDL [] attrInfo = classDef.getAttrInfo();
			PClassInfoStructDL  classInfo = classDef.getClassInfo();
			PClassAttrStructDL [] pClassAttrStruct = classInfo.pClassAttrStruct;
			int NoOfItems = classInfo.usNbrAttrIds;
			// attrInfo and pClassAttrStruct are read by the same index j, so the two arrays are
			// expected to list the attributes in the same order.
			for( int j = 0; ((j < NoOfItems)&&(foundAttr==false)); j++)
			{
				s = attrInfo[j].szAttributeName;
				if(s.equals(szAttrName))
				{
					shortAttrId = new Short(pClassAttrStruct[j].usAttrId);
					foundAttr = true;
					s = new String("");
					szAttrId = new String( s + 'A');
					s = shortAttrId.toString();
					szAttrId = szAttrId + s;
					term.setName(szAttrId);
				}
			}
			if (foundAttr==false)	// attribute name invalid
				throw( new DKUsageError( DKMessage.getMessage(410) +
											" [" + szAttrName + "]", 410));
		} else {	// has left/right sub-trees
			DKQTerm subTerm;
			subTerm = term.getLeft();
			if( subTerm != null )
				processQTerm( subTerm, classDef);
			subTerm = term.getRight();
			if( subTerm != null )
				processQTerm( subTerm, classDef);
		}
	}

	/**
	 * Same renaming as processQTerm, but each leaf searches every index class in schema vector
	 * order, and the first class defining the name supplies the id; the same name in two classes
	 * always resolves to the first one.
	 */
	private void processQTermAcrossIC(
		DKQTerm term) 
		throws DKException,  Exception  {
	//
	// process single DKQTerm to re-write attribute names with identifiers
	//	from the attribute info of the first index class defining the attribute
	//
		String szAttrName = "";
		String s = "";
		Short shortAttrId = new Short((short)0);
		String szAttrId = "";
		PIndexClassDefDL classDef;
		boolean foundAttr = false;
		if( term.isLeaf() )		// there are no children
		{
			// the attribute name of this leaf term
			Vector classDefs = _schema.indexClassDefVector();
			szAttrName = term.getName();
			if ( szAttrName.equals(""))
				throw( new DKUsageError( DKMessage.getMessage(410) +
											" [" + szAttrName + "]", 410));
			int numICs = classDefs.size();
			for( int i = 0; ((i<numICs)&&(foundAttr==false)); i++ )
			 {
				classDef = ( PIndexClassDefDL )classDefs.elementAt(i);
				PAttrInfoStructDL [] attrInfo = classDef.getAttrInfo();
				PClassInfoStructDL  classInfo = classDef.getClassInfo();
				PClassAttrStructDL [] pClassAttrStruct = classInfo.pClassAttrStruct;
				int NoOfItems = classInfo.usNbrAttrIds;
				for( int j = 0; ((j < NoOfItems)&&(foundAttr==false)); j++)
				{
					s = attrInfo[j].szAttributeName;
					if(s.equals(szAttrName))
					{
						shortAttrId = new Short(pClassAttrStruct[j].usAttrId);
						foundAttr = true;
						s = new String("");
						szAttrId = new String( s + 'A');
						s = shortAttrId.toString();
						szAttrId = szAttrId + s;
						term.setName(szAttrId);
					}
				}
			}
			if (foundAttr==false)	// attribute name invalid
				throw( new DKUsageError( DKMessage.getMessage(410) +
											" [" + szAttrName + "]", 410));
		} else {	// has left/right sub-trees
			DKQTerm subTerm;
			subTerm = term.getLeft();
			if( subTerm != null )
				processQTermAcrossIC( subTerm);
			subTerm = term.getRight();
			if( subTerm != null )
				processQTermAcrossIC( subTerm);
		}
	}

	// convert DKQTerm into the query string passed to the native search;
	// sub-trees are enclosed in parentheses
	private String _termToString( DKQTerm term)
	{
		short opCode;
		StringBuffer s = new StringBuffer("");
		if( term == null )
			return(s.toString());
		opCode = term.getOpCode();
		if( term.isLeaf() )
				if(( opCode == 11 )
				|| ( opCode == 12 )
				)
				{
					s.append(term.getName()).append(DKOpCode.toString(opCode));
					s.append(" \" ( ");
					boolean firstValueAppended = false;
					String[] valueList = term.getValues();
					for( int i = 0; i < valueList.length; i++ )
					{
						if( firstValueAppended ) {
							s.append(", ");
						} else {
							firstValueAppended = true;
						}
						s.append(valueList[i]);
					}
					s.append(" ) \" ");
					valueList = null;
				} else
				if(( opCode == 10 )
				|| ( opCode == 15 )
				)
				{
					s.append(term.getName()).append(DKOpCode.toString(opCode));
					boolean firstValueAppended = false;
					String[] valueList = term.getValues();
					for( int i = 0; i < valueList.length; i++ )
					{
						if( firstValueAppended ) {
							s.append(" ");
						} else {
							firstValueAppended = true;
						}
						s.append(valueList[i]);
					}
				} else	// non search-support opcodes
				{
					s.append(term.getName()).append(DKOpCode.toString(opCode));
					// For every other opcode the single value is appended after its single-quote
					// format is converted to the double-quote form.
					s.append(DKQTerm.convertSingleQuotesFormatToDouble(term.getValue()));
				}
		else {	// has left/right sub-trees
			DKQTerm subTerm;
			StringBuffer left = new StringBuffer("");
			StringBuffer right = new StringBuffer("");
			String leftStr;
			String rightStr;
			subTerm = term.getLeft();
			if( subTerm != null )
			{
				leftStr = _termToString( subTerm);
				left.append("(").append(leftStr).append(")");
			}
			subTerm = term.getRight();
			if( subTerm != null )
			{
				rightStr = _termToString( subTerm);
				right.append("(").append(rightStr).append(")");
			}
			s.append(left.toString());
			s.append(DKOpCode.toString(opCode));
			s.append(right.toString());
		}
		return(s.toString());
	}

	/**
	 * Returns the DDO at 1-based position pos; the native side is addressed with pos-1. A repeated
	 * request for _lastFetched returns the cached _ddo without a native call, even if retrieve
	 * differs.
	 */
	private DKDDO getDDO(int pos, boolean retrieve)
		throws DKException,  Exception  {
		int rc = 0;
		int reason = 0;
		int func = 0;
		String funcName = "";
		DKDDO tmpDDO;
		int i = pos - 1;
		int extRC = 0;
		String strExtRC = "";
		String errMsg = "";

		if( pos != _lastFetched )
		{
			_critList.newDDO();
			_critList.setPosition( i);
			fetchNativeDL( _critList );
			rc = _critList.getRC();
			func = _critList.getFunc();
			// Failure code 9 is reported as a usage error naming the attribute and value supplied
			// by the native layer; the other codes build a datastore access error that includes
			// the native function name.
			if (rc != 0) {
				switch (func) {
					case 1:
						funcName = ":SimLibGetItemInfo [FRN=";
						break;
					case 2:
						funcName = ":SimLibGetItemSnapshot [FRN=";
						break;
					case 5:
						funcName = ":SimLibGetItemAffiliatedTOC [FRN=";
						break;
					case 6:
						funcName = ":SimLibGetTOC [FRN=";
						break;
					case 7:
						funcName = ":Ip2CloseTOC [FRN=";
						break;
					case 8:
						funcName = ":SimLibSetIndexClassView [FRN=";
						break;
					case 9:
						errMsg = DKMessage.getMessage(394) + " [AttrName = "
								+ _critList.getJNIAttrName()
								+ "]" + "[AttrValue = "
								+ _critList.getJNIError()
								+ "]";
						throw(new DKUsageError(errMsg, 394));
					case 10:
						funcName = ":SimLibGetIndexClassView [FRN=";
						break;
				}
				errMsg = DKMessage.getMessage(394) + funcName;
				errMsg += rc;
				errMsg += ",ExtRC=";
				extRC = _critList.getExtRC();
				strExtRC = new Integer(extRC).toString();
				errMsg += strExtRC;
				errMsg += ",ReasonCode=";
				reason = _critList.getExtReason();
				errMsg += reason;
				errMsg += "]";
				throw(new DKDatastoreAccessError(errMsg, 394, strExtRC, rc));
			}
			tmpDDO = _critList.ddo( retrieve);
			_ddo = tmpDDO;
			// Cache bookkeeping happens before the parts are regrouped, so a later call for the
			// same position returns this regrouped DDO.
			_lastFetched = pos;
			// stream parts are replaced by the parts of their rep types:
			// the first rep type marks a multi-stream blob, the parts of
			// further rep types are dropped
			short dataId = tmpDDO.dataId("DKParts");
			if (dataId != 0 ) {
			 DKParts parts = (DKParts) tmpDDO.getData(dataId);
				if (parts!=null) {
					// Tracking is switched off while parts are removed and flags changed, and
					// switched on again at the end.
					parts.setTracking(false);
					Vector excessIDs = new Vector();
					Vector excessTypes = new Vector();
					Vector matchedIDs = new Vector();
					Vector matchedTypes = new Vector();
					DKSequentialIterator it = (DKSequentialIterator)parts.createIterator();
					while (it.more()) {
						DKBlobDL blob = (DKBlobDL)it.next();
						// A blob of content class 307 is removed from the parts. Its part id and
						// first rep type are recorded as the multi-stream entry, and each further
						// rep type is recorded as excess.
						if (blob.getContentClass() == 307) {
							Vector rstypes = blob.retrieveRepTypes();
							matchedIDs.addElement(new Integer(blob.getPartId()));
							matchedTypes.addElement((String)rstypes.elementAt(0));
							for (int rsi=1; rsi < rstypes.size(); rsi++) {
								excessIDs.addElement(new Integer(blob.getPartId()));
								excessTypes.addElement((String)rstypes.elementAt(rsi));
							}
							parts.removeElementAt(it);
						}
					}

					//Match with each BLOB on collection to see which ones fit
					DKSequentialIterator it1 = (DKSequentialIterator)parts.createIterator();
					while (it1.more()) {
						DKBlobDL blob = (DKBlobDL)it1.next();
						boolean found = false;
						for (int k=0; k < matchedIDs.size(); k++) {
							// Example: a class-307 blob with id 4 and rep types X and Y leaves
							// (4,X) marked as a multi-stream blob, while (4,Y) is removed as
							// excess.
							if (blob.getPartId() == ((Integer)matchedIDs.elementAt(k)).intValue()
									&& blob.getRepType().equals(matchedTypes.elementAt(k))) {
								blob.setMultiStreamBlob(true);
								blob.setMultiStreamFlag(true);
								found = true;
							}
						}
						if (!found) {
							for (int k=0; !found && (k < excessIDs.size()); k++) {
								if (blob.getPartId() == ((Integer)excessIDs.elementAt(k)).intValue()
										&& blob.getRepType().equals(excessTypes.elementAt(k))) {
									parts.removeElementAt(it1);
									found = true;
								}
							}
						}
						// Parts matching neither list are kept as single-stream blobs, with the
						// multi-stream flag set to true.
						if (!found) {
							blob.setMultiStreamBlob(false);
							blob.setMultiStreamFlag(true);
						}
					}
					parts.setTracking(true);
				}
			}
		} else
		{
			tmpDDO = _ddo;
		}
		return( tmpDDO);
	}

	/**
	 * Rejects an empty condition with 331 before parsing; the parsed result is appended to _qry.
	 */
	private void processQry( String s, String indexClassName)
		throws DKException,  Exception  {
		s= s.trim();
		if( s.equals( "") || s.length() == 0)
			throw( new DKUsageError( DKMessage.getMessage(331), 331));
		processParenStr( s, indexClassName);
	}

	/**
	 * Parenthesised groups are rebuilt recursively. When the text splits into several words, words
	 * that start and end with parentheses are recursed into and the others are copied with spaces
	 * around them; a single word is parsed as an attribute token.
	 */
	private void processParenStr( String s, String indexClassName)
		throws DKException,  Exception  {
		int i = 0;
		int numWords;
		String word;
		int wordLength;
	
		PParseSeparatedParen wpss = new PParseSeparatedParen( s);
		boolean isEP = wpss.isEnclosedInParen();
		numWords = wpss.numberOfStrings();
		i = 0;
		if( isEP)
			_qry = _qry + '(';
		if( numWords > 1 )
			for( i = 1; i <= numWords; i++ )
			{
				word = wpss.string( (short)i);
				wordLength = word.length();
				if (word.charAt(0) == '(' && word.charAt(wordLength-1) == ')')
					processParenStr( word, indexClassName);
				else 
				{
					_qry = _qry + ' ';
					_qry += word;
					_qry = _qry + ' ';
				}
			}
		else {
			PParseTokenString pts = new PParseTokenString();
			word = wpss.string( (short)1);
			wordLength = word.length();
			pts.setString( word);
			processToken( pts, indexClassName);
		}
		if( isEP)
			_qry += ')';
	}

	/**
	 * Strips enclosing single or double quotes from the attribute name, then appends "A" plus its
	 * id, the operator and the value text to _qry. A quote that opens without closing throws 410.
	 */
	private void processToken( PParseTokenString pts, String indexClassName)
		throws DKException,  Exception  {
		String szAttr = pts.name();
		String s = "";
		Short shortAttrId = new Short((short)0);
		PIndexClassDefDL classDef = null;
		boolean foundAttr = false;
		int nameLength = szAttr.length();

		if (!szAttr.equals(""))
		if (szAttr.charAt(0) == '\'')	// attr is enclosed in single-quotes
		{
			if (szAttr.charAt(nameLength - 1) != '\'')	// not enclosed	
				throw( new DKUsageError( DKMessage.getMessage(410) +
								" [" + szAttr + "]", 410));
			szAttr = DKQTerm.formatWithoutSingleQuotes(szAttr);
		} else if(szAttr.charAt(0) == '"')	// attr is enclosed in double-quotes
		{
			if (szAttr.charAt(nameLength - 1) != '"')	// not enclosed	
				throw( new DKUsageError( DKMessage.getMessage(410) +
								" [" + szAttr + "]", 410));
			szAttr = szAttr.substring(1, nameLength - 1);
		}

		// With class "0", the name is resolved in the first class defining it; an empty name
		// counts as found and appends nothing.
		if( indexClassName.equals("0") ) // fix all attributes in all index classes
		{					
			Vector classDefs = _schema.indexClassDefVector();
			if ( szAttr.equals(""))
				foundAttr = true;
					for( int i = 0; ((i<classDefs.size())&&(foundAttr==false)); i++ )
					{
						classDef = ( PIndexClassDefDL )classDefs.elementAt(i);
						PAttrInfoStructDL [] attrInfo = classDef.getAttrInfo();
						PClassInfoStructDL  classInfo = classDef.getClassInfo();
						PClassAttrStructDL [] pClassAttrStruct = classInfo.pClassAttrStruct;
						int NoOfItems = classInfo.usNbrAttrIds;
						for( int j = 0; ((j < NoOfItems)&&(foundAttr==false)); j++)
						{
							s = attrInfo[j].szAttributeName;
							if(s.equals(szAttr))
							{
								shortAttrId = new Short(pClassAttrStruct[j].usAttrId);
								foundAttr = true;
								_qry = _qry + 'A';
								s = shortAttrId.toString();
								_qry = _qry + s;
								_qry = _qry + ' ';
								_qry = _qry + pts.op();
								_qry = _qry + ' ';
								processAToken( new PParseTokenString( pts.value()));
							}
						}
					}
					if (foundAttr==false)	// attribute name invalid
						throw( new DKUsageError( DKMessage.getMessage(410) +
											" [" + szAttr + "]", 410));
		} else	// indexClassName not equal 0
		{
				classDef = _schema.classDef(indexClassName);
				if ( classDef == null)
					throw( new DKUsageError( DKMessage.getMessage(409) +
									" [" + indexClassName + "]", 409));	// IndexClass Name invalid
				// With a named class, an empty attribute name appends nothing, while an unknown
				// name throws 410.
				if (!szAttr.equals(""))
				{
					PAttrInfoStructDL [] attrInfo = classDef.getAttrInfo();
					PClassInfoStructDL  classInfo = classDef.getClassInfo();
					PClassAttrStructDL [] pClassAttrStruct = classInfo.pClassAttrStruct;
					int NoOfItems = classInfo.usNbrAttrIds;
					for( int j = 0; ((j < NoOfItems)&&(foundAttr==false)); j++)
					{
						s = attrInfo[j].szAttributeName;
						if(s.equals(szAttr))
						{
							shortAttrId = new Short(pClassAttrStruct[j].usAttrId);
							foundAttr = true;
							_qry = _qry + 'A';
							s = shortAttrId.toString();
							_qry = _qry + s;
							_qry = _qry + ' ';
							_qry = _qry + pts.op();
							_qry = _qry + ' ';
							processAToken( new PParseTokenString( pts.value()));
						}
					}
					if (foundAttr==false)	// attribute name invalid
						throw( new DKUsageError( DKMessage.getMessage(410) +
											" [" + szAttr + "]", 410));
				}
		}	// indexClassName not equal 0
	}

	/**
	 * Appends name and operator pairs from the value text recursively until a part has no name or
	 * no operator, so chained comparisons in one value keep their order.
	 */
	private void processAToken( PParseTokenString pats)
		throws DKException,  Exception  {
		String szAName = pats.name();
		String szAOp = pats.op();
		String szAVal = pats.value();
		String tmpCond = new String("");
		if( !szAName.equals("") )
		{
			_qry = _qry + szAName;
			_qry = _qry + ' ';
			if( !szAOp.equals("") )
			{
				_qry = _qry + szAOp;
				_qry = _qry + ' ';
			} else
				return;
			processAToken( new PParseTokenString( szAVal));
		} else
			return;
	}
	
	/**
	 * Each native call reads and writes the criteria list; results come back through getRC,
	 * getFunc, getExtRC, getExtReason and getNItems rather than return values.
	 */
	private native void searchNativeDL(PCriteriaListDL critDL);
	private native void fetchNativeDL (PCriteriaListDL critDL);
	private native void closeNativeDL(PCriteriaListDL critDL);

    /**
     * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
