/*
 * Doubly linked list node carrying a fixed table of 256 ints.
 */
package com.ibm.mm.viewer.inso;

public class CHARPOS
{
        public int[] u16CharEndPos = new int[256];
	CHARPOS pNext;
	CHARPOS pPrevious;
	CHARPOS()
	{
	    pNext=null;
	    pPrevious=null;
	}
};
