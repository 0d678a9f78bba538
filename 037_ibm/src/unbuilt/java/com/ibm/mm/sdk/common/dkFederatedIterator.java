/*
 * Extends DKSequentialIterator with element access through next, previous and at, which may throw
 * DKUsageError, plus reset and more, and setTo* methods that move either between elements or
 * between whole collections and report the outcome as a boolean.
 */
package com.ibm.mm.sdk.common;

public interface dkFederatedIterator
    extends DKSequentialIterator
{
    public abstract Object next()
        throws DKUsageError;

    public abstract void reset();

    public abstract boolean more();

    public abstract Object previous()
        throws DKUsageError;

    public abstract Object at()
        throws DKUsageError;

    public abstract boolean setToFirst();

    public abstract boolean setToLast();

    public abstract boolean setToNext();

    public abstract boolean setToPrevious();

    public abstract boolean setToFirstCollection();

    public abstract boolean setToLastCollection();

    public abstract boolean setToNextCollection();

    public abstract boolean setToPreviousCollection();
}
