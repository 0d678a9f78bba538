/*
 * Returns one shared instance for equal keys, holding at most maxSize of them, with all access
 * through the synchronized getObject. A missing key is stored and returned itself; when the pool
 * is full, the entry at position current in objectList is dropped, with current cycling from 0 to
 * maxSize-1, so replacements go round-robin.
 */
package com.ibm.gcs.util;

import java.util.ArrayList;
import java.util.HashMap;

public class ObjectPool
{
  int maxSize;
  HashMap objectMap;
  ArrayList objectList;
  int current = 0;

  public ObjectPool( int maxSize)
  {
    this.maxSize = maxSize;
    objectMap = new HashMap(maxSize);
    objectList = new ArrayList(maxSize);
    int index = 0;
  }
  
  
  public synchronized Object getObject( Object key)
  {
    if (key == null)
    {
      return null;
    }
    
    Object value = objectMap.get(key);

    if (current == maxSize) current = 0;
   
    if (value == null)
    {
      value = key;
      if (objectMap.size() == maxSize) // Remove if reached the limit.
      { 
        // E.g. maxSize 2 after A and B: C replaces A at slot 0, then D replaces B at slot 1.
        Object tempObj = objectList.remove(current);
        if (tempObj != null)
           objectMap.remove(tempObj);
      }
      objectMap.put(value, value);   // Add new one to hashmap.
      objectList.add(current++, value);
    }
    else
    {
      int pos = objectList.indexOf(value);
      if (pos != current)
      {
        objectList.remove(pos);
        if (objectMap.size() == maxSize)
          objectList.add(current++, value);
        else
          objectList.add(current-1, value);
      }   
    }
    return value;
  }
  
  private final static String copyright =

    "Licensed Materials - Property of Acme\n"+
    "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+
    "(c ) Copyright Acme 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Acme";
}
