/*
 * Orders DKDDO objects by their DKRank attribute. getKey never throws: it returns the attribute
 * value, or null when the attribute is absent or reading it fails. compare and the predicates turn
 * both keys into ints through rankValue. sort builds an Integer key per object and hands keys and
 * objects to DKQSort.quickSort.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKSortDDORank implements dkSort, DKConstant, DKMessageId, Serializable
{
  public Object getKey(Object obj)
    throws DKUsageError
  {
    try // if exception, then return null for a sortable object
    {
      DKDDO v7obj = (DKDDO)obj;
      // Casting a non-DKDDO throws ClassCastException, which the empty catch absorbs, so such an
      // object gets a null key.
      short dataId = v7obj.dataId("DKRank");
      if (dataId > 0)
      {
        Object ddoDataType = v7obj.getData(dataId);
        return ddoDataType;
      }
    }
    catch( Exception ex )
    {
    }

    return null; // no rank available
  }

  public int compare(Object o1, Object o2)
    throws DKUsageError
  {
    // compare() and the predicates normalize both ranks the same way sort() does.
    return compareTo(this.getKey(o1), this.getKey(o2));
  }

  public boolean lessThan(Object o1, Object o2)
    throws DKUsageError
  {
    return compareTo(this.getKey(o1), this.getKey(o2)) < 0;
  }

  public boolean greaterThan(Object o1, Object o2)
    throws DKUsageError
  {
    return compareTo(this.getKey(o1), this.getKey(o2)) > 0;
  }

  public boolean equals(Object o1, Object o2)
    throws DKUsageError
  {
    return compareTo(this.getKey(o1), this.getKey(o2)) == 0;
  }

  public void sort(Object[] dkArrayObject, boolean order)
    throws DKUsageError
  {
    Integer[] keys = new Integer[dkArrayObject.length];

    for (int i = 0; i < keys.length; i++)
    {
      Object key = this.getKey(dkArrayObject[i]);

      Object argument = null;
      // Long ranks keep only their low 32 bits. A String must parse as a decimal int, or
      // NumberFormatException leaves the method. Null becomes 0. A key of any other type matches
      // no branch and leaves keys[i] null.
      if (key instanceof Long)
      {
        keys[i] = new Integer(((Long)key).intValue());
      }
      else if (key instanceof String)
      {
        keys[i] = new Integer((String)key);
      }
      else if (key instanceof Integer)
      {
        keys[i] = (Integer)key;
      }
      else if (key == null)
      {
        keys[i] = new Integer(0); // make sure key is defined
      }
    }

    DKQSort sorter = new DKQSort();
    sorter.quickSort(keys, dkArrayObject, 0, dkArrayObject.length - 1, order);
  }

  public int compareTo(Object obj1, Object obj2)
  {
    // Compares the ranks. For example, ranks 5 and 3 give 1, so the first sorts after the second.
    return Integer.compare(rankValue(obj1), rankValue(obj2));
  }

  /**
   * Follows the same rules as sort for Long, String and null, while any other type reaches the
   * Integer cast and throws ClassCastException. For example, 4294967301L becomes 5.
   */
  private static int rankValue(Object key)
  {
    if (key instanceof Long)
      return ((Long)key).intValue();
    if (key instanceof String)
      return new Integer((String)key).intValue();
    if (key == null)
      return 0;
    return ((Integer)key).intValue();
  }

  private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
