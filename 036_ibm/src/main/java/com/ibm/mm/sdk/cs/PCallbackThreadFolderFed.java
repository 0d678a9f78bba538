/*
 * Runs as a thread that drains a result set cursor in chunks of the callback's threshold size and
 * hands each chunk to the callback, flagging the last one final. The loop stops when the cursor
 * reports nothing more, or when the callback answers true, in which case no final batch is sent.
 * The cursor is then destroyed; the failure paths send an empty final batch unless one already
 * went out, report the error first except on ThreadDeath, and retry destroy if it had not
 * completed.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

// Internal class
class PCallbackThreadFolderFed extends Thread
{

   /**
    * Only stores its arguments; fetching starts when the thread runs.
    */
   PCallbackThreadFolderFed(DKDatastoreFed ds, dkResultSetCursor curs, dkCallback callbackObj)
      throws DKException, Exception
   {
      _ds = ds;
      _curs = curs;
      _callbackObj = callbackObj;
   }

   public void run()
   {
      DKSequentialCollection ddoList = null;
      boolean done = false;
      // These flags let the failure paths skip a second final batch and a second destroy.
      boolean finalSent = false;
      boolean destroyed = false;

      try
      {
         // The threshold is read once, so a change made during the run does not alter the chunk
         // size.
         int threshold = _callbackObj.getThreshold();
         // fetch until the cursor is exhausted or the callback asks to stop
         while (!done)
         {
            // return the DKDDO in a sequential collection
            ddoList = new DKSequentialCollection();
            // A false return means the cursor is exhausted; the collection it filled may still
            // hold the last items, so it is sent as the final batch.
            if (_curs.fetchNextN(threshold, ddoList))
            {
               // An answer of true ends the loop without a final batch.
               done = _callbackObj.dataCallback(ddoList, false);
            }
            else // everything has been fetched
            {
               _callbackObj.dataCallback(ddoList, true);
               finalSent = true;
               done = true;
            }
         }
         _curs.destroy();
         destroyed = true;
      }
      catch (DKException e)
      {
         exc = new DKException(e.getMessage());
         // Once the final batch has gone out, the error is not reported either.
         if (!finalSent) try
         {
            _callbackObj.reportException((DKException)exc);
            _callbackObj.dataCallback(new DKSequentialCollection(), true);
         }
         catch (Exception ee)
         {
         }
         try
         {
            if (!destroyed) _curs.destroy();
         }
         catch (Exception ee)
         {
         }
      }
      // the thread is being stopped
      catch (ThreadDeath td)
      {
         try
         {
            if (!finalSent)
               _callbackObj.dataCallback(new DKSequentialCollection(), true);
         }
         catch (Exception ee)
         {
         }
         try
         {
            if (!destroyed) _curs.destroy();
         }
         catch (Exception ee)
         {
         }
         // rethrow the ThreadDeath object
         throw td;
      }
      // catch Exception explicitly here (may not be thrown by the code)
      catch (Exception e)
      {
         exc = new DKException(e.getMessage());
         if (!finalSent) try
         {
            _callbackObj.reportException((DKException)exc);
            _callbackObj.dataCallback(new DKSequentialCollection(), true);
         }
         catch (Exception ee)
         {
         }
         try
         {
            if (!destroyed) _curs.destroy();
         }
         catch (Exception ee)
         {
         }
      }
      // Throwable is thrown
      catch (Throwable t)
      {
         exc = new DKException(t.getMessage());
         if (!finalSent) try
         {
            _callbackObj.reportException((DKException)exc);
            _callbackObj.dataCallback(new DKSequentialCollection(), true);
         }
         catch (Exception ee)
         {
         }
         try
         {
            if (!destroyed) _curs.destroy();
         }
         catch (Exception ee)
         {
         }
      }
   }

   /**
    * _name is never assigned in this class, so this returns its initial value.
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
    * Last failure, rewrapped as a DKException that keeps only its message.
    */
   public Throwable exc = null;
   private DKDatastoreFed _ds;
   private dkResultSetCursor _curs;
   private dkCallback _callbackObj;
   private String _name = "";
}
