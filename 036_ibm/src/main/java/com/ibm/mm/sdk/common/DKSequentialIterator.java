/*
 * Extends dkIterator with backward movement, explicit positioning methods that return a boolean,
 * and at() to read the current element.
 */
package com.ibm.mm.sdk.common;

public interface DKSequentialIterator extends dkIterator {
	public Object previous() throws DKUsageError;

	// positioning methods, implemented by DKSequentialIteratorImp
	public boolean setToFirst();

	public boolean setToLast();

	public boolean setToNext();

	public boolean setToPrevious();

	public Object at() throws DKUsageError;
}
