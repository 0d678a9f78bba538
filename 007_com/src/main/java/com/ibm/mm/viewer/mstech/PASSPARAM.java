/*
 * Plain holder of character width, font pixel sizes, text flags and a TRIPLET reference.
 */
package com.ibm.mm.viewer.mstech;

class PASSPARAM
{
	int      nCharWidth;
	boolean   bIsCourier;
	boolean   bIsCenter;
	boolean bIsAfp;
	boolean	  bCharRotate;
        float fDesiredCharWidth;
        int nFontWidthPixels;
        int nFontHeightPixels;

	TRIPLET pTempTriplet;
};
