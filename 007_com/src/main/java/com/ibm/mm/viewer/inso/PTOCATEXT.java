package com.ibm.mm.viewer.inso;

//This holds all the PTOCA text objects and the Positioning
//information of the Line Spacing, Increment Inline value,
//Absolute Ilcs Position Object environment Flag state etc.
//

public class PTOCATEXT {
  
  //This contains the IC of the character just recieved.
  int nIc;
  
  //Background Color.
  int nBc;
  
  //These are the relative moves in Inline and Baseline (vertical) directions.
  int nRlMvInline;
  int nRlMvBsline;
  
  //This contains the Vertical spacing between text lines.
  int n16VSpaceInc;
  
  //This contains whether or not the position is absolute or not.
  boolean bAbsIlPos;
  boolean bAbsBlPos;
  
  //This contains the characters.
  char[] pchText;
  
  //Size of the PtocaText Array.
  int size;
  
  //Index into the pchText array.
  int index;
  
  //This contins the Text color which has been set.
  int u16TextColor;
  
  //This contains the LID presently used.
  byte u8LID;
  
  //These contain the Inline and baseline orientation.
  int u16Iorntion;
  int u16Borntion;

	//True: Every char gets y update.
	boolean bYPosChange;
	
	//This contains the initial line height.
    int nBeginLineHeight;
	
    /* Previous empty lines */
    int nPrevEmptyLines;
	/**
	 * pchText starts null, so size and index stay 0 until a buffer is given and must be set along
	 * with it.
	 */
	PTOCATEXT() {
		nPrevEmptyLines = 0;
		nIc = 0;
  
		u8LID = 0x00;
		bAbsIlPos = false;
		bAbsBlPos = false;
		u16TextColor = 0;
		nRlMvInline = 0;
		nRlMvBsline = 0;
  
		u16Iorntion = 0;
		// The baseline orientation defaults to 0x2d00 while the inline one stays 0. bYPosChange
		// starts true, so every character gets a y update until it is cleared.
		u16Borntion = 0x2d00;
		bYPosChange = true;
		pchText = null;
	}

  
  
}
