/*
 * Keeps a pool of URLs waiting to be crawled in DB2, split into priority queues, each fronted by a
 * bounded in-memory Vector. The constructor asks the subclass's prioritizer how many priority
 * groups exist and builds one cache and one DB2PriorityQueue per group plus one extra. get serves
 * from the highest non-empty cache and reads from the database only when every cache is empty,
 * marking each loaded row hidden. put checks each URL against the hidden, total and visited
 * stores, routes it to a priority queue or the no-crawl pool, then saves row and annotations in
 * one transaction. mySize counts only cached entries, while size counts database rows.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.ConnectionManager;
import com.ibm.gcs.db.util.PreparedTransaction;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.URLCollection;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.NotImplementedException;
import com.ibm.gcs.util.jdp.UnaryPredicate;

import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

abstract public class PriorityDB2URLCollection implements URLCollection {

    // fields
    int mySize = 0; 
    /**
     * Both arrays are indexed by priority, from 0 to maxPriority, and get scans them from the
     * highest index down.
     */
    Vector[] cacheQueueArray;
    DB2PriorityQueue[] db2QueueArray;
    int maxPriority;

    /**
     * Initial capacity of each cache Vector; load uses capacity minus current size as the number
     * of rows to fetch.
     */
    static int maxCacheSize = 100;

    /**
     * Spans all priorities: size counts it, and put checks it to refuse URLs already waiting.
     */
    DB2Queue totalQueue;
    /**
     * Stores consulted by put: visited URLs (subject to recrawl time), hidden URLs, and URLs given
     * no positive priority.
     */
    DB2VisitedPool db2visited = new DB2VisitedPool();
    DB2HiddenQueue db2hidden = new DB2HiddenQueue();
    DB2HiddenPool  db2nocrawl = new DB2HiddenPool();
    Prioritizer prioritizer;
    /**
     * Gates extra print calls, but print also needs the logger's debug flag before anything is
     * written.
     */
    public static boolean debug = false;
    // this methods allows the the creator to 
    // pick the right prioritizer.
    abstract public Prioritizer getPrioritizer()
    throws TransactionException;

    /**
     * getPrioritizer is abstract and called here, so a subclass's implementation runs before that
     * subclass's own field initializers and must not depend on them.
     */
    public PriorityDB2URLCollection() throws Exception
    {
        // initialize connections
        ConnectionManager.initialize();
        prioritizer = getPrioritizer();
        // One more queue than priority groups: for 3 groups this makes 4 queues, indices 0 to 3,
        // and maxPriority is 3.
        int numQueues = prioritizer.getNumPriorityGroups()+1;
        if (debug)
            print ("PriorityDB2URLCollection, numQueues = " + numQueues);
        cacheQueueArray = new Vector[numQueues];
        db2QueueArray   = new DB2PriorityQueue[numQueues];
        for (int q = 0; q < numQueues; q++) {
            cacheQueueArray[q] = new Vector(maxCacheSize);
            db2QueueArray[q]   = new DB2PriorityQueue(q);
        }
        totalQueue = new DB2Queue();
        maxPriority = numQueues - 1;
        mySize=0;
    }

    public synchronized int size()
    {
        Transaction transaction = null;
        try {
            transaction = new Transaction();
            // The count comes from the database, not from the caches.
            int num = totalQueue.num(transaction);
            transaction.commit();
            return num;
        }
        catch (TransactionException e) {
            transaction.abort();
            throw new DB2ComponentException(e.getMessage());
        }
        catch (Throwable t) {
            transaction.abort();
            throw new DB2ComponentException(t.getMessage());
        }
    }

    public synchronized int mySize()
    {
        return mySize;
    }
    
    public synchronized boolean isEmpty()
    {
        // A non-empty cache answers false without touching the database; only when mySize is 0
        // does it run the size query.
        return ((mySize > 0)?
        false : 
        (size() == 0));
    }

    public synchronized URLContainer get()
    {
        DB2URLContainer container = null;
        int nextqNum = -1;
        boolean found = false;
        // The first pass only looks at what is already cached, so when any cache holds an entry no
        // database work happens.
        for (int q = maxPriority; (q >= 0 && ! found); q--)
        {
            if (!cacheQueueArray[q].isEmpty())
            {
                found = true;
                nextqNum = q;
            }
        }
        // if not load next queue.
        for (int q = maxPriority; (q >= 0 && ! found); q--)
        {
            load( db2QueueArray[q], cacheQueueArray[q] );
            if (! cacheQueueArray[q].isEmpty())
            {
                found = true;
                nextqNum = q;
            }
        }
        // When no queue has any rows, null is returned and mySize is unchanged.
        if (found) {
            container = (DB2URLContainer) cacheQueueArray[nextqNum].firstElement(); 
            cacheQueueArray[nextqNum].removeElement(container);
            mySize--;
        }
        return container;
    }

    public synchronized URLContainer get(UnaryPredicate p)
    {
        // Every call throws, whatever the predicate.
        throw new NotImplementedException();
    }

    private void load(DB2Queue queue, Vector collectionVector)
    {
        // Each loaded container is marked hidden and saved under this transaction before being
        // handed out from the cache.
        Transaction transaction = new Transaction(4);
        try
        {
            // With capacity 100 and 30 entries cached, at most 70 rows are requested.
            int toFill = collectionVector.capacity() - collectionVector.size();
            Enumeration urlsFound  = queue.getURLContainers(toFill, transaction);
            if (urlsFound.hasMoreElements() && ( toFill > 0 ) )
            {
                while (urlsFound.hasMoreElements())
                {
                    DB2URLContainer url = (DB2URLContainer) urlsFound.nextElement();
                    collectionVector.addElement(url);
                    mySize++;
                    url.setHide(true);
                    url.getData().save(transaction);
                    transaction.commit();
                }
            }
            else
            {
                transaction.commit();
                print("No urls found for this queue.");
            }
        }
        catch ( Throwable e )
        {
            if (logger.debug)
                logger.debug("Exception occurred:  " +  e.getMessage());
            // A TransactionException is wrapped without calling abort; any other failure aborts
            // first, and both are rethrown as DB2ComponentException.
            if (! ( e instanceof TransactionException ) )
            {
                e.printStackTrace();
                transaction.abort();
            }
            throw new DB2ComponentException(e.getMessage());
        }
    }
    public synchronized void put(URLContainer[] urlContainers)
    throws DB2ComponentException
    {
        if (debug)
            print ("put, called with " + urlContainers.length + " urlContainers ");
        int len = urlContainers.length;
        Hashtable tab = new Hashtable();
        // First pass merges duplicates by URL string: the first container seen for a URL is kept,
        // and each later one only adds its modified annotations to it and then has its modified
        // list cleared.
        for (int i=0; i < len; i++)
        {
            DB2URLContainer con = (DB2URLContainer) urlContainers[i];
            String url = con.getURLString();
            if (tab.containsKey(url))
            {
                // update the previous
                DB2URLContainer prev = (DB2URLContainer) tab.get(url);
                // add only the fields that have be modified on the new
                DB2AnnotationsList newData = con.getDB2AnnotationsList();
                Enumeration newlyModified = newData.getModifiedAnnotations();
                newData.resetModifiedList();
                while (newlyModified.hasMoreElements())
                {
                    Annotation a = (Annotation) newlyModified.nextElement();
                    prev.addAnnotation(a);
                }
            }
            else
            {
                tab.put(url, con);
            }
        }
        PreparedTransaction transaction = new PreparedTransaction();
        Hashtable dataTable = new Hashtable();
        Hashtable urlStTable = new Hashtable();
        Enumeration keys = tab.keys();
        while (keys.hasMoreElements())
        {
            DB2URLContainer urlrow = (DB2URLContainer)(tab.get((String)keys.nextElement()));
            try
            {
                // put returns -1 when the URL is already waiting or visited too recently, so only
                // routed rows (priority 0 or higher, including those sent to the no-crawl pool)
                // are queued for saving.
                if (( put ( urlrow, transaction )) >=0 ) 
                {
                    urlStTable.put(urlrow.getURLString(), urlrow.getDB2URLRow());
                }
                DB2AnnotationsList da = urlrow.getDB2AnnotationsList();
                Enumeration modifiedAnnotations = da.getModifiedAnnotations(); 
                while (modifiedAnnotations.hasMoreElements())
                {
                    DB2Annotation annot = (DB2Annotation) modifiedAnnotations.nextElement();
                    // Keyed by the annotation's hash key, so a later annotation with the same key
                    // replaces an earlier one and each is saved once.
                    dataTable.put(DB2AnnotationHelper.makeHashKey(annot), annot);
                }
                da.resetModifiedList();
            }
            catch ( Throwable e )
            {
                if (logger.debug)
                    logger.debug("Exception occurred while handling " + urlrow.getURLString());
                if (logger.debug)
                    logger.debug("REASON:  " + e.getMessage());
                if (! ( e instanceof TransactionException ) )
                {
                    e.printStackTrace();
                    transaction.abort();
                }
               throw new DB2ComponentException(e.getMessage());
            }
        }
        try
        {
            // All rows and annotations are written together and committed once, so a failure here
            // leaves the whole batch uncommitted.
            DB2URLRow.saveAll(urlStTable.elements(), transaction);
            DB2AnnotationHelper.saveAll(dataTable.elements(), transaction);
            transaction.commit();
        }
        catch ( Throwable e )
        {
            if (logger.debug)
                logger.debug("Exception occurred while updating : " + urlStTable);
            if (logger.debug)
                logger.debug("REASON:  " +  e.getMessage());
            e.printStackTrace();
            if (! ( e instanceof TransactionException ) )
                transaction.abort();
            throw new DB2ComponentException(e.getMessage());
        }
    }


    public synchronized void put(URLContainer urlContainer)
    {
        if (debug)
            print ("put, called for " + urlContainer.getURLString());
        // Only DB2URLContainer is handled; any other type raises ImplementationException before a
        // transaction is opened.
        if ( !  (  urlContainer instanceof DB2URLContainer ) )
            throw new ImplementationException("Not implemented for "
            + urlContainer.getClass() + "("+ urlContainer.getURLString()+")");
        DB2URLContainer urlrow = (DB2URLContainer) urlContainer;
        PreparedTransaction transaction = new PreparedTransaction();
        try
        {
            if (( put ( urlrow, transaction )) >=0 ) 
            {
                print ("put: saving " + urlrow.getURLString());
                urlrow.getData().save(transaction);
            }
            DB2AnnotationsList data = urlrow.getDB2AnnotationsList();
            // Annotations are saved even when put returned -1 and the row itself is not saved.
            data.save(transaction);
            transaction.commit();
        }
        catch ( TransactionException e )
        {
            throw new DB2ComponentException(e.getMessage());
        }
        catch ( Throwable t )
        {
            transaction.abort();
            t.printStackTrace();
            throw new DB2ComponentException(t.getMessage());
        }
    }

    protected int put (  DB2URLContainer urlContainer, PreparedTransaction transaction )
    throws TransactionException
    {

        print("put, called for " + urlContainer.getURLString());
        int qnum = -1;
        String url = urlContainer.getURLString();
        // Checks run in order (hidden, waiting, visited), and the first match returns -1 without
        // asking the prioritizer.
        if (db2hidden.contains(urlContainer, transaction))
        {
            Logger log = LoggerTree.getDefaultLogger();
            log.info(url+ " already waiting to be crawled!");
        }
        else if (totalQueue.contains(urlContainer, transaction))
        {
            Logger log = LoggerTree.getDefaultLogger();
            log.info(url+ " already waiting to be crawled!");
        }
        else if ((db2visited.contains(urlContainer, transaction))
        && ( ! timeToRecrawl( ((Timestamp)urlContainer.getData().getObject(TIME,transaction)).getTime(), FREQ) ))
        {
            Logger log = LoggerTree.getDefaultLogger();
            log.info(url+ " already in the visited pool!");
        }
        else
        {
            // The result indexes db2QueueArray, so a positive priority must not exceed
            // maxPriority.
            qnum = getPriority(urlContainer,transaction);
            // Only positive priorities enter a queue; 0 or below sends the URL to the no-crawl
            // pool, once, and that value is returned.
            if ( qnum > 0)
            {
                db2QueueArray[qnum].insert(urlContainer);
                if (debug)
                    print ("PriorityURLCollection: Priority( "
                    + qnum + " ) URL added to the pool: " + url);
            }
            else if (! db2nocrawl.contains(urlContainer, transaction))
            {
                db2nocrawl.insert(urlContainer);
            }
        }
        return qnum;
    }

    /**
     * Strictly greater, so a gap exactly equal to freq is not yet due.
     */
    private boolean timeToRecrawl(long oldTime, long freq)
    {
        long curTime = System.currentTimeMillis();
        long req = curTime - oldTime;
        return (req > freq);
    }
    
    /**
     * Package-visible hook that delegates to the prioritizer; put calls it for every URL that
     * passes the duplicate checks.
     */
    int getPriority(DB2URLContainer urlContainer, Transaction transaction)
    throws TransactionException
    {
        return prioritizer.getPriority(urlContainer, transaction);
    }

    void print(String m)
    {
        if (logger.debug)
            if (logger.debug)
                logger.debug("PriorityDBURLCollection: " + m);
    }

    /**
     * Writes at info level to the default logger, unlike print, which needs debug enabled.
     */
    private static void log(String m)
    {
        Logger log = LoggerTree.getDefaultLogger();
        log.info("DB2URLColl::" + m);
    }

    
    /**
     * Tags the message with the current thread name and writes it only when debug is enabled.
     */
    private static void err(String m)
    {
        if (logger.debug)
            logger.debug(Thread.currentThread().getName() + ":ERROR:DB2URLColl::" + m);
    }

    abstract public void cleanup();
    /**
     * Annotation name from which put reads the last crawl Timestamp for the recrawl check.
     */
    public static final String TIME      = "TIME";
    public static final long   FREQ      = 129600000L; // 36 hours
    private static final Logger logger = LoggerTree.getLogger("gcs.db.component");
    private static final String copyright =
        "Licensed Materials - Property of Examplesoft\n" +
        "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Examplesoft 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Examplesoft";

}
