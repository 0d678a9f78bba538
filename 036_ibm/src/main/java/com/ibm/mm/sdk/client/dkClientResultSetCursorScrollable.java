/*
 * Adds backward and end-point fetches to the base client cursor. setToPrevious does nothing;
 * fetchPrevious, fetchFirst, fetchLast and fetchPreviousByName return null; and the two batch
 * variants return false. Everything else, isScrollable included, comes from the base class, so
 * this cursor still reports itself as not scrollable.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;

public class dkClientResultSetCursorScrollable extends dkClientResultSetCursor implements com.ibm.mm.sdk.common.dkResultSetCursorScrollable,  com.ibm.mm.sdk.common.DKConstant, com.ibm.mm.sdk.common.DKMessageId  {

/**
 * A separate field from the base class's private field of the same name, which this class cannot
 * see.
 */
private static final String copyright =
    "\n\nLicensed Materials - Property of Example Vendor\nExample Vendor DB2 Content Manager Enterprise Edition V8" +
    "  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. " +
    "All Rights Reserved.\nUS Government Users Restricted Rights - " +
    "Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.\n\n";


public void setToPrevious() throws DKException, Exception {
}

public DKDDO fetchPrevious() throws DKException, Exception {
  return null;
}

/**
 * fetchFirst and fetchLast both return null, which agrees with the cardinality of 0 inherited from
 * the base class.
 */
public DKDDO fetchFirst() throws DKException, Exception {
  return null;
}

public DKDDO fetchLast() throws DKException, Exception {
  return null;
}

/**
 * Leaves ddoCollection unchanged for any howMany and returns false.
 */
public boolean fetchPreviousN(int howMany, dkCollection ddoCollection)
throws DKException, Exception {
  return false;
}

public Object fetchPreviousByName(String option)
throws DKException, Exception {
  return null;
}

/**
 * Writes nothing into array, so its elements keep their prior values.
 */
public boolean fetchPreviousNByName(
  String options,
  int howMany,
  Object[] array)
throws DKException, Exception {
  return false;
}
}
