package com.ibm.mm.util;

/**
 * Hands out <tt>Integer</tt> objects for <tt>int</tt> values.
 */
public interface IntFactory
{
	/**
	 * Returns the <tt>Integer</tt> object for the given <tt>int</tt> value.
	 * 
	 * @param i index value
	 * @return <tt>Integer</tt> object
	 */
	public Integer get(int i);
}
