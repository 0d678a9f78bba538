/*
 * Implements the result set cursor interface without holding rows or a position. Every state test
 * returns false, getPosition and cardinality return 0, and every fetch returns null or false.
 * open, close, destroy and the update methods do nothing, so no open-before-fetch order is
 * enforced. objectType is the one member that returns a meaningful constant: the interface name as
 * a string.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

public class dkClientResultSetCursor implements dkResultSetCursor, com.ibm.mm.sdk.common.DKConstant, com.ibm.mm.sdk.common.DKMessageId  {

private static final String copyright =
    "\n\nLicensed Materials - Property of Example Vendor\nExample Vendor DB2 Content Manager Enterprise Edition V8" +
    "  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. " +
    "All Rights Reserved.\nUS Government Users Restricted Rights - " +
    "Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.\n\n";


/**
 * The scrollable subclass does not override this, so it reports false too.
 */
public boolean isScrollable() throws DKException, Exception {
  return false;
}

public boolean isUpdatable() throws DKException, Exception {
  return false;
}

public boolean isValid() throws DKException, Exception {
  return false;
}

public boolean isOpen() throws DKException, Exception {
  return false;
}

/**
 * isBegin, isEnd and isInBetween all return false, so no position test ever holds.
 */
public boolean isBegin() throws DKException, Exception {
  return false;
}

public boolean isEnd() throws DKException, Exception {
  return false;
}

public boolean isInBetween() throws DKException, Exception {
  return false;
}

/**
 * Stays 0 after setPosition, since setPosition keeps nothing.
 */
public int getPosition() throws DKException, Exception {
  return 0;
}

public void setPosition(int position, Object options)
throws DKException, Exception {
}

public void setToNext() throws DKException, Exception {
}

public DKDDO fetchObject() throws DKException, Exception {
  return null;
}

/**
 * A loop such as while ((d = fetchNext()) != null) exits on its first test with no rows.
 */
public DKDDO fetchNext() throws DKException, Exception {
  return null;
}

/**
 * Adds nothing to ddoCollection and returns false for any howMany, zero or negative included.
 */
public boolean fetchNextN(int howMany, dkCollection ddoCollection)
throws DKException, Exception {
  return false;
}

public Object fetchObjectByName(String option)
throws DKException, Exception {
  return null;
}

public Object fetchNextByName(String option)
throws DKException, Exception {
  return null;
}

public boolean fetchNextNByName(
  String options,
  int howMany,
  Object[] array)
throws DKException, Exception {
  return false;
}

/**
 * Returns null for any searchBy code and value.
 */
public DKDDO findObject(int searchBy, String value)
throws DKException, Exception {
  return null;
}

public void deleteObject() throws DKException, Exception {
}

public void updateObject(DKDDO ddo)
throws DKException, Exception {
}

public DKDDO newObject() throws DKException, Exception {
  return null;
}

public void addObject(DKDDO ddo)
throws DKException, Exception {
}

/**
 * Opening keeps no flag, so isOpen remains false afterwards.
 */
public void open() throws DKException, Exception {
}

public void close() throws DKException, Exception {
}

public void destroy() throws DKException, Exception {
}

public void open(DKNVPair options[])
throws DKException, Exception {
}

/**
 * Returns null, unlike the datastore class, whose datastoreName returns an empty string, so the
 * two results need different checks.
 */
public String datastoreName() throws Exception {
  return null;
}

public String datastoreType() throws Exception {
  return null;
}

public DKHandle handle(int handleId) throws Exception {
  return null;
}

public DKHandle handle(String type)  throws Exception {
  return null;
}

/**
 * Reports 0 rows, consistent with every fetch returning null.
 */
public int cardinality() throws DKException, Exception {
  return 0;
}

/**
 * The only cursor method that returns a non-empty constant, the literal type name.
 */
public String objectType() throws Exception {
  return "dkResultSetCursor";
}
}
