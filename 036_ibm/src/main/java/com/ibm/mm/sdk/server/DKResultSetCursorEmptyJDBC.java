/*
 * Implements a JDBC result-set cursor that holds no rows, so each fetch returns null and the
 * update, delete and add paths end in error 340 once their earlier checks pass. Nearly every
 * public method first calls isConnected, which re-reads the datastore's connection state into
 * _connected, and then isValid, throwing 310 or 336. After open the position is 0 (begin); the
 * first setToNext moves to 1 and sets the end flag, and the second clears _valid, so later calls
 * throw 336. The constructor connects, opens unless the options ask for a prepared query, and
 * registers with the datastore. destroy closes, unregisters and drops the datastore reference, and
 * finalize calls destroy if it has not yet run.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PParseTokenString;

public class DKResultSetCursorEmptyJDBC extends dkAbstractResultSetCursor implements DKConstantJDBC,
		DKMessageIdJDBC {
	/**
	 * Datastore that owns this cursor; destroy and destroyByDS set it to null, after which calls
	 * that reach it fail.
	 */
	private DKDatastoreJDBC _ds;

	/**
	 * Set by open and cleared by close; open refuses to run twice without a close between.
	 */
	private boolean _opened;

	/**
	 * Becomes true on the first setToNext after open; close resets it.
	 */
	private boolean _end;

	/**
	 * Gate checked by almost every method; open sets it, and the second setToNext or close clears
	 * it.
	 */
	private boolean _valid;

	/**
	 * Number of setToNext steps since open; 0 means begin. close resets it, open does not.
	 */
	private int _position;

	/**
	 * Current object; the shown code only ever assigns null to it.
	 */
	private DKDDO _ddo;

	/**
	 * Set false in the constructor and never changed, so isUpdatable always returns false.
	 */
	private boolean _updatable;

	/**
	 * Cached connection state, refreshed by each isConnected call; close, destroy and setParms
	 * read it without re-querying the datastore.
	 */
	private boolean _connected;

	/**
	 * Name returned by the datastore when the constructor registers this cursor.
	 */
	private String _cursorName;

	/**
	 * Set at the start of destroy so finalize does not call destroy a second time.
	 */
	private boolean _destroy;

  /**
   * Package-private; builds the cursor for the given datastore and registers it only after open or
   * setParms succeeds, so a failure there leaves it unregistered.
   */
  DKResultSetCursorEmptyJDBC(DKDatastoreJDBC ds, DKNVPair[] options) throws DKException,
      Exception
  {
    // 0 registers the cursor with the datastore
    int cursorSub = 0;
    int keySeen = 0;
    int endSeen = 0;
    int prepareSeen = 0;
    _ds = ds;
    _opened = false;
    // Runs before the connection flag is cached on the next lines.
    _ds.connection();
    _end = false;
    _valid = false;
    _position = 0;
    _ddo = null;
    _updatable = false;
    _destroy = false;
    _connected = _ds.isConnected();
    // The scan stops only at an entry named "End", so a non-null options array must carry that
    // entry. Entries after it are not read, and "Prepare Query" counts only if it comes first.
    if (options != null)
    {
      int j = 0;
      String optIdName = null;
      do
        {
        optIdName = options[j].getName();
        if (optIdName.equals("End"))
        {
          endSeen = 1;
        }
        else
        {
          if (optIdName.equals("Prepare Query"))
          {
            prepareSeen = 1;
          }
        }
        j++;
      }
      while (endSeen == 0);
    }
    // With "Prepare Query" the cursor is left unopened and invalid, so calls that check isValid
    // throw 336 until open is called.
    if (prepareSeen == 0) open(); else setParms(options);
    _cursorName = _ds.addRemoveCursor(this, cursorSub);
    return;
  }

	/**
	 * returns false to indicate that only forward scrolling is supported
	 */
	public boolean isScrollable() throws DKException, Exception {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		return false;
	}

	/**
	 * returns false to indicate that updates are not supported
	 */
	public boolean isUpdatable() throws DKException, Exception {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		// Always false here, which is why deleteObject, updateObject and addObject reach error
		// 340.
		return _updatable;
	}

	/**
	 * Checks only the connection, not whether the cursor is open, so other methods can call it to
	 * decide between 336 and going on.
	 */
	public boolean isValid() throws DKException, Exception {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		return _valid;
	}

	public boolean isOpen() throws DKException, Exception {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		return _opened;
	}

	public boolean isBegin() throws DKException, Exception {
		boolean ret = false;
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		// Position 0 holds only between open and the first setToNext.
		if (_position == 0) {
			ret = true;
		}
		return ret;
	}

	public boolean isEnd() throws DKException, Exception {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		return _end;
	}

	public boolean isInBetween() throws DKException, Exception {
		boolean ret = false;
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		// Since _ddo stays null and one step from begin sets the end flag, this returns false
		// whenever it returns at all.
		if (_ddo == null && !isBegin() && !isEnd()) {
			ret = true;
		}
		return ret;
	}

	public int getPosition() throws DKException, Exception {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		return _position;
	}

  /**
   * Only where 2 (relative, by an Integer row count) and where 7 (next) are accepted; any other
   * value throws 303.
   */
  public void setPosition(int where, Object offset) throws DKException, Exception
  {
    int howFarToMove = 0;
    Object orAssert = null;
    if (!isConnected())
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
          310);
    }
    if (!isValid())
    {
      throw new DKUsageError(DKMessage.getMessage(336),
          336);
    }
    switch (where)
    {
      case 2:
      {
        // move forward by the given number of rows
        if (!(offset instanceof Integer))
        {
          throw new DKUsageError(DKMessage.getMessage(303),
              303);
        }
        howFarToMove = ((Integer) offset).intValue();
        // A negative count throws 337; a count of 0 moves nothing.
        if (howFarToMove < 0)
        {
          throw new DKUsageError(DKMessage.getMessage(337),
              337);
        }
        // Each step goes through setToNext. From begin, a count of 1 reaches end, 2 invalidates
        // the cursor, and 3 throws 336 on the third step.
        for (int i = 1; i <= howFarToMove; i++)
        {
          setToNext();
        }
        break;
      }
      case 7:
        setToNext();
        break;
      default:
        throw new DKUsageError(DKMessage.getMessage(303),
            303);
    }
    return;
  }

  /**
   * From begin it sets the end flag at position 1; called again at end it clears _valid at
   * position 2, and a third call throws 336.
   */
  public void setToNext() throws DKException, Exception
  {
    if (!isConnected())
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
          310);
    }
    if (!isValid())
    {
      throw new DKUsageError(DKMessage.getMessage(336),
          336);
    }
    _position++;
    // Checked after the increment, so the end flag set by the previous call is what ends the
    // cursor here.
    if (isEnd())
      _valid = false; else
    {
      _end = true;
      _ddo = null;
    }
    return;
  }

  /**
   * Checks only connection and validity; there is no row to read, so it returns null at any
   * position.
   */
  public DKDDO fetchObject() throws DKException, Exception
  {
    DKDDO ddo = null;
    Runtime monitor = Runtime.getRuntime();
    long memAvail = 0;
    if (!isConnected())
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
          310);
    }
    if (!isValid())
    {
      throw new DKUsageError(DKMessage.getMessage(336),
          336);
    }
    // Runtime.freeMemory reports bytes, so the collector is asked to run when under 75000 bytes
    // are free.
    if (monitor.freeMemory() < 75000)
    {
      System.gc();
      System.runFinalization();
    }
    return ddo;
  }

	public DKDDO fetchNext() throws DKException, Exception {
		DKDDO ddo = null;
		Runtime monitor = Runtime.getRuntime();
		long memAvail = 0;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		// force garbage collection if low on memory
		if (monitor.freeMemory() < 75000) {
			System.gc();
			System.runFinalization();
		}

		// Moves the cursor before reading: the first call on an open cursor reaches end, the
		// second invalidates it, and both return null.
		setToNext();

		if (isValid()) {
			ddo = fetchObject();
		}

		return ddo;
	}

	/**
	 * Appends fetched objects to col; returns true only if the last fetch produced an object.
	 */
	public boolean fetchNextN(int count, dkCollection col) throws DKException,
			Exception {
		boolean ret = false;
		int i = 0;
		DKDDO ddo = null;
		boolean stop = false;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		if (col == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}
		// A count of 0 means fetch until the cursor is exhausted. Here the first fetchNext returns
		// null, so col is unchanged and false is returned.
		if (count == 0) {
			while (!stop) {
				ddo = fetchNext();
				if (ddo != null) {
					col.addElement(ddo);
					ret = true;
				} else {
					stop = true;
					ret = false;
				}
			}
		} else {
			// A negative count skips the loop, leaving the cursor where it was and returning
			// false.
			for (i = 0; i < count && !stop; i++) {
				ddo = fetchNext();
				if (ddo != null) {
					col.addElement(ddo);
					ret = true;
				} else {
					stop = true;
					ret = false;
				}
			}
		}
		return ret;
	}

	/**
	 * Same checks as fetchObject, and the type name is not used; the result is null.
	 */
	public Object fetchObjectByName(String factoryObjType)
			throws DKException, Exception {
		Object factoryObj = null;
		Runtime monitor = Runtime.getRuntime();
		long memAvail = 0;
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		if (monitor.freeMemory() < 75000) {
			System.gc();
			System.runFinalization();
		}
		return factoryObj;
	}

	public Object fetchNextByName(String factoryObjType) throws DKException,
			Exception {
		Object factoryObj = null;
		Runtime monitor = Runtime.getRuntime();
		long memAvail = 0;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		// force garbage collection if low on memory
		if (monitor.freeMemory() < 75000) {
			System.gc();
			System.runFinalization();
		}
		// The object fetch runs only while the cursor is still valid after this step. So the
		// second call on an open cursor returns null, as fetchNext does.
		setToNext();
		if (isValid()) {
			factoryObj = fetchObjectByName(factoryObjType);
		}
		return factoryObj;
	}

	/**
	 * Fills arr from index 0 and returns true only if the last fetch produced an object.
	 */
	public boolean fetchNextNByName(String factoryObjType, int count, Object arr[])
			throws DKException, Exception {
		boolean ret = false;
		int i = 0;
		int spaces = 0;
		Object factoryObj = null;
		boolean stop = false;
		int size = 0;

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		if (arr == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}
		size = arr.length;
		if (count == 0) {
			while (!stop) {
				// With a count of 0 a zero-length array throws 303 before any fetch, because the
				// free-slot check runs first.
				if (size <= spaces) {
					throw new DKUsageError(DKMessage.getMessage(303),
							303);
				}
				factoryObj = fetchNextByName(factoryObjType);
				if (factoryObj != null) {
					arr[spaces] = factoryObj;
					spaces++;
					ret = true;
				} else {
					stop = true;
					ret = false;
				}
			}
		} else {
			// A positive count needs room for all requested objects up front, e.g. count 5 with a
			// 3-slot array throws 303.
			if (size < count) {
				throw new DKUsageError(DKMessage.getMessage(303),
						303);
			}
			for (i = 0; i < count && !stop; i++) {
				factoryObj = fetchNextByName(factoryObjType);
				if (factoryObj != null) {
					arr[i] = factoryObj;
					ret = true;
				} else {
					stop = true;
					ret = false;
				}
			}
		}
		return ret;
	}

  /**
   * Fetches forward until a row's named column satisfies the predicate or the cursor runs out;
   * only method 7 (next) is accepted.
   */
  public DKDDO findObject(int method, String pred) throws DKException, Exception
  {
    DKDDO ddo = null;
    String predKey = null;
    PParseTokenString parser = new PParseTokenString();
    boolean complete = false;
    boolean compare = false;
    String predName = null;
    int predValueInt = 0;
    Integer valInt = new Integer(predValueInt);
    String predValueStr = null;
    short predValueShort = 0;
    Short valShort = new Short(predValueShort);
    short nameId = 0;
    if (!isConnected())
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
          310);
    }
    if (!isValid())
    {
      throw new DKUsageError(DKMessage.getMessage(336),
          336);
    }
    // The predicate is split into column name, operator and value text before the method check, so
    // a bad method still parses pred first.
    parser.setString(pred);
    predName = parser.name();
    predKey = parser.op();
    predValueStr = parser.value();

    switch (method)
    {
      case 7:
        break;
      default:
        throw new DKUsageError(DKMessage.getMessage(303),
            303);
    }
    while (!complete) {
      ddo = fetchNext();

      if (ddo == null)
      {
        complete = true;
        continue;
      }

      // The column id is looked up once, on the first non-null row; dataId returning 0 means the
      // name is unknown and throws 338.
      if(!compare) {
        nameId = ddo.dataId(predName);
        if(nameId == 0) {
          throw new DKUsageError(DKMessage.getMessage(338),
              338);
        }
        compare = true;
      }

      // Rows whose column is null are skipped; so are columns that are not String, Short or
      // Integer, and operators none of the branches recognise.
      if (!compare || ddo.isNull(nameId))
        continue;
      Object predObj = ddo.getData(nameId);

      if (predObj instanceof String)
      {
        String predStr = (String) predObj;
        if (predKey.equals("==")||predKey.equals("="))
        {
          if (predValueStr.equals(predStr))
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals("<>"))
        {
          if (!predValueStr.equals(predStr))
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals(">=")) // value >= string (data)
        {
          if (predValueStr.equals(predStr))
          {
            complete = true;
          }
          else
          {
            // String order: with operator ">=" and value "m", a column holding "apple" matches,
            // since "m".compareTo("apple") is positive.
            int rc = predValueStr.compareTo(predStr);
            if (rc > 0)
            {
              complete = true;
            }
            else
              continue;
          }
        }
        else if (predKey.equals("<=")) // value <= string
        // (data)
        {
          if (predValueStr.equals(predStr))
          {
            complete = true;
          }
          else
          {
            int rc = predValueStr.compareTo(predStr);
            if (rc < 0)
            {
              complete = true;
            }
            else
              continue;
          }
        }
        else if (predKey.equals(">")) // value > string
        // (data)
        {
          int rc = predValueStr.compareTo(predStr);
          if (rc > 0)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals("<")) // value < string
        // (data)
        {
          int rc = predValueStr.compareTo(predStr);
          if (rc < 0)
          {
            complete = true;
          }
          else
            continue;
        }
      }
      //given a short predicate, the predicate is checked against
      //after cast to Short type.
      else if (predObj instanceof Short)
      {
        short predValShort = ((Short) predObj).shortValue();
        // The value text is parsed again for each row; text that is not a short throws
        // NumberFormatException.
        predValueShort = (new Short(predValueStr)).shortValue();

        if (predKey.equals("==")||predKey.equals("="))
        {
          if (predValueShort == predValShort)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals("<>"))
        {
          if (predValueShort != predValShort)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals(">="))
        {
          // Here the column value is on the left: ">=" matches column 7 against value 5, since 7 >
          // 5.
          if (predValueShort == predValShort)
          {
            complete = true;
          }
          else if (predValShort > predValueShort)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals("<="))
        {
          if (predValueShort == predValShort)
          {
            complete = true;
          }
          else if (predValShort < predValueShort)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals(">"))
        {
          if (predValShort > predValueShort)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals("<"))
        {
          if (predValShort < predValueShort)
          {
            complete = true;
          }
          else
            continue;
        }
      }
      //given a integer predicate, the predicate is checked against
      //after cast to Integer type.
      else if (predObj instanceof Integer)
      {
        int predValInt = ((Integer) predObj).intValue();
        // The value text must parse as an int, e.g. operator ">" with value "30" matches a column
        // holding 42.
        predValueInt = (new Integer(predValueStr)).intValue();
        if (predKey.equals("==")||predKey.equals("="))
        {
          if (predValueInt == predValInt)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals("<>"))
        {
          if (predValueInt != predValInt)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals(">="))
        {
          if (predValueInt == predValInt)
          {
            complete = true;
          }
          else if (predValInt > predValueInt)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals("<="))
        {
          if (predValueInt == predValInt)
          {
            complete = true;
          }
          else if (predValInt < predValueInt)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals(">"))
        {
          if (predValInt > predValueInt)
          {
            complete = true;
          }
          else
            continue;
        }
        else if (predKey.equals("<"))
        {
          if (predValInt < predValueInt)
          {
            complete = true;
          }
          else
            continue;
        }
      }
    }

    return ddo;
  }

	/**
	 * Order of checks: connection 310, validity 336, updatability 340, then 441 when the cursor is
	 * between rows.
	 */
	public void deleteObject() throws DKException, Exception {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		if (!isUpdatable()) {
			throw new DKUsageError(DKMessage.getMessage(340),
					340);
		}
		if (_ddo == null && !isEnd() && !isBegin()) {
			throw new DKUsageError(DKMessage.getMessage(441),
					441);
		}
		_ddo = null;
	}

  /**
   * After the connection and validity checks this stops at 340, because the cursor is never
   * updatable.
   */
  public void updateObject(DKDDO ddo) throws DKException, Exception
  {
    if (!isConnected())
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
          310);
    }
    if (!isValid())
    {
      throw new DKUsageError(DKMessage.getMessage(336),
          336);
    }
    if (!isUpdatable())
    {
      throw new DKUsageError(DKMessage.getMessage(340),
          340);
    }
    if (ddo == null)
    {
      throw new DKUsageError(DKMessage.getMessage(303),
          303);
    }
    return;
  }

	/**
	 * Builds an object tied to this cursor's datastore, with empty object type and id; it is not
	 * stored.
	 */
	public DKDDO newObject() throws DKException, Exception {
		DKDDO ddo = null;
		DKPid pid = new DKPid();
		String type = _ds.datastoreType();
		String name = _ds.datastoreName();

		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		// The datastore type and name were read above, before the connection check runs.
		pid.setDatastoreType(type);
		pid.setDatastoreName(name);
		pid.setObjectType("");
		pid.setId("");
		ddo = new DKDDO(_ds, pid);
		ddo.setObjectType("");
		return ddo;
	}

	/**
	 * Requires an updatable cursor, so here it throws 340 before ddo.add is reached.
	 */
	public void addObject(DKDDO ddo) throws DKException, Exception {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}
		if (!isValid()) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		if (!isUpdatable()) {
			throw new DKUsageError(DKMessage.getMessage(340),
					340);
		}
		if (ddo == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}
		ddo.add();
	}

  public void open() throws DKException, Exception
  {
    if (!isConnected())
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
          310);
    }
    // Opening an already open cursor is reported with 336.
    if (_opened)
    {
      throw new DKUsageError(DKMessage.getMessage(336),
          336);
    }
    // Position and end flag are not touched; close resets them, so a reopened cursor starts at
    // begin.
    _opened = true;
    _valid = true;
    return;
  }

  public void close() throws DKException, Exception
  {
    // Uses the cached flag rather than isConnected, so it reflects the state seen by the last
    // check.
    if (!_connected)
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
          310);
    }
    if (!_opened)
    {
      throw new DKUsageError(DKMessage.getMessage(336),
          336);
    }
    _opened = false;
    // Resets every cursor state, so isBegin holds again after a later open.
    _position = 0;
    _end = false;
    _ddo = null;
    _valid = false;
    return;
  }

  public void destroy() throws DKException, Exception
  {
    // 1 unregisters the cursor from the datastore
    int cursorSub = 1;
    // Set before the checks so finalize skips destroy even if this call throws.
    _destroy = true;
    if (!_connected)
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
          310);
    }
    if (_opened)
    {
      // Closes before unregistering so the cursor state is cleared while the datastore reference
      // is still set.
      close();
    }
    _ds.addRemoveCursor(this, cursorSub);
    _ds = null;
    _ddo = null;
    _connected = false;
    return;
  }

	/**
	 * Drops the datastore reference without the connection check and without calling
	 * addRemoveCursor, and leaves _destroy unchanged.
	 */
	void destroyByDS() throws DKException, Exception {
		if (_opened) {
			close();
		}
		_ds = null;
		_ddo = null;
		_connected = false;
	}

	/**
	 * The options are not read; this behaves exactly like open().
	 */
	public void open(DKNVPair[] options) throws DKException, Exception {
		open();
	}

	/**
	 * Each call queries the datastore and updates _connected, so every public check also refreshes
	 * the cached flag.
	 */
	boolean isConnected() throws DKException, Exception {
		_connected = _ds.isConnected();
		return _connected;
	}

	/**
	 * Name assigned when the constructor registered this cursor.
	 */
	String cursorName() {
		return _cursorName;
	}

	public String datastoreName() throws Exception {
		return _ds.datastoreName();
	}

	public String datastoreType() throws Exception {
		return _ds.datastoreType();
	}

	/**
	 * No rows exist, so there are no handles to return.
	 */
	public DKHandle handle(int where) throws Exception {
		return null;
	}

	public DKHandle handle(String name) throws Exception {
		return null;
	}

	/**
	 * The cursor holds no rows, so the count is 0.
	 */
	public int cardinality() throws Exception {
		return 0;
	}

	public String objectType() throws Exception {
		return "DKResultSetCursorEmptyJDBC";
	}

	/**
	 * Releases the datastore registration for cursors that were never destroyed explicitly.
	 */
	protected void finalize() throws Throwable {
		if (!_destroy) {
			destroy();
		}
		super.finalize();
	}

  /**
   * Reads no options and only checks the cached connection flag; the cursor stays unopened until
   * open is called.
   */
  private void setParms(DKNVPair[] options) throws DKException, Exception
  {
    if (!_connected)
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
          310);
    }

    return;
  }
}
