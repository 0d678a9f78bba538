/*
 * Holds Resources in first-in, first-out order in a list, together with the URLContainer that
 * those resources report as their own. put appends to the tail and get removes the head. Every
 * method is synchronized on the instance, so producer and consumer threads can share one
 * collection. The no-argument constructor leaves the container null until setURLContainer is
 * called.
 */
package com.ibm.gcs.resourcepool;

import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.util.jdp.NotImplementedException;
import com.ibm.gcs.util.jdp.UnaryPredicate;

import java.util.ArrayList;

/**
   Default implementation of ResourceCollection.
*/
public class DefaultResourceCollection implements ResourceCollection
{
    public DefaultResourceCollection() {
        dsList = new ArrayList();
    }

    public DefaultResourceCollection ( URLContainer rurlContainer )
    {
        urlContainer = rurlContainer;
        dsList = new ArrayList();
    }

    public synchronized int size() {
        return dsList.size();
    }

    public synchronized boolean isEmpty() {
        // Calls size() again under the same monitor; the lock is reentrant, so this does not
        // block.
        return ( size() == 0 );
    }

    public synchronized Resource get() {
        // An empty list makes ArrayList throw IndexOutOfBoundsException, so callers check isEmpty
        // first and hold the collection's monitor if other threads may take from it between the
        // two calls. After put(a) then put(b), get returns a.
        Resource ds = (Resource) dsList.get( 0 );
        dsList.remove( 0 );
        return ds; 
    }

    public synchronized Resource get( UnaryPredicate predicate ) {
        throw new NotImplementedException
        ( "DefaultResourceCollection: get(predicate) not implemented" );
    }

    public synchronized void put( Resource ds ) {
        dsList.add( ds );
    }

    /**
       Get the URLContainer associated with this ResourceCollection.
       @return The URLContainer that this ResourceCollection corresponds to.
    */
    public synchronized URLContainer getURLContainer() {
        return urlContainer;
    }

    /**
       Associate a URLContainer with this ResourceCollection.
       @param rurlContainer The urlContainer to associate with.
    */
    public synchronized void setURLContainer( URLContainer rurlContainer ) {
        urlContainer = rurlContainer;
    }

    /**
     * Stays null until set here or by the constructor; each resource's getURLContainer reads this
     * value through its collection.
     */
    private URLContainer urlContainer = null;
    private ArrayList dsList;

    private static final String copyright = "Licensed Materials - Property of Sample Vendor\nSample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Sample Vendor 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";
}
