package com.ibm.mm.viewer.mstech;

/****************
Descriptor for PTOCA user objects and objects in general
*****************/
   
public class PTOCADESCRIPTOR {
	/**
	 * Units default to 2400 in each direction. The extents start at 1, not 0.
	 */
	public int u16XPUniVl = 2400;
	public int u16YPUniVl = 2400;
	
	public int nXPExtent;
	public int nYPExtent;
	public PTOCADESCRIPTOR(){
	nXPExtent = 1;
	nYPExtent = 1;
	}
}
