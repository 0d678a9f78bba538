package com.ibm.mm.sdk.server;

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

/*
 * Internal class for DKDatastoreFed.
 * This class allows prefetch callback.
 * 
 */

class PCallbackThreadFed extends Thread implements dkCallback, DKConstantFed,  DKMessageIdFed, Serializable 
{       
   /**
    * Records a failure as a DKException carrying only the original message. dataCallback and run()
    * both set it.
    */
   public Throwable exc = null;

   /**
    * The batch size is copied from the user's callback when the thread is built. setThreshold can
    * change it afterwards.
    */
   PCallbackThreadFed(DKDatastoreFed ds, 
                      dkCallback callbackObj)  
                         throws DKException, Exception
   {
       _ds         = ds;       
       _callbackObj = callbackObj;      
       // 0 registers this thread with the datastore, 1 removes it
       _name = _ds.addRemoveCallbackThread(this, 0);      
       _threshold = callbackObj.getThreshold();
   }
   
    /**
     * This object is itself a dkCallback. Its threshold is the batch size that dataCallback uses
     * when forwarding DDOs to the user's callback.
     */
    public void setThreshold(int maxNumber)
    {
       _threshold = maxNumber; 
    }
  
    public int getThreshold()
     {
        return _threshold;
     }
     
   /**
   * This method allows to cancel execution of a query.
   */
   public void cancelQuery()
   {
      // The next dataCallback sees the flag and ends the query with an end-of-data call to the
      // user's callback. The flag is also overwritten with each return value of the user's
      // dataCallback.
      _cancel = true;
   }
   
   public void addDS(dkDatastore ds) throws DKException, Exception
   {
      // getDS later reads these back by position, from 1 to the count fixed in addDSDone.
      _dsColl.add(ds);
   }
   
   /**
    * Fixes the number of datastores to wait for. If every source already reported end of data
    * before this call, the query is finished here. With no sources at all, 0 == 0 holds, so the
    * user still gets one empty end-of-data call.
    */
   public void addDSDone() throws DKException, Exception
   {
      dkDatastore ds = null;
      synchronized (callbackSyncObject) {
      _addDSDone = true;
      
      // Determine how many datastores
      _numDS = _dsColl.numberOfElements(); 
 
      if (_numDS ==0 && _numFedDS==0) { 
         _isDone = true;
      }

      // Reports that arrived before the count was known were treated as not last. This check
      // delivers the held DDOs for them.
      if (_numDSDone == _numDS+_numFedDS){
              if (_tmpddoList != null) {
                  dkCollection ddoList = _tmpddoList;
                  _tmpddoList = null;
                  _isDone = true;
                  // Hand the remaining DDOs to the user's dataCallback
                  _callbackObj.dataCallback(ddoList,true);             
              }
              // no DDOs left over: signal the end with an empty collection
              else {
                  DKSequentialCollection ddoList = new DKSequentialCollection(); 
                  _isDone = true;
                  _callbackObj.dataCallback(ddoList,true);

              }
              // Wake the waiting run() thread
              synchronized (this) {
                 notify();
              }
      }
      }
   }
   
   public void fedFolderInd() throws DKException, Exception
   {
	   // Each call adds one more source that must report end of data before the query completes.
	   _numFedDS++;
   }
   
   /**
    * Positions run from 1 to _numDS. Anything else, including every position before addDSDone,
    * raises DKUsageError 303.
    */
   public dkDatastore getDS(int pos) throws DKException, Exception
   {
      dkDatastore ds = null;  

      // Check range
      if (pos <= 0 || pos > _numDS)
            {
                    DKUsageError errUE;
                    String msg = DKMessage.getMessage(303);
                    errUE = new DKUsageError(msg, 303);
                    throw errUE;
            }      
          
      // Get DS from expanded Collection
      ds = (dkDatastore) _dsColl.elementAt(pos);

      return ds;
   }
   
