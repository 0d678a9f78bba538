/*
 * Streams the rows of a result set cursor to a user callback on its own thread, in batches sized
 * by the callback's threshold, and then destroys the cursor. The loop ends when the cursor reports
 * no more data, which goes out as an end-of-data call, or when the callback returns true. Any
 * failure is caught and kept in exc as a DKException. The callback is then told of the error and
 * given an empty end-of-data call, unless the final call was already made, and the cursor is
 * destroyed if it was not.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

/*
 * Internal class for DKDatastoreFed.
 * This class allows prefetch callback for folder contents.
 * 
 */
class PCallbackThreadFolderFed extends Thread 
{      
   /**
    * Holds the error that ended run, rebuilt as a DKException from the original message only; it
    * stays null after a normal finish.
    */
   public Throwable exc = null;  
    /**
     * Only this initializer sets it, and the constructor does not register with the datastore as
     * the other callback threads do.
     */
    private String        _name = "";
   PCallbackThreadFolderFed(DKDatastoreFed ds, 
                      dkResultSetCursor curs,
                      dkCallback callbackObj)  
                           throws DKException, Exception
   {
       _ds         = ds;
       _curs       = curs;
       _callbackObj = callbackObj;
   }
  
    public void run() 
    {
       boolean lastCall = false;
       // Set once the end-of-data call has gone out, so the error paths never send a second final
       // call or report an error after it.
       boolean finalSent = false;
       boolean destroyed = false;
       Object  tmpObj   = null;
       int     threshold= 0;
       boolean moreData = false;
       
       try {
           threshold = _callbackObj.getThreshold();
       
           while(lastCall == false) {
               DKSequentialCollection ddoList = new DKSequentialCollection();
               // A false return means no more data follows, so this batch is delivered as the
               // final one with endOfData true.
               moreData = _curs.fetchNextN(threshold, ddoList);
               if(!moreData) {
                   _callbackObj.dataCallback(ddoList,true);
                   finalSent = true;
                   lastCall = true;
               }
               else { 
                  // A true return asks to stop early: the loop ends without any end-of-data call,
                  // but the cursor is still destroyed.
                  lastCall = _callbackObj.dataCallback(ddoList,false);
               }             
           }
           
           // destroy the cursor
           _curs.destroy();
           destroyed = true;
       }
       catch(DKException ex) {
           // Report DKException and don't re-throw
           exc = new DKException(ex.getMessage());
           // A failing callback is swallowed and does not skip the destroy and unregister.
           if (!finalSent) try {
              _callbackObj.reportException(((DKException) exc));
              _callbackObj.dataCallback(new DKSequentialCollection() ,true);
           }
           catch(Exception ex2) {}
           try {
              if (!destroyed) _curs.destroy();
           }
           catch(Exception ex2) {}

           return;
        }
        catch(java.lang.ThreadDeath td) {
           // ThreadDeath skips reportException, but it still closes out the callback and the
           // cursor before it is rethrown so the thread can stop.
           try { 
              if (!finalSent)
                 _callbackObj.dataCallback(new DKSequentialCollection() ,true);
           }
           catch(Exception ex2) {}
           try {
              if (!destroyed) _curs.destroy();
           }
           catch(Exception ex2) {}

           // allow thread to be killed by re-throwing
           throw td;
        }
       catch(Exception ex) {
           // Report as DKException and don't re-throw
           exc = new DKException(ex.getMessage());
           if (!finalSent) try {
              _callbackObj.reportException(((DKException) exc));
              _callbackObj.dataCallback(new DKSequentialCollection() ,true);
           }
           catch(Exception ex2) {}
           try {
              if (!destroyed) _curs.destroy();
           }
           catch(Exception ex2) {}

           return;
        }    
        catch(Throwable th) {
           // Report DKException and don't re-throw
           exc = new DKException(th.getMessage());
           if (!finalSent) try {
              _callbackObj.reportException(((DKException) exc));
              _callbackObj.dataCallback(new DKSequentialCollection() ,true);
           }
           catch(Exception ex2) {}
           try {
              if (!destroyed) _curs.destroy();
           }
           catch(Exception ex2) {}
        }     
   } 
   
    String getCallbackName() {
       return _name;
    } 
    
   private DKDatastoreFed _ds;
   private dkResultSetCursor _curs;
   private dkCallback _callbackObj;
  
   private static final String copyright =  
      "\n\nLicensed Materials - Property of IBM\n" +
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
