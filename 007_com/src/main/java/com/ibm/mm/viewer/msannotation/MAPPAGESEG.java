package com.ibm.mm.viewer.msannotation;

// use char only the first Byte as the length
public class MAPPAGESEG {
	public int nTotPageSegs; /* TOTAL number of PSEGS nec for PS: 0 */
	public byte[] ppu8PsegName;
	/*
	 * names of page segments to apply to this page, each name preceded by
	 * its length byte
	 */

	public MAPPAGESEG pNext; /* pointer to next in the list: 0 */
}
