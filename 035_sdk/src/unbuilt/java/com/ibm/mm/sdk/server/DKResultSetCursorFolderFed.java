package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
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
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PParseSQLString;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.StringTokenizer;

/**
    Result set cursor over federated folders, driven by an SQL search string.
*/
public class DKResultSetCursorFolderFed extends dkAbstractResultSetCursor
    implements DKConstantFed, DKMessageIdFed
{

private   DKDatastoreFed             	_ds        =  null  ;

    private   String _srchStr;
    private String _srchCntStr;
    private   boolean  _opened  =  false  ;

/**
Constructor:  DKResultSetCursorFolderFed
@param        ds        - the federated datastore
@param        expr      - the parsed query expression
@param        srchStr   - the SQL search string
@exception    DKException  a DK exception is thrown  
@exception    Exception    an unexpected error occurred
*/
public DKResultSetCursorFolderFed  (DKDatastoreFed  ds,  DKQExpr  expr,  String  srchStr)  throws  DKException  ,  Exception  

{
    DKDatastoreDefFed   dsDef            =  null;
    DKQSubExpr         aSubExpr          =  null;
    DKNVPair            opt              =  null;
    String              str              =  null;
    
    
    // The search string must be set before open() below, which prepares and runs it.
    _srchStr = srchStr;
    _ds = ds;
    dsDef = (DKDatastoreDefFed)ds.datastoreDef();

    
    
    //Init
    _end            =  false;
    _valid          =  false;
    _position       =  0;
    _lastFetched    =  0;
    _ddo            =  null;
    _nItems         =  0;
    _updatable      =  true;
    _destroy        =  false;
    _connected      =  _ds.isConnected();
    _content        =  true;
    _attrOnly       =  true;
    _opened         =  false;
    _rCursor        =  null;
    _displayListLen =  0;
    
    // The count query is derived from the search string here, but it only runs when cardinality is
    // first called.
    PParseSQLString  parse  =  new  PParseSQLString(_srchStr);
    _srchCntStr = parse.countSelectString();
    
    //Parse QueryExpr
    int cnt = expr.subQueryCount();
    // With several sub-queries, the entity name and MAX_RESULTS of the last one win. A later
    // sub-query without a display list keeps the earlier list and its length.
    for (int i = 0; i < cnt; i++)
    {
        aSubExpr = (DKQSubExpr)expr.getSubQuery(i);
        _feEntityName = aSubExpr.getEntityName();
        // Check the display list
        String[] list = aSubExpr.getDisplayList();
        if ( list != null )
        {
            _displayListLen = list.length;
            _displayList = list;
        }
        // If there isn't a display list, then get ALL attrs of the entity
        if (_displayListLen == 0)  
            _attrCol = ((DKEntityDefFed)dsDef.getEntity(_feEntityName)).listAttrs();

        // Check for MAX_RESULTS option
        opt = aSubExpr.getOption("MAX_RESULTS");
        if ( opt != null) 
        {
            str = (String)opt.getValue();
            // The option value must be a decimal integer string, or construction fails with
            // NumberFormatException. A value of 0 or less means no cap.
            _maxResults = new Integer(str).intValue();            
        }
    }
             

    // has "CONTENT" option
    opt = expr.getOption("CONTENT");
    if  (opt  !=  null)   {
        str = (String)opt.getValue();
        if( str.equals("YES")) {
            _content = true;
            _attrOnly = true;
        }
        else if( str.equals("NO")) {
            _content = false;
            _attrOnly = false;
        }
        else if( str.equals("ATTRONLY")) {
            _content = false;
            _attrOnly = true;
        }
        else if( str.equals("IDONLY")) {
            _content = false;
            _attrOnly = true;
        }
    }
    
    // The cursor is opened during construction, so a disconnected datastore or a failing query
    // makes the constructor throw.
    open();
    
}  //DKResultSetCursorFolderFed(DKDatastoreFed  ds,  DKQExpr  expr,  String  srchStr)

/**
Constructor:  DKResultSetCursorFolderFed
@param        ds        - the federated datastore
@param        expr      - the parsed query expression
@param        srchStr   - the SQL search string
@param        fClient   - true if the items are built for a client
@exception    DKException  a DK exception is thrown  
@exception    Exception    an unexpected error occurred
*/
public  DKResultSetCursorFolderFed(DKDatastoreFed ds, DKQExpr expr, String srchStr, boolean fClient)
                                   throws  DKException, Exception  
{
    
    DKDatastoreDefFed   dsDef            =  null;
    DKQSubExpr         aSubExpr          =  null;
    DKNVPair            opt              =  null;
    String              str              =  null;
    
    
    // This flag decides how getDDO builds folder members from other datastores. When set, bare
    // DDOs are built from the member pid, with no datastore lookup.
    _fClient = fClient;
    _srchStr = srchStr;
    _ds = ds;
    dsDef = (DKDatastoreDefFed)ds.datastoreDef();

    
    
    //Init
    _end            =  false;
    _valid          =  false;
    _position       =  0;
    _lastFetched    =  0;
    _ddo            =  null;
    _nItems         =  0;
    _updatable      =  true;
    _destroy        =  false;
    _connected      =  _ds.isConnected();
    _content        =  true;
    _attrOnly       =  true;
    _opened         =  false;
    _rCursor        =  null;
    _displayListLen =  0;
    
    PParseSQLString  parse  =  new  PParseSQLString(_srchStr);
    _srchCntStr = parse.countSelectString();
    
    //Parse QueryExpr
    int cnt = expr.subQueryCount();
    for (int i = 0; i < cnt; i++)
    {
        aSubExpr = (DKQSubExpr)expr.getSubQuery(i);
        _feEntityName = aSubExpr.getEntityName();
        // Check the display list
        String[] list = aSubExpr.getDisplayList();
        if ( list != null )
        {
            _displayListLen = list.length;
            _displayList = list;
        }
        // If there isn't a display list, then get ALL attrs of the entity
        if (_displayListLen == 0)  
            _attrCol = ((DKEntityDefFed)dsDef.getEntity(_feEntityName)).listAttrs();

        // Check for MAX_RESULTS option
        opt = aSubExpr.getOption("MAX_RESULTS");
        if ( opt != null) 
        {
            str = (String)opt.getValue();
            _maxResults = new Integer(str).intValue();            
        }
    }    
    

    // has "CONTENT" option
    opt = expr.getOption("CONTENT");
    if  (opt  !=  null)   {
        str = (String)opt.getValue();
        if( str.equals("YES")) {
            _content = true;
            _attrOnly = true;
        }
        else if( str.equals("NO")) {
            _content = false;
            _attrOnly = false;
        }
        else if( str.equals("ATTRONLY")) {
            _content = false;
            _attrOnly = true;
        }
        else if( str.equals("IDONLY")) {
            _content = false;
            _attrOnly = true;
        }
    }
    
    // As in the other constructor, the query runs during construction, and any failure is thrown
    // from here.
    open();
    
}

public boolean isScrollable ()
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   // The cursor is forward-only. setToNext is the only way to move it, and there is no way back.
   return false;
}  //isScrollable()

