package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

/**
* This class is implemented to run the dkCallback object in a 
* separate thread
*/
class PCallbackThreadDD
   extends Thread
{
   public Throwable exc = null;
   private DKDatastoreDD _ds;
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
    * Creates a callback thread for a DD datastore and registers it
    * with the datastore.
    * 
    * @param ds    dkDatastore object.
    * @param curs  dkResultSetCursor object.
    * @param callbackObj  dkCallback object
    */
     PCallbackThreadDD(DKDatastoreDD ds, dkResultSetCursor curs, dkCallback callbackObj)
      throws DKException, Exception
   {
      _ds = ds;
      _curs = curs;
      _callbackObj = callbackObj;
      // Code 0 registers this thread with the datastore before it is started. The returned name is
      // what getCallbackName reports.
      _name = _ds.addRemoveCallbackThread(this, 0);
   }

   public void run()
   {
      DKSequentialCollection coll = null;
      
      int threshold = 0;
      boolean end = false;      
      int numberFetched = 0;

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
               end=true;
            }
            else
               end=_callbackObj.dataCallback(coll, false);
         }

         return;
      }
      catch(DKException e)
      {
         // Only the message is carried over into exc. If reportException or the final dataCallback
         // throws here, that exception leaves run.
         exc = new DKException(e.getMessage());
         // report the exception in callback obj
         _callbackObj.reportException((DKException)exc);
         // call callback for the last time to notifiy callback obj
         // of end of fetch operation
         _callbackObj.dataCallback(new DKSequentialCollection(), true);
         return;
      }
      catch(ThreadDeath de)
      {
         // call callback for the last time to notifiy callback obj
         // of end of fetch operation
         _callbackObj.dataCallback(new DKSequentialCollection(), true);
         // Here ThreadDeath ends with a return after the final callback, without being rethrown.
         return;
      }
      catch(Exception ex)
      {
         exc = new DKException(ex.getMessage());
    
         // report the exception in callback obj
         _callbackObj.reportException((DKException)exc);
         // call callback for the last time to notifiy callback obj
         // of end of fetch operation
         _callbackObj.dataCallback(new DKSequentialCollection(), true);
         return;
      }
      catch(Throwable th)
      {
         exc = new DKException(th.getMessage());

         // report the exception in callback obj
         _callbackObj.reportException((DKException)exc);
         // call callback for the last time to notifiy callback obj
         // of end of fetch operation
         _callbackObj.dataCallback(new DKSequentialCollection(), true);
         return;
      }
      finally
      {
         try
         {
            _curs.destroy();
         }
         catch(Exception e) { }
         // remove the Callback thread from the list
         // of outstanding threads within the dkDatastore obj.
         try
         {
            _ds.addRemoveCallbackThread(this, 1);
         }
         catch(Exception e)
         {
            if (exc == null)
               exc = new DKException(e.getMessage());
         }
      }
   }

   String getCallbackName()
   {
      return _name;
   }
}
