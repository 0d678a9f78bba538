package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLinkCollection;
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

public class DKResultSetCursorFed
    extends dkAbstractResultSetCursor
    implements DKConstantFed, DKMessageIdFed
{
    private DKDatastoreFed _ds;         // parent datastore
    private boolean _opened;            // cursor opened ?
    private boolean _end;               // at end of binding
    private boolean _valid;             // can fetch ?
    /**
     * Counts setToNext calls since construction or close; 0 means before the first item.
     */
    private int      _position;          // current position
    private DKDDO    _ddo;               // current ddo
    private boolean  _updatable;        // true if cursor is opened for update
    private boolean  _connected;        // true if connected to server
    private String   _cursorName;       // name of cursor
    private boolean  _destroy;          // destroy called already ?
    private dkResultSetCursor _rsCursor;
    private PCollection _rsCursorList;
    /**
     * True until done() is called or getRSCursor runs past the list.
     */
    private boolean    _moreRSCursors;
    /**
     * Set once getRSCursor runs past the list, after which the cursor reaches its end.
     */
    private boolean    _lastRSCursors;
    /**
     * 1-based index of _rsCursor in _rsCursorList, 0 until the first backend cursor is added.
     */
    private int     _rsCursorIndex;

    /****************************************************************************
     * Constructor
     ***************************************************************************/
    // Constructor used by dkDatastore methods passing a parent datastore.
    public DKResultSetCursorFed( DKDatastoreFed fed, DKNVPair[] parmList ) 
	throws DKException, Exception
    {
        // get logger configuration once
        _loggerDebug= _logger.isEnabled_debug();
        _loggerEntryExit= _logger.isEnabled_trace_entry_exit();
        // Control id 0 passed to addRemoveCursor registers this cursor and returns its name;
        // destroy passes 1.
        int ctrlId= 0;
        int end= 0;
        int pp= 0;

        _ds = fed;             // save parent datastore
        _opened = false;       // cursor not open yet
        _end = false;          // at end of binding
        _valid = false;        // invalid 
        _position = 0;         // set at start
        _ddo = null;           // no current item
        _updatable = false;    // cursor is not updatable
        _destroy = false;
        // Cached value, refreshed by every isConnected call.
        _connected = _ds.isConnected();
        _rsCursor = null;
        _rsCursorList = new PCollection();
        _moreRSCursors = true;
        _lastRSCursors = false;
        _rsCursorIndex = 0;
	
        // check for supplied parameters, and classify
        if( parmList != null ) {
            // A non-null list must contain an entry named "End", because the scan stops only
            // there. Entries after it are never looked at.
            int i= 0;
            while( end == 0 )
            {
                String name= parmList[i].getName();
                if( name.equals( "End" ) ) {
                    // end of list
                    end= 1;
                }
                else if( name.equals( "Prepare Query" ) ) {
                    // defer Open processing
                    pp= 1;
                }
                i++;
            }
        }
        // Without "Prepare Query" the cursor opens at once; with it, opening waits for an explicit
        // open call.
        if( pp == 0 ) {
            open();
        }
        else {
            // set query statement and optional parms
            setParms( parmList );
        }
 
        // set name and notify parent
        _cursorName= _ds.addRemoveCursor( this, ctrlId );
    }

    /***************************************************************************
     * test to see if cursor is scrollable or not
     **************************************************************************/
    public boolean isScrollable()
    	throws DKException, Exception
    {
        // check to see if associated datastore is alive

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false ) {
            throw new DKUsageError( DKMessage.getMessage(336), 336 );
        }
        // Forward-only, so this is always false once the checks pass.
        return( false );
    }

    /***************************************************************************
     * test to see if cursor is updatable or not.
     *
     * @return true if cursor can be updated, false otherwise
     *
     **************************************************************************/
    public boolean isUpdatable()
    	throws DKException, Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError(DKMessage.getMessage(336), 336);
        return( _updatable );
    }

    /**************************************************************************
     * boolean isValid()
     *
     * test that binding is still alive and available.
     **************************************************************************/
    public boolean isValid()
      throws DKException, Exception
    {
        if (_loggerDebug) {
        _logger.debug("DKResultSetCursorFed::isValid() : "+_valid+" " + this );
        }
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }
        else {
            return( _valid );
        }
    }

    /**************************************************************************
     * isOpen()
     *
     * test that cursor has been opened as an API object
     * @return true if opened, otherwise false
     **************************************************************************/
    public boolean isOpen()
    	throws DKException, Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }
        else {
            return( _opened );
        }
    }

    /**************************************************************************
     * boolean isBegin()
     *
     * test that cursor is pointing at beginning
     *
     * @return true if at beginning, otherwise false
     *
     * @see DKResultSetCursorFed#open
     *
     **************************************************************************/
    public boolean isBegin()
     throws DKException, Exception
     {
        boolean fBegin = false;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false ) {
            throw new DKUsageError( DKMessage.getMessage(336), 336 );}
        // Position 0 is set by the constructor and by close; any setToNext moves off it.
        if( _position == 0 )
          fBegin = true;
        return( fBegin ) ;
    }

    /**************************************************************************
     * boolean isEnd()
     *
     * test that cursor is pointing at end 
     *
     * @return true if at end, otherwise false
     *
     * @see DKResultSetCursorFed#open
     **************************************************************************/
    public boolean isEnd()
    	throws DKException, Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        return( _end );
    }

    /**************************************************************************
     * public boolean isInBetween()
     *
     * test that cursor is positioned between beginning and end without
     * a current ddo
     *
     * @return true if in between, otherwise false
     * 
     * @see DKResultSetCursorFed#open
     **************************************************************************/
    public boolean isInBetween()
    	throws DKException, Exception
    {
        boolean fAt = false;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        // True only without a current DDO, after at least one step and before the end.
        if (_ddo == null )
        {
          if( isBegin() == false && isEnd() == false )
            fAt = true;
        }
        return( fAt );
    }
 
    /**************************************************************************
     * int getPosition()
     *
     * return current position in cursor
     *
     * @return int containing current position in cursor
     **************************************************************************/
    public int getPosition()
    	throws DKException, Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        return( _position );
    }

    /***************************************************************************
     * public void setPosition( nPosition, oOffset )
     *
     * adjust position in cursor by specified offset
     * @see DKResultSetCursorFed#open
     *
     **/
    public void setPosition(int nPosition, Object oOffset)
    	throws DKException, Exception
    {
        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Entry DKResultSetCursorFed::setPosition() : pos: "+
            nPosition+ " value: "+oOffset+" " + this  );
        }

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        // Case 7 steps once. Case 2 steps by the Integer in oOffset, so zero leaves the cursor in
        // place and a negative count throws 337. Each step is a full setToNext, so stepping past
        // the end invalidates the cursor. Any other value throws 303.
        switch( nPosition ) {
        case 7:
            setToNext();
            break;
        case 2:
            {
                int cnt= 0;
                if( !(oOffset instanceof Integer) ) {
                    throw new DKUsageError( DKMessage.getMessage(303), 303);
                }
                cnt= ((Integer)oOffset).intValue();
                if( cnt < 0 ) {
                    throw new DKUsageError( DKMessage.getMessage(337), 337 );
                }
                // only forward movement is supported: step the given count
                for( int i=1; i<=cnt; i++ ) {
                    setToNext();
                }
            }
            break;
        default:
            throw new DKUsageError( DKMessage.getMessage(303), 303 );
        }
        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Exit DKResultSetCursorFed::setPosition() " + this);}
    }

    /***************************************************************************
     * public void setToNext()
     *
     * set position of cursor to next binding
     **/

    public void setToNext()
    	throws DKException, Exception
    {
        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Entry DKResultSetCursorFed::setToNext()"+ this);
        }
        boolean more = false;
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        _position++;
        // _position has already been counted, so it keeps growing even at the end. A step taken
        // after _end is set makes the cursor invalid, and every later call that checks isValid
        // throws 336.
        if (isEnd()) 
          _valid = false;
        else if ( _rsCursor != null &&  _rsCursor.isValid()) {
          if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - Before BE RSC.setToNext: "
             + _rsCursor + " " + this );}
          _rsCursor.setToNext();
          if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - After BE RSC.setToNext: "
            + _rsCursor + " " + this );
          }
          if (!_rsCursor.isValid() || _rsCursor.isEnd()) 
          {
            // current backend cursor exhausted, move on to the next one
            while ((_lastRSCursors == false) && (more == false) ) {
                getRSCursor();
                if (_rsCursor != null && _rsCursor.isValid()) {
                    if (_loggerDebug) {
                    _logger.debug("DKResultSetCursorFed - Before BE RSC.setToNext: "
                       + _rsCursor + " " + this );}
                    _rsCursor.setToNext();
                    if (_loggerDebug) {
                    _logger.debug("DKResultSetCursorFed - After BE RSC.setToNext: "
                       + _rsCursor + " " + this );
                    }
                    more = _rsCursor.isValid() && !_rsCursor.isEnd();
                }
            }  
            // Only reached when the list ran out, so the federated cursor reports end and drops
            // any current DDO.
            if (_lastRSCursors == true) {
              _end = true;
              _ddo = null;
            }
          }
        } else {
          // There is no current backend cursor, or it is no longer valid, so the cursor ends here.
          _end = true;
          _ddo = null;
        }
        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Exit DKResultSetCursorFed::setToNext()"+ 
        this);}
    }

    /***************************************************************************
     * public void fetchObject()
     *
     * get DDO (data descriptor object) from current position in cursor.
     *
     * @return DKDDO - binding from current cursor position
     **************************************************************************/
    public DKDDO fetchObject()
    	throws DKException, Exception
    {
        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Entry DKResultSetCursorFed::fetchObject()"+ this);}
        DKDDO ddo= null;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        // only allowable while at a positional binding
        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        // Nothing is fetched at position 0, before the first setToNext, or after the end; null
        // comes back then.
        if( !_end && _position > 0 ) {
            if (_rsCursor!=null && _rsCursor.isValid()) {
                if (_loggerDebug) {
                _logger.debug("DKResultSetCursorFed - Before BE RSC.fetchObject: "
                  + _rsCursor + " " + this );}
                ddo = _rsCursor.fetchObject();
                if (_loggerDebug) {
                _logger.debug("DKResultSetCursorFed - After BE RSC.fetchObject: "
                   + _rsCursor + " " + this );
                }
            }
        }
        // The DDO gets its datastores attached but is not stored as _ddo.
        if( ddo != null) setDDO( ddo );
        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Exit DKResultSetCursorFed::fetchObject()"+ 
        this);}
        return( ddo );
    }

    /**************************************************************************
     * fetchNext()
     *
     * Move the cursor to the next position and fetch the DDO there.
     *
     * @return DKDDO - binding from the next cursor position
     * @see DKDDO
     **************************************************************************/
    public DKDDO fetchNext()
    	throws DKException, Exception
    {
        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Entry DKResultSetCursorFed::fetchNext()" + this);
        }
        DKDDO ddo= null;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        setToNext();
        // setToNext may have made the cursor invalid by stepping past the end. Checking here keeps
        // fetchObject from throwing 336, so null is returned once.
        if( isValid() ) {
            ddo= fetchObject();
        }
        if( ddo != null) setDDO( ddo );
        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Exit DKResultSetCursorFed::fetchNext()" + this);
        }
        return( ddo );
    }

    /**************************************************************************
     * fetchNextN()
     *
     * fetch multiple items from cursor (starting from next)
     *
     * @param how_many - maximum number of DDO to fetch. Zero means "all".
     *
     * @param collectionFetch - a collection that will be populated with the
     * DDO objects returned.
     *
     * @return boolean indicating true if the last fetch returned a DDO,
     * false if the end of the cursor was reached.
     **************************************************************************/
    public boolean fetchNextN(
      int how_many,
      dkCollection collectionFetch)
    	throws DKException, Exception
    {
      if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKResultSetCursorFed::fetchNextN() : "+
       "how_many "+how_many + " " + this );
      }
      boolean fRet = false;           // return
      boolean flag = false;
      DKDDO   ddo = null ;
      int i = 0;

      if( isConnected() == false )
      {
          throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
      }

      if( isValid() == false )
        throw new DKUsageError( DKMessage.getMessage(336), 336 );
      // check for valid input collection
      if( collectionFetch == null )
        throw new DKUsageError( DKMessage.getMessage(303), 303);

      // Zero fetches until the end, so this branch always returns false. Otherwise fRet is true
      // only when how_many DDOs were added without reaching the end. Asking for 3 with 2 left adds
      // 2 and returns false. A negative count fetches nothing and returns false. DDOs are appended
      // to whatever the collection already holds.
      if( how_many == 0 )
      {
        while( flag == false  )
        {
          ddo = fetchNext() ;
          if (ddo != null)
          {
            collectionFetch.addElement(ddo);
            fRet = true ;
          }
          else
          {
            flag = true ;
            fRet = false ;
          }
        } // while
      } // how many == 0
      else
      {
        for( i=0;  i < how_many && flag == false ; i++ )
        {
          ddo = fetchNext();
          if (ddo != null)
          {
            collectionFetch.addElement(ddo);
            fRet = true ;
          }
          else
          {
            flag = true ;
            fRet = false ;
          }
        } // for
      } // how many != 0
      if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKResultSetCursorFed::fetchNextN() fRet: "+fRet+ " "+ 
      this);
      }
      return fRet ;
    }

    /**************************************************************************
     * fetchObjectByName()
     *
     * fetch a named value at the current cursor position
     *
     * @param name the name of the value to fetch
     *
     * @return the value, or null when not positioned at a binding
     **************************************************************************/
    public Object fetchObjectByName(String name)
    	throws DKException, Exception
    {
      Object oRet= null;  // return
      if( isConnected() == false ) {
          throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
      }
      if( isValid() == false ) {
        throw new DKUsageError( DKMessage.getMessage(336), 336 );
      }
      // Null before the first step or past the end; otherwise the current backend cursor answers.
      if( !_end && _position > 0 ) {
          if (_rsCursor!=null) {                
              oRet= _rsCursor.fetchObjectByName( name );
          }
      }
      return( oRet );
    }

    /**************************************************************************
     * fetchNextByName()
     *
     * move to the next position and fetch a named value there
     *
     * @param name the name of the value to fetch
     *
     * @return the value, or null when the end has been reached
     **************************************************************************/
    public Object fetchNextByName(String name)
    	throws DKException, Exception
    {
      Object oRet= null;  // return
      if( isConnected() == false ) {
          throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
      }
      if( isValid() == false ) {
        throw new DKUsageError( DKMessage.getMessage(336), 336 );
      }
      // position cursor to next binding
      setToNext();
      // If _end was already set before this call, setToNext makes the cursor invalid and this
      // throws 336 instead of returning null.
      oRet= fetchObjectByName( name );
      return( oRet );
    }

    /**************************************************************************
     * fetchNextNByName()
     *
     * fetch multiple named values from cursor (starting from next)
     *
     * @param name - the name of the value you want back for each binding
     *
     * @param how_many - maximum number of values to fetch. Zero means "all".
     *
     * @param oaRet - an array that must be large enough to hold the values
     * requested. The array will be populated with the values returned.
     *
     * @return boolean indicating true if the last fetch returned a value,
     * false if the end of the cursor was reached.
     **************************************************************************/
    public boolean fetchNextNByName(
      String   name,
      int      how_many,
      Object[] oaRet )
    	throws DKException, Exception
    {
      boolean fRet = false;           // return
      boolean flag = false;
      Object o = null ;
      int i = 0;
      int sizeArray =  0 ;

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

      if( isValid() == false )
        throw new DKUsageError( DKMessage.getMessage(336), 336 );
      // check for valid input Array
      if( oaRet == null )
        throw new DKUsageError( DKMessage.getMessage(303), 303);

      // minimum array size and how_many cross-check
      sizeArray =  oaRet.length;
      if( how_many == 0 )
      {
        while( flag == false  )
        {
          // With how_many zero this check runs only after a value is fetched, so the array needs
          // one slot per value remaining.
          o = fetchNextByName( name );
          if (!isEnd())
          {
            if( sizeArray <= i ) {
              throw new DKUsageError( DKMessage.getMessage(303), 303);
            }
            oaRet[i]= o;
            i++;
            fRet = true ;
          }
          else
          {
            flag = true ;
            fRet = false ;
          }
        } // while
      } // end if how_many == 0 )
      else
      {
          // check minimum size of how_many
          if( sizeArray < how_many) {
              throw new DKUsageError( DKMessage.getMessage(303), 303);
          }
          for( i=0;  i < how_many && flag == false ; i++ )
          {
            o = fetchNextByName(name);
            if (o != null)
            {
              oaRet[i]= o;
              fRet = true ;
            }
            else
            {
              flag = true ;
              fRet = false ;
            }
          } // for
      }
      return fRet ;
    }

    /*************************************************************************
     * findObject()
     *
     * fetch forward until a DDO satisfies the criteria "name op value".
     * String, Integer and Short values are compared with the relational
     * operators.
     *
     * @return DDO satisfying search - null if no match found
     *
     * @see DKDDO
     **************************************************************************/
    public DKDDO findObject(
      int      aFunc,
      String   criteria )
    	throws DKException, Exception
    {
      DKDDO        ddo = null;
      PParseTokenString lca = new PParseTokenString();
      String fdw;          // field name
      String op;           // operator name
      String val;          // value name
      boolean match = false;
      boolean flds_value_set = false;

      if( isConnected() == false )
      {
          throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
      }

      if( isValid() == false )
        throw new DKUsageError( DKMessage.getMessage(336), 336 );
      // split criteria String into name, operator and value
      lca.setString( criteria );
      fdw = lca.name();
      op = lca.op();
      val = lca.value();
      int iVal = 0;
      short iFldId = 0;
      String sVal = null;
      
      // Only function 7 is handled; any other value throws 303.
      switch (aFunc) {
      case 7:
          // Each break below leaves this while loop, not the switch, and continue fetches the next
          // DDO. The loop ends on a match, or when fetchNext returns null, which is then returned.
          while (match == false) {
           ddo = fetchNext();
           if( ddo == null ) {
             match = true;
             break;
           }
           // The field id is looked up in the first DDO fetched and reused for all later ones, so
           // every DDO must hold that field under the same id. A zero id is reported as 338.
           if (flds_value_set == false) {
             iFldId = ddo.dataId( fdw );
             if (iFldId == 0)
               throw new DKUsageError( DKMessage.getMessage(338), 338 );
             flds_value_set = true;
           }
           // Retrieve value Id
           if (ddo.isNull(iFldId) == false ) {
             // Null field values never match. Values other than String, Integer or Short never
             // match, nor does an operator not listed, so the search keeps going.
             Object acceptor = ddo.getData(iFldId);
             if (acceptor instanceof String) {
               sVal = (String)acceptor;
               // "==" and "=" behave the same in every branch.
               if (op.equals("==")) {
                 if (val.equals(sVal)) {
                   match = true;
                   break;
                 } else continue;
               } else if (op.equals("=")) {
                 if (val.equals(sVal)) {
                   match = true;
                   break;
                 } else continue;
               } else if (op.equals("<>")) {
                 if (val.equals(sVal) == false) {
                   match = true;
                   break;
                 } else continue;
               } else if (op.equals(">=")) {
                 int s = 0;
                 if (val.equals(sVal)) {
                   match = true;
                   break;
                 }
                 else {
                   // As in the Integer and Short branches, the field value is the left operand.
                   s = sVal.compareTo(val);
                   if( s > 0 ) {
                     match = true;
                     break;
                   } else continue;
                 }
               } else if (op.equals("<=")) {
                 int s = 0;
                 if (val.equals(sVal)) {
                   match = true;
                   break;
                 }
                 else {
                   s = sVal.compareTo( val );
                   if( s < 0 ) {
                     match = true;
                     break;
                   } else continue;
                }
               } else if (op.equals(">")) {
                 int s = 0;
                 s = sVal.compareTo( val );
                 if( s > 0 ) {
                   match = true;
                   break;
                 } else continue;
               } else if (op.equals("<")) {
                 int s = 0;
                 s = sVal.compareTo( val );
                 if( s < 0 ) {
                   match = true;
                   break;
                 } else continue;
               }
             }
             else if (acceptor instanceof Integer) {
               iVal = ((Integer)acceptor).intValue();
               // The criteria value is parsed again for every Integer field read, and a
               // non-numeric val throws NumberFormatException from here.
               Integer icriteria = new Integer( val );
               int i = icriteria.intValue();
               if (op.equals("==")) {
                 if (iVal == i ) {
                       match = true;
                       break;
                 } else continue;
               } else if (op.equals("=")) {
                 if (iVal == i ) {
                       match = true;
                       break;
                 } else continue;
               } else if (op.equals("<>")) {
                 if (iVal != i ) {
                       match = true;
                       break;
                 } else continue;
               } else if (op.equals(">=")) {
                 if (iVal == i ) {
                   match = true;
                   break;
                 }
                 else if( iVal > i ) {
                       match = true;
                       break;
                 } else continue;
               } else if (op.equals("<=")) {
                 if (iVal == i ) {
                   match = true;
                   break;
                 }
                 else if( iVal < i ) {
                     match = true;
                     break;
                 } else continue;
               } else if (op.equals(">")) {
                 if( iVal > i ) {
                   match = true;
                   break;
                 } else continue;
               } else if (op.equals("<")) {
                 if( iVal < i ) {
                   match = true;
                   break;
                 } else continue;
               }
             }
             else if ( acceptor instanceof Short) {
               short shVal = ((Short)acceptor).shortValue();
               // As with Integer, a val that is not a number or does not fit in a short throws
               // NumberFormatException here.
               Short shcriteria = new Short( val );
               short sh = shcriteria.shortValue();
               if (op.equals("==")) {
                 if (shVal == sh ) {
                       match = true;
                       break;
                 } else continue;
               } else if (op.equals("=")) {
                 if (shVal == sh ) {
                       match = true;
                       break;
                 } else continue;
               } else if (op.equals("<>")) {
                 if (shVal != sh ) {
                       match = true;
                       break;
                 } else continue;
               } else if (op.equals(">=")) {
                 if (shVal == sh ) {
                   match = true;
                   break;
                 }
                 else if( shVal > sh ) {
                       match = true;
                       break;
                 } else continue;
               } else if (op.equals("<=")) {
                 if (shVal == sh ) {
                   match = true;
                   break;
                 }
                 else if( shVal < sh ) {
                     match = true;
                     break;
                 } else continue;
               } else if (op.equals(">")) {
                 if( shVal > sh ) {
                   match = true;
                   break;
                 } else continue;
               } else if (op.equals("<")) {
                 if( shVal < sh ) {
                   match = true;
                   break;
                 } else continue;
               }
             }
           }
          }
          break;
        default:
          throw new DKUsageError( DKMessage.getMessage(303), 303);
      } // switch

      // If no match, ddo is null
      return ddo;
   }

    /***************************************************************************
     * deleteObject()
     *
     * remove binding at current position of cursor.
     **/
    public void deleteObject()
    	throws DKException, Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        // to do a delete the cursor must be opened
        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );

        if( isUpdatable() == false )
          throw new DKUsageError( DKMessage.getMessage(340), 340 );
        // cursor must be addressable
        if( _ddo == null && isEnd() == false && isBegin() == false )
          throw new DKUsageError( DKMessage.getMessage(441), 441 );
        // Call delete on instance of ddo.
        _ddo.del();

        // positional reference is now invalid
        _ddo= null;
    }

    /***************************************************************************
     * updateObject( DKDDO )
     *
     * update (replace) a binding at current position of cursor. 
     *
     * @param ddo is the DDO that will be used to update.
     **/
    public void updateObject(DKDDO ddo)
    	throws DKException, Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        // to do an update the cursor must be opened
        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        // The update goes to the passed DDO itself, whatever the cursor's position.
        if( isUpdatable() == false )
          throw new DKUsageError( DKMessage.getMessage(340), 340 );

        if (ddo == null)
          throw new DKUsageError( DKMessage.getMessage(303), 303 );
        // Call update on instance of ddo.
        ddo.update();
    }
    /**************************************************************************
     * newObject()
     *
     * constructs a new DDO and makes this available
     *
     * @return DKDDO - Allocated DDO
     *
     * @see DKDDO
     **************************************************************************/
    public DKDDO newObject()
    	throws DKException, Exception
    {
        DKDDO ddo = null;
        DKPid pid = new DKPid();
        String sDS_type = _ds.datastoreType();
        String sDS_name = _ds.datastoreName();

        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        // Set all the elements of pid.
        pid.setDatastoreType( sDS_type );
        pid.setDatastoreName( sDS_name );
        // The new DDO has an empty object type and id in its PID and is bound to the federated
        // datastore, not a backend one.
        pid.setObjectType( "" );
        pid.setId( "" );
        // call DDO constructor
        ddo= new DKDDO( _ds, pid );
        ddo.setObjectType( "" );  // set object type to empty string
        // return ddo object
        return( ddo );
    }

    /***************************************************************************
     * addObject()
     *
     * adds a new DKDDO object. 
     *
     * @param ddo
     **************************************************************************/
    public void addObject(DKDDO ddo)
    	throws DKException, Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        if( isUpdatable() == false )
          throw new DKUsageError( DKMessage.getMessage(340), 340 );
        if (ddo == null)
          throw new DKUsageError( DKMessage.getMessage(303), 303 );
        // Added through the DDO itself; the cursor's position and backend cursors are unchanged.
        ddo.add();
    }

    /**************************************************************************
     * open()
     *
     * open the cursor and any backend cursors already added.
     **************************************************************************/
    public void open()
    	throws DKException, Exception
    {
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }
        // Opening twice throws 336.
        if( _opened == true ) {
            throw new DKUsageError( DKMessage.getMessage(336), 336 );
        }

        _opened = true;
        _valid = true;
        // _rsCursor is non-null once a backend cursor has been added. Backend cursors added after
        // open are not opened here.
        if( _rsCursor != null ) {
            openRSCursor();
        }
    }

    /***************************************************************************
     * close()
     *
     * closes resources 
     **/
    public void close()
    	 throws DKException, Exception
    {
        // Reads the cached _connected flag, last refreshed by isConnected, instead of asking the
        // parent.
        if( _connected == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( _opened == false ) {
            throw new DKUsageError( DKMessage.getMessage(336), 336 );
        }

        // The backend-cursor index and the _lastRSCursors flag go back to the first backend
        // cursor, so a reopened cursor reads every backend cursor again.
        _opened = false;
        _position= 0;
        _end= false;
        _ddo = null;
        _valid = false;
        closeRSCursor();
        _lastRSCursors = false;
        _rsCursorIndex = (_rsCursorList.numberOfElements() > 0) ? 1 : 0;
        _rsCursor = (_rsCursorIndex > 0) ? (dkResultSetCursor) _rsCursorList.elementAt(1) : null;
    }

    /***************************************************************************
     * destroy()
     *
     * DKResultSetCursorFed.destroy will clean up and release all associated resources.
     **/
    public void destroy()
    	throws DKException, Exception
    {
        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Entry DKResultSetCursorFed::destroy()"+ this);
        }
        int ctrlId= 1;
        // Set before the connection check, so finalize does not call destroy again even when this
        // throws 310.
        _destroy= true;
        if( _connected == false ) {
            // cursor being destroyed in a disconnected state
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }
        // Backend cursors are destroyed whether or not this cursor is still open.
        if( _opened == true ) {
            _opened= false;
            _position= 0;
            _end= false;
            _ddo = null;
            _valid = false;
        }
            int sizeList = _rsCursorList.numberOfElements();
            // An exception from one backend cursor stops the loop and skips the parent
            // notification below.
            for (int i=1; i<=sizeList; i++) {
                dkResultSetCursor rsCursor= (dkResultSetCursor)_rsCursorList.elementAt(i);
                if (_loggerDebug) {
                _logger.debug("DKResultSetCursorFed - Before BE RSC.destroy: "
                  + rsCursor + " " + this );}
                rsCursor.destroy();
                if (_loggerDebug) {
                _logger.debug("DKResultSetCursorFed - After BE RSC.destroy: "
                   + rsCursor + " " + this );
                }
            }
        // Control id 1 here, against 0 in the constructor. Once the fields below are cleared, _ds
        // is null, so isConnected and every method built on it can no longer be used.
        _ds.addRemoveCursor( this, ctrlId );
        _rsCursor = null;
        _ds = null;
        _ddo = null;
        _rsCursorList = null;
        _connected = false;

        if (_loggerEntryExit) {
        _logger.trace_entry_exit("Exit DKResultSetCursorFed::destroy()"+ this);
        }
    }

    /***************************************************************************
     * destroyByDS()
     *
     * DKResultSetCursorFed.destroyByDS will clean up and release all associated resources
     * when being destroyed by DS.
     **/
    void destroyByDS() 
    	throws DKException, Exception
    {

        // Unlike destroy, this does not call addRemoveCursor and leaves _destroy false.
        if( _opened == true ) 
            close();

        _rsCursor = null;
        _ds = null;
        _ddo = null;
        _rsCursorList = null;
        _connected = false;
    }

    /***************************************************************************
     * open()
     *
     * opens the cursor; the parameter list is not used.
     *
     * @param parmList is a NVpair list of parameter options for this cursor.
     **************************************************************************/
    public void open( DKNVPair[] parmList )
    	throws DKException, Exception
    {
        open();
    }

    /***************************************************************************
     * isConnected
     *
     * convenience method to test if datastore parent connected
     **/
    boolean isConnected()
    	throws DKException, Exception
    {
        // Refreshes the cached flag that close, destroy and setParms read.
        _connected= _ds.isConnected();
        return( _connected );
    }

    String cursorName()
    {
        return( _cursorName );
    }

   /**************************************************************************
    * public String datastoreName()
    *
    **************************************************************************/
    public String datastoreName()
    	throws Exception
    {
       return( _ds.datastoreName() );
    }

   /**************************************************************************
    * public String datastoreType()
    *
    **************************************************************************/
    public String datastoreType()
    	throws Exception
    {
       return( _ds.datastoreType() );
    }

    /**************************************************************************
     * return cursor handle; always null for this cursor
     *
     * @see DKHandle
     **************************************************************************/
    public DKHandle handle(int id)
    	throws Exception
    {
        return( (DKHandle)null );
    }
    public DKHandle handle(String id)
    	throws Exception
    {
        return( (DKHandle)null );
    }

    /*************************************************************************
     * cardinality()
     *
     * get count of records over all backend cursors
     *
     * @return integer count of records
     **************************************************************************/
    public int cardinality()
    	throws Exception
    {
        int num;
        num = cardinalityRSCursor();
        return(num);
    }

    /**
     * fetchNextRSCursor reads this flag together with _lastRSCursors to decide when to stop.
     */
    public void done()
    {
        _moreRSCursors = false;
    }
    /**
     * The first backend cursor added becomes current and moves _rsCursorIndex to 1, the 1-based
     * index used with elementAt. After destroy or destroyByDS the list is null, and adds are
     * ignored. This is synchronized together with fetchNextRSCursor.
     */
    public synchronized void addRSCursor(dkResultSetCursor rsCursor)
    {
        if (_rsCursorList != null) {
          int sizeList = _rsCursorList.numberOfElements();
          if (sizeList == 0) {
            _rsCursor = rsCursor;
            _rsCursorIndex++;
          }
          if (_loggerDebug) {
          _logger.debug("DKResultSetCursorFed - Add BE RSC: "
             + rsCursor + " RSC cnt: " + (sizeList + 1) + " " + this );}
          _rsCursorList.add(rsCursor);
        }
    }
    /**
     * Hands out the current backend cursor and advances to the next one. If done() has cleared
     * _moreRSCursors and the list has been run past, or no backend cursor was ever added, it
     * returns null and marks the end.
     */
    public synchronized dkResultSetCursor fetchNextRSCursor()
    	throws DKException, Exception
    {
        // Return the current backend cursor and advance to the next one.
        // If there are none left, the search is complete and null is returned.
        dkResultSetCursor rsCursor= null;
        if( isConnected() == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }

        if( isValid() == false )
          throw new DKUsageError( DKMessage.getMessage(336), 336 );
        if (isEnd()) 
          _valid = false;
        else {
          rsCursor = _rsCursor;
          if (rsCursor != null) {
           if (_moreRSCursors == true || _lastRSCursors == false) {
             getRSCursor();
           } else {
              rsCursor = null;
              _end = true;
              _ddo = null;
           }
          } else {
            rsCursor = null;
            _end = true;
            _ddo = null;
          }
        }
        if (_loggerDebug) {
        _logger.debug("DKResultSetCursorFed - Fetch BE RSC: "
         + rsCursor + "  " + this );}
        return( rsCursor);
    }
	/**
	 * Covers cursors never destroyed explicitly. destroy throws 310 here if _connected is false by
	 * then.
	 */
	protected void finalize() throws Throwable 
	{
		// destroy this object if destroy has not been called yet
		if( _destroy == false )
			destroy();
		
		// call base class finalize
		super.finalize();
	}

    private void setParms(
      DKNVPair[] parmList)
    	throws DKException, Exception
    {
        if( _connected == false )
        {
            throw new DKDatastoreError( DKMessage.getMessage(310), 310 );
        }
    }
    /**
     * Moves to the next backend cursor by its 1-based index. Past the end of the list it sets
     * _lastRSCursors and clears _moreRSCursors, and _rsCursor stays on the last entry. With three
     * cursors, index 3 becomes 4, which is past the list, so the third cursor stays current.
     */
    private void getRSCursor()
    	throws DKException, Exception
    {
      int sizeList = _rsCursorList.numberOfElements();
      _rsCursorIndex++;
      if (_rsCursorIndex <= sizeList) {
        _rsCursor = (dkResultSetCursor)_rsCursorList.elementAt(
                                     _rsCursorIndex);
      } else {
        _lastRSCursors = true;
        if (_moreRSCursors==true) {
          _moreRSCursors = false;
        }
      }
      if (_loggerDebug) {
      _logger.debug("DKResultSetCursorFed - Get BE RSC: "
       + _rsCursor + " cnt: " + sizeList +
       " _moreRSCursors: " +  _moreRSCursors +
      " _lastRSCursors: " + _lastRSCursors + this);}
    } 

    // open resultset cursor list
    private void openRSCursor()
    	throws DKException, Exception
    {
        // Opens every backend cursor from 1 to size; an exception from one leaves the later ones
        // unopened.
        dkResultSetCursor rsCursor = null;
        int i=0;
        int sizeList =  _rsCursorList.numberOfElements();
        for (i=1; i<=sizeList; i++) {
           rsCursor= (dkResultSetCursor)_rsCursorList.elementAt(i);
           if (_loggerDebug) {
           _logger.debug("DKResultSetCursorFed - Before BE RSC.open: "
             + rsCursor + " " + this );}
           rsCursor.open();
           if (_loggerDebug) {
           _logger.debug("DKResultSetCursorFed - After BE RSC.open: "
              + rsCursor + " " + this );
           }
        }
    }

    // close resultset cursor list
    private void closeRSCursor()
    	throws DKException, Exception
    {
        dkResultSetCursor rsCursor = null;
        int i=0;
        // Only backend cursors reporting isOpen are closed, so ones never opened are skipped.
        int sizeList =  _rsCursorList.numberOfElements();
        for (i=1; i<=sizeList; i++) {
           rsCursor= (dkResultSetCursor)_rsCursorList.elementAt(i);
           if (rsCursor.isOpen()) {
            if (_loggerDebug) {
            _logger.debug("DKResultSetCursorFed - Before BE RSC.close: "
              + rsCursor + " " + this );}
            rsCursor.close();
            if (_loggerDebug) {
            _logger.debug("DKResultSetCursorFed - After BE RSC.close: "
              + rsCursor + " " + this );
            }
           }
        }
    }
    // cardinality ResultSet cursor list

    private int cardinalityRSCursor()
    	throws DKException, Exception
    {
        dkResultSetCursor rsCursor = null;
        int i=0;
        int cardRetrieved=0;
        int num=0;
        int sizeList =  _rsCursorList.numberOfElements();
        for (i=1; i<=sizeList; i++) {
           rsCursor= (dkResultSetCursor)_rsCursorList.elementAt(i);
           // A backend cursor whose cardinality throws DKException counts as zero, while other
           // exceptions propagate. Counts of 10, a failure and 5 give 15.
           try {
	           if (_loggerDebug) {
	           _logger.debug("DKResultSetCursorFed - Before BE RSC.cardinality: "
	             + rsCursor + " " + this );}
	           cardRetrieved = rsCursor.cardinality();
	           if (_loggerDebug) {
	           _logger.debug("DKResultSetCursorFed - After BE RSC.cardinality: "
	             + cardRetrieved + " " +rsCursor + " " + this );}
	           num += cardRetrieved; 
           } catch (DKException e) {
               // skip cursors whose cardinality cannot be retrieved
           }
        }
        return(num);
    }

    /**
     * Attaches datastores to a fetched DDO and to everything nested in it. A DDO with no datastore
     * gets the one named by its PID's type and name. Link collections are skipped. Other
     * collections are walked, and nested DDOs are handled recursively. Items are numbered from 1
     * to dataCount.
     */
    void setDDO(
      DKDDO ddo)
    	throws DKException, Exception
    {
        Object anOject= null;
        short dataCount= 0;
        short i=0;
        String sSrvName = null ;
        String sTypeSrv = null ;
        if( ddo != null )
        {
            DKPid pid = ddo.getPidObject();
            sSrvName = pid.getDatastoreName() ;
            sTypeSrv = pid.getDatastoreType() ;
            dkDatastore ds= ddo.getDatastore();
            if( ds == null )
            {
                ds= _ds.datastoreByServerNameAndQueue(
                          sTypeSrv, sSrvName);
                ddo.setDatastore(ds);
            }
            dataCount= ddo.dataCount();
            for( i=1; i<=dataCount; i++ )
            {
                anOject = ddo.getData(i);
                if( anOject instanceof DKLinkCollection )
                {
                    continue;
                }
                else if( (anOject instanceof dkCollection) == true )
                {
                    dkCollection childCollection= (dkCollection)anOject;
                    if( childCollection != null )
                    {
                        dkIterator iter= childCollection.createIterator();
                        Object dataObject= null;
                        while( iter.more() == true )
                        {
                            dataObject = iter.next();
                            if( dataObject instanceof dkDataObjectBase) {                                    
                               // protocol 5: DDO, protocol 12: XDO
                               if( ((dkDataObjectBase)dataObject).protocol() == 5) {
                                  setDDO( (DKDDO)dataObject );
                               }
                               else if( ((dkDataObjectBase)dataObject).protocol() == 12){
                                        // A nested XDO without a datastore gets the enclosing
                                        // DDO's datastore.
                                        dkXDO xDO= (dkXDO) dataObject;
                                        if(xDO.getDatastore() == null)
                                          xDO.setDatastore(ds);
                               }   
                            }
                        } // while
                    } // end collection
                }
                else if( (anOject instanceof dkXDO) == true )
                {
                    dkXDO xDO= (dkXDO)anOject;
                    if( xDO.getDatastore() == null )
                        xDO.setDatastore(ds);
                }
            }
        }
    }
   /**
    * Read once in the constructor, so later changes to the log level are not seen by this cursor.
    */
   private boolean _loggerDebug;
   private boolean _loggerEntryExit;
   
  private static dkLog _logger = DKLogAccessor.getInstance();
  /**
   * The copyright notice.
   */
  private static final String copyright =
    "\n\n"
    + "Licensed Materials - Property of Example Corp\n"
    + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   
}
