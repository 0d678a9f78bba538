/*
 * Runs a document search through the broker, session and repositories held by a DKDatastoreDES and
 * exposes the hits as a read-only, scrollable cursor of DKDDO objects. Each constructor ends with
 * the documents of one result page in _searchResults and the cursor registered with the datastore
 * through addRemoveCursor. A query-expression constructor first reads options with _prepareQExp,
 * turns the expression into a query string with _generateGQL, then calls open; open and _desSearch
 * run the search. Navigation keeps a 1-based _position with 0 as "before first" and _nTotalItems+1
 * as "after last". Fetch methods turn the document at a position into a DDO through getDDO and
 * _convert, and reuse the cached _ddo when the position is unchanged. When the caller supplied its
 * own icsSearchOptions, _desSearchForPosition re-issues the search page by page as the position
 * moves outside the cached page.
 */
package com.ibm.mm.sdk.server;

import com.ibm.bts.es.srv.broker.icsBroker;
import com.ibm.bts.es.srv.broker.icsDocList;
import com.ibm.bts.es.srv.broker.icsDocument;
import com.ibm.bts.es.srv.broker.icsException;
import com.ibm.bts.es.srv.broker.icsProperty;
import com.ibm.bts.es.srv.broker.icsPropertyContainer;
import com.ibm.bts.es.srv.broker.icsRepository;
import com.ibm.bts.es.srv.broker.icsRepositoryImpl;
import com.ibm.bts.es.srv.broker.icsSearchOptions;
import com.ibm.bts.es.srv.broker.icsSession;
import com.ibm.mm.sdk.common.DKBlobDES;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDODES;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PParseSeparatedToken;
import com.ibm.mm.sdk.internal.PParseTokenString;

import java.util.Stack;
import java.util.Vector;

/**
 * Cursor state is shared across all methods: _position with the _begin, _end and _valid flags
 * decides what each fetch returns, and most public methods first require a live datastore
 * connection and a valid cursor, throwing otherwise; the four modifying operations always throw.
 */
