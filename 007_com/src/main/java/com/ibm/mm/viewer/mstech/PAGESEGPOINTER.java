package com.ibm.mm.viewer.mstech;

/*********
Similar to OVERLAY, but used for Page Segment objects
*********/
public class PAGESEGPOINTER
{
	/**
	 * Placement offsets for the referenced page segment. pNext chains these pointers, and all
	 * fields start at zero or null.
	 */
	int nXpsOset,nYpsOset;
	PAGESEGMENT pPageSegment;
	PAGESEGPOINTER pNext;

	PAGESEGPOINTER(){
		nXpsOset = 0;
		nYpsOset = 0;
	pPageSegment = null;
	pNext = null;
	}
}
