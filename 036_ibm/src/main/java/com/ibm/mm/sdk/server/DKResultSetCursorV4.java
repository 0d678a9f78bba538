/*
 * Wraps a native search as a cursor that moves forward through its result items. Each constructor
 * turns its input into a PCriteriaListV4 holding one criteria entry per index class: a
 * semicolon-separated search string goes through prepare, a DKQExpr through prepareQExp. In both,
 * attribute names are rewritten as "A" plus the attribute id. open runs the native search and
 * records the item count. The fetch methods move a 1-based position and pull the DKDDO for it
 * through getDDO, which keeps the latest one so that repeating a position skips the native call.
 * close resets the shared state so open can search again, and destroy releases the criteria list.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PAttrInfoStructV4;
import com.ibm.mm.sdk.internal.PClassAttrStructV4;
import com.ibm.mm.sdk.internal.PClassInfoStructV4;
import com.ibm.mm.sdk.internal.PParseSeparatedParen;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * Result set cursor over the items returned by a native search.
 */
public class DKResultSetCursorV4 extends dkAbstractResultSetCursor
                                 implements DKConstantV4, DKMessageIdV4 {
        // members
        private DKDatastoreV4      _ds;
        /**
         * Raw search string read by prepare: key strings are split on ';', and each key is split
         * on ',' into INDEX_CLASS, MAX_RESULTS and COND tokens. The DKQExpr constructor sets it to
         * "".
         */
        private String             _srchStr;
        private int                _numCriteria;
        /**
         * Type filter handed to the criteria list when prepare builds it; prepareQExp overwrites
         * it with "FOLDERDOC" before building its list.
         */
        private String             _strTypeFilter;
        /**
         * Query type handed to the criteria list; prepareQExp overwrites it with "STATIC".
         */
        private String             _strTypeQry;
        /**
         * True from a successful open until the next close. open throws 336 while it is true, and
         * close throws 336 while it is false.
         */
        private boolean            _opened;
        /**
         * Session id read from the connection handle at construction, passed to the criteria list
         * as its first argument.
         */
        private int                _session;
        /**
         * Set when the cursor steps to _nItems+1, or when fetchNext finds no item past _nItems.
         * Forward fetches then return null, and the next one clears _valid.
         */
        private boolean            _end;
        /**
         * Most public methods throw 336 while this is false. Only open sets it. It is cleared by
         * close, by reaching position _nItems+2, or by a forward fetch made after the end was
         * reached.
         */
        private boolean            _valid;
        /**
         * Item count copied from the criteria list after the native search. It is 0 before open,
         * after close and for an empty result, and cardinality returns it.
         */
        private int                _nItems;
        /**
         * 1-based cursor position: 0 is before the first item, 1 to _nItems are items, _nItems+1
         * is the end and _nItems+2 makes the cursor invalid. With _nItems = 3, setPosition accepts
         * 0 through 5.
         */
        private int                _position;
        /**
         * Position whose DDO is held in _ddo, or 0 when none is held. getDDO compares against it
         * to decide whether a native fetch is needed, and close resets it.
         */
        private int                _lastFetched;
        /**
         * DDO produced by the latest native fetch. deleteObject needs it and clears it, fetchNext
         * clears it at the end, and fetchObjectByName and fetchNextByName read their values from
         * it.
         */
        private DKDDO              _ddo;
        /**
         * Passed to the criteria list at creation. When both this and _attrOnly are false, member
         * list request 1 is set on the list.
         */
        private boolean            _content;
        /**
         * True only when datastore option 69 holds the Integer 1; it is passed unchanged to the
         * criteria list.
         */
        private boolean            _consent;
        /**
         * Passed to the criteria list alongside _content. prepareQExp derives both flags from the
         * expression's CONTENT option.
         */
        private boolean            _attrOnly;
        /**
         * Schema used to resolve index class names to ids and attribute names to attribute ids.
         * The whole class list is searched when the class is "0".
         */
        private PIndexClassSchemaV4  _schema;
        private PCriteriaListV4      _critList; // pointer to native data for search/fetch
        /**
         * Buffer for the native query of the key or subquery being prepared. processParenStr,
         * processToken and processAToken append to it, and it is reset before each key and then
         * trimmed before it is added to the criteria list.
         */
        private String             _qry;
        /**
         * True only when datastore option 60 holds 62. deleteObject, updateObject and addObject
         * throw 340 while it is false, and no method changes it after construction.
         */
        private boolean            _updatable;
        /**
         * Connection flag cached by each isConnected call. close and destroy test this cached
         * value without asking the datastore again.
         */
        private boolean            _connected;
        /**
         * Name returned by the datastore when the constructor registers the cursor with flag 0;
         * cursorName returns it.
         */
        private String             _cursorName;
        /**
         * Set by a "Combined Query" entry and copied into the criteria list when that list is
         * built. close sets it back to false.
         */
        private boolean            _combinedQry;
        /**
         * Set at the start of destroy so that finalize does not call destroy a second time.
         */
        private boolean            _destroy;
        /**
         * WIP status passed to the criteria list; prepareQExp fixes it at 1.
         */
        private int                _iWIPStatus;
        /**
         * Suspend value passed to the criteria list; prepareQExp fixes it at 3.
         */
        private int                _iSuspend;
        /**
         * Query expression given to the second constructor, or null for the string constructor.
         * prepareQExp reads its CONTENT option and subqueries, and it is also handed to the
         * criteria list.
         */
        private DKQExpr            _qe;
        // logging
        private static dkLog logger;

        static {
           // Loads the native library behind searchNativeV4, fetchNativeV4 and closeNativeV4 when
           // the class is initialized. A load failure makes the class unusable before any cursor
           // exists.
           System.loadLibrary("cmbdsv481");
           logger = DKLogAccessor.getInstance(DKResultSetCursorV4.class.getName());
        }

        //-------------------------------------------------------------------------
        // constructor
        //-------------------------------------------------------------------------
        DKResultSetCursorV4(DKDatastoreV4 ds, DKNVPair[] parms,String strSrchStr,String strTypeFilter, String strTypeSrch, boolean content, boolean attrOnly, int iWIPStatus, int iSuspend, PIndexClassSchemaV4 schema)
                        throws DKException, Exception {

           // Builds a cursor from a search string in a fixed order. It reads datastore options,
           // scans the parameter array, builds the criteria list with prepare, opens unless
           // "Prepare Query" is given, and registers with the datastore under flag 0. Registration
           // comes last, so a cursor whose prepare or open throws is never recorded by the
           // datastore.
           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("+ DKResultSetcursorV4(ds,parms[]...,schema) " + this);

           boolean bEndFound = false;
           boolean parmsPrepareQuery = false;
           int cursorFlag = 0;

           _qe = null;

           //-------------------------------------------------------
           // initialize the objects
           int i = 0;

           _schema = schema;

           _srchStr = strSrchStr;

           _ds = ds;

           boolean bOptDestroy = false;

           int iConsentMode = 0;

           boolean bCombinedQry = false;

           _strTypeFilter = strTypeFilter;

           _strTypeQry = strTypeSrch;

           _opened = false;

           _combinedQry = false;
           // The connection handle must be an Integer; any other type fails the cast with
           // ClassCastException before any native work.
           _session = ((Integer)_ds.connection().handle()).intValue();
           _end = false;

           _valid = false;
           _position = 0;
           _lastFetched = 0;
           _ddo = null;
           _content = content;

           _attrOnly = attrOnly;

           _iWIPStatus = iWIPStatus;

           _iSuspend = iSuspend;

           _nItems = 0;
           _critList = null;

           _updatable = false;

           _destroy = false;

           _connected = _ds.isConnected();

           // Options 60 and 69 must hold Integer values. The first drives the update-mode switch
           // below and the second decides _consent.
           int updateMode = ((Integer)_ds.getOption(60)).intValue();

           int oa = ((Integer)_ds.getOption(69)).intValue();

           if (oa == 1)
               _consent = true;
           else
               _consent = false;

           boolean optParm = false;

           //---------------------------------------------------------
           if (parms != null) {
              // The loop stops only on an entry named "End", so the array must contain one, or
              // indexing runs past its length. Entries after "End" are never read, and names other
              // than the three tested are skipped. A null array skips the scan and leaves all
              // three flags false.
              do {
                 String name = parms[i].getName();

                 if (name.equals("End")) {
                    bEndFound = true;
                 }
                 else if (name.equals("Combined Query")) {
                    _combinedQry = true;
                 }
                 else if (name.equals("Prepare Query")) {
                    parmsPrepareQuery = true;
                 }
                 i++;

              } while (bEndFound==false);
           }

           //---------------------------------------------------------
           switch (updateMode) {
              // Any update mode other than 61 or 62 falls through and leaves _updatable at false.
              case 61:
                 _updatable = false;
                 break;

              case 62:
                 _updatable = true;
                 break;
           }

           //---------------------------------------------------------
           // prepare the search criteria, and set it to the native back-end
           this.prepare();

           // Without "Prepare Query", the search runs here and _nItems is known on return. With
           // it, the caller must call open before fetching, because _valid stays false until then
           // and each fetch throws 336.
           if (parmsPrepareQuery == false)
              this.open();

           //----------------------------------------------------------
           // add this new-created cursor to DKDatastoreV4
           _cursorName = _ds.addRemoveCursor(this, cursorFlag);

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("- DKResultSetcursorV4(ds,parms[]...,schema) " + this);
        }
        // end of DKResultSetCursorV4(...) method

        //-------------------------------------------------------------------------
        // constructor for the DKQExpr
        //-------------------------------------------------------------------------
        DKResultSetCursorV4(DKDatastoreV4 ds,DKQExpr qe,PIndexClassSchemaV4 schema)
                        throws DKException, Exception {

           // Builds a cursor from a DKQExpr in the same order as the string constructor: options,
           // parameters, criteria list, optional open, registration. The content, WIP, suspend,
           // filter and type values set here are placeholders that prepareQExp replaces. The
           // expression must be non-null because its parameters are read before prepareQExp runs.
           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("+ DKResultSetcursorV4(ds,DKQExpr,schema) " + this);

           boolean bEndFound = false;
           boolean parmsPrepareQuery = false;
           int cursorFlag = 0;

           //-------------------------------------------------------
           // initialize the objects
           int i = 0;

           _schema = schema;

           _qe = qe;

           _ds = ds;

           _srchStr = "";

           boolean bOptDestroy = false;

           int iConsentMode = 0;

           boolean bCombinedQry = false;

           _strTypeFilter = "";

           _strTypeQry = "";

           _opened = false;

           _combinedQry = false;
           _session = ((Integer)_ds.connection().handle()).intValue();
           _end = false;

           _valid = false;
           _position = 0;
           _lastFetched = 0;
           _ddo = null;
           _content = true;

           _iWIPStatus = 0;

           _iSuspend = 0;

           _attrOnly = false;

           _nItems = 0;
           _critList = null;

           _updatable = false;

           _destroy = false;

           _connected = _ds.isConnected();

           int updateMode = ((Integer)_ds.getOption(60)).intValue();

           int oa = ((Integer)_ds.getOption(69)).intValue();

           if (oa == 1)
               _consent = true;
           else
               _consent = false;

           //--------------------------------------------
           // check the QE parameters
           String qeName = null;

           // Only the presence of the parameter counts and its value is ignored. The two names are
           // tested independently, so an expression can carry both.
           qeName = "Combined Query";
           // if there's COMBINED_QRY
           if (_qe.getParameter(qeName)!=null) {
              _combinedQry = true;
           }

           qeName = "Prepare Query";
              if (_qe.getParameter(qeName)!=null) {
                 parmsPrepareQuery = true;
             }

           //---------------------------------------------------------
           switch (updateMode) {
              case 61:
                 _updatable = false;
                 break;

              case 62:
                 _updatable = true;
                 break;
           }

           //---------------------------------------------------------
           // prepare the search criteria, and set it to the native back-end
           this.prepareQExp();

           // As in the string constructor, a "Prepare Query" parameter leaves the cursor built but
           // unopened, with _valid false until open is called.
           if (parmsPrepareQuery == false)
              this.open();

           //----------------------------------------------------------
           // add this new-created cursor to DKDatastoreV4
           _cursorName = _ds.addRemoveCursor(this, cursorFlag);

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("- DKResultSetcursorV4(ds,DKQExpr,schema) " + this);

        }
        // end of DKResultSetCursorV4(...) method

        //-------------------------------------------------------------------------
        // isScrollable
        //-------------------------------------------------------------------------
        /**
         * Tests if the cursor is in scrollable mode.
         * Return value indicates if the cursor is scrollable.
         * @return a value of <i>true</i> indicate the cursor is scrollable;
         * a value of <i>false</i> indicate the cursor is not scrollable.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public boolean isScrollable()
                    throws DKException,Exception {

           // The result is false whenever this returns. The connection and validity checks still
           // run first, so calling it on an unopened cursor throws 336 instead.
           boolean bScrollable = false;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           return bScrollable;

        }
        //end of isScrollable method

        //-------------------------------------------------------------------------
        // isUpdatable
        //-------------------------------------------------------------------------
        /**
         * Tests if the cursor is updatable.
         * Return value indicates if the cursor is updatable.
         * @return a value of <i>true</i> indicate the cursor is updatable;
         * a value of <i>false</i> indicate the cursor is not updatable.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public boolean isUpdatable()
                    throws DKException,Exception {

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // The value is fixed at construction from option 60, so closing and reopening does not
           // change it.
           return _updatable;

        }
        //end of isUpdatable method

        //-------------------------------------------------------------------------
        // isValid
        //-------------------------------------------------------------------------
        /**
         * Tests if the cursor is valid.
         * Return value indicates if the cursor is valid.
         * @return a value of <i>true</i> indicate the cursor is valid;
         * a value of <i>false</i> indicate the cursor is not valid.
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public boolean isValid()
                    throws DKException,Exception {

           // Asks the datastore for the connection state through isConnected before reading the
           // flag, so a lost connection shows as 310 rather than as the last cached answer.
           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           return _valid;

        }
        //end of isValid method

        //-------------------------------------------------------------------------
        // isOpen
        //-------------------------------------------------------------------------
        /**
         * Tests if the cursor is open.
         * Return value indicates if the cursor is open.
         * @return a value of <i>true</i> indicate the cursor is open;
         * a value of <i>false</i> indicate the cursor is not open.
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public boolean isOpen()
                    throws DKException,Exception {

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           // Unlike _valid, this stays true after the cursor has run past the end or become
           // invalid; only close clears it.
           return _opened;
        }
        //end of isOpen method

        //-------------------------------------------------------------------------
        // isBegin
        //-------------------------------------------------------------------------

        /**
         * Tests if the cursor position is before the first element.
         * Return value true indicates the cursor is before the first element in the query
         * result. false indicates that the cursor position is at or after the first item of
         * the query result.
         * @return the status of the cursor.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public boolean isBegin()
                    throws DKException, Exception {

           boolean retVal = false;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // Position 0 is the state after construction and after close. open itself does not
           // reset the position.
           if (_position == 0)
              retVal = true;

           return retVal;

        }
        // end of isBegin() method

        //-------------------------------------------------------------------------
        // isEnd
        //-------------------------------------------------------------------------

        /**
         * Tests if the cursor position is after the last element.
         * Return value true indicates the cursor is after the last element in the query
         * result. false indicates that the cursor position is at or before the last item of
         * the query result.
         * @return the status of the cursor.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public boolean isEnd()
                    throws DKException,Exception {

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // _end can be true while the position is still _nItems, because fetchNext sets the flag
           // without moving when no item is left.
           return _end;
        } // end of isEnd() method

        //-------------------------------------------------------------------------
        // isInBetween
        //-------------------------------------------------------------------------
        /**
         * Tests if the cursor is in between first and the last position.
         * Return value true indicates that no DDO is held and the cursor is neither
         * before the first nor after the last element.
         * @return the status of the cursor.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public boolean isInBetween()
                    throws DKException,Exception {

           boolean bInBetween = false;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // isBegin and isEnd rerun the connection and validity checks. Example: with _nItems =
           // 5, deleteObject at position 2 clears _ddo, so this returns true; right after a
           // fetchNext to position 2 it returns false because a DDO is held.
           if ( (_ddo == null) && (!this.isBegin()) && (!this.isEnd()) )
              bInBetween = true;

           return bInBetween;

        } // end of isInBetween() method

        //-------------------------------------------------------------------------
        // getPosition
        //-------------------------------------------------------------------------
        /**
         * Returns cursor position.
         * @return the cursor position.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public int getPosition()
                    throws DKException,Exception {

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           return _position;

        } // end of getPosition() method

        //-------------------------------------------------------------------------
        // setPosition
        //-------------------------------------------------------------------------
        /**
         * Sets cursor position according to the specified format.
         * @param posFormat the position format; a relative move by the offset
         * and a move to the next position are supported.
         * @param posOffset an Integer holding the offset for a relative move.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public void setPosition(int posFormat, Object posOffset)
                    throws DKException,Exception {

           int ioffset = 0;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // Only format 2, a relative move, and format 7, the next position, are accepted; any
           // other format throws 303 after the checks.
           switch (posFormat) {

              // relative move by the given offset
              case 2:
                 if (posOffset instanceof Integer) {
                    ioffset = ((Integer)posOffset).intValue();
                    // The target must lie within 0 to _nItems+2. Example with _nItems = 3 and
                    // position 2: offset +2 lands on 4 and sets _end; +3 lands on 5 and clears
                    // _valid, so the next checked call throws 336; +4 or -3 throws 337 and leaves
                    // the position unchanged.
                    if ( (_position + ioffset < 0) || (_position + ioffset > _nItems + 2) ) {
                       throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(337),
                                              337);
                    }
                    _position = _position + ioffset;
                    // Landing on an item or on position 0 clears _end, so moving back from the end
                    // makes forward fetches possible again. Landing on _nItems+2 leaves _end as it
                    // was.
                    if (_position == _nItems + 1) {
                              _end = true;
                    }
                    else if (_position == _nItems + 2) {
                              _valid = false;
                    }
                    else {
                              _end = false;
                    }
                 }
                 else {
                    // A posOffset that is not an Integer, including null, throws 303 without
                    // moving.
                    throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(303),
                                           303);
                 }
                 break;

              // move to the next position
              case 7:
                 // Steps exactly as setToNext does. Unlike format 2, this case never clears _end.
                 _position += 1;
                 if (_position > _nItems + 2) {
                    throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(337),
                                           337);
                 }
                 else if (_position == _nItems + 1) {
                           _end = true;
                 }
                 else if (_position == _nItems + 2) {
                           _valid = false;
                 }
                 break;

              default:
                 throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(303),
                                        303);
            }
        } // end of setPosition(..) method

        //-------------------------------------------------------------------------
        // setToNext
        //-------------------------------------------------------------------------
        /**
         * Sets cursor to the next position.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public void setToNext()
                    throws DKException,Exception {

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("+ DKResultSetcursorV4::setToNext() " + this);

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // Example with _nItems = 2 at position 2: this call moves to 3 and sets _end, the next
           // moves to 4 and clears _valid, and a third throws 336 from the validity check before
           // any increment.
           _position += 1;


           if (_position > _nItems + 2) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(337),
                                     337);
           }
           else if (_position == _nItems + 1) {
                     _end = true;
           }
           else if (_position == _nItems + 2) {
                     _valid = false;
           }

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("- DKResultSetcursorV4::setToNext() " + this);

        } // end of setToNext() method

        //-------------------------------------------------------------------------
        // fetchObject
        //-------------------------------------------------------------------------
        /**
         * Fetches the object where the cursor position is on.
         * @return the DDO where the cursor position is on.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public DKDDO fetchObject()
                    throws DKException,Exception {

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("+ DKResultSetcursorV4::fetchObject() " + this);

           DKDDO ddo = null;

           Runtime r = Runtime.getRuntime();
           long startFreeMem = 0;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // Position 0 and the end state both return null without a native call. Otherwise getDDO
           // returns the held DDO when the position matches _lastFetched, and fetches natively
           // when it does not.
           if ((_end == false) && (_position > 0)) {

              // Runtime.freeMemory reports bytes. Below 75000, a garbage collection is requested
              // before the native fetch builds a new DDO.
              startFreeMem = r.freeMemory();
              if (startFreeMem < 75000) {
                 r.gc();
              }

              ddo = this.getDDO(_position,true);
           }

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("- DKResultSetcursorV4::fetchObject() " + this);

           return ddo;

        } // end of fetchObject() method

        //-------------------------------------------------------------------------
        // fetchNext
        //-------------------------------------------------------------------------
        /**
         * Fetches the next object according to the cursor position.
         * @return the next DDO, or null if there is none.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public DKDDO fetchNext()
                    throws DKException,Exception {

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("+ DKResultSetcursorV4::fetchNext() " + this);

           DKDDO ddo = null;

           Runtime r = Runtime.getRuntime();
           long startFreeMem = 0;

           if (logger.isEnabled_trace())
              logger.trace(" DKResultSetcursorV4::fetchNext() #1");

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (logger.isEnabled_trace())
              logger.trace(" DKResultSetcursorV4::fetchNext() #2");

           if (this.isValid() == false)
           {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           if (logger.isEnabled_trace())
              logger.trace(" DKResultSetcursorV4::fetchNext() #3");

           // Example with _nItems = 2 from position 0: the first two calls move to 1 and 2 and
           // return their DDOs. The third finds no item left, clears _ddo, sets _end and returns
           // null without moving. The fourth clears _valid and returns null, and a fifth throws
           // 336.
           if (_end == false) {

              if (logger.isEnabled_trace())
                 logger.trace(" DKResultSetcursorV4::fetchNext() #4");

              startFreeMem = r.freeMemory();

              if (logger.isEnabled_trace())
                 logger.trace(" DKResultSetcursorV4::fetchNext() #5");

              if (startFreeMem < 75000) {

                 if (logger.isEnabled_trace())
                    logger.trace(" DKResultSetcursorV4::fetchNext() #6");

                 r.gc();

                 if (logger.isEnabled_trace())
                    logger.trace(" DKResultSetcursorV4::fetchNext() #7");

                 if (logger.isEnabled_trace())
                    logger.trace(" DKResultSetcursorV4::fetchNext() #8");
              }
              // The position advances before the fetch, so a null DDO from getDDO is still
              // returned at the new position. fetchNextN and findObject treat that null as the end
              // of the results.
              if (_position < _nItems) {
                 _position += 1;

                 if (logger.isEnabled_trace())
                    logger.trace(" DKResultSetcursorV4::fetchNext() #9");

                 ddo = this.getDDO(_position,true);

                 if (logger.isEnabled_trace()) {
                    logger.trace(" DKResultSetcursorV4::fetchNext() #10");
                    if (ddo == null) {
                       logger.trace_entry_exit(" DKResultSetcursorV4::fetchNext() - getDDO() returns null");
                    }
                 }
              }
              else {
                 _ddo = null;
                 _end = true;
              }
           }
           else {
              _valid = false;
           }

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("- DKResultSetcursorV4::fetchNext() " + this);

           return ddo;

        } // end of fetchNext() method

        //-------------------------------------------------------------------------
        // fetchNextN
        //-------------------------------------------------------------------------
        /**
         * Fetches the next N object(s) according to the cursor position.
         * @param iCount the number of objects to be fetched. If the value is zero,
         *        then all remaining objects are fetched.
         * @param dkCol the dkCollection Object to hold the fetched DDOs.
         * @return true if at least one object was fetched.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public boolean fetchNextN (int iCount, dkCollection dkCol)
                    throws DKException,Exception {

           boolean bObjectFetched = false;
           boolean bFetched = false;
           boolean bLoop = false;

           int i = 0;

           DKDDO ddo = null;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // A null collection throws 303, but only after the connection and validity checks have
           // passed.
           if ( dkCol == null )
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(303),
                                     303);

           // Zero drains all remaining items and any positive count stops after that many. A
           // negative count never enters the loop and returns false. Example with 5 items left: a
           // count of 3 adds three and returns true; a second call with 3 adds two, sets _end on
           // the third fetch and returns true.
           if (iCount == 0) {
              do {
                 ddo = this.fetchNext();

                 if (ddo != null) {
                    dkCol.addElement(ddo);
                    bObjectFetched = true;
                 }
                 else
                    bLoop = true;

              } while (bLoop == false);
           }
           else {
              i = 0;
              bLoop = false;
              while ( (bLoop == false) && (i < iCount) ) {
                 ddo = this.fetchNext();
                 if (ddo != null) {
                    dkCol.addElement(ddo);
                    bObjectFetched = true;
                    i += 1;
                 }
                 else
                    bLoop = true;
              }
           }

           return bObjectFetched;

        } // end of fetchNextN(..) method

        //-------------------------------------------------------------------------
        // fetchObjectByName
        //-------------------------------------------------------------------------
        /**
         * Fetches the value of a data member of the item the cursor is on,
         * according to the data member name (for example "Title").
         * @param szDataName the name of the data member to be fetched.
         * @return the data member's value.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public Object fetchObjectByName(String szDataName)
                      throws DKException,Exception {

           Object retVal = null;

           DKDDO ddo = null;

           Runtime r = Runtime.getRuntime();
           long startFreeMem = 0;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // Fetches through getDDO without asking for a returned DDO, then reads the value from
           // _ddo. getDDO sets _ddo on a new fetch and leaves it alone on a repeat, and a null
           // _ddo gives a null result.
           if ((_end == false) && (_position > 0)) {

              startFreeMem = r.freeMemory();
              if (startFreeMem < 75000) {
                 r.gc();
              }

              ddo = this.getDDO(_position,false);

              if (_ddo != null)
                 retVal = _ddo.getDataByName(szDataName);
           }

           ddo = null;

           return retVal;

        } // end of fetchObjectByName(..) method


        //-------------------------------------------------------------------------
        // fetchNextByName
        //-------------------------------------------------------------------------
        /**
         * Moves to the next item and fetches the value of a data member
         * according to the data member name (for example "Title").
         * @param szDataName the name of the data member to be fetched.
         * @return the data member's value.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public Object fetchNextByName(String szDataName)
                      throws DKException,Exception {

           Object retVal = null;

           DKDDO ddo = null;

           Runtime r = Runtime.getRuntime();
           long startFreeMem = 0;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           if (_end == false) {

              startFreeMem = r.freeMemory();
              if (startFreeMem < 75000) {
                 r.gc();
              }

              // Moves first through setToNext, which sets _end when stepping to _nItems+1. The
              // guard below then skips the fetch and returns null. Example with _nItems = 1 at
              // position 1: the call moves to 2, sets _end and returns null; the next call clears
              // _valid.
              this.setToNext();

              if (_position <= _nItems) {
                 ddo = this.getDDO(_position,false);
                 // The value comes from _ddo rather than from the returned DDO, so this relies on
                 // getDDO having stored the DDO for this position.
                 retVal = _ddo.getDataByName(szDataName);
              }
           }
           else {
              _valid = false;
           }

           ddo = null;

           return retVal;

        } // end of fetchNextByName(..) method


        //-------------------------------------------------------------------------
        // fetchNextNByName
        //-------------------------------------------------------------------------
        /**
         * Fetches the values of a data member of the next items according to the
         * data member name (for example "Title").
         * @param szDataName the name of the data member to be fetched.
         * @param iCount the number of values to be fetched. If the value is zero,
         *        then all remaining values are fetched.
         * @param retData the fetched data is returned into this field.
         * @return true if at least one value was fetched.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public boolean fetchNextNByName(String szDataName, int iCount, Object retData[])
                      throws DKException,Exception {

           boolean retVal = false;
           boolean bLoop = false;

           Object value = null;
           int i = 0;

           // caller must make sure that the retData has enough entry points
           int retSize = retData.length;

           // retData.length is read before the connection check, so a null array fails with
           // NullPointerException ahead of any 310 or 336.
           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // Only isEnd stops the loop, so a null value from an item lacking the data member is
           // still stored. If the cursor was already at the end, the first fetch clears _valid and
           // isEnd then throws 336.
           if (iCount == 0) {
              do {
                 // The size check runs after each fetch that found a value, so three remaining
                 // values need retData.length of at least 3 or 303 is thrown.
                 value = this.fetchNextByName(szDataName);
                 if (this.isEnd())
                    bLoop = true;
                 else {
                    if (i+1 > retSize)
                       throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(303),
                                              303);
                    retData[i] = value;
                    i += 1;
                    retVal = true;
                 }

              } while (bLoop == false);
           }
           else {
              // For a positive count the capacity is checked before any fetch, so retData.length
              // must be at least iCount even when fewer items remain. Example: a count of 4 with a
              // length of 3 throws 303; a length of 4 with two items left fills two slots and
              // returns true.
              if (retSize < iCount) {
                 throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(303),
                                        303);
              }

              for (i=0; (i < iCount) && (bLoop == false); i++) {
                 value = this.fetchNextByName(szDataName);
                 if ( this.isEnd() == true)
                    bLoop = true;
                 else {
                    retData[i] = value;
                    retVal = true;
                 }
              } // end for loop
           }

           value = null;

           return retVal;

        } // end of fetchNextNByName(..) method

        //-------------------------------------------------------------------------
        // findObject
        //-------------------------------------------------------------------------
        /**
         * Finds the next object that matches the specified criteria.
         * @param iMode the criteria of a result set position; only the next
         *        position is supported.
         * @param szCond a search criteria for the find operation.
         * @return DDO of the found item
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public DKDDO findObject(int iMode, String szCond)
                      throws DKException,Exception {

           DKDDO retVal = null;

           DKDDO ddo = null;

           // Fetch positions are never restored. Each item examined and rejected stays passed
           // over, and a search that finds nothing leaves the cursor at the end with null
           // returned.
           PParseTokenString parms = new PParseTokenString();

           short dataId = 0;

           String name = null, opr = null;

           String value = null;

           boolean bLoop = false, bCheckDataId = false, bFound = false;

           Object data = null;

           int iData = 0, itemp = 0;
           short sData = 0, stemp = 0;
           String sdata = null;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // parse the szCond
           parms.setString(szCond);
           // The condition is split once into attribute name, operator and value, and the same
           // three are applied to every fetched DDO.
           name = parms.name();
           opr =  parms.op();
           value = parms.value();

           // Only mode 7, the next position, is accepted; other modes throw 303 after the
           // condition has been parsed.
           switch (iMode) {

              // next position
              case 7:
                 break;

              default:
                 throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(303),
                                        303);
            }

            // fetch objects until one matches the condition
            do {
               ddo = this.fetchNext();
               if (ddo == null) {
                  bLoop = true;
               }
               else {
                  // first find the attribute dataId
                  if (bCheckDataId == false) {
                     // The attribute id is looked up in the first DDO fetched and reused for every
                     // later one. An id of 0 throws 338 before any comparison.
                     dataId = ddo.dataId(name);
                     if (dataId == 0)
                        throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(338),
                                               338);
                     bCheckDataId = true;
                  }

                  // objects with a NULL value are skipped
                  if ((bCheckDataId == true) && (ddo.isNull(dataId) == false)) {
                     // DDOs whose attribute is null are skipped. Values that are not String,
                     // Integer or Short, and operators outside the six handled, never match, so
                     // the loop continues.
                     data = ddo.getData(dataId);

                     //-------- if data is instance of String
                     if (data instanceof String) {
                        // Strings use equals and compareTo, which compare case-sensitively by
                        // character code. With operator ">" and value "M", "Nancy" matches and
                        // "Lisa" does not.
                        sdata = (String)data;

                        if ((opr.equals("==")) || (opr.equals("="))) {
                           if (value.equals(sdata)) {
                              bLoop = true;
                              bFound = true;
                           }
                        }
                        else if ((opr.equals("<>"))) {
                                 if (!value.equals(sdata)) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                        }
                        else if ((opr.equals(">="))) {
                                 if (value.equals(sdata)) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                                 else if ( sdata.compareTo(value) > 0) {
                                          bLoop = true;
                                          bFound = true;
                                 }
                        }
                        else if ((opr.equals("<="))) {
                                 if (value.equals(sdata)) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                                 else if ( sdata.compareTo(value) < 0) {
                                          bLoop = true;
                                          bFound = true;
                                 }
                        }
                        else if ((opr.equals(">"))) {
                                 if ( sdata.compareTo(value) > 0) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                        }
                        else if ((opr.equals("<"))) {
                                 if ( sdata.compareTo(value) < 0) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                        }
                     }
                     //-------- if data is instance of Integer
                     else if (data instanceof Integer) {
                        iData = ((Integer)data).intValue();
                        // The condition value is parsed again for each Integer value compared;
                        // text that is not an int throws NumberFormatException out of this method.
                        // With ">=" and "10", the values 10 and 12 match and 9 does not.
                        itemp = (new Integer(value)).intValue();

                        if ((opr.equals("==")) || (opr.equals("="))) {
                           if (iData == itemp) {
                              bLoop = true;
                              bFound = true;
                           }
                        }
                        else if ((opr.equals("<>"))) {
                                 if (iData != itemp) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                        }
                        else if ((opr.equals(">="))) {
                                 if (iData == itemp) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                                 else if (iData > itemp) {
                                          bLoop = true;
                                          bFound = true;
                                 }
                        }
                        else if ((opr.equals("<="))) {
                                 if (iData == itemp) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                                 else if (iData < itemp) {
                                       bLoop = true;
                                       bFound = true;
                                 }
                        }
                        else if ((opr.equals(">"))) {
                                 if (iData > itemp) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                        }
                        else if ((opr.equals("<"))) {
                                 if (iData < itemp) {
                                    bLoop = true;
                                    bFound = true;
                                 }
                        }
                     }
                     //-------- if data is instance of Short
                     else if (data instanceof Short) {
                         sData = ((Short)data).shortValue();
                         // The Short case mirrors the Integer case. Text that is not numeric or
                         // lies outside -32768 to 32767 throws NumberFormatException.
                         stemp = (new Short(value)).shortValue();

                         if ((opr.equals("==")) || (opr.equals("="))) {
                            if (sData == stemp) {
                               bLoop = true;
                               bFound = true;
                            }
                         }
                         else if ((opr.equals("<>"))) {
                                  if (sData != stemp) {
                                     bLoop = true;
                                     bFound = true;
                                  }
                         }
                         else if ((opr.equals(">="))) {
                                  if (sData == stemp) {
                                     bLoop = true;
                                     bFound = true;
                                  }
                                  else if (sData > stemp) {
                                           bLoop = true;
                                           bFound = true;
                                  }
                         }
                         else if ((opr.equals("<="))) {
                                  if (sData == stemp) {
                                     bLoop = true;
                                     bFound = true;
                                  }
                                  else if (sData < stemp) {
                                          bLoop = true;
                                          bFound = true;
                                  }
                         }
                         else if ((opr.equals(">"))) {
                                  if (sData > stemp) {
                                     bLoop = true;
                                     bFound = true;
                                  }
                         }
                         else if ((opr.equals("<"))) {
                                  if (sData < stemp) {
                                     bLoop = true;
                                     bFound = true;
                                  }
                         }
                     }
                  } // if (ddo.isNull(dataId) == false)

                  // Only a match sets the result. A search that ends on a null fetch returns null.
                  if (bFound == true)
                     retVal = ddo;
               }

            } while (!bLoop);

        return retVal;

        } // end of findObject(..) method

        //-------------------------------------------------------------------------
        // deleteObject
        //-------------------------------------------------------------------------
        /**
         * Deletes the item the cursor is currently on, and releases the
         * held ddo.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public void deleteObject()
                      throws DKException,Exception {

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           if (this.isUpdatable() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(340),
                                     340);
           }

           // A DDO must have been fetched since the last delete, close, or fetchNext past the end.
           // The position is not moved, so isInBetween reports true afterwards.
           if ( _ddo == null )
           {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(441),
                                     441);
           }

           // The held DDO is dropped afterwards, so a second deleteObject without a new fetch
           // throws 441.
           _ddo.del();

           // destroy this DDO
           _ddo = null;

        } // end of deleteObject method

        //-------------------------------------------------------------------------
        // updateObject
        //-------------------------------------------------------------------------
        /**
         * Updates the given DDO.
         * @param inputItem the DDO to be updated.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public void updateObject(DKDDO inputItem)
                      throws DKException,Exception {

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           if (this.isUpdatable() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(340),
                                     340);
           }

           if ( inputItem == null )
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(303),
                                     303);

           // The update is performed by the caller's DDO itself; the cursor's position, _ddo and
           // _lastFetched are left as they are.
           inputItem.update();

        } // end of updateObject method

        //-------------------------------------------------------------------------
        // newObject
        //-------------------------------------------------------------------------
        /**
         * Creates a new, empty object for this datastore.
         * @return DDO of the created object.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public DKDDO newObject()
                      throws DKException,Exception {

           DKDDO retVal = null;

           DKPid pid = new DKPid();

           // The datastore type and name are read before the connection check runs.
           String datastoreType = _ds.datastoreType();

           String datastoreName = _ds.datastoreName();

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           pid.setDatastoreType(datastoreType);
           pid.setDatastoreName(datastoreName);
           pid.setObjectType("");
           pid.setId("");

           // Builds an unsaved DDO whose PID carries this datastore's type and name with an empty
           // object type and id. This method does not add it; addObject does that.
           retVal = new DKDDO(_ds,pid);

           retVal.setObjectType("");

           return retVal;

        } // end of newObject method

        //-------------------------------------------------------------------------
        // addObject
        //-------------------------------------------------------------------------
        /**
         * Adds a new ddo to the datastore.
         * @param inputItem the DDO to be added.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public void addObject(DKDDO inputItem)
                      throws DKException,Exception {

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           if (this.isValid() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           if (this.isUpdatable() == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(340),
                                     340);
           }

           if ( inputItem == null )
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(303),
                                     303);

           // The add is performed by the DDO itself. The result set is not searched again, so
           // _nItems and the position are unchanged.
           inputItem.add();

        } // end of addObject method

        //-------------------------------------------------------------------------
        // open(DKNVPair[] nvsParms)
        //-------------------------------------------------------------------------
        /**
         * Opens the result set.
         * The options for the current search are given by the NVPair array.
         * @param nvsParms NVPair array, terminated by an "End" entry.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public void open(DKNVPair[] nvsParms)
                    throws DKException,Exception {

           boolean bFound = false;
           int i = 0;

           // Scans up to the "End" entry like the constructor, so the array must contain one;
           // "Prepare Query" is not recognized here. The criteria list was built with the earlier
           // boolean value, so setting _combinedQry here changes only the field.
           if (nvsParms != null) {
              do {
                 String name = nvsParms[i].getName();

                 if (name.equals("End")) {
                    bFound = true;
                 }
                 if (name.equals("Combined Query")) {
                    _combinedQry = true;
                 }

                 i++;

              } while (bFound==false);
           }

           this.open();

        } // end of open (dkNVPair) method

        //-------------------------------------------------------------------------
        // open()
        //-------------------------------------------------------------------------
        /**
         * Opens the result set.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public void open()
                    throws DKException,Exception {

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("+ DKResultSetcursorV4::open() " + this);

           boolean tmpBook = false;

           String crtTmStp = "";

           String expTmStp = "";

           int iObjId = 0;

           Object attr[] = null;

           String szAttrId = null;

           boolean bMem_flag = false;

           if (this.isConnected() == false)
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);

           // Calling open a second time without a close in between throws 336.
           if (_opened == true) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           //---------------------------------------------------------------
           // Native Search

           this.searchNativeV4(_critList);
           // The native search reports through fields of the criteria list rather than by
           // exception: a return code, the number of the function that failed, and an extended
           // code.
           int rc = _critList.getRC();
           int func = _critList.getFunc();

           // A nonzero return code becomes DKDatastoreAccessError 394. Function 1 is named
           // SimLibSearch and others get the unsupported label. Example: rc 7 with extended code
           // 12 yields text ending ":SimLibSearch [FRN=7,ExtRC=12]".
           if (rc != 0)
           {
              String strFunc = null;
              switch (func)
              {
                 case 1:
                    strFunc = ":SimLibSearch [FRN=";
                    break;
                 default:
                    strFunc = ":Un-supported API [FRN=";
                    break;
              }
              String err = "VI400 " + datastoreName() + ": ";
              err += DKMessage.getMessage(394);
              err += strFunc;
              err += rc;
              err += ",ExtRC=";
              int extRC = _critList.getExtRC();
              String s = new Integer(extRC).toString();
              err += s;
              err += "]";
              throw new DKDatastoreAccessError(err, 394,s,rc);
           }

           // Store item count
           _nItems = _critList.getNItems();

           // cursor opened
           _opened = true;

           // update cursor state
           _valid = true;

           // open sets only the count, _opened and _valid. Position, _end and _lastFetched keep
           // the values left by the constructor or the last close, both of which leave them at 0
           // and false.
           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("- DKResultSetcursorV4::open() " + this);

        } // end of open method

        //-------------------------------------------------------------------------
        // close
        //-------------------------------------------------------------------------
        /**
         * Closes the result set and resets the cursor state.
         * Note the result set cursor can be re-opened again.
         * @exception com.ibm.mm.sdk.common.DKUsageError
         * @exception com.ibm.mm.sdk.common.DKDatastoreError
         */
        public void close()
                    throws DKException,Exception {
           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("+ DKResultSetcursorV4::close() " + this);

           // Tests the cached _connected without asking the datastore, unlike the other public
           // methods.
           if (_connected == false) {
              throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                         310);
           }

           if (_opened == false) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(336),
                                     336);
           }

           // The criteria list survives the close, so a later open reruns the same search on it.
           this.closeNativeV4(_critList);

           // set data and state
           _opened = false;
           _position = 0;
           _end = false;
           _ddo = null;
           _nItems = 0;
           _valid = false;

           _combinedQry = false;
           // Resetting _lastFetched to 0 makes the first getDDO after a reopen fetch natively
           // instead of returning a DDO from the earlier run.
           _lastFetched = 0;

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("- DKResultSetcursorV4::close() " + this);

        } // end of close() method


          //-------------------------------------------------------------------------
          // destroy
          //-------------------------------------------------------------------------
          /**
           * Destroys itself.
           * @exception com.ibm.mm.sdk.common.DKDatastoreError
           * @exception java.lang.Exception
           */
          public void destroy()
                      throws DKException, Exception
          {
             if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ DKResultSetcursorV4::destroy() " + this);

             int cursorFlag = 1;

             // The flag is set before the connection check, so finalize skips destroy even when
             // this call throws 310.
             _destroy = true;

             if (_connected == false) {
                throw new DKDatastoreError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(310),
                                           310);
             }
             // close cursor if it is still open.
             if (_opened == true)
                close();

             // release resources
             _ds.addRemoveCursor(this,cursorFlag);

             // The cursor is deregistered with flag 1, against the 0 used at registration, before
             // the datastore reference is dropped. Later calls that go through _ds, such as
             // datastoreName or isConnected, then throw NullPointerException.
             _ds = null;

             // Native resources of the criteria list are released after any close. With _critList
             // null, the cursor cannot be opened again.
             _critList.destroy();

             _critList = null;

             _schema = null;

             _ddo = null;

             _connected = false;

             if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKResultSetcursorV4::destroy() " + this);

          }
          // end of destroy()

          //-------------------------------------------------------------------------
          // destroyByDS
          //-------------------------------------------------------------------------
          /*
           * Called by DS to destroy cursor
           */
          void destroyByDS() throws DKException, Exception {
             // Teardown run at the datastore's request: the same release steps as destroy, but
             // with no connection check, no deregistration, and _destroy left false.
             if (_opened == true)
                close();

             _ds = null;

             _critList.destroy();

             _critList = null;

             _schema = null;

             _ddo = null;

             _connected = false;
          } // end of destroyByDS method

        //-------------------------------------------------------------------------
        // isConnected
        //-------------------------------------------------------------------------
        boolean isConnected()
             throws Exception {
             // Each call asks the datastore and caches the answer for close and destroy, which
             // test only the cached flag.
             _connected = _ds.isConnected();
             return _connected;
        }

        //-------------------------------------------------------------------------
        // cursorName
        //-------------------------------------------------------------------------
        String cursorName()
               throws Exception {
               return _cursorName;
        }

        //-------------------------------------------------------------------------
        // datastoreName
        //-------------------------------------------------------------------------
        public String datastoreName()
               throws Exception {
               // Every error text in this class embeds this name after the "VI400 " prefix.
               return _ds.datastoreName();
        }

        //-------------------------------------------------------------------------
        // datastoreType
        //-------------------------------------------------------------------------
        public String datastoreType()
               throws Exception {
               return _ds.datastoreType();
        }


        //-------------------------------------------------------------------------
        // handle(int)
        //-------------------------------------------------------------------------
        public DKHandle handle(int handle)
               throws Exception {
               // Returns null for any argument; no handle is exposed by this cursor.
               return null;
        }

        //-------------------------------------------------------------------------
        // handle(String)
        //-------------------------------------------------------------------------
        public DKHandle handle(String handle)
               throws Exception {
               return null;
        }

        //-------------------------------------------------------------------------
        // cardinality
        //-------------------------------------------------------------------------
        public int cardinality()
               throws Exception {
               // Count from the most recent open; it is 0 before open, after close and for an
               // empty result.
               return _nItems;
        }

        //-------------------------------------------------------------------------
        // objectType
        //-------------------------------------------------------------------------
        public String objectType()
               throws Exception {
               return "DKResultSetCursorV4";
        }

        //-------------------------------------------------------------------------
        // finalize
        //-------------------------------------------------------------------------
        /**
         * Destroys itself by calling destroy()
         */
        protected void finalize() throws Throwable {
           // destroy this cursor if it is not destroyed yet.
           if (_destroy == false)
              this.destroy();
           // If destroy throws, the exception leaves finalize before the superclass finalize runs.
           super.finalize();
        }

        //-------------------------------------------------------------------------
        // prepare
        //-------------------------------------------------------------------------
        private void prepare() throws DKException, Exception {

           // Builds the criteria list from _srchStr and adds one entry for each ';'-separated key
           // string. Each entry pairs a class id and result limit with the native query left in
           // _qry by processQry. The list is created before any key is parsed, so an empty search
           // string leaves it with no criteria.
           int iClassId = 0;

           PIndexClassDefV4 classDef = null;

           String szIC = null;

           short classId;

           int   maxResults = 0;

           int i = 0;

           PParseSeparatedString keyStrings = new PParseSeparatedString(_srchStr, ';');

           String key = null;

           PParseSeparatedString tokenStrings = null;

           int j = 0;

           // condition and maxResults live outside the key loop and are never reset, so a key
           // without COND or MAX_RESULTS inherits the previous key's value. Example: the first key
           // gives MAX_RESULTS 5 and a COND, and the second gives only INDEX_CLASS 0; the second
           // key then gets limit 5 and the first key's condition.
           String condition = new String("");

           String orderBy = null;
           String value = null;

           PParseSeparatedParen paren = null;

           int numberOfStrings;

           String querySQL = null;

           // Determine the number of key strings.
           numberOfStrings = keyStrings.numberOfStrings();

           // create a criteria list object
           _critList = new PCriteriaListV4(_session, // session Id
                                         _strTypeQry,
                                         _strTypeFilter,
                                         _content, //Yes:return contents; No:return attributes only
                                         _consent,
                                         _attrOnly,
                                         _combinedQry,
                                         _iWIPStatus,
                                         _iSuspend,
                                         _qe,
                                         _ds,
                                         _schema
                                         );

           // Member list request 1 is set when neither contents nor attributes-only are asked for.
           // The all-classes branch below sets it as well.
           if ((_content == false) && (_attrOnly == false)) {
                   _critList.setMemListReq(1);
           }

           // Loops through the key strings
           for (i=0; i < numberOfStrings; i++) {
              // tokenStringNumber returns 0 for a missing token and 1-based indexes otherwise,
              // which is why each token lookup below tests j against 0.
              key = keyStrings.string(i + 1); // (idx starts at 1, not 0)

              // separate the key string to tokens
              tokenStrings = new PParseSeparatedString(key, ',');

              // Set the indexClassName (key string token (1) )
              j = tokenStrings.tokenStringNumber("INDEX_CLASS");
              if (j != 0) {
                 orderBy = tokenStrings.tokenString(j).value();
                 szIC = orderBy;
              }
              else {
                 // A key without INDEX_CLASS means class "0", which searches across all index
                 // classes.
                 szIC = "0";
              }

              // Get the classId (zero for all attributes over all index classes)
              if (szIC.equals("0")) {
                 classId = 0;
                 _critList.setMemListReq(1);
              }
              else {
                 // The named class is resolved to its id through the schema. Whether the class
                 // exists is checked below only when no COND is given, and processToken checks it
                 // again.
                 classId = _schema.classID(szIC);
              }

              // Set the max_result (key string token (2) )
              j = tokenStrings.tokenStringNumber("MAX_RESULTS");
              if (j != 0) {
                 value = tokenStrings.tokenString(j).value();
                 // The MAX_RESULTS value must be an int; other text throws NumberFormatException.
                 maxResults = (new Integer(value)).intValue();
              }

              // Next check for native query string.
              j = tokenStrings.tokenStringNumber("COND");
              if (j != 0) {
                 value = tokenStrings.tokenString(j).value();
                 condition = value.trim();
                 // check for valid value

                 int len = condition.length();
                 // Example: a COND of " (A == 1) " trims to "(A == 1)", passes both parenthesis
                 // checks and becomes "A == 1". "A == 1" alone throws 405, and an empty value
                 // throws 331.
                 if (len == 0) {
                    throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(331),
                                           331);
                 }
                 // Check for '(' char
                 if (condition.charAt(0) != '(') {
                    throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(405),
                                           405);
                 }
                 // Check for ')' char
                 if (condition.charAt(len - 1) != ')') {
                    throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(405),
                                           405);
                 }

                 // strip the enclosing parentheses
                 condition = condition.substring(1,len - 1);

              } // end of if (j != 0)
              else { // Else no native Query string.

                 // A specific class without COND gets a condition that every item satisfies, since
                 // any value of the first attribute is either empty or not. With a first attribute
                 // named Title, the condition is ('Title' <> "") OR ('Title' == ""). A class with
                 // no attributes keeps the inherited condition.
                 if (classId != 0) {
                    classDef = _schema.classDef(szIC);
                    // check for invalid IC
                    if (classDef == null) {
                       String mergedMessage = "VI400 " + datastoreName() + ": " +
                                              DKMessage.getMessage(409) +
                                              " [" + szIC + "]";
                       throw new DKUsageError(mergedMessage,409);
                    }
                   // match every item of the class on its first attribute
                   PAttrInfoStructV4[] attrInfo = classDef.getAttrInfo();

                   String szAttrName = null;
                   PClassInfoStructV4 classInfo = classDef.getClassInfo();

                   if (classInfo.usNbrAttrIds > 0) {
                      szAttrName = attrInfo[0].szAttributeName;

                     condition = "('" + szAttrName + "' <> " + "\"\") OR (" +
                                  "'" + szAttrName + "' " + "== " + "\"\")";
                   }
                 }  // a specific index class
                 else {
                    // With all classes and no COND, a condition inherited from an earlier key is
                    // required; the first key has none, so it throws 409 with "[0]" in the text.
                    if (condition.equals("") || (condition.length()== 0)) {
                       String mergedMessage = "VI400 " + datastoreName() + ": " +
                                              DKMessage.getMessage(409) +
                                              " [" + szIC + "]";
                       throw new DKUsageError(mergedMessage,409);
                    }
                 }
              } // else
              // processQry appends to _qry, so clearing it here keeps text from the previous key
              // out of this key's query.
              _qry = new String("");

              // translate the condition into the native query string
              this.processQry(condition, szIC);

              // remove the heading and trailing spaces.
              _qry = _qry.trim();

              // add the search criteria of a class to CriteriaList
              _critList.addCriteria(classId,
                                 maxResults,
                                 _qry);

           } // end of for loop (native query string)
        } // end of prepare method


        //-------------------------------------------------------------------------
        // prepareQExp (prepare the search criteria from the DKQExpr)
        //-------------------------------------------------------------------------
        private void prepareQExp() throws DKException, Exception {

           // Builds the criteria list from the DKQExpr: one entry for each subquery, with its
           // class id, result limit, and a query string made from its term tree after names are
           // rewritten to attribute ids. Class, limit and term come from the subquery. Content
           // flags come from the expression's CONTENT option, and the WIP, suspend, filter and
           // type values are fixed.
           int   maxResults = 0;

           DKQSubExpr subQExp = null;

           int i = 0,k = 0;

           String key = null;

           String value = null;

           String szAttrId = null, szNameTmp = null;

           int numberOfStrings;

           PIndexClassDefV4 classDef = null;

           int classId = 0;

           PClassAttrStructV4 	cAttrs[];

           short	usNbrAttrIds;

           PClassInfoStructV4 cInfo;

           // Determine the number of sub queries.
           numberOfStrings = _qe.subQueryCount();

           // CONTENT maps as follows: absent or "YES" sets contents and attributes-only true, "NO"
           // sets both false, and "ATTRONLY" sets contents false and attributes-only true. Any
           // other text throws 408 naming the value. The option value must be a String.
           DKNVPair nvPair = _qe.getOption("CONTENT");

           if (nvPair == null) {
              _content = true;
              _attrOnly = true;
           }
           else {
              String strContent = (String)nvPair.getValue();

              if (strContent.equals("YES")) {
                     _content = true;
                     _attrOnly = true;
              }
              else if (strContent.equals("NO")) {
                       _content = false;
                       _attrOnly = false;
              }
              else if (strContent.equals("ATTRONLY")) {
                       _content = false;
                       _attrOnly = true;
              }
              else {
                 String mergedMessage = "VI400 " + datastoreName() + ": " +
                                        DKMessage.getMessage(408) +
                                        " [" + strContent + "]";
                 throw new DKUsageError(mergedMessage,408);
              }
           }

           // These fixed values replace the placeholders set by the constructor and are what the
           // criteria list receives.
           _iWIPStatus = 1;
           _iSuspend = 3;
           _strTypeFilter = new String("FOLDERDOC");
           _strTypeQry = new String("STATIC");

           // create a criteria list object
           _critList = new PCriteriaListV4(_session, // session Id
                                         _strTypeQry,
                                         _strTypeFilter,
                                         _content, //Yes:return contents; No:return attributes only
                                         _consent,
                                         _attrOnly,
                                         _combinedQry,
                                         _iWIPStatus,
                                         _iSuspend,
                                         _qe,
                                         _ds,
                                         _schema
                                         );

           if (_content == false && _attrOnly == false)
              _critList.setMemListReq(1);

           if ((_content == false) && (_attrOnly == false))
                   _critList.setMemListReq(1);

           //---------------------------------------------------------
           // Loops for sub query
           for (i=0; i < numberOfStrings; i++) {
              // Subqueries are indexed from 0, unlike the 1-based key strings in prepare.
              subQExp = _qe.getSubQuery(i);

              String szIC = subQExp.getEntityName();
              // An empty entity name is treated as "0", which searches across all index classes
              // and sets member list request 1.
              if (szIC.equals("")) {
                 szIC = "0";
              }

              if (szIC.equals("0")) {
                 classId = 0;
                 _critList.setMemListReq(1);
              }
              else {
                 classId = _schema.classID(szIC);
              }

              // Set the max_result
              nvPair = subQExp.getOption("MAX_RESULTS");
              // As in prepare, maxResults is not reset between subqueries, so a subquery without
              // MAX_RESULTS inherits the previous limit. The option value must be a String holding
              // an int.
              if (nvPair != null) {
                 value = (String)nvPair.getValue();
                 maxResults = (new Integer(value)).intValue();
              }

              DKQTerm qt = null;
              _qry = "";
              qt = subQExp.getQueryTerm();

              boolean attrFound = false;
              if (qt == null)
              {
                 // A subquery without a term must name a specific class; class "0" throws 409. A
                 // class with no attributes adds no criteria entry for this subquery.
                 if (classId != 0) {
                    classDef = _schema.classDef(szIC);
                    // check for invalid IC
                    if (classDef == null)
                    {
                       String mergedMessage = "VI400 " + datastoreName() + ": " +
                                              DKMessage.getMessage(409) +
                                              " [" + szIC + "]";
                       throw new DKUsageError(mergedMessage,409);
                    }
                    // match every item of the class on its first attribute
                    PAttrInfoStructV4[] attrInfo = classDef.getAttrInfo();

                    String szAttrName = null;
                    PClassInfoStructV4 classInfo = classDef.getClassInfo();
                    if (classInfo.usNbrAttrIds > 0)
                    {
                       szAttrName = attrInfo[0].szAttributeName;

                       // look for the attrID
                       PAttrInfoStructV4[] 	 cAttrInfo = classDef.getAttrInfo();
                       cInfo = classDef.getClassInfo();
                       cAttrs = cInfo.pClassAttrStruct;
                       usNbrAttrIds = cInfo.usNbrAttrIds;

                       k = 0;
                       // The first attribute's name is turned into "A" plus its id. Example: id 7
                       // gives "A7", and the query becomes ('A7' <> "") OR ('A7' == ""), which
                       // every item satisfies.
                       while ( (k < usNbrAttrIds) && (attrFound == false) ) {
                          if (cAttrInfo[k].szAttributeName.equals(szAttrName)) {
                             short sAttrId = cAttrs[k].usAttrId;
                             attrFound = true;
                             szAttrName = new String("A");
                             szAttrId = Short.toString(sAttrId);
                             szAttrName += szAttrId;
                          }
                          k += 1;
                       }

                       if (attrFound == false) {
                          String mergedMessage = "VI400 " + datastoreName() + ": " +
                                                 DKMessage.getMessage(410) +
                                                 " [" + szAttrName + "]";
                          throw new DKUsageError(mergedMessage,410);
                       }

                   // The names are already ids here, so this query goes straight to the criteria
                   // list without processQry.
                   _qry = "(" + "'" + szAttrName + "' <> " + "\"\") OR (" +
                                "'" + szAttrName + "' " + "== " + "\"\")";
                   _critList.addCriteria((short)classId,
                                      maxResults,
                                      _qry);
                    }
                 }  // a specific index class
                 else {
                     String mergedMessage = "VI400 " + datastoreName() + ": " +
                                            DKMessage.getMessage(409) +
                                            " [" + szIC + "]";
                     throw new DKUsageError(mergedMessage,409);
                 }
              }
              else
              {
                 // With a term, a specific class resolves names within that class only, while
                 // class 0 resolves each name against every class.
                 if (classId != 0)
                 {
                    classDef = _schema.classDef(szIC);
                    // check for invalid IC
                    if (classDef == null) {
                       String mergedMessage = "VI400 " + datastoreName() + ": " +
                                     DKMessage.getMessage(409) +
                                     " [" + szIC + "]";
                       throw new DKUsageError(mergedMessage,409);
                    }

                     // translate attribute names to ids, then build the query string
                     this.processQTerm(qt,classDef);
                     // processQTerm rewrites the caller's term tree in place before it is turned
                     // into text, so the expression holds "A" names after this.
                     _qry = _termToString(qt);
                 }
                 else
                 { // across the IC for a given attribute
                    this.processQTermAcrossIC(qt);
                    _qry = _termToString(qt);
                 }

                 // Leading and trailing spaces are removed before the query is added under this
                 // subquery's class id and limit.
                 _qry = _qry.trim();

                 // add the search criteria of a class to CriteriaList
                 _critList.addCriteria((short)classId,
                                    maxResults,
                                    _qry);
              }
           } // end of for loop (sub queries)
        } // end of prepareQExp method

        // change the attribute names in the term tree into "A<attrId>"
        private void processQTerm(DKQTerm qt, PIndexClassDefV4 classDef)
                     throws DKException, Exception {

           // Rewrites each leaf name of the term tree into "A" plus the attribute id within one
           // index class. The tree passed in is changed, not copied.
           int iOpr = 0;
           int iOprType = 0;

           String name = null, value = null;
           String szAttrName = null, szAttrId = null;

           // leaf nodes hold the attribute name
           if (qt.isLeaf()) {
              name = qt.getName();
              // attribute name must be specified
              if (name.equals("")) {
                 String mergedMessage = "VI400 " + datastoreName() + ": " +
                    DKMessage.getMessage(410) +
                    " [" + name + "]";
                 throw new DKUsageError(mergedMessage,410);
              }
              // get attr reference
              PAttrInfoStructV4[] 	 cAttrInfo = classDef.getAttrInfo();
              PClassInfoStructV4 cInfo = classDef.getClassInfo();
              PClassAttrStructV4 	cAttrs[] = cInfo.pClassAttrStruct;
              short	usNbrAttrIds = cInfo.usNbrAttrIds;

              int i = 0;
              boolean bFound = false;
              // The name is matched against attribute info by index, and the id is taken from the
              // class attribute array at the same index. Example: "Title" at index 2 with usAttrId
              // 15 becomes "A15". A name that is not found throws 410.
              while ( (i < usNbrAttrIds) && (bFound == false) ) {
                 if (cAttrInfo[i].szAttributeName.equals(name)) {
                    short sAttrId = cAttrs[i].usAttrId;
                    bFound = true;
                    name = new String("A");
                    szAttrId = Short.toString(sAttrId);
                    name += szAttrId; // 'A' + ".."
                    qt.setName(name);
                 }
                 i += 1;
              }

              if (bFound == false) {
                 String mergedMessage = "VI400 " + datastoreName() + ": " +
                                        DKMessage.getMessage(410) +
                                        " [" + name + "]";
                 throw new DKUsageError(mergedMessage,410);
              }

           }
           else {
              // For a node that is not a leaf, the left subtree is rewritten before the right, and
              // null children are skipped. The first unknown name in that order is the one
              // reported.
              DKQTerm left = qt.getLeft();
              // recursive call
              if (left != null) {
                 processQTerm(left, classDef);
              }
              DKQTerm right = qt.getRight();
              // recursive call
              if (right != null) {
                 processQTerm(right, classDef);
              }
           }

           return;
        } // end of processQTerm method

        // change the attribute names in the term tree into "A<attrId>",
        // searching all index classes
        private void processQTermAcrossIC(DKQTerm qt)
                     throws DKException, Exception {

           int iOpr = 0;
           int iOprType = 0;

           String name = null, value = null;
           String szAttrName = null, szAttrId = null;

           // leaf nodes hold the attribute name
           if (qt.isLeaf()) {
              // Searches the schema's classes in vector order, and the first class defining the
              // name supplies the id. A name defined in two classes therefore takes the id from
              // the earlier one.
              Vector vClasses = _schema.indexClassDefVector();
              name = qt.getName();
              // attribute name must be specified
              if (name.equals("")) {
                 String mergedMessage = "VI400 " + datastoreName() + ": " +
                    DKMessage.getMessage(410) +
                    " [" + name + "]";
                 throw new DKUsageError(mergedMessage,410);
              }
              // get attr reference
              PIndexClassDefV4 classDef = null;
              PClassInfoStructV4 cInfo = null;
              PClassAttrStructV4 cAttrs[] = null;
              PAttrInfoStructV4[] cAttrInfo = null;
              short	usNbrAttrIds;
              int i = 0;
              boolean bFound = false;
              // An empty class vector finds nothing and throws 410 for any name.
              int nClass = vClasses.size();
              for (int m = 0; m < nClass && bFound == false; m += 1)
              {
                 classDef = (PIndexClassDefV4)vClasses.elementAt(m);
                 cAttrInfo = classDef.getAttrInfo();
                 cInfo = classDef.getClassInfo();
                 cAttrs = cInfo.pClassAttrStruct;
                 usNbrAttrIds = cInfo.usNbrAttrIds;

                 i = 0;
                 while ( (i < usNbrAttrIds) && (bFound == false) ) {
                    if (cAttrInfo[i].szAttributeName.equals(name)) {
                       short sAttrId = cAttrs[i].usAttrId;
                       bFound = true;
                       name = new String("A");
                       szAttrId = Short.toString(sAttrId);
                       name += szAttrId; // 'A' + ".."
                       qt.setName(name);
                    }
                    i += 1;
                 }
              }

              if (bFound == false) {
                 String mergedMessage = "VI400 " + datastoreName() + ": " +
                                        DKMessage.getMessage(410) +
                                        " [" + name + "]";
                 throw new DKUsageError(mergedMessage,410);
              }

           }
           else {
              DKQTerm left = qt.getLeft();
              // recursive call
              if (left != null) {
                 processQTermAcrossIC(left);
              }
              DKQTerm right = qt.getRight();
              // recursive call
              if (right != null) {
                 processQTermAcrossIC(right);
              }
           }

           return;
        } // end of processQTermAcrossIC method

      // Change a query term tree to a string expression
      private String _termToString(DKQTerm qt) {

         // A null term renders as the empty string, which also covers a missing subtree passed in
         // directly.
         StringBuffer strBufExpr = new StringBuffer("");

         if (qt == null)
            return strBufExpr.toString();

         short opCode = qt.getOpCode();

         if (qt.isLeaf())
         {
            // For op codes 11 and 12, the values are joined with ", " inside parentheses wrapped
            // in double quotes. Example: values a and b give name, operator text, then "(a, b)"
            // with its quotes.
            if ((opCode == 11) || (opCode == 12))
            { // value list in "( ... )"
               strBufExpr.append(qt.getName())
                            .append(DKOpCode.toString(opCode));
               strBufExpr.append("\"(");
               String[] values = qt.getValues();
               for (int i=0; i < values.length; i++)
               {
                  if (i > 0)
                     strBufExpr.append(", ");
                  strBufExpr.append(values[i]);
               }
               strBufExpr.append(")\"");
               values = null;
            }
            else if ( (opCode != 10) && (opCode != 15)) {
               strBufExpr.append(qt.getName())
                            .append(DKOpCode.toString(opCode));
               // For op codes 1, 2 and 5, a value of NULL in any case becomes a space followed by
               // two double quotes. Every single value then has its single-quote form converted to
               // double quotes.
               if ( (opCode == 1) || (opCode == 2) ||
                     (opCode == 5) )
               {
                  String szVal = qt.getValue();
                  if (szVal.equalsIgnoreCase("NULL")) {
                     szVal= " \"\"";
                  }
                  strBufExpr.append(DKQTerm.convertSingleQuotesFormatToDouble(szVal));
               }
               else {
                  strBufExpr.append(DKQTerm.convertSingleQuotesFormatToDouble(qt.getValue()));
               }
            }
            else {
               // For op codes 10 and 15, the values follow the operator joined by single spaces,
               // without parentheses or quotes.
               strBufExpr.append(qt.getName())
                            .append(DKOpCode.toString(opCode));
               String[] values = qt.getValues();
               for (int i=0; i < values.length; i++)
               {
                  if (i > 0)
                     strBufExpr.append(" ");
                  strBufExpr.append(values[i]);
               }

               values = null;

            } // else block
         } // end of leaf
         else {
            // root
            StringBuffer sbufLeftTerm = new StringBuffer("");
            StringBuffer sbufRightTerm = new StringBuffer("");

            DKQTerm leftTerm = qt.getLeft();
            DKQTerm rightTerm = qt.getRight();
            // A node that is not a leaf renders each child in parentheses around its operator
            // text. Example: children rendering L and R give "(L)" + operator + "(R)"; a missing
            // child contributes nothing.
            if (leftTerm != null) {
               sbufLeftTerm.append("(")
                           .append(_termToString(leftTerm))
                           .append(")");
            }
            if (rightTerm != null) {
               sbufRightTerm.append("(")
                            .append(_termToString(rightTerm))
                            .append(")");
            }
            strBufExpr.append(sbufLeftTerm.toString())
                        .append(DKOpCode.toString(opCode))
                        .append(sbufRightTerm.toString());

            sbufLeftTerm = null;
            sbufRightTerm = null;

         } // end of root

         return strBufExpr.toString();
      } // end of _termToString method

        //-------------------------------------------------------------------------
        // getDDO
        //-------------------------------------------------------------------------
        private DKDDO getDDO(int pos,
                             boolean bRetDDO) throws DKException,Exception {

           // Keeps a single DDO cache keyed by position. A new position resets the criteria list's
           // DDO, sets the native offset, fetches, and stores the result in _ddo. A repeat of
           // _lastFetched returns _ddo without a native call.
           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("+ DKResultSetcursorV4::getDDO(int pos, boolean retDDO) " + this);

           DKDDO retVal = null;

           int crtDid = 0, expDid = 0;

           boolean tmpReturn = false;

           // The native side counts from 0; cursor position 3 becomes offset 2.
           int offs = pos - 1; // relative to 0 for Native code

           String szItemType = "";

           // See if we need to do a fetch.
           if (pos != _lastFetched)
           {
              // The criteria list's DDO is reset and the offset set before fetchNativeV4, which
              // reads both from the list.
              _critList.newDDO();

              _critList.setPosition(offs);

              // 'c' code 'pos' starts at 0.  'java' cursor pos starts at 1.

              if (logger.isEnabled_trace()) {
                 String szTmp = "  ::getDDO(..) before call fetchNativeV4 with _pos=";
                 szTmp += offs;
                 logger.trace(szTmp);
              }

              this.fetchNativeV4(_critList);

              int rc = _critList.getRC();
              int func = _critList.getFunc();

              if (logger.isEnabled_trace()) {
                 String szTmp = "  ::getDDO(..) after call fetchNativeV4 with rc=";
                 szTmp += rc;
                 szTmp += ";func=";
                 szTmp += func;
                 logger.trace(szTmp);
              }

              // A nonzero return code becomes DKDatastoreAccessError 394. The failing function
              // number selects the name in the text: 1, 2, 5, 6 and 7 are named and others get the
              // unsupported label. The extended code is appended as ExtRC.
              if (rc != 0)
              {
                 String strFunc = null;
                 switch (func)
                 {
                    case 1:
                       strFunc = ":SimLibGetItemInfo [FRN=";
                       break;
                    case 2:
                       strFunc = ":SimLibGetItemSnapshot [FRN=";
                       break;
                    case 5:
                       strFunc = ":SimLibGetItemAffiliatedTOC [FRN=";
                       break;
                    case 6:
                       strFunc = ":SimLibGetTOC [FRN=";
                       break;
                    case 7:
                       strFunc = ":Ip2CloseTOC [FRN=";
                       break;
                    default:
                       strFunc = ":Un-supported API [FRN=";
                       break;
                 }
                 String err = "VI400 " + datastoreName() + ": ";
                 err += DKMessage.getMessage(394) + strFunc;
                 err += rc;
                 err += ",ExtRC=";
                 int extRC = _critList.getExtRC();
                 String s = new Integer(extRC).toString();
                 err += s;
                 err += "]";
                 throw new DKDatastoreAccessError(err, 394,s,rc);
              }

              // Create the DDO
              retVal = _critList.ddo(bRetDDO);
              _ddo = retVal;

              // _lastFetched is updated only after a successful fetch; when the native fetch
              // fails, the throw above leaves _lastFetched unchanged.
              _lastFetched = pos;

           } // end if inner fetch (make new DDO)
           else
           {
              // On a repeat position, _ddo is returned whatever bRetDDO asks for, so the choice
              // made on the first fetch of that position stands.
              retVal = _ddo;
           }

           if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("- DKResultSetcursorV4::getDDO(int pos, boolean retDDO) " + this);

           return retVal;

        } // end of getDDO() method

        //---------------------------------------------
        // processQry
        //---------------------------------------------
        private void processQry(String condition, String indexClass) throws DKException, Exception {
           // allow leading and trailing spaces

           String query = condition.trim();

           // Any condition that trims to empty throws 331. Otherwise the trimmed text is handed on
           // and processParenStr appends its translation to _qry.
           if (query.equals("") || (query.length()== 0)) {
              throw new DKUsageError("VI400 " + datastoreName() + ": " + DKMessage.getMessage(331),
                                     331);
           }
           processParenStr(query, indexClass);
        }

        //-------------------------------------------------------------------------
        // processParenStr
        //-------------------------------------------------------------------------
        private void processParenStr(String query, String indexClass) throws DKException, Exception {
           PParseSeparatedParen paren = null;
           String str = null;

           int numberOfStrings;

           int j = 0;

           PParseTokenString parse = null;

           boolean enclosedInParen = false;

           paren = new PParseSeparatedParen(query);

           enclosedInParen = paren.isEnclosedInParen();
           numberOfStrings = paren.numberOfStrings();

           // An outer pair of parentheses around the whole query is carried over as "(" here and
           // ")" at the end of this method.
           if (enclosedInParen == true) {
              _qry = _qry + "(";
           }

           // With several segments, each one that starts with '(' and ends with ')' is translated
           // recursively, and any other segment, such as a connective, is appended with a space on
           // each side. Example: "(X)", "OR" and "(Y)" give X's translation, " OR ", then Y's.
           if (numberOfStrings > 1) {
              for (int i=1; i <= numberOfStrings; i++) {

                 // get each token
                 str = paren.string(i);

                 int len = str.length();
                 // the case of (...) ... (...)
                 if ((str.charAt(0) == '(') && (str.charAt(len - 1) == ')')) {
                    // recursive call
                    processParenStr(str, indexClass);
                 }
                 else {
                    _qry = _qry + " ";
                    _qry = _qry + str;
                    _qry = _qry + " ";
                 }
              }
           } // end if
           else {
              // A single segment is taken as one comparison and translated by processToken.
              parse = new PParseTokenString();
              str = paren.string(1);
              int len = str.length();
              parse.setString(str);
              // process string to tokens
              this.processToken(parse,indexClass);
           }
           if (enclosedInParen) {
              _qry = _qry + ")";
           }
        } // end of processParenStr method

        //-------------------------------------------------------------------------
        // processToken
        //-------------------------------------------------------------------------
        private void processToken(PParseTokenString parse, String indexClass)
                     throws DKException, Exception {

           String name = null;

           int i = 0, j = 0;

           PIndexClassDefV4 classDef = null;
           String szAttrId = null;

           PClassAttrStructV4[] 	cAttrs = null;
           Vector vClasses = null;
           PClassInfoStructV4 cInfo = null;
           PAttrInfoStructV4[] 	 cAttrInfo = null;

           short	usNbrAttrIds = 0;
           int nClass = 0;

           boolean bFound = false;

           // get the attribute name
           name = parse.name();

           // Quotes around the attribute name are stripped. Example: 'Title' and "Title" both
           // become Title, while 'Title without a closing quote throws 410.
           int quotePos = name.length();

           // strip the quotes around the attribute name
           if (name.equals("")) {
           }
           else if (name.charAt(0) == '\'') {
                  if (name.charAt(quotePos - 1) == '\'') {
                     // remove the single quotes
                     name = DKQTerm.formatWithoutSingleQuotes(name);
                  }
                  else {
                     String mergedMessage = "VI400 " + datastoreName() + ": " +
                        DKMessage.getMessage(410) +
                        " [" + name + "]";
                     throw new DKUsageError(mergedMessage,410);
                  }
           }
           else if (name.charAt(0) == '"') {
                  if (name.charAt(quotePos - 1) == '"') {
                     name = name.substring(1, quotePos - 1);
                  }
                  else {
                     String mergedMessage = "VI400 " + datastoreName() + ": " +
                        DKMessage.getMessage(410) +
                        " [" + name + "]";
                     throw new DKUsageError(mergedMessage,410);
                  }
           }  // end of "else if" block.


           // get attr reference
           if (indexClass.equals("0")) {
              // Class "0" searches every class in schema order, and the first class defining the
              // name supplies its id.
              classDef = null;
              vClasses = _schema.indexClassDefVector();
              cInfo = null;
              cAttrInfo = null;

              i = 0;
              j = 0;
              nClass = vClasses.size();
              bFound = false;

              // An empty attribute name appends nothing to _qry and raises no error.
              if (!name.equals(""))
              {
                 while ( (j < nClass) && (bFound == false) ) {
                    classDef = (PIndexClassDefV4)vClasses.elementAt(j);
                    cAttrInfo = classDef.getAttrInfo();
                    cInfo = classDef.getClassInfo();
                    cAttrs = cInfo.pClassAttrStruct;
                    usNbrAttrIds = cInfo.usNbrAttrIds;

                    i = 0;
                    while ( (i < usNbrAttrIds) && (bFound == false) ) {
                       if (cAttrInfo[i].szAttributeName.equals(name)) {
                          short sAttrId = cAttrs[i].usAttrId;
                          bFound = true;

                          // append 'A111'
                          _qry = _qry + "A";
                          szAttrId = Short.toString(sAttrId);
                          _qry += szAttrId;
                          _qry += " ";

                          // get subsequent tokens
                          String op = parse.op();
                          _qry += op;
                          _qry += " ";

                          String val = parse.value();
                          // NULL in any case becomes two double quotes before the value is
                          // tokenized again.
                          if (val.equalsIgnoreCase("NULL")) {
                             val = "\"\"";
                          }

                          PParseTokenString parms = new PParseTokenString(val);

                          this.processAToken(parms);
                       }
                       i += 1;
                    }

                    j += 1;
                 }

                 if (bFound == false)
                 {
                    String mergedMessage = "VI400 " + datastoreName() + ": " +
                       DKMessage.getMessage(410) +
                       " [" + name + "]";
                    throw new DKUsageError(mergedMessage,410);
                 }
              } // end of if (!name.equals(""))
           }
           else {
              // get class definition
              classDef = _schema.classDef(indexClass);
              // check for invalid IC
              if (classDef == null)
              {
                 // For a named class, an unknown class throws 409 even when the attribute name is
                 // empty.
                 String mergedMessage = "VI400 " + datastoreName() + ": " +
                     DKMessage.getMessage(409) +
                     " [" + indexClass + "]";
                 throw new DKUsageError(mergedMessage,409);
              }
              if (!name.equals(""))
              {
                 // get attr reference
                 cAttrInfo = classDef.getAttrInfo();
                 cInfo = classDef.getClassInfo();
                 cAttrs = cInfo.pClassAttrStruct;
                 usNbrAttrIds = cInfo.usNbrAttrIds;

                 i = 0;
                 bFound = false;
                 // The index advances only on a mismatch; a match sets bFound, which ends the
                 // loop.
                 while ( (i < usNbrAttrIds) && (bFound == false) ) {
                    if (cAttrInfo[i].szAttributeName.equals(name)) {
                       short sAttrId = cAttrs[i].usAttrId;
                       bFound = true;

                       // append 'A111'
                       _qry = _qry + "A";
                       szAttrId = Short.toString(sAttrId);
                       _qry += szAttrId;
                       _qry += " ";

                       // get subsequent tokens
                       String szOperator = parse.op();
                       _qry += szOperator;
                       _qry += " ";
                       String val = parse.value();
                       if (val.equalsIgnoreCase("NULL")) {
                          val = "\"\"";
                       }

                       PParseTokenString parms = new PParseTokenString(val);
                       this.processAToken(parms);
                    }
                    else {
                       // check next attribute
                       i += 1;
                    }
                 }

                 if (bFound == false)
                 {
                    String mergedMessage = "VI400 " + datastoreName() + ": " +
                       DKMessage.getMessage(410) +
                       " [" + name + "]";
                    throw new DKUsageError(mergedMessage,410);
                 }
              } // end of if (!name.equals(""))
           } // else
        } // end of processToken() method

        //-------------------------------------------------------------------------
        // processAToken
        //-------------------------------------------------------------------------
        private void processAToken(PParseTokenString parse) throws DKException, Exception {

           // Appends the first token of the value, then, if an operator follows, appends it and
           // recurses on the rest. Translation stops at the first token with an empty name or no
           // following operator.
           String name = null, value = null, op = null;

           PParseTokenString nextString = null;

           // get each token
           name = parse.name();
           op = parse.op();
           value = parse.value();

           if (name.equals("") == false) {
              // add this token
              _qry += name;
              _qry += " ";
              // continue only if an operator follows
              if (op.equals("") == false) {
                 _qry += op;
                 _qry += " ";
                 nextString = new PParseTokenString(value);
                 this.processAToken(nextString);
              }
           }
        } // end of processAToken method

        //-------------------------------------------------------------------------
        // native methods
        //-------------------------------------------------------------------------
        private native void searchNativeV4(PCriteriaListV4 critList);

        /**
         * Like searchNativeV4, the fetch and close report results through fields of the criteria
         * list, which callers read with getRC, getFunc and getExtRC.
         */
        private native void fetchNativeV4(PCriteriaListV4 critList);

        private native void closeNativeV4(PCriteriaListV4 critList);
}