public boolean isUpdatable ()
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   return _updatable;
}  //isUpdatable()

public boolean isValid ()
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   return _valid;
}  //isValid()

/**
Is the collection opened?
@return       true if it is open, else false
@exception    DKDatastoreError  a connection is not present
@exception    Exception         an unexpected error occurred
*/
public boolean isOpen ()
throws DKException, Exception   {
   // Checks to see if sure we're connected
   if (!isConnected())
   {
   	throw new DKDatastoreError(DKMessage.getMessage(310),310);
   }

   return _opened;
	  
}  //isOpen()

public boolean isBegin ()
throws DKException, Exception   {
   boolean begin = false;
   
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   if (_position == 0)
     begin = true;
   
   return begin;
}  //isBegin()

public boolean isEnd ()
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   return _end;
}  //isEnd()

public boolean isInBetween ()
throws DKException, Exception   {
   boolean  between = false;
   
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   // This is true when there is no current DDO but the cursor is neither before the first item nor
   // past the end, for example after deleteObject.
   if ( (_ddo == null) && (isBegin() == false) && (isEnd() == false) )
     between = true;
   
   return between;
}  //isInBetween()

public int getPosition ()
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   return _position;
}  //getPosition()

public void setPosition (int mode, java.lang.Object arg)
throws DKException, Exception   {
   int  c = 0;
   
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   switch(mode)   {
   case 7:
     // Set cursor to the next position (same as calling setToNext).
     setToNext();
     break;
   case 2:
     // Move the cursor forward by the given number of positions.
     if  (!(arg  instanceof  Integer))
        throw new DKUsageError(DKMessage.getMessage(303),303);

     c = ((Integer) arg).intValue();
     // A count of 0 leaves the cursor where it is. A negative count is rejected because the cursor
     // only moves forward.
     if (c < 0)
        throw new DKUsageError(DKMessage.getMessage(337),337);
     
     for(int i = 1; i <= c; i++)
       setToNext();
     
     break;
   default:
     throw new DKUsageError(DKMessage.getMessage(303),303);
   }  //switch(mode)

}  //setPosition(int  mode,  java.lang.Object  arg)

public void setToNext ()
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   // The position is increased before the end is known. Past the last row it is one more than the
   // number of items. Example: with 3 rows, the 4th call sets the position to 4 and marks the end.
   _position++;

   // A call made when the end is already reached invalidates the cursor. Every later checked call
   // then throws 336 until close and open.
   if (isEnd())
     _valid = false;
   else if( _maxResults > 0) {
     // With a cap, a position beyond it ends the cursor without reading another row. Example: with
     // a cap of 3, positions 1 to 3 read rows and the 4th call sets the end.
     if (_position > _maxResults) {
       _end = true;
       _ddo = null;
     }
     if ( !_end )
       getDDO();
   }
   else
     getDDO();
}  //setToNext()

/**
Get a copy of the DDO at the current position.
@return       the copied DDO, null if not positioned on an item
@exception    DKDatastoreError  a connection is not present
@exception    DKUsageError      a usage error occurred
@exception    Exception         an unexpected error occurred
*/
public DKDDO fetchObject ()
throws DKException, Exception   {

   Runtime   rt     =  Runtime.getRuntime()  ;

   //Connected?
   if  (isConnected()  ==  false )
       throw  new    DKDatastoreError  (DKMessage.getMessage(310),
                                        310);

   //Valid state?
   if  (isValid()  ==  false )  
       throw  new    DKUsageError  (DKMessage.getMessage(336),
                                    336);

   // Not at end? 
   if ( _end || _position == 0 )
     return null;

   // garbage collect if < 75K free
   if  ( rt.freeMemory() < 75000 )
   {
       rt.gc();
       rt.runFinalization();
   }
   // A copy is returned, so changes the caller makes do not alter the cursor's current DDO.
   return  copyDDO(null);

}  //fetchObject()

/**
Get the next DDO from the collection.
@return       the fetched DDO, null if there are no more
@exception    DKDatastoreError  a connection is not present
@exception    DKUsageError      a usage error occurred
@exception    Exception         an unexpected error occurred
*/
public DKDDO fetchNext ()
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);


   Runtime   rt     =  Runtime.getRuntime();

                                        // garbage collect if < 75K free
   if  ( rt.freeMemory() < 75000 ) {
     rt.gc();
     rt.runFinalization();
   }

   // At the end, setToNext leaves _ddo null, so a null result signals that there are no more
   // items. A further call then throws 336 because the cursor is no longer valid.
   setToNext();

   return  copyDDO(null);

}  //fetchNext()

/**
Get the next "n" number of DDO's from the collection.
@param        n  the number of DDO's to fetch, 0 fetches all
@param        returnCol  store fetched items in this collection 
@return       true if more items were added 
@exception    DKDatastoreError  a connection is not present
@exception    DKUsageError      a usage error occurred
@exception    Exception         an unexpected error occurred
*/
public boolean fetchNextN (int n, dkCollection  returnCol)
throws DKException, Exception   {

   boolean   more   = false;
   boolean   done   = false;
   int       i;

   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   if  ( returnCol == null )
       throw new DKUsageError(DKMessage.getMessage(303),303);

   // This local shadows the _ddo field, so this method never changes the cursor's current DDO
   // directly.
   DKDDO     _ddo = null;

   // if n == 0 fetch all
   if ( n == 0 ) {

      while ( !done ) {
         _ddo = fetchNext();

         if ( _ddo != null ) { 
            returnCol.addElement(_ddo);
            more = true;
         }
         else {
           done = true;
           more = false;
         }
      }   
      return more;   
   }

   // The result is true when all n fetches returned an item, even if the cursor is then exhausted.
   // A negative n fetches nothing and returns false.
   for (i = 0; i < n &&  done == false ; i++ ) {
      _ddo = fetchNext();
            
      if ( _ddo != null ) {
        returnCol.addElement(_ddo);
        more = true;
      }
      else {
         done = true;
         more = false;
      }
   }      
   
   return more;   
}  //fetchNextN(int n, dkCollection  returnCol)

