package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Vector;

/**
 * The <code>DKResultSetCursorDD</code> class is the proxy for the native
 * cursor for a <code>DKDatastoreDD</code> instance.
 * <code>DKResultSetCursorDD</code> navigates a <code>DKResults</code> object
 * returned from a query into a <code>DKDatastoreDD</code> instance.
 * <code>DKResultSetCursorDD</code> is implemented so the
 * following pseudo-code is valid:
 * 
 * <pre>
 *    dkDDO ddo = null;              // current instance
 *    dkDatastoreDD ds = ...;        // ds is connected
 *    dkResultSetCursor cursor = ds.execute("select * from ...");
 *    
 *    // navigate in the default mode
 *    //
 *    while ( ddo = cursor.fetchNext() )
 *    {
 *      // process ddo
 *    }         
 * </pre>
 * 
 * <p>The methods <code>findObject(position, predicate)</code>,
 * <code>deleteObject</code>, <code>updateObject</code>, <code>newObject</code>, and
 * <code>addObject</code> are not supported and always throw a
 * <code>DKUsageError</code> exception.
 * 
 * @see com.ibm.mm.sdk.server.DKDatastoreDD
 * @see com.ibm.mm.sdk.common.DKResults
 */


public class DKResultSetCursorDD
 extends dkAbstractResultSetCursor
  implements DKConstantDD, DKMessageId, DKMessageIdDD
{
  // The instance vars
  private boolean _open = false;
  /**
   * Every public check reaches the datastore through isConnected; destroy sets this to null.
   */
  private DKDatastoreDD _ds = null;
  /**
   * Layout for N items: position and vector index 0 is begin, 1 to N are the items, N+1 is end and
   * N+2 is invalid. For N = 3, positions run from 0 to 5.
   */
  private int _position = -1;

  // the searching results, padded with null at begin and end
  private Vector _searchResults = null; 

  // number of items in the searching results
  private int _numItems = -1;

  /**
   * Cleared when the position reaches N+2 or when a fetch is made after the end; close sets it
   * back to true when results exist.
   */
  private boolean _isValid = false;
  /**
   * Set by setPosition at N+1 and by fetchNext when it runs past the last item.
   */
  private boolean _end = false;


  private DKDDO _ddo = null;
  /**
   * Holds only the latest answer from the datastore; every check asks again.
   */
  private boolean _connected = false;
  private boolean _destroy = false;

  // constructors
  //
  DKResultSetCursorDD( DKDatastoreDD ds, DKResults searchResult ) 
		throws DKException, Exception
  {

    // With null results, _searchResults stays null and _isValid stays false, so every navigation
    // call raises 336; cardinality then returns -1.
    _ds = ds;
    if (searchResult != null) 
    {
      // The count comes from cardinality while the vector is filled from the iterator. Both must
      // agree, or the end positions no longer line up with the pads.
      _numItems = searchResult.cardinality();
      _searchResults = new Vector();
      // pad with null at begin
      _searchResults.addElement(null);
      for (dkIterator i = searchResult.createIterator(); i.more(); ) 
      {
        Object item = i.next();
        _searchResults.addElement( item );
      }
      // pad with null at end
      _searchResults.addElement(null);
    }
    else
      _searchResults = null;

    // Start cursor at beginning
    if (_searchResults != null) 
    {
      // Position 0 is the leading null pad, before the first item.
      _position = 0;  // SET TO BEGIN
      _isValid = true;
    }
  }

  /** Query whether the data stream can be scrollable.
   * It is true if the data stream can be scrolled
   * in either direction, forward and back.  This cursor
   * is not scrollable.
   *
   * @return true or false
   * @exception  DKDatastoreError The error information specific to this datastore
   * @exception  UsageError Methods called in error or with invalid arguments.
   */ 
  public boolean isScrollable()
    throws DKException, Exception
  {

    // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    // data stream not scrollable
    return(false);

  }  // end isScrollable()

  /** Query whether this object is valid.
   * The corresponding datastore must be connected.
   *
   * @return true or false.
   * @exception  DKDatastoreError Raised when the datastore is not connected.
   * @exception  Exception The base class for all exceptions thrown by the SDK.
   */  
  public boolean isValid()
    throws DKException, Exception
  {
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    // False for null results and after the cursor has run past its end.
    return(_isValid);

  }

  /** Query whether the current position is at the beginning,
   * before the first member of the data collection.
   *
   * @return true or false. 
   * @exception  DKDatastoreError The error information specific to this datastore
   * @exception  UsageError Methods are called in error or with invalid arguments.
   */ 
  public boolean isBegin()
    throws DKException, Exception
  {
    // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    // position is before the first item
    return((_position == 0));

  }  // end isBegin()

  /** Query whether the current position is at the end, past the last
   * member of the data collection.
   * @return true or false
   * @exception  DKDatastoreError The error information specific to this datastore
   * @exception  UsageError Methods are called in error or with invalid arguments.
   */
  public boolean isEnd()
    throws DKException, Exception
  {
     if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    return(_end);
  }  // end isEnd()


  /** Query whether the current position of a cursor is 
   * on a data collection member.
   * @return true or false.
   * @exception  DKDatastoreError Raised when the datastore is not connected.
   * @exception  UsageError Methods are called in error or with invalid arguments.
   */ 
  public boolean isInBetween()
    throws DKException, Exception
  {
    // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    // need to check if the current object is navigated in then 
    // _ddo should be null 
    // if current object is accessed through object navigation then set
    // the result to false. isInBetween() is for the collection navigation
    if (_ddo == null) {
      // True between the first item and the end; for N = 3 that is positions 1 to 3, before _end
      // is set.
      return ( !isBegin() && !isEnd() );
    } else {
      return false;
    }

  }  // end isInBetween



  /**
   * Return the current position in the data collection. Position 0 is
   * the beginning; the members are numbered from 1.
   * @return  An integer representing the current position in the
   * data collection.
   * @exception  DKDatastoreError Raised when the datastore is not connected.
   * @exception  UsageError Methods are called in error or with invalid arguments.
   */
  public int getPosition()
    throws DKException, Exception
  {
     // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

     // When fetchNext reaches the end, the position stays at N, while fetchNextByName and
     // setPosition move it to N+1.
     return(_position);
  }  // end getPosition

  /**
   * Move the current position to a specific position.
   * @param  whence The relative location to which the cursor is to be moved.  
   * The value can be 2 (move relative to the current position by offset)
   * or 7 (move to the next position).
   * @param  offset An <code>Integer</code> with the number of positions 
   * to move; used only when whence is 2.
   * @exception  DKDatastoreError Raised if the datastore is not connected.
   * @exception  UsageError Either a position is less than the beginning
   *                                of a data collection or greater than the end.
   */
  public void setPosition( int whence, Object offset )
   throws DKException, Exception
  {
    int diff = 0;

    // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    // Only whence 2 (relative) and 7 (next) are accepted; anything else raises 303.
    switch( whence )
    {
     	case 2: // relative to the current position
        // from position start at 0 - not 1
        if (!(offset instanceof Integer) )
        {
          String errorMsg = DKMessage.getMessage(303);
	      throw new DKUsageError(errorMsg, 303);
        }
        // A negative offset moves backward.
        diff = ((Integer)offset).intValue();
        _position += diff; 

        // Allowed positions run from 0 to N+2; anything outside that range raises 336.
        if (_position >= 0 && _position <= _numItems+2)
        {
          // For N = 3, reaching 4 marks the end and reaching 5 invalidates the cursor, so later
          // calls raise 336.
          _end = (_position == _numItems+1);
          if (_position == _numItems+2)
            _isValid = false;
        }
        else
        {
          _position -= diff;
          String errorMsg = DKMessage.getMessage(336);
	      throw new DKUsageError(errorMsg, 336);
        }
      break;

     	case 7: // next position
        // NOTE: position runs from 0 (begin) to numItems+2 (invalid)
        _position++;
        // Only an upper bound is needed because this branch only increments; after close, the next
        // step lands on 1.
        if (_position <= _numItems +2)
        {
          if (_position == _numItems+1 ) _end = true;
          if (_position == _numItems+2)
            _isValid = false;
        }
        else
        {
          String errorMsg = DKMessage.getMessage(336);
	      throw new DKUsageError(errorMsg, 336);
        }
      break;
      default:
      {
        String errorMsg = DKMessage.getMessage(303);
        throw new DKUsageError(errorMsg, 303);
      }
     } // switch

  }  // end setPosition()


  /**
   * Move the current position to the next position.
   * @exception  DKDatastoreError Raised when the data collection is not connected.
   * @exception  UsageError Methods is called with a position that is greater 
   *                              than the end.
   */
  public void setToNext()
   throws DKException, Exception
  {
    // Same bounds as setPosition(7); fetchNext does not go through here.
    setPosition(7, null);
  }  // end setToNext



  /** 
   * Fetch the current DDO from the data collection.
   * @return DDO at the current position.
   * @exception  DKDatastoreError Raised when the data collection is not connected
   *                                        or the connection is lost.
   * @exception  UsageError Raised when a position is less than the 
                                beginning of the data collection
   *                                   or greater than the end.
   */
  public DKDDO fetchObject()
    throws DKException, Exception
  {
   // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    // if connected, fetch the object at current position from datastore
    //    return the object back to the user

    if (_end || _position <=0)
      return((DKDDO) null);

    // Here the position is 1 to N, so an item rather than a pad is returned.
    return(getDDO(_position, true));	
  }  // end fetchObject


  /**
   * Fetch the next DDO in the data collection.  
   * @return A new DDO instance or null if no more DDOs exist.
   * @exception  DKDatastoreError Raised when the data collection is not connected.
   * @exception  UsageError Raised when a position is less than the beginning of 
   *                                      the data collection or greater than the end.
   */ 
  public DKDDO fetchNext()
    throws DKException, Exception
  {
   // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    // move to the next object and return the object to the user
    if ( !_end )
    {
      // For N = 2, successive calls return item 1, item 2, null (end set), null (cursor
      // invalidated), and then raise 336.
      if ( _position < _numItems )
      {
        _position++;
        return(getDDO(_position, true));
      }
      // end of fetch  - items
      else
      {
        // The position stays at N, so getPosition reports the last item while isEnd is true.
        _end = true;
	_ddo = null;
      }
    }
    else 
      _isValid = false;

    return((DKDDO) null);
  }  // end fetchNext


  /**
   * Obtain the next N number of DDOs in the data collection. 
   * @param numDDO The number of DDOs to fetch. A value of 0
   * means fetch all DDOs.
   * @param aColl An empty collection to hold the DDOs.
   * @return true or false
   * @exception  DKDatastoreError Raised when the data collection is not connected.
   * @exception  UsageError Raised when a position is less than the beginning
   *                              of the data collection or greater than the end.
   */
  public boolean fetchNextN( int numDDO, dkCollection aColl)
    throws DKException, Exception
  {
    boolean retboolean = false;
    boolean done = false;
    DKDDO   aDDO = null;
    
    // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    // Collection validation is error, DK_CLM_ERROR
    if (aColl == null)
    {
      String errorMsg = DKMessage.getMessage(303);
      throw new DKUsageError(errorMsg, 303);
    }

    // 0 drains the rest of the results; a negative count fetches nothing and returns false.
    if (numDDO == 0)
    {
      // fetch all until exhausted
      while (!done)
      {
        aDDO = fetchNext();
        // A null member in the results also ends the loop, since null is the end signal.
        if (aDDO != null)
        {
          aColl.addElement(aDDO);
          // True as soon as at least one DDO has been added; aColl is appended to, not cleared.
          retboolean = true;
        }
        else
          done = true;
      }

    }
    else
    {   
      for (int i=0; i<numDDO && !done; i++)
      {    
        aDDO = fetchNext();
        if (aDDO != null)
        {
          aColl.addElement(aDDO);
          retboolean = true;
        }
        else
         done = true;
      }
    }
    return (retboolean);
  }  // end fetchNextN()


  /**
   * Advances through setToNext, so unlike fetchNext the position reaches N+1 at the end. For N =
   * 2: value 1, value 2, null with end set, null with the cursor invalidated, then 336.
   */
  public Object fetchNextByName( String arg )
    throws DKException, Exception
  {
    Object theRet = null;      

    // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    // move to the next object and return the object to the user
    if ( !_end )
    {
      // move to next
      setToNext();
      // At N+1 the end was just reached and nothing is read.
      if (_position <= _numItems)
      {
        DKDDOBase ddoBase;
        // give the object back to the user
        ddoBase = (DKDDOBase) getDDO(_position, false);
        // A missing or null value returns null.
        if (ddoBase != null)
        {
          // get attribute value by name
          theRet = ddoBase.getDataByName(arg);
        }
      }
    }
    else
      _isValid = false;

    return(theRet);

  }  // end fetchNextByName()



  public boolean fetchNextNByName( String arg, int numObj, Object[] anObj)
    throws DKException, Exception
  {
    boolean retboolean = false;
    boolean done = false;
    Object   aObj = null;
    int count = 0;
    // anObj must not be null; its length is read before the connection checks.
    int max = anObj.length;


    // connected ?
    if (!isConnected())
    {
      String errorMsg = DKMessage.getMessage(310);
      throw new DKDatastoreError(errorMsg, 310);
    }

    if (!isValid())
    {
      String errorMsg = DKMessage.getMessage(336);
      throw new DKUsageError(errorMsg, 336);
    }

    if (numObj == 0)
    {
 
      // fetch all items
      while (!done)
      {
        // The room check runs before each fetch, so with numObj 0 the array must be longer than
        // the number of remaining items. With 3 items left it needs length 4, or 303 follows after
        // the third item is stored.
        if (max > count)
        {
          aObj = fetchNextByName(arg);
          // A null attribute value stops the loop as if the results were exhausted.
          if (aObj != null)
          {
            anObj[count] = aObj;
            count++;
            retboolean = true;
          }
          else
            done = true;
        }
        else
        {
          String errorMsg = DKMessage.getMessage(303);
          throw new DKUsageError(errorMsg, 303);
        }
      }

    }
    else
    {   
      // the array must hold the number of items requested
      if (max < numObj)
      {
        String errorMsg = DKMessage.getMessage(303);
        throw new DKUsageError(errorMsg, 303);
      }

      // fetch number of items requested
      for (int i=0; i<numObj && !done; i++)
      {    
        aObj = fetchNextByName(arg);
        // This branch tests isEnd instead of null, so null values are stored and only the end
        // stops the loop.
        if (isEnd())
         done = true;
        else
        {
         anObj[i] = aObj;
         retboolean = true;
        }
      } // for

    } // end else

    return (retboolean);
  }  // end fetchNextNbyName


  // the next 5 functions are not supported

  /**
   * Not supported; always throws a <code>DKUsageError</code>.
   * @param  position The position to search from.
   * @param  comparator The search predicate.
   * @return never returns normally.
   * @exception  UsageError Always raised.
   */
  public DKDDO findObject( int position, String comparator)
    throws DKException, Exception
  {
    // not supported
    String errorMsg = DKMessage.getMessage(341) + 
		getClass().getName() + ".findObject(position, predicate) ";

    // All five unsupported operations raise 341 with the method name appended.
    throw new DKUsageError(errorMsg, 341);

  } // end findObject()


  // not supported
  public void deleteObject()
   throws DKException
  {
    // not supported
    String errorMsg = DKMessage.getMessage(341) +
		getClass().getName() +".deleteObject ";
    throw new DKUsageError(errorMsg, 341);
  } // end deleteObject()


  // not supported
  public void updateObject( DKDDO data )
   throws DKException
  {
    // Not supported
    String errorMsg = DKMessage.getMessage(341) +
		getClass().getName() +".updateObject ";
    throw new DKUsageError(errorMsg, 341);
  } // end updateObject()


  // not supported
  public DKDDO newObject()
   throws DKException
  {
    // not supported
    String errorMsg = DKMessage.getMessage(341) +
		getClass().getName() +".newObject ";
    throw new DKUsageError(errorMsg, 341);
  }  // end newObject()

  // not supported
  public void addObject( DKDDO data) 
   throws DKException
  {
    String errorMsg = DKMessage.getMessage(341) +
		getClass().getName() +".addObject ";

    throw new DKUsageError(errorMsg, 341);
  }  //end addObject()


  /** Return open state of a cursor. 
   * @return true if open otherwise false.
   * @exception  Error The error information specific to this 
                              data collection cursor.
   */
  public boolean isOpen() 
   throws DKException, Exception
  {
    // Also raises 310 when disconnected, through isValid.
    if (isValid())
      return(_open);
    else
      return(false);
  }  // end isOpen()



  /** Open a coursor to start the data let navigation.
   * @exception  Error The error information specific to this 
                              data  let collection cursor.
   */
  public void open()
   throws DKException, Exception
  {
   // Opening twice without close raises 336.
   if (_open)
   {
     String errorMsg = DKMessage.getMessage(336);
     throw new DKUsageError(errorMsg, 336);
   }
   else  // open the cursor
   {
     _open = true;
   }

  }  // end open()


  /** Open a coursor to start the data collection navigation.
   * @exception  Error The error information specific to this 
   *                              data let collection cursor.
   */
  public void open(DKNVPair options[])
    throws DKException, Exception
  {
    // The options are ignored.
    open();
  }  // end open


  /** Return the name of the datastore.
   * @return A name that describes this datastore
   */
  public String datastoreName()
    throws DKException, Exception
  {
    return(_ds.datastoreName());
  } // end datastoreName


  /** Return the type of datastore supported.
   * @return string The type of datastore supported.
   */

  public String datastoreType()
    throws DKException, Exception
  {
    return(_ds.datastoreType());
  } // end datastoreType()


  /** Return the number of DDOs in the data collection.
   * @return The total number of DDOs
   */
  public int cardinality()
    throws Exception
  {
    // No connection check; returns -1 when the cursor was created without results.
    return(_numItems);
  } // end cardinality()


  /**
   * Closes the cursor and resets its position.
   *
   * @exception  DKException Declared by the interface
   */

  public void close()
   throws DKException
  {
    _open = false;
    // 0 is begin. The results are kept; only the open state, position and flags change.
    _position = 0;
    _end = false;
    _isValid = (_searchResults != null);
  }


  // freeResources
  public void destroy()
   throws DKException
  {
    // After this, any method that reaches isConnected or _ds throws NullPointerException.
    _ds = null;
    _searchResults = null;
    _ddo = null;
    _destroy = true;
  }

  // finalize
  protected void finalize() throws Throwable {
    // The flag keeps an explicit destroy from being repeated here.
    if (!_destroy) destroy();
    super.finalize();
  }

  public String toString()
  {
    String stringValue = new String("");

    try
    {
      Class instClass = getClass();
      stringValue =  "\n  " + instClass.getName();
      stringValue = stringValue + ":" + "\n";

      // datastore
      if (_ds != null)
        stringValue = stringValue + "  " + "_ds is not null" + "\n"; 
      else
        stringValue = stringValue + "  " + "_ds is null" + "\n"; 

      // conn
      stringValue = stringValue + "  " + "_open =" + " " + _open + "\n"; 
      stringValue = stringValue + "  " + "_pos =" + " " + _position + "\n"; 


      // searchResult
      if (_searchResults == null)
        stringValue = stringValue + "  " + "_searchResults is null" + "\n"; 
      else
        stringValue = stringValue + "  " + "_searchResults is not null" + "\n"; 

    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    return(stringValue);

  }  // end toString()


  // private

  // check if nextPos is within the search results
  //   return(TRUE) if OK
  //   return(FALSE) if anything is wrong
  //
  private boolean nextPosOK(int nextPos)
  {
    if (_searchResults == null)
      return(false);

    // Valid indices include both pads, 0 through N+1.
    if (nextPos >= 0 && nextPos < _searchResults.size()) 
    {
      return(true);
    }
    else
    {
      return(false);
    }

  }  // end nextPosOK()


  // refresh and return the connection state of the datastore
  private boolean isConnected() 
     throws DKException, Exception
  {
    // Queried on every call, so a lost connection shows up as 310 at the next call.
    _connected = _ds.isConnected();
    return(_connected);
  }


  // ONLY get the object at this pos 
  //  NOTE: not same as next pos

  private DKDDO getDDO(int newPos, boolean keep)
    throws DKException, Exception
  {
    // newPos is the vector index: 0 and N+1 give the null pads. keep is not read.
    return((DKDDO) _searchResults.elementAt(newPos));
  }


}
