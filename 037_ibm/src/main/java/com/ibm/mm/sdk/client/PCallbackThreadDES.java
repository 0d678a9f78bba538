package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

/**
 * Background thread that fetches a cursor in chunks of the callback's threshold and passes each
 * chunk to the callback.
 */
class PCallbackThreadDES extends Thread {
   PCallbackThreadDES(DKDatastoreDES ds, dkResultSetCursor curs, dkCallback callbackObj)
            throws DKException, Exception {
      int addCallack = 0;
      _ds = ds;
      _curs = curs;
      _callbackObj = callbackObj;
      // Registers itself with flag 0 at construction and gets back the name used by
      // getCallbackName. run passes flag 1 when it ends.
      _name = _ds.addRemoveCallbackThread(this,addCallack);
   }

   public void run() {
       final int addCallack = 1;
      // to know when to stop callback thread
      boolean stopThread = false;
      // returns false once the last chunk was fetched
      boolean result = false;
      // set once this thread is off the callback list, or disconnect empties it
      boolean removed = false;
      try {
         int fetchThreshold = _callbackObj.getThreshold();
         // Stops when fetchNextN returns false, in which case the final chunk is passed with true.
         // It also stops when dataCallback returns true.
         while (!stopThread) {
            DKSequentialCollection col = new DKSequentialCollection();
            result = _curs.fetchNextN(fetchThreshold, col);
            if (!result) {
               stopThread = true;
               _callbackObj.dataCallback(col, true);
               break;
            } else {
               stopThread = _callbackObj.dataCallback(col, false);
            }
         }
         // thread dead...remove myself from callback list
         removed = true;
		 _ds.addRemoveCallbackThread(this,addCallack);
         return;
      } catch (DKException dkEx) {
      	// Every failure path finishes with an empty chunk flagged true, so the callback always
      	// sees an end marker. The error is rewrapped with only its message and is also kept in
      	// exc.
      	exc = new DKException( dkEx.getMessage());
         _callbackObj.reportException((DKException) exc);
         _callbackObj.dataCallback(new DKSequentialCollection(), true);
         return;
      } catch (ThreadDeath te) { // thread might be killed from
                                 // machine
         // disconnect stops the thread and empties the callback list itself
         removed = true;
         _callbackObj.dataCallback(new DKSequentialCollection(), true);
         return;
      } catch (Exception e) {
      	exc = new DKException( e.getMessage());
         _callbackObj.reportException((DKException) exc);
         _callbackObj.dataCallback(new DKSequentialCollection(), true);
         return;
      } catch (Throwable t) {
      	exc = new DKException( t.getMessage());
         _callbackObj.reportException((DKException) exc);
         _callbackObj.dataCallback(new DKSequentialCollection(), true);
         return;
      } finally {
         if (!removed) {
            try {
               _ds.addRemoveCallbackThread(this,addCallack);
            } catch (Exception ignored) {
            }
         }
      }
   }

	String getCallbackName()
	{
		return _name;
	}
	public Throwable exc = null;
	private DKDatastoreDES _ds;
	private dkResultSetCursor _curs;
	private dkCallback _callbackObj;
	private String _name;
}
