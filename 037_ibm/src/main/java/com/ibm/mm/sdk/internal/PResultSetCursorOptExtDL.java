/*
 * Declares an extension, through dkExtension, with two factories for dkResultSetCursor. One builds
 * a cursor from a schema, a table, scroll and concurrency settings, row and timeout limits, column
 * descriptions and name lists; the other returns an empty cursor.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkResultSetCursor;

public interface PResultSetCursorOptExtDL extends dkExtension
{
  /**
   * Column names and types arrive as separate arrays with an explicit short count, so an
   * implementation gets the count as given rather than from either array's length.
   */
  dkResultSetCursor createResultSetCursor( java.lang.String cSchemaName, 
										   java.lang.String cTableName, 
										   boolean bScrollable, 
										   int nConcurrency, 
										   int nMaxRows, 
										   int nTimeOut,
										   java.lang.String[] cpColumnNames, 
										   int[] npColumnTypes, 
										   short nColumnCount, 
										   int nVersion,
										   String[] colWhitelist, 
										   String[] tableWhitelist)   
      throws DKException, Exception;

  dkResultSetCursor createResultSetCursorEmpty()
      throws DKException, Exception;
}
