/*
 * Presents a series of backend result set cursors as one forward-only cursor over a federated
 * datastore. Backends are appended through addRSCursor into a 1-based list, and the first one
 * added becomes current. setToNext steps the current backend; when that backend runs out, it moves
 * on to the next list entry, and running past the list marks the end. The fetch, find and by-name
 * methods all step with setToNext and then read from the current backend, and each DDO they return
 * passes through setDDO, which fills in missing datastores. The cursor registers itself with the
 * datastore on construction and unregisters in destroy; open must come before reads, close rewinds
 * to the first backend, and most public methods check the live connection and then the validity
 * flag before doing anything else.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PCollection;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKResultSetCursorFed extends dkAbstractResultSetCursor
    implements DKConstantFed, DKMessageIdFed, Remote {

  /**
   * Owning federated datastore: it supplies the live connection state, backend datastore lookups
   * and cursor registration, and destroy and destroyByDS clear it.
   */
  private DKDatastoreFed _ds;
  private boolean _opened;
  /**
   * Set once the backends are exhausted or no usable current backend exists; only close and
   * destroy clear it.
   */
  private boolean _end;
  /**
   * Set by open; cleared by close, destroy, or by a step taken after the end was reached. Checked
   * methods throw 336 while it is false.
   */
  private boolean _valid;
  /**
   * Counts steps taken since open or the last close; 0 means before the first row, which isBegin
   * and the fetch methods rely on.
   */
  private int _position;
  /**
   * Last DDO handed out by a fetch; isInBetween and deleteObject read it.
   */
  private DKDDO _ddo;
  /**
   * Starts false, and no method in this class sets it true, so isUpdatable returns false.
   */
  private boolean _updatable;
  /**
   * Cached connection state: isConnected refreshes it, while close, destroy and setParms read the
   * cached value without refreshing.
   */
  private boolean _connected;
  private String _cursorName;
  /**
   * Set at the start of destroy so that finalize does not run destroy a second time.
   */
  private boolean _destroy;
  /**
   * Current backend, the entry at _rsCursorIndex in _rsCursorList; null until the first backend is
   * added.
   */
  private dkResultSetCursor _rsCursor;
  /**
   * Backends in the order they were added, read with elementAt indexes from 1 to numberOfElements.
   */
  private PCollection _rsCursorList;
  /**
   * True while more backends may still be added; done() clears it, and so does getRSCursor when it
   * moves past the list.
   */
  private boolean _moreRSCursors;
  /**
   * Set when getRSCursor moves past the last listed backend, after which setToNext stops looking
   * for further rows; only close clears it.
   */
  private boolean _lastRSCursors = false;
  /**
   * 1-based index of _rsCursor in the list; 0 while the list is empty.
   */
  private int _rsCursorIndex;

  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false;
  private boolean _loggerEntryExit = false;

  public DKResultSetCursorFed(
          DKDatastoreFed ds,
          DKNVPair[] parms)
          throws DKException, RemoteException, Exception {

    // Logging levels are sampled once per cursor, so later changes to the logger settings are not
    // seen by this instance.
    _loggerDebug = _logger.isEnabled_debug();
    _loggerEntryExit = _logger.isEnabled_trace_entry_exit();

    _ds = ds;
    _opened = false;
    _end = false;
    _valid = false;
    _position = 0;
    _ddo = null;
    _updatable = false;
    _destroy = false;
    _connected = _ds.isConnected();
    // The cursor starts before the first row with no backends; addRSCursor supplies them
    // afterwards.
    _rsCursor = null;
    _rsCursorList = new PCollection();
    _moreRSCursors = true;
    _rsCursorIndex = 0;

    // the parameter list is terminated by an "End" entry
    boolean eS = false;
    // Only entries before the End marker are examined; a Prepare Query entry among them leaves the
    // cursor unopened.
    boolean pQ = false;
    if (parms != null) {
      for (int i = 0; eS == false; i++) {
        String pName = parms[i].getName();
        if (pName.equals("End"))
          eS = true;
        else if (pName.equals("Prepare Query"))
          pQ = true;
      }
    }

    // With Prepare Query the cursor stays closed and invalid, so open() must be called before any
    // checked method. Otherwise open() runs now, and because no backend exists yet it only sets
    // the open and valid flags.
    if (pQ == true)
      setParms(parms);
    else
      open();

    // 0 registers the cursor with the datastore
    String id = _ds.addRemoveCursor(this, 0);
    // Registration comes after opening, so an exception from open() leaves the cursor
    // unregistered.
    _cursorName = id;
  }

  public boolean isScrollable() throws DKException, RemoteException, Exception {
    // After the connection and validity checks, the answer is always false.
    boolean scrollable = false;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    return scrollable;
  }

  public boolean isUpdatable() throws DKException, RemoteException, Exception {

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    return _updatable;
  }

  public boolean isValid() throws DKException, RemoteException, Exception {

    if (_loggerDebug) {
      _logger.debug("DKResultSetCursorFed::isValid() : " +
              _valid + " " + this);
    }

    // When the datastore is disconnected this throws 310 rather than returning false, and every
    // validity check also refreshes _connected.
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    return _valid;
  }

  public boolean isOpen() throws DKException, RemoteException, Exception {

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    return _opened;
  }

  public boolean isBegin() throws DKException, RemoteException, Exception {
    boolean b = false;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    if (_position == 0)
      b = true;

    return b;
  }

  public boolean isEnd() throws DKException, RemoteException, Exception {

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    return _end;
  }

  public boolean isInBetween() throws DKException, RemoteException, Exception {
    boolean b = false;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // Between rows means no DDO is remembered while the cursor is past the start and not at the
    // end, for example after setToNext without a fetch.
    if ((_ddo == null) && (!isBegin()) && (!isEnd()))
      b = true;

    return b;
  }

  public int getPosition() throws DKException, RemoteException, Exception {

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    return _position;
  }

  public void setPosition(int where, Object offset)
          throws DKException, RemoteException, Exception {

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKResultSetCursorFed::setPosition() : pos: " +
              where + " value: " + offset + " " + this);
    }

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    int howMuch = 0;
    // Two modes are accepted: 7 steps once, and 2 steps forward by an Integer offset. Any other
    // mode, or a non-Integer offset for mode 2, throws 303.
    switch (where) {

      case 7:
        setToNext();
        break;

      case 2:
        if (offset instanceof Integer) {
          howMuch = ((Integer) offset).intValue();
          if (howMuch < 0) {
            throw new DKUsageError(DKMessage.getMessage(337), 337);
          }
          // Each step goes through setToNext, and the count is not limited at the end. From the
          // last row with offset 3, the first step sets the end, the second clears validity and
          // the third throws 336. An offset of 0 leaves the cursor unchanged.
          for (int j = 1; j <= howMuch; j++)
            setToNext();
        } else {
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        break;

      default:
        throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKResultSetCursorFed::setPosition() " + this);
    }
  }

  public void setToNext() throws DKException, RemoteException, Exception {

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKResultSetCursorFed::setToNext()" +
              this);
    }

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // The position advances before the end test, so it also grows on the step that reaches or
    // passes the end.
    _position = _position + 1;

    // A step taken when the cursor is already at the end does not move it; instead it invalidates
    // the cursor, so later checked calls throw 336.
    if (isEnd()) {
      _valid = false;
    } else {
      // With no current backend, or one that is no longer valid, there is nothing to read, and the
      // else branch marks the end.
      if ((_rsCursor != null) && (_rsCursor.isValid())) {

        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - Before BE RSC.setToNext: " +
                  _rsCursor + " " + this);
        }
        _rsCursor.setToNext();

        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - After BE RSC.setToNext: " +
                  _rsCursor + " " + this);
        }

        boolean val = false;
        // An invalid or exhausted backend is replaced by the next listed one, which is stepped
        // onto its first row; unusable or empty backends are skipped the same way. Example: with
        // three backends where the second is empty, leaving the first steps the second, finds it
        // at its end and moves on to the third.
        if (!_rsCursor.isValid() || _rsCursor.isEnd()) {
          // current backend cursor is exhausted, move on to the next one
          while (_lastRSCursors == false && val == false) {
            getRSCursor();
            if ((_rsCursor != null) && (_rsCursor.isValid())) {
              if (_loggerDebug) {
                _logger.debug("DKResultSetCursorFed - Before BE RSC.setToNext: " +
                        _rsCursor + " " + this);
              }
              _rsCursor.setToNext();
              if (_loggerDebug) {
                _logger.debug("DKResultSetCursorFed - After BE RSC.setToNext: " +
                        _rsCursor + " " + this);
              }
              val = _rsCursor.isValid() && !_rsCursor.isEnd();
            }
          }
          // Only running out of listed backends marks the end; if a later backend yields a row,
          // _end stays false and _rsCursor now points at that backend.
          if (_lastRSCursors == true) {
            _end = true;
            _ddo = null;
          }
        }
      } else {
        _end = true;
        _ddo = null;
      }
    }

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKResultSetCursorFed::setToNext()" +
              this);
    }
  }

  public DKDDO fetchObject() throws DKException, RemoteException, Exception {

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKResultSetCursorFed::fetchObject()" +
              this);
    }
    DKDDO retVal = null;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // At position 0 (before the first row) or at the end no backend is read, and null is returned.
    if ((_end != true) && (_position > 0)) {
      if ((_rsCursor != null) && (_rsCursor.isValid())) {

        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - Before BE "
                  + "RSC.fetchObject: " + _rsCursor + " " + this);
        }
        retVal = _rsCursor.fetchObject();

        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - After BE RSC" +
                  ".fetchObject: " + _rsCursor + " " + this);
        }
      }
    }

    // Attaches datastores to the DDO and to its nested parts before it is handed out.
    if (retVal != null)
      setDDO(retVal);

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKResultSetCursorFed::fetchObject()" +
              this);
    }

    return retVal;
  }

  public DKDDO fetchNext() throws DKException, RemoteException, Exception {

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKResultSetCursorFed::fetchNext()" +
              this);
    }

    DKDDO retVal = null;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // At the last row this step sets the end, so fetchObject returns null while the cursor stays
    // valid. A second fetchNext then clears validity and returns null, and a third throws 336.
    setToNext();

    if (isValid())
      retVal = fetchObject();

    if (retVal != null)
      setDDO(retVal);

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKResultSetCursorFed::fetchNext()" +
              this);
    }

    return retVal;
  }

  public boolean fetchNextN(int n, dkCollection collection)
          throws DKException, RemoteException, Exception {

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKResultSetCursorFed::fetchNextN()" +
              " : how_many " + n + " " + this);
    }

    boolean fRet = false;
    boolean lRet = false;
    DKDDO retVal = null;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    if (collection == null)
      throw new DKUsageError(DKMessage.getMessage(303), 303);

    // An n of 0 reads every remaining row. The result is true only when the last fetch still
    // returned a row, so it is always false for n of 0; for n of 3 with two rows left, both rows
    // are added and false is returned. A negative n fetches nothing and returns false.
    if (n == 0) {
      while (lRet == false) {
        retVal = fetchNext();
        if (retVal != null) {
          collection.addElement(retVal);
          fRet = true;
        } else {
          lRet = true;
          fRet = false;
        }
      }
    } else {
      for (int i = 0; i < n; i++) {
        if (lRet == false) {
          retVal = fetchNext();
          if (retVal != null) {
            collection.addElement(retVal);
            fRet = true;
          } else {
            lRet = true;
            fRet = false;
          }
        }
      }
    }

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKResultSetCursorFed::fetchNextN()" +
              " fRet: " + fRet + " " + this);
    }

    return fRet;
  }

  public Object fetchObjectByName(String name)
          throws DKException, RemoteException, Exception {
    Object retVal = null;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // Unlike fetchObject, this checks only that a backend exists, not that it is valid.
    if ((_end != true) && (_position > 0) && (_rsCursor != null)) {
      retVal = _rsCursor.fetchObjectByName(name);
    }

    return (retVal);
  }

  public Object fetchNextByName(String name)
          throws DKException, RemoteException, Exception {

    Object retVal = null;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // If this step is the one taken after the end, it clears validity, and the following
    // fetchObjectByName throws 336.
    setToNext();
    retVal = fetchObjectByName(name);

    return (retVal);
  }

  /**
   * With n == 0 the array is filled from index 0 until the end is reached. If a row is left when
   * the array is full, 303 is thrown, and the slots already written, along with the rows consumed,
   * are kept.
   * With n > 0 the length is checked before anything is fetched.
   */
  public boolean fetchNextNByName(String name, int n, Object[] objects)
          throws DKException, RemoteException, Exception {

    boolean fRet = false;
    boolean lRet = false;

    Object o = null;
    int count = 0;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    if (objects == null)
      throw new DKUsageError(DKMessage.getMessage(303), 303);

    int len = objects.length;

    if (n == 0) {
      while (lRet == false) {
        o = fetchNextByName(name);
        // The loop stops on isEnd, not on the value, so null attribute values are stored as
        // ordinary rows.
        if (!isEnd()) {
          if (len <= count)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
          objects[count] = o;
          count = count + 1;
          fRet = true;
        } else {
          lRet = true;
          fRet = false;
        }
      }
    } else {
      // In this branch a null value stops the loop just as the end does, and the slots after it
      // keep their previous contents.
      if (len >= n) {
        for (int i = 0; i < n; i++) {
          if (lRet == false) {
            o = fetchNextByName(name);
            if (o != null) {
              objects[i] = o;
              fRet = true;
            } else {
              lRet = true;
              fRet = false;
            }
          }
        }
      } else {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
    }
    return fRet;
  }

  public DKDDO findObject(int attribute_type, String str_expr)
          throws DKException, RemoteException, Exception {

    DKDDO retVal = null;
    boolean found = false;
    boolean lRet = false;
    PParseTokenString token = new PParseTokenString();
    boolean compareValue = false;

    short dataId = 0;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // The expression is split into an attribute name, an operator and a value. The search starts
    // with the row after the current one and moves the cursor as it goes.
    token.setString(str_expr);
    String tkn = token.name();
    String tknOp = token.op();
    String tknVal = token.value();
    // Only mode 7 is accepted; any other value throws 303 before any row is fetched.
    switch (attribute_type) {

      case 7:
        while (lRet == false) {
          retVal = fetchNext();
          if (retVal != null) {
            if (found == false) {
              // The attribute id is looked up once, on the first row fetched, and reused for later
              // rows; an id of 0 throws 338. If no row is left, no lookup happens and null is
              // returned.
              dataId = retVal.dataId(tkn);
              if (dataId == 0)
                throw new DKUsageError(DKMessage.getMessage(338), 338);
              else
                found = true;
            }
            // Rows where the attribute is null are skipped. Values that are not String, Integer or
            // Short never match, so for them the scan runs to the end.
            if ((found == true) && (retVal.isNull(dataId) != true)) {
              Object tmpData = retVal.getData(dataId);
              if (tmpData instanceof String) {
                String tmpStrVal = (String) tmpData;
                // For strings, == and = test equality, and ordering uses String.compareTo, which
                // compares character by character, so "9" counts as greater than "10".
                if (tknOp.equals("==")) {
                  if (tknVal.equals(tmpStrVal)) {
                    lRet = true;
                    compareValue = true;
                    // break leaves the while loop at once; the other matches end it through lRet,
                    // with the same result.
                    break;
                  }
                } else if (tknOp.equals("=")) {
                  if (tknVal.equals(tmpStrVal)) {
                    lRet = true;
                    compareValue = true;
                    break;
                  }
                } else if (tknOp.equals("<>")) {
                  if (!tknVal.equals(tmpStrVal)) {
                    lRet = true;
                    compareValue = true;
                  }
                } else if (tknOp.equals(">=")) {
                  if (tknVal.equals(tmpStrVal)) {
                    lRet = true;
                    compareValue = true;
                    break;
                  } else {
                    if (tmpStrVal.compareTo(tknVal) > 0) {
                      lRet = true;
                      compareValue = true;
                    }
                  }
                } else if (tknOp.equals("<=")) {
                  if (tknVal.equals(tmpStrVal)) {
                    lRet = true;
                    compareValue = true;
                    break;
                  } else {
                    if (tmpStrVal.compareTo(tknVal) < 0) {
                      lRet = true;
                      compareValue = true;
                    }
                  }
                } else if (tknOp.equals(">")) {
                  if (tmpStrVal.compareTo(tknVal) > 0) {
                    lRet = true;
                    compareValue = true;
                  }
                } else if (tknOp.equals("<")) {
                  if (tmpStrVal.compareTo(tknVal) < 0) {
                    lRet = true;
                    compareValue = true;
                  }
                }
              } else if (tmpData instanceof Integer) {
                int tmpInteger = ((Integer) tmpData).intValue();
                // For Integer columns the search value is parsed as an int, and a non-numeric
                // value throws NumberFormatException. Example: operator >= with value "10" matches
                // a row holding 12, because 12 is not 10 but is greater than it.
                int tknInteger = (new Integer(tknVal)).intValue();
                if (tknOp.equals("==")) {
                  if (tmpInteger == tknInteger) {
                    lRet = true;
                    compareValue = true;
                    break;
                  }
                } else if (tknOp.equals("=")) {
                  if (tmpInteger == tknInteger) {
                    lRet = true;
                    compareValue = true;
                    break;
                  }
                } else if (tknOp.equals("<>")) {
                  if (tmpInteger != tknInteger) {
                    lRet = true;
                    compareValue = true;
                  }
                } else if (tknOp.equals(">=")) {
                  if (tmpInteger == tknInteger) {
                    lRet = true;
                    compareValue = true;
                    break;
                  } else {
                    if (tmpInteger > tknInteger) {
                      lRet = true;
                      compareValue = true;
                    }
                  }
                } else if (tknOp.equals("<=")) {
                  if (tmpInteger == tknInteger) {
                    lRet = true;
                    compareValue = true;
                    break;
                  } else {
                    if (tmpInteger < tknInteger) {
                      lRet = true;
                      compareValue = true;
                    }
                  }
                } else if (tknOp.equals(">")) {
                  if (tmpInteger > tknInteger) {
                    lRet = true;
                    compareValue = true;
                  }
                } else if (tknOp.equals("<")) {
                  if (tmpInteger < tknInteger) {
                    lRet = true;
                    compareValue = true;
                  }
                }
              } else if (tmpData instanceof Short) {
                short tmpShortval = ((Short) tmpData).shortValue();
                // Short columns use the same comparisons; the value must parse as a short, so
                // "40000" throws NumberFormatException.
                short tknShort = (new Short(tknVal)).shortValue();
                if (tknOp.equals("==")) {
                  if (tmpShortval == tknShort) {
                    lRet = true;
                    compareValue = true;
                    break;
                  }
                } else if (tknOp.equals("=")) {
                  if (tmpShortval == tknShort) {
                    lRet = true;
                    compareValue = true;
                    break;
                  }
                } else if (tknOp.equals("<>")) {
                  if (tmpShortval != tknShort) {
                    lRet = true;
                    compareValue = true;
                  }
                } else if (tknOp.equals(">=")) {
                  if (tmpShortval == tknShort) {
                    lRet = true;
                    compareValue = true;
                    break;
                  } else {
                    if (tmpShortval > tknShort) {
                      lRet = true;
                      compareValue = true;
                    }
                  }
                } else if (tknOp.equals("<=")) {
                  if (tmpShortval == tknShort) {
                    lRet = true;
                    compareValue = true;
                    break;
                  } else {
                    if (tmpShortval < tknShort) {
                      lRet = true;
                      compareValue = true;
                    }
                  }
                } else if (tknOp.equals(">")) {
                  if (tmpShortval > tknShort) {
                    lRet = true;
                    compareValue = true;
                  }
                } else if (tknOp.equals("<")) {
                  if (tmpShortval < tknShort) {
                    lRet = true;
                    compareValue = true;
                  }
                }
              }
            }
          } else {
            lRet = true;
          }
        }
        // On a match the cursor rests on the matching row; otherwise the scan ran to the end and
        // retVal is null. An unrecognised operator never matches and also runs to the end.
        if (compareValue == true) {
          return retVal;
        }
        break;

      default:
        throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    return retVal;
  }

  public void deleteObject()
          throws DKException, RemoteException, Exception {

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // Because _updatable is never set true, this check rejects the call with 340 whenever the
    // earlier checks pass; updateObject and addObject behave the same way.
    if (!isUpdatable())
      throw new DKUsageError(DKMessage.getMessage(340), 340);

    if ((_ddo == null) && (!isEnd()) && (!isBegin())) {
      throw new DKUsageError(DKMessage.getMessage(441), 441);
    }

    _ddo.del();
    // The remembered DDO is dropped after deletion, so isInBetween reports true unless the cursor
    // is at the start or the end.
    _ddo = null;
  }

  public void updateObject(DKDDO ddo)
          throws DKException, RemoteException, Exception {

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    if (!isUpdatable())
      throw new DKUsageError(DKMessage.getMessage(340), 340);

    if (ddo == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    ddo.update();
  }

  public DKDDO newObject()
          throws DKException, RemoteException, Exception {

    DKDDO ddo = null;
    DKPid pid = null;
    pid = new DKPid();
    // The datastore type and name are read before the connection check runs.
    String dstype = _ds.datastoreType();
    String dsname = _ds.datastoreName();

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // The new DDO carries the federated datastore's type and name with an empty object type and
    // id; it is only built here, and nothing is stored.
    pid.setDatastoreType(dstype);
    pid.setDatastoreName(dsname);
    pid.setObjectType("");
    pid.setId("");
    ddo = new DKDDO(_ds, pid);
    ddo.setObjectType("");
    return ddo;
  }

  public void addObject(DKDDO ddo)
          throws DKException, RemoteException, Exception {

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    if (!isUpdatable())
      throw new DKUsageError(DKMessage.getMessage(340), 340);

    if (ddo == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    ddo.add();
  }

  public void open()
          throws DKException, RemoteException, Exception {

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    // Opening twice is rejected with 336, the same code used for an invalid cursor.
    if (_opened)
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    _opened = true;
    _valid = true;
    // Backends are opened only when a current backend exists, that is once at least one has been
    // added; during construction this never happens.
    if (_rsCursor != null)
      openRSCursor();
  }

  public void open(DKNVPair[] parms)
          throws DKException, RemoteException, Exception {
    // The parameters are ignored, so this behaves exactly like open().
    open();
  }

  public void close()
          throws DKException, RemoteException, Exception {

    // Uses the cached connection flag rather than refreshing it through isConnected.
    if (!_connected)
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (_opened == false)
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    _opened = false;
    _position = 0;
    _end = false;
    _ddo = null;
    _valid = false;
    // Only backends that report themselves open are closed. The backend list is kept, and a later
    // open() starts again at the first backend.
    closeRSCursor();
    // _moreRSCursors is left as it is, so an earlier done() call, or an earlier pass beyond the
    // list, still holds after reopening.
    _lastRSCursors = false;
    _rsCursorIndex = (_rsCursorList.numberOfElements() > 0) ? 1 : 0;
    _rsCursor = (_rsCursorIndex > 0) ? (dkResultSetCursor) _rsCursorList.elementAt(1) : null;
  }

  public void destroy()
          throws DKException, RemoteException, Exception {

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKResultSetCursorFed::destroy()" +
              this);
    }

    // Marked first so that finalize will not call destroy again, even when the connection check
    // below throws.
    _destroy = true;

    if (_connected == false)
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    // Backends are destroyed whether or not this cursor is still open.
    if (_opened) {
      _opened = false;
      _position = 0;
      _end = false;
      _ddo = null;
      _valid = false;
    }

      int rsCursorCnt = _rsCursorList.numberOfElements();
      dkResultSetCursor rsCursor = null;
      // Every listed backend is destroyed, whether it is open or not.
      for (int i = 1; i <= rsCursorCnt; i++) {
        rsCursor = (dkResultSetCursor) _rsCursorList.elementAt(i);
        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - Before BE RSC.destroy: " +
                  rsCursor + " " + this);
        }
        rsCursor.destroy();

        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - After BE RSC.destroy: " +
                  rsCursor + " " + this);
        }
      }
    // 1 unregisters the cursor from the datastore
    _ds.addRemoveCursor(this, 1);
    _rsCursor = null;
    _ds = null;
    _ddo = null;
    _rsCursorList = null;
    _connected = false;

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKResultSetCursorFed::destroy()" +
              this);
    }
  }

  void destroyByDS()
          throws DKException, RemoteException, Exception {

    // Closes through close(), which needs the cached connection flag to be true. It then drops its
    // references; unlike destroy, it neither destroys backends nor calls addRemoveCursor.
    if (_opened)
      close();
    _rsCursor = null;
    _ds = null;
    _ddo = null;
    _rsCursorList = null;
    _connected = false;
  }

  boolean isConnected()
          throws DKException, RemoteException, Exception {
    // Each call asks the datastore again and updates the cached flag that close, destroy and
    // setParms read.
    _connected = _ds.isConnected();
    return _connected;
  }

  String cursorName()
          throws Exception, RemoteException {
    return _cursorName;
  }

  public String datastoreName()
          throws Exception, RemoteException {

    String dsName = _ds.datastoreName();
    return dsName;

  }

  public String datastoreType()
          throws Exception, RemoteException {

    String dsType = _ds.datastoreType();
    return dsType;
  }

  public DKHandle handle(int i)
          throws Exception, RemoteException {
    // Both handle lookups return null for any argument.
    return null;
  }

  public DKHandle handle(String s)
          throws Exception, RemoteException {
    return null;
  }

  public int cardinality()
          throws Exception, RemoteException {

    int card = 0;
    // Sums the backend counts as computed by cardinalityRSCursor.
    card = cardinalityRSCursor();
    return card;
  }

  public void done()
          throws Exception, RemoteException {

    // Marks that no more backends will be added; once this is set and the list is exhausted,
    // fetchNextRSCursor stops handing out backends.
    _moreRSCursors = false;
  }

  public synchronized void addRSCursor(dkResultSetCursor r)
          throws Exception, RemoteException {

    // Ignored after destroy or destroyByDS, both of which set the list to null.
    if (_rsCursorList != null) {
      int rsCursorCnt = _rsCursorList.numberOfElements();
      // The first backend added becomes current at index 1; later ones are only appended, and
      // setToNext reaches them in order.
      if (rsCursorCnt == 0) {
        _rsCursor = r;
        _rsCursorIndex = _rsCursorIndex + 1;
      }

      if (_loggerDebug) {
        _logger.debug("DKResultSetCursorFed - Add BE RSC: " + r +
                " RSC cnt: " + (rsCursorCnt + 1) + " " + this);
      }

      _rsCursorList.add(r);
    }

  }

  public synchronized dkResultSetCursor fetchNextRSCursor()
          throws DKException, RemoteException, Exception {

    dkResultSetCursor nextRSCursor = null;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // Hands out backends one at a time: the current one is returned and the cursor moves past it.
    // Example with two backends at index 1: the first call returns the first backend and moves to
    // index 2; the second returns the second backend and moves past the list; the third returns
    // null and sets the end; the fourth invalidates the cursor; a fifth throws 336.
    if (isEnd()) {
      _valid = false;
    } else {
      nextRSCursor = _rsCursor;
      // Keeps going while more backends may arrive or the list is not yet exhausted.
      if ((nextRSCursor != null) && ((_moreRSCursors == true) || (_lastRSCursors == false))) {
        getRSCursor();
      } else {
        nextRSCursor = null;
        _end = true;
        _ddo = null;
      }
    }

    if (_loggerDebug) {
      _logger.debug("DKResultSetCursorFed - Fetch BE RSC: " + nextRSCursor +
              "  " + this);
    }
    return nextRSCursor;
  }

  protected void finalize()
          throws DKException, RemoteException, Exception, Throwable {

    // Garbage collection destroys a cursor that was never destroyed, which also unregisters it
    // when the datastore is still connected.
    if ((_destroy != true)) {
      destroy();
    }
    super.finalize();
  }

  private void setParms(DKNVPair[] parms)
          throws DKException, RemoteException, Exception {

    // Only the cached connection is checked; the parameters are not stored.
    if (_connected != true)
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);

  }

  private void getRSCursor()
          throws DKException, RemoteException, Exception {

    int rsCursorCnt = _rsCursorList.numberOfElements();

    // Moving past the list leaves _rsCursor on the last backend, sets _lastRSCursors and clears
    // _moreRSCursors. Example: with two backends at index 2, the index becomes 3 and no element is
    // read.
    _rsCursorIndex = _rsCursorIndex + 1;
    if (_rsCursorIndex <= rsCursorCnt) {
      _rsCursor = (dkResultSetCursor) _rsCursorList.elementAt(_rsCursorIndex);
    } else {
      _lastRSCursors = true;
      if (_moreRSCursors) {
        _moreRSCursors = false;
      }
    }

    if (_loggerDebug) {
      _logger.debug("DKResultSetCursorFed - Get BE RSC: " + _rsCursor +
              " cnt: " + rsCursorCnt + " " + "_moreRSCursors: " + _moreRSCursors + " " +
              "_lastRSCursors: " + _lastRSCursors + this);
    }
  }

  private void openRSCursor()
          throws DKException, RemoteException, Exception {

    int rsCursorCnt = _rsCursorList.numberOfElements();
    dkResultSetCursor rsCursor = null;
    // Backends are opened in list order; an exception from one stops the loop and leaves the later
    // ones unopened.
    for (int i = 1; i <= rsCursorCnt; i++) {
      rsCursor = (dkResultSetCursor) _rsCursorList.elementAt(i);

      if (_loggerDebug) {
        _logger.debug("DKResultSetCursorFed - Before BE RSC.open: " +
                rsCursor + " " + this);
      }
      rsCursor.open();

      if (_loggerDebug) {
        _logger.debug("DKResultSetCursorFed - After BE RSC.open: " +
                rsCursor + " " + this);
      }

    }
  }

  private void closeRSCursor()
          throws DKException, RemoteException, Exception {

    int rsCursorCnt = _rsCursorList.numberOfElements();
    dkResultSetCursor rsCursor = null;
    for (int i = 1; i <= rsCursorCnt; i++) {
      rsCursor = (dkResultSetCursor) _rsCursorList.elementAt(i);
      if (rsCursor.isOpen()) {
        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - Before BE RSC.close: " +
                  rsCursor + " " + this);
        }
        rsCursor.close();

        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - After BE RSC.close: " +
                  rsCursor + " " + this);
        }
      }
    }
  }

  private int cardinalityRSCursor()
          throws DKException, RemoteException, Exception {

    int cardinality = 0;
    int rsc = 0;
    int rsCursorCnt = _rsCursorList.numberOfElements();
    dkResultSetCursor rsCursor = null;
    for (int i = 1; i <= rsCursorCnt; i++) {
      rsCursor = (dkResultSetCursor) _rsCursorList.elementAt(i);
      // A backend whose cardinality throws DKException contributes nothing, while other exception
      // types propagate. Example: backends reporting 5, a DKException and 3 give 8.
      try {

        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - Before BE RSC" +
                  ".cardinality: " + rsCursor + " " + this);
        }
        rsc = rsCursor.cardinality();

        if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - After BE RSC" +
                  ".cardinality: " + rsc + " " + rsCursor + " " + this);
        }
        cardinality = cardinality + rsc;
      } catch (DKException e) {
      }
    }


    return cardinality;
  }

  void setDDO(DKDDO ddo)
          throws DKException, RemoteException, Exception {

    String dsName = null;
    String dsType = null;
    dkDatastore ds = null;
    dkDatastore dds = null;
    dkXDO xdo = null;
    DKPid pid = null;
    int proTy = 0;
    if (ddo != null) {
      pid = ddo.getPidObject();
      dsName = pid.getDatastoreName();
      dsType = pid.getDatastoreType();
      ds = ddo.getDatastore();
      // A DDO without a datastore gets the one found by its pid's type and name. That datastore is
      // then given to any XDO parts that still lack one.
      if (ds == null) {
        ds = _ds.datastoreByServerNameAndQueue(dsType, dsName);
        ddo.setDatastore(ds);
      }

      int num = ddo.dataCount();
      Object o = null;
      // Data items are numbered from 1 to dataCount.
      for (short i = 1; i <= num; i++) {
        o = ddo.getData(i);
        if (o instanceof dkCollection) {
          dkCollection coll = (dkCollection) o;
          if (coll != null) {
            dkIterator iter = coll.createIterator();
            while (iter.more()) {
              o = iter.next();
              if (o instanceof dkDataObjectBase) {
                dkDataObjectBase dob = (dkDataObjectBase) o;
                proTy = dob.protocol();
                // protocol 12 is an XDO, 5 a nested DDO
                if (proTy == 12) {
                  xdo = (dkXDO) dob;
                  dds = xdo.getDatastore();
                  if (dds == null) {
                    xdo.setDatastore(ds);
                  }
                } else if (proTy == 5) {
                  // A nested DDO is resolved from its own pid rather than inheriting this DDO's
                  // datastore.
                  setDDO((DKDDO) dob);
                }
              }
            }
          }
        } else if (o instanceof dkXDO) {
          // XDO values held directly are handled the same way as XDOs inside collections.
          xdo = (dkXDO) o;
          dds = xdo.getDatastore();
          if (dds == null) {
            xdo.setDatastore(ds);
          }
        }
      }
    }

  }

}
