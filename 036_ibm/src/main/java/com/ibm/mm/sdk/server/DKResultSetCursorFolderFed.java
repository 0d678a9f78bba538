/*
 * Runs a folder search against a federated datastore and walks its rows one at a time, forward
 * only. open borrows a connection from the datastore and executes the search SQL, binding any
 * parameters as strings. Each setToNext reads one row into a DKDDO. The row's key, folder name and
 * security come from columns 1 to 3, and attribute values from column 4 on. When content is
 * requested, two further queries on the same connection load the folder's members and parts. The
 * fetch methods hand out copies made by copyDDO, cardinality runs a derived count query once, and
 * close returns the connection. The one-argument constructor builds an empty cursor that never
 * touches the database.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKPidXDOFed;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PParseSQLString;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.StringTokenizer;

/**
 * Cursor state moves through open, repeated setToNext calls and close. _position counts advances,
 * _ddo holds the current row, _end marks exhaustion and _valid gates every public call.
 */
public class DKResultSetCursorFolderFed extends dkAbstractResultSetCursor
    implements DKConstantFed, DKMessageIdFed {
  /**
   * Datastore that supplies the connection, the schema name, the datastore name and member
   * resolution; destroy sets it to null.
   */
  private DKDatastoreFed _ds;
  private Connection _con = null; // database connection
  private String _srchStr;
  /**
   * Count form of _srchStr built by PParseSQLString; cardinality binds the same _params to it.
   */
  private String _srchCntStr;
  /**
   * True between a successful open and close; open refuses to run while it is set.
   */
  private boolean _opened;
  /**
   * Set when the ResultSet has no more rows, when the MAX_RESULTS cap is passed, or on the first
   * advance of an empty cursor.
   */
  private boolean _end;
  /**
   * Checked by nearly every public method; set by open and cleared by close, or by an advance made
   * after _end is already set.
   */
  private boolean _valid;
  /**
   * Cached row count from cardinality; it is 0 until counted and always 0 for an empty cursor.
   */
  private int _nItems;
  /**
   * Number of setToNext calls since open, so after the first advance it is the 1-based number of
   * the current row.
   */
  private int _position;
  private int _lastFetched;
  /**
   * Row built by the latest getDDO. It is null before the first advance, at the end and after
   * deleteObject.
   */
  private DKDDO _ddo;
  /**
   * Set from the CONTENT option together with _attrOnly; when true, getDDO also loads folder
   * members and parts.
   */
  private boolean _content;
  private boolean _attrOnly;
  /**
   * Every constructor sets this to true and nothing in the class changes it, so the update methods
   * only check the connection and validity.
   */
  private boolean _updatable;
  private boolean _connected;
  /**
   * Entity name of the last subquery in the expression; it becomes the pid object type and the
   * entity for newObject.
   */
  private String _feEntityName = "";
  private String _cursorName = "";
  private boolean _destroy;
  private PreparedStatement _pstmt = null;
  private java.sql.ResultSet _rCursor = null;
  private java.sql.ResultSetMetaData _rMetaData = null;
  private int _iColumnCnt;
  /**
   * Upper limit on advances and on the reported count; 0 means no limit.
   */
  private int _maxResults = 0;
  /**
   * Names of the data items each row gets, in order; when none are given, _attrCol supplies the
   * entity's attribute list instead.
   */
  private String[] _displayList = null;
  private int _displayListLen = 0;
  private dkCollection _attrCol = null;
  /**
   * Makes cardinality run its count query at most once per open; close clears it.
   */
  private boolean _cntQryCalled = false;
  /**
   * When set, getDDO builds folder members as plain pid-only DDOs instead of resolving them
   * through a member datastore.
   */
  private boolean _fClient = false;
  /**
   * Marks a cursor made by the one-argument constructor; open, setToNext, close and cardinality
   * then skip all database work.
   */
  private boolean _fEmptyRSC = false;
  private java.util.Vector _params = null; // values of the search's parameter markers, in order


  /**
   * Reads the entity, display list, MAX_RESULTS and CONTENT choices from the query expression,
   * then opens the cursor at once. Any SQL failure therefore comes out of the constructor.
   */
  public DKResultSetCursorFolderFed(DKDatastoreFed ds, DKQExpr expr,
                                    String srchStr, java.util.Vector params)
      throws DKException, Exception
  {
    String tempFOption = "";
    String tempCOption = "";
    int tempFLen = 0;
    int tempOpt = 0;
    int tempNO = 0;
    dkCollection tempDispList = null;
    dkCollection subInfo = null;
    dkCollection tempOrList = null;
    int tempOrListLen = 0;
    String tempENForOrList = null;
    dkCollection ors = null;
    int tempOLENForOrList = 0;
    String tempVEN = null;
    dkCollection vs = null;
    String temp[] = null;

    _srchStr = srchStr;
    _params = params;
    _ds = ds;
    DKDatastoreDefFed dsDef = null;
    // Needed only to look up the entity's attribute list when no display list is given.
    dsDef = (DKDatastoreDefFed) ds.datastoreDef();
    _opened = false;
    _end = false;
    _valid = false;
    _position = 0;
    _lastFetched = 0;
    _ddo = null;
    _nItems = 0;
    _updatable = true;
    _destroy = false;
    _connected = _ds.isConnected();
    _content = true;
    _attrOnly = true;
    _rCursor = null;
    _displayListLen = 0;

    // Get count statement
    PParseSQLString parser = new PParseSQLString(_srchStr);
    // The count statement is derived once here so cardinality can reuse it without parsing the
    // search again.
    _srchCntStr = parser.countSelectString();

    int sQL = expr.subQueryCount();

    // Each subquery overwrites the entity name, so the last one wins. A null display list keeps
    // whatever an earlier subquery set. For example, with a first subquery listing two names and a
    // second listing none, rows use the first list and the second's entity name.
    for (int i=0; i<sQL; i++) {
      DKQSubExpr subQry = expr.getSubQuery(i);

      _feEntityName = subQry.getEntityName();

      String[] tempArr = subQry.getDisplayList();
      if (tempArr != null) {
        _displayListLen = tempArr.length;
        _displayList = tempArr;
      }
      // The attribute list is only fetched while no display list has been seen. A later list makes
      // it unused, because getDDO prefers the display list.
      if (_displayListLen == 0) {
        _attrCol = ((DKEntityDefFed)dsDef.getEntity(_feEntityName)).listAttrs();
      }

      DKNVPair option = subQry.getOption("MAX_RESULTS");
      if (option != null) {
        String value = (String)option.getValue();
        // The option value is parsed as a decimal int; a non-numeric string makes new Integer
        // throw NumberFormatException out of the constructor.
        _maxResults = (new Integer(value)).intValue();
      }
    }
    // YES keeps both flags true, NO clears both, and ATTRONLY and IDONLY both give attributes
    // without content. Any other value, or no option, leaves the defaults of true and true.
    DKNVPair option = expr.getOption("CONTENT");
    if (option != null) {
      String value = (String)option.getValue();
      if (value.equals("YES")) {
        _content = true;
        _attrOnly = true;
      } else if (value.equals("NO")) {
        _content = false;
        _attrOnly = false;
      } else if (value.equals("ATTRONLY")) {
        _content = false;
        _attrOnly = true;
      } else if (value.equals("IDONLY")) {
        _content = false;
        _attrOnly = true;
      }
    }
    // Opening here means the cursor is valid as soon as it is constructed, positioned before the
    // first row.
    this.open();
  }

  /**
   * Builds a cursor with no query. open skips the database, the first setToNext sets _end, and
   * cardinality returns 0.
   */
  public DKResultSetCursorFolderFed(DKDatastoreFed ds)
      throws DKException, Exception
  {
    _srchStr = "";
    _ds = ds;
    _opened = false;
    _end = false;
    _valid = false;
    _position = 0;
    _lastFetched = 0;
    _ddo = null;
    _nItems = 0;
    _updatable = true;
    _destroy = false;
    _connected = _ds.isConnected();
    _content = true;
    _attrOnly = true;
    _rCursor = null;
    _displayListLen = 0;
    _fEmptyRSC = true;

    this.open();
  }

  /**
   * Same setup as the first constructor but without parameters, so _params stays null and open
   * binds no markers. It also records fClient, which changes how getDDO builds folder members.
   */
  public DKResultSetCursorFolderFed(DKDatastoreFed ds, DKQExpr expr,
		  String srchStr, boolean fClient)
  throws DKException, Exception
  {
	  String tempFOption = "";
	  String tempCOption = "";
	  int tempFLen = 0;
	  int tempOpt = 0;
	  int tempNO = 0;
	  dkCollection tempDispList = null;
	  dkCollection subInfo = null;
	  dkCollection tempOrList = null;
	  int tempOrListLen = 0;
	  String tempENForOrList = null;
	  dkCollection ors = null;
	  int tempOLENForOrList = 0;
	  String tempVEN = null;
	  dkCollection vs = null;
	  String temp[] = null;
	  
	  // Only this constructor sets the client flag; the others leave it false.
	  _fClient = fClient;
	  _srchStr = srchStr;
	  _ds = ds;
	  DKDatastoreDefFed dsDef = null;
	  dsDef = (DKDatastoreDefFed) ds.datastoreDef();
	  _opened = false;
	  _end = false;
	  _valid = false;
	  _position = 0;
	  _lastFetched = 0;
	  _ddo = null;
	  _nItems = 0;
	  _updatable = true;
	  _destroy = false;
	  _connected = _ds.isConnected();
	  _content = true;
	  _attrOnly = true;
	  _rCursor = null;
	  _displayListLen = 0;
	  
	  // Get count statement
	  PParseSQLString parser = new PParseSQLString(_srchStr);
	  // Derived the same way as in the parameterised constructor, and used by cardinality with no
	  // parameters bound.
	  _srchCntStr = parser.countSelectString();
	  
	  int sQL = expr.subQueryCount();
	  
	  for (int i=0; i<sQL; i++) {
		  DKQSubExpr subQry = expr.getSubQuery(i);
		  
		  _feEntityName = subQry.getEntityName();
		  
		  String[] tempArr = subQry.getDisplayList();
		  if (tempArr != null) {
			  _displayListLen = tempArr.length;
			  _displayList = tempArr;
		  }
		  if (_displayListLen == 0) {
			  _attrCol = ((DKEntityDefFed)dsDef.getEntity(_feEntityName)).listAttrs();
		  }
		  
		  DKNVPair option = subQry.getOption("MAX_RESULTS");
		  if (option != null) {
			  String value = (String)option.getValue();
			  _maxResults = (new Integer(value)).intValue();
		  }
	  }
	  // Same CONTENT mapping as the other query constructor: NO clears both flags, ATTRONLY and
	  // IDONLY clear only _content.
	  DKNVPair option = expr.getOption("CONTENT");
	  if (option != null) {
		  String value = (String)option.getValue();
		  if (value.equals("YES")) {
			  _content = true;
			  _attrOnly = true;
		  } else if (value.equals("NO")) {
			  _content = false;
			  _attrOnly = false;
		  } else if (value.equals("ATTRONLY")) {
			  _content = false;
			  _attrOnly = true;
		  } else if (value.equals("IDONLY")) {
			  _content = false;
			  _attrOnly = true;
		  }
	  }
	  // Runs the search immediately; failures propagate from the constructor.
	  this.open();
  }

  /**
   * isScrollable - method
   * @returns boolean
   * @exception DKException, Exception
   */
  public boolean isScrollable() throws DKException, Exception
  {
    // isConnected also refreshes _connected from the datastore, so this check reflects the
    // datastore's current state.
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    // The cursor only moves forward through setToNext, so it always reports not scrollable once
    // the checks pass.
    return false;
  }


  /**
   * isUpdatable - method
   * @returns boolean
   * @exception DKException, Exception
   */
  public boolean isUpdatable() throws DKException, Exception
  {
    if (!isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    // Always true, since _updatable is never cleared.
    return _updatable;
  }


  /**
   * isValid - method
   * @returns boolean
   * @exception DKException, Exception
   */
  public boolean isValid() throws DKException, Exception
  {
    // Throws error 310 rather than returning false when the datastore is disconnected.
    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    // False before open, after close, and after any advance made once _end was already set.
    return _valid;
  }


  /**
   * isOpen - method
   * @returns boolean
   * @exception DKException, Exception
   */
  public boolean isOpen() throws DKException, Exception
  {
    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    // Tracks open and close only; an exhausted cursor still reports open until close is called.
    return _opened;
  }


  /**
   * isBegin - method
   * @returns boolean
   * @exception DKException, Exception
   */
  public boolean isBegin() throws DKException, Exception
  {
    boolean rc = false;

    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    // Position 0 means no advance since open, i.e. before the first row.
    if (_position == 0) {
      rc = true;
    }

    return rc;
  }


  /**
   * isEnd - method
   * @returns boolean
   * @exception DKException, Exception
   */
  public boolean isEnd() throws DKException, Exception
  {
    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    // Set only by an advance, so a cursor over zero rows reports false until the first setToNext.
    return _end;
  }


  /**
   * isInBetween - method
   * @returns boolean
   * @exception DKException, Exception
   */
  public boolean isInBetween() throws DKException, Exception
  {
    boolean rc = false;

    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    // True when the cursor has moved past the start, is not at the end, yet has no current row;
    // after deleteObject this holds until the next advance.
    if ((_ddo == null) && !this.isBegin() && !this.isEnd()) {
      rc = true;
    }

    return rc;
  }


  /**
   * getPosition - method
   * @returns int
   * @exception DKException, Exception
   */
  public int getPosition() throws DKException, Exception
  {
    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    // For example, over three rows the fourth advance sets _end and leaves the position at 4.
    return _position;
  }


  /**
   * setPosition - method
   * @param type int
   * @param where java.lang.Object
   * @returns void
   * @exception DKException, Exception
   */
  public void setPosition(int type, Object where) throws DKException, Exception
  {
    int i = 0;

    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    // Only a relative forward move (type 2) and a single step (type 7) are accepted; any other
    // type raises error 303.
    switch (type) {
    case 2:
      // Advance *where* rows, where where is a non-negative integer
      i = 0;

      // The count must be an Integer object; a zero count leaves the cursor where it is.
      if (!(where instanceof java.lang.Integer)) {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
      i = ((java.lang.Integer)where).intValue() ;
      if (i < 0) {
        throw new DKUsageError(DKMessage.getMessage(337), 337);
      }
      // Each step goes through setToNext and its validity check. With 2 rows left and a count of
      // 4, steps 1 and 2 read rows, step 3 sets _end, and step 4 clears _valid. The call returns
      // normally, but the next cursor call throws 336.
      for (int j=1; j<=i; j++) {
        this.setToNext();
      }
      break;

    case 7:
      this.setToNext();
      break;

    default:
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
  }


  /**
   * setToNext - method
   * @returns void
   * @exception DKException, Exception
   */
  public void setToNext() throws DKException, Exception
  {
    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    // The position advances before any check, so it also counts the advance that finds the end.
    _position = _position + 1;
    // An advance made after the end invalidates the cursor, so later calls fail the validity check
    // instead of reading a closed result.
    if (isEnd()) {
      _valid = false;
    } else if (!_fEmptyRSC) {
      if (_maxResults > 0) {
        // With MAX_RESULTS 10, the 11th advance sets _end without touching the ResultSet, so rows
        // past the cap are never read.
        if (_position > _maxResults) {
          _end = true;
          _ddo = null;
        }
        if (!_end) {
          getDDO();
        }
      } else {
      getDDO();
      }
    } else { // _fEmptyRSC
      _end = true;
      _ddo = null;
    }
  }


  /**
   * fetchObject - method
   * @returns dkDataObject
   * @exception DKException, Exception
   */
  public DKDDO fetchObject() throws DKException, Exception
  {
    DKDDO rtn = null;
    DKDDO temp = null;
    Runtime runtime = Runtime.getRuntime();
    long beforeMem = 0;


    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    // Before the first advance or at the end there is no current row, and null is returned.
    if (_end || (_position <= 0)) {
    } else {
      // When free heap falls under 75000 bytes, garbage collection and finalization are requested
      // before another DDO graph is built.
      if (runtime.freeMemory() < 75000) {
        System.gc();
        System.runFinalization();
      }
      // temp is always null here, so copyDDO copies the current row; after deleteObject, _ddo is
      // null and the result is null.
      rtn = copyDDO(temp);
    }

    return rtn;
  }


  /**
   * fetchNext - method
   * @returns dkDataObject
   * @exception DKException, Exception
   */
  public DKDDO fetchNext() throws DKException, Exception
  {
    DKDDO rtn = null;
    Runtime runtime = Runtime.getRuntime();
    long beforeMem = 0;

    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    // Same low-memory step as fetchObject, taken before the advance builds a new row.
    if (runtime.freeMemory() < 75000) {
      System.gc();
      System.runFinalization();
    }
    // Advancing replaces _ddo; at the end _ddo is null and copyDDO returns null. One call past
    // that point clears _valid, and any later call throws.
    this.setToNext();
    rtn = copyDDO(rtn);

    return rtn;
  }


  /**
   * fetchNextN - method
   * @param filled int
   * @param fetchSequence dkCollection
   * @returns boolean
   * @exception DKException, Exception
   */
  public boolean fetchNextN(int filled, dkCollection fetchSequence)
      throws DKException, Exception
  {
    boolean rc = false;
    boolean done = false;
    dkIterator ci = null;
    int i = 0;

    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    // The target collection is required even when no rows remain.
    if (fetchSequence == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    // A count of 0 means fetch until the end. Rows are appended in order, and the result is true
    // only if the last fetch returned a row, so this branch always ends false.
    if (filled == 0) {
      while (!done) {
        DKDDO ddo = fetchNext();
        if (ddo != null) {
          fetchSequence.addElement(ddo);
          rc = true;
        } else {
          done = true;
          rc = false;
        }
      }
    } else {
      i = 0;
      // Stops fetching at the first null but keeps looping without further calls. Three requested
      // with five left gives three rows and true; three requested with two left gives two rows and
      // false.
      for (i=0; i<filled; i++) {
        if (!done) {
          DKDDO ddo = fetchNext();
          if (ddo != null) {
            fetchSequence.addElement(ddo);
            rc = true;
          } else {
            done = true;
            rc = false;
          }
        }
      }
    }

    return rc;
  }


  /**
   * fetchObjectByName - method
   * @param varName java.lang.String
   * @returns java.lang.Object
   * @exception DKException, Exception
   */
  public java.lang.Object fetchObjectByName(String varName)
      throws DKException, Exception
  {
    java.lang.Object rc = null;
    Runtime runtime = Runtime.getRuntime();
    long beforeMem = 0;

    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    // Reads from the live current row without copying it, so the value comes straight from the
    // cursor's own DDO.
    if (_end || (_position <= 0)) {

    } else {
      if (runtime.freeMemory() < 75000) {
        System.gc();
        System.runFinalization();
      }
      // A deleted current row gives null rather than an error.
      if (null != _ddo) {
        rc = _ddo.getDataByName(varName);
      }
    }

    return rc;
  }


  /**
   * fetchNextByName - method
   * @param varName java.lang.String
   * @returns java.lang.Object
   * @exception DKException, Exception
   */
  public java.lang.Object fetchNextByName(String varName)
      throws DKException, Exception
  {
    java.lang.Object rc = null;
    DKDDO ddoNext = null;
    Runtime runtime = Runtime.getRuntime();
    long beforeMem = 0;

    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    if (runtime.freeMemory() < 75000) {
      System.gc();
      System.runFinalization();
    }
    // Advances first, so this returns the named value of the new row, or null once the end is
    // reached.
    this.setToNext();
    if (null != _ddo) {
      rc = _ddo.getDataByName(varName);
    }
    ddoNext = null;

    return rc;
  }


  /**
   * fetchNextNByName - method
   * @param varName java.lang.String
   * @param filled int
   * @param fetchSequence java.lang.Object[]
   * @returns boolean
   * @exception DKException, Exception
   */
  public boolean fetchNextNByName(String varName, int filled,
                                  java.lang.Object fetchSequence[])
      throws DKException, Exception
  {
    boolean rc = false;
    boolean done = false;
    java.lang.Object data = null;
    int i = 0;
    // The array length bounds both modes: the bounded mode checks it up front, the unbounded mode
    // before each store.
    int n = fetchSequence.length;

    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    if (filled == 0) {
      while (!done) {
        // In the unbounded case the free-slot check comes after each fetch that found a row.
        // With 3 rows left an array of 3 slots is enough.
        data = fetchNextByName(varName);
        if (!isEnd()) {
          if (n <= i) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
          }
          fetchSequence[i] = data;
          i = i + 1;
          rc = true;
        } else {
          done = true;
          rc = false;
        }
      }
    } else {
      // The array must hold the full requested count before anything is fetched. Asking for 5 with
      // an array of 4 throws 303 with the cursor unmoved.
      if (n < filled) {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
      i = 0;
      for (i=0; i<filled; i++) {
        if (!done) {
          data = fetchNextByName(varName);
          // End is detected through isEnd, not a null value, so a row whose named value is null is
          // still stored and counted.
          if (this.isEnd()) {
            done = true;
            rc = false;
          } else {
            fetchSequence[i] = data;
            rc = true;
          }
        }
      }
    }

    return rc;
  }


  /**
   * deleteObject - method
   * @returns void
   * @exception DKException, Exception
   */
  public void deleteObject() throws DKException, Exception
  {
    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    // Always passes, because _updatable is never cleared; the connection and validity checks above
    // are what can fail.
    if (!this.isUpdatable()) {
      throw new DKUsageError(DKMessage.getMessage(340), 340);
    }
    // Deletes through the current row and clears it. fetchObject then returns null and isInBetween
    // is true until the next advance.
    if (_ddo != null) {
      _ddo.del();
      _ddo = null;
    }
  }


  /**
   * updateObject - method
   * @param ddo 
   * @returns void
   * @exception DKException, Exception
   */
  public void updateObject(DKDDO ddo) throws DKException, Exception
  {
    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    if (!this.isUpdatable()) {
      throw new DKUsageError(DKMessage.getMessage(340), 340);
    }
    if (ddo == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    // Writes whatever DDO the caller passes; it need not be the current row or belong to this
    // cursor's entity.
    ddo.update();
  }


  /**
   * newObject - method
   * @returns 
   * @exception DKException, Exception
   */
  public DKDDO newObject() throws DKException, Exception
  {
    DKDDO ddo = null;

    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    // The DDO is only created in memory; it reaches the datastore when passed to addObject.
    ddo = _ds.createDDO(_feEntityName, (short) 2);

    return ddo;
  }


  /**
   * addObject - method
   * @param ddo 
   * @returns void
   * @exception DKException, Exception
   */
  public void addObject(DKDDO ddo) throws DKException, Exception
  {
    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!this.isValid()) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    if (!this.isUpdatable()) {
      throw new DKUsageError(DKMessage.getMessage(340), 340);
    }
    if (ddo == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    // Adds the caller's DDO through its own add; the open ResultSet does not see the new row.
    ddo.add();
  }


  /**
   * open - method
   * @returns void
   * @exception DKException, Exception
   */
  public void open() throws DKException, Exception
  {
    int i = 0;
    int j = 0;
    java.sql.Statement tempSt = null;
    String tempStr = null;


    if (!this.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    // A second open without an intervening close is rejected with error 336. After close, open may
    // run the same search again with the same parameters.
    if (_opened) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    // The empty cursor only flips the flags below.
    if (!_fEmptyRSC) {
      try {
        // The connection stays held from here until close, or a failed open, returns it to the
        // datastore.
        _con = _ds.getConnection();
        _pstmt = _con.prepareStatement(_srchStr);
        // Parameter markers are 1-based and are bound in vector order, each as a String. A
        // non-String element causes a ClassCastException, which the generic handler below reports
        // as error 394.
        for (i = 0; _params != null && i < _params.size(); i++)
          _pstmt.setString(i + 1, (String) _params.elementAt(i));
        _pstmt.execute();
        _rCursor = _pstmt.getResultSet();
        _rMetaData = _rCursor.getMetaData();
        // getDDO reads attribute columns from 4 up to this count inclusive.
        _iColumnCnt = _rMetaData.getColumnCount();
        try {
          // A driver that cannot supply a cursor name is tolerated; cursorName then returns "".
          _cursorName = _rCursor.getCursorName();
        } catch (Exception e) {
          _cursorName = "";
        }
      } catch (SQLException sqle) {
        String sqlState = sqle.getSQLState();
        int sqlCode = sqle.getErrorCode();
        // Resources are released before the exception is built, so a failed open keeps neither
        // statement nor connection.
        releaseAfterFailedOpen();
        // SQLSTATE 22007 is reported as usage error 468 with the SQL state and code. Every other
        // SQL failure becomes access error 394, with the driver message appended to the text.
        if ("22007".equals(sqlState)) {
            String errStr = 
              DKMessage.getMessage(468) 
                + ":PreparedStatement.prepareStatement() "
                + sqle.getMessage();
          throw new DKUsageError(
            DKMessage.getMessage(468),
            468, sqlState, sqlCode);
        } else {
          String errorId = 
            DKMessage.getMessage(394) 
              + ":PreparedStatement.execute() " + sqle.getMessage(); 
          throw new DKDatastoreAccessError(errorId,
            394, sqlState, sqlCode);
        }
      } catch (Exception e) {
        // Non-SQL failures also release first, but lose the SQL state and code.
        releaseAfterFailedOpen();
        String errorId = 
          DKMessage.getMessage(394) 
            + ":PreparedStatement.execute() " + e.getMessage();
        throw new DKDatastoreAccessError(errorId, 
          394);
      }
    }

    // Both flags are set only after the query ran, or for the empty cursor, so a failed open
    // leaves the cursor closed and invalid.
    _opened = true;
    _valid = true;
  }

  /**
   * Closes the result set and statement while ignoring their errors, then hands the connection
   * back with a false flag. The hand-back only happens if getConnection had succeeded, i.e. _con
   * is set.
   */
  private void releaseAfterFailedOpen()
  {
    try {
      if (null != _rCursor) {
        _rCursor.close();
      }
    } catch (Exception e) {
    }
    try {
      if (null != _pstmt) {
        _pstmt.close();
      }
    } catch (Exception e) {
    }
    _rCursor = null;
    _rMetaData = null;
    _pstmt = null;
    if (null != _con) {
      try {
        _ds.returnConnection(false);
      } catch (Exception e) {
      }
      _con = null;
    }
  }



  /**
   * close - method
   * @returns void
   * @exception DKException, Exception
   */
  public void close() throws DKException, Exception
  {
    // Uses the stored flag instead of isConnected, so it does not ask the datastore again; after
    // destroy it always throws 310.
    if (!_connected) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (!_opened) {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }

    // The result set is closed before its statement, and the connection is returned with true only
    // after both closed without error.
    if (!_fEmptyRSC) {
      try {
        if (null != _rCursor) {
          _rCursor.close();
          _rCursor = null;
          _rMetaData = null;
        }
        if (null != _pstmt) {
          _pstmt.close();
          _pstmt = null;
        }
        _ds.returnConnection(true);
        _con = null;
      }
      catch (Exception e) {
        // On failure only the statement is retried, the connection goes back with false, and error
        // 394 is thrown. The state reset below is skipped, so the cursor still reports open.
        try {
          if (null != _pstmt) {
            _pstmt.close();
            _pstmt = null;
          }
        } catch (Exception e2) {
        }
        _ds.returnConnection(false);
        _con = null;
        String errorId = 
          DKMessage.getMessage(394)
            + ":ResultSet.close() " + e.getMessage();
      
        throw new DKDatastoreAccessError(errorId, 
          394 );
      }
    }

    // Resets every position field, so a later open starts again at position 0 and cardinality
    // counts anew.
    _opened = false;
    _position = 0;
    _end = false;
    _ddo = null;
    _nItems = 0;
    _valid = false;
    _lastFetched = 0;
    _cntQryCalled = false;
  }


  /**
   * destroy - method
   * @returns void
   * @exception DKException, Exception
   */
  public void destroy() throws DKException, Exception
  {
    // Set first so finalize will not call destroy again, even if the checks below throw.
    _destroy = true;
    if (!_connected) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    // Only an open cursor is closed; its connection goes back to the datastore before the
    // references are dropped.
    if (_opened) {
      this.close();
    }
    _ds = null;
    _con = null;
    _ddo = null;
    _pstmt = null;
    _rCursor = null;
    _rMetaData = null;
    // With this cleared, later close or destroy calls throw error 310.
    _connected = false;
  }


  /**
   * open - method
   * @param props com.ibm.mm.sdk.common.DKNVPair[]
   * @returns void
   * @exception DKException, Exception
   */
  public void open(DKNVPair[] props) throws DKException, Exception
  {
    // The properties are ignored; this behaves exactly like open().
    this.open();
  }


  /**
   * isConnected - method
   * @returns boolean
   * @exception DKException, Exception
   */
  boolean isConnected() throws DKException, Exception
  {
    // Refreshes the cached flag on every call, so each checked method sees the datastore's present
    // state.
    this._connected = _ds.isConnected();
    return this._connected;
  }


  /**
   * cursorName - method
   * @returns java.lang.String
   */
  String cursorName()
  {
    // Empty when the driver gave no name, and for the empty cursor.
    return _cursorName;
  }


  /**
   * datastoreName - method
   * @returns java.lang.String
   * @exception Exception
   */
  public java.lang.String datastoreName() throws Exception
  {
    return _ds.datastoreName();
  }


  /**
   * datastoreType - method
   * @returns java.lang.String
   * @exception Exception
   */
  public java.lang.String datastoreType() throws Exception
  {
    return _ds.datastoreType();
  }


  /**
   * getHandle - method
   * @param pos int
   * @returns com.ibm.mm.sdk.common.DKHandle
   * @exception Exception
   */
  public DKHandle handle(int pos) throws Exception
  {
    DKHandle rc = null;

    // No handle is supported; always null.
    return rc;
  }


  /**
   * getHandle - method
   * @param varName java.lang.String
   * @returns com.ibm.mm.sdk.common.DKHandle
   * @exception Exception
   */
  public DKHandle handle(String varName) throws Exception
  {
    DKHandle rc = null;

    // No handle by name is supported; always null.
    return rc;
  }


  /**
   * cardinality - method
   * @returns int
   * @exception Exception
   */
  public int cardinality() throws Exception
  {
    PreparedStatement tempPS = null;
    ResultSet tempRS = null;

    int i = 0;
    String tempStr = "";
    int tempInt = 0;
    int newLen = 0;

    if (!_fEmptyRSC) {
      if (!_cntQryCalled) {
        // Any failure of the count query yields a cardinality of 1
        try {
          tempPS = _con.prepareStatement(_srchCntStr);
          for (i = 0; _params != null && i < _params.size(); i++)
            tempPS.setString(i + 1, (String) _params.elementAt(i));
        } catch (SQLException e) {
          _cntQryCalled = true;
          _nItems = 1;
        }

        try {
          if (!_cntQryCalled) {
            tempPS.execute();
          }
        } catch (SQLException e) {
          _cntQryCalled = true;
          _nItems = 1;
        }

        try {
          if (!_cntQryCalled) {
          tempRS = tempPS.getResultSet();
          }
        } catch (Exception e) {
          _cntQryCalled = true;
          _nItems = 1;
        }

        try {
          if (!_cntQryCalled) {
            tempRS.next();
          }
        } catch (Exception e) {
          _cntQryCalled = true;
          _nItems = 1;
        }

        if (!_cntQryCalled) {
          try {
            // The count is read from column 1 of the first row; a failure here also yields 1.
            _nItems = tempRS.getInt(1);
          } catch (Exception e) {
            _nItems = 1;
          }
          _cntQryCalled = true;
          tempRS.close();
          tempRS = null;
          tempPS.close();
          tempPS = null;

          // The count is capped at MAX_RESULTS. For example, 250 matching rows with a cap of 100
          // report 100, matching how far setToNext will go.
          if (_maxResults > 0) {
            if (_nItems > _maxResults) {
              _nItems = _maxResults;
            }
          }
        }
        // On the success path both handles were already nulled, so this only closes what a failed
        // step left open.
        try {
          if (null != tempRS) {
            tempRS.close();
          }
          if (null != tempPS) {
            tempPS.close();
          }
        } catch (Exception e) {
        }
      }
    }

    // An empty cursor always returns 0 because the count was never set.
    return _nItems;
  }


  /**
   * objectType - method
   * @returns java.lang.String
   * @exception Exception
   */
  public java.lang.String objectType() throws Exception
  {
    // Fixed type name; it does not depend on the query or the entity.
    return new String("DKResultSetCursorFolderFed");
  }

  /**
   * Reads the next result row and, if there is one, makes it the current DDO; otherwise it marks
   * the end. Rows have a fixed layout: key, folder name and security in columns 1 to 3, attributes
   * after. Any failure throws error 394 and leaves _ddo and _end unchanged.
   */
  private void getDDO() throws DKException, Exception {

    int qType = 0;
    java.lang.Object qVal = null;
    java.lang.Object xType = null;
    java.lang.Object blobData = null;
    java.lang.Object sqliQVal = null;
    java.lang.Object childQVal = null;
    java.lang.Object childXType = null;
    int ctrN = 0;
    java.lang.Object qName = null;
    java.lang.Object qNull = null;
    java.lang.Object qPK = null;
    java.lang.Object tName = null;
    java.lang.Object tNO = null;
    java.lang.Object refName = null;
    int ctrInt1 = 0;
    int ctrInt2 = 0;
    int ctrJ = 0;
    int ctrInt3 = 0;
    int ctrIntTblCnt = 0;
    int ctrIntRowCnt = 0;
    int ctrIntNCol = 0;
    java.lang.Object singleKey = null;
    java.lang.Object viewQVal = null;
    java.lang.Object blOffCol = null;
    java.lang.Object imFormatCol = null;
    java.lang.Object sqliTblName = null;
    java.lang.Object tableName = null;
    boolean foundIt = false;
    short qNum = 0;
    java.lang.Object tempObj = null;
    java.lang.Object qData = null;
    java.lang.Object tempConOver = null;
    int tempInt = 0;
    double tempDbl = 0;
    java.lang.Object tempKey = null;
    java.lang.Object tempQVal = null;
    java.lang.Object tempFKey = null;
    java.lang.Object ma = null;
    java.lang.Object im = null;
    java.lang.Object pa = null;
    int aType = 0;
    String tempPAQuery = "";
    int tempPAInt1 = 0;
    int tempPAInt2 = 0;
    int tempPAInt3 = 0;
    java.lang.Object tempPAObj1 = null;
    java.lang.Object keyVal = null;
    java.lang.Object tableTypeCode = null;
    java.lang.Object kPropType = null;
    String colType = "";
    short cType = 0;
    java.lang.Object tempInt1 = null;
    DKPid tPid = null;
    String objT = "";
    java.lang.Object partSub = null;
    java.lang.Object partType = null;
    java.lang.Object sqliQ = null;
    java.lang.Object pidT = null;
    java.lang.Object sqlInfo = null;
    int pidTF = 0;
    java.lang.Object bsos = null;
    String bsosCloudID = "";
    java.lang.Object blobFed = null;

    boolean bRC;
    try {
      // Moves the shared ResultSet; every value below is read from this row before the next call.
      bRC = _rCursor.next();
    } catch (Exception e) {
      String errorId =
        DKMessage.getMessage(394)
          + ":ResultSet.next() " + e.getMessage();
      throw new DKDatastoreAccessError(errorId,
        394);
    }
    if (bRC) {

      // Build key
      DKPid pid = new DKPid();
      pid.setDatastoreType("Fed");
      pid.setDatastoreName(_ds.datastoreName());
      pid.setObjectType(_feEntityName);
      String tempKeyStr;
      try {
        tempKeyStr = _rCursor.getString(1);
      } catch (Exception e) {
        String errorId =
          DKMessage.getMessage(394)
            + ":ResultSet.getString() " + e.getMessage();
        throw new DKDatastoreAccessError(errorId,
          394);
      }
      // Column 1 is the folder key; it becomes the pid id string and the bind value for the member
      // and part queries.
      pid.setIdString(0, tempKeyStr);
      DKDDO ddo = new DKDDO(_ds, pid);
      ddo.addProperty("item-type", new Short((short) 2));

      // Get FolderName (property of document)
      java.lang.Object tempFolderName;
      String tempStr;
      try {
        tempFolderName = (java.lang.Object) (_rCursor.getString(2));
        tempStr = (String)tempFolderName;
      } catch (Exception e) {
        String errorId =
          DKMessage.getMessage(394)
            + ":ResultSet.getString() " + e.getMessage();
        throw new DKDatastoreAccessError(errorId,
          394);
      }
      ddo.addProperty("folder-name", tempStr);

      // Get Folder Security
      java.lang.Object tempSecurity;
      Short tempShort;
      try {
        // getShort returns 0 for an SQL NULL, so a null security column is stored as 0.
        tempShort = _rCursor.getShort(3);
        tempShort = new Short(tempShort);
      } catch (Exception e) {
        String errorId =
          DKMessage.getMessage(394)
            + ":ResultSet.getString() " + e.getMessage();
        throw new DKDatastoreAccessError(errorId,
          394);
      }
      ddo.addProperty("folder-security", tempShort);

      // Attribute values are loaded unless CONTENT was NO, the only setting that clears both
      // flags.
      if (_attrOnly || _content) {
        java.lang.Object value = null;
        // Value read from the current column
        java.lang.Object cmValue = null;

        // Add attributes and values
        short indexA = 0;
        // Attribute columns start after the three fixed columns.
        short iColumnCntForD = 4;
        int qType1 = -8;
        String qTypeS = "";
        String dTypeS = "";
        int iPrec = 0;
        int iScale = 0;
        String qOName = "";

        // Data items are declared by name first, in display list order or entity attribute order;
        // values are filled in afterwards by matching column names.
        if (_displayListLen > 0) {
          for (int i=0; i<_displayListLen; i++) {
            indexA = ddo.addData(_displayList[i]);
          }
        } else if (_attrCol != null) {
          dkIterator abvIt = _attrCol.createIterator();
          while (abvIt.more()) {
            DKAttrDefFed aD = (DKAttrDefFed)abvIt.next();
            indexA = ddo.addData(aD.getName());
          }
        }
        // The declared item count limits the name search below.
        indexA = ddo.dataCount();

        for (int i=iColumnCntForD; i<=_iColumnCnt; i++) {
          try {
            qType = _rMetaData.getColumnType(i);
          } catch (Exception e) {
            String errorId =
              DKMessage.getMessage(394)
                + ":ResultSetMetaData.getColumnType() " + e.getMessage();
            throw new DKDatastoreAccessError(errorId,
              394);
          }
          try {
            qOName = _rMetaData.getColumnName(i);
          } catch (Exception e) {
            String errorId =
              DKMessage.getMessage(394)
                + ":ResultSetMetaData.getColumnName() " + e.getMessage();
            throw new DKDatastoreAccessError(errorId,
              394);
          }
          // Names are compared in upper case, so a column named TITLE fills a data item named
          // Title. The first matching item wins, and a column with no matching item is skipped.
          qOName = qOName.toUpperCase();
          boolean doneD = false;
          qNum = 0;

          // Find DataName
          for (short q = 1; (!doneD) && (q<=indexA); q++) {
            if ((ddo.getDataName(q)).toUpperCase().equals(qOName)) {
              qNum = q;
              doneD = true;
            }
          }
          if (qNum != 0) {

            boolean wasNull = false;
            // Each supported JDBC type sets the item's type property and reads the value with the
            // matching getter. wasNull then turns an SQL NULL into a null value, since getInt and
            // similar getters return 0 for NULL.
            switch (qType) {
              case Types.SMALLINT:
                  ddo.addDataProperty(qNum, "type", new Short((short) 3));

                  try {
                    cmValue = (java.lang.Short) (_rCursor.getShort(i));
                  } catch (Exception e) {
                    String errorId =
                      DKMessage.getMessage(394)
                        + ":ResultSet.getString() " + e.getMessage();
                    throw new DKDatastoreAccessError(errorId,
                      394);
                  }
                  try {
                    wasNull = _rCursor.wasNull();
                  } catch (Exception e) {
                    String errorId =
                      DKMessage.getMessage(394)
                        + ":ResultSet.wasNull() " + e.getMessage();
                    throw new DKDatastoreAccessError(errorId,
                      394);
                  }
                  if (wasNull) {
                    cmValue = null;
                  }
                  break;
              case Types.INTEGER:
                  ddo.addDataProperty(qNum, "type", new Short((short) 4));

                  try {
                    tempInt = _rCursor.getInt(i);
                  } catch (Exception e) {
                    String errorId =
                      DKMessage.getMessage(394)
                        + ":ResultSet.getString() " + e.getMessage();
                    throw new DKDatastoreAccessError(errorId,
                      394);
                  }
                  try {
                    wasNull = _rCursor.wasNull();
                  } catch (Exception e) {
                    String errorId =
                      DKMessage.getMessage(394)
                        + ":ResultSet.wasNull() " + e.getMessage();
                    throw new DKDatastoreAccessError(errorId,
                      394);
                  }
                  if (wasNull) {
                    cmValue = null;
                  } else {
                    cmValue = new Integer(tempInt);
                  }
                  break;
              case Types.VARCHAR:
                  ddo.addDataProperty(qNum, "type", new Short((short) 1));

                  try {
                    cmValue = _rCursor.getString(i);
                  } catch (Exception e) {
                    String errorId =
                      DKMessage.getMessage(394)
                        + ":ResultSet.getString() " + e.getMessage();
                    throw new DKDatastoreAccessError(errorId,
                      394);
                  }
                  try {
                    wasNull = _rCursor.wasNull();
                  } catch (Exception e) {
                    String errorId =
                      DKMessage.getMessage(394)
                        + ":ResultSet.wasNull() " + e.getMessage();
                    throw new DKDatastoreAccessError(errorId,
                      394);
                  }
                  if (wasNull) {
                    cmValue = null;
                  }
                  break;
              case Types.FLOAT:
              case Types.DOUBLE:
                  ddo.addDataProperty(qNum, "type", new Short((short) 10));

                  try {
                    tempDbl = _rCursor.getDouble(i);
                  } catch (Exception e) {
                    String errorId =
                      DKMessage.getMessage(394)
                        + ":ResultSet.getString() " + e.getMessage();
                    throw new DKDatastoreAccessError(errorId,
                      394);
                  }
                  try {
                    wasNull = _rCursor.wasNull();
                  } catch (Exception e) {
                    String errorId =
                      DKMessage.getMessage(394)
                        + ":ResultSet.wasNull() " + e.getMessage();
                    throw new DKDatastoreAccessError(errorId,
                      394);
                  }
                  if (wasNull) {
                    cmValue = null;
                  } else {
                    cmValue = new Double(tempDbl);
                  }
                  break;
              // Everything from CHAR through OTHER is read with getString and given the same type
              // property as VARCHAR.
              case Types.CHAR:
              case Types.LONGVARCHAR:
              case Types.BIT:
              case Types.TINYINT:
              case Types.BIGINT:
              case Types.LONGVARBINARY:
              case Types.VARBINARY:
              case Types.BINARY:
              case Types.NUMERIC:
              case Types.DECIMAL:
              case Types.REAL:
              case Types.OTHER:
                  ddo.addDataProperty(qNum, "type", new Short((short) 1));
                  try {
                    cmValue = _rCursor.getString(i);
                    } catch (Exception e) {
                      String errorId =
                        DKMessage.getMessage(394)
                          + ":ResultSet.getString() " + e.getMessage();
                      throw new DKDatastoreAccessError(errorId,
                        394);
                    }
                    try {
                      wasNull = _rCursor.wasNull();
                    } catch (Exception e) {
                      String errorId =
                        DKMessage.getMessage(394)
                          + ":ResultSet.wasNull() " + e.getMessage();
                      throw new DKDatastoreAccessError(errorId,
                        394);
                    }
                    if (wasNull) {
                      cmValue = null;
                    }
                    break;
              case Types.DATE:
                  ddo.addDataProperty(qNum, "type", new Short((short) 7));
                  java.sql.Date tempDate;
                  try {
                    tempDate = _rCursor.getDate(i);
                    } catch (Exception e) {
                      String errorId =
                        DKMessage.getMessage(394)
                          + ":ResultSet.getString() " + e.getMessage();
                      throw new DKDatastoreAccessError(errorId,
                        394);
                    }
                    try {
                      wasNull = _rCursor.wasNull();
                    } catch (Exception e) {
                      String errorId =
                        DKMessage.getMessage(394)
                          + ":ResultSet.wasNull() " + e.getMessage();
                      throw new DKDatastoreAccessError(errorId,
                        394);
                    }
                    if (wasNull) {
                      cmValue = null;
                    } else {
                      cmValue = new DKDate(tempDate);
                    }
                break;
              case Types.TIME:
                  ddo.addDataProperty(qNum, "type", new Short((short) 8));
                  java.sql.Time tempTime;
                  try {
                    tempTime = _rCursor.getTime(i);
                    } catch (Exception e) {
                      String errorId =
                        DKMessage.getMessage(394)
                          + ":ResultSet.getString() " + e.getMessage();
                      throw new DKDatastoreAccessError(errorId,
                        394);
                    }
                    try {
                      wasNull = _rCursor.wasNull();
                    } catch (Exception e) {
                      String errorId =
                        DKMessage.getMessage(394)
                          + ":ResultSet.wasNull() " + e.getMessage();
                      throw new DKDatastoreAccessError(errorId,
                        394);
                    }
                    if (wasNull) {
                      cmValue = null;
                    } else {
                      cmValue = new DKTime(tempTime);
                    }
                break;
              case Types.TIMESTAMP:
                  ddo.addDataProperty(qNum, "type", new Short((short) 9));
                  java.sql.Timestamp tempTS;
                  try {
                    tempTS = _rCursor.getTimestamp(i);
                    } catch (Exception e) {
                      String errorId =
                        DKMessage.getMessage(394)
                          + ":ResultSet.getString() " + e.getMessage();
                      throw new DKDatastoreAccessError(errorId,
                        394);
                    }
                    try {
                      wasNull = _rCursor.wasNull();
                    } catch (Exception e) {
                      String errorId =
                        DKMessage.getMessage(394)
                          + ":ResultSet.wasNull() " + e.getMessage();
                      throw new DKDatastoreAccessError(errorId,
                        394);
                    }
                    if (wasNull) {
                      cmValue = null;
                    } else {
                      cmValue = new DKTimestamp(tempTS);
                    }
                break;
              // Unlisted types get no type property and a null value.
              default:
                cmValue = null;
              }
            // Stores the value even when it is null, so every matched item is explicitly set.
            ddo.setData(qNum, cmValue);
          }
        }
      }
      /* end of attributes/values */

      if (_content) {

        // Get folder contents
        short folderData = ddo.addData("DKFolder");
        // Tracking is off while members are added and is switched back on once the list is
        // complete.
        DKFolder folder = new DKFolder();
        folder.setTracking(false);
        ddo.addDataProperty(folderData, "type", new Short((short) 1072));
        ddo.setData(folderData, folder);

        StringBuffer tempString = new StringBuffer();
        tempString.append(" SELECT PIDSTRING, FEDFDMTYPE ");
        // Runs on the cursor's own connection while the main result set is still open on it.
        tempString.append(" FROM ").append(_ds.schemaName()).append(".FAFedFolderMap ");
        tempString.append(" WHERE FedFolderId = ?");
        String tempStringQ = tempString.toString();

        PreparedStatement tempPSQ = null;
        ResultSet tempRSQ = null;
        try {
          tempPSQ = _con.prepareStatement(tempStringQ);
          tempPSQ.setString(1, tempKeyStr);
          tempPSQ.execute();
          tempRSQ = tempPSQ.getResultSet();
      
          boolean tempRC = true;
          while (tempRC) {

            tempRC = tempRSQ.next();
            if (tempRC) {

              // Get PidString
              java.lang.Object tempComp = tempRSQ.getString(1);
              DKPid tempPid = new DKPid((String) tempComp);
              String tempObjT = tempPid.getObjectType();
              String tempDSType = tempPid.getDatastoreType();
              String tempDSName = tempPid.getDatastoreName();
              String tempIdStr = tempPid.getIdString();

              // Get ItemType
              short itemType = tempRSQ.getShort(2);

              // The member's object type is split on ';' into at most three tokens. For an object
              // type A;B;C, tempStrP is B and tempStr2 is C, and the datastore is looked up by the
              // type and B instead of the pid's datastore name.
              StringTokenizer stk = new StringTokenizer(tempObjT,String.valueOf(';'));
              String tempStr1 = stk.hasMoreTokens()?stk.nextToken():"";
              String tempStrP = stk.hasMoreTokens()?stk.nextToken():"";
              String tempStr2 = stk.hasMoreTokens()?stk.nextToken():"";
              if ((tempStrP.length() > 0) && (tempStr2.length() > 0)) {
                // On the server side a member whose datastore cannot be resolved is dropped from
                // the folder without error.
                if (!_fClient) {
                  dkDatastore dS = _ds.datastoreByServerNameAndQueue(tempDSType, tempStrP);
                  // Put results in folder
                  if (dS != null) {
                    DKDDO tempDDO = dS.createDDO(tempObjT,itemType);
                    // Change PIDString to original one
                    tempDDO.getPidObject().setIdString(tempIdStr);
                    folder.addElement(tempDDO);
                  }
                } else {
                  // On the client side, members are bare DDOs holding the stored pid and item
                  // type, with no datastore lookup.
                  DKDDO tempDDO = new DKDDO(tempPid);
                  tempDDO.addProperty("item-type", new Short(itemType));
                  folder.addElement(tempDDO);
                }
              } else {
                // Members of this federated datastore are built through it directly, even on the
                // client side.
                if (tempDSType.equals("Fed")) {
                  DKDDO tempDDO = _ds.createDDO(tempObjT,itemType);
                  // Change PIDString to original one
                  tempDDO.getPidObject().setIdString(tempIdStr);
                  folder.addElement(tempDDO);
                } else if (!_fClient) {
                  dkDatastore dS = _ds.datastoreByServerNameAndQueue(tempDSType, tempDSName);
                  // Put results in folder
                  if (dS != null) {
                    DKDDO tempDDO = dS.createDDO(tempObjT,itemType);
                    // Change PIDString to original one
                    tempDDO.getPidObject().setIdString(tempIdStr);
                    folder.addElement(tempDDO);
                  }
                } else {
                  DKDDO tempDDO = new DKDDO(tempPid);
                  tempDDO.addProperty("item-type", new Short(itemType));
                  folder.addElement(tempDDO);
                }
              }
            }
          }
          tempRSQ.close();
          tempRSQ = null;
          tempPSQ.close();
          tempPSQ = null;
    
        } catch (Exception e) {
          try {
            if (null != tempRSQ) {
              tempRSQ.close();
            }
            if (null != tempPSQ) {
              tempPSQ.close();
            }
          } catch (Exception e2) {
          }
          String errorId =
            DKMessage.getMessage(394)
              + ":PreparedStatement.execute() " + e.getMessage();
          throw new DKDatastoreAccessError(errorId,
            394);
        }
        folder.setTracking(true);

        // Get Parts(set list) 
        short partsData = ddo.addData("DKParts");
        DKParts parts = new DKParts();
        parts.setTracking(false);
        ddo.addDataProperty(partsData, "type", new Short((short) 1073));
        ddo.setData(partsData, parts);

        StringBuffer tempString2 = new StringBuffer();
        tempString2.append(" SELECT * ");
        // Reads with SELECT *, then takes columns by position: 2 part number, 3 sub number, 4
        // affiliated type, 5 MIME type. Column 1 is not read.
        tempString2.append(" FROM ").append(_ds.schemaName()).append(".FAFedPart ");
        tempString2.append(" WHERE FedFolderId = ?");
        String tempString2Q = tempString2.toString();

        PreparedStatement tempPSQ2 = null;
        ResultSet tempRSQ2 = null;
        try {
          tempPSQ2 = _con.prepareStatement(tempString2Q);
          tempPSQ2.setString(1, tempKeyStr);
          tempPSQ2.execute();
          tempRSQ2 = tempPSQ2.getResultSet();

          boolean tempRC2 = true;
          while (tempRC2) {
            tempRC2 = tempRSQ2.next();
            if (tempRC2) {

              // Get Part Identifier
              DKBlobFed tempBlob = new DKBlobFed(_ds);
              // Each part pid carries the folder key and the part and sub numbers; the blob is
              // created without its content.
              DKPidXDOFed tempPartPid = new DKPidXDOFed();
              tempPartPid.setDatastoreType("Fed");
              tempPartPid.setDatastoreName(_ds.datastoreName());
              tempPartPid.setObjectType("DKBlobFed");
              tempPartPid.setFolderId(tempKeyStr);
              tempPartPid.setPartNumber(tempRSQ2.getInt(2));
              tempPartPid.setPartSubNumber(tempRSQ2.getInt(3));

              tempBlob.setPidObject(tempPartPid);
              short tempType = tempRSQ2.getShort(4);
              tempBlob.setAffiliatedType(tempType);
              java.lang.Object tempComp2 = (java.lang.Object) (tempRSQ2.getString(5));
              String mimeType = (String) tempComp2;
              tempBlob.setMimeType(mimeType);
              parts.addElement(tempBlob);
            }
          }
          tempRSQ2.close();
          tempRSQ2 = null;
          tempPSQ2.close();
          tempPSQ2 = null;

        } catch (Exception e) {
          try {
            if (null != tempRSQ2) {
              tempRSQ2.close();
            }
            if (null != tempPSQ2) {
              tempPSQ2.close();
            }
          } catch (Exception e2) {
          }
          String errorId =
            DKMessage.getMessage(394)
              + ":PreparedStatement.execute() " + e.getMessage();
          throw new DKDatastoreAccessError(errorId,
             394);
        }
        parts.setTracking(true);
      }

      // The new row becomes current only after every section succeeded.
      _ddo = ddo;
    } else {
      // No more rows: marks the end and clears the current row, so the fetch methods return null.
      _end = true;
      _ddo = null;
    }    
  }

  /**
   * Builds a new DDO with the same pid object, properties and data item names and properties. For
   * values, nested DDOs are copied recursively, federated blobs are rebuilt empty on their pid,
   * and date and time values are rebuilt from their string form. Everything else is shared with
   * the source. Returns null when there is no source row.
   */
  private DKDDO copyDDO(final DKDDO ddo) throws DKException, Exception
  {
    DKDDO rc = null;
    DKDDO copy = null;
    DKDDO sqliCopyDDO = null;
    int nProperties = 0;
    int nDatas = 0;
    java.lang.Object propValue = null;
    java.lang.Object dataValue = null;
    java.lang.Object dataProp = null;
    java.lang.Object propValue1 = null;
    java.lang.Object propValue2 = null;
    java.lang.Object propValue3 = null;
    java.lang.Object propValue4 = null;
    java.lang.Object cmValue1 = null;
    java.lang.Object cmValue2 = null;
    String propName = "";

    // A null argument means copy the cursor's current row.
    DKDDO sDDO = (ddo == null) ? _ddo : ddo;

    if (sDDO != null) {

      DKPid pid = sDDO.getPidObject();

      copy = new DKDDO(_ds, pid);

      nProperties = sDDO.propertyCount();

      for (short i1=1; i1<=nProperties; i1++) {
        dataValue = sDDO.getProperty(i1);
        copy.addProperty(sDDO.getPropertyName(i1), dataValue);
      }

      nDatas = sDDO.dataCount();

      for (short i1=1; i1<=nDatas; i1++) {
        int nDProps = sDDO.dataPropertyCount(i1);
        // The data properties below are added at index i1, which relies on the copy's new items
        // taking the same 1-based indexes as the source's, since the copy starts empty and items
        // are added in order.
        copy.addData(sDDO.getDataName(i1));
        for (short j=1; j<=nDProps; j++) {
          propName = sDDO.getDataPropertyName(i1, j);
          dataValue = sDDO.getDataProperty(i1, j);
          copy.addDataProperty(i1, propName, dataValue);
        }
        java.lang.Object dValue = sDDO.getData(i1);

        // Keeps the original value when an object cannot be copied
        java.lang.Object copyD = dValue;

        if (dValue instanceof dkDataObjectBase) { // object XDO or DDO
          dkDataObjectBase dD = (dkDataObjectBase) dValue;
          int protocol = dD.protocol();
          DKPidXDO tempXDOPid = null;
          String tempSQLIXDOT = "";
          switch (protocol) {
            // Protocol 5 values are treated as DDOs and copied recursively, so a folder member or
            // part list holding DDOs is copied at each level.
            case 5:
              copyD = copyDDO((DKDDO)dD);
              break;
            case 12:
              tempXDOPid = (DKPidXDO) ((dkXDO) dD).getPidObject();
              // Only XDOs whose pid object type is DKBlobFed are replaced, by a new blob on the
              // same pid. Other protocol 12 values fall through and stay shared.
              if (tempXDOPid.getObjectType().equals("DKBlobFed")) {
                dkXDO tempBlobFed = new DKBlobFed(_ds);
                tempBlobFed.setPidObject(tempXDOPid);
                copyD = tempBlobFed;
              }
            default:
              break;
          }
        } else if (dValue instanceof DKTime) {
          // Time, date and timestamp values are rebuilt from their string form, so the copy does
          // not share the source's object.
          copyD = (DKTime) DKTime.valueOf(dValue.toString());
        } else if (dValue instanceof DKDate) {
          copyD = (DKDate) DKDate.valueOf(dValue.toString());
        } else if (dValue instanceof DKTimestamp) {
          copyD = (DKTimestamp) DKTimestamp.valueOf(dValue.toString());
        } else {
          copyD = dValue;
        }
        copy.setData(i1, copyD);
      }
    }
    rc = copy;

    return rc;
  }


  protected void finalize() throws Throwable
  {
    // Skips destroy when it already ran. destroy throws 310 when the cursor is already marked
    // disconnected, and then the statement close below is not reached.
    if (!_destroy) {
      this.destroy();
    }
    try {
      // destroy already nulls _pstmt, so this only acts if destroy had run earlier without
      // clearing it.
      if (null != _pstmt) {
        _pstmt.close();
        _pstmt = null;
      }
    } catch (Exception e) {
      String errorId =
        DKMessage.getMessage(394)
          + ":PreparedStatement.close() " + e.getMessage();
      throw new DKDatastoreAccessError(errorId,
        394);
    }
    // Exceptions thrown from finalize are ignored by the JVM's finalizer, so error 394 here does
    // not reach any caller.
    super.finalize();
  }
}
