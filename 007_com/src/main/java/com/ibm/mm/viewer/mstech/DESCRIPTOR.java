package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class DESCRIPTOR
 *
 * Abstract:
 *		This class declares variables describing the page base, units and size.
 */

public class DESCRIPTOR {
	public int nXpgBase,nYpgBase; //Ypgbase for viewingbuf actually. 
	public int nXpgUnits = 14400,		/* Should be same for every O.C. */
		  nYpgUnits = 14400;
	public int nXpgSize,nYpgSize;

	/**
	 * These defaults hold until a caller overwrites them. The base starts at the origin.
	 */
	DESCRIPTOR() {
		nYpgBase = 0;
		nXpgBase = 0;
		nXpgSize = 12212;
		nYpgSize = 15192;
	}
 }
