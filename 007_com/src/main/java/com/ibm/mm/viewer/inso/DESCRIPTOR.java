/*
 * Mutable page geometry record whose constructor fills default base, units and size.
 */
package com.ibm.mm.viewer.inso;

public class DESCRIPTOR
{
	public int nXpgBase;
	public int nYpgBase;
	public int nXpgUnits;
	public int nYpgUnits;
	public int nXpgSize;
	public int nYpgSize;
	DESCRIPTOR()
	{
		// Both axes default to 14400 units and a zero base.
		nXpgUnits=1440 * 10;
		nYpgUnits=1440 * 10;
		nYpgBase=0;
		nXpgBase=0;
		nXpgSize=12212;
		nYpgSize=15192;
	}
};
