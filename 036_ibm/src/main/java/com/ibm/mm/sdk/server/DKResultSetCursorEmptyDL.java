package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PParseTokenString;

/**
 * Cursor over a result set that never holds data: cardinality is 0, every fetch yields null and
 * nothing is updatable. Its life is short. Position 0 is before the start, the first move sets the
 * end flag, and the second move clears _valid. After that, every call guarded by the validity
 * check throws 336 until close() and open() reset the cursor.
 */
public class DKResultSetCursorEmptyDL extends dkAbstractResultSetCursor implements DKConstantDL, DKMessageIdDL
{

  private DKDatastoreDL	_ds;
  private boolean		_opened;
  private boolean       _end;
  private boolean       _valid;
  private int           _position;
  private DKDDO	        _ddo;
  private boolean		_updatable;
  private boolean		_connected;
  private String		_cursorName;
  private boolean		_destroy;
  //constructor
  DKResultSetCursorEmptyDL(DKDatastoreDL ds, DKNVPair parms[]) throws DKException, Exception {
	int      remcurs       = 0;
	boolean  preparequery  = false;

    _ds = ds;
    _opened	= false;
	_ds.connection();
    _end = false;
    _valid = false;
    _position = 0;
    _ddo = null;
    _updatable = false;

    _destroy = false;

    // The flag is cached here and refreshed by every isConnected() call. close(), destroy() and
    // setParms() read this cached value instead of asking the datastore.
    _connected = _ds.isConnected();

    if (parms != null)
    {
      // the parameter list is terminated by an "End" entry
      for (int i = 0; ; i++)
      {
        String   parmName = parms[i].getName();

        if (parmName.equals("End"))
          break;
        else if (parmName.equals("Prepare Query"))
		{
			preparequery  = true;
		}
      }
    }

	// With "Prepare Query" the cursor is left unopened and _valid stays false, so almost every
	// call throws 336 until open() is called. setParms() only repeats the connection check.
	if ( preparequery == false )
	   open();
	else
	   setParms(parms);

    // register this cursor with the datastore
    _cursorName = _ds.addRemoveCursor(this, remcurs);
  }

/**
 * Queries if this cursor allows scrolling 
 * 
 * @return true if the cursor allows scrolling; otherwise, false 
 * @exception  DKException
 * @exception  Exception
 */ 
  public boolean isScrollable() throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    return false;
  }

/**
 * Queries if the cursor allows updating datastore objects through it
 * 
 * @return true if the cursor allows updating datastore objects; otherwise, false 
 * @exception  DKException
 * @exception  Exception
 */ 
  public boolean isUpdatable() throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    return _updatable;
  }

/**
 * Queries if the cursor contains a valid result set
 * 
 * @return true if the cursor contains a valid result set; otherwise, false 
 * @exception  DKException
 * @exception  Exception
 */ 
  public boolean isValid() throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    return _valid;
  }

/**
 * Queries if the cursor is open
 * 
 * @return true if the cursor is open; otherwise, false 
 * @exception  DKException
 * @exception  Exception
 */ 
  public boolean isOpen() throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    return _opened;
  }

/**
 * Queries if the cursor is positioned before the beginning of the result set
 * 
 * @return true if the cursor is positioned before the beginning of the result set; otherwise, false 
 * @exception  DKException
 * @exception  Exception
 */ 
  public boolean isBegin() throws DKException, Exception
  {
    boolean   rc = false;

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    if (_position == 0)
    {
      rc = true;
    }

    return rc;
  }

/**
 * Queries if the cursor is positioned after the end of the result set
 * 
 * @return true if the cursor is positioned after the end of the result set; otherwise, false 
 * @exception  DKException
 * @exception  Exception
 */ 
  public boolean isEnd() throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    return _end;
  }

/**
 * Queries if the cursor is positioned somewhere between the end of result set
 * 
 * @return true if the cursor is positioned somewhere between the end of result set; otherwise, false 
 * @exception  DKException
 * @exception  Exception
 */ 
  public boolean isInBetween() throws DKException, Exception
  {
    boolean	rc = false;

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    // _ddo is only ever set to null, and the first move already sets _end, so while the cursor is
    // valid this never returns true.
    if ( _ddo == null && isBegin() == false && isEnd() == false )
    {
      rc = true;
    }

    return rc;
  }

