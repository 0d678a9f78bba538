package com.ibm.gcs.urlpool;

import com.ibm.gcs.util.jdp.UnaryPredicate;

/**
* Interface for managing URLs to be crawled.
* It's the interface for a collection of URLContainer.  The URLC Collection can 
* be any base type, such as a stack or queue.  Any URLCollection implementation
* can be combined with a URLContainer class to form a working URL Container.
 */


public interface URLCollection {

    /**
     * Return the number of elements in this object.
     */
    int size();

    /**
     * Is this object empty or not
     */
    boolean isEmpty();

    /**
     * Returns an element from this URLCollection if it is not empty.
     */
    URLContainer get();

    /**
     * Returns an element from this URLCollection that satisfies the given predicate.
     */
    URLContainer get(UnaryPredicate p);

    /**
     * Add an element into this URLCollection
     */
    void put(URLContainer newData);

    /**
     * Add one or more elements into this URLCollection  
     */
    void put(URLContainer[] newData);

    /**
     * Invoked when the URLCollection is no longer needed.  The implementation
     * should take this opportunity to release any resources and close
     * any open connections.
     */
    void cleanup();

    String copyright =
	"Licensed Materials - Property of Northwind\n" +
	"Northwind Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
	"(c ) Copyright Northwind Ltd. 1998,2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Northwind Ltd.";

}