public class DKResultSetCursorDES extends dkAbstractResultSetCursorScrollable
      implements DKConstantDES, DKMessageId, DKMessageIdDES
{

  /**
   * Builds a cursor from a query expression: defaults of 100 results and a 120 time limit apply
   * unless the first subquery's MAX_RESULTS or TIME_LIMIT options override them in _prepareQExp.
   */
  DKResultSetCursorDES( DKDatastoreDES ds, DKQExpr qe) throws DKException, Exception
  {
     _qe            = qe;
     _srchStr       = new String("");
     _maxResults    = 100;
     _timeLimit     = 120;
     _dbNamesList   = new DKSequentialCollection();
     _searchFieldsList = new DKSequentialCollection();
     _searchResults = new Vector();
     _ds            = ds;
     _opened        = false;
     _destroy       = false;
     _end           = false;
     _begin         = false;
     _valid         = false;
     _position      = 0;
     _lastFetched   = 0;
     _ddo           = null;
     _nItems        = 0;
     _nTotalItems   = 0;
     _connected     = _ds.isConnected();

     // Default options: results are not returned as they arrive, and _bDefaults stays true so the
     // whole result is fetched as one page and no re-paging happens.
     _ics_search_opts = new icsSearchOptions();
     _ics_search_opts.setResultsWhenAvail(false);
     // set time out value
     _bDefaults = true;
     _ics_search_opts.setTimeOut(_timeLimit);

     // Must run before open(), because _desSearch reads the _maxResults, _timeLimit, database-name
     // and search-field values this step fills in.
     _prepareQExp();

     StringBuffer buf = new StringBuffer();
     // The query string comes from the first leaf of the expression tree, left before right, that
     // produces non-empty text; an expression that yields nothing leaves _srchStr empty.
     buf = _generateGQL( _qe );
     _srchStr = buf.toString();

     // The search runs immediately, so a successfully built cursor is already opened and valid and
     // positioned before the first hit.
     open();

     // Registers the cursor with the datastore and keeps the returned name; destroy makes the same
     // call with 1 to unregister it.
     _cursorName = _ds.addRemoveCursor(this, 0);
  }

  /**
   * Wraps a document list that was already fetched, so no search is run: the cursor is opened and
   * valid at once, _qe stays null (no schema mapping in _convert) and _ics_search_opts stays null,
   * which is never touched because _bDefaults is true.
   */
  DKResultSetCursorDES( DKDatastoreDES ds, icsDocList docList) throws DKException, Exception
  {
     _srchStr       = new String("");
     _dbNamesList   = new DKSequentialCollection();
     _searchFieldsList = new DKSequentialCollection();
     _searchResults = new Vector();
     _ds            = ds;
     _opened        = true;
     _destroy       = false;
     _end           = false;
     _begin         = false;
     _valid         = true;
     _position      = 0;
     _lastFetched   = 0;
     _ddo           = null;
     _nItems        = 0;
     _nTotalItems   = 0;
     _connected     = _ds.isConnected();
     _bDefaults     = true;

     int i;
     icsDocument icsDoc;

     // _nItems counts the documents held in this list while _nTotalItems is the total hit count
     // reported by the search; navigation bounds use the total.
     _nItems = docList.getDocumentCount();
     _nTotalItems = docList.getTotalHits();

     // Passes the search id and search errors on to the datastore so callers can read them there,
     // as _desSearch does for cursors that search themselves.
     _ds.setQueryId( docList.getSearchOptions().getSearchId() );
     _ds.setSearchErrMessages( docList.getSearchErrors() );

     if (_searchResults != null)
       _searchResults.removeAllElements();

     // Documents are copied in list order, so the document at index i is served for cursor
     // position i+1 by getDDO.
     for (i=0; i<_nItems; i++)
     {
       icsDoc = docList.getDocument(i);
       _searchResults.addElement(icsDoc);
     }

     _cursorName = _ds.addRemoveCursor(this, 0);
  }

  /**
   * Builds a cursor from a ready-made query string and explicit options; _qe stays null, so
   * _prepareQExp and _generateGQL are skipped and _convert uses repository names instead of a
   * schema mapping.
   */
  DKResultSetCursorDES( DKDatastoreDES        ds,
                        String                srchStr,
                        DKNVPair[]            parameters,
                        int                   maxResults,
                        int                   timeLimit,
                        boolean               fContent,
                        boolean               fAttrOnly,
                        DKSequentialCollection       dbNamesList,
                        DKSequentialCollection       searchFieldsList,
                        DKSequentialCollection       fetchFieldsList,
                        icsSearchOptions      searchOpts ) throws DKException, Exception
  {
     _srchStr       = srchStr;
     _maxResults    = maxResults;
     _timeLimit     = timeLimit;
     _fContent      = fContent;
     _fAttrOnly     = fAttrOnly;
     _dbNamesList   = dbNamesList;
     _searchFieldsList = searchFieldsList;
     _fetchFieldsList = fetchFieldsList;

     _searchResults = new Vector();
     _ds            = ds;
     _opened        = false;
     _destroy       = false;
     _end           = false;
     _begin         = false;
     _valid         = false;
     _position      = 0;
     _lastFetched   = 0;
     _ddo           = null;
     _nItems        = 0;
     _nTotalItems   = 0;
     _connected     = _ds.isConnected();
     _bDefaults     = true;

     // search options -- use the default if not specified
     if( searchOpts != null )
     {
       // Caller-supplied options turn off the defaults: _desSearch then leaves source max hits and
       // page size as the caller set them, and getDDO re-pages through _desSearchForPosition.
       _ics_search_opts = searchOpts;
       _bDefaults = false;
     }
     else
     {
       _ics_search_opts = new icsSearchOptions();
       _ics_search_opts.setResultsWhenAvail(false);
       // set default time out value
       _ics_search_opts.setTimeOut(120);
     }

     open();
     _cursorName = _ds.addRemoveCursor(this, 0);
  }

  /**
   * After the connection and validity checks this cursor always reports itself scrollable.
   */
  public boolean isScrollable() throws DKException, Exception
  {
     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {

       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     return true;
  }

  /**
   * isConnected re-reads the connection state from the datastore on every call, so a dropped
   * connection is seen here even on a valid cursor.
   */
  public boolean isValid() throws DKException, Exception
  {
     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }

     return _valid;
  }

  public boolean isOpen() throws DKException, Exception
  {
     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }

     return _opened;
  }

  public boolean isBegin() throws DKException, Exception
  {
     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     return _begin;
  }

  public boolean isEnd() throws DKException, Exception
  {
     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     return _end;
  }

  public boolean isInBetween() throws DKException, Exception
  {
     boolean rc = false;

     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }
     // True only while a DDO is cached and the cursor is neither flagged at the beginning nor at
     // the end; a freshly opened cursor has no cached DDO and so is not in between.
     if ((_ddo != null) && (isBegin() == false) && (isEnd() == false))
     {
       rc = true;
     }

     return rc;
  }

  public int getPosition() throws DKException, Exception
  {
     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     return _position;
  }

  /**
   * Moves the cursor without fetching anything; the next fetch builds the DDO through getDDO.
   * Valid positions run from -1 to _nTotalItems+2, where -1 and _nTotalItems+2 mark the cursor
   * invalid, 0 is the beginning and _nTotalItems+1 the end.
   */
  public void setPosition(int type, Object cmd) throws DKException, Exception
  {
    int    n = 0;

    if (isConnected() == false)
    {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if (isValid() == false)
    {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    switch (type)
    {
      case 1: // absolute position
        if (cmd instanceof Integer == false)
        {
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
          _position = ((Integer)cmd).intValue();
          // With 10 hits, 11 sets the end flag, 0 sets the beginning flag, and -1 or 12 clear
          // _valid so later calls throw a usage error from the isValid checks.
          if ((_position < (-1)) || (_position > (_nTotalItems + 2)))
          {
            throw new DKUsageError(DKMessage.getMessage(337), 337);
          }
          if (_position == _nTotalItems + 1)
          {
            _end = true;
            _begin = false;
          } else
          {
            if (_position==0)
            {
              _begin = true;
              _end = false;
            } else
            {
              if ((_position == _nTotalItems + 2) || (_position == -1))
              {
                _valid = false;
              }
              else
              {
                _end = false;
                _begin = false;
              }
            }
          }
      break;
      case 2: // relative position
        if (cmd instanceof Integer == false)
        {
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
          n = ((Integer)cmd).intValue();
          // Relative moves reject any target below 0; from position 3, n = -4 throws, while n = -3
          // lands on 0.
          if ((_position + n < 0) || (_position + n > (_nTotalItems + 2)))
          {
            throw new DKUsageError(DKMessage.getMessage(337), 337);
          }
          _position = _position + n;
          if (_position == _nTotalItems + 1)
          {
            _end = true;
          } else
          {
            if (_position == _nTotalItems + 2)
            {
              _valid = false;
            }
            else
            {
              _end = false;
            }
          }
        break;
        // Jumps past the end to _nTotalItems+2 and invalidates the cursor.
        case 4:
          _position = _nTotalItems + 2;
          _end = true;
          _begin = false;
          _valid = false;
          break;
        // Rewinds to position 0, flagged as beginning, and makes the cursor valid again.
        case 3:
          _position = 0;
          _end = false;
          _begin = true;
          _valid = true;
          break;
        // Moves to _nTotalItems+1, the valid after-last position.
        case 6:
          _position = _nTotalItems + 1;
          _end = true;
          _begin = false;
          _valid = true;
          break;
        // Moves to -1, before the beginning, and invalidates the cursor.
        case 5:
          _position = -1;
          _end = false;
          _begin = true;
          _valid = false;
          break;

        case 7: // next one
          _position ++;
          // Stepping from _nTotalItems+1 reaches _nTotalItems+2, which invalidates the cursor; one
          // step further throws.
          if (_position > (_nTotalItems + 2))
          {
            throw new DKUsageError(DKMessage.getMessage(337), 337);
          }
          if (_position == _nTotalItems + 1)
          {
            _end = true;
          } else
          {
            if (_position == _nTotalItems + 2)
            {
              _valid = false;
            }
          }
          break;

        case 8: // prior one
          _position --;
          if (_position < (-1))
          {
            throw new DKUsageError(DKMessage.getMessage(337), 337);
          }
          if (_position == 0)
          {
            _begin = true;
          } else
          {
            if (_position == -1)
            {
              _valid = false;
            }
          }
          break;

        default:
          throw new DKUsageError(DKMessage.getMessage(303), 303);
    } // switch (type)
  }


  /**
   * Same single-step move as setPosition type 7, followed by a page check with the zero-based
   * index _position-1, so a paged cursor loads the page that holds the new position. With page
   * size 10, moving to position 11 checks index 10, which lies outside page 1, so page 2 is
   * fetched.
   */
  public void setToNext() throws DKException, Exception
  {
     if (isConnected() == false)
     {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }

     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     _position++;

     if (_position > (_nTotalItems + 2))
     {
       throw new DKUsageError(DKMessage.getMessage(337), 337);
     }
     if (_position == _nTotalItems + 1)
     {
       _end = true;
     } else
     {
       if (_position == _nTotalItems + 2)
       {
         _valid = false;
       }
     }

     // search again if necessary
     _desSearchForPosition( _position-1 );
  }

  /**
   * Mirrors setToNext one step backwards: position 0 flags the beginning, -1 invalidates, and
   * lower throws; the page holding the new position is then loaded if needed.
   */
  public void setToPrevious() throws DKException, Exception
  {
     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }

     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     _position --;

     if (_position < (-1))
     {
       throw new DKUsageError(DKMessage.getMessage(337), 337);
     }
     if (_position == 0)
     {
       _begin = true;
     } else
     {
       if (_position == -1)
       {
         _valid = false;
       }
     }

     // search again if necessary
     _desSearchForPosition( _position-1 );
  }

  /**
   * Returns the DDO at the current position without moving; null when the cursor is at the end or
   * at or before the beginning.
   */
  public DKDDO fetchObject() throws DKException, Exception
  {
     DKDDO ddo = null;
     long freeSpace = 0;
     Runtime r = Runtime.getRuntime();

     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     if ((_end == true) || (_position <= 0))
     {
       return ddo;
     }

     // At least 75K bytes memory is needed.
     freeSpace = r.freeMemory();
     // freeMemory reports free space in the current heap; below 75000 bytes the runtime is asked
     // to collect and finalize before another DDO is built, and the same check appears in each
     // fetch method.
     if (freeSpace < 75000)
     {
       r.gc();
       r.runFinalization();
     }

     // Repeated calls at the same position return the same cached DDO instance rather than a new
     // conversion.
     ddo = getDDO(_position);
     return ddo;
  }

  public Object fetchObjectByName(String name) throws DKException, Exception
  {
     Object x = null;
     DKDDO ddo = null;
     long freeSpace = 0;
     Runtime r = Runtime.getRuntime();

     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     if ((_end == true) || (_position <= 0))
     {
       return x;
     }

     // At least 75K bytes memory is needed.
     freeSpace = r.freeMemory();
     if (freeSpace < 75000)
     {
       r.gc();
       r.runFinalization();
     }

     // Reads from the DDO at the current position.
     ddo = getDDO(_position);
     // Throws if the DDO has no data item named name, depending on getDataByName; the DDO itself
     // stays cached in _ddo.
     x = ddo.getDataByName(name);

     ddo = null;

     return x;
  }

  /**
   * Advances one position and returns that DDO. With 2 hits, successive calls return item 1, item
   * 2, null (setting the end flag), null (clearing _valid), and then a usage error.
   */
  public DKDDO fetchNext() throws DKException, Exception
  {
     DKDDO ddo = null;
     long freeSpace = 0;
     Runtime r = Runtime.getRuntime();

     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     // A call made after the end was already reached invalidates the cursor; a new pass needs
     // fetchFirst or setPosition types 3 or 6.
     if (_end == true)
     {
       _valid = false;
       return ddo;
     }

     // At least 75K bytes memory is needed.
     freeSpace = r.freeMemory();
     if (freeSpace < 75000)
     {
       r.gc();
       r.runFinalization();
     }

     // Moving onto the last hit is allowed; only a call made while already on it drops the cached
     // DDO and sets the end flag, leaving _position at _nTotalItems.
     if (_position < _nTotalItems)
     {
       _position ++;
       ddo = getDDO(_position);
     } else
     {
       _ddo = null; // discard the last DDO
       _end = true;
     }

     return ddo;
  }

  /**
   * Mirror of fetchNext: from position 1 it returns null and sets the beginning flag while
   * _position stays 1, and a further call clears _valid.
   */
  public DKDDO fetchPrevious() throws DKException, Exception
  {
     DKDDO ddo = null;
     long freeSpace = 0;
     Runtime r = Runtime.getRuntime();

     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     if (_begin == true)
     {
       _valid = false;
       return ddo;
     }

     // At least 75K bytes memory is needed.
     freeSpace = r.freeMemory();
     if (freeSpace < 75000)
     {
       r.gc();
       r.runFinalization();
     }

     // Stepping back off the end position clears the end flag so the cursor is in between again.
     if (_position > 1)
     {
       _position --;
       _end = false;
       ddo = getDDO(_position);
     } else
     {
       _ddo = null; // discard the first DDO
       _begin = true;
     }

     return ddo;
  }

  /**
   * Appends up to n DDOs by repeated fetchNext; the result tells whether the last fetch in the
   * loop produced a DDO, so it is false whenever the hits ran out before the loop finished. A
   * negative n adds nothing and returns false.
   */
  public boolean fetchNextN(int n, dkCollection list) throws DKException, Exception
  {
     boolean rc = false;
     int     i  = 0;
     DKDDO   ddo = null;
     boolean end =false;

     if(  isConnected() == false )
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if(  isValid() == false )
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }
     if(  list == null )
     {
       throw new DKUsageError(DKMessage.getMessage(303), 303);
     }

     // if n == 0, return all remaining rows in collection, return 0 rows if not available.
     if (n == 0)
     {
       // n == 0 drains every remaining hit; this loop stops only when fetchNext returns null, so
       // this branch returns false, and the list size shows how many were added.
       while (end == false)
       {
         ddo = fetchNext();
         if (ddo != null)
         {
           list.addElement( (Object) ddo );
           rc = true;
         } else
         {
           end = true ;
           rc = false;
         }
      }// while()
      return rc;
     } // if (n == 0)

     // Running out sets the end flag through fetchNext, so the next fetchNext on this cursor
     // invalidates it.
     for( i=0; (i<n) && (end == false); i++)
     {
       ddo = fetchNext();
       if( ddo != null )
       {
         list.addElement( (Object) ddo );
         rc = true;
       }
       else
       {
           end = true ;
           rc = false;
       }
     }

     return rc;
  }

  /**
   * Mirror of fetchNextN using fetchPrevious: DDOs are appended in backward order, n == 0 collects
   * all preceding hits, and reaching the beginning stops the loop.
   */
  public boolean fetchPreviousN(int n, dkCollection list) throws DKException, Exception
  {
    boolean rc = false;
    int     i  = 0;
    DKDDO   ddo = null;
    boolean begin =false;

    if(  isConnected() == false )
    {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    if(  isValid() == false )
    {
      throw new DKUsageError(DKMessage.getMessage(336), 336);
    }
    if(  list == null )
    {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    // if n == 0, return all preceding rows in collection, return 0 rows if not available.
    if (n == 0)
    {
      while (begin == false)
      {
        ddo = fetchPrevious();
        if (ddo != null)
        {
            list.addElement( (Object) ddo );
            rc = true;
        }
        else
        {
          begin = true ;
          rc = false;
        }
      }// while()
      return rc;
    } // if (n == 0)

    // The list receives the DDOs nearest the current position first, so list order is the reverse
    // of cursor order.
    for( i=0; (i<n) && (begin == false); i++)
    {
      ddo = fetchPrevious();
      if( ddo != null )
      {
        list.addElement( (Object) ddo );
        rc = true;
      }
      else
      {
         begin = true ;
         rc = false;
      }
    }// for()
    return rc;
  }


  /**
   * Advances with setToNext, which range-checks the move and re-pages if needed, and then reads
   * one named value; stepping onto the after-last position returns null and sets the end flag.
   */
  public Object fetchNextByName(String name) throws DKException, Exception
  {
     Object x = null;
     long freeSpace = 0;
     Runtime r = Runtime.getRuntime();

     if (isConnected()==false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid()==false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     if (_end==true)
     {
       _valid = false;
       return x;
     }

     // At least 75K bytes memory is needed.
     freeSpace = r.freeMemory();
     if (freeSpace < 75000)
     {
       r.gc();
       r.runFinalization();
     }

     // The position moves before the read, so a missing name still leaves the cursor advanced.
     setToNext();
     if (_position <= _nTotalItems)
     {
       getDDO(_position);
       x = _ddo.getDataByName(name);
     }
     return x;
  }


  public Object fetchPreviousByName(String name) throws DKException, Exception
  {
     Object x = null;
     long freeSpace = 0;
     Runtime r = Runtime.getRuntime();

     if (isConnected() == false)
     {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if (isValid() == false)
     {
        throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     if (_begin == true)
     {
        _valid = false;
        return x;
     }

     // At least 75K bytes memory is needed.
     freeSpace = r.freeMemory();
     if (freeSpace < 75000)
     {
       r.gc();
       r.runFinalization();
     }

     setToPrevious();
     if (_position >= 1)
     {
        getDDO(_position);
        x = _ddo.getDataByName(name);
     }
     return x;
  }

  /**
   * Fills list from index 0 with up to n named values by repeated fetchNextByName; n == 0 is
   * rejected, unlike fetchNextN, and list must have at least n slots.
   */
  public boolean fetchNextNByName(String name, int n, Object[] list) throws DKException, Exception
  {
     boolean rc = false;
     int i=0;
     Object x = null;
     boolean end = false;

     if(  isConnected() == false )
     {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if(  isValid() == false )
     {
        throw new DKUsageError(DKMessage.getMessage(336), 336);
     }
     if(  n == 0 )
     {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
     }
     // The loop stops as soon as the step lands on the end position, so that call's null is not
     // stored.
     for(i=0;(i<n)&&(end==false);i++)
     {
       x = fetchNextByName(name);
       if (isEnd() == true)
       {
         end=true;
       }
       else
       {
         // The value may be null when the current DDO holds a null for name; rc still becomes
         // true.
         list[i] = x;
         rc = true;
       }
     }
     return rc;
  }

  /**
   * Mirror of fetchNextNByName moving backwards with fetchPreviousByName and stopping once the
   * beginning flag is set.
   */
  public boolean fetchPreviousNByName(String name, int n, Object[] list) throws DKException, Exception
  {
     boolean rc = false;
     int i=0;
     Object x = null;
     boolean begin = false;

     if( isConnected() == false)
     {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }
     if( isValid() == false)
     {
        throw new DKUsageError(DKMessage.getMessage(336), 336);
     }
     if( n == 0)
     {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
     }
     for( i=0; (i<n) && (begin==false); i++ )
     {
       x = fetchPreviousByName(name);
       if (isBegin() == true)
       {
         begin = true;
       }
       else
       {
         list[i] = x;
         rc = true;
       }
     }// for()
     return rc;
  }

  /**
   * Skips the validity check and re-validates the cursor, so it can restart a cursor invalidated
   * by running past either end; with zero hits it returns null and leaves _position at 1.
   */
  public DKDDO fetchFirst() throws DKException, Exception
  {
     DKDDO ddo = null;
     long freeSpace = 0;
     Runtime r = Runtime.getRuntime();

     if (isConnected() == false)
     {
        throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }

     // Position 1 is the first hit; the beginning flag is cleared only when a DDO is actually
     // built.
     _position = 1;
     if (_position <= _nTotalItems)
     {
       // At least 75K bytes memory is needed.
       freeSpace = r.freeMemory();
       if (freeSpace < 75000)
       {
         r.gc();
         r.runFinalization();
       }

       ddo = getDDO(_position);
       _begin = false;
       _valid = true;
     }

     return ddo;
  }

  /**
   * Moves onto the last hit itself rather than the after-last position, so the end flag is
   * cleared.
   */
  public DKDDO fetchLast() throws DKException, Exception
  {
     DKDDO ddo = null;
     long freeSpace = 0;
     Runtime r = Runtime.getRuntime();

     if (isConnected() == false)
     {
       throw new DKDatastoreError(DKMessage.getMessage(310), 310);
     }

     // At least 75K bytes memory is needed.
     freeSpace = r.freeMemory();
     if (freeSpace < 75000)
     {
       r.gc();
       r.runFinalization();
     }

     // With zero hits this asks getDDO for position 0.
     _position = _nTotalItems;
     ddo = getDDO(_position);
     _end = false;
     _valid = true;
     return ddo;
  }

  /**
   * Scans for the first DDO whose named attribute satisfies a comparison parsed from findValue
   * into name, operator and value; 7 scans forward with fetchNext and 8 backward with
   * fetchPrevious, starting next to the current position. The result is the matching DDO, with the
   * cursor left on it, or null once the hits run out.
   */
  public DKDDO findObject(int findFlags1, String findValue) throws DKException, Exception
  {
     DKDDO ddo = null;
     DKDDO aDDO = null;

     PParseTokenString pToken = new PParseTokenString();
     boolean found = false;
     boolean bdf = false;
     short dataId = 0;
     Object data = null;
     String sFindName = null;
     String sFindOp = null;
     String sDataValue = null;
     int iDataValue1 = 0;
     Integer iDataValue = new Integer(iDataValue1);
     Integer findInt = null;
     int fInt = 0;
     short sDataValue1 = 0;
     Short sDataValue2 = new Short((short)sDataValue1);
     Short findShort = null;
     short fShort = 0;
     String tempString = null;

     if (isValid() == false)
     {
       throw new DKUsageError(DKMessage.getMessage(336), 336);
     }

     // PParseTokenString splits the find text into attribute name, operator and value; the
     // operators handled below are =, ==, <>, >=, <=, > and <.
     pToken.setString(findValue);
     sFindName  = pToken.name();
     sFindOp    = pToken.op();
     sDataValue = pToken.value();
     // Any other direction flag throws a usage error before the cursor moves.
     switch (findFlags1)
     {
      case 7: // search forward
       while (found == false)
       {
         aDDO = fetchNext();
         if (aDDO == null)
         {
           found = true;
           break;
         }
         if (bdf == false)
         {
           // The data id is resolved once, from the first DDO fetched, and reused for the rest of
           // the scan; an unknown name throws after the cursor has already moved one step.
           dataId = aDDO.dataId(sFindName);
           if (dataId == 0)
           {
             throw new DKUsageError(DKMessage.getMessage(338), 338);
           }
           bdf = true;
         }
         if (bdf == true)
         {
           // Hits whose attribute is null are skipped rather than compared.
           if (aDDO.isNull(dataId) == true)
           {
             continue;
           }
           data = aDDO.getData(dataId);
           // Only String, Integer and Short values can match; other value types, and operators
           // outside the seven listed, never set found, so the scan runs to the end and returns
           // null.
           if (data instanceof String)
           {
             tempString=(String)data;
             if( sFindOp.equals("=")  )
             {
               if (sDataValue.equals(tempString) == true)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals("==") )
             {
               if (sDataValue.equals(tempString) == true)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals("<>") )
             {
               if (sDataValue.equals(tempString) == false)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals(">=") )
             {
               if (sDataValue.equals(tempString) == true)
               {
                 found = true;
                 ddo = aDDO;
                 continue;
               }
               // The comparison is search value against stored value, so a negative result means
               // the stored text sorts after the search text: "M".compareTo("Zed") < 0 makes "Zed"
               // match "title>=M".
               if ((sDataValue.compareTo(tempString)) < 0)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals("<=") )
             {
               if (sDataValue.equals(tempString) == true)
               {
                 found = true;
                 ddo = aDDO;
                 continue;
               }
               if ((sDataValue.compareTo(tempString)) > 0)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals(">") )
             {
               // Matches stored text that sorts strictly after the search value; the "<" branch
               // below matches text that sorts strictly before it.
               if ((sDataValue.compareTo(tempString)) < 0)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if (sFindOp.equals("<") == true)
             {
               if (sDataValue.compareTo(tempString) > 0)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
           } // if (data instanceof String)
           else
             if (data instanceof Integer)
             {
               iDataValue1 = ((Integer)data).intValue();
               // The search value is parsed as an int on every integer-valued hit; non-numeric
               // text throws NumberFormatException out of findObject.
               findInt = new Integer(sDataValue);
               fInt=findInt.intValue();
               if( sFindOp.equals("=")  )
               {
                 if (iDataValue1 == fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 // Each operator branch ends with continue so later tests are skipped; a found
                 // match then ends the while loop at its condition.
                 continue;
               }
               if( sFindOp.equals("==") )
               {
                 if (iDataValue1 == fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if( sFindOp.equals("<>") )
               {
                 if (iDataValue1 != fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if( sFindOp.equals(">=") )
               {
                 if (iDataValue1 == fInt)
                 {
                   found = true;
                   ddo = aDDO;
                   continue;
                 }
                 if (iDataValue1 > fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if( sFindOp.equals("<=") )
               {
                 if (iDataValue1 == fInt)
                 {
                   found = true;
                   ddo = aDDO;
                   continue;
                 }
                 if (iDataValue1 < fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if( sFindOp.equals(">") )
               {
                 if (iDataValue1 > fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("<") == true)
               {
                 if (iDataValue1 < fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
               }
           } // if (data instanceof Integer)
           else
             if (data instanceof Short)
             {
               sDataValue1 = ((Short)data).shortValue();
               // Same parsing rule for short values: text outside the short range or non-numeric
               // throws NumberFormatException.
               findShort= new Short(sDataValue);
               fShort=findShort.shortValue();
               if( sFindOp.equals("=")  )
               {
                 if (sDataValue1==fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("==") == true)
               {
                 if (sDataValue1 == fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("<>") == true)
               {
                 if (sDataValue1!=fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals(">=") == true)
               {
                 if (sDataValue1 == fShort)
                 {
                   found = true;
                   ddo = aDDO;
                   continue;
                 }
                 if (sDataValue1 > fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("<=") == true)
               {
                 if (sDataValue1 == fShort)
                 {
                   found = true;
                   ddo = aDDO;
                   continue;
                 }
                 if (sDataValue1 < fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals(">") == true)
               {
                 if (sDataValue1 > fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("<") == true)
               {
                 if (sDataValue1 < fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
               }
             } // if (data instanceof Short)
         } // if (bdf == true)
       } // while()
       break;
      // Backward scan with the same comparison rules, walking toward position 1 with
      // fetchPrevious; the null that marks the beginning ends it.
      case 8: // search backward
       while (found == false)
       {
         aDDO = fetchPrevious();
         if (aDDO == null)
         {
           found = true;
           break;
         }
         if (bdf == false)
         {
           dataId = aDDO.dataId(sFindName);
           if (dataId == 0)
           {
             throw new DKUsageError(DKMessage.getMessage(338), 338);
           }
           bdf = true;
         }
         if (bdf == true)
         {
           if (aDDO.isNull(dataId) == true)
           {
             continue;
           }
           data = aDDO.getData(dataId);
           if (data instanceof String)
           {
             tempString=(String)data;
             if( sFindOp.equals("=")  )
             {
               if (sDataValue.equals(tempString) == true)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals("==") )
             {
               if (sDataValue.equals(tempString) == true)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals("<>") )
             {
               if (sDataValue.equals(tempString) == false)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals(">=") )
             {
               if (sDataValue.equals(tempString) == true)
               {
                 found = true;
                 ddo = aDDO;
                 continue;
               }
               if ((sDataValue.compareTo(tempString)) < 0)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals("<=") )
             {
               if (sDataValue.equals(tempString) == true)
               {
                 found = true;
                 ddo = aDDO;
                 continue;
               }
               if ((sDataValue.compareTo(tempString)) > 0)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if( sFindOp.equals(">") )
             {
               if ((sDataValue.compareTo(tempString)) < 0)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
             else if (sFindOp.equals("<") == true)
             {
               if (sDataValue.compareTo(tempString) > 0)
               {
                 found = true;
                 ddo = aDDO;
               }
             }
           } // if (data instanceof String)
           else
             if (data instanceof Integer)
             {
               iDataValue1 = ((Integer)data).intValue();
               findInt = new Integer(sDataValue);
               fInt=findInt.intValue();
               if( sFindOp.equals("=")  )
               {
                 if (iDataValue1 == fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if( sFindOp.equals("==") )
               {
                 if (iDataValue1 == fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if( sFindOp.equals("<>") )
               {
                 if (iDataValue1 != fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if( sFindOp.equals(">=") )
               {
                 if (iDataValue1 == fInt)
                 {
                   found = true;
                   ddo = aDDO;
                   continue;
                 }
                 if (iDataValue1 > fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if( sFindOp.equals("<=") )
               {
                 if (iDataValue1 == fInt)
                 {
                   found = true;
                   ddo = aDDO;
                   continue;
                 }
                 if (iDataValue1 < fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if( sFindOp.equals(">") )
               {
                 if (iDataValue1 > fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("<") == true)
               {
                 if (iDataValue1 < fInt)
                 {
                   found = true;
                   ddo = aDDO;
                 }
               }
           } // if (data instanceof Integer)
           else
             if (data instanceof Short)
             {
               sDataValue1 = ((Short)data).shortValue();
               findShort= new Short(sDataValue);
               fShort=findShort.shortValue();
               if( sFindOp.equals("=")  )
               {
                 if (sDataValue1==fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("==") == true)
               {
                 if (sDataValue1 == fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("<>") == true)
               {
                 if (sDataValue1!=fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals(">=") == true)
               {
                 if (sDataValue1 == fShort)
                 {
                   found = true;
                   ddo = aDDO;
                   continue;
                 }
                 if (sDataValue1 > fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("<=") == true)
               {
                 if (sDataValue1 == fShort)
                 {
                   found = true;
                   ddo = aDDO;
                   continue;
                 }
                 if (sDataValue1 < fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals(">") == true)
               {
                 if (sDataValue1 > fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
                 continue;
               }
               if (sFindOp.equals("<") == true)
               {
                 if (sDataValue1 < fShort)
                 {
                   found = true;
                   ddo = aDDO;
                 }
               }
             } // if (data instanceof Short)
         } // if (bdf == true)
       } // while()
       break;
      default:
       throw new DKUsageError(DKMessage.getMessage(303), 303);
     } // switch (findFlags1)
     return ddo;
  }

  /**
   * The cursor is read-only: this and the three methods below always throw, naming the class and
   * method in the message.
   */
  public void deleteObject() throws DKException
  {
     throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+"."+"deleteObject ", 341);
  }

  public void updateObject( DKDDO ddo) throws DKException
  {
    throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+"."+"updateObject ", 341);
  }

  public DKDDO newObject() throws DKException
  {
    throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+"."+"newObject ", 341);
  }

  public void addObject(DKDDO ddo) throws DKException
  {
    throw new DKUsageError(DKMessage.getMessage(341)+this.getClass().getName()+"."+"addObject ", 341);
  }

/**
 * Runs the search and marks the cursor opened and valid at position 0; it is called by the
 * query-string and query-expression constructors, and after close it re-runs the search.
 */
public void open() throws DKException, Exception  {
    if (_open == true) {
      throw new DKUsageError(DKMessage.getMessage(336),336);
    }
    _search();
    _opened = true;
    _valid = true;
 }

public void open(DKNVPair parms[]) throws DKException, Exception
{
  open();
}

/**
 * Returns an empty string whenever isValid is false, which includes the time while open() is still
 * running the first search.
 */
public String datastoreName() throws DKException, Exception {
    if (isValid() && (_ds !=null)) {
        return new String ( _ds.datastoreName());
    } else {
        return new String("");
    }
}

public String datastoreType() throws DKException, Exception {
    if (isValid() && (_ds !=null)) {
        return new String ( _ds.datastoreType());
    } else {
        return new String("");
    }
}

public String objectType() throws Exception {
    return "DKResultSetCursorDES";
}

/**
 * Refreshes the cached _connected flag, which close and destroy read directly.
 */
boolean isConnected()  throws Exception{
    _connected =_ds.isConnected();
    return _connected;
}

/**
 * Reports total hits, which can be larger than the documents held for the current page.
 */
public int cardinality()  throws Exception{
    if (isValid() ) {
        return _nTotalItems;
    } else {
        return 0;
    }
}

String cursorName()  throws Exception{
    return _cursorName;
}

/*
 * For use by Datastore cleanup only.
 */

void destroyByDS()  throws DKException, Exception
{
    // Used for cleanup started by the datastore, so the cursor does not call addRemoveCursor to
    // unregister itself, unlike destroy.
    if ( _opened ) close();

    _ds = null;
    _ddo = null;
    _dbNamesList = null;
    _searchFieldsList = null;
    _fetchFieldsList = null;
    _connected = false;
}

/**
 * Resets the position, counts and cached DDO and clears _valid, so navigation throws until open()
 * runs the search again; the stored documents in _searchResults are not cleared.
 */
public void close() throws DKException, Exception
{
    if( _connected==false ) {
        throw new DKDatastoreError(DKMessage.getMessage(310),310);
    }

    if (_opened ==false) {
        throw new DKUsageError(DKMessage.getMessage(336),336);
    }
    _opened  = false;
    _position=0;
    _end     =false;
    _ddo     =null;
    _nItems  =0;
    _nTotalItems = 0;
    _valid   = false;
    _lastFetched=0;
}

/**
 * Closes if needed, unregisters from the datastore and drops references; _destroy is set first so
 * finalize does not call destroy again even if the connection check below throws.
 */
public void destroy() throws DKException, Exception
{
    _destroy = true;

    if(_connected==false) {
        throw new DKDatastoreError(DKMessage.getMessage(310),310);
    }

    if ( _opened )  close();

    // The argument 1 removes this cursor from the datastore, undoing the registration made with 0
    // in the constructors.
    _ds.addRemoveCursor(this, 1);

    _ds = null;
    _ddo = null;
    _dbNamesList = null;
    _searchFieldsList = null;
    _fetchFieldsList = null;
    _connected = false;
}

/**
 * A cursor that was never destroyed is destroyed when collected; if the connection is gone,
 * destroy throws from here.
 */
protected void finalize() throws Throwable
{
  if (!_destroy) destroy();
  super.finalize();
}

/**
 * Reads search settings from the query expression: paging limits from the first subquery, the
 * content mode from the top-level expression, and database names and search fields from the
 * subquery's entity names and display list.
 */
private void _prepareQExp() throws DKException, Exception
{
  int  i;
  DKQSubExpr  subQExp = null;

  String[]       sa = null;
  DKNVPair       nvp = null;
  String         str = null;

  subQExp = _qe.getSubQuery(0);

  // get MAX_RESULTS option
  nvp = (DKNVPair)subQExp.getOption("MAX_RESULTS");
  if (nvp != null)
  {
                str = (String)nvp.getValue();
    // Option values are strings; non-numeric text throws NumberFormatException out of the
    // constructor.
    _maxResults = ((Integer) new Integer(str)).intValue();
  }

  // get TIME_LIMIT option
  nvp = (DKNVPair)subQExp.getOption("TIME_LIMIT");
  if (nvp != null)
  {
                str = (String)nvp.getValue();
    _timeLimit  = ((Integer) new Integer(str)).intValue();
  }

  // get CONTENT option
  nvp = (DKNVPair)_qe.getOption("CONTENT");
  // CONTENT absent or "YES" sets both flags, "NO" clears both, and "ATTRONLY" keeps only
  // attributes; _convert stops early on "NO" and skips document links on "ATTRONLY", and any other
  // value throws with the bad value in the message.
  if (nvp == null)
  {
    _fContent   = true;
    _fAttrOnly  = true;
  }
  else
  {
                str = (String)nvp.getValue();
                if( str.equals("YES") )
                {
                  _fContent = true;
                  _fAttrOnly = true;
                }
                else if( str.equals("NO") )
                {
                  _fContent = false;
                  _fAttrOnly = false;
                }
                else if( str.equals("ATTRONLY") )
                {
                  _fContent = false;
                  _fAttrOnly = true;
                }
                else
                {
                        throw new DKUsageError(DKMessage.getMessage(408)+" ["+str+"] ",
                                        408);
                }
  }


  //  DATABASE NAMES
  String[] TempStr;
  // No entity names leaves _dbNamesList empty, which makes _desSearch search every repository.
  TempStr = subQExp.getEntityNames();
  _dbNamesList = new DKSequentialCollection();

   if (TempStr != null)
       for( i=0; i<TempStr.length; i++ )
           _dbNamesList.addElement( TempStr[i] );


  // SEARCH FIELDS LIST
  sa = subQExp.getDisplayList();
  _searchFieldsList = new DKSequentialCollection();

  // Without a display list _searchFieldsList stays empty and the broker's document query
  // properties are left unchanged.
  if( sa == null )
  {
    return;
  }

  for( i=0; i<sa.length; i++ )
  {
    _searchFieldsList.addElement( (Object)sa[i] ) ;
  }

} // _prepareQExp()


private void _search() throws DKException, Exception
{

  // search
  _desSearch(_ics_search_opts);

}  // _search()

/**
 * Runs one search through the broker and replaces the cursor's result state with the returned
 * page. Broker, session, application id and repository list come from datastore handles stored
 * under fixed keys; the hit counts, search id, errors and documents of the returned list are
 * copied into the cursor and the datastore.
 */
private void _desSearch(icsSearchOptions ics_search_opts) throws DKException, Exception
{
  int     i;
  icsBroker          myBroker  = null;
  icsSession         mySession = null;
  String             myAppId   = null;
  icsDocList         docList = null;
  icsDocument        icsDoc  = null;
  icsRepository[]    reps    = null;
  icsRepository[]    tempReps    = null;

  // get the DES broker from hashtable
  myBroker = (icsBroker) _ds.handle( "DES_BROKER" ).handle();

  // get the DES session from hashtable
  mySession = (icsSession) _ds.handle( "DES_SESSION" ).handle();

  // get the DES application ID from hashtable
  myAppId= (String) _ds.handle( "DES_APPID" ).handle();

  // get the list of DES repositories from the hashtable
  reps = (icsRepository[]) _ds.handle( "DES_REPOSITORIES" ).handle();

  // With no repositories there is nothing to search; the error carries the server name and user
  // name.
  if (reps == null || reps.length == 0)
  {
    // No repository found
    throw new DKDatastoreAccessError(DKMessage.getMessage(307)+
                                     "["+"SERVER="+datastoreName()+":USERID="+_ds.userName()+"]",
                                     307);
  }

  // build repositories
  tempReps = null;
  // Named databases must each resolve to a repository or category; any name that does not resolve
  // makes getRepositories return null and the search fails before it is issued.
  if (_dbNamesList != null && _dbNamesList.cardinality()!=0)

  {
    tempReps = getRepositories( reps, _dbNamesList );
    if( tempReps == null )
    {
         throw new DKUsageError(
             DKMessage.getMessage(408)+
                 " [Database name not found]",
             408 );
   }
  } else {
    tempReps = reps;
      }

  // _dbNamesList is rebuilt from the repositories actually searched, so after the first search it
  // holds every repository name even when none was requested, and a re-page searches the same set.
  _dbNamesList = new DKSequentialCollection();
  for (i = 0; i < tempReps.length; i++)
  {
    _dbNamesList.addElement(tempReps[i].getName());
  } // for( i=0; i<tempReps.length; i++)


  // build search fields
  if (_searchFieldsList!=null && _searchFieldsList.cardinality()>0)
  {
     // The search fields are copied in iteration order into an array for the broker.
     String[] sa = new String[ _searchFieldsList.cardinality() ];
     dkIterator  iter = _searchFieldsList.createIterator();
     i=0;
     while( iter.more() )
     {
       sa[i] = (String)iter.next();
       i++;
     }
     myBroker.setDocQueryProperties( sa );
  }

  // set time out value
  ics_search_opts.setTimeOut(_timeLimit);

  // The broker timeout follows the options, which were just set from _timeLimit, so _timeLimit
  // wins over any timeout in caller-supplied options.
  myBroker.setTimeout( ics_search_opts.getTimeOut() );

  // limit the hits per server and total
  if (_maxResults > 0)
  {
    // One limit serves as total, per-source and page size: with _maxResults 100 and default
    // options, up to 100 hits come back as a single page, which is why getDDO can index position-1
    // directly.
    int maxHitsPerServer = _maxResults;
    int totalMaxHits     = _maxResults;

    ics_search_opts.setTotalMaxHits(totalMaxHits);

    // Caller-supplied options keep their own per-source limit and page size; only the total cap is
    // overwritten.
    if (_bDefaults)
    {
      ics_search_opts.setSourceMaxHits(maxHitsPerServer);
      ics_search_opts.setPageSize(maxHitsPerServer);
    }
  }

  // Issue the command
  try
  {
    // Any broker failure becomes an access error carrying the server name and the query string;
    // the broker's own detail is not passed on.
    docList = myBroker.queryDocs( mySession, _srchStr, ics_search_opts, tempReps );
  }
  catch (icsException ice0)
  {
    throw new DKDatastoreAccessError(DKMessage.getMessage(316)+
                                     "["+"SERVER="+_ds.datastoreName()+":QUERY="+
                                     _srchStr+"]",
                                     316);
  }

  // _nItems is the size of this page while _nTotalItems is the total hit count, so for a paged
  // cursor _searchResults covers only part of the positions.
  _nItems      = docList.getDocumentCount();
  _ds.setQueryId( docList.getSearchOptions().getSearchId() );
  _ds.setSearchErrMessages( docList.getSearchErrors() );
  _ds.setTotalHits( docList.getTotalHits() );
  _nTotalItems = docList.getTotalHits();

  if (_searchResults != null)
    _searchResults.removeAllElements();

  // The previous page is discarded; documents are stored in page order.
  for( i=0; i<_nItems; i++)
  {
    icsDoc = docList.getDocument(i);
    _searchResults.addElement(icsDoc);
  }


}  // _desSearch(icsSearchOptions ics_search_opts)

/**
 * Takes a zero-based result index; with caller options, page p holds indices (p-1)*pageSize
 * through p*pageSize-1.
 */
private void _desSearchForPosition(int position) throws DKException, Exception
/*  Only the current page of results is cached; search again only
    when the position lies outside of that page.
*/
{
  // With default options all hits up to the limit were requested as one page, so no re-search is
  // done.
  if (_bDefaults ) return;

  int getPage = _ics_search_opts.getGetPage();
  int pageSize = _ics_search_opts.getPageSize();

  if( (position < (getPage*pageSize - pageSize)) ||
      (position >= (getPage*pageSize))               )
   {
     // Page size 20 and index 45 give 46/20 = 2.3, rounded up to page 3, which holds indices 40 to
     // 59.
     double d = ((double)position+1)/((double)pageSize);
     // rounding to the next integer if it is a decimal number
     int page = (int)Math.ceil(d);
     _ics_search_opts.setGetPage(page);
     // The datastore's last query id is passed back so the broker returns another page of the same
     // search instead of starting a new one.
     _ics_search_opts.setSearchId(_ds.getQueryId());

     // Replaces _searchResults, the counts and _dbNamesList with the new page, so getDDO must
     // compute its index after this call.
     _desSearch(_ics_search_opts);
   }

} // _desSearchForPosition(int position)

/**
 * Turns requested names into repository objects; the result must have exactly one entry per
 * requested name, otherwise null is returned.
 */
private icsRepository[] getRepositories(icsRepository[] reps, DKSequentialCollection repNames) throws DKException, Exception
{
  icsRepository[] myReps = null;
  icsRepository[] rc = null;
  int      i, j, cnt;

  cnt =  repNames.cardinality();
  Vector vec = new Vector();
  int tmpRepsCnt; // Number of available repositories

  // make sure all passed db names are valid, then rebuild repositories
  myReps = reps;
  tmpRepsCnt = myReps.length;

  dkIterator  iter = repNames.createIterator();
  while( iter.more() )
  {
    String name = (String)iter.next();
    // Category names get a new repository object flagged as a category instead of a lookup in the
    // available list.
    if( _ds.isCategory( name ) )
    {
       icsRepository catRep = new icsRepositoryImpl( name );
       catRep.setIsCategory( true );
       vec.addElement(catRep);
    }
    else // not category
    {
        // Every available repository with an equal name is added, so a name that matches two
        // repositories pushes the count above the number of names.
        for (j = 0; j < tmpRepsCnt; j++)
        {
          icsRepository rep = myReps[j];
          if (rep.getName().equals(name))
          {
            vec.addElement(rep);
          }
        }
    } // else not category
  }  // while (iter)

  cnt = vec.size();

  // Names [A, B] with only A available give one entry against two names, so null is returned and
  // _desSearch throws.
  if (cnt != repNames.cardinality())
  {
    return null;
  }

  rc = new icsRepository[cnt];
  for (i=0; i<cnt; i++)
  {
    rc[i] = (icsRepository)vec.elementAt(i);
    // Each returned repository is enabled so the broker includes it in the search.
    rc[i].setEnabled(true);
  }
  return rc;

} // getRepositories()


/**
 * Returns the DDO for a 1-based position, converting the stored document only when the position
 * differs from the last one fetched or no DDO is cached.
 */
private DKDDO getDDO(int position) throws DKException, Exception
{
  DKDDO    ddo = null;
  icsDocument curDoc = null;
  int index = 0;

  // Default options hold every hit in one page, so position 1 is element 0.
  if (_bDefaults)
     index = position-1;
  else
  {
     // re-search id if necessary
     _desSearchForPosition(position-1);
     int getPage = _ics_search_opts.getGetPage();
     int pageSize = _ics_search_opts.getPageSize();
     // Page size 20, page 3 and position 45 give offset 40 and index 44 - 40 = 4; on page 1 the
     // offset is 0, so both branches agree.
     int offset = (getPage*pageSize - pageSize); // index of the first item of the current page
     if (position > pageSize)
         index = position-1 - offset;
     else
         index = position-1;
  }

 // fetchNext and close set _ddo to null, which forces a fresh conversion even at the same
 // position.
 if( position != _lastFetched || _ddo == null )
 {
      curDoc = (icsDocument)_searchResults.elementAt(index);
      ddo = new DKDDO();
      ddo.setDatastore(_ds);
      _convert(curDoc, ddo);
      _lastFetched = position;
 }
 else
 {
        ddo = _ddo;
 }
 // The returned DDO is also kept as _ddo, so callers at the same position share one instance.
 _ddo = ddo;

 return ddo;
}


/**
 * Builds a DDO from a search document: a pid, item-type and Web properties, then one data item per
 * usable document property (renamed through the query's schema mapping when one applies), then,
 * unless attributes-only, a DKParts item holding URL or doclink blobs.
 */
private void _convert( icsDocument icsDoc, DKDDO ddo ) throws DKException, Exception
{
  icsProperty propertyX = null;
  String propName = null;
  int    valueCnt = 0;
  Object value    = null;
  DKSequentialCollection vector = null;
  short  dataId      = 0;
  icsRepository rep = null;
  int size = 0;

  // Set the ID

  String repos = "\"" + icsDoc.getRepositoryName() + "\"";
  int i, j, k, index;
  icsProperty[] properties = null;
  dkIterator    iter = null;


  // build pid
  DKPid pid = new DKPid();
  pid.setDatastoreType( _ds.datastoreType() );
  pid.setDatastoreName( _ds.datastoreName() );
  // The primary id is the quoted repository name, a bar and the document id: repository Sales and
  // document 42 give "Sales" in quotes followed by |42.
  pid.setPrimaryId( repos + '|' + icsDoc.getDocumentId() );
  pid.setObjectType( icsDoc.getRepositoryName() );
  ddo.setPid( pid );

  // item type: document
  ddo.addProperty( "item-type",
                   new Short((short) 1) );

  rep = icsDoc.getRepository();
  size = rep.getAttributeCount();
  String sWebName = "";

  // The Web property is 1 only when the repository's first attribute is named "Web"; a repository
  // without attributes gets 0.
  if( size > 0 && (rep.getAttributeProperty(0).getName()).equals("Web")   )
  {
    ddo.addProperty( "Web", new Short( (short) 1 ) );
  }
  else
  {
    ddo.addProperty( "Web", new Short( (short) 0 ) );
  }

  propName="";
  String rep_attribute = "";
  DKParts lote = null;
  dkCollection colTmp = null;
  DKQSubExpr subQ = null;
  dkSchemaMapping schmap = null;

  String mapToName = "";
  String strNotes = "";

  // The mapping test assigns subQ, mapToName and schmap as it goes, stopping at the first missing
  // piece; bChk is true only when all three exist and the datastore knows the mapping, and later
  // code relies on those assignments.
  boolean bChk = false;

  // use the client mapping if one is given
  if ((_qe == null) || ((subQ = _qe.getSubQuery(0)) == null)
      || ((mapToName=subQ.getMappingName()).equals(""))
      || ((schmap = _ds.getMapping(mapToName)) == null))
    bChk = false;
  else
    bChk = true;

  if (bChk)
  {
    pid.setObjectType( mapToName );
    ddo.setDefObjectType(mapToName);
  }
  else
  {
    pid.setObjectType(icsDoc.getRepositoryName());
    ddo.setDefObjectType(icsDoc.getRepositoryName());
  }

  ddo.setPid( pid );

  // return if CONTENT and ATTRONLY option not specified
  if (!_fContent && !_fAttrOnly)
    return;

  // index counts properties actually found; mapped lookups can fill fewer than j slots, leaving
  // trailing nulls that the copy loop skips.
  index = 0;
  // if client specifies a mapping --- search over the client mapping
  if (bChk == true)
  {
    String[] fetchFieldsSz = subQ.getDisplayList();
    if (fetchFieldsSz == null)
    {
       // Without a display list every attribute mapping is used, looking up each mapping's target
       // name on the document.
       colTmp = schmap.listAttrMappings();
       j = colTmp.cardinality();
       properties = new icsProperty[j];
       i = 0;
       iter = colTmp.createIterator();
       while (iter.more())
       {

         String attrToName = ((dkAttrMapping)iter.next()).getMapToAttrName();
         propertyX = _getPropertyByName(icsDoc, attrToName);
         if (propertyX != null)
         {
           properties[index] = propertyX;
           index++;
         }
         i++;
       }  // while (iter)
    }  // if (fetchFieldsSz == null)
    else
    {
       j = fetchFieldsSz.length;
       properties  = new icsProperty[j];
       for (i = 0; i < j; i++)
       {
         // Every display field must have a mapping, else a usage error names the field; the
         // document is then searched by that display name.
         dkAttrMapping dkam = schmap.getAttrMappingByMapToName(fetchFieldsSz[i]);
         if (dkam==null)
		 {
           throw new DKUsageError(
             DKMessage.getMessage(437)+" "+
             fetchFieldsSz[i], 437 );
		 }
         propertyX = _getPropertyByName(icsDoc, fetchFieldsSz[i]);
       if (propertyX != null)
       {
         properties[index] = propertyX;
             index++;
       }
    }
  }
  fetchFieldsSz = null;
  }// if (bChk == true)

  else // use all properties of the document
  {
        // Without a mapping, every property of the document is taken in its own order.
        icsPropertyContainer pcIcsDoc = (icsPropertyContainer) icsDoc;
        j = pcIcsDoc.getPropertyCount();
        properties  = new icsProperty[j];
        for (i = 0; i < j; i++)
        {
          properties[i] = pcIcsDoc.getProperty(i);
        }
  }
  // store properties from des instead of keeping reference to it
  for( i=0; i<j; i++ )
  {
    // Null slots come from mapped lookups that found nothing; properties with schema 101, 1 or 0,
    // or with no values, add no data item.
    propertyX=properties[i];
    if (propertyX==null ||
        propertyX.getSchema()==101 || propertyX.getSchema()==1 || propertyX.getSchema()==0)
      continue;
    valueCnt = propertyX.getValueCount();
    if( valueCnt == 0 )
    {
      continue;
    }
    propName = propertyX.getName();
    // rep_attribute keeps the document's own property name for the MIME lookup, while propName may
    // be replaced by the mapped name.
    rep_attribute = propertyX.getName();
    if (bChk == true) {
      propName = _getMappedName(propName);
    }
    int myDesType = propertyX.getSchema();
    // multi-valued
    if( valueCnt > 1 )
    {
      // Multi-valued properties become a collection with one converted element per value; a value
      // of an unhandled schema is stored as a null element rather than skipped.
      vector = new DKSequentialCollection();
      for (k = 0; k < valueCnt; k++)
      {
        switch( myDesType)
        {
          case 2: // string
            value  = propertyX.getValueAsString(k);
            break;
          case 6: // blob
          {
            // A blob value is wrapped with its own pid built from the same repository and document
            // id plus the field name, so the content can be traced back to its source property.
            DKBlobDES blobCont = new DKBlobDES(_ds);
            // build BLOB feature structure, set PID
            DKPidXDODES x = new DKPidXDODES();
            x.setPrimaryId(repos + "|" + icsDoc.getDocumentId());
            x.setObjectType(icsDoc.getRepositoryName());
            x.setDatastoreType("DES");
            x.setDatastoreName(datastoreName());
            x.setFieldName(propName);

            blobCont.setPid(x);
            // assign content
            blobCont.setContent(propertyX.getValueAsBlob(k).getData());
            blobCont.setMimeType(_getMimeType(icsDoc, rep_attribute));
            value = blobCont;
            break;
          }
          case 7: // integer
            value  = (Object) new Integer( propertyX.getValueAsInt(k) );
            break;
          case 8: // float
            value  = (Object) new Float( propertyX.getValueAsFloat(k));
            break;
          case 9: // date
            // The Calendar value becomes epoch milliseconds for DKDate.
            value  = new DKDate(propertyX.getValueAsCalendar(k).getTime().getTime());
            break;

          default:
            value = null;
            break;
        } // switch
        vector.addElement(value);
      } // for
    } // if( valueCnt > 1 )
    else  // single-valued
    {
      switch( myDesType )
      {
        case 2: // string
          value = propertyX.getValueAsString(0);
          break;
        case 6: // blob
        {
          DKBlobDES blobCont = new DKBlobDES(_ds);
          // build BLOB feature structure, set PID
          DKPidXDODES x = new DKPidXDODES();
          x.setPrimaryId(repos + "|" + icsDoc.getDocumentId());
          x.setObjectType(icsDoc.getRepositoryName());
          x.setDatastoreType("DES");
          x.setDatastoreName(datastoreName());
          x.setFieldName(propName);

          blobCont.setPid(x);
          // assign content
          blobCont.setContent(propertyX.getValueAsBlob(0).getData());
          blobCont.setMimeType(_getMimeType(icsDoc, rep_attribute));
          value = blobCont;
          break;
        }
        case 7: // integer
          value  = (Object) new Integer( propertyX.getValueAsInt(0) );
          break;
        case 8: // float
          value  = (Object) new Float( propertyX.getValueAsFloat(0) );
          break;
        case 9: // date
          value  = new DKDate(propertyX.getValueAsCalendar(0).getTime().getTime());
          break;
        default:
          value = null;
          break;
      }

      // A single value with an unhandled schema produces null and the property gets no data item.
      if (value == null) // if the value is null, skip it
      {
        continue;
      }
    } // single-valued

  // add data element: name
  dataId = ddo.addData( (String)propName );

    // Multi-valued blob properties, other multi-valued properties and each single-valued schema
    // get distinct type codes.
    if( valueCnt>1 && myDesType==6 )
    {
        ddo.addDataProperty( dataId, "type", new Short((short) 1073) );
    }
    else if( valueCnt>1 )
    {
        ddo.addDataProperty( dataId, "type", new Short((short) 1024) );
    }
    else
    {
      switch( myDesType )
      {
        case 2:
            ddo.addDataProperty( dataId, "type", new Short((short) 1) );
          break;
        case 6:
            ddo.addDataProperty( dataId, "type", new Short((short) 49) );
          break;
        case 7:
            ddo.addDataProperty( dataId, "type", new Short((short) 3) );
          break;
        case 8:
            ddo.addDataProperty( dataId, "type", new Short((short) 5) );
          break;
        case 9:
            ddo.addDataProperty( dataId, "type", new Short((short) 7) );
          break;
        default:
          break;
      } // switch( myDesType )
    }

  // Property metadata is stored alongside each value; ValueCount repeats the count from the source
  // property.
  ddo.addDataProperty( dataId, "DisplayName", propertyX.getDisplayName());
  ddo.addDataProperty( dataId, "HelpText", propertyX.getHelpText());
  ddo.addDataProperty( dataId, "Language", propertyX.getLanguage());
  ddo.addDataProperty( dataId, "ValueCount", new Integer(propertyX.getValueCount()));
    ddo.addDataProperty( dataId, "Searchable", new Boolean( propertyX.isSearchable()));
    // vector is rebuilt for each multi-valued property, so each data item holds its own
    // collection.
    if( valueCnt>1 )
    {
        ddo.setData( dataId, (Object)vector );
    }
    else
    {
        ddo.setData( dataId, (Object)value );
}

 } // for( i=0; i<j; i++ )



   // SEARCH ONLY
  if (!_fContent && _fAttrOnly)
    return;

   // SEARCH FETCH and DEFAULT
   rep = icsDoc.getRepository();
   size = rep.getAttributeCount();
   String sUrl = "";

   // The repository's first attribute name picks the link kind: "Notes" builds both a web URL and
   // a doclink from document properties, while "Web" uses the document id itself as the URL.
   if (size > 0)
   {
     sWebName=rep.getAttributeProperty(0).getName();
         // for Notes only
         if( sWebName.equals("Notes") )
         {
           // A URL with any missing part comes back as null and is treated as no URL.
           sUrl = _buildNotesURL(icsDoc);
           if (sUrl == null)
             sUrl = "";

           strNotes = _buildDoclink(icsDoc);
           if (strNotes == null)
             strNotes = "";
         }
         else if( sWebName.equals("Web") )
         {
           sUrl = icsDoc.getDocumentId();
         }
   }

   // The DKParts item is created only when there is a link to hold, so lote is non-null in both
   // blocks below.
   if (!strNotes.equals("")||!sUrl.equals(""))
   {
     lote = new DKParts();
     dataId = ddo.addData("DKParts");
     ddo.addDataProperty(dataId, "type", new Short((short) 1073));
     ddo.setData(dataId, lote);
   }

   if (!sUrl.equals(""))
   {
       // Build blob feature structure for URL:
       DKBlobDES blobCont = new DKBlobDES(_ds);
       // build BLOB feature structure, set PID
       DKPidXDODES x = new DKPidXDODES();

       x.setPrimaryId(repos + "|" + icsDoc.getDocumentId());
       x.setObjectType(icsDoc.getRepositoryName());
       x.setDatastoreType("DES");
       x.setDatastoreName(datastoreName());
       x.setFieldName(propName);

       blobCont.setPid (x);
       // assign content
       blobCont.setContent(sUrl.getBytes());
       // The URL blob is always labeled "text/url", whatever _getMimeType would give.
       blobCont.setMimeType( "text/url" );
       lote.addElement(blobCont);
   }

   if (!strNotes.equals(""))
   {
     // Build blob feature structure for the Notes doclink:
     DKBlobDES blobCont = new DKBlobDES(_ds);
     // build BLOB feature structure, set PID
     DKPidXDODES x = new DKPidXDODES();

     x.setPrimaryId(repos + "|" + icsDoc.getDocumentId());
     x.setObjectType(icsDoc.getRepositoryName());
     x.setDatastoreType("DES");
     x.setDatastoreName( datastoreName() );
     x.setFieldName(propName);

     blobCont.setPid(x);
     // assign content
     blobCont.setContent(strNotes.getBytes());
     // The doclink blob shares the parts collection with the URL blob, after it when both exist.
     blobCont.setMimeType("text/doclink");
     lote.addElement(blobCont);
   }

}

/**
 * Returns "text/url" unless the datastore's MIME mapping gives a non-empty type for this property.
 */
private String _getMimeType(

  icsDocument iDoc, String propName

){

     String mimeType = "text/url";
     String value = "";
     String fileName = "";
     int lastIndex = 0;
     String ext = "";
     String value1 = "";
     DKCC2Mime ccMime = null;

     try {
	   // Any failure to get the mapping object returns the default at once.
	   ccMime = (DKCC2Mime)_ds.getOption(70);
     }

     catch( DKException ex0 ) { return mimeType; }
     catch( Exception ex1 ) { return mimeType; }


     // For document content the key comes from the file name's extension instead of the property
     // name.
     if( propName.equals("Doc$Content") ) {

          fileName = _getPropertyValueByName(iDoc, "Doc$FileName");

          if( !fileName.equals("") ) {
              lastIndex = fileName.lastIndexOf('.');

              // The extension needs a dot that is not the last character: "report.pdf" gives "pdf"
              // and the key "DES.pdf", while "archive." gives no lookup.
              if(lastIndex>-1 && lastIndex+1<fileName.length()) {
		     ext = fileName.substring(lastIndex+1);

		     if( ccMime != null ) {
		         try {
			     value1 = new String("DES." + ext);
			     value  = ccMime.getProperty(value1);
			 } catch( DKException ex2 ) {}

                          if ((value != null) && (!value.equals(""))) {
			     mimeType = value;
			} // end if
                    } // end if
               } // end if
          } // end if
     } else {

          try {
	      // Other properties are keyed by datastore, repository and property name, for example
	      // DES./srv/Sales/Body.
	      value1 = "DES./" +  _ds.datastoreName() + "/" + iDoc.getRepositoryName() + "/" + propName;
	  } catch( Exception ex3 ) { return mimeType; }

	  if( ccMime != null ) {
	      try { value  = ccMime.getProperty(value1); } catch( DKException ex4 ) {}

               if ((value != null) && (!value.equals(""))) {
		  mimeType = value;
               }
	  }
     } // end if

     return mimeType;
}

private String _buildNotesURL( icsDocument icsDoc )
{
  // URL format:
  // http://<host_name>/<path>/<view_name>/<universal_id>/?OpenDocument

  String wh = "http://";
  // Any one of the four parts missing yields null rather than a partial URL.
  String myWebHostName = _getPropertyValueByName(icsDoc, "DocNotesWebHostName");

  if( myWebHostName.equals("") )
    return null;
  else
    wh += myWebHostName;

  String lnPath = _getPropertyValueByName(icsDoc, "DocLNPath");
  // Spaces become '+' in the path and the view name: view "All Docs" becomes All+Docs.
  lnPath = lnPath.replace(' ', '+');  // filter out space characters

  if( lnPath.equals("") )
    return null;
  else
    wh += "/" + lnPath;

  String webViewName = _getPropertyValueByName(icsDoc, "DocNotesWebViewName");
  webViewName = webViewName.replace(' ','+');

  if( webViewName.equals("") )
    return null;
  else
    wh += "/" + webViewName;

  String rsUnid= _getPropertyValueByName(icsDoc, "DocLNUniversalID");

  if( rsUnid.equals("") )
    return null;
  else
    wh += "/" + rsUnid;

  return wh + "/" + "?OpenDocument" ;
}


private String _buildDoclink( icsDocument icsDoc )
{

  // format: server/path/universal_id

  String  prefix = "";

  String server = _getPropertyValueByName(icsDoc, "DocLNServer");
  // A server name shorter than three characters is treated as missing, so no doclink is built.
  if( !server.equals("") &&  (server.length() >= 3) )
    prefix += server;
  else
    return null;

  String lnPath = _getPropertyValueByName(icsDoc, "DocLNPath");
  lnPath = lnPath.replace(' ', '+');  // filter out space characters
  if( lnPath.equals("") )
    return null;
  else
    prefix += "/" + lnPath;

  String rsUnid = _getPropertyValueByName(icsDoc, "DocLNUniversalID");
  if( rsUnid.equals("") )
    return null;
  else
    prefix += "/" + rsUnid;

  return prefix;
}


/**
 * Linear scan with an exact, case-sensitive name match; the first matching property wins and null
 * means not found.
 */
private icsProperty _getPropertyByName(icsDocument idoc, String originalName)
{
  icsProperty ret = null;
  String n = "";
  boolean found = false;
  for (int i = 0; i<((icsPropertyContainer)idoc).getPropertyCount(); i++)
  {
    ret = ((icsPropertyContainer)idoc).getProperty(i);
    n   = ret.getName();
    if (n.equals(originalName))
    {
      found = true;
      break;
    }
  }
  if (found == true)
    return ret;
  else
    return null;
}


private String _getPropertyValueByName(icsDocument idoc, String originalName)
{
  icsProperty ret = null;
  String n = "";
  boolean found = false;

  for (int i = 0; i<((icsPropertyContainer)idoc).getPropertyCount(); i++)
  {
    ret = ((icsPropertyContainer)idoc).getProperty(i);
    n   = ret.getName();
    if (n.equals(originalName))
    {
      found = true;
      break;
    }
  }
  // Returns the first value as a string, or "" when the property is absent; the link builders test
  // for "" and do not check for null.
  if (found == true && ret!=null)
    return ret.getValueAsString(0);
  else
    return "";

}



/**
 * True for zero-based offsets 0 through _nTotalItems-1 while a result vector exists.
 */
private boolean nextPosOK(int offset)
{
  if (_searchResults == null)
    return false;

  if (offset >= 0 && offset < _nTotalItems)
     return true;
  return false;

}


 //
  // generate the Gateway Query String by recursively calling itself on the left and right
  // node of the expression tree. The recursive descent stops at the first non-empty
  // result or when there is no child node to explore.
  //
 private StringBuffer _generateGQL(DKQExpr qExp) throws DKException, Exception
  {
    // Children are tried left then right; a non-leaf node whose children both give empty text
    // returns an empty buffer rather than looking at its own subquery.
    DKQExpr   qLeft = qExp.left();
    DKQExpr   qRight = qExp.right();
    DKQSubExpr subE;
    StringBuffer rc = null;

    if (qLeft != null)
    {
        rc = _generateGQL(qLeft);
        if (rc.length()>0)  return rc;
    }

    if (qRight != null)
    {
    rc = _generateGQL(qRight);
          if (rc.length()>0)  return rc;
    }

    rc = new StringBuffer();

    if (qLeft==null && qRight==null)  // leaf nodes
    {
      short qlType = qExp.getQLType();

      switch(qlType)
      {
        // QL type 1 is parsed as a free-text boolean string, type 3 as a structured query term;
        // any other leaf type throws.
        case 1: // content query
          subE = qExp.getSubQuery(0);
          rc   = _generateTextGQL( subE.getQueryTerm() );
          if (rc.length()>0)  return rc;
          break;

        case 3: // regular query
          subE = qExp.getSubQuery(0);
          rc   = _generateGQL( subE.getQueryTerm() );
          if (rc.length()>0)  return rc;
          break;

        default:
          throw new DKUsageError(DKMessage.getMessage(303), 303);
      }

    }
    return rc;
  }

 //
  // generate the Gateway Query String for regular ICS query
 //
  static StringBuffer _generateGQL(DKQTerm qTerm) throws DKException, Exception
  {
    // Builds the query text for one term, recursing into left and right subterms; operator names
    // come from POpCodeDES.
    StringBuffer rc = new StringBuffer();

    String tempStr;
    String tempStr2;

    // A plain string term is quoted and returned as is, ignoring any operator.
    if( qTerm.getStringTerm() != null )
    {
       rc.append("\"");
       rc.append(qTerm.getStringTerm());
       rc.append("\"");
       return rc;
    }

    // An op code without an operator name throws; the message code is appended to the text.
    if ((tempStr=POpCodeDES.toString(qTerm.getOpCode())).length()==0 )
    {
      throw new DKUsageError(
              DKMessage.getMessage(303)+" "+
              303);
    }

    // Op codes 5 and 16 take a value with % wildcards and map it to the broker's simple match
    // operators.
    if(   (  qTerm.getOpCode()==5)
       || (  qTerm.getOpCode()==16 )   )
    {
      tempStr2=qTerm.getValue();
      tempStr=_convertDate(qTerm.formatWithoutSingleQuotes(tempStr2));
      tempStr2 = null;
      String opCode = "IN";  // translate like query to Simple Search
      String value = tempStr;


      // "%" or "%%" keep IN with the value unchanged; "%abc%" becomes IN abc, "%abc" END abc,
      // "abc%" START abc, and a value with % elsewhere, such as "%a%b%", yields an empty buffer.
      if ( tempStr.equals("%") || tempStr.equals("%%"))   // allow either % or %% as wild card
        opCode = "IN";
      else
      if (   (tempStr.indexOf('%')==0)                   // value= '%abc%'
          && (tempStr.lastIndexOf('%')==tempStr.length()-1)
          && (tempStr.indexOf('%',1)==tempStr.length()-1))
      {
        opCode="IN";
        tempStr = tempStr.substring(1,tempStr.length()-1);
        value=tempStr;
      }

      else
      if (   tempStr.indexOf('%')==0                     // value= '%abc'
          && tempStr.lastIndexOf('%')==0 )
      {
        opCode="END";
        tempStr = tempStr.substring(1);
        value=tempStr;
      }

      else
      if (   tempStr.indexOf('%')==tempStr.length()-1    // value= 'abc%'
          && tempStr.lastIndexOf('%')==tempStr.length()-1 )
      {
        opCode="START";
        tempStr = tempStr.substring(0,tempStr.length()-1);
        value=tempStr;
      }

      else // wildcard condition is not recognized
        if (tempStr.indexOf('%')!=-1)
          return rc;
        else
          opCode="EQ";    // no wild cards in character string, use EQual

          // Reached for every recognized pattern and for plain EQ: name title with value abc%
          // gives (START"title""abc").
          rc.append( '(' );
          rc.append( opCode );

          if( qTerm.getName() != null )
          {
            rc.append("\"");
            rc.append( qTerm.getName() );
            rc.append("\"");
          }

          rc.append("\"");
          rc.append( value );
          rc.append("\"");

          rc.append( ')' );
          return rc;

    }


    // Op code 17 emits only the quoted value, with no operator or parentheses.
    if( qTerm.getOpCode()!=17 )
    {
      rc.append( '(' );
      rc.append( POpCodeDES.toString(qTerm.getOpCode()) );

      if( qTerm.getLeft() != null )
        rc.append((Object) _generateGQL(qTerm.getLeft()));
      else
      {
        // Op code 8 takes no attribute name.
        if (qTerm.getOpCode()!=8 && qTerm.getName()!=null)
        {
          rc.append("\"");
          rc.append(qTerm.getName());
          rc.append("\"");
        }
      }

      if( qTerm.getRight() != null )
      {
        rc.append((Object) _generateGQL(qTerm.getRight()));
        rc.append( ')' );
      }
      else
      if(qTerm.getOpCode() == 10) // between
      {
        // Op code 10 takes two values, low then high, each quoted.
        String[] sa = qTerm.getValues();
        rc.append("\"");
        rc.append( qTerm.formatWithoutSingleQuotes(sa[0]) ); // lo value
        rc.append("\"");
        rc.append("\"");
        rc.append( qTerm.formatWithoutSingleQuotes(sa[1]) ); // hi value
        rc.append("\"");
        rc.append( ')' );
      }
      else
      {
        rc.append("\"");
        // Other operators take one quoted value, with a yyyy-mm-dd value reduced to yyyymmdd.
        rc.append(_convertDate(qTerm.formatWithoutSingleQuotes(qTerm.getValue())));
        rc.append("\"");
        rc.append( ')' );
      }

    }
    else
    {
        tempStr2=qTerm.getValue();
        tempStr = _convertDate(qTerm.formatWithoutSingleQuotes(tempStr2));
        tempStr2=null;
        rc.append("\"");
        rc.append( tempStr );
        rc.append("\"");
    }

    return rc;
  }

  // converts a date of the form yyyy-mm-dd to yyyymmdd;
  // any other value is returned unchanged
  static String _convertDate(String sDate)
  {
     String s = sDate;

     // Only the length and hyphen positions are checked, so any ten-character text shaped like
     // abcd-ef-gh becomes abcdefgh.
     if( sDate.length() == 10               &&
         sDate.indexOf('-')==4              &&
         sDate.lastIndexOf('-')==7)

        s=sDate.substring(0,4)+
          sDate.substring(5,7)+
          sDate.substring(8);

       return s;
  }

  /**
   * Maps a document property name to the attribute name used by the query's schema mapping; it
   * returns the name unchanged when the query has no mapping, no matching attribute, or a display
   * list without this name.
   */
  private String _getMappedName(String disName) throws DKException, Exception   // display name
  {
    String rc = disName;
    String[]  fetchList;
    int ind=0;
    dkSchemaMapping schmap = null;
    dkAttrMapping   attrMap = null;
    DKQSubExpr subQ;

    if (_qe == null)
      return rc;

    // _convert calls this only after confirming the mapping exists, so getMapping returns it here.
    subQ = _qe.getSubQuery(0);
    if (subQ == null)
      return rc;

    String mapToName = subQ.getMappingName();
    if (mapToName.equals(""))
      return rc;

    fetchList = subQ.getDisplayList();
    if (fetchList == null)
    {
       schmap = _ds.getMapping(mapToName);
       attrMap = schmap.getAttrMappingByMapToName(disName);
       if ( attrMap == null)
         return rc;
       else
         return attrMap.getMappedAttrName();
    }
    else
      for (ind = 0; ind < fetchList.length; ind++)
      {
        // With a display list, only listed names are mapped.
        if (fetchList[ind].equals(disName))
        {
         schmap = _ds.getMapping(mapToName);
         attrMap = schmap.getAttrMappingByMapToName(disName);
         if (attrMap == null)
           return rc;
         else
           return attrMap.getMappedAttrName();
        } // if
      } // for
    return rc;
  }

  // generate the Gateway Query String for a text query
  static StringBuffer _generateTextGQL(DKQTerm qTerm) throws DKException, Exception
  {
    String  stringTerm;


    // Parses the text as a boolean expression of words joined by AND or OR: expr pushes each word
    // and then its operator onto a stack, and makeGQL turns the stack into prefix form.
    stringTerm = qTerm.getStringTerm();
    if ( stringTerm != null )
    {
      PParseSeparatedToken st = new PParseSeparatedToken( stringTerm );
      Stack stk = new Stack();

      //Recursive Descent Parser to Validate Query String
      int cntr;
      // A word followed by a word without an operator, a dangling AND or OR, or an unmatched
      // parenthesis throws a usage error during parsing.
      cntr = expr( st, stk, 1 );
      StringBuffer myQuery = new StringBuffer();
      // "a AND b" leaves the stack a, b, AND and gives (AND "b" "a" ); operands come out in
      // reverse order of the text.
      makeGQL(myQuery, stk);
      return myQuery;
    }

    throw new DKUsageError(DKMessage.getMessage(303),
                           303);
  }

  /**
   * Pops the top entry: an operator opens a group and takes two operands from the stack; a lone
   * word is quoted and must be the only entry.
   */
  static void makeGQL(StringBuffer sb, Stack stk) throws DKException, Exception
  {

    if (stk.isEmpty() == true)
    {
      return;
    }
    String topStr = (String)stk.pop();

    // ANDed or ORed query
    if( topStr.equalsIgnoreCase("AND")  ||
        topStr.equalsIgnoreCase("OR")
    )
    {
        sb.append("(");
        sb.append(topStr);
        sb.append(" ");
    }
    else
      // Single phrase / word
    {
        sb.append("\"");
        sb.append(topStr);
        sb.append("\"");
      // A word with entries still below it means the stack did not form one expression.
      if (stk.isEmpty() == true)
      {
        return;
      }
      else
      {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
    }

    // An operator with no operand below it throws a usage error with a literal message text.
    if (stk.isEmpty() == true)
      {
        throw new DKUsageError("DK_CM_MSG_INVPARM", 1);
      }
    else
      processOperands(sb, stk, 1);

    // The second operand is taken after the first, so the whole first subtree is consumed before
    // the second starts.
    processOperands(sb, stk, 2);

    sb.append(")");
  }

  /**
   * Pops one operand; an operator recurses for its own two operands, so nested groups come out in
   * prefix order with each word followed by a space.
   */
  static void processOperands(StringBuffer sb, Stack stk, int operandId) throws DKException, Exception
  {
    if (stk.isEmpty() == true)
    {
       return;
    }

    String opStr = (String)stk.pop();

    // left  operand
    if (operandId == 1)
    {
      // Left and right operands are written the same way; operandId only separates the two code
      // paths.
      if( opStr.equalsIgnoreCase("AND")  ||
          opStr.equalsIgnoreCase("OR")
      )
      {
        sb.append("(");
        sb.append(opStr);
        sb.append(" ");

        processOperands(sb, stk, 1);
        processOperands(sb, stk, 2);

        sb.append(")");
      }
      else
      {
          sb.append("\"");
          sb.append(opStr);
        sb.append("\"");
        sb.append(" ");
    }
    return;
    }

    // right operand
    if( opStr.equalsIgnoreCase("AND")  ||
        opStr.equalsIgnoreCase("OR")
    )
    {
      sb.append("(");
      sb.append(opStr);
      sb.append(" ");

      processOperands(sb, stk, 1);
      processOperands(sb, stk, 2);

      sb.append(")");
    }
    else
    {
        sb.append("\"");
        sb.append(opStr);
      sb.append("\"");
      sb.append(" ");

    }

  }

  /**
   * Parses an OR-level expression from token strno (1-based) and returns the index of the first
   * unconsumed token.
   */
  static int expr(PParseSeparatedToken st, Stack stk, int strno) throws DKException, Exception
  {
    int  numTokens;

    numTokens = st.numberOfStrings();

    if (strno > numTokens)
      return strno;

    for (; strno <= numTokens; )
    {
      strno = factor(st, stk, strno);
      if (strno > numTokens)
        return strno;

      String token = st.string(strno);

      // For "a OR b" the right side is parsed recursively and OR is pushed after it, so the stack
      // is a, b, OR.
      if( token.equalsIgnoreCase("OR") )
      {
        strno = strno+1;
        if (strno > numTokens)
        {
          throw new DKUsageError(DKMessage.getMessage(303),
                                 303);
        }
        else
        {
          strno = expr(st, stk, strno);
          stk.push("OR");
        }
      }
      else
      {
        // factor returns only at the end of input or at an OR token, so this line runs only if
        // factor stops on some other token.
        strno = factor(st, stk, strno);
      }
    } // for()

    return strno;

  } // expr()


  /**
   * Parses an AND-level expression: a primary, then either AND with another factor, a stop at OR
   * for expr to handle, or a usage error for any other token.
   */
  static int factor(PParseSeparatedToken st, Stack stk, int strno) throws DKException, Exception
  {

    int  numTokens;

    numTokens = st.numberOfStrings();

    if (strno > numTokens)
      return strno;

    strno = primary(st, stk, strno);
    if (strno > numTokens)
      return strno;

    String token = st.string(strno);

    // AND binds tighter than OR: "a OR b AND c" pushes a, b, c, AND, OR.
    if( token.equalsIgnoreCase("AND") )
    {
      strno = strno+1;
      if (strno > numTokens)
      {
        throw new DKUsageError(DKMessage.getMessage(303),
                                 303);
      }
      else
      {
        strno = factor(st, stk, strno);
        stk.push("AND");
      }
    }
    else if( token.equalsIgnoreCase("OR") )
    {
    }
    else
    {
      // Two words in a row without an operator end up here.
      throw new DKUsageError(DKMessage.getMessage(303),
                             303);
    } // else

    return strno;

  } // factor()

  /**
   * Reads one word or a token that both starts with '(' and ends with ')'; a bare AND or OR, or a
   * token with only one of the parentheses, throws.
   */
  static int primary(PParseSeparatedToken st, Stack stk, int strno) throws DKException, Exception
  {
    int  numTokens;

    numTokens = st.numberOfStrings();

    if (strno > numTokens)
      return strno;

    String token = st.string(strno);
    int len = token.length();

    // Checks the first character, so an empty token throws StringIndexOutOfBoundsException.
    if( token.charAt(0)=='(')
    {
      if( token.charAt(len-1) == ')' )
      {
        // parse the parenthesized sub expression, then continue after it
        expr(new PParseSeparatedToken( token.substring(1,len-1)), stk, 1);
        // The inner tokens are parsed from their own tokenizer onto the same stack, so the group
        // counts as a single primary here.
        strno = strno+1;

      }
      else
      {
        throw new DKUsageError(DKMessage.getMessage(303),
                               303);
      }
    }

    else if( token.charAt(len-1)==')' )
      {
      throw new DKUsageError("DK_CM_MSG_INVPARM", 1);
      }

    else if( token.equalsIgnoreCase("AND") ||
             token.equalsIgnoreCase("OR")
           )
         {
      throw new DKUsageError("DK_CM_MSG_INVPARM", 1);
         }
    else
      {
        // Words are pushed as written, with no quoting until makeGQL.
        stk.push(token);
        strno++;
      }

    return strno;

  } // primary()


  private boolean                      _open=false;
  private DKDatastoreDES               _ds =null;
  private String                       _appid = "";
  private String                       _apppw = "";
  private String                       _userName = "";
  private String                       _userPw = "";
  private int                          _port = 0;
  private DKQExpr                      _qe = null;
  /**
   * 1-based cursor position: 0 is before the first hit, _nTotalItems+1 after the last, and -1 or
   * _nTotalItems+2 mark the cursor invalid.
   */
  private int                          _position = 0;
  private DKDDO                        _ddo = null;
  private int                          _lastFetched = 0;  // The last position fetched
  private boolean                      _opened;
  private boolean                      _destroy;
  private boolean                      _end;
  private boolean                      _begin;
  private boolean                      _valid;
  private boolean                      _connected;
  /**
   * Documents held in the current page.
   */
  private int                          _nItems;
  /**
   * Total hits reported by the search; every navigation bound is measured against this value.
   */
  private int                          _nTotalItems;
  /**
   * Documents of the current page only; for a paged cursor, getDDO turns a position into an index
   * within it.
   */
  private Vector                       _searchResults= null;
  private String                       _srchStr = "";
  private int                          _maxResults = 0;
  private int                          _timeLimit = 0;
  /**
   * Content mode: both true fetch attributes and links, attributes only skips links, and both
   * false leave only pid and properties.
   */
  private boolean                      _fContent = true;
  private boolean                      _fAttrOnly = false;
  private String                       _cursorName;

  private DKSequentialCollection                _dbNamesList = null;
  private DKSequentialCollection                _searchFieldsList = null;
  private DKSequentialCollection                _fetchFieldsList = null;
  /**
   * Options shared by every search of this cursor; _desSearchForPosition changes the page number
   * and search id here before each re-search.
   */
  private icsSearchOptions             _ics_search_opts = null;
  /**
   * True when default options are in use, meaning all hits come back in one page and no re-paging
   * is done.
   */
  private boolean                      _bDefaults = true;

}