public Object fetchObjectByName (java.lang.String name)
throws DKException, Exception   {

   java.lang.Object  _data  =  null  ;
   Runtime   rt              =  Runtime.getRuntime()  ;

   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   // Not at end? 
   if ( _end || _position == 0 )
     return null;

   // garbage collect if < 75K free
   if  ( rt.freeMemory() < 75000 ) {
     rt.gc();
     rt.runFinalization();
   }

   // This returns the value held in the current DDO, not a copy.
   if ( _ddo != null )
     _data = (java.lang.Object)(((DKDDOBase)_ddo).getDataByName(name));
   
   return _data;
}  //fetchObjectByName(java.lang.String  name)

public Object fetchNextByName (java.lang.String name)
throws DKException, Exception   {
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   Object _data = null;

   Runtime   rt     = Runtime.getRuntime();

   // garbage collect if < 75K free
   if  ( rt.freeMemory() < 75000 ) {
     rt.gc();
     rt.runFinalization();
   }

   // A null result means either the end or an item whose value for this name is null.
   setToNext();
   
   if ( _ddo != null ) {
      _data = (java.lang.Object)(((DKDDOBase)_ddo).getDataByName(name));
   }
   
   return _data;
}  //fetchNextByName()

public boolean fetchNextNByName (java.lang.String name, int n, java.lang.Object[] objArray)
throws DKException, Exception   {
   int        i=0;
   int        objArraySize;
   boolean    more = false;
   boolean    done = false;
   java.lang.Object _data = null;

   // objArray must not be null, because its length is read before any other check.
   objArraySize = objArray.length;

   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   // if n == 0 fetch all
   if ( n == 0 ) {
      while ( !done ) {
         // When the array fills before the end, 303 is thrown. The entries already stored stay in
         // the array, and the cursor stays advanced.
         if ( i >= objArraySize ) {
              throw new DKUsageError(DKMessage.getMessage(303),
                          303);                          
         }
         _data = fetchNextByName(name);

         if ( _data != null ) {
            objArray[i] = _data;
            i++;
            more = true;
         }
         else {
           done = true;
           more = false;
         }
      }   
      
      return more;   
   }

   // Just fetch the number requested
   if ( objArraySize < n ) {
     //error throw exception and don't fetch
     throw new DKUsageError(DKMessage.getMessage(303),
                          303);                          
   } 
   
   for ( i = 0; i < n &&  done == false ; i++ ) {
      _data = fetchNextByName(name);

      // The end is found through isEnd rather than a null value, so null values are stored as
      // nulls in the array.
      if ( isEnd() ) {
         done = true;
         more = false;
      }
      else {
         objArray[i] = _data;
         more = true;
      }
      
   }   
   
   return more;
}  //fetchNextNByName(java.lang.String  name,  int  n,  java.lang.Object[]  objArray)

public void deleteObject ()
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   if ( isUpdatable() == false)
      throw new DKUsageError(DKMessage.getMessage(340),340);
   
   // The current item is deleted in the datastore, but the position does not move. Afterwards the
   // cursor is between items until the next setToNext.
   if ( _ddo != null ) {
      _ddo.del();
      _ddo = null;
   }

}  //deleteObject()

public void updateObject (DKDDO aDDO)
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   if ( isUpdatable() == false)
      throw new DKUsageError(DKMessage.getMessage(340),340);
   
   if ( aDDO == null )
      throw new DKUsageError(DKMessage.getMessage(303),303);
      
   aDDO.update();

}  //updateObject(DKDDO  aDDO)

public DKDDO newObject ()
throws DKException, Exception   {
   DKDDO obj = null;
   
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   // Value 2 is also the item-type property that getDDO stores on the folders it builds.
   obj = _ds.createDDO(_feEntityName, 2);
   
   return obj;
}  //newObject()

public void addObject (DKDDO aDDO)
throws DKException, Exception   {
   // checks if connection is valid
   if (!isConnected())
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   //checks if this object is in valid state
   if (!isValid())
   throw new DKUsageError(DKMessage.getMessage(336),336);

   if ( isUpdatable() == false)
      throw new DKUsageError(DKMessage.getMessage(340),340);
   
   if ( aDDO == null )
      throw new DKUsageError(DKMessage.getMessage(303),303);
      
   aDDO.add();

}  //addObject(DKDDO  aDDO)

/**
Opens the collection by executing the search string.
@exception    DKDatastoreError  a connection is not present
@exception    DKUsageError      the collection is already open or the query is invalid
@exception    Exception         an unexpected error occurred
*/
public void open ()
throws DKException, Exception   {
    
    // Checks to see if sure we're connected
    if (!isConnected())
    throw new DKDatastoreError(DKMessage.getMessage(310),
        310);
    
    // A second open is refused with the same message id as an invalid state, so the first result
    // set is never silently replaced.
    if( _opened == true ) {
        throw new DKUsageError(DKMessage.getMessage(336),
        336);
    }  //if(_opened  ==  true)

    try {
        _con = _ds.getConnection();
        _pstmt = _con.prepareStatement(_srchStr);
        _pstmt.execute();
        // getResultSet returns null when the statement produced no result set. getMetaData then
        // fails and the generic catch below reports error 394.
        _rCursor = _pstmt.getResultSet(); 
        _rMetaData = _rCursor.getMetaData();
        _iColumnCnt = _rMetaData.getColumnCount();
        try
        {
            // A cursor name is optional here. Any failure leaves it empty rather than failing the
            // open.
            _cursorName = _rCursor.getCursorName();
        }
        catch (Exception e) 
        {
            _cursorName = "";
        }
    }  //try 
    catch (SQLException  e)
    {
        String sqlState = e.getSQLState();
        int    iSQLCode = e.getErrorCode();
        releaseOpenResources();
        
        // 22007 is the standard SQLSTATE for an invalid datetime format. It is reported as usage
        // error 468, and every other SQL state as access error 394.
        if ("22007".equals(sqlState))
        {
            throw new DKUsageError(DKMessage.getMessage(468),
                468, sqlState, iSQLCode);
        }  //if(sqlState.equals("22007"))
        else
        {
            String errorMssg = DKMessage.getMessage(394) + ":PreparedStatement.execute() " + e.getMessage();
            throw new DKDatastoreAccessError(errorMssg,394, sqlState, iSQLCode);
        }  //else
    }
    
    catch (Exception  e)
    {
        releaseOpenResources();
        String errorMssg = DKMessage.getMessage(394) + ":PreparedStatement.execute() " + e.getMessage();
        throw new DKDatastoreAccessError(errorMssg,394);
    }  //catch(Exception  e)
    
    // The open and valid flags are set only after the statement has run and the metadata has been
    // read. A failed open leaves the cursor closed.
    _opened = true;
    _valid = true;
}  //open()

