/*
 * Holds one line of text as a node in a doubly linked list, with its start and end coordinates and
 * a character count.
 */
package com.ibm.mm.viewer.inso;

public class TEXTLINE {
    
    public int nTotChars;
    
    /**
     * The buffer holds 256 characters; the constructor writes a zero at index 0 so each new line
     * starts empty.
     */
    public char [] pchText = new char [256];
    
    public float fStartX;
    
    public float fStartY;
    
    public float fEndX;
    
    public float fEndY;
    
	/* Previous empty lines */
    public int nPrevEmptyLines;
    
    public TEXTLINE pNext;
    public TEXTLINE pPrevious;
    
    TEXTLINE() {
    	fStartX = 0;
        fStartY = 0;
        
        fEndX = 0;
        
        fEndY = 0;
        
		nPrevEmptyLines = 0;
    
        nTotChars = 0;
        
        pchText [0] = '\0';
        
        pNext = null;
        pPrevious = null;
    }
}
