package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkCollection;

import java.io.Serializable;

/**
 * This class holds a fetched collection and completion status.
 */
public class PColHolder implements Serializable
{
  /**
   * Class constructor that holds the collection and completion indicator
   * @param c <code>dkCollection</code>
   * @param b <code>boolean</code>
   */
  public PColHolder(dkCollection c, boolean b)
  {
    // This form carries only a collection, so the array accessors return null and 0.
    _col = c;
    _fDoneInd = b;
    _objArray = null;
    _lenObjArray = 0;
  }

  /**
   * Class constructor that holds the Object array and its length, and completion indicator
   * @param o <code>Object[]</code>
   * @param len <code>int</code>
   * @param b <code>boolean</code>
   */
  public PColHolder(Object[] o, int len, boolean b)
  {
    // This form carries only an array, so fetchedCollection returns null. len is stored as given
    // and is not checked against o.length.
    _col = null;
    _fDoneInd = b;
    _objArray = o;
    _lenObjArray = len;
  }

  /**
   * @return returns the collection
   */
  public dkCollection fetchedCollection()
  {
    return _col;
  }

  /**
   * @return returns the Object array
   */
  public Object[] fetchedObjectArray()
  {
    return _objArray;
  }

  /**
   * @return returns the Object array length
   */
  public int fetchedObjectArrayLength()
  {
    return _lenObjArray;
  }

  /**
   * @return if all data fetched
   */
  public boolean doneIndicator()
  {
    return _fDoneInd;
  }

  // --- private attributes ---
  private dkCollection _col;
  private boolean _fDoneInd;
  private Object[] _objArray;
  private int _lenObjArray;
}
