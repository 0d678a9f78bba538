/*
 * Holds a cx/cy size pair. No constructor assigns either field, so both stay 0.
 */
package com.ibm.mm.viewer.mstech;

public class MSSIZE {
	
    long cx;
    long cy;
    MSSIZE PSIZE=null,LPSIZE=null;
    
    public MSSIZE() {
	}

    public MSSIZE( int initCX,  int initCY ){}

    public MSSIZE( MSSIZE initSize){}

    public MSSIZE( MSPOINT initPt){}

    public MSSIZE( long dwSize){}

}
