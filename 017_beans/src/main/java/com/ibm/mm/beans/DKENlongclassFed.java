package com.ibm.mm.beans;

/**
 * This class only has a long type property inside.
 *
 */ 
class DKENlongclassFed
{
	// The long type property.
	public long l;

	/**
	 * Constructor
	 */
	DKENlongclassFed()
	{
		// Defaults to -1 when no value is given; the field stays publicly writable.
		l = -1;
	}

	/**
	 * Constructor
	 *
	 * @param l the long type property value.
	 */
	DKENlongclassFed(long l)
	{
		this.l = l;
	}
}
