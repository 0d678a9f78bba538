/*
 * Orders DKAttrDefDD objects, either pairwise by name through getKey or in place through a
 * recursive quicksort. The comparison methods fetch the name of each argument and compare the
 * strings, and an argument that is null or not a DKAttrDefDD makes getKey throw DKUsageError. sort
 * and both quickSort methods call DKAttrDefDD.compareTo on the elements instead, so their order
 * comes from that method and not from getKey. The static quickSort moves a second array in step
 * with the first.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKSortAttrDefDD implements dkSort, DKConstant, DKMessageId, Serializable
{
  public Object getKey(Object obj)
    throws DKUsageError
  {
    // Null and foreign types fail the same way, with message 400 followed by this class name and
    // ".getKey()".
    if (obj != null && obj instanceof DKAttrDefDD)
    {
      return ((DKAttrDefDD)obj).getName();
    }
    throw
      new DKUsageError( DKMessage.getMessage(400)+getClass().getName()+".getKey()",
       			400);
  }

  public int compare(Object o1, Object o2)
    throws DKUsageError
  {
    String key1 = (String)this.getKey(o1);
    String key2 = (String)this.getKey(o2);

    // String.compareTo compares char values, so "Zeta" sorts before "alpha" because uppercase
    // letters have lower values.
    return key1.compareTo(key2);
  }

  public boolean lessThan(Object o1, Object o2)
    throws DKUsageError
  {
    String key1 = (String)this.getKey(o1);
    String key2 = (String)this.getKey(o2);

    return key1.compareTo(key2) < 0;
  }

  public boolean greaterThan(Object o1, Object o2)
    throws DKUsageError
  {
    String key1 = (String)this.getKey(o1);
    String key2 = (String)this.getKey(o2);

    return key1.compareTo(key2) > 0;
  }

  public boolean equals(Object o1, Object o2)
    throws DKUsageError
  {
    String key1 = (String)this.getKey(o1);
    String key2 = (String)this.getKey(o2);

    return key1.equals(key2);
  }

  public void sort(Object[] dkArrayObject, boolean order)
    throws DKUsageError
  {
    // A zero-length array gives r = -1, which the r > l check skips. Every element must be a
    // DKAttrDefDD, or the cast throws ClassCastException.
    quickSort(dkArrayObject, 0, dkArrayObject.length - 1, order);
  }

  public void quickSort(Object[] ddoArray, int l, int r, boolean ascendingOrder)
  {
    int i = l;
    int j = r;
    // The pivot value is read from the middle slot once; later swaps may move that element, but
    // opivot keeps its value. For l = 0 and r = 4 the pivot is slot 2.
    int pivot = (l + r) / 2;

    if (r > l)
    {
      DKAttrDefDD opivot = (DKAttrDefDD)ddoArray[pivot];

      while ( i <= j)
      {
        // Descending order only flips the two scans: i stops at the first element not ahead of the
        // pivot, and j stops at the first element not behind it.
        if (ascendingOrder == true)
        {
          while (((DKAttrDefDD)ddoArray[i]).compareTo(opivot) < 0) i++;
          while (((DKAttrDefDD)ddoArray[j]).compareTo(opivot) > 0) j--;
        }
        else
        {
          while (((DKAttrDefDD)ddoArray[i]).compareTo(opivot) > 0) i++;
          while (((DKAttrDefDD)ddoArray[j]).compareTo(opivot) < 0) j--;
        }

        // Swapping and stepping both indices makes them cross, which ends the loop with j < i. The
        // ranges [l, j] and [i, r] are then sorted separately.
        if (i <= j)
        {
          DKAttrDefDD oswap = (DKAttrDefDD)ddoArray[i];
          ddoArray[i] = ddoArray[j];
          ddoArray[j] = oswap;
          i++;
          j--;
        }
      }
      if (l < j)
      {
        quickSort(ddoArray, l, j, ascendingOrder);
      }
      if (i < r)
      {
        quickSort(ddoArray, i, r, ascendingOrder);
      }
    }
  }

  public static void quickSort(Object[] ddoArray, Object[] packageArray, int l, int r, boolean ascendingOrder)
  {
    int i = l;
    int j = r;
    int pivot = (l + r) / 2;

    if (r > l)
    {
      DKAttrDefDD opivot = (DKAttrDefDD)ddoArray[pivot];
      while ( i<= j)
      {
        if (ascendingOrder == true)
        {
          while (((DKAttrDefDD)ddoArray[i]).compareTo(opivot) < 0) i++;
          while (((DKAttrDefDD)ddoArray[j]).compareTo(opivot) > 0) j--;
        }
        else
        {
          while (((DKAttrDefDD)ddoArray[i]).compareTo(opivot) > 0) i++;
          while (((DKAttrDefDD)ddoArray[j]).compareTo(opivot) < 0) j--;
        }

        if (i <= j)
        {
          DKAttrDefDD oswap = (DKAttrDefDD)ddoArray[i];
          // packageArray gets exactly the swaps made on ddoArray, so entries that started at the
          // same index stay paired. It must be at least r + 1 long.
          Object oswap1 = packageArray[i];
          ddoArray[i] = ddoArray[j];
          packageArray[i]= packageArray[j];
          ddoArray[j] = oswap;
          packageArray[j] = oswap1;
          i++;
          j--;
        }
      }
      if (l < j)
      {
        quickSort(ddoArray, packageArray, l, j, ascendingOrder);
      }
      if (i < r)
      {
        quickSort(ddoArray, packageArray, i, r, ascendingOrder);
      }
    }
  }

  private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
