/*
 * Wraps a JDBC result set as a forward-only datastore cursor that hands out each row as a DKDDO.
 * The constructor takes an optional, already executed PreparedStatement and reads the cursor
 * options. It opens the cursor unless a "Prepare Query" option is present, then registers itself
 * with the DKDatastoreJDBC. Every forward move (setToNext, setPosition, fetchNext, findObject)
 * goes through getDDO, which advances the ResultSet and rebuilds the current row in _ddo from the
 * column metadata; the fetch methods return deep copies made by copyDDO. Most public methods first
 * check the datastore connection and that the cursor is valid, which only open() makes true, while
 * close() and destroy() release the JDBC objects and reset that state.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.internal.PParseTokenString;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;

/**
 * Keeps one current row (_ddo) and a forward-only position. Deletes, updates and adds go through
 * the DKDDO objects themselves and are allowed only when the cursor mode option made the cursor
 * updatable.
 */
public class DKResultSetCursorJDBC extends dkAbstractResultSetCursor implements DKConstantJDBC, DKMessageIdJDBC
{
  /**
   * Owning datastore, also used to read options and to create every DKDDO; destroy() and
   * destroyByDS() set it to null.
   */
  private DKDatastoreJDBC _ds;
  private String _srchStr;
  /**
   * True between a successful open() and close(); open() rejects a second open while this is set.
   */
  private boolean _opened;
  private Connection _con;
  /**
   * Set by getDDO once ResultSet.next() reports no more rows; only close() clears it.
   */
  private boolean _end;
  /**
   * The gate checked by most public methods. Only open() sets it; close() clears it, and so does
   * setToNext when it is called again after the end was reached.
   */
  private boolean _valid;
  private int _nItems;
  /**
   * Number of forward moves since open or close, counting the move that found the end; 0 means no
   * row has been read yet.
   */
  private int _position;
  private int _lastFetched;
  /**
   * Row object built by the latest getDDO; null before the first row, after the end and after
   * deleteObject.
   */
  private DKDDO _ddo;
  private boolean _updatable;
  /**
   * Cached connection state. isConnected() refreshes it, but close(), destroy() and setParms read
   * the cached value as it stands.
   */
  private boolean _connected;
  private String _cursorName;
  /**
   * Set at the start of destroy() so that finalize() does not destroy the cursor a second time.
   */
  private boolean _destroy;
  /**
   * Statement whose result set is read, either supplied to the constructor or prepared from
   * _srchStr by open(); close() closes it and sets it to null.
   */
  private PreparedStatement _pstmt;
  private ResultSet _rCursor;
  private ResultSetMetaData _rMetaData;
  /**
   * Column count read from the metadata in open(); getDDO walks columns 1 through this count,
   * matching JDBC's 1-based indexes.
   */
  private int _iColumnCnt;

  /**
   * Builds the cursor from the datastore, the option list, the query text and an optional
   * statement. A non-null options array must contain an entry named "End", because the scan stops
   * only there and would otherwise index past the array's end. Registration with the datastore
   * comes last, so a failure in open() leaves the cursor unregistered.
   */
  DKResultSetCursorJDBC( DKDatastoreJDBC ds, DKNVPair options[], String srchStr, PreparedStatement pstmt )
    throws DKException, Exception
  {
    int i;
    String opName;
    boolean prepareQuery;
    boolean end;

    end = false;
    prepareQuery = false;
    _srchStr = srchStr;
    _ds = ds;
    _opened = false;
    // The raw JDBC connection is kept so that open() can prepare _srchStr itself when no statement
    // was passed in.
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
    _rCursor = null;

    try
    {
      // A supplied statement has already been run by the caller, so only its current result set is
      // taken here. Any JDBC failure is rethrown as DKDatastoreAccessError with message 394.
      _rCursor = _pstmt.getResultSet();
    }
    catch (Exception e)
    {
      String msg = DKMessage.getMessage(394);

      msg = msg + ":PreparedStatement.getResultSet() " + e.getMessage();
      throw new DKDatastoreAccessError(msg, 394);
    }

    // the cursor mode option decides whether the cursor is read-only or updatable
    int updMask = ((Integer) _ds.getOption(60)).intValue();

    // Only the values 61 and 62 change the flag; any other value leaves the cursor read-only.
    switch (updMask)
    {
      case 61:
        _updatable = false;
        break;
      case 62:
        _updatable = true;
        break;
    }

    if (options != null)
    {
      i = 0;
      // Only the names "End" and "Prepare Query" are acted on; other option names are stepped
      // over.
      while (!end)
      {
        opName = options[i].getName();
        if (opName.equals("End"))
          end = true;
        else if (opName.equals("Prepare Query"))
          prepareQuery = true;
        i++;
      }
    }

    // Without "Prepare Query", the statement's metadata is read (or _srchStr executed) right away.
    // With it, setParms only checks the connection, and the cursor stays unopened and invalid
    // until open() is called.
    if (!prepareQuery)
      open();
    else
      setParms(options);

    // register this cursor with the datastore
    _cursorName = _ds.addRemoveCursor(this, 0);
  }

