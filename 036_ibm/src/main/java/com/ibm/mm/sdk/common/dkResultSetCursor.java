/*
 * Declares a cursor that yields DKDDO objects. It offers state queries, positioning, fetching
 * whole objects or single named data items, edits at the current spot, and an open, close and
 * destroy lifecycle. Every member declares Exception, and all but datastoreName, datastoreType,
 * the two handle lookups and objectType also declare DKException, so callers must handle the
 * general type. The interface holds no state; position and open status live in implementations.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkResultSetCursor
{
  public abstract boolean isScrollable()
    throws DKException, Exception;

  public abstract boolean isUpdatable()
    throws DKException, Exception;

  public abstract boolean isValid()
    throws DKException, Exception;

  public abstract boolean isOpen()
    throws DKException, Exception;

  public abstract boolean isBegin()
    throws DKException, Exception;

  public abstract boolean isEnd()
    throws DKException, Exception;

  public abstract boolean isInBetween()
    throws DKException, Exception;

  public abstract int getPosition()
    throws DKException, Exception;

  /**
   * Takes both an int position and an Object value, so the int alone does not fix the target; how
   * the two combine is left to the implementation.
   */
  public abstract void setPosition(int position, Object value)
    throws DKException, Exception;

  public abstract void setToNext()
    throws DKException, Exception;

  public abstract DKDDO fetchObject()
    throws DKException, Exception;

  public abstract DKDDO fetchNext()
    throws DKException, Exception;

  /**
   * Fills the dkCollection the caller passes in rather than returning one; howMany is the
   * requested count and the boolean is the implementation's report.
   */
  public abstract boolean fetchNextN(int howMany, dkCollection collection)
    throws DKException, Exception;

  public abstract Object fetchObjectByName(String dataItemName)
    throws DKException, Exception;

  public abstract Object fetchNextByName(String dataItemName)
    throws DKException, Exception;

  /**
   * Name-based form of fetchNextN that writes into a plain Object array, so the array passed in is
   * the destination and its length bounds what can be stored.
   */
  public abstract boolean fetchNextNByName(String dataItemName, int howMany, Object[] collection)
    throws DKException, Exception;

  public abstract DKDDO findObject(int position, String predicate)
    throws DKException, Exception;

  public abstract void deleteObject()
    throws DKException, Exception;

  public abstract void updateObject(DKDDO ddo)
    throws DKException, Exception;

  public abstract DKDDO newObject()
    throws DKException, Exception;

  public abstract void addObject(DKDDO ddo)
    throws DKException, Exception;

  public abstract void open()
    throws DKException, Exception;

  public abstract void close()
    throws DKException, Exception;

  public abstract void destroy()
    throws DKException, Exception;

  /**
   * Overload of open that accepts name-value pairs; the no-argument open takes none, so any
   * options must go through this form.
   */
  public abstract void open(DKNVPair[] parms)
    throws DKException, Exception;

  public abstract String datastoreName()
    throws Exception;

  public abstract String datastoreType()
    throws Exception;

  /**
   * handle is overloaded on an int or a String key for the same DKHandle result, and neither form
   * declares DKException.
   */
  public abstract DKHandle handle(int type)
    throws Exception;

  public abstract DKHandle handle(String type)
    throws Exception;

  public abstract int cardinality()
    throws DKException, Exception;

  public abstract String objectType()
    throws Exception;
}
