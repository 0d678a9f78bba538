/*
 * Works as a bounded blocking queue of ResourceCollections between threads that call put and
 * threads that call get, coordinated by wait and notifyAll on the pool's own monitor. put waits
 * while the pool holds maxSize or more collections. Each time get finds the pool empty, it calls
 * summarizerUpdate(false) on the gatherer before waiting. After taking a collection, get calls
 * summarizerUpdate(true), increments numDispensed and wakes every waiter. An interrupt during
 * either wait goes to GCSThreadGroup.handleEvents, and the loop then checks its condition again.
 */
package com.ibm.gcs.resourcepool;

import com.ibm.gcs.component.GCSThreadGroup;
import com.ibm.gcs.gatherer.Gatherer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.NotImplementedException;
import com.ibm.gcs.util.jdp.UnaryPredicate;

import java.util.Vector;

/**
   Default implementation of ResourcePool.
*/
public class DefaultResourcePool implements ResourcePool
{
    public DefaultResourcePool( Gatherer rgatherer, int rmaxSize )
    {
	gatherer = rgatherer;
	maxSize = rmaxSize;
        resourceVector = new Vector();
    }

    /**
     * Not synchronized; the count can change as soon as it is read, so it is only a snapshot.
     */
    public int size() {
        return resourceVector.size();
    }

    public boolean isEmpty() {
        return resourceVector.isEmpty();
    }

    /**
     * If maxSize is zero or negative, this is always true and every put waits forever.
     */
    private boolean isFull() {
	return ( resourceVector.size() >= maxSize );
    }

    public synchronized ResourceCollection get() {
	if ( logger.debug ) {
	    logger.debug( Thread.currentThread().getName() +
			  ": resourcePool:get: " +
			  "asking for resource collection in resourcePool" );
	}
        // A loop rather than an if, because notifyAll wakes producers and all consumers alike, and
        // another consumer may take the only collection first.
        while ( isEmpty() ) {
            // If there are no more resource collections, let the summarizer
            // know and wait.
            try {
                // Runs again on every wakeup that still finds the pool empty, not just once per
                // call.
                gatherer.summarizerUpdate(false);
                if (logger.trace)
                    logger.trace("Resource pool empty, waiting ....");
                // wait releases the monitor, which lets put run and add a collection.
                wait();
		if (logger.trace)
		    logger.trace("Resource pool not empty(?), woke up ....");
            }
            catch ( InterruptedException i ) {
                GCSThreadGroup.handleEvents();
            }
        }

        // The head is removed, so collections leave in the order they were put.
        ResourceCollection dsc = (ResourceCollection) resourceVector.elementAt( 0 );
        resourceVector.removeElementAt( 0 );
	// Written only under the lock, but getNumDispensed reads it without one.
	numDispensed++;
	gatherer.summarizerUpdate( true );  // call summarizer to say a resource has been given.
        // Producers and consumers wait on one monitor, so notifyAll is used rather than notify to
        // reach a blocked put. For example, with maxSize 2, a full pool and one put waiting, this
        // get leaves size 1, and the woken put then adds its collection.
        notifyAll();
        return dsc;
    }

    public synchronized ResourceCollection get( UnaryPredicate predicate ) {
        throw new NotImplementedException
        ("DefaultResourcePool: get(predicate) not implemented" );
    }

    public synchronized void put( ResourceCollection dsc ) {
        while ( isFull() ) {
            try {
		if (logger.trace)
		    logger.trace("Resource pool full, waiting ....");
                wait();
		if (logger.trace)
		    logger.trace("Resource pool not full (?), woke up ....");
            }
            catch ( InterruptedException i ) {
                GCSThreadGroup.handleEvents();
            }
        }
	if ( logger.debug ) {
	    logger.debug( Thread.currentThread().getName() +
			  ": resourcePool:put: " +
			  "Adding resource collection to resourcePool" );
	}
        resourceVector.addElement( dsc );
        // Wakes consumers blocked in get on an empty pool.
        notifyAll();
    }

    public int getNumDispensed() {
	return numDispensed;
    }

    private static final Logger logger = LoggerTree.getLogger( "gcs.resourcepool.DefaultResourcePool" );
    private Vector resourceVector;
    private Gatherer gatherer;
    private int numDispensed = 0;
    private int maxSize;

    private static final String copyright = "Licensed Materials - Property of Sample Vendor\nSample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Sample Vendor 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";
}