  public DKHandle handle(int handleType)
    throws Exception
  {
    return null;
  }

  public DKHandle handle(String handleType)
    throws Exception
  {
    return null;
  }

  public int cardinality()
    throws Exception
  {
    int ret_value = 0;
    return ret_value;
  }

  /**
   * Answers false once the connection and validity checks pass; the cursor only moves forward.
   */
  public boolean isScrollable()
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    return false;
  }

  public boolean isUpdatable()
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    return _updatable;
  }

  /**
   * Asks the datastore for its connection state first, so a dropped connection shows up as error
   * 310 instead of a stale answer.
   */
  public boolean isValid()
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    return _valid;
  }

  public boolean isOpen()
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    return _opened;
  }

  public boolean isBegin()
    throws DKException, Exception
  {
    boolean ret_value = false;
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    // Position 0 means setToNext has not run since the last open or close.
    if (_position == 0)
      ret_value = true;
    return ret_value;
  }

  public boolean isEnd()
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    return _end;
  }

  /**
   * True when there is no current row even though the cursor has moved and has not hit the end.
   * This is the state deleteObject leaves behind when it clears _ddo.
   */
  public boolean isInBetween()
    throws DKException, Exception
  {
    boolean ret_value = false;
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    if ((_ddo == null) && !isBegin() && !isEnd())
      ret_value = true;
    return ret_value;
  }

  public int getPosition()
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    return _position;
  }

  public void setToNext()
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    // The position advances before the end test, so that test sees the result of the previous
    // read. The call that reads past the last row sets _end; the next call finds _end set, marks
    // the cursor invalid and returns without reading, and any call after that fails with error
    // 336. With two rows: calls 1 and 2 read them, call 3 sets _end at position 3, and call 4
    // clears _valid at position 4.
    _position += 1;

    if (isEnd())
    {
      _valid = false;
      return;
    }
    getDDO();
  }

  public void setPosition( int seekOpt, Object seekPos )
    throws DKException, Exception
  {
    int i;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    // Only option 7 (one step) and option 2 (relative forward move) are accepted; anything else is
    // error 303.
    switch (seekOpt)
    {
      case 7:
        setToNext();
        break;
      case 2:
        // move forward by the given number of rows
        int pos = 0;

        if (!(seekPos instanceof Integer))
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        pos = ((Integer) seekPos).intValue();

        if (pos < 0)
          throw new DKUsageError(DKMessage.getMessage(337), 337);
        // Each step is a full setToNext, so a move of 3 reads three rows and a move of 0 reads
        // none. Stepping more than one past the end throws 336 from the validity check.
        for (i=1; i<=pos; i++)
          setToNext();
        break;
      default:
        throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
  }

  public boolean fetchNextNByName( String propName, int noOfItems, Object retPropVals[] )
    throws DKException, Exception
  {
    return false;
  }

  /**
   * Appends copies of the following rows to returnedColl, and a count of 0 means read until the
   * end. The result is true only if the last attempted fetch produced a row, so false means the
   * cursor ran out. With 2 rows left, noOfItems 3 adds two rows and returns false, while noOfItems
   * 2 adds two rows and returns true.
   */
  public boolean fetchNextN( int noOfItems, dkCollection returnedColl )
    throws DKException, Exception
  {
    boolean done;
    int i;
    DKDDO ddo = null;

    i = 0;
    done = false;
    boolean ret_value = false;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    if (returnedColl == null)
      throw new DKUsageError(DKMessage.getMessage(303), 303);

    if (noOfItems == 0)
    {
      while (!done)
      {
        // The loop stops at the first null, which is the fetch that reached the end, so the cursor
        // is not pushed into the invalid state.
        ddo = fetchNext();

        if (ddo != null)
        {
          returnedColl.addElement(ddo);
          ret_value = true;
        }
        else
        {
          done = true;
          ret_value = false;
        }
      }
    }
    else
    {
      i=0;
      while ((i<noOfItems) && !done)
      {
        ddo = fetchNext();

        if (ddo != null)
        {
          returnedColl.addElement(ddo);
          ret_value = true;
        }
        else
        {
          done = true;
          ret_value = false;
        }
        i++;
      }
    }
    return ret_value;
  }

  public Object fetchNextByName( String propName )
    throws DKException, Exception
  {
    return null;
  }

  public Object fetchObjectByName( String propertyName )
    throws DKException, Exception
  {
    return null;
  }

  /**
   * Moves one row forward and returns a deep copy of the new current row, or null at the end.
   * Because the caller gets a separate object, changing it does not change _ddo.
   */
  public DKDDO fetchNext()
    throws DKException, Exception
  {
    DKDDO ret_value = null;
    Runtime rt = Runtime.getRuntime();
    long minMem = 75000L;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    // Runtime.freeMemory() counts bytes; below 75000, a garbage collection and a finalization pass
    // are requested before the next row copy is built.
    if (rt.freeMemory() < minMem)
    {
      System.gc();
      System.runFinalization();
    }
    setToNext();
    // Passing null makes copyDDO copy _ddo, which is null once the end has been reached.
    ret_value = copyDDO(ret_value);
    return ret_value;
  }

  /**
   * Returns a copy of the current row without moving. It returns null before the first move
   * (position 0) and after the end.
   */
  public DKDDO fetchObject()
    throws DKException, Exception
  {
    DKDDO ret_value = null;
    Runtime rt = Runtime.getRuntime();
    long minMem = 75000L;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    // A cursor that has reached the end returns null here instead of reading further.
    if (_end == false)
    {
      if (_position > 0)
      {
        if (rt.freeMemory() < minMem)
        {
          System.gc();
          System.runFinalization();
        }
        ret_value = copyDDO(ret_value);
      }
    }
    return ret_value;
  }

  /**
   * Scans forward from the current position with fetchNext and returns the first row whose named
   * data item meets the condition, or null once the end is reached. The matching row stays the
   * cursor's current row, and the search never rewinds. Only findOpt 7 is accepted; any other
   * value is error 303.
   */
  public DKDDO findObject( int findOpt, String conditionStr )
    throws DKException, Exception
  {
    DKDDO ret_value = null;
    DKDDO ddo = null;
    PParseTokenString pars = new PParseTokenString();
    String name;
    String operator;
    String value;
    boolean done;

    done = false;
    boolean gotDataId = false;
    Object item = null;
    String sitem = "";
    short dataId = 0;

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    // PParseTokenString splits the condition into a data item name, an operator and a literal
    // value, all kept as strings.
    pars.setString(conditionStr);
    name = pars.name();
    operator = pars.op();
    value = pars.value();

    switch (findOpt)
    {
      case 7:
        while (!done)
        {
          ddo = fetchNext();
          if (ddo == null)
          {
            done = true;
          }
          else
          {
            // The data id is looked up only in the first fetched row and reused for later rows,
            // which getDDO builds from the same metadata. An id of 0 means the name is unknown and
            // raises error 338.
            if (!gotDataId)
            {
              dataId = ddo.dataId(name);
              if (dataId == 0)
                throw new DKUsageError(DKMessage.getMessage(338), 338);
              else
                gotDataId = true;
            }
            // Rows whose item is null never match, and neither do items that are not String,
            // Integer or Short. An operator outside the seven handled ones never matches, so such
            // a search reads to the end.
            if (gotDataId && !ddo.isNull(dataId))
            {
              item = ddo.getData(dataId);

              // Strings compare lexicographically with compareTo. With operator ">" and value "M",
              // an item "N" matches because "N".compareTo("M") is positive.
              if (item instanceof String)
              {
                sitem = (String)item;
                // "==" and "=" are treated the same in all three type branches.
                if (operator.equals("=="))
                {
                  if (value.equals(sitem))
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("="))
                {
                  if (value.equals(sitem))
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("<>")) 
                {
                  if (!value.equals(sitem))
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals(">="))
                {
                  if (value.equals(sitem))
                  {
                    done = true;
                    ret_value = ddo;
                  }
                  else if ((sitem.compareTo(value)) > 0)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("<="))
                {
                  if (value.equals(sitem))
                  {
                    done = true;
                    ret_value = ddo;
                  }
                  else if ((sitem.compareTo(value)) < 0)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals(">"))
                {
                  if ((sitem.compareTo(value)) > 0)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("<"))
                {
                  if ((sitem.compareTo(value)) < 0)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
              }
              else if (item instanceof Integer)
              {
                int itemint;
                int valueint;
                itemint = ((Integer)item).intValue();
                // The literal is parsed again for every Integer row, so a non-numeric value throws
                // NumberFormatException at the first non-null Integer item. With item 42, operator
                // ">=" and value "30", the equality test fails, and 42 > 30 then matches.
                valueint = (new Integer(value)).intValue();
                if (operator.equals("=="))
                {
                  if (itemint == valueint)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("="))
                {
                  if (itemint == valueint)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("<>"))
                {
                  if (itemint != valueint)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals(">="))
                {
                  if (itemint == valueint)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                  else if (itemint > valueint)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("<="))
                {
                  if (itemint == valueint)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                  else if (itemint < valueint)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals(">"))
                {
                  if (itemint > valueint)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("<"))
                {
                  if (itemint < valueint)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
              }
              else if (item instanceof Short)
              {
                short itemsh;
                short valuesh;
                itemsh = ((Short)item).shortValue();
                // A literal that is not a valid short, such as "40000", throws
                // NumberFormatException here.
                valuesh = (new Short(value)).shortValue();
                if (operator.equals("=="))
                {
                  if (itemsh == valuesh)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("="))
                {
                  if (itemsh == valuesh)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("<>"))
                {
                  if (itemsh != valuesh)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals(">="))
                {
                  if (itemsh == valuesh)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                  else if (itemsh > valuesh)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("<="))
                {
                  if (itemsh == valuesh)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                  else if (itemsh < valuesh)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals(">"))
                {
                  if (itemsh > valuesh)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
                else if (operator.equals("<"))
                {
                  if (itemsh < valuesh)
                  {
                    done = true;
                    ret_value = ddo;
                  }
                }
              }
            }
          }
        }
        break;
      default:
        throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    return ret_value;
  }

  /**
   * Removes the current row by calling del() on the row object. It needs an updatable cursor
   * (otherwise error 340) and a current row (otherwise error 441). Clearing _ddo makes a repeated
   * call fail with 441 and makes isInBetween report true.
   */
  public void deleteObject()
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    if (!isUpdatable())
      throw new DKUsageError(DKMessage.getMessage(340), 340);
    if (_ddo == null)
      throw new DKUsageError(DKMessage.getMessage(441), 441);
    _ddo.del();
    _ddo = null;
  }

  /**
   * Writes the caller's object back through its own update(); the position and _ddo are left as
   * they are.
   */
  public void updateObject( DKDDO ddo )
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    if (!isUpdatable())
      throw new DKUsageError(DKMessage.getMessage(340), 340);
    if (ddo == null)
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    ddo.update();
  }

  /**
   * Builds a DKDDO for this datastore with an empty object type and id, and writes nothing;
   * addObject is what calls add() on such an object.
   */
  public DKDDO newObject()
    throws DKException, Exception
  {
    DKDDO ret_value = null;
    DKPid pid = new DKPid();
    String dsType = _ds.datastoreType();
    String dsName = _ds.datastoreName();

    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    pid.setDatastoreType(dsType);
    pid.setDatastoreName(dsName);
    pid.setObjectType("");
    pid.setId("");
    ret_value = new DKDDO(_ds, pid);
    ret_value.setObjectType("");
    return ret_value;
  }

  public void addObject( DKDDO ddo )
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!isValid())
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    if (!isUpdatable())
      throw new DKUsageError(DKMessage.getMessage(340), 340);
    if (ddo == null)
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    ddo.add();
  }

  /**
   * The options are ignored; this behaves like open().
   */
  public void open( DKNVPair options[] )
    throws DKException, Exception
  {
    open();
  }

  public void open()
    throws DKException, Exception
  {
    if (!isConnected())
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    // A second open without a close in between is rejected with error 336.
    if (_opened)
      throw new DKUsageError(DKMessage.getMessage(336), 336);

    try
    {
      // With a supplied statement, the result set came from the constructor, and its metadata is
      // read only if that statement produced one.
      if (_pstmt != null)
      {
        if (_rCursor != null)
        {
          _rMetaData = _rCursor.getMetaData();
          _iColumnCnt = _rMetaData.getColumnCount();
        }
      }
      else
      {
        // close() sets _pstmt to null, so reopening prepares and runs _srchStr again and starts
        // from its first row.
        _pstmt = _con.prepareStatement(_srchStr);
        try
        {
          _pstmt.execute();
          _rCursor = _pstmt.getResultSet();
          _rMetaData = _rCursor.getMetaData();
          _iColumnCnt = _rMetaData.getColumnCount();
        }
        catch (Exception e)
        {
          // On failure the partly created JDBC objects are closed and cleared so a later open()
          // starts fresh. Errors while closing are swallowed so that the original exception is the
          // one reported.
          try
          {
            if (_rCursor != null)
              _rCursor.close();
            _pstmt.close();
          }
          catch (Exception e2)
          {
          }
          _rCursor = null;
          _rMetaData = null;
          _pstmt = null;
          // The outer handler catches this rethrow and wraps it as error 394.
          throw e;
        }
      }
    }
    catch (Exception e)
    {
      String msg = DKMessage.getMessage(394);

      msg = msg + ":PreparedStatement.executeQuery() " + e.getMessage();
      throw new DKDatastoreAccessError(msg, 394);
    }
    // The flags are set only after success, so a failed open leaves the cursor closed and invalid.
    _opened = true;
    _valid = true;
  }

  /**
   * Releases the result set, then the statement, and resets the position, end flag, current row
   * and validity; the cursor must be opened again before further use. It checks the cached
   * _connected, not a fresh isConnected().
   */
  public void close()
    throws DKException, Exception
  {
    if (!_connected)
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (!_opened)
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    try
    {
      if (_rCursor != null)
      {
        _rCursor.close();
        _rCursor = null;
        _rMetaData = null;
      }
      if (_pstmt != null)
      {
        _pstmt.close();
        _pstmt = null;
      }
    }
    catch (Exception e)
    {
      // A failure here is thrown before the state reset below, so the flags keep their open
      // values.
      String msg = DKMessage.getMessage(394);

      msg = msg + ":ResultSet.close() " + e.getMessage();
      throw new DKDatastoreAccessError(msg, 394);
    }
    _opened = false;
    _position = 0;
    _end = false;
    _ddo = null;
    _nItems = 0;
    _valid = false;
    _lastFetched = 0;
  }

  /**
   * Closes the cursor if it is open and removes it from the datastore. _destroy is set before any
   * check, so finalize() skips destroy() even when this call throws.
   */
  public void destroy()
    throws DKException, Exception
  {
    _destroy = true;

    if (!_connected)
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    if (_opened)
      close();
    // unregister this cursor from the datastore
    _ds.addRemoveCursor(this, 1);
    // Dropping the references makes later calls that reach _ds, such as isConnected(), fail
    // instead of acting on a released cursor.
    _ds = null;
    _con = null;
    _ddo = null;
    _pstmt = null;
    _rCursor = null;
    _rMetaData = null;
    _connected = false;
  }

  /**
   * Releases the same resources as destroy() but does not call addRemoveCursor and does not set
   * _destroy.
   */
  void destroyByDS()
    throws DKException, Exception
  {
    if (_opened)
      close();
    _ds = null;
    _con = null;
    _ddo = null;
    _pstmt = null;
    _rCursor = null;
    _rMetaData = null;
    _connected = false;
  }

  /**
   * Asks the datastore each time and caches the answer in _connected for close(), destroy() and
   * setParms.
   */
  boolean isConnected()
    throws DKException, Exception
  {
    _connected = _ds.isConnected();
    return _connected;
  }

  /**
   * Name returned by the datastore when the constructor registered the cursor.
   */
  String cursorName()
  {
    return _cursorName;
  }

  public String datastoreName()
    throws Exception
  {
    return _ds.datastoreName();
  }

  public String datastoreType()
    throws Exception
  {
    return _ds.datastoreType();
  }

  /**
   * If destroy() has not run and the datastore is still connected, destroys the cursor, then
   * closes any statement still held. A failure while closing is rethrown as error 394.
   */
  protected void finalize()
    throws Throwable
  {
    if (isConnected() && !_destroy)
    {
      destroy();
    }
    try
    {
      if (_pstmt != null)
      {
        _pstmt.close();
        _pstmt = null;
      }
    }
    catch (Exception e)
    {
      String msg = DKMessage.getMessage(394);

      msg = msg + ":PreparedStatement.close() " + e.getMessage();
      throw new DKDatastoreAccessError(msg, 394);
    }
    super.finalize();
  }

  /**
   * Only checks the cached connection flag; the options are not read.
   */
  private void setParms( DKNVPair options[] )
    throws DKException, Exception
  {
    if (!_connected)
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
  }

  /**
   * Advances the ResultSet one row and replaces _ddo with a new object for it. For each column it
   * adds a data item named after the column, a "nullable" property of 1 or 0, and, for most SQL
   * types, a "type" code property, then stores the value. At the end of data it sets _end instead.
   */
  private void getDDO()
    throws DKException, Exception
  {
    DKDDO ddo = null;
    int i;
    int ret;
    String attrName = "";
    int attrType;
    Object att = null;
    short dataId = 0;
    // 0 maps numeric and date columns to strings, 1 to native types
    int mapMode = ((Integer) _ds.getOption(58)).intValue();
    boolean found = false;

    try
    {
      // A failure of next() is wrapped as error 394, like every JDBC call below.
      found = _rCursor.next();
    }
    catch (Exception e)
    {
      String msg = DKMessage.getMessage(394);

      msg = msg + ":ResultSet.next() " + e.getMessage();
      throw new DKDatastoreAccessError(msg, 394);
    }

    if (found)
    {
      // A new object is built for each row. Objects already returned by the fetch methods are
      // copies, so replacing _ddo does not change them.
      ddo = new DKDDO(_ds, "");
      _ddo = ddo;
      ((dkDataObject)ddo).getPid();
      for (i=1; i<=_iColumnCnt; i++)
      {
        try
        {
          attrType = _rMetaData.getColumnType(i);
        }
        catch (Exception e)
        {
          String msg = DKMessage.getMessage(394);

          msg = msg + ":ResultSetMetaData.getColumnType() " + e.getMessage();
          throw new DKDatastoreAccessError(msg, 394);
        }

        try
        {
          attrName = _rMetaData.getColumnName(i);
        }
        catch (Exception e)
        {
          String msg = DKMessage.getMessage(394);

          msg = msg + ":ResultSetMetaData.getColumnName() " + e.getMessage();
          throw new DKDatastoreAccessError(msg, 394);
        }

        dataId = ddo.addData( attrName );

        try
        {
          ret = _rMetaData.isNullable( i );
        }
        catch (Exception e)
        {
          String msg = DKMessage.getMessage(394);

          msg = msg + ":ResultSetMetaData.isNullable() " + e.getMessage();
          throw new DKDatastoreAccessError(msg, 394);
        }

        // Only columnNullable gives 1; columnNoNulls and columnNullableUnknown both give 0.
        if (ret == ResultSetMetaData.columnNullable)
        {
          ddo.addDataProperty(dataId, "nullable", new Integer(1));
        }
        else
        {
          ddo.addDataProperty(dataId, "nullable", new Integer(0));
        }

        switch( attrType )
        {
          // These types are always read as strings, whatever the mapping mode, including the
          // binary and BIGINT columns.
          case Types.BIT           :
          case Types.TINYINT       :
          case Types.BIGINT        :
          case Types.LONGVARBINARY :
          case Types.VARBINARY     :
          case Types.BINARY        :
          case Types.LONGVARCHAR   :
          case Types.VARCHAR       :
            ddo.addDataProperty(dataId, "type", new Short((short) 1));

            try
            {
              att = _rCursor.getString( i );
            }
            catch (Exception e)
            {
              String msg = DKMessage.getMessage(394);

              msg = msg + ":ResultSet.getString() " + e.getMessage();
              throw new DKDatastoreAccessError(msg, 394);
            }
            break;

          case Types.CHAR    :
          case Types.NUMERIC :
          case Types.DECIMAL :
            ddo.addDataProperty(dataId, "type", new Short((short) 2));

            try
            {
              att = _rCursor.getString( i );
            }
            catch (Exception e)
            {
              String msg = DKMessage.getMessage(394);

              msg = msg + ":ResultSet.getString() " + e.getMessage();
              throw new DKDatastoreAccessError(msg, 394);
            }
            break;

          case Types.INTEGER :
            // Mode 0 stores INTEGER values as text; mode 1 stores a Java int boxed as Integer.
            if ( mapMode == 0 )
            {
              ddo.addDataProperty(dataId, "type", new Short((short) 2));
              try
              {
                att = _rCursor.getString( i );
              }
              catch (Exception e)
              {
                String msg = DKMessage.getMessage(394);

                msg = msg + ":ResultSet.getString() " + e.getMessage();
                throw new DKDatastoreAccessError(msg, 394);
              }
            }
            else
            {
              if ( mapMode == 1 )
              {
                ddo.addDataProperty(dataId, "type", new Short((short) 4));
                int tempAt1 = 0;
                try
                {
                  tempAt1 = _rCursor.getInt( i );
                }
                catch (Exception e)
                {
                  String msg = DKMessage.getMessage(394);

                  msg = msg + ":ResultSet.getInt() " + e.getMessage();
                  throw new DKDatastoreAccessError(msg, 394);
                }

                // getInt returns 0 for SQL NULL, so wasNull decides whether to box the value. For
                // a NULL column att is not set here, and the check after the switch stores null.
                boolean wasNull;
                try
                {
                  wasNull = _rCursor.wasNull();
                }
                catch (Exception e)
                {
                  String msg = DKMessage.getMessage(394);

                  msg = msg + ":ResultSet.wasNull() " + e.getMessage();
                  throw new DKDatastoreAccessError(msg, 394);
                }
                if (!wasNull)
                {
                  att = new Integer(tempAt1);
                }
              }
            }
            break;

          case Types.SMALLINT :
            // SMALLINT follows the INTEGER pattern: text in mode 0, a boxed Short in mode 1.
            if ( mapMode == 0 )
            {
              ddo.addDataProperty(dataId, "type", new Short((short) 2));
              try
              {
                att = _rCursor.getString( i );
              }
              catch (Exception e)
              {
                String msg = DKMessage.getMessage(394);

                msg = msg + ":ResultSet.getString() " + e.getMessage();
                throw new DKDatastoreAccessError(msg, 394);
              }
            }
            else
            {
              if ( mapMode == 1 )
              {
                ddo.addDataProperty(dataId, "type", new Short((short) 3));
                short tempAt1 = 0;
                try
                {
                  tempAt1 = _rCursor.getShort( i );
                }
                catch (Exception e)
                {
                  String msg = DKMessage.getMessage(394);

                  msg = msg + ":ResultSet.getShort() " + e.getMessage();
                  throw new DKDatastoreAccessError(msg, 394);
                }

                boolean wasNull;
                try
                {
                  wasNull = _rCursor.wasNull();
                }
                catch (Exception e)
                {
                  String msg = DKMessage.getMessage(394);

                  msg = msg + ":ResultSet.wasNull() " + e.getMessage();
                  throw new DKDatastoreAccessError(msg, 394);
                }
                if (!wasNull)
                {
                  att = new Short(tempAt1);
                }
              }
            }
            break;

          case Types.FLOAT  :
          case Types.DOUBLE :
            // FLOAT and DOUBLE share this branch, so in mode 1 both become a Double read through
            // getDouble.
            if ( mapMode == 0 )
            {
              ddo.addDataProperty(dataId, "type", new Short((short) 2));
              try
              {
                att = _rCursor.getString( i );
              }
              catch (Exception e)
              {
                String msg = DKMessage.getMessage(394);

                msg = msg + ":ResultSet.getString() " + e.getMessage();
                throw new DKDatastoreAccessError(msg, 394);
              }
            }
            else
            {
              if ( mapMode == 1 )
              {
                ddo.addDataProperty(dataId, "type", new Short((short) 10));
                double tempAt1 = 0.0;
                try
                {
                  tempAt1 = _rCursor.getDouble( i );
                }
                catch (Exception e)
                {
                  String msg = DKMessage.getMessage(394);

                  msg = msg + ":ResultSet.getDouble() " + e.getMessage();
                  throw new DKDatastoreAccessError(msg, 394);
                }

                boolean wasNull;
                try
                {
                  wasNull = _rCursor.wasNull();
                }
                catch (Exception e)
                {
                  String msg = DKMessage.getMessage(394);

                  msg = msg + ":ResultSet.wasNull() " + e.getMessage();
                  throw new DKDatastoreAccessError(msg, 394);
                }
                if (!wasNull)
                {
                  att = new Double(tempAt1);
                }
              }
            }
            break;

          case Types.REAL :
            // REAL is stored as text whatever the mode.
            ddo.addDataProperty(dataId, "type", new Short((short) 2));
            try
            {
              att = _rCursor.getString( i );
            }
            catch (Exception e)
            {
              String msg = DKMessage.getMessage(394);

              msg = msg + ":ResultSet.getString() " + e.getMessage();
              throw new DKDatastoreAccessError(msg, 394);
            }
            break;

          case Types.DATE      :
          case Types.TIME      :
          case Types.TIMESTAMP :
            // Date, time and timestamp columns are read as text in both modes 0 and 1.
            if ( mapMode == 0 || mapMode == 1 )
            {
              ddo.addDataProperty(dataId, "type", new Short((short) 2));
              try
              {
                att = _rCursor.getString( i );
              }
              catch (Exception e)
              {
                String msg = DKMessage.getMessage(394);

                msg = msg + ":ResultSet.getString() " + e.getMessage();
                throw new DKDatastoreAccessError(msg, 394);
              }
            }
            break;

          case Types.OTHER :
            ddo.addDataProperty(dataId, "type", new Short((short) 2));
            try
            {
              att = _rCursor.getString( i );
            }
            catch (Exception e)
            {
              String msg = DKMessage.getMessage(394);

              msg = msg + ":ResultSet.getString() " + e.getMessage();
              throw new DKDatastoreAccessError(msg, 394);
            }
            break;

          // Any other SQL type gets no "type" property, and its value is whatever
          // ResultSet.getObject returns.
          default:
            try
            {
              att = _rCursor.getObject( i );
            }
            catch (Exception e)
            {
              String msg = DKMessage.getMessage(394);

              msg = msg + ":ResultSet.getObject() " + e.getMessage();
              throw new DKDatastoreAccessError(msg, 394);
            }
            break;
        }

        try
        {
          // wasNull reports on the last value read for this column, so a SQL NULL becomes null in
          // the object whichever branch ran. found is reused here as scratch space and is not read
          // again after the loop.
          found = _rCursor.wasNull();
        }
        catch (Exception e)
        {
          String msg = DKMessage.getMessage(394);

          msg = msg + ":ResultSet.wasNull() " + e.getMessage();
          throw new DKDatastoreAccessError(msg, 394);
        }
        if (found)
        {
          att = null;
        }
        ddo.setData(dataId, att);
      }
    }
    else
    {
      // Clearing _ddo makes fetchNext and fetchObject return null from here on.
      _end = true;
      _ddo = null;
    }
  }

  /**
   * Makes the deep copy that the fetch methods hand out. A null argument means copy _ddo, and it
   * returns null when there is nothing to copy. Data items are copied by position, from 1 up to
   * dataCount, with their names and every data property, and the values follow.
   */
  private DKDDO copyDDO( DKDDO ddo )
    throws DKException, Exception
  {
    DKDDO newDDO = null;
    DKDDO DDO;
    int propCnt;
    int dataPropCnt;
    Object dPV = null;
    short dataCnt = 0;
    Object att1 = null;
    Object dt = null;
    DKTime dkTm = null;
    DKDate dkDt = null;
    DKTimestamp dkTs = null;
    int i;
    short j;

    propCnt = 0;
    if (ddo == null)
      DDO = _ddo;
    else
      DDO = ddo;

    if (DDO != null)
    {
      newDDO = new DKDDO(_ds, "");
      newDDO.setPid(((dkDataObject)DDO).getPid());

      for (i=1; i<=propCnt; i++)
      {
        dPV = ((DKDDOBase)DDO).getProperty((short) i);
        ((DKDDOBase)newDDO).addProperty(((DKDDOBase)DDO).getPropertyName((short) i), dPV );
      }

      // The copy adds the items in the same order, so each item keeps its index in the new object.
      dataCnt = ((DKDDOBase)DDO).dataCount();

      for (i=1; i<=dataCnt; i++)
      {
        dataPropCnt = ((DKDDOBase)DDO).dataPropertyCount( (short) i );
        ((DKDDOBase)newDDO).addData(((DKDDOBase)DDO).getDataName((short)i));
        for (j=1; j<=dataPropCnt; j++)
        {
          ((DKDDOBase)newDDO).addDataProperty( (short) i, ((DKDDOBase)DDO).getDataPropertyName( (short) i, (short) j),
                                ((DKDDOBase)DDO).getDataProperty( (short) i, (short) j ));
        }

        dt = ((DKDDOBase)DDO).getData( (short) i );
        // Nested data objects are copied recursively. DKTime, DKDate and DKTimestamp values are
        // rebuilt by a toString/valueOf round trip, and any other value is shared by reference.
        if (dt instanceof dkDataObjectBase)
        {
          att1 = copyDDO((DKDDO)dt);
        }
        else if (dt instanceof DKTime)
        {
          dkTm = (DKTime) dt;
          att1 = DKTime.valueOf(dkTm.toString());
        }
        else if (dt instanceof DKDate)
        {
          dkDt = (DKDate) dt;
          att1 = DKDate.valueOf(dkDt.toString());
        }
        else if (dt instanceof DKTimestamp)
        {
          dkTs = (DKTimestamp) dt;
          att1 = DKTimestamp.valueOf(dkTs.toString());
        }
        else
        {
          att1 = dt;
        }
        ((DKDDOBase)newDDO).setData((short) i, att1);
      }
    }
    return newDDO;
  }
}
