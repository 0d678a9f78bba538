/*
 * Declares next, more and reset; only next declares DKUsageError.
 */
package com.ibm.mm.sdk.common;

public interface dkIterator
{
    public Object next() throws DKUsageError;
	public void reset();
	public boolean more();
}
