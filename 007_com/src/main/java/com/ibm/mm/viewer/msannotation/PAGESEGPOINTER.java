package com.ibm.mm.viewer.msannotation;

/**
 * Positions a page segment at an X/Y offset. Pointers chain through pNext.
 */
public class PAGESEGPOINTER
{
int nXpsOset ;			// Page segment X offset
int nYpsOset ;		// Page segment Y offset
    
PAGESEGMENT pPageSegment ;           // Pointer pagesegment
  
PAGESEGPOINTER pNext ; 	// Points to next page segment pointer
  
PAGESEGPOINTER()
{
	nYpsOset = 0 ;		// Page segment Y offset
	nXpsOset = 0 ;			// Page segment X offset
	pPageSegment = null ;           // Pointer pagesegment
	pNext = null ;
}

}
