/*
 * Stores URL containers in a Hashtable under string keys, so callers can check whether a key was
 * seen before. get returns null for an unknown key, and put replaces any container already stored
 * under the same key.
 */
package com.ibm.gcs.urlpool;

import java.util.Hashtable;

/** 
 * This class implements the VisitedPool interface and is used to
 * keep track of visited URLs. 
 *
 */

class DefaultVisitedPool implements VisitedPool
{
  public DefaultVisitedPool()
  { pool = new Hashtable(); }

  public int size()
  { return pool.size(); }

  public boolean isEmpty()
  { return pool.isEmpty(); }

  public URLContainer get(String key)
  { return (URLContainer)pool.get(key); }

  /**
   * Hashtable throws a NullPointerException for a null key or value.
   */
  public void put(String key, URLContainer value)
  { pool.put(key, value); }

  private Hashtable pool;
	private static final String copyright =
          "Licensed Materials - Property of Examplesoft\n" +
          "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
          "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Examplesoft Corporation";
}
