/*
 * Declares an iterator that adds first, last, next and previous moves between collections to the
 * element-level DKSequentialIterator methods it redeclares.
 */
package com.ibm.mm.sdk.common;

public interface dkFederatedIterator extends DKSequentialIterator
{
    public Object next() throws DKUsageError;
	public void reset();
	public boolean more();
    public Object previous() throws DKUsageError;
    public Object at() throws DKUsageError;
    public boolean setToFirst();
    public boolean setToLast();
    public boolean setToNext();
    public boolean setToPrevious();

    // additions for federation
    public boolean setToFirstCollection();
    public boolean setToLastCollection();
    public boolean setToNextCollection();
    public boolean setToPreviousCollection();
}
