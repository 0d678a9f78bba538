package com.ibm.mm.viewer.mstech;

// Data Maintained per text object by parser
   
public class PTOCATEXT
{
    int nRlMvInline;
    int nRlMvBsline;
    int nIc;
    /**
     * nBc, size and index are left at zero; the constructor does not set them.
     */
    int nBc = 0;
    char[]  pchText;
    boolean bAbsIlPos; //Absolute position increment to IPD
    boolean bAbsBlPos; //Absolute position increment to BPD
    int n16VSpaceInc;
    int u16TextColor;
    byte u8LID;
    int u16Iorntion; //x axis rotation
    int u16Borntion; //y axis rotation defaulted to normal orientation
    boolean bYPosChange; //set if bpd has changed while parsing text
    int    nBeginLineHeight; // height of line (above baseline)
    int    nPrevEmptyLines;  // # of empty lines before this line
    int size, index;
    
    PTOCATEXT()
    {
	nIc = 0;
	u8LID = 0;

	bAbsIlPos = false;
	bAbsBlPos = false;

	u16TextColor = 0; // color used to  print
	nRlMvInline = 0;
	nRlMvBsline = 0;
	u16Iorntion = 0;
	// Inline orientation starts at 0 and baseline orientation at 11520.
	u16Borntion = 11520;
	// Starts true, so the first text parsed counts as having a changed baseline position.
	bYPosChange = true;
	pchText = null;	
    }
}
