package com.ibm.gcs.urlpool;

import com.ibm.gcs.component.GCSThreadGroup;
import com.ibm.gcs.gatherer.Gatherer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.UnaryPredicate;

/**

   This class is a blocking pool which dispenses up to
   maxNumToDispense URL's in all.  Callers of get() wait until a
   URL is available.
<p>
It also counts the number of URLs that have been dispensed.

 *****************************************************************

   @note   This class is thread-safe.

 *****************************************************************

 */

public class URLPool{

/*****************************************************************

   The default maximum number of URLs (1 million) which will be
   delivered from the ready pool.

*****************************************************************/

   private final static int DEFAULT_DISPENSE_MAX = 1000000;

/*****************************************************************

   The maximum number of URLs which will be delivered from the ready
   pool.  Set from the value passed to the constructor.

*****************************************************************/

   private int maxNumToDispense = DEFAULT_DISPENSE_MAX;

/*****************************************************************

   The number of URLs which have been taken from the ready pool by
   calling get.

*****************************************************************/

   private int dispensedCount = 0;

/*****************************************************************

   The collection from which URLs are dispensed.

*****************************************************************/

   private URLCollection urlCollection = null;

/*****************************************************************

   The Gatherer which is using this URL pool.
   
*****************************************************************/

   private Gatherer gatherer;

/*****************************************************************

   This logger is used for logging events which occur during the
   operation of methods in this class.

*****************************************************************/

   private final static Logger logger
      = LoggerTree.getLogger("gcs.crawler.URLPool");

/*****************************************************************

   Copyright message.

*****************************************************************/

   private final static String copyright
      = "Licensed Materials - Property of Example Vendor";

/*****************************************************************

   Initialize an URLPool.

@param    urlCollection
          The set of URLs from which URLs will be dispensed.
@param    maxNumToDispense
          The maximum number of URLs which can be dispensed; -1 means
          the default maximum.
@param    gatherer
          The Gatherer which is informed about the crawler's progress.
*****************************************************************/

   public URLPool(
         URLCollection urlCollection, int maxNumToDispense,
         Gatherer gatherer)
   {
      super();

      this.urlCollection = urlCollection;
      this.gatherer = gatherer;
      
      // Only -1 selects the default of 1000000. Any other value is used as given, so with 0 or a
      // negative limit every get waits from the start.
      if (maxNumToDispense == -1){
         this.maxNumToDispense = DEFAULT_DISPENSE_MAX;
      } else {
         this.maxNumToDispense = maxNumToDispense;
      }
   }

   /**
   * Returns the total number of pages which will
   * be downloaded in this crawling session.  
   */


   public final int getMaxNumToDispense(){
      return maxNumToDispense;
   }

   synchronized public int size(){
      return urlCollection.size();
   }

   /**
    * Blocks until the collection holds a URL and fewer than maxNumToDispense have been dispensed.
    * dispensedCount is never lowered, so once the limit is reached callers stay in the loop for
    * good.
    */
   public synchronized URLContainer get() {
      URLContainer candidate;
      // This is a while and not an if because another woken thread may have taken the URL first,
      // and wait can return spuriously.
      while (urlCollection.isEmpty() || exceededLimit()) {
         try {
            // The '-' codes 1 to 5 and 'e' mark where a thread is inside get, and are reported
            // only while Gatherer.threadStatus is set.
            if (Gatherer.threadStatus)
               Gatherer.threadStatusUpdate('-', '1');
            // The gatherer is told false before each wait and true after each dispense.
            gatherer.crawlerUpdate(false);
            if (Gatherer.threadStatus)
               Gatherer.threadStatusUpdate('-', '2');
            Thread.currentThread().yield();
            if (Gatherer.threadStatus)
               Gatherer.threadStatusUpdate('-', '3');
            // wait releases the pool lock, so put can add URLs and call notifyAll.
            wait();
         } catch(InterruptedException e) {
            if (Gatherer.threadStatus)
               Gatherer.threadStatusUpdate('-', 'e');
            // After the interrupt is handed to handleEvents the loop checks again; an interrupt
            // alone never makes get return.
            GCSThreadGroup.handleEvents();
         }
      }
      if (Gatherer.threadStatus)
         Gatherer.threadStatusUpdate('-', '4');
      candidate = urlCollection.get();
      // The count is raised under the pool lock, so concurrent callers cannot dispense past the
      // limit.
      dispensedCount++;
      if (Gatherer.threadStatus)
         Gatherer.threadStatusUpdate('-', '5');
      gatherer.crawlerUpdate(true);

      return candidate;
   }


/**
* Dispenses a URL container of the type
* specified by matchingPredicate.

@note    This function is thread-safe.

@param    matchingPredicate
          The predicate the dispensed container has to match.
*/
   public synchronized URLContainer get(UnaryPredicate matchingPredicate) {
      URLContainer candidate;
      
      // This waits for any URL to be present, not for one that matches the predicate. Interrupts
      // are handed to handleEvents and the condition is checked again.
      while (urlCollection.isEmpty() || exceededLimit()) {
         try {
            gatherer.crawlerUpdate(false);

            wait();
         } catch(InterruptedException e) {
            GCSThreadGroup.handleEvents();
         }
      }
      candidate = urlCollection.get(matchingPredicate);
      dispensedCount++;
      gatherer.crawlerUpdate(true);
      return candidate;
      
   }

/**
* Place URL containing URLs in the ready pool.

@note    This function is thread-safe.

@param    containers
          The containers containing the URLs to be placed in the ready
          pool.
*/
   public synchronized void put(URLContainer[] containers) {
      urlCollection.put(containers);
      // notifyAll wakes every waiter in both get forms, since they all wait on this one monitor.
      notifyAll();
   }

   public synchronized void put(URLContainer container) {
      urlCollection.put(container);
      notifyAll();
   }
   synchronized public boolean isEmpty(){
      return urlCollection.isEmpty();
   }

   /**
    * Inside get this runs under the pool lock. Callers outside get read dispensedCount without
    * that lock.
    */
   public boolean exceededLimit(){
      return dispensedCount >= maxNumToDispense;
   }

/**
* Returns the number of URL containers dispensed to the user.
*/
   public int getNumDispensed(){
      return dispensedCount;
   }

   public void cleanup(){
      urlCollection.cleanup();
   }
};
