package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class CHARPOS
 *
 * Abstract:
 *		Linked list node holding character end positions.
 */

public class CHARPOS {
	/**
	 * A fixed 256 end positions per node, with nodes linked both ways.
	 */
	public int[] u16CharEndPos = new int[256];
	CHARPOS pNext = null; /* Pointer to next character position */
	CHARPOS pPrevious = null; /* Pointer to Previous CHARPOS */
	CHARPOS(){}

}
