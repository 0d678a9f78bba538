package com.ibm.mm.viewer.msannotation;

// use char only the first Byte as the length
public class MAPPAGESEG {
	int nTotPageSegs; /* TOTAL number of PSEGS nec for PS: 0 */
	byte[] ppu8PsegName;
	/*
	 * names of page segments to apply to this page, each name preceded by
	 * its length byte
	 */

	MAPPAGESEG pNext; /* pointer to next in the list: 0 */
}
