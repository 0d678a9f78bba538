package com.ibm.mm.beans;

/**
 * This class only has an integer type property inside.
 *
 */ 
class DKENintclassFed
{
	// The integer type property.
	public int i;

	/**
	 * Constructor
	 */
	DKENintclassFed()
	{
		// Defaults to -1 when no value is given; the field stays publicly writable.
		i = -1;
	}

	/**
	 * Constructor
	 *
	 * @param i the integer type property value
	 */
	DKENintclassFed(int i)
	{
		this.i = i;
	}
}