/**
Closes the collection and returns its connection to the datastore.
@exception    DKDatastoreError        a connection is not present
@exception    DKUsageError            the collection is not open
@exception    DKDatastoreAccessError  closing the result set failed
*/
public void close ()
throws DKException, Exception   {

    // The cached flag is used here, so close does not ask the datastore again whether it is
    // connected.
    if  (_connected  ==  false)
        throw  new  DKDatastoreError(DKMessage.getMessage(310),
        310);
        
    if  (_opened  ==  false)
        throw  new  DKUsageError(DKMessage.getMessage(336),
        336);
        
    try {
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
        // The connection is committed and returned to the datastore only after the result set and
        // statement are closed.
        _con.commit();
        _ds.returnConnection();
        _con = null;
    }  //try 
    catch (Exception  e)
    {
        // The error path still commits and returns the connection before rethrowing. The state
        // reset below is skipped in that case.
        try {
            if (_pstmt != null)
            {
                _pstmt.close();
                _pstmt = null;
            }
        } catch (Exception e2) {}
        _con.commit();
        _ds.returnConnection();
        _con = null;
        
        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.close() " + e.getMessage();
        throw new DKDatastoreAccessError(errorMssg,394);
    }
    
    _opened = false;
    _position = 0;
    _end = false;
    _ddo = null;
    _nItems = 0;
    _valid = false;
    _lastFetched = 0;  
    // Clearing this flag makes cardinality run its count query again after the next open.
    _cntQryCalled = false;

}  //close()

public void destroy ()
throws DKException, Exception   {
   //Destroy this object i.e. close it and release all references
   _destroy = true;
   
   if (_connected == false)
   throw new DKDatastoreError(DKMessage.getMessage(310),310);

   if(_opened  ==  true)   {
      this.close();
   }  //if(_opened  ==  true)
   // Null everything!!
   _ds         =  null;
   _con        =  null;
   _ddo        =  null;
   _pstmt      =  null;
   _rCursor    =  null;
   _rMetaData  =  null;
   _connected  =  false;
}  //destroy()

/**
 * The query parameters are not used. This behaves like the plain open().
 */
public void open (com.ibm.mm.sdk.common.DKNVPair[] queryParameters)
throws DKException, Exception   {
   
   open();
}  //open(com.ibm.mm.sdk.common.DKNVPair[]  queryParameters)

boolean isConnected()
throws DKException, Exception   {
   // Refresh the connected flag from the datastore
   _connected =_ds.isConnected();

   return _connected;
}  //isConnected()

java.lang.String cursorName()
{
   return _cursorName;
}  //cursorName()

public java.lang.String datastoreName ()
throws Exception   {
   return _ds.datastoreName();
}  //datastoreName()

public java.lang.String datastoreType ()
throws Exception   {
   return _ds.datastoreType();
}  //datastoreType()

public DKHandle handle (int i)
throws Exception   {
   // No handles are kept by this cursor, so both variants always return null.
   return null;
}  //handle(int  i)

public DKHandle handle (java.lang.String name)
throws Exception   {
   return null;
}  //handle(java.lang.String  name)

/**
Number of items in the collection, from the count query; 1 if the count
query fails, capped at the maximum results.
*/
public int cardinality ()
throws Exception   {
    PreparedStatement stmt = null;
    ResultSet         rCursor = null;
    int               columnNum1 = 1;  //first or only column in result set
    
    
    // Check there is a count select string 
    if ( !_cntQryCalled )
    {
        try
        {
            // The count query uses the cursor's connection, so it needs an open cursor. It runs as
            // a separate statement and does not move the main cursor.
            stmt = _con.prepareStatement(_srchCntStr);
        }
        catch (SQLException  e)
        {
            // Any failure at any stage sets the count to 1 and sets _cntQryCalled, so every later
            // stage is skipped.
            _cntQryCalled = true;
            _nItems = 1;
        }
        
        
        try
        {
            if ( !_cntQryCalled )
            {
                stmt.execute();
            }  //if(!_cntQryCalled)
            
        }  //try 
        catch (SQLException  e)
        {
            _cntQryCalled = true;
            _nItems = 1;
        }
        
        try
        {
            if ( !_cntQryCalled )
            {
                rCursor = stmt.getResultSet();
            }  //if(!_cntQryCalled)
            
        }  //try
        catch (Exception  e)
        {
            _cntQryCalled = true;
            _nItems = 1;
        }
        
        try
        {
            if ( !_cntQryCalled )
            {
                rCursor.next();
            }  //if(!_cntQryCalled)
            
        }  //try
        catch (Exception  e)
        {
            _cntQryCalled = true;
            _nItems = 1;
        }
        
        if ( !_cntQryCalled )
        {
            // The count is read from the first column of the first row of the count query.
            _nItems = rCursor.getInt(columnNum1);
            _cntQryCalled = true;
            rCursor.close();
            rCursor = null;
            stmt.close();
            stmt = null;
            // The count is capped at the MAX_RESULTS cap. Example: a count of 250 with a cap of
            // 100 reports 100.
            if ( (_maxResults > 0) && (_nItems > _maxResults))
                _nItems = _maxResults;
        }  //if(!_cntQryCalled)
        closeQuietly(rCursor, stmt);
        
    }  //if(!_cntQryCalled)
    
    return _nItems;
}  //cardinality()

private static void closeQuietly(ResultSet rs, PreparedStatement ps)
{
    try { if (rs != null) rs.close(); } catch (Exception e) {}
    try { if (ps != null) ps.close(); } catch (Exception e) {}
}

private void releaseOpenResources()
{
    closeQuietly(_rCursor, _pstmt);
    _rCursor = null;
    _rMetaData = null;
    _pstmt = null;
    if (_con != null)
    {
        try { _con.commit(); } catch (Exception e) {}
        try { _ds.returnConnection(); } catch (Exception e) {}
        _con = null;
    }
}

