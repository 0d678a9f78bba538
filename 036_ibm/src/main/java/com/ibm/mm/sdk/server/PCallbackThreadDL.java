package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

/*
 * Internal class for DKDatastoreDL.
 * This class allows asynchronous callback
 * 
 */

class PCallbackThreadDL extends Thread 
{    
   /**
    * Holds the failure as a new DKException that carries only the original message. It stays null
    * when run() completes normally.
    */
   public Throwable exc = null;	

   /**
    * Registering in the constructor means the name returned by the datastore is known before
    * start(). getCallbackName reports that name.
    */
   PCallbackThreadDL(DKDatastoreDL ds, 
                     dkResultSetCursor curs,
                     dkCallback callbackObj)  
                           throws DKException, Exception
   {
       _ds         = ds;
       _curs       = curs;
       _callbackObj = callbackObj;
      
       // 0 registers this thread with the datastore, 1 removes it
       _name = _ds.addRemoveCallbackThread(this, 0);
   }
  
    /**
     * Fetches batches of threshold size from the cursor and hands each one to the callback. This
     * stops when the cursor is exhausted or the callback returns true. Every exit path tries to
     * destroy the cursor and deregister the thread.
     */
    public void run() 
    {
       boolean lastCall = false;
       Object  tmpObj   = null;
       int     threshold= 0;
       boolean moreData = false;
       boolean done     = false;
       boolean destroyed = false;
       
       try {
           threshold = _callbackObj.getThreshold();
           
           while(lastCall == false) {
               DKSequentialCollection ddoList = new DKSequentialCollection();
               moreData = _curs.fetchNextN(threshold, ddoList);
               if(!moreData) {
                   // The final batch may be empty and is flagged as end of data. The callback's
                   // return value is not used here.
                   _callbackObj.dataCallback(ddoList,true);
                   done = true;
                   lastCall = true;
               }
               else { 
                  // A true return means the user wants no more data. The loop then ends without an
                  // end-of-data call.
                  lastCall = _callbackObj.dataCallback(ddoList, false);
               }             
           }
           
           // destroy the cursor
           _curs.destroy();
           destroyed = true;
           
           // Deregistration follows destroy, so a failing destroy skips it. The handlers below
           // then deregister, after a final batch and a report unless the final batch was given.
           _ds.addRemoveCallbackThread(this, 1);
           
       }
       catch(DKException ex) {
           // Report as DKException and don't re-throw
           exc = new DKException(ex.getMessage());
           // If reportException or dataCallback throws, the failure is swallowed and the cursor is
           // still destroyed and the thread unregistered.
           if (!done) try {  
               _callbackObj.reportException(((DKException) exc));
               _callbackObj.dataCallback(new DKSequentialCollection() ,true);    
           }
           catch(Exception ex2) {}
           try {
               if (!destroyed) _curs.destroy();
               _ds.addRemoveCallbackThread(this, 1);
           }
           catch(Exception ex2) {}

           return;
       }
       catch(java.lang.ThreadDeath td) {
           if (!done) try { 
               _callbackObj.dataCallback(new DKSequentialCollection() ,true);
           }
           catch(Exception ex2) {}
           try {
               if (!destroyed) _curs.destroy();
               _ds.addRemoveCallbackThread(this, 1);
           }
           catch(Exception ex2) {}
           // allow thread to be killed by re-throwing
           throw td;
       }
       catch(Exception ex) {
           // Report as DKException and don't re-throw
           exc = new DKException(ex.getMessage());
           if (!done) try { 
               _callbackObj.reportException(((DKException) exc));
               _callbackObj.dataCallback(new DKSequentialCollection() ,true);    
           }
           catch(Exception ex2) {}
           try {
               if (!destroyed) _curs.destroy();
               _ds.addRemoveCallbackThread(this, 1);
           }
           catch(Exception ex2) {}

          return;
       }    
       catch(Throwable th) {
           // Report as DKException and don't re-throw
           exc = new DKException(th.getMessage());
           if (!done) try { 
               _callbackObj.reportException(((DKException) exc));
               _callbackObj.dataCallback(new DKSequentialCollection() ,true);    
           }
           catch(Exception ex2) {}
           try {
               if (!destroyed) _curs.destroy();
               _ds.addRemoveCallbackThread(this, 1);
           }
           catch(Exception ex2) {}

           return;
       }            
   } 
   
    String getCallbackName() {
       return _name;
    } 
    
   private DKDatastoreDL _ds;
   private dkResultSetCursor _curs;
   private dkCallback _callbackObj;
   private String        _name;
   
   private static final String copyright =  
      "\n\nLicensed Materials - Property of IBM\n" +
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   
}
