/*
 * Extends the forward cursor with backward and absolute moves: stepping back, fetching the
 * previous, first and last objects, and previous-direction versions of the batch and by-name
 * fetches. Each added member declares DKException and Exception.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkResultSetCursorScrollable extends dkResultSetCursor
{
  public abstract void setToPrevious()
    throws DKException, Exception;

  public abstract DKDDO fetchPrevious()
    throws DKException, Exception;

  public abstract DKDDO fetchFirst()
    throws DKException, Exception;

  public abstract DKDDO fetchLast()
    throws DKException, Exception;

  public abstract boolean fetchPreviousN(int howMany, dkCollection collection)
    throws DKException, Exception;

  public abstract Object fetchPreviousByName(String dataItemName)
    throws DKException, Exception;

  public abstract boolean fetchPreviousNByName(String dataItemName, int howMany, Object[] collection)
    throws DKException, Exception;
}
