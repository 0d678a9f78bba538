/*
 * Builds result-set cursors for the one datastore given to the constructor. createResultSetCursor
 * hands every argument, in order, to a new DKResultSetCursorOptDL, and createResultSetCursorEmpty
 * builds a DKResultSetCursorEmptyDL. Both casts the stored dkDatastore to DKDatastoreDL when they
 * run, so a datastore of any other type is accepted here but fails with a ClassCastException at
 * cursor creation. The extension name can be read and replaced at any time and starts as the class
 * name.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PResultSetCursorOptExtDL;

public class PResultSetCursorOptImpDL implements
                            PResultSetCursorOptExtDL,
                            DKConstantDL,
                            DKMessageIdDL
{
  /**
   * Both factory methods share this reference, and finalize clears it; a null datastore passes the
   * cast and is handed on as null.
   */
  private dkDatastore _ds;
  private String _extName;

  private static final String copyright =
      "\n\nLicensed Materials - Property of Sample Vendor\n"
    + "Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n" ;


  public PResultSetCursorOptImpDL(dkDatastore dsObject)
  {
      _ds = dsObject;
      // setName overwrites this with no check, so a null name is stored and then returned by
      // getName.
      _extName = "PResultSetCursorOptImpDL";
  }


  public String getName() throws Exception
  {
    return _extName;
  }


  public void setName(String name) throws Exception
  {
    _extName = name;
  }


  public dkResultSetCursor createResultSetCursor( String cursurName,
                                                  String componentName,
                                                  boolean scrollable,
                                                  int maxRows,
                                                  int threashold,
                                                  int blockingFactor,
                                                  String filterCond[],
                                                  int attributeKeys[],
                                                  short FUTURE_USE,
                                                  int  opt5,
                                                  String oorderBy[],
                                                  String orderByOrder[])
      throws DKException, Exception
  {
      dkResultSetCursor ret = null;

      // No argument is checked or changed here, including maxRows, the filter and key arrays and
      // both order-by arrays. Any checking is left to DKResultSetCursorOptDL.
      ret = new DKResultSetCursorOptDL( (DKDatastoreDL) _ds,
                                        cursurName,
                                        componentName,
                                        scrollable,
                                        maxRows,
                                        threashold,
                                        blockingFactor,
                                        filterCond,
                                        attributeKeys,
                                        FUTURE_USE,
                                        opt5,
                                        oorderBy,
                                        orderByOrder );

      return ret;
  }


  public dkResultSetCursor createResultSetCursorEmpty()
    throws DKException, Exception
  {
      dkResultSetCursor ret = null;

      // The empty cursor gets only the datastore, with null for its second argument.
      ret = new DKResultSetCursorEmptyDL((DKDatastoreDL) _ds, null);
      return ret;
  }


  protected void finalize() throws Throwable
  {
      // Clearing _ds before the superclass finalize means this object no longer holds the
      // datastore.
      _ds = null;
      super.finalize();
  }

}
