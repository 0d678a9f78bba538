/*
 * Presents one cursor over a list of backend result set cursors that callers supply through
 * addRSCursor and close off with done. Each read steps the current backend cursor and moves to the
 * next one in list order when it runs out. A client position counter, an end flag and a valid flag
 * sit in front of the backend state, and every checked public method tests the datastore
 * connection first and then validity. The constructor registers the cursor with the federated
 * datastore and opens it unless a Prepare Query option is given. close resets to the first backend
 * so the cursor can be reopened, and fetched DDOs pass through setDDO so that they and their
 * nested objects carry a datastore.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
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

import java.rmi.RemoteException;

/**
       Represents a client side result set cursor.

       @see com.ibm.mm.sdk.common.dkResultSetCursor
    */
   public class DKResultSetCursorFed
           extends dkAbstractResultSetCursor
           implements DKConstantFed, DKMessageIdFed
   {
      // ------------------------------------------------------------------------
      //  constructor
      // ------------------------------------------------------------------------

      // create a result set cursor and open it

      public DKResultSetCursorFed(DKDatastoreFed ds, DKNVPair pOptions[])
         throws DKException, RemoteException, Exception
      {
         // check logger enabled
         _loggerDebug = _logger.isEnabled_debug();
         // Both logger levels are read once and cached, so later changes to the logger's enabled
         // levels are not seen by this instance.
         _loggerEntryExit = _logger.isEnabled_trace_entry_exit();

         int i = 0;
         boolean iprepare = false;
         boolean done = false;

         // The cursor starts before the first row, not open and not valid, so no checked read
         // works until open() sets _valid.
         _ds = ds;
         _opened = false;
         _end = false;
         _valid = false;
         _position = 0;
         _ddo = null;
         _updatable = false;
         _destroy = false;
         // _connected is a cached copy. isConnected refreshes it on each call, while close,
         // destroy and setParms read only the cached value.
         _connected = _ds.isConnected();

         _rsCursor = null;
         // PCollection is indexed from 1 here. _rsCursorIndex 0 means no backend cursor is current
         // yet, and addRSCursor moves it to 1 when the first backend arrives.
         _rsCursorList = new PCollection();
         // _moreRSCursors stays true until done() is called or getRSCursor runs past the end of
         // the list.
         _moreRSCursors = true;
         _rsCursorIndex = 0;

         // pOptions must hold an entry named End, because the loop has no array bound of its own
         // and stops only on that entry.
         if (pOptions != null)
         {
            // the option list is terminated by an "End" entry
            for (i = 0; !done; i++)
            {
               String pName = pOptions[i].getName();

               if (pName.equals("End"))
               {
                  done = true;
               }
               else if (pName.equals("Prepare Query"))
               {
                  // Prepare Query only marks the cursor. The scan continues until it reaches End.
                  iprepare = true;
               }
            }
         }

         // Without Prepare Query the cursor opens at once. No backend has been added at this
         // point, so _rsCursor is null and open() only sets the open and valid flags.
         if (iprepare == false)
         {
            open();
         }
         else
         {
            // With Prepare Query the cursor stays closed and invalid, and setParms only checks the
            // cached connection, so open() must be called before any read.
            setParms(pOptions);
         }

         // 0 registers the cursor with the datastore
         _cursorName = _ds.addRemoveCursor(this, 0);
      }

      // ------------------------------------------------------------------------
      //  public methods
      // ------------------------------------------------------------------------
      // returns whether this result set cursor is scrollable or not

      public boolean isScrollable()
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // we don't support scrolable yet, return false
         return false;
      }

      // returns whether this result set cursor is updatable or not

      public boolean isUpdatable()
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // _updatable is set false in the constructor and assigned nowhere else in this class, so
         // this returns false whenever the checks pass.
         return _updatable;
      }

      // returns whether is result set cursor is valid or not

      public boolean isValid()
         throws DKException, RemoteException, Exception
      {
         // isValid only checks the connection and never throws 336 itself, which lets the other
         // methods use it as their validity test.
         if (_loggerDebug)
         {
            _logger.debug(new StringBuffer().append("DKResultSetCursorFed::isValid() : ").append(_valid).append(" ").append(this).toString());
         }

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // The flag is reported rather than enforced here. The other methods turn a false result
         // into error 336.
         return _valid;
      }

      // returns whether this result set cursor is opened or not

      public boolean isOpen()
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // open() sets _opened and _valid together, and close() and destroy() clear them together.
         // setToNext and fetchNextRSCursor clear only _valid, so after stepping past the end the
         // cursor can be open but invalid.
         return _opened;
      }

      // tests if the result set cursor is positioned at the beginning of the result set

      public boolean isBegin()
         throws DKException, RemoteException, Exception
      {
         boolean fRet = false;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

	     // Position 0 means before the first row. The first setToNext moves it to 1, so begin is
	     // true only until the first step after open or close.
	     if (_position == 0x0)
         {
            fRet = true;
         }

         return fRet;
      }

      // tests if the result set cursor is positioned at the end of the result set

      public boolean isEnd()
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // setToNext sets _end on the step that finds no more backend rows. The step after that
         // clears _valid instead.
         return _end;
      }

      // tests if the result set cursor is positioned in the result set

      public boolean isInBetween()
         throws DKException, RemoteException, Exception
      {
         boolean fRet = false;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // The result is true only when no current DDO is held and the cursor is at neither begin
         // nor end. _ddo is cleared on each move to the end, by close and by deleteObject.
         if ((_ddo == null) && !isBegin() && !isEnd())
         {
            fRet = true;
         }

         return fRet;
      }

      // returns the current row position

      public int getPosition()
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // The position counts setToNext calls since open or close, including the step that
         // reached the end. For example, after reading 3 rows and taking one step past them it is
         // 4.
         return _position;
      }

      // sets the current row position to the position of the result set cursor

      public void setPosition(int type, Object pValue)
         throws DKException, RemoteException, Exception
      {
         int i = 0;

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Entry DKResultSetCursorFed::setPosition() : pos: ").append(type).append(" value: ").append(pValue).append(" ").append(this).toString());
         }

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // Only the next and absolute types are handled. Any other type throws 303 before the
         // cursor moves.
         switch (type)
         {
            // next
            case 7:
               setToNext();
               break;

            // absolute
            case 2:
               int row = 0;

               if (!(pValue instanceof Integer))
               {
                  throw new DKUsageError(new StringBuffer().append(DKMessageFed.getMessage(2668)).append(" Integer").toString(), 2668);
               }

               row = ((Integer) pValue).intValue();

               if (row < 0)
               {
                  throw new DKUsageError(DKMessage.getMessage(337), 337);
               }

               // Absolute is applied from the current position, without resetting first, by
               // calling setToNext row times. For example, row 3 from position 1 ends at position
               // 4, and row 0 leaves the position unchanged. Stepping past the remaining rows
               // first sets the end flag, then clears _valid, and the step after that throws 336.
               for (i = 1; i <= row; i++)
               {
                  setToNext();
               }
               break;

            default:
               throw new DKUsageError(DKMessage.getMessage(303), 303);
         }

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Exit DKResultSetCursorFed::setPosition() ").append(this).toString());
         }
      }

      // moves the result set cursor one row ahead of its current position

      public void setToNext()
         throws DKException, RemoteException, Exception
      {
         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Entry DKResultSetCursorFed::setToNext()").append(this).toString());
         }

         boolean found = false;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // The position advances before the end check, so both the step that finds the end and the
         // step after it are counted.
         _position++;

         // A step taken while already at the end does not touch any backend. It marks the cursor
         // invalid, so the next call to any checked method throws 336.
         if (isEnd())
         {
            _valid = false;
         }
         else
         {
            // When there is no backend cursor, or the current one is invalid, the step goes
            // straight to the end without a backend call.
            if ((_rsCursor == null) || !_rsCursor.isValid())
            {
               _end = true;
               _ddo = null;
            }
            else
            {
               if (_loggerDebug)
               {
                  _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Before BE RSC.setToNext: ").append(_rsCursor).append(" ").append(this).toString());
               }

               // call backend rs cursor
               _rsCursor.setToNext();

               if (_loggerDebug)
               {
                  _logger.debug(new StringBuffer().append("DKResultSetCursorFed - After BE RSC.setToNext: ").append(_rsCursor).append(" ").append(this).toString());
               }

               // When the current backend has no more rows, the loop below switches to the next
               // backend in list order and steps it once to reach that backend's first row. For
               // example, with backends of 2 and 1 rows, steps 1 and 2 read the first backend,
               // step 3 moves to the second and reads its row, and step 4 runs past the list and
               // sets the end.
               if (!_rsCursor.isValid() || _rsCursor.isEnd())
               {
                  // The loop ends on the first backend cursor that is valid and not at its end after
                  // its step, or when getRSCursor runs past the list. Other backend cursors are passed over.
                  while (!_lastRSCursors && !found)
                  {
                     // getRSCursor moves _rsCursor to the next list entry. Past the list it leaves
                     // _rsCursor on the last entry and sets _lastRSCursors, so the test below
                     // steps that last entry once more and the loop then ends.
                     getRSCursor();

                     if ((_rsCursor != null) && _rsCursor.isValid())
                     {
                        if (_loggerDebug)
                        {
                           _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Before BE RSC.setToNext: ").append(_rsCursor).append(" ").append(this).toString());
                        }

                        // call backend rs cursor
                        _rsCursor.setToNext();

                        if (_loggerDebug)
                        {
                           _logger.debug(new StringBuffer().append("DKResultSetCursorFed - After BE RSC.setToNext: ").append(_rsCursor).append(" ").append(this).toString());
                        }

                        found = _rsCursor.isValid() && !_rsCursor.isEnd();
                     }
                  }

                  // _lastRSCursors is set only when the index passes the list end, so a later
                  // backend that reached a row leaves found true, _lastRSCursors false and the
                  // cursor not at end.
                  if (_lastRSCursors)
                  {
                     _end = true;
                     _ddo = null;
                  }
               }
            }
         }

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Exit DKResultSetCursorFed::setToNext()").append(this).toString());
         }
      }

      // fetches the current row from the result set

      public DKDDO fetchObject()
         throws DKException, RemoteException, Exception
      {
         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Entry DKResultSetCursorFed::fetchObject()").append(this).toString());
         }

         DKDDO o = null;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // Before the first step (position 0), at the end, or with no valid backend, no backend
         // call is made and the result is null.
         if ((_end) || (_position <= 0) || (_rsCursor == null) || !_rsCursor.isValid())
         {
            o = null;
         }
         else
         {
            if (_loggerDebug)
            {
               _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Before BE RSC.fetchObject: ").append(_rsCursor).append(" ").append(this).toString());
            }

            // call backend rs cursor
            o = _rsCursor.fetchObject();

            if (_loggerDebug)
            {
               _logger.debug(new StringBuffer().append("DKResultSetCursorFed - After BE RSC.fetchObject: ").append(_rsCursor).append(" ").append(this).toString());
            }
         }

         // setup datastore connection before returning the ddo
         if (o != null)
         {
            // setDDO fills in missing datastore references on the DDO and its nested objects
            // before it reaches the caller.
            setDDO(o);
         }

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Exit DKResultSetCursorFed::fetchObject()").append(this).toString());
         }

         return o;
      }

      // fetches the next row from the result set

      public DKDDO fetchNext()
         throws DKException, RemoteException, Exception
      {
         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Entry DKResultSetCursorFed::fetchNext()").append(this).toString());
         }

         DKDDO o = null;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // setToNext may clear _valid when the cursor is already at the end, so validity is tested
         // again rather than letting fetchObject throw 336. In that case the result is null.
         setToNext();

         if (isValid())
         {
            o = fetchObject();
         }

         // setup datastore connection before returning the ddo
         if (o != null)
         {
            // fetchObject has already passed this object through setDDO. This second pass finds
            // the datastore set and only walks the data items again.
            setDDO(o);
         }

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Exit DKResultSetCursorFed::fetchNext()").append(this).toString());
         }

         return o;
      }

      // fetches N rows from the result set

      public boolean fetchNextN(int come, dkCollection pCollection)
         throws DKException, RemoteException, Exception
      {
         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Entry DKResultSetCursorFed::fetchNextN() : how_many ").append(come).append(" ").append(this).toString());
         }

         boolean fRet = false;
         boolean bend = false;

         DKDDO o = null;
         int i = 0;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         if (pCollection == null)
         {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
         }

         // A count of 0 reads until fetchNext returns null. The loop ends only after a null fetch,
         // which leaves fRet false.
         if (come == 0)
         {
            do
            {
               o = fetchNext();

               if (o != null)
               {
                  // Rows are appended to the caller's collection, which is not emptied first.
                  pCollection.addElement(o);
                  fRet = true;
               }
               else
               {
                  bend = true;
                  fRet = false;
               }
            }
            while (bend == false);
         }
         else
         {
            // With a count, true means all come rows were read. For example, come 5 with 3 rows
            // left adds 3 elements and returns false, and a negative count reads nothing and
            // returns false.
            for (i = 0; (i < come) && (bend == false); i++)
            {
               o = fetchNext();

               if (o != null)
               {
                  pCollection.addElement(o);
                  fRet = true;
               }
               else
               {
                  bend = true;
                  fRet = false;
               }
            }
         }

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Exit DKResultSetCursorFed::fetchNextN() fRet: ").append(fRet).append(" ").append(this).toString());
         }

         return fRet;
      }

      // fetches the property name's value for current row

      public Object fetchObjectByName(String pPropertyName)
         throws DKException, RemoteException, Exception
      {
         Object pValue = null;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // Unlike fetchObject, this does not test the backend's isValid, and the backend value is
         // returned without passing through setDDO.
         if ((_end) || (_position <= 0) || (_rsCursor == null))
         {
            pValue = null;
         }
         else
         {
            // call backend rs cursor
            pValue = _rsCursor.fetchObjectByName(pPropertyName);
         }

         return pValue;
      }

      // fetches the property name's value for the next row

      public Object fetchNextByName(String pPropertyName)
         throws DKException, RemoteException, Exception
      {
         Object pValue = null;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // At the end, the first call returns null. A call after that throws 336, because
         // setToNext clears _valid and fetchObjectByName checks it.
         setToNext();
         pValue = fetchObjectByName(pPropertyName);

         return pValue;
      }

      // fetches N values for the property name from the result set

      public boolean fetchNextNByName(String pPropertyName, int come, Object pArray[])
         throws DKException, RemoteException, Exception
      {
         boolean fRet = false;
         boolean bend = false;

         Object pValue = null;
         int i = 0;
         int m = 0;
         // n is 0 for a null array, but a null array is rejected below before n is used.
         int n = (pArray == null) ? 0 : pArray.length;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         if (pArray == null)
         {
            throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(303)).append(": ").append(DKMessage.getMessage(385)).toString(), 303);
         }

         if (come == 0)
         {
            do
            {
               // The array size is checked after each fetch that found a value, so it needs one
               // slot per row remaining.
               pValue = fetchNextByName(pPropertyName);

               // This loop ends on isEnd rather than on a null value, so rows whose property is
               // null still fill a slot. The step that reaches the end stores nothing, and the
               // result is then false.
               if (!isEnd())
               {
                  if (n <= m)
                  {
                     throw new DKUsageError(DKMessage.getMessage(303), 303);
                  }
                  pArray[m] = pValue;
                  m++;
                  fRet = true;
               }
               else
               {
                  bend = true;
                  fRet = false;
               }
            }
            while (bend == false);
         }
         else
         {
            // The bounded form needs room for all come values before reading, even if fewer rows
            // remain. Each value is stored at the same index as the loop counter.
            if (n < come)
            {
               throw new DKUsageError(DKMessage.getMessage(303), 303);
            }

            for (i = 0; (i < come) && (bend == false); i++)
            {
               pValue = fetchNextByName(pPropertyName);

               // Here a null value ends the loop, so a row whose property is null stops the read
               // early and the result is false.
               if (pValue != null)
               {
                  pArray[i] = pValue;
                  fRet = true;
               }
               else
               {
                  bend = true;
                  fRet = false;
               }
            }
         }

         return fRet;
      }

      // finds the row which has value in the result set that matches the search criterion
      // Note: The search criterion is property_name xx value
      // valid xx operators are <, >, <=, >=, ==, =, <>. valid types for value are Integer, String and Short.
      public DKDDO findObject(int direction, String pSearchCriteria)
         throws DKException, RemoteException, Exception
      {
         DKDDO o = null;
         PParseTokenString pt_so = null;

         boolean dirty = false;
         boolean bFound = false;

         String ss = null;
         String cc = null;
         String ccc = null;

         Object pValue = null;

         int tt = 0;
         // t and i are placeholders. They are replaced by parsing ccc whenever a row value is an
         // Integer or a Short.
         Integer t = new Integer(tt);
         int ttt = 0;
         Short i = new Short((short) ttt);

         short pid = 0;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // break the search string into the 3 parts
         pt_so = new PParseTokenString();
         // The criterion is split once into property name, operator and value text before any row
         // is fetched.
         pt_so.setString(pSearchCriteria);

         ss = pt_so.name();
         cc = pt_so.op();
         ccc = pt_so.value();

         // Only the forward direction is handled. Any other direction throws 303 after parsing but
         // before any row is read.
         switch (direction)
         {
            // next
            case 7:
            {
               while (bFound == false)
               {
                  // fetchNext steps first, so the search starts from the row after the current one
                  // and the current row is never tested. Each tested row becomes the cursor's
                  // position.
                  o = fetchNext();

                  // Running out of rows ends the search and returns null. bFound is set here only
                  // to leave the loop.
                  if (o == null)
                  {
                     bFound = true;
                     break;
                  }

                  // The property id is looked up on the first fetched row and reused for every
                  // later row. An id of 0 throws 338.
                  if (dirty == false)
                  {
                     pid = o.dataId(ss);

                     if (pid == 0)
                     {
                        throw new DKUsageError(DKMessage.getMessage(338), 338);
                     }

                     dirty = true;
                  }

                  // Rows whose property is null are skipped, and so are values whose type is not
                  // String, Integer or Short.
                  if ((dirty == true) && !o.isNull(pid))
                  {
                     pValue = o.getData(pid);

                     // Strings are compared with String.compareTo, which is case sensitive and
                     // orders by UTF-16 code units, so for example "B" comes before "a". An
                     // operator outside the listed set matches no row, so the search runs to the
                     // end and returns null.
                     if (pValue instanceof String)
                     {
                        String f = (String) pValue;

                        // == and = are handled the same way.
                        if (cc.equals("=="))
                        {
                           if (ccc.equals(f))
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("="))
                        {
                           if (ccc.equals(f))
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("<>"))
                        {
                           if (!ccc.equals(f))
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals(">="))
                        {
                           // >= is split into an equality test and a greater-than test, which
                           // together match f.compareTo(ccc) >= 0.
                           if (ccc.equals(f))
                           {
                              bFound = true;
                           }
                           else if (f.compareTo(ccc) > 0)
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("<="))
                        {
                           if (ccc.equals(f))
                           {
                              bFound = true;
                           }
                           else if (f.compareTo(ccc) < 0)
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals(">"))
                        {
                           if (f.compareTo(ccc) > 0)
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("<"))
                        {
                           if (f.compareTo(ccc) < 0)
                           {
                              bFound = true;
                           }
                        }
                     }
                     else if (pValue instanceof Integer)
                     {
                        int f = ((Integer) pValue).intValue();
                        // The value text is parsed again for each Integer row. Text that is not a
                        // whole number, such as "3.5", throws NumberFormatException from the
                        // Integer constructor.
                        t = new Integer(ccc);

                        if (cc.equals("=="))
                        {
                           if (f == t.intValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("="))
                        {
                           if (f == t.intValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("<>"))
                        {
                           if (f != t.intValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals(">="))
                        {
                           if (f == t.intValue())
                           {
                              bFound = true;
                           }
                           else if (f > t.intValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("<="))
                        {
                           if (f == t.intValue())
                           {
                              bFound = true;
                           }
                           else if (f < t.intValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals(">"))
                        {
                           if (f > t.intValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("<"))
                        {
                           if (f < t.intValue())
                           {
                              bFound = true;
                           }
                        }
                     }
                     else if (pValue instanceof Short)
                     {
                        short f = ((Short) pValue).shortValue();
                        // Short parsing rejects text outside -32768 to 32767, so a value of
                        // "40000" throws NumberFormatException when it meets a Short row.
                        i = new Short(ccc);

                        if (cc.equals("=="))
                        {
                           if (f == i.shortValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("="))
                        {
                           if (f == i.shortValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("<>"))
                        {
                           if (f != i.shortValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals(">="))
                        {
                           if (f == i.shortValue())
                           {
                              bFound = true;
                           }
                           else if (f > i.shortValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("<="))
                        {
                           if (f == i.shortValue())
                           {
                              bFound = true;
                           }
                           else if (f < i.shortValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals(">"))
                        {
                           if (f > i.shortValue())
                           {
                              bFound = true;
                           }
                        }
                        else if (cc.equals("<"))
                        {
                           if (f < i.shortValue())
                           {
                              bFound = true;
                           }
                        }
                     }
                  }
               }

               // On a match, o is the matching row with setDDO already applied, and it remains the
               // cursor's current row.
               return o;
            }

            default:
            {
               throw new DKUsageError(DKMessage.getMessage(303), 303);
            }
         }
      }

      // deletes the current row from the result set cursor

      public void deleteObject()
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // isUpdatable repeats the connection and validity checks, and with _updatable false it
         // makes this method throw 340.
         if (isUpdatable() == false)
         {
            throw new DKUsageError(DKMessage.getMessage(340), 340);
         }

         // This guard throws 441 only when no DDO is held and the cursor sits between begin and
         // end.
         if ((_ddo == null) && !isEnd() && !isBegin())
         {
            throw new DKUsageError(DKMessage.getMessage(441), 441);
         }

         // delete from the server
         _ddo.del();
         // No DDO is held after the delete.
         _ddo = null;
      }

      // modifies the current row with the data in the given dkDataObject

      public void updateObject(DKDDO pDDO)
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         if (isUpdatable() == false)
         {
            throw new DKUsageError(DKMessage.getMessage(340), 340);
         }

         // pDDO saves itself through update(). No backend cursor is called, and the cursor's
         // position does not move.
         if (pDDO == null)
         {
            throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(303)).append(": ").append(DKMessage.getMessage(385)).toString(), 303);
         }

         // save to server
         pDDO.update();
      }

      // creates a new empty row object associated with the result set for inserting data

      public DKDDO newObject()
         throws DKException, RemoteException, Exception
      {
         DKDDO o = null;
         DKPid pid = new DKPid();

         // The datastore type and name are read from the federated datastore before the connection
         // and validity checks run.
         String ds_type = _ds.datastoreType();
         String ds_name = _ds.datastoreName();

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // The new pid has an empty object type and id, so only the datastore type and name are
         // filled in until the caller completes the object.
         pid.setDatastoreType(ds_type);
         pid.setDatastoreName(ds_name);
         pid.setObjectType("");
         pid.setId("");

         // create a clean ddo
         o = new DKDDO(_ds, pid);
         o.setObjectType("");

         return o;
      }

      // inserts the row contained in the given data object

      public void addObject(DKDDO pDDO)
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         if (isUpdatable() == false)
         {
            throw new DKUsageError(DKMessage.getMessage(340), 340);
         }

         // As with update, pDDO adds itself through add(), and the cursor's rows and position are
         // unchanged.
         if (pDDO == null)
         {
            throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(303)).append(": ").append(DKMessage.getMessage(385)).toString(), 303);
         }

         // save to server
         pDDO.add();
      }

      // opens this result set cursor

      public void open()
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // A second open without a close in between throws 336, the same code used for an invalid
         // cursor.
         if (_opened == true)
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // open sets the flags but leaves _position, _end and the backend index as they were.
         // close is what resets them.
         _opened = true;
         _valid = true;

         // Backends are opened only if at least one was added before this call. Every listed
         // backend is opened, not only the current one.
         if (_rsCursor != null)
         {
            openRSCursor();
         }
      }

      // close this result set cursor.

      public void close()
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!_connected)
         {
            // close tests the cached _connected flag rather than asking the datastore, so after
            // destroy or destroyByDS has cleared the flag this throws 310.
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         if (!_opened)
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         _opened = false;
         _position = 0;
         _end = false;
         _ddo = null;
         _valid = false;

         // Only backend cursors that report themselves open are closed. A later open() starts
         // again at the first backend cursor.
         closeRSCursor();
         _lastRSCursors = false;
         // The index returns to 1 and _rsCursor to the first listed backend, which is what
         // addRSCursor set up. With an empty list they return to 0 and null. _moreRSCursors is not
         // reset here.
         _rsCursorIndex = (_rsCursorList.numberOfElements() > 0) ? 1 : 0;
         _rsCursor = (_rsCursorIndex > 0) ? (dkResultSetCursor) _rsCursorList.elementAt(1) : null;
      }

      // destroy the result set cursor and its associated resource

      public void destroy()
         throws DKException, RemoteException, Exception
      {
         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Entry DKResultSetCursorFed::destroy()").append(this).toString());
         }

         int num = 0;
         int i = 0;

         // _destroy is set before the connection check, so finalize does not call destroy again
         // even if this call throws 310.
         _destroy = true;

         // check connected
         if (!_connected)
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // Backend cursors are destroyed whether or not this cursor is still open.
         if (_opened)
         {
            _opened = false;
            _position = 0;
            _end = false;
            _ddo = null;
            _valid = false;
         }

            // Every listed backend is destroyed, whether open or not. An exception from one stops
            // the loop before the cursor is unregistered or its references are dropped.
            num = _rsCursorList.numberOfElements();
            dkResultSetCursor rscur = null;

            for (i = 1; i <= num; i++)
            {
               rscur = (dkResultSetCursor) _rsCursorList.elementAt(i);

               if (_loggerDebug)
               {
                  _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Before BE RSC.destroy: ").append(rscur).append(" ").append(this).toString());
               }

               // call backend rs cursor
               rscur.destroy();

               if (_loggerDebug)
               {
                  _logger.debug(new StringBuffer().append("DKResultSetCursorFed - After BE RSC.destroy: ").append(rscur).append(" ").append(this).toString());
               }
            }

         // 1 unregisters the cursor from the datastore
         _ds.addRemoveCursor(this, 1);

         // After this, close and destroy throw 310 because the cached _connected flag is false.
         _rsCursor = null;
         _ds = null;
         _ddo = null;
         _rsCursorList = null;
         _connected = false;

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit(new StringBuffer().append("Exit DKResultSetCursorFed::destroy()").append(this).toString());
         }
      }

      // destroy the result set cursor and its associated resource when ds goes down

      void destroyByDS()
         throws DKException, RemoteException, Exception
      {
         // Unlike destroy, backends are only closed, not destroyed, and the cursor is not
         // unregistered from the datastore.
         if (_opened)
         {
            close();
         }

         _rsCursor = null;
         _ds = null;
         _ddo = null;
         _rsCursorList = null;
         _connected = false;
      }

      // performs the same function as the open method above

      public void open(DKNVPair pOptions[])
         throws DKException, RemoteException, Exception
      {
         // The options are ignored, so this behaves exactly like open().
         open();
      }

      // check if connected
      boolean isConnected()
         throws DKException, RemoteException, Exception
      {
         // Each call asks the datastore and refreshes the cached _connected flag that close,
         // destroy and setParms read.
         _connected = _ds.isConnected();

         return _connected;
      }

      // returns cursor name

      String cursorName()
         throws Exception, RemoteException
      {
         // The name is the value that addRemoveCursor returned when the constructor registered
         // this cursor.
         return _cursorName;
      }

      // get datastore name

      public String datastoreName()
         throws Exception, RemoteException
      {
         return _ds.datastoreName();
      }

      // get datastore type

      public String datastoreType()
         throws Exception, RemoteException
      {
         return _ds.datastoreType();
      }

      // not implemented

      public DKHandle handle(int handleType)
         throws Exception, RemoteException
      {
         // Both handle lookups return null for any argument.
         return null;
      }

      public DKHandle handle(String propertyName)
         throws Exception, RemoteException
      {
         return null;
      }

      public int cardinality()
         throws Exception, RemoteException
      {
         // The count is recomputed on each call as the sum of every backend's cardinality at that
         // moment.
         return cardinalityRSCursor();
      }

      public void done()
         throws Exception, RemoteException
      {
         // done marks that no more backends will be added. fetchNextRSCursor combines it with
         // _lastRSCursors to decide when to end, and setToNext does not read it.
         _moreRSCursors = false;
         return;
      }

      /**
       * Appends a backend cursor while holding the object's lock. After destroy or destroyByDS the
       * list is null and the backend is not kept.
       */
      public synchronized void addRSCursor(dkResultSetCursor pRSCursor)
         throws Exception, RemoteException
      {
         int num = 0;

         if (_rsCursorList != null)
         {
            num = _rsCursorList.numberOfElements();

            // Only the first add sets _rsCursor and the index to 1. Later backends wait in the
            // list until getRSCursor reaches them.
            if (num == 0)
            {
               _rsCursor = pRSCursor;
               _rsCursorIndex++;
            }

            if (_loggerDebug)
            {
               _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Add BE RSC: ").append(pRSCursor).append(" RSC cnt: ").append(num + 1).append(" ").append(this).toString());
            }

            // The backend is not opened here. open() opens listed backends only when it runs after
            // the add, so a backend added after open() is not opened by this class.
            _rsCursorList.add(pRSCursor);
         }
         return;
      }

      /**
       * Hands out backend cursors one at a time by returning the current one and then advancing.
       * For example, with two listed backends, successive calls return the first, then the second,
       * and then null with the end set, because the second call runs past the list and clears
       * _moreRSCursors.
       */
      public synchronized dkResultSetCursor fetchNextRSCursor()
         throws DKException, RemoteException, Exception
      {
         dkResultSetCursor rsCursor = null;

         // check connected
         if (!isConnected())
         {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }

         // check valid
         if (!isValid())
         {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
         }

         // A call made after the null return finds _end set and clears _valid, so the next call
         // throws 336.
         if (isEnd())
         {
            _valid = false;
         }
         else
         {
            rsCursor = _rsCursor;
            if (rsCursor == null || (!_moreRSCursors && _lastRSCursors))
            {
               rsCursor = null;
               _end = true;
               _ddo = null;
            }
            else
            {
               getRSCursor();
            }
         }

         if (_loggerDebug)
         {
            _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Fetch BE RSC: ").append(rsCursor).append("  ").append(this).toString());
         }

         return rsCursor;
      }

      protected void finalize()
         throws DKException, RemoteException, Exception, Throwable
      {
         if (!_destroy)
         {
            // If the cursor was never destroyed, finalize destroys it, and destroy's own checks
            // still apply.
            destroy();
         }
         super.finalize();
      }

      // -----------------------------------------------------------------------------
      //  private methods
      // -----------------------------------------------------------------------------
      private void setParms(DKNVPair pOptions[])
         throws DKException, RemoteException, Exception
      {
         // check connected
         if (!_connected)
         {
            // No option is applied. The only effect is the check on the cached connection flag.
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
         }
         return;
      }

      private void getRSCursor()
         throws DKException, RemoteException, Exception
      {
         // Each call advances _rsCursorIndex by one. Because the list is 1-based, an index equal
         // to the count names the last entry.
         int num = _rsCursorList.numberOfElements();
         _rsCursorIndex++;

         if (_rsCursorIndex <= num)
         {
            _rsCursor = (dkResultSetCursor) _rsCursorList.elementAt(_rsCursorIndex);
         }
         else
         {
            // Only close() clears _lastRSCursors once it is set. _rsCursor stays on the last
            // backend cursor.
            _lastRSCursors = true;
            // Running past the list also clears _moreRSCursors, as if done() had been called.
            if (_moreRSCursors)
            {
               _moreRSCursors = false;
            }
         }

         if (_loggerDebug)
         {
            _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Get BE RSC: ").append(_rsCursor).append(" cnt: ").append(num).append(" _moreRSCursors: ").append(_moreRSCursors).append(" _lastRSCursors: ").append(_lastRSCursors).append(this).toString());
         }
         return;
      }

      private void openRSCursor()
         throws DKException, RemoteException, Exception
      {
         int i = 0;
         int num = _rsCursorList.numberOfElements();
         dkResultSetCursor rscur = null;

         // Backends are opened in list order. An exception from one leaves the later ones unopened
         // while this cursor is already marked open and valid.
         for (i = 1; i <= num; i++)
         {
            rscur = (dkResultSetCursor) _rsCursorList.elementAt(i);

            if (_loggerDebug)
            {
               _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Before BE RSC.open: ").append(rscur).append(" ").append(this).toString());
            }

            rscur.open();

            if (_loggerDebug)
            {
               _logger.debug(new StringBuffer().append("DKResultSetCursorFed - After BE RSC.open: ").append(rscur).append(" ").append(this).toString());
            }
         }
         return;
      }

      private void closeRSCursor()
         throws DKException, RemoteException, Exception
      {
         int i = 0;
         int num = _rsCursorList.numberOfElements();
         dkResultSetCursor rscur = null;

         for (i = 1; i <= num; i++)
         {
            rscur = (dkResultSetCursor) _rsCursorList.elementAt(i);
            // isOpen is checked first so that backends never opened, or already closed, are not
            // closed again.
            if (rscur.isOpen())
            {
               if (_loggerDebug)
               {
                  _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Before BE RSC.close: ").append(rscur).append(" ").append(this).toString());
               }

               rscur.close();

               if (_loggerDebug)
               {
                  _logger.debug(new StringBuffer().append("DKResultSetCursorFed - After BE RSC.close: ").append(rscur).append(" ").append(this).toString());
               }
            }
         }
         return;
      }

      private int cardinalityRSCursor()
         throws DKException, RemoteException, Exception
      {
         int i = 0;
         int num = 0;
         int card = 0;
         dkResultSetCursor rscur = null;

         num = _rsCursorList.numberOfElements();

         for (i = 1; i <= num; i++)
         {
            rscur = (dkResultSetCursor) _rsCursorList.elementAt(i);

            try
            {
               if (_loggerDebug)
               {
                  _logger.debug(new StringBuffer().append("DKResultSetCursorFed - Before BE RSC.cardinality: ").append(rscur).append(" ").append(this).toString());
               }

               int c = rscur.cardinality();

               if (_loggerDebug)
               {
                  _logger.debug(new StringBuffer().append("DKResultSetCursorFed - After BE RSC.cardinality: ").append(c).append(" ").append(rscur).append(" ").append(this).toString());
               }
               // A backend whose cardinality throws DKException adds nothing, so counts of 4, an
               // error and 2 sum to 6. Other exception types stop the sum and propagate.
               card = card + c;
            }
            catch (DKException ex)
            {
               ;
            }
         }
         return card;
      }

      /**
       * Fills in datastore references on a fetched DDO and on everything it holds, recursing into
       * nested DDOs found in collection-valued items.
       */
      void setDDO(DKDDO o)
         throws DKException, RemoteException, Exception
      {
         short i = 0;
         short pid_cnt = 0;

         Object pData = null;
         String ds_name = null;
         String ds_type = null;

         dkCollection dataCol = null;
         dkIterator iter = null;
         dkDataObjectBase dd = null;

         if (o != null)
         {
            // retrieve datastore name and type from DKPid
            DKPid pid = o.getPidObject();
            ds_name = pid.getDatastoreName();
            ds_type = pid.getDatastoreType();

            dkDatastore ds = o.getDatastore();

            // A DDO without a datastore gets the one the federated datastore finds from its pid's
            // type and name. A datastore already set is kept.
            if (ds == null)
            {
               ds = _ds.datastoreByServerNameAndQueue(ds_type, ds_name);
               o.setDatastore(ds);
            }

            pid_cnt = o.dataCount();

            // Data items are numbered from 1 to dataCount, matching the index that getData takes.
            for (i = 1; i <= pid_cnt; i++)
            {
               pData = o.getData(i);

               if (pData instanceof dkCollection)
               {
                  dataCol = (dkCollection) pData;

                  if (dataCol != null)
                  {
                     iter = dataCol.createIterator();

                     while (iter.more())
                     {
                        pData = iter.next();

                        if (pData instanceof dkDataObjectBase)
                        {
                           dd = (dkDataObjectBase) pData;

                           // protocol 5 is a DDO, 12 an XDO
                           if (dd.protocol() == 5)
                           {
                              // Nested DDOs get a full recursive call, so each resolves its
                              // datastore from its own pid.
                              setDDO((DKDDO) dd);
                           }
                           else if (dd.protocol() == 12)
                           {
                              dkXDO xdo = (dkXDO) dd;
                              if (xdo.getDatastore() == null)
                              {
                                 // A nested XDO without a datastore receives the parent's
                                 // datastore ds rather than one looked up from its own pid.
                                 xdo.setDatastore(ds);
                              }
                           }
                        }
                     }
                  }
               }
               else if (pData instanceof dkXDO)
               {
                  // Direct XDO items get the same treatment, and items of other types are left as
                  // they are.
                  dkXDO xdo = (dkXDO) pData;
                  if (xdo.getDatastore() == null)
                  {
                     xdo.setDatastore(ds);
                  }
               }
            }
         }
      }

      // ------------------------------------------------------------------------
      //  private members
      // ------------------------------------------------------------------------

      private DKDatastoreFed _ds;
      /**
       * open throws 336 while this is set, so open and close must alternate.
       */
      private boolean _opened;
      private boolean _end;
      /**
       * _valid gates every checked method. It is cleared by close, by destroy and by a step taken
       * while already at the end.
       */
      private boolean _valid;
      /**
       * _position is 0 before the first row and counts steps across all backends, not rows within
       * one backend.
       */
      private int _position;
      private DKDDO _ddo;
      private boolean _updatable;
      private boolean _connected;
      private String _cursorName;
      /**
       * Set once destroy has started, so finalize skips calling it.
       */
      private boolean _destroy;

      /**
       * The backend currently read from. It is null until the first addRSCursor and stays on the
       * last entry once the list is exhausted.
       */
      private dkResultSetCursor _rsCursor;
      /**
       * Backends in the order they were added, 1-based. destroy destroys each of them in turn.
       */
      private PCollection _rsCursorList;
      private boolean _moreRSCursors;
      /**
       * Set when stepping or fetchNextRSCursor runs past the list end, and cleared only by close.
       */
      private boolean _lastRSCursors = false;
      /**
       * The 1-based list index of _rsCursor, or 0 before any backend is added. It goes past the
       * list size once the list is exhausted.
       */
      private int _rsCursorIndex;

      /**
       * The logger is shared by all instances, and each instance caches the enabled levels in the
       * two flags below when it is constructed.
       */
      private static dkLog _logger = DKLogAccessor.getInstance();
      private boolean _loggerDebug = false;
      private boolean _loggerEntryExit = false;

   } // DKResultSetCursorFed
