package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

/**
* This class is implemented to run the dkCallback object in a 
* separate thread
*/
class PCallbackThreadDL
   extends Thread
{
   public Throwable exc = null;

   private DKDatastoreDL _ds;
   private dkResultSetCursor _curs;
   private dkCallback _callbackObj;
   private String _name;

   private final static String
      copyright =
      "\n\n"+
      "Licensed Materials - Property of Example Vendor\n"+
      "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   /**
    * Creates a callback thread for a DL datastore and registers it
    * with the datastore.
    * 
    * @param ds    dkDatastore object.
    * @param curs  dkResultSetCursor object.
    * @param callbackObj  dkCallback object
    */
   PCallbackThreadDL(DKDatastoreDL ds, dkResultSetCursor curs, dkCallback callbackObj)
      throws DKException, Exception
   {
      _ds = ds;
      _curs = curs;
      _callbackObj = callbackObj;
      // Code 0 registers this thread with the datastore before it is started. The returned name is
      // what getCallbackName reports. run calls with code 1 to remove it again.
      _name = _ds.addRemoveCallbackThread(this, 0);
   }

   public void run()
   {
      DKSequentialCollection coll = null;

      int threshold = 0;
      boolean end = false;      
      int numberFetched = 0;
      boolean finalSent = false;
      boolean destroyed = false;

      try
      {
         // The threshold is read once. Each fetch asks the cursor for up to that many rows.
         threshold = _callbackObj.getThreshold();

         while (!end)
         {
            // A fresh collection is made for every batch, so the callback may keep the one it was
            // handed.
            coll = new DKSequentialCollection();
            // false from fetchNextN means the cursor is exhausted. That last batch, possibly
            // empty, is delivered with the final flag set. Returning true for an earlier batch
            // stops fetching.
            if (!_curs.fetchNextN(threshold, coll))
            {
               _callbackObj.dataCallback(coll, true);
               finalSent = true;
               end = true;
            }
            else
               end=_callbackObj.dataCallback(coll, false);
         }

         // cursor is no longer needed on the server
         // because all the data are transmitted
         _curs.destroy();
         destroyed = true;
         // remove the Callback thread from the list
         // of outstanding threads within the dkDatastore obj.
         _ds.addRemoveCallbackThread(this, 1);
         return;

      }
      catch(DKException e)
      {
         // Only the message is carried over into exc, not the original type or stack trace. exc is
         // public so the starting thread can read it after the thread ends.
         exc = new DKException(e.getMessage());
         // Cleanup runs in order: report, final empty batch, destroy the cursor, unregister.
         // Exceptions are swallowed; a failing callback does not skip the destroy and unregister.
         if (!finalSent) try
         {
            // report the exception in callback obj
            _callbackObj.reportException((DKException)exc);
            // call callback for the last time to notifiy callback obj
            // of end of fetch operation
            _callbackObj.dataCallback(new DKSequentialCollection(), true);
         }
         catch(Exception EEfx)
         {}
         try
         {
            if (!destroyed) _curs.destroy();
            _ds.addRemoveCallbackThread(this, 1);
         }
         catch(Exception EEfx)
         {}

         return;
      }
      catch(ThreadDeath de)
      {
         // No reportException on this path. ThreadDeath is rethrown after cleanup so the thread
         // still ends as stopped.
         try
         {
            // call callback for the last time to notifiy callback obj
            // of end of fetch operation
            if (!finalSent)
               _callbackObj.dataCallback(new DKSequentialCollection(), true);
         }
         catch(Exception EEfx)
         {}
         try
         {
            if (!destroyed) _curs.destroy();
            _ds.addRemoveCallbackThread(this, 1);
         }
         catch(Exception EEfx)
         {}

         throw de;
      }
      catch(Exception ex)
      {
         exc = new DKException(ex.getMessage());

         if (!finalSent) try
         {
            // report the exception in callback obj
            _callbackObj.reportException((DKException)exc);
            // call callback for the last time to notifiy callback obj
            // of end of fetch operation
            _callbackObj.dataCallback(new DKSequentialCollection(), true);
         }
         catch(Exception EEfx)
         {}
         try
         {
            if (!destroyed) _curs.destroy();
            _ds.addRemoveCallbackThread(this, 1);
         }
         catch(Exception EEfx)
         {}

   	     return;
      }
      catch(Throwable th)
      {
         // This branch catches Errors other than ThreadDeath, which is caught above and rethrown
         // instead.
         exc = new DKException(th.getMessage());

         if (!finalSent) try
         {
            // report the exception in callback obj
            _callbackObj.reportException((DKException)exc);
            // call callback for the last time to notifiy callback obj
            // of end of fetch operation
            _callbackObj.dataCallback(new DKSequentialCollection(), true);
         }
         catch(Exception EEfx)
         {}
         try
         {
            if (!destroyed) _curs.destroy();
            _ds.addRemoveCallbackThread(this, 1);
         }
         catch(Exception EEfx)
         {}

         return;
      }
   }

   String getCallbackName()
   {
      return _name;
   }
}
