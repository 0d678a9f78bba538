package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefIP;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIP;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkStorageManageInfo;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.P2ndaryIndexIP;
import com.ibm.mm.sdk.internal.PCriteriaIP;
import com.ibm.mm.sdk.internal.PDocumentInfoIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PFolderInfoIP;
import com.ibm.mm.sdk.internal.PParseSeparatedParen;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.internal.PPendDocIDStructIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import com.ibm.mm.sdk.internal.PReturnStringIP;
import com.ibm.mm.sdk.internal.PTempDocInfoIP;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Vector;

/**
 ***************************************************************************************
 * DKResultSetCursorIP represents result set of a query or a browse operation. It contains
 * the implementation code and allows iteration of the results set.
 ***************************************************************************************
 */
public class DKResultSetCursorIP extends dkAbstractResultSetCursor implements
        DKConstantIP, DKMessageIdIP, Serializable {
    private DKDatastoreIP _ds; // datastore the cursor is associated with
    private String _srchStr; // search string
    private int _numCriteria;
    private String _strTypeFilter; // folder type
    private String _strTypeQry; // query option
    private boolean _opened; // flag to keep track of state(open or closed)
    private boolean _end; // flag to keep track of end of collection
    private boolean _valid; // flag to keep track of validity of moving position
    private int _nItems; // total number of items in collection or set returned by query
    /**
     * Position is 1-based. 0 is before the first object, 1.._nItems are objects, _nItems+1 is the
     * end, and _nItems+2 clears _valid. With 3 items, moving to 4 sets _end, 5 invalidates the
     * cursor, and 6 is rejected.
     */
    private int _position; // current position in collection or set
    /**
     * 0 means nothing fetched yet, because real positions start at 1.
     */
    private int _lastFetched; // position currently fetched

    /**
     * Cached instance from _searchResults at _lastFetched. Fetches that ask for a copy return a
     * copy made from it rather than this object.
     */
    private DKDDO _ddo; // current ddo in cursor

    private boolean _content;
    private boolean _attrOnly;
    private boolean _pending;
    private boolean _combinedQry;
    private boolean _destroy;

    private boolean _updatable;
    private boolean _nonPending;
    private boolean _connected;
    private String _cursorName;
    private String _docTypeName;

    private DKSequentialCollection _critList; // contains criteria list for
    // current search
    private PCriteriaIP _currentCriteria; // contains current criteria being
    // operated on
    // under the context of a search
    // op
    private String _qry; // query string being processed
    private DKQExpr _qe;

    public String _storeSite;

    /**
     * Constructor for DKResultSetCursorIP, used for searching
     */
    DKResultSetCursorIP(DKDatastoreIP ds, DKNVPair[] searchOptions, String searchStr,
            String strTypeFilter, String strTypeQry, boolean content, boolean attrOnly,
            boolean pending, boolean nonPending) throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKResultSetcursorIP(ds,parms[]...,nonPending) "
                    + this);
        }
        boolean end = false;
        boolean prepare = false;

        int operation = 0; // add this cursor
        _qe = null;
        _srchStr = searchStr;
        _ds = ds;
        _strTypeFilter = strTypeFilter;
        _strTypeQry = strTypeQry;
        _opened = false;
        _combinedQry = false;
        _end = false;
        _valid = false;
        _position = 0;
        _lastFetched = 0;
        _ddo = null;
        _content = content;
        _attrOnly = attrOnly;
        _pending = pending;
        _nonPending = nonPending;
        _nItems = 0;
        _critList = null;
        _updatable = false;
        _destroy = false;

        // A snapshot taken at construction. isConnected() returns this flag, not the datastore's
        // live state, and only destroy or destroyByDS clear it.
        _connected = _ds.isConnected();

        // Option 60 selects the cursor type. Values other than 61 and 62 keep the cursor read
        // only.
        int cursorType = ((Integer) _ds.getOption(60)).intValue();
        _docTypeName = "";
        _currentCriteria = null;
        _qry = null;

        // loop through searchOptions array to check for combined query option
        if (searchOptions != null) {
            int subCount = 0;
            // Scanning has no length bound and stops only at an entry named End. An options array
            // without one reads past its last element.
            while (end == false) {
                String key = searchOptions[subCount].getName();
                if (key.equals("End")) {
                    end = true;
                } else if (key.equals("Combined Query")) {
                    _combinedQry = true;
                } else if (key.equals("Prepare Query")) {
                    prepare = true;
                }
                subCount++;
            }
        }

        // check to see if we are trying to get READ_ONLY cursor
        switch (cursorType) {
        case 61: // read only
            _updatable = false;
            break;
        case 62: // updatable
            _updatable = true;
            break;
        default:
            break;
        }

        // The criteria list must exist before open(), because search() iterates it.
        prepare();
        if (prepare == false) {
            // open here will fetch the result set associated with query
            open();
        }
        // add this cursor to the list of cursors in datastore
        _cursorName = _ds.addRemoveCursor(this, operation);

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKResultSetcursorIP(ds,parms[]...,nonPending) "
                    + this);
        }
    }

    /**
     * Constructor for DKResultSetCursorIP, used for method searching via
     * DKQExpressionIP.
     */
    DKResultSetCursorIP(DKDatastoreIP ds, DKQExpr qe) throws DKException,
            Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKResultSetcursorIP(ds,DKQExpr) " + this);
        }
        boolean prepare = false;
        int operation = 0; // add this cursor
        _qe = qe;
        _ds = ds;
        _srchStr = "";
        _strTypeFilter = "";
        _strTypeQry = "";
        _opened = false;
        _combinedQry = false;
        _end = false;
        _valid = false;
        _position = 0;
        _lastFetched = 0;
        _ddo = null;
        _content = true;
        _attrOnly = true;
        _pending = false;
        _nonPending = true;
        _nItems = 0;
        _critList = null;
        _updatable = false;
        _destroy = false;

        _connected = _ds.isConnected();

        int cursorType = ((Integer) _ds.getOption(60)).intValue();
        _docTypeName = "";
        _currentCriteria = null;
        _qry = null;

        // Search for the key values name, if is not null,
        // prepare is indicated.
        if (_qe.getParameter("Prepare Query") != null) {
            // Only the presence of the parameter matters, not its value. The cursor is then left
            // unopened until open() is called.
            prepare = true;
        }

        // check to see if we are trying to get READ_ONLY cursor
        switch (cursorType) {
        case 61: // read only
            _updatable = false;
            break;
        case 62: // updatable
            _updatable = true;
            break;
        default:
            break;
        }

        // Also resets _content, _attrOnly, _pending and _nonPending from the expression's options,
        // replacing the defaults set above.
        prepareQExp();
        if (prepare == false) {
            // open here will fetch the result set associated with query
            open();
        }
        // add this cursor to the list of cursors in datastore
        _cursorName = _ds.addRemoveCursor(this, operation);

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKResultSetcursorIP(ds,DKQExpr) " + this);
        }
    }

    /**
     * Constructor for DKResultSetCursorIP, used for merely a place holder when
     * a result set is expected, i.e. record operation
     */
    DKResultSetCursorIP(DKDatastoreIP ds) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKResultSetcursorIP(ds) " + this);
        }
        int operation = 0; // add this cursor

        _ds = ds;
        _srchStr = "";
        _strTypeFilter = "";
        _strTypeQry = "";
        _opened = false;
        _combinedQry = false;
        _end = false;
        _valid = false;
        _position = 0;
        _lastFetched = 0;
        _ddo = null;
        _content = true;
        _attrOnly = true;
        _pending = false;
        _nonPending = true;
        _nItems = 0;
        _critList = null;
        _updatable = false;
        _destroy = false;

        _connected = _ds.isConnected();

        int cursorType = ((Integer) _ds.getOption(60)).intValue();
        _docTypeName = "";
        _currentCriteria = null;
        _qry = null;

        // check to see if we are trying to get READ_ONLY cursor
        switch (cursorType) {
        case 61: // read only
            _updatable = false;
            break;
        case 62: // updatable
            _updatable = true;
            break;
        default:
            break;
        }
        // No search is run; this cursor starts open and valid with zero items.
        _opened = true;
        _valid = true;
        // add this cursor to the list of cursors in datastore
        _cursorName = _ds.addRemoveCursor(this, operation);

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKResultSetcursorIP(ds) " + this);
        }
    }

    /**
     * Returns true if the cursor is scrollable, false otherwise.
     */
    public boolean isScrollable() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        // Always false once the checks pass. Movement is only through setPosition and the next and
        // fetch methods.
        return false;
    }

    /**
     * Returns true if the cursor is updatable, false otherwise.
     */
    public boolean isUpdatable() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        return _updatable;
    }

    /**
     * Returns true if the cursor is valid, false otherwise.
     */
    public boolean isValid() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        return _valid;
    }

    /**
     * Returns true if the cursor is open, false otherwise.
     */
    public boolean isOpen() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        return _opened;
    }

    /**
     * Returns true if the cursor is at the begin of the view, false otherwise
     * Definitions: Begin - before the first DDO End - after the last DDO In
     * Between - DDO backed by a dkCollection Non-Existant - First or Last
     * before the cursor is opened
     */
    public boolean isBegin() throws DKException, Exception {
        boolean begin = false;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if (_position == 0) {
            begin = true;
        }
        return begin;
    }

    /**
     * Returns true if the cursor is at the end of the view, false otherwise
     * Definitions: Begin - before the first DDO End - after the last DDO In
     * Between - DDO backed by a dkCollection Non-Existant - First or Last
     * before the cursor is opened
     */
    public boolean isEnd() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        return _end;
    }

    /**
     * Returns true if the cursor is at DDO currently backed by a dkCollection,
     * false otherwise Definitions: Begin - before the first DDO End - after the
     * last DDO In Between - DDO backed by a dkCollection Non-Existant - First
     * or Last before the cursor is opened
     */
    public boolean isInBetween() throws DKException, Exception {
        boolean inBetween = false;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        // In between means positioned on an object that is not cached, e.g. after setPosition or
        // setToNext moved without fetching.
        if ((_ddo == null) && (isBegin() == false) && (isEnd() == false)) {
            inBetween = true;
        }
        return inBetween;
    }

    /**
     * Returns the current positon of the cursor
     */
    public int getPosition() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        return _position;
    }

    /**
     * Positions the cursor in a specified view position
     */
    public void setPosition(int mode, Object offset) throws DKException,
            Exception {
        int offsetValue = 0;
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        // Mode 2 moves by a signed Integer offset and mode 7 advances by one. Any other mode, or a
        // non-Integer offset, is rejected with the value in the message.
        switch (mode) {
        case 2: // relative
            if (!(offset instanceof Integer)) {
                String err = DKMessage.getMessage(303);
                err += " [";
                err += offset;
                err += "]";
                throw new DKUsageError(err, 303);
            }
            offsetValue = ((Integer) offset).intValue();
            // Check for boundary condition.
            if ((_position + offsetValue < 0) || (_position + offsetValue > (_nItems + 2))) {
                throw new DKUsageError(DKMessage.getMessage(337), 337);
            }
            _position += offsetValue;
            // set end or valid flag because we are either in end or after end.
            if (_position == (_nItems + 1)) {
                _end = true;
            } else if (_position == (_nItems + 2)) {
                _valid = false;
                _end = false;
            } else {
                _end = false;
            }
            break;
        case 7: // next
            _position++;

            // Check for boundary condition.
            if (_position > (_nItems + 2)) {
                throw new DKUsageError(DKMessage.getMessage(337), 337);
            }

            // set end or valid flag because we are either in end or after end.
            if (_position == (_nItems + 1)) {
                _end = true;
            } else if (_position == (_nItems + 2)) {
                _valid = false;
            }
            break;
        default: {
            String err = DKMessage.getMessage(303);
            err += " [";
            err += mode;
            err += "]";
            throw new DKUsageError(err, 303);
        }
        }
    } // setPosition

    /**
     * Sets the cursor position to point to the next object
     */
    public void setToNext() throws DKException, Exception {

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKResultSetcursorIP::setToNext() " + this);
        }
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        _position++;

        if (_position > (_nItems + 2)) {
            throw new DKUsageError(DKMessage.getMessage(337), 337);
        } else if (_position == (_nItems + 1)) {
            _end = true;
        } else if (_position == (_nItems + 2)) {
            _valid = false;
        }

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKResultSetcursorIP::setToNext() " + this);
        }
    } // setToNext

    /**
     * Fetches the current object at cursor position
     */
    public DKDDO fetchObject() throws DKException, Exception {

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKResultSetcursorIP::fetchObject() " + this);
        }
        DKDDO data = null;
        Runtime rt = Runtime.getRuntime();
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if ((_end == false) && (_position > 0)) {
            // Collects garbage only when the JVM reports less than 75000 bytes free before a DDO
            // is built or copied.
            if (rt.freeMemory() < 75000L) {
                rt.gc();
                rt.runFinalization(); // let's run garbage collection
            }

            // Returns null at position 0 and at the end rather than throwing.
            data = getDDO(_position, true);
        }

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKResultSetcursorIP::fetchObject() " + this);
        }
        return (data);
    }

    /**
     * Fetches the object at next position.
     */
    public DKDDO fetchNext() throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKResultSetcursorIP::fetchNext() " + this);
        }
        DKDDO data = null;
        Runtime rt = Runtime.getRuntime();
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if (_end == false) {
            if (rt.freeMemory() < 75000L) {
                rt.gc();
                rt.runFinalization(); // let's run garbage collection
            }
            // Sequence with 2 items: calls one and two return objects, the third returns null and
            // sets _end, the fourth returns null and clears _valid, and the fifth throws.
            if (_position < _nItems) {
                _position++;
                data = getDDO(_position, true);
            } else {
                _end = true;
                _ddo = null;
            }
        } else {
            // A fetch after the end invalidates the cursor, so every later positioned call fails
            // with the usage error.
            _valid = false;
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKResultSetcursorIP::fetchNext() " + this);
        }
        return (data);

    }

    /**
     * Fetches the next N objects at current cursor position into a DDO
     * collection.
     */
    public boolean fetchNextN(int numberOfItems,
            dkCollection ddoCollection) throws DKException, Exception {
        boolean ret = false;
        boolean end = false;
        DKDDO data = null;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        // A null collection is rejected before anything is fetched, so the cursor does not move.
        if (ddoCollection == null) {
            String err = DKMessage.getMessage(303);
            err += " [";
            err += ddoCollection;
            err += "]";
            throw new DKUsageError(err, 303);
        }

        // 0 means fetch all remaining data, until end of cursor
        if (numberOfItems == 0) {
            // Zero reads until fetchNext returns null. If the cursor was already at its end, that
            // call also invalidates it.
            while (end == false) {
                data = fetchNext();
                if (data == null) {
                    end = true;
                    ret = false;
                } else {
                    ddoCollection.addElement(data);
                    ret = true;
                }
            }
        } else {
            for (int i = 0; i < numberOfItems && end == false; i++) {
                data = fetchNext();
                if (data == null) {
                    end = true;
                    ret = false;
                } else {
                    ddoCollection.addElement(data);
                    ret = true;
                }
            }
        }
        // The result reflects only the last fetch. It is false whenever the end was hit during the
        // call, even if objects were added; for example, asking for 5 with 3 left adds 3 and
        // returns false.
        return ret; // done
    }

    /**
     * Fetches attribute value of current object at cursor position
     */
    public Object fetchObjectByName(String ddpName) throws DKException,
            Exception {

        Object data = null;
        Runtime rt = Runtime.getRuntime();
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if ((_end == false) && (_position > 0)) {
            if (rt.freeMemory() < 75000L) {
                rt.gc();
                rt.runFinalization(); // let's run garbage collection
            }

            DKDDO ddo = getDDO(_position, false);
            if (ddo != null) {
                data = ddo.getDataByName(ddpName);
            }
        }
        return (data);
    }

    /**
     * Fetches the attribute at next position.
     */
    public Object fetchNextByName(String ddpName) throws DKException, Exception {

        Object data = null;
        Runtime rt = Runtime.getRuntime();
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        if (_end == false) {
            if (rt.freeMemory() < 75000L) {
                rt.gc();
                rt.runFinalization(); // let's run garbage collection
            }
            setToNext(); // move next if not end of cursor
            // setToNext has already moved the cursor. At _nItems+1 it set _end, so no object is
            // read and null is returned.
            if (_position <= _nItems) {
                DKDDO ddo = getDDO(_position, false);
                data = ddo.getDataByName(ddpName);
            }
        } else {
            _valid = false;
        }
        return (data);

    }

    /**
     * Fetches the next N objects attribute value at current cursor position
     * into a DDO objects array.
     */
    public boolean fetchNextNByName(String ddpName, int numElements,
            Object[] ddoObjects) throws DKException, Exception {
        int fetchNum = 0;
        boolean ret = false;
        boolean end = false;
        Object obj = null;
        int arrayLen = ddoObjects.length;
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        // 0 means fetch all remaining data, until end of cursor
        if (numElements == 0) {
            while (end == false) {
                // The room check runs after each fetch that found an object, so the array needs
                // one slot per remaining object. With 3 remaining, a length of 3 is enough.
                obj = fetchNextByName(ddpName);
                if (isEnd()) {
                    end = true;
                    ret = false;
                } else {
                    if (arrayLen <= fetchNum) {
                        String err = DKMessage.getMessage(303);
                        err += " [";
                        err += arrayLen;
                        err += "]";
                        throw new DKUsageError(err, 303);
                    }
                    ddoObjects[fetchNum] = obj;
                    fetchNum++;
                    ret = true;
                }
            }
        } else {
            if (arrayLen < numElements) {
                String err = DKMessage.getMessage(303);
                err += " [";
                err += arrayLen;
                err += "]";
                throw new DKUsageError(err, 303);
            }
            for (int i = 0; i < numElements && end == false; i++) {
                obj = fetchNextByName(ddpName);
                // This branch stops on the end flag rather than on a null value. A null attribute
                // value in the middle is stored in the array and fetching continues.
                if (isEnd()) {
                    end = true;
                    ret = false;
                } else {
                    ddoObjects[i] = obj;
                    ret = true;
                }
            }
        }
        return ret; // done

    }

    /**
     * Finds an object by name. The object must be in the forward direction at
     * position of current cursor or beyond.
     */
    public DKDDO findObject(int startPosition, String searchStr)
            throws DKException, Exception {
        DKDDO ddo = null;
        DKDDO ddo1;
        PParseTokenString ps = new PParseTokenString();

        int pos = 0;
        boolean end = false;
        String opStr = null, valStr = null;
        String attrName = null;
        Object currObj = null;
        short id = 0;
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        ps.setString(searchStr);
        attrName = ps.name();
        opStr = ps.op();
        valStr = ps.value();

        // Only searching forward from the next position is supported; every other mode is a usage
        // error. A miss leaves the cursor at its end and returns null.
        switch (startPosition) {
        case 7: // starting from next position
            while (end == false) {
                // Matching consumes objects, so the cursor stays on the match or at the end. The
                // returned DDO comes from fetchNext and is therefore a copy.
                ddo1 = fetchNext();
                if (ddo1 == null) {
                    end = true;
                } else {
                    // look up the attribute id on the first fetched object
                    if (pos == 0) {
                        // The attribute id is taken from the first fetched object and reused for
                        // all later ones. An id of 0 means the name is not an attribute of that
                        // object.
                        id = ddo1.dataId(attrName);
                        if (id == 0) {
                            throw new DKUsageError(DKMessage.getMessage(338), 338);
                        } else {
                            pos = 1;
                        }
                    }

                    // Objects whose attribute is null are skipped. Values that are not String,
                    // Integer or Short never match.
                    if ((pos == 1)
                            && !ddo1.isNull(id)) {
                        currObj = ddo1.getData(id);

                        if (currObj instanceof String) {
                            String tempStr = (String) currObj;

                            if (opStr.equals("==")) {
                                if (valStr.equals(tempStr)) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("=")) {
                                if (valStr.equals(tempStr)) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("<>")) {
                                if (valStr.equals(tempStr) == false) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals(">=")) {
                                if (valStr.equals(tempStr)) {
                                    end = true;
                                    ddo = ddo1;
                                } else if (tempStr.compareTo(valStr) > 0) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("<=")) {
                                if (valStr.equals(tempStr)) {
                                    end = true;
                                    ddo = ddo1;
                                } else {
                                    if (tempStr.compareTo(valStr) < 0) {
                                        end = true;
                                        ddo = ddo1;
                                    }
                                }
                            } else if (opStr.equals(">")) {
                                if (tempStr.compareTo(valStr) > 0) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("<")) {
                                if (tempStr.compareTo(valStr) < 0) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            }
                        } else if (currObj instanceof Integer) {
                            int tempInt = ((Integer) currObj).intValue();
                            // The search value is parsed per object. A non-numeric value against
                            // an Integer or Short attribute throws NumberFormatException on the
                            // first non-null value.
                            int valInt = new Integer(valStr).intValue();
                            if (opStr.equals("==")) {
                                if (tempInt == valInt) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("=")) {
                                if (tempInt == valInt) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("<>")) {
                                if (tempInt != valInt) {
                                    end = true;
                                    ddo = ddo1;

                                }
                            } else if (opStr.equals(">=")) {
                                if (tempInt == valInt) {
                                    end = true;
                                    ddo = ddo1;
                                } else if (tempInt > valInt) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("<=")) {
                                if (tempInt == valInt) {
                                    end = true;
                                    ddo = ddo1;
                                } else {
                                    if (tempInt < valInt) {
                                        end = true;
                                        ddo = ddo1;
                                    }
                                }
                            } else if (opStr.equals(">")) {
                                if (tempInt > valInt) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("<")) {
                                if (tempInt < valInt) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            }
                        }
                        else if (currObj instanceof Short) {
                            short tempShort = ((Short) currObj).shortValue();
                            short valShort = new Short(valStr).shortValue();

                            if (opStr.equals("==")) {
                                if (tempShort == valShort) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("=")) {
                                if (tempShort == valShort) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("<>")) {
                                if (tempShort != valShort) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals(">=")) {
                                if (tempShort == valShort) {
                                    end = true;
                                    ddo = ddo1;
                                } else if (tempShort > valShort) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("<=")) {
                                if (tempShort == valShort) {
                                    end = true;
                                    ddo = ddo1;
                                } else {
                                    if (tempShort < valShort) {
                                        end = true;
                                        ddo = ddo1;
                                    }
                                }
                            } else if (opStr.equals(">")) {
                                if (tempShort > valShort) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            } else if (opStr.equals("<")) {
                                if (tempShort < valShort) {
                                    end = true;
                                    ddo = ddo1;
                                }
                            }
                        }
                    } // end if pos == 1
                }
            } // while successful

            break;
        default:
            String err = DKMessage.getMessage(303);
            err += " [";
            err += startPosition;
            err += "]";
            throw new DKUsageError(err, 303);
        }

        return (ddo);
    }

    /**
     * Deletes the current object at cursor position
     */
    public void deleteObject() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if (isUpdatable() == false) {
            throw new DKUsageError(DKMessage.getMessage(340), 340);
        }
        // Deletion goes through the object at the current position, loaded by getDDO, not a copy
        // the caller may hold.
        if (isEnd() || isBegin()) {
            throw new DKUsageError(DKMessage.getMessage(441), 441);
        }
        getDDO(_position, false);
        if (_ddo == null) {
            throw new DKUsageError(DKMessage.getMessage(441), 441);
        }

        _ddo.del();

        // _lastFetched is left unchanged. A later fetch at the same position therefore reads the
        // cleared cache instead of reloading.
        _ddo = null; // remove this after del

    }

    /**
     * Updates the current object at cursor position
     */
    public void updateObject(DKDDO ddo) throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if (isUpdatable() == false) {
            throw new DKUsageError(DKMessage.getMessage(340), 340);
        }
        if (ddo == null) {
            String err = DKMessage.getMessage(303);
            err += " [";
            err += ddo;
            err += "]";
            throw new DKUsageError(err, 303);
        }
        // Updates the DDO passed in, not the object at the cursor position; the position is not
        // consulted.
        ddo.update();
    }

    /**
     * Creates a new data descriptor object.
     */
    public DKDDO newObject() throws DKException, Exception {

        DKDDO data = null;
        DKPidIP pidObj = new DKPidIP();
        short itemType = 0;
        String dsType = _ds.datastoreType();
        String dsName = _ds.datastoreName();

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        pidObj.setDatastoreType(dsType);
        pidObj.setDatastoreName(dsName);
        pidObj.setObjectType(_docTypeName);
        pidObj.setIdString("");
        data = new DKDDO(_ds, pidObj); // create an instance of DDO
        data.setObjectType(_docTypeName);

        // With no type name the item type stays 0. A name that is not an entity of the datastore
        // definition fails in getEntity.
        if (!_docTypeName.equals("")) // don't search for item-type if
        // _docTypeName is empty
        {
            itemType = _ds.datastoreDef().getEntity(_docTypeName).getType();
        }
        // Never create a Document Part
        // so don't allow an item Type of 3
        if (itemType == 3) {
            itemType = 2;
        }

        data.addProperty("item-type", new Short(itemType));
        return (data);
    }

    /**
     * Adds a data descriptor object as the current object
     */
    public void addObject(DKDDO ddo) throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if (isUpdatable() == false) {
            throw new DKUsageError(DKMessage.getMessage(340), 340);
        }
        if (ddo == null) {
            String err = DKMessage.getMessage(303);
            err += " [";
            err += ddo;
            err += "]";
            throw new DKUsageError(err, 303);
        }
        ddo.add();
    }

    /**
     * opens cursor and runs the search that fills the result set
     */
    public void open() throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKResultSetcursorIP::open() " + this);
        }
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        // A second open() is a usage error. The cursor must be closed first, which keeps the
        // criteria and allows a rerun of the search.
        if (_opened == true) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        /* free up searchResults */
        _searchResults = null;
        // search() replaces _searchResults and recomputes _nItems from the criteria built when the
        // cursor was constructed.
        search();

        _opened = true;
        _valid = true;

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKResultSetcursorIP::open() " + this);
        }
    }

    /**
     * closes cursor and clears result set data
     */
    public void close() throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKResultSetcursorIP::close() " + this);
        }
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (_opened == false) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        // Clears position and result state but keeps the criteria and registration, so open() can
        // run the same search again.
        _opened = false;
        _position = 0;
        _end = false;
        _ddo = null;
        _nItems = 0;
        _valid = false;
        _combinedQry = false;
        _lastFetched = 0;

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKResultSetcursorIP::close() " + this);
        }
    }

    /**
     * destroys cursor and clears result set data
     */
    public void destroy() throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKResultSetcursorIP::destroy() " + this);
        }
        int operation = 1; // remove this cursor
        // The flag is set before any check, so finalize() will not call destroy() again even if
        // this call throws.
        _destroy = true;
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (_opened == true) {
            close();
        }
        // Operation 1 removes the cursor from the datastore's list; the constructors add it with
        // 0.
        _ds.addRemoveCursor(this, operation);
        // tell gc to collect all of the member
        // objects from _ds down
        _ds = null;
        _critList = null;
        _ddo = null;
        _currentCriteria = null;
        _searchResults = null;
        _connected = false;

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKResultSetcursorIP::destroy() " + this);
        }
    }

    /**
     * destroys cursor when DKDatastoreIP::destroy() is issued
     */
    public void destroyByDS() throws DKException, Exception {
        // Unlike destroy(), this neither removes the cursor from the datastore's list nor sets
        // _destroy.
        if (_opened == true) {
            close();
        }
        // tell gc to collect all of the member
        // objects from _ds down
        _ds = null;
        _critList = null;
        _ddo = null;
        _currentCriteria = null;
        _searchResults = null;
        _connected = false;
    }

    /**
     * Opens cursor with search options
     */
    public void open(DKNVPair[] searchOptions) throws DKException, Exception {

        boolean end = false;
        int subQueryCount = 0;
        if (searchOptions != null) {
            while (end == false) {
                String key = searchOptions[subQueryCount].getName();
                if (key.equals("End")) {
                    end = true;
                } else if (key.equals("Combined Query")) {
                    _combinedQry = true;
                }
                subQueryCount++;
            }
        }
        open();
    }

    /**
     * Checks to see if datastore this cursor is associated with is connected
     * return true if datastore is connected, false otherwise
     */
    public boolean isConnected() throws Exception {
        // Reflects the construction-time snapshot, cleared by destroy; it does not ask the
        // datastore.
        return _connected;
    }

    /**
     * Gets the cursor name
     */
    public String cursorName() throws Exception {
        return _cursorName;
    }

    /**
     * Gets the datastore name of the datastore the cursor is associated with
     */
    public String datastoreName() throws DKException,
    Exception {
        String name = new String("");
        name = _ds.datastoreName();
        return name;
    }

    /**
     * Gets the datastore type of the datastore the cursor is associated with
     */
    public String datastoreType() throws DKException,
    Exception {
        String type = new String("");
        type = _ds.datastoreType();
        return type;
    }

    /**
     * Both handle overloads always return null.
     */
    public DKHandle handle(int dummy) throws Exception {
        return null;
    } // stubbed

    public DKHandle handle(String dummy) throws Exception {
        return null;
    } // stubbed

    /**
     * Gets the number of objects
     */
    public int cardinality() throws DKException, Exception {
        // Total collected over all criteria of the last search; 0 before open and after close.
        return _nItems;
    }

    /**
     * Gets the object type, i.e. DKResultSetCursorIP
     */
    public String objectType() throws Exception
    {
        return "DKResultSetCursorIP";
    }

    /** * Called by the garbage collector on an object when its destruction */
    protected void finalize() throws Throwable {
        // Runs destroy() only for cursors never destroyed explicitly.
        if (_destroy != true) {
            destroy();
        }
        super.finalize();
    }

    /**
     * Prepares for search; Initialize _critList with search conditions
     */
    private void prepare() throws DKException, Exception {
        PParseSeparatedString pss_1;
        PParseSeparatedString pss_2;
        String token_1 = "";
        String token_2 = "";
        String condition;
        int numClause_1;
        int condIdx;

        int maxResults = 0;
        PCriteriaIP ce;
        short t_docType = 0;
        String entityStr = "";

        // Clauses are separated by ';'. Each clause holds comma-separated ENTITY, MAX_RESULTS and
        // COND entries, of which only COND is required.
        pss_1 = new PParseSeparatedString(_srchStr, ';');
        numClause_1 = pss_1.numberOfStrings();

        _critList = new DKSequentialCollection(); // create a new critList

        // search conditions for each row, seperated by ';'
        for (int i = 0; i < numClause_1; i++) {
            token_1 = pss_1.string(i + 1);

            // build criteria class
            pss_2 = new PParseSeparatedString(token_1, ',');

            // get ENTITY attribute of criteria
            condIdx = pss_2.tokenStringNumber("ENTITY");
            if (condIdx != 0) {
                entityStr = pss_2.tokenString(condIdx).value();
                // Only a single-clause search records its entity name. With several clauses
                // _docTypeName stays empty, and result DDOs take the default folder or document
                // type.
                if ((pss_1.numberOfStrings() == 1)) // only one clause: keep
                // its entity name in
                // _docTypeName
                {
                    _docTypeName = entityStr;
                }
            } else {
                // A clause without ENTITY gets type 0, which search() later rejects with error
                // 1604.
                entityStr = "0";
            }

            if (entityStr.equals("0")) {
                t_docType = 0;
            } else {
                t_docType = _ds.datastoreDef().getEntity(entityStr).getType();
            }

            // get MAX_RESULTS attribute of criteria
            condIdx = pss_2.tokenStringNumber("MAX_RESULTS");
            if (condIdx != 0) {
                token_2 = pss_2.tokenString(condIdx).value();
                // maxResults is declared outside the loop, so a clause without MAX_RESULTS
                // inherits the previous clause's value. For example, 5 in the first clause applies
                // to the second too. A non-numeric value throws NumberFormatException.
                maxResults = new Integer(token_2).intValue();
            }

            // get COND attribute of criteria
            condIdx = pss_2.tokenStringNumber("COND");
            if (condIdx != 0) {
                condition = pss_2.tokenString(condIdx).value();
                condition = condition.trim();

                int condLen = condition.length();
                if (condLen == 0) {
                    throw new DKUsageError(
                            DKMessage.getMessage(331),
                            331);
                }

                // the first and last character must be '(' and ')'
                if (condition.charAt(0) != '(') {
                    throw new DKUsageError(
                            DKMessage.getMessage(405),
                            405);
                }
                if (condition.charAt(condLen - 1) != ')') {
                    throw new DKUsageError(
                            DKMessage.getMessage(405),
                            405);
                }
                // Only one outer pair is removed. For example, "((a) AND (b))" leaves "(a) AND
                // (b)" for processQry.
                condition = condition.substring(1, condLen - 1); // strip the
                // outer most
                // parentheses
            } else {
                throw new DKUsageError(DKMessage.getMessage(331),
                        331);
            }

            // processQry appends to _qry, so it must be reset for each clause; the trimmed result
            // becomes the clause's criteria.
            _qry = new String("");
            processQry(condition, _docTypeName); // process the query

            _qry = _qry.trim();

            ce = new PCriteriaIP(t_docType, maxResults, _qry, null, null);
            _critList.addElement(ce); // add testCriteria to _critList
        }
    }

    private void prepareQExp() throws DKException, Exception {
        String condition;
        int subQueryCount = 0;
        int maxResults = 0;
        DKQTerm qTerm = null;
        DKQSubExpr subQuery = null;
        String tempOptionStr = null;
        String schemaName = null;
        PCriteriaIP ce;
        short t_docType = 0;
        String[] subQ_dl = null;
        DKNVPair tempOption = null;
        dkSchemaMapping mapping = null;
        subQueryCount = _qe.subQueryCount();
        DKNVPair options = null;

        // Get options parms for query expression.

        options = _qe.getOption("CONTENT");
        // CONTENT YES and absent both mean content plus attributes, ATTRONLY means attributes
        // only, and NO means neither. Other values throw 408.
        if (options == null) // all are set to true
        {
            _content = true;
            _attrOnly = true;

        } else {
            tempOptionStr = (String) options.getValue();
            if (tempOptionStr.equals("YES")) {
                _content = true;
                _attrOnly = true;
            } else if (tempOptionStr.equals("NO")) {
                _content = false;
                _attrOnly = false;
            } else if (tempOptionStr.equals("ATTRONLY")) {
                _content = false;
                _attrOnly = true;
            } else {
                String err = DKMessage.getMessage(408);
                err += " [";
                err += tempOptionStr;
                err += "]";
                throw new DKUsageError(err, 408);
            }
        }

        options = _qe.getOption("PENDING");
        // PENDING absent or NO means non-pending only, YES means both, and ONLY means pending
        // only. Other values throw 408.
        if (options == null) // non-pending documents only
        {
            _pending = false;
            _nonPending = true;
        } else {
            tempOptionStr = (String) options.getValue();
            if (tempOptionStr.equals("YES")) {
                _pending = true;
                _nonPending = true;
            } else if (tempOptionStr.equals("NO")) {
                _pending = false;
                _nonPending = true;
            } else if (tempOptionStr.equals("ONLY")) {
                _pending = true;
                _nonPending = false;
            } else {
                String err = DKMessage.getMessage(408);
                err += " [";
                err += tempOptionStr;
                err += "]";
                throw new DKUsageError(err, 408);
            }
        }

        // Expression searches always use these filter and query strings, overriding nothing passed
        // by the caller.
        _strTypeFilter = new String("FOLDERDOC");
        _strTypeQry = new String("STATIC");

        _critList = new DKSequentialCollection(); // create a new critList

        for (int i = 0; i < subQueryCount; i++) {

            subQuery = _qe.getSubQuery(i);
            _docTypeName = subQuery.getEntityName();

            if (_docTypeName.equals("")) {
                // An empty entity name maps to "0", type 0. This is rejected below with 1604
                // unless the sub-query has no term, which fails first with 331.
                _docTypeName = "0";
            }

            if (_docTypeName.equals("0")) {
                t_docType = 0;
            } else {
                t_docType = _ds.datastoreDef().getEntity(_docTypeName).getType();
            }

            tempOption = subQuery.getOption("MAX_RESULTS");
            if (tempOption != null) {
                tempOptionStr = (String) tempOption.getValue();
                // As in prepare(), maxResults carries over to later sub-queries that do not set
                // it.
                maxResults = new Integer(tempOptionStr).intValue();
            }

            // get mapping scheme and display list.
            schemaName = subQuery.getMappingName();

            mapping = _ds.getMapping(schemaName);

            subQ_dl = subQuery.getDisplayList();

            _qry = "";
            qTerm = subQuery.getQueryTerm();

            if (qTerm == null) {
                String err = DKMessage.getMessage(331);
                err += " [";
                err += i;
                err += "]";
                throw new DKUsageError(err, 331);
            } else {
                if (t_docType == 0) {
                    // Type 0 is rejected here so that processQTerm can check names against a real
                    // entity's attributes.
                    throw new DKUsageError(DKMessageIP.getMessage(1604), 1604);
                }

                DKEntityDefIP entityDef = null;
                entityDef = (DKEntityDefIP) _ds.datastoreDef()
                        .getEntity(_docTypeName);
                if (entityDef == null) {
                    String err = DKMessage.getMessage(409);
                    err += " [";
                    err += _docTypeName;
                    err += "]";
                    throw new DKUsageError(err, 409);
                }
                // process the query
                processQTerm(qTerm, entityDef.listAttrs());
            }
            // Built only after processQTerm has checked names and stripped quotes in the tree.
            condition = _termToString(qTerm);
            _qry = condition;
            _qry = _qry.trim();
            ce = new PCriteriaIP(t_docType, maxResults, _qry, mapping,
                    subQ_dl);
            _critList.addElement(ce); // add testCriteria to _critList
        }// for each subQuery
    }

    /**
     ***************************************************************************************
     * This function is called in prepareQExp() when a DKQTerm tree is
     * presented. For a leaf it checks the attribute name against the entity's
     * attributes and strips quotes from the values; otherwise it processes the
     * left and right sub branches.
     ***************************************************************************************
     */
    private void processQTerm(DKQTerm qTerm, dkCollection avlist)
            throws DKException, Exception {
        String name = null;
        dkIterator itr = null;
        DKAttrDefIP avi = null;
        String attrName = null;
        boolean result = false;
        DKQTerm branch = null;

        // A leaf's name must equal one of the entity's attribute names exactly, otherwise error
        // 410. An empty name fails the same way.
        if (qTerm.isLeaf()) {
            name = qTerm.getName();
            if (name.equals("")) {
                String err = DKMessage.getMessage(410);
                err += " [";
                err += name;
                err += "]";
                throw new DKUsageError(err, 410);
            }
            // find the attribute.----------------------------
            itr = avlist.createIterator();
            while (itr.more() == true && result == false) {
                avi = (DKAttrDefIP) itr.next();
                // get the next attribute definition
                attrName = avi.getName();
                if (attrName.equals(name)) {
                    result = true;
                    name = new StringBuffer().append("").append(attrName)
                            .toString();
                    qTerm.setName(name);
                    break;
                }
            }

            if (result == false) {
                String err = DKMessage.getMessage(410);
                err += " [";
                err += name;
                err += "]";
                throw new DKUsageError(err, 410);

            }
            // Values are stripped of outer quotes with doubled single quotes collapsed. The term
            // is rewritten in place, so _termToString sees the stripped values.
            if (qTerm.hasMultiValues()) {
                String[] values = null;
                String tmp1 = null;
                values = qTerm.getValues();
                for (int i = 0; i < values.length; i++) {
                    tmp1 = stripQuotes(values[i], true);
                    values[i] = new String(tmp1);
                }
                qTerm.setValues(values);
            } else // single value-----------------------------
            {
                String tmp1 = qTerm.getValue();
                qTerm.setValue(stripQuotes(tmp1, true));
            }
        } // if leaf
        else // Process the sub branches.------------------------------------
        {
            // Inner nodes carry no name; only their non-null branches are checked, recursively.
            branch = qTerm.getLeft();
            if (branch != null) {
                processQTerm(branch, avlist);
            }

            branch = qTerm.getRight();
            if (branch != null) {
                processQTerm(branch, avlist);
            }

        } // else(!leaf)
    }

    /**
     * Gets the DDO object at a particular position. Note: upon return, the
     * cursor _ddo reference points to the DDO in search results local cache.
     */
    private DKDDO getDDO(int index, boolean fakeNew) throws DKException,
            Exception {
        DKDDO dobj1 = null;

        // Consecutive reads of the same index reuse the cached DDO instead of indexing the Vector
        // again. index is 1-based, so index 1 reads element 0.
        if (index != _lastFetched) {
            _ddo = (DKDDO) _searchResults.elementAt(index - 1); // adjust for
            // 0-base
            // in Vector
            _lastFetched = index;
            dobj1 = _ddo;
        } else {
            dobj1 = _ddo;
        }

        // With fakeNew the caller gets the result of _ds.copyDDO, and the cache keeps its own
        // instance. By-name fetches pass false and read the cached instance directly.
        if (_ddo != null && fakeNew) { // return a new copy of ddo, making it
            // look
            // like a new object.
            dobj1 = _ds.copyDDO(_ddo);
        }

        return dobj1;
    }

    /**
     * Parse the query expression
     */
    private void processQry(String options, String objectType)
            throws DKException, Exception {
        String tempBuf = null;

        // check for empty string buffer
        tempBuf = options.trim();
        // An empty or all-blank condition is error 331.
        if (tempBuf.equals("") || tempBuf.length() == 0) {
            throw new DKUsageError(DKMessage.getMessage(331),
                    331);
        }
        processParenStr(tempBuf, objectType);
    }

    /**
     * Process string with parentheses
     */
    private void processParenStr(String condition, String objectType)
            throws DKException, Exception {
        PParseSeparatedParen pss;
        boolean isParen;
        int numClause;
        String clause = null;
        int len12;
        int i;
        PParseTokenString ps;

        // Builds _qry recursively. Parenthesised sub-clauses recurse, other clauses such as
        // connectives are copied between spaces, and a lone clause is parsed as name, operator and
        // value.
        pss = new PParseSeparatedParen(condition);
        isParen = pss.isEnclosedInParen();
        numClause = pss.numberOfStrings();

        // when '(' and ')' are separated by space(s)
        if (isParen == true)
            _qry += '(';

        if (numClause > 1) {
            for (i = 1; i <= numClause; i++) {
                clause = pss.string(i);
                len12 = clause.length();

                // Only a clause both starting with '(' and ending with ')' is treated as nested.
                if (clause.charAt(0) == '(' && clause.charAt(len12 - 1) == ')') {
                    processParenStr(clause, objectType);
                } else {
                    _qry += ' ';
                    _qry += clause;
                    _qry += ' ';
                }
            }
        } else {
            ps = new PParseTokenString();
            clause = pss.string(1);
            ps.setString(clause);
            processToken(ps, objectType);
        }

        // when '(' and ')' are separated by space(s)
        if (isParen == true)
            _qry += ')';
    }

    /**
     * Process search token
     */
    private void processToken(PParseTokenString ps, String objectType)
            throws DKException, Exception {
        String token = null;
        String cond = null;
        token = ps.name();
        cond = ps.op();
        String val = ps.value();

        token = stripQuotes(ps.name(), false); // 1 strip quotes from attribute
        // name

        _qry += token; // 2 append attribute name
        _qry += ' '; // 3 append a space
        _qry += cond; // 4 append condition
        _qry += ' '; // 5 append a space

        // The stripped value is parsed again as a token, so a value that itself reads as name,
        // operator and value is expanded by processAToken.
        val = stripQuotes(ps.value(), true); // strip quotes from the value and
        // unseparates the quotes
        PParseTokenString ps1 = new PParseTokenString(val);
        processAToken(ps1); // now that value is stripped, pass to
        // processAToken
    }

    /**
     * Process token
     */
    private void processAToken(PParseTokenString ps) throws DKException,
            Exception {
        String token = null;
        String cond = null;
        String val = null;

        token = stripQuotes(ps.name(), false); // strip quotes from attribute
        // name
        cond = ps.op();
        val = stripQuotes(ps.value(), true); // strip quotes from the value and
        // unseparates the quotes

        if (!token.equals("")) {
            _qry += token; // append attribute name
            _qry += ' '; // append a space

            // Recursion stops at the first token without an operator.
            if (!cond.equals("")) {
                _qry += cond; // append condition
                _qry += ' '; // append a space
                PParseTokenString ps1 = new PParseTokenString(val);
                processAToken(ps1); // now that value is stripped, pass to
                // processAToken
            }
        }
    }

    /**
     * Convert query expression to string
     */
    private String _termToString(DKQTerm qTerm) {

        StringBuffer strB = new StringBuffer("");
        String left = null;
        String right = null;
        DKQTerm branch = null;

        if (qTerm == null) {
            return strB.toString(); // return empty string buffer
        }

        short op = qTerm.getOpCode();
        if (qTerm.isLeaf()) {
            strB.append(" ( ");
            // Opcodes 11 and 12 quote a parenthesised, comma-separated list. For example, name N
            // with values x and y gives " ( N", the operator text, " \" ( x, y ) \" ", then " ) ".
            if (op == 11 || op == 12) { // contains, match
                strB.append(qTerm.getName()).append(DKOpCode.toString(op));
                strB.append(" \" ( ");
                String values[] = qTerm.getValues();
                for (int i = 0; i < values.length; i++) {
                    if (i > 0)
                        strB.append(", ");
                    strB.append(values[i]);
                }
                strB.append(" ) \" ");
                values = null;
            } else if (op == 10 || op == 15) { // in, not in
                // Opcodes 10 and 15 write the values separated by single spaces, without quoting.
                strB.append(qTerm.getName()).append(DKOpCode.toString(op));
                String values[] = qTerm.getValues();
                for (int i = 0; i < values.length; i++) {
                    if (i > 0)
                        strB.append(" ");
                    strB.append(values[i]);
                }
            } else {
                strB.append(qTerm.getName()).append(DKOpCode.toString(op));
                // If single quotes are found in the query value, they need to
                // be escaped (route them through the following static method
                // before generating the search criteria string
                strB.append(DKQTerm
                        .convertSingleQuotesFormatToDouble(qTerm.getValue()));
            }
            strB.append(" ) ");
        } else { // not leaf
            left = null;
            right = null;

            branch = qTerm.getLeft();
            if (branch != null) {
                left = _termToString(branch);
            }

            branch = qTerm.getRight();
            if (branch != null) {
                right = _termToString(branch);
            }

            // An inner node joins the left string, the operator text and the right string without
            // extra spaces; leaves supply their own.
            strB.append(left).append(DKOpCode.toString(op)).append(right);
        }

        return strB.toString();
    }

    /**
     * Searches cursor data
     */
    protected int search() throws DKException, Exception {
        // search state
        int searchRC = 0;
        PResultRecordIP tempRec = new PResultRecordIP();
        // All criteria append to this one Vector, so results of later criteria follow earlier
        // ones.
        _searchResults = new Vector(); // clear vector
        if (_critList == null)
            _critList = new DKSequentialCollection();
        dkIterator i = _critList.createIterator();

        while (i.more()) {
            _currentCriteria = (PCriteriaIP) i.next();

            // Types 1, 2 and 3 select the document, folder and folders searches. Any other type,
            // including 0 from a missing entity, is error 1604.
            switch (_currentCriteria.documentType()) {
            // document search
            case 1:
                searchRC = searchDocs(tempRec);
                break;

            // folder search
            case 2:
                searchRC = searchFolder(tempRec);
                break;

            // folders search
            case 3:
                searchRC = searchFolders(tempRec);
                break;

            default:
                throw new DKUsageError(DKMessageIP.getMessage(1604), 1604);

            } // switch

            // 1500 counts as success. Every other non-zero code goes to _ds.ProcessFafRc, and only
            // success resets searchRC.
            if ((searchRC != 0) && (searchRC != 1500)) {
                _ds.ProcessFafRc(searchRC, tempRec, 394);
            } else {
                searchRC = 0; // reset searchRC flag
            }
        } // while

        return searchRC;
    }

    /**
     * Searches folder
     */
    protected int searchFolder(PResultRecordIP pRes) throws DKException,
            Exception {
        int searchRC = 0; // search status flag
        boolean end = false;
        P2ndaryIndexIP pIndex = new P2ndaryIndexIP();
        PFolderInfoIP struc = new PFolderInfoIP();
        PFolderIDStructIP pFldrIDStruct = new PFolderIDStructIP();
        pFldrIDStruct.FolderID = "";
        pFldrIDStruct.FolderToken = "";
        pIndex.IndexID = "";
        dkCollection conditions = null; // current criteria conditions
        int attrId = 0;

        // expecting =
        String expectedOp = DKOpCode.opStrings()[1].trim();

        // iterator pointing to a condition in condition collection
        String condPtr = null;

        // parse string object
        PParseTokenString ps;
        conditions = _currentCriteria.conditions();
        DKEntityDefIP entityDef = null;
        entityDef = (DKEntityDefIP) _ds.datastoreDef().getEntity(
                DKConstantIP.DK_IP_FOLD);
        dkIterator idx = conditions.createIterator();

        while ((idx.more() == true) && (end == false)) {
            condPtr = (String) idx.next();

            ps = new PParseTokenString(condPtr);
            attrId = entityDef.getAttr(ps.name()).getId();
            switch (attrId) {
            case 6: // folder id
                // Only '=' is accepted. Any other operator or attribute stops parsing, and the
                // criterion then yields no results without an error.
                if (ps.op().equals(expectedOp)) {
                    pFldrIDStruct.FolderID = ps.value();
                } else {
                    end = true;
                }
                break;
            case 7: // folder token
                if (ps.op().equals(expectedOp)) {
                    pFldrIDStruct.FolderToken = ps.value();
                } else {
                    end = true;
                }
                break;
            case 9: // index id
                if (ps.op().equals(expectedOp)) {
                    pIndex.IndexID = ps.value();
                } else
                {
                    end = true;
                }
                break;

            default:
                end = true;
                break;
            }
        }

        // continue to search since search parameters are valid
        if ((end == false) && ((!pFldrIDStruct.FolderID.equals(""))
                || (!pFldrIDStruct.FolderToken.equals("")))) {

            // Needs a folder id or token; otherwise nothing is searched and no error is raised.
            searchRC = _ds.getNativeServer().FafFindFolderSingle(pFldrIDStruct,
                    null, pRes, struc);

            // non-fatal errors would be OK for purpose
            if (searchRC == 1500
                    || (searchRC == 2001 && pRes.HostRC.equals("12")
                            && pRes.HostReas1.equals("BB00")
                            && pRes.HostReas2.equals("3802"))) {
                searchRC = 0;
            }

            // verify good return of info from server
            if (searchRC == 0 && pRes.usCount1 > 0
                    && pRes.pRetVals1 > 0) {
                // At most one folder is added per criterion.
                DKDDO d = FldrInfo2DDO(struc, entityDef, pIndex);
                _searchResults.addElement(d); // add one element to the vector.
            }
        } // if valid

        // Counts everything collected so far, including results of earlier criteria.
        _nItems = _searchResults.size();
        return searchRC;
    }

    /**
     * Searches folders
     */
    protected int searchFolders(PResultRecordIP pRes) throws DKException,
            Exception {
        int searchRC = 0; // search status flag
        int resumeHandle = 0;
        boolean end = false; // used to determine whether conditions are
        // invalid
        String folderName = "";
        String docClass = "";
        String startDate = "";
        String endDate = "";
        P2ndaryIndexIP pIndex1 = new P2ndaryIndexIP();
        pIndex1.IndexID = "";
        pIndex1.szIndexValue = "";

        int maxResNum = _currentCriteria.maxResults(); // the maximum records to
        // fetch
        int remain = maxResNum;
        // The narrowing cast can wrap, which the check below catches. A maximum of 40000 casts to
        // -25536 and 70000 casts to 4464; both fall back to a page of 20, while `remain` stays the
        // full int.
        short fetchSize = (short) remain;

        // fetch at most 20 records each time
        if ((fetchSize <= 0) || fetchSize > 20) {
            fetchSize = 20;
        }

        // The array is sized for the first page and reused for every later page. Smaller later
        // pages only use a prefix of it.
        PFolderInfoIP[] pFoldInfo = new PFolderInfoIP[fetchSize];
        for (int jj = 0; jj < fetchSize; jj++) {
            pFoldInfo[jj] = new PFolderInfoIP();
        }

        dkCollection conditions = null; // current criteria conditions
        dkIterator idx; // iterator pointing to a condition in condition
        // collection
        String condPtr = null;
        PParseTokenString ps; // parse string object
        DKEntityDefIP entityDef = null;
        entityDef = (DKEntityDefIP) _ds.datastoreDef().getEntity(
                DKConstantIP.DK_IP_FOLDS);
        int attrId = 0;

        // expecting =
        String expectedOp = DKOpCode.opStrings()[1].trim();

        conditions = _currentCriteria.conditions();
        idx = conditions.createIterator();

        // go on to check if eligible to do a search
        while ((idx.more() == true) && (end == false)) {
            condPtr = (String) idx.next();
            ps = new PParseTokenString(condPtr);
            attrId = entityDef.getAttr(ps.name()).getId();

            switch (attrId) {
            case 9: // index id
                // Index id, index value, folder name and class accept the '=' operator and the two
                // at indexes 13 and 14. Each stores the value as given.
                if ((ps.op().equals(expectedOp))
                        || (ps.op().equals(DKOpCode.opStrings()[14].trim()))
                        || (ps.op().equals(DKOpCode.opStrings()[13].trim()))) {
                    pIndex1.IndexID = ps.value();
                } else {
                    end = true;
                }
                break;

            case 10: // index value
                if ((ps.op().equals(expectedOp))
                        || (ps.op().equals(DKOpCode.opStrings()[14].trim()))
                        || (ps.op().equals(DKOpCode.opStrings()[13].trim()))) {
                    pIndex1.szIndexValue = ps.value();
                } else {
                    end = true;
                }
                break;

            case 11: // folder name
                if ((ps.op().equals(expectedOp))
                        || (ps.op().equals(DKOpCode.opStrings()[14].trim()))
                        || (ps.op().equals(DKOpCode.opStrings()[13].trim()))) {
                    folderName = ps.value();
                } else {
                    end = true;
                }
                break;

            case 12: // date range
                if (ps.op().equals(expectedOp)) {
                    startDate = ps.value();
                    endDate = ps.value();
                } else if (ps.op().equals(DKOpCode.opStrings()[14].trim())) {
                    // The open bound takes the fixed lowest or highest date string.
                    startDate = "0001-01-01";
                    endDate = ps.value();
                } else if (ps.op().equals(DKOpCode.opStrings()[13].trim())) {
                    startDate = ps.value();
                    endDate = "9999-12-31";
                } else if (ps.op().equals(DKOpCode.opStrings()[4].trim())) {
                    startDate = "0001-01-01";
                    DKDate endDT = (DKDate) DKDate.valueOf(ps.value());
                    // subtract one from the day
                    int ed = endDT.getDate();
                    // Only the day field changes. For example, day 15 becomes 14, with year and
                    // month passed back unchanged.
                    ed--;
                    endDate = new DKDate(endDT.getYear(), endDT.getMonth(), ed).toString();
                } else if (ps.op().equals(DKOpCode.opStrings()[3].trim())) {
                    DKDate startDT = (DKDate) DKDate.valueOf(ps.value());
                    // add 1 to the day
                    int sd = startDT.getDate();
                    sd++;
                    startDate = new DKDate(startDT.getYear(), startDT.getMonth(),
                            sd).toString();
                    endDate = "9999-12-31";
                } else if (ps.op().equals(DKOpCode.opStrings()[10].trim())) {
                    // range filter, date1 to date2
                    String tmpTime = ps.value();
                    // parse the string to extract start and end date
                    PParseSeparatedString pss = new PParseSeparatedString(
                            tmpTime, ' ');
                    // The range value is split on single spaces into "date1 date2" or "date1 AND
                    // date2". Any other shape stops parsing.
                    if (pss.numberOfStrings() == 2) // no AND between date1 and
                    // date2
                    {
                        startDate = pss.string(1);
                        endDate = pss.string(2);
                    } else if (pss.numberOfStrings() == 3
                            && pss.string(2).equals("AND")) { // has AND between
                        // date1 and
                        // date2
                        startDate = pss.string(1);
                        endDate = pss.string(3);
                    } else {
                        end = true;
                    }
                } else {
                    end = true;
                }
                break;

            case 13: // document class
                if ((ps.op().equals(expectedOp))
                        || (ps.op().equals(DKOpCode.opStrings()[14].trim()))
                        || (ps.op().equals(DKOpCode.opStrings()[13].trim()))) {
                    docClass = ps.value();
                } else {
                    end = true;
                }
                break;

            default:
                end = true;
                break;
            }
        } // while

        // continue to search only when search parameters are valid and an
        // index id and index value are given
        if (end == false && !pIndex1.szIndexValue.equals("")
                && !pIndex1.IndexID.equals("")) {
            // Pages through the folder results. An unset or non-positive maximum asks for pages of
            // 20 until the server stops returning code 1002. Otherwise `remain` counts down so
            // that no more than the maximum is converted.
            while (fetchSize > 0) // search
            {
                searchRC = _ds.getNativeServer().FafFindFolders(resumeHandle,
                        pIndex1, folderName, startDate, endDate, docClass,
                        fetchSize, null, pRes, pFoldInfo);
                if (searchRC == 1500) {
                    searchRC = 0;
                }

                // more results are available
                if (searchRC == 1002 && pRes.usCount2 > 0
                        && pRes.pRetVals2 > 0) {
                    resumeHandle = pRes.pRetVals2;
                    searchRC = 0;
                    // Worked example with a maximum of 45: the first page asks for 20 and leaves
                    // remain 25. The second asks for 20 and leaves remain 5, so fetchSize drops to
                    // 5. The third asks for 5, remain reaches 0, and the loop stops.
                    if (maxResNum <= 0) {
                        fetchSize = 20;
                    } else if (remain > 0) {
                        remain -= pRes.usCount1;
                        if (remain <= 0) {
                            // When a page overshoots, remain goes negative and is added back to
                            // the count. For example, with remain 15 and 20 returned, remain
                            // becomes -5 and usCount1 becomes 15. Only the first 15 entries are
                            // then converted.
                            pRes.usCount1 += remain; // adjust the count
                            fetchSize = 0;
                        } else if (remain < fetchSize) {
                            fetchSize = (short) remain;
                        }
                    }
                } else {
                    fetchSize = 0; // no need to search further
                }

                // verify good return of info from server
                if (searchRC == 0 && pRes.usCount1 > 0
                        && pRes.pRetVals1 > 0) {
                    FldrInfo2DDO(pFoldInfo, pRes.usCount1,
                            entityDef, pIndex1, _searchResults);
                }
            } // END while search loop

            // A resume handle left from paging is released. The release call's own code is not
            // checked.
            if (resumeHandle > 0) {
                _ds.getNativeServer().FafFreeResource(resumeHandle, pRes);
                if (searchRC == 1500) {
                    searchRC = 0;
                }
            }
        } // if search parameters are valid

        _nItems = _searchResults.size();

        return searchRC;
    }

    /**
     ***************************************************************************************
     * Searches the documents of a folder given by folder id and/or folder
     * token. Further conditions are a date range, a document name and a
     * document class.
     ***************************************************************************************
     */
    protected int searchDocs(PResultRecordIP pRes) throws DKException,
            Exception {
        String docName = "";
        String docClass = "";
        String endDate = "9999-12-31";
        String startDate = "0001-01-01";
        int searchRC = 0; // search status flag
        int resumeHandle = 0;
        PFolderInfoIP struc = new PFolderInfoIP();
        PFolderIDStructIP pFldrIDs = new PFolderIDStructIP();
        pFldrIDs.FolderID = "";
        pFldrIDs.FolderToken = "";
        int maxResNum = _currentCriteria.maxResults(); // the maximum records to
        // fetch
        dkCollection conditions = _currentCriteria.conditions();
        DKEntityDefIP entityDef = null;
        entityDef = (DKEntityDefIP) _ds.datastoreDef().getEntity(
                DKConstantIP.DK_IP_DOC);

        // expecting =
        String expectedOp = DKOpCode.opStrings()[1].trim();

        dkIterator idx = conditions.createIterator(); // iterator pointing to a
        // condition in condition collection
        boolean end = false; // used to determine whether conditions are
        // invalid
        boolean nameOrClassGiven = false; // document name or class specified
        String condPtr = null;
        PParseTokenString ps;
        int attrId = 0;

        while ((idx.more() == true) && (end == false)) {
            condPtr = (String) idx.next();
            ps = new PParseTokenString(condPtr);

            attrId = entityDef.getAttr(ps.name()).getId();

            switch (attrId) {
            case 19: // folder id
                if ((ps.op().equals(expectedOp))
                        || (ps.op().equals(DKOpCode.opStrings()[14].trim()))
                        || (ps.op().equals(DKOpCode.opStrings()[13].trim()))) {
                    pFldrIDs.FolderID = ps.value();
                } else {
                    end = true;
                }
                break;

            case 20: // folder token
                if ((ps.op().equals(expectedOp))
                        || (ps.op().equals(DKOpCode.opStrings()[14].trim()))
                        || (ps.op().equals(DKOpCode.opStrings()[13].trim()))) {
                    pFldrIDs.FolderToken = ps.value();
                } else {
                    end = true;
                }
                break;

            case 22: // date range
                if (ps.op().equals(expectedOp)) {
                    startDate = ps.value();
                    endDate = ps.value();
                } else if (ps.op().equals(DKOpCode.opStrings()[14].trim())) // <=
                {
                    startDate = "0001-01-01";
                    endDate = ps.value();
                } else if (ps.op().equals(DKOpCode.opStrings()[13].trim())) // >=
                {
                    startDate = ps.value();
                    endDate = "9999-12-31";
                } else if (ps.op().equals(DKOpCode.opStrings()[4].trim())) // <
                {
                    startDate = "0001-01-01";
                    DKDate endDT = (DKDate) DKDate.valueOf(ps.value());
                    // subtract one from the day
                    int ed = endDT.getDate();
                    ed--;
                    endDate = new DKDate(endDT.getYear(), endDT.getMonth(), ed).toString();
                } else if (ps.op().equals(DKOpCode.opStrings()[3].trim())) // >
                {
                    DKDate startDT = (DKDate) DKDate.valueOf(ps.value());
                    // add 1 to the day
                    int sd = startDT.getDate();
                    sd++;
                    startDate = new DKDate(startDT.getYear(),
                            startDT.getMonth(), sd).toString();
                    endDate = "9999-12-31";
                } else if (ps.op().equals(DKOpCode.opStrings()[10].trim())) {
                    // range filter, date1 to date2
                    String tmpTime = ps.value();
                    // parse the string to extract start and end date
                    PParseSeparatedString pss = new PParseSeparatedString(
                            tmpTime, ' ');
                    if (pss.numberOfStrings() == 2) // no AND between date1 and
                    // date2
                    {
                        startDate = pss.string(1);
                        endDate = pss.string(2);
                    } else if (pss.numberOfStrings() == 3
                            && pss.string(2).equals("AND")) { // has AND between
                        // date1 and
                        // date2
                        startDate = pss.string(1);
                        endDate = pss.string(3);
                    } else {
                        end = true;
                    }
                } else {
                    end = true;
                }
                break;

            case 23: // document name
                if ((ps.op().equals(expectedOp))
                        || (ps.op().equals(DKOpCode.opStrings()[14].trim()))
                        || (ps.op().equals(DKOpCode.opStrings()[13].trim()))) {
                    docName = ps.value();
                    nameOrClassGiven = true;
                } else {
                    end = true;
                }
                break;

            case 24: // document class
                if ((ps.op().equals(expectedOp))
                        || (ps.op().equals(DKOpCode.opStrings()[14].trim()))
                        || (ps.op().equals(DKOpCode.opStrings()[13].trim()))) {
                    docClass = ps.value();
                    nameOrClassGiven = true;
                } else {
                    end = true;
                }
                break;

            default:
                end = true;
                break;
            }

        } // ends while conditions != empty

        // All conditions are parsed before any server call. One unsupported attribute or operator
        // makes the criterion return no results without an error.
        if (end == false) {
            int remain = maxResNum;
            short fetchSize = (short) remain;
            // fetch at most 20 records each time
            if (fetchSize <= 0 || fetchSize > 20) {
                fetchSize = 20;
            }
            // time stamps used by the pending documents search
            String endStamp = endDate + "-23.59.59.999999";
            // The start stamp appends the start of the day to its date, the end stamp the end of
            // the day. A start date of the lowest default date becomes that date's start.
            String startStamp = startDate + "-00.00.00.000001";

            PDocumentInfoIP[] docInfos = new PDocumentInfoIP[fetchSize];
            for (int ii = 0; ii < fetchSize; ii++) {
                docInfos[ii] = new PDocumentInfoIP();
            }

            // search only when a folder id or folder token is given
            if (!pFldrIDs.FolderID.equals("") || !pFldrIDs.FolderToken.equals("")) {
                // Exactly one of folder id and folder token was given, so the other is looked up
                // with a single-folder query. When both are given the lookup is skipped.
                if (pFldrIDs.FolderID.equals("")
                        || pFldrIDs.FolderToken.equals("")) {
                    // look up the missing folder id or token
                    searchRC = _ds.getNativeServer().FafFindFolderSingle(
                            pFldrIDs, null, pRes, struc);

                    // non-fatal errors would be OK for purpose
                    if (searchRC == 1500
                            || (searchRC == 2001 && pRes.HostRC.equals("12")
                                    && pRes.HostReas1.equals("BB00")
                                    && pRes.HostReas2.equals("3802"))) {
                        // A tolerated warning with neither field filled means no folder matched.
                        // The method then returns 0 with _nItems set to 0 and runs no document
                        // search.
                        if (struc.FolderID == null && struc.FolderToken == null) {
                            System.out.println(" the FolderId and the FolderToken values are invalid; a search would find no results ");
                            _nItems = 0;
                            return 0;
                        }
                        searchRC = 0;
                        System.out.println(" ignoring warning message, setting rc to FAF_RC_OK ");
                    }
                    // Only a clean return code replaces the given id and token with the looked-up
                    // pair.
                    if (searchRC == 0) {
                        pFldrIDs.FolderID = struc.FolderID;
                        pFldrIDs.FolderToken = struc.FolderToken;
                    } else {
                        _nItems = _searchResults.size();
                        return searchRC;
                    }
                }

                if (_nonPending) {
                    while (fetchSize > 0) {
                        searchRC = _ds.getNativeServer().FafFindDocuments(
                                pFldrIDs, docName, startDate, endDate, docClass,
                                resumeHandle, fetchSize, null, pRes, docInfos);

                        // non-fatal errors would be OK
                        if (searchRC == 1500
                                || (searchRC == 2001 && pRes.HostRC.equals("12")
                                        && pRes.HostReas1.equals("BB00")
                                        && pRes.HostReas2.equals("3802"))) {
                            searchRC = 0;
                        }

                        // more results are available
                        if (searchRC == 1002 && pRes.usCount2 > 0
                                && pRes.pRetVals2 > 0) {
                            resumeHandle = pRes.pRetVals2;
                            searchRC = 0;
                            // Same paging rule as the folders search: a non-positive maximum keeps
                            // asking for pages of 20, otherwise remain caps the total. For
                            // example, a maximum of 30 gives one page of 20, then one of 10, then
                            // stops.
                            if (maxResNum <= 0) {
                                fetchSize = 20;
                            } else if (remain > 0) {
                                remain -= pRes.usCount1;
                                if (remain <= 0) {
                                    pRes.usCount1 += remain; // adjust the count
                                    fetchSize = 0;
                                } else if (remain < fetchSize) {
                                    fetchSize = (short) remain;
                                }
                            }
                        } else {
                            fetchSize = 0; // no need to search further
                        }

                        if ((searchRC == 0) && (pRes.usCount1 > 0)
                                && (pRes.pRetVals1 > 0)) {
                            DocInfo2DDO(docInfos, pRes.usCount1,
                                    entityDef, pFldrIDs, _searchResults);
                        }
                    }

                    if (resumeHandle > 0) {
                        _ds.getNativeServer().FafFreeResource(resumeHandle, pRes);
                    }
                }

                // search pending documents only when neither document name
                // nor document class is given
                if (_pending && nameOrClassGiven == false) {
                    // Pending documents are searched only when no document name or class was
                    // given. The pending lookup takes just the folder and the time stamps.
                    int pendResumeHandle = 0;
                    short szPendDocList;
                    // The pending-document budget is what is left of the maximum after the results
                    // already collected. For example, a maximum of 30 with 25 results so far asks
                    // for 5 pending documents. At 30 or more the pending search is skipped.
                    if (maxResNum <= 0) {
                        szPendDocList = 20;
                    } else {
                        remain = maxResNum - _searchResults.size();
                        szPendDocList = (short) remain;
                    }
                    if (szPendDocList > 0) {
                        if (szPendDocList > 20) {
                            szPendDocList = 20;
                        }
                        int closedFlag = 1;
                        PPendDocIDStructIP[] pendIdx = new PPendDocIDStructIP[szPendDocList];
                        for (int ii = 0; ii < szPendDocList; ii++) {
                            pendIdx[ii] = new PPendDocIDStructIP();
                        }
                        while (szPendDocList > 0) {
                            searchRC = _ds.getNativeServer().FafFindPendDocsByFolder(
                                    pFldrIDs, startStamp, endStamp,
                                    pendResumeHandle, closedFlag, szPendDocList,
                                    null, pRes, pendIdx);

                            // nonfatal errors would be oK
                            if (searchRC == 1500
                                    || (searchRC == 2001 && pRes.HostRC.equals("12")
                                            && pRes.HostReas1.equals("BB00")
                                            && pRes.HostReas2.equals("3802"))) {
                                searchRC = 0;
                            }

                            // more results are available
                            if (searchRC == 1002 && pRes.usCount2 > 0
                                    && pRes.pRetVals2 > 0) {
                                pendResumeHandle = pRes.pRetVals2;
                                searchRC = 0;
                                if (maxResNum <= 0) {
                                    szPendDocList = 20;
                                } else if (remain > 0) {
                                    remain -= pRes.usCount1;
                                    if (remain <= 0) {
                                        pRes.usCount1 += remain; // adjust the count
                                        szPendDocList = 0;
                                    } else if (remain < szPendDocList) {
                                        szPendDocList = (short) remain;
                                    }
                                }
                            } else {
                                szPendDocList = 0; // no need to search further
                            }

                            if ((searchRC == 0) && (pRes.usCount1 > 0)
                                    && (pRes.pRetVals1 > 0)) {
                                // to Create DDO for each pending document
                                PendDocInfo2DDO(pendIdx,
                                        pRes.usCount1, entityDef,
                                        pFldrIDs, _searchResults);
                            }
                        }

                        // in case there is a resume handle left, free it now
                        if (pendResumeHandle > 0) {
                            _ds.getNativeServer().FafFreeResource(
                                    pendResumeHandle, pRes);
                            if (searchRC == 1500) {
                                searchRC = 0;
                            }
                        }
                    }
                } // pending if statement
            }
        }

        _nItems = _searchResults.size();
        return searchRC;
    }

    /**
     ***************************************************************************************
     * Converts num folder info structures to DDOs and puts the DDOs in a Vector.
     ***************************************************************************************
     */
    private void FldrInfo2DDO(PFolderInfoIP[] struc, short num,
            DKEntityDefIP entityDef, P2ndaryIndexIP index, Vector results)
            throws DKException, Exception {
        DKDDO ddo;

        for (int i = 0; i < num; i++) {
            ddo = FldrInfo2DDO(struc[i], entityDef, index);
            results.addElement((Object) ddo);
        }
    }

    // Converts a single folder info structure to a DDO.
    private DKDDO FldrInfo2DDO(PFolderInfoIP struc, DKEntityDefIP entityDef,
            P2ndaryIndexIP index) throws DKException, Exception {
        DKDDO ddo = null;

        // When the index is missing or incomplete, the folder's index values are read from the
        // server. The passed index gets empty strings in place of nulls.
        if (index == null || index.IndexID == null || index.szIndexValue == null) {
            int rc;
            PResultRecordIP pResult = new PResultRecordIP();
            String[] pIdxName = new String[1];
            P2ndaryIndexIP[] pIndexV = new P2ndaryIndexIP[1];
            PFolderIDStructIP pFolderList = new PFolderIDStructIP();
            pIndexV[0] = new P2ndaryIndexIP();

            pFolderList.FolderID = struc.FolderID;
            pFolderList.FolderToken = struc.FolderToken;
            if (index == null) {
                index = new P2ndaryIndexIP();
            }
            if (index.IndexID == null) {
                index.IndexID = "";
            }
            if (index.szIndexValue == null) {
                index.szIndexValue = "";
            }

            if (index.IndexID == null || index.IndexID.equals("")) {
                // With no index id, the name "1" is requested.
                pIdxName[0] = "1";
            } else {
                pIdxName[0] = index.IndexID;
            }
            rc = _ds.getNativeServer().FafGetFolderIndexValues(pFolderList,
                    (short) 1, pIdxName, null, pResult, pIndexV);
            if (rc == 1500)
            {
                rc = 0;
            }

            // Only a successful read replaces index with the server's first entry; otherwise the
            // empty index is used.
            if (rc == 0 && pResult.usCount1 > 0
                    && pResult.pRetVals1 > 0) {
                // The first index contains best index and index value
                index = pIndexV[0];
            }
        }
        // An empty type name is swapped for the folder type only while newObject runs, so the DDO
        // gets a folder type. The field is restored afterwards.
        if (_docTypeName.equals("")) {
            _docTypeName = DK_IP_FOLD;
            ddo = newObject();
            _docTypeName = "";
        } else {
            ddo = newObject();
        }

        // get the pid string to construct pid object
        DKPidIP pidObj = new DKPidIP(3);
        pidObj.setDatastoreType(_ds.datastoreType());
        pidObj.setDatastoreName(_ds.datastoreName());
        pidObj.setObjectType(DK_IP_FOLD);
        // Folder pid strings: 0 holds the id, 1 the change time and 2 the token.
        pidObj.setIdString(0, struc.FolderID);
        pidObj.setIdString(2, struc.FolderToken);
        pidObj.setIdString(1, struc.tsTimeChanged);
        ddo.setPidObject(pidObj); // set the pid object

        // Attributes are set for content or attribute-only searches; contents only when content is
        // wanted.
        if (_content || _attrOnly) {
            _ds.setFldAttrs(ddo, struc, entityDef, index, _currentCriteria
                    .displayList(), _currentCriteria.schemaName(),
                    _currentCriteria.mapping());
            if (_content) {
                _ds.setFldContents(ddo, ddo.getObjectType(), struc); // set
                // contents
            }
        }

        return ddo;
    }

    /**
     ***************************************************************************************
     * This method translates items document info structures to DKDDOs and
     * inserts them into the given Vector.
     ***************************************************************************************
     */
    private void DocInfo2DDO(PDocumentInfoIP[] p, short items,
            DKEntityDefIP entityDef, PFolderIDStructIP pFldrIDs,
            Vector results) throws DKException, Exception {
        DKDDO ddo;
        short i;

        for (i = 0; i < items; i++) {
            ddo = DocInfo2DDO(p[i], entityDef, pFldrIDs, false);
            results.addElement((Object) ddo);
            if (_content) {
                // setStoreSiteInParts reads _storeSite, which DocInfo2DDO has just set from this
                // document, so this call must follow it. Pending documents do not pass through
                // here.
                setStoreSiteInParts(ddo);
            }
        }
        return;
    }

    // This set each and every document of the DDO with the storesite value
    private void setStoreSiteInParts(DKDDO doc) throws DKException, Exception {
        dkCollection parts;
        dkIterator itor;
        dkDataObjectBase child;
        DKDDO docDDO;
        int i = 0;
        dkStorageManageInfo ext;
        String storesite;
        if (doc != null) {
            storesite = _storeSite;
            docDDO = doc;
            // A DDO without a DKParts item is left unchanged.
            if (doc.dataId("DKParts") != 0) {
                parts = (dkCollection) docDDO.getDataByName("DKParts");
                itor = parts.createIterator();
                while (itor.more()) {
                    i++;
                    child = (dkDataObjectBase) itor.next();
                    // Only protocol 12 children get the store site; other parts are skipped.
                    if (child.protocol() == 12) {
                        ext = (dkStorageManageInfo) ((dkXDO) child)
                                .getExtension("DKStorageManageInfoIP");
                        ext.setStoreSite(storesite);
                    }
                }
            }
        }
    }

    // Converts a single document info structure to a DDO; bkowndoc marks a
    // pending document.
    private DKDDO DocInfo2DDO(PDocumentInfoIP p, DKEntityDefIP entityDef,
            PFolderIDStructIP pFldrIDs, boolean bkowndoc) throws DKException,
            Exception {
        DKDDO ddo = null;
        int value;

        // Same temporary swap as for folders, here to the document type.
        if (_docTypeName.equals("")) {
            _docTypeName = DK_IP_DOC;
            ddo = newObject();
            _docTypeName = "";
        } else {
            ddo = newObject();
        }

        // Document pid strings: 0 id, 1 name, 2 folder id, 3 receive date, 4 version, 5
        // collection, 6 change time and 7 folder token.
        DKPidIP pidObj = new DKPidIP(8);
        pidObj.setDatastoreType(_ds.datastoreType());
        pidObj.setDatastoreName(_ds.datastoreName());
        pidObj.setObjectType(DK_IP_DOC);
        pidObj.setPending(bkowndoc);
        // set the document id strings
        pidObj.setIdString(0, p.docid);
        pidObj.setIdString(1, p.szDocName);
        pidObj.setIdString(2, pFldrIDs.FolderID);
        pidObj.setIdString(7, pFldrIDs.FolderToken);
        pidObj.setIdString(3, p.ReceiveDate);
        pidObj.setIdString(4, new Integer(p.usVersion).toString());
        pidObj.setIdString(5, p.szCollName);
        pidObj.setIdString(6, p.tsTimeChanged);
        ddo.setPidObject(pidObj);

        // set the pending property
        value = 0;
        if (bkowndoc) {
            value = 1;
        }
        Object objValue = new Integer(value);
        // isPending is 1 for pending and 0 otherwise. It is added on first use and overwritten
        // when the DDO already has it.
        short pID = ddo.propertyId("isPending"); // get propertyId
        if (pID == 0) {
            ddo.addProperty("isPending", objValue);
        } else {
            ddo.setProperty(pID, objValue);
        }

        if (_content || _attrOnly) {
            _ds.setDocAttrs(ddo, p, entityDef, pFldrIDs, _currentCriteria
                    .displayList(), _currentCriteria.schemaName(),
                    _currentCriteria.mapping());
            if (_content) {
                _ds.setDocContents(ddo, p);
                // Remembers the last content document's store site for setStoreSiteInParts.
                _storeSite = p.szStoreSite;
            }
        }

        return ddo;
    }

    // Converts items pending document structures to DDOs and puts them in a
    // Vector.
    private void PendDocInfo2DDO(PPendDocIDStructIP[] struc, short items,
            DKEntityDefIP entityDef, PFolderIDStructIP f, Vector results)
            throws DKException, Exception {
        DKDDO ddo = null;
        int i;

        for (i = 0; i < items; i++) {
            ddo = PendDocInfo2DDO(struc[i], entityDef, f);
            results.addElement((Object) ddo);
        }
        return;
    }

    // Converts a single pending document structure to a DDO.
    private DKDDO PendDocInfo2DDO(PPendDocIDStructIP struc,
            DKEntityDefIP entityDef, PFolderIDStructIP f) throws DKException,
            Exception {
        DKDDO ddo = null;
        PDocumentInfoIP p = new PDocumentInfoIP();
        PResultRecordIP pRes = new PResultRecordIP();
        PReturnStringIP ret = new PReturnStringIP();
        ret.value = "";

        // `f` is the caller's folder struct, shared with the other documents of the same search.
        // Its token is overwritten with this pending document's token and stays changed for later
        // entries and pages.
        f.FolderToken = struc.FolderToken;

        // ret.value starts empty, and the call's return code is not examined before the name is
        // used.
        _ds.getNativeServer().FafGetDefinedDocName(struc.TempID, null,
                pRes, ret);
        // Defaults for a pending document. Only id, name and store site are known without the
        // detail lookup below.
        p.docid = struc.TempID;
        p.usVersion = 0;
        p.szDocName = ret.value;
        p.szCollName = "";
        p.usDocClass = 0;
        p.ReceiveDate = "";
        p.UserStatus = "";
        p.usCodePage = 0;
        p.fOrigKept = false;
        p.fDocStatus = false;
        p.UserDate = "";
        p.usNumPages = 0;
        p.FileDate = "";
        p.szDocDesc = "";
        p.usVersions = 0;
        p.usTabCode = 0;
        p.usFormCode = 0;
        p.FormNumber = "";
        p.szUserData = "";
        p.szStoreSite = struc.szStoreSite;
        p.szSecClass = "";
        p.tsTimeChanged = "";

        // fetch the details of the pending document when content is wanted
        if (_content) {
            String docid = struc.TempID;
            int infoLvl = 1;
            PTempDocInfoIP pDocInfo = new PTempDocInfoIP();
            int rc = _ds.getNativeServer().FafFindPendDocSingle(docid, infoLvl,
                    null, pRes, pDocInfo);
            if (rc == 1500) {
                rc = 0;
            }

            // Details are copied only when exactly one record came back; otherwise the defaults
            // above stay.
            if (rc == 0 && pRes.usCount1 == 1 && pRes.pRetVals1 > 0) {
                p.usVersion = pDocInfo.usDocVersion;
                p.szCollName = pDocInfo.szCollName;
                p.ReceiveDate = pDocInfo.RecvDate;
                p.UserStatus = new Integer(pDocInfo.usUserStatus).toString();
                p.usCodePage = pDocInfo.usCodePage;
                p.fOrigKept = pDocInfo.fOrigKept;
                p.UserDate = pDocInfo.UserDate;
                p.FileDate = pDocInfo.FileDate;
                p.szDocDesc = pDocInfo.szDocDesc;
                p.usVersions = pDocInfo.usDocVersion;
                p.usTabCode = pDocInfo.usTabCode;
                p.usFormCode = pDocInfo.usFormCode;
                p.FormNumber = pDocInfo.szFormNumber;
                p.szUserData = pDocInfo.szUserData;
                p.szStoreSite = pDocInfo.szStoreSite;
                p.szSecClass = pDocInfo.szSecClass;
            }
        }

        // true marks the document as pending
        ddo = DocInfo2DDO(p, entityDef, f, true);

        return ddo;
    }

    /**
     * Strips one matching pair of outer single or double quotes. With the flag set, every doubled
     * single quote is first collapsed to one. For example, 'It''s' becomes It's.
     */
    private String stripQuotes(String val, boolean changeDoubleQuotesFlag)
            throws DKException, Exception {
        String retStr, s1, s2, s3;

        s3 = val;
        // Collapsing happens before stripping, so with the flag the string '' becomes a single
        // quote of length 1 and is returned as is. Without the flag it becomes empty.
        if (changeDoubleQuotesFlag) {
            s1 = "";
            s2 = s3;
            int k = s2.indexOf("''");
            while (k != -1) {
                s1 = s1 + s2.substring(0, k + 1);
                s2 = s2.substring(k + 2, s2.length());
                k = s2.indexOf("''");
            }
            s3 = s1 + s2;
        }

        s2 = s3;
        int len = s3.length();
        // Strings shorter than two characters cannot hold a quote pair and are returned unchanged.
        if (len < 2) {
            retStr = s3;
        } else if (s3.charAt(0) == '\'' && s3.charAt(len - 1) == '\'') {
            retStr = s3.substring(1, len - 1);
        } else if (s3.charAt(0) == '"' && s3.charAt(len - 1) == '"') {
            retStr = s3.substring(1, len - 1);
        } else {
            retStr = s3;
        }

        return retStr;
    }

    // results of the current search
    private Vector _searchResults = new Vector();
    private boolean _continueSearch = false;

    private static dkLog logger = DKLogAccessor.getInstance(DKResultSetCursorIP.class.getName());
}