public java.lang.String objectType ()
throws Exception   {
   return "DKResultSetCursorFolderFed";
}  //objectType()

protected void finalize() throws Throwable
{
    // destroy() runs only when the owner never called it. It closes the cursor if it is still
    // open.
    if (_destroy == false)
    {
        destroy();
    }  //if(_destroy  ==  false)
    
    try
    {
        if (_pstmt != null)
        {
            _pstmt.close();
            _pstmt = null;
        }
        
    }  //try 
    catch (Exception  e)
    {
        String errorMssg = DKMessage.getMessage(394) + ":PreparedStatement.close() " + e.getMessage();
        throw new DKDatastoreAccessError(errorMssg,394);
    }
    
    super.finalize();
}  //finalize()

/**
 * This connection is taken from the datastore by open() and handed back by close(). cardinality
 * and getDDO also run their queries on it.
 */
private  Connection _con        =  null;
private  boolean          _end;
private  boolean          _valid;
private  int              _nItems;
//Current position in the collection
private  int              _position;	
//Last fetched position
private  int              _lastFetched;
//DDO at the current position
private  DKDDO            _ddo;
//Does  user want to return the  contents of the object
private  boolean          _content;
//Does user want to retrieve the attrs only of the object
private  boolean  _attrOnly;
//Does user want to update and subsequently delete
private  boolean          _updatable;
//Will be set if connected correctly
private  boolean          _connected;
private  java.lang.String _feEntityName = "";
private  java.lang.String _cursorName = "";
private  boolean          _destroy;
private  PreparedStatement  _pstmt;
private  ResultSet          _rCursor;
private  ResultSetMetaData  _rMetaData;
private  int                _iColumnCnt;
/**
 * A value of 0 or less means no cap on the number of items returned.
 */
private  int               _maxResults = 0;
private  String[]           _displayList = null;
private  int               _displayListLen = 0;
private  dkCollection  _attrCol = null;
/**
 * This caches whether the count query has run in the current open, and is reset by close.
 */
private  boolean  _cntQryCalled = false;
private  boolean  _fClient = false;

