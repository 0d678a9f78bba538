/*
 * Holds page base, unit and size values; the constructor sets 14400 units on each axis, zero bases
 * and a 12212 by 15192 size.
 */
package com.ibm.mm.viewer.msannotation;

//Descriptor object
public class DESCRIPTOR
{
	public int  nXpgBase;
	public int  nYpgBase;
	public int  nXpgUnits;
	public int  nYpgUnits;
	public int  nXpgSize;
	public int  nYpgSize;

	DESCRIPTOR() 
	{
		nXpgUnits  = 14400;
		nYpgUnits  = 14400;
		nYpgBase   = 0;
		nXpgBase   = 0;
		nXpgSize   = 12212;
		nYpgSize   = 15192;
	}
}
