package com.ibm.mm.viewer.inso;

/**
*
* Description: Linked List for page segments (PS)
*              
*/

public class PAGESEGPOINTER {
	
	/**
	 * X and Y offsets for pPageSegment; both start at zero.
	 */
	int nXpsOset;
	int nYpsOset;
	PAGESEGMENT pPageSegment;
	
	/**
	 * Next node; null ends the list.
	 */
	PAGESEGPOINTER pNext;
	
	PAGESEGPOINTER()
	{
		nXpsOset = 0;
		nYpsOset = 0;
		pPageSegment = null;
		pNext = null;	
	}
}
