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
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDynLoad;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseSeparatedToken;
import com.ibm.mm.sdk.internal.PParseTokenString;

/** DKResultSetCursorTS object allows a client application to retrieve data from
* a Text Search datastore using a forward-only cursor. The cursor is created by
* the datastore when a search is executed; after all results are fetched it
* should be closed and destroyed by the client application. The data retrieved
* is returned as a DKDDO object (Data Description Object).
*/

public class DKResultSetCursorTS extends dkAbstractResultSetCursor
	implements DKConstantDL, DKMessageIdDL
{
  // -----------------------------------------------------------------------
  // Private variables definitions
  // -----------------------------------------------------------------------
  private DKDatastoreTS     _ds       = null;
  private String		   _srchStr  = null;
  private DKNVPair          _params[] = null;
  private String            _strIndexName   = null;

  private short _sMaxRes;
  private short _sTimeLimit;

  private boolean		    _opened   = false;
  private int               _session  = 0;
  private boolean           _end      = false;
  private boolean           _valid    = false;
  /**
   * Cursor position: 0 is before the first record, 1 to _resultSize address records, _resultSize +
   * 1 is the end state and _resultSize + 2 makes the cursor invalid. With 3 results, positions 1-3
   * are records, 4 sets _end, 5 clears _valid and 6 raises 337.
   */
  private int               _position = 0;
  /**
   * Rank of the record held in _ddo. Zero means nothing is cached, since position 0 is never
   * fetched.
   */
  private int               _lastFetched = 0;          // position of last fetched
  private DKDDO			    _ddo	     = null;        // currently fetched ddo
  private boolean           _content  = false;
  private boolean           _updatable = false;
  private PDataStreamTS         _dsObj    = null;
  private short             _lang     = 0;
  private short  _ccsid;

  private int               _resultSize = 0;
  private boolean           _connected   = false;
  private String            _cursorName = null;

  // index and reset state
  private boolean            _multiIndex  = false;
  private int                _indexHandle = 0;
  private boolean            _reset       = false;

  // search options
  private String             _thesName  = null;
  private short              _sThesDepth = 0;
  private boolean            _clustering = false;
  private boolean            _matchInfo  = false;
  private boolean            _matchDict  = false;
  private short              _sCriterion = 0;
  private boolean            _ranking    = false;
  private boolean            _sort       = false;
  private boolean            _sortDNAM   = false;
  private boolean            _depOptionError = false;
  /**
   * Set at the start of destroy, so finalize does not call destroy again even when the first call
   * ended in an exception.
   */
  private boolean            _destroy    = false;

  private PDynLoad _dynLoad = null;

  // -----------------------------------------------------------------------
  // Load native library
  // -----------------------------------------------------------------------
 static { 
	  
    // The library must be loaded before fixFloat, which is itself native.
    System.loadLibrary("cmbdsdl81");
	
    fixFloat();
  }

 DKResultSetCursorTS(DKDatastoreTS ds,
                             String srchStr,
                             DKNVPair params[],
                             int indexHandle,
                             boolean multiIndex,
                             String maxRes,
                             String timeLimit,
                             String thesName,
                             String thesDepth,
                             boolean clustering,
                             boolean matchInfo,
                             boolean matchDict,
                             String criterion,
                             boolean ranking,
                             boolean sort,
                             boolean sortDNAM,
                             boolean depOptionError,
                             PDynLoad dynLoad)
  throws DKException, Exception
  {
    _reset      = false;
    _srchStr	= srchStr;
    _ds			= ds;
    _params     = params;

    int prepare_only = 0;
    int execute_action = 0;
    _destroy    = false;
    _dynLoad    = dynLoad;

    _multiIndex = multiIndex;
    _indexHandle= indexHandle;
    // These options are parsed as shorts, so non-numeric text or values outside -32768 to 32767
    // throw NumberFormatException; a maxRes of "40000" fails.
    _sTimeLimit = new Short(timeLimit).shortValue();
    _sMaxRes    = new Short(maxRes).shortValue();
    _thesName   = thesName;
    _sThesDepth = new Short(thesDepth).shortValue();
    _sCriterion = new Short(criterion).shortValue();

    _clustering = clustering;
    _matchInfo  = matchInfo;
    _matchDict  = matchDict;
    _ranking    = ranking;
    _sort       = sort;
    _sortDNAM   = sortDNAM;

    _depOptionError = depOptionError;

    _opened		= false;
    // The integer handle of the datastore connection, passed to the data stream.
    _session    = ((Integer)(_ds.connection()).handle()).intValue();
    _end		= false;
    _valid		= false;
    _position	= 0;
    _lastFetched= 0;
    _ddo		= null;
    _updatable  = false;
    _resultSize = 0;
    _connected	= _ds.isConnected();

    int rs_op = ( (Integer) _ds.getOption( 60 ) ).intValue();

    // params must hold an entry named "End". The scan stops there, and without one it runs past
    // the array and throws ArrayIndexOutOfBoundsException. A "Prepare Query" entry before "End"
    // prepares the search without running it.
    if ( params != null) {
      int i = 0;
      boolean end = false;
      while ( !end )
      {
        String name = params[i].getName();
        if ( name.equals("End") )
        {
          end = true;
        }
        else if (name.equals("Prepare Query"))
        {
        	prepare_only = 1;
        }
        i++;
      }
    }

            // Option value 62 makes the cursor report updatable; 61 or any other value leaves it
            // read-only. The write methods throw 341 either way.
            switch ( rs_op )
      {

        case 61:
          _updatable= false;
          break;
        case 62:
          _updatable = true;
          break;
        default:
          break;
      }

      // The following options are local to the client in TS
      _lang  = ((Integer)_ds.getOption(1103)).shortValue();
      // Language and code page come from datastore options and are narrowed to short.
      _ccsid  = ((Integer)_ds.getOption(1102)).shortValue();


	  // build the data stream and call native prepareNativeTS
      prepare();

	// With "Prepare Query" the cursor stays closed and invalid until open is called.
	if (prepare_only == 0)  {
	// run the search
		 open();
	}
	// add cursor entry to the datastore
	_cursorName = _ds.addRemoveCursor(this, execute_action);

  }


  // ---------------------------------------------------
  // Description       : Queries indicates whether the cursor is scrollable.
  //                     Only a forward cursor is supported; hence
  //                     this function always return false to the client
  // Returns           : false
  // Throws            :
  // ---------------------------------------------------

	public boolean isScrollable() throws DKException, Exception {
    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
         310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );
    else
      return false;
	}

  // ---------------------------------------------------
  // Description       : Queries indicates whether the cursor is updatable.
  // Returns           : return code
  // Throws            :
  // ---------------------------------------------------
  public boolean isUpdatable() throws DKException, Exception {

    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
         310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );
    else
      return _updatable;
  }

  // ---------------------------------------------------
  // Description       : The isValid method returns true if the cursor
  //                     is valid, i.e. the results can be referenced by
  //                     the cursor.
  // Returns           : return code
  // Throws            :
  // ---------------------------------------------------
  public boolean isValid() throws DKException, Exception {

    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                               310);
	return _valid;
  }

  // ---------------------------------------------------
  // Description       : Queries the status of the cursor. Returns true
  //                     if the cursor is open.
  // Returns           : return code
  // Throws            :
  // ---------------------------------------------------
  public boolean isOpen() throws DKException, Exception {
    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                               310);
	return _opened;
  }


  // ---------------------------------------------------
  // Description       : Indicates whether current position is at beginning
  //                     of the result set
  // Returns           : true if at beginning,
  //                     false if not at beginning
  // Throws            : DKDatastoreError
  //                     DKUsageError
  // ---------------------------------------------------
  public boolean isBegin() throws DKException, Exception {

    boolean top = false;
    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
         310);
    else if ( !isValid()){
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );
	}
    else{
      // True only before the first record; on record 1 this returns false.
      if ( _position == 0 ){
           top = true;
	  }
      else{
         top = false;
	  }
	}
    return top;
  }


  // ----------------------------------------------------------------
  // Description       : The isEnd method returns true if the cursor has
  //                     been moved past the last record in the result set.
  // Returns           : true if at end,
  //                     false if not at end
  // Throws            : DKDatastoreError
  //                     DKUsageError
  // ---------------------------------------------------
  public boolean isEnd() throws DKException, Exception {
   if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
         310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );
    else
	return _end;
  }


  // ---------------------------------------------------
  // Description       : Indicate cursor is positioned between the first record
  //                     and the last record.
  // Returns           : true if position is between first and last
  //                     false if position is not between first and last
  // Throws            :
  // ---------------------------------------------------
  public boolean isInBetween() throws DKException, Exception {

  if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
         310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );

  boolean between = false;

  // True only while no record has been fetched since the cursor was opened and the position is
  // neither 0 nor the end; a fetch sets _ddo, and only close clears it.
  if((_ddo == null) && !isBegin() && !isEnd())
	between = true;
  else
	between = false;

  return between;

	}


  // ---------------------------------------------------
  // Description       : The getPosition method returns the current cursor
  //                     position in the result set
  // Returns           : The current cursor position
  // Throws            : DKDatastoreError
  //                     DKUsageError
  // ---------------------------------------------------
  public int getPosition() throws DKException, Exception {
   if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
         310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );
	return _position;
  }


  // ---------------------------------------------------
  // Description       : Move cursor position of result set.
  //                     2 moves relative by the Integer amount in position,
  //                     7 moves to the next record.
  //                     The cursor becomes invalid when it moves two past
  //                     the last record.
  // Input             : newPosition - move type
  //                     position    - relative amount
  // Returns           :
  // Throws            : DKUsageError when the new position is outside the
  //                     bounds of the result set or the move type is unknown.
  //
  // ---------------------------------------------------
  public void setPosition(int newPosition, Object position)
    throws DKException, Exception
  {
	int cardinality = 0;
	int amount      = 0;
    int value       = 0;
    Object property = null;
    Object endObject= null;

    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );

	switch (newPosition)
    {
	  case 2:
		  if ( !(position instanceof Integer) )
			  throw new DKUsageError( DKMessage.getMessage( 303 ),
					303 );

		  amount = ((Integer) position).intValue();

		  if (_position + amount < 0 || (_position + amount > (_resultSize + 2)) )
		  {
			 throw new DKUsageError( DKMessage.getMessage( 337 ),
				  337 );
		  }
		  _position += amount;
		 
		 if ( _position == _resultSize + 2 )
		 {// it is out of bounds case already
			 // Landing two past the last record invalidates the cursor. Every method guarded by
			 // isValid then throws 336 until the cursor is closed and opened again.
			 _valid = false;
		 }
		 else
		 { // the rest of cases - _position >= 0 && _position <= _resultSize + 1
			_end = (_position == _resultSize + 1);
			// The native result view stands on record 1 for positions 0 and 1 and on the last
			// record from _resultSize on, so it is moved by the difference between those records.
			int nativeAmount = Math.min(Math.max(_position, 1), _resultSize) -
				Math.min(Math.max(_position - amount, 1), _resultSize);
			if (nativeAmount != 0)
            {
				movePositionNativeTS(_dsObj, nativeAmount);
				int ret = _dsObj.getRC();
				if (ret != 0)
				{
					// When the native layer reports a reset, the datastore is reset and the flag
					// cleared before the access error is built and thrown.
					if (_dsObj.getReset() == 1)
					{
						reset();
						_dsObj.setReset(0);
                    }

					// The function code selects which search call the message names. A nonzero
					// return code with any other function code raises nothing, and the move
					// stands.
					int rtc = _dsObj.getFunc();
					String restError;
					if ( rtc == 1){  // From EhwGetResultView
						restError = DKMessage.getMessage( 394 )+
						":EhwGetResultView [IML="+ ret +
						",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
						throw new DKDatastoreAccessError( restError,
									394,
									new Integer(_dsObj.getDiagnosisInfo()).toString(),
									ret );
					}
					else if ( rtc == 2 ){
						restError = DKMessage.getMessage( 394 )+
						":EhwGetSimilarDocuments [IML="+ ret +
						",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
						throw new DKDatastoreAccessError( restError,
									394,
									new Integer(_dsObj.getDiagnosisInfo()).toString(),
									ret );
					}
				}
			}
		}
		break;

	case  7: // next record
		_position++;
		if ( _position > _resultSize + 2)
		{
           throw new DKUsageError( DKMessage.getMessage(337 ),
                337 );
        }
        else if ( _position == _resultSize + 1 )
		{
			_end = true;
			
		}
		else if ( _position == _resultSize + 2 )
		{
			// it is out of bounds case already
			_valid = false;
		}
		else{
			if (_position > 1)
			{
				movePositionNativeTS(_dsObj, 1);
				int ret = _dsObj.getRC();
				if (ret != 0)
				{
					if (_dsObj.getReset() == 1)
					{
						reset();
						_dsObj.setReset(0);
					}

					int rtc = _dsObj.getFunc();
					String restError;
					if(rtc == 1) {
						restError = DKMessage.getMessage( 394 )+
						":EhwGetResultView [IML="+ ret +
						",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
						throw new DKDatastoreAccessError( restError,
							394,
							new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret);
					}
					else if( rtc == 2) {
						 restError = DKMessage.getMessage( 394 )+
						":EhwGetSimilarDocuments [IML="+ ret +
						",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
						throw new DKDatastoreAccessError( restError,
										394,
										new Integer(_dsObj.getDiagnosisInfo()).toString(),
										ret );
					}
				}
			}
		}

		break;
	  
	  default:
		throw new DKUsageError( DKMessage.getMessage( 303 ),
				303 );
 }
}

  // ---------------------------------------------------
  // Description       : Move cursor position of result set to next position.
  //                     Sets the end state when moved past the last record.
  // Returns           :
  // Throws            : DKDatastoreError
  //                     DKUsageError
  //
  // ---------------------------------------------------
  public void setToNext() throws DKException, Exception
  {

   int cardinality = 0;
   int amount      = 0;
   int value       = 0;
   Object property = null;
   Object endObject= null;

    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );
	
	
		// Same rules as setPosition: _resultSize + 1 sets the end, _resultSize + 2 invalidates and
		// anything higher raises 337. The native cursor moves one step only from position 2 on.
		_position++;

		if ( _position > _resultSize + 2)
		{
           throw new DKUsageError( DKMessage.getMessage( 337 ),
                337 );
        }
        else if ( _position == _resultSize + 1 )
        {
			_end = true;
			
		}
		else if ( _position == _resultSize + 2 )
		{
			// it is out of bounds case already
			_valid = false;
		}
		else
		{
			if (_position > 1)
			{
				movePositionNativeTS(_dsObj, 1);
					int ret = _dsObj.getRC();

				if (ret != 0)
				{
					if (_dsObj.getReset() == 1)
					{
						reset();
						_dsObj.setReset(0);
					}

					int rtc = _dsObj.getFunc();
					String restError;
					if(rtc == 1) {
						restError = DKMessage.getMessage( 394 )+
						":EhwGetResultView [IML="+ ret +
						",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
						throw new DKDatastoreAccessError( restError,
							394,
							new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret);
					}
					else if( rtc == 2) {
						 restError = DKMessage.getMessage( 394 )+
						":EhwGetSimilarDocuments [IML="+ ret +
						",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
						throw new DKDatastoreAccessError( restError,
										394,
										new Integer(_dsObj.getDiagnosisInfo()).toString(),
										ret );
					}
				}
			}
		}
}

  // ---------------------------------------------------
  // Description       : Returns the data represented by the current location of
  //                     cursor without moving it. Client cannot modify this
  //                     data object
  // Input             : none
  // Returns           : Returns dataObject for the current location
  // Throws            : DKDatastoreError
  //                     DKUsageError
  //
  // ---------------------------------------------------
  public DKDDO fetchObject() throws DKException, Exception
  {
   DKDDO obj = null;
   Object ddo = null;

   Runtime d_rt = Runtime.getRuntime();
   long    d_gc = 0;
   
    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if (!isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );

    else if (!_end && _position > 0 ){
 	
		   // With less than 75000 bytes of free heap, a collection and finalization run before the
		   // native fetch builds another DKDDO. Finalization also lets unreachable cursors run
		   // destroy and release their native results.
		   if (d_rt.freeMemory() < 75000L)
	       {
		       d_rt.gc();
		       d_rt.runFinalization();
	       }
    
		   // Returns null before the first record (position 0) and at the end. The native fetch is
		   // skipped when this position was the last one fetched.
		   obj = getDDO(_position, true);   
		   
		   
	}

   ddo = null;

    return obj;
  }

  // ---------------------------------------------------
  // Description       : fetchNext is equivalent to setToNext and then
  //                     fetchObject. Returns the data represented by the
  //                     new location of cursor, or null at the end. Client
  //                     cannot modify this data object.
  // Returns           : Returns dataObject for post-move location
  // Throws            : DKDatastoreError
  //
  // ---------------------------------------------------
  public DKDDO fetchNext() throws DKException, Exception
  {
   DKDDO obj = null;
   Object ddo = null;

   Runtime f_rt = Runtime.getRuntime();
   long    f_gc = 0;

    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );

   else if (!_end ){
       
		   if (f_rt.freeMemory() < 75000L)
	       {
		       f_rt.gc();
		       f_rt.runFinalization();
	       }

       setToNext();
	
	   // On the step to _resultSize + 1 the end flag is set and null is returned without a native
	   // fetch.
	   if(_position <= _resultSize)
		{
            obj = getDDO(_position, true);
	  	}
	   
   }
      else
	
		   _valid = false;
	
		
		  
   ddo = null;

    return obj;

  }


  // ------------------------------------------------------------
  // Description       : Fetch next n rows starting at the current location
  //                     of cursor and add them to ddoList.
  // Input             : int n, if =0, presume fetch all rows;
  //					     n > 0, fetch n rows
  // Returns           : true if the last fetch returned a row
  //                     false if the end was reached
  // Throws            :
  // -------------------------------------------------------------
  public boolean fetchNextN(int n, dkCollection ddoList)
    throws DKException, Exception {

    boolean ret = false;
	boolean stop = false;
	DKDDO result = null;
	Object ddo = null;
	int i = 0;

    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );

    // A null collection raises 303 before anything is fetched.
    if (ddoList == null)
    {
       throw new DKUsageError( DKMessage.getMessage(303),
         303 );
	}
	else{
	// fetch all rows till end
     if(n == 0)
	 {
	   while(!stop)
	   {
	      result = fetchNext();
		  if(result != null)
		  {
             ddoList.addElement(result);
             ret = true;
           }
         else
		  {
	        stop = true;
	        ret = false;
          }

	  }
	 }
	 else{
      for(i = 0; (i < n) && !stop; i++){
		result = fetchNext();
		if(result != null)
		{
		   ddoList.addElement(result);
           ret = true;
          }
		   else
		{
		   stop = true;
		   ret = false;
		}
	  }
	  }
	}
	return ret;
  }


  // ----------------------------------------------------------------------
  // Description       : Fetches the value pointed to by arg in the
  //                     current dataObject. Equivalent to fetchObject and
  //                     then getDataByName.
  // Input             : String arg: name of attribute to be fetched
  // Returns           : the attribute value, or null
  // Throws            :
  // ----------------------------------------------------------------------
  public Object fetchObjectByName(String arg) throws DKException, Exception
  {
   DKDDO obj = null;
   Object ddo = null;

   Runtime d_rt = Runtime.getRuntime();
   long    d_gc = 0;
   Object result = null;
   
    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if (!isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );

    else if (!_end && _position > 0 ){
 	
		   if (d_rt.freeMemory() < 75000L)
	       {
		       d_rt.gc();
		       d_rt.runFinalization();
	       }
    
		   obj = getDDO(_position, false);   
		   result = _ddo.getDataByName(arg);
		   
	}

   ddo = null;

    return result;

  }


  // ----------------------------------------------------------------------
  // Description       : Fetches the value pointed to by arg in the
  //                     next dataObject. Equivalent to fetchNext and then
  //                     getDataByName.
  // Input             : String arg: name of attribute to be fetched
  // Returns           : the attribute value, or null
  // Throws            :
  // ----------------------------------------------------------------------
  public Object fetchNextByName(String arg) throws DKException, Exception
  {
   DKDDO obj = null;
   Object ddo = null;

   Runtime f_rt = Runtime.getRuntime();
   long    f_gc = 0;

   Object result = null;

    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );

   else if (!_end ){
       
		   if (f_rt.freeMemory() < 75000L)
	       {
		       f_rt.gc();
		       f_rt.runFinalization();
	       }

       setToNext();
	
	   if(_position <= _resultSize)
		{
            obj = getDDO(_position, false);
			result = _ddo.getDataByName(arg);
	  	}
	   
   }
      else
	
		   _valid = false;
	
		
		  
   ddo = null;

    return result;
  }


  // ------------------------------------------------------------
  // Description       : Fetch the attribute arg of the next n rows starting
  //                     at the current location of cursor into objList.
  // Input             : int n, if =0, presume fetch all rows;
  //					     n > 0, fetch n rows
  // Returns           : true if the last fetch returned a value
  //                     false if the end was reached
  // Throws            : DKUsageError if objList is too small
  // -------------------------------------------------------------
  public boolean fetchNextNByName(String arg, int n, Object[] objList)
    throws DKException, Exception {

    boolean ret = false;
	boolean stop = false;
	Object result = null;
	Object ddo = null;
	int i = 0;
	int j = objList.length;
	int k = 0;

    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );

    
	else{
	// fetch all rows till end
     if(n == 0)
	 {
	   while(!stop)
	   {
		   // Capacity is checked after each fetch that found a value, so objList needs one slot per
		   // value returned. With 3 rows and a length of 3, the fourth pass sees the end.
	      result = fetchNextByName(arg);
		  if(!isEnd())
		  {
		   if(j <= k)
				throw new DKUsageError( DKMessage.getMessage(303),
								  303 );
        		objList[k] = result;
			k++;
			ret = true;
           }
         else
		  {
	        stop = true;
	        ret = false;
          }
		  
	  }
	 }
	 else if(j < n)
	 {
		 throw new DKUsageError( DKMessage.getMessage(303), 303 );
	 }
	 else{
      for(i = 0; (i < n) && !stop; i++){
		result = fetchNextByName(arg);
		if(isEnd())
		{
		   stop = true;
		   ret = false;
		}
		  else{
			  objList[i] = result;
        		   ret = true;
       }
	  	  }
	  }
	}
	return ret;
  }


  // ---------------------------------------------------
  // Description       : Locate a DKDDO in a result set that matches a search.
  // Input             : parameters
  //                     method     - The method used to locate the desired row.
  //                                  Only 7 (search forward from the current
  //                                  position) is accepted.
  //                     search     - A criteria "name op value" used to search
  //                                  the current result set.
  // Returns           : the matching DKDDO, or null if none matches
  // Throws            : DKUsageError if the attribute does not exist or the
  //                     method is not supported
  // ---------------------------------------------------
  public DKDDO findObject(int method, String search)
    throws DKException, Exception
  {
   DKDDO obj = null;
   DKDDO result = null;
   Object placeHolder = null;
   PParseTokenString parser = new PParseTokenString();
   boolean ret = false;
   boolean stop = false;
   String operator = null;
   String name = null;
   String value = null;
   String strVal = null;
   int indexed= 0;

   Integer intVal = null;
   short shortDid = 0; 
   short shortValue = 0;
   
    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if ( !isValid() )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );

   parser.setString(search);
   name = parser.name();
   operator = parser.op();
   value = parser.value();

   // Only method 7 is accepted. The search begins with the record after the current position and
   // leaves the cursor on the match, or at the end when nothing matches.
   switch (method){

   case 7:
	   {
		while(!stop)
		{
		   result = fetchNext();
		   if(result != null)
		   {
			   // The attribute name is resolved once, on the first row fetched, and a dataId of 0
			   // raises 338. When no row follows, null is returned and the name is never checked.
			   if(indexed == 0){
				shortDid = result.dataId(name);
				//check name exist
				if(shortDid != 0) 
					indexed = 1;
				else
					throw new DKUsageError( DKMessage.getMessage(338),
                                  338 );
		 	  }
			  if(indexed == 1)
			  {
				 // Null attribute values never match.
				 if ( !result.isNull( shortDid ) )
				 {
					placeHolder = result.getData(shortDid);

					// For strings the attribute is on the left, as for numbers: ">" matches when
					// the attribute sorts after the search value. "==" and "=" behave the same. An
					// unknown operator never matches, so the search runs to the end.
					if(placeHolder instanceof java.lang.String)
					{
					   strVal = (String)placeHolder;
					   if(operator.equals("==")){
						if(value.equals(strVal)){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("=")){
						if(value.equals(strVal)){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("<>")){
						if(!value.equals(strVal)){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals(">=")){
						if(value.equals(strVal)){
						   stop = true;
						   obj = result;
						}
						else if(strVal.compareTo(value) > 0){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("<=")){
						if(value.equals(strVal)){
						   stop = true;
						   obj = result;
						}
						else if(strVal.compareTo(value) < 0){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals(">")){
						if(strVal.compareTo(value) > 0){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("<")){
						if(strVal.compareTo(value) < 0){
						   stop = true;
						   obj = result;
						}
					   }
					}
					else if(placeHolder instanceof java.lang.Integer)
					{
					   // For numbers the attribute is on the left: ">" matches when the attribute
					   // is greater than the search value. The value is parsed on every row, and
					   // non-numeric text throws NumberFormatException.
					   intVal = (Integer)placeHolder;
					    int i = intVal.intValue();
 						Integer d = new Integer(value);
						int j = d.intValue();

						if(operator.equals("==")){
						 if(i == j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("=")){
						if(i == j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("<>")){
						if(i != j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals(">=")){
						if(i == j){
						   stop = true;
						   obj = result;
						}
						else if(i > j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("<=")){
						if(i == j){
						   stop = true;
						   obj = result;
						}
						else if(i < j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals(">")){
						if(i > j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("<")){
						if(i < j){
						   stop = true;
						   obj = result;
						}
					   }
					}

					else if(placeHolder instanceof java.lang.Short)
					{
						// The search value must fit a short, -32768 to 32767, or
						// NumberFormatException is thrown.
						shortValue = ((Short)placeHolder).shortValue();
						Short d = new Short(value);
						short j = d.shortValue();

						if(operator.equals("==")){
						 if(shortValue == j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("=")){
						if(shortValue == j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("<>")){
						if(shortValue != j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals(">=")){
						if(shortValue == j){
						   stop = true;
						   obj = result;
						}
						else if(shortValue > j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("<=")){
						if(shortValue == j){
						   stop = true;
						   obj = result;
						}
						else if(shortValue < j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals(">")){
						if(shortValue > j){
						   stop = true;
						   obj = result;
						}
					   }
					   else if(operator.equals("<")){
						if(shortValue < j){
						   stop = true;
						   obj = result;
						}
					   }
					}
				  }
		

			   }
	   }
	  else{
		   stop = true;
           return obj;
		  }
		} 
		 return obj;
	   }
   default:
	   throw new DKUsageError(DKMessage.getMessage( 303), 
		   303);
   }

  }

  // ---------------------------------------------------
  // Description       : deleteObject is not supported for text search cursors.
  // Throws            : DKUsageError - unsupported method in TS component.
  // ---------------------------------------------------
  public void deleteObject() throws DKException, Exception
    {
      throw new DKUsageError( DKMessage.getMessage(341) +
         getClass().getName() + ".deleteObject ",
         341);
    }

  // ---------------------------------------------------
  // Description       : updateObject is not supported for text search cursors.
  // Input             : DKDDO - ignored
  //
  // Throws            : DKUsageError - unsupported method in TS component.
 // ---------------------------------------------------
  public void updateObject(DKDDO dataObject)
    throws DKException, Exception
  {
      throw new DKUsageError( DKMessage.getMessage(341) +
         getClass().getName() + ".updateObject ",
         341);
  }

  // ---------------------------------------------------
  // Description       : newObject is not supported for text search cursors.
  //
  // Throws            : DKUsageError - unsupported method in TS component.
  // ---------------------------------------------------
  public DKDDO newObject()
    throws DKException, Exception
  {
      throw new DKUsageError( DKMessage.getMessage(341) +
         getClass().getName() + ".newObject ",
         341);
  }


  // ---------------------------------------------------
  // Description       : addObject is not supported for text search cursors.
  // Input             : DKDDO - ignored
  //
  // Throws            : DKUsageError - unsupported method in TS component.
  // ---------------------------------------------------
  public void addObject(DKDDO dataObject)
    throws DKException, Exception
  {
      throw new DKUsageError( DKMessage.getMessage(341) +
         getClass().getName() + ".addObject ",
         341);
  }

  // ---------------------------------------------------
  // Description       : The open method runs the prepared search and
  //                     makes the cursor valid. It must be called before
  //                     any other fetch-related operations.
  //
  // Throws            : DKDatastoreError
  //                     DKUsageError
  //                     DKDatastoreAccessError
  //
  // ---------------------------------------------------


	public void open() throws DKException, Exception {

    // An already opened cursor raises 336. After close, open can run again on the same prepared
    // data stream.
    if ( !isConnected() )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if ( _opened ){
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );
	}
    else
    // perform native search
      searchNativeTS(_dsObj);

    // The function code tells which search step failed, 1 to 9 as named in the messages. A nonzero
    // return code with a function code outside 1-9 throws nothing and the cursor is opened anyway.
    int ret = _dsObj.getRC();
    if (ret != 0)
    {
       if (_dsObj.getReset() == 1)
	   {
		   reset();
		   _dsObj.setReset(0);
       }

       int rtc = _dsObj.getFunc();
       String restError;
       if ( rtc == 1){ // EhwAddQueryScope
		   restError = DKMessage.getMessage( 394 )+
		   ":EhwAddQueryScope [IML="+ ret + ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
		   throw new DKDatastoreAccessError( restError,
							394,
							new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
       }
       else if( rtc == 2 ) {  // EhwSearch
		   restError = DKMessage.getMessage( 394 )+ ":EhwSearch [IML="+ ret +
		   ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
		  throw new DKDatastoreAccessError( restError,
							394,
							new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
       }
       else if( rtc == 3 ) { //  EhwRank
			restError = DKMessage.getMessage( 394 )+ ":EhwRank [IML="+ ret +
		   ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
		  throw new DKDatastoreAccessError( restError,
							394,
							new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
        }
        else if ( rtc == 4 ){ //  EhwCreateResultView
			restError = DKMessage.getMessage( 394 )+
		    ":EhwCreateResultView [IML="+ ret + ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
		   throw new DKDatastoreAccessError( restError,
							394,
							new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
           }
       else if( rtc == 5 ) { //  EhwSort
			restError = DKMessage.getMessage( 394 )+ ":EhwSort [IML="+ ret +
		   ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
		  throw new DKDatastoreAccessError( restError,
							394,
		    new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
       }
       else if ( rtc == 6) { //  EhwClusterResultView
		   restError = DKMessage.getMessage( 394 )+
		   ":EhwClusterResultView [IML="+ ret +
			 ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
		   throw new DKDatastoreAccessError(restError,
							394,
			   new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
        }
       else if( rtc == 7 ) { // EhwGetResultView
		   restError = DKMessage.getMessage( 394 )+
		   ":EhwGetResultView [IML="+ ret +
		   ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
			throw new DKDatastoreAccessError( restError,
							394,
			   new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
        }
        else if ( rtc == 8 ) {
			restError = DKMessage.getMessage( 394 )+
			":EhwGetSimilarDocuments [IML="+ ret +
			",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
			throw new DKDatastoreAccessError( restError,
							394,
			   new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
		}
       else if( rtc == 9 ) { // EhwListResult
		   restError = DKMessage.getMessage( 394 )+ ":EhwListResult [IML="+ ret +
		   ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
		  throw new DKDatastoreAccessError( restError,
							394,
			   new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
       }
    }

	// Size, open and valid states are set only after a successful search, so a failed open leaves
	// the cursor invalid with cardinality unchanged.
	_resultSize  = _dsObj.getResultSize();
	_opened		= true;
	_valid		= true;

  }

  // ---------------------------------------------------
  // Description       : The close method closes the cursor and
  //                     releases the native result.
  //
  //                     The close method sets the state of the cursor as follows:
  //                     Sets state to closed: isOpen() will return false.
  //                     Sets cursor position to zero
  //                     Sets the end state to false
  //                     Sets state so isValid() will return false
  //
  // Throws            : DKDatastoreError
  //                     DKUsageError
  //				       DKDatastoreAccessError
  // ---------------------------------------------------
  public void close() throws DKException, Exception {
   
	// This checks the cached flag rather than asking the datastore; destroy, destroyByDS and
	// destroyByDSReset set it false.
	if ( !_connected )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    else if ( !_opened )
      throw new DKUsageError( DKMessage.getMessage( 336 ),
         336 );
    else{
   
      closeNativeTS(_dsObj);

    int ret = _dsObj.getRC();
    
    // A native error leaves the cursor open, positioned and valid; the state below is reset only
    // after a successful native close.
    if (ret != 0)
    {

       int rtc = _dsObj.getFunc();
       String restError;
       if( rtc == 1 ) {  // EhwDeleteResultView
		   restError = DKMessage.getMessage( 394 )+
		   ":EhwDeleteResultView [IML="+ ret +
		   ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
			throw new DKDatastoreAccessError( restError,
							394,
			   new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
       }
       else if( rtc == 2 ) {  // EhwDeleteResult
		   restError = DKMessage.getMessage( 394 )+ ":EhwDeleteResult [IML="+ ret +
		   ",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
		  throw new DKDatastoreAccessError( restError,
							394,
			   new Integer(_dsObj.getDiagnosisInfo()).toString(),
							ret );
       }
    }
	_opened     = false;
	_position   = 0;
	_end		= false;
	_ddo        = null;
	_valid		= false;
    _lastFetched= 0;
    }
  }


  // ---------------------------------------------------
  // Description       : The destroy method closes the cursor if open,
  //                     cleans up the native search resources and
  //                     removes the cursor from the datastore.
  //
  // Throws            : DKDatastoreError
  //                     DKDatastoreAccessError
  // ---------------------------------------------------
  public void destroy() throws DKException, Exception {

    int tc = 1; // remove cursor entry
	// Set before any check, so finalize will not retry even if the connection check or the native
	// cleanup throws.
	_destroy = true;
   
	if ( !_connected )
      throw new DKDatastoreError( DKMessage.getMessage( 310 ),
                              310);
    if ( _opened )
      this.close();

	    // Native cleanup follows close. If it fails, the exception leaves the cursor registered
	    // with the datastore and keeps all its references.
	    cleanupNativeTS(_dsObj);

		int ret = _dsObj.getRC();
		if (ret != 0)
		{
			if (_dsObj.getReset() == 1)
			{
				reset();
				_dsObj.setReset(0);
			}

		String restError = DKMessage.getMessage( 394 )+
		":EhwDeleteIndexGroup [IML="+ ret +
		",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
		throw new DKDatastoreAccessError( restError,
						394,
						new Integer(_dsObj.getDiagnosisInfo()).toString(),
						ret );

		}

	   // Code 1 removes the entry the constructor added with code 0.
	   _ds.addRemoveCursor(this, tc);
	   _ds = null;
       _params = null;
   
	   _ddo = null;

       _dsObj.destroy();
       _dsObj = null;
	   _dynLoad = null;
	   _connected = false;

  }


  // ---------------------------------------------------
  // Description       : Open cursor; the parameters are scanned up to
  //                     the "End" entry.
  // Throws            : DKUsageError
  //                     DKDatastoreError
  //
  // ---------------------------------------------------

  public void open( DKNVPair parms[] )
    throws DKException, Exception {

	boolean end   = false;

    // Entries are only scanned for "End" and otherwise ignored; without one the scan runs past the
    // array.
    if ( parms != null) {
      int i = 0;
      while ( !end ) {
        String name = parms[i].getName();
        if ( name.equals("End") )
		{
          end = true;
        }
        i++;
      }
    }
	this.open();
  }


  // ---------------------------------------------------
  // Description       : Destroy the cursor object.  This is called by the
  //                     datastore.
  // Inout             :
  // Returns           : none
  // Throws            : DKUsageError
  //                     DKDatastoreError
  // ---------------------------------------------------
  void destroyByDS() throws DKException, Exception {

    // Called by the datastore. Unlike destroy, it leaves the datastore's cursor entry in place and
    // _destroy false.
    if ( _opened )
      close();

	    cleanupNativeTS(_dsObj);

		int ret = _dsObj.getRC();
		if (ret != 0)
		{
			if (_dsObj.getReset() == 1)
			{
				reset();
				_dsObj.setReset(0);
			}

		String restError = DKMessage.getMessage( 394 )+
		":EhwDeleteIndexGroup [IML="+ ret +
		",DiagnosisInfo=" + new Integer(_dsObj.getDiagnosisInfo()).toString() + "]";
			throw new DKDatastoreAccessError( restError,
						394,
						new Integer(_dsObj.getDiagnosisInfo()).toString(),
						ret );

		}


	   _ds     = null;
       _params = null;
	   _ddo    = null;

       _dsObj.destroy();
       _dsObj = null;
	   _dynLoad = null;
	   _connected = false;


  }

  // ---------------------------------------------------
  // Description       : Called when the datastore is reset. Closes the
  //                     cursor if open and cleans up the native state
  //                     for the reset.
  // Inout             :
  // Returns           : none
  // Throws            : DKUsageError
  //                     DKDatastoreError
  // ---------------------------------------------------
  void destroyByDSReset() throws DKException, Exception {

    // Only a cursor that was open is marked reset. Afterwards close and destroy raise 310, because
    // they check the cached _connected flag.
    if ( _opened ){
      close();
      _reset = true;
	}

    cleanupResetNativeTS(_dsObj);
    _connected = false;
  }


  /**
   * _connected is refreshed from the datastore on every call, and the public guards all go through
   * here.
   */
  boolean isConnected() throws Exception {
   _connected = _ds.isConnected();
   return _connected;
  }

  /**
   * The name returned when the datastore registered this cursor.
   */
  String cursorName(){return _cursorName;}

  public String datastoreName() throws Exception {  return _ds.datastoreName();}
  public String datastoreType() throws Exception {  return _ds.datastoreType();}

  public DKHandle handle(int handleType) throws Exception

  {
    DKHandle handle = null;
    int resultHandle0 = 0;
    Integer intResultHandle0 = null;
    // Types 0 and 1 both give the result handle and 2 the result list handle. Any other type, or a
    // destroyed cursor, gives null.
    if( handleType == 0 ||
        handleType == 1 )
    {
      if( _dsObj != null )
      {
        resultHandle0    = _dsObj.getResultHandle();
        intResultHandle0 = new Integer(resultHandle0);
        handle = new DKHandle(intResultHandle0,
                   "TS");
      }
    }
    else if( handleType == 2 )
    {
      if( _dsObj != null )
      {
        resultHandle0    = _dsObj.getResultListHandle();
        intResultHandle0 = new Integer(resultHandle0);
        handle = new DKHandle(intResultHandle0,
                  "TS");
      }
    }

    return handle;
  }


  public DKHandle handle(String handleType) throws Exception  {

    DKHandle handle = null;
    int resultHandle0 = 0;
    Integer intResultHandle0 = null;

    // Same mapping by name as the integer variant; unknown names or a destroyed cursor give null.
    if(handleType.equals("RSCursor Default Handle") ||
       handleType.equals("TS RSCursor Result Handle") )
    {
       if(_dsObj != null)
       {
         resultHandle0    = _dsObj.getResultHandle();
         intResultHandle0 = new Integer(resultHandle0);
         handle = new DKHandle(intResultHandle0, "TS");
       }
    }
    else if(handleType.equals("TS RSCursor ResultList Handle") )
    {
       if(_dsObj != null)
       {
         resultHandle0    = _dsObj.getResultListHandle();
         intResultHandle0 = new Integer(resultHandle0);
         handle = new DKHandle(intResultHandle0, "TS");
      }
    }

    return handle;
  }

  public int cardinality() throws DKException, Exception
   {
     // 0 until open succeeds; neither connection nor validity is checked.
     return _resultSize;
   }

  // -------------------------------------------------------------------------
  // Description  : finalize this ResultSetCursor object
  // -------------------------------------------------------------------------
  protected void finalize() throws Throwable {
    if( !_destroy)
      destroy();
    super.finalize();
  }

  // ------------------------------------------------------------------------------
  // Description		  : Marks the cursor as reset and resets the datastore
  //
  // Throws             :
  // ------------------------------------------------------------------------------
  void reset() throws DKException, Exception {
    // The cursor is marked before the datastore reset runs.
    _reset = true;
    _ds.reset();
  }

  // ------------------------------------------------------------------------------
  // Description		  : Creates the data stream object, processes the query
  //                       and scope, and prepares the native search
  //
  // Throws             :
  // ------------------------------------------------------------------------------

  private void prepare()

	 throws DKException, Exception {

    int multSearch = 0;
	int matchDictFlag = 0;
	int matchInfoFlag = 0;
	int clusteringFlag= 0;
	// Ranking and sorting are on unless turned off; the other flags are off unless requested. Each
	// goes to the data stream as a short 0 or 1.
	int rankingFlag = 1;
	int sortFlag    = 1;
	int sortDNAMFlag= 0;

	if (_multiIndex)
      multSearch = 1;
	if (_matchDict)
	  matchDictFlag = 1;
	if (_matchInfo)
	  matchInfoFlag = 1;
	if (_clustering)
      clusteringFlag  = 1;
	if (!_ranking)
	  rankingFlag = 0;
	if (!_sort)
	  sortFlag    = 0;
	if (_sortDNAM)
	  sortDNAMFlag= 1;

    _dsObj = new PDataStreamTS( _session, _ds, _params, _lang, _ccsid, _sTimeLimit, _sMaxRes,
                            (short)multSearch, _thesName, _sThesDepth, (short)clusteringFlag, _sCriterion,
							(short)matchInfoFlag, (short)matchDictFlag, (short)rankingFlag, (short)sortFlag);

	                   

	// The sort option is set on the data stream only when requested.
	if (sortDNAMFlag == 1)
	   _dsObj.setSortDNAM((short)sortDNAMFlag);

	_dsObj.setIndexHandle(_indexHandle);

	int apiEntryStruct = _dynLoad.getApiEntryStruct();

	_dsObj.setApiEntryStruct(apiEntryStruct);

	//  process the query string
    processQry();

	//  process the scope parameters
	if ((_multiIndex)  && (_params != null))
	{
	    // For multi-index searches the scope items follow the query items; for a single index
	    // processQry adds them before the query.
	    processScope();
	}
    // The native prepare reads every query and scope item, so it must come after processQry and
    // processScope.
    prepareNativeTS(_dsObj);
  }


  // ------------------------------------------------------------------------------
  // Description		: Returns the data stream object
  //
  // Throws   			:
  // ------------------------------------------------------------------------------

  PDataStreamTS getDStream()
  	{

     	return _dsObj;

   	}

  // ------------------------------------------------------------------------------
  // Description		: Fetches the DKDDO at the given position unless it
  //                     is the one fetched last
  //
  // Throws   			:
  // ------------------------------------------------------------------------------
  private DKDDO getDDO(int rank, boolean noDocIds)
	  throws DKException, Exception {
	// The native fetch reads the record the native cursor stands on, and rank only keys the cache,
	// so the move methods must keep _position and the native position in step. A cached DKDDO is
	// returned whatever noDocIds value it was built with.
	Object ddo = null;
	if (rank != _lastFetched)
	{
		fetchNativeTS(_dsObj);
		ddo = _dsObj.ddo(noDocIds);
		_ddo = (DKDDO)ddo;
		_lastFetched = rank;
	}
	else
		ddo = _ddo;

	return (DKDDO)ddo;
  }


  private void processQry()

	 throws DKException, Exception {

	int len = _srchStr.length();
	boolean end = false;
	int j = 0;
	String pName = "";

    // The search string must be wrapped in one pair of parentheses, which are stripped: "(a & b)"
    // becomes "a & b". An empty string raises 331 and a missing parenthesis 405.
    if (_srchStr.equals("") )
	{
       throw new DKUsageError( DKMessage.getMessage( 331 ),
            331 );
	}
    else if (_srchStr.charAt(0) != '(')
	{
       throw new DKUsageError( DKMessage.getMessage( 405 ),
            405 );
	}
    else if (_srchStr.charAt(len-1) != ')')
	{
       throw new DKUsageError( DKMessage.getMessage( 405 ),
            405 );
       }
    else
	{
        _srchStr = _srchStr.substring(1, len-1);

		// Scope items are added here only when the data stream reports a single index;
		// processScope covers the multi-index case.
		if ( _params != null && _dsObj.multiIndex() == 0) {
		  int i = 0;
		  end = false;
		  while ( !end ) {
			pName = _params[i].getName();
			if(pName.equals("End") )
			{
			  end = true;
			}
	        else if( pName.equals("Scope TS") )
			{
				// Each scope block is bracketed by QSSS and QSSE. "Scope TS" needs a dkCollection
				// of DKDDO whose primary id names the index, and "Scope DGID" a dkCollection of
				// String.
				_dsObj.addScopeItem("QSSS", "");
                dkIterator iter = ((dkCollection)_params[i].getValue()).createIterator();
				while ( iter.more() )
				{
					DKDDO entity = (DKDDO)iter.next();
					String indexName = entity.getPidObject().getPrimaryId();
					_dsObj.addScopeItem("DID", indexName);
				}

				_dsObj.addScopeItem("QSSE", "");
			}
			else if( pName.equals("Scope DGID") )
			{

				_dsObj.addScopeItem("QSSS", "");
                dkIterator iter = ((dkCollection)_params[i].getValue()).createIterator();
				while ( iter.more() )
				{
					String tmp = (String)iter.next();
					_dsObj.addScopeItem("DGID", tmp);
				}

				_dsObj.addScopeItem("QSSE", "");
			}

			i++;
        }

	}
	processStr(_srchStr);
	}
  }


  private void processStr(String qStr)

	 throws DKException, Exception {

	String type = "";
	String token = "";
	PParseSeparatedToken rawToken;
	int i = 0;

	rawToken = new PParseSeparatedToken(qStr);

	// Tokens are numbered from 1. A "$...$" token sets the field for the next term only. Operators
	// and groups reset it, except NOT, so in "$SYN$ NOT car" SYN applies to car.
	for (i=1; i <= rawToken.numberOfStrings(); i++)
 	{
        token = rawToken.string(i);
        int len = token.length();
        if (token.charAt(0) == '$' &&  token.charAt(len-1) == '$')
		{
			type = token.substring(1, len-1);
        }
        else if (token.charAt(0) == '(' && token.charAt(len-1) == ')')
		{
			type = "";
			String s = token.substring(1, len-1);
			_dsObj.addQryItem("SUBQS", "");
			// A parenthesized token is parsed recursively between SUBQS and SUBQE.
			processStr(s);
			_dsObj.addQryItem("SUBQE", "");
		}
        else if (token.equals( "OR" ))
		{
			// "or" and "|" become OR, and "and" and "&" become AND. Lowercase "not" is no operator
			// and is sent on as a term.
			type = "";
			_dsObj.addQryItem(token, "");
		}
        else if (token.equals( "or" ))
		{
			type = "";
			_dsObj.addQryItem("OR", "");
		}
        else if (token.equals( "AND" ))
		{
			type = "";
			_dsObj.addQryItem(token, "");
		}
	    else if (token.equals( "and" ))
		{
			type = "";
			_dsObj.addQryItem("AND", "");
		}
	    else if (token.equals( "NOT" ))
		{
			_dsObj.addQryItem(token, "");
		}
        else if (token.equals("&"))
		{
			type = "";
			_dsObj.addQryItem("AND", "");
		}
        else if (token.equals( "|" ))
		{
			type = "";
			_dsObj.addQryItem("OR", "");
		}
		else
		{
			processToken(token, type);
			type = "";
		}
	}
  }



  private void processToken(String tk, String fld)

	 throws DKException, Exception {
	String term = "";
	String rawTerm = tk;
	boolean fzFlag = false;
	boolean doTag = false;
	String fld1 = fld;
  	String arg = "";
	String att = "";
	String val = "";
    PParseSeparatedString argList;
	PParseSeparatedString docModList;
	PParseSeparatedString docModParam;
	PParseSeparatedString secList;
	PParseTokenString argParse = new PParseTokenString();
    String ccsid = "";
    String sc = "";
    String mc = "";
    String docMod = "";
	boolean docModSeen = false;

    if (!rawTerm.equals( "" ))
	{
	int len = rawTerm.length();
    // Braces mark a fuzzy term, except with field DOC, PARA or SENT, where they hold a nested
    // query for that scope.
    if (rawTerm.charAt(0) == '{' && rawTerm.charAt(len-1) == '}' )
	{
	fzFlag = true;
	}
    if (rawTerm.charAt(0) == '{' && rawTerm.charAt(len-1) == '}'
		&& (fld1.equals("DOC") || fld1.equals("PARA") || fld1.equals("SENT")))
	{
	fzFlag = false;
	doTag = true;
	}
    // Single-quoted terms go through DKQTerm.formatWithoutSingleQuotes and double quotes are
    // stripped. Fuzzy terms skip this step, so "{'abc'}" is sent as 'abc' with its quotes.
    if ( rawTerm.charAt(0) == '\''  &&  rawTerm.charAt(len-1) == '\'' )
	{
	    term = DKQTerm.formatWithoutSingleQuotes(rawTerm);
        }
    else if (rawTerm.charAt(0) == '\"' && rawTerm.charAt(len-1) == '\"' )
	{
	    term = rawTerm.substring(1, len-1);
        }
    else
	{
	    term = rawTerm;
    }

    //  extract the CCSID value from the Argument List
    argList = new PParseSeparatedString(fld1, ',');

	// First pass over the comma-separated field. SC, MC and CCSID are remembered as they appear,
	// and a DOCMOD entry emits the CCSID (preferred), SC or MC seen before it, then its modules.
	// Values listed after DOCMOD are not emitted with it.
	for (int i = 1; i <= argList.numberOfStrings(); i++)
	{
        arg = argList.string(i);
		argParse.setString(arg);
		att = argParse.name();

		if (att.equals("SC"))
		{
	        sc = argParse.value();
        }
		else if (att.equals("MC"))
		{
	        mc = argParse.value();
        }
		else if (att.equals("CCSID"))
		{
	        ccsid = argParse.value();
        }
		else if (att.equals("DOCMOD"))
		{
			if (!ccsid.equals(""))
			{
				Short shortCcsid = new Short(ccsid);
				_dsObj.addQryItem("CCSID", shortCcsid);
	        }
			else if (!sc.equals(""))
				_dsObj.addQryItem("SC", sc);
			else if (!mc.equals(""))
				_dsObj.addQryItem("MC", mc);
			docMod = argParse.value();
			len = docMod.length();
			// Outer parentheses on the DOCMOD value are optional. Modules are separated by ';' and
			// a module's parameters by ','.
			if (docMod.charAt(0) == '(' && docMod.charAt(len - 1) == ')')
				docMod = docMod.substring(1, len - 1);
			docModList = new PParseSeparatedString(docMod, ';');

			for (int j = 1; j <= docModList.numberOfStrings(); j++)
			{
				docMod = docModList.string(j);
				len = docMod.length();
				if (docMod.charAt(0) == '(' && docMod.charAt(len - 1) == ')')
					docMod = docMod.substring(1, len - 1);
				docModParam = new PParseSeparatedString(docMod, ',');

				for (int k = 1; k <= docModParam.numberOfStrings(); k++)
				{
					argParse.setString(docModParam.string(k));
					att = argParse.name();

					if (att.equals("DOCMODNAME"))
					{	
						// Once a DOCMODNAME is seen, CCSID arguments are left out of the SARGS and
						// FARGS blocks.
						docModSeen = true;
						docMod = argParse.value();
	     				_dsObj.addQryItem("DOCMODNAME", docMod);
	    			}
					else if (att.equals("SECLIST"))
					{
 					    docMod = argParse.value();
                        len = docMod.length();
                        if (docMod.charAt(0) == '(' && docMod.charAt(len-1) == ')')
                            docMod = docMod.substring(1, len-1);
                        // Section names go between SECLISTS and SECLISTE, one SECTNAME item each.
                        _dsObj.addQryItem("SECLISTS", "");
					    secList = new PParseSeparatedString(docMod, ',');
            			for (int l = 1; l <= secList.numberOfStrings(); l++)
            			{
 		                    docMod = secList.string(l);
		     		        _dsObj.addQryItem("SECTNAME", docMod);
		    	        }
					    _dsObj.addQryItem("SECLISTE", "");
						
					}
           		}
			}        
		}
    }
	if (!fzFlag)
	{

		if (!doTag)
		{
    	    // For a normal term the options go between SARGS and the TERM and SARGE items.
    	    // Unrecognized options are dropped without error.
    	    _dsObj.addQryItem("SARGS", "");

		    for (int i = 1; i <= argList.numberOfStrings(); i++)
    	    {
        	    arg = argList.string(i);
		    	if (arg.equals("SYN"))
				{
	                _dsObj.addQryItem("SYN", "");
	            }
    		    else if (arg.equals("L"))
				{
		            _dsObj.addQryItem("L", "");
		        }
    		    else if (arg.equals("V"))
				{
		            _dsObj.addQryItem("V", "");
		        }
	    	    else if (arg.equals("P"))
				{
			        _dsObj.addQryItem("P", "");
			    }
	        	else if (arg.equals("E"))
				{
		            _dsObj.addQryItem("E", "");
		        }
	    	    else if (arg.equals("F"))
				{
		            _dsObj.addQryItem("F", "");
		        }
	    	    else if (arg.equals("FA"))
				{
			    	//  error only if _depOptionError is set
			    	if (_depOptionError)
					{
					String str = DKMessage.getMessage( 408 ) + " [";
					str = str.concat(arg);
					str = str.concat("]");
					throw new DKUsageError(str, 408 );
					}
		        }
	    	    else if (arg.equals("FPN"))
				{
			    	//  error only if _depOptionError is set
			    	if (_depOptionError)
					{
					String str = DKMessage.getMessage( 408 ) + " [";
					str = str.concat(arg);
					str = str.concat("]");
					throw new DKUsageError(str, 408 );
					}
		        }
	    	    else if (arg.equals("FON"))
				{
			    	//  error only if _depOptionError is set
			    	if (_depOptionError)
					{
					String str = DKMessage.getMessage( 408 ) + " [";
					str = str.concat(arg);
					str = str.concat("]");
					throw new DKUsageError(str, 408 );
					}
		        }
	    	    else if (arg.equals("FPLN"))
				{
			    	//  error only if _depOptionError is set
			    	if (_depOptionError)
					{
					String str = DKMessage.getMessage( 408 ) + " [";
					str = str.concat(arg);
					str = str.concat("]");
					throw new DKUsageError(str, 408 );
					}
		        }
	    	    else if (arg.equals("FDT"))
				{
			    	//  error only if _depOptionError is set
			    	if (_depOptionError)
					{
					String str = DKMessage.getMessage( 408 ) + " [";
					str = str.concat(arg);
					str = str.concat("]");
					throw new DKUsageError(str, 408 );
					}
		        }
	    	    else if (arg.equals("SOUND"))
				{
			        _dsObj.addQryItem("SOUND", "");
			    }
	        	else if (arg.equals("NOSEQ"))
				{
		            _dsObj.addQryItem("NOSEQ", "");
		        }
	    	    else if (arg.equals("BOUND"))
				{
		            _dsObj.addQryItem("BOUND", "");
		        }
	    	    else if (arg.equals("ESTEM"))
				{
			        _dsObj.addQryItem("ESTEM", "");
			    }
	        	else if (arg.equals("CSENS"))
				{
		            _dsObj.addQryItem("CSENS", "");
		        }
    	        else if (arg.equals("SUBT"))
				{
                    _dsObj.addQryItem("SUBT", "");
                }
	    	    else
				{
			        argParse.setString(arg);
			        att = argParse.name();
			        if (att.equals("SC"))
					{
			            val = argParse.value();
				    	_dsObj.addQryItem("SC", val);
			        }
		    	    else if (att.equals("MC"))
					{
				        val = argParse.value();
				    	_dsObj.addQryItem("MC", val);
				    }
			        else if (att.equals("THES"))
					{
			            val = argParse.value();
    					int n = val.length();
    					if (n > 0)
                   		{
	                        // Quotes around a thesaurus name are stripped, so 'th1' or "th1"
	                        // becomes th1; an empty value is sent empty.
	                        if (val.charAt(0) == '\'' && val.charAt(n-1) == '\'' )
                                val = val.substring(1, n-1);
	        				else if (val.charAt(0) == '\"' && val.charAt(n-1) == '\"' )
	                            val = val.substring(1, n-1);
                   		}
    					_dsObj.addQryItem("THES", val);
                        // thesaurus option
					}
			        else if (att.equals("CCSID"))
					{
					    // use ccsid value from DOCMOD if present
    					if (!docModSeen)
                        {
    			            val = argParse.value();
                            // CCSID and LANG values must fit a short, or NumberFormatException is
                            // thrown.
                            Short shortCcsid = new Short(val);
        			    	_dsObj.addQryItem("CCSID", shortCcsid);
                        }
			        }
			        else if (att.equals("LANG"))
					{
					    val = argParse.value();
    			        Short shortLang = new Short(val);
					    _dsObj.addQryItem("LANG", shortLang);
					}
					else if (att.equals("MATCH"))
					{
					    val = argParse.value();
    			        _dsObj.addQryItem("MATCH", val);
                    }
    	        }
		    }

    	    _dsObj.addQryItem("TERM", term);
		    _dsObj.addQryItem("SARGE", "");
		}
		else  // DOCUMENT/PARAGRAPH/SENTENCE search
		{
			// The text between the braces is parsed as a full query: "$DOC${a & b}" yields DOCS,
			// the items for a, AND, the items for b, then DOCE.
			String subQry = rawTerm.substring(1, rawTerm.length()-1);
			int n = subQry.length();
			if (fld1.equals("DOC"))
			{
				_dsObj.addQryItem("DOCS",   "");
				processStr(subQry);
				_dsObj.addQryItem("DOCE",   "");
			}
			else if (fld1.equals("PARA"))
			{
				_dsObj.addQryItem("PARAS",   "");
				processStr(subQry);
				_dsObj.addQryItem("PARAE",   "");
			}
			else if (fld1.equals("SENT"))
			{
				_dsObj.addQryItem("SENTS",   "");
				processStr(subQry);
				_dsObj.addQryItem("SENTE",   "");
			}
		}
    }
	else
	{
		// fz search using {...}
		String fz = rawTerm.substring(1, rawTerm.length()-1);
		int n = fz.length();
		_dsObj.addQryItem("FARGS", "");
		// Fuzzy options are read only when a field was given. This block takes SYN, FA, FPN, FON,
		// FPLN, FDT, THES, CCSID and LANG, but not SC, MC or MATCH.
		if (!fld1.equals(""))
		{
    	    for (int i = 1; i <= argList.numberOfStrings(); i++)
        	{
        	    arg = argList.string(i);
		    	if (arg.equals("SYN"))
				{
	                _dsObj.addQryItem("SYN", "");
	            }
    		    else if (arg.equals("FA"))
				{
		            _dsObj.addQryItem("FA", "");
		        }
    		    else if (arg.equals("FPN"))
				{
		            _dsObj.addQryItem("FPN", "");
		        }
    		    else if (arg.equals("FON"))
				{
		            _dsObj.addQryItem("FON", "");
		        }
	            else if (arg.equals("FPLN"))
				{
		            _dsObj.addQryItem("FPLN", "");
		        }
	            else if (arg.equals("FDT"))
				{
		            _dsObj.addQryItem("FDT", "");
		        }
	            else
				{
				    argParse.setString(arg);
				    att = argParse.name();
				    if (att.equals("THES"))
					{
			            val = argParse.value(); // thesaurus option
						int n1 = val.length();
						if (n1 > 0)
                   		{
	                        if (val.charAt(0) == '\'' && val.charAt(n1-1) == '\'' )
                                  val = val.substring(1, n1-1);
        					else if (val.charAt(0) == '\"' && val.charAt(n1-1) == '\"' )
                                  val = val.substring(1, n1-1);
                   		}
					    _dsObj.addQryItem("THES", val);
					}
			        else if (att.equals("CCSID"))
					{
					    // use ccsid value from DOCMOD if present
					    if (!docModSeen)
                        {
        			        val = argParse.value();
                        Short shortCcsid = new Short(val);
    				    _dsObj.addQryItem("CCSID", shortCcsid);
                        }
				    }
			        else if (att.equals("LANG"))
					{
					    val = argParse.value();
			            Short shortLang = new Short(val);
				        _dsObj.addQryItem("LANG", shortLang);
					}
    			}
		    }
		}
		_dsObj.addQryItem("FTERM", fz);
		_dsObj.addQryItem("FARGE", "");
	}
	}
  }

  /**
   * Same "End"-terminated scan and scope blocks as in processQry, used for multi-index searches.
   */
  private void processScope()
	 throws DKException, Exception {
	 boolean end = false;
	 int j = 0;
	 String pName = "";

	 if ( _params != null) {
      int i = 0;
      end = false;
      while ( !end ) {
        pName = _params[i].getName();
        if ( pName.equals("End") )
		{
          end = true;
        }
        else if ( pName.equals("Scope TS") )
		{
			_dsObj.addScopeItem("QSSS", "");
            dkIterator iter = ((dkCollection)_params[i].getValue()).createIterator();
			while ( iter.more() )
			{
				DKDDO entity = (DKDDO)iter.next();
				String indexName = entity.getPidObject().getPrimaryId();
				_dsObj.addScopeItem("DID", indexName);
			}

			_dsObj.addScopeItem("QSSE", "");
                }
                else if ( pName.equals("Scope DGID") )
		{
			_dsObj.addScopeItem("QSSS", "");
			dkIterator iter = ((dkCollection)_params[i].getValue()).createIterator();
			while ( iter.more() )
			{
				String tmp = (String)iter.next();
				_dsObj.addScopeItem("DGID", tmp);
			}

			_dsObj.addScopeItem("QSSE", "");
		}

			i++;
        }

	}

  }

  // **************************************************************************
  //   NATIVE METHODS
  // **************************************************************************
  private native void prepareNativeTS(PDataStreamTS dsObj);
  private native void searchNativeTS(PDataStreamTS dsObj);
  private native void movePositionNativeTS(PDataStreamTS dsObj, int amount);
  private native void fetchNativeTS(PDataStreamTS dsObj);
  private native void closeNativeTS(PDataStreamTS dsObj);
  private native void cleanupNativeTS(PDataStreamTS dsObj);
  private native void cleanupResetNativeTS(PDataStreamTS dsObj);


  private   static native void fixFloat();
  
  // ********************** end of NATIVE METHODS ******************************

private static final String copyright =
	"\n\nLicensed Materials - Property of Example Vendor\n"+
		"Example Content Server Enterprise Edition V8  (program number 5724-B19)\n"+
		"(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
}

// end of public class DKResultSetCursorTS