/**
Read the next row of the cursor into _ddo, or mark the end of the cursor.
@exception    DKDatastoreAccessError  reading the result set failed
@exception    Exception               an unexpected error occurred
*/
private  void  getDDO()
throws DKException, Exception   
{
    DKPid               pidObj;
    DKFolder            item;
    DKParts             parts;
    boolean         bRc           =  false;
    boolean         isNull        =  false;
    int             iSQLType      = 0;
    String          szColName     = "";
    Object          columnObj     = null;
    Integer         integerObj    = null;
    Short           shortObj      = null;
    Double          doubleObj     = null;
    Date            dateObj       = null;
    Time            timeObj       = null;
    Timestamp       timeStampObj  = null;
    String          folderId      = "";
    String          folderName    = "";
    short  columnNum3  =  0  ;

    // Check for some rows 
    try {
        // A true result means a row is read and _ddo is replaced. A false result marks the end and
        // clears _ddo. Any driver failure is rethrown as error 394, and the cursor state is left
        // as it was.
        bRc = _rCursor.next();
    } 
    catch (Exception e0)
    {
        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.next() " + e0.getMessage();
        throw new DKDatastoreAccessError(errorMssg,394);
    }  //catch(Exception  e)
    
    if ( bRc )
    {
        pidObj = new DKPid();
        pidObj.setDatastoreType("Fed");
        pidObj.setDatastoreName(_ds.datastoreName());
        pidObj.setObjectType(_feEntityName);

        try
        {
            // The result set has a fixed layout. Column 1 holds the folder id, column 2 the folder
            // name and column 3 the folder security value. Attribute values start at column 4.
            folderId = (String)_rCursor.getString(1);
        } 
        catch (Exception  e1)
        {
            String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e1.getMessage();
            throw new DKDatastoreAccessError(errorMssg,394);
        }  //catch(Exception  e)
        // The folder id becomes the only id string of the new pid. It is also the key bound into
        // both member and part queries below.
        pidObj.setIdString(0, folderId);

        DKDDO dkDDO  =  new  DKDDO  (_ds,  pidObj);
        (dkDDO).addProperty("item-type", new Short((short) 2));
        
        try
        {
            columnObj = _rCursor.getString(2);
            folderName = (String)columnObj;
        }  //try 
        catch (Exception  e2)
        {
            String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e2.getMessage();
            throw new DKDatastoreAccessError(errorMssg,394);
        }  //catch(Exception  e)
        (dkDDO).addProperty("folder-name", folderName);
        
        try
        {
            shortObj = new Short(_rCursor.getShort(3));
        } 
        catch (Exception   e3)
        {
            String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e3.getMessage();
            throw new DKDatastoreAccessError(errorMssg,
                394);
        }  //catch(Exception  e)
        (dkDDO).addProperty("folder-security", shortObj);
        
        // Fill content if needed
        if ( _content || _attrOnly)
        {
            // Set up attrs which are specified in the search string 
            if (_displayListLen > 0)
            {
                for(int i = 0; i < _displayListLen; i++)
                {
                    dkDDO.addData(_displayList[i]);
                }  //for(int  i  =  0  ;  i  <  _displayListLen  ;  i++)
            }  //if(_displayListLen  >  0)
            else if (_attrCol != null)
            {
                dkIterator attrItr = _attrCol.createIterator();
                while (attrItr.more())
                {
                    DKAttrDefFed ad = (DKAttrDefFed)attrItr.next();
                    dkDDO.addData(ad.getName());
                }  //while(attrItr.more());
            }  //elseif(_attrCol  !=  null)
            
            // Number of data items added from the list; columns from 4 on
            // are matched against them by name.
            short dataNum = ((DKDDOBase)dkDDO).dataCount();
            short dataNum1 = 0;
            boolean bNF = false;
            
            // Columns 1 to 3 were read above as fixed properties. The remaining columns are bound
            // to data items by name, not by position, so their order in the select list does not
            // matter.
            for (int iCol = 4 ; iCol <= _iColumnCnt; iCol++ ) 
            {
                try
                {
                    iSQLType  = _rMetaData.getColumnType(iCol);
                } 
                catch (Exception  e0)
                {
                    String errorMssg = DKMessage.getMessage(394) + ":ResultSetMetaData.getColumnType() " + e0.getMessage();
                    throw new DKDatastoreAccessError(errorMssg,394);
                }  //catch(Exception  e)
                
                try
                {
                    szColName  = _rMetaData.getColumnName(iCol);
                } 
                catch (Exception  e8)
                {
                    String errorMssg = DKMessage.getMessage(394) + ":ResultSetMetaData.getColumnName() " + e8.getMessage();
                    throw new DKDatastoreAccessError(errorMssg,394);
                }  //catch(Exception  e)
                String szColName2 =  szColName.toUpperCase(); 

                // Look up the data item with the column's name
                bNF = false;
                dataNum1 = 0;
                
                // Data item indexes are 1-based, so dataNum1 is incremented before the lookup.
                // Example: with three items, names 1, 2 and 3 are compared. The match ignores case
                // on both sides.
                while (!bNF && dataNum1 < dataNum) 
                {
                    dataNum1++;
                    if ((((DKDDOBase)dkDDO).getDataName(dataNum1).toUpperCase()).equals(szColName2))
                       bNF = true;
                }
                
                // A column whose name matches no data item is skipped entirely, and no type
                // property or value is written for it.
                if ( bNF ) 
                {
                    columnNum3 = dataNum1;
                } 
                else
                    continue;
                
                switch(iSQLType) 
                {
                // These SQL types are all read as strings and tagged with type code 1. This
                // includes BIGINT, REAL, NUMERIC and DECIMAL, so their values reach the DDO as
                // text.
                case Types.CHAR :
                case Types.VARCHAR :
                case Types.LONGVARCHAR :
                case Types.BINARY :
                case Types.VARBINARY :
                case Types.LONGVARBINARY :
                case Types.BIT :
                case Types.TINYINT :
                case Types.BIGINT :
                case Types.REAL :
                case Types.NUMERIC :
                case Types.DECIMAL :
                    
                    ((DKDDOBase)dkDDO).addDataProperty(columnNum3, "type", new Short((short) 1));
                    try
                    {
                        columnObj =  _rCursor.getString(iCol);
                    } 
                    
                    catch (Exception  e5)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e5.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    try
                    {
                        // JDBC only reports SQL NULL through wasNull, called right after the
                        // getter on the same column. This keeps a NULL apart from an empty string.
                        isNull = _rCursor.wasNull();
                        if(isNull)
                            columnObj = null;
                        
                    } 
                    
                    catch (Exception  e9)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + e9.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    break;
                    
                case Types.DOUBLE :
                case Types.FLOAT :
                    
                    ((DKDDOBase)dkDDO).addDataProperty(columnNum3, "type", new Short((short) 10));
                    try
                    {
                        doubleObj = new Double(_rCursor.getDouble(iCol));
                        columnObj = doubleObj;
                    } 
                    catch (Exception  e6)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e6.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    try
                    {
                        // getDouble returns 0 for SQL NULL, so wasNull is the only way to store
                        // null instead of 0.0.
                        isNull = _rCursor.wasNull();
                        if(isNull)
                            columnObj = null;
                        
                    } 
                    catch (Exception  e10)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + e10.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    break;
                    
                case Types.SMALLINT :
                    
                    ((DKDDOBase)dkDDO).addDataProperty(columnNum3, "type", new Short((short) 3));
                    try
                    {
                        shortObj = new Short(_rCursor.getShort(iCol));
                        columnObj = shortObj;
                    } 
                    catch (Exception  e7)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e7.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    try
                    {
                        // getShort returns 0 for SQL NULL, so wasNull is needed to store null
                        // instead of 0.
                        isNull = _rCursor.wasNull();
                        if(isNull)
                            columnObj = null;
                        
                    } 
                    catch (Exception  e11)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + e11.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    break;
                    
                case Types.INTEGER :
                    
                    ((DKDDOBase)dkDDO).addDataProperty(columnNum3, "type", new Short((short) 4));
                    try
                    {
                        integerObj = new Integer(_rCursor.getInt(iCol));
                        columnObj = integerObj;
                    } 
                    catch (Exception  e5)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e5.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    try
                    {
                        // getInt returns 0 for SQL NULL, so wasNull is needed to store null
                        // instead of 0.
                        isNull = _rCursor.wasNull();
                        if(isNull)
                            columnObj = null;
                        
                    } 
                    catch (Exception  e12)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + e12.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    break;
                    
                case Types.DATE :
                    
                    ((DKDDOBase)dkDDO).addDataProperty(columnNum3, "type", new Short((short) 7));
                    try
                    {
                        dateObj  = (_rCursor.getDate(iCol));
                    } 
                    catch (Exception  e5)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e5.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    try
                    {
                        isNull = _rCursor.wasNull();
                    } 
                    
                    catch (Exception  e13)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + e13.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    // The value is wrapped in DKDate only when it is not NULL, so a NULL column
                    // stores null rather than a wrapper around null.
                    if(isNull)
                        columnObj = null;
                    else
                        columnObj = new DKDate(dateObj);
                    
                    break;
                    
                case Types.TIME :
                    ((DKDDOBase)dkDDO).addDataProperty(columnNum3, "type", new Short((short) 8));
                    try
                    {
                        timeObj = (_rCursor.getTime(iCol));
                    } 
                    
                    catch (Exception  e7)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e7.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    try
                    {
                        isNull = _rCursor.wasNull();
                    } 
                    catch (Exception  e15)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + e15.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    // As with dates, the value is wrapped in DKTime only for a non-NULL column.
                    if(isNull)
                        columnObj  =  null;
                    else
                        columnObj = new DKTime(timeObj);
                    
                    break;
                    
                case Types.TIMESTAMP :
                    ((DKDDOBase)dkDDO).addDataProperty(columnNum3, "type", new Short((short) 9));
                    try
                    {
                        timeStampObj = _rCursor.getTimestamp(iCol);
                    } 
                    catch (Exception  e5)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e5.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    try
                    {
                        isNull = _rCursor.wasNull();
                    } 
                    catch (Exception  e14)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + e14.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    // As with dates, the value is wrapped in DKTimestamp only for a non-NULL
                    // column.
                    if(isNull)
                        columnObj = null;
                    else
                        columnObj = new DKTimestamp(timeStampObj);
                    
                    break;
                    
                case Types.OTHER :
                    ((DKDDOBase)dkDDO).addDataProperty(columnNum3, "type", new Short((short) 1));
                    try
                    {
                        columnObj  =  _rCursor.getString(iCol);
                    } 
                    catch (Exception  e5)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.getString() " + e5.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,394);
                    }  //catch(Exception  e)
                    
                    try
                    {
                        isNull = _rCursor.wasNull();
                        if(isNull)
                            columnObj = null;
                        
                    } 
                    catch (Exception  e14)
                    {
                        String errorMssg = DKMessage.getMessage(394) + ":ResultSet.wasNull() " + e14.getMessage();
                        throw new DKDatastoreAccessError(errorMssg,
                            394);
                    }  //catch(Exception  e)
                    
                    break;
                    
                default:
                    columnObj = null;
                    break;
                }  //switch(iSQLType)
                // columnNum3 is the 1-based index of the matched data item. It is not the SQL
                // column number.
                dkDDO.setData(columnNum3, columnObj);
            }  //for(int  iCol  =  4  ;  iCol  <=  _iColumnCnt;  iCol++)
            
        }  //if(_content  ||  _attrOnly)
        
        // Add the folder and parts if needed
        if ( _content )
        {
            
            short dataNum = dkDDO.addData("DKFolder");
            item = new DKFolder();
            // Tracking stays off while the stored members are added and is turned back on only
            // after the query completes. An exception in between leaves it off.
            item.setTracking(false);
            dkDDO.addDataProperty(dataNum, "type", new Short((short) 1072));
            dkDDO.setData(dataNum, item);
            
            // Get the members of the folder from the folder map table
            StringBuffer  str7        =  new  StringBuffer  () ;
            
            java.lang.String selectString = null;
            java.lang.String fromWhere    = null;
            String DKFederatedFolderPIDMap = null;
            
            str7.append(" SELECT PIDSTRING, FEDFDMTYPE ");
            
            // The table name is built from the datastore's schema name. The folder id is always
            // bound as a parameter, never concatenated into the SQL.
            DKFederatedFolderPIDMap = _ds.schemaName() + ".FAFedFolderMap ";
            
            str7.append    ( " FROM "  )
                  .append  ( DKFederatedFolderPIDMap )
                  .append  ( " WHERE FedFolderId = ?" );
            
            String query = str7.toString()  ;
            PreparedStatement stmt2 = null;
            ResultSet result = null;
            try
            {
                stmt2 =  _con.prepareStatement(query);
                stmt2.setString(1, folderId);
                stmt2.execute();
                
                result = stmt2.getResultSet();
                
                
                boolean moreResults = true;
                
                while(moreResults)
                {
                    moreResults = result.next();
                    if(moreResults)
                    {
                        String tmpStr1 = (String)result.getString(1);
                        DKPid pid = new DKPid(tmpStr1);
                        short objType = result.getShort(2);
                        String type = pid.getObjectType();
                        String objServerType = pid.getDatastoreType();
                        String objServerName = pid.getDatastoreName();
                        String idStr = pid.getIdString();
                        String tmp1  = "";
                        String tmp2  = "";
                        String tmp3  = "";
                        // The member pid's object type is split on ';' into at most three tokens.
                        // Tokens beyond the third are ignored, and missing tokens stay empty.
                        StringTokenizer st  = new StringTokenizer(type,String.valueOf(';'));
                        if (st.hasMoreTokens())
                          tmp1 = st.nextToken();
                        if (st.hasMoreTokens())
                          tmp2 = st.nextToken();
                        if (st.hasMoreTokens())
                          tmp3 = st.nextToken();
                        // When both the second and third tokens are present, the second token is
                        // the server name used to find the member's datastore. The pid's own
                        // datastore name is not used in this case.
                        if (tmp2.length() > 0 && tmp3.length() > 0)
                        {
                           // On the server side a member whose datastore cannot be resolved is
                           // dropped from the folder without an error.
                           if ( !_fClient )
                           {
                             dkDatastore ds1 =  _ds.datastoreByServerNameAndQueue(objServerType, tmp2);
                             if (ds1 != null)
                             {
                               dkDataObject item1 = ds1.createDDO(type,objType);
                               item1.getPidObject().setIdString(idStr);
                               item.addElement(item1);
                             }
                           }
                           else  // Building items for a client
                           {
                               // For a client, the member is a bare DDO built from the stored pid.
                               // Its item-type comes from the FEDFDMTYPE column, and no datastore
                               // lookup is done.
                               DKDDOBase item1 = new DKDDO(pid);
                               ((DKDDOBase)item1).addProperty("item-type", new Short(objType));
                               item.addElement(item1);
                           }
                        }
                        else if (objServerType.equals("Fed"))
                        {
                          dkDataObject item1 = _ds.createDDO(type,objType);
                          item1.getPidObject().setIdString(idStr);
                          item.addElement(item1);
                        }
                        else
                        {
                           if ( !_fClient )
                           {
                             dkDatastore ds1 =  _ds.datastoreByServerNameAndQueue(objServerType, objServerName);
                             if (ds1 != null)
                             {
                               dkDataObject item1 = ds1.createDDO(type,objType);
                               item1.getPidObject().setIdString(idStr);
                               item.addElement(item1);
                             }
                           }
                           else  // Building items for a client
                           {
                               DKDDOBase item1 = new DKDDO(pid);
                               ((DKDDOBase)item1).addProperty("item-type", new Short(objType));
                               item.addElement(item1);
                           }
                        }
                    } // if moreResults
                } // while moreResults
                // Both statements use the connection owned by the cursor. Each one is closed here
                // so it does not stay open for every row fetched.
                result.close();
                result = null;
                stmt2.close();
                stmt2 = null;
            } 
            catch (Exception  e15)
            {
                closeQuietly(result, stmt2);
                String errorMssg = DKMessage.getMessage(394) + ":PreparedStatement.execute() " + e15.getMessage();
                throw new DKDatastoreAccessError(errorMssg,
                    394);
            }  //catch(Exception  e)
            
            // Tracking is turned back on only after every stored member is added. An exception
            // before this point leaves it off.
            item.setTracking(true);
            
            // Add the parts
            dataNum = dkDDO.addData("DKParts");
            parts = new DKParts();
            // As with the folder, tracking stays off while the stored parts are added and is
            // turned back on after the query completes.
            parts.setTracking(false);
            dkDDO.addDataProperty(dataNum, "type", new Short((short) 1073));
            dkDDO.setData(dataNum, parts);
            
            // Get the parts of the folder from the part table
            selectString = " SELECT * ";
            // SELECT * is read by position below. Columns 2 to 5 must be the part number, sub
            // number, affiliated type and MIME type, in that order.
            fromWhere = " FROM " + _ds.schemaName() + ".FAFedPart  WHERE FedFolderId = ?";
            
            query = selectString + fromWhere;


            try
            {
                stmt2 = _con.prepareStatement(query);
                stmt2.setString(1, folderId);
                stmt2.execute();
                
                result = stmt2.getResultSet();
                
                DKBlobFed blob;
                DKPidXDOFed partPid;
                boolean moreResults = true;
                while(moreResults)
                {
                    moreResults = result.next();
                    if(moreResults)
                    {
                        // Only pid and metadata are set on each part blob here. Its content is not
                        // read by this query.
                        blob = new  DKBlobFed(_ds);
                        partPid = new DKPidXDOFed();
                        partPid.setDatastoreType("Fed");
                        partPid.setDatastoreName(_ds.datastoreName());
                        partPid.setObjectType("DKBlobFed");
                        partPid.setFolderId(folderId);
                        partPid.setPartNumber(result.getInt(2));
                        partPid.setPartSubNumber(result.getInt(3));
                        blob.setPidObject(partPid);
                        blob.setAffiliatedType(result.getShort(4));
                        blob.setMimeType(((String)result.getString(5)));
                        parts.addElement(blob);
                    }  //if(moreResults)
                }  //while(moreResults)               
                result.close();
                result = null;
                stmt2.close();
                stmt2 = null;
            } 
            catch (Exception  e16)
            {
                closeQuietly(result, stmt2);
                String errorMssg = DKMessage.getMessage(394) + ":PreparedStatement.execute() " + e16.getMessage();
                throw new DKDatastoreAccessError(errorMssg,
                    394);
            }  //catch(Exception  e)
            
            parts.setTracking(true);
            
            
        }  //if(_content)
        
        // The DDO becomes current only after every query for it has succeeded. An exception leaves
        // the previous _ddo in place.
        _ddo = dkDDO;
    }  //if(bRc...
    else
    {
        _end = true;
        _ddo = null;
    }  //else
    
}  //getDDO()