/**
 * Gets the current position of this cursor
 * 
 * @return the current position of this cursor 
 * @exception  DKException
 * @exception  Exception
 */ 
  public int getPosition() throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    return _position;
  }

/**
 * Moves the cursor within the result set
 * 
 * @param  position	Positioning mode. 2 advances the cursor <tt>value</tt> times; 7 moves to the next position. Other values are rejected.
 * @param  value	For mode 2, an <tt>Integer</tt> giving the number of positions to advance; otherwise ignored.
 * @return None 
 * @exception  DKException
 * @exception  Exception
 */ 
  public void setPosition(int  position, Object value) throws DKException, Exception
  {
    int   i =0;

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    switch (position)
    {
    // Mode 2 takes an Integer count of steps; any other value type throws 303.
    case 2 :
      Integer abs = null;
      i                   = 0;
      if (value instanceof Integer)
      {
        abs  = (Integer) value;
        i = abs.intValue();

        // Negative counts are rejected with 337 before any move is made.
        if ( i < 0 )
        {
			DKUsageError err = new DKUsageError(DKMessage.getMessage(337), 337);
			throw err;
		}

        // Every step runs the full setToNext() checks. With value 2 the cursor ends up invalid,
        // and with value 3 the third step throws 336 after two moves have already been applied. A
        // value of 0 leaves the position unchanged.
        for(int j=1; j<=i; j++)
          setToNext();
      }
      else
      {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(303), 303);
        throw err;
      }
      break;
    case 7 :
      setToNext();
      break;
    default :
      DKUsageError err = new DKUsageError(DKMessage.getMessage(303), 303);
      throw err;
    }
  }

/**
 * Moves the cursor to the next position in the result set
 * 
 * @return None 
 * @exception  DKException
 * @exception  Exception
 */ 
  public void setToNext() throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    // -- increase position
    _position = _position + 1;

    // isEnd() still sees _valid as true here, so it reports the flag left by the previous move.
    // From position 0 the first call lands on position 1 with _end set and the cursor still valid.
    // The next call, at position 2, finds _end already set and invalidates the cursor.
    if ( isEnd())
    {
      _valid = false;
    }
    else
    {
      // the result set is empty, so the first move reaches the end
        _end = true;
        _ddo = null;
    }

  }

/**
 * Fetches the object at the current position in the result set
 * 
 * @return Always null, as this result set holds no data
 * @exception  DKException
 * @exception  Exception
 */ 
  public DKDDO fetchObject() throws DKException, Exception
  {
	// The position is ignored, and the result is null in every valid state.
	DKDDO 	    ret	= null;
	Runtime			rt			= Runtime.getRuntime();
	long			free_mem	= 0;

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    free_mem = rt.freeMemory();

	// freeMemory() reports bytes. Below 75000 bytes of free heap, a collection and a finalization
	// run are requested. Both are only requests to the JVM.
	if ( free_mem < 75000 )
	{
		System.gc();
		System.runFinalization();
	}

    return ret;
  }

/**
 * Returns the next object in the result set
 * 
 * @return The next object in the result set. If the last object in the result set was accessed, null is returned.
 * @exception  DKException
 * @exception  Exception
 */ 
  public DKDDO fetchNext() throws DKException, Exception
  {
    DKDDO        ret        = null;
	Runtime			rt			= Runtime.getRuntime();
	long			free_mem	= 0;

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    free_mem = rt.freeMemory();

	if ( free_mem < 75000 )
	{
		System.gc();
		System.runFinalization();
	}

    setToNext();

    // The fetch is skipped once the move has invalidated the cursor, so the first two calls both
    // return null and only the third throws 336 at the validity check above.
    if ( isValid() )
    {
      ret = fetchObject();
    }

    return ret;
  }

