/*
 * Runs a result set cursor's fetch on its own thread. It hands the user callback batches sized by
 * the callback's threshold until the cursor is exhausted or the callback returns true, then
 * destroys the cursor and deregisters from the datastore. The constructor registers the thread
 * with the datastore, and that call yields the thread's name. Before fetching, run stores the
 * transaction manager in a thread-local so code on this thread can reach it through
 * getCallbackTxManager. Failures go to cleanUpOnError, and ThreadDeath is rethrown after cleanup.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

/*
* Internal class for DKDatastoreICM
* This class allows asynchronous callback
*
*/
class PCallbackThreadICM extends Thread {

    /**
     * Static, but each thread sees its own value: run sets it only for this thread, so other
     * threads get null unless they set it themselves.
     */
    static ThreadLocal tlsForTxManager = new ThreadLocal();
    
    static PTxManagerICM getCallbackTxManager() {
        return (PTxManagerICM) tlsForTxManager.get();
    }
   
    PCallbackThreadICM(DKDatastoreICM ds, 
                       dkResultSetCursor curs,
                       dkCallback callbackObj,
                       PTxManagerICM ptmObj)           
                   
                        throws DKException, Exception
    {
       _ds          = ds;
       _curs        = curs;
       _callbackObj = callbackObj;
       _txManager   = ptmObj;
       
       // ADD_ACTION registers the thread, and the returned string is what getCallbackName reports.
       _name = _ds.addRemoveCallbackThread(this, ADD_ACTION);
    }
   
    public void run()
    {
       boolean lastCall = false;
       Object  tmpObj   = null;
       int     threshold= 0;
       boolean moreData = false;
       
       try {
            
           // Associate this thread callback with its Tx Manager
           tlsForTxManager.set(_txManager);

           threshold = _callbackObj.getThreshold();
                
           while( !lastCall ) {
               DKSequentialCollection ddoList = new DKSequentialCollection();
               moreData = _curs.fetchNextN(threshold, ddoList);
               if( !moreData ) {
                  _callbackObj.dataCallback(ddoList,true);
                  // Keeps cleanUpOnError from reporting an error or sending a second end-of-data
                  // call if destroy or deregistration fails afterwards.
                  _finalSent = true;
                  lastCall = true;
               }
               else { 
                  lastCall = _callbackObj.dataCallback(ddoList, false);
               }             
           }
            
           // destroy the cursor
           _curs.destroy();
           // Set only after destroy succeeds, so if deregistration throws, cleanUpOnError skips a
           // second destroy and only retries deregistration.
           _destroyed = true;
                 
           // Deregistration follows destroy, so a failing destroy skips it. cleanUpOnError then
           // deregisters.
           _ds.addRemoveCallbackThread(this, REMOVE_ACTION);

       }
       catch(DKException ex) {
           cleanUpOnError(ex);
       }
       catch(java.lang.ThreadDeath td) {
           // With null, cleanUpOnError passes a null exception to reportException, because dke is
           // built only from a non-null throwable.
           cleanUpOnError(null);   
           // allow thread to be killed by re-throwing
           throw td;
       }
       catch(Exception ex) {
		DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(ex) );
           cleanUpOnError(ex);
       }    
       catch(Throwable th) {
           cleanUpOnError(th);
       }        
   } 

   String getCallbackName() {
       return _name;
   } 
    
   boolean allowDatastoreActions()
   {
      return _allowDatastoreActions;
   }
    
   /**
    * The flag starts false, and only this setter changes it.
    */
   void allowDatastoreActions( boolean boolIn)
   {
      _allowDatastoreActions = boolIn; 
   }   
    
   /**
    * The steps run in order: report, empty end-of-data call, destroy cursor, deregister. A failing
    * report or call does not skip the destroy and deregister.
    */
   private void cleanUpOnError( Throwable th )
   {
       DKException dke = null;
       // Once the final call has gone out, the callback gets neither the error nor a second
       // end-of-data call.
       if (!_finalSent) try {
           if( null != th ) 
           {
              dke = new DKException(th.getMessage());
           }
           _callbackObj.reportException(dke);
           _callbackObj.dataCallback(new DKSequentialCollection(), true);
       }
       catch(Exception ex) {}
       try {
           if (!_destroyed) _curs.destroy();
           _ds.addRemoveCallbackThread(this, REMOVE_ACTION);
       }
       catch(Exception ex) {}
   }
   
   static final int      ADD_ACTION    = 0;
   static final int      REMOVE_ACTION = 1;  
    
   private boolean       _allowDatastoreActions = false;   
   private boolean       _finalSent = false;
   private boolean       _destroyed = false;
   private DKDatastoreICM _ds;
   private dkResultSetCursor _curs;
   private dkCallback _callbackObj;
   private PTxManagerICM _txManager;
   private String        _name;
   
   private static final String copyright =  
      "\n\nLicensed Materials - Property of IBM\n" +
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   
}
