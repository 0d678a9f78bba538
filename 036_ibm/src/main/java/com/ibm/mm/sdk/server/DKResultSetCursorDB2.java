/*
 * Runs a DB2 SQL query through a cursor that produces DKDDO objects. Its native methods work on a
 * shared PStatementDB2, which holds the statement, the return codes, the error details and the
 * fetched row. Either constructor wraps the query in a count query, passes it and the parsed table
 * list to the statement, reads the options, initialises the native cursor, and then opens it
 * unless "Prepare Query" is given. Rows are read through setToNext, which advances _position and
 * fetches into the statement; copyDDO then hands out the statement's object and keeps its internal
 * copy in _ddo. That copy is the row that positioned deletes and updates act on through WHERE
 * CURRENT OF. close resets the position state, and destroy also drops the native cursor and
 * removes it from the datastore.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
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

/**
 * Cursor state is kept in flags checked by nearly every public method. The cursor must be
 * connected (refreshed from the datastore on each check) and valid (set by open, cleared by close
 * or by moving past the end). _position counts rows advanced since open, with 0 meaning before the
 * first row.
 */
public class DKResultSetCursorDB2 extends dkAbstractResultSetCursor
  implements DKConstantDB2, DKMessageIdDB2
{
  private DKDatastoreDB2 _ds;
  /**
   * SQL text the cursor runs; the second constructor builds it from the query expression's toSQL.
   */
  private String _srchStr;
  /**
   * The search string wrapped as SELECT COUNT(*) FROM (...) AS ZCMB; cardinality runs it through
   * the native count call.
   */
  private String _srchCntStr;
  /**
   * True between a successful open and close; open refuses to run again while it is set.
   */
  private boolean _opened;
  /**
   * Set once a fetch reports no data, or once setToNext passes _maxResults; fetch methods then
   * return null.
   */
  private boolean _end;
  /**
   * Separate from _opened: setPosition and setToNext can clear this while the cursor stays open,
   * after which every checked method throws message 336.
   */
  private boolean _valid;
  /**
   * Row count from the count query, capped at _maxResults; it is only filled by cardinality and is
   * 0 until then.
   */
  private int _nItems;
  private int _position;
  private int _lastFetched;
  /**
   * Internal copy of the current row, taken by copyDDO from the statement; deleteObject,
   * fetchObjectByName and fetchNextByName read it, and it is null when there is no current row.
   */
  private DKDDO _ddo;
  /**
   * Whether content is fetched; it is passed to the statement as 1 or 0 and is cleared only by a
   * CONTENT option whose value is exactly "NO".
   */
  private boolean _content;
  private PStatementDB2 _pstmt;
  /**
   * Fixed at construction from datastore option 60; deleteObject, updateObject and addObject
   * require it.
   */
  private boolean _updatable;
  private boolean _connected;
  /**
   * Name returned by the datastore when this cursor was registered; it differs from _dbCursorName,
   * which is the name DB2 uses in WHERE CURRENT OF.
   */
  private String _cursorName;
  /**
   * Set at the start of destroy so that finalize does not destroy the cursor a second time.
   */
  private boolean _destroy;
  /**
   * Makes cardinality run the count query at most once per open; close and a failed count reset
   * it.
   */
  private boolean _cntQryCalled = false;
  private DKCQExpr _cqe = null;
  private DKQExpr _qe = null;
  /**
   * Row cap from the MAX_RESULTS option; 0 means no cap.
   */
  private int _maxResults = 0;
  /**
   * Tables named in the search string, as listed by PParseSQLString; newObject derives an object
   * type from it only when it holds exactly one entry.
   */
  private dkCollection _tableList = null;
  /**
   * Filled by open from the statement; it stays empty until then, so positioned SQL built before
   * open has no cursor name.
   */
  private String _dbCursorName = "";
  /**
   * Loads the native library that implements the private native methods at the end of the class;
   * it must load before any cursor is built.
   */
  static
  {
    System.loadLibrary("cmbdsdb281");
  }

  /**
   * Builds a cursor over a raw SQL string. parms is read as name/value pairs up to an entry named
   * "End", and a null array means no options. The cursor is opened at once unless "Prepare Query"
   * is present, and it is registered with the datastore last of all.
   */
  DKResultSetCursorDB2(DKDatastoreDB2 datastore, DKNVPair[] parms, String searchString, PStatementDB2 statement)
    throws DKException, Exception
  {
    int endFound = 0;
    int prepareQuery = 0;
    String maxResultsValue = "";
    String contentValue = "";
    int addFlag = 0;
    int accessMode = 0;
    String parmName = null;
    
    this._srchStr = searchString;
    this._ds = datastore;
    this._opened = false;
    this._end = false;
    this._valid = false;
    this._position = 0;
    this._lastFetched = 0;
    this._ddo = null;
    this._nItems = 0;
    this._updatable = false;
    this._destroy = false;
    this._connected = this._ds.isConnected();
    this._pstmt = statement;
    this._content = true;
    // The datastore option value picks the access mode below: 61 makes the cursor read-only, 62
    // makes it updatable, and any other value leaves it read-only.
    accessMode = ((Integer)this._ds.getOption(60)).intValue();
    
    addFlag = 0;
    PParseSQLString sqlParser = new PParseSQLString(this._srchStr);
    // For example, "SELECT A FROM T" becomes "SELECT COUNT(*) FROM (SELECT A FROM T) AS ZCMB", so
    // the count follows the same filters and joins as the query itself.
    this._srchCntStr = "SELECT COUNT(*) FROM (";
    this._srchCntStr = (this._srchCntStr + this._srchStr);
    this._srchCntStr = (this._srchCntStr + ") AS ZCMB");
    this._pstmt.setCntQry(this._srchCntStr);
    this._tableList = sqlParser.listTables();
    this._pstmt.setTableList(this._tableList);
    
    switch (accessMode)
    {
    case 61:  
      this._updatable = false;
      break;
    case 62:  
      this._updatable = true;
      break;
    }
    
    // the parameter array is terminated by an "End" entry
    if (parms != null)
    {
      // The loop stops only at an entry named "End", so a non-null array must contain one;
      // otherwise the index runs past the array end and an ArrayIndexOutOfBoundsException is
      // thrown.
      int index = 0;
      while (endFound == 0) {
        parmName = parms[index].getName();
        if (parmName.equals("End")) {
          endFound = 1;
        } else if (parmName.equals("Prepare Query")) {
          prepareQuery = 1;
        } else if (parmName.equals("MAX_RESULTS"))
        {
          maxResultsValue = (String)parms[index].getValue();
          
          // The value must be a decimal integer string, or a NumberFormatException is thrown; if
          // MAX_RESULTS appears more than once, the last entry wins.
          this._maxResults = new Integer(maxResultsValue).intValue();
        }
        else if (parmName.equals("CONTENT"))
        {
          contentValue = (String)parms[index].getValue();
          if (contentValue.equals("NO")) {
            this._content = false;
          }
        }
        index++;
      }
    }
    // The content flag has to reach the statement before the native init call, which receives the
    // statement.
    if (this._content) {
      this._pstmt.setContent(1);
    } else
      this._pstmt.setContent(0);
    // Native initialisation must come before open, because open binds and runs on the same
    // statement.
    initCursorNativeDB2(this._pstmt);
    
    // With "Prepare Query" the cursor stays unopened and invalid, so the caller must call open
    // before fetching.
    if (prepareQuery == 0) {
      open();
    } else {
      setParms(parms);
    }

    
    // addFlag 0 adds the cursor to the datastore's list; destroy later passes 1 to remove it.
    this._cursorName = this._ds.addRemoveCursor(this, addFlag);
  }

  /**
   * Builds a cursor from a compound query expression. The SQL comes from toSQL, the options from
   * the expression, and the expression is also handed to the statement. The rest of the set-up
   * matches the string constructor.
   */
  DKResultSetCursorDB2(DKDatastoreDB2 datastore, DKCQExpr queryExpr, PStatementDB2 statement)
    throws DKException, Exception
  {
    int prepareQuery = 0;
    DKNVPair maxResultsOption = null;
    String maxResultsValue = "";
    String contentValue = "";
    int addFlag = 0;
    int accessMode = 0;
    int subQueryCount = 0;
    
    this._cqe = queryExpr;
    this._qe = queryExpr.getQueryExpr();
    this._ds = datastore;
    this._srchStr = this._cqe.toSQL();
    this._content = true;
    this._opened = false;
    this._end = false;
    this._valid = false;
    this._position = 0;
    this._lastFetched = 0;
    this._ddo = null;
    this._nItems = 0;
    this._updatable = false;
    this._destroy = false;
    this._connected = this._ds.isConnected();
    this._pstmt = statement;
    accessMode = ((Integer)this._ds.getOption(60)).intValue();
    
    addFlag = 0;
    PParseSQLString sqlParser = new PParseSQLString(this._srchStr);
    this._srchCntStr = "SELECT COUNT(*) FROM (";
    this._srchCntStr = (this._srchCntStr + this._srchStr);
    this._srchCntStr = (this._srchCntStr + ") AS ZCMB");
    this._pstmt.setCntQry(this._srchCntStr);
    this._tableList = sqlParser.listTables();
    this._pstmt.setTableList(this._tableList);
    this._pstmt.setCQExpr(this._cqe);
    
    // The subquery count bounds the MAX_RESULTS scan below.
    subQueryCount = this._qe.subQueryCount();
    
    switch (accessMode)
    {
    case 61:  
      this._updatable = false;
      break;
    case 62:  
      this._updatable = true;
      break;
    }
    

    // Only the presence of the "Prepare Query" parameter matters; its value is not read.
    if (this._qe.getParameter("Prepare Query") != null) {
      prepareQuery = 1;
    }
    
    // Every subquery is checked, and the last one that carries MAX_RESULTS sets the cap. For
    // example, if subqueries 0 and 2 give "10" and "50", _maxResults ends at 50.
    for (int subQuery = 0; subQuery < subQueryCount; subQuery++) {
      maxResultsOption = this._qe.getSubQuery(subQuery).getOption("MAX_RESULTS");
      if (maxResultsOption != null)
      {
        maxResultsValue = (String)maxResultsOption.getValue();
        
        this._maxResults = new Integer(maxResultsValue).intValue();
      }
    }
    
    // CONTENT is read from the top-level expression only, not from its subqueries.
    DKNVPair contentOption = this._qe.getOption("CONTENT");
    if (contentOption != null) {
      contentValue = (String)contentOption.getValue();
      if (contentValue.equals("NO")) {
        this._content = false;
      }
    }
    if (this._content) {
      this._pstmt.setContent(1);
    } else
      this._pstmt.setContent(0);
    initCursorNativeDB2(this._pstmt);
    
    if (prepareQuery == 0) {
      open();
    } else {
      // setParms only checks the connection, so the cursor stays unopened until open is called.
      setParms(this._qe.getParameterList());
    }

    
    this._cursorName = this._ds.addRemoveCursor(this, addFlag);
  }

  /**
   * Always reports false once the connection and validity checks pass.
   */
  public boolean isScrollable()
    throws DKException, Exception
  {
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    // Each public accessor checks the connection first (error 310) and validity second (error
    // 336), so a closed or exhausted cursor fails here rather than returning stale state.
    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    return false;
  }

  public boolean isUpdatable()
    throws DKException, Exception
  {
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    return this._updatable;
  }

  /**
   * Checks only the connection, because this is the flag the other methods test.
   */
  public boolean isValid()
    throws DKException, Exception
  {
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    // Becomes false after close, after moving to position _nItems + 2 in setPosition, or after
    // setToNext is called once _end is already set.
    return this._valid;
  }

  public boolean isOpen()
    throws DKException, Exception
  {
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    return this._opened;
  }

  /**
   * True only before the first advance, that is at _position 0.
   */
  public boolean isBegin()
    throws DKException, Exception
  {
    boolean bool = false;

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if (this._position == 0) {
      bool = true;
    }
    return bool;
  }

  public boolean isEnd()
    throws DKException, Exception
  {
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    return this._end;
  }

  /**
   * True when the cursor has moved but holds no current row and is not at the end. For example,
   * this happens after setPosition moves the counter, because that does not fetch a row.
   */
  public boolean isInBetween()
    throws DKException, Exception
  {
    boolean bool = false;

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if ((this._ddo == null) && (!isBegin()) && (!isEnd())) {
      bool = true;
    }
    return bool;
  }

  public int getPosition()
    throws DKException, Exception
  {
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    return this._position;
  }

  /**
   * Moves only the position counter and the end and valid flags; no row is fetched, and _ddo is
   * left as it was. Option 2 is a relative move by an Integer offset, option 7 moves one step
   * forward, and any other option throws 303. The count query runs first so that _nItems bounds
   * the move.
   */
  public void setPosition(int option, Object value)
    throws DKException, Exception
  {
    int offset = 0;

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    switch (option)
    {
    case 2:
      if (!(value instanceof Integer)) {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }

      offset = ((Integer)value).intValue();
      cardinality();
      // The target must lie in 0 to _nItems + 2. For example, with _nItems 5 and _position 2,
      // offset 4 reaches 6 (= _nItems + 1) and sets _end; offset 5 reaches 7 and invalidates the
      // cursor; offset 6 throws 337.
      if ((this._position + offset < 0) || (this._position + offset > this._nItems + 2)) {
        throw new DKUsageError(DKMessage.getMessage(337), 337);
      }
      this._position += offset;
      if (this._position == this._nItems + 1) {
        this._end = true;
      } else {
        if (this._position != this._nItems + 2) { this._end = false; break; }
        this._valid = false; } break;
      default:
        
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      case 7:
        cardinality();
        // The position is advanced before the range check, so the bound is tested on the new
        // value. For example, with _nItems 5 a move from 6 to 7 invalidates the cursor, and a move
        // from 7 would throw.
        this._position += 1;
        if (this._position > this._nItems + 2) {
          throw new DKUsageError(DKMessage.getMessage(337), 337);
        }
        if (this._position == this._nItems + 1) {
          this._end = true;
        } else {
          if (this._position != this._nItems + 2) break;
          this._valid = false;
        }
        break;
    }
  }

  /**
   * Advances one row and fetches it into the statement. It does not refresh _ddo or return the
   * row; copyDDO does that.
   */
  public void setToNext()
    throws DKException, Exception
  {
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    this._position += 1;

    // _end here is the state left by the previous fetch. Stepping again after the end was reached
    // invalidates the cursor, so later calls throw 336.
    if (isEnd()) {
      this._valid = false;
    }
    else if (this._maxResults > 0)
    {
      // With a cap, the row past it is never fetched. For example, with _maxResults 3 the fourth
      // call reaches _position 4, so it sets _end and clears _ddo without calling the native
      // fetch.
      if (this._position > this._maxResults)
      {
        this._end = true;
        this._ddo = null;
      }

      if (!this._end)
        getDDO();
    }
    else
    {
      getDDO();
    }
  }

  /**
   * Returns a new copy of the current row without moving, or null before the first row or at the
   * end.
   */
  public DKDDO fetchObject()
    throws DKException, Exception
  {
    DKDDO ddo = null;
    Runtime runtime = Runtime.getRuntime();

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if ((!this._end) && (this._position > 0)) {
      // When the JVM reports less than 75000 bytes free, a collection and finalization run is
      // requested before another object is built.
      if (runtime.freeMemory() < 75000L) {
        System.gc();
        System.runFinalization();
      }
      // copyDDO also replaces _ddo with the statement's internal object, so later positioned
      // updates and deletes act on this row.
      ddo = copyDDO();
    }
    return ddo;
  }

  /**
   * Advances and returns the newly fetched row. Once the fetch reports no data, copyDDO returns
   * null; a further call then invalidates the cursor and the one after that throws 336.
   */
  public DKDDO fetchNext()
    throws DKException, Exception
  {
    Runtime runtime = Runtime.getRuntime();

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if (runtime.freeMemory() < 75000L) {
      runtime.gc();
      runtime.runFinalization();
    }
    setToNext();
    DKDDO ddo = copyDDO();
    return ddo;
  }

  /**
   * Appends up to howMany fetched rows to collection, where 0 means all remaining rows. It returns
   * true only if the last fetch it made produced a row, so reading to the end, and any call with
   * 0, returns false. A null collection throws 303.
   */
  public boolean fetchNextN(int howMany, dkCollection collection)
    throws DKException, Exception
  {
    boolean bool = false;
    int done = 0;
    DKDDO ddo = null;
    int count = 0;
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if (collection == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    // zero means fetch all remaining objects
    if (howMany == 0)
    {
      // The loop ends on the first null from fetchNext, which happens once the native fetch
      // reports no data or _maxResults is passed.
      while (done == 0) {
        ddo = fetchNext();
        if (ddo != null) {
          collection.addElement(ddo);
          bool = true;
        } else {
          done = 1;
          bool = false;
        }
      }

    }
    else
    {
      for (count = 0; count < howMany; count++) {
        if (done != 0) {
          break;
        }
        ddo = fetchNext();
        if (ddo != null) {
          collection.addElement(ddo);
          bool = true;
        } else {
          done = 1;
          bool = false;
        }
      }
    }
    return bool;
  }

  /**
   * Reads one named value from _ddo without moving. It returns null before the first row, at the
   * end, or when _ddo is null.
   */
  public Object fetchObjectByName(String dataName)
    throws DKException, Exception
  {
    Object value = null;
    Runtime runtime = Runtime.getRuntime();

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if ((!this._end) && (this._position > 0)) {
      if (runtime.freeMemory() < 75000L) {
        System.gc();
        System.runFinalization();
      }
      if (this._ddo != null) {
        value = this._ddo.getDataByName(dataName);
      }
    }

    return value;
  }

  /**
   * Advances with setToNext and then reads the named value from _ddo. _ddo is the reference last
   * stored by copyDDO, or null if the result cap cleared it.
   */
  public Object fetchNextByName(String dataName)
    throws DKException, Exception
  {
    Object value = null;
    Runtime runtime = Runtime.getRuntime();

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if (runtime.freeMemory() < 75000L) {
      System.gc();
      System.runFinalization();
    }

    // setToNext does not call copyDDO, so the value comes from whatever _ddo held after the last
    // copyDDO.
    setToNext();

    if (this._ddo != null) {
      value = this._ddo.getDataByName(dataName);
    }
    return value;
  }

  /**
   * Stores the named value of successive rows into values, where howMany 0 means until the end.
   * values must not be null, because its length is read before the connection check. It returns
   * true only if the last advance did not reach the end.
   */
  public boolean fetchNextNByName(String dataName, int howMany, Object[] values)
    throws DKException, Exception
  {
    boolean bool = false;
    int done = 0;
    Object value = null;
    int count = 0;
    int capacity = values.length;

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    // zero means fetch all remaining values
    if (howMany == 0)
    {
      while (done == 0) {
        value = fetchNextByName(dataName);
        // isEnd is checked after each advance, so the step that hits the end stores nothing. If
        // the array fills before the end, a further value throws 303.
        if (!isEnd()) {
          if (capacity <= count) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
          }
          values[count] = value;
          count++;
          bool = true;
        } else {
          done = 1;
          bool = false;
        }
      }
    }
    else
    {
      // For a fixed count the whole array size is checked up front. For example, howMany 5 with
      // values.length 3 throws 303 before anything is fetched.
      if (capacity < howMany) {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }

      for (int index = 0; index < howMany; index++) {
        if (done != 0) {
          break;
        }
        value = fetchNextByName(dataName);
        if (isEnd())
        {
          done = 1;
          bool = false;
        } else {
          values[index] = value;
          bool = true;
        }
      }
    }
    return bool;
  }

  /**
   * Scans forward with fetchNext until a row matches condition, and returns that row or null at
   * the end. Every row it passes, including the match, is consumed from the cursor. Only option 7
   * is accepted, and any other option throws 303. The condition is split by PParseTokenString into
   * an attribute name, an operator and a value.
   */
  public DKDDO findObject(int option, String condition)
    throws DKException, Exception
  {
    DKDDO ddo = null;
    PParseTokenString tokenParser = new PParseTokenString();
    int found = 0;
    int idResolved = 0;
    String attrName = null;
    String op = null;
    Object data = null;
    int intValue = 0;
    int intData = 0;
    String strData = "";
    short dataId = 0;
    short shortData = 0;
    short shortValue = 0;
    String value = null;
    DKDDO result = null;

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    tokenParser.setString(condition);
    attrName = tokenParser.name();
    op = tokenParser.op();
    value = tokenParser.value();

    switch (option) {
    case 7:
      while (found == 0) {
        ddo = fetchNext();
        if (ddo == null) {
          found = 1;
        }
        else {
          // The attribute id is resolved once, from the first row fetched, and reused for all
          // later rows. An id of 0 means the attribute is unknown and throws 338.
          if (idResolved == 0) {
            dataId = ddo.dataId(attrName);
            if (dataId == 0) {
              throw new DKUsageError(DKMessage.getMessage(338), 338);
            }

            idResolved = 1;
          }

          // Rows where the attribute is null are skipped. Data types other than String, Integer
          // and Short never match.
          if ((idResolved == 1) && (!ddo.isNull(dataId))) {
            data = ddo.getData(dataId);
            // Strings are compared with String.compareTo. For example, with op ">" and value "M",
            // a row value "N" gives compareTo > 0 and matches, while "L" does not.
            if ((data instanceof String))
            {
              strData = (String)data;
              // "==" and "=" are handled the same way for every data type.
              if (op.equals("==")) {
                if (value.equals(strData)) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals("=")) {
                if (value.equals(strData)) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals("<>")) {
                if (!value.equals(strData)) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals(">=")) {
                if (value.equals(strData)) {
                  found = 1;
                  result = ddo;
                }
                else if (strData.compareTo(value) > 0) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals("<=")) {
                if (value.equals(strData)) {
                  found = 1;
                  result = ddo;
                }
                else if (strData.compareTo(value) < 0) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals(">")) {
                if (strData.compareTo(value) > 0) {
                  found = 1;
                  result = ddo;
                }
              }
              else if ((op.equals("<")) && 
                (strData.compareTo(value) < 0)) {
                found = 1;
                result = ddo;
              }

            }
            else if ((data instanceof Integer))
            {
              intData = ((Integer)data).intValue();
              // The condition value is parsed for each Integer row; a non-numeric value throws a
              // NumberFormatException on the first Integer row reached.
              intValue = new Integer(value).intValue();

              if (op.equals("==")) {
                if (intData == intValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals("=")) {
                if (intData == intValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals("<>")) {
                if (intData != intValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals(">=")) {
                if (intData == intValue) {
                  found = 1;
                  result = ddo;
                }
                else if (intData > intValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals("<=")) {
                if (intData == intValue) {
                  found = 1;
                  result = ddo;
                }
                else if (intData < intValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals(">")) {
                if (intData > intValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if ((op.equals("<")) && 
                (intData < intValue)) {
                found = 1;
                result = ddo;
              }

            }
            else if ((data instanceof Short))
            {
              shortData = ((Short)data).shortValue();
              // Short values are parsed with new Short, so text outside -32768 to 32767 throws a
              // NumberFormatException.
              shortValue = new Short(value).shortValue();

              if (op.equals("==")) {
                if (shortData == shortValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals("=")) {
                if (shortData == shortValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals("<>")) {
                if (shortData != shortValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals(">=")) {
                if (shortData == shortValue) {
                  found = 1;
                  result = ddo;
                }
                else if (shortData > shortValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals("<=")) {
                if (shortData == shortValue) {
                  found = 1;
                  result = ddo;
                }
                else if (shortData < shortValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if (op.equals(">")) {
                if (shortData > shortValue) {
                  found = 1;
                  result = ddo;
                }
              }
              else if ((op.equals("<")) && 
                (shortData < shortValue)) {
                found = 1;
                result = ddo;
              }

            }

          }

        }

      }

      return result;
    default:
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
  }

  /**
   * Deletes the row under the DB2 cursor with a positioned DELETE. It returns without any SQL if
   * there is no current row or the object type is empty, which is the case for objects from a
   * query over several tables (see newObject).
   */
  public void deleteObject()
    throws DKException, Exception
  {
    String sql = "";
    String errMsg = "";
    String objectType = null;
    int rc = 0;
    int code = 0;
    String buffer = null;
    String sqlCode = null;
    dkSchemaMapping mapping = null;
    String state = null;

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if (!isUpdatable()) {
      throw new DKUsageError(DKMessage.getMessage(340), 340);
    }

    if (this._ddo == null)
      return;
    // The table comes from the current row's pid, not from the query's table list.
    objectType = this._ddo.getPidObject().getObjectType();

    if (objectType.equals(""))
      return;
    // a type without ';' may be a mapped name; resolve it to the real table
    if (objectType.indexOf(';') < 0)
    {
      // Without a mapping the name is used as given.
      mapping = this._ds.getMapping(objectType);

      if (mapping != null) {
        objectType = mapping.getEntityName();
      }
    }
    // For example, table T and DB cursor C1 give "DELETE FROM T WHERE CURRENT OF C1".
    sql = "DELETE FROM ";
    sql = sql + objectType;
    sql += " WHERE CURRENT OF ";
    sql += this._dbCursorName;

    executeDirectNativeDB2(this._pstmt, sql);

    // A nonzero return code becomes a DKDatastoreAccessError whose message lists the failing
    // function, SQLRC, SQLCODE, SQLSTATE and the driver buffer.
    rc = this._pstmt.getRC();
    if (rc != 0)
    {
      errMsg = DKMessage.getMessage(394);
      objectType = this._pstmt.getCFunc();
      errMsg = errMsg + objectType;
      errMsg = errMsg + " [SQLRC=";
      errMsg = errMsg + rc;
      errMsg = errMsg + ",SQLCODE=";

      code = this._pstmt.getCode();
      sqlCode = new Integer(code).toString();
      errMsg = errMsg + sqlCode;
      errMsg = errMsg + ",SQLSTATE=";

      state = this._pstmt.getState();
      errMsg = errMsg + state;
      errMsg = errMsg + ",SQLBUFFER=";

      buffer = this._pstmt.getBuffer();
      errMsg = errMsg + buffer;
      errMsg = errMsg + "]";

      throw new DKDatastoreAccessError(errMsg, 394, sqlCode, rc);
    }

    // Clearing the row makes a repeated delete without a new fetch return early instead of sending
    // SQL again.
    this._ddo = null;
  }

  /**
   * Writes ddo's attributes to the row under the DB2 cursor with a positioned UPDATE. The table
   * comes from ddo's pid, and an empty type returns with no SQL. A mapped type has its table and
   * column names resolved first.
   */
  public void updateObject(DKDDO ddo)
    throws DKException, Exception
  {
    String sql = "";
    String strValue = null;
    byte[] content = null;
    String errMsg = "";
    int needSeparator = 0;
    String objectType = null;
    dkDataObjectBase dataObject = null;
    String sqlCode = null;
    String dataName = "";
    String numValue = "";
    dkXDO xdo = null;
    Short shortData = null;
    Integer intData = null;
    String buffer = null;
    Double doubleData = null;

    short dataCount = 0;
    short dataId = 0;
    Object data = null;
    dkSchemaMapping mapping = null;
    dkAttrMapping attrMapping = null;
    String entityName = "";
    int rc = 0;
    int code = 0;
    String stringData = null;
    Object dateTime = null;

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if (!isUpdatable()) {
      throw new DKUsageError(DKMessage.getMessage(340), 340);
    }

    if (ddo == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    objectType = ddo.getPidObject().getObjectType();

    dataCount = ddo.dataCount();
    if (objectType.equals("")) {
      return;
    }
    sql = "UPDATE ";
    sql = sql + objectType;
    sql += " SET ";

    // a type without ';' may be a mapped name; resolve table and column names
    if (objectType.indexOf(';') < 0) {
      mapping = this._ds.getMapping(objectType);

      if (mapping != null) {
        entityName = mapping.getEntityName();
        sql = "UPDATE " + entityName + " SET ";

        // Each mapped attribute is renamed in place with setDataName, so the caller's ddo keeps
        // the database column names after this call.
        for (dataId = 1; dataId <= dataCount; dataId = (short)(dataId + 1))
        {
          dataName = ddo.getDataName(dataId);
          attrMapping = mapping.getAttrMappingByMappedName(dataName);

          if (attrMapping != null) {
            ddo.setDataName(dataId, attrMapping.getMapToAttrName());
          }
        }
      }
    }

    // Columns are appended in data-id order, separated by ", " after the first. For example, NAME
    // "O'Neil" and AGE 40 give "UPDATE T SET NAME = 'O''Neil', AGE = 40 WHERE CURRENT OF C1".
    for (dataId = 1; dataId <= dataCount; dataId = (short)(dataId + 1)) {
      dataName = ddo.getDataName(dataId);

      if (ddo.isNull(dataId))
      {
        if (needSeparator == 1) {
          sql += ", ";
        }
        needSeparator = 1;
        sql += dataName;
        sql += " = ";
        sql += "NULL";
      } else {
        data = ddo.getData(dataId);
        if ((data instanceof dkDataObjectBase))
        {
          dataObject = (dkDataObjectBase)data;

          // only XDO content that was changed is written back
          if (dataObject.protocol() == 12) {
            xdo = (dkXDO)dataObject;

            if (xdo.isContentChanged())
            {
              if (needSeparator == 1) {
                sql += ", ";
              }
              needSeparator = 1;

              content = xdo.getContent();

              // The bytes are decoded with the platform default charset before being embedded as a
              // quoted literal.
              strValue = new String(content);

              sql += dataName;
              sql += " = '";
              sql += quoteLiteral(strValue);
              sql += "'";
            } } 
        }
        else if ((data instanceof DKTime)) {
          // Times, dates and timestamps are written in quotes using their toString form, without
          // doubling any quotes.
          dateTime = (DKTime)data;
          strValue = ((DKTime)dateTime).toString();

          if (needSeparator == 1) {
            sql += ", ";
          }
          needSeparator = 1;
          sql += dataName;
          sql += " = '";
          sql += strValue;
          sql += "'";
        } else if ((data instanceof DKDate)) {
          dateTime = (DKDate)data;
          strValue = ((DKDate)dateTime).toString();

          if (needSeparator == 1) {
            sql += ", ";
          }
          needSeparator = 1;
          sql += dataName;
          sql += " = '";
          sql += strValue;
          sql += "'";
        } else if ((data instanceof DKTimestamp)) {
          dateTime = (DKTimestamp)data;
          strValue = ((DKTimestamp)dateTime).toString();

          if (needSeparator == 1) {
            sql += ", ";
          }
          needSeparator = 1;
          sql += dataName;
          sql += " = '";
          sql += strValue;
          sql += "'";
        } else if ((data instanceof String)) {
          stringData = (String)data;

          if (needSeparator == 1) {
            sql += ", ";
          }
          needSeparator = 1;
          sql += dataName;
          sql += " = '";
          sql += quoteLiteral(stringData);
          sql += "'";
        } else if ((data instanceof Integer)) {
          // Integer, Short and Double values are written without quotes, using their toString
          // form.
          intData = (Integer)data;

          numValue = intData.toString();

          if (needSeparator == 1) {
            sql += ", ";
          }
          needSeparator = 1;
          sql += dataName;
          sql += " = ";
          sql += numValue;
        } else if ((data instanceof Short)) {
          shortData = (Short)data;

          numValue = shortData.toString();

          if (needSeparator == 1) {
            sql += ", ";
          }
          needSeparator = 1;
          sql += dataName;
          sql += " = ";
          sql += numValue;
        } else if ((data instanceof Double)) {
          doubleData = (Double)data;

          numValue = doubleData.toString();

          if (needSeparator == 1) {
            sql += ", ";
          }
          needSeparator = 1;
          sql += dataName;
          sql += " = ";
          sql += numValue;
        } else if (data == null) {
          numValue = "NULL";

          if (needSeparator == 1) {
            sql += ", ";
          }
          needSeparator = 1;
          sql += dataName;
          sql += " = ";
          sql += numValue;
        }
      }
    }
    // The WHERE CURRENT OF clause uses the DB2 cursor name captured by open, so the update affects
    // the last row fetched.
    sql += " WHERE CURRENT OF ";
    sql += this._dbCursorName;

    executeDirectNativeDB2(this._pstmt, sql);

    rc = this._pstmt.getRC();
    if (rc != 0)
    {
      errMsg = DKMessage.getMessage(394);
      objectType = this._pstmt.getCFunc();
      errMsg = errMsg + objectType;
      errMsg = errMsg + " [SQLRC=";
      errMsg = errMsg + rc;
      errMsg = errMsg + ",SQLCODE=";

      code = this._pstmt.getCode();
      sqlCode = new Integer(code).toString();
      errMsg = errMsg + sqlCode;
      errMsg = errMsg + ",SQLSTATE=";

      strValue = this._pstmt.getState();
      errMsg = errMsg + strValue;
      errMsg = errMsg + ",SQLBUFFER=";

      buffer = this._pstmt.getBuffer();
      errMsg = errMsg + buffer;
      errMsg = errMsg + "]";

      throw new DKDatastoreAccessError(errMsg, 394, sqlCode, rc);
    }
  }

  // Doubles single quotes so the value can be placed inside a quoted SQL literal
  private static String quoteLiteral(String value)
  {
    StringBuffer buf = new StringBuffer();
    // For example, the input it's becomes it''s, which DB2 reads back as it's inside '...'.
    for (int index = 0; index < value.length(); index++) {
      char c = value.charAt(index);
      if (c == '\'') {
        buf.append('\'');
      }
      buf.append(c);
    }
    return buf.toString();
  }

  /**
   * Creates an empty DKDDO for this datastore, whose pid type comes from the query's table list.
   * It is usable with addObject; updateObject and deleteObject return early when the type stays
   * empty.
   */
  public DKDDO newObject()
    throws DKException, Exception
  {
    DKPid pid = null;

    String dsType = this._ds.datastoreType();
    String dsName = this._ds.datastoreName();
    String tableName = "";
    int tableCount = 0;
    int index = 0;
    dkIterator iterator = null;

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    pid = new DKPid();
    pid.setDatastoreType(dsType);
    pid.setDatastoreName(dsName);

    tableCount = this._tableList.cardinality();

    // the object type is only known when the query uses a single table
    if (tableCount == 1) {
      iterator = this._tableList.createIterator();
      for (index = 0; index < tableCount; index++) {
        tableName = (String)iterator.next();
        // The table entry is split on spaces; when it has more than one part, the part at index 1
        // is taken as the name.
        PParseSeparatedString tableParser = new PParseSeparatedString(tableName, ' ');
        if (tableParser.numberOfStrings() > 1)
          tableName = tableParser.string(1);
      }
    }
    // The name is upper-cased, so a table written in lower case in the query still matches DB2's
    // catalog form.
    tableName = tableName.toUpperCase();
    pid.setObjectType(tableName);

    DKDDO ddo = new DKDDO(this._ds, pid);
    return ddo;
  }

  /**
   * Inserts ddo by calling its own add. It needs an updatable cursor and a non-null ddo, but does
   * not depend on the cursor position.
   */
  public void addObject(DKDDO ddo)
    throws DKException, Exception
  {
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    if (!isUpdatable()) {
      throw new DKUsageError(DKMessage.getMessage(340), 340);
    }

    if (ddo == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    ddo.add();
  }

  /**
   * Binds and runs the query natively and makes the cursor valid. Calling it while the cursor is
   * open throws 336.
   */
  public void open()
    throws DKException, Exception
  {
    String errMsg = "";
    int rc = 0;
    int code = 0;
    String cFunc = null;
    String sqlCode = null;
    String state = null;
    String buffer = null;

    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (this._opened) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    executeBindNativeDB2(this._pstmt);

    rc = this._pstmt.getRC();
    if (rc != 0)
    {
      errMsg = DKMessage.getMessage(394);
      cFunc = this._pstmt.getCFunc();
      errMsg = errMsg + cFunc;
      errMsg = errMsg + " [SQLRC=";
      errMsg = errMsg + rc;
      errMsg = errMsg + ",SQLCODE=";

      code = this._pstmt.getCode();
      sqlCode = new Integer(code).toString();
      errMsg = errMsg + sqlCode;
      errMsg = errMsg + ",SQLSTATE=";

      state = this._pstmt.getState();
      errMsg = errMsg + state;
      errMsg = errMsg + ",SQLBUFFER=";

      buffer = this._pstmt.getBuffer();
      errMsg = errMsg + buffer;
      errMsg = errMsg + "]";

      throw new DKDatastoreAccessError(errMsg, 394, sqlCode, rc);
    }

    String dbCursorName = "";
    // DB2's own cursor name, which deleteObject and updateObject put in WHERE CURRENT OF.
    dbCursorName = this._pstmt.getDBCursorName();

    this._dbCursorName = dbCursorName;
    this._opened = true;
    this._valid = true;
  }

  /**
   * Closes the native cursor and resets all position state, so a later open starts again at
   * position 0 and recounts. It checks the cached _connected flag rather than querying the
   * datastore.
   */
  public void close()
    throws DKException, Exception
  {
    String errMsg = "";
    int rc = 0;
    int code = 0;
    String cFunc = null;
    String sqlCode = null;
    String state = null;
    String buffer = null;

    if (!this._connected) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (!this._opened) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    closeCursorNativeDB2(this._pstmt);

    rc = this._pstmt.getRC();
    if (rc != 0)
    {
      errMsg = DKMessage.getMessage(394);
      cFunc = this._pstmt.getCFunc();
      errMsg = errMsg + cFunc;
      errMsg = errMsg + " [SQLRC=";
      errMsg = errMsg + rc;
      errMsg = errMsg + ",SQLCODE=";

      code = this._pstmt.getCode();
      sqlCode = new Integer(code).toString();
      errMsg = errMsg + sqlCode;
      errMsg = errMsg + ",SQLSTATE=";

      state = this._pstmt.getState();
      errMsg = errMsg + state;
      errMsg = errMsg + ",SQLBUFFER=";

      buffer = this._pstmt.getBuffer();
      errMsg = errMsg + buffer;
      errMsg = errMsg + "]";

      throw new DKDatastoreAccessError(errMsg, 394, sqlCode, rc);
    }

    this._opened = false;
    this._position = 0;
    this._end = false;
    this._ddo = null;
    this._nItems = 0;
    this._valid = false;
    this._lastFetched = 0;
    // Clearing the flag makes the next cardinality call run the count query again after reopening.
    this._cntQryCalled = false;
  }

  /**
   * Closes the cursor if it is open, then drops and cleans up the native cursor and removes it
   * from the datastore. _ds is set to null afterwards, so any later method that calls isConnected
   * throws a NullPointerException.
   */
  public void destroy()
    throws DKException, Exception
  {
    int removeFlag = 0;
    int rc = 0;
    String state = "";
    int code = 0;
    String errMsg = null;
    String detail = null;
    String sqlCode = null;

    // The flag is set before any step that can throw, so finalize never runs destroy again even if
    // this call fails.
    this._destroy = true;

    if (!this._connected) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    if (this._opened) {
      this.close();
    }
    dropCursorNativeDB2(this._pstmt);

    rc = this._pstmt.getRC();
    if (rc != 0)
    {
      errMsg = DKMessage.getMessage(394);
      detail = this._pstmt.getCFunc();
      errMsg = (errMsg + detail);
      errMsg = (errMsg + " [SQLRC=");
      errMsg = (errMsg + rc);
      errMsg = (errMsg + ",SQLCODE=");

      code = this._pstmt.getCode();
      sqlCode = new Integer(code).toString();
      errMsg = (errMsg + sqlCode);
      errMsg = (errMsg + ",SQLSTATE=");

      state = this._pstmt.getState();
      errMsg = (errMsg + state);
      errMsg = (errMsg + ",SQLBUFFER=");

      detail = this._pstmt.getBuffer();
      errMsg = (errMsg + detail);
      errMsg = (errMsg + "]");

      throw new DKDatastoreAccessError(errMsg, 394, sqlCode, rc);
    }
    cleanupCursorNativeDB2(this._pstmt);

    // removeFlag 1 takes the cursor off the datastore's list; the constructors added it with 0.
    removeFlag = 1;
    this._ds.addRemoveCursor(this, removeFlag);

    this._ds = null;
    this._ddo = null;
    this._connected = false;
  }

  /**
   * Package-private teardown that matches destroy except that it neither sets _destroy nor calls
   * addRemoveCursor.
   */
  void destroyByDS()
    throws DKException, Exception
  {
    int rc = 0;
    String state = "";
    int code = 0;
    String errMsg = null;
    String detail = null;
    String sqlCode = null;

    if (this._opened) {
      this.close();
    }
    dropCursorNativeDB2(this._pstmt);

    rc = this._pstmt.getRC();
    if (rc != 0)
    {
      errMsg = DKMessage.getMessage(394);
      detail = this._pstmt.getCFunc();
      errMsg = (errMsg + detail);
      errMsg = (errMsg + " [SQLRC=");
      errMsg = (errMsg + rc);
      errMsg = (errMsg + ",SQLCODE=");

      code = this._pstmt.getCode();
      sqlCode = new Integer(code).toString();
      errMsg = (errMsg + sqlCode);
      errMsg = (errMsg + ",SQLSTATE=");

      state = this._pstmt.getState();
      errMsg = (errMsg + state);
      errMsg = (errMsg + ",SQLBUFFER=");

      detail = this._pstmt.getBuffer();
      errMsg = (errMsg + detail);
      errMsg = (errMsg + "]");

      throw new DKDatastoreAccessError(errMsg, 394, sqlCode, rc);
    }
    cleanupCursorNativeDB2(this._pstmt);

    this._ds = null;
    this._ddo = null;
    this._connected = false;
  }

  /**
   * Walks parms to the "End" entry, which a non-null array must contain, and then opens the cursor
   * as open() does.
   */
  public void open(DKNVPair[] parms)
    throws DKException, Exception
  {
    int endFound = 0;
    int index = 0;

    if (parms != null)
    {
      while (endFound == 0) {
        String name = parms[index].getName();
        if (name.equals("End")) {
          endFound = 1;
        }
        index++;
      }
    }
    open();
  }

  /**
   * Refreshes the cached flag from the datastore on each call, so close and destroy, which read
   * the cache, see the last value found here.
   */
  boolean isConnected()
    throws Exception
  {
    this._connected = this._ds.isConnected();
    return this._connected;
  }

  String cursorName()
    throws Exception
  {
    return this._cursorName;
  }

  public String datastoreName()
    throws Exception
  {
    return this._ds.datastoreName();
  }

  public String datastoreType()
    throws Exception
  {
    return this._ds.datastoreType();
  }

  /**
   * Always returns null for integer handle types.
   */
  public DKHandle handle(int type)
    throws Exception
  {
    return null;
  }

  /**
   * Only "HSTMT" is recognised; it wraps the statement's native handle as an Integer tagged with
   * the datastore type. Any other type, or null, returns null.
   */
  public DKHandle handle(String type)
    throws Exception
  {
    DKHandle handle = null;
    Integer handleObject = null;
    int handleValue = 0;

    String dsType = this._ds.datastoreType();

    if ((type != null) && (type.equals("HSTMT"))) {
      handleValue = this._pstmt.getHandle();
      handleObject = new Integer(handleValue);
      handle = new DKHandle(handleObject, dsType);
    }

    return handle;
  }

  /**
   * Runs the count query once per open and returns the cached count afterwards. The count is
   * capped at _maxResults; for example, 500 matching rows with MAX_RESULTS 100 give 100.
   */
  public int cardinality()
    throws DKException, Exception
  {
    int rc = 0;

    if (!this._cntQryCalled)
    {
      executeCntBindNativeDB2(this._pstmt);
      this._cntQryCalled = true;

      rc = this._pstmt.getRC();

      if (rc != 0)
      {
        // On failure the flag is cleared so that the next call retries the count instead of
        // returning the stale _nItems.
        this._cntQryCalled = false;
        String sqlCode = new Integer(this._pstmt.getCode()).toString();
        String errMsg = DKMessage.getMessage(394) + this._pstmt.getCFunc()
          + " [SQLRC=" + rc + ",SQLCODE=" + sqlCode
          + ",SQLSTATE=" + this._pstmt.getState()
          + ",SQLBUFFER=" + this._pstmt.getBuffer() + "]";
        // The statement's return code is zeroed before throwing, so later getRC checks do not see
        // this count error.
        this._pstmt.setRC(0);
        throw new DKDatastoreAccessError(errMsg, 394, sqlCode, rc);
      }
      else {
        this._nItems = this._pstmt.getNumRows();

        if ((this._maxResults > 0) && 
          (this._nItems > this._maxResults)) {
          this._nItems = this._maxResults;
        }

      }

    }

    return this._nItems;
  }

  public String objectType()
    throws Exception
  {
    return "DKResultSetCursorDB2";
  }

  /**
   * Destroys the cursor on collection unless destroy already ran, which releases the native cursor
   * and unregisters it.
   */
  protected void finalize()
    throws Throwable
  {
    if (!this._destroy)
      destroy();
    super.finalize();
  }

  /**
   * Prepares a fresh object in the statement and fetches the next row into it natively. A no-data
   * result sets _end instead of throwing.
   */
  private void getDDO()
    throws DKException, Exception
  {
    String state = "";
    String cFunc = "";
    String errMsg = null;
    String buffer = "";
    String sqlCode = null;
    int rc = 0;
    int code = 0;

    this._pstmt.newDDO();

    fetchNativeDB2(this._pstmt);

    rc = this._pstmt.getRC();
    if (rc != 0)
    {
      errMsg = DKMessage.getMessage(394);
      cFunc = this._pstmt.getCFunc();
      errMsg = (errMsg + cFunc);
      errMsg = (errMsg + " [SQLRC=");
      errMsg = (errMsg + rc);
      errMsg = (errMsg + ",SQLCODE=");

      code = this._pstmt.getCode();
      sqlCode = new Integer(code).toString();
      errMsg = (errMsg + sqlCode);
      errMsg = (errMsg + ",SQLSTATE=");

      state = this._pstmt.getState();
      errMsg = (errMsg + state);
      errMsg = (errMsg + ",SQLBUFFER=");

      buffer = this._pstmt.getBuffer();
      errMsg = (errMsg + buffer);
      errMsg = (errMsg + "]");

      throw new DKDatastoreAccessError(errMsg, 394, sqlCode, rc);
    }

    if (this._pstmt.getNoData() == 1)
      this._end = true;
  }

  /**
   * Returns the statement's row object and stores the statement's internal object in _ddo. At the
   * end it returns null and leaves _ddo unchanged.
   */
  private DKDDO copyDDO()
    throws DKException, Exception
  {
    DKDDO ddo = null;

    if (!this._end) {
      ddo = this._pstmt.ddo();
      this._ddo = this._pstmt.getIntDDO();
    }
    return ddo;
  }

  /**
   * Only checks the cached connection flag; it sets no parameters.
   */
  private void setParms(DKNVPair[] parms)
    throws DKException
  {
    if (!this._connected) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
  }

  /**
   * Each native call works on the statement and reports its result through getRC, getCode,
   * getState and getBuffer, which the Java callers read after every call.
   */
  private native void initCursorNativeDB2(PStatementDB2 statement);

  private native void executeBindNativeDB2(PStatementDB2 statement);

  private native void executeDirectNativeDB2(PStatementDB2 statement, String sql);

  private native void executeCntBindNativeDB2(PStatementDB2 statement);

  private native void fetchNativeDB2(PStatementDB2 statement);

  private native void closeCursorNativeDB2(PStatementDB2 statement);

  private native void dropCursorNativeDB2(PStatementDB2 statement);

  private native void cleanupCursorNativeDB2(PStatementDB2 statement);
}