/**
 * Retrieves n items starting at the current position
 * 
 * @param  numItems	The number of <tt>DKDDO</tt> objects to retrieve starting at the current cursor position. When <tt>numItems</tt> is 0, all objects from the current position to the end of the result set are retrieved.
 * @param  items	The collection of <tt>DKDDO</tt> objects. The collection must have been created by the caller.
 * @return 		true if object were retrieved; otherwise, false  
 * @exception  DKException
 * @exception  Exception
 */ 
  public boolean fetchNextN(int numItems, dkCollection items) throws DKException, Exception
  {
    boolean      ret        = false;

	boolean		cont	   = false;
    DKDDO        aDDO      = null;
	int		     i         = 0;

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    if (items == null)
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(303), 303);
      throw err;
    }

    // With no data, the first fetchNext() returns null, so items is left unchanged and the result
    // is false. Each call still advances the cursor one step, so a third call throws 336.
    if ( numItems == 0 )
      // 0 retrieves everything up to the end
    {
      while(true)
      {
        if ( cont == true ) break;

        aDDO	 = fetchNext();

        if ( aDDO != null )
        {
          items.addElement(aDDO);
          ret = true;
        }
        else
        {
          cont = true;
          ret = false;
        }

      }
    }
    else
    {
      // A negative numItems skips the loop and returns false without moving the cursor.
      for (i= 0; i< numItems; i++)
      {
        if ( cont == true ) break;

        aDDO = fetchNext();

        if ( aDDO != null )
        {
          items.addElement(aDDO);
          ret = true;
        }
        else
        {
          cont = true;
          ret = false;
          break;
        }

      }
    }

    return ret;
  }

/**
 * Returns the object represented by the DKPid specifed by TEXT at the current position in the result set
 * 
 * @param  pidText	The <tt>DKPid</tt> as text specifying the object to return
 * @return Always null, as this result set holds no data
 * @exception  DKException
 * @exception  Exception
 */ 
  public Object fetchObjectByName(String pidText) throws DKException, Exception
  {
    Object	  ret		= null;
	Runtime			rt			= Runtime.getRuntime();
	long			free_mem	= 0;

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    free_mem = rt.freeMemory();

	if ( free_mem < 75000 )
	{
		System.gc();
		System.runFinalization();
	}

	// no data in this result set
    return ret;
  }

/**
 * Returns the object represented by the DKPid text after advancing the cursor position by one
 * 
 * @param  pidText	The <tt>DKPid</tt> as text specifying the object to return
 * @return The object at the new position, or null if there is none
 * @exception  DKException
 * @exception  Exception
 */ 
  public Object fetchNextByName(String pidText) throws DKException, Exception
  {
    Object        ret        = null;
	Runtime			rt			= Runtime.getRuntime();
	long			free_mem	= 0;

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    free_mem = rt.freeMemory();

	if ( free_mem < 75000 )
	{
		System.gc();
		System.runFinalization();
	}

    setToNext();

    // After the second advance, setToNext() has cleared _valid, so fetchObjectByName() is not
    // called and the second call of this method returns null, as fetchNext() does.
    if ( isValid() )
    {
      ret = fetchObjectByName(pidText);
    }

    return ret;
  }

/**
 * Returns the objects represented by the DKPids specifed by TEXT starting at the current position
 * 
 * @param  pidText	The <tt>DKPid</tt> as text specifying the objects to retrieve
 * @param  numItems	The maximum number of objects to retrieve starting at the current cursor position. When <tt>numItems</tt> is 0, objects are retrieved until none is left.
 * @param  returnParms	The array receiving the retrieved objects
 * @return <b>true</b>, if objects were retrieved; otherwise, <b>false</b>
 * @exception  DKException
 * @exception  Exception
 */ 
  public boolean fetchNextNByName(String pidText, int numItems, Object returnParms[]) throws DKException, Exception
  {
    boolean  ret				= false;
	boolean	 cont			= false;
    Object   anObj			= null;
	int		 i				= 0;
	int		 maxL			= 0;


    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    if ( returnParms == null )
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(303), 303);
      throw err;
    }

    maxL = returnParms.length;

    if ( numItems == 0 )
      // 0 retrieves everything up to the end
    {
      while(true)
      {
        if ( cont == true ) break;

        // This is checked before each fetch, so a zero-length array throws 303 even though nothing
        // would be returned.
        if ( maxL  <= i )
        {
			DKUsageError err = new DKUsageError(DKMessage.getMessage(303), 303);
			throw err;
		}

        anObj = fetchNextByName(pidText);

        if ( anObj != null )
        {
          returnParms[i] = anObj;
          i = i+1;
          ret = true;
        }
        else
        {
          cont = true;
          ret = false;
        }

      }
    }
    else
    {
      // A count larger than the array throws 303 before anything is fetched. A negative count
      // returns false without moving the cursor.
      if ( maxL < numItems )
      {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(303), 303);
        throw err;
      }
      else
      {
        for (i= 0; i< numItems; i++)
        {
          if ( cont == true ) break;

          anObj = fetchNextByName(pidText);

          if ( anObj != null )
          {
            returnParms[i] = anObj;
            ret = true;
          }
          else
          {
            cont = true;
            ret = false;
          }

        }
      }
    }
    return ret;
  }