/**
Copy a DDO, its properties and data; the current DDO is copied if ddo is null.
*/
private  DKDDO
copyDDO          (DKDDO  ddo)
throws DKException, Exception
{
    short             propNum           =  0  ;
    short             numberOfProps     =  0  ;
    Object            prop              =  null  ;
    String            propName          =  ""  ;
    DKDDO             copyDDO           =  null  ;
    DKDDO             orgDDO            =  null  ;
    dkDataObjectBase  copyObj           =  null  ;
    Object            dataObj           =  null  ;
    String            dataName          =  ""  ;

    // With a null argument the current DDO is copied. A null current DDO, before the first row or
    // after the end, makes the result null.
    if ( ddo == null )
      orgDDO = _ddo;
    else
      orgDDO = ddo;
    
    if ( orgDDO != null )
    {
        // Construct a new DDO with the PID of the original
        DKPid tempPid     =  (DKPid)(((dkDataObject)orgDDO).getPidObject())  ;


        copyDDO = new DKDDO(_ds, tempPid);
        
        // Copy the properties
        numberOfProps = ((DKDDOBase)orgDDO).propertyCount();
        
        // Property values are added to the copy as the same objects. Only the property list is
        // new.
        for ( propNum = 1; propNum <= numberOfProps; propNum++)
        {
            prop = ((DKDDOBase)orgDDO).getProperty(propNum);
            propName  =  ((DKDDOBase)orgDDO).getPropertyName(propNum)  ;
            copyDDO.addProperty(propName,prop); 
        }  //for(propNum  =  1  ;  propNum  <=  numberOfProps  ;  propNum++)       
                  
        
        //  Copy the data
        numberOfProps = ((DKDDOBase)orgDDO).dataCount();
        
        short jj =  0  ;
        short numProps  =  0  ;
        
        
        for ( short dataNum = 1; dataNum <= numberOfProps; dataNum++)
        {
                numProps = ((DKDDOBase)orgDDO).dataPropertyCount(dataNum);
                dataName = ((DKDDOBase)orgDDO).getDataName(dataNum);
                // Data items are added in the original order. This is why dataNum also addresses
                // the matching item in the copy when data properties and values are set.
                copyDDO.addData(dataName);
                for (jj = 1; jj <= numProps; jj++)
                {
                  propName = ((DKDDOBase)orgDDO).getDataPropertyName(dataNum,jj);
                  prop = ((DKDDOBase)orgDDO).getDataProperty(dataNum,jj);
                  copyDDO.addDataProperty(dataNum,propName,prop);
                } 
                dataObj = ((DKDDOBase)orgDDO).getData(dataNum);

                if ( dataObj instanceof dkDataObjectBase )
                {
                    
                    copyObj = (dkDataObjectBase)dataObj;
                    // A nested DDO with protocol 5 is copied by a recursive call to this method,
                    // so nesting at any depth gets its own copy.
                    if (copyObj.protocol() == 5)
                    {
                        prop = copyDDO(((DKDDO)copyObj));
                    }  //if(copyObj.protocol()  ==  5)
                    
                    else if (copyObj.protocol() == 12)
                    {
                        DKPidXDO pid = (DKPidXDO)((dkXDO)copyObj).getPidObject();
                        // A federated blob is recreated from its pid only. The copy holds a fresh
                        // DKBlobFed and none of the original's loaded content.
                        if (pid.getObjectType().equals("DKBlobFed"))
                        {
                          dkXDO blob = new DKBlobFed(_ds);
                          blob.setPidObject(pid);
                          prop = blob;
                        }
                    }

                }  //if(dataObj  instanceof  dkDataObjectBase)
                else if  ( dataObj instanceof DKTime )
                    prop = (DKTime) DKTime.valueOf(((DKTime)dataObj).toString());                
                else if  ( dataObj instanceof DKDate )
                    prop = (DKDate) DKDate.valueOf(((DKDate)dataObj).toString());
                else if  ( dataObj instanceof DKTimestamp )
                    prop = (DKTimestamp) DKTimestamp.valueOf(((DKTimestamp)dataObj).toString());
                else
                {
                  // Any other value is stored by reference. Strings and numbers are immutable, but
                  // collections such as the folder and parts end up shared with the original.
                  prop = dataObj;
                }
                copyDDO.setData(dataNum, prop); 

        }  //for(dataNum  =  1  ;  dataNum  <=  numberOfProps  ;  dataNum++)                
            
            
    }  //if(orgDDO  !=  null)
    
    
    
    return copyDDO;
}  //copyDDO(DKDDO  ddo)

}      /*  end class  */
