package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkCollection;

import java.io.Serializable;

/**
 * PColHolder is temporary object that is used by collection to hold the results
 * fetched from server.
 *
 * _col                - DKCollection object
 * _fDoneInd           - true if all rows in the result set is fetched, false otherwise
 */
public class PColHolder implements Serializable
{
  private dkCollection    _col;
  private boolean         _fDoneInd;
  private Object[]        _objArray;
  private int             _lenObjArray;
  
  private static final String copyright = 
      "\n\nLicensed Materials - Property of Example Corp\n" 
      + "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" 
      + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" 
      + "US Government Users Restricted Rights - Use, duplication or\n" 
      + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Collection form: the array getters then return null and 0.
   */
  public PColHolder(dkCollection col, boolean fDoneInd)
  {
    _col = col;
    _fDoneInd = fDoneInd;
    _objArray = null;
    _lenObjArray = 0;
  }
  
  /**
   * Array form: the collection getter returns null. lenObjArray is stored as given and never
   * checked against objArray.length.
   */
  public PColHolder(Object[] objArray, int lenObjArray, boolean fDoneInd)
  {
    _col = null;
    _fDoneInd = fDoneInd;
    _objArray = objArray;
    _lenObjArray = lenObjArray;
  }
 
  public dkCollection fetchedCollection()
  {
    return _col;
  }
 
  /**
   * Returns the array passed to the constructor, not a copy.
   */
  public Object[] fetchedObjectArray()
  {
    return _objArray;
  }
  
  public int fetchedObjectArrayLength()
  {
    return _lenObjArray;
  }

  public boolean doneIndicator()
  {
    return _fDoneInd;
  }
}