/**
 * Searches the result set for an object that matches the specified conditions
 * 
 * @param  mode	Relative position at which to start the search. Only 7 (move to the next position) is accepted.
 * @param  To	The search criteria written to locate an object with the specified value. The following relational operators can be used:
		 <ul> <li> == </li> <li> = </li> <li> <> </li> <li> >= </li> <li> <= </li> <li> > </li> <li> < </li> </ul>
 * @return The first object in the result set to match the search criteria. If no object is located, null is returned.
 * @exception  DKException
 * @exception  Exception
 */ 
  public DKDDO findObject(int mode, String To) throws DKException, Exception
  {
    DKDDO			 ret		= null;
	PParseTokenString pt			= null;
    boolean           cont      = false;
	boolean			  getId		= false;
    short              struId     = (short) 0;
    String			  name       = "";
    String            op         = "";
    String            value      = "";
    int			  	  intVal     = 0;
    Integer			  Io         = new Integer(intVal);
    short				  shortVal   = (short) 0;
    Short			  So         = new Short(shortVal);
    Object            data       = null;
    String            sdata      = "";
    int               idata      = 0;
    short             sidata     = (short) 0;
    DKDDO             aDDO      = null;

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

	pt = new PParseTokenString();

    pt.setString(To);
    name = pt.name();
    op   = pt.op();
    value = pt.value();

    // An unsupported mode is rejected with 303 only after the criterion has been parsed.
    switch (mode)
    {
    case 7 :

      while(true)
      {
        if ( cont == true ) break;

        aDDO = fetchNext();

        // With no data, fetchNext() returns null on the first pass, so the loop ends after one
        // move and the search returns null.
        if ( aDDO == null )
        {
          cont = true;
          continue;
        }

        if ( getId == false )
        {
          // assume element names are same among diff DDO
          struId = aDDO.dataId(name);

          if ( struId != (short) 0 )
          {
            getId = true;
          }
          else
          {
            DKUsageError err = new DKUsageError(DKMessage.getMessage(338), 338);
            throw err;
          }

        }

        if ( getId == true )
        {
          if ( ! aDDO.isNull(struId) )
          {
            data = aDDO.getData(struId);

            if ( data instanceof String  )
            {
              sdata = (String) data;

              if (op.equals("==") == true)
              {

                if (value.equals(sdata) == true)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if ( op.equals("=") == true )
              {

                if ( value.equals(sdata) == true )
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if ( op.equals("<>") == true )
              {

                if ( value.equals(sdata) == false )
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if (op.equals(">=") == true)
              {

                if ( value.equals(sdata) == true)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }
                else
                {
                  if ( value.compareTo(sdata) > 0)
                  {
                    cont = true;
                    ret = aDDO;
                    continue;
                  }

                }

              }
              else if (op.equals("<=") == true)
              {

                if ( value.equals(sdata) == true)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }
                else
                {
                  if (value.compareTo(sdata) < 0)
                  {
                    cont = true;
                    ret = aDDO;
                    continue;
                  }

                }

              }
              else if ( op.equals(">") == true )
              {

                if (value.compareTo(sdata) > 0)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if ( op.equals("<") == true )
              {

                if (value.compareTo(sdata) < 0)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }

            }
            else if ( data instanceof Integer )
            {
              idata = ((Integer) data).intValue();
              // Integer(String) throws NumberFormatException when the criterion value is not a
              // decimal integer.
              Io = new Integer(value);
              intVal = Io.intValue();

              if (op.equals("==") == true)
              {

                if (idata == intVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if (op.equals("=") == true)
              {

                if (idata == intVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if (op.equals("<>") == true)
              {

                if (idata != intVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if (op.equals(">=") == true)
              {

                if ( idata == intVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }
                else
                {
                  if (idata > intVal)
                  {
                    cont = true;
                    ret = aDDO;
                    continue;
                  }

                }

              }
              else if (op.equals("<=") == true)
              {

                if ( idata == intVal )
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }
                else
                {
                  if (idata < intVal )
                  {
                    cont = true;
                    ret = aDDO;
                    continue;
                  }

                }

              }
              else if ( op.equals(">") == true )
              {

                if (idata > intVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if ( op.equals("<") == true )
              {

                if (idata < intVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }

            }
            else if ( data instanceof Short )
            {
              sidata = ((Short) data).shortValue();
              // Short(String) throws NumberFormatException for non-numeric text and for values
              // outside -32768 to 32767.
              So = new Short(value);
              shortVal = So.shortValue();

              if (op.equals("==") == true)
              {

                if (sidata == shortVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if (op.equals("=") == true)
              {

                if (sidata == shortVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if (op.equals("<>") == true)
              {

                if (sidata != shortVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if (op.equals(">=") == true)
              {

                if (sidata == shortVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }
                else
                {

                  if (sidata > shortVal)
                  {
                    cont = true;
                    ret = aDDO;
                    continue;
                  }

                }

              }
              else if (op.equals("<=") == true)
              {

                if (sidata == shortVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }
                else
                {
                  if (sidata < shortVal)
                  {
                    cont = true;
                    ret = aDDO;
                    continue;
                  }

                }

              }
              else if ( op.equals(">") == true )
              {

                if (sidata > shortVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }
              else if ( op.equals("<") == true )
              {

                if (sidata < shortVal)
                {
                  cont = true;
                  ret = aDDO;
                  continue;
                }

              }

            }

          }

        }
      }

      break;
    default :
        DKUsageError err = new DKUsageError(DKMessage.getMessage(303), 303);
        throw err;
    }

    return ret;
  }

/**
 * Deletes the object at the current position
 * 
 * @return None 
 * @exception  DKException
 * @exception  Exception
 */ 
  public void deleteObject() throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }
    else
    {
      // _updatable is only ever set false, so delete, update and add always stop here with 340
      // once the connection and validity checks pass.
      if ( isUpdatable() == false )
      {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(340), 340);
        throw err;
      }
      else
      {
        if ( _ddo == null && isEnd() == false && isBegin() == false )
        {
          DKUsageError err = new DKUsageError(DKMessage.getMessage(441), 441);
          throw err;
        }
        else
        {
          _ddo = null ;
        }

      }

    }

  }

/**
 * Updates the object at the current position
 * 
 * @param  ddo	The object to be updated
 * @return None 
 * @exception  DKException
 * @exception  Exception
 */ 
  public void updateObject(DKDDO ddo) throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }
    else
    {
      if ( isUpdatable() == false )
      {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(340), 340);
        throw err;
      }
      else
      {
        if ( ddo == null )
        {
          DKUsageError err = new DKUsageError(DKMessage.getMessage(303), 303);
          throw err;
        }
      }

    }

  }

/**
 * Creates a new and empty DKDDO in the result set
 * 
 * @return A new and empty DKDDO for this datastore
 * @exception  DKException
 * @exception  Exception
 */ 
  public DKDDO newObject() throws DKException, Exception
  {
    DKDDO   			ret    =  null;
    // The datastore type and name are read before the connection check runs.
    DKPid aPid     = new DKPid();
    String type = _ds.datastoreType();
    String dsName = _ds.datastoreName();

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    aPid.setDatastoreType(type);
    aPid.setDatastoreName(dsName);
    aPid.setObjectType("");
    aPid.setId("");
    // The new object has an empty object type and id and is not added to this result set.
    // newObject() does not require the cursor to be updatable.
    ret = new DKDDO(_ds, aPid);
    ret.setObjectType("");

    return ret;
  }

/**
 * Add an object that was created with the <b>newObject</b> method and then updated
 * 
 * @param  newObject	The newly created object
 * @return None 
 * @exception  DKException
 * @exception  Exception
 */ 
  public void addObject(DKDDO newObject) throws DKException, Exception
  {

    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // -- make sure it is valid
    if (!isValid())
    {
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }
    else
    {
      if ( isUpdatable() == false )
      {
        DKUsageError err = new DKUsageError(DKMessage.getMessage(340), 340);
        throw err;
      }
      else
      {
        if ( newObject == null )
        {
          DKUsageError err = new DKUsageError(DKMessage.getMessage(303), 303);
          throw err;
        }
        else
        {
          newObject.add();
        }
      }

    }

  }

/**
 * Opens a result set cursor
 * 
 * @return None 
 * @exception  DKException
 * @exception  Exception
 */ 
  public void open() throws DKException, Exception
  {
    if (isConnected() == false)
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    // An already open cursor throws 336, so close() must come first.
    if (_opened)
    {
      // already opened
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    _opened = true;
    _valid = true;
  }

/**
 * Closes a result set cursor
 * 
 * @return None 
 * @exception  DKException
 * @exception  Exception
 */ 
  public void close() throws DKException, Exception
  {

    // This uses the cached flag rather than isConnected(), so close() throws 310 based on the
    // state last seen instead of querying the datastore.
    if ( !_connected )
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    if ( !_opened )
    {
      // already closed
      DKUsageError err = new DKUsageError(DKMessage.getMessage(336), 336);
      throw err;
    }

    // Resets the cursor to before the start; a later open() makes it valid again at position 0.
    _opened = false;
    _position = 0;
    _end = false;
    _ddo = null;
    _valid = false;
  }

/**
 * Destroys the cursor and all its resources
 * 
 * @return None 
 * @exception  DKException
 * @exception  Exception
 */ 
  public void destroy() throws DKException, Exception
  {
	int remcurs = 1;
	// This is set before anything can throw, so finalize() never repeats a destroy() that failed
	// on the connection check.
	_destroy = true;

	// check connection
    if ( !_connected )
    {
      DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
      throw err;
    }

    if ( _opened )
    {
		// if cursor has already opened, then close first
        close();
    }

    // unregister this cursor from the datastore
    _ds.addRemoveCursor(this, remcurs);
    // From here on _ds is null, so any method that calls isConnected() or reads the datastore name
    // or type throws NullPointerException.
    _ds = null;
    _ddo = null;
    _connected = false;

  }

	/**
	 * Releases the cursor without unregistering it and without setting _destroy. finalize()
	 * therefore still calls destroy(), which then throws 310 because _connected has been set false
	 * here.
	 */
	void destroyByDS() throws DKException, Exception
    {
		// releases the cursor without checking the connection
		if ( _opened )
    	{
        	close();
    	}
 
    	_ds = null;
    	_ddo = null;
    	_connected = false;
	}


/**
 * Opens a result set cursor
 * 
 * @param  parms	Ignored; the cursor is opened as by <b>open()</b>
 * @return None 
 * @exception  DKException
 * @exception  Exception
 */ 
  public void open(DKNVPair parms[]) throws DKException, Exception
  {

    open();

  }

  /**
   * Every call refreshes the cached _connected flag from the datastore.
   */
  boolean isConnected() throws DKException, Exception
  {
    _connected = _ds.isConnected();
    return _connected;
  }

  /**
   * The name assigned by the datastore when the constructor registered the cursor.
   */
  String cursorName()
  {
    return _cursorName;
  }

/**
 * Name of Datastore Connector service.
 * 
 * @return Name of the Datastore Connector service associated with the Datastore Connector object.
 * @exception Exception
 */ 
public String datastoreName() throws Exception
  {
    return _ds.datastoreName();
  }

/**
 * Type of Datastore Connector service.
 * 
 * @return The type of the Datastore Connector service.
 * @exception Exception
 */ 
public String datastoreType() throws Exception
  {
    return _ds.datastoreType();
  }

  /**
   * This cursor has no handles, so both lookups return null.
   */
  public DKHandle handle(int  h) throws Exception
  {
    return null;
  }

  public DKHandle handle(String  hn) throws Exception
  {
    return null;
  }

/**
 * The number of items in the result set associated with this cursor
 * 
 * @return The number of items, <tt>cardinality</tt>, in the result set
 * @exception Exception
 */ 
public int cardinality() throws Exception
  {
    // Always 0, matching the empty result set.
    return 0;
  }

  public String objectType() throws Exception
  {
    // Returns the class name as the object type.
    return "DKResultSetCursorEmptyDL";
  }

  protected void finalize() throws Throwable
  {
	// if not call destroy explicitly, then cursor will be destroyed by system
    if ( _destroy == false )
    	destroy();

    super.finalize();
  }

	private void setParms( DKNVPair parms[] ) throws DKException, Exception
    {
      if ( !_connected )
      {
        DKDatastoreError err = new DKDatastoreError(DKMessage.getMessage(310), 310);
        throw err;
      }
	}


}