  /**
   * dataCallback collects the DDOs from multiple datastores and passes
   * them on to the user's callback in batches of the threshold size.
   *
   * @param ddoListIn  DDOs delivered by one datastore
   * @param endOfData  true when the reporting datastore has no more data;
   *                   the query ends once all datastores have reported
   */
   public boolean dataCallback(dkCollection ddoListIn, boolean endOfData)
   {     
      boolean         bRet = false;
      int             curCard = 0;
      boolean         lastCall = endOfData;
      boolean         moreData = false;
      dkCollection    returnList = null;
      dkCollection    ddoList;
      DKDDO           tmpDDO = null;
      int             onThird = 0;
      int             onSecond =0;  
       int             counter = 1;
       int             count = 0;
       
         // Shared counters and the held list change only under this lock, so reports from
         // concurrent datastores are merged one at a time. The user's callback is also called
         // while the lock is held.
         synchronized (callbackSyncObject) {
            try
            {
              DKSequentialCollection ddoCol = new DKSequentialCollection();
              DKDDO ddo;

              // Copy the incoming DDOs into a sequential collection
              dkIterator ddoIterator = ddoListIn.createIterator();
              while (ddoIterator.more()) {
                  ddo = (DKDDO) ddoIterator.next();  
                  ddoCol.addElement(ddo);                 
              }
              
              //count number of DDOs returned
              if (ddoCol != null)
                  curCard = ddoCol.cardinality();
            
              //If callback request is from a Datastore
               if (lastCall) {                               
                   // Each end-of-data report counts one source as finished. Only the report that
                   // brings the count to _numDS+_numFedDS ends the query.
                   _numDSDone++; 
                   if (!_addDSDone || _numDSDone != _numDS+_numFedDS) {
                           // This source is finished but others are not, so the user is not told
                           // the data has ended.
                           endOfData = false;

                           //distribute DDOs to users
                           if (curCard<=_threshold)
                           { 
                              //Add current batch of DDOs to temporary list
                              if (_tmpddoList == null)
                              {
                                 // A batch of exactly threshold size goes out at once. A smaller
                                 // batch is held until more DDOs arrive.
                                 if (curCard== _threshold)
                                   returnList = ddoCol;
                                 else
                                   _tmpddoList = ddoCol;
                              }
                              else
                              {
                                 // Example: threshold 10, 6 held and 7 arriving. 4 DDOs fill the
                                 // held list, which is sent, and the other 3 start a new held
                                 // list.
                                 int currnum = _tmpddoList.cardinality();
                                 if ((currnum + curCard) < _threshold)
                                 { 
                                    // Add all of current page to DDOList, end loop
                                    dkIterator it = ddoCol.createIterator();
                                    while(it.more()) {
                                       ddo = (DKDDO) it.next();
                                       _tmpddoList.addElement(ddo);
                                    }
                                 }
                                 else if ((currnum + curCard) == _threshold)
                                 { 
                                    // Add all of current page to DDOList, end loop
                                    dkIterator it = ddoCol.createIterator();
                                    while(it.more()) {
                                       ddo = (DKDDO) it.next();
                                       _tmpddoList.addElement(ddo);
                                    }
                                    returnList = _tmpddoList;
                                    _tmpddoList = null;                                     
                                 }                                 
                                 else
                                 {
                                    // Only add to DDOList if there is room, end loop                                
                                    int roomLeft = _threshold - currnum;  
                                    // part2 stops the copy after roomLeft elements. The iterator
                                    // then continues with the overflow into the new held list.
                                    boolean part2  = false;
                                    int elementCount = 0;
                                    // Get Iterator for the incoming DDOs
                                    dkIterator it = ddoCol.createIterator();
                                    while(part2 == false && it.more()) {
                                          elementCount++;
                                          if(elementCount == roomLeft)
                                             part2 = true;
                                          ddo = (DKDDO) it.next();
                                          _tmpddoList.addElement(ddo);
                                    }
                                                                        
                                    //Return temporary list, create new list with extra DDOs
                                    returnList = _tmpddoList;   
                                    _tmpddoList = new DKSequentialCollection();
                                    while(it.more()) {
                                       ddo = (DKDDO) it.next();
                                       _tmpddoList.addElement(ddo);
                                    }
                                 } 
                              } // _tmpddoList != null
                           }
                           else
                              returnList = ddoCol;
                   } else {                 // else NumDsDone = Numds
                             // This is the last source, so the block below makes one final call
                             // flagged as end of data.
                             endOfData = true;
                                                                         
                             if (curCard<=_threshold)
                             { 
                                if (_tmpddoList == null)
                                   returnList = ddoCol;
                                else {
                                   int currnum = _tmpddoList.cardinality();
                                   
                                   // Held and incoming DDOs fit into one final batch.
                                   if (currnum + curCard <= _threshold)
                                   { 
                                      // Add all of current page to DDOList, end loop
                                      dkIterator it = ddoCol.createIterator();
                                      while(it.more()) {
                                         ddo = (DKDDO) it.next();
                                         _tmpddoList.addElement(ddo);
                                      }
                                      returnList = _tmpddoList;
                                      _tmpddoList = null;                                     
                                   }
                                   else
                                   {
                                      // Only add to DDOList if there is room, end loop
                                      int roomLeft = _threshold - currnum;                                                                
                                      boolean part2  = false;
                                      int elementCount = 0;
                                   
                                      dkIterator it = ddoCol.createIterator();
                                      while(part2 == false && it.more()) {
                                            elementCount++;
                                            if(elementCount == roomLeft)
                                               part2 = true;
                                            ddo = (DKDDO) it.next();
                                            _tmpddoList.addElement(ddo);
                                      }
                                                                        
                                      //Return temporary list, create new list with extra DDOs
                                      returnList = _tmpddoList; 
				      // The full batch is sent here as not final. The overflow then becomes the
				      // final batch, which is sent below regardless of this return value.
				      _cancel = _callbackObj.dataCallback(returnList,false);
                                      _tmpddoList = new DKSequentialCollection();
                                      while(it.more()) {
                                         ddo = (DKDDO) it.next();
                                         _tmpddoList.addElement(ddo);
                                      }
                                      // Clearing the held list leaves nothing for addDSDone to
                                      // deliver again.
                                      returnList = _tmpddoList;
                                      _tmpddoList = null;                                     
                                   } 
                                } // _tmpddoList != null
                             }                             
                             else
                             {
                                // The held DDOs go out first, then the whole delivery as the final batch.
                                if (_tmpddoList != null)
                                {
                                   _cancel = _callbackObj.dataCallback(_tmpddoList,false);
                                   _tmpddoList = null;
                                }
                                returnList = ddoCol;
                             }
                   }

               } //last call from DS
              
              // Call is from Federated Fetch
              else {
                              //distribute DDOs to users
                              if (_tmpddoList == null)
                                 returnList = ddoCol;
                              else {
                                 // Reached only when DDOs are held. With none held, the incoming
                                 // collection is forwarded unchanged at any size.
                                 int currnum = _tmpddoList.cardinality();
                                 
                                 if ((currnum + curCard) < _threshold)
                                 { 
                                    // Add all of current page to DDOList, end loop
                                    dkIterator it = ddoCol.createIterator();
                                    while(it.more()) {
                                       ddo = (DKDDO) it.next();
                                       _tmpddoList.addElement(ddo);
                                    }
                                 }
                                 else if ((currnum + curCard) == _threshold)
                                 { 
                                    // Add all of current page to DDOList, end loop
                                    dkIterator it = ddoCol.createIterator();
                                    while(it.more()) {
                                       ddo = (DKDDO) it.next();
                                       _tmpddoList.addElement(ddo);
                                    }
                                    returnList = _tmpddoList;
                                    _tmpddoList = null;                                     
                                 }                                 
                                 else
                                 {
                                    // Only add to DDOList if there is room, end loop                                
                                    int roomLeft = _threshold - currnum;  
                                    boolean part2  = false;
                                    int elementCount = 0;
                                    // Get Iterator for the incoming DDOs
                                    dkIterator it = ddoCol.createIterator();
                                    while(part2 == false && it.more()) {
                                          elementCount++;
                                          if(elementCount == roomLeft)
                                             part2 = true;
                                          ddo = (DKDDO) it.next();
                                          _tmpddoList.addElement(ddo);
                                    }
                                                                        
                                    //Return temporary list, create new list with extra DDOs
                                    returnList = _tmpddoList;   
                                    _tmpddoList = new DKSequentialCollection();
                                    while(it.more()) {
                                       ddo = (DKDDO) it.next();
                                       _tmpddoList.addElement(ddo);
                                    }
                                    
                                 }
                           } // _tmpddoList != null
            }

        }
        catch(DKException ex)
        {
           // Report as DKException
           exc = new DKException(ex.getMessage());
           _callbackObj.reportException((DKException) exc);
        }
         
      // A DKException during merging sets exc and is reported. Processing continues with whatever
      // returnList holds at that point.
      if (_isDone && _cancel) {
            // The query was stopped and its final call made; later reports are not passed on.
            bRet = true;
      }
      else if (_cancel || endOfData) {
            // Set done to true
            bRet = true; 
            _isDone = true;

            // When a query is cancelled while incoming DDOs were only added to the held list, the
            // held DDOs are sent instead.
            if (returnList == null) {
               returnList = (_tmpddoList != null) ? _tmpddoList : new DKSequentialCollection();
               _tmpddoList = null;
            }
            _callbackObj.dataCallback(returnList,true);              
                   
            // Wake the waiting run() thread
            synchronized (this) {
                        // This uses the same monitor that run() waits on. _isDone is set first, so
                        // the woken loop exits.
                        notify();
                     }
      }
      // Not cancelled and not end of data: pass the batch on
      else
      {
         // Call user's dataCallback
         // if dataCallback returns true, user is done
         // fetching data
         if (returnList != null)
            _cancel = _callbackObj.dataCallback(returnList,false);
      }
         }
     
      // The caller sees true once the query is cancelled or complete. This is the same stop signal
      // the user's callback gives to the fetch loops.
      return bRet;
   }

