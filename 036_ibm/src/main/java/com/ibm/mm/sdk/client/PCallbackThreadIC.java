/*
 * Runs a query's result delivery on its own thread by pulling batches from a result set cursor and
 * passing each to a callback object. The constructor registers the thread with the datastore,
 * using action 0, and keeps the name it gets back. run then loops on fetchNextN until a batch is
 * final or the callback asks to stop, and after the loop it destroys the cursor and unregisters,
 * using action 1. On any failure it reports the error, sends an empty final batch if none was sent
 * yet, and still destroys and unregisters.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

class PCallbackThreadIC extends Thread
{
   /**
    * Set only in the catch blocks of run, to a new DKException carrying the failure's message; it
    * stays null on success and on ThreadDeath.
    */
   public Throwable exc=null;

   private DKDatastoreIC _ds;
   private dkResultSetCursor _curs;
   private dkCallback _callbackObj;
   private String _name;

   /**
    * Registration happens here, before start, so the datastore knows of the thread even before run
    * begins.
    */
   PCallbackThreadIC( DKDatastoreIC ds,
                          dkResultSetCursor curs,
                          dkCallback callbackObj)
     throws DKException, java.lang.Exception {

      final int action=0; //0:add

      _ds=ds;
      _curs=curs;
      _callbackObj=callbackObj;
      _name=_ds.addRemoveCallbackThread(this,action);

   }

   public void run() {

      final int action=1; //1:remove

      dkCollection pCol=null;
      int threshold=0;
      boolean fCDone=false;
      boolean fDone=false;
      boolean finalSent=false;
      boolean destroyed=false;

      try {

         // Batch size asked of each fetchNextN call.
         threshold=_callbackObj.getThreshold();

         while( !fCDone ) {
            // A fresh collection each pass, so a batch already handed to the callback is never
            // refilled.
            pCol=new DKSequentialCollection();
            fDone=_curs.fetchNextN(threshold,pCol);

            // fetchNextN returning false marks the final batch, which goes out with the flag true.
            // Otherwise the callback's return value decides; if it returns true the loop ends with
            // no flag-true call.
            if( !fDone )//last set to be returned?
            {
              _callbackObj.dataCallback(pCol,true);
              finalSent=true;
              fCDone=true; //set the flag so the thread can end
            }
            else
              fCDone=_callbackObj.dataCallback(pCol,false);
         }

         _curs.destroy();
         destroyed=true;
         _ds.addRemoveCallbackThread(this,action);

         return;
      } catch( DKException e )
      {
          exc=new DKException(e.getMessage());
          // finalSent stops a second final call when the failure comes after the last batch, for
          // example from destroy.
          if (!finalSent) try {
            _callbackObj.reportException((DKException)exc);
            _callbackObj.dataCallback(new DKSequentialCollection(),true);
          } catch( Exception _ex ) { // ignored
          }
          try {
            // destroyed avoids destroying the cursor twice when only the unregister step failed.
            if (!destroyed) _curs.destroy();
            _ds.addRemoveCallbackThread(this,action);
          } catch( Exception _ex ) { // ignored
          }

          return;
      } catch( ThreadDeath e )
      {
          try {
             if (!finalSent)
                _callbackObj.dataCallback(new DKSequentialCollection(),true);
          } catch( Exception _ex ) { // ignored
          }
          try {
             if (!destroyed) _curs.destroy();
             _ds.addRemoveCallbackThread(this,action);
          } catch( Exception _ex ) { // ignored
          }
          // Rethrown after cleanup so the thread still ends as stopped; no exception is reported
          // to the callback in this path.
          throw e;
      } catch( Exception e )
      {
          exc=new DKException(e.getMessage());
          if (!finalSent) try {
            _callbackObj.reportException((DKException)exc);
            _callbackObj.dataCallback(new DKSequentialCollection(),true);
          } catch( Exception _ex ) { // ignored
          }
          try {
            if (!destroyed) _curs.destroy();
            _ds.addRemoveCallbackThread(this,action);
          } catch( Exception _ex ) { // ignored
          }

          return;

      } catch( Throwable e )
      {
          exc=new DKException(e.getMessage());
          if (!finalSent) try {
            _callbackObj.reportException((DKException)exc);
            _callbackObj.dataCallback(new DKSequentialCollection(),true);
          } catch( Exception _ex ) { // ignored
          }
          try {
            if (!destroyed) _curs.destroy();
            _ds.addRemoveCallbackThread(this,action);
          } catch( Exception _ex ) { // ignored
          }

          return;
      }
   }
   String getCallbackName() {
      return _name;
   }

}
