package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursorScrollable;

/**
 * <em>IBM Content Manager for Multiplatforms</em>
 * 
 * <p>
 * The <b><code>dkAbstractResultSetCursorScrollable</code></b> is a base
 * class that implements the dkResultSetCursorScrollable interface.
 * </p>
 */
public class dkAbstractResultSetCursorScrollable 
  extends dkAbstractResultSetCursor 
  implements dkResultSetCursorScrollable ,
             DKConstant,
             DKMessageId
{
  /**
   * This class needs its own copy of the notice, because the parent's field is private and not
   * visible here.
   */
  private static final String copyright =
"\n\nLicensed Materials - Property of IBM\n" +
"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";



/**
 * For a scrollable result set, does nothing. It is
 * recommended that this function be overridden by any child class.
 *  @exception DKException
 *                         Any exception thrown from this method will be
 *                         specific to the implementation of the extension.
 */	
public void setToPrevious() 
  throws DKException, Exception 
{
}
/**
 * Generates a return value of NULL. It is recommended
 * that this function be overridden by any child class.
 *  @return   The previous DDO in scollable dkResultSetCursorScrollable.
 *  @exception DKException
 *                         Any exception thrown from this method will be
 *                         specific to the implementation of the extension.
 */	
public DKDDO fetchPrevious() 
  throws DKException, Exception 
{
  // Returns null without moving the cursor, since setToPrevious is empty. isScrollable is still
  // inherited as false, even though this class implements the scrollable interface.
  return null;
}
/**
 * Generates a return value of NULL. It is recommended
 * that this function be overridden by any child class.
 *  @return   The first DDO in scollable dkResultSetCursorScrollable.
 *  @exception DKException
 *                         Any exception thrown from this method will be
 *                         specific to the implementation of the extension.
 */	
public DKDDO fetchFirst() 
  throws DKException, Exception 
{
  // Null even though a scrollable cursor could return to the start, which matches the inherited
  // cardinality of 0.
  return null;
}
/**
 * Generates a return value of NULL. It is recommended
 * that this function be overridden by any child class.
 *  @return   The last DDO in scollable dkResultSetCursorScrollable.
 *  @exception DKException
 *                         Any exception thrown from this method will be
 *                         specific to the implementation of the extension.
 */	
public DKDDO fetchLast() 
  throws DKException, Exception 
{
  // Null, like fetchFirst, so callers cannot tell an empty set from an unimplemented cursor.
  return null;
}
/**
 * Generates a return value of FALSE. It is recommended
 * that this function be overridden by any child class.
 *  @param  numPull              The number of DDOs to pull from the scrollable
 *		     dkResultSetCursorScrollable.
 *  @param  stuffCollection The collection to add the DDOs to.
 *  @return   True if the call succeeds.
 *  @exception DKException
 *                         Any exception thrown from this method will be
 *                         specific to the implementation of the extension.
 */	
public boolean fetchPreviousN(int numPull, dkCollection stuffCollection) 
  throws DKException, Exception 
{
  // Adds nothing to stuffCollection, and numPull is not checked.
  return false;
}
/**
 * Generates a return value of NULL. It is recommended
 * that this function be overridden by any child class.
 *  @param  attrName The name of the designated attribute to fetch.
 *  @return   The previous designated attribute value of the scollable dkResultSetCursorScrollable.
 *  @exception DKException
 *                         Any exception thrown from this method will be
 *                         specific to the implementation of the extension.
 */	
public Object fetchPreviousByName(String attrName) 
  throws DKException, Exception 
{
  // Null, and the cursor does not step backward.
  return null;
}
/**
 * Generates a return value of FALSE. It is recommended that
 * this function be overridden by any child class.
 *  @param  attrName   The name of the designated attribute to fetch.
 *  @param  numPull  The number of designated attribute objects to pull from the
 *					    scrollable dkResultSetCursorScrollable.
 *  @param  resultset   The array of attribute values.
 *  @return   True if the call succeeds; otherwise false.
 */	
public boolean fetchPreviousNByName(String attrName, int numPull, Object resultset[])
  throws DKException, Exception 
{
  // resultset is left as passed in, so read it only after a true return.
  return false;
}

}