   public void reportException(DKException ex)
   {
     _callbackObj.reportException(ex);
   }
   
    /**
     * This thread does no fetching; datastores deliver DDOs through dataCallback. It waits for the
     * query to end, then returns each datastore to the pool and deregisters.
     */
    public void run() 
    {    
       Object  tmpObj   = null;
       int     i        = 0;
		
        try { 
           // _isDone is checked again after every wake, so a return from wait without notify, or
           // an ignored interrupt, leads back into waiting.
           while(_isDone == false) {
              try {
                  synchronized (this)
                  { 
                     if (_isDone == false)
                        this.wait();
                  }                 
              }
              catch (InterruptedException ex)
              {
              }                   
           } // done == false
           
           // Return the datastores to the pool
           for (i=1; i<=_numDS;i++) 
           { 
              // Datastores are returned by position, 1 to _numDS.
              dkDatastore ds = getDS(i);    
              _ds.returnDsToPool(ds);             
           }

           // Remove all ds for prefetch
           _dsColl.removeAll();
           // After this, getDS and _dsColl can no longer be used. A failure from here on makes the
           // cleanup in the handlers stop at its first step.
           _dsColl = null ;
           _ds.addRemoveCallbackThread(this, 1);	
        }
        catch(DKException ex) {
           // Report DKException and don't re-throw
           exc = new DKException(ex.getMessage());
           // The same cleanup as a normal exit, plus reporting the error and sending an empty
           // end-of-data call unless one was already sent. The first failing step silently skips
           // the rest.
           try { 
              _callbackObj.reportException((DKException) exc);
	      if (!_isDone)
                 _callbackObj.dataCallback(new DKSequentialCollection(),true);   
              // datastores up to the failing one were already handled
              for (i=i+1; i<=_numDS;i++) 
              { 
                 dkDatastore ds = getDS(i);    
                 _ds.returnDsToPool(ds);             
              }
              _dsColl.removeAll();
              _dsColl = null;
              _ds.addRemoveCallbackThread(this, 1);
           }
           catch(Exception ex2) {}

           return;
        }
        catch(java.lang.ThreadDeath td) {
           try { 
              _callbackObj.dataCallback(new DKSequentialCollection(),true);                
              for (i=1; i<=_numDS;i++) 
              { 
                 dkDatastore ds = getDS(i);    
                 _ds.returnDsToPool(ds);             
              }
              _dsColl.removeAll();
              _dsColl = null;
              _ds.addRemoveCallbackThread(this, 1);	  
           }
           catch(Exception ex2) {}
           // allow thread to be killed by re-throwing
           throw td;
        }
        catch(Exception ex) {
		// Only this handler logs the exception.
		DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(ex) );
           // Report as DKException and don't re-throw
           exc = new DKException(ex.getMessage());
           try { 
              _callbackObj.reportException(((DKException) exc));
              if (!_isDone)
                 _callbackObj.dataCallback(new DKSequentialCollection(),true);  
              // datastores up to the failing one were already handled
              for (i=i+1; i<=_numDS;i++) 
              { 
                 dkDatastore ds = getDS(i);    
                 _ds.returnDsToPool(ds);             
              }
              _dsColl.removeAll();
              _dsColl = null;
              _ds.addRemoveCallbackThread(this, 1);	  
           }
           catch(Exception ex2) {}

           return;
        }    
        catch(Throwable th) {
           // Report DKException and don't re-throw
           exc = new DKException(th.getMessage());
           try { 
               _callbackObj.reportException(((DKException) exc));
                 _callbackObj.dataCallback(new DKSequentialCollection(),true);  
              for (i=1; i<=_numDS;i++) 
              { 
                 dkDatastore ds = getDS(i);    
                 _ds.returnDsToPool(ds);             
              }
              _dsColl.removeAll();
              _dsColl = null;
              _ds.addRemoveCallbackThread(this, 1);	  
           }
           catch(Exception ex2) {}

           return;
        }   
    } 
    
    String getCallbackName() {
       return _name;
    } 
    
   private DKDatastoreFed _ds;
   private dkCallback _callbackObj;
   private String        _name;
   private boolean      _cancel              = false;
   private int          _threshold           = 0;
   private boolean      _isDone              = false;
   private boolean      _addDSDone           = false;
   private int          _numDS               = 0;
   private int          _numFedDS            = 0;
   /**
    * Counts end-of-data reports. The query ends when it reaches _numDS+_numFedDS.
    */
   private int          _numDSDone           = 0;
   /**
    * Holds DDOs waiting to fill a batch of _threshold. It is guarded by callbackSyncObject.
    */
   private dkCollection _tmpddoList          = null;
   private PCollection _dsColl = new PCollection();
   private Object           callbackSyncObject  = new Object();	 
   
   private static final String copyright =  
      "\n\nLicensed Materials - Property of IBM\n" +
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   
}
