package com.ibm.mm.viewer.mstech;

/**
 * One node of a singly linked list of cells. pNext is null at the tail.
 */
public class IMCELL {
	public int  u16XCOSet ;		// Coordinate Offset
	public int  u16YCOSet=0;		// Coordinate Offset
	public int  u16XCSize ;		// Cell Size
	public int  u16YCSize ;		// Cell Size
	public int  u16XFilSize ;	// Fill Size
	public int  u16YFilSize ;	// Fill Size
	public int  nIPDPos ;
	public IMCELL pNext ;

	IMCELL()
	{
		u16XCOSet = 0;				// Coordinate Offset
		u16YCSize = 0;				// Cell Size
		u16XCSize = 0;				// Cell Size
		u16YFilSize = 0;			// Fill Size
		u16XFilSize = 0;			// Fill Size
		nIPDPos = 0;
		pNext = null;
	}
}
