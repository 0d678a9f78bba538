package com.ibm.mm.viewer.msannotation;

public class PTOCADESCRIPTOR {
	
    public int         u16XPUniVl;			        // Unit base along X
    public int         u16YPUniVl;			        // Unit base alond Y
    public int         nXPExtent;		// max number of units on X
    public int         nYPExtent;		// max number of units on Y
    
    /*****************Constructor**************************************/
public PTOCADESCRIPTOR(){
	// Defaults are 2400 units per base on both axes and an extent of 1, so extents start nonzero.
	u16XPUniVl = 2400;			        // Unit base along X
    u16YPUniVl = 2400;			        // Unit base alond Y
    nXPExtent = 1 ;		// max number of units on X
    nYPExtent = 1 ;		// max number of units on Y
    }

}
