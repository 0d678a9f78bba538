/*
 * add appends at the end, doubling the storage when it is full, and elementAt and updateAt read or
 * replace existing slots. remove shifts the later elements down one place. _cnt counts the stored
 * elements and _size tracks the array length.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 * Internal growable collection of objects, addressed by 1-based index.
 */
 
public class PCollection implements Serializable
{
  /**
   * Always equals _list.length, because the constructors, incSize and removeAll keep the two in
   * step.
   */
  private int _size;
  private int _cnt = 0;
  private Object[] _list;

   private static final String copyright = 
     "\n\nLicensed Materials - Property of Example Corp\n"
    +"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    +"US Government Users Restricted Rights - Use, duplication or\n"
    +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public PCollection()
  {
     _size = 25;
     _list = new Object[_size];
  }

  public PCollection(int size)
  {
     // A size of 0 works, because the first add grows capacity to 1; a negative size throws
     // NegativeArraySizeException.
     _size = size;
     _list = new Object[_size];
  }

  public boolean isEmpty()
  {
    boolean rc = false;
    if (_cnt == 0)
       rc = true;
    return rc;
  }

  public int numberOfElements()
  {
    return _cnt;
  }

  public void add(Object o)
  {
    // Growth happens before the write, so _list[_cnt] is always in bounds.
    if (_cnt >= _size)
       incSize();
    _list[_cnt] = o;
    _cnt++;
  }

  public Object elementAt(int index)
  {
    // Index 1 maps to slot 0, and an index above the count returns null; the index must be at
    // least 1.
    int i = index - 1;
    Object rc = null;
    if (i < _cnt)
       rc = _list[i];
    return rc;
  }

  public void updateAt(int index, Object element)
  {
	int i = index - 1;
    if (i < _cnt)
	   _list[i] = element;
  }

  public Object remove(int index)
  {
    int i = index - 1;
    Object rc = null;
    if (i == 0 && _cnt == 1)
    {  // removing the only element
       rc = _list[i];
       _list[i] = null;
       _cnt--;
    }
    else if (i < _cnt)
    {  // shift index to N-1
      int j;
      rc = _list[i];
      // Example: with 4 elements, remove(2) moves slots 2 and 3 down to 1 and 2, clears slot 3,
      // sets the count to 3 and returns the old second element.
      for (j = i; j < (_cnt -1) ; j++)
         _list[j] = _list[j +1];
      if (_cnt > 0)
      {
         _list[_cnt -1] = null;
         _cnt--;
      }
    }
    return rc;
  }

  public void removeAll()
  {
    int i;
    for (i =0; i < _cnt; i++)
       _list[i] = null;
    _cnt = 0;
    // A fresh array of the current capacity replaces the old one, so capacity gained through
    // growth is kept.
    _list = new Object[_size];
  }

  private void incSize()
  {
	Object[] hold = _list;
	_size = Math.max(_size * 2, 1);
    _list = new Object[_size];
    int i;
    // After doubling, _size/2 is the old capacity, so every old slot is copied across.
    for (i =0; i < (_size/2); i++)
    {
       _list[i] = hold[i];
       hold[i] = null;
    }
  }
}
