/*
 * Orders DDO objects by a string made from their item id and part number. getKey looks both
 * attributes up by name and joins them. compare and the predicates compare two such keys, and sort
 * builds all keys first and passes them with the objects to DKSortString.quickSort. An object that
 * lacks either attribute, or that fails a cast, makes getKey throw DKUsageError 400.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKSortDDOIdPart implements dkSort, DKConstant, DKMessageId, Serializable
{
  public Object getKey(Object obj)
    throws DKUsageError
  {
    try // obtain both the item id and part number
    {
      DKDDOBase v7obj = (DKDDOBase)obj;
      // A data id above 0 means the attribute exists; 0 or less skips to the usage error.
      short dataId = v7obj.dataId("DKDLItemId");
      if (dataId > 0)
      {
        String id = (String)v7obj.getData(dataId);
        dataId = v7obj.dataId("DKPartNo");
        if (dataId > 0)
        {
          Object part = v7obj.getData(dataId);
          // The part is appended with no separator, so item id "A1" with part 3 gives the key
          // "A13". A null part throws NullPointerException, which the catch turns into the usage
          // error.
          return id + part.toString();
        }
      }
    }
    catch( Exception ex )
    {
      // fall through to the usage error below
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
    // As in DKSortDDOId, every key is built before sorting, so one bad element stops the sort
    // before any element moves.
    String[] keys = new String[dkArrayObject.length];

    for (int i = 0; i < keys.length; i++)
    {
      keys[i] = (String)this.getKey(dkArrayObject[i]);
    }
    DKSortString.quickSort(keys, dkArrayObject, 0, dkArrayObject.length - 1, order);
  }

  private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
