/*
 * Merges result batches that several searches deliver concurrently into batches of the user
 * callback's threshold size, forwards them to that one callback, and cleans up once the search
 * completes. Source datastores are registered through addDS, other sources are counted through
 * fedFolderInd, and addDSDone fixes how many last batches are expected. dataCallback and addDSDone
 * share a lock and a buffer of held-back items, and whichever of them sees the count completed
 * sends the final batch and wakes run. run, started as its own thread, blocks until then, hands
 * each datastore back to the pool and unregisters the thread.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

// Internal class
// this class works with many callback threads
class PCallbackThreadFed extends Thread implements dkCallback, DKConstantFed, DKMessageIdFed, Serializable
{

   /**
    * Registers this object with the federated datastore at once, passing 0 where run later passes
    * 1, and keeps the returned string as the callback name; the threshold starts as the user
    * callback's own.
    */
   PCallbackThreadFed(DKDatastoreFed ds, dkCallback callbackObj)
      throws DKException, Exception
   {
      int remove = 0;
      _ds = ds;
      _callbackObj = callbackObj;
      _name = _ds.addRemoveCallbackThread(this, remove);
      _threshold = callbackObj.getThreshold();
   }

   /**
    * Takes effect for batches merged after the call; items already buffered stay and are counted
    * against the new size.
    */
   public void setThreshold(int threshold)
   {
      _threshold = threshold;
   }

   public int getThreshold()
   {
      return _threshold;
   }

   /**
    * Only sets a flag: the next dataCallback that finds it set sends a final batch and returns
    * true.
    */
   public void cancelQuery()
   {
      _cancel = true;
   }

   /**
    * Datastores are kept in call order, which gives their numbers in getDS; one added after
    * addDSDone is not counted in _numDS, so getDS and run never reach it.
    */
   public void addDS(dkDatastore ds)
      throws DKException, Exception
   {
      _dsColl.add(ds);
   }

   /**
    * Closes registration: from here on dataCallback can treat a last batch as the final one, once
    * last batches from every datastore and every folder source have arrived.
    */
   public void addDSDone()
      throws DKException, Exception
   {
      dkCollection ddoList = null;

      // synchronized to make sure that there is no interlapping between
      // this part and dataCallback using the callbackSyncObject
      synchronized (callbackSyncObject)
      {
      _addDSDone = true;

      // if no datastores, then we are done
      _numDS = _dsColl.numberOfElements();

      // With nothing registered the search is complete at once; the check below then also matches
      // (0 == 0 + 0) and an empty final batch is sent.
      if (_numDS == 0 && _numFedDS == 0)
         _isDone = true;

      // Every source may have sent its last batch before registration closed; dataCallback then
      // only buffered or forwarded those as non-final, so the final delivery falls to this method.
      if (_numDSDone == _numDS + _numFedDS)
      {
         // need to return ddoList
            if (_tmpddoList != null)
            {
               // Items still held back become the final batch, so none are dropped.
               ddoList = _tmpddoList;
               _tmpddoList = null;
               _isDone = true;
               _callbackObj.dataCallback(ddoList, true);
            }
            else
            {
               ddoList = new DKSequentialCollection();
               _isDone = true;
               _callbackObj.dataCallback(ddoList, true);
            }
            // so the run method can proceed
            synchronized (this)
            {
               // notify needs the monitor of this, the one run waits on; _isDone is already true,
               // so run's loop ends.
               notify();
            }
      }
      }
   }
   /**
    * Each call adds one more expected last batch to the completion count, for a source that is not
    * in _dsColl and so is never returned to the pool in run.
    */
   public void fedFolderInd()
      throws DKException, Exception
   {
      _numFedDS ++;
   }

   public dkDatastore getDS(int dsNum)
      throws DKException, Exception
   {
      // Accepted numbers run from 1 to _numDS, which stays 0 until addDSDone, so before that every
      // number throws the usage error with message 303.
      if (dsNum > 0 && dsNum <= _numDS)
         return (dkDatastore)_dsColl.elementAt(dsNum);
      else
      {
         throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
   }

   /**
    * Called by the sources with their batches; returns true once no more batches are wanted, the
    * same meaning the fetch loop in PCallbackThreadFolderFed gives its callback's answer.
    */
   public boolean dataCallback(dkCollection ddoList, boolean isLast)
   {
      // need to consolidate the answer coming back from the various datastores
      // synchronized to make sure that there is no interlapping between
      // this part and addDSDone using the callbackSyncObject
      synchronized (callbackSyncObject)
      {
         boolean retval = false;
         // done starts as the source's own last flag and stays true only when this batch completes
         // the search, so the delivery step below knows whether to send a final batch.
         boolean done = isLast;
         int i = 0;
         int j = 0;
         int num = 0;
         int rem = 0;
         int cnt = 0;
         DKDDO ddo = null;
         dkIterator iter = null;
         dkCollection retColl = null;
         int k = 0;

         try
         {
            // Copying into a new sequential collection gives a cardinality for num and a
            // collection that can be buffered or forwarded in place of the caller's.
            DKSequentialCollection ddoCo = new DKSequentialCollection();
            iter = ddoList.createIterator();
            while (iter.more())
            {
               ddo = (DKDDO)iter.next();
               ddoCo.addElement(ddo);
            }

            if (ddoCo != null)
               num = ddoCo.cardinality();

            if (done)
            {
               // Counts last batches; the search completes when this reaches _numDS + _numFedDS
               // after addDSDone.
               _numDSDone ++;

               // A last batch that does not finish the search is merged like an ordinary one,
               // except that with nothing buffered a batch smaller than the threshold is held back
               // instead of passed through.
               if (!_addDSDone || _numDSDone != _numDS + _numFedDS)
               {
                  done = false;

                  if (num <= _threshold)
                  {
                     if (_tmpddoList == null)
                     {
                        if (num == _threshold)
                        {
                           retColl = ddoCo;
                        }
                        else
                        {
                           // Starts the buffer with this batch, even an empty one, so later
                           // batches are topped up onto it.
                           _tmpddoList = ddoCo;
                        }
                     }
                     else
                     {
                        // Example: threshold 10, 7 buffered and 5 arriving gives i = 12; the last
                        // branch moves 3 items in, sends the 10, and starts a new buffer with the
                        // other 2.
                        j = _tmpddoList.cardinality();
                        i = num + j;

                        if (i < _threshold)
                        {
                           // there is no need to callback yet
                           // _tmpddoList hasn't met the threshold value yet
                           iter = ddoCo.createIterator();
                           while (iter.more())
                           {
                              ddo = (DKDDO)iter.next();
                              _tmpddoList.addElement(ddo);
                           }
                        }
                        else if (i == _threshold)
                        {
                           iter = ddoCo.createIterator();
                           while (iter.more())
                           {
                              ddo = (DKDDO)iter.next();
                              _tmpddoList.addElement(ddo);
                           }
                           retColl = _tmpddoList;
                           _tmpddoList = null;
                        }
                        else
                        {
                           // i > _threshold
                           // need to callback for this round
                           rem = _threshold - j;
                           iter = ddoCo.createIterator();
                           // Adds items until cnt reaches rem, which is exactly rem of them when
                           // the batch is large enough; the break covers a batch that runs out
                           // first.
                           while (k == 0)
                           {
                              cnt++;
                              if (cnt == rem)
                                 k = 1;
                              if (iter.more())
                              {
                                 ddo = (DKDDO)iter.next();
                                 _tmpddoList.addElement(ddo);
                              }
                              else
                                 break;
                           }
                           retColl = _tmpddoList;

                           // A fresh buffer takes the leftover items, which wait for the next
                           // batch or the final delivery.
                           _tmpddoList = new DKSequentialCollection();

                           if (iter.more())
                           {
                              // finish the leftover
                              while(iter.more())
                              {
                                 ddo = (DKDDO)iter.next();
                                 _tmpddoList.addElement(ddo);
                              }
                           }
                        }
                     }
                  }
                  else
                  {
                     // A batch larger than the threshold passes through whole and is never split;
                     // any buffer stays as it is.
                     retColl = ddoCo;
                  }
               }
               else
               {
                  // this is the last one
                  done = true;
                  // This batch completes the search, so everything still buffered must go out now,
                  // with the last delivery flagged final.
                  if (num <= _threshold)
                  {
                     if (_tmpddoList == null)
                        retColl = ddoCo;
                     else
                     {
                        j = _tmpddoList.cardinality();
                        if ( (j + num) <= _threshold)
                        {
                           iter = ddoCo.createIterator();
                           while (iter.more())
                           {
                              ddo = (DKDDO)iter.next();
                              _tmpddoList.addElement(ddo);
                           }
                           retColl = _tmpddoList;
                           _tmpddoList = null;
                        }
                        else
                        {
                           // Too much for one batch: the buffer filled to the threshold goes out
                           // at once as non-final and the remainder becomes the final batch;
                           // threshold 10, 8 buffered and 6 arriving sends 10, then 4.
                           rem = _threshold - j;
                           iter = ddoCo.createIterator();
                           while (k == 0)
                           {
                              cnt++;
                              if (cnt == rem)
                                 k = 1;
                              if (iter.more())
                              {
                                 ddo = (DKDDO)iter.next();
                                 _tmpddoList.addElement(ddo);
                              }
                              else
                                 break;
                           }
                           retColl = _tmpddoList;
                           // The answer is kept in _cancel, but done is already true, so the
                           // leftover still goes out as final below.
                           _cancel = _callbackObj.dataCallback(retColl, false);
                           _tmpddoList = new DKSequentialCollection();

                           // finish the leftover
                           while(iter.more())
                           {
                              ddo = (DKDDO)iter.next();
                              _tmpddoList.addElement(ddo);
                           }

                           retColl = _tmpddoList;
                           _tmpddoList = null;
                        }
                     }
                  }
                  else
                  {
                     // the buffer goes out first, then the whole batch as the final one
                     if (_tmpddoList != null)
                     {
                        _cancel = _callbackObj.dataCallback(_tmpddoList, false);
                        _tmpddoList = null;
                     }
                     retColl = ddoCo;
                  }
               }
            }
            else
            {
               // not the last one
               if (_tmpddoList == null)
               {
                  // A non-last batch with nothing buffered passes straight through at any size; a
                  // buffer only ever starts from a source's last batch.
                  retColl = ddoCo;
               }
               else
               {
                  // Same merge as for a non-final last batch: top the buffer up to the threshold,
                  // send it when full, keep the rest.
                  j = _tmpddoList.cardinality();
                  i = num + j;

                  if (i < _threshold)
                  {
                     // there is no need to callback yet
                     iter = ddoCo.createIterator();
                     while (iter.more())
                     {
                        ddo = (DKDDO)iter.next();
                        _tmpddoList.addElement(ddo);
                     }
                  }
                  else if (i == _threshold)
                  {
                     iter = ddoCo.createIterator();
                     while (iter.more())
                     {
                        ddo = (DKDDO)iter.next();
                        _tmpddoList.addElement(ddo);
                     }
                     retColl = _tmpddoList;
                     _tmpddoList = null;
                  }
                  else
                  {
                     // i > _threshold
                     // need to callback for this round
                     rem = _threshold - j;
                     iter = ddoCo.createIterator();
                     while (k == 0)
                     {
                        cnt ++;
                        if (cnt == rem)
                           k = 1;
                        if (iter.more())
                        {
                           ddo = (DKDDO)iter.next();
                           _tmpddoList.addElement(ddo);
                        }
                        else
                           break;
                     }

                     retColl = _tmpddoList;

                     _tmpddoList = new DKSequentialCollection();

                     // finish the leftover
                     while(iter.more())
                     {
                        ddo = (DKDDO)iter.next();
                        _tmpddoList.addElement(ddo);
                     }
                  }
               }
            }
         }
         catch (DKException e)
         {
            // The error is kept in exc and reported, and delivery still proceeds with whatever
            // retColl holds.
            exc = new DKException(e.getMessage());
            _callbackObj.reportException((DKException)exc);
         }

         if (_isDone && _cancel)
         {
            // the query was stopped and its final batch sent; later batches are not passed on
            retval = true;
         }
         else if (!_cancel && !done)
         {
            // A null retColl means the items were only buffered, so nothing is sent this round;
            // the callback's answer becomes the new cancel state.
            if (retColl != null)
               _cancel = _callbackObj.dataCallback(retColl, false);
         }
         else
         {
            // this callback is completely done, so mark thread for removal
            retval = true;
            // When reached through _cancel, setting _isDone routes later calls to the first
            // branch, so the final batch goes out once.
            _isDone = true;
            if (retColl == null)
            {
               // Falling back to the buffer, then to an empty collection, ensures the callback
               // always gets a final delivery here.
               retColl = (_tmpddoList != null) ? _tmpddoList : new DKSequentialCollection();
               _tmpddoList = null;
            }
            _callbackObj.dataCallback(retColl, true);
            // so the run method can proceed
            synchronized (this)
            {
               notify();
            }
         }

         return retval;

      }
   }

   /**
    * Passes errors straight to the user callback without recording them in exc.
    */
   public void reportException(DKException ex)
   {
      _callbackObj.reportException(ex);
   }

   /**
    * Waits until the search is done, then returns each datastore to the pool and unregisters.
    * Every failure path does the same cleanup after sending an empty final batch, if none was
    * sent yet.
    */
   public void run()
   {
      // Passed to addRemoveCallbackThread to unregister, where the constructor passed 0.
      int remove = 1;
      // Number of the datastore being returned when an error hit; the error paths resume at the
      // next one, so that datastore is not returned again.
      int dsHandled = 0;

      try
      {
         // need to wait till the callback threads are done
         // u can't remove this thread until you are done
         while (!_isDone)
         {
            try
            {
               synchronized (this)
               {
                   // Testing _isDone again while holding the monitor closes the gap in which the
                   // notify from dataCallback or addDSDone could fire between the loop test and
                   // wait and leave this thread blocked; the outer loop waits again after an
                   // interrupt or spurious wakeup.
                   if (!_isDone)
                      wait();
               }
            }
            catch (InterruptedException ie){}
         }

         dkDatastore ds = null;

         // for each dk ds, we call returnDsToPool
         for (int i = 1; i <= _numDS; i++)
         {
            ds = getDS(i);
            // Set before the pool call, so a failure there is resumed after this datastore.
            dsHandled = i;
            _ds.returnDsToPool(ds);
         }
         _dsColl.removeAll();
         _dsColl = null;

         // Unregistering comes last, after every datastore is back in the pool.
         _ds.addRemoveCallbackThread(this, remove);
      }
      catch (DKException e)
      {
         exc = new DKException(e.getMessage());
         try
         {
            _callbackObj.reportException((DKException)exc);
            // The empty final batch is sent only if the search had not already delivered one.
            if (!_isDone)
               _callbackObj.dataCallback(new DKSequentialCollection(), true);

            dkDatastore ds = null;

            // for each dk ds, we call returnDsToPool
            for (int i = dsHandled + 1; i <= _numDS; i++)
            {
               ds = getDS(i);
               _ds.returnDsToPool(ds);
            }
            _dsColl.removeAll();
            _dsColl = null;

            _ds.addRemoveCallbackThread(this, remove);
         }
         catch ( Exception ee)
         {
         }
      }
      // the thread is being stopped
      catch (ThreadDeath td)
      {
         try
         {
            // Here the empty final batch is sent even if one went out already and datastores are
            // returned from 1, ignoring dsHandled; td is rethrown so the thread still ends.
            _callbackObj.dataCallback(new DKSequentialCollection(), true);

            dkDatastore ds = null;

            for (int i = 1; i <= _numDS; i++)
            {
               ds = getDS(i);
               _ds.returnDsToPool(ds);
            }
            _dsColl.removeAll();
            _dsColl = null;

            _ds.addRemoveCallbackThread(this, remove);
         }
         catch ( Exception ee)
         {
         }

         // rethrow the ThreadDeath object
         throw td;
      }
      // catch Exception explicitly here (incase not thrown by the above code)
      catch (Exception e)
      {
         // Only this branch also writes the error to the log.
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         exc = new DKException(e.getMessage());
         try
         {
            _callbackObj.reportException((DKException)exc);
            if (!_isDone)
               _callbackObj.dataCallback(new DKSequentialCollection(), true);

            dkDatastore ds = null;

            // for each dk ds, we call returnDsToPool
            for (int i = dsHandled + 1; i <= _numDS; i++)
            {
               ds = getDS(i);
               _ds.returnDsToPool(ds);
            }
            _dsColl.removeAll();
            _dsColl = null;

            _ds.addRemoveCallbackThread(this, remove);
         }
         catch ( Exception ee)
         {
         }
      }
      // Throwable is thrown
      catch (Throwable t)
      {
         exc = new DKException(t.getMessage());
         try
         {
            _callbackObj.reportException((DKException)exc);
            // Like the ThreadDeath branch, this one sends the empty final batch without checking
            // _isDone and returns datastores from 1.
            _callbackObj.dataCallback(new DKSequentialCollection(), true);

            dkDatastore ds = null;

            // for each dk ds, we call returnDsToPool
            for (int i = 1; i <= _numDS; i++)
            {
               ds = getDS(i);
               _ds.returnDsToPool(ds);
            }
            _dsColl.removeAll();
            _dsColl = null;

            _ds.addRemoveCallbackThread(this, remove);
         }
         catch ( Exception ee)
         {
         }
      }
   }

   /**
    * Returns the name assigned at registration in the constructor.
    */
   String getCallbackName()
   {
      return _name;
   }


   private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n"
      + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Last error seen by dataCallback or run, rewrapped as a DKException that keeps only the
    * message.
    */
   public Throwable exc = null;
   private DKDatastoreFed _ds;
   private dkCallback _callbackObj;
   private String _name;
   /**
    * Set by cancelQuery or by the user callback answering true; once set, the next dataCallback
    * ends delivery with a final batch.
    */
   private boolean _cancel = false;
   private int _threshold = 0;
   /**
    * Set when the final batch is delivered or nothing was registered; run waits for it.
    */
   private boolean _isDone = false;
   private boolean _addDSDone = false;
   /**
    * Number of registered datastores, fixed by addDSDone.
    */
   private int _numDS = 0;
   private int _numFedDS = 0;
   /**
    * Last batches received so far, datastores and folder sources alike.
    */
   private int _numDSDone = 0;
   /**
    * Items held back until enough arrive to fill a threshold-sized batch; null when nothing is
    * held.
    */
   private dkCollection  _tmpddoList = null;
   private PCollection _dsColl = new PCollection();
   /**
    * Lock shared by dataCallback and addDSDone, separate from the monitor of this that run waits
    * on.
    */
   private Object callbackSyncObject = new Object();
}
