package com.ibm.mm.viewer.mstech;

/**
 * Both indexes start at 0 on a new instance.
 */
public class BITBYTEINDEX
{
	public int nUncompBitIndex;	// Uncompressed Bit index
	public int nUncompByteIndex;	// Uncompressed Byte index
}
