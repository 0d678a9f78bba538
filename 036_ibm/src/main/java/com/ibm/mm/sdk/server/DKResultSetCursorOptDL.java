package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PAttrInfoStructDL;
import com.ibm.mm.sdk.internal.PClassAttrStructDL;
import com.ibm.mm.sdk.internal.PClassInfoStructDL;
import com.ibm.mm.sdk.internal.PConnectRecordDL;
import com.ibm.mm.sdk.internal.PDynLoad;
import com.ibm.mm.sdk.internal.PParseSeparatedParen;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;

import java.util.Vector;

public class DKResultSetCursorOptDL extends dkAbstractResultSetCursor implements
        DKConstantDL, DKMessageIdDL {
    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
            + "Sample Archive Server Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    static {
        // The native methods at the end of the class come from this library; if it cannot be
        // loaded, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("cmbdsdl81");
    }

    private DKDatastoreDL _ds;

    private String _srchStr;

    private int _numCriteria;

    private String _strTypeFilter;

    private String _strTypeQry;

    private boolean _opened;

    private int _session;

    private boolean _end;

    /**
     * True only between a successful open() and either close() or running past the end.
     */
    private boolean _valid;

    private int _nItems;

    /**
     * 0 is the begin state, 1 to _nItems an object, _nItems + 1 the end state, and _nItems + 2
     * makes the cursor invalid.
     */
    private int _position;

    /**
     * Position whose object is held in _ddo; 0 means nothing is cached, since object positions
     * start at 1.
     */
    private int _lastFetched;

    private DKDDO _ddo;

    private boolean _content;

    private boolean _consent;

    private boolean _attrOnly;

    private boolean _idOnly;

    private PIndexClassSchemaDL _schema;

    /**
     * Built by prepare(), reused by every open(), and released in destroy().
     */
    private PCriteriaListDL _critList;

    private String _qry;

    private boolean _updatable;

    /**
     * Cached by isConnected(); close() and destroy() read it without refreshing.
     */
    private boolean _connected;

    private String _cursorName;

    private boolean _combinedQry;

    /**
     * True once destroy() has started; keeps finalize() from calling it again.
     */
    private boolean _destroy;

    private int _iWIPStatus;

    private int _iSuspend;

    private PConnectRecordDL _conStruct;

    private PDynLoad _dynLoad;

    private int _nra;

    private String[] _itemIDs;

    private int[] _ranks;

    private int _nTQrys;

    private String[] _tQrys;

    private String[] _tSrvs;

    private short _sCase = 0;

    /**
     * Builds the criteria from srchStr, opens the search at once and registers the cursor with the
     * datastore. Every field passed to PCriteriaListDL, including _consent, must be set before
     * prepare(). prepare() must run before open() because the search reads _critList. Registration
     * comes last, so a failed prepare or open leaves no cursor registered.
     */
    DKResultSetCursorOptDL(DKDatastoreDL dataStore, String srchStr,
            String strTypeFilter, boolean content, int iWIPStatus, int iSuspend,
            int nra, String[] saTheItemIDs, int[] iaTheRankVals, short sCase,
            int ntQrys, String[] satQrys, String[] satSrvs) throws DKException,
            Exception {
        int flags = 0; // add cursor
        boolean openForUser = false;
        _schema = (PIndexClassSchemaDL) dataStore.getSchema();
        _dynLoad = (PDynLoad) dataStore.getDLL();
        _conStruct = (PConnectRecordDL) dataStore.getConnRec();
        _srchStr = srchStr;
        _ds = dataStore;
        int iContTypeFilter = 0;
        _strTypeFilter = strTypeFilter;
        _strTypeQry = "STATIC";
        _opened = false;
        _combinedQry = false;
        // The connection handle must be an Integer; it becomes the session given to the criteria
        // list.
        _session = ((Integer) (_ds.connection().handle())).intValue();
        _end = false;
        _valid = false;
        _position = 0;
        _lastFetched = 0;
        _ddo = null;
        _content = content;
        _consent = false;
        _attrOnly = true;
        _idOnly = false;
        _iWIPStatus = iWIPStatus;
        _iSuspend = iSuspend;
        _nItems = 0;
        _nra = nra;
        _itemIDs = saTheItemIDs;
        _ranks = iaTheRankVals;
        _nTQrys = ntQrys;
        _tQrys = satQrys;
        _tSrvs = satSrvs;
        _sCase = sCase;

        _critList = null;
        _updatable = false;
        _destroy = false;
        _connected = _ds.isConnected();

        // Get the option values for CONT DATA and UPDATABILITY from the
        // datastore & set the equivalent Java values
        int updControl = ((Integer) _ds.getOption(60))
                .intValue();
        int contLevel = ((Integer) _ds.getOption(69)).intValue();
        if (contLevel == 1) {
            _consent = true;
        }
        // An update control other than 61 or 62 keeps the read-only default set above.
        switch (updControl) {// begin switch updControl
            case 61:
                _updatable = false;
                break;
            case 62:
                _updatable = true;
                break;
        }// end switch updControl
        prepare();

        // openForUser is never true here, so a constructed cursor is always open.
        if (openForUser == false) {
            open();
        }

        _cursorName = _ds.addRemoveCursor(this, flags);
    }

    /***************************************************************************
     * Method isScrollable() allows the identification of the cursor scrollable
     * property. This cursor is not scrollable and only allows conditional
     * movement methods such as setToNext(), setPosition(int,java.lang.Object)
     * and the fetch methods. Parameters: None Attributes: None Returns: boolean
     * flag, always false Throws: Datastore Error if Datastore is Disconnected;
     * Usage Error if the result set is not valid.
     **************************************************************************/
    public boolean isScrollable() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }
        return false;
    }

    /***************************************************************************
     * Method isUpdatable() allows the identification of the cursor updatable
     * property. If the cursor is not updatable methods such as deleteObject(),
     * updateObject(dkDDO) and addObject(dkDDO) will not be allowed and a
     * dkUsageError exception with the cursor not updatable reason code will be
     * thrown if issued. Parameters: None Attributes: None Returns: boolean flag
     * Throws: Datastore Error if Datastore is Disconnected; Usage Error if the
     * result set is not valid.
     **************************************************************************/
    public boolean isUpdatable() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }
        return _updatable;
    }

    /***************************************************************************
     * Method isValid() allows the identification of the cursor validity state.
     * The cursor becomes valid when it is opened. When the last object in the
     * result set has been passed the cursor is still valid (i.e., isEnd() will
     * return true) but when the next fetch is attempted the cursor becomes
     * invalid. Parameters: None Attributes: None Returns: boolean flag Throws:
     * Datastore Error if Datastore is Disconnected.
     **************************************************************************/
    public boolean isValid() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        return _valid;

    }

    /***************************************************************************
     * Method isOpen() tells whether the cursor has been opened. Parameters:
     * None Attributes: None Returns: boolean flag Throws: Datastore Error if
     * Datastore is Disconnected.
     **************************************************************************/
    public boolean isOpen() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }

        return _opened;
    }

    /***************************************************************************
     * Method isBegin() allows the identification of the position of the cursor
     * being at the beginning of the result set. This position is associated
     * with the state where the cursor is located immediately prior to the first
     * object in the result set. The beginning state results in a true return.
     * Parameters: None Attributes: None Returns: boolean flag Throws: Datastore
     * Error if Datastore is Disconnected; Usage Error if the result set is not
     * valid.
     **************************************************************************/
    public boolean isBegin() throws DKException, Exception {

        boolean res = false;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        // Position 0 is the begin state; close() returns the cursor there.
        if (_position == 0) {
            res = true;
        }

        return res;

    }

    /***************************************************************************
     * Method isEnd() allows the identification of the position of the cursor
     * being at the end of the result set. The cursor is positioned at the end
     * when a fetch finds no further object or when the cursor position is moved
     * to one past the last object in the result set. Parameters: None
     * Attributes: None Returns: boolean flag Throws: Datastore Error if
     * Datastore is Disconnected; Usage Error if the result set is not valid.
     **************************************************************************/
    public boolean isEnd() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        return _end;
    }

    /***************************************************************************
     * Method isInBetween() allows the identification of the position of the
     * cursor being between objects in the result set: no current object is
     * held and the cursor is neither at the beginning nor at the end.
     * Parameters: None Attributes: None Returns: boolean flag Throws: Datastore
     * Error if Datastore is Disconnected; Usage Error if the result set is not
     * valid.
     **************************************************************************/
    public boolean isInBetween() throws DKException, Exception {

        boolean res = false;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        // True only when no object is held and the position is strictly inside the set. Moving
        // with setToNext() or setPosition() keeps the last fetched object, so the cursor does not
        // count as in between until deleteObject() clears it.
        if (_ddo == null) {
            if (!(isBegin()) && !(isEnd())) {
                res = true;
            }
        }

        return res;
    }

    /***************************************************************************
     * Method getPosition() is used to retrieve the cursor position pointer. The
     * position in the cursor can have a value within the range from 0 to the
     * number of objects being in the result set + 2. Position 0 is the begin
     * state, the cardinality + 1 is the end state and the cardinality + 2 is
     * the exhausted end which makes the cursor invalid. Parameters: None
     * Attributes: None Returns: int Throws: Datastore Error if Datastore is
     * Disconnected; Usage Error if the result set is not valid.
     **************************************************************************/
    public int getPosition() throws DKException, Exception {

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        return _position;
    }

    /***************************************************************************
     * Method setPosition( int, java.lang.Object) is used for moving the
     * position pointer. With action 2 (forward) the second argument must be an
     * Integer whose value is added to the current position; the new position
     * must lie between 0 and the number of objects + 2. With action 7 (next)
     * the position is moved forward by one and the second argument is ignored.
     * Moving to one position higher than the last member of the set sets the
     * end state; moving one further makes the cursor invalid. Any other action
     * is rejected. Parameters: theAction and an offset required for the forward
     * action Attributes: None Returns: void Throws: Datastore Error if
     * Datastore is Disconnected; Usage Error if the result set is not valid, if
     * the value of theAction or the offset is invalid; Usage Error invalid
     * position.
     **************************************************************************/
    public void setPosition(int theAction, Object offset) throws DKException,
            Exception {

        int intOffset = 0;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        // Positions run from 0 to cardinality + 2. With five items, 0 is the begin state and 1 to
        // 5 are objects. 6 sets the end state, 7 makes the cursor invalid, and anything above 7 is
        // rejected with 337. Action 7 behaves like setToNext().
        switch (theAction) {
            case 7:
                _position = _position + 1;
                if ((_position <= _nItems + 2)) {
                    if (_position == _nItems + 1) {
                        _end = true;
                    } else {
                        if (_position == _nItems + 2) {
                            _valid = false;
                        }
                    }
                } else {
                    throw new DKUsageError(DKMessage.getMessage(337),
                            337);
                }
                break;

            case 2:
                Integer intObject = null;
                // The offset must be an Integer; anything else, including null, is rejected with
                // 303.
                if (offset instanceof Integer) {
                    intObject = (Integer) offset;
                    intOffset = intObject.intValue();
                    _position = _position + intOffset;
                    // Negative offsets are accepted as long as the resulting position is not below
                    // 0.
                    if ((_position >= 0) && (_position <= _nItems + 2)) {
                        if (_position == _nItems + 1) {
                            _end = true;
                        } else {
                            if (_position == _nItems + 2) {
                                _valid = false;
                            } else {
                                _end = false;
                            }
                        }
                    } else {
                        _position = _position - intOffset;
                        throw new DKUsageError(
                                DKMessage.getMessage(337),
                                337);
                    }
                } else {
                    throw new DKUsageError(
                            DKMessage.getMessage(303),
                            303);
                }
                break;

            default:
                throw new DKUsageError(DKMessage.getMessage(303),
                        303);

        }

    }

    /***************************************************************************
     * Method setToNext() is used for moving the position pointer to the next
     * position within the set. Parameters: None Attributes: None Returns: void
     * Throws: Datastore Error if Datastore is Disconnected; Usage Error if the
     * result set is not valid; Usage Error invalid position.
     **************************************************************************/
    public void setToNext() throws DKException, Exception {

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        _position = _position + 1;
        if ((_position <= _nItems + 2)) {
            if (_position == _nItems + 1) {
                _end = true;
            } else {
                if (_position == _nItems + 2) {
                    _valid = false;
                }
            }
        } else {
            throw new DKUsageError(DKMessage.getMessage(337),
                    337);

        }

    }

    /***************************************************************************
     * Method fetchObject() is used for fetching the object at the current cursor
     * position. If the cursor in the beginning or end state the execution causes
     * no action and null is returned.
     * Parameters: None Attributes: None Returns: dkDDO Throws: Datastore Error
     * if Datastore is Disconnected; Usage Error if the result set is not valid.
     **************************************************************************/
    public DKDDO fetchObject() throws DKException, Exception {

        DKDDO myDDO1 = null;
        Runtime localRuntime = Runtime.getRuntime();
        long memorySpace = 0;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        // Position 0 and the end state have no current object, so null is returned without a fetch
        // and the position does not move.
        if (!_end && ((_position) > 0)) {
            // Below 75000 bytes of free heap, a garbage collection and a finalization run happen
            // before the native fetch.
            if (localRuntime.freeMemory() < 75000) {
                // free memory before fetching
                System.gc();
                System.runFinalization();
            }

            myDDO1 = getDDO(_position, true);
        }

        return myDDO1;
    }

    /***************************************************************************
     * Method fetchNext() is used for fetching the next object in the result set.
     * Returns null and sets the end state when no object is left; a further
     * call makes the cursor invalid.
     * Parameters: None Attributes: None Returns: dkDDO Throws: Datastore Error
     * if Datastore is Disconnected; Usage Error if the result set is not valid.
     **************************************************************************/
    public DKDDO fetchNext() throws DKException, Exception {

        DKDDO myDDO1 = null;
        Runtime localRuntime = Runtime.getRuntime();
        long memorySpace = 0;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        // Running past the end takes two calls. With two items, calls one and two return objects.
        // The third returns null and sets the end state, the fourth returns null and invalidates
        // the cursor, and a fifth throws 336.
        if (!_end) {
            // check available memory
            if (localRuntime.freeMemory() < 75000) {
                // free memory before fetching
                System.gc();
                System.runFinalization();
            }

            if (_position < _nItems) {
                _position = _position + 1;
                myDDO1 = getDDO(_position, true);
            } else {
                // No object is current in the end state, so the held object is dropped.
                _ddo = null;
                _end = true;
            }
        } else {
            _valid = false;
        }

        return myDDO1;
    }

    /***************************************************************************
     * Method fetchNextN( int, dkCollection) is used for adding a number N of DDO
     * being next in the result set to the received collection. If the number of
     * objects being added is less than requested then all available objects are
     * added. If the requested number of objects is zero then as many objects as
     * available are added. Returns true if the last attempted fetch added an
     * object, false once the result set is exhausted.
     * Parameters: theItemsToFetch number of requested objects, zero for all
     * remaining objects; theCollection receiving the fetched DDOs.
     * Attributes: none Returns: boolean flag Throws: Datastore Error if
     * Datastore is Disconnected; Usage Error if the result set is not valid or
     * the collection parameter is null.
     **************************************************************************/
    public boolean fetchNextN(int theItemsToFetch, dkCollection theCollection)
            throws DKException, Exception {

        boolean res = false;
        boolean fin = false;
        DKDDO myDDO1 = null;
        int theCounter = 0;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }
        // Checked after the cursor checks, so a disconnected or invalid cursor is reported first
        // even when the collection is null.
        if (theCollection == null) {
            throw new DKUsageError(DKMessage.getMessage(303),
                    303);

        }

        // Zero means fetch until exhausted. The return value reports only the last attempt. With
        // two items left, asking for 3 adds 2 and returns false, while asking for 2 adds 2 and
        // returns true even though nothing remains. Each pass goes through fetchNext(), so the
        // first null sets the end state and the next call invalidates the cursor.
        if (theItemsToFetch == 0) {
            while (fin == false) {
                myDDO1 = fetchNext();
                if (myDDO1 != null) {
                    theCollection.addElement(myDDO1);
                    res = true;
                } else {
                    fin = true;
                    res = false;
                }
            }
        } else {
            while ((theCounter < theItemsToFetch) && (fin == false)) {
                myDDO1 = fetchNext();
                if (myDDO1 != null) {
                    theCollection.addElement(myDDO1);
                    res = true;
                } else {
                    fin = true;
                    res = false;
                }
                theCounter++;
            }
        }
        return res;
    }

    /***************************************************************************
     * Method fetchObjectByName( java.lang.String) is used for fetching a single
     * attribute of the object being the current object in the result set.
     * Parameters:                  theAttributeName parameter contains attribute name
     * Attributes:                  none
     * Returns:                     java.lang.Object
     * Throws: 
     *     Datastore Error          if Datastore is Disconnected;
     *     Usage Error              if the result set is not valid.
     **************************************************************************/
    public Object fetchObjectByName(String theAttributeName)
            throws DKException, Exception {
        Object myData = null;
        DKDDO myDDO1 = null;
        Runtime localRuntime = Runtime.getRuntime();
        long memorySpace = 0;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        if (!_end && ((_position) > 0)) {
            if (localRuntime.freeMemory() < 75000) {
                // free memory before fetching
                System.gc();
                System.runFinalization();
            }

            // Fetched with content false since only one attribute is read. The value is taken from
            // _ddo, which getDDO() has just set or kept.
            myDDO1 = getDDO(_position, false);
            if (_ddo != null) {
                myData = _ddo.getDataByName(theAttributeName);
            }
        }
        myDDO1 = null;
        return myData;
    }

    /***************************************************************************
     * Method fetchNextByName( java.lang.String) is used for fetching a single
     * attribute of the next object in the result set.
     * Parameters:                  theAttributeName parameter contains attribute name
     * Attributes:                  none
     * Returns:                     java.lang.Object
     * Throws: 
     *     Datastore Error          if Datastore is Disconnected;
     *     Usage Error              if the result set is not valid.
     **************************************************************************/
    public Object fetchNextByName(String theAttributeName) throws DKException,
            Exception {
        Object myData = null;
        DKDDO myDDO1 = null;
        Runtime localRuntime = Runtime.getRuntime();
        long memorySpace = 0;
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        if (!_end) {
            // check available memory
            if (localRuntime.freeMemory() < 75000) {
                // free memory before fetching
                System.gc();
                System.runFinalization();
            }

            // Moves first, then fetches. At position _nItems the move sets the end state and
            // nothing is fetched, so null is returned. With two items, the third call returns null
            // and the fourth invalidates the cursor.
            setToNext();

            if (_position <= _nItems) {
                myDDO1 = getDDO(_position, false);
                myData = _ddo.getDataByName(theAttributeName);
            }
        } else {
            _valid = false;
        }
        myDDO1 = null;
        return myData;
    }

    /***************************************************************************
     * Method fetchNextNByName( java.lang.String, int, java.lang.Object[]) is
     * used for adding a number N of specific attributes of the objects being
     * next in the result set to the received array. If the number of objects
     * being added is less than requested then all available objects are added.
     * If the requested number of objects is zero then as many objects as
     * available are added. Returns true if the last attempted fetch added a
     * value, false once the result set is exhausted. The size of the received
     * array must be at least equal to the number specified as parameter; if
     * the array is bigger only the first positions are populated.
     * Parameters:                  theAttributeName parameter contains attribute name,
     *                                              theItemsToFetch parameter contains number of requested objects. When the number is zero all remaining objects are added.
     *                                              theObjects receives the values
     * Attributes:                  none
     * Returns:                     boolean
     * Throws: 
     *     Datastore Error          if Datastore is Disconnected;
     *     Usage Error              if the result set is not valid or the number of objects exceeds the size of the array.
     **************************************************************************/
    public boolean fetchNextNByName(String theAttributeName,
            int theItemsToFetch, Object[] theObjects) throws DKException,
            Exception {

        boolean res = false;
        boolean fin = false;
        Object myObject = null;
        int count = 0;
        // Read before the connection checks, so a null array throws NullPointerException ahead of
        // them.
        int len = theObjects.length;
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        // The room check runs after each fetch that found a value, so a full array throws 303 only
        // when a value is left. For example, three remaining values and a length of 3 end
        // normally. Only the end stops the loop.
        if (theItemsToFetch == 0) {
            while (fin == false) {
                myObject = fetchNextByName(theAttributeName);
                if (!isEnd()) {
                    if (len <= count) {
                        throw new DKUsageError(
                                DKMessage.getMessage(303),
                                303);
                    }
                    theObjects[count] = myObject;
                    count++;
                    res = true;
                } else {
                    fin = true;
                    res = false;
                }
            }
        } else {
            // The counted mode rejects an array shorter than the request before fetching anything.
            // It stops on isEnd(), so a null attribute value is stored and counted rather than
            // ending the loop.
            if (len >= theItemsToFetch) {
                while ((count < theItemsToFetch) && (fin == false)) {
                    myObject = fetchNextByName(theAttributeName);
                    if (isEnd()) {
                        fin = true;
                        res = false;
                    } else {
                        theObjects[count] = myObject;
                        res = true;
                    }
                    count++;
                }
            } else {
                throw new DKUsageError(DKMessage.getMessage(303),
                        303);

            }
        }
        return res;
    }

    /***************************************************************************
     * Method findObject( int, java.lang.String) is used for finding an object
     * in the result set given a criteria. The objects are searched from the
     * current position by fetching forward. At most one object is returned;
     * null is returned if no object matches.
     * Parameters:                  The first parameter is the search type, only 7 (by name) is supported, the second is the criteria for a single attribute (name of the attribute, comparison operator and value to compare), for example: 'attrName <= 5'
     * Attributes:                  none
     * Returns:                     DKDDO
     * Throws: 
     *     Datastore Error          if Datastore is Disconnected;
     *     Usage Error              if the result set is not valid or the search type is unsupported;
     *     Usage Error              attribute is not found.
     **************************************************************************/
    @SuppressWarnings("unused")
    public DKDDO findObject(int theSearchType, String theCriteria)
            throws DKException, Exception {

        DKDDO myDDO1 = null;
        Object theAttrValue = null;
        PParseTokenString myParsedCriteria = new PParseTokenString();
        boolean found = false;
        boolean idFound = false;
        String propertyName = null;
        Integer integerValue = 0;
        Integer to_compare = new Integer(integerValue.intValue());
        Short shortValue = (short) 0;
        Short shortID = new Short(shortValue.shortValue());
        short id = shortID.shortValue();
        String stringValue = null;
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }
        // The criteria string is split once into name, operator and value before any fetch.
        myParsedCriteria.setString(theCriteria);
        String attName = myParsedCriteria.name();
        String compOp = myParsedCriteria.op();
        String compValue = myParsedCriteria.value();

        // Only search type 7 is handled. The search consumes the cursor: it fetches forward from
        // the current position, so a match becomes the current object. When nothing matches, null
        // is returned with the cursor at or past its end state.
        switch (theSearchType) {
            case 7:
                while (!found) {
                    myDDO1 = fetchNext();

                    if (myDDO1 == null) {
                        found = true;
                    } else {

                        // The attribute id is resolved once from the first fetched object and
                        // applied to every later one. An id of 0 means the name was not found and
                        // ends the search with 338.
                        if (!idFound) {
                            id = myDDO1.dataId(attName);

                            if (id == 0) {
                                throw new DKUsageError(
                                        DKMessage.getMessage(338),
                                        338);
                            }
                            idFound = true;
                        }

                        // Null attribute values never match, and == and = are treated alike. The
                        // criteria value is parsed as a number only for Integer or Short
                        // attributes, so a non-numeric value throws NumberFormatException at that
                        // point. Values of other types and unlisted operators never match.
                        if (idFound == true && (!myDDO1.isNull(id))) {
                            theAttrValue = myDDO1.getData(id);
                            if (theAttrValue instanceof String) {
                                stringValue = (String) theAttrValue;
                                if (compOp.equals("==")) {
                                    if (compValue.equals(stringValue)) {
                                        found = true;
                                    }
                                } else if (compOp.equals("=")) {
                                    if (compValue.equals(stringValue)) {
                                        found = true;
                                    }
                                } else if (compOp.equals("<>")) {
                                    if (!compValue.equals(stringValue)) {
                                        found = true;
                                    }
                                } else if (compOp.equals(">=")) {
                                    if (compValue.equals(stringValue)) {
                                        found = true;
                                    } else if (stringValue.compareTo(compValue) > 0) {
                                        found = true;
                                    }
                                } else if (compOp.equals("<=")) {
                                    if (compValue.equals(stringValue)) {
                                        found = true;
                                    } else if (stringValue.compareTo(compValue) < 0) {
                                        found = true;
                                    }

                                } else if (compOp.equals(">")) {
                                    if (stringValue.compareTo(compValue) > 0) {
                                        found = true;
                                    }
                                } else if (compOp.equals("<")) {
                                    if (stringValue.compareTo(compValue) < 0) {
                                        found = true;
                                    }
                                }
                            } else if (theAttrValue instanceof Integer) {
                                integerValue = (Integer) theAttrValue;
                                to_compare = new Integer(compValue);
                                if (compOp.equals("==")) {
                                    if (integerValue.intValue() == to_compare
                                            .intValue()) {
                                        found = true;
                                    }
                                } else if (compOp.equals("=")) {
                                    if (integerValue.intValue() == to_compare
                                            .intValue()) {
                                        found = true;
                                    }
                                } else if (compOp.equals("<>")) {
                                    if (integerValue.intValue() != to_compare
                                            .intValue()) {
                                        found = true;
                                    }
                                } else if (compOp.equals(">=")) {
                                    if (integerValue.intValue() == to_compare
                                            .intValue()) {
                                        found = true;
                                    } else if (integerValue.intValue() > (to_compare
                                            .intValue())) {
                                        found = true;
                                    }
                                } else if (compOp.equals("<=")) {
                                    if (integerValue.intValue() == to_compare
                                            .intValue()) {
                                        found = true;
                                    } else if (integerValue.intValue() < (to_compare
                                            .intValue())) {
                                        found = true;
                                    }

                                } else if (compOp.equals(">")) {
                                    if (integerValue.intValue() > (to_compare
                                            .intValue())) {
                                        found = true;
                                    }
                                } else if (compOp.equals("<")) {
                                    if (integerValue.intValue() < (to_compare
                                            .intValue())) {
                                        found = true;
                                    }
                                }

                            } else if (theAttrValue instanceof Short) {
                                shortValue = (Short) theAttrValue;
                                shortID = new Short(compValue);
                                if (compOp.equals("==")) {
                                    if (shortValue.shortValue() == shortID.shortValue()) {
                                        found = true;
                                    }
                                } else if (compOp.equals("=")) {
                                    if (shortValue.shortValue() == shortID.shortValue()) {
                                        found = true;
                                    }
                                } else if (compOp.equals("<>")) {
                                    if (shortValue.shortValue() != shortID.shortValue()) {
                                        found = true;
                                    }
                                } else if (compOp.equals(">=")) {
                                    if (shortValue.shortValue() == shortID.shortValue()) {
                                        found = true;
                                    } else if (shortValue > shortID) {
                                        found = true;
                                    }
                                } else if (compOp.equals("<=")) {
                                    if (shortValue.shortValue() == shortID.shortValue()) {
                                        found = true;
                                    } else if (shortValue < shortID) {
                                        found = true;
                                    }

                                } else if (compOp.equals(">")) {
                                    if (shortValue > shortID) {
                                        found = true;
                                    }
                                } else if (compOp.equals("<")) {
                                    if (shortValue < shortID) {
                                        found = true;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            default:
                throw new DKUsageError(DKMessage.getMessage(303),
                        303);
        }
        return myDDO1;
    }

    /***************************************************************************
     * Deletes the current object of the result set. The object being deleted
     * has to be an object linked with the referenced Datastore object pointing
     * to the real Datastore. The delete action is immediately executed.
     * Parameters: No parameters
     * Attributes: No attributes
     * Returns:    void
     * Throws:
     *   Datastore Error             if the Datastore is Disconnected;
     *   Usage Error                 if the result set is not valid;
     *   Usage Error                 not updatable cursor;
     *   Usage Error                 no current object;
     **************************************************************************/
    public void deleteObject() throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }
        // The updatable flag is true only when the update control option read in the constructor
        // was 62.
        if (isUpdatable() == false) {
            throw new DKUsageError(DKMessage.getMessage(340),
                    340);

        }
        if (_ddo == null) {
            // not anywhere near a real object
            throw new DKUsageError(DKMessage.getMessage(441),
                    441);
        }
        _ddo.del();
        // Only the held object is cleared. _lastFetched still names this position, so
        // fetchObject() here returns null instead of fetching again.
        _ddo = null;
    }

    /***************************************************************************
     * Updates an object within the result set. The object being updated
     * has to be an object linked with the referenced Datastore object pointing
     * to the real Datastore. The update action is immediately executed.
     * Parameters: Referencing dkDDO
     * Attributes: No attributes
     * Returns:    void
     * Throws:
     *  Datastore Error          if the Datastore is Disconnected;
     *  Usage Error              if the result set is not valid;
     *  Usage Error              not updatable cursor;
     *  Usage Error              parameter is null;
     **************************************************************************/
    public void updateObject(DKDDO theDDO) throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }
        if (isUpdatable() == false) {
            throw new DKUsageError(DKMessage.getMessage(340),
                    340);

        }
        if (theDDO == null) {
            throw new DKUsageError(DKMessage.getMessage(303),
                    303);

        }
        // Acts on the given object only; the cursor position and the held object are untouched.
        theDDO.update();
    }

    /***************************************************************************
     * Creates a new (not real) object and associates it with the result set.
     * Parameters: No parameters
     * Attributes: No attributes
     * Returns:    DKDDO
     * Throws:
     *  Datastore Error          if the Datastore is Disconnected.
     *  Usage Error              if the result set is not valid.
     **************************************************************************/
    public DKDDO newObject() throws DKException, Exception {
        DKDDO newDDO = null;
        DKPid newPid = new DKPid();

        String dsType = _ds.datastoreType();
        String dsName = _ds.datastoreName();

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }

        // The pid gets an empty object type and id. Nothing is stored here, no updatable check is
        // made, and addObject() writes the object.
        newPid.setDatastoreType(dsType);
        newPid.setDatastoreName(dsName);
        newPid.setObjectType("");
        newPid.setId("");
        newDDO = new DKDDO(_ds, newPid);
        newDDO.setObjectType("");

        return newDDO;
    }

    /***************************************************************************
     * Adds an object to the datastore. The object being added has to be an
     * object linked with the referenced Datastore object pointing to the real
     * Datastore. The add action is immediately executed.
     *
     * Parameters: Referenced dkDDO
     * Attributes: No attributes
     * Returns:    void
     * Throws:
     *   Datastore Error          if Datastore is Disconnected;
     *   Usage Error              if the result set is not valid;
     *   Usage Error              the object parameter is null;
     *   Usage Error              the cursor is not updatable.
     **************************************************************************/
    public void addObject(DKDDO newDDO) throws DKException, Exception {
        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }
        if (isValid() == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        }
        if (isUpdatable() == false) {
            throw new DKUsageError(DKMessage.getMessage(340),
                    340);

        }
        if (newDDO == null) {
            throw new DKUsageError(DKMessage.getMessage(303),
                    303);

        }
        // The object is written through its own datastore link; cardinality() and the position do
        // not change.
        newDDO.add();
    }

    /***************************************************************************
     * Before the results of a search are available explicit execution of the
     * open() method is necessary. The cursor is considered opened after this
     * method is invoked.
     * Parameters: None
     * Attributes: None
     * Returns:    void
     * Throws:
     *   Datastore Error            if Datastore is Disconnected;
     *   Usage Error                if the cursor is already opened;
     *   Datastore Access Error     if Datastore resource failure occurs.
     **************************************************************************/
    public void open() throws DKException, Exception {
        int retCode = 0;
        String eerStr = "";
        String idStr = "";
        int session = 0;
        String urList = "";
        String server = null;

        if (isConnected() == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        } else if (_opened == true) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);

        } else {
            // Runs the search that prepare() built in the constructor. On failure _opened and
            // _valid stay false, so open() can be called again.
            searchNativeDL(_critList, _dynLoad);

            retCode = _critList.getRC();
            int function = _critList.getFunc();
            if (retCode != 0) {
                // Functions 1 and 2 both get the open-cursor label; any other function leaves the
                // label empty.
                switch (function) {
                    case 1: {
                        idStr = ":DEOpenCursor [DEEER=";
                        break;
                    }
                    case 2: {
                        idStr = ":DEOpenCursor [DEEER=";
                        break;
                    }
                    case 3: {
                        idStr = ":DEDescribe [DEEER=";
                        break;
                    }
                }

                eerStr = DKMessage.getMessage(394);
                eerStr += idStr;
                eerStr += retCode;
                eerStr += "]";
                eerStr += _critList.getDEStrError();

                throw new DKDatastoreAccessError(eerStr,
                        394, server, retCode);
            }
            // The cardinality is known only after a successful search.
            _nItems = _critList.getNItems();
            _opened = true;
            _valid = true;
        }
    }

    /***************************************************************************
     * Closes a result set and the current validity state is changed to
     * not-opened. This operation is the requirement for allowing subsequent open
     * operations to be successful.
     * Parameters: None
     * Attributes: None
     * Returns:    void
     * Throws:
     *   Datastore Error          if Datastore is Disconnected;
     *   Usage Error              if the cursor is not opened;
     *   Datastore Access Error   if Datastore resource failure occurs.
     **************************************************************************/
    public void close() throws DKException, Exception {

        int retCode = 0;
        int EEReqId = 0;
        String eerStr = "";
        String idStr = "";
        String server = null;

        // Uses the flag cached by the last isConnected() call instead of asking the datastore
        // again.
        if (_connected == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);

        } else if (_opened == false) {
            throw new DKUsageError(DKMessage.getMessage(336),
                    336);
        } else {
            // All state is reset before the native close, so the cursor is left closed and invalid
            // even when that close reports an error. _critList is kept, so a later open() runs the
            // same prepared search again. _combinedQry is cleared.
            _opened = false;
            _position = 0;
            _end = false;
            _ddo = null;
            _nItems = 0;
            _valid = false;
            _combinedQry = false;
            _lastFetched = 0;
            closeNativeDL(_critList, _dynLoad);
            retCode = _critList.getRC();
            int function = _critList.getFunc();
            if (retCode != 0) {
                switch (function) {
                    case 1: {
                        idStr = ":DECloseCursor [DEEER=";
                        break;
                    }
                }

                eerStr = DKMessage.getMessage(394);
                eerStr += idStr;
                eerStr += retCode;
                eerStr += "]";
                eerStr += _critList.getDEStrError();

                throw new DKDatastoreAccessError(eerStr,
                        394, server, retCode);
            }
        }

    }

    /***************************************************************************
     * Destroys the result set object. This will release all the resources being
     * allocated by the object and invalidate the validity state.
     * Parameters: none
     * Attributes: none
     * Returns:    void
     * Throws:
     *   Datastore Error          if the Datastore is Disconnected;
     *   Datastore Access Error   if Datastore resource failure occurs.
     **************************************************************************/
    public void destroy() throws DKException, Exception {
        boolean flagDS = false;
        int flags = 0;
        if (flagDS == false) {
            flags = 1; // remove cursor
        }

        // Set before anything can throw, so finalize() does not call destroy() again even if this
        // call fails.
        _destroy = true;
        if (_connected == false) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
                    310);
        }

        // Closed before the datastore drops the cursor and before _critList is destroyed, since
        // close() uses _critList.
        if (_opened) {
            close();
        }

        // remove this cursor from the datastore
        _ds.addRemoveCursor(this, flags);

        // Make all references null
        _ds = null;
        _ddo = null;
        _schema = null;
        _critList.destroy();
        _critList = null;
        _conStruct = null;
        _dynLoad = null;
        _itemIDs = null;
        _ranks = null;
        _connected = false;
    }

    /**
     * Same clean-up as destroy() without deregistering from the datastore; _destroy stays false.
     */
    void destroyByDS() throws DKException, Exception {

        if (_opened) {
            close();
        }

        // the datastore removes this cursor itself, so it is not removed here
        _ds = null;
        _ddo = null;
        _schema = null;
        _critList.destroy();
        _critList = null;

        _conStruct = null;
        _dynLoad = null;
        _itemIDs = null;
        _ranks = null;
        _connected = false;
    }

    public void open(DKNVPair[] poptions) throws DKException, Exception {
        // scan DKNVPair[] up to the "End" entry and set _combinedQry
        // before opening the cursor
        boolean idsFound = false;
        int index = 0;
        String arg = null;

        // The array must contain an entry named End. The scan has no length bound and stops only
        // there, so an array without it throws ArrayIndexOutOfBoundsException. A null array skips
        // the scan. _combinedQry is set even when the open() below fails because the cursor is
        // already open.
        if (poptions != null) {
            while (!idsFound) {
                arg = poptions[index].getName();
                if (arg.equals("End")) {
                    idsFound = true;
                } else if (arg.equals("Combined Query")) {
                    _combinedQry = true;
                }
                index++;
            }
        }
        open();
    }

    /**
     * Refreshes the cached _connected flag that close() and destroy() read.
     */
    boolean isConnected() throws Exception {
        _connected = _ds.isConnected();
        return _connected;
    }

    String cursorName() throws Exception {
        return _cursorName;
    }

    public String datastoreName() throws Exception {
        return _ds.datastoreName();
    }

    public String datastoreType() throws Exception {
        return _ds.datastoreType();
    }

    public DKHandle handle(int prop) throws Exception {
        return null;
    }

    public DKHandle handle(String prop) throws Exception {
        return null;
    }

    /**
     * 0 before open() succeeds and after close().
     */
    public int cardinality() throws DKException, Exception {
        return _nItems;
    }

    public String objectType() throws Exception {
        return "DKResultSetCursorOptDL";
    }

    /**
     * Releases the cursor when destroy() was never called.
     */
    protected void finalize() throws Throwable {
        if (_destroy != true) {
            destroy();
        }
        super.finalize();
    }

    // ////////////////////////////////////////////////////////////////////////
    // Private methods

    private void prepare() throws DKException, Exception {
        int iNbrClasses = 0;
        int iStartPos = 0;
        int iMaxResults = 0;

        // srchStr holds one clause per index class, separated by ';'. Each clause is a
        // ','-separated list of INDEX_CLASS, MAX_RESULTS, SORT and COND tokens, and one criteria
        // entry is added per clause, in order.
        PParseSeparatedString myQueryParse = new PParseSeparatedString(
                _srchStr, ';');
        PParseSeparatedString myClassParse = null;
        PIndexClassDefDL myClassDef = null;
        String stringOrder = new String("");
        String stringCondition = new String("");
        boolean isAttrNameGiven = true;
        int k = 0;
        int num_streamed_criteria = 0;
        short classId = (short) 0;

        iNbrClasses = myQueryParse.numberOfStrings();

        // The criteria list is built once here and reused by every later open(), together with the
        // arrays and handles set just below.
        _critList = new PCriteriaListDL(_session, _strTypeQry, _strTypeFilter,
                _content, _consent, _attrOnly, _idOnly, _iWIPStatus, _iSuspend,
                _ds, _schema);
        _critList.setNRA(_nra);
        _critList.setItemIDs(_itemIDs);
        _critList.setRanks(_ranks);
        _critList.setNumTQrys(_nTQrys);
        _critList.setTQrys(_tQrys);
        _critList.setTSrvs(_tSrvs);
        _critList.setCase(_sCase);
        _critList.setDEHandle(_conStruct.getDEHandle());
        _critList.setDEConnected(_conStruct.getDEConnected());

        // Clause strings are numbered from 1, hence y + 1.
        for (int y = 0; y < iNbrClasses; y++) {// begin for 1
            // First get the class name out
            String oneClassCriteria = myQueryParse.string(y + 1);

            myClassParse = new PParseSeparatedString(oneClassCriteria, ',');

            String className = null;

            // A token number of 0 means the token is absent. Without INDEX_CLASS the clause
            // targets class 0, which also sets the member list request.
            int i = myClassParse.tokenStringNumber("INDEX_CLASS");
            if (i != 0) {
                className = (myClassParse.tokenString(i)).value();
            } else {
                className = "0";
            }

            if (className.equals("0")) {
                classId = (short) 0;
                _critList.setMemListReq(1);
            } else {
                classId = _schema.classID(className);// look up the class id
                                                     // in the schema
            }

            // iMaxResults is declared outside the loop, so a clause without MAX_RESULTS reuses the
            // value of the clause before it, or 0 for the first. A non-numeric value throws
            // NumberFormatException.
            i = myClassParse.tokenStringNumber("MAX_RESULTS");
            if (i != 0) {
                String maxRes = (myClassParse.tokenString(i)).value();
                iMaxResults = (new Integer(maxRes)).intValue();
            }

            i = myClassParse.tokenStringNumber("SORT");
            if (i != 0) {
                String localOps;
                String sortCriteria = (myClassParse.tokenString(i)).value()
                        .trim();
                int len = sortCriteria.length();
                if (len == 0) {
                    throw new DKUsageError(
                            DKMessage.getMessage(303),
                            303);
                }
                // SORT and COND values must be wrapped in parentheses, which are stripped, so
                // '(x)' becomes 'x'. An empty SORT gives 303, an empty COND 331, and missing
                // parentheses 405.
                if (sortCriteria.charAt(0) != '(') {
                    throw new DKUsageError(
                            DKMessage.getMessage(405),
                            405);
                } else if (sortCriteria.charAt(len - 1) != ')') {
                    throw new DKUsageError(
                            DKMessage.getMessage(405),
                            405);
                } else {
                    stringOrder = sortCriteria.substring(1, len - 1);
                }

            } else {
                stringOrder = "";
            }

            i = myClassParse.tokenStringNumber("COND");
            if (i != 0) {
                String condCriteria = (myClassParse.tokenString(i)).value()
                        .trim();
                int len = condCriteria.length();
                if (len == 0) {
                    throw new DKUsageError(
                            DKMessage.getMessage(331),
                            331);
                }
                if (condCriteria.charAt(0) != '(') {
                    throw new DKUsageError(
                            DKMessage.getMessage(405),
                            405);
                } else if (condCriteria.charAt(len - 1) != ')') {
                    throw new DKUsageError(
                            DKMessage.getMessage(405),
                            405);
                } else {
                    stringCondition = condCriteria.substring(1, len - 1);
                }
            } else if (!(classId == 0)) {
                // Without COND, a named class gets a condition matching every item through its
                // first attribute. For an attribute Title this is ('Title' <> NULL) OR ('Title' ==
                // NULL). An unknown class gives 409.
                myClassDef = _schema.classDef(className);
                if (myClassDef == null) {
                    String eerStr = DKMessage
                            .getMessage(409);
                    eerStr += " [";
                    eerStr += className;
                    eerStr += "]";
                    throw new DKUsageError(eerStr, 409);
                }
                PAttrInfoStructDL[] paisDLArray = myClassDef.getAttrInfo();
                PClassInfoStructDL pcisDLArray = myClassDef.getClassInfo();
                int nbrAttr = pcisDLArray.usNbrAttrIds;
                String theAttributeName = null;
                // A class with no attributes gets no generated condition. stringCondition then
                // keeps the previous clause's value, which is empty for the first clause, where
                // processQry() rejects it with 331.
                if (nbrAttr <= 0)
                    isAttrNameGiven = false;
                else {
                    // match every item of the class via its first attribute
                    theAttributeName = paisDLArray[0].szAttributeName;
                    stringCondition = "('" + theAttributeName
                            + "' <> NULL) OR ('" + theAttributeName
                            + "' == NULL)";
                }
            } else {
                // Class 0 without COND is rejected with 409.
                String eerStr = DKMessage
                        .getMessage(409);
                eerStr += " [";
                eerStr += className;
                eerStr += "]";
                throw new DKUsageError(eerStr, 409);
            }

            // _qry is rebuilt per clause by processQry() and its helpers, which append to it.
            _qry = new String("");
            String queryCriteria = stringCondition;

            processQry(stringCondition, className);

            _qry = _qry.trim();

            _critList.addDECriteria(classId, className, iMaxResults, _qry,
                    stringOrder);
        }
    }

    private DKDDO getDDO(int position, boolean content) throws DKException,
            Exception {
        DKDDO theDDO = null;
        int retCode = 0;
        int EEReqId = 0;
        int theItem = 0;
        // Cursor positions start at 1 while the native list is zero based, so position 3 is native
        // index 2. Callers never pass position 0, the begin state.
        int myPosition = position - 1;
        String eerStr = "";
        String idStr = "";
        int itemId = 0;
        String server = null;
        // Only a position different from the last one fetched reaches the native layer. A repeat
        // call returns the held _ddo whatever the content flag, so the content choice of the first
        // fetch at a position holds until the cursor moves. After deleteObject() the held object
        // is null, and the same position keeps returning null.
        if (position != _lastFetched) {
            _critList.newDDO();

            _critList.setPosition(myPosition);
            // The native call reports through the criteria list rather than by exception, so
            // getRC() and getFunc() must be read right after it.
            fetchNativeDL(_critList, _dynLoad);
            retCode = _critList.getRC();
            int function = _critList.getFunc();

            if (retCode != 0) {
                switch (function) {
                    case 1: {
                        idStr = ":DEFetch [DEERR=";
                        break;
                    }
                    case 5: {
                        idStr = ":SimLibGetItemAffiliatedTOC [FRN=";
                        break;
                    }
                    case 6: {
                        idStr = ":SimLibGetTOC [FRN=";
                        break;
                    }
                    case 7: {
                        idStr = ":Ip2CloseTOC [FRN=";
                        break;
                    }
                    // Function 9 is reported as a usage error carrying the getJNIError() text, not
                    // as an access error.
                    case 9: {
                        String exceptionString = _critList.getJNIError();
                        eerStr = DKMessage.getMessage(303);
                        eerStr += " :";
                        eerStr += exceptionString;
                        throw new DKUsageError(eerStr, 303);
                    }

                    case 10: {
                        idStr = ":SimLibGetIndexClassView [FRN=";
                        break;
                    }

                }

                eerStr = DKMessage.getMessage(394);
                eerStr += idStr;
                eerStr += retCode;

                // Only function 1 results carry the datastore error text. Every other function
                // reports its extended return code and reason instead, and only then is server
                // set, to that return code as text. An unlisted function code leaves idStr empty.
                if (function != 1) {
                    eerStr += ",ExtRC=";
                    server = (new Integer(_critList.getExtRC())).toString();
                    eerStr += server;
                    eerStr += ",ReasonCode=";
                    eerStr += _critList.getExtReason();
                }
                eerStr += "]";

                if (function == 1)
                    eerStr += _critList.getDEStrError();

                throw new DKDatastoreAccessError(eerStr,
                        394, server, retCode);

            }

            theDDO = _critList.ddo(content);

            _ddo = theDDO;
            // Recorded only after a successful fetch. A failed fetch leaves the previous cache in
            // place, and the next call tries the native fetch again.
            _lastFetched = position;
        } else {
            theDDO = _ddo;
        }
        return theDDO;
    }

    private void processQry(String theQryString, String theClassName)
            throws DKException, Exception {
        String trimmstr = theQryString.trim();
        if (trimmstr.equals("") || trimmstr.length() == 0) {
            throw new DKUsageError(DKMessage.getMessage(331),
                    331);
        }
        processParenStr(trimmstr, theClassName);
    }

    private void processParenStr(String theQryString, String theClassName)
            throws DKException, Exception {
        Integer myInteger = null;
        boolean isEnclosedInParen = false;
        // Rewrites a condition recursively. Pieces wrapped in parentheses recurse, and other
        // pieces, such as AND or OR, are copied with a space on each side. A single piece is one
        // comparison and goes to processToken(). Parentheses around the whole input are kept in
        // _qry.
        PParseSeparatedParen myParenParse = new PParseSeparatedParen(
                theQryString);
        isEnclosedInParen = myParenParse.isEnclosedInParen();
        int iStrings = myParenParse.numberOfStrings();
        String thisStr1 = null;
        int nxtChr = 0;
        int lastChr = 0;
        int strLength = 0;

        if (isEnclosedInParen) {
            _qry = _qry + '(';
        }
        if (iStrings > 1) {
            // there is more than one tstring inside
            for (int y = 1; y <= iStrings; y++) {
                thisStr1 = myParenParse.string(y);
                strLength = thisStr1.length();
                nxtChr = thisStr1.charAt(0);
                lastChr = thisStr1.charAt(strLength - 1);
                if ((nxtChr == '(') && (lastChr == ')')) {
                    processParenStr(thisStr1, theClassName);
                } else {
                    // copy connectives such as AND / OR unchanged
                    _qry = _qry + ' ';
                    _qry = _qry + thisStr1;
                    _qry = _qry + ' ';
                }
            }
        } else {
            PParseTokenString thisPTS = new PParseTokenString();
            thisStr1 = myParenParse.string(1);
            strLength = thisStr1.length();
            thisPTS.setString(thisStr1);
            processToken(thisPTS, theClassName);
        }
        if (isEnclosedInParen) {
            _qry = _qry + ')';
        }
    }

    private void processToken(PParseTokenString theToken, String theClassName)
            throws DKException, Exception {

        String theAttrName = theToken.name();
        String compOp = null;
        String value = null;
        PIndexClassDefDL myClassDef = null;
        Vector myClassVector = null;
        Vector propVector = null;
        Object myObject = null;
        Short shortValue = (short) 0;
        Short shortID = new Short(shortValue.shortValue());
        boolean in = false;
        boolean isPrefixedbyId = false;
        String saveString = null;
        String attrValue = null;

        int i1 = theAttrName.length();
        // A quoted name 'Title' becomes Title; an opening quote without a closing one gives 410.
        if (!theAttrName.equals("") && (theAttrName.charAt(0) == '\'')) {
            // strip the leading and trailing '
            // a missing closing ' is an error
            if (theAttrName.charAt(i1 - 1) != '\'') {
                String eerStr = DKMessage
                        .getMessage(410);
                eerStr += " [";
                eerStr += theAttrName;
                eerStr += "]";
                throw new DKUsageError(eerStr, 410);
            }
            theAttrName = theAttrName.substring(1, i1 - 1);
        }

        // With a named class, the attribute is looked up only in that class. With class 0, every
        // index class is searched in schema order and the first match wins. An empty name adds
        // nothing.
        if (!(theClassName.equals("0"))) {
            myClassDef = _schema.classDef(theClassName);
            if (myClassDef == null) {
                String eerStr = DKMessage
                        .getMessage(409);
                eerStr += " [";
                eerStr += theClassName;
                eerStr += "]";
                throw new DKUsageError(eerStr, 409);
            }
            if (!(theAttrName.equals(""))) {
                int nbrElemsInArray = 0;

                PAttrInfoStructDL[] paisDLArray = myClassDef.getAttrInfo();
                PClassInfoStructDL pcisDLArray = myClassDef.getClassInfo();
                PClassAttrStructDL[] class_vector = pcisDLArray.pClassAttrStruct;

                nbrElemsInArray = pcisDLArray.usNbrAttrIds;

                for (int ii = 0; ((ii < nbrElemsInArray) && (!in)); ii++) {
                    String eerStr = paisDLArray[ii].szAttributeName;
                    if (eerStr.equals(theAttrName)) {
                        // Attribute info and pClassAttrStruct are parallel arrays, so the name at
                        // index ii takes its id from the same index. For Title with id 5 and
                        // operator ==, the query gains 'A5 == ' followed by the value.
                        short id = class_vector[ii].usAttrId;
                        in = true;
                        // append 'A' + attribute id, the operator and the
                        // value to the query
                        _qry = _qry + 'A';
                        String idStr = Short.toString(id);
                        _qry = _qry + idStr;
                        _qry = _qry + ' ';
                        compOp = theToken.op();
                        _qry = _qry + compOp;
                        _qry = _qry + ' ';
                        value = theToken.value();
                        PParseTokenString valueToken = new PParseTokenString(
                                value);
                        processAToken(valueToken);
                    }
                }
                // An attribute missing from the class gives 410.
                if (!in) {
                    String eerStr = DKMessage
                            .getMessage(410);
                    eerStr += " [";
                    eerStr += theAttrName;
                    eerStr += "]";
                    throw new DKUsageError(eerStr, 410);
                }
            }
        } else {
            // search all index classes for the attribute
            myClassVector = _schema.indexClassDefVector();
            Vector propVar = null;
            if (!(theAttrName.equals(""))) {
                int nbrElemsInArray = 0;
                int size = myClassVector.size();
                for (int i = 0; ((i < size) && (!in)); i++) {
                    myClassDef = (PIndexClassDefDL) (myClassVector.elementAt(i));

                    PAttrInfoStructDL[] paisDLArray = myClassDef.getAttrInfo();
                    PClassInfoStructDL pcisDLArray = myClassDef.getClassInfo();
                    PClassAttrStructDL[] class_vector = pcisDLArray.pClassAttrStruct;

                    nbrElemsInArray = pcisDLArray.usNbrAttrIds;

                    for (int ii = 0; ((ii < nbrElemsInArray) && (!in)); ii++) {
                        String eerStr = paisDLArray[ii].szAttributeName;
                        if (eerStr.equals(theAttrName)) {
                            short id = class_vector[ii].usAttrId;
                            in = true;
                            // append 'A' + attribute id, the operator and the
                            // value to the query
                            _qry = _qry + 'A';
                            String idStr = Short.toString(id);
                            _qry = _qry + idStr;
                            _qry = _qry + ' ';
                            compOp = theToken.op();
                            _qry = _qry + compOp;
                            _qry = _qry + ' ';
                            value = theToken.value();
                            PParseTokenString valueToken = new PParseTokenString(
                                    value);
                            processAToken(valueToken);
                        }
                    }
                }
                if (!in) {
                    String eerStr = DKMessage
                            .getMessage(410);
                    eerStr += " [";
                    eerStr += theAttrName;
                    eerStr += "]";
                    throw new DKUsageError(eerStr, 410);
                }
            }
        }

    }

    private void processAToken(PParseTokenString theToken) throws DKException,
            Exception {

        String theAttrName = null;
        String theAttrValue = null;
        String compOp = null;
        String value = null;
        int nxtChr = 0;
        int lastChr = 0;
        int strLength = 0;

        theAttrName = theToken.name();
        compOp = theToken.op();
        value = theToken.value();

        // Appends the name part. Only when an operator follows are the operator and the rest of
        // the value appended, recursively; an empty name ends the recursion.
        if (!(theAttrName.equals(""))) {
            _qry = _qry + theAttrName;
            _qry = _qry + ' ';
            if (!(compOp.equals(""))) {
                _qry = _qry + compOp;
                _qry = _qry + ' ';
                PParseTokenString valToken = new PParseTokenString(value);
                processAToken(valToken);
            }
        }
    }

    private native void searchNativeDL(PCriteriaListDL pcLDLArgs,
            PDynLoad pdlDLArgs);

    private native void fetchNativeDL(PCriteriaListDL pcLDLArgs,
            PDynLoad pdlDLArgs);

    private native void closeNativeDL(PCriteriaListDL pcLDLArgs,
            PDynLoad pdlDLArgs);
}
