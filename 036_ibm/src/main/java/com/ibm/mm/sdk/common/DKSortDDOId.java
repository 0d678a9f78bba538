/*
 * Orders DKDDO objects by the primary id of their persistent id, read through getKey. The
 * comparison methods fetch and compare both keys on each call. sort reads every key once into a
 * string array and hands keys and objects together to DKSortString.quickSort. Anything other than
 * a DKDDO makes getKey throw DKUsageError 400.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKSortDDOId implements dkSort, DKConstant, DKMessageId, Serializable
{
  public Object getKey(Object obj)
    throws DKUsageError
  {
    if (obj != null && obj instanceof DKDDO)
    {
      return ((DKDDO)obj).getPid().getPrimaryId();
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
    // All keys are read before sorting starts, so an invalid element throws while the array is
    // still in its input order.
    String[] keys = new String[dkArrayObject.length];

    for (int i = 0; i < keys.length; i++)
      keys[i] = (String)this.getKey(dkArrayObject[i]);

    // keys[k] is taken from dkArrayObject[k], so both arrays start aligned for this call.
    DKSortString.quickSort(keys, dkArrayObject, 0, dkArrayObject.length - 1, order);
  }

  private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
