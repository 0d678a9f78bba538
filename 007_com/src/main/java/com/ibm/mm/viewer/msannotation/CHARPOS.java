package com.ibm.mm.viewer.msannotation;

public class CHARPOS {
  
  //This holds the positions of parsed PTOCA text.
  
  //Array defining the end point of each char within the text object.
  public int[] u16CharEndPos;
  
  //This will point to the next entry.
  CHARPOS pNext;
  
  //This will point to the previous entry.
  CHARPOS pPrevious;

  
  	CHARPOS() {

	  // Fixed at 256 entries; an index of 256 or more throws.
	  u16CharEndPos = new int[256];//The end position of the charecters.
	  pNext         = null;
	  pPrevious     = null;

    }
  	
}
