package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;

/**
 * This class derives from java.lang.Thread. Its run method calls method
 * execute of the given dkQuery, and it delegates the methods for getting the
 * query result to that query.
 */

public class PThreadOptDL extends Thread
{

  // constant for copyright
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + //$NON-NLS-1$
      "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$
  /**
   * public constructor. _query is set by the constructor.
   * 
   * @param query
   *          indicates the _query object which calls the execute method in
   *          method run().
   */

  public PThreadOptDL(dkQuery query)
  {
    // The query is only stored here; it is executed when the thread runs, not at construction.
    _query = query;
  }

  /**
   * Holds a DKException with the message of the error if the execution
   * fails, otherwise null.
   */
  public java.lang.Throwable exc = null;

  private dkQuery _query;

  /** run. Always call the execute methond in dkQuery. */

  public void run()
  {
    try
    {
      // Execute gets a null argument. The result getters below call the query directly and do not
      // wait, so callers read them only after this thread has ended.
      _query.execute(null);
    }
    catch (Throwable ex)
    {
      // Any Throwable, including Errors, is caught, so run itself never throws. Only the message
      // is kept, wrapped in a new DKException. Callers check exc after the thread ends; it stays
      // null on success.
      exc = new DKException(ex.getMessage());
    } // end of catch
  } // end of run

  /**
   * returns the _query type.
   */

  public short qlType()
  {
    return _query.qlType();
  }

  /**
   * returns the result of the query.
   */

  public Object result() throws DKException, Exception
  {
    return _query.result();
  }

  /**
   * returns the result set cursor of the query.
   */

  public dkResultSetCursor resultSetCursor() throws DKException, Exception
  {
    return _query.resultSetCursor();
  }

  /**
   * returns the number of results the query returns.
   */

  public int numberOfResult()
  {
    return _query.numberOfResults();
  }
} // end of class PThreadOptDL
