/*
 * Declares a comparator and sorter over plain Objects: getKey gives a key, compare and three
 * boolean tests relate two elements, and sort takes an array and an ascending flag and returns
 * nothing.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkSort
{
  public abstract Object getKey(Object element)
    throws DKUsageError;

  public abstract int compare(Object first, Object second)
    throws DKUsageError;

  public abstract boolean lessThan(Object first, Object second)
    throws DKUsageError;

  public abstract boolean greaterThan(Object first, Object second)
    throws DKUsageError;

  /**
   * This equals takes two arguments, so it overloads rather than overrides Object.equals(Object).
   */
  public abstract boolean equals(Object first, Object second)
    throws DKUsageError;

  public abstract void sort(Object[] elements, boolean ascending)
    throws DKUsageError;
}
