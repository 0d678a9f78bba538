package com.ibm.mm.viewer.inso;

//This structure contains the PTOCA CPI and UNIT MODE.
//It is used for positioning.
//Initialize with defaults, for when not provided by STRUCTURE.
//

public class PTOCADESCRIPTOR {

  //CPI
  public int u16XPUniVl;
  public int u16YPUniVl;
  
  //UNIT MODE
  public int nXPExtent;
  public int nYPExtent;
  
  /**
   * Defaults used when the data supplies none: 2400 for both unit values and 1 for both extents.
   */
  public PTOCADESCRIPTOR() {
  	//CPI
	u16XPUniVl = 2400;
	u16YPUniVl = 2400;
  
	//UNIT MODE
	nXPExtent = 1;
	nYPExtent = 1;
  }
  
  
}
